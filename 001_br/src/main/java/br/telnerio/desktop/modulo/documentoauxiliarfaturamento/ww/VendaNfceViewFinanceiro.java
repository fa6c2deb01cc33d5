/*
 * Fills the hooks of AbstractViewFinanceiro for a VendaNfce document. Customer, payment condition,
 * issue date, note parameters and items are read from the owning faturamento view, while
 * installments, the financial total and saved financial documents come from
 * VendaNfceDocumentoFinanceiroRN. The finalizer combo links payment to the document type: its
 * selected finalizer is resolved through FinalizadorRN to a financial document type id. Leaving
 * the combo after picking a different finalizer regenerates the financial documents. Whether the
 * view calculates taxes decides both the integration type and whether gift items count toward the
 * total.
 */
package br.telnerio.desktop.modulo.documentoauxiliarfaturamento.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.UnicoCarregarComboboxListener;
import br.telnerio.commons.core.sistema.UnicoComboboxControler;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.AbstractFaturamento;
import br.telnerio.commons.domain.pojo.AbstractFaturamentoItem;
import br.telnerio.commons.domain.pojo.Consignacao;
import br.telnerio.commons.domain.pojo.Filial;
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
import br.telnerio.desktop.modulo.notafiscal.ww.AbstractViewFinanceiro;
import br.telnerio.desktop.modulo.tabelaprecos.painelpreco.ParametrosLF;
import br.telnerio.desktop.util.SenhaMagicaDialog;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.List;
import java.util.stream.Collectors;

public class VendaNfceViewFinanceiro extends AbstractViewFinanceiro<VendaNfceDocumentoFinanceiro, VendaNfce> {

    /**
     * Same view that is passed to super, kept with its concrete type so the hooks below can read
     * the customer, payment condition, dates and items from it.
     */
    private AbstractFaturamentoView faturamentoView;

    /**
     * Created lazily by getComboFinalizador; access it through that method, because the field
     * stays null until the first call.
     */
    UnicoAutoCompletionComboBox comboFinalizador;

    public VendaNfceViewFinanceiro(AbstractFaturamentoView faturamentoView) {
        super(faturamentoView);
        this.faturamentoView = faturamentoView;

    }

    @Override
    protected Consignacao getConsignacao() {
        return null;
    }

    @Override
    protected List<? extends ItemTributavelInterface> getItens() {
        // With tax calculation on, the view's items are returned unfiltered. In the other branch
        // each item is cast to AbstractFaturamentoItem, so items must be of that type there.
        if (getFaturamentoView().isCalcularImpostos()) {
            return getFaturamentoView().getItens();
        } else {
            // Without tax calculation, gift items are left out of the financial total
            return (List) getFaturamentoView().getItens().stream().filter(item -> ((AbstractFaturamentoItem)item).getBrinde() == 0).collect(Collectors.toList());
        }
    }

    @Override
    protected boolean isSaida() {
        return true;
    }

    @Override
    protected void verificaSeHabilitaBotaoGravar(boolean parcelasNaoZeradas) {

    }

    @Override
    protected Long getIdCondicaoPagamento() {
        return getFaturamentoView().getComboCondPagto().getValorLong();
    }

    @Override
    protected Long getIdEntidade() {
        return getFaturamentoView().getTxtCliente().getValor();
    }

    @Override
    protected LocalDate getDataPedido() {
        return null;
    }

    @Override
    protected LocalDate getDataEmissao() {
        return getFaturamentoView().getEditDataEmissao().getLocalDate();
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
        return this.getFaturamentoView().getParametrosNotaFiscal();
    }

    @Override
    protected void gerarObservacaoDocumento() throws UnicoMensagemUsuarioException {

    }

    @Override
    protected Boolean isTipoDocumentoFinanceiroImportado() {
        return false;
    }

    @Override
    protected boolean isHabilitarCamposImportacaoDevolucao() {
        return true;
    }

    @Override
    protected void setObrigatorioCondicaoPagamento(boolean obrigatorio) {
        getFaturamentoView().getComboCondPagto().setObrigatorio(obrigatorio);
    }

    @Override
    protected boolean isAbaFinanceiroHabilitada() {
        return true;
    }

