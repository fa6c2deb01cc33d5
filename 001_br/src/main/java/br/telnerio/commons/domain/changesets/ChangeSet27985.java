/*
 * Registers version 6.9.285. Its executa makes six adicionarColuna calls with one repeated pair of
 * argument expressions, and adicionarScripts registers one script through the inherited addScript.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.modulo.financeiro.bancoonline.itau.json.QrCodePixItau;

import evdemex.servidor.PortaPadraoPdv;

@DBChangeset("6.9.285")
public class ChangeSet27985 extends AbstractChangeSet {

    @Override
    public void executa() throws UnicoMensagemUsuarioException {
        // All six calls pair a QrCodePixItau value with a PortaPadraoPdv value, so the pairs can
        // differ only through what IiIIiiiiiiIiiI returns.
        adicionarColuna(QrCodePixItau.IiIIiiiiiiIiiI(""), PortaPadraoPdv.IiIIiiiiiiIiiI(""));
        adicionarColuna(QrCodePixItau.IiIIiiiiiiIiiI(""), PortaPadraoPdv.IiIIiiiiiiIiiI(""));
        adicionarColuna(QrCodePixItau.IiIIiiiiiiIiiI(""), PortaPadraoPdv.IiIIiiiiiiIiiI(""));
        adicionarColuna(QrCodePixItau.IiIIiiiiiiIiiI(""), PortaPadraoPdv.IiIIiiiiiiIiiI(""));
        adicionarColuna(QrCodePixItau.IiIIiiiiiiIiiI(""), PortaPadraoPdv.IiIIiiiiiiIiiI(""));
        adicionarColuna(QrCodePixItau.IiIIiiiiiiIiiI(""), PortaPadraoPdv.IiIIiiiiiiIiiI(""));
    }
    
    /**
     * Unlike executa, this override declares no checked exception, so addScript is called without
     * a throws clause.
     */
    @Override
    public void adicionarScripts() {
        addScript(QrCodePixItau.IiIIiiiiiiIiiI(""));
    }
    
    
}
