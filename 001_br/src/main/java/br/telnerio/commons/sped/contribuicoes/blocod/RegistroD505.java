/*
 * Binds record code D505 through the runtime annotation and adds no members, so its content is
 * inherited from RegistroComplementoOperacao; D501 extends that same parent for the PIS/Pasep
 * counterpart.
 */
package br.telnerio.commons.sped.contribuicoes.blocod;

import br.telnerio.commons.sped.contribuicoes.RegistroComplementoOperacao;
import br.telnerio.commons.sped.contribuicoes.interfaces.RegistroBlocoDPisCofins;
import br.telnerio.commons.sped.fiscal.RegistroSpedFiscalAnotacao;

@RegistroSpedFiscalAnotacao(registro = "D505", descricao = "Complemento da operação (códigos 21 e 22) - Cofins")
public class RegistroD505 extends RegistroComplementoOperacao implements RegistroBlocoDPisCofins {

}
