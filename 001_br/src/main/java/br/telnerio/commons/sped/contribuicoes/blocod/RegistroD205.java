/*
 * Binds record code D205 to RegistroD200PisCofins through the runtime annotation and adds nothing;
 * D201 extends the same parent.
 */
package br.telnerio.commons.sped.contribuicoes.blocod;

import br.telnerio.commons.sped.fiscal.RegistroSpedFiscalAnotacao;

@RegistroSpedFiscalAnotacao(registro = "D205", descricao = "Totalização dos valores de serviços prestados por combinação de CST e alíquota - Cofins")
public class RegistroD205 extends RegistroD200PisCofins {

}
