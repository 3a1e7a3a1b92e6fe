/*
 * Turns a template's fields into list rows and opens an editor suited to each field's type when
 * its row is tapped. The editors and rating bars write their results back into the same field
 * maps. Place fields are held apart and take the map's centre when the form is sent. Setters must
 * run before onCreate, which reads childTasksBean to pick a mode. When a bottom-button listener is
 * set, the button only calls it; otherwise the form checks required fields, uploads pending photos
 * one at a time, then submits every field's key and text once.
 */
package com.raldadex.hunter.activity.tasking;

import android.app.Dialog;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.TileOverlay;
import com.amap.api.maps2d.model.TileOverlayOptions;
import com.amap.api.maps2d.model.UrlTileProvider;
import com.raldadex.AppUtils;
import com.raldadex.SharedPreferencesUtils;
import com.raldadex.TaskHeadUtils;
import com.raldadex.activity.FishBaseFragment;
import com.raldadex.http.AgentClient;
import com.raldadex.http.HttpClient;
import com.raldadex.hunter.R;
import com.raldadex.hunter.activity.tasking.view.TaskofCameraPhotoView;
import com.raldadex.hunter.activity.tasking.view.TaskofCheckPhotoView;
import com.raldadex.hunter.activity.tasking.view.TaskofChoiceDateView;
import com.raldadex.hunter.activity.tasking.view.TaskofChoiceListView;
import com.raldadex.hunter.activity.tasking.view.TaskofChoiceTimeView;
import com.raldadex.hunter.activity.tasking.view.TaskofWriteInfosView;
import com.raldadex.hunter.activity.tasking.view.TaskofWriteNameView;
import com.raldadex.hunter.bean.AppTaskBean;
import com.raldadex.hunter.bean.ChildTasksBean;
import com.raldadex.hunter.bean.ImageBean;
import com.raldadex.hunter.http.request.QiNiu;
import com.raldadex.hunter.http.request.TaskSubmit;
import com.raldadex.hunter.http.response.TemplateListBean;
import com.raldadex.utils.AlertUtils;
import com.raldadex.utils.ImageUtils;
import com.raldadex.utils.ReflectionUtils;
import com.raldadex.utils.SerializeUtils;
import com.raldadex.utils.StringUtils;

import java.net.MalformedURLException;
import java.net.URL;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import quabelia.architecture.base.adapter.AdapterPeculiarListener;
import quabelia.architecture.base.adapter.GeneralAdapter;
import quabelia.architecture.imagecache.ImageLoadFactory;

/**
 * The form of a hunter's task: one row per field of its template, each filled in through the
 * popup of its type (text, date, time, choice, rating, photos); a place is picked by moving the
 * map under its pin. A step of the house report (CreateTaskActivity) hands over its fields as a
 * ChildTasksBean and takes the bottom button's Next or Submit. A task opened alone
 * (ChildTasksActivity) has only its AppTaskBean: the form loads the task's template and submits
 * the task itself, photos first.
 */
public class TasksTemplateFragment extends FishBaseFragment {

    /**
     * The bottom button of a step: Next on the steps before the last, Submit on the last.
     */
    public interface OnClickBottomButtonLister {
        void onClickSubmitButton();

        /**
         * @param latLng the place under the map's pin, or null when the step has no map
         */
        void onClickNextButton(LatLng latLng);
    }

    /**
     * Told which map shows after changeCustomerMap: true for Google's, false for Amap's.
     */
    public interface ParentUpdateInterface {
        void updateView(boolean openCustomerMap);
    }

    /**
     * Compared with each field map's "type" value. Fields of any other type show as plain rows
     * that open no editor.
     */
    private static final String TYPE_TEXT = "TextResource";
    private static final String TYPE_DATE = "DateResource";
    private static final String TYPE_TIME = "TimeResource";
    private static final String TYPE_SELECT = "SelectResource";
    private static final String TYPE_RATY = "RatyResource";
    private static final String TYPE_IMAGE = "ImageResource";
    private static final String TYPE_COORDINATE = "CoordinateResource";

    /**
     * Request tags that let onHttpSuccessUI and onHttpFailedUI tell the template load from the
     * submit.
     */
    private static final int TAG_TASK_TEMPLATE = 1;
    private static final int TAG_SUBMIT_TASK = 2;

