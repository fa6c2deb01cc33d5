/*
 * Lets the customer pick a Destaxa payment type for a fixed amount and, for instalment types, an
 * instalment count, then starts DestaxaPagamentoAcao with the resulting DestaxaTransacao. The flow
 * moves through the stages held in leitura: MENU (credit, debit or PIX, filtered by formaPagamento
 * and configuration flags), SUBMENU (variants of the chosen type) and PARCELA (instalment count).
 * The shared menus list always holds the options of the stage on screen, so trataRequisicaoFuncao
 * indexes it by the 1-based option position. A stage with a single option skips the display and
 * advances by itself. An empty first menu shows a message and finishes, and ESC also finishes.
 */
package Sistema.Control;

import Sistema.Control.Selfcheckout.Gourmet.CombinacaoAplicada;
import Sistema.RN.Operacao.IdentificaConsumidor;
import Sistema.Tef.Destaxa.DestaxaClient;
import Sistema.Tef.Destaxa.DestaxaTransacao;
import Sistema.Tef.Destaxa.TipoTransacaoDestaxa;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.enuns.TipoFormaPagamentoTef;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.awt.event.KeyEvent;

public class DestaxaMenuPagamentoAcao extends TefColetaAcao {
	/**
	 * Options currently offered, in display order. Option n is menus.get(n - 1), and
	 * montarSubMenuPagamento replaces the contents.
	 */
	private List<TipoTransacaoDestaxa> menus = new ArrayList<>();
	private static final int MENU = 1;
	private static final int SUBMENU = 2;
	private static final int PARCELA = 3;

	private final DestaxaClient client;
	/**
	 * A value of -1 lets the configuration flags decide which types appear. A value of 3 forces
	 * credit, 2 forces debit, and 5 or 6 force PIX, regardless of configuration.
	 */
	private final int formaPagamento;
	private final BigDecimal valor;
	private int leitura;

	private TipoTransacaoDestaxa tipoTransacao;
	/**
	 * Stays 0 unless the PARCELA stage runs, and is passed to the transaction and parameters as
	 * is.
	 */
	private int parcelas;

	public DestaxaMenuPagamentoAcao(final DestaxaClient client, final int formaPagamento,
			final BigDecimal valor) {
		super();
		this.client = client;
		this.formaPagamento = formaPagamento;
		this.valor = valor;
	}

	@Override
	public void executa() {
		getPC().getLog().escreve(CombinacaoAplicada.IIiiIiiIIiIi(""), this.getClass().getSimpleName());
		getPC().getPainelMenu().iniciaMenu();
		getPC().getPainelMenu().habilitaESC(IdentificaConsumidor.IIiiIiiIIiIi(""));
		getPC().getPainelEntradaSaida().habilitaMensagem(CombinacaoAplicada.IIiiIiiIIiIi(""));
		montarMenuPagamento();
	}

	private void montarMenuPagamento() {
		leitura = MENU;
		// The flag check only combines with -1. A forced value adds its type without consulting
		// configuration, so formaPagamento 5 yields only PIX and goes straight to the submenu.
		if ((isHabilitado(IdentificaConsumidor.IIiiIiiIIiIi("")) && formaPagamento == -1)
				|| (formaPagamento == 3)) {
			menus.add(TipoTransacaoDestaxa.CREDITO_VISTA);
		}
		if ((isHabilitado(CombinacaoAplicada.IIiiIiiIIiIi("")) && formaPagamento == -1)
				|| (formaPagamento == 2)) {
			menus.add(TipoTransacaoDestaxa.DEBITO_VISTA);
		}
		if ((isHabilitado(IdentificaConsumidor.IIiiIiiIIiIi("")) && formaPagamento == -1)
				|| (formaPagamento == 5) || formaPagamento == 6) {
			menus.add(TipoTransacaoDestaxa.PIX);
		}

		// An empty list happens, for example, with formaPagamento 4, which matches none of the
		// conditions above.
		if (menus.isEmpty()) {
			getPC().exibeMensagem(CombinacaoAplicada.IIiiIiiIIiIi(""), IdentificaConsumidor.IIiiIiiIIiIi(""));
			getPC().executaAcao(new FinalizaAcao());
		} else if (menus.size() == 1) {// Se só houver uma opção, já entra em uma submenu
			montarSubMenuPagamento(menus.get(0));
		} else {
			// Options are numbered from 1 in list order, matching the posicao - 1 lookup in
			// trataRequisicaoFuncao.
			int i = 1;
			for (final TipoTransacaoDestaxa tipoTransacao : menus) {
				getPC().getPainelMenu().habilitaOpcao(i++, tipoTransacao.getFormaPagamento().getDescricao());
			}
		}
	}

