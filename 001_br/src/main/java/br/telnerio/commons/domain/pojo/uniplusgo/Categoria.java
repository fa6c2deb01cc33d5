/*
 * Models a menu category: it belongs to a menu through idCardapio, may sit under another category
 * through idCategoriaPai, and carries a name, status, layout model, availability code and an image
 * held both as bytes and as a path string.
 */
package br.telnerio.commons.domain.pojo.uniplusgo;

import br.telnerio.commons.domain.pojo.uniplusgo.enuns.ModeloCategoria;
import br.telnerio.commons.domain.pojo.uniplusgo.enuns.Status;

import br.telnerio.commons.domain.pojo.AbstractPojo;

public class Categoria extends AbstractPojo {

	public static final long serialVersionUID = 1L;

	private Long id;

	private String caminhoImagem;
	private String codigoDisponibilidade;
	private Long idCardapio;
	private Long idCategoriaPai;
	/**
	 * The array is stored and returned by reference, so a caller that edits it changes this object
	 * too; nothing keeps it in step with caminhoImagem.
	 */
	private byte[] imagem;
	private ModeloCategoria modelo;
	/**
	 * Primitive booleans start false; this one's getter is named getMoverItensDoPai rather than
	 * isMoverItensDoPai.
	 */
	private boolean moverItensDoPai;
	private String nome;
	private Status status;
	/**
	 * Set independently of idCategoriaPai; nothing here keeps the flag true exactly when a parent
	 * id is present.
	 */
	private boolean subcategoria;

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public String getCaminhoImagem() {
		return caminhoImagem;
	}

	public void setCaminhoImagem(String caminhoImagem) {
		this.caminhoImagem = caminhoImagem;
	}

	public String getCodigoDisponibilidade() {
		return codigoDisponibilidade;
	}

	public void setCodigoDisponibilidade(String codigoDisponibilidade) {
		this.codigoDisponibilidade = codigoDisponibilidade;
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

	public byte[] getImagem() {
		return imagem;
	}

	public void setImagem(byte[] imagem) {
		this.imagem = imagem;
	}

	public ModeloCategoria getModelo() {
		return modelo;
	}

	public void setModelo(ModeloCategoria modelo) {
		this.modelo = modelo;
	}

	public boolean getMoverItensDoPai() {
		return moverItensDoPai;
	}

	public void setMoverItensDoPai(boolean moverItensDoPai) {
		this.moverItensDoPai = moverItensDoPai;
	}

	public String getNome() {
		return nome;
	}

	public void setNome(String nome) {
		this.nome = nome;
	}

	public Status getStatus() {
		return status;
	}

	public void setStatus(Status status) {
		this.status = status;
	}

	public boolean isSubcategoria() {
		return subcategoria;
	}

	public void setSubcategoria(boolean subcategoria) {
		this.subcategoria = subcategoria;
	}
}
