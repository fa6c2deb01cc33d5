/*
 * Carries a product's outgoing tax data, mapped to the XML element Saida via XStream. ICMS is
 * split into consumer-final and resale channels, each with CST, rate, FECP, rate without FECP,
 * base reduction, situation, benefit code and desoneração motive. Alongside these sit a general
 * ICMS rate with its situation, CST and legal basis, plus IPI, wholesale-resale ICMS, CEST and
 * CSOSN. The object is plain mutable state with no validation or derivation: every field starts
 * null from the no-arg constructor and changes only through its setter or through unmarshalling.
 * Three decimals use BigDecimalXsiConverter, the two motive enums use XStreamEnumConverter, and
 * the rest use default XStream conversion.
 */
package br.telnerio.commons.domain.pojo.alertafiscal;

import br.telnerio.commons.core.documentosfiscais.xstreamconverter.XStreamEnumConverter;
import br.telnerio.commons.domain.pojo.enuns.MotivoDesoneracaoIcms;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamConverter;

import java.io.Serializable;
import java.math.BigDecimal;

@XStreamAlias("Saida")
public class TributacaoSaida implements Serializable {

    public static final long serialVersionUID = 1L;

    /**
     * The consumer-final group mirrors the resale group starting at cstIcmsSaidaRevenda field for
     * field. Their aliases differ only in the ConsumidorFinal or Revenda suffix.
     */
    @XStreamAlias("CodigoCstIcmsSaidaConsumidorFinal")
    private String cstIcmsSaidaConsumidorFinal;

    /**
     * The channel rates carry no converter, unlike icmsSaida, ipi and aliquotaIcms, so the two
     * kinds of decimal go through different XStream conversion paths.
     */
    @XStreamAlias("IcmsSaidaConsumidorFinal")
    private BigDecimal icmsSaidaConsumidorFinal;

    @XStreamAlias("FecpConsumidorFinal")
    private BigDecimal fecpConsumidorFinal;

    /**
     * Nothing here computes this value from icmsSaidaConsumidorFinal and fecpConsumidorFinal. All
     * three are set independently, so they agree only if whatever fills them makes them agree.
     */
    @XStreamAlias("IcmsSaidaConsumidorFinalSemFecp")
    private BigDecimal icmsSaidaConsFinalSemFecp;

    @XStreamAlias("ReducaoBaseCalculoConsumidorFinal")
    private BigDecimal reducaoBaseConsumidorFinal;

    @XStreamAlias("IcmsSituacaoConsumidorFinal")
    private String icmsSituacaoConsumidorFinal;

    @XStreamAlias("CodigoCstIcmsSaidaRevenda")
    private String cstIcmsSaidaRevenda;

    @XStreamAlias("IcmsSaidaRevenda")
    private BigDecimal icmsSaidaRevenda;

    @XStreamAlias("FecpRevenda")
    private BigDecimal fecpRevenda;

    /**
     * This field is also independent of its resale siblings; no setter in this class updates
     * another field.
     */
    @XStreamAlias("IcmsSaidaRevendaSemFecp")
    private BigDecimal icmsSaidaRevendaSemFecp;

    @XStreamAlias("ReducaoBaseCalculoRevenda")
    private BigDecimal reducaoBaseRevenda;

    @XStreamAlias("IcmsSituacaoRevenda")
    private String icmsSituacaoRevenda;

    /**
     * This general rate is separate from the two channel rates and uses the converter, as ipi and
     * aliquotaIcms do.
     */
    @XStreamAlias("IcmsSaida")
    @XStreamConverter(BigDecimalXsiConverter.class)
    private BigDecimal icmsSaida;

    @XStreamAlias("IcmsSituacao")
    private String situacaoIcms;

    @XStreamAlias("CodigoCstIcmsSaida")
    private String cstIcmsSaida;

    /**
     * The uppercase field names stay internal, because the accessors and the XStream aliases fix
     * the outside names. Renaming these fields would leave the XML unchanged. It would drop their
     * values from previously Java-serialized instances, though, since serialVersionUID stays fixed
     * and unknown fields are skipped on reading.
     */
    @XStreamAlias("IcmsSaidaEmbasamentoLei")
    private String IcmsSaidaEmbasamentoLei;

    @XStreamAlias("IcmsSaidaLinkLei")
    private String IcmsSaidaLinkLei;

    @XStreamAlias("CodigoCstIpi")
    private String cstIpi;

    @XStreamAlias("Ipi")
    @XStreamConverter(BigDecimalXsiConverter.class)
    private BigDecimal ipi;

    @XStreamAlias("CodigoCstIcmsRevendaAtacado")
    private String cstIcmsRevendaAtacado;

