// Stand-in for the B4A runtime, written for this project.
package anywheresoftware.b4a.objects.collections;

import anywheresoftware.b4a.BA;
import java.util.ArrayList;

public class List implements BA.IterableList {
    private ArrayList<Object> l;
    public void Initialize() { l = new ArrayList<>(); }
    public void Add(Object o) { l.add(o); }
    public Object Get(int i) { return l.get(i); }
    public int getSize() { return l.size(); }
    public void RemoveAt(int i) { l.remove(i); }
}
