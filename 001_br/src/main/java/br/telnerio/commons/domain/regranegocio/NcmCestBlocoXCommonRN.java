/*
 * Reads NcmCestBlocoX data by NCM or CEST code, either as lists of rows or as maps from a code to
 * a list of strings, and loads the initial data set. Each query hands its arguments straight to
 * the DAO and returns the DAO's result unchanged.
 */
package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.core.documentosfiscais.gnre.pojo.GnreGuiaProcessado;
import br.telnerio.commons.core.util.Log;
import br.telnerio.commons.core.util.LogSistema;
import br.telnerio.commons.domain.dao.NcmCestBlocoXCommonDAO;
import br.telnerio.commons.domain.pojo.pafecf.NcmCestBlocoX;

import java.util.List;
import java.util.Map;

public class NcmCestBlocoXCommonRN extends AbstractRegraNegocio<NcmCestBlocoX, NcmCestBlocoXCommonDAO> {

    public NcmCestBlocoXCommonRN() {
        super(new NcmCestBlocoXCommonDAO());
    }

    public NcmCestBlocoXCommonRN(NcmCestBlocoXCommonDAO daoCast) {
        super(daoCast);
    }

    public static NcmCestBlocoXCommonRN getInstance() {
        return (NcmCestBlocoXCommonRN) PoolRegraNegocio.getInstance().getRegraNegocio(NcmCestBlocoXCommonRN.class);
    }

    public List<NcmCestBlocoX> buscaListaPorNCM(String ncm) {
        return getDao().buscaListaPorNCM(ncm);
    }

    public List<NcmCestBlocoX> buscaListaPorCest(String cest) {
        return getDao().buscaListaPorCest(cest);
    }

    /**
     * Varargs lets callers pass any number of codes, including none. How an empty array is handled
     * is up to the DAO.
     */
    public Map<String, List<String>> buscaMapaPorNcms(String... ncms) {
        return getDao().buscaMapaPorNcms(ncms);
    }

    public Map<String, List<String>> buscaMapaPorCests(String... cests) {
        return getDao().buscaMapaPorCests(cests);
    }

    /**
     * Takes no codes, unlike the two methods above, so the map holds everything the DAO returns.
     */
    public Map<String, List<String>> buscaMapaCompleto() {
        return getDao().buscaMapaCompleto();
    }

    public void populaDadosIniciais() {
        // A log line is written before the DAO load begins. The two boolean arguments evaluate to
        // false and true.
        LogSistema.escreve(Log.INFO, GnreGuiaProcessado.IiIIiiiiiiIiiI(""), (3 ^ 3) != 0, (3 & 5) != 0);
        getDao().populaDadosIniciais();
    }
}
