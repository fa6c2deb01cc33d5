/*
 * Builds a dialog that sends either e-mail or WhatsApp/phone messages and leaves to subclasses
 * what is sent, through getListaNotificacao, and which optional fields appear. The notification
 * type given to the constructor is stored in a static field, and that field picks the form layout,
 * the sending branch and the result messages. Each field is created lazily by its getter, so the
 * form, the enable/disable routine and getDadosPrincipaisNotificacao all share one instance of
 * each field. When sending, gravarObjeto runs enviarNotificacao on a SwingWorker, and
 * enviarNotificacao runs a second worker behind a progress window. The result passes back through
 * the shared status flag to close the dialog or report an error.
 */
package br.telnerio.desktop.util;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.Email;
import br.telnerio.commons.core.util.Notificacao;
import br.telnerio.commons.core.util.TipoNotificacao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.enuns.TipoEmailEntidade;
import br.telnerio.commons.domain.pojo.enuns.TipoMascara;
import br.telnerio.commons.domain.pojo.generico.LocalUsoTextoGenerico;
import br.telnerio.commons.domain.regranegocio.CaixaEmailRN;
import br.telnerio.commons.domain.regranegocio.ConfiguracaoWhatsAppRN;
import br.telnerio.commons.modulo.cadastros.regranegocio.TextoGenericoRN;
import br.telnerio.desktop.FocusLostListener;
import br.telnerio.desktop.UnicoAutoCompletionComboBox;
import br.telnerio.desktop.UnicoComboBox;
import br.telnerio.desktop.UnicoDialog;
import br.telnerio.desktop.UnicoEnumComboBox;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoMaskField;
import br.telnerio.desktop.UnicoTextArea;
import br.telnerio.desktop.UnicoTextField;
import br.telnerio.desktop.UnicoValidadorListener;
import br.telnerio.desktop.modulo.documentacao.GeraHelpSet;
import br.telnerio.desktop.modulo.ferramentas.patches.ActionCadastrarTempoLogarQuery;
import br.telnerio.desktop.modulo.ferramentas.ww.GerenciadorTarefas;
import br.telnerio.desktop.modulo.notafiscal.ww.FocusAdapterNumberFieldImposto;
import br.telnerio.desktop.modulo.spoolerimpressao.spooler.SpoolerApp;
import br.telnerio.desktop.logcampos.LogCampoTab;
import br.telnerio.desktop.tooltip.MensagemSistema;
import br.telnerio.desktop.util.whatsapp.WhatsAppEnvio;

import com.jidesoft.utils.SwingWorker;

import java.awt.Cursor;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;

import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/**
 * Description: Janela padrao para enviar email e msg
 *
 */
public abstract class JanelaEnviarNotificacao extends UnicoDialog {

    public static final long serialVersionUID = 1L;
    /**
     * Static, so it is shared by every instance: each new window overwrites it in getTitulo, and
     * all instances then read the type of the most recently built window.
     */
    static TipoNotificacao tipoNotificacao;

    /**
     * Supplies the messages to send; enviarNotificacao sends each element in order, by e-mail or
     * by WhatsApp depending on tipoNotificacao.
     */
    public abstract List<Notificacao> getListaNotificacao() throws UnicoMensagemUsuarioException;

    /**
     * When true, getFormCampos adds the e-mail type combo above the recipient field, and
     * habilitaDesabilitaCampos also toggles that combo.
     */
    public abstract boolean isPossuiCampoEscolhaTipoEmail();

    /**
     * When true, the required model combo becomes the first row of the form.
     */
    public abstract boolean isPossuiCampoModelo();

    private UnicoTextField txtPara, txtCC;
    UnicoMaskField txtFone;
    private UnicoTextArea editTexto;
    private UnicoTextField editAssunto;
    private UnicoComboBox comboModelo;
    private UnicoEnumComboBox<TipoEmailEntidade> comboTipoEmail;
    private UnicoAutoCompletionComboBox comboTextoGenerico;
    /**
     * Written by the background loop in enviarNotificacao after each message and then returned by
     * it, so it holds the outcome of the last message processed.
     */
    boolean status;
    /*
     * Hash map que armazena os tipos de emails possiveis para a janela de envio
     */
    protected HashMap<TipoEmailEntidade, String> tiposEmailPossiveis;

