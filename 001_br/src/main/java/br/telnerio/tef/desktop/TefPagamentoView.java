/*
 * Shows a modal payment dialog where the operator picks a payment form, an amount and an
 * instalment count, then sends one TEF payment request built from those inputs and the current
 * TefOperacao. pagamento opens the dialog and blocks until it is disposed. The OK button runs
 * novoPagamento, which validates the inputs, builds the request and sends it either synchronously
 * in dial-up mode (tef.isDiscado) or through a background worker with a flow view. Both paths
 * store the result in the shared response field and end in tratarRetorno, which shows the receipt
 * and closes the dialog on success. Once the dialog closes, a non-null response is appended to the
 * main view's table.
 */
package br.telnerio.tef.desktop;

import br.telnerio.tef.desktop.swing.TefOptionPane;
import br.telnerio.tef.desktop.swing.TefPanelUtil;
import br.telnerio.tef.domain.enums.UniTefFormaPagamento;
import br.telnerio.tef.domain.exceptions.UniTefException;
import br.telnerio.tef.domain.model.TefMPRequest;
import br.telnerio.tef.domain.model.TefOperacao;
import br.telnerio.tef.domain.model.TefPOSRequest;
import br.telnerio.tef.domain.model.TefPgtoResponse;
import br.telnerio.tef.domain.model.TefRequest;
import br.telnerio.tef.infraestrutura.TefDecorator;
import br.telnerio.tef.utils.TefNumberUtil;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagLayout;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.UUID;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFormattedTextField;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;
import javax.swing.text.JTextComponent;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import unnamed.IIIiIiiiIi;

public class TefPagamentoView {

    private static final Logger log = LoggerFactory.getLogger(TefPagamentoView.class);
    private TefMainView mainView;
    private final TefDecorator tef;
    private final TefOperacao operacao;

    private JDialog dialog;
    private JComboBox cmbTipoPagamento;
    private JFormattedTextField txtValor;
    private JFormattedTextField txtParcelas;
    private JButton btnOk;
    private JButton btnCancelar;

    /**
     * Written by either dispatch path and read by pagamento after the modal dialog returns; stays
     * null if Cancel is pressed before any payment is sent.
     */
    private TefPgtoResponse response;

    /**
     * Each listener is created once and shared, so every field and button registers the same
     * instance.
     */
    private KeyAdapter keyListener;
    private FocusAdapter focusListener;

    public TefPagamentoView(final TefMainView mainView, final TefDecorator tef, final TefOperacao operacao) {
        this.mainView = mainView;
        this.tef = tef;
        this.operacao = operacao;
    }

    public void pagamento() {
        dialog = new JDialog(mainView);
        dialog.setModal(true);
        dialog.setTitle(IIIiIiiiIi.iiIIIIIIii(""));
        dialog.setContentPane(getPanel());
        dialog.pack();
        dialog.setLocationRelativeTo(null);
        // On a modal dialog setVisible blocks here until dispose is called, either by Cancel or by
        // exibirComprovante.
        dialog.setVisible(true);
        // Only a returned payment reaches the table, and the main view's buttons are then disabled
        // through habilitarBotoes(false).
        if (response != null) {
            mainView.getModel().add(response);
            mainView.getModel().fireTableDataChanged();
            mainView.habilitarBotoes(false);
        }
    }

    private JPanel getPanel() {
        JPanel panel = new JPanel(new BorderLayout());
        panel.add(getPanelComponentes(), IIIiIiiiIi.iiIIIIIIii(""));
        panel.add(getPanelBotoes(), IIIiIiiiIi.iiIIIIIIii(""));
        return panel;
    }

    private JPanel getPanelComponentes() {
        JPanel panel = new JPanel(new GridBagLayout());
        int row = 0;
        int space = 7;
        panel.setBorder(new EmptyBorder(space, space, space, space));
        TefPanelUtil.add(row++, 0, IIIiIiiiIi.iiIIIIIIii(""), getCmbFormaPagamento(), panel);
        TefPanelUtil.add(row++, 0, IIIiIiiiIi.iiIIIIIIii(""), getTxtValor(), panel);
        TefPanelUtil.add(row++, 0, IIIiIiiiIi.iiIIIIIIii(""), getTxtParcelas(), panel);
        return panel;
    }

