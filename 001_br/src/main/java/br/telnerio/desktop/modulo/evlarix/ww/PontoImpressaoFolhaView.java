/*
 * Builds the edit form for a print point (PontoImpressao): a tabbed panel for identification,
 * printer connection and print-layout settings, with listeners that keep dependent fields
 * consistent. The constructor lays out the form first and then fills the driver combo with the
 * printer names reported by ImpressoraNaoFiscal. Each widget is created lazily by its getter and
 * cached in a field, so the layout code, the listeners and outside callers share one instance of
 * it. The connection radio buttons switch between a local driver and a network IP and port. The
 * printer-model combo enables or resets the spacing and partial-cut options, and the plus and
 * minus buttons step the line spacing through somarEspacoEntreLinhas.
 */
package br.telnerio.desktop.modulo.evlarix.ww;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.periferico.impressoraNaoFiscal.ImpressoraNaoFiscal;
import br.telnerio.commons.core.periferico.impressoraNaoFiscal.ModeloImpressoraNaoFiscal;
import br.telnerio.commons.domain.pojo.PontoImpressao;
import br.telnerio.commons.modulo.cadastros.regranegocio.FilialRN;
import br.telnerio.commons.modulo.evlarix.regranegocio.TipoImpressaoUCFRN;
import br.telnerio.desktop.UnicoAutoCompletionComboBox;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.UnicoButtonGroup;
import br.telnerio.desktop.UnicoCheckBox;
import br.telnerio.desktop.UnicoComboBox;
import br.telnerio.desktop.UnicoEnumComboBox;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormComponent;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoNumberField;
import br.telnerio.desktop.UnicoRadioButton;
import br.telnerio.desktop.UnicoTextField;
import br.telnerio.desktop.UnicoValidadorListener;
import br.telnerio.desktop.modulo.cockpit.core.api.widget.controle.Controle;
import br.telnerio.desktop.modulo.notafiscal.patches.ActionEncerrarMdfe;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.math.BigDecimal;

import org.apache.http.conn.util.InetAddressUtils;

import evlarix.pojo.ModoSeparacaoImpressaoProducao;

import evdemex.view.ImplantarHashPafNfce;

public class PontoImpressaoFolhaView extends UnicoFormPanel<PontoImpressao> {
    private UnicoTextField editDescricao;
    /**
     * Package-private, like comboDriver, txtIp, numPorta, checkOutroDriver and txtOutroDriver. The
     * connection listeners read those fields directly instead of calling their getters, so the
     * fields must already exist when a radio button changes state.
     */
    UnicoEnumComboBox<ModeloImpressoraNaoFiscal> comboModeloImpressora;
    private UnicoButtonGroup btnGroupTipoConexao;
    private UnicoRadioButton btnTipoConexaoLocal;
    private UnicoRadioButton btnTipoConexaoRede;
    UnicoComboBox comboDriver;
    private UnicoAutoCompletionComboBox comboTipoImpressao;
    private UnicoEnumComboBox<ModoSeparacaoImpressaoProducao> cmbSepararImpressaoProducao;
    UnicoTextField txtIp;
    UnicoNumberField numPorta;
    private UnicoNumberField txtCodigo;
    UnicoCheckBox checkOutroDriver;
    UnicoTextField txtOutroDriver;
    private UnicoNumberField numLinhasAvancoPapel;
    private UnicoNumberField numEspacoEntreLinhas;
    private UnicoButton btnMaisEspacoEntreLinhas;
    private UnicoButton btnMenosEspacoEntreLinhas;
    private UnicoCheckBox checkCorteParcial;

    /**
     * The order matters: initComponents creates comboDriver through its getter, and
     * carregaComboImpressora then appends the printer names to that same instance.
     */
    public PontoImpressaoFolhaView() {
        this.initComponents();
        this.carregaComboImpressora();
    }

