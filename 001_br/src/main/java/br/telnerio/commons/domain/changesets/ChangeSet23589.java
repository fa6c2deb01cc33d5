/*
 * Declares a changeset tagged 6.9.113, the same value as ChangeSet23571, whose executa calls
 * adicionarColuna and then adicionarTabela. The VendasPorFilialVenda lookup supplies the first
 * argument of both calls, and DadosImportadoXML supplies the second argument of adicionarColuna.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.DadosImportadoXML;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.modulo.vendas.relatorio.VendasPorFilialVenda;

@DBChangeset(value = "6.9.113")
public class ChangeSet23589 extends AbstractChangeSet {

    @Override
    public void executa() throws UnicoMensagemUsuarioException {

        adicionarColuna(VendasPorFilialVenda.IiIIiiiiiiIiiI(""), DadosImportadoXML.IiIIiiiiiiIiiI(""));

        adicionarTabela(VendasPorFilialVenda.IiIIiiiiiiIiiI(""));
    }

}
