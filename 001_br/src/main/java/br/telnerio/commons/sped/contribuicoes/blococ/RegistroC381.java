/*
 * PIS/Pasep consolidation detail for consumer-sale invoices; it adds nothing to
 * RegistroDetalhamentoConsolidacaoVendaConsumidor, which C385 also extends for COFINS.
 */
package br.telnerio.commons.sped.contribuicoes.blococ;

import br.telnerio.commons.sped.contribuicoes.RegistroDetalhamentoConsolidacaoVendaConsumidor;
import br.telnerio.commons.sped.contribuicoes.interfaces.RegistroBlocoCPisCofins;
import br.telnerio.commons.sped.fiscal.RegistroSpedFiscalAnotacao;

@RegistroSpedFiscalAnotacao(registro = "C381", descricao = "Detalhamento da consolidação - operações com notas fiscais de venda a consumidor (código 02) - PIS/Pasep")
public class RegistroC381 extends RegistroDetalhamentoConsolidacaoVendaConsumidor implements RegistroBlocoCPisCofins {

}
