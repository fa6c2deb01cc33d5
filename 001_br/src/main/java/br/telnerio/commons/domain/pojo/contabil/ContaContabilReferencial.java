/*
 * Plain bean for one ContaContabilReferencial: codigoConta and codigoInstituicao, a descricao, a
 * TipoContaContabil, an idContaPai reference and start and end validity values. Every field starts
 * null and the setters apply no checks.
 */
package br.telnerio.commons.domain.pojo.contabil;

import br.telnerio.commons.domain.pojo.AbstractPojo;

public class ContaContabilReferencial extends AbstractPojo {

	public static final long serialVersionUID = 1L;

	private Long id;

	private String codigoConta;
	private String codigoInstituicao;
	private String descricao;
	/**
	 * The validity bounds are typed Object, so any value is accepted, and callers must cast what
	 * getFimValidade and getInicioValidade return to the type that was stored.
	 */
	private Object fimValidade;
	/**
	 * Holds only a Long id, not an object, so resolving it needs a separate lookup.
	 */
	private Long idContaPai;
	private Object inicioValidade;
	private TipoContaContabil tipoConta;

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public String getCodigoConta() {
		return codigoConta;
	}

	public void setCodigoConta(String codigoConta) {
		this.codigoConta = codigoConta;
	}

	public String getCodigoInstituicao() {
		return codigoInstituicao;
	}

	public void setCodigoInstituicao(String codigoInstituicao) {
		this.codigoInstituicao = codigoInstituicao;
	}

	public String getDescricao() {
		return descricao;
	}

	public void setDescricao(String descricao) {
		this.descricao = descricao;
	}

	public Object getFimValidade() {
		return fimValidade;
	}

	public void setFimValidade(Object fimValidade) {
		this.fimValidade = fimValidade;
	}

	public Long getIdContaPai() {
		return idContaPai;
	}

	public void setIdContaPai(Long idContaPai) {
		this.idContaPai = idContaPai;
	}

	public Object getInicioValidade() {
		return inicioValidade;
	}

	public void setInicioValidade(Object inicioValidade) {
		this.inicioValidade = inicioValidade;
	}

	public TipoContaContabil getTipoConta() {
		return tipoConta;
	}

	public void setTipoConta(TipoContaContabil tipoConta) {
		this.tipoConta = tipoConta;
	}
}
