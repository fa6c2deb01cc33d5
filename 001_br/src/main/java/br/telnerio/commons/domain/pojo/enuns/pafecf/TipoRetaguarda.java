/*
 * Four choices of financial entry, ids 0 to 3 in declaration order with NAO_GERAR_FINANCEIRO at id
 * 0; descriptions come back through the AbstractEnum getters.
 */
package br.telnerio.commons.domain.pojo.enuns.pafecf;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum TipoRetaguarda implements AbstractEnum<Integer> {

    NAO_GERAR_FINANCEIRO(0, "Nao gerar financeiro"),
    GERAR_CONTAS_RECEBER(1, "Gerar contas receber"),
    GERAR_CONTAS_PAGAR(2, "Gerar contas pagar"),
    LANCAR_CONTA_CORRENTE(3, "Lancar conta corrente");

    /**
     * Final, so ids stay fixed.
     */
    private final Integer id;
    private final String descricao;

    TipoRetaguarda(Integer id, String descricao) {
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
