/*
 * Lists the management cost bases. Besides the id and description, it gives a field name per
 * constant, two preset lists for pricing and production, and a flag for whether a zero cost must
 * be checked when pricing.
 */
package br.telnerio.commons.domain.pojo.enuns;

import java.util.Arrays;
import java.util.List;

public enum TipoCustoGestao implements AbstractEnum<Integer> {

    CUSTO_AQUISICAO(0, "Custo aquisicao"),
    CUSTO_MEDIO(1, "Custo medio"),
    CUSTO(2, "Custo");

    private final Integer id;
    private final String descricao;

    TipoCustoGestao(Integer id, String descricao) {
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
     * Returns the constant name unchanged, for example "CUSTO_MEDIO", so renaming a constant
     * changes this value.
     */
    public String getCampo() {
        return name();
    }

    /**
     * Pricing accepts every constant, in declaration order: CUSTO_AQUISICAO, CUSTO_MEDIO, CUSTO.
     */
    public static List<TipoCustoGestao> buscarListaParaPrecificacao() {
        return Arrays.asList(values());
    }

    /**
     * Production leaves out CUSTO_AQUISICAO and lists CUSTO before CUSTO_MEDIO.
     */
    public static List<TipoCustoGestao> buscarListaParaProducao() {
        return Arrays.asList(CUSTO, CUSTO_MEDIO);
    }

    /**
     * True for CUSTO_MEDIO and CUSTO and false only for CUSTO_AQUISICAO.
     */
    public boolean isValidarCustoZeradoAoPrecificar() {
        return this != CUSTO_AQUISICAO;
    }
}
