/*
 * Builds a Swing settings panel, typed on ParametroNFSE, for configuring how service invoices
 * (NFS-e) are issued. Every widget is created lazily by its own getter, so initComponents,
 * configuraCampos and the listeners all share the same instances. Picking a model in comboModelo
 * runs configuraCampos, which shows or hides the path, logo, printer, e-mail, single-provider and
 * national-NFS-e fields and then repacks the forms. Picking a single provider rebuilds the
 * parameter table from stored rows merged with the provider's default definitions. A row is edited
 * in three steps: a double click or the alter button loads it into the editor fields, the OK
 * button writes its value back, and the editor is then cleared; parametroAtual carries the row
 * between these steps.
 */
package br.telnerio.desktop.modulo.notafiscal.ww;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.documentosfiscais.common.enums.TipoAmbiente;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.enuns.NFSeNacionalProvedor;
import br.telnerio.commons.core.documentosfiscais.unfse.Parametro;
import br.telnerio.commons.core.documentosfiscais.unfse.TransmissorNfseLocal;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.LicencaManager;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.ParametroNFSE;
import br.telnerio.commons.domain.pojo.ProvedorUnicoNfseParametro;
import br.telnerio.commons.domain.pojo.enuns.AnexoEmailNfe;
import br.telnerio.commons.domain.pojo.enuns.nfse.ModeloNfse;
import br.telnerio.commons.domain.pojo.enuns.nfse.ProvedorUnicoNfse;
import br.telnerio.commons.domain.regranegocio.ProvedorUnicoNfseParametroCommonRN;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.UnicoCheckBox;
import br.telnerio.desktop.UnicoComboBox;
import br.telnerio.desktop.UnicoEnumComboBox;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoLabel;
import br.telnerio.desktop.UnicoTable;
import br.telnerio.desktop.UnicoTableBotoesPanel;
import br.telnerio.desktop.UnicoTableModelTwoColuna;
import br.telnerio.desktop.UnicoTextArea;
import br.telnerio.desktop.UnicoTextField;
import br.telnerio.desktop.util.PainelMensagemHTML;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;
import br.telnerio.desktop.util.UtilDesktop;
import br.telnerio.desktop.util.whatsapp.WhatsAppEnvio;

import com.jidesoft.swing.FolderChooser;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.print.PrintService;
import javax.print.PrintServiceLookup;
import javax.swing.JFileChooser;
import javax.swing.SwingUtilities;
import javax.swing.filechooser.FileNameExtensionFilter;

/**
 * The constructor is package-private, so only code in this package can create the panel; all
 * layout happens in initComponents.
 */
public class ParametrosNFSeView extends UnicoFormPanel<ParametroNFSE> {

    private UnicoButton btnEscolherCaminhoRetorno;
    private UnicoButton btnEscolherCaminhoXML;
    private UnicoEnumComboBox<ModeloNfse> comboModelo;
    private UnicoEnumComboBox<ProvedorUnicoNfse> comboProvedorUnico;
    private UnicoEnumComboBox<NFSeNacionalProvedor> comboNfseNacionalProvedor;
    private UnicoTextField editTokenNfseNacional;
    private UnicoTextField editUrlHomologacaoNfseNacional;
    private UnicoTextField editUrlProducaoNfseNacional;
    private UnicoTextField txtCaminhoRetorno;
    private UnicoTextField txtCaminhoXML;
    private UnicoComboBox comboImpressora;
    private UnicoTextField txtArquivoImagemLogo;
    private UnicoButton botaoEscolherImagemLogo;
    private UnicoEnumComboBox<AnexoEmailNfe> comboAnexoEmailNfse;
    private UnicoTextArea editTextoEmail;
    /**
     * Created only in initComponents and not by a getter, so configuraCampos relies on the
     * constructor having finished before its queued block reads this field.
     */
    private UnicoFormPanel<?> formPanelParametros;
    private UnicoTableBotoesPanel panelParametros;
    private UnicoTable<ProvedorUnicoNfseParametro> tableParametros;
    private UnicoLabel labelParametro;
    private UnicoTextField editValorParametro;
    private UnicoTextArea editObservacaoParametro;
    private UnicoButton botaoOkParametro;
    private UnicoButton botaoAlterarParametro;
    /**
     * The parameter row loaded into the editor fields. Null means no edit is pending, and in that
     * case the OK button does nothing.
     */
    private ProvedorUnicoNfseParametro parametroAtual;
    private UnicoCheckBox chkImpressaoPrefeitura;
    private UnicoEnumComboBox<TipoAmbiente> comboTipoAmbiente;
    private UnicoCheckBox checkBoxValidarXML;

