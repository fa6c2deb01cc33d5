/*
 * Binds the scale settings tab to the local PDV configuration model. inicializarPropriedades reads
 * stored properties into the tab's combos and text fields, and gravarPropriedades writes them
 * back. The listeners re-fill the model combo and switch fields on or off whenever the brand, the
 * communication type or the direct-communication checkbox changes. The model combo holds plain
 * strings in some cases and ModeloBalanca entries in others. Reading, saving and testing each
 * branch on which kind it holds. Brand changes also reach into the attendance app tab to toggle
 * its tolerance-between-scales field.
 */
package evdemex.view.pdvconf.local.controle;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.periferico.balanca.MarcaBalanca;
import br.telnerio.commons.core.periferico.balanca.ModeloBalanca;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.desktop.UnicoNumberField;
import br.telnerio.desktop.UnicoValidadorListener;
import br.telnerio.desktop.modulo.estoque.patches.ActionApagarMovimentoEstoqueComGrade;
import br.telnerio.desktop.modulo.notafiscal.ww.FocusAdapterNumberFieldImposto;
import br.telnerio.desktop.util.TesteBalancaDeluxeDialog;

import java.util.Arrays;
import java.util.Comparator;

import javax.swing.DefaultComboBoxModel;

import evdemex.pdvconf.Serial;
import evdemex.pdvconf.model.PdvConfLocalModel;
import evdemex.view.pdvconf.PanelControle;
import evdemex.view.pdvconf.PdvConfControle;
import evdemex.view.pdvconf.local.BalancaAbaLocal;
import evdemex.view.pdvconf.local.aplicativo.AplicativoAtendimentoPanelLocal;

public class BalancaControleLocal extends PanelControle<BalancaAbaLocal> {

    /**
     * Shared property store: read during initialization and by trataAbaBalancaConferencia, written
     * only by gravarPropriedades.
     */
    private final PdvConfLocalModel model;

    public BalancaControleLocal(final PdvConfLocalModel model) {
        super(new BalancaAbaLocal());
        this.model = model;
    }

    @Override
    protected void inicializarPropriedades() {
        final Serial serial = new Serial(model.getString(ActionApagarMovimentoEstoqueComGrade.IIiiIiiiiIIii("")),
                model.getString(FocusAdapterNumberFieldImposto.IIiiIiiiiIIii("")),
                model.getString(ActionApagarMovimentoEstoqueComGrade.IIiiIiiiiIIii("")),
                model.getString(FocusAdapterNumberFieldImposto.IIiiIiiiiIIii("")));
        // The stored flag counts as direct communication only when it equals 1. A missing value
        // defaults to 0, which means false.
        final boolean comunicacaoDireta = model.getInt(ActionApagarMovimentoEstoqueComGrade.IIiiIiiiiIIii(""), 0) == 1;
        // An id that is missing or matches no brand yields null, so the tab then opens with the
        // scale disabled.
        MarcaBalanca marcaBalanca = EnumUtils.getPorId(MarcaBalanca.class,
                model.getInt(FocusAdapterNumberFieldImposto.IIiiIiiiiIIii("")));
        if (marcaBalanca == null) {
            marcaBalanca = MarcaBalanca.DESABILITADO;
        }
        // The combo is emptied first so that running initialization again does not list every
        // brand twice.
        panel.getCmbTipo().removeAllItems();
        Arrays.stream(MarcaBalanca.values()).forEach(panel.getCmbTipo()::addItem);
        // The model combo is filled for the stored brand before any selection is made, because
        // setSelectedIndex further down needs the items to exist already.
        popularModeloBalanca(marcaBalanca, comunicacaoDireta);

        panel.getCmbPortaSerial().setSelectedItem(model.getString(ActionApagarMovimentoEstoqueComGrade.IIiiIiiiiIIii("")));
        panel.getCmbTipo().setSelectedItem(marcaBalanca);
        panel.getTxtConfigSerial().setText(serial.getConfiguracaoResumida());
        panel.getTxtNumero().setText(model.getString(FocusAdapterNumberFieldImposto.IIiiIiiiiIIii("")));
        // The same stored number is read as a model id or as a combo position, depending on
        // comunicacaoDireta.
        final int indiceModelo = model.getInt(ActionApagarMovimentoEstoqueComGrade.IIiiIiiiiIIii(""), 0);
        if (comunicacaoDireta) {
            // em comunicação direta o valor gravado é o id do modelo, senão o índice no combo
            final ModeloBalanca modeloBalanca = ModeloBalanca.getPorId(indiceModelo);
            panel.getCmbModelo().setSelectedItem(modeloBalanca);
        } else if (panel.getCmbModelo().getItemAt(marcaBalanca.getId()) != null) {
            panel.getCmbModelo().setSelectedIndex(indiceModelo);
        }
    }

