/*
 * Holds the single operation-nature link type, NCM, with id 0 and its description, in the shared
 * id-and-description form.
 */
package br.telnerio.commons.domain.pojo.enuns;

public enum TipoNaturezaOperacaoNcm implements AbstractEnum<Integer> {

    NCM(0, "Ncm");

    private final Integer id;
    private final String descricao;

    TipoNaturezaOperacaoNcm(Integer id, String descricao) {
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
