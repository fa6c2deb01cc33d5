/*
 * Reads the vehicles linked to one transport document, replacing the inherited vehicle DAO's
 * lookup.
 */
package br.telnerio.commons.modulo.cte.dao;

import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.tiquetaque.Link;
import br.telnerio.commons.domain.dao.ConhecimentoTransporteVeiculoCommonDAO;
import br.telnerio.commons.domain.pojo.conhecimento.ConhecimentoTransporteVeiculo;

import java.util.List;

public class ConhecimentoTransporteVeiculoDAO extends ConhecimentoTransporteVeiculoCommonDAO {

    /**
     * Overrides the inherited lookup so that it filters with one equality on idConhecimento and
     * returns the matching list.
     */
    @Override
    public List<ConhecimentoTransporteVeiculo> buscaListaPorConhecimento(
            Long idConhecimento) {

        return buscarLista(new Condicao(Link.IiIIiiiiiiIiiI(""),
                Operador.IGUAL, idConhecimento));
    }
}
