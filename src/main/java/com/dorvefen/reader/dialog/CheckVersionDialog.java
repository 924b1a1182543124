/*
 * Shows a dialog describing an available app update and can download the new package. init stores
 * the CheckVersionBean as JSON in the arguments, and onCreate parses it back. onCreateView then
 * inflates the layout, wires both buttons and registers a new AppDownloadManager. onViewCreated
 * fills in the texts and, for update type "2", hides the first button and blocks cancelling.
 * onResume sizes the window to a fraction of the screen width. The dialog field cached in
 * onCreateView is used later by onViewCreated and onResume, so both rely on that step having run
 * first.
 */
package com.dorvefen.reader.dialog;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.google.gson.Gson;
import com.dorvefen.reader.R;
import com.dorvefen.reader.data.entity.main.CheckVersionBean;
import com.dorvefen.reader.service.AppDownloadManager;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class CheckVersionDialog extends DialogFragment implements View.OnClickListener {


    /**
     * Share of the display width taken by the dialog; on a 1080 px wide display, (int)(1080 ×
     * 0.867) = 936 px.
     */
    private static final float COMMON_DIALOG_WIDTH_PERCENT = 0.867F;
    protected TextView txtVersion, txtSize, txtTime, txtTitle, txtDesc, tvUpdate1, tvUpdate2;
    protected View rootView;
    private CheckVersionBean checkVersion;

    private AppDownloadManager mDownloadManager;
    private Dialog dialog;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires arguments set by init; building the fragment with its plain constructor leaves
        // getArguments() null, and this line then throws.
        checkVersion = new Gson().fromJson(getArguments().getString("info"), CheckVersionBean.class);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Saved here because onViewCreated and onResume use this dialog instance later. The title
        // feature must be requested before the dialog's content is set.
        dialog = getDialog();
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        rootView = inflater.inflate(R.layout.base_dialog_check_version, null);
        initView(rootView);

        // A new manager is created and registered each time the view is built, and onDownPause and
        // installApk depend on it existing.
        mDownloadManager = new AppDownloadManager(getActivity());
        mDownloadManager.register();
        return rootView;
    }

    @Override
    public void onViewCreated( View view, @Nullable Bundle savedInstanceState) {
        // Returns early when parsing gave no bean; Gson returns null, for example, when the stored
        // JSON is "null".
        if (checkVersion == null) return ;
        txtVersion.setText("版本：" + checkVersion.getVersion_name());
        if (!TextUtils.isEmpty(checkVersion.getTitle())) {
            txtTitle.setText(checkVersion.getTitle());
        }
        // createtime must be a whole number of seconds that fits in an int, or parseInt throws. A
        // value of 0 or less leaves the time text as the layout set it.
        int timeStamp = Integer.parseInt(checkVersion.getCreatetime());
        if (timeStamp > 0) {
            txtTime.setText("时间：" + timeStamp2Date(checkVersion.getCreatetime()));
        }
        txtDesc.setText(checkVersion.getDesc());


        // With update type "2", the button for closing the dialog is hidden, and back-press and
        // outside-touch cancelling are disabled on both the Dialog and the fragment. That leaves
        // only tv_update2, which starts the download.
        if (checkVersion.getUpdate_type().equals("2")) {
            tvUpdate1.setVisibility(View.GONE);
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            setCancelable(false);
        }
    }


    /**
     * Multiplies by 1000 as a long to get milliseconds, so large second counts do not overflow
     * int. The pattern is applied in the default time zone; for example, "0" gives "1970-01-01
     * 00:00:00" when that zone is UTC. Formatting, parsing and formatting again returns the same
     * text; null is returned only if that parse fails.
     */
    public static String timeStamp2Date(String seconds) {
        Long millis = Long.parseLong(seconds) * 1000;
        Date date = new Date(millis);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            Date parse = sdf.parse(sdf.format(date));
            return sdf.format(parse);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume. The width set here to MATCH_PARENT is then overwritten by
        // params.width, so the final width is the percentage of the display width.
        Window window = dialog.getWindow();
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.CENTER;
        final Display d = window.getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高用
        params.width = (int) (d.getWidth() * COMMON_DIALOG_WIDTH_PERCENT);
        window.setAttributes(params);
    }

    /**
     * Does nothing until onCreateView has created the manager.
     */
    public void onDownPause() {
        if (mDownloadManager != null)
            mDownloadManager.onDownPause();
    }

    @Override
    public void onClick(View v) {
        // Both buttons dismiss the dialog; only tv_update2 goes on to the download. startService
        // is still called after dismiss, using the bean and manager this fragment holds.
        if (v.getId() == R.id.tv_update1) {
            dismiss();
        } else if (v.getId() == R.id.tv_update2) {
            dismiss();
            startService();
        }
    }


    /**
     * With a null or empty download URL, nothing is started and no message is shown.
     */
    private void startService() {
        if (!TextUtils.isEmpty(checkVersion.getDown_url())) {
            String mDownloadUrl = checkVersion.getDown_url();
            // Reads linstener on each progress callback, so a listener set after the download
            // starts still receives updates, and a null listener is skipped.
            mDownloadManager.setUpdateListener((currentByte, totalByte) -> {
                if (linstener != null) {
                    linstener.updateProgress(currentByte, totalByte);
                }
            });
            mDownloadManager.downloadApk(mDownloadUrl, "版本升级", "发现新版本！请及时更新");
        }
    }

    /**
     * Needs onCreateView to have run first, since mDownloadManager is only assigned there.
     */
    public void installApk(Context context) {
        mDownloadManager.installApk(context);
    }

    private void initView(View rootView) {
        txtVersion = rootView.findViewById(R.id.txt_version);
        txtSize = rootView.findViewById(R.id.txt_size);
        txtTime = rootView.findViewById(R.id.txt_time);
        txtDesc = rootView.findViewById(R.id.txt_desc);
        tvUpdate1 = rootView.findViewById(R.id.tv_update1);
        tvUpdate1.setOnClickListener(this);
        tvUpdate2 = rootView.findViewById(R.id.tv_update2);
        tvUpdate2.setOnClickListener(this);
        txtTitle = rootView.findViewById(R.id.txt_title);
    }

    /**
     * Passes the bean as a JSON string, so it does not need to be Parcelable, and the fragment
     * arguments keep it across fragment recreation.
     */
    public static CheckVersionDialog init(CheckVersionBean responses) {
        Bundle args = new Bundle();
        args.putString("info", new Gson().toJson(responses));
        CheckVersionDialog fragment = new CheckVersionDialog();
        fragment.setArguments(args);
        return fragment;
    }


    public void setLinstener(UpdateListener linstener) {
        this.linstener = linstener;
    }

    /**
     * May stay null; startService's progress callback checks it before each use.
     */
    private UpdateListener linstener;

    /**
     * Receives downloaded and total sizes in bytes as int values.
     */
    public interface UpdateListener {
        void updateProgress(int currentByte, int totalByte);
    }

}
