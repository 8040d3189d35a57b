/*
 * Declares nothing but the callback type, which receives the picked row's position as an int.
 */
package com.calbelio.health.healthplatform.adapter;

/**
 * Drop-down list choices report the picked row through IOnItemSelectListener.
 */
public class SpnAdapter {

    public interface IOnItemSelectListener {
        void onItemClick(int pos);
    }
}
