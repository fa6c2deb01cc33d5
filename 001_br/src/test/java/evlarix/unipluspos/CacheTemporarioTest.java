/*
 * Checks CacheTemporario's behaviour. A loaded value is reused until it expires, a failed load is
 * not kept and falls back to the alternative supplier, and an expired entry is still returned once
 * while it is reloaded for the next call.
 */
package evlarix.unipluspos;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.util.concurrent.atomic.AtomicInteger;

import org.junit.jupiter.api.Test;

class CacheTemporarioTest {

	@Test
	void valorFicaEmCacheAteExpirarEFalhaUsaOAlternativo() {
		CacheTemporario<String, String> cache = new CacheTemporario<>(60);
		AtomicInteger cargas = new AtomicInteger();
		assertEquals("v1", cache.get("k", () -> "v" + cargas.incrementAndGet()));
		assertEquals("v1", cache.get("k", () -> "v" + cargas.incrementAndGet()));
		assertEquals(1, cargas.get());

		assertEquals("erro", cache.get("falha", () -> {
			throw new IllegalStateException();
		}, () -> "erro"));
		assertEquals("ok", cache.get("falha", () -> "ok"), "carga que falhou nao fica em cache");
		// A null key gives the alternative, not the loader's value.
		assertEquals("erro", cache.get(null, () -> "x", () -> "erro"));

		cache.removeCache("k");
		assertEquals("v2", cache.get("k", () -> "v" + cargas.incrementAndGet()));
	}

	@Test
	void entradaExpiradaDevolveOValorAntigoERecarregaParaAProxima() throws Exception {
		// With a lifetime of 0, an entry counts as expired on the next call after a short sleep.
		CacheTemporario<String, String> cache = new CacheTemporario<>(0);
		assertEquals("a", cache.get("k", () -> "a"));
		Thread.sleep(5);
		assertEquals("a", cache.get("k", () -> "b"));
		Thread.sleep(5);
		assertEquals("b", cache.get("k", () -> "c"));
		Thread.sleep(5);
		assertEquals("c", cache.get("k", () -> {
			throw new IllegalStateException();
		}), "recarga que falha ainda devolve o valor antigo");
		// After the failed reload, the next call returns null. This get has no alternative
		// supplier, and the loader's "d" is not returned.
		assertNull(cache.get("k", () -> "d"), "e guarda o alternativo no lugar dele");
	}
}
