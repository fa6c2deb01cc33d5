/*
 * Mutable holder pairing a program id with its parent id and a released flag; the no-argument
 * constructor leaves both ids at 0 and the flag false until the setters fill them.
 */
package br.telnerio.commons.core.sistema.web;

public class MenuWeb {

	private int idPrograma;
	private int idPai;
	private boolean liberado;


	public MenuWeb() {
	}

	public MenuWeb(int programa, int pai, boolean liberado) {
		this.idPrograma = programa;
		this.idPai = pai;
		this.liberado = liberado;
	}

	public int getIdPrograma() {
		return idPrograma;
	}

	public void setIdPrograma(int idPrograma) {
		this.idPrograma = idPrograma;
	}

	public int getIdPai() {
		return idPai;
	}

	public void setIdPai(int idPai) {
		this.idPai = idPai;
	}

	public boolean isLiberado() {
		return liberado;
	}

	public void setLiberado(boolean liberado) {
		this.liberado = liberado;
	}

}
