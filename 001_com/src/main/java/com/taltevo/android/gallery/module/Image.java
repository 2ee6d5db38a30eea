/*
 * Parcelable holder of an image's file name and path, which gallery screens pass in intent extras;
 * callers here read only urlPath.
 */
package com.taltevo.android.gallery.module;

import android.os.Parcel;
import android.os.Parcelable;

public class Image implements Parcelable {
    public String fileName;
    public String urlPath;

    public Image() {
    }

    public Image(String urlPath) {
        this.urlPath = urlPath;
    }

    public Image(String fileName, String urlPath) {
        this.fileName = fileName;
        this.urlPath = urlPath;
    }

    /**
     * Reads fileName then urlPath, the same order writeToParcel writes them; the two methods must
     * change together.
     */
    protected Image(Parcel in) {
        fileName = in.readString();
        urlPath = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(fileName);
        dest.writeString(urlPath);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Image> CREATOR = new Creator<Image>() {
        @Override
        public Image createFromParcel(Parcel in) {
            return new Image(in);
        }

        @Override
        public Image[] newArray(int size) {
            return new Image[size];
        }
    };
}
