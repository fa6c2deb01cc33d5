/*
 * Opening record for block F: it inherits all its behaviour from the block D opening record,
 * passes the movement flag straight through, and is tagged with code F001 and the block F
 * interface.
 */
package br.telnerio.commons.sped.contribuicoes.blocof;

import br.telnerio.commons.sped.contribuicoes.interfaces.RegistroBlocoFPisCofins;
import br.telnerio.commons.sped.fiscal.RegistroSpedFiscalAnotacao;
import br.telnerio.commons.sped.fiscal.blocod.RegistroD001;

@RegistroSpedFiscalAnotacao(registro = "F001", descricao = "Abertura bloco f")
public class RegistroF001 extends RegistroD001 implements RegistroBlocoFPisCofins {

    public static final long serialVersionUID = 6048687827406805514L;

    /**
     * The flag is handed unchanged to the parent constructor, which does all the work.
     */
    public RegistroF001(boolean indicadorMovimentacao) {
        super(indicadorMovimentacao);
    }

}
