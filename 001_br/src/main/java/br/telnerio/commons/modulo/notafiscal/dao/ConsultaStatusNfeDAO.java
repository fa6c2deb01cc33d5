/*
 * Reads the ConsultaStatusNfe record that matches a given NF-e key.
 */
package br.telnerio.commons.modulo.notafiscal.dao;

import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.domain.dao.AbstractDAO;
import br.telnerio.commons.domain.pojo.PerfilItemEdicao;
import br.telnerio.commons.domain.pojo.notafiscal.ConsultaStatusNfe;

public class ConsultaStatusNfeDAO extends AbstractDAO<ConsultaStatusNfe> {
    /**
     * Delegates to buscarPor with one equality test on the key column, so the result is whatever
     * single record buscarPor returns for that key.
     */
    public ConsultaStatusNfe getStatusNfe(String chaveNfe) {
        return buscarPor(new Condicao(PerfilItemEdicao.IiIIiiiiiiIiiI(""), Operador.IGUAL, chaveNfe));
    }
}
