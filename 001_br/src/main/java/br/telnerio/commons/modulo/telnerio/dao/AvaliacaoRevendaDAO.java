/*
 * Looks up the AvaliacaoRevenda of one revenda id through the inherited buscarPor, using one
 * equality condition.
 */
package br.telnerio.commons.modulo.telnerio.dao;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.DocumentoFiscalEletronicoReferenciado;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.domain.dao.AbstractDAO;
import br.telnerio.commons.domain.pojo.AvaliacaoRevenda;

public class AvaliacaoRevendaDAO extends AbstractDAO<AvaliacaoRevenda> {

    /**
     * Returns a single object rather than a list, and what happens on zero or several matches
     * depends on AbstractDAO.
     */
    public AvaliacaoRevenda buscarPorIdRevenda(Long idRevenda) {

        return buscarPor(new Condicao(DocumentoFiscalEletronicoReferenciado.IiIIiiiiiiIiiI(""), Operador.IGUAL, idRevenda));
    }

}
