/*
 * Records a discount or surcharge entry against a list of financial documents inside one database
 * transaction. The constructor's super call runs getTitulo, which stores the event type, the
 * financial type and the cost-center origin in static fields before any instance field is set. The
 * lazy getters and gravarObjeto read those static fields later, so each new dialog overwrites the
 * values that any other open one sees. Every input widget is built lazily on its first get, so the
 * content panel and the read accessors share the same instances. gravarObjeto checks the value and
 * the date, checks the discount limit for receivable discounts, then passes the save to
 * FinanceiroDadoRN.
 */
package br.telnerio.desktop.modulo.financeiro.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.sql.ConnectionSql;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.FinanceiroDado;
import br.telnerio.commons.domain.pojo.HierarquiaPlanoContas;
import br.telnerio.commons.domain.pojo.enuns.TipoEventoFinanceiro;
import br.telnerio.commons.domain.pojo.financeiro.CentroCusto;
import br.telnerio.commons.domain.pojo.financeiro.CentroCustoRateio;
import br.telnerio.commons.domain.pojo.financeiro.ColunaValorFinanceiroLancamento;
import br.telnerio.commons.domain.pojo.financeiro.TipoFinanceiro;
import br.telnerio.commons.modulo.financeiro.centrocusto.enuns.OrigemRateioCentroCusto;
import br.telnerio.commons.modulo.financeiro.centrocusto.regranegocio.CentroCustoRN;
import br.telnerio.commons.modulo.financeiro.regranegocio.FinanceiroDadoRN;
import br.telnerio.commons.modulo.financeiro.regranegocio.FinanceiroLancamentoRN;
import br.telnerio.commons.modulo.financeiro.regranegocio.HierarquiaPlanoContasRN;
import br.telnerio.desktop.UnicoComboBox;
import br.telnerio.desktop.UnicoDateField;
import br.telnerio.desktop.UnicoDialog;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoNumberField;
import br.telnerio.desktop.UnicoTextField;
import br.telnerio.desktop.modulo.estoque.patches.ActionApagarMovimentoEstoqueComGrade;
import br.telnerio.desktop.modulo.financeiro.centrocusto.ww.PainelPlanoContasCentroCustoRateio;
import br.telnerio.desktop.modulo.vendas.regranegocio.Desconto;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.List;

import javax.swing.JPanel;

import evdemex.view.pdvconf.estacionamento.EstacionamentoPdvConfForm;

public class JanelaDescontoAcrescimoFinanceiro extends UnicoDialog {

	private UnicoDateField editData;
	UnicoNumberField editValor;
	private UnicoTextField editObservacao;
	private UnicoComboBox cmbTipoDesconto;
	private PainelPlanoContasCentroCustoRateio panelPlanoContasDescontoAcrescimo;
	private final List<FinanceiroDado> listaDocumentos;
	/**
	 * Highest discount percentage already authorised in this dialog; it starts at zero, and later
	 * checks ask for authorisation again only when the percentage rises above it.
	 */
	private BigDecimal percentualDescontoLiberado = BigDecimal.ZERO;
	/**
	 * Static so it can be written from the constructor's super call through getTitulo, since
	 * instance fields cannot be assigned before super returns.
	 */
	private static OrigemRateioCentroCusto origemRateioCentroCusto;
	private static TipoFinanceiro tipoFinanceiro;
	private static TipoEventoFinanceiro tipoLancamento;
	
	public JanelaDescontoAcrescimoFinanceiro(TipoFinanceiro paramTipoFinanceiro, TipoEventoFinanceiro paramTipoEventoFinanceiro, List<FinanceiroDado> paramListaDocumentos) {
		// getTitulo must run inside the super call: it fills the static fields that
		// getPanelPlanoContasDescontoAcrescimo, getPropriedadePlanoContasPadrao and gravarObjeto
		// read later.
		super(getTitulo(paramTipoEventoFinanceiro, paramTipoFinanceiro));
		// The Swing constant makes the window's close button do nothing.
		setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
		listaDocumentos = paramListaDocumentos;
	}

