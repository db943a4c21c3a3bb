/*
 * Connects CommentActivity's annotated view fields to the views of its inflated layout and wires
 * up click handling. bind looks up each view by resource id in source, casts it to the field's
 * type and stores it on target. Seven of those views also get a click listener that passes the
 * clicked view on to target.onClick. unbind clears the same thirteen fields again, so it only has
 * effect after bind has run on the same target.
 */
package com.garledor.wuqingculture.activity.goods;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.garledor.wuqingculture.R;

/**
 * The type parameter is bounded by CommentActivity so the activity's package-private fields can be
 * assigned directly; this only compiles while the class stays in the activity's package.
 */
public class CommentActivity$$ViewBinder<T extends CommentActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup, so each setOnClickListener call attaches to the
        // view found just before it; moving a listener block away from its lookup would attach it
        // to the wrong view.
        View view;
        view = finder.findRequiredView(source, R.id.iv_goods_cover, "field 'ivGoodsCover'");
        target.ivGoodsCover = finder.castView(view, R.id.iv_goods_cover, "field 'ivGoodsCover'");
        view = finder.findRequiredView(source, R.id.tv_goods_name, "field 'tvGoodsName'");
        target.tvGoodsName = finder.castView(view, R.id.tv_goods_name, "field 'tvGoodsName'");
        view = finder.findRequiredView(source, R.id.tv_goods_point, "field 'tvGoodsPoint'");
        target.tvGoodsPoint = finder.castView(view, R.id.tv_goods_point, "field 'tvGoodsPoint'");
        // The description names both the field and the method because this view backs the field
        // and also triggers onClick.
        view = finder.findRequiredView(source, R.id.ll_goods_info, "field 'llGoodsInfo' and method 'onClick'");
        target.llGoodsInfo = finder.castView(view, R.id.ll_goods_info, "field 'llGoodsInfo'");
        // DebouncingOnClickListener ignores further clicks on any view that uses it until the main
        // thread has run its pending re-enable. For example, a fast double tap on the confirm
        // button reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // target is final so the anonymous listener can capture it. The clicked view is
                // passed through so onClick can tell the seven views apart by id.
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.iv_comment_start1, "field 'ivCommentStart1' and method 'onClick'");
        target.ivCommentStart1 = finder.castView(view, R.id.iv_comment_start1, "field 'ivCommentStart1'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.iv_comment_start2, "field 'ivCommentStart2' and method 'onClick'");
        target.ivCommentStart2 = finder.castView(view, R.id.iv_comment_start2, "field 'ivCommentStart2'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.iv_comment_start3, "field 'ivCommentStart3' and method 'onClick'");
        target.ivCommentStart3 = finder.castView(view, R.id.iv_comment_start3, "field 'ivCommentStart3'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.iv_comment_start4, "field 'ivCommentStart4' and method 'onClick'");
        target.ivCommentStart4 = finder.castView(view, R.id.iv_comment_start4, "field 'ivCommentStart4'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.iv_comment_start5, "field 'ivCommentStart5' and method 'onClick'");
        target.ivCommentStart5 = finder.castView(view, R.id.iv_comment_start5, "field 'ivCommentStart5'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The rating bar, comment field and type label get no listener; the activity reads or sets
        // them directly.
        view = finder.findRequiredView(source, R.id.rating, "field 'ratingBar'");
        target.ratingBar = finder.castView(view, R.id.rating, "field 'ratingBar'");
        view = finder.findRequiredView(source, R.id.et_comment, "field 'etComment'");
        target.etComment = finder.castView(view, R.id.et_comment, "field 'etComment'");
        view = finder.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm' and method 'onClick'");
        target.btnConfirm = finder.castView(view, R.id.btn_confirm, "field 'btnConfirm'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_comment_type, "field 'tvCommentType'");
        target.tvCommentType = finder.castView(view, R.id.tv_comment_type, "field 'tvCommentType'");
    }

    /**
     * Sets every field bound above back to null so the activity no longer refers to the views; the
     * click listeners attached in bind remain on the views themselves.
     */
    @Override
    public void unbind(T target) {
        target.ivGoodsCover = null;
        target.tvGoodsName = null;
        target.tvGoodsPoint = null;
        target.llGoodsInfo = null;
        target.ivCommentStart1 = null;
        target.ivCommentStart2 = null;
        target.ivCommentStart3 = null;
        target.ivCommentStart4 = null;
        target.ivCommentStart5 = null;
        target.ratingBar = null;
        target.etComment = null;
        target.btnConfirm = null;
        target.tvCommentType = null;
    }
}
