/*
 * Holds one record that names several items twice, once as a Long id and once in another form:
 * estado as a String, produto and receita as Integers, detalhamentoReceita and tipoDocumentoOrigem
 * as Strings, and the period as a CodigoPeriodoApuracao. Each setter writes only its own field, so
 * an id and its companion can disagree unless the caller sets both. The record also carries
 * idCfop, idOperacaoFiscal, a TipoValorGnre and an inativo flag, and unlike Gnre it marks no field
 * @BDTransient.
 */
package br.telnerio.commons.domain.pojo.gnre;

import br.telnerio.commons.core.documentosfiscais.gnre.enums.CodigoPeriodoApuracao;
import br.telnerio.commons.core.documentosfiscais.gnre.enums.TipoValorGnre;
import br.telnerio.commons.domain.pojo.AbstractPojo;

public class GnreNaturezaOperacaoEstado extends AbstractPojo {

	public static final long serialVersionUID = 1L;

	private Long id;

	private String detalhamentoReceita;
	/**
	 * String estado beside the Long idEstado; setEstado does not change idEstado, nor the reverse.
	 */
	private String estado;
	private Long idCfop;
	private Long idDetalhamentoReceita;
	private Long idEstado;
	private Long idOperacaoFiscal;
	private Long idPeriodoApuracao;
	private Long idProduto;
	private Long idReceita;
	private Long idTipoDocumentoOrigem;
	/**
	 * Primitive boolean, so a new instance reads false until setInativo(true) is called.
	 */
	private boolean inativo;
	/**
	 * Same CodigoPeriodoApuracao type as GnrePeriodoApuracao.codigo and Gnre.tipoPeriodoApuracao,
	 * kept apart from idPeriodoApuracao.
	 */
	private CodigoPeriodoApuracao periodoApuracao;
	private Integer produto;
	/**
	 * Integer here, whereas Gnre keeps receita as a TipoReceita enum; moving a value between the
	 * two needs a conversion outside this class.
	 */
	private Integer receita;
	private String tipoDocumentoOrigem;
	/**
	 * TipoValorGnre is a different enum from the TipoValorExigido used by Gnre.tipoValor.
	 */
	private TipoValorGnre tipoValorGnre;

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public String getDetalhamentoReceita() {
		return detalhamentoReceita;
	}

	public void setDetalhamentoReceita(String detalhamentoReceita) {
		this.detalhamentoReceita = detalhamentoReceita;
	}

	public String getEstado() {
		return estado;
	}

	public void setEstado(String estado) {
		this.estado = estado;
	}

	public Long getIdCfop() {
		return idCfop;
	}

	public void setIdCfop(Long idCfop) {
		this.idCfop = idCfop;
	}

	public Long getIdDetalhamentoReceita() {
		return idDetalhamentoReceita;
	}

	public void setIdDetalhamentoReceita(Long idDetalhamentoReceita) {
		this.idDetalhamentoReceita = idDetalhamentoReceita;
	}

	public Long getIdEstado() {
		return idEstado;
	}

	public void setIdEstado(Long idEstado) {
		this.idEstado = idEstado;
	}

	public Long getIdOperacaoFiscal() {
		return idOperacaoFiscal;
	}

	public void setIdOperacaoFiscal(Long idOperacaoFiscal) {
		this.idOperacaoFiscal = idOperacaoFiscal;
	}

	public Long getIdPeriodoApuracao() {
		return idPeriodoApuracao;
	}

	public void setIdPeriodoApuracao(Long idPeriodoApuracao) {
		this.idPeriodoApuracao = idPeriodoApuracao;
	}

	public Long getIdProduto() {
		return idProduto;
	}

	public void setIdProduto(Long idProduto) {
		this.idProduto = idProduto;
	}

	public Long getIdReceita() {
		return idReceita;
	}

	public void setIdReceita(Long idReceita) {
		this.idReceita = idReceita;
	}

	public Long getIdTipoDocumentoOrigem() {
		return idTipoDocumentoOrigem;
	}

	public void setIdTipoDocumentoOrigem(Long idTipoDocumentoOrigem) {
		this.idTipoDocumentoOrigem = idTipoDocumentoOrigem;
	}

	public boolean isInativo() {
		return inativo;
	}

	public void setInativo(boolean inativo) {
		this.inativo = inativo;
	}

	public CodigoPeriodoApuracao getPeriodoApuracao() {
		return periodoApuracao;
	}

	public void setPeriodoApuracao(CodigoPeriodoApuracao periodoApuracao) {
		this.periodoApuracao = periodoApuracao;
	}

	public Integer getProduto() {
		return produto;
	}

	public void setProduto(Integer produto) {
		this.produto = produto;
	}

	public Integer getReceita() {
		return receita;
	}

	public void setReceita(Integer receita) {
		this.receita = receita;
	}

	public String getTipoDocumentoOrigem() {
		return tipoDocumentoOrigem;
	}

	public void setTipoDocumentoOrigem(String tipoDocumentoOrigem) {
		this.tipoDocumentoOrigem = tipoDocumentoOrigem;
	}

	public TipoValorGnre getTipoValorGnre() {
		return tipoValorGnre;
	}

	public void setTipoValorGnre(TipoValorGnre tipoValorGnre) {
		this.tipoValorGnre = tipoValorGnre;
	}
}
