/*
 * Data-access object for FilaPedidoGoWeb records with no getTabela override, so the table comes
 * from AbstractDAO. buscarPorUuid returns one entry by uuid, and buscarPendentes lists entries for
 * a filial that also match the id of StatusFilaPedidoGoWeb.PENDENTE.
 */
package br.telnerio.commons.modulo.uniplusgo.dao;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.infisc.xstream.InutilizarInfisc;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.domain.dao.AbstractDAO;
import br.telnerio.commons.domain.pojo.uniplusgo.FilaPedidoGoWeb;
import br.telnerio.commons.domain.pojo.uniplusgo.enuns.StatusFilaPedidoGoWeb;
import br.telnerio.commons.modulo.r2d2rest.conversor.ConversorRecebimento;

import java.util.List;

public class FilaPedidoGoWebDAO extends AbstractDAO<FilaPedidoGoWeb> {
	
	public FilaPedidoGoWeb buscarPorUuid(final String uuid) {
		return buscarPor(new Condicao(InutilizarInfisc.IiIIiiiiiiIiiI("țȫɍا"), Operador.IGUAL, uuid));
	}
	
	public List<FilaPedidoGoWeb> buscarPendentes(final Long idFilial) {
		// The enum id is converted with intValue so that the condition compares an int. The Ordem
		// argument sets the order of the list, and the two conditions go together to the base
		// buscarLista.
		return buscarLista(new Ordem(""), new Condicao(ConversorRecebimento.IiIIiiiiiiIiiI("ȗȆȸɸɋȇɋɇȎƸȮɘȦɄɯȍ"), Operador.IGUAL, idFilial), new Condicao(InutilizarInfisc.IiIIiiiiiiIiiI("țȫɍا"), Operador.IGUAL, StatusFilaPedidoGoWeb.PENDENTE.getId().intValue()));
	}

}
