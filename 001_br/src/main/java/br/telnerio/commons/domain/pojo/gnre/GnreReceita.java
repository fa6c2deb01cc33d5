/*
 * Holds, per receita, the requirement flags that decide which fields a GNRE must carry, alongside
 * the option lists that go with some of them. Each flag is a primitive boolean, so a new instance
 * starts with every requirement off, while the reference fields (receita, courier, valorExigido
 * and the lists) start null. Five flags are paired with a list of values: detalhamento, produto,
 * período de apuração, documento de origem and campos adicionais. The class only stores and
 * returns values: it never checks that a flag and its list agree, and it runs no logic of its own.
 */
package br.telnerio.commons.domain.pojo.gnre;

import br.telnerio.commons.core.documentosfiscais.gnre.enums.TipoReceita;
import br.telnerio.commons.core.documentosfiscais.gnre.enums.TipoValorExigido;
import br.telnerio.commons.domain.dao.annotations.BDTransient;
import br.telnerio.commons.domain.pojo.AbstractPojo;

import java.util.List;

public class GnreReceita extends AbstractPojo {

	/**
	 * Identity exposed through the getId and setId overrides of AbstractPojo; null until assigned.
	 */
	private Long id;
	private Long idEstado;
	private TipoReceita receita;
	private String courier;
	private String descricao;
	private boolean exigeContribuinteEmitente;

	private boolean exigeDetalhamentoReceita;
	/**
	 * Marked BDTransient, unlike the flag above it. When exigeDetalhamentoReceita is true this
	 * list may still be null or empty, since nothing in this class fills or checks it; the same
	 * holds for every flag and list pair below.
	 */
	@BDTransient
	private List<GnreDetalhamentoReceita> detalhamentosReceita;

	private boolean exigeProduto;
	@BDTransient
	private List<GnreProduto> produtos;

	/**
	 * Two separate period flags, but only exigePeriodoApuracao has a matching list, so a true
	 * exigePeriodoReferencia gives callers no set of values to pick from here.
	 */
	private boolean exigePeriodoReferencia;
	private boolean exigePeriodoApuracao;
	@BDTransient
	private List<GnrePeriodoApuracao> periodosApuracao;

	private boolean exigeParcela;

	/**
	 * Unlike the other requirements this is an enum rather than a boolean, so it can express more
	 * than yes or no, and it stays null until set, which callers must handle.
	 */
	private TipoValorExigido valorExigido;

	private boolean exigeDocumentoOrigem;
	@BDTransient
	private List<GnreTipoDocumentoOrigem> tiposDocumentoOrigem;

	private boolean exigeContribuinteDestinatario;

	/**
	 * These date and convênio flags have no companion list; they only say whether the value must
	 * be present.
	 */
	private boolean exigeDataVencimento;
	private boolean exigeDataPagamento;
	private boolean exigeConvenio;

	private boolean exigeCamposAdicionais;
	@BDTransient
	private List<GnreCampoAdicional> camposAdicionais;
	
	private boolean exigeValorFecp;

	public TipoReceita getReceita() {
		return receita;
	}

	public void setReceita(TipoReceita receita) {
		this.receita = receita;
	}

	public String getCourier() {
		return courier;
	}

	public void setCourier(String courier) {
		this.courier = courier;
	}


	/**
	 * Plain accessors: no getter computes or defaults a value, so a field never set reads as false
	 * or null.
	 */
	public boolean isExigeDetalhamentoReceita() {
		return exigeDetalhamentoReceita;
	}

	public void setExigeDetalhamentoReceita(boolean exigeDetalhamentoReceita) {
		this.exigeDetalhamentoReceita = exigeDetalhamentoReceita;
	}

	public boolean isExigeProduto() {
		return exigeProduto;
	}

	public void setExigeProduto(boolean exigeProduto) {
		this.exigeProduto = exigeProduto;
	}

	public boolean isExigePeriodoReferencia() {
		return exigePeriodoReferencia;
	}

	public void setExigePeriodoReferencia(boolean exigePeriodoReferencia) {
		this.exigePeriodoReferencia = exigePeriodoReferencia;
	}

	public boolean isExigePeriodoApuracao() {
		return exigePeriodoApuracao;
	}

