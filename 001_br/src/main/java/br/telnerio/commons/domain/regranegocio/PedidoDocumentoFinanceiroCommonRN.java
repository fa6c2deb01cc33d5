/*
 * Business rules for the financial documents attached to an order. Lookups and deletion by order
 * id go straight to the DAO. gravarDocumentos uses an operation code to decide whether to clear
 * the order's stored documents, insert the given ones, or both. Each inserted document is first
 * given the order id and then goes through incluir, and validarObjeto there rejects a missing or
 * zero value.
 */
package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.dao.PedidoDocumentoFinanceiroCommonDAO;
import br.telnerio.commons.domain.pojo.PedidoDocumentoFinanceiro;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.hub2b.pedido.PedidoEntregaCommerceHub2bEcommerce;
import br.telnerio.commons.modulo.financeiro.relatorio.fechamento.model.FinalizadorMap;

import java.util.List;

public class PedidoDocumentoFinanceiroCommonRN extends AbstractDocumentoFinanceiroCommonRN<PedidoDocumentoFinanceiro, PedidoDocumentoFinanceiroCommonDAO> {

	public PedidoDocumentoFinanceiroCommonRN() {
		this(new PedidoDocumentoFinanceiroCommonDAO());
	}

	public PedidoDocumentoFinanceiroCommonRN(PedidoDocumentoFinanceiroCommonDAO dao) {
		super(dao);
	}

	/**
	 * Fetches the instance registered in PoolRegraNegocio under this class instead of calling a
	 * constructor.
	 */
	public static PedidoDocumentoFinanceiroCommonRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(PedidoDocumentoFinanceiroCommonRN.class);
	}

	public void excluirPorIdPedido(Sessao sessao, Long idPedido) {
		getDao().excluirPorIdPedido(sessao, idPedido);
	}

	public List<PedidoDocumentoFinanceiro> buscarListaPorIdPedido(Long idPedido) {
		return getDao().buscarListaPorIdPedido(idPedido);
	}

	public List<PedidoDocumentoFinanceiro> buscarListaPorIdPedidoOrderTipoPagamentoPOS(Long idPedido) {
		return getDao().buscarListaPorIdPedidoOrderTipoPagamentoPOS(idPedido);
	}

	/**
	 * Operation 1 deletes and then reinserts, so the order ends with only the given documents.
	 * Operation 2 only deletes, and 0 and 7 only append. Any other code does nothing. Example:
	 * operacao 1 with three documents first clears the order's old rows, then inserts those three.
	 * For 0, 1 and 7 the list is iterated, so it must not be null; for 2 it is ignored.
	 */
	public void gravarDocumentos(Sessao sessao, List<PedidoDocumentoFinanceiro> documentos, Long idPedido, int operacao) throws UnicoMensagemUsuarioException {
		// Operações 1 e 2 removem os documentos já gravados do pedido
		if (operacao == 2 || operacao == 1) {
			excluirPorIdPedido(sessao, idPedido);
		}
		// Operações 0, 1 e 7 gravam os documentos informados
		if (operacao == 0 || operacao == 1 || operacao == 7) {
			for (PedidoDocumentoFinanceiro documentoFinanceiro : documentos) {
				documentoFinanceiro.setIdPedido(idPedido);
				incluir(documentoFinanceiro, sessao);
			}
		}
	}

	@Override
	public void validarObjeto(int operacao, PedidoDocumentoFinanceiro objeto, Sessao sessao) throws UnicoMensagemUsuarioException {
		// O valor não pode vir vazio ou igual a zero
		if (Util.bigDecimalNullOrZero(objeto.getValor())) {
			throw new UnicoMensagemUsuarioException(FinalizadorMap.IiIIiiiiiiIiiI(""), PedidoEntregaCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""));
		}
	}

}
