/*
 * Data access for the links between products and tags, built on AbstractDAO. One method deletes
 * the rows for a product inside the caller's session. The other runs its own select and collects
 * one Long per returned row into a new list.
 */
package br.telnerio.commons.domain.dao.b2c;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.CupomFiscalReferenciadoNFE;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.domain.dao.AbstractDAO;
import br.telnerio.commons.domain.pojo.b2c.ProdutoTag;
import br.telnerio.commons.modulo.financeiro.relatorio.fechamento.novo.TotalizaCancelamentoFechamento;

import java.util.ArrayList;
import java.util.List;

public class ProdutoTagDAO extends AbstractDAO<ProdutoTag> {

    /**
     * Deletion goes through the Sessao it is given, so it runs as part of that session's work.
     * Only rows whose column matches idProduto by equality are targeted.
     */
    public void excluirPorProduto(Sessao sessao, Long idProduto) {
        excluirLista(sessao, 
                new Condicao(CupomFiscalReferenciadoNFE.IiIIiiiiiiIiiI(""), Operador.IGUAL, idProduto));
    }

    public List<Long> getTagsId(Long idProduto) {
        List<Long> tagsId = new ArrayList<>();
        
        // The select reads from this DAO's own table, adds a reference, and filters on idProduto.
        USelect select = new USelect(getTabela());
        select.add(new ColunaSQL(TotalizaCancelamentoFechamento.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(CupomFiscalReferenciadoNFE.IiIIiiiiiiIiiI("")));
        select.add(new Condicao(TotalizaCancelamentoFechamento.IiIIiiiiiiIiiI(""), Operador.IGUAL, idProduto));
        
        Sql sql = new Sql(select);
        sql.executaQuery();
        
        // Each row adds one Long. When a product has no rows, the result is an empty list rather
        // than null.
        while (sql.next()) {
            tagsId.add(sql.getLong(CupomFiscalReferenciadoNFE.IiIIiiiiiiIiiI("")));
        }
        
        // The query is closed only after the loop has read every row.
        sql.close();
        
        return tagsId;
    }
}
