package com.galdaza.appsorteos.designerscripts;

import android.view.View;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.LayoutBuilder;
import anywheresoftware.b4a.keywords.LayoutValues;

import java.util.Map;

/**
 * Stacks four views. pnlmenu goes under the toolbar, pnlp3 at the bottom, pnlp2 above pnlp3, and
 * lvnumeros fills the space left.
 */
public class LS_lay_scrollview
{
public static void LS_320x480_1(BA ba, View activity, LayoutValues lv, Map otherLayouts, Map<String, LayoutBuilder.ViewWrapperAndAnchor> ids, final int width, final int height, final float scale)  throws Exception
{
LayoutBuilder.setScaleRate(0.3);

// Must come before the lvnumeros lines, which read pnlmenu's top.
ids.get("pnlmenu").vw.setTop((int)((ids.get("actoolbardark1").vw.getTop() + ids.get("actoolbardark1").vw.getHeight())));

ids.get("pnlp3").vw.setTop((int)((1d * height)-(ids.get("pnlp3").vw.getHeight())));

// Depends on pnlp3 already being placed by the line above. Swapping the two lines places pnlp2
// against pnlp3's old top.
ids.get("pnlp2").vw.setTop((int)((ids.get("pnlp3").vw.getTop()) - (ids.get("pnlp2").vw.getHeight())));

ids.get("lvnumeros").vw.setTop((int)((ids.get("pnlmenu").vw.getTop() + ids.get("pnlmenu").vw.getHeight())));
// The height runs from pnlmenu's bottom to pnlp2's top. For example, with pnlmenu ending at 100
// and pnlp2 starting at 380, the height is 280.
ids.get("lvnumeros").vw.setHeight((int)((ids.get("pnlp2").vw.getTop()) - (ids.get("pnlmenu").vw.getTop() + ids.get("pnlmenu").vw.getHeight())));

}

public static void LS_general(BA ba, View activity, LayoutValues lv, Map otherLayouts, Map<String, LayoutBuilder.ViewWrapperAndAnchor> ids, final int width, final int height, final float scale)  throws Exception
{
LayoutBuilder.setScaleRate(0.3);
LayoutBuilder.scaleAll(ids);
}

}
