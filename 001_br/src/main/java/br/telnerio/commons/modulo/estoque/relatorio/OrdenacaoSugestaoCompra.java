/*
 * Six sort choices: family, supplier, hierarchy name, product name, and suggested quantity or
 * suggested purchase value in descending order. Each carries an Integer id from 0 to 5 and a label
 * returned through the AbstractEnum getters.
 */
package br.telnerio.commons.modulo.estoque.relatorio;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum OrdenacaoSugestaoCompra implements AbstractEnum<Integer> {

    FAMILIA(0, "Familia"),
    FORNECEDOR(1, "Fornecedor"),
    NOME_DA_HIERARQUIA(2, "Nome da hierarquia"),
    NOME_DO_PRODUTO(3, "Nome do produto"),
    QUANTIDADE_SUGERIDA_DECRESCENTE(4, "Quantidade sugerida decrescente"),
    VALOR_DA_COMPRA_SUGERIDA_DECRESCENTE(5, "Valor da compra sugerida decrescente");

    private final Integer id;
    private final String descricao;

    OrdenacaoSugestaoCompra(Integer id, String descricao) {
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
