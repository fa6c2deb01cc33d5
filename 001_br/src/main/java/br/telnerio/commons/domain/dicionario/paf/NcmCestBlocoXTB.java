/*
 * Describes a PAF_ECF table of three columns to the Tabela base, along with a unique key, two
 * foreign keys and a column listener, each supplied by its own overridden hook. The listener is
 * the only behaviour beyond declarations: after an action on its column, it hands control to
 * NcmCestBlocoXCommonRN.
 */
package br.telnerio.commons.domain.dicionario.paf;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.giss.xstream.EnviarLoteRpsSincronoEnvioGiss;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.periferico.balanca.Serial;
import br.telnerio.commons.core.sql.model.Coluna;
import br.telnerio.commons.core.sql.model.ColunaListener;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.domain.regranegocio.NcmCestBlocoXCommonRN;

public class NcmCestBlocoXTB extends Tabela {

	public NcmCestBlocoXTB() {
		super(Serial.textoSerial(""), EnviarLoteRpsSincronoEnvioGiss.textoEnvio(""), TipoTabela.PAF_ECF);

		setChavePrimaria(Serial.textoSerial(""), "");
	}

	@Override
	public void adicionaColunas() {
		serial("", EnviarLoteRpsSincronoEnvioGiss.textoEnvio("")).notNull();
		varChar(Serial.textoSerial(""), EnviarLoteRpsSincronoEnvioGiss.textoEnvio(""), 10);
		varChar(Serial.textoSerial(""), EnviarLoteRpsSincronoEnvioGiss.textoEnvio(""), 10);
	}

	@Override
	public void adicionaChavesUnicas() {
		addChaveUnica(EnviarLoteRpsSincronoEnvioGiss.textoEnvio(""), Serial.textoSerial(""),
				EnviarLoteRpsSincronoEnvioGiss.textoEnvio(""));
	}

	@Override
	public void adicionaChavesEstrangeiras() {
		addChaveEstrangeira(Serial.textoSerial(""), EnviarLoteRpsSincronoEnvioGiss.textoEnvio(""),
				Serial.textoSerial(""), EnviarLoteRpsSincronoEnvioGiss.textoEnvio(""));
		addChaveEstrangeira(Serial.textoSerial(""), EnviarLoteRpsSincronoEnvioGiss.textoEnvio(""),
				Serial.textoSerial(""), EnviarLoteRpsSincronoEnvioGiss.textoEnvio(""));
	}

	@Override
	protected void adicionaColunaListener() {
		addColunaListener(Serial.textoSerial(""), new ColunaListener() {
			@Override
			public void beforeAction(Coluna coluna, int operacao) throws UnicoMensagemUsuarioException {

			}

			@Override
			public void afterAction(Coluna coluna, int operacao) throws UnicoMensagemUsuarioException {
				// This runs whatever the operacao value is, since the value is never checked. An
				// UnicoMensagemUsuarioException thrown by populaDadosIniciais propagates out of
				// afterAction.
				NcmCestBlocoXCommonRN.getInstance().populaDadosIniciais();

			}
		});
	}
}
