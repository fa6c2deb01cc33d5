/*
 * Edits a mailbox configuration (CaixaEmail) in a Swing form, switching between manual SMTP fields
 * for the PERSONALIZADO service type and an OAuth2 authorization flow for every other type.
 * Widgets are created lazily by their getters, laid out once by initComponents, and shown or
 * hidden by configurarCadastroPorTipo whenever the type changes. popularForm loads a record, and
 * getObjeto writes the widget values back into that same instance or into a new one. Authorization
 * asks for a login URL under a fresh random scope, opens it in the browser, then polls on a
 * java.util.Timer until an access token for that scope arrives. The current token is held in
 * externalTokenAtual, which the type listener, the polling task, popularForm and getObjeto all
 * read or replace.
 */
package br.telnerio.desktop.modulo.ferramentas.ww;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.logtracker.LogTrackerSpring;
import br.telnerio.commons.core.logtracker.retorno.ExternalOAuth2Token;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.CaixaEmail;
import br.telnerio.commons.domain.pojo.ExternalToken;
import br.telnerio.commons.domain.pojo.enuns.TipoServicoCaixaEmail;
import br.telnerio.commons.domain.pojo.enuns.externaloauth2.ExternalOAuth2Status;
import br.telnerio.commons.domain.regranegocio.CaixaEmailRN;
import br.telnerio.commons.modulo.cadastros.regranegocio.FilialRN;
import br.telnerio.desktop.UnicoAutoCompletionComboBox;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.UnicoCheckBox;
import br.telnerio.desktop.UnicoEnumComboBox;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoLabel;
import br.telnerio.desktop.UnicoNumberField;
import br.telnerio.desktop.UnicoPanel;
import br.telnerio.desktop.UnicoPasswordField;
import br.telnerio.desktop.UnicoTextField;
import br.telnerio.desktop.modulo.estoque.patches.ActionAcertarSaldoEstoqueNFENegada;
import br.telnerio.desktop.sistema.JanelaTransacao;
import br.telnerio.desktop.tooltip.MensagemSistema;
import br.telnerio.desktop.util.PainelMensagemHTML;
import br.telnerio.desktop.util.ProcessoManager;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;
import br.telnerio.desktop.util.UtilDesktop;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.ItemEvent;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

import javax.swing.BorderFactory;
import javax.swing.SwingConstants;

/**
 * Each widget is built on first access through its getter, so the constructor must set its flags
 * before anything calls those getters.
 */
public class PanelCaixaEmail extends UnicoForm {
    private UnicoAutoCompletionComboBox comboFilial;
    private UnicoEnumComboBox<TipoServicoCaixaEmail> comboTipo;
    private UnicoTextField txtEmailPadrao;
    private UnicoButton btnAutorizar;
    private UnicoButton btnTestarEmail;

    private UnicoTextField txtServidorSmtp;

    private UnicoPasswordField txtSenhaSmtp;

    private UnicoNumberField txtPortaSmtp;

    private UnicoTextField txtUsuarioSmtp;

    private UnicoCheckBox chkSslAtivo;

    private UnicoCheckBox chkTlsAtivo;

    private UnicoLabel labelAutorizado;
    private UnicoPanel panelAutorizado;
    /**
     * Set by popularForm; getObjeto mutates and returns this same instance, so record fields that
     * the form does not show keep their values.
     */
    private CaixaEmail caixaEmailOriginal;

    /**
     * Optional owning window; while authorization polling runs, its save button is disabled, and
     * it is re-enabled once a token arrives.
     */
    JanelaTransacao<?> janelaTransacao;
    /**
     * Client that supplies the OAuth login URL and is polled for the access token of a given
     * scope.
     */
    final LogTrackerSpring logTrackerSpring = new LogTrackerSpring();
    /**
     * Starts empty, is replaced with a new empty token when the type changes to one with a
     * different token type, is taken from the record in popularForm, and is filled in by the
     * polling task.
     */
    ExternalToken externalTokenAtual = new ExternalToken();
    /**
     * Polling timer created by autorizar; terminateTimer cancels it.
     */
    private Timer timer;
    /**
     * When true, the email field is always required, and for PERSONALIZADO the server, port and
     * password fields are required as well.
     */
    private final boolean camposObrigatorios;
    /**
     * When false, popularForm and getObjeto skip the branch combo, so the record's branch id is
     * left as it was.
     */
    private final boolean exibirFilial;