    ParametrosNFSeView() {

        initComponents();
    }

    /**
     * Builds three forms and adds them to this panel in order: one with the model combo, one with
     * the general NFS-e settings, and the parameter editor wrapped together with the table in
     * formPanelParametros. Each getter called here creates its component on that first call.
     */
    private void initComponents() {
        final UnicoForm formModelo = new UnicoForm("");
        formModelo.addFormComponente(PainelMensagemHTML.IIiiIiiiiIIii(""), WhatsAppEnvio.IIiiIiiiiIIii(""), getComboModelo(), 30, 1 != 0);
        UnicoForm formNfse = new UnicoForm(PainelMensagemHTML.IIiiIiiiiIIii(""));
        formNfse.addFormComponente(WhatsAppEnvio.IIiiIiiiiIIii(""), PainelMensagemHTML.IIiiIiiiiIIii(""), getComboProvedorUnico(), 50, (2 ^ 3) != 0);
        formNfse.addFormComponente(WhatsAppEnvio.IIiiIiiiiIIii(""), PainelMensagemHTML.IIiiIiiiiIIii(""), getComboNfseNacionalProvedor(), 36, (2 ^ 3) != 0);
        formNfse.addFormComponente(WhatsAppEnvio.IIiiIiiiiIIii(""), PainelMensagemHTML.IIiiIiiiiIIii(""), getEditTokenNfseNacional(), 50, 0 != (4 ^ 5));
        formNfse.addFormComponente(WhatsAppEnvio.IIiiIiiiiIIii(""), PainelMensagemHTML.IIiiIiiiiIIii(""), getEditUrlHomologacaoNfseNacional(), 50, true);
        formNfse.addFormComponente(WhatsAppEnvio.IIiiIiiiiIIii(""), PainelMensagemHTML.IIiiIiiiiIIii(""), getEditUrlProducaoNfseNacional(), 50, 1 == -(-1));
        formNfse.addFormComponente(WhatsAppEnvio.IIiiIiiiiIIii(""), PainelMensagemHTML.IIiiIiiiiIIii(""), getTxtCaminhoXML(), 60, false);
        formNfse.addFormComponente(WhatsAppEnvio.IIiiIiiiiIIii(""), null, getBtnEscolherCaminhoXML(), 20, false, true);
        formNfse.addFormComponente(PainelMensagemHTML.IIiiIiiiiIIii(""), WhatsAppEnvio.IIiiIiiiiIIii(""), getTxtCaminhoRetorno(), 60, 0 != (3 & 4));
        // These boolean arguments are constant expressions: 0 != (2 & 5) is false because 2 & 5 is
        // 0, and 0 != ((2 * 2) + 1) is true.
        formNfse.addFormComponente(PainelMensagemHTML.IIiiIiiiiIIii(""), null, getBtnEscolherCaminhoRetorno(), 20, 0 != (2 & 5), 0 != ((2 * 2) + 1));
        formNfse.addFormComponente(WhatsAppEnvio.IIiiIiiiiIIii(""), PainelMensagemHTML.IIiiIiiiiIIii(""), getTxtArquivoImagemLogo(), 60, false);
        formNfse.addFormComponente(WhatsAppEnvio.IIiiIiiiiIIii(""), getBotaoEscolherImagemLogo(), 20, 0 != ((1 * 2) + 1));
        formNfse.addFormComponente(PainelMensagemHTML.IIiiIiiiiIIii(""), WhatsAppEnvio.IIiiIiiiiIIii(""), getComboImpressora(), 60, 1 == -(-1));
        formNfse.addFormComponente(PainelMensagemHTML.IIiiIiiiiIIii(""), WhatsAppEnvio.IIiiIiiiiIIii(""), getEditTextoEmail(), 60, 4, 1 == -(-1));
        formNfse.addFormComponente(PainelMensagemHTML.IIiiIiiiiIIii(""), WhatsAppEnvio.IIiiIiiiiIIii(""), getComboTipoAmbiente(), 36, 4, 0 != (4 ^ 5));
        formNfse.addFormComponente(PainelMensagemHTML.IIiiIiiiiIIii(""), WhatsAppEnvio.IIiiIiiiiIIii(""), getComboAnexoEmailNfse(), 60, 4, 1 == -(-1));
        formNfse.addFormComponente(PainelMensagemHTML.IIiiIiiiiIIii(""), WhatsAppEnvio.IIiiIiiiiIIii(""), getChkImpressaoPrefeitura(), 5, 0 != ((1 * 2) + 1));
        // 6 * 6 is 36, the same number passed for the ambiente combo above.
        formNfse.addFormComponente(PainelMensagemHTML.IIiiIiiiiIIii(""), "", getCheckBoxValidarXML(), 6 * 6, 4, 1 == -(-1));
        UnicoForm formParametro = new UnicoForm();
        formParametro.addFormComponente(WhatsAppEnvio.IIiiIiiiiIIii(""), null, getLabelParametro(), 100, 0 != 0, 0 != 0);
        // (5 * 9) + 0 is 45, and each 0 != 0 argument here is false.
        formParametro.addFormComponente(PainelMensagemHTML.IIiiIiiiiIIii(""), null, getEditValorParametro(), (5 * 9) + 0, 0 != 0, 0 != 0);
        formParametro.addFormComponente(WhatsAppEnvio.IIiiIiiiiIIii(""), getBotaoOkParametro(), (2 * 5), 1 == -(-1));
        formParametro.addFormComponente(PainelMensagemHTML.IIiiIiiiiIIii(""), WhatsAppEnvio.IIiiIiiiiIIii(""), getEditObservacaoParametro(), (2 * 30), 4, 0 != 0, 1 == -(-1));
        formPanelParametros = new UnicoFormPanel<>();
        formPanelParametros.setTitulo(PainelMensagemHTML.IIiiIiiiiIIii(""));
        formPanelParametros.add(WhatsAppEnvio.IIiiIiiiiIIii(""), formParametro, 1 != 0);
        formPanelParametros.add(PainelMensagemHTML.IIiiIiiiiIIii(""), getPanelParametros(), 1 != 0);
        add(WhatsAppEnvio.IIiiIiiiiIIii(""), formModelo, 1 != 0);
        add(PainelMensagemHTML.IIiiIiiiiIIii(""), formNfse, 1 != 0);
        add(WhatsAppEnvio.IIiiIiiiiIIii(""), formPanelParametros, 1 != 0);
    }

