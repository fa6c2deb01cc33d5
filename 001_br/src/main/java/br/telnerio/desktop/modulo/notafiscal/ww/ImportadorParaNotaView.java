/*
 * Builds the Swing panel where the user picks a source for a fiscal-document import and fills in
 * the fields that source needs. A ButtonGroup of radio buttons drives verificaBotoes. The buttons
 * shown depend on licence, module, feature and branch-property checks. verificaBotoes flips a
 * CardLayout panel to the matching sub-form and calls desabilitaCamposObrigatorios, so only that
 * sub-form's fields are required and validated on save. Widgets are created lazily by their
 * getters and cached in fields, so later calls return the same instance. The isNotaFiscalSaida
 * flag is fixed in the constructor and decides which radio options appear and which branch
 * property turns the fiscal-operation combos on. A button on the XML card renders a DANFE straight
 * from the chosen file.
 */
package br.telnerio.desktop.modulo.notafiscal.ww;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.documentosfiscais.util.Danfe2;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.licenca.LicencaManager;
import br.telnerio.commons.core.licenca.Modulo;
import br.telnerio.commons.core.licenca.ModuloManager;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.sistema.UnicoCarregarComboboxListener;
import br.telnerio.commons.core.sistema.UnicoComboboxControler;
import br.telnerio.commons.core.sistema.UnicoSistema;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.ConfiguracaoOrdemServico;
import br.telnerio.commons.domain.pojo.enuns.ComportamentoComponenteRegistroInativo;
import br.telnerio.commons.domain.pojo.enuns.FinalidadeEmissaoNfeCFOP;
import br.telnerio.commons.domain.pojo.enuns.StatusNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.TipoEntidade;
import br.telnerio.commons.domain.pojo.enuns.TipoGeracaoFaturamentoOrdemServico;
import br.telnerio.commons.domain.pojo.enuns.TipoNotaFiscal;
import br.telnerio.commons.domain.regranegocio.FilialCommonRN;
import br.telnerio.commons.modulo.cadastros.regranegocio.FilialRN;
import br.telnerio.commons.modulo.notafiscal.regranegocio.OperacaoFiscalRN;
import br.telnerio.commons.modulo.ordemservico.regranegocio.ConfiguracaoOrdemServicoRN;
import br.telnerio.commons.modulo.pdv.regranegocio.FinalizadorRN;
import br.telnerio.desktop.UnicoAutoCompletionComboBox;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.UnicoCheckBox;
import br.telnerio.desktop.UnicoComboBox;
import br.telnerio.desktop.UnicoDateField;
import br.telnerio.desktop.UnicoDiretorioComponente;
import br.telnerio.desktop.UnicoEntidadeComponente;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormComponent;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoLabel;
import br.telnerio.desktop.UnicoNumberField;
import br.telnerio.desktop.UnicoPanel;
import br.telnerio.desktop.UnicoRadioButton;
import br.telnerio.desktop.UnicoTextField;
import br.telnerio.desktop.UnicoValidadorListener;
import br.telnerio.desktop.modulo.custo.patches.ActionAjusteCustoNotaFiscalEntrada;
import br.telnerio.desktop.modulo.documentacao.ww.GeraDocumentacao;
import br.telnerio.desktop.modulo.ferramentas.patches.ActionCadastrarTempoLogarQuery;
import br.telnerio.desktop.modulo.vendas.ww.ControleLiberacaoPorUsuarioSupervisor;
import br.telnerio.desktop.tooltip.MensagemSistema;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;
import br.telnerio.desktop.util.UtilDesktop;

import java.awt.CardLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.util.Arrays;

import javax.swing.AbstractAction;
import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JPanel;
import javax.xml.stream.XMLStreamException;

import evdemex.view.ImplantarHashPafNfce;

/**
 * View da janela de importacao de documentos fiscais.
 */
public class ImportadorParaNotaView extends UnicoFormPanel {

    /**
     * Holds the source options so that selecting one deselects the others. Built by getRadioGroup,
     * which adds the cupom-by-period, NFC-e and SAT buttons only when their own checks pass.
     */
    private ButtonGroup radioGroup;

    private UnicoRadioButton rbArquivoXML;

    private UnicoRadioButton rbArquivoXMLImportacao;

    private UnicoRadioButton rbXMLSefaz;

    private UnicoRadioButton rbCupomFiscal;

    private UnicoRadioButton rbNotaFiscalEntrada;

    private UnicoRadioButton rbNotaFiscalSaida;

    private UnicoRadioButton rbNotaFiscalTransferencia;

    private UnicoRadioButton rbPedidoCompra;

    private UnicoRadioButton rbCupomFiscalPeriodo;

    private UnicoRadioButton rbNfcePeriodo;

    private UnicoRadioButton rbSatPeriodo;

    private UnicoRadioButton rbOrdemServico;

    private UnicoAutoCompletionComboBox comboOperacaoFiscalNotaFiscal;

    private UnicoAutoCompletionComboBox comboOperacaoFiscalPedido;

    private UnicoAutoCompletionComboBox comboOperacaoFiscalCupomFiscal;

    private UnicoAutoCompletionComboBox comboOperacaoFiscalCupomFiscalPeriodo;

    private UnicoAutoCompletionComboBox comboOperacaoFiscalCupomFiscalNfce;

    private UnicoTextField txtPDV;

    private UnicoTextField txtCOO;

    // Cupom fiscal por período
    private UnicoTextField editPDV;

    private UnicoEntidadeComponente comboCliente;

    private UnicoTextField editCOOInicial;

    private UnicoTextField editCOOFinal;

    private UnicoDateField editDataInicial;

    private UnicoDateField editDataFinal;

    private UnicoCheckBox checkConsideraCuponsImportados;

    // NFCe
    private UnicoEntidadeComponente comboClienteNfce;

    private UnicoTextField editNumeroNfce;

    private UnicoDateField editDataInicialNfce;

    private UnicoDateField editDataFinalNfce;

    private UnicoCheckBox checkConsideraNfcesImportados;

    private UnicoAutoCompletionComboBox cbxFinalizador;

    // SAT
    private UnicoEntidadeComponente comboClienteSat;

    private UnicoTextField editNumeroSat;

    private UnicoDateField editDataInicialSat;

    private UnicoDateField editDataFinalSat;

    private UnicoCheckBox checkConsideraSatsImportados;

    private UnicoTextField txtCodigoNF;

    private UnicoTextField txtModeloNF;

    private UnicoTextField txtSerieNF;

    private UnicoEntidadeComponente comboEntidade;

    /**
     * Two-entry combo whose selected index (0 or 1) decides whether the note fiscal-operation
     * combo is enabled and required, and whether atualizarOperacaoFiscalPorTipoNota clears it for
     * entry notes.
     */
    private UnicoComboBox comboNotaFiscal;

    private UnicoTextField txtCodigoPedido;

    private UnicoCheckBox checkGerarNovoPedidoCompraSaldo;

    /**
     * File picker on the XML card. The DANFE button reads the file it holds.
     */
    private UnicoDiretorioComponente fileChooser;

    private UnicoButton btnGerarDanfe;

    /**
     * Single listener shared by all radio buttons. It only calls verificaBotoes, so a new source
     * button must register it or the cards will not switch when it is clicked.
     */
    private AbstractAction actionRadio;

    /**
     * Shared key filter for the numeric code fields. It drops typed characters that are not in an
     * allowed-character string.
     */
    private KeyAdapter keyAdapter;

    private UnicoTextField txtChaveNfe;

    private UnicoNumberField txtCodigoOrdemServico;

    /**
     * Only created by getCardLayout. The card panel builds its own CardLayout, and verificaBotoes
     * reads the layout back from that panel.
     */
    private CardLayout cardLayout;

    private JPanel panelCard;

    private UnicoFormPanel panelCupomFiscal;

    private UnicoFormPanel panelCupomFiscalPorPeriodo;

    private UnicoFormPanel panelNF;

    private UnicoFormPanel panelPedido;

    private UnicoFormPanel panelNFe;

    private UnicoFormPanel panelNfce;

    private UnicoFormPanel panelSat;
    /**
     * True when the view was opened with the SAIDA note title. It is set once, before
     * initComponents, and never reassigned.
     */
    private boolean isNotaFiscalSaida;

    private UnicoFormPanel panelChaveNfe;

    private UnicoFormPanel panelOrdemServico;

    /**
     * Advanced XML import options. Added to the view only when property 790 is false and the
     * OPCOES_AVANCADAS_IMPORTACAO_XML feature is active.
     */
    private UnicoForm formImportacao;

    private UnicoCheckBox chkEAN;

    private UnicoCheckBox chkPreco;

    public ImportadorParaNotaView(String tituloNotaFiscal) {
        // Must be assigned before initComponents, because the radio choices and
        // utilizaOperacaoFiscal read it while the sub-forms are being built.
        this.isNotaFiscalSaida = TipoNotaFiscal.SAIDA.getTituloWW().equals(tituloNotaFiscal);
        initComponents();
        // Runs once after building, so the visible card and the required flags match the radio
        // preselected in initComponents. If no radio ended up selected, no branch matches and the
        // card panel keeps showing the first card added, as CardLayout does by default.
        verificaBotoes();
    }

