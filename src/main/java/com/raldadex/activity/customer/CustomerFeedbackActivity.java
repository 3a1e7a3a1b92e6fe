/*
 * Collects written feedback, a contact string and optional photos, then posts them along with the
 * keys of the photos already stored on Qiniu. Photos come from the camera or from a picker screen,
 * and each result fills producerQueue. A TaskManager task then compresses each path, moves the
 * output to uploadQueue and calls checkUploadToken. That method uploads at once with a cached
 * token, or first fetches one and resumes in onHttpSuccessUI. The upload callback adds the local
 * path to imageFiles for the grid and the returned key to photoKeys, while photoSize and two
 * failure counters decide when loading ends and which failure toasts appear; initQueue must run
 * before each new batch.
 */
package com.raldadex.activity.customer;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import com.raldadex.SharedPreferencesUtils;
import com.raldadex.activity.FishBaseActivity;
import com.raldadex.http.AgentClient;
import com.raldadex.hunter.R;
import com.raldadex.travel.adapter.AddPhotoAdapter;
import com.raldadex.travel.adapter.SelectPopupWindowAdapter;
import com.raldadex.travel.http.request.FeedBack;
import com.raldadex.travel.http.response.QiniuToken;
import com.raldadex.travel.http.response.TravelBaseBean;
import com.raldadex.utils.AlertUtils;
import com.raldadex.utils.ImageUtils;
import com.raldadex.utils.ResourceUtils;
import com.raldadex.utils.SerializeUtils;
import com.raldadex.utils.TaskManager;
import com.raldadex.view.AllShowGridView;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.ListHolder;
import com.orhanobut.dialogplus.OnItemClickListener;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import quabelia.architecture.annotation.FindViewById;
import quabelia.architecture.utils.HttpUtils;
import quabelia.architecture.utils.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 意见反馈
 * 
 */
public class CustomerFeedbackActivity extends FishBaseActivity implements AddPhotoAdapter.PhotoItemClickListener {
    /**
     * 反馈
     */
    @FindViewById(id = R.id.edt_cufd)
    private EditText editTextInfos;
    /**
     * 联系方式
     */
    @FindViewById(id = R.id.edt_contact)
    private EditText editTetContact;

    /**
     * 反馈
     */
    private static final int TAG_FEEDBACK = 1;
    /**
     * 获取七牛上传文件token
     */
    private static final int GET_QINIU_UPLOAD_TOKEN_TAG = 2;
    /**
     * 发布点评或则点评回复
     */
    private static final int PUBLISH_COMMENT_REPLY_TAG = 3;
    /**
     * Base of both queue capacities (1 + 2 = 3 paths) and the argument passed to
     * ImageUtils.getImageName.
     */
    private static final int TAKE_PHOTO_SIZE = 1;
    /**
     * 图片容器
     */
    @FindViewById(id = R.id.activity_reply_gl_photo_container)
    private AllShowGridView gvPhotoContainer;
    /**
     * 输入管理器
     */
    private InputMethodManager inputManager;
    /**
     * 图片文件
     */
    private File imageFile;
    /**
     * 图像路径
     */
    private String imagePath;
    /**
     * photoSize counts images of the current batch not yet finished, uploadFailurePhotoSize counts
     * uploads Qiniu rejected, and photoBreakDownSize counts calls to uploadImage that found no
     * path to send; initQueue resets all three.
     */
    private int photoSize, uploadFailurePhotoSize, photoBreakDownSize;
    /**
     * 回复
     */
    private String rate_id;
    /**
     * 上传队列
     */
    private BlockingQueue<String> uploadQueue = new LinkedBlockingQueue<>(TAKE_PHOTO_SIZE + 2);
    /**
     * 生产者队列
     */
    private BlockingQueue<String> producerQueue = new LinkedBlockingQueue<>(TAKE_PHOTO_SIZE + 2);

