/*
 * Names the CT-e operations a process can be running, each with a numeric id from 0 to 6 and a
 * description. These cover disagreement, correction letter, number voiding, status update,
 * transmission, cancellation and disagreement cancellation.
 */
package br.telnerio.commons.domain.pojo.enuns.conhecimento;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum TipoProcessoCTe implements AbstractEnum<Integer> {

    DESACORDO(0, "Desacordo"),
    CCE(1, "Cce"),
    INUTILIZANDO_CTE(2, "Inutilizando cte"),
    ATUALIZANDO_STATUS(3, "Atualizando status"),
    TRANSMISSAO(4, "Transmissao"),
    CANCELAMENTO(5, "Cancelamento"),
    CANCELAMENTO_DESACORDO(6, "Cancelamento desacordo");

    private final Integer id;
    private final String descricao;

    TipoProcessoCTe(Integer id, String descricao) {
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
