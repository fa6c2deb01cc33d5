/*
 * Block-C consolidation-detail record with no fields of its own; its content comes from
 * RegistroDetalhamentoConsolidacao, also extended by C195.
 */
package br.telnerio.commons.sped.contribuicoes.blococ;

import br.telnerio.commons.sped.contribuicoes.RegistroDetalhamentoConsolidacao;
import br.telnerio.commons.sped.contribuicoes.interfaces.RegistroBlocoCPisCofins;
import br.telnerio.commons.sped.fiscal.RegistroSpedFiscalAnotacao;

@RegistroSpedFiscalAnotacao(registro = "C191")
public class RegistroC191 extends RegistroDetalhamentoConsolidacao implements RegistroBlocoCPisCofins {

}
