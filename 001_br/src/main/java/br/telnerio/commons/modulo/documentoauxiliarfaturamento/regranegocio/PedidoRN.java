/*
 * Applies the business rules for billing orders (Pedido) on top of PedidoCommonRN, with PedidoDAO
 * behind it for the order-specific queries. It covers the whole order life cycle: turning a DAV
 * into an open order, validating saves, and checking a selection of orders before they are grouped
 * into an invoice. It also cancels, reopens and reverses orders when their invoice is undone, and
 * builds the grid used to pick orders for billing. Further duties are moving licenses, recomputing
 * the status from item write-offs, and recomputing the header totals. Other rule classes are
 * reached through their pooled getInstance singletons. The cancel and reverse paths clear the
 * shared validarObjetoAoGravar flag before calling alterar.
 */
package br.telnerio.commons.modulo.documentoauxiliarfaturamento.regranegocio;

import java.time.LocalDateTime;
import br.telnerio.commons.core.GridControler;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Modulo;
import br.telnerio.commons.core.licenca.ModuloManager;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sistema.UnicoSistema;
import br.telnerio.commons.core.sql.usql.Caso;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Escolha;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.OperadorLogico;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.Separador;
import br.telnerio.commons.core.util.BeanUtil;
import br.telnerio.commons.core.util.CacheSistema;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.GravarAuditoriaUsuario;
import br.telnerio.commons.core.util.MapResultSet;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.AbstractDavItem;
import br.telnerio.commons.domain.pojo.ConfiguracaoEcommerce;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.EventoFinanceiro;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.FinanceiroDado;
import br.telnerio.commons.domain.pojo.Operacao;
import br.telnerio.commons.domain.pojo.Pedido;
import br.telnerio.commons.domain.pojo.PedidoItem;
import br.telnerio.commons.domain.pojo.PedidoItemProcessamento;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.RastreabilidadeDocumento;
import br.telnerio.commons.domain.pojo.SaldoLicenca;
import br.telnerio.commons.domain.pojo.StatusExclusaoEventoFinanceiro;
import br.telnerio.commons.domain.pojo.b2c.TransacaoFinanceira;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.domain.pojo.enuns.StatusDAV;
import br.telnerio.commons.domain.pojo.enuns.StatusRegistroProducao;
import br.telnerio.commons.domain.pojo.enuns.TipoDocumentoDAV;
import br.telnerio.commons.domain.pojo.enuns.TipoIntegracaoEcommerce;
import br.telnerio.commons.domain.pojo.enuns.TipoMovimentacaoLicenca;
import br.telnerio.commons.domain.pojo.enuns.TipoRastreabilidadeDocumento;
import br.telnerio.commons.domain.pojo.enuns.TipoRegistroProduto;
import br.telnerio.commons.domain.pojo.enuns.TipoUsoLicenca;
import br.telnerio.commons.domain.pojo.enuns.TipoVenda;
import br.telnerio.commons.domain.pojo.enuns.TransacaoFinanceiraStatus;
import br.telnerio.commons.domain.pojo.enuns.expedicao.StatusConferencia;
import br.telnerio.commons.domain.pojo.enuns.notafiscal.TipoFaturamentoPedido;
import br.telnerio.commons.domain.pojo.producao.RegistroProducao;
import br.telnerio.commons.domain.pojo.pvdav.Dav;
import br.telnerio.commons.domain.pojo.pvdav.DavItem;
import br.telnerio.commons.domain.pojo.vendas.CargaItem;
import br.telnerio.commons.domain.regranegocio.AuditoriaRegistroCommonRN;
import br.telnerio.commons.domain.regranegocio.CargaDocumentoCommonRN;
import br.telnerio.commons.domain.regranegocio.DavItemCommonRN;
import br.telnerio.commons.domain.regranegocio.ConfiguracaoEcommerceCommonRN;
import br.telnerio.commons.domain.regranegocio.NotaFiscalOrigemCommonRN;
import br.telnerio.commons.domain.regranegocio.PedidoCommonRN;
import br.telnerio.commons.domain.regranegocio.PedidoItemCommonRN;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.domain.regranegocio.RegistroProducaoRN;
import br.telnerio.commons.domain.regranegocio.UnicoIntegracaoEcommerceRN;
import br.telnerio.commons.domain.regranegocio.b2c.TransacaoFinanceiraRN;
import br.telnerio.commons.domain.regranegocio.ecommerce.FinanceiroExcluidoEcommerceRN;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.geral.StatusPedidoEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.woocommerce.VariacaoAtributoEcommerceWooCommerce;
import br.telnerio.commons.modulo.documentoauxiliarfaturamento.dao.PedidoDAO;
import br.telnerio.commons.modulo.entidade.regranegocio.EntidadeRN;
import br.telnerio.commons.modulo.expedicao.regranegocio.CargaDocumentoRN;
import br.telnerio.commons.modulo.financeiro.regranegocio.EventoFinanceiroRN;
import br.telnerio.commons.modulo.financeiro.regranegocio.FinanceiroDadoRN;
import br.telnerio.commons.modulo.financeiro.relatorio.OperacaoFitaCaixa;
import br.telnerio.commons.modulo.telnerio.regranegocio.MovimentoLicencaRN;
import br.telnerio.commons.modulo.telnerio.regranegocio.SaldoLicencaRN;
import br.telnerio.commons.modulo.pdv.regranegocio.RequisicaoExternaRN;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoRN;
import br.telnerio.commons.modulo.pvdav.regranegocio.DavRN;
import br.telnerio.commons.modulo.vendas.regranegocio.CondicaoPagamentoRN;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.function.Function;
import java.util.stream.Collectors;

/**
 * Reached through getInstance, which returns the instance kept by PoolRegraNegocio, so any state
 * set on it, such as the save-validation flag, is seen by every caller that gets the same pooled
 * object.
 */
public class PedidoRN extends PedidoCommonRN {
	
	public PedidoRN() {
		// Passing a PedidoDAO here is what makes the cast in getDao hold; the other queries in
		// this class depend on that cast.
		super(new PedidoDAO());
	}

	/** Some of the orders is only partly billed. */
	public boolean isFaturadoParcial(List<Pedido> pedidos) {
		// A null or empty list gives false. Only the PARCIAL status counts, so an order with a
		// null status is not treated as partly billed.
		return pedidos != null && pedidos.stream().anyMatch(p -> StatusDAV.PARCIAL.equals(p.getStatus()));
	}

	/** Sets the status of the order, stamping the billing time when given. */
	public void alterarStatus(Sessao sessao, Long idPedido, StatusDAV status, LocalDateTime dataHoraFaturamento) throws UnicoMensagemUsuarioException {
		// An unknown id ends the method quietly, with no exception and nothing saved.
		Pedido pedido = buscarPorId(idPedido);
		if (pedido == null) {
			return;
		}
		pedido.setStatus(status);
		// A null time leaves any billing time already on the order as it was, so callers that only
		// change the status pass null.
		if (dataHoraFaturamento != null) {
			pedido.setDataHoraFaturamento(dataHoraFaturamento);
		}
		// Saving through alterar runs the usual update path, which includes validarObjeto unless
		// the caller has turned validation off.
		alterar(pedido, sessao);
	}

	/** Order by its number. */
	/**
	 * A DAV sold at the PDV for future or scheduled delivery becomes an open order tied to the sale operation, from
	 * which the delivery is invoiced later. Returns the id of the order.
	 */
	public Long importarDavEntregaFuturaProgramada(Sessao sessao, Dav dav, Operacao operacao) throws UnicoMensagemUsuarioException {
		if (dav == null) {
			// A null DAV returns null and nothing is written.
			return null;
		}
		// The items already loaded on the DAV are used when present; otherwise they are read from
		// the database by the DAV id.
		List<DavItem> itensDav = !Util.listNullOrEmpty(dav.getItens()) ? dav.getItens() : DavItemCommonRN.getInstance().buscarListaPorIdDav(dav.getId());
		Pedido pedido = new Pedido();
		// Copies the DAV header onto the new order. The id is cleared next so that incluir inserts
		// a new row instead of reusing the DAV id, and the item list is replaced so the copied DAV
		// items are not carried over.
		BeanUtil.copiarValores(dav, pedido, false, (BeanUtil.IConfigurarCopia) null);
		pedido.setId(null);
		pedido.setItens(new ArrayList<>());
		// The order gets a fresh unique code instead of the DAV code; each item below copies this
		// code.
		pedido.setCodigo(getCodigoUnicoLong(sessao));
		pedido.setStatus(StatusDAV.ABERTO);
		// operacao is dereferenced without a check, so callers must pass a non-null operation.
		pedido.setIdOperacao(operacao.getId());
		// A PROGRAMADA sale keeps its type. Any other type, null included, becomes ENTREGA_FUTURA.
		if (pedido.getTipoVenda() != TipoVenda.PROGRAMADA) {
			pedido.setTipoVenda(TipoVenda.ENTREGA_FUTURA);
		}
		// The header is inserted before the items because each item needs the new order id to link
		// to.
		Long idPedido = incluir(pedido, sessao);
		for (DavItem davItem : itensDav) {
			PedidoItem item = new PedidoItem();
			BeanUtil.copiarValores(davItem, item, false, (BeanUtil.IConfigurarCopia) null);
			item.setId(null);
			// Each copied item is pointed at the new order through iddav and given the order code,
			// replacing the DAV links copied from the source item.
			item.setIddav(idPedido);
			item.setCodigoDav(pedido.getCodigo());
			PedidoItemRN.getInstance().incluir(item, sessao);
			// The in-memory order ends up holding the saved items, but only the id is returned to
			// the caller.
			pedido.getItens().add(item);
		}
		return idPedido;
	}

