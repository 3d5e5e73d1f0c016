/*
 * Arranges the inicio screen vertically. LS_general scales every view in ids. LS_320x480_1 docks
 * pnlp0 to the bottom edge and stretches lvportada to fill the space between actoolbardark0 and
 * pnlp0.
 */
package com.galdaza.appsorteos.designerscripts;

import android.view.View;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.LayoutBuilder;
import anywheresoftware.b4a.keywords.LayoutValues;

import java.util.Map;

public class LS_lay_inicio
{
public static void LS_320x480_1(BA ba, View activity, LayoutValues lv, Map otherLayouts, Map<String, LayoutBuilder.ViewWrapperAndAnchor> ids, final int width, final int height, final float scale)  throws Exception
{
LayoutBuilder.setScaleRate(0.3);

ids.get("pnlp0").vw.setTop((int)((1d * height)-(ids.get("pnlp0").vw.getHeight())));

// Runs after pnlp0 is placed, because the height below depends on pnlp0's top.
ids.get("lvportada").vw.setTop((int)((ids.get("actoolbardark0").vw.getTop() + ids.get("actoolbardark0").vw.getHeight())));
// The height is pnlp0's top minus the toolbar's bottom. With height 480, pnlp0 60 high and a
// toolbar at top 0 that is 56 high, pnlp0 sits at 420 and lvportada gets top 56 and height 364.
ids.get("lvportada").vw.setHeight((int)((ids.get("pnlp0").vw.getTop()) - (ids.get("actoolbardark0").vw.getTop() + ids.get("actoolbardark0").vw.getHeight())));

}

public static void LS_general(BA ba, View activity, LayoutValues lv, Map otherLayouts, Map<String, LayoutBuilder.ViewWrapperAndAnchor> ids, final int width, final int height, final float scale)  throws Exception
{
LayoutBuilder.setScaleRate(0.3);
LayoutBuilder.scaleAll(ids);
}

}
