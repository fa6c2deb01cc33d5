/*
 * Business rules for the financial documents attached to a nota fiscal, backed by the
 * NotaFiscalDocumentoFinanceiroDAO handed to the parent in the constructor. Reads go straight to
 * the DAO. gravarLista replaces the whole stored set for one nota fiscal. buscarAutorizacaoPos
 * picks one POS authorization string from the DAO's candidates.
 */
package br.telnerio.commons.modulo.notafiscal.regranegocio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.notafiscal.AbstractDocumentoFinanceiro;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscalDocumentoFinanceiro;
import br.telnerio.commons.domain.regranegocio.NotaFiscalDocumentoFinanceiroCommonRN;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.modulo.notafiscal.dao.NotaFiscalDocumentoFinanceiroDAO;

import java.util.Iterator;
import java.util.List;

public class NotaFiscalDocumentoFinanceiroRN extends NotaFiscalDocumentoFinanceiroCommonRN {

    public NotaFiscalDocumentoFinanceiroRN() {
        super(new NotaFiscalDocumentoFinanceiroDAO());
    }

    /**
     * Asks the shared PoolRegraNegocio for the instance on every call, because this class caches
     * nothing itself.
     */
    public static NotaFiscalDocumentoFinanceiroRN getInstance() {
        return PoolRegraNegocio.getInstance().getRegraNegocio(NotaFiscalDocumentoFinanceiroRN.class);
    }

    public List<NotaFiscalDocumentoFinanceiro> buscarListaPorIdNotaFiscal(Long idNotaFiscal) {
        return this.getDao().buscarListaPorIdNotaFiscal(idNotaFiscal);
    }

    /**
     * Replace-all save: every stored document of idNotaFiscal is deleted first, then each entry is
     * stamped with idNotaFiscal and inserted. listaDoc must not be null. An empty list leaves the
     * nota fiscal with no documents, since the delete has already run.
     */
    public void gravarLista(Sessao sessao, Long idNotaFiscal, List<NotaFiscalDocumentoFinanceiro> listaDoc) throws UnicoMensagemUsuarioException {
        this.excluirPorIdNotaFiscal(sessao, idNotaFiscal);
        Iterator iterator = listaDoc.iterator();

        while(iterator.hasNext()) {
            NotaFiscalDocumentoFinanceiro docFin = (NotaFiscalDocumentoFinanceiro)iterator.next();
            docFin.setIdNotaFiscal(idNotaFiscal);
            this.incluir(docFin, sessao);
        }

    }

    /**
     * Returns "" when the DAO finds nothing. With several candidates and a non-empty
     * referenciaPagamento, it returns the first authorization that is a prefix of the reference:
     * candidates "777" and "1234" with reference "1234-A" give "1234", and no match gives "". In
     * every other case the first candidate's authorization is returned.
     */
    public String buscarAutorizacaoPos(Long idEmpresa, Long idTipoPagamento, Long tipoCartao, String referenciaPagamento) {
        List<? extends AbstractDocumentoFinanceiro> docFins = this.getDao().buscarAutorizacaoPos(idEmpresa, idTipoPagamento, tipoCartao);
        String sNumeroAutorizacao = "";
        if (!Util.listNullOrEmpty(docFins)) {
            if (docFins.size() > 1 && !Util.stringNullOrEmpty(referenciaPagamento)) {
                sNumeroAutorizacao = (String)docFins.stream().map(AbstractDocumentoFinanceiro::getAutorizacaoPOS).filter(referenciaPagamento::startsWith).findFirst().orElse("");
            } else {
                sNumeroAutorizacao = (String)docFins.stream().map(AbstractDocumentoFinanceiro::getAutorizacaoPOS).findFirst().orElse("");
            }
        }

        return sNumeroAutorizacao;
    }

    /**
     * Narrows the parent's DAO to the concrete type so its specific queries can be called; the
     * cast holds because the constructor supplies that class.
     */
    @Override
    public NotaFiscalDocumentoFinanceiroDAO getDao() {
        return (NotaFiscalDocumentoFinanceiroDAO)super.getDao();
    }
}
