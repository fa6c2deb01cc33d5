/*
 * Security policy level with a single constant, BAIXA, whose id 0 and description are read through
 * the AbstractEnum getters.
 */
package br.telnerio.commons.domain.pojo.enuns;

public enum NivelPoliticaSeguranca implements AbstractEnum<Integer> {

    BAIXA(0, "Baixa");

    private final Integer id;
    private final String descricao;

    NivelPoliticaSeguranca(Integer id, String descricao) {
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
