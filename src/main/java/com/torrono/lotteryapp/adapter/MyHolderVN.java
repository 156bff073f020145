/*
 * Holds the date, day and eight result TextViews of one row. They are found once by id when the
 * holder is made, so a bind can set their text without searching the view tree again. The ids
 * match the ones looked up by MyAdapterVN's nested MyHolderVN1, but that adapter creates its own
 * nested holder rather than this class.
 */
package com.torrono.lotteryapp.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torrono.lotteryapp.R;

public class MyHolderVN extends RecyclerView.ViewHolder {
    ImageView img;

    TextView dayTxt, dateTxt;
    TextView a2_resultTxt,a3_resultTxt;
    TextView b2_resultTxt,b3_resultTxt;
    TextView c2_resultTxt,c3_resultTxt;
    TextView d2_resultTxt,d3_resultTxt;

    public MyHolderVN(View itemView) {
        super(itemView);

        dateTxt = itemView.findViewById(R.id.dateTxt);
        dayTxt = itemView.findViewById(R.id.dayTxt);
        a2_resultTxt = itemView.findViewById(R.id.a2_resultTxt);
        a3_resultTxt = itemView.findViewById(R.id.a3_resultTxt);
        b2_resultTxt = itemView.findViewById(R.id.b2_resultTxt);
        b3_resultTxt = itemView.findViewById(R.id.b3_resultTxt);
        c2_resultTxt = itemView.findViewById(R.id.c2_resultTxt);
        c3_resultTxt = itemView.findViewById(R.id.c3_resultTxt);
        d2_resultTxt = itemView.findViewById(R.id.d2_resultTxt);
        d3_resultTxt = itemView.findViewById(R.id.d3_resultTxt);

    }
}
