/*
 * Finds a single NotaFiscalAIDF through AbstractDAO.buscarPor by matching a note id and an RPS
 * number together.
 */
package br.telnerio.commons.domain.dao;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.smarapd.xstream.ServicoSmarapd;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscalAIDF;
import br.telnerio.commons.modulo.vendas.relatorio.PagamentoEletronicoNaoInformadoParam;

public class NotaFiscalAIDFDAO extends AbstractDAO<NotaFiscalAIDF>{

	
	public NotaFiscalAIDF buscaAidfPorRps(Long idNotaFiscal, String numeroRps) {
		// Both conditions are passed to buscarPor together, so a row must match the note id and
		// the RPS string.
		return buscarPor(new Condicao(PagamentoEletronicoNaoInformadoParam.IiIIiiiiiiIiiI(""), Operador.IGUAL, idNotaFiscal), 
				new Condicao(ServicoSmarapd.IiIIiiiiiiIiiI(""), Operador.IGUAL, numeroRps));
	}
}
