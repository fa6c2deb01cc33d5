/*
 * Runs the point-of-sale screen for a discount on the sale subtotal, where the operator types a
 * percentage, a discount amount or a net value and a discount reason. The three entry fields stay
 * in sync because each field's Enter and focus-lost handlers call atualizaValor, which recomputes
 * the other two from the shared subtotal and raises erro when the net value is out of range. On
 * confirmation the discount is checked against the user's limit and may require a supervisor
 * login. It is then spread over the items, checked against each product's maximum discount
 * percentage and recorded in the totals, the operation and the payment panel. Escape leaves
 * without saving, and both exits hand control back to the action given to the constructor.
 */
package Sistema.Control;

import Sistema.Componentes.ComboBox;
import Sistema.Componentes.Densidade;
import Sistema.Componentes.FormPanel;
import Sistema.Componentes.NumericInput;
import Sistema.Model.UsuarioPdv;
import Sistema.RN.Fechamento.ValidaRegistroUsuario;
import Sistema.RN.LoginUtil;
import Sistema.RN.Mercafacil.CancelaCouponMercafacil;
import Sistema.RN.Operacao.CalculoIncentivoFiscal;
import Sistema.RN.Operacao.OperacaoContexto;
import Sistema.RN.Operacao.TotalizadoresOperacao;
import Sistema.RN.RateioOperacao;
import Sistema.View.JanelaProdutosDescontoMaximo;
import Sistema.View.TipoLinhaPagamento;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Item;
import br.telnerio.commons.domain.pojo.MotivoDesconto;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.enuns.TipoLiberacaoSupervisorPdv;
import br.telnerio.commons.domain.pojo.enuns.TipoRegistroProduto;
import br.telnerio.commons.domain.pojo.enuns.pafecf.TipoOperacao;
import br.telnerio.commons.modulo.pdv.regranegocio.CalculoImpostoOperacao;
import br.telnerio.commons.modulo.pdv.regranegocio.ItemRN;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoRN;
import br.telnerio.commons.modulo.vendas.regranegocio.MotivoDescontoRN;

import java.awt.Dimension;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;

/**
 * Holds the form state between executa, which builds and shows the form, and the key handlers,
 * which later confirm or cancel it.
 */
public class JanelaDescontoSubtotalAcao	extends	AbstractAcao {

	private final PdvControl pdvControl = PdvControl.getPdvControl();

	private final OperacaoContexto operacaoContexto = PdvControl
			.getPdvControl().getOperacaoContexto();

	private final TotalizadoresOperacao totalizadores = operacaoContexto
			.getTotalizadores();

	private final UsuarioPdv usuario;

	private List<MotivoDesconto> motivosDesconto;

	/**
	 * Amount the discount applies to, fixed by inicializa. Every recalculation in atualizaValor
	 * and the range check in criticaDesconto depend on it.
	 */
	private BigDecimal valorSubtotal;

	/**
	 * percentual, valorDesconto and valorLiquido form one consistent triple that atualizaValor
	 * rewrites after every edit; grava and the limit checks read them.
	 */
	private BigDecimal percentual = BigDecimal.ZERO;

	private BigDecimal valorDesconto = BigDecimal.ZERO;

	private BigDecimal valorLiquido = BigDecimal.ZERO;

	/**
	 * Net value a supervisor last approved. Confirming again with the same net value does not ask
	 * for a new login.
	 */
	private BigDecimal valorLiquidoAutorizado;

	/**
	 * Set by criticaDesconto when the net value is out of range; confirmation is refused while it
	 * is true.
	 */
	private boolean erro;

	/**
	 * Codes that tell atualizaValor which field the user last edited. The field handlers pass
	 * expressions that evaluate to 0, 1 and 2.
	 */
	private static final int DEPOIS_PERCENTUAL = 0;

	private static final int DEPOIS_VALOR_DESCONTO = 1;

