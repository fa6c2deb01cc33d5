/*
 * Price display precisions, with a static helper that rounds a BigDecimal to the chosen number of
 * decimal places.
 */
package br.telnerio.commons.domain.pojo.enuns;

import java.math.BigDecimal;

public enum FormatacaoPreco implements AbstractEnum<Integer> {

    NAO_FORMATAR(0, "Nao formatar"),
    UMA_CASA_DECIMAL(1, "Uma casa decimal"),
    DUAS_CASAS_DECIMAIS(2, "Duas casas decimais");

    private final Integer id;
    private final String descricao;

    FormatacaoPreco(Integer id, String descricao) {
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

    public static BigDecimal formatarValor(FormatacaoPreco formatacao, BigDecimal valor) {
        // A null value, a null format or NAO_FORMATAR returns the input unchanged.
        if (valor == null || formatacao == null || formatacao == NAO_FORMATAR) {
            return valor;
        }
        // Scale comes from ordinal(), which equals the id here, so reordering constants changes
        // precision; e.g. 12.345 gives 12.35 with DUAS_CASAS_DECIMAIS and 12.3 with
        // UMA_CASA_DECIMAL under HALF_UP.
        return valor.setScale(formatacao.ordinal(), java.math.RoundingMode.HALF_UP);
    }
}
