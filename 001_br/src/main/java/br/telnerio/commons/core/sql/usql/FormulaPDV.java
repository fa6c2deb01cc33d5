package br.telnerio.commons.core.sql.usql;

import evlarix.microterminal.ConexaoTerminal;
import evlarix.pojo.ContainerContaRest;

/**
 * Contém as fórmulas usadas nas consultas do PDV.
 */
public class FormulaPDV {

	/**
	 * Soma do valor líquido dos itens.
	 */
	public final static ColunaSQL TOTAL_LIQUIDO_ITEM = new ColunaSQL(Funcao.SUM,
			new Formula(ConexaoTerminal.IiIIiiiiiiIiiI("")).menos(ContainerContaRest.IiIIiiiiiiIiiI("")).menos(ConexaoTerminal.IiIIiiiiiiIiiI(""))
					.menos(ContainerContaRest.IiIIiiiiiiIiiI("")).menos(ConexaoTerminal.IiIIiiiiiiIiiI("")).mais(ContainerContaRest.IiIIiiiiiiIiiI(""))
					.mais(ConexaoTerminal.IiIIiiiiiiIiiI("")), ContainerContaRest.IiIIiiiiiiIiiI(""));

}