	private static final int DEPOIS_VALOR_LIQUIDO = 2;

	private final Acao retorno;

	private FormPanel formPanel;

	private ComboBox cmbMotivoDesconto;

	private NumericInput txtPercentual;

	private NumericInput txtSubtotal;

	private NumericInput txtValorDesconto;

	private NumericInput txtValorLiquido;

	/**
	 * retornoAcao is the action run after confirming or cancelling; pdv is the operator whose
	 * discount limit is checked first.
	 */
	public JanelaDescontoSubtotalAcao(final Acao retornoAcao,
			final UsuarioPdv pdv) {
		super();
		usuario = pdv;
		retorno = retornoAcao;
	}

	/**
	 * Builds the form once and reuses it afterwards. The field getters register their listeners on
	 * first creation, so the same inputs are always the ones in the panel.
	 */
	private FormPanel getFormPanel() {
		if (formPanel == null) {
			formPanel = new FormPanel(ValidaRegistroUsuario.IIiiIiiIIiIi(""), Densidade.BAIXA);
			formPanel.addComponent(getTxtSubtotal(), CancelaCouponMercafacil.IIiiIiiIIiIi(""));
			formPanel.addComponent(getTxtPercentual(), ValidaRegistroUsuario.IIiiIiiIIiIi(""));
			formPanel.addComponent(getTxtValorDesconto(), CancelaCouponMercafacil.IIiiIiiIIiIi(""));
			formPanel.addComponent(getTxtValorLiquido(), ValidaRegistroUsuario.IIiiIiiIIiIi(""));
			// The third argument evaluates to true and is passed only for the reason combo.
			formPanel.addComponent(getCmbMotivoDesconto(), CancelaCouponMercafacil.IIiiIiiIIiIi(""), 3 >> 1 != 0);
		}
		return formPanel;
	}

	private ComboBox getCmbMotivoDesconto() {
		if (cmbMotivoDesconto == null) {
			cmbMotivoDesconto = new ComboBox();
		}
		return cmbMotivoDesconto;
	}

	private NumericInput getTxtPercentual() {
		if (txtPercentual == null) {
			// Enter and focus loss both recompute from the percentage (code 0), so tabbing away
			// has the same effect as pressing Enter.
			txtPercentual = new NumericInput(ValidaRegistroUsuario.IIiiIiiIIiIi(""), 3 >> 2);
			txtPercentual.setPreferredSize(new Dimension(0x7b & 0x7c, txtPercentual.getPreferredSize().height));
			txtPercentual.addActionListener(e -> atualizaValor((3 & 4)));
			tratarTab(txtPercentual, 3 ^ 3);
		}
		return txtPercentual;
	}

	private NumericInput getTxtSubtotal() {
		if (txtSubtotal == null) {
			// Read-only display of the subtotal: it is not editable and not focusable, so focus
			// traversal skips it and no listener recomputes from it.
			txtSubtotal = new NumericInput(CancelaCouponMercafacil.IIiiIiiIIiIi(""), (5 >> 3));
			txtSubtotal.setEditable((3 & 4) != 0);
			txtSubtotal.setHorizontalAlignment(-(-4));
			txtSubtotal.setFocusable((3 ^ 3) != 0);
			txtSubtotal.setPreferredSize(new Dimension(0x7e & 0x79, txtSubtotal.getPreferredSize().height));
		}
		return txtSubtotal;
	}

	private NumericInput getTxtValorDesconto() {
		if (txtValorDesconto == null) {
			// Enter and focus loss both recompute from the discount amount (code 1).
			txtValorDesconto = new NumericInput(ValidaRegistroUsuario.IIiiIiiIIiIi(""), 5 >> 3);
			txtValorDesconto.setPreferredSize(new Dimension(0x78
					& 0x7f, txtValorDesconto.getPreferredSize().height));
			txtValorDesconto.addActionListener(e -> atualizaValor((4 ^ 5)));
			tratarTab(txtValorDesconto, -(-1));
		}
		return txtValorDesconto;
	}

