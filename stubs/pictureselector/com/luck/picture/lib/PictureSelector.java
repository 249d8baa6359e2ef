// Stand-in for PictureSelector 2 (com.luck.picture.lib, not served here): picks media through
// Android's own content picker (see PictureSelectionModel) and reads the picker's result into
// LocalMedia objects whose path is a file path: a file:// item keeps its path, a content:// item
// is copied into the app's cache directory (picture_selector/) and that copy's path is used.
// Previews open the file in whatever app views its type (ACTION_VIEW), when one is installed.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.ClipData;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

public final class PictureSelector {

    private static final String DEFAULT_IMAGE_TYPE = "image/jpeg";

    /** The app context and the options of the last pick, read back by obtainMultipleResult. */
    private static Context sAppContext;
    private static int sMaxSelectNum = Integer.MAX_VALUE;
    private static List<LocalMedia> sSelectionMedia = new ArrayList<>();

    private final Activity mActivity;

    private PictureSelector(Activity activity) {
        mActivity = activity;
    }

    public static PictureSelector create(Activity activity) {
        sAppContext = activity.getApplicationContext();
        return new PictureSelector(activity);
    }

    Activity getActivity() {
        return mActivity;
    }

    static void setPending(int maxSelectNum, List<LocalMedia> selectionMedia) {
        sMaxSelectNum = maxSelectNum > 0 ? maxSelectNum : Integer.MAX_VALUE;
        sSelectionMedia = new ArrayList<>(selectionMedia);
    }

    public PictureSelectionModel openGallery(int mimeType) {
        return new PictureSelectionModel(this, mimeType);
    }

    /**
     * 预览图片；directory（长按保存的目录）在这里不用
     */
    public void externalPicturePreview(int position, String directory, List<LocalMedia> medias) {
        // Only the item at position is shown, in an outside viewer app; the library's own preview
        // screen lets the user page through the whole list.
        LocalMedia media = medias.get(position);
        view(media.getPath(), media.getPictureType() != null ? media.getPictureType() : "image/*");
    }

    /**
     * The library plays video and audio in its own screens; here both go to whatever outside app
     * handles the type, and nothing happens when none does.
     */
    public void externalPictureVideo(String path) {
        view(path, "video/*");
    }

    public void externalPictureAudio(String path) {
        view(path, "audio/*");
    }

    private void view(String path, String type) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(new File(path)), type);
        if (intent.resolveActivity(mActivity.getPackageManager()) != null) {
            mActivity.startActivity(intent);
        }
    }

    /**
     * Reads the picker's result. The media chosen before the pick come first, as many as
     * maxSelectNum leaves room for next to the new ones; then the new ones, at most maxSelectNum.
     */
    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        List<LocalMedia> picked = new ArrayList<>();
        if (data == null) {
            return picked;
        }
        List<Uri> uris = new ArrayList<>();
        // The library's own activity hands back the chosen list in an intent extra; this reads the
        // system picker's Uris instead, from ClipData when several were chosen, else from getData.
        ClipData clipData = data.getClipData();
        if (clipData != null) {
            for (int i = 0; i < clipData.getItemCount(); i++) {
                Uri uri = clipData.getItemAt(i).getUri();
                if (uri != null) {
                    uris.add(uri);
                }
            }
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        for (int i = 0; i < uris.size() && picked.size() < sMaxSelectNum; i++) {
            LocalMedia media = toLocalMedia(uris.get(i), i);
            if (media != null) {
                picked.add(media);
            }
        }
        List<LocalMedia> result = new ArrayList<>();
        for (LocalMedia old : sSelectionMedia) {
            if (result.size() + picked.size() >= sMaxSelectNum) {
                break;
            }
            if (old != null && !containsPath(picked, old.getPath())) {
                result.add(old);
            }
        }
        result.addAll(picked);
        return result;
    }

    private static boolean containsPath(List<LocalMedia> medias, String path) {
        for (LocalMedia media : medias) {
            if (media.getPath() != null && media.getPath().equals(path)) {
                return true;
            }
        }
        return false;
    }

    private static LocalMedia toLocalMedia(Uri uri, int index) {
        String scheme = uri.getScheme();
        if (scheme == null || ContentResolver.SCHEME_FILE.equals(scheme)) {
            String path = uri.getPath();
            return new LocalMedia(path, typeOfName(path, DEFAULT_IMAGE_TYPE));
        }
        if (!ContentResolver.SCHEME_CONTENT.equals(scheme) || sAppContext == null) {
            return null;
        }
        ContentResolver resolver = sAppContext.getContentResolver();
        String type;
        try {
            type = resolver.getType(uri);
        } catch (IllegalArgumentException e) {
            // 提供者不认识这个 Uri 时按文件名判断类型
            type = null;
        }
        if (type == null) {
            type = typeOfName(uri.getLastPathSegment(), DEFAULT_IMAGE_TYPE);
        }
        File dir = new File(sAppContext.getCacheDir(), "picture_selector");
        if (!dir.isDirectory() && !dir.mkdirs()) {
            return null;
        }
        File file = new File(dir, System.currentTimeMillis() + "_" + index + extensionOf(uri, type));
        try (InputStream in = resolver.openInputStream(uri)) {
            if (in == null) {
                return null;
            }
            try (OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
            }
        } catch (IOException | SecurityException e) {
            file.delete();
            return null;
        }
        return new LocalMedia(file.getAbsolutePath(), type);
    }

    private static String typeOfName(String name, String fallback) {
        if (name == null) {
            return fallback;
        }
        String type = URLConnection.guessContentTypeFromName(name);
        return type != null ? type : fallback;
    }

    private static String extensionOf(Uri uri, String type) {
        String name = uri.getLastPathSegment();
        if (name != null) {
            int dot = name.lastIndexOf('.');
            if (dot >= 0 && dot < name.length() - 1 && name.indexOf('/', dot) < 0) {
                return name.substring(dot);
            }
        }
        String ext = MimeTypeMap.getSingleton().getExtensionFromMimeType(type);
        return "." + (ext != null ? ext : "jpg");
    }
}
