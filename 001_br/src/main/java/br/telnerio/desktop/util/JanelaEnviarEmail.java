/*
 * Provides the base Swing dialog for composing and sending an email, with recipient, copy, subject
 * and body fields and an optional combo that fills the recipient from a map of an entity's
 * addresses. Subclasses do the actual sending in enviar() and decide whether the type combo is
 * shown. gravarObjeto() disables the fields and runs enviar() on a SwingWorker background thread.
 * Its done() then calls the depoisEnviar() hook, reports success or failure and re-enables the
 * controls. Most components are created lazily by their getters, so code should go through the
 * getters, because the fields stay null until first requested.
 */
package br.telnerio.desktop.util;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.util.UnicoCrypt;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.enuns.TipoEmailEntidade;
import br.telnerio.desktop.UnicoDialog;
import br.telnerio.desktop.UnicoEnumComboBox;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoTextArea;
import br.telnerio.desktop.UnicoTextField;
import br.telnerio.desktop.UnicoValidadorListener;
import br.telnerio.desktop.tooltip.MensagemSistema;

import com.jidesoft.utils.SwingWorker;

import java.awt.Cursor;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutionException;

import javax.swing.JPanel;
import javax.swing.WindowConstants;

import unnamed.Textos;

public abstract class JanelaEnviarEmail extends UnicoDialog {

    public static final long serialVersionUID = 344561150228841023L;

    UnicoTextField txtPara;

    UnicoTextField txtCC;

    private UnicoTextArea editTextoEmail;

    private UnicoTextField editAssunto;

    private UnicoEnumComboBox<TipoEmailEntidade> comboTipoEmail;

    /**
     * Maps each email type to the address loaded for it by carregaEmailsEntidade. Both the combo's
     * items and the recipient auto-fill read from this map, which getTiposEmailPossiveis creates
     * on first use.
     */
    protected HashMap<TipoEmailEntidade, String> tiposEmailPossiveis;

    /**
     * The answer controls both whether the type combo is added to the form and whether
     * habilitaDesabilitaCampos toggles it, so it should stay the same for the dialog's lifetime
     * for the two places to agree.
     */
    public abstract boolean isPossuiCampoEscolhaTipoEmail();

    public JanelaEnviarEmail() {
        super(Textos.texto(""));

        // Calling the getter here creates the recipient field before the validator below is
        // attached to it.
        getTxtPara().requestFocus();

        // Validates the recipient text in stages, and each failing stage throws a user message
        // exception. An empty value passes. Otherwise the text must contain the separator and
        // split into at least two parts with a non-empty first part, and the second part must
        // split again into at least two pieces.
        UnicoValidadorListener listener = (campo, valor) -> {
            if (valor == null || valor.equalsIgnoreCase("")) { //$NON-NLS-1$
                return;
            }
            if (!valor.contains(Textos.texto(""))) {
                throw new UnicoMensagemUsuarioException(Textos.texto(""), Textos.texto("")); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
            }

            String[] vEmailNome = valor.split(Textos.texto("")); //$NON-NLS-1$
            if ((vEmailNome.length < 2) || (vEmailNome[0].equalsIgnoreCase(""))) { //$NON-NLS-1$
                throw new UnicoMensagemUsuarioException(Textos.texto(""), //$NON-NLS-1$
                        Textos.texto("") //$NON-NLS-1$
                );
            }

            // Only vEmailNome[1] is checked further; any parts after the second are ignored.
            String[] vEmail = vEmailNome[1].split(Textos.texto("")); //$NON-NLS-1$
            if (vEmail.length < 2) {
                throw new UnicoMensagemUsuarioException(Textos.texto(""), Textos.texto("")); //$NON-NLS-1$ //$NON-NLS-2$
            }
        };
        this.getTxtPara().addValidador(listener);
    }

