/*
 * Declares one database table as a Tabela subclass. The constructor registers it under
 * TipoTabela.OUTRAS and sets its primary key. Three methods then add nine columns, one composite
 * unique key and six foreign keys through builder calls inherited from Tabela. Every non-empty
 * identifier comes from IiIIiiiiiiIiiI on ConfiguracaoBandoDadosImportacao or
 * FechamentoCancelamento.
 */
package br.telnerio.commons.domain.dicionario.dashboard;

import br.telnerio.commons.core.sql.model.Dominio;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.modulo.financeiro.relatorio.fechamento.novo.FechamentoCancelamento;

import unico.importacao.ConfiguracaoBandoDadosImportacao;

public class DistribuicaoMensalDashBoardTB extends Tabela {

    public DistribuicaoMensalDashBoardTB() {
        // The third argument classifies the table as OUTRAS, whereas PermissaoDashBoardTB passes
        // CADASTROS.
        super(ConfiguracaoBandoDadosImportacao.IiIIiiiiiiIiiI(""), FechamentoCancelamento.IiIIiiiiiiIiiI(""), TipoTabela.OUTRAS);
        setChavePrimaria(ConfiguracaoBandoDadosImportacao.IiIIiiiiiiIiiI(""), "");
    }

    public void adicionaColunas() {
        // Each builder returns the new column, so flags such as notNull and notMostrarGrid chain
        // onto it; this serial column is required and kept out of the grid.
        serial("", "").notNull().notMostrarGrid();
        // Of the two bigInt columns, only this first one is notNull, so the next may stay empty.
        bigInt(FechamentoCancelamento.IiIIiiiiiiIiiI(""), ConfiguracaoBandoDadosImportacao.IiIIiiiiiiIiiI("")).notNull();
        bigInt(FechamentoCancelamento.IiIIiiiiiiIiiI(""), ConfiguracaoBandoDadosImportacao.IiIIiiiiiiIiiI(""));
        // A required text column capped at 100 characters.
        varChar("", FechamentoCancelamento.IiIIiiiiiiIiiI(""), 100).notNull();
        date(ConfiguracaoBandoDadosImportacao.IiIIiiiiiiIiiI(""), FechamentoCancelamento.IiIIiiiiiiIiiI("")).notNull();
        // These three columns share Dominio.PRECO10 for their type, and none of them is marked
        // notNull.
        dominio(ConfiguracaoBandoDadosImportacao.IiIIiiiiiiIiiI(""), Dominio.PRECO10, FechamentoCancelamento.IiIIiiiiiiIiiI(""));
        dominio(ConfiguracaoBandoDadosImportacao.IiIIiiiiiiIiiI(""), Dominio.PRECO10, FechamentoCancelamento.IiIIiiiiiiIiiI(""));
        dominio(ConfiguracaoBandoDadosImportacao.IiIIiiiiiiIiiI(""), Dominio.PRECO10, FechamentoCancelamento.IiIIiiiiiiIiiI(""));
        // The last column is optional text of up to 255 characters.
        varChar(ConfiguracaoBandoDadosImportacao.IiIIiiiiiiIiiI(""), FechamentoCancelamento.IiIIiiiiiiIiiI(""), 255);
    }

    public void adicionaChavesUnicas() {
        // The table has a single composite unique key, built from five arguments.
        addChaveUnica(ConfiguracaoBandoDadosImportacao.IiIIiiiiiiIiiI(""), FechamentoCancelamento.IiIIiiiiiiIiiI("")
            , "", ConfiguracaoBandoDadosImportacao.IiIIiiiiiiIiiI("")
            , FechamentoCancelamento.IiIIiiiiiiIiiI(""));
    }

    public void adicionaChavesEstrangeiras() {
        // Only this first foreign key skips atributos; each of the five that follow passes 3 to
        // the object addChaveEstrangeira returns.
        addChaveEstrangeira(ConfiguracaoBandoDadosImportacao.IiIIiiiiiiIiiI(""), FechamentoCancelamento.IiIIiiiiiiIiiI(""), "", "");
        addChaveEstrangeira(ConfiguracaoBandoDadosImportacao.IiIIiiiiiiIiiI(""), FechamentoCancelamento.IiIIiiiiiiIiiI("")
            , ConfiguracaoBandoDadosImportacao.IiIIiiiiiiIiiI(""), "").atributos(3);
        addChaveEstrangeira(FechamentoCancelamento.IiIIiiiiiiIiiI(""), ConfiguracaoBandoDadosImportacao.IiIIiiiiiiIiiI("")
            , FechamentoCancelamento.IiIIiiiiiiIiiI(""), "").atributos(3);
        addChaveEstrangeira(ConfiguracaoBandoDadosImportacao.IiIIiiiiiiIiiI(""), FechamentoCancelamento.IiIIiiiiiiIiiI("")
            , ConfiguracaoBandoDadosImportacao.IiIIiiiiiiIiiI(""), "")
            .atributos(3);
        addChaveEstrangeira(FechamentoCancelamento.IiIIiiiiiiIiiI(""), ConfiguracaoBandoDadosImportacao.IiIIiiiiiiIiiI("")
            , FechamentoCancelamento.IiIIiiiiiiIiiI(""), "").atributos(3);
        addChaveEstrangeira(ConfiguracaoBandoDadosImportacao.IiIIiiiiiiIiiI(""), FechamentoCancelamento.IiIIiiiiiiIiiI("")
            , ConfiguracaoBandoDadosImportacao.IiIIiiiiiiIiiI(""), "").atributos(3);
    }

}
