package com.iflytek.ahceo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.iflytek.ah_ceo.R;
import com.iflytek.ahceo.bean.BeanCommentInfo;
import com.iflytek.elpmobile.utils.StringUtils;

import java.util.List;

/**
 * Vertical list of the comments under one discussion reply, one item_discuss_comment row per
 * comment. It is a plain LinearLayout so it can sit inside a list row or a list header.
 */
public class CommentItem extends LinearLayout {

    /**
     * Taps on a comment row: delete one's own comment, or reply to another user's comment.
     */
    public interface ICommentDel {
        void commentDel(BeanCommentInfo info);

        void commentReplyName(String replyName);
    }

    private ICommentDel mCommentDel;

    public CommentItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Rows stack from top to bottom in list order.
        setOrientation(VERTICAL);
    }

    public void setComentInterface(ICommentDel commentDel) {
        mCommentDel = commentDel;
    }

    /**
     * Rebuilds the rows from the list.
     *
     * @param list      the comments, shown in order
     * @param operable  true where the rows take taps (the reply detail page): the user's own
     *                  comment shows the delete text, and tapping another user's comment replies
     *                  to its author
     */
    public void notifySetDataChanged(List<BeanCommentInfo> list, boolean operable) {
        // Old rows are removed first, so each call shows exactly the given list; an empty list
        // leaves no rows.
        removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (final BeanCommentInfo info : list) {
            // Inflated against this layout so the row gets LinearLayout params, but not attached;
            // addView appends it at the end.
            View row = inflater.inflate(R.layout.item_discuss_comment, this, false);
            TextView tvName = (TextView) row.findViewById(R.id.tvComment);
            TextView tvContent = (TextView) row.findViewById(R.id.tvCommentContent);
            TextView tvTime = (TextView) row.findViewById(R.id.tvCommentTime);
            TextView tvDelete = (TextView) row.findViewById(R.id.tvCommentDelete);

            // "A 回复 B:" when the comment answers another comment, otherwise "A:".
            String name = info.getUserName();
            if (!StringUtils.isEmpty(info.getReplyName())) {
                name = name + " 回复 " + info.getReplyName();
            }
            tvName.setText(name + ":");
            tvContent.setText(info.getContent());
            tvTime.setText(info.getTime());

            // Delete and reply are exclusive: own comments can only be deleted, others' only
            // replied to. With operable false, a row takes neither.
            if (operable && info.isMeComment()) {
                tvDelete.setVisibility(View.VISIBLE);
                tvDelete.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // When operable is true, setComentInterface must have been called before a
                        // row is tapped, because the listener is used without a null check.
                        mCommentDel.commentDel(info);
                    }
                });
            } else {
                tvDelete.setVisibility(View.GONE);
            }

            // Rows are rebuilt on every call, so no click listener from an earlier list survives.
            if (operable && !info.isMeComment()) {
                row.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mCommentDel.commentReplyName(info.getUserName());
                    }
                });
            }
            addView(row);
        }
    }
}