    private JPanel getPanelBotoes() {
        JPanel panel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        panel.add(getBtnOk());
        panel.add(getBtnCancelar());
        return panel;
    }

    public JComboBox getCmbFormaPagamento() {
        if (cmbTipoPagamento == null) {
            cmbTipoPagamento = new JComboBox();
            cmbTipoPagamento.setPreferredSize(new Dimension(300, cmbTipoPagamento.getPreferredSize().height));
            cmbTipoPagamento.addKeyListener(getKeyListener());
            // In dial-up mode the form cannot be changed, so it stays on the first option added
            // below.
            cmbTipoPagamento.setEnabled(!tef.isDiscado());
            // Registered before the items are added, so the automatic selection of the first item
            // also runs cmbListener and sets the instalment field's enabled state.
            cmbTipoPagamento.addItemListener(event -> cmbListener());
            tef.getFormasPagamento().forEach(cmbTipoPagamento::addItem);
        }
        return cmbTipoPagamento;
    }

    public JFormattedTextField getTxtValor() {
        if (txtValor == null) {
            txtValor = new JFormattedTextField(new DecimalFormat(""));
            txtValor.addKeyListener(getKeyListener());
            txtValor.addFocusListener(getFocusListener());
            txtValor.setColumns(10);
            // Starts at 0, which novoPagamento rejects until a positive amount is typed.
            txtValor.setValue(0D);
        }
        return txtValor;
    }

    public JFormattedTextField getTxtParcelas() {
        if (txtParcelas == null) {
            txtParcelas = new JFormattedTextField(new DecimalFormat(IIIiIiiiIi.iiIIIIIIii("")));
            txtParcelas.addKeyListener(getKeyListener());
            txtParcelas.addFocusListener(getFocusListener());
            txtParcelas.setColumns(7);
            // The default of 1 is accepted only while the field is disabled; an enabled field
            // needs 2 or more.
            txtParcelas.setValue(1);
        }
        return txtParcelas;
    }

    public JButton getBtnCancelar() {
        if (btnCancelar == null) {
            btnCancelar = new JButton(IIIiIiiiIi.iiIIIIIIii(""));
            btnCancelar.addActionListener(event -> dialog.dispose());
            btnCancelar.addKeyListener(getKeyListener());
        }
        return btnCancelar;
    }

    public JButton getBtnOk() {
        if (btnOk == null) {
            btnOk = new JButton(IIIiIiiiIi.iiIIIIIIii(""));
            btnOk.addActionListener(event -> novoPagamento());
            btnOk.addKeyListener(getKeyListener());
        }
        return btnOk;
    }

    private void novoPagamento() {
        BigDecimal valor = TefNumberUtil.toDecimal(getTxtValor().getText());

        // Example: an amount parsed as 0 or -5 shows an error and leaves the dialog open for
        // correction.
        if (valor.compareTo(BigDecimal.ZERO) <= 0) {
            TefOptionPane.erro(IIIiIiiiIi.iiIIIIIIii(""));
            return;
        }

        int parcelas = TefNumberUtil.toInt(getTxtParcelas().getText());
        // The count is checked only when the chosen form allows instalments: enabled with 1 is
        // rejected, while disabled with 1 passes 1 through to the request.
        if (getTxtParcelas().isEnabled() && parcelas <= 1) {
            TefOptionPane.erro(IIIiIiiiIi.iiIIIIIIii(""));
            return;
        }

        TefPOSRequest posRequest = new TefPOSRequest();
        posRequest.setDescricao(IIIiIiiiIi.iiIIIIIIii(""));
        posRequest.setPdv(operacao.getPdv());
        posRequest.setUuidOperacao(operacao.getUuidOperacao());
        // Each attempt gets a fresh transaction UUID, while the operation UUID is copied from the
        // TefOperacao.
        posRequest.setUuidTransacao(UUID.randomUUID());

        TefMPRequest mpRequest = new TefMPRequest();
        mpRequest.setToken(IIIiIiiiIi.iiIIIIIIii(""));
        mpRequest.setMaquininha(IIIiIiiiIi.iiIIIIIIii(""));
        mpRequest.setCaixa(IIIiIiiiIi.iiIIIIIIii(""));
        mpRequest.setDescricaoVenda(IIIiIiiiIi.iiIIIIIIii(""));
        mpRequest.setEmail(IIIiIiiiIi.iiIIIIIIii(""));
        
        TefRequest tefRequest = new TefRequest();
        tefRequest.setCodigoFilial(operacao.getCodigoFilial());
        tefRequest.setDataHora(operacao.getDataHora());
        tefRequest.setIdentificador(operacao.getIdentificador());
        tefRequest.setUsuario(operacao.getUsuario());
        tefRequest.setFormaPagamento((UniTefFormaPagamento) getCmbFormaPagamento().getSelectedItem());
        tefRequest.setValor(valor);
        tefRequest.setParcelas(parcelas);
        tefRequest.setPosRequest(posRequest);
        tefRequest.setMercadoPagoRequest(mpRequest);
        
        if (tef.isDiscado()) {
            tefDiscado(tefRequest);
        } else {
            doInBackground(tefRequest);
        }
    }

