/*
 * Plain holder of the connection settings for an SFTP server, filled through setters and read back
 * through getters; nothing here checks the values or opens a connection.
 */
package br.telnerio.commons.core.util;

/**
 * Address and credentials of the SFTP server that keeps the external resources.
 */
public class ParametrosSFTPRecursosExternos {

	private String servidor;
	/**
	 * Zero until set, since an int field cannot be null.
	 */
	private int porta;
	private String usuario;
	private String senha;
	private String prefixoLink;
	private String pastaRaizFTP;

	public String getServidor() {
		return servidor;
	}

	public void setServidor(String servidor) {
		this.servidor = servidor;
	}

	public int getPorta() {
		return porta;
	}

	public void setPorta(int porta) {
		this.porta = porta;
	}

	public String getUsuario() {
		return usuario;
	}

	public void setUsuario(String usuario) {
		this.usuario = usuario;
	}

	public String getSenha() {
		return senha;
	}

	public void setSenha(String senha) {
		this.senha = senha;
	}

	public String getPrefixoLink() {
		return prefixoLink;
	}

	public void setPrefixoLink(String prefixoLink) {
		this.prefixoLink = prefixoLink;
	}

	public String getPastaRaizFTP() {
		return pastaRaizFTP;
	}

	public void setPastaRaizFTP(String pastaRaizFTP) {
		this.pastaRaizFTP = pastaRaizFTP;
	}

	/**
	 * Casts the argument to String: null passes through as null and any other non-String value
	 * raises ClassCastException; obterTexto below does the same.
	 */
	public static String IiIIiiiiiiIiiI(Object texto) {
		return (String) texto;
	}

	public static String obterTexto(Object texto) {
		return (String) texto;
	}
}
