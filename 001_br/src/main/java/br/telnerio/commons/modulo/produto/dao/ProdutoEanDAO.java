/*
 * Finds ProdutoEan rows for products, either as full ProdutoEan objects or as light ProdutoEanRP
 * values. The simple lookups pass an Ordem and equality conditions to buscarLista. The mobile
 * methods build a USelect by hand with a condition equal to 0. One pages the rows by limit and
 * offset, one groups ProdutoEanRP values by product id in a map, and one hands the select to
 * inherited helpers that turn rows into ProdutoEan objects.
 */
package br.telnerio.commons.modulo.produto.dao;

import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.InformacaoIdentificacaoDocumentoTransporteAnterior;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.domain.dao.ProdutoEanCommonDAO;
import br.telnerio.commons.domain.pojo.ProdutoEan;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import evlarix.microterminal.MicroTerminalFactory;
import evlarix.unimobile.pojo.ProdutoEanRP;

public class ProdutoEanDAO extends ProdutoEanCommonDAO {
    
    public List<ProdutoEan> buscarListaPorProduto(Long idProduto) {
        // The Ordem sets the sort of the returned list, and the condition keeps only rows of
        // idProduto.
        return buscarLista(new Ordem(InformacaoIdentificacaoDocumentoTransporteAnterior.IiIIiiiiiiIiiI("")), 
                           new Condicao(MicroTerminalFactory.IiIIiiiiiiIiiI(""), Operador.IGUAL, idProduto));
    }
    
    public List<ProdutoEan> buscarListaPorProdutoEanAtivoExcetoPrincipal(Long idProduto, String ean) {
        // A row must match idProduto, have a column equal to 0 and differ from ean, so the entry
        // that carries the given ean is left out.
        return buscarLista(new Ordem(InformacaoIdentificacaoDocumentoTransporteAnterior.IiIIiiiiiiIiiI("")),
                           new Condicao(MicroTerminalFactory.IiIIiiiiiiIiiI(""), Operador.IGUAL, idProduto),
                           new Condicao(InformacaoIdentificacaoDocumentoTransporteAnterior.IiIIiiiiiiIiiI(""), Operador.IGUAL, 0),
                           new Condicao(MicroTerminalFactory.IiIIiiiiiiIiiI(""), Operador.DIFERENTE, ean));
    }

    public List<ProdutoEan> buscarProdutosEANListMobile(Integer limit, Integer offset) {
        USelect select = new USelect(getTabela());
        select.add(new ColunaSQL(""));
        select.add(new ColunaSQL(InformacaoIdentificacaoDocumentoTransporteAnterior.IiIIiiiiiiIiiI("")));
        select.add(new Condicao(MicroTerminalFactory.IiIIiiiiiiIiiI(""), Operador.IGUAL, 0));
        select.add(new Referencia(InformacaoIdentificacaoDocumentoTransporteAnterior.IiIIiiiiiiIiiI(""), 
                                  MicroTerminalFactory.IiIIiiiiiiIiiI(""), 
                                  new String[] { InformacaoIdentificacaoDocumentoTransporteAnterior.IiIIiiiiiiIiiI("") }));
        select.add(new Condicao(MicroTerminalFactory.IiIIiiiiiiIiiI("") ,Operador.IGUAL, 0));
        
        // limit and offset are passed to the select to page the query, so callers step through the
        // rows in slices.
        select.setLimit(limit);
        select.setOffset(offset);
        
        // The query gives one id per row, and each id then goes to buscarPorId, so every result
        // costs one more lookup and comes back as a full ProdutoEan.
        return new Sql(select).executaQuery(sql -> this.buscarPorId(sql.getLong("")));
    }
    
    public HashMap<Long, List<ProdutoEanRP>> buscarProdutosEANListMobile(List<Long> ids) {
        HashMap<Long, List<ProdutoEanRP>> listRetorno = new HashMap<>();

        // A null or empty id list returns the empty map at once, and no select with an empty
        // CONTIDO_EM list is built.
        if (ids == null || ids.isEmpty()) return listRetorno;
        
        USelect select = new USelect(getTabela());
        select.add(new ColunaSQL(""));
        select.add(new ColunaSQL(InformacaoIdentificacaoDocumentoTransporteAnterior.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(MicroTerminalFactory.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(InformacaoIdentificacaoDocumentoTransporteAnterior.IiIIiiiiiiIiiI("")));
        select.add(new Condicao(MicroTerminalFactory.IiIIiiiiiiIiiI("") ,Operador.IGUAL, 0));
        // The ids become an array for CONTIDO_EM, which keeps only rows whose column value is one
        // of them.
        select.add(new Condicao(InformacaoIdentificacaoDocumentoTransporteAnterior.IiIIiiiiiiIiiI("")
                                , Operador.CONTIDO_EM, ids.toArray(new Long[ids.size()])));
 
        Sql sql = new Sql(select);
        
        for (sql.executaQuery(); sql.next(); ) {
            ProdutoEanRP produtoEanRP = new ProdutoEanRP();
            
            Long idProduto = sql.getLong(MicroTerminalFactory.IiIIiiiiiiIiiI(""));
            
            produtoEanRP.setIdRepresentada(sql.getLong(""));
            produtoEanRP.setIdProduto(idProduto);
            produtoEanRP.setEan(sql.getString(InformacaoIdentificacaoDocumentoTransporteAnterior.IiIIiiiiiiIiiI("")));

            // computeIfAbsent makes the list the first time a product id is seen, and later rows
            // append to it. For example, three rows with product 7 give key 7 mapped to a list of
            // three.
            listRetorno.computeIfAbsent(idProduto, key -> new ArrayList<>());
            listRetorno.get(idProduto).add(produtoEanRP);
        }
        
        // Close comes after the loop, which reads each row from the open result.
        sql.close();
        
        return listRetorno;
    }

    public List<ProdutoEan> buscarProdutosEANListMobilePos(List<Long> ids) {
        // Null or empty ids return a new empty list with no query.
        if (ids == null || ids.isEmpty()) return new ArrayList<>();
 
        USelect select = new USelect(getTabela());
        select.add(new ColunaSQL(""));
        select.add(new ColunaSQL(MicroTerminalFactory.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(InformacaoIdentificacaoDocumentoTransporteAnterior.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(MicroTerminalFactory.IiIIiiiiiiIiiI("")));
        select.add(new Condicao(InformacaoIdentificacaoDocumentoTransporteAnterior.IiIIiiiiiiIiiI(""), Operador.IGUAL, 0));
        select.add(new Condicao(MicroTerminalFactory.IiIIiiiiiiIiiI("")
                , Operador.CONTIDO_EM, ids.toArray(new Long[0])));
        
        // The select is turned into a list of maps and then into ProdutoEan objects by inherited
        // helpers, so this method opens and closes no Sql itself.
        return transformarListaMapResultParaListObjeto(transformarSqlParaListaMap(select));
    }
    
}
