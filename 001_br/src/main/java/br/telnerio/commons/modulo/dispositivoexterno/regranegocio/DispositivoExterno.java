/*
 * Contract for an external device that is started, exports a Remessa for a date range with one
 * flag per kind of data, and imports a Remessa back for a session.
 */
package br.telnerio.commons.modulo.dispositivoexterno.regranegocio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.Remessa;

import java.time.LocalDate;
import java.util.HashMap;

public interface DispositivoExterno {

	void iniciar();

	/**
	 * Each boolean chooses whether one kind of data goes into the batch. The two reserved flags
	 * are part of the signature as well.
	 */
	Remessa exportar(Sessao sessao, LocalDate dataInicial, LocalDate dataFinal, boolean clientes, boolean cobrancaEmpresa, boolean precosProdutos, boolean produtos, boolean prazoPauta, boolean pauta, boolean vencimento,
			boolean vendedores, boolean titulos, boolean reservado1, boolean historico, boolean mensagemVendedor, boolean reservado2) throws UnicoMensagemUsuarioException;

	/**
	 * Returns a map keyed by Long, whose values are maps of named values.
	 */
	HashMap<Long, HashMap<String, Object>> importaTabelas(Sessao sessao, Remessa remessa) throws UnicoMensagemUsuarioException;

}
