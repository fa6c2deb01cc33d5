/*
 * Finds the one CST conversion row matching the given CST code, using a single equality condition
 * passed to the inherited buscarPor.
 */
package br.telnerio.commons.modulo.notafiscal.dao;

import br.telnerio.commons.core.selfparking.model.CalculoTicketSelfParking;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.domain.dao.TabelaConversaoCstCommonDAO;
import br.telnerio.commons.domain.pojo.TabelaConversaoCst;

public class TabelaConversaoCstDAO extends TabelaConversaoCstCommonDAO  {

    /**
     * The cst string is compared exactly as passed; nothing here trims it or changes its case.
     */
    public TabelaConversaoCst buscarTabelaConversaoCstPorCstDe(String cst) {
        return buscarPor(new Condicao(CalculoTicketSelfParking.IiIIiiiiiiIiiI(""), Operador.IGUAL, cst));
    }
}
