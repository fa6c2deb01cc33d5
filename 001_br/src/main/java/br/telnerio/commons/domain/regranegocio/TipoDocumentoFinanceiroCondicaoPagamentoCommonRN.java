/*
 * Links financial document types to payment conditions. Reading a type's links also copies each
 * linked CondicaoPagamento's code, description and prazos onto the link, so callers get display
 * data without a second query. Writing stamps the document type id on each link and inserts it.
 * Deleting removes all links of a type in one DAO call.
 */
package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.dao.TipoDocumentoFinanceiroCondicaoPagamentoCommonDAO;
import br.telnerio.commons.domain.pojo.CondicaoPagamento;
import br.telnerio.commons.domain.pojo.financeiro.TipoDocumentoFinanceiroCondicaoPagamento;

import java.util.List;

public class TipoDocumentoFinanceiroCondicaoPagamentoCommonRN extends AbstractRegraNegocio<TipoDocumentoFinanceiroCondicaoPagamento, TipoDocumentoFinanceiroCondicaoPagamentoCommonDAO> {

    public TipoDocumentoFinanceiroCondicaoPagamentoCommonRN() {
        super(new TipoDocumentoFinanceiroCondicaoPagamentoCommonDAO());
    }

    public TipoDocumentoFinanceiroCondicaoPagamentoCommonRN(TipoDocumentoFinanceiroCondicaoPagamentoCommonDAO dao) {
        super(dao);
    }

    /**
     * Returns the DAO's list as it is, null included. It makes one
     * CondicaoPagamentoCommonRN.buscarPorId call per entry, so a list of 10 links means 10
     * lookups.
     */
    public List<TipoDocumentoFinanceiroCondicaoPagamento> buscarListaPorTipoDocumento(Long idTipoDocumentoFinanceiro) {
        List<TipoDocumentoFinanceiroCondicaoPagamento> lista = ((TipoDocumentoFinanceiroCondicaoPagamentoCommonDAO) this.getDao()).buscarListaPorTipoDocumento(idTipoDocumentoFinanceiro);

        if (null != lista) {
            for (TipoDocumentoFinanceiroCondicaoPagamento tipoDocumentoFinanceiroCondicaoPagamento : lista) {
                CondicaoPagamento condicaoPagamento = CondicaoPagamentoCommonRN.getInstance().buscarPorId(tipoDocumentoFinanceiroCondicaoPagamento.getIdCondicaoPagamento());
                // If no condition is found for an entry's id, that entry keeps its code,
                // description and prazos as the DAO returned them. The entry stays in the list.
                if (null != condicaoPagamento) {
                    tipoDocumentoFinanceiroCondicaoPagamento.setCodigoCondicao(condicaoPagamento.getCodigo());
                    tipoDocumentoFinanceiroCondicaoPagamento.setDescricaoCondicao(condicaoPagamento.getDescricao());
                    tipoDocumentoFinanceiroCondicaoPagamento.setPrazosCondicao(condicaoPagamento.getPrazos());
                }
            }
        }

        return lista;
    }

    public static TipoDocumentoFinanceiroCondicaoPagamentoCommonRN getInstance() {
        return PoolRegraNegocio.getInstance().getRegraNegocio(TipoDocumentoFinanceiroCondicaoPagamentoCommonRN.class);
    }

    public void incluirCondicoesPorTipoDocumento(Sessao sessao, Long idTipoDocumentoFinanceiro, List<TipoDocumentoFinanceiroCondicaoPagamento> listaCondicoes) throws UnicoMensagemUsuarioException {
        // A null or empty list skips the loop, so nothing is inserted.
        if (!Util.listNullOrEmpty(listaCondicoes)) {
            for (TipoDocumentoFinanceiroCondicaoPagamento condicao : listaCondicoes) {
                //seta id banco
                condicao.setIdTipoDocumentoFinanceiro(idTipoDocumentoFinanceiro);
                incluir(condicao, sessao);
            }
        }
    }

    /**
     * Removes every condition link of the document type in a single DAO call.
     */
    public void excluirPorIdTipoDocumento(Sessao sessao, Long idTipoDocumentoFinanceiro) {
        this.getDao().excluirPorIdTipoDocumento(sessao, idTipoDocumentoFinanceiro);
    }
}
