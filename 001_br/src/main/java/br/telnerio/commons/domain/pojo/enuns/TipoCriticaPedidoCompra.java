/*
 * Holds a single purchase-order check, CFOP, with id 0 and a description, exposed through
 * AbstractEnum's getId and getDescricao.
 */
package br.telnerio.commons.domain.pojo.enuns;

public enum TipoCriticaPedidoCompra implements AbstractEnum<Integer> {

    CFOP(0, "Cfop");

    private final Integer id;
    private final String descricao;

    TipoCriticaPedidoCompra(Integer id, String descricao) {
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
