/*
 * Lets the user pick photos from device folders, at most three minus the currentPhotoSize extra,
 * and returns their paths. init sets the save label and a three-column grid, then asks
 * MediaStoreHelper for photo directories, and onResultCallback fills the lists and shows the first
 * one. Two lists are shared with the adapters: photoDirectoryBeans holds the directory shown in
 * the grid, and allPhotoDirectoryBeans holds every directory for the bottom chooser dialog.
 * Tapping the directory bar opens that dialog, picking an entry calls choiceDirectoryIndex, and
 * OnItemCheck keeps the save label in step with the limit. Saving puts the chosen paths in the
 * result intent under SELECTED_PHOTOS.
 */
package com.raldadex.activity.customer;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.raldadex.activity.FishBaseActivity;
import com.raldadex.hunter.R;
import com.raldadex.travel.adapter.PhotoDirectoryChoiceAdapter;
import com.raldadex.travel.adapter.PhotoPickerAdapter;
import com.raldadex.travel.bean.Photo;
import com.raldadex.travel.bean.PhotoDirectoryBean;
import com.raldadex.travel.event.OnItemCheckListener;
import com.raldadex.utils.MediaStoreHelper;
import quabelia.architecture.utils.ScreenUtils;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.Holder;
import com.orhanobut.dialogplus.ListHolder;
import com.orhanobut.dialogplus.OnCancelListener;
import com.orhanobut.dialogplus.OnClickListener;
import com.orhanobut.dialogplus.OnDismissListener;
import com.orhanobut.dialogplus.OnItemClickListener;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

import quabelia.architecture.annotation.FindViewById;

public class PhotoPickerActivity extends FishBaseActivity implements MediaStoreHelper.PhotosResultCallback, OnItemCheckListener {

    /**
     * Extra key under which rightsave returns the list of selected photo paths.
     */
    public static final String SELECTED_PHOTOS = "selectedPhotos";
    //图片条目列表
    @FindViewById(id = R.id.activity_pick_recycler_view_container)
    RecyclerView photoRecyclerView;
    @FindViewById(id = R.id.activity_photo_picker_iv_back)
    ImageView ivBack;
    //图片选择的目录名称
    @FindViewById(id = R.id.activity_pick_tv_photo_directory_name)
    TextView tvPhotoDirectoryName;
    //图片选择的目录张数
    @FindViewById(id = R.id.activity_pick_tv_photo_number)
    TextView tvPhotoNumber;
    //图片选择目录的Container
    @FindViewById(id = R.id.activity_pick_rl_photo_directory_choice_container)
    RelativeLayout photoDirectoryContainer;
    //图片选择目录的Container
    @FindViewById(id = R.id.activity_pick_rl_bottom_choice_photo_directory_container)
    RelativeLayout rlBottomChoicePhotoDirectory;
    //图片的右上角保存按钮
    @FindViewById(id = R.id.activity_photo_picker_tv_save)
    TextView tvSave;
    private PhotoPickerAdapter photoPickerAdapter;
    private PhotoDirectoryChoiceAdapter photoDirectoryChoiceAdapter;
    /**
     * Holds at most one directory, the one the grid shows, and is passed to the photo adapter at
     * creation and afterwards changed in place.
     */
    private ArrayList<PhotoDirectoryBean> photoDirectoryBeans = new ArrayList<>();
    /**
     * Every directory from the media query, passed to the chooser adapter, and the selected flag
     * on its items marks the one being shown.
     */
    private ArrayList<PhotoDirectoryBean> allPhotoDirectoryBeans = new ArrayList<>();
    private GridLayoutManager gridLayoutManager;
    /**
     * Photos the caller already has, read from the "currentPhotoSize" extra, and it stays 0 when
     * the intent has no extras.
     */
    private int currentPhotoSize;
    private DialogPlus popupWindowDialog;
    /**
     * How many more photos may be chosen, the limit OnItemCheck compares against.
     */
    private int selectMaxPhotoSize;
    /**
     * Pixel height of the chooser dialog, recomputed before each showing.
     */
    private int dialogHeight;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addCenterView(R.layout.activity_photo_picker, PhotoPickerActivity.class);

