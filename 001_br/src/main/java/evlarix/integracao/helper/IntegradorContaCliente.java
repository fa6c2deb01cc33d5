/*
 * Turns orders from external integrations into client accounts, cancels them by order id, and
 * marks accounts as printed. Each of these steps runs its account work inside a callback given to
 * ContaClienteLocker, with lock parameters holding the account number, order type, station, the
 * MONITOR_INTEGRACAO station type and the session. Integration first looks for an account that
 * already has an item with the order id, and then assigns a daily number if the order has none.
 * Under the lock, it either merges the order into the open account with that number or opens a new
 * one. It then inserts only the items that are not yet saved. Cancellation cancels the order's
 * items and closes the account once every item is cancelled.
 */
package evlarix.integracao.helper;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.integracaocrescevendas.model.request.CresceVendasPromocaoProduto;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.ConnectionSql;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.enuns.TipoEstacaoEvlarix;
import br.telnerio.commons.domain.pojo.enuns.TipoPedidoEvlarix;
import br.telnerio.commons.domain.regranegocio.ControleRN;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.tray.pedido.AtualizarRastreioPedidoEcommerceTrayCommerce;

import java.util.ArrayList;

import evlarix.impressao.ImpressaoPedidoEvlarixManager;
import evlarix.pojo.ContaCliente;
import evlarix.pojo.ContaClienteItem;
import evlarix.pojo.StatusContaCliente;
import evlarix.pojo.TipoIntegracaoEvlarix;
import evlarix.regranegocio.ContaClienteItemRN;
import evlarix.regranegocio.ContaClienteRN;
import evlarix.regranegocio.UltimoCodigoDoDiaRN;

import evdemex.helper.ContaClienteLock;
import evdemex.helper.ContaClienteLocker;
import evdemex.servidor.PdvLog;
import evdemex.servidor.PdvSrvLog;

public class IntegradorContaCliente {
	private static final PdvLog LOG = PdvSrvLog.PDV_SRV;

	/**
	 * Offset handed to UltimoCodigoDoDiaRN.gerar when a daily account number is generated. It
	 * stays null until setOffsetNumeroConta is called.
	 */
	private Long offsetNumeroConta;
	
	/**
	 * Locks account number conta of type tipo for this station, then marks it printed for the
	 * session's branch. The callback's ContaCliente result is discarded.
	 */
	public void marcarContaComoImpressa(Long conta, TipoPedidoEvlarix tipo, String estacao, Sessao sessao) throws UnicoMensagemUsuarioException {
        ContaClienteLock lockParams = new ContaClienteLock();
        lockParams.conta = conta;
        lockParams.tipoConta = tipo;
        lockParams.estacao = estacao;
        lockParams.tipoEstacao = TipoEstacaoEvlarix.MONITOR_INTEGRACAO;
        lockParams.sessao = sessao;

        new ContaClienteLocker<ContaCliente>().lock(lockParams, (p) -> {
            // The callback reads its inputs from the parameter object the locker passes back, not
            // from the enclosing variables.
            ContaClienteLock lockParams1 = (ContaClienteLock) p;

            LOG.debug(AtualizarRastreioPedidoEcommerceTrayCommerce.IiIIiiiiiiIiiI(""));
            return ImpressaoPedidoEvlarixManager.marcarComoImpressa(lockParams1.conta, lockParams1.tipoConta, lockParams1.sessao.getIdFilial(), lockParams1.sessao);
        });
	}

