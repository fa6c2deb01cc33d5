/*
 * Declares a table of type TipoTabela.OUTRAS on Tabela. Every computed identifier comes from
 * ProdutoClienteFGF.IiIIiiiiiiIiiI. The constructor sets the table identity, primary key and reset
 * flag. The hooks then add a serial column, bigInt columns, an enum-bound smallInt, a date column
 * and a text column, plus three foreign keys.
 */
package br.telnerio.commons.domain.dicionario.transferencia;

import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.StatusRequisicaoTransferencia;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.modulo.integracao.integracaofiscal.FGF.xstream.ProdutoClienteFGF;

public class RequisicaoTransferenciaTB extends Tabela {

	public RequisicaoTransferenciaTB() {
		super(ProdutoClienteFGF.IiIIiiiiiiIiiI(""), ProdutoClienteFGF.IiIIiiiiiiIiiI(""), TipoTabela.OUTRAS);
				setChavePrimaria(ProdutoClienteFGF.IiIIiiiiiiIiiI(""), "");
				setPodeResetar(true);
	}

	@Override
	public void adicionaColunas() {
		// The serial column is chained with both notNull and notMostrarGrid, which the item
		// tables' serial columns do not have.
		serial("", "").notNull().notMostrarGrid();
		bigInt("", ProdutoClienteFGF.IiIIiiiiiiIiiI(""));
		bigInt(ProdutoClienteFGF.IiIIiiiiiiIiiI(""), "");
		bigInt(ProdutoClienteFGF.IiIIiiiiiiIiiI(""), "");
		// classeEnum ties this smallInt column to the StatusRequisicaoTransferencia enum.
		smallInt(ProdutoClienteFGF.IiIIiiiiiiIiiI(""), ProdutoClienteFGF.IiIIiiiiiiIiiI("")).classeEnum(StatusRequisicaoTransferencia.class);
		date(ProdutoClienteFGF.IiIIiiiiiiIiiI(""), ProdutoClienteFGF.IiIIiiiiiiIiiI(""));
		// A text column is declared without a length, unlike the varChar columns in the item
		// tables.
		text(ProdutoClienteFGF.IiIIiiiiiiIiiI(""), ProdutoClienteFGF.IiIIiiiiiiIiiI(""));
		bigInt(ProdutoClienteFGF.IiIIiiiiiiIiiI(""), "");	}

		@Override
	public void adicionaChavesEstrangeiras() {
		// Three foreign keys are added, none with a descricao.
		addChaveEstrangeira(ProdutoClienteFGF.IiIIiiiiiiIiiI(""), ProdutoClienteFGF.IiIIiiiiiiIiiI(""), "", "");
				addChaveEstrangeira(ProdutoClienteFGF.IiIIiiiiiiIiiI(""), ProdutoClienteFGF.IiIIiiiiiiIiiI(""), "", "");
				addChaveEstrangeira(ProdutoClienteFGF.IiIIiiiiiiIiiI(""), ProdutoClienteFGF.IiIIiiiiiiIiiI(""), "", "");
			}

}
