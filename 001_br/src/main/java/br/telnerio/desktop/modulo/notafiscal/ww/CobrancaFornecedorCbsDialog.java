/*
 * Modal dialog for charging a supplier whose CBS credit is held back, either by sending an e-mail
 * or by registering a WhatsApp contact. The constructor asks CobrancaCreditoCbsRN.montarMensagem
 * for a prefilled message for the agent, period and supplier CNPJ, and preencher copies it into
 * the fields. On OK, gravarObjeto writes the edited fields back into that same
 * MensagemCobrancaCbs. Inside a database transaction it then either registers the WhatsApp contact
 * and opens its link, or sends the e-mail. The caller reads isCobrou afterwards to learn whether a
 * charge was recorded. A preview message disables OK and copy, and gravarObjeto also refuses it.
 */
package br.telnerio.desktop.modulo.notafiscal.ww;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sql.ConnectionSql;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.enuns.fiscal.CanalCobrancaCreditoCbs;
import br.telnerio.commons.modulo.notafiscal.apuracaocbs.pojo.FornecedorCreditoPresoCbs;
import br.telnerio.commons.modulo.notafiscal.apuracaocbs.pojo.MensagemCobrancaCbs;
import br.telnerio.commons.modulo.notafiscal.apuracaocbs.regranegocio.CobrancaCreditoCbsRN;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.UnicoDialog;
import br.telnerio.desktop.UnicoEnumComboBox;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoLabel;
import br.telnerio.desktop.UnicoTextArea;
import br.telnerio.desktop.UnicoTextField;
import br.telnerio.desktop.tooltip.MensagemSistema;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;
import br.telnerio.desktop.util.UtilDesktop;
import br.telnerio.desktop.util.agendador.AgendamentoUtil;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Toolkit;
import java.awt.datatransfer.StringSelection;
import java.time.YearMonth;

import javax.swing.BorderFactory;
import javax.swing.JPanel;

/**
 * Modal de cobrança ao fornecedor (envio de e-mail ou registro de WhatsApp).
 */
public class CobrancaFornecedorCbsDialog extends UnicoDialog {

    private static final long serialVersionUID = 1L;

    /**
     * Blue used for the preview notice, RGB 31, 111, 178.
     */
    private static final Color COR_PREVIA = new Color(0x1F, 0x6F, 0xB2);

    /**
     * Kept only to pass the same period to registrarWhatsApp or enviarEmail when saving.
     */
    private final YearMonth periodo;
    /**
     * Stays null when montarMensagem fails; gravarObjeto checks for that before doing anything.
     */
    private MensagemCobrancaCbs mensagem;
    /**
     * Becomes true only after a commit succeeds, and is never reset.
     */
    private boolean cobrou;

    private UnicoEnumComboBox<CanalCobrancaCreditoCbs> comboCanal;
    private UnicoTextField editEmail;
    private UnicoTextField editTelefone;
    private UnicoTextField editAssunto;
    private UnicoTextArea txtMensagem;
    private UnicoLabel lbPrevia;
    private UnicoLabel lbUltimaCobranca;
    private UnicoButton btnCopiar;

    public CobrancaFornecedorCbsDialog(String agenteId, YearMonth periodo, FornecedorCreditoPresoCbs fornecedor) {
        super(NotaFiscalTransmissao.IIiiIiiiiIIii("") + fornecedor.getRazaoSocial());
        this.periodo = periodo;
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        getBotaoCancelar().setText(AgendamentoUtil.IIiiIiiiiIIii(""));
        // The copy button is added here before preencher runs, because preencher enables or
        // disables it.
        addBotao(getBtnCopiar());

        // If building the message fails, the error is reported, OK is disabled and mensagem stays
        // null, so the dialog still opens with empty fields.
        try {
            MensagemCobrancaCbs msg = CobrancaCreditoCbsRN.getInstance()
                    .montarMensagem(agenteId, periodo, fornecedor.getCnpj());
            preencher(msg);
        } catch (UnicoMensagemUsuarioException e) {
            UnicoTratamentoExcecao.tratarErro(e);
            getBotaoOk().setEnabled(false);
        }

        // pack runs after the fields and labels are filled, so the dialog is sized to their final
        // text.
        pack();
        setLocationRelativeTo(getParent());
    }

