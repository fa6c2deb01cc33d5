/*
 * Opens, numbers, cancels, closes and checks customer accounts (ContaCliente) at the point of
 * sale, and undoes account splits. Account state passes between the local ContaClienteRN and
 * ContaClienteItemRN stores, the remote client from PC.getClientEvlarix(), and
 * SincronizadorEvlarix, which merges accounts from the server and sends local changes back.
 * Cancelling and closing write to the local store inside one ConnectionSql transaction, then send
 * the account to the server, and last emit a receipt through emitirCupomLocal.
 * TravaEvlarixDesktopUtil locks accounts before they are opened or used and checks that they are
 * unlocked before they are cancelled or split-undone.
 */
package Sistema.evlarix;

import Sistema.Control.PdvControl;
import Sistema.Model.UsuarioPdv;
import Sistema.RN.ContaClienteEvdeMex;
import Sistema.RN.CresceVendas.CancelaCompraCresceVendas;
import Sistema.RN.FechamentoContaPdvHelper;
import Sistema.RN.Operacao.ProcessamentoOperacao;
import Sistema.Util.Log;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sistema.UnicoTransacao;
import br.telnerio.commons.core.sql.ConnectionSql;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.enuns.TipoPedidoEvlarix;
import br.telnerio.commons.modulo.pdv.regranegocio.MotivoCancelamentoOperacaoRN;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import java.util.ArrayList;
import java.util.List;

import evlarix.helper.ParametrosEvlarix;
import evlarix.helper.PedidoUtil;
import evlarix.helper.TaxasEvlarix;
import evlarix.pojo.ContaCliente;
import evlarix.pojo.ContaClienteItem;
import evlarix.pojo.ContaClienteTO;
import evlarix.pojo.StatusContaCliente;
import evlarix.regranegocio.ContaClienteItemRN;
import evlarix.regranegocio.ContaClienteRN;
import evlarix.regranegocio.TransferenciaContaClienteRN;

import evdemex.helper.ContaEvlarixHelper;
import evdemex.helper.transferenciaconta.CalculoPessoasTransferencia;

public class OperacoesEvlarix {

	private static PdvControl PC = PdvControl.getPdvControl();
	/**
	 * Built from PC during class initialisation, so PC must stay declared above this field or
	 * getLog() would be called on null.
	 */
	private static Log log = OperacoesEvlarix.PC.getLog();
	
	public static Long abrirConta(final ContaCliente conta) throws UnicoMensagemUsuarioException {
		final Sessao sessao = PC.getSessao();
		final Long usuarioId = PC.getUsuario().getId();
		
		// Marked as opened offline when this terminal is a secondary server or a replicating
		// cashier.
		conta.setAbertaOffline(PC.isServidorSecundario() || PC.isCaixaReplicador());
		
		// Only delivery and counter orders get a number generated here; other order types keep the
		// number already set on the account.
		if (conta.getTipoPedido() == TipoPedidoEvlarix.DELIVERY || PedidoUtil.isPedidoAtendidoEmBalcao(conta)) {
			final Long numeroConta = gerarNumeroPedido(conta);
			
			// remove uma conta em aberto que ja exista com o mesmo numero
			final ContaCliente contaAberta = ContaClienteRN.getInstance().buscarContaEmAberto(numeroConta,
					conta.getTipoPedido(), sessao.getIdFilial());
			// An open account that already holds the new number is logged and deleted before the
			// number is reused, so two open accounts never share it.
			if (contaAberta != null) {
				log.escreve(CancelaCompraCresceVendas.IIiiIiiIIiIi(""),
						new StringBuilder().insert(3 >> 2, BlocoOpcionalModel.IIiiIiiIIiIi("")).append(contaAberta).toString());
				log.escreve(CancelaCompraCresceVendas.IIiiIiiIIiIi(""), BlocoOpcionalModel.IIiiIiiIIiIi(""));
				ContaClienteRN.getInstance().excluir(contaAberta, sessao);
			}

			conta.setNumeroConta(numeroConta);

			// Locked after the number is set, so the new account is already reserved when
			// ContaClienteRN.abrirConta stores it and returns its id.
			TravaEvlarixDesktopUtil.tentarTravarConta(numeroConta, conta.getTipoPedido());
		}
		
		return ContaClienteRN.getInstance().abrirConta(sessao, conta, usuarioId);
	}

