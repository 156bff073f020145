/*
 * Shows a list of LotteryKH rows in a RecyclerView, one modelkh layout per row. onCreateViewHolder
 * inflates a row and wraps it in a MyHolderKH, and onBindViewHolder fills that holder from the
 * list entry at the given position, styling header rows differently. The adapter reads the list it
 * was given directly, so the list's size at each call sets the item count.
 */
package com.torrono.lotteryapp.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torrono.lotteryapp.R;
import com.torrono.lotteryapp.model.LotteryKH;

import java.util.ArrayList;

public class MyAdapterKH extends RecyclerView.Adapter<MyHolderKH>{
    ArrayList<LotteryKH> lotterie_kh;
    Context c;
    public MyAdapterKH(Context c, ArrayList<LotteryKH> lotterie_kh)
    {
        this.c=c;
        this.lotterie_kh=lotterie_kh;
    }

    @Override
    public MyHolderKH onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with false takes layout params from the parent without attaching the
        // view, because RecyclerView attaches it itself.
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.modelkh,parent,false);
        return new MyHolderKH(view);
    }

    @Override
    public void onBindViewHolder(MyHolderKH holder, int position) {
        String ishead = lotterie_kh.get(position).getHeader();

        // Holders are recycled, so each branch sets every colour; without that, a row bound after
        // a header row would keep the red text and grey background. Only the exact string "yes"
        // marks a header, and null or any other value gets the plain style.
        if ( ishead != null && ( ishead.equals("yes")) ){
            holder.timeTxt.setTextColor(Color.rgb(200, 0, 0));
            holder.timeTxt.setBackgroundColor(Color.rgb(238, 238, 238));
            holder.prize1_resultTxt.setBackgroundColor(Color.rgb(238, 238, 238));
            holder.prize2_resultTxt.setBackgroundColor(Color.rgb(238, 238, 238));
            holder.prize3_resultTxt.setBackgroundColor(Color.rgb(238, 238, 238));
            holder.prize4_resultTxt.setBackgroundColor(Color.rgb(238, 238, 238));
        } else {
            holder.timeTxt.setTextColor(Color.rgb(0, 0, 0));
            holder.timeTxt.setBackgroundColor(Color.rgb(255, 255, 255));
            holder.prize1_resultTxt.setBackgroundColor(Color.rgb(255, 255, 255));
            holder.prize2_resultTxt.setBackgroundColor(Color.rgb(255, 255, 255));
            holder.prize3_resultTxt.setBackgroundColor(Color.rgb(255, 255, 255));
            holder.prize4_resultTxt.setBackgroundColor(Color.rgb(255, 255, 255));
        }

        holder.timeTxt.setText(lotterie_kh.get(position).getTime());
        holder.prize1_resultTxt.setText(lotterie_kh.get(position).getPrize1());
        holder.prize2_resultTxt.setText(lotterie_kh.get(position).getPrize2());
        holder.prize3_resultTxt.setText(lotterie_kh.get(position).getPrize3());
        holder.prize4_resultTxt.setText(lotterie_kh.get(position).getPrize4());

    }

    @Override
    public int getItemCount() {
        return lotterie_kh.size();
    }
}
