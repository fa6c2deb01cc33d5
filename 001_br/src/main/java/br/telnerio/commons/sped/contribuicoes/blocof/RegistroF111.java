/*
 * Binds record code F111 through the runtime annotation and adds no members, so its content is
 * inherited from RegistroProcessoReferenciado; the interface marks it as block F.
 */
package br.telnerio.commons.sped.contribuicoes.blocof;

import br.telnerio.commons.sped.contribuicoes.RegistroProcessoReferenciado;
import br.telnerio.commons.sped.contribuicoes.interfaces.RegistroBlocoFPisCofins;
import br.telnerio.commons.sped.fiscal.RegistroSpedFiscalAnotacao;

@RegistroSpedFiscalAnotacao(registro = "F111", descricao = "Processo referenciado")
public class RegistroF111 extends RegistroProcessoReferenciado implements RegistroBlocoFPisCofins {
}