	public Pedido buscarPorCodigoLong(Long codigo) {
		// A null code gives null without a query; for example, the code 4521 is looked up as the
		// text "4521".
		return codigo == null ? null : buscarPorCodigo(String.valueOf(codigo));
	}

	public static PedidoRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(PedidoRN.class);
	}

	@Override
	public PedidoDAO getDao() {
		// The cast is safe only because the constructor hands a PedidoDAO to the parent.
		return (PedidoDAO) super.getDao();
	}
	
	@Override
	public void validarObjeto(int tipoOperacao, Pedido objeto, Sessao sessao) throws UnicoMensagemUsuarioException {
		// The parent checks run first, so their exceptions come before the order-specific ones
		// below.
		super.validarObjeto(tipoOperacao, objeto, sessao);
		
		// These extra checks apply only when the operation code is 1 and the order is not being
		// saved as part of writing an invoice.
		if (tipoOperacao == 1 && !objeto.isGravandoNotaFiscal()) {
			validarFaturadoPorOutroUsuario(objeto);
			
			// With the expedition module active, an order already placed in a load cannot be
			// saved; the message carries the order code.
			if (ModuloManager.getInstance().isAtivo(Modulo.EXPEDICAO)) {
				CargaDocumentoRN carga = CargaDocumentoRN.getInstance();
				if (carga.verificaPedidoEmCarga(objeto.getId())) {
					throw new UnicoMensagemUsuarioException(OperacaoFitaCaixa.IiIIiiiiiiIiiI(""), new StringBuilder().insert(0, VariacaoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI("")).append(objeto.getCodigo()).append(OperacaoFitaCaixa.IiIIiiiiiiIiiI("")).toString());
				}
			}
		}
	}

	private void validarFaturadoPorOutroUsuario(Pedido objeto) throws UnicoMensagemUsuarioException {
		// Only orders whose current status allows changes, and which are not yet linked to an
		// invoice, are compared with the stored row.
		if (objeto.getStatus() != null && objeto.getStatus().isPodeAlterar()) {
			if (Util.longNullOuZero(objeto.getIdNotaFiscal())) {
				// Reads just the stored status column for this id and maps it to the enum, with
				// null when no constant matches.
				StatusDAV status = EnumUtils.getPorId(StatusDAV.class, buscarValorPorID(objeto.getId(), VariacaoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI("")), null);
				// When the stored status is NOTAFISCAL_GERADA or PARCIAL, the copy being saved
				// must carry that same status. For example, stored PARCIAL with an in-memory
				// FECHADO throws, so billing recorded elsewhere is not overwritten.
				if (StatusDAV.NOTAFISCAL_GERADA.equals(status) || StatusDAV.PARCIAL.equals(status)) {
					if (status.equals(objeto.getStatus())) {
						return;
					}
					throw new UnicoMensagemUsuarioException(OperacaoFitaCaixa.IiIIiiiiiiIiiI(""), new StringBuilder().insert(0, VariacaoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI("")).append(objeto.getCodigo()).append(OperacaoFitaCaixa.IiIIiiiiiiIiiI("")).toString());
				}
			}
		}
	}

	public void estornarPedidoNotaFiscalGerada(Sessao sessao, Long idNotaFiscal) throws UnicoMensagemUsuarioException {
		PedidoRN pedido = this;
		// Every order linked to the invoice is reset, so one invoice that covered several orders
		// reopens all of them.
		List<Pedido> pedidos = pedido.getDao().buscarListaPorIdNotaFiscal(idNotaFiscal);
		if (pedidos != null) {
			for (Pedido pedidoSincrono : pedidos) {
				if (pedidoSincrono != null) {
					// Turns off save validation on the pooled instance; otherwise the stale-status
					// check would reject these orders, whose stored status is still invoiced.
					getInstance().setValidarObjetoAoGravar(false);
					// An order tied to a financial transaction goes back to
					// AGUARDANDO_FATURAMENTO, and one without a transaction goes back to FECHADO.
					final boolean nao_gerado = !Util.longNullOuZero(pedidoSincrono.getIdTransacaoFinanceira());
					if (nao_gerado) {
						pedidoSincrono.setStatus(StatusDAV.AGUARDANDO_FATURAMENTO);
					} else {
						pedidoSincrono.setStatus(StatusDAV.FECHADO);
					}
					// Clearing the billing time and the invoice id detaches the order from the
					// undone invoice, so it shows up again as billable.
					pedidoSincrono.setDataHoraFaturamento(null);
					pedidoSincrono.setIdNotaFiscal(null);
					pedido.alterar(pedidoSincrono, sessao);
					// The external write-off is reversed only after the order has been saved with
					// its new status.
					RequisicaoExternaRN.getInstance().estornarBaixa(sessao, pedidoSincrono);
				}
			}
		}
	}

	public List<Pedido> buscarListaPorIdNotaFiscal(Long idNotaFiscal) {
		return this.getDao().buscarListaPorIdNotaFiscal(idNotaFiscal);
	}

	public void cancelarPedidoFaturamento(Sessao sessao, Long id) throws UnicoMensagemUsuarioException {
		PedidoRN pedido = this;
		Pedido pedidoFatura = pedido.buscarPorId(id);
		// The copy is taken before cancelling so the audit gets the state from before and after
		// the cancellation.
		Pedido pedidoPreClonado = (Pedido) pedidoFatura.clonar();
		pedido.cancelarPedidoFaturamento(sessao, pedidoFatura);
		pedido.gravaAuditoria(sessao, VariacaoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), 1, pedidoPreClonado, pedidoFatura);
	}

	public void cancelarPedidoFaturamento(Sessao sessao, Pedido pedido) throws UnicoMensagemUsuarioException {
		PedidoRN pedidoFaturamento = this;
		if (pedido != null) {
			// An order that sits in any load cannot be cancelled; the message lists every load
			// code found, joined by a separator.
			List<String> cargas = CargaDocumentoRN.getInstance().buscarListaCodigoCarga(Collections.singletonList(pedido.getId()));
			if (!Util.listNullOrEmpty(cargas)) {
				throw new UnicoMensagemUsuarioException(OperacaoFitaCaixa.IiIIiiiiiiIiiI(""), new StringBuilder().insert(0, VariacaoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI("")).append(String.join(OperacaoFitaCaixa.IiIIiiiiiiIiiI(""), cargas)).append(VariacaoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI("")).toString());
			}
			// A cancellation write-off is recorded for each item before the status changes, so the
			// open balances are closed off item by item.
			List<PedidoItem> lista = PedidoItemRN.getInstance().buscarListaPorIdFaturamento(pedido.getId());
			// Validation is turned off so the CANCELADO save is not rejected by the status checks
			// in validarObjeto.
			pedidoFaturamento.setValidarObjetoAoGravar(false);
			if (lista != null) {
				for (PedidoItem item : lista) {
					DavItemBaixaRN.getInstance().gravaBaixaParaCancelamentoPedido(sessao, item);
				}
			}
			pedido.setStatus(StatusDAV.CANCELADO);
			pedido.setDataCancelamento(DataHoraFactory.getData());
			pedido.setIdUsuarioCancelamento(sessao.getIdUsuario());
			// Keeps the transaction id before it is cleared from the order, because the
			// transaction is reversed only after the order has been saved.
			final Long idTransacaoFinanceira = pedido.getIdTransacaoFinanceira();
			pedido.setIdTransacaoFinanceira(null);
			// Orders from a shopping cart go straight to the e-commerce CANCELADO status and
			// description. An order already marked CANCELAMENTO_PENDENTE moves to CANCELADO. Any
			// other order becomes CANCELAMENTO_PENDENTE unless it is already CANCELADO. Each
			// branch saves the order exactly once.
			if (!Util.longNullOuZero(pedido.getIdCarrinhoCompras())) {
				pedido.setIdStatusPedidoEcommerce(StatusPedidoEcommerce.CANCELADO);
				pedido.setStatusECommerce(StatusPedidoEcommerce.CANCELADO.getDescricao());
				pedidoFaturamento.alterar(pedido, sessao);
			} else if (StatusPedidoEcommerce.CANCELAMENTO_PENDENTE.equals(pedido.getIdStatusPedidoEcommerce())) {
				pedido.setIdStatusPedidoEcommerce(StatusPedidoEcommerce.CANCELADO);
				pedidoFaturamento.alterar(pedido, sessao);
			} else {
				if (!StatusPedidoEcommerce.CANCELADO.equals(pedido.getIdStatusPedidoEcommerce())) {
					pedido.setIdStatusPedidoEcommerce(StatusPedidoEcommerce.CANCELAMENTO_PENDENTE);
				}
				pedidoFaturamento.alterar(pedido, sessao);
			}
			
			// Handling of the transaction starts only after the order is saved as cancelled, using
			// the id kept above.
			if (!Util.longNullOuZero(idTransacaoFinanceira)) {
				TransacaoFinanceira transacaoFinanceira = TransacaoFinanceiraRN.getInstance().buscarPorId(idTransacaoFinanceira);
				if (transacaoFinanceira != null) {
					// For an intermediary transaction the refund must already be recorded; if not,
					// cancelling stops with an exception.
					if (TransacaoFinanceiraRN.getInstance().isIntermediadorShop(transacaoFinanceira)) {
						if (!TransacaoFinanceiraStatus.isEstornado(transacaoFinanceira.getStatus())) {
							throw new UnicoMensagemUsuarioException(VariacaoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), OperacaoFitaCaixa.IiIIiiiiiiIiiI(""));
						}
					} else {
						// A transaction with its own finance skips the financial reversal, but it
						// is still marked ESTORNADO below.
						if (!transacaoFinanceira.isFinanceiroProprio()) {
							// The financial record is found by the transaction id together with
							// origin type 32, and it must allow deletion before anything is
							// reversed.
							FinanceiroDado fd = FinanceiroDadoRN.getInstance().buscarPorIdOrigemTipoOrirem(transacaoFinanceira.getId(), 32);
							StatusExclusaoEventoFinanceiro verificaSePodeExcluir = FinanceiroDadoRN.getInstance().verificaSePodeExcluir(sessao, fd, true);
							// Any message from the deletion check stops the cancellation. ERRO
							// adds the check's own text to the order-code message, while ALERTA
							// and INFORMACAO show only the order-code message.
							if (!Util.stringNullOrEmpty(verificaSePodeExcluir.getMensagem())) {
								final String msg = new StringBuilder().insert(0, OperacaoFitaCaixa.IiIIiiiiiiIiiI("")).append(pedido.getCodigo()).toString();
								switch (verificaSePodeExcluir.getTipoMensagem()) {
									case ERRO:
										throw new UnicoMensagemUsuarioException(VariacaoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), new StringBuilder().insert(0, msg).append(OperacaoFitaCaixa.IiIIiiiiiiIiiI("")).append(verificaSePodeExcluir.getMensagem()).toString()); 
									case ALERTA:
									case INFORMACAO:
										throw new UnicoMensagemUsuarioException(VariacaoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), new StringBuilder().insert(0, msg).append(OperacaoFitaCaixa.IiIIiiiiiiIiiI("")).toString());
								}
							}
							// The order of these steps is fixed: the financial event document is
							// reversed, then the transaction's finance is cancelled for the
							// customer, then the deleted-finance record for the e-commerce order
							// is marked as sent.
							EventoFinanceiro eventoFinanceiro = EventoFinanceiroRN.getInstance().buscarPorId(fd.getEvento());
							EventoFinanceiroRN.getInstance().estornaDocumento(eventoFinanceiro, sessao);
							FinanceiroDadoRN.getInstance().cancelaFinanceiroTransacaoFinanceira(sessao, transacaoFinanceira, pedido.getIdCliente());
							FinanceiroExcluidoEcommerceRN.getInstance().marcarFinanceiroExcluidoEcommerceComoEnviado(sessao, pedido.getCodigoECommerce(), pedido.getIdConfiguracaoEcommerce());
						}
						// The transaction is marked reversed and unlinked from its registration
						// event, so it is not treated as active again.
						transacaoFinanceira.setStatus(TransacaoFinanceiraStatus.ESTORNADO);
						transacaoFinanceira.setIdEventoFinanceiroCadastro(null);
						TransacaoFinanceiraRN.getInstance().alterar(transacaoFinanceira, sessao);
					}
				}
			}

		}
	}

	public void reAbrirPedidoCancelado(Sessao sessao, Long id) throws UnicoMensagemUsuarioException {
		PedidoRN pedidoFaturamento = this;
		// A null or zero id is rejected before any lookup, and so is an id with no order.
		if (id == null || id.equals(Long.valueOf(0))) {
			throw new UnicoMensagemUsuarioException(VariacaoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), OperacaoFitaCaixa.IiIIiiiiiiIiiI(""));
		}
		Pedido pedido = pedidoFaturamento.buscarPorId(id);
		if (pedido == null) {
			throw new UnicoMensagemUsuarioException(VariacaoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), OperacaoFitaCaixa.IiIIiiiiiiIiiI(""));
		}
		// A null item list leaves the order and its write-offs untouched.
		List<PedidoItem> lista = PedidoItemRN.getInstance().buscarListaPorIdFaturamento(id);
		if (lista != null) {
			BigDecimal totalFaturado = BigDecimal.ZERO;
			for (PedidoItem item : lista) {
				// Sums what was already billed across all items, while removing each item's
				// cancellation write-offs so its balance opens again.
				totalFaturado = totalFaturado.add(item.getTotalFaturado());
				DavItemBaixaRN.getInstance().excluirBaixasDeCancelamentoPedidoPorItem(sessao, item.getId());
			}
			// Anything billed reopens the order as PARCIAL, and nothing billed reopens it as
			// FECHADO. For example, items billed 0 and 5 give a total of 5, so the status is
			// PARCIAL.
			if (totalFaturado.compareTo(BigDecimal.ZERO) > 0) {
				pedido.setStatus(StatusDAV.PARCIAL);
				pedidoFaturamento.alterar(pedido, sessao);
			} else {
				pedido.setStatus(StatusDAV.FECHADO);
				pedidoFaturamento.alterar(pedido, sessao);
			}
		}
	}

	public List<HashMap<String, Object>> buscarPedidosPorNotaFiscal(Long idNotaFiscal) {
		return this.getDao().buscarPedidosPorNotaFiscal(idNotaFiscal);
	}

	public Map<Long, List<Long>> buscarCodigosPedidosPorIdsNotaFiscal(List<Long> idsNotaFiscal) {
		return getDao().buscarCodigosPedidosPorIdsNotaFiscal(idsNotaFiscal);
	}

	/**
	 * Null or zero invoice ids and ids with no entry in the map are skipped. The order codes are
	 * then merged, duplicates removed and the result sorted ascending. For example, ids [3, null,
	 * 7] with map {3:[12,10], 7:[10]} give [10, 12].
	 */
	public List<Long> getCodigosPedidosNotasFiscais(List<Long> idsNotaFiscal, Map<Long, List<Long>> mapCodigosPedidos) {
		return idsNotaFiscal.stream()
				.filter(id -> !Util.longNullOuZero(id))
				.map(mapCodigosPedidos::get)
				.filter(Objects::nonNull)
				.flatMap(List::stream)
				.distinct()
				.sorted()
				.collect(Collectors.toList());
	}

	public String getDescricaoPedidos(List<Long> idsPedidos) {
		// An empty or null list gives an empty text instead of a prefix with no codes.
		if (Util.listNullOrEmpty(idsPedidos)) {
			return "";
		}
		// The prefix depends on whether there is one id or more; the ids follow in the order
		// given, joined by a separator.
		final boolean varios = idsPedidos.size() > 1;
		return new StringBuilder().append(varios ? VariacaoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI("") : OperacaoFitaCaixa.IiIIiiiiiiIiiI("")).append(idsPedidos.stream()
				.map(String::valueOf)
				.collect(Collectors.joining(VariacaoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI("")))).toString();
	}

	public GridControler getGridProcessarPedidos(Sessao sessao, Long idCliente, LocalDate dataInicio, LocalDate dataFim, LocalDate dataInicioFaturamento, LocalDate dataFimFaturamento, List<Long> pIdsPedidos, Long idTransacao, Long idCondicao, Long idOperacao, Integer idStatus) {
		PedidoRN pedido = this;
		List<ColunaSQL> colunas = new ArrayList<ColunaSQL>();
		// Each column has a width and a visibility flag; the width-0, hidden ones are carried for
		// internal use and not shown.
		colunas.add(new ColunaSQL("", "", 0, false));
		colunas.add(new ColunaSQL("", OperacaoFitaCaixa.IiIIiiiiiiIiiI(""), 40, true));
		colunas.add(new ColunaSQL("", VariacaoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), 40, true));
		colunas.add(new ColunaSQL(OperacaoFitaCaixa.IiIIiiiiiiIiiI(""), VariacaoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), 0, false));
		colunas.add(new ColunaSQL(OperacaoFitaCaixa.IiIIiiiiiiIiiI(""), VariacaoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), OperacaoFitaCaixa.IiIIiiiiiiIiiI(""), 200, true, new String[]{VariacaoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI("")}));
		colunas.add(new ColunaSQL(OperacaoFitaCaixa.IiIIiiiiiiIiiI(""), VariacaoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), "", 200, true, new String[]{OperacaoFitaCaixa.IiIIiiiiiiIiiI("")}));
		colunas.add(new ColunaSQL(VariacaoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), OperacaoFitaCaixa.IiIIiiiiiiIiiI(""), VariacaoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), 200, true, new String[]{OperacaoFitaCaixa.IiIIiiiiiiIiiI("")}));
		colunas.add(new ColunaSQL("", VariacaoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), 100, true));
		GridControler<Pedido> gridControler = new GridControler<Pedido>(sessao, pedido, colunas, new StringBuilder().insert(0, pedido.getTabela()).append(OperacaoFitaCaixa.IiIIiiiiiiIiiI("")).toString());
		// Paging is switched on or off per branch by property 183.
		boolean paginado = PropriedadeRN.getInstance().getPropriedadeBoolean(sessao.getFilial(), 183);
		gridControler.setPaginado(paginado);
		// Checkboxes let the user select several orders at once to bill together.
		gridControler.setUsarCheckbox(true);
		gridControler.addReferenciaDefault(new Referencia(VariacaoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI("")));
		gridControler.addReferenciaDefault(new Referencia(OperacaoFitaCaixa.IiIIiiiiiiIiiI("")));
		gridControler.addReferenciaDefault(new Referencia(VariacaoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI("")));
		gridControler.addReferenciaDefault(new Referencia(OperacaoFitaCaixa.IiIIiiiiiiIiiI("")));
		gridControler.addReferenciaDefault(new Referencia(VariacaoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI("")));
		// The base filters always apply: billing orders only, in FECHADO, PARCIAL or
		// AGUARDANDO_FATURAMENTO, belonging to the session's branch. Every optional filter below
		// only narrows this set.
		gridControler.addCodicaoDefault(new Condicao(OperacaoFitaCaixa.IiIIiiiiiiIiiI(""), Operador.IGUAL, TipoDocumentoDAV.PEDIDO_FATURAMENTO.getId().intValue()));
		gridControler.addCodicaoDefault(new Condicao(VariacaoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, Arrays.asList(StatusDAV.FECHADO, StatusDAV.PARCIAL, StatusDAV.AGUARDANDO_FATURAMENTO)));
		gridControler.addCodicaoDefault(new Condicao(OperacaoFitaCaixa.IiIIiiiiiiIiiI(""), Operador.IGUAL, sessao.getFilial().getId()));
		// A given status narrows the list further. A status outside the three above therefore
		// returns no rows.
		if (idStatus != null) {
			gridControler.addCodicaoDefault(new Condicao(VariacaoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), Operador.IGUAL, idStatus.intValue()));
		}
		if (!Util.listNullOrEmpty(pIdsPedidos)) {
			// A non-empty id list limits the grid to those orders; a null or empty list adds no
			// filter.
			gridControler.addCodicaoDefault(new Condicao("", Operador.CONTIDO_EM, pIdsPedidos.toArray(new Long[0])));
		}
		// With e-commerce active, the configuration is joined and one integration type is
		// excluded. The parentheses keep the OR for orders with no configuration inside the AND
		// chain, so orders with no configuration still appear.
		if (ModuloManager.getInstance().isAtivo(Modulo.ECOMMERCE)) {
			gridControler.addReferenciaDefault(new Referencia(OperacaoFitaCaixa.IiIIiiiiiiIiiI(""), VariacaoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), new String[]{OperacaoFitaCaixa.IiIIiiiiiiIiiI("")}));
			gridControler.addCodicaoDefault(new Condicao(OperadorLogico.E));
			gridControler.addCodicaoDefault(new Condicao(Separador.ABRE_PARENTESIS));
			gridControler.addCodicaoDefault(new Condicao(VariacaoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), Operador.DIFERENTE, TipoIntegracaoEcommerce.MADEIRAMADEIRA.getId().intValue()));
			gridControler.addCodicaoDefault(new Condicao(OperadorLogico.OU));
			gridControler.addCodicaoDefault(new Condicao(OperacaoFitaCaixa.IiIIiiiiiiIiiI(""), Operador.IS_NULL));
			gridControler.addCodicaoDefault(new Condicao(Separador.FECHA_PARENTESIS));
		}
		if (Objects.nonNull(dataInicio)) {
			gridControler.addCodicaoDefault(new Condicao("", Operador.MAIOR_IGUAL_QUE, dataInicio));
		}
		if (Objects.nonNull(dataFim)) {
			gridControler.addCodicaoDefault(new Condicao("", Operador.MENOR_IGUAL_QUE, dataFim));
		}
		if (!Util.longNullOuZero(idCliente)) {
			gridControler.addCodicaoDefault(new Condicao(VariacaoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), Operador.IGUAL, idCliente));
		}
		if (Objects.nonNull(dataInicioFaturamento)) {
			// The billing-date range covers whole days. The start is taken at midnight and the end
			// at LocalTime.MAX, so billing done late on the last day is still included.
			gridControler.addCodicaoDefault(new Condicao(OperacaoFitaCaixa.IiIIiiiiiiIiiI(""), Operador.MAIOR_IGUAL_QUE, dataInicioFaturamento.atStartOfDay()));
		}
		if (Objects.nonNull(dataFimFaturamento)) {
			gridControler.addCodicaoDefault(new Condicao(VariacaoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), Operador.MENOR_IGUAL_QUE, DataHoraFactory.of(dataFimFaturamento, LocalTime.MAX)));
		}
		// Filtering by payment condition adds the joins it needs and a CASE column whose value
		// depends on whether a joined id is greater than zero. The transaction filter below
		// follows the same pattern.
		if (!Util.longNullOuZero(idCondicao)) {
			gridControler.addReferenciaDefault(new Referencia(OperacaoFitaCaixa.IiIIiiiiiiIiiI(""), VariacaoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI("")));
			gridControler.addReferenciaDefault(new Referencia("", OperacaoFitaCaixa.IiIIiiiiiiIiiI(""), new String[]{VariacaoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), OperacaoFitaCaixa.IiIIiiiiiiIiiI("")}));
			Escolha escolha = new Escolha(new Caso(new Condicao(VariacaoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), Operador.MAIOR_QUE, Long.valueOf(0)), OperacaoFitaCaixa.IiIIiiiiiiIiiI("")), VariacaoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""));
			gridControler.addReferenciaDefault(new Referencia(escolha, OperacaoFitaCaixa.IiIIiiiiiiIiiI("")));
			gridControler.addCodicaoDefault(new Condicao(VariacaoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), Operador.IGUAL, idCondicao));
		}
		if (!Util.longNullOuZero(idTransacao)) {
			gridControler.addReferenciaDefault(new Referencia(OperacaoFitaCaixa.IiIIiiiiiiIiiI(""), VariacaoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI("")));
			gridControler.addReferenciaDefault(new Referencia("", OperacaoFitaCaixa.IiIIiiiiiiIiiI(""), new String[]{VariacaoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), OperacaoFitaCaixa.IiIIiiiiiiIiiI("")}));
			Escolha escolha = new Escolha(new Caso(new Condicao(VariacaoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), Operador.MAIOR_QUE, Long.valueOf(0)), OperacaoFitaCaixa.IiIIiiiiiiIiiI("")), VariacaoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""));
			gridControler.addReferenciaDefault(new Referencia(escolha, OperacaoFitaCaixa.IiIIiiiiiiIiiI("")));
			gridControler.addCodicaoDefault(new Condicao(VariacaoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), Operador.IGUAL, idTransacao));
		}
		// Filtering by operation adds its own join before comparing the operation id.
		if (!Util.longNullOuZero(idOperacao)) {
			gridControler.addReferenciaDefault(new Referencia(OperacaoFitaCaixa.IiIIiiiiiiIiiI(""), VariacaoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), OperacaoFitaCaixa.IiIIiiiiiiIiiI("")));
			gridControler.addCodicaoDefault(new Condicao(VariacaoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), Operador.IGUAL, idOperacao));
		}
		// This join and the two default orderings are added last, after all the optional joins and
		// filters.
		gridControler.addReferenciaDefault(new Referencia("", OperacaoFitaCaixa.IiIIiiiiiiIiiI("")));
		gridControler.addOrdemDefault(new Ordem(VariacaoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), true));
		gridControler.addOrdemDefault(new Ordem("", true));
		return gridControler;
	}

	/**
	 * Validates the set of orders chosen to be billed together and throws at the first rule that
	 * fails; when nothing fails it returns normally. LOTE billing relaxes the same-customer and
	 * operation checks, but adds a non-zero financial total check and a partial-status check for
	 * each order.
	 */
	public void verificarPedidos(TipoFaturamentoPedido tipoFaturamentoPedido, List<Long> ides, boolean validarTitulosEmAberto, Filial filial) throws UnicoMensagemUsuarioException {
		PedidoRN pedido = this;

		// At least one id is required, and orders with different sellers are rejected before each
		// order is examined.
		if (Util.listNullOrEmpty(ides)) {
			throw new UnicoMensagemUsuarioException(OperacaoFitaCaixa.IiIIiiiiiiIiiI(""), VariacaoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""));
		}
		if (pedido.bloquearVendedoresDiferentes(filial.getId(), ides)) {
			throw new UnicoMensagemUsuarioException(OperacaoFitaCaixa.IiIIiiiiiiIiiI(""), VariacaoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""));
		}

		boolean lacuna = false;
		Long idCliente = null;
		Long idOperacaoFiscal = null;
		// This flag starts as null and is set by the first order: true for an e-commerce order,
		// false for a plain one. Every later order must match it.
		Boolean gerarNotaFiscalEcommerce = null;
		Entidade entidade = null;
		boolean ecommerceAtivo = ModuloManager.getInstance().isAtivo(Modulo.ECOMMERCE);
		boolean validarLacunaDocumento = PropriedadeRN.getInstance().getPropriedadeBoolean(filial, 372);
		boolean criarProducaoOk = PropriedadeRN.getInstance().getPropriedadeBoolean(filial, 1032);
		Long idConfig = null;
		for (int i = 0; i < ides.size(); i++) {
			Pedido pedidoSincrono = pedido.buscarPorId(ides.get(i));
			// Ids that match no order are skipped without an error.
			if (pedidoSincrono != null) {
				// Unless property 1032 allows it, an open production record created from the order
				// blocks billing; the message names both the order and the production code.
				if (!criarProducaoOk) {
					RegistroProducao registroProducao = RegistroProducaoRN.getInstance().buscarRegistroProducaoOriginadoPedidoDav(pedidoSincrono.getId());
					if (registroProducao != null && StatusRegistroProducao.ABERTO.equals(registroProducao.getStatus())) {
						throw new UnicoMensagemUsuarioException(OperacaoFitaCaixa.IiIIiiiiiiIiiI(""), new StringBuilder().insert(0, VariacaoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI("")).append(pedidoSincrono.getCodigo()).append(OperacaoFitaCaixa.IiIIiiiiiiIiiI("")).append(registroProducao.getCodigo()).append(VariacaoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI("")).toString());
					}
				}
				
				if (ecommerceAtivo) {
					// A plain order after an e-commerce one throws, and so does the reverse. For
					// example, if the first order has an e-commerce code the flag becomes true,
					// and a second order without one is rejected.
					if (Util.stringNullOrEmpty(pedidoSincrono.getCodigoECommerce())) {
						if (gerarNotaFiscalEcommerce != null && gerarNotaFiscalEcommerce) {
							throw new UnicoMensagemUsuarioException(OperacaoFitaCaixa.IiIIiiiiiiIiiI(""), VariacaoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""));
						}
						gerarNotaFiscalEcommerce = false;
					} else {
						Map<String, Object> valoresConfiguracao = ConfiguracaoEcommerceCommonRN.getInstance().buscarValoresPorID(pedidoSincrono.getIdConfiguracaoEcommerce(), new String[]{OperacaoFitaCaixa.IiIIiiiiiiIiiI("")});
						TipoIntegracaoEcommerce tipoIntegracao = EnumUtils.getPorId(TipoIntegracaoEcommerce.class, valoresConfiguracao.get(VariacaoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI("")));
						UnicoIntegracaoEcommerceRN integracaoEcommerce = UnicoIntegracaoEcommerceRN.getInstance(tipoIntegracao);
						// The integration for the order's configured type checks whether it allows
						// the invoice; any rejection comes from that call.
						integracaoEcommerce.permiteGerarNotaEcommerce(pedidoSincrono);
						if (gerarNotaFiscalEcommerce != null && !gerarNotaFiscalEcommerce) {
							throw new UnicoMensagemUsuarioException(OperacaoFitaCaixa.IiIIiiiiiiIiiI(""), VariacaoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""));
						}
						gerarNotaFiscalEcommerce = true;
	
						// All e-commerce orders in the selection must share the same e-commerce
						// configuration.
						if (idConfig != null && !pedidoSincrono.getIdConfiguracaoEcommerce().equals(idConfig)) {
							throw new UnicoMensagemUsuarioException(OperacaoFitaCaixa.IiIIiiiiiiIiiI(""), VariacaoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""));
						}
						idConfig = pedidoSincrono.getIdConfiguracaoEcommerce();
					}
				}

				// The first order sets the customer. For any billing other than LOTE, a later
				// order with a different customer is rejected.
				if (idCliente == null) {
					idCliente = pedidoSincrono.getIdCliente();
				} else if (TipoFaturamentoPedido.LOTE != tipoFaturamentoPedido && !idCliente.equals(pedidoSincrono.getIdCliente())) {
					throw new UnicoMensagemUsuarioException(OperacaoFitaCaixa.IiIIiiiiiiIiiI(""), VariacaoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""));
				}

				// Throws unless the status is one that can be billed.
				pedido.isStatusPermiteFaturar(pedidoSincrono);
				// An order whose financial transaction has already been refunded cannot be billed.
				if (!Util.longNullOuZero(pedidoSincrono.getIdTransacaoFinanceira())) {
					TransacaoFinanceira transacaoFinanceira = TransacaoFinanceiraRN.getInstance().buscarPorId(pedidoSincrono.getIdTransacaoFinanceira());
					if (transacaoFinanceira != null && TransacaoFinanceiraStatus.isEstornado(transacaoFinanceira.getStatus())) {
						throw new UnicoMensagemUsuarioException(OperacaoFitaCaixa.IiIIiiiiiiIiiI(""), VariacaoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""));
					}
				}
				// From the second order on, with property 372 on and billing other than LOTE, the
				// fiscal operations must match. If both are null the check is skipped. For
				// example, a previous null with a current 5 sets lacuna and throws, while 5 and 5
				// pass.
				if (TipoFaturamentoPedido.LOTE != tipoFaturamentoPedido && i > 0 && validarLacunaDocumento
						&& (idOperacaoFiscal != null || pedidoSincrono.getIdOperacaoFiscal() != null)) {
					lacuna = idOperacaoFiscal == null || pedidoSincrono.getIdOperacaoFiscal() == null || !idOperacaoFiscal.equals(pedidoSincrono.getIdOperacaoFiscal());
					if (lacuna) {
						throw new UnicoMensagemUsuarioException(OperacaoFitaCaixa.IiIIiiiiiiIiiI(""), VariacaoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""));
					}
				}
				// Both values are updated on every pass, so each order is compared with the one
				// just before it.
				idCliente = pedidoSincrono.getIdCliente();
				idOperacaoFiscal = pedidoSincrono.getIdOperacaoFiscal();

				if (validarTitulosEmAberto) {
					// The credit restriction is checked only for payment conditions that are not
					// cash; a creditoRestrito of 1 blocks, and the message includes the customer
					// code.
					if (!CondicaoPagamentoRN.getInstance().isCondicaoPagamentoAVista(pedidoSincrono.getIdcondicaopagamento())) {
						entidade = EntidadeRN.getInstance().buscarPorId(idCliente);
						if (entidade != null && entidade.getCreditoRestrito().intValue() == 1) {
							throw new UnicoMensagemUsuarioException(OperacaoFitaCaixa.IiIIiiiiiiIiiI(""), new StringBuilder().insert(0, VariacaoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI("")).append(entidade.getCodigo()).append(OperacaoFitaCaixa.IiIIiiiiiiIiiI("")).toString());
						}
					}
				}
				if (TipoFaturamentoPedido.LOTE == tipoFaturamentoPedido) {
					// In LOTE billing, every order needs a non-zero financial total, because each
					// one is billed on its own.
					if (Util.bigDecimalNullOrZero(pedidoSincrono.getValorTotalFinanceiro())) {
						throw new UnicoMensagemUsuarioException(VariacaoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), new StringBuilder().insert(0, OperacaoFitaCaixa.IiIIiiiiiiIiiI("")).append(pedidoSincrono.getCodigo()).append(VariacaoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI("")).toString());
					}
					// The items are loaded onto the order before the partial check, and a partly
					// billed order is rejected in LOTE billing.
					List<PedidoItem> pedidoItemList = PedidoItemCommonRN.getInstance().buscarListaPorIdFaturamento(pedidoSincrono.getId());
					pedidoSincrono.setItens(pedidoItemList);
					if (pedido.isFaturadoParcial(Collections.singletonList(pedidoSincrono))) {
						throw new UnicoMensagemUsuarioException(OperacaoFitaCaixa.IiIIiiiiiiIiiI(""), new StringBuilder().insert(0, VariacaoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI("")).append(pedidoSincrono.getCodigo()).append(OperacaoFitaCaixa.IiIIiiiiiiIiiI("")).toString());
					}
				}
			}
		}
	}

	private boolean bloquearVendedoresDiferentes(Long idFilial, List<Long> listaIdsPedidos) {
		PedidoRN pedidoFaturamento = this;
		PropriedadeRN p = PropriedadeRN.getInstance();
		// The seller check runs only when branch property 1088 is on; with it off, mixed sellers
		// are allowed.
		if (p.getPropriedadeBoolean(idFilial, 1088)) {
			Long[] ids = listaIdsPedidos.toArray(new Long[0]);
			List<Map<String, Object>> listaValoresPorId = pedidoFaturamento.buscarValoresPorIDs(ids, VariacaoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), OperacaoFitaCaixa.IiIIiiiiiiIiiI(""));
			// Two seller fields are read for all the ids at once, and a difference in either field
			// blocks billing.
			return isVendedoresDiferentes(listaValoresPorId, VariacaoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI("")) || isVendedoresDiferentes(listaValoresPorId, OperacaoFitaCaixa.IiIIiiiiiiIiiI(""));
		}
		return false;
	}

	private boolean isVendedoresDiferentes(List<Map<String, Object>> listaValoresPorId, String campoValor) {
		// Missing sellers count as 0, so one order with a seller and one without counts as
		// different. limit(2) stops as soon as a second distinct value appears. For example,
		// sellers 5, 5 and null become 5, 5 and 0, which gives 2 distinct values, so the result is
		// true.
		return listaValoresPorId.stream()
				.map(map -> getIdVendedorLongNaoNulo(map, campoValor))
				.distinct()
				.limit(2)
				.count() > 1;
	}

	private Long getIdVendedorLongNaoNulo(Map<String, Object> map, String campoValor) {
		// The cast assumes the query returns the seller id as a Long.
		Long idVendedor = (Long) map.get(campoValor);
		return idVendedor != null ? idVendedor : 0l;
	}

	public String verificarConferenciaPedidos(List<Long> ides) {
		// The line break depends on whether the system runs on the web or on the desktop, so the
		// message shows correctly in either interface.
		String quebrarLinha = UnicoSistema.isWeb() ? VariacaoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI("") : Util.lineSeparator;
		List<Long> conferidosComAdivergencia = new ArrayList<>();
		List<Long> pendentes = new ArrayList<>();
		// Reads the conference status and the code for each id, one query per id. Orders are
		// collected under pending or under conferred with divergence; any other status adds
		// nothing.
		ides.forEach(id -> {
			Map<String, Object> valores = getInstance().buscarValoresPorID(id, VariacaoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), "");
			StatusConferencia statusConferencia = EnumUtils.getPorId(StatusConferencia.class, valores.get(OperacaoFitaCaixa.IiIIiiiiiiIiiI("")));
			if (StatusConferencia.CONFERIDO_COM_DIVERGENCIA.equals(statusConferencia)) {
				conferidosComAdivergencia.add((Long) valores.get(""));
			}
			if (StatusConferencia.PENDENTE.equals(statusConferencia)) {
				pendentes.add((Long) valores.get(""));
			}
		});

		StringBuilder sb = new StringBuilder();
		// The pending block comes first. The divergence block is separated from it by a line break
		// only when both blocks are present.
		if (!pendentes.isEmpty()) {
			sb.append(OperacaoFitaCaixa.IiIIiiiiiiIiiI("")).append(quebrarLinha).append(pendentes.stream()
					.map(String::valueOf)
					.collect(Collectors.joining(VariacaoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""))));
		}
		if (!conferidosComAdivergencia.isEmpty()) {
			if (sb.length() > 0) {
				sb.append(quebrarLinha);
			}
			sb.append(OperacaoFitaCaixa.IiIIiiiiiiIiiI("")).append(quebrarLinha).append(conferidosComAdivergencia.stream()
					.map(String::valueOf)
					.collect(Collectors.joining(VariacaoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""))));
		}
		// Returns an empty text when every order is neither pending nor divergent.
		return sb.length() == 0 ? "" : sb.toString();
	}

	public void isStatusPermiteFaturar(Pedido pedidoSincrono) throws UnicoMensagemUsuarioException {
		boolean uniplusShop = ModuloManager.getInstance().isAtivo(Modulo.UNIPLUS_SHOP);
		boolean naoGerado = !Util.longNullOuZero(pedidoSincrono.getIdTransacaoFinanceira());
		// Only FECHADO, PARCIAL or AGUARDANDO_FATURAMENTO can be billed. Any other status throws,
		// using one message variant when the shop module is active or the order has a transaction,
		// and another variant otherwise.
		if (!pedidoSincrono.getStatus().in(StatusDAV.FECHADO, StatusDAV.PARCIAL, StatusDAV.AGUARDANDO_FATURAMENTO)) {
			final String msg = new StringBuilder().insert(0, OperacaoFitaCaixa.IiIIiiiiiiIiiI("")).append(pedidoSincrono.getCodigo()).toString();
			throw new UnicoMensagemUsuarioException(VariacaoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), uniplusShop || naoGerado ? new StringBuilder().insert(0, msg).append(OperacaoFitaCaixa.IiIIiiiiiiIiiI("")).toString() : new StringBuilder().insert(0, msg).append(VariacaoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI("")).toString());
		}
	}

	public Pedido buscaPorCodigoECommerce(String codigoECommerce, Long idConfigEcommerce) {
		return getDao().buscaPorCodigoECommerce(codigoECommerce, idConfigEcommerce);
	}

	public Pedido buscaPorCodigoECommerceApi(String codigoECommerce) {
		return getDao().buscaPorCodigoECommerceApi(codigoECommerce);
	}

	public List<Pedido> buscaListaPedidoAtualizarEcommerce(Long data, int limite, List<Long> idsStatusEcommerceAtualizar) {
		return getDao().buscaListaPedidoAtualizarEcommerce(data, limite, idsStatusEcommerceAtualizar);
	}

	public List<Pedido> buscaListaTodosPedidosEcommerce() {
		return getDao().buscaListaTodosPedidosEcommerce();
	}

	public void extornarLicencaPedido(Sessao sessao, Long id) throws UnicoMensagemUsuarioException {
		Pedido pedido;
		// Licenses are returned only for customers using the new web service, and only on orders
		// that exist.
		if ((pedido = this.buscarPorId(id)) != null && EntidadeRN.getInstance().isClienteUtilizaWebServiceNovo(pedido.getIdCliente())) {
			List<PedidoItem> lista;
			if ((lista = PedidoItemRN.getInstance().buscarListaPorIdFaturamento(id)) != null) {
				for (PedidoItem item : lista) {
					Produto produto = ProdutoRN.getInstance().buscarPorId(item.getIdproduto());

					// Only service items whose license use is FATURAMENTO, and that do not ignore
					// stock, give licenses back.
					if (!produto.isIgnorarEstoque()) {
						if (TipoRegistroProduto.SERVICO.equals(produto.getTipo()) && produto.getTipoUsoLicenca() == TipoUsoLicenca.FATURAMENTO) {

							Produto prod = ProdutoRN.getInstance().buscarProdutoFaturamento(item.getIdProduto());
							SaldoLicenca saldoLicenca = SaldoLicencaRN.getInstance().buscarPorIdClienteIdProduto(pedido.getIdCliente(), prod.getId());
							// The movement is made only when the customer already has a balance
							// record for the billing product; it carries the item quantity and a
							// note with the order code.
							if (saldoLicenca != null) {
								MovimentoLicencaRN.getInstance().movimentarLicenca(sessao, pedido.getIdCliente(), prod.getId(), DataHoraFactory.getDataHora(), TipoMovimentacaoLicenca.PEDIDO_CANCELADO, item.getQuantidade(), null, new StringBuilder().append(OperacaoFitaCaixa.IiIIiiiiiiIiiI("")).append(
										pedido.getCodigo()).toString(), null, null, null, null);
							}
						}
					}
				}
			}
		}
	}

	public void verificarSePodeCancelar(Long id) throws UnicoMensagemUsuarioException {
		Pedido pedido;
		// Applies only to existing orders of customers using the new web service; for everyone
		// else cancelling is allowed without this check.
		if ((pedido = this.buscarPorId(id)) != null && EntidadeRN.getInstance().isClienteUtilizaWebServiceNovo(pedido.getIdCliente())) {
			List<PedidoItem> lista;
			(lista = PedidoItemRN.getInstance().buscarListaPorIdFaturamento(id)).removeIf(item -> {
				Produto produto = ProdutoRN.getInstance().buscarPorId(item.getIdproduto());
				if (!TipoRegistroProduto.SERVICO.equals(produto.getTipo()) && produto.getTipoUsoLicenca() != TipoUsoLicenca.FATURAMENTO) {
					return true;
				}
				return false;
			});
			if (Util.listNullOrEmpty(lista)) {
				return;
			}
			// Each item's product is mapped to its billing product, so several items can add up
			// under one license product.
			Map<Long, Produto> produtosFaturamentoMap = new HashMap<>();
			for (PedidoItem item : lista) {
				produtosFaturamentoMap.putIfAbsent(item.getIdproduto(), ProdutoRN.getInstance().buscarProdutoFaturamento(item.getIdproduto()));
			}
			// Sums the quantities per billing product. For example, items of 2 and 3 under the
			// same billing product give 5.
			Map<Long, BigDecimal> quantidadesLicencasFaturamento = lista.stream()
					.collect(Collectors.groupingBy(item -> produtosFaturamentoMap.get(item.getIdproduto()).getId(), Collectors.mapping(AbstractDavItem::getQuantidade, Collectors.reducing(BigDecimal.ZERO, BigDecimal::add))));

			for (Map.Entry<Long, BigDecimal> entry : quantidadesLicencasFaturamento.entrySet()) {
				final Produto produto = ProdutoRN.getInstance().buscarPorId(entry.getKey());
				// A billing product that ignores stock is never a reason to block cancellation.
				if (produto.isIgnorarEstoque()) {
					// Produtos que ignoram estoque nao terao restricao para
					// cancelamento
					continue;
				}
				SaldoLicenca saldoLicenca;
				// If the customer has no balance record for the product, the order can be
				// cancelled. If the balance is lower than the summed quantity, for example 4
				// against 5, the cancellation is blocked and the message names the product.
				if ((saldoLicenca = SaldoLicencaRN.getInstance().buscarPorIdClienteIdProduto(pedido.getIdCliente(), entry.getKey())) != null && saldoLicenca.getQuantidade().compareTo(entry.getValue()) < 0) {
					Map<String, Object> mapProduto = ProdutoRN.getInstance().buscarValoresPorID(entry.getKey(), new String[]{VariacaoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI("")});
					throw new UnicoMensagemUsuarioException(OperacaoFitaCaixa.IiIIiiiiiiIiiI(""), new StringBuilder().insert(0, VariacaoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI("")).append(pedido.getCodigo()).append(OperacaoFitaCaixa.IiIIiiiiiiIiiI("")).append(mapProduto.get(VariacaoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""))).append(OperacaoFitaCaixa.IiIIiiiiiiIiiI("")).toString());
				}
			}
		}
	}

	@Override
	public List<RastreabilidadeDocumento> buscarListaRastreabilidade(Long idPedido) {
		// The result starts with the invoices that came from this order, then adds the DAV trace.
		List<RastreabilidadeDocumento> listaNotas = NotaFiscalOrigemCommonRN.getInstance().buscarListaRastreabilidadeDestino(idPedido, TipoRastreabilidadeDocumento.PEDIDO_FATURAMENTO);
		List<RastreabilidadeDocumento> listaDav = DavRN.getInstance().buscarListaRastreabilidade(idPedido);

		// The loads that carry those invoices are added only when some invoice exists, followed by
		// the loads that carry the order itself.
		if (!listaNotas.isEmpty()) {
			List<Long> notas = new ArrayList<>();
			listaNotas.forEach(nota -> notas.add(nota.getIdDocumento()));
			listaNotas.addAll(CargaDocumentoCommonRN.getInstance().buscarListaRastreabilidadeNota(notas));
		}

		listaNotas.addAll(CargaDocumentoCommonRN.getInstance().buscarListaRastreabilidadePedido(idPedido));

		// The DAV entries are appended last, so the list runs from invoices to loads to the DAV.
		if (!Util.collectionNullOrEmpty(listaDav))
			listaNotas.addAll(listaDav);

		return listaNotas;
	}

	public List<Pedido> buscarPedidosUniplusShop(Long idFilial) {
		return this.getDao().buscarPedidosUniplusShop(idFilial);
	}

	public Pedido buscarPedidoUniplusShop(Long idPedido, Long idCondicao) {
		return this.getDao().buscarPedidoUniplusShop(idPedido, idCondicao);
	}

	/**
	 * Returns whatever order the DAO finds for the transaction id, whatever its status.
	 */
	public Pedido buscarPorTransacaoFinanceira(Long idTransacao) {
		return getDao().buscarPorTransacaoFinanceira(idTransacao);
	}

	public List<MapResultSet> buscarListaIdTransacaoFinanceira(List<Long> idsTransacao) {
		return this.getDao().buscarListaIdTransacaoFinanceira(idsTransacao);
	}

	/**
	 * Uses the same DAO query as buscarPorTransacaoFinanceira, so no status filter is added here.
	 */
	public Pedido buscarAtivoPorTransacaoFinanceira(Long idTransacao) {
		return getDao().buscarPorTransacaoFinanceira(idTransacao);
	}

	public void pedidoEntregue(Sessao sessao, Long idPedido) throws UnicoMensagemUsuarioException {
		PedidoRN pedidoFaturar = this;
		Pedido pedido = pedidoFaturar.buscarPorId(idPedido);
		if (pedido != null) {
			// Only an order that has been invoiced or sent can be marked delivered, and the
			// receipt time is stamped at that moment.
			if (StatusDAV.NOTAFISCAL_GERADA.equals(pedido.getStatus()) || StatusDAV.PEDIDO_ENVIADO.equals(pedido.getStatus())) {
				pedido.setStatus(StatusDAV.PEDIDO_ENTREGUE);
				pedido.setDataHoraRecebimento(DataHoraFactory.getDataHora());
				pedidoFaturar.alterar(pedido, sessao);
				return;
			}
		}
		// A missing order and any other status both end here with the same exception.
		throw new UnicoMensagemUsuarioException(VariacaoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), OperacaoFitaCaixa.IiIIiiiiiiIiiI(""));
	}

	public Map<Long, List<PedidoItemProcessamento>> buscarListaItensParaFaturarPedido(List<Long> idsPedido, List<CargaItem> cargaItens) {
		PedidoRN pedidoFaturamento = this;
		// Indexes the load items by order item, skipping those without one. Two load items for the
		// same order item make Collectors.toMap throw IllegalStateException.
		Map<Long, CargaItem> idCargaItem = cargaItens.stream()
				.filter(item -> !Util.longNullOuZero(item.getIdPedidoItem()))
				.collect(Collectors.toMap(CargaItem::getIdPedidoItem, Function.identity()));

		return idsPedido.stream()
				.flatMap(id -> {
					List<PedidoItemProcessamento> listaItens = pedidoFaturamento.buscarListaItensParaFaturarPedido(id);
					// Each item's balance is replaced by the quantity in the load, and items not
					// in the load get zero. Only what was loaded is billed.
					listaItens.forEach(item -> {
						if (idCargaItem.containsKey(item.getIdPedidoItem())) {
							item.setSaldo(idCargaItem.get(item.getIdPedidoItem()).getQuantidade());
						} else {
							item.setSaldo(BigDecimal.ZERO);
						}
					});
					return listaItens.stream();
				})
				.collect(Collectors.groupingBy(PedidoItemProcessamento::getIdPedido));
	}

	public List<PedidoItemProcessamento> buscarListaItensParaFaturarPedido(Long idPedido) {
		// Only items that are not cancelled and still have a positive balance are returned; each
		// one is paired with its product from the system cache.
		return PedidoItemRN.getInstance().buscarListaPorIdPedidoSemCancelados(idPedido).stream()
				.filter(item -> item.getSaldoItem().compareTo(BigDecimal.ZERO) > 0)
				.map(item -> new PedidoItemProcessamento(item, CacheSistema.getInstance().getProduto(item.getIdproduto())))
				.collect(Collectors.toList());
	}

	public void gravaAuditoria(Sessao sessao, String valNomeEntidade, int operacao, Pedido pedidoFaturamentoAnterior, Pedido pedidoFaturamento) throws UnicoMensagemUsuarioException {
		// The audit record is written only when record auditing is enabled; otherwise the call
		// does nothing.
		if (AuditoriaRegistroCommonRN.getInstance().isHabilitarAuditoriaRegistro()) {
			GravarAuditoriaUsuario.getInstance().gravar(sessao, valNomeEntidade, operacao, pedidoFaturamentoAnterior, pedidoFaturamento);
		}
	}

	public void cancelarSaldos(Sessao sessao, List<Long> ids) throws UnicoMensagemUsuarioException {
		PedidoRN pedido = this;

		// Every id is looked up again. Ids with no order and orders in any status other than
		// FECHADO or PARCIAL are skipped.
		for (Long id : ids) {
			Pedido pedidoSincrono = PedidoRN.getInstance().buscarPorId(id);
			if (pedidoSincrono != null) {
				// A closed order has its whole balance cancelled through the full cancellation
				// path, with the order state from before and after written to the audit.
				if (StatusDAV.FECHADO.equals(pedidoSincrono.getStatus())) {
					final Pedido pedidoPreClonado = (Pedido) pedidoSincrono.clonar();
					pedido.cancelarPedidoFaturamento(sessao, pedidoSincrono);
					pedido.gravaAuditoria(sessao, VariacaoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), 1, pedidoPreClonado, pedidoSincrono);
				} else if (StatusDAV.PARCIAL.equals(pedidoSincrono.getStatus())) {
					final Pedido pedidoPreClonado = (Pedido) pedidoSincrono.clonar();
					// The status is set on the in-memory copy as well, because alterarStatus saves
					// a freshly read instance; without it the audit's after state would still show
					// PARCIAL.
					pedidoSincrono.setStatus(StatusDAV.NOTAFISCAL_GERADA);
					pedido.alterarStatus(sessao, pedidoSincrono.getId(), StatusDAV.NOTAFISCAL_GERADA, null);
					pedido.gravaAuditoria(sessao, OperacaoFitaCaixa.IiIIiiiiiiIiiI(""), 1, pedidoPreClonado, pedidoSincrono);
				}
			}
		}
	}

	public boolean isMostraFlexEcommerce(Long idTransacao) {
		PedidoRN pedidoFaturamento = this;
		boolean mostraFlexECommerce = false;
		// A null or zero transaction id, a missing order or an order without e-commerce
		// configuration all give false. Only one integration type yields true.
		if (!Util.longNullOuZero(idTransacao)) {
			Pedido pedido = pedidoFaturamento.getDao().buscarPorTransacaoFinanceira(idTransacao);
			if (pedido != null && !Util.longNullOuZero(pedido.getIdConfiguracaoEcommerce())) {
				ConfiguracaoEcommerce configuracaoEcommerce = ConfiguracaoEcommerceCommonRN.getInstance().buscarPorId(pedido.getIdConfiguracaoEcommerce());
				if (configuracaoEcommerce != null) {
					mostraFlexECommerce = configuracaoEcommerce.getTipoIntegracao().in(TipoIntegracaoEcommerce.MERCOS);
				}
			}
		}
		return mostraFlexECommerce;
	}

	public MapResultSet buscarInformacoesCarga(List<Long> ids) {
		return getDao().buscarInformacoesCarga(ids);
	}

	public LocalDate buscaMaiorData(List<Long> ids) {
		return getDao().buscaMaiorData(ids);
	}

	public boolean isClientesDiferentes(List<Long> ids) {
		return getDao().isClientesDiferentes(ids);
	}

	public int contarPedidosPendenciaSistema(Long idFilial) {
		return getDao().contarPedidosPendenciaSistema(idFilial);
	}

	public LocalDate buscaDataMaisAntigaPendenciaSistema(Long idFilial) {
		return getDao().buscaDataMaisAntigaPendenciaSistema(idFilial);
	}

	/**
	 * Status the order should have now from what notes invoiced of its items: all invoiced gives
	 * NOTAFISCAL_GERADA, some PARCIAL; an invoiced order with nothing invoiced any more goes back to ABERTO.
	 */
	public StatusDAV buscaStatusPedidoAtualizado(Pedido pedido) {
		StatusDAV atual = pedido.getStatus();
		// A cancelled order keeps its status without reading any write-offs.
		if (StatusDAV.CANCELADO.equals(atual)) {
			return atual;
		}
		// The items on the order are used when present; a saved order with no loaded items has
		// them read from the database.
		List<PedidoItem> itens = Util.listNullOrEmpty(pedido.getItens()) && !Util.longNullOuZero(pedido.getId())
				? PedidoItemRN.getInstance().buscarListaPorIdFaturamento(pedido.getId()) : pedido.getItens();
		if (Util.listNullOrEmpty(itens)) {
			return atual;
		}
		boolean algumFaturado = false;
		boolean todosFaturados = true;
		for (PedidoItem item : itens) {
			// An item not yet saved has no write-offs, so the order cannot count as fully billed.
			if (Util.longNullOuZero(item.getId())) {
				todosFaturados = false;
				continue;
			}
			// Any item with a positive billed total counts as some billing; any item with a
			// positive balance left rules out full billing. For example, one item billed 10 with
			// balance 0 and another billed 0 with balance 3 give PARCIAL.
			BigDecimal faturado = DavItemBaixaRN.getInstance().buscaTotalFaturadoPorItemPedido(item.getId());
			if (faturado != null && faturado.signum() > 0) {
				algumFaturado = true;
			}
			BigDecimal saldo = DavItemBaixaRN.getInstance().buscaSaldoPorItemPedido(item);
			if (saldo != null && saldo.signum() > 0) {
				todosFaturados = false;
			}
		}
		if (algumFaturado) {
			return todosFaturados ? StatusDAV.NOTAFISCAL_GERADA : StatusDAV.PARCIAL;
		}
		// With nothing billed, an order still marked invoiced or partial goes back to ABERTO; any
		// other status is kept.
		if (StatusDAV.NOTAFISCAL_GERADA.equals(atual) || StatusDAV.PARCIAL.equals(atual)) {
			return StatusDAV.ABERTO;
		}
		return atual;
	}

	@Override
	protected void totalizarMobileAPI(Pedido pedido) {
		// Totals are recomputed only when the order carries items; a null list leaves the values
		// as they were.
		if (pedido.getItens() != null) {
			recalculaValoresSubtotal(pedido, pedido.getItens());
		}
	}

	/** Totals of the order again from its items: gross value, subtotal discount, IPI, ICMS ST and total. */
	public Pedido recalculaValoresSubtotal(Pedido pedido, List<PedidoItem> itens) {
		// Null item values count as zero, and an empty list sets all five totals to zero. For
		// example, items with totals 100 and null give a total of 100. The five header fields are
		// overwritten, not added to.
		BigDecimal valorBruto = BigDecimal.ZERO;
		BigDecimal descontoSubTotal = BigDecimal.ZERO;
		BigDecimal ipi = BigDecimal.ZERO;
		BigDecimal icmsSubstituicao = BigDecimal.ZERO;
		BigDecimal total = BigDecimal.ZERO;
		for (PedidoItem item : itens) {
			valorBruto = valorBruto.add(valorOuZero(item.getTotalBruto()));
			descontoSubTotal = descontoSubTotal.add(valorOuZero(item.getDescontoSubTotal()));
			ipi = ipi.add(valorOuZero(item.getIpi()));
			icmsSubstituicao = icmsSubstituicao.add(valorOuZero(item.getIcmsSubstituicao()));
			total = total.add(valorOuZero(item.getTotal()));
		}
		pedido.setValorBruto(valorBruto);
		pedido.setDescontoSubTotal(descontoSubTotal);
		pedido.setIpi(ipi);
		pedido.setIcmsSubstituicao(icmsSubstituicao);
		pedido.setValorTotal(total);
		return pedido;
	}

	private static BigDecimal valorOuZero(BigDecimal valor) {
		return valor == null ? BigDecimal.ZERO : valor;
	}

	/** Billing document (order) of the code and document type. */
	public br.telnerio.commons.domain.pojo.Pedido buscarPorCodigoETipoDocumento(Long codigo, br.telnerio.commons.domain.pojo.enuns.TipoDocumentoDAV tipoDocumento)
			throws br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException {
		// A null code is rejected before any query. Both the code and the document type's id must
		// match.
		if (codigo == null) {
			throw new br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException("", "");
		}
		return getDao().buscarPor(new br.telnerio.commons.core.sql.usql.Condicao("codigo", br.telnerio.commons.core.sql.usql.Operador.IGUAL, codigo),
				new br.telnerio.commons.core.sql.usql.Condicao("tipodocumento", br.telnerio.commons.core.sql.usql.Operador.IGUAL, tipoDocumento.getId().intValue()));
	}

	/** An order received from an e-commerce platform stays in the branch the platform sent it to. */
	public void validaTrocaFilialPedidoEcommerce(br.telnerio.commons.domain.pojo.pvdav.AbstractDav dav) throws UnicoMensagemUsuarioException {
		// A null DAV passes. Having an e-commerce configuration id or an e-commerce code is enough
		// to mark the order as e-commerce and block the branch change.
		if (dav != null && (dav.getIdConfiguracaoEcommerce() != null || !Util.stringNullOrEmpty(dav.getCodigoECommerce()))) {
			throw new UnicoMensagemUsuarioException("Trocar filial", "Pedido de e-commerce " + dav.getCodigo() + " não pode trocar de filial.");
		}
	}
}
