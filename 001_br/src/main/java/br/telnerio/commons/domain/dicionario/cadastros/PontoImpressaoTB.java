/*
 * Declares a CADASTROS table to the Tabela framework. The constructor names it, sets its primary
 * key and allows reset. The overridden hooks then declare its columns, add a listener on one
 * column and add two foreign keys. The listener runs
 * EvlarixUtil.atribuirCodigosParaPontosDeImpressao in afterAction for that column, and it does
 * nothing in beforeAction.
 */
package br.telnerio.commons.domain.dicionario.cadastros;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.smarapd.xstream.NfdEntradaResponse;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.model.Coluna;
import br.telnerio.commons.core.sql.model.ColunaListener;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;

import evdemex.helper.EvlarixUtil;
import evdemex.pojo.sat.ExtratoCfePagamento;

public class PontoImpressaoTB extends Tabela {

	public PontoImpressaoTB() {
		super(ExtratoCfePagamento.obterTexto(""), "", TipoTabela.CADASTROS);

		this.setChavePrimaria(NfdEntradaResponse.obterTexto(""), "");
		// (4 | 1) is 5, which is not 0, so the reset flag is always passed as true.
		this.setPodeResetar((4 | 1) != 0);
	}

	@Override
	public void adicionaColunas() {

		// The serial column is required (notNull) and hidden from the grid. Unlike the later
		// columns, it gets the empty string as its first argument.
		serial("", ExtratoCfePagamento.obterTexto("")).notNull().notMostrarGrid();

		bigInt("", NfdEntradaResponse.obterTexto(""));

		// The third argument of varChar is the maximum length: 50 here, then 100, 50 and 15 in the
		// calls below.
		varChar(ExtratoCfePagamento.obterTexto(""), NfdEntradaResponse.obterTexto(""), 50);

		varChar(ExtratoCfePagamento.obterTexto(""), NfdEntradaResponse.obterTexto(""), 100);

		smallInt(ExtratoCfePagamento.obterTexto(""), NfdEntradaResponse.obterTexto(""));

		varChar(ExtratoCfePagamento.obterTexto(""), NfdEntradaResponse.obterTexto(""), 50);

		smallInt(ExtratoCfePagamento.obterTexto(""), NfdEntradaResponse.obterTexto(""));

		varChar(ExtratoCfePagamento.obterTexto(""), NfdEntradaResponse.obterTexto(""), 15);

		integer(ExtratoCfePagamento.obterTexto(""), NfdEntradaResponse.obterTexto(""));

		smallInt(ExtratoCfePagamento.obterTexto(""), NfdEntradaResponse.obterTexto(""));
		bigInt(ExtratoCfePagamento.obterTexto(""), NfdEntradaResponse.obterTexto(""));

		smallInt(ExtratoCfePagamento.obterTexto(""), NfdEntradaResponse.obterTexto(""));
		integer(ExtratoCfePagamento.obterTexto(""), NfdEntradaResponse.obterTexto(""));

		// Read as SQL precision and scale, numeric(12, 2) holds 12 digits with 2 after the point,
		// so the largest value is 9999999999.99.
		numeric(ExtratoCfePagamento.obterTexto(""), NfdEntradaResponse.obterTexto(""), 12, 2);

		smallInt(ExtratoCfePagamento.obterTexto(""), NfdEntradaResponse.obterTexto(""));

		bigInt(ExtratoCfePagamento.obterTexto(""), NfdEntradaResponse.obterTexto(""));

	}

	@Override
	protected void adicionaColunaListener() {

		// The beforeAction body is empty, so nothing is checked or blocked before the change. Only
		// afterAction does work.
		addColunaListener(ExtratoCfePagamento.obterTexto(""), new ColunaListener() {
			@Override
			public void beforeAction(Coluna coluna, int valorIndicado) throws UnicoMensagemUsuarioException {

			}

			@Override
			public void afterAction(Coluna coluna, int valorIndicado) throws UnicoMensagemUsuarioException {
				// This runs only after the column action, since beforeAction leaves the change
				// untouched.
				EvlarixUtil.atribuirCodigosParaPontosDeImpressao();
			}
		});

	}
	

	@Override
	public void adicionaChavesEstrangeiras() {
		// Each foreign key gets four arguments. The first passes the empty string only as its last
		// argument, and the second passes it as its last two.
		addChaveEstrangeira(NfdEntradaResponse.obterTexto(""), ExtratoCfePagamento.obterTexto(""), NfdEntradaResponse.obterTexto(""), "");
		addChaveEstrangeira(ExtratoCfePagamento.obterTexto(""), NfdEntradaResponse.obterTexto(""), "", "");
	}
}
