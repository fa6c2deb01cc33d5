/*
 * Closing record for block P that reuses the block D closing record; the line count given to the
 * constructor is passed unchanged to RegistroD990, which handles it.
 */
package br.telnerio.commons.sped.contribuicoes.blocop;

import br.telnerio.commons.sped.contribuicoes.interfaces.RegistroBlocoPPisCofins;
import br.telnerio.commons.sped.fiscal.RegistroSpedFiscalAnotacao;
import br.telnerio.commons.sped.fiscal.blocod.RegistroD990;

@RegistroSpedFiscalAnotacao(registro = "P990", descricao = "Encerramento do bloco P")
public class RegistroP990 extends RegistroD990 implements RegistroBlocoPPisCofins {

    public static final long serialVersionUID = -3688668878410958762L;

    public RegistroP990(final int qtdLinhas) {
        super(qtdLinhas);
    }
}
