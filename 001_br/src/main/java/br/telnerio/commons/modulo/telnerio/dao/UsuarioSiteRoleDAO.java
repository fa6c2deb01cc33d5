package br.telnerio.commons.modulo.telnerio.dao;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.siat.xstream.Cabecalho;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.domain.dao.AbstractDAO;
import br.telnerio.commons.domain.pojo.UsuarioSiteRole;
import br.telnerio.commons.modulo.r2d2rest.conversor.ConversorGarconREST;

import java.util.List;

/**
 *<p>
 * Esta classe representa o DAO do POJO UsuarioSiteRole.
 *</p>
 */
public class UsuarioSiteRoleDAO extends AbstractDAO<UsuarioSiteRole> {

    /**
     * Exclui as roles pelo Id do usuário site.
     *
     * @param sessao Sessao.
     * @param idUsuarioSite Id usuario site.
     * @throws UnicoMensagemUsuarioException Mensagem de usuário.
     */
    public void excluirPorIdUsuarioSite(final Sessao sessao, final Long idUsuarioSite) throws UnicoMensagemUsuarioException {
        excluir(sessao, new Condicao(Cabecalho.IiIIiiiiiiIiiI(""), Operador.IGUAL, idUsuarioSite));
    }

    /**
     * @param idUsuarioSite Id usuario site.
     * @return List
     */
    public List<UsuarioSiteRole> buscarListaPorIdUsuarioSite(final Long idUsuarioSite) {
        return buscarLista(new Condicao(ConversorGarconREST.IiIIiiiiiiIiiI(""), Operador.IGUAL, idUsuarioSite));
    }
}