	private static String getTitulo(TipoEventoFinanceiro paramTipoEventoFinanceiro, TipoFinanceiro paramTipoFinanceiro) {
		// ACRESCIMO selects the surcharge origin; any other event type selects the discount
		// origin.
		origemRateioCentroCusto = TipoEventoFinanceiro.ACRESCIMO.equals(paramTipoEventoFinanceiro) 
				? OrigemRateioCentroCusto.FINANCEIRO_LANCAMENTO_ACRESCIMO
				: OrigemRateioCentroCusto.FINANCEIRO_LANCAMENTO_DESCONTO;
		tipoFinanceiro = paramTipoFinanceiro;
		tipoLancamento = paramTipoEventoFinanceiro;
		return paramTipoEventoFinanceiro.getDescricao();
	}
	
	@Override
	protected JPanel criarContentPanel() {
		UnicoForm panelFiltros = new UnicoForm();
		// The first form holds four fields in this order: date, value, discount-type combo and
		// observation.
		panelFiltros.addFormComponente(ActionApagarMovimentoEstoqueComGrade.IIiiIiiiiIIii(""), EstacionamentoPdvConfForm.IIiiIiiiiIIii(""), getEditData(), 20, false, false);
		panelFiltros.addFormComponente(ActionApagarMovimentoEstoqueComGrade.IIiiIiiiiIIii(""), EstacionamentoPdvConfForm.IIiiIiiiiIIii(""), getEditValor(), 20, false, false);
		panelFiltros.addFormComponente(ActionApagarMovimentoEstoqueComGrade.IIiiIiiiiIIii(""), "", getCmbTipoDesconto(), 16, false, true);
		panelFiltros.addFormComponente(EstacionamentoPdvConfForm.IIiiIiiiiIIii(""), ActionApagarMovimentoEstoqueComGrade.IIiiIiiiiIIii(""), getEditObservacao(), 50, false, true);
		
		UnicoFormPanel panelBase = new UnicoFormPanel();
		panelBase.add(EstacionamentoPdvConfForm.IIiiIiiiiIIii(""), panelFiltros, true);
		// The chart-of-accounts and cost-center panel goes below the form; calling its getter here
		// creates it.
		panelBase.add(ActionApagarMovimentoEstoqueComGrade.IIiiIiiiiIIii(""), getPanelPlanoContasDescontoAcrescimo(), true);

		return panelBase;
	}
	
	/*
	 * Data;
	 */	
	public UnicoDateField getEditData() {
		if (editData==null) {
			editData = new UnicoDateField(EstacionamentoPdvConfForm.IIiiIiiiiIIii(""));
			// Defaults to the current date from DataHoraFactory.
			editData.setValor(DataHoraFactory.getData());
		}
		return editData;
	}
	
	/*
	 * Observação;
	 */	
	public UnicoTextField getEditObservacao() {
		if (editObservacao==null) {
			editObservacao = new UnicoTextField(255, ActionApagarMovimentoEstoqueComGrade.IIiiIiiiiIIii(""));
		}
		return editObservacao;
	}
	
	/*
	 * Valor;
	 */	
	public UnicoNumberField getEditValor() {
		if (editValor==null) {
			editValor = new UnicoNumberField("", EstacionamentoPdvConfForm.IIiiIiiiiIIii(""));
			// Starts at zero, so gravarObjeto rejects the dialog until a value is typed.
			editValor.setValor(BigDecimal.ZERO);
			editValor.addFocusListener(new FocusAdapter() {
				// Value held when the field gained focus; it is compared on focus loss to decide
				// whether the apportionment panel needs the new value.
				private BigDecimal valorAnterior = null;

				@Override
				public void focusGained(FocusEvent e) {
					super.focusGained(e);
					valorAnterior = editValor.getValor();
				}
				
				@Override
				public void focusLost(FocusEvent e) {
					super.focusLost(e);
					// Only a changed value becomes the panel's base value: going from 100 to 120
					// updates it, while retyping 100 does not.
					if (valorAnterior.compareTo(editValor.getValor()) != 0) 
						getPanelPlanoContasDescontoAcrescimo().setValorBase(editValor.getValor());
				}
			});
		}
		return editValor;
	}

