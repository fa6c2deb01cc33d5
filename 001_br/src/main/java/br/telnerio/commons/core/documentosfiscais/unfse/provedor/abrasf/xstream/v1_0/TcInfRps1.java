/*
 * Holds one RPS information block that XStream writes as an InfRps element and reads back from
 * one. The class does no checks or calculations, so every value reaches the XML exactly as a
 * caller set it. XStream names each child element after its field, which is why the fields keep
 * their capitalised names. It also emits them in declaration order, so moving a field moves its
 * element, and null fields are left out. Instances sit inside TcRps1, which TcListaRps1 collects
 * and TcLoteRps1 wraps into a lot, and they hold the service, provider, taker, intermediary,
 * construction and payment blocks in turn.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v1_0;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.TcDadosConstrucaoCivil;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.TcIdentificacaoRps;
import br.telnerio.commons.core.documentosfiscais.unfse.util.XStreamLocalDateTimeConverterNfse;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;
import com.thoughtworks.xstream.annotations.XStreamConverter;

import java.time.LocalDateTime;

@XStreamAlias("InfRps")
public class TcInfRps1 {

    /**
     * Written as an attribute of InfRps rather than as a child element, so a null value drops the
     * attribute instead of writing an empty one.
     */
    @XStreamAsAttribute
    private String Id;

    private TcIdentificacaoRps IdentificacaoRps;

    /**
     * The date-time is turned into text by XStreamLocalDateTimeConverterNfse, so its format is set
     * in that converter and not by LocalDateTime's default string form.
     */
    @XStreamConverter(value = XStreamLocalDateTimeConverterNfse.class)
    private LocalDateTime DataEmissao;

    /**
     * These codes are plain strings copied verbatim into their elements; nothing here checks or
     * maps them, so a wrong code is only caught by whoever reads the XML.
     */
    private String NaturezaOperacao;

    private String RegimeEspecialTributacao;

    private String OptanteSimplesNacional;

    private String IncentivadorCultural;

    private String Status;

    /**
     * Same type as IdentificacaoRps but written under its own RpsSubstituido element; leaving it
     * null omits that element entirely.
     */
    private TcIdentificacaoRps RpsSubstituido;

    private TcDadosServico1 Servico;

    private TcIdentificacaoPrestador1 Prestador;

    private TcDadosTomador1 Tomador;

    private TcIdentificacaoIntermediarioServico1 IntermediarioServico;
    
    private TcDadosConstrucaoCivil ConstrucaoCivil;

    private TcCondicaoPagamento CondicaoPagamento;
    
    private String OutrasInformacoes;

    /**
     * Getters and setters only read and assign the field; nested objects are not copied, so later
     * changes to an object passed in still show up when the block is serialised.
     */
    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public LocalDateTime getDataEmissao() {
        return DataEmissao;
    }

    public void setDataEmissao(LocalDateTime dataEmissao) {
        DataEmissao = dataEmissao;
    }

    public TcIdentificacaoRps getIdentificacaoRps() {
        return IdentificacaoRps;
    }

    public void setIdentificacaoRps(TcIdentificacaoRps identificacaoRps) {
        IdentificacaoRps = identificacaoRps;
    }

    public String getNaturezaOperacao() {
        return NaturezaOperacao;
    }

    public void setNaturezaOperacao(String naturezaOperacao) {
        NaturezaOperacao = naturezaOperacao;
    }

    public String getRegimeEspecialTributacao() {
        return RegimeEspecialTributacao;
    }

    public void setRegimeEspecialTributacao(String regimeEspecialTributacao) {
        RegimeEspecialTributacao = regimeEspecialTributacao;
    }

    public String getOptanteSimplesNacional() {
        return OptanteSimplesNacional;
    }

    public void setOptanteSimplesNacional(String optanteSimplesNacional) {
        OptanteSimplesNacional = optanteSimplesNacional;
    }

    public String getIncentivadorCultural() {
        return IncentivadorCultural;
    }

    public void setIncentivadorCultural(String incentivadorCultural) {
        IncentivadorCultural = incentivadorCultural;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }

    public TcIdentificacaoRps getRpsSubstituido() {
        return RpsSubstituido;
    }

    public void setRpsSubstituido(TcIdentificacaoRps rpsSubstituido) {
        RpsSubstituido = rpsSubstituido;
    }

    public TcDadosServico1 getServico() {
        return Servico;
    }

    public void setServico(TcDadosServico1 servico) {
        Servico = servico;
    }

    public TcIdentificacaoPrestador1 getPrestador() {
        return Prestador;
    }

    public void setPrestador(TcIdentificacaoPrestador1 prestador) {
        Prestador = prestador;
    }

    public TcDadosTomador1 getTomador() {
        return Tomador;
    }

    public void setTomador(TcDadosTomador1 tomador) {
        Tomador = tomador;
    }

    public TcIdentificacaoIntermediarioServico1 getIntermediarioServico() {
        return IntermediarioServico;
    }

    public void setIntermediarioServico(TcIdentificacaoIntermediarioServico1 intermediarioServico) {
        IntermediarioServico = intermediarioServico;
    }

    public TcDadosConstrucaoCivil getConstrucaoCivil() {
        return ConstrucaoCivil;
    }

    public void setConstrucaoCivil(TcDadosConstrucaoCivil construcaoCivil) {
        ConstrucaoCivil = construcaoCivil;
    }

    public TcCondicaoPagamento getCondicaoPagamento() {
        return CondicaoPagamento;
    }

    public void setCondicaoPagamento(TcCondicaoPagamento condicaoPagamento) {
        CondicaoPagamento = condicaoPagamento;
    }

	public String getOutrasInformacoes() {
		return OutrasInformacoes;
	}

	public void setOutrasInformacoes(String outrasInformacoes) {
		OutrasInformacoes = outrasInformacoes;
	}
}
