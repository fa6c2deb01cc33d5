/*
 * Three states with ids 0 to 2, each with a label, read through AbstractEnum. The ids match
 * declaration order here, but getId returns the constructor argument, so reordering the constants
 * leaves each id unchanged.
 */
package br.telnerio.commons.domain.pojo.enuns.nfe;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum SituacaoInutilizacaoNfce implements AbstractEnum<Integer> {

    CONCLUIDA(0, "Concluida"),
    AUTORIZANDO(1, "Autorizando"),
    ERRO_NA_INUTILIZACAO(2, "Erro na inutilizacao");

    private final Integer id;
    private final String descricao;

    SituacaoInutilizacaoNfce(Integer id, String descricao) {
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
