/*
 * Mutable bean holding six enum values, three strings and one BigDecimal amount, each behind a
 * plain getter and setter with no validation or defaulting. Every enum field, including the shared
 * EnumSimNao one, is annotated with XStreamEnumConverter, so they all take one conversion path to
 * and from XML. Unset fields stay null, and no rule linking fields, such as tpMoeda with
 * vServMoeda, is checked here.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.pojo.nfse;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.enuns.MecanismoFomentoExteriorPrestador;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.enuns.MecanismoFomentoExteriorTomador;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.enuns.ModoPrestacao;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.enuns.OperacaoMovimentacaoTemporaria;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.enuns.VinculoEntrePartesNegocio;
import br.telnerio.commons.core.documentosfiscais.xstreamconverter.XStreamEnumConverter;
import br.telnerio.commons.core.util.EnumSimNao;

import com.thoughtworks.xstream.annotations.XStreamConverter;

import java.math.BigDecimal;

public class ExteriorServico {

    @XStreamConverter(XStreamEnumConverter.class)
    private ModoPrestacao mdPrestacao;
    @XStreamConverter(XStreamEnumConverter.class)
    private VinculoEntrePartesNegocio vincPrest;
    /**
     * tpMoeda is a free String rather than an enum, so this class enforces no set of accepted
     * values.
     */
    private String tpMoeda;
    /**
     * BigDecimal keeps the scale it was given: new BigDecimal("100.00") and new BigDecimal("100")
     * are equal under compareTo but not under equals.
     */
    private BigDecimal vServMoeda;
    @XStreamConverter(XStreamEnumConverter.class)
    private MecanismoFomentoExteriorPrestador mecAFComexP;
    @XStreamConverter(XStreamEnumConverter.class)
    private MecanismoFomentoExteriorTomador mecAFComexT;
    @XStreamConverter(XStreamEnumConverter.class)
    private OperacaoMovimentacaoTemporaria movTempBens;
    /**
     * nDI and nRE are plain strings with no format check; the setters accept null, empty or any
     * length.
     */
    private String nDI;
    private String nRE;
    /**
     * mdic reuses the general EnumSimNao type rather than an enum specific to this class, and
     * still goes through the same converter.
     */
    @XStreamConverter(XStreamEnumConverter.class)
    private EnumSimNao mdic;

    public ModoPrestacao getMdPrestacao() {
        return mdPrestacao;
    }

    public void setMdPrestacao(ModoPrestacao mdPrestacao) {
        this.mdPrestacao = mdPrestacao;
    }

    public VinculoEntrePartesNegocio getVincPrest() {
        return vincPrest;
    }

    public void setVincPrest(VinculoEntrePartesNegocio vincPrest) {
        this.vincPrest = vincPrest;
    }

    public String getTpMoeda() {
        return tpMoeda;
    }

    public void setTpMoeda(String tpMoeda) {
        this.tpMoeda = tpMoeda;
    }

    public BigDecimal getvServMoeda() {
        return vServMoeda;
    }

    public void setvServMoeda(BigDecimal vServMoeda) {
        this.vServMoeda = vServMoeda;
    }

    public MecanismoFomentoExteriorPrestador getMecAFComexP() {
        return mecAFComexP;
    }

    public void setMecAFComexP(MecanismoFomentoExteriorPrestador mecAFComexP) {
        this.mecAFComexP = mecAFComexP;
    }

    public MecanismoFomentoExteriorTomador getMecAFComexT() {
        return mecAFComexT;
    }

    public void setMecAFComexT(MecanismoFomentoExteriorTomador mecAFComexT) {
        this.mecAFComexT = mecAFComexT;
    }

    public OperacaoMovimentacaoTemporaria getMovTempBens() {
        return movTempBens;
    }

    public void setMovTempBens(OperacaoMovimentacaoTemporaria movTempBens) {
        this.movTempBens = movTempBens;
    }

    public String getnDI() {
        return nDI;
    }

    public void setnDI(String nDI) {
        this.nDI = nDI;
    }

    public String getnRE() {
        return nRE;
    }

    public void setnRE(String nRE) {
        this.nRE = nRE;
    }

    public EnumSimNao getMdic() {
        return mdic;
    }

    public void setMdic(EnumSimNao mdic) {
        this.mdic = mdic;
    }
}
