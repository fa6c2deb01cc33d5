/*
 * Decides whether the cashier may go on from standby. If the user has a closing record, it first
 * checks that the closing period is open and that the initial supply is valid. It then compares
 * the day's balance with a configured limit. A zero balance with lancarSuprimentoInicial set
 * starts an initial supply, either automatic after confirmation or through a supply action. A
 * balance at or above the limit leads, after repeated warnings, to a withdrawal action that
 * requires a supervisor. Configuration is read once in the constructor, and the warning counter is
 * static, so it is shared by every instance.
 */
package Sistema.RN;

import Sistema.Control.Acao;
import Sistema.Control.LoginAcao;
import Sistema.Control.PdvControl;
import Sistema.Control.SangriaSuprimentoAcao;
import Sistema.Control.SangriaSuprimentoJanelaAcao;
import Sistema.Control.StandbyAcao;
import Sistema.RN.Fechamento.ValidaPeriodoFechamentoAberto;
import Sistema.RN.Fechamento.VerificaSuprimentoInicial;
import Sistema.RN.Mercafacil.RetornoMercafacil;
import Sistema.View.PainelStandBy;
import Sistema.evlarix.ControleLancamentoRodizio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.enuns.pafecf.TipoOperacao;
import br.telnerio.commons.domain.pojo.enuns.pafecf.TipoSangriaSuprimento;
import br.telnerio.commons.domain.pojo.pafecf.FechamentoPdv;

import java.math.BigDecimal;

public class TrataSaldoEmCaixa {
	private final PdvControl pc;
	private Acao proximaAcao;
	private boolean lancarSuprimentoInicial;
	private boolean isSangriaSuprimentoJanela;

	private BigDecimal limiteSaldoCaixa;
	private int qtdMaxAvisoSaldoCaixaLimiteUltrapassado;
	/**
	 * Static so the count carries over between instances created for successive checks; it only
	 * goes back to zero when the balance falls below the limit.
	 */
	private static int qtdAvisoSaldoCaixaLimiteUltrapassado;
		
	public TrataSaldoEmCaixa(Acao proximaAcao, boolean lancarSuprimentoInicial) {
		this.pc = PdvControl.getPdvControl();
		this.proximaAcao = proximaAcao;
		this.lancarSuprimentoInicial = lancarSuprimentoInicial;	
		// A configured value of exactly 1 selects the window-based withdrawal and supply actions;
		// any other value selects SangriaSuprimentoAcao.
		this.isSangriaSuprimentoJanela = pc.getConfiguracao().getInt(RetornoMercafacil.IIiiIiiIIiIi("")) == 1;
		// A limit of zero or less turns off the limit check in tratar.
		this.limiteSaldoCaixa = pc.getConfiguracao().getBigDecimal(ControleLancamentoRodizio.IIiiIiiIIiIi(""), 2);
		this.qtdMaxAvisoSaldoCaixaLimiteUltrapassado = pc.getConfiguracao().getInt(RetornoMercafacil.IIiiIiiIIiIi(""), 10);
	}
	
	/**
	 * Valida se o fechamento é valido, se é a hora de fechar o caixa, e ainda se o saldo esta dentro do limite
	 */
	public boolean tratar() {
		// Both checks run only when the user has a closing record, and a failure in either returns
		// false before the balance is read.
		if(pc.getUsuario().temFechamento()) {
			FechamentoPdv ap = pc.getUsuario().getFechamento();
			
			if (!new ValidaPeriodoFechamentoAberto().validarNoStandByAcao(ap)) {
				return false;
			}
			
			if (!new VerificaSuprimentoInicial().verificarNoStandBy(ap)) {
				return false;
			}
		}

		BigDecimal saldoDia = new SaldoDia().getValor();
		
		// The initial supply takes priority over the limit check. With a zero balance and the flag
		// set, no withdrawal is considered even if a limit exists.
		if(lancarSuprimentoInicial && saldoDia.compareTo(BigDecimal.ZERO) == 0) {
			lancaSuprimentoInicial();
			return false;
		
		} else if(limiteSaldoCaixa.compareTo(BigDecimal.ZERO) > 0) {
			// Example: with a limit of 500, a balance of 499.99 resets the counter and returns
			// true. A balance of 500 goes to extrapolouSaldo.
			if(saldoDia.compareTo(limiteSaldoCaixa) < 0) {
				setQtdAvisoSaldoCaixaLimiteUltrapassado(0);
				
			} else if(extrapolouSaldo()) {
				lancaSangriaSaldoExtrapolado();
				return false;
			}
		}
		
		return true;
	}
	
	private void lancaSuprimentoInicial() {
		FechamentoPdv ap = pc.getUsuario().getFechamento();
		BigDecimal suprimento = pc.getConfiguracao().getBigDecimal(ControleLancamentoRodizio.IIiiIiiIIiIi(""), 2);
		// Automatic only when the feature is active, the configured amount is positive, and there
		// is either no closing record or its initial supply is zero.
		boolean automatico = FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.FECHAMETNO_PDV) 
				&& suprimento.compareTo(BigDecimal.ZERO) > 0 && (ap == null || ap.getSuprimentoInicial().compareTo(BigDecimal.ZERO) == 0);
		
