/*
 * Resolves transactions that the Destaxa client left pending, either confirming them or undoing
 * them. confirmar and cancelar both read the pending list from the control object. They finalize
 * the first unconfirmed entry, or a client transaction flagged as unfinished, with status 0 or 9,
 * and then delete the whole list. cancelar also reverses each confirmed entry before the delete. A
 * reversal starts a client transaction from the entry's data, drives the continue loop, finalizes
 * it and maps the final result into a TefAdmResponse.
 */
package br.telnerio.tef.infraestrutura.destaxa;

import br.telnerio.tef.domain.exceptions.UniTefException;
import br.telnerio.tef.domain.model.TefAdmResponse;
import br.telnerio.tef.domain.port.UniTefEstornoView;
import br.telnerio.tef.utils.EnchantedMap;
import br.telnerio.tef.utils.ReflectionToString;
import br.telnerio.tef.utils.TefDateUtil;
import br.telnerio.tef.utils.TefNumberUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import unnamed.IIIiIiiiIi;

public class DestaxaFinalizacao {
	private static final Logger log = LoggerFactory.getLogger(DestaxaFinalizacao.class);
	private final UniTefEstornoView view;
	private final DestaxaTef tef;
	/**
	 * Reply sent on the next continuarTransacao call. The for-update in continuarFuncao resets it
	 * after every send, so one reply is never sent twice.
	 */
	private String valorRetorno = "";

	DestaxaFinalizacao(final DestaxaTef tef, final UniTefEstornoView view) {
		this.view = view;
		this.tef = tef;
	}

	/**
	 * The client's unfinished flag is looked at only when the list has no unconfirmed entry. The
	 * flag is cleared only after finalizar returns, because a throw skips that line.
	 */
	public void confirmar() throws UniTefException {
		final List<DestaxaTransacaoPendente> transacoesPendentes = this.tef.getControle().getTransacoesPendentes();
		final DestaxaTransacaoPendente naoConfirmada = this.getNaoConfirmada(transacoesPendentes);
		if (naoConfirmada != null) {
			log.info(IIIiIiiiIi.iiIIIIIIii(""));
			log.info(ReflectionToString.toString(naoConfirmada));
			this.finalizar(0);
		} else if (this.tef.getClient().isTransacaoNaoConcluida()) {
			log.info(IIIiIiiiIi.iiIIIIIIii(""));
			this.finalizar(0);
			this.tef.getClient().setTransacaoNaoConcluida(false);
		}
		// The list is deleted even when nothing was finalized. If finalizar throws, this line is
		// skipped and the entries remain for a later call.
		this.tef.getControle().apagar(transacoesPendentes);
	}

	/**
	 * Mirrors confirmar but finalizes with status 9 and shows a message and the entry's document
	 * info on the view first. It returns one response per confirmed entry whose reversal
	 * completed.
	 */
	public List<TefAdmResponse> cancelar() throws UniTefException {
		final List<DestaxaTransacaoPendente> transacoesPendentes = this.tef.getControle().getTransacoesPendentes();
		final DestaxaTransacaoPendente naoConfirmada = this.getNaoConfirmada(transacoesPendentes);
		if (naoConfirmada != null) {
			this.view.exibirMensagem(IIIiIiiiIi.iiIIIIIIii(""));
			this.view.infoDocumento(this.getInfoDocumento(naoConfirmada));
			log.info(IIIiIiiiIi.iiIIIIIIii(""));
			log.info(ReflectionToString.toString(naoConfirmada));
			this.finalizar(9);
		} else if (this.tef.getClient().isTransacaoNaoConcluida()) {
			this.view.exibirMensagem(IIIiIiiiIi.iiIIIIIIii(""));
			log.info(IIIiIiiiIi.iiIIIIIIii(""));
			this.finalizar(9);
			this.tef.getClient().setTransacaoNaoConcluida(false);
		}
		// Reversal runs before the delete. Entries whose reversal the user abandoned are deleted
		// along with the rest.
		final List<TefAdmResponse> exiting = this.estornarConfirmadas(transacoesPendentes);
		this.tef.getControle().apagar(transacoesPendentes);
		return exiting;
	}

