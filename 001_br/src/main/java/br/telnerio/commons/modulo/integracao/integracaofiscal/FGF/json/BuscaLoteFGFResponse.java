package br.telnerio.commons.modulo.integracao.integracaofiscal.FGF.json;

import br.telnerio.commons.core.documentosfiscais.common.UniRestResponse;

import java.util.List;

public class BuscaLoteFGFResponse extends UniRestResponse {

	private String lote;
	private String posicao;
	private boolean error;
	private List<Object> produtos;

	public String getLote() {
		return lote;
	}

	public void setLote(String lote) {
		this.lote = lote;
	}

	public String getPosicao() {
		return posicao;
	}

	public void setPosicao(String posicao) {
		this.posicao = posicao;
	}

	public boolean isError() {
		return error;
	}

	public void setError(boolean error) {
		this.error = error;
	}

	public List<Object> getProdutos() {
		return produtos;
	}

	public void setProdutos(List<Object> produtos) {
		this.produtos = produtos;
	}

	@Override
	public String getMensagemUsuario() {
		return null;
	}
}
