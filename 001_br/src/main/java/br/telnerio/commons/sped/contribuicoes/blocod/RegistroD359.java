/*
 * Binds record code D359 through the runtime annotation and adds no members, so its content is
 * inherited from RegistroProcessoReferenciado; the interface marks it as block D.
 */
package br.telnerio.commons.sped.contribuicoes.blocod;

import br.telnerio.commons.sped.contribuicoes.RegistroProcessoReferenciado;
import br.telnerio.commons.sped.contribuicoes.interfaces.RegistroBlocoDPisCofins;
import br.telnerio.commons.sped.fiscal.RegistroSpedFiscalAnotacao;

@RegistroSpedFiscalAnotacao(registro = "D359", descricao = "Processo referenciado")
public class RegistroD359 extends RegistroProcessoReferenciado implements RegistroBlocoDPisCofins {
}
