/*
 * Models the InfDeclaracaoPrestacaoServico block that XStream writes inside each tipos:Rps entry
 * of a batch. It groups the RPS identification, the competence date, the service data, the
 * provider, two kinds of tomador data, the intermediary and several status strings. The class
 * holds plain mutable fields only, so the caller fills in every required value before
 * serialization. It mixes Giss-specific types with the generic v2_02 ABRASF types, so the element
 * names of each child come from that child class's own annotations.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.giss.xstream;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v2_02.TcDadosIntermediario2;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v2_02.TcDadosTomador2;
import br.telnerio.commons.core.documentosfiscais.unfse.util.XStreamLocalDateConverter;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;
import com.thoughtworks.xstream.annotations.XStreamConverter;

import java.time.LocalDate;

@XStreamAlias(value = "InfDeclaracaoPrestacaoServico")
public class TcInfDeclaracaoPrestacaoServicoGiss {
    
    
    /**
     * Because this annotation has no alias, the attribute takes the field name, Id. It is normally
     * the value that a signature on this block refers to.
     */
    @XStreamAsAttribute
    private String Id;

    /**
     * This is the nested InfRps structure (TcInfRpsGiss), not a bare RPS number.
     */
    @XStreamAlias(value = "tipos:Rps")
    private TcInfRpsGiss Rps;

    /**
     * The converter class sets the date's text form in both directions, so changing the expected
     * format means changing XStreamLocalDateConverter, not this field.
     */
    @XStreamConverter(value = XStreamLocalDateConverter.class)
    @XStreamAlias(value = "tipos:Competencia")
    private LocalDate Competencia;
    
    @XStreamAlias(value = "tipos:Servico")
    private TcDadosServicoGiss Servico;
    
    @XStreamAlias(value = "tipos:Prestador")
    private TcIdentificacaoPrestadorGiss Prestador;
    
    /* Informações pertinentes ao tomador do serviço */
    @XStreamAlias(value = "tipos:Tomador")
    private TcDadosTomador2 Tomador;
    
    /**
     * Tomador and TomadorServico are separate fields with different types. XStream omits null
     * fields by default, so setting only the one the target layout expects keeps the other out of
     * the XML.
     */
    @XStreamAlias(value = "tipos:TomadorServico")
    private TcDadosTomadorGiss TomadorServico;
    
    /**
     * Uses the shared v2_02 intermediary type, so any change to that class also changes this
     * element here.
     */
    @XStreamAlias(value = "tipos:Intermediario")
    private TcDadosIntermediario2 Intermediario;
    
    /**
     * The regime, Simples Nacional, fiscal incentive and production flags are free strings.
     * Whatever code the caller sets is written as it stands, with no range check.
     */
    @XStreamAlias(value = "tipos:RegimeEspecialTributacao")
    private String RegimeEspecialTributacao;
    
    @XStreamAlias(value = "tipos:OptanteSimplesNacional")
    private String OptanteSimplesNacional;
    
    @XStreamAlias(value = "tipos:IncentivoFiscal")
    private String IncentivoFiscal;
    
    @XStreamAlias(value = "tipos:Producao")
    private String Producao;

    /**
     * @return the id
     */
    public String getId() {
        return Id;
    }

    
    /**
     * @param id the id to set
     */
    public void setId(String id) {
        // Setting a different Id after the XML has been produced and signed leaves the two out of
        // step. Set it before serialization.
        Id = id;
    }

    
    /**
     * @return the rps
     */
    public TcInfRpsGiss getRps() {
        return Rps;
    }

    
    /**
     * @param rps the rps to set
     */
    public void setRps(TcInfRpsGiss rps) {
        Rps = rps;
    }

    
    /**
     * @return the competencia
     */
    public LocalDate getCompetencia() {
        return Competencia;
    }

    
    /**
     * @param competencia the competencia to set
     */
    public void setCompetencia(LocalDate competencia) {
        // A null date leaves the Competencia element out of the output, since XStream skips null
        // fields by default.
        Competencia = competencia;
    }

    
    /**
     * @return the servico
     */
    public TcDadosServicoGiss getServico() {
        return Servico;
    }

    
    /**
     * @param servico the servico to set
     */
    public void setServico(TcDadosServicoGiss servico) {
        Servico = servico;
    }

    
    /**
     * @return the prestador
     */
    public TcIdentificacaoPrestadorGiss getPrestador() {
        return Prestador;
    }

    
    /**
     * @param prestador the prestador to set
     */
    public void setPrestador(TcIdentificacaoPrestadorGiss prestador) {
        Prestador = prestador;
    }

    
    /**
     * @return the tomador
     */
    public TcDadosTomador2 getTomador() {
        return Tomador;
    }

    
    /**
     * @param tomador the tomador to set
     */
    public void setTomador(TcDadosTomador2 tomador) {
        Tomador = tomador;
    }


    /**
     * This returns the Giss-specific TomadorServico, not the v2_02 Tomador returned by getTomador.
     */
    public TcDadosTomadorGiss getTomadorServico() {
        return TomadorServico;
    }


    /**
     * Callers that fill this should usually leave Tomador null, so that only one tomador element
     * is written.
     */
    public void setTomadorServico(TcDadosTomadorGiss tomadorServico) {
        TomadorServico = tomadorServico;
    }


    /**
     * @return the intermediario
     */
    public TcDadosIntermediario2 getIntermediario() {
        return Intermediario;
    }

    
    /**
     * @param intermediario the intermediario to set
     */
    public void setIntermediario(TcDadosIntermediario2 intermediario) {
        Intermediario = intermediario;
    }

    
    /**
     * @return the regimeEspecialTributacao
     */
    public String getRegimeEspecialTributacao() {
        return RegimeEspecialTributacao;
    }

    
    /**
     * @param regimeEspecialTributacao the regimeEspecialTributacao to set
     */
    public void setRegimeEspecialTributacao(String regimeEspecialTributacao) {
        RegimeEspecialTributacao = regimeEspecialTributacao;
    }

    
    /**
     * @return the optanteSimplesNacional
     */
    public String getOptanteSimplesNacional() {
        return OptanteSimplesNacional;
    }

    
    /**
     * @param optanteSimplesNacional the optanteSimplesNacional to set
     */
    public void setOptanteSimplesNacional(String optanteSimplesNacional) {
        OptanteSimplesNacional = optanteSimplesNacional;
    }

    
    /**
     * @return the incentivoFiscal
     */
    public String getIncentivoFiscal() {
        return IncentivoFiscal;
    }

    
    /**
     * @param incentivoFiscal the incentivoFiscal to set
     */
    public void setIncentivoFiscal(String incentivoFiscal) {
        IncentivoFiscal = incentivoFiscal;
    }

    
    /**
     * @return the producao
     */
    public String getProducao() {
        return Producao;
    }

    
    /**
     * @param producao the producao to set
     */
    public void setProducao(String producao) {
        Producao = producao;
    }

}