    @Override
    protected void registrarListeners() {
        // Communication type changes only affect which serial and IP fields are enabled.
        panel.getCmbTipoComunicacao().addActionListener(e -> tipoComunicacaoListener());
        // An ItemListener receives both a DESELECTED and a SELECTED event for each brand change,
        // so these three handlers each run twice per change.
        panel.getCmbTipo().addItemListener(e -> popularModeloBalanca());
        panel.getCmbTipo().addItemListener(e -> tipoBalancaListener());
        panel.getCmbTipo().addItemListener(e -> trataAbaBalancaConferencia());
        panel.getCmbModelo().addActionListener(e -> modeloBalancaListener());
        // Toggling direct communication swaps the model list between plain strings and
        // ModeloBalanca entries, then re-applies the brand rules.
        panel.getChkComunicacaoDireta().addItemListener(e -> popularModeloBalanca());
        panel.getChkComunicacaoDireta().addItemListener(e -> tipoBalancaListener());
        panel.getChkComunicacaoDireta().addItemListener(e -> comunicacaoDiretaListener());
        panel.getBtnTeste().addActionListener(e -> testarBalanca());
    }

    @Override
    protected void executarListener() {
        // Applies the enable rules once for the values just loaded, without waiting for a user
        // event.
        tipoBalancaListener();
        tipoComunicacaoListener();
        comunicacaoDiretaListener();
    }

    @Override
    public void gravarPropriedades() {
        // The serial summary text is parsed back into speed, parity, word length and stop bits,
        // each saved under its own key.
        final Serial serial = new Serial(panel.getTxtConfigSerial().getText());
        model.setProp(FocusAdapterNumberFieldImposto.IIiiIiiiiIIii(""),
                (String) panel.getCmbPortaSerial().getSelectedItem());
        model.setProp(ActionApagarMovimentoEstoqueComGrade.IIiiIiiiiIIii(""), serial.getVelocidade());
        model.setProp(FocusAdapterNumberFieldImposto.IIiiIiiiiIIii(""), serial.getParidade());
        model.setProp(ActionApagarMovimentoEstoqueComGrade.IIiiIiiiiIIii(""), serial.getPalavra());
        model.setProp(FocusAdapterNumberFieldImposto.IIiiIiiiiIIii(""), serial.getStopbits());
        MarcaBalanca marcaBalanca = (MarcaBalanca) panel.getCmbTipo().getSelectedItem();
        if (marcaBalanca != null) {
            // The brand is stored by its numeric id, the same id that inicializarPropriedades
            // resolves with EnumUtils.getPorId.
            model.setProp(ActionApagarMovimentoEstoqueComGrade.IIiiIiiiiIIii(""), marcaBalanca.getId().intValue());
        } else {
            model.setProp(FocusAdapterNumberFieldImposto.IIiiIiiiiIIii(""),
                    ActionApagarMovimentoEstoqueComGrade.IIiiIiiiiIIii(""));
        }
        // In direct mode the saved value is the ModeloBalanca id, or 0 when nothing is selected.
        // Otherwise it is the combo position, so an empty selection saves -1.
        int indiceModelo = 0;
        if (panel.getChkComunicacaoDireta().isSelected()) {
            ModeloBalanca modeloSelecionado = (ModeloBalanca) panel.getCmbModelo().getSelectedItem();
            if (modeloSelecionado != null) {
                indiceModelo = modeloSelecionado.getId();
            }
        } else {
            indiceModelo = panel.getCmbModelo().getSelectedIndex();
        }
        model.setProp(FocusAdapterNumberFieldImposto.IIiiIiiiiIIii(""), indiceModelo);
    }

    @Override
    protected void adicionarValidacoes() {
        addValidacao(panel.getTxtDividirPor(), getValidacaoDivisor());
    }

    /**
     * Rejects a divisor of zero or below with a user message. For example, 0 throws and 1 passes.
     * The value is read from the field itself, not from the valor argument.
     */
    private UnicoValidadorListener getValidacaoDivisor() {
        return (componente, valor) -> {
            if (((BalancaAbaLocal) panel).getTxtDividirPor().getValor().intValue() <= 0) {
                throw new UnicoMensagemUsuarioException(ActionApagarMovimentoEstoqueComGrade.IIiiIiiiiIIii(""),
                        FocusAdapterNumberFieldImposto.IIiiIiiiiIIii(""));
            }
        };
    }

