/*
 * A modal dialog that shows the state of one app's device license and lets the user register,
 * verify, send diagnostics or unlink it. The constructor builds the layout with montar, then
 * atualizar reads the license manager's situation and chooses which controls to show. The
 * constructor also centres the dialog. Each action runs in AcoesLicencaDispositivo, which writes
 * its result into resultadoAcao and calls atualizarHabilitacao when its busy state changes. That
 * method locks the controls while busy and redraws everything once idle.
 */
package Sistema.Licenca;

import Sistema.RN.EscreveConsumidor;
import Sistema.Util.AutorizaEcf;

import br.telnerio.commons.core.licenca.GerenteLicenca;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.JTextField;

/**
 * Janela de consulta da licença de dispositivo: mostra a situação da licença
 * e permite registrá-la, verificá-la, enviar diagnóstico e desvinculá-la.
 */
class JanelaConsultaLicencaDispositivo extends JDialog {

    private static final long serialVersionUID = 1L;

    private static final int LARGURA = 560;

    private final LicencaDispositivoApp licenca;
    private final AcoesLicencaDispositivo acoes;

    /**
     * These field initializers run before the constructor body, so texto is static and reads no
     * instance state.
     */
    private final JTextArea situacao = texto(Font.BOLD);
    private final JTextArea detalhe = texto(Font.PLAIN);
    private final JLabel rotuloCodigo = new JLabel(AutorizaEcf.IIiiIiiIIiIi(""));
    private final JTextField codigo = new JTextField(28);
    private final JButton botaoColar = new JButton(EscreveConsumidor.IIiiIiiIIiIi(""));
    private final JLabel resultadoAcao = new JLabel(AutorizaEcf.IIiiIiiIIiIi(""));
    private final JButton botaoRegistrar = new JButton(EscreveConsumidor.IIiiIiiIIiIi(""));
    private final JButton botaoVerificar = new JButton(AutorizaEcf.IIiiIiiIIiIi(""));
    private final JButton botaoDiagnostico = new JButton(EscreveConsumidor.IIiiIiiIIiIi(""));
    private final JButton botaoDesvincular = new JButton(AutorizaEcf.IIiiIiiIIiIi(""));
    private final JButton botaoFechar = new JButton(EscreveConsumidor.IIiiIiiIIiIi(""));

    JanelaConsultaLicencaDispositivo(LicencaDispositivoApp licenca) {
        // A null owner with modal set to true makes the dialog block its caller until it is
        // closed.
        super((Frame) null, EscreveConsumidor.IIiiIiiIIiIi("") + licenca.getNomeApp(), true);
        this.licenca = licenca;
        // The method references are safe here because all fields are initialized before this
        // statement runs; the callbacks may fire later from action code.
        this.acoes = new AcoesLicencaDispositivo(licenca, this, resultadoAcao::setText,
            this::atualizarHabilitacao);
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        setResizable(false);
        // The content is built before atualizar so that its final pack() measures the full layout,
        // and centring comes after pack so it uses the final size.
        setContentPane(montar());
        atualizar();
        setLocationRelativeTo(null);
    }

    /**
     * Called back by acoes. When it leaves the busy state, atualizar runs again because the
     * finished action may have changed the license state.
     */
    private void atualizarHabilitacao() {
        // Enquanto uma ação está em andamento, trava os controles da janela.
        boolean habilitar = !acoes.isOcupado();
        // The close button and paste button are locked too, so no control in the dialog can start
        // a second action or dispose it mid-action.
        java.util.List.of(botaoRegistrar, botaoVerificar, botaoDiagnostico, botaoDesvincular, botaoColar,
            botaoFechar).forEach(botao -> botao.setEnabled(habilitar));
        codigo.setEnabled(habilitar);
        if (habilitar) {
            atualizar();
        }
    }

    private void atualizar() {
        GerenteLicenca gerente = licenca.getGerente();
        GerenteLicenca.Situacao situacao = gerente.situacao();
        // Only SEM_REGISTRO counts as unregistered; every other state shows the actions for an
        // existing license.
        boolean semRegistro = situacao.estado() == GerenteLicenca.Estado.SEM_REGISTRO;

        this.situacao.setText(textoDaSituacao(situacao, semRegistro));
        // The colour follows isLiberada alone, so an unregistered license is shown in red.
        this.situacao.setForeground(licenca.isLiberada() ? new Color(0x1b7a2e) : new Color(0xb02020));

        String detalheTecnico = AcoesLicencaDispositivo.detalheTecnico(gerente);
        detalhe.setText(detalheTecnico);
        // An empty technical detail hides the area, so the grid keeps no blank row for it.
        detalhe.setVisible(!detalheTecnico.isEmpty());

        // Sem registro: mostra só os controles de registro.
        // Registrada: mostra as ações sobre a licença existente.
        rotuloCodigo.setVisible(semRegistro);
        codigo.setVisible(semRegistro);
        botaoColar.setVisible(semRegistro);
        botaoRegistrar.setVisible(semRegistro);
        botaoVerificar.setVisible(!semRegistro);
        botaoDiagnostico.setVisible(!semRegistro);
        botaoDesvincular.setVisible(!semRegistro);

        // Re-packing lets the dialog grow or shrink, because switching states shows a different
        // set of controls.
        pack();
    }

