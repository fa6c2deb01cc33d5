/*
 * Holds a message and two independent flags, excluir and perguntarExcluir. Both flags default to
 * false, and no logic here links them to each other or to the message.
 */
package br.telnerio.commons.domain.pojo;

public class FinanceiroExclusao {

	private String msg;
	private boolean excluir;
	private boolean perguntarExcluir;

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public boolean isExcluir() {
		return excluir;
	}

	public void setExcluir(boolean excluir) {
		this.excluir = excluir;
	}

	public boolean isPerguntarExcluir() {
		return perguntarExcluir;
	}

	public void setPerguntarExcluir(boolean perguntarExcluir) {
		this.perguntarExcluir = perguntarExcluir;
	}
}
