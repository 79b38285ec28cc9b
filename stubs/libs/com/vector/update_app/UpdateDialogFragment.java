// Stand-in for WVector/AppUpdate (com.vector.update_app) UpdateDialogFragment: "New version <v>" with Update and Cancel;
// Update downloads apkFileUrl into targetPath through the bean's HttpManager and shows the progress.
package com.vector.update_app;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.widget.Button;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import java.io.File;

public class UpdateDialogFragment extends DialogFragment {
    private UpdateAppBean mUpdateApp;

    @Override
    public void show(FragmentManager manager, String tag) {
        // A screen that has already closed gets no dialog.
        if (manager.isDestroyed()) {
            return;
        }
        super.show(manager, tag);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        mUpdateApp = (UpdateAppBean) requireArguments().getSerializable("update_dialog_values");
        return new AlertDialog.Builder(requireContext())
                .setTitle("New version " + mUpdateApp.getNewVersion())
                .setMessage("Download the new version?")
                .setPositiveButton("Update", null)
                .setNegativeButton("Cancel", null)
                .create();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Set here, once the dialog is shown, so Update keeps the dialog open for the progress.
        AlertDialog dialog = (AlertDialog) requireDialog();
        Button update = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
        update.setOnClickListener(v -> {
            update.setEnabled(false);
            String url = mUpdateApp.getApkFileUrl();
            String fileName = url.substring(url.lastIndexOf('/') + 1);
            mUpdateApp.getHttpManager().download(url, mUpdateApp.getTargetPath(), fileName.isEmpty() ? "update.apk" : fileName,
                    new HttpManager.FileCallback() {
                        @Override
                        public void onBefore() {
                            dialog.setMessage("Downloading…");
                        }

                        @Override
                        public void onProgress(float progress, long total) {
                            dialog.setMessage("Downloading " + (int) (progress * 100) + "%");
                        }

                        @Override
                        public void onResponse(File file) {
                            // Only the saved file's path is shown here; the library's own update
                            // dialog goes on to install the downloaded APK.
                            dialog.setMessage("Downloaded to " + file.getPath());
                        }

                        @Override
                        public void onError(String error) {
                            dialog.setMessage("Download failed: " + error);
                            update.setEnabled(true);
                        }
                    });
        });
    }
}
