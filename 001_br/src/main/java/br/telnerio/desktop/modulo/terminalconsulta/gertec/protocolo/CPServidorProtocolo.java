/*
 * Runs a TCP server on port 6500 for price-check terminals. Each accepted socket gets a 10-second
 * read timeout, a UTF-8 reader and a data output stream, and is handed to a new
 * CPTerminalProtocolo that is started with this server as its listener. Terminals add and remove
 * themselves from the shared list through synchronized callbacks. Price requests go to a
 * single-thread executor, so lookups run one at a time off the terminal threads, and each returns
 * a Future of ConsultaPreco.
 */
package br.telnerio.desktop.modulo.terminalconsulta.gertec.protocolo;

import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sistema.UnicoTransacao;
import br.telnerio.commons.core.sql.ConnectionSql;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoConsultaRN;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoRN;
import br.telnerio.desktop.modulo.c3po.cockpit.CockpitStatusEnvioWidget;
import br.telnerio.desktop.modulo.terminalconsulta.gertec.CPLogListener;
import br.telnerio.desktop.modulo.terminalconsulta.gertec.CPServidor;
import br.telnerio.desktop.util.PainelMensagemHTML;

import com.google.common.net.InetAddresses;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class CPServidorProtocolo extends CPServidor implements CPTerminalProtocoloListener
{
	/**
	 * 6500 fits in a short, whose maximum is 32767.
	 */
	private static final short PORTA = 6500;
	
	private final List<CPTerminalProtocolo> terminais = new ArrayList<>();
	
	/**
	 * One worker thread serializes the product lookups, and each lookup closes its SQL connection
	 * on that same thread.
	 */
	private final ExecutorService precoService = Executors.newSingleThreadExecutor();
	
	public CPServidorProtocolo(CPLogListener plog)
	{
		super(plog);
	}
	
	@Override
	public void run()
	{
		
		// try-with-resources closes the listening socket when the loop ends. A bind failure skips
		// setExecutando and goes to the outer catch.
		try (ServerSocket listener = new ServerSocket(PORTA))
		{
			
			setExecutando(true);
			
			while (isExecutando())
			{
				
				try
				{
					
					// accept blocks, so a cleared running flag is only checked after the next
					// connection arrives or accept throws.
					Socket terminal = listener.accept();
					
					String addrStr = InetAddresses.toAddrString(terminal.getInetAddress());
					
					// A read that waits more than 10,000 ms on this socket throws
					// SocketTimeoutException in the terminal's reader.
					terminal.setSoTimeout(10_000);
					
					// If stream setup fails, the error is logged with the terminal address and the
					// loop keeps accepting; accept failures go to the catch below.
					try
					{
						
						BufferedReader entrada = new BufferedReader(new InputStreamReader(terminal.getInputStream(), StandardCharsets.UTF_8));
						
						DataOutputStream saida = new DataOutputStream(terminal.getOutputStream());
						
						new CPTerminalProtocolo(terminal, this, log, entrada, saida, addrStr).start();
						
					}
					catch (IOException e)
					{
						log.erro(CockpitStatusEnvioWidget.IIiiIiiiiIIii("") + addrStr + PainelMensagemHTML.IIiiIiiiiIIii("") + e.getLocalizedMessage());
						log.erro(e);
					}
				}
				catch (IOException e)
				{
					log.erro(CockpitStatusEnvioWidget.IIiiIiiiiIIii("") + e.getLocalizedMessage());
					log.erro(e);
				}
			}
			
		}
		catch (IOException e)
		{
			log.erro(PainelMensagemHTML.IIiiIiiiiIIii("") + e.getLocalizedMessage());
			log.erro(e);
		}
		finally
		{
			// Runs whether the loop ended normally or by exception, so finalizado is always set.
			setFinalizado(true);
		}
	}
	
	/**
	 * Synchronized because terminal threads call in concurrently and ArrayList is not thread-safe.
	 */
	@Override
	public synchronized void terminalConectado(CPTerminalProtocolo terminal)
	{
		terminais.add(terminal);
	}
	
	@Override
	public synchronized void terminalDesconectado(CPTerminalProtocolo terminal)
	{
		terminais.remove(terminal);
	}
	
	@Override
	public Future<ConsultaPreco> terminalConsultarPreco(final String aCodigo)
	{
		// The caller gets the Future at once and waits on it for the result.
		return precoService.submit(() ->
		
		{
			
			ConsultaPreco consultaPreco = new ConsultaPreco();
			
			// false is the default, and only a null product sets it to true.
			consultaPreco.setNaoEncontrado(false);
			
			// Every match of the pattern is removed from the code before the lookup.
			String codigo = aCodigo.replaceAll(CockpitStatusEnvioWidget.IIiiIiiiiIIii(""), "");
			
			log.info(PainelMensagemHTML.IIiiIiiiiIIii("") + codigo);
			
			try
			{
				
				Sessao sessao = Contexto.getInstance().getSessao();
				
				Produto produto = ProdutoRN.getInstance().buscarProduto(codigo, sessao);
				
				// Three outcomes follow. Not found sets the flag and leaves the name and price
				// null. An inactive product gets fixed name and price texts and no record. An
				// active product is shown and its query is recorded.
				if (produto == null)
				{
					
					consultaPreco.setNaoEncontrado(true);
					
				}
				else if (produto.isInativo())
				{
					
					consultaPreco.setNaoEncontrado(false);
					consultaPreco.setNomeProduto(CockpitStatusEnvioWidget.IIiiIiiiiIIii(""));
					consultaPreco.setPrecoFormatado(PainelMensagemHTML.IIiiIiiiiIIii(""));
					
					log.info(CockpitStatusEnvioWidget.IIiiIiiiiIIii("") + codigo + PainelMensagemHTML.IIiiIiiiiIIii(""));
					
				}
				else
				{
					
					consultaPreco.setNaoEncontrado(false);
					// Cuts to 20 characters before removing accents; a 25-character name keeps its
					// first 20.
					consultaPreco.setNomeProduto(Util.removerAcentos(Util.left(produto.getNome(), 20)));
					// The price mask follows the product's decimal places, so 2 picks the mask for
					// two decimals.
					consultaPreco.setPrecoFormatado(CockpitStatusEnvioWidget.IIiiIiiiiIIii("") + Util.formataNumero(produto.getPreco(), Util.getMascaraPreco(produto.getCasasDecimais().intValue()), 0));
					
					// Records the query in its own transaction, and only for active products.
					UnicoTransacao.persistir(() -> ProdutoConsultaRN.getInstance().incluirConsulta(sessao, produto.getId()));
					
				}
				
			}
			catch (Throwable e)
			{
				log.erro(PainelMensagemHTML.IIiiIiiiiIIii("") + codigo + CockpitStatusEnvioWidget.IIiiIiiiiIIii("") + e.getLocalizedMessage());
				log.erro(e);
			}
			finally
			{
				
				ConnectionSql.closeConnection();
				
			}
			
			return consultaPreco;
			
		});
	}
	
}
