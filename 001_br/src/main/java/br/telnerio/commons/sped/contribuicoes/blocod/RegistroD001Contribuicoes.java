/*
 * Reuses the inherited D001 opening register for block D of the contribution file; it only adds
 * the block-D marker interface and forwards constante to the parent.
 */
package br.telnerio.commons.sped.contribuicoes.blocod;

import br.telnerio.commons.sped.contribuicoes.interfaces.RegistroBlocoDPisCofins;
import br.telnerio.commons.sped.fiscal.RegistroSpedFiscalAnotacao;
import br.telnerio.commons.sped.fiscal.blocod.RegistroD001;

@RegistroSpedFiscalAnotacao(registro = "D001", descricao = "Abertura bloco D")
public class RegistroD001Contribuicoes extends RegistroD001 implements RegistroBlocoDPisCofins {

    public RegistroD001Contribuicoes(boolean constante) {
        super(constante);
    }

}
