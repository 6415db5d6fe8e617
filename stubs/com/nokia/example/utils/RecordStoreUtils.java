/*
 * Stand-in for the com.nokia.example.utils record store helper, which no registry serves: one
 * record a store, over javax.microedition.rms.
 */
package com.nokia.example.utils;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

public class RecordStoreUtils {

    /** The record kept under name, or null when there is no such store or it holds nothing. */
    public static byte[] load(String name) {
        try {
            RecordStore store = RecordStore.openRecordStore(name, false);
            try {
                return store.getNumRecords() == 0 ? null : store.getRecord(1);
            } finally {
                store.closeRecordStore();
            }
        } catch (RecordStoreException e) {
            return null;
        }
    }

    public static void save(String name, byte[] data) {
        try {
            RecordStore store = RecordStore.openRecordStore(name, true);
            try {
                if (store.getNumRecords() == 0) {
                    store.addRecord(data, 0, data.length);
                } else {
                    store.setRecord(1, data, 0, data.length);
                }
            } finally {
                store.closeRecordStore();
            }
        } catch (RecordStoreException e) {
            System.out.println("Exception saving " + name + " : " + e);
        }
    }
}
