// Stand-in for profileinstaller's ProfileInstaller.DiagnosticsCallback as minified (l1.e_2): onDiagnosticReceived is p, onResultReceived is q.
package l1;

public interface e_2 {

    void p();

    void q(int code, Object data);
}
