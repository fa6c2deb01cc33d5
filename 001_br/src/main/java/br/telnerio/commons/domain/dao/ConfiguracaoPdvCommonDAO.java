/*
 * Looks up ConfiguracaoPdv rows whose column from OrderItem.IiIIiiiiiiIiiI equals "default",
 * either as a whole object selected by key or as the valor text of one fixed key.
 */
package br.telnerio.commons.domain.dao;

import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.domain.pojo.pafecf.ConfiguracaoPdv;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.pedido.OrderItem;
import br.telnerio.commons.modulo.producao.relatorio.RegistroProducaoOperacaoAtributoRelatorio;

public class ConfiguracaoPdvCommonDAO extends AbstractDAO<ConfiguracaoPdv> {

    /**
     * Applies two equality filters: the first column must equal "default" and the column from
     * RegistroProducaoOperacaoAtributoRelatorio.IiIIiiiiiiIiiI must equal chave. The object itself
     * is built by the inherited buscarPor.
     */
    public ConfiguracaoPdv buscarPor(String chave) {
        return buscarPor(new Condicao(OrderItem.IiIIiiiiiiIiiI(""), Operador.IGUAL, "default")
                , new Condicao(RegistroProducaoOperacaoAtributoRelatorio.IiIIiiiiiiIiiI(""), Operador.IGUAL, chave));
    }

    /**
     * Uses the same two filters as buscarPor, with the key taken from OrderItem.IiIIiiiiiiIiiI,
     * but reads only the valor column of the first row. When no row matches it returns an empty
     * string, never null.
     */
    public String buscarConfiguracaoRestaurante() {
        USelect sql = new USelect(getTabela());
        sql.add(new ColunaSQL(OrderItem.IiIIiiiiiiIiiI("")));
        sql.add(new ColunaSQL(RegistroProducaoOperacaoAtributoRelatorio.IiIIiiiiiiIiiI("")));
        sql.add(new ColunaSQL("valor"));
        sql.add(new Condicao(OrderItem.IiIIiiiiiiIiiI(""), Operador.IGUAL, "default"));
        sql.add(new Condicao(RegistroProducaoOperacaoAtributoRelatorio.IiIIiiiiiiIiiI(""), Operador.IGUAL, OrderItem.IiIIiiiiiiIiiI("")));
        String valor = "";
        Sql executar = new Sql(sql);
        executar.executaQuery();
        if(executar.next()) {
            valor = executar.getString("valor");
        }
        executar.close();
        return valor;
    }
}
