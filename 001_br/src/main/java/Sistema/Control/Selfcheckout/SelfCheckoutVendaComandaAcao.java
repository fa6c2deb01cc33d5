/*
 * Runs the self-checkout screen where the customer adds one or more comandas by scanning or typing
 * their numbers, then pays them together. Each number read goes from trataEntradaDados to
 * incluirComanda in the background, which locks the account, checks it, loads its items and adds
 * it to the shared static view. On payment, finalizarContas merges every later account into the
 * first one and closes it locally before moving on to the subtotal action. Cancelling or
 * interromperAcao clears the view and unlocks the station's accounts, while digitandoComanda tells
 * isTelaInicial whether the keypad is open.
 */
package Sistema.Control.Selfcheckout;

import Sistema.Componentes.TipoBotaoPdv;
import Sistema.Control.AbstractAcao;
import Sistema.Model.ControlePdv;
import Sistema.RN.InicioOperacao;
import Sistema.RN.Operacao.CancelaOperacaoAberta;
import Sistema.RN.SelfCheckout.NarradorSelfCheckout;
import Sistema.Util.PdvConf.PdvConfConectaECF;
import Sistema.View.DoInBackGround;
import Sistema.View.SelfCheckout.SelfCheckoutVendaComandaView;
import Sistema.View.TecladoNumericoListener;
import Sistema.View.Tecladonumerico.TecladoNumerico;
import Sistema.View.Tecladonumerico.TecladoNumericoInput;
import Sistema.evlarix.OperacoesEvlarix;
import Sistema.evlarix.SincronizadorEvlarix;
import Sistema.evlarix.TravaEvlarixDesktopUtil;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.UnicoTransacao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.enuns.MensagemNarracao;
import br.telnerio.commons.domain.pojo.enuns.TipoPedidoEvlarix;
import br.telnerio.commons.domain.pojo.enuns.pafecf.TipoOperacao;

import java.math.BigDecimal;
import java.util.List;
import java.util.stream.Collectors;

import evlarix.helper.TaxasEvlarix;
import evlarix.pojo.ContaCliente;
import evlarix.regranegocio.ContaClienteItemRN;
import evlarix.regranegocio.ContaClienteRN;

import evdemex.helper.transferenciaconta.ParametrosUnirConta;

public class SelfCheckoutVendaComandaAcao extends AbstractAcao implements TecladoNumericoListener, TimeoutAcao
{
	/**
	 * Static, so the accounts listed survive across instances of this action; only the constructor
	 * given true, or limparContas, empties them.
	 */
	private final static SelfCheckoutVendaComandaView view = new SelfCheckoutVendaComandaView();

	/**
	 * Read once at construction from the current operation and written back after the account is
	 * closed in fecharConta.
	 */
	private String cpfConsumidor = getPC().getOperacaoContexto().getOperacao().getConsumidorCpfCnpj();
	/**
	 * Volatile so that a reader on another thread, such as a timeout check calling isTelaInicial,
	 * sees the latest value set by the keypad callbacks.
	 */
	private volatile  boolean digitandoComanda;
	/**
	 * Menu button indices, matched against the value received in trataRequisicaoFuncao.
	 */
	private static final int CANCELAR = 1;
	private static final int DIGITAR = 2;
	private static final int PAGAMENTO = 3;
	
	private static final TipoPedidoEvlarix tipoPedido = TipoPedidoEvlarix.COMANDA;

	public SelfCheckoutVendaComandaAcao()
	{
		this(false); 
	}

	
	/**
	 * Passing true discards accounts left in the static view by an earlier use; the no-argument
	 * constructor keeps them.
	 */
	public SelfCheckoutVendaComandaAcao(boolean zerarView)
	{
		if (zerarView)
		{
			view.zerar();
		}
	}

	
	public void executa()
	{
		// Any open sale is cancelled before the screen is built, and the view is totalized last so
		// it reflects accounts already listed.
		getPC().getLog().escreve(ControlePdv.IIiiIiiIIiIi(""), getClass().getSimpleName());

		cancelarCompraAberta();

		configurarView();
		habilitarOpcoes();
		leitura();

		view.totalizarConta();
	}


	private void habilitarOpcoes()
	{
		getPC().getPainelMenu().iniciaMenu();
		getPC().getPainelMenu().habilitaOpcao(CANCELAR, PdvConfConectaECF.IIiiIiiIIiIi(""));
		getPC().getPainelMenu().habilitaOpcao(DIGITAR, ControlePdv.IIiiIiiIIiIi(""));
		
		// The payment button is offered only when this configuration value is not 1.
		if(getPC().getConfiguracao().getInt(PdvConfConectaECF.IIiiIiiIIiIi("")) != 1) {
			getPC().getPainelMenu().habilitaOpcaoEspecial(PAGAMENTO, ControlePdv.IIiiIiiIIiIi(""), TipoBotaoPdv.AUTOATENDIMENTO, true);
		}
	}