	private NumericInput getTxtValorLiquido() {
		if (txtValorLiquido == null) {
			// Enter and focus loss both recompute from the net value (code 2).
			txtValorLiquido = new NumericInput(CancelaCouponMercafacil.IIiiIiiIIiIi(""), 2 & 5);
			txtValorLiquido.setPreferredSize(new Dimension(0x78
					& 0x7f, txtValorLiquido.getPreferredSize().height));
			txtValorLiquido.addActionListener(e -> atualizaValor((1 ^ 3)));
			tratarTab(txtValorLiquido, (5 >> 1));
		}
		return txtValorLiquido;
	}

	/**
	 * Recomputes when the field loses focus, so a value left behind by tabbing away is not
	 * ignored.
	 */
	private void tratarTab(final NumericInput componente, final int campo) {
		componente.addFocusListener(new FocusAdapter() {
			@Override
			public void focusLost(final FocusEvent event) {
				atualizaValor(campo);
			}
		});
	}

	@Override
	public void executa() {
		pdvControl.getLog().escreve(ValidaRegistroUsuario.IIiiIiiIIiIi(""),
				getClass().getSimpleName());
		pdvControl.getPainelEntradaSaida().habilitaMensagem("");
		pdvControl.getPainelMenu().iniciaMenu();
		pdvControl.getPainelMenu().habilitaESC(CancelaCouponMercafacil.IIiiIiiIIiIi(""));
		pdvControl.getPainelMenu().habilitaOpcao(-(-3), ValidaRegistroUsuario.IIiiIiiIIiIi(""));
		pdvControl.mostraPainelProdutoVendido((3 >> 2) != 0);
		inicializa();
		pdvControl.setaAreaDisplay(getFormPanel());
		getFormPanel().insereFocoNoPrimeiroComponente();
	}

	/**
	 * With the ISS discount disabled, the service total is left out of the base. Example: balance
	 * 150, services 50, tax incentive 10 gives a subtotal of 150 − 50 + 10 = 110; with ISS enabled
	 * it would be 160.
	 */
	private void inicializa() {
		if (pdvControl.isDescontoISSHabilitado()) {
			valorSubtotal = totalizadores.getValorSaldo().add(
					totalizadores.getIncentivoFiscal());
		} else {
			final BigDecimal total = totalizadores
					.getTotal(TipoRegistroProduto.SERVICO);
			final BigDecimal saldoSemServico = totalizadores.getValorSaldo()
					.subtract(total);
			valorSubtotal = saldoSemServico.add(totalizadores
					.getIncentivoFiscal());
		}
		getTxtSubtotal().setText(
				Util.formataNumero(valorSubtotal, CancelaCouponMercafacil.IIiiIiiIIiIi(""), 1 ^ 3));
		// The list is sorted by name and then added to the combo in that order, so combo index n
		// matches motivosDesconto.get(n), which grava relies on.
		motivosDesconto = MotivoDescontoRN.getInstance().buscarLista();
		motivosDesconto.sort((desconto1, desconto2) -> {
            return Util.compararObjetos(desconto1.getNome(), desconto2.getNome());
        });
		for (final MotivoDesconto desconto : motivosDesconto) {
			getCmbMotivoDesconto().addItem(desconto.getNome());
		}
	}