    /**
     * Only ModeloBalanca items pass the instanceof check, so the string lists used without direct
     * communication never trigger this. US_MULTI overwrites the serial configuration and divisor
     * text, and other models leave both fields alone.
     */
    private void modeloBalancaListener() {
        final Object selectedItem = panel.getCmbModelo().getSelectedItem();
        if (selectedItem instanceof ModeloBalanca) {
            ModeloBalanca modeloBalanca = (ModeloBalanca) selectedItem;
            if (modeloBalanca.equals(ModeloBalanca.US_MULTI)) {
                panel.getTxtConfigSerial().setText(ActionApagarMovimentoEstoqueComGrade.IIiiIiiiiIIii(""));
                panel.getTxtDividirPor().setText(FocusAdapterNumberFieldImposto.IIiiIiiiiIIii(""));
            }
        }
    }

    private void tipoComunicacaoListener() {
        MarcaBalanca marcaBalanca = (MarcaBalanca) panel.getCmbTipo().getSelectedItem();
        // Serial fields are enabled only when communication type index 0 is selected and a real
        // brand is chosen. IP fields are enabled for any other type with a real brand. A null or
        // DESABILITADO brand turns both groups off.
        boolean balancaDiferenteDesabilitado = marcaBalanca != null && marcaBalanca != MarcaBalanca.DESABILITADO;
        boolean habilitaCampoSerial = panel.getCmbTipoComunicacao().getSelectedIndex() == 0
                && balancaDiferenteDesabilitado;
        boolean habilitaCampoIP = !habilitaCampoSerial && balancaDiferenteDesabilitado;
        panel.getCmbPortaSerial().setEnabled(habilitaCampoSerial);
        panel.getTxtConfigSerial().setEnabled(habilitaCampoSerial);
        panel.getTxtNumeroIP().setEnabled(habilitaCampoIP);
        panel.getxtPortaIP().setEnabled(habilitaCampoIP);
    }

    /**
     * Brands not named here keep whatever enable state the fields already had. The final call
     * makes sure the test button follows every brand change.
     */
    private void tipoBalancaListener() {
        MarcaBalanca marcaBalanca = (MarcaBalanca) panel.getCmbTipo().getSelectedItem();
        if (marcaBalanca == null || marcaBalanca == MarcaBalanca.DESABILITADO) {
            desabilitaCampos();
        } else if (marcaBalanca == MarcaBalanca.TOLEDO) {
            atualizaCamposToledo();
        } else if (marcaBalanca == MarcaBalanca.FILIZOLA || marcaBalanca == MarcaBalanca.ELGIN) {
            atualizaCamposFilizola();
        } else if (marcaBalanca == MarcaBalanca.URANO) {
            atualizaCamposUrano();
        } else if (marcaBalanca == MarcaBalanca.DATALOGIC) {
            atualizaCamposDatalogic();
        }
        comunicacaoDiretaListener();
    }

    private void comunicacaoDiretaListener() {
        // The test button needs direct communication and a brand selection past the first combo
        // entry. Nothing selected gives -1, which also keeps the button off.
        boolean habilitaBotaoTeste = panel.getChkComunicacaoDireta().isSelected()
                && panel.getCmbTipo().getSelectedIndex() > 0;
        panel.getBtnTeste().setEnabled(habilitaBotaoTeste);
    }

    /**
     * Unlike the Filizola/Elgin branch, this branch leaves the multiplier field's enabled state
     * untouched.
     */
    private void atualizaCamposDatalogic() {
        panel.getTxtNumero().setEnabled(true);
        panel.getCmbModelo().setEnabled(true);
        panel.getTxtDividirPor().setEnabled(true);
        panel.getCmbPeso().setEnabled(true);
        boolean comunicacaoSerial = panel.getCmbTipoComunicacao().getSelectedIndex() == 0;
        panel.getCmbTipoComunicacao().setEnabled(true);
        panel.getCmbPortaSerial().setEnabled(comunicacaoSerial);
        panel.getTxtConfigSerial().setEnabled(comunicacaoSerial);
        panel.getTxtNumeroIP().setEnabled(!comunicacaoSerial);
        panel.getxtPortaIP().setEnabled(!comunicacaoSerial);
    }