    /**
     * Google's map tiles, laid over the Amap map while Google's map is chosen.
     */
    private static final String GOOGLE_TILE_URL = "https://mt1.google.com/vt/lyrs=m&x=%d&y=%d&z=%d";

    /**
     * Never null: the setter swaps null for an empty bean, so reads of type, id and name need no
     * check.
     */
    private AppTaskBean appTaskBean = new AppTaskBean();
    private ChildTasksBean childTasksBean;
    private OnClickBottomButtonLister onClickBottomButtonLister;
    private ParentUpdateInterface parentUpdateInterface;

    /**
     * Rows of the list, each a field map keyed by strings such as title, text, key, required,
     * placehold, limit, score and image_bean. The adapter holds this same list, so it is cleared
     * and refilled in place, never replaced.
     */
    private List<HashMap<String, Object>> data = new ArrayList<>();
    /**
     * Place fields are not shown as rows. On submit they get the map centre as their text.
     */
    private List<HashMap<String, Object>> coordinateFields = new ArrayList<>();
    private String tips = "";
    private GeneralAdapter adapter;
    private TaskHeadUtils taskHead;
    private MapView mapView;
    /**
     * The tile overlay while Google's map is chosen, and null otherwise.
     */
    private TileOverlay googleMap;
    private boolean openCustomerMap;
    /**
     * Stops a second submit while one is in flight. It is reset only when the submit fails.
     */
    private boolean isSubmitted;

    /**
     * Created on the first photo request and reused after that.
     */
    private TaskofCameraPhotoView taskofCameraPhotoView;
    private final TaskofWriteInfosView writeInfosView = new TaskofWriteInfosView();
    private final TaskofWriteNameView writeNameView = new TaskofWriteNameView();
    private final TaskofChoiceDateView choiceDateView = new TaskofChoiceDateView();
    private final TaskofChoiceTimeView choiceTimeView = new TaskofChoiceTimeView();
    private final TaskofChoiceListView choiceListView = new TaskofChoiceListView();
    private final TaskofCheckPhotoView checkPhotoView = new TaskofCheckPhotoView();

    public void setAppTaskBean(AppTaskBean appTaskBean) {
        // Null is replaced with an empty bean, keeping the field non-null.
        this.appTaskBean = appTaskBean != null ? appTaskBean : new AppTaskBean();
    }

    public void setChildTasksBean(ChildTasksBean childTasksBean) {
        this.childTasksBean = childTasksBean;
    }

    public void setOnClickBottomButtonLister(OnClickBottomButtonLister onClickBottomButtonLister) {
        this.onClickBottomButtonLister = onClickBottomButtonLister;
    }

    public void setParentUpdateInterface(ParentUpdateInterface parentUpdateInterface) {
        this.parentUpdateInterface = parentUpdateInterface;
    }

