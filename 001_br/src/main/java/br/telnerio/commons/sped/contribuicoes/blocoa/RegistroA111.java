/*
 * Block-A referenced-process record that takes all its content from RegistroProcessoReferenciado,
 * the same base used by C111, C188 and C198.
 */
package br.telnerio.commons.sped.contribuicoes.blocoa;

import br.telnerio.commons.sped.contribuicoes.RegistroProcessoReferenciado;
import br.telnerio.commons.sped.contribuicoes.interfaces.RegistroBlocoAPisCofins;
import br.telnerio.commons.sped.fiscal.RegistroSpedFiscalAnotacao;

@RegistroSpedFiscalAnotacao(registro = "A111", descricao = "Processo referenciado")
public class RegistroA111 extends RegistroProcessoReferenciado implements RegistroBlocoAPisCofins {
}
