/*
 * Runs a caller's work as one transaction through static methods. Each step goes to the bridge
 * connection in web or Yoda mode and to ConnectionSql otherwise. persistir begins, runs the
 * consumer and commits. Any Throwable leads to a rollback and is rethrown unchanged.
 */
package br.telnerio.commons.core.sistema;

import br.telnerio.commons.bridge.Bridge;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.ConnectionSql;

public class UnicoTransacao {

	public static void persistir(final UnicoConsumerInterface consumer) throws UnicoMensagemUsuarioException {
		try {
			beginTransaction();
			consumer.consumir();
			commit();
		} catch (final Throwable e) {
			rollback();
			// Because e is effectively final, this rethrow only needs the checked type the try
			// block can throw, which keeps the throws clause narrow.
			throw e;
		}
	}

	public static <E> E persistir(final UnicoConsumerRetInterface<E> consumer) throws UnicoMensagemUsuarioException {
		try {
			beginTransaction();
			final E e = consumer.consumir();
			commit();
			return e;
		} catch (final Throwable e) {
			rollback();
			throw e;
		}
	}

	/**
	 * On the bridge, a transaction is begun only when it is connected. Under ConnectionSql, one
	 * already open is reused, while commit and rollback run unconditionally.
	 */
	public static void beginTransaction() {
		if (UnicoSistema.isWebOrYoda()) {
			if (Bridge.getBridgeConnection().isConnected()) {
				Bridge.getBridgeConnection().beginTransaction();
			}
		} else {
			if (!ConnectionSql.isTransacaoIniciada()) {
				ConnectionSql.inicioTransacao();
			}
		}
	}

	public static void commit() {
		if (UnicoSistema.isWebOrYoda()) {
			Bridge.getBridgeConnection().commit();
		} else {
			ConnectionSql.commit();
		}
	}

	public static void rollback() {
		if (UnicoSistema.isWebOrYoda()) {
			Bridge.getBridgeConnection().rollback();
		} else {
			ConnectionSql.rollback();
		}
	}

	public static boolean isConnected() {
		if (UnicoSistema.isWebOrYoda()) {
			return Bridge.getBridgeConnection().isConnected();
		} else {
			return ConnectionSql.isConexaoAtiva();
		}
	}

	public static boolean isAutoCommit() {
		if (UnicoSistema.isWebOrYoda()) {
			return Bridge.getBridgeConnection().isAutoCommit();
		} else {
			return ConnectionSql.isAutoCommit();
		}
	}
}
