// Stand-in for XXPermissions (com.hjq.permissions), which no registry serves: checks runtime
// permissions and asks Android for the missing ones through a headless fragment added to the
// FragmentActivity given to with() (from any other context it only reports what is granted).
// "android.permission.NOTIFICATION_SERVICE" counts as granted when the app's notifications are
// enabled; it is not asked for.
package com.hjq.permissions;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class XXPermissions {

    private static final String NOTIFICATION_SERVICE = "android.permission.NOTIFICATION_SERVICE";

    private final Context mContext;
    private final List<String> mPermissions = new ArrayList<>();

    private XXPermissions(Context context) {
        mContext = context;
    }

    public static XXPermissions with(Context context) {
        return new XXPermissions(context);
    }

    public XXPermissions permission(String permission) {
        if (!mPermissions.contains(permission)) {
            mPermissions.add(permission);
        }
        return this;
    }

    public static boolean isGranted(Context context, String permission, String... more) {
        if (!isGranted(context, permission)) {
            return false;
        }
        return isGranted(context, more);
    }

    public static boolean isGranted(Context context, String[] permissions) {
        for (String permission : permissions) {
            if (!isGranted(context, permission)) {
                return false;
            }
        }
        return true;
    }

    private static boolean isGranted(Context context, String permission) {
        // Only the notification entry gets its own check here, whereas the library also checks its
        // other special permissions, such as the overlay or all-files permissions, through their
        // own system settings, which checkSelfPermission does not reflect.
        if (NOTIFICATION_SERVICE.equals(permission)) {
            return NotificationManagerCompat.from(context).areNotificationsEnabled();
        }
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public void request(OnPermissionCallback callback) {
        List<String> missing = new ArrayList<>();
        for (String permission : mPermissions) {
            if (!NOTIFICATION_SERVICE.equals(permission) && !isGranted(mContext, permission)) {
                missing.add(permission);
            }
        }
        if (!missing.isEmpty() && mContext instanceof FragmentActivity
                && !((FragmentActivity) mContext).isFinishing()) {
            RequestFragment fragment = new RequestFragment();
            fragment.mPermissions = mPermissions;
            fragment.mMissing = missing;
            fragment.mCallback = callback;
            ((FragmentActivity) mContext).getSupportFragmentManager().beginTransaction()
                    .add(fragment, RequestFragment.class.getName()).commitAllowingStateLoss();
            return;
        }
        report(mContext, mPermissions, callback);
    }

    /** Tells the callback which of the permissions are granted and which are denied. */
    static void report(Context context, List<String> permissions, OnPermissionCallback callback) {
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            (isGranted(context, permission) ? granted : denied).add(permission);
        }
        if (!granted.isEmpty()) {
            callback.onGranted(granted, denied.isEmpty());
        }
        if (!denied.isEmpty()) {
            boolean never = false;
            if (context instanceof FragmentActivity) {
                for (String permission : denied) {
                    never |= !NOTIFICATION_SERVICE.equals(permission)
                            && !ActivityCompat.shouldShowRequestPermissionRationale((FragmentActivity) context, permission);
                }
            }
            callback.onDenied(denied, never);
        }
    }

    /** Asks Android for the missing permissions once, reports, and removes itself. */
    public static final class RequestFragment extends Fragment {

        List<String> mPermissions;
        List<String> mMissing;
        OnPermissionCallback mCallback;

        private final ActivityResultLauncher<String[]> mLauncher = registerForActivityResult(
                new ActivityResultContracts.RequestMultiplePermissions(), this::onResult);

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (mCallback == null) {
                // recreated by the system without a request: nothing to ask
                getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
                return;
            }
            if (savedInstanceState == null) {
                mLauncher.launch(mMissing.toArray(new String[0]));
            }
        }

        private void onResult(Map<String, Boolean> result) {
            if (mCallback == null || getActivity() == null) {
                return;
            }
            OnPermissionCallback callback = mCallback;
            mCallback = null;
            report(requireActivity(), mPermissions, callback);
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }
}