    // <editor-fold defaultstate="collapsed" desc="Inicialização dos Componentes">
    private void initComponents() {
        // Three forms are built and each is added as a tab of an inner UnicoFormPanel, which is
        // itself added to this panel. The first form holds code, description, branch and print
        // type. The second holds printer model, driver, connection type, IP and port. The third
        // holds production separation, partial cut, paper advance, and line spacing with its minus
        // and plus buttons.
        UnicoForm unicoForm1 = new UnicoForm("");
        UnicoForm unicoForm2 = new UnicoForm("");
        UnicoForm unicoForm3 = new UnicoForm("");
        UnicoFormPanel unicoTabbedPane1 = new UnicoFormPanel<PontoImpressao>(ActionEncerrarMdfe.IIiiIiiiiIIii(""),
                ImplantarHashPafNfce.IIiiIiiiiIIii(""));
        unicoTabbedPane1.setClasseGenerica(PontoImpressao.class);
        // The code field is mandatory and is registered with the panel both as its default
        // component and as its sequencer, with a null default value.
        this.txtCodigo = new UnicoNumberField("");
        this.txtCodigo.setObrigatorio(true);
        this.setComponentDefault(this.txtCodigo);
        this.txtCodigo.setValorDefault((BigDecimal) null);
        this.setComponenteSequenciador(this.txtCodigo);
        unicoForm1.addFormComponente(ImplantarHashPafNfce.IIiiIiiiiIIii(""), "", this.txtCodigo, 10, true);
        unicoForm1.addFormComponente("", ActionEncerrarMdfe.IIiiIiiiiIIii(""), this.getEditDescricao(), 36, true);
        unicoForm1.addFormComponente(ImplantarHashPafNfce.IIiiIiiiiIIii(""), ActionEncerrarMdfe.IIiiIiiiiIIii(""),
                this.getComboFilial(), 36, true);
        unicoForm1.addFormComponente(ImplantarHashPafNfce.IIiiIiiiiIIii(""), ActionEncerrarMdfe.IIiiIiiiiIIii(""),
                this.getComboTipoImpressao(), 40,
                true, true);
        unicoTabbedPane1.add(ActionEncerrarMdfe.IIiiIiiiiIIii(""), unicoForm1, true);
        unicoTabbedPane1.addNovaTab(ImplantarHashPafNfce.IIiiIiiiiIIii(""), ActionEncerrarMdfe.IIiiIiiiiIIii(""));
        unicoForm2.addFormComponente(ImplantarHashPafNfce.IIiiIiiiiIIii(""), ActionEncerrarMdfe.IIiiIiiiiIIii(""),
                this.getComboModeloImpressora(), 30,
                true, true);
        unicoForm2.addFormComponente(ImplantarHashPafNfce.IIiiIiiiiIIii(""), ActionEncerrarMdfe.IIiiIiiiiIIii(""),
                this.getComboDriver(), 30,
                false, true);
        unicoForm2.addFormComponente(ImplantarHashPafNfce.IIiiIiiiiIIii(""), ActionEncerrarMdfe.IIiiIiiiiIIii(""),
                this.getCheckOutroDriver(), 5,
                false, false);
        unicoForm2.addFormComponente(ImplantarHashPafNfce.IIiiIiiiiIIii(""), "", this.getTxtOutroDriver(), 24,
                false, true);
        // The connection group is built here, before getTxtIp and getNumPorta are first called;
        // its listeners touch those fields only when a radio button changes state, so the fields
        // are not needed yet.
        unicoForm2.addFormComponente(ActionEncerrarMdfe.IIiiIiiiiIIii(""), ImplantarHashPafNfce.IIiiIiiiiIIii(""),
                this.getBtnGroupTipoConexao(), 25, false, true);
        unicoForm2.addFormComponente(ActionEncerrarMdfe.IIiiIiiiiIIii(""), ImplantarHashPafNfce.IIiiIiiiiIIii(""),
                this.getTxtIp(), 30, true,
                true);
        unicoForm2.addFormComponente(ActionEncerrarMdfe.IIiiIiiiiIIii(""), ImplantarHashPafNfce.IIiiIiiiiIIii(""),
                this.getNumPorta(), 10,
                true, true);
        unicoTabbedPane1.add(ImplantarHashPafNfce.IIiiIiiiiIIii(""), unicoForm2, true);
        unicoTabbedPane1.addNovaTab(ActionEncerrarMdfe.IIiiIiiiiIIii(""), ImplantarHashPafNfce.IIiiIiiiiIIii(""));
        unicoForm3.addFormComponente(ActionEncerrarMdfe.IIiiIiiiiIIii(""), ImplantarHashPafNfce.IIiiIiiiiIIii(""),
                this.getCmbSepararImpressaoProducao(), 30, true, true);
        unicoForm3.addFormComponente(ActionEncerrarMdfe.IIiiIiiiiIIii(""), ImplantarHashPafNfce.IIiiIiiiiIIii(""),
                this.getCheckCorteParcial(), 100, true, true);
        unicoForm3.addFormComponente(ActionEncerrarMdfe.IIiiIiiiiIIii(""), ImplantarHashPafNfce.IIiiIiiiiIIii(""),
                this.getNumLinhasAvancoPapel(), 10, true, true);
        unicoForm3.addFormComponente(ActionEncerrarMdfe.IIiiIiiiiIIii(""), ImplantarHashPafNfce.IIiiIiiiiIIii(""),
                this.getNumEspacoEntreLinhas(), 10, true, false);
        unicoForm3.addFormComponente(ActionEncerrarMdfe.IIiiIiiiiIIii(""), this.getBtnMenosEspacoEntreLinhas(), 4,
                false);
        unicoForm3.addFormComponente(ImplantarHashPafNfce.IIiiIiiiiIIii(""), this.getBtnMaisEspacoEntreLinhas(), 4,
                true);
        unicoTabbedPane1.add(ActionEncerrarMdfe.IIiiIiiiiIIii(""), unicoForm3, true);
        this.add(ImplantarHashPafNfce.IIiiIiiiiIIii(""), unicoTabbedPane1, true);

    }

