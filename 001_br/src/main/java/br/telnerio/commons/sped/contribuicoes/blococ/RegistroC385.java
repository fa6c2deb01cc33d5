/*
 * COFINS counterpart of C381: the same RegistroDetalhamentoConsolidacaoVendaConsumidor base with
 * no extra fields, differing only in the "C385" annotation.
 */
package br.telnerio.commons.sped.contribuicoes.blococ;

import br.telnerio.commons.sped.contribuicoes.RegistroDetalhamentoConsolidacaoVendaConsumidor;
import br.telnerio.commons.sped.contribuicoes.interfaces.RegistroBlocoCPisCofins;
import br.telnerio.commons.sped.fiscal.RegistroSpedFiscalAnotacao;

@RegistroSpedFiscalAnotacao(registro = "C385", descricao = "Detalhamento da consolidação - operações com notas fiscais de venda a consumidor (código 02) - Cofins")
public class RegistroC385 extends RegistroDetalhamentoConsolidacaoVendaConsumidor implements RegistroBlocoCPisCofins {

}