    /**
     * The serial port is always enabled, but its configuration text is enabled only in direct
     * mode. The communication type and IP fields are locked off.
     */
    public void atualizaCamposUrano() {
        panel.getTxtConfigSerial().setEnabled(panel.getChkComunicacaoDireta().isSelected());
        panel.getCmbPortaSerial().setEnabled(true);
        panel.getTxtNumero().setEnabled(false);
        panel.getCmbModelo().setEnabled(true);
        panel.getTxtDividirPor().setEnabled(true);
        panel.getTxtMultiplicarPor().setEnabled(true);
        panel.getCmbPeso().setEnabled(false);
        panel.getCmbTipoComunicacao().setEnabled(false);
        panel.getTxtNumeroIP().setEnabled(false);
        panel.getxtPortaIP().setEnabled(false);
    }

    /**
     * This branch is shared by Filizola and Elgin. Serial versus IP fields follow the
     * communication type selected at this moment.
     */
    public void atualizaCamposFilizola() {
        panel.getTxtNumero().setEnabled(true);
        panel.getCmbModelo().setEnabled(true);
        panel.getTxtDividirPor().setEnabled(true);
        panel.getTxtMultiplicarPor().setEnabled(true);
        panel.getCmbPeso().setEnabled(true);
        boolean comunicacaoSerial = panel.getCmbTipoComunicacao().getSelectedIndex() == 0;
        panel.getCmbTipoComunicacao().setEnabled(true);
        panel.getCmbPortaSerial().setEnabled(comunicacaoSerial);
        panel.getTxtConfigSerial().setEnabled(comunicacaoSerial);
        panel.getTxtNumeroIP().setEnabled(!comunicacaoSerial);
        panel.getxtPortaIP().setEnabled(!comunicacaoSerial);
    }

    /**
     * The model combo is enabled only in direct mode. Without direct mode, popularModeloBalanca
     * provides no list for TOLEDO.
     */
    public void atualizaCamposToledo() {
        panel.getCmbPortaSerial().setEnabled(true);
        panel.getTxtConfigSerial().setEnabled(true);
        panel.getTxtNumero().setEnabled(false);
        panel.getCmbModelo().setEnabled(panel.getChkComunicacaoDireta().isSelected());
        panel.getTxtDividirPor().setEnabled(true);
        panel.getTxtMultiplicarPor().setEnabled(true);
        panel.getCmbPeso().setEnabled(false);
        panel.getCmbTipoComunicacao().setEnabled(false);
        panel.getTxtNumeroIP().setEnabled(false);
        panel.getxtPortaIP().setEnabled(false);
    }

    /**
     * Besides disabling every field, this empties the model list, so a later save with direct mode
     * off records position -1.
     */
    public void desabilitaCampos() {
        panel.getCmbModelo().removeAllItems();
        panel.getCmbPortaSerial().setEnabled(false);
        panel.getTxtConfigSerial().setEnabled(false);
        panel.getTxtNumero().setEnabled(false);
        panel.getCmbModelo().setEnabled(false);
        panel.getTxtDividirPor().setEnabled(false);
        panel.getTxtMultiplicarPor().setEnabled(false);
        panel.getCmbPeso().setEnabled(false);
        panel.getCmbTipoComunicacao().setEnabled(false);
        panel.getTxtNumeroIP().setEnabled(false);
        panel.getxtPortaIP().setEnabled(false);
    }

    /**
     * Re-reads the current brand and checkbox so listeners can rebuild the model list without
     * arguments.
     */
    private void popularModeloBalanca() {
        MarcaBalanca marcaBalanca = (MarcaBalanca) panel.getCmbTipo().getSelectedItem();
        popularModeloBalanca(marcaBalanca, panel.getChkComunicacaoDireta().isSelected());
    }

