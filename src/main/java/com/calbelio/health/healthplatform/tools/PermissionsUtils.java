/*
 * Holds request codes and permission arrays for runtime permission requests, one set for placing
 * phone calls and two for external storage.
 */
package com.calbelio.health.healthplatform.tools;

import android.Manifest;

//动态拨打电话
public class PermissionsUtils {
    public static final int REQUEST_EXTERNAL_PHONE = 200;
    public static String[] PERMISSIONS_PHONE = {
            Manifest.permission.CALL_PHONE
    };

    public static final int REQUEST_WRITE_EXTERNAL_STORAGE = 200;
    public static String[] PERMISSIONS_STIRAGE = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.MOUNT_UNMOUNT_FILESYSTEMS
    };

    /**
     * Requests storage writing alone, without the mount permission included in
     * PERMISSIONS_STIRAGE.
     */
    public static String[] WRITE_EXTERNAL_STORAGE = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };




}
