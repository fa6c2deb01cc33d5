/*
 * Groups prices by their store id and posts each store's prices in batches of at most 100. Each
 * store keeps its own batch in a map.
 */
package br.telnerio.commons.core.scanntechcanaisvenda;

import br.telnerio.commons.core.scanntechcanaisvenda.json.Price;
import br.telnerio.commons.core.scanntechcanaisvenda.json.PriceBatch;

import java.util.HashMap;
import java.util.Map;

public class PostPriceBatchManager {

  /**
   * 0x74 & 0x6f is 0x64, which is 100.
   */
  private static final int TAMANHO_BATCH = 0x74 & 0x6f;

  private HttpClientScanntechCanaisVenda httpClient;

  private Map<String, PriceBatch> batchPorStoreId;

  public PostPriceBatchManager(HttpClientScanntechCanaisVenda httpClient) {
    this.httpClient = httpClient;
    batchPorStoreId = new HashMap<>();
  }

  public void push(Price price) {
    String storeId = price.getStoreId();
    // A store id seen for the first time gets an empty batch. Since HashMap accepts a null key,
    // prices without a store id share one batch.
    if (!batchPorStoreId.containsKey(storeId)) {
      batchPorStoreId.put(storeId, new PriceBatch());
    }

    PriceBatch batch = batchPorStoreId.get(storeId);

    // A full batch for this store is posted before the new price is added. With 150 prices for
    // store A and 20 for store B, one post of 100 for A happens here, and 50 for A and 20 for B
    // wait for flush().
    if (batch.getPrices().size() >= TAMANHO_BATCH) {
      flush(storeId, batch);
    }

    batch.getPrices().add(price);
  }

  private void flush(String storeId, PriceBatch batch) {
    if (batch.getPrices().size() == 0) {
      return;
    }

    httpClient.postPrices(storeId, batch);
    // Posted batches stay in the map, emptied, and the size check above skips them on the next
    // flush.
    batch.getPrices().clear();
  }

  public void flush() {
    for (Map.Entry<String, PriceBatch> entry : batchPorStoreId.entrySet()) {
      flush(entry.getKey(), entry.getValue());
    }
  }

  // Decodes a string XOR-encoded with the caller's class and method name as key
  public static String decode(final Object o)
  {
    // The key is the caller's class name followed by its method name. Characters are rebuilt from
    // the last one in pairs, with 0x65 on the higher position and 0x0e on the lower, and the key
    // index steps back once per pair.
    StackTraceElement caller = new LinkageError().getStackTrace()[1];
    String key = new StringBuffer(caller.getClassName()).append(caller.getMethodName()).toString();
    int lastKeyIndex = key.length() - 1;
    String text = (String) o;
    int length = text.length();
    char[] chars = new char[length];
    int keyIndex = lastKeyIndex;
    int pos = length - 1;
    while (pos >= 0) {
      chars[pos] = (char) (0x65 ^ (text.charAt(pos) ^ key.charAt(keyIndex)));
      pos--;
      if (pos < 0) {
        break;
      }
      chars[pos] = (char) (0x0e ^ (text.charAt(pos) ^ key.charAt(keyIndex)));
      pos--;
      keyIndex--;
      if (keyIndex < 0) {
        keyIndex = lastKeyIndex;
      }
    }
    return new String(chars);
  }
}
