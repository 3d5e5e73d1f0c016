package com.galdaza.appsorteos.designerscripts;

import android.view.View;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.LayoutBuilder;
import anywheresoftware.b4a.keywords.LayoutValues;

import java.util.Map;

/**
 * Sets the vertical layout of the comisiones screen. The layout loader calls LS_general and then
 * LS_320x480_1 by name.
 */
public class LS_lay_comisiones
{
public static void LS_320x480_1(BA ba, View activity, LayoutValues lv, Map otherLayouts, Map<String, LayoutBuilder.ViewWrapperAndAnchor> ids, final int width, final int height, final float scale)  throws Exception
{
LayoutBuilder.setScaleRate(0.3);

// Docks pnlbotonescom to the bottom edge. Its own height must already be final, because its top is
// worked out from that height.
ids.get("pnlbotonescom").vw.setTop((int)((1d * height)-(ids.get("pnlbotonescom").vw.getHeight())));

// Must run after pnlbotonescom is placed. The height below reads its new top to size this panel.
ids.get("pnlmenucom").vw.setTop((int)((ids.get("actoolbardark8").vw.getTop() + ids.get("actoolbardark8").vw.getHeight())));
// The height fills the gap from the toolbar's bottom to the buttons' top. For example, with the
// toolbar ending at 56 and the buttons starting at 430, the height is 374. If the buttons start
// above the toolbar's bottom, the height comes out negative.
ids.get("pnlmenucom").vw.setHeight((int)((ids.get("pnlbotonescom").vw.getTop()) - (ids.get("actoolbardark8").vw.getTop() + ids.get("actoolbardark8").vw.getHeight())));

}

public static void LS_general(BA ba, View activity, LayoutValues lv, Map otherLayouts, Map<String, LayoutBuilder.ViewWrapperAndAnchor> ids, final int width, final int height, final float scale)  throws Exception
{
LayoutBuilder.setScaleRate(0.3);
LayoutBuilder.scaleAll(ids);
}

}
