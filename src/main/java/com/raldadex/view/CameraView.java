/*
 * Shows a live camera preview in a SurfaceView and takes photos, reporting shutter, focus and
 * picture events to an optional CameraInterface listener. The surface callbacks drive the camera:
 * creating or changing the surface opens the camera for openId if none is open, and destroying it
 * releases the camera. initCamere opens the camera on the calling thread, then a worker thread
 * picks the preview and picture sizes, resizes the view to the preview's aspect ratio through the
 * UI thread, sets orientation and starts the preview. cameraPhoto focuses first; the focus
 * callback takes the picture, and the picture callback restarts the preview.
 */
package com.raldadex.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.RelativeLayout;

import com.raldadex.hunter.R;
import com.raldadex.utils.AlertUtils;
import com.raldadex.utils.PhoneUtils;
import com.raldadex.utils.ResouceUtils;
import quabelia.architecture.utils.ScreenUtils;

import java.util.Iterator;
import java.util.List;

import quabelia.architecture.utils.LogUtils;
import quabelia.architecture.utils.UnifiedFileUtils;

@SuppressLint("InlinedApi")
public class CameraView extends SurfaceView implements SurfaceHolder.Callback {
    /**
     * 是否按照比例中最小的来缩放视频流，如果为false,那就是按照比例最大缩放
     */
    public static boolean isScaleMinForCamera = true;
    protected static final int MAX_WIDTH = ScreenUtils.getScreenWidth();
    /**
     * Caps the width of a preview size, so a size's width is compared with the screen's height.
     */
    protected static final int MAX_HEIGHT = ScreenUtils.getScreenHeight();
    private Camera camera;
    /**
     * Camera index passed to Camera.open; changeCamera flips it between 0 and 1.
     */
    private int openId = 0;

    private SurfaceHolder holder;

    // 视图的尺寸
    private int viewWidth = 0;
    /**
     * With viewWidth, read from the view's size only while still 0 or less; after the first aspect
     * fit the adjusted values persist and are reused on later opens, such as after changeCamera.
     */
    private int viewHeight = 0;

    public CameraView(Context context) {
        super(context);
        init();
    }

    public CameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CameraView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        holder = getHolder();
        // Registering this view makes the surface callbacks below open and release the camera.
        holder.addCallback(this);
        // Older platform releases required this surface type for camera preview; later ones set it
        // automatically.
        holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        setFocusable(true);

