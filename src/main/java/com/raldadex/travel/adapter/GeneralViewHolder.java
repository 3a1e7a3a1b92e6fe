/*
 * Fills one room's row of a booking form and writes each edit back to the entry at that room's
 * position in the static BookingItemBean.generalBookingBeanList. bindGeneralView is the entry
 * point. It sets the title, then binds the adult counter, two name fields, the passport field and,
 * when allowed, the children counter, each prefilled from stored values before listeners are
 * attached. Counters consult the room bean's getGeneralIncreaseNum before accepting an increase
 * and report accepted changes to the price-query listener. Text fields store trimmed text and pass
 * it to validate. Child-age rows are added and removed at the tail, in step with the stored ages.
 */
package com.raldadex.travel.adapter;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.raldadex.CommonUtil;
import com.raldadex.hunter.R;
import com.raldadex.travel.bean.BookingItemBean;
import com.raldadex.utils.ResourceUtils;
import com.raldadex.view.NumberAddSubView;

import java.text.MessageFormat;
import java.util.ArrayList;

import quabelia.architecture.common.Common;

/**
 * Holds one row's views plus the watchers and listeners that tie them to the stored booking data.
 * The constructor binds a single item view, so each instance belongs to that view.
 */
public class GeneralViewHolder {

    @Bind(R.id.booking_list_view_item_tv_title_name)
    TextView tvRoomName;
    @Bind(R.id.booking_list_view_general_type_adult_container)
    RelativeLayout rlGeneralTypeAdultContainer;
    @Bind(R.id.layout_booking_item_general_adult_number_view_container)
    NumberAddSubView nvAdultContainer;
    @Bind(R.id.booking_list_view_general_type_english_surname_container)
    RelativeLayout rlUsernameContainer;
    @Bind(R.id.booking_list_view_general_type_et_input_english_surname)
    EditText etEnglishSurname;
    @Bind(R.id.booking_list_view_general_type_iv_contact)
    ImageView ivContact;
    @Bind(R.id.booking_list_view_general_type_et_input_english_username)
    EditText etEnglishUsername;
    @Bind(R.id.booking_list_view_general_type_passport_container)
    RelativeLayout llPassportContainer;
    @Bind(R.id.booking_list_view_general_type_et_input_passport)
    EditText etPassport;
    @Bind(R.id.booking_list_view_general_type_passport_iv_divider)
    ImageView ivPassportDivider;
    @Bind(R.id.booking_list_view_general_type_ll_children_container)
    LinearLayout llChildrenContainer;
    @Bind(R.id.booking_list_view_general_type_ll_children_number_container)
    RelativeLayout rlChildrenNumberContainer;
    @Bind(R.id.booking_list_view_general_type_number_view_container)
    NumberAddSubView nvChildrenNumberContainer;
    @Bind(R.id.booking_list_view_general_type_tv_children_age_description)
    TextView tvChildrenAgeDesc;
    @Bind(R.id.booking_list_view_general_type_ll_children_age_container)
    LinearLayout llChildrenAgeContainer;


    /**
     * Built once from the application context and used only to create child-age rows.
     */
    private LayoutInflater inflater;
    // 儿童年龄列表
    private ArrayList<LinearLayout> childrenAgeViews = new ArrayList<>();

    // Watchers currently attached to the input fields; each is removed before the next bind.
    private TextWatcher surnameWatcher;
    private TextWatcher usernameWatcher;
    private TextWatcher passportWatcher;

    /**
     * Receives the room position when the contact icon is tapped. It may stay null, since the
     * click handler checks for that.
     */
    private BookingAdapter.ClickContactListener clickContactListener;
    /**
     * Called after accepted count and age changes so the owner can refresh prices. It is invoked
     * without a null check, so it must be set before the user changes any number.
     */
    private BookingAdapter.QueryPriceInfoListener queryPriceInfoListener;

    // 常量
    private static final int ENGLISH_SURNAME_TYPE = 0x0010;
    private static final int ENGLISH_USERNAME_TYPE = 0x0011;
    private static final int PASSPORT_TYPE = 0X0012;


    public GeneralViewHolder(View itemView) {
        ButterKnife.bind(this, itemView);
        inflater = LayoutInflater.from(Common.application);
    }