	public static Long gerarNumeroPedido(final ContaCliente contaParaGerarNumero) throws UnicoMensagemUsuarioException {
		log.escreve(CancelaCompraCresceVendas.IIiiIiiIIiIi(""),
				new StringBuilder().insert(3 ^ 3, BlocoOpcionalModel.IIiiIiiIIiIi("")).append(contaParaGerarNumero.getHash()).toString());
		
		// The next number comes from the remote client for the order type; a null or zero answer
		// raises a user message exception instead of returning.
		final Long proximoNumeroDeContaDoDia = PC.getClientEvlarix().getProximoNumeroDeContaDoDia(contaParaGerarNumero.getTipoPedido());
		if (Util.longNullOuZero(proximoNumeroDeContaDoDia)) {
			throw new UnicoMensagemUsuarioException(CancelaCompraCresceVendas.IIiiIiiIIiIi(""), BlocoOpcionalModel.IIiiIiiIIiIi(""));
		}

		log.escreve(CancelaCompraCresceVendas.IIiiIiiIIiIi(""),
				new StringBuilder().insert(3 & 4, BlocoOpcionalModel.IIiiIiiIIiIi("")).append(proximoNumeroDeContaDoDia).toString());
		
		return proximoNumeroDeContaDoDia;
	}

	public static void cancelarContaLocal(final ContaCliente conta, final boolean pedirMotivo, final boolean solicitarSupevisor) throws UnicoMensagemUsuarioException {
		cancelarContaLocal(conta, true, pedirMotivo, solicitarSupevisor);
	}
	
	/**
	 * Null accounts or accounts without an id throw, while already cancelled or invoiced accounts
	 * return silently with no change.
	 */
	public static void cancelarContaLocal(final ContaCliente conta, final boolean confirmar, final boolean pedirMotivo, final boolean solicitarSupevisor) throws UnicoMensagemUsuarioException {
		if (conta == null || Util.longNullOuZero(conta.getId())) {
			throw new UnicoMensagemUsuarioException(CancelaCompraCresceVendas.IIiiIiiIIiIi(""), BlocoOpcionalModel.IIiiIiiIIiIi(""));
		}
		
		if (conta.getStatus() == StatusContaCliente.CANCELADA) {
			return;
		}
		
		if (conta.getStatus() == StatusContaCliente.FATURADA) {
			return;
		}

		SupervisorEvlarix.validarUsuarioCancelamentoDelivery(conta, PC.getUsuario());
		
		// With confirmar false the question is skipped; the three-argument overload always passes
		// true.
		if (confirmar && !PC.confirma(CancelaCompraCresceVendas.IIiiIiiIIiIi(""), BlocoOpcionalModel.IIiiIiiIIiIi(""),
				new StringBuilder().insert(2 & 5, CancelaCompraCresceVendas.IIiiIiiIIiIi("")).append(conta.getTipoPedido().getDescricao())
						.append(BlocoOpcionalModel.IIiiIiiIIiIi("")).append(conta.getNumeroConta()).append(CancelaCompraCresceVendas.IIiiIiiIIiIi("")).toString())) {
			return;
		}
		
		String motivo = "";
		// The reason window is only shown when reasons are registered; an empty selection aborts
		// before any data is changed.
		if (pedirMotivo && MotivoCancelamentoOperacaoRN.getInstance().existeMotivoCadastrado()) {
			final JanelaMotivoCancelamentoEvlarix jMotivos = new JanelaMotivoCancelamentoEvlarix(PC);
			jMotivos.setVisible(5 >> 2 != 0);
			
			if (Util.stringNullOrEmpty(jMotivos.motivoSelecionado)) {
				return;
			}
			
			motivo = jMotivos.motivoSelecionado;
		}
		
		UsuarioPdv usuario = null;
		// The supervisor chosen here is stored on every item; without one each item's supervisor
		// is set to null.
		if (solicitarSupevisor) {
			usuario = solicitaSupervisorCancelamento(conta);
		}
		
		conta.setMotivoCancelamento(motivo);
		
		List<ContaClienteItem> itens = ContaClienteItemRN.getInstance().buscarListaPorConta(conta.getId());
		
		try {
			ConnectionSql.inicioTransacao();
			for (ContaClienteItem i : itens) {
				// Items that were never confirmed are flagged as cancelled before confirmation.
				i.setCanceladoAntesDeConfirmar(!i.isConfirmado());
				i.setSupervisorCancelamento(usuario != null ? usuario.getCodigo() : null);
				ContaClienteItemRN.getInstance().alterar(i, PC.getSessao());
			}
			
			// The flag receives true.
			conta.setCupomCancelado((4 ^ 5) != 0);
			
			// The status is set to CANCELADA here only when there are no items; with items, the
			// cancellation receipt emitted below (cancelamento true) is what completes it.
			if (itens.isEmpty()) {
				conta.setStatus(StatusContaCliente.CANCELADA);
			} 
			
			ContaClienteRN.getInstance().alterar(conta, PC.getSessao());
			
			ConnectionSql.commit();
		} catch (final UnicoMensagemUsuarioException e) {
			ConnectionSql.rollback();
			throw e;
		}
		
		SincronizadorEvlarix.get().enviaContaParaServidor(conta, itens);
		if (!Util.listNullOrEmpty(itens)) {
			// Passes cancelamento true, validaIdentificacaoCliente false and irParaFinalizaAcao
			// false.
			emitirCupomLocal(conta, (3 & 5) != 0, (3 ^ 3) != 0, 3 >> 2 != 0);
		}
	}
	
