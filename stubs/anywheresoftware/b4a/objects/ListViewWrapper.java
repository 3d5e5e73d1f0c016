// Stand-in for B4A's ListViewWrapper: a real android.widget.ListView over an adapter of {text1,
// text2, bitmap, value} items. The layout objects (getTwoLinesLayout() ...) are templates: each row
// copies their text colour, size, gravity, typeface, visibility and height.
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

import anywheresoftware.b4a.BA;

public class ListViewWrapper extends ViewWrapper<ListView> {
    public void Clear() {
        Adapter a = adapter(getObject());
        a.items.clear();
        a.notifyDataSetChanged();
    }

    public int getSize() {
        return adapter(getObject()).items.size();
    }

    public void AddSingleLine2(CharSequence text, Object value) {
        adapter(getObject()).add(new Item(Item.SINGLE_LINE, text, null, null, value));
    }

    public void AddTwoLines2(CharSequence text1, CharSequence text2, Object value) {
        adapter(getObject()).add(new Item(Item.TWO_LINES, text1, text2, null, value));
    }

    /** The item's value is its first line. */
    public void AddTwoLinesAndBitmap(CharSequence text1, CharSequence text2, Bitmap bitmap) {
        adapter(getObject()).add(new Item(Item.TWO_LINES_AND_BITMAP, text1, text2, bitmap, text1));
    }

    public SingleLineLayout getSingleLineLayout() {
        return adapter(getObject()).singleLine;
    }

    public TwoLinesLayout getTwoLinesLayout() {
        return adapter(getObject()).twoLines;
    }

    public TwoLinesAndBitmapLayout getTwoLinesAndBitmap() {
        return adapter(getObject()).twoLinesAndBitmap;
    }

    /** Item click raises prefix_itemclick(position, value), long click prefix_itemlongclick. */
    static void wire(final BA ba, final ListView lv, final String prefix) {
        final Adapter a = adapter(lv);
        lv.setOnItemClickListener((parent, view, position, id) ->
                ba.raiseEvent(lv, prefix + "_itemclick", position, a.items.get(position).value));
        lv.setOnItemLongClickListener((parent, view, position, id) -> {
            ba.raiseEvent(lv, prefix + "_itemlongclick", position, a.items.get(position).value);
            return true;
        });
    }

    static Adapter adapter(ListView lv) {
        if (lv.getAdapter() instanceof Adapter) {
            return (Adapter) lv.getAdapter();
        }
        Adapter a = new Adapter(lv.getContext());
        lv.setAdapter(a);
        return a;
    }

    /**
     * getView never applies Background, and this layout has no ItemHeight setter, unlike B4A's, so
     * single-line rows always stay 50 dip high.
     */
    public static class SingleLineLayout {
        /** Background of single-line rows: the lists that set it add no single-line rows. */
        public Drawable Background;
        public LabelWrapper Label;
        int itemHeight;

    }

    /**
     * This layout has no ItemHeight setter, unlike B4A's, so two-line rows always stay 60 dip
     * high.
     */
    public static class TwoLinesLayout {
        public LabelWrapper Label;
        public LabelWrapper SecondLabel;
        int itemHeight;

    }

    public static class TwoLinesAndBitmapLayout {
        public LabelWrapper Label;
        public LabelWrapper SecondLabel;
        public ImageViewWrapper ImageView;
        int itemHeight;

        public void setItemHeight(int height) {
            itemHeight = height;
        }
    }

    static class Item {
        static final int TWO_LINES = 0;
        static final int TWO_LINES_AND_BITMAP = 1;
        static final int SINGLE_LINE = 2;
        final int kind;
        final CharSequence text1;
        final CharSequence text2;
        final Bitmap bitmap;
        final Object value;

        Item(int kind, CharSequence text1, CharSequence text2, Bitmap bitmap, Object value) {
            this.kind = kind;
            this.text1 = text1;
            this.text2 = text2;
            this.bitmap = bitmap;
            this.value = value;
        }
    }

    static class Adapter extends BaseAdapter {
        final ArrayList<Item> items = new ArrayList<Item>();
        final SingleLineLayout singleLine = new SingleLineLayout();
        final TwoLinesLayout twoLines = new TwoLinesLayout();
        final TwoLinesAndBitmapLayout twoLinesAndBitmap = new TwoLinesAndBitmapLayout();
        private final Context context;

        Adapter(Context context) {
            this.context = context;
            int dip60 = dip(60);
            singleLine.Label = label(18);
            singleLine.itemHeight = dip(50);
            twoLines.Label = label(18);
            twoLines.SecondLabel = label(14);
            twoLines.itemHeight = dip60;
            twoLinesAndBitmap.Label = label(18);
            twoLinesAndBitmap.SecondLabel = label(14);
            twoLinesAndBitmap.ImageView = new ImageViewWrapper();
            twoLinesAndBitmap.ImageView.setObject(new ImageView(context));
            twoLinesAndBitmap.itemHeight = dip60;
        }

        private int dip(int v) {
            return Math.round(v * context.getResources().getDisplayMetrics().density);
        }

        private LabelWrapper label(float size) {
            LabelWrapper l = new LabelWrapper();
            l.setObject(new TextView(context));
            l.setTextSize(size);
            return l;
        }

        void add(Item item) {
            items.add(item);
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position).value;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Item item = items.get(position);
            if (item.kind == Item.SINGLE_LINE) {
                TextView tv = row(singleLine.Label, item.text1);
                tv.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, singleLine.itemHeight));
                return tv;
            }
            LinearLayout texts = new LinearLayout(context);
            texts.setOrientation(LinearLayout.VERTICAL);
            if (item.kind == Item.TWO_LINES) {
                texts.addView(row(twoLines.Label, item.text1), params(twoLines.Label));
                texts.addView(row(twoLines.SecondLabel, item.text2), params(twoLines.SecondLabel));
                texts.setLayoutParams(new AbsListView.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, twoLines.itemHeight));
                return texts;
            }
            TwoLinesAndBitmapLayout t = twoLinesAndBitmap;
            texts.addView(row(t.Label, item.text1), params(t.Label));
            texts.addView(row(t.SecondLabel, item.text2), params(t.SecondLabel));
            LinearLayout line = new LinearLayout(context);
            line.setOrientation(LinearLayout.HORIZONTAL);
            ImageView iv = new ImageView(context);
            iv.setImageBitmap(item.bitmap);
            iv.setScaleType(t.ImageView.getObject().getScaleType());
            ViewGroup.LayoutParams ilp = t.ImageView.getObject().getLayoutParams();
            int iw = ilp != null && ilp.width >= 0 ? ilp.width : t.itemHeight;
            int ih = ilp != null && ilp.height >= 0 ? ilp.height : t.itemHeight;
            line.addView(iv, new LinearLayout.LayoutParams(iw, ih));
            line.addView(texts, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
            line.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, t.itemHeight));
            return line;
        }

        private TextView row(LabelWrapper template, CharSequence text) {
            TextView tpl = template.getObject();
            TextView tv = new TextView(context);
            tv.setText(text);
            tv.setTextColor(tpl.getTextColors());
            tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, tpl.getTextSize());
            tv.setGravity(tpl.getGravity());
            tv.setTypeface(tpl.getTypeface());
            tv.setVisibility(tpl.getVisibility());
            return tv;
        }

        private static LinearLayout.LayoutParams params(LabelWrapper template) {
            ViewGroup.LayoutParams lp = template.getObject().getLayoutParams();
            int h = lp != null && lp.height >= 0 ? lp.height : ViewGroup.LayoutParams.WRAP_CONTENT;
            return new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, h);
        }
    }
}
