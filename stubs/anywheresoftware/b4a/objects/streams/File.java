// Stand-in for the B4A runtime, written for this project.
package anywheresoftware.b4a.objects.streams;

import anywheresoftware.b4a.BA;
import java.io.*;
import java.nio.charset.StandardCharsets;

/**
 * Maps B4A file calls onto java.io; only OpenInput and ReadString send the asset marker to Android
 * assets, and all text is UTF-8.
 */
public class File {
    private static final String ASSETS = "AssetsDir";

    public String getDirAssets() { return ASSETS; }
    public String getDirInternal() { return BA.applicationContext.getFilesDir().toString(); }

    /**
     * Unlike B4A, which looks DirAssets names up among the app's assets, this stub tests a plain
     * path, so asset files report false.
     */
    public boolean Exists(String dir, String name) { return new java.io.File(dir, name).exists(); }
    public boolean Delete(String dir, String name) { return new java.io.File(dir, name).delete(); }
    public void MakeDir(String parent, String dir) { new java.io.File(parent, dir).mkdirs(); }

    public InputStreamWrapper OpenInput(String dir, String name) throws IOException {
        InputStreamWrapper w = new InputStreamWrapper();
        w.s = ASSETS.equals(dir) ? BA.applicationContext.getAssets().open(name) : new FileInputStream(new java.io.File(dir, name));
        return w;
    }
    public OutputStreamWrapper OpenOutput(String dir, String name, boolean append) throws IOException {
        OutputStreamWrapper w = new OutputStreamWrapper();
        w.s = new FileOutputStream(new java.io.File(dir, name), append);
        return w;
    }
    public String ReadString(String dir, String name) throws IOException {
        try (InputStream in = OpenInput(dir, name).getObject()) {
            ByteArrayOutputStream b = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) b.write(buf, 0, n);
            return new String(b.toByteArray(), StandardCharsets.UTF_8);
        }
    }
    public void WriteString(String dir, String name, String text) throws IOException {
        try (OutputStream out = OpenOutput(dir, name, false).getObject()) {
            out.write(text.getBytes(StandardCharsets.UTF_8));
        }
    }

    public static class InputStreamWrapper {
        InputStream s;
        public InputStream getObject() { return s; }
        public void Close() throws IOException { s.close(); }
    }
    public static class OutputStreamWrapper {
        OutputStream s;
        public OutputStream getObject() { return s; }
        public void Close() throws IOException { s.close(); }
    }
    public static class TextReaderWrapper {
        private BufferedReader r;
        public void Initialize(InputStream in) { r = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8)); }
        public String ReadLine() throws IOException { return r.readLine(); }
        public void Close() throws IOException { r.close(); }
    }
    public static class TextWriterWrapper {
        private Writer w;
        public void Initialize(OutputStream out) { w = new BufferedWriter(new OutputStreamWriter(out, StandardCharsets.UTF_8)); }
        public void WriteLine(String s) throws IOException { w.write(s + "\n"); }
        public void Close() throws IOException { w.close(); }
    }
}
