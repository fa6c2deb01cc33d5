/*
 * Moves items between two open customer accounts and records the move as a transfer header with
 * one line per moved item. transferirConta finds both accounts through ContaClienteRN and opens
 * the destination when it is not open. It then moves whole items or splits them, and adjusts the
 * people count, notes and union hash. It cancels an origin left empty, retotals both accounts, and
 * saves the header before its lines so each line can carry the header id. The report reads saved
 * transfers back and keeps only today's transfers from the session's branch.
 */
package evlarix.regranegocio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocio;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import evdemex.helper.transferenciaconta.ItemTransferencia;
import evdemex.helper.transferenciaconta.ParametrosTransferenciaConta;
import evlarix.dao.TransferenciaContaClienteDAO;
import evlarix.helper.ParametrosEvlarix;
import evlarix.pojo.ContaCliente;
import evlarix.pojo.ContaClienteItem;
import evlarix.pojo.StatusContaCliente;
import evlarix.pojo.TransferenciaContaCliente;
import evlarix.pojo.TransferenciaContaClienteItem;

public class TransferenciaContaClienteRN extends AbstractRegraNegocio<TransferenciaContaCliente, TransferenciaContaClienteDAO> {

	private static final DateTimeFormatter FORMATO_HORA = DateTimeFormatter.ofPattern("dd/MM/yyyy HH:mm");

	public TransferenciaContaClienteRN() {
		super(new TransferenciaContaClienteDAO());
	}

	public static TransferenciaContaClienteRN getInstance() {
		return (TransferenciaContaClienteRN) PoolRegraNegocio.getInstance().getRegraNegocio(TransferenciaContaClienteRN.class);
	}

	/**
	 * Returns the transfers saved with this union hash, which transferirConta copies from its
	 * parameters.
	 */
	public List<TransferenciaContaCliente> buscarPorHashUniao(UUID hashUniao) {
		return getDao().buscarPorHashUniao(hashUniao);
	}

