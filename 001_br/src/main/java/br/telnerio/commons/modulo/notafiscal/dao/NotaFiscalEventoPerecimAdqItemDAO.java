/*
 * Fetches and deletes the NotaFiscalEventoPerecimAdqItem rows that match one nota fiscal event, on
 * top of AbstractDAO. Each method builds one Condicao comparing a column to idNotaFiscalEvento
 * with Operador.IGUAL. It hands that condition to buscarLista or to excluir, and deletion also
 * takes the Sessao it runs under.
 */
package br.telnerio.commons.modulo.notafiscal.dao;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v1_0.EnviarLoteRpsEnvio1;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.domain.dao.AbstractDAO;
import br.telnerio.commons.domain.pojo.Turno;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscalEventoPerecimAdqItem;

import java.util.List;

public class NotaFiscalEventoPerecimAdqItemDAO extends AbstractDAO<NotaFiscalEventoPerecimAdqItem> {

	public List<NotaFiscalEventoPerecimAdqItem> buscarListaPorIdNotaFiscalEvento(Long idNotaFiscalEvento) {
		return this.buscarLista(new Condicao(EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""), Operador.IGUAL, idNotaFiscalEvento));
	}

	public void excluirPorIdNotaFiscalEvento(Sessao sessao, Long idNotaFiscalEvento) {
		this.excluir(sessao, new Condicao(Turno.IiIIiiiiiiIiiI(""), Operador.IGUAL, idNotaFiscalEvento));
	}

}
