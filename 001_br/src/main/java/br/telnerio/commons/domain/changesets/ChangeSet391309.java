/*
 * Subclass of AbstractChangeSet that overrides two hooks. executa makes one adicionarColuna call.
 * executarPatch sends a single command through the static SqlNativo.executaComandoSql rather than
 * through an inherited helper.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.periferico.impressoraNaoFiscal.BarCodeUtil;
import br.telnerio.commons.core.sql.SqlNativo;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.modulo.financeiro.bancoonline.sicoob.json.AlteracaoMultaSicoob;

@DBChangeset("6.12.62")
public class ChangeSet391309 extends AbstractChangeSet {
    
    @Override
    public void executa() throws UnicoMensagemUsuarioException {
        // Unlike the other changesets, the first argument here is a string literal instead of a
        // static call.
        this.adicionarColuna("", BarCodeUtil.IiIIiiiiiiIiiI(""));
    }

    @Override
    public void executarPatch() throws UnicoMensagemUsuarioException {        
        // The throws clause lets a UnicoMensagemUsuarioException from the command propagate out of
        // this hook.
        SqlNativo.executaComandoSql(AlteracaoMultaSicoob.IiIIiiiiiiIiiI(""));
    }
}
