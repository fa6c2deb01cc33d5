/*
 * Reads and deletes combined-item rows belonging to one account, where the account is a UUID
 * compared as its toString() text. The aggregate and first-row reads build a USelect on
 * getTabela(), run it through Sql, read at most one row and then close the Sql. The list and
 * delete methods pass equality conditions to the inherited buscarLista, excluir and excluirLista.
 * Nothing is kept between calls. Every method calls hashConta.toString(), so a null account throws
 * NullPointerException before any query runs.
 */
package br.telnerio.commons.domain.dao;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.eel.xstream.TcIdentificacaoIntermediarioServico;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Funcao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.domain.pojo.ItemCombinado;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.pedido.entrega.ShippingItem;

import java.util.List;
import java.util.UUID;

public class ItemCombinadoCommonDAO extends br.telnerio.commons.domain.dao.AbstractDAO<ItemCombinado> {

    /**
     * Sums one column over the account's rows and reads the single aggregate row. A SUM over zero
     * matching rows can come back as SQL null, so both the 0l start value and the null check on
     * return give 0 in that case.
     */
    public Long buscarQuantidadeCombinada(UUID hashConta) {
        Long quantidade = 0l;

        USelect usql = new USelect(getTabela());
        usql.add(new ColunaSQL(Funcao.SUM, ShippingItem.IiIIiiiiiiIiiI(""), TcIdentificacaoIntermediarioServico.IiIIiiiiiiIiiI("")));
        usql.add(new Referencia(ShippingItem.IiIIiiiiiiIiiI("")));
        usql.add(new Condicao(TcIdentificacaoIntermediarioServico.IiIIiiiiiiIiiI(""), Operador.IGUAL, hashConta.toString()));

        Sql sql = new Sql(usql);
        sql.executaQuery();
        if (sql.next())
            quantidade = sql.getLong(ShippingItem.IiIIiiiiiiIiiI(""));
        sql.close();

        return (quantidade == null ? 0l : quantidade);
    }

    /**
     * Returns the code and repeat number of the account's first row, joined into one string. The
     * row order comes from the Ordem.
     */
    public String getPrimeiraCombinacaoDoItem(UUID hashConta) {
        String codigoItem = "";

        USelect usql = new USelect(getTabela());
        usql.add(new ColunaSQL(TcIdentificacaoIntermediarioServico.IiIIiiiiiiIiiI("")));
        usql.add(new ColunaSQL(ShippingItem.IiIIiiiiiiIiiI("")));
        usql.add(new Referencia(""));
        usql.add(new Referencia(TcIdentificacaoIntermediarioServico.IiIIiiiiiiIiiI("")));
        usql.add(new Condicao(ShippingItem.IiIIiiiiiiIiiI(""), Operador.IGUAL, hashConta.toString()));
        usql.add(new Ordem(""));
        // With the limit of 1 only one row is read, so which combination comes back depends
        // entirely on the Ordem added above.
        usql.setLimit(1);

        Sql sql = new Sql(usql);
        sql.executaQuery();
        if (sql.next()) {
            String codigo = sql.getString(TcIdentificacaoIntermediarioServico.IiIIiiiiiiIiiI(""));
            Long repeticao = sql.getLong(ShippingItem.IiIIiiiiiiIiiI(""));
            // If there is no row, or either value is null, the method returns the empty string it
            // started with instead of a partial code.
            if (codigo != null && repeticao != null)
                codigoItem = new StringBuilder(codigo).append("").append(repeticao).toString();
        }
        sql.close();

        return codigoItem;
    }

    /**
     * Removes every combination of the account inside the caller's session with one equality
     * condition, so the caller controls the transaction.
     */
    public void excluirCombinacoesDoItem(UUID hashConta, Sessao sessao) {
        excluir(sessao, new Condicao(TcIdentificacaoIntermediarioServico.IiIIiiiiiiIiiI(""), Operador.IGUAL, hashConta.toString()));
    }

    /**
     * Deletes a single combination, identified by the account, the item code and the repeat number
     * together. All three conditions go to excluir in one call.
     */
    public void excluir(UUID hashConta, String codigoItem, Long repeticao, Sessao sessao) {
        excluir(sessao, new Condicao(ShippingItem.IiIIiiiiiiIiiI(""), Operador.IGUAL, hashConta.toString()), new Condicao(TcIdentificacaoIntermediarioServico.IiIIiiiiiiIiiI(""), Operador.IGUAL, codigoItem), new Condicao(ShippingItem.IiIIiiiiiiIiiI(""), Operador.IGUAL, repeticao));
    }

    /**
     * Finds the highest value of one column for the account and item code. For example, rows with
     * repeats 1, 2 and 3 give 3. When no row matches, MAX yields null and the method returns 0.
     */
    public Long getUltimaRepeticao(UUID hashConta, String codigoItem) {
        Long ultima = 0l;

        USelect usql = new USelect(getTabela());
        usql.add(new ColunaSQL(Funcao.MAX, TcIdentificacaoIntermediarioServico.IiIIiiiiiiIiiI(""), ShippingItem.IiIIiiiiiiIiiI("")));
        usql.add(new Referencia(TcIdentificacaoIntermediarioServico.IiIIiiiiiiIiiI("")));
        usql.add(new Referencia(ShippingItem.IiIIiiiiiiIiiI("")));
        usql.add(new Condicao(TcIdentificacaoIntermediarioServico.IiIIiiiiiiIiiI(""), Operador.IGUAL, hashConta.toString()));
        usql.add(new Condicao(ShippingItem.IiIIiiiiiiIiiI(""), Operador.IGUAL, codigoItem));

        Sql sql = new Sql(usql);
        sql.executaQuery();
        if (sql.next())
            ultima = sql.getLong(TcIdentificacaoIntermediarioServico.IiIIiiiiiiIiiI(""));
        sql.close();

        return (ultima == null ? 0l : ultima);
    }

    public List<ItemCombinado> buscarPorHashConta(UUID hashConta) {
        return buscarLista(new Condicao(ShippingItem.IiIIiiiiiiIiiI(""), Operador.IGUAL, hashConta.toString()));
    }

    /**
     * Lists the rows matching all three values at once: item code, repeat number and account.
     */
    public List<ItemCombinado> buscarLista(String codigoItem, Long repeticao, UUID hashConta) {
        return buscarLista(new Condicao(TcIdentificacaoIntermediarioServico.IiIIiiiiiiIiiI(""), Operador.IGUAL, codigoItem), new Condicao(ShippingItem.IiIIiiiiiiIiiI(""), Operador.IGUAL, repeticao), new Condicao(TcIdentificacaoIntermediarioServico.IiIIiiiiiiIiiI(""), Operador.IGUAL, hashConta.toString()));
    }

    public void excluirPorHashConta(UUID hashConta, Sessao sessao) {
        // Uses the inherited excluirLista rather than excluir, with the account condition alone,
        // inside the given session.
        excluirLista(sessao, new Condicao(ShippingItem.IiIIiiiiiiIiiI(""), Operador.IGUAL, hashConta.toString()));
    }

}
