/*
 * Adds no fields or methods; it marks the inherited fiscal Registro9001 block-opening record with
 * the block-9 PIS/COFINS interface and annotation.
 */
package br.telnerio.commons.sped.contribuicoes.bloco9;

import br.telnerio.commons.sped.contribuicoes.interfaces.RegistroBloco9PisCofins;
import br.telnerio.commons.sped.fiscal.RegistroSpedFiscalAnotacao;
import br.telnerio.commons.sped.fiscal.bloco9.Registro9001;

@RegistroSpedFiscalAnotacao(registro = "9001", descricao = "Abertura do bloco 9")
public class Registro9001Contribuicoes extends Registro9001 implements RegistroBloco9PisCofins {
}
