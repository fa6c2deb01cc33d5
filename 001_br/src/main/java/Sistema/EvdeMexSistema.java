/*
 * Prepares the point-of-sale runtime through static steps that all work on the shared PdvControl
 * singleton and on the Contexto holding the current Filial. configurarSistema looks up the Filial
 * from configuration and installs it together with a user and a Sessao. carregarLicencas and
 * validarCnpjSistemaComECF read that Filial back, so they need it set first, and
 * getParametrosArquivoPaf copies the current Sessao. iniciarClientes chooses local or Spring
 * clients, cargaBase runs a local base load, and validarArquivoPaf and validarHoraComServidor
 * check the PAF files and the clock against an NTP server.
 */
package Sistema;

import Requisitos.DadosPafEcf;

import Sistema.BaseLocal.CargaBaseLocal;
import Sistema.Control.PdvControl;
import Sistema.Model.ListaEcfTeste;
import Sistema.RN.ContaClienteEvdeMex;
import Sistema.RN.LicencaEvdeMex;
import Sistema.Remoto.ClientCatracaLocal;
import Sistema.Remoto.ClientCatracaSpring;
import Sistema.Remoto.ClientPdvLocal;
import Sistema.Remoto.ClientPdvSpring;
import Sistema.Remoto.ClientEvlarix;
import Sistema.Remoto.ClientEvlarixLocal;
import Sistema.Remoto.ClientEvlarixSpringProxy;
import Sistema.Util.ArquivoPafEcf;
import Sistema.WS.PrinterreadyResponse;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.licenca.ModuloManager;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.GeracaoUnico;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.CPFCNPJ;
import br.telnerio.commons.core.util.CacheSistema;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.Usuario;
import br.telnerio.commons.modulo.cadastros.regranegocio.FilialRN;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.time.LocalDateTime;

import org.apache.commons.net.ntp.NTPUDPClient;
import org.apache.commons.net.ntp.TimeInfo;

import evdemex.ParametrosArquivoPaf;

/**
 * Classe que acessa o sistema do PDV para recuperar dados necessarios para
 * atender os requisitos do ECF
 *
 */
public class EvdeMexSistema {

	// Timeout (ms) da consulta ao servidor NTP
	private static final int TIMEOUT_VALIDACAO_HORA_SERVIDOR = 2000;

	// Diferenca maxima (ms) aceita entre a hora local e a do servidor NTP
	private static final long LIMITE_VALIDACAO_HORA_SERVIDOR = 240000L;

	/**
	 * Configura a Sessao do sistema e vincula uma Filial
	 */
	public static void configurarSistema() throws UnicoMensagemUsuarioException {
		PdvControl ctrl = PdvControl.getPdvControl();

		// The context user has a null id, and the session built below uses the fixed id -999
		// instead of a user id.
		Usuario usuario = new Usuario();
		usuario.setId(null);
		usuario.setCodigo("");

		String codiFilial = ctrl.getConfiguracao().getString(PrinterreadyResponse.IIiiIiiIIiIi(""));
		Filial filial = FilialRN.getInstance().buscarPorCodigo(codiFilial);

		// An unknown branch code stops the setup with a user-facing exception, so nothing is
		// placed into Contexto or the session.
		if (filial == null) {
			throw new UnicoMensagemUsuarioException(ContaClienteEvdeMex.IIiiIiiIIiIi(""), PrinterreadyResponse.IIiiIiiIIiIi("") + codiFilial + ContaClienteEvdeMex.IIiiIiiIIiIi(""));
		}

		ctrl.getLog().escreve(PrinterreadyResponse.IIiiIiiIIiIi(""), ContaClienteEvdeMex.IIiiIiiIIiIi(""));
		ctrl.getLog().escreve(PrinterreadyResponse.IIiiIiiIIiIi(""), ContaClienteEvdeMex.IIiiIiiIIiIi("") + filial);
		ctrl.getLog().escreve(PrinterreadyResponse.IIiiIiiIIiIi(""), ContaClienteEvdeMex.IIiiIiiIIiIi("") + filial.getEstado());

		// Contexto must receive the Filial here, because carregarLicencas and
		// validarCnpjSistemaComECF read it back with no null check.
		Contexto.getInstance().setUsuario(usuario);
		Contexto.getInstance().setFilial(filial);
		ctrl.setSessao(Sessao.createSessao(Long.valueOf(-999L), filial.getId()));

		// The system cache is turned off only after the user, Filial and session are in place.
		CacheSistema.getInstance().setUsaCacheSistema(false);
	}

