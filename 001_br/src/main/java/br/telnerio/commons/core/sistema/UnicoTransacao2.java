/*
 * Holds the same transaction logic as UnicoTransacao, but on instances. begin, commit and rollback
 * are private, so callers reach them only through persistir. The object has no fields, so every
 * instance behaves the same, and each step is sent to the bridge or to ConnectionSql by checking
 * isWebOrYoda.
 */
package br.telnerio.commons.core.sistema;

import br.telnerio.commons.bridge.Bridge;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.ConnectionSql;

public class UnicoTransacao2 {

	public void persistir(final UnicoConsumerInterface consumer) throws UnicoMensagemUsuarioException {
		try {
			this.beginTransaction();
			consumer.consumir();
			this.commit();
		} catch (final Throwable e) {
			this.rollback();
			// The Throwable is rethrown as is after the rollback, so the caller sees the original
			// failure.
			throw e;
		}
	}

	public <E> E persistir(final UnicoConsumerRetInterface<E> consumer) throws UnicoMensagemUsuarioException {
		try {
			this.beginTransaction();
			final E e = consumer.consumir();
			this.commit();
			return e;
		} catch (final Throwable e) {
			this.rollback();
			throw e;
		}
	}

	/**
	 * A bridge transaction starts only when connected. An SQL transaction already open is joined,
	 * not started again.
	 */
	private void beginTransaction() {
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

	private void commit() {
		if (UnicoSistema.isWebOrYoda()) {
			Bridge.getBridgeConnection().commit();
		} else {
			ConnectionSql.commit();
		}
	}

	private void rollback() {
		if (UnicoSistema.isWebOrYoda()) {
			Bridge.getBridgeConnection().rollback();
		} else {
			ConnectionSql.rollback();
		}
	}

	public boolean isConnected() {
		if (UnicoSistema.isWebOrYoda()) {
			return Bridge.getBridgeConnection().isConnected();
		} else {
			return ConnectionSql.isConexaoAtiva();
		}
	}

	public boolean isAutoCommit() {
		if (UnicoSistema.isWebOrYoda()) {
			return Bridge.getBridgeConnection().isAutoCommit();
		} else {
			return ConnectionSql.isAutoCommit();
		}
	}
}
