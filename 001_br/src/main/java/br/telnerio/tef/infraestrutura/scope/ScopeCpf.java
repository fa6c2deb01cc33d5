/*
 * Reads a CPF typed on the pinpad through the ScopeTef's client and polls the capture until it
 * finishes. The AtomicBoolean is shared with the caller, so another thread can cancel the capture
 * while it runs.
 */
package br.telnerio.tef.infraestrutura.scope;

import br.telnerio.tef.domain.exceptions.UniTefException;
import br.telnerio.tef.utils.TefUtil;

import com.itautec.scope.Buffer;

import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.StringDecoder;

class ScopeCpf {
	private ScopeTef tef;
	private AtomicBoolean cancela;
	
	public ScopeCpf(ScopeTef tef, AtomicBoolean cancela) {
		this.tef = tef;
		this.cancela = cancela;
	}
	
	public String getCpf() throws UniTefException {
		final ScopeClient client = tef.getClient();
		// The capture is rejected up front when Scope holds the pinpad exclusively, a flag that
		// ScopeConfiguracao sets.
		if (client.isPinpadUsoExclusivo())
			throw new UniTefException(StringDecoder.decode(""));
		
		int ret;
		if ((ret = client.startGetDataPinPad(7, 11, 11)) != 0)
			throw ScopeErro.excecao(ret, StringDecoder.decode(""));
		
		int status = 1;
		final Buffer buffCpf = new Buffer();
		// polls the pinpad until the capture ends or is cancelled
		while (status == 1) {
			// On cancel, the pinpad is aborted and status is forced to 13. That ends the loop and
			// raises the same exception as a 13 returned by getDataPinpad.
			if (cancela.get()) {
				client.abortPinpad();
				status = 13;
			} else {
				status = client.getDataPinpad(buffCpf);
				TefUtil.esperar(500);
			}
		}
		
		// Statuses 13 and 212 each get their own exception. Any other nonzero status goes through
		// ScopeErro.
		if (status == 13)
			throw new UniTefException(StringDecoder.decode(""));
		else if (status == 212)
			throw new UniTefException(StringDecoder.decode(""));
		else if (status != 0)
			throw ScopeErro.excecao(status, StringDecoder.decode(""));
		// The buffer is returned only when the final status is 0.
		return buffCpf.buffer;
	}
}
