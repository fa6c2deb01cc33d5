/*
 * Shows a settings dialog for scheduled database tuning: a switch to turn optimization on, a run
 * time, a dedicated-server option, a log option, the machine's memory and the memory to assign.
 * The constructor loads saved values from two places: branch properties for the time and on/off
 * switch, and a serialized ConfiguracaoDBA file for the other options. Helper methods then keep
 * each field's enabled state in step with the checkboxes. On confirm, gravarObjeto saves the
 * properties, then either applies the settings through ConfiguradorDBA and writes the file, or
 * removes the configuration. Each field is created lazily by its getter, so every access goes
 * through the getters.
 */
package br.telnerio.desktop.bdtuning;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.enuns.TipoMascara;
import br.telnerio.desktop.UnicoCheckBox;
import br.telnerio.desktop.UnicoDialog;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoMaskField;
import br.telnerio.desktop.UnicoNumberField;
import br.telnerio.desktop.UnicoPanel;
import br.telnerio.desktop.modulo.dia.patches.ActionGeradorArquivoMatrizNacionalDIA;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInput;
import java.io.ObjectInputStream;
import java.io.ObjectOutput;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;

import javax.swing.BorderFactory;
import javax.swing.JPanel;

import evdemex.view.pdvconf.local.LicencaDispositivoPdvConf;

public class JanelaBDTuning extends UnicoDialog {

    private UnicoNumberField txtMemoria;
    private UnicoNumberField txtMemoriaDisponivel;
    private UnicoCheckBox chkServidorDedicado;
    private UnicoCheckBox chkAtivarLog;
    private UnicoCheckBox chkAtivarOtimizacao;
    private UnicoMaskField txtHoraOtimizacao;

    public JanelaBDTuning() {
        super(ActionGeradorArquivoMatrizNacionalDIA.IIiiIiiiiIIii(""));
        this.setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        // setLocationRelativeTo below centers the dialog, so only the width and height given here
        // survive.
        this.setBounds(3 ^ 3, 3 ^ 3, 0x3fee & 0x413d, 0x22da & 0x5df7);

        this.setLocationRelativeTo(null);
        // Must run before configurarCamposPorChkAtivarOtimizacao, which reads the
        // chkAtivarOtimizacao field directly; loading the configuration is what first creates that
        // checkbox through its getter.
        this.carregarConfiguracao();
        this.configurarCamposPorChkAtivarOtimizacao();
        this.getBotaoCancelar().setText(LicencaDispositivoPdvConf.IIiiIiiiiIIii(""));
        this.getBotaoOk().setText(ActionGeradorArquivoMatrizNacionalDIA.IIiiIiiiiIIii(""));
    }

    @Override
    protected JPanel criarContentPanel() {
        final JanelaBDTuning tuning = this;
        final UnicoPanel bdTuningPanel = new UnicoPanel(new BorderLayout());
        // Leaves a five-pixel empty margin on every side of the form.
        bdTuningPanel.setBorder(BorderFactory.createEmptyBorder(-(-5), -(-5), -(-5), -(-5)));

        // Rows are added top to bottom in this order: switch, time, total memory, dedicated
        // server, available memory, log.
        final UnicoForm form = new UnicoForm("");
        form
                .addFormComponente(LicencaDispositivoPdvConf.IIiiIiiiiIIii(""),
                        ActionGeradorArquivoMatrizNacionalDIA.IIiiIiiiiIIii(""),
                        tuning.getChkAtivarOtimizacao(), 0x4f & 0x3c, (4 ^ 5) != 0);

        form
                .addFormComponente(LicencaDispositivoPdvConf.IIiiIiiiiIIii(""),
                        ActionGeradorArquivoMatrizNacionalDIA.IIiiIiiiiIIii(""),
                        tuning.getTxtHoraOtimizacao(), 0x4e & 0x39, 5 >> 2 != 0);

        form
                .addFormComponente(LicencaDispositivoPdvConf.IIiiIiiiiIIii(""),
                        ActionGeradorArquivoMatrizNacionalDIA.IIiiIiiiiIIii(""),
                        tuning.getTxtMemoria(), 0x5f & 0x2c, -(-1) != 0);

        form
                .addFormComponente(LicencaDispositivoPdvConf.IIiiIiiiiIIii(""),
                        ActionGeradorArquivoMatrizNacionalDIA.IIiiIiiiiIIii(""),
                        tuning.getChkServidorDedicado(), 0x3f & 0x4a, -(-1) != 0);

        form
                .addFormComponente(LicencaDispositivoPdvConf.IIiiIiiiiIIii(""),
                        ActionGeradorArquivoMatrizNacionalDIA.IIiiIiiiiIIii(""),
                        tuning.getTxtMemoriaDisponivel(), 0x3f & 0x4c, 3 >> 1 != 0);

        form
                .addFormComponente(LicencaDispositivoPdvConf.IIiiIiiiiIIii(""),
                        ActionGeradorArquivoMatrizNacionalDIA.IIiiIiiiiIIii(""),
                        tuning.getChkAtivarLog(), 0x5e & 0x2b, -(-1) != 0);

        form.pack();
        bdTuningPanel.add(form, LicencaDispositivoPdvConf.IIiiIiiiiIIii(""));

        return bdTuningPanel;
    }