		if(automatico) {
			lancarSuprimentoIncialConfigurado(suprimento);
			
		} else {
			if(isSangriaSuprimentoJanela) {
				pc.executaAcao(new SangriaSuprimentoJanelaAcao(proximaAcao, TipoSangriaSuprimento.SUPRIMENTO, false));
			} else {
				pc.executaAcao(new SangriaSuprimentoAcao(proximaAcao, false));
			}
		}		
	}
	
	private void lancarSuprimentoIncialConfigurado(BigDecimal suprimento) {
		String titulo = RetornoMercafacil.IIiiIiiIIiIi("");
		String msg = ControleLancamentoRodizio.IIiiIiiIIiIi("") + Util.formataNumero(suprimento, RetornoMercafacil.IIiiIiiIIiIi("")) + ControleLancamentoRodizio.IIiiIiiIIiIi("");

		// When confirmed, a fatal error is reported if the automatic supply fails, and StandbyAcao
		// still runs afterward. When declined, the standby panel is shown and the flow returns to
		// login.
		if(pc.confirma(titulo, "", msg, false)) {
			try {
				pc.getImpressoraFiscalUtil().lancarSuprimentoAutomatico(RetornoMercafacil.IIiiIiiIIiIi(""), suprimento, TipoOperacao.SUPRIMENTO);
			} catch (UnicoMensagemUsuarioException e) {
				pc.erroFatal(e);
			}
			pc.executaAcao(new StandbyAcao());
		
		} else {
			pc.setaAreaDisplay(new PainelStandBy(""));
			pc.executaAcao(new LoginAcao());
		}
	}
	
	private void lancaSangriaSaldoExtrapolado() {
		// A configured value of 1 opens the drawer before the withdrawal action starts.
		if(pc.getConfiguracao().getInt(ControleLancamentoRodizio.IIiiIiiIIiIi(""))  == 1) {
			pc.getImpressoraFiscal().abreGaveta();
		}

		if(isSangriaSuprimentoJanela) {
			// proximaAcao is passed both to the action and as the second argument of the
			// supervisor check.
			pc.executaAcaoVerificaSupervisor(new SangriaSuprimentoJanelaAcao(proximaAcao, TipoSangriaSuprimento.SANGRIA), proximaAcao);
		} else {
			pc.executaAcaoVerificaSupervisor(new SangriaSuprimentoAcao(proximaAcao, true), proximaAcao);
		}
	}
		
	/**
	 * Se foi ultrapassado o limite de avisos exibe mensagem dizendo que já foi avisado, forçando a sangria
	 * Caso ainda não tenha atingido a quantidade maxima de avisos, exibe o aviso e pergunta se o atendente deseja fazer a sangria agora
	 * Retorna true se deseja fazer sangria, false se cancelou
	 */
	private boolean extrapolouSaldo() {
		// Example: with a maximum of 10 and a count of 10, only the message is shown and the
		// withdrawal is forced without incrementing. With a count of 3, the count becomes 4 and
		// the cashier is asked.
		if(qtdAvisoSaldoCaixaLimiteUltrapassado >= qtdMaxAvisoSaldoCaixaLimiteUltrapassado) {
			pc.exibeMensagem(RetornoMercafacil.IIiiIiiIIiIi(""), ControleLancamentoRodizio.IIiiIiiIIiIi(""));
			return true;
		}
		
		incQtdAvisoSaldoCaixaLimiteUltrapassado();

		return pc.confirma(RetornoMercafacil.IIiiIiiIIiIi(""), ControleLancamentoRodizio.IIiiIiiIIiIi(""), RetornoMercafacil.IIiiIiiIIiIi(""));
	}

	/**
	 * Synchronized on the class because the counter is static and shared by every instance.
	 */
	private synchronized static void incQtdAvisoSaldoCaixaLimiteUltrapassado() {
		qtdAvisoSaldoCaixaLimiteUltrapassado++;
	}
	
	private synchronized static void setQtdAvisoSaldoCaixaLimiteUltrapassado(int qtd) {
		TrataSaldoEmCaixa.qtdAvisoSaldoCaixaLimiteUltrapassado = qtd;
	}

	/**
	 * Decodifica uma string usando a classe e o método chamador como chave.
	 */
	public static String IIiiIiiIIiIi(Object encoded) {
		// Stack frame 1 is the caller, so the key is the caller's class name followed by its
		// method name. The text is processed from its end in pairs. The later character of each
		// pair is XORed with 53 and the earlier with 40, and both use the same key character. The
		// key index then steps back one place and wraps to the key's end.
		StackTraceElement chamador = new LinkageError().getStackTrace()[1];
		String chave = new StringBuffer(chamador.getClassName()).append(chamador.getMethodName()).toString();
		int inicioChave = chave.length() - 1;
		String texto = (String) encoded;
		int tamanho = texto.length();
		char[] decodificado = new char[tamanho];
		int mascaraPar = 40;
		int mascaraImpar = 53;
		int posChave = inicioChave;
		int pos = tamanho - 1;
		while(pos >= 0) {
			decodificado[pos] = (char) (mascaraImpar ^ (texto.charAt(pos) ^ chave.charAt(posChave)));
			pos--;
			if(pos < 0) {
				break;
			}
			decodificado[pos] = (char) (mascaraPar ^ (texto.charAt(pos) ^ chave.charAt(posChave)));
			pos--;
			posChave--;
			if(posChave < 0) {
				posChave = inicioChave;
			}
		}
		return new String(decodificado);
	}
}
