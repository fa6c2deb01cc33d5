/*
 * Menu category tied to a cardapio by idCardapio and to availability rules by idDisponibilidade.
 * Categories nest through idCategoriaPai, which holds another category's id, so a tree is rebuilt
 * by matching that value against id; null means no parent is recorded. No accessor validates or
 * copies its value.
 */
package br.telnerio.commons.modulo.uniplusgo.dto.cardapio;

import br.telnerio.commons.domain.pojo.uniplusgo.enuns.ModeloCategoria;
import br.telnerio.commons.domain.pojo.uniplusgo.enuns.Status;

public class CategoriaDTO {

	private Long id;
	private String caminhoImagem;
	/**
	 * idProduto is a String here, while ItemDTO and ItemCustomizacaoDTO hold it as Long, so
	 * matching across them needs a conversion.
	 */
	private String idProduto;
	private String imagem;
	private Long idCardapio;
	private Long idCategoriaPai;
	private String nome;
	private ModeloCategoria modelo;
	private Status status;
	private Long idDisponibilidade;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getCaminhoImagem() {
		return caminhoImagem;
	}

	public void setCaminhoImagem(String caminhoImagem) {
		this.caminhoImagem = caminhoImagem;
	}

	public String getIdProduto() {
		return idProduto;
	}

	public void setIdProduto(String idProduto) {
		this.idProduto = idProduto;
	}

	public String getImagem() {
		return imagem;
	}

	public void setImagem(String imagem) {
		this.imagem = imagem;
	}

	public Long getIdCardapio() {
		return idCardapio;
	}

	public void setIdCardapio(Long idCardapio) {
		this.idCardapio = idCardapio;
	}

	public Long getIdCategoriaPai() {
		return idCategoriaPai;
	}

	public void setIdCategoriaPai(Long idCategoriaPai) {
		this.idCategoriaPai = idCategoriaPai;
	}

	public String getNome() {
		return nome;
	}

	public void setNome(String nome) {
		this.nome = nome;
	}

	public ModeloCategoria getModelo() {
		return modelo;
	}

	public void setModelo(ModeloCategoria modelo) {
		this.modelo = modelo;
	}

	public Status getStatus() {
		return status;
	}

	public void setStatus(Status status) {
		this.status = status;
	}

	public Long getIdDisponibilidade() {
		return idDisponibilidade;
	}

	public void setIdDisponibilidade(Long idDisponibilidade) {
		this.idDisponibilidade = idDisponibilidade;
	}
}
