// Stand-in for MaterialFilePicker (com.nbsp:materialfilepicker is not served by Maven Central): the builder the app calls, starting its picker activity for a result.
package com.nbsp.materialfilepicker;

import android.app.Activity;
import android.content.Intent;
import androidx.fragment.app.Fragment;
import com.nbsp.materialfilepicker.ui.FilePickerActivity;
import java.util.regex.Pattern;

public class MaterialFilePicker {
    private Fragment supportFragment;
    private Activity activity;
    private Class<? extends FilePickerActivity> pickerClass = FilePickerActivity.class;
    private Integer requestCode;
    private Pattern filter;
    private boolean filterDirectories = true;
    private boolean showHidden = false;

    public MaterialFilePicker withActivity(Activity activity) {
        this.activity = activity;
        return this;
    }

    public MaterialFilePicker withSupportFragment(Fragment fragment) {
        this.supportFragment = fragment;
        return this;
    }

    public MaterialFilePicker withCustomActivity(Class<? extends FilePickerActivity> customActivity) {
        this.pickerClass = customActivity;
        return this;
    }

    public MaterialFilePicker withRequestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    public MaterialFilePicker withFilter(Pattern pattern) {
        this.filter = pattern;
        return this;
    }

    public MaterialFilePicker withFilterDirectories(boolean directoriesFilter) {
        this.filterDirectories = directoriesFilter;
        return this;
    }

    public MaterialFilePicker withHiddenFiles(boolean show) {
        this.showHidden = show;
        return this;
    }

    public void start() {
        if (requestCode == null) {
            throw new IllegalStateException("withRequestCode must be called before start");
        }
        if (supportFragment == null && activity == null) {
            throw new IllegalStateException("withActivity or withSupportFragment must be called before start");
        }
        Intent intent = new Intent(supportFragment != null ? supportFragment.requireContext() : activity, pickerClass);
        if (filter != null) {
            intent.putExtra(FilePickerActivity.ARG_FILTER, filter.pattern());
        }
        intent.putExtra(FilePickerActivity.ARG_FILTER_DIRECTORIES, filterDirectories);
        intent.putExtra(FilePickerActivity.ARG_SHOW_HIDDEN, showHidden);
        if (supportFragment != null) {
            supportFragment.startActivityForResult(intent, requestCode);
        } else {
            activity.startActivityForResult(intent, requestCode);
        }
    }
}
