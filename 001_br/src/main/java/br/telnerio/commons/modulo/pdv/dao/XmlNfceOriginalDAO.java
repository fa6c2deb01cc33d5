/*
 * Finds one XmlNfceOriginal record by an operation id, using the inherited buscarPor with a single
 * equality condition.
 */
package br.telnerio.commons.modulo.pdv.dao;

import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.domain.dao.XmlNfceOriginalCommonDAO;
import br.telnerio.commons.domain.pojo.pafecf.XmlNfceOriginal;

import evdemex.processa.ProcessaProducao;

public class XmlNfceOriginalDAO extends XmlNfceOriginalCommonDAO{
    public XmlNfceOriginal buscarPorIdOperacaoNfce(Long id) {
        // The column compared with id is the name returned by ProcessaProducao.IiIIiiiiiiIiiI. The
        // method returns whatever buscarPor yields for that condition.
        return buscarPor(new Condicao(ProcessaProducao.IiIIiiiiiiIiiI(""), Operador.IGUAL, id));
    }
}