    /**
     * Lazily creates the other-driver checkbox. Its listener makes the free-text driver field and
     * the driver combo alternatives, enabling one and disabling the other after each change of the
     * checkbox.
     */
    public UnicoCheckBox getCheckOutroDriver() {
        if (this.checkOutroDriver == null) {
            this.checkOutroDriver = new UnicoCheckBox(ActionEncerrarMdfe.IIiiIiiiiIIii(""));
            this.checkOutroDriver.addItemListener(new ItemListener() {
                @Override
                public void itemStateChanged(ItemEvent evento) {
                    if (PontoImpressaoFolhaView.this.checkOutroDriver.isSelected()) {
                        PontoImpressaoFolhaView.this.getTxtOutroDriver().setEnabled(true);
                        PontoImpressaoFolhaView.this.getComboDriver().setEnabled(false);
                    } else {
                        PontoImpressaoFolhaView.this.getTxtOutroDriver().setEnabled(false);
                        PontoImpressaoFolhaView.this.getComboDriver().setEnabled(true);
                    }

                }
            });
        }
        return this.checkOutroDriver;
    }

    public UnicoEnumComboBox getCmbSepararImpressaoProducao() {
        if (this.cmbSepararImpressaoProducao == null) {
            this.cmbSepararImpressaoProducao = new UnicoEnumComboBox(
                    ModoSeparacaoImpressaoProducao.class, ImplantarHashPafNfce.IIiiIiiiiIIii(""));
            this.cmbSepararImpressaoProducao.setValorDefault(false);
        }
        return this.cmbSepararImpressaoProducao;
    }

    private UnicoTextField getEditDescricao() {
        if (this.editDescricao == null) {
            this.editDescricao = new UnicoTextField(ActionEncerrarMdfe.IIiiIiiiiIIii(""));
            this.editDescricao.setObrigatorio(true);
        }
        return this.editDescricao;
    }

