/*
 * Lists the error kinds the TEF layer can report, each with a numeric id from 0 to 5 and a display
 * text.
 */
package br.telnerio.tef.domain.enums;

/**
 * Tipos de erro do UniTef
 */
public enum TipoErroTef implements IEnumTef {
    INTERNO(0, "Erro interno"),
    NAO_CONFIGURADO(1, "TEF não configurado"),
    COMUNICACAO(2, "Erro de comunicação"),
    NEGADA(3, "Transação negada"),
    CANCELADA_OPERADOR(4, "Cancelada pelo operador"),
    TIMEOUT_RESPOSTA(5, "Tempo de resposta esgotado");

    private final Integer id;
    private final String descricao;

    TipoErroTef(Integer id, String descricao) {
        this.id = id;
        this.descricao = descricao;
    }

    @Override
    public Integer getId() {
        return id;
    }

    @Override
    public String getDescricao() {
        return descricao;
    }

    /**
     * Returns the description, so the constant can be put straight into a message for the operator
     * and read as text.
     */
    @Override
    public String toString() {
        return descricao;
    }
}
