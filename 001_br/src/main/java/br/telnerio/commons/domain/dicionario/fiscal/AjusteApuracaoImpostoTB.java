/*
 * Defines a CADASTROS table through the Tabela hooks: adicionaColunas declares a serial, a bigInt
 * and five varChar columns, one of them linked to TipoAjusteApuracao, and the other overrides add
 * a unique key, a foreign key with a description and a candidate key, on top of the primary key
 * set in the constructor.
 */
package br.telnerio.commons.domain.dicionario.fiscal;

import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.domain.pojo.fiscal.TipoAjusteApuracao;
import br.telnerio.commons.domain.regranegocio.importacao.query.Query;

import evlarix.impressao.ImpressaoPedidoEvlarix;

public class AjusteApuracaoImpostoTB extends Tabela {

    public AjusteApuracaoImpostoTB() {
        super(Query.IiIIiiiiiiIiiI(""),
                ImpressaoPedidoEvlarix.IiIIiiiiiiIiiI(""),
                TipoTabela.CADASTROS);
        setChavePrimaria(Query.IiIIiiiiiiIiiI(""), "");
    }

    @Override
    public void adicionaColunas() {
        serial("", "").notNull().notMostrarGrid();
        varChar("", ImpressaoPedidoEvlarix.IiIIiiiiiiIiiI(""), 16);
        bigInt(Query.IiIIiiiiiiIiiI(""), ImpressaoPedidoEvlarix.IiIIiiiiiiIiiI(""));
        varChar(Query.IiIIiiiiiiIiiI(""), ImpressaoPedidoEvlarix.IiIIiiiiiiIiiI(""), 128);
        // The length expression evaluates to 4: 0 << 1 is 0, 1 << 2 is 4, and 0 | 4 is 4.
        varChar(Query.IiIIiiiiiiIiiI(""), ImpressaoPedidoEvlarix.IiIIiiiiiiIiiI(""), 0 << 1 | 1 << 2);
        varChar(Query.IiIIiiiiiiIiiI(""), ImpressaoPedidoEvlarix.IiIIiiiiiiIiiI(""), 3);
        varChar(Query.IiIIiiiiiiIiiI(""), ImpressaoPedidoEvlarix.IiIIiiiiiiIiiI(""), 3).classeEnum(TipoAjusteApuracao.class);
    }

    @Override
    public void adicionaChavesUnicas() {
        addChaveUnica(Query.IiIIiiiiiiIiiI(""), "");
    }

    @Override
    public void adicionaChavesEstrangeiras() {
        // The foreign key takes four arguments and is chained with descricao; no other key in this
        // class is given a description.
        addChaveEstrangeira(ImpressaoPedidoEvlarix.IiIIiiiiiiIiiI(""), Query.IiIIiiiiiiIiiI(""), ImpressaoPedidoEvlarix.IiIIiiiiiiIiiI(""), "")
                .descricao(Query.IiIIiiiiiiIiiI(""));
    }

    @Override
    public void adicionaChaveCandidata() {
        addChaveCandidata(ImpressaoPedidoEvlarix.IiIIiiiiiiIiiI(""), "");
    }
}
