/*
 * Adds a lookup of billing documents by remittance file on top of DocumentoCobrancaCommonDAO:
 * buscarPorArquivoRemessa hands the inherited buscarLista an ordering and one equality condition
 * against idArquivoRemessa and returns its list.
 */
package br.telnerio.commons.modulo.cobrancaescritural.dao;

import br.telnerio.commons.core.sql.ConversorResultSet;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.domain.dao.DocumentoCobrancaCommonDAO;
import br.telnerio.commons.domain.pojo.financeiro.cobranca.DocumentoCobranca;

import java.util.List;

public class DocumentoCobrancaDAO extends DocumentoCobrancaCommonDAO {

    public List<DocumentoCobranca> buscarPorArquivoRemessa(Long idArquivoRemessa) {
        return buscarLista(new Ordem(""),
                new Condicao(ConversorResultSet.IiIIiiiiiiIiiI(""), Operador.IGUAL, idArquivoRemessa));
    }

}
