/*
 * Exports the app's private databases and shared preferences to a developer folder on external
 * storage, and deletes those exports again. A lazily created singleton holds one Context, which it
 * uses for toasts, database lookups and string resources. Write methods create the target folder
 * and then pass each source file through a private byte copier. Delete methods walk directories
 * depth-first, and log text is appended to one file that starts over once it passes 1 MB.
 */
package com.taltevo.android.developer;

import android.content.Context;
import android.os.Environment;

import com.taltevo.android.R;
import com.taltevo.android.manager.FileManager;
import com.taltevo.android.manager.ToastManager;
import com.taltevo.android.tools.CrashHandler;
import com.taltevo.android.tools.StaticUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class Controller {

    /**
     * Created on the first getInstance call and then kept, so the Context passed on that first
     * call is the one every later call uses.
     */
    private static Controller sController;
    
    private static final String TAG = Controller.class.getSimpleName();
    private static final String IN_PATH_CARSH = CrashHandler.OUT_PATH;
    /**
     * Root of every export path below, so deleting it in delAll also removes the database,
     * preference and crash exports and the base log.
     */
    private static final String OUT_PATH_DIR = Environment.getExternalStorageDirectory().getAbsolutePath() + "/taltevo/Android_Chuneng/developer";
    private static final String OUT_PATH_DB = OUT_PATH_DIR + "/database";
    private static final String OUT_PATH_SHARED_PREFS = OUT_PATH_DIR + "/shared_prefs";
    private static final String OUT_PATH_CARSH = OUT_PATH_DIR + "/carsh";
    public static final String OUT_PATH_BASE_LOG = OUT_PATH_DIR + "/baselog.txt";
    
    private final Context context;

    /**
     * Double-checked lock: the outer null test skips locking once the instance exists, and the
     * inner test stops two threads that both passed the outer test from each building one. Context
     * arguments on later calls are ignored.
     */
    public static Controller getInstance(Context context) {
        if (null == sController) {
            synchronized (Controller.class) {
                if (null == sController) {
                    sController = new Controller(context);
                }
            }
        }

        return sController;
    }

    private Controller(Context context) {
        this.context = context;
    }
    
    public String getServer() {
        return StaticUtils.getServerBase();
    }

    public void delAll() {
        delFile(new File(IN_PATH_CARSH));
        delFile(new File(OUT_PATH_DIR));
        ToastManager.showToastShort(context, context.getString(R.string.developer_controller_delete_all));
    }

    // Copies a single file to out, or a directory's contents recursively into out
    private void copyFile(File file, File out) {
        // For a directory, each child file is copied under out with the same name, and each child
        // directory gets a matching folder before recursing, because copy does not create parent
        // folders; for example dir/a/b.xml becomes out/a/b.xml.
        if (!file.isFile()) {
            File[] files = file.listFiles();
            // listFiles gives null when the path is missing or unreadable, and then nothing is
            // copied.
            if (files == null) {
                return;
            }
            for(File f : files) {
                if (f.isFile()) {
                    copy(f.toString(), out.toString() + "/" + f.getName());
                } else {
                    File outFile = new File(out.toString() + "/" + f.getName());
                    outFile.mkdirs();
                    copyFile(f, outFile);
                }
            }
        } else {
            copy(file.toString(), out.toString());
        }
    }

    public void delOutDB() {
        File file = new File(OUT_PATH_DB);
        delFile(file);
        ToastManager.showToastShort(context, context.getString(R.string.developer_controller_delete_out_database));
    }

    private void delFile(File file) {
        // Children are removed first because File.delete only removes an empty directory.
        if (file.isDirectory()) {
            File[] childFileList = file.listFiles();
            for(File childFile : childFileList){
                delFile(childFile);
            }
        }
        // Returns false rather than throwing when the path is already gone.
        file.delete();
        
        ELog.d(TAG, "delFile file:" + file);
    }

    public void writeOutDB() {
        // Names of the app's private databases; each one is copied flat into the export folder
        // under its own name.
        String[] dbs = context.databaseList();
        File out = new File(OUT_PATH_DB);
        out.mkdirs();

        for (String database : dbs) {
            File si = context.getDatabasePath(database);
            String path = si.getPath();
            copy(path, out + "/" + database);
        }

        ToastManager.showToastShort(context, context.getString(R.string.developer_controller_write_out_database));
    }

    public void delOutSharedPrefs() {
        File file = new File(OUT_PATH_SHARED_PREFS);
        delFile(file);
        ToastManager.showToastShort(context, context.getString(R.string.developer_controller_delete_out_sharedprefs));
    }

    public void writeOutSharedPrefs() {
        File output = new File(OUT_PATH_SHARED_PREFS);
        output.mkdirs();
        // Fixed absolute source path, not derived from the context.
        File shared_prefs = new File("/data/data/com.taltevo.android.chuneng.park/shared_prefs");
        copyFile(shared_prefs, output);
        ToastManager.showToastShort(context, context.getString(R.string.developer_controller_write_out_sharedprefs));
    }
    
    public void writeOutLog(String content) {
        File file = new File(OUT_PATH_BASE_LOG);
        // Creates the export root before FileManager appends, since the first write may come
        // before any other export.
        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }

        // Start a fresh log once it grows beyond 1 MB
        if (file.exists() && file.length() > (1L * 1024 * 1024)) {
            file.delete();
        }

        FileManager.addContentToFile(file.getPath(), content);
    }

    private void copy(String src, String dis) {
        
        ELog.d(TAG, "copy from:" + src + ", to:" + dis);
        
        InputStream in = null;
        FileOutputStream out = null;
        try {
            in = new FileInputStream(src);
            if (null != in) {
                out = new FileOutputStream(dis);
                int len = 0;
                // Copies in 1024-byte chunks; the last read may fill only len bytes, so only that
                // many are written.
                byte[] buffer = new byte[1024];
                while ((len = in.read(buffer)) != -1) {
                    out.write(buffer, 0, len);
                }
            }

            out.flush();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Each stream is closed in its own try, so a failure closing the output still lets the
            // input be closed.
            if (null != out) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            if (null != in) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

    }
    
    /**
     * Lets other classes find the export folders without building the paths themselves.
     */
    public static String getOutPathDb(){
        return Controller.OUT_PATH_DB;
    }
    
    public static String getOutPathSharedPrefs(){
        return Controller.OUT_PATH_SHARED_PREFS;
    }
}