    private void initComponents() {
        // Creates and groups every radio button first, so the setSelected calls below go through
        // the ButtonGroup and deselect one another.
        this.getRadioGroup();

        UnicoForm formRadio = new UnicoForm(ActionAjusteCustoNotaFiscalEntrada.IIiiIiiiiIIii(""));

        // Entry-side options. The checks run in order: the SEFAZ download option takes the default
        // selection first, and the XML-file option is selected only if SEFAZ was not.
        if (!isNotaFiscalSaida) {
            // SEFAZ download is offered only with IMPORTAR_XML_NFE_SEFAZ active and when the
            // branch CNPJ is not licensed as NfeGestao.
            if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.IMPORTAR_XML_NFE_SEFAZ)
                && !LicencaManager.getInstance().isNfeGestao(Contexto.getInstance().getFilial().getCnpj())) {
                formRadio.addFormComponente(ImplantarHashPafNfce.IIiiIiiiiIIii(""), null, getRbXMLSefaz(), 30, false,
                                            false);
                getRbXMLSefaz().setSelected(true);
            }
            if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.IMPORTAR_XML_NFE)) {
                formRadio.addFormComponente(ActionAjusteCustoNotaFiscalEntrada.IIiiIiiiiIIii(""), null,
                                            getRbArquivoXML(), 28, false, false);
                if (!getRbXMLSefaz().isSelected()) {
                    getRbArquivoXML().setSelected(true);
                }
            }
            // The import-declaration XML option is shown for an ImportacaoDI licence on the branch
            // CNPJ or for a Plus licence.
            if (LicencaManager.getInstance().isImportacaoDI(Contexto.getInstance().getFilial().getCnpj())
                || LicencaManager.getInstance().isPlus()) {
                formRadio.addFormComponente(ImplantarHashPafNfce.IIiiIiiiiIIii(""), null,
                                            getRbArquivoXMLImportacao(), 60, false, false);
            }
            // With the purchases module active, the XML-file radio becomes the default when
            // neither SEFAZ nor XML file was selected above. The purchase-order option is then
            // added.
            if (ModuloManager.getInstance().isAtivo(Modulo.COMPRAS)) {
                if (!getRbXMLSefaz().isSelected() && !getRbArquivoXML().isSelected()) {
                    getRbArquivoXML().setSelected(true);
                }
                formRadio.addFormComponente(ActionAjusteCustoNotaFiscalEntrada.IIiiIiiiiIIii(""), null,
                                            getRbPedidoCompra(), 25, false, false);
            }
        }

        // Exit-side options. The cupom fiscal radio starts selected, so a saída view opens on the
        // cupom card.
        if (isNotaFiscalSaida) {
            getRbCupomFiscal().setSelected(true);
            formRadio.addFormComponente(ImplantarHashPafNfce.IIiiIiiiiIIii(""), null, getRbCupomFiscal(), 20, false,
                                        false);
            // The service-order option is added only under PAF-ECF rules and when the branch's
            // service-order configuration bills as CUPOM_NFSE. A lookup failure is reported
            // through tratarErro, and the rest of the form is still built.
            if (FilialCommonRN.getInstance().aplicaRegrasDoPafEcf(Contexto.getInstance().getSessao())) {
                try {
                    ConfiguracaoOrdemServico co = ConfiguracaoOrdemServicoRN.getInstance().buscarPorIdFilial(
                        Contexto.getInstance().getSessao());
                    if (co.getTipoGeracaoFaturamentoOS().equals(TipoGeracaoFaturamentoOrdemServico.CUPOM_NFSE)) {
                        formRadio.addFormComponente(ActionAjusteCustoNotaFiscalEntrada.IIiiIiiiiIIii(""), null,
                                                    getRbOrdemServico(), 23, false, false);
                    }
                } catch (UnicoMensagemUsuarioException ex) { UnicoTratamentoExcecao.tratarErro(ex); }
            }
            if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.CUPOM_FISCAL_POR_PERIODO)) {
                formRadio.addFormComponente(ImplantarHashPafNfce.IIiiIiiiiIIii(""), null, getRbCupomFiscalPeriodo(),
                                            30, false, false);
            }
            if (isNfce()) {
                formRadio.addFormComponente(ActionAjusteCustoNotaFiscalEntrada.IIiiIiiiiIIii(""), null,
                                            getRbNfcePeriodo(), 25, false, false);
            }

            // The SAT option depends on the branch state (see isSat), not on a licence.
            if (isSat()) {
                formRadio.addFormComponente(ImplantarHashPafNfce.IIiiIiiiiIIii(""), null, getRbSatPeriodo(), 25,
                                            false, false);
            }
        }

        // The entry and exit note options appear on both view types.
        formRadio.addFormComponente(ActionAjusteCustoNotaFiscalEntrada.IIiiIiiiiIIii(""), null,
                                    getRbNotaFiscalEntrada(), 28, false, false);

        formRadio.addFormComponente(ImplantarHashPafNfce.IIiiIiiiiIIii(""), null, getRbNotaFiscalSaida(), 25,
                                    false, false);

        // The transfer option needs more than one registered branch and a licence that is not MEI
        // for the session branch's CNPJ. Even when shown, the button itself may be disabled by
        // property 98.
        if (FilialRN.getInstance().buscarLista().size() > 1
            && !LicencaManager.getInstance().isMEI(
                Contexto.getInstance().getSessao().getFilial().getCnpj())) {

            formRadio.addFormComponente(ActionAjusteCustoNotaFiscalEntrada.IIiiIiiiiIIii(""), null,
                                        getRbNotaFiscalTransferencia(), 33, false, false);
        }

        this.add(ImplantarHashPafNfce.IIiiIiiiiIIii(""), formRadio, true);

        // Adding the card panel here builds every sub-form and widget through getPanelCard, before
        // verificaBotoes runs.
        this.add(ActionAjusteCustoNotaFiscalEntrada.IIiiIiiiiIIii(""), getPanelCard(), true);

        // Property 790 read as a boolean. When true, the advanced import options stay off the view
        // whatever the feature flag says.
        boolean NAO_EXIBIR_OPCOES_AVANCADAS = PropriedadeRN.getInstance().getPropriedadeBoolean(
            Contexto.getInstance().getFilial(), 790);

        if (!NAO_EXIBIR_OPCOES_AVANCADAS
            && FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.OPCOES_AVANCADAS_IMPORTACAO_XML)) {
            this.add(ImplantarHashPafNfce.IIiiIiiiiIIii(""), getFormOpcoesImportacao(), true);
        }

        // Packs the forms once, after all sections have been added.
        this.packAllForms();
    }

    /**
     * NFC-e period import is offered for a Uninfce licence, or for a UniNfcePlus licence on the
     * branch CNPJ.
     */
    private boolean isNfce() {
        return LicencaManager.getInstance().isUninfce()
                || LicencaManager.getInstance().isUniNfcePlus(Contexto.getInstance().getFilial().getCnpj());
    }

    /**
     * SAT period import is offered only when the branch's state string equals one of the two
     * strings built in the list. The comparison is List.contains, which uses equals.
     */
    private boolean isSat() {
        return Arrays.asList(new String[] { ActionAjusteCustoNotaFiscalEntrada.IIiiIiiiiIIii(""),
                                            ImplantarHashPafNfce.IIiiIiiiiIIii("") })
                .contains(Contexto.getInstance().getFilial().getEstado());
    }

    /**
     * Lazily creates a CardLayout kept in a field. getPanelCard does not install this instance, so
     * showing a card through it would not affect the card panel.
     */
    public CardLayout getCardLayout() {
        if (cardLayout == null) {
            cardLayout = new CardLayout();
        }
        return cardLayout;
    }

    /**
     * Builds the card container once and adds each source sub-form under a name string.
     * verificaBotoes switches cards with show, so a name passed here and the name passed there
     * must be equal for that card to appear. The chave card is added before the NFC-e card, so
     * txtChaveNfe already exists when the NFC-e number field's Enter handler runs.
     */
    public JPanel getPanelCard() {
        if (panelCard == null) {
            // The panel gets its own CardLayout. verificaBotoes casts getLayout() back to
            // CardLayout, so installing a different layout type here would throw
            // ClassCastException there.
            panelCard = new JPanel(new CardLayout());

            panelCard.add(getPanelCupomFiscal(), ActionAjusteCustoNotaFiscalEntrada.IIiiIiiiiIIii(""));
            panelCard.add(getPanelNF(), ImplantarHashPafNfce.IIiiIiiiiIIii(""));
            panelCard.add(getPanelPedido(), ActionAjusteCustoNotaFiscalEntrada.IIiiIiiiiIIii(""));
            panelCard.add(getPaneImportarXMLlNFe(), ImplantarHashPafNfce.IIiiIiiiiIIii(""));
            panelCard.add(getPanelCupomFiscalPorPeriodo(), ActionAjusteCustoNotaFiscalEntrada.IIiiIiiiiIIii(""));
            panelCard.add(getPanelChaveNfe(), ImplantarHashPafNfce.IIiiIiiiiIIii(""));
            panelCard.add(getPanelNfce(), ActionAjusteCustoNotaFiscalEntrada.IIiiIiiiiIIii(""));
            panelCard.add(getPanelOrdemServico(), ImplantarHashPafNfce.IIiiIiiiiIIii(""));
            panelCard.add(getPanelSat(), ActionAjusteCustoNotaFiscalEntrada.IIiiIiiiiIIii(""));
        }
        return panelCard;
    }

    /**
     * Cupom card with PDV and COO. The cupom operation combo is added only when operations are
     * used and FINALIDADE_CFOP_CUPOM_FISCAL is active.
     */
    public UnicoFormPanel getPanelCupomFiscal() {
        if (panelCupomFiscal == null) {
            panelCupomFiscal = new UnicoFormPanel();
            panelCupomFiscal.setTitulo(ImplantarHashPafNfce.IIiiIiiiiIIii(""));

            UnicoForm form = new UnicoForm();
            form.addFormComponente(ActionAjusteCustoNotaFiscalEntrada.IIiiIiiiiIIii(""),
                                   ImplantarHashPafNfce.IIiiIiiiiIIii(""), getTxtPDV(), 20, false, false);
            form.addFormComponente(ActionAjusteCustoNotaFiscalEntrada.IIiiIiiiiIIii(""),
                                   ImplantarHashPafNfce.IIiiIiiiiIIii(""), getTxtCOO(), 20, false, true);

            if (this.utilizaOperacaoFiscal()
                && FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.FINALIDADE_CFOP_CUPOM_FISCAL)) {
                form.addFormComponente(ActionAjusteCustoNotaFiscalEntrada.IIiiIiiiiIIii(""),
                                       ImplantarHashPafNfce.IIiiIiiiiIIii(""), getComboOperacaoFiscalCupomFiscal(),
                                       30, false, true);
            }

            panelCupomFiscal.add(ActionAjusteCustoNotaFiscalEntrada.IIiiIiiiiIIii(""), form, true);

        }
        return panelCupomFiscal;
    }

    /**
     * Cupom-by-period card: client, an optional operation combo, PDV, COO range, date range and a
     * checkbox for including already-imported coupons. Its dates start empty, while the NFC-e and
     * SAT dates default to the current month.
     */
    public UnicoFormPanel getPanelCupomFiscalPorPeriodo() {
        if (panelCupomFiscalPorPeriodo == null) {
            panelCupomFiscalPorPeriodo = new UnicoFormPanel();
            panelCupomFiscalPorPeriodo.setTitulo(ImplantarHashPafNfce.IIiiIiiiiIIii(""));

            UnicoForm form = new UnicoForm();
            form.addFormComponente(ActionAjusteCustoNotaFiscalEntrada.IIiiIiiiiIIii(""), "", getComboCliente(), 45,
                                   false, true);

            // Uses the same two conditions as the single-cupom card before adding its operation
            // combo.
            if (this.utilizaOperacaoFiscal()
                && FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.FINALIDADE_CFOP_CUPOM_FISCAL)) {
                form.addFormComponente(ImplantarHashPafNfce.IIiiIiiiiIIii(""),
                                       ActionAjusteCustoNotaFiscalEntrada.IIiiIiiiiIIii(""),
                                       getComboOperacaoFiscalCupomFiscalPeriodo(), 30, false, true);
            }

            form.addFormComponente(ImplantarHashPafNfce.IIiiIiiiiIIii(""),
                                   ActionAjusteCustoNotaFiscalEntrada.IIiiIiiiiIIii(""), getEditPDV(), 20, false,
                                   true);
            form.addFormComponente(ImplantarHashPafNfce.IIiiIiiiiIIii(""),
                                   ActionAjusteCustoNotaFiscalEntrada.IIiiIiiiiIIii(""), getEditCOOInicial(), 20,
                                   false, false);
            form.addFormComponente(ImplantarHashPafNfce.IIiiIiiiiIIii(""),
                                   ActionAjusteCustoNotaFiscalEntrada.IIiiIiiiiIIii(""), getEditCOOFinal(), 15,
                                   false, true);
            form.addFormComponente(ImplantarHashPafNfce.IIiiIiiiiIIii(""),
                                   ActionAjusteCustoNotaFiscalEntrada.IIiiIiiiiIIii(""), getEditDataInicial(), 15,
                                   false, false);
            form.addFormComponente(ImplantarHashPafNfce.IIiiIiiiiIIii(""),
                                   ActionAjusteCustoNotaFiscalEntrada.IIiiIiiiiIIii(""), getEditDataFinal(), 15,
                                   false, true);
            form.addFormComponente(ImplantarHashPafNfce.IIiiIiiiiIIii(""), "", getCheckConsideraCuponsImportados(),
                                   50, false, true);

            panelCupomFiscalPorPeriodo.add(ActionAjusteCustoNotaFiscalEntrada.IIiiIiiiiIIii(""), form, true);
        }

        return panelCupomFiscalPorPeriodo;
    }

    /**
     * Note card: code, model, series, entity, the note-kind combo and, when operations are used,
     * the note operation combo. Code and model are the fields desabilitaCamposObrigatorios makes
     * required in mode 2.
     */
    public UnicoFormPanel getPanelNF() {
        if (panelNF == null) {
            panelNF = new UnicoFormPanel();
            panelNF.setTitulo(ImplantarHashPafNfce.IIiiIiiiiIIii(""));

            UnicoForm form = new UnicoForm();
            form.addFormComponente(ActionAjusteCustoNotaFiscalEntrada.IIiiIiiiiIIii(""), "", getTxtCodigoNF(), 20,
                                   false, false);
            form.addFormComponente(ImplantarHashPafNfce.IIiiIiiiiIIii(""),
                                   ActionAjusteCustoNotaFiscalEntrada.IIiiIiiiiIIii(""), getTxtModeloNF(), 20, false,
                                   false);
            form.addFormComponente(ImplantarHashPafNfce.IIiiIiiiiIIii(""),
                                   ActionAjusteCustoNotaFiscalEntrada.IIiiIiiiiIIii(""), getTxtSerieNF(), 6, false,
                                   false);
            form.addFormComponente(ImplantarHashPafNfce.IIiiIiiiiIIii(""),
                                   ActionAjusteCustoNotaFiscalEntrada.IIiiIiiiiIIii(""), getComboEntidade(), 30,
                                   false, false);
            // Building the note-kind combo here also registers its item listener, so later index
            // changes made by verificaBotoes refresh the operation combo.
            form.addFormComponente(ImplantarHashPafNfce.IIiiIiiiiIIii(""), null, getComboNotaFiscal(), 30, false,
                                   true);
            if (this.utilizaOperacaoFiscal()) {
                form.addFormComponente(ActionAjusteCustoNotaFiscalEntrada.IIiiIiiiiIIii(""),
                                       ImplantarHashPafNfce.IIiiIiiiiIIii(""), getComboOperacaoFiscalNotaFiscal(),
                                       30, false, true);
            }

            panelNF.add(ActionAjusteCustoNotaFiscalEntrada.IIiiIiiiiIIii(""), form, true);
        }
        return panelNF;
    }

    /**
     * Card for entering an NF-e access key. It is the card for the SEFAZ option (mode 6), whose
     * key field carries the 44-character validator.
     */
    public UnicoFormPanel getPanelChaveNfe() {
        if (panelChaveNfe == null) {
            panelChaveNfe = new UnicoFormPanel();
            panelChaveNfe.setTitulo(ImplantarHashPafNfce.IIiiIiiiiIIii(""));

            UnicoForm form = new UnicoForm();
            form.addFormComponente(ActionAjusteCustoNotaFiscalEntrada.IIiiIiiiiIIii(""),
                                   ImplantarHashPafNfce.IIiiIiiiiIIii(""), getTxtChaveNfe(), 70, false, true);
            panelChaveNfe.add(ActionAjusteCustoNotaFiscalEntrada.IIiiIiiiiIIii(""), form, true);
        }
        return panelChaveNfe;
    }

    /**
     * Purchase-order card. The checkbox for generating a new order with the remaining balance is
     * placed only when CONTROLAR_SALDO_PEDIDO_COMPRA is off.
     */
    public UnicoFormPanel getPanelPedido() {
        if (panelPedido == null) {
            panelPedido = new UnicoFormPanel();
            panelPedido.setTitulo(ImplantarHashPafNfce.IIiiIiiiiIIii(""));

            UnicoForm form = new UnicoForm();
            form.addFormComponente(ActionAjusteCustoNotaFiscalEntrada.IIiiIiiiiIIii(""), "", getTxtCodigoPedido(),
                                   20, false, false);
            if (!FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.CONTROLAR_SALDO_PEDIDO_COMPRA)) {
                form.addFormComponente(ImplantarHashPafNfce.IIiiIiiiiIIii(""), null,
                                       getCheckGerarNovoPedidoCompraSaldo(), 40, false, true);
            }
            // The order operation combo starts with the value of property 358 (see
            // getComboOperacaoFiscalPedido).
            if (this.utilizaOperacaoFiscal()) {
                form.addFormComponente(ActionAjusteCustoNotaFiscalEntrada.IIiiIiiiiIIii(""),
                                       ImplantarHashPafNfce.IIiiIiiiiIIii(""), getComboOperacaoFiscalPedido(),
                                       30, false, true);
            }
            panelPedido.add(ActionAjusteCustoNotaFiscalEntrada.IIiiIiiiiIIii(""), form, true);
        }
        return panelPedido;
    }

    /**
     * XML card. It is shared by the plain XML and import-declaration XML options, and holds a
     * label, the file picker and the DANFE button in one left-aligned flow row.
     */
    public UnicoFormPanel getPaneImportarXMLlNFe() {
        if (panelNFe == null) {
            panelNFe = new UnicoFormPanel();
            panelNFe.setTitulo(ImplantarHashPafNfce.IIiiIiiiiIIii(""));

            UnicoPanel panel = new UnicoPanel(new FlowLayout(FlowLayout.LEFT));
            panel.add(new UnicoLabel(ActionAjusteCustoNotaFiscalEntrada.IIiiIiiiiIIii("")));
            panel.add(getFileChooser());
            panel.add(getBtnGerarDanfe());
            // The row is given a fixed preferred size of 2000 by 30 pixels.
            panel.setPreferredSize(new Dimension(2000, 30));
            panelNFe.add(ImplantarHashPafNfce.IIiiIiiiiIIii(""), panel, true);
        }
        return panelNFe;
    }

    /**
     * Builds the advanced options form once, with the EAN and price checkboxes.
     * desabilitaCamposObrigatorios may create it through this getter even when initComponents left
     * it off the view, and then only changes its visibility.
     */
    public UnicoForm getFormOpcoesImportacao() {
        if (formImportacao == null) {
            formImportacao = new UnicoForm(ActionAjusteCustoNotaFiscalEntrada.IIiiIiiiiIIii(""));
            formImportacao.addFormComponente(ImplantarHashPafNfce.IIiiIiiiiIIii(""), null, getChkEAN(), 70, false,
                                             true);
            formImportacao.addFormComponente(ActionAjusteCustoNotaFiscalEntrada.IIiiIiiiiIIii(""), null,
                                             getChkPreco(), 70, false, true);
        }
        return formImportacao;
    }

    /**
     * Note-kind combo with two entries. verificaBotoes selects index 0 for entry notes and 1 for
     * exit and transfer notes.
     */
    public UnicoComboBox getComboNotaFiscal() {
        if (comboNotaFiscal == null) {
            comboNotaFiscal = new UnicoComboBox(ImplantarHashPafNfce.IIiiIiiiiIIii(""));
            comboNotaFiscal.setModel(new DefaultComboBoxModel(new String[] {
                                         ActionAjusteCustoNotaFiscalEntrada.IIiiIiiiiIIii(""),
                                         ImplantarHashPafNfce.IIiiIiiiiIIii("") }));
            // Fires on each selection change. Swing sends a deselect and a select event, so this
            // body can run twice per change. It re-enables the operation combo from
            // utilizaOperacaoFiscal and then reapplies the default operation for the chosen radio.
            comboNotaFiscal.addItemListener(event -> {
                final boolean isOperacaoFiscalHabilitado = utilizaOperacaoFiscal();
                getComboOperacaoFiscalNotaFiscal().setEnabled(isOperacaoFiscalHabilitado);
                getComboOperacaoFiscalNotaFiscal().setObrigatorio(isOperacaoFiscalHabilitado);
                getComboOperacaoFiscalNotaFiscal().setValidaComponenteAoGravar(isOperacaoFiscalHabilitado);
                atualizarOperacaoFiscalPorTipoNota();
            });
        }
        return comboNotaFiscal;
    }

    /**
     * The three conditional adds use the same checks that decide whether those buttons are put on
     * the form, so buttons left out of the group are also never shown.
     */
    public ButtonGroup getRadioGroup() {
        if (radioGroup == null) {
            radioGroup = new ButtonGroup();
            radioGroup.add(getRbXMLSefaz());
            radioGroup.add(getRbArquivoXML());
            radioGroup.add(getRbArquivoXMLImportacao());
            radioGroup.add(getRbCupomFiscal());
            if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.CUPOM_FISCAL_POR_PERIODO)) {
                radioGroup.add(getRbCupomFiscalPeriodo());
            }
            if (isNfce()) {
                radioGroup.add(getRbNfcePeriodo());
            }
            if (isSat()) {
                radioGroup.add(getRbSatPeriodo());
            }
            radioGroup.add(getRbNotaFiscalEntrada());
            radioGroup.add(getRbOrdemServico());
            radioGroup.add(getRbNotaFiscalSaida());
            radioGroup.add(getRbPedidoCompra());
            radioGroup.add(getRbNotaFiscalTransferencia());
        }
        return radioGroup;
    }

    /**
     * Each radio getter attaches the shared actionRadio, so clicking any option reruns
     * verificaBotoes.
     */
    public UnicoRadioButton getRbArquivoXML() {
        if (rbArquivoXML == null) {
            rbArquivoXML = new UnicoRadioButton(ActionAjusteCustoNotaFiscalEntrada.IIiiIiiiiIIii(""));
            rbArquivoXML.setText(ImplantarHashPafNfce.IIiiIiiiiIIii(""));
            // Only the two XML radios set an action command. verificaBotoes decides by isSelected,
            // not by the command.
            rbArquivoXML.setActionCommand(ActionAjusteCustoNotaFiscalEntrada.IIiiIiiiiIIii(""));
            rbArquivoXML.addActionListener(getActionRadio());
        }
        return rbArquivoXML;
    }

    public UnicoRadioButton getRbArquivoXMLImportacao() {
        if (rbArquivoXMLImportacao == null) {
            rbArquivoXMLImportacao = new UnicoRadioButton(ImplantarHashPafNfce.IIiiIiiiiIIii(""));
            rbArquivoXMLImportacao.setText(ActionAjusteCustoNotaFiscalEntrada.IIiiIiiiiIIii(""));
            rbArquivoXMLImportacao.setActionCommand(ImplantarHashPafNfce.IIiiIiiiiIIii(""));
            rbArquivoXMLImportacao.addActionListener(getActionRadio());
        }
        return rbArquivoXMLImportacao;
    }

    public UnicoRadioButton getRbCupomFiscal() {
        if (rbCupomFiscal == null) {
            rbCupomFiscal = new UnicoRadioButton(ActionAjusteCustoNotaFiscalEntrada.IIiiIiiiiIIii(""));
            rbCupomFiscal.setText(ImplantarHashPafNfce.IIiiIiiiiIIii(""));
            rbCupomFiscal.addActionListener(getActionRadio());
        }
        return rbCupomFiscal;
    }

    public UnicoRadioButton getRbCupomFiscalPeriodo() {
        if (rbCupomFiscalPeriodo == null) {
            rbCupomFiscalPeriodo = new UnicoRadioButton("");
            rbCupomFiscalPeriodo.setText(ActionAjusteCustoNotaFiscalEntrada.IIiiIiiiiIIii(""));
            rbCupomFiscalPeriodo.addActionListener(getActionRadio());
        }
        return rbCupomFiscalPeriodo;
    }

    public UnicoRadioButton getRbNfcePeriodo() {
        if (rbNfcePeriodo == null) {
            rbNfcePeriodo = new UnicoRadioButton("");
            rbNfcePeriodo.setText(ImplantarHashPafNfce.IIiiIiiiiIIii(""));
            rbNfcePeriodo.addActionListener(getActionRadio());
        }
        return rbNfcePeriodo;
    }

    public UnicoRadioButton getRbSatPeriodo() {
        if (rbSatPeriodo == null) {
            rbSatPeriodo = new UnicoRadioButton("");
            rbSatPeriodo.setText(ActionAjusteCustoNotaFiscalEntrada.IIiiIiiiiIIii(""));
            rbSatPeriodo.addActionListener(getActionRadio());
        }
        return rbSatPeriodo;
    }

    public UnicoRadioButton getRbNotaFiscalEntrada() {
        if (rbNotaFiscalEntrada == null) {
            rbNotaFiscalEntrada = new UnicoRadioButton(ImplantarHashPafNfce.IIiiIiiiiIIii(""));
            rbNotaFiscalEntrada.setText(ActionAjusteCustoNotaFiscalEntrada.IIiiIiiiiIIii(""));
            rbNotaFiscalEntrada.addActionListener(getActionRadio());
        }
        return rbNotaFiscalEntrada;
    }

    public UnicoRadioButton getRbNotaFiscalSaida() {
        if (rbNotaFiscalSaida == null) {
            rbNotaFiscalSaida = new UnicoRadioButton(ImplantarHashPafNfce.IIiiIiiiiIIii(""));
            rbNotaFiscalSaida.setText(ActionAjusteCustoNotaFiscalEntrada.IIiiIiiiiIIii(""));
            rbNotaFiscalSaida.addActionListener(getActionRadio());
        }
        return rbNotaFiscalSaida;
    }

    public UnicoRadioButton getRbNotaFiscalTransferencia() {
        if (rbNotaFiscalTransferencia == null) {
            rbNotaFiscalTransferencia = new UnicoRadioButton(ImplantarHashPafNfce.IIiiIiiiiIIii(""));
            rbNotaFiscalTransferencia.setText(ActionAjusteCustoNotaFiscalEntrada.IIiiIiiiiIIii(""));
            // Property 98 read as a boolean. When true, the transfer radio is created disabled.
            rbNotaFiscalTransferencia.setEnabled(!PropriedadeRN.getInstance().getPropriedadeBoolean(
                Contexto.getInstance().getFilial(), 98));
            rbNotaFiscalTransferencia.addActionListener(getActionRadio());
        }
        return rbNotaFiscalTransferencia;
    }

    /**
     * Uses the two-argument UnicoRadioButton constructor and sets no separate text, unlike the
     * other radios.
     */
    public UnicoRadioButton getRbXMLSefaz() {
        if (rbXMLSefaz == null) {
            rbXMLSefaz = new UnicoRadioButton(ImplantarHashPafNfce.IIiiIiiiiIIii(""),
                                              ActionAjusteCustoNotaFiscalEntrada.IIiiIiiiiIIii(""));
            rbXMLSefaz.addActionListener(getActionRadio());
        }
        return rbXMLSefaz;
    }

    public UnicoRadioButton getRbPedidoCompra() {
        if (rbPedidoCompra == null) {
            rbPedidoCompra = new UnicoRadioButton(ImplantarHashPafNfce.IIiiIiiiiIIii(""));
            rbPedidoCompra.setText(ActionAjusteCustoNotaFiscalEntrada.IIiiIiiiiIIii(""));
            rbPedidoCompra.addActionListener(getActionRadio());
        }
        return rbPedidoCompra;
    }

    public UnicoRadioButton getRbOrdemServico() {
        if (rbOrdemServico == null) {
            rbOrdemServico = new UnicoRadioButton(ImplantarHashPafNfce.IIiiIiiiiIIii(""));
            rbOrdemServico.setText("");
            rbOrdemServico.addActionListener(getActionRadio());
        }
        return rbOrdemServico;
    }

    /**
     * The picker selects files (Tipo.ARQUIVO). Its starting path comes from property 645 of the
     * branch.
     */
    public UnicoDiretorioComponente getFileChooser() {
        if (fileChooser == null) {
            fileChooser = new UnicoDiretorioComponente(UnicoDiretorioComponente.Tipo.ARQUIVO,
                                                       ActionAjusteCustoNotaFiscalEntrada.IIiiIiiiiIIii(""), true);
            fileChooser.setPreferredSize(new Dimension(500, 20));
            fileChooser.setCaminhoDefault(PropriedadeRN.getInstance().getPropriedadeString(
                Contexto.getInstance().getFilial(), 645));
        }
        return fileChooser;
    }

    /**
     * Fields with the shared key filter accept only characters from the allowed set. They start
     * required, and desabilitaCamposObrigatorios then clears that for the sources that do not use
     * them.
     */
    public UnicoTextField getTxtCOO() {
        if (txtCOO == null) {
            txtCOO = new UnicoTextField(20, ImplantarHashPafNfce.IIiiIiiiiIIii(""));
            txtCOO.addKeyListener(getKeyAdapter());
            txtCOO.setObrigatorio(true);
        }
        return txtCOO;
    }

    public UnicoTextField getTxtPDV() {
        if (txtPDV == null) {
            txtPDV = new UnicoTextField(20, ActionAjusteCustoNotaFiscalEntrada.IIiiIiiiiIIii(""));
            txtPDV.addKeyListener(getKeyAdapter());
            txtPDV.setObrigatorio(true);
        }
        return txtPDV;
    }

    /**
     * The note code also goes through the key filter and starts required. Mode 2 keeps it
     * required.
     */
    public UnicoTextField getTxtCodigoNF() {
        if (txtCodigoNF == null) {
            txtCodigoNF = new UnicoTextField(20, "");
            txtCodigoNF.addKeyListener(getKeyAdapter());
            txtCodigoNF.setObrigatorio(true);
        }
        return txtCodigoNF;
    }

    public UnicoTextField getTxtCodigoPedido() {
        if (txtCodigoPedido == null) {
            txtCodigoPedido = new UnicoTextField(20, "");
            txtCodigoPedido.addKeyListener(getKeyAdapter());
            txtCodigoPedido.setObrigatorio(true);
        }
        return txtCodigoPedido;
    }

    /**
     * The model field has no key filter, so any character can be typed. Mode 2 makes it required.
     */
    public UnicoTextField getTxtModeloNF() {
        if (txtModeloNF == null) {
            txtModeloNF = new UnicoTextField(20, ImplantarHashPafNfce.IIiiIiiiiIIii(""));
            txtModeloNF.setObrigatorio(true);
        }
        return txtModeloNF;
    }

    /**
     * Cupom fiscal por período
     */
    public UnicoTextField getEditCOOFinal() {
        if (editCOOFinal == null) {
            editCOOFinal = new UnicoTextField(20, "");
        }
        return editCOOFinal;
    }

    public UnicoTextField getEditCOOInicial() {
        if (editCOOInicial == null) {
            editCOOInicial = new UnicoTextField(20, "");
        }
        return editCOOInicial;
    }

    /**
     * The client picker refuses inactive records (NAO_PERMITIR). The NFC-e and SAT client pickers
     * use the same setting.
     */
    public UnicoEntidadeComponente getComboCliente() {
        if (comboCliente == null) {
            comboCliente = new UnicoEntidadeComponente(TipoEntidade.CLIENTE);
            comboCliente.setComportamentoComponenteInativo(ComportamentoComponenteRegistroInativo.NAO_PERMITIR);
        }
        return comboCliente;
    }

    /**
     * The series field is six columns wide and is never made required by
     * desabilitaCamposObrigatorios.
     */
    public UnicoTextField getTxtSerieNF() {
        if (txtSerieNF == null) {
            txtSerieNF = new UnicoTextField(6, ActionAjusteCustoNotaFiscalEntrada.IIiiIiiiiIIii(""));
        }
        return txtSerieNF;
    }

    public UnicoEntidadeComponente getComboEntidade() {
        if (comboEntidade == null) {
            comboEntidade = new UnicoEntidadeComponente(TipoEntidade.TODOS);
        }
        return comboEntidade;
    }

    public UnicoTextField getEditPDV() {
        if (editPDV == null) {
            editPDV = new UnicoTextField(20, ImplantarHashPafNfce.IIiiIiiiiIIii(""));
        }
        return editPDV;
    }

    public UnicoDateField getEditDataInicial() {
        if (editDataInicial == null) {
            editDataInicial = new UnicoDateField("");
        }
        return editDataInicial;
    }

    public UnicoDateField getEditDataFinal() {
        if (editDataFinal == null) {
            editDataFinal = new UnicoDateField("");
        }
        return editDataFinal;
    }

    public UnicoCheckBox getCheckConsideraCuponsImportados() {
        if (checkConsideraCuponsImportados == null) {
            checkConsideraCuponsImportados = new UnicoCheckBox(ActionAjusteCustoNotaFiscalEntrada.IIiiIiiiiIIii(""),
                                                               ImplantarHashPafNfce.IIiiIiiiiIIii(""));
        }
        return checkConsideraCuponsImportados;
    }

    /**
     * Payment-finalizer combo loaded through FinalizadorRN. It appears only on the NFC-e card.
     */
    public UnicoAutoCompletionComboBox getCbxFinalizador() {
        if (cbxFinalizador == null) {
            cbxFinalizador = new UnicoAutoCompletionComboBox("", null);
            cbxFinalizador.setRegraNegocio(FinalizadorRN.getInstance());
        }
        return cbxFinalizador;
    }

    public UnicoEntidadeComponente getComboClienteNfce() {
        if (comboClienteNfce == null) {
            comboClienteNfce = new UnicoEntidadeComponente(TipoEntidade.CLIENTE);
            comboClienteNfce.setComportamentoComponenteInativo(ComportamentoComponenteRegistroInativo.NAO_PERMITIR);
        }
        return comboClienteNfce;
    }

    /**
     * The NFC-e number field is eleven columns wide and has no key filter.
     */
    public UnicoTextField getEditNumeroNfce() {
        if (editNumeroNfce == null) {
            editNumeroNfce = new UnicoTextField(11, ActionAjusteCustoNotaFiscalEntrada.IIiiIiiiiIIii(""));
            editNumeroNfce.addKeyListener(new KeyAdapter() {
                @Override
                public void keyTyped(KeyEvent e) {
                    // Enter in the NFC-e number moves focus to the NF-e key field. That field is
                    // created in getPanelCard before this card, so the reference is set by then.
                    if (e.getKeyChar() == KeyEvent.VK_ENTER)
                        txtChaveNfe.requestFocus();
                }
            });
        }
        return editNumeroNfce;
    }

    public UnicoDateField getEditDataInicialNfce() {
        if (editDataInicialNfce == null) {
            editDataInicialNfce = new UnicoDateField("");
            // NFC-e dates default to the first and last day of the current month, so a period
            // import without edits covers the current month.
            editDataInicialNfce.setValor(DataHoraFactory.getDateInicioMes());
        }
        return editDataInicialNfce;
    }

    public UnicoDateField getEditDataFinalNfce() {
        if (editDataFinalNfce == null) {
            editDataFinalNfce = new UnicoDateField("");
            editDataFinalNfce.setValor(DataHoraFactory.getDateFimMes());
        }
        return editDataFinalNfce;
    }

    public UnicoCheckBox getCheckConsideraNfcesImportados() {
        if (checkConsideraNfcesImportados == null) {
            checkConsideraNfcesImportados = new UnicoCheckBox(ImplantarHashPafNfce.IIiiIiiiiIIii(""),
                                                              ActionAjusteCustoNotaFiscalEntrada.IIiiIiiiiIIii(""));
        }
        return checkConsideraNfcesImportados;
    }

    /**
     * NFC-e card: client, an optional operation combo (same conditions as the cupom cards),
     * number, date range, the already-imported checkbox and the finalizer combo.
     */
    public UnicoFormPanel getPanelNfce() {
        if (panelNfce == null) {
            panelNfce = new UnicoFormPanel();
            panelNfce.setTitulo("");

            UnicoForm form = new UnicoForm();
            form.addFormComponente(ImplantarHashPafNfce.IIiiIiiiiIIii(""), "", getComboClienteNfce(),
                                   45, false, true);

            if (this.utilizaOperacaoFiscal()
                && FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.FINALIDADE_CFOP_CUPOM_FISCAL)) {
                form.addFormComponente(ActionAjusteCustoNotaFiscalEntrada.IIiiIiiiiIIii(""),
                                       ImplantarHashPafNfce.IIiiIiiiiIIii(""),
                                       getComboOperacaoFiscalCupomFiscalNfce(), 30, false, true);
            }
            form.addFormComponente(ActionAjusteCustoNotaFiscalEntrada.IIiiIiiiiIIii(""),
                                   ImplantarHashPafNfce.IIiiIiiiiIIii(""), getEditNumeroNfce(), 15, false, true);
            form.addFormComponente(ActionAjusteCustoNotaFiscalEntrada.IIiiIiiiiIIii(""),
                                   ImplantarHashPafNfce.IIiiIiiiiIIii(""), getEditDataInicialNfce(), 15, false,
                                   false);
            form.addFormComponente(ActionAjusteCustoNotaFiscalEntrada.IIiiIiiiiIIii(""),
                                   ImplantarHashPafNfce.IIiiIiiiiIIii(""), getEditDataFinalNfce(), 15, false, true);
            form.addFormComponente(ActionAjusteCustoNotaFiscalEntrada.IIiiIiiiiIIii(""), "",
                                   getCheckConsideraNfcesImportados(), 50, false, true);
            form.addFormComponente(ImplantarHashPafNfce.IIiiIiiiiIIii(""),
                                   ActionAjusteCustoNotaFiscalEntrada.IIiiIiiiiIIii(""), getCbxFinalizador(), 50,
                                   false, true);

            panelNfce.add(ImplantarHashPafNfce.IIiiIiiiiIIii(""), form, true);
        }

        return panelNfce;
    }

    public UnicoEntidadeComponente getComboClienteSat() {
        if (comboClienteSat == null) {
            comboClienteSat = new UnicoEntidadeComponente(TipoEntidade.CLIENTE);
            comboClienteSat.setComportamentoComponenteInativo(ComportamentoComponenteRegistroInativo.NAO_PERMITIR);
        }
        return comboClienteSat;
    }

    public UnicoTextField getEditNumeroSat() {
        if (editNumeroSat == null) {
            editNumeroSat = new UnicoTextField(10, ActionAjusteCustoNotaFiscalEntrada.IIiiIiiiiIIii(""));
        }
        return editNumeroSat;
    }

    public UnicoDateField getEditDataInicialSat() {
        if (editDataInicialSat == null) {
            editDataInicialSat = new UnicoDateField(ImplantarHashPafNfce.IIiiIiiiiIIii(""));
            // SAT dates default to the first and last day of the current month, like the NFC-e
            // dates.
            editDataInicialSat.setValor(DataHoraFactory.getDateInicioMes());
        }
        return editDataInicialSat;
    }

    public UnicoDateField getEditDataFinalSat() {
        if (editDataFinalSat == null) {
            editDataFinalSat = new UnicoDateField(ActionAjusteCustoNotaFiscalEntrada.IIiiIiiiiIIii(""));
            editDataFinalSat.setValor(DataHoraFactory.getDateFimMes());
        }
        return editDataFinalSat;
    }

    public UnicoCheckBox getCheckConsideraSatsImportados() {
        if (checkConsideraSatsImportados == null) {
            checkConsideraSatsImportados = new UnicoCheckBox(ImplantarHashPafNfce.IIiiIiiiiIIii(""),
                                                             ActionAjusteCustoNotaFiscalEntrada.IIiiIiiiiIIii(""));
        }
        return checkConsideraSatsImportados;
    }

    /**
     * SAT card: client, number, date range and the already-imported checkbox. No operation combo
     * or finalizer is placed here.
     */
    public UnicoFormPanel getPanelSat() {
        if (panelSat == null) {
            panelSat = new UnicoFormPanel();
            panelSat.setTitulo("");

            UnicoForm form = new UnicoForm();
            form.addFormComponente(ImplantarHashPafNfce.IIiiIiiiiIIii(""), "", getComboClienteSat(),
                                   45, false, true);
            form.addFormComponente(ActionAjusteCustoNotaFiscalEntrada.IIiiIiiiiIIii(""),
                                   ImplantarHashPafNfce.IIiiIiiiiIIii(""), getEditNumeroSat(), 15, false, true);
            form.addFormComponente(ActionAjusteCustoNotaFiscalEntrada.IIiiIiiiiIIii(""),
                                   ImplantarHashPafNfce.IIiiIiiiiIIii(""), getEditDataInicialSat(), 15, false,
                                   false);
            form.addFormComponente(ActionAjusteCustoNotaFiscalEntrada.IIiiIiiiiIIii(""),
                                   ImplantarHashPafNfce.IIiiIiiiiIIii(""), getEditDataFinalSat(), 15, false, true);
            form.addFormComponente(ActionAjusteCustoNotaFiscalEntrada.IIiiIiiiiIIii(""), "",
                                   getCheckConsideraSatsImportados(), 50, false, true);

            panelSat.add(ImplantarHashPafNfce.IIiiIiiiiIIii(""), form, true);
        }

        return panelSat;
    }

    /**
     * Service-order card with a single numeric code field.
     */
    public UnicoFormPanel getPanelOrdemServico() {
        if (panelOrdemServico == null) {
            panelOrdemServico = new UnicoFormPanel();
            panelOrdemServico.setTitulo("");

            UnicoForm form = new UnicoForm();
            form.addFormComponente(ActionAjusteCustoNotaFiscalEntrada.IIiiIiiiiIIii(""), "",
                                   getTxtCodigoOrdemServico(), 20, false, true);

            panelOrdemServico.add(ImplantarHashPafNfce.IIiiIiiiiIIii(""), form, true);
        }
        return panelOrdemServico;
    }

    public UnicoNumberField getTxtCodigoOrdemServico() {
        if (txtCodigoOrdemServico == null) {
            txtCodigoOrdemServico = new UnicoNumberField("", ActionAjusteCustoNotaFiscalEntrada.IIiiIiiiiIIii(""));
        }
        return txtCodigoOrdemServico;
    }

    /**
     * NF-e key field, 44 columns wide, with a validator that rejects short keys.
     * desabilitaCamposObrigatorios makes it required and validated on save only in mode 6.
     */
    public UnicoTextField getTxtChaveNfe() {
        if (txtChaveNfe == null) {
            txtChaveNfe = new UnicoTextField(44, ImplantarHashPafNfce.IIiiIiiiiIIii(""));
            txtChaveNfe.addValidador(new UnicoValidadorListener() {
                @Override
                public void validaCampo(UnicoFormComponent componente, String valor)
                        throws UnicoMensagemUsuarioException {
                    // a chave da NF-e precisa ter ao menos 44 caracteres
                    if (valor == null || valor.length() < 44) {
                        throw new UnicoMensagemUsuarioException(ActionCadastrarTempoLogarQuery.IIiiIiiiiIIii(""),
                                                                ControleLiberacaoPorUsuarioSupervisor.IIiiIiiiiIIii(""));
                    }
                }
            });
        }
        return txtChaveNfe;
    }

    public AbstractAction getActionRadio() {
        if (actionRadio == null) {
            actionRadio = new AbstractAction() {
                @Override
                public void actionPerformed(ActionEvent evento) {
                    verificaBotoes();
                }
            };
        }
        return actionRadio;
    }

    /**
     * Builds the shared filter once, so every field that uses it shares the same instance.
     */
    public KeyAdapter getKeyAdapter() {
        if (keyAdapter == null) {
            keyAdapter = new KeyAdapter() {
                @Override
                public void keyTyped(KeyEvent e) {
                    // Converts the typed character to a one-character string, so it can be
                    // searched for in the allowed-character string.
                    String teclaDigitada = "" + e.getKeyChar();
                    // Consuming the event stops the character from being inserted. Only typed keys
                    // are filtered here.
                    if (!GeraDocumentacao.IIiiIiiiiIIii("").contains(teclaDigitada))
                        e.consume();
                }
            };
        }
        return keyAdapter;
    }

    /**
     * Puts the default fiscal operation for the selected note radio into the note operation combo.
     * It reads the comboNotaFiscal field directly, which getPanelCard has already built.
     */
    private void atualizarOperacaoFiscalPorTipoNota() {
        if (getRbNotaFiscalEntrada().isSelected()) {
            // For an entry note with note-kind index 0, the operation is cleared instead of
            // defaulted.
            if (comboNotaFiscal.getSelectedIndex() == 0) {
                getComboOperacaoFiscalNotaFiscal().setValor(null);
                return;
            }
            // An entry note at index 1 takes property 355, an exit note takes 356, and a transfer
            // takes 357. With none of the three radios selected, the combo is left unchanged.
            getComboOperacaoFiscalNotaFiscal().setValor(
                PropriedadeRN.getInstance().getPropriedadeLong(Contexto.getInstance().getFilial(), 355));
        } else if (getRbNotaFiscalSaida().isSelected()) {
            getComboOperacaoFiscalNotaFiscal().setValor(
                PropriedadeRN.getInstance().getPropriedadeLong(Contexto.getInstance().getFilial(), 356));
        } else if (getRbNotaFiscalTransferencia().isSelected()) {
            getComboOperacaoFiscalNotaFiscal().setValor(
                PropriedadeRN.getInstance().getPropriedadeLong(Contexto.getInstance().getFilial(), 357));
        }
    }

    /**
     * Exibe o panel seguindo a opção escolhida
     */
    public void verificaBotoes() {
        // The layout comes from the card panel itself, which is the CardLayout that actually
        // switches its cards.
        CardLayout layout = (CardLayout) this.getPanelCard().getLayout();
        // The branches are tested in order and the first selected radio wins. Each calls
        // desabilitaCamposObrigatorios with the mode number documented on that method before
        // showing its card.
        if (this.getRbCupomFiscal().isSelected()) {
            desabilitaCamposObrigatorios(1);
            layout.show(this.getPanelCard(), ActionAjusteCustoNotaFiscalEntrada.IIiiIiiiiIIii(""));
        } else if (this.getRbNotaFiscalEntrada().isSelected() || this.getRbNotaFiscalSaida().isSelected()
            || this.getRbNotaFiscalTransferencia().isSelected()) {
            // Selects index 0 for entry and 1 for exit or transfer. If this changes the index, the
            // item listener runs before the required flags are applied below.
            this.getComboNotaFiscal().setSelectedIndex(this.getRbNotaFiscalEntrada().isSelected() ? 0 : 1);
            // Transfer example: the index goes to 1, mode 2 enables the operation combo because
            // the index is 1, and then the transfer branch inside mode 2 resets the index to 0 and
            // disables the note-kind combo. That triggers the listener again, and the next call
            // sets the operation from property 357.
            desabilitaCamposObrigatorios(2);
            layout.show(this.getPanelCard(), ImplantarHashPafNfce.IIiiIiiiiIIii(""));
            // Called again explicitly, because when the index does not change the item listener
            // does not fire and the default operation would not be refreshed.
            atualizarOperacaoFiscalPorTipoNota();
        } else if (this.getRbPedidoCompra().isSelected()) {
            desabilitaCamposObrigatorios(3);
            layout.show(this.getPanelCard(), ActionAjusteCustoNotaFiscalEntrada.IIiiIiiiiIIii(""));
            this.getCheckGerarNovoPedidoCompraSaldo().setVisible(
                this.getRbPedidoCompra().isSelected() ? true : false);
        } else if (this.getRbArquivoXML().isSelected() || this.getRbArquivoXMLImportacao().isSelected()) {
            desabilitaCamposObrigatorios(4);
            layout.show(this.getPanelCard(), ImplantarHashPafNfce.IIiiIiiiiIIii(""));
        } else if (this.getRbCupomFiscalPeriodo().isSelected()) {
            desabilitaCamposObrigatorios(5);
            layout.show(this.getPanelCard(), ActionAjusteCustoNotaFiscalEntrada.IIiiIiiiiIIii(""));
        } else if (this.getRbXMLSefaz().isSelected()) {
            desabilitaCamposObrigatorios(6);
            layout.show(this.getPanelCard(), ImplantarHashPafNfce.IIiiIiiiiIIii(""));
        } else if (this.getRbNfcePeriodo().isSelected()) {
            desabilitaCamposObrigatorios(7);
            layout.show(this.getPanelCard(), ActionAjusteCustoNotaFiscalEntrada.IIiiIiiiiIIii(""));
        } else if (this.getRbOrdemServico().isSelected()) {
            desabilitaCamposObrigatorios(8);
            layout.show(this.getPanelCard(), ImplantarHashPafNfce.IIiiIiiiiIIii(""));
        } else if (this.getRbSatPeriodo().isSelected()) {
            desabilitaCamposObrigatorios(9);
            layout.show(this.getPanelCard(), ActionAjusteCustoNotaFiscalEntrada.IIiiIiiiiIIii(""));
        }
    }

    /**
     * Desativa os campos obrigatórios e define a operacao fiscal para cada
     * modo
     *
     * @param tipo sendo 1 - cupom fiscal, 2 - nota fiscal, 3 - pedido de compra, 4 - arquivo xml,
     *             5 - cupom fiscal por período, 6 - xml da sefaz, 7 - NFC-e por período,
     *             8 - ordem de serviço, 9 - SAT por período
     */
    public void desabilitaCamposObrigatorios(int tipo) {
        // Each field is required and validated on save only in its own mode, so switching modes
        // clears the flags of the previous one. For example, mode 3 turns off PDV, COO, code and
        // model and turns on the order code.
        this.getTxtCOO().setObrigatorio(tipo == 1);
        this.getTxtCOO().setValidaComponenteAoGravar(tipo == 1 ? true : false);
        this.getTxtPDV().setObrigatorio(tipo == 1);
        this.getTxtPDV().setValidaComponenteAoGravar(tipo == 1 ? true : false);
        this.getTxtCodigoNF().setObrigatorio(tipo == 2);
        this.getTxtCodigoNF().setValidaComponenteAoGravar(tipo == 2 ? true : false);
        this.getTxtModeloNF().setObrigatorio(tipo == 2);
        this.getTxtModeloNF().setValidaComponenteAoGravar(tipo == 2 ? true : false);
        this.getTxtCodigoPedido().setObrigatorio(tipo == 3);
        this.getTxtCodigoPedido().setValidaComponenteAoGravar(tipo == 3);
        this.getTxtCodigoOrdemServico().setValidaComponenteAoGravar(tipo == 7);

        // The operation combos are touched only when operations are used. With the property off,
        // they keep whatever flags they already had.
        if (this.utilizaOperacaoFiscal()) {
            // cupom fiscal
            this.getComboOperacaoFiscalCupomFiscal().setObrigatorio(tipo == 1);
            this.getComboOperacaoFiscalCupomFiscal().setValidaComponenteAoGravar(tipo == 1);

            // cupom fiscal por período
            this.getComboOperacaoFiscalCupomFiscalPeriodo().setObrigatorio(tipo == 5);
            this.getComboOperacaoFiscalCupomFiscalPeriodo().setValidaComponenteAoGravar(tipo == 5);

            // NFC-e por período
            this.getComboOperacaoFiscalCupomFiscalNfce().setObrigatorio(tipo == 7);
            this.getComboOperacaoFiscalCupomFiscalNfce().setValidaComponenteAoGravar(tipo == 7);

            // pedido de compra
            this.getComboOperacaoFiscalPedido().setObrigatorio(tipo == 3);
            this.getComboOperacaoFiscalPedido().setValidaComponenteAoGravar(tipo == 3);

            // nota fiscal
            if (tipo == 2) {
                // In mode 2 the note operation combo is enabled, required and validated only when
                // the note-kind index is 1. At index 0 all three are off.
                this.getComboOperacaoFiscalNotaFiscal().setEnabled(this.getComboNotaFiscal().getSelectedIndex() == 1);
                this.getComboOperacaoFiscalNotaFiscal().setObrigatorio(this.getComboNotaFiscal().getSelectedIndex() == 1);
                this.getComboOperacaoFiscalNotaFiscal().setValidaComponenteAoGravar(this.getComboNotaFiscal().getSelectedIndex() == 1);
                // Clears the value when the operation combo itself is at index 0.
                if (this.getComboOperacaoFiscalNotaFiscal().getSelectedIndex() == 0) {
                    this.getComboOperacaoFiscalNotaFiscal().setValor(null);
                }
            } else {
                // Outside mode 2 the note operation combo is neither required nor validated, but
                // its enabled state is left as it was.
                this.getComboOperacaoFiscalNotaFiscal().setObrigatorio(false);
                this.getComboOperacaoFiscalNotaFiscal().setValidaComponenteAoGravar(false);
            }
        }

        // chave da NF-e (xml da sefaz)
        this.getTxtChaveNfe().setObrigatorio(tipo == 6);
        this.getTxtChaveNfe().setValidaComponenteAoGravar(tipo == 6);

        // A transfer locks the note-kind combo at index 0. Any other selection re-enables it.
        if (this.getRbNotaFiscalTransferencia().isSelected()) {
            this.getComboNotaFiscal().setEnabled(false);
            this.getComboNotaFiscal().setSelectedIndex(0);
        } else {
            this.getComboNotaFiscal().setEnabled(true);
        }

        // opções avançadas de importação
        if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.OPCOES_AVANCADAS_IMPORTACAO_XML)) {
            this.getFormOpcoesImportacao().setVisivel(tipo == 4 || tipo == 6);
        }
    }

    /**
     * The checkbox starts checked. verificaBotoes makes it visible when the purchase-order card is
     * shown.
     */
    public UnicoCheckBox getCheckGerarNovoPedidoCompraSaldo() {
        if (checkGerarNovoPedidoCompraSaldo == null) {
            checkGerarNovoPedidoCompraSaldo = new UnicoCheckBox(ImplantarHashPafNfce.IIiiIiiiiIIii(""),
                                                                ActionAjusteCustoNotaFiscalEntrada.IIiiIiiiiIIii(""));
            checkGerarNovoPedidoCompraSaldo.setSelected(true);
        }
        return checkGerarNovoPedidoCompraSaldo;
    }

    /**
     * Unlike the other operation combos, this one gets no default value here.
     * atualizarOperacaoFiscalPorTipoNota sets its value from the selected note radio.
     */
    public UnicoAutoCompletionComboBox getComboOperacaoFiscalNotaFiscal() {
        if (comboOperacaoFiscalNotaFiscal == null) {
            comboOperacaoFiscalNotaFiscal = new UnicoAutoCompletionComboBox(ImplantarHashPafNfce.IIiiIiiiiIIii(""),
                                                                            226);
            comboOperacaoFiscalNotaFiscal.setRegraNegocio(OperacaoFiscalRN.getInstance());
        }
        return comboOperacaoFiscalNotaFiscal;
    }

    /**
     * The order operation combo defaults to the value of property 358 when it is first built.
     */
    public UnicoAutoCompletionComboBox getComboOperacaoFiscalPedido() {
        if (comboOperacaoFiscalPedido == null) {
            comboOperacaoFiscalPedido = new UnicoAutoCompletionComboBox(ActionAjusteCustoNotaFiscalEntrada.IIiiIiiiiIIii(""),
                                                                        226);
            comboOperacaoFiscalPedido.setRegraNegocio(OperacaoFiscalRN.getInstance());
            comboOperacaoFiscalPedido.setValor(PropriedadeRN.getInstance().getPropriedadeLong(
                Contexto.getInstance().getFilial(), 358));
        }
        return comboOperacaoFiscalPedido;
    }

    /**
     * Combo de operação fiscal do cupom fiscal, carregado pela finalidade IMPORTACAO_CUPOM.
     *
     * @return combo de operação fiscal
     */
    public UnicoAutoCompletionComboBox getComboOperacaoFiscalCupomFiscal() {
        if (comboOperacaoFiscalCupomFiscal == null) {
            comboOperacaoFiscalCupomFiscal = new UnicoAutoCompletionComboBox(ImplantarHashPafNfce.IIiiIiiiiIIii(""),
                                                                             226);

            // The listener fills the combo only with operations whose finality is
            // IMPORTACAO_CUPOM.
            comboOperacaoFiscalCupomFiscal
                    .setCarregarComboboxListener(new UnicoCarregarComboboxListener() {
                                                         @Override
                                                         public UnicoComboboxControler getCombo() {
                                                             OperacaoFiscalRN operacaoFiscalRN = OperacaoFiscalRN.getInstance();
                                                             return operacaoFiscalRN.getComboPorFinalidade(
                                                                 new FinalidadeEmissaoNfeCFOP[] { FinalidadeEmissaoNfeCFOP.IMPORTACAO_CUPOM });
                                                         }
                                                     });

            // The default comes from property 353, which the cupom-by-period and NFC-e operation
            // combos also use.
            comboOperacaoFiscalCupomFiscal.setValor(PropriedadeRN
                    .getInstance().getPropriedadeLong(
                                              Contexto.getInstance().getFilial(), 353));
        }
        return comboOperacaoFiscalCupomFiscal;
    }

    /**
     * Combo de operação fiscal do cupom fiscal por período, carregado pela finalidade IMPORTACAO_CUPOM.
     *
     * @return combo de operação fiscal
     */
    public UnicoAutoCompletionComboBox getComboOperacaoFiscalCupomFiscalPeriodo() {
        if (comboOperacaoFiscalCupomFiscalPeriodo == null) {
            comboOperacaoFiscalCupomFiscalPeriodo = new UnicoAutoCompletionComboBox(ActionAjusteCustoNotaFiscalEntrada.IIiiIiiiiIIii(""),
                                                                                    226);
            // Same loading rule and default property as the single-cupom combo, on a separate
            // instance so the two cards keep separate selections.
            comboOperacaoFiscalCupomFiscalPeriodo
                    .setCarregarComboboxListener(new UnicoCarregarComboboxListener() {
                                                         @Override
                                                         public UnicoComboboxControler getCombo() {
                                                             OperacaoFiscalRN operacaoFiscalRN = OperacaoFiscalRN.getInstance();
                                                             return operacaoFiscalRN.getComboPorFinalidade(
                                                                 new FinalidadeEmissaoNfeCFOP[] { FinalidadeEmissaoNfeCFOP.IMPORTACAO_CUPOM });
                                                         }
                                                     });

            comboOperacaoFiscalCupomFiscalPeriodo.setValor(PropriedadeRN.getInstance().getPropriedadeLong(
                Contexto.getInstance().getFilial(), 353));
        }
        return comboOperacaoFiscalCupomFiscalPeriodo;
    }

    /**
     * Combo de operação fiscal da NFC-e por período, carregado pela finalidade IMPORTACAO_CUPOM.
     *
     * @return combo de operação fiscal
     */
    public UnicoAutoCompletionComboBox getComboOperacaoFiscalCupomFiscalNfce() {
        if (comboOperacaoFiscalCupomFiscalNfce == null) {
            comboOperacaoFiscalCupomFiscalNfce = new UnicoAutoCompletionComboBox(ImplantarHashPafNfce.IIiiIiiiiIIii(""),
                                                                                 226);
            // Written as a lambda, but it behaves like the anonymous listeners above: it loads
            // IMPORTACAO_CUPOM operations and defaults to property 353.
            comboOperacaoFiscalCupomFiscalNfce
                    .setCarregarComboboxListener(() -> {
                                                     OperacaoFiscalRN operacaoFiscalRN = OperacaoFiscalRN.getInstance();
                                                     return operacaoFiscalRN.getComboPorFinalidade(
                                                         new FinalidadeEmissaoNfeCFOP[] { FinalidadeEmissaoNfeCFOP.IMPORTACAO_CUPOM });
                                                 });

            comboOperacaoFiscalCupomFiscalNfce.setValor(PropriedadeRN.getInstance()
                    .getPropriedadeLong(Contexto.getInstance().getFilial(), 353));
        }
        return comboOperacaoFiscalCupomFiscalNfce;
    }

    public UnicoCheckBox getChkEAN() {
        if (chkEAN == null) {
            chkEAN = new UnicoCheckBox(ActionAjusteCustoNotaFiscalEntrada.IIiiIiiiiIIii(""),
                                       ImplantarHashPafNfce.IIiiIiiiiIIii(""));
            // The EAN option starts from property 418, and the price option below starts from
            // property 421.
            chkEAN.setSelected(PropriedadeRN.getInstance().getPropriedadeBoolean(
                Contexto.getInstance().getFilial(), 418));
        }
        return chkEAN;
    }

    public UnicoCheckBox getChkPreco() {
        if (chkPreco == null) {
            chkPreco = new UnicoCheckBox(ActionAjusteCustoNotaFiscalEntrada.IIiiIiiiiIIii(""),
                                         ImplantarHashPafNfce.IIiiIiiiiIIii(""));
            chkPreco.setSelected(PropriedadeRN.getInstance().getPropriedadeBoolean(
                Contexto.getInstance().getFilial(), 421));
        }
        return chkPreco;

    }

    /**
     * Builds the DANFE button once. Its handler renders a DANFE from the picked XML file.
     */
    private UnicoButton getBtnGerarDanfe() {
        if (btnGerarDanfe == null) {
            btnGerarDanfe = new UnicoButton(ActionAjusteCustoNotaFiscalEntrada.IIiiIiiiiIIii(""),
                                            ImplantarHashPafNfce.IIiiIiiiiIIii(""), IconesFactory.Botoes.IMPRIMIR);
            btnGerarDanfe.addActionListener(event -> {
                File arquivo;
                // With no file chosen, a warning is shown, focus goes to the picker and nothing is
                // rendered.
                if ((arquivo = getFileChooser().getArquivo()) == null) {
                    MensagemSistema.showMensagemAtencao(ActionAjusteCustoNotaFiscalEntrada.IIiiIiiiiIIii(""),
                                                        ImplantarHashPafNfce.IIiiIiiiiIIii(""));
                    UtilDesktop.setFocoNoComponente(getFileChooser());
                    return;
                }

                try {
                    byte[] conteudoArquivo = null;
                    try {
                        // The import-declaration XML is read with the charset declared in the
                        // file. Other XML is read with a null charset argument.
                        if (getRbArquivoXMLImportacao().isSelected()) {
                            conteudoArquivo = getArquivoImportacao(arquivo);
                        } else {
                            conteudoArquivo = Util.file2ByteArrayNormalizerXML(arquivo, null);
                        }
                    } catch (Throwable ex) {
                        throw new UnicoMensagemUsuarioException(ActionAjusteCustoNotaFiscalEntrada.IIiiIiiiiIIii(""),
                                                                ImplantarHashPafNfce.IIiiIiiiiIIii(""));
                    }
                    // A read that returns no bytes is also reported, instead of reaching Danfe2.
                    if (conteudoArquivo == null)
                        throw new UnicoMensagemUsuarioException(ActionAjusteCustoNotaFiscalEntrada.IIiiIiiiiIIii(""),
                                                                ImplantarHashPafNfce.IIiiIiiiiIIii(""));

                    // The bytes are handed to Danfe2 as a stream, along with a formatted current
                    // timestamp, a zero, the system name, the session branch and status NORMAL.
                    Danfe2.getInstance().geraDanfe(Util.formataDataHora(DataHoraFactory.getDataHora(),
                                                                        ActionAjusteCustoNotaFiscalEntrada.IIiiIiiiiIIii("")), 0, null,
                                                   new ByteArrayInputStream(conteudoArquivo), false, null, null,
                                                   null, null, false, UnicoSistema.getNomeSistema(), null,
                                                   Contexto.getInstance().getFilial(), StatusNotaFiscal.NORMAL);

                } catch (UnicoMensagemUsuarioException ex) {
                    // Both the reading and the rendering messages end here and are shown through
                    // tratarErro.
                    UnicoTratamentoExcecao.tratarErro(ex);
                }
            });
        }
        return this.btnGerarDanfe;
    }

    /**
     * Decides whether fiscal-operation combos are used. The property is queried on each call: 372
     * for an exit view and 747 otherwise.
     */
    private boolean utilizaOperacaoFiscal() {
        if (this.isNotaFiscalSaida) {
            return PropriedadeRN.getInstance().getPropriedadeBoolean(
                Contexto.getInstance().getFilial(), 372);
        } else {
            return PropriedadeRN.getInstance().getPropriedadeBoolean(
                Contexto.getInstance().getFilial(), 747);
        }
    }

    /**
     * Reads the charset declared in the XML and passes it to the normalizing reader. XML stream,
     * I/O and illegal-argument failures are turned into a user message.
     */
    public byte[] getArquivoImportacao(File arquivo) throws UnicoMensagemUsuarioException {
        try {
            String charsetXml = Util.getCharsetDeclaradoXml(arquivo);
            return Util.file2ByteArrayNormalizerXML(arquivo, charsetXml);
        } catch (XMLStreamException | IOException | IllegalArgumentException ex) {
            throw new UnicoMensagemUsuarioException(ActionAjusteCustoNotaFiscalEntrada.IIiiIiiiiIIii(""),
                                                    ImplantarHashPafNfce.IIiiIiiiiIIii(""));
        }
    }
}