	/**
	 * Obtem as propriedades do sistema para reutilizar no PDV
	 */
	private static void carregarPropriedades() throws UnicoMensagemUsuarioException {

		// Uses whatever session is current, normally the one created by configurarSistema.
		Sessao sessao = PdvControl.getPdvControl().getSessao();

		// Limpa o cache do sistema para carregar novamente as funcionalidade
		FuncionalidadeManager.getInstance().limparCache();
		ModuloManager.getInstance().limparCache();

		// Carrega os valores das propriedades
		PropriedadeRN.getInstance().carregaValores(sessao, true);
	}

	/**
	 * Consulta as licencas para identificar se e modo Fastfood ou Gourmet e
	 * tambem identificar se e demonstracao
	 */
	public static void carregarLicencas() throws UnicoMensagemUsuarioException {
		PdvControl ctrl = PdvControl.getPdvControl();
		ctrl.getLog().escreve(PrinterreadyResponse.IIiiIiiIIiIi(""), ContaClienteEvdeMex.IIiiIiiIIiIi(""));

		Filial filial = Contexto.getInstance().getFilial();
		// The second argument to getString is passed as a default for the license key.
		String chaveLicenca = ctrl.getConfiguracao().getString(PrinterreadyResponse.IIiiIiiIIiIi(""), ContaClienteEvdeMex.IIiiIiiIIiIi(""));
		// The license is loaded with the Filial CNPJ, and the property load runs after it;
		// restaurant mode is read from the license only after both.
		LicencaEvdeMex.getInstance().carrega(filial.getCnpj(), chaveLicenca);

		// Carrega as propriedades
		carregarPropriedades();

		boolean modoRestaurante = LicencaEvdeMex.getInstance().isGourmetOuStart();

		ctrl.setRestaurante(modoRestaurante);
		// Demonstration mode needs both the PDV parameter and the license flag; if either is
		// false, it is false.
		ctrl.setDemonstracaoEvlarix(ctrl.isParametroEvlarix() && LicencaEvdeMex.getInstance().isPdvDemonstracao());

		// Demonstration always forces restaurant mode, whatever the license returned above.
		if (ctrl.isDemonstracaoEvlarix()) {
			ctrl.setRestaurante(true);
		}

		// Outside restaurant mode the customer-account flag is not touched and keeps its previous
		// value.
		if (ctrl.isRestaurante()) {
			// 0x81: propriedade de conta cliente no restaurante
			ctrl.setContaClienteRestaurante(PropriedadeRN.getInstance().getPropriedadeBoolean(filial, 0x81));
		}
	}

	/**
	 * Instancia clientes de acordo com o ambiente
	 */
	public static void iniciarClientes() throws UnicoMensagemUsuarioException {
		PdvControl ctrl = PdvControl.getPdvControl();

		// cliente SPRING
		if (ctrl.isModoOperacaoRede()) {
			
			ctrl.getLog().escreve(PrinterreadyResponse.IIiiIiiIIiIi(""), ContaClienteEvdeMex.IIiiIiiIIiIi("") + ctrl.getEnderecoServidor());

			// In network mode a configured value of zero stops client setup with an exception
			// before any client is assigned.
			if (ctrl.getConfiguracao().getInt(PrinterreadyResponse.IIiiIiiIIiIi("")) == 0) {
				throw new UnicoMensagemUsuarioException(ContaClienteEvdeMex.IIiiIiiIIiIi(""), PrinterreadyResponse.IIiiIiiIIiIi(""));
			}

			ClientEvlarix clientEvlarix;
			ctrl.setRemotoClient(new ClientPdvSpring());
			clientEvlarix = ClientEvlarixSpringProxy.getInstance();

			// On a replicator terminal the Evlarix calls go to a local client, the Spring proxy is
			// kept as the primary server, and the turnstile client is local. Otherwise both of
			// them talk to the Spring side.
			if (ctrl.isCaixaReplicador()) {
				ctrl.setClientEvlarix(new ClientEvlarixLocal());
				ctrl.setClientEvlarixServidorPrimario(clientEvlarix);
				ctrl.setClientCatraca(new ClientCatracaLocal(ctrl));
			} else {
				ctrl.setClientEvlarix(clientEvlarix);
				ctrl.setClientCatraca(new ClientCatracaSpring());
			}
		} else {
			// Outside network mode the PDV, Evlarix and turnstile clients are all local, and each
			// local PDV or turnstile client gets the control object.
			ctrl.setRemotoClient(new ClientPdvLocal(ctrl));
			ctrl.setClientEvlarix(new ClientEvlarixLocal());
			ctrl.setClientCatraca(new ClientCatracaLocal(ctrl));
		}
	}

