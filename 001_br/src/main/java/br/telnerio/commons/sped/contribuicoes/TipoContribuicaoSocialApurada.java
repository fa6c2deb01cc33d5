/*
 * Table of contribution types that can be calculated, each a two-character String id with its
 * description, read through the AbstractEnum getters. The sixteen codes fall in bands: "0x"
 * non-cumulative, "3x" tax substitution, "5x" cumulative, "6x" real-estate RET and out-of-period
 * amounts, "7x" SCP, and "99" PIS/PASEP on payroll.
 */
package br.telnerio.commons.sped.contribuicoes;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum TipoContribuicaoSocialApurada implements AbstractEnum<String> {

    /**
     * Within "0x" and "5x" the last digit keeps the same rate basis: "01"/"51" basic rate,
     * "02"/"52" differentiated rates, "03"/"53" per unit of product, "04"/"54" basic rate for real
     * estate.
     */
    NAO_CUMULATIVA_ALIQUOTA_BASICA("01", "Contribuição não-cumulativa apurada a alíquota básica"),
    NAO_CUMULATIVA_ALIQUOTAS_DIFERENCIADAS("02", "Contribuição não-cumulativa apurada a alíquotas diferenciadas"),
    NAO_CUMULATIVA_UNIDADE_MEDIDA("03", "Contribuição não-cumulativa apurada a alíquota por unidade de medida de produto"),
    NAO_CUMULATIVA_ATIVIDADE_IMOBILIARIA("04", "Contribuição não-cumulativa apurada a alíquota básica - atividade imobiliária"),
    /**
     * Substitution uses "31" and "32"; there is no "30", so the bands do not start at zero.
     */
    SUBSTITUICAO_TRIBUTARIA("31", "Contribuição apurada por substituição tributária"),
    SUBSTITUICAO_TRIBUTARIA_ZFM("32", "Contribuição apurada por substituição tributária - vendas à Zona Franca de Manaus"),
    CUMULATIVA_ALIQUOTA_BASICA("51", "Contribuição cumulativa apurada a alíquota básica"),
    CUMULATIVA_ALIQUOTAS_DIFERENCIADAS("52", "Contribuição cumulativa apurada a alíquotas diferenciadas"),
    CUMULATIVA_UNIDADE_MEDIDA("53", "Contribuição cumulativa apurada a alíquota por unidade de medida de produto"),
    CUMULATIVA_ATIVIDADE_IMOBILIARIA("54", "Contribuição cumulativa apurada a alíquota básica - atividade imobiliária"),
    ATIVIDADE_IMOBILIARIA_RET("60", "Contribuição apurada de atividade imobiliária - RET"),
    EXTEMPORANEA_NAO_CUMULATIVA("61", "Contribuição extemporânea - período anterior - regime não-cumulativo"),
    EXTEMPORANEA_CUMULATIVA("62", "Contribuição extemporânea - período anterior - regime cumulativo"),
    SCP_NAO_CUMULATIVA("71", "Contribuição apurada de SCP - incidência não cumulativa"),
    SCP_CUMULATIVA("72", "Contribuição apurada de SCP - incidência cumulativa"),
    FOLHA_SALARIOS("99", "Contribuição para o PIS/PASEP - folha de salários");

    private final String id;
    private final String descricao;

    TipoContribuicaoSocialApurada(String id, String descricao) {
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
