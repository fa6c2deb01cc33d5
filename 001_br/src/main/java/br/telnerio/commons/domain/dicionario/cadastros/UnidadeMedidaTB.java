/*
 * Declares a CADASTROS table definition. The constructor hands the names, a literal true flag and
 * the table type to Tabela, then sets the API description and the primary key. The overrides add
 * seven columns, one unique key and one candidate key, and turn API publishing on. Of all the
 * tables in this group, only this one declares unique or candidate keys.
 */
package br.telnerio.commons.domain.dicionario.cadastros;

import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.sql.model.Dominio;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.domain.pojo.enuns.TipoValorUnidadeMedida;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.pedido.OrderItem;
import br.telnerio.commons.modulo.r2d2rest.pojo.PromocaoREST;

public class UnidadeMedidaTB extends Tabela {

    public UnidadeMedidaTB() {
        super(
            OrderItem.IiIIiiiiiiIiiI(""),
            PromocaoREST.IiIIiiiiiiIiiI(""),
            true,
            OrderItem.IiIIiiiiiiIiiI(""),
            TipoTabela.CADASTROS
        );
        setDescricaoTabelaApi(PromocaoREST.IiIIiiiiiiIiiI(""));
        setChavePrimaria(OrderItem.IiIIiiiiiiIiiI(""), "");
    }

    @Override
    public void adicionaColunas() {
        // The serial column is the only one marked notNull. It is hidden from the grid, as is the
        // first smallInt below.
        serial("", PromocaoREST.IiIIiiiiiiIiiI("")).notNull().notMostrarGrid();
        // The two varChar columns differ only in length, 6 and 50.
        varChar("", OrderItem.IiIIiiiiiiIiiI(""), 6);
        varChar(PromocaoREST.IiIIiiiiiiIiiI(""), OrderItem.IiIIiiiiiiIiiI(""), 50);
        smallInt(PromocaoREST.IiIIiiiiiiIiiI(""), OrderItem.IiIIiiiiiiIiiI("")).notMostrarGrid();
        // The stored numbers of this column are bound to TipoValorUnidadeMedida. The last column
        // is bound to EnumSimNao in the same way.
        smallInt(PromocaoREST.IiIIiiiiiiIiiI(""), OrderItem.IiIIiiiiiiIiiI("")).classeEnum(TipoValorUnidadeMedida.class);
        // This is the only dominio column, using the PERCENTUAL domain and tied to the CONFERENCIA
        // functionality.
        dominio(PromocaoREST.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, OrderItem.IiIIiiiiiiIiiI("")).funcionalidade(Funcionalidade.CONFERENCIA);
        smallInt(PromocaoREST.IiIIiiiiiiIiiI(""), OrderItem.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class);
    }

    @Override
    public void adicionaChavesUnicas() {
        addChaveUnica(PromocaoREST.IiIIiiiiiiIiiI(""), "");
    }

    @Override
    public void adicionaChaveCandidata() {
        addChaveCandidata(OrderItem.IiIIiiiiiiIiiI(""), "");
    }

    @Override
    protected void adicionaPublicaApi() {
        // Publishing is switched on unconditionally. Its description was already set in the
        // constructor.
        setPublicaApi(true);
    }
}