	/*
	 * Centro Custo;
	 */	
	public PainelPlanoContasCentroCustoRateio getPanelPlanoContasDescontoAcrescimo() {
		if (panelPlanoContasDescontoAcrescimo == null) {
			// The account hierarchy id is read per filial from a property whose key depends on the
			// event and financial types; the cost center id comes from the fixed key 446.
			HierarquiaPlanoContas h = HierarquiaPlanoContasRN.getInstance().buscarPorId(PropriedadeRN.getInstance()
					.getPropriedadeLong(Contexto.getInstance().getFilial(), getPropriedadePlanoContasPadrao()));
			CentroCusto c = CentroCustoRN.getInstance().buscarPorId(PropriedadeRN.getInstance()
					.getPropriedadeLong(Contexto.getInstance().getFilial(), 446));
			
			// The anonymous subclass makes the panel repack this dialog whenever it asks to
			// resize.
			panelPlanoContasDescontoAcrescimo = new PainelPlanoContasCentroCustoRateio(
					h, c, origemRateioCentroCusto) {
						@Override
						public void redimensionarJanela() {
							JanelaDescontoAcrescimoFinanceiro.this.pack();
						}
			};
		}
		return panelPlanoContasDescontoAcrescimo;
	}

	private int getPropriedadePlanoContasPadrao() {
		// Picks the property key from the two static fields: RECEBER gives 440 for DESCONTO and
		// 474 otherwise, and any other financial type gives 469 for DESCONTO and 475 otherwise.
		boolean isDesconto = TipoEventoFinanceiro.DESCONTO.equals(tipoLancamento);
		
		if (TipoFinanceiro.RECEBER.equals(tipoFinanceiro)) {
			if (isDesconto) {
				return 440;
			} else {
				return 474;
			}
		} else {
			if (isDesconto) {
				return 469;
			} else {
				return 475;
			}
		}
		
	}

	public LocalDate getDataLancamento() {
		return getEditData().getLocalDate();
	}

	public BigDecimal getValor() {
		return getEditValor().getValor();
	}
	
	public String getObservacao() {
		return getEditObservacao().getValorString();
	}
	
	public Long getIdPlanoContas() {
		// Id currently selected in the panel's chart-of-accounts combo.
		return getPanelPlanoContasDescontoAcrescimo().getComboPlanoContas().getValor();
	}
	
	public List<CentroCustoRateio> getRateiosCentroCusto() throws UnicoMensagemUsuarioException {
		return getPanelPlanoContasDescontoAcrescimo().getPainelRateio().getRateios();
	}
	