        init();
    }

    protected void init() {
        layoutTop.setVisibility(View.GONE);
        Bundle pippedBundle = getIntent().getExtras();
        if (pippedBundle != null) {
            currentPhotoSize = pippedBundle.getInt("currentPhotoSize");
        }
        // E.g. currentPhotoSize 1 gives a limit of 2 and a label ending "(0/2)", and with no
        // extras the limit is 3.
        selectMaxPhotoSize =  3 - currentPhotoSize;

        String rightTitle = getResources().getString(R.string.fish_save) + "(0/" + selectMaxPhotoSize + ")";
        tvSave.setText(rightTitle);

        photoDirectoryChoiceAdapter = new PhotoDirectoryChoiceAdapter(this, allPhotoDirectoryBeans);
        photoPickerAdapter = new PhotoPickerAdapter(this, photoDirectoryBeans);

        // Three photos per grid row.
        gridLayoutManager = new GridLayoutManager(this, 3);
        photoRecyclerView.setLayoutManager(gridLayoutManager);
        photoRecyclerView.setAdapter(photoPickerAdapter);
        photoPickerAdapter.setOnItemCheckListener(this);
        photoDirectoryContainer.setOnClickListener(this);
        ivBack.setOnClickListener(this);
        tvSave.setOnClickListener(this);

        // The second argument is this activity, so the directory list arrives in onResultCallback.
        loadImageFromSdcard();

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.activity_photo_picker_iv_back:
                finish();
                break;
            case R.id.activity_photo_picker_tv_save:
                rightsave();
                break;
            case R.id.activity_pick_rl_photo_directory_choice_container:
                photoDirectoryContainerClick();
                break;
        }
    }

    public void rightsave() {
        //获取需要还回去的图片的URL
        ArrayList<String> selectedPhotos = photoPickerAdapter.getSelectedPhotoPaths();
        // With nothing selected the tap does nothing and the screen stays open.
        if (selectedPhotos == null || selectedPhotos.size() == 0) {
            return;
        }
        Intent intent = new Intent();
        intent.putStringArrayListExtra(SELECTED_PHOTOS, selectedPhotos);
        // The base activity is handed the update flag and the result intent before finish.
        setUpdate(true);
        setPassintent(intent);
        finish();
    }

    public void photoDirectoryContainerClick() {
        // A tap on the bar while the dialog is open closes it instead of opening a second one.
        if (popupWindowDialog != null && popupWindowDialog.isShowing()) {
            popupWindowDialog.dismiss();
            return;
        }
        // With zero or one directory there is nothing to switch to, so no dialog is shown.
        if (allPhotoDirectoryBeans == null || allPhotoDirectoryBeans.size() <= 1) {
            return;
        }
        int directorySize = allPhotoDirectoryBeans.size();
        // 90 dp per row, capped at four rows: 3 directories give 270 dp and 6 give 360 dp.
        dialogHeight = ScreenUtils.dipTopx(90) * directorySize;
        int maxHeight = ScreenUtils.dipTopx(90) * 4;
        if (dialogHeight > maxHeight) {
            dialogHeight = maxHeight;
        }
        // No plain click listener is passed; item clicks drive the change, and the dismiss and
        // cancel listeners do nothing.
        showBottomPopupWindow(new ListHolder(), photoDirectoryChoiceAdapter, null, itemClickListener, dismissListener, cancelListener);
    }

    public void loadImageFromSdcard() {
        MediaStoreHelper.getPhotoDirs(this, this);
    }


    /**
     * 自定义底部弹出框
     */
    private void showBottomPopupWindow(Holder holder, BaseAdapter baseAdapter, OnClickListener clickListener, OnItemClickListener itemClickListener, OnDismissListener dismissListener, OnCancelListener cancelListener) {
        popupWindowDialog = DialogPlus.newDialog(this)
                .setContentHolder(holder)
                .setContentHeight(dialogHeight)
                .setCancelable(true)
                .setOutMostMargin(0, 0, 0, rlBottomChoicePhotoDirectory.getHeight())
                .setGravity(Gravity.BOTTOM)
                .setAdapter(baseAdapter)
                .setOnClickListener(clickListener)
                .setOnItemClickListener(itemClickListener)
                .setOnDismissListener(dismissListener)
                .setOnCancelListener(cancelListener)
                .create();
        popupWindowDialog.show();

    }

    /**
     * 底部选择图片目录
     */
    OnDismissListener dismissListener = new OnDismissListener() {
        @Override
        public void onDismiss(DialogPlus dialog) {
        }
    };

    OnCancelListener cancelListener = new OnCancelListener() {
        @Override
        public void onCancel(DialogPlus dialog) {
        }
    };

    private OnItemClickListener itemClickListener = new OnItemClickListener() {
        @Override
        public void onItemClick(DialogPlus dialog, Object item, View view, int position) {
            // The dialog is closed first, then the tapped position drives the grid and the labels.
            dialog.dismiss();
            choiceDirectoryIndex(position);
        }
    };

    public void choiceDirectoryIndex(int position) {
        if (photoDirectoryBeans != null) {
            // Cleared in place because the photo adapter was given this same list instance.
            photoDirectoryBeans.clear();
        }

        if (allPhotoDirectoryBeans != null && allPhotoDirectoryBeans.size() > 0) {
            // The dialog lists allPhotoDirectoryBeans, so the tapped position indexes that list
            // directly.
            photoDirectoryBeans.add(allPhotoDirectoryBeans.get(position));
            for (int i = 0; i < allPhotoDirectoryBeans.size(); i++) {
                if (position == i) {
                    allPhotoDirectoryBeans.get(i).setSelected(true);
                } else {
                    allPhotoDirectoryBeans.get(i).setSelected(false);
                }
            }
        }
        String photoNumber;
        if (photoDirectoryBeans != null && photoDirectoryBeans.size() > 0) {
            // The first entry shows its plain name, and every other entry gets a leading "/".
            if (position == 0) {
                tvPhotoDirectoryName.setText(photoDirectoryBeans.get(position).getName());
            } else {
                tvPhotoDirectoryName.setText("/" + photoDirectoryBeans.get(0).getName());
            }

            // Label is the photo count followed by the photo_number_title_name text, e.g. 12
            // photos give "12" plus that suffix.
            photoNumber = photoDirectoryBeans.get(0).getPhotoPaths().size() + getResources().getString(R.string.photo_number_title_name);
        } else {
            photoNumber = "0" + getResources().getString(R.string.photo_number_title_name);
        }
        tvPhotoNumber.setText(photoNumber);

        // Both adapters are refreshed: the chooser for the moved selected flag, the grid for the
        // new directory's photos.
        photoDirectoryChoiceAdapter.notifyDataSetChanged();
        photoPickerAdapter.notifyDataSetChanged();
    }


    @Override
    public void onResultCallback(List<PhotoDirectoryBean> directories) {
        if (photoDirectoryBeans != null) {
            photoDirectoryBeans.clear();
        }

        if (directories != null && directories.size() > 0) {
            // The first returned directory is shown and marked selected by default.
            photoDirectoryBeans.add(directories.get(0));

            // Appended to the existing list, which is not cleared first.
            allPhotoDirectoryBeans.addAll(directories);
            for (int i = 0; i < allPhotoDirectoryBeans.size(); i++) {
                if (i == 0) {
                    allPhotoDirectoryBeans.get(i).setSelected(true);
                } else {
                    allPhotoDirectoryBeans.get(i).setSelected(false);
                }
            }
        }

        String photoNumber;
        if (photoDirectoryBeans != null && photoDirectoryBeans.size() > 0) {
            photoNumber = photoDirectoryBeans.get(0).getPhotoPaths().size() + getResources().getString(R.string.photo_number_title_name);
        } else {
            photoNumber = "0" + getResources().getString(R.string.photo_number_title_name);
        }
        tvPhotoNumber.setText(photoNumber);

        photoPickerAdapter.notifyDataSetChanged();

    }

    @Override
    public boolean OnItemCheck(int position, Photo photo, boolean isCheck, int selectedItemCount) {
        boolean isSuccess = true;


        // Turns selectedItemCount into the count after this tap: isCheck true subtracts one, false
        // adds one. E.g. limit 2, count 2, isCheck false gives 3, which is over the limit.
        int totalCount = isCheck ? selectedItemCount - 1 : selectedItemCount + 1;

        String photoNum;
        // Over the limit the label shows the full limit, a toast states it, and false is returned.
        if(totalCount > selectMaxPhotoSize){
            photoNum = getResources().getString(R.string.fish_save) + "(" + selectMaxPhotoSize +"/" + selectMaxPhotoSize + ")";
            tvSave.setText(photoNum);

            String maxSizeTitle = MessageFormat.format(getResources().getString(R.string.activity_photo_picker_max_size_title_name), selectMaxPhotoSize);
            Toast.makeText(this, maxSizeTitle, Toast.LENGTH_SHORT).show();
            isSuccess = false;
        } else if (totalCount > 0) {
            photoNum = getResources().getString(R.string.fish_save) + "(" + totalCount +"/" + selectMaxPhotoSize + ")";
            tvSave.setText(photoNum);
        } else {
            // At zero the label shows only the save text, with no count.
            photoNum = getResources().getString(R.string.fish_save);
            tvSave.setText(photoNum);
        }

        return isSuccess;
    }

    @Override
    public String getPageName() {
        return null;
    }
}
