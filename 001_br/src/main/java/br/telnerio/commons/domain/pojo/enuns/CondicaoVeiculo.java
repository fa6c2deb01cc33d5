/*
 * Vehicle condition: finished, unfinished or semi-finished. Ids start at 1, so for every constant
 * the id is one more than the ordinal.
 */
package br.telnerio.commons.domain.pojo.enuns;

public enum CondicaoVeiculo implements AbstractEnum<Integer> {

    ACABADO(1, "Acabado"),
    INACABADO(2, "Inacabado"),
    SEMI_ACABADO(3, "Semi acabado");

    private final Integer id;
    private final String descricao;

    CondicaoVeiculo(Integer id, String descricao) {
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
