/*
 * Links idServicoCombo to idServicoLicenca, with a string codigo and a name.
 */
package br.telnerio.commons.domain.pojo;


public class ComboServico extends AbstractPojo {

	public static final long serialVersionUID = 1L;

	private Long id;

	private String codigo;
	private Long idServicoCombo;
	private Long idServicoLicenca;
	/**
	 * Declared as Object, so any value fits and readers must check or cast its type.
	 */
	private Object nome;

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

	public Long getIdServicoCombo() {
		return idServicoCombo;
	}

	public void setIdServicoCombo(Long idServicoCombo) {
		this.idServicoCombo = idServicoCombo;
	}

	public Long getIdServicoLicenca() {
		return idServicoLicenca;
	}

	public void setIdServicoLicenca(Long idServicoLicenca) {
		this.idServicoLicenca = idServicoLicenca;
	}

	public Object getNome() {
		return nome;
	}

	public void setNome(Object nome) {
		this.nome = nome;
	}
}
