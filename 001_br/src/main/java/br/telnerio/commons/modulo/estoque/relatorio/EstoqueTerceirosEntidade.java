package br.telnerio.commons.modulo.estoque.relatorio;

import java.util.Iterator;

public class EstoqueTerceirosEntidade {

	private String codigo;
	private String nome;
	private Iterator produtos;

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

	public Iterator getProdutos() {
		return produtos;
	}

	public void setProdutos(Iterator produtos) {
		this.produtos = produtos;
	}
}
