/*
 * Lays out the restringe screen. LS_general scales every view in ids. LS_320x480_1 pins
 * pnlbotonesre to the bottom and places scrollviewre a scaled gap of 40 below actoolbardark7, with
 * its height reaching down to the buttons.
 */
package com.galdaza.appsorteos.designerscripts;

import android.view.View;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.LayoutBuilder;
import anywheresoftware.b4a.keywords.LayoutValues;

import java.util.Map;

public class LS_lay_svrestringe
{
public static void LS_320x480_1(BA ba, View activity, LayoutValues lv, Map otherLayouts, Map<String, LayoutBuilder.ViewWrapperAndAnchor> ids, final int width, final int height, final float scale)  throws Exception
{
LayoutBuilder.setScaleRate(0.3);

// Placed first because the scrollviewre height reads this panel's top.
ids.get("pnlbotonesre").vw.setTop((int)((1d * height)-(ids.get("pnlbotonesre").vw.getHeight())));

// The top sits 40 * scale below the toolbar's bottom, which leaves a band free above the scroll
// view. With scale 2 and the toolbar ending at 56, the top is 136.
ids.get("scrollviewre").vw.setTop((int)((ids.get("actoolbardark7").vw.getTop() + ids.get("actoolbardark7").vw.getHeight())+40d  * scale));
// Subtracts the same offset as the top above so the bottom edge meets pnlbotonesre's top.
ids.get("scrollviewre").vw.setHeight((int)((ids.get("pnlbotonesre").vw.getTop()) - ((ids.get("actoolbardark7").vw.getTop() + ids.get("actoolbardark7").vw.getHeight())+40d  * scale)));

}

public static void LS_general(BA ba, View activity, LayoutValues lv, Map otherLayouts, Map<String, LayoutBuilder.ViewWrapperAndAnchor> ids, final int width, final int height, final float scale)  throws Exception
{
LayoutBuilder.setScaleRate(0.3);
LayoutBuilder.scaleAll(ids);
}

}
