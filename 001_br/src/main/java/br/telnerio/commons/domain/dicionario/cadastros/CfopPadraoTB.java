/*
 * Describes one database table of the CADASTROS type. The constructor fixes its two names and a
 * one-column primary key. adicionaColunas then declares seven columns through builder methods
 * inherited from Tabela, and each call chains options onto the column it returns.
 */
package br.telnerio.commons.domain.dicionario.cadastros;

import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.domain.pojo.vendas.FiltroConsultaDocumentoItemVenda;
import br.telnerio.commons.modulo.financeiro.bancoonline.sicoob.json.ResultadoBaixaSicoob;

public class CfopPadraoTB extends Tabela {

	public CfopPadraoTB() {
		super(ResultadoBaixaSicoob.IiIIiiiiiiIiiI(""), FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI(""), TipoTabela.CADASTROS);
		setChavePrimaria(ResultadoBaixaSicoob.IiIIiiiiiiIiiI(""), new String[] { "" });
	}

	@Override
	public void adicionaColunas() {
		// Auto-numbered key column, kept required and hidden from grid views by the chained calls.
		serial("", FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI("")).notNull().notMostrarGrid();
		bigInt("", ResultadoBaixaSicoob.IiIIiiiiiiIiiI(""));
		varChar(FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI(""), ResultadoBaixaSicoob.IiIIiiiiiiIiiI(""), 1024);
		varChar(FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI(""), ResultadoBaixaSicoob.IiIIiiiiiiIiiI(""), 1024);
		// Stored as a small integer but bound to EnumSimNao, so its values correspond to that
		// enum's constants.
		smallInt(FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI(""), ResultadoBaixaSicoob.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class);
		// Both array-of-text columns are hidden from grids, while the varChar columns above stay
		// visible.
		arrayText(FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI(""), ResultadoBaixaSicoob.IiIIiiiiiiIiiI("")).notMostrarGrid();
		arrayText(FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI(""), ResultadoBaixaSicoob.IiIIiiiiiiIiiI("")).notMostrarGrid();
	}
	
}
