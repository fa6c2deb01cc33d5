/*
 * Adds no fields or methods; it marks the inherited fiscal Registro0100 with the block-0
 * PIS/COFINS interface and the "0100" annotation.
 */
package br.telnerio.commons.sped.contribuicoes.bloco0;

import br.telnerio.commons.sped.contribuicoes.interfaces.RegistroBloco0PisCofins;
import br.telnerio.commons.sped.fiscal.RegistroSpedFiscalAnotacao;
import br.telnerio.commons.sped.fiscal.bloco0.Registro0100;

@RegistroSpedFiscalAnotacao(registro = "0100", descricao = "Dados do contabilista")
public class Registro0100Contribuicoes extends Registro0100 implements RegistroBloco0PisCofins {
}