    /**
     * Lazily creates the mandatory printer-model combo. Its listener reads the selected model's
     * capabilities. If the model cannot configure line spacing, the spacing field is reset to
     * MIN_ESPACO_ENTRE_LINHAS and the field and both step buttons are disabled. If it lacks
     * partial cut, the partial-cut checkbox is cleared and disabled. A model that supports them
     * re-enables the controls but keeps their current values.
     */
    public UnicoEnumComboBox<ModeloImpressoraNaoFiscal> getComboModeloImpressora() {
        if (this.comboModeloImpressora == null) {
            this.comboModeloImpressora = new UnicoEnumComboBox(ModeloImpressoraNaoFiscal.class,
                    ImplantarHashPafNfce.IIiiIiiiiIIii(""));
            this.comboModeloImpressora.setObrigatorio(true);
            this.comboModeloImpressora.addItemListener(new ItemListener() {
                @Override
                public void itemStateChanged(ItemEvent evento) {
                    ModeloImpressoraNaoFiscal modeloImpressoraNaoFiscalSelecionado;
                    // A null selection leaves every dependent control as it was.
                    if ((modeloImpressoraNaoFiscalSelecionado = PontoImpressaoFolhaView.this.comboModeloImpressora
                                                                        .getSelectedItem()) != null) {
                        boolean suportaConfigurarEspacoEntreLinhas;
                        if (!(suportaConfigurarEspacoEntreLinhas = modeloImpressoraNaoFiscalSelecionado
                                                                           .isSuportaConfigurarEspacoEntreLinhas())) {
                            // The value is reset before the field is disabled, so the spacing is
                            // not left at a value the chosen model cannot configure.
                            PontoImpressaoFolhaView.this.getNumEspacoEntreLinhas()
                                                        .setValor(ImpressoraNaoFiscal.MIN_ESPACO_ENTRE_LINHAS);
                        }
                        PontoImpressaoFolhaView.this.getNumEspacoEntreLinhas()
                                                    .setEnabled(suportaConfigurarEspacoEntreLinhas);
                        PontoImpressaoFolhaView.this.getBtnMaisEspacoEntreLinhas()
                                                    .setEnabled(suportaConfigurarEspacoEntreLinhas);
                        PontoImpressaoFolhaView.this.getBtnMenosEspacoEntreLinhas()
                                                    .setEnabled(suportaConfigurarEspacoEntreLinhas);
                        boolean suportaCorteParcial;
                        if (!(suportaCorteParcial = modeloImpressoraNaoFiscalSelecionado
                                                            .isSuportaCorteParcial())) {
                            PontoImpressaoFolhaView.this.getCheckCorteParcial().setSelected(false);
                        }
                        PontoImpressaoFolhaView.this.getCheckCorteParcial().setEnabled(suportaCorteParcial);
                    }
                }
            });
        }
        return this.comboModeloImpressora;
    }

    /**
     * Created empty; carregaComboImpressora fills it from the constructor. Its enabled and
     * mandatory states are then driven by the connection radio buttons and the other-driver
     * checkbox.
     */
    public UnicoComboBox getComboDriver() {
        if (this.comboDriver == null) {
            this.comboDriver = new UnicoComboBox(ActionEncerrarMdfe.IIiiIiiiiIIii(""));
        }
        return this.comboDriver;
    }

    /**
     * Lazily creates the optional print-type auto-completion combo, whose entries come from the
     * TipoImpressaoUCFRN business rule; the second constructor argument evaluates to 919 (0x57ff &
     * 0x2b97).
     */
    public UnicoAutoCompletionComboBox getComboTipoImpressao() {
        if (this.comboTipoImpressao == null) {
            this.comboTipoImpressao = new UnicoAutoCompletionComboBox(ImplantarHashPafNfce.IIiiIiiiiIIii(""),
                    0x57ff & 0x2b97);
            this.comboTipoImpressao.setObrigatorio(false);
            this.comboTipoImpressao.setRegraNegocio(TipoImpressaoUCFRN.getInstance());
        }
        return this.comboTipoImpressao;
    }

    /**
     * Appends each name returned by ImpressoraNaoFiscal.getImpressoras() to the driver combo
     * without clearing it first, so a second call would list each printer twice.
     */
    private void carregaComboImpressora() {
        for (String impressora : ImpressoraNaoFiscal.getImpressoras()) {
            this.getComboDriver().addItem(impressora);
        }
    }

