package br.telnerio.desktop.modulo.notafiscal.ww;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.documentosfiscais.unfse.TransmissorNfseLocal;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Modulo;
import br.telnerio.commons.core.licenca.ModuloManager;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.util.CacheSistema;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.ModeloNotaFiscal;
import br.telnerio.commons.domain.pojo.ParametroNFSE;
import br.telnerio.commons.domain.pojo.Serie;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscalObsFisco;
import br.telnerio.commons.domain.regranegocio.notafiscal.UtilNotaFiscal;
import br.telnerio.commons.sped.fiscal.blococ.RegistroC500;
import br.telnerio.commons.sped.fiscal.blocod.RegistroD500;
import br.telnerio.desktop.UnicoAutoCompletionComboBox;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoNumberField;
import br.telnerio.desktop.UnicoTableBotoesPanel;
import br.telnerio.desktop.UnicoTextField;
import br.telnerio.desktop.modulo.tabelaprecos.painelpreco.PainelDePrecoMain;
import br.telnerio.desktop.sistema.UnicoStatusBar;
import br.telnerio.desktop.tooltip.MensagemSistema;

public class NotaFiscalViewInformacaoComplementar extends UnicoFormPanel {
    private final NotaFiscalView2 notaFiscalView;
    // -1 while no existing fiscal observation row is being edited
    private int idxObsFisco = -1;
    private UnicoButton botaoIncluirObsFisco;
    private TransmissorNfseLocal instanceNfse;
    private UnicoFormPanel panelObservacoes;
    private UnicoFormPanel panelObservacoesContribuinte;
    private UnicoForm formObservacaoContribuinte;
    private UnicoTableBotoesPanel tablePanelObservacoesContribuinte;
    UnicoAutoCompletionComboBox comboNomeCampoObservacao;
    private UnicoTextField editValorCampoTexto;
    private UnicoNumberField editValorCampoNumerico;

    public void gravarObsFisco() {
        // a new row counts as one more entry against the limit of 10
        if ((this.getTableObsFisco().getModelo().getFonteDados().size() + (this.idxObsFisco == -1 ? 1 : 0))
                > 10) {
            this.getEditIdentificacaoCampo().requestFocus();
            MensagemSistema.showMensagemAtencao(
                    UnicoStatusBar.IIiiIiiiiIIii(""),
                    PainelDePrecoMain.IIiiIiiiiIIii(""));
            return;
        }
        if (Util.stringNullOrEmpty(this.getEditIdentificacaoCampo().getValorString())) {
            this.getEditIdentificacaoCampo().requestFocus();
            MensagemSistema.showMensagemAtencao(
                    UnicoStatusBar.IIiiIiiiiIIii(""),
                    PainelDePrecoMain.IIiiIiiiiIIii(""));
            return;
        }
        if (Util.stringNullOrEmpty(this.getEditConteudoCampo().getValorString())) {
            this.getEditConteudoCampo().requestFocus();
            MensagemSistema.showMensagemAtencao(
                    UnicoStatusBar.IIiiIiiiiIIii(""),
                    PainelDePrecoMain.IIiiIiiiiIIii(""));
            return;
        }
        NotaFiscalObsFisco notaFiscalObsFisco = new NotaFiscalObsFisco();
        notaFiscalObsFisco.setConteudoCampo(this.getEditConteudoCampo().getValorString());
        notaFiscalObsFisco.setIdentificacaoCampo(this.getEditIdentificacaoCampo().getValorString());
        if (this.idxObsFisco == -1) {
            this.getTableObsFisco().adicionar(notaFiscalObsFisco);
        } else {
            this.getTableObsFisco().atualizar(this.idxObsFisco, notaFiscalObsFisco);
        }
        this.getTableObsFisco().fireTableDataChanged();
        this.limparCamposObsFisco();
    }

