/*
 * Holds one country record with an Integer code, two- and three-letter code strings and a name,
 * exposed through plain getters and setters.
 */
package br.telnerio.commons.domain.pojo;


public class Pais extends AbstractPojo {

	public static final long serialVersionUID = 1L;

	private Long id;

	/**
	 * Boxed Integer, so it is null until set rather than 0.
	 */
	private Integer codigoIbge;
	/**
	 * No setter checks length or case, so "br" or "BRAZIL" would be stored exactly as passed.
	 */
	private String isoAlpha2;
	private String isoAlpha3;
	private String nome;

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public Integer getCodigoIbge() {
		return codigoIbge;
	}

	public void setCodigoIbge(Integer codigoIbge) {
		this.codigoIbge = codigoIbge;
	}

	public String getIsoAlpha2() {
		return isoAlpha2;
	}

	public void setIsoAlpha2(String isoAlpha2) {
		this.isoAlpha2 = isoAlpha2;
	}

	public String getIsoAlpha3() {
		return isoAlpha3;
	}

	public void setIsoAlpha3(String isoAlpha3) {
		this.isoAlpha3 = isoAlpha3;
	}

	public String getNome() {
		return nome;
	}

	public void setNome(String nome) {
		this.nome = nome;
	}
}
