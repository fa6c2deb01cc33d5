/*
 * Swing form for a ParametrosCatraca: an enable checkbox, a model combo, initial and final
 * numbers, an XML folder field with a chooser button and a default-folder button, and an
 * XML-comment checkbox. Each component is created lazily by its getter on first call, and
 * initComponents calls those getters to lay everything out in one UnicoForm. The model combo's
 * listener controls which other components are enabled, keeping the form in line with the checks
 * that ParametrosCatracaTransacao.verificaGravar makes on save. The folder field cannot be typed
 * into, so only the two buttons set it.
 */
package br.telnerio.desktop.modulo.evlarix.ww;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.domain.pojo.ParametrosCatraca;
import br.telnerio.commons.domain.pojo.enuns.ModeloCatraca;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.UnicoCheckBox;
import br.telnerio.desktop.UnicoEnumComboBox;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoNumberField;
import br.telnerio.desktop.UnicoTextField;
import br.telnerio.desktop.aparencia.TemaFactory;
import br.telnerio.desktop.modulo.ferramentas.ww.GerenciadorTarefas;
import br.telnerio.desktop.modulo.notafiscal.ww.NfeManagerView;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.math.BigDecimal;

import javax.swing.JFileChooser;

/**
 * View de parametrizacao da Catraca
 */
public class ParametrosCatracaView extends UnicoFormPanel<ParametrosCatraca> {
    private UnicoCheckBox chkCatracaHabilitada;
    /**
     * Read directly by its own action listener to get the selected model.
     */
    UnicoEnumComboBox<ModeloCatraca> cmbCatracaModelo;
    private UnicoNumberField numCatracaNumeroInicial;
    private UnicoNumberField numCatracaNumeroFinal;
    private UnicoButton botaoEscolherPasta;
    private UnicoTextField txtPastaSelecionada;
    /**
     * Created once by getFileChooser and reused for every opening of the chooser.
     */
    private JFileChooser fileChooser;
    private UnicoButton botaoPastaPadrao;
    private UnicoCheckBox chkCatracaComentarXml;

    /**
     * Construtor
     */
    public ParametrosCatracaView() {
        initComponents();
    }

    private void initComponents() {
        UnicoForm formConfigPdv = new UnicoForm();
        // The getter calls here build each component on its first use, so the form order is enable
        // flag, model, initial number, final number, folder, the two buttons and the XML-comment
        // option.
        formConfigPdv.addFormComponente(NfeManagerView.IIiiIiiiiIIii(""),
                TemaFactory.IIiiIiiiiIIii(""), getChkCatracaHabilitada(),
                25, true);
        formConfigPdv.addFormComponente(NfeManagerView.IIiiIiiiiIIii(""),
                TemaFactory.IIiiIiiiiIIii(""), getCmbCatracaModelo(),
                25, true);
        formConfigPdv.addFormComponente(NfeManagerView.IIiiIiiiiIIii(""),
                TemaFactory.IIiiIiiiiIIii(""), getNumCatracaNumeroInicial(),
                12, true);
        formConfigPdv.addFormComponente(NfeManagerView.IIiiIiiiiIIii(""),
                TemaFactory.IIiiIiiiiIIii(""), getNumCatracaNumeroFinal(),
                12, true);
        formConfigPdv.addFormComponente(NfeManagerView.IIiiIiiiiIIii(""),
                TemaFactory.IIiiIiiiiIIii(""),
                getTxtPastaSelecionada(),
                40, false);
        formConfigPdv.addFormComponente(NfeManagerView.IIiiIiiiiIIii(""), null,
                getBotaoEscolherPasta(),
                15, false, false);
        formConfigPdv.addFormComponente(TemaFactory.IIiiIiiiiIIii(""), null,
                getBotaoPastaPadrao(),
                25, false, true);

        formConfigPdv.addFormComponente(NfeManagerView.IIiiIiiiiIIii(""),
                TemaFactory.IIiiIiiiiIIii(""),
                getChkCatracaComentarXml(), 40, true);

        // The whole form is added to this panel under one titled section.
        this.add(NfeManagerView.IIiiIiiiiIIii(""), formConfigPdv, true);

    }

