/*
 * Report row for one entity, by code and name, holding its products as EstoqueTerceirosProduto
 * entries; the product list starts empty, so it is not null unless set so.
 */
package br.telnerio.commons.modulo.estoque.relatorio;

import java.util.ArrayList;
import java.util.List;

public class EstoqueTerceirosEntidade {

	private String codigo;
	private String nome;
	private List<EstoqueTerceirosProduto> produtos = new ArrayList<>();

	public String getCodigo() {
		return codigo;
	}

	public void setCodigo(String codigo) {
		this.codigo = codigo;
	}

	public String getNome() {
		return nome;
	}

	public void setNome(String nome) {
		this.nome = nome;
	}

	public List<EstoqueTerceirosProduto> getProdutos() {
		return produtos;
	}

	public void setProdutos(List<EstoqueTerceirosProduto> produtos) {
		this.produtos = produtos;
	}
}
