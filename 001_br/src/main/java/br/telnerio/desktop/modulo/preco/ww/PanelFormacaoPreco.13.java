package br.telnerio.desktop.modulo.preco.ww;

import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.ConsultaPrecoProduto;
import br.telnerio.commons.domain.pojo.Embalagem;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.FormacaoPreco;
import br.telnerio.commons.domain.pojo.IndicadorFilial;
import br.telnerio.commons.domain.pojo.PercentuaisComposicaoPrecoProduto;
import br.telnerio.commons.domain.pojo.ProdutoPreco;
import br.telnerio.commons.domain.pojo.enuns.ModoCalculoPreco;
import br.telnerio.commons.domain.pojo.enuns.TipoEnquadramentoFilial;
import br.telnerio.commons.modulo.cadastros.regranegocio.FilialRN;
import br.telnerio.commons.modulo.preco.regranegocio.FormacaoPrecoProdutoRN;
import br.telnerio.commons.modulo.preco.regranegocio.FormacaoPrecoRN;
import br.telnerio.commons.modulo.preco.regranegocio.PrecificacaoRN;
import br.telnerio.commons.modulo.produto.regranegocio.EmbalagemRN;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoRN;
import br.telnerio.desktop.UnicoAutoCompletionComboBox;
import br.telnerio.desktop.UnicoDateField;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoLabel;
import br.telnerio.desktop.modulo.pvdav.MainPvDav;
import br.telnerio.desktop.util.UtilDesktop;
import br.telnerio.desktop.util.agendador.GerenciadorBackup;
import java.awt.Color;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;
import javax.swing.SwingUtilities;

public class PanelFormacaoPreco extends UnicoFormPanel<FormacaoPreco> {

    final int origemChamada;
    private final Long idProduto;
    private final Long idFilial;
    private Long idNotaFiscal;
    private boolean temFamilia;
    private boolean validarComponentesAoGravar;

    FormacaoPreco formacaoPreco;
    private final FormacaoPreco formacaoPrecoOriginal;
    UnicoAutoCompletionComboBox comboFilial;
    private UnicoDateField editDataProgramada;
    private UnicoLabel lbOrigemPreco;
    private UnicoLabel lbCustoUltimaCompra;
    private UnicoLabel lbDataUltimaComposicao;
    private Long[] idsFiliais;
    private List<Embalagem> embalagens;
    ProdutoPreco produtoPreco;
    private boolean naoGravarNoBanco;
    private JanelaPrecificacaoPauta janelaPrecificacaoPauta;
    private JanelaRebaixaPrecificacao janelaRebaixaPrecificacao;

    private UnicoLabel criaLabelInformativo(boolean info, boolean caixaLoja) {
        UnicoLabel retorno = new UnicoLabel();
        retorno.setUtilizarSufixoLabel(false);
        if (info) {
            retorno.setText(caixaLoja ? MainPvDav.IIiiIiiiiIIii("") : GerenciadorBackup.IIiiIiiiiIIii(""));
            retorno.setForeground(new Color(0, 153, 0));
        } else {
            retorno.setText(caixaLoja ? MainPvDav.IIiiIiiiiIIii("") : GerenciadorBackup.IIiiIiiiiIIii(""));
            retorno.setForeground(Color.RED);
        }
        return retorno;
    }

