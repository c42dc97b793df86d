package com.example.butterflys.butterflys.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.butterflys.butterflys.R;
import com.example.butterflys.butterflys.mob.OptionItem;

import java.util.List;

/**
 * A grid of choices of which one at most is picked: a tap picks the item and unpicks the others.
 * The type is the grid's kind: 1 gives the smaller cells of the long follow-up activity grid.
 */
public class OptionGridAdapter extends BaseAdapter {

    private final Context context;
    private final List<OptionItem> items;
    private final int type;

    public OptionGridAdapter(Context context, List<OptionItem> items, int type) {
        this.context = context;
        this.items = items;
        this.type = type;
    }

    /** The picked item's name, or "" when none is picked. */
    public String getSelectedText() {
        for (OptionItem item : items) {
            if (item.selected) {
                return item.name;
            }
        }
        return "";
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        TextView view = (TextView) (convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.item_option, parent, false));
        final OptionItem item = items.get(position);
        view.setText(item.name);
        view.setTextSize(type == 1 ? 12 : 14);
        view.setActivated(item.selected);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                for (OptionItem other : items) {
                    other.selected = other == item;
                }
                notifyDataSetChanged();
            }
        });
        return view;
    }
}
