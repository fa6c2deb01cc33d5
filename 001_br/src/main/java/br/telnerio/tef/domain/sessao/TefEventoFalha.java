/*
 * Session event for a failed operation, whose kind is derived from its error's type.
 */
package br.telnerio.tef.domain.sessao;

public class TefEventoFalha extends TefEvento {
    private final TefErro erro;

    public TefEventoFalha(TefErro erro) {
        this.erro = erro;
    }

    @Override
    public Tipo getTipo() {
        // NEGADA gives NEGADO, operator cancel or response timeout gives CANCELADO, and any other
        // type gives ERRO; a null error or type throws NullPointerException.
        switch (erro.getTipo()) {
            case NEGADA:
                return Tipo.NEGADO;
            case CANCELADA_OPERADOR:
            case TIMEOUT_RESPOSTA:
                return Tipo.CANCELADO;
            default:
                return Tipo.ERRO;
        }
    }

    public TefErro getErro() {
        return erro;
    }
}
