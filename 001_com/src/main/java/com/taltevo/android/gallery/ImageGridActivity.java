package com.taltevo.android.gallery;

import android.content.Intent;
import android.os.Bundle;

import com.taltevo.android.gallery.module.Image;
import com.taltevo.android.sdk.widget.multiimagechooser.FileTraversal;

import java.util.ArrayList;

/**
 * The image grid of ImageChooserActivity: the folder's images come as "fileKeyList" and the limit
 * as "requestNum"; shown and returned as ImageChooserGridActivity does.
 */
public class ImageGridActivity extends ImageChooserGridActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Intent intent = getIntent();
        ArrayList<Image> images = intent.getParcelableArrayListExtra("fileKeyList");
        FileTraversal traversal = new FileTraversal();
        if (images != null) {
            for (Image image : images) {
                traversal.filecontent.add(image.urlPath);
            }
        }
        intent.putExtra("data", traversal);
        intent.putExtra("img_request_num", intent.getIntExtra("requestNum", 9));
        super.onCreate(savedInstanceState);
    }
}
