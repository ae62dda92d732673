/*
 * Loads comment entries for a comment type from pda_RequestComment.dat and exposes each one as an
 * id and a text. loadForDocument asks XmlDataReader for rows matching the type's value and keeps
 * only rows with at least three fields. findById then searches such a list. Equality is by id, and
 * the name, display member, text and toString all return the comment text.
 */
package com.jalvavio.BL;

import com.jalvavio.Interfaces.IReason;
import app.callbacks.DisplayMemberProvider;
import app.callbacks.Identifiable;
import app.helpers.XmlDataReader;
import com.jalvavio.Utilities.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RequestComment implements Identifiable, DisplayMemberProvider, IReason {
    private String id;
    private String comment;

    private RequestComment(String[] fields) {
        // Fields are read at the column enum's positions: IdOut at 1 and Comment at 2.
        id = fields[RequestCommentColumn.IdOut.ordinal()];
        comment = fields[RequestCommentColumn.Comment.ordinal()];
    }

    @SuppressWarnings("unchecked")
    public static List loadForDocument(CommentType type) {
        List comments = new ArrayList();
        Map matchValues = new HashMap();
        // DocumentComments passes "1" and PaymentComments passes "3".
        matchValues.put("0", Integer.toString(type.getValue()));
        List rows = XmlDataReader.findRowsByKey(PDA_REQUEST_COMMENT_DAT_FILENAME, matchValues, RequestCommentColumn.RequestId.ordinal());
        for (String[] row : (List<String[]>) rows) {
            // Shorter rows are skipped, because the constructor reads index 2.
            if (row.length >= RequestCommentColumn.values().length)
                comments.add(new RequestComment(row));
        }
        return comments;
    }

    public static RequestComment findById(String id, List commentList) {
        // An empty id or a null list gives null without searching.
        if (AppUtils.isEmpty3(id) || commentList == null)
            return null;

        for (RequestComment comment : (List<RequestComment>) commentList) {
            // The first comment with an equal id is returned, or null when none matches.
            if (comment.getId().equals(id))
                return comment;
        }
        return null;
    }

    @Override
    public String GetDisplayMember() {
        return getName();
    }

    @Override
    public String getId() {
        return id;
    }

    /**
     * The legacy reason lists show this text; it is the name.
     */
    @Override
    public String getText() {
        return getName();
    }

    @Override
    public String getName() {
        // Concatenating with an empty string turns a null comment into the text "null" instead of
        // returning null.
        return "" + comment;
    }

    @Override
    public boolean equals(Object obj) {
        // Equality uses the id alone, so two entries with the same id but different text are
        // equal.
        return obj != null
                && obj instanceof RequestComment
                && ((RequestComment) obj).getId().equals(getId());
    }

    @Override
    public String toString() {
        return GetDisplayMember();
    }

    private static final String PDA_REQUEST_COMMENT_DAT_FILENAME = "pda_RequestComment.dat";

    /**
     * Each constant's value is the number passed to the row lookup in loadForDocument.
     */
    public enum CommentType {
        PaymentComments(3),
        DocumentComments(1);
        private final int value;
        CommentType(int value) { this.value = value; }
        public int getValue() {
            return value;
        }
    }

    /**
     * Positions of the fields in each data row, in order 0, 1 and 2.
     */
    public enum RequestCommentColumn {
        RequestId,
        IdOut,
        Comment
    }
}