    private UnicoTextField getTxtCaminhoRetorno() {
        if (txtCaminhoRetorno == null) {
            txtCaminhoRetorno = new UnicoTextField(512, PainelMensagemHTML.IIiiIiiiiIIii(""));
        }
        return txtCaminhoRetorno;
    }

    /**
     * Clicking runs btnEscolherCaminhoRetornoActionPerformed. With setFocusable(false) the button
     * cannot take keyboard focus, so a click leaves focus where it was.
     */
    private UnicoButton getBtnEscolherCaminhoRetorno() {
        if (btnEscolherCaminhoRetorno == null) {
            btnEscolherCaminhoRetorno = new UnicoButton(WhatsAppEnvio.IIiiIiiiiIIii(""), PainelMensagemHTML.IIiiIiiiiIIii(""), IconesFactory.Botoes.ABRIRPASTA);
            btnEscolherCaminhoRetorno.setText(WhatsAppEnvio.IIiiIiiiiIIii(""));
            btnEscolherCaminhoRetorno.setFocusable(false);
            btnEscolherCaminhoRetorno.addActionListener((ActionEvent event) -> {
                btnEscolherCaminhoRetornoActionPerformed();
            });
        }
        return btnEscolherCaminhoRetorno;
    }

    private UnicoButton getBtnEscolherCaminhoXML() {
        if (btnEscolherCaminhoXML == null) {
            btnEscolherCaminhoXML = new UnicoButton(PainelMensagemHTML.IIiiIiiiiIIii(""), WhatsAppEnvio.IIiiIiiiiIIii(""), IconesFactory.Botoes.ABRIRPASTA);
            btnEscolherCaminhoXML.setText(PainelMensagemHTML.IIiiIiiiiIIii(""));
            btnEscolherCaminhoXML.setFocusable(false);
            btnEscolherCaminhoXML.addActionListener((ActionEvent event) -> {
                btnEscolherCaminhoXMLActionPerformed();
            });
        }
        return btnEscolherCaminhoXML;
    }

    private UnicoTextField getTxtCaminhoXML() {
        if (txtCaminhoXML == null) {
            txtCaminhoXML = new UnicoTextField(512, WhatsAppEnvio.IIiiIiiiiIIii(""));
        }
        return txtCaminhoXML;
    }