    /**
     * 绑定普通预订view
     *
     * @param viewHolder
     * @param roomBean
     * @param roomPosition
     */
    public void bindGeneralView(final GeneralViewHolder viewHolder, final BookingItemBean roomBean, final int roomPosition) {
        // 绑定房间名称
        viewHolder.tvRoomName.setText(MessageFormat.format(ResourceUtils.getString(R.string.booking_room_checkin), roomPosition + 1));

        // 绑定数量
        bindAdultView(viewHolder, roomBean, roomPosition);

        // 绑定英文姓
        bindEnglishSurnameView(viewHolder, roomPosition);

        // 绑定英文名
        bindEnglishUsernameView(viewHolder, roomPosition);

        // 绑定护照view
        bindPassportView(viewHolder, roomBean, roomPosition);

        // 绑定儿童view
        final boolean isShowChildrenContainerView = (roomBean.max_children.intValue() > 0);
        // With max_children at 0 or below, the section is hidden and bindChildrenView is skipped.
        // The children counter then keeps whatever number and listener an earlier bind gave it.
        viewHolder.llChildrenContainer.setVisibility(isShowChildrenContainerView ? View.VISIBLE : View.GONE);
        if (isShowChildrenContainerView) {
            bindChildrenView(viewHolder, roomBean, roomPosition);
        }

    }


    /**
     * 绑定数量view
     *
     * @param viewHolder
     * @param roomPosition
     */
    private void bindAdultView(final GeneralViewHolder viewHolder, final BookingItemBean roomBean, final int roomPosition) {
        // Reads this room's stored entry from the shared static list. Here and in every method
        // below, roomPosition must be a valid index into it.
        final int adultNum = BookingItemBean.generalBookingBeanList.get(roomPosition).adultNumber;
        // A room with no adults counted yet starts at standard_guests; otherwise the stored
        // adultNumber is shown.
        if (adultNum <= 0) {
            // If standard_guests is itself 0 or less, the stored count stays non-positive, and
            // every later bind takes this branch again.
            viewHolder.nvAdultContainer.setNumber(roomBean.standard_guests);
            // 初始化为standard_guest
            BookingItemBean.generalBookingBeanList.get(roomPosition).adultNumber = roomBean.standard_guests;
        } else {
            viewHolder.nvAdultContainer.setNumber(adultNum);
        }

        // The counter runs from 1 to max_adults. For example, max_adults 3 allows 1, 2 and 3.
        viewHolder.nvAdultContainer.setMinValue(1);
        viewHolder.nvAdultContainer.setMaxValue(roomBean.max_adults);
        viewHolder.nvAdultContainer.setUnit(ResourceUtils
                .getString(R.string.travel_plan_person_title_name));
        // Each bind sets a listener that captures this bind's roomBean and roomPosition.
        viewHolder.nvAdultContainer
                .setNumberChangeListener(new NumberAddSubView.NumberChangeListener() {
                    @Override
                    public void onNumberChange(View view, int addTotal, int oldValue, boolean isOverBorder, boolean isAdd) {
                        // Both counts are read from the widgets before this listener calls
                        // setNumber. addTotal is the proposed new value.
                        int adultNum = viewHolder.nvAdultContainer.getNumber();
                        int childrenNum = viewHolder.nvChildrenNumberContainer.getNumber();
                        // true marks the adult counter, while the children listener passes false.
                        // For an increase, only a positive result lets addTotal through; a
                        // decrease is applied whatever this returns.
                        int handler = roomBean.getGeneralIncreaseNum(true, isAdd, adultNum, childrenNum);
                        if (isAdd) {
                            // 只有允许增加时才更新
                            if (handler > 0) {
                                viewHolder.nvAdultContainer.setNumber(addTotal);
                                BookingItemBean.generalBookingBeanList.get(roomPosition).adultNumber = addTotal;
                                queryPriceInfoListener.onQueryPriceInfo();
                            }
                        } else {
                            // 存储最新的adultNumber
                            viewHolder.nvAdultContainer.setNumber(addTotal);
                            BookingItemBean.generalBookingBeanList.get(roomPosition).adultNumber = addTotal;
                            // A decrease from 1 to 1, as when minus is pressed at the minimum,
                            // changes nothing, so no price query is made.
                            if (!(addTotal == 1 && oldValue == 1)) {
                                queryPriceInfoListener.onQueryPriceInfo();
                            }
                        }

                    }
                });
    }

