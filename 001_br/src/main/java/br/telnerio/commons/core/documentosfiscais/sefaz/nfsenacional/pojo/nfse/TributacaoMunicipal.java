/*
 * Carries municipal tax data as an XStream-mapped node. Three enum fields are written and read
 * through XStreamEnumConverter, one nested object and one decimal are renamed by alias, and the
 * rest use their field names as element names. The setters store values unchecked, and no field
 * depends on another in this code.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.pojo.nfse;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.enuns.TipoImunidade;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.enuns.TipoRetencaoISS;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.enuns.TributacaoISS;
import br.telnerio.commons.core.documentosfiscais.xstreamconverter.XStreamEnumConverter;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamConverter;

import java.math.BigDecimal;

public class TributacaoMunicipal {

    /**
     * Like tpImunidade and tpRetISSQN, this enum relies on XStreamEnumConverter, so changing the
     * enum's constants can change the XML this class produces or accepts.
     */
    @XStreamConverter(value = XStreamEnumConverter.class)
    private TributacaoISS tribISSQN;

    private String cPaisResult;

    /**
     * Aliased to the upper-case element BM. Renaming the Java field does not change the XML, but
     * changing the alias does.
     */
    @XStreamAlias("BM")
    private BeneficioMunicipal bm;

    private ExigibilidadeSuspensa exigSusp;

    @XStreamConverter(value = XStreamEnumConverter.class)
    private TipoImunidade tpImunidade;

    /**
     * Mapped to the element pAliq, not to its field name, so the getter and setter names do not
     * show its XML name.
     */
    @XStreamAlias("pAliq")
    private BigDecimal pAliqBetha;

    @XStreamConverter(value = XStreamEnumConverter.class)
    private TipoRetencaoISS tpRetISSQN;

    private BigDecimal pAliq;

    public TributacaoISS getTribISSQN() {
        return tribISSQN;
    }

    public void setTribISSQN(TributacaoISS tribISSQN) {
        this.tribISSQN = tribISSQN;
    }

    public String getcPaisResult() {
        return cPaisResult;
    }

    public void setcPaisResult(String cPaisResult) {
        this.cPaisResult = cPaisResult;
    }

    public BeneficioMunicipal getBm() {
        return bm;
    }

    public void setBm(BeneficioMunicipal bm) {
        this.bm = bm;
    }

    public ExigibilidadeSuspensa getExigSusp() {
        return exigSusp;
    }

    public void setExigSusp(ExigibilidadeSuspensa exigSusp) {
        this.exigSusp = exigSusp;
    }

    public TipoImunidade getTpImunidade() {
        return tpImunidade;
    }

    public void setTpImunidade(TipoImunidade tpImunidade) {
        this.tpImunidade = tpImunidade;
    }

    public BigDecimal getpAliq() {
        return pAliq;
    }

    public void setpAliq(BigDecimal pAliq) {
        this.pAliq = pAliq;
    }

    public BigDecimal getpAliqBetha() {
        return pAliqBetha;
    }

    public void setpAliqBetha(BigDecimal pAliqBetha) {
        this.pAliqBetha = pAliqBetha;
    }

    public TipoRetencaoISS getTpRetISSQN() {
        return tpRetISSQN;
    }

    public void setTpRetISSQN(TipoRetencaoISS tpRetISSQN) {
        this.tpRetISSQN = tpRetISSQN;
    }
}
