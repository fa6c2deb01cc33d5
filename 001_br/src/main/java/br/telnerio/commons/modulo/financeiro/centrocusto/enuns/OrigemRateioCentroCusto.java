/*
 * Lists the sources a cost-center allocation can come from, each with an integer id from 0 to 9
 * and a description. It also derives an attribute name from each constant's name.
 */
package br.telnerio.commons.modulo.financeiro.centrocusto.enuns;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum OrigemRateioCentroCusto implements AbstractEnum<Integer> {

    NOTA_FISCAL(0, "Nota fiscal"),
    CONHECIMENTO_TRANSPORTE(1, "Conhecimento transporte"),
    FINANCEIRO_LANCAMENTO_JUROS(2, "Financeiro lancamento juros"),
    FINANCEIRO_LANCAMENTO_MULTA(3, "Financeiro lancamento multa"),
    FINANCEIRO_LANCAMENTO_ACRESCIMO(4, "Financeiro lancamento acrescimo"),
    FINANCEIRO_LANCAMENTO_DESCONTO(5, "Financeiro lancamento desconto"),
    FINANCEIRO(6, "Financeiro"),
    LANCAMENTO(7, "Lancamento"),
    LOTE_MANUAL_CREDITO(8, "Lote manual credito"),
    LOTE_MANUAL_DEBITO(9, "Lote manual debito");

    private final Integer id;
    private final String descricao;

    OrigemRateioCentroCusto(Integer id, String descricao) {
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
     * Built from name(), so renaming a constant changes the result: LOTE_MANUAL_CREDITO lowercases
     * to lote_manual_credito, loses its underscores and becomes "idlotemanualcredito".
     */
    public String getAtributo() {
        return "id" + name().toLowerCase().replace("_", "");
    }
}
