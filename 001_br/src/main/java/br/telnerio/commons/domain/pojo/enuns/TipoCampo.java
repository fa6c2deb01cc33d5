/*
 * Holds one constant, PAINEL, with integer id 0 and the label "Painel", returned by getId and
 * getDescricao.
 */
package br.telnerio.commons.domain.pojo.enuns;

public enum TipoCampo implements AbstractEnum<Integer> {

    PAINEL(0, "Painel");

    private final Integer id;
    private final String descricao;

    TipoCampo(Integer id, String descricao) {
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
