/*
 * Enumerates four cost kinds. Alongside its id and description, each holds nomeCampoGestao, a
 * lowercase field name that TipoCalculoCusto.getNomeCampoGestao forwards to its callers.
 */
package br.telnerio.commons.sped.fiscal;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum TipoCusto implements AbstractEnum<Integer> {

    CUSTO_AQUISICAO(0, "Custo de aquisição", "custoaquisicao"),
    CUSTO_MEDIO(1, "Custo médio", "customedio"),
    CUSTO(2, "Custo", "custo"),
    ULTIMA_COMPRA(3, "Última compra", "ultimacompra");

    private final Integer id;
    private final String descricao;
    private final String nomeCampoGestao;

    TipoCusto(Integer id, String descricao, String nomeCampoGestao) {
        this.id = id;
        this.descricao = descricao;
        this.nomeCampoGestao = nomeCampoGestao;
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
     * Returns the constant's field-name string; for example, CUSTO_MEDIO gives "customedio", and
     * this is also what TipoCalculoCusto's two average-cost constants return.
     */
    public String getNomeCampoGestao() {
        return nomeCampoGestao;
    }
}
