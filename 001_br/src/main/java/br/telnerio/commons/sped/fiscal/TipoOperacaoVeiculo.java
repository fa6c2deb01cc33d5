/*
 * Enumerates four vehicle operation kinds, from FATURAMENTO_DIRETO to OUTROS. Each has an integer
 * id from 0 to 3 that matches its declaration position, plus a readable description.
 */
package br.telnerio.commons.sped.fiscal;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum TipoOperacaoVeiculo implements AbstractEnum<Integer> {

    FATURAMENTO_DIRETO(0, "Faturamento direto"),
    VENDA_DA_CONCESSIONARIA(1, "Venda da concessionaria"),
    VENDA_DIRETA(2, "Venda direta"),
    OUTROS(3, "Outros");

    private final Integer id;
    private final String descricao;

    TipoOperacaoVeiculo(Integer id, String descricao) {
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
