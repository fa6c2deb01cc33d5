/*
 * Logs a user in by typed or scanned credentials, either through a dedicated login panel or
 * through a masked text field of up to 128 characters, as a terminal setting selects. The entered
 * value is looked up as a PDV user; a rejected user is asked again, and an accepted one proceeds
 * to RegistraFechamentoCaixaAcao, possibly after supervisor approval. An optional price-lookup key
 * and the exit key are offered from the menu.
 */
package Sistema.Control;

import Sistema.Model.UsuarioPdv;
import Sistema.RN.InicioOperacao;
import Sistema.Tef.Elgin.ElginTefResult;
import Sistema.View.PainelLogin;
import Sistema.WS.PrinterreadyResponse;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.domain.pojo.enuns.pafecf.TipoOperacao;

public class LoginConvencionalAcao extends LoginAcao {

	private static final int TECLA_CONSULTA_PRECO = 8;

	@Override
	public void executa() {
		getPC().getLog().escreve(PrinterreadyResponse.IIiiIiiIIiIi(""), this.getClass().getSimpleName());
		getPC().getPainelMenu().iniciaMenu();

		int propriedadeInt = getPC().getConfiguracao().getInt(ElginTefResult.IIiiIiiIIiIi(""));
		if (propriedadeInt == 1) {
			PainelLogin login = new PainelLogin(getPC());
			getPC().getPainelEntradaSaida().habilitaMensagem("");
			getPC().getTeclado().escreve(1, PrinterreadyResponse.IIiiIiiIIiIi(""));
			getPC().getPainelEntradaSaida().habilitaPainelInterno(login);
			login.inicio();
		} else {
			getPC().getTeclado().escreve(1, ElginTefResult.IIiiIiiIIiIi(""));
			getPC().getPainelEntradaSaida().leituraAlfanumerica(PrinterreadyResponse.IIiiIiiIIiIi(""), 128, true);
			getPC().getPainelEntradaSaida().habilitaSenha(true);
			// The serial barcode reader is enabled on this path so a badge can be scanned into the
			// field; cancelaLogin disables it again.
			getPC().getLeitorCodigoBarrasSerial().setHabilitado(true);
		}

		if (isHabilitaConsultaPrecoLogin()) {
			getPC().getPainelMenu().habilitaOpcao(TECLA_CONSULTA_PRECO, ElginTefResult.IIiiIiiIIiIi(""));
		}
		getPC().getPainelMenu().habilitaSairSistema();
	}

	private boolean isHabilitaConsultaPrecoLogin() {
		return getPC().getConfiguracao().getInt(PrinterreadyResponse.IIiiIiiIIiIi("")) == 1;
	}

	@Override
	public void trataRequisicaoControle(int controle) {
		if (getPC().getPainelMenu().isSairSistema(controle)) {
			cancelaLogin();
		}
	}

	@Override
	public void trataEntradaDados(String entrada) throws UnicoMensagemUsuarioException {
		UsuarioPdv usuario = UsuarioPdv.getUsuario(entrada, 0, getPC());
		if (usuario.isCriticado()) {
			getPC().getPainelEntradaSaida().retomaLeituraComErro(usuario.getCritica(), true);
			return;
		}
		// propriedade 761: exige supervisor quando ha leitor biometrico
		int propriedadeInt = PropriedadeRN.getInstance().getPropriedadeInt(getFilial(), 761);
		// With a biometric reader present, property 761 equal to 1 sends non-supervisors through
		// SupervisorAcao, which receives the cash-closing action and a fresh
		// LoginConvencionalAcao. A value of 2 still offers this screen from LoginBiometriaAcao but
		// skips the supervisor step.
		if (getPC().getLeitorBiometrico() != null && !usuario.isSupervisor() && propriedadeInt == 1) {
			getPC().executaAcao(new SupervisorAcao(new RegistraFechamentoCaixaAcao(usuario), new LoginConvencionalAcao(), ElginTefResult.IIiiIiiIIiIi("")));
		} else {
			getPC().executaAcao(new RegistraFechamentoCaixaAcao(usuario));
		}
	}

	@Override
	public void trataRequisicaoFuncao(int requisicao) throws UnicoMensagemUsuarioException {
		// The setting is read again here, so the key does nothing if it was switched off after the
		// menu was built.
		if (requisicao == TECLA_CONSULTA_PRECO && isHabilitaConsultaPrecoLogin()) {
			new InicioOperacao().iniciaNovaOperacao(TipoOperacao.CONSULTA_PRECO);
			getPC().limpaVisor();
			getPC().executaAcao(new ConsultaPrecoLoginAcao(this));
		} else if (getPC().getPainelMenu().isSairSistema(requisicao)) {
			cancelaLogin();
		}
	}

	private void cancelaLogin() {
		// Only the barcode reader is disabled here; this screen never started a biometric read, so
		// there is none to cancel.
		getPC().getLeitorCodigoBarrasSerial().setHabilitado(false);
		getPC().executaAcao(new LogoutAcao());
	}

}
