package br.telnerio.commons.domain.dao;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.infisc.xstream.InutilizarInfisc;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.issnet.xstream.v1_0.TcCompNfse1;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.domain.pojo.NotaFiscalItemComposicaoPreco;

import java.util.List;

public class NotaFiscalItemComposicaoPrecoDAO extends AbstractDAO<NotaFiscalItemComposicaoPreco> {

	/**
	 * Retorna a composicao de preço da NFe por idNotaFiscalItem
	 * 
	 * @param idNotaFiscalItem
	 * @return
	 */
	public List<NotaFiscalItemComposicaoPreco> buscarListaPorIdNotaFiscalItem(Long idNotaFiscalItem) {
		return super.buscarLista(new Condicao(InutilizarInfisc.IiIIiiiiiiIiiI(""), Operador.IGUAL, idNotaFiscalItem));
	}

	/**
	 * Retorna a composição de preço para a pauta de programa desse item da NF
	 * @param idNotaFiscalContaPagar Chave da conta a pagar dessa pauta
	 * @param idNotaFiscalItem Chave do item dessa nota
	 * @return composição trazida da base
	 */
	public NotaFiscalItemComposicaoPreco buscarPorIdNotaFiscalItemPauta(final Long idNotaFiscalContaPagar, Long idNotaFiscalItem) {
		return super.buscarPor(new Condicao(TcCompNfse1.IiIIiiiiiiIiiI(""), 
				Operador.IGUAL, idNotaFiscalContaPagar), 
				new Condicao(InutilizarInfisc.IiIIiiiiiiIiiI(""), Operador.IGUAL, idNotaFiscalItem));
	}
	
	/**
     * Exclui composição de preço
     * @param sessao Sessão
     * @param idNotaFiscalItem id do item da composição
     */
	public void excluirPorIdNotaFiscalItem(Sessao sessao, Long idNotaFiscalItem) {
		super.excluirLista(sessao, new Condicao(TcCompNfse1.IiIIiiiiiiIiiI(""), Operador.IGUAL, idNotaFiscalItem));
		
	}

}
