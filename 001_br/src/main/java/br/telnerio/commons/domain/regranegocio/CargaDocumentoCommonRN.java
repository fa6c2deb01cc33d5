/*
 * Business rules for CargaDocumento records with their CargaItem children and an optional history
 * record. Writes and deletes cascade by hand: gravarDocumentosCarga inserts each document, then
 * its items and history, while excluirDocumentosCarga removes the items and the history before
 * each document. Reads either return the DAO list as is or enrich it, either by attaching items
 * sorted by id or by building RastreabilidadeDocumento entries of type CARGA, valued through
 * CargaRN.
 */
package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.dao.CargaDocumentoCommonDAO;
import br.telnerio.commons.domain.pojo.RastreabilidadeDocumento;
import br.telnerio.commons.domain.pojo.enuns.TipoRastreabilidadeDocumento;
import br.telnerio.commons.domain.pojo.vendas.Carga;
import br.telnerio.commons.domain.pojo.vendas.CargaDocumento;
import br.telnerio.commons.domain.pojo.vendas.CargaItem;
import br.telnerio.commons.modulo.expedicao.regranegocio.CargaDocumentoHistoricoEntregaRN;
import br.telnerio.commons.modulo.expedicao.regranegocio.CargaDocumentoRN;
import br.telnerio.commons.modulo.expedicao.regranegocio.CargaRN;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CargaDocumentoCommonRN extends AbstractRegraNegocio<CargaDocumento, CargaDocumentoCommonDAO> {

    public CargaDocumentoCommonRN() {

        super(new CargaDocumentoCommonDAO());
    }

    public CargaDocumentoCommonRN(CargaDocumentoCommonDAO dao) {

        super(dao);
    }

    public static CargaDocumentoCommonRN getInstance() {

        return PoolRegraNegocio.getInstance().getRegraNegocio(CargaDocumentoCommonRN.class);
    }

    /**
     * Each document must be inserted first, because incluir returns the id its items need; every
     * item also receives idCarga directly.
     */
    public void gravarDocumentosCarga(Sessao sessao, List<CargaDocumento> lista, Long idCarga) throws UnicoMensagemUsuarioException {

        for (CargaDocumento documento : lista) {
            documento.setIdCarga(idCarga);
            Long idDocumento = this.incluir(documento, sessao);

            for (CargaItem cargaItem : documento.getItens()) {
                cargaItem.setIdCargaDocumento(idDocumento);
                cargaItem.setIdCarga(idCarga);
                CargaItemCommonRN.getInstance().incluir(cargaItem, sessao);
            }

            // The history takes its date from DataHoraFactory.getData() at save time and its
            // document link from documento.getId(), not from idDocumento.
            if (documento.getHistorico() != null) {
                documento.getHistorico().setData(DataHoraFactory.getData());
                documento.getHistorico().setIdCargaDocumento(documento.getId());
                CargaDocumentoHistoricoEntregaRN.getInstance().incluir(documento.getHistorico(), sessao);
            }
        }

    }

    /**
     * Deletes every document of carga id, removing children first: the items by document id, then
     * the history if the loaded document carries one, then the document itself.
     */
    public void excluirDocumentosCarga(Sessao sessao, Long id) throws UnicoMensagemUsuarioException {

        List<CargaDocumento> lista = this.buscarListaPorIdCarga(id);
        for (CargaDocumento documento : lista) {
            CargaItemCommonRN.getInstance().excluirListaPorIdCargaDocumento(sessao, documento.getId());

            // Whether a history is present depends on what buscarListaPorIdCarga loads onto each
            // document.
            if (documento.getHistorico() != null) {
                CargaDocumentoHistoricoEntregaRN.getInstance().excluir(documento.getHistorico(), sessao);
            }

            this.excluir(documento, sessao);
        }

    }

    public List<CargaDocumento> buscarListaPorIdCarga(Long idCarga) {

        return this.getDao().buscarListaPorIdCarga(idCarga);
    }

    /**
     * Loads the documents, then runs one item query per document and sorts the returned item list
     * in place by id through Util.compararObjetos before attaching it.
     */
    public List<CargaDocumento> buscarListaPorIdCargaComItens(Long idCarga) {

        List<CargaDocumento> lista = this.buscarListaPorIdCarga(idCarga);
        for (CargaDocumento documento : lista) {
            List<CargaItem> listaItens = CargaItemCommonRN.getInstance().buscarListaPorIdCargaDocumento(documento.getId());
            listaItens.sort((o1,
                             o2) -> Util.compararObjetos(o1.getId(), o2.getId()));
            documento.setItens(listaItens);
        }

        return lista;
    }

    public CargaDocumento buscarDocumentoPorNotaFiscal(Long idNotaFiscal) {
        return this.getDao().buscarDocumentoPorNotaFiscal(idNotaFiscal);
    }

    public List<CargaDocumento> buscarListaDocumentoPorNotaFiscal(final Long idNotaFiscal) {
        return this.getDao().buscarListaDocumentoPorNotaFiscal(idNotaFiscal);
    }

    public boolean existeCargaDocumento() {
        return this.getDao().existeCargaDocumento();
    }

    public List<Long> buscarListaIdPedidos(final Long idVenda) {
        return this.getDao().buscarListaIdPedidos(idVenda);
    }

    public boolean possuiPedido(final Long idPedido) {
        return this.getDao().possuiPedido(idPedido);
    }

    /**
     * Takes several sale-header ids at once; buscarListaRastreabilidadePedido reaches the same
     * query through CargaDocumentoRN with a one-element list.
     */
    public List<String> buscarListaCodigoCarga(final List<Long> idsCabecalhoVenda) {
        return this.getDao().buscarListaCodigoCarga(idsCabecalhoVenda);
    }

    public boolean verificaPedidoEmCarga(final Long idCabecalhoVenda) {
        return this.getDao().verificaPedidoEmCarga(idCabecalhoVenda);
    }

    /**
     * Builds traceability entries for one order: the carga codes come from CargaDocumentoRN, each
     * code is resolved through CargaRN, and codes with no carga are skipped. Each entry carries
     * the value from buscaValorCarga. Unlike buscarListaRastreabilidadeNota, entries here are not
     * merged by carga id.
     */
    public List<RastreabilidadeDocumento> buscarListaRastreabilidadePedido(final Long id) {
        List<RastreabilidadeDocumento> rastreabilidadeDocumentoList = new ArrayList<>();
        List<String> codigoList = CargaDocumentoRN.getInstance().buscarListaCodigoCarga(Collections.singletonList(id));

        for (String codigo : codigoList) {
            Carga carga = CargaRN.getInstance().buscarPorCodigo(codigo);

            if (carga == null)
                continue;

            RastreabilidadeDocumento rastreabilidadeDocumento  = new RastreabilidadeDocumento(carga, TipoRastreabilidadeDocumento.CARGA);
            rastreabilidadeDocumento.setValorDocumento(CargaRN.getInstance().buscaValorCarga(carga));

            rastreabilidadeDocumentoList.add(rastreabilidadeDocumento);
        }

        return rastreabilidadeDocumentoList;
    }

    /**
     * Collects the cargas reached by any of the given notes, keyed by carga id, so a carga shared
     * by several notes or documents yields a single entry, and the last one built replaces earlier
     * ones. Example: notes 1 and 2 both in carga 10 give one entry. The order of the result
     * follows the HashMap, not the input.
     */
    public List<RastreabilidadeDocumento> buscarListaRastreabilidadeNota(List<Long> idsNotas) {
        Map<Long, RastreabilidadeDocumento> rastreabilidadeMap = new HashMap<>();

        for(Long idNota : idsNotas) {
            List<CargaDocumento> listaDocumentoPorNotaFiscal = CargaDocumentoRN.getInstance().buscarListaDocumentoPorNotaFiscal(idNota);

            for (CargaDocumento documento : listaDocumentoPorNotaFiscal) {

                Carga carga = null;
                // A null element in the DAO list leaves carga null, so it is skipped.
                if (documento != null) {
                    carga = CargaRN.getInstance().buscarPorId(documento.getIdCarga());
                }

                if (carga != null) {
                    RastreabilidadeDocumento rastDoc = new RastreabilidadeDocumento(carga, TipoRastreabilidadeDocumento.CARGA);
                    rastDoc.setValorDocumento(CargaRN.getInstance().buscaValorCarga(carga));

                    rastreabilidadeMap.put(carga.getId(), rastDoc);
                }
            }
        }

        return new ArrayList<>(rastreabilidadeMap.values());
    }
}
