/*
 * Shows a scrolling list of one hundred preset images, drawables yclock101 through yclock200, each
 * row paired with a numbered label. onResume rebuilds the image id list and sets a new adapter,
 * and the inner adapter reads that list by position to build each row. The back image in the top
 * bar closes the screen through the shared click handler.
 */
package com.lanvezo.xjconekeylockpro.Activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lanvezo.xjconekeylockpro.R;

import java.util.ArrayList;
import java.util.List;

public class yclockDevActivity001 extends BaseActivity implements View.OnClickListener {

    private ImageView mBackImageView;
    private LinearLayout mTopBar;
    private ListView mListView;
    /**
     * Drawable resource ids in display order. The adapter indexes this list directly, so row
     * position p shows the (p+1)th entry.
     */
    private List<Integer> mImgList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yclock_dev_001);

        initView();
    }


    /**
     * The list and adapter are rebuilt on every resume, so the ListView always starts from the
     * same one hundred entries.
     */
    @Override
    public void onResume() {
        super.onResume();
        showListView();
    }

    /**
     * Fills mImgList with exactly one hundred ids in ascending order, from yclock101 to yclock200,
     * then installs the adapter. The list must be filled before setAdapter, because getCount reads
     * its size.
     */
    private void showListView() {
        mImgList = new ArrayList<>();
        mImgList.add(R.drawable.yclock101);
        mImgList.add(R.drawable.yclock102);
        mImgList.add(R.drawable.yclock103);
        mImgList.add(R.drawable.yclock104);
        mImgList.add(R.drawable.yclock105);
        mImgList.add(R.drawable.yclock106);
        mImgList.add(R.drawable.yclock107);
        mImgList.add(R.drawable.yclock108);
        mImgList.add(R.drawable.yclock109);
        mImgList.add(R.drawable.yclock110);
        mImgList.add(R.drawable.yclock111);
        mImgList.add(R.drawable.yclock112);
        mImgList.add(R.drawable.yclock113);
        mImgList.add(R.drawable.yclock114);
        mImgList.add(R.drawable.yclock115);
        mImgList.add(R.drawable.yclock116);
        mImgList.add(R.drawable.yclock117);
        mImgList.add(R.drawable.yclock118);
        mImgList.add(R.drawable.yclock119);
        mImgList.add(R.drawable.yclock120);
        mImgList.add(R.drawable.yclock121);
        mImgList.add(R.drawable.yclock122);
        mImgList.add(R.drawable.yclock123);
        mImgList.add(R.drawable.yclock124);
        mImgList.add(R.drawable.yclock125);
        mImgList.add(R.drawable.yclock126);
        mImgList.add(R.drawable.yclock127);
        mImgList.add(R.drawable.yclock128);
        mImgList.add(R.drawable.yclock129);
        mImgList.add(R.drawable.yclock130);
        mImgList.add(R.drawable.yclock131);
        mImgList.add(R.drawable.yclock132);
        mImgList.add(R.drawable.yclock133);
        mImgList.add(R.drawable.yclock134);
        mImgList.add(R.drawable.yclock135);
        mImgList.add(R.drawable.yclock136);
        mImgList.add(R.drawable.yclock137);
        mImgList.add(R.drawable.yclock138);
        mImgList.add(R.drawable.yclock139);
        mImgList.add(R.drawable.yclock140);
        mImgList.add(R.drawable.yclock141);
        mImgList.add(R.drawable.yclock142);
        mImgList.add(R.drawable.yclock143);
        mImgList.add(R.drawable.yclock144);
        mImgList.add(R.drawable.yclock145);
        mImgList.add(R.drawable.yclock146);
        mImgList.add(R.drawable.yclock147);
        mImgList.add(R.drawable.yclock148);
        mImgList.add(R.drawable.yclock149);
        mImgList.add(R.drawable.yclock150);
        mImgList.add(R.drawable.yclock151);
        mImgList.add(R.drawable.yclock152);
        mImgList.add(R.drawable.yclock153);
        mImgList.add(R.drawable.yclock154);
        mImgList.add(R.drawable.yclock155);
        mImgList.add(R.drawable.yclock156);
        mImgList.add(R.drawable.yclock157);
        mImgList.add(R.drawable.yclock158);
        mImgList.add(R.drawable.yclock159);
        mImgList.add(R.drawable.yclock160);
        mImgList.add(R.drawable.yclock161);
        mImgList.add(R.drawable.yclock162);
        mImgList.add(R.drawable.yclock163);
        mImgList.add(R.drawable.yclock164);
        mImgList.add(R.drawable.yclock165);
        mImgList.add(R.drawable.yclock166);
        mImgList.add(R.drawable.yclock167);
        mImgList.add(R.drawable.yclock168);
        mImgList.add(R.drawable.yclock169);
        mImgList.add(R.drawable.yclock170);
        mImgList.add(R.drawable.yclock171);
        mImgList.add(R.drawable.yclock172);
        mImgList.add(R.drawable.yclock173);
        mImgList.add(R.drawable.yclock174);
        mImgList.add(R.drawable.yclock175);
        mImgList.add(R.drawable.yclock176);
        mImgList.add(R.drawable.yclock177);
        mImgList.add(R.drawable.yclock178);
        mImgList.add(R.drawable.yclock179);
        mImgList.add(R.drawable.yclock180);
        mImgList.add(R.drawable.yclock181);
        mImgList.add(R.drawable.yclock182);
        mImgList.add(R.drawable.yclock183);
        mImgList.add(R.drawable.yclock184);
        mImgList.add(R.drawable.yclock185);
        mImgList.add(R.drawable.yclock186);
        mImgList.add(R.drawable.yclock187);
        mImgList.add(R.drawable.yclock188);
        mImgList.add(R.drawable.yclock189);
        mImgList.add(R.drawable.yclock190);
        mImgList.add(R.drawable.yclock191);
        mImgList.add(R.drawable.yclock192);
        mImgList.add(R.drawable.yclock193);
        mImgList.add(R.drawable.yclock194);
        mImgList.add(R.drawable.yclock195);
        mImgList.add(R.drawable.yclock196);
        mImgList.add(R.drawable.yclock197);
        mImgList.add(R.drawable.yclock198);
        mImgList.add(R.drawable.yclock199);
        mImgList.add(R.drawable.yclock200);

        // A fresh adapter instance is created each call, so the previous one is replaced rather
        // than refreshed.
        mListView.setAdapter(new yclockAdater001());
    }

    private void initView() {
        mBackImageView = (ImageView) findViewById(R.id.back_image_view);
        mTopBar = (LinearLayout) findViewById(R.id.top_bar);
        mListView = (ListView) findViewById(R.id.list_view);

        mBackImageView.setOnClickListener(this);
    }

    /**
     * All clicks routed to this activity arrive here. Only the back image is registered in
     * initView, and it closes the screen.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_image_view:
                finish();
                break;
        }
    }

    /**
     * Adapter over mImgList. The row count equals the list size, and each row is built only from
     * its position.
     */
    private class yclockAdater001 extends BaseAdapter {

        @Override
        public int getCount() {
            return mImgList.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        /**
         * Inflates a new row view on each call and fills it from the position. For example,
         * position 0 shows drawable yclock101 with the number 1 in its label, and position 99
         * shows yclock200 with 100.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = View.inflate(yclockDevActivity001.this, R.layout.item_yclock001, null);
            TextView name = (TextView) view.findViewById(R.id.id_name);
            ImageView imageView = (ImageView) view.findViewById(R.id.id_img);
            imageView.setImageResource(mImgList.get(position));
            // The label counts from one, so it adds one to the zero-based position.
            name.setText("第" + (position + 1) + "个");
            return view;
        }
    }
}
