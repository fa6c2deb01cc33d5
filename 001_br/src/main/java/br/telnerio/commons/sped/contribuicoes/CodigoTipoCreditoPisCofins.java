/*
 * PIS/Cofins credit type codes, held as three-digit Strings with full Portuguese descriptions. The
 * first digit groups them by the revenue the credit is tied to, and each group ends with an x99
 * catch-all.
 */
package br.telnerio.commons.sped.contribuicoes;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum CodigoTipoCreditoPisCofins implements AbstractEnum<String> {

    /**
     * Group 1 covers taxed domestic revenue. Codes 101 to 109 are split by rate or origin, then
     * 199 covers anything else, and no codes exist between 109 and 199.
     */
    TRIBUTADA_MI_ALIQUOTA_BASICA("101", "Crédito vinculado à receita tributada no mercado interno - alíquota básica"),
    TRIBUTADA_MI_ALIQUOTAS_DIFERENCIADAS("102", "Crédito vinculado à receita tributada no mercado interno - alíquotas diferenciadas"),
    TRIBUTADA_MI_UNIDADE_PRODUTO("103", "Crédito vinculado à receita tributada no mercado interno - alíquota por unidade de produto"),
    TRIBUTADA_MI_ESTOQUE_ABERTURA("104", "Crédito vinculado à receita tributada no mercado interno - estoque de abertura"),
    TRIBUTADA_MI_EMBALAGENS("105", "Crédito vinculado à receita tributada no mercado interno - aquisição de embalagens para revenda"),
    TRIBUTADA_MI_PRESUMIDO_AGROINDUSTRIA("106", "Crédito vinculado à receita tributada no mercado interno - presumido da agroindústria"),
    TRIBUTADA_MI_OUTROS_PRESUMIDOS("107", "Crédito vinculado à receita tributada no mercado interno - outros créditos presumidos"),
    TRIBUTADA_MI_IMPORTACAO("108", "Crédito vinculado à receita tributada no mercado interno - importação"),
    TRIBUTADA_MI_IMOBILIARIA("109", "Crédito vinculado à receita tributada no mercado interno - atividade imobiliária"),
    TRIBUTADA_MI_OUTROS("199", "Crédito vinculado à receita tributada no mercado interno - outros"),
    /**
     * Group 2, non-taxed domestic revenue, has only the basic-rate code 201 and the catch-all 299.
     */
    NAO_TRIBUTADA_MI_ALIQUOTA_BASICA("201", "Crédito vinculado à receita não tributada no mercado interno - alíquota básica"),
    NAO_TRIBUTADA_MI_OUTROS("299", "Crédito vinculado à receita não tributada no mercado interno - outros"),
    /**
     * Group 3, export revenue, mirrors group 2, with 301 for the basic rate and 399 for the rest.
     */
    EXPORTACAO_ALIQUOTA_BASICA("301", "Crédito vinculado à receita de exportação - alíquota básica"),
    EXPORTACAO_OUTROS("399", "Crédito vinculado à receita de exportação - outros");

    private final String id;
    private final String descricao;

    CodigoTipoCreditoPisCofins(String id, String descricao) {
        this.id = id;
        this.descricao = descricao;
    }

    /**
     * No reverse lookup exists here, so turning a code such as "301" back into a constant means
     * scanning values() and comparing getId.
     */
    @Override
    public String getId() {
        return id;
    }

    @Override
    public String getDescricao() {
        return descricao;
    }
}
