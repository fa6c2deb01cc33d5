package br.telnerio.commons.modulo.c3po.ecommerce.obj.tray.produto.variacao;

public class ConsultaVariacaoVariantsEcommerceTrayCommerce {

	private String listaVariacao;
	private String listaNotas;

	public String getListaVariacao() {
		return listaVariacao;
	}

	public void setListaVariacao(String listaVariacao) {
		this.listaVariacao = listaVariacao;
	}

	public String getListaNotas() {
		return listaNotas;
	}

	public void setListaNotas(String listaNotas) {
		this.listaNotas = listaNotas;
	}
}
