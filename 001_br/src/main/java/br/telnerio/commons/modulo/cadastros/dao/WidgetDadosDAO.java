/*
 * Looks up one WidgetDados by widget id through the inherited buscarPor with a single equality
 * condition, passing its result back unchanged.
 */
package br.telnerio.commons.modulo.cadastros.dao;

import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.domain.dao.AbstractDAO;
import br.telnerio.commons.domain.pojo.WidgetDados;
import br.telnerio.commons.modulo.financeiro.bancoonline.itau.json.MensagemRetornoCampoItau;

public class WidgetDadosDAO extends AbstractDAO<WidgetDados>{

	public WidgetDados buscarPorIdWidget(Long idWidget) {
		return buscarPor(new Condicao(MensagemRetornoCampoItau.IiIIiiiiiiIiiI(""), Operador.IGUAL, idWidget));
	}
}
