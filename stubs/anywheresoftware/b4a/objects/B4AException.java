// Stand-in for the B4A runtime, written for this project.
package anywheresoftware.b4a.objects;

public class B4AException {
    private Exception e;
    public B4AException() { }
    public B4AException(Exception e) { this.e = e; }
    public Exception getObject() { return e; }
    public boolean IsInitialized() { return e != null; }
    public String getMessage() { return e == null ? null : e.getMessage(); }
    @Override public String toString() { return String.valueOf(e); }
}