    /**
     * Same as the two-argument form, with the branch selector disabled.
     */
    public PanelCaixaEmail(boolean camposObrigatorios) {
        this(camposObrigatorios, false);
    }

    /**
     * Flags are assigned before initComponents because getTxtEmailPadrao reads camposObrigatorios
     * and initComponents reads exibirFilial; the final call matches the layout to the combo's
     * PERSONALIZADO default.
     */
    public PanelCaixaEmail(boolean camposObrigatorios, boolean exibirFilial) {
        super();
        this.camposObrigatorios = camposObrigatorios;
        this.exibirFilial = exibirFilial;
        initComponents();
        configurarCadastroPorTipo(TipoServicoCaixaEmail.PERSONALIZADO);
    }

    /**
     * Registers every widget with the form in display order, creating each one through its getter;
     * exibirFilial is passed only for the branch combo.
     */
    public void initComponents() {

        addFormComponente(ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii(""), PainelMensagemHTML.IIiiIiiiiIIii(""), getComboFilial(), 50, this.exibirFilial, true, false, true);
        addFormComponente(ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii(""), PainelMensagemHTML.IIiiIiiiiIIii(""), getComboTipo(), 20, false, true);
        addFormComponente(ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii(""), PainelMensagemHTML.IIiiIiiiiIIii(""), getTxtEmailPadrao(), 50, false, true);
        addFormComponente(ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii(""), PainelMensagemHTML.IIiiIiiiiIIii(""), getTxtUsuarioSmtp(), 50, false, true);
        addFormComponente(ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii(""), PainelMensagemHTML.IIiiIiiiiIIii(""), getTxtSenhaSmtp(), 50, false, true);
        addFormComponente(ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii(""), PainelMensagemHTML.IIiiIiiiiIIii(""), getTxtServidorSmtp(), 50, false, false);
        addFormComponente(ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii(""), PainelMensagemHTML.IIiiIiiiiIIii(""), getTxtPortaSmtp(), 8, false, true);

        addFormComponente(ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii(""), "", getChkSslAtivo(), 50, false, true);
        addFormComponente(PainelMensagemHTML.IIiiIiiiiIIii(""), "", getChkTlsAtivo(), 50, false, true);

        addFormComponente(ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii(""), "", getBtnAutorizar(), 24, false, false);
        addFormComponente(PainelMensagemHTML.IIiiIiiiiIIii(""), "", getBtnTestarEmail(), 25, false, true);
        addFormComponente(ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii(""), "", getPanelAutorizado(), 50, false, true);
    }

    /**
     * The branch options are loaded through a listener from FilialRN, using the session branch's
     * company id and the logged-in user's profile id.
     */
    protected UnicoAutoCompletionComboBox getComboFilial() {
        if (comboFilial == null) {
            comboFilial = new UnicoAutoCompletionComboBox(PainelMensagemHTML.IIiiIiiiiIIii(""), null);
            comboFilial.setCarregarComboboxListener(() -> FilialRN.getInstance().getCombo(Contexto.getInstance().getSessao().getFilial().getIdEmpresa(), Contexto.getInstance().getSessao().getUsuario().getIdPerfil()));
        }
        return comboFilial;
    }

