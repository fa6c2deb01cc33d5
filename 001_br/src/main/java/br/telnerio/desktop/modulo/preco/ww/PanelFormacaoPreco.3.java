package br.telnerio.desktop.modulo.preco.ww;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.FormacaoPreco;
import br.telnerio.commons.domain.pojo.FormacaoPrecoProduto;
import br.telnerio.commons.domain.pojo.enuns.TipoEnquadramentoFilial;
import br.telnerio.commons.domain.pojo.enuns.TipoValorCalculoCusto;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscal;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscalItem;
import br.telnerio.commons.domain.regranegocio.NotaFiscalCommonRN;
import br.telnerio.commons.modulo.preco.regranegocio.FormacaoPrecoProdutoRN;
import br.telnerio.commons.modulo.preco.regranegocio.FormacaoPrecoRN;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoRN;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoNumberField;
import br.telnerio.desktop.modulo.pvdav.MainPvDav;
import br.telnerio.desktop.util.agendador.GerenciadorBackup;
import java.math.BigDecimal;
import java.util.Map;
import javax.swing.SwingUtilities;

public class PanelFormacaoPreco extends UnicoFormPanel<FormacaoPreco> {

    final int origemChamada;
    private final Long idProduto;
    private Long idNotaFiscal;
    boolean atualizaPrecoVenda;
    FormacaoPreco formacaoPreco;
    private UnicoNumberField txtCustoUltimaCompraAux;
    private boolean isCustosAdicionais;