    /**
     * The title comes from getTitulo, which also stores the type in the static field before the
     * superclass constructor runs. The recipient field then gets a validator that runs on every
     * non-empty value.
     */
    public JanelaEnviarNotificacao(TipoNotificacao tipoNot) {

        super(getTitulo(tipoNot));
        getTxtPara().requestFocus();
        // Null or empty input is accepted here; the field's required flag handles a missing value
        // instead.
        UnicoValidadorListener validador = (field, value) -> {
            if ((value == null) || (value.equalsIgnoreCase(""))) {
                return;
            }
            String linha = value;
            // The first rule: the value must contain the text given by this call, or a user-facing
            // error is thrown.
            if (!linha.contains(GerenciadorTarefas.IIiiIiiiiIIii(""))) {
                throw new UnicoMensagemUsuarioException(
                        SpoolerApp.IIiiIiiiiIIii(""),
                        GerenciadorTarefas.IIiiIiiiiIIii("")
                );
            }
            // Splits on a separator; there must be at least two pieces, and the piece before the
            // first separator must not be empty.
            String[] partes = linha.split(SpoolerApp.IIiiIiiiiIIii(""));
            if (partes.length < 2 || partes[0].equalsIgnoreCase("")) {
                throw new UnicoMensagemUsuarioException(
                        GerenciadorTarefas.IIiiIiiiiIIii(""),
                        SpoolerApp.IIiiIiiiiIIii("")
                );
            }
            // The second piece must itself split into at least two parts on another separator. A
            // value with nothing after that separator therefore fails here.
            if (partes[1].split(GerenciadorTarefas.IIiiIiiiiIIii("")).length < 2) {
                throw new UnicoMensagemUsuarioException(
                        SpoolerApp.IIiiIiiiiIIii(""),
                        GerenciadorTarefas.IIiiIiiiiIIii("")
                );
            }
        };
        getTxtPara().addValidador(validador);
    }

    /**
     * Static because it is called inside the super(...) argument, where no instance member is
     * usable yet. Its side effect of setting tipoNotificacao is what fixes the type for the rest
     * of the class.
     */
    private static String getTitulo(TipoNotificacao tipoNot) {
        JanelaEnviarNotificacao.tipoNotificacao = tipoNot;
        return tipoNot.getDescricao();
    }

    /**
     * Lazily created and marked required; the 500 is passed to UnicoTextField along with a label
     * text.
     */
    protected UnicoTextField getTxtPara() {
        if (txtPara == null) {
            txtPara = new UnicoTextField(500, SpoolerApp.IIiiIiiiiIIii(""));
            txtPara.setObrigatorio(true);
        }
        return txtPara;
    }

    protected UnicoTextField getTxtCC() {
        if (txtCC == null) {
            txtCC = new UnicoTextField(500, GerenciadorTarefas.IIiiIiiiiIIii(""));
        }
        return txtCC;
    }

    /**
     * Created with the WhatsApp phone mask, and its setValor is overridden so that every value
     * stored is digits only. The mask is adjusted from the length of the incoming text first.
     */
    protected UnicoMaskField getTxtFone() {
        if (txtFone == null) {
            txtFone = new UnicoMaskField(TipoMascara.TELEFONE_WHATSAPP.getId(),
                    SpoolerApp.IIiiIiiiiIIii("")) {

                @Override
                public void setValor(Object object) {
                    // Null clears the field and leaves the mask unchanged.
                    if (object != null) {
                        String numero = Util.apenasNumeros(object.toString());
                        // The mask is chosen from the raw text, before non-digits are removed,
                        // while the stored value is the digit-only form.
                        setTxtFoneSetMascara(object.toString());
                        super.setValor(numero);
                    } else {
                        super.setValor(null);
                    }
                }

            };
            // On focus loss the typed value is reduced to digits and set again. That pass goes
            // through the overridden setValor, which picks the mask from the now digit-only text.
            txtFone.addFocusListener(new FocusLostListener() {

                @Override
                public void focusLost(FocusEvent e) {
                    if (!Util.stringNullOrEmpty(txtFone.getValorString())) {
                        String texto = Util.apenasNumeros(txtFone.getValorString());
                        setTxtFoneSetMascara(texto);
                        txtFone.setValor(texto);
                    }
                }
            });
        }
        return txtFone;
    }