	private static UsuarioPdv solicitaSupervisorCancelamento(final ContaCliente conta) throws UnicoMensagemUsuarioException {
		// The setting is read with default 0; only a value of 1 asks a manager through
		// SupervisorEvlarix, otherwise null is returned.
		final Boolean isCancelarComGerente = PC.getConfiguracao().getInt(BlocoOpcionalModel.IIiiIiiIIiIi(""), 2 & 5) == (4 ^ 5) ? true : false;
		if (isCancelarComGerente) {
			return SupervisorEvlarix.cancelarConta(conta);
		} else {
			return null;
		}
	}
	
	/**
	 * The lock check runs first, so a locked account is neither merged from the server nor
	 * cancelled.
	 */
	public static void cancelarContaSincronizado(final Long numeroConta, final TipoPedidoEvlarix tipoPedido, final boolean pedirMotivo, final boolean solicitarSupevisor) throws UnicoMensagemUsuarioException {
		TravaEvlarixDesktopUtil.verificaSeContaEstaDestravada(numeroConta, tipoPedido);
		
		final ContaCliente conta = SincronizadorEvlarix.get().mergeContaNoCliente(numeroConta, tipoPedido);
		cancelarContaLocal(conta, pedirMotivo, solicitarSupevisor);
	}
	public static void cancelarContaSincronizado(final Long numeroConta, final TipoPedidoEvlarix tipoPedido, final boolean pedirMotivo) {
		try {
			// Asks for a supervisor (true) and reports failures through UnicoTratamentoExcecao
			// instead of throwing them.
			cancelarContaSincronizado(numeroConta, tipoPedido, pedirMotivo, (2 ^ 3) != 0);
		} catch (final UnicoMensagemUsuarioException e) {
			UnicoTratamentoExcecao.tratarErro(e);
		}
	}
	
	public static void conferirContaSincronizado(final Long numeroConta, final TipoPedidoEvlarix tipoPedido) throws UnicoMensagemUsuarioException {
		final ContaCliente conta = SincronizadorEvlarix.get().mergeContaNoCliente(numeroConta, tipoPedido);
		conferirContaLocal(conta);
	}


