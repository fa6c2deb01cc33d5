/*
 * Logs a user in with a fingerprint reader, either by reading a user code and then verifying the
 * fingerprint against it, or by identifying the user from the fingerprint alone, as branch
 * property 688 selects. The read runs on its own thread, and a second thread watches it and stops
 * the reader after 60 seconds; both threads share the volatile cancel flag with the UI thread. The
 * leitura field records which input the panel is waiting for, so trataEntradaDados knows whether
 * typed input is a user code or only an acknowledgement. A recognised user moves on to
 * RegistraFechamentoCaixaAcao, and exit goes to LogoutAcao.
 */
package Sistema.Control;

import Sistema.Model.UsuarioPdv;
import Sistema.RN.RelatorioProdutosNaoRecuperados;
import Sistema.evlarix.ListagemComanda;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.util.Util;

public class LoginBiometriaAcao extends LoginAcao {

	private static final int LER_CODIGO = 1;
	private static final int LER_DIGITAL = 2;

	private static final int TECLA_LOGIN_CONVENCIONAL = 4;

	private int tipoPesquisaBiometria;
	private int leitura;
	private volatile boolean cancelado;
	private String codigoUsuario;

	@Override
	public void executa() {
		getPC().getLog().escreve(ListagemComanda.IIiiIiiIIiIi(""), this.getClass().getSimpleName());
		// propriedade 688: tipo de pesquisa biometrica
		tipoPesquisaBiometria = Math.max(PropriedadeRN.getInstance().getPropriedadeInt(getFilial(), 688), LER_CODIGO);
		// propriedade 761: permite login convencional
		int propriedadeInt = PropriedadeRN.getInstance().getPropriedadeInt(getFilial(), 761);
		getPC().getPainelMenu().iniciaMenu();
		getPC().getPainelMenu().habilitaSairSistema();
		// Any positive value of property 761 offers the conventional login key, while
		// LoginConvencionalAcao asks for a supervisor only when the value equals 1.
		if (propriedadeInt > 0) {
			getPC().getPainelMenu().habilitaOpcao(TECLA_LOGIN_CONVENCIONAL, RelatorioProdutosNaoRecuperados.IIiiIiiIIiIi(""));
		}
		leituraInicial();
	}

	private void leituraInicial() {
		// tipoPesquisaBiometria was clamped to at least 1, so a property value of 0 or below takes
		// the code-first path here.
		if (tipoPesquisaBiometria == LER_DIGITAL) {
			lerDigital();
		} else {
			lerCodigo();
		}
	}

	@Override
	public void trataRequisicaoFuncao(int requisicao) throws UnicoMensagemUsuarioException {
		// tecla 3: reinicia a leitura apos o tempo limite
		if (requisicao == 3) {
			getPC().executaAcao(this);
		} else if (requisicao == TECLA_LOGIN_CONVENCIONAL) {
			loginConvencional();
		} else if (getPC().getPainelMenu().isSairSistema(requisicao)) {
			cancelaLogin();
		}
	}

	private void loginConvencional() {
		cancelarLeituraBiometrica();
		getPC().executaAcao(new LoginConvencionalAcao());
	}

	@Override
	public void trataEntradaDados(String entrada) throws UnicoMensagemUsuarioException {
		// After a failed read, the operator's ENTER arrives here with leitura still set to
		// LER_DIGITAL and restarts the flow from its first step.
		if (leitura == LER_DIGITAL) {
			leituraInicial();
		} else if (leitura == LER_CODIGO) {
			codigoUsuario = entrada;
			lerDigital();
		}
	}

	@Override
	public void trataRequisicaoControle(int controle) {
		if (getPC().getPainelMenu().isSairSistema(controle)) {
			cancelaLogin();
		}
	}

	private void lerCodigo() {
		leitura = LER_CODIGO;
		getPC().getPainelEntradaSaida().leituraAlfanumerica(ListagemComanda.IIiiIiiIIiIi(""), 10);
	}

