/*
 * Places the C990 block-C closing record among the block-C PIS/COFINS records, passing numero
 * unchanged to the RegistroC990 constructor.
 */
package br.telnerio.commons.sped.contribuicoes.blococ;

import br.telnerio.commons.sped.contribuicoes.interfaces.RegistroBlocoCPisCofins;
import br.telnerio.commons.sped.fiscal.RegistroSpedFiscalAnotacao;
import br.telnerio.commons.sped.fiscal.blococ.RegistroC990;

@RegistroSpedFiscalAnotacao(registro = "C990", descricao = "Encerramento do Bloco C")
public class RegistroC990Contribuicoes extends RegistroC990
    implements RegistroBlocoCPisCofins{

    public RegistroC990Contribuicoes(int numero) {
        super(numero);
    }

}