	@Override
	public void trataRequisicaoFuncao(final int i)
			throws UnicoMensagemUsuarioException {
		// Option 3 confirms. Committing all three fields runs their recalculation handlers in a
		// fixed order, so erro reflects the last recalculation before it is tested.
		if (i == -(-3)) {
			getTxtPercentual().commitAndFireActionListener();
			getTxtValorDesconto().commitAndFireActionListener();
			getTxtValorLiquido().commitAndFireActionListener();
			if (!erro) {
				// With no discount reasons registered, grava could not pick one, so the discount
				// is refused here.
				if (motivosDesconto.isEmpty()) {
					pdvControl.exibeMensagem(ValidaRegistroUsuario.IIiiIiiIIiIi(""), CancelaCouponMercafacil.IIiiIiiIIiIi(""));
				} else {
					// The limit check comes before grava. A refused supervisor or a failed
					// validation throws, and the screen then stays open with nothing recorded.
					validaDescontoSupervisor();
					grava();
					pdvControl.restoreAreaDisplay();
					pdvControl.executaAcao(retorno);
					pdvControl.retomaFoco();
				}
			} else {
				pdvControl.exibeMensagem(ValidaRegistroUsuario.IIiiIiiIIiIi(""), CancelaCouponMercafacil.IIiiIiiIIiIi(""));
			}
		}
	}

	@Override
	public void trataRequisicaoControle(final int i) {
		// The matching control key (value 27) leaves without recording anything and returns to the
		// calling action.
		if (i == (0x1f & 0x7b)) {
			pdvControl.restoreAreaDisplay();
			pdvControl.executaAcao(retorno);
			pdvControl.retomaFoco();
		}
	}

	private void grava() throws UnicoMensagemUsuarioException {
		// Validation runs first, so a rejected spread leaves the totals and operation untouched.
		validarRateio();
		totalizadores.setValorDescontosSubtotal(valorDesconto);
		operacaoContexto
				.getOperacao()
				.setMotivoDescontoSubtotal(
						motivosDesconto.get(
								getCmbMotivoDesconto().getSelectedIndex())
								.getCodigo());
		// Records the supervisor currently set on the controller. validaDescontoSupervisor may
		// just have replaced that supervisor.
		operacaoContexto.setUsuarioDescontoSubtotal(pdvControl.getSupervisor());
		// Monitoring receives both values negated, which reports the discount as a negative
		// adjustment.
		pdvControl.getMonitoramento().acrescimoDescontoSubtotal(
				operacaoContexto.getOperacao(), valorDesconto.negate(),
				percentual.negate());
		pdvControl.getPainelPagamento().escreveItem(ValidaRegistroUsuario.IIiiIiiIIiIi(""), valorDesconto,
				(3 >> 2 != 0));
		pdvControl.getPainelPagamento().atualizarValor(
				TipoLinhaPagamento.INCENTIVO_FISCAL,
				totalizadores.getIncentivoFiscal());
		GravaSupervisorControlePdv.gravar(pdvControl.getSupervisor(),
				operacaoContexto.getOperacao().getId(), null,
				TipoLiberacaoSupervisorPdv.DESCONTO_SUBTOTAL);
	}

