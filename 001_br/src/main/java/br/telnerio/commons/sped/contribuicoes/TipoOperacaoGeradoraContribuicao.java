/*
 * Contribution-generating operation types with Integer ids; AQUISICAO, id 0, is the only constant.
 */
package br.telnerio.commons.sped.contribuicoes;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum TipoOperacaoGeradoraContribuicao implements AbstractEnum<Integer> {

    AQUISICAO(0, "Aquisicao");

    private final Integer id;
    private final String descricao;

    TipoOperacaoGeradoraContribuicao(Integer id, String descricao) {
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

    /**
     * Returns true for any constant other than AQUISICAO; with AQUISICAO the only constant, it
     * returns false for every value.
     */
    public boolean isReceita() {
        return this != AQUISICAO;
    }
    private String csts;

    public String getCsts() {
        return csts;
    }
}
