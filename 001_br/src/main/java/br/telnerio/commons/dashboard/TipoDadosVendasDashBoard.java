/*
 * Sales-data filter for the dashboard with ids 0 to 2, where 0 takes both products and services.
 * toString and getArrayReplicacao both expose the descriptions rather than the constant names.
 */
package br.telnerio.commons.dashboard;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

import java.util.stream.Stream;

/**
 * Quais registros entram nos dados de vendas do dashboard: produtos, servicos ou ambos.
 */
public enum TipoDadosVendasDashBoard implements AbstractEnum<Integer> {

    AMBOS(0, "Ambos"),
    PRODUTOS(1, "Produtos"),
    SERVICOS(2, "Servicos");

    private final Integer id;
    private final String descricao;

    TipoDadosVendasDashBoard(Integer id, String descricao) {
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
     * Returns descricao, so concatenation and default rendering show Ambos rather than AMBOS.
     */
    @Override
    public String toString() {
        return descricao;
    }

    /**
     * Descriptions in declaration order: Ambos, Produtos, Servicos.
     */
    public static String[] getArrayReplicacao() {
        return Stream.of(values()).map(TipoDadosVendasDashBoard::getDescricao).toArray(String[]::new);
    }
}