    @Override
    protected TipoIntegracaoFinanceiro getIntegracaoCFOP() {
        // The checks run in order. With no view the result is NENHUM. With tax calculation off the
        // result is RECEBER, whatever the parameters say. Otherwise the parameters' integration is
        // used. Example: taxes on and parameters present with a null integration gives NENHUM.
        if (this.getFaturamentoView() != null) {
            if (!this.getFaturamentoView().isCalcularImpostos()) {
                return TipoIntegracaoFinanceiro.RECEBER;
            }

            ParametrosNotaFiscalInterface parametrosNotaFiscal = getParametrosNotaFiscal();
            return (parametrosNotaFiscal == null || parametrosNotaFiscal.getIntegracao() == null) ? TipoIntegracaoFinanceiro.NENHUM : parametrosNotaFiscal.getIntegracao();
        } else {
            return TipoIntegracaoFinanceiro.NENHUM;
        }
    }

    @Override
    protected void atualizarFocoNoUltimoComponente() {

    }

    @Override
    protected Class getClasseDocumentoFinanceiro() {
        return VendaNfceDocumentoFinanceiro.class;
    }

    @Override
    protected List<VendaNfceDocumentoFinanceiro> gerarParcelas(Long idFormaPagamento, BigDecimal bvalorTotalFinanceiro, boolean b, Long idCondicaoPagamento, Long idPessoa, LocalDate dataPedido, LocalDate dataVenda, int parametro, LocalDate dataContrato, Filial filial) throws UnicoMensagemUsuarioException {
        // Forwards every argument unchanged and passes null as the final argument of the
        // rule-layer call.
        return VendaNfceDocumentoFinanceiroRN.getInstance().gerarParcelas(idFormaPagamento, bvalorTotalFinanceiro, b, idCondicaoPagamento, idPessoa, dataPedido, dataVenda, parametro, dataContrato, filial, null);
    }

    @Override
    protected BigDecimal calcularValorTotalFinanceiro(List<? extends ItemTributavelInterface> allItens, Filial filial, BigDecimal valorTotalFinanceiro) {
        // Recomputes getIntegracaoCFOP on each call, so the total follows the view's current tax
        // setting. With integration NENHUM the financial total is zero. Any other integration
        // delegates to the rule layer with the items, branch and incoming total.
        return !getIntegracaoCFOP().equals(TipoIntegracaoFinanceiro.NENHUM) ? VendaNfceDocumentoFinanceiroRN.getInstance().calcularValorTotalFinanceiro(allItens, filial, valorTotalFinanceiro) : BigDecimal.ZERO;
    }

    @Override
    protected boolean utilizarNovosMeiosPagamentos() {
        return true;
    }

    @Override
    protected boolean utilizarMeioPagamentoDeposito() {
        return false;
    }

    @Override
    protected UnicoForm getFormFormaPagamento() {
        // Built once and cached in the inherited field, so the finalizer combo is added to the
        // form only on the first call; later calls return the same form.
        if (formFormaPagamento == null) {
            formFormaPagamento = new UnicoForm();
            formFormaPagamento.addFormComponente(ParametrosLF.IIiiIiiiiIIii(""), SenhaMagicaDialog.IIiiIiiiiIIii(""), getComboFinalizador(), 40, true);
        }
        return formFormaPagamento;
    }

    @Override
    protected void atualizarTipoDocumentoFinanceiro() {

    }

    @Override
    public Long getIdTipoDocumentoFinanceiro() {
        // Returns null when no finalizer is selected (a null or zero id) or when the lookup finds
        // none. Otherwise it converts the finalizer's getTipoDocumentoRetaguarda text to a Long
        // with Util.string2Long.
        Long idFinalizador = getComboFinalizador().getValorLong();
        Long idTipoDocumento = null;

        if (!Util.longNullOuZero(idFinalizador)) {

            Finalizador finalizador = FinalizadorRN.getInstance().buscarPorId(idFinalizador);

            if (finalizador != null) {
                idTipoDocumento = Util.string2Long(finalizador.getTipoDocumentoRetaguarda());
            }
        }
        return idTipoDocumento;
    }

    @Override
    public UnicoAutoCompletionComboBox getComboTipoDocumentoFinalizador() {
        // The finalizer combo also serves as the document type combo the base class asks for, so
        // both names refer to one component.
        return getComboFinalizador();
    }

