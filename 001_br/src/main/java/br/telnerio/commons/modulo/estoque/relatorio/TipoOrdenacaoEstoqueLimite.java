/*
 * Four sort choices: classification, product name, group name and current balance. They carry
 * Integer ids 0 to 3 and labels returned through the AbstractEnum getters.
 */
package br.telnerio.commons.modulo.estoque.relatorio;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum TipoOrdenacaoEstoqueLimite implements AbstractEnum<Integer> {

    CLASSIFICACAO(0, "Classificacao"),
    NOME_PRODUTO(1, "Nome produto"),
    NOME_GRUPO(2, "Nome grupo"),
    SALDO_ATUAL(3, "Saldo atual");

    private final Integer id;
    private final String descricao;

    TipoOrdenacaoEstoqueLimite(Integer id, String descricao) {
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
