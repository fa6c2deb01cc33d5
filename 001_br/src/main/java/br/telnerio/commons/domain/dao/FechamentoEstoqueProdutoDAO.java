/*
 * Reads and deletes the product rows of one stock closing in the table this DAO is bound to.
 * buscaProdutosPorFechamento builds a USelect from a fixed column list. It narrows the query by
 * the closing id and by whichever optional filters are supplied, runs it through Sql, and maps
 * every row into a new FechamentoEstoqueProduto. excluirProdutosPorFechamento removes the rows of
 * one closing through the inherited excluirLista. Columns are read back from the result by name,
 * so a column read in the mapping loop must also appear in the select.
 */
package br.telnerio.commons.domain.dao;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.pojo.evento.PedidoEvento;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.domain.pojo.enuns.TipoLocalEstoque;
import br.telnerio.commons.domain.pojo.enuns.TipoProduto;
import br.telnerio.commons.domain.pojo.estoque.FechamentoEstoqueProduto;
import br.telnerio.commons.modulo.financeiro.bancoonline.banrisul.json.listagem.PaginacaoBanrisul;
import br.telnerio.commons.modulo.produto.regranegocio.ListaProdutoItemRN;
import br.telnerio.commons.sped.fiscal.PosseItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Table access and bulk deletion come from AbstractDAO, through getTabela and excluirLista.
 */
public class FechamentoEstoqueProdutoDAO extends AbstractDAO<FechamentoEstoqueProduto> {

