/*
 * Closes block F: behaviour, including the line count and the layout, comes entirely from
 * RegistroD990. This class only adds the F990 annotation and the block F marker interface.
 */
package br.telnerio.commons.sped.contribuicoes.blocof;

import br.telnerio.commons.sped.contribuicoes.interfaces.RegistroBlocoFPisCofins;
import br.telnerio.commons.sped.fiscal.RegistroSpedFiscalAnotacao;
import br.telnerio.commons.sped.fiscal.blocod.RegistroD990;

//-----------------------------------------------------------------------------
@RegistroSpedFiscalAnotacao(registro="F990",descricao="Encerramento do bloco F")
public class RegistroF990 
        extends RegistroD990 
        implements RegistroBlocoFPisCofins {    
    
    public static final long serialVersionUID=5695799590589408322L;
    
    
    /**
     * The count is handed straight to the RegistroD990 constructor, with no check of its own.
     */
    public RegistroF990(int qtdLinha) {
        super(qtdLinha);
    }

}
//-----------------------------------------------------------------------------