	public static void fecharContaLocal(final ContaCliente conta, final List<ContaClienteItem> itensConta,
			final Produto produtoCouvertArtistico, boolean validaIdentificacaoCliente, boolean irParaFinalizaAcao) throws UnicoMensagemUsuarioException {
		
		// The public overload passes contaImportadaNoPdv false.
		fecharContaLocal(conta, itensConta, produtoCouvertArtistico, validaIdentificacaoCliente, irParaFinalizaAcao, (3 ^ 3) != 0);
	}
	
	public static void importarContaNaVendaPdv(final ContaCliente conta, final List<ContaClienteItem> itensConta) throws UnicoMensagemUsuarioException {
		// Importing passes no couvert product, false for both customer identification and going to
		// the finishing action, and true for contaImportadaNoPdv.
		fecharContaLocal(conta, itensConta, null, (3 & 4) != 0, (2 & 5) != 0, 3 >> 1 != 0);
	}
	
	private static void fecharContaLocal(final ContaCliente conta, final List<ContaClienteItem> itensConta, final Produto produtoCouvertArtistico,
			final boolean validaIdentificacaoCliente, final boolean irParaFinalizaAcao, final boolean contaImportadaNoPdv) throws UnicoMensagemUsuarioException {
		
		// Unlike cancelling, a missing account or id returns silently here.
		if (conta == null || Util.longNullOuZero(conta.getId())) {
			return;
		}
		
		int totalAtivo = 0;
		for (final ContaClienteItem i : itensConta) {
			if (!i.isCancelado()) {
				totalAtivo++;
			}
		}
		// Closing needs at least one item that is not cancelled, e.g. three items with all three
		// cancelled gives totalAtivo 0 and throws.
		if (totalAtivo == 0) {
			throw new UnicoMensagemUsuarioException(CancelaCompraCresceVendas.IIiiIiiIIiIi(""), BlocoOpcionalModel.IIiiIiiIIiIi(""));
		}

		final TaxasEvlarix taxas = new TaxasEvlarix(PC.getSessao());
		try {
			ConnectionSql.inicioTransacao();

			taxas.addItemTaxaServico(conta, itensConta, true);
			// The service fee and couvert items are added to itensConta inside the transaction,
			// before the total fee is shared across the items.
			taxas.addItemCouvertArtistico(conta, itensConta, produtoCouvertArtistico, 3 >> 1 != 0);

			conta.setUsuarioQueFechouAConta(PC.getUsuario().getCodigo());

			ContaClienteRN.getInstance().alterar(conta, PC.getSessao());
			ContaClienteItemRN.getInstance().ratearTaxaServico(itensConta, conta.getValorTaxaServico(), PC.getSessao());
	
			ConnectionSql.commit();
		} catch (final UnicoMensagemUsuarioException e) {
			ConnectionSql.rollback();
			PC.getLog().escreveErro(CancelaCompraCresceVendas.IIiiIiiIIiIi(""), e);
		}
		
		SincronizadorEvlarix.get().enviaContaParaServidor(conta, itensConta);
		// Emits a closing receipt, with cancelamento false.
		emitirCupomLocal(conta, 5 >> 3 != 0, validaIdentificacaoCliente, irParaFinalizaAcao, contaImportadaNoPdv);
	}
	
	public static void abrirContaLocal(final Long numeroConta, final TipoPedidoEvlarix tipoPedido) throws UnicoMensagemUsuarioException {
		// The lock is taken inside UnicoTransacao.persistir before the terminal is opened for an
		// account that holds only its type and number.
		UnicoTransacao.persistir(() -> {
			TravaEvlarixDesktopUtil.tentarTravarConta(numeroConta, tipoPedido);
		});
		
		final ContaCliente contaLocal = new ContaCliente();
		contaLocal.setTipoPedido(tipoPedido);
		contaLocal.setNumeroConta(numeroConta);

		PC.executaAcao(TerminalFactory.criaTerminalNormal(contaLocal));
	}