    /**
     * 绑定英文姓view
     *
     * @param viewHolder
     */
    private void bindEnglishSurnameView(final GeneralViewHolder viewHolder, final int roomPosition) {
        // 初始化
        final String firstName = BookingItemBean.generalBookingBeanList.get(roomPosition).first_name;
        // Detaching the previous bind's watcher before setText stops the prefill from being
        // written into the previous room's entry and from running validate.
        if (viewHolder.surnameWatcher != null) {
            viewHolder.etEnglishSurname.removeTextChangedListener(viewHolder.surnameWatcher);
        }
        // A null or an empty stored name both clear the field, so text from a reused row does not
        // linger.
        if (!TextUtils.isEmpty(firstName)) {
            viewHolder.etEnglishSurname.setText(firstName);
        } else {
            viewHolder.etEnglishSurname.setText("");
        }

        // The watcher of the previous bind is removed above, so only this room position is
        // written.
        viewHolder.surnameWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // validate may call setText, which runs this watcher again with the filtered text;
                // storing first lets that nested store of the cleaned value come last.
                BookingItemBean.generalBookingBeanList.get(roomPosition).first_name = s.toString().trim();
                validate(ENGLISH_SURNAME_TYPE, s.toString().trim());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };
        // Attached only after setText, so the prefill itself is not stored back or validated.
        viewHolder.etEnglishSurname.addTextChangedListener(viewHolder.surnameWatcher);

