/*
 * A serializable holder of one flag; the no-argument constructor leaves it false and the boolean
 * constructor sets it directly.
 */
package br.telnerio.commons.domain.pojo;

import java.io.Serializable;

public class ConfiguracoesAdicionaisFinanceiro implements Serializable{

	
	public ConfiguracoesAdicionaisFinanceiro() {
	}
	
	public ConfiguracoesAdicionaisFinanceiro(boolean existe) {
		this.existeLancamento = existe;
		
	}
	
	private boolean existeLancamento;

	public boolean isExisteLancamento() {
		return existeLancamento;
	}

	public void setExisteLancamento(boolean existeLancamento) {
		this.existeLancamento = existeLancamento;
	}

	

}
