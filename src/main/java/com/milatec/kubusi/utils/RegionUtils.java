/*
 * Caches the region list both in memory and as a serialized file under the app cache directory.
 * saveRegion writes the whole list to the file with Java serialization and empties the memory
 * copy. getRegion returns the memory copy when it has items and otherwise fills it from that file.
 * The shared instance owns the in-memory list, so every getRegion caller receives the same list
 * object.
 */
package com.milatec.kubusi.utils;

import android.content.Context;

import com.milatec.kubusi.bean.system.GetRegionBean;
import com.milatec.tab.toolkit.ListUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 地区数据 管理工具
 */

public class RegionUtils {

    private static volatile RegionUtils instance;

    /**
     * Path relative to context.getCacheDir(); both methods build the same absolute file from it.
     */
    private final String mFilePath = "region/RegionList.txt";
    /**
     * Empty means not loaded yet; getRegion treats any non-empty content as the current data.
     */
    List<GetRegionBean> regionBeans = new ArrayList<>();

    private RegionUtils() {
    }

    public static RegionUtils getInstance() {
        if (instance == null) {
            synchronized (RegionUtils.class) {
                if (instance == null) {
                    instance = new RegionUtils();
                }
            }
        }
        return instance;
    }

    /**
     * 保存地区数据对象
     *
     * @param context    上下文
     * @param regionBeans 对象数据
     */
    public void saveRegion(Context context, List<GetRegionBean> regionBeans) {
        File cacheDir = context.getCacheDir();
        File file = new File(cacheDir.getAbsolutePath() + File.separator + mFilePath);
        if (!file.exists()) {
            try {
                File parentFile = file.getParentFile();
                // Creates missing folders first, since createNewFile fails when the parent
                // directory does not exist; failures are only printed.
                if (!parentFile.exists()) parentFile.mkdirs();
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        try {
            // Overwrites the file with the full list each time; an IOException skips the cache
            // clear below, leaving the old memory copy in place.
            ObjectOutputStream outputStream = new ObjectOutputStream(new FileOutputStream(file));
            outputStream.writeObject(regionBeans);
            outputStream.close();
            // Clears the in-memory cache so the next read loads the saved file.
            this.regionBeans.clear();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取地区数据对象
     *
     * @param context 上下文
     * @return 对象数据
     */
    public List<GetRegionBean> getRegion(Context context) {
        // An empty cache is not trusted, so an empty saved list causes a file read on every call.
        if (!ListUtils.isEmpty(regionBeans)) return regionBeans;
        File cacheDir = context.getCacheDir();
        File file = new File(cacheDir.getAbsolutePath() + File.separator + mFilePath);
        // Without a saved file the empty field list is returned, not null.
        if (!file.exists()) return regionBeans;
        try (FileInputStream fileStream = new FileInputStream(file);
             ObjectInputStream inputStream = new ObjectInputStream(fileStream)) {
            Object o = inputStream.readObject();
            if (null != o) {
                @SuppressWarnings("unchecked") List<GetRegionBean> regionBeans = (List<GetRegionBean>) o;
                // Appends to the field list instead of replacing it; this works because the method
                // only gets here when the field is empty.
                this.regionBeans.addAll(regionBeans);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }

        // Returns the field list, not the local from the try block; after a read failure it is
        // still empty.
        return regionBeans;
    }
}
