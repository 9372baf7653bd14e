// Stand-in for the B4A runtime, written for this project.
package anywheresoftware.b4a.objects;

public class B4AException {
    private Exception e;
    public B4AException() { }
    public B4AException(Exception e) { this.e = e; }
    public Exception getObject() { return e; }
    @Override public String toString() { return String.valueOf(e); }
}
