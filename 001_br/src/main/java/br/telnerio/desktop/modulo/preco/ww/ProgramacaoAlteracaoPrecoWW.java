/*
 * Lists price-change programs in a work-with window and drives their life cycle: filtering by date
 * range, status and optionally branch, conferring, releasing prices, cancelling or deleting, and
 * printing labels. Selecting a row in the main table loads that program's items into a second grid
 * and enables actions according to the program's status. The header filter panel rebuilds the main
 * grid controller's conditions on each search, while the constructor applies today's date as the
 * initial filter. The isConferencia flag is raised around alterar so that criaTransacaoFilha opens
 * the child transaction in conference mode. Conferring and releasing several programs at once runs
 * inside one SQL transaction, which is rolled back as a whole when any program fails a check.
 */
package br.telnerio.desktop.modulo.preco.ww;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.ItemComboBox;
import br.telnerio.commons.core.sistema.UnicoComboboxControler;
import br.telnerio.commons.core.sql.ConnectionSql;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.ProgramacaoAlteracaoPreco;
import br.telnerio.commons.domain.pojo.enuns.StatusProgramacaoAlteracaoPreco;
import br.telnerio.commons.domain.regranegocio.ProgramacaoAlteracaoPrecoItemCommonRN;
import br.telnerio.commons.modulo.cadastros.regranegocio.FilialRN;
import br.telnerio.commons.modulo.cadastros.regranegocio.PerfilFilialRN;
import br.telnerio.commons.modulo.preco.regranegocio.ProgramacaoAlteracaoPrecoItemRN;
import br.telnerio.commons.modulo.preco.regranegocio.ProgramacaoAlteracaoPrecoRN;
import br.telnerio.desktop.PrecoCellRenderer;
import br.telnerio.desktop.UnicoAutoCompletionComboBox;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.UnicoDateField;
import br.telnerio.desktop.UnicoEnumComboBox;
import br.telnerio.desktop.UnicoPanel;
import br.telnerio.desktop.UnicoSplitButton;
import br.telnerio.desktop.UnicoTablePanel;
import br.telnerio.desktop.modulo.cockpit.core.app.widget.dao.ContasPagarReceberDAO;
import br.telnerio.desktop.modulo.cockpit.core.app.widget.dao.VendasDAO;
import br.telnerio.desktop.modulo.etiqueta.ww.EmissaoEtiquetaProduto;
import br.telnerio.desktop.sistema.JanelaTrabalharCom;
import br.telnerio.desktop.sistema.JanelaTransacao;
import br.telnerio.desktop.sistema.TrabalharComFrame;
import br.telnerio.desktop.tooltip.MensagemSistema;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import java.awt.Cursor;
import java.awt.FlowLayout;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JOptionPane;

public class ProgramacaoAlteracaoPrecoWW extends JanelaTrabalharCom<ProgramacaoAlteracaoPrecoRN> {

    public static final long serialVersionUID = 6424980397050698642L;
    private UnicoButton botaoGerarEtiquetasPrecoProgramado;
    private UnicoButton botaoGerarEtiquetasPrecoAtual;
    private UnicoSplitButton splitButtonEtiquetas;
    private UnicoButton btnConferir;
    private UnicoButton btnLiberarPreco;
    private UnicoButton btnConferirLiberarPreco;
    private UnicoEnumComboBox<StatusProgramacaoAlteracaoPreco> comboStatus;
    private UnicoDateField udfDe;
    private UnicoDateField udfAte;
    /**
     * Read by criaTransacaoFilha when alterar opens a child transaction; the conferir button sets
     * it to true only around that call.
     */
    private boolean isConferencia = false;

    /**
     * Second work panel showing the items of the selected program; its conditions are rebuilt by
     * carregaItens on every selection and refresh.
     */
    private UnicoTablePanel<ProgramacaoAlteracaoPrecoItemRN> gridItensDasProgramacoes;
    private UnicoAutoCompletionComboBox comboFilial;