	private void montarSubMenuPagamento(final TipoTransacaoDestaxa tipoTransacao) {
		// The chosen base type stays at index 0 so option 1 is always the plain type, and enabled
		// variants follow it. PIX gets no variants, so its list stays at size 1.
		menus.clear();
		menus.add(tipoTransacao);
		leitura = SUBMENU;
		if (tipoTransacao.getFormaPagamento() == TipoFormaPagamentoTef.DEBITO) {
			if (isHabilitado(CombinacaoAplicada.IIiiIiiIIiIi(""))) {
				menus.add(TipoTransacaoDestaxa.DEBITO_PRE_DATADO);
			}
			if (isHabilitado(IdentificaConsumidor.IIiiIiiIIiIi(""))) {
				menus.add(TipoTransacaoDestaxa.DEBITO_PARCELADO);
			}
		}
		if (tipoTransacao.getFormaPagamento() == TipoFormaPagamentoTef.CREDITO) {
			if (isHabilitado(CombinacaoAplicada.IIiiIiiIIiIi(""))) {
				menus.add(TipoTransacaoDestaxa.CREDITO_PARCELADO_ADM);
			}
			if (isHabilitado(IdentificaConsumidor.IIiiIiiIIiIi(""))) {
				menus.add(TipoTransacaoDestaxa.CREDITO_PARCELADO_LOJA);
			}
		}
		if (menus.size() == 1) {// Se só houver uma opção, já entra em confirmacao
			// leitura is already SUBMENU, so this simulated choice of option 1 selects the base
			// type and starts the transaction without showing a menu.
			trataRequisicaoFuncao(1);
		} else {
			getPC().getPainelMenu().iniciaMenu();
			getPC().getPainelMenu().habilitaESC(CombinacaoAplicada.IIiiIiiIIiIi(""));
			int i = 1;
			for (final TipoTransacaoDestaxa tipoTransacao2 : menus) {
				getPC().getPainelMenu().habilitaOpcao(i++, tipoTransacao2.getDescricao());
			}
		}
	}

	private boolean isHabilitado(final String menu) {
		return getPC().getConfiguracao().isHabilitado(menu);
	}

	private void lerParcelas() {
		leitura = PARCELA;
		getPC().getPainelMenu().iniciaMenu();
		getPC().getPainelMenu().habilitaESC(IdentificaConsumidor.IIiiIiiIIiIi(""));
		lerNumero(tipoTransacao.getDescricao() + CombinacaoAplicada.IIiiIiiIIiIi(""), 2, 0);
	}

	// Leitura das parcelas
	@Override
	public void trataEntradaDados(final String text) {
		// Input is only handled in the PARCELA stage, and text arriving at other stages is
		// ignored.
		if (this.leitura == PARCELA) {
			this.parcelas = Util.string2int(text);
			// A count of 1 or less, such as "1" or "0", shows a message and reopens the prompt. A
			// count of 3 starts the transaction with parcelas 3.
			if (this.parcelas > 1) {
				iniciarTransacao();
			}else {
				getPC().exibeMensagem(IdentificaConsumidor.IIiiIiiIIiIi(""), CombinacaoAplicada.IIiiIiiIIiIi(""));
				lerParcelas();
			}
		}
	}

	@Override
	public void trataRequisicaoFuncao(final int posicao) {
		if (leitura == MENU) {
			// Precondition: posicao lies between 1 and menus.size() for the menu currently shown.
			montarSubMenuPagamento(menus.get(posicao - 1));
		} else if (leitura == SUBMENU) {
			this.tipoTransacao = menus.get(posicao - 1);
			// The three instalment variants need a count before starting, while every other type
			// starts immediately with parcelas still 0.
			if (this.tipoTransacao == TipoTransacaoDestaxa.CREDITO_PARCELADO_ADM
					|| this.tipoTransacao == TipoTransacaoDestaxa.CREDITO_PARCELADO_LOJA
					|| this.tipoTransacao == TipoTransacaoDestaxa.DEBITO_PARCELADO) {
				lerParcelas();
			} else {
				iniciarTransacao();
			}
		}
	}

