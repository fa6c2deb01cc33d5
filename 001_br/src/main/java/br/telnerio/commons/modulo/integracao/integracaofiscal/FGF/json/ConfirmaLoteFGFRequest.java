/*
 * Request body naming a lote and a posicao. The no-argument constructor leaves lote null and
 * posicao 0, for code that fills the fields afterwards.
 */
package br.telnerio.commons.modulo.integracao.integracaofiscal.FGF.json;

import br.telnerio.commons.core.documentosfiscais.common.UniRestRequest;

public class ConfirmaLoteFGFRequest extends UniRestRequest {

	public String lote;
	public int posicao;

	public ConfirmaLoteFGFRequest() {
	}

	public ConfirmaLoteFGFRequest(String lote, int posicao) {
		this.lote = lote;
		this.posicao = posicao;
	}

	public String getLote() {
		return lote;
	}

	public void setLote(String lote) {
		this.lote = lote;
	}

	public int getPosicao() {
		return posicao;
	}

	public void setPosicao(int posicao) {
		this.posicao = posicao;
	}

}
