/*
 * Finishes the pending transactions kept in the control store of the shared AuttarTef. confirmar
 * walks every pending record: it logs PIX records and skips them, and asks the client to confirm
 * each of the others. cancelar undoes only the record with the lowest counter. Both erase the
 * control store only after their client calls return without throwing, so a failure leaves the
 * records in place.
 */
package br.telnerio.tef.infraestrutura.auttar;

import br.telnerio.tef.domain.enums.UniTefFormaPagamento;
import br.telnerio.tef.domain.exceptions.UniTefException;
import br.telnerio.tef.domain.model.TefAdmResponse;
import br.telnerio.tef.domain.model.TefTransacaoPendente;
import br.telnerio.tef.domain.port.UniTefEstornoView;
import br.telnerio.tef.utils.ReflectionToString;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import unnamed.Textos;

class AuttarFinalizacao {
	
	private static final Logger log = LoggerFactory.getLogger(AuttarFinalizacao.class);
	
	private final AuttarTef tef;
	
	AuttarFinalizacao(AuttarTef tef) {
		this.tef = tef;
	}

	public void confirmar() throws UniTefException {
		
		List<AuttarTransacaoPendente> transacoes = tef.getControle().getTransacoesPendentes();
		for (AuttarTransacaoPendente transacao : transacoes) {
						
			// No Auttar PIX, apenas loga a transação não precisa finalizar
			if (transacao.getFormaPagamento() == UniTefFormaPagamento.PIX) {
				log.info(Textos.texto(""));
				log.info(transacao.toString());
				continue;
			}
			
			finalizarTransacaoPendente(transacao, true);
		}	
		
		// Reached only when no finalization threw, so an exception part-way through leaves every
		// record stored.
		tef.getControle().apagar();
	}

	public List<TefAdmResponse> cancelar(UniTefEstornoView estorno) throws UniTefException {
		
		// Pega a primeira transação pendente pelo contador
		List<AuttarTransacaoPendente> transacoes = tef.getControle().getTransacoesPendentes();
		// ordena pelo contador do arquivo
		transacoes.sort(Comparator.comparing(TefTransacaoPendente::getContador));
		// Sorting by counter puts the earliest record first. For example, counters 7, 3 and 5 sort
		// to 3, 5, 7, and record 3 is undone. The list must not be empty here.
		finalizarTransacaoPendente(transacoes.get(0), false);
		
		tef.getControle().apagar();
						
		// No administrative responses come out of this path, so the caller always gets an empty
		// list.
		return Collections.emptyList();
	}
	
	private void finalizarTransacaoPendente(AuttarTransacaoPendente transacao, boolean confirmar) throws UniTefException {
		
		log.info(confirmar ? Textos.texto("") : Textos.texto(""));		
		log.info(ReflectionToString.toString(transacao));
		
		// The client returns its result as text rather than throwing. A result that differs from
		// the compared value becomes a UniTefException through AuttarErroUtil.
		String erro = tef.getClient().finalizarTransacao(confirmar, transacao);
		if (!erro.equals(""))
			throw AuttarErroUtil.getExceptionFuncao(erro, Textos.texto(""));
		
	}
		
}
