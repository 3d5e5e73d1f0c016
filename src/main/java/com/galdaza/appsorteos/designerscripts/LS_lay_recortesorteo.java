package com.galdaza.appsorteos.designerscripts;

import android.view.View;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.LayoutBuilder;
import anywheresoftware.b4a.keywords.LayoutValues;

import java.util.Map;

/**
 * Sets the vertical layout of recortesorteo. The scroll view is pushed down by a scaled 41-unit
 * gap below the toolbar.
 */
public class LS_lay_recortesorteo
{
public static void LS_320x480_1(BA ba, View activity, LayoutValues lv, Map otherLayouts, Map<String, LayoutBuilder.ViewWrapperAndAnchor> ids, final int width, final int height, final float scale)  throws Exception
{
LayoutBuilder.setScaleRate(0.3);

// Pins pnlbotonesso to the bottom before the scroll view is sized from its top.
ids.get("pnlbotonesso").vw.setTop((int)((1d * height)-(ids.get("pnlbotonesso").vw.getHeight())));

// The offset is 41 times scale. With scale 2 and a toolbar ending at 112, the top is 194.
ids.get("scrollviewso").vw.setTop((int)((ids.get("actoolbardark6").vw.getTop() + ids.get("actoolbardark6").vw.getHeight())+41d  * scale));
// Subtracts the same offset as the top above, so the bottom edge stays on the buttons' top. If the
// two values differ, the view overlaps the buttons or leaves a gap.
ids.get("scrollviewso").vw.setHeight((int)((ids.get("pnlbotonesso").vw.getTop()) - ((ids.get("actoolbardark6").vw.getTop() + ids.get("actoolbardark6").vw.getHeight())+41d  * scale)));

}

public static void LS_general(BA ba, View activity, LayoutValues lv, Map otherLayouts, Map<String, LayoutBuilder.ViewWrapperAndAnchor> ids, final int width, final int height, final float scale)  throws Exception
{
LayoutBuilder.setScaleRate(0.3);
LayoutBuilder.scaleAll(ids);
}

}
