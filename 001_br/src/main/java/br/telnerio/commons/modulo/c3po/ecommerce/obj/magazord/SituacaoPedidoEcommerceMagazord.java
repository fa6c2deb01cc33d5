/*
 * Lists the fifteen order situations with Integer ids 1 to 15 and text labels, read through
 * AbstractEnum.
 */
package br.telnerio.commons.modulo.c3po.ecommerce.obj.magazord;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum SituacaoPedidoEcommerceMagazord implements AbstractEnum<Integer> {

    /**
     * Ids follow declaration order, so ordinal() is always the id minus 1; for example, APROVADO
     * has ordinal 2 and id 3.
     */
    AGUARDANDO_PAGAMENTO(1, "Aguardando pagamento"),
    ANALISE_PAGAMENTO(2, "Analise pagamento"),
    APROVADO(3, "Aprovado"),
    APROVADO_INTEGRADO(4, "Aprovado integrado"),
    APROVADO_ANALISE_PAGAMENTO(5, "Aprovado analise pagamento"),
    ANALISE_PAGAMENTO_INTERNA(6, "Analise pagamento interna"),
    AGUARDANDO_PAGAMENTO_DIFERENCIADO(7, "Aguardando pagamento diferenciado"),
    APROVADO_PARCIAL(8, "Aprovado parcial"),
    // The situations are ordered: every one before the invoice has a lower id
    NOTA_FISCAL_EMITIDA(9, "Nota fiscal emitida"),
    TRANSPORTE(10, "Transporte"),
    ENTREGUE(11, "Entregue"),
    /**
     * The cancellation situations come after ENTREGUE, so a test such as id >= 9 also matches
     * CANCELADO_PAGAMENTO (12) and NOTA_FISCAL_CANCELADA (15), not just TRANSPORTE (10).
     */
    CANCELADO_PAGAMENTO(12, "Cancelado pagamento"),
    CANCELADO_PAGAMENTO_ANALISE(13, "Cancelado pagamento analise"),
    EM_CANCELAMENTO(14, "Em cancelamento"),
    NOTA_FISCAL_CANCELADA(15, "Nota fiscal cancelada");

    private final Integer id;
    private final String descricao;

    SituacaoPedidoEcommerceMagazord(Integer id, String descricao) {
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
