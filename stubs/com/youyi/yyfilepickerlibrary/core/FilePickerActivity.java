package com.youyi.yyfilepickerlibrary.core;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.youyi.yyfilepickerlibrary.core.model.EssFile;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Stand-in for the maker's file picker screen (com.youyi file picker SDK): every file under
 * external storage whose extension is one of the types (hidden folders skipped), ticked by a tap,
 * at most the max count; "确定" returns the ticked ones as EssFiles under "extra_result_selection".
 */
public class FilePickerActivity extends Activity {
    static final String EXTRA_MAX = "max";
    static final String EXTRA_TYPES = "types";
    private final List<File> mFiles = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("选择文件");
        find(Environment.getExternalStorageDirectory(), Arrays.asList(getIntent().getStringArrayExtra(EXTRA_TYPES)));
        List<String> names = new ArrayList<>();
        for (File file : mFiles) {
            names.add(file.getName());
        }
        final int max = getIntent().getIntExtra(EXTRA_MAX, 1);
        final ListView listView = new ListView(this);
        listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, names));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (listView.getCheckedItemCount() > max) {
                    listView.setItemChecked(position, false);
                    Toast.makeText(FilePickerActivity.this, "最多选择" + max + "个", Toast.LENGTH_SHORT).show();
                }
            }
        });
        Button sure = new Button(this);
        sure.setText("确定");
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<EssFile> chosen = new ArrayList<>();
                SparseBooleanArray checked = listView.getCheckedItemPositions();
                for (int i = 0; i < mFiles.size(); i++) {
                    if (checked.get(i)) {
                        chosen.add(new EssFile(mFiles.get(i).getPath()));
                    }
                }
                setResult(RESULT_OK, new Intent().putParcelableArrayListExtra("extra_result_selection", chosen));
                finish();
            }
        });
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(sure);
        layout.addView(listView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(layout);
    }

    private void find(File dir, List<String> types) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            String name = file.getName();
            if (name.startsWith(".")) {
                continue;
            }
            if (file.isDirectory()) {
                find(file, types);
            } else if (types.contains(name.substring(name.lastIndexOf('.') + 1).toLowerCase())) {
                mFiles.add(file);
            }
        }
    }
}