    public UnicoTextField getTxtPara() {
        if (txtPara == null) {
            txtPara = new UnicoTextField(500, Textos.texto(""));
            // Marked mandatory, while the validator in the constructor returns early on empty
            // values, so an empty recipient is left to this flag.
            txtPara.setObrigatorio(true);
        }
        return txtPara;
    }

    public UnicoTextField getTxtCC() {
        if (txtCC == null) {
            txtCC = new UnicoTextField(500, Textos.texto(""));
        }
        return txtCC;
    }

    public UnicoTextArea getEditTextoEmail() {
        if (editTextoEmail == null) {
            editTextoEmail = new UnicoTextArea(Textos.texto(""), 20, 1000);
        }
        return editTextoEmail;
    }

    /**
     * Performs the send and is called on a background thread by gravarObjeto. Returning true shows
     * the success message and closes the dialog, and false shows an error and keeps it open. A
     * thrown UnicoMensagemUsuarioException reaches done() wrapped in an ExecutionException.
     */
    protected abstract boolean enviar() throws UnicoMensagemUsuarioException;

    @Override
    protected JPanel criarContentPanel() {
        this.getBotaoOk().setText(Textos.texto(""));
        // Disposing on close releases the dialog instead of hiding it.
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        UnicoFormPanel panel = new UnicoFormPanel();
        panel.add(Textos.texto(""), getFormCampos(), true); //$NON-NLS-1$
        return panel;
    }

    protected UnicoForm criaFormCampos() {
        return new UnicoForm(""); //$NON-NLS-1$
    }

    protected UnicoForm getFormCampos() {
        // Subclasses extend the form through criaFormCampos, and whatever they add there comes
        // before the fields added below.
        UnicoForm form = criaFormCampos();
        if (this.isPossuiCampoEscolhaTipoEmail()) {
            form.addFormComponente(Textos.texto(""), Textos.texto(""), getComboTipoEmail(), 30, true);
        }
        form.addFormComponente(Textos.texto(""), Textos.texto(""), getTxtPara(), 50, true); //$NON-NLS-1$ //$NON-NLS-2$
        form.addFormComponente(Textos.texto(""), Textos.texto(""), getTxtCC(), 50, true); //$NON-NLS-1$ //$NON-NLS-2$
        form.addFormComponente(Textos.texto(""), Textos.texto(""), getEditAssunto(), 50, true);
        form.addFormComponente(Textos.texto(""), Textos.texto(""), getEditTextoEmail(), 80, 7, false, false, false, false, true);
        return form;
    }

    protected UnicoEnumComboBox<TipoEmailEntidade> getComboTipoEmail() {
        if (comboTipoEmail == null) {
            comboTipoEmail = new UnicoEnumComboBox<TipoEmailEntidade>(TipoEmailEntidade.class, Textos.texto(""));

            // Item listeners fire on deselection as well as selection, and the null check skips
            // the moment the combo is cleared. Each selection copies that type's mapped address
            // into the recipient field, overwriting what the user typed.
            comboTipoEmail.addItemListener((evento) -> {
                if (comboTipoEmail.getSelectedItem() != null) {
                    this.getTxtPara().setValor(this.getTiposEmailPossiveis().get(comboTipoEmail.getSelectedItem()));
                }
            });
        }
        return comboTipoEmail;
    }