    @Override
    protected JPanel criarContentPanel() {
        UnicoForm form = new UnicoForm("");
        form.addFormComponente(NotaFiscalTransmissao.IIiiIiiiiIIii(""), AgendamentoUtil.IIiiIiiiiIIii(""),
                getComboCanal(), 18, true);
        form.addFormComponente(NotaFiscalTransmissao.IIiiIiiiiIIii(""), AgendamentoUtil.IIiiIiiiiIIii(""),
                getEditEmail(), 40, false);
        form.addFormComponente(NotaFiscalTransmissao.IIiiIiiiiIIii(""), AgendamentoUtil.IIiiIiiiiIIii(""),
                getEditTelefone(), 20, true);
        form.addFormComponente(NotaFiscalTransmissao.IIiiIiiiiIIii(""), AgendamentoUtil.IIiiIiiiiIIii(""),
                getEditAssunto(), 60, true);
        form.addFormComponente(NotaFiscalTransmissao.IIiiIiiiiIIii(""), AgendamentoUtil.IIiiIiiiiIIii(""),
                getTxtMensagem(), 90, 14, true);
        form.pack();

        // Vertical gap of 6 pixels between regions, with a 6-pixel top/bottom and 8-pixel
        // left/right margin.
        JPanel panel = new JPanel(new BorderLayout(0, 6));
        panel.setBorder(BorderFactory.createEmptyBorder(6, 8, 6, 8));
        panel.add(getLbPrevia(), NotaFiscalTransmissao.IIiiIiiiiIIii(""));
        panel.add(form, AgendamentoUtil.IIiiIiiiiIIii(""));
        panel.add(getLbUltimaCobranca(), NotaFiscalTransmissao.IIiiIiiiiIIii(""));
        return panel;
    }

    private void preencher(MensagemCobrancaCbs msg) {
        // The message is kept so gravarObjeto can update and send this same object.
        this.mensagem = msg;
        getComboCanal().setValor(mensagem.getCanal());
        getEditEmail().setValor(mensagem.getEmail());
        getEditTelefone().setValor(mensagem.getTelefone());
        getEditAssunto().setValor(mensagem.getAssunto());
        getTxtMensagem().setValor(mensagem.getTexto());
        // The preview notice has text only when the message is a preview; otherwise it is emptied.
        getLbPrevia().setText(mensagem.isPrevia()
                ? AgendamentoUtil.IIiiIiiiiIIii("") + mensagem.getAvisoPrevia()
                + NotaFiscalTransmissao.IIiiIiiiiIIii("") : "");
        // The last-charge line stays empty when the description is null or empty.
        getLbUltimaCobranca().setText(Util.stringNullOrEmpty(mensagem.getDescricaoUltimaCobranca()) ? ""
                : AgendamentoUtil.IIiiIiiiiIIii("") + mensagem.getDescricaoUltimaCobranca()
                + NotaFiscalTransmissao.IIiiIiiiiIIii(""));
        // A preview cannot be sent or copied; both buttons are enabled only for a final message.
        getBotaoOk().setEnabled(!mensagem.isPrevia());
        getBtnCopiar().setEnabled(!mensagem.isPrevia());
        // Called explicitly so the OK label matches the loaded channel whether or not setValor
        // fires the combo's item listener.
        atualizarBotaoEnviar();
    }

    private UnicoEnumComboBox<CanalCobrancaCreditoCbs> getComboCanal() {
        if (comboCanal == null) {
            comboCanal = new UnicoEnumComboBox<>(CanalCobrancaCreditoCbs.class, AgendamentoUtil.IIiiIiiiiIIii(""));
            // Every channel change relabels the OK button, so it always reflects the current send
            // path.
            comboCanal.addItemListener(evento -> atualizarBotaoEnviar());
        }
        return comboCanal;
    }

    private UnicoTextField getEditEmail() {
        if (editEmail == null) {
            editEmail = new UnicoTextField(150, NotaFiscalTransmissao.IIiiIiiiiIIii(""));
        }
        return editEmail;
    }

    private UnicoTextField getEditTelefone() {
        if (editTelefone == null) {
            editTelefone = new UnicoTextField(40, AgendamentoUtil.IIiiIiiiiIIii(""));
        }
        return editTelefone;
    }

    private UnicoTextField getEditAssunto() {
        if (editAssunto == null) {
            editAssunto = new UnicoTextField(200, NotaFiscalTransmissao.IIiiIiiiiIIii(""));
        }
        return editAssunto;
    }

