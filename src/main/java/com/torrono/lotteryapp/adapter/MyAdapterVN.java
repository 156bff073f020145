/*
 * Shows LotteryVN entries in a RecyclerView and reports row taps by position. onCreateViewHolder
 * inflates modelvn with the stored context and wraps it in the nested MyHolderVN1. That holder's
 * constructor looks up the date, day and eight result views and sets a click handler.
 * onBindViewHolder copies one entry's fields into those views. A caller passes an
 * OnItemClickListener to setOnItemClickListener to receive the tapped position.
 */
package com.torrono.lotteryapp.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torrono.lotteryapp.R;
import com.torrono.lotteryapp.model.LotteryVN;

import java.util.ArrayList;

public class MyAdapterVN extends RecyclerView.Adapter<MyAdapterVN.MyHolderVN1>{

    /**
     * Context given to the constructor and used to inflate each row.
     */
    private Context mContext;
    private OnItemClickListener mListener;

    /**
     * The same list object the caller passed in, read on each bind, so reordering it changes what
     * later binds show.
     */
    ArrayList<LotteryVN> lotteryVN;
    Context c;

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }
    public MyAdapterVN(Context context, ArrayList<LotteryVN> lotteryVN)
    {
        this.mContext=context;
        this.lotteryVN=lotteryVN;
    }

    @Override
    public MyHolderVN1 onCreateViewHolder(ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(mContext).inflate(R.layout.modelvn,parent,false);
        return new MyHolderVN1(view);
    }

    @Override
    public void onBindViewHolder(MyHolderVN1 holder, int position) {

        LotteryVN viewVN = lotteryVN.get(position);

        holder.dateTxt.setText(viewVN.getDate());
        holder.dayTxt.setText(viewVN.getDay());
        holder.a2_resultTxt.setText(viewVN.getA2());
        holder.a3_resultTxt.setText(viewVN.getA3());
        holder.b2_resultTxt.setText(viewVN.getB2());
        holder.b3_resultTxt.setText(viewVN.getB3());
        holder.c2_resultTxt.setText(viewVN.getC2());
        holder.c3_resultTxt.setText(viewVN.getC3());
        holder.d2_resultTxt.setText(viewVN.getD2());
        holder.d3_resultTxt.setText(viewVN.getD3());

    }

    @Override
    public int getItemCount() {
        return lotteryVN.size();
    }

    /**
     * Non-static so that its click handler can read the adapter's mListener.
     */
    public class MyHolderVN1 extends RecyclerView.ViewHolder {
        ImageView img;
        TextView dayTxt, dateTxt;
        TextView a2_resultTxt,a3_resultTxt;
        TextView b2_resultTxt,b3_resultTxt;
        TextView c2_resultTxt,c3_resultTxt;
        TextView d2_resultTxt,d3_resultTxt;

        RelativeLayout mylayout;

        public MyHolderVN1(View itemView) {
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

            mylayout=itemView.findViewById(R.id.mainLayout);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // mListener is read at tap time, so a listener set after rows were created
                    // still receives taps; while none is set, taps are ignored.
                    if (mListener != null) {
                        int position = getAdapterPosition();
                        // getAdapterPosition returns NO_POSITION when the row's item has been
                        // removed or a layout is pending, and that value is not a valid list
                        // index.
                        if (position != RecyclerView.NO_POSITION) {
                            mListener.onItemClick(position);
                        }
                    }
                }
            });
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

}
