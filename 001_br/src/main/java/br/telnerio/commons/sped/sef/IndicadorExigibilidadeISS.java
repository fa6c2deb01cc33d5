/*
 * IndicadorExigibilidadeISS is an enum with one constant, NAO, whose Integer id is 0.
 */
package br.telnerio.commons.sped.sef;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum IndicadorExigibilidadeISS implements AbstractEnum<Integer> {

    NAO(0, "Nao");

    /**
     * getId returns this boxed Integer, which is 0 for NAO.
     */
    private final Integer id;
    private final String descricao;

    IndicadorExigibilidadeISS(Integer id, String descricao) {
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