    /**
     * Defaults to PERSONALIZADO; the listener reacts only to SELECTED events, so a change of item
     * runs it once instead of again for the DESELECTED event of the old item.
     */
    protected UnicoEnumComboBox<TipoServicoCaixaEmail> getComboTipo() {
        if (comboTipo == null) {
            comboTipo = new UnicoEnumComboBox<>(TipoServicoCaixaEmail.class, ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii(""));
            comboTipo.setValorDefault(TipoServicoCaixaEmail.PERSONALIZADO);
            comboTipo.addItemListener(event -> {
                if (event.getStateChange() == ItemEvent.SELECTED) {
                    configurarCadastroPorTipo(comboTipo.getSelectedItem());
                    // A token issued for another service type is no longer valid
                    if (externalTokenAtual != null && comboTipo.getSelectedItem() != null &&
                            externalTokenAtual.getTokenType() != null && !externalTokenAtual
                            .getTokenType().equals(comboTipo.getSelectedItem().getTokenType())) {
                        // Resetting to an empty token means getObjeto will not attach the old
                        // service's authorization to the new type.
                        setStatusAutorizacao(TipoMensagemPanelAutorizacao.NAO_AUTORIZADO);
                        this.externalTokenAtual = new ExternalToken();
                    }
                }
            });
        }
        return comboTipo;
    }

    /**
     * Example: PERSONALIZADO with camposObrigatorios true shows the SMTP fields and requires
     * server, port and password, while the authorize button and status panel are hidden; any other
     * type, or null, hides the SMTP fields, requires none of them and shows the authorization
     * controls. A field is never required while it is hidden.
     */
    public void configurarCadastroPorTipo(TipoServicoCaixaEmail tipo) {
        boolean equals = TipoServicoCaixaEmail.PERSONALIZADO.equals(tipo);
        getBtnAutorizar().setVisible(!equals ? true : false);
        getPanelAutorizado().setVisible(!equals ? true : false);

        getTxtServidorSmtp().setVisible(equals);
        getTxtServidorSmtp().setObrigatorio(equals && this.camposObrigatorios ? true : false);

        getTxtPortaSmtp().setVisible(equals);
        getTxtPortaSmtp().setObrigatorio(equals && this.camposObrigatorios ? true : false);

        if (equals && this.camposObrigatorios) {
            getTxtPortaSmtp().setComportamentoAtual(1);
        } else {
            getTxtPortaSmtp().setComportamentoAtual(2);
        }

        getTxtSenhaSmtp().setVisible(equals);
        getTxtSenhaSmtp().setObrigatorio(equals && this.camposObrigatorios ? true : false);

        // The SMTP user follows the type's visibility but is never marked as required.
        getTxtUsuarioSmtp().setVisible(equals);

        getChkSslAtivo().setVisible(equals);
        getChkTlsAtivo().setVisible(equals);

        // Re-lays out the form, since visibility changes alter which rows take space.
        repack();
    }

    /**
     * Required when camposObrigatorios is set; autorizar also refuses to start without it and
     * sends its value with the login URL request.
     */
    protected UnicoTextField getTxtEmailPadrao() {
        if (txtEmailPadrao == null) {
            txtEmailPadrao = new UnicoTextField(256, PainelMensagemHTML.IIiiIiiiiIIii(""));
            txtEmailPadrao.setObrigatorio(this.camposObrigatorios);
        }
        return txtEmailPadrao;
    }

    protected UnicoPasswordField getTxtSenhaSmtp() {
        if (txtSenhaSmtp == null) {
            txtSenhaSmtp = new UnicoPasswordField(256, ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii(""));
        }
        return txtSenhaSmtp;
    }

    protected UnicoTextField getTxtServidorSmtp() {
        if (txtServidorSmtp == null) {
            txtServidorSmtp = new UnicoTextField(256, PainelMensagemHTML.IIiiIiiiiIIii(""));
        }
        return txtServidorSmtp;
    }

    protected UnicoNumberField getTxtPortaSmtp() {
        if (txtPortaSmtp == null) {
            txtPortaSmtp = new UnicoNumberField(5, 0, ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii(""));
        }
        return txtPortaSmtp;
    }