	public static void emitirCupomLocal(final ContaCliente conta, final boolean cancelamento, final boolean validaIdentificacaoCliente, final boolean irParaFinalizaAcao) throws UnicoMensagemUsuarioException {
		emitirCupomLocal(conta, cancelamento, validaIdentificacaoCliente, irParaFinalizaAcao, (3 ^ 3) != 0);
	}
	
	private static void emitirCupomLocal(final ContaCliente conta, final boolean cancelamento, final boolean validaIdentificacaoCliente, final boolean irParaFinalizaAcao, final boolean contaImportadaNoPdv) throws UnicoMensagemUsuarioException {
		// For accounts that must live on the server, a receipt is refused when the server reports
		// the account, looked up by hash, as already closed.
		if (conta != null && ContaEvlarixHelper.contaDeveEstarNoServidor(conta, PC.isServidorSecundario())) {
		
			// a conta deve estar no servidor: nao emite se ela ja foi fechada la
			final boolean isContaFechada = PC.getClientEvlarix().isContaFechada(conta.getHash());
			if (isContaFechada) {
				throw new UnicoMensagemUsuarioException(BlocoOpcionalModel.IIiiIiiIIiIi(""),
						CancelaCompraCresceVendas.IIiiIiiIIiIi(""));
			} 
		}

		if (conta != null) {
			// When cancelling and the fiscal printer (ECF) is not ready, the account is processed
			// directly as CANCELADA and EvlarixAcao runs, with no FechamentoContaPdvHelper.
			if (cancelamento && !PC.isEcfAptaTrabalho()) {
				new ProcessamentoOperacao().processarContaCliente(conta, StatusContaCliente.CANCELADA, null, null);
				PC.executaAcao(EvlarixAcao.get());
				return;
			}
			
			final FechamentoContaPdvHelper helper = new FechamentoContaPdvHelper();
			// Passes false for the Z reduction.
			helper.setReducaoZ((2 & 5) != 0);
			helper.setCancelamento(cancelamento);
			helper.setIrParaFinalizaAcao(irParaFinalizaAcao);
			helper.setValidarIdentificacaoCpfValorMinimo(validaIdentificacaoCliente);
			helper.setContaImportadaNoPdv(contaImportadaNoPdv);
			helper.fechar(conta);
		}
	}
	
	public static void registrarConsumoLocal(final ContaCliente conta) throws UnicoMensagemUsuarioException {
		// Accounts with a null or zero number are not locked but still open the terminal.
		if(!Util.longNullOuZero(conta.getNumeroConta())) {
			UnicoTransacao.persistir(() -> {
				TravaEvlarixDesktopUtil.tentarTravarConta(conta.getNumeroConta(), conta.getTipoPedido());
			});
		}
		
		PC.executaAcao(TerminalFactory.criaTerminalNormal(conta));
	}
	
	/**
	 * Returns the account unchanged when there is nothing to undo, the reloaded account after a
	 * split is undone, and null when a lock, the user's refusal or a failed undo means the caller
	 * must not go on.
	 */
	public static ContaCliente verificaDivisaoPendente(final ContaCliente conta) {
		if (conta != null && !Util.longNullOuZero(conta.getNumeroConta()) && conta.getTipoPedido() != null) {
			final ContaClienteTO to = buscarDivisaoEmAberto(conta);
			if (to == null) {
				return conta;
			}
			
			if (!contasLivresParaDesfazerDivisao(conta, to)) {
				return null;
			}

			// a divisão está pendente
			final String tipoDescricao = conta.getTipoPedido().getDescricao().toLowerCase();
			if (!PC.confirma(BlocoOpcionalModel.IIiiIiiIIiIi(""),
					CancelaCompraCresceVendas.IIiiIiiIIiIi(""),
					new StringBuilder().insert(2 & 5, BlocoOpcionalModel.IIiiIiiIIiIi("")).append(tipoDescricao)
							.append(CancelaCompraCresceVendas.IIiiIiiIIiIi("")).append(tipoDescricao)
							.append(BlocoOpcionalModel.IIiiIiiIIiIi("")).toString())) {
				return null;
			}
			
			try {
				desfazerDivisaoDaConta(conta, to);
				return recarregarAposDesfazerDivisao(conta);
			} catch (final UnicoMensagemUsuarioException e) {
				PC.exibeMensagem(e);
				log.escreveErro(CancelaCompraCresceVendas.IIiiIiiIIiIi(""), e);
				// When undoing fails, the split account is cancelled instead and null is returned.
				cancelarDivisaoNaoDesfeita(to, tipoDescricao);
				return null;
			}
		}
		
		return conta;
	}

