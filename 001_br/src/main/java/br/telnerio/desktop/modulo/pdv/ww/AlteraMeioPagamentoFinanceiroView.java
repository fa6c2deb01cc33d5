/*
 * Configures the AbstractViewFinanceiro form for a VendaNfce financial entry that has no items,
 * consignment or fiscal parameters. The issue date and the amount to split come from the Operacao
 * given to setOperacao. The payment form holds a single finalizer combo, and the financial
 * document type is derived from the finalizer chosen there. When that combo loses focus with a new
 * finalizer, the base class regenerates the installments. gerarParcelas builds them through
 * VendaNfceDocumentoFinanceiroRN, using the payment condition and entity set through the setters.
 * setOperacao must be called before dates or totals are read, because those getters dereference
 * the operation directly.
 */
package br.telnerio.desktop.modulo.pdv.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Consignacao;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.Operacao;
import br.telnerio.commons.domain.pojo.ParametrosNotaFiscalInterface;
import br.telnerio.commons.domain.pojo.VendaNfce;
import br.telnerio.commons.domain.pojo.VendaNfceDocumentoFinanceiro;
import br.telnerio.commons.domain.pojo.enuns.TipoIntegracaoFinanceiro;
import br.telnerio.commons.domain.pojo.notafiscal.ItemTributavelInterface;
import br.telnerio.commons.domain.pojo.pafecf.Finalizador;
import br.telnerio.commons.modulo.documentoauxiliarfaturamento.regranegocio.VendaNfceDocumentoFinanceiroRN;
import br.telnerio.commons.modulo.pdv.regranegocio.FinalizadorRN;
import br.telnerio.desktop.UnicoAutoCompletionComboBox;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.modulo.ferramentas.ww.GerenciadorTarefas;
import br.telnerio.desktop.modulo.notafiscal.ww.AbstractViewFinanceiro;
import br.telnerio.desktop.sped.patches.RecalculoObservacaoDocumentoFiscalCreditoEstimulo;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.Collections;
import java.util.List;

/**
 * Raw types are needed because getClasseDocumentoFinanceiro returns a raw Class.
 */
@SuppressWarnings({ "rawtypes" })
class AlteraMeioPagamentoFinanceiroView extends AbstractViewFinanceiro<VendaNfceDocumentoFinanceiro, VendaNfce> {
	private Operacao operacao;
	private Long idCondicaoPagamento;
	private Long idEntidade;
	// Package-private and created lazily by getComboFinalizador, so it is null until that getter
	// is first called.
	UnicoAutoCompletionComboBox comboFinalizador;
	
	public AlteraMeioPagamentoFinanceiroView() {
		super(null);
		setClasseGenerica(VendaNfce.class);
	}

	public void setOperacao(Operacao operacao) {
		this.operacao = operacao;
	}

	@Override
	protected boolean utilizarNovosMeiosPagamentos() {
		return true;
	}

	@Override
	protected Consignacao getConsignacao() {
		return null;
	}

	@Override
	protected List<? extends ItemTributavelInterface> getItens() {
		// No items are given to the base class; the total comes from calcularValorTotalFinanceiro
		// instead.
		return Collections.emptyList();
	}

	@Override
	protected BigDecimal getValorVendor() {
		return BigDecimal.ZERO;
	}

	@Override
	protected boolean isSaida() {
		return true;
	}

	@Override
	protected void verificaSeHabilitaBotaoGravar(boolean habilitado) {}

	@Override
	protected Long getIdCondicaoPagamento() {
		return idCondicaoPagamento;
	}

	public void setIdCondicaoPagamento(Long idCondicaoPagamento) {
		this.idCondicaoPagamento = idCondicaoPagamento;
	}

	@Override
	protected Long getIdEntidade() {
		return idEntidade;
	}

	public void setIdEntidade(Long idEntidade) {
		this.idEntidade = idEntidade;
	}

	@Override
	protected LocalDate getDataPedido() {
		return null;
	}

	@Override
	protected LocalDate getDataEmissao() {
		// Throws NullPointerException if setOperacao has not been called.
		return operacao.getData();
	}

	@Override
	protected int getDiaFaturamentoContrato() {
		return 0;
	}

	@Override
	protected LocalDate getDataVencimentoContrato() {
		return null;
	}

	@Override
	protected ParametrosNotaFiscalInterface getParametrosNotaFiscal() {
		return null;
	}

	@Override
	protected void gerarObservacaoDocumento() throws UnicoMensagemUsuarioException {}

	@Override
	protected Boolean isTipoDocumentoFinanceiroImportado() {
		return false;
	}

	@Override
	protected boolean isHabilitarCamposImportacaoDevolucao() {
		return true;
	}

	@Override
	protected void setObrigatorioCondicaoPagamento(boolean obrigatorio) {}

	@Override
	protected boolean isAbaFinanceiroHabilitada() {
		return true;
	}

	@Override
	protected TipoIntegracaoFinanceiro getIntegracaoCFOP() {
		// The financial integration is always treated as receivable.
		return TipoIntegracaoFinanceiro.RECEBER;
	}

	@Override
	protected void atualizarFocoNoUltimoComponente() {}

	@Override
	protected Class getClasseDocumentoFinanceiro() {
		return VendaNfceDocumentoFinanceiro.class;
	}

	@Override
	protected List<VendaNfceDocumentoFinanceiro> gerarParcelas(Long idCondicaoPagamento, BigDecimal valorTotalFaturamento, boolean considerarDataEmissaoInicioPagamento, Long idEntidade, Long idTipoDocumento, LocalDate dataPedido, LocalDate dataEmissao, int diaFaturamentoContrato, LocalDate dataVencimentoContrato, Filial filial)
			throws UnicoMensagemUsuarioException {
		// Delegates with the base class's arguments unchanged and passes null for the extra
		// trailing parameter.
		return VendaNfceDocumentoFinanceiroRN.getInstance().gerarParcelas(idCondicaoPagamento, valorTotalFaturamento, considerarDataEmissaoInicioPagamento, idEntidade, idTipoDocumento, dataPedido,
				dataEmissao, diaFaturamentoContrato, dataVencimentoContrato, filial, null);
	}

