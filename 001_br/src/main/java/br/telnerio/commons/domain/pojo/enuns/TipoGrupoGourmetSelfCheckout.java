/*
 * Tells whether a self-checkout group holds products (id 0) or combos (id 1), and exposes the id
 * and display text through the AbstractEnum getters.
 */
package br.telnerio.commons.domain.pojo.enuns;

public enum TipoGrupoGourmetSelfCheckout implements AbstractEnum<Integer> {

    PRODUTO(0, "Produto"),
    COMBO(1, "Combo");

    private final Integer id;
    private final String descricao;

    TipoGrupoGourmetSelfCheckout(Integer id, String descricao) {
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
}