	/**
	 * Transfere as quantidades informadas dos itens da conta de origem para a conta de destino (aberta se
	 * ainda não existir), registra a transferência e retotaliza as duas contas. A conta de origem que fica
	 * sem itens é cancelada.
	 */
	public TransferenciaContaCliente transferirConta(ParametrosTransferenciaConta parametros, Sessao sessao)
			throws UnicoMensagemUsuarioException {
		ContaClienteRN contaRN = ContaClienteRN.getInstance();
		ContaCliente origem = contaRN.buscarContaEmAbertoCompleta(parametros.getNumeroContaOrigem(),
				parametros.getTipoPedidoOrigem(), sessao.getIdFilial());
		if (origem == null) {
			throw new UnicoMensagemUsuarioException("", "Conta de origem "
					+ ParametrosEvlarix.descricaoNumeroConta(parametros.getNumeroContaOrigem()) + " não está aberta.");
		}
		ContaCliente destino = contaRN.buscarContaEmAbertoCompleta(parametros.getNumeroContaDestino(),
				parametros.getTipoPedidoDestino(), sessao.getIdFilial());
		if (destino == null) {
			// A destination that is not yet open is created with zero people and any split data
			// from the parameters, then opened. The checks below expect abrirConta to leave it
			// with an id.
			destino = new ContaCliente();
			destino.setNumeroConta(parametros.getNumeroContaDestino());
			destino.setTipoPedido(parametros.getTipoPedidoDestino());
			destino.setNumeroPessoas(0);
			destino.setHashContaOrigemDivisao(parametros.getHashContaOrigemDivisao());
			destino.setDetalhesDivisao(parametros.getDetalhesDivisao());
			if (parametros.getHashContaOrigemDivisao() != null) {
				destino.setNumeroPessoasOrigemDivisao(parametros.getNumeroPessoasContaOrigemDivisao());
			}
			if (parametros.getClienteContaDivisao() != null) {
				parametros.getClienteContaDivisao().aplicarEm(destino);
			}
			contaRN.abrirConta(sessao, destino, parametros.getIdUsuario());
		}
		// This check runs after the destination exists. Choosing the same number and type for both
		// ends makes both lookups return the same open account, which fails here.
		if (destino.getId().equals(origem.getId())) {
			throw new UnicoMensagemUsuarioException("", "A conta de destino é a própria conta de origem.");
		}

		TransferenciaContaCliente transferencia = new TransferenciaContaCliente();
		transferencia.setIdContaOrigem(origem.getId());
		transferencia.setIdContaDestino(destino.getId());
		transferencia.setNumeroContaOrigem(origem.getNumeroConta());
		transferencia.setData(DataHoraFactory.getData());
		transferencia.setHora(DataHoraFactory.getDataHora());
		transferencia.setHashUniao(parametros.getHashUniao());

		List<TransferenciaContaClienteItem> registros = new ArrayList<>();
		BigDecimal totalTransferido = BigDecimal.ZERO;
		for (ItemTransferencia itemTransferencia : parametros.getItens()) {
			BigDecimal quantidade = itemTransferencia.getQuantidadeTransferir();
			// Items with no positive quantity, an unknown hash or a non-movable item are skipped
			// without error. A transfer can therefore end with no lines and a zero total.
			if (quantidade == null || quantidade.signum() <= 0) {
				continue;
			}
			ContaClienteItem itemOrigem = buscarItem(origem.getItens(), itemTransferencia.getHash());
			if (!isItemMovivel(itemOrigem)) {
				continue;
			}
			ContaClienteItem itemDestino;
			// Asking for the whole quantity or more moves the item itself to the destination and
			// drops it from the origin's list. For example, asking for 5 of 3 moves all 3, while
			// the line below still records 5.
			if (quantidade.compareTo(itemOrigem.getQuantidade()) >= 0) {
				itemDestino = itemOrigem;
				itemDestino.setIdContaCliente(destino.getId());
				itemDestino.setNumeroConta(destino.getNumeroConta());
				itemDestino.setNumeroContaTransferida(origem.getNumeroConta());
				ContaClienteItemRN.getInstance().alterar(itemDestino, sessao);
				origem.getItens().remove(itemOrigem);
			} else {
				// A partial move splits the item. Asking for 2 of 5 leaves 3 at the origin with
				// its total recomputed, and a clone with no id and a new hash carries the 2 into
				// the destination.
				BigDecimal restante = itemOrigem.getQuantidade().subtract(quantidade);
				itemOrigem.setQuantidade(restante);
				itemOrigem.setValorTotal(contaRN.getValorTotalItem(itemOrigem));
				ContaClienteItemRN.getInstance().alterar(itemOrigem, sessao);
				itemDestino = (ContaClienteItem) itemOrigem.clonar();
				itemDestino.setId(null);
				itemDestino.setHash(UUID.randomUUID());
				itemDestino.setQuantidade(quantidade);
				itemDestino.setNumeroContaTransferida(origem.getNumeroConta());
				contaRN.incluirItemNaConta(sessao, destino, itemDestino);
			}
			// The value comes from the destination item, so a whole move counts the full item even
			// when more was asked for.
			totalTransferido = totalTransferido.add(contaRN.getValorTotalItem(itemDestino));
			TransferenciaContaClienteItem registro = new TransferenciaContaClienteItem();
			registro.setIdContaClienteItem(itemDestino.getId());
			registro.setIdProduto(itemDestino.getIdProduto());
			registro.setQuantidade(quantidade);
			registro.setPrecoUnitario(itemDestino.getPrecoUnitario());
			registro.setValorTotal(contaRN.getValorTotalItem(itemDestino));
			registros.add(registro);
		}
		// Half-even rounding to cents: 10.125 becomes 10.12 and 10.135 becomes 10.14.
		transferencia.setValorTotal(totalTransferido.setScale(2, RoundingMode.HALF_EVEN));

		// People move only when counts are not kept and more than zero are asked for. The origin
		// floors at zero, so 2 at the origin minus 3 gives 0 while the destination gains 3.
		if (!parametros.isManterNumeroPessoasContas() && parametros.getNumPessoasParaTransferir() > 0) {
			int pessoasOrigem = origem.getNumeroPessoas() != null ? origem.getNumeroPessoas() : 0;
			int pessoasDestino = destino.getNumeroPessoas() != null ? destino.getNumeroPessoas() : 0;
			destino.setNumeroPessoas(pessoasDestino + parametros.getNumPessoasParaTransferir());
			origem.setNumeroPessoas(Math.max(pessoasOrigem - parametros.getNumPessoasParaTransferir(), 0));
		}
		if (parametros.isJuntarObservacaoContaOrigem() && !Util.stringNullOrEmpty(origem.getObs())) {
			destino.setObs(Util.stringNullOrEmpty(destino.getObs()) ? origem.getObs() : destino.getObs() + " " + origem.getObs());
		}
		if (parametros.getHashUniao() != null) {
			destino.setHashUniao(parametros.getHashUniao());
		}

		// The origin counts as empty when each remaining item is cancelled, a service charge or an
		// artistic cover. It also counts as empty when no items remain, since the flag starts
		// true.
		boolean origemSemItens = true;
		for (ContaClienteItem item : origem.getItens()) {
			if (!item.isCancelado() && !item.isTaxaServico() && !item.isCouvertArtistico()) {
				origemSemItens = false;
				break;
			}
		}
		if (origemSemItens) {
			origem.setStatus(StatusContaCliente.CANCELADA);
			origem.setHoraFechamento(DataHoraFactory.getDataHora());
			transferencia.setContaOrigemCancelada(true);
		}

		// Both accounts are totalled from item lists fetched again by account id. This happens
		// after the item changes above were written through alterar and incluirItemNaConta.
		contaRN.totalizarConta(origem, ContaClienteItemRN.getInstance().buscarListaPorConta(origem.getId()),
				parametros.getPercentualTaxaServico(), parametros.getValorProdutoCouvertArtistico(), sessao);
		contaRN.totalizarConta(destino, ContaClienteItemRN.getInstance().buscarListaPorConta(destino.getId()),
				parametros.getPercentualTaxaServico(), parametros.getValorProdutoCouvertArtistico(), sessao);

		// The header is saved first, so it has an id to set on each line before the lines are
		// saved.
		incluir(transferencia, sessao);
		for (TransferenciaContaClienteItem registro : registros) {
			registro.setIdTransferenciaContaCliente(transferencia.getId());
			TransferenciaContaClienteItemRN.getInstance().incluir(registro, sessao);
		}
		contaRN.limpaCaches(sessao.getIdFilial());
		return transferencia;
	}