    /**
     * The combo offers only ModeloNfse.getListaModelosValidos(). The default index is 0, because 1
     * == (1 * 2) - 1 holds. Each item event the combo reports calls configuraCampos with the
     * combo's current value and not with the event's item, so repeated events for one change give
     * the same result.
     */
    public UnicoEnumComboBox<ModeloNfse> getComboModelo() {
        if (comboModelo == null) {
            comboModelo = new UnicoEnumComboBox<>(ModeloNfse.class, ModeloNfse.getListaModelosValidos(), PainelMensagemHTML.IIiiIiiiiIIii(""));
            setComponentDefault(comboModelo);
            comboModelo.setValorDefault(1 == ((1 * 2) - 1) ? 0 : 1);
            comboModelo.addItemListener((ItemEvent event) -> {
                configuraCampos(this.comboModelo.getValor());
            });
        }
        return comboModelo;
    }

    /**
     * A null model is treated as NFSE_NACIONAL. Path fields follow isConfigurarCaminhoXMLRetorno,
     * logo fields follow isConfigurarImagemLogo, and the prefeitura check box follows
     * isConfigurarImpressaoPrefeitura. The printer and e-mail text appear only for G2KA, the
     * provider combo and parameter panel only for UNICO, and the ambiente, XML check, provider,
     * token and both URLs only for NFSE_NACIONAL. For example, UNICO shows the provider combo and
     * parameter table and hides all national fields.
     */
    public void configuraCampos(final ModeloNfse modelo) {
        final ModeloNfse modeloFinal = modelo == null ? ModeloNfse.NFSE_NACIONAL : modelo;
        // The block is queued on the event thread, so it runs after the code that follows this
        // call in the current event, not right away.
        SwingUtilities.invokeLater(() -> {
            this.getTxtCaminhoXML().setVisible(modeloFinal.isConfigurarCaminhoXMLRetorno());
            this.getBtnEscolherCaminhoXML().setVisible(modeloFinal.isConfigurarCaminhoXMLRetorno());
            this.getTxtCaminhoRetorno().setVisible(modeloFinal.isConfigurarCaminhoXMLRetorno());
            this.getBtnEscolherCaminhoRetorno().setVisible(modeloFinal.isConfigurarCaminhoXMLRetorno());
            this.getTxtArquivoImagemLogo().setVisible(modeloFinal.isConfigurarImagemLogo());
            this.getBotaoEscolherImagemLogo().setVisible(modeloFinal.isConfigurarImagemLogo());
            this.getComboImpressora().setVisible(ModeloNfse.G2KA.equals(modeloFinal));
            this.getEditTextoEmail().setVisible(ModeloNfse.G2KA.equals(modeloFinal));
            this.getComboProvedorUnico().setVisible(ModeloNfse.UNICO.equals(modeloFinal));
            this.formPanelParametros.setVisible(ModeloNfse.UNICO.equals(modeloFinal));
            this.getChkImpressaoPrefeitura().setVisible(modeloFinal.isConfigurarImpressaoPrefeitura());
            this.getComboTipoAmbiente().setVisible(ModeloNfse.NFSE_NACIONAL.equals(modeloFinal));
            this.getCheckBoxValidarXML().setVisible(ModeloNfse.NFSE_NACIONAL.equals(modeloFinal));
            this.getComboNfseNacionalProvedor().setVisible(ModeloNfse.NFSE_NACIONAL.equals(modeloFinal));
            this.getEditTokenNfseNacional().setVisible(ModeloNfse.NFSE_NACIONAL.equals(modeloFinal));
            this.getEditUrlProducaoNfseNacional().setVisible(ModeloNfse.NFSE_NACIONAL.equals(modeloFinal));
            this.getEditUrlHomologacaoNfseNacional().setVisible(ModeloNfse.NFSE_NACIONAL.equals(modeloFinal));
            // Repacking after the visibility changes lets the forms lay out again without the
            // space held by hidden fields.
            repackAllForms();
        });
    }

    /**
     * Opens a folder chooser at the path typed in the field. The field changes only when the user
     * approves: an approved null selection clears it, and a cancel leaves it as it was. The
     * handler reads the fields directly, which works because the button can only be clicked after
     * initComponents has created both components.
     */
    private void btnEscolherCaminhoXMLActionPerformed() {
        FolderChooser fc = new FolderChooser();
        fc.setCurrentDirectory(new File(txtCaminhoXML.getText()));
        int returnVal = fc.showOpenDialog(btnEscolherCaminhoXML.getTopLevelAncestor());
        if (returnVal == JFileChooser.APPROVE_OPTION) {
            File file = fc.getSelectedFile();
            if (file != null) {
                txtCaminhoXML.setText(file.toString());
            } else {
                txtCaminhoXML.setText("");
            }
        }
    }

