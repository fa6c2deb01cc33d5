/*
 * Opening record for block P, built entirely on the block D opening record: the constructor only
 * passes its boolean flag up to RegistroD001, which does all the work.
 */
package br.telnerio.commons.sped.contribuicoes.blocop;

import br.telnerio.commons.sped.contribuicoes.interfaces.RegistroBlocoPPisCofins;
import br.telnerio.commons.sped.fiscal.RegistroSpedFiscalAnotacao;
import br.telnerio.commons.sped.fiscal.blocod.RegistroD001;

@RegistroSpedFiscalAnotacao(registro = "P001", descricao = "Abertura bloco M")
public class RegistroP001 extends RegistroD001 implements RegistroBlocoPPisCofins {

    public static final long serialVersionUID = -79457933645888103L;

    public RegistroP001(boolean d001RegimeCumulativoPis)
    {
        super(d001RegimeCumulativoPis);
    }
}