    /**
     * Returns the rows of closing idFechamento, or an empty list when nothing matches. Each
     * supplied filter adds one more Condicao to the same select, and a filter that is null, empty
     * or zero adds nothing, so it widens rather than empties the result.
     */
    public List<FechamentoEstoqueProduto> buscaProdutosPorFechamento(Long idFechamento, boolean todos, List<String> codigos,
            List<Long> ids, Long idListaProduto) {

        List<FechamentoEstoqueProduto> lista = new ArrayList<>();

        USelect select = new USelect(this.getTabela());
        select.add(new ColunaSQL(""));
        select.add(new ColunaSQL(PedidoEvento.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(PaginacaoBanrisul.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(""));
        select.add(new ColunaSQL(PedidoEvento.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(PaginacaoBanrisul.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(PedidoEvento.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(PaginacaoBanrisul.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(PedidoEvento.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(PaginacaoBanrisul.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(PedidoEvento.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(PaginacaoBanrisul.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL("", PedidoEvento.IiIIiiiiiiIiiI(""),
                new String[] { PaginacaoBanrisul.IiIIiiiiiiIiiI("") }));
        select.add(new ColunaSQL(PedidoEvento.IiIIiiiiiiIiiI(""), PaginacaoBanrisul.IiIIiiiiiiIiiI(""),
                new String[] { PedidoEvento.IiIIiiiiiiIiiI("") }));
        select.add(new ColunaSQL(PaginacaoBanrisul.IiIIiiiiiiIiiI(""), PedidoEvento.IiIIiiiiiiIiiI(""),
                new String[] { PaginacaoBanrisul.IiIIiiiiiiIiiI("") }));
        select.add(new ColunaSQL(PedidoEvento.IiIIiiiiiiIiiI(""), PaginacaoBanrisul.IiIIiiiiiiIiiI(""),
                new String[] { PedidoEvento.IiIIiiiiiiIiiI(""), PaginacaoBanrisul.IiIIiiiiiiIiiI("") }));
        select.add(new ColunaSQL(PedidoEvento.IiIIiiiiiiIiiI(""), PaginacaoBanrisul.IiIIiiiiiiIiiI(""),
                new String[] { PedidoEvento.IiIIiiiiiiIiiI("") }));
        select.add(new ColunaSQL(PaginacaoBanrisul.IiIIiiiiiiIiiI(""), PedidoEvento.IiIIiiiiiiIiiI(""),
                new String[] { PaginacaoBanrisul.IiIIiiiiiiIiiI("") }));
        select.add(new ColunaSQL(PedidoEvento.IiIIiiiiiiIiiI(""), PaginacaoBanrisul.IiIIiiiiiiIiiI(""),
                new String[] { PedidoEvento.IiIIiiiiiiIiiI("") }));

        // A null or empty codigos list adds no condition, so it returns rows for every code rather
        // than none; otherwise the list is copied into a String array for CONTIDO_EM.
        if (!Util.listNullOrEmpty(codigos)) {
            select.add(new Condicao(PaginacaoBanrisul.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, Util.lista2Array(String.class, codigos)));
        }

        // The same rule holds for ids: null or empty means no restriction, and a non-empty list
        // becomes a Long array.
        if (!Util.listNullOrEmpty(ids)) {
            select.add(new Condicao(PedidoEvento.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, Util.lista2Array(Long.class, ids)));
        }

        // This condition is added on every call, whatever other filters are given.
        select.add(new Condicao(PaginacaoBanrisul.IiIIiiiiiiIiiI(""), Operador.IGUAL, idFechamento));

        if (!todos) {
            select.add(new Condicao(PedidoEvento.IiIIiiiiiiIiiI(""), Operador.IGUAL, 0));
        }

        // A null or zero idListaProduto skips this filter. Otherwise ListaProdutoItemRN runs its
        // own lookup to turn the list into ids; for example, a list resolving to {10, 12} keeps
        // only rows whose compared id is 10 or 12.
        if (!Util.longNullOuZero(idListaProduto)) {
            select.add(new Condicao(PaginacaoBanrisul.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, ListaProdutoItemRN.getInstance().buscarIdProdutosPorIdListaProduto(idListaProduto).toArray(new Long[0])));
        }

        Sql resultado = new Sql(select);
        resultado.executaQuery();
        // The query runs once and rows are consumed in order until next() returns false.
        while (resultado.next()) {
            // A new object is created for each row, so entries in the returned list share no
            // state.
            FechamentoEstoqueProduto produto = new FechamentoEstoqueProduto();
            produto.setCasasDecimais(resultado.getInt(PedidoEvento.IiIIiiiiiiIiiI("")));
            produto.setCasasDecimaisUnidade(resultado.getInt(PaginacaoBanrisul.IiIIiiiiiiIiiI("")));
            produto.setCodigoProduto(resultado.getString(PedidoEvento.IiIIiiiiiiIiiI("")));
            produto.setCustoAtual(resultado.getBigDecimal(PaginacaoBanrisul.IiIIiiiiiiIiiI("")));
            produto.setCustoMedioAtual(resultado.getBigDecimal(PedidoEvento.IiIIiiiiiiIiiI("")));
            produto.setCustoMedioNaData(resultado.getBigDecimal(PaginacaoBanrisul.IiIIiiiiiiIiiI("")));
            produto.setCustoNaData(resultado.getBigDecimal(PedidoEvento.IiIIiiiiiiIiiI("")));
            produto.setDescricaoLocalEstoque(resultado.getString(PaginacaoBanrisul.IiIIiiiiiiIiiI("")));
            produto.setDescricaoProduto(resultado.getString(PedidoEvento.IiIIiiiiiiIiiI("")));
            produto.setHash(resultado.getString(PaginacaoBanrisul.IiIIiiiiiiIiiI("")));
            produto.setId(resultado.getLong(""));
            produto.setIdFechamentoEstoque(resultado.getLong(PedidoEvento.IiIIiiiiiiIiiI("")));
            produto.setIdLocalEstoque(resultado.getLong(PaginacaoBanrisul.IiIIiiiiiiIiiI("")));
            produto.setIdProduto(resultado.getLong(PedidoEvento.IiIIiiiiiiIiiI("")));
            // Stored codes are turned into enums through EnumUtils.getPorId: PosseItem and
            // TipoProduto from a string, TipoLocalEstoque from an int.
            produto.setPosseItem(EnumUtils.getPorId(PosseItem.class, resultado.getString(PaginacaoBanrisul.IiIIiiiiiiIiiI(""))));
            produto.setQuantidade(resultado.getBigDecimal(""));
            produto.setTipoLocalEstoque(EnumUtils.getPorId(TipoLocalEstoque.class, resultado.getInt(PedidoEvento.IiIIiiiiiiIiiI(""))));
            produto.setTipoProduto(EnumUtils.getPorId(TipoProduto.class, resultado.getString(PaginacaoBanrisul.IiIIiiiiiiIiiI(""))));
            produto.setVariacao(resultado.getInt(PedidoEvento.IiIIiiiiiiIiiI("")));
            lista.add(produto);
        }

        // The result is closed only after every row has been mapped, because the mapping loop
        // reads from the open result.
        resultado.close();

        return lista;
    }

    /**
     * Deletes every product row of closing idFechamento within the caller's Sessao, using a single
     * equality condition on the closing id.
     */
    public void excluirProdutosPorFechamento(Sessao sessao, Long idFechamento) {
        this.excluirLista(sessao, new Condicao(PaginacaoBanrisul.IiIIiiiiiiIiiI(""), Operador.IGUAL, idFechamento));
    }
}
