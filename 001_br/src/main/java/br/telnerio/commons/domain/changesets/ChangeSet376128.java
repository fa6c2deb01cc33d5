/*
 * Changeset 6.12.16 makes two adicionarTabela calls in executa. Each passes a single string
 * produced by IiIIiiiiiiIiiI on a different class.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.modulo.exportacaoxml.pojo.ArquivoExportacaoXML;
import br.telnerio.commons.modulo.vendas.relatorio.VendasPorECFAgrupamentoECF;

@DBChangeset("6.12.16")
public class ChangeSet376128 extends AbstractChangeSet {

    @Override
    public void executa() throws UnicoMensagemUsuarioException {
       // The two calls run in the order written, first with the ArquivoExportacaoXML string and
       // then with the VendasPorECFAgrupamentoECF string.
       adicionarTabela(ArquivoExportacaoXML.IiIIiiiiiiIiiI("\uE5B6"));
       adicionarTabela(VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI("\uE5CD"));
    }
}
