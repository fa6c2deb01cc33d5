/*
 * Port for showing document details and messages and asking the user to confirm something.
 */
package br.telnerio.tef.domain.port;

public interface UniTefEstornoView {
    void infoDocumento(String mensagem);

    void exibirMensagem(String mensagem);

    boolean confirmar(String mensagem);
}
