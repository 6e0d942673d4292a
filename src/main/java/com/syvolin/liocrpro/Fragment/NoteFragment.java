/*
 * Shows the saved notes from NoteBeanSqlUtil in a list, in the reverse of the order searchAll
 * returns them, with a search bar that filters by time or note text and highlights each match in
 * red. onResume and every posted ChaneNoteBean event call showData, which reloads all notes and
 * builds a new NoteAdapter. The typed text in mSearchName is shared by the TextWatcher, showData
 * and each row the adapter draws. Whether the search bar is open is stored through DataUtil, so
 * onResume can restore it. EventBus registration happens in onCreateView and is removed in
 * onDestroyView, so the fragment receives events only while its view exists.
 */
package com.syvolin.liocrpro.Fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.CardView;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.syvolin.liocrpro.Bean.ChaneNoteBean;
import com.syvolin.liocrpro.Bean.NoteBean;
import com.syvolin.liocrpro.Bean.NoteBeanSqlUtil;
import com.syvolin.liocrpro.R;
import com.syvolin.liocrpro.Util.DataUtil;
import com.syvolin.liocrpro.Util.LayoutDialogUtil;
import com.syvolin.liocrpro.Util.OCRUtils;
import com.youyi.yyviewsdklibrary.View.TitleBarView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NoteFragment extends Fragment implements View.OnClickListener{
    private static final String TAG = "NoteFragment";
    private Context mContext;
    private RelativeLayout mIdHomeMain;
    TitleBarView mIdTitleBar;
    TextView mIdEmpty;
    EditText mIdSearchEdit;
    ImageView mIdClear;
    ImageView mIdSearchClose;
    CardView mIdSearchLayout;
    ListView mIdListview;
    RelativeLayout mIdToolMain;
    /**
     * Current search text, shared with the adapter rows. When it is null or empty, rows show plain
     * text with no highlight. It is set by the TextWatcher and also by NoteAdapter.setData.
     */
    private String mSearchName;
    private NoteAdapter mNoteAdapter;
    /**
     * Full unfiltered list from the last showData, already reversed. Filtering builds new lists
     * from it and leaves it unchanged.
     */
    private List<NoteBean> mNoteList;
    /**
     * mContext is set here and again in onAttach. Every dialog, Glide call and row inflation below
     * uses it.
     */
    public NoteFragment(Context context){
        mContext = context;
    }
    /**
     * Used when the system recreates the fragment. mContext stays null until onAttach runs.
     */
    public NoteFragment(){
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
        // Inflating with a null parent means the layout root gets no layout params from a
        // container.
        View view = inflater.inflate(R.layout.fragment_note, null);
        mIdTitleBar = view.findViewById(R.id.id_title_bar);
        mIdHomeMain = view.findViewById(R.id.id_home_main);
        mIdEmpty = view.findViewById(R.id.id_empty);
        //搜索部分
        mIdSearchEdit = view.findViewById(R.id.id_search_edit);
        mIdClear = view.findViewById(R.id.id_clear);
        mIdSearchClose = view.findViewById(R.id.id_search_close);
        mIdSearchLayout = view.findViewById(R.id.id_search_layout);
        mIdListview = view.findViewById(R.id.id_listview);
        mIdClear.setOnClickListener(this);
        mIdSearchClose.setOnClickListener(this);
        // EventBus throws if the same subscriber registers twice, so the check guards against a
        // repeated onCreateView.
        if (!EventBus.getDefault().isRegistered(this)) {
            // 注册被订阅者
            EventBus.getDefault().register(this);
        }
        setTitle();
        setEdit();
        return view;
    }

    private void setTitle() {
        mIdTitleBar.setOnItemClickListener(new TitleBarView.onItemClickListener() {
            @Override
            public void onBackClick(View v) {
                // The title bar's back button calls addNote with no bean, while a row tap passes
                // that row's bean.
                OCRUtils.addNote(mContext,false,null);
            }
            @Override
            public void onMenuClick(View v) {
                // The open state is stored, so onResume shows the bar again later. The menu icon
                // is hidden while the bar is visible.
                DataUtil.setShowSearchNote(mContext, true);
                mIdSearchLayout.setVisibility(View.VISIBLE);
                mIdTitleBar.showIvMenu(false);
            }
            @Override
            public void onTitleClick(View v) {

            }
        });
    }

    private void setEdit() {
        mIdSearchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // This also runs for the setText calls in onResume and showData, so text set by
                // the code filters the list just as typing does.
                mSearchName = charSequence.toString();
                if (TextUtils.isEmpty(mSearchName)) {
                    mIdClear.setVisibility(View.GONE);
                    if (mNoteAdapter != null) {
                        mNoteAdapter.setData(mNoteList, null);
                    }
                } else {
                    mIdClear.setVisibility(View.VISIBLE);
                    List<NoteBean> list = new ArrayList<>();
                    // When no notes are loaded, the adapter is not updated for non-empty text.
                    if (mNoteList != null && mNoteList.size() > 0) {
                        for (NoteBean bean : mNoteList) {
                            // Matching is a case-sensitive substring test on either field. For
                            // example, "ab" matches the text "xaby" but not "XAB".
                            if (bean.getTime().contains(mSearchName) || bean.getNoteText().contains(mSearchName))
                                list.add(bean);
                        }
                        if (mNoteAdapter != null)
                            mNoteAdapter.setData(list, mSearchName);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // The menu icon is shown exactly when the stored flag says the bar is closed.
        mIdSearchLayout.setVisibility(DataUtil.getShowSearchNote(mContext)? View.VISIBLE : View.GONE);
        mIdTitleBar.showIvMenu(DataUtil.getShowSearchNote(mContext)? false : true);
        // Clearing the field runs onTextChanged with empty text, which sets mSearchName to empty.
        // The showData call below then shows the full list with no highlight.
        if(mIdSearchEdit.getVisibility() == View.VISIBLE) {
            mIdSearchEdit.setText("");
        }
        showData();
    }

    private void showData() {
        // All notes are read again on every call, whether it comes from onResume, an event, or a
        // delete.
        mNoteList = NoteBeanSqlUtil.getInstance().searchAll();
        if(mNoteList.size() == 0){
            mIdEmpty.setVisibility(View.VISIBLE);
        }else{
            mIdEmpty.setVisibility(View.GONE);
        }
        // Reversed in place after the empty check. An empty list just shows the empty label.
        Collections.reverse(mNoteList);
        mNoteAdapter = new NoteAdapter(mNoteList);
        mIdListview.setAdapter(mNoteAdapter);
        // Setting the typed search again filters the reloaded list as before.
        if (!TextUtils.isEmpty(mSearchName)) {
            mIdSearchEdit.setText(mSearchName);
            // Puts the cursor after the restored text.
            mIdSearchEdit.setSelection(mSearchName.length());
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.id_clear:
                mIdSearchEdit.setText("");
                break;
            case R.id.id_search_close:
                // Closing stores the flag but does not clear the text, so the current filter stays
                // applied.
                DataUtil.setShowSearchNote(mContext, false);
                mIdSearchLayout.setVisibility(View.GONE);
                mIdTitleBar.showIvMenu(true);
                break;
        }
    }


    /**
     * Runs on the main thread for each ChaneNoteBean posted. The bean's content is not read; the
     * list is just reloaded.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)//在ui线程执行
    public void onMessageEvent(ChaneNoteBean bean) {
        showData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The next onCreateView registers again.
        EventBus.getDefault().unregister(this);
    }
    /**
     * Holds the list currently shown, either the full list or a filtered copy. It reads the
     * fragment's mSearchName to decide on highlighting.
     */
    private class NoteAdapter extends BaseAdapter{
        private List<NoteBean> mList;
        public NoteAdapter(List<NoteBean> list){
            mList = list;
        }
        @Override
        public int getCount() {
            return mList.size();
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
            // A new row is inflated on every call, and the passed view is not reused.
            View noteLayout = View.inflate(mContext, R.layout.item_note,null);
            ImageView mIdImg = noteLayout.findViewById(R.id.id_img);
            TextView mIdName = noteLayout.findViewById(R.id.id_name);
            TextView mIdDetail = noteLayout.findViewById(R.id.id_detail);
            TextView mIdDel = noteLayout.findViewById(R.id.id_del);
            TextView mIdStart = noteLayout.findViewById(R.id.id_start);
            final NoteBean noteBean = mList.get(i);

            // "img" and "text" each pick an icon. Any other type leaves the image view as the
            // layout defines it.
            switch (noteBean.getType()) {
                case "img":
                    Glide.with(mContext).load(R.drawable.png).into(mIdImg);
                    break;
                case "text":
                    Glide.with(mContext).load(R.drawable.s_word).into(mIdImg);
                    break;
            }
            // Concatenating with "" turns a null text into the string "null".
            String NoteText = noteBean.getNoteText() + "";
            if (TextUtils.isEmpty(mSearchName)) {
                mIdName.setText(NoteText);
            } else {
                // Every occurrence is wrapped in a red font tag. For example, note "abcab"
                // searched for "ab" shows both "ab" in red. The text around it is escaped, so
                // "<", ">" and "&" show as typed.
                String[] parts = NoteText.split(Pattern.quote(mSearchName), -1);
                // The limit -1 keeps empty pieces at either end, so a match at the start or end is
                // still highlighted. For example, "abcab" split on "ab" gives ["", "c", ""], and
                // joining these with the red tag gives red ab, c, red ab.
                for (int p = 0; p < parts.length; p++) parts[p] = TextUtils.htmlEncode(parts[p]);
                mIdName.setText(Html.fromHtml(TextUtils.join("<font color='#FF0000'>" + TextUtils.htmlEncode(mSearchName) + "</font>", parts)));
            }
            String time = noteBean.getTime() + "";
            if (TextUtils.isEmpty(mSearchName)) {
                mIdDetail.setText(time);
            } else {
                // The time and the search text go into the HTML as they are, and each occurrence
                // is wrapped in the red tag.
                mIdDetail.setText(Html.fromHtml(time.replace(mSearchName, "<font color='#FF0000'>" + mSearchName + "</font>")));
            }
            mIdDel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A confirm dialog is shown. Only a positive result deletes the note.
                    LayoutDialogUtil.showSureDialog(mContext, "温馨提示", "删除记录后，不可恢复，您确定要删除吗？", true, false, "返回", "确认删除", new LayoutDialogUtil.OnResultClickListener() {
                        @Override
                        public void result(boolean isSure) {
                            if (isSure) {
                                try {
                                    // Deletes by the note's ID. If an exception is thrown, it is
                                    // only printed and the list is not reloaded.
                                    NoteBeanSqlUtil.getInstance().delByID(noteBean.getNoteID());
                                    // showData filters the reloaded list by the current search.
                                    showData();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }, false);
                }
            });
            noteLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    OCRUtils.addNote(mContext,false,noteBean);
                }
            });
            return noteLayout;
        }

        /**
         * Replaces the shown list and sets the fragment's search text, which may be null, then
         * redraws. The full list passed with null removes all highlights.
         */
        public void setData(List<NoteBean> list,String searchName) {
            mList =list;
            mSearchName = searchName;
            notifyDataSetChanged();
        }
    }
}
