/*
 * Binds record code D201 to RegistroD200PisCofins through the runtime annotation and adds nothing;
 * D205 extends the same parent.
 */
package br.telnerio.commons.sped.contribuicoes.blocod;

import br.telnerio.commons.sped.fiscal.RegistroSpedFiscalAnotacao;

@RegistroSpedFiscalAnotacao(registro = "D201", descricao = "Totalização dos valores de serviços prestados por combinação de CST e alíquota - PIS/Pasep")
public class RegistroD201 extends RegistroD200PisCofins {

}