	@Override
	protected BigDecimal calcularValorTotalFinanceiro(List<? extends ItemTributavelInterface> itens, Filial filial, BigDecimal s) {
		// Ignores the items, branch and third argument and returns the operation's net value, so
		// the amount to split depends only on the operation.
		return operacao.getValorLiquido();
	}

	@Override
	protected boolean utilizarMeioPagamentoDeposito() {
		return false;
	}

	@Override
	protected UnicoForm getFormFormaPagamento() {
		// formFormaPagamento is inherited and built once; the finalizer combo is its only field.
		if(formFormaPagamento == null) {
			formFormaPagamento = new UnicoForm();
			formFormaPagamento.addFormComponente(GerenciadorTarefas.IIiiIiiiiIIii(""), RecalculoObservacaoDocumentoFiscalCreditoEstimulo.IIiiIiiiiIIii(""), getComboFinalizador(), 40, true);
		}
		return formFormaPagamento;
	}

	@Override
	protected void atualizarTipoDocumentoFinanceiro() {
		
	}

	@Override
	public Long getIdTipoDocumentoFinanceiro() {
		// Returns null when no finalizer is chosen (null or 0) or when the id no longer resolves.
		// Otherwise it returns the finalizer's getTipoDocumentoRetaguarda as a Long; for example,
		// a finalizer whose value is 7 yields 7L.
		Long idTipoDocumento = null;
		Long idFinalizador = getComboFinalizador().getValorLong();
		if (!Util.longNullOuZero(idFinalizador)) {
			Finalizador finalizador = FinalizadorRN.getInstance().buscarPorId(idFinalizador);
			if (finalizador != null) {
				idTipoDocumento = Long.valueOf(finalizador.getTipoDocumentoRetaguarda());
			}
		}
		return idTipoDocumento;
	}

	@Override
	public UnicoAutoCompletionComboBox getComboTipoDocumentoFinalizador() {
		// The base class receives the finalizer combo here, so both roles share one component and
		// one selection.
		return getComboFinalizador();
	}

	@Override
	protected UnicoForm getFormCamposFinanceiro() {
		if (formCamposFinanceiro == null) {
			formCamposFinanceiro = new UnicoForm();
			formCamposFinanceiro.addFormComponente(GerenciadorTarefas.IIiiIiiiiIIii(""), RecalculoObservacaoDocumentoFiscalCreditoEstimulo.IIiiIiiiiIIii(""), getTxtTotalDocumento(), 15, false, false);
			formCamposFinanceiro.addFormComponente(GerenciadorTarefas.IIiiIiiiiIIii(""), RecalculoObservacaoDocumentoFiscalCreditoEstimulo.IIiiIiiiiIIii(""), getTxtValorAVista(), 15, false, false);
			formCamposFinanceiro.addFormComponente(GerenciadorTarefas.IIiiIiiiiIIii(""), RecalculoObservacaoDocumentoFiscalCreditoEstimulo.IIiiIiiiiIIii(""), getTxtValorAPrazo(), 15, false, true);
		}
		return formCamposFinanceiro;
	}

	public UnicoAutoCompletionComboBox getComboFinalizador() {
		if (comboFinalizador == null) {
			comboFinalizador = new UnicoAutoCompletionComboBox(GerenciadorTarefas.IIiiIiiiiIIii(""), null);
			// Options are supplied by this callback rather than filled at construction.
			comboFinalizador.setCarregarComboboxListener(() -> FinalizadorRN.getInstance().getComboVendaNfce());
			comboFinalizador.setValor((long) 4);
			comboFinalizador.setValorDefault((long) 4);
			
			// Regenerates the financial documents when the selected finalizer changes
			comboFinalizador.getEditor().getEditorComponent().addFocusListener(new FocusAdapter() {
				// Holds the value seen when the editor gained focus; it is kept per listener and
				// stays null until the first focus gain.
				Long ultimoId = null;
				
				@Override
				public void focusGained(FocusEvent e) {
					ultimoId = comboFinalizador.getValorLong();
				}
				
				@Override
				public void focusLost(FocusEvent e) {
					// Regenerates only when a non-zero finalizer differs from the one seen at
					// focus gain. For example, 4 then 4 does nothing, 4 then 7 proceeds, and
					// clearing to null or 0 never regenerates.
					final boolean atualizarDocumentos = !Util.longNullOuZero(comboFinalizador.getValorLong()) && !comboFinalizador.getValorLong().equals(ultimoId);
					if (atualizarDocumentos) {
						// It also skips while the document-type combo is loading and requires
						// alterouDadosFinanceiro to return true. Failures are shown to the user,
						// not thrown.
						if (!getComboTipoDocumento().isCarregandoDados() && alterouDadosFinanceiro()) {
							try {
								atualizarDocumentosFinanceiro();
							} catch (UnicoMensagemUsuarioException e1) {
								UnicoTratamentoExcecao.tratarErro(e1);
							}
						}
					}
				}
			});
		}
		return comboFinalizador;
	}

	@Override
	protected int getModoTransacao() {
		return 1;
	}

	@Override
	protected boolean isTranscaoEditavel() {
		return true;
	}

	public BigDecimal getValorCheque() {
		// Exposes the inherited cheque amount field so code outside the class hierarchy can read
		// it.
		return getTxtCheque().getValor();
	}

}