    public void atribuiValoresParaCampos() {

        getComboTipoValorCusto().setSelectedItem(formacaoPreco.getTipoValorCalculoCusto());

        if (formacaoPreco.isCustoFichaTecnica()) {
            getComboTipoValorCusto().setEnabled(false);
            getComboTipoValorCusto().setSelectedIndex(0);
            getTxtValorUltimaCompra().setEnabled(false);
        } else {
            getComboTipoValorCusto().setEnabled(true);
            verificaDesabilitaCampos();
        }

        if (!Util.stringNullOrEmpty(formacaoPreco.getProduto().getCodigo())) {
            getTxtNome().setValor(formacaoPreco.getProduto().getCodigo() + GerenciadorBackup.IIiiIiiiiIIii("") + formacaoPreco.getProduto().getNome());
        }

        if (formacaoPreco.getTipoValorCalculoCusto().equals(TipoValorCalculoCusto.PRECO_UlTIMA_COMPRA)) {
            getTxtValorUltimaCompra().setValor(formacaoPreco.getPrecoUltimaCompra());
        } else {
            getTxtValorUltimaCompra().setValor(formacaoPreco.getCustoMedio());
        }

        getTxtCustoAtualProduto().setValor(formacaoPreco.getCustoAtualProduto());

        if (formacaoPreco.getTipoValorCalculoCusto().equals(TipoValorCalculoCusto.PRECO_UlTIMA_COMPRA)) {
            getTxtValorDesconto().setValor(formacaoPreco.getDesconto());
            getTxtValorRebaixa().setValor(formacaoPreco.getRebaixa());
            setObservacaoRebaixa(formacaoPreco.getObservacaoRebaixa());
            setIdMotivoRebaixa(formacaoPreco.getIdMotivoRebaixa());
            getTxtValorFreteOutrasDespesas().setValor(formacaoPreco.getValorFreteOutrasDespesas());
            getTxtValorFreteConhecimento().setValor(formacaoPreco.getValorFreteConhecimento());
            getTxtValorVendor().setValor(formacaoPreco.getValorVendor());
            getTxtPercentualFreteOutrasDespesas().setValor(formacaoPreco.getPercentualFreteOutrasDespesas());

            getTxtValorICMST().setValor(formacaoPreco.getValorIcmsStEntrada());
            getTxtPercentualICMST().setValor(formacaoPreco.getPercentualIcmsStEntrada());

            getTxtValorFcpST().setValor(formacaoPreco.getValorFcpStEntrada());
            getTxtPercentualFcpST().setValor(formacaoPreco.getPercentualFcpStEntrada());

            getTxtPercentualIPI().setValor(formacaoPreco.getPercentualIpi());
            getTxtValorIPI().setValor(formacaoPreco.getValorIpi());
            getTxtBaseIPI().setValor(formacaoPreco.getValorBaseIpi());
            
            if (isCustosAdicionais){
                 getTxtPercentualCustoAdicional().setValor(formacaoPreco.getPercentualCustoAdicional());
                 getTxtValorCustoAdicional().setValor(formacaoPreco.getValorCustoAdicional());
            }

            getTxtPercentualDiferencialIcmsAliquotaEntradaCusto().setValor(formacaoPreco.getAliquotaIcmsDiferencialEntrada());
            getTxtValorDiferencialIcmsAliquotaEntradaCusto().setValor(formacaoPreco.getValorIcmsDiferencialEntrada());
            getTxtPercentualICMSEntrada().setValor(formacaoPreco.getPercentualIcmsEntrada());
            getTxtPercentualReducaoICMSEntrada().setValor(formacaoPreco.getPercentualReducaoIcmsEntrada());
            getTxtPercentualDiferimentoICMSEntrada().setValor(formacaoPreco.getPercentualDiferidoIcmsEntrada());
            getTxtValorICMSEntrada().setValor(formacaoPreco.getValorIcmsEntrada());
            getTxtValorICMSPisCofinsConhecimento().setValor(formacaoPreco.getValorIcmsPisCofinsConhecimento());
            getTxtPercentualOutrosImpostosCusto().setValor(formacaoPreco.getPercentualOutrosImpostosCusto());
            getTxtValorOutrosImpostosCusto().setValor(formacaoPreco.getValorOutrosImpostosCusto());
            getTxtValorLancamentoSpedCusto().setValor(formacaoPreco.getValorLancamentoSpedCusto());
            getTxtValorLancamentoSpedCustoDebito().setValor(formacaoPreco.getValorLancamentoSpedCustoDebito());
            getTxtPercentualOutrosValoresCusto().setValor(formacaoPreco.getPercentualOutrosValoresCusto());

            if (!Util.bigDecimalNullOrZero(formacaoPreco.getPercentualOutrosValoresCusto())) {
                FormacaoPrecoRN.getInstance().calcularValorOutrosValoresCusto(Contexto.getInstance().getSessao(),
                        formacaoPreco, formacaoPreco.getPercentualOutrosValoresCusto());
            }

            getTxtValorOutrosValoresCusto().setValor(formacaoPreco.getValorOutrosValoresCusto());
            
            if (isCustosAdicionais){
                if (!Util.bigDecimalNullOrZero(formacaoPreco.getValorCustoAdicional())){
                   FormacaoPrecoRN.getInstance().calculaPercentualCustoAdicional(formacaoPreco,formacaoPreco.getValorCustoAdicional());   
                }
            }          
        }

        getTxtValorCustoCompra().setValor(formacaoPreco.getCustoCompra());
        getTxtValorCustoAquisicao().setValor(formacaoPreco.getCustoAquisicao());
        getTxtValorPontoEquilibrio().setValor(formacaoPreco.getPontoEquilibrio());

        //preenche custo anterior a nota de entrada atual
        if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PRECIFICAO) && origemChamada == 2) {
            preencherCustoAnteriorNotaAtual();
        } else {
            SwingUtilities.invokeLater(new Runnable(){
                @Override
                public void run(){
                     _lambda$atribuiValoresParaCampos$0();
                }  
            });
            getTxtCustoUltimaCompraAux().setValor(formacaoPreco.getCustoAtualProduto());
            getEditDataPreco().setValor(formacaoPreco.getDataUltimaCompra());
        }

        getEditDataUltimaComposicaoPreco().setValor(formacaoPreco.getDataUltimaComposicaoPreco());
        getTxtValorCustoMedio().setValor(formacaoPreco.getCustoMedio());
        getTxtPercentualLucroAtual().setValor(formacaoPreco.getPercentualLucroAtual());

        Long idFilial;

        if (isHabilitaPrecoPorFilial()) {
            if (getComboFilial().getValorLong() != null) {
                idFilial = getComboFilial().getValorLong();
            } else {
                idFilial = Contexto.getInstance().getFilial().getId();
            }

            if (formacaoPreco.getProduto().getId() != null) {
                FormacaoPrecoProduto formacaoPrecoProduto = FormacaoPrecoProdutoRN.getInstance().buscarFormacaoPrecoPorProdutoFilial(formacaoPreco.getProduto().getId(), idFilial);
                if (formacaoPrecoProduto != null) {
                    getTxtPrecoVendaAtual().setValor(formacaoPrecoProduto.getPreco());
                    formacaoPreco.setCustoAtualProduto(formacaoPrecoProduto.getPrecoCusto());
                } else {
                    getTxtPrecoVendaAtual().setValor(formacaoPreco.getProduto().getPreco());
                }
            }
        } else if (formacaoPreco.getProduto() != null) {
            getTxtPrecoVendaAtual().setValor(formacaoPreco.getProduto().getPreco());
            if (!Util.longNullOuZero(formacaoPreco.getProduto().getId())) {
                Map retorno = ProdutoRN.getInstance().buscarValoresPorID(formacaoPreco.getProduto().getId(),
                        new String[] { MainPvDav.IIiiIiiiiIIii("") });
                formacaoPreco.setCustoAtualProduto((BigDecimal) retorno.get(GerenciadorBackup.IIiiIiiiiIIii("")));
            }
        }

        if (Contexto.getInstance().getFilial().getTipoEnquadramento() == TipoEnquadramentoFilial.SIMPLESNACIONAL) {
            getTxtPercentualICMSEntrada().setEnabled(false);
            getTxtPercentualICMSEntrada().setValor(BigDecimal.ZERO);
            getTxtPercentualReducaoICMSEntrada().setEnabled(false);
            getTxtPercentualReducaoICMSEntrada().setValor(BigDecimal.ZERO);
            getTxtPercentualDiferimentoICMSEntrada().setEnabled(false);
            getTxtPercentualDiferimentoICMSEntrada().setValor(BigDecimal.ZERO);
            FormacaoPrecoRN.getInstance().calcularValorIcmsEntrada(formacaoPreco, getTxtPercentualICMSEntrada().getValor());
            getTxtValorICMSEntrada().setValor(formacaoPreco.getValorIcmsEntrada());
        }

        if (isHabilitaPisCofins()) {
            if (formacaoPreco.getTipoValorCalculoCusto().equals(TipoValorCalculoCusto.PRECO_UlTIMA_COMPRA)) {

                if ((origemChamada == 9
                        && (getTxtPercentualPisCofinsEntrada().isEnabled()
                        || formacaoPreco.getPercentualPisCofinsEntrada().compareTo(BigDecimal.ZERO) > 0))
                        || (origemChamada == 2
                        && formacaoPreco.getPercentualPisCofinsEntrada().compareTo(BigDecimal.ZERO) > 0)) {
                    getTxtBasePisCofinsEntrada().setValor(formacaoPreco.getBasePisCofinsEntrada());
                } else {
                    getTxtBasePisCofinsEntrada().setValor(BigDecimal.ZERO);
                }

                getTxtPercentualPisCofinsEntrada().setValor(formacaoPreco.getPercentualPisCofinsEntrada());
                getTxtValorPisCofinsEntrada().setValor(formacaoPreco.getValorPisCofinsEntrada());
            }
        }

        if (isMargemContribuicao()) {
            getTxtAliquotaReducaoIcmsNfcESat().setValor(formacaoPreco.getAliquotaReducaoIcmsNfcESat());
            getTxtValorAliquotaReducaoIcmsNfcESat().setValor(formacaoPreco.getValorAliquotaReducaoIcmsNfcESat());
            getTxtPercentualICMSSaida().setValor(formacaoPreco.getPercentualIcmsSaida());
            getTxtValorIcmsSaida().setValor(formacaoPreco.getValorIcmsSaida());
            getTxtPercentualCustoIndireto().setValor(formacaoPreco.getPercentualCustoIndireto());
            getTxtValorCustoIndireto().setValor(formacaoPreco.getValorCustoIndireto());
            getTxtPercentualOutrosImpostosPreco().setValor(formacaoPreco.getPercentualOutrosImpostosPreco());
            getTxtValorOutrosImpostosPreco().setValor(formacaoPreco.getValorOutrosImpostosPreco());
            setPercentualPisCofinsSaida(formacaoPreco.getPercentualPisCofinsSaida());
            setValorPisCofinsSaida(formacaoPreco.getValorPisCofinsSaida());
            setValorBaseAbatimentoIcmsSobrePisCofinsSaida();
            getTxtPercentualDespesasVariaveisVenda().setValor(formacaoPreco.getPercentualDespesasVariaveisVenda());
            getTxtValorDespesasVariaveisVenda().setValor(formacaoPreco.getValorIpiSaida());
            getTxtPercentualComissao().setValor(formacaoPreco.getPercentualComissao());
            getTxtValorComissao().setValor(formacaoPreco.getValorComissao());
            getTxtPercentualLucroCalculado().setValor(formacaoPreco.getPercentualLucroCalculado());
            getTxtValorLucroCalculado().setValor(formacaoPreco.getValorLucroCalculado());
            getTxtPercentualLucroAjustado().setValor(formacaoPreco.getPercentualLucroAjustado());
            getTxtValorLucroAjustado().setValor(formacaoPreco.getValorLucroAjustado());
        } else {
            getTxtPercentualMarkupCalculado().setValor(formacaoPreco.getPercentualMarkupCalculado());
            getTxtValorMarkupCalulado().setValor(formacaoPreco.getValorMarkupCalculado());
            getTxtPercentualMarkupAjustado().setValor(formacaoPreco.getPercentualMarkupAjustado());
            getTxtValorMarkupAjustado().setValor(formacaoPreco.getValorMarkupAjustado());
        }

        if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PAUTA_PRECO_CADASTRO)) {
            getJanelaPrecificacaoPauta().getPanelPautas().setDadosTabela(formacaoPreco.getPautasPreco());
        } else {
            getJanelaPrecificacaoPauta().getTxtPercentualAjustadoPauta1().setValor(formacaoPreco.getPercentualAjustadoPauta1());
            getJanelaPrecificacaoPauta().getTxtPercentualAjustadoPauta2().setValor(formacaoPreco.getPercentualAjustadoPauta2());
            getJanelaPrecificacaoPauta().getTxtPercentualAjustadoPauta3().setValor(formacaoPreco.getPercentualAjustadoPauta3());
            getJanelaPrecificacaoPauta().getTxtPercentualAjustadoPauta4().setValor(formacaoPreco.getPercentualAjustadoPauta4());
        }

        if (atualizaPrecoVenda) {
            setPrecoVendaAjustado(formacaoPreco.getPrecoVendaAjustado());
        } else if (isMargemContribuicao()) {
            getTxtPercentualLucroCalculado().setValor(formacaoPreco.getPercentualLucroAjustado());
        } else {
            getTxtPercentualLucroCalculado().setValor(formacaoPreco.getPercentualMarkupAjustado());
        }

        atualizaAviso();

        if (origemChamada == 2) {
            FormacaoPrecoRN.getInstance().calcularPercentualFreteOUtrasDesepesas(Contexto.getInstance().getSessao(),
                    formacaoPreco, getTxtValorFreteOutrasDespesas().getValor(), false);

            FormacaoPrecoRN.getInstance().calcularValorOutrosImpostosCusto(formacaoPreco, getTxtPercentualOutrosImpostosCusto().getValor());

            if (formacaoPreco.getTipoValorCalculoCusto().equals(TipoValorCalculoCusto.PRECO_UlTIMA_COMPRA)) {
                FormacaoPrecoRN.getInstance().calcularValorIcmsEntrada(formacaoPreco, getTxtPercentualICMSEntrada().getValor());
            }
            FormacaoPrecoRN.getInstance().calcularValorIcmsEntradaAtravesDiferimento(formacaoPreco,
                    getTxtPercentualDiferimentoICMSEntrada().getValor(), getTxtPercentualReducaoICMSEntrada().getValor());
        }

        getTxtValorCMV().setValor(FormacaoPrecoRN.getInstance().calcularCMV(formacaoPreco));
        formacaoPreco.setCmvAtual(getTxtValorCMV().getValor());

        preencherInformacoesLucro(getTxtPercentualMinimo().getValor(), getTxtPercentualMaximo().getValor());
        preencherPrecoPromocional();
        
        zeraPercentualFcpEntrada();
    }

    private void zeraPercentualFcpEntrada(){
         if (2 != origemChamada) {
            if (!PropriedadeRN.getInstance().getPropriedadeBoolean(Contexto.getInstance().getFilial(), 589)) {
                formacaoPreco.setPercentualFcpEntrada(BigDecimal.ZERO);
                formacaoPreco.getProduto().setPercentualFcpEntrada(BigDecimal.ZERO);
            }
        }
    }
    
    public void preencherCustoAnteriorNotaAtual() {
        if (idNotaFiscal != null) {
            NotaFiscalItem itemNota = NotaFiscalCommonRN.getInstance().
                    buscarEntradaPosteriorNotaProduto(formacaoPreco.getIdFilial(), idNotaFiscal, idProduto);
            NotaFiscal nf = null;
            if (itemNota != null) {
                nf = NotaFiscalCommonRN.getInstance().buscarPorId(itemNota.getIdnotafiscal());
            }

            if (itemNota != null && nf != null) {
                final String numeroNotaFiscal = nf.getNumeroNotaFiscal();
                SwingUtilities.invokeLater(new Runnable(){
                    @Override
                    public void run(){
                         _lambda$preencherCustoAnteriorNotaAtual$0(numeroNotaFiscal);
                    }  
                });
                getTxtCustoUltimaCompraAux().setValor(itemNota.getPrecoCusto());
                getEditDataPreco().setValor(nf.getEmissao());
            }
            getLbOrigemPreco().setComplementaTextoComSufixoForm(false);
            getLbCustoUltimaCompra().setComplementaTextoComSufixoForm(false);
            getLbOrigemPreco().setUtilizarSufixoLabel(false);
            getLbCustoUltimaCompra().setUtilizarSufixoLabel(false);

            getLbOrigemPreco().setText(MainPvDav.IIiiIiiiiIIii(""));
            getLbCustoUltimaCompra().setText(GerenciadorBackup.IIiiIiiiiIIii(""));
        }
    }
}