        // Set again on each bind so the tap reports this row's roomPosition. It does nothing until
        // setClickContactListener has been called.
        viewHolder.ivContact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickContactListener != null) {
                    clickContactListener.onClickContact(roomPosition);
                }
            }
        });
    }

    /**
     * 绑定英文名view
     *
     * @param viewHolder
     */
    private void bindEnglishUsernameView(final GeneralViewHolder viewHolder, final int roomPosition) {
        // 初始化
        final String lastName = BookingItemBean.generalBookingBeanList.get(roomPosition).last_name;
        // Same order as the surname field: detach, prefill, then attach, so the prefill writes
        // nothing back.
        if (viewHolder.usernameWatcher != null) {
            viewHolder.etEnglishUsername.removeTextChangedListener(viewHolder.usernameWatcher);
        }
        if (!TextUtils.isEmpty(lastName)) {
            viewHolder.etEnglishUsername.setText(lastName);
        } else {
            viewHolder.etEnglishUsername.setText("");
        }

        viewHolder.usernameWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // 存储最新的英文名
                BookingItemBean.generalBookingBeanList.get(roomPosition).last_name = s.toString().trim();
                // Trimming before storing means leading and trailing spaces are never stored.
                // Inner whitespace and CJK ideographs are matched by validate's pattern.
                validate(ENGLISH_USERNAME_TYPE, s.toString().trim());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };
        viewHolder.etEnglishUsername.addTextChangedListener(viewHolder.usernameWatcher);

    }

    /**
     * 绑定护照view
     *
     * @param viewHolder
     */
    private void bindPassportView(final GeneralViewHolder viewHolder, final BookingItemBean roomBean, final int roomPosition) {
        // The passport input and its divider are shown only when player_metas has at least one
        // entry; a null list and an empty list both hide them.
        final boolean isShow = (roomBean.player_metas != null && roomBean.player_metas.size() > 0);

        viewHolder.llPassportContainer.setVisibility(isShow ? View.VISIBLE : View.GONE);
        viewHolder.ivPassportDivider.setVisibility(isShow ? View.VISIBLE : View.GONE);

        // The old watcher is removed even when the field is now hidden. No new one is attached in
        // that case, so a hidden passport field writes nothing to the list.
        if (viewHolder.passportWatcher != null) {
            viewHolder.etPassport.removeTextChangedListener(viewHolder.passportWatcher);
        }
        if (isShow) {
            // The passport field is prefilled from passportNumber, like the name fields.
            viewHolder.etPassport.setText(BookingItemBean.generalBookingBeanList.get(roomPosition).passportNumber);
            viewHolder.passportWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // 存储最新的护照号
                    BookingItemBean.generalBookingBeanList.get(roomPosition).passportNumber = s.toString().trim();
                    // Passport text goes through the same filter as the name fields.
                    validate(PASSPORT_TYPE, s.toString().trim());
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            };
            viewHolder.etPassport.addTextChangedListener(viewHolder.passportWatcher);
        }
    }

    /**
     * 绑定儿童数量view
     *
     * @param viewHolder
     * @param roomPosition
     */
    private void bindChildrenView(final GeneralViewHolder viewHolder, final BookingItemBean roomBean, final int roomPosition) {
        final int childrenNum = BookingItemBean.generalBookingBeanList.get(roomPosition).childrenNumber;

        viewHolder.nvChildrenNumberContainer.setMinValue(0);
        viewHolder.nvChildrenNumberContainer.setMaxValue(roomBean.max_children);
        // Children may range from 0 to max_children, and a negative stored count is shown as 0.
        viewHolder.nvChildrenNumberContainer.setNumber(childrenNum > 0 ? childrenNum : 0);
        viewHolder.nvChildrenNumberContainer.setUnit(ResourceUtils.getString(R.string.travel_plan_person_title_name));
        viewHolder.nvChildrenNumberContainer.setNumberChangeListener(new NumberAddSubView.NumberChangeListener() {
            @Override
            public void onNumberChange(View view, int addTotal, int oldValue, boolean isOverBorder, boolean isAdd) {
                int adultNum = viewHolder.nvAdultContainer.getNumber();
                int childrenNum = viewHolder.nvChildrenNumberContainer.getNumber();
                // false marks the children counter. As with adults, only an increase depends on
                // the returned value.
                int handler = roomBean.getGeneralIncreaseNum(false, isAdd, adultNum, childrenNum);
                if (isAdd) {
                    if (handler > 0) {
                        viewHolder.nvChildrenNumberContainer.setNumber(addTotal);
                        BookingItemBean.generalBookingBeanList.get(roomPosition).childrenNumber = addTotal;
                        // An accepted increase adds one age row and one default age.
                        // addChildrenAgeView makes the price query itself, so this branch does
                        // not.
                        addChildrenAgeView(roomBean, roomPosition);
                    }
                } else {
                    viewHolder.nvChildrenNumberContainer.setNumber(addTotal);

                    // A decrease drops the last age row and age before storing the new count. It
                    // also runs for 0 to 0, where removeChildrenAgeView finds nothing and hides
                    // the age list.
                    removeChildrenAgeView(roomPosition);

                    // 存储最新的ChildrenNumber
                    BookingItemBean.generalBookingBeanList.get(roomPosition).childrenNumber = addTotal;

                    // No price query when the count stays at 0.
                    if (!(addTotal == 0 && oldValue == 0)) {
                        queryPriceInfoListener.onQueryPriceInfo();
                    }
                }
            }
        });
    }

    /**
     * add ChildrenAgeView
     * 更新childrenAgeViews
     *
     * @param roomPosition
     */
    private void addChildrenAgeView(final BookingItemBean roomBean, final int roomPosition) {
        // Creates one age row from the shared inflater; each call adds a new row rather than
        // reusing one.
        final ChildrenAgeView generalChildrenAgeView = new ChildrenAgeView(inflater);

        // size is the number of ages stored before this one, so it is also the index this row's
        // age will take. For example, with two ages stored, the row is titled 3 and its edits
        // write index 2.
        final int size = BookingItemBean.generalBookingBeanList.get(roomPosition).childrenAges.size();

        String childrenAgeTitle = MessageFormat.format(ResourceUtils.getString(R.string.travel_booking_item_children_age_title), size + 1);
        generalChildrenAgeView.tvChildrenAgeTitle.setText(childrenAgeTitle);
        generalChildrenAgeView.nvChildrenAge.setMinValue(roomBean.min_age_checkin);
        generalChildrenAgeView.nvChildrenAge.setMaxValue(roomBean.child_max_age);
        generalChildrenAgeView.nvChildrenAge.setUnit(ResourceUtils.getString(R.string.travel_booking_item_age_unit_title_name));
        generalChildrenAgeView.nvChildrenAge.setNumberChangeListener(new NumberAddSubView.NumberChangeListener() {
            @Override
            public void onNumberChange(View view, int addTotal, int oldValue, boolean isOverBorder, boolean isAdd) {
                // Changes outside min_age_checkin to child_max_age, or minus pressed while at
                // min_age_checkin, are dropped and the stored age is left as it is. For example,
                // with a range of 2 to 12, the values 1 and 13 are ignored.
                if ((addTotal == roomBean.min_age_checkin && oldValue == roomBean.min_age_checkin)||addTotal < roomBean.min_age_checkin || addTotal > roomBean.child_max_age) {

                } else {
                    generalChildrenAgeView.nvChildrenAge.setNumber(addTotal);
                    // set(size, …) relies on index size still existing. That holds while rows are
                    // removed only from the end, as removeChildrenAgeView does.
                    BookingItemBean.generalBookingBeanList.get(roomPosition).childrenAges.set(size, addTotal);
                    queryPriceInfoListener.onQueryPriceInfo();
                }
            }
        });

        // The row goes to the end of both childrenAgeViews and the container, keeping their
        // indexes matched for removeChildrenAgeView.
        childrenAgeViews.add(generalChildrenAgeView.getChildrenAgeView());
        // 添加儿童年龄，默认0
        BookingItemBean.generalBookingBeanList.get(roomPosition).childrenAges.add(0);

        // Shown again here because removeChildrenAgeView may have hidden it.
        llChildrenAgeContainer.setVisibility(View.VISIBLE);
        llChildrenAgeContainer.addView(generalChildrenAgeView.getChildrenAgeView());
        // The default age is stored before this query, so the query sees one age per added row.
        queryPriceInfoListener.onQueryPriceInfo();
    }

    /**
     * 移除childrenAgeView，如果存在，则移除尾端的childrenAgeView
     * 更新childrenAgeViews
     *
     * @param roomPosition
     */
    private void removeChildrenAgeView(final int roomPosition) {
        // The view list belongs to this holder and the ages to the room, so each is trimmed by its
        // own size.
        int childrenAgeSize = childrenAgeViews.size();
        // The view list and the stored ages are sized separately, and each is trimmed only if it
        // is non-empty.
        final int agesSize = BookingItemBean.generalBookingBeanList.get(roomPosition).childrenAges.size();
        // 如果不存在儿童年龄，隐藏列表
        if (childrenAgeSize < 1 && agesSize < 1) {
            // Hidden only when a call finds both lists already empty. Removing the last row leaves
            // the container visible but empty.
            llChildrenAgeContainer.setVisibility(View.GONE);
        } else {
            // 否则移除最后一个儿童年龄栏
            if (childrenAgeSize > 0) {
                // The same index is used for the list and the container, which relies on the
                // container holding only these rows, in the same order.
                childrenAgeViews.remove(childrenAgeSize - 1);
                llChildrenAgeContainer.removeViewAt(childrenAgeSize - 1);
            }
            // 移除childrenAges中最后一位儿童，末尾-1
            if (agesSize > 0) {
                // With an int argument, remove works by position, so the last age goes rather than
                // an element equal to agesSize - 1.
                BookingItemBean.generalBookingBeanList.get(roomPosition).childrenAges.remove(agesSize - 1);
            }
        }

    }

    /**
     * 过滤中文和空白字符，有变化时回写输入框
     *
     * @param position
     * @param source
     */
    private void validate(int position, String source) {
        String target = source;
        // The pattern matches runs of CJK Unified Ideographs (U+4E00 to U+9FA5) and whitespace. A
        // field is rewritten only when filtering changes the text.
        target = CommonUtil.filter("[\\u4E00-\\u9FA5\\s]+", target);

        // position is one of the three type codes, not a list index; any other value leaves every
        // field untouched. The codes only need to be distinct. Only this holder's own EditTexts
        // are rewritten.
        switch (position) {
            case ENGLISH_SURNAME_TYPE:
                if (!(source.equals(target))) {
                    // setText fires the field's watcher again, which stores the filtered text and
                    // calls validate with it. That nested call rewrites nothing when filtering
                    // leaves the text unchanged.
                    etEnglishSurname.setText(target);
                    // Puts the cursor after the last character of the rewritten text.
                    etEnglishSurname.setSelection(target.length());
                }
                break;
            case ENGLISH_USERNAME_TYPE:
                if (!(source.equals(target))) {
                    etEnglishUsername.setText(target);
                    etEnglishUsername.setSelection(target.length());
                }
                break;
            case PASSPORT_TYPE:
                if (!(source.equals(target))) {
                    etPassport.setText(target);
                    etPassport.setSelection(target.length());
                }
                break;
            default:
                break;
        }
    }

    /**
     * Stored for the contact-icon click handler, which reads it at tap time, so setting it after a
     * bind still takes effect.
     */
    public void setClickContactListener(BookingAdapter.ClickContactListener clickContactListener) {
        this.clickContactListener = clickContactListener;
    }

    /**
     * Needed before any counter or age change, since every price query goes through this field.
     */
    public void setQueryPriceInfoListener(BookingAdapter.QueryPriceInfoListener queryPriceInfoListener) {
        this.queryPriceInfoListener = queryPriceInfoListener;
    }

}
