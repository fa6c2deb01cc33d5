package br.telnerio.commons.modulo.c3po.ecommerce.obj.conectavenda.produto;

public class ProdutoEcommerceConectavenda {

	private String id;
	private String referencia;
	private String descricao;
	private String grupo;
	private String peso;
	private String solicitarObservacao;
	private String ean;
	private Integer multiplicador;
	private String ativo;
	private String listaVariacoes;
	private String listaFotos;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getReferencia() {
		return referencia;
	}

	public void setReferencia(String referencia) {
		this.referencia = referencia;
	}

	public String getDescricao() {
		return descricao;
	}

	public void setDescricao(String descricao) {
		this.descricao = descricao;
	}

	public String getGrupo() {
		return grupo;
	}

	public void setGrupo(String grupo) {
		this.grupo = grupo;
	}

	public String getPeso() {
		return peso;
	}

	public void setPeso(String peso) {
		this.peso = peso;
	}

	public String getSolicitarObservacao() {
		return solicitarObservacao;
	}

	public void setSolicitarObservacao(String solicitarObservacao) {
		this.solicitarObservacao = solicitarObservacao;
	}

	public String getEan() {
		return ean;
	}

	public void setEan(String ean) {
		this.ean = ean;
	}

	public Integer getMultiplicador() {
		return multiplicador;
	}

	public void setMultiplicador(Integer multiplicador) {
		this.multiplicador = multiplicador;
	}

	public String getAtivo() {
		return ativo;
	}

	public void setAtivo(String ativo) {
		this.ativo = ativo;
	}

	public String getListaVariacoes() {
		return listaVariacoes;
	}

	public void setListaVariacoes(String listaVariacoes) {
		this.listaVariacoes = listaVariacoes;
	}

	public String getListaFotos() {
		return listaFotos;
	}

	public void setListaFotos(String listaFotos) {
		this.listaFotos = listaFotos;
	}
}