    protected UnicoTextField getTxtUsuarioSmtp() {
        if (txtUsuarioSmtp == null) {
            txtUsuarioSmtp = new UnicoTextField(256, PainelMensagemHTML.IIiiIiiiiIIii(""));
        }
        return txtUsuarioSmtp;
    }

    protected UnicoCheckBox getChkSslAtivo() {
        if (chkSslAtivo == null) {
            chkSslAtivo = new UnicoCheckBox(ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii(""), PainelMensagemHTML.IIiiIiiiiIIii(""));
        }
        return chkSslAtivo;
    }

    protected UnicoCheckBox getChkTlsAtivo() {
        if (chkTlsAtivo == null) {
            chkTlsAtivo = new UnicoCheckBox(ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii(""), PainelMensagemHTML.IIiiIiiiiIIii(""));
        }
        return chkTlsAtivo;
    }

    /**
     * A click runs autorizar; only UnicoMensagemUsuarioException is caught here and passed to the
     * shared error handler.
     */
    public UnicoButton getBtnAutorizar() {
        if (btnAutorizar == null) {
            btnAutorizar = new UnicoButton(ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii(""), PainelMensagemHTML.IIiiIiiiiIIii(""), IconesFactory.Botoes.GRAVAR);
            btnAutorizar.addActionListener(event -> {
                try {
                    autorizar();
                } catch (UnicoMensagemUsuarioException e) {
                    UnicoTratamentoExcecao.tratarErro(e);
                }
            });

        }

        return btnAutorizar;
    }

    /**
     * Starts disabled; within this class it is enabled only by the polling task once an access
     * token has been obtained.
     */
    protected UnicoButton getBtnTestarEmail() {
        if (btnTestarEmail == null) {
            btnTestarEmail = new UnicoButton(ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii(""), PainelMensagemHTML.IIiiIiiiiIIii(""), IconesFactory.Botoes.EMAIL);
            btnTestarEmail.setEnabled(false);
            btnTestarEmail.addActionListener(event -> {

                final String enderecoEmailProcessoTeste;
                // Asks for the address to send the test to; cancelling or leaving it empty ends
                // the action before any processing.
                if (Util.stringNullOrEmpty(enderecoEmailProcessoTeste = MensagemSistema.showInputDialog(PainelMensagemHTML.IIiiIiiiiIIii("")))) {
                    return;
                }

                // The work runs through ProcessoManager: the processing listener builds the object
                // from the current widgets and calls testarEmail with the session. getObjeto
                // writes into the loaded record, so running a test also updates that instance.
                ProcessoManager manager = new ProcessoManager<>(ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii(""));
                manager.setProcessarListener(() -> {
                    CaixaEmail caixaEmail = getObjeto();
                    return CaixaEmailRN.getInstance().testarEmail(Contexto.getInstance().getSessao(), caixaEmail, enderecoEmailProcessoTeste);
                });

                // A success message appears only when the result is true; a false result shows
                // nothing.
                manager.setProcessadoListener((ProcessoManager.ProcessadoListener<Boolean>) result -> {
                    if (result) {
                        MensagemSistema.showMensagemInformacao(ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii(""), PainelMensagemHTML.IIiiIiiiiIIii(""));
                    }
                });

                // A user-message exception is shown directly or taken from the cause when wrapped
                // once; any other error is wrapped in a new user-message exception before being
                // shown.
                manager.setErroProcessoListener(erro -> {
                    if (erro instanceof UnicoMensagemUsuarioException) {
                        UnicoTratamentoExcecao.tratarErro((UnicoMensagemUsuarioException) erro);
                    } else if (erro.getCause() instanceof UnicoMensagemUsuarioException) {
                        UnicoTratamentoExcecao.tratarErro((UnicoMensagemUsuarioException) erro.getCause());
                    } else {
                        UnicoTratamentoExcecao.tratarErro(new UnicoMensagemUsuarioException(PainelMensagemHTML.IIiiIiiiiIIii(""), erro));
                    }
                });

                manager.iniciar();
            });
        }
        return btnTestarEmail;
    }

