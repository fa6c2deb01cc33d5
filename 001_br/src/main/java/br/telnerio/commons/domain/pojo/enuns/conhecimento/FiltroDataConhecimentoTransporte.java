/*
 * Lists the two dates a transport-document filter can use, emission or entry, each with a numeric
 * id and a description.
 */
package br.telnerio.commons.domain.pojo.enuns.conhecimento;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum FiltroDataConhecimentoTransporte implements AbstractEnum<Integer> {

    DATA_EMISSAO(0, "Data emissao"),
    DATA_ENTRADA(1, "Data entrada");

    /**
     * Ids start at zero and follow declaration order, so 0 is emission and 1 is entry.
     */
    private final Integer id;
    private final String descricao;

    FiltroDataConhecimentoTransporte(Integer id, String descricao) {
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
