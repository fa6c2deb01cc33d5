/*
 * Builds a request from a pending transaction: its value, network name, host NSU and transaction
 * date and time. It writes the request, waits for the status, then waits up to 600 seconds for the
 * response map. The date-time is split into a LocalDate and a LocalTime so that getValorFormatado
 * formats each with its own pattern.
 */
package br.telnerio.tef.infraestrutura.discado;

import br.telnerio.tef.domain.exceptions.UniTefException;
import br.telnerio.tef.utils.EnchantedMap;

class TefDiscadoFuncaoCNC extends TefDiscadoFuncao {

	private final TefDiscadoTransacaoPendente pendencia;

	TefDiscadoFuncaoCNC(TefDiscadoTransacaoPendente pendencia) {
		super();
		this.pendencia = pendencia;
	}

	public EnchantedMap<String> exec() throws UniTefException {
		int sequencial = new TefDiscadoSequencial().add();

		addCampos(sequencial);

		gravar();

		aguardarStatus(sequencial);

		// timeout em segundos
		return lerRetorno(600, sequencial);
	}

	private void addCampos(final int sequencial) {
		add("", "");
		add("", sequencial);
		add("", pendencia.getValor());
		add("", pendencia.getNomeRede());
		add("", pendencia.getNsuHost());
		add("", pendencia.getDataHoraTransacao().toLocalDate());
		add("", pendencia.getDataHoraTransacao().toLocalTime());
		add("", "0");
	}

}
