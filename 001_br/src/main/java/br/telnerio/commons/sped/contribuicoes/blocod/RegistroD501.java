/*
 * Binds record code D501 through the runtime annotation and adds no members, so its content is
 * inherited from RegistroComplementoOperacao; D505 extends that same parent for the Cofins
 * counterpart.
 */
package br.telnerio.commons.sped.contribuicoes.blocod;

import br.telnerio.commons.sped.contribuicoes.RegistroComplementoOperacao;
import br.telnerio.commons.sped.contribuicoes.interfaces.RegistroBlocoDPisCofins;
import br.telnerio.commons.sped.fiscal.RegistroSpedFiscalAnotacao;

@RegistroSpedFiscalAnotacao(registro = "D501", descricao = "Complemento da operação (códigos 21 e 22) - PIS/Pasep")
public class RegistroD501 extends RegistroComplementoOperacao implements RegistroBlocoDPisCofins {

}