	/**
	 * Compares the CNPJ reported by the ECF with the Filial CNPJ after removing masks from both.
	 * It fails with a logged user exception only when the ECF has a CNPJ, the Filial CNPJ passes
	 * the check below, the device is not listed as a test ECF, and the two differ.
	 */
	public static void validarCnpjSistemaComECF() throws UnicoMensagemUsuarioException {
		PdvControl ctrl = PdvControl.getPdvControl();

		Filial filial = Contexto.getInstance().getFilial();
		String ecfCnpj = ctrl.getEcfCnpj();
		// The Filial CNPJ is unmasked before the guard, so formatting differences never cause a
		// mismatch.
		String cnpjFilial = CPFCNPJ.limpaMascaraCpfCnpjAlfaNumerico(filial.getCnpj());

		if (!Util.stringNullOrEmpty(ecfCnpj) && !cnpjFilial.equals(ContaClienteEvdeMex.IIiiIiiIIiIi(""))) {

			ecfCnpj = CPFCNPJ.limpaMascaraCpfCnpjAlfaNumerico(ecfCnpj);

			// Valida o cnpj do ECF somente se nao for ECF de teste
			if (!ListaEcfTeste.isEcfTeste(ctrl.getEcfNumeroSerie(), ecfCnpj) && !ecfCnpj.equals(cnpjFilial)) {

				// The message shows the branch code and both CNPJs in formatted form; the same
				// text is logged and thrown.
				String msg = PrinterreadyResponse.IIiiIiiIIiIi("") + filial.getCodigo() + ContaClienteEvdeMex.IIiiIiiIIiIi("") + CPFCNPJ.formataCnpj(ecfCnpj) + PrinterreadyResponse.IIiiIiiIIiIi("")
						+ CPFCNPJ.formataCnpj(cnpjFilial);

				ctrl.getLog().escreve(ContaClienteEvdeMex.IIiiIiiIIiIi(""), msg);
				throw new UnicoMensagemUsuarioException(PrinterreadyResponse.IIiiIiiIIiIi(""), msg);
			}
		}
	}

	/**
	 * Carga da base
	 */
	public static void cargaBase() throws UnicoMensagemUsuarioException {
		PdvControl ctrl = PdvControl.getPdvControl();
		// Replaces the current session with one using -999 for both ids, overwriting the session
		// from configurarSistema.
		ctrl.setSessao(new Sessao(Long.valueOf(-999L), Long.valueOf(-999L)));

		// The configured value defaults to 1, so in network mode the load runs unless that setting
		// exists with another value.
		if (ctrl.isModoOperacaoRede() && ctrl.getConfiguracao().getInt(ContaClienteEvdeMex.IIiiIiiIIiIi(""), 1) == 1) {
			ctrl.getPainelProcesso().escreveSaida(PrinterreadyResponse.IIiiIiiIIiIi(""));

			CargaBaseLocal cargaLocal = new CargaBaseLocal(ctrl);
			cargaLocal.executa(false, false);
		}
	}

