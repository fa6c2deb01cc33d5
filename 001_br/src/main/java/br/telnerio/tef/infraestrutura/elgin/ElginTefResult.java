/*
 * Holds the code, message and key/value data returned by an Elgin client call, and derives the
 * call's status from them; every status check requires codigo to be 0.
 */
package br.telnerio.tef.infraestrutura.elgin;

import br.telnerio.tef.utils.EnchantedMap;

import unnamed.IIIiIiiiIi;

class ElginTefResult {

	private int codigo;

	private String mensagem;

	private EnchantedMap<String> tef;

	public int getCodigo() {
		return codigo;
	}

	public void setCodigo(int codigo) {
		this.codigo = codigo;
	}

	public String getMensagem() {
		return mensagem;
	}

	public String getMensagemErro() {
		// A nonzero code reports the message; otherwise the reason comes from the data map, with a
		// default when the key is absent.
		if (codigo != 0) {
			return mensagem;
		}

		return tef.getString(IIIiIiiiIi.iiIIIIIIii(""), IIIiIiiiIi.iiIIIIIIii(""));
	}

	public void setMensagem(String mensagem) {
		this.mensagem = mensagem;
	}

	public EnchantedMap<String> getTef() {
		return tef;
	}

	public void setTef(EnchantedMap<String> tef) {
		this.tef = tef;
	}

	public int getSequencial() {
		return tef.getInt(IIIiIiiiIi.iiIIIIIIii(""), 0);
	}

	public boolean isColetando() {
		return codigo == 0 && tef != null &&
				(tef.getString(IIIiIiiiIi.iiIIIIIIii(""), "").equals(""));
	}

	public boolean isTransacaoAprovada() {
		// contains tests whether the fixed text includes the field value, so any substring of that
		// text matches, not only an exact value.
		return codigo == 0 && tef != null &&
				("").contains(tef.getString(IIIiIiiiIi.iiIIIIIIii(""), IIIiIiiiIi.iiIIIIIIii("")));
	}

	public boolean isOk() {
		// A success code with no data map counts as ok.
		return codigo == 0 && (tef == null ||
				("").contains(tef.getString(IIIiIiiiIi.iiIIIIIIii(""), "")));
	}

	public boolean isTransacaoPendente() {
		return codigo == 0 && tef != null &&
				tef.getString(IIIiIiiiIi.iiIIIIIIii(""), IIIiIiiiIi.iiIIIIIIii(""))
						.equals(IIIiIiiiIi.iiIIIIIIii(""));
	}
	
}