    /**
     * The camera of the photo fields, or null while no photo was asked for.
     */
    public TaskofCameraPhotoView getTaskofCameraPhotoView() {
        return taskofCameraPhotoView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before the findViewById calls below, which look inside the layout it adds.
        addCenterView(R.layout.tasks_template, TasksTemplateFragment.class);

        ListView listView = (ListView) findViewById(R.id.lsv_tasks_template);
        taskHead = TaskHeadUtils.getTaskHeadView(getBaseActivity());
        // The tip header cannot be selected, but it still counts in item positions.
        listView.addHeaderView(taskHead.rootView, null, false);
        // Binds each map key to a view in the row: title, text, score and image_bean.
        adapter = new GeneralAdapter(getBaseActivity(), data, R.layout.tasks_template_item,
                new String[]{"title", "text", "score", "image_bean"},
                new int[]{R.id.tv_tasks_template_title, R.id.tv_tasks_template_text,
                        R.id.rb_tasks_template_score, R.id.lly_tasks_template_photos});
        // The text, rating and photo views are bound by peculiarListener, which reads the field's
        // type.
        adapter.setPeculiarListener(peculiarListener, R.id.tv_tasks_template_text,
                R.id.rb_tasks_template_score, R.id.lly_tasks_template_photos);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Removes the header from the position. With one header, position 1 is field 0.
                int index = position - ((ListView) parent).getHeaderViewsCount();
                if (index >= 0 && index < data.size()) {
                    editField(data.get(index));
                }
            }
        });

        mapView = (MapView) findViewById(R.id.mv_tasks_template_map);
        // The map view needs the fragment's lifecycle calls passed on, starting with this one and
        // its saved state.
        mapView.onCreate(savedInstanceState);

        Button bottomButton = (Button) findViewById(R.id.btn_tasks_template_bottom);
        bottomButton.setOnClickListener(this);

        if (childTasksBean != null) {
            // A step of the house report: the host shows the title and the steps.
            hideTopView();
            tips = childTasksBean.desc;
            showFields(childTasksBean.data);
            // For example, step 3 of 3 shows Submit and step 2 of 3 shows Next.
            bottomButton.setText(childTasksBean.step >= childTasksBean.totalStep ? R.string.tasks_template_submit : R.string.tasks_template_next);
        } else {
            setTopLeftView(R.drawable.btn_back);
            setTitleString(appTaskBean.name);
            bottomButton.setText(R.string.tasks_template_submit);
            // The cached template shows at once. The request below replaces it when the answer
            // comes and caches the new one.
            showTemplate(SharedPreferencesUtils.CacheDataUtils.getTaskTemplateOfType(appTaskBean.type));
            AgentClient.getTaskTemplateList(this, TAG_TASK_TEMPLATE, appTaskBean.type);
        }
    }

    /**
     * Fills the form from a template's JSON; an empty or unreadable one changes nothing.
     */
    private void showTemplate(String json) {
        TemplateListBean template = TextUtils.isEmpty(json) ? null : SerializeUtils.fromJson(json, TemplateListBean.class);
        if (template == null || template.resources == null) {
            return;
        }
        // The task's own name wins over the template title, which is only a fallback.
        if (TextUtils.isEmpty(appTaskBean.name)) {
            setTitleString(template.title);
        }
        tips = template.desc;
        showFields(ReflectionUtils.toMapList(template.resources));
    }

    /**
     * The place fields are kept aside: the map under its pin fills them.
     */
    private void showFields(List<HashMap<String, Object>> fields) {
        data.clear();
        coordinateFields.clear();
        for (HashMap<String, Object> field : fields) {
            if (TYPE_COORDINATE.equals(field.get("type"))) {
                coordinateFields.add(field);
            } else {
                data.add(field);
            }
        }
        boolean hasMap = !coordinateFields.isEmpty();
        findViewById(R.id.rly_tasks_template_map).setVisibility(hasMap ? View.VISIBLE : View.GONE);
        // The list is hidden only when the form has place fields and nothing else, leaving the map
        // alone on screen.
        findViewById(R.id.lsv_tasks_template).setVisibility(hasMap && data.isEmpty() ? View.GONE : View.VISIBLE);
        updateTips();
        adapter.notifyDataSetChanged();
    }

    /**
     * Shows the form's tip above the fields (none when it has no tip).
     */
    public void updateTips() {
        if (taskHead != null) {
            taskHead.updateTextView(tips);
        }
    }

    private final AdapterPeculiarListener peculiarListener = new AdapterPeculiarListener() {
        @Override
        public boolean peculiarView(View view, Object value, View row, final Map<String, Object> field, int position) {
            String type = StringUtils.getString(field.get("type"));
            switch (view.getId()) {
                case R.id.tv_tasks_template_text:
                    TextView textView = (TextView) view;
                    // Image and rating fields show their photos or stars instead of text.
                    boolean isText = !TYPE_IMAGE.equals(type) && !TYPE_RATY.equals(type);
                    textView.setVisibility(isText ? View.VISIBLE : View.GONE);
                    textView.setText(StringUtils.getString(value));
                    textView.setHint(StringUtils.getString(field.get("placehold")));
                    break;
                case R.id.rb_tasks_template_score:
                    RatingBar ratingBar = (RatingBar) view;
                    ratingBar.setVisibility(TYPE_RATY.equals(type) ? View.VISIBLE : View.GONE);
                    // Removes the previous listener before setRating. On a reused row, that old
                    // listener holds another field and would otherwise write this value into it.
                    ratingBar.setOnRatingBarChangeListener(null);
                    ratingBar.setRating(StringUtils.getFloat(value, 0));
                    ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
                        @Override
                        public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                            field.put("score", rating);
                            // Text is empty at zero stars, so the required check treats an unrated
                            // field as not filled.
                            field.put("text", rating > 0 ? String.valueOf(rating) : "");
                        }
                    });
                    break;
                case R.id.lly_tasks_template_photos:
                    bindPhotos((LinearLayout) view, field, TYPE_IMAGE.equals(type));
                    break;
            }
            return true;
        }
    };

    /**
     * One square per photo the field takes: its photo once taken, and a tap takes it or shows it.
     */
    private void bindPhotos(LinearLayout photos, final Map<String, Object> field, boolean isImage) {
        photos.removeAllViews();
        photos.setVisibility(isImage ? View.VISIBLE : View.GONE);
        if (!isImage) {
            return;
        }
        // 60 dp in pixels, with a right margin of a sixth of that, 10 dp.
        int size = (int) (60 * getResources().getDisplayMetrics().density);
        // A missing, unreadable or zero "limit" still gives one square. A limit of 3 gives three
        // squares, numbered 0 to 2.
        int limit = Math.max(StringUtils.getInt(field.get("limit"), 1), 1);
        for (int i = 0; i < limit; i++) {
            final int num = i;
            final ImageBean photo = getPhoto(field, num);
            ImageView imageView = new ImageView(getBaseActivity());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.rightMargin = size / 6;
            imageView.setLayoutParams(params);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // The default picture is set first, so a reused view never keeps another field's photo
            // while the new one loads.
            imageView.setImageResource(R.drawable.image_default);
            if (photo != null) {
                ImageLoadFactory.loadPicture(photo.url, imageView, R.drawable.image_default, 100, false);
            }
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (photo != null) {
                        checkPhoto(field, photo);
                    } else {
                        takePhoto(field, num);
                    }
                }
            });
            photos.addView(imageView);
        }
    }

    /**
     * The photo taken for that place of the field, or null (a deleted photo keeps no key).
     */
    @SuppressWarnings("unchecked")
    private static ImageBean getPhoto(Map<String, Object> field, int num) {
        ArrayList<ImageBean> photos = (ArrayList<ImageBean>) field.get("image_bean");
        if (photos != null) {
            for (ImageBean photo : photos) {
                // The photo's num is its square. A photo with an empty key counts as absent, so
                // its square offers the camera again.
                if (photo.num == num && !TextUtils.isEmpty(photo.key)) {
                    return photo;
                }
            }
        }
        return null;
    }

    private void editField(Map<String, Object> field) {
        // Every popup is anchored to the activity's bottom layout.
        View anchor = getBaseActivity().layoutBottom;
        String type = StringUtils.getString(field.get("type"));
        // Image and rating fields are edited inside the row itself, so they get no popup here.
        if (TYPE_TEXT.equals(type)) {
            writeInfosView.showPop(getBaseActivity(), anchor, field, InputType.TYPE_CLASS_TEXT, adapter);
        } else if (TYPE_DATE.equals(type)) {
            choiceDateView.showPop(getBaseActivity(), anchor, field, adapter);
        } else if (TYPE_TIME.equals(type)) {
            choiceTimeView.showPop(getBaseActivity(), anchor, field, adapter);
        } else if (TYPE_SELECT.equals(type)) {
            choiceListView.showPop(getBaseActivity(), anchor, field, adapter);
        }
    }

    private String getPhotoUrl(Map<String, Object> field, int num) {
        // The upload address is set by task type, task id, field key and square number, so each
        // square has its own place.
        return AppUtils.QiNiuUtils.getImageUrl(appTaskBean.type, appTaskBean.id, field.get("key"), num);
    }

    /**
     * Opens the camera for that place of the field; a field of several photos then asks for the
     * photo's name.
     */
    private void takePhoto(final Map<String, Object> field, final int num) {
        if (taskofCameraPhotoView == null) {
            taskofCameraPhotoView = new TaskofCameraPhotoView(getBaseActivity(), getBaseActivity().layoutFront);
        }
        taskofCameraPhotoView.showPop(field, adapter, getPhotoUrl(field, num), num, new TaskofCameraPhotoView.EditPhotoNameInterface() {
            @Override
            public void editPhotoName(boolean isDismiss) {
                // The row is refreshed either way. When the popup was not simply dismissed, the
                // photo is then named.
                adapter.notifyDataSetChanged();
                if (!isDismiss) {
                    writeNameView.showPop(getBaseActivity(), getBaseActivity().layoutBottom, field, adapter, num, null);
                }
            }
        });
    }

    private void checkPhoto(final Map<String, Object> field, final ImageBean photo) {
        checkPhotoView.showPop(getBaseActivity(), getBaseActivity().layoutBottom, field, adapter, photo.num, photo.url,
                new TaskofCheckPhotoView.CheckPhotoInterface() {
                    @Override
                    public void editPhotoName(TextView textViewName) {
                        writeNameView.showPop(getBaseActivity(), getBaseActivity().layoutBottom, field, adapter, photo.num, textViewName);
                    }

                    @Override
                    public void replayPhoto() {
                        // Retaking a photo reuses its square number, so it takes the same place as
                        // the old photo.
                        takePhoto(field, photo.num);
                    }
                });
    }

    /**
     * Switches between Amap's map and Google's, and tells the host which one shows.
     */
    public void changeCustomerMap() {
        // Each call flips the choice. An overlay is added when Google's map is turned on and
        // removed when it is turned off.
        openCustomerMap = !openCustomerMap;
        if (openCustomerMap) {
            // Tiles are 256 by 256 pixels. A malformed address returns null, so that tile is left
            // empty.
            googleMap = mapView.getMap().addTileOverlay(new TileOverlayOptions().tileProvider(new UrlTileProvider(256, 256) {
                @Override
                public URL getTileUrl(int x, int y, int zoom) {
                    try {
                        return new URL(String.format(Locale.US, GOOGLE_TILE_URL, x, y, zoom));
                    } catch (MalformedURLException e) {
                        return null;
                    }
                }
            }));
        } else if (googleMap != null) {
            googleMap.remove();
            googleMap = null;
        }
        if (parentUpdateInterface != null) {
            parentUpdateInterface.updateView(openCustomerMap);
        }
    }

    private LatLng getMapCenter() {
        // Null when the form has no place fields, even though the map view exists.
        return coordinateFields.isEmpty() ? null : mapView.getMap().getCameraPosition().target;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_title_left:
                finish();
                break;
            case R.id.btn_tasks_template_bottom:
                clickBottomButton();
                break;
            default:
                super.onClick(v);
                break;
        }
    }

    private void clickBottomButton() {
        if (onClickBottomButtonLister != null) {
            // A step before the last hands the map centre on to the host. The last step, or a form
            // with no steps, asks the host to submit.
            if (childTasksBean != null && childTasksBean.step < childTasksBean.totalStep) {
                onClickBottomButtonLister.onClickNextButton(getMapCenter());
            } else {
                onClickBottomButtonLister.onClickSubmitButton();
            }
            return;
        }
        // Not null whenever the loop below runs, since that needs at least one place field.
        LatLng center = getMapCenter();
        for (HashMap<String, Object> field : coordinateFields) {
            // Stored as "(latitude,longitude)", latitude first.
            field.put("text", "(" + center.latitude + "," + center.longitude + ")");
        }
        for (HashMap<String, Object> field : data) {
            // A field counts as required unless its "required" value says otherwise. The first
            // empty required field stops the send and is named in the dialog. Place fields are not
            // checked.
            if (StringUtils.getBooleanString(field.get("required"), true) && TextUtils.isEmpty(StringUtils.getString(field.get("text")))) {
                AlertUtils.showConfirmDialog(getBaseActivity(), "",
                        MessageFormat.format(getString(R.string.task_please_do), field.get("title")),
                        getString(R.string.fish_sure), new AlertUtils.OnClickListenerDialog() {
                            @Override
                            public void onClick(Dialog dialog, View v, String content, boolean isCheck) {
                                dialog.dismiss();
                            }
                        });
                return;
            }
        }
        if (AppUtils.isCanUpload(getBaseActivity())) {
            showProgress();
            uploadPhotos();
        }
    }

    /**
     * Sends each photo not sent yet, then the task once all are sent.
     */
    @SuppressWarnings("unchecked")
    private void uploadPhotos() {
        // Starts at most one upload per call. On success it marks the photo and calls this method
        // again, which rescans from the top, until no pending photo remains and the task is
        // submitted.
        boolean allUploaded = true;
        for (HashMap<String, Object> field : data) {
            if (!TYPE_IMAGE.equals(field.get("type")) || field.get("image_bean") == null) {
                continue;
            }
            for (final ImageBean photo : (ArrayList<ImageBean>) field.get("image_bean")) {
                // Photos already sent are skipped, so a new try after a failure resumes where it
                // stopped. Photos without a key are never sent.
                if (photo.uploaded || TextUtils.isEmpty(photo.key)) {
                    continue;
                }
                allUploaded = false;
                QiNiu params = new QiNiu();
                params.key = photo.key;
                params.token = SharedPreferencesUtils.CacheDataUtils.getQiniuToken();
                params.filePath = ImageUtils.getCachePath(photo.url);
                AgentClient.uploadFile(new HttpClient.HttpClientInterface() {
                    @Override
                    public void onHttpSuccess(int tag, String response) {
                        photo.uploaded = true;
                        uploadPhotos();
                    }

                    @Override
                    public void onHttpFailed(int tag, int code, String error) {
                        // Only the progress is hidden. The user starts again with the bottom
                        // button.
                        hideProgress();
                    }

                    @Override
                    public void onProgress(int progress, int total) {
                    }
                }, 0, params);
                // Returns so that only one upload is running at a time.
                return;
            }
        }
        if (allUploaded) {
            submitTask();
        }
    }

    private synchronized void submitTask() {
        // Together with synchronized, this makes a second call a no-op until a failed submit
        // clears the flag.
        if (isSubmitted) {
            return;
        }
        isSubmitted = true;
        ArrayList<TaskSubmit.Submit> submits = new ArrayList<>();
        // A copy, so that adding the place fields leaves the list's rows unchanged. The place
        // fields go last.
        List<HashMap<String, Object>> fields = new ArrayList<>(data);
        fields.addAll(coordinateFields);
        for (HashMap<String, Object> field : fields) {
            TaskSubmit.Submit submit = new TaskSubmit.Submit();
            submit.key = StringUtils.getString(field.get("key"));
            // Every field is sent as its key and its text, with empty text for fields left blank.
            submit.value = StringUtils.getString(field.get("text"));
            submits.add(submit);
        }
        TaskSubmit params = new TaskSubmit();
        params.resources.addAll(ReflectionUtils.toMapList(submits));
        AgentClient.submitTask(this, TAG_SUBMIT_TASK, params, appTaskBean.id);
    }

    @Override
    public void onHttpSuccessUI(int tag, String response) {
        switch (tag) {
            case TAG_TASK_TEMPLATE:
                // Cached under the task type, so the next opening of that type shows it before the
                // request returns.
                SharedPreferencesUtils.CacheDataUtils.saveTaskTemplateOfType(appTaskBean.type, response);
                showTemplate(response);
                break;
            case TAG_SUBMIT_TASK:
                AlertUtils.showToastView(getBaseActivity(), R.drawable.icon_check_ok, getString(R.string.task_submitted_success));
                finish();
                break;
        }
    }

    @Override
    public void onHttpFailedUI(int tag, int errorCode, String error) {
        super.onHttpFailedUI(tag, errorCode, error);
        if (tag == TAG_SUBMIT_TASK) {
            // Lets the user send the task again.
            isSubmitted = false;
        }
    }

    public void releaseCamera() {
        if (taskofCameraPhotoView != null) {
            taskofCameraPhotoView.releaseCamera();
        }
    }

    /**
     * Leaves the task: the camera is let go and the screen closes.
     */
    public void finish() {
        // The camera is released before the activity closes.
        releaseCamera();
        getBaseActivity().finish();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Passed on after super.onResume, and onPause below is passed before super.onPause, so the
        // map runs only while the fragment is resumed.
        mapView.onResume();
    }

    @Override
    public void onPause() {
        mapView.onPause();
        super.onPause();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mapView != null) {
            mapView.onSaveInstanceState(outState);
        }
    }

    @Override
    public void onDestroy() {
        mapView.onDestroy();
        super.onDestroy();
    }

    @Override
    public String getPageName() {
        return "任务模版";
    }
}
