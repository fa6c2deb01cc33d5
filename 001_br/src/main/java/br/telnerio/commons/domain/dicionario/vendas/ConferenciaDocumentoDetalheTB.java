/*
 * Describes one sales-group database table to the Tabela schema model. The constructor registers
 * the table and its primary key. adicionaColunas declares a serial column followed by seven bigInt
 * columns, and adicionaChavesEstrangeiras adds six foreign keys. The methods only record
 * definitions through inherited builder calls; nothing here runs SQL or keeps state of its own.
 */
package br.telnerio.commons.domain.dicionario.vendas;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.infisc.xstream.RetencaoInfisc;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.core.util.InformaCompilacaoGeradorInstalador;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;

public class ConferenciaDocumentoDetalheTB extends Tabela {

	public ConferenciaDocumentoDetalheTB() {
		// The super call receives two looked-up strings and TipoTabela.VENDAS, which places the
		// table in the sales group.
		super(RetencaoInfisc.IiIIiiiiiiIiiI(""), InformaCompilacaoGeradorInstalador.IiIIiiiiiiIiiI(""), TipoTabela.VENDAS);
		setChavePrimaria(RetencaoInfisc.IiIIiiiiiiIiiI(""), "");
		// 5 >> 2 is 1, and 1 != 0 is true, so the table is flagged as resettable.
		setPodeResetar(5 >> 2 != 0);
	}

	@Override
	public void adicionaColunas() {
		// The serial column is the only one made notNull and hidden from grids; the bigInt columns
		// below carry no extra modifiers.
		serial("", InformaCompilacaoGeradorInstalador.IiIIiiiiiiIiiI("")).notNull().notMostrarGrid();
		bigInt(RetencaoInfisc.IiIIiiiiiiIiiI(""),
				InformaCompilacaoGeradorInstalador.IiIIiiiiiiIiiI(""));
		bigInt(RetencaoInfisc.IiIIiiiiiiIiiI(""),
				InformaCompilacaoGeradorInstalador.IiIIiiiiiiIiiI(""));
		bigInt(RetencaoInfisc.IiIIiiiiiiIiiI(""),
				InformaCompilacaoGeradorInstalador.IiIIiiiiiiIiiI(""));
		bigInt(RetencaoInfisc.IiIIiiiiiiIiiI(""),
				InformaCompilacaoGeradorInstalador.IiIIiiiiiiIiiI(""));
		bigInt(RetencaoInfisc.IiIIiiiiiiIiiI(""),
				InformaCompilacaoGeradorInstalador.IiIIiiiiiiIiiI(""));
		bigInt(RetencaoInfisc.IiIIiiiiiiIiiI(""), InformaCompilacaoGeradorInstalador.IiIIiiiiiiIiiI(""));
		bigInt(RetencaoInfisc.IiIIiiiiiiIiiI(""),
				InformaCompilacaoGeradorInstalador.IiIIiiiiiiIiiI(""));
	}
	
	@Override
	public void adicionaChavesEstrangeiras() {
		// Only this first key is added without a descricao; the five after it each attach one
		// through the chained call.
		addChaveEstrangeira(RetencaoInfisc.IiIIiiiiiiIiiI(""),
				InformaCompilacaoGeradorInstalador.IiIIiiiiiiIiiI(""), RetencaoInfisc.IiIIiiiiiiIiiI(""), "");
		addChaveEstrangeira(InformaCompilacaoGeradorInstalador.IiIIiiiiiiIiiI(""), RetencaoInfisc.IiIIiiiiiiIiiI(""), InformaCompilacaoGeradorInstalador.IiIIiiiiiiIiiI(""),
				"")
				.descricao(RetencaoInfisc.IiIIiiiiiiIiiI(""));
		addChaveEstrangeira(InformaCompilacaoGeradorInstalador.IiIIiiiiiiIiiI(""), RetencaoInfisc.IiIIiiiiiiIiiI(""),
				InformaCompilacaoGeradorInstalador.IiIIiiiiiiIiiI(""), "")
				.descricao(RetencaoInfisc.IiIIiiiiiiIiiI(""));
		addChaveEstrangeira(InformaCompilacaoGeradorInstalador.IiIIiiiiiiIiiI(""), RetencaoInfisc.IiIIiiiiiiIiiI(""),
				InformaCompilacaoGeradorInstalador.IiIIiiiiiiIiiI(""), "")
				.descricao(RetencaoInfisc.IiIIiiiiiiIiiI(""));
		addChaveEstrangeira(InformaCompilacaoGeradorInstalador.IiIIiiiiiiIiiI(""), RetencaoInfisc.IiIIiiiiiiIiiI(""),
				InformaCompilacaoGeradorInstalador.IiIIiiiiiiIiiI(""), "")
				.descricao(RetencaoInfisc.IiIIiiiiiiIiiI(""));
		addChaveEstrangeira(InformaCompilacaoGeradorInstalador.IiIIiiiiiiIiiI(""), RetencaoInfisc.IiIIiiiiiiIiiI(""),
				InformaCompilacaoGeradorInstalador.IiIIiiiiiiIiiI(""), "")
				.descricao(RetencaoInfisc.IiIIiiiiiiIiiI(""));
	}
	
}
