/*
 * Maps a prestador element with cpfcnpj and cidade children, named exactly after the fields; both
 * are plain strings, and a null one is left out when written.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.joinville.xtream;

import com.thoughtworks.xstream.annotations.XStreamAlias;

@XStreamAlias("prestador")
public class PrestadorJoinville {

	private String cpfcnpj;

	private String cidade;

	public String getCpfcnpj() {
		return cpfcnpj;
	}

	public void setCpfcnpj(String cpfcnpj) {
		this.cpfcnpj = cpfcnpj;
	}

	public String getCidade() {
		return cidade;
	}

	public void setCidade(String cidade) {
		this.cidade = cidade;
	}
}