	/**
	 * Spreads valorDesconto across the operation's items and rejects the discount if any item
	 * would end with a net price at or below zero, or with total discounts at least equal to its
	 * gross price. Receipt operations skip all of these checks.
	 */
	private void validarRateio() throws UnicoMensagemUsuarioException {
		if (operacaoContexto.getOperacao().getTipo() == TipoOperacao.RECEBIMENTO) {
			return;
		}
		final CalculoImpostoOperacao operacao = new CalculoImpostoOperacao(
				pdvControl.getSessao());
		final List itens = ItemRN.getInstance().buscarListaPorIdOperacao(
				operacaoContexto.getOperacao().getId());
		final List itensRateado = new RateioOperacao().getItensRateado(itens,
				((3 & 5) != 0), valorDesconto);
		// The tax incentive and each item's taxes are recomputed on the spread items before their
		// prices are tested.
		new CalculoIncentivoFiscal().calcular(itensRateado);
		for (final Object next : itensRateado) {
			final Item item = (Item) next;
			operacao.calcular(item);
			final BigDecimal descontoTotalItem = item.getDescontoItemMaisPromocao().add(item.getDescontoSubtotal());
			if (item.getPrecoLiquido().compareTo(BigDecimal.ZERO) <= 0) {
				throw new UnicoMensagemUsuarioException(CancelaCouponMercafacil.IIiiIiiIIiIi(""),
						new StringBuilder().insert(5 >> 3, ValidaRegistroUsuario.IIiiIiiIIiIi("")).append(item.getContador())
								.append(CancelaCouponMercafacil.IIiiIiiIIiIi("")).toString());
			}
			if (descontoTotalItem.compareTo(item.getPrecoBruto()) >= 0) {
				throw new UnicoMensagemUsuarioException(ValidaRegistroUsuario.IIiiIiiIIiIi(""),
						new StringBuilder().insert(3 & 4,
								CancelaCouponMercafacil.IIiiIiiIIiIi(""))
								.append(Util.formataNumero(descontoTotalItem, ValidaRegistroUsuario.IIiiIiiIIiIi("")))
								.append(CancelaCouponMercafacil.IIiiIiiIIiIi("")).append(item.getContador())
								.append(ValidaRegistroUsuario.IIiiIiiIIiIi(""))
								.append(Util.formataNumero(item.getPrecoBruto(),
										CancelaCouponMercafacil.IIiiIiiIIiIi("")))
								.append(ValidaRegistroUsuario.IIiiIiiIIiIi("")).toString());
			}
		}
		final List<Map<String, Object>> produtosExcedidos = new ArrayList<>();
		// Second check: only products returned by the maximum-discount query are examined. Each
		// item's effective percentage is the subtotal percentage plus its own item and promotion
		// percentages.
		final Map<String, Produto> produtosPercentualMaximoDesconto = getProdutosPercentualMaximoDesconto(itensRateado);
		final Set<String> set = new HashSet<>(produtosPercentualMaximoDesconto.size());
		BigDecimal maiorDesconto = BigDecimal.ZERO;
		for (final Object next : itensRateado) {
			final Item item = (Item) next;
			final Produto produto = produtosPercentualMaximoDesconto.get(item.getProduto());
			if (produto != null) {
				final BigDecimal percentualAtual = percentual;
				final BigDecimal percentualTotal = percentualAtual.add(getPercentual(item, (arg0 -> arg0.getDescontoItem()), (arg0 -> arg0.getPercentualDescontoItem()))).add(getPercentual(item, (arg0 -> arg0.getDescontoPromocao()), (arg0 -> arg0.getPercentualDescontoPromocao())));
				// each product/percentage combination is checked only once
				if (set.add(new StringBuilder().insert(2 & 5, item.getProduto()).append(percentualTotal).toString())) {
					if (percentualTotal.compareTo(produto.getPercentualMaximoDesconto()) > 0) {
						final Map<String, Object> map = new HashMap<>();
						map.put(CancelaCouponMercafacil.IIiiIiiIIiIi(""), produto.getCodigo());
						map.put(ValidaRegistroUsuario.IIiiIiiIIiIi(""), produto.getDescricao());
						map.put(CancelaCouponMercafacil.IIiiIiiIIiIi(""), produto.getPercentualMaximoDesconto());
						map.put(ValidaRegistroUsuario.IIiiIiiIIiIi(""), percentualTotal);
						produtosExcedidos.add(map);
						if (percentualTotal.compareTo(maiorDesconto) > 0) {
							maiorDesconto = percentualTotal;
						}
					}
				}
			}
		}
		// Exceeded products are listed to the operator. Continuing still needs a supervisor whose
		// limit covers the largest exceeded percentage; refusing either step throws.
		if (!produtosExcedidos.isEmpty()) {
			produtosExcedidos.sort((map1, map2) -> {
                return Util.compararObjetos(map1, map2, new String[] {ValidaRegistroUsuario.IIiiIiiIIiIi("")});
            });
			final JanelaProdutosDescontoMaximo maximo = new JanelaProdutosDescontoMaximo(produtosExcedidos);
			maximo.setVisible(-(-1) != 0);
			if (!maximo.isOk()) {
				throw new UnicoMensagemUsuarioException(CancelaCouponMercafacil.IIiiIiiIIiIi(""), ValidaRegistroUsuario.IIiiIiiIIiIi(""));
			}
			final UsuarioPdv supervisor;
			if ((supervisor = getSupervisor(CancelaCouponMercafacil.IIiiIiiIIiIi(""), maiorDesconto)) == null) {
				throw new UnicoMensagemUsuarioException(ValidaRegistroUsuario.IIiiIiiIIiIi(""), CancelaCouponMercafacil.IIiiIiiIIiIi(""));
			}
		}
	}