	/**
	 * Re-arms both keyboard input and the serial barcode reader so the next comanda can be read.
	 */
	private void leitura()
	{
		getPC().getPainelEntradaSaida().leituraAlfanumerica("", 30);
		getPC().getLeitorCodigoBarrasSerial().setHabilitado(true);
	}


	private void configurarView()
	{
		getPC().getPdv().mostrarPainelAuxiliar();
		getPC().getPdv().esconderPainelEntrada();
		getPC().getPdv().esconderPainelDireita();
		getPC().setaAreaDisplay(view);

		NarradorSelfCheckout.getInstance().narrar(MensagemNarracao.PASSE_COMANDA);
	}


	@Override
	public void trataEntradaDados(String dados)
	{
		NarradorSelfCheckout.getInstance().interromper();

		// The text is converted with Util.string2long and inclusion runs through DoInBackGround;
		// reading is re-armed at once so scanning can continue.
		new DoInBackGround(PdvConfConectaECF.IIiiIiiIIiIi("")).executar( () -> incluirComanda(Util.string2long(dados)));

		leitura();
	}


	private void incluirComanda(Long idComanda) throws UnicoMensagemUsuarioException
	{
		// A comanda already on screen is ignored, so scanning it twice takes no second lock.
		if (view.isContaLancada(idComanda))
		{
			return;
		}

		// The lock is persisted in its own transaction before validation; if validation returns no
		// account, it is released again so a missing or empty comanda is not left locked.
		UnicoTransacao.persistir(() -> TravaEvlarixDesktopUtil.tentarTravarConta(idComanda, tipoPedido));

		ContaCliente conta = SincronizadorEvlarix.get().validarAcionarConta(idComanda, tipoPedido);
		if (conta == null)
		{
			UnicoTransacao.persistir(() -> TravaEvlarixDesktopUtil.destravarConta(idComanda, tipoPedido));

			NarradorSelfCheckout narrador = NarradorSelfCheckout.getInstance();
			narrador.narrarSempre(MensagemNarracao.COMANDA_NAO_ENCONTRADA_SEM_ITENS);

			// The user message reuses the narrated text, so what is shown matches what is spoken.
			throw new UnicoMensagemUsuarioException(ControlePdv.IIiiIiiIIiIi(""), narrador.getTextoPuro(narrador.getTexto(MensagemNarracao.COMANDA_NAO_ENCONTRADA_SEM_ITENS)));
		}

		// Items are loaded separately and attached before the account is shown, so the view can
		// total them.
		conta.setItens(ContaClienteItemRN.getInstance().buscarListaPorConta(conta.getId()));
		view.addConta(conta);
	}


	public static void limparContas()
	{
		view.zerar();
	}


	@Override
	public void trataRequisicaoFuncao(int indiceBotao)
	{
		NarradorSelfCheckout.getInstance().interromper();

		if (indiceBotao == CANCELAR)
		{
			// Clearing the list and unlocking every account of this station comes before returning
			// to the action chosen by SelfCheckoutAcaoFactory.
			limparContas();
			TravaEvlarixDesktopUtil.destravarContasDaEstacao();
			getPC().executaAcao(SelfCheckoutAcaoFactory.getAcao());
		}
		else if (indiceBotao == DIGITAR)
		{
			habilitarTecladoNumerico();
		}
		else if (indiceBotao == PAGAMENTO)
		{
			finalizarContas();
		}
	}


	public void finalizarContas()
	{
		List<ContaCliente> contas = view.getContas();
		if (contas.isEmpty())
		{
			NarradorSelfCheckout.getInstance().exibirMensagem("", MensagemNarracao.INFORME_COMANDA);
			return;
		}

		// The first account listed is the destination; for accounts 10, 25 and 31, accounts 25 and
		// 31 are merged into 10 and only 10 is closed.
		Long idConta = contas.get(0).getNumeroConta();

		// The boolean result decides the next screen: on success the subtotal action runs,
		// otherwise the customer stays here with input re-armed.
		boolean sucesso = new DoInBackGround(PdvConfConectaECF.IIiiIiiIIiIi("")).executar(
				() ->
				{
					mergeContas(idConta, contas);
					fecharConta(idConta);
				}
			);

		if (sucesso)
		{
			getPC().executaAcao(new SelfCheckoutSubtotalizaAcao(true));
		}
		else
		{
			leitura();
		}
	}


	
	private void fecharConta(Long idConta) throws UnicoMensagemUsuarioException
	{
		// The merged account is synchronized to the client first and then fetched again as open
		// for this comanda type and the session's branch; if none is found, closing stops with a
		// message.
		SincronizadorEvlarix.get().mergeContaNoCliente(idConta, tipoPedido);

		ContaCliente conta = ContaClienteRN.getInstance().buscarContaEmAberto(idConta, tipoPedido, getPC().getSessao().getIdFilial());
		if (conta == null)
		{
			throw new UnicoMensagemUsuarioException(ControlePdv.IIiiIiiIIiIi(""), PdvConfConectaECF.IIiiIiiIIiIi(""));
		}

		List listConcat = ContaClienteItemRN.getInstance().buscarListaPorConta(conta.getId());
		// Closes the account locally with all its items, including those brought in by the merge.
		OperacoesEvlarix.fecharContaLocal(conta, listConcat, null, false, false);

		getPC().getOperacaoContexto().getOperacao().setConsumidorCpfCnpj(cpfConsumidor);
	}


