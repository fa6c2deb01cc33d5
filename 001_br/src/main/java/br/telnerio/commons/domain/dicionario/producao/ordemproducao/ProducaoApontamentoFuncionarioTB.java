/*
 * Describes a production table on top of Tabela. The constructor sets the table's identifiers, its
 * type, its primary key and the reset flag. adicionaColunas declares a generated key, two bigint
 * columns, one decimal column and one PRECO10 domain column. adicionaChavesEstrangeiras links two
 * columns to other tables.
 */
package br.telnerio.commons.domain.dicionario.producao.ordemproducao;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.joinville.xtream.RPSJoinville;
import br.telnerio.commons.core.sql.model.Dominio;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.modulo.r2d2rest.controller.CondicaoPagamentoController;

public class ProducaoApontamentoFuncionarioTB extends Tabela {

    public ProducaoApontamentoFuncionarioTB() {
        // Both identifiers come from IiIIiiiiiiIiiI calls, and TipoTabela.PRODUCAO files the table
        // under production.
        super(CondicaoPagamentoController.IiIIiiiiiiIiiI(""), RPSJoinville.IiIIiiiiiiIiiI(""), TipoTabela.PRODUCAO);
        setChavePrimaria(CondicaoPagamentoController.IiIIiiiiiiIiiI(""), "");
        setPodeResetar(true);
    }

    @Override
    protected void adicionaColunas() {
        // The serial key is required and kept out of the grid view.
        serial("", "").notNull().notMostrarGrid();
        bigInt(RPSJoinville.IiIIiiiiiiIiiI(""), CondicaoPagamentoController.IiIIiiiiiiIiiI(""));
        bigInt(RPSJoinville.IiIIiiiiiiIiiI(""), CondicaoPagamentoController.IiIIiiiiiiIiiI(""));
        // Precision 10 and scale 2 allow up to eight integer digits, so the largest value is
        // 99999999.99.
        numeric(RPSJoinville.IiIIiiiiiiIiiI(""), CondicaoPagamentoController.IiIIiiiiiiIiiI(""), 10, 2);
        dominio(RPSJoinville.IiIIiiiiiiIiiI(""), Dominio.PRECO10, CondicaoPagamentoController.IiIIiiiiiiIiiI(""));
    }

    @Override
    protected void adicionaChavesEstrangeiras() {
        // Each key takes three identifiers plus an empty last argument.
        addChaveEstrangeira(RPSJoinville.IiIIiiiiiiIiiI(""), CondicaoPagamentoController.IiIIiiiiiiIiiI(""), RPSJoinville.IiIIiiiiiiIiiI(""), "");
        addChaveEstrangeira(CondicaoPagamentoController.IiIIiiiiiiIiiI(""), RPSJoinville.IiIIiiiiiiIiiI(""), CondicaoPagamentoController.IiIIiiiiiiIiiI(""), "");
    }
}
