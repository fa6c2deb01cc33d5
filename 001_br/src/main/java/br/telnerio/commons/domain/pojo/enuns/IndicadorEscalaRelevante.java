/*
 * Single-constant enum, NAO_RELEVANTE with Integer id 0, whose id and description are exposed
 * through the AbstractEnum getters getId and getDescricao.
 */
package br.telnerio.commons.domain.pojo.enuns;

public enum IndicadorEscalaRelevante implements AbstractEnum<Integer> {

    NAO_RELEVANTE(0, "Nao relevante");

    private final Integer id;
    private final String descricao;

    IndicadorEscalaRelevante(Integer id, String descricao) {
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