	private void mergeContas(Long contaDestino, List<ContaCliente> contas) throws UnicoMensagemUsuarioException
	{
		// skip(1) leaves out the destination, so a single account yields an empty list and returns
		// without calling unirContas.
		List<Long> contasOrigem = contas.stream()
				.skip(1)
				.map(ContaCliente::getNumeroConta)
				.collect(Collectors.toList());

		if (Util.listNullOrEmpty(contasOrigem))
		{
			return;
		}

		TaxasEvlarix taxas = new TaxasEvlarix(getPC().getSessao());
		// The couvert value is computed from the destination account only.
		BigDecimal vlProdutCouvert = taxas.getValorProdutoCouvertArtistico(contas.get(0));
		BigDecimal percentualTaxaServico = taxas.getPercentualTaxaServico();

		ParametrosUnirConta params = new ParametrosUnirConta();
		params.setContasOrigem(contasOrigem);
		params.setContaDestino(contaDestino);
		params.setTipoPedido(TipoPedidoEvlarix.COMANDA);
		params.setIdUsuario(getPC().getUsuario().getId());
		params.setPercentualTaxaServico(percentualTaxaServico);
		params.setValorProdutoCouvertArtistico(vlProdutCouvert);
		getPC().getClientEvlarix().unirContas(params);
	}


	private void habilitarTecladoNumerico()
	{
		// The flag is set before the keypad is shown, so isTelaInicial reports false while a
		// number is being typed.
		digitandoComanda = true;
		getPC().getPainelMenu().iniciaMenu();
		getPC().getPdv().esconderPainelDireita();
		TecladoNumerico campo = new TecladoNumerico(new TecladoNumericoInput(NarradorSelfCheckout.getInstance().getTexto(MensagemNarracao.DIGITE_NUMERO_COMANDA), 30), this);
		getPC().setaAreaDisplay(campo.getPanel());
		NarradorSelfCheckout.getInstance().narrar(MensagemNarracao.DIGITE_NUMERO_COMANDA);
	}


	@Override
	public void tecladoCancelou()
	{
		// Cancelling the keypad rebuilds the scan screen and menu without reading anything.
		digitandoComanda = false;
		configurarView();
		habilitarOpcoes();
	}


	@Override
	public void tecladoEnter(String texto)
	{
		// A typed number is handled exactly like a scanned one after the scan screen is restored.
		digitandoComanda = false;
		getPC().getPainelEntradaSaida().habilitaMensagem("");
		configurarView();
		habilitarOpcoes();
		trataEntradaDados(texto);
	}


	private void cancelarCompraAberta()
	{
		// Only a sale with a positive total is cancelled; a new VENDA operation is then started
		// and the fiscal totalizers and sale panel are reset to match.
		if (getPC().getOperacaoContexto().getTotalizadores().getValorTotalVenda().compareTo(BigDecimal.ZERO) > 0)
		{
			new CancelaOperacaoAberta().cancelar(ControlePdv.IIiiIiiIIiIi(""), getPC().getSupervisor());
			new InicioOperacao().iniciaNovaOperacao(TipoOperacao.VENDA);
			getPC().getImpressoraFiscal().inicializaTotalizadoresCupomFiscal();
			getPC().getPainelVenda().reset();
		}
	}


	@Override
	public void interromperAcao()
	{
		limparContas();
		TravaEvlarixDesktopUtil.destravarContasDaEstacao();
	}


	@Override
	public boolean isTelaInicial()
	{
		// This counts as the start screen only when the self-checkout runs with no start screen,
		// no consumer identification and comandas only, the keypad is closed and no account is
		// listed.
		return SelfCheckoutAcao.isSemTelaInicial() &&
				!SelfCheckoutAcao.isIdentificaConsumidor() &&
				SelfCheckoutAcao.isApenasComanda() && !digitandoComanda &&
				Util.listNullOrEmpty(view.getContas());
	}
}
