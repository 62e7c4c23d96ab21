// Stand-in for MaterialFilePicker's FilePickerActivity (com.nbsp:materialfilepicker is not served by Maven Central): lists a folder, opens sub-folders, and returns the picked file's path as "result_file_path".
package com.nbsp.materialfilepicker.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import androidx.appcompat.app.AppCompatActivity;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Pattern;

public class FilePickerActivity extends AppCompatActivity {
    public static final String RESULT_FILE_PATH = "result_file_path";
    public static final String ARG_FILTER = "arg_filter";
    public static final String ARG_FILTER_DIRECTORIES = "arg_filter_directories";
    public static final String ARG_SHOW_HIDDEN = "arg_show_hidden";

    private File current;
    private final List<File> entries = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private Pattern filter;
    private boolean filterDirectories;
    private boolean showHidden;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        String pattern = intent.getStringExtra(ARG_FILTER);
        filter = pattern != null ? Pattern.compile(pattern) : null;
        filterDirectories = intent.getBooleanExtra(ARG_FILTER_DIRECTORIES, true);
        showHidden = intent.getBooleanExtra(ARG_SHOW_HIDDEN, false);

        ListView list = new ListView(this);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        list.setAdapter(adapter);
        list.setOnItemClickListener((parent, view, position, id) -> open(entries.get(position)));
        setContentView(list);
        open(Environment.getExternalStorageDirectory());
    }

    /** A folder is listed; a file is returned to the caller. */
    private void open(File file) {
        if (file.isDirectory()) {
            current = file;
            entries.clear();
            File[] files = file.listFiles();
            if (files != null) {
                Arrays.sort(files);
                for (File f : files) {
                    if (!showHidden && f.isHidden()) continue;
                    boolean exempt = f.isDirectory() && !filterDirectories;
                    if (filter != null && !exempt && !filter.matcher(f.getName()).matches()) continue;
                    entries.add(f);
                }
            }
            adapter.clear();
            for (File f : entries) adapter.add(f.isDirectory() ? f.getName() + "/" : f.getName());
            adapter.notifyDataSetChanged();
        } else {
            Intent data = new Intent();
            data.putExtra(RESULT_FILE_PATH, file.getPath());
            setResult(Activity.RESULT_OK, data);
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        File parent = current != null ? current.getParentFile() : null;
        if (parent != null && !current.equals(Environment.getExternalStorageDirectory())) {
            open(parent);
        } else {
            super.onBackPressed();
        }
    }
}
