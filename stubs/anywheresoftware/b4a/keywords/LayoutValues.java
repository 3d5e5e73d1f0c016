// Stand-in for B4A's LayoutValues (the designer scripts take it as a parameter): the screen values
// a layout is loaded for.
package anywheresoftware.b4a.keywords;

public class LayoutValues {
    public int Width;
    public int Height;
    public float Scale;

    public LayoutValues(int width, int height, float scale) {
        Width = width;
        Height = height;
        Scale = scale;
    }
}
