// Stand-in for the Reflection library (anywheresoftware.b4a.agraham.reflection.Reflection): the app
// only creates it and calls none of its members.
package anywheresoftware.b4a.agraham.reflection;

/**
 * Has no members, unlike the Reflection library, whose Target and RunMethod are absent here.
 */
public class Reflection {
}
