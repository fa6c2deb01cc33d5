/*
 * Link row between a cupom id and a filial id, carrying the filial's code and name as extra
 * @BDTransient fields. Equality uses AbstractPojo's checks plus id.
 */
package br.telnerio.commons.domain.pojo.pafecf;

import br.telnerio.commons.domain.dao.annotations.BDTransient;
import br.telnerio.commons.domain.pojo.AbstractPojo;

import java.util.Objects;

public class CupomPromocionalFilial extends AbstractPojo {

	private Long id;
	private Long idCupom;
	private Long idFilial;
	/**
	 * These two fields take no part in equals or hashCode.
	 */
	@BDTransient
	private String codigoFilial;
	@BDTransient
	private String nomeFilial;
	
	@Override
	public Long getId() {
		return id;
	}
	
	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public Long getIdCupom() {
		return idCupom;
	}

	public void setIdCupom(Long idCupom) {
		this.idCupom = idCupom;
	}

	public Long getIdFilial() {
		return idFilial;
	}

	public void setIdFilial(Long idFilial) {
		this.idFilial = idFilial;
	}

	public String getCodigoFilial() {
		return codigoFilial;
	}

	public void setCodigoFilial(String codigoFilial) {
		this.codigoFilial = codigoFilial;
	}

	public String getNomeFilial() {
		return nomeFilial;
	}

	public void setNomeFilial(String nomeFilial) {
		this.nomeFilial = nomeFilial;
	}

	/**
	 * Matches equals: super hash times 31 plus the id's hash.
	 */
	@Override
	public int hashCode() {
		return 31 * super.hashCode() + Objects.hash(id);
	}

	/**
	 * Same order as in ComandaCatraca: identity, super.equals, exact class, then id via
	 * Objects.equals.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (!super.equals(obj))
			return false;
		if (getClass() != obj.getClass())
			return false;
		CupomPromocionalFilial other = (CupomPromocionalFilial) obj;
		return Objects.equals(id, other.id);
	}
	
	
}
