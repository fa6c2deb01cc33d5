/*
 * Modal Swing dialog that tests a UnicoBalancaDeluxe scale. The caller sets the port, Serial
 * parameters, model, divisor and multiplier through the setters, then calls testar. testar starts
 * a worker thread and shows the dialog. The worker builds the scale in getBalanca, retries
 * inicializar in abrirPortaSerial, then reads weights in a loop until the close button sets
 * cancelado. Readings reach the label and the list through escrevePeso and escreveLinha, which
 * queue their Swing updates with invokeLater.
 */
package br.telnerio.desktop.util;

import br.telnerio.commons.core.periferico.balanca.ModeloBalanca;
import br.telnerio.commons.core.periferico.balanca.Parity;
import br.telnerio.commons.core.periferico.balanca.StopBit;
import br.telnerio.commons.core.periferico.balanca.deluxe.BalancaConfiguracao;
import br.telnerio.commons.core.periferico.balanca.deluxe.LogBalanca;
import br.telnerio.commons.core.periferico.balanca.deluxe.RetornoBalanca;
import br.telnerio.commons.core.periferico.balanca.deluxe.UnicoBalancaDeluxe;
import br.telnerio.commons.core.periferico.balanca.deluxe.extrator.ExtratorBalancaGenerico;
import br.telnerio.commons.core.periferico.balanca.deluxe.extrator.ExtratorPesoBalanca;
import br.telnerio.commons.core.util.Util;
import br.telnerio.desktop.UnicoFormItem;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.function.Supplier;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

import evdemex.pdvconf.Serial;

public class TesteBalancaDeluxeDialog extends JDialog {

    /**
     * Turns each RetornoBalanca into the text line that is appended to the list.
     */
    private final LogBalanca logBalanca = new LogBalanca();

    private final JList<?> saida;
    private final DefaultListModel<String> model;
    private final JLabel labelPeso;
    /**
     * Toggled by the pause button. While it is true, escrevePeso and escreveLinha discard their
     * input rather than buffer it, so readings taken during a pause are never shown.
     */
    private boolean pausado;
    /**
     * Set only by the close button. It ends both the initialization retry loop and the reading
     * loop on the worker thread.
     */
    private boolean cancelado;

    private ModeloBalanca modelo;
    private String portaSerial;
    private Serial serial;
    private BigDecimal divisor;
    private BigDecimal multiplicador;
    /**
     * Assigned on the worker thread at the start of testar and null before that, which is why the
     * close handler checks it before forwarding the cancellation.
     */
    private UnicoBalancaDeluxe balanca;

    public TesteBalancaDeluxeDialog() {
        this.setTitle(PainelMensagemHTML.IIiiIiiiiIIii(""));
        this.setSize(600, 500);
        this.setModal(true);
        this.setLocationRelativeTo(null);
        this.model = new DefaultListModel<>();
        this.saida = new JList<>(this.model);
        JScrollPane scroll = new JScrollPane(this.saida);

        JButton botaoPause = new JButton(UnicoFormItem.IIiiIiiiiIIii(""));
        JButton botaoFechar = new JButton(PainelMensagemHTML.IIiiIiiiiIIii(""));

        botaoPause.addActionListener(e -> {
            this.pausado = !this.pausado;
            botaoPause.setText(this.pausado ? PainelMensagemHTML.IIiiIiiiiIIii("")
                : UnicoFormItem.IIiiIiiiiIIii(""));
        });
        // Disabling the button keeps the cancellation a single request. The dialog is not closed
        // here: the worker thread finalizes the scale and disposes the dialog once its loop sees
        // cancelado.
        botaoFechar.addActionListener(e -> {
            botaoFechar.setEnabled(false);
            this.cancelado = true;
            if (this.balanca != null) {
                this.balanca.setCancelado(true);
            }
        });

        this.labelPeso = new JLabel(UnicoFormItem.IIiiIiiiiIIii(""));
        this.labelPeso.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        this.labelPeso.setFont(this.labelPeso.getFont().deriveFont(18f));
        this.labelPeso.setHorizontalAlignment(SwingConstants.CENTER);
        JPanel painelBotoes = new JPanel(new FlowLayout(FlowLayout.CENTER));
        painelBotoes.add(botaoPause);
        painelBotoes.add(botaoFechar);

        JPanel painel = new JPanel(new BorderLayout());
        painel.setBorder(BorderFactory.createEmptyBorder(5, 5, 0, 5));
        painel.add(this.labelPeso, PainelMensagemHTML.IIiiIiiiiIIii(""));
        painel.add(scroll, UnicoFormItem.IIiiIiiiiIIii(""));
        painel.add(painelBotoes, PainelMensagemHTML.IIiiIiiiiIIii(""));
        this.add(painel);
    }

    /**
     * The pause check runs on the calling thread; only the label update is queued onto the event
     * thread.
     */
    public void escrevePeso(BigDecimal peso) {
        if (this.pausado) {
            return;
        }
        SwingUtilities.invokeLater(() -> {
            this.labelPeso.setText(PainelMensagemHTML.IIiiIiiiiIIii("") + peso + UnicoFormItem.IIiiIiiiiIIii(""));
            this.labelPeso.repaint();
        });
    }

    public void escreveLinha(String valor) {
        if (this.pausado) {
            return;
        }
        SwingUtilities.invokeLater(() -> {
            // Three replaceAll passes run in sequence on the event thread, each on the result of
            // the previous one, before the text is appended.
            String texto = valor.replaceAll(PainelMensagemHTML.IIiiIiiiiIIii(""), UnicoFormItem.IIiiIiiiiIIii(""));
            texto = texto.replaceAll(PainelMensagemHTML.IIiiIiiiiIIii(""), UnicoFormItem.IIiiIiiiiIIii(""));
            texto = texto.replaceAll(PainelMensagemHTML.IIiiIiiiiIIii(""), UnicoFormItem.IIiiIiiiiIIii(""));
            this.model.addElement(texto);
            // Right after addElement the size is at least 1; the guard still keeps
            // ensureIndexIsVisible from ever receiving -1.
            int index = this.saida.getModel().getSize() - 1;
            if (index >= 0) {
                this.saida.ensureIndexIsVisible(index);
            }
        });
    }

