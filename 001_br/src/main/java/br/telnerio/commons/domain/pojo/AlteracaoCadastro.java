/*
 * Record naming a table and a record id, together with a user id and an ip address, plus its own
 * id through overridden accessors.
 */
package br.telnerio.commons.domain.pojo;


public class AlteracaoCadastro extends AbstractPojo {

	public static final long serialVersionUID = 1L;

	private Long id;

	private Long idRegistro;
	private Long idUsuario;
	private String ip;
	/**
	 * tabela and idRegistro identify a record only as a pair, and neither is checked here.
	 */
	private String tabela;

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public Long getIdRegistro() {
		return idRegistro;
	}

	public void setIdRegistro(Long idRegistro) {
		this.idRegistro = idRegistro;
	}

	public Long getIdUsuario() {
		return idUsuario;
	}

	public void setIdUsuario(Long idUsuario) {
		this.idUsuario = idUsuario;
	}

	public String getIp() {
		return ip;
	}

	public void setIp(String ip) {
		this.ip = ip;
	}

	public String getTabela() {
		return tabela;
	}

	public void setTabela(String tabela) {
		this.tabela = tabela;
	}
}