    private UnicoTextArea getTxtMensagem() {
        if (txtMensagem == null) {
            txtMensagem = new UnicoTextArea(AgendamentoUtil.IIiiIiiiiIIii(""));
        }
        return txtMensagem;
    }

    private UnicoLabel getLbPrevia() {
        if (lbPrevia == null) {
            lbPrevia = new UnicoLabel("", false);
            lbPrevia.setForeground(COR_PREVIA);
        }
        return lbPrevia;
    }

    private UnicoLabel getLbUltimaCobranca() {
        if (lbUltimaCobranca == null) {
            lbUltimaCobranca = new UnicoLabel("", false);
            // Gray for the last-charge line, RGB 107, 114, 128.
            lbUltimaCobranca.setForeground(new Color(0x6B, 0x72, 0x80));
        }
        return lbUltimaCobranca;
    }

    private UnicoButton getBtnCopiar() {
        if (btnCopiar == null) {
            btnCopiar = new UnicoButton(NotaFiscalTransmissao.IIiiIiiiiIIii(""), IconesFactory.Botoes.DETALHAR);
            btnCopiar.setText(AgendamentoUtil.IIiiIiiiiIIii(""));
            btnCopiar.addActionListener(evento -> copiar());
        }
        return btnCopiar;
    }

    /**
     * A null or non-WhatsApp selection returns false, so saving then takes the e-mail path.
     */
    private boolean isWhatsApp() {
        return CanalCobrancaCreditoCbs.WHATSAPP.equals(getComboCanal().getValor());
    }

    /**
     * The label comes from the combo's current value, not from mensagem's canal.
     */
    private void atualizarBotaoEnviar() {
        getBotaoOk().setText(isWhatsApp() ? NotaFiscalTransmissao.IIiiIiiiiIIii("")
                : AgendamentoUtil.IIiiIiiiiIIii(""));
    }

    private void copiar() {
        // Copies the text as it is now in the area, including unsaved edits; String.valueOf turns
        // a null value into the text "null".
        Toolkit.getDefaultToolkit().getSystemClipboard()
                .setContents(new StringSelection(String.valueOf(getTxtMensagem().getValor())), null);
        MensagemSistema.showMensagemBalaoInformacao(getBtnCopiar(), NotaFiscalTransmissao.IIiiIiiiiIIii(""));
    }

    @Override
    public void gravarObjeto() throws UnicoMensagemUsuarioException {
        // Without a message, or for a preview, nothing is sent: OK is cleared and the method
        // returns without an exception.
        if (mensagem == null || mensagem.isPrevia()) {
            setOk(false);
            return;
        }
        // Edited fields overwrite the message before sending. The channel is not copied back; the
        // branch below is chosen from the combo alone.
        mensagem.setEmail(getEditEmail().getValorString());
        mensagem.setTelefone(getEditTelefone().getValorString());
        mensagem.setAssunto(getEditAssunto().getValorString());
        mensagem.setTexto(String.valueOf(getTxtMensagem().getValor()));

        // Wait cursor for the duration of the send, restored in finally on every exit.
        setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        try {
            // Registration and sending happen inside one transaction, committed before cobrou is
            // set.
            ConnectionSql.inicioTransacao();
            if (isWhatsApp()) {
                CobrancaCreditoCbsRN.getInstance().registrarWhatsApp(Contexto.getInstance().getSessao(), periodo, mensagem);
                ConnectionSql.commit();
                // The WhatsApp link is opened only after commit, so the registration is already
                // stored when the browser step runs.
                UtilDesktop.abrirUrlBrowserPadrao(CobrancaCreditoCbsRN.linkWhatsApp(mensagem.getTelefone(), mensagem.getTexto()));
            } else {
                CobrancaCreditoCbsRN.getInstance().enviarEmail(Contexto.getInstance().getSessao(), periodo, mensagem);
                ConnectionSql.commit();
            }
            cobrou = true;
        } catch (UnicoMensagemUsuarioException e) {
            // On a user-facing error the transaction is rolled back and OK is cleared. The
            // exception is rethrown so the caller can display it, and cobrou stays false.
            ConnectionSql.rollback();
            setOk(false);
            throw e;
        } finally {
            setCursor(Cursor.getDefaultCursor());
        }
    }

    /**
     * Read by the caller after the dialog closes to know whether a charge was committed.
     */
    public boolean isCobrou() {
        return cobrou;
    }
}