	private void lerDigital() {
		// Cleared before each read so that cancelarLeituraBiometrica, which returns early once the
		// flag is set, can stop this new read; the finally block of the previous read always
		// leaves the flag true.
		cancelado = false;
		leitura = LER_DIGITAL;
		getPC().getPainelEntradaSaida().habilitaMensagem(RelatorioProdutosNaoRecuperados.IIiiIiiIIiIi(""));
		Thread threadLerDigital = new Thread(() -> {
			try {
				getPC().getLeitorBiometrico().iniciar();
				byte[] digitalLida = getPC().getLeitorBiometrico().lerDigital();
				boolean isVerificacaoBiometrica = tipoPesquisaBiometria == LER_CODIGO;
				if (isVerificacaoBiometrica) {
					getPC().getLeitorBiometrico().verificaUsuario(codigoUsuario, digitalLida);
				} else {
					getPC().getPainelEntradaSaida().habilitaMensagem(RelatorioProdutosNaoRecuperados.IIiiIiiIIiIi(""));
					codigoUsuario = getPC().getLeitorBiometrico().identificaUsuario(digitalLida).getCodigo();
				}
				trataUsuario(UsuarioPdv.getUsuarioPeloCodigo(codigoUsuario, 0, getPC()));
			} catch (UnicoMensagemUsuarioException e) {
				// When the reader was stopped by the timeout, by exit or by conventional login,
				// the failure this causes is not shown to the operator.
				if (!cancelado) {
					getPC().getPainelEntradaSaida().habilitaMensagem(new StringBuilder().insert(0, e.getMensagemSemCodigo()).append(ListagemComanda.IIiiIiiIIiIi("")).toString());
					getPC().getPainelEntradaSaida().esperarENTER();
				}
			} finally {
				cancelarLeituraBiometrica();
			}
		});
		threadLerDigital.start();
		// cancela a leitura se passar de 60 segundos
		new Thread(() -> {
			long tempoInicialLeitura = System.currentTimeMillis();
			while (threadLerDigital.isAlive()) {
				// Polls every 100 ms; once 60000 ms have passed, the read is stopped and key 3 is
				// offered, which runs this action again through trataRequisicaoFuncao.
				Util.espera(100);
				if (System.currentTimeMillis() - tempoInicialLeitura >= 60000L) {
					cancelarLeituraBiometrica();
					getPC().getPainelEntradaSaida().habilitaMensagem(RelatorioProdutosNaoRecuperados.IIiiIiiIIiIi(""));
					getPC().getPainelMenu().habilitaOpcao(3, ListagemComanda.IIiiIiiIIiIi(""));
					return;
				}
			}
		}).start();
	}

	private void cancelaLogin() {
		cancelarLeituraBiometrica();
		getPC().getLeitorCodigoBarrasSerial().setHabilitado(false);
		getPC().executaAcao(new LogoutAcao());
	}

	public void cancelarLeituraBiometrica() {
		// The flag makes later calls from the reader thread's finally, the timeout watcher or the
		// menu handlers return without touching the reader again until lerDigital clears it.
		if (cancelado) {
			return;
		}
		cancelado = true;
		if (getPC().getLeitorBiometrico() != null) {
			try {
				getPC().getLeitorBiometrico().finalizar();
			} catch (UnicoMensagemUsuarioException e) {
				getPC().getLog().escreve(ListagemComanda.IIiiIiiIIiIi(""), e.getMessage());
			}
		}
	}

	private void trataUsuario(UsuarioPdv usuario) {
		// A rejected user gets the rejection message and input resumes; otherwise the login
		// continues to the cash-closing registration.
		if (usuario.isCriticado()) {
			getPC().getPainelEntradaSaida().retomaLeituraComErro(usuario.getCritica(), true);
		} else {
			getPC().executaAcao(new RegistraFechamentoCaixaAcao(usuario));
		}
	}

}
