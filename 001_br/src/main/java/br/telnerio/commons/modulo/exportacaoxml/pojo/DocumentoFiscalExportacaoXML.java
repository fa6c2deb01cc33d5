/*
 * Describes one fiscal document for export: model, status, number, series, key, date, value,
 * whether XML exists, an inutilization range and protocol, the branch, movement and emission
 * types, linked events and a taxation map. Collections are created lazily on first read.
 * getChaveSerieData combines series and date into one string key.
 */
package br.telnerio.commons.modulo.exportacaoxml.pojo;

import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.AbstractPojoSimplificado;
import br.telnerio.commons.domain.pojo.ModeloNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.TipoEmissaoNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.TipoMovimento;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DocumentoFiscalExportacaoXML extends AbstractPojoSimplificado {

	private ModeloNotaFiscal modelo;

	private StatusDocumentoFiscalExportacaoXML status;

	private String numero;

	private String serie;

	private String chave;

	private LocalDate data;

	private BigDecimal valor;

	private boolean possuiXml;

	/**
	 * Start and end of an inutilization range, kept as Strings alongside protocoloInutilizacao.
	 */
	private String numeroInicialInutilizacao;

	private String numeroFinalInutilizacao;

	private Long idFilial;

	private String cnpjFilial;

	private TipoMovimento tipoMovimento;

	private TipoEmissaoNotaFiscal tipoEmissao;

	private String protocoloInutilizacao;

	private List<EventoVinculadoExportacaoXML> eventos;

	private HashMap<String, TributacaoDocumentoFiscalExportacaoXML> tributacoes;

	public ModeloNotaFiscal getModelo() {
		return modelo;
	}

	public void setModelo(ModeloNotaFiscal modelo) {
		this.modelo = modelo;
	}

	public StatusDocumentoFiscalExportacaoXML getStatus() {
		return status;
	}

	public void setStatus(StatusDocumentoFiscalExportacaoXML status) {
		this.status = status;
	}

	public String getNumero() {
		return numero;
	}

	public void setNumero(String numero) {
		this.numero = numero;
	}

	/**
	 * The stored series is returned through Util.tiraZerosDaFrente, so what getSerie returns can
	 * differ from what was passed to setSerie.
	 */
	public String getSerie() {
		return Util.tiraZerosDaFrente(serie);
	}

	public void setSerie(String serie) {
		this.serie = serie;
	}

	public String getChave() {
		return chave;
	}

	public void setChave(String chave) {
		this.chave = chave;
	}

	public LocalDate getData() {
		return data;
	}

	public void setData(LocalDate data) {
		this.data = data;
	}

	public BigDecimal getValor() {
		return valor;
	}

	public void setValor(BigDecimal valor) {
		this.valor = valor;
	}

	public boolean isPossuiXml() {
		return possuiXml;
	}

	public void setPossuiXml(boolean possuiXml) {
		this.possuiXml = possuiXml;
	}

	public String getNumeroInicialInutilizacao() {
		return numeroInicialInutilizacao;
	}

	public void setNumeroInicialInutilizacao(String numeroInicialInutilizacao) {
		this.numeroInicialInutilizacao = numeroInicialInutilizacao;
	}

	public String getNumeroFinalInutilizacao() {
		return numeroFinalInutilizacao;
	}

	public void setNumeroFinalInutilizacao(String numeroFinalInutilizacao) {
		this.numeroFinalInutilizacao = numeroFinalInutilizacao;
	}

	public Long getIdFilial() {
		return idFilial;
	}

	public void setIdFilial(Long idFilial) {
		this.idFilial = idFilial;
	}

	public String getCnpjFilial() {
		return cnpjFilial;
	}

	public void setCnpjFilial(String cnpjFilial) {
		this.cnpjFilial = cnpjFilial;
	}

	public TipoMovimento getTipoMovimento() {
		return tipoMovimento;
	}

	public void setTipoMovimento(TipoMovimento tipoMovimento) {
		this.tipoMovimento = tipoMovimento;
	}

	public TipoEmissaoNotaFiscal getTipoEmissao() {
		return tipoEmissao;
	}

	public void setTipoEmissao(TipoEmissaoNotaFiscal tipoEmissao) {
		this.tipoEmissao = tipoEmissao;
	}

	public String getProtocoloInutilizacao() {
		return protocoloInutilizacao;
	}

	public void setProtocoloInutilizacao(String protocoloInutilizacao) {
		this.protocoloInutilizacao = protocoloInutilizacao;
	}

	/**
	 * Created on first read so callers can append events without a null check.
	 */
	public List<EventoVinculadoExportacaoXML> getEventos() {
		if (eventos == null) {
			eventos = new ArrayList<>();
		}

		return eventos;
	}

	public void setEventos(List<EventoVinculadoExportacaoXML> eventos) {
		this.eventos = eventos;
	}

	/**
	 * Created on first read; the concrete HashMap type is part of the public signature of both
	 * accessors.
	 */
	public HashMap<String, TributacaoDocumentoFiscalExportacaoXML> getTributacoes() {
		if (tributacoes == null) {
			tributacoes = new HashMap<>();
		}

		return tributacoes;
	}

	public void setTributacoes(HashMap<String, TributacaoDocumentoFiscalExportacaoXML> tributacoes) {
		this.tributacoes = tributacoes;
	}

	/**
	 * Builds the series padded by Util.zeroEsquerda to width 10 (0x6b & 0x1e) at position 0 (0x03
	 * ^ 0x03), followed by the ISO yyyy-MM-dd date from LocalDate.toString. A null data throws
	 * NullPointerException.
	 */
	public String getChaveSerieData() {
		return new StringBuilder()
				.insert(0x03 ^ 0x03, Util.zeroEsquerda(getSerie(), (0x6b & 0x1e)))
				.append(getData().toString())
				.toString();
	}

}
