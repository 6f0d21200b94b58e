/*
 * Adds three destinations, two activities and one fragment, to a route map that the caller
 * supplies, all under the "app" group and keyed by path.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import ecloud.com.pos.ui.activity.MainActivity;
import ecloud.com.pos.ui.activity.WebViewActivity;

import app.charge.ui.ChargeVoucherFragment;

import java.util.Map;

public class ARouter$$Group$$app implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Each key keeps its mixed case, while the path stored in the metadata is its lowercase form.
    // A key already in the map is replaced.
    atlas.put("/app/ChargeVoucherFragment", RouteMeta.build(RouteType.FRAGMENT, ChargeVoucherFragment.class, "/app/chargevoucherfragment", "app", null, -1, -2147483648));
    atlas.put("/app/MainActivity", RouteMeta.build(RouteType.ACTIVITY, MainActivity.class, "/app/mainactivity", "app", null, -1, -2147483648));
    atlas.put("/app/WebViewActivity", RouteMeta.build(RouteType.ACTIVITY, WebViewActivity.class, "/app/webviewactivity", "app", null, -1, -2147483648));
  }
}