    public void gravarObjeto() throws UnicoMensagemUsuarioException {
        setOk(false);
        this.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        // The worker keeps the send off the event thread. The wait cursor stays on until done()
        // resets it on either the success or the failure path.
        new SwingWorker<Boolean, Void>() {
            @Override
            public Boolean doInBackground() throws UnicoMensagemUsuarioException {
                habilitaDesabilitaCampos(false);
                // Puts the sender address from buscaEmail in the title while sending, and done()
                // resets the title once a result arrives.
                setTituloComEmail();

                return enviar();
            }

            public void done() {
                try {
                    // The hook runs before get(), so it runs whether the send returned true,
                    // returned false or threw. If the hook itself throws, get() is skipped, the
                    // catch below handles the error and the dialog stays open.
                    depoisEnviar();
                    // get() returns enviar()'s result, or rethrows its failure as an
                    // ExecutionException carrying the original exception as the cause.
                    Boolean sucesso = get();
                    setCursor(Cursor.getDefaultCursor());

                    // Never null, because enviar() returns a primitive boolean that is boxed.
                    if (sucesso) {
                        MensagemSistema.showMensagemInformacao(Textos.texto(""), Textos.texto("")); //$NON-NLS-1$ //$NON-NLS-2$
                        dispose();
                    }
                    else {
                        MensagemSistema.showMensagemErro(Textos.texto(""), Textos.texto("")); //$NON-NLS-1$ //$NON-NLS-2$
                    }

                    setTitle(Textos.texto(""));
                    txtPara.setEnabled(true);
                    txtCC.setEnabled(true);
                    getEditTextoEmail().setEnabled(true);
                    getBotaoCancelar().setEnabled(true);
                    getBotaoOk().setEnabled(true);
                }
                catch (InterruptedException | ExecutionException | UnicoMensagemUsuarioException e) {
                    // A user message thrown by enviar() arrives as the cause of the
                    // ExecutionException and is shown as it is. Any other cause, including one
                    // from an exception thrown directly by depoisEnviar, is wrapped in a generic
                    // message with the original attached.
                    if (e.getCause() instanceof UnicoMensagemUsuarioException) {
                        UnicoTratamentoExcecao.tratarErro(((UnicoMensagemUsuarioException) e.getCause()));
                    }
                    else {
                        UnicoTratamentoExcecao.tratarErro(new UnicoMensagemUsuarioException(Textos.texto(""), //$NON-NLS-1$
                                Textos.texto(""), e)); //$NON-NLS-1$
                    }
                    // Restores every control, the subject and the combo included, so the user can
                    // correct the data and retry.
                    habilitaDesabilitaCampos(true);
                    setCursor(Cursor.getDefaultCursor());
                }
            }
        }.execute();
    }

    /**
     * método executado depois de enviar o email
     * 
     * @throws UnicoMensagemUsuarioException
     */
    protected void depoisEnviar() throws UnicoMensagemUsuarioException {

    }

    public void habilitaDesabilitaCampos(boolean habilitado) {
        if (this.isPossuiCampoEscolhaTipoEmail()) {
            getComboTipoEmail().setEnabled(habilitado);
        }
        getTxtPara().setEnabled(habilitado);
        getTxtCC().setEnabled(habilitado);
        getEditAssunto().setEnabled(habilitado);
        getEditTextoEmail().setEnabled(habilitado);
        getBotaoCancelar().setEnabled(habilitado);
        getBotaoOk().setEnabled(habilitado);
    }

    /**
     * Reads the default address and the SMTP server, password and port from the logged-in user's
     * preferences. When isParametrosPreenchidos is false at the end, the returned address is
     * replaced by property 41 of the session's branch.
     */
    private String buscaEmail() {
        boolean isParametrosPreenchidos = false;

        String emailDoUsuario = Contexto.getInstance().getUsuario().getPreferenciaUsuario().getEmailPadrao();

        if (Util.stringNullOrEmpty(emailDoUsuario)) {
            isParametrosPreenchidos = false;
        }

        String servidorSmtp = Contexto.getInstance().getUsuario().getPreferenciaUsuario().getServidorSmtp();

        if (Util.stringNullOrEmpty(servidorSmtp)) {
            isParametrosPreenchidos = false;
        }

        String senha = Contexto.getInstance().getUsuario().getPreferenciaUsuario().getSenhaServidorSmtp();
        if (Util.stringNullOrEmpty(senha)) {
            isParametrosPreenchidos = false;
        }
        else if (UnicoCrypt.decript(senha) != null) {
            senha = UnicoCrypt.decript(senha);
        }

        String porta = String.valueOf(Contexto.getInstance().getUsuario().getPreferenciaUsuario().getPortaServidorSmtp());

        if (Util.stringNullOrEmpty(porta)) {
            isParametrosPreenchidos = false;
        }

        if (!isParametrosPreenchidos) {
            emailDoUsuario = (String) PropriedadeRN.getInstance().getPropriedade(Contexto.getInstance().getSessao().getFilial(),
                    41);
        }

        return emailDoUsuario;
    }

