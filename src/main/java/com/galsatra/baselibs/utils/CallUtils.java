/*
 * Offers two ways to confirm a number before dialing it: a platform AlertDialog or the library's
 * TelePhoneDialog. Both return immediately on a null or empty number. On confirmation, both open
 * the dialer with a tel: URI rather than placing the call.
 */
package com.galsatra.baselibs.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.galsatra.baselibs.widget.TelePhoneDialog;

public class CallUtils {

    public static void call(final String strMobile, final Context context) {
        if (TextUtils.isEmpty(strMobile)) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        if (!TextUtils.isEmpty(strMobile)) {
            builder.setMessage("拨打电话" + "\n" + strMobile);
        }
        // ACTION_DIAL only fills in the dialer, so no call permission is involved; the negative
        // button has no listener and just closes the dialog.
        builder.setPositiveButton("确定", (dialog, which) -> {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_DIAL);
            intent.setData(Uri.parse("tel:" + strMobile));
            context.startActivity(intent);
        }).setNegativeButton("取消", null);
        builder.show();
    }

    public static void callToIphone(final String strMobile, final Context context) {
        if (TextUtils.isEmpty(strMobile)) {
            return;
        }
        TelePhoneDialog telePhoneDialog = new TelePhoneDialog(context);
        // The title is set after show(), which works because TelePhoneDialog binds its views in
        // its constructor.
        telePhoneDialog.show();
        telePhoneDialog.setTitle(strMobile);
        telePhoneDialog.setOnStatusClickListener(new TelePhoneDialog.OnStatusClickListener() {
            @Override
            public void leftClick() {
                // TelePhoneDialog does not close itself on the left button, so this callback
                // closes it; on the right button it has already dismissed, and disDialog skips
                // dismiss when the dialog is not showing.
                telePhoneDialog.disDialog();
            }

            @Override
            public void rightClick() {
                telePhoneDialog.disDialog();
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_DIAL);
                intent.setData(Uri.parse("tel:" + strMobile));
                context.startActivity(intent);
            }
        });
    }
}