    private UnicoCheckBox getChkAtivarLog() {
        if (this.chkAtivarLog == null) {
            this.chkAtivarLog = new UnicoCheckBox(ActionGeradorArquivoMatrizNacionalDIA
                    .IIiiIiiiiIIii(""));
            // The expression is false, so logging starts unchecked until carregarConfiguracao
            // restores a saved value.
            this.chkAtivarLog.setSelected((3 & 4) != 0);
        }
        return this.chkAtivarLog;
    }

    private UnicoCheckBox getChkServidorDedicado() {
        if (this.chkServidorDedicado == null) {
            this.chkServidorDedicado = new UnicoCheckBox(LicencaDispositivoPdvConf
                    .IIiiIiiiiIIii(""));
            // The handler is a mouse listener, so it runs on mouse clicks only; the setSelected
            // call below raises no mouse event and does not invoke it.
            this.chkServidorDedicado.addMouseListener(new MouseAdapter() {
                @Override
                public void mouseClicked(MouseEvent e) {
                    configurarCampoMemoriaDisponivel();
                }
            });
            this.chkServidorDedicado.setSelected(-(-1) != 0);
        }
        return this.chkServidorDedicado;
    }

    /**
     * With a dedicated server, the memory amount is locked and reset to the computed default.
     * Otherwise the user must type it, so the field is enabled and cleared. The boolean
     * expressions evaluate to false and true respectively.
     */
    private void configurarCampoMemoriaDisponivel() {
        if (this.getChkServidorDedicado().isSelected()) {
            this.getTxtMemoriaDisponivel().setEnabled(3 >> 2 != 0);
            this.getTxtMemoriaDisponivel().aplicaValorDefault();
        } else {
            this.getTxtMemoriaDisponivel().setEnabled(-(-1) != 0);
            this.getTxtMemoriaDisponivel().setValor(null);
        }
    }

