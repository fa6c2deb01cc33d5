package br.telnerio.commons.core.sql;

import java.util.concurrent.atomic.AtomicLong;

/**
 * Counts the queries run and the time they took, in milliseconds.
 */
public final class SqlStats {

	private static final AtomicLong QUANTIDADE = new AtomicLong();
	private static final AtomicLong TEMPO_TOTAL = new AtomicLong();

	private SqlStats() {
	}

	public static void totalizarQuery(long milissegundos) {
		QUANTIDADE.incrementAndGet();
		TEMPO_TOTAL.addAndGet(milissegundos);
	}
}