    @Override
    protected UnicoForm getFormCamposFinanceiro() {

        // Lazily built once. It holds the total, cash and term value fields, in that order; only
        // the last one is added with the true flag.
        if (formCamposFinanceiro == null) {
            formCamposFinanceiro = new UnicoForm();

            formCamposFinanceiro.addFormComponente(ParametrosLF.IIiiIiiiiIIii(""), SenhaMagicaDialog.IIiiIiiiiIIii(""), getTxtTotalDocumento(), 15, false);
            formCamposFinanceiro.addFormComponente(ParametrosLF.IIiiIiiiiIIii(""), SenhaMagicaDialog.IIiiIiiiiIIii(""), getTxtValorAVista(), 15, false);
            formCamposFinanceiro.addFormComponente(ParametrosLF.IIiiIiiiiIIii(""), SenhaMagicaDialog.IIiiIiiiiIIii(""), getTxtValorAPrazo(), 15, true);

        }
        return formCamposFinanceiro;
    }

    /**
     * A null document leaves every field untouched. Otherwise the saved financial documents are
     * fetched by the document's id and loaded into the installment model together with its
     * document type and term and cash values. Then the last payment condition and the cheque
     * fields are restored from the same document.
     */
    public void populaParcelas(AbstractFaturamento nfe) {
        if (nfe == null) {
            return;
        }
        populaModeloParcelas(nfe.getIdTipoDocumentoFinanceiro(), VendaNfceDocumentoFinanceiroRN.getInstance().buscarListaPorIdVendaNfce(nfe.getId()), nfe.getAPrazo(), nfe.getAVista());
        setUltimoIdCondicaoPagamento(nfe.getIdcondicaopagamento());
        getTxtContaCheque().setText(nfe.getNumeroContaCorrenteBancoCheque());
        getTxtAgenciaCheque().setText(nfe.getAgenciaBancoCheque());
        getTxtCpfCheque().setText(nfe.getCpfCnpjEmitenteCheque());

        getTxtDataCheque().setValor(nfe.getVencimentoCheque());
        getComboBanco().setValor(nfe.getIdBancoCheque());

        getTxtEmitenteCheque().setText(nfe.getNomeEmitenteCheque());
        getTxtNumeroCheque().setText(nfe.getNumeroCheque());
    }

    public AbstractFaturamentoView getFaturamentoView() {
        return faturamentoView;
    }

    @Override
    protected BigDecimal getValorVendor() {
        return BigDecimal.ZERO;
    }

    public UnicoAutoCompletionComboBox getComboFinalizador() {
        // The combo's entries are supplied by the load listener below, which returns
        // FinalizadorRN's VendaNfce combo controller.
        if (comboFinalizador == null) {
            comboFinalizador = new UnicoAutoCompletionComboBox(ParametrosLF.IIiiIiiiiIIii(""), null);
            comboFinalizador.setCarregarComboboxListener(new UnicoCarregarComboboxListener() {
                @Override
                public UnicoComboboxControler getCombo() {
                    return FinalizadorRN.getInstance().getComboVendaNfce();
                }
            });
            // Regenerates the financial documents when the selected finalizer changes
            comboFinalizador.getEditor().getEditorComponent().addFocusListener(new FocusAdapter() {
                // The finalizer id captured when the editor gains focus, shared with focusLost in
                // the same listener instance so the two values can be compared.
                Long ultimoId = null;

                @Override
                public void focusGained(FocusEvent evt) {
                    ultimoId = comboFinalizador.getValorLong();
                }

                @Override
                public void focusLost(FocusEvent evt) {
                    // A change needs a non-empty new id that differs from the one captured on
                    // focus. Example: gained with 3 and lost with 5 counts as a change. Lost with
                    // 3, null or 0 does not, so clearing the combo never triggers regeneration.
                    boolean alterouFinalizador = !Util.longNullOuZero(comboFinalizador.getValorLong()) && !comboFinalizador.getValorLong().equals(ultimoId);

                    // Regeneration also requires that the document type combo is not loading data
                    // and that the base class reports changed financial data. A user-message error
                    // is handed to UnicoTratamentoExcecao instead of escaping the focus event.
                    if (alterouFinalizador && !getComboTipoDocumento().isCarregandoDados() && alterouDadosFinanceiro()) {
                        try {
                            atualizarDocumentosFinanceiro();
                        } catch (UnicoMensagemUsuarioException e) {
                            UnicoTratamentoExcecao.tratarErro(e);
                        }
                    }
                }
            });
        }
        return comboFinalizador;
    }

}
