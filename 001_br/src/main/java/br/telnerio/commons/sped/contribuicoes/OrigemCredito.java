/*
 * Credit-origin codes with Integer ids: 0 for the domestic market and 1 for imports, exposed
 * through AbstractEnum's getId and getDescricao.
 */
package br.telnerio.commons.sped.contribuicoes;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum OrigemCredito implements AbstractEnum<Integer> {

    MERCADO_INTERNO(0, "Mercado interno"),
    IMPORTACAO(1, "Importacao");

    private final Integer id;
    private final String descricao;

    OrigemCredito(Integer id, String descricao) {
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
