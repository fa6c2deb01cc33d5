/*
 * Enum with String ids and no constants. values() is empty, so nothing can be looked up or
 * selected from it.
 */
package br.telnerio.commons.domain.pojo.enuns;

public enum BalancaToledoDecimalMedidaCaseira implements AbstractEnum<String> {

;

    private final String id;
    private final String descricao;

    BalancaToledoDecimalMedidaCaseira(String id, String descricao) {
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
}
