/*
 * Row of the apuracao report grouped by product or group. It adds a code, product and product
 * group, the ICMS CST with its rate and reduction rate, the PIS/COFINS CST and a receita code to
 * the base row. It has no logic, so each field is null until set, and the grouped cabecalho's
 * adicionaDetalhe casts every row it receives to this type.
 */
package br.telnerio.commons.modulo.notafiscal.relatorio;

import java.math.BigDecimal;

/**
 * Linha do relatorio de apuracao agrupado por produto ou grupo; valores e tributos vem da linha base.
 */
public class ApuracaoImpostoModeloAgrupadoProdutoGrupoDetalheRelatorio extends AbstractApuracaoImpostoDetalheRelatorio {

	private String codigo;
	private String produto;
	private String grupoProduto;
	private String cstIcms;
	/**
	 * The rates are BigDecimal, while the CSTs and codes are Strings, so those keep their exact
	 * text form, leading zeros included.
	 */
	private BigDecimal aliquotaIcms;
	private BigDecimal aliquotaReducaoIcms;
	private String cstPisCofins;
	private String codigoReceitaSemContribuicao;

	public String getCodigo() {
		return codigo;
	}

	public void setCodigo(String codigo) {
		this.codigo = codigo;
	}

	public String getProduto() {
		return produto;
	}

	public void setProduto(String produto) {
		this.produto = produto;
	}

	public String getGrupoProduto() {
		return grupoProduto;
	}

	public void setGrupoProduto(String grupoProduto) {
		this.grupoProduto = grupoProduto;
	}

	public String getCstIcms() {
		return cstIcms;
	}

	public void setCstIcms(String cstIcms) {
		this.cstIcms = cstIcms;
	}

	public BigDecimal getAliquotaIcms() {
		return aliquotaIcms;
	}

	public void setAliquotaIcms(BigDecimal aliquotaIcms) {
		this.aliquotaIcms = aliquotaIcms;
	}

	public BigDecimal getAliquotaReducaoIcms() {
		return aliquotaReducaoIcms;
	}

	public void setAliquotaReducaoIcms(BigDecimal aliquotaReducaoIcms) {
		this.aliquotaReducaoIcms = aliquotaReducaoIcms;
	}

	public String getCstPisCofins() {
		return cstPisCofins;
	}

	public void setCstPisCofins(String cstPisCofins) {
		this.cstPisCofins = cstPisCofins;
	}

	public String getCodigoReceitaSemContribuicao() {
		return codigoReceitaSemContribuicao;
	}

	public void setCodigoReceitaSemContribuicao(String codigoReceitaSemContribuicao) {
		this.codigoReceitaSemContribuicao = codigoReceitaSemContribuicao;
	}
}
