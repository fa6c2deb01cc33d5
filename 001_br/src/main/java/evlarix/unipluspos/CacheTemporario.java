/*
 * Caches values per key for a fixed number of seconds and loads them through a supplier the caller
 * passes in. Each entry records the time it was stored. On a miss, get loads the value and stores
 * it; expired entries are handed to atualizarChave to be loaded again. The error supplier covers
 * null keys, cached null values and loader exceptions. Entries live in a ConcurrentHashMap shared
 * by every caller of the instance.
 */
package evlarix.unipluspos;

import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Supplier;

public class CacheTemporario<K, V> {

    private class CacheTemporarioEntry {

        private final V value;
        private final long ultimaAtualizacao;

        CacheTemporarioEntry(V value) {
            this.value = value;
            this.ultimaAtualizacao = System.currentTimeMillis();
        }

        boolean expirado(long now) {
            // The test is strictly greater than: with 30 seconds (30000 ms), an entry stored 30000
            // ms ago is still fresh and one stored 30001 ms ago is expired.
            return (now - ultimaAtualizacao) > tempoEmCache;
        }

    }

    private final long tempoEmCache;

    private final ConcurrentHashMap<K, CacheTemporarioEntry> cache = new ConcurrentHashMap<>();

    public CacheTemporario(long tempoSegundos) {
        // segundos convertidos para milissegundos
        this.tempoEmCache = tempoSegundos * 1000;
    }

    public V get(K key, Supplier<V> supplier) {
        // The default error supplier yields null, so a null key, a failed load and a cached null
        // all come back as null.
        return get(key, supplier, () -> {
            return null;
        });
    }

    public V get(K key, Supplier<V> supplier, Supplier<V> errorSupplier) {
        if (key == null) {
            return errorSupplier.get();
        }
        long now = System.currentTimeMillis();
        CacheTemporarioEntry entry = cache.get(key);
        // If the loader throws on a miss, nothing is cached, so the next call for the same key
        // tries the loader again.
        if(entry == null) {
            try {
                V value = supplier.get();
                CacheTemporarioEntry novoCacheTemporarioEntry = new CacheTemporarioEntry(value);
                cache.put(key, novoCacheTemporarioEntry);
                return value;
            } catch (Throwable e) {
                return errorSupplier.get();
            }
        }
        if (entry.expirado(now)) {
            atualizarChave(key, supplier, errorSupplier);
        }
        if (entry.value != null) {
            return entry.value;
        } else {
            return errorSupplier.get();
        }
    }

    private void atualizarChave(K key, Supplier<V> supplier, Supplier<V> errorSupplier) {
        try {
            V novoValor = supplier.get();
            CacheTemporarioEntry novoCacheTemporarioEntry = new CacheTemporarioEntry(novoValor);
            cache.put(key, novoCacheTemporarioEntry);
        } catch (Throwable e) {
            // A failed reload stores the error supplier's value with a fresh timestamp, so that
            // value is served for a full period before another reload is tried.
            cache.put(key, new CacheTemporarioEntry(errorSupplier.get()));
        }
    }

    public void removeCache(K key){
        if(key != null){
            cache.remove(key);
        }
    }

    public void clearAll() {
        cache.clear();
    }

    public static String IiIIiiiiiiIiiI(Object texto) {
        return (String) texto;
    }

    public static String obterTexto(Object texto) {
        return (String) texto;
    }

    public static String obterNome(Object texto) {
        return (String) texto;
    }
}