    protected UnicoAutoCompletionComboBox getComboFilial() {
        if (comboFilial == null) {
            comboFilial = new UnicoAutoCompletionComboBox(MainPvDav.IIiiIiiiiIIii(""), null);
            comboFilial.setCarregarComboboxListener(() -> {
                if (PropriedadeRN.getInstance().getPropriedadeBoolean(Contexto.getInstance().getFilial(), 781)) {
                    return FilialRN.getInstance().getComboEmpresaFilial(null, Contexto.getInstance().getSessao().getIdFilial());
                } else {
                    return FilialRN.getInstance().getComboEmpresaFilial(Contexto.getInstance().getSessao().getFilial().getIdEmpresa(), Contexto.getInstance().getSessao().getIdFilial());
                }
            });
            comboFilial.getEditor().getEditorComponent().addFocusListener(new FocusListener() {
                @Override
                public void focusGained(FocusEvent e) {
                }

                @Override
                public void focusLost(FocusEvent e) {
                    if (PanelFormacaoPreco.this.isHabilitaPrecoPorFilial()) {
                        if (comboFilial != null) {
                            PanelFormacaoPreco.this.carregaPrecoPorFilial();
                        }
                    }
                }
            });
            SwingUtilities.invokeLater(() -> {

                if (isHabilitaPrecoPorFilial()) {
                    if (formacaoPrecoOriginal == null) {
                        if (Contexto.getInstance().getFilial().getIndicadorFilial() == IndicadorFilial.FILIAL) {
                            comboFilial.setEnabled(false);
                        }
                        if (getOrigemChamada() == 24) {
                            this.comboFilial.setEnabled(false);
                            if (comboFilial.getValor() == null) {
                                comboFilial.setValor(idFilial != null ? idFilial : Contexto.getInstance().getFilial().getId());
                                this.carregaPrecoPorFilial();
                            }
                        } else {
                            comboFilial.setValor(idFilial != null ? idFilial : Contexto.getInstance().getFilial().getId());
                            if (getOrigemChamada() != 2) {
                                this.carregaPrecoPorFilial();
                            }
                        }
                    }
                }
            });
        }
        return comboFilial;
    }

    protected UnicoDateField getEditDataProgramada() {
        if (editDataProgramada == null) {
            editDataProgramada = new UnicoDateField(GerenciadorBackup.IIiiIiiiiIIii(""));
            editDataProgramada.setLocalDate(DataHoraFactory.getData());
            editDataProgramada.setObrigatorio(true);
        }
        return editDataProgramada;
    }

    private void habilitaIcmsSaida() {
        if (origemChamada != 24 && formacaoPreco.getModoCalculoPreco().equals(ModoCalculoPreco.MARGEM_CONTRIBUICAO)) {
            if (formacaoPreco.isHabilitaIcmsSaidaParaDigitacao()) {
                getLabelIcmsSaida().setText(MainPvDav.IIiiIiiiiIIii(""));
                getTxtPercentualICMSSaida().setEnabled(true);
                getTxtAliquotaReducaoIcmsNfcESat().setEnabled(true);
            } else {
                getLabelIcmsSaida().setText(GerenciadorBackup.IIiiIiiiiIIii(""));
                getTxtPercentualICMSSaida().setEnabled(false);
                getTxtAliquotaReducaoIcmsNfcESat().setEnabled(false);
            }
        }
    }

    public FormacaoPreco getFormacaoPreco() {
        return formacaoPreco;
    }

    protected FormacaoPreco getFormacaoPrecoOriginal() {
        return formacaoPrecoOriginal;
    }

    final void carregaPrecoPorFilial() {
        PanelFormacaoPreco panel = this;
        if (panel.formacaoPreco.getProduto().getCodigo() != null) {
            Filial filial = FilialRN.getInstance().buscarPorId(panel.getComboFilial().getValorLong());
            if (filial != null) {
                panel.buscaValoresPorFilial(filial.getId());
                panel.calcularValores(false, true);
                BigDecimal preco = FormacaoPrecoProdutoRN.getInstance().getPrecoProduto(panel.getComboFilial().getValorLong(), panel.formacaoPreco.getProduto().getId());
                if (preco == null) {
                    preco = panel.formacaoPreco.getProduto().getPreco();
                }
                FormacaoPrecoRN.getInstance().calcularLucroMarkupAjustado(panel.formacaoPreco, preco);
                panel.formacaoPreco.setPercentualLucroCalculado(panel.formacaoPreco.getPercentualLucroAjustado());
                panel.atribuiValoresParaCampos();
                panel.getTxtPrecoVendaAjustado().setValor(preco);
            }
        }
    }

