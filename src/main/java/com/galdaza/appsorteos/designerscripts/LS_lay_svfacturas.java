/*
 * Stacks the facturas screen in three bands. pnlbotonesrf is docked to the bottom, pnlmenu sits
 * directly under actoolbardark3, and lvventasrf fills the space between them. LS_general only
 * scales every view in ids. LS_320x480_1 repositions views from the heights they hold when it
 * runs.
 */
package com.galdaza.appsorteos.designerscripts;

import android.view.View;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.LayoutBuilder;
import anywheresoftware.b4a.keywords.LayoutValues;

import java.util.Map;

public class LS_lay_svfacturas
{
public static void LS_320x480_1(BA ba, View activity, LayoutValues lv, Map otherLayouts, Map<String, LayoutBuilder.ViewWrapperAndAnchor> ids, final int width, final int height, final float scale)  throws Exception
{
LayoutBuilder.setScaleRate(0.3);

// Placed first because the lvventasrf height reads this panel's top.
ids.get("pnlbotonesrf").vw.setTop((int)((1d * height)-(ids.get("pnlbotonesrf").vw.getHeight())));

// Must run before the lvventasrf top, which reads pnlmenu's top and height.
ids.get("pnlmenu").vw.setTop((int)((ids.get("actoolbardark3").vw.getTop() + ids.get("actoolbardark3").vw.getHeight())));

ids.get("lvventasrf").vw.setTop((int)((ids.get("pnlmenu").vw.getTop() + ids.get("pnlmenu").vw.getHeight())));
// Example: height 800 and buttons 100 high put the buttons at 700. A toolbar spanning 0 to 60 and
// a menu 50 high place the menu at 60 to 110, so lvventasrf gets top 110 and height 590.
ids.get("lvventasrf").vw.setHeight((int)((ids.get("pnlbotonesrf").vw.getTop()) - (ids.get("pnlmenu").vw.getTop() + ids.get("pnlmenu").vw.getHeight())));

}

public static void LS_general(BA ba, View activity, LayoutValues lv, Map otherLayouts, Map<String, LayoutBuilder.ViewWrapperAndAnchor> ids, final int width, final int height, final float scale)  throws Exception
{
LayoutBuilder.setScaleRate(0.3);
LayoutBuilder.scaleAll(ids);
}

}
