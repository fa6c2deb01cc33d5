/*
 * Lets the operator pay part of the current sale with the identified customer's loyalty points.
 * setaPdvControl caches the customer, the card configuration and whether points are earned per
 * product. executa opens the menu through montarMenu, which checks eligibility, sets the
 * redeemable limit in valorTotal and starts a numeric read. trataEntradaDados validates the typed
 * value against those limits: on failure it stores a message in erro and redraws the menu; on
 * success it fills the payment buffer and moves to the next finalization action.
 */
package Sistema.Control;

import Sistema.RN.CartaoFidelidadeHelper;
import Sistema.RN.Operacao.ProcessaCfe;
import Sistema.RN.RegistroExtratoFechamentoPdv;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.CartaoFidelidadeConfiguracao;
import br.telnerio.commons.domain.pojo.enuns.TipoGeradorPontuacaoFidelidade;
import br.telnerio.commons.modulo.pdv.regranegocio.ItemRN;

import java.awt.event.KeyEvent;
import java.math.BigDecimal;

import evdemex.pojo.Cliente;

public class AbatimentoPontoAcao implements Acao {

	private PdvControl pdvControl;
	private Cliente cliente;
	private CartaoFidelidadeConfiguracao cartaoConfig;
	/**
	 * When non-empty, montarMenu puts this text before the menu and resumes the read with an error
	 * instead of starting a fresh read.
	 */
	private String erro;
	/**
	 * Set only by montarMenu in the money branch, as the smaller of the points' money value and
	 * the open balance. trataEntradaDados uses it as the upper bound and as the zero-input
	 * default, so montarMenu must run first.
	 */
	private BigDecimal valorTotal;

	/**
	 * Chooses the branch in both montarMenu and trataEntradaDados: false means the input is money,
	 * true means the input is points.
	 */
	private boolean isPontuaPorProduto =  false;

	@Override
	public void setaPdvControl(PdvControl pdvControl) {

		this.pdvControl = pdvControl;
		cliente = pdvControl.getOperacaoContexto().getClienteIdentificado();
		cartaoConfig = cliente.getCartaoFidelidadeConfig();
		// A missing configuration yields false here, and montarMenu then refuses to show the menu.
		isPontuaPorProduto = cartaoConfig != null
				&& TipoGeradorPontuacaoFidelidade.PRODUTO.equals(cartaoConfig.getTipoGeradorPontuacao());
	}

	public void executa() throws UnicoMensagemUsuarioException {

		pdvControl.getLog().escreve(ProcessaCfe.IIiiIiiIIiIi(""), RegistroExtratoFechamentoPdv.IIiiIiiIIiIi(""));

		pdvControl.getPainelMenu().iniciaMenu();
		pdvControl.getPainelMenu().habilitaESC(ProcessaCfe.IIiiIiiIIiIi(""));
		montarMenu();

	}

	public void trataRequisicaoFuncao(int funcao) throws UnicoMensagemUsuarioException {

	}

	public void trataEntradaDados(String valor) throws UnicoMensagemUsuarioException {

		BigDecimal valorPontosConverter = Util.string2BigDecimal(valor);

		// Entrada zerada assume o maximo disponivel
		if (valorPontosConverter.compareTo(BigDecimal.ZERO) == 0)
			valorPontosConverter = isPontuaPorProduto ? cliente.getPontosAcumulados() : valorTotal;

		int pontosUsados;

		if (!isPontuaPorProduto) {

			erro = "";

			// Money below the card's configured minimum is rejected; with a minimum of 10, typing
			// 5 sets the error and redraws.
			if (valorPontosConverter.compareTo(cartaoConfig.getValor()) < 0) {

				erro = RegistroExtratoFechamentoPdv.IIiiIiiIIiIi("") + Util.bigDecimal2String(cartaoConfig.getValor(), ProcessaCfe.IIiiIiiIIiIi("")) + RegistroExtratoFechamentoPdv.IIiiIiiIIiIi("");
				montarMenu();
				return;
			}

			if (valorPontosConverter.compareTo(valorTotal) > 0) {
				erro = ProcessaCfe.IIiiIiiIIiIi("");
				montarMenu();
				return;
			}

			// Caps the amount at the sale's open balance before converting, so the points charged
			// never exceed what is still owed.
			if (valorPontosConverter.compareTo(pdvControl.getOperacaoContexto().getTotalizadores().getValorSaldo()) > 0)
				valorPontosConverter = pdvControl.getOperacaoContexto().getTotalizadores().getValorSaldo();

			// The points cost of the amount must fit in the customer's balance, checked just
			// below.
			pontosUsados = CartaoFidelidadeHelper.reaisParaPontos(valorPontosConverter, cartaoConfig);

			if (new BigDecimal(pontosUsados).compareTo(cliente.getPontosAcumulados()) > 0) {
				erro = RegistroExtratoFechamentoPdv.IIiiIiiIIiIi("");
				montarMenu();
				return;
			}

		} else {

			// In product mode the typed value is a points quantity, compared directly to the
			// accumulated balance.
			if (valorPontosConverter.compareTo(cliente.getPontosAcumulados()) > 0) {

				erro = ProcessaCfe.IIiiIiiIIiIi("");
				montarMenu();
				return;
			}

			// Points needed to redeem the products of this operation; zero or less means nothing
			// in the sale is redeemable.
			BigDecimal pontosResgateVenda = ItemRN.getInstance().buscarPontosResgateVenda(pdvControl.getOperacaoContexto().getOperacao().getId());

			if (pontosResgateVenda.compareTo(BigDecimal.ZERO) <= 0) {

				erro = RegistroExtratoFechamentoPdv.IIiiIiiIIiIi("");
				montarMenu();
				return;
			}
			// All or nothing: with 150 points needed, typing 200 uses exactly 150, while typing
			// 100 uses 0. In the second case the amount becomes zero and the next check rejects it
			// while a balance remains.
			pontosUsados = valorPontosConverter.compareTo(pontosResgateVenda) >= 0 ? pontosResgateVenda.intValue() : 0;

			valorPontosConverter = pontosResgateVenda.compareTo(BigDecimal.valueOf(pontosUsados)) <= 0 ? pdvControl.getOperacaoContexto().getTotalizadores()
					.getValorSaldo() : BigDecimal.ZERO;

			if (valorPontosConverter.compareTo(pdvControl.getOperacaoContexto().getTotalizadores().getValorSaldo()) < 0) {
				erro = ProcessaCfe.IIiiIiiIIiIi("") + pontosResgateVenda + RegistroExtratoFechamentoPdv.IIiiIiiIIiIi("");
				montarMenu();
				return;

			}

		}

		// Consumed points are stored as a negative number.
		pdvControl.getOperacaoContexto().getBufferPagamento().setPontosConsumidosCartaoFidelidade(pontosUsados * -1);
		pdvControl.getOperacaoContexto().getBufferPagamento().setValor(valorPontosConverter);

		pdvControl.executaAcao(FinalizaAcao.getProximaAcaoFinalizacao(pdvControl.getOperacaoContexto()));

	}

