/*
 * Mutable record of one reusable text: its code, title, description, subject, body and the
 * LocalUsoTextoGenerico place it belongs to. LocalUsoTextoGenerico.isExibirAssunto and
 * VariavelTextoGenerico's variable lists are keyed by the same localUso value, but this class
 * applies neither rule itself.
 */
package br.telnerio.commons.domain.pojo.generico;

import br.telnerio.commons.domain.pojo.AbstractPojo;

public class TextoGenerico extends AbstractPojo {

	public static final long serialVersionUID = 1L;

	private Long id;

	private Long codigo;
	private String assunto;
	private String descricao;
	private LocalUsoTextoGenerico localUso;
	private String texto;
	private String titulo;

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public String getAssunto() {
		return assunto;
	}

	public void setAssunto(String assunto) {
		this.assunto = assunto;
	}

	public String getDescricao() {
		return descricao;
	}

	public void setDescricao(String descricao) {
		this.descricao = descricao;
	}

	public LocalUsoTextoGenerico getLocalUso() {
		return localUso;
	}

	public void setLocalUso(LocalUsoTextoGenerico localUso) {
		this.localUso = localUso;
	}

	public String getTexto() {
		return texto;
	}

	public void setTexto(String texto) {
		this.texto = texto;
	}

	public String getTitulo() {
		return titulo;
	}

	public void setTitulo(String titulo) {
		this.titulo = titulo;
	}

	/**
	 * getCodigo overrides the base class while setCodigo does not, and codigo here is a Long.
	 */
	@Override
	public Long getCodigo() {
		return codigo;
	}

	public void setCodigo(Long codigo) {
		this.codigo = codigo;
	}
}