    public UnicoButton getBotaoIncluirObsFisco() {
        if (botaoIncluirObsFisco == null) {
            botaoIncluirObsFisco = new UnicoButton(UnicoStatusBar.IIiiIiiiiIIii(""), PainelDePrecoMain.IIiiIiiiiIIii(""), IconesFactory.Botoes.INCLUIR);
            botaoIncluirObsFisco.addActionListener(e -> limparCamposObsFisco());
        }
        return botaoIncluirObsFisco;
    }

    public NotaFiscalView2 getNotaFiscalView() {
        return notaFiscalView;
    }

    public void habilitarCamposSped(final ModeloNotaFiscal modelo) {
        if (this.getNotaFiscalView().isNotaSped() && modelo != null && this.getNotaFiscalView().getTransacao().isTranscaoEditavel()) {
            this.getEditSubserie().setEnabled(RegistroC500.MODELOS_C500.contains(modelo) || RegistroD500.MODELOS_D500.contains(modelo));
            this.getComboConsumoEnergia().setEnabled(modelo.equals(ModeloNotaFiscal.NOTA_FISCAL_ENERGIA_ELETRICA)
                    || modelo.equals(ModeloNotaFiscal.NOTA_FISCAL_CONTA_FORNC_GAS));
            this.getComboConsumoAgua().setEnabled(modelo.equals(ModeloNotaFiscal.NOTA_FISCAL_CONTA_FORNC_AGUA));
            this.getComboTipoLigacao().setEnabled(modelo.equals(ModeloNotaFiscal.NOTA_FISCAL_ENERGIA_ELETRICA));
            this.getComboTipoTensao().setEnabled(modelo.equals(ModeloNotaFiscal.NOTA_FISCAL_ENERGIA_ELETRICA));
            this.getComboTipoAssinante().setEnabled(modelo.equals(ModeloNotaFiscal.NOTA_FISCAL_SERVICO_COMUNICACAO)
                    || modelo.equals(ModeloNotaFiscal.NOTA_FISCAL_SERVICO_TELECOMUNICACAO));
            this.getComboFaturamentoNFCom().setEnabled(ModeloNotaFiscal.NFCOM.equals(modelo));
            this.getComboFinalidadeNFCom().setEnabled(ModeloNotaFiscal.NFCOM.equals(modelo));

            getComboFaturamentoNFCom().setObrigatorio(ModeloNotaFiscal.NFCOM.equals(modelo));
            getComboFinalidadeNFCom().setObrigatorio(ModeloNotaFiscal.NFCOM.equals(modelo));

            if (!ModeloNotaFiscal.NFCOM.equals(modelo)) {
                getComboFaturamentoNFCom().marcarValido();
                getComboFinalidadeNFCom().marcarValido();
            }
        }
    }

    public void atualizaCamposImportacao(final boolean isExportacao) {
        boolean disable = isExportacao;

        if (isExportacao) {
            final long itensExportacao = getNotaFiscalView().getNotaFiscalItens().stream()
                    .filter(notaFiscalItem ->
                            !UtilNotaFiscal.isCfopDevolucaoExportacao(notaFiscalItem.getCfop())
                    )
                    .count();
            disable = itensExportacao > 0;
        }
        this.getTxtNumeroDI().setObrigatorio(disable);
        this.getTxtDataDI().setObrigatorio(disable);
        this.getTxtLocalDesembaraco().setObrigatorio(disable);
        this.getComboEstadoDesembaraco().setObrigatorio(disable);
        this.getTxtDataDesembaraco().setObrigatorio(disable);
        this.getTxtCodigoExportador().setObrigatorio(disable);
        this.getComboTipoDocumentoImportacao().setObrigatorio(disable);
        this.getComboTipoViaTransporteInternacional().setObrigatorio(disable);
        this.getComboFormaIntermedioImportacao().setObrigatorio(disable);
        this.getNotaFiscalView().getPanelInformacoesComplementares().getFormInformacoesDI()
                .setEnabled(disable && this.getNotaFiscalView().getTransacao().isTranscaoEditavel());
        if (!disable) {
            getTxtNumeroDI().marcarValido();
            getTxtDataDI().marcarValido();
            getTxtLocalDesembaraco().marcarValido();
            getComboEstadoDesembaraco().marcarValido();
            getTxtDataDesembaraco().marcarValido();
            getTxtCodigoExportador().marcarValido();
            getComboTipoDocumentoImportacao().marcarValido();
            getComboTipoViaTransporteInternacional().marcarValido();
            getComboFormaIntermedioImportacao().marcarValido();
        }
    }

