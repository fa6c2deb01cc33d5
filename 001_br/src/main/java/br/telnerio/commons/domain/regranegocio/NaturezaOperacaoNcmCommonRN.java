/*
 * Stores and reads the NCM entries attached to a nature of operation. Deleting and reading go
 * directly to the DAO. gravarLista instead inserts each entry one by one through the inherited
 * incluir.
 */
package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.dao.NaturezaOperacaoNcmCommonDAO;
import br.telnerio.commons.domain.pojo.NaturezaOperacaoNcm;

import java.util.List;

public class NaturezaOperacaoNcmCommonRN extends AbstractRegraNegocio<NaturezaOperacaoNcm, NaturezaOperacaoNcmCommonDAO> {

    public NaturezaOperacaoNcmCommonRN() {
        super(new NaturezaOperacaoNcmCommonDAO());
    }

    public NaturezaOperacaoNcmCommonRN(NaturezaOperacaoNcmCommonDAO daoCast) {
        super(daoCast);
    }

    public void excluirPorNaturezaOperacao(Sessao sessao, Long idNaturezaOperacao) {
        getDao().excluirPorNaturezaOperacao(sessao, idNaturezaOperacao);
    }

    public List<NaturezaOperacaoNcm> buscarListaPorNaturezaOperacao(Long idNaturezaOperacao) {
        return getDao().buscarListaPorNaturezaOperacao(idNaturezaOperacao);
    }

    /**
     * A null or empty list is skipped without any write. Otherwise each entry is given the
     * supplied nature id, replacing any id it already had, and is then inserted. The loop stops at
     * the first insert that throws.
     */
    public void gravarLista(Sessao sessao, Long idNaturezaOperacao, List<NaturezaOperacaoNcm> naturezaOperacaoNcms) throws UnicoMensagemUsuarioException {
        if (!Util.listNullOrEmpty(naturezaOperacaoNcms)) {
            for (NaturezaOperacaoNcm naturezaOperacaoNcm : naturezaOperacaoNcms) {
                naturezaOperacaoNcm.setIdNaturezaOperacao(idNaturezaOperacao);
                incluir(naturezaOperacaoNcm, sessao);
            }
        }
    }

    /**
     * Returns the instance held by PoolRegraNegocio, cast to this class.
     */
    public static NaturezaOperacaoNcmCommonRN getInstance() {
        return (NaturezaOperacaoNcmCommonRN) PoolRegraNegocio.getInstance().getRegraNegocio(NaturezaOperacaoNcmCommonRN.class);
    }
}
