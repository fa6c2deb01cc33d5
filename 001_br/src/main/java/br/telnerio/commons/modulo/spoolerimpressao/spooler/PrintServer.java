/*
 * Runs a blocking TCP listener on a background thread that receives print requests and hands them
 * to a PrintSpool. Each connection sends a 4-byte length header and then that many bytes of UTF-8
 * JSON. The JSON is parsed into a PrintRequest, wrapped in a PrintJob and queued, and the client
 * gets one reply byte. Connections are handled one after another on the same thread, and the spool
 * is started before the socket is bound.
 */
package br.telnerio.commons.modulo.spoolerimpressao.spooler;

import br.telnerio.commons.core.util.ByteUtil;
import br.telnerio.commons.core.util.JSONUtil;
import br.telnerio.commons.domain.pojo.importacao.arquivowebservice.Autorizadora;
import br.telnerio.commons.modulo.pdv.promocaoscanntech.download.GrupoClientePromocaoScanntechCrmDTO;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

public class PrintServer {
	
	/**
	 * Created once in the constructor and shared by every start, so restarts keep using the same
	 * spool.
	 */
	private PrintSpool spool;
	private int socketPort;
	private Thread serverThread;

	
	public PrintServer(int socketPort) {
		this.socketPort = socketPort;
		this.spool = new PrintSpool();
	}
	
	public int getSocketPort() {
		return socketPort;
	}
		
	public PrintSpool getSpool() {
		return spool;
	}		
	
	public void start() {
		if (serverThread != null && serverThread.isAlive())
			serverThread.interrupt();
		
		serverThread = new Thread(new Runnable() {
			
			@Override
			public void run() {
				startup();
			}
		});
		serverThread.setName(Autorizadora.IiIIiiiiiiIiiI("ÜÐÞÈàäâÐÞÙãÛª"));
		serverThread.start();
	}
	
	private void startup() {
		// Runs on each startup call, before the port is bound.
		spool.start();
		try (ServerSocket server = new ServerSocket(socketPort)) {
			// The loop only ends when an IOException escapes, either from binding or accept or
			// from serving a client, and that also stops the listener.
			for (;;) {
				try (Socket client = server.accept(); OutputStream os = client.getOutputStream()) {
					try (InputStream is = client.getInputStream()) {
						final int RETORNO_OK = 0;
						final int RETORNO_ERRO = -1;
						int retorno = RETORNO_ERRO;
						final int HEADER_SIZE = 4;											
						
						//le tamanho pacote
						byte[] buffer = new byte[HEADER_SIZE];
						// One read may return fewer than 4 bytes even when the client sent them
						// all, and such a connection is closed with no reply.
						final int headerLen = is.read(buffer, 0, HEADER_SIZE);
						if (headerLen == HEADER_SIZE) {
							int msgLen = ByteUtil.bytesToInt(buffer);
							// A zero or negative length also gets no reply byte.
							if (msgLen > 0) {
								final ByteArrayOutputStream received = new ByteArrayOutputStream();
								// The chunk is capped at 8192 bytes, so for a msgLen of 20000 the
								// loop reads at most 8192, 8192 and then 3616 bytes.
								final byte[] chunk = new byte[Math.min(msgLen, 8192)];
								int limit = msgLen;
								int pos = 0;

								int bytesRead;
								while (pos < limit && (bytesRead = is.read(chunk, 0, Math.min(chunk.length, limit - pos))) != -1) {
									received.write(chunk, 0, bytesRead);
									pos += bytesRead;
								}

								// If the stream ends early, pos stays below limit and the reply is
								// the error code.
								if (pos == limit) {
									buffer = received.toByteArray();
									final PrintRequest pr = JSONUtil.getObject(new String(buffer, StandardCharsets.UTF_8), PrintRequest.class);
									if (pr != null) {
										SpoolerLogger.info(GrupoClientePromocaoScanntechCrmDTO.IiIIiiiiiiIiiI("ãÊÙç½") + pr);
										final PrintJob pj = new PrintJob();
										pj.setRequest(pr);
										spool.queueJob(pj);
										//retorna 0 para informar que o pacote foi recebido e enviado para impressao
										retorno = RETORNO_OK;
									} else {
										SpoolerLogger.erro(Autorizadora.IiIIiiiiiiIiiI("ÚÄÛØÐÙÛçÖ"));
									}
								} else {
									SpoolerLogger.erro(GrupoClientePromocaoScanntechCrmDTO.IiIIiiiiiiIiiI("ÚÄÛØÐÙÛë¬×éÔê©ùÞÞØÜà©ÙÕÌãÙïÔñ") + msgLen);
								}
								//Envia confirmacao de recebimento ou erro
								os.write(retorno);
								os.flush();
							} else {
								SpoolerLogger.erro(Autorizadora.IiIIiiiiiiIiiI("ÚÄÛØÐÙÛëÕÖÌÕÕæÔÀ¬×éÔê©ùÞÞØÜà©ÙÕÌãÙïÔñ") + msgLen + GrupoClientePromocaoScanntechCrmDTO.IiIIiiiiiiIiiI("¨ÖÞíËËìÖùÙïÔñÓ"));
							}
						} else {
							SpoolerLogger.erro(Autorizadora.IiIIiiiiiiIiiI("áçÌÌÛæÝèÒùàûÙãÛ¬ÙäÌìãïÓÐÙïÄæéÒìßÞÈâÔÐÑìÎðÿäÜöÓ"));
						}
					}
				}
			}
		} catch (IOException e) {
			SpoolerLogger.erro(GrupoClientePromocaoScanntechCrmDTO.IiIIiiiiiiIiiI("ÚÕæÓÕÓÜÝÞ×¸") + socketPort, e);
		}
	}	

}
