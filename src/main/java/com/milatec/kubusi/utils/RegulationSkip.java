/*
 * Turns a jump rule, made of a type code plus arguments, into opening a screen from the topmost
 * activity tracked by AppManager. Type "1" opens a web page, "2" a category goods list and "3" a
 * shop home page, and each uses args[0] as its single value. Any other type, or a known type with
 * no arguments, opens nothing.
 */
package com.milatec.kubusi.utils;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.milatec.kubusi.ui.commodity.list.CommodityListAty;
import com.milatec.kubusi.ui.shop.ShopAty;
import com.milatec.kubusi.ui.web.WebAty;
import com.milatec.tab.toolkit.AppManager;

/**
 * 规则跳转类
 */

public class RegulationSkip {

    public static final String TAG = "RegulationSkip";

    public static void skip(String type, String... args) {
        // A null type becomes "", which keeps the string switch from throwing and lands in
        // default.
        if (TextUtils.isEmpty(type)) type = "";
        Class clz = null;
        Bundle bundle = new Bundle();
        switch (type) {
            case "1":// 跳转到网页
                if (0 >= args.length) return;
                clz = WebAty.class;
                // For example skip("1", url) passes url under WebAty.KEY_URL, which WebAty reads
                // back; arguments after the first are ignored.
                bundle.putString(WebAty.KEY_URL, args[0]);
                break;
            case "2":// 跳转到分类商品列表
                if (0 >= args.length) return;
                clz = CommodityListAty.class;
                bundle.putString("goodsCateId", args[0]);
                break;
            case "3":// 跳转到店铺首页
                if (0 >= args.length) return;
                clz = ShopAty.class;
                bundle.putString("shopId", args[0]);
                break;
            default:// 没有跳转目标类
                break;
        }
        // clz stays null for unknown types, so only the three known cases reach the launch.
        if (null == clz) return;

        Intent intent = new Intent(AppManager.getInstance().getTopActivity(), clz);
        intent.putExtras(bundle);
        AppManager.getInstance().getTopActivity().startActivity(intent);
    }
}
