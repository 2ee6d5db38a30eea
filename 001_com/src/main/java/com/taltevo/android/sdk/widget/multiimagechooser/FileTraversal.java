/*
 * A Parcelable folder entry holding a name and the paths of its images, so it can be passed in an
 * Intent or Bundle. writeToParcel and the Parcel constructor must keep the same order, name and
 * then list.
 */
package com.taltevo.android.sdk.widget.multiimagechooser;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * One folder of images: its name and the paths of the images in it.
 */
public class FileTraversal implements Parcelable {
    public String filename;
    /**
     * Initialised here because readStringList fills an existing list. Field initialisers run
     * before the constructor body.
     */
    public List<String> filecontent = new ArrayList<>();

    public FileTraversal() {
    }

    protected FileTraversal(Parcel in) {
        filename = in.readString();
        in.readStringList(filecontent);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(filename);
        dest.writeStringList(filecontent);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The Parcelable contract requires a static CREATOR field to rebuild instances.
     */
    public static final Creator<FileTraversal> CREATOR = new Creator<FileTraversal>() {
        @Override
        public FileTraversal createFromParcel(Parcel in) {
            return new FileTraversal(in);
        }

        @Override
        public FileTraversal[] newArray(int size) {
            return new FileTraversal[size];
        }
    };
}
