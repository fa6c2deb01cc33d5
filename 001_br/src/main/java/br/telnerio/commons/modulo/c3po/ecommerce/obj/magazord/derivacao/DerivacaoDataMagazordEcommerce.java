package br.telnerio.commons.modulo.c3po.ecommerce.obj.magazord.derivacao;

public class DerivacaoDataMagazordEcommerce {

	private String listaDerivacao;
	private boolean maisRegistros;
	private String listaCategorias;

	public String getListaDerivacao() {
		return listaDerivacao;
	}

	public void setListaDerivacao(String listaDerivacao) {
		this.listaDerivacao = listaDerivacao;
	}

	public boolean isMaisRegistros() {
		return maisRegistros;
	}

	public void setMaisRegistros(boolean maisRegistros) {
		this.maisRegistros = maisRegistros;
	}

	public String getListaCategorias() {
		return listaCategorias;
	}

	public void setListaCategorias(String listaCategorias) {
		this.listaCategorias = listaCategorias;
	}
}
