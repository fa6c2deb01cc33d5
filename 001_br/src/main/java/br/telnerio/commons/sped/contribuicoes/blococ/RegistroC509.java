/*
 * Binds record code C509 through the runtime annotation and adds no members, so its content is
 * inherited from RegistroProcessoReferenciado; the interface marks it as block C.
 */
package br.telnerio.commons.sped.contribuicoes.blococ;

import br.telnerio.commons.sped.contribuicoes.RegistroProcessoReferenciado;
import br.telnerio.commons.sped.contribuicoes.interfaces.RegistroBlocoCPisCofins;
import br.telnerio.commons.sped.fiscal.RegistroSpedFiscalAnotacao;

@RegistroSpedFiscalAnotacao(registro = "C509", descricao = "Processo referenciado")
public class RegistroC509 extends RegistroProcessoReferenciado implements RegistroBlocoCPisCofins {
}
