/*
 * Callbacks for a terminal connection's start, its end and its price lookups. The connection
 * thread blocks on the returned Future.
 */
package br.telnerio.desktop.modulo.terminalconsulta.gertec.protocolo;

import java.util.concurrent.Future;

public interface CPTerminalProtocoloListener
{
	void terminalConectado(CPTerminalProtocolo terminal);

	void terminalDesconectado(CPTerminalProtocolo terminal);

	Future<ConsultaPreco> terminalConsultarPreco(String codigo);
}