    /**
     * BorderLayout panel with no border, whose background color marks the authorization state;
     * setStatusAutorizacao recolors it.
     */
    protected UnicoPanel getPanelAutorizado() {
        if (this.panelAutorizado == null) {
            this.panelAutorizado = new UnicoPanel(new BorderLayout());
            this.panelAutorizado.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
            this.panelAutorizado.setBackground(Color.decode(ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii("")));
            this.panelAutorizado.add(getLabelAutorizado(), PainelMensagemHTML.IIiiIiiiiIIii(""));
        }
        return this.panelAutorizado;
    }

    /**
     * Centered and without the usual label suffix, so it shows only the status text.
     */
    protected UnicoLabel getLabelAutorizado() {
        if (labelAutorizado == null) {
            labelAutorizado = new UnicoLabel(ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii(""));
            labelAutorizado.setUtilizarSufixoLabel(false);
            labelAutorizado.setHorizontalAlignment(SwingConstants.CENTER);
        }
        return labelAutorizado;
    }

    /**
     * Sets the label text and panel color for the given state; any value other than AUTORIZADO,
     * VERIFICANDO or EXPIRADO, including null, falls to the last branch, which NAO_AUTORIZADO
     * uses.
     */
    final void setStatusAutorizacao(TipoMensagemPanelAutorizacao e) {
        if (e == TipoMensagemPanelAutorizacao.AUTORIZADO) {
            getLabelAutorizado().setText(PainelMensagemHTML.IIiiIiiiiIIii(""));
            getPanelAutorizado().setBackground(Color.decode(ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii("")));
        } else if (e == TipoMensagemPanelAutorizacao.VERIFICANDO) {
            getLabelAutorizado().setText(PainelMensagemHTML.IIiiIiiiiIIii(""));
            getPanelAutorizado().setBackground(Color.decode(ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii("")));
        } else if (e == TipoMensagemPanelAutorizacao.EXPIRADO) {
            getLabelAutorizado().setText(PainelMensagemHTML.IIiiIiiiiIIii(""));
            getPanelAutorizado().setBackground(Color.decode(ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii("")));
        } else {
            getLabelAutorizado().setText(PainelMensagemHTML.IIiiIiiiiIIii(""));
            getPanelAutorizado().setBackground(Color.decode(ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii("")));
        }
    }