    /**
     * Lazily creates the IP field. It starts disabled because the local connection is selected at
     * start. Its maximum length is 0x1f & 0x6f, which is 15, the length of a dotted IPv4 address
     * whose four parts all have three digits.
     */
    public UnicoTextField getTxtIp() {
        if (this.txtIp == null) {
            this.txtIp = new UnicoTextField(ActionEncerrarMdfe.IIiiIiiiiIIii(""));
            this.txtIp.setTamanhoMaximo(0x1f & 0x6f);
            this.txtIp.setEnabled(false);
            this.txtIp.addValidador(new UnicoValidadorListener() {

                @Override
                public void validaCampo(UnicoFormComponent unicoFormComponent, String valorCampo)
                        throws UnicoMensagemUsuarioException {
                    // A null value passes. Any other text must be a dotted IPv4 address of four
                    // numbers from 0 to 255; a host name or an IPv6 address raises a
                    // UnicoMensagemUsuarioException.
                    if (valorCampo != null && !InetAddressUtils.isIPv4Address(valorCampo)) {
                        throw new UnicoMensagemUsuarioException(ImplantarHashPafNfce.IIiiIiiiiIIii(""),
                                Controle.IIiiIiiiiIIii(""));
                    }
                }
            });

        }
        return this.txtIp;
    }

    public UnicoTextField getTxtOutroDriver() {
        if (this.txtOutroDriver == null) {
            this.txtOutroDriver = new UnicoTextField(ImplantarHashPafNfce.IIiiIiiiiIIii(""));
            // 0x7e & 0x33 evaluates to 50, the maximum length of a typed driver name.
            this.txtOutroDriver.setTamanhoMaximo(0x7e & 0x33);
        }
        return this.txtOutroDriver;
    }

    /**
     * Lazily creates the port field, disabled until the network connection is chosen. 2 & 5
     * evaluates to 0 decimal places, so the port has no fractional part, and number formatting is
     * turned off.
     */
    public UnicoNumberField getNumPorta() {
        if (this.numPorta == null) {
            this.numPorta = new UnicoNumberField("", ActionEncerrarMdfe.IIiiIiiiiIIii(""));
            this.numPorta.setEnabled(false);
            this.numPorta.setFormatarNumero(false);
            this.numPorta.setCasasDecimais(2 & 5);
        }
        return this.numPorta;
    }

    /**
     * Groups the two connection radio buttons under an empty key, adding the local option first
     * and the network option second.
     */
    public UnicoButtonGroup getBtnGroupTipoConexao() {
        if (this.btnGroupTipoConexao == null) {
            String keyDefault = "";
            String key1 = ImplantarHashPafNfce.IIiiIiiiiIIii("");
            String key2 = ActionEncerrarMdfe.IIiiIiiiiIIii("");
            this.btnGroupTipoConexao = new UnicoButtonGroup(keyDefault);
            this.btnGroupTipoConexao.addRadioButton(key1, this.getBtnTipoConexaoLocal(), 45, false,
                    false);
            this.btnGroupTipoConexao.addRadioButton(key2, this.getBtnTipoConexaoRede(), 60, true,
                    false);
        }
        return this.btnGroupTipoConexao;
    }

    /**
     * The local option starts selected. setSelected(true) runs before the listener is attached, so
     * no event fires here, and the disabled IP and port at start come from their own getters. Its
     * listener makes the driver combo mandatory and enabled, re-enables the other-driver checkbox
     * and text field, and makes the IP and port optional and disabled.
     */
    public UnicoRadioButton getBtnTipoConexaoLocal() {
        if (this.btnTipoConexaoLocal == null) {
            String key = ImplantarHashPafNfce.IIiiIiiiiIIii("");
            this.btnTipoConexaoLocal = new UnicoRadioButton(key);
            this.btnTipoConexaoLocal.setText(ActionEncerrarMdfe.IIiiIiiiiIIii(""));
            this.btnTipoConexaoLocal.setSelected(true);
            this.btnTipoConexaoLocal.addItemListener(new ItemListener() {
                @Override
                public void itemStateChanged(ItemEvent evento) {
                    // The handler ignores evento.getStateChange(), so it does the same work when
                    // this button is selected or deselected. The final field states therefore come
                    // from whichever of the two radio listeners runs last.
                    PontoImpressaoFolhaView.this.txtIp.setObrigatorio(false);
                    PontoImpressaoFolhaView.this.numPorta.setObrigatorio(false);
                    PontoImpressaoFolhaView.this.txtIp.setEnabled(false);
                    PontoImpressaoFolhaView.this.numPorta.setEnabled(false);
                    PontoImpressaoFolhaView.this.comboDriver.setEnabled(true);
                    PontoImpressaoFolhaView.this.comboDriver.setObrigatorio(true);
                    PontoImpressaoFolhaView.this.checkOutroDriver.setEnabled(true);
                    PontoImpressaoFolhaView.this.txtOutroDriver.setEnabled(true);

                }
            });
        }
        return this.btnTipoConexaoLocal;
    }

