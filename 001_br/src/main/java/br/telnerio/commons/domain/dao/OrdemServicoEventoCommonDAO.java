/*
 * Data access for service order events. It offers one lookup that lists a given order's events
 * through AbstractDAO.buscarLista with a single ordering, and the other DAO uses this class for
 * its event table's name.
 */
package br.telnerio.commons.domain.dao;

import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.domain.pojo.OrdemServicoEvento;
import br.telnerio.commons.domain.pojo.pafecf.AdministradoraBandeiraDocumento;

import java.util.List;

public class OrdemServicoEventoCommonDAO extends AbstractDAO<OrdemServicoEvento> {

    public List<OrdemServicoEvento> buscarListaPorIdOrdemServico(Long idOrdemServico) {
        return buscarLista(new Ordem(""), new Condicao(AdministradoraBandeiraDocumento.IiIIiiiiiiIiiI(""), Operador.IGUAL, idOrdemServico));
    }
}
