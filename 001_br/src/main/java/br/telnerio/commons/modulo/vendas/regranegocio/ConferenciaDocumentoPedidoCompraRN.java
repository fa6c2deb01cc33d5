/*
 * Keeps the ConferenciaDocumentoPedidoCompra rows that link one conferencia id to purchase order
 * ids in step with a list the caller supplies. gravarLista reads an operation code and then does
 * one of three things: inserts one row per id, deletes every stored row, or reconciles the stored
 * rows against the list. Reconciling inserts the ids not yet stored and then deletes the stored
 * rows whose id is missing from the list. Lookups and the bulk delete go straight to the DAO given
 * to the base class, and shared instances come from the rule pool.
 */
package br.telnerio.commons.modulo.vendas.regranegocio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.vendas.ConferenciaDocumentoPedidoCompra;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocio;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.modulo.vendas.dao.ConferenciaDocumentoPedidoCompraDAO;

import java.util.List;
import java.util.stream.Collectors;

public class ConferenciaDocumentoPedidoCompraRN extends AbstractRegraNegocio<ConferenciaDocumentoPedidoCompra, ConferenciaDocumentoPedidoCompraDAO> {
    public ConferenciaDocumentoPedidoCompraRN() {
        super(new ConferenciaDocumentoPedidoCompraDAO());
    }

    /**
     * Returns the pooled instance that PoolRegraNegocio keeps for this class, instead of building
     * a new object.
     */
    public static ConferenciaDocumentoPedidoCompraRN getInstance() {
        return PoolRegraNegocio.getInstance().getRegraNegocio(ConferenciaDocumentoPedidoCompraRN.class);
    }

    // operacao: 2 = excluir, 0 = incluir, 1 = alterar
    public void gravarLista(Sessao sessao, int operacao, List<Long> idsPedidoCompra,
                            Long idConferencia) throws UnicoMensagemUsuarioException {
        // For delete, the incoming id list is ignored: rows are looked up by idConferencia and
        // removed one at a time. Any code other than 0, 1 or 2 does nothing.
        if (operacao == 2) {
            List<ConferenciaDocumentoPedidoCompra> conferencias = getDao().buscarPedidosCompraPorConferenciaDocumento(idConferencia);
            excluirConferencia(sessao, conferencias);
        }else if (operacao == 0) {
            incluirConferencia(sessao, idsPedidoCompra, idConferencia);
        }else if (operacao == 1) {
            alterarConferencia(sessao, idsPedidoCompra, idConferencia);
        }

    }

    private void incluirConferencia(Sessao sessao, List<Long> idsPedidoCompra,
                                      Long idConferencia) throws UnicoMensagemUsuarioException {
        // A null or empty list inserts nothing. A repeated id yields one row per occurrence, since
        // nothing here checks for rows that already exist.
        if (!Util.listNullOrEmpty(idsPedidoCompra)) {
            for (Long idPedidoCompra : idsPedidoCompra) {
                ConferenciaDocumentoPedidoCompra conferencia = new ConferenciaDocumentoPedidoCompra();
                conferencia.setIdConferenciaDocumento(idConferencia);
                conferencia.setIdPedidoCompra(idPedidoCompra);
                incluir(conferencia, sessao);
            }
        }
    }

    private void alterarConferencia(Sessao sessao, List<Long> idsPedidoCompra,
                                    Long idConferencia) throws UnicoMensagemUsuarioException {
        List<ConferenciaDocumentoPedidoCompra> conferencias = getDao().buscarPedidosCompraPorConferenciaDocumento(idConferencia);
        List<ConferenciaDocumentoPedidoCompra> conferenciasParaExcluir = null;
        List<Long> idsParaIncluir = null;

        // With no stored rows, the whole list is inserted and conferenciasParaExcluir stays null,
        // which excluirConferencia treats as nothing to delete.
        if (!Util.listNullOrEmpty(conferencias)) {
            // Set difference by getIdPedidoCompra equality. For example, stored {1,2} and
            // requested {2,3} give idsParaIncluir {3} and one row to delete, the one for 1; row 2
            // is left untouched. Each side scans the other, so the cost grows with the product of
            // both sizes.
            idsParaIncluir = idsPedidoCompra.stream()
                    .filter(idPedidoCompra -> {
                        return conferencias.stream().noneMatch(
                                conferencia -> conferencia.getIdPedidoCompra().equals(idPedidoCompra)
                        );
                    }).collect(Collectors.toList());

            conferenciasParaExcluir = conferencias.stream()
                    .filter(conferencia -> idsPedidoCompra.stream().noneMatch(
                            idPedidoCompra -> idPedidoCompra.equals(conferencia.getIdPedidoCompra())
                    )).collect(Collectors.toList());
        } else {
            idsParaIncluir = idsPedidoCompra;
        }

        // Inserts run before deletes, both through the same per-row methods used by the plain
        // insert and delete operations.
        incluirConferencia(sessao, idsParaIncluir, idConferencia);
        excluirConferencia(sessao, conferenciasParaExcluir);
    }

    public void excluirConferencia(Sessao sessao,
                                    List<ConferenciaDocumentoPedidoCompra> conferencias) throws UnicoMensagemUsuarioException {
        if (!Util.listNullOrEmpty(conferencias)) {
            for (ConferenciaDocumentoPedidoCompra conferencia : conferencias) {
                excluir(conferencia, sessao);
            }
        }
    }

    public List<ConferenciaDocumentoPedidoCompra> buscarPedidosCompraPorConferenciaDocumento(Long idConferencia) {
        return getDao().buscarPedidosCompraPorConferenciaDocumento(idConferencia);
    }

    /**
     * Returns null rather than an empty list when no rows exist, so callers must check for null.
     */
    public List<Long> buscarIdsPedidosCompraRelacionados(Long idConferencia) {
        List<Long> idsPedidoCompra = null;
        List<ConferenciaDocumentoPedidoCompra> conferencias = buscarPedidosCompraPorConferenciaDocumento(idConferencia);
        if (!Util.listNullOrEmpty(conferencias)) {
            idsPedidoCompra = conferencias.stream()
                    .map(ConferenciaDocumentoPedidoCompra::getIdPedidoCompra)
                    .collect(Collectors.toList());
        }
        return idsPedidoCompra;
    }

    /**
     * Deletes through a DAO method that takes the id directly, instead of loading the rows and
     * calling excluir on each as excluirConferencia does.
     */
    public void excluirPorConferenciaDocumento(Sessao sessao, Long idConferencia) {
        getDao().excluirPorConferenciaDocumento(sessao, idConferencia);
    }
}
