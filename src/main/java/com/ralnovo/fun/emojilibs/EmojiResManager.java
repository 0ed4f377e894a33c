/*
 * Provides a bundled emoji pack from a zip in assets, stored under the app's private "auv_emoji"
 * directory. The zip is extracted on a background thread, and the category array JSON and the
 * name-to-emoji map JSON are then parsed into in-memory caches. A resource version kept in
 * preferences is checked when the singleton is built. On a mismatch the zip and array config are
 * deleted, so the next updateAllEmojiRes extracts again. Getters reparse the local files whenever
 * their cache is empty. The flutter_-prefixed JSON files and the root path are returned raw.
 */
package com.ralnovo.fun.emojilibs;

import android.content.Context;
import android.text.TextUtils;

import com.ralnovo.fun.emojilibs.emoji.LavaEmoji;
import com.ralnovo.fun.emojilibs.emoji.LavaEmojiCategory;
import com.dormeria.base.BaseApplication;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import app.time.FileUtils;
import app.time.JsonUtils;
import app.time.ZipUtils;

public class EmojiResManager {
    private static final String CONFIG_FILE_NANME = "chat_emoji_array.json";
    private static final String CONFIG_FILE_NANME_MAP = "chat_emoji_dic.json";
    private static final String FLUTTER_CONFIG_FILE_NANME = "flutter_chat_emoji_array.json";
    private static final String FLUTTER_CONFIG_DIC_FILE_NAME = "flutter_chat_emoji_dic.json";
    private static final String EMOJI_RES_NAME = "chat_emoji_res.zip";
    /**
     * Compared with the stored preference value, which defaults to 0, so a fresh install (0 != 1)
     * always takes the delete path in checkTextBgResVersion.
     */
    private static final int VERSION = 1;

    private static EmojiResManager instance;
    /**
     * getEmojiCategorys hands out this same list, so callers see later reloads; copy-on-write
     * iteration lets a reader iterating during clear and addAll keep its own snapshot.
     */
    private CopyOnWriteArrayList<LavaEmojiCategory> mEmojiResData = new CopyOnWriteArrayList<>();
    private Map<String, LavaEmoji> mEmojiResMap = new HashMap<>();
    private Context mContext;
    /**
     * Set before the extraction thread starts and cleared when it ends, so repeated
     * updateAllEmojiRes calls during extraction start no second thread.
     */
    private boolean isCloudQueryingEmoji = false;

    private EmojiResManager(Context context) {
        mContext = context.getApplicationContext();
        checkTextBgResVersion();
    }

    /**
     * 检查表情资源的版本号，若不一致，删除文件
     */
    private void checkTextBgResVersion() {
        int textBubbleVersion = getEmojiResVersion();
        if (textBubbleVersion != VERSION) {
            // Removing the array config makes isDataDirResOkay return false, and removing the zip
            // forces a fresh asset copy on the next extraction.
            File textBubbleZipFile = new File(getResRootDir(mContext), EMOJI_RES_NAME);
            if (textBubbleZipFile.exists()) {
                textBubbleZipFile.delete();
            }
            File textBubbleConfigFile = getConfigFile();
            if (textBubbleConfigFile.exists()) {
                textBubbleConfigFile.delete();
            }
        }
    }

    private File getConfigFile() {
        return new File(getResRootDir(mContext), CONFIG_FILE_NANME);
    }

    private File getConfigMapFile() {
        return new File(getResRootDir(mContext), CONFIG_FILE_NANME_MAP);
    }

    private static int getEmojiResVersion() {
        return BaseApplication.getInstance().getPreferences().getInt("lava_emoji_res_version", 0);
    }

    private File getFlutterConfigDICFile() {
        return new File(getResRootDir(mContext), FLUTTER_CONFIG_DIC_FILE_NAME);
    }

    private File getFlutterConfigFile() {
        return new File(getResRootDir(mContext), FLUTTER_CONFIG_FILE_NANME);
    }

    /**
     * Synchronized so concurrent first calls build one instance; only the first caller's context
     * is used, reduced to its application context.
     */
    public static synchronized EmojiResManager getInstance(Context context) {
        if (instance == null) {
            instance = new EmojiResManager(context);
        }
        return instance;
    }

    /**
     * Every path helper goes through here, so the directory is created before any file inside it
     * is read or written.
     */
    public static File getResRootDir(Context context) {
        File rootDir = new File(context.getFilesDir(), "auv_emoji");
        if (!rootDir.exists()) {
            rootDir.mkdirs();
        }
        return rootDir;
    }

    /**
     * 判断表情数据是否可用
     *
     * @return 返回true/false
     */
    private boolean isDataDirResOkay() {
        // An empty file counts as missing, which sends updateAllEmojiRes down the extraction path.
        File ConfigFile = getConfigFile();
        return ConfigFile.exists() && ConfigFile.length() > 0;
    }

