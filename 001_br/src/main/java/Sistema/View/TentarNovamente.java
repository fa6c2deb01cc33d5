/*
 * Repeats a confirmation prompt through the shared PdvControl and reports whether the operator
 * confirmed. Both public loops stop on confirmation or when
 * solicitaSenhaSupervisorCancelarImpressao returns true. That method asks for a supervisor login
 * only when a configuration flag is 1. The TEF variant also unlocks the keyboard for the prompts.
 */
package Sistema.View;

import Sistema.Control.PdvControl;
import Sistema.RN.LoginUtil;
import Sistema.RN.SangriaSuprimento.LancaSangriaSuprimento;
import Sistema.evlarix.ListagemComanda;

import br.telnerio.commons.domain.pojo.enuns.TipoLiberacaoSupervisorPdv;

/**
 * Encapsula a funcionalidade de tentar novamente
 */
public class TentarNovamente {

	private final PdvControl pc = PdvControl.getPdvControl();

	public boolean tentar() {

		boolean ok = false;
		boolean repetir = true;
		while (repetir) {
			ok = pc.confirma(LancaSangriaSuprimento.IIiiIiiIIiIi(""),

			ListagemComanda.IIiiIiiIIiIi(""),
					LancaSangriaSuprimento.IIiiIiiIIiIi(""));
			// sem confirmacao, repete ate o supervisor liberar o cancelamento da impressao
			repetir = !ok && !solicitaSenhaSupervisorCancelarImpressao();
		}

		return ok;
	}

	public boolean tentarQuandoTef() {

		boolean ok = false;
		boolean repetir = true;
		// Unlocked before the loop and locked again after it, so keyboard input is open only while
		// the prompts run.
		pc.desbloqueiaTeclado();
		while (repetir) {
			ok = pc.confirma(ListagemComanda.IIiiIiiIIiIi(""),

			LancaSangriaSuprimento.IIiiIiiIIiIi(""),
					ListagemComanda.IIiiIiiIIiIi(""));
			repetir = !ok && !solicitaSenhaSupervisorCancelarImpressao();
		}
		pc.bloqueiaTeclado(true);
		return ok;
	}

	private boolean solicitaSenhaSupervisorCancelarImpressao() {
		String campoFiscal = LancaSangriaSuprimento.IIiiIiiIIiIi("");
		int falsePafLigado = 0;

		// The value is read under the campoFiscal key and defaults to 0. Only 1 asks for a login;
		// any other value returns true, so the caller stops after one unconfirmed attempt.
		if (pc.getConfiguracao().getInt(campoFiscal, falsePafLigado) == 1) {
			// A non-null login result counts as the release, while null returns false and the
			// caller prompts again.
			return LoginUtil.executaLogin(TipoLiberacaoSupervisorPdv.CANCELAR_IMPRESSAO, 1,
					ListagemComanda.IIiiIiiIIiIi("")) != null;
		}
		return true;
	}

	/**
	 * Decodifica o texto percorrendo-o do fim para o inicio, alternando as chaves de XOR.
	 */
	public static String decodificar(Object valor) {
		String texto = (String) valor;
		int tamanho = texto.length();
		char[] saida = new char[tamanho];
		int chavePar = 3;
		int chaveImpar = 11;

		int K = tamanho - 1;

		// Walks from the last index down, alternating keys 3 and 11: for length 3, index 2 uses 3,
		// index 1 uses 11 and index 0 uses 3.
		while (K >= 0) {

			saida[K] = (char) (texto.charAt(K) ^ chavePar);
			K--;
			if (K < 0) {
				break;
			}

			saida[K] = (char) (texto.charAt(K) ^ chaveImpar);
			K--;
		}
		return new String(saida);

	}


	public static String IIiiIiiIIiIi(Object texto) {
		return (String) texto;
	}

	public static String texto(Object texto) {
		return (String) texto;
	}
}
