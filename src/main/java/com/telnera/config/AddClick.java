/*
 * Callback contract for changing child ids by position, toggling a view and uploading an image.
 */
package com.telnera.config;

public interface AddClick {
    void addChildId(int parentId, int childId, int listPosition);
    void deleteChildId(int parentId, int childId, int listPosition);
    void showview(int view, boolean isWrite);
    void uploadImg(int position);
}
