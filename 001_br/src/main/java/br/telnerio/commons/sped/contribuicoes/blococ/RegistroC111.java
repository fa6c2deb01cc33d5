/*
 * Block-C referenced-process record with no fields of its own; its content and layout come from
 * RegistroProcessoReferenciado, which A111 also extends.
 */
package br.telnerio.commons.sped.contribuicoes.blococ;

import br.telnerio.commons.sped.contribuicoes.RegistroProcessoReferenciado;
import br.telnerio.commons.sped.contribuicoes.interfaces.RegistroBlocoCPisCofins;
import br.telnerio.commons.sped.fiscal.RegistroSpedFiscalAnotacao;

@RegistroSpedFiscalAnotacao(registro = "C111", descricao = "Processo referenciado")
public class RegistroC111 extends RegistroProcessoReferenciado implements RegistroBlocoCPisCofins {
}
