/*
 * Lists every record whose filial-id column, named through a helper, equals the given id, using
 * the inherited buscarLista with one equality condition.
 */
package br.telnerio.commons.modulo.fiscal.dao;

import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.domain.dao.AbstractDAO;
import br.telnerio.commons.domain.pojo.fiscal.FilialClassificacaoTributaria;

import java.util.List;

import evlarix.integracao.ifood.jsonv2.CatalogItem;

public class FilialClassificacaoTributariaDAO extends AbstractDAO<FilialClassificacaoTributaria> {

	public List<FilialClassificacaoTributaria> buscarPorIdFilial(Long id) {

		return buscarLista(new Condicao(CatalogItem.IiIIiiiiiiIiiI(""), Operador.IGUAL, id));
	}
}
