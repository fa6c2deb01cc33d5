/*
 * Saved registration-form view for a profile and table. It carries a list of field settings that
 * can be searched by field id. The list is set from outside and is not built by this class.
 */
package br.telnerio.commons.domain.pojo;

import br.telnerio.commons.domain.dao.annotations.BDTransient;
import java.util.List;

public class VisaoCadastro extends AbstractPojo {

	public static final long serialVersionUID = 1L;

	private Long id;

	private String alias;
	private Boolean atual;
	/**
	 * The field list has no initial value, so it stays null until setCampos is called;
	 * getCampoVisaoCadastro treats null as no match.
	 */
	@BDTransient
	private List<CampoVisaoCadastro> campos;
	private String descricao;
	private Long idPerfil;
	private String tabela;

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public String getAlias() {
		return alias;
	}

	public void setAlias(String alias) {
		this.alias = alias;
	}

	public Boolean getAtual() {
		return atual;
	}

	public void setAtual(Boolean atual) {
		this.atual = atual;
	}

	public List<CampoVisaoCadastro> getCampos() {
		return campos;
	}

	public void setCampos(List<CampoVisaoCadastro> campos) {
		this.campos = campos;
	}

	public String getDescricao() {
		return descricao;
	}

	public void setDescricao(String descricao) {
		this.descricao = descricao;
	}

	public Long getIdPerfil() {
		return idPerfil;
	}

	public void setIdPerfil(Long idPerfil) {
		this.idPerfil = idPerfil;
	}

	public String getTabela() {
		return tabela;
	}

	public void setTabela(String tabela) {
		this.tabela = tabela;
	}

	/**
	 * The field of this view with the given id, or null.
	 */
	public CampoVisaoCadastro getCampoVisaoCadastro(String idCampo) {
		// A missing list or a null id returns null rather than throwing.
		if (campos == null || idCampo == null) {
			return null;
		}
		// Linear scan in list order, so only the first field whose id matches is returned. For
		// example, with field ids [a, b, a] and "a", the first entry wins.
		for (CampoVisaoCadastro campo : campos) {
			// equals is called on idCampo, which is already known to be non-null, so a field with
			// a null id simply fails to match.
			if (idCampo.equals(campo.getIdCampo())) {
				return campo;
			}
		}
		return null;
	}
}
