package br.telnerio.commons.modulo.financeiro.bancoonline.asaas.response;

public class ResponseCobranca {

	private String data;
	private boolean hasMore;

	public String getData() {
		return data;
	}

	public void setData(String data) {
		this.data = data;
	}

	public boolean isHasMore() {
		return hasMore;
	}

	public void setHasMore(boolean hasMore) {
		this.hasMore = hasMore;
	}
}
