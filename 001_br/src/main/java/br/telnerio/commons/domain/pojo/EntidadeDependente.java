/*
 * Links an entity to one of its dependents by their ids and a kinship degree, and carries display
 * data (code, name, credit limit) for that dependent alongside. Fields are stored as given, with
 * no defaults, and toString joins code and name for display.
 */
package br.telnerio.commons.domain.pojo;

import br.telnerio.commons.domain.dao.annotations.BDTransient;
import br.telnerio.commons.domain.pojo.enuns.GrauParentesco;

import java.math.BigDecimal;

import evlarix.integracao.abrahao.json.OrderResult;

public class EntidadeDependente extends AbstractPojo {

	/**
	 * Explicit serialization id, so serialized forms stay compatible across builds only while this
	 * value is unchanged.
	 */
	public static final long serialVersionUID = 2382302373836131902L;
									
	private Long id;
	private Long idEntidade;
	private Long idDependente;
	
	/**
	 * codigoDependente, nomeDependente and limiteCredito carry BDTransient, unlike the id and
	 * kinship fields. They hold values only after their setters are called.
	 */
	@BDTransient
	private String codigoDependente;
	@BDTransient
	private String nomeDependente;
	@BDTransient
	private BigDecimal limiteCredito;
	
	private GrauParentesco grauParentesco;
	
	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public Long getIdDependente() {
		return idDependente;
	}

	public void setIdDependente(Long idDependente) {
		this.idDependente = idDependente;
	}

	public Long getIdEntidade() {
		return idEntidade;
	}

	public void setIdEntidade(Long idEntidade) {
		this.idEntidade = idEntidade;
	}

	public String getNomeDependente() {
		return nomeDependente;
	}

	public void setNomeDependente(String nomeDependente) {
		this.nomeDependente = nomeDependente;
	}

	public String getCodigoDependente() {
		return codigoDependente;
	}

	public void setCodigoDependente(String codigoDependente) {
		this.codigoDependente = codigoDependente;
	}

	public BigDecimal getLimiteCredito() {
		return limiteCredito;
	}

	public void setLimiteCredito(BigDecimal limiteCredito) {
		this.limiteCredito = limiteCredito;
	}

	public GrauParentesco getGrauParentesco() {
		return grauParentesco;
	}

	public void setGrauParentesco(GrauParentesco grauParentesco) {
		this.grauParentesco = grauParentesco;
	}

	@Override
	public String toString() {
		// Joins code and name around the value returned by OrderResult.IiIIiiiiiiIiiI(""). String
		// concatenation prints a null code or name as the text null rather than throwing.
		return getCodigoDependente() + OrderResult.IiIIiiiiiiIiiI("") + getNomeDependente();
	}
		
}
