/*
 * Shows a fixed grid of eight tool types from Constants.ToolType. Each cell reuses the note row
 * layout and takes its name, detail and image from the type. onCreateView pads the main layout for
 * the status bar, then builds the list and sets the adapter, which reads that list by position.
 */
package com.syvolin.liocrpro.Fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.syvolin.liocrpro.R;
import com.syvolin.liocrpro.Util.Constants;
import com.syvolin.liocrpro.Util.StateBarUtil;
import com.youyi.yyviewsdklibrary.View.TitleBarView;

import java.util.ArrayList;
import java.util.List;

public class ToolFragment extends Fragment {
    private static final String TAG = "ToolFragment";
    private Context mContext;
    RelativeLayout mIdToolMain;
    GridView mIdGridview;
    TitleBarView mIdTitleBar;
    /**
     * Order here is the order of cells in the grid.
     */
    private List<Constants.ToolType> mToolTypeList;
    public ToolFragment(Context context){
        mContext = context;
    }
    /**
     * Used when the system recreates the fragment. mContext stays null until onAttach runs.
     */
    public ToolFragment(){
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A fragment that the system makes again after a rotation or a restore comes through the
        // no-argument constructor, so the context is taken from the host here.
        mContext = context;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tool, null);
        mIdTitleBar = view.findViewById(R.id.id_title_bar);
        mIdToolMain = view.findViewById(R.id.id_tool_main);
        mIdGridview = view.findViewById(R.id.id_gridview);
        // The cast requires mContext to be an Activity, as the host is.
        StateBarUtil.setPadding((Activity) mContext, mIdToolMain);
        showGridView();
        return view;
    }

    private void showGridView() {
        // Every onCreateView builds a fresh list of the same eight entries.
        mToolTypeList = new ArrayList<>();
        mToolTypeList.add(Constants.ToolType.TypeENG);
        mToolTypeList.add(Constants.ToolType.TypeEXCEL);
        mToolTypeList.add(Constants.ToolType.TypeVOCIE);
        mToolTypeList.add(Constants.ToolType.TypeCARNUM);
        mToolTypeList.add(Constants.ToolType.TypePNG_WORD);
        mToolTypeList.add(Constants.ToolType.TypePDF_WORD);
        mToolTypeList.add(Constants.ToolType.TypeWORD_PDF);
        mToolTypeList.add(Constants.ToolType.TypeDRAP);
        mIdGridview.setAdapter(new MyGridviewAdapter());
    }

    /**
     * Reads mToolTypeList directly, so showGridView must fill it before the adapter is set.
     */
    private class MyGridviewAdapter extends BaseAdapter{
        @Override
        public int getCount() {
            return mToolTypeList.size();
        }
        @Override
        public Object getItem(int i) {
            return null;
        }
        @Override
        public long getItemId(int i) {
            return 0;
        }
        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            // Reuses the note row layout. Only the image, name and detail are filled, and the
            // other views stay as the layout defines them.
            View noteLayout = View.inflate(mContext, R.layout.item_note,null);
            ImageView mIdImg = noteLayout.findViewById(R.id.id_img);
            TextView mIdName = noteLayout.findViewById(R.id.id_name);
            TextView mIdDetail = noteLayout.findViewById(R.id.id_detail);
            final Constants.ToolType type = mToolTypeList.get(i);
            mIdName.setText(type.getName());
            mIdDetail.setText(type.getDetail());
            // Glide loads whatever getImg returns for the type into the icon.
            Glide.with(mContext).load(type.getImg()).into(mIdImg);
            return noteLayout;
        }

    }
}