	@Override
	public void gravarObjeto() throws UnicoMensagemUsuarioException {
		// Value and date are checked before the transaction opens, so a rejection writes nothing.
		if (Util.bigDecimalNullOrZero(getValor()))
			throw new UnicoMensagemUsuarioException(ActionApagarMovimentoEstoqueComGrade.IIiiIiiiiIIii(""), EstacionamentoPdvConfForm.IIiiIiiiiIIii(""));
		
		if (getDataLancamento()==null)
			throw new UnicoMensagemUsuarioException(ActionApagarMovimentoEstoqueComGrade.IIiiIiiiiIIii(""), EstacionamentoPdvConfForm.IIiiIiiiiIIii(""));
		
		// Only a discount on receivables goes through the user's discount limit; validaDesconto
		// can throw before any write.
		if (tipoFinanceiro.equals(TipoFinanceiro.RECEBER) && tipoLancamento.equals(TipoEventoFinanceiro.DESCONTO))
			validaDesconto(editValor.getValor());
		
		try {
			ConnectionSql.inicioTransacao();
			
			// Apportionments are sent only when the panel's cost center is active, otherwise null;
			// the discount type goes as the combo's selected index.
			FinanceiroDadoRN.getInstance().gravarLancamentoAcrescimoDesconto(
					Contexto.getInstance().getSessao(), 
					tipoFinanceiro,
					listaDocumentos,
					tipoLancamento, 
					getDataLancamento(), 
					getValor(), 
					getObservacao(), 
					getIdPlanoContas(),
					getPanelPlanoContasDescontoAcrescimo().isCentroCustoAtivo()
							? getRateiosCentroCusto()
							: null,
					getCmbTipoDesconto().getSelectedIndex()
				);

			ConnectionSql.commit();
		} catch (UnicoMensagemUsuarioException e) {
			// The user-facing exception is rethrown after the rollback, so the caller still
			// receives its message.
			ConnectionSql.rollback();
			throw e;
		}
	}

	/*
	 * Solicita liberação quando o desconto total ultrapassa o percentual permitido ao usuário
	 * e ainda não foi liberado nesta janela.
	 */
	private void validaDesconto(BigDecimal editValor) throws UnicoMensagemUsuarioException {
		// The parameter holds the typed value and shadows the field of the same name.
		BigDecimal percentualDescontoRecebimento = Contexto.getInstance().getSessao().getUsuario().getPercentualDescontoRecebimento();
		// Ids of every document in the list, used to fetch the discount already posted to them.
		Long[] lIds = listaDocumentos.stream().map(FinanceiroDado::getId).toArray(Long[]::new);
		BigDecimal valorDescontoAtual = FinanceiroLancamentoRN.getInstance().buscarValorPorDocumentoEColunaValor(
				ColunaValorFinanceiroLancamento.VALOR_DESCONTO, lIds);
		BigDecimal valorDescontoTotal = valorDescontoAtual.add(editValor);
		// Relates the posted discount plus the new one to the sum of the documents' values.
		BigDecimal percentualAtual = Util.percentual(valorDescontoTotal, getValorDocumentos());
		
		// Example: with a user limit of 5 and a current percentage of 7, this check fails; if 0
		// was released so far, authorisation is requested and 7 is stored, so a later call at 6
		// passes without asking while 8 asks again.
		if (percentualDescontoRecebimento.compareTo(percentualAtual)>=0)
			return;
		else if (percentualAtual.compareTo(percentualDescontoLiberado)>0) {
			Desconto.getInstance().getDescontoPermitidoBaixaFinanceiroMultiplosDocumentos(
					Contexto.getInstance().getSessao(), Contexto.getInstance().getUsuario(), percentualAtual,
					valorDescontoTotal, valorDescontoAtual);

			// Reached only if the authorisation call returns without throwing.
			percentualDescontoLiberado = percentualAtual;
		}
	}
	
	private BigDecimal getValorDocumentos() {
		// Adds up each document's value; an empty list gives zero.
		BigDecimal total = BigDecimal.ZERO;
		for (FinanceiroDado f : listaDocumentos)
			total = total.add(f.getValor());
		return total;
	}

	/*
	 * cmbTipoDesconto
	 */	
	public UnicoComboBox getCmbTipoDesconto() {
		if (cmbTipoDesconto==null) {
			cmbTipoDesconto = new UnicoComboBox(ActionApagarMovimentoEstoqueComGrade.IIiiIiiiiIIii(""));
			// The combo gets exactly two items, so its selected index, which gravarObjeto saves,
			// refers to one of these.
			cmbTipoDesconto.addItem(EstacionamentoPdvConfForm.IIiiIiiiiIIii(""));
			cmbTipoDesconto.addItem(ActionApagarMovimentoEstoqueComGrade.IIiiIiiiiIIii(""));
		}
		return cmbTipoDesconto;
	}
}