    /**
     * Unregistered gives fixed text. A released license gives fixed text when it has no message,
     * or a prefix plus the message. Any other state returns the message unchanged.
     */
    private String textoDaSituacao(GerenteLicenca.Situacao situacao, boolean semRegistro) {
        if (semRegistro) {
            return AutorizaEcf.IIiiIiiIIiIi("");
        }
        String mensagem = licenca.getMensagem();
        if (licenca.isLiberada()) {
            return mensagem.isEmpty() ? EscreveConsumidor.IIiiIiiIIiIi("") : AutorizaEcf.IIiiIiiIIiIi("") + mensagem;
        }
        return mensagem;
    }

    private JPanel montar() {
        codigo.setDocument(AcoesLicencaDispositivo.documentoCodigo());
        // Pressing Enter in the field registers exactly like the register button.
        codigo.addActionListener(e -> acoes.registrar(codigo.getText()));
        botaoColar.addActionListener(e -> {
            String colado = AcoesLicencaDispositivo.textoColado();
            // A null paste result leaves the field untouched.
            if (colado != null) {
                // Substitui o conteúdo pelo texto colado, passando pelo documento do campo.
                codigo.setText("");
                codigo.replaceSelection(colado);
            }
        });

        botaoRegistrar.addActionListener(e -> acoes.registrar(codigo.getText()));
        botaoVerificar.addActionListener(e -> acoes.verificar());
        botaoDiagnostico.addActionListener(e -> acoes.enviarDiagnostico());
        botaoDesvincular.addActionListener(e -> acoes.desvincular());
        botaoFechar.addActionListener(e -> dispose());

        resultadoAcao.setForeground(new Color(0x555555));

        // Each component keeps the default relative gridy, so fixing gridx at 0 with width 3 puts
        // situacao, detalhe and resultadoAcao on their own rows.
        JPanel campos = new JPanel(new GridBagLayout());
        GridBagConstraints c = new GridBagConstraints();
        c.gridx = 0;
        c.gridwidth = 3;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.weightx = 1;
        c.insets = new Insets(0, 0, 8, 0);
        campos.add(situacao, c);
        campos.add(detalhe, c);

        c.gridwidth = 1;
        c.weightx = 0;
        // The right inset of 8 spaces label, field and paste button apart; the last column resets
        // it to 0.
        c.insets = new Insets(0, 0, 8, 8);
        campos.add(rotuloCodigo, c);
        c.gridx = 1;
        c.weightx = 1;
        campos.add(codigo, c);
        c.gridx = 2;
        c.weightx = 0;
        c.insets = new Insets(0, 0, 8, 0);
        campos.add(botaoColar, c);
        c.gridx = 0;
        c.gridwidth = 3;
        campos.add(resultadoAcao, c);

        JPanel botoes = new JPanel(new FlowLayout(FlowLayout.RIGHT, 8, 0));
        // The paste button is left out here because it sits beside the code field.
        java.util.List.of(botaoRegistrar, botaoVerificar, botaoDiagnostico, botaoDesvincular, botaoFechar)
            .forEach(botoes::add);

        JPanel raiz = new JPanel(new BorderLayout(0, 8));
        raiz.setBorder(BorderFactory.createEmptyBorder(16, 16, 12, 16));
        raiz.add(campos, EscreveConsumidor.IIiiIiiIIiIi(""));
        raiz.add(botoes, AutorizaEcf.IIiiIiiIIiIi(""));
        return raiz;
    }

    /**
     * Builds a read-only, unfocusable, transparent text area used as a multi-line label. setSize
     * gives it a wrap width of LARGURA - 32 = 528 pixels, the width inside the root panel's
     * 16-pixel side borders, so wrapped height is known before first layout.
     */
    private static JTextArea texto(int estilo) {
        JTextArea area = new JTextArea();
        area.setFont(area.getFont().deriveFont(estilo, 13));
        area.setEditable(false);
        area.setFocusable(false);
        area.setLineWrap(true);
        area.setWrapStyleWord(true);
        area.setOpaque(false);
        area.setBorder(null);
        area.setColumns(1);
        area.setSize(LARGURA - 32, 1);
        return area;
    }
}
