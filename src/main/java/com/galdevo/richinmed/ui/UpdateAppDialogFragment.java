/*
 * Update prompt dialog. newInstance stores the version in the fragment's arguments, and
 * onCreateView binds the views and shows the version's name and notes. Upgrade starts
 * DownloadService with that version and dismisses the dialog, while close only dismisses it.
 */
package com.galdevo.richinmed.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.galdevo.richinmed.R;
import com.galdevo.richinmed.entity.AppVersionEntity;
import com.galdevo.richinmed.service.DownloadService;

/**
 * Offers the newer version: its name and notes; upgrade downloads it through DownloadService.
 */
public class UpdateAppDialogFragment extends DialogFragment {

    private static final String APP_VERSION = "appVersion";

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_msg)
    TextView tvMsg;
    @BindView(R.id.tv_upgrade)
    TextView tvUpgrade;
    @BindView(R.id.iv_close)
    ImageView ivClose;

    private Unbinder unbinder;
    private AppVersionEntity mVersion;

    public static UpdateAppDialogFragment newInstance(AppVersionEntity version) {
        UpdateAppDialogFragment fragment = new UpdateAppDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(APP_VERSION, version);
        // Arguments are restored when the system re-creates the fragment, which constructor
        // parameters would not be.
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_update_app, container, false);
        unbinder = ButterKnife.bind(this, view);
        // requireArguments throws if the fragment was built without newInstance.
        mVersion = (AppVersionEntity) requireArguments().getSerializable(APP_VERSION);
        tvTitle.setText(mVersion.getVersionName());
        tvMsg.setText(mVersion.getContent());
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound views so they are not kept after the view is gone.
        unbinder.unbind();
    }

    @OnClick(R.id.tv_upgrade)
    public void onTvUpgradeClicked() {
        // The service is started before dismiss, while the context is still attached; the download
        // keeps running after the dialog closes.
        DownloadService.start(requireContext(), mVersion);
        dismiss();
    }

    @OnClick(R.id.iv_close)
    public void onIvCloseClicked() {
        dismiss();
    }
}
