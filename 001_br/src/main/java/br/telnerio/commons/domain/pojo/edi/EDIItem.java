/*
 * Describes one field of an EDI layout, tied to its layout by idEDI. It records where the field
 * starts and ends, its size, decimal places, order and description, and its variable type. It also
 * holds the names that link it to a result set column and to properties of a class and a related
 * class.
 */
package br.telnerio.commons.domain.pojo.edi;

import br.telnerio.commons.domain.pojo.AbstractPojo;

public class EDIItem extends AbstractPojo {

	public static final long serialVersionUID = 1L;

	private Long id;

	/**
	 * campoFinal is a primitive int, so an unset end reads 0, whereas campoInicial, tamanhoCampo
	 * and casasDecimais read null when unset.
	 */
	private int campoFinal;
	private Integer campoInicial;
	private Integer casasDecimais;
	private String classeRelacionada;
	private String descricao;
	private Long idEDI;
	private String nomeCampoRelacionado;
	/**
	 * nomeCampoResultSet names a column as text; matching it to a query result is left to the code
	 * that reads it.
	 */
	private String nomeCampoResultSet;
	/**
	 * ordem is only stored; nothing here sorts a layout's items by it.
	 */
	private Integer ordem;
	private Integer tamanhoCampo;
	private TipoVariavelEDI variavel;
	/**
	 * variavelPojo, variavelPojoRelacionada, classeRelacionada and nomeCampoRelacionado are plain
	 * text names; no lookup or check against real classes or properties happens here.
	 */
	private String variavelPojo;
	private String variavelPojoRelacionada;

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public int getCampoFinal() {
		return campoFinal;
	}

	public void setCampoFinal(int campoFinal) {
		this.campoFinal = campoFinal;
	}

	public Integer getCampoInicial() {
		return campoInicial;
	}

	public void setCampoInicial(Integer campoInicial) {
		this.campoInicial = campoInicial;
	}

	public Integer getCasasDecimais() {
		return casasDecimais;
	}

	public void setCasasDecimais(Integer casasDecimais) {
		this.casasDecimais = casasDecimais;
	}

	public String getClasseRelacionada() {
		return classeRelacionada;
	}

	public void setClasseRelacionada(String classeRelacionada) {
		this.classeRelacionada = classeRelacionada;
	}

	public String getDescricao() {
		return descricao;
	}

	public void setDescricao(String descricao) {
		this.descricao = descricao;
	}

	public Long getIdEDI() {
		return idEDI;
	}

	public void setIdEDI(Long idEDI) {
		this.idEDI = idEDI;
	}

	public String getNomeCampoRelacionado() {
		return nomeCampoRelacionado;
	}

	public void setNomeCampoRelacionado(String nomeCampoRelacionado) {
		this.nomeCampoRelacionado = nomeCampoRelacionado;
	}

	public String getNomeCampoResultSet() {
		return nomeCampoResultSet;
	}

	public void setNomeCampoResultSet(String nomeCampoResultSet) {
		this.nomeCampoResultSet = nomeCampoResultSet;
	}

	public Integer getOrdem() {
		return ordem;
	}

	public void setOrdem(Integer ordem) {
		this.ordem = ordem;
	}

	public Integer getTamanhoCampo() {
		return tamanhoCampo;
	}

	public void setTamanhoCampo(Integer tamanhoCampo) {
		this.tamanhoCampo = tamanhoCampo;
	}

	public TipoVariavelEDI getVariavel() {
		return variavel;
	}

	public void setVariavel(TipoVariavelEDI variavel) {
		this.variavel = variavel;
	}

	public String getVariavelPojo() {
		return variavelPojo;
	}

	public void setVariavelPojo(String variavelPojo) {
		this.variavelPojo = variavelPojo;
	}

	public String getVariavelPojoRelacionada() {
		return variavelPojoRelacionada;
	}

	public void setVariavelPojoRelacionada(String variavelPojoRelacionada) {
		this.variavelPojoRelacionada = variavelPojoRelacionada;
	}
}
