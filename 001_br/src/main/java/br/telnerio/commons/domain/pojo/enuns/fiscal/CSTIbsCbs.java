/*
 * Lists tax situation codes for IBS and CBS, each a three-digit code string with a label, exposed
 * through the shared enum contract with a String id.
 */
package br.telnerio.commons.domain.pojo.enuns.fiscal;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum CSTIbsCbs implements AbstractEnum<String> {

    /**
     * Constants are declared in ascending code order.
     */
    TRIBUTACAO_INTEGRAL("000", "Tributacao integral"),
    TRIBUTACAO_ALIQUOTAS_UNIFORMES("010", "Tributacao aliquotas uniformes"),
    TRIBUTACAO_ALIQUOTAS_UNIFORMES_REDUZIDAS("011", "Tributacao aliquotas uniformes reduzidas"),
    ALIQUOTA_REDUZIDA("200", "Aliquota reduzida"),
    REDUCAO_ALIQUOTA_COM_REDUTOR_BASE("210", "Reducao aliquota com redutor base"),
    ALIQUOTA_FIXA("220", "Aliquota fixa"),
    ALIQUOTA_FIXA_PROPORCIONAL("221", "Aliquota fixa proporcional"),
    REDUCAO_BASE_CALCULO("222", "Reducao base calculo"),
    ISENCAO("400", "Isencao"),
    IMUNIDADE_NAO_INCIDENCIA("410", "Imunidade nao incidencia"),
    DIFERIMENTO("510", "Diferimento"),
    DIFERIMENTO_REDUCAO_ALIQUOTA("515", "Diferimento reducao aliquota"),
    SUSPENSAO("550", "Suspensao"),
    TRIBUTACAO_MONOFASICA("620", "Tributacao monofasica"),
    TRANSFERENCIA_CREDITO("800", "Transferencia credito"),
    AJUSTES("810", "Ajustes"),
    AJUSTES_COMPRAS_GOVERNAMENTAIS("811", "Ajustes compras governamentais"),
    TRIBUTACAO_DECLARACAO_REGIME_ESPECIFICO("820", "Tributacao declaracao regime especifico"),
    EXCLUSAO_BASE_CALCULO("830", "Exclusao base calculo");

    /**
     * Held as a String so the three-digit form survives: as integers "000" would become 0 and
     * "010" and "011" would become 10 and 11.
     */
    private final String id;
    private final String descricao;

    CSTIbsCbs(String id, String descricao) {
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
