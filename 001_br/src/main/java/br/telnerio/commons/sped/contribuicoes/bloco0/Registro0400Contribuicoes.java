/*
 * Puts the nature-of-operation table of Registro0400 into block 0 of the contributions file. Its
 * fields and layout are inherited unchanged.
 */
package br.telnerio.commons.sped.contribuicoes.bloco0;

import br.telnerio.commons.sped.contribuicoes.interfaces.RegistroBloco0PisCofins;
import br.telnerio.commons.sped.fiscal.RegistroSpedFiscalAnotacao;
import br.telnerio.commons.sped.fiscal.bloco0.Registro0400;

@RegistroSpedFiscalAnotacao(registro = "0400", descricao = "Tabela de natureza da operação")
public class Registro0400Contribuicoes extends Registro0400 implements RegistroBloco0PisCofins {
}
