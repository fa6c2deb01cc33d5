/*
 * Purchase-requisition header states ABERTA, CANCELADA and PROCESSADA with ids 0, 1 and 2, each
 * exposing a fixed description through the AbstractEnum getters.
 */
package br.telnerio.commons.domain.pojo.enuns;

public enum StatusRequisicaoCompra implements AbstractEnum<Integer> {

    ABERTA(0, "Aberta"),
    CANCELADA(1, "Cancelada"),
    PROCESSADA(2, "Processada");

    private final Integer id;
    private final String descricao;

    StatusRequisicaoCompra(Integer id, String descricao) {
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