	private void iniciarTransacao() {
		final DestaxaTransacao transacao = new DestaxaTransacao();
		transacao.setTipo(tipoTransacao);
		transacao.setValor(valor);
		transacao.setParcelas(parcelas);
		// getParametros reads tipoTransacao and parcelas, so both must be set before this point.
		transacao.setMapParametros(getParametros());
		getPC().executaAcao(new DestaxaPagamentoAcao(this.client, transacao));
	}

	@Override
	public void trataRequisicaoControle(final int tecla) throws UnicoMensagemUsuarioException {
		if (tecla == KeyEvent.VK_ESCAPE) {
			painelEntrada.setVisibleTeclado(false);
			painelEntrada.setVisibleImagem(true);
			getPC().executaAcao(new FinalizaAcao());
		}
	}

	private Map<String, String> getParametros() {
		final Map<String, String> mapParametros = new HashMap<>(20);

		// This local shadows the int field and holds the payment form of the chosen type, not the
		// value passed to the constructor.
		TipoFormaPagamentoTef formaPagamento = tipoTransacao.getFormaPagamento();
		boolean isAVista = tipoTransacao == TipoTransacaoDestaxa.CREDITO_VISTA
				|| tipoTransacao == TipoTransacaoDestaxa.DEBITO_VISTA;
		boolean isAParcelado = tipoTransacao == TipoTransacaoDestaxa.CREDITO_PARCELADO_ADM
				|| tipoTransacao == TipoTransacaoDestaxa.CREDITO_PARCELADO_LOJA
				|| tipoTransacao == TipoTransacaoDestaxa.DEBITO_PARCELADO;

		// The amount is always present, and each later entry is added only when its condition
		// holds. For CREDITO_PARCELADO_LOJA with 3 instalments, the map gets the amount, the
		// instalment entry, the credit entry, the count "3" and the store-instalment entry. The
		// cash, pre-dated, debit and administrator entries are left out.
		mapParametros.put(IdentificaConsumidor.IIiiIiiIIiIi(""), valor.toString());
		addProp(mapParametros, CombinacaoAplicada.IIiiIiiIIiIi(""), IdentificaConsumidor.IIiiIiiIIiIi(""), isAVista);
		addProp(mapParametros, CombinacaoAplicada.IIiiIiiIIiIi(""), IdentificaConsumidor.IIiiIiiIIiIi(""), isAParcelado);
		addProp(mapParametros, CombinacaoAplicada.IIiiIiiIIiIi(""), IdentificaConsumidor.IIiiIiiIIiIi(""),
				tipoTransacao == TipoTransacaoDestaxa.DEBITO_PRE_DATADO);
		addProp(mapParametros, CombinacaoAplicada.IIiiIiiIIiIi(""), IdentificaConsumidor.IIiiIiiIIiIi(""),
				(formaPagamento == TipoFormaPagamentoTef.CREDITO));
		addProp(mapParametros, CombinacaoAplicada.IIiiIiiIIiIi(""), IdentificaConsumidor.IIiiIiiIIiIi(""),
				(formaPagamento == TipoFormaPagamentoTef.DEBITO));
		// The instalment count is written only when it exceeds 1, so cash and PIX transactions,
		// with parcelas 0, never carry it.
		addProp(mapParametros, CombinacaoAplicada.IIiiIiiIIiIi(""), Integer.toString(parcelas), (parcelas > 1));
		addProp(mapParametros, IdentificaConsumidor.IIiiIiiIIiIi(""), CombinacaoAplicada.IIiiIiiIIiIi(""),
				(tipoTransacao == TipoTransacaoDestaxa.CREDITO_PARCELADO_ADM));
		addProp(mapParametros, IdentificaConsumidor.IIiiIiiIIiIi(""), CombinacaoAplicada.IIiiIiiIIiIi(""),
				(tipoTransacao == TipoTransacaoDestaxa.CREDITO_PARCELADO_LOJA));
		return mapParametros;
	}

	/**
	 * Puts the entry only when keyEnable is true. A disabled condition leaves the map unchanged
	 * rather than storing a false value, so an absent key is how "off" is expressed.
	 */
	private void addProp(final Map<String, String> mapProp, final String key, final String valueKeyProp,
			final boolean keyEnable) {
		if (keyEnable) {
			mapProp.put(key, valueKeyProp);
		}
	}
}
