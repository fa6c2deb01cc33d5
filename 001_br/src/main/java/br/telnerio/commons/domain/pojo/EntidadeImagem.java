/*
 * Holds an image or file attached to an entity: a description, the stored path, the original path,
 * the raw bytes and the file type. The byte content is copied on both set and get, so neither the
 * caller's array nor a returned array can alter the stored bytes. getNomeArquivo derives the bare
 * file name from the stored path.
 */
package br.telnerio.commons.domain.pojo;

import br.telnerio.commons.domain.pojo.enuns.TipoArquivoOS;

public class EntidadeImagem extends AbstractPojo {

	public static final long serialVersionUID = 1L;
	
	private Long id;
	private Long idEntidade;
	private String descricao;
	private String caminho;
	private String caminhoOriginal;
	private byte[] arquivo;
	private TipoArquivoOS tipoArquivo;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public Long getIdEntidade() {
		return idEntidade;
	}

	public void setIdEntidade(Long idEntidade) {
		this.idEntidade = idEntidade;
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
	public byte[] getArquivo() {
		return arquivo != null ? arquivo.clone() : null;
	}
	public void setArquivo(byte[] arquivo) {
		this.arquivo = arquivo != null ? arquivo.clone() : null;
	}
	public TipoArquivoOS getTipoArquivo() {
		return tipoArquivo;
	}
	public void setTipoArquivo(TipoArquivoOS tipoArquivo) {
		this.tipoArquivo = tipoArquivo;
	}
	public String getNomeArquivo() {
		// Cuts after the last separator of either kind, so both slash styles work. For
		// C:\fotos\a.png, lastIndexOf('/') is -1 and lastIndexOf('\\') is 8, so substring(9) gives
		// a.png. A path with no separator gives -1 + 1 = 0 and returns the whole path, and a null
		// path returns an empty string.
		if (caminho != null) {
			int lastIndexOfBarra = caminho.lastIndexOf('/');
			int lastIndexOfBarraInvetida = caminho.lastIndexOf('\\');
			return caminho.substring(Math.max(lastIndexOfBarra, lastIndexOfBarraInvetida) + 1);
		}
		return "";
	}
}
