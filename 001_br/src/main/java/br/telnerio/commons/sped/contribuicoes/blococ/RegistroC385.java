package br.telnerio.commons.sped.contribuicoes.blococ;

import br.telnerio.commons.domain.pojo.enuns.CstPisCofins;
import java.math.BigDecimal;

public class RegistroC385 {

	private Long idReceitaSemContribuicao;
	private String codigoConta;
	private String codigoItem;
	private CstPisCofins cst;
	private String ncm;
	private String codigoContribuicaoPrevidenciaria;
	private BigDecimal aliquotaContribuicaoPrevidenciaria;
	private BigDecimal aliquotaQuantidade;
	private BigDecimal valorAliquota;
	private Long idContribuicaoSocialApurada;
	private String valorPisCofins;
	private String valorBase;
	private String quantidade;
	private String valorItem;

	public Long getIdReceitaSemContribuicao() {
		return idReceitaSemContribuicao;
	}

	public void setIdReceitaSemContribuicao(Long idReceitaSemContribuicao) {
		this.idReceitaSemContribuicao = idReceitaSemContribuicao;
	}

	public String getCodigoConta() {
		return codigoConta;
	}

	public void setCodigoConta(String codigoConta) {
		this.codigoConta = codigoConta;
	}

	public String getCodigoItem() {
		return codigoItem;
	}

	public void setCodigoItem(String codigoItem) {
		this.codigoItem = codigoItem;
	}

	public CstPisCofins getCst() {
		return cst;
	}

	public void setCst(CstPisCofins cst) {
		this.cst = cst;
	}

	public String getNcm() {
		return ncm;
	}

	public void setNcm(String ncm) {
		this.ncm = ncm;
	}

	public String getCodigoContribuicaoPrevidenciaria() {
		return codigoContribuicaoPrevidenciaria;
	}

	public void setCodigoContribuicaoPrevidenciaria(String codigoContribuicaoPrevidenciaria) {
		this.codigoContribuicaoPrevidenciaria = codigoContribuicaoPrevidenciaria;
	}

	public BigDecimal getAliquotaContribuicaoPrevidenciaria() {
		return aliquotaContribuicaoPrevidenciaria;
	}

	public void setAliquotaContribuicaoPrevidenciaria(BigDecimal aliquotaContribuicaoPrevidenciaria) {
		this.aliquotaContribuicaoPrevidenciaria = aliquotaContribuicaoPrevidenciaria;
	}

	public BigDecimal getAliquotaQuantidade() {
		return aliquotaQuantidade;
	}

	public void setAliquotaQuantidade(BigDecimal aliquotaQuantidade) {
		this.aliquotaQuantidade = aliquotaQuantidade;
	}

	public BigDecimal getValorAliquota() {
		return valorAliquota;
	}

	public void setValorAliquota(BigDecimal valorAliquota) {
		this.valorAliquota = valorAliquota;
	}

	public Long getIdContribuicaoSocialApurada() {
		return idContribuicaoSocialApurada;
	}

	public void setIdContribuicaoSocialApurada(Long idContribuicaoSocialApurada) {
		this.idContribuicaoSocialApurada = idContribuicaoSocialApurada;
	}

	public String getValorPisCofins() {
		return valorPisCofins;
	}

	public void setValorPisCofins(String valorPisCofins) {
		this.valorPisCofins = valorPisCofins;
	}

	public String getValorBase() {
		return valorBase;
	}

	public void setValorBase(String valorBase) {
		this.valorBase = valorBase;
	}

	public String getQuantidade() {
		return quantidade;
	}

	public void setQuantidade(String quantidade) {
		this.quantidade = quantidade;
	}

	public String getValorItem() {
		return valorItem;
	}

	public void setValorItem(String valorItem) {
		this.valorItem = valorItem;
	}
}