    /**
     * The network option's listener mirrors the local one. It makes IP and port mandatory and
     * enabled, disables the driver combo, the other-driver checkbox and its text field, and drops
     * the driver requirement.
     */
    public UnicoRadioButton getBtnTipoConexaoRede() {
        if (this.btnTipoConexaoRede == null) {
            String key = ImplantarHashPafNfce.IIiiIiiiiIIii("");
            this.btnTipoConexaoRede = new UnicoRadioButton(key);
            this.btnTipoConexaoRede.setText(ActionEncerrarMdfe.IIiiIiiiiIIii(""));
            this.btnTipoConexaoRede.setSelected(false);
            this.btnTipoConexaoRede.addItemListener(new ItemListener() {
                @Override
                public void itemStateChanged(ItemEvent evento) {
                    // Like the local listener, this runs on both selection and deselection,
                    // because the event state is not checked.
                    PontoImpressaoFolhaView.this.txtIp.setObrigatorio(true);
                    PontoImpressaoFolhaView.this.numPorta.setObrigatorio(true);
                    PontoImpressaoFolhaView.this.txtIp.setEnabled(true);
                    PontoImpressaoFolhaView.this.numPorta.setEnabled(true);
                    PontoImpressaoFolhaView.this.comboDriver.setEnabled(false);
                    PontoImpressaoFolhaView.this.comboDriver.setObrigatorio(false);
                    PontoImpressaoFolhaView.this.checkOutroDriver.setEnabled(false);
                    PontoImpressaoFolhaView.this.txtOutroDriver.setEnabled(false);

                }
            });
        }
        return this.btnTipoConexaoRede;
    }

    /**
     * The field accepts values from zero up to MAX_ESPACO_ENTRE_LINHAS. Zero stays valid even
     * though the plus button never leaves a value between zero and the minimum, because
     * somarEspacoEntreLinhas can step down to zero.
     */
    public UnicoNumberField getNumEspacoEntreLinhas() {
        if (this.numEspacoEntreLinhas == null) {
            this.numEspacoEntreLinhas = new UnicoNumberField("",
                    ImplantarHashPafNfce.IIiiIiiiiIIii(""));
            this.numEspacoEntreLinhas.setValorMinimoPermitido(BigDecimal.ZERO);
            this.numEspacoEntreLinhas
                    .setValorMaximoPermitido(ImpressoraNaoFiscal.MAX_ESPACO_ENTRE_LINHAS);
        }
        return this.numEspacoEntreLinhas;
    }

    public UnicoNumberField getNumLinhasAvancoPapel() {
        if (this.numLinhasAvancoPapel == null) {
            this.numLinhasAvancoPapel = new UnicoNumberField("",
                    ActionEncerrarMdfe.IIiiIiiiiIIii(""));
        }
        return this.numLinhasAvancoPapel;
    }

    public UnicoButton getBtnMaisEspacoEntreLinhas() {
        if (this.btnMaisEspacoEntreLinhas == null) {
            this.btnMaisEspacoEntreLinhas = new UnicoButton(ImplantarHashPafNfce.IIiiIiiiiIIii(""),
                    IconesFactory.Botoes.MAIS);
            // Adds INC_ESPACO_ENTRE_LINHAS through somarEspacoEntreLinhas, which applies the
            // limits.
            this.btnMaisEspacoEntreLinhas.addActionListener(new ActionListener() {

                @Override
                public void actionPerformed(ActionEvent evento) {
                    PontoImpressaoFolhaView.this
                                             .somarEspacoEntreLinhas(ImpressoraNaoFiscal.INC_ESPACO_ENTRE_LINHAS);
                }
            });
        }
        return this.btnMaisEspacoEntreLinhas;
    }

