/*
 * Keeps a process-wide, in-memory list of chat users (id, nickname, head image URL) and mirrors it
 * to a serialized file in the app cache. The singleton's constructor queues a load of that file on
 * a single background thread. addUser changes the list at once and queues a rewrite of the whole
 * list on the same thread. Because loading is asynchronous, getUsers may return an empty or
 * partial list right after getInstance. File errors are printed and otherwise ignored, so the list
 * simply starts empty when the file can't be read.
 */
package com.milatec.kubusi.ui.easemob.user;

import android.content.Context;
import android.provider.BaseColumns;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 环信用户信息管理
 */
public final class UserManager {
    /**
     * Volatile so the double-checked lock in getInstance never hands out a partly built
     * instance.
     */
    private static volatile UserManager instance;
    private Context mContext;
    /**
     * Handed out by getUsers and written both by the loader thread and by addUser; a copy-on-write
     * list lets readers iterate while another thread adds.
     */
    private volatile CopyOnWriteArrayList<User> users = new CopyOnWriteArrayList<>();
    private ExecutorService mExecutorService;
    public static final String TAG = "UserManager";

    /**
     * Names for a "users" table and its columns; BaseColumns adds the _ID and _COUNT names.
     */
    public static class FeedEntry implements BaseColumns {
        public static final String TABLE_NAME = "users";
        public static final String KEY_USER_ID = "userId";
        public static final String KEY_NICKNAME = "nickname";
        public static final String KEY_HEAD_URL = "headUrl";
    }

    private UserManager(Context context) {
        // Keeps the application context, so the singleton, which lives as long as the process,
        // holds no Activity.
        mContext = context.getApplicationContext();
        // One thread runs the load and then each save in turn, so no save overlaps another save or
        // the load.
        mExecutorService = Executors.newSingleThreadExecutor();
        obtainUsers();
    }

    /**
     * Only the first caller's context is used; later calls return the same instance whatever
     * context they pass.
     */
    public static UserManager getInstance(Context context) {
        if (instance == null) {
            synchronized (UserManager.class) {
                if (instance == null) {
                    instance = new UserManager(context);
                }
            }
        }
        return instance;
    }

    public void addUser(User user) {
        // Users without an id are neither stored nor saved.
        if (user == null || TextUtils.isEmpty(user.getUserId())) {
            return;
        }

        // indexOf relies on User.equals; on a match the stored object stays in the list and only
        // its head URL and nickname are overwritten.
        int index = users.indexOf(user);
        if (index >= 0) {
            User oldUser = users.get(index);
            oldUser.setHeadUrl(user.getHeadUrl());
            oldUser.setNickname(user.getNickname());
        } else {
            users.add(user);
        }
        // Every accepted add or update rewrites the full file. Serializing the live
        // CopyOnWriteArrayList writes a snapshot of the elements it holds at that moment.
        saveUsersLog(users);
    }

    public CopyOnWriteArrayList<User> getUsers() {
        return users;
    }

    /**
     * Returns User.txt in the cache directory, creating it empty when missing; creation errors are
     * printed and the File is returned anyway.
     */
    private File userLogFile() {
        Log.e(TAG, mContext.getCacheDir().getAbsolutePath() + File.separator + "User.txt");
        File file = new File(mContext.getCacheDir().getAbsolutePath() + File.separator + "User.txt");
        if (!file.exists()) {
            try {
                File parentFile = file.getParentFile();
                if (!parentFile.exists()) {
                    parentFile.mkdirs();
                }
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return file;
    }

    private void saveUsersLog(List<User> users) {
        mExecutorService.execute(() -> {
            try {
                File file = userLogFile();

                ObjectOutputStream outputStream = new ObjectOutputStream(new FileOutputStream(file));
                outputStream.writeObject(users);
                outputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        });
    }

    private void obtainUsers() {
        mExecutorService.execute(() -> {
            File file = userLogFile();
            List<User> userList;

            try (FileInputStream fileInputStream = new FileInputStream(file);
                 ObjectInputStream objectInputStream = new ObjectInputStream(fileInputStream)) {
                // A freshly created, empty file makes the ObjectInputStream constructor throw
                // EOFException, which lands in the IOException catch, so a first run loads
                // nothing.
                Object readObject = objectInputStream.readObject();

                if (readObject == null) {
                    return;
                }

                userList = (List<User>) readObject;
                if (userList.isEmpty()) {
                    return;
                }

                // addAllAbsent skips users already present by equals, so anyone added through
                // addUser before this load finishes keeps the in-memory values.
                users.addAllAbsent(userList);
                Log.e(TAG, users.toString());
            } catch (IOException e) {
                e.printStackTrace();
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        });
    }
}