    @Override
    public void gravarObjeto() throws UnicoMensagemUsuarioException {
        final JanelaBDTuning tuning = this;
        // Validation fails before anything is persisted, so an invalid time leaves the stored
        // properties and the file untouched.
        if (!tuning.getTxtHoraOtimizacao().validar()) {
            throw new UnicoMensagemUsuarioException(ActionGeradorArquivoMatrizNacionalDIA
                    .IIiiIiiiiIIii(""), tuning.getTxtHoraOtimizacao().getErro());
        }
        // Cursor type 3 is the standard wait cursor; it is reset to the default at the end of the
        // method.
        tuning.setCursor(Cursor.getPredefinedCursor(-(-3)));
        // The on/off flag is always saved, but the time is saved only when optimization is
        // enabled.
        PropriedadeRN.getInstance().setPropriedade(Contexto.getInstance().getSessao(),
                0x1e76 & 0x63fb, tuning.getChkAtivarOtimizacao().getValorBoolean());
        if (tuning.getChkAtivarOtimizacao().isSelected()) {
            PropriedadeRN.getInstance().setPropriedade(Contexto.getInstance().getSessao(),
                    0x667f & 0x1bf1, tuning.getTxtHoraOtimizacao().getValorString());
            ConfiguradorDBA.getInstance().configurar(tuning.getChkServidorDedicado().isSelected(),
                    tuning.getChkAtivarLog().isSelected(),
                    tuning.getTxtMemoriaDisponivel().getValor().intValue());
            // gravarConfiguracao logs write errors and does not rethrow them, so the save still
            // completes if the file cannot be written.
            tuning.gravarConfiguracao();
        } else {
            ConfiguradorDBA.getInstance().removerConfiguracao();
        }
        tuning.setCursor(Cursor.getDefaultCursor());
    }

    private UnicoNumberField getTxtMemoria() {
        if (this.txtMemoria == null) {
            this.txtMemoria = new UnicoNumberField("", LicencaDispositivoPdvConf
                    .IIiiIiiiiIIii(""));
            // Shown read-only, as a reference for the memory the operating system reports.
            this.txtMemoria.setEnabled((3 ^ 3) != 0);
            this.txtMemoria.setValor(Util.getMemoriaOS());
        }
        return this.txtMemoria;
    }

    private UnicoNumberField getTxtMemoriaDisponivel() {
        if (this.txtMemoriaDisponivel == null) {
            this.txtMemoriaDisponivel = new UnicoNumberField("",
                    ActionGeradorArquivoMatrizNacionalDIA.IIiiIiiiiIIii(""));
            this.txtMemoriaDisponivel.setEnabled((3 & 4) != 0);
            // Value and default both come from calulaMemoriaDisponivel, so aplicaValorDefault
            // later restores this same computed share.
            this.txtMemoriaDisponivel.setValor(this.calulaMemoriaDisponivel());
            this.txtMemoriaDisponivel.setValorDefault(this.calulaMemoriaDisponivel());
        }
        return this.txtMemoriaDisponivel;
    }

    private UnicoCheckBox getChkAtivarOtimizacao() {
        if (this.chkAtivarOtimizacao == null) {
            this.chkAtivarOtimizacao = new UnicoCheckBox(LicencaDispositivoPdvConf
                    .IIiiIiiiiIIii(""));
            // Any change to the checkbox state re-applies the enablement rules for the dependent
            // fields.
            this.chkAtivarOtimizacao.addChangeListener(e -> configurarCamposPorChkAtivarOtimizacao());
        }
        return this.chkAtivarOtimizacao;
    }

    private void configurarCamposPorChkAtivarOtimizacao() {
        this.getTxtHoraOtimizacao().setEnabled(this.chkAtivarOtimizacao.isSelected());
        this.getChkServidorDedicado().setEnabled(this.chkAtivarOtimizacao.isSelected());
        this.getChkAtivarLog().setEnabled(this.chkAtivarOtimizacao.isSelected());
        // When optimization is off, the memory field is disabled regardless of the
        // dedicated-server choice. When it is on, the dedicated-server rule decides.
        if (this.chkAtivarOtimizacao.isSelected()) {
            this.configurarCampoMemoriaDisponivel();
        } else {
            this.getTxtMemoriaDisponivel().setEnabled((3 & 4) != 0);
        }
    }

