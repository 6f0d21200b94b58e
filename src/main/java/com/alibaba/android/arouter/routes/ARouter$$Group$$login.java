/*
 * Adds the login group's single destination, an activity, to a route map that the caller supplies,
 * keyed by path.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import ecloud.com.login.ui.activity.LoginHomeActivity;

import java.util.Map;

public class ARouter$$Group$$login implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // As in the app group, the stored path is the key in lowercase, and the last argument equals
    // Integer.MIN_VALUE.
    atlas.put("/login/LoginHomeActivity", RouteMeta.build(RouteType.ACTIVITY, LoginHomeActivity.class, "/login/loginhomeactivity", "login", null, -1, -2147483648));
  }
}
