/*
 * Business rules for purchase-order item movements ("baixas"): registering one, summing quantities
 * and per-variation quantities for order items, deleting those linked to an invoice item, and
 * listing them with invoice and user data filled in. Queries go to the DAO given to the
 * constructor. The listing first completes missing date, observation and user from the linked
 * invoice, then resolves the user name, so a user id taken from the invoice also gets a name. A
 * shared instance comes from the business-rule pool.
 */
package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.dao.PedidoCompraItemBaixaCommonDAO;
import br.telnerio.commons.domain.pojo.Usuario;
import br.telnerio.commons.domain.pojo.compras.PedidoCompraItemBaixa;
import br.telnerio.commons.domain.pojo.enuns.TipoMovimento;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscal;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscalItem;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.produto.promocao.PromocaoProdutoItemMercadoLivreRetorno;
import br.telnerio.commons.modulo.cadastros.regranegocio.UsuarioRN;
import br.telnerio.commons.modulo.notafiscal.regranegocio.NotaFiscalItemRN;
import br.telnerio.commons.modulo.notafiscal.regranegocio.NotaFiscalRN;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class PedidoCompraItemBaixaCommonRN extends AbstractRegraNegocio<PedidoCompraItemBaixa, PedidoCompraItemBaixaCommonDAO> {
	
	/**
	 * Builds its own DAO; the other constructor lets callers supply one.
	 */
	public PedidoCompraItemBaixaCommonRN() {
		super(new PedidoCompraItemBaixaCommonDAO());
	}

	public PedidoCompraItemBaixaCommonRN(final PedidoCompraItemBaixaCommonDAO dao) {
		super(dao);
	}
	
	/**
	 * Returns the DAO's list, possibly null or empty, with each movement changed in place before
	 * it is returned.
	 */
	public List<PedidoCompraItemBaixa> buscaMovimentacoesPorItemPedido(final TipoMovimento tipoMovimento, final Long idPedidoCompraItem) {
		
		final List<PedidoCompraItemBaixa> movimentacoes = getDao().buscaMovimentacoesPorItemPedido(tipoMovimento, idPedidoCompraItem);
		if (!Util.listNullOrEmpty(movimentacoes)) {
			
			for (final PedidoCompraItemBaixa movimentacao : movimentacoes) {
				
				// Only movements with no date but a linked invoice item are completed from the
				// invoice; dated movements keep their own values.
				if (movimentacao.getDataBaixa() == null && !Util.longNullOuZero(movimentacao.getIdNotaFiscalItem())) {
					
					final NotaFiscalItem notaFiscalItem = NotaFiscalItemRN.getInstance().buscarPorId(movimentacao.getIdNotaFiscalItem());
					if (notaFiscalItem != null && !Util.longNullOuZero(notaFiscalItem.getIdnotafiscal())) {
						
						final NotaFiscal notaFiscal = NotaFiscalRN.getInstance().buscarPorId(notaFiscalItem.getIdnotafiscal());
						if (notaFiscal != null) {
							
							movimentacao.setDataBaixa(notaFiscal.getEntradaSaida());
							// The observation is filled only when blank, so text the user typed is
							// kept; the filled text is the helper's result followed by the invoice
							// number.
							if (Util.stringNullOrEmpty(movimentacao.getObservacao())) {
								movimentacao.setObservacao(PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI("") + notaFiscal.getNumeroNotaFiscal());
							}
							// With no user of its own, the movement is credited to the user who
							// entered the invoice.
							if (Util.longNullOuZero(movimentacao.getIdUsuario())) {
								movimentacao.setIdUsuario(notaFiscal.getIdUsuarioInclusao());
							}
						}
					}
				}
				if (!Util.longNullOuZero(movimentacao.getIdUsuario())) {
					
					final Usuario usuario = UsuarioRN.getInstance().buscarPorId(movimentacao.getIdUsuario());
					if (usuario != null) {				
						movimentacao.setNomeUsuario(usuario.getNome());
					}
				}
			}	
		}
		return movimentacoes;
	}
	
	/**
	 * The user comes from the session, not from a parameter, so the session must not be null; the
	 * inherited include may throw UnicoMensagemUsuarioException.
	 */
	public void incluirBaixa(final Sessao sessao, final LocalDate dataBaixa, final Long idPedidoCompraItem, final TipoMovimento tipoMovimento, final Long idNotaFiscalItem, final BigDecimal quantidade, final String variacoes, final String observacao) throws UnicoMensagemUsuarioException {
		
		PedidoCompraItemBaixa movimentacao = new PedidoCompraItemBaixa();
		movimentacao.setDataBaixa(dataBaixa);
		movimentacao.setIdPedidoCompraItem(idPedidoCompraItem);
		movimentacao.setTipoMovimento(tipoMovimento);
		movimentacao.setIdNotaFiscalItem(idNotaFiscalItem);
		movimentacao.setQuantidade(quantidade);
		movimentacao.setVariacoes(variacoes);
		movimentacao.setIdUsuario(sessao.getIdUsuario());
		movimentacao.setObservacao(observacao);
		incluir(movimentacao, sessao);
	}

	public BigDecimal buscaQuantidadePorItemPedido(final TipoMovimento tipo, final Long idPedidoCompraItem) {
		// Wraps the single id in a one-element list and reuses the list query.
		return buscaQuantidadePorItemPedido(tipo, Arrays.asList(idPedidoCompraItem));
	}

	public BigDecimal buscaQuantidadePorItemPedido(TipoMovimento tipo, List<Long> idsPedidoCompraItem) {
		return getDao().buscaQuantidadePorItemPedido(tipo, idsPedidoCompraItem);
	}
	
	public Map<Long, Map<Integer, BigDecimal>> buscarVariacoesPorItemPedido(final TipoMovimento tipoMovimento, final List<Long> idsPedidoCompraItem) {
		return getDao().buscarVariacoesPorItemPedido(tipoMovimento, idsPedidoCompraItem);
	}
	
	public Map<Integer, BigDecimal> buscarVariacoesPorItemPedido(final TipoMovimento tipoMovimento, final Long idPedidoCompraItem) {
		// With no entry for the id, the result is the immutable map {0=0}. For example, item 15
		// with no movements yields key 0 mapped to zero, and callers cannot add to it.
		return (Map<Integer, BigDecimal>) buscarVariacoesPorItemPedido(tipoMovimento, Arrays.asList(idPedidoCompraItem)).getOrDefault(
			idPedidoCompraItem, 
			Collections.singletonMap(0, BigDecimal.ZERO)
		);	
	}

	public void excluiBaixaPorIdNotaFiscalItem(Sessao sessao, Long idNotaFiscalItem) {
		
		// Removes every movement tied to that invoice item, with the session passed through to the
		// DAO.
		getDao().excluiBaixaPorIdNotaFiscalItem(sessao, idNotaFiscalItem);
	}
	
	public static PedidoCompraItemBaixaCommonRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(PedidoCompraItemBaixaCommonRN.class);
	}
}