	/**
	 * Returns the discount percentage of one kind of item discount. An explicitly stored
	 * percentage is preferred. Otherwise the percentage is derived from the amount, e.g. 5 off a
	 * gross price of 40 gives 5/40 = 0.1250 × 100 = 12.5000. An amount of zero or less gives 0.
	 */
	private BigDecimal getPercentual(final Item item, final Function<Item, BigDecimal> funcaoValor, final Function<Item, BigDecimal> funcaoPercentual) {
        if (funcaoValor.apply(item).compareTo(BigDecimal.ZERO) > 0) {
            final BigDecimal percentualInformado;
            if ((percentualInformado = funcaoPercentual.apply(item)).compareTo(BigDecimal.ZERO) > 0) {
                return percentualInformado;
            }
            return funcaoValor.apply(item).divide(item.getPrecoBruto(), -(-4), RoundingMode.HALF_EVEN).multiply(Util.CEM);
        }
        return BigDecimal.ZERO;
    }

	/**
	 * Recomputes the triple from the field named by campo, writes all three back to the inputs and
	 * re-validates. erro is cleared first, so only the new values decide it. Example: subtotal 200
	 * with 10% typed gives discount 20.00 and net 180.00. Typing net 150 instead gives discount 50
	 * and the matching percentage.
	 */
	final void atualizaValor(final int campo) {
		erro = (2 & 5) != 0;
		switch (campo) {
		case DEPOIS_PERCENTUAL:
			while (0 == 0) {
				percentual = getTxtPercentual().getValor();
				valorDesconto = Util.valorDesconto(valorSubtotal, percentual, 1 ^ 3);
				valorLiquido = valorSubtotal.subtract(valorDesconto);
				break;
			}
			break;
		case DEPOIS_VALOR_DESCONTO:
			// The typed amount is rounded to two decimals (half-even) before the net value and
			// percentage are derived from it.
			valorDesconto = getTxtValorDesconto().getValor().setScale(5 >> 1,
					RoundingMode.HALF_EVEN);
			valorLiquido = valorSubtotal.subtract(valorDesconto);
			percentual = Util.percentual(valorDesconto, valorSubtotal);
			break;
		case DEPOIS_VALOR_LIQUIDO:
			valorLiquido = getTxtValorLiquido().getValor();
			valorDesconto = valorSubtotal.subtract(valorLiquido);
			percentual = Util.percentual(valorDesconto, valorSubtotal);
			break;
		default:
			break;
		}
		getTxtPercentual().setValor(percentual);
		getTxtValorDesconto().setValor(valorDesconto);
		getTxtValorLiquido().setValor(valorLiquido);
		criticaDesconto();
	}

	/**
	 * A net value of zero or less, or one not below the subtotal (i.e. no real discount), is
	 * flagged. Example: subtotal 100 with net 100 or net 0 sets erro.
	 */
	private void criticaDesconto() {
		pdvControl.getPainelInfo().setaMensagem("");
		if (valorLiquido.compareTo(BigDecimal.ZERO) <= 0
				|| valorLiquido.compareTo(valorSubtotal) >= 0) {
			pdvControl.getPainelInfo().setaMensagem(
					ValidaRegistroUsuario.IIiiIiiIIiIi(""));
			erro = (-(-1) != 0);
		}
	}

