/*
 * Closing D990 record for block D of the contribution file. It reuses the fiscal D990 and adds the
 * block D marker interface.
 */
package br.telnerio.commons.sped.contribuicoes.blocod;

import br.telnerio.commons.sped.contribuicoes.interfaces.RegistroBlocoDPisCofins;
import br.telnerio.commons.sped.fiscal.RegistroSpedFiscalAnotacao;
import br.telnerio.commons.sped.fiscal.blocod.RegistroD990;

@RegistroSpedFiscalAnotacao(registro = "D990", descricao = "Encerramento do bloco D")
public class RegistroD990Contribuicoes extends RegistroD990 implements RegistroBlocoDPisCofins {

    /**
     * The count is passed unchanged to RegistroD990.
     */
    public RegistroD990Contribuicoes(int count) {
        super(count);
    }

}
