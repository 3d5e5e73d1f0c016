package com.galdaza.appsorteos.designerscripts;

import android.view.View;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.LayoutBuilder;
import anywheresoftware.b4a.keywords.LayoutValues;

import java.util.Map;

/**
 * Same statements and view ids as LS_lay_recortesorteo, including the 41-unit offset.
 */
public class LS_lay_svsorteos
{
public static void LS_320x480_1(BA ba, View activity, LayoutValues lv, Map otherLayouts, Map<String, LayoutBuilder.ViewWrapperAndAnchor> ids, final int width, final int height, final float scale)  throws Exception
{
LayoutBuilder.setScaleRate(0.3);

// Placed first because the scrollviewso height reads this panel's top.
ids.get("pnlbotonesso").vw.setTop((int)((1d * height)-(ids.get("pnlbotonesso").vw.getHeight())));

// The offset is 41 times scale. With scale 1 and a toolbar ending at 56, the top is 97.
ids.get("scrollviewso").vw.setTop((int)((ids.get("actoolbardark6").vw.getTop() + ids.get("actoolbardark6").vw.getHeight())+41d  * scale));
// Subtracts the same offset as the top above, so the bottom edge stays on the buttons' top.
ids.get("scrollviewso").vw.setHeight((int)((ids.get("pnlbotonesso").vw.getTop()) - ((ids.get("actoolbardark6").vw.getTop() + ids.get("actoolbardark6").vw.getHeight())+41d  * scale)));

}

public static void LS_general(BA ba, View activity, LayoutValues lv, Map otherLayouts, Map<String, LayoutBuilder.ViewWrapperAndAnchor> ids, final int width, final int height, final float scale)  throws Exception
{
LayoutBuilder.setScaleRate(0.3);
LayoutBuilder.scaleAll(ids);
}

}