    /**
     * 查询本地表情数据
     */
    private void queryEmojiCategorys() {
        String json = FileUtils.readFile(getConfigFile().getAbsolutePath());
        if (!TextUtils.isEmpty(json)) {
            try {
                // Cleared before parsing, so if parsing throws the list stays empty and the next
                // getEmojiCategorys call tries again.
                mEmojiResData.clear();
                List<LavaEmojiCategory> data = JsonUtils.fromJsonArray(json, LavaEmojiCategory[].class);
                if (data != null) {
                    // Sorted before addAll, so the single bulk add publishes the already ordered
                    // categories.
                    sortResData(data);
                    mEmojiResData.addAll(data);
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }

        String json2 = FileUtils.readFile(getConfigMapFile().getAbsolutePath());
        if (!TextUtils.isEmpty(json)) {
            try {
                Gson gson = new Gson();
                Map<String, LavaEmoji> mlist = gson.fromJson(json2, new TypeToken<Map<String, LavaEmoji>>() {
                }.getType());
                if (mlist != null) {
                    // The map is replaced wholesale rather than merged, and a null parse result
                    // resets it to an empty map.
                    mEmojiResMap = mlist;
                } else {
                    mEmojiResMap = new HashMap<>();
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 从assets准备表情资源数据
     */
    private void queryTextBgEmojiData() {
        if (isCloudQueryingEmoji) {
            return;
        }
        isCloudQueryingEmoji = true;
        // 从assets拷贝压缩包到应用私有目录中，然后解压
        new Thread() {
            @Override
            public void run() {
                File textBoobleZipFile = new File(getResRootDir(mContext), EMOJI_RES_NAME);
                // The asset is copied only when no zip is present, so an existing zip is unzipped
                // again as is.
                if (!textBoobleZipFile.exists()) {
                    FileUtils.copyAsset(mContext, EMOJI_RES_NAME, textBoobleZipFile.getAbsolutePath());
                }

                ZipUtils.unzip(mContext, textBoobleZipFile, EmojiResManager.getResRootDir(mContext));

                // The cache is loaded and the version recorded only once the array config exists,
                // so a failed unzip leaves the old version and a later call retries.
                if (getConfigFile().exists()) {
                    queryEmojiCategorys();
                    setEmojiResVersion(VERSION);
                }
                isCloudQueryingEmoji = false;
            }

        }.start();
    }

    private static void setEmojiResVersion(int version) {
        BaseApplication.getInstance().getPreferences().edit().putInt("lava_emoji_res_version", version).apply();
    }

    /**
     * 对资源数据进行排序，按照从大到小的顺序
     */
    private void sortResData(List<LavaEmojiCategory> list) {
        // Orders by descending id with nulls placed first; for ids 3, 7, 5, comparing 3 with 7
        // gives 7 - 3 = 4 > 0, so the result is 7, 5, 3.
        Collections.sort(list, (o1, o2) -> {
            if (o1 == null) {
                return -1;
            }
            if (o2 == null) {
                return 1;
            }
            return o2.getId() - o1.getId();
        });
    }

    /**
     * 通过名字获取表情
     */
    public LavaEmoji geItemByEmojiName(String name) {
        // Lazily loads from disk when the map has nothing, so a lookup before updateAllEmojiRes
        // still reads whatever files exist.
        if (mEmojiResMap == null || mEmojiResMap.isEmpty())
            queryEmojiCategorys();
        return mEmojiResMap.get(name);
    }

    /**
     * 获取本地的表情分类数据
     *
     * @return 返回获取到的表情分类数据
     */
    public List<LavaEmojiCategory> getEmojiCategorys() {
        if (mEmojiResData.isEmpty()) {
            queryEmojiCategorys();
        }
        return mEmojiResData;
    }

    public String getPartyEmojiAbsolutePath() {
        return getResRootDir(mContext).getAbsolutePath();
    }

    public String getPartyEmojiArrayJson() {
        return FileUtils.readFile(getFlutterConfigFile().getAbsolutePath());
    }

    public String getPartyEmojiDicJson() {
        return FileUtils.readFile(getFlutterConfigDICFile().getAbsolutePath());
    }

    /**
     * Resolves a path relative to the emoji root, e.g. "a/b.png" becomes
     * <filesDir>/auv_emoji/a/b.png.
     */
    public String getResRealPath(String path) {
        return (new File(getResRootDir(mContext), path)).getAbsolutePath();
    }

    /**
     * 更新所有的资源数据
     */
    public void updateAllEmojiRes() {
        // Extracts from assets when the array config is absent or empty, and otherwise just
        // reloads the caches from the existing files.
        if (!isDataDirResOkay()) {
            queryTextBgEmojiData();
        } else {
            queryEmojiCategorys();
        }
    }


}