        // A tap refocuses with no callback, so it never takes a picture.
        setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                autoFocus(null);
            }
        });
    }

    /**
     * 拍照
     */
    public void cameraPhoto() {
        // The picture is taken only after focusing; with no SD card mounted a toast is shown and
        // the camera is left untouched.
        if (UnifiedFileUtils.hasSDCardMounted()) {
            autoFocus(autoFocusCallBack);
        } else {
            AlertUtils.showToast(getContext(), ResouceUtils.getString(R.string.fish_sd));
        }
    }

    private CameraInterface cameraInterface;

    public void setCameraInterface(CameraInterface cameraInterface) {
        this.cameraInterface = cameraInterface;
    }

    /**
     * 拍照接口
     */
    public interface CameraInterface {
        /**
         * 开始拍照
         */
        public void onShutter();

        /**
         * 拍照完成
         * 
         * @param data
         * @param camera
         */
        public void onPictureTaken(final byte[] data, final Camera camera);

        /**
         * 对焦完成
         * 
         * @param success
         * @param camera
         */
        public void onAutoFocus(boolean success, Camera camera);
    }

    public void changeCamera() {
        try {
            // The current camera is released before the other id is opened on the same surface.
            releaseCamera();

            // Flips 0 to 1 and 1 to 0; any other id is left as it is.
            if (openId == 1) {
                openId = 0;
            } else if (openId == 0) {
                openId = 1;
            }

            initCamere();
        } catch (Exception e) {
            LogUtils.defaultLog(e);
        }
    }

    /**
     * 转后置相机
     */
    public void changeToBackCamera() {
        if (openId != 0) {
            changeCamera();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        // surfaceChanged follows surfaceCreated, so the null check keeps the camera from being
        // opened twice.
        if (camera == null) {
            initCamere();
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (camera == null) {
            initCamere();
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Clearing the field here lets the next surface creation open the camera again.
        releaseCamera();
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
    }

    public void releaseCamera() {
        if (camera != null) {
            // stopPreview and release are tried separately so a failure in the first still lets
            // the second run; the field is cleared either way, so later calls do nothing until the
            // camera is reopened.
            try {
                camera.stopPreview();
            } catch (Exception e) {
                LogUtils.defaultLog(e);
            }

            try {
                camera.release();
            } catch (Exception e) {
                LogUtils.defaultLog(e);
            }

            camera = null;
        }
    }

    private void initCamere() {

        try {
            // If opening fails the field stays null, so the worker's getParameters throws and the
            // error dialog is shown.
            camera = Camera.open(openId);
        } catch (Exception e) {
            LogUtils.defaultLog(e);
        }
        // Parameter setup and starting the preview run off the calling thread; any exception
        // there, including a null camera, ends in openCameraErro.
        new Thread(new Runnable() {

            @Override
            public void run() {
                try {
                    Camera.Parameters param = camera.getParameters();

                    // 得到所有尺寸地址
                    int bestPreviewWidth = 0;
                    int bestPreviewHeight = 0;
                    List<Camera.Size> sizePreviewList = param.getSupportedPreviewSizes();
                    // A list with a single size is skipped, leaving the camera's default preview
                    // size and the view's size unchanged.
                    if (sizePreviewList.size() > 1) {
                        for (Iterator<Camera.Size> itorPreview = sizePreviewList.iterator(); itorPreview.hasNext();) {
                            Camera.Size cur = itorPreview.next();
                            // A size replaces the best only if it is larger in both width and
                            // height and its width is at most the screen height, so the result
                            // depends on list order; with a 1920 screen height, the list 1280x960,
                            // 1920x1080, 2560x1440 picks 1280x960, then 1920x1080, and rejects
                            // 2560x1440.
                            if (cur.width > bestPreviewWidth && cur.height > bestPreviewHeight && cur.width <= MAX_HEIGHT) {
                                bestPreviewWidth = cur.width;
                                bestPreviewHeight = cur.height;
                            }
                        }

                        if (bestPreviewWidth != 0 && bestPreviewHeight != 0) {
                            param.setPreviewSize(bestPreviewWidth, bestPreviewHeight);
                            if (viewWidth <= 0) {
                                viewWidth = getWidth();
                            }

                            if (viewHeight <= 0) {
                                viewHeight = getHeight();
                            }

                            // 保证所需要的比例是一致的
                            float scaleBest = bestPreviewHeight * 1.00F / bestPreviewWidth;
                            float scaleReal = viewWidth * 1.00F / viewHeight;

                            // In that example the view is relatively wider, so the shrink setting
                            // makes viewWidth (int)(1800 * 0.5625) = 1012, while the grow setting
                            // makes viewHeight (int)(1080 / 0.5625) = 1920; equal ratios change
                            // nothing.
                            if (isScaleMinForCamera) {
                                if (scaleReal > scaleBest) {
                                    // 缩小宽度，保持高不变
                                    viewWidth = (int) (viewHeight * scaleBest);
                                } else if (scaleReal < scaleBest) {
                                    // 缩小高度，保持宽度不变
                                    viewHeight = (int) (viewWidth / scaleBest);
                                }
                            } else {
                                // 扩大
                                if (scaleReal > scaleBest) {
                                    // 放大高度，保持宽度不变
                                    viewHeight = (int) (viewWidth / scaleBest);
                                } else if (scaleReal < scaleBest) {
                                    // 放大宽度，保持高度不变
                                    viewWidth = (int) (viewHeight * scaleBest);
                                }
                            }

                            // The cast requires RelativeLayout params, or the outer catch shows
                            // the error dialog; the centering rule is added only to existing
                            // params, not to newly created ones.
                            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) getLayoutParams();
                            if (lp == null) {
                                lp = new RelativeLayout.LayoutParams(viewWidth, viewHeight);
                            } else {
                                lp.width = viewWidth;
                                lp.height = viewHeight;
                                lp.addRule(RelativeLayout.CENTER_IN_PARENT);
                            }

                            // The final copy feeds the anonymous Runnable; the layout change is
                            // posted to the UI thread because this runs on the worker, so
                            // getContext must be an Activity.
                            final RelativeLayout.LayoutParams copylp = lp;
                            ((Activity) getContext()).runOnUiThread(new Runnable() {

                                @Override
                                public void run() {
                                    setLayoutParams(copylp);
                                }
                            });
                        }
                    }

                    // 查到图片的尺寸列表
                    int bestPictureWidth = 0;
                    int bestPictureHeight = 0;
                    List<Camera.Size> sizePictureList = param.getSupportedPictureSizes();
                    // Picks the size larger in both dimensions than the current best, with no
                    // screen cap, logging each new best; a single-entry list is left alone.
                    if (sizePictureList.size() > 1) {
                        for (Iterator<Camera.Size> itorPicture = sizePictureList.iterator(); itorPicture.hasNext();) {
                            Camera.Size cur = itorPicture.next();
                            if (cur.width > bestPictureWidth && cur.height > bestPictureHeight) {
                                bestPictureWidth = cur.width;
                                bestPictureHeight = cur.height;
                                LogUtils.defaultLog("bestPictureWidth = " + bestPictureWidth
                                        + ", bestPictureHeight = " + bestPictureHeight);
                            }
                        }
                        if (bestPictureWidth != 0 && bestPictureHeight != 0) {
                            param.setPictureSize(bestPictureWidth, bestPictureHeight);
                        }
                    }

                    // Requests the highest quality on the 1 to 100 JPEG scale.
                    param.setJpegQuality(100);

                    // Orientation is set in its own try so a failure there still lets the preview
                    // start.
                    try {
                        int degrees = getDisplayOritation(openId, getDispalyRotation(getContext()));
                        // 预览方向
                        camera.setDisplayOrientation(degrees);
                    } catch (Exception e) {
                        LogUtils.defaultLog(e);
                    }

                    // Parameters are applied before the preview is attached and started; the focus
                    // that follows has no callback, so no picture is taken.
                    camera.setParameters(param);
                    camera.setPreviewDisplay(holder);
                    camera.startPreview();
                    autoFocus(null);
                } catch (Exception e) {
                    openCameraErro();
                    LogUtils.defaultLog(e);
                }
            }
        }).start();
    }

    /**
     * 自动聚焦
     * 
     * @param cb
     */
    private void autoFocus(Camera.AutoFocusCallback cb) {
        // Does nothing while no camera is open; a failing focus call shows a toast instead of
        // propagating.
        if (camera != null) {
            try {
                camera.autoFocus(cb);
            } catch (Exception e) {
                AlertUtils.showToast(getContext(), ResouceUtils.getString(R.string.fish_camera_focus));
            }
        }
    }

    /**
     * 对焦成功回调
     */
    private Camera.AutoFocusCallback autoFocusCallBack = new Camera.AutoFocusCallback() {

        @Override
        public void onAutoFocus(boolean success, Camera camera) {
            // The listener hears the focus result first; the picture is then taken whether or not
            // focus succeeded.
            if (cameraInterface != null) {
                cameraInterface.onAutoFocus(success, camera);
            }

            // Each step has its own try, so a failure while reapplying parameters does not stop
            // the picture, and cancelAutoFocus runs even if takePicture throws.
            try {
                Camera.Parameters parameters = camera.getParameters();
                camera.setParameters(parameters);
            } catch (Exception e) {
                LogUtils.defaultLog(e);
            }

            try {
                // No raw callback is passed; the JPEG data arrives in pictureCallback.
                camera.takePicture(shutterCallback, null, pictureCallback);
            } catch (Exception e) {
                LogUtils.defaultLog(e);
            }

            try {
                camera.cancelAutoFocus();
            } catch (Exception e) {
                LogUtils.defaultLog(e);
            }

        }
    };

    private void openCameraErro() {
        final Context context = getContext();
        // Shows the dialog only for an Activity context, posted to the UI thread because
        // initCamere's worker calls this.
        if (context != null && context instanceof Activity) {
            ((Activity) context).runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    AlertUtils.showDialog(context, 0, "", ResouceUtils.getString(R.string.fish_camera_erro),
                            ResouceUtils.getString(R.string.fish_cancel), ResouceUtils.getString(R.string.fish_sure),
                            new AlertUtils.OnClickListenerDialog() {

                                @Override
                                public void onClick(Dialog dialog, View view, String editText, boolean isChecked) {
                                    dialog.dismiss();
                                }
                            }, new AlertUtils.OnClickListenerDialog() {

                                @Override
                                public void onClick(Dialog dialog, View view, String editText, boolean isChecked) {
                                    // Confirm dismisses and then calls
                                    // PhoneUtils.openApplicationManage with the same context;
                                    // cancel only dismisses.
                                    dialog.dismiss();
                                    PhoneUtils.openApplicationManage(context);
                                }
                            }, false, 0);
                }
            });
        }
    }

    /**
     * Forwards the shutter moment to the listener, if one is set.
     */
    Camera.ShutterCallback shutterCallback = new Camera.ShutterCallback() {

        @Override
        public void onShutter() {
            if (cameraInterface != null) {
                cameraInterface.onShutter();
            }
        }
    };
    /**
     * 拍摄完成
     */
    Camera.PictureCallback pictureCallback = new Camera.PictureCallback() {

        @Override
        public void onPictureTaken(byte[] data, Camera camera) {

            if (cameraInterface != null) {
                cameraInterface.onPictureTaken(data, camera);
            }

            // The camera stops its preview after takePicture, so it is restarted here once the
            // listener has the data.
            startCamera();
        }
    };

    private void startCamera() {
        if (camera != null) {
            camera.startPreview();
        }
    }

    /**
     * Uses the single-argument form, which reads the info of camera 0 rather than the camera for
     * openId.
     */
    public static final int getOritation(Context context) {
        return getDisplayOritation(getDispalyRotation(context));
    }

    /**
     * A front camera is compensated for mirroring: orientation 270 at rotation 0 gives (270 + 0) %
     * 360 = 270, then (360 - 270) % 360 = 90; a back camera with orientation 90 at rotation 90
     * gives (90 - 90 + 360) % 360 = 0.
     */
    private static int getDisplayOritation(int cameraId, int degrees) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            int result = (info.orientation + degrees) % 360;
            return (360 - result) % 360; // compensate the mirror
        }
        return (info.orientation - degrees + 360) % 360;
    }

    /**
     * 获取当前手机Camera渲染画面需要旋转的角度
     * 
     * @param degrees
     * @return
     */
    public static final int getDisplayOritation(int degrees) {
        int result = 0;
        int numberOfCameras = Camera.getNumberOfCameras();
        Camera.CameraInfo info = new Camera.CameraInfo();
        // A new CameraInfo has facing 0, the value of CAMERA_FACING_BACK, so the test passes on
        // the first pass and only camera 0's info is read; with no cameras the defaults, back
        // facing and orientation 0, are used.
        for (int i = 0; i < numberOfCameras; i++) {
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT
                    || info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                Camera.getCameraInfo(i, info);
                break;
            }
        }
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            result = (info.orientation + degrees) % 360;
            result = (360 - result) % 360; // compensate the mirror
        } else {
            result = (info.orientation - degrees + 360) % 360;
        }
        return result;
    }

    /**
     * 获取当前手机的方向
     * 
     * @param context
     * @return
     */
    public static final int getDispalyRotation(Context context) {
        // The context must be an Activity, or the cast throws; a rotation outside the four
        // constants leaves 0.
        int rotation = ((Activity) context).getWindowManager().getDefaultDisplay().getRotation();
        int degrees = 0;
        switch (rotation) {
            case Surface.ROTATION_0:
                degrees = 0;
                break;
            case Surface.ROTATION_90:
                degrees = 90;
                break;
            case Surface.ROTATION_180:
                degrees = 180;
                break;
            case Surface.ROTATION_270:
                degrees = 270;
                break;
        }

        return degrees;
    }
}