    private void tefDiscado(TefRequest request) {
        Exception error = null;
        try {
            // The main view is minimized before the blocking call on the event thread, and
            // tratarRetorno restores it whatever the outcome.
            mainView.minimizar();
            // Passes no flow view, unlike the background path.
            response = tef.pagamento(request, null); 
        } catch (UniTefException e) {
            error = e;
        }
        tratarRetorno(error);
    }

    private void doInBackground(TefRequest request) {
        // The TefFluxoView is given to the worker, which hands it back to the lambda so that
        // tef.pagamento receives it.
        FuncaoTefInBackground<TefPgtoResponse, TefFluxoView> funcao = new FuncaoTefInBackground<>(new TefFluxoView(mainView.getOwner(), tef));
        funcao.exec(fluxoView -> {
            return tef.pagamento(request, fluxoView); 
        });

        // Read after exec returns; the worker's error, if any, is then passed on to tratarRetorno.
        response = (TefPgtoResponse) funcao.getRetorno();
        tratarRetorno(funcao.getErro());
    }

    private void tratarRetorno(Exception error) {
        // Runs on both outcomes, undoing the minimize done in tefDiscado.
        mainView.maximizar();
        if (error == null) {
            exibirComprovante();
        } else {
            log.error("", error);
            // On failure the payment dialog stays open, so the operator can retry or cancel.
            TefOptionPane.erroSwingWorker(error, IIIiIiiiIi.iiIIIIIIii(""));
        }
    }

    private void exibirComprovante() {
        TefPgtoComprovanteView comprovante = new TefPgtoComprovanteView(mainView.getOwner());
        comprovante.setResponse(response);
        comprovante.setVisible(true);
        // Disposing the payment dialog ends the modal wait in pagamento, which then records the
        // response.
        dialog.dispose();
    }

    private KeyAdapter getKeyListener() {
        if (keyListener == null) {
            keyListener = new KeyAdapter() {
                @Override
                public void keyPressed(KeyEvent event) {
                    if (event.getKeyCode() == KeyEvent.VK_ENTER) {
                        event.consume();
                        // Enter is consumed and focus moves to the next component afterwards, so
                        // Enter acts like Tab across the fields and buttons.
                        SwingUtilities.invokeLater(() -> event.getComponent().transferFocus());
                    }
                }
            };
        }
        return keyListener;
    }

    private FocusAdapter getFocusListener() {
        if (focusListener == null) {
            focusListener = new FocusAdapter() {
                @Override
                public void focusGained(FocusEvent event) {
                    JTextComponent txt = (JTextComponent) event.getComponent();
                    // The selection is queued so it happens after the focus handling already in
                    // progress, letting a typed value replace the old one.
                    SwingUtilities.invokeLater(() -> txt.selectAll());
                }
            };
        }
        return focusListener;
    }

    private void cmbListener() {
        UniTefFormaPagamento selecionado = (UniTefFormaPagamento) cmbTipoPagamento.getSelectedItem();
        // Enabled when the selected form reports isParcAdm or isParcelado.
        getTxtParcelas().setEnabled(selecionado.isParcAdm() || selecionado.isParcelado());
    }

}