    /**
     * The alias names the wholesale-resale rate, while the field and its accessors use the shorter
     * aliquotaIcms; match XML by the alias.
     */
    @XStreamAlias("AliquotaIcmsRevendaAtacado")
    @XStreamConverter(BigDecimalXsiConverter.class)
    private BigDecimal aliquotaIcms;

    @XStreamAlias("CodigoCest")
    private String codigoCest;

    @XStreamAlias("DescricaoCest")
    private String descricaoCest;

    @XStreamAlias("CodigoCsosn")
    private String codigoCsosn;

    @XStreamAlias("CodigoBeneficioConsumidorFinal")
    private String codigoBeneficioConsumidorFinal;

    @XStreamAlias("CodigoBeneficioRevenda")
    private String codigoBeneficioRevenda;

    /**
     * The field name is truncated to motivoDesoneracaoIcmsConsu while the alias spells out
     * ConsumidorFinal. XStreamEnumConverter handles this MotivoDesoneracaoIcms value in both
     * directions.
     */
    @XStreamAlias("MotivoDesoneracaoIcmsConsumidorFinal")
    @XStreamConverter(XStreamEnumConverter.class)
    private MotivoDesoneracaoIcms motivoDesoneracaoIcmsConsu;

    @XStreamAlias("MotivoDesoneracaoIcmsRevenda")
    @XStreamConverter(XStreamEnumConverter.class)
    private MotivoDesoneracaoIcms motivoDesoneracaoIcmsRevenda;

    public TributacaoSaida() {
    }

    public BigDecimal getIcmsSaida() {
        return icmsSaida;
    }

    public void setIcmsSaida(BigDecimal icmsSaida) {
        this.icmsSaida = icmsSaida;
    }

    public BigDecimal getFecpConsumidorFinal() {
        return fecpConsumidorFinal;
    }

    public void setFecpConsumidorFinal(BigDecimal fecpConsumidorFinal) {
        this.fecpConsumidorFinal = fecpConsumidorFinal;
    }

    public String getSituacaoIcms() {
        return situacaoIcms;
    }

    public void setSituacaoIcms(String situacaoIcms) {
        this.situacaoIcms = situacaoIcms;
    }

    public String getCstIcmsSaida() {
        return cstIcmsSaida;
    }

    public void setCstIcmsSaida(String cstIcmsSaida) {
        this.cstIcmsSaida = cstIcmsSaida;
    }

    public String getIcmsSaidaEmbasamentoLei() {
        return IcmsSaidaEmbasamentoLei;
    }

    public void setIcmsSaidaEmbasamentoLei(String icmsSaidaEmbasamentoLei) {
        this.IcmsSaidaEmbasamentoLei = icmsSaidaEmbasamentoLei;
    }

    public String getIcmsSaidaLinkLei() {
        return IcmsSaidaLinkLei;
    }

    public void setIcmsSaidaLinkLei(String icmsSaidaLinkLei) {
        this.IcmsSaidaLinkLei = icmsSaidaLinkLei;
    }

    public String getCstIpi() {
        return cstIpi;
    }

    public void setCstIpi(String cstIpi) {
        this.cstIpi = cstIpi;
    }

    public BigDecimal getIpi() {
        return ipi;
    }

    public void setIpi(BigDecimal ipi) {
        this.ipi = ipi;
    }

    public String getCstIcmsRevendaAtacado() {
        return cstIcmsRevendaAtacado;
    }

    public void setCstIcmsRevendaAtacado(String cstIcmsRevendaAtacado) {
        this.cstIcmsRevendaAtacado = cstIcmsRevendaAtacado;
    }

    /**
     * Returns the wholesale-resale rate (alias AliquotaIcmsRevendaAtacado), not icmsSaida or
     * either channel rate.
     */
    public BigDecimal getAliquotaIcms() {
        return aliquotaIcms;
    }

    public void setAliquotaIcms(BigDecimal aliquotaIcms) {
        this.aliquotaIcms = aliquotaIcms;
    }

    public String getCodigoCest() {
        return codigoCest;
    }

    public void setCodigoCest(String codigoCest) {
        this.codigoCest = codigoCest;
    }

    public String getDescricaoCest() {
        return descricaoCest;
    }

    public void setDescricaoCest(String descricaoCest) {
        this.descricaoCest = descricaoCest;
    }

    public String getCstIcmsSaidaConsumidorFinal() {
        return cstIcmsSaidaConsumidorFinal;
    }

    public void setCstIcmsSaidaConsumidorFinal(String cstIcmsSaidaConsumidorFinal) {
        this.cstIcmsSaidaConsumidorFinal = cstIcmsSaidaConsumidorFinal;
    }

    public BigDecimal getIcmsSaidaConsumidorFinal() {
        return icmsSaidaConsumidorFinal;
    }

