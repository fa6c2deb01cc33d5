/*
 * Enumerates return states with ids 0 to 5; the ids do not follow a lifecycle order, CANCELADO
 * being 0 and ABERTO 4, so each stored id must stay with its constant.
 */
package br.telnerio.commons.domain.pojo.enuns;

public enum StatusDevolucao implements AbstractEnum<Integer> {

    CANCELADO(0, "Cancelado"),
    FECHADO(1, "Fechado"),
    PDV(2, "Pdv"),
    NOTA_FISCAL(3, "Nota fiscal"),
    ABERTO(4, "Aberto"),
    FINANCEIRO(5, "Financeiro");

    private final Integer id;
    private final String descricao;

    StatusDevolucao(Integer id, String descricao) {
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
