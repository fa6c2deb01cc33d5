package br.telnerio.commons.modulo.integracao.integracaofiscal.AlertaFiscal.xstream;

import java.math.BigDecimal;
public class AlertaFiscalTributacaoSaida {
    private String classificacaoTributariaIbsCbs;
    private String codigoBeneficioConsumidorFinal;
    private String codigoBeneficioRevenda;
    private String codigoCest;
    private String codigoCfopSaida;
    private String codigoCsosn;
    private String cstIcmsSaidaConsumidorFinal;
    private String cstIcmsSaidaRevenda;
    private String descricaoCest;
    private BigDecimal fecpConsumidorFinal;
    private BigDecimal fecpRevenda;
    private String icmsSaidaConsFinalSemFecp;
    private String icmsSaidaRevendaSemFecp;
    private String motivoDesoneracaoIcmsConsu;
    private String motivoDesoneracaoIcmsRevenda;
    private String reducaoBaseConsumidorFinal;
    private String reducaoBaseRevenda;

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

    public String getIcmsSaidaConsFinalSemFecp() {
        return icmsSaidaConsFinalSemFecp;
    }

    public String getIcmsSaidaRevendaSemFecp() {
        return icmsSaidaRevendaSemFecp;
    }

    public String getMotivoDesoneracaoIcmsConsu() {
        return motivoDesoneracaoIcmsConsu;
    }

    public String getMotivoDesoneracaoIcmsRevenda() {
        return motivoDesoneracaoIcmsRevenda;
    }

    public String getReducaoBaseConsumidorFinal() {
        return reducaoBaseConsumidorFinal;
    }

    public String getReducaoBaseRevenda() {
        return reducaoBaseRevenda;
    }
}
