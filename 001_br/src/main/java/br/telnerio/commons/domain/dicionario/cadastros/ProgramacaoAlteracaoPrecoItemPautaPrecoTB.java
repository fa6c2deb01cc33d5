/*
 * Declares another cadastro table for the Tabela dictionary. It has a serial column, two bigInt
 * columns, a PRECO6 domain column and a QUANTIDADE domain column, plus two foreign keys. Only the
 * serial column is marked notNull.
 */
package br.telnerio.commons.domain.dicionario.cadastros;

import br.telnerio.commons.core.sql.model.Dominio;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.modulo.financeiro.bancoonline.itau.json.DescontosItau;

import evlarix.microterminal.ConexaoTerminal;

public class ProgramacaoAlteracaoPrecoItemPautaPrecoTB extends Tabela {

	public ProgramacaoAlteracaoPrecoItemPautaPrecoTB() {
		super(DescontosItau.IiIIiiiiiiIiiI(""), ConexaoTerminal.IiIIiiiiiiIiiI(""), TipoTabela.CADASTROS);
		setChavePrimaria(DescontosItau.IiIIiiiiiiIiiI(""), "");
		// Of the three tables in this package shown here, only this one passes true to
		// setPodeResetar.
		setPodeResetar(true);
	}

	@Override
	public void adicionaColunas() {

		serial("", ConexaoTerminal.IiIIiiiiiiIiiI("")).notNull();

		// Neither bigInt column calls notNull, so a row may leave either one empty; in the
		// embalagem table both are required.
		bigInt(DescontosItau.IiIIiiiiiiIiiI(""), ConexaoTerminal.IiIIiiiiiiIiiI(""));

		bigInt(DescontosItau.IiIIiiiiiiIiiI(""), ConexaoTerminal.IiIIiiiiiiIiiI(""));

		dominio(DescontosItau.IiIIiiiiiiIiiI(""), Dominio.PRECO6, ConexaoTerminal.IiIIiiiiiiIiiI(""));

		dominio("", Dominio.QUANTIDADE, DescontosItau.IiIIiiiiiiIiiI(""));

	}

	@Override
	public void adicionaChavesEstrangeiras() {

		addChaveEstrangeira(ConexaoTerminal.IiIIiiiiiiIiiI(""), DescontosItau.IiIIiiiiiiIiiI(""), ConexaoTerminal.IiIIiiiiiiIiiI(""),
				"");

		addChaveEstrangeira(DescontosItau.IiIIiiiiiiIiiI(""), ConexaoTerminal.IiIIiiiiiiIiiI(""), DescontosItau.IiIIiiiiiiIiiI(""),
				"");

	}

}
