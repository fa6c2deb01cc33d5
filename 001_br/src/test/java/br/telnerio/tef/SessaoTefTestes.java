/*
 * Helpers for the TEF payment session tests: sleeping, polling a condition and starting a session.
 * They poll every 5 ms and fail the test after 5 seconds instead of hanging. iniciarQuandoLivre
 * keeps calling TefSessaoPagamento.iniciar while it throws UniTefException, which waits out the
 * global slot held by the previous session.
 */
package br.telnerio.tef;

import static org.junit.jupiter.api.Assertions.fail;

import java.util.function.BooleanSupplier;

import br.telnerio.tef.domain.exceptions.UniTefException;
import br.telnerio.tef.domain.model.TefRequest;
import br.telnerio.tef.domain.port.Tef;
import br.telnerio.tef.domain.sessao.TefEstado;
import br.telnerio.tef.domain.sessao.TefSessaoPagamento;

/** Esperas comuns aos testes da sessao de pagamento TEF. */
public final class SessaoTefTestes {

	private SessaoTefTestes() {
	}

	/**
	 * On interruption the thread's interrupt flag is set again and the method returns early,
	 * without throwing.
	 */
	public static void sleep(long ms) {
		try {
			Thread.sleep(ms);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}

	/**
	 * Checks the condition every 5 ms. After 5 seconds, fail throws, which also ends the loop.
	 */
	public static void esperar(BooleanSupplier condicao) {
		long fim = System.currentTimeMillis() + 5000;
		while (!condicao.getAsBoolean()) {
			if (System.currentTimeMillis() > fim) {
				fail("a sessao nao chegou ao estado esperado");
			}
			sleep(5);
		}
	}

	/**
	 * Any state other than EM_ANDAMENTO or AGUARDANDO_RESPOSTA counts as finished, whatever the
	 * outcome.
	 */
	public static boolean terminou(TefSessaoPagamento sessao) {
		TefEstado e = sessao.getEstado();
		return e != TefEstado.EM_ANDAMENTO && e != TefEstado.AGUARDANDO_RESPOSTA;
	}

	/** Inicia quando a vaga global estiver livre (ela e liberada logo depois do estado final). */
	public static TefSessaoPagamento iniciarQuandoLivre(Tef tef, long timeout) {
		// A fresh, empty TefRequest is used.
		return iniciarQuandoLivre(tef, new TefRequest(), timeout);
	}

	/** Idem, com o pedido dado e o prazo de resposta padrao. */
	public static TefSessaoPagamento iniciarQuandoLivre(Tef tef, TefRequest request) {
		return iniciarQuandoLivre(tef, request, TefSessaoPagamento.TIMEOUT_RESPOSTA_PADRAO_MS);
	}

	/**
	 * Any UniTefException is treated as a busy slot and retried for up to 5 seconds. After that
	 * the test fails instead of passing the exception on.
	 */
	public static TefSessaoPagamento iniciarQuandoLivre(Tef tef, TefRequest request, long timeout) {
		long fim = System.currentTimeMillis() + 5000;
		while (true) {
			try {
				return TefSessaoPagamento.iniciar(tef, request, timeout);
			} catch (UniTefException e) {
				if (System.currentTimeMillis() > fim) {
					fail("a vaga da sessao nao foi liberada");
				}
				sleep(5);
			}
		}
	}
}
