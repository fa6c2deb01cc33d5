/*
 * Fills in the financial tab hooks of AbstractViewFinanceiro for a pedido, reading client, payment
 * condition, emission date, tax parameters and items from the owning faturamento view. Parcel
 * generation and the financial total are delegated to PedidoDocumentoFinanceiroRN, and the total
 * is computed only when the integration type is not NENHUM. Many hooks return fixed values because
 * a pedido has no consignação, contract dates or vendor amount. populaParcelas reloads the saved
 * documents and cheque fields of a stored document into the tab.
 */
package br.telnerio.desktop.modulo.documentoauxiliarfaturamento.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.domain.pojo.AbstractFaturamento;
import br.telnerio.commons.domain.pojo.AbstractFaturamentoItem;
import br.telnerio.commons.domain.pojo.Consignacao;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.ParametrosNotaFiscalInterface;
import br.telnerio.commons.domain.pojo.Pedido;
import br.telnerio.commons.domain.pojo.PedidoDocumentoFinanceiro;
import br.telnerio.commons.domain.pojo.enuns.TipoIntegracaoFinanceiro;
import br.telnerio.commons.domain.pojo.notafiscal.ItemTributavelInterface;
import br.telnerio.commons.modulo.documentoauxiliarfaturamento.regranegocio.PedidoDocumentoFinanceiroRN;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.modulo.cockpit.core.api.widget.controle.Controle;
import br.telnerio.desktop.modulo.notafiscal.ww.AbstractViewFinanceiro;
import br.telnerio.desktop.modulo.produto.patches.ActionExcluirProdutosSemMovimentacao;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.List;
import java.util.stream.Collectors;

public class PedidoViewFinanceiro extends AbstractViewFinanceiro<PedidoDocumentoFinanceiro, Pedido> {

    /**
     * This is the same view passed to super, and every data hook below reads from it.
     */
    private AbstractFaturamentoView faturamentoView;

    public PedidoViewFinanceiro(AbstractFaturamentoView faturamentoView) {
        super(faturamentoView);
        this.faturamentoView = faturamentoView;
    }

    /**
     * A pedido has no consignação here, so this is always null.
     */
    protected Consignacao getConsignacao() {
        return null;
    }

    /**
     * For example, three items where one has brinde 1 give two items when taxes are not
     * calculated. The raw List cast lets the filtered result match the declared type.
     */
    protected List<? extends ItemTributavelInterface> getItens() {
        // sem cálculo de impostos, os itens de brinde ficam fora do financeiro
        return (getFaturamentoView().isCalcularImpostos()) ? getFaturamentoView().getItens() :
                (List) getFaturamentoView().getItens().stream().filter(item -> ((AbstractFaturamentoItem) item).getBrinde() == 0).collect(Collectors.toList());
    }

    protected boolean isSaida() {
        return Boolean.TRUE;
    }

    /**
     * Left empty, so loading or importing never changes the save button from this tab.
     */
    protected void verificaSeHabilitaBotaoGravar(boolean isImportacao) {
    }

    protected Long getIdCondicaoPagamento() {
        return getFaturamentoView().getComboCondPagto().getValorLong();
    }

    protected Long getIdEntidade() {
        return getFaturamentoView().getTxtCliente().getValor();
    }

    /**
     * Has no pedido date. The value is always null.
     */
    protected LocalDate getDataPedido() {
        return null;
    }

    protected LocalDate getDataEmissao() {
        return getFaturamentoView().getEditDataEmissao().getLocalDate();
    }

    /**
     * There is no contract, so the billing day is 0 and the contract due date below is null.
     */
    protected int getDiaFaturamentoContrato() {
        return 0;
    }

    protected LocalDate getDataVencimentoContrato() {
        return null;
    }

    protected ParametrosNotaFiscalInterface getParametrosNotaFiscal() {
        return getFaturamentoView().getParametrosNotaFiscal();
    }

    /**
     * This tab generates no document observation.
     */
    protected void gerarObservacaoDocumento() throws UnicoMensagemUsuarioException {
    }

    protected Boolean isTipoDocumentoFinanceiroImportado() {
        return Boolean.FALSE;
    }

    protected boolean isHabilitarCamposImportacaoDevolucao() {
        return Boolean.TRUE;
    }

    protected void setObrigatorioCondicaoPagamento(boolean isObrigatorio) {
        getFaturamentoView().getComboCondPagto().setObrigatorio(isObrigatorio);
    }

    protected boolean isAbaFinanceiroHabilitada() {
        return Boolean.TRUE;
    }

    /**
     * NENHUM can only come from the tax parameters when taxes are calculated. A null view, taxes
     * off, or missing parameters or integration all give RECEBER.
     */
    protected TipoIntegracaoFinanceiro getIntegracaoCFOP() {
        if (getFaturamentoView() == null || !getFaturamentoView().isCalcularImpostos()) {
            return TipoIntegracaoFinanceiro.RECEBER;
        } else {
            ParametrosNotaFiscalInterface parametrosNotaFiscal = getParametrosNotaFiscal();
            if (parametrosNotaFiscal != null && parametrosNotaFiscal.getIntegracao() != null) {
                return parametrosNotaFiscal.getIntegracao();
            }
        }
        return TipoIntegracaoFinanceiro.RECEBER;
    }

