/*
 * Shows the entities of one TipoEntidade, such as clients, prospects, representatives or
 * manufacturers, in a grid window and builds the action buttons and menu items that apply to that
 * type, the license, the enabled features and the active modules. The constructor decides once
 * which controls appear. Each control is built lazily by its getter. Most handlers read the id of
 * the selected or marked grid rows, load the entity through EntidadeRN and then open another
 * document or run a business call. A UnicoMensagemUsuarioException raised inside a handler is
 * passed to UnicoTratamentoExcecao.tratarErro and does not propagate. New records open through
 * EntidadeTransacao, and cells of one column are colored by the value of another column in the
 * same row.
 */
package br.telnerio.desktop.modulo.entidade.ww;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.licenca.LicencaManager;
import br.telnerio.commons.core.licenca.MicroFuncionalidade;
import br.telnerio.commons.core.licenca.Modulo;
import br.telnerio.commons.core.licenca.ModuloManager;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.util.BeanUtil;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.core.util.UnicoPaletaCor;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.ConfiguracaoEcommerce;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.Extras;
import br.telnerio.commons.domain.pojo.enuns.TipoEntidade;
import br.telnerio.commons.domain.pojo.enuns.TipoIntegracaoEcommerce;
import br.telnerio.commons.domain.pojo.generico.LocalUsoTextoGenerico;
import br.telnerio.commons.domain.pojo.generico.TextoGenerico;
import br.telnerio.commons.domain.regranegocio.ConfiguracaoEcommerceCommonRN;
import br.telnerio.commons.domain.regranegocio.ConfiguracaoScanntechCommonRN;
import br.telnerio.commons.domain.regranegocio.EntidadeCommonRN;
import br.telnerio.commons.domain.regranegocio.UnicoIntegracaoEcommerceRN;
import br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.geral.ResultadoSincronizarEntidades;
import br.telnerio.commons.modulo.cadastros.regranegocio.ExtrasRN;
import br.telnerio.commons.modulo.cadastros.regranegocio.TextoGenericoRN;
import br.telnerio.commons.modulo.entidade.regranegocio.EntidadeRN;
import br.telnerio.commons.modulo.telnerio.regranegocio.SubRevendaRN;
import br.telnerio.desktop.CustomizadorJanelaConfiguracaoGrid;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.UnicoCheckBox;
import br.telnerio.desktop.UnicoComboBox;
import br.telnerio.desktop.UnicoMenuItem;
import br.telnerio.desktop.UnicoSplitButton;
import br.telnerio.desktop.modulo.cockpit.core.app.widget.config.ConfiguracaoRankingProdutos;
import br.telnerio.desktop.modulo.etiqueta.ww.EmissaoEtiquetaMalaDireta;
import br.telnerio.desktop.modulo.telnerio.trabalharcom.MovimentoLicencaWW;
import br.telnerio.desktop.modulo.telnerio.trabalharcom.PedidoInstalacaoWW;
import br.telnerio.desktop.modulo.telnerio.trabalharcom.SaldoLicencaWW;
import br.telnerio.desktop.modulo.telnerio.trabalharcom.SubRevendaWW;
import br.telnerio.desktop.modulo.telnerio.trabalharcom.UsuarioSiteWW;
import br.telnerio.desktop.modulo.r2d2rest.ww.CheckInWW;
import br.telnerio.desktop.modulo.r2d2rest.ww.FlexWW;
import br.telnerio.desktop.modulo.r2d2rest.ww.RoteiroVendaWW;
import br.telnerio.desktop.sistema.ChamadaMenu;
import br.telnerio.desktop.sistema.JanelaTrabalharCom;
import br.telnerio.desktop.sistema.JanelaTransacao;
import br.telnerio.desktop.sistema.TrabalharComFrame;
import br.telnerio.desktop.tooltip.MensagemSistema;
import br.telnerio.desktop.util.JanelaProgresso;
import br.telnerio.desktop.util.ProcessoManager;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;
import br.telnerio.desktop.util.UtilDesktop;

import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.stream.Collectors;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingWorker;

import evdemex.view.ImplantarHashPafNfce;

/**
 * The type parameter ties the base JanelaTrabalharCom to EntidadeRN, and all grid setup below goes
 * through EntidadeRN.getInstance().
 */
public class EntidadeWW extends JanelaTrabalharCom<EntidadeRN> {

    /**
     * Entity type this window shows. It is set once in the constructor, and nearly every getter
     * and handler checks it to choose labels, visibility and which child windows open.
     */
    protected TipoEntidade tipoEntidade;

    /**
     * Each control field starts null and is built on the first call to its getter, so each is
     * created at most once per window.
     */
    private UnicoButton botaoMalaDireta;
    private UnicoButton botaoTransferirClientes;
    private UnicoCheckBox chkInativo;
    private UnicoMenuItem btnPromocoesCliente;
    private UnicoMenuItem btnAlterarCodEntidade;
    private UnicoMenuItem btnLimiteCreditoEntidade;
    private UnicoButton botaoWhatsApp;
    private UnicoButton botaoSenhaCliente;
    private UnicoButton btnMostrarHistorico;
    private UnicoSplitButton btnAlteracaoEmMassa;
    private UnicoButton botaoCheckIn;
    private UnicoButton botaoFlex;
    private UnicoButton btnPedidoInstalacao;
    private UnicoButton btnSaldoLicenca;
    private UnicoButton btnMovimentoLicenca;
    private UnicoButton botaoRoteiro;
    private UnicoButton btnSubRevenda;
    private UnicoButton btnUsuarioSite;
    private UnicoButton btnMarcas;
    private UnicoSplitButton menuOutrasOpcoes;
    private UnicoMenuItem itemDescontosPorCliente;
    private UnicoMenuItem btnSincronizarEntidadeEcommerce;

