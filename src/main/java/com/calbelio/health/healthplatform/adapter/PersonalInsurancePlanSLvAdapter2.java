/*
 * Shows a list of strings, one per row, each in the tv_color TextView of a one-line layout;
 * onRefresh swaps in a new list and redraws, and a null list counts as empty.
 */
package com.calbelio.health.healthplatform.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calbelio.health.healthplatform.R;
import com.calbelio.health.healthplatform.activity.PersonalInsurancesendActivity;

import java.util.List;

/**
 * The product's other features (iiList names), one line each.
 */
public class PersonalInsurancePlanSLvAdapter2 extends BaseAdapter {

    private LayoutInflater inflater;
    private List<String> list;

    public PersonalInsurancePlanSLvAdapter2(Context context, List<String> list, PersonalInsurancesendActivity activity) {
        inflater = LayoutInflater.from(context);
        this.list = list;
    }

    /**
     * Replaces the list reference and notifies the list view, which then calls getCount and
     * getView again against the new list.
     */
    public void onRefresh(List<String> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Rows are recycled without a holder, so the TextView is looked up on every bind. The
            // text must be set each time because a recycled row still carries its previous string.
            convertView = inflater.inflate(R.layout.view_textview, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.tv_color)).setText(list.get(position));
        return convertView;
    }
}