    public void carregaValoresPrecoMinimoVenda() {
        this.getTxtPercentualPrecoMinimoVenda().setValor(formacaoPreco.getPercentualPrecoMinimoVenda());
        FormacaoPrecoRN.getInstance().calcularPrecoMinimoVenda(formacaoPreco, this.getTxtPrecoVendaAjustado().getValor());
        this.getTxtPrecoMinimoVenda().setValor(formacaoPreco.getPrecoMinimoVenda());
        FormacaoPrecoRN.getInstance().calcularLucroMarkupAjustado(formacaoPreco, this.getTxtPrecoVendaAjustado().getValor());
        this.getTxtPercentualLucroPrecoMinimo().setValor(formacaoPreco.getPercentualLucroPrecoMinimoVenda());
        this.getTxtValorLucroPrecoMinimo().setValor(formacaoPreco.getValorLucroPrecoMinimoVenda());
    }

    public void validaCamposProgramacaoPreco() {
        getComboTipoValorCusto().setVisible(false);
        getTxtValorUltimaCompra().setVisible(false);
        getTxtValorDesconto().setVisible(false);
        getTxtPercentualFreteOutrasDespesas().setVisible(false);
        getTxtValorFreteOutrasDespesas().setVisible(false);
        getTxtPercentualICMST().setVisible(false);
        getTxtPercentualFcpST().setVisible(false);
        getTxtValorICMST().setVisible(false);
        getTxtValorFcpST().setVisible(false);
        getTxtPercentualIPI().setVisible(false);
        getTxtValorIPI().setVisible(false);
        getTxtBaseIPI().setVisible(false);
        getTxtPercentualOutrosImpostosCusto().setVisible(false);
        getTxtValorOutrosImpostosCusto().setVisible(false);
        getTxtValorLancamentoSpedCusto().setVisible(false);
        getTxtValorLancamentoSpedCustoDebito().setVisible(false);
        getTxtPercentualOutrosValoresCusto().setVisible(false);
        getTxtValorOutrosValoresCusto().setVisible(false);
        getLabelFreteOutrasDespesas().setVisible(false);
        getLabelFreteOutrasDespesasInformativo().setVisible(false);
        getTxtValorDiferencialIcmsAliquotaEntradaCusto().setVisible(false);
        getTxtPercentualMarkupCalculado().setEnabled(false);
        getTxtPercentualLucroCalculado().setEnabled(false);
    }

    protected JanelaPrecificacaoPauta getJanelaPrecificacaoPauta() {
        if (janelaPrecificacaoPauta == null) {
            janelaPrecificacaoPauta = new JanelaPrecificacaoPauta(getFormacaoPreco().getCasasDecimaisPreco(), getFormacaoPreco().getProduto().getIdUnidadeMedida(), this);
        }
        return janelaPrecificacaoPauta;
    }

    private JanelaRebaixaPrecificacao getJanelaRebaixaPrecificacao() {
        if (janelaRebaixaPrecificacao == null) {
            janelaRebaixaPrecificacao = new JanelaRebaixaPrecificacao(idProduto, getIdsFiliais(), this);
        }
        return janelaRebaixaPrecificacao;
    }

    private void informarRebaixa() {
        getJanelaRebaixaPrecificacao().setVisible(true);
    }

    private boolean isHabilitaProgramarPreco() {
        if (PropriedadeRN.getInstance().isProgramacaoReajustePreco(Contexto.getInstance().getFilial()) && origemChamada != 24) {
            return true;
        }
        return false;
    }

    private boolean isLiberaImediatamentePrecosProgramados() {
        return PropriedadeRN.getInstance().getPropriedadeBoolean(Contexto.getInstance().getFilial(), 590);
    }

    public boolean isHabilitaPisCofins() {
        if (Contexto.getInstance().getFilial().getTipoEnquadramento() != TipoEnquadramentoFilial.SIMPLESNACIONAL) {
            return PropriedadeRN.getInstance().getPropriedadeBoolean(Contexto.getInstance().getFilial(), 170);
        }
        return false;
    }

