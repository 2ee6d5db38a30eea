/*
 * Tests the post cache through its content provider: PostCache writes rows tagged with a list's
 * API key, and rows() counts them back by querying the provider with that key as the selection
 * argument. The single test is one ordered sequence, so each assertion depends on every write
 * before it. The Robolectric application context supplies the content resolver for both the writes
 * and the queries.
 */
package com.taltevo.android.cache;

import android.content.Context;
import android.database.Cursor;

import com.taltevo.android.cache.provider.CacheProvider;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.forum.PostDTO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;

import static org.junit.Assert.assertEquals;

/** J0.8: the local cache that lists read: a first page replaces a list's rows, later pages add to them, other lists stay. */
@RunWith(RobolectricTestRunner.class)
public class PostCacheTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Builds a PostDTO by parsing JSON, so only id, forum id and subject are set; for example,
     * post(3) has id 3 and a subject ending in 3.
     */
    private static PostDTO post(long id) {
        return GsonHelper.fromJson("{\"id\":" + id + ",\"forumId\":1001,\"subject\":\"帖子" + id + "\"}", PostDTO.class);
    }

    /**
     * Counts the rows whose API-key column equals apiKey. The cursor is closed once its count is
     * read.
     */
    private int rows(String apiKey) {
        Cursor cursor = context.getContentResolver().query(CacheProvider.CacheUri.CONTENT_POST, null,
                PostCache.KEY_API_KEY + " = ?", new String[]{apiKey}, null);
        int count = cursor.getCount();
        cursor.close();
        return count;
    }

    @Test
    public void firstPageReplacesLaterPagesAdd() {
        PostCache.updateAll(context, "list-a", Arrays.asList(post(1), post(2)));
        PostCache.updateAll(context, "list-b", Collections.singletonList(post(9)));
        PostCache.incrementUpdate(context, "list-a", Collections.singletonList(post(3)));
        // list-a holds 2 rows from updateAll plus 1 from incrementUpdate, which makes 3; the
        // list-b write in between leaves list-a as it was.
        assertEquals(3, rows("list-a"));
        PostCache.updateAll(context, "list-a", Collections.singletonList(post(4)));
        // A one-post first page replaces all 3 earlier rows of list-a, while list-b still keeps
        // its single row.
        assertEquals(1, rows("list-a"));
        assertEquals(1, rows("list-b"));
        // A null list passed to updateAll clears list-a completely, leaving 0 rows.
        PostCache.updateAll(context, "list-a", null);
        assertEquals(0, rows("list-a"));
    }
}
