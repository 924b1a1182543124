/*
 * Backs one level of a region picker. Each update method passes a PyEntity list to setData, which
 * copies it, sorts it by upper-cased pinyin and builds mLetters with one letter per row in the
 * same order. onBindViewHolder reads both lists by position, and getLetterPosition searches
 * mLetters so a caller can jump to a letter. cityType is only stored for the caller.
 */
package com.dorvefen.reader.ui.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorvefen.reader.R;
import com.dorvefen.reader.call.PyEntity;
import com.dorvefen.reader.data.entity.main.AggregateEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * One level of the region list (province, city or area), sorted by pinyin, with a letter header
 * over the first row of each letter. Names whose pinyin does not start with A–Z go last under "#".
 */
public class CityBeanAdapter extends RecyclerView.Adapter<CityBeanAdapter.ViewHolder> {

    private Context mContext;
    private int cityType;
    private List<PyEntity> mData = new ArrayList<>();
    private List<String> mLetters = new ArrayList<>();
    private OnItemClickListener listener;

    public CityBeanAdapter(Context context) {
        mContext = context;
    }

    public int getCityType() {
        return cityType;
    }

    public void setCityType(int cityType) {
        this.cityType = cityType;
    }

    public void updateListViewProvince(List<AggregateEntity.Aggregate> list) {
        setData(list);
    }

    public void updateListViewCity(List<AggregateEntity.Aggregate.City> list) {
        setData(list);
    }

    public void updateListViewArea(List<AggregateEntity.Aggregate.City.Area> list) {
        setData(list);
    }

    private void setData(List<? extends PyEntity> list) {
        // Both lists are cleared and refilled together, which keeps mLetters the same length and
        // order as mData; onBindViewHolder relies on this.
        mData.clear();
        mLetters.clear();
        // A null list leaves the adapter empty.
        if (list != null) {
            mData.addAll(list);
        }
        // "~" sorts after every upper-case letter, so the "#" group ends the list.
        Collections.sort(mData, (a, b) -> sortKey(a).compareTo(sortKey(b)));
        for (PyEntity entity : mData) {
            mLetters.add(getLetter(entity.getPinyin()));
        }
        notifyDataSetChanged();
    }

    private static String getLetter(String pinyin) {
        // Only the first character decides the letter: "beijing" gives "B", "1hao" gives "#", and
        // an empty pinyin gives "#".
        char c = pinyin.isEmpty() ? '#' : Character.toUpperCase(pinyin.charAt(0));
        return c >= 'A' && c <= 'Z' ? String.valueOf(c) : "#";
    }

    private static String sortKey(PyEntity entity) {
        String pinyin = entity.getPinyin().toUpperCase();
        // For example, "shanghai" sorts as "SHANGHAI" and "1hao" sorts as "~1HAO", which places it
        // after "ZHUHAI".
        return getLetter(pinyin).equals("#") ? "~" + pinyin : pinyin;
    }

    private static String getName(PyEntity entity) {
        // Each level has its own name field, so the runtime type picks which one to read. Anything
        // that is not a province or a city is cast as an area.
        if (entity instanceof AggregateEntity.Aggregate) {
            return ((AggregateEntity.Aggregate) entity).name;
        } else if (entity instanceof AggregateEntity.Aggregate.City) {
            return ((AggregateEntity.Aggregate.City) entity).name;
        }
        return ((AggregateEntity.Aggregate.City.Area) entity).name;
    }

    /**
     * Position of the first row under letter, or -1 when no row has it.
     */
    public int getLetterPosition(String letter) {
        return mLetters.indexOf(letter);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_city_bean, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        PyEntity entity = mData.get(position);
        String letter = mLetters.get(position);
        holder.tvLetter.setText(letter);
        // With letters B, B, C, headers show at rows 0 and 2 only. GONE also removes the header's
        // space on repeated rows.
        holder.tvLetter.setVisibility(position == 0 || !letter.equals(mLetters.get(position - 1)) ? View.VISIBLE : View.GONE);
        holder.tvName.setText(getName(entity));
        holder.tvName.setOnClickListener(v -> {
            if (listener != null) {
                // getAdapterPosition is read when the click happens, so it gives the row's current
                // place rather than the place it had when bound.
                listener.onItemClick(entity, holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvLetter;
        TextView tvName;

        ViewHolder(View itemView) {
            super(itemView);
            tvLetter = itemView.findViewById(R.id.tv_city_letter);
            tvName = itemView.findViewById(R.id.tv_city_name);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(PyEntity entity, int position);
    }
}