    /**
     * Same flow as the XML folder chooser, applied to the return-path field and its button.
     */
    private void btnEscolherCaminhoRetornoActionPerformed() {
        FolderChooser fc = new FolderChooser();
        fc.setCurrentDirectory(new File(txtCaminhoRetorno.getText()));
        int returnVal = fc.showOpenDialog(btnEscolherCaminhoRetorno.getTopLevelAncestor());
        if (returnVal == JFileChooser.APPROVE_OPTION) {
            File file = fc.getSelectedFile();
            if (file != null) {
                txtCaminhoRetorno.setText(file.toString());
            } else {
                txtCaminhoRetorno.setText("");
            }
        }
    }

    /**
     * Fills the combo with the name of every print service returned by lookupPrintServices(null,
     * null), where the null flavor and null attributes select all services. The lookup runs only
     * when the combo is first created, so printers installed later appear only in a newly built
     * view.
     */
    private UnicoComboBox getComboImpressora() {
        if (comboImpressora == null) {
            comboImpressora = new UnicoComboBox(WhatsAppEnvio.IIiiIiiiiIIii(""));
            PrintService[] printService = PrintServiceLookup.lookupPrintServices(null, null);
            // The null check means that when the lookup gives no array the combo is left empty.
            if (printService != null) {
                for (PrintService impressora : printService) {
                    comboImpressora.addItem(impressora.getName());
                }
            }
        }
        return comboImpressora;
    }

    private UnicoTextField getTxtArquivoImagemLogo() {
        if (txtArquivoImagemLogo == null) {
            txtArquivoImagemLogo = new UnicoTextField(255, PainelMensagemHTML.IIiiIiiiiIIii(""));
        }
        return txtArquivoImagemLogo;
    }

    /**
     * The button opens a file chooser for the logo image, and an approved choice stores the file's
     * absolute path in the logo field.
     */
    private UnicoButton getBotaoEscolherImagemLogo() {
        if (botaoEscolherImagemLogo == null) {
            botaoEscolherImagemLogo = new UnicoButton(WhatsAppEnvio.IIiiIiiiiIIii(""), PainelMensagemHTML.IIiiIiiiiIIii(""), IconesFactory.Botoes.ABRIRPASTA);
            botaoEscolherImagemLogo.setText(WhatsAppEnvio.IIiiIiiiiIIii(""));
            botaoEscolherImagemLogo.setFocusable(false);
            botaoEscolherImagemLogo.addActionListener((ActionEvent event) -> {
                // abre janela para escolher local do arquivo
                JFileChooser fc = new JFileChooser();
                fc.setFileSelectionMode(JFileChooser.FILES_ONLY);
                fc.setFileFilter(new FileNameExtensionFilter(PainelMensagemHTML.IIiiIiiiiIIii(""), WhatsAppEnvio.IIiiIiiiiIIii(""), PainelMensagemHTML.IIiiIiiiiIIii(""), WhatsAppEnvio.IIiiIiiiiIIii(""), PainelMensagemHTML.IIiiIiiiiIIii(""), WhatsAppEnvio.IIiiIiiiiIIii("")));
                // 2 == -(-(1 * 2) + 1) compares 2 with 1, so false is passed and only the image
                // filter set above is offered.
                fc.setAcceptAllFileFilterUsed(2 == -(-(1 * 2) + 1));
                // Tenta definir caminho atual com base no arquivo logo atual
                if (getTxtArquivoImagemLogo().getText() != null && !getTxtArquivoImagemLogo().getText().isEmpty()) {
                    // If the stored path names a file rather than a folder, JFileChooser opens in
                    // that file's parent directory.
                    fc.setCurrentDirectory(new File(getTxtArquivoImagemLogo().getText()));
                }

                // With a null parent the dialog is not tied to any window of this panel.
                int returnVal = fc.showOpenDialog(null);
                // pega o caminho do arquivo selecionado
                if (returnVal == JFileChooser.APPROVE_OPTION) {
                    getTxtArquivoImagemLogo().setValor(fc.getSelectedFile().getAbsolutePath());
                }
            });
        }
        return botaoEscolherImagemLogo;
    }

    public UnicoTextArea getEditTextoEmail() {
        if (editTextoEmail == null) {
            editTextoEmail = new UnicoTextArea(PainelMensagemHTML.IIiiIiiiiIIii(""));
        }
        return editTextoEmail;
    }

