/*
 * Keeps up to 100 BufferedImages keyed by string in one shared instance and evicts the least
 * recently used entry once that limit is passed. Every read and write goes through synchronized
 * methods on that instance.
 */
package Sistema.Control.Selfcheckout.Gourmet;

import Sistema.evlarix.ControleLancamentoRodizio;

import java.awt.image.BufferedImage;
import java.util.LinkedHashMap;
import java.util.Map;

public class CacheImagem {

    public static final String KEY_IMAGEM_INICIAL = ControleLancamentoRodizio.decodificarTexto("");

    private final Map<String, BufferedImage> cache;

    private static CacheImagem instance;

    private CacheImagem(int maxEntries) {

        // Passing true as the third argument puts the map in access order, so each get moves its
        // entry to the end. The eldest entry removed here is then the one least recently read or
        // written.
        cache = new LinkedHashMap<String, BufferedImage>(maxEntries, 0.75f, true) {
            @Override
            protected boolean removeEldestEntry(Map.Entry<String, BufferedImage> eldest) {
                return size() > maxEntries;
            }
        };
    }

    public synchronized BufferedImage get(String key) {
        return cache.get(key);
    }

    public synchronized void put(String key, BufferedImage image) {
        cache.put(key, image);
    }

    public synchronized boolean containsKey(String key) {
        return cache.containsKey(key);
    }

    public synchronized void remove(String key) {
        cache.remove(key);
    }

    public synchronized void clear() {
        cache.clear();
    }

    public static CacheImagem getInstance() {
        if (instance == null) {
            instance = new CacheImagem(100);
        }

        return instance;
    }
}
