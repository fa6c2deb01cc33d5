package br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.geral;

import java.io.File;

public class ConversorImagem {

	private File imagem;
	private String idControleEcommerce;
	private String currentTimeMillis;
	private String caminhoImagem;
	private String descricao;
	private String id;
	private String url;
	private String idProduto;
	private String codigoVariacao;

	public File getImagem() {
		return imagem;
	}

	public void setImagem(File imagem) {
		this.imagem = imagem;
	}

	public String getIdControleEcommerce() {
		return idControleEcommerce;
	}

	public void setIdControleEcommerce(String idControleEcommerce) {
		this.idControleEcommerce = idControleEcommerce;
	}

	public String getCurrentTimeMillis() {
		return currentTimeMillis;
	}

	public void setCurrentTimeMillis(String currentTimeMillis) {
		this.currentTimeMillis = currentTimeMillis;
	}

	public String getCaminhoImagem() {
		return caminhoImagem;
	}

	public void setCaminhoImagem(String caminhoImagem) {
		this.caminhoImagem = caminhoImagem;
	}

	public String getDescricao() {
		return descricao;
	}

	public void setDescricao(String descricao) {
		this.descricao = descricao;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getIdProduto() {
		return idProduto;
	}

	public void setIdProduto(String idProduto) {
		this.idProduto = idProduto;
	}

	public String getCodigoVariacao() {
		return codigoVariacao;
	}

	public void setCodigoVariacao(String codigoVariacao) {
		this.codigoVariacao = codigoVariacao;
	}
}
