/*
 * Holds one complementary line of a fiscal-entry observation on an invoice. It links to that
 * observation and to a fiscal-document adjustment, and carries a free description, a product id,
 * and an ICMS value, rate, other value and calculation base. The four amounts start at zero and
 * are kept non-null in two ways: the ICMS value, other value and base are repaired to zero in
 * their getters, while the rate is repaired in its setter. The adjustment code and description,
 * product code and description, and E116 code are @BDTransient text fields that are not derived
 * here.
 */
package br.telnerio.commons.domain.pojo;

import br.telnerio.commons.domain.dao.annotations.BDTransient;

import java.math.BigDecimal;

public class ObsLancamentoFiscalComplementar extends AbstractPojo{

	private Long id;
	
	private Long idNotaFiscalObsLancFiscal;
	
	private Long idAjusteDocumentoFiscal;
	
	private String descricaoComplementar;
	
	private Long idProduto;
	
	private BigDecimal valorICMS = BigDecimal.ZERO;
	
	private BigDecimal aliquota = BigDecimal.ZERO;
	
	private BigDecimal valorOutros = BigDecimal.ZERO;
	
	private BigDecimal baseCalculo = BigDecimal.ZERO;
	
	@BDTransient
	private String codigoAjuste;
	
	@BDTransient
	private String descricaoAjuste;
	
	@BDTransient
	private String descricaoProduto;
	
	@BDTransient
	private String codigoProduto;
	
	@BDTransient
	private String codigoE116;

	@Override
	public Long getId() {
		return id;
	}
	
	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public Long getIdNotaFiscalObsLancFiscal() {
		return idNotaFiscalObsLancFiscal;
	}

	public void setIdNotaFiscalObsLancFiscal(Long idNotaFiscalObsLancFiscal) {
		this.idNotaFiscalObsLancFiscal = idNotaFiscalObsLancFiscal;
	}

	public Long getIdAjusteDocumentoFiscal() {
		return idAjusteDocumentoFiscal;
	}

	public void setIdAjusteDocumentoFiscal(Long idAjusteDocumentoFiscal) {
		this.idAjusteDocumentoFiscal = idAjusteDocumentoFiscal;
	}

	public String getDescricaoComplementar() {
		return descricaoComplementar;
	}

	public void setDescricaoComplementar(String descricaoComplementar) {
		this.descricaoComplementar = descricaoComplementar;
	}

	public Long getIdProduto() {
		return idProduto;
	}

	public void setIdProduto(Long idProduto) {
		this.idProduto = idProduto;
	}

	/**
	 * If a write left the field null, this stores zero and returns it, so callers can do
	 * arithmetic on the result without a null check.
	 */
	public BigDecimal getValorICMS() {
		if(valorICMS == null) {
			valorICMS = BigDecimal.ZERO;
		}
		return valorICMS;
	}

	public void setValorICMS(BigDecimal valorICMS) {
		this.valorICMS = valorICMS;
	}

	/**
	 * Returns the field as it is; it stays non-null only because the initializer and setAliquota
	 * both map null to zero.
	 */
	public BigDecimal getAliquota() {
		return aliquota;
	}

	/**
	 * For example, setAliquota(null) stores BigDecimal.ZERO, so getAliquota() then returns 0.
	 */
	public void setAliquota(BigDecimal aliquota) {
		if(aliquota == null) {
			aliquota = BigDecimal.ZERO;
		}
		this.aliquota = aliquota;
	}

	public BigDecimal getValorOutros() {
		if(valorOutros == null) {
			valorOutros = BigDecimal.ZERO;
		}
		return valorOutros;
	}

	public void setValorOutros(BigDecimal valorOutros) {
		this.valorOutros = valorOutros;
	}

	public BigDecimal getBaseCalculo() {
		if(baseCalculo == null) {
			baseCalculo = BigDecimal.ZERO;
		}
		return baseCalculo;
	}

	public void setBaseCalculo(BigDecimal baseCalculo) {
		this.baseCalculo = baseCalculo;
	}

	public String getCodigoAjuste() {
		return codigoAjuste;
	}

	public void setCodigoAjuste(String codigoAjuste) {
		this.codigoAjuste = codigoAjuste;
	}

	public String getDescricaoAjuste() {
		return descricaoAjuste;
	}

	public void setDescricaoAjuste(String descricaoAjuste) {
		this.descricaoAjuste = descricaoAjuste;
	}

	public String getDescricaoProduto() {
		return descricaoProduto;
	}

	public void setDescricaoProduto(String descricaoProduto) {
		this.descricaoProduto = descricaoProduto;
	}

	public String getCodigoProduto() {
		return codigoProduto;
	}

	public void setCodigoProduto(String codigoProduto) {
		this.codigoProduto = codigoProduto;
	}

	public String getCodigoE116() {
		return codigoE116;
	}

	public void setCodigoE116(String codigoE116) {
		this.codigoE116 = codigoE116;
	}
}
