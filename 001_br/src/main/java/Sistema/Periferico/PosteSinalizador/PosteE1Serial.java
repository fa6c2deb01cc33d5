/*
 * Drives a signal pole over a serial port in pure Java, implementing the PosteE1 calls through
 * jSerialComm. AbrePortaSerial must succeed first: it stores the opened port in serialPort, which
 * every command and FechaPortaSerial then use. Each LED or siren call writes one ASCII command
 * byte, and GetID writes '@' and then reads up to 15 reply bytes. Every method reports one of the
 * int codes declared at the top, with 0 meaning success.
 */
package Sistema.Periferico.PosteSinalizador;

import Sistema.JNA.PosteE1;

import br.telnerio.commons.core.util.Util;

import com.fazecast.jSerialComm.SerialPort;
import com.fazecast.jSerialComm.SerialPortInvalidPortException;

import java.nio.charset.StandardCharsets;

public class PosteE1Serial implements PosteE1
{
	// Códigos de retorno
	public static final int SUCESSO = 0;
	/**
	 * Negative result codes; failures of openPort are mapped onto them by traduzirErroAbertura.
	 */
	public static final int ERRO_PORTA_NAO_ABERTA = -4;
	public static final int ERRO_PORTA_NAO_EXISTE = -12;
	public static final int ERRO_ACESSO_NEGADO = -13;
	public static final int ERRO_SERIAL_DESCONHECIDO = -14;
	public static final int ERRO_ESCRITA = -44;
	public static final int ERRO_LEITURA = -81;

	/**
	 * POSIX errno values, compared with SerialPort.getLastErrorCode after a failed open.
	 */
	private static final int ERRNO_EPERM = 1;
	private static final int ERRNO_ENOENT = 2;
	private static final int ERRNO_EACCES = 13;
	/**
	 * Largest reply GetID will read.
	 */
	private static final int TAMANHO_ID = 15;

	/**
	 * Null until an open succeeds, and null again after FechaPortaSerial.
	 */
	private SerialPort serialPort;

	@Override
	public int AbrePortaSerial(String portName)
	{
		// A null, empty or blank name is reported as a missing port without touching the hardware.
		if (Util.stringNullOrEmptyOrOnlySpace(portName))
			return ERRO_PORTA_NAO_EXISTE;

		// Any port already held is closed and dropped first, so reopening does not keep two
		// handles; the close result is ignored.
		this.FechaPortaSerial();

		SerialPort cp;

		try
		{
			cp = SerialPort.getCommPort(portName.trim());
		}
		catch (SerialPortInvalidPortException e)
		{
			return ERRO_PORTA_NAO_EXISTE;
		}

		// 300 baud, 8 data bits, 1 stop bit, parity 0 (none in jSerialComm).
		cp.setComPortParameters(300, 8, 1, 0);
		// A read returns once any bytes arrive or after 500 ms with none; lerDados relies on that
		// empty read to stop. Writes block for up to 500 ms.
		cp.setComPortTimeouts(SerialPort.TIMEOUT_READ_SEMI_BLOCKING | SerialPort.TIMEOUT_WRITE_BLOCKING, 500, 500);
		cp.setFlowControl(SerialPort.FLOW_CONTROL_DISABLED);

		// serialPort stays null on failure, so later commands return ERRO_PORTA_NAO_ABERTA.
		if (!cp.openPort())
			return traduzirErroAbertura(cp.getLastErrorCode());

		serialPort = cp;

		return SUCESSO;
	}

	@Override
	public int FechaPortaSerial()
	{
		// Closing when nothing was opened counts as success.
		if (serialPort == null)
			return SUCESSO;

		// Não ocorreu erro se a porta não está aberta.
		boolean ok = !serialPort.isOpen() || serialPort.closePort();
		// The reference is dropped even if closePort failed, so that port cannot be closed again
		// through this object.
		serialPort = null;
		return ok ? SUCESSO : ERRO_SERIAL_DESCONHECIDO;
	}

	@Override
	public int LigaLedVerde()
	{
		return enviarComando('1');
	}

	@Override
	public int DesligaLedVerde()
	{
		return enviarComando('2');
	}

	@Override
	public int LigaLedAmarelo()
	{
		return enviarComando('3');
	}

	@Override
	public int DesligaLedAmarelo()
	{
		return enviarComando('4');
	}

	@Override
	public int LigaLedVermelho()
	{
		return enviarComando('5');
	}

	@Override
	public int DesligaLedVermelho()
	{
		return enviarComando('6');
	}

	@Override
	public int LigaSirene()
	{
		return enviarComando('7');
	}

	@Override
	public int DesligaSirene()
	{
		return enviarComando('8');
	}

	public String GetID()
	{
		int ok = this.enviarComando('@');

		if (ok != SUCESSO)
			return "";

		byte[] id = new byte[TAMANHO_ID];

		// lerDados is reached only after enviarComando confirmed the port is open. A negative
		// result, like zero bytes, gives the empty string below.
		int n = lerDados(id);

		if (n > 0)
		{
			return new String(id, 0, n, StandardCharsets.US_ASCII);
		}

		return "";
	}

	/**
	 * cmd is cast to a single byte; every caller passes an ASCII digit or '@'.
	 */
	private int enviarComando(char cmd)
	{
		if (serialPort != null && serialPort.isOpen())
		{
			byte[] buffer = new byte[1];
			buffer[0] = (byte) cmd;
			int escritos = serialPort.writeBytes(buffer, buffer.length);
			// A short write, including a negative writeBytes result, maps to ERRO_ESCRITA.
			return escritos == buffer.length ? SUCESSO : ERRO_ESCRITA;

		}
		else
			return ERRO_PORTA_NAO_ABERTA;

	}

	/**
	 * Fills buffer from index 0, each read appending at offset qtde. It returns the count so far
	 * when a read times out empty, ERRO_LEITURA on a negative read, or buffer.length when full.
	 * For example, with 15 bytes, reads of 10 and then 5 return 15, and reads of 7 and then 0
	 * return 7.
	 */
	private int lerDados(byte[] buffer)
	{
		int lidos;
		int qtde = 0;

		for (int total = 0; total < buffer.length;)
		{
			// Asks only for the space left, buffer.length - qtde, written from offset qtde.
			lidos = serialPort.readBytes(buffer, buffer.length - qtde, qtde);
			if (lidos < 0)
				return ERRO_LEITURA;

			if (lidos == 0)
				return qtde;

			total += lidos;
			qtde = total;
		}

		return qtde;
	}

	private int traduzirErroAbertura(int codigo)
	{
		// EPERM and EACCES become access denied and ENOENT becomes a missing port; any other code
		// becomes ERRO_SERIAL_DESCONHECIDO.
		switch (codigo)
		{
			case ERRNO_EPERM:
			case ERRNO_EACCES:
			{
				return ERRO_ACESSO_NEGADO;
			}

			case ERRNO_ENOENT:
			{
				return ERRO_PORTA_NAO_EXISTE;
			}

			default:
			{
				return ERRO_SERIAL_DESCONHECIDO;
			}
		}
	}
}