    /**
     * Builds the window, then wires the row-selection listener, the action buttons at positions 5
     * to 8 with shortcuts F6 to F9, the filter header and the items grid. filtroDataAtual runs
     * after the filter panel is placed, so the date fields, status combo and branch combo it fills
     * are the ones on screen.
     */
    public ProgramacaoAlteracaoPrecoWW() {
        super(null, VendasDAO.IIiiIiiiiIIii(""));
        setRegraNegocio(ProgramacaoAlteracaoPrecoRN.getInstance());
        setColunaDescricao(ContasPagarReceberDAO.IIiiIiiiiIIii(""));
        setBtnVisualizarVisible(false);
        montaJanela();
        // Runs on every selection change; a null or zero id returns early, so no status lookup or
        // item reload is made without a selected program.
        getTable().getSelectionModel().addListSelectionListener(event -> {
            final Long valorFromLinhaSelecionadaLong = getValorFromLinhaSelecionadaLong("");
            if (Util.longNullOuZero(valorFromLinhaSelecionadaLong)) {
                return;
            }

            carregaItens();

            // The selected program's status decides which actions are available: alter, delete or
            // cancel, confer and release each follow their own status flag.
            final StatusProgramacaoAlteracaoPreco status = ProgramacaoAlteracaoPrecoRN.getInstance().getStatus(valorFromLinhaSelecionadaLong);
            getBtnAlterar().setEnabled(status.isPermiteAlterar());
            confereBtnExcluir(status);
            getBtnConferir().setEnabled(status.isPermiteConferir());
            getBtnLiberarPreco().setEnabled(status.isPermiteLiberar());
        });
        addButtonAcao(getBtnConferir(), 5);
        configuraTeclaAtalho(KeyEvent.VK_F6, getBtnConferir().getActionPerformed());

        addButtonAcao(getBtnLiberarPreco(), 6);
        configuraTeclaAtalho(KeyEvent.VK_F7, getBtnLiberarPreco().getActionPerformed());
        // The split button holds both label buttons; F8 triggers the current-price variant and
        // Ctrl+F8 the programmed-price variant.
        addButtonAcao(getSplitButton(), 7);
        configuraTeclaAtalho(KeyEvent.VK_F8, getBotaoGerarEtiquetasPrecoAtual().getActionPerformed());
        configuraTeclaAtalho(KeyEvent.VK_F8, InputEvent.CTRL_DOWN_MASK, getBotaoGerarEtiquetasPrecoProgramado().getActionPerformed());

        addButtonAcao(getBtnConferirLiberarPreco(), 8);
        configuraTeclaAtalho(KeyEvent.VK_F9, getBtnConferirLiberarPreco().getActionPerformed());

        addComponenteCabecalho(getPanelFiltro());
        filtroDataAtual();

        addPainelTrabalho(getGridItensDasProgramacoes(), 1);
        // Long.parseLong is applied to the returned text, so that text must hold a valid long or
        // construction throws NumberFormatException; the condition is added before the first
        // refresh so the grid loads already filtered.
        getGridItensDasProgramacoes().getGridControler().addCondicao(new Condicao(VendasDAO.IIiiIiiiiIIii(""), Operador.IGUAL, Long.parseLong(ContasPagarReceberDAO.IIiiIiiiiIIii(""))));
        getGridItensDasProgramacoes().atualizaTabela();

    }

    /**
     * Opens an empty transaction (id 0) only when inclusion is allowed and the window is not
     * view-only, then refreshes the list, which also reloads the items grid through the
     * atualizaTabela override.
     */
    @Override
    protected void incluir() throws UnicoMensagemUsuarioException {
        if (!podeIncluir() || isApenasVisualizar()) {
            return;
        }
        mostraTransacao(0);
        this.atualizaTabela();
    }

    /**
     * Works on every checked id, falling back to the single highlighted row when none are checked.
     * The first program's status picks the path: if it permits cancelling, each program is
     * cancelled; otherwise items are deleted by program id and then the programs. The validation
     * requires all programs to share that status, so one path fits the whole selection.
     */
    @Override
    protected void excluir() throws UnicoMensagemUsuarioException {
        List<Long> ids = getTablePanel().getIdsSelecionados("");
        if (Util.listNullOrEmpty(ids) && isLinhaSelecionada()) {
            ids.add(getTablePanel().getValorFromLinhaSelecionadaLong(""));
        }

        if (Util.listNullOrEmpty(ids)) {
            return;
        }

        final List<ProgramacaoAlteracaoPreco> programacaoAlteracaoPreco = ProgramacaoAlteracaoPrecoRN.getInstance().buscarListaPorIds(ids);
        final StatusProgramacaoAlteracaoPreco status = programacaoAlteracaoPreco.get(0).getStatus();
        if (!validaStatusProgramacaoAlteracaoPreco(programacaoAlteracaoPreco)){
            return;
        }

        //Pode cancelar ou excluir
        //Se o status permite cancelar chama funcao cancelar
        //Caso contrário exclui
        if (status.isPermiteCancelar()) {
            // The text appended switches on the count: more than one program gets the VendasDAO
            // text, a single program the ContasPagarReceberDAO text.
            String msg = ContasPagarReceberDAO.IIiiIiiiiIIii("")
                    + (programacaoAlteracaoPreco.size() > 1 ? VendasDAO.IIiiIiiiiIIii("") : ContasPagarReceberDAO.IIiiIiiiiIIii(""));

            if (MensagemSistema.showMensagemPerguntaYESNO(VendasDAO.IIiiIiiiiIIii(""), msg) == JOptionPane.YES_OPTION) {
                // Each program is cancelled on its own with the current session, and the table is
                // refreshed after each cancellation.
                for (ProgramacaoAlteracaoPreco preco : programacaoAlteracaoPreco) {
                    ProgramacaoAlteracaoPrecoRN.getInstance().cancelar(preco, Contexto.getInstance().getSessao());
                    atualizaTabela();
                }

            }
        } else {
            String msg = ContasPagarReceberDAO.IIiiIiiiiIIii("")
                    + (programacaoAlteracaoPreco.size() > 1 ? VendasDAO.IIiiIiiiiIIii("") : ContasPagarReceberDAO.IIiiIiiiiIIii(""));
            if (MensagemSistema.showMensagemPerguntaYESNO(VendasDAO.IIiiIiiiiIIii(""), msg) == JOptionPane.YES_OPTION) {
                // Items are removed by the selected program ids before excluirLista removes the
                // program records themselves.
                ProgramacaoAlteracaoPrecoItemCommonRN.getInstance().excluirPorIdsProgramacao(Contexto.getInstance().getSessao(), ids);
                ProgramacaoAlteracaoPrecoRN.getInstance().excluirLista(Contexto.getInstance().getSessao(), programacaoAlteracaoPreco);
                this.atualizaTabela();
            }
        }
    }

