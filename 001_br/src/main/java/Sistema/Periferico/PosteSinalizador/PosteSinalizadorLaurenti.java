/*
 * Laurenti pole driven through the shared PortaSerial class. Each ligar call writes one byte
 * selecting green, yellow or red. The desligar calls and both siren calls write nothing and return
 * 0. Failures to open, close or write leave text in erro, which PosteSinalizador logs after each
 * call.
 */
package Sistema.Periferico.PosteSinalizador;

import Sistema.RN.Estacionamento.FormaPagamentoEstacionamento;
import Sistema.WS.PedidoAutorizacaoResponse;

import br.telnerio.commons.core.periferico.PortaSerial;

public class PosteSinalizadorLaurenti implements PosteSinalizadorDispositivo
{
	private static final byte VERDE = (byte) 0x31;
	private static final byte AMARELO = (byte) 0x32;
	private static final byte VERMELHO = (byte) 0x33;

	private String portaSerial;
	private PortaSerial spl;
	private String erro;

	public PosteSinalizadorLaurenti(String portaSerial)
	{
		this.portaSerial = portaSerial;
	}

	@Override
	public boolean loadLibrary()
	{
		return true;
	}

	@Override
	public int abrirPortaSerial()
	{
		spl = new PortaSerial(portaSerial);

		if (!spl.abrirPorIndices(7, 0, 3, 0))
		{
			// The port's own error text is kept for getErro.
			erro = spl.getErro();
			return -1;
		}

		return 0;
	}

	@Override
	public int fecharPortaSerial()
	{
		// With no port opened, closing succeeds.
		if (spl != null && !spl.fechar())
		{
			erro = FormaPagamentoEstacionamento.IIiiIiiIIiIi("") + portaSerial;
			return -1;
		}

		return 0;
	}

	@Override
	public int ligarVerde()
	{
		return escreverDado(VERDE);
	}

	@Override
	public int desligarVerde()
	{
		return 0;
	}

	@Override
	public int ligarAmarelo()
	{
		return escreverDado(AMARELO);
	}

	@Override
	public int desligarAmarelo()
	{
		return 0;
	}

	@Override
	public int ligarVermelho()
	{
		return escreverDado(VERMELHO);
	}

	@Override
	public int desligarVermelho()
	{
		return 0;

	}

	@Override
	public int ligarSirene()
	{
		return 0;
	}

	@Override
	public int desligarSirene()
	{
		return 0;
	}

	@Override
	public String getErro()
	{
		return erro;
	}

	private int escreverDado(byte dado)
	{
		// Cleared first, so a successful write leaves no old message for executarFuncao to log.
		erro = "";

		if (spl != null && spl.escrever(new byte[] { dado }))
			return 0;

		// A port never opened gets a fixed message; otherwise the write error comes from
		// PortaSerial.
		erro = spl == null ? PedidoAutorizacaoResponse.IIiiIiiIIiIi("") : spl.getErro();

		return -1;
	}
}