    /**
     * Picks the phone mask by length. Empty or null text leaves the current mask unchanged.
     */
    final void setTxtFoneSetMascara(String texto) {
        JanelaEnviarNotificacao janelaEnviarNotificacao = this;
        if (!Util.stringNullOrEmpty(texto)) {
            // Exactly 12 characters selects the 9-digit mask; for example "123456789012" matches,
            // while an 11- or 13-digit string gets the mask with complement.
            if (texto.length() == 12) {
                janelaEnviarNotificacao.txtFone.setMascara(TipoMascara.TELEFONE_9_DIGITOS.getId());
            } else {
                janelaEnviarNotificacao.txtFone.setMascara(TipoMascara.TELEFONE_COM_COMPLEMENTO.getId());
            }
        }
    }

    public UnicoTextArea getEditTexto() {
        if (editTexto == null) {
            editTexto = new UnicoTextArea(GerenciadorTarefas.IIiiIiiiiIIii(""), 20, 1000);
        }
        return editTexto;
    }


    /**
     * Relabels the OK button, makes closing the window dispose it, and wraps the field form built
     * by getFormCampos in a single titled panel.
     */
    @Override
    protected JPanel criarContentPanel() {
        /*
         * Seta textos
         */
        getBotaoOk().setText(SpoolerApp.IIiiIiiiiIIii(""));

        setDefaultCloseOperation(DISPOSE_ON_CLOSE);

        UnicoFormPanel panelPrincipal = new UnicoFormPanel<>();
        panelPrincipal
                .add(GerenciadorTarefas.IIiiIiiiiIIii(""), getFormCampos(), true);

        return panelPrincipal;
    }

    /**
     * Hook that returns an unnamed empty form; subclasses can return their own form, and
     * getFormCampos then appends the standard fields to it.
     */
    protected UnicoForm criaFormCampos() {
        return new UnicoForm("");
    }

    /**
     * Rows are added in the order of the calls, so the model combo, then the type-specific fields,
     * then the generic-text combo, then the message area appear top to bottom.
     */
    protected UnicoForm getFormCampos() {
        UnicoForm form = criaFormCampos();

        if (isPossuiCampoModelo()) {
            form.addFormComponente(SpoolerApp.IIiiIiiiiIIii(""), GerenciadorTarefas.IIiiIiiiiIIii(""),
                    getComboModelo(), 40, true);
        }

        // E-mail shows recipient, copy and subject fields; every other type shows only the phone
        // field.
        if (tipoNotificacao.equals(TipoNotificacao.EMAIL)) {
            // Se possue campo "Tipo Email", coloca o combo na primeira linha
            if (this.isPossuiCampoEscolhaTipoEmail()) {
                form.addFormComponente(SpoolerApp.IIiiIiiiiIIii(""), GerenciadorTarefas.IIiiIiiiiIIii(""),
                        getComboTipoEmail(), 30, true);
            }

            form.addFormComponente(SpoolerApp.IIiiIiiiiIIii(""), GerenciadorTarefas.IIiiIiiiiIIii(""),
                    getTxtPara(), 50, true);
            form.addFormComponente(SpoolerApp.IIiiIiiiiIIii(""), GerenciadorTarefas.IIiiIiiiiIIii(""),
                    getTxtCC(), 50, true);
            form.addFormComponente(SpoolerApp.IIiiIiiiiIIii(""), GerenciadorTarefas.IIiiIiiiiIIii(""),
                    getEditAssunto(), 50, true);

        } else if (tipoNotificacao.equals(TipoNotificacao.WHATSAPP)) {
            // The WhatsApp branch and the fallback branch below add the same phone field.
            form.addFormComponente(SpoolerApp.IIiiIiiiiIIii(""), GerenciadorTarefas.IIiiIiiiiIIii(""),
                    getTxtFone(), 50, true);
        } else {
            form.addFormComponente(SpoolerApp.IIiiIiiiiIIii(""), GerenciadorTarefas.IIiiIiiiiIIii(""),
                    getTxtFone(), 50, true);
        }

        // The generic-text combo appears only when the subclass returns a usage place for it.
        if (this.getLocalUsoTextoGenerico() != null) {
            form.addFormComponente(SpoolerApp.IIiiIiiiiIIii(""), GerenciadorTarefas.IIiiIiiiiIIii(""),
                    getComboTextoGenerico(), 50, false, true);
        }
        // The message area is added last, 80 wide and 7 high, with the trailing boolean flags
        // passed through to UnicoForm.
        form.addFormComponente(SpoolerApp.IIiiIiiiiIIii(""),
                GerenciadorTarefas.IIiiIiiiiIIii(""),
                getEditTexto(), 80, 7, false, false, false, false, true);
        return form;
    }