    /**
     * 上传七牛图片key(长传成功之后返回)
     */
    private HashMap<String, String> photoMaps = new HashMap<>();
    /**
     * 上传管理
     */
    private UploadManager uploadManager = new UploadManager();
    /**
     * 图片列表
     */
    private ArrayList<String> imageFiles = new ArrayList<>();
    /**
     * 上传图片列表
     */
    private ArrayList<String> photoKeys = new ArrayList<>();
    /**
     * 添加照片适配器
     */
    AddPhotoAdapter addPhotoAdapter;
    private int VIEW_PAGE_CACHE_SIZE = 4;
    /**
     * 当前页
     */
    private int currentPage = 1;
    /**
     * 弹出选择窗口适配器
     */
    private SelectPopupWindowAdapter selectPopupWindowAdapter;
    /**
     * Keeps a worker loop from onActivityResult running; the loop clears it once producerQueue is
     * empty, and initQueue sets it back for the next batch.
     */
    private boolean isRunningFlag = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addCenterView(R.layout.customer_feedback, CustomerFeedbackActivity.class);
        titleChangeToTravel();
        setTopLeftViewText(getStringMethod(R.string.fish_cancel)); // 取消
        setTopLeftViewTextColor(R.color.text_color_with_light_gray);
        setTopRightViewText(getStringMethod(R.string.fish_feedback_send_title));
        topLine.setVisibility(View.GONE);
        // Clicks on the top-right send text reach onClick below.
        topRightView.setOnClickListener(this);
        selectPopupWindowAdapter = new SelectPopupWindowAdapter(CustomerFeedbackActivity.this);
        // The "default" entry is the add-photo cell; it stays last in imageFiles, and uploaded
        // photos are inserted before it.
        imageFiles.add("default");
        addPhotoAdapter = new AddPhotoAdapter(this, imageFiles);
        addPhotoAdapter.setPhotoItemClickListener(this);
        gvPhotoContainer.setAdapter(addPhotoAdapter);
    }

    /**
     * Resets the counters, the flag, the name map and both queues, but leaves imageFiles and
     * photoKeys alone, so photos from earlier batches stay attached.
     */
    public void initQueue() {
        isRunningFlag = true;
        photoSize = 0;
        uploadFailurePhotoSize = 0;
        photoBreakDownSize = 0;
        photoMaps.clear();
        uploadQueue.clear();
        producerQueue.clear();
    }

    /**
     * 弹出选择图片windown
     */

    public void selectPhotoPopupWindow() {
        // Item 0 launches the camera, item 1 opens the picker and item 2 only closes the popup;
        // items 0 and 1 reset the batch state first.
        AlertUtils.showPopupWindow(this, new ListHolder(), selectPopupWindowAdapter, Gravity.BOTTOM, null,
                new OnItemClickListener() {

                    @Override
                    public void onItemClick(DialogPlus dialog, Object item, View view, int position) {
                        switch (position) {
                        case 0:
                            initQueue();
                            Intent takeIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                            try {
                                // The camera writes its full-size image into this file through
                                // EXTRA_OUTPUT; if creating the file throws, no camera is launched
                                // but the popup still closes.
                                imageFile = ImageUtils.saveImage();
                                takeIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(imageFile));
                                // Starts the camera only when some app can handle the capture
                                // intent, which avoids ActivityNotFoundException.
                                if (takeIntent.resolveActivity(getPackageManager()) != null) {
                                    startActivityForResult(takeIntent, 100);
                                }
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                            dialog.dismiss();
                            break;
                        case 1:
                            initQueue();
                            Intent pickIntent = new Intent(CustomerFeedbackActivity.this, PhotoPickerActivity.class);
                            // Tells the picker how many photos are already uploaded, counted by
                            // stored keys.
                            pickIntent.putExtra("currentPhotoSize", photoKeys.size());
                            startActivityForResult(pickIntent, 101);
                            dialog.dismiss();
                            break;
                        case 2:
                            dialog.dismiss();
                            break;
                        }
                    }

                }, null, null);
    }

    /**
     * Sends one compressed path from uploadQueue to Qiniu with the given token. It can run on the
     * compression worker thread or, after a token fetch, from onHttpSuccessUI, so the no-path
     * branch posts its UI work through runOnUiThread.
     */
    public void uploadImage(String token) {
        // 上传七牛
        try {
            // Checking the size first means take() never blocks here; an empty queue yields "" and
            // the call is counted as a broken photo below.
            if (uploadQueue.size() > 0) {
                imagePath = uploadQueue.take();
            } else {
                imagePath = "";
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        if (!TextUtils.isEmpty(imagePath)) {
            String imageName = ImageUtils.getImageName(TAKE_PHOTO_SIZE);
            // Maps the generated key to the local path so the completion callback, which only
            // receives the key, can find the file to show.
            photoMaps.put(imageName, imagePath);
            LogUtils.defaultLog("imageName--" + imageName);
            uploadManager.put(imagePath, imageName, token, new UpCompletionHandler() {
                @Override
                public void complete(String key, ResponseInfo info, JSONObject response) {
                    String photoKey;
                    if (info.isOK()) {
                        photoSize -= 1;
                        // With three entries the last slot is overwritten instead of inserted
                        // into, so the grid never grows past three cells: [a, b, default] becomes
                        // [a, b, c], with no add cell left.
                        if (imageFiles.size() == 3) {
                            imageFiles.set(imageFiles.size() - 1, photoMaps.get(key));
                        } else {
                            imageFiles.add(imageFiles.size() - 1, photoMaps.get(key));
                        }

                        if (response != null) {
                            try {
                                // The key Qiniu returns is what the feedback request later sends
                                // as photo_keys; a null response adds no key.
                                photoKey = response.getString("key");
                                photoKeys.add(photoKey);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        // The batch is done only when nothing waits to be compressed or uploaded
                        // and photoSize has reached 0; with two picked photos, the first
                        // completion leaves photoSize at 1 and only the second hides loading.
                        if (producerQueue.isEmpty() && uploadQueue.isEmpty() && photoSize == 0) {
                            CustomerFeedbackActivity.this.hideLoading();
                            addPhotoAdapter.notifyDataSetChanged();
                        }
                    } else {
                        // A rejected upload still finishes its photo, so photoSize drops as well
                        // to let the batch end.
                        uploadFailurePhotoSize += 1;
                        photoSize -= 1;
                        if (producerQueue.isEmpty() && uploadQueue.isEmpty() && photoSize == 0) {
                            CustomerFeedbackActivity.this.hideLoading();
                            addPhotoAdapter.notifyDataSetChanged();
                        }
                    }
                    // Shows one toast per failure kind, each built as the count followed by two
                    // resource strings.
                    if (producerQueue.isEmpty() && uploadQueue.isEmpty() && photoSize == 0) {
                        if (uploadFailurePhotoSize > 0) {
                            String errorMsg = uploadFailurePhotoSize + ResourceUtils.getString(R.string.photo_number_title_name)
                                    + ResourceUtils.getString(R.string.house_photo_upload_failed);
                            Toast.makeText(CustomerFeedbackActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
                        }
                        if (photoBreakDownSize > 0) {
                            String errorMsg = photoBreakDownSize + ResourceUtils.getString(R.string.photo_number_title_name)
                                    + ResourceUtils.getString(R.string.house_photo_upload_failed);
                            Toast.makeText(CustomerFeedbackActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            }, null);
        } else {
            // Reached when uploadQueue was empty, e.g. when the picker worker could not decode a
            // file and called checkUploadToken without queuing a path.
            photoBreakDownSize += 1;
            photoSize -= 1;
            if (producerQueue.isEmpty() && uploadQueue.isEmpty() && photoSize == 0) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        CustomerFeedbackActivity.this.hideLoading();
                        addPhotoAdapter.notifyDataSetChanged();
                    }
                });
                if (photoBreakDownSize > 0) {
                    final String errorMsg = photoBreakDownSize
                            + ResourceUtils.getString(R.string.photo_number_title_name)
                            + ResourceUtils.getString(R.string.house_photo_upload_failed);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(CustomerFeedbackActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        }
    }

    /**
     * Only RESULT_OK is handled; request 100 is the camera and 101 the picker, matching the codes
     * in selectPhotoPopupWindow.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 100) {
                if (imageFile != null) {
                    showLoading(getResources().getString(R.string.photo_upload_progress_title_name), this);
                    // The rotation is read from the captured file before the worker starts and is
                    // applied to the scaled bitmap.
                    final int degree = ImageUtils.readPictureDegree(imageFile.getPath());
                    producerQueue.add(imageFile.getPath());
                    // A camera batch always holds exactly one photo.
                    photoSize = 1;
                    TaskManager.getInstance().addTask(new Runnable() {
                        @Override
                        public void run() {
                            // take() blocks until a path is present; the loop ends once
                            // producerQueue is empty after a path is handled, as it is right after
                            // the single camera photo.
                            while (isRunningFlag) {
                                try {
                                    // 按适当的大小压缩
                                    Bitmap mBitmap = ImageUtils.ratio(producerQueue.take(), 1200, 1200);
                                    // 图片进行适当的旋转
                                    // 压缩图片
                                    String path = ImageUtils.saveImage(ImageUtils.rotateBitmap(mBitmap, degree), 100,
                                            250);
                                    uploadQueue.add(path);
                                    // Each queued path triggers its own token check and upload, so
                                    // uploads can start before later photos are compressed.
                                    checkUploadToken("raldadex-img");

                                    if (producerQueue.isEmpty()) {
                                        isRunningFlag = false;
                                    }
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                            }

                        }
                    });
                }
            } else if (requestCode == 101) {
                if (data != null) {
                    showLoading(getResources().getString(R.string.photo_upload_progress_title_name), this);
                    // 获取用户已经选择图片
                    final ArrayList<String> selectedPhotos = data.getStringArrayListExtra("selectedPhotos");
                    if (selectedPhotos != null && selectedPhotos.size() > 0) {
                        // photoSize is set to the number picked before any worker runs, so the
                        // batch ends only after each photo is uploaded, rejected or counted as
                        // broken.
                        photoSize = selectedPhotos.size();
                        for (String params : selectedPhotos) {
                            // add throws IllegalStateException once the queue holds three paths,
                            // so the picker must return no more than that.
                            producerQueue.add(params);
                        }
                        TaskManager.getInstance().addTask(new Runnable() {
                            @Override
                            public void run() {
                                while (isRunningFlag) {
                                    try {
                                        Bitmap mBitmap = ImageUtils.ratio(producerQueue.take(), 1200, 1200);
                                        // 压缩图片
                                        if (mBitmap != null) {
                                            String path = ImageUtils.saveImage(mBitmap, 100, 250);
                                            uploadQueue.add(path);
                                            checkUploadToken("raldadex-img");
                                        } else {
                                            checkUploadToken("raldadex-img");
                                        }

                                        if (producerQueue.isEmpty()) {
                                            isRunningFlag = false;
                                        }
                                    } catch (InterruptedException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        });

                    }
                }
            }
        }
    }

    /**
     * 检查token
     */
    public void checkUploadToken(String raldadexImg) {
        // The cached token is stored under the bucket name passed in. With none cached and a
        // network present, a token request is sent and the upload resumes in onHttpSuccessUI; with
        // no network, no request is made.
        String token = (String) SharedPreferencesUtils.get(raldadexImg, "");
        if (!TextUtils.isEmpty(token)) {
            uploadImage(token);
        } else {
            if (HttpUtils.isNetworkConnected()) {
                AgentClient.getFishQiniuToken(this, null, GET_QINIU_UPLOAD_TOKEN_TAG);
            }
        }
    }

    @Override
    public void onHttpFailedUI(int TAG, int errorCode, String erro) {
        super.onHttpFailedUI(TAG, errorCode, erro);
    }

    @Override
    public void onHttpSuccessUI(int TAG, String result) {
        // Handles the feedback post and the token fetch; a feedback status other than "success"
        // shows the server message and keeps the screen open.
        TravelBaseBean baseBean;
        switch (TAG) {
        case TAG_FEEDBACK:
            baseBean = SerializeUtils.fromJson(result, TravelBaseBean.class);
            if ("success".equals(baseBean.status)) {
                finish();
            } else {
                AlertUtils.showToastView(this, 0, baseBean.msg);
            }
            break;
        case GET_QINIU_UPLOAD_TOKEN_TAG:
            QiniuToken qiniuTokenBean = null;
            qiniuTokenBean = SerializeUtils.fromJson(result, QiniuToken.class);
            if (qiniuTokenBean != null && "success".equals(qiniuTokenBean.status)) {
                // publicBucket stays "" if no "raldadex-img" entry comes back. uploadImage still
                // dequeues the path and attempts an upload with it.
                String bucketType, token, publicBucket = "";
                // Only the entry for the "raldadex-img" bucket is kept and cached, so the next
                // checkUploadToken skips the request; if several entries match, the last one wins.
                for (QiniuToken.TokensEntity entry : qiniuTokenBean.getTokens()) {
                    bucketType = entry.getBucket();
                    token = entry.getToken();
                    if ("raldadex-img".equals(bucketType)) {
                        publicBucket = token;
                        SharedPreferencesUtils.save(bucketType, token);
                    }
                }
                uploadImage(publicBucket);
            }
            break;
        }
    }

    /**
     * Sending needs non-empty trimmed feedback text, and is silently ignored otherwise; it also
     * needs a non-empty contact, or else a toast asks for it.
     */
    @Override
    public void onClick(View v) {
        String infoStr, comStr;
        switch (v.getId()) {
        case R.id.btn_title_right:
            infoStr = editTextInfos.getText().toString().trim();
            if (!TextUtils.isEmpty(infoStr)) {
                comStr = editTetContact.getText().toString().trim();
                if (TextUtils.isEmpty(comStr)) {
                    AlertUtils.showToastView(this, 0, getStringMethod(R.string.contact_info));

                } else {
                    showProgress();
                    FeedBack params = new FeedBack();
                    params.content = infoStr;
                    params.contact = comStr;
                    // Only keys of photos already uploaded are sent; photos still uploading are
                    // left out.
                    params.photo_keys = photoKeys;
                    AgentClient.feedBack(this, TAG_FEEDBACK, params);
                    // This flag is saved as soon as the request is sent, before its response
                    // arrives.
                    SharedPreferencesUtils.CacheDataUtils.saveCommend(true);
                }
            }
            break;
        default:
            super.onClick(v);
            break;
        }
    }

    @Override
    public String getPageName() {
        return "提建议";
    }

    /**
     * Every grid cell, whether a photo or the add cell, opens the same source popup.
     */
    @Override
    public void onPhotoItemClick(View view, int position) {
        selectPhotoPopupWindow();
    }

    /**
     * imageFiles and photoKeys are removed at the same position, so they must stay aligned index
     * for index.
     */
    @Override
    public void onPhotoItemDelete(View view, int position) {
        // With [a, b, default] the add cell is already present, so only the photo is removed.
        if (imageFiles.size() == 3 && imageFiles.get(imageFiles.size() - 1).equals("default")) {
            imageFiles.remove(position);
        } else {
            // A full grid of three photos has no add cell, so one is appended after removal: [a,
            // b, c] minus b gives [a, c, default].
            if (imageFiles.size() == 3 && !imageFiles.get(imageFiles.size() - 1).equals("default")) {
                imageFiles.remove(position);
                imageFiles.add("default");
            } else {
                imageFiles.remove(position);
            }
        }
        photoKeys.remove(position);
        addPhotoAdapter.notifyDataSetChanged();
    }
}
