/*
 * Holds the ordered rows of a post form and turns them into what a post needs. inflateSubLayout
 * adds the rows to a container and wires the visible-scope row to its chooser. Afterwards
 * getSubject and getContent fill titleFormat and contentFormat from the rows' values. The other
 * getters read the scope, category, tag and attachment rows by tag name, falling back to values
 * set on the editor. checkValid, interrupt and destroy pass to the rows in list order.
 */
package com.taltevo.android.editor.post;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.taltevo.android.base.OnRequest;
import com.taltevo.android.editor.EditAttachments;
import com.taltevo.android.editor.EditSubMenu;
import com.taltevo.android.editor.EditTag;
import com.taltevo.android.editor.EditText;
import com.taltevo.android.editor.EditView;
import com.taltevo.android.forum.PostHandler;
import com.taltevo.android.forum.fragment.PostVisibleScopeChosenFragment;
import com.taltevo.rest.forum.AttachmentDTO;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The rows of a post form. The subject and content are built from titleFormat and contentFormat,
 * where ${tagName} stands for the value of the row with that tag name.
 */
public abstract class PostEditor {

    /**
     * Group 1 is the tag name between ${ and the first }.
     */
    private static final Pattern PLACEHOLDER = Pattern.compile("\\$\\{([^}]*)\\}");
    static final String TAG_SUBJECT = "edit1";
    static final String TAG_CONTENT = "edit2";
    static final String TAG_VISIBLE_SCOPE = "visible_scope";
    static final String TAG_CATEGORY = "category_constant";

    /**
     * By default the subject is just the subject row's value and the content just the content
     * row's.
     */
    public String titleFormat = "${" + TAG_SUBJECT + "}";
    public String contentFormat = "${" + TAG_CONTENT + "}";

    /**
     * List order is the order in which rows are shown, validated, interrupted and destroyed.
     */
    protected List<EditView> editViews = new ArrayList<>();
    protected PostHandler postHandler;
    protected long targetForum;
    protected long defaultForum;
    protected long contentCategory;
    protected String tag;

    public void setPostHandler(PostHandler postHandler) {
        this.postHandler = postHandler;
    }

    public void setTargetForum(long targetForum) {
        this.targetForum = targetForum;
    }

    public void setDefaultForum(long defaultForum) {
        this.defaultForum = defaultForum;
    }