    /**
     * Combo usado para indicar as opcoes possiveis para o campo "Para" (TipoEmailEntidade)
     *
     * @return UnicoEnumComboBox
     */
    protected UnicoEnumComboBox<TipoEmailEntidade> getComboTipoEmail() {
        if (comboTipoEmail == null) {
            comboTipoEmail = new UnicoEnumComboBox<TipoEmailEntidade>(TipoEmailEntidade.class,
                    SpoolerApp.IIiiIiiiiIIii(""));

            // Choosing a type copies its address from tiposEmailPossiveis into the recipient
            // field. A type missing from the map yields null from get, and null is then set.
            comboTipoEmail.addItemListener(e -> {
                JanelaEnviarNotificacao janelaEnviarNotificacao = this;
                if (janelaEnviarNotificacao.comboTipoEmail.getSelectedItem() != null) {
                    janelaEnviarNotificacao.getTxtPara().setValor(
                            janelaEnviarNotificacao.getTiposEmailPossiveis().get(janelaEnviarNotificacao.comboTipoEmail.getSelectedItem()));
                }
            });
        }
        return comboTipoEmail;
    }

    /**
     * Returning null hides the generic-text combo; a non-null value also filters the texts that
     * the combo loads.
     */
    public abstract LocalUsoTextoGenerico getLocalUsoTextoGenerico();

    /**
     * Empty hook, called when the generic-text combo loses focus for good and once after the combo
     * is created.
     */
    public void atualizarInformacoesTextoGenerico() {

    }

    /**
     * Clears the OK flag and shows the wait cursor before sending; the flag is set to true again
     * only when sending succeeds.
     */
    @Override
    public void gravarObjeto() throws UnicoMensagemUsuarioException {
        this.setOk(false);
        setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        new SwingWorker<Boolean, Void>() {
            @Override
            public Boolean doInBackground() throws UnicoMensagemUsuarioException {
                // For e-mail, the fields are locked and the title shows the default sender mailbox
                // while the messages go out.
                if (tipoNotificacao.equals(TipoNotificacao.EMAIL)) {
                    habilitaDesabilitaCampos(false);
                    setTituloComEmail();
                }
                return enviarNotificacao();
            }

            @Override
            public void done() {
                // The depoisEnviar hook runs before get(), so it runs whether or not sending
                // failed.
                try {
                    depoisEnviar();
                    Boolean resultado = get();
                    setCursor(Cursor.getDefaultCursor());
                    // On success an information message is shown only for e-mail, or for WhatsApp
                    // when the WhatsGW setting is active; in every success case the dialog is then
                    // marked OK and disposed.
                    if (resultado) {
                        if (tipoNotificacao.equals(TipoNotificacao.EMAIL)
                                || ConfiguracaoWhatsAppRN.getInstance().isWhatsGW(Contexto.getInstance().getSessao())) {
                            MensagemSistema.showMensagemInformacao(
                                    ActionCadastrarTempoLogarQuery.IIiiIiiiiIIii(""),
                                    tipoNotificacao.getDescricao() + GeraHelpSet.IIiiIiiiiIIii("")
                            );
                        }
                        JanelaEnviarNotificacao.this.setOk(true);
                        JanelaEnviarNotificacao.this.dispose();
                    } else {
                        MensagemSistema.showMensagemErro(ActionCadastrarTempoLogarQuery.IIiiIiiiiIIii(""),
                                tipoNotificacao.equals(TipoNotificacao.EMAIL) ? GeraHelpSet.IIiiIiiiiIIii("")
                                        : ActionCadastrarTempoLogarQuery.IIiiIiiiiIIii(""));
                    }
                    // Whatever the result, the title is reset to the type description and the main
                    // controls are enabled again.
                    setTitle(tipoNotificacao.getDescricao());
                    getTxtPara().setEnabled(true);
                    getTxtCC().setEnabled(true);
                    getEditTexto().setEnabled(true);
                    getBotaoCancelar().setEnabled(true);
                    getBotaoOk().setEnabled(true);
                } catch (InterruptedException | ExecutionException | UnicoMensagemUsuarioException e) {
                    // An ExecutionException wraps what doInBackground threw. A user-message
                    // exception found as its cause is shown directly; anything else is wrapped in
                    // a generic user error.
                    if (e.getCause() instanceof UnicoMensagemUsuarioException) {
                        UnicoTratamentoExcecao.tratarErro((UnicoMensagemUsuarioException) e.getCause());
                    } else {
                        UnicoTratamentoExcecao.tratarErro(new UnicoMensagemUsuarioException(GeraHelpSet.IIiiIiiiiIIii(""),
                                ActionCadastrarTempoLogarQuery.IIiiIiiiiIIii(""), e));
                    }
                    setCursor(Cursor.getDefaultCursor());
                }
                // Runs after both the normal path and the catch, so the fields are never left
                // disabled.
                habilitaDesabilitaCampos(true);
            }
        }.execute();
    }

