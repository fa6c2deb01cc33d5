/*
 * A report detail row that gathers report items sharing an NCM into one line. Each call to
 * accumulator copies the item's classification fields (NCM, ICMS and PIS/COFINS tax situation
 * codes, revenue code, ICMS rate and reduction) onto the row. It then passes each of the item's
 * amounts to the inherited soma* methods, which hold the running figures.
 */
package br.telnerio.commons.modulo.notafiscal.relatorio;

import java.math.BigDecimal;

public class ApuracaoImpostoModeloPorNcmDetalheRelatorio extends AbstractApuracaoImpostoDetalheRelatorio{

	private String ncm;
	private String cstIcms;
	private String cstPisCofins;
	private String codigoReceitaSemContribuicao;
	private BigDecimal aliquotaIcms;
	private BigDecimal aliquotaReducaoIcms;
	public String getNcm() {
		return ncm;
	}
	public void setNcm(String ncm) {
		this.ncm = ncm;
	}
	public String getCstIcms() {
		return cstIcms;
	}
	public void setCstIcms(String cstIcms) {
		this.cstIcms = cstIcms;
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
	
	/**
	 * The six classification setters overwrite rather than combine, so the last item fed in wins.
	 * For example, accumulating an item with NCM A and then one with NCM B leaves ncm as B, while
	 * both items' amounts reach the soma* methods. A null item causes a NullPointerException on
	 * the first getter call.
	 */
	public void accumulator(ApuracaoImpostoItemRelatorio item) {
		this.setNcm(item.getNcm());
		this.setCstIcms(item.getTributacaoICMS());
		this.setCstPisCofins(item.getTributacaoPisCofins());
		this.setCodigoReceitaSemContribuicao(item.getCodigoReceitaSemContribuicao());
		this.setAliquotaIcms(item.getAliquotaIcms());
		this.setAliquotaReducaoIcms(item.getAliquotaReducaoIcms());
		// Bruto and liquido amounts go to separate soma methods, and the FCP amounts sit next to
		// the ICMS and ICMS-ST amounts they belong to.
		this.somaValorBase(item.getValorBase());
		this.somaValorBaseBruto(item.getValorBruto());
		this.somaValorBaseBrutoLiquido(item.getValorLiquido());
		this.somaIcms(item.getIcms());
		this.somaFcp(item.getValorFCPInterno());
		this.somaIss(item.getIss());
		this.somaIpi(item.getIpi());
		this.somaIcmsSt(item.getIcmsSt());
		this.somaFcpSt(item.getValorFCPST());
		this.somaPis(item.getPis());
		this.somaCofins(item.getCofins());
	}
	
}
