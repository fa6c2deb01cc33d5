/*
 * Lists which documents billing a service order generates, with ids 0 to 3: coupon plus NFSe, NFe,
 * coupon alone, or NFe plus NFSe, each with a display text.
 */
package br.telnerio.commons.domain.pojo.enuns;

public enum TipoGeracaoFaturamentoOrdemServico implements AbstractEnum<Integer> {

    CUPOM_NFSE(0, "Cupom nfse"),
    NFE(1, "Nfe"),
    CUPOM(2, "Cupom"),
    NFE_NFSE(3, "Nfe nfse");

    private final Integer id;
    private final String descricao;

    TipoGeracaoFaturamentoOrdemServico(Integer id, String descricao) {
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
