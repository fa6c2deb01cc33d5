/*
 * Describes a table in the CADASTROS group to the Tabela model. The constructor passes two
 * computed strings and the category to the base class, then sets the primary key. adicionaColunas
 * declares five columns in a fixed order, and adicionaChavesEstrangeiras adds two foreign keys
 * built from the same kind of helper calls.
 */
package br.telnerio.commons.domain.dicionario.faturamento;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.eel.xstream.TcValores;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.core.uboleto.util.ExtratorCodigoBarrasBoletoPdf;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;

public class NaturezaOperacaoNcmTB extends Tabela {
	public NaturezaOperacaoNcmTB() {
		super(TcValores.IiIIiiiiiiIiiI(""), ExtratorCodigoBarrasBoletoPdf.IiIIiiiiiiIiiI(""),
				TipoTabela.CADASTROS);
		setChavePrimaria(TcValores.IiIIiiiiiiIiiI(""), "");
	}

	@Override
	public void adicionaColunas() {
		// The serial column is the only one marked notNull, and notMostrarGrid hides it from
		// grids; the remaining four columns carry no constraint.
		serial("", ExtratorCodigoBarrasBoletoPdf.IiIIiiiiiiIiiI("")).notNull().notMostrarGrid();
		bigInt(TcValores.IiIIiiiiiiIiiI(""), ExtratorCodigoBarrasBoletoPdf.IiIIiiiiiiIiiI(""));
		bigInt(TcValores.IiIIiiiiiiIiiI(""), ExtratorCodigoBarrasBoletoPdf.IiIIiiiiiiIiiI(""));
		smallInt(TcValores.IiIIiiiiiiIiiI(""), ExtratorCodigoBarrasBoletoPdf.IiIIiiiiiiIiiI(""));
		// The third argument caps this text column at 7 characters.
		varChar(TcValores.IiIIiiiiiiIiiI(""), ExtratorCodigoBarrasBoletoPdf.IiIIiiiiiiIiiI(""), 7);
	}

	@Override
	public void adicionaChavesEstrangeiras() {
		// Both foreign keys take four arguments, and each takes its first three from alternating
		// TcValores and ExtratorCodigoBarrasBoletoPdf calls.
		addChaveEstrangeira(TcValores.IiIIiiiiiiIiiI(""), ExtratorCodigoBarrasBoletoPdf.IiIIiiiiiiIiiI(""), TcValores.IiIIiiiiiiIiiI(""), "");
		addChaveEstrangeira(ExtratorCodigoBarrasBoletoPdf.IiIIiiiiiiIiiI(""), TcValores.IiIIiiiiiiIiiI(""),
				ExtratorCodigoBarrasBoletoPdf.IiIIiiiiiiIiiI(""), "");
	}
}
