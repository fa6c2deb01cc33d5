/*
 * Collects products and posts them in batches of at most 100. Each batch is sent to every Filial,
 * addressed by its Scanntech code, and emptied afterwards. A final flush call is needed to send
 * the last partial batch.
 */
package br.telnerio.commons.core.scanntechcanaisvenda;

import br.telnerio.commons.core.scanntechcanaisvenda.json.Product;
import br.telnerio.commons.core.scanntechcanaisvenda.json.ProductBatch;
import br.telnerio.commons.domain.pojo.Filial;

import java.util.List;

public class PostProductBatchManager {

  /**
   * 0x6e & 0x75 is 0x64, which is 100.
   */
  private static final int TAMANHO_BATCH = 0x6e & 0x75;

  private HttpClientScanntechCanaisVenda httpClient;
  private List<Filial> filiais;

  private ProductBatch batch;

  public PostProductBatchManager(HttpClientScanntechCanaisVenda httpClient, List<Filial> filiais) {
    this.httpClient = httpClient;
    this.filiais = filiais;
    batch = new ProductBatch();
  }

  public void push(Product produto) {
    // Flushing before the add keeps each batch at 100 or fewer, so 230 pushes send two batches and
    // hold 30.
    if (batch.getProducts().size() >= TAMANHO_BATCH) {
      flush();
    }

    batch.getProducts().add(produto);
  }

  public void flush() {
    if (batch.getProducts().size() == 0) {
      return;
    }

    // If one post throws, the batch stays filled and later Filial entries are skipped for it.
    for (Filial filial : filiais) {
      String storeId = String.valueOf(filial.getCodigoScanntech());
      httpClient.postProducts(storeId, batch);
    }

    batch.getProducts().clear();
  }
}
