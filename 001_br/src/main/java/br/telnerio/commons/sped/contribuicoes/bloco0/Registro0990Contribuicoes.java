/*
 * Places the block 0 closing record in the contributions file. Its constructor hands the record
 * count to Registro0990, whose layout is inherited unchanged.
 */
package br.telnerio.commons.sped.contribuicoes.bloco0;

import br.telnerio.commons.sped.contribuicoes.interfaces.RegistroBloco0PisCofins;
import br.telnerio.commons.sped.fiscal.RegistroSpedFiscalAnotacao;
import br.telnerio.commons.sped.fiscal.bloco0.Registro0990;

@RegistroSpedFiscalAnotacao(registro = "0990", descricao = "Encerramento do Bloco 0")
public class Registro0990Contribuicoes extends Registro0990 implements RegistroBloco0PisCofins {

    public Registro0990Contribuicoes(int quantidadeRegistros) {
        super(quantidadeRegistros);
    }
}