    /**
     * The order is fixed: grid controller and columns first, then montaJanela, then the header
     * checkbox and the action buttons. The other-options split button is added last because it is
     * only shown when something was put into it.
     */
    public EntidadeWW(final TipoEntidade tipoEntidade) {
        // The base constructor receives null and the plural title. The field tipoEntidade is only
        // assigned after super returns, so code run during super cannot see it. The customizer
        // below captures the parameter instead.
        super(null, tipoEntidade.getTituloPlural());
        this.tipoEntidade = tipoEntidade;
        // This customizer supplies the main node label and the column captions for the grid
        // configuration window.
        getTablePanel().setCustomizadorJanelaConfiguracaoGrid(new CustomizadorJanelaConfiguracaoGrid() {

            @Override
            public String getDescricaoNodePrincipal() {
                return getTitulo();
            }

            @Override
            public String getDescricaoColuna(String nomeColuna, String nomeTabela) {
                // Only columns of the entity table get a custom caption. If an Extras record
                // exists for this type's extra table and the column name matches the pattern, the
                // caption is the Extras property whose name equals the column name, read through
                // BeanUtil.
                if (nomeTabela.equals(EntidadeRN.getInstance().getTabela())) {
                    final Extras extras = ExtrasRN.getInstance().buscarPorNomeTabela(tipoEntidade.getTabelaExtra());
                    if (extras != null && nomeColuna.matches(ConfiguracaoRankingProdutos.IIiiIiiiiIIii(""))) {
                        return (String) BeanUtil.get(extras, nomeColuna, new Object[0]);
                    }
                }
                // Null means this customizer gives no caption for the column.
                return null;
            }
        });
        // The grid controller depends on the session and on the entity type, so each type gets its
        // own grid definition.
        getTablePanel().setGridControler(EntidadeRN.getInstance().getGrid(Contexto.getInstance().getSessao(), tipoEntidade));
        getTablePanel().setColunasCustomizavel(EntidadeRN.getInstance().getColunaGridCustomozaveisWW(tipoEntidade));
        // Sets which column serves as the row description.
        setColunaDescricao(ChamadaMenu.IIiiIiiiiIIii(""));
        montaJanela();
        // The inactive checkbox sits in the header. Toggling it reloads the grid through
        // mostrarInativos.
        addComponenteCabecalho(getChkInativo());
        // The mail merge button is left out under the PlusStart license.
        if (!LicencaManager.getInstance().isPlusStart()) {
            addButtonAcao(getBotaoMalaDireta());
        }
        addButtonAcao(getBotaoWhatsApp());

        // The card password button appears only for clients on a Plus license.
        if (tipoEntidade == TipoEntidade.CLIENTE && LicencaManager.getInstance().isPlus()) {
            addButtonAcao(getBotaoSenhaCliente());
        }
        // Transferring clients needs both the feature and a representative window, because the
        // selected row is used as the source representative.
        if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.TRANSFERIR_CLIENTES_REPRESENTANTE) && tipoEntidade.equals(TipoEntidade.REPRESENTANTE)) {
            addButtonAcao(getBotaoTransferirClientes());
        }

        if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.ALTERAR_CODIGO_ENTIDADE)) {
            getMenuOutrasOpcoes().add(getBtnAlterarCodEntidade());
        }

        // Either credit limit feature is enough to show the credit limit item.
        if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.LIMITE_CREDITO) || FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.LIMITE_CREDITO_FORMA_PGMTO)) {
            getMenuOutrasOpcoes().add(getBtnLimiteCreditoEntidade());
        }

        if (tipoEntidade.equals(TipoEntidade.CLIENTE) && FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.DESCONTO_POR_CLIENTE)) {
            getMenuOutrasOpcoes().add(getItemDescontosPorCliente());
        }

        // The promotions item depends on the CRM setting of the Scanntech configuration, not on
        // the entity type.
        if (ConfiguracaoScanntechCommonRN.getInstance().isCrmAtivo()) {
            getMenuOutrasOpcoes().add(getBtnPromocoesCliente());
        }

        // The multiple-selection split button always holds the deselect item. A count above 1
        // therefore means at least one optional item joined it, and only then is it offered.
        if (getBtnMultiplaSelecao().getMenuComponentCount() > 1) {
            getMenuOutrasOpcoes().add(getBtnMultiplaSelecao());
        }

        // The check-in, flex and route buttons need the R2D2REST module and a representative
        // window.
        if (ModuloManager.getInstance().isAtivo(Modulo.R2D2REST) && tipoEntidade.equals(TipoEntidade.REPRESENTANTE)) {
            addButtonAcao(getBotaoCheckIn());
            addButtonAcao(getBotaoFlex());
            addButtonAcao(getBotaoRoterio());
        }
        // The order, license and site-user buttons need the TELNERIO module and a client window.
        if (ModuloManager.getInstance().isAtivo(Modulo.TELNERIO) && tipoEntidade.equals(TipoEntidade.CLIENTE)) {
            addButtonAcao(getBtnPedidoInstalacao());
            addButtonAcao(getBtnSaldoLicenca());
            addButtonAcao(getBtnMovimentoLicenca());
            addButtonAcao(getBtnSubRevenda());
            addButtonAcao(getBtnUsuarioSite());
        }
        if (TipoEntidade.FABRICANTE.equals(tipoEntidade)) {
            addButtonAcao(getBtnMarcas());
        }
        // See isPermiteSincronizarEntidade for the three conditions.
        if (isPermiteSincronizarEntidade()) {
            getMenuOutrasOpcoes().add(getBtnSincronizarEntidadeEcommerce());
        }
        // Every optional item is added above this point. The split button goes into the toolbar
        // only when it ended up with at least one item, so it never shows an empty menu.
        if (getMenuOutrasOpcoes().getMenuComponentCount() > 0) {
            addButtonAcao(getMenuOutrasOpcoes());
        }

        // Every cell passes through renderizarCelula after the grid's own rendering setup.
        getTablePanel().setConfiguradorTableCellRenderer(this::renderizarCelula);

        // When the table panel has a column popup customizer, it receives the same customizable
        // column list as the panel.
        if(getTablePanel().getUnicoConfiguradorColunaPopupMenuCustomizer() != null){
            getTablePanel().getUnicoConfiguradorColunaPopupMenuCustomizer().setColunasCustomizaveis(EntidadeRN.getInstance().getColunaGridCustomozaveisWW(tipoEntidade));
        }
    }

    @Override
    protected String getSufixoTituloJanela() {
        // The suffix is code, separator and name when both are filled. Otherwise it is the code
        // alone, which may itself be null or empty.
        String codigo = getValorFromLinhaSelecionadaString(ImplantarHashPafNfce.IIiiIiiiiIIii(""));
        String nome = getValorFromLinhaSelecionadaString(ChamadaMenu.IIiiIiiiiIIii(""));
        String sufixo = null;
        if (!Util.stringNullOrEmpty(codigo) && !Util.stringNullOrEmpty(nome)) {
            sufixo = codigo + ImplantarHashPafNfce.IIiiIiiiiIIii("") + nome;
        } else {
            sufixo = codigo;
        }
        return sufixo;
    }

    @Override
    protected JanelaTransacao<?> criaTransacaoFilha() {
        // The child transaction gets this window's id, the singular title of the type and the
        // type.
        return new EntidadeTransacao(getId(), tipoEntidade.getTituloSingular(), tipoEntidade);
    }

    @Override
    public void setModoPrompt(final String aModoPrompt) {
        // The base class settles prompt mode first. The history button is then added only for a
        // client window in prompt mode with the history feature active.
        super.setModoPrompt(aModoPrompt);
        if (isModoPrompt() && TipoEntidade.CLIENTE.equals(tipoEntidade) && FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.HISTORICO_ENTIDADE)) {
            addButtonAcao(getBtnMostrarHistorico());
        }
    }

    @Override
    protected boolean podeIncluir() throws UnicoMensagemUsuarioException {
        // For clients, the demonstration-registration check replaces the base check. An exception
        // it throws propagates out of podeIncluir; otherwise true is returned without consulting
        // super. Other types defer to super.
        if (TipoEntidade.CLIENTE.equals(tipoEntidade)) {
            verificarRegistroDemonstracao(0x7e & 0x1f);
            return true;
        }
        return super.podeIncluir();
    }

    /**
     * The caption, tooltip and icon are set once. Items are added by the constructor.
     */
    private UnicoSplitButton getMenuOutrasOpcoes() {
        if (menuOutrasOpcoes == null) {
            menuOutrasOpcoes = new UnicoSplitButton(ChamadaMenu.IIiiIiiiiIIii(""));
            menuOutrasOpcoes.setToolTipText(ImplantarHashPafNfce.IIiiIiiiiIIii(""));
            menuOutrasOpcoes.setIcon(IconesFactory.getImageIcon(IconesFactory.Botoes.INCLUIR));
        }
        return menuOutrasOpcoes;
    }

    private UnicoMenuItem getItemDescontosPorCliente() {
        if (itemDescontosPorCliente == null) {
            itemDescontosPorCliente = new UnicoMenuItem(ChamadaMenu.IIiiIiiiiIIii(""));
            itemDescontosPorCliente.setNomeAcao(ImplantarHashPafNfce.IIiiIiiiiIIii(""));
            itemDescontosPorCliente.setToolTipText(ChamadaMenu.IIiiIiiiiIIii(""));
            // Nothing happens when no id is read or the id is 0. Otherwise the discount
            // transaction for that client opens as a new document.
            itemDescontosPorCliente.addActionListener(ev -> {
                Long idCliente = getValorFromLinhaSelecionadaLong("");
                if (idCliente == null || idCliente == 0) {
                    return;
                }
                try {
                    TrabalharComFrame.addDocument(new EntidadeDescontoTransacao(null, ImplantarHashPafNfce.IIiiIiiiiIIii(""), idCliente));

                } catch (UnicoMensagemUsuarioException e) {
                    UnicoTratamentoExcecao.tratarErro(e);
                }

            });
        }
        return itemDescontosPorCliente;
    }


    public UnicoMenuItem getBtnPromocoesCliente() {
        if (btnPromocoesCliente == null) {
            btnPromocoesCliente = new UnicoMenuItem(ImplantarHashPafNfce.IIiiIiiiiIIii(""));
            btnPromocoesCliente.setNomeAcao(ChamadaMenu.IIiiIiiiiIIii(""));
            btnPromocoesCliente.setToolTipText(ImplantarHashPafNfce.IIiiIiiiiIIii(""));
            btnPromocoesCliente.setIcon(IconesFactory.getImageIcon(IconesFactory.CommandBarMenu.CONTASARECEBER));
            // exibirPromocoesCliente declares a checked exception, so the listener catches it and
            // hands it to tratarErro.
            btnPromocoesCliente.addActionListener(ev -> {
                try {
                    exibirPromocoesCliente();
                } catch (final UnicoMensagemUsuarioException e) {
                    UnicoTratamentoExcecao.tratarErro(e);
                }
            });
        }
        return btnPromocoesCliente;
    }

    private void exibirPromocoesCliente() throws UnicoMensagemUsuarioException {
        // The promotions window needs a selected row, a window not in view-only mode and an id
        // that is neither null nor zero. If any check fails, nothing opens.
        if (isLinhaSelecionada() && !isApenasVisualizar()) {
            final Long idEntidade = getValorFromLinhaSelecionadaLong("");
            if (!Util.longNullOuZero(idEntidade)) {
                new JanelaPromocoesCliente(idEntidade).setVisible(true);
            }
        }
    }

    /**
     * Lets the user pick an e-mail text and sends it to every marked row. Texts are filtered by
     * local use and window type: client e-mail texts only in a client window, prospect e-mail
     * texts only in a prospect window. Any other type gets an empty combo.
     */
    final void enviarEmailClistesSelecionados() throws UnicoMensagemUsuarioException {
        final UnicoComboBox cboTextos = new UnicoComboBox("");
        final List<TextoGenerico> textos = TextoGenericoRN.getInstance().buscarLista();
        for (final TextoGenerico texto : textos) {
            if (LocalUsoTextoGenerico.EMAIL_CLIENTE.equals(texto.getLocalUso()) && TipoEntidade.CLIENTE.equals(this.tipoEntidade)) {
                cboTextos.addItem(texto);
            } else if (LocalUsoTextoGenerico.EMAIL_PROSPECT.equals(texto.getLocalUso()) && TipoEntidade.PROSPECT.equals(this.tipoEntidade)) {
                cboTextos.addItem(texto);
            }
        }
        // 5 >> 1 is 2, so the panel is a grid of 2 rows by 2 columns.
        final JPanel panel = new JPanel(new GridLayout(5 >> 1, 5 >> 1));
        // -(-4) is 4, which is SwingConstants.RIGHT for the label's horizontal alignment.
        panel.add(new JLabel(ImplantarHashPafNfce.IIiiIiiiiIIii(""), -(-4)));
        panel.add(cboTextos);
        // Option type 2 is OK_CANCEL_OPTION and -4 >> 2 is -1, PLAIN_MESSAGE. Only a result of 0,
        // OK_OPTION, sends the e-mails. Cancel or closing the dialog does nothing.
        if (JOptionPane.showConfirmDialog(null, panel, ChamadaMenu.IIiiIiiiiIIii(""), -(-2), -4 >> 2) == 0) {
            try {
                // Recipients come from getListaClientesSelecionados, meaning the marked rows, not
                // the single selected row.
                EntidadeRN
                        .getInstance()
                        .enviarEmailEntidades(Contexto.getInstance().getSessao(),
                                (TextoGenerico) cboTextos.getSelectedItem(), getListaClientesSelecionados());
                // The success message appears only when enviarEmailEntidades returns without
                // throwing.
                MensagemSistema.showMensagemInformacao(ImplantarHashPafNfce.IIiiIiiiiIIii(""), ChamadaMenu.IIiiIiiiiIIii(""));
            } catch (final UnicoMensagemUsuarioException e) {
                UnicoTratamentoExcecao.tratarErro(e);
            }
        }
    }

    /**
     * Collects every row now in the table, not only the marked ones, with one buscarPorId per row.
     * 3 & 4 is 0, so the loop starts at the first row. The list is sized to the row count up
     * front. It feeds the mail merge window.
     */
    private List<Entidade> getEntidades() {
        final int total = getTablePanel().getTable().getRowCount();
        final List<Entidade> lista = new ArrayList<Entidade>(total);
        for (int i = 3 & 4; i < total; i++) {
            // The id is read from the model value of the column found by name, cast to Long.
            final Long idEntidade = (Long) getTable().getValueAt(i, getTable().getIndexColuna(""));
            lista.add(EntidadeRN.getInstance().buscarPorId(idEntidade));
        }
        return lista;
    }

    private UnicoButton getBotaoMalaDireta() {
        // The button is created with an icon and then given its text and action name.
        if (botaoMalaDireta == null) {
            botaoMalaDireta = new UnicoButton(ChamadaMenu.IIiiIiiiiIIii(""), IconesFactory.Botoes.IMPRIMIR);
            botaoMalaDireta.setText(ImplantarHashPafNfce.IIiiIiiiiIIii(""));
            botaoMalaDireta.setNomeAcao(ChamadaMenu.IIiiIiiiiIIii(""));
            botaoMalaDireta.addActionListener(ev -> {
                try {
                    imprimirEtiquetaMalaDireta();
                } catch (final UnicoMensagemUsuarioException e) {
                    UnicoTratamentoExcecao.tratarErro(e);
                }
            });
        }
        return botaoMalaDireta;
    }

    private void imprimirEtiquetaMalaDireta() throws UnicoMensagemUsuarioException {
        // An open mail merge window found by TrabalharComFrame is reused. Otherwise one is created
        // and registered, so repeated clicks feed the same window. The grid's entities are then
        // handed to it, and it is activated.
        EmissaoEtiquetaMalaDireta janela = (EmissaoEtiquetaMalaDireta) TrabalharComFrame.getJanela("");
        if (janela == null) {
            janela = new EmissaoEtiquetaMalaDireta();
            TrabalharComFrame.addDocument(janela);
        }
        janela.addEntidades(getEntidades());
        TrabalharComFrame.activeDocument("");
    }

    /**
     * Builds the list from the marked rows returned by getLinhasMarcadas. Rows whose id lookup
     * returns null are skipped, so the result can be shorter than the marked count, or empty.
     */
    private List<Entidade> getListaClientesSelecionados() {
        final List<Entidade> lista = new ArrayList<Entidade>();
        final List<LinkedHashMap> linhas = getTablePanel().getLinhasMarcadas();
        Entidade cliente;
        for (final LinkedHashMap linha : linhas) {
            cliente = EntidadeRN.getInstance().buscarPorId((Long) linha.get(""));
            if (cliente != null) {
                lista.add(cliente);
            }
        }
        return lista;
    }

    private UnicoButton getBotaoTransferirClientes() {
        if (botaoTransferirClientes == null) {
            botaoTransferirClientes = new UnicoButton(ImplantarHashPafNfce.IIiiIiiiiIIii(""), ChamadaMenu.IIiiIiiiiIIii(""), IconesFactory.Botoes.TRANSFERIR);
            botaoTransferirClientes.setNomeAcao(ImplantarHashPafNfce.IIiiIiiiiIIii(""));
            // The selected representative is the source. Clients move only when the chooser closes
            // with OK and a representative was picked. Its id becomes the target of
            // transferiClientesVendedor.
            botaoTransferirClientes.addActionListener(ev -> {
                try {
                    final Long idVendedor = getValorFromLinhaSelecionadaLong("");
                    // A null or zero id means no usable row, so the handler returns before opening
                    // the chooser.
                    if (Util.longNullOuZero(idVendedor)) {
                        return;
                    }
                    final JanelaEscolhaVendedor dialog = new JanelaEscolhaVendedor();
                    dialog.setVisible(true);
                    if (dialog.isOk() && dialog.getEditVendedor().getValor() != null) {
                        final Long idRepresentanteNovo = dialog.getEditVendedor().getValor().getId();
                        EntidadeRN.getInstance().transferiClientesVendedor(Contexto.getInstance().getSessao(), idVendedor, idRepresentanteNovo);
                    }
                } catch (final UnicoMensagemUsuarioException e) {
                    UnicoTratamentoExcecao.tratarErro(e);
                }
            });
        }
        return botaoTransferirClientes;
    }

    public UnicoCheckBox getChkInativo() {
        if (chkInativo == null) {
            chkInativo = new UnicoCheckBox(ChamadaMenu.IIiiIiiiiIIii(""), ImplantarHashPafNfce.IIiiIiiiiIIii(""));
            chkInativo.addActionListener(ev -> {
                mostrarInativos();
            });
        }
        return chkInativo;
    }

    private void mostrarInativos() {
        // Changes the inactive filter on the current grid controller based on the checkbox, then
        // reloads the table so the new filter applies.
        EntidadeRN.getInstance().configurarGridControllerCampoInativo(getTablePanel().getGridControler(), getChkInativo().isSelected());
        getTablePanel().atualizaTabela();
    }

    private UnicoMenuItem getBtnAlterarCodEntidade() {
        if (btnAlterarCodEntidade == null) {
            btnAlterarCodEntidade = new UnicoMenuItem(ChamadaMenu.IIiiIiiiiIIii(""));
            btnAlterarCodEntidade.setNomeAcao(ImplantarHashPafNfce.IIiiIiiiiIIii(""));
            // The tooltip ends with the type description in lower case.
            btnAlterarCodEntidade.setToolTipText(ChamadaMenu.IIiiIiiiiIIii("") + tipoEntidade.getDescricao().toLowerCase());
            btnAlterarCodEntidade.setIcon(IconesFactory.getImageIcon(IconesFactory.Botoes.ALTERAR));

            // Needs a selected row. The new code typed in the dialog is applied only when the
            // dialog reports OK.
            btnAlterarCodEntidade.addActionListener(ev -> {
                if (isLinhaSelecionada()) {
                    final AlteraCodigoEntidadeDialog dialog = new AlteraCodigoEntidadeDialog(tipoEntidade);
                    if (dialog.isOk()) {
                        atualizaCodigoEntidade(dialog.getTxtCodigoNovo().getValorString());
                    }
                }
            });
        }
        return btnAlterarCodEntidade;
    }

    private UnicoMenuItem getBtnLimiteCreditoEntidade() {
        if (btnLimiteCreditoEntidade == null) {
            btnLimiteCreditoEntidade = new UnicoMenuItem(ImplantarHashPafNfce.IIiiIiiiiIIii(""));
            btnLimiteCreditoEntidade.setNomeAcao(ChamadaMenu.IIiiIiiiiIIii(""));
            btnLimiteCreditoEntidade.setToolTipText(ImplantarHashPafNfce.IIiiIiiiiIIii(""));
            btnLimiteCreditoEntidade.setIcon(IconesFactory.getImageIcon(IconesFactory.CommandBarMenu.CONTASARECEBER));

            // Opens the credit limit window for the id of the selected row. Nothing opens without
            // a selected row.
            btnLimiteCreditoEntidade.addActionListener(ev -> {
                if (isLinhaSelecionada()) {
                    final Long idEntidade = getValorFromLinhaSelecionadaLong("");
                    new JanelaLimiteCreditoEntidade(idEntidade).setVisible(true);
                }
            });
        }
        return btnLimiteCreditoEntidade;
    }

    /**
     * Runs the code change on a SwingWorker while a progress dialog is shown. Cursor type -(-3) is
     * 3, Cursor.WAIT_CURSOR.
     */
    private void atualizaCodigoEntidade(String novoCodigo) {
        this.setCursor(Cursor.getPredefinedCursor(-(-3)));
        final JanelaProgresso dialog = new JanelaProgresso();
        dialog.setTitle(ChamadaMenu.IIiiIiiiiIIii(""));
        final SwingWorker<Void, Void> worker = new SwingWorker<Void, Void>() {

            @Override
            protected Void doInBackground() throws Exception {
                try {
                    // The progress panel of the dialog is passed to the business call so it can
                    // report progress there.
                    EntidadeRN.getInstance().atualizaCodigoEntidade(getValorFromLinhaSelecionadaLong(""), novoCodigo, dialog.getProgressoPainel(), Contexto.getInstance().getSessao());
                    atualizaTabela();
                } catch (final UnicoMensagemUsuarioException e) {
                    UnicoTratamentoExcecao.tratarErro(e);
                } finally {
                    setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
                    dialog.dispose();

                }
                return null;
            }

        };
        // The worker starts before the dialog is shown. 3 >> 1 != 0 is true, so the dialog is made
        // visible, and the worker's finally block closes it.
        worker.execute();
        dialog.setVisible(3 >> 1 != 0);
    }

    public UnicoButton getBotaoCheckIn() {
        if (botaoCheckIn == null) {
            botaoCheckIn = new UnicoButton(ImplantarHashPafNfce.IIiiIiiiiIIii(""), IconesFactory.Botoes.VISUALIZAR);
            botaoCheckIn.setText(ChamadaMenu.IIiiIiiiiIIii(""));
            botaoCheckIn.setNomeAcao(ImplantarHashPafNfce.IIiiIiiiiIIii(""));
            // Opens the check-in list for the selected row's id as a new document. Nothing happens
            // without a selected row.
            botaoCheckIn.addActionListener(ev -> {
                if (isLinhaSelecionada()) {
                    try {
                        final long idEntidade = getValorFromLinhaSelecionadaLong("");
                        TrabalharComFrame.addDocument(new CheckInWW(idEntidade));
                    } catch (final UnicoMensagemUsuarioException e) {
                        UnicoTratamentoExcecao.tratarErro(e);
                    }
                }
            });
        }
        return botaoCheckIn;
    }

    private UnicoButton getBotaoRoterio() {
        if (botaoRoteiro == null) {
            botaoRoteiro = new UnicoButton(ChamadaMenu.IIiiIiiiiIIii(""), IconesFactory.Botoes.VISUALIZAR);
            botaoRoteiro.setText(ImplantarHashPafNfce.IIiiIiiiiIIii(""));
            botaoRoteiro.setNomeAcao(ChamadaMenu.IIiiIiiiiIIii(""));
            // Opens the sales route window for the selected row's id as a new document.
            botaoRoteiro.addActionListener(ev -> {
                if (isLinhaSelecionada()) {
                    try {
                        final long idEntidade = getValorFromLinhaSelecionadaLong("");
                        TrabalharComFrame.addDocument(new RoteiroVendaWW(idEntidade));
                    } catch (final UnicoMensagemUsuarioException e) {
                        UnicoTratamentoExcecao.tratarErro(e);
                    }
                }
            });
        }
        return botaoRoteiro;
    }

    private UnicoButton getBotaoFlex() {
        if (botaoFlex == null) {
            botaoFlex = new UnicoButton(ImplantarHashPafNfce.IIiiIiiiiIIii(""), IconesFactory.Botoes.VISUALIZAR);
            botaoFlex.setText(ChamadaMenu.IIiiIiiiiIIii(""));
            botaoFlex.setNomeAcao(ImplantarHashPafNfce.IIiiIiiiiIIii(""));
            // Opens the flex window for the selected row's id as a new document.
            botaoFlex.addActionListener(ev -> {
                if (isLinhaSelecionada()) {
                    try {
                        final long idEntidade = getValorFromLinhaSelecionadaLong("");
                        TrabalharComFrame.addDocument(new FlexWW(idEntidade));
                    } catch (final UnicoMensagemUsuarioException e) {
                        UnicoTratamentoExcecao.tratarErro(e);
                    }
                }
            });
        }
        return botaoFlex;
    }

    /**
     * Builds the multiple-selection split button once. Its four menu items share one listener that
     * tells them apart by event source. The deselect item is always added. The others depend on
     * the SMS feature, the entity type and a micro feature.
     */
    private UnicoSplitButton getBtnMultiplaSelecao() {
        if (btnAlteracaoEmMassa == null) {
            final UnicoMenuItem btnMarcaTodas = new UnicoMenuItem(ChamadaMenu.IIiiIiiiiIIii(""));
            btnMarcaTodas.setToolTipText(ImplantarHashPafNfce.IIiiIiiiiIIii(""));
            // 3 & 4 is 0, so this item starts disabled.
            btnMarcaTodas.setEnabled((3 & 4) != 0);
            btnMarcaTodas.setName(ChamadaMenu.IIiiIiiiiIIii(""));
            btnMarcaTodas.setNomeAcao(ImplantarHashPafNfce.IIiiIiiiiIIii(""));

            final UnicoMenuItem btnEnviarSms2 = new UnicoMenuItem(ChamadaMenu.IIiiIiiiiIIii("") + tipoEntidade.getDescricao() + ImplantarHashPafNfce.IIiiIiiiiIIii(""));
            btnEnviarSms2.setToolTipText(ChamadaMenu.IIiiIiiiiIIii("") + tipoEntidade.getDescricao() + ImplantarHashPafNfce.IIiiIiiiiIIii(""));
            // 5 >> 3 is 0, so this item starts disabled.
            btnEnviarSms2.setEnabled(5 >> 3 != 0);
            btnEnviarSms2.setName(ChamadaMenu.IIiiIiiiiIIii(""));
            btnEnviarSms2.setNomeAcao(ImplantarHashPafNfce.IIiiIiiiiIIii(""));

            // This local menu item shadows the field of the same name. Inside this method the
            // field is reached through this, and the return at the end reads the field, the split
            // button.
            final UnicoMenuItem btnAlteracaoEmMassa = new UnicoMenuItem(ChamadaMenu.IIiiIiiiiIIii("") + tipoEntidade.getTituloPlural().toLowerCase() + ImplantarHashPafNfce.IIiiIiiiiIIii(""));
            btnAlteracaoEmMassa.setToolTipText(btnAlteracaoEmMassa.getText());
            // 2 & 5 is 0, so this item starts disabled.
            btnAlteracaoEmMassa.setEnabled((2 & 5) != 0);
            btnAlteracaoEmMassa.setName(ChamadaMenu.IIiiIiiiiIIii(""));
            btnAlteracaoEmMassa.setNomeAcao(ImplantarHashPafNfce.IIiiIiiiiIIii(""));

            final UnicoMenuItem btnDesmarcaTodas = new UnicoMenuItem(ChamadaMenu.IIiiIiiiiIIii(""));
            btnDesmarcaTodas.setToolTipText(ImplantarHashPafNfce.IIiiIiiiiIIii(""));
            btnDesmarcaTodas.setName(ChamadaMenu.IIiiIiiiiIIii(""));
            btnDesmarcaTodas.setNomeAcao(ImplantarHashPafNfce.IIiiIiiiiIIii(""));

            // The same listener instance is attached to all four items below. Each click builds a
            // fresh JanelaSelecaoMultipla tied to this window and its table panel, with the report
            // download button hidden.
            final ActionListener al = new ActionListener() {

                @Override
                public void actionPerformed(final ActionEvent e) {
                    final JanelaSelecaoMultipla jan = new JanelaSelecaoMultipla(EntidadeWW.this, getTablePanel());
                    jan.getBtnBaixarRelatorio().setVisible(false);
                    // The deselect item opens the selection window in MARCAR_TODAS mode, without a
                    // filter and with the selection grid.
                    if (e.getSource() == btnDesmarcaTodas) {
                        jan.setTipoUso(JanelaSelecaoMultipla.MARCAR_TODAS);
                        jan.setGrid(ConfiguracaoEntidadeGrid.getGridSelecao());

                        jan.setPossuiFiltro(false);
                        // -(-1) << 1 is 2. The same limit is used by every branch.
                        jan.setNumeroMaximoRegistros(-(-1) << 1);
                        jan.setTitle(ChamadaMenu.IIiiIiiiiIIii(""));
                        jan.setId(ChamadaMenu.IIiiIiiiiIIii(""));
                        jan.setVisible(true);

                        // Only on confirmation, the table panel's reject runs before
                        // jan.marcarTudo.
                        if (jan.isOk()) {
                            getTablePanel().reject();
                            jan.marcarTudo();
                        }
                    } else if (e.getSource() == btnMarcaTodas) {
                        jan.setTipoUso(JanelaSelecaoMultipla.MARCAR_TODAS);
                        jan.setGrid(ConfiguracaoEntidadeGrid.getGridSelecao());

                        jan.setPossuiFiltro(false);
                        jan.setNumeroMaximoRegistros(-(-1) << 1);
                        jan.setTitle(ChamadaMenu.IIiiIiiiiIIii(""));
                        jan.setId(ChamadaMenu.IIiiIiiiiIIii(""));
                        jan.setVisible(true);

                        if (jan.isOk()) {
                            getTablePanel().reject();
                            jan.marcarTudo();
                        }
                    } else if (e.getSource() == btnEnviarSms2) {
                        jan.setId("");
                        jan.setEnviarSms(true);
                        jan.setTipoEntidade(tipoEntidade);
                        jan.setTitle(ChamadaMenu.IIiiIiiiiIIii("") + tipoEntidade.getDescricao() + ImplantarHashPafNfce.IIiiIiiiiIIii(""));
                        jan.setTipoUso(JanelaSelecaoMultipla.ENVIAR_SMS);
                        jan.setGrid(ConfiguracaoEntidadeGrid.getGridSmsEntidades());
                        jan.setPossuiFiltro(true);
                        jan.setNumeroMaximoRegistros(-(-1) << 1);
                        jan.setTipoEntidade(tipoEntidade);
                        jan.setVisible(true);
                    } else if (e.getSource() == btnAlteracaoEmMassa) {
                        jan.setId(ChamadaMenu.IIiiIiiiiIIii(""));
                        jan.setTitle(btnAlteracaoEmMassa.getText());
                        jan.setTipoEntidade(tipoEntidade);
                        jan.setTipoUso(JanelaSelecaoMultipla.ALTERACAO_CAD_ENTIDADE);
                        jan.setGrid(ConfiguracaoEntidadeGrid.getGridAlteracaoEmMassa());
                        jan.setPossuiFiltro(true);
                        jan.setNumeroMaximoRegistros(-(-1) << 1);
                        jan.setVisible(true);
                    }
                }
            };

            btnDesmarcaTodas.addActionListener(al);
            btnMarcaTodas.addActionListener(al);
            btnEnviarSms2.addActionListener(al);
            btnAlteracaoEmMassa.addActionListener(al);

            this.btnAlteracaoEmMassa = new UnicoSplitButton(ChamadaMenu.IIiiIiiiiIIii(""));
            this.btnAlteracaoEmMassa.setIcon(IconesFactory.getImageIcon(IconesFactory.Botoes.SELECIONAR));
            this.btnAlteracaoEmMassa.setToolTipText(ImplantarHashPafNfce.IIiiIiiiiIIii(""));
            this.btnAlteracaoEmMassa.add(btnDesmarcaTodas);

            // The SMS feature adds this item except in a prospect window.
            if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.ENVIO_SMS) && !tipoEntidade.equals(TipoEntidade.PROSPECT)) {
                this.btnAlteracaoEmMassa.add(btnMarcaTodas);
            }

            // The SMS item is offered only to client and prospect windows.
            if (tipoEntidade.equals(TipoEntidade.CLIENTE) || tipoEntidade.equals(TipoEntidade.PROSPECT)) {
                this.btnAlteracaoEmMassa.add(btnEnviarSms2);
            }

            // Bulk change of entities depends on a micro feature of ModuloManager rather than on
            // FuncionalidadeManager.
            if (ModuloManager.getInstance().isMicroFuncionalidadeAtiva(MicroFuncionalidade.ALTERACAO_EM_MASSA_ENTIDADES)) {
                this.btnAlteracaoEmMassa.add(btnAlteracaoEmMassa);
            }
        }
        // Returns the field, the split button built above.
        return btnAlteracaoEmMassa;
    }

    private UnicoButton getBtnPedidoInstalacao() {
        if (btnPedidoInstalacao == null) {
            btnPedidoInstalacao = new UnicoButton(ChamadaMenu.IIiiIiiiiIIii(""), ImplantarHashPafNfce.IIiiIiiiiIIii(""), IconesFactory.Botoes.DETALHAR);
            btnPedidoInstalacao.addActionListener(ev -> {
                if (isLinhaSelecionada()) {
                    // The entity is loaded so both its id and name go to the order window. Nothing
                    // opens when the lookup returns null.
                    final Entidade entidade = EntidadeRN.getInstance().buscarPorId(getValorFromLinhaSelecionadaLong(""));
                    if (entidade != null) {
                        try {
                            TrabalharComFrame.addDocument(new PedidoInstalacaoWW(entidade.getId(), entidade.getNome()));
                        } catch (final UnicoMensagemUsuarioException e) {
                            UnicoTratamentoExcecao.tratarErro(e);
                        }
                    }
                }
            });
        }
        return btnPedidoInstalacao;
    }

    private UnicoButton getBtnSaldoLicenca() {
        if (btnSaldoLicenca == null) {
            btnSaldoLicenca = new UnicoButton(ChamadaMenu.IIiiIiiiiIIii(""), ImplantarHashPafNfce.IIiiIiiiiIIii(""), IconesFactory.Botoes.DETALHAR);
            btnSaldoLicenca.addActionListener(ev -> {
                if (isLinhaSelecionada()) {
                    // Same pattern as the order button: load the entity and open the license
                    // balance window with its id and name.
                    final Entidade entidade = EntidadeRN.getInstance().buscarPorId(getValorFromLinhaSelecionadaLong(""));
                    if (entidade != null) {
                        try {
                            TrabalharComFrame.addDocument(new SaldoLicencaWW(entidade.getId(), entidade.getNome()));
                        } catch (final UnicoMensagemUsuarioException e) {
                            UnicoTratamentoExcecao.tratarErro(e);
                        }
                    }
                }
            });
        }
        return btnSaldoLicenca;
    }

    private UnicoButton getBtnSubRevenda() {
        if (btnSubRevenda == null) {
            btnSubRevenda = new UnicoButton(ChamadaMenu.IIiiIiiiiIIii(""), ImplantarHashPafNfce.IIiiIiiiiIIii(""), IconesFactory.Botoes.DETALHAR);
            btnSubRevenda.addActionListener(ev -> {
                if (isLinhaSelecionada()) {
                    try {
                        final Long idEntidade = getValorFromLinhaSelecionadaLong("");
                        // An entity that cannot have a sub-reseller raises a user message. The
                        // catch below shows it through tratarErro, and no lookup or window
                        // follows.
                        if (!SubRevendaRN.getInstance().isPodeTerSubRevenda(idEntidade)) {
                            throw new UnicoMensagemUsuarioException(ImplantarHashPafNfce.IIiiIiiiiIIii(""), ChamadaMenu.IIiiIiiiiIIii(""));
                        }
                        final Entidade entidade = EntidadeRN.getInstance().buscarPorId(idEntidade);
                        if (entidade == null) {
                            return;
                        }
                        TrabalharComFrame.addDocument(new SubRevendaWW(entidade.getId(), entidade.getNome()));
                    } catch (final UnicoMensagemUsuarioException e) {
                        UnicoTratamentoExcecao.tratarErro(e);
                    }
                }
            });
        }
        return btnSubRevenda;
    }

    private UnicoButton getBtnUsuarioSite() {
        if (btnUsuarioSite == null) {
            btnUsuarioSite = new UnicoButton(ChamadaMenu.IIiiIiiiiIIii(""), ImplantarHashPafNfce.IIiiIiiiiIIii(""), IconesFactory.Botoes.DETALHAR);
            btnUsuarioSite.addActionListener(ev -> {
                if (isLinhaSelecionada()) {
                    try {
                        final Long idEntidade = getValorFromLinhaSelecionadaLong("");
                        // A null lookup ends the handler quietly. Otherwise the site users window
                        // opens with the entity's id and name.
                        final Entidade entidade = EntidadeRN.getInstance().buscarPorId(idEntidade);
                        if (entidade == null) {
                            return;
                        }
                        TrabalharComFrame.addDocument(new UsuarioSiteWW(entidade.getId(), entidade.getNome()));
                    } catch (final UnicoMensagemUsuarioException e) {
                        UnicoTratamentoExcecao.tratarErro(e);
                    }
                }
            });
        }
        return btnUsuarioSite;
    }

    private UnicoButton getBtnMovimentoLicenca() {
        if (btnMovimentoLicenca == null) {
            btnMovimentoLicenca = new UnicoButton(ChamadaMenu.IIiiIiiiiIIii(""), ImplantarHashPafNfce.IIiiIiiiiIIii(""), IconesFactory.Botoes.DETALHAR);
            btnMovimentoLicenca.addActionListener(ev -> {
                if (isLinhaSelecionada()) {
                    // Loads the entity and opens the license movement window with its id and name,
                    // only when the lookup succeeds.
                    final Entidade entidade = EntidadeRN.getInstance().buscarPorId(getValorFromLinhaSelecionadaLong(""));
                    if (entidade != null) {
                        try {
                            TrabalharComFrame.addDocument(new MovimentoLicencaWW(entidade.getId(), entidade.getNome()));
                        } catch (final UnicoMensagemUsuarioException e) {
                            UnicoTratamentoExcecao.tratarErro(e);
                        }
                    }
                }
            });
        }
        return btnMovimentoLicenca;
    }

    private UnicoButton getBtnMostrarHistorico() {
        if (btnMostrarHistorico == null) {
            btnMostrarHistorico = new UnicoButton(ChamadaMenu.IIiiIiiiiIIii(""), ImplantarHashPafNfce.IIiiIiiiiIIii(""), IconesFactory.Botoes.ABRIRPASTA);
            btnMostrarHistorico.setNomeAcao(ChamadaMenu.IIiiIiiiiIIii(""));
            btnMostrarHistorico.addActionListener(ev -> {
                if (isLinhaSelecionada()) {
                    final Long idEntidade = getValorFromLinhaSelecionadaLong("");
                    // 4 ^ 5 is 1, so the history window for the selected id is made visible.
                    new JanelaHistoricoCliente(idEntidade).setVisible((4 ^ 5) != 0);
                }
            });
        }
        return btnMostrarHistorico;
    }

    private UnicoButton getBotaoSenhaCliente() {
        if (botaoSenhaCliente == null) {
            botaoSenhaCliente = new UnicoButton(ImplantarHashPafNfce.IIiiIiiiiIIii(""), ChamadaMenu.IIiiIiiiiIIii(""), IconesFactory.CommandBarMenu.ALTERARSENHA);
            botaoSenhaCliente.setNomeAcao(ImplantarHashPafNfce.IIiiIiiiiIIii(""));
            // Opens the card password dialog and tells it whether the client already has a
            // password (5 >> 2 != 0 is true). Excluding stores an empty string. Confirming stores
            // the value returned by validaSenha. Either path saves the client, shows a message and
            // refreshes the table. Any other outcome changes nothing.
            botaoSenhaCliente.addActionListener(ev -> {
                try {
                    final Long idCliente = getValorFromLinhaSelecionadaLong("");
                    // A null id ends the handler before the lookup.
                    if (idCliente == null) {
                        return;
                    }
                    final Entidade cliente = EntidadeRN.getInstance().buscarPorId(idCliente);
                    final SenhaCartaoFidelidade dialog = new SenhaCartaoFidelidade(!Util.stringNullOrEmpty(cliente.getSenhaCartaoFidelidade()) ? 5 >> 2 != 0 : false);

                    dialog.setVisible(5 >> 2 != 0);
                    if (dialog.isExcluirSenha()) {
                        cliente.setSenhaCartaoFidelidade("");
                        EntidadeRN.getInstance().alterar(cliente, Contexto.getInstance().getSessao());
                        MensagemSistema.showMensagemAtencao(ImplantarHashPafNfce.IIiiIiiiiIIii(""), ChamadaMenu.IIiiIiiiiIIii(""));
                        atualizaTabela();
                    } else if (dialog.isOk()) {
                        cliente.setSenhaCartaoFidelidade(dialog.validaSenha());
                        EntidadeRN.getInstance().alterar(cliente, Contexto.getInstance().getSessao());
                        MensagemSistema.showMensagemAtencao(ImplantarHashPafNfce.IIiiIiiiiIIii(""), ChamadaMenu.IIiiIiiiiIIii(""));
                        atualizaTabela();
                    }
                } catch (final UnicoMensagemUsuarioException e) {
                    UnicoTratamentoExcecao.tratarErro(e);
                }
            });
            // Registers a keyboard shortcut that runs the same action as the button.
            configuraTeclaAtalho(0x7f & 0x77, botaoSenhaCliente.getActionPerformed());
        }
        return botaoSenhaCliente;
    }


    public UnicoButton getBotaoWhatsApp() {
        if (botaoWhatsApp == null) {
            botaoWhatsApp = new UnicoButton(ChamadaMenu.IIiiIiiiiIIii(""), ImplantarHashPafNfce.IIiiIiiiiIIii(""), IconesFactory.Botoes.WHATSAPP);
            botaoWhatsApp.setNomeAcao(ChamadaMenu.IIiiIiiiiIIii(""));
            // WhatsApp Web opens only when the entity exists and its number still has digits after
            // removing non-digits. The unstripped number is what gets passed on. Otherwise an
            // attention message is shown.
            botaoWhatsApp.addActionListener(ev -> {
                final Long idCliente = getValorFromLinhaSelecionadaLong("");
                // A null or zero id means no usable row, so nothing is looked up.
                if (Util.longNullOuZero(idCliente)) {
                    return;
                }
                final Entidade entidade = EntidadeCommonRN.getInstance().buscarPorId(idCliente);
                if (entidade != null && !Util.stringNullOrEmpty(Util.apenasNumeros(entidade.getNumeroEnvioWhatsapp()))) {
                    UtilDesktop.abrirWhatsAppWeb(entidade.getNumeroEnvioWhatsapp());
                } else {
                    MensagemSistema.showMensagemAtencao(ImplantarHashPafNfce.IIiiIiiiiIIii(""), ChamadaMenu.IIiiIiiiiIIii(""));
                }
            });
            // Keyboard shortcut bound to the same action as the WhatsApp button.
            configuraTeclaAtalho(0x7f & 0x76, botaoWhatsApp.getActionPerformed());
        }
        return botaoWhatsApp;
    }

    private UnicoButton getBtnMarcas() {

        if (btnMarcas == null) {

            btnMarcas = new UnicoButton(
                    ImplantarHashPafNfce.IIiiIiiiiIIii(""),
                    ChamadaMenu.IIiiIiiiiIIii(""),
                    IconesFactory.Botoes.INCLUIR);

            btnMarcas.setNomeAcao(ImplantarHashPafNfce.IIiiIiiiiIIii(""));
            btnMarcas.addActionListener(ev -> {
                if (isLinhaSelecionada()) {
                    // Unlike the other handlers, this one reads the id through the table panel
                    // using the window's ID column name.
                    Long idFabricante = getTablePanel().getValorFromLinhaSelecionadaLong(getColunaID());
                    try {
                        Entidade fabricante = EntidadeRN.getInstance().buscarPorId(idFabricante);
                        if (fabricante == null) {
                            return;
                        }
                        // The brands window receives this window's id and the loaded manufacturer
                        // entity.
                        TrabalharComFrame.addDocument(new MarcaWW(getId(), fabricante));
                    } catch (final UnicoMensagemUsuarioException e) {
                        UnicoTratamentoExcecao.tratarErro(e);
                    }
                }
            });

            // Keyboard shortcut bound to the same action as the brands button.
            configuraTeclaAtalho(0x7f & 0x78, btnMarcas.getActionPerformed());
        }

        return btnMarcas;
    }

    private UnicoMenuItem getBtnSincronizarEntidadeEcommerce() {
        if (btnSincronizarEntidadeEcommerce == null) {
            btnSincronizarEntidadeEcommerce = new UnicoMenuItem(ChamadaMenu.IIiiIiiiiIIii(""));
            btnSincronizarEntidadeEcommerce.setNomeAcao(ImplantarHashPafNfce.IIiiIiiiiIIii(""));
            btnSincronizarEntidadeEcommerce.addActionListener(ev -> {
                try {
                    final List<ConfiguracaoEcommerce> configuracoes = ConfiguracaoEcommerceCommonRN.getInstance().buscarListaSincronizar();
                    // When no configuration is marked for synchronization, a user message is
                    // thrown and shown by the catch below, and no process starts.
                    if (Util.listNullOrEmpty(configuracoes)) {
                        throw new UnicoMensagemUsuarioException(ChamadaMenu.IIiiIiiiiIIii(""), ImplantarHashPafNfce.IIiiIiiiiIIii(""));
                    }

                    final ProcessoManager<List<String>> processo = new ProcessoManager<>(ChamadaMenu.IIiiIiiiiIIii(""));
                    // The processing step loops over every configuration and calls the integration
                    // chosen by its type, passing the process's progress listener. It keeps one
                    // text for each configuration whose result message is not empty, made of the
                    // integration description, the configuration name, a newline and the message.
                    processo.setProcessarListener(() -> {
                        final List<String> mensagens = new ArrayList<>();
                        for (ConfiguracaoEcommerce ecommerce : configuracoes) {
                            final ResultadoSincronizarEntidades resultado = UnicoIntegracaoEcommerceRN.getInstance(ecommerce.getTipoIntegracao()).sincronizarEntidades(Contexto.getInstance().getSessao(), ecommerce, processo.getListenerAtualizarProgresso());
                            if (!Util.stringNullOrEmpty(resultado.getMensagem())) {
                                mensagens.add(ImplantarHashPafNfce.IIiiIiiiiIIii("") + ecommerce.getTipoIntegracao().getDescricao() + ChamadaMenu.IIiiIiiiiIIii("") + ecommerce.getNome() + "" + Util.newLine() + resultado.getMensagem());
                            }
                        }
                        return mensagens;
                    });

                    // The completion step shows a plain information message when no texts were
                    // collected. Otherwise it joins them with newlines into the message's
                    // description.
                    processo.setProcessadoListener((ProcessoManager.ProcessadoListener<List<String>>) resultado -> {
                        if (Util.listNullOrEmpty(resultado)) {
                            MensagemSistema.showMensagemInformacao(ImplantarHashPafNfce.IIiiIiiiiIIii(""), ChamadaMenu.IIiiIiiiiIIii(""));
                        } else {
                            MensagemSistema.showMensagemInformacaoComDescricao(ImplantarHashPafNfce.IIiiIiiiiIIii(""), ChamadaMenu.IIiiIiiiiIIii(""), resultado.stream().collect(Collectors.joining(Util.newLine())));
                        }
                    });
                    // Listeners must be set before iniciar, which starts the process built above.
                    processo.iniciar();
                } catch (UnicoMensagemUsuarioException e) {
                    UnicoTratamentoExcecao.tratarErro(e);
                }

            });
        }
        return btnSincronizarEntidadeEcommerce;
    }

    /**
     * Sync is offered only to client and representative windows, with the e-commerce module active
     * and at least one configuration of the integration type named here.
     */
    private boolean isPermiteSincronizarEntidade() {
        return tipoEntidade.in(TipoEntidade.CLIENTE, TipoEntidade.REPRESENTANTE) && ModuloManager.getInstance().isAtivo(Modulo.ECOMMERCE) && ConfiguracaoEcommerceCommonRN.getInstance().existeConfiguracaoPorTipo(TipoIntegracaoEcommerce.MERCOS);
    }

    /**
     * Colors one column only, and only outside the PlusStart license. The value of another column
     * in the same row decides the color: red when it equals the description of EnumSimNao.SIM,
     * white for any other String. A value that is not a String leaves the background as it was.
     */
    private void renderizarCelula(Component cell, int row, int col) {
        if (!LicencaManager.getInstance().isPlusStart() && col == getTable().getIndexColuna(ChamadaMenu.IIiiIiiiiIIii(""))) {
            final Object valorInativo = getTable().getValueAt(row, getTable().getIndexColuna(ImplantarHashPafNfce.IIiiIiiiiIIii("")));
            if (valorInativo instanceof String) {
                if (((String) valorInativo).equals(EnumSimNao.SIM.getDescricao())) {
                    cell.setBackground(UnicoPaletaCor.RED.getCor());
                } else {
                    cell.setBackground(Color.WHITE);
                }
            }
        }
    }
}
