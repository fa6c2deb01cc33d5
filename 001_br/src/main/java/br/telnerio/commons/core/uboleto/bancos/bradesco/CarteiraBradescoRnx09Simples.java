/*
 * A carteira that fixes its settings through AbstractCarteiraBradesco and answers both overrides
 * with constants.
 */
package br.telnerio.commons.core.uboleto.bancos.bradesco;

public class CarteiraBradescoRnx09Simples extends AbstractCarteiraBradesco
{

	public CarteiraBradescoRnx09Simples()
	{
        // The last argument, 0x5 >> 0x2, is 1, so true is passed.
        super(br.telnerio.commons.modulo.financeiro.relatorio.fechamento.novo.TotalizaCancelamentoFechamento.
                        IiIIiiiiiiIiiI(""), "",
                br.telnerio.commons.core.documentosfiscais.unfse.provedor.issnet.xstream.TcInfSubstituicaoNfse.
                        IiIIiiiiiiIiiI(""),
                0x5 >> 0x2 != 0);
	}

	@Override
	public boolean isCobrancaRegistrada()
	{
		// 0x4 ^ 0x5 is 1, so this always returns true.
		return (0x4 ^ 0x5) != 0;
	}

	@Override
	public Integer getTamanhoCnab400()
	{
		// 0x5BF & 0x7BFC is 0x1BC, which is 444. That matches both other CarteiraBradesco classes
		// here.
		return 0x5BF & 0x7BFC;
	}

}