    /**
     * On a provider change the table is cleared and then filled with the rows stored for the
     * current filial and provider. It gets a new data source only when that list is non-empty.
     * Next the provider's default parameters are merged in and the field visibility is recomputed.
     */
    private UnicoEnumComboBox<ProvedorUnicoNfse> getComboProvedorUnico() {
        if (comboProvedorUnico == null) {
            comboProvedorUnico = new UnicoEnumComboBox<>(ProvedorUnicoNfse.class, WhatsAppEnvio.IIiiIiiiiIIii(""));
            comboProvedorUnico.addItemListener((ItemEvent event) -> {
                getTableParametros().setFonteDados(null);
                List<ProvedorUnicoNfseParametro> listaParams = ProvedorUnicoNfseParametroCommonRN.getInstance().buscarParametrosPorProvedor(Contexto.getInstance().getFilial().getId(), comboProvedorUnico.getValor());
                if (!Util.listNullOrEmpty(listaParams)) {
                    getTableParametros().setFonteDados(listaParams);
                }
                carregaParametrosDefault(comboProvedorUnico.getValor());
                configuraCampos(getComboModelo().getValor());

                // The prefeitura check box shows only for providers with their own printing. When
                // it is hidden it is also unchecked, so it never keeps a selection the user cannot
                // see. configuraCampos only queues its work, so its visibility setting for this
                // box runs after these lines.
                if (comboProvedorUnico.getValor() != null && comboProvedorUnico.getValor().isPossuiImpressaoPropria()) {
                    getChkImpressaoPrefeitura().setVisible(true);
                } else {
                    getChkImpressaoPrefeitura().setVisible(false);
                    getChkImpressaoPrefeitura().setSelected(false);
                }
            });
        }
        return comboProvedorUnico;
    }

    /**
     * Asks TransmissorNfseLocal for the provider's parameter definitions; a
     * UnicoMensagemUsuarioException is logged and treated as no definitions. Each definition whose
     * id is not yet in the table is appended with its descricao as the starting value. For
     * existing ids, isParametroJaIncluido only refreshes the observation. Example: stored rows A
     * and B with defaults A and C leaves A with a refreshed note, keeps B, and adds C.
     */
    private void carregaParametrosDefault(ProvedorUnicoNfse provedor) {
        Parametro[] parametros = null;
        try {
            if (provedor != null) {
                parametros = new TransmissorNfseLocal(Contexto.getInstance().getFilial(), provedor.getProvedor(), false).getParametros();
            }
        } catch (UnicoMensagemUsuarioException e) {
            UnicoTratamentoExcecao.logar(e);
        }

        if (parametros != null) {
            for (Parametro parametro : parametros) {
                if (!isParametroJaIncluido(parametro.getId(), parametro.getObservacao())) {
                    ProvedorUnicoNfseParametro parametroNfse = new ProvedorUnicoNfseParametro();
                    parametroNfse.setProvedor(provedor);
                    parametroNfse.setParametro(parametro.getId());
                    parametroNfse.setValor(parametro.getDescricao());
                    parametroNfse.setObservacao(parametro.getObservacao());
                    getTableParametros().getFonteDados().add(parametroNfse);
                }
            }
        }
        // The table is told to refresh even when the provider was null or no definitions came
        // back.
        getTableParametros().fireTableDataChanged();
    }

    /**
     * Returns whether a row with this parameter id is already in the table and, as a side effect,
     * copies the given observation onto the first matching row. The start value 1 == -(-(1 * 2) +
     * 1) is 1 == 1, so the result starts as false. Every row's parameter id must be non-null,
     * because equals is called on it. The search stops at the first match, so any later duplicate
     * rows keep their old note.
     */
    private boolean isParametroJaIncluido(String idParametro, String observacao) {
        boolean result = (1 == -(-(1 * 2) + 1) ? false : true);
        final List<ProvedorUnicoNfseParametro> lista = getTableParametros().getFonteDados();
        if (!Util.listNullOrEmpty(lista)) {
            for (ProvedorUnicoNfseParametro param : lista) {
                if (param.getParametro().equals(idParametro)) {
                    result = true;
                    param.setObservacao(observacao);
                    getTableParametros().fireTableDataChanged();
                    break;
                }
            }
        }
        return result;
    }

    /**
     * Holds the parameter table at a preferred size of 550 by 130, with the alter button beside
     * it.
     */
    private UnicoTableBotoesPanel getPanelParametros() {
        if (panelParametros == null) {
            panelParametros = new UnicoTableBotoesPanel();
            panelParametros.setPreferredSize(new Dimension(550, 130));
            panelParametros.setTable(getTableParametros());
            panelParametros.addBotao(getBotaoAlterarParametro());
        }
        return panelParametros;
    }

