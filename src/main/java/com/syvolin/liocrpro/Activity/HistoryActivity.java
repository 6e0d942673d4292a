/*
 * Shows the stored recognition results newest first. Each onResume reloads the rows from
 * HistoryBeanSqlUtil, reverses them and builds a fresh adapter over that list. Tapping a row opens
 * ResultActivity with the image path of that row. The adapter and the click listener both index
 * into mList, so a position always refers to the row shown.
 */
package com.syvolin.liocrpro.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.syvolin.liocrpro.Bean.HistoryBean;
import com.syvolin.liocrpro.Bean.HistoryBeanSqlUtil;
import com.syvolin.liocrpro.R;
import com.youyi.yyviewsdklibrary.View.TitleBarView;

import java.util.Collections;
import java.util.List;

/**
 * 识别记录：the stored HistoryBeans, newest first; a row opens ResultActivity with its image path.
 */
public class HistoryActivity extends BaseActivity {

    private ListView mIdListview;
    private TextView mIdEmpty;
    /**
     * Replaced on every resume; the adapter and the click handler read the current list.
     */
    private List<HistoryBean> mList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history);
        mIdEmpty = findViewById(R.id.id_empty);
        mIdListview = findViewById(R.id.id_listview);
        ((TitleBarView) findViewById(R.id.id_title_bar)).setOnItemClickListener(new TitleBarView.onItemClickListener() {
            @Override
            public void onBackClick(View v) {
                finish();
            }

            @Override
            public void onMenuClick(View v) {
            }

            @Override
            public void onTitleClick(View v) {
            }
        });
        mIdListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent it = new Intent(HistoryActivity.this, ResultActivity.class);
                // The position indexes the same reversed list the adapter displays, so the path
                // belongs to the tapped row.
                it.putExtra("imgPath", mList.get(position).getImgPath());
                startActivity(it);
            }
        });
    }

    /**
     * Reloaded on every return, so edits saved in ResultActivity show.
     */
    @Override
    protected void onResume() {
        super.onResume();
        mList = HistoryBeanSqlUtil.getInstance().searchAll();
        // searchAll orders rows by ascending _id; reversing that list in place puts the newest
        // first.
        Collections.reverse(mList);
        // The empty-state text shows only when there are no rows at all.
        mIdEmpty.setVisibility(mList.size() == 0 ? View.VISIBLE : View.GONE);
        // A new adapter is set because mList is a new list object after every reload.
        mIdListview.setAdapter(new HistoryAdapter());
    }

    private class HistoryAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public Object getItem(int i) {
            return mList.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View convertView, ViewGroup parent) {
            // Rows are inflated only when the list has none to recycle; recycled rows are
            // overwritten field by field below.
            if (convertView == null) {
                convertView = View.inflate(HistoryActivity.this, R.layout.item_history, null);
            }
            HistoryBean bean = mList.get(i);
            // Glide loads the thumbnail from the stored file path into the row's image view.
            Glide.with(HistoryActivity.this).load(bean.getImgPath()).into((ImageView) convertView.findViewById(R.id.id_img));
            ((TextView) convertView.findViewById(R.id.id_result)).setText(bean.getResult().trim());
            ((TextView) convertView.findViewById(R.id.id_time)).setText(bean.getTime());
            return convertView;
        }
    }
}
