/*
 * Maps a WooCommerce product JSON object onto the shared ProdutoObjetoEcommerce contract with
 * Jackson annotations, so the same instance is filled on read and serialized on write. The JSON
 * "status" goes through a custom deserializer into statusObj, while status is ignored by Jackson
 * and only changes through its setter, so the two fields are never synced here. Nested images,
 * attributes, categories and dimensions stay as their own WooCommerce objects, and the variation
 * ids are kept as a plain string array.
 */
package br.telnerio.commons.modulo.c3po.ecommerce.obj.woocommerce;

import br.telnerio.commons.domain.pojo.StatusProdutoEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.deserialize.StatusProdutoEcommerceWooCommerceDeserializer;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.geral.ProdutoObjetoEcommerce;
import br.telnerio.commons.modulo.financeiro.relatorio.fechamento.novo.FechamentoCancelamento;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import java.util.List;

public class ProdutoObjetoEcommerceWooCommerce implements ProdutoObjetoEcommerce {

	/**
	 * The JSON "id" lands in idProdutoMM, not in idProduto.
	 */
	@JsonProperty("id")
	private String idProdutoMM;

	@JsonProperty("name")
	private String nome;

	@JsonProperty("description")
	private String descricao;
	
	/**
	 * The JSON "sku" is what getIdProduto returns.
	 */
	@JsonProperty("sku")
	private String idProduto;
	
	@JsonProperty("status")
	@JsonDeserialize(using = StatusProdutoEcommerceWooCommerceDeserializer.class)
	private StatusProdutoObjEcommerceWooCommerce statusObj;
	
	@JsonProperty("variations")
	private String[] variacoes;
	
	/**
	 * Left out of both reading and writing; callers must set it themselves, for example from
	 * statusObj.
	 */
	@JsonIgnore
	private StatusProdutoEcommerce status;
	
	@JsonProperty("weight")
	private String peso;
	
	@JsonProperty("manage_stock")
	private String gerenciaEstoque;
	
	/**
	 * Only this list is dropped from serialized output when null, so an update can omit images and
	 * still send a null attributes or categories list.
	 */
	@JsonInclude(value = JsonInclude.Include.NON_NULL)
	@JsonProperty("images")
	private List<ProdutoImagemEcommerceWooCommerce> listaImagens;
	
	@JsonProperty("attributes")
	private List<CadastroProdutoAtributoEcommerceWooCommerce> listaAtributos;
	
	@JsonProperty("categories")
	private List<CategoriaEcommerceWooCommerce> listaCategorias;
	
	@JsonProperty("dimensions")
	private ProdutoDimensionsEcommerceWooCommerce dimensao;

	@Override
	public String getIdProdutoMM() {
		return idProdutoMM;
	}

	@Override
	public void setIdProdutoMM(String idProdutoMM) {
		this.idProdutoMM = idProdutoMM;
	}

	@Override
	public String getNome() {
		return nome;
	}

	@Override
	public void setNome(String nome) {
		this.nome = nome;
	}

	@Override
	public String getDescricao() {
		return descricao;
	}

	@Override
	public void setDescricao(String descricao) {
		this.descricao = descricao;
	}

	@Override
	public String getIdProduto() {
		return idProduto;
	}

	@Override
	public void setIdProduto(String idProduto) {
		this.idProduto = idProduto;
	}
	
	@Override
	public StatusProdutoEcommerce getStatus() {
		return status;
	}

	@Override
	public void setStatus(StatusProdutoEcommerce status) {
		this.status = status;
	}

	public StatusProdutoObjEcommerceWooCommerce getStatusObj() {
		return statusObj;
	}

	public void setStatusObj(StatusProdutoObjEcommerceWooCommerce statusObj) {
		this.statusObj = statusObj;
	}

	/**
	 * The array is cloned on the way out and on the way in, so outside code never shares the
	 * stored array; null passes through unchanged in both directions.
	 */
	public String[] getVariacoes() {
		return this.variacoes != null ? this.variacoes.clone() : null;
	}

	public void setVariacoes(String[] variacoesNovas) {
		this.variacoes = variacoesNovas != null ? variacoesNovas.clone() : null;
	}

	/**
	 * Compares the stored manage_stock text, ignoring case, with the string returned by
	 * FechamentoCancelamento.IiIIiiiiiiIiiI(""); the field must be set first, because a null value
	 * makes equalsIgnoreCase throw NullPointerException.
	 */
	public boolean isGerenciaEstoque() {
		return gerenciaEstoque.equalsIgnoreCase(FechamentoCancelamento.IiIIiiiiiiIiiI(""));
	}

	public void setGerenciaEstoque(String gerenciaEstoque) { 
		this.gerenciaEstoque = gerenciaEstoque;
	}

	public List<ProdutoImagemEcommerceWooCommerce> getListaImagens() {
		return listaImagens;
	}

	public void setListaImagens(List<ProdutoImagemEcommerceWooCommerce> listaImagens) {
		this.listaImagens = listaImagens;
	}

	public List<CadastroProdutoAtributoEcommerceWooCommerce> getListaAtributos() {
		return listaAtributos;
	}

	public void setListaAtributos(List<CadastroProdutoAtributoEcommerceWooCommerce> listaAtributos) {
		this.listaAtributos = listaAtributos;
	}
	
	public List<CategoriaEcommerceWooCommerce> getListaCategorias() {
		return listaCategorias;
	}

	public void setListaCategorias(List<CategoriaEcommerceWooCommerce> listaCategorias) {
		this.listaCategorias = listaCategorias;
	}

	public String getPeso() {
		return peso;
	}

	public void setPeso(String peso) {
		this.peso = peso;
	}
	
	public ProdutoDimensionsEcommerceWooCommerce getDimensao() {
		return dimensao;
	}

	public void setDimensao(ProdutoDimensionsEcommerceWooCommerce dimensao) {
		this.dimensao = dimensao;
	}

}