    /**
     * Sends every notification on a second SwingWorker while a progress window is shown. The value
     * returned is the shared status field, read after progresso.setVisible returns.
     */
    public Boolean enviarNotificacao() throws UnicoMensagemUsuarioException {
        JanelaEnviarNotificacao janelaEnviarNotificacao = this;
        final JanelaProgresso progresso = new JanelaProgresso();
        progresso.setTitle(GerenciadorTarefas.IIiiIiiiiIIii(""));
        new SwingWorker<Boolean, Void>() {
            @Override
            public Boolean doInBackground() {

                try {
                    // One WhatsAppEnvio is created on the first non-e-mail message and reused for
                    // the rest of the list; an all-e-mail list never creates it.
                    WhatsAppEnvio whatsApp = null;
                    for (Notificacao notificacao : getListaNotificacao()) {
                        if (tipoNotificacao.equals(TipoNotificacao.EMAIL)) {
                            progresso.atualizaTitulo(FocusAdapterNumberFieldImposto.IIiiIiiiiIIii("")
                                    + notificacao.getEmail());
                            status = Email.enviar(Contexto.getInstance().getSessao(), notificacao.getEmail()
                                    , notificacao.getEmailCopia(), notificacao.getAssunto(), notificacao.getMsg()
                                    , notificacao.getDataSources(), null, notificacao.isMsgHtml());
                        } else {
                            // For a WhatsApp message, status is set to true once enviarMensagem
                            // returns without throwing.
                            if (whatsApp == null) {
                                whatsApp = new WhatsAppEnvio();
                            }
                            whatsApp.enviarMensagem(notificacao.getFone(), notificacao.getMsg(), notificacao.getMalote());
                            status = true;
                        }
                    }
                } catch (Throwable e) {
                    // Any failure, including an exception from getListaNotificacao, stops the loop
                    // and is shown as an information message with the exception text. Messages
                    // after the failing one are not sent.
                    MensagemSistema.showMensagemInformacao(LogCampoTab.IIiiIiiiiIIii("")
                            , FocusAdapterNumberFieldImposto.IIiiIiiiiIIii("")
                                    + e.getMessage());
                }
                // This worker's own result is always true; callers use the status field instead.
                return true;
            }

            @Override
            protected void done() {
                super.done();
                progresso.dispose();
            }
        }.execute();
        // Shows the progress window; the worker's done() disposes it when the loop ends.
        progresso.setVisible(true);
        // Returns the status of the last message processed; if no message was processed it is the
        // value left from an earlier send, or false on first use.
        return janelaEnviarNotificacao.status;
    }

    /**
     * Gathers the current field values into a new Notificacao, with the phone reduced to digits;
     * subclasses can use it as the base for the list they return.
     */
    public Notificacao getDadosPrincipaisNotificacao() {
        JanelaEnviarNotificacao janelaEnviarNotificacao = this;
        Notificacao notificacao = new Notificacao();
        notificacao.setFone(Util.apenasNumeros(janelaEnviarNotificacao.getTxtFone().getValorString()));
        notificacao.setEmail(janelaEnviarNotificacao.getTxtPara().getText());
        notificacao.setEmailCopia(janelaEnviarNotificacao.getTxtCC().getText());
        notificacao.setAssunto(janelaEnviarNotificacao.getEditAssunto().getValorString());
        notificacao.setMsg(janelaEnviarNotificacao.getEditTexto().getValorSring());
        return notificacao;
    }

    /**
     * Empty hook, run in the done step on the event thread before the send result is read.
     */
    protected void depoisEnviar() throws UnicoMensagemUsuarioException {

    }

