/*
 * Declares a registry table of three columns: a serial key hidden from the grid, a 50-character
 * text column and a bytea binary column also hidden from the grid. It never calls setPodeResetar
 * and declares no foreign keys.
 */
package br.telnerio.commons.domain.dicionario.cadastros;

import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.PerfilItemEdicao;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;

import evlarix.integracao.ifood.jsonv2.order.Customer;

public class OpcionalTB extends Tabela {

	public OpcionalTB() {
		super(PerfilItemEdicao.IiIIiiiiiiIiiI(""), Customer.IiIIiiiiiiIiiI(""), TipoTabela.CADASTROS);
		setChavePrimaria(PerfilItemEdicao.IiIIiiiiiiIiiI(""),
				new String[] { "" });
	}

	@Override
	public void adicionaColunas() {
		serial("", Customer.IiIIiiiiiiIiiI("")).notNull().notMostrarGrid();
		// 0x76 & 0x3b is 0x32, which is 50.
		varChar(PerfilItemEdicao.IiIIiiiiiiIiiI(""), Customer.IiIIiiiiiiIiiI(""), 0x76 & 0x3b);
		bytea(PerfilItemEdicao.IiIIiiiiiiIiiI(""), Customer.IiIIiiiiiiIiiI("")).notMostrarGrid();
	}

}
