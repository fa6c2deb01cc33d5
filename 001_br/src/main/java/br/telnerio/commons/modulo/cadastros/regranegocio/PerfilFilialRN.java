/*
 * Business rules for perfil-filial links, built on PerfilFilialCommonRN with a PerfilFilialDAO.
 * excluirByPerfil forwards deletion of the links of one perfil id to the DAO, using the caller's
 * session.
 */
package br.telnerio.commons.modulo.cadastros.regranegocio;

import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.domain.regranegocio.PerfilFilialCommonRN;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.modulo.cadastros.dao.PerfilFilialDAO;

public class PerfilFilialRN extends PerfilFilialCommonRN {

    public PerfilFilialRN() {
        super(new PerfilFilialDAO());
    }

    public void excluirByPerfil(Sessao sessao, Long id) {
        this.getDao().excluirByPerfil(sessao, id);
    }

    public static PerfilFilialRN getInstance() {
        return PoolRegraNegocio.getInstance().getRegraNegocio(PerfilFilialRN.class);
    }

    @Override
    public PerfilFilialDAO getDao() {
        // The narrowing cast is valid because the constructor supplies a PerfilFilialDAO.
        return (PerfilFilialDAO) super.getDao();
    }

}
