/*
 * Runs a dialog that switches the logged-in user's working branch, and optionally their company
 * and stock location, then rebuilds the main window's state for the new branch. The constructor
 * pre-fills the fields from the current Contexto. criarContentPanel adds each field only when its
 * license or feature is on. The company field and the branch prompt are linked through
 * ultimoIdEmpresa and setPromptControlerFilial, and the branch prompt feeds the stock-location
 * combo. gravarObjeto validates, asks before closing open windows, saves the new workplace, then
 * reloads properties, licenses, menus, permissions and toolbars, and drops cached transmitter
 * instances.
 */
package br.telnerio.desktop.util;

import br.telnerio.commons.aparencia.AbstractTema;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.licenca.LicencaManager;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.Permissoes;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.sistema.UnicoMenu;
import br.telnerio.commons.core.sistema.UnicoSistema;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.regranegocio.AlteracaoCadastroCommonRN;
import br.telnerio.commons.domain.regranegocio.EmpresaCommonRN;
import br.telnerio.commons.domain.regranegocio.FilialCommonRN;
import br.telnerio.commons.domain.regranegocio.PerfilFilialCommonRN;
import br.telnerio.commons.domain.regranegocio.UsuarioCommonRN;
import br.telnerio.desktop.UnicoAutoCompletionComboBox;
import br.telnerio.desktop.UnicoDialog;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoLocalEstoqueComboBox;
import br.telnerio.desktop.domain.prompt.UnicoPromptTextFieldFilial;
import br.telnerio.desktop.licenca.LicencaView;
import br.telnerio.desktop.modulo.cte.ww.CTeManagerView;
import br.telnerio.desktop.modulo.importacao.ww.RelatorioAdvertenciaDeImportacao;
import br.telnerio.desktop.modulo.manifesto.ww.MdfeManagerView;
import br.telnerio.desktop.modulo.notafiscal.ww.NfeManagerView;
import br.telnerio.desktop.modulo.notafiscal.ww.NfseManagerView;
import br.telnerio.desktop.sistema.Launcher;
import br.telnerio.desktop.sistema.TrabalharComFrame;
import br.telnerio.desktop.tooltip.MensagemSistema;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.util.List;

import javax.swing.ImageIcon;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import evdemex.view.pdvconf.PdvConfCaminhoDasAbas;

public class JanelaTrocarLocalTrabalho extends UnicoDialog {

    public static final long serialVersionUID = -828867129480674775L;

    UnicoAutoCompletionComboBox comboEmpresa;

    private UnicoPromptTextFieldFilial txtFilial;
    private UnicoLocalEstoqueComboBox comboLocalEstoque;

    /**
     * Id of the company last applied to the branch prompt. setPromptControlerFilial reads it to
     * limit the branch list, and the company combo's focus listener compares against it to detect
     * a change. It stays null when companies are not enabled.
     */
    Long ultimoIdEmpresa;

    /**
     * ultimoIdEmpresa must be assigned before setPromptControlerFilial is called, otherwise the
     * first branch prompt would be built with a null company.
     */
    public JanelaTrocarLocalTrabalho() {
        super(PdvConfCaminhoDasAbas.IIiiIiiiiIIii(""));
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);

        if (EmpresaCommonRN.getInstance().isHabilitarEmpresaNoSistema()) {
            ultimoIdEmpresa = Contexto.getInstance().getFilial().getIdEmpresa();
            getComboEmpresa().setValor(Contexto.getInstance().getFilial().getIdEmpresa());
        }

        setPromptControlerFilial();