	/**
	 * Throws a UniTefException when the client's result code fails the fixed comparison, so
	 * callers stop before clearing flags or deleting entries.
	 */
	private void finalizar(final int status) throws UniTefException {
		final DestaxaResult result = this.tef.getClient().finalizarTransacao(status);
		if (!result.getCode().equals("")) {
			throw new UniTefException(IIIiIiiiIi.iiIIIIIIii(""));
		}
	}

	/**
	 * Skips unconfirmed entries and entries whose reversal returned null, so the result can be
	 * shorter than the input. An empty input returns the shared immutable empty list without
	 * logging.
	 */
	private List<TefAdmResponse> estornarConfirmadas(final List<DestaxaTransacaoPendente> pendentes) {
		if (pendentes.isEmpty()) {
			return Collections.emptyList();
		}
		log.info(IIIiIiiiIi.iiIIIIIIii(""));
		final List<TefAdmResponse> exiting = new ArrayList<>(pendentes.size());
		for (final DestaxaTransacaoPendente pendente : pendentes) {
			if (!pendente.isConfirmada()) {
				continue;
			}
			final TefAdmResponse response = this.estornarLoop(pendente);
			if (response == null) {
				continue;
			}
			exiting.add(response);
		}
		return exiting;
	}

	// Repete o estorno enquanto o usuário confirmar nova tentativa
	private TefAdmResponse estornarLoop(final DestaxaTransacaoPendente pendente) {
		// There is no retry limit. Each failure is logged and shown to the user. A yes reruns the
		// whole estornar from the start, and a no returns null.
		while (true) {
			try {
				return this.estornar(pendente);
			} catch (final UniTefException e) {
				log.error(IIIiIiiiIi.iiIIIIIIii(""), e);
				if (!this.view.confirmar(IIIiIiiiIi.iiIIIIIIii("") + e.getMessage() + IIIiIiiiIi.iiIIIIIIii(""))) {
					return null;
				}
			}
		}
	}

	/**
	 * Order matters: show the info, start, run the collection loop, then finalize with status 0.
	 * An exception from the start or the loop skips that finalization and goes back to
	 * estornarLoop.
	 */
	private TefAdmResponse estornar(final DestaxaTransacaoPendente pendente) throws UniTefException {
		log.info(IIIiIiiiIi.iiIIIIIIii(""), ReflectionToString.toString(pendente));
		this.view.exibirMensagem(IIIiIiiiIi.iiIIIIIIii(""));
		this.view.infoDocumento(this.getInfoDocumento(pendente));
		final DestaxaResult iniciar = this.iniciarEstorno(pendente);
		final DestaxaResult result = this.continuarFuncao(iniciar);
		this.tef.getClient().finalizarTransacao(0);
		return this.getResponse(result, pendente);
	}

	/**
	 * Starts the client transaction with a fixed function argument and the entry's parameters. A
	 * result code that fails the check is turned into an exception by DestaxaErro.excecao.
	 */
	private DestaxaResult iniciarEstorno(final DestaxaTransacaoPendente pendente) throws UniTefException {
		log.info(IIIiIiiiIi.iiIIIIIIii(""));
		final Map<String, String> parametros = this.getParametros(pendente);
		final DestaxaResult result = this.tef.getClient().iniciarTransacao("", parametros);
		if (!result.getCode().equals("")) {
			throw DestaxaErro.excecao(result, "");
		}
		return result;
	}

	/**
	 * The for loop keeps collecting and calling continuarTransacao while the code matches its
	 * condition, sending valorRetorno and then resetting it. After the loop, a code that fails the
	 * final check is raised through DestaxaErro.excecao.
	 */
	protected DestaxaResult continuarFuncao(final DestaxaResult primeiroResultado) throws UniTefException {
		log.info(IIIiIiiiIi.iiIIIIIIii(""));
		DestaxaResult result;
		for (result = primeiroResultado; result.getCode().equals(""); result = this.tef.getClient()
				.continuarTransacao(this.valorRetorno), this.valorRetorno = "") {
			this.coletarDados(result);
		}
		if (!result.getCode().equals("")) {
			throw DestaxaErro.excecao(result, "");
		}
		return result;
	}