    /**
     * The thread must be started before setVisible, because the modal setVisible blocks until the
     * worker disposes the dialog.
     */
    public void testar() {
        new Thread(() -> {
            this.balanca = getBalanca();
            this.abrirPortaSerial();
            while (!this.cancelado) {
                RetornoBalanca retorno = this.balanca.getPeso();
                // Rounds to three decimals with HALF_EVEN. For example, 1.2345 becomes 1.234 and
                // 1.2355 becomes 1.236.
                this.escrevePeso(retorno.getPeso().setScale(3, RoundingMode.HALF_EVEN));
                this.escreveLinha(this.logBalanca.getLog(retorno));
                // Only error returns lead to the Util.espera(1000) call, and successful reads loop
                // straight back to getPeso.
                if (retorno.isErro()) {
                    Util.espera(1000);
                }
            }
            // Runs only after cancellation. dispose closes the dialog, which lets the blocked
            // setVisible in testar return.
            this.balanca.finalizar();
            this.dispose();
        }, UnicoFormItem.IIiiIiiiiIIii("")).start();
        this.setVisible(true);
    }

    private void abrirPortaSerial() {
        String porta = PainelMensagemHTML.IIiiIiiiiIIii("") + this.balanca.getConfig().getPortaSerial();
        this.escreveLinha(porta);
        // repete a inicialização até a balança responder sem retorno de erro ou o teste ser cancelado
        while (!this.cancelado) {
            RetornoBalanca retorno = this.balanca.inicializar();
            // A null return, not an error object, is what ends the retries successfully. If
            // cancelled first, the method falls out without initializing, and testar skips its
            // read loop because cancelado is already true.
            if (retorno == null) {
                this.escreveLinha(UnicoFormItem.IIiiIiiiiIIii(""));
                return;
            } else {
                this.escreveLinha(logBalanca.getLog(retorno));
                Util.espera(1000);
            }
        }
    }

    /**
     * Reads serial, divisor and multiplicador without null checks, so the setters must be called
     * before testar.
     */
    private UnicoBalancaDeluxe getBalanca() {
        BalancaConfiguracao config = new BalancaConfiguracao();
        config.setPortaSerial(this.portaSerial);
        config.setBaudeRate(getBaudRate(Util.string2int(this.serial.getVelocidade())));
        config.setParity(getParity(Util.string2int(this.serial.getParidade())));
        int stopbits = Util.string2int(this.serial.getStopbits());
        // Only 0 maps to one stop bit; every other index, including 1 and 2, gives StopBit.TWO.
        config.setStopBits(stopbits == 0 ? StopBit.ONE : StopBit.TWO);
        // o índice da palavra começa em 5 bits
        int databits = Util.string2byte(this.serial.getPalavra());
        // For example, index 3 becomes 8 data bits.
        config.setDataBits((byte) (databits + 5));
        ExtratorPesoBalanca extrator = getExtrator(this.modelo);
        // Only values greater than 1 reach the extractor. A divisor of 10 is applied, while 1 or
        // 0.5 leave the extractor as it was built; the multiplier below follows the same rule.
        if (divisor.compareTo(BigDecimal.ONE) > 0) {
            extrator.setDivisor(this.divisor);
        }
        if (multiplicador.compareTo(BigDecimal.ONE) > 0) {
            extrator.setMultiplicador(this.multiplicador);
        }
        return new UnicoBalancaDeluxe(config, extrator);
    }

    // índice 0 corresponde a 110 bps; os demais dobram a partir de 150 bps
    private int getBaudRate(int index) {
        // Any negative index also falls back to 110. For example, index 1 gives 150, index 2 gives
        // 300 and index 7 gives 150 * 64 = 9600.
        if (index <= 0) {
            return 110;
        }
        return 150 * (int) Math.pow(2.0, index - 1.0);
    }

    /**
     * Maps 0–3 to NONE, ODD, EVEN and MARK; every other value, negatives included, yields SPACE.
     */
    private Parity getParity(int value) {
        if (value == 0) {
            return Parity.NONE;
        } else if (value == 1) {
            return Parity.ODD;
        } else if (value == 2) {
            return Parity.EVEN;
        } else if (value == 3) {
            return Parity.MARK;
        } else {
            return Parity.SPACE;
        }
    }

    /**
     * Prefers the model's own supplier; the cast fails with ClassCastException if that supplier
     * yields something other than an ExtratorPesoBalanca. Without a supplier, a generic extractor
     * is built from the model.
     */
    private ExtratorPesoBalanca getExtrator(ModeloBalanca modelo) {
        Supplier<?> supplier = modelo.getExtrator();
        if (supplier != null) {
            return (ExtratorPesoBalanca) supplier.get();
        } else {
            return new ExtratorBalancaGenerico(modelo);
        }
    }

    public void setPortaSerial(String portaSerial) {
        this.portaSerial = portaSerial;
    }

    public void setSerial(Serial serial) {
        this.serial = serial;
    }

    public void setModelo(ModeloBalanca modelo) {
        this.modelo = modelo;
    }

    public void setDivisor(BigDecimal divisor) {
        this.divisor = divisor;
    }

    public void setMultiplicador(BigDecimal multiplicador) {
        this.multiplicador = multiplicador;
    }

}
