/*
 * Links one Finalizador to a filial and a conta corrente through their ids and carries a taxa of
 * its own. Equality and hashing combine the AbstractPojo result with id alone, so rows that differ
 * only in other fields compare equal.
 */
package br.telnerio.commons.domain.pojo.pafecf;

import br.telnerio.commons.domain.dao.annotations.BDTransient;
import br.telnerio.commons.domain.pojo.AbstractPojo;

import java.math.BigDecimal;
import java.util.Objects;

public class FinalizadorContaCorrente extends AbstractPojo {

	private Long id;
	private Long idFinalizador;
	private Long idFilial;
	private Long idContaCorrente;
	private BigDecimal taxa;

	/**
	 * filial and contaCorrente carry BDTransient, unlike the id columns above; they are filled
	 * only through their setters and take no part in equals or hashCode.
	 */
	@BDTransient
	private String filial;
	@BDTransient
	private String contaCorrente;

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public Long getIdFilial() {
		return idFilial;
	}

	public void setIdFilial(Long idFilial) {
		this.idFilial = idFilial;
	}

	public Long getIdFinalizador() {
		return idFinalizador;
	}

	public void setIdFinalizador(Long idFinalizador) {
		this.idFinalizador = idFinalizador;
	}

	public Long getIdContaCorrente() {
		return idContaCorrente;
	}

	public void setIdContaCorrente(Long idContaCorrente) {
		this.idContaCorrente = idContaCorrente;
	}

	public String getFilial() {
		return filial;
	}

	public void setFilial(String filial) {
		this.filial = filial;
	}

	public String getContaCorrente() {
		return contaCorrente;
	}

	public void setContaCorrente(String contaCorrente) {
		this.contaCorrente = contaCorrente;
	}

	public BigDecimal getTaxa() {
		return taxa;
	}

	public void setTaxa(BigDecimal taxa) {
		this.taxa = taxa;
	}

	/**
	 * Mixes the superclass hash with Objects.hash(id), which for one value is 31 plus id's hash.
	 * Example: id 5 gives 36, so the result is 31 times the super hash plus 36; a null id
	 * contributes 31.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = super.hashCode();
		result = prime * result + Objects.hash(id);
		return result;
	}

	/**
	 * AbstractPojo.equals must first accept obj; the getClass test then keeps subclass instances
	 * from matching, and two rows with null ids pass Objects.equals.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (!super.equals(obj))
			return false;
		if (getClass() != obj.getClass())
			return false;
		FinalizadorContaCorrente other = (FinalizadorContaCorrente) obj;
		return Objects.equals(id, other.id);
	}
}
