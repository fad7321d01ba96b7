package com.brisatix.pad.utils;

import android.Manifest;
import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Runtime permission request for an Activity that does not handle onRequestPermissionsResult
 * itself: a headless fragment added to the Activity asks for the missing permissions and
 * reports the answer to the Result.
 */
public class PermissionUtil {

    private static final String FRAGMENT_TAG = "PermissionUtil";
    private static final int REQUEST_CODE = 0x51;

    private final Activity activity;
    private String[] permissions = new String[0];

    private PermissionUtil(Activity activity) {
        this.activity = activity;
    }

    public static PermissionUtil getInstance(Activity activity) {
        return new PermissionUtil(activity);
    }

    public PermissionUtil request(String... permissions) {
        this.permissions = permissions;
        return this;
    }

    /**
     * Calls onSuccess at once when all permissions are already granted. Otherwise asks the user
     * and calls onSuccess when all are granted, onFailed when any is refused.
     */
    public void execute(Result result) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            result.onSuccess();
            return;
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            // Before Android 6 permissions are granted at install only, so a missing one stays missing.
            result.onFailed();
            return;
        }
        FragmentManager fm = activity.getFragmentManager();
        RequestFragment fragment = (RequestFragment) fm.findFragmentByTag(FRAGMENT_TAG);
        if (fragment == null) {
            fragment = new RequestFragment();
            fm.beginTransaction().add(fragment, FRAGMENT_TAG).commitAllowingStateLoss();
            fm.executePendingTransactions();
        }
        fragment.result = result;
        fragment.requestPermissions(missing.toArray(new String[missing.size()]), REQUEST_CODE);
    }

    public interface Result {
        void onSuccess();

        void onFailed();
    }

    public static class permission {
        public static final String READ_PHONE_STATE = Manifest.permission.READ_PHONE_STATE;
    }

    public static class RequestFragment extends Fragment {

        private Result result;

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
            if (requestCode != REQUEST_CODE) {
                return;
            }
            boolean granted = grantResults.length > 0;
            for (int grantResult : grantResults) {
                if (grantResult != PackageManager.PERMISSION_GRANTED) {
                    granted = false;
                }
            }
            Result callback = result;
            result = null;
            if (getFragmentManager() != null) {
                getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            }
            if (callback != null) {
                if (granted) {
                    callback.onSuccess();
                } else {
                    callback.onFailed();
                }
            }
        }
    }
}