	public ContaCliente cancelar(String estacao, String orderId, TipoIntegracaoEvlarix tipoIntegracao, Sessao sessao) throws UnicoMensagemUsuarioException {
		// Returns null when no account id is found for this order id and integration type.
		// Otherwise the account loaded here only supplies the id, number and order type that key
		// the lock.
		Long idConta = ContaClienteItemRN.getInstance().buscarIdContaPorOrderIdIntegracao(orderId, tipoIntegracao);
		if (Util.longNullOuZero(idConta)) {
			return null;
		}
		
		ContaCliente contaAtual = ContaClienteRN.getInstance().buscarPorIdCompleta(idConta);

        CancelarContaClienteLock lockParams = new CancelarContaClienteLock();
        lockParams.idContaParaCancelar = contaAtual.getId();
        lockParams.conta = contaAtual.getNumeroConta();
        lockParams.tipoConta = contaAtual.getTipoPedido();
        lockParams.estacao = estacao;
        lockParams.tipoEstacao = TipoEstacaoEvlarix.MONITOR_INTEGRACAO;
        lockParams.sessao = sessao;
        lockParams.orderId = orderId;
        lockParams.tipoIntegracao = tipoIntegracao;

        return new ContaClienteLocker<ContaCliente>().lock(lockParams, (p) -> {
            CancelarContaClienteLock lockParams1 = (CancelarContaClienteLock) p;

            Long idContaParaCancelar = lockParams1.idContaParaCancelar;
            String orderId1 = lockParams1.orderId;
            TipoIntegracaoEvlarix tipoIntegracao1 = lockParams1.tipoIntegracao;
            Sessao sessao1 = lockParams1.sessao;

            LOG.debug(CresceVendasPromocaoProduto.IiIIiiiiiiIiiI("") + idContaParaCancelar);
            // The account is loaded again inside the lock, so the status and items checked below
            // are those current while the lock is held.
            ContaCliente contaParaCancelar = ContaClienteRN.getInstance().buscarPorIdCompleta(idContaParaCancelar);
            // Accounts already cancelled or invoiced are returned as they are, with no item
            // changes.
            if (contaParaCancelar.getStatus() == StatusContaCliente.CANCELADA || contaParaCancelar.getStatus() == StatusContaCliente.FATURADA) {
                LOG.debug(AtualizarRastreioPedidoEcommerceTrayCommerce.IiIIiiiiiiIiiI("") + contaParaCancelar.getStatus().getDescricao());
                return contaParaCancelar;
            }

            // Counts every cancelled item in the account, including items from other orders
            // cancelled earlier. Each item is checked after the cancel call for its own order.
            int qtdeItensCancelados = 0;
            for (ContaClienteItem itemContaCancelar : contaParaCancelar.getItens()) {
                // Only items with this exact order id and integration type are cancelled, and an
                // item already cancelled is not cancelled a second time.
                if ((itemContaCancelar.getOrderIdIntegracao() != null) && (itemContaCancelar.getOrderIdIntegracao().equals(orderId1)) && itemContaCancelar.getTipoIntegracao() == tipoIntegracao1) {
                    if (!itemContaCancelar.isCancelado()) {
                        ContaClienteRN.getInstance().cancelarItemDaConta(sessao1, contaParaCancelar, itemContaCancelar);
                    }
                }

                if (itemContaCancelar.isCancelado()) {
                    qtdeItensCancelados++;
                }
            }

            // Closes the account without movement when all items are cancelled. For example, with
            // three items that are all cancelled, the count of 3 equals size 3. An account with no
            // items also matches, because 0 equals 0.
            if (qtdeItensCancelados == contaParaCancelar.getItens().size()) {
                ContaClienteRN.getInstance().fecharDadosContaSemMovimento(sessao1, contaParaCancelar.getHash(), 0, "", false);
            }
            return contaParaCancelar;
        });
	}
	
	public ContaCliente integrar(String estacao, ContaCliente contaDaIntegracao, Sessao sessao) throws UnicoMensagemUsuarioException {
		// Uses the order id and integration type stored on the account itself.
		return this.integrar(estacao, contaDaIntegracao, contaDaIntegracao.getOrderIdIntegracao(), contaDaIntegracao.getTipoIntegracao(), sessao);
	}

