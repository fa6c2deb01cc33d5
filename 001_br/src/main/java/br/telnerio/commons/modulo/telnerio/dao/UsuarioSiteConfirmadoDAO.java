package br.telnerio.commons.modulo.telnerio.dao;

import br.telnerio.commons.core.documentosfiscais.sefaz.common.pojo.CsrtDFe;
import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.InformacaoIdentificacaoDocumentoTransporteAnterior;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.domain.dao.AbstractDAO;
import br.telnerio.commons.domain.pojo.UsuarioSiteConfirmado;

/**
 *<p>
 * Esta classe representa o DAO do POJO UsuarioSiteConfirmado.
 *</p>
 */
public class UsuarioSiteConfirmadoDAO extends AbstractDAO<UsuarioSiteConfirmado> {

    /**
     * {@inheritDoc}
     */
    @Override
    public String getTabela() {
        return InformacaoIdentificacaoDocumentoTransporteAnterior.IiIIiiiiiiIiiI("");
    }

    /**
     * Exclui os usuários confirmados pelo Id do usuário site.
     *
     * @param sessao Sessao.
     * @param idUsuarioSite Id usuario site.
     * @throws UnicoMensagemUsuarioException Mensagem de usuário.
     */
    public void excluirPorIdUsuarioSite(final Sessao sessao, final Long idUsuarioSite) throws UnicoMensagemUsuarioException {
        excluir(sessao, new Condicao(CsrtDFe.IiIIiiiiiiIiiI(""), Operador.IGUAL, idUsuarioSite));
    }
}
