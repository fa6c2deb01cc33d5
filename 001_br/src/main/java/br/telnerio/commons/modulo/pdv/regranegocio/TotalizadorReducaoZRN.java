/*
 * Business-rule singleton for Z-reduction totalizers that sets up its inherited base with a
 * TotalizadorReducaoZDAO and adds a delete-by-ReducaoZ call passed straight to that DAO.
 */
package br.telnerio.commons.modulo.pdv.regranegocio;

import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.domain.pojo.pafecf.ReducaoZ;
import br.telnerio.commons.domain.regranegocio.TotalizadorReducaoZCommonRN;
import br.telnerio.commons.modulo.pdv.dao.TotalizadorReducaoZDAO;

public class TotalizadorReducaoZRN
extends TotalizadorReducaoZCommonRN {

    private static final TotalizadorReducaoZRN instance;

    static {
        instance = new TotalizadorReducaoZRN();
    }

    public static TotalizadorReducaoZRN getInstance() {
        return instance;
    }

    public TotalizadorReducaoZRN() {
        super(new TotalizadorReducaoZDAO());
    }

    @Override
    public TotalizadorReducaoZDAO getDao() {
        // Safe cast, since the constructor gives the superclass a TotalizadorReducaoZDAO.
        return (TotalizadorReducaoZDAO) super.getDao();
    }

    /**
     * Does no checks of its own; the reduction and session reach the DAO unchanged.
     */
    public void excluirListaPorReducaoZ(ReducaoZ reducaoZ, Sessao sessao) {
        getDao().excluirListaPorReducaoZ(reducaoZ, sessao);
    }

}