	public void setExigePeriodoApuracao(boolean exigePeriodoApuracao) {
		this.exigePeriodoApuracao = exigePeriodoApuracao;
	}

	public boolean isExigeParcela() {
		return exigeParcela;
	}

	public void setExigeParcela(boolean exigeParcela) {
		this.exigeParcela = exigeParcela;
	}

	public TipoValorExigido getValorExigido() {
		return valorExigido;
	}

	public void setValorExigido(TipoValorExigido valorExigido) {
		this.valorExigido = valorExigido;
	}

	public boolean isExigeDocumentoOrigem() {
		return exigeDocumentoOrigem;
	}

	public void setExigeDocumentoOrigem(boolean exigeDocumentoOrigem) {
		this.exigeDocumentoOrigem = exigeDocumentoOrigem;
	}

	public boolean isExigeContribuinteDestinatario() {
		return exigeContribuinteDestinatario;
	}

	public void setExigeContribuinteDestinatario(boolean exigeContribuinteDestinatario) {
		this.exigeContribuinteDestinatario = exigeContribuinteDestinatario;
	}

	public boolean isExigeCamposAdicionais() {
		return exigeCamposAdicionais;
	}

	public void setExigeCamposAdicionais(boolean exigeCamposAdicionais) {
		this.exigeCamposAdicionais = exigeCamposAdicionais;
	}

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public String getDescricao() {
		return descricao;
	}

	public void setDescricao(String descricao) {
		this.descricao = descricao;
	}

	public Long getIdEstado() {
		return idEstado;
	}

	public void setIdEstado(Long idEstado) {
		this.idEstado = idEstado;
	}

	public List<GnreDetalhamentoReceita> getDetalhamentosReceita() {
		return detalhamentosReceita;
	}

	/**
	 * Stores the caller's list itself without copying, so later changes to that list show through
	 * getDetalhamentosReceita; the same holds for every list setter below.
	 */
	public void setDetalhamentosReceita(List<GnreDetalhamentoReceita> detalhamentosReceita) {
		this.detalhamentosReceita = detalhamentosReceita;
	}

	public List<GnreProduto> getProdutos() {
		return produtos;
	}

	public void setProdutos(List<GnreProduto> produtos) {
		this.produtos = produtos;
	}

	public List<GnrePeriodoApuracao> getPeriodosApuracao() {
		return periodosApuracao;
	}

	public void setPeriodosApuracao(List<GnrePeriodoApuracao> periodosApuracao) {
		this.periodosApuracao = periodosApuracao;
	}

	public List<GnreTipoDocumentoOrigem> getTiposDocumentoOrigem() {
		return tiposDocumentoOrigem;
	}

	public void setTiposDocumentoOrigem(List<GnreTipoDocumentoOrigem> tiposDocumentoOrigem) {
		this.tiposDocumentoOrigem = tiposDocumentoOrigem;
	}

	public List<GnreCampoAdicional> getCamposAdicionais() {
		return camposAdicionais;
	}

	public void setCamposAdicionais(List<GnreCampoAdicional> camposAdicionais) {
		this.camposAdicionais = camposAdicionais;
	}

	public boolean isExigeContribuinteEmitente() {
		return exigeContribuinteEmitente;
	}

	public void setExigeContribuinteEmitente(boolean exigeContribuinteEmitente) {
		this.exigeContribuinteEmitente = exigeContribuinteEmitente;
	}

	public boolean isExigeDataVencimento() {
		return exigeDataVencimento;
	}

	public void setExigeDataVencimento(boolean exigeDataVencimento) {
		this.exigeDataVencimento = exigeDataVencimento;
	}

	public boolean isExigeDataPagamento() {
		return exigeDataPagamento;
	}

	public void setExigeDataPagamento(boolean exigeDataPagamento) {
		this.exigeDataPagamento = exigeDataPagamento;
	}

	public boolean isExigeConvenio() {
		return exigeConvenio;
	}

	public void setExigeConvenio(boolean exigeConvenio) {
		this.exigeConvenio = exigeConvenio;
	}

	public boolean isExigeValorFecp() {
		return exigeValorFecp;
	}

	public void setExigeValorFecp(boolean exigeValorFecp) {
		this.exigeValorFecp = exigeValorFecp;
	}

}
