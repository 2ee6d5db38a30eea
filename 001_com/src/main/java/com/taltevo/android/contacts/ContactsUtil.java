/*
 * Helpers for the contacts screens. One builds the styled first column of the department picker
 * from theme colours. The other groups contacts into letter sections in display order: it first
 * buckets contacts in a TreeMap keyed by section, then copies the buckets into a LinkedHashMap, so
 * iteration follows insertion order, sorting each bucket with Contact.compareTo on the way.
 */
package com.taltevo.android.contacts;

import android.content.Context;
import android.support.v4.content.ContextCompat;

import com.taltevo.android.R;
import com.taltevo.android.contacts.widget.module.Contact;
import com.taltevo.android.contacts.widget.module.ContactSectionList;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class ContactsUtil {

    /**部门选择弹窗的一级列表风格*/
    public static ContactSectionList createSectionListRank1(Context context) {
        ContactSectionList list = new ContactSectionList();
        // List and unselected item share one background colour, so only the grey background and
        // the theme text colour mark the selected row.
        list.listBackgroundColor = ContextCompat.getColor(context, R.color.bg_white_page);
        list.defaultItemColor = ContextCompat.getColor(context, R.color.bg_white_page);
        list.defaultTextColor = ContextCompat.getColor(context, R.color.text_primary);
        list.selectedItemColor = ContextCompat.getColor(context, R.color.bg_grey_page);
        list.selectedTextColor = ContextCompat.getColor(context, R.color.theme_primary);
        return list;
    }

    /**按分区（A-Z，其余在"#"）分组，分区按字母排序，"#"在最后，分区内按排序键排序*/
    public static Map<String, List<Contact>> parseContactBySection(List<Contact> contacts) {
        // TreeMap keeps keys in String order, where "#" sorts before "A", so "#" is pulled out
        // below and appended last. A null or empty input gives an empty map.
        TreeMap<String, List<Contact>> sorted = new TreeMap<>();
        if (contacts != null) {
            for (Contact contact : contacts) {
                // A contact with no section goes under "#" like any non-letter section.
                String section = contact.getSection() == null ? "#" : contact.getSection();
                if (!sorted.containsKey(section)) {
                    sorted.put(section, new ArrayList<Contact>());
                }
                sorted.get(section).add(contact);
            }
        }
        Map<String, List<Contact>> map = new LinkedHashMap<>();
        // Removing "#" before the loop puts the letter sections in first; sections "#", "B", "A"
        // come out as A, B, #.
        List<Contact> others = sorted.remove("#");
        for (Map.Entry<String, List<Contact>> entry : sorted.entrySet()) {
            // Sorts the bucket in place, so the returned lists are the same objects built above.
            Collections.sort(entry.getValue());
            map.put(entry.getKey(), entry.getValue());
        }
        if (others != null) {
            Collections.sort(others);
            map.put("#", others);
        }
        return map;
    }
}
