/*
 * Origin of a sale: invoice, none, DAV/OS, quote, order, billing order, point of sale or pre-sale.
 * Ids 0 to 7 are set explicitly and follow declaration order, so NENHUM has id 1, not 0.
 */
package br.telnerio.commons.domain.pojo.enuns;

public enum OrigemVenda implements AbstractEnum<Integer> {

    NOTA_FISCAL(0, "Nota fiscal"),
    NENHUM(1, "Nenhum"),
    DAV_OS(2, "Dav os"),
    ORCAMENTO(3, "Orcamento"),
    PEDIDO(4, "Pedido"),
    PEDIDO_FATURAMENTO(5, "Pedido faturamento"),
    PDV(6, "Pdv"),
    PREVENDA(7, "Prevenda");

    private final Integer id;
    private final String descricao;

    OrigemVenda(Integer id, String descricao) {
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
