/*
 * Limits a payment condition to purchase and sale (0), sale only (1) or purchase only (2).
 */
package br.telnerio.commons.domain.pojo.enuns;

public enum EscopoCondicaoPagamento implements AbstractEnum<Integer> {

    COMPRA_VENDA(0, "Compra venda"),
    VENDA(1, "Venda"),
    COMPRA(2, "Compra");

    private final Integer id;
    private final String descricao;

    EscopoCondicaoPagamento(Integer id, String descricao) {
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
     * True for COMPRA and COMPRA_VENDA, so VENDA is the only constant that is not an entry.
     */
    public boolean isEntrada() {
        return this == COMPRA || this == COMPRA_VENDA;
    }
}