    /**
     * The table rows are ProvedorUnicoNfseParametro objects. A mouse click with a count of 2 or
     * more loads the selected row for editing, while a single click only selects it.
     */
    public UnicoTable<ProvedorUnicoNfseParametro> getTableParametros() {
        if (tableParametros == null) {
            List<UnicoTableModelTwoColuna> colunasClientes = getColunasParametros();
            tableParametros = new UnicoTable<>(colunasClientes);
            tableParametros.addMouseListener(new MouseAdapter() {
                @Override
                public void mouseClicked(MouseEvent event) {
                    super.mouseClicked(event);
                    // duplo clique carrega o parâmetro para edição
                    if (event.getClickCount() >= 2) {
                        carregaParametroParaAlterar();
                    }
                }
            });
        }
        return tableParametros;
    }

    private List<UnicoTableModelTwoColuna> getColunasParametros() {
        List<UnicoTableModelTwoColuna> colunas = new ArrayList<>();
        colunas.add(new UnicoTableModelTwoColuna(PainelMensagemHTML.IIiiIiiiiIIii(""), WhatsAppEnvio.IIiiIiiiiIIii("")));
        colunas.add(new UnicoTableModelTwoColuna(PainelMensagemHTML.IIiiIiiiiIIii(""), WhatsAppEnvio.IIiiIiiiiIIii("")));
        colunas.add(new UnicoTableModelTwoColuna(PainelMensagemHTML.IIiiIiiiiIIii(""), WhatsAppEnvio.IIiiIiiiiIIii("")));
        return colunas;
    }

    private UnicoButton getBotaoAlterarParametro() {
        if (botaoAlterarParametro == null) {
            // BOTÃO ALTERAR
            botaoAlterarParametro = new UnicoButton(PainelMensagemHTML.IIiiIiiiiIIii(""), WhatsAppEnvio.IIiiIiiiiIIii(""), IconesFactory.Botoes.ALTERAR);
            botaoAlterarParametro.addActionListener((ActionEvent event) -> {
                carregaParametroParaAlterar();
            });
        }
        return botaoAlterarParametro;
    }

    private UnicoLabel getLabelParametro() {
        if (labelParametro == null) {
            labelParametro = new UnicoLabel(PainelMensagemHTML.IIiiIiiiiIIii(""));
        }
        return labelParametro;
    }

    private UnicoTextField getEditValorParametro() {
        if (editValorParametro == null) {
            editValorParametro = new UnicoTextField(255, WhatsAppEnvio.IIiiIiiiiIIii(""));
        }
        return editValorParametro;
    }

    /**
     * The observation area is disabled because it only shows the provider's note;
     * confirmaDadosParametro writes back only the value field.
     */
    private UnicoTextArea getEditObservacaoParametro() {
        if (editObservacaoParametro == null) {
            editObservacaoParametro = new UnicoTextArea(PainelMensagemHTML.IIiiIiiiiIIii(""));
            editObservacaoParametro.setEnabled(false);
        }
        return editObservacaoParametro;
    }

    private UnicoButton getBotaoOkParametro() {
        if (botaoOkParametro == null) {
            // BOTÃO CONFIRMA EDIÇÃO PARÂMETRO
            botaoOkParametro = new UnicoButton(WhatsAppEnvio.IIiiIiiiiIIii(""), PainelMensagemHTML.IIiiIiiiiIIii(""), IconesFactory.Botoes.GRAVAR);
            botaoOkParametro.addActionListener((ActionEvent event) -> {
                confirmaDadosParametro();
            });
        }
        return botaoOkParametro;
    }

    /**
     * Clearing parametroAtual means a second press of OK does nothing until another row is loaded.
     * Focus then returns to the value field.
     */
    private void limparCamposParametros() {
        parametroAtual = null;
        getLabelParametro().setText(WhatsAppEnvio.IIiiIiiiiIIii(""));
        getEditValorParametro().setValor(null);
        getEditObservacaoParametro().setValor(null);
        UtilDesktop.setFocoNoComponente(getEditValorParametro());
    }

    /**
     * parametroAtual is assigned before the null check, so calling this with no row selected drops
     * any pending edit and leaves the editor fields as they were.
     */
    final void carregaParametroParaAlterar() {
        parametroAtual = getParametroSelecionado();
        if (parametroAtual != null) {
            getLabelParametro().setText(parametroAtual.getParametro());
            getEditValorParametro().setValor(parametroAtual.getValor());
            getEditObservacaoParametro().setValor(parametroAtual.getObservacao());
            UtilDesktop.setFocoNoComponente(getEditValorParametro());
        }
    }

