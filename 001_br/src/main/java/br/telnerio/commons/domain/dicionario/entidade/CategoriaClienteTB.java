/*
 * Defines a cadastro-type table for the Tabela base. The constructor sets its two names, its type
 * and a primary key wrapped in a ChavePrimaria. The overridden hooks declare three columns, one
 * unique key and the API publication settings.
 */
package br.telnerio.commons.domain.dicionario.entidade;

import br.telnerio.commons.core.documentosfiscais.gnre.pojo.v2.ItensGNRE;
import br.telnerio.commons.core.sql.model.ChavePrimaria;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.produto.perguntaresposta.RespostaPerguntaMercadoLivre;

public class CategoriaClienteTB extends Tabela {

    public CategoriaClienteTB() {
        super(RespostaPerguntaMercadoLivre.IiIIiiiiiiIiiI(""), ItensGNRE.IiIIiiiiiiIiiI(""), TipoTabela.CADASTROS);
        setChavePrimaria(new ChavePrimaria(RespostaPerguntaMercadoLivre.IiIIiiiiiiIiiI(""), ""));
    }

    @Override
    protected void adicionaColunas() {
        // Modifiers chain on the builder that serial returns, so notNull and notMostrarGrid both
        // apply to this one column.
        serial("", ItensGNRE.IiIIiiiiiiIiiI("")).notNull().notMostrarGrid();
        smallInt("", RespostaPerguntaMercadoLivre.IiIIiiiiiiIiiI("")).notNull();
        // The third argument caps the text at 50, and with no notNull chained it is the only
        // nullable column of the three.
        varChar(ItensGNRE.IiIIiiiiiiIiiI(""), RespostaPerguntaMercadoLivre.IiIIiiiiiiIiiI(""), 50);
    }

    @Override
    public void adicionaChavesUnicas() {
        addChaveUnica(ItensGNRE.IiIIiiiiiiIiiI(""), "");
    }

    @Override
    protected void adicionaPublicaApi() {
        setPublicaApi(true);
        setDescricaoTabelaApi(RespostaPerguntaMercadoLivre.IiIIiiiiiiIiiI(""));
    }
}
