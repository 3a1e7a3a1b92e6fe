/*
 * Builds the whole review row in code, with no layout file. The constructor lays out a header row,
 * with the avatar beside a column of name and stars, over the review text. initData then fills
 * those four views from one RatesEntity, and a reused row can simply be given the next review.
 */
package com.raldadex.view;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.raldadex.travel.http.response.TravelHouseDetailBean;

/**
 * One review on the house page: the reviewer's avatar and name, the stars given, and the text.
 */
public class RateItemView extends LinearLayout {
    private final RoundedImageView avatar;
    private final TextView name;
    private final RatingBar stars;
    private final TextView content;

    public RateItemView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        // Sizes are given in dp and turned into pixels by the screen density; at density 2, 15 dp
        // gives 30 px of padding and the avatar is 72 px square.
        float density = getResources().getDisplayMetrics().density;
        int padding = (int) (15 * density);
        // The bottom gets no padding, so rows stacked in a list sit apart by the top padding only.
        setPadding(padding, padding, padding, 0);

        LinearLayout header = new LinearLayout(context);
        header.setOrientation(HORIZONTAL);
        header.setGravity(Gravity.CENTER_VERTICAL);
        // A square RoundedImageView, so the avatar is clipped to a circle.
        avatar = new RoundedImageView(context);
        int avatarSize = (int) (36 * density);
        header.addView(avatar, new LayoutParams(avatarSize, avatarSize));

        LinearLayout nameAndStars = new LinearLayout(context);
        nameAndStars.setOrientation(VERTICAL);
        // Half the padding, 15 px at density 2, sets the name and stars apart from the avatar.
        nameAndStars.setPadding(padding / 2, 0, 0, 0);
        name = new TextView(context);
        name.setTextColor(0xFF333333);
        name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        nameAndStars.addView(name);
        // The small rating bar style is needed because a plain RatingBar draws stars too large for
        // this row; as an indicator it only shows a score and takes no touch.
        stars = new RatingBar(context, null, android.R.attr.ratingBarStyleSmall);
        stars.setIsIndicator(true);
        stars.setNumStars(5);
        // With a step of 0.5 a score of 3.5 shows three and a half stars, and finer scores are
        // rounded to the nearest half.
        stars.setStepSize(0.5f);
        nameAndStars.addView(stars, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        header.addView(nameAndStars);
        addView(header);

        content = new TextView(context);
        content.setTextColor(0xFF666666);
        content.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        content.setPadding(0, padding / 2, 0, 0);
        addView(content);
    }

    /**
     * Shows one review.
     */
    public void initData(TravelHouseDetailBean.DataEntity.RatesEntity ratesEntity) {
        // The avatar loads from its URL asynchronously through Universal Image Loader's shared
        // instance, so the picture may appear after the text.
        ImageLoader.getInstance().displayImage(ratesEntity.getUser_avatar(), avatar);
        name.setText(ratesEntity.getUser_name());
        // Through a string, as the house page reads its scores, so any numeric star type works.
        stars.setRating(Float.valueOf("" + ratesEntity.getStar()));
        content.setText(ratesEntity.getContent());
    }
}
