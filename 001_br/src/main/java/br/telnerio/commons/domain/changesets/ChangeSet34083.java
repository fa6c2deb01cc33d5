/*
 * Change set tagged "6.11.3" whose executa makes two adicionarColuna calls from AbstractChangeSet.
 * Each call pairs a TcInfRpsGinfes IiIIiiiiiiIiiI("") result as the first argument with a
 * ConversorLimiteCreditoFormaPgmto result as the second.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.ginfes.xstream.TcInfRpsGinfes;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.modulo.r2d2rest.conversor.ConversorLimiteCreditoFormaPgmto;

@DBChangeset("6.11.3")
public class ChangeSet34083 extends AbstractChangeSet {

    @Override
    public void executa() throws UnicoMensagemUsuarioException {
        // The two calls have identical source text; each one evaluates its IiIIiiiiiiIiiI calls
        // anew when it runs.
        adicionarColuna(TcInfRpsGinfes.IiIIiiiiiiIiiI(""), ConversorLimiteCreditoFormaPgmto.IiIIiiiiiiIiiI(""));
        adicionarColuna(TcInfRpsGinfes.IiIIiiiiiiIiiI(""), ConversorLimiteCreditoFormaPgmto.IiIIiiiiiiIiiI(""));
    }
}