	/**
	 * Asks the user for nothing. When the option matches a fixed value, it sets the reply and
	 * returns without showing anything. Otherwise it only shows a non-empty message.
	 */
	private void coletarDados(final DestaxaResult result) {
		final DestaxaColeta coleta = new DestaxaColeta(result.getMap());
		if (coleta.getOpcao().equals(IIIiIiiiIi.iiIIIIIIii(""))) {
			this.valorRetorno = "";
			return;
		}
		if (!coleta.getMensagem().isEmpty()) {
			this.view.exibirMensagem(coleta.getMensagem());
		}
	}

	/**
	 * Receipt copies, NSUs and authorization come from the result map, with an empty default when
	 * a key is absent. The cancelled host NSU and the amount come from the pending entry instead.
	 */
	private TefAdmResponse getResponse(final DestaxaResult result, final DestaxaTransacaoPendente pendente) {
		final EnchantedMap<String> map = result.getMap();
		final TefAdmResponse response = new TefAdmResponse();
		response.setViaLoja(map.getString(IIIiIiiiIi.iiIIIIIIii(""), ""));
		response.setViaCliente(map.getString(IIIiIiiiIi.iiIIIIIIii(""), ""));
		response.setNsuHost(map.getString(IIIiIiiiIi.iiIIIIIIii(""), ""));
		response.setNsu(map.getString(IIIiIiiiIi.iiIIIIIIii(""), ""));
		response.setAutorizacao(map.getString(IIIiIiiiIi.iiIIIIIIii(""), ""));
		response.setNsuHostCancelado(pendente.getNsuHost());
		response.setValor(pendente.getValor());
		return response;
	}

	/**
	 * Builds three start parameters from the entry: the formatted date and time, the host NSU and
	 * the amount's toString. Keys sit in a HashMap, so their order is not kept.
	 */
	private Map<String, String> getParametros(final DestaxaTransacaoPendente pendente) {
		final Map<String, String> parametros = new HashMap<>();
		parametros.put(IIIiIiiiIi.iiIIIIIIii(""),
				TefDateUtil.formatar(pendente.getDataHoraTransacao(), IIIiIiiiIi.iiIIIIIIii("")));
		parametros.put(IIIiIiiiIi.iiIIIIIIii(""), pendente.getNsuHost());
		parametros.put(IIIiIiiiIi.iiIIIIIIii(""), pendente.getValor().toString());
		return parametros;
	}

	/**
	 * Text for the view joining the host NSU, the formatted amount and the formatted transaction
	 * date.
	 */
	private String getInfoDocumento(final DestaxaTransacaoPendente pendente) {
		final StringBuilder info = new StringBuilder(100);
		info.append(IIIiIiiiIi.iiIIIIIIii("")).append(pendente.getNsuHost()).append(IIIiIiiiIi.iiIIIIIIii(""));
		info.append(IIIiIiiiIi.iiIIIIIIii(""));
		info.append(TefNumberUtil.format(pendente.getValor(), ""));
		info.append(IIIiIiiiIi.iiIIIIIIii(""));
		info.append(IIIiIiiiIi.iiIIIIIIii(""));
		info.append(TefDateUtil.formatar(pendente.getDataHoraTransacao(), IIIiIiiiIi.iiIIIIIIii("")));
		return info.toString();
	}

	/**
	 * Returns the first unconfirmed entry in list order, or null when all are confirmed or the
	 * list is empty.
	 */
	private DestaxaTransacaoPendente getNaoConfirmada(final List<DestaxaTransacaoPendente> pendentes) {
		return pendentes.stream().filter(pendente -> !pendente.isConfirmada()).findFirst().orElse(null);
	}
}
