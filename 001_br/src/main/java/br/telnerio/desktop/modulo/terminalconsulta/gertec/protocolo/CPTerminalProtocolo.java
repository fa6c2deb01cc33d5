/*
 * Serves one terminal connection on its own daemon thread. Each non-blank line read from the
 * socket is taken as a code, looked up through the listener, and answered with two lines. The
 * listener is told of the connection when run starts and of the disconnect in finally, after the
 * socket is closed.
 */
package br.telnerio.desktop.modulo.terminalconsulta.gertec.protocolo;

import br.telnerio.desktop.modulo.terminalconsulta.gertec.CPLogListener;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.nio.charset.StandardCharsets;
import java.util.Objects;
import java.util.concurrent.ExecutionException;

/**
 * Conexão com um terminal de consulta: cada linha recebida é um código lido,
 * respondido com o nome e o preço do produto.
 */
public class CPTerminalProtocolo extends Thread
{
	private final Socket socket;

	private final CPTerminalProtocoloListener listener;

	private final CPLogListener log;

	private final BufferedReader entrada;

	private final DataOutputStream saida;

	public CPTerminalProtocolo(Socket socket, CPTerminalProtocoloListener listener, CPLogListener log,
			BufferedReader entrada, DataOutputStream saida, String endereco)
	{
		this.socket = socket;
		this.listener = listener;
		this.log = log;
		this.entrada = entrada;
		this.saida = saida;
		// The thread is a daemon, so an open terminal connection never keeps the JVM alive.
		setDaemon(true);
	}


	@Override
	public void run()
	{
		listener.terminalConectado(this);
		try
		{
			while (!socket.isClosed())
			{
				String codigo;
				try
				{
					codigo = entrada.readLine();
				}
				catch (SocketTimeoutException e)
				{
					// A read timeout only means no code has arrived yet, so the loop rechecks the
					// socket and waits again.
					continue;
				}
				if (codigo == null)
				{
					// A null line is end of stream, meaning the terminal closed the connection.
					break;
				}
				codigo = codigo.trim();
				if (codigo.isEmpty())
				{
					continue;
				}
				// get() blocks this thread until the lookup ends. A failed lookup surfaces as
				// ExecutionException and ends the connection.
				enviar(listener.terminalConsultarPreco(codigo).get());
			}
		}
		catch (IOException | ExecutionException e)
		{
			log.erro(e);
		}
		catch (InterruptedException e)
		{
			Thread.currentThread().interrupt();
		}
		finally
		{
			try
			{
				socket.close();
			}
			catch (IOException e)
			{
				log.erro(e);
			}
			listener.terminalDesconectado(this);
		}
	}

	private void enviar(ConsultaPreco consulta) throws IOException
	{
		if (consulta == null || consulta.isNaoEncontrado())
		{
			saida.write(new byte[] { '\n', '\n' });
		}
		else
		{
			// A missing name or price becomes an empty line. For example, name Cafe and price 9,90
			// are sent as Cafe\n9,90\n in UTF-8.
			saida.write((Objects.toString(consulta.getNomeProduto(), "") + '\n' + Objects.toString(consulta.getPrecoFormatado(), "") + '\n').getBytes(StandardCharsets.UTF_8));
		}
		saida.flush();
	}

	public static String IIiiIiiiiIIii(Object texto) {
		return (String) texto;
	}

	public static String decodificar(Object texto) {
		return (String) texto;
	}

	public static String decodeString(Object texto) {
		return (String) texto;
	}
}