    private UnicoMaskField getTxtHoraOtimizacao() {
        if (this.txtHoraOtimizacao == null) {
            this.txtHoraOtimizacao = new UnicoMaskField(TipoMascara.HORA.getId(),
                    ActionGeradorArquivoMatrizNacionalDIA.IIiiIiiiiIIii(""));
            // The condition evaluates to true, so the time is mandatory.
            this.txtHoraOtimizacao.setObrigatorio(!(3 >> 1 == (3 ^ 3)));
            this.txtHoraOtimizacao.addValidador((uc, vlr) -> {
                try {
                    // ISO_TIME needs two-digit hours and minutes. For example, "02:30" and
                    // "02:30:15" parse, but "2:30" does not. Any failure, including a null value,
                    // is turned into a user-facing message.
                    LocalTime.parse(vlr, DateTimeFormatter.ISO_TIME);
                } catch (Throwable throwable) {
                    throw new UnicoMensagemUsuarioException(
                            ActionGeradorArquivoMatrizNacionalDIA.IIiiIiiiiIIii(
                                    ""), LicencaDispositivoPdvConf.IIiiIiiiiIIii(""));
                }
            });
        }
        return this.txtHoraOtimizacao;
    }

    /**
     * 30% da memória do sistema operacional, limitado a 512.
     */
    private int calulaMemoriaDisponivel() {
        final JanelaBDTuning tuning = this;
        int rem;
        // The OS memory figure is multiplied by 0.3 and truncated. For example, 1000 gives 300 and
        // 1001 gives 300.3, which becomes 300. If the result is above the threshold, a fixed
        // constant is returned instead.
        if ((rem = Double.valueOf(Util.getMemoriaOS() * 0.3).intValue())
                > (0x4a1f & 0x37e0)) {
            return 0x6695 & 0x1b6a;
        }
        return rem;
    }

    private void gravarConfiguracao() {
        final JanelaBDTuning tuning = this;
        final ConfiguracaoDBA configuracaoDBA = new ConfiguracaoDBA(tuning
                .getChkServidorDedicado().isSelected(), tuning.getChkAtivarLog().isSelected(),
                tuning.getTxtMemoriaDisponivel().getValor().intValue());

        // Try-with-resources closes the object, buffer and file streams in reverse order, which
        // flushes the buffered bytes to disk.
        try (OutputStream file = new FileOutputStream(
                LicencaDispositivoPdvConf.IIiiIiiiiIIii(""));
             OutputStream buffer = new BufferedOutputStream(file);
             ObjectOutput output = new ObjectOutputStream(buffer);) {
            output.writeObject(configuracaoDBA);
        } catch (IOException ex) {
            UnicoTratamentoExcecao.logar(ex);
        }
    }

    private void carregarConfiguracao() {
        final JanelaBDTuning tuning = this;
        // The time and the on/off flag are read from properties stored for the current branch.
        tuning.getTxtHoraOtimizacao().setValor(PropriedadeRN.getInstance()
                .getPropriedadeString(Contexto.getInstance().getFilial(),
                        0x7277 & 0xff9));
        tuning.getChkAtivarOtimizacao().setValor(PropriedadeRN.getInstance()
                .getPropriedadeBoolean(Contexto.getInstance().getFilial(),
                        (0x4b76 & 0x36fb)));

        // Without the file, the checkboxes and memory field keep the defaults their getters set.
        if (Files.exists(Paths.get(ActionGeradorArquivoMatrizNacionalDIA
                .IIiiIiiiiIIii("")))) {
            try (InputStream file = new FileInputStream(
                    LicencaDispositivoPdvConf.IIiiIiiiiIIii(""));
                 InputStream buffer = new BufferedInputStream(file);
                 ObjectInput input = new ObjectInputStream(buffer);) {
                final ConfiguracaoDBA decodificado = (ConfiguracaoDBA) input.readObject();
                if (decodificado != null) {
                    tuning.getChkServidorDedicado().setSelected(decodificado.isServidorDedicado());
                    // This runs before the stored memory is set, because it resets the field to
                    // the default or null. Doing it afterwards would discard the saved amount.
                    tuning.configurarCampoMemoriaDisponivel();
                    tuning.getTxtMemoriaDisponivel().setValor(decodificado.getMemoriaDisponivel());
                    tuning.getChkAtivarLog().setSelected(decodificado.isAtivarLog());
                }
            } catch (ClassNotFoundException | IOException ex) {
                UnicoTratamentoExcecao.logar(ex);
            }
        }
    }

}
