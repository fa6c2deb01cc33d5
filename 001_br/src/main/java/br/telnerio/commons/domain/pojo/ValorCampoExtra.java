/*
 * Holds one extra value as text, tied to a field name, a record id and a program number. The
 * accessors store and return each value unchanged, with no checks.
 */
package br.telnerio.commons.domain.pojo;


public class ValorCampoExtra extends AbstractPojo {

	public static final long serialVersionUID = 1L;

	private Long id;

	private String campo;
	private Long idRegistro;
	/**
	 * This is a primitive int, so it reads 0 when never set, unlike the nullable Long ids.
	 */
	private int programa;
	private String valor;

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public String getCampo() {
		return campo;
	}

	public void setCampo(String campo) {
		this.campo = campo;
	}

	public Long getIdRegistro() {
		return idRegistro;
	}

	public void setIdRegistro(Long idRegistro) {
		this.idRegistro = idRegistro;
	}

	public int getPrograma() {
		return programa;
	}

	public void setPrograma(int programa) {
		this.programa = programa;
	}

	public String getValor() {
		return valor;
	}

	public void setValor(String valor) {
		this.valor = valor;
	}
}
