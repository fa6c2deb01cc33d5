/*
 * Business rules for users' SMS records. Fetching a user's SMS list and deleting records by user
 * are delegated to a UsuarioSMSDAO given to the common base class.
 */
package br.telnerio.commons.modulo.c3po.sms.regranegocio;

import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.domain.regranegocio.UsuarioSMSCommonRN;
import br.telnerio.commons.modulo.c3po.sms.ISMS;
import br.telnerio.commons.modulo.c3po.sms.dao.UsuarioSMSDAO;

import java.util.List;

public class UsuarioSMSRN extends UsuarioSMSCommonRN {

    public UsuarioSMSRN() {
        super(new UsuarioSMSDAO());
    }

    /**
     * Obtained from the shared PoolRegraNegocio rather than by construction.
     */
    public static UsuarioSMSRN getInstance() {
        return PoolRegraNegocio.getInstance().getRegraNegocio(UsuarioSMSRN.class);
    }

    public List<ISMS> buscarSMSPorUsuario(Long idUsuario) {
        return this.getDao().buscarSMSPorUsuario(idUsuario);
    }

    /**
     * The caller's session is handed to the DAO unchanged.
     */
    public void excluirPorUsuario(Sessao sessao, Long idUsuario) {
        this.getDao().excluirPorUsuario(sessao, idUsuario);
    }

    /**
     * The narrowing cast holds because the constructor supplies a UsuarioSMSDAO.
     */
    @Override
    protected UsuarioSMSDAO getDao() {
        return (UsuarioSMSDAO) super.getDao();
    }

}
