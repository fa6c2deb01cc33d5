/*
 * Reads and deletes the AvaliacaoCriterio rows tied to one revenda id, using the inherited
 * buscarLista and excluir with one equality condition each.
 */
package br.telnerio.commons.modulo.telnerio.dao;

import br.telnerio.commons.core.documentosfiscais.common.TransmissorRemoto;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.InformacaoIPIDevolvidoNFE;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.domain.dao.AbstractDAO;
import br.telnerio.commons.domain.pojo.AvaliacaoCriterio;

import java.util.List;

public class AvaliacaoCriterioDAO extends AbstractDAO<AvaliacaoCriterio> {

    /**
     * Returns every row whose compared column equals idRevenda, with no explicit ordering.
     */
    public List<AvaliacaoCriterio> buscarPorIdRevenda(Long idRevenda) {
        return buscarLista(new Condicao(InformacaoIPIDevolvidoNFE.IiIIiiiiiiIiiI(""), Operador.IGUAL, idRevenda));
    }

    /**
     * The delete runs through the caller's Sessao and removes the rows matching idRevenda.
     */
    public void excluirPorIdRevenda(final Sessao sessao, final Long idRevenda) {

        excluir(sessao, new Condicao(TransmissorRemoto.IiIIiiiiiiIiiI(""), Operador.IGUAL, idRevenda));
    }
}
