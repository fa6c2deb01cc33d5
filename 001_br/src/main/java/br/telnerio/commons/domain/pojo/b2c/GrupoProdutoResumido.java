/*
 * Holds a short view of a product group: a code, a name, an ordering position, a parent reference,
 * a has-children flag and the ids idEvlarix and idGrupo.
 */
package br.telnerio.commons.domain.pojo.b2c;

import br.telnerio.commons.domain.pojo.AbstractPojo;

public class GrupoProdutoResumido extends AbstractPojo {

	public static final long serialVersionUID = 1L;

	private Long id;

	private String codigo;
	private Long idEvlarix;
	private Long idGrupo;
	/**
	 * Typed as Object, so any value can be stored and callers must cast it when reading; a wrong
	 * cast fails with ClassCastException at run time.
	 */
	private Object idPai;
	private String nome;
	/**
	 * These are primitive fields, so a new object has ordem 0 and possuiFilhos false rather than
	 * null.
	 */
	private int ordem;
	private boolean possuiFilhos;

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

	public Long getIdEvlarix() {
		return idEvlarix;
	}

	public void setIdEvlarix(Long idEvlarix) {
		this.idEvlarix = idEvlarix;
	}

	public Long getIdGrupo() {
		return idGrupo;
	}

	public void setIdGrupo(Long idGrupo) {
		this.idGrupo = idGrupo;
	}

	public Object getIdPai() {
		return idPai;
	}

	public void setIdPai(Object idPai) {
		this.idPai = idPai;
	}

	public String getNome() {
		return nome;
	}

	public void setNome(String nome) {
		this.nome = nome;
	}

	public int getOrdem() {
		return ordem;
	}

	public void setOrdem(int ordem) {
		this.ordem = ordem;
	}

	public boolean isPossuiFilhos() {
		return possuiFilhos;
	}

	public void setPossuiFilhos(boolean possuiFilhos) {
		this.possuiFilhos = possuiFilhos;
	}
}
