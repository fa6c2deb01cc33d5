/*
 * Builds an optional SQL condition that limits a field to the ids returned by a permission
 * subquery for a profile and event, or excludes those ids. Both overloads ask
 * PerfilPermissaoCommonDAO for the subquery and turn it into a CONTIDO_EM condition when the
 * event's access is INCLUSIVO, or NAO_CONTIDO_EM otherwise. A null result means the caller applies
 * no restriction. The first overload takes the profile explicitly plus a switch to skip filtering,
 * while the second reads the profile from the session user and skips administrators.
 */
package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.domain.dao.PerfilPermissaoCommonDAO;
import br.telnerio.commons.domain.pojo.enuns.EEventos;
import br.telnerio.commons.domain.pojo.enuns.PerfilPermissaoAcesso;
import br.telnerio.commons.domain.pojo.generico.PerfilPermissao;

public class PerfilPermissaoCommonRN extends AbstractRegraNegocio<PerfilPermissao, PerfilPermissaoCommonDAO> {

    public PerfilPermissaoCommonRN(PerfilPermissaoCommonDAO dao) {
        super(dao);
    }

    public PerfilPermissaoCommonRN() {
        super(new PerfilPermissaoCommonDAO());
    }

    /**
     * Returns null when semFiltro is true or the DAO returns no subquery. When semFiltro is false,
     * evento is dereferenced, so it must not be null.
     */
    public Condicao perfilPermissaoFiltro(Long idPerfil, EEventos evento, String campo, boolean semFiltro) {
        Condicao condilocationPerfil = null;
        PerfilPermissaoCommonDAO perfilPermissaoDao = getDao();
        USelect procPerfilPermissao;
        if (!semFiltro) {
            procPerfilPermissao = perfilPermissaoDao.procuraPerfilPermissao(idPerfil, evento);
            if (procPerfilPermissao != null) {
                // equals is called on the event's access value, so getAcesso must not return null
                // once a subquery exists.
                if (evento.getAcesso().equals(PerfilPermissaoAcesso.INCLUSIVO.getId())) {
                    condilocationPerfil = new Condicao(campo, Operador.CONTIDO_EM, procPerfilPermissao);
                } else {
                    condilocationPerfil = new Condicao(campo, Operador.NAO_CONTIDO_EM, procPerfilPermissao);
                }
            }
        }
        return condilocationPerfil;
    }

    /**
     * The inclusive or exclusive choice reads only eventos[0], even when several events feed the
     * subquery. An empty array therefore throws ArrayIndexOutOfBoundsException as soon as the DAO
     * returns a subquery.
     */
    public Condicao perfilPermissaoFiltro(Sessao sessao, String campo, EEventos... eventos) {
        Condicao condilocationPerfil = null;
        // A null session, a session without a user, or an administrator user all yield null, i.e.
        // no restriction.
        if (sessao != null && sessao.getUsuario() != null && !sessao.getUsuario().isAdministrador()) {
            USelect procPerfilPermissao = getDao().procuraPerfilPermissao(sessao.getUsuario().getIdPerfil(), eventos);
            if (procPerfilPermissao != null) {
                if (eventos[0].getAcesso().equals(PerfilPermissaoAcesso.INCLUSIVO.getId())) {
                    condilocationPerfil = new Condicao(campo, Operador.CONTIDO_EM, procPerfilPermissao);
                } else {
                    condilocationPerfil = new Condicao(campo, Operador.NAO_CONTIDO_EM, procPerfilPermissao);
                }
            }
        }
        return condilocationPerfil;
    }

    /**
     * Obtains the instance from PoolRegraNegocio by class instead of constructing one.
     */
    public static PerfilPermissaoCommonRN getInstance() {
        return PoolRegraNegocio.getInstance().getRegraNegocio(PerfilPermissaoCommonRN.class);
    }
}
