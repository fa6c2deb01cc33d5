package br.telnerio.commons.modulo.documentoauxiliarfaturamento.regranegocio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.domain.pojo.DavItemBaixa;
import br.telnerio.commons.domain.pojo.HistoricoBaixaPedido;
import br.telnerio.commons.domain.pojo.PedidoItem;
import br.telnerio.commons.domain.pojo.enuns.TipoMovimento;
import br.telnerio.commons.domain.pojo.enuns.TipoNotaFiscal;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscal;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscalItem;
import br.telnerio.commons.domain.regranegocio.DavItemBaixaCommonRN;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.modulo.documentoauxiliarfaturamento.dao.DavItemBaixaDAO;
import br.telnerio.commons.modulo.notafiscal.regranegocio.NotaFiscalItemRN;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class DavItemBaixaRN extends DavItemBaixaCommonRN {
    
    public DavItemBaixaRN() {
        super(new DavItemBaixaDAO());
    }

    /**
     * retorna instância da regra de negócio
     */
    public static DavItemBaixaRN getInstance() {
        return PoolRegraNegocio.getInstance().getRegraNegocio(DavItemBaixaRN.class);
    }

	@Override
	protected DavItemBaixaDAO getDao() {
		return (DavItemBaixaDAO) super.getDao();
	}
    
    /**
     * Busca as movimentações de baixa de um item de pedido pelo tipo de movimento.
     * 
     * @param tipoMovimento Tipo de movimento das baixas.
     * @param idItemPedido ID do item do pedido.
     * @return Lista de baixas encontradas.
     */
    public List<DavItemBaixa> buscaMovimentacoesPorItemPedido(TipoMovimento tipoMovimento, Long idItemPedido) {
        return getDao().buscaMovimentacoesPorItemPedido(tipoMovimento, idItemPedido);
    }
	
	/**
	 * Insere registro de baixa de pedido referente ao cancelamento de uma
	 * nota fiscal.
	 * 
	 * @param notaFiscalItem Item da nota fiscal cancelada.
	 * @param tipoNotaFiscal Tipo da nota fiscal cancelada.
	 * @param sessao Sessão do usuário atual.
	 * 
	 * @throws UnicoMensagemUsuarioException Se houver erro durante execução.
	 */
    protected void gravaBaixaCancelamentoNota(Sessao sessao, NotaFiscalItem notaFiscalItem, TipoNotaFiscal tipoNotaFiscal) throws UnicoMensagemUsuarioException {
		DavItemBaixa davItemBaixa = new DavItemBaixa();
		PedidoItem item;

		if ((item = PedidoItemRN.getInstance().buscarPorId(notaFiscalItem.getIdDavItem())) != null) {
			if (item.getQuantidade().compareTo(item.getSaldoItem()) <= 0) {
				return;
			}
		}

		if (tipoNotaFiscal.equals(TipoNotaFiscal.SAIDA)) {
			davItemBaixa.setTipoMovimento(TipoMovimento.ENTRADA);
			davItemBaixa.setHistoricoBaixaPedido(HistoricoBaixaPedido.CANCELAMENTO_NOTA_SAIDA);
		} else {
			davItemBaixa.setTipoMovimento(TipoMovimento.SAIDA);
			davItemBaixa.setHistoricoBaixaPedido(HistoricoBaixaPedido.CANCELAMENTO_NOTA_ENTRADA);
		}

		davItemBaixa.setQuantidade(notaFiscalItem.getQuantidade());
		davItemBaixa.setIdDavItem(notaFiscalItem.getIdDavItem());
		davItemBaixa.setIdNotaFiscalItem(notaFiscalItem.getId());

		gravar(0, davItemBaixa, sessao);
	}
    
    /**
	 * Insere registro de baixa de pedido realativo ao cancelamento total de um pedido.
	 * 
	 * @param sessao
	 *            Sessão do usuário atual.
	 * 
	 * @param pedidoItem
	 *            Item do pedido cancelado.
	 * 
	 * @throws UnicoMensagemUsuarioException
	 *             Se houver erro durante execução.
	 */
    public void gravaBaixaParaCancelamentoPedido(Sessao sessao, PedidoItem pedidoItem) throws UnicoMensagemUsuarioException {
    	BigDecimal valorSaldo;
    	
    	valorSaldo = DavItemBaixaRN.getInstance().buscaSaldoPorItemPedido(pedidoItem);
		if (valorSaldo.compareTo(BigDecimal.ZERO) > 0) {
    		DavItemBaixa davItemBaixa = new DavItemBaixa();

    		davItemBaixa.setQuantidade(valorSaldo);
    		davItemBaixa.setHistoricoBaixaPedido(HistoricoBaixaPedido.CANCELAMENTO_PEDIDO);
    		davItemBaixa.setIdDavItem(pedidoItem.getId());
    		davItemBaixa.setTipoMovimento(TipoMovimento.SAIDA);

    		gravar(0, davItemBaixa, sessao);
    	}
    }

	/**
	 * Insere registro de baixa de pedido referente a cancelamento de nota
	 * cancelada.
	 * 
	 * @param sessao
	 *            Sessão do usuário atual.
	 * @param notaFiscal
	 *            Nota fiscal cancelada.
	 * 
	 * @throws UnicoMensagemUsuarioException
	 *             Se houver erro durante execução.
	 */
	public void cancelaBaixaPedido(Sessao sessao, NotaFiscal notaFiscal) throws UnicoMensagemUsuarioException {
		List<NotaFiscalItem> listaNotaFiscalItem;

		List<Long> listaIdDav = new ArrayList<>();

		listaNotaFiscalItem = NotaFiscalItemRN.getInstance().buscarListaByIdNotaFiscal(notaFiscal.getId());

		if (listaNotaFiscalItem != null) {
			for (NotaFiscalItem notaFiscalItem : listaNotaFiscalItem) {

				if (notaFiscalItem.getIdDavItem() != null && notaFiscalItem.getIdDavItem().longValue() != 0) {
					gravaBaixaCancelamentoNota(sessao, notaFiscalItem, notaFiscal.getTipoDocumento());
					listaIdDav.add(notaFiscalItem.getIdDavItem());
				}
			}
		}

		if (listaIdDav.size() > 0) {
			var ids = agrupaItensPorDav(listaIdDav);

			atualizaStatusDav(sessao, ids);
		}
	}

	/**
	 * Exclui baixas referentes a cancelamento de um item de um pedido.
	 * 
	 * @param sessao
	 * 			Sessão do usuário atual.
	 * @param idDavItem
	 * 			ID do item do pedido.
	 */
	public void excluirBaixasDeCancelamentoPedidoPorItem(Sessao sessao, Long idDavItem) {
		getDao().excluirBaixasDeCancelamentoPedidoPorItem(sessao, idDavItem);
	}
    
}
