/*
 * Groups stock records by warehouse id and posts each warehouse's records in batches of at most
 * 100. Each warehouse keeps a separate batch in a map, and flush() posts whatever is left in all
 * of them.
 */
package br.telnerio.commons.core.scanntechcanaisvenda;

import br.telnerio.commons.core.scanntechcanaisvenda.json.Stock;
import br.telnerio.commons.core.scanntechcanaisvenda.json.StockBatch;

import java.util.HashMap;
import java.util.Map;

public class PostStockBatchManager {

  /**
   * 0x6f & 0x74 is 0x64, which is 100.
   */
  private static final int TAMANHO_BATCH = 0x6f & 0x74;

  private HttpClientScanntechCanaisVenda httpClient;

  private Map<String, StockBatch> batchPorWarehouseId;

  public PostStockBatchManager(HttpClientScanntechCanaisVenda httpClient) {
    this.httpClient = httpClient;
    batchPorWarehouseId = new HashMap<>();
  }

  public void push(Stock stock) {
    String warehouseId = stock.getWarehouseId();
    if (!batchPorWarehouseId.containsKey(warehouseId)) {
      batchPorWarehouseId.put(warehouseId, new StockBatch());
    }

    StockBatch batch = batchPorWarehouseId.get(warehouseId);

    // The full batch for this warehouse is posted before the new record is added. Batches of other
    // warehouses are untouched.
    if (batch.getStock().size() >= TAMANHO_BATCH) {
      flush(warehouseId, batch);
    }

    batch.getStock().add(stock);
  }

  private void flush(String warehouseId, StockBatch batch) {
    if (batch.getStock().size() == 0) {
      return;
    }

    httpClient.postStocks(warehouseId, batch);
    // The emptied batch stays in the map, and the size check skips it on later flushes.
    batch.getStock().clear();
  }

  public void flush() {
    for (Map.Entry<String, StockBatch> entry : batchPorWarehouseId.entrySet()) {
      flush(entry.getKey(), entry.getValue());
    }
  }
}
