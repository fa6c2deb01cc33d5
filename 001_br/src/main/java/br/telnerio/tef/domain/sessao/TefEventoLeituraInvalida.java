/*
 * Session event reporting that a read was rejected, with its message; its kind is always
 * LEITURA_INVALIDA.
 */
package br.telnerio.tef.domain.sessao;

public class TefEventoLeituraInvalida extends TefEvento {
    private final String mensagem;

    public TefEventoLeituraInvalida(String mensagem) {
        this.mensagem = mensagem;
    }

    @Override
    public Tipo getTipo() {
        return Tipo.LEITURA_INVALIDA;
    }

    public String getMensagem() {
        return mensagem;
    }
}