	/**
	 * Verifica se os arquivos do PAF existem. Se algum nao existir gera
	 * excecao.
	 */
	public static void validarArquivoPaf() throws UnicoMensagemUsuarioException {
		// Stops at the first file in list order whose path does not exist; an empty list passes
		// without error.
		for (ArquivoPafEcf arquivo : ArquivoPafEcf.getLista()) {

			File fileArquivo = new File(arquivo.getPath());

			if (!fileArquivo.exists()) {
				throw new UnicoMensagemUsuarioException(ContaClienteEvdeMex.IIiiIiiIIiIi(""), PrinterreadyResponse.IIiiIiiIIiIi("") + arquivo + ContaClienteEvdeMex.IIiiIiiIIiIi(""));
			}
		}
	}

	/**
	 * Carrega as informacoes do desenvolvedor do PAF
	 */
	public static ParametrosArquivoPaf getParametrosArquivoPaf() {
		ParametrosArquivoPaf paramsPaf = new ParametrosArquivoPaf();
		paramsPaf.setIeDesenvolvedor(DadosPafEcf.IE_DESENVOLVEDOR);
		paramsPaf.setCnpjDesenvolvedor(DadosPafEcf.CNPJ_DESENVOLVEDOR);
		paramsPaf.setRazaoSocialDesenvolvidor(DadosPafEcf.RAZAO_SOCIAL_DESENVOLVEDOR);
		paramsPaf.setImDesenvolvedor(DadosPafEcf.IM_DESENVOLVEDOR);
		paramsPaf.setLaudo(DadosPafEcf.LAUDO);
		paramsPaf.setNomeSistema(DadosPafEcf.NOME_SISTEMA);
		// The ER version is passed through Util.apenasNumeros before it is stored.
		paramsPaf.setVersaoER(Util.apenasNumeros(DadosPafEcf.VERSAO_ER_PAFECF));
		paramsPaf.setVersaoPaf(DadosPafEcf.VERSAO);

		PdvControl ctrl = PdvControl.getPdvControl();
		paramsPaf.setMd5(ctrl.getMd5());
		paramsPaf.setSessao(ctrl.getSessao());

		// For NFC-e the system name set above is replaced, and an NFC-e version is added.
		if (ctrl.isNfce()) {

			// Pega a versao NFC-e e adiciona nos parametros
			String versaoNfce = null;
			String versaoGeracao = GeracaoUnico.get();
			if (versaoGeracao == null) {
				versaoNfce = PrinterreadyResponse.IIiiIiiIIiIi("");
			} else {
				// Keeps only the part of the generation value before the first separator.
				versaoNfce = versaoGeracao.split(ContaClienteEvdeMex.IIiiIiiIIiIi(""))[0];
			}
			paramsPaf.setVersaoNfce(versaoNfce);

			paramsPaf.setNomeSistema(PrinterreadyResponse.IIiiIiiIIiIi(""));
		}

		// Limpa os dados do desenvolvedor se o arquivo nao existir em PDV ECF
		File fileArquivo = new File(ContaClienteEvdeMex.IIiiIiiIIiIi(""));
		// This clearing runs after the NFC-e branch, so on a PDV ECF without the file it also
		// empties the NFC-e system name. The NFC-e version, ER version, report (laudo) and session
		// are kept.
		if (!fileArquivo.exists() && ctrl.isPdvEcf()) {
			paramsPaf.setCnpjDesenvolvedor("");
			paramsPaf.setRazaoSocialDesenvolvidor("");
			paramsPaf.setIeDesenvolvedor("");
			paramsPaf.setImDesenvolvedor("");
			paramsPaf.setNomeSistema("");
			paramsPaf.setVersaoPaf("");
			paramsPaf.setMd5("");
		}

		return paramsPaf;
	}

