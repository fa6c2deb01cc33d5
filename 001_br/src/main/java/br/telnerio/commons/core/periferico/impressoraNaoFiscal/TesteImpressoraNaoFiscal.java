/*
 * Runs a manual check that gets the ESCPOS_48 printer from ImpressoraNaoFiscalFactory and
 * initializes it with 15 lines, a null code page and excecao false; if inicializa throws
 * UnicoMensagemUsuarioException, a message is written to LogSistema at INFO level instead of
 * propagating.
 */
package br.telnerio.commons.core.periferico.impressoraNaoFiscal;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.eel.xstream.ConsultarSituacaoLoteEnvioEeL;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.Log;
import br.telnerio.commons.core.util.LogSistema;
import br.telnerio.commons.modulo.vendas.relatorio.VendasPorFilialVenda;

public class TesteImpressoraNaoFiscal
{

	public static void main(String[] args)
	{
		try
		{
			ImpressoraNaoFiscal impressoraNaoFiscal = ImpressoraNaoFiscalFactory
					.getImpressora(ModeloImpressoraNaoFiscal.ESCPOS_48);
			impressoraNaoFiscal.inicializa(VendasPorFilialVenda.IiIIiiiiiiIiiI("" ), 0x0F,
					null, false);
		}
		catch (UnicoMensagemUsuarioException e)
		{
			LogSistema.escreve(Log.INFO, ConsultarSituacaoLoteEnvioEeL.IiIIiiiiiiIiiI("" ),
					false);
		}
	}
}
