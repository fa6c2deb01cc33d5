/*
 * Reads events of supplier fiscal documents in three ways: one event by document, sequence, access
 * key and type; all events of a document in a set order; and a count of a document's events whose
 * type is in a given list. The first two use the inherited buscarPor and buscarLista. The count
 * builds and runs its own select against the DAO's table.
 */
package br.telnerio.commons.modulo.notafiscal.dao;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.siat.xstream.CabecalhoConsulta;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Funcao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.domain.dao.AbstractDAO;
import br.telnerio.commons.domain.pojo.enuns.TipoEventoNFE;
import br.telnerio.commons.domain.pojo.notafiscal.DocumentoFiscalFornecEvento;

import java.util.List;

import evdemex.helper.FechamentoPdvHelper;

public class DocumentoFiscalFornecEventoDAO extends AbstractDAO<DocumentoFiscalFornecEvento> {
    /**
     * All four values are matched by equality. sequencia and tipoEvento are unboxed with intValue,
     * so passing null for either throws NullPointerException.
     */
    public DocumentoFiscalFornecEvento buscarEvento(Long idDocumentoFornecedor, Integer sequencia, String chaveAcesso, Integer tipoEvento) {
        return buscarPor(
                new Condicao(FechamentoPdvHelper.IiIIiiiiiiIiiI(""), Operador.IGUAL, idDocumentoFornecedor),
                new Condicao(CabecalhoConsulta.IiIIiiiiiiIiiI(""), Operador.IGUAL, sequencia.intValue()),
                new Condicao(FechamentoPdvHelper.IiIIiiiiiiIiiI(""), Operador.IGUAL, chaveAcesso),
                new Condicao(CabecalhoConsulta.IiIIiiiiiiIiiI(""), Operador.IGUAL, tipoEvento.intValue()));
    }

    public List<DocumentoFiscalFornecEvento> buscarListaPorIdDocumentoFornecedor(Long idDocumentoFornecedor) {
        // The Ordem is passed first, followed by the single condition on the document id.
        return buscarLista(new Ordem(""),
                new Condicao(FechamentoPdvHelper.IiIIiiiiiiIiiI(""), Operador.IGUAL, idDocumentoFornecedor));
    }

    /**
     * Conta os eventos do documento cujo tipo esteja na lista informada.
     *
     * @param idDocumento - id do documento
     * @param tiposEvento - Lista com os tipos evento
     * @return quantidade de eventos encontrados
     */
    public Integer buscarQuantidadeEventos(Long idDocumento, List<TipoEventoNFE> tiposEvento) {
        USelect select = new USelect(getTabela());
        // The only selected column is a COUNT aggregate, which is read back below from the single
        // result row.
        select.add(new ColunaSQL(Funcao.COUNT, "", CabecalhoConsulta.IiIIiiiiiiIiiI(""), new Object[]{}));
        select.add(new Referencia(FechamentoPdvHelper.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(CabecalhoConsulta.IiIIiiiiiiIiiI("")));
        select.add(new Condicao(FechamentoPdvHelper.IiIIiiiiiiIiiI(""), Operador.IGUAL, idDocumento));
        // CONTIDO_EM keeps only events whose type is one of tiposEvento.
        select.add(new Condicao(CabecalhoConsulta.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, tiposEvento));

        Sql sql = new Sql(select);
        sql.executaQuery();

        int qtde = 0;
        // An aggregate count normally returns one row. If none comes back, qtde stays at 0 and the
        // method returns 0.
        if (sql.next()) {
            qtde = sql.getInt(FechamentoPdvHelper.IiIIiiiiiiIiiI(""));
        }
        // Closes the query once the value has been read. The int count is then returned boxed as
        // an Integer.
        sql.close();

        return qtde;
    }
}
