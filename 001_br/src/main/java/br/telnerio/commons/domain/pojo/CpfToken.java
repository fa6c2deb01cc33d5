/*
 * Pairs a cpf with its token, the tokenization batch id and a StatusEnvioCpfToken, with plain
 * accessors.
 */
package br.telnerio.commons.domain.pojo;


public class CpfToken extends AbstractPojo {

	public static final long serialVersionUID = 1L;

	private Long id;

	private String cpf;
	/**
	 * The batch id is a String, not a Long like id.
	 */
	private String idLoteTokenizacao;
	/**
	 * StatusEnvioCpfToken is used without an import, so it resolves in this same package.
	 */
	private StatusEnvioCpfToken status;
	private String token;

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public String getCpf() {
		return cpf;
	}

	public void setCpf(String cpf) {
		this.cpf = cpf;
	}

	public String getIdLoteTokenizacao() {
		return idLoteTokenizacao;
	}

	public void setIdLoteTokenizacao(String idLoteTokenizacao) {
		this.idLoteTokenizacao = idLoteTokenizacao;
	}

	public StatusEnvioCpfToken getStatus() {
		return status;
	}

	public void setStatus(StatusEnvioCpfToken status) {
		this.status = status;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}
}
