/*
 * Accumulates tax bases for one periodo and idFilial, split into products and services and into
 * sales and devolucao totals, then derives amounts from them using rates read from two table
 * objects. Callers add into the bases through the soma methods and set tabelaSimplesProduto and
 * tabelaSimplesServico. The getValor methods subtract each devolucao total from its gross base and
 * hand the net base and rate to Util.valorDesconto at scale 2. Nothing is cached, so adding to a
 * base or swapping a table after a read changes the next result. The item lists are kept alongside
 * but no calculation here reads them.
 */
package br.telnerio.commons.domain.pojo;

import br.telnerio.commons.core.util.Util;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class ApuracaoSimplesNacional extends AbstractPojoSimplificado {

	/**
	 * All twelve bases start at BigDecimal.ZERO so the soma methods can add without null checks,
	 * and no setter replaces them, so a base only grows through its soma method.
	 */
	private BigDecimal baseIcmsProduto = BigDecimal.ZERO;
	private BigDecimal basePisCofinsProduto = BigDecimal.ZERO;
	private BigDecimal baseOutrosProduto = BigDecimal.ZERO;
	
	private BigDecimal baseIcmsDevolucaoProduto = BigDecimal.ZERO;
	private BigDecimal basePisCofinsDevolucaoProduto = BigDecimal.ZERO;
	private BigDecimal baseOutrosDevolucaoProduto = BigDecimal.ZERO;

	private BigDecimal basePisCofinsServico = BigDecimal.ZERO;
	private BigDecimal baseIssServico = BigDecimal.ZERO;
	private BigDecimal baseOutrosServico = BigDecimal.ZERO;
	
	private BigDecimal basePisCofinsDevolucaoServico = BigDecimal.ZERO;
	private BigDecimal baseIssDevolucaoServico = BigDecimal.ZERO;
	private BigDecimal baseOutrosDevolucaoServico = BigDecimal.ZERO;
	
	/**
	 * Left null until first read; getItens and getItensDevolucao create an empty ArrayList on
	 * demand.
	 */
	private List<ApuracaoSimplesNacionalItem> itens;
	private List<ApuracaoSimplesNacionalItem> itensDevolucao;
	
	/**
	 * Rate sources; while either one is null, the getValor methods for that side return zero.
	 */
	private FilialTabelaSimplesNacional tabelaSimplesProduto;
	private FilialTabelaSimplesNacionalServico tabelaSimplesServico;
	
	private String periodo; 
	private Long idFilial;
	
	public ApuracaoSimplesNacional(String periodo, Long idFilial) {
		super();
		this.periodo = periodo;
		this.idFilial = idFilial;
	}
	
	/**
	 * Lazily creates the list, so callers can add to the returned list directly; after
	 * setItens(null) the next call starts a new empty list.
	 */
	public List<ApuracaoSimplesNacionalItem> getItens() {
		if (itens == null) {
			itens = new ArrayList<>();
		}
		return itens;
	}
	
	public void setItens(List<ApuracaoSimplesNacionalItem> itens) {
		this.itens = itens;
	}

	public String getPeriodo() {
		return periodo;
	}

	public void setPeriodo(String periodo) {
		this.periodo = periodo;
	}

	public FilialTabelaSimplesNacional getTabelaSimplesProduto() {
		return tabelaSimplesProduto;
	}

	public void setTabelaSimplesProduto(FilialTabelaSimplesNacional tabelaSimplesProduto) {
		this.tabelaSimplesProduto = tabelaSimplesProduto;
	}

	public Long getIdFilial() {
		return idFilial;
	}

	public void setIdFilial(Long idFilial) {
		this.idFilial = idFilial;
	}

	public BigDecimal getBaseIcmsProduto() {
		return baseIcmsProduto;
	}
	
	/**
	 * Net base is gross minus devolucao, e.g. 1000 - 200 = 800. If devolucao exceeds the gross
	 * (1000 - 1200 = -200), the result is negative and getValorIcmsProduto yields zero.
	 */
	public BigDecimal getBaseLiquidaIcmsProduto() {
		return getBaseIcmsProduto().subtract(getBaseIcmsDevolucaoProduto());
	}
	
	/**
	 * Reassigns the field because BigDecimal is immutable; a null valor throws
	 * NullPointerException from BigDecimal.add.
	 */
	public void somaBaseIcmsProduto(BigDecimal valor) {
		this.baseIcmsProduto = this.baseIcmsProduto.add(valor);
	}

	public BigDecimal getBasePisCofinsProduto() {
		return basePisCofinsProduto;
	}
	
	public BigDecimal getBaseLiquidaPisCofinsProduto() {
		return getBasePisCofinsProduto().subtract(getBasePisCofinsDevolucaoProduto());
	}

	public void somaBasePisCofinsProduto(BigDecimal valor) {
		this.basePisCofinsProduto = this.basePisCofinsProduto.add(valor);
	}

	public BigDecimal getBaseOutrosProduto() {
		return baseOutrosProduto;
	}
	
	public BigDecimal getBaseLiquidaOutrosProduto() {
		return getBaseOutrosProduto().subtract(getBaseOutrosDevolucaoProduto());
	}

	public void somaBaseOutrosProduto(BigDecimal valor) {
		this.baseOutrosProduto = this.baseOutrosProduto.add(valor);
	}

	public BigDecimal getBaseIssServico() {
		return baseIssServico;
	}
	
	public BigDecimal getBaseLiquidaIssServico() {
		return getBaseIssServico().subtract(getBaseIssDevolucaoServico());
	}
	
	public BigDecimal getBaseOutrosServico() {
		return baseOutrosServico;
	}
	
	public BigDecimal getBaseLiquidaOutrosServico() {
		return getBaseOutrosServico().subtract(getBaseOutrosDevolucaoServico());
	}

	public void somaBaseIssServico(BigDecimal valor) {
		this.baseIssServico = this.baseIssServico.add(valor);
	}

	public BigDecimal getBasePisCofinsServico() {
		return basePisCofinsServico;
	}
	
	public BigDecimal getBaseLiquidaPisCofinsServico() {
		return getBasePisCofinsServico().subtract(getBasePisCofinsDevolucaoServico());
	}

	public void somaBasePisCofinsServico(BigDecimal valor) {
		this.basePisCofinsServico = this.basePisCofinsServico.add(valor);
	}

	public void somaBaseOutrosServico(BigDecimal valor) {
		this.baseOutrosServico = this.baseOutrosServico.add(valor);
	}

	public FilialTabelaSimplesNacionalServico getTabelaSimplesServico() {
		return tabelaSimplesServico;
	}

	public void setTabelaSimplesServico(FilialTabelaSimplesNacionalServico tabelaSimplesServico) {
		this.tabelaSimplesServico = tabelaSimplesServico;
	}
	
	public BigDecimal getBaseIcmsDevolucaoProduto() {
		return baseIcmsDevolucaoProduto;
	}
	
	public void somaBaseIcmsDevolucaoProduto(BigDecimal valor) {
		this.baseIcmsDevolucaoProduto = this.baseIcmsDevolucaoProduto.add(valor);
	}
	
	public BigDecimal getBasePisCofinsDevolucaoProduto() {
		return basePisCofinsDevolucaoProduto;
	}
	
	public void somaBasePisCofinsDevolucaoProduto(BigDecimal valor) {
		this.basePisCofinsDevolucaoProduto = this.basePisCofinsDevolucaoProduto.add(valor);
	}
	
	public BigDecimal getBaseOutrosDevolucaoProduto() {
		return baseOutrosDevolucaoProduto;
	}
	
	public void somaBaseOutrosDevolucaoProduto(BigDecimal valor) {
		this.baseOutrosDevolucaoProduto = this.baseOutrosDevolucaoProduto.add(valor);
	}
	
	public BigDecimal getBasePisCofinsDevolucaoServico() {
		return basePisCofinsDevolucaoServico;
	}
	
	public void somaBasePisCofinsDevolucaoServico(BigDecimal valor) {
		this.basePisCofinsDevolucaoServico = this.basePisCofinsDevolucaoServico.add(valor);
	}

	public BigDecimal getBaseIssDevolucaoServico() {
		return baseIssDevolucaoServico;
	}
	
	public void somaBaseIssDevolucaoServico(BigDecimal valor) {
		this.baseIssDevolucaoServico = this.baseIssDevolucaoServico.add(valor);
	}

	public BigDecimal getBaseOutrosDevolucaoServico() {
		return baseOutrosDevolucaoServico;
	}
	
	public void somaBaseOutrosDevolucaoServico(BigDecimal valor) {
		this.baseOutrosDevolucaoServico = this.baseOutrosDevolucaoServico.add(valor);
	}

	public List<ApuracaoSimplesNacionalItem> getItensDevolucao() {
		if (itensDevolucao == null) {
			itensDevolucao = new ArrayList<>();
		}
		return itensDevolucao;
	}

	public void setItensDevolucao(List<ApuracaoSimplesNacionalItem> itensDevolucao) {
		this.itensDevolucao = itensDevolucao;
	}

	/**
	 * Returns zero unless the product table is set, its ICMS rate passes the
	 * Util.bigDecimalNullOrZero check, and the net base is strictly positive; a zero net base also
	 * gives zero. Otherwise it passes the net base, the rate and scale 2 to Util.valorDesconto.
	 */
	public BigDecimal getValorIcmsProduto() {
		BigDecimal valor = BigDecimal.ZERO;
		if (this.getTabelaSimplesProduto() != null
				&& !Util.bigDecimalNullOrZero(this.getTabelaSimplesProduto().getAliquotaIcms())
				&& this.getBaseLiquidaIcmsProduto().compareTo(BigDecimal.ZERO) > 0) {
			valor = Util.valorDesconto(this.getBaseLiquidaIcmsProduto(), this.getTabelaSimplesProduto().getAliquotaIcms(), 2);
		}
		return valor;
	}
	
	/**
	 * PIS and COFINS share one net base but each rate is checked on its own, so a missing PIS rate
	 * still lets the COFINS amount through. The two results, each at scale 2, are summed.
	 */
	public BigDecimal getValorPisCofinsProduto() {
		BigDecimal valor = BigDecimal.ZERO;
		if (this.getTabelaSimplesProduto() != null
				&& this.getBaseLiquidaPisCofinsProduto().compareTo(BigDecimal.ZERO) > 0) {
			if (!Util.bigDecimalNullOrZero(this.getTabelaSimplesProduto().getAliquotaPisPasep())) {
				valor = Util.valorDesconto(this.getBaseLiquidaPisCofinsProduto(), this.getTabelaSimplesProduto().getAliquotaPisPasep(), 2);
			}
			if (!Util.bigDecimalNullOrZero(this.getTabelaSimplesProduto().getAliquotaCofins())) {
				valor = valor.add(Util.valorDesconto(this.getBaseLiquidaPisCofinsProduto(), this.getTabelaSimplesProduto().getAliquotaCofins(), 2));
			}
		}
		return valor;
	}

	public BigDecimal getValorOutrosProduto() {
		BigDecimal valor = BigDecimal.ZERO;
		if (this.getTabelaSimplesProduto() != null
				&& !Util.bigDecimalNullOrZero(this.getTabelaSimplesProduto().getTotalAliquotaOutros())
				&& this.getBaseLiquidaOutrosProduto().compareTo(BigDecimal.ZERO) > 0) {
			valor = Util.valorDesconto(this.getBaseLiquidaOutrosProduto(), this.getTabelaSimplesProduto().getTotalAliquotaOutros(), 2);
		}
		return valor;
	}
	
	/**
	 * Uses the same guard as the product ICMS amount, but reads the service table and the net ISS
	 * base.
	 */
	public BigDecimal getValorIssServico() {
		BigDecimal valor = BigDecimal.ZERO;
		if (this.getTabelaSimplesServico() != null
				&& !Util.bigDecimalNullOrZero(this.getTabelaSimplesServico().getAliquotaIss())
				&& this.getBaseLiquidaIssServico().compareTo(BigDecimal.ZERO) > 0) {
			valor = Util.valorDesconto(this.getBaseLiquidaIssServico(), this.getTabelaSimplesServico().getAliquotaIss(), 2);
		}
		return valor;
	}

	public BigDecimal getValorOutrosServico() {
		BigDecimal valor = BigDecimal.ZERO;
		if (this.getTabelaSimplesServico() != null
				&& !Util.bigDecimalNullOrZero(this.getTabelaSimplesServico().getTotalAliquotaOutros())
				&& this.getBaseLiquidaOutrosServico().compareTo(BigDecimal.ZERO) > 0) {
			valor = Util.valorDesconto(this.getBaseLiquidaOutrosServico(), this.getTabelaSimplesServico().getTotalAliquotaOutros(), 2);
		}
		return valor;
	}

	/**
	 * Same split as getValorPisCofinsProduto, reading the service table and the net service base
	 * instead.
	 */
	public BigDecimal getValorPisCofinsServico() {
		BigDecimal valor = BigDecimal.ZERO;
		if (this.getTabelaSimplesServico() != null
				&& this.getBaseLiquidaPisCofinsServico().compareTo(BigDecimal.ZERO) > 0) {
			if (!Util.bigDecimalNullOrZero(this.getTabelaSimplesServico().getAliquotaPisPasep())) {
				valor = Util.valorDesconto(this.getBaseLiquidaPisCofinsServico(), this.getTabelaSimplesServico().getAliquotaPisPasep(), 2);
			}
			if (!Util.bigDecimalNullOrZero(this.getTabelaSimplesServico().getAliquotaCofins())) {
				valor = valor.add(Util.valorDesconto(this.getBaseLiquidaPisCofinsServico(), this.getTabelaSimplesServico().getAliquotaCofins(), 2));
			}
		}
		return valor;
	}

	public BigDecimal getSimplesNacionalProduto() {
		return getValorIcmsProduto().add(getValorPisCofinsProduto()).add(getValorOutrosProduto());
	}

	public BigDecimal getSimplesNacionalServico() {
		return getValorIssServico().add(getValorOutrosServico()).add(getValorPisCofinsServico());
	}

	/**
	 * Recomputes all six amounts, so the result equals getSimplesNacionalProduto plus
	 * getSimplesNacionalServico evaluated at the same moment.
	 */
	public BigDecimal getSimplesNacionalAPagar() {
		return getValorIcmsProduto().add(getValorPisCofinsProduto()).add(getValorOutrosProduto()).add(getValorIssServico()).add(getValorOutrosServico()).add(getValorPisCofinsServico());
	}
}
