/*
 * Lists and deletes NegociacaoFinanceiroDestino rows, each filtered by a single id equality
 * through AbstractDAO.
 */
package br.telnerio.commons.domain.dao;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v1_0.TcItemServico;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.domain.pojo.financeiro.NegociacaoFinanceiroDestino;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.pedido.pagamento.PointOfInteraction;

import java.util.List;

public class NegociacaoFinanceiroDestinoCommonDAO extends AbstractDAO<NegociacaoFinanceiroDestino>{

	public List<NegociacaoFinanceiroDestino> buscarDocumentosDestinoPorNegociacao(Long id){
		// Lists the rows whose condition column equals id.
		return this.buscarLista(new Condicao(PointOfInteraction.IiIIiiiiiiIiiI(""), Operador.IGUAL, id));
	}
	
	public void excluirDocumentosDestinoPorNegociacao(Sessao sessao, Long id) {
		// The delete filters on a column taken from a different class than the one the lookup
		// above uses, and it runs inside the caller's session.
		this.excluir(sessao, new Condicao(TcItemServico.IiIIiiiiiiIiiI(""), Operador.IGUAL, id));
		
	}
}
