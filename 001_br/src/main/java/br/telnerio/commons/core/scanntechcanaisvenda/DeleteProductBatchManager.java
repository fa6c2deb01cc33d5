/*
 * Collects product ids and sends them as delete requests in batches of at most 100. Each batch is
 * sent once per Filial in the list, addressed by its Scanntech code, and is then emptied. Callers
 * must call flush at the end or the last partial batch is never sent.
 */
package br.telnerio.commons.core.scanntechcanaisvenda;

import br.telnerio.commons.core.scanntechcanaisvenda.json.ProductIdBatch;
import br.telnerio.commons.domain.pojo.Filial;

import java.util.List;

public class DeleteProductBatchManager {

  /**
   * 0x76 & 0x6d is 0x64, which is 100.
   */
  private static final int TAMANHO_BATCH = 0x76 & 0x6d;

  private HttpClientScanntechCanaisVenda httpClient;
  private List<Filial> filiais;

  private ProductIdBatch batch;

  public DeleteProductBatchManager(HttpClientScanntechCanaisVenda httpClient, List<Filial> filiais) {
    this.httpClient = httpClient;
    this.filiais = filiais;
    batch = new ProductIdBatch();
  }

  public void push(String productId) {
    // The batch is flushed before the new id is added, so 250 pushes send two batches of 100 and
    // leave 50 for flush().
    if (batch.getProductIds().size() >= TAMANHO_BATCH) {
      flush();
    }

    batch.getProductIds().add(productId);
  }

  public void flush() {
    if (batch.getProductIds().size() == 0) {
      return;
    }

    // The same batch goes to every Filial. If a call throws, the batch is not cleared, and later
    // Filial entries are not sent. With an empty list the ids are cleared without any request.
    for (Filial filial : filiais) {
      String storeId = String.valueOf(filial.getCodigoScanntech());
      httpClient.deleteProducts(storeId, batch);
    }

    batch.getProductIds().clear();
  }
}
