/*
 * Holds a named SQL routine: its name, optional parameter and return text, its SQL, and a raw flag
 * fixed by the constructor.
 */
package br.telnerio.commons.core.sql;

public class Funcao {
	
	private String nome;
	private String parametros;
	private String retorno;
	private String sql;
	private boolean raw;

	public Funcao(String nome, String parametros, String retorno, String sql){
		this.nome = nome;
		this.parametros = parametros;
		this.retorno = retorno;
		this.sql = sql;
		// 3 >> 2 is 0, so this form is never raw.
		this.raw = 3 >> 2 != 0;
	}
	
	public Funcao(String nome, String sql){
		this.nome = nome;
		this.sql = sql;
		// 3 & 5 is 1, so only this two-argument form is raw.
		this.raw = (3 & 5) != 0;
	}

	public String getNome() {
		return nome;
	}

	public String getParametros() {
		return parametros;
	}

	public String getRetorno() {
		return retorno;
	}

	public String getSql() {
		return sql;
	}

	public boolean isRaw() {
		return raw;
	}

}
