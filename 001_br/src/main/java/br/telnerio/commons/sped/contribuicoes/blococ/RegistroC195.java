/*
 * Block-C consolidation-detail record with no fields of its own; its content comes from
 * RegistroDetalhamentoConsolidacao, the same base C191 uses.
 */
package br.telnerio.commons.sped.contribuicoes.blococ;

import br.telnerio.commons.sped.contribuicoes.RegistroDetalhamentoConsolidacao;
import br.telnerio.commons.sped.contribuicoes.interfaces.RegistroBlocoCPisCofins;
import br.telnerio.commons.sped.fiscal.RegistroSpedFiscalAnotacao;

@RegistroSpedFiscalAnotacao(registro = "C195")
public class RegistroC195 extends RegistroDetalhamentoConsolidacao implements RegistroBlocoCPisCofins {

}
