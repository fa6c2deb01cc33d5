/*
 * Deduction-origin codes as two-character String ids with descriptions, exposed through the
 * AbstractEnum getters. Four specific origins are coded "01" to "04", and "99" covers other
 * deductions.
 */
package br.telnerio.commons.sped.contribuicoes;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum IndicadorOrigemDeducao implements AbstractEnum<String> {

    /**
     * Ids run "01" to "04" and then jump to "99"; the leading zero is part of each String id and
     * is returned by getId.
     */
    CREDITOS_PRESUMIDOS_MEDICAMENTOS("01", "Créditos presumidos - medicamentos"),
    CREDITOS_ADMITIDOS_REGIME_CUMULATIVO("02", "Créditos admitidos no regime cumulativo - bebidas frias"),
    CONTRIBUICAO_PAGA_SUBSTITUTO_ZFM("03", "Contribuição paga pelo substituto tributário - ZFM"),
    CONTRIBUICAO_RETIDA_FONTE_SUBSTITUICAO("04", "Substituição tributária - não ocorrência do fato gerador presumido"),
    OUTRAS_DEDUCOES("99", "Outras deduções");

    private final String id;
    private final String descricao;

    IndicadorOrigemDeducao(String id, String descricao) {
        this.id = id;
        this.descricao = descricao;
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public String getDescricao() {
        return descricao;
    }
}
