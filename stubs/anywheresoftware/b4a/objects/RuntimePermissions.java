// Stand-in for B4A's RuntimePermissions (anywheresoftware.b4a.objects.RuntimePermissions): the app
// only creates it and calls none of its members.
package anywheresoftware.b4a.objects;

public class RuntimePermissions {
}