    /**
     * Double-click alteration follows the alter button, whose state the selection listener sets
     * from the program's status.
     */
    @Override
    protected boolean podeAlterarDuploClickGrid() {
        return getBtnAlterar().isEnabled();
    }

    @Override
    protected JanelaTransacao<?> criaTransacaoFilha() {
        // Passes the current isConferencia value, so a transaction opened from the confer button
        // receives true and one opened any other way receives false.
        return new ProgramacaoAlteracaoPrecoTransacao(getId(), VendasDAO.IIiiIiiiiIIii(""), isConferencia);
    }

    /**
     * Evaluated on each call; it decides whether the branch combo is shown and whether filtrar and
     * filtroDataAtual add branch conditions.
     */
    private boolean isHabilitaPrecoPorFilial() {
        return FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PRECO_POR_FILIAL);
    }

    /**
     * Created once and reused; its action prints labels with exibirPrecoAtual true, and a
     * UnicoMensagemUsuarioException is handed to UnicoTratamentoExcecao instead of leaving the
     * listener.
     */
    private UnicoButton getBotaoGerarEtiquetasPrecoAtual() {
        if (this.botaoGerarEtiquetasPrecoAtual == null) {
            this.botaoGerarEtiquetasPrecoAtual = new UnicoButton(ContasPagarReceberDAO.IIiiIiiiiIIii(""), VendasDAO.IIiiIiiiiIIii(""), IconesFactory.Botoes.IMPRIMIR);
            botaoGerarEtiquetasPrecoAtual.setNomeAcao(ContasPagarReceberDAO.IIiiIiiiiIIii(""));
            botaoGerarEtiquetasPrecoAtual.addActionListener(event -> {
                try {
                    imprimirEtiquetas(true);
                } catch (UnicoMensagemUsuarioException e) {
                    UnicoTratamentoExcecao.tratarErro(e);
                }
            });
        }
        return botaoGerarEtiquetasPrecoAtual;
    }

    /**
     * Same lazy pattern as the current-price button, but prints with exibirPrecoAtual false.
     */
    private UnicoButton getBotaoGerarEtiquetasPrecoProgramado() {
        if (this.botaoGerarEtiquetasPrecoProgramado == null) {
            this.botaoGerarEtiquetasPrecoProgramado = new UnicoButton(VendasDAO.IIiiIiiiiIIii(""), ContasPagarReceberDAO.IIiiIiiiiIIii(""), IconesFactory.Botoes.IMPRIMIR);
            botaoGerarEtiquetasPrecoProgramado.setNomeAcao(VendasDAO.IIiiIiiiiIIii(""));
            botaoGerarEtiquetasPrecoProgramado.addActionListener(event -> {
                try {
                    imprimirEtiquetas(false);
                } catch (UnicoMensagemUsuarioException e) {
                    UnicoTratamentoExcecao.tratarErro(e);
                }
            });
        }
        return botaoGerarEtiquetasPrecoProgramado;
    }

    /**
     * Adds both label buttons as options; their getters create them on first call, so the split
     * button and the F8 shortcuts share the same instances.
     */
    private UnicoSplitButton getSplitButton() {
        if (splitButtonEtiquetas == null) {
            splitButtonEtiquetas = new UnicoSplitButton(ContasPagarReceberDAO.IIiiIiiiiIIii(""));
            splitButtonEtiquetas.setIcon(IconesFactory.getImageIcon(IconesFactory.Botoes.IMPRIMIR));
            splitButtonEtiquetas.setToolTipText(VendasDAO.IIiiIiiiiIIii(""));

            splitButtonEtiquetas.add(getBotaoGerarEtiquetasPrecoAtual());
            splitButtonEtiquetas.add(getBotaoGerarEtiquetasPrecoProgramado());

        }
        return splitButtonEtiquetas;
    }

    /**
     * Loads the items of the selected program and opens an EmissaoEtiquetaProduto document with
     * them. Nothing happens when no row is selected or the lookup returns null; an empty list is
     * still passed on.
     */
    private void imprimirEtiquetas(boolean exibirPrecoAtual) throws UnicoMensagemUsuarioException {
        final Long idProgramacao = getValorFromLinhaSelecionadaLong("");
        if (idProgramacao == null) {
            return;
        }

        final List itens = ProgramacaoAlteracaoPrecoItemRN.getInstance().buscarListaPorIdProgramacao(idProgramacao);
        if (itens == null) {
            return;
        }

        TrabalharComFrame.addDocument(new EmissaoEtiquetaProduto(null, itens, exibirPrecoAtual));
    }

    /**
     * With more than one checked program, conferirPreco confirms them in bulk; with exactly one,
     * the program is opened for alteration in conference mode; with none, the click does nothing.
     */
    private UnicoButton getBtnConferir() {
        if (btnConferir == null) {
            btnConferir = new UnicoButton(ContasPagarReceberDAO.IIiiIiiiiIIii(""), VendasDAO.IIiiIiiiiIIii(""), IconesFactory.Botoes.DETALHAR);
            btnConferir.setNomeAcao(ContasPagarReceberDAO.IIiiIiiiiIIii(""));
            btnConferir.addActionListener(event -> {
                final List<Long> ids = getTablePanel().getIdsSelecionados("");

                if (ids.size() > 1) {
                    conferirPreco();
                } else if (ids.size() == 1) {
                    try {
                        // The flag must be true while alterar runs because criaTransacaoFilha
                        // reads it then; it is reset afterwards so ordinary edits open outside
                        // conference mode.
                        isConferencia = true;
                        alterar();
                        isConferencia = false;
                    } catch (UnicoMensagemUsuarioException e) {
                        UnicoTratamentoExcecao.tratarErro(e);
                    }
                }
            });
        }
        return btnConferir;
    }

    private UnicoButton getBtnLiberarPreco() {
        if (btnLiberarPreco == null) {
            btnLiberarPreco = new UnicoButton(VendasDAO.IIiiIiiiiIIii(""), ContasPagarReceberDAO.IIiiIiiiiIIii(""), IconesFactory.Botoes.VISUALIZAR_REAJUSTEPRECO);
            btnLiberarPreco.setNomeAcao(VendasDAO.IIiiIiiiiIIii(""));
            btnLiberarPreco.addActionListener(event -> {
                liberarPreco();
            });
        }
        return btnLiberarPreco;
    }

    private UnicoButton getBtnConferirLiberarPreco() {
        if (btnConferirLiberarPreco == null) {
            btnConferirLiberarPreco = new UnicoButton(ContasPagarReceberDAO.IIiiIiiiiIIii(""), VendasDAO.IIiiIiiiiIIii(""), IconesFactory.Botoes.VISUALIZAR_REAJUSTEPRECO);
            btnConferirLiberarPreco.setNomeAcao(ContasPagarReceberDAO.IIiiIiiiiIIii(""));
            btnConferirLiberarPreco.addActionListener(event -> {
                conferirLiberarPreco();
            });
        }
        return btnConferirLiberarPreco;
    }

    private UnicoDateField getUnicoDateFieldDe() {
        if (udfDe == null) {
            udfDe = new UnicoDateField(VendasDAO.IIiiIiiiiIIii(""));
        }
        return udfDe;
    }

    private UnicoDateField getUnicoDateFieldAte() {
        if (udfAte == null) {
            udfAte = new UnicoDateField(ContasPagarReceberDAO.IIiiIiiiiIIii(""));
        }
        return udfAte;
    }

    /**
     * Index 0 is a blank entry that filtrar reads as no status condition. The entry after the
     * blank is preselected and is the status filtroDataAtual uses for its initial filter; ALTERADO
     * is taken out of the choices.
     */
    private UnicoEnumComboBox<StatusProgramacaoAlteracaoPreco> getComboStatus() {
        if (comboStatus == null) {
            comboStatus = new UnicoEnumComboBox<StatusProgramacaoAlteracaoPreco>(StatusProgramacaoAlteracaoPreco.class, VendasDAO.IIiiIiiiiIIii(""));
            comboStatus.insertItemAt("", 0);
            comboStatus.setSelectedIndex(1);
            comboStatus.removeItem(StatusProgramacaoAlteracaoPreco.ALTERADO);
        }
        return comboStatus;
    }

    /**
     * Builds a new panel on each call, holding the date range, the status combo, the branch combo
     * only when price-per-branch is active, and a search button that calls filtrar.
     */
    private UnicoPanel getPanelFiltro() {
        UnicoPanel panel = new UnicoPanel(new FlowLayout(FlowLayout.LEFT));
        UnicoButton button = new UnicoButton(ContasPagarReceberDAO.IIiiIiiiiIIii(""), VendasDAO.IIiiIiiiiIIii(""), IconesFactory.Botoes.PESQUISAR);
        button.addActionListener(event -> {
            this.filtrar();
        });

        panel.add(new JLabel(ContasPagarReceberDAO.IIiiIiiiiIIii("")));
        panel.add(getUnicoDateFieldDe());
        panel.add(new JLabel(VendasDAO.IIiiIiiiiIIii("")));
        panel.add(getUnicoDateFieldAte());
        panel.add(new JLabel(ContasPagarReceberDAO.IIiiIiiiiIIii("")));
        panel.add(this.getComboStatus());

        if (this.isHabilitaPrecoPorFilial()) {
            panel.add(new JLabel(VendasDAO.IIiiIiiiiIIii("")));
            panel.add(getComboFilial());
        }
        panel.add(button);

        return panel;
    }

    /**
     * Clears both the normal and default conditions of the main grid, then adds one condition per
     * filled filter: status by its integer id, start date with MAIOR_IGUAL_QUE, end date with
     * MENOR_IGUAL_QUE, and branch. Empty fields add nothing, so with every field empty and the
     * feature off all programs are listed.
     */
    private void filtrar() {
        getTablePanel().getGridControler().limparCondicoes();
        getTablePanel().getGridControler().limparCondicoesDefault();

        StatusProgramacaoAlteracaoPreco status = null;

        if (getComboStatus().getSelectedIndex() != 0) {
            status = (StatusProgramacaoAlteracaoPreco) getComboStatus().getSelectedItem();
        }

        // With the blank status chosen, null is passed and the delete button stays disabled until
        // a row selection sets it from that row's status.
        confereBtnExcluir(status);

        if (status != null) {
            getTablePanel().getGridControler().addCondicao(new Condicao(ContasPagarReceberDAO.IIiiIiiiiIIii(""), Operador.IGUAL, status.getId().intValue()));
        }

        if (getUnicoDateFieldDe().getLocalDate() != null) {
            getTablePanel().getGridControler().addCondicao(new Condicao(VendasDAO.IIiiIiiiiIIii(""), Operador.MAIOR_IGUAL_QUE, getUnicoDateFieldDe().getLocalDate()));
        }
        if (getUnicoDateFieldAte().getLocalDate() != null) {
            getTablePanel().getGridControler().addCondicao(new Condicao(ContasPagarReceberDAO.IIiiIiiiiIIii(""), Operador.MENOR_IGUAL_QUE, getUnicoDateFieldAte().getLocalDate()));
        }

        if (isHabilitaPrecoPorFilial()) {
            // When no branch is chosen (null or zero), the list is limited to every branch of the
            // user's profile via CONTIDO_EM; a profile with branches 3 and 7 yields the array {3,
            // 7}. Otherwise only the chosen branch id is matched.
            Long filtroCombolong = getComboFilial().getValorLong();
            if (Util.longNullOuZero(filtroCombolong)) {
                Long idPerfil = Contexto.getInstance().getUsuario().getIdPerfil();

                getTablePanel().getGridControler().addCondicao(new Condicao(VendasDAO.IIiiIiiiiIIii(""), Operador.CONTIDO_EM, PerfilFilialRN.getInstance().buscaListaFilialPorIdPerfil(idPerfil).stream().map(Filial::getId).toArray(Long[]::new)));
            } else {
                getTablePanel().getGridControler().addCondicao(new Condicao(ContasPagarReceberDAO.IIiiIiiiiIIii(""), Operador.IGUAL, filtroCombolong));
            }
        }

        atualizaTabela();
    }

    /**
     * Sets both date fields to today and uses IGUAL on both date conditions, so at start only
     * programs for today appear, limited further by the preselected status and, when the feature
     * is active, the context branch.
     */
    private void filtroDataAtual() {
        getTablePanel().getGridControler().limparCondicoesDefault();

        final LocalDate atual = DataHoraFactory.getData();

        getTablePanel().getGridControler().limparCondicoes();
        getUnicoDateFieldDe().setValor(atual);
        getUnicoDateFieldAte().setValor(atual);

        getTablePanel().getGridControler().addCondicao(new Condicao(VendasDAO.IIiiIiiiiIIii(""), Operador.IGUAL, atual));
        getTablePanel().getGridControler().addCondicao(new Condicao(ContasPagarReceberDAO.IIiiIiiiiIIii(""), Operador.IGUAL, atual));

        // Relies on getComboStatus having preselected the entry after the blank, so getValor
        // yields a status whose integer id becomes the condition.
        final StatusProgramacaoAlteracaoPreco agendado = (StatusProgramacaoAlteracaoPreco) getComboStatus().getValor();
        getTablePanel().getGridControler().addCondicao(new Condicao(VendasDAO.IIiiIiiiiIIii(""), Operador.IGUAL, agendado.getId().intValue()));

        if (isHabilitaPrecoPorFilial()) {
            Long idFilialProgramacao = Contexto.getInstance().getFilial().getId();

            if (!Util.longNullOuZero(idFilialProgramacao)) {
                getTablePanel().getGridControler().addCondicao(new Condicao(ContasPagarReceberDAO.IIiiIiiiiIIii(""), Operador.IGUAL, idFilialProgramacao));
            }

            // The combo is set to the context branch even when that id is null or zero, in which
            // case no branch condition was added above.
            getComboFilial().setValor(idFilialProgramacao);
        }

        atualizaTabela();
    }

    /**
     * Releases each checked program in turn, loaded fresh by id. A program not in CONFERIDA
     * status, or scheduled after today, stops the loop with a warning, and programs after it are
     * not processed. Each successful release shows its own message, so three programs give three
     * messages.
     */
    private void liberarPreco() {
        for (Long id : (List<Long>) getTablePanel().getIdsSelecionados("")) {
            if (Util.longNullOuZero(id)) {
                continue;
            }
            final ProgramacaoAlteracaoPreco pap = ProgramacaoAlteracaoPrecoRN.getInstance().buscarPorId(id);

            if (pap.getStatus() != StatusProgramacaoAlteracaoPreco.CONFERIDA) {
                MensagemSistema.showMensagemAtencao(VendasDAO.IIiiIiiiiIIii(""), ContasPagarReceberDAO.IIiiIiiiiIIii(""));
                return;
            }

            // isAfter is strict: with today the 10th, a program dated the 10th is released and one
            // dated the 11th stops the loop.
            if (pap.getDataProgramada().isAfter(DataHoraFactory.getData())) {
                MensagemSistema.showMensagemAtencao(VendasDAO.IIiiIiiiiIIii(""), ContasPagarReceberDAO.IIiiIiiiiIIii(""));
                return;
            }

            try {
                setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
                ProgramacaoAlteracaoPrecoRN.getInstance().liberarPreco(Contexto.getInstance().getSessao(), pap);

                MensagemSistema.showMensagemInformacao(VendasDAO.IIiiIiiiiIIii(""), ContasPagarReceberDAO.IIiiIiiiiIIii(""));
            } catch (UnicoMensagemUsuarioException e) {
                UnicoTratamentoExcecao.tratarErro(e);
            } finally {
                setCursor(Cursor.getDefaultCursor());
            }
        }
    }

    /**
     * Confers and releases every checked program in one transaction. Programs are loaded skipping
     * zero ids, missing records and those without a scheduled date; unlike liberarPreco, both
     * AGENDADO and CONFERIDA are accepted here.
     */
    private void conferirLiberarPreco() {
        final List<Long> idsSelecionados = getTablePanel().getIdsSelecionados("");
        if (idsSelecionados.isEmpty()) {
            return;
        }

        final List<ProgramacaoAlteracaoPreco> listProgramacaoAlteracaoPreco = new ArrayList<>();

        for (Long id : idsSelecionados) {
            if (Util.longNullOuZero(id)) {
                continue;
            }

            final ProgramacaoAlteracaoPreco pap = ProgramacaoAlteracaoPrecoRN.getInstance().buscarPorId(id);
            if (pap == null || pap.getDataProgramada() == null) {
                continue;
            }
            listProgramacaoAlteracaoPreco.add(pap);
        }

        // Null dates were filtered out above, which this natural-order comparator needs; programs
        // dated the 5th and the 3rd are released as the 3rd, then the 5th.
        listProgramacaoAlteracaoPreco.sort(Comparator.comparing(ProgramacaoAlteracaoPreco::getDataProgramada));

        boolean contemErro = false;

        // All releases in the loop share this transaction; each exit below either rolls it back or
        // commits it, and an empty list commits with nothing done.
        ConnectionSql.inicioTransacao();

        for (final ProgramacaoAlteracaoPreco pap : listProgramacaoAlteracaoPreco) {
            // A failed check rolls back releases already made in this loop, so a selection holding
            // one invalid program releases none of them.
            if (pap.getStatus() != StatusProgramacaoAlteracaoPreco.CONFERIDA && pap.getStatus() != StatusProgramacaoAlteracaoPreco.AGENDADO) {
                ConnectionSql.rollback();
                MensagemSistema.showMensagemAtencao(VendasDAO.IIiiIiiiiIIii(""), ContasPagarReceberDAO.IIiiIiiiiIIii(""));
                return;
            }

            if (pap.getDataProgramada().isAfter(DataHoraFactory.getData())) {
                ConnectionSql.rollback();
                MensagemSistema.showMensagemAtencao(VendasDAO.IIiiIiiiiIIii(""), ContasPagarReceberDAO.IIiiIiiiiIIii(""));
                return;
            }

            try {
                setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
                // The current user is recorded as the conferring user before release, since this
                // path confers and releases in one step.
                pap.setIdUsuarioConferencia(Contexto.getInstance().getUsuario().getId());

                ProgramacaoAlteracaoPrecoRN.getInstance().liberarPreco(Contexto.getInstance().getSessao(), pap);
            } catch (UnicoMensagemUsuarioException e) {
                contemErro = true;
                ConnectionSql.rollback();
                UnicoTratamentoExcecao.tratarErro(e);
                break;
            } finally {
                setCursor(Cursor.getDefaultCursor());
            }
        }

        if (!contemErro) {
            ConnectionSql.commit();
            MensagemSistema.showMensagemInformacao(VendasDAO.IIiiIiiiiIIii(""), ContasPagarReceberDAO.IIiiIiiiiIIii(""));
        }
        // The refresh runs after both the commit and the error path, but not after the early
        // returns on a failed check.
        atualizaTabela();
    }

    /**
     * Moves each checked program from AGENDADO to conferred, one at a time. The first program not
     * in AGENDADO stops the loop with a warning. The success message appears only when the
     * processed id equals the last id in the list, so a selection of ids 4 and 9 shows it once,
     * after 9.
     */
    private void conferirPreco() {
        final List<Long> listaIds = getTablePanel().getIdsSelecionados("");
        for (Long id : listaIds) {
            if (Util.longNullOuZero(id)) {
                continue;
            }

            final ProgramacaoAlteracaoPreco preco = ProgramacaoAlteracaoPrecoRN.getInstance().buscarPorId(id);
            if (!StatusProgramacaoAlteracaoPreco.AGENDADO.equals(preco.getStatus())) {
                MensagemSistema.showMensagemAtencao(VendasDAO.IIiiIiiiiIIii(""), ContasPagarReceberDAO.IIiiIiiiiIIii(""));
                return;
            }

            try {
                setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
                ProgramacaoAlteracaoPrecoRN.getInstance().mudarStatusParaConferido(Contexto.getInstance().getSessao(), preco);

                if (listaIds.get(listaIds.size() - 1).equals(id)) {
                    MensagemSistema.showMensagemInformacao(VendasDAO.IIiiIiiiiIIii(""), ContasPagarReceberDAO.IIiiIiiiiIIii(""));
                }
            } catch (UnicoMensagemUsuarioException e) {
                UnicoTratamentoExcecao.tratarErro(e);
            } finally {
                setCursor(Cursor.getDefaultCursor());
            }
        }
    }

    /**
     * Uses the first program's status as reference, so the list must not be empty. Each program
     * must permit delete or cancel and share that status; statuses [X, X, Y] pass the first two
     * and fail on the third with the second warning.
     */
    private boolean validaStatusProgramacaoAlteracaoPreco(List<ProgramacaoAlteracaoPreco> listProgramacaoAlteracaoPreco) {
        final ProgramacaoAlteracaoPreco programacaoExemplo = listProgramacaoAlteracaoPreco.get(0);
        final StatusProgramacaoAlteracaoPreco status = programacaoExemplo.getStatus();

        for (ProgramacaoAlteracaoPreco programacaoAlteracaoPreco : listProgramacaoAlteracaoPreco) {

            if (!programacaoAlteracaoPreco.getStatus().isPermiteExcluir() && !programacaoAlteracaoPreco.getStatus().isPermiteCancelar()) {
                MensagemSistema.showMensagemAtencao(VendasDAO.IIiiIiiiiIIii(""), ContasPagarReceberDAO.IIiiIiiiiIIii(""));
                return false;
            } else if(!status.equals(programacaoAlteracaoPreco.getStatus())) {
                MensagemSistema.showMensagemAtencao(VendasDAO.IIiiIiiiiIIii(""), ContasPagarReceberDAO.IIiiIiiiiIIii(""));
                return false;
            }
        }
        return true;
    }

    /**
     * Loads lazily through a listener. For a user with a profile it takes the profile's branches
     * and, when there is more than one, adds an extra entry with id -1; with one or none, it adds
     * an entry for the context branch instead. Without a profile id the listener returns null.
     */
    private UnicoAutoCompletionComboBox getComboFilial() {
        if (comboFilial == null) {
            comboFilial = new UnicoAutoCompletionComboBox(VendasDAO.IIiiIiiiiIIii(""), null);
            comboFilial.setCarregarComboboxListener(() -> {
                Long idPerfil = Contexto.getInstance().getUsuario().getIdPerfil();

                if (idPerfil != null) {
                    UnicoComboboxControler controler;
                    ItemComboBox itemTodos = new ItemComboBox();
                    itemTodos.setDescricao(ContasPagarReceberDAO.IIiiIiiiiIIii(""));
                    itemTodos.setId(-1L);

                    controler = FilialRN.getInstance().getComboPorIdPerfil(idPerfil);

                    if (controler.getValores().size() > 1) {
                        controler.add(itemTodos);

                    } else {
                        itemTodos = new ItemComboBox();
                        itemTodos.setDescricao(Contexto.getInstance().getFilial().getNome());
                        itemTodos.setId(Contexto.getInstance().getFilial().getId());
                        controler.add(itemTodos);
                    }

                    return controler;
                } else {
                    return null;
                }
            });

        }
        return comboFilial;
    }

    /**
     * A null status, as from the blank filter, disables the button. Otherwise it is enabled when
     * the status permits delete or cancel, and its caption follows the cancel flag, matching the
     * path excluir takes for that status.
     */
    private void confereBtnExcluir(StatusProgramacaoAlteracaoPreco status) {
        if (status == null) {
            getBtnExcluir().setEnabled(false);
            getBtnExcluir().setText(ContasPagarReceberDAO.IIiiIiiiiIIii(""));
            return;
        }

        getBtnExcluir().setEnabled(status.isPermiteExcluir() || status.isPermiteCancelar());
        if (status.isPermiteCancelar()) {
            getBtnExcluir().setText(VendasDAO.IIiiIiiiiIIii(""));
        } else {
            getBtnExcluir().setText(ContasPagarReceberDAO.IIiiIiiiiIIii(""));
        }

    }

    /**
     * Built once with the item rule's grid controller for the current session; four columns get a
     * PrecoCellRenderer registered before createTable builds the table.
     */
    private UnicoTablePanel<ProgramacaoAlteracaoPrecoItemRN> getGridItensDasProgramacoes() {
        if (this.gridItensDasProgramacoes == null) {
            this.gridItensDasProgramacoes = new UnicoTablePanel<>();
            this.gridItensDasProgramacoes.setGridControler(ProgramacaoAlteracaoPrecoItemRN.getInstance().getGrid(Contexto.getInstance().getSessao()));

            getGridItensDasProgramacoes().getMapRenderer().put(VendasDAO.IIiiIiiiiIIii(""), new PrecoCellRenderer(2, ContasPagarReceberDAO.IIiiIiiiiIIii("")));
            getGridItensDasProgramacoes().getMapRenderer().put(VendasDAO.IIiiIiiiiIIii(""), new PrecoCellRenderer(2, ContasPagarReceberDAO.IIiiIiiiiIIii("")));
            getGridItensDasProgramacoes().getMapRenderer().put(VendasDAO.IIiiIiiiiIIii(""), new PrecoCellRenderer(2, ContasPagarReceberDAO.IIiiIiiiiIIii("")));
            getGridItensDasProgramacoes().getMapRenderer().put(VendasDAO.IIiiIiiiiIIii(""), new PrecoCellRenderer(2, ContasPagarReceberDAO.IIiiIiiiiIIii("")));

            this.gridItensDasProgramacoes.createTable();
        }
        return this.gridItensDasProgramacoes;
    }

    /**
     * With a selected program, previous conditions are cleared and replaced by one on the program
     * id. Without one, a condition from the parsed text is added without clearing; the grid is
     * refreshed in both cases.
     */
    private void carregaItens() {
        final Long idProgramacao = getValorFromLinhaSelecionadaLong("");
        if (!Util.longNullOuZero(idProgramacao)) {
            getGridItensDasProgramacoes().getGridControler().limparCondicoes();
            getGridItensDasProgramacoes().getGridControler().addCondicao(new Condicao(VendasDAO.IIiiIiiiiIIii(""), Operador.IGUAL, idProgramacao));
        } else {
            getGridItensDasProgramacoes().getGridControler().addCondicao(new Condicao(ContasPagarReceberDAO.IIiiIiiiiIIii(""), Operador.IGUAL, Long.parseLong(VendasDAO.IIiiIiiiiIIii(""))));
        }
        getGridItensDasProgramacoes().atualizaTabela();
    }

    @Override
    public void atualizaTabela() {
        super.atualizaTabela();
        carregaItens();
    }

}
