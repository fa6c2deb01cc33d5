/*
 * Per-item purchase-requisition states. Here PROCESSADO is id 1 and CANCELADO is id 2, the reverse
 * of the header enum StatusRequisicaoCompra.
 */
package br.telnerio.commons.domain.pojo.enuns;

public enum StatusRequisicaoCompraItem implements AbstractEnum<Integer> {

    ABERTO(0, "Aberto"),
    PROCESSADO(1, "Processado"),
    CANCELADO(2, "Cancelado");

    private final Integer id;
    private final String descricao;

    StatusRequisicaoCompraItem(Integer id, String descricao) {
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
