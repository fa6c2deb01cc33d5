/*
 * Enum of three constants, each holding a fixed Integer id from 0 to 2 and a display description,
 * both returned through the AbstractEnum getters.
 */
package br.telnerio.commons.modulo.financeiro.relatorio;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum RelatorioOperacaoSPCTipo implements AbstractEnum<Integer> {

    INCLUSO(0, "Incluso"),
    RETIRAR(1, "Retirar"),
    INCLUIR(2, "Incluir");

    /**
     * The id is set explicitly, so reordering or inserting constants keeps existing ids, unlike
     * ordinal().
     */
    private final Integer id;
    private final String descricao;

    RelatorioOperacaoSPCTipo(Integer id, String descricao) {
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
