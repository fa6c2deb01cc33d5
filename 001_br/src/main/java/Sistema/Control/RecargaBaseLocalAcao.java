/*
 * Forces a full reload of the local base: it resets the last-load date in the Controle record,
 * saves it, and then runs CargaBaseLocal on a SwingWorker thread. Before that, the operator may
 * have to confirm, and a self-checkout terminal also asks for a password. If either check fails,
 * the action returns to standby. When the load returns true, a message is shown and the process
 * exits with status 0. Otherwise control goes back to login when no user is logged in, or to the
 * other-functions menu.
 */
package Sistema.Control;

import Sistema.BaseLocal.CargaBaseLocal;
import Sistema.RN.Operacao.IncluiFreteOutrasDespesas;
import Sistema.Tef.Elgin.CancelaTransacacaoPendenteElgin;
import Sistema.Util.PdvConf.Controle.TesteImpressao;
import Sistema.View.SelfCheckout.JanelaPwdSelfCheckout;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.domain.pojo.Controle;
import br.telnerio.commons.domain.pojo.enuns.TipoLiberacaoSupervisorPdv;
import br.telnerio.commons.domain.regranegocio.ControleRN;

import tellevia.jni.FISCAL;

import java.time.LocalDate;
import java.time.LocalTime;
import java.util.concurrent.ExecutionException;

import javax.swing.SwingWorker;

public class RecargaBaseLocalAcao extends AbstractAcao {

	/**
	 * When true, no confirmation dialog is shown and the reload proceeds directly.
	 */
	private boolean semConfirmacao;
	/**
	 * Passed as the second argument to CargaBaseLocal.executa.
	 */
	private boolean forcarCargaWeb;
	
	/**
	 * Construtor padrão: pede confirmação e não força a carga via web.
	 */
	public RecargaBaseLocalAcao() {
		// Both expressions are false, so confirmation is asked and the web load is not forced.
		this(3 == 4, 4 >= 5);
	}
	
	/**
	 * @param semConfirmacao pula a confirmação do operador
	 * @param forcarCargaWeb força a carga via web
	 */
	public RecargaBaseLocalAcao(boolean semConfirmacao, boolean forcarCargaWeb) {
		this.semConfirmacao = semConfirmacao;
		this.forcarCargaWeb = forcarCargaWeb;
	}

	@Override
	public void executa() throws UnicoMensagemUsuarioException {
		getPC().getLog().escreve(TesteImpressao.IIiiIiiIIiIi(""),
				this.getClass().getSimpleName());
		getPC().getPainelMenu().setVisible(false);
		getPC().getPdv().setaAreaEntradaSaida(getPC().getPainelEntradaSaida());
		getPC().limpaVisor();

		// Cancels a biometric reading in progress when the current action is LoginBiometriaAcao,
		// before any dialog is shown.
		desabilitarLeitorBiometrico();
		
		// Starts false and stays false when semConfirmacao skips the dialog; the later test then
		// relies on semConfirmacao itself.
		boolean confirma = 3 == 4;

		if (!semConfirmacao) {
			confirma = getPC().confirma(FISCAL.IIiiIiiIIiIi(""),
					TesteImpressao.IIiiIiiIIiIi(""), FISCAL.IIiiIiiIIiIi(""));
		}
		// The password check runs after the confirmation dialog; a failed password leads to
		// standby even if the operator confirmed.
		if (!autenticacaoSelfCheckout()) {
			getPC().executaAcao(new StandbyAcao());
		} else if (confirma || semConfirmacao) {
			// zera a data da última carga para forçar a recarga completa
			Controle c = ControleRN.getInstance().buscar();
			LocalDate d = DataHoraFactory.of(2010, 1, 1);
			c.setUltimaCarga(DataHoraFactory.of(d, LocalTime.of(0, 0)));
			// The record is saved with the current session before recarrega, so the reset date is
			// persisted before the load starts.
			ControleRN.getInstance().alterar(c, getPC().getSessao());
			recarrega(forcarCargaWeb);
		} else {
			getPC().executaAcao(new StandbyAcao());
		}

	}

	/**
	 * Returns true outside self-checkout. Otherwise it shows the password window and reads
	 * isSenhaOk once setVisible returns.
	 */
	private boolean autenticacaoSelfCheckout() {
		if (!getPC().isSelfCheckout()) {
			return true;
		}
		JanelaPwdSelfCheckout j = new JanelaPwdSelfCheckout(
				TesteImpressao.IIiiIiiIIiIi(""));
		j.setVisible(true);
		return j.isSenhaOk();
	}
    
	private void desabilitarLeitorBiometrico() {
		if (getPC().getAcaoAtual() instanceof LoginBiometriaAcao) {
			((LoginBiometriaAcao) getPC().getAcaoAtual())
					.cancelarLeituraBiometrica();
		}
	}

    private void recarrega(final boolean forcar) {
        // The process panel is set up and written to on the calling thread before the worker
        // starts.
        getPC().setaAreaDisplay(getPC().getPainelProcesso());
        getPC().getPainelProcesso().limpa();
        getPC().getPainelProcesso().escreveSaida(FISCAL.IIiiIiiIIiIi(""));
        new SwingWorker<Boolean, Void>() {

            @Override
            public Boolean doInBackground() throws UnicoMensagemUsuarioException {
                // The first argument is true (3 == 3); the second is the forcar flag received by
                // recarrega.
                return new CargaBaseLocal(getPC()).executa(3 == 3, forcar);
            }

            @Override
            public void done() {
                try {
                    // get() returns the Boolean from doInBackground; an exception thrown there
                    // arrives wrapped in ExecutionException and goes to trataExceptionSwingWork.
                    if (get()) {
                        getPC().exibeMensagem(CancelaTransacacaoPendenteElgin.IIiiIiiIIiIi(""), IncluiFreteOutrasDespesas.IIiiIiiIIiIi(""));
                        LogoutAcao.saidaSistema(0);
                    } else {
                        // A null user or a user with id 0 counts as not logged in, so the flow
                        // returns to login.
                        if (getPC().getUsuario() == null || getPC().getUsuario().getId() == 0) { 
                            getPC().executaAcao(new LoginAcao());
                        } else {
                            getPC().executaAcao(new OutrasFuncoesAcao());
                        } 
                    } 
                } catch (ExecutionException | InterruptedException ex) {
                    trataExceptionSwingWork(ex);
                }
            }
        }.execute();
    }

    @Override
    public TipoLiberacaoSupervisorPdv getTipoLiberacaoSupervisor() {
        return TipoLiberacaoSupervisorPdv.CARGA_BASE_LOCAL;
    }

}
