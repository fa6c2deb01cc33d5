/*
 * Carries one constant, NO_DIA, with integer id 0 and label "No dia", returned as stored by getId
 * and getDescricao.
 */
package br.telnerio.commons.domain.pojo.enuns;

public enum TipoAvisoTarefa implements AbstractEnum<Integer> {

    NO_DIA(0, "No dia");

    private final Integer id;
    private final String descricao;

    TipoAvisoTarefa(Integer id, String descricao) {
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
