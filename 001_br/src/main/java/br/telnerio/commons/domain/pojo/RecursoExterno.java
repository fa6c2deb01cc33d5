/*
 * Mutable record for a linked resource: a link string, a TipoArquivoRecursoExterno, an Integer
 * versao, and ativo and teste flags; only get and set.
 */
package br.telnerio.commons.domain.pojo;

import br.telnerio.commons.domain.pojo.enuns.importacao.TipoArquivoRecursoExterno;

public class RecursoExterno extends AbstractPojo {

	public static final long serialVersionUID = 1L;

	private Long id;

	/**
	 * ativo and teste are primitive, so both are false until set; ativo is read through getAtivo
	 * and teste through isTeste.
	 */
	private boolean ativo;
	private String link;
	private boolean teste;
	private TipoArquivoRecursoExterno tipo;
	/**
	 * Boxed Integer, null when unset, so comparing versions needs a null check.
	 */
	private Integer versao;

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public boolean getAtivo() {
		return ativo;
	}

	public void setAtivo(boolean ativo) {
		this.ativo = ativo;
	}

	public String getLink() {
		return link;
	}

	public void setLink(String link) {
		this.link = link;
	}

	public boolean isTeste() {
		return teste;
	}

	public void setTeste(boolean teste) {
		this.teste = teste;
	}

	public TipoArquivoRecursoExterno getTipo() {
		return tipo;
	}

	public void setTipo(TipoArquivoRecursoExterno tipo) {
		this.tipo = tipo;
	}

	public Integer getVersao() {
		return versao;
	}

	public void setVersao(Integer versao) {
		this.versao = versao;
	}
}