    public boolean isHabilitaICMSEntrada() {
        if (Contexto.getInstance().getFilial().getTipoEnquadramento() != TipoEnquadramentoFilial.SIMPLESNACIONAL) {
            return PropriedadeRN.getInstance().getPropriedadeBoolean(Contexto.getInstance().getFilial(), 177);
        }
        return true;
    }

    public boolean isHabilitaPrecoPorFilial() {
        return FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PRECO_POR_FILIAL);
    }

    public boolean isTemFamilia() {
        return temFamilia;
    }

    public Long getIdProduto() {
        return idProduto;
    }

    public boolean isValidarComponentesAoGravar() {
        return validarComponentesAoGravar;
    }

    public List<Embalagem> getEmbalagens() {
        if (embalagens == null) {
            if (formacaoPreco.getEmbalagens().isEmpty()) {
                embalagens = EmbalagemRN.getInstance().buscarEmbalagensVendaPorIdProduto(idProduto);
                formacaoPreco.setEmbalagens(embalagens);
            } else {
                embalagens = formacaoPreco.getEmbalagens();
            }
        }
        return embalagens;
    }

    private ProdutoPreco getProdutoPreco() {
        PanelFormacaoPreco panel = this;
        if (panel.produtoPreco == null) {
            Filial filial = FilialRN.getInstance().buscarPorId(panel.getFormacaoPreco().getIdFilial());
            if (filial == null) {
                filial = Contexto.getInstance().getFilial();
            }
            ConsultaPrecoProduto consulta = new ConsultaPrecoProduto(filial, panel.getFormacaoPreco().getProduto().getId(), Long.valueOf(0L));
            consulta.setDataPromocao(DataHoraFactory.getData());
            panel.produtoPreco = ProdutoRN.getInstance().getPreco(consulta);
        }
        return panel.produtoPreco;
    }

    public void setEmbalagens(List<Embalagem> embalagens) {
        this.embalagens = embalagens;
        this.formacaoPreco.setEmbalagens(embalagens);
    }

    private int getOrigemChamada() {
        return this.origemChamada;
    }

    private Long[] getIdsFiliais() {
        if ((idsFiliais == null) || (idsFiliais.length == 0)) {
            idsFiliais = new Long[1];
            idsFiliais[0] = Contexto.getInstance().getFilial().getId();
        }
        return idsFiliais.clone();
    }

    public boolean isNaoGravarNoBanco() {
        return naoGravarNoBanco;
    }

    private void preencherInformacoesLucro(BigDecimal margemContribuicaoMinima, BigDecimal margemContribuicaoMaxima) {
        PanelFormacaoPreco panel = this;
        Filial filial = FilialRN.getInstance().buscarPorId(panel.getFormacaoPreco().getIdFilial());
        if (filial == null) {
            filial = Contexto.getInstance().getFilial();
        }
        PercentuaisComposicaoPrecoProduto percentuais = PrecificacaoRN.getInstance().localizarPercentuaisComposicaoPreco(panel.getFormacaoPreco().getProduto().getId(), filial);
        if (!Util.bigDecimalNullOrZero(margemContribuicaoMinima)) {
            percentuais.setLucroBrutoMinimo(margemContribuicaoMinima);
            percentuais.setPercentualMarkupMinimo(margemContribuicaoMinima);
        }
        if (!Util.bigDecimalNullOrZero(margemContribuicaoMaxima)) {
            percentuais.setLucroBrutoMaximo(margemContribuicaoMaxima);
            percentuais.setPercentualMarkupMaximo(margemContribuicaoMaxima);
        }
        if (panel.isMargemContribuicao()) {
            panel.getTxtPercentualMinimo().setValor(percentuais.getLucroBrutoMinimo());
            panel.getTxtPercentualMaximo().setValor(percentuais.getLucroBrutoMaximo());
        } else {
            panel.getTxtPercentualMinimo().setValor(percentuais.getPercentualMarkupMinimo());
            panel.getTxtPercentualMaximo().setValor(percentuais.getPercentualMarkupMaximo());
        }
        panel.getTxtPrecoMinimo().setValor(PrecificacaoRN.getInstance().calcularPrecoMinimo(panel.formacaoPreco, percentuais, getModoCalculoPreco()));
        panel.getTxtPrecoMaximo().setValor(PrecificacaoRN.getInstance().calcularPrecoMaximo(panel.formacaoPreco, percentuais, getModoCalculoPreco()));
        if (Util.bigDecimalNullOrZero(this.getTxtPrecoVendaCalculado().getValor())) {
            this.getTxtPrecoVendaCalculado().setValor(panel.formacaoPreco.getPrecoVendaAjustado());
        } else {
            if (panel.formacaoPreco.getCustoCompra().compareTo(panel.formacaoPreco.getPrecoUltimaCompra()) != 0) {
                this.getTxtPrecoVendaCalculado().setValor(PrecificacaoRN.getInstance().calcularPrecoSugerido(panel.formacaoPreco, panel.formacaoPreco.getPercentualLucroAtual(), getModoCalculoPreco()));
            }
        }
    }

    private void preencherPrecoPromocional() {
        getTxtPrecoPromocao().setValor(getProdutoPreco().getPrecoPromocao());
    }

    private void recalcularPrecosEmbalagens() {
        final PanelFormacaoPreco painel = this;
        boolean taraFornecedor = PropriedadeRN.getInstance().getPropriedadeBoolean(FilialRN.getInstance().buscarPorId(painel.getFormacaoPreco().getIdFilial()), 0x000007BF1 & 0x00006BF);
        painel.getFormacaoPreco().setRecalcularEmbalagens(painel.getChkRecalcularPrecoEmbalagem().isSelected());
        painel.getFormacaoPreco().setEmbalagemRecalculada(painel.getChkRecalcularPrecoEmbalagem().isSelected());
        if (painel.getChkRecalcularPrecoEmbalagem().isSelected()) {
            BigDecimal novoPreco = painel.getTxtPrecoVendaAjustado().getValor().setScale(painel.getFormacaoPreco().getCasasDecimaisPreco(), RoundingMode.HALF_EVEN);
            FormacaoPrecoRN.getInstance().recalcularPrecosEmbalagensVenda(painel.getFormacaoPreco(), painel.getEmbalagens(), novoPreco, painel.getFormacaoPreco().getCasasDecimaisPreco(), painel.getModoCalculoPreco().getId().toString(), taraFornecedor);
        }
    }

    protected Long getIdNotaFiscal() {
        return idNotaFiscal;
    }

    public void setIdNotaFiscal(Long idNotaFiscal) {
        this.idNotaFiscal = idNotaFiscal;
    }

    private UnicoLabel getLbOrigemPreco() {
        if (lbOrigemPreco == null) {
            lbOrigemPreco = new UnicoLabel(MainPvDav.IIiiIiiiiIIii(""));
        }
        return lbOrigemPreco;
    }

    private UnicoLabel getLbCustoUltimaCompra() {
        if (lbCustoUltimaCompra == null) {
            lbCustoUltimaCompra = new UnicoLabel(GerenciadorBackup.IIiiIiiiiIIii(""));
        }
        return lbCustoUltimaCompra;
    }

    private UnicoLabel getLbDataUltimaComposicao() {
        if (lbDataUltimaComposicao == null) {
            lbDataUltimaComposicao = new UnicoLabel(MainPvDav.IIiiIiiiiIIii(""));
        }
        return lbDataUltimaComposicao;
    }

    private void focoNoPrimeiroComponente() {
        SwingUtilities.invokeLater(() -> UtilDesktop.setFocoNoProximoComponente(getTxtNome()));
    }
}