    /**
     * Toggles every input and both buttons together; the type combo is touched only when the
     * subclass has it.
     */
    public void habilitaDesabilitaCampos(boolean enable) {
        JanelaEnviarNotificacao janelaEnviarNotificacao = this;
        if (janelaEnviarNotificacao.isPossuiCampoEscolhaTipoEmail()) {
            janelaEnviarNotificacao.getComboTipoEmail().setEnabled(enable);
        }
        janelaEnviarNotificacao.getTxtPara().setEnabled(enable);
        janelaEnviarNotificacao.getTxtCC().setEnabled(enable);
        janelaEnviarNotificacao.getEditAssunto().setEnabled(enable);
        janelaEnviarNotificacao.getEditTexto().setEnabled(enable);
        janelaEnviarNotificacao.getBotaoCancelar().setEnabled(enable);
        janelaEnviarNotificacao.getBotaoOk().setEnabled(enable);
    }

    /**
     * Looks up the default mailbox for the user and branch of the current session.
     */
    private String buscaEmail() {
        JanelaEnviarNotificacao janelaEnviarNotificacao = this;
        Sessao sessao = Contexto.getInstance().getSessao();
        return CaixaEmailRN.getInstance().getEmailPadrao(sessao.getUsuario(), sessao.getFilial());
    }

    /**
     * Seta o Titulo da Janela com E-mail buscado através da Filial e Usuário
     */
    protected void setTituloComEmail() {
        this.setTitle(SpoolerApp.IIiiIiiiiIIii("") + buscaEmail() + GerenciadorTarefas.IIiiIiiiiIIii(""));
    }

    protected UnicoTextField getEditAssunto() {
        if (editAssunto == null) {
            editAssunto = new UnicoTextField(255, SpoolerApp.IIiiIiiiiIIii(""));
        }
        return editAssunto;
    }

    /**
     * Lazily created map, never cleared. Addresses from earlier calls to carregaDadosEntidade stay
     * unless a later entity overwrites the same type.
     */
    private HashMap<TipoEmailEntidade, String> getTiposEmailPossiveis() {
        if (tiposEmailPossiveis == null) {
            tiposEmailPossiveis = new HashMap<>();
        }
        return tiposEmailPossiveis;
    }

