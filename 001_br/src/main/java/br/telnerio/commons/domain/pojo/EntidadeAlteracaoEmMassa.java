/*
 * Holds the inputs of a bulk change: the ids of the entities to touch, a credit limit, a special
 * credit limit and the dates bounding that special limit. Every field is a plain property with no
 * logic, so values pass through exactly as they were set.
 */
package br.telnerio.commons.domain.pojo;

import java.io.Serializable;
import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.List;

/**
 * Values filled in the form that changes many entities at once.
 */
public class EntidadeAlteracaoEmMassa extends AbstractPojo implements Serializable {

	/**
	 * Fixed at 1; changing it makes instances serialized under the old value fail to deserialize.
	 */
	private static final long serialVersionUID = 1L;

	private Long id;

	/**
	 * The setter stores the caller's list itself, so later edits to that list show through the
	 * getter.
	 */
	private List<Long> listaIdsEntidades;
	private BigDecimal limiteCredito;
	private BigDecimal limiteCreditoEspecial;
	/**
	 * Stored as given: the class sets no order between this date and the final one, and either may
	 * be null.
	 */
	private LocalDate validadeInicialCreditoEspecial;
	private LocalDate validadeFinalCreditoEspecial;

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public List<Long> getListaIdsEntidades() {
		return listaIdsEntidades;
	}

	public void setListaIdsEntidades(List<Long> listaIdsEntidades) {
		this.listaIdsEntidades = listaIdsEntidades;
	}

	public BigDecimal getLimiteCredito() {
		return limiteCredito;
	}

	public void setLimiteCredito(BigDecimal limiteCredito) {
		this.limiteCredito = limiteCredito;
	}

	public BigDecimal getLimiteCreditoEspecial() {
		return limiteCreditoEspecial;
	}

	public void setLimiteCreditoEspecial(BigDecimal limiteCreditoEspecial) {
		this.limiteCreditoEspecial = limiteCreditoEspecial;
	}

	public LocalDate getValidadeInicialCreditoEspecial() {
		return validadeInicialCreditoEspecial;
	}

	public void setValidadeInicialCreditoEspecial(LocalDate validadeInicialCreditoEspecial) {
		this.validadeInicialCreditoEspecial = validadeInicialCreditoEspecial;
	}

	public LocalDate getValidadeFinalCreditoEspecial() {
		return validadeFinalCreditoEspecial;
	}

	public void setValidadeFinalCreditoEspecial(LocalDate validadeFinalCreditoEspecial) {
		this.validadeFinalCreditoEspecial = validadeFinalCreditoEspecial;
	}
}
