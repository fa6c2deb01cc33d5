/*
 * Reads an INCONSISTENCIA element of an IssOnline answer into three lists of strings, one for each
 * repeated child kind (ERRO, MENSAGEM and CHAVE), with no wrapper element around each kind. A list
 * stays null when its child never occurs, so callers must test for null before iterating.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.issonline.xstream;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamImplicit;
import java.util.List;

@XStreamAlias("INCONSISTENCIA")
public class InconsistenciaNFSEIssOnline {

	@XStreamImplicit(itemFieldName = "ERRO")
	private List<String> mensagensErro;

	@XStreamImplicit(itemFieldName = "MENSAGEM")
	private List<String> mensagensNota;

	@XStreamImplicit(itemFieldName = "CHAVE")
	private List<String> chaves;

	public List<String> getMensagensErro() {
		return mensagensErro;
	}

	public void setMensagensErro(List<String> mensagensErro) {
		this.mensagensErro = mensagensErro;
	}

	public List<String> getMensagensNota() {
		return mensagensNota;
	}

	public void setMensagensNota(List<String> mensagensNota) {
		this.mensagensNota = mensagensNota;
	}

	public List<String> getChaves() {
		return chaves;
	}

	public void setChaves(List<String> chaves) {
		this.chaves = chaves;
	}
}
