/*
 * Reuses Registro0001 for the opening record of block 0, adding only the RegistroBloco0PisCofins
 * marker and passing temDados unchanged to the parent constructor.
 */
package br.telnerio.commons.sped.contribuicoes.bloco0;

import br.telnerio.commons.sped.contribuicoes.interfaces.RegistroBloco0PisCofins;
import br.telnerio.commons.sped.fiscal.RegistroSpedFiscalAnotacao;
import br.telnerio.commons.sped.fiscal.bloco0.Registro0001;

@RegistroSpedFiscalAnotacao(registro = "0001", descricao = "Abertura do bloco 0")
public class Registro0001Contribuicoes extends Registro0001 implements RegistroBloco0PisCofins {

    public Registro0001Contribuicoes(boolean temDados) {
        super(temDados);
    }

}
