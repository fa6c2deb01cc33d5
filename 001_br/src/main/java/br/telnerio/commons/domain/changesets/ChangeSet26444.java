/*
 * Changeset tagged 6.9.238 that adds one column, passing adicionarColuna a value from
 * FechamentoCancelamento and one from DetalhamentoCteAnulacao.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.DetalhamentoCteAnulacao;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.modulo.financeiro.relatorio.fechamento.novo.FechamentoCancelamento;

@DBChangeset("6.9.238")
public class ChangeSet26444 extends AbstractChangeSet {
    
    @Override
    public void executa() throws UnicoMensagemUsuarioException {
        
        // This is the only step; any UnicoMensagemUsuarioException it raises propagates out of
        // executa.
        adicionarColuna(FechamentoCancelamento.IiIIiiiiiiIiiI(""), 
                DetalhamentoCteAnulacao.IiIIiiiiiiIiiI(""));
    }
}
