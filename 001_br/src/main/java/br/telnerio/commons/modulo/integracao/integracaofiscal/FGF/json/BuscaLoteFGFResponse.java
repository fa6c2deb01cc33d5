/*
 * Holds the reply to a batch fetch: the batch identifier, a position, an error flag and the
 * batch's products, each with a setter.
 */
package br.telnerio.commons.modulo.integracao.integracaofiscal.FGF.json;

import br.telnerio.commons.core.documentosfiscais.common.UniRestResponse;

import java.util.List;

public class BuscaLoteFGFResponse extends UniRestResponse {

	private String lote;
	/**
	 * A primitive int, so an unset position reads 0.
	 */
	private int posicao;
	/**
	 * Kept apart from the base class messaging: getMensagemUsuario stays null even when this flag
	 * is true, so callers must read isError themselves.
	 */
	private boolean error;
	private List<ProdutoFGF> produtos;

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

	public boolean isError() {
		return error;
	}

	public void setError(boolean error) {
		this.error = error;
	}

	public List<ProdutoFGF> getProdutos() {
		return produtos;
	}

	public void setProdutos(List<ProdutoFGF> produtos) {
		this.produtos = produtos;
	}

	@Override
	public String getMensagemUsuario() {
		return null;
	}
}