    protected void atualizarFocoNoUltimoComponente() {
    }

    @Override
    protected Class getClasseDocumentoFinanceiro() {
        return PedidoDocumentoFinanceiro.class;
    }

    protected List<PedidoDocumentoFinanceiro> gerarParcelas(Long idTipoDocumento, BigDecimal valor, boolean isCalculoDiferenca, Long idCondicaoPagamento, Long idEntidade, LocalDate dataEmissao, LocalDate localDate, int diaFaturamentoContrato, LocalDate dataVencimentoContrato, Filial filial) throws UnicoMensagemUsuarioException {

        // The arguments pass straight through, plus the ICMS ST value read from the view as an
        // extra last argument.
        return PedidoDocumentoFinanceiroRN.getInstance()
                .gerarParcelas(idTipoDocumento,
                        valor,
                        isCalculoDiferenca,
                        idCondicaoPagamento,
                        idEntidade,
                        dataEmissao,
                        localDate,
                        diaFaturamentoContrato,
                        dataVencimentoContrato,
                        filial, getFaturamentoView().getEditValorIcmsSt().getValor());

    }

    @Override
    protected BigDecimal getValorVendor() {
        // The vendor amount is always zero for a pedido.
        return BigDecimal.ZERO;
    }

    protected BigDecimal calcularValorTotalFinanceiro(List<? extends ItemTributavelInterface> itens, Filial filial, BigDecimal outrasDespesas) {
        // For example, with taxes calculated and parameters set to NENHUM, the total is zero. With
        // taxes off, the integration is RECEBER, so the total is always computed.
        if (!getIntegracaoCFOP().equals(TipoIntegracaoFinanceiro.NENHUM)) {
            return PedidoDocumentoFinanceiroRN.getInstance()
                    .calcularValorTotalFinanceiro(itens, filial, outrasDespesas);
        }
        return BigDecimal.ZERO;
    }

    @Override
    protected boolean utilizarNovosMeiosPagamentos() {
        return Boolean.TRUE;
    }

    @Override
    protected UnicoForm getFormFormaPagamento() {
        // The form is built lazily on the first call and the inherited field is reused after that.
        // It holds only the document type combo, with width 40.
        if (formFormaPagamento == null) {
            formFormaPagamento = new UnicoForm();
            formFormaPagamento.addFormComponente(ActionExcluirProdutosSemMovimentacao.IIiiIiiiiIIii(""), Controle.IIiiIiiiiIIii(""), this.getComboTipoDocumento(), 40, true);
        }
        return formFormaPagamento;
    }

    @Override
    protected UnicoForm getFormCamposFinanceiro() {
        // Built once on first use with the total, à vista and a prazo fields, each 15 wide. Only
        // the last one gets a true flag.
        if (formCamposFinanceiro == null) {
            formCamposFinanceiro = new UnicoForm();
            formCamposFinanceiro.addFormComponente(ActionExcluirProdutosSemMovimentacao.IIiiIiiiiIIii(""), Controle.IIiiIiiiiIIii(""), this.getTxtTotalDocumento(), 15, false);
            formCamposFinanceiro.addFormComponente(ActionExcluirProdutosSemMovimentacao.IIiiIiiiiIIii(""), Controle.IIiiIiiiiIIii(""), this.getTxtValorAVista(), 15, false);
            formCamposFinanceiro.addFormComponente(ActionExcluirProdutosSemMovimentacao.IIiiIiiiiIIii(""), Controle.IIiiIiiiiIIii(""), this.getTxtValorAPrazo(), 15, true);
        }
        return formCamposFinanceiro;
    }

    public void populaParcelas(AbstractFaturamento objeto) {
        // A null document leaves the tab unchanged.
        if (objeto == null) {
            return;
        }

        // The saved parcels are fetched by the document id, together with its financial document
        // type and its a prazo and à vista values.
        populaModeloParcelas(objeto.getIdTipoDocumentoFinanceiro(),
                PedidoDocumentoFinanceiroRN.getInstance().buscarListaPorIdPedido(objeto.getId()),
                objeto.getAPrazo(), objeto.getAVista());
        // The payment condition of the loaded document is recorded as the last one used.
        setUltimoIdCondicaoPagamento(objeto.getIdcondicaopagamento());

        // The cheque fields are copied one to one from the stored document.
        getTxtContaCheque().setText(objeto.getNumeroContaCorrenteBancoCheque());
        getTxtAgenciaCheque().setText(objeto.getAgenciaBancoCheque());
        getTxtCpfCheque().setText(objeto.getCpfCnpjEmitenteCheque());
        getTxtDataCheque().setValor(objeto.getVencimentoCheque());
        getComboBanco().setValor(objeto.getIdBancoCheque());
        getTxtEmitenteCheque().setText(objeto.getNomeEmitenteCheque());
        getTxtNumeroCheque().setText(objeto.getNumeroCheque());
    }

    /**
     * Returns the view kept by this class, which is the one passed to the constructor.
     */
    public AbstractFaturamentoView getFaturamentoView() {
        return faturamentoView;
    }
}
