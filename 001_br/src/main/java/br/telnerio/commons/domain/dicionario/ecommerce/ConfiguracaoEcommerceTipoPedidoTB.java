/*
 * Follows the same Tabela pattern for a CADASTROS table: the constructor sets names, primary key
 * and resetting, then four typed declarations and one foreign key follow.
 */
package br.telnerio.commons.domain.dicionario.ecommerce;

import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.core.util.Remessa;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;

import evlarix.integracao.abrahao.json.OrderResult;

public class ConfiguracaoEcommerceTipoPedidoTB extends Tabela {
	
	public ConfiguracaoEcommerceTipoPedidoTB() {
		super(Remessa.IiIIiiiiiiIiiI(""), OrderResult.IiIIiiiiiiIiiI(""), TipoTabela.CADASTROS);
		setChavePrimaria(Remessa.IiIIiiiiiiIiiI(""), "");
		// 3 >> 1 shifts to 1, which is not 0, so resetting is enabled.
		setPodeResetar(3 >>1 != 0);
	}

	@Override
	protected void adicionaColunas() {
		serial("",
			OrderResult.IiIIiiiiiiIiiI(""))
				.notNull().notMostrarGrid();
			bigInt(Remessa.IiIIiiiiiiIiiI(""), OrderResult.IiIIiiiiiiIiiI(""));
			// The third arguments work out to 119 & 58 = 50 here and 19455 & 13567 = 255 on the
			// next line.
			varChar("", Remessa.IiIIiiiiiiIiiI(""), 119 & 58);
			varChar(OrderResult.IiIIiiiiiiIiiI(""), Remessa.IiIIiiiiiiIiiI(""), 19455 & 13567);
	}

	@Override
	protected void adicionaChavesEstrangeiras() {
		addChaveEstrangeira(OrderResult.IiIIiiiiiiIiiI(""), Remessa.IiIIiiiiiiIiiI(""), OrderResult.IiIIiiiiiiIiiI(""), "");
	}
}