    /**
     * Método get botaoPastaPadrao
     *
     * @return the botaoPastaPadrao
     */
    public UnicoButton getBotaoPastaPadrao() {
        // The button starts disabled and is enabled only by the model listener, when BLANTEC is
        // selected.
        if (botaoPastaPadrao == null) {
            botaoPastaPadrao = new UnicoButton(TemaFactory.IIiiIiiiiIIii(""),
                    NfeManagerView.IIiiIiiiiIIii(""), IconesFactory.Botoes.CONFIG);
            botaoPastaPadrao.setFocusable(false);
            botaoPastaPadrao.setEnabled(false);
            botaoPastaPadrao.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent ev) {
                    // This overwrites the folder with fixed text and does not check that it
                    // exists; verificaGravar rejects a missing folder when saving.
                    getTxtPastaSelecionada().setText(GerenciadorTarefas.IIiiIiiiiIIii(""));
                }
            });
        }
        return botaoPastaPadrao;
    }

    /**
     * Método get botaoEscolherPasta
     *
     * @return the botaoEscolherPasta
     */
    public UnicoButton getBotaoEscolherPasta() {
        if (botaoEscolherPasta == null) {
            botaoEscolherPasta = new UnicoButton(TemaFactory.IIiiIiiiiIIii(""),
                    NfeManagerView.IIiiIiiiiIIii(""), IconesFactory.Botoes.ABRIRPASTA);
            botaoEscolherPasta.setFocusable(false);
            botaoEscolherPasta.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent ev) {
                    // 0 is JFileChooser.APPROVE_OPTION; cancelling or closing the dialog leaves
                    // the current path unchanged.
                    if (getFileChooser().showOpenDialog(null) == 0) {
                        getTxtPastaSelecionada().setText(getFileChooser().getSelectedFile().getAbsolutePath());
                    }
                }
            });
        }

        return botaoEscolherPasta;
    }

    /**
     * Método get fileChooser
     *
     * @return the fileChooser
     */
    public JFileChooser getFileChooser() {
        if (fileChooser == null) {
            fileChooser = new JFileChooser();
            // Restricting the chooser to directories means the selected file is always a folder
            // path.
            fileChooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
            fileChooser.setApproveButtonText(TemaFactory.IIiiIiiiiIIii(""));
            fileChooser.setDialogTitle(NfeManagerView.IIiiIiiiiIIii(""));
            // The starting folder comes from a JVM system property read when the chooser is first
            // created.
            fileChooser.setCurrentDirectory(new File(System.getProperty(TemaFactory.IIiiIiiiiIIii(""))));
        }
        return fileChooser;
    }

    /**
     * Método get txtPastaSelecionada
     *
     * @return the txtPastaSelecionada
     */
    public UnicoTextField getTxtPastaSelecionada() {
        if (txtPastaSelecionada == null) {
            txtPastaSelecionada = new UnicoTextField(NfeManagerView.IIiiIiiiiIIii(""));
            // Disabled so the user cannot type a path; it is marked required and holds at most
            // 2048 characters.
            txtPastaSelecionada.setEnabled(false);
            txtPastaSelecionada.setTamanhoMaximo(2048);
            txtPastaSelecionada.setObrigatorio(true);
        }
        return txtPastaSelecionada;
    }

    /**
     * This checkbox feeds isCatracaHabilitada, which decides whether verificaGravar runs any
     * turnstile checks.
     */
    private UnicoCheckBox getChkCatracaHabilitada() {
        if (chkCatracaHabilitada == null) {
            chkCatracaHabilitada = new UnicoCheckBox(null,
                    TemaFactory.IIiiIiiiiIIii(""));
        }
        return chkCatracaHabilitada;
    }

    /**
     * The checkbox is enabled only while HENRY is the selected model; the combo listener turns it
     * on and off.
     */
    final UnicoCheckBox getChkCatracaComentarXml() {
        if (chkCatracaComentarXml == null) {
            chkCatracaComentarXml = new UnicoCheckBox(null,
                    NfeManagerView.IIiiIiiiiIIii(""));
        }
        return chkCatracaComentarXml;
    }
    private UnicoEnumComboBox<ModeloCatraca> getCmbCatracaModelo() {
        if (cmbCatracaModelo == null) {
            cmbCatracaModelo = new UnicoEnumComboBox<ModeloCatraca>(
                    ModeloCatraca.class,
                    TemaFactory.IIiiIiiiiIIii(""));
            cmbCatracaModelo.setObrigatorio(true);
            // This runs each time the selected model changes, recomputing the enabled state of the
            // dependent components from scratch.
            cmbCatracaModelo.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent evento) {
                    if (ModeloCatraca.BLANTEC.equals(cmbCatracaModelo.getValor())) {
                        getBotaoPastaPadrao().setEnabled(true);
                    } else {
                        getBotaoPastaPadrao().setEnabled(false);
                    }

                    // The name equals means the model is FACTORY_SI; the range fields are disabled
                    // because verificaGravar skips the range checks for that model.
                    final boolean equals = ModeloCatraca.FACTORY_SI.equals(cmbCatracaModelo.getValor());

                    getNumCatracaNumeroInicial().setEnabled(!equals);
                    getNumCatracaNumeroFinal().setEnabled(!equals);

                    final boolean catracaHenry = ModeloCatraca.HENRY == cmbCatracaModelo.getValor();
                    getChkCatracaComentarXml().setEnabled(catracaHenry);
                    // Clearing the option when the model is not HENRY keeps a disabled checkbox
                    // from staying checked after the model changes.
                    if (!catracaHenry) {
                        getChkCatracaComentarXml().setSelected(false);
                    }
                }
            });
        }
        return cmbCatracaModelo;
    }
    /**
     * Método get CatracaNumeroInicial
     *
     * @return the CatracaNumeroInicial
     */
    public UnicoNumberField getNumCatracaNumeroInicial() {
        if (numCatracaNumeroInicial == null) {
            final String descricao = NfeManagerView.IIiiIiiiiIIii("");
            numCatracaNumeroInicial = new UnicoNumberField("", descricao);
            // The allowed range is 1 to Long.MAX_VALUE, the same floor verificaGravar enforces
            // with its check that values are above 0.
            numCatracaNumeroInicial.setValorMinimoPermitido(BigDecimal.valueOf(1));
            numCatracaNumeroInicial.setValorMaximoPermitido(BigDecimal.valueOf(Long.MAX_VALUE));
            numCatracaNumeroInicial.setValorDefault(Long.valueOf(1));
            numCatracaNumeroInicial.setObrigatorio(true);
        }
        return numCatracaNumeroInicial;
    }

    /**
     * Método get CatracaNumeroFinal
     *
     * @return the CatracaNumeroFinal
     */
    public UnicoNumberField getNumCatracaNumeroFinal() {
        if (numCatracaNumeroFinal == null) {
            final String descricao = TemaFactory.IIiiIiiiiIIii("");
            numCatracaNumeroFinal = new UnicoNumberField("", descricao);
            numCatracaNumeroFinal.setValorMinimoPermitido(BigDecimal.valueOf(1));
            numCatracaNumeroFinal.setValorMaximoPermitido(BigDecimal.valueOf(Long.MAX_VALUE));
            // The defaults of 1 for the initial number and 100 for the final number give a fresh
            // form the range 1 to 100, which passes the final-not-below-initial check.
            numCatracaNumeroFinal.setValorDefault(Long.valueOf(100));
            numCatracaNumeroFinal.setObrigatorio(true);
        }
        return numCatracaNumeroFinal;
    }

}
