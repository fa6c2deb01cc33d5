/*
 * Lists the system modules an accounting period can apply to, such as stock, cash, bank, payables
 * and receivables, each with a numeric id and a description.
 */
package br.telnerio.commons.domain.pojo.enuns.contabil;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum ModuloSistemaPeriodoContabil implements AbstractEnum<Integer> {

    ESTOQUE(0, "Estoque"),
    CAIXA(1, "Caixa"),
    BANCO(2, "Banco"),
    CONTAS_A_PAGAR(3, "Contas a pagar"),
    ATIVO_IMOBILIZADO(4, "Ativo imobilizado"),
    TODOS(5, "Todos"),
    CONTAS_A_RECEBER(6, "Contas a receber"),
    NOTA_FISCAL_ENTRADA(7, "Nota fiscal entrada"),
    NOTA_FISCAL_SAIDA(8, "Nota fiscal saida");

    private final Integer id;
    private final String descricao;

    ModuloSistemaPeriodoContabil(Integer id, String descricao) {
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
