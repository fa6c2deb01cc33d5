/*
 * Business rules for received documents. A single lookup over many keys is split into batches,
 * each batch is sent to the DAO as one query, and the rows from all batches are combined. Other
 * operations pass straight to the DAO.
 */
package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.dao.DocumentoDestinadoCommonDAO;
import br.telnerio.commons.domain.pojo.DocumentoDestinado;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DocumentoDestinadoCommonRN extends AbstractRegraNegocio<DocumentoDestinado, DocumentoDestinadoCommonDAO> {


  /** Contrutor Padrão */
  public DocumentoDestinadoCommonRN() {
    this(new DocumentoDestinadoCommonDAO());
  }

  /**
   * @param dao referencia do objeto relativo ao POJO
   */
  public DocumentoDestinadoCommonRN(DocumentoDestinadoCommonDAO dao) {
    super(dao);
  }

  public void excluirReferenciaPorIDNotaFiscal(Sessao sessao, Long iDNotaFiscal) {
    getDao().excluirReferenciaPorIDNotaFiscal(sessao, iDNotaFiscal);
  }

  /** quantidade de chaves consultadas por lote */
  private int getTamanhoLoteChaves() {
    // Fixed batch size used by buscarListaPorChaves to bound how many keys go into one DAO query.
    return 1000;
  }

  /**
   * Results are appended in batch order, so with batches of at most 1000, 2500 keys give three DAO
   * calls (1000, 1000, 500) merged into one list.
   */
  public List<Map<String, Object>> buscarListaPorChaves(List<String> chavesNFe) {
    List<Map<String, Object>> listaTodasChaves = new ArrayList<>();
    List<List<String>> lotes = Util.particionarLista(chavesNFe, getTamanhoLoteChaves());
    lotes.forEach(lote -> {
      // The DAO takes an array, so each batch list is converted before the query.
      String[] chaves = lote.toArray(new String[0]);
      listaTodasChaves.addAll(getDao().buscarListaPorChaves(chaves));
    });
    return listaTodasChaves;
  }

  /** busca nas classes heranças uma instancia de DocumentoDestinadoCommonRN */
  public static DocumentoDestinadoCommonRN getInstance() {
    return PoolRegraNegocio.getInstance().getRegraNegocio(DocumentoDestinadoCommonRN.class);
  }
}
