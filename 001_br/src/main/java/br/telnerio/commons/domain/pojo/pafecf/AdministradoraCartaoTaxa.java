/*
 * Holds the credit and debit rates for one instalment count of one administradora and branch,
 * exposed through ITaxaCartao. The constructor sets both rates to ZERO, so reads return non-null
 * values unless a setter stores null. numeroParcelas starts at 0.
 */
package br.telnerio.commons.domain.pojo.pafecf;

import br.telnerio.commons.domain.pojo.AbstractPojo;

import java.math.BigDecimal;

public class AdministradoraCartaoTaxa extends AbstractPojo implements ITaxaCartao {

	/**
	 * Fixed identifier that Java serialization checks when a serialized instance is read back;
	 * changing it makes earlier serialized forms unreadable.
	 */
	public static final long serialVersionUID = 6954817715155788115L;

	private Long id;
	private Long idAdministradora;
	private Long idFilial;
	private int numeroParcelas;
	private BigDecimal taxaCredito;
	private BigDecimal taxaDebito;

	public AdministradoraCartaoTaxa() {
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

	public Long getIdAdministradora() {
		return this.idAdministradora;
	}

	public void setIdAdministradora(Long idAdministradora) {
		this.idAdministradora = idAdministradora;
	}

	public Long getIdFilial() {
		return idFilial;
	}

	public void setIdFilial(Long idFilial) {
		this.idFilial = idFilial;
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
