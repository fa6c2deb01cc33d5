/*
 * Reads and deletes ValorCampoExtra rows through AbstractDAO, always filtering by a program id
 * plus either a record id or a field name.
 */
package br.telnerio.commons.domain.dao;

import br.telnerio.commons.core.integracaomercafacil.model.response.GenericMercaFacilResponse;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.domain.pojo.ValorCampoExtra;

import java.util.List;

import evlarix.helper.PedidoUtil;

public class ValorCampoExtraCommonDAO extends AbstractDAO<ValorCampoExtra> {

    /**
     * Returns every extra value stored for one record of one program; both conditions are passed
     * together to buscarLista.
     */
    public List<ValorCampoExtra> buscarPorProgramaIdRegistro(int idPrograma, Long idRegistro) {
        return buscarLista(new Condicao(GenericMercaFacilResponse.IiIIiiiiiiIiiI(""), Operador.IGUAL, idPrograma),
                new Condicao(PedidoUtil.IiIIiiiiiiIiiI(""), Operador.IGUAL, idRegistro));
    }
    
    /**
     * Uses the same pair of conditions as the lookup above, so it deletes exactly the rows that
     * lookup would return, within the given session.
     */
    public void excluirPorProgramaIdRegistro(Sessao sessao, int idPrograma, Long idRegistro) {
        excluir(sessao,
                new Condicao(GenericMercaFacilResponse.IiIIiiiiiiIiiI(""), Operador.IGUAL, idPrograma),
                new Condicao(PedidoUtil.IiIIiiiiiiIiiI(""), Operador.IGUAL, idRegistro));
    }

    /**
     * Filters by program and the field name passed in campo.
     */
    public List<ValorCampoExtra> buscarPorProgramaCampo(int idPrograma, String campo) {
        return buscarLista(new Condicao(GenericMercaFacilResponse.IiIIiiiiiiIiiI(""), Operador.IGUAL, idPrograma),
                new Condicao(PedidoUtil.IiIIiiiiiiIiiI(""), Operador.IGUAL, campo));
    }
}
