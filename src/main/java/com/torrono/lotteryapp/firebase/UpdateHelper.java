/*
 * Checks a Setting record in Firebase Realtime Database against the installed app's version and
 * calls back with an update link when they differ. Callers build it through
 * with(context).onUpdateCheck(listener).check(), which registers a value listener on the last
 * Setting child. Each delivery runs getUpdates, which reads the record. If updates are switched on
 * and the version strings differ, getUpdates passes the update URL to the callback. check must run
 * before stop, since stop removes the listener that check stored.
 */
package com.torrono.lotteryapp.firebase;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;
import com.torrono.lotteryapp.model.Setting;

public class UpdateHelper {

    public interface OnUpdateCheckListener {
        void onUpdateCheckListener(String urlApp);
    }

    private Context context;
    private OnUpdateCheckListener onUpdateCheckListener;
    private Query myQuery;
    private ValueEventListener listener;

    public static Builder with(Context context) {
        return new Builder(context);
    }

    public UpdateHelper(Context context, OnUpdateCheckListener onUpdateCheckListener) {
        this.context = context;
        this.onUpdateCheckListener = onUpdateCheckListener;
    }
    private Query getQuery(DatabaseReference databaseReference){
        // Keeps only the last child under Setting, so one record is read per delivery.
        return databaseReference.child("Setting").limitToLast(1);
    }
    public void check() {

        myQuery = getQuery(FirebaseDatabase.getInstance().getReference());
        // The listener stays registered until stop, so any later change under Setting reruns the
        // check and can call the callback again.
        listener = myQuery.addValueEventListener(new ValueEventListener() {

            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                if (dataSnapshot.exists()) {
                    getUpdates(dataSnapshot);

                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });
    }

    /** Ends the check that check() started; its callback is called no more. */
    public void stop() {
        myQuery.removeEventListener(listener);
    }

    // version name with letters and dashes stripped
    private String getAppVersion(Context context) {
        String result = "";

        try {
            result = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            // For example, "2.0.1-debug" becomes "2.0.1" and "1.2-rc1" becomes "1.21". If the
            // package lookup fails, the empty string is returned.
            result = result.replaceAll("[a-zA-Z]|-", "");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return result;
    }

    private void getUpdates(DataSnapshot ds)
    {
        Setting setting=new Setting();
        // Each child overwrites the same Setting, so when there is more than one child the last
        // one wins; the query limits it to one.
        for(DataSnapshot data:ds.getChildren())
        {
            setting.setIsUpdate(data.getValue(Setting.class).getIsUpdate());
            setting.setVersion(data.getValue(Setting.class).getVersion());
            setting.setUpdate_url(data.getValue(Setting.class).getUpdate_url());
            setting.setAds_banner_1(data.getValue(Setting.class).getAds_banner_1());
            setting.setAds_banner_2(data.getValue(Setting.class).getAds_banner_2());
            setting.setAds_banner_3(data.getValue(Setting.class).getAds_banner_3());
            setting.setAds_interstitial_1(data.getValue(Setting.class).getAds_interstitial_1());
            setting.setAds_interstitial_2(data.getValue(Setting.class).getAds_interstitial_2());
            setting.setAds_interstitial_3(data.getValue(Setting.class).getAds_interstitial_3());
        }

        // Only the exact string "true" turns the check on.
        if(setting.getIsUpdate().equals("true"))
        {
            String version = setting.getVersion();
            String urlApp = setting.getUpdate_url();
            // The test is inequality, not ordering: a remote "1.3" against an installed "1.2"
            // calls back, and so does a remote "1.1".
            if (!TextUtils.equals(version, getAppVersion(context))) {
                if (onUpdateCheckListener != null)
                    onUpdateCheckListener.onUpdateCheckListener(urlApp);
            }
        }
    }

    public static class Builder {

        private Context context;
        private OnUpdateCheckListener onUpdateCheckListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder onUpdateCheck(OnUpdateCheckListener onUpdateCheckListener) {
            this.onUpdateCheckListener = onUpdateCheckListener;
            return this;
        }

        /**
         * Only creates the helper; nothing is registered until check is called on it.
         */
        public UpdateHelper build() {
            return new UpdateHelper(context, onUpdateCheckListener);
        }

        public UpdateHelper check() {
            UpdateHelper updateHelper = build();
            // Returning the started helper lets the caller keep it and call stop later.
            updateHelper.check();
            return updateHelper;
        }
    }
}
