/*
 * Declares a small OUTRAS-category table with a serial key, one 512-character text column and one
 * bigint.
 */
package br.telnerio.commons.domain.dicionario.b2c;

import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.ciot.VeiculoCiot;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.modulo.r2d2rest.pojo.CondicaoPagamentoREST;

public class IdentificadorPendenteTransacaoFinanceiraTB extends Tabela {

	public IdentificadorPendenteTransacaoFinanceiraTB() {

		super(CondicaoPagamentoREST.IiIIiiiiiiIiiI(""), VeiculoCiot.IiIIiiiiiiIiiI(""), TipoTabela.OUTRAS);
		setChavePrimaria(CondicaoPagamentoREST.IiIIiiiiiiIiiI(""), "");
	}

	@Override
	public void adicionaColunas() {

		serial("", VeiculoCiot.IiIIiiiiiiIiiI("")).notNull().notMostrarGrid();
		// At 512 characters this is the widest varChar in this package.
		varChar(CondicaoPagamentoREST.IiIIiiiiiiIiiI(""), VeiculoCiot.IiIIiiiiiiIiiI(""), 512);
		bigInt(CondicaoPagamentoREST.IiIIiiiiiiIiiI(""), VeiculoCiot.IiIIiiiiiiIiiI(""));
	}

}
