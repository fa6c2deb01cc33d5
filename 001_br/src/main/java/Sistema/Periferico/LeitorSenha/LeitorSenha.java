/*
 * Reads a password for a given title and message; a reading can be cancelled, and the cancellation
 * can be checked afterwards.
 */
package Sistema.Periferico.LeitorSenha;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;

public interface LeitorSenha {

    String obtemSenha(String titulo, String mensagem) throws UnicoMensagemUsuarioException;

    void cancelarLeitura();

    boolean isLeituraCancelada();
}
