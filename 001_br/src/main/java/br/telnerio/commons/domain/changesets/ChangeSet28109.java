/*
 * Registers version 6.9.287 with a single step: it passes one pair to the inherited
 * adicionarColuna, with a value built from Recursos first and one from RetornoImpressaoRpsNfse
 * second.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.documentosfiscais.unfse.impressao.RetornoImpressaoRpsNfse;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.modulo.producao.relatorio.Recursos;

@DBChangeset("6.9.287")
public class ChangeSet28109 extends AbstractChangeSet {

    @Override
    public void executa() throws UnicoMensagemUsuarioException {
        adicionarColuna(Recursos.IiIIiiiiiiIiiI(""), RetornoImpressaoRpsNfse.IiIIiiiiiiIiiI(""));
    }
}
