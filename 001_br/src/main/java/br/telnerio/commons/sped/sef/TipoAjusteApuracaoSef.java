/*
 * TipoAjusteApuracaoSef is an enum with one constant, CREDITO_040, whose Integer id is 40. It also
 * exposes four boolean getters for adjustment kinds.
 */
package br.telnerio.commons.sped.sef;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum TipoAjusteApuracaoSef implements AbstractEnum<Integer> {

    CREDITO_040(40, "Credito 040");

    private final Integer id;
    private final String descricao;

    TipoAjusteApuracaoSef(Integer id, String descricao) {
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
     * No constructor or method assigns these four flags, so they keep their default false. Every
     * is... getter therefore returns false for CREDITO_040.
     */
    private boolean estornoCredito;
    private boolean estornoDebito;
    private boolean outrosCreditos;
    private boolean outrosDebitos;

    public boolean isEstornoCredito() {
        return estornoCredito;
    }

    public boolean isEstornoDebito() {
        return estornoDebito;
    }

    public boolean isOutrosCreditos() {
        return outrosCreditos;
    }

    public boolean isOutrosDebitos() {
        return outrosDebitos;
    }
}
