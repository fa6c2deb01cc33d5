/*
 * Looks up ICMS revenue codes by state. buscarReceitaIcms finds one record for a state and code
 * and can exclude a given id. buscarListPorEstadoWeb returns all records of a state.
 * getSelectPorIDEstado builds a select for lists, filtered by state only when one is given.
 */
package br.telnerio.commons.sped.dao;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v1_0.TcDadosTomador1;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.dao.AbstractDAO;
import br.telnerio.commons.domain.pojo.fiscal.ReceitaIcms;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.magento.pedido.PedidoEnvioMagentoEcommerce;

import java.util.ArrayList;
import java.util.List;

public class ReceitaIcmsDAO extends AbstractDAO<ReceitaIcms> {

	public ReceitaIcms buscarReceitaIcms(Long idEstado, String codigo, Long id) {
		List<Condicao> condicoes = new ArrayList<Condicao>();
		condicoes.add(new Condicao(TcDadosTomador1.IiIIiiiiiiIiiI(""), Operador.IGUAL, idEstado));
		condicoes.add(new Condicao("codigo", Operador.IGUAL, codigo));
		// Util.longNullOuZero treats a null or 0 id as having no record to exclude. A real id
		// leaves that row out, so the result is another record of the same state that already uses
		// the code.
		if (!Util.longNullOuZero(id)) {
			condicoes.add(new Condicao("", Operador.DIFERENTE, id));
		}

		return buscarPor(condicoes.toArray(new Condicao[condicoes.size()]));
	}

	public USelect getSelectPorIDEstado(Long idEstado) {

		//@formatter:off
		Condicao condicao = null;
		// A null idEstado leaves condicao null, so the select lists the codes of every state.
		if (idEstado != null) {
			condicao = new Condicao(PedidoEnvioMagentoEcommerce.IiIIiiiiiiIiiI(""), Operador.IGUAL, idEstado);
		}

		// Rows come out ordered by codigo, with the id and code as aliased columns plus the state
		// reference.
		return new USelect(getTabela(), new Ordem("codigo"), condicao, 
				new ColunaSQL("", ""), 
				new ColunaSQL("codigo", "codigo"),
				new Referencia(TcDadosTomador1.IiIIiiiiiiIiiI(""),PedidoEnvioMagentoEcommerce.IiIIiiiiiiIiiI("")));
		//@formatter:on
	}

	public List<ReceitaIcms> buscarListPorEstadoWeb(Long idEstado) {
		return buscarLista(new Condicao(TcDadosTomador1.IiIIiiiiiiIiiI(""), Operador.IGUAL, idEstado));
	}

}