	private static void cancelarDivisaoNaoDesfeita(final ContaClienteTO to, final String tipoDescricao) {
		final ContaCliente conta = to == null ? null : to.getConta();
		if (conta != null && !Util.longNullOuZero(conta.getNumeroConta())) {
			PC.exibeMensagem(BlocoOpcionalModel.IIiiIiiIIiIi(""), new StringBuilder().insert(3 ^ 3, CancelaCompraCresceVendas.IIiiIiiIIiIi("")).append(ParametrosEvlarix.descricaoNumeroConta(conta))
					.append(BlocoOpcionalModel.IIiiIiiIIiIi("")).append(tipoDescricao).append(CancelaCompraCresceVendas.IIiiIiiIIiIi("")).toString());
			
			// The check is printed before the split account is cancelled.
			imprimirConferenciaDaDivisao(conta);
			
			// cancela a conta da divisao que nao pode ser desfeita
			try {
				// Cancels without asking a reason or supervisor, but through the overload that
				// still asks for confirmation; errors are shown and logged, not rethrown.
				cancelarContaSincronizado(conta.getNumeroConta(), conta.getTipoPedido(), (3 ^ 3) != 0, (3 ^ 3) != 0);
			} catch (final UnicoMensagemUsuarioException e) {
				PC.exibeMensagem(e);
				log.escreveErro(BlocoOpcionalModel.IIiiIiiIIiIi(""), e);
			}
		}
	}
	
	private static void imprimirConferenciaDaDivisao(final ContaCliente conta) {
		try {
			conferirContaSincronizado(conta.getNumeroConta(), conta.getTipoPedido());
		} catch (final Throwable e) {
			log.escreveErro(CancelaCompraCresceVendas.IIiiIiiIIiIi(""), e);
		}
	}
	
	private static ContaClienteTO buscarDivisaoEmAberto(final ContaCliente contaAtiva) {
		final ContaClienteTO to = PC.getClientEvlarix().buscarContaAberta(contaAtiva.getNumeroConta(), contaAtiva.getTipoPedido());
		// The split is only pending when the open parent account on the server holds a split
		// account number; that split account counts only if it has items.
		if (to != null && to.getConta() != null && !Util.longNullOuZero(to.getConta().getNumeroContaDivisaoEmAberto())) {
			// temos um código da conta divisao em aberto, mas ela pode nao possuir itens
			final ContaClienteTO toDivisao = PC.getClientEvlarix().buscarContaAberta(to.getConta().getNumeroContaDivisaoEmAberto(), contaAtiva.getTipoPedido());
			if (temItens(toDivisao)) {
				return toDivisao;
			}
		}
		
		return null;
	}

	private static boolean temItens(final ContaClienteTO contaTO) {
		if (contaTO != null && contaTO.getConta() != null && !Util.listNullOrEmpty(contaTO.getItens())) {
			return 3 >> 1 != 0;
		}
		return false;
	}