    /**
     * Método usado para preencher os tipos de E-mail possíveis para o atributo 'tiposEmailPossiveis'.
     * Cada tipo de E-mail possível será lido da Entidade passada. O primeiro dos tipos informados que
     * existir na Entidade é selecionado como padrão.
     *
     * @see TipoEmailEntidade
     */
    public void carregaDadosEntidade(Entidade ent, TipoEmailEntidade... tiposEmailEntidade) {
        /*
         * Buscando o email a partir de Entidade, ai a entidade ent molda as opções do combo (comboTipoEmail, definido
         * em getComboTipoEmail)
         */
        JanelaEnviarNotificacao janelaEnviarNotificacao = this;

        // A null entity skips loading, but the combo is still rebuilt from whatever the map
        // already holds.
        if (ent != null) {
            if (tipoNotificacao.equals(TipoNotificacao.EMAIL)) {
                if (!Util.stringNullOrEmpty(ent.getEmail())) {
                    janelaEnviarNotificacao.getTiposEmailPossiveis().put(TipoEmailEntidade.PRINCIPAL, ent.getEmail());
                }
                if (!Util.stringNullOrEmpty(ent.getEmailFaturamento())) {
                    janelaEnviarNotificacao.getTiposEmailPossiveis().put(TipoEmailEntidade.FATURAMENTO,
                            ent.getEmailFaturamento());
                }
                if (!Util.stringNullOrEmpty(ent.getEmailFaturamentoCopia())) {
                    janelaEnviarNotificacao.getTiposEmailPossiveis().put(TipoEmailEntidade.FATURAMENTO_COPIA,
                            ent.getEmailFaturamentoCopia());
                }
                if (!Util.stringNullOrEmpty(ent.getEmailFinanceiro())) {
                    janelaEnviarNotificacao.getTiposEmailPossiveis().put(TipoEmailEntidade.FINANCEIRO,
                            ent.getEmailFinanceiro());
                }
                if (!Util.stringNullOrEmpty(ent.getEmailTecnico())) {
                    janelaEnviarNotificacao.getTiposEmailPossiveis().put(TipoEmailEntidade.TECNICO,
                            ent.getEmailTecnico());
                }
                if (!Util.stringNullOrEmpty(ent.getEmailCotacao())) {
                    janelaEnviarNotificacao.getTiposEmailPossiveis().put(TipoEmailEntidade.COTACAO,
                            ent.getEmailCotacao());
                }
                if (!Util.stringNullOrEmpty(ent.getEmailComprador())) {
                    janelaEnviarNotificacao.getTiposEmailPossiveis().put(TipoEmailEntidade.COMPRADOR,
                            ent.getEmailComprador());
                }
            } else if (tipoNotificacao.equals(TipoNotificacao.WHATSAPP)) {
                janelaEnviarNotificacao.getTxtFone().setValor(ent.getNumeroEnvioWhatsapp());
            } else {
                janelaEnviarNotificacao.getTxtFone().setValor(ent.getCelular());
            }
        }

        // The combo is emptied and refilled from the map keys, so it lists only types with a
        // stored address; HashMap iteration fixes the item order.
        janelaEnviarNotificacao.getComboTipoEmail().removeAllItems();

        for (Iterator<?> it = janelaEnviarNotificacao.getTiposEmailPossiveis().entrySet().iterator(); it.hasNext(); ) {
            @SuppressWarnings("unchecked")
            Map.Entry<TipoEmailEntidade, String> e = (Map.Entry<TipoEmailEntidade, String>) it.next();
            janelaEnviarNotificacao.getComboTipoEmail().addItem(e.getKey());
        }

        // The varargs order sets priority. For example, with FATURAMENTO and PRINCIPAL passed and
        // only a main address stored, PRINCIPAL is selected and its address fills the recipient
        // field. With no types passed, nothing is selected.
        for (TipoEmailEntidade tipoEntidade : tiposEmailEntidade) {
            if (janelaEnviarNotificacao.getTiposEmailPossiveis().containsKey(tipoEntidade)) {
                /*
                 * Seta o item default do Combo TIPO_EMAIL
                 */
                janelaEnviarNotificacao.getComboTipoEmail().setValor(tipoEntidade);
                /*
                 * Seta o valor do e-mail configurado para o tipo de e-mail default do TxtPara
                 */
                janelaEnviarNotificacao.getTxtPara().setValor(janelaEnviarNotificacao.getTiposEmailPossiveis().get(tipoEntidade));
                /*
                 * Sai do for
                 */
                break;
            }

        }
    }

    /**
     * Lazily created required combo; it is shown only when isPossuiCampoModelo returns true.
     */
    protected UnicoComboBox getComboModelo() {
        if (comboModelo == null) {
            comboModelo = new UnicoComboBox(GerenciadorTarefas.IIiiIiiiiIIii(""));
            comboModelo.setObrigatorio(true);
        }
        return comboModelo;
    }

    /**
     * Lazily created auto-completion combo of generic texts, with 97 passed to the combo
     * constructor.
     */
    protected UnicoAutoCompletionComboBox getComboTextoGenerico() {
        if (comboTextoGenerico == null) {
            comboTextoGenerico = new UnicoAutoCompletionComboBox(SpoolerApp.IIiiIiiiiIIii(""), 97);

            // The loader asks TextoGenericoRN for the texts of the subclass's usage place, so
            // getLocalUsoTextoGenerico must return a value by the time the combo loads.
            comboTextoGenerico.setCarregarComboboxListener(() -> TextoGenericoRN.getInstance()
                    .getComboTextoGenericoPorLocalUso(getLocalUsoTextoGenerico()));

            // Only a permanent focus loss of the editor refreshes the text information; a
            // temporary loss, such as one caused by a popup, is ignored.
            comboTextoGenerico.getEditor().getEditorComponent().addFocusListener(new FocusAdapter() {

                @Override
                public void focusLost(FocusEvent evt) {
                    if (!evt.isTemporary()) {
                        atualizarInformacoesTextoGenerico();
                    }
                }
            });

            // Starts the combo with the value 0.
            comboTextoGenerico.setValor(0);

            // Deferred so that the first refresh runs after the current event work, and so after
            // the combo has been returned and placed in the form.
            SwingUtilities.invokeLater(this::atualizarInformacoesTextoGenerico);
        }
        return comboTextoGenerico;
    }

    /**
     * @return voltar {@link JanelaEnviarNotificacao#tipoNotificacao}
     */
    public static TipoNotificacao getTipoNotificacao() {
        return tipoNotificacao;
    }


}
