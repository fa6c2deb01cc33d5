/*
 * Reads a CPF from the pinpad through the Sitef client. getCpf starts the capture with
 * obterDadoPinpad, which must answer 10000, then keeps calling continuarFuncao while the status
 * stays 10000. The AtomicBoolean is shared with whoever may cancel the capture.
 */
package br.telnerio.tef.infraestrutura.sitef;

import br.telnerio.tef.domain.exceptions.UniTefException;
import br.telnerio.tef.utils.TefMascara;

import java.util.concurrent.atomic.AtomicBoolean;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

class SitefCpf {

	private final static Logger log = LoggerFactory.getLogger(SitefCpf.class);

	private final SitefClient client;
	private final AtomicBoolean cancela;

	public SitefCpf(Sitef sitef, AtomicBoolean ab) {
		super();
		cancela = ab;
		client = sitef.getClient();
	}

	public String getCpf() throws UniTefException {
		iniciarFuncao();
		return continuarFuncao();
	}

	private void iniciarFuncao() throws UniTefException {
		int status = client.obterDadoPinpad(unnamed.StringCrypt.decrypt(""));
		if (status != 10000) {
			throw SitefErro.continuaFuncao(status, "");
		}
	}

	private String continuarFuncao() throws UniTefException {
		int iContinuaFuncao = 0;
		String retornoCpf = "";
		int status = 10000;
		// 10000 indica que a coleta deve continuar
		while (status == 10000) {
			if (cancela.get()) {
				log.info(unnamed.StringCrypt.decrypt(""));
				// The flag is never reset here, so -1 is sent on this call and on every later one.
				iContinuaFuncao = -1;
			}
			status = client.continuarFuncao(iContinuaFuncao);
			// Status 0 ends the loop normally, and any value other than 0 or 10000 is thrown as an
			// error.
			if (status != 0 && status != 10000) {
				throw SitefErro.continuaFuncao(status, "");
			}
			int comando = client.getComando();
			int tipoCampo = client.getTipoCampo();
			String buffer = client.getBuffer();
			log.info(unnamed.StringCrypt.decrypt(""), comando, tipoCampo, TefMascara.mascarar(buffer));
			// Only comando 0 with tipoCampo 670 carries the CPF. A later match overwrites an
			// earlier one, and if none arrives an empty string is returned.
			if (client.getComando() == 0 && client.getTipoCampo() == 670) {
				// descarta os 4 primeiros caracteres do buffer
				retornoCpf = buffer.substring(-(-4));
			}
		}
		return retornoCpf;
	}

}
