/*
 * Defines a sales table schema on Tabela: the constructor passes two name arguments and
 * TipoTabela.VENDAS to the base, sets the primary key and calls setPodeResetar(true). The two
 * overrides then declare the columns and the foreign keys. Every name argument is the result of an
 * IiIIiiiiiiIiiI call.
 */
package br.telnerio.commons.domain.dicionario.vendas;

import br.telnerio.commons.core.documentosfiscais.gnre.pojo.GnreGuiaProcessado;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.modulo.r2d2rest.controller.CondicaoPagamentoController;

public class MetaVendasItemMesTB extends Tabela {

    public MetaVendasItemMesTB() {
        super(GnreGuiaProcessado.IiIIiiiiiiIiiI(""), CondicaoPagamentoController.IiIIiiiiiiIiiI(""), TipoTabela.VENDAS);
        setChavePrimaria(GnreGuiaProcessado.IiIIiiiiiiIiiI(""), "");
        setPodeResetar(true);
    }

    @Override
    public void adicionaColunas() {
        // Six columns in all: a non-null serial column, four bigint columns of which only the
        // first and the fourth are non-null, and one numeric column.
        serial("", CondicaoPagamentoController.IiIIiiiiiiIiiI("")).notNull();
        bigInt(GnreGuiaProcessado.IiIIiiiiiiIiiI(""), CondicaoPagamentoController.IiIIiiiiiiIiiI("")).notNull();
        bigInt(GnreGuiaProcessado.IiIIiiiiiiIiiI(""), CondicaoPagamentoController.IiIIiiiiiiIiiI(""));
        bigInt(GnreGuiaProcessado.IiIIiiiiiiIiiI(""), CondicaoPagamentoController.IiIIiiiiiiIiiI(""));
        bigInt(GnreGuiaProcessado.IiIIiiiiiiIiiI(""), CondicaoPagamentoController.IiIIiiiiiiIiiI("")).notNull();
        // Precision 12 with scale 2 keeps two decimal places and ten integer digits, so the
        // largest value it can hold is 9999999999.99.
        numeric(GnreGuiaProcessado.IiIIiiiiiiIiiI(""), CondicaoPagamentoController.IiIIiiiiiiIiiI(""), 12, 2);
    }

    @Override
    public void adicionaChavesEstrangeiras() {
        // Three foreign keys, each built from four arguments, with descricao set on the returned
        // object in the same chained statement.
        addChaveEstrangeira(GnreGuiaProcessado.IiIIiiiiiiIiiI(""), CondicaoPagamentoController.IiIIiiiiiiIiiI(""), GnreGuiaProcessado.IiIIiiiiiiIiiI(""), "").descricao(CondicaoPagamentoController.IiIIiiiiiiIiiI(""));
        addChaveEstrangeira(GnreGuiaProcessado.IiIIiiiiiiIiiI(""), CondicaoPagamentoController.IiIIiiiiiiIiiI(""), GnreGuiaProcessado.IiIIiiiiiiIiiI(""), "").descricao(CondicaoPagamentoController.IiIIiiiiiiIiiI(""));
        addChaveEstrangeira(GnreGuiaProcessado.IiIIiiiiiiIiiI(""), CondicaoPagamentoController.IiIIiiiiiiIiiI(""), GnreGuiaProcessado.IiIIiiiiiiIiiI(""), "").descricao(CondicaoPagamentoController.IiIIiiiiiiIiiI(""));
    }
}