	private static void desfazerDivisaoDaConta(final ContaCliente pai, final ContaClienteTO filhaTO) throws UnicoMensagemUsuarioException {
		final ContaCliente filha = filhaTO.getConta();
		
		final List<ContaClienteItem> itensNaConta = new ArrayList<>();
		// Only items TransferenciaContaClienteRN accepts as movable are moved back to the parent.
		for (final ContaClienteItem item : filhaTO.getItens()) {
			if (TransferenciaContaClienteRN.isItemMovivel(item)) {
				itensNaConta.add(item);
			}
		}

		
		// The number of people restored is computed from the split's original count and the
		// current counts of parent and split.
		final int pessoas = CalculoPessoasTransferencia.pessoasRestauracaoDesfazer(filha.getNumeroPessoasOrigemDivisao(), pai.getNumeroPessoas(), filha.getNumeroPessoas());
		final TipoPedidoEvlarix tipoPedido = pai.getTipoPedido();
		SincronizadorEvlarix.get().transferirNoServidor(filha, itensNaConta, pessoas, pai.getNumeroConta(), tipoPedido);
		// The split account is unlocked only after the transfer on the server returns without
		// throwing.
		TravaEvlarixDesktopUtil.destravarConta(filha.getNumeroConta(), tipoPedido);

		log.escreve(BlocoOpcionalModel.IIiiIiiIIiIi(""), new StringBuilder().insert(3 >> 2, CancelaCompraCresceVendas.IIiiIiiIIiIi(""))
				.append(tipoPedido.getDescricao().toLowerCase()).append(BlocoOpcionalModel.IIiiIiiIIiIi(""))
				.append(pai.getNumeroConta()).append(CancelaCompraCresceVendas.IIiiIiiIIiIi("")).toString());
	}
	
	private static ContaCliente recarregarAposDesfazerDivisao(final ContaCliente pai) {
		final ContaCliente contaReloaded = ContaClienteRN.getInstance().buscarContaEmAberto(pai.getNumeroConta(),
				pai.getTipoPedido(), PC.getSessao().getIdFilial());
		
		// When no open account is found locally, the event is logged and the original parent
		// object is returned.
		if (contaReloaded == null) {
			log.escreve(BlocoOpcionalModel.IIiiIiiIIiIi(""),
					new StringBuilder().insert(2 & 5, CancelaCompraCresceVendas.IIiiIiiIIiIi("")).append(pai.getNumeroConta())
							.append(BlocoOpcionalModel.IIiiIiiIIiIi("")).toString());
			return pai;
		} else {
			return contaReloaded;
		}
	}
	
	public static void conferirContaLocal(final ContaCliente conta) throws UnicoMensagemUsuarioException {
		new ContaClienteEvdeMex().conferenciaConta(conta);
	}
	
	/**
	 * Every open account of every order type is merged from the server and checked; a user message
	 * exception on one account is logged and the loop continues.
	 */
	public static void conferirTodasAsContasSincronizado() {
		for (final TipoPedidoEvlarix tipoPedido : TipoPedidoEvlarix.values()) {
			for (final Long numeroConta : PC.getClientEvlarix().buscarTodasAsContasAbertas(tipoPedido)) {
				try {
					conferirContaSincronizado(numeroConta, tipoPedido);
				} catch (final UnicoMensagemUsuarioException e) {
					PC.getLog().escreve(CancelaCompraCresceVendas.IIiiIiiIIiIi(""), new StringBuilder().insert(5 >> 3, BlocoOpcionalModel.IIiiIiiIIiIi("")).append(numeroConta)
							.append(CancelaCompraCresceVendas.IIiiIiiIIiIi("")).append(e.getMessage()).toString());
				}
			}
		}
	}
	
	private static boolean contasLivresParaDesfazerDivisao(final ContaCliente contaAtiva, final ContaClienteTO divisao) {
		final TipoPedidoEvlarix tipo = contaAtiva.getTipoPedido();
		
		try {
			// The parent is checked before the split account; the first locked account shows its
			// message and false is returned.
			TravaEvlarixDesktopUtil.verificaSeContaEstaDestravada(contaAtiva.getNumeroConta(), tipo);
			TravaEvlarixDesktopUtil.verificaSeContaEstaDestravada(divisao.getConta().getNumeroConta(), tipo);
		} catch (final UnicoMensagemUsuarioException e) {
			PC.exibeMensagem(e);
			return (3 & 4) != 0;
		}
		
		return true;
	}
}