    /**
     * Writes the edited value into the row object the table holds and refreshes the table. Nothing
     * is persisted here; the change stays in the table's list.
     */
    private void confirmaDadosParametro() {
        if (parametroAtual == null) {
            return;
        }
        parametroAtual.setValor(getEditValorParametro().getValorString());
        getTableParametros().fireTableDataChanged();
        limparCamposParametros();
    }

    /**
     * getSelectedRow gives a view index, or -1 when nothing is selected. That index is mapped
     * through getSortedRowAt before the data list is read, because a sorted view can put list item
     * 2 at view row 0.
     */
    private ProvedorUnicoNfseParametro getParametroSelecionado() {
        ProvedorUnicoNfseParametro resultado = null;
        // pega linha selecionada
        int indiceLinhaSelecionada = getTableParametros().getSelectedRow();
        if (indiceLinhaSelecionada > -1) {
            // pega a linha atual dentre as ordenadas
            int indiceConvertido = getTableParametros().getSortedRowAt(indiceLinhaSelecionada);
            resultado = getTableParametros().getModelo().getFonteDados().get(indiceConvertido);
        }
        return resultado;
    }

    /**
     * The combined PDF, XML and boleto attachment option is removed when the license does not
     * include boleto, so it cannot be chosen.
     */
    private UnicoEnumComboBox<AnexoEmailNfe> getComboAnexoEmailNfse() {
        if (comboAnexoEmailNfse == null) {
            comboAnexoEmailNfse = new UnicoEnumComboBox<>(AnexoEmailNfe.class, PainelMensagemHTML.IIiiIiiiiIIii(""));
            if (!LicencaManager.getInstance().isBoleto()) {
                comboAnexoEmailNfse.removeItem(AnexoEmailNfe.PDF_XML_BOLETO);
            }
        }
        return comboAnexoEmailNfse;
    }

    public UnicoCheckBox getChkImpressaoPrefeitura() {
        if (chkImpressaoPrefeitura == null) {
            chkImpressaoPrefeitura = new UnicoCheckBox(WhatsAppEnvio.IIiiIiiiiIIii(""));
        }
        return chkImpressaoPrefeitura;
    }

    /**
     * setObrigatorio receives (2 ^ 3) != 0, which is true because 2 ^ 3 is 1.
     */
    public UnicoEnumComboBox<TipoAmbiente> getComboTipoAmbiente() {
        if (comboTipoAmbiente == null) {
            comboTipoAmbiente = new UnicoEnumComboBox<>(TipoAmbiente.class, "");
            comboTipoAmbiente.setObrigatorio((2 ^ 3) != 0);
        }
        return comboTipoAmbiente;
    }

    public UnicoCheckBox getCheckBoxValidarXML() {
        if (checkBoxValidarXML == null) {
            checkBoxValidarXML = new UnicoCheckBox(PainelMensagemHTML.IIiiIiiiiIIii(""), WhatsAppEnvio.IIiiIiiiiIIii(""));
        }
        return checkBoxValidarXML;
    }

    /**
     * The national provider, token and URL fields are shown only for NFSE_NACIONAL, and
     * configuraCampos is what sets them visible.
     */
    private UnicoEnumComboBox<NFSeNacionalProvedor> getComboNfseNacionalProvedor() {
        if (comboNfseNacionalProvedor == null) {
            comboNfseNacionalProvedor = new UnicoEnumComboBox<>(NFSeNacionalProvedor.class, PainelMensagemHTML.IIiiIiiiiIIii(""));
        }
        return comboNfseNacionalProvedor;
    }

    /**
     * This and the URL getters are public, so code outside this class can read and fill the
     * national settings.
     */
    public UnicoTextField getEditTokenNfseNacional() {
        if (editTokenNfseNacional == null) {
            editTokenNfseNacional = new UnicoTextField(255, WhatsAppEnvio.IIiiIiiiiIIii(""));
        }
        return editTokenNfseNacional;
    }

    public UnicoTextField getEditUrlHomologacaoNfseNacional() {
        if (editUrlHomologacaoNfseNacional == null) {
            editUrlHomologacaoNfseNacional = new UnicoTextField(255, PainelMensagemHTML.IIiiIiiiiIIii(""));
        }
        return editUrlHomologacaoNfseNacional;
    }

    public UnicoTextField getEditUrlProducaoNfseNacional() {
        if (editUrlProducaoNfseNacional == null) {
            editUrlProducaoNfseNacional = new UnicoTextField(255, WhatsAppEnvio.IIiiIiiiiIIii(""));
        }
        return editUrlProducaoNfseNacional;
    }

}
