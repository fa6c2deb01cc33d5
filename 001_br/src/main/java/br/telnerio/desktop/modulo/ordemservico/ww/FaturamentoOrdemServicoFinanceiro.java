/*
 * Adapts the shared financial payment panel to service-order billing. The base
 * AbstractViewFinanceiro draws its fields inside the billing window's field panel and calls the
 * hooks overridden here for items, totals, dates and flags. Items and the payment condition are
 * read live from JanelaDadosFaturamentoOrdemServico, and installments come from
 * OrdemServicoDocumentoFinanceiroRN. The remaining hooks return fixed values for an editable
 * outgoing receivable with no order date, contract or consignment.
 * getOrdemServicoDadosFinanceiroFaturamento gathers the panel's current entries into one transfer
 * object.
 */
package br.telnerio.desktop.modulo.ordemservico.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.domain.pojo.Consignacao;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.OrdemServico;
import br.telnerio.commons.domain.pojo.OrdemServicoDadosFinanceiroFaturamento;
import br.telnerio.commons.domain.pojo.OrdemServicoDocumentoFinanceiro;
import br.telnerio.commons.domain.pojo.ParametrosNotaFiscalInterface;
import br.telnerio.commons.domain.pojo.enuns.TipoIntegracaoFinanceiro;
import br.telnerio.commons.domain.pojo.notafiscal.ItemTributavelInterface;
import br.telnerio.commons.modulo.ordemservico.regranegocio.OrdemServicoDocumentoFinanceiroRN;
import br.telnerio.desktop.modulo.notafiscal.ww.AbstractViewFinanceiro;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.List;

public class FaturamentoOrdemServicoFinanceiro extends AbstractViewFinanceiro<OrdemServicoDocumentoFinanceiro, OrdemServico> {


	/**
	 * Kept so items and the condition combo can be read on demand; it must be non-null, because
	 * its field panel is read in the constructor.
	 */
	private final JanelaDadosFaturamentoOrdemServico janelaDadosFaturamentoOrdemServico;

	public FaturamentoOrdemServicoFinanceiro(JanelaDadosFaturamentoOrdemServico janelaDadosFaturamentoOrdemServico) {

		super(janelaDadosFaturamentoOrdemServico.getPanelCampos());
		this.janelaDadosFaturamentoOrdemServico = janelaDadosFaturamentoOrdemServico;

	}

	@Override
	protected Class getClasseDocumentoFinanceiro() {

		return OrdemServicoDocumentoFinanceiro.class;

	}

	@Override
	protected List<OrdemServicoDocumentoFinanceiro> gerarParcelas(Long idCondicaoPagamento, BigDecimal valor, boolean comValorDeEntrada, Long idEntidade, Long idTipoDocumento, LocalDate dataEntrada, LocalDate dataPedido, int diaFaturamento, LocalDate dataVencimento, Filial filial) throws UnicoMensagemUsuarioException {

		// Delegates to the shared business-rule singleton and passes every argument through
		// unchanged.
		return OrdemServicoDocumentoFinanceiroRN.getInstance().gerarParcelas(idCondicaoPagamento, valor, comValorDeEntrada, idEntidade, idTipoDocumento, dataEntrada, dataPedido, diaFaturamento, dataVencimento, filial);

	}

	@Override
	protected List<? extends ItemTributavelInterface> getItens() {

		// Reads the window's list on each call, so items changed after construction are seen.
		return this.janelaDadosFaturamentoOrdemServico.getItens();

	}

	@Override
	protected BigDecimal calcularValorTotalFinanceiro(List<? extends ItemTributavelInterface> itensTributaveisInput, Filial filialInput, BigDecimal descontoInput) {

		// Ignores all three parameters and sums getTotal over the window's items, starting from
		// zero. For totals of 10.00 and 5.50 the result is 15.50, and an empty list gives 0. A
		// null item total makes add throw NullPointerException.
		return this.janelaDadosFaturamentoOrdemServico.getItens().stream().reduce(BigDecimal.ZERO, (result, item) -> result.add(item.getTotal()), BigDecimal::add);

	}

	/**
	 * From here on, fixed answers set the panel's behaviour: new payment methods on, transaction
	 * mode 0, not an imported document type, editable, and a vendor value of zero.
	 */
	@Override
	protected boolean utilizarNovosMeiosPagamentos() {

		return true;

	}

	@Override
	protected int getModoTransacao() {

		return 0;

	}

	@Override
	protected Boolean isTipoDocumentoFinanceiroImportado() {

		return false;

	}

	@Override
	protected boolean isTranscaoEditavel() {

		return true;

	}

	@Override
	protected BigDecimal getValorVendor() {

		return BigDecimal.ZERO;

	}

	@Override
	protected Long getIdCondicaoPagamento() {

		// Read from the window's combo on each call rather than cached, so the current selection
		// is used.
		return this.janelaDadosFaturamentoOrdemServico.getComboCondPagamento().getValorLong();

	}

	@Override
	protected LocalDate getDataEmissao() {

		// The emission date is the current date from DataHoraFactory, taken at call time.
		return DataHoraFactory.getData();

	}

	/**
	 * Service-order billing supplies no order date, contract billing day (0), consignment, note
	 * parameters, contract due date or entity id, so these hooks return null or 0.
	 */
	@Override
	protected LocalDate getDataPedido() {

		return null;

	}

	@Override
	protected int getDiaFaturamentoContrato() {

		return 0;

	}

	@Override
	protected Consignacao getConsignacao() {
		return null;
	}

