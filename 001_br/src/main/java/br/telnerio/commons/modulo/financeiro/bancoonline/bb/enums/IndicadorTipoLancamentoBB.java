/*
 * Classifies statement entries into three kinds with Integer ids 0 to 2 and labels, adding nothing
 * beyond the AbstractEnum getters.
 */
package br.telnerio.commons.modulo.financeiro.bancoonline.bb.enums;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum IndicadorTipoLancamentoBB implements AbstractEnum<Integer> {

    LANCAMENTO_CONTABILIZADO(0, "Lancamento contabilizado"),
    LANCAMENTO_PROCESSAMENTO(1, "Lancamento processamento"),
    LIMITE_DISPONIVEL(2, "Limite disponivel");

    private final Integer id;
    private final String descricao;

    /**
     * Ids are passed explicitly, so they do not depend on ordinal().
     */
    IndicadorTipoLancamentoBB(Integer id, String descricao) {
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
