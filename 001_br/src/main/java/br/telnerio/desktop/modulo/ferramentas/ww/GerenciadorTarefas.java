/*
 * Provides one shared manager that opens the daily task window when the task rules report tasks to
 * show for a session. It also carries static helpers that turn an Object into a String: one by an
 * XOR pass and two by a plain cast.
 */
package br.telnerio.desktop.modulo.ferramentas.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.modulo.ferramentas.regranegocio.TarefaRN;
import br.telnerio.desktop.sistema.TrabalharComFrame;

public class GerenciadorTarefas {

    private static GerenciadorTarefas instance;

    /**
     * The instance is created on the first call and returned on every later one.
     */
    public static GerenciadorTarefas getInstance() {
        if (instance == null) {
            instance = new GerenciadorTarefas();
        }
        return instance;
    }

    /**
     * Adds a new TarefaWW document only when TarefaRN reports tasks to show for the session;
     * otherwise nothing happens, and exceptions from the check reach the caller.
     */
    public void mostraTarefasDoDia(Sessao sessao)throws UnicoMensagemUsuarioException {

        if (TarefaRN.getInstance().isPossuiTarefasASeremExibidas(sessao)) {
            TrabalharComFrame.addDocument(new TarefaWW(true));
        }
    }

    // Decodes a string by XOR, walking from the end and alternating two keys
    public static String decodificar(Object codificado) {
        // A non-String argument fails the cast, and a null one fails at length().
        String texto = (String) codificado;
        int length = texto.length();
        char[] resultado = new char[length];
        int chaveSecundaria = 41;
        int chavePrincipal = 106;
        // Walks from the last index down, so the last character always uses the principal key; for
        // length 3, index 2 uses the principal key, 1 the secondary and 0 the principal.
        int indice = length - 1;
        while (indice >= 0) {
            resultado[indice] = (char) (texto.charAt(indice) ^ chavePrincipal);
            indice--;
            // Stops an odd-length input before it reads index -1.
            if (indice < 0) {
                break;
            }
            resultado[indice] = (char) (texto.charAt(indice) ^ chaveSecundaria);
            indice--;
        }
        return new String(resultado);
    }

    /**
     * Returns the argument cast to String, unchanged.
     */
    public static String IIiiIiiiiIIii(Object texto) {
        return (String) texto;
    }

    /**
     * Same plain cast as the method above, with no transformation.
     */
    public static String obterTexto(Object texto) {
        return (String) texto;
    }
}
