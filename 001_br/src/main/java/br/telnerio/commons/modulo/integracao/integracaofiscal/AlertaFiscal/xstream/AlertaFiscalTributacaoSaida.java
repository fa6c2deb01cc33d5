/*
 * Read-only outbound taxation result for a product, with getters only: IBS/CBS classification,
 * CEST code and description, outbound CFOP and CSOSN, plus, for each of two cases, sale to final
 * consumer and resale, the ICMS CST, benefit code, FECP value, ICMS value without FECP, base
 * reduction and exemption reason. No setters or value-taking constructors exist, so nothing in the
 * class assigns its fields.
 */
package br.telnerio.commons.modulo.integracao.integracaofiscal.AlertaFiscal.xstream;

import br.telnerio.commons.domain.pojo.enuns.MotivoDesoneracaoIcms;

import java.math.BigDecimal;
public class AlertaFiscalTributacaoSaida {
    /**
     * A single classification for IBS/CBS, not split into consumer and resale cases like the ICMS
     * fields.
     */
    private String classificacaoTributariaIbsCbs;
    private String codigoBeneficioConsumidorFinal;
    private String codigoBeneficioRevenda;
    private String codigoCest;
    private String codigoCfopSaida;
    private String codigoCsosn;
    private String cstIcmsSaidaConsumidorFinal;
    private String cstIcmsSaidaRevenda;
    private String descricaoCest;
    /**
     * Kept apart from the ICMS values further down, each of which is a separate BigDecimal, so any
     * combined figure has to add them.
     */
    private BigDecimal fecpConsumidorFinal;
    private BigDecimal fecpRevenda;
    private BigDecimal icmsSaidaConsFinalSemFecp;
    private BigDecimal icmsSaidaRevendaSemFecp;
    /**
     * The consumer-side reason is named ...Consu and the resale one ...Revenda; otherwise the pair
     * mirrors the other consumer and resale fields.
     */
    private MotivoDesoneracaoIcms motivoDesoneracaoIcmsConsu;
    private MotivoDesoneracaoIcms motivoDesoneracaoIcmsRevenda;
    private BigDecimal reducaoBaseConsumidorFinal;
    private BigDecimal reducaoBaseRevenda;

    public String getClassificacaoTributariaIbsCbs() {
        return classificacaoTributariaIbsCbs;
    }

    public String getCodigoBeneficioConsumidorFinal() {
        return codigoBeneficioConsumidorFinal;
    }

    public String getCodigoBeneficioRevenda() {
        return codigoBeneficioRevenda;
    }

    public String getCodigoCest() {
        return codigoCest;
    }

    public String getCodigoCfopSaida() {
        return codigoCfopSaida;
    }

    public String getCodigoCsosn() {
        return codigoCsosn;
    }

    public String getCstIcmsSaidaConsumidorFinal() {
        return cstIcmsSaidaConsumidorFinal;
    }

    public String getCstIcmsSaidaRevenda() {
        return cstIcmsSaidaRevenda;
    }

    public String getDescricaoCest() {
        return descricaoCest;
    }

    public BigDecimal getFecpConsumidorFinal() {
        return fecpConsumidorFinal;
    }

    public BigDecimal getFecpRevenda() {
        return fecpRevenda;
    }

    public BigDecimal getIcmsSaidaConsFinalSemFecp() {
        return icmsSaidaConsFinalSemFecp;
    }

    public BigDecimal getIcmsSaidaRevendaSemFecp() {
        return icmsSaidaRevendaSemFecp;
    }

    public MotivoDesoneracaoIcms getMotivoDesoneracaoIcmsConsu() {
        return motivoDesoneracaoIcmsConsu;
    }

    public MotivoDesoneracaoIcms getMotivoDesoneracaoIcmsRevenda() {
        return motivoDesoneracaoIcmsRevenda;
    }

    public BigDecimal getReducaoBaseConsumidorFinal() {
        return reducaoBaseConsumidorFinal;
    }

    public BigDecimal getReducaoBaseRevenda() {
        return reducaoBaseRevenda;
    }
}