    /**
     * Called from the worker thread during gravarObjeto, so buscaEmail reads the context at send
     * time.
     */
    protected void setTituloComEmail() {
        setTitle(Textos.texto("") + buscaEmail() + Textos.texto("")); //$NON-NLS-1$ //$NON-NLS-2$
    }

    public UnicoTextField getEditAssunto() {
        if (editAssunto == null) {
            editAssunto = new UnicoTextField(255, Textos.texto("")); //$NON-NLS-1$
        }
        return editAssunto;
    }

    private HashMap<TipoEmailEntidade, String> getTiposEmailPossiveis() {
        if (tiposEmailPossiveis == null) {
            tiposEmailPossiveis = new HashMap<TipoEmailEntidade, String>();
        }
        return tiposEmailPossiveis;
    }

    /**
     * Adds each non-empty address of the entity to the shared map under its type, then rebuilds
     * the combo from the map. It finally selects the first type in tipo that has an address and
     * copies that address into the recipient field. The map is never cleared, so addresses from an
     * earlier call stay, and a null entity only rebuilds the combo from what is already stored.
     */
    public void carregaEmailsEntidade(Entidade cadastro, TipoEmailEntidade... tipo) {
        if (cadastro != null) {
            if (!Util.stringNullOrEmpty(cadastro.getEmail())) {
                getTiposEmailPossiveis().put(TipoEmailEntidade.PRINCIPAL, cadastro.getEmail());
            }
            if (!Util.stringNullOrEmpty(cadastro.getEmailFaturamento())) {
                getTiposEmailPossiveis().put(TipoEmailEntidade.FATURAMENTO, cadastro.getEmailFaturamento());
            }
            if (!Util.stringNullOrEmpty(cadastro.getEmailFaturamentoCopia())) {
                getTiposEmailPossiveis().put(TipoEmailEntidade.FATURAMENTO_COPIA, cadastro.getEmailFaturamentoCopia());
            }
            if (!Util.stringNullOrEmpty(cadastro.getEmailFinanceiro())) {
                getTiposEmailPossiveis().put(TipoEmailEntidade.FINANCEIRO, cadastro.getEmailFinanceiro());
            }
            if (!Util.stringNullOrEmpty(cadastro.getEmailTecnico())) {
                getTiposEmailPossiveis().put(TipoEmailEntidade.TECNICO, cadastro.getEmailTecnico());
            }
            if (!Util.stringNullOrEmpty(cadastro.getEmailCotacao())) {
                getTiposEmailPossiveis().put(TipoEmailEntidade.COTACAO, cadastro.getEmailCotacao());
            }
            if (!Util.stringNullOrEmpty(cadastro.getEmailComprador())) {
                getTiposEmailPossiveis().put(TipoEmailEntidade.COMPRADOR, cadastro.getEmailComprador());
            }
        }

        getComboTipoEmail().removeAllItems();
        // HashMap iteration order, not the enum declaration order, decides the order of the
        // combo's items.
        for (Map.Entry<TipoEmailEntidade, String> email : getTiposEmailPossiveis().entrySet()) {
            getComboTipoEmail().addItem(email.getKey());
        }

        // Types in tipo are tried in the given order, and the first one with an address wins and
        // ends the method. With no match or an empty tipo, this loop does not set the recipient.
        for (TipoEmailEntidade tipoEmailEntidade : tipo) {
            if (getTiposEmailPossiveis().containsKey(tipoEmailEntidade)) {
                getComboTipoEmail().setValor(tipoEmailEntidade);
                getTxtPara().setValor(this.getTiposEmailPossiveis().get(tipoEmailEntidade));
                return;
            }
        }
    }
}
