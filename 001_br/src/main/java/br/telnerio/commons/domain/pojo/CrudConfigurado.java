/*
 * Stores a configuration string for a table name and its alias, per idPerfil. Neither constructor
 * sets the id, so it stays null until setId is called.
 */
package br.telnerio.commons.domain.pojo;

public class CrudConfigurado extends AbstractPojo {

    private Long    id;
    private Long    idPerfil;
    private String  tabela;
    private String  aliasTabela;
    private String  configuracao;

    public CrudConfigurado() {
	super();
    }

    public CrudConfigurado(Long idPerfil, String tabela, String aliasTabela, String configuracao) {
	// Calls the no-argument constructor first so any setup there also runs. The four fields are
	// then stored as given, with no null or empty checks.
	this();
	this.idPerfil = idPerfil;
	this.tabela = tabela;
	this.aliasTabela = aliasTabela;
	this.configuracao = configuracao;
    }

    @Override
    public Long getId() {
	return this.id;
    }

    @Override
    public void setId(Long id) {
	this.id = id;
    }

    public String getTabela() {
	return tabela;
    }

    public void setTabela(String tabela) {
	this.tabela = tabela;
    }

    public String getConfiguracao() {
	return configuracao;
    }

    public void setConfiguracao(String configuracao) {
	this.configuracao = configuracao;
    }

    public String getAliasTabela() {
	return aliasTabela;
    }

    public void setAliasTabela(String aliasTabela) {
	this.aliasTabela = aliasTabela;
    }

    public Long getIdPerfil() {
	return idPerfil;
    }

    public void setIdPerfil(Long idPerfil) {
	this.idPerfil = idPerfil;
    }

}
