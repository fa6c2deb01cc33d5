/*
 * Sort order for printing a transfer request: by item description (id 0) or by item code (id 1).
 * Each option carries its own display text.
 */
package br.telnerio.commons.domain.pojo.enuns;

public enum OrdenacaoImpressaoRequisicaoTransferencia implements AbstractEnum<Integer> {

    DESCRICAO_ITEM(0, "Descricao item"),
    CODIGO_ITEM(1, "Codigo item");

    private final Integer id;
    private final String descricao;

    OrdenacaoImpressaoRequisicaoTransferencia(Integer id, String descricao) {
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
