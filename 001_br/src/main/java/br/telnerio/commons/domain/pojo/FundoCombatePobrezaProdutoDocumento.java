/*
 * Holds one product line of a document along with its FCP and ICMS figures: document number, date,
 * type and model, product code and description, cfop and tributacao text, and a base, rate and
 * value for each of FCP and ICMS, plus the item value. Nothing is derived here. Each base, rate
 * and value is set on its own, so keeping valorFcp consistent with baseFcp and aliquotaFcp, or
 * valorIcms with its base and rate, is left to whoever fills the object.
 */
package br.telnerio.commons.domain.pojo;

import br.telnerio.commons.domain.dao.annotations.BDTransient;
import br.telnerio.commons.domain.pojo.enuns.TipoNotaFiscal;
import java.math.BigDecimal;
import java.time.LocalDate;

public class FundoCombatePobrezaProdutoDocumento extends AbstractPojo {

	public static final long serialVersionUID = 1L;

	private Long id;

	private BigDecimal aliquotaFcp;
	private BigDecimal aliquotaIcms;
	private BigDecimal baseFcp;
	private BigDecimal baseIcms;
	/**
	 * Kept as a String rather than an id, so the text is stored exactly as supplied.
	 */
	private String cfop;
	private String codigoProduto;
	/**
	 * LocalDate carries no time or zone, so only the calendar day of the document is recorded.
	 */
	private LocalDate dataDocumento;
	private String descricaoProduto;
	@BDTransient
	private ModeloNotaFiscal modeloDocumento;
	private String numeroDocumento;
	private TipoNotaFiscal tipoDocumento;
	private String tributacao;
	private BigDecimal valorFcp;
	private BigDecimal valorIcms;
	/**
	 * No link is kept between the item value and either base; each is set through its own setter.
	 */
	private BigDecimal valorItem;

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public BigDecimal getAliquotaFcp() {
		return aliquotaFcp;
	}

	public void setAliquotaFcp(BigDecimal aliquotaFcp) {
		this.aliquotaFcp = aliquotaFcp;
	}

	public BigDecimal getAliquotaIcms() {
		return aliquotaIcms;
	}

	public void setAliquotaIcms(BigDecimal aliquotaIcms) {
		this.aliquotaIcms = aliquotaIcms;
	}

	public BigDecimal getBaseFcp() {
		return baseFcp;
	}

	public void setBaseFcp(BigDecimal baseFcp) {
		this.baseFcp = baseFcp;
	}

	public BigDecimal getBaseIcms() {
		return baseIcms;
	}

	public void setBaseIcms(BigDecimal baseIcms) {
		this.baseIcms = baseIcms;
	}

	public String getCfop() {
		return cfop;
	}

	public void setCfop(String cfop) {
		this.cfop = cfop;
	}

	public String getCodigoProduto() {
		return codigoProduto;
	}

	public void setCodigoProduto(String codigoProduto) {
		this.codigoProduto = codigoProduto;
	}

	public LocalDate getDataDocumento() {
		return dataDocumento;
	}

	public void setDataDocumento(LocalDate dataDocumento) {
		this.dataDocumento = dataDocumento;
	}

	public String getDescricaoProduto() {
		return descricaoProduto;
	}

	public void setDescricaoProduto(String descricaoProduto) {
		this.descricaoProduto = descricaoProduto;
	}

	public ModeloNotaFiscal getModeloDocumento() {
		return modeloDocumento;
	}

	public void setModeloDocumento(ModeloNotaFiscal modeloDocumento) {
		this.modeloDocumento = modeloDocumento;
	}

	public String getNumeroDocumento() {
		return numeroDocumento;
	}

	public void setNumeroDocumento(String numeroDocumento) {
		this.numeroDocumento = numeroDocumento;
	}

	public TipoNotaFiscal getTipoDocumento() {
		return tipoDocumento;
	}

	public void setTipoDocumento(TipoNotaFiscal tipoDocumento) {
		this.tipoDocumento = tipoDocumento;
	}

	public String getTributacao() {
		return tributacao;
	}

	public void setTributacao(String tributacao) {
		this.tributacao = tributacao;
	}

	public BigDecimal getValorFcp() {
		return valorFcp;
	}

	public void setValorFcp(BigDecimal valorFcp) {
		this.valorFcp = valorFcp;
	}

	public BigDecimal getValorIcms() {
		return valorIcms;
	}

	public void setValorIcms(BigDecimal valorIcms) {
		this.valorIcms = valorIcms;
	}

	public BigDecimal getValorItem() {
		return valorItem;
	}

	public void setValorItem(BigDecimal valorItem) {
		this.valorItem = valorItem;
	}
}
