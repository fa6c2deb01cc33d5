package br.telnerio.tef.domain.sessao;

/**
 * Evento publicado por uma {@link TefSessaoPagamento}. Cada evento recebe um id
 * crescente ao ser publicado.
 */
public abstract class TefEvento {

    public enum Tipo {
        MENSAGEM,
        LIMPAR_MENSAGEM,
        MENU,
        LEITURA,
        LEITURA_INVALIDA,
        QRCODE,
        REMOVER_QRCODE,
        APROVADO,
        NEGADO,
        CANCELADO,
        ERRO
    }

    private long id;

    public abstract Tipo getTipo();

    public long getId() {
        return id;
    }

    void setId(long id) {
        this.id = id;
    }

    @Override
    public String toString() {
        return id + " " + getTipo();
    }
}
