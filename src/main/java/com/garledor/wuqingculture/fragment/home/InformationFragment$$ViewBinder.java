/*
 * Looks up each view that InformationFragment needs in the source through the finder, casts it to
 * its field's type and stores it on the fragment. It also routes clicks on the notice and back
 * icons to the fragment's single onClick. The fragment calls bind from onCreateView, so the fields
 * are set before onViewCreated uses them. The fragment calls unbind from onDestroyView, which
 * nulls the fields again.
 */
package com.garledor.wuqingculture.fragment.home;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.garledor.wuqingculture.R;
import com.garledor.wuqingculture.view.AutoPlayViewPager;
import com.garledor.wuqingculture.view.IndicatorView;

public class InformationFragment$$ViewBinder<T extends InformationFragment> implements ButterKnife.ViewBinder<T>{
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView raises an error when the ID is absent from source, using the given text
        // to name the field. castView then checks that the view fits the field's declared type.
        target.rvList= (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.rv_activity_list, "field 'rvList'"), R.id.rv_activity_list, "field 'rvList'");
        target.rlSearch = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.rl_search, "field 'rlSearch'"), R.id.rl_search, "field 'rlSearch'");
        target.etSearchHome = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.et_search_home, "field 'etSearchHome'"), R.id.et_search_home, "field 'etSearchHome'");
        // The notice view is looked up once and kept in a local because it is both stored as
        // ivNotice and used as a click source. Its description names both uses.
        View view = (View) finder.findRequiredView(source, R.id.iv_notice, "field 'ivNotice' and method 'onClick'");
        target.ivNotice = (ImageView) finder.castView(view, R.id.iv_notice, "field 'ivNotice'");
        // The debouncing listener drops repeated clicks that arrive in quick succession before
        // handing the view to onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.collapsingToolbarLayout = (CollapsingToolbarLayout) finder.castView((View) finder.findRequiredView(source, R.id.ctoolbar, "field 'collapsingToolbarLayout'"), R.id.ctoolbar, "field 'collapsingToolbarLayout'");
        target.appBarLayout = (AppBarLayout) finder.castView((View) finder.findRequiredView(source, R.id.appbar, "field 'appBarLayout'"), R.id.appbar, "field 'appBarLayout'");
        target.vpInfoSlid = (AutoPlayViewPager) finder.castView((View) finder.findRequiredView(source, R.id.vp_info_slid, "field 'vpInfoSlid'"), R.id.vp_info_slid, "field 'vpInfoSlid'");
        target.indicator = (IndicatorView) finder.castView((View) finder.findRequiredView(source, R.id.indicator, "field 'indicator'"), R.id.indicator, "field 'indicator'");
        ((View) finder.findRequiredView(source, R.id.iv_back, "method 'onClick'")).setOnClickListener(new DebouncingOnClickListener() {
            // The back icon has no field; its view is found only to attach this listener, and
            // onClick tells it apart from the notice icon by view ID.
            @Override
            public void doClick( View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only the field references are cleared; the click listeners stay on the views. A null
        // field is what later callbacks, such as setCover, check to detect that the view is gone.
        target.rvList = null;
        target.rlSearch = null;
        target.etSearchHome=null;
        target.ivNotice =null;
        target.collapsingToolbarLayout = null;
        target.appBarLayout =null;
        target.vpInfoSlid = null;
        target.indicator = null;
    }
}
