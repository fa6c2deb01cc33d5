/*
 * Serializable pair of a tabela string and a colunas string, the element type of the column list
 * in CargaBaseRequest.
 */
package evdemex.dto.pdv;

import java.io.Serializable;

public class ColunaCargaBase implements Serializable{
	
	/**
	 * Declared public, although Java serialization reads this field at any access level.
	 */
	public static final long serialVersionUID = 1L;
	
	private String tabela;
    private String colunas;

	public String getColunas() {
		return colunas;
	}

	public void setColunas(String colunas) {
		this.colunas = colunas;
	}

	public String getTabela() {
		return tabela;
	}

	public void setTabela(String tabela) {
		this.tabela = tabela;
	}
    
}
