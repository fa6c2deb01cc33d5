/*
 * Lists the integration partner kinds with ids 0 to 2: delivery, marketplace and e-commerce.
 */
package br.telnerio.commons.domain.pojo.enuns;

public enum TipoParceiroIntegracao implements AbstractEnum<Integer> {

    DELIVERY(0, "Delivery"),
    MARKETPLACE(1, "Marketplace"),
    ECOMMERCE(2, "Ecommerce");

    private final Integer id;
    private final String descricao;

    TipoParceiroIntegracao(Integer id, String descricao) {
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
