/*
 * Defines a resettable financial table with a hidden not-null serial key, an integer column and a
 * 100-character varChar column. Its layout matches OperadoraConciflexTB except for that varChar
 * length.
 */
package br.telnerio.commons.domain.dicionario.financeiro;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v1_0.TcInfPedidoCancelamento1;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;

import evdemex.dto.blocox.BlocoXPendenteResponse;

public class ProdutoConciflexTB extends Tabela {

	public ProdutoConciflexTB() {
		super(TcInfPedidoCancelamento1.IiIIiiiiiiIiiI(""), BlocoXPendenteResponse.IiIIiiiiiiIiiI(""), TipoTabela.FINANCEIRO);
		this.setChavePrimaria(TcInfPedidoCancelamento1.IiIIiiiiiiIiiI(""), "");
		// Resetting is allowed here, as in OperadoraConciflexTB.
		this.setPodeResetar(true);
	}

	@Override
	public void adicionaColunas() {
		this.serial("", BlocoXPendenteResponse.IiIIiiiiiiIiiI("")).notNull().notMostrarGrid();
		this.integer("", TcInfPedidoCancelamento1.IiIIiiiiiiIiiI(""));
		this.varChar(BlocoXPendenteResponse.IiIIiiiiiiIiiI(""), TcInfPedidoCancelamento1.IiIIiiiiiiIiiI(""), 100);

	}

}
