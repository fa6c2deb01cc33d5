/*
 * Records a product's PIS and COFINS treatment over a date range: two rates, a CstPisCofins value
 * and two further Long ids, all tied to the product through idProduto.
 */
package br.telnerio.commons.domain.pojo.sped;

import br.telnerio.commons.domain.pojo.AbstractPojo;
import br.telnerio.commons.domain.pojo.enuns.CstPisCofins;
import java.math.BigDecimal;
import java.time.LocalDate;

public class TributacaoAnteriorProduto extends AbstractPojo {

	public static final long serialVersionUID = 1L;

	private Long id;

	/**
	 * The two rates are separate BigDecimal fields; nothing combines them or checks them against
	 * the CST value.
	 */
	private BigDecimal aliquotaCofins;
	private BigDecimal aliquotaPis;
	private CstPisCofins cstPisCofins;
	/**
	 * dataInicial and dataFinal are independent; nothing here stops dataFinal from falling before
	 * dataInicial or keeps ranges for one product from overlapping.
	 */
	private LocalDate dataFinal;
	private LocalDate dataInicial;
	/**
	 * Plain Long ids whose names match ContribuicaoSocialApurada and ReceitaSemContribuicao; no
	 * object is loaded and nothing checks that either id exists.
	 */
	private Long idContribuicaoSocialApurada;
	private Long idProduto;
	private Long idReceitaSemContribuicao;

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public BigDecimal getAliquotaCofins() {
		return aliquotaCofins;
	}

	public void setAliquotaCofins(BigDecimal aliquotaCofins) {
		this.aliquotaCofins = aliquotaCofins;
	}

	public BigDecimal getAliquotaPis() {
		return aliquotaPis;
	}

	public void setAliquotaPis(BigDecimal aliquotaPis) {
		this.aliquotaPis = aliquotaPis;
	}

	public CstPisCofins getCstPisCofins() {
		return cstPisCofins;
	}

	public void setCstPisCofins(CstPisCofins cstPisCofins) {
		this.cstPisCofins = cstPisCofins;
	}

	public LocalDate getDataFinal() {
		return dataFinal;
	}

	public void setDataFinal(LocalDate dataFinal) {
		this.dataFinal = dataFinal;
	}

	public LocalDate getDataInicial() {
		return dataInicial;
	}

	public void setDataInicial(LocalDate dataInicial) {
		this.dataInicial = dataInicial;
	}

	public Long getIdContribuicaoSocialApurada() {
		return idContribuicaoSocialApurada;
	}

	public void setIdContribuicaoSocialApurada(Long idContribuicaoSocialApurada) {
		this.idContribuicaoSocialApurada = idContribuicaoSocialApurada;
	}

	public Long getIdProduto() {
		return idProduto;
	}

	public void setIdProduto(Long idProduto) {
		this.idProduto = idProduto;
	}

	public Long getIdReceitaSemContribuicao() {
		return idReceitaSemContribuicao;
	}

	public void setIdReceitaSemContribuicao(Long idReceitaSemContribuicao) {
		this.idReceitaSemContribuicao = idReceitaSemContribuicao;
	}
}
