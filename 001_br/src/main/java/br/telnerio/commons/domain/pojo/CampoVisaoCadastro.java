/*
 * Holds the display settings of one field in one cadastro view: the field id, the view id, and the
 * visible, editable and required flags, plus a link to a parent tab. The three fields annotated
 * with BDTransient add more flags about required fields beside the stored ones. isPertenceTab
 * reads tab membership from idTabPai instead of keeping a flag of its own.
 */
package br.telnerio.commons.domain.pojo;

import br.telnerio.commons.domain.dao.annotations.BDTransient;

public class CampoVisaoCadastro extends AbstractPojo {
	
	/**
	 * A fixed serialVersionUID keeps serialized instances compatible between builds for as long as
	 * it stays unchanged.
	 */
	public final static long serialVersionUID = -1440578595515757234L;

	private Long id;

	//Campo visão cadastro
	private Long idVisaoCadastro;
	
	private String idCampo;

	private String descricaoCampo;
	private boolean visivel;
	private boolean editavel;
	private boolean obrigatorio;
	private boolean campoNaoConfiguravel;
	/**
	 * Names the parent tab. isPertenceTab treats null or empty as meaning the field sits outside
	 * any tab.
	 */
	private String idTabPai;
	/**
	 * Nothing here links this flag to idTabPai, so an entry can be a tab and also have a parent
	 * tab.
	 */
	private boolean tab;

	//CAMPOS TRANSIENT

	// Indica se o campo é obrigatório default ou customizável
	@BDTransient
	private boolean obrigatorioDefault;
	
	//Indica se o campo obrigatório está em uma Tab que possui campos obrigatórios default
	@BDTransient
	private boolean tabPossuiCampoObrigatorioDefault;

	//Indica se o campo será omitido da tela caso seja obrigatório
	@BDTransient
	private boolean ocultarQuandoObrigatorio;

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public String getDescricaoCampo() {
		return descricaoCampo;
	}

	public void setDescricaoCampo(String descricaoCampo) {
		this.descricaoCampo = descricaoCampo;
	}

	public boolean isEditavel() {
		return editavel;
	}

	public void setEditavel(boolean editavel) {
		this.editavel = editavel;
	}

	public String getIdCampo() {
		return idCampo;
	}

	public void setIdCampo(String idCampo) {
		this.idCampo = idCampo;
	}

	public Long getIdVisaoCadastro() {
		return idVisaoCadastro;
	}

	public void setIdVisaoCadastro(Long idVisaoCadastro) {
		this.idVisaoCadastro = idVisaoCadastro;
	}

	public boolean isObrigatorio() {
		return obrigatorio;
	}

	public void setObrigatorio(boolean obrigatorio) {
		this.obrigatorio = obrigatorio;
	}

	public boolean isVisivel() {
		return visivel;
	}

	public void setVisivel(boolean visivel) {
		this.visivel = visivel;
	}

	/**
	 * Returns true only when idTabPai has at least one character. Null and "" give false, but " "
	 * gives true because the check does not trim, unlike the blank test in CartaoCliente.
	 */
	public boolean isPertenceTab() {
		return !(idTabPai == null || idTabPai.isEmpty());
	}

	public String getIdTabPai() {
		return idTabPai;
	}

	public void setIdTabPai(String idTabPai) {
		this.idTabPai = idTabPai;
	}

	public boolean isTab() {
		return tab;
	}

	public void setTab(boolean tab) {
		this.tab = tab;
	}

	public boolean isObrigatorioDefault() {
		return obrigatorioDefault;
	}

	public void setObrigatorioDefault(boolean obrigatorioDefault) {
		this.obrigatorioDefault = obrigatorioDefault;
	}

	public boolean isTabPossuiCampoObrigatorioDefault() {
		return tabPossuiCampoObrigatorioDefault;
	}

	public void setTabPossuiCampoObrigatorioDefault(boolean tabPossuiCampoObrigatorioDefault) {
		this.tabPossuiCampoObrigatorioDefault = tabPossuiCampoObrigatorioDefault;
	}
	public boolean isOcultarQuandoObrigatorio() {
		return ocultarQuandoObrigatorio;
	}

	public void setOcultarQuandoObrigatorio(boolean ocultarQuandoObrigatorio) {
		this.ocultarQuandoObrigatorio = ocultarQuandoObrigatorio;
	}

	public boolean isCampoNaoConfiguravel() {
		return campoNaoConfiguravel;
	}

	public void setCampoNaoConfiguravel(boolean campoNaoConfiguravel) {
		this.campoNaoConfiguravel = campoNaoConfiguravel;
	}
}