	public ContaCliente integrar(String estacao, ContaCliente contaDaIntegracao, String orderIdIntegracao, TipoIntegracaoEvlarix tipoIntegracao, Sessao sessao) throws UnicoMensagemUsuarioException {
		// The order type is needed both to generate the daily number and to key the lock, so an
		// account without it is rejected.
		if (contaDaIntegracao.getTipoPedido() == null) {
			throw new UnicoMensagemUsuarioException(CresceVendasPromocaoProduto.IiIIiiiiiiIiiI(""), AtualizarRastreioPedidoEcommerceTrayCommerce.IiIIiiiiiiIiiI(""));
		}
		
		// Makes integration idempotent: if any saved item already carries this order id and type,
		// that account is returned and nothing is created or changed.
		Long idContaExistente = ContaClienteItemRN.getInstance().buscarIdContaPorOrderIdIntegracao(orderIdIntegracao, tipoIntegracao);
		if (!Util.longNullOuZero(idContaExistente)) {
			return ContaClienteRN.getInstance().buscarPorIdCompleta(idContaExistente);
		}
		
		// Only accounts without a number get a generated daily code. The offset may still be null
		// here.
		if (Util.longNullOuZero(contaDaIntegracao.getNumeroConta())) {
			Long codigoDoDia = UltimoCodigoDoDiaRN.getInstance().gerar(sessao, contaDaIntegracao.getTipoPedido(), this.offsetNumeroConta);
			// The generated number is committed before it is set on the account and before the
			// lock is taken.
			ConnectionSql.commitAndContinue();
			contaDaIntegracao.setNumeroConta(codigoDoDia);
		}
		
		IntegrarContaClienteLock lockParams = new IntegrarContaClienteLock();
		lockParams.contaParaIntegrar = contaDaIntegracao;
		lockParams.conta = contaDaIntegracao.getNumeroConta();
		lockParams.tipoConta = contaDaIntegracao.getTipoPedido();
		lockParams.estacao = estacao;
		lockParams.tipoEstacao = TipoEstacaoEvlarix.MONITOR_INTEGRACAO;
		lockParams.sessao = sessao;
		
		return new ContaClienteLocker<ContaCliente>().lock(lockParams, (p) -> {

			IntegrarContaClienteLock lockParams1 = (IntegrarContaClienteLock) p;

			 ContaCliente contaParaIntegrar = lockParams1.contaParaIntegrar;
			 Sessao sessao1 = lockParams1.sessao;
			 
			LOG.debug(CresceVendasPromocaoProduto.IiIIiiiiiiIiiI(""));
			
			// Looks for an open account with the same number, order type and branch. If one
			// exists, the order is merged into it instead of opening a second account.
			ContaCliente contaExistente = ContaClienteRN.getInstance().buscarContaEmAbertoCompleta(contaParaIntegrar.getNumeroConta(),
					contaParaIntegrar.getTipoPedido(), contaParaIntegrar.getIdFilial());
			if (contaExistente != null) {
				LOG.debug(AtualizarRastreioPedidoEcommerceTrayCommerce.IiIIiiiiiiIiiI("") + contaExistente.getHash());
				impedirModificarContaDeOutraIntegracao(contaParaIntegrar, contaExistente);
				// agruparContas returns the existing account, so from here on contaParaIntegrar
				// points at the merged account.
				contaParaIntegrar = agruparContas(contaParaIntegrar, contaExistente, sessao1);
			} else {
				// A new account is flagged as opened offline when this server is a secondary PDV
				// server.
				contaParaIntegrar.setAbertaOffline(ControleRN.getInstance().isServidorPdvSecundario());
				ContaClienteRN.getInstance().abrirConta(sessao1, contaParaIntegrar, 0L);
				LOG.debug(CresceVendasPromocaoProduto.IiIIiiiiiiIiiI("") + contaParaIntegrar.getHash());
			}

			for (ContaClienteItem itemDaIntegracao : contaParaIntegrar.getItens()) {
				// After a merge, the list also holds the existing account's saved items. Only
				// items with a null id, meaning the incoming ones, are inserted.
				if ((itemDaIntegracao.getId() == null)) {
					ContaClienteRN.getInstance().incluirItemNaConta(sessao1, contaParaIntegrar, itemDaIntegracao);
				}
			}

			return contaParaIntegrar;
		});
	}
	
