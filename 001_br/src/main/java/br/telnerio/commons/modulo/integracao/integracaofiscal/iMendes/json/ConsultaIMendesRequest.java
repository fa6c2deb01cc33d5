/*
 * Request body for a tax query, combining issuer data, a profile and the list of products to
 * classify. It extends UniRestRequest, so whatever that base class provides applies to the request
 * when it is sent.
 */
package br.telnerio.commons.modulo.integracao.integracaofiscal.iMendes.json;

import br.telnerio.commons.core.documentosfiscais.common.UniRestRequest;

import java.util.List;

public class ConsultaIMendesRequest extends UniRestRequest {

	public EmitenteIMendes emit;
	public PerfilIMendes perfil;
	public List<ProdutoConsultaIMendes> produtos;

	/**
	 * Stores the three references as given, with no null checks or copying, so the caller's
	 * product list is the one held here.
	 */
	public ConsultaIMendesRequest(EmitenteIMendes emitente, PerfilIMendes perfil, List<ProdutoConsultaIMendes> produtos) {
		this.emit = emitente;
		this.perfil = perfil;
		this.produtos = produtos;
	}

	public EmitenteIMendes getEmit() {
		return emit;
	}

	public void setEmit(EmitenteIMendes emit) {
		this.emit = emit;
	}

	public PerfilIMendes getPerfil() {
		return perfil;
	}

	public void setPerfil(PerfilIMendes perfil) {
		this.perfil = perfil;
	}

	public List<ProdutoConsultaIMendes> getProdutos() {
		return produtos;
	}

	public void setProdutos(List<ProdutoConsultaIMendes> produtos) {
		this.produtos = produtos;
	}

}
