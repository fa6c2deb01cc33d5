/*
 * Schema change tagged 6.11.30 that adds a single column and defines no patch step.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.issnet.xstream.v1_0.TcDadosServico1;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.modulo.financeiro.relatorio.OperacaoFitaCaixa;

@DBChangeset("6.11.30")
public class ChangeSet33422 extends AbstractChangeSet{
    
    @Override
    public void executa() throws UnicoMensagemUsuarioException {
        // The table and column arguments come from static calls on TcDadosServico1 and
        // OperacaoFitaCaixa, each given an empty literal. TcDadosServico1 also feeds
        // ChangeSet335303.
        adicionarColuna(TcDadosServico1.IiIIiiiiiiIiiI(""), OperacaoFitaCaixa.IiIIiiiiiiIiiI(""));
    }
}
