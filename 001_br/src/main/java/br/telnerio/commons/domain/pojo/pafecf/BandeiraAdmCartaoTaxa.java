/*
 * Holds the credit and debit rates for one instalment count, keyed by a bandeira link and a
 * branch, through the same ITaxaCartao methods as AdministradoraCartaoTaxa. Both rates start at
 * ZERO and numeroParcelas at 0, so reads return non-null rates until a setter stores null.
 */
package br.telnerio.commons.domain.pojo.pafecf;

import br.telnerio.commons.domain.dao.annotations.BDColuna;
import br.telnerio.commons.domain.dao.annotations.BDTransient;
import br.telnerio.commons.domain.pojo.AbstractPojo;

import java.math.BigDecimal;

public class BandeiraAdmCartaoTaxa extends AbstractPojo implements ITaxaCartao {

	private Long id;

	@BDColuna(nome = "idBandeiraAdm") private Long idRelacionaBandeira;
	private Long idFilial;
	private int numeroParcelas;
	private BigDecimal taxaCredito;
	private BigDecimal taxaDebito;

	@BDTransient private boolean selecao;

	public BandeiraAdmCartaoTaxa() {
		super();

		this.taxaCredito = BigDecimal.ZERO;
		this.taxaDebito = BigDecimal.ZERO;

	}

	public Long getId() {
		return this.id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public Long getIdRelacionaBandeira() {
		return this.idRelacionaBandeira;
	}

	public void setIdRelacionaBandeira(Long idRelacionaBandeira) {
		this.idRelacionaBandeira = idRelacionaBandeira;
	}

	public Long getIdFilial() {
		return idFilial;
	}

	public void setIdFilial(Long idFilial) {
		this.idFilial = idFilial;
	}

	public boolean isSelecao() {
		return selecao;
	}

	public void setSelecao(boolean selecao) {
		this.selecao = selecao;
	}

	@Override
	public int getNumeroParcelas() {
		return this.numeroParcelas;
	}

	@Override
	public void setNumeroParcelas(int numeroParcelas) {
		this.numeroParcelas = numeroParcelas;
	}

	@Override
	public BigDecimal getTaxaCredito() {
		return this.taxaCredito;
	}

	@Override
	public void setTaxaCredito(BigDecimal taxaCredito) {
		this.taxaCredito = taxaCredito;
	}

	@Override
	public BigDecimal getTaxaDebito() {
		return this.taxaDebito;
	}

	@Override
	public void setTaxaDebito(BigDecimal taxaDebito) {
		this.taxaDebito = taxaDebito;
	}

}
