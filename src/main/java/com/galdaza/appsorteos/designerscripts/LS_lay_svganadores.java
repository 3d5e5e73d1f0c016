/*
 * Stacks the ganadores screen in three bands. pnlbotonesga is docked to the bottom, pnlmenuga sits
 * under actoolbardark4, and lvventasga fills the space between them. LS_general only scales every
 * view in ids. LS_320x480_1 repositions views from their current sizes.
 */
package com.galdaza.appsorteos.designerscripts;

import android.view.View;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.LayoutBuilder;
import anywheresoftware.b4a.keywords.LayoutValues;

import java.util.Map;

public class LS_lay_svganadores
{
public static void LS_320x480_1(BA ba, View activity, LayoutValues lv, Map otherLayouts, Map<String, LayoutBuilder.ViewWrapperAndAnchor> ids, final int width, final int height, final float scale)  throws Exception
{
LayoutBuilder.setScaleRate(0.3);

// Placed first because the lvventasga height reads this panel's top.
ids.get("pnlbotonesga").vw.setTop((int)((1d * height)-(ids.get("pnlbotonesga").vw.getHeight())));

// Must run before the lvventasga top, which reads pnlmenuga's top and height.
ids.get("pnlmenuga").vw.setTop((int)((ids.get("actoolbardark4").vw.getTop() + ids.get("actoolbardark4").vw.getHeight())));

ids.get("lvventasga").vw.setTop((int)((ids.get("pnlmenuga").vw.getTop() + ids.get("pnlmenuga").vw.getHeight())));
// The list's bottom edge lands on the buttons' top because its height is that top minus
// pnlmenuga's bottom. Any id absent from ids makes get return null and throws.
ids.get("lvventasga").vw.setHeight((int)((ids.get("pnlbotonesga").vw.getTop()) - (ids.get("pnlmenuga").vw.getTop() + ids.get("pnlmenuga").vw.getHeight())));

}

public static void LS_general(BA ba, View activity, LayoutValues lv, Map otherLayouts, Map<String, LayoutBuilder.ViewWrapperAndAnchor> ids, final int width, final int height, final float scale)  throws Exception
{
LayoutBuilder.setScaleRate(0.3);
LayoutBuilder.scaleAll(ids);
}

}
