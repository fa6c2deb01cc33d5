/*
 * Business rules for file attachments of financial records, built on FinanceiroImagemCommonDAO and
 * inherited inclusion. It guards lookups against missing ids and copies one set of attachments
 * onto many financial records, saving each copy as its own record.
 */
package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.usql.Formula;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.dao.FinanceiroImagemCommonDAO;
import br.telnerio.commons.domain.pojo.FinanceiroImagem;
import br.telnerio.commons.domain.pojo.enuns.TipoArquivoOS;

import java.util.Collections;
import java.util.List;

import evlarix.integracao.food99.json.SponsorshipValue;

public class FinanceiroImagemCommonRN extends AbstractRegraNegocio<FinanceiroImagem, FinanceiroImagemCommonDAO> {

    public FinanceiroImagemCommonRN() {
        super(new FinanceiroImagemCommonDAO());
    }

    public FinanceiroImagemCommonRN(FinanceiroImagemCommonDAO dao) {
        super(dao);
    }

    /**
     * A null or zero id returns an empty list without querying the DAO.
     */
    public List<FinanceiroImagem> buscarListaPorIdFinanceiro(Long idFinanceiro) {
        if (Util.longNullOuZero(idFinanceiro)) {
            return Collections.emptyList();
        }
        return getDao().buscarListaPorIdFinanceiro(idFinanceiro);
    }

    /**
     * Unlike the lookup above, only null is short-circuited, and it yields null rather than an
     * empty list. A zero id still reaches the DAO.
     */
    public List<FinanceiroImagem> buscarListaPorIdFinanceiroTipoArquivo(Long idFinanceiro, TipoArquivoOS tipoArquivo) {
        if (idFinanceiro == null) {
            return null;
        }
        return getDao().buscarListaPorIdFinanceiroTipoArquivo(idFinanceiro, tipoArquivo);
    }

    /**
     * An empty or null id list aborts with a user-facing exception before anything is saved.
     * arquivos must not be null, since the for-each would throw.
     */
    public void gravarArquivosPorIdFinanceiro(Sessao sessao, List<FinanceiroImagem> arquivos, List<Long> listaIdFinanceiro) throws UnicoMensagemUsuarioException {
        if (Util.listNullOrEmpty(listaIdFinanceiro)) {
            throw new UnicoMensagemUsuarioException(Formula.IiIIiiiiiiIiiI(""), SponsorshipValue.IiIIiiiiiiIiiI(""));
        }
        for (Long idFinanceiro : listaIdFinanceiro) {
            for (FinanceiroImagem arquivo : arquivos) {
                // The id and type are set on the object returned by clonar, not on the list
                // element, so each financial id gets its own record. With 2 ids and 3 files, 6
                // records are included.
                arquivo = (FinanceiroImagem) arquivo.clonar();
                arquivo.setIdFinanceiro(idFinanceiro);
                // Every copy is stored with type ARQUIVO, whatever type the incoming item had.
                arquivo.setTipoArquivo(TipoArquivoOS.ARQUIVO);
                incluir(arquivo, sessao);
            }
        }
    }

    public void excluirPorIdFinanceiro(Sessao sessao, Long idFinanceiro) {
        getDao().excluirPorIdFinanceiro(sessao, idFinanceiro);
    }

    public void excluirPorIdFinanceiroEcaminhoOriginal(Sessao sessao, Long idFinanceiro, String caminhoOriginal) {
        getDao().excluirPorIdFinanceiroEcaminhoOriginal(sessao, idFinanceiro, caminhoOriginal);
    }

    /**
     * Returns the pooled instance instead of building a new rule object with a fresh DAO.
     */
    public static FinanceiroImagemCommonRN getInstance() {
        return PoolRegraNegocio.getInstance().getRegraNegocio(FinanceiroImagemCommonRN.class);
    }

}
