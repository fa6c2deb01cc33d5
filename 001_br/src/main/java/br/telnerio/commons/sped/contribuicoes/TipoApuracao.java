/*
 * Apportionment-type indicator with Integer ids: 0 for individualized and 1 for consolidated
 * values, exposed through the AbstractEnum getters.
 */
package br.telnerio.commons.sped.contribuicoes;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum TipoApuracao implements AbstractEnum<Integer> {

    INDIVIDUALIZADOS(0, "Individualizados"),
    CONSOLIDADOS(1, "Consolidados");

    private final Integer id;
    private final String descricao;

    TipoApuracao(Integer id, String descricao) {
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
