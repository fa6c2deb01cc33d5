/*
 * Adds no fields or methods; it marks the inherited fiscal Registro9900 record-count entry with
 * the block-9 PIS/COFINS interface and annotation.
 */
package br.telnerio.commons.sped.contribuicoes.bloco9;

import br.telnerio.commons.sped.contribuicoes.interfaces.RegistroBloco9PisCofins;
import br.telnerio.commons.sped.fiscal.RegistroSpedFiscalAnotacao;
import br.telnerio.commons.sped.fiscal.bloco9.Registro9900;

@RegistroSpedFiscalAnotacao(registro = "9900", descricao = "Registros do arquivo")
public class Registro9900Contribuicoes extends Registro9900 implements RegistroBloco9PisCofins {
}