	/**
	 * Item que pode ser transferido entre contas: não cancelado, com quantidade e que não é taxa de
	 * serviço nem couvert artístico (esses são recalculados em cada conta).
	 */
	public static boolean isItemMovivel(ContaClienteItem item) {
		return item != null && !item.isCancelado() && !item.isTaxaServico() && !item.isCouvertArtistico()
				&& item.getQuantidade() != null && item.getQuantidade().signum() > 0;
	}

	/**
	 * Returns the first item whose hash matches, or null when the list or hash is null or nothing
	 * matches. isItemMovivel then treats null as not movable.
	 */
	private static ContaClienteItem buscarItem(List<ContaClienteItem> itens, UUID hash) {
		if (itens != null && hash != null) {
			for (ContaClienteItem item : itens) {
				if (hash.equals(item.getHash())) {
					return item;
				}
			}
		}
		return null;
	}

	/**
	 * Linhas do relatório das transferências entre contas feitas no dia.
	 */
	public List<String> relatorioTransferenciaEntreContas(Sessao sessao) {
		List<String> linhas = new ArrayList<>();
		LocalDate hoje = DataHoraFactory.getData();
		// All transfers are loaded and filtered in memory. A transfer with a null date never
		// equals today and is skipped.
		for (TransferenciaContaCliente transferencia : buscarLista()) {
			if (!hoje.equals(transferencia.getData())) {
				continue;
			}
			ContaCliente destino = ContaClienteRN.getInstance().buscarPorId(transferencia.getIdContaDestino());
			// A transfer is left out only when the session has a nonzero branch id and the
			// destination account belongs to another branch. A missing destination or session
			// keeps it.
			if (destino != null && sessao != null && !Util.longNullOuZero(sessao.getIdFilial())
					&& !sessao.getIdFilial().equals(destino.getIdFilial())) {
				continue;
			}
			// A missing time or destination prints as empty text, and a missing value prints as
			// 0.00.
			linhas.add((transferencia.getHora() != null ? transferencia.getHora().format(FORMATO_HORA) : "") + " "
					+ ParametrosEvlarix.descricaoNumeroConta(transferencia.getNumeroContaOrigem()) + " -> "
					+ (destino != null ? ParametrosEvlarix.descricaoNumeroConta(destino) : "") + " "
					+ (transferencia.getValorTotal() != null ? transferencia.getValorTotal().toPlainString() : "0.00"));
		}
		return linhas;
	}
}
