/*
 * Declares a small Tabela schema of type OUTRAS. It has a serial primary key, a required varChar
 * of length 10, a required varChar sized by a bitwise expression, one unique key and one candidate
 * key.
 */
package br.telnerio.commons.domain.dicionario.ativoimobilizado;

import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.ProdutoSemVendaVariacao;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.modulo.integracao.arquivo.ArquivoRemessaIntegracao;

public class GrupoAtivoTB extends Tabela {

    public GrupoAtivoTB() {
        super(
                ProdutoSemVendaVariacao.IiIIiiiiiiIiiI(""),
                ArquivoRemessaIntegracao.IiIIiiiiiiIiiI(""), TipoTabela.OUTRAS);
        setChavePrimaria(ProdutoSemVendaVariacao.IiIIiiiiiiIiiI(""), "");
    }

    @Override
    public void adicionaColunas() {
        // chave primaria
        serial("", ArquivoRemessaIntegracao.IiIIiiiiiiIiiI("")).notNull().notMostrarGrid();
        // colunas
        varChar("", ProdutoSemVendaVariacao.IiIIiiiiiiIiiI(""), 10).notNull().notMostrarGrid();

        // (27454 & 5613) evaluates to 300, the same length as the long varChar columns in
        // EspecieAtivoTB.
        varChar(ArquivoRemessaIntegracao.IiIIiiiiiiIiiI(""), ProdutoSemVendaVariacao.IiIIiiiiiiIiiI(""), (27454 & 5613)).notNull().notMostrarGrid();
    }

    @Override
    public void adicionaChavesUnicas() {
        addChaveUnica(ArquivoRemessaIntegracao.IiIIiiiiiiIiiI(""), "");
    }

    @Override
    public void adicionaChaveCandidata() {
        addChaveCandidata(ProdutoSemVendaVariacao.IiIIiiiiiiIiiI(""), "");
    }

}