    public UnicoButton getBtnMenosEspacoEntreLinhas() {
        if (this.btnMenosEspacoEntreLinhas == null) {
            this.btnMenosEspacoEntreLinhas = new UnicoButton(ActionEncerrarMdfe.IIiiIiiiiIIii(""),
                    IconesFactory.Botoes.MENOS);
            // Passes the negated increment, so the sign of the argument tells
            // somarEspacoEntreLinhas which way the user is stepping.
            this.btnMenosEspacoEntreLinhas.addActionListener(new ActionListener() {

                @Override
                public void actionPerformed(ActionEvent evento) {
                    PontoImpressaoFolhaView.this.somarEspacoEntreLinhas(
                            ImpressoraNaoFiscal.INC_ESPACO_ENTRE_LINHAS.negate());
                }
            });
        }
        return this.btnMenosEspacoEntreLinhas;
    }

    // Adds the increment to the line spacing, keeping the result within the printer limits
    private void somarEspacoEntreLinhas(BigDecimal valor) {
        BigDecimal spacesPorQuant;
        // The candidate is the current field value plus valor. -4 >> 2 is -1, so this branch
        // covers a decrease that falls below the minimum, and it sets the spacing to zero instead
        // of clamping it to the minimum. Pressing minus at the minimum therefore gives zero.
        if ((spacesPorQuant = this.getNumEspacoEntreLinhas().getValor().add(valor))
                    .compareTo(ImpressoraNaoFiscal.MIN_ESPACO_ENTRE_LINHAS) < 0
                && valor.signum() == -4 >> 2) {
            spacesPorQuant = BigDecimal.ZERO;
        }
        // 3 >> 1 is 1, so this branch covers an increase that still lands below the minimum, such
        // as pressing plus from zero, and it jumps straight to MIN_ESPACO_ENTRE_LINHAS.
        if (spacesPorQuant.compareTo(ImpressoraNaoFiscal.MIN_ESPACO_ENTRE_LINHAS) < 0
                && valor.signum() == 3 >> 1) {
            spacesPorQuant = ImpressoraNaoFiscal.MIN_ESPACO_ENTRE_LINHAS;
        }
        // A result above the maximum is cut back to MAX_ESPACO_ENTRE_LINHAS, whichever way the
        // user stepped.
        if (spacesPorQuant.compareTo(ImpressoraNaoFiscal.MAX_ESPACO_ENTRE_LINHAS) > 0) {
            spacesPorQuant = ImpressoraNaoFiscal.MAX_ESPACO_ENTRE_LINHAS;
        }
        // The value is written back to the field through its getter.
        this.getNumEspacoEntreLinhas().setValor(spacesPorQuant);
    }

    /**
     * Lazily creates the partial-cut checkbox; the printer-model listener clears and disables it
     * for models without partial cut.
     */
    public UnicoCheckBox getCheckCorteParcial() {
        if (this.checkCorteParcial == null) {
            this.checkCorteParcial = new UnicoCheckBox(ImplantarHashPafNfce.IIiiIiiiiIIii(""));
        }
        return this.checkCorteParcial;
    }

    /**
     * Lazily creates the branch auto-completion combo, whose entries come from the FilialRN
     * business rule. It passes null as the second constructor argument, where the print-type combo
     * passes a number.
     */
    public UnicoAutoCompletionComboBox getComboFilial() {
        if (this.comboFilial == null) {
            this.comboFilial = new UnicoAutoCompletionComboBox(ActionEncerrarMdfe.IIiiIiiiiIIii(""), null);
            this.comboFilial.setRegraNegocio(FilialRN.getInstance());
        }
        return this.comboFilial;
    }

    /**
     * Declared after its getter; like the other widgets it starts null and is created on the first
     * call to getComboFilial.
     */
    private UnicoAutoCompletionComboBox comboFilial;
    // </editor-fold>

}
