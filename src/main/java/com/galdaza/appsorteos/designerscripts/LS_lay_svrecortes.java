/*
 * Stacks the recortes screen in three bands. pnlbotonescons is docked to the bottom, pnlmenu sits
 * directly under actoolbardark2, and lvventascons fills the space between them. LS_general only
 * scales every view in ids. LS_320x480_1 repositions views from the sizes they hold when it runs.
 */
package com.galdaza.appsorteos.designerscripts;

import android.view.View;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.LayoutBuilder;
import anywheresoftware.b4a.keywords.LayoutValues;

import java.util.Map;

public class LS_lay_svrecortes
{
public static void LS_320x480_1(BA ba, View activity, LayoutValues lv, Map otherLayouts, Map<String, LayoutBuilder.ViewWrapperAndAnchor> ids, final int width, final int height, final float scale)  throws Exception
{
LayoutBuilder.setScaleRate(0.3);

// Placed first because the lvventascons height reads this panel's top.
ids.get("pnlbotonescons").vw.setTop((int)((1d * height)-(ids.get("pnlbotonescons").vw.getHeight())));

// Must run before the lvventascons top, which reads pnlmenu's top and height.
ids.get("pnlmenu").vw.setTop((int)((ids.get("actoolbardark2").vw.getTop() + ids.get("actoolbardark2").vw.getHeight())));

ids.get("lvventascons").vw.setTop((int)((ids.get("pnlmenu").vw.getTop() + ids.get("pnlmenu").vw.getHeight())));
// The height is the buttons' top minus pnlmenu's bottom, truncated to int. For example, buttons at
// 700 and a menu ending at 110 give 590. A menu ending below the buttons gives a negative value.
ids.get("lvventascons").vw.setHeight((int)((ids.get("pnlbotonescons").vw.getTop()) - (ids.get("pnlmenu").vw.getTop() + ids.get("pnlmenu").vw.getHeight())));

}

public static void LS_general(BA ba, View activity, LayoutValues lv, Map otherLayouts, Map<String, LayoutBuilder.ViewWrapperAndAnchor> ids, final int width, final int height, final float scale)  throws Exception
{
LayoutBuilder.setScaleRate(0.3);
LayoutBuilder.scaleAll(ids);
}

}
