// Stand-in for the B4A runtime, written for this project.
package anywheresoftware.b4a.keywords;

public class LayoutValues {
    public int Width, Height;
    public float Scale;
    @Override public String toString() { return Width + " x " + Height + ", scale = " + Scale; }
}
