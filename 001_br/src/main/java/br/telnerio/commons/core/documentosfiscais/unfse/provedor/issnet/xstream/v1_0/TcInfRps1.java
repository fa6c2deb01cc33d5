/*
 * RPS information block of the ISSNet layout, written as tc:InfRps with tc:-prefixed children in
 * field order; null fields are left out.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.issnet.xstream.v1_0;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.issnet.xstream.TcIdentificacaoRps;
import br.telnerio.commons.core.documentosfiscais.unfse.util.XStreamLocalDateTimeConverterNfse;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamConverter;

import java.time.LocalDateTime;

/**
 * With no class alias, the element name comes from the holding field, which in TcRps1 is
 * tc:InfRps. Each field alias keeps the tc: prefix inside the name itself, so XStream writes and
 * matches it literally rather than through a namespace.
 */
public class TcInfRps1 {

	@XStreamAlias("tc:IdentificacaoRps")
	private TcIdentificacaoRps IdentificacaoRps;

	/**
	 * XStreamLocalDateTimeConverterNfse decides the text form of the date and time; XStream's own
	 * handling of LocalDateTime is not used for this field.
	 */
	@XStreamAlias("tc:DataEmissao")
	@XStreamConverter(value = XStreamLocalDateTimeConverterNfse.class)
	private LocalDateTime DataEmissao;

	/**
	 * NaturezaOperacao through Status hold layout codes as plain strings and are written exactly
	 * as set; nothing here limits them to the values the layout accepts.
	 */
	@XStreamAlias("tc:NaturezaOperacao")
	private String NaturezaOperacao;

	@XStreamAlias("tc:RegimeEspecialTributacao")
	private String RegimeEspecialTributacao;

	@XStreamAlias("tc:OptanteSimplesNacional")
	private String OptanteSimplesNacional;

	@XStreamAlias("tc:IncentivadorCultural")
	private String IncentivadorCultural;

	@XStreamAlias("tc:Status")
	private String Status;

	/**
	 * Same type as IdentificacaoRps; when it is null, no tc:RpsSubstituido element appears, so
	 * leaving it unset omits the block.
	 */
	@XStreamAlias("tc:RpsSubstituido")
	private TcIdentificacaoRps RpsSubstituido;

	/**
	 * The service, provider and taker blocks are nested objects whose own field aliases name their
	 * children; a null block drops its whole element from the output.
	 */
	@XStreamAlias("tc:Servico")
	private TcDadosServico1 Servico;

	@XStreamAlias("tc:Prestador")
	private TcIdentificacaoPrestador1 Prestador;

	@XStreamAlias("tc:Tomador")
	private TcDadosTomador1 Tomador;

	public TcIdentificacaoRps getIdentificacaoRps() {
		return IdentificacaoRps;
	}

	public void setIdentificacaoRps(TcIdentificacaoRps identificacaoRps) {
		IdentificacaoRps = identificacaoRps;
	}

	public LocalDateTime getDataEmissao() {
		return DataEmissao;
	}

	public void setDataEmissao(LocalDateTime dataEmissao) {
		DataEmissao = dataEmissao;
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
}
