/*
 * Holds a file attached to a service order: its ids, description, stored and original paths, raw
 * bytes and TipoArquivoOS type. The byte array is copied on both set and get, so callers never
 * share the internal array. getNomeArquivo derives the file name from caminho only, never from
 * caminhoOriginal.
 */
package br.telnerio.commons.domain.pojo;

import br.telnerio.commons.domain.pojo.enuns.TipoArquivoOS;

public class OrdemServicoImagem extends AbstractPojo {
	
	public static final long serialVersionUID = 1L;
	private Long id;
	private Long idOrdemServico;
	private String descricao;
	private String caminho;
	private String caminhoOriginal;
	private byte[] arquivo;
	private TipoArquivoOS tipoArquivo;
	
	@Override
	public Long getId() {
		return id;
	}
	
	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public Long getIdOrdemServico() {
		return idOrdemServico;
	}
	
	public void setIdOrdemServico(Long idOrdemServico) {
		this.idOrdemServico = idOrdemServico;
	}
	
	public String getDescricao() {
		return descricao;
	}
	
	public void setDescricao(String descricao) {
		this.descricao = descricao;
	}
	
	public String getCaminho() {
		return caminho;
	}
	
	public void setCaminho(String caminho) {
		this.caminho = caminho;
	}
	
	public String getCaminhoOriginal() {
		return caminhoOriginal;
	}

	public void setCaminhoOriginal(String caminhoOriginal) {
		this.caminhoOriginal = caminhoOriginal;
	}
	
	/**
	 * Returns a fresh copy on each call, so edits to the result leave the stored bytes unchanged;
	 * a null array stays null.
	 */
	public byte[] getArquivo() {
		if (arquivo != null) {
			return arquivo.clone();
		}
		return null;
	}
	
	/**
	 * Copies the input so later changes to the caller's array do not reach this object.
	 */
	public void setArquivo(byte[] arquivo) {
		this.arquivo = (arquivo != null) ? arquivo.clone() : null;
	}

	public TipoArquivoOS getTipoArquivo() {
		return tipoArquivo;
	}

	public void setTipoArquivo(TipoArquivoOS tipoArquivo) {
		this.tipoArquivo = tipoArquivo;
	}
	
	/**
	 * Takes the text after the last '/' or '\', whichever comes later, so both separators work.
	 * For example, in "fotos\os/a.jpg" the backslash is at 5 and the slash at 8, so the result is
	 * substring(9), "a.jpg". With no separator both indices are -1 and the whole path is kept. A
	 * null caminho, or a path ending in a separator, yields an empty string.
	 */
	public String getNomeArquivo() {
		String nomeArquivo = "";
		if (this.caminho != null) {
			int indiceBarraNormal = this.caminho.lastIndexOf('/');
			int indiceBarraInvertida = this.caminho.lastIndexOf('\\');
            int indice = Math.max(indiceBarraNormal, indiceBarraInvertida);
            nomeArquivo = this.caminho.substring(indice + 1);
		}
		return nomeArquivo;
	}
	
}
