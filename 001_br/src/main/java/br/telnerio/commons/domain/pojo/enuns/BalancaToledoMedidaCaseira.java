/*
 * Enum with String ids but no constants, so values() is empty.
 */
package br.telnerio.commons.domain.pojo.enuns;

public enum BalancaToledoMedidaCaseira implements AbstractEnum<String> {

;

    private final String id;
    private final String descricao;

    BalancaToledoMedidaCaseira(String id, String descricao) {
        this.id = id;
        this.descricao = descricao;
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public String getDescricao() {
        return descricao;
    }

    /** Medida usada no lugar desta quando a balanca nao a aceita. */
    public BalancaToledoMedidaCaseira getSubstituto() {
        // Each constant is its own substitute, so a caller that applies the replacement gets the
        // same value back.
        return this;
    }

    /**
     * Returns false for every constant, with no per-constant override.
     */
    public boolean isRdc359() {
        return false;
    }
}
