package br.telnerio.commons.modulo.telnerio.dao;

import br.telnerio.commons.core.documentosfiscais.sefaz.mdfe.pojo.InformacaoSuplementarMDFE;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.domain.dao.AbstractDAO;
import br.telnerio.commons.domain.pojo.VersaoPafEstado;
import br.telnerio.commons.modulo.r2d2rest.conversor.ConversorRecebimento;

import java.util.List;

/**
 *<p>
 * Esta classe representa o DAO do POJO VersaoPafEstado.
 *</p>
 */
public class VersaoPafEstadoDAO extends AbstractDAO<VersaoPafEstado> {

    /**
     * Buscar lista de pojo por id estado.
     *
     * @param idEstado Id estado.
     * @return List.
     */
    public List<VersaoPafEstado> buscarPorEstado(final Long idEstado) {
        return buscarLista(new Condicao(InformacaoSuplementarMDFE.IiIIiiiiiiIiiI(""), Operador.IGUAL, idEstado));
    }

    /**
     * Excluir por id estado.
     *
     * @param sessao Sessao.
     * @param idEstado Id estado.
     */
    public void excluirPorIdEstado(final Sessao sessao, final Long idEstado) {
        excluir(sessao, new Condicao(ConversorRecebimento.IiIIiiiiiiIiiI(""), Operador.IGUAL, idEstado));
    }
}