	public void trataRequisicaoControle(int controle) throws UnicoMensagemUsuarioException {

		if (controle == KeyEvent.VK_ESCAPE) {

			pdvControl.executaAcao(new FinalizaAcao());
			return;
		}

	}

	private void montarMenu() throws UnicoMensagemUsuarioException {

		if (cliente == null || cartaoConfig == null)
			throw new UnicoMensagemUsuarioException(ProcessaCfe.IIiiIiiIIiIi(""), RegistroExtratoFechamentoPdv.IIiiIiiIIiIi(""));

		String menu;

		if (!isPontuaPorProduto) {

			// The threshold is the configured points count truncated to an int.
			if (cliente.getPontosAcumulados().compareTo(new BigDecimal(cartaoConfig.getPontos().intValue())) < 0)
				throw new UnicoMensagemUsuarioException(ProcessaCfe.IIiiIiiIIiIi(""), RegistroExtratoFechamentoPdv.IIiiIiiIIiIi("") + Util.bigDecimal2String(cliente.getPontosAcumulados(), ProcessaCfe.IIiiIiiIIiIi(""))
						+ RegistroExtratoFechamentoPdv.IIiiIiiIIiIi("")
						+ cartaoConfig.getPontos() + ProcessaCfe.IIiiIiiIIiIi(""));

			// The money ceiling for redemption; if it is below the card's minimum value, the menu
			// is refused.
			BigDecimal saldoRevota = pdvControl.getOperacaoContexto().getTotalizadores().getValorSaldoOuEntrada();

			if (saldoRevota.compareTo(cartaoConfig.getValor()) < 0)
				throw new UnicoMensagemUsuarioException(RegistroExtratoFechamentoPdv.IIiiIiiIIiIi(""), ProcessaCfe.IIiiIiiIIiIi("") + Util.bigDecimal2String(cartaoConfig.getValor(), RegistroExtratoFechamentoPdv.IIiiIiiIIiIi("")));

			BigDecimal valorCartaoFidelidade = CartaoFidelidadeHelper.pontosParaReais(cliente.getPontosAcumulados(), cartaoConfig);

			if (valorCartaoFidelidade.compareTo(saldoRevota) >= 0)
				valorTotal = saldoRevota;
			else
				valorTotal = valorCartaoFidelidade;

			menu = ProcessaCfe.IIiiIiiIIiIi("") + Util.bigDecimal2String(valorCartaoFidelidade, RegistroExtratoFechamentoPdv.IIiiIiiIIiIi("")) + ProcessaCfe.IIiiIiiIIiIi("")
					+ Util.bigDecimal2String(valorTotal, RegistroExtratoFechamentoPdv.IIiiIiiIIiIi(""));

		} else {

			// Product-mode redemption is refused once any payment is already registered for the
			// sale.
			if (pdvControl.getOperacaoContexto().getDetalhePagamentos().size() > 0)

				throw new UnicoMensagemUsuarioException(ProcessaCfe.IIiiIiiIIiIi(""), RegistroExtratoFechamentoPdv.IIiiIiiIIiIi(""));

			if (cliente.getPontosAcumulados().compareTo(BigDecimal.ZERO) < 0)
				throw new UnicoMensagemUsuarioException(ProcessaCfe.IIiiIiiIIiIi(""), RegistroExtratoFechamentoPdv.IIiiIiiIIiIi(""));

			final String valorFormatado = Util.bigDecimal2String(cliente.getPontosAcumulados(), ProcessaCfe.IIiiIiiIIiIi(""));

			menu = RegistroExtratoFechamentoPdv.IIiiIiiIIiIi("") + valorFormatado + ProcessaCfe.IIiiIiiIIiIi("") + valorFormatado + RegistroExtratoFechamentoPdv.IIiiIiiIIiIi("");

		}

		// With no pending error a new numeric read starts; otherwise the read resumes showing the
		// error text.
		if (Util.stringNullOrEmpty(erro))
			pdvControl.getPainelEntradaSaida().leituraNumerica(menu, 12, 2, true, false);
		else {
			menu = erro + menu;
			pdvControl.getPainelEntradaSaida().retomaLeituraComErro(menu, true);

		}

	}

}
