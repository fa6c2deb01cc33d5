package br.telnerio.commons.domain.dao;

import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.domain.pojo.Consignacao;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscalItemComissao;

import java.util.List;

import evlarix.integracao.ifood.jsonv2.order.AdditionalFee;

/**
 * DAO da classe NotaFiscalItemComissao
 *
 */
public class NotaFiscalItemComissaoCommonDAO extends AbstractDAO<NotaFiscalItemComissao> {

	/**
	 * Busca a comissão de um item da nota fiscal
	 * 
	 * @param idNotaFiscalItem
	 * @return
	 */
	public List<NotaFiscalItemComissao> buscarListaPorIdNotaFiscalItem(Long... idNotaFiscalItem) {
		return super.buscarLista(new Condicao(Consignacao.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM,
				idNotaFiscalItem));
	}
	
	/**
	 * Exclui Comissao
	 * @param sessao
	 * @param idNotaFiscalItem
	 */
	public void excluirByIdNotaFiscalItem(Sessao sessao, Long idNotaFiscalItem) {
		super.excluir(sessao, new Condicao(AdditionalFee.IiIIiiiiiiIiiI(""), Operador.IGUAL, idNotaFiscalItem));
	}

}