    /**
     * Requires a non-empty email, otherwise it throws a user message. A null login URL also
     * throws; if the browser cannot be opened the method returns without touching status, buttons
     * or timer.
     */
    private void autorizar() throws UnicoMensagemUsuarioException {
        // Alias used inside the anonymous TimerTask, where this would refer to the task rather
        // than to the panel.
        PanelCaixaEmail panelCaixaEmail = PanelCaixaEmail.this;
        if (!Util.stringNullOrEmpty(panelCaixaEmail.getTxtEmailPadrao().getValorString())) {
            // A new random scope on each click ties the polling below to this attempt only, so a
            // token granted for an earlier attempt is not picked up.
            panelCaixaEmail.externalTokenAtual.setScope(UUID.randomUUID());
            String loginUrlOAuthExternalToken;
            // The token type sent with the request comes from the service type currently selected
            // in the combo.
            if ((loginUrlOAuthExternalToken = panelCaixaEmail.logTrackerSpring.getLoginUrlOAuthExternalToken(panelCaixaEmail.externalTokenAtual.getScope(), ((TipoServicoCaixaEmail) panelCaixaEmail.getComboTipo().getValor()).getTokenType(), panelCaixaEmail.getTxtEmailPadrao().getValorString())) == null) {
                throw new UnicoMensagemUsuarioException(PainelMensagemHTML.IIiiIiiiiIIii(""), ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii(""));
            } else {
                String s;
                if (UtilDesktop.abrirUrlBrowserPadrao(s = loginUrlOAuthExternalToken.replace(PainelMensagemHTML.IIiiIiiiiIIii(""), ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii("")))) {
                    panelCaixaEmail.setStatusAutorizacao(TipoMensagemPanelAutorizacao.VERIFICANDO);

                    // Cancels the timer of any earlier attempt so that only one polling task runs.
                    panelCaixaEmail.terminateTimer();
                    panelCaixaEmail.getBtnAutorizar().setEnabled(false);
                    panelCaixaEmail.getBtnTestarEmail().setEnabled(false);
                    if (panelCaixaEmail.janelaTransacao != null) {
                        panelCaixaEmail.janelaTransacao.getBtnGravar().setEnabled(false);
                    }

                    // Polls for the access token until the user grants the authorization
                    panelCaixaEmail.timer = new Timer();
                    // The first poll runs after 3000 ms and later ones every 2000 ms, all on the
                    // timer's own thread. Example: if the user grants access 8 s after the click,
                    // the polls at 3, 5 and 7 s return null and the one at 9 s stores the token.
                    panelCaixaEmail.timer.scheduleAtFixedRate(new TimerTask() {
                        @Override
                        public void run() {
                            ExternalOAuth2Token externalAccessToken;
                            // A null result means the authorization has not been granted yet, so
                            // the task does nothing and waits for the next run.
                            if ((externalAccessToken = panelCaixaEmail.logTrackerSpring.getExternalAccessToken(panelCaixaEmail.externalTokenAtual.getScope())) != null) {
                                // The token type is stored so that the combo listener can later
                                // detect a change to a service with a different token type.
                                panelCaixaEmail.externalTokenAtual.setTokenType(((TipoServicoCaixaEmail) panelCaixaEmail.getComboTipo().getValor()).getTokenType());
                                panelCaixaEmail.externalTokenAtual.setAuth2Token(externalAccessToken);
                                panelCaixaEmail.externalTokenAtual.setRefreshToken(externalAccessToken.getRefreshToken());
                                panelCaixaEmail.externalTokenAtual.setStatus(ExternalOAuth2Status.AUTHORIZED);
                                panelCaixaEmail.setStatusAutorizacao(TipoMensagemPanelAutorizacao.AUTORIZADO);

                                panelCaixaEmail.getBtnAutorizar().setEnabled(true);
                                panelCaixaEmail.getBtnTestarEmail().setEnabled(true);
                                if (panelCaixaEmail.janelaTransacao != null) {
                                    panelCaixaEmail.janelaTransacao.getBtnGravar().setEnabled(true);
                                }
                                // Cancelling from inside run is allowed by java.util.Timer; this
                                // run is the last one.
                                panelCaixaEmail.terminateTimer();
                            }
                        }
                    }, 3000, 2000);
                }
            }
        } else {
            throw new UnicoMensagemUsuarioException(PainelMensagemHTML.IIiiIiiiiIIii(""), ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii(""));
        }
    }

