/*
 * Holds one company's settings for a multi-level plan: how many levels it has and a size for each
 * of up to nine levels. Every value is a nullable wrapper with a plain getter and setter. Nothing
 * here checks the values against each other, so callers decide which size fields are meaningful.
 */
package br.telnerio.commons.domain.pojo.financeiro;

import br.telnerio.commons.domain.pojo.AbstractPojo;

public class ConfiguracaoCentroCusto extends AbstractPojo{
	

	/**
	 * Public and fixed, so Java serialization treats instances written before and after compatible
	 * field changes as the same class version.
	 */
	public static final long serialVersionUID = 1L;

	
	private Long id;
	private Long idEmpresa;
	/**
	 * Not linked in code to the size fields below. A count of 3 with only tamanhoNivel1 set is
	 * accepted, and a count above 9 has no size slot to match.
	 */
	private Integer numeroNiveisPlano;
	private Integer tamanhoNivel1;
	private Integer tamanhoNivel2;
	private Integer tamanhoNivel3;
	private Integer tamanhoNivel4;
	private Integer tamanhoNivel5;
	private Integer tamanhoNivel6;
	private Integer tamanhoNivel7;
	private Integer tamanhoNivel8;
	private Integer tamanhoNivel9;
	
	/**
	 * Overrides AbstractPojo's id accessors, so calls made through the base type read and write
	 * this field.
	 */
	@Override
	public Long getId() {
		return id;
	}
	@Override
	public void setId(Long id) {
		this.id = id;
	}
	
	public Long getIdEmpresa() {
		return idEmpresa;
	}
	public void setIdEmpresa(Long idEmpresa) {
		this.idEmpresa = idEmpresa;
	}
	public Integer getNumeroNiveisPlano() {
		return numeroNiveisPlano;
	}
	public void setNumeroNiveisPlano(Integer numeroNiveisPlano) {
		this.numeroNiveisPlano = numeroNiveisPlano;
	}
	public Integer getTamanhoNivel1() {
		return tamanhoNivel1;
	}
	public void setTamanhoNivel1(Integer tamanhoNivel1) {
		this.tamanhoNivel1 = tamanhoNivel1;
	}
	public Integer getTamanhoNivel2() {
		return tamanhoNivel2;
	}
	public void setTamanhoNivel2(Integer tamanhoNivel2) {
		this.tamanhoNivel2 = tamanhoNivel2;
	}
	public Integer getTamanhoNivel3() {
		return tamanhoNivel3;
	}
	public void setTamanhoNivel3(Integer tamanhoNivel3) {
		this.tamanhoNivel3 = tamanhoNivel3;
	}
	public Integer getTamanhoNivel4() {
		return tamanhoNivel4;
	}
	public void setTamanhoNivel4(Integer tamanhoNivel4) {
		this.tamanhoNivel4 = tamanhoNivel4;
	}
	public Integer getTamanhoNivel5() {
		return tamanhoNivel5;
	}
	public void setTamanhoNivel5(Integer tamanhoNivel5) {
		this.tamanhoNivel5 = tamanhoNivel5;
	}
	public Integer getTamanhoNivel6() {
		return tamanhoNivel6;
	}
	public void setTamanhoNivel6(Integer tamanhoNivel6) {
		this.tamanhoNivel6 = tamanhoNivel6;
	}
	public Integer getTamanhoNivel7() {
		return tamanhoNivel7;
	}
	public void setTamanhoNivel7(Integer tamanhoNivel7) {
		this.tamanhoNivel7 = tamanhoNivel7;
	}
	public Integer getTamanhoNivel8() {
		return tamanhoNivel8;
	}
	public void setTamanhoNivel8(Integer tamanhoNivel8) {
		this.tamanhoNivel8 = tamanhoNivel8;
	}
	public Integer getTamanhoNivel9() {
		return tamanhoNivel9;
	}
	public void setTamanhoNivel9(Integer tamanhoNivel9) {
		this.tamanhoNivel9 = tamanhoNivel9;
	}
	
	
	

}
