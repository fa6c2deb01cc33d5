/*
 * Port through which a flow displays messages and polls whether cancellation was requested.
 */
package br.telnerio.tef.domain.port;

public interface UniTefBinView {
    void exibirMensagem(String mensagem);

    boolean isCancelar();
}
