/*
 * Defines a resettable table of the OUTRAS category, which sets it apart from the CADASTROS tables
 * around it. It holds two bigInt columns, each tied by a foreign key.
 */
package br.telnerio.commons.domain.dicionario.cadastros;

import br.telnerio.commons.core.documentosfiscais.common.pojo.Configuracao;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.modulo.r2d2rest.pojo.PromocaoREST;

public class TabelaPrecoProdutoTB extends Tabela {
    public TabelaPrecoProdutoTB() {
        // TipoTabela.OUTRAS is used here rather than CADASTROS.
        super(Configuracao.IiIIiiiiiiIiiI(""), PromocaoREST.IiIIiiiiiiIiiI(""), TipoTabela.OUTRAS);
        setChavePrimaria(Configuracao.IiIIiiiiiiIiiI(""),"");
        setPodeResetar(true);
    }

    @Override
    public void adicionaColunas() {
        serial("", PromocaoREST.IiIIiiiiiiIiiI("")).notNull().notMostrarGrid();
        // Both bigInts are optional, so a row may leave either reference unset.
        bigInt(Configuracao.IiIIiiiiiiIiiI(""), PromocaoREST.IiIIiiiiiiIiiI(""));
        bigInt(Configuracao.IiIIiiiiiiIiiI(""), PromocaoREST.IiIIiiiiiiIiiI(""));
    }

    @Override
    public void adicionaChavesEstrangeiras() {
        // Two foreign keys are declared. Their first two arguments swap between the two imported
        // helpers.
        addChaveEstrangeira(Configuracao.IiIIiiiiiiIiiI(""), PromocaoREST.IiIIiiiiiiIiiI(""),
                Configuracao.IiIIiiiiiiIiiI(""), "");
        addChaveEstrangeira(PromocaoREST.IiIIiiiiiiIiiI(""), Configuracao.IiIIiiiiiiIiiI(""),
                PromocaoREST.IiIIiiiiiiIiiI(""), "");
    }
}
