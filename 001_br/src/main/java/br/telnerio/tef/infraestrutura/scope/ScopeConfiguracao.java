/*
 * Sets up a Scope client session from a TefConfig and returns that client. configurar runs four
 * steps in a fixed order: it writes the connection settings into an INI file, starts Scope with
 * three ids taken from the config, queries the pinpad and opens it if needed, and then enables
 * collection. Every nonzero return code that a step checks becomes a UniTefException through
 * ScopeErro, which stops the sequence there. The single ScopeClient field is what gets returned,
 * so each instance configures one client.
 */
package br.telnerio.tef.infraestrutura.scope;

import br.telnerio.tef.domain.exceptions.UniTefException;
import br.telnerio.tef.domain.model.TefConfig;
import br.telnerio.tef.infraestrutura.TefIni;
import br.telnerio.tef.utils.TefStringUtil;

import com.itautec.scope.StConsultaPP;

import java.io.File;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import unnamed.StringDecoder;

class ScopeConfiguracao {
	private static final Logger log = LoggerFactory.getLogger(ScopeConfiguracao.class);
	private final ScopeClient client = new ScopeClient();
	
	public ScopeClient configurar(final TefConfig tefConfig) throws UniTefException {
		// The store and terminal strings come from repLeft with '0' and width 4, and the system
		// string uses width 3. The first two also form the INI section key.
		final String numeroLoja = TefStringUtil.repLeft(tefConfig.getIdEmpresaTef(), '0', 4);
		final String numeroTerminal = TefStringUtil.repLeft(tefConfig.getIdFilialTef(), '0', 4);
		final String sistema = TefStringUtil.repLeft(tefConfig.getIdTerminalTef(), '0', 3);
		
		// The INI is written and saved before iniciarScope runs, and the pinpad is set up before
		// collection is enabled. A failure in any step throws, so the later steps never run.
		configurarINI(numeroLoja, numeroTerminal, tefConfig);
		open(numeroLoja, numeroTerminal, sistema);
		configurarPinpad(tefConfig);
		habilitarColeta();
		
		return client;
	}
	
	private void open(
		final String numeroLoja,
		final String numeroTerminal,
		final String sistema
	) throws UniTefException {
		log.info(StringDecoder.decode(""));
		int ret;
		if ((ret = client.iniciarScope(numeroLoja, numeroTerminal, sistema)) != 0)
			throw ScopeErro.excecao(ret, StringDecoder.decode(""));
	}
	
	private void configurarPinpad(final TefConfig tefConfig) throws UniTefException {
		log.info(StringDecoder.decode(""));
		
		final StConsultaPP consultaPinpad = new StConsultaPP();
		int ret;
		if ((ret = client.consultarPinpad(consultaPinpad)) != 0)
			throw ScopeErro.pinpad(ret, StringDecoder.decode(""));
		
		log.info(StringDecoder.decode(""), consultaPinpad.configurado, consultaPinpad.porta, consultaPinpad.isUsoExclusivoScope());
		// The exclusivity flag is stored on the client because ScopeCpf.getCpf reads it and
		// refuses to capture a CPF when it is set.
		client.setPinpadUsoExclusivo(consultaPinpad.isUsoExclusivoScope());
		
		// The pinpad is opened on the configured port only when Scope does not hold it
		// exclusively.
		if (!consultaPinpad.isUsoExclusivoScope()) {
			client.abrirPinpad(tefConfig.getNumeroPortaPinpad());
			if (ret != 0)
				throw ScopeErro.pinpad(ret, StringDecoder.decode(""));
		}
		
		// The configured message is shown whether or not the pinpad was opened here.
		client.exibirMensagemPinpad(tefConfig.getMensagemPinpad());
	}
	
	private void habilitarColeta() throws UniTefException {
		log.info(StringDecoder.decode(""));
		int ret;
		if ((ret = client.habilitarColeta()) != 0)
			throw ScopeErro.excecao(ret, StringDecoder.decode(""));
		
		client.configura(1, 1);
	}
	
	private void configurarINI(
		final String numeroLoja,
		final String numeroTerminal,
		final TefConfig tefConfig
	) throws UniTefException {
		log.info(StringDecoder.decode(""));
		log.info(StringDecoder.decode(""), tefConfig.getIp());
		
		// The key is the store string followed by the terminal string, so each store/terminal pair
		// gets its own INI section.
		final String itautecId = numeroLoja + numeroTerminal;
		
		TefIni ini = new TefIni(new File(StringDecoder.decode("")));
		ini.carregar();
		ini.put(itautecId, StringDecoder.decode(""), tefConfig.getIp());
		ini.put(itautecId, StringDecoder.decode(""), StringDecoder.decode(""));
		
		final int porta = tefConfig.getPortaServidor();
		// When the digital wallet is enabled, two extra keys are written. When it is disabled,
		// those keys are removed so an earlier setting does not linger in the saved file. In both
		// branches a port of 0 is replaced by a fixed string instead of "0".
		if (tefConfig.isHabilitarCarteiraDigital()) {
			ini.put(itautecId, StringDecoder.decode(""), StringDecoder.decode(""));
			ini.put(itautecId, StringDecoder.decode(""), StringDecoder.decode(""));
			ini.put(itautecId, StringDecoder.decode(""), porta == 0 ? StringDecoder.decode("") : Integer.toString(porta));
		} else {
			ini.put(itautecId, StringDecoder.decode(""), porta == 0 ? StringDecoder.decode("") : Integer.toString(porta));
			ini.remove(itautecId, StringDecoder.decode(""));
			ini.remove(itautecId, StringDecoder.decode(""));
		}
		// Nothing reaches disk until all puts and removes are done.
		ini.salvar();
	}
}
