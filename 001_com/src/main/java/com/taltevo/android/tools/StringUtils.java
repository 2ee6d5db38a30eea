package com.taltevo.android.tools;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.text.Html;
import android.text.SpannableString;
import android.text.style.URLSpan;
import android.text.util.Linkify;

public class StringUtils {

    /** A link and the range of text it covers. */
    public static class URLSpanModel {
        private final URLSpan urlSpan;
        private final int startPoint;
        private final int endPoint;

        public URLSpanModel(URLSpan urlSpan, int startPoint, int endPoint) {
            this.urlSpan = urlSpan;
            this.startPoint = startPoint;
            this.endPoint = endPoint;
        }

        public URLSpan getUrlSpan() {
            return urlSpan;
        }

        public int getStartPoint() {
            return startPoint;
        }

        public int getEndPoint() {
            return endPoint;
        }
    }

    /** A post's text to show: its HTML entities and line breaks turned into plain text. */
    public static CharSequence transferred(FragmentActivity activity, String content) {
        if (content == null) {
            return "";
        }
        return Html.fromHtml(content.replace("\n", "<br>")).toString();
    }

    /** The text without its HTML tags and entities of space. */
    public static String stripTags(String html) {
        if (html == null) {
            return "";
        }
        return html.replaceAll("<[^>]*>", "").replace("&nbsp;", " ");
    }

    /** Marks the web addresses, mail addresses and phone numbers in the text as links. */
    public static SpannableString getSpannableContent(Context context, SpannableString text) {
        Linkify.addLinks(text, Linkify.WEB_URLS | Linkify.EMAIL_ADDRESSES | Linkify.PHONE_NUMBERS);
        return text;
    }
}
