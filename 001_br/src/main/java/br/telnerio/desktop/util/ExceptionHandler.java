/*
 * Default handler for uncaught exceptions: it shows the exception message in an attention dialog
 * and then calls TrabalharComFrame.removeTodas. registerExceptionHandler installs it JVM-wide and
 * sets a system property. IIiiIiiiiIIii turns an encoded string into its plain form with two XOR
 * keys.
 */
package br.telnerio.desktop.util;

import br.telnerio.desktop.modulo.ferramentas.ww.GerenciadorTarefas;
import br.telnerio.desktop.modulo.terminalconsulta.gertec.protocolo.CPTerminalProtocolo;
import br.telnerio.desktop.sistema.TrabalharComFrame;
import br.telnerio.desktop.tooltip.MensagemSistema;

public class ExceptionHandler implements Thread.UncaughtExceptionHandler {

    @Override
    public void uncaughtException(Thread t, Throwable e) {
        handle(e);
    }

    public void handle(Throwable e) {
        MensagemSistema.showMensagemAtencao(CPTerminalProtocolo.IIiiIiiiiIIii(""), GerenciadorTarefas.IIiiIiiiiIIii("") + e.getMessage() + CPTerminalProtocolo.IIiiIiiiiIIii(""));
        TrabalharComFrame.removeTodas();
    }

    public static void registerExceptionHandler() {
        // Call once at startup; from then on it serves every thread that has no handler of its
        // own.
        Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler());
        System.setProperty(GerenciadorTarefas.IIiiIiiiiIIii(""), CPTerminalProtocolo.IIiiIiiiiIIii(""));
    }

    // Decodes in place from the end, alternating two XOR keys
    public static String IIiiIiiiiIIii(Object valor) {
        // A non-String argument fails with ClassCastException, and null fails at length().
        String encryptedValue = (String) valor;
        // firstKey is 3^5 = 6 and secondKey is (5<<4)^3 = 83, since shift binds tighter than XOR.
        int firstKey = 3 ^ 5;
        int secondKey = 5 << 4 ^ 3;
        char[] chars = new char[encryptedValue.length()];
        // For a three-character input, index 2 uses 83, index 1 uses 6 and index 0 uses 83; the
        // last character always takes secondKey.
        int i = encryptedValue.length() - 1;
        while (i >= 0) {
            chars[i] = (char) (encryptedValue.charAt(i) ^ secondKey);
            i--;
            if (i < 0) {
                break;
            }
            chars[i] = (char) (encryptedValue.charAt(i) ^ firstKey);
            i--;
        }
        return new String(chars);
    }
}
