/*
 * Builds a SpannableString from the text and marks every occurrence of each given word with a
 * ClickableSpan. Each span leaves both drawing and taps to the matching handler. One overload
 * first puts ImageSpans over the regular-expression matches. show then sets the text with
 * LinkMovementMethod, without which the clickable spans would get no taps. The word and handler
 * arrays are paired by index.
 */
package com.raldadex.utils;

import android.graphics.Paint;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.TextView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Sets a text with some words styled and tappable, each by its own handler.
 */
public class SpanTextViewUtils {

    /** Styles one highlighted word and handles a tap on it. */
    public interface MatchStringInterface {
        void setOnClick(View widget, String text);

        void setPaintStyle(Paint paint);
    }

    /**
     * Shows the text in the view; every occurrence of matchStrings[i] is styled and handled by
     * matchInterfaces[i].
     */
    public static void setSpanText(String text, String[] matchStrings, TextView textView,
                                   MatchStringInterface[] matchInterfaces) {
        SpannableString spannable = new SpannableString(text);
        addClickSpans(spannable, matchStrings, matchInterfaces);
        show(textView, spannable);
    }

    /**
     * Like the other setSpanText, and also draws the drawable in place of every match of the
     * regular expression imageRegex.
     */
    public static void setSpanText(String text, TextView textView, String imageRegex, int drawableId,
                                   String[] matchStrings, MatchStringInterface[] matchInterfaces) {
        SpannableString spannable = new SpannableString(text);
        // Matches are searched in the original text, and imageRegex is compiled again on each
        // call.
        Matcher matcher = Pattern.compile(imageRegex).matcher(text);
        while (matcher.find()) {
            // Each match gets its own ImageSpan, and the drawable is drawn in place of the matched
            // characters.
            spannable.setSpan(new ImageSpan(textView.getContext(), drawableId), matcher.start(), matcher.end(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // Click spans are added after the image spans, so a word inside an image match gets both.
        addClickSpans(spannable, matchStrings, matchInterfaces);
        show(textView, spannable);
    }

    private static void addClickSpans(SpannableString spannable, String[] matchStrings,
                                      MatchStringInterface[] matchInterfaces) {
        String text = spannable.toString();
        // Pairing stops at the shorter array, so extra words or handlers are ignored.
        for (int i = 0; i < matchStrings.length && i < matchInterfaces.length; i++) {
            final String match = matchStrings[i];
            final MatchStringInterface handler = matchInterfaces[i];
            // An empty word is skipped, since indexOf would keep matching it at the same position
            // and the loop would never advance.
            if (match == null || match.isEmpty()) {
                continue;
            }
            // The search resumes after the end of the previous match, so occurrences do not
            // overlap: in "aaaa" the word "aa" is found at 0 and 2.
            for (int start = text.indexOf(match); start >= 0; start = text.indexOf(match, start + match.length())) {
                spannable.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        // The handler gets the matched word, not the position of the occurrence
                        // that was tapped.
                        handler.setOnClick(widget, match);
                    }

                    @Override
                    public void updateDrawState(TextPaint paint) {
                        // The handler alone decides the look: no default link colour or underline.
                        handler.setPaintStyle(paint);
                    }
                }, start, start + match.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
    }

    private static void show(TextView textView, SpannableString spannable) {
        textView.setText(spannable);
        // LinkMovementMethod routes touch events on the text to the ClickableSpans.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }
}
