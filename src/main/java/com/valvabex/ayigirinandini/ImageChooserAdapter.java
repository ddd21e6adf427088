/*
 * Binds a list of ImageChooserBean items to rows that show a drawable, a title and a checkbox. Row
 * views are reused through a ViewHolder stored in each row's tag. In WALLPAPER mode, ticking a row
 * reports its position to every registered listener; in the other mode, ticks report nothing. The
 * count and the items come from the list passed in, not from ArrayAdapter's own storage.
 */
package com.valvabex.ayigirinandini;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

public class ImageChooserAdapter extends ArrayAdapter<ImageChooserBean> {

    private ArrayList<ImageChooserBean> items;
    private Context context;
    private int layoutId;
    private ImageChooserType icType;
    private LayoutInflater inflater;
    private ArrayList<ImageCheckedListener> listeners;

    public ImageChooserAdapter(Context context, int layoutId,
                               ArrayList<ImageChooserBean> items,
                               ImageChooserType icType) {
        // The parent class gets no items; getCount and getItem are overridden to read the stored
        // list instead.
        super(context, layoutId);
        this.items = items;
        this.context = context;
        this.layoutId = layoutId;
        inflater = LayoutInflater.from(context);
        this.icType = icType;
        listeners = new ArrayList<>();
    }

    /**
     * Duplicates are not checked, so a listener added twice is called twice for each tick.
     */
    public void addListener(ImageCheckedListener listener) {
        listeners.add(listener);
    }

    /**
     * Listeners are called in the order they were added.
     */
    private void notifyAllListeners(int position) {
        for (ImageCheckedListener listener :listeners) {
            notifyListener(listener, position);
        }
    }

    private void notifyListener(ImageCheckedListener listener, int position) {
        listener.imageChecked(position);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public ImageChooserBean getItem(int i) {
        return items.get(i);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        View rowView = convertView;
        // A new row is inflated and its three child views are looked up once; a recycled row gets
        // them back from its tag.
        if (convertView == null) {
            rowView = inflater.inflate(layoutId, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.iv = rowView.findViewById(R.id.imageChooserItemIV);
            viewHolder.tv = rowView.findViewById(R.id.imageChooserItemTV);
            viewHolder.cb = rowView.findViewById(R.id.imageChooserItemCB);
            rowView.setTag(viewHolder);
        }
        else {
            viewHolder = (ViewHolder)rowView.getTag();
        }

        ImageChooserBean icBean = getItem(position);

        viewHolder.iv.setImageDrawable(context.getResources()
                .getDrawable(icBean.getResId()));
        viewHolder.tv.setText(icBean.getTitle());
        // A recycled row drops the tick it had for its previous item; unchecking notifies no one.
        viewHolder.cb.setChecked(false);
        if (icType == ImageChooserType.WALLPAPER) {
            // The listener is replaced on every bind, so the position it reports is the one the
            // row shows now.
            viewHolder.cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                    // The tick is not stored in the bean, so a row scrolled away and bound again
                    // shows up unticked.
                    if (isChecked) {
                        notifyAllListeners(position);
                    }
                }
            });
        }
        return rowView;

    }

    /**
     * Holds the three child views of one inflated row, found once and kept in the row's tag.
     */
    class ViewHolder {
        ImageView iv;
        TextView tv;
        CheckBox cb;
    }
    /**
     * In the shown code only WALLPAPER changes behaviour, by wiring the checkbox.
     */
    enum ImageChooserType {
        WALLPAPER,
        DOWNLOAD
    }
    /**
     * Called with the adapter position of the row that was just ticked.
     */
    interface ImageCheckedListener {
        public void imageChecked(int position);
    }
}
