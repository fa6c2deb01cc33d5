/*
 * Defines a table in the Tabela schema model under the TipoTabela.CADASTROS category. The
 * constructor supplies the table's identifying strings and its primary key, and adicionaColunas
 * registers eight columns in the order they are declared.
 */
package br.telnerio.commons.domain.dicionario.telnerio;

import br.telnerio.commons.core.sql.model.Dominio;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.modulo.financeiro.bancoonline.banrisul.json.boleto.HibridoBanrisul;
import br.telnerio.commons.modulo.financeiro.bancoonline.sicoob.json.ResultadoSolicitacaoMovimentacaoSicoob;

public class ClassificacaoClienteTB extends Tabela {
	
	public ClassificacaoClienteTB() {

		super(ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""), HibridoBanrisul.IiIIiiiiiiIiiI(""), TipoTabela.CADASTROS);
		// setChavePrimaria takes a key name and an array of column names; this array holds a
		// single column, so the key covers one column.
		setChavePrimaria(ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""), new String[] { "" });
	}
	@Override
	public void adicionaColunas() {
		// The calls chained on the column returned by serial mark it notNull and notMostrarGrid.
		serial("", HibridoBanrisul.IiIIiiiiiiIiiI("")).notNull().notMostrarGrid();
		// The int argument is a constant expression: 0x3F & 0x72 is binary 00110010, which is 50.
		varChar(ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""), HibridoBanrisul.IiIIiiiiiiIiiI(""), 0x3F & 0x72);
		// Four consecutive columns share the Dominio.PERCENTUAL domain, and each gets its own pair
		// of strings from the helpers.
		dominio(ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, HibridoBanrisul.IiIIiiiiiiIiiI(""));
		dominio(ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, HibridoBanrisul.IiIIiiiiiiIiiI(""));
		dominio(ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, HibridoBanrisul.IiIIiiiiiiIiiI(""));
		dominio(ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, HibridoBanrisul.IiIIiiiiiiIiiI(""));
		// 0xd & 0x7e is 12 and 1 ^ 3 is 2, so numeric receives 12 and 2 as its two int arguments.
		numeric(ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""), HibridoBanrisul.IiIIiiiiiiIiiI(""), 0xd & 0x7e, 1 ^ 3);
		smallInt(ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""), HibridoBanrisul.IiIIiiiiiiIiiI(""));
	}

}
