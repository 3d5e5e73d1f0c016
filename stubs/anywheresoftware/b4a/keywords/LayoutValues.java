// Stand-in for B4A's LayoutValues (the B4A runtime is not in the repo; written from the designer
// scripts, which only take it as a parameter): the screen values a layout is loaded for.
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

    @Override
    public String toString() {
        return Width + " x " + Height + ", scale = " + Scale;
    }
}
