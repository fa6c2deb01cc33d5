/*
 * Nature of a court or administrative action behind a contribution, identified by two-digit String
 * codes 01 to 09 plus 99. Each code has a full Portuguese description read via AbstractEnum.
 */
package br.telnerio.commons.sped.contribuicoes;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum IndicadorNaturezaAcaoJudicial implements AbstractEnum<String> {

    DECISAO_FAVORAVEL_TRANSITADA("01", "Decisão judicial transitada em julgado a favor da pessoa jurídica"),
    DECISAO_NAO_TRANSITADA_EXIGIBILIDADE("02", "Decisão judicial não transitada em julgado, a favor da pessoa jurídica"),
    DECISAO_FAVORAVEL_SUSPENSAO("03", "Decisão judicial oriunda de liminar em mandado de segurança"),
    DECISAO_ANTECIPACAO_TUTELA("04", "Decisão judicial oriunda de liminar em medida cautelar"),
    DECISAO_ANTECIPACAO_TUTELA_2("05", "Decisão judicial oriunda de antecipação de tutela"),
    DECISAO_SUSPENSAO_EXIGIBILIDADE("06", "Decisão judicial vinculada a depósito administrativo ou judicial em montante integral"),
    MEDIDA_JUDICIAL_SEM_DEPOSITO("07", "Medida judicial em que a pessoa jurídica não é o autor"),
    SUMULA_VINCULANTE("08", "Súmula vinculante aprovada pelo STF ou STJ"),
    DECISAO_ORIUNDA_PROCESSO_COLETIVO("09", "Decisão judicial oriunda de processo coletivo"),
    /**
     * OUTROS takes code 99, leaving 10 to 98 undefined. The String id keeps leading zeros, so
     * comparing with getId, "05" matches DECISAO_ANTECIPACAO_TUTELA_2 while "5" matches nothing.
     */
    OUTROS("99", "Outros");

    private final String id;
    private final String descricao;

    IndicadorNaturezaAcaoJudicial(String id, String descricao) {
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