	/**
	 * Marked as outgoing, which matches the RECEBER integration type returned further down.
	 */
	@Override
	protected boolean isSaida() {

		return true;

	}

	@Override
	protected ParametrosNotaFiscalInterface getParametrosNotaFiscal() {

		return null;

	}

	/**
	 * This override and the other empty ones below do nothing, so document notes, save-button
	 * toggling, required-condition switching and last-component focus have no effect in this
	 * panel.
	 */
	@Override
	protected void gerarObservacaoDocumento() throws UnicoMensagemUsuarioException {

	}

	@Override
	protected void verificaSeHabilitaBotaoGravar(boolean exibindo) {

	}

	@Override
	protected boolean isHabilitarCamposImportacaoDevolucao() {

		return true;

	}

	@Override
	protected LocalDate getDataVencimentoContrato() {

		return null;

	}

	@Override
	protected void setObrigatorioCondicaoPagamento(boolean obrigatorio) {

	}

	@Override
	protected boolean isAbaFinanceiroHabilitada() {

		return true;

	}

	@Override
	protected TipoIntegracaoFinanceiro getIntegracaoCFOP() {

		return TipoIntegracaoFinanceiro.RECEBER;

	}

	@Override
	protected void atualizarFocoNoUltimoComponente() {

	}

	@Override
	protected Long getIdEntidade() {

		return null;

	}

	/**
	 * Builds a snapshot of the panel's current entries: condition, cash, digital wallet, deposit,
	 * Pix, cheque details, return, other, POS and term amounts, and the document type. Nothing is
	 * validated or recalculated; each value is stored as its getter returns it.
	 */
	public OrdemServicoDadosFinanceiroFaturamento getOrdemServicoDadosFinanceiroFaturamento() {

		OrdemServicoDadosFinanceiroFaturamento ordemServicoDadosFinanceiroFaturamento = new OrdemServicoDadosFinanceiroFaturamento();
		ordemServicoDadosFinanceiroFaturamento.setIdCondicaoPagamento(getIdCondicaoPagamento());
		ordemServicoDadosFinanceiroFaturamento.setValorAVista(getTxtValorAVista().getValor());
		ordemServicoDadosFinanceiroFaturamento.setValorDinheiro(getTxtDinheiro().getValor());
		ordemServicoDadosFinanceiroFaturamento.setValorCarteiraDigital(getEditCarteiraDigital().getValor());
		ordemServicoDadosFinanceiroFaturamento.setIdAdmCarteiraDigital(getComboCarteiraDigital().getValorLong());
		ordemServicoDadosFinanceiroFaturamento.setValorDeposito(getEditDeposito().getValor());
		ordemServicoDadosFinanceiroFaturamento.setIdContaCorrenteDeposito(getComboContaCorrenteDeposito().getValorLong());
		ordemServicoDadosFinanceiroFaturamento.setValorPix(getEditPix().getValor());
		ordemServicoDadosFinanceiroFaturamento.setCodigoAutorizacaoPix(getEditAutorizacaoPix().getValorString());
		ordemServicoDadosFinanceiroFaturamento.setIdContaCorrentePix(getComboContaCorrentePix().getValorLong());
		ordemServicoDadosFinanceiroFaturamento.setValorCheque(getTxtCheque().getValor());
		ordemServicoDadosFinanceiroFaturamento.setNumeroCheque(getTxtNumeroCheque().getValorString());
		ordemServicoDadosFinanceiroFaturamento.setVencimentoCheque(getTxtDataCheque().getLocalDate());
		ordemServicoDadosFinanceiroFaturamento.setIdBancoCheque(getComboBanco().getValorLong());
		ordemServicoDadosFinanceiroFaturamento.setAgenciaBancoCheque(getTxtAgenciaCheque().getValorString());
		ordemServicoDadosFinanceiroFaturamento.setNumeroContaCorrenteBancoCheque(getTxtContaCheque().getValorString());
		ordemServicoDadosFinanceiroFaturamento.setCpfCnpjEmitenteCheque(getTxtCpfCheque().getValorString());
		ordemServicoDadosFinanceiroFaturamento.setNomeEmitenteCheque(getTxtEmitenteCheque().getValorString());
		ordemServicoDadosFinanceiroFaturamento.setValorDevolucao(getTxtDevolucao().getValor());
		ordemServicoDadosFinanceiroFaturamento.setValorOutros(getTxtOutros().getValor());
		ordemServicoDadosFinanceiroFaturamento.setValorPOSAVista(getTxtValorPOSAVista().getValor());
		ordemServicoDadosFinanceiroFaturamento.setDocumentosPOSAVista(getListaDocumentosPOSAVista());
		ordemServicoDadosFinanceiroFaturamento.setValorAPrazo(getTxtValorAPrazo().getValor());
		ordemServicoDadosFinanceiroFaturamento.setValorPOSAPrazo(getTxtValorPOSAPrazo().getValor());
		ordemServicoDadosFinanceiroFaturamento.setDocumentosPOSAPrazo(getListaDocumentosPOSAPrazo());
		ordemServicoDadosFinanceiroFaturamento.setIdTipoDocumento(getComboTipoDocumento().getValorLong());
		// The installment table's current data source is attached as returned by getFonteDados.
		ordemServicoDadosFinanceiroFaturamento.setDocumentosFinanceiro(getTableFinanceiro().getFonteDados());

		return ordemServicoDadosFinanceiroFaturamento;

	}

	@Override
	public boolean isRemoveBoletoShop() {

		return true;

	}

}
