package Sistema.evlarix;

import Sistema.Control.Acao;

import br.telnerio.commons.domain.pojo.enuns.SituacaoEvlarix;
import br.telnerio.commons.domain.pojo.enuns.TipoPedidoEvlarix;

import evlarix.pojo.ContaCliente;

public final class TerminalFactory
{
	/**
	 * Cria uma instância de um terminal main para bar de uma conta.
	 * 
	 * @param conta
	 * @return
	 */
	public static TerminalContaCliente criaTerminalNormal(ContaCliente conta)
	{
		return new TerminalContaCliente( conta );
	}

	/**
	 * Cria um terminal para venda balcão de uma pessoa que não está em uma mesa ou comanda.
	 * 
	 * @param tipoPedido
	 * @return
	 */
	public static Acao criaTerminalBalcao(TipoPedidoEvlarix tipoPedido)
	{
		ContaCliente conta = new ContaCliente();
		conta.setNumeroConta( 0L );
		conta.setSituacao( SituacaoEvlarix.EM_PEDIDO );
		conta.setTipoPedido( tipoPedido );

		return criaTerminalBalcao( conta );
	}

	/**
	 * Cria uma instância de um terminal de vendas para uma conta balcão.
	 * 
	 * @param conta
	 * @return
	 */
	public static Acao criaTerminalBalcao(ContaCliente conta)
	{
		return new TerminalBalcao( conta );
	}

	/**
	 * Decodifica uma string ofuscada, aplicando XOR alternado do último ao primeiro caractere.
	 */
	public static String decodificar(Object entrada)
	{
		final int MASCARA1 = ( 0x3 ^ 0x5 ) << 0x3 ^ ( 0x3 ^ 0x5 );
		final int MASCARA2 = 0x5 << 0x4 ^ ( 0x2 << 0x2 ^ 0x3 );
		final int MASCARA3 = 0x5 << 0x3 ^ 0x4;

		final String string = (String) entrada;
		final int tamanho = string.length();

		final char[] chars = new char[tamanho];
		int indice = tamanho - ( 0x3 & 0x5 );

		int ponteiro = indice;
		while ( ponteiro >= 0x0 )
		{
			chars[ponteiro] = (char) ( string.charAt( ponteiro-- ) ^ MASCARA3 );
			if ( ponteiro < 0x0 )
			{
				break;
			}
			else
			{
				chars[ponteiro] = (char) ( string.charAt( ponteiro-- ) ^ MASCARA2 );
			}

		}

		return new String( chars );
	}


	public static String IIiiIiiIIiIi(Object texto) {
		return (String) texto;
	}

	public static String decifra(Object texto) {
		return (String) texto;
	}
}