	/**
	 * Decides whether an incoming order may be merged into an open account with the same number.
	 * The GO and self-service style integration types checked first always merge. For the rest,
	 * delivery orders never merge and throw. Non-delivery orders merge only when both accounts
	 * have the same integration type.
	 */
	private static void impedirModificarContaDeOutraIntegracao(ContaCliente contaIntegrada, ContaCliente contaExistente) throws UnicoMensagemUsuarioException{
		if (contaIntegrada.getTipoIntegracao() == TipoIntegracaoEvlarix.GOURMET_SELF_SERVICE) {
			return;
		}
		
		if (contaIntegrada.getTipoIntegracao() == TipoIntegracaoEvlarix.ABRAHAO) {
			return;
		}
		
		if (contaIntegrada.getTipoIntegracao() == TipoIntegracaoEvlarix.GO_QUIOSQUE) {
			return;
		}

		if (contaIntegrada.getTipoIntegracao() == TipoIntegracaoEvlarix.GO_WEB) {
			return;
		}
		
		if (contaIntegrada.getTipoIntegracao() == TipoIntegracaoEvlarix.GO_TABLET_MESA) {
			return;
		}
		
		// Example: a non-delivery IFOOD order matching an open IFOOD account returns here. The
		// same order matching an account from another integration falls through and throws, with
		// the order type description and account number in the message.
		if (contaIntegrada.getTipoPedido() != TipoPedidoEvlarix.DELIVERY) {
			if (contaExistente.getTipoIntegracao() == contaIntegrada.getTipoIntegracao()) {
				return;
			}
		}
		
		throw new UnicoMensagemUsuarioException(AtualizarRastreioPedidoEcommerceTrayCommerce.IiIIiiiiiiIiiI(""), 
				contaIntegrada.getTipoPedido().getDescricao() + 
				CresceVendasPromocaoProduto.IiIIiiiiiiIiiI("") + 
				contaIntegrada.getNumeroConta() + 
				AtualizarRastreioPedidoEcommerceTrayCommerce.IiIIiiiiiiIiiI("")
		);
	}
	
	/**
	 * Folds the incoming account into the open one and saves it with alterar. Each amount is added
	 * field by field: for example, a discount of 5.00 plus 2.00 becomes 7.00. The items are
	 * appended, not replaced.
	 */
	private ContaCliente agruparContas(ContaCliente origem, ContaCliente destino, Sessao sessao) throws UnicoMensagemUsuarioException {
		destino.setDesconto(destino.getDesconto().add(origem.getDesconto()));
		destino.setValorPendente(destino.getValorPendente().add(origem.getValorPendente()));
		destino.setValorPrepago(destino.getValorPrepago().add(origem.getValorPrepago()));
		destino.setValorTroco(destino.getValorTroco().add(origem.getValorTroco()));
		destino.setValorTaxaServico(destino.getValorTaxaServico().add(origem.getValorTaxaServico()));
		destino.setValorEntrega(destino.getValorEntrega().add(origem.getValorEntrega()));
		destino.getItens().addAll(origem.getItens());

        // Table or tab and delivery place are overwritten with the incoming order's values, even
        // when these are null.
        destino.setMesaComanda(origem.getMesaComanda());
        destino.setLocalEntrega(origem.getLocalEntrega());
		
		// Payments and vouchers are appended only when the incoming list has entries, and a list
		// is created on the destination when it has none.
		if (!Util.listNullOrEmpty(origem.getPagamentos())) {
			if (destino.getPagamentos() == null)
				destino.setPagamentos(new ArrayList<>());
			destino.getPagamentos().addAll(origem.getPagamentos());
		}
		
		if (!Util.listNullOrEmpty(origem.getVouchers())) {
			if (destino.getVouchers() == null)
				destino.setVouchers(new ArrayList<>());
			destino.getVouchers().addAll(origem.getVouchers());
		}
		
		
		ContaClienteRN.getInstance().alterar(destino, sessao);
		return destino;
	}
	
	/**
	 * Must be called before integrar for the offset to reach daily number generation.
	 */
	public void setOffsetNumeroConta(Long offsetNumeroConta) {
		this.offsetNumeroConta = offsetNumeroConta;
	}
	
	/**
	 * Carries the account id, order id and integration type into the cancel callback along with
	 * the base lock fields.
	 */
	private static class CancelarContaClienteLock extends ContaClienteLock {
        public Long idContaParaCancelar;
		public String orderId;
		public TipoIntegracaoEvlarix tipoIntegracao;
	}
	
	/**
	 * Carries the incoming account into the integrate callback.
	 */
	private static class IntegrarContaClienteLock extends ContaClienteLock {
		public ContaCliente contaParaIntegrar;
	}
}
