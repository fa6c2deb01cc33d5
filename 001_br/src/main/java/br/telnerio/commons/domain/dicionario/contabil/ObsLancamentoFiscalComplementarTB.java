/*
 * Declares a table in the OUTRAS category as a Tabela subclass. The constructor sets two names,
 * the category and a one-column primary key. adicionaColunas lists nine columns, all flagged with
 * notMostrarGrid, and adicionaChavesEstrangeiras adds three foreign keys, two of which carry a
 * descricao label. All names come from IiIIiiiiiiIiiI calls on two helper classes.
 */
package br.telnerio.commons.domain.dicionario.contabil;

import br.telnerio.commons.core.sql.model.Dominio;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.core.uboleto.UBoleto;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.modulo.financeiro.bancoonline.sicoob.json.AlteracaoMultaSicoob;

public class ObsLancamentoFiscalComplementarTB extends Tabela {
	public ObsLancamentoFiscalComplementarTB() {
		super(UBoleto.IiIIiiiiiiIiiI(""),
				AlteracaoMultaSicoob.IiIIiiiiiiIiiI(""),
				TipoTabela.OUTRAS);
		setChavePrimaria(UBoleto.IiIIiiiiiiIiiI(""),
				new String[] { "" });
	}

	@Override
	public void adicionaColunas() {
		serial("", AlteracaoMultaSicoob.IiIIiiiiiiIiiI(""))
				.notNull().notMostrarGrid();
		bigInt(UBoleto.IiIIiiiiiiIiiI(""),
				AlteracaoMultaSicoob.IiIIiiiiiiIiiI("")).notMostrarGrid();
		bigInt(UBoleto.IiIIiiiiiiIiiI(""),
				AlteracaoMultaSicoob.IiIIiiiiiiIiiI("")).notNull().notMostrarGrid();
		// The size 7720 & 25559 evaluates to 512, the same as the varchar in
		// NotaFiscalObsLancamentoFiscalTB.
		varChar(UBoleto.IiIIiiiiiiIiiI(""),
				AlteracaoMultaSicoob.IiIIiiiiiiIiiI(""), 7720 & 25559).notNull().notMostrarGrid();
		bigInt(UBoleto.IiIIiiiiiiIiiI(""),
				AlteracaoMultaSicoob.IiIIiiiiiiIiiI("")).notMostrarGrid();
		// 62 & 77 gives 12 and 5 >> 1 gives 2.
		numeric(UBoleto.IiIIiiiiiiIiiI(""),
				AlteracaoMultaSicoob.IiIIiiiiiiIiiI(""), 62 & 77, 5 >>1).notMostrarGrid();
		// This column takes the shared Dominio.PERCENTUAL domain instead of a raw type, so its
		// definition follows whatever that domain declares.
		dominio(UBoleto.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL,
				AlteracaoMultaSicoob.IiIIiiiiiiIiiI("")).notMostrarGrid();
		// 95 & 44 gives 12 and 1 ^ 3 gives 2, and the next column's expressions give the same
		// pair, so all three numeric columns use 12 and 2.
		numeric(UBoleto.IiIIiiiiiiIiiI(""),
				AlteracaoMultaSicoob.IiIIiiiiiiIiiI(""), 95 & 44, 1^3).notMostrarGrid();
		numeric(UBoleto.IiIIiiiiiiIiiI(""),
				AlteracaoMultaSicoob.IiIIiiiiiiIiiI(""), 60 & 79, -(-2)).notMostrarGrid();
	}

	@Override
	public void adicionaChavesEstrangeiras() {
		addChaveEstrangeira(
				UBoleto.IiIIiiiiiiIiiI(""),
				AlteracaoMultaSicoob.IiIIiiiiiiIiiI(""),
				UBoleto.IiIIiiiiiiIiiI(""), "")
				.descricao(AlteracaoMultaSicoob.IiIIiiiiiiIiiI(""));
		// The middle key has no descricao label, unlike the other two.
		addChaveEstrangeira(UBoleto.IiIIiiiiiiIiiI(""),
				AlteracaoMultaSicoob.IiIIiiiiiiIiiI(""),
				UBoleto.IiIIiiiiiiIiiI(""), "");
		addChaveEstrangeira(
				AlteracaoMultaSicoob.IiIIiiiiiiIiiI(""),
				UBoleto.IiIIiiiiiiIiiI(""),
				AlteracaoMultaSicoob.IiIIiiiiiiIiiI(""), "")
				.descricao(UBoleto.IiIIiiiiiiIiiI(""));
	}
}
