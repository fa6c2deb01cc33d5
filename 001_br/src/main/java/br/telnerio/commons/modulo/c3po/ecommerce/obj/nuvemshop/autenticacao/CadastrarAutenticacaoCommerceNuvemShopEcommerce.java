/*
 * Bundles product-listing fields (publish flag, name, description, brand, video URL, category ids,
 * attribute and variation text) with the fields clientId, clienteSecret, codigo and tipo in one
 * object. Every accessor just reads or replaces its field, and nothing checks that required values
 * are present.
 */
package br.telnerio.commons.modulo.c3po.ecommerce.obj.nuvemshop.autenticacao;

import java.util.List;

public class CadastrarAutenticacaoCommerceNuvemShopEcommerce {

	/**
	 * Primitive boolean, so it reads false unless setPublicar(true) is called.
	 */
	private boolean publicar;
	private String nome;
	private String descricao;
	private String marca;
	private String urlVideo;
	/**
	 * Category ids are a List of Long; the getter returns the same list that was set, so edits
	 * made through it change this object.
	 */
	private List<Long> listaCategorias;
	private String atributo;
	/**
	 * Held as one String, not a collection; nothing here parses any structure inside it.
	 */
	private String listaVariacao;
	/**
	 * Integer, so it is null until set, and unboxing an unset value to int throws
	 * NullPointerException.
	 */
	private Integer clientId;
	private String clienteSecret;
	private String codigo;
	private String tipo;

	public boolean isPublicar() {
		return publicar;
	}

	public void setPublicar(boolean publicar) {
		this.publicar = publicar;
	}

	public String getNome() {
		return nome;
	}

	public void setNome(String nome) {
		this.nome = nome;
	}

	public String getDescricao() {
		return descricao;
	}

	public void setDescricao(String descricao) {
		this.descricao = descricao;
	}

	public String getMarca() {
		return marca;
	}

	public void setMarca(String marca) {
		this.marca = marca;
	}

	public String getUrlVideo() {
		return urlVideo;
	}

	public void setUrlVideo(String urlVideo) {
		this.urlVideo = urlVideo;
	}

	public List<Long> getListaCategorias() {
		return listaCategorias;
	}

	public void setListaCategorias(List<Long> listaCategorias) {
		this.listaCategorias = listaCategorias;
	}

	public String getAtributo() {
		return atributo;
	}

	public void setAtributo(String atributo) {
		this.atributo = atributo;
	}

	public String getListaVariacao() {
		return listaVariacao;
	}

	public void setListaVariacao(String listaVariacao) {
		this.listaVariacao = listaVariacao;
	}

	public Integer getClientId() {
		return clientId;
	}

	public void setClientId(Integer clientId) {
		this.clientId = clientId;
	}

	public String getClienteSecret() {
		return clienteSecret;
	}

	public void setClienteSecret(String clienteSecret) {
		this.clienteSecret = clienteSecret;
	}

	public String getCodigo() {
		return codigo;
	}

	public void setCodigo(String codigo) {
		this.codigo = codigo;
	}

	public String getTipo() {
		return tipo;
	}

	public void setTipo(String tipo) {
		this.tipo = tipo;
	}
}
