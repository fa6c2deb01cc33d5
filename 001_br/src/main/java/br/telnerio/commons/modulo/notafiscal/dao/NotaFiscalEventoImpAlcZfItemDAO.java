/*
 * Reads and deletes NotaFiscalEventoImpAlcZfItem rows through AbstractDAO, each time matching one
 * column against the id of a nota fiscal event with Operador.IGUAL. Each method gets its column
 * name from its own static call. The lookup needs no session, while the delete runs through the
 * Sessao the caller passes.
 */
package br.telnerio.commons.modulo.notafiscal.dao;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.impostos.ImpostoIcmsNFE;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.domain.dao.AbstractDAO;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscalEventoImpAlcZfItem;
import br.telnerio.commons.modulo.financeiro.relatorio.OperacaoFitaCaixa;

import java.util.List;

public class NotaFiscalEventoImpAlcZfItemDAO extends AbstractDAO<NotaFiscalEventoImpAlcZfItem> {

	public List<NotaFiscalEventoImpAlcZfItem> buscarListaPorIdNotaFiscalEvento(Long idNotaFiscalEvento) {
		return this.buscarLista(new Condicao(OperacaoFitaCaixa.IiIIiiiiiiIiiI(""), Operador.IGUAL, idNotaFiscalEvento));
	}

	public void excluirPorIdNotaFiscalEvento(Sessao sessao, Long idNotaFiscalEvento) {
		this.excluir(sessao, new Condicao(ImpostoIcmsNFE.IiIIiiiiiiIiiI(""), Operador.IGUAL, idNotaFiscalEvento));
	}

}
