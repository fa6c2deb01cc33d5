/*
 * Enum with a single constant, PAGAMENTO, that exposes an id and a description through
 * AbstractEnum, plus a campo and a notNull flag, all fixed at construction.
 */
package br.telnerio.commons.modulo.pdv;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum PagamentoOperacaoCustomizavel implements AbstractEnum<String> {

    /**
     * Passes notNull as true; the three text values are given empty.
     */
    PAGAMENTO("", "", "", true);

    /** alias of the grid column */
    private final String id;
    private final String descricao;

    PagamentoOperacaoCustomizavel(String id, String descricao, String campo, boolean notNull) {
        this.id = id;
        this.descricao = descricao;
        this.campo = campo;
        this.notNull = notNull;
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public String getDescricao() {
        return descricao;
    }
    /**
     * Declared below the accessors, but still final and assigned in the constructor.
     */
    private final String campo;
    private final boolean notNull;

    public String getCampo() {
        return campo;
    }

    public boolean isNotNull() {
        return notNull;
    }
}
