/*
 * Single-constant enum for the PIS/COFINS appropriation method on assets, whose integer id also
 * serves as the text code for the credit base indicator.
 */
package br.telnerio.commons.domain.pojo.enuns.ativoimobilizado;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum MetodoApropriacaoPisCofinsAtivo implements AbstractEnum<Integer> {

    CUSTO_AQUISICAO(1, "Custo aquisicao");

    private final Integer id;
    private final String descricao;

    MetodoApropriacaoPisCofinsAtivo(Integer id, String descricao) {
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

    /** Indicador da base de calculo do credito no registro F120: 1 depreciacao, 2 amortizacao. */
    public String getCodigoBaseCalculoCredito() {
        return String.valueOf(id);
    }
}
