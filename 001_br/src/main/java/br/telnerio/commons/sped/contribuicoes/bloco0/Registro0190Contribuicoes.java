/*
 * Adds no fields or methods; it marks the inherited fiscal Registro0190 unit-of-measure record
 * with the block-0 PIS/COFINS interface and its annotation.
 */
package br.telnerio.commons.sped.contribuicoes.bloco0;

import br.telnerio.commons.sped.contribuicoes.interfaces.RegistroBloco0PisCofins;
import br.telnerio.commons.sped.fiscal.RegistroSpedFiscalAnotacao;
import br.telnerio.commons.sped.fiscal.bloco0.Registro0190;

@RegistroSpedFiscalAnotacao(registro = "0190", descricao = "Identificação das unidades de medida")
public class Registro0190Contribuicoes extends Registro0190 implements RegistroBloco0PisCofins {
}