    public void setContentCategory(long contentCategory) {
        this.contentCategory = contentCategory;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void addEditView(EditView editView) {
        editViews.add(editView);
    }

    public EditView findEditViewByTagName(String tagName) {
        for (EditView editView : editViews) {
            // The first row with that tag name wins, and a null name never matches.
            if (tagName != null && tagName.equals(editView.getTagName())) {
                return editView;
            }
        }
        return null;
    }

    /**
     * Adds every row to the parent in order; the visible-scope row opens the scope chooser.
     */
    public void inflateSubLayout(OnRequest onRequest, LayoutInflater inflater, ViewGroup parent) {
        for (EditView editView : editViews) {
            editView.setOnEditViewRequest(onRequest);
            // A row that adds itself to the parent returns null and is not added again.
            View view = editView.getView(inflater, parent);
            if (view != null) {
                parent.addView(view);
            }
        }
        final EditSubMenu scopeMenu = getScopeMenu();
        if (scopeMenu != null) {
            final ViewGroup root = parent;
            // The scope and item ids are read when the row is clicked, so the chooser opens on the
            // current choice.
            scopeMenu.setOnClickListener(new EditSubMenu.onClickListener() {
                @Override
                public void onClick() {
                    scopeMenu.startActivityForResult(PostVisibleScopeChosenFragment.buildIntent(root.getContext(), getScopeId(), getItemId()),
                            EditSubMenu.REQUEST_VISIBLE_SCOPE);
                }
            });
        }
    }

    public void inflateHeaderLayout(OnRequest onRequest, LayoutInflater inflater, ViewGroup parent) {
    }

    public void inflateFooterLayout(OnRequest onRequest, LayoutInflater inflater, ViewGroup parent) {
    }

    private EditSubMenu getScopeMenu() {
        EditView view = findEditViewByTagName(TAG_VISIBLE_SCOPE);
        return view instanceof EditSubMenu ? (EditSubMenu) view : null;
    }

    /**
     * The forum the post goes to: the one chosen in the scope row, else the target forum, else the
     * default forum; 0 when none is known.
     */
    public long getScopeId() {
        EditSubMenu scopeMenu = getScopeMenu();
        // Example: with no scope chosen, target forum 0 and default forum 12, the result is 12.
        if (scopeMenu != null && scopeMenu.getScopeId() != 0) {
            return scopeMenu.getScopeId();
        }
        return targetForum != 0 ? targetForum : defaultForum;
    }

    public long getItemId() {
        EditSubMenu scopeMenu = getScopeMenu();
        return scopeMenu == null ? 0 : scopeMenu.getItemId();
    }

    public long getVisibleRegionId() {
        EditSubMenu scopeMenu = getScopeMenu();
        return scopeMenu == null ? 0 : scopeMenu.getVisibleRegionId();
    }

    public byte getVisibleRegionType() {
        EditSubMenu scopeMenu = getScopeMenu();
        // 0 when the form has no scope row.
        return scopeMenu == null ? 0 : scopeMenu.getVisibleRegionType();
    }

    public long getContentCategory() {
        EditView view = findEditViewByTagName(TAG_CATEGORY);
        // A category row wins; otherwise the value from setContentCategory is used, which is 0 if
        // never set.
        return view instanceof EditSubMenu ? ((EditSubMenu) view).getContentCategoryId() : contentCategory;
    }

    public Long getEmbedAppId() {
        return null;
    }

    public String getEmbedJson() {
        return null;
    }

    public ArrayList<AttachmentDTO> getAttachments() {
        for (EditView view : editViews) {
            // the attachments row keeps its tag name apart (getTagName is its form field's name)
            if (view instanceof EditAttachments) {
                return ((EditAttachments) view).getAttachments();
            }
        }
        // Null when the form has no attachments row.
        return null;
    }

    public String getTags() {
        // The row is looked up by the fixed name "tag"; an EditTag row wins, then an EditSubMenu
        // row, then the value from setTag.
        EditView view = findEditViewByTagName("tag");
        if (view instanceof EditTag) {
            return ((EditTag) view).getTag();
        }
        return view instanceof EditSubMenu ? ((EditSubMenu) view).getTags() : tag;
    }

    public android.widget.EditText getSubjectView() {
        return getTextView(TAG_SUBJECT);
    }

    public android.widget.EditText getContentView() {
        return getTextView(TAG_CONTENT);
    }

    private android.widget.EditText getTextView(String tagName) {
        EditView view = findEditViewByTagName(tagName);
        return view instanceof EditText ? ((EditText) view).getEditText() : null;
    }

    public void setSubject(String subject) {
        setText(getSubjectView(), subject);
    }

    public void setContent(String content) {
        setText(getContentView(), content);
    }

    private void setText(android.widget.EditText editText, String text) {
        // Skips a missing row and text equal to what is already shown; the text must not be null.
        if (editText != null && !text.equals(editText.getText().toString())) {
            editText.setText(text);
        }
    }

    public String getSubject() {
        return format(titleFormat);
    }

    public String getContent() {
        return format(contentFormat);
    }

    private String format(String format) {
        if (format == null) {
            return "";
        }
        StringBuffer sb = new StringBuffer();
        Matcher matcher = PLACEHOLDER.matcher(format);
        // Example: "${edit1} (${city})" with subject "Hi" and no city row gives "Hi ()";
        // quoteReplacement keeps any $ and \ in the values literal.
        while (matcher.find()) {
            EditView view = findEditViewByTagName(matcher.group(1));
            String value = view == null ? null : view.getString();
            matcher.appendReplacement(sb, Matcher.quoteReplacement(value == null ? "" : value));
        }
        matcher.appendTail(sb);
        return sb.toString();
    }

    public boolean checkValid() {
        for (EditView editView : editViews) {
            if (!editView.checkValid()) {
                // Stops at the first invalid row, so only that row shows its tip.
                return false;
            }
        }
        return true;
    }

    public void interrupt() {
        for (EditView editView : editViews) {
            editView.onInterrupt();
        }
    }

    public void destroy() {
        for (EditView editView : editViews) {
            editView.destroy();
        }
    }
}
