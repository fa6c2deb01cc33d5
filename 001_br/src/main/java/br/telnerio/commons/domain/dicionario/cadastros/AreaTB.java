/*
 * Declares a CADASTROS table with a serial column hidden from the grid, a 6-character text, a
 * 50-character text and a smallint bound to EnumSimNao. adicionaChaveCandidata adds a candidate
 * key alongside the primary key set in the constructor. The table is marked resettable.
 */
package br.telnerio.commons.domain.dicionario.cadastros;

import br.telnerio.commons.core.integracaomercafacil.model.request.TransactionStartRequest;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.modulo.notafiscal.apuracaocbs.receita.json.NaoUtilizadoCbsJson;

public class AreaTB extends Tabela {

	public AreaTB() {
		super(TransactionStartRequest.IiIIiiiiiiIiiI(""), NaoUtilizadoCbsJson.IiIIiiiiiiIiiI(""), TipoTabela.CADASTROS);
		this.setChavePrimaria(TransactionStartRequest.IiIIiiiiiiIiiI(""), "");
		this.setPodeResetar(true);
	}

	@Override
	public void adicionaColunas() {
		// colunas
		serial("", NaoUtilizadoCbsJson.IiIIiiiiiiIiiI("")).notNull().notMostrarGrid();
		varChar("", TransactionStartRequest.IiIIiiiiiiIiiI(""), 6);
		varChar(NaoUtilizadoCbsJson.IiIIiiiiiiIiiI(""), TransactionStartRequest.IiIIiiiiiiIiiI(""), 50);
		// grid applies a grid setting to this column, and classeEnum then binds the same column to
		// EnumSimNao.
		smallInt(NaoUtilizadoCbsJson.IiIIiiiiiiIiiI(""), TransactionStartRequest.IiIIiiiiiiIiiI(""))
				.grid(NaoUtilizadoCbsJson.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class);
	}

	@Override
	public void adicionaChaveCandidata() {
		// The candidate key is registered in its own hook, separate from the primary key passed to
		// setChavePrimaria.
		addChaveCandidata(TransactionStartRequest.IiIIiiiiiiIiiI(""), "");
	}
}