    /**
     * The status is reset first, so a record without a token, or with a status other than
     * AUTHORIZED or EXPIRED, shows as not authorized. With a null record the widgets keep their
     * values, but caixaEmailOriginal becomes null, so getObjeto will build a new object.
     */
    public void popularForm(CaixaEmail caixaEmail) {
        this.caixaEmailOriginal = caixaEmail;
        setStatusAutorizacao(TipoMensagemPanelAutorizacao.NAO_AUTORIZADO);
        if (caixaEmail != null) {
            if (this.exibirFilial) {
                getComboFilial().setValor(caixaEmail.getIdFilial());
            }
            getTxtEmailPadrao().setValor(caixaEmail.getEmailPadrao());
            // The type is set before the record's token is adopted, so the combo listener compares
            // against the previous token and cannot discard the one loaded below.
            getComboTipo().setValor(caixaEmail.getTipoServico());
            getTxtServidorSmtp().setValor(caixaEmail.getServidorSmtp());
            getTxtPortaSmtp().setValor(caixaEmail.getPortaSmtp());
            getTxtSenhaSmtp().setValor(caixaEmail.getSenhaSmtp());
            getTxtUsuarioSmtp().setValor(caixaEmail.getUsuarioSmtp());
            getChkSslAtivo().setValor(caixaEmail.isSslAtivo());
            getChkTlsAtivo().setValor(caixaEmail.isTlsAtivo());
            // A token is adopted only when it has a status; otherwise externalTokenAtual keeps
            // whatever it held before.
            if (caixaEmail.getExternalToken() != null && caixaEmail.getExternalToken().getStatus() != null) {
                this.externalTokenAtual = caixaEmail.getExternalToken();
                if (caixaEmail.getExternalToken().getStatus().equals(ExternalOAuth2Status.AUTHORIZED)) {
                    setStatusAutorizacao(TipoMensagemPanelAutorizacao.AUTORIZADO);
                } else if (caixaEmail.getExternalToken().getStatus().equals(ExternalOAuth2Status.EXPIRED)) {
                    setStatusAutorizacao(TipoMensagemPanelAutorizacao.EXPIRADO);
                }
            }
            // Called explicitly because setting a combo to the item it already shows fires no
            // SELECTED event, which would leave the layout unchanged.
            configurarCadastroPorTipo(caixaEmail.getTipoServico());
        }
    }

    /**
     * For PERSONALIZADO it copies the SMTP fields and leaves the record's token as it is; for
     * other types it blanks the SMTP settings and attaches externalTokenAtual.
     */
    public CaixaEmail getObjeto() throws UnicoMensagemUsuarioException {
        CaixaEmail caixaEmail = this.caixaEmailOriginal != null ? this.caixaEmailOriginal : new CaixaEmail();
        if (this.exibirFilial) {
            caixaEmail.setIdFilial(getComboFilial().getValorLong());
        }
        caixaEmail.setTipoServico((TipoServicoCaixaEmail) getComboTipo().getValor());
        caixaEmail.setEmailPadrao(getTxtEmailPadrao().getValorString());
        if (TipoServicoCaixaEmail.PERSONALIZADO.equals(caixaEmail.getTipoServico())) {
            caixaEmail.setEmailPadrao(getTxtEmailPadrao().getValorString());
            caixaEmail.setServidorSmtp(getTxtServidorSmtp().getValorString());
            caixaEmail.setPortaSmtp(getTxtPortaSmtp().getValor().intValue());
            caixaEmail.setSenhaSmtp(getTxtSenhaSmtp().getValorString());
            caixaEmail.setUsuarioSmtp(getTxtUsuarioSmtp().getValorString());
            caixaEmail.setSslAtivo(getChkSslAtivo().getValorBoolean());
            caixaEmail.setTlsAtivo(getChkTlsAtivo().getValorBoolean());
        } else {
            // Blanks the manual settings so an OAuth-based mailbox does not carry server, port or
            // credentials from an earlier manual setup.
            caixaEmail.setServidorSmtp("");
            caixaEmail.setPortaSmtp(0);
            caixaEmail.setSenhaSmtp("");
            caixaEmail.setUsuarioSmtp("");
            caixaEmail.setSslAtivo(false);
            caixaEmail.setTlsAtivo(false);
            caixaEmail.setExternalToken(this.externalTokenAtual);
        }
        return caixaEmail;
    }

    /**
     * Cancels polling; the field is not cleared, and calling cancel again on an already cancelled
     * Timer has no effect. A cancelled Timer cannot be rescheduled, so autorizar always creates a
     * new one.
     */
    public void terminateTimer() {
        if (this.timer != null) {
            timer.cancel();
        }
    }

    /**
     * Registers the window whose save button autorizar disables and the polling task re-enables.
     */
    public void setJanelaTransacao(JanelaTransacao janelaTransacao) {
        this.janelaTransacao = janelaTransacao;
    }
}