        // The branch and stock-location values are queued on the event thread, so they are set
        // only after the constructor has returned.
        SwingUtilities.invokeLater(() -> {
            getTxtFilial().setValor(Contexto.getInstance().getFilial().getId());
            if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.LOCAL_ESTOQUE)) {
                getComboLocalEstoque().setValor(Contexto.getInstance().getUsuario().getIdLocalEstoqueTrabalho());
            }
        });
    }

    @Override
    protected JPanel criarContentPanel() {
        final JanelaTrocarLocalTrabalho trabalho = JanelaTrocarLocalTrabalho.this;
        final UnicoFormPanel panel = new UnicoFormPanel<>();
        final UnicoForm form = new UnicoForm();

        if (EmpresaCommonRN.getInstance().isHabilitarEmpresaNoSistema()) {
            // The trailing boolean expressions evaluate to false and true; 0x7f & 0x35 is 53.
            form.addFormComponente(RelatorioAdvertenciaDeImportacao.IIiiIiiiiIIii(""),
                    PdvConfCaminhoDasAbas.IIiiIiiiiIIii(""),
                    trabalho.getComboEmpresa(), 0x7f & 0x35, (3 ^ 3) != 0,
                    (4 ^ 5) != 0);
        }

        if (LicencaManager.getInstance().isEnterprise()
                || LicencaManager.getInstance().isDemonstracao()) {
            // The branch prompt goes in as two entries: this one with arguments 12, false, false,
            // and the next with its text display, an empty second argument and 40, false, true.
            form.addFormComponente(RelatorioAdvertenciaDeImportacao.IIiiIiiiiIIii(""),
                    PdvConfCaminhoDasAbas.IIiiIiiiiIIii(""), trabalho.getTxtFilial(),
                    0x3c & 0x4f, (3 & 4) != 0,
                    (3 & 4) != 0);

            form.addFormComponente(RelatorioAdvertenciaDeImportacao.IIiiIiiiiIIii(""), "",
                    trabalho.getTxtFilial().getTextDisplay(),
                    0x68 & 0x3f, (3 ^ 3) != 0,
                    3 >> 1 != 0);
        }

        if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.LOCAL_ESTOQUE)) {
            // Arguments evaluate to 50, false, true.
            form.addFormComponente(PdvConfCaminhoDasAbas.IIiiIiiiiIIii(""),
                    RelatorioAdvertenciaDeImportacao.IIiiIiiiiIIii(""), trabalho.getComboLocalEstoque(),
                    0x3b & 0x76, 3 >> 2 != 0,
                    -(-1) != 0);
        }

        // The last argument evaluates to true.
        panel.add(PdvConfCaminhoDasAbas.IIiiIiiiiIIii(""), form, 5 >> 2 != 0);
        return panel;
    }

    @Override
    public void gravarObjeto() throws UnicoMensagemUsuarioException {
        final JanelaTrocarLocalTrabalho trabalho = JanelaTrocarLocalTrabalho.this;

        // A failed prompt validation under an enterprise or demonstration license sets ok to false
        // and returns without changing anything.
        if (((LicencaManager.getInstance().isEnterprise() || LicencaManager.getInstance()
                .isDemonstracao()) && !trabalho.getTxtFilial().validar())) {
            trabalho.setOk((3 & 4) != 0);

        } else if (trabalho.getTxtFilial().getValor() == null) {
            trabalho.setOk((3 & 4) != 0);
        } else {
            // The value is read even when the stock-location feature is off, but it is only used
            // when the feature is on.
            final Long valorLong = trabalho.getComboLocalEstoque().getValorLong();
            // An empty or zero stock location with the feature active throws before any window is
            // closed or data is saved. For example, getValorLong() of 0 raises the user message
            // exception.
            if (Util.longNullOuZero(valorLong)
                    && FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.LOCAL_ESTOQUE)) {
                throw new UnicoMensagemUsuarioException(RelatorioAdvertenciaDeImportacao.IIiiIiiiiIIii(""),
                        PdvConfCaminhoDasAbas.IIiiIiiiiIIii(""));
            }

            // With open work windows the user is asked first. An answer equal to 1 (3 & 5) returns
            // with nothing changed. Otherwise every window is closed and all edit locks held by
            // this session, user id and local IP are released.
            if (TrabalharComFrame.getQuantidadeJanelasAbertas() > 0) {
                if (MensagemSistema.showMensagemPerguntaYESNO(RelatorioAdvertenciaDeImportacao.IIiiIiiiiIIii(""),
                        PdvConfCaminhoDasAbas.IIiiIiiiiIIii("") + Util.newLine() +
                                RelatorioAdvertenciaDeImportacao.IIiiIiiiiIIii("")) == (3 & 5)) {
                    return;
                }
                TrabalharComFrame.removeTodas();
                AlteracaoCadastroCommonRN.getInstance().liberarTodasAlteracoes(Contexto
                                .getInstance().getSessao(), Contexto.getInstance().getSessao()
                        .getIdUsuario(), Util.getIpLocal());
            }

            Long idFilial;
            if (LicencaManager.getInstance().isEnterprise()
                    || LicencaManager.getInstance().isDemonstracao()) {
                idFilial = trabalho.getTxtFilial().getValor().getId();
            } else {
                idFilial = Contexto.getInstance().getSessao().getIdFilial();
            }

            // The branch entity is loaded once here and reused below to update the main window.
            final Filial filial = FilialCommonRN.getInstance().buscarPorId(idFilial);
            // With the feature on, both the persisted record and the in-memory user get the new
            // stock location. With it off, the three-argument overload is used and the in-memory
            // location is cleared to null.
            if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.LOCAL_ESTOQUE)) {
                UsuarioCommonRN.getInstance().alterarLocalTrabalho(Contexto.getInstance()
                        .getSessao(), idFilial, valorLong);
                Contexto.getInstance().getUsuario().setIdLocalEstoqueTrabalho(valorLong);
            } else {
                UsuarioCommonRN.getInstance().alterarLocalTrabalho(Contexto.getInstance()
                        .getSessao(), idFilial);
                Contexto.getInstance().getUsuario().setIdLocalEstoqueTrabalho(null);
            }

            // The refresh order is: branch, then properties for the session, then license check
            // with false, then menus, permissions and title. Toolbars are rebuilt by removing
            // every dockable bar and adding the menu bar before the button bar.
            Launcher.getLauncher().getJanelaPrincipal().setFilial(filial);
            PropriedadeRN.getInstance().carregaValores(Contexto.getInstance().getSessao());
            LicencaView.getInstance().validarLicencas(5 >> 3 != 0);
            UnicoMenu.getInstance().recriarMenus();
            Contexto.getInstance().setPermissoes(Permissoes
                    .getPermissoesUsuario(Contexto.getInstance().getSessao()));
            Launcher.getLauncher().getJanelaPrincipal().getFrame().setTitle(UnicoSistema
                    .getTituloSistema());
            Launcher.getLauncher().getJanelaPrincipal().getDockableBarManager()
                    .removeAllDockableBars();
            Launcher.getLauncher().getJanelaPrincipal().getDockableBarManager()
                    .addDockableBar(Launcher.getLauncher().getJanelaPrincipal().getCommandBar()
                            .criarMenu(Contexto.getInstance().getSessao()));
            Launcher.getLauncher().getJanelaPrincipal().getDockableBarManager().addDockableBar(Launcher
                    .getLauncher().getJanelaPrincipal().getCommandBar().criarBarraBotoes(Contexto
                            .getInstance().getSessao()));

            // The background image is replaced only when the theme provides one; otherwise the
            // previous logo stays.
            ImageIcon panoDeFundo = AbstractTema.getInstance().getPanoDeFundo();
            if (panoDeFundo != null) {
                Launcher.getLauncher().getJanelaPrincipal().setImagemLogo(panoDeFundo.getImage());
            }

            // Cached NF-e, NFS-e, national NFS-e, MDF-e and CT-e transmitter instances are
            // discarded after the switch.
            NfeManagerView.getInstance().destroiInstanciaNfe3();
            NfseManagerView.getInstance().destroiInstanciaNfse();
            NfseManagerView.getInstance().destroiInstanciaNfseNacional();
            MdfeManagerView.getInstance().destruirInstanciaTransmissorMdfe();
            CTeManagerView.getInstance().destruirInstanciaTransmissorCte();

            // Both flags evaluate to false.
            Launcher.getLauncher().verificaPendenciaSistema(5 >> 3 != 0,
                    5 >> 3 != 0);
        }
    }

    /**
     * Built lazily on first call. Its loader asks for companies that have an active branch. The
     * last argument, 0x37 & 0x7e, is 54.
     */
    private UnicoAutoCompletionComboBox getComboEmpresa() {
        if (comboEmpresa == null) {
            comboEmpresa = new UnicoAutoCompletionComboBox(PdvConfCaminhoDasAbas.IIiiIiiiiIIii(
                    ""), 0x37 & 0x7e);

            comboEmpresa.setCarregarComboboxListener(() -> EmpresaCommonRN.getInstance()
                    .getComboComFilialAtiva(Contexto.getInstance().getSessao()));

            comboEmpresa.getEditor().getEditorComponent().addFocusListener(new FocusAdapter() {

                @Override
                public void focusLost(final FocusEvent event) {
                    // The block runs when the stored id is null or differs from the selection. For
                    // example, going from 1 to 2 rebuilds the branch prompt for company 2 and
                    // clears the branch, while leaving it at 1 does nothing. While the stored id
                    // is null, every focus loss rebuilds the prompt, even if the selection is also
                    // null.
                    if (ultimoIdEmpresa == null || !ultimoIdEmpresa.equals(comboEmpresa.getValorLong())) {
                        ultimoIdEmpresa = comboEmpresa.getValorLong();
                        setPromptControlerFilial();
                        getTxtFilial().setValor((Long) null);
                    }
                }
            });
        }
        return comboEmpresa;
    }

    /**
     * Built lazily and marked mandatory, since (2 ^ 3) != 0 is true.
     */
    final UnicoPromptTextFieldFilial getTxtFilial() {
        if (txtFilial == null) {
            txtFilial = new UnicoPromptTextFieldFilial();
            txtFilial.setObrigatorio((2 ^ 3) != 0);
            txtFilial.addFocusListener(new FocusAdapter() {

                @Override
                public void focusLost(final FocusEvent event) {
                    // On focus loss the stock-location combo is pointed at the chosen branch. When
                    // the prompt is empty it falls back to the current context branch, so the
                    // combo always receives a branch id.
                    getComboLocalEstoque().setIdFilial(getTxtFilial().getValor() != null
                            ? getTxtFilial().getValor().getId() : Contexto.getInstance().getFilial().getId());
                }
            });
        }

        return txtFilial;
    }

    /**
     * Built lazily with a null second argument. Its branch id is set later by the branch prompt's
     * focus listener.
     */
    final UnicoLocalEstoqueComboBox getComboLocalEstoque() {
        if (comboLocalEstoque == null) {
            comboLocalEstoque = new UnicoLocalEstoqueComboBox(RelatorioAdvertenciaDeImportacao.IIiiIiiiiIIii(""), null);
        }
        return comboLocalEstoque;
    }

    /**
     * Rebuilds the branch prompt from the branches linked to the user's profile, filtered by
     * ultimoIdEmpresa. The constructor calls it once, and the company focus listener calls it
     * again after each company change.
     */
    final void setPromptControlerFilial() {
        final JanelaTrocarLocalTrabalho trabalho = JanelaTrocarLocalTrabalho.this;
        final List list = PerfilFilialCommonRN.getInstance().buscaListaFilialPorIdPerfil(Contexto
                .getInstance().getUsuario().getIdPerfil());

        trabalho.getTxtFilial().setPromptControler(FilialCommonRN.getInstance().getPrompt(Contexto
                .getInstance().getSessao(), trabalho.ultimoIdEmpresa, list));
    }
}
