/*
 * Chooses the first or last purchase date or value to return for a client, with a flag for
 * descending order.
 */
package br.telnerio.commons.domain.pojo.enuns;

public enum TipoRetornoDataValorCompraCliente implements AbstractEnum<Integer> {

    DATA_PRIMEIRA_COMPRA(0, "Data primeira compra"),
    DATA_ULTIMA_COMPRA(1, "Data ultima compra"),
    VALOR_PRIMEIRA_COMPRA(2, "Valor primeira compra"),
    VALOR_ULTIMA_COMPRA(3, "Valor ultima compra");

    private final Integer id;
    private final String descricao;

    TipoRetornoDataValorCompraCliente(Integer id, String descricao) {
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
     * True for the two ULTIMA constants, DATA_ULTIMA_COMPRA and VALOR_ULTIMA_COMPRA; the two
     * PRIMEIRA constants return false.
     */
    public boolean isDecrescente() {
        return this == DATA_ULTIMA_COMPRA || this == VALOR_ULTIMA_COMPRA;
    }
}
