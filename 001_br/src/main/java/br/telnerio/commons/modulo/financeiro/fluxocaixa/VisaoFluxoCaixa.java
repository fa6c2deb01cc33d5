/*
 * Cash flow view: realized and forecast together (0), realized (1) or forecast (2), each with an
 * Integer id and a description through AbstractEnum.
 */
package br.telnerio.commons.modulo.financeiro.fluxocaixa;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum VisaoFluxoCaixa implements AbstractEnum<Integer> {

    REALIZADO_PREVISTO(0, "Realizado previsto"),
    REALIZADO(1, "Realizado"),
    PREVISTO(2, "Previsto");

    private final Integer id;
    private final String descricao;

    VisaoFluxoCaixa(Integer id, String descricao) {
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