    public void setIcmsSaidaConsumidorFinal(BigDecimal icmsSaidaConsumidorFinal) {
        this.icmsSaidaConsumidorFinal = icmsSaidaConsumidorFinal;
    }

    public BigDecimal getReducaoBaseConsumidorFinal() {
        return reducaoBaseConsumidorFinal;
    }

    public void setReducaoBaseConsumidorFinal(BigDecimal reducaoBaseConsumidorFinal) {
        this.reducaoBaseConsumidorFinal = reducaoBaseConsumidorFinal;
    }

    public String getIcmsSituacaoConsumidorFinal() {
        return icmsSituacaoConsumidorFinal;
    }

    public void setIcmsSituacaoConsumidorFinal(String icmsSituacaoConsumidorFinal) {
        this.icmsSituacaoConsumidorFinal = icmsSituacaoConsumidorFinal;
    }

    public String getCstIcmsSaidaRevenda() {
        return cstIcmsSaidaRevenda;
    }

    public void setCstIcmsSaidaRevenda(String cstIcmsSaidaRevenda) {
        this.cstIcmsSaidaRevenda = cstIcmsSaidaRevenda;
    }

    public BigDecimal getIcmsSaidaRevenda() {
        return icmsSaidaRevenda;
    }

    public void setIcmsSaidaRevenda(BigDecimal icmsSaidaRevenda) {
        this.icmsSaidaRevenda = icmsSaidaRevenda;
    }

    public BigDecimal getReducaoBaseRevenda() {
        return reducaoBaseRevenda;
    }

    public void setReducaoBaseRevenda(BigDecimal reducaoBaseRevenda) {
        this.reducaoBaseRevenda = reducaoBaseRevenda;
    }

    public String getIcmsSituacaoRevenda() {
        return icmsSituacaoRevenda;
    }

    public void setIcmsSituacaoRevenda(String icmsSituacaoRevenda) {
        this.icmsSituacaoRevenda = icmsSituacaoRevenda;
    }

    public String getCodigoCsosn() {
        return codigoCsosn;
    }

    public void setCodigoCsosn(String codigoCsosn) {
        this.codigoCsosn = codigoCsosn;
    }

    public BigDecimal getIcmsSaidaConsFinalSemFecp() {
        return icmsSaidaConsFinalSemFecp;
    }

    public void setIcmsSaidaConsFinalSemFecp(BigDecimal icmsSaidaConsFinalSemFecp) {
        this.icmsSaidaConsFinalSemFecp = icmsSaidaConsFinalSemFecp;
    }

    public BigDecimal getFecpRevenda() {
        return fecpRevenda;
    }

    public void setFecpRevenda(BigDecimal fecpRevenda) {
        this.fecpRevenda = fecpRevenda;
    }

    public BigDecimal getIcmsSaidaRevendaSemFecp() {
        return icmsSaidaRevendaSemFecp;
    }

    public void setIcmsSaidaRevendaSemFecp(BigDecimal icmsSaidaRevendaSemFecp) {
        this.icmsSaidaRevendaSemFecp = icmsSaidaRevendaSemFecp;
    }

    public String getCodigoBeneficioConsumidorFinal() {
        return codigoBeneficioConsumidorFinal;
    }

    public void setCodigoBeneficioConsumidorFinal(String codigoBeneficioConsumidorFinal) {
        this.codigoBeneficioConsumidorFinal = codigoBeneficioConsumidorFinal;
    }

    public String getCodigoBeneficioRevenda() {
        return codigoBeneficioRevenda;
    }

    public void setCodigoBeneficioRevenda(String codigoBeneficioRevenda) {
        this.codigoBeneficioRevenda = codigoBeneficioRevenda;
    }

    /**
     * The getter and setter keep the truncated Consu name, so bean-style property access sees
     * motivoDesoneracaoIcmsConsu.
     */
    public MotivoDesoneracaoIcms getMotivoDesoneracaoIcmsConsu() {
        return motivoDesoneracaoIcmsConsu;
    }

    public void setMotivoDesoneracaoIcmsConsu(MotivoDesoneracaoIcms motivoDesoneracaoIcmsConsu) {
        this.motivoDesoneracaoIcmsConsu = motivoDesoneracaoIcmsConsu;
    }

    public MotivoDesoneracaoIcms getMotivoDesoneracaoIcmsRevenda() {
        return motivoDesoneracaoIcmsRevenda;
    }

    /**
     * Both motive setters accept null, which is the same state as a freshly constructed instance.
     */
    public void setMotivoDesoneracaoIcmsRevenda(MotivoDesoneracaoIcms motivoDesoneracaoIcmsRevenda) {
        this.motivoDesoneracaoIcmsRevenda = motivoDesoneracaoIcmsRevenda;
    }
}
