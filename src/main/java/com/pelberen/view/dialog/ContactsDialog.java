/*
 * Contact picker built on PickListDialog. names() maps the held contact list to display names each
 * time the dialog is shown, and onPick forwards the tapped index to the listener. The list
 * reference is stored, not copied, so entries the caller adds after construction appear on the
 * next show.
 */
package com.pelberen.view.dialog;

import android.content.Context;
import android.view.View;

import com.pelberen.model.DetailOftenContactData;

import java.util.ArrayList;
import java.util.List;

/**
 * 常用联系人选择：列出联系人姓名（列表由页面在请求返回后原地填充），点一项把下标交给监听
 */
public class ContactsDialog extends PickListDialog {

    public interface ContactSelectListener {
        default void onContactSelect(View v, int clickPosition) {
        }

        default void onContactSelected(View v, int position) {
        }
    }

    private final List<DetailOftenContactData.DataEntity> mContacts;
    private ContactSelectListener mListener;

    public ContactsDialog(Context context, List<DetailOftenContactData.DataEntity> contacts) {
        super(context, "常用联系人");
        mContacts = contacts;
    }

    public void setContactSelectListener(ContactSelectListener listener) {
        mListener = listener;
    }

    public void setOnContactSelectListener(ContactSelectListener listener) {
        mListener = listener;
    }

    @Override
    List<String> names() {
        List<String> names = new ArrayList<>();
        for (DetailOftenContactData.DataEntity contact : mContacts) {
            names.add(contact.getName());
        }
        return names;
    }

    @Override
    void onPick(View v, int position) {
        if (mListener != null) {
            // The position indexes the list as it stood at the last show. Both callbacks receive
            // it in this order, and the dialog stays open.
            mListener.onContactSelect(v, position);
            mListener.onContactSelected(v, position);
        }
    }
}