	/**
	 * descontoDentroLimite returns null when the discount is within the operator's limit,
	 * otherwise a message. In the second case a supervisor is requested unless this exact net
	 * value was already approved. Receipt operations pass true as the third argument.
	 */
	private void validaDescontoSupervisor() throws UnicoMensagemUsuarioException {
		final String s;
		if ((s = usuario.descontoDentroLimite(percentual, valorDesconto, operacaoContexto.getOperacao().getTipo() == TipoOperacao.RECEBIMENTO ? -(-1) != 0 : false)) != null) {
			pdvControl.getPainelInfo().setaMensagem("");
			if (valorLiquidoAutorizado == null || valorLiquidoAutorizado.compareTo(valorLiquido) != 0) {
				pdvControl.getPainelInfo().setaMensagem(s);
				final UsuarioPdv supervisor;
				if ((supervisor = getSupervisor(s, percentual)) != null) {
					valorLiquidoAutorizado = valorLiquido;
					pdvControl.setSupervisor(supervisor);
				} else {
					throw new UnicoMensagemUsuarioException(CancelaCouponMercafacil.IIiiIiiIIiIi(""), ValidaRegistroUsuario.IIiiIiiIIiIi(""));
				}
			}
		}
	}

	/**
	 * Repeats the supervisor login until someone whose own limit covers the discount logs in; that
	 * user is returned. If the login returns null, the prompt is cancelled and null is returned.
	 * Each refusal shows the limit message before asking again.
	 */
	private UsuarioPdv getSupervisor(final String mensagem, final BigDecimal percentualDesconto) {
		UsuarioPdv pdv;
		while ((pdv = LoginUtil.executaLogin(TipoLiberacaoSupervisorPdv.DESCONTO_SUBTOTAL, -(-4), "", mensagem, (5 >> 3))) != null) {
			final String s;
			if ((s = pdv.descontoDentroLimite(percentualDesconto, valorDesconto,
					operacaoContexto
							.getOperacao()
							.getTipo() == TipoOperacao.RECEBIMENTO ? ((((3 & 5) != 0))) : false)) == null) {
				return pdv;
			}
			pdvControl.exibeMensagem(CancelaCouponMercafacil.IIiiIiiIIiIi(""), s);
		}
		return null;
	}

	/**
	 * Looks up products among the items' distinct codes that match the query's greater-than-zero
	 * condition, which the callers use as the maximum-discount rule. Each code is loaded once
	 * through ProdutoRN, keyed by code, so repeated rows do not reload it.
	 */
	private Map<String, Produto> getProdutosPercentualMaximoDesconto(
			final List<Item> list) {
		final Set<String> set = new HashSet<>(list.size());
		list.forEach((arg0 -> set.add(arg0.getProduto())));
		final USelect select = new USelect(ValidaRegistroUsuario.IIiiIiiIIiIi(""));
		select.add(new ColunaSQL(CancelaCouponMercafacil.IIiiIiiIIiIi("")));
		select.add(new Referencia(ValidaRegistroUsuario.IIiiIiiIIiIi("")));
		select.add(new Condicao(CancelaCouponMercafacil.IIiiIiiIIiIi(""), Operador.MAIOR_QUE, 3 & 4));
		select.add(new Condicao(ValidaRegistroUsuario.IIiiIiiIIiIi(""), Operador.CONTIDO_EM, set.toArray(new String[((5 >> 3))])));
		final Sql sql;
		(sql = new Sql(select)).executaQuery();
		final Map<String, Produto> map = new HashMap<>(set.size());
		while (sql.next()) {
			final String string = sql.getString(CancelaCouponMercafacil.IIiiIiiIIiIi(""));
			if (!map.containsKey(string)) {
				map.put(string, ProdutoRN.getInstance().buscarPorCodigo(string));
			}
		}
		sql.close();
		return map;
	}
}
