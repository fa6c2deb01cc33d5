/*
 * Holds the table, entity class and id that identify one row to delete. The constructor sets them
 * once through config, and they are read only through getters.
 */
package br.telnerio.commons.core.sql.usql;

/**
 * Classe temporária contendo id e tabela para deletar um registro
 */
public class UDelete {
	
	private String tabelaBase;
	private Class<?> classPOJO;
	private Long id;
	
	public UDelete(String tabela, Class<?> classPOJO, Long id) {
		config(tabela, classPOJO, id);
	}
	
	private void config(String tabela, Class<?> classPOJO, Long id) {
		this.tabelaBase = tabela;
		this.id = id;
		this.classPOJO = classPOJO;
	}
	
	public String getTabelaBase() {
		return tabelaBase;
	}
	
	public Long getId() {
		return id;
	}
	
	public Class<?> getClassPOJO() {
		return classPOJO;
	}
	
	
	
}
