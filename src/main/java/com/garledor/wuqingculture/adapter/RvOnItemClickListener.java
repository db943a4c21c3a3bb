/*
 * Callback shared by these adapters for row and button clicks.
 */
package com.garledor.wuqingculture.adapter;

import android.view.View;

/**
 * 列表数据适配器点击事件监听
 */

public interface RvOnItemClickListener {
    void onItemClick(View view, int position);
}