    public void atualizaCamposNfse(Long serie, Entidade cliente) {
        Serie serial = CacheSistema.getInstance().getSerie(serie);

        if (serial != null && serial.isNotaFiscalServico()) {
            getFormLocalPrestacaoServico().setVisible(true);
            try {
                if (cliente != null
                        && PropriedadeRN.getInstance().getPropriedadeBoolean(Contexto.getInstance().getFilial(), 845)) {
                    getComboEstadoPrestacaoServico().setValor(cliente.getEndereco().getIdEstado());
                    getComboCidadePrestacaoServico().setValor(cliente.getEndereco().getIdCidade());
                } else if (Util.longNullOuZero(getComboEstadoPrestacaoServico().getValorLong())) {
                    getComboEstadoPrestacaoServico().setValor(Contexto.getInstance().getFilial().getIdEstado());
                    getComboCidadePrestacaoServico().setValor(Contexto.getInstance().getFilial().getIdCidade());
                }
                if (getNotaFiscalView().isTransacaoNaoEditavel()) {
                    return;
                }
                if (this.getInstanceNfse() != null) {
                    this.getFormDadosObra().setEnabled(this.getInstanceNfse().isUtilizaDadosDaObra());
                    this.getFormDadosEvento().setEnabled(this.getInstanceNfse().isUtilizaDadosEvento());
                } else {
                    if (!this.isNFseNacional()) {
                        return;
                    }
                    this.getFormDadosObra().setEnabled(true);
                    this.getFormDadosEvento().setEnabled(true);
                }
            } catch (UnicoMensagemUsuarioException e) {
                getFormDadosObra().setEnabled(false);
                getFormDadosEvento().setEnabled(false);
            }
        } else {
            this.getFormDadosObra().setEnabled(false);
            this.getFormDadosEvento().setEnabled(false);
            this.getFormLocalPrestacaoServico().setVisible(false);
        }
    }

    public void atualizaCamposExportacao(final boolean ehExportacao) {
        boolean obrigatorio;

        obrigatorio = ehExportacao;
        this.getComboEstadoSaidaPais().setObrigatorio(obrigatorio);
        this.getTxtLocalSaidaPais().setObrigatorio(obrigatorio);
    }

    public void habilitaChaveAcesso() {
        if (!getNotaFiscalView().isTransacaoNaoEditavel()) {
            if (getNotaFiscalView().isDocumentoEletronicoDeTerceiros() && !getNotaFiscalView().isEmissaoPropria()) {
                getEditChaveNfeEntrada().setEnabled(true);
                this.getEditChaveNfeEntrada().setObrigatorio(
                        ModuloManager.getInstance().isAtivo(Modulo.SPED_FISCAL)
                                && PropriedadeRN.getInstance().getPropriedadeBoolean(
                                Contexto.getInstance().getFilial(), 217));
            } else if (getNotaFiscalView().isEmissaoPropria()) {
                getEditChaveNfeEntrada().setEnabled(false);
                getEditChaveNfeEntrada().setValor("");
                getEditChaveNfeEntrada().setObrigatorio(false);
                getEditChaveNfeEntrada().marcarValido();
            } else {
                getEditChaveNfeEntrada().setObrigatorio(false);
                getEditChaveNfeEntrada().marcarValido();
            }
        }
    }

