/*
 * Holds an image export record: a code and an EAN string, an icon and an image as raw byte arrays,
 * and a type enum.
 */
package br.telnerio.commons.domain.pojo.exportacaoimagem;

import br.telnerio.commons.domain.pojo.AbstractPojo;
import br.telnerio.commons.domain.pojo.enuns.TipoProdutoImagem;

public class ExportacaoImagem extends AbstractPojo {

	public static final long serialVersionUID = 1L;

	private Long id;

	private String codigo;
	private String ean;
	/**
	 * Both arrays are stored and returned by reference, so any change a caller makes to the array
	 * after setIcone or getIcone also shows up in this object.
	 */
	private byte[] icone;
	private byte[] imagem;
	private TipoProdutoImagem tipo;

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public String getCodigo() {
		return codigo;
	}

	public void setCodigo(String codigo) {
		this.codigo = codigo;
	}

	public String getEan() {
		return ean;
	}

	public void setEan(String ean) {
		this.ean = ean;
	}

	public byte[] getIcone() {
		return icone;
	}

	public void setIcone(byte[] icone) {
		this.icone = icone;
	}

	public byte[] getImagem() {
		return imagem;
	}

	public void setImagem(byte[] imagem) {
		this.imagem = imagem;
	}

	public TipoProdutoImagem getTipo() {
		return tipo;
	}

	public void setTipo(TipoProdutoImagem tipo) {
		this.tipo = tipo;
	}
}
