/*
 * Makes four adicionarColuna calls in order under @DBChangeset("6.12.1"), each with an
 * AnaliseVendasProdutoFilial value first and a Configuracao value second, both built through
 * IiIIiiiiiiIiiI.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.documentosfiscais.common.pojo.Configuracao;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.modulo.vendas.relatorio.AnaliseVendasProdutoFilial;

@DBChangeset("6.12.1")
public class Changeset351418 extends AbstractChangeSet 
{
    /**
     * The empty constructor behaves like Java's default one and still calls the no-argument
     * superclass constructor implicitly.
     */
    public Changeset351418() 
    {
    }

    @Override
    public void executa() throws UnicoMensagemUsuarioException 
    {
        adicionarColuna(AnaliseVendasProdutoFilial.IiIIiiiiiiIiiI(""), Configuracao.IiIIiiiiiiIiiI(""));
        adicionarColuna(AnaliseVendasProdutoFilial.IiIIiiiiiiIiiI(""), Configuracao.IiIIiiiiiiIiiI(""));
        adicionarColuna(AnaliseVendasProdutoFilial.IiIIiiiiiiIiiI(""), Configuracao.IiIIiiiiiiIiiI(""));
        adicionarColuna(AnaliseVendasProdutoFilial.IiIIiiiiiiIiiI(""), Configuracao.IiIIiiiiiiIiiI(""));
    }
}
