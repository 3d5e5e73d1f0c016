/*
 * Lays out the recortenumero screen. LS_general scales every view in ids. LS_320x480_1 pins
 * pnlbotonesre to the bottom, then fits scrollviewre exactly between actoolbardark7 and those
 * buttons.
 */
package com.galdaza.appsorteos.designerscripts;

import android.view.View;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.LayoutBuilder;
import anywheresoftware.b4a.keywords.LayoutValues;

import java.util.Map;

public class LS_lay_recortenumero
{
public static void LS_320x480_1(BA ba, View activity, LayoutValues lv, Map otherLayouts, Map<String, LayoutBuilder.ViewWrapperAndAnchor> ids, final int width, final int height, final float scale)  throws Exception
{
LayoutBuilder.setScaleRate(0.3);

// Docks pnlbotonesre to the bottom. The scroll view's height below depends on this top.
ids.get("pnlbotonesre").vw.setTop((int)((1d * height)-(ids.get("pnlbotonesre").vw.getHeight())));

// The scroll view starts flush under the toolbar, with no added offset. Each id read here must be
// present in ids, or get returns null and the call throws a NullPointerException.
ids.get("scrollviewre").vw.setTop((int)((ids.get("actoolbardark7").vw.getTop() + ids.get("actoolbardark7").vw.getHeight())));
ids.get("scrollviewre").vw.setHeight((int)((ids.get("pnlbotonesre").vw.getTop()) - (ids.get("actoolbardark7").vw.getTop() + ids.get("actoolbardark7").vw.getHeight())));

}

public static void LS_general(BA ba, View activity, LayoutValues lv, Map otherLayouts, Map<String, LayoutBuilder.ViewWrapperAndAnchor> ids, final int width, final int height, final float scale)  throws Exception
{
LayoutBuilder.setScaleRate(0.3);
LayoutBuilder.scaleAll(ids);
}

}
