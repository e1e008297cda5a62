/*
 * Presents a single-choice dialog for applying a wallpaper to the home screen, lock screen or
 * both, and reports the choice to the host activity. The type given at construction travels in the
 * arguments bundle, and the selected index is kept in position while the dialog is open. OK passes
 * the options, the index and the type to the host through SingleChoiceListener.
 */
package com.miririx.ffdiamondfreegain.Activities;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.miririx.ffdiamondfreegain.R;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import java.util.Objects;

public class SetWallpaperDialog extends DialogFragment {

    /**
     * Starts at 0, so the first option is checked when the dialog opens; each tap overwrites it.
     */
    int position = 0;
    String title;
    int type;
    SingleChoiceListener mListener;

    /**
     * The system rebuilds the dialog through this constructor; type then comes back from the
     * arguments.
     */
    public SetWallpaperDialog() {
        this.title = "Apply";
    }

    public SetWallpaperDialog(int type) {
        this();
        Bundle arguments = new Bundle();
        arguments.putInt("type", type);
        setArguments(arguments);
    }

    public interface SingleChoiceListener {
        void onPositiveButtonClicked(String[] list, int position, int type);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        try {
            // The host activity itself must implement SingleChoiceListener; if it does not, the
            // cast fails, the exception is printed and mListener stays null.
            mListener = (SingleChoiceListener) context;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Context context = Objects.requireNonNull(getActivity());
        // requireArguments throws if the dialog was built without arguments.
        type = requireArguments().getInt("type");
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(context,
                R.style.ThemeOverlay_MaterialComponents_MaterialAlertDialog_Background);
        String[] options = {"Set Homescreen","Set Lockscreen", "Set both"};
        builder.setTitle(title)
                .setSingleChoiceItems(options, position, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        position = which;
                    }
                })
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mListener.onPositiveButtonClicked(options, position, type);
                    }
                });
        return builder.create();
    }
}
