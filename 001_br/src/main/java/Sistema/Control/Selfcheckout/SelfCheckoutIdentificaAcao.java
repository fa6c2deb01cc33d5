/*
 * Asks the self-checkout customer whether to identify with a CPF/CNPJ before the sale screen. The
 * menu offers help, no, yes, and cancel when a configuration value is nonzero. "Yes" swaps the
 * display for a numeric keypad with this action as its listener, and `tecladoEnter` validates the
 * document, records it and queries the Mercafacil club. "No" and a keypad cancel skip
 * identification. Every path except help and cancel ends in `proximaAcao`, which opens the comanda
 * or product sale screen.
 */
package Sistema.Control.Selfcheckout;

import Sistema.Componentes.TipoBotaoPdv;
import Sistema.Control.AbstractAcao;
import Sistema.Periferico.PosteSinalizador.PosteSinalizador;
import Sistema.RN.ComprovanteContraVale;
import Sistema.RN.Mercafacil.ConsultaClubeMercafacil;
import Sistema.RN.Operacao.OperacaoContexto;
import Sistema.RN.SelfCheckout.NarradorSelfCheckout;
import Sistema.View.PainelStandBy;
import Sistema.View.SelfCheckout.PosteAjudaView;
import Sistema.View.SwingDebugUtil;
import Sistema.View.TecladoNumericoListener;
import Sistema.View.Tecladonumerico.TecladoNumerico;
import Sistema.View.Tecladonumerico.TecladoNumeroInputCpfCnpj;

import br.telnerio.commons.core.util.CPFCNPJ;
import br.telnerio.commons.domain.pojo.enuns.MensagemNarracao;

import evdemex.pojo.Cliente;

public class SelfCheckoutIdentificaAcao extends AbstractAcao
		implements TecladoNumericoListener, TimeoutAcao {

	private static final int AJUDA = 1;
	private static final int NAO = 2;
	private static final int SIM = 3;
	private static final int CANCELAR = 4;
	/**
	 * Product code passed on to SelfCheckoutVendaAcao when the comanda-only mode is off.
	 */
	private String codigoProduto;
	/**
	 * Set when the keypad opens and not cleared in this class. It is volatile because
	 * `isTelaInicial` may read it from another thread.
	 */
	private volatile boolean digitandoCpfCnpj;
	private OperacaoContexto contexto = getPC().getOperacaoContexto();

	public SelfCheckoutIdentificaAcao(String codigo) {
		this.codigoProduto = codigo;
	}

	@Override
	public void executa() {
		getPC().getLog().escreve(ComprovanteContraVale.IIiiIiiIIiIi(""), getClass().getSimpleName());
		getPC().getPdv().mostrarPainelDireita();
		getPC().setaAreaAuxiliar1Default();
		PainelStandBy painelMensagem = new PainelStandBy("");
		painelMensagem.escreveMensagemHtml(NarradorSelfCheckout.getInstance()
				.getTexto(MensagemNarracao.DESEJA_IDENTIFICAR_CPF_CNPJ));
		getPC().setaAreaDisplay(painelMensagem);
		NarradorSelfCheckout.getInstance().narrar(
				MensagemNarracao.DESEJA_IDENTIFICAR_CPF_CNPJ);
		getPC().getPainelEntradaSaida().habilitaMensagem("");
		getPC().getPainelMenu().iniciaMenu();
		getPC().getPainelMenu().habilitaOpcao(AJUDA, SwingDebugUtil.IIiiIiiIIiIi(""), TipoBotaoPdv.AUTOATENDIMENTO,
				PosteSinalizador.getInstance().isInicializado());
		getPC().getPainelMenu().habilitaOpcao(NAO, ComprovanteContraVale.IIiiIiiIIiIi(""));
		getPC().getPainelMenu().habilitaOpcao(SIM, SwingDebugUtil.IIiiIiiIIiIi(""));
		// Cancel returns to the screen chosen by SelfCheckoutAcaoFactory.
		if (getPC().getConfiguracao().getInt(ComprovanteContraVale.IIiiIiiIIiIi("")) != 0) {
			getPC().getPainelMenu().habilitaOpcao(CANCELAR, SwingDebugUtil.IIiiIiiIIiIi(""));
		}
		getPC().getPainelMenu().setVisible(true);
	}

	@Override
	public void trataRequisicaoFuncao(int idFuncao) {
		NarradorSelfCheckout.getInstance().interromper();
		if (idFuncao == AJUDA) {
			new PosteAjudaView().setVisible(true);
		} else if (idFuncao == NAO) {
			proximaAcao();
		} else if (idFuncao == SIM) {
			identificar();
		} else if (idFuncao == CANCELAR) {
			getPC().executaAcao(SelfCheckoutAcaoFactory.getAcao());
		}
	}

	private void identificar() {
		// Raised before the keypad is shown, so from here on `isTelaInicial` reports false.
		digitandoCpfCnpj = true;
		getPC().getPainelMenu().iniciaMenu();
		getPC().getPdv().esconderPainelDireita();
		getPC()
				.setaAreaDisplay(
						new TecladoNumerico(
								new TecladoNumeroInputCpfCnpj(), this)
										.getPanel());
		NarradorSelfCheckout.getInstance().narrar(MensagemNarracao.DIGITE_CPF_CNPJ);
	}

	@Override
	public void tecladoCancelou() {
		NarradorSelfCheckout.getInstance().interromper();
		proximaAcao();
	}

	@Override
	public void tecladoEnter(String cpfCnpj) {
		NarradorSelfCheckout.getInstance().interromper();
		// An invalid document shows a message and returns, leaving the keypad open for another
		// try.
		if (!CPFCNPJ.isCPFCNPJValido(cpfCnpj)) {
			NarradorSelfCheckout.getInstance().exibirMensagem(ComprovanteContraVale.IIiiIiiIIiIi(""),
					MensagemNarracao.CPF_CNPJ_INVALIDO);
			return;
		}
		Cliente cliente = getPC().getClientEntidade()
				.getCliente(cpfCnpj, false);
		// The client record is attached only when found with an id, but the typed document is
		// stored on the operation either way.
		if (cliente != null && cliente.getId() != null) {
			contexto.setCliente(cliente);
		}
		contexto.getOperacao().setConsumidorCpfCnpj(cpfCnpj);
		// Both club flags are set to true whatever the client lookup found, before the club query
		// runs.
		contexto.setPerguntouMercafacil(true);
		contexto.setFazParteClube(true);
		new ConsultaClubeMercafacil(cpfCnpj).consultar();
		proximaAcao();
	}


	private void proximaAcao() {
		if (SelfCheckoutAcao.isApenasComanda()) {
			getPC().executaAcao(new SelfCheckoutVendaComandaAcao(true));
		} else {
			getPC().executaAcao(new SelfCheckoutVendaAcao(codigoProduto));
		}
	}

	@Override
	public void interromperAcao() {

	}

	@Override
	public boolean isTelaInicial() {
		// Counts as the initial screen only before typing starts and only when self-checkout runs
		// without a separate initial screen.
		return !digitandoCpfCnpj && SelfCheckoutAcao.isSemTelaInicial();
	}

}
