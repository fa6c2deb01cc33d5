/*
 * Four cash movement kinds with ids 0 to 3 in declaration order and descriptions returned by the
 * AbstractEnum getters.
 */
package br.telnerio.commons.domain.pojo.enuns.pafecf;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum TipoSangriaSuprimento implements AbstractEnum<Integer> {

    SANGRIA(0, "Sangria"),
    SUPRIMENTO(1, "Suprimento"),
    SOBRACAIXA(2, "Sobracaixa"),
    FALTACAIXA(3, "Faltacaixa");

    /**
     * These ids differ from TipoOperacao, where SANGRIA is 8 and SUPRIMENTO 9, so the two enums
     * cannot share stored ids.
     */
    private final Integer id;
    private final String descricao;

    TipoSangriaSuprimento(Integer id, String descricao) {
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
