/*
 * Declares a resettable CADASTROS table on Tabela, using protected overrides. It has a serial and
 * two bigInts, all with notMostrarGrid chained. These are followed by a dateTime, another bigInt,
 * a text column, a smallInt bound to TipoGestaoCustoPrecoLog and a PRECO10 domain column.
 * adicionaChavesEstrangeiras adds three mandatory foreign keys, and adicionaIndices adds two
 * indexes. This makes it the only table here that overrides adicionaIndices.
 */
package br.telnerio.commons.domain.dicionario.cadastros;

import br.telnerio.commons.core.SAT.IdentificacaoCFE;
import br.telnerio.commons.core.sistema.ItemComboBox;
import br.telnerio.commons.core.sql.model.Dominio;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoGestaoCustoPrecoLog;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;

public class GestaoCustoPrecoLogTB extends Tabela {
	
	public GestaoCustoPrecoLogTB() {
		super(IdentificacaoCFE.IiIIiiiiiiIiiI(""), ItemComboBox.IiIIiiiiiiIiiI(""), TipoTabela.CADASTROS);
		setChavePrimaria(IdentificacaoCFE.IiIIiiiiiiIiiI(""), "");
		setPodeResetar(true);
	}

	@Override
	protected void adicionaColunas() {

		// notNull and notMostrarGrid both chain on the serial column, so both settings stay on
		// that one column.
		serial("", ItemComboBox.IiIIiiiiiiIiiI("")).notNull().notMostrarGrid();

		bigInt(IdentificacaoCFE.IiIIiiiiiiIiiI(""), ItemComboBox.IiIIiiiiiiIiiI("")).notMostrarGrid();
		bigInt(IdentificacaoCFE.IiIIiiiiiiIiiI(""), ItemComboBox.IiIIiiiiiiIiiI("")).notMostrarGrid();

		dateTime(IdentificacaoCFE.IiIIiiiiiiIiiI(""), ItemComboBox.IiIIiiiiiiIiiI(""));
		bigInt(IdentificacaoCFE.IiIIiiiiiiIiiI(""), ItemComboBox.IiIIiiiiiiIiiI(""));
		text(IdentificacaoCFE.IiIIiiiiiiIiiI(""), ItemComboBox.IiIIiiiiiiIiiI(""));
		// classeEnum limits this smallInt to the TipoGestaoCustoPrecoLog constants.
		smallInt(IdentificacaoCFE.IiIIiiiiiiIiiI(""), ItemComboBox.IiIIiiiiiiIiiI("")).classeEnum(TipoGestaoCustoPrecoLog.class);
		dominio("", Dominio.PRECO10, IdentificacaoCFE.IiIIiiiiiiIiiI(""));

	}

	@Override
	protected void adicionaChavesEstrangeiras() {
		// Each key chains descricao with a computed name and obrigatoria(true), which flags the
		// key as mandatory.
		addChaveEstrangeira(ItemComboBox.IiIIiiiiiiIiiI(""),IdentificacaoCFE.IiIIiiiiiiIiiI(""),ItemComboBox.IiIIiiiiiiIiiI(""), "").descricao(IdentificacaoCFE.IiIIiiiiiiIiiI("")).obrigatoria(true);
		addChaveEstrangeira(ItemComboBox.IiIIiiiiiiIiiI(""),IdentificacaoCFE.IiIIiiiiiiIiiI(""),ItemComboBox.IiIIiiiiiiIiiI(""), "").descricao(IdentificacaoCFE.IiIIiiiiiiIiiI("")).obrigatoria(true);
		// This third key passes an empty literal as its third argument, where the first two keys
		// pass a computed name.
		addChaveEstrangeira(ItemComboBox.IiIIiiiiiiIiiI(""),IdentificacaoCFE.IiIIiiiiiiIiiI(""),"", "").descricao(ItemComboBox.IiIIiiiiiiIiiI("")).obrigatoria(true);
	}
	
	@Override
	protected void adicionaIndices() {
		// Each addIndice call takes two computed names, and it is called twice here.
		addIndice(IdentificacaoCFE.IiIIiiiiiiIiiI(""),ItemComboBox.IiIIiiiiiiIiiI(""));
		addIndice(IdentificacaoCFE.IiIIiiiiiiIiiI(""),ItemComboBox.IiIIiiiiiiIiiI(""));

	}

}
