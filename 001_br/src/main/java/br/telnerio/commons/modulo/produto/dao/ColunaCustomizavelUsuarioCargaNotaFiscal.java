/*
 * Builds a virtual, filterable grid column from a one-row subquery, keyed in the session through
 * ColunaCustomizavelGrid. The subquery reads one column from a single referenced table. It is
 * restricted by one outer-reference equality, with no OU group, and is wrapped in a ColunaSQL.
 */
package br.telnerio.commons.modulo.produto.dao;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.pojo.evento.PedidoEvento;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.usql.ColunaCustomizavelGrid;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.modulo.integracao.cotacaocompras.ResultadoImportacaoPedidosCotacao;

public class ColunaCustomizavelUsuarioCargaNotaFiscal extends ColunaCustomizavelGrid {
	
	public ColunaCustomizavelUsuarioCargaNotaFiscal(Sessao sessao) {
		super(sessao, PedidoEvento.IiIIiiiiiiIiiI(""));
	}
	
	@Override
	protected ColunaSQL geraColunaCustomizavel(ColunaSQL misturaColuna) {
		USelect uSelect = new USelect(ResultadoImportacaoPedidosCotacao.IiIIiiiiiiIiiI(""), PedidoEvento.IiIIiiiiiiIiiI(""));
		uSelect.add(new ColunaSQL(ResultadoImportacaoPedidosCotacao.IiIIiiiiiiIiiI(""), PedidoEvento.IiIIiiiiiiIiiI(""), ResultadoImportacaoPedidosCotacao.IiIIiiiiiiIiiI(""), PedidoEvento.IiIIiiiiiiIiiI("")));
		uSelect.add(new Referencia(ResultadoImportacaoPedidosCotacao.IiIIiiiiiiIiiI("")));
		// A single outer-reference equality ties the subquery to the surrounding query.
		uSelect.add(new Condicao(PedidoEvento.IiIIiiiiiiIiiI(""), Operador.IGUAL_REFERENCIA_EXTERNA, ""));
		uSelect.setLimit(1);
		ColunaSQL colunaCustomizavel = new ColunaSQL(uSelect);
		// Shift binds tighter than ==, so 3 >> 1 gives 1 and the flag is true.
		colunaCustomizavel.setVirtual(3 >> 1 == 1);
		// 2 >> 1 also gives 1, so filtering is enabled.
		colunaCustomizavel.setPermitiFiltrarColunaCustomizavel(2 >> 1 == 1);
		return colunaCustomizavel;
	}

}
