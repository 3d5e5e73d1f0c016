// Stand-in for B4A's B4AActivity (anywheresoftware.b4a.B4AActivity). Implemented by every activity
// module.
package anywheresoftware.b4a;

public interface B4AActivity {
    void addMenuItem(B4AMenuItem item);
}