    private boolean isNotaSef() {
        return (getNotaFiscalView().isNotaSped() && Contexto.getInstance().getFilial().getEstado().equals(UnicoStatusBar.IIiiIiiiiIIii("")));
    }


    public TransmissorNfseLocal getInstanceNfse() throws UnicoMensagemUsuarioException {
        ParametroNFSE parametroNFSE = Contexto.getInstance().getFilial().getParametroNFSE();

        if (instanceNfse == null && parametroNFSE != null && parametroNFSE.getProvedorUnicoNfse() != null) {
            instanceNfse = new TransmissorNfseLocal(Contexto.getInstance().getFilial(), null, false);
        }
        return instanceNfse;
    }

    public UnicoFormPanel getPanelObservacoes() {
        if (panelObservacoes == null) {
            panelObservacoes = new UnicoFormPanel<>(PainelDePrecoMain.IIiiIiiiiIIii(""), UnicoStatusBar.IIiiIiiiiIIii(""));
            panelObservacoes.add(PainelDePrecoMain.IIiiIiiiiIIii(""), this.getPanelObsFisco(), true);
            panelObservacoes.addNovaTab(UnicoStatusBar.IIiiIiiiiIIii(""), PainelDePrecoMain.IIiiIiiiiIIii(""));
            panelObservacoes.add(UnicoStatusBar.IIiiIiiiiIIii(""), getPanelObservacoesContribuinte(), true);
        }
        return panelObservacoes;
    }

    public UnicoFormPanel getPanelObservacoesContribuinte() {
        if (panelObservacoesContribuinte == null) {
            panelObservacoesContribuinte = new UnicoFormPanel<>();
            panelObservacoesContribuinte.add(PainelDePrecoMain.IIiiIiiiiIIii(""), getFormObservacaoContribuinte(), true);
            panelObservacoesContribuinte.add(UnicoStatusBar.IIiiIiiiiIIii(""), getTablePanelObservacoesContribuinte(), true);
        }
        return panelObservacoesContribuinte;
    }

    public UnicoForm getFormObservacaoContribuinte() {
        if (formObservacaoContribuinte == null) {
            formObservacaoContribuinte = new UnicoForm(PainelDePrecoMain.IIiiIiiiiIIii(""));
            formObservacaoContribuinte.addFormComponente(UnicoStatusBar.IIiiIiiiiIIii(""), PainelDePrecoMain.IIiiIiiiiIIii(""), getComboNomeCampoObservacao(), 30, false, false);
            formObservacaoContribuinte.addFormComponente(UnicoStatusBar.IIiiIiiiiIIii(""), PainelDePrecoMain.IIiiIiiiiIIii(""), getEditValorCampoTexto(), 30, false, false);
            formObservacaoContribuinte.addFormComponente(UnicoStatusBar.IIiiIiiiiIIii(""), PainelDePrecoMain.IIiiIiiiiIIii(""), getEditValorCampoNumerico(), 30, false, false);
            formObservacaoContribuinte.addFormComponente(UnicoStatusBar.IIiiIiiiiIIii(""), getBotaoOkObservacaoContribuinte(), 10, true);
        }

        return formObservacaoContribuinte;
    }

    public UnicoTableBotoesPanel getTablePanelObservacoesContribuinte() {
        if (tablePanelObservacoesContribuinte == null) {
            tablePanelObservacoesContribuinte = new UnicoTableBotoesPanel();
            tablePanelObservacoesContribuinte.setTable(getTableObservacoesContribuinte());
            tablePanelObservacoesContribuinte.addBotao(getBotaoIncluirObservacaoContribuinte());
            tablePanelObservacoesContribuinte.addBotao(getBotaoAlterarObservacaoContribuinte());
            tablePanelObservacoesContribuinte.addBotao(getBotaoExcluirObservacaoContribuinte());
        }
        return tablePanelObservacoesContribuinte;
    }
}
