/*
 * Keeps profile fields only in memory, and its note name, avatar and friend-list calls read or
 * change the shared in-memory store, with callbacks posted to the main thread, where the SDK
 * itself asks its server.
 */
package cn.jpush.im.android.api.model;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;

import cn.jpush.im.android.api.callback.GetAvatarBitmapCallback;
import cn.jpush.im.android.d.k;
import cn.jpush.im.android.e.d;
import cn.jpush.im.api.BasicCallback;

/**
 * Stand-in for the IM SDK's user. One record per user lives in the shared in-memory store
 * (cn.jpush.im.android.b.h); the note name is the logged-in user's note for this user.
 */
public abstract class UserInfo {
    public enum Gender { male, female, unknown }

    public enum Field { nickname, signature, gender, all }

    private final String userName;
    private final long userID;
    private String nickname = "";
    private String signature = "";
    private Gender gender = Gender.unknown;
    protected File avatar;

    protected UserInfo(String userName, long userID) {
        this.userName = userName;
        this.userID = userID;
    }

    public String getUserName() {
        return userName;
    }

    public long getUserID() {
        return userID;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public Gender getGender() {
        return gender;
    }

    public void setGender(Gender gender) {
        this.gender = gender;
    }

    public String getNotename() {
        String note = k.me == null ? null : k.me.friends.get(userName);
        return note == null ? "" : note;
    }

    /** Note name, else nickname, else user name. */
    public String getDisplayName() {
        String name = getNotename();
        if (name.isEmpty()) {
            name = nickname;
        }
        return name.isEmpty() ? userName : name;
    }

    public File getAvatarFile() {
        return avatar;
    }

    public void getAvatarBitmap(GetAvatarBitmapCallback callback) {
        // Only a local avatar file is decoded; with none set the callback reports failure, where
        // the SDK would download the picture.
        Bitmap bitmap = avatar == null ? null : BitmapFactory.decodeFile(avatar.getPath());
        d.a(() -> callback.gotResult(bitmap == null ? 871303 : 0, bitmap == null ? "no avatar" : "", bitmap));
    }

    public void updateNoteName(String noteName, BasicCallback callback) {
        if (k.me.friends.containsKey(userName)) {
            k.me.friends.put(userName, noteName);
            d.a(callback, 0, "");
        } else {
            d.a(callback, 871317, "user not friend");
        }
    }

    /** Friendship is mutual here, so both sides lose it. */
    public void removeFromFriendList(BasicCallback callback) {
        if (k.me.friends.remove(userName) != null) {
            k.users.get(userName).friends.remove(k.me.getUserName());
            d.a(callback, 0, "");
        } else {
            d.a(callback, 871317, "user not friend");
        }
    }
}
