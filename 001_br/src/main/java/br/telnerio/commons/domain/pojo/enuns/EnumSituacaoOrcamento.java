/*
 * Holds two budget states: approved (0) and a "select" placeholder (1).
 */
package br.telnerio.commons.domain.pojo.enuns;

public enum EnumSituacaoOrcamento implements AbstractEnum<Integer> {

    APROVADO(0, "Aprovado"),
    SELECIONE(1, "Selecione");

    private final Integer id;
    private final String descricao;

    EnumSituacaoOrcamento(Integer id, String descricao) {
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