    private void popularModeloBalanca(final MarcaBalanca marcaBalanca, final boolean comunicacaoDireta) {
        // Without direct communication, and for any brand except DATALOGIC, fixed string lists are
        // used: 14 entries for Filizola/Elgin and 7 for Urano. Any other brand leaves the previous
        // items in place.
        if (!comunicacaoDireta && marcaBalanca != MarcaBalanca.DATALOGIC) {
            if (marcaBalanca == MarcaBalanca.FILIZOLA || marcaBalanca == MarcaBalanca.ELGIN) {
                panel.getCmbModelo()
                     .setModel(new DefaultComboBoxModel<>(new String[] {
                             ActionApagarMovimentoEstoqueComGrade.IIiiIiiiiIIii(""),
                             FocusAdapterNumberFieldImposto.IIiiIiiiiIIii(""),
                             ActionApagarMovimentoEstoqueComGrade.IIiiIiiiiIIii(""),
                             FocusAdapterNumberFieldImposto.IIiiIiiiiIIii(""),
                             ActionApagarMovimentoEstoqueComGrade.IIiiIiiiiIIii(""),
                             FocusAdapterNumberFieldImposto.IIiiIiiiiIIii(""),
                             ActionApagarMovimentoEstoqueComGrade.IIiiIiiiiIIii(""),
                             FocusAdapterNumberFieldImposto.IIiiIiiiiIIii(""),
                             ActionApagarMovimentoEstoqueComGrade.IIiiIiiiiIIii(""),
                             FocusAdapterNumberFieldImposto.IIiiIiiiiIIii(""),
                             ActionApagarMovimentoEstoqueComGrade.IIiiIiiiiIIii(""),
                             FocusAdapterNumberFieldImposto.IIiiIiiiiIIii(""),
                             ActionApagarMovimentoEstoqueComGrade.IIiiIiiiiIIii(""),
                             FocusAdapterNumberFieldImposto.IIiiIiiiiIIii("") }));
            } else if (marcaBalanca == MarcaBalanca.URANO) {
                panel.getCmbModelo()
                     .setModel(new DefaultComboBoxModel<>(new String[] {
                             ActionApagarMovimentoEstoqueComGrade.IIiiIiiiiIIii(""),
                             FocusAdapterNumberFieldImposto.IIiiIiiiiIIii(""),
                             ActionApagarMovimentoEstoqueComGrade.IIiiIiiiiIIii(""),
                             FocusAdapterNumberFieldImposto.IIiiIiiiiIIii(""),
                             ActionApagarMovimentoEstoqueComGrade.IIiiIiiiiIIii(""),
                             FocusAdapterNumberFieldImposto.IIiiIiiiiIIii(""),
                             ActionApagarMovimentoEstoqueComGrade.IIiiIiiiiIIii("") }));
            }
        } else {
            // In direct mode, or always for DATALOGIC, the combo lists ModeloBalanca entries
            // sorted by description. TOLEDO also gets a list this way.
            panel.getCmbModelo().removeAllItems();
            // ELGIN has no list of its own here and borrows FILIZOLA's models.
            MarcaBalanca marca = marcaBalanca == MarcaBalanca.ELGIN ? MarcaBalanca.FILIZOLA : marcaBalanca;
            ModeloBalanca.getListaPorMarca(marca).stream()
                                   .sorted(Comparator.comparing(ModeloBalanca::getDescricao))
                                   .forEach(panel.getCmbModelo()::addItem);
        }
    }

    /**
     * Tests using the values currently typed in the panel, not the saved properties. It does
     * nothing when no model is selected.
     */
    private void testarBalanca() {
        final ModeloBalanca modeloBalanca = (ModeloBalanca) panel.getCmbModelo().getSelectedItem();
        if (modeloBalanca != null) {
            final TesteBalancaDeluxeDialog dialog = new TesteBalancaDeluxeDialog();
            dialog.setModelo(modeloBalanca);
            dialog.setPortaSerial((String) panel.getCmbPortaSerial().getSelectedItem());
            dialog.setSerial(new Serial(panel.getTxtConfigSerial().getText()));
            dialog.setDivisor(panel.getTxtDividirPor().getValor());
            dialog.setMultiplicador(panel.getTxtMultiplicarPor().getValor());
            dialog.testar();
        }
    }

    /**
     * Habilita a tolerância entre balanças da aba de atendimento somente quando
     * há uma balança selecionada; caso contrário, o campo é desabilitado e limpo.
     */
    private void trataAbaBalancaConferencia() {

        // Because a null selection does not equal DESABILITADO, having no brand selected still
        // counts as having a scale here.
        boolean temBalanca = !MarcaBalanca.DESABILITADO.equals(panel.getCmbTipo().getSelectedItem());

        // Looks up the attendance app tab through PdvConfControle, which ties this tab's behavior
        // to that panel being registered.
        final AplicativoAtendimentoPanelLocal aplicativo = PdvConfControle
                .getPanel(AplicativoAtendimentoPanelLocal.class);

        final UnicoNumberField textField = aplicativo.getPanelBalanca().getTxtToleranciaEntreBalancas();
        textField.setEnabled(temBalanca);
        if (!temBalanca) {
            textField.setText(FocusAdapterNumberFieldImposto.IIiiIiiiiIIii(""));
        } else {
            // Reloads the stored tolerance, with the second key supplying the fallback when no
            // value is stored. This undoes the clearing done when the scale was disabled.
            textField.setText(model.getString(ActionApagarMovimentoEstoqueComGrade.IIiiIiiiiIIii(""),
                    FocusAdapterNumberFieldImposto.IIiiIiiiiIIii("")));
        }
    }

}
