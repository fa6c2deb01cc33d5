/*
 * Subclass of AbstractChangeSet whose executa hook makes one adicionarColuna call. Its arguments
 * come from PagamentoEletronicoNaoInformadoParam and GnreLoteProcessado.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.documentosfiscais.gnre.pojo.GnreLoteProcessado;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.modulo.vendas.relatorio.PagamentoEletronicoNaoInformadoParam;

@DBChangeset("6.11.64")
public class ChangeSet39236 extends AbstractChangeSet {
    
    @Override
    public void executa() throws UnicoMensagemUsuarioException {
        // The first argument comes from PagamentoEletronicoNaoInformadoParam, not from
        // GnreLoteProcessado, even though GnreLoteProcessado is imported first.
        this.adicionarColuna(PagamentoEletronicoNaoInformadoParam.IiIIiiiiiiIiiI(""), GnreLoteProcessado.IiIIiiiiiiIiiI(""));
    }

}
