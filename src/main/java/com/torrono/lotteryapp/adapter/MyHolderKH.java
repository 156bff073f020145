/*
 * Holds the time TextView and the four prize TextViews of one modelkh row. They are found once by
 * their x-prefixed ids, so MyAdapterKH can set text and colours on each bind without searching the
 * view again.
 */
package com.torrono.lotteryapp.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.torrono.lotteryapp.R;

public class MyHolderKH extends RecyclerView.ViewHolder {

    TextView dayTxt,isHeaderTxt,timeTxt;
    TextView prize1_resultTxt;
    TextView prize2_resultTxt;
    TextView prize3_resultTxt;
    TextView prize4_resultTxt;

    public MyHolderKH(View itemView) {
        super(itemView);

        timeTxt = itemView.findViewById(R.id.xtime_resultTxt);
        prize1_resultTxt = itemView.findViewById(R.id.xprize1_resultTxt);
        prize2_resultTxt = itemView.findViewById(R.id.xprize2_resultTxt);
        prize3_resultTxt = itemView.findViewById(R.id.xprize3_resultTxt);
        prize4_resultTxt = itemView.findViewById(R.id.xprize4_resultTxt);
    }
}