	/**
	 * Verifica a hora do sistema x hora do servidor
	 */
	public static void validarHoraComServidor() {

		// Se nao estiver configurado para validar a hora nem valida
		PdvControl ctrl = PdvControl.getPdvControl();
		// A missing setting counts as 0, so the check runs only when it is explicitly set to
		// nonzero.
		if (ctrl.getConfiguracao().getInt(PrinterreadyResponse.IIiiIiiIIiIi(""), 0) == 0) {
			return;
		}

		// Validar hora no pdv
		String servidorNtp = ctrl.getConfiguracao().getString(ContaClienteEvdeMex.IIiiIiiIIiIi(""));
		ctrl.getLog().escreve(PrinterreadyResponse.IIiiIiiIIiIi(""), new Object[] { ContaClienteEvdeMex.IIiiIiiIIiIi(""), servidorNtp });
		NTPUDPClient client = new NTPUDPClient();

		try {
			client.open();
			// Both the default timeout and the socket read timeout are 2000 ms, so an unreachable
			// server delays startup by about two seconds per timed-out wait.
			client.setDefaultTimeout(TIMEOUT_VALIDACAO_HORA_SERVIDOR);
			client.setSoTimeout(TIMEOUT_VALIDACAO_HORA_SERVIDOR);

			InetAddress address = InetAddress.getByName(servidorNtp);
			TimeInfo timeInfo = client.getTime(address);
			timeInfo.computeDetails();

			// If computeDetails could not work out an offset, no comparison is made and no message
			// is shown.
			if (timeInfo.getOffset() != null) {
				long offset = Math.abs(timeInfo.getOffset().longValue());
				// The sign of the offset is ignored. For example, an offset of -300000 ms gives
				// 300000, which is over the 240000 ms (4 minute) limit and shows the message,
				// while 120000 ms shows nothing.
				if (offset > LIMITE_VALIDACAO_HORA_SERVIDOR) {

					// The server time shown comes from the transmit timestamp of the NTP reply,
					// next to the local time.
					LocalDateTime dataHoraServidor = DataHoraFactory.long2LocalDateTime(timeInfo.getMessage().getTransmitTimeStamp().getTime());

					ctrl.exibeMensagem(PrinterreadyResponse.IIiiIiiIIiIi(""), ContaClienteEvdeMex.IIiiIiiIIiIi("")
							+ Util.formataDataHora(dataHoraServidor, PrinterreadyResponse.IIiiIiiIIiIi("")) + ContaClienteEvdeMex.IIiiIiiIIiIi("") + Util.formataDataHora(DataHoraFactory.getDataHora(), PrinterreadyResponse.IIiiIiiIIiIi("")));

				}
			}

		} catch (IOException e) {
			// Nao impacta no PDV
			ctrl.getLog().escreveErro(ContaClienteEvdeMex.IIiiIiiIIiIi(""), e);
		} finally {
			// The socket is closed whether the request succeeded or an IOException was logged; an
			// unresolvable host also arrives as an IOException.
			client.close();
		}
	}

	/**
	 * Decodifica um texto: do ultimo ao primeiro caractere, alterna XOR com
	 * 0x40 e 0x08
	 */
	public static String inverterCaracteres(Object texto) {
		// mascara1 is 4 << 4, which is 0x40; mascara2 becomes 1 << 3, which is 0x08, just below.
		int mascara1 = 4 << 4;
		int mascara2 = 1;

		String chaves = (String) texto;
		char[] retorno = new char[chaves.length()];
		mascara2 = mascara2 << 3;
		int chaveLen = chaves.length();

		// Walks from the last index down in pairs, using 0x40 at the last position and 0x08 at the
		// one before it. With length 3 that gives indices 2, 1 and 0 masked with 0x40, 0x08 and
		// 0x40. Which mask a position gets depends only on the length, so applying the method
		// twice gives back the input.
		for (int i = chaveLen - 1; i >= 0; i--) {

			retorno[i] = (char) (chaves.charAt(i) ^ mascara1);
			// The second decrement, together with the loop's own, moves two steps per pass; the
			// break stops odd lengths before a negative index.
			i--;
			if (i < 0) {
				break;
			}
			retorno[i] = (char) (chaves.charAt(i) ^ mascara2);
		}

		return new String(retorno);
	}


	/**
	 * Returns its argument cast to String, with no change to the text; a non-String argument
	 * throws ClassCastException.
	 */
	public static String IIiiIiiIIiIi(Object texto) {
		return (String) texto;
	}

	/**
	 * Same cast-only behaviour as IIiiIiiIIiIi; null comes back as null.
	 */
	public static String decodeText(Object texto) {
		return (String) texto;
	}
}
