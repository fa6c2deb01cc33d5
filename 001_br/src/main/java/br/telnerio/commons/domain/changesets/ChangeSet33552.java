/*
 * Declares a schema changeset tagged with version 6.10.80. Its executa method calls the inherited
 * adicionarTabela twice, then adicionarColuna ten times, in source order. Every argument is a
 * String returned by DetalheEventoCTe.IiIIiiiiiiIiiI or Collector.IiIIiiiiiiIiiI, so what each
 * call acts on is decided only by those returned values.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.cce.DetalheEventoCTe;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.pedido.Collector;

@DBChangeset("6.10.80")
public class ChangeSet33552 extends AbstractChangeSet {
    @Override
    public void executa() throws UnicoMensagemUsuarioException {
        adicionarTabela(DetalheEventoCTe.IiIIiiiiiiIiiI(""));
        adicionarTabela(Collector.IiIIiiiiiiIiiI(""));
        // Both adicionarTabela calls above have already run when these ten begin. Each call passes
        // a DetalheEventoCTe value first and a Collector value second, and an exception from any
        // call stops the ones after it.
        adicionarColuna(DetalheEventoCTe.IiIIiiiiiiIiiI(""), Collector.IiIIiiiiiiIiiI(""));
        adicionarColuna(DetalheEventoCTe.IiIIiiiiiiIiiI(""), Collector.IiIIiiiiiiIiiI(""));
        adicionarColuna(DetalheEventoCTe.IiIIiiiiiiIiiI(""), Collector.IiIIiiiiiiIiiI(""));
        adicionarColuna(DetalheEventoCTe.IiIIiiiiiiIiiI(""), Collector.IiIIiiiiiiIiiI(""));
        adicionarColuna(DetalheEventoCTe.IiIIiiiiiiIiiI(""), Collector.IiIIiiiiiiIiiI(""));
        adicionarColuna(DetalheEventoCTe.IiIIiiiiiiIiiI(""), Collector.IiIIiiiiiiIiiI(""));
        adicionarColuna(DetalheEventoCTe.IiIIiiiiiiIiiI(""), Collector.IiIIiiiiiiIiiI(""));
        adicionarColuna(DetalheEventoCTe.IiIIiiiiiiIiiI(""), Collector.IiIIiiiiiiIiiI(""));
        adicionarColuna(DetalheEventoCTe.IiIIiiiiiiIiiI(""), Collector.IiIIiiiiiiIiiI(""));
        adicionarColuna(DetalheEventoCTe.IiIIiiiiiiIiiI(""), Collector.IiIIiiiiiiIiiI(""));
    }
}
