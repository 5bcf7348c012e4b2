/*
 * Opens a chooser for a support email prefilled with device and app details. sendSupportEmail
 * builds the subject from the network name, addresses the given emails or the app's default
 * support address, formats the body from the package info, and starts the chooser from the held
 * activity.
 */
package com.dorrerex.tools.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Build;

import com.dorrerex.tools.R;

import java.util.ArrayList;

public class AppContact
{
    private Activity mActivity;
    private Context mContext;

    public AppContact(Activity activity)
    {
        mActivity = activity;
        mContext = activity.getApplicationContext();
    }

    public void sendSupportEmail(String network_name, ArrayList<String> emails)
    {
        String android_version = Build.VERSION.RELEASE;
        String manufacturer = Build.MODEL;
        String more_info = "";
        String subject = mContext.getString(R.string.app_support_subject_text, network_name);
        ArrayList<String> to = new ArrayList<>();
        // A null or empty list falls back to the single address in R.string.app_support_email.
        if (emails != null && emails.size() > 0) to.addAll(emails);
        else to.add(mContext.getString(R.string.app_support_email));
        // Any exception while reading package info or formatting leaves the body empty; the email
        // is still offered with its subject and recipients.
        try
        {
            PackageInfo pInfo = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0);
            String version_name = pInfo.versionName;
            int version_code = pInfo.versionCode;
            String package_name = pInfo.packageName;
            // The format gets five arguments in order: device model, Android release, "versionName
            // (versionCode)" such as "1.2 (12)", package name and network name.
            more_info = mContext.getString(R.string.app_support_contact_text,
                    manufacturer,
                    android_version,
                    version_name + " (" + version_code + ")",
                    package_name,
                    network_name);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/email");
        intent.putExtra(Intent.EXTRA_EMAIL, to.toArray(new String[0]));
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, more_info);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The chooser wrapper makes the user pick the sending app each time.
        mActivity.startActivity(Intent.createChooser(intent, "Contact us"));
    }
}
