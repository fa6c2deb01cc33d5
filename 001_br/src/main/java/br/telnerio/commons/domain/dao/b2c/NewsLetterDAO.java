/*
 * Looks up a single newsletter record through AbstractDAO.buscarPor, matching either an email or a
 * uuid against one column with equality.
 */
package br.telnerio.commons.domain.dao.b2c;

import br.telnerio.commons.core.documentosfiscais.common.pojo.KeyInfo;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.domain.dao.AbstractDAO;
import br.telnerio.commons.domain.pojo.b2c.NewsLetter;

import evdemex.helper.transferenciaconta.ParametrosUnirConta;

public class NewsLetterDAO extends AbstractDAO<NewsLetter> {

    public NewsLetter buscarPorEmail(String email){
        return this.buscarPor(new Condicao(ParametrosUnirConta.IiIIiiiiiiIiiI(""), Operador.IGUAL, email));
    }

    /**
     * The same single-record lookup as by email, but the equality test is on the uuid column.
     */
    public NewsLetter buscarPorUuid(String uuid){
        return this.buscarPor(new Condicao(KeyInfo.IiIIiiiiiiIiiI(""), Operador.IGUAL, uuid));
    }
}
