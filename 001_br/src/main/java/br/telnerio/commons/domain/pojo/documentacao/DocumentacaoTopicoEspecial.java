/*
 * Holds one special topic: its order, title, topic type, product type and a file's content as
 * bytes. The file is copied on both set and get, so outside arrays never share storage with the
 * field. isContemArquivo answers from the stored file alone.
 */
package br.telnerio.commons.domain.pojo.documentacao;

import br.telnerio.commons.domain.dao.annotations.BDTransient;
import br.telnerio.commons.domain.pojo.AbstractPojo;

public class DocumentacaoTopicoEspecial extends AbstractPojo {

	public static final long serialVersionUID = -5088311532265553918L;

	private Long id;
	
	/**
	 * Ordem do tópico especial
	 */
	private Integer ordem;

	/**
	 * Arquivo com conteúdo de um tópico especial
	 */
	private byte[] arquivo;
	
	private TipoTopicoEspecial tipoTopicoEspecial;
	
	private TipoProdutoDocumentacao tipoProdutoDocumentacao;

	private String titulo;	
	
	@BDTransient
	private boolean contemArquivo;
	
	@Override
	public Long getId() {
		return this.id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}
	
	public Integer getOrdem() {
		return this.ordem;
	}
	
	public void setOrdem(Integer ordem) {
		this.ordem = ordem;
	}
	
	/**
	 * Each call allocates a copy, so two calls return equal but distinct arrays.
	 */
	public byte[] getArquivo() {
		if (this.arquivo != null) {			
			return this.arquivo.clone();
		}
		return null;
	}
	
	public void setArquivo(byte[] arquivo) {
		this.arquivo = arquivo != null ? arquivo.clone() : null;
	}

	public TipoTopicoEspecial getTipoTopicoEspecial() {
		return tipoTopicoEspecial;
	}

	public void setTipoTopicoEspecial(TipoTopicoEspecial tipoTopicoEspecial) {
		this.tipoTopicoEspecial = tipoTopicoEspecial;
	}

	public String getTitulo() {
		return titulo;
	}

	public void setTitulo(String titulo) {
		this.titulo = titulo;
	}

	public TipoProdutoDocumentacao getTipoProdutoDocumentacao() {
		return tipoProdutoDocumentacao;
	}

	public void setTipoProdutoDocumentacao(TipoProdutoDocumentacao tipoProdutoDocumentacao) {
		this.tipoProdutoDocumentacao = tipoProdutoDocumentacao;
	}

	/**
	 * True whenever a file is stored, even an empty array of length 0; false only when arquivo is
	 * null, whatever was passed to setContemArquivo.
	 */
	public boolean isContemArquivo() {
		boolean retorno = false;
		
		if(this.getArquivo() != null){
			retorno = true;
		}
		return retorno;
	}

	public void setContemArquivo(boolean contemArquivo) {
		this.contemArquivo = contemArquivo;
	}

	
}
