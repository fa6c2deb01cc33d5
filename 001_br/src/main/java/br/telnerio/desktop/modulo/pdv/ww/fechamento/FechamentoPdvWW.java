/*
 * Lists point-of-sale closings in a grid and offers the actions that act on the selected closing.
 * The grid is filtered by branch, period, status and cashier user. Status cells are coloured, and
 * the balance of rows that are not closed is recalculated as each row loads. Every action first
 * reloads the selected record by its id through FechamentoPdvCommonRN. Only then does it check
 * status rules and open another window: conference, operations, printed statement, receivables or
 * cash entries. The constructor fixes the order of setup: business rule, base window, action
 * buttons, filter form, cell renderer, row listener and, last, the first filtered load.
 */
package br.telnerio.desktop.modulo.pdv.ww.fechamento;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.LicencaManager;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.domain.pojo.enuns.pafecf.StatusFechamentoPdv;
import br.telnerio.commons.domain.pojo.financeiro.ContaCorrenteLancamento;
import br.telnerio.commons.domain.pojo.financeiro.TipoFinanceiro;
import br.telnerio.commons.domain.pojo.pafecf.FechamentoPdv;
import br.telnerio.commons.domain.regranegocio.FechamentoPdvCommonRN;
import br.telnerio.commons.modulo.cadastros.regranegocio.UsuarioRN;
import br.telnerio.commons.modulo.financeiro.regranegocio.ContaCorrenteLancamentoRN;
import br.telnerio.commons.modulo.pdv.regranegocio.PendenciaProcessamentoRN;
import br.telnerio.desktop.MouseListenerBuilder;
import br.telnerio.desktop.UnicoAutoCompletionComboBox;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.UnicoEnumComboBox;
import br.telnerio.desktop.UnicoFilialComboBox;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoPeriodoComponente;
import br.telnerio.desktop.UnicoTableListener;
import br.telnerio.desktop.grid.ItemFiltro;
import br.telnerio.desktop.modulo.financeiro.relatorio.FechamentoPdvRelatorioView;
import br.telnerio.desktop.modulo.financeiro.ww.ContaCorrenteLancamentoWW;
import br.telnerio.desktop.modulo.financeiro.ww.FinanceiroWW;
import br.telnerio.desktop.modulo.vendas.ww.ControleLiberacaoPorUsuarioSupervisor;
import br.telnerio.desktop.sistema.JanelaTrabalharCom;
import br.telnerio.desktop.sistema.JanelaTransacao;
import br.telnerio.desktop.sistema.TrabalharComFrame;
import br.telnerio.desktop.tooltip.MensagemSistema;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Grid window whose rows, child transaction and edit rules come from the FechamentoPdvCommonRN
 * singleton set in the constructor.
 */
public class FechamentoPdvWW extends JanelaTrabalharCom<FechamentoPdvCommonRN> {

    /**
     * Status filter; an empty selection adds no status condition.
     */
    private UnicoEnumComboBox<StatusFechamentoPdv> cmbStatus;
    /**
     * Cashier user filter; a null or zero value adds no user condition.
     */
    private UnicoAutoCompletionComboBox cmbUsuario;
    /**
     * Branch filter, preset to the current context branch. filtrar reads it even when the form
     * does not show it.
     */
    private UnicoFilialComboBox cmbFilial;
    private UnicoButton btnFiltrar;
    private UnicoButton btnConferir;
    private UnicoButton btnVisualizarOperacao;
    private UnicoButton btnExtratoCaixa;
    private UnicoButton btnReabrir;
    private UnicoButton btnFinanceiro;
    private UnicoButton btnCaixa;
    private UnicoButton btnLimpar;
    /**
     * Period filter. Both dates start as today, so the first load shows only today's closings
     * until the user clears or changes them.
     */
    private UnicoPeriodoComponente txtPeriodo;

    public FechamentoPdvWW() {
        super(null, ControleLiberacaoPorUsuarioSupervisor.IIiiIiiiiIIii(""));
        setRegraNegocio(FechamentoPdvCommonRN.getInstance());
        setBtnAuditoriaVisible(false);
        // The table panel and action bar calls below come after montaJanela.
        montaJanela();

        setColunaDescricao(ControleLiberacaoPorUsuarioSupervisor.IIiiIiiiiIIii(""));
        getTablePanel().doUseTotalizador(true);
        addButtonAcao(getBtnConferir());
        addButtonAcao(getBtnVisualizarOperacao());
        addButtonAcao(getBtnExtratoCaixa());
        addButtonAcao(getBtnReabrir());
        addButtonAcao(getBtnFinanceiro());
        addButtonAcao(getBtnCaixa());
        addFiltros();
        configuraTable();
        // The row listener is registered before filtrar triggers the first load, so that load
        // already gets recalculated balances. Reversing these two calls would leave the first load
        // with the stored values.
        atualizarSaldo();
        // The first load uses the defaults: current branch and today as both period bounds.
        filtrar();
    }

    // Pinta a célula da coluna de status com a cor da paleta do status
    private void configuraTable() {
        // Called per rendered cell with its component, row and column. Every column except the
        // status column returns at once and keeps its normal look.
        getTablePanel().setConfiguradorTableCellRenderer((componente, linha, coluna) -> {
            FechamentoPdvWW janela = FechamentoPdvWW.this;

            int colDescricao = janela.getTable().getIndexColuna(ControleLiberacaoPorUsuarioSupervisor.IIiiIiiiiIIii(""));
            if (colDescricao != coluna) {
                return;
            }

            Object sdescricao = janela.getTable().getValorPorIdColuna(ControleLiberacaoPorUsuarioSupervisor.IIiiIiiiiIIii(""), linha);
            // Finds the enum constant whose field matches the cell value. When nothing matches,
            // status is null and the background stays unchanged.
            StatusFechamentoPdv status = EnumUtils.getPorCampo(StatusFechamentoPdv.class, "", sdescricao);
            if (status != null) {
                componente.setBackground(status.getPaleta().getCor());
            }
        });
    }

    @Override
    protected JanelaTransacao criaTransacaoFilha() {
        // Child transaction for the inherited include and edit actions, built with this window's
        // id.
        return new FechamentoPdvTransacao(getId(), ControleLiberacaoPorUsuarioSupervisor.IIiiIiiiiIIii(""));
    }

    private UnicoButton getBtnFinanceiro() {
        if (btnFinanceiro == null) {
            btnFinanceiro = new UnicoButton(ControleLiberacaoPorUsuarioSupervisor.IIiiIiiiiIIii(""), ControleLiberacaoPorUsuarioSupervisor.IIiiIiiiiIIii(""), IconesFactory.CommandBarMenu.CONTASARECEBER);
            // Like the other getters, this creates the button on first call only, so its listener
            // is attached once.
            btnFinanceiro.addActionListener(evento -> viewFinanceiro());
        }
        return btnFinanceiro;
    }

    public UnicoButton getBtnCaixa() {
        if (btnCaixa == null) {
            btnCaixa = new UnicoButton(ControleLiberacaoPorUsuarioSupervisor.IIiiIiiiiIIii(""), ControleLiberacaoPorUsuarioSupervisor.IIiiIiiiiIIii(""), IconesFactory.CommandBarMenu.CONTACORRENTE);
            btnCaixa.addActionListener(evento -> viewCaixa());
        }
        return btnCaixa;
    }

    private UnicoButton getBtnLimpar() {
        if (btnLimpar == null) {
            btnLimpar = new UnicoButton(ControleLiberacaoPorUsuarioSupervisor.IIiiIiiiiIIii(""), IconesFactory.Botoes.LIMPAR);
            btnLimpar.addActionListener(evento -> limparFiltro());
        }
        return btnLimpar;
    }

    private void limparFiltro() {
        // Clearing resets the branch to the current branch, not to empty. It nulls both dates, so
        // no date condition applies, which differs from the initial today-to-today period. It then
        // reloads.
        getCmbFilial().setValor(Collections.singletonList(Contexto.getInstance().getFilial().getId()));
        getTxtPeriodo().setDataInicial(null);
        getTxtPeriodo().setDataFinal(null);
        getCmbStatus().setValor(null);
        getCmbUsuario().setValor(null);
        filtrar();
    }

    private void viewFinanceiro() {
        try {
            // A missing selection throws here and reaches the catch below as a user message.
            FechamentoPdv dto = getDadosLinhaSelecionada();

            // The receivables view is offered only when the discounted value is above zero. For
            // example, 0.00 or -5.00 raises a user message instead.
            if (dto.getValorDescontado().compareTo(BigDecimal.ZERO) <= 0) {
                throw new UnicoMensagemUsuarioException(ControleLiberacaoPorUsuarioSupervisor.IIiiIiiiiIIii(""), ControleLiberacaoPorUsuarioSupervisor.IIiiIiiiiIIii(""));
            }

            FinanceiroWW financeiro = new FinanceiroWW(TipoFinanceiro.RECEBER);
            TrabalharComFrame.addDocument(financeiro);
            // The registered window instance is fetched back by id, and that instance receives the
            // filter.
            FinanceiroWW frame = (FinanceiroWW) TrabalharComFrame.getJanela(financeiro.getId());
            FechamentoPdv pdv = dto;
            // Filters receivables by this closing's id as origin, using the fixed origin code 49.
            frame.filtrarPorOrigem(pdv.getId(), 49);
        } catch (UnicoMensagemUsuarioException e) {
            UnicoTratamentoExcecao.tratarErro(e);
        }
    }

    private void viewCaixa() {
        try {
            FechamentoPdv dto = getDadosLinhaSelecionada();
            // The closing's event ids drive both the cash account lookup and the entry filter in
            // the opened window.
            Long[] idEventos = FechamentoPdvCommonRN.getInstance().getIdEventos(dto);
            Long idCaixa = ContaCorrenteLancamentoRN.getInstance().getIdCaixa(idEventos);

            ContaCorrenteLancamentoWW frame = new ContaCorrenteLancamentoWW(ControleLiberacaoPorUsuarioSupervisor.IIiiIiiiiIIii(""), true);
            TrabalharComFrame.addDocument(frame);
            ContaCorrenteLancamentoWW tela = (ContaCorrenteLancamentoWW) TrabalharComFrame.getJanela(frame.getId());
            tela.filtrarPorEvento(idEventos, idCaixa);
        } catch (UnicoMensagemUsuarioException e) {
            UnicoTratamentoExcecao.tratarErro(e);
        }
    }

    private Long getIdCaixa(Long[] idEventos) {
        if (!Util.arrayNullOrEmpty(idEventos)) {
            List<ContaCorrenteLancamento> lancamentos = ContaCorrenteLancamentoRN.getInstance().buscarPorIdEventoFinanceiro(idEventos[0]);
            if (!lancamentos.isEmpty()) {
                return lancamentos.get(0).getIdcontacorrente();
            }
        }
        return Long.MIN_VALUE;
    }

    private void addFiltros() {
        UnicoForm form = new UnicoForm(ControleLiberacaoPorUsuarioSupervisor.IIiiIiiiiIIii(""));

        // The branch selector is placed on the form only under an enterprise licence. Otherwise
        // its preset current branch still restricts filtrar without being visible.
        if (LicencaManager.getInstance().isEnterprise()) {
            form.addFormComponente(ControleLiberacaoPorUsuarioSupervisor.IIiiIiiiiIIii(""), ControleLiberacaoPorUsuarioSupervisor.IIiiIiiiiIIii(""), getCmbFilial(), 60, false, true);
        }

        form.addFormComponente(ControleLiberacaoPorUsuarioSupervisor.IIiiIiiiiIIii(""), ControleLiberacaoPorUsuarioSupervisor.IIiiIiiiiIIii(""), getTxtPeriodo(), 15, false, false);
        form.addFormComponente(ControleLiberacaoPorUsuarioSupervisor.IIiiIiiiiIIii(""), ControleLiberacaoPorUsuarioSupervisor.IIiiIiiiiIIii(""), getCmbStatus(), 30, false, false);
        form.addFormComponente(ControleLiberacaoPorUsuarioSupervisor.IIiiIiiiiIIii(""), ControleLiberacaoPorUsuarioSupervisor.IIiiIiiiiIIii(""), getCmbUsuario(), 30, false, false);
        form.addFormComponente(ControleLiberacaoPorUsuarioSupervisor.IIiiIiiiiIIii(""), null, getBtnFiltrar(), 6, false, false);
        form.addFormComponente(ControleLiberacaoPorUsuarioSupervisor.IIiiIiiiiIIii(""), null, getBtnLimpar(), 6, false, false);

        UnicoFormPanel formPanel = new UnicoFormPanel();
        formPanel.add(ControleLiberacaoPorUsuarioSupervisor.IIiiIiiiiIIii(""), form, true);
        // Forms are packed once, after all their components are added.
        formPanel.packAllForms();

        // The filter panel goes at position 0 of the work area.
        addPainelTrabalho(formPanel, 0);
    }

    /**
     * Builds one condition per filled field and replaces the grid's conditions before reloading.
     * For example, a period from the 1st to the 5th with a chosen status and no user gives three
     * conditions: date >= 1st, date <= 5th and status = id.
     */
    private void filtrar() {
        LocalDate data1 = getTxtPeriodo().getDataInicial();
        LocalDate data2 = getTxtPeriodo().getDataFinal();
        Long autocomp = getCmbUsuario().getValorLong();
        StatusFechamentoPdv status = (StatusFechamentoPdv) getCmbStatus().getSelectedItem();
        Long[] idsFilial = getCmbFilial().getIdsFiliais(false);

        List<Condicao> condicoes = new ArrayList<>();
        if (data1 != null) {
            // Both bounds are inclusive. Setting only one date gives an open-ended range.
            condicoes.add(new Condicao(ControleLiberacaoPorUsuarioSupervisor.IIiiIiiiiIIii(""), Operador.MAIOR_IGUAL_QUE, data1));
        }

        if (data2 != null) {
            condicoes.add(new Condicao(ControleLiberacaoPorUsuarioSupervisor.IIiiIiiiiIIii(""), Operador.MENOR_IGUAL_QUE, data2));
        }

        // longNullOuZero treats a zero id the same as no user.
        if (!Util.longNullOuZero(autocomp)) {
            condicoes.add(new Condicao(ControleLiberacaoPorUsuarioSupervisor.IIiiIiiiiIIii(""), Operador.IGUAL, autocomp));
        }

        if (status != null) {
            // The status is compared by its id converted to int.
            condicoes.add(new Condicao(ControleLiberacaoPorUsuarioSupervisor.IIiiIiiiiIIii(""), Operador.IGUAL, status.getId().intValue()));
        }

        // CONTIDO_EM matches any of the branch ids. A null array adds no branch restriction at
        // all.
        if (idsFilial != null) {
            condicoes.add(new Condicao(ControleLiberacaoPorUsuarioSupervisor.IIiiIiiiiIIii(""), Operador.CONTIDO_EM, idsFilial));
        }

        // The conditions must be set before atualizaTabela, or the reload would use the previous
        // filter.
        getTablePanel().getGridControler().setCondicoes(condicoes);
        getTablePanel().atualizaTabela();
    }


    private UnicoEnumComboBox<StatusFechamentoPdv> getCmbStatus() {
        if (cmbStatus == null) {
            // The default is null, so no status is preselected. PDV_OFFLINE is removed, so it
            // cannot be chosen as a filter.
            cmbStatus = new UnicoEnumComboBox<>(StatusFechamentoPdv.class, true, "");
            cmbStatus.setValorDefault(null);
            cmbStatus.removeItem(StatusFechamentoPdv.PDV_OFFLINE);
        }
        return cmbStatus;
    }

    public UnicoButton getBtnFiltrar() {
        if (btnFiltrar == null) {
            btnFiltrar = new UnicoButton(ControleLiberacaoPorUsuarioSupervisor.IIiiIiiiiIIii(""), IconesFactory.Botoes.FILTRO);
            btnFiltrar.addActionListener(evento -> filtrar());
        }
        return btnFiltrar;
    }

    private UnicoAutoCompletionComboBox getCmbUsuario() {
        if (cmbUsuario == null) {
            cmbUsuario = new UnicoAutoCompletionComboBox(ControleLiberacaoPorUsuarioSupervisor.IIiiIiiiiIIii(""), null);
            // Suggestions for the user field come from UsuarioRN.
            cmbUsuario.setRegraNegocio(UsuarioRN.getInstance());
        }
        return cmbUsuario;
    }

    private UnicoPeriodoComponente getTxtPeriodo() {
        if (txtPeriodo == null) {
            txtPeriodo = new UnicoPeriodoComponente();
            // DataHoraFactory.getData supplies today's date for both bounds.
            txtPeriodo.setDataInicial(DataHoraFactory.getData());
            txtPeriodo.setDataFinal(DataHoraFactory.getData());
        }
        return txtPeriodo;
    }

    public UnicoFilialComboBox getCmbFilial() {
        if (cmbFilial == null) {
            cmbFilial = new UnicoFilialComboBox(null, "", null, false);
            // Preselects the current context branch as a one-element list.
            cmbFilial.setValor(Collections.singletonList(Contexto.getInstance().getFilial().getId()));

        }
        return cmbFilial;
    }

    private UnicoButton getBtnConferir() {
        if (btnConferir == null) {
            btnConferir = new UnicoButton(ControleLiberacaoPorUsuarioSupervisor.IIiiIiiiiIIii(""), ControleLiberacaoPorUsuarioSupervisor.IIiiIiiiiIIii(""), IconesFactory.Botoes.FECHAR);
            btnConferir.addActionListener(evento -> conferir());
        }
        return btnConferir;
    }

    /**
     * Runs the checks in order, and each failure stops with a message. Without a selected row it
     * returns silently.
     */
    private void conferir() {
        if (!isLinhaSelecionada()) {
            return;
        }

        // The record is reloaded from the id column, so the checks see current data rather than
        // the grid's loaded values.
        FechamentoPdv dto = FechamentoPdvCommonRN.getInstance().buscarPorId(getValorFromLinhaSelecionadaLong(""));

        // A closed closing cannot be checked again.
        if (dto.isFechado()) {
            MensagemSistema.showMensagemInformacao(ControleLiberacaoPorUsuarioSupervisor.IIiiIiiiiIIii(""), ControleLiberacaoPorUsuarioSupervisor.IIiiIiiiiIIii(""));
            return;
        }

        // An open or pending closing with outstanding processing for its id is refused.
        if ((dto.isAberto() || dto.isPendenteFechamento())
                && PendenciaProcessamentoRN.getInstance().existePendenciaProcessamento(dto.getId())) {
            MensagemSistema.showMensagemErro(ControleLiberacaoPorUsuarioSupervisor.IIiiIiiiiIIii(""), ControleLiberacaoPorUsuarioSupervisor.IIiiIiiiiIIii(""));
            return;
        }

        // Only closings not yet pending closure ask for confirmation. Choosing option index 1
        // cancels, and pending ones skip the question.
        if (!dto.isPendenteFechamento()) {
            int i = MensagemSistema.showMensagemEscolha(ControleLiberacaoPorUsuarioSupervisor.IIiiIiiiiIIii(""), ControleLiberacaoPorUsuarioSupervisor.IIiiIiiiiIIii(""),
                    new String[]{ControleLiberacaoPorUsuarioSupervisor.IIiiIiiiiIIii(""), ControleLiberacaoPorUsuarioSupervisor.IIiiIiiiiIIii("")});

            if (i == 1) {
                return;
            }
        }

        // A closing without a cashier user cannot be checked.
        if (dto.getUsuarioCaixa() == null) {
            MensagemSistema.showMensagemAtencao(ControleLiberacaoPorUsuarioSupervisor.IIiiIiiiiIIii(""), ControleLiberacaoPorUsuarioSupervisor.IIiiIiiiiIIii(""));
            return;
        }

        // Looks for an open retroactive closing of the same user, queried with the user, this
        // closing's date and its id. The message built below shows that closing's code and its
        // branch code.
        FechamentoPdv fechamentoPdvRetroativaAberta = FechamentoPdvCommonRN.getInstance()
                .buscarFechamentoRetroativoAbertoPorUsuario(dto.getIdUsuario(), dto.getData(), dto.getId());

        if (fechamentoPdvRetroativaAberta != null) {
            MensagemSistema.showMensagemAtencao(ControleLiberacaoPorUsuarioSupervisor.IIiiIiiiiIIii(""),
                    new StringBuilder().insert(0, ControleLiberacaoPorUsuarioSupervisor.IIiiIiiiiIIii(""))
                            .append(fechamentoPdvRetroativaAberta.getCodigo())
                            .append(ControleLiberacaoPorUsuarioSupervisor.IIiiIiiiiIIii(""))
                            .append(fechamentoPdvRetroativaAberta.getFilial().getCodigo()).toString());
            return;
        }

        try {
            // The conference transaction opens in mode 5, tied to this window's program. Its form
            // panel is linked to the current child transaction, and it is bound to the selected
            // row's id. It is then registered and becomes the new child transaction.
            FechamentoPdvConferenciaTransacao transacao = new FechamentoPdvConferenciaTransacao(getId(), ControleLiberacaoPorUsuarioSupervisor.IIiiIiiiiIIii(""));
            transacao.setIdPrograma(getIdPrograma());
            transacao.setModo(5);
            transacao.eventoExibirTransacao();
            transacao.getFormPanel().eventoMostraFormPanel(getTransacaoFilha());

            transacao.setIdBinding(getTablePanel().getValorFromLinhaSelecionadaLong(getColunaID()));
            transacao.setComplementoTitulo(getSufixoTituloJanela());
            TrabalharComFrame.addDocument(transacao);
            setTransacaoFilha(transacao);
        } catch (UnicoMensagemUsuarioException e) {
            UnicoTratamentoExcecao.tratarErro(e);
        }
    }

    @Override
    protected boolean podeAlterar() throws UnicoMensagemUsuarioException {
        FechamentoPdv dto = FechamentoPdvCommonRN.getInstance().buscarPorId(getValorFromLinhaSelecionadaLong(""));

        if (dto != null && dto.getStatus().equals(StatusFechamentoPdv.FECHADO)) {
            int i = MensagemSistema.showMensagemEscolha(ControleLiberacaoPorUsuarioSupervisor.IIiiIiiiiIIii(""), ControleLiberacaoPorUsuarioSupervisor.IIiiIiiiiIIii(""),
                    new String[]{ControleLiberacaoPorUsuarioSupervisor.IIiiIiiiiIIii(""), ControleLiberacaoPorUsuarioSupervisor.IIiiIiiiiIIii("")});
            if (i == 0) {
                return true;
            } else {
                return false;
            }
        } else {
            return true;
        }
    }

    // Recalcula o saldo das linhas de fechamentos que ainda não foram fechados
    private void atualizarSaldo() {
        // Registered at listener position 0 and called for every loaded row. Only carregaLinha
        // does work; the start and end hooks are empty.
        getTablePanel().addUnicoTableListener(0, new UnicoTableListener() {
            public void inicioCarga() {
            }

            // pojoToView holds the row's values by column key. Changing an entry changes what the
            // row shows.
            public void carregaLinha(int linha, Map<String, Object> pojoToView) {
                String status = (String) pojoToView.get(ItemFiltro.IIiiIiiiiIIii(""));
                // Runs only for rows whose status text differs, ignoring case, from the FECHADO
                // description, and only when the checked column is in the table (index >= 0).
                // Grids without that column skip the per-row lookup.
                if (!status.equalsIgnoreCase(StatusFechamentoPdv.FECHADO.getDescricao())
                        && getTable().getIndexColuna(MouseListenerBuilder.IIiiIiiiiIIii("")) >= 0) {
                    // Each qualifying row costs one record lookup and one balance calculation, so
                    // load time grows with the number of open rows.
                    FechamentoPdv dto = FechamentoPdvCommonRN.getInstance().buscarPorId((Long) pojoToView.get(""));
                    // Rows whose record is missing or has no cashier user keep the loaded value.
                    if (dto != null && dto.getUsuarioCaixa() != null) {
                        BigDecimal saldo = FechamentoPdvCommonRN.getInstance().getSaldo(dto);
                        pojoToView.put(ItemFiltro.IIiiIiiiiIIii(""), saldo);
                    }
                }
            }

            public void finalCarga() {
            }
        });
    }

    private UnicoButton getBtnVisualizarOperacao() {
        if (btnVisualizarOperacao == null) {
            btnVisualizarOperacao = new UnicoButton(ControleLiberacaoPorUsuarioSupervisor.IIiiIiiiiIIii(""), ControleLiberacaoPorUsuarioSupervisor.IIiiIiiiiIIii(""), IconesFactory.Botoes.ABRIRPASTA);
            btnVisualizarOperacao.addActionListener(evento -> viewOperacoes());
        }
        return btnVisualizarOperacao;
    }

    private void viewOperacoes() {
        try {
            FechamentoPdv dto = getDadosLinhaSelecionada();
            // The operations window receives the closing itself and opens with the closing's date
            // as both period bounds.
            ConsultaOperacaoFechamentoPDVWW frame = new ConsultaOperacaoFechamentoPDVWW(dto);
            frame.setIdPrograma(1486);
            frame.getTxtPeriodo().setDataInicial(dto.getData());
            frame.getTxtPeriodo().setDataFinal(dto.getData());

            TrabalharComFrame.addDocument(frame);
        } catch (UnicoMensagemUsuarioException e) {
            UnicoTratamentoExcecao.tratarErro(e);
        }
    }

    private UnicoButton getBtnExtratoCaixa() {
        if (btnExtratoCaixa == null) {
            btnExtratoCaixa = new UnicoButton(ControleLiberacaoPorUsuarioSupervisor.IIiiIiiiiIIii(""), ControleLiberacaoPorUsuarioSupervisor.IIiiIiiiiIIii(""), IconesFactory.Botoes.IMPRIMIR);
            btnExtratoCaixa.addActionListener(evento -> imprimirExtrato());
        }
        return btnExtratoCaixa;
    }

    /**
     * Shared by most actions. It reads the id column of the selected row as a Long and reloads the
     * record by that id. With no selection it throws a user exception, which the callers' catch
     * blocks show.
     */
    private FechamentoPdv getDadosLinhaSelecionada() throws UnicoMensagemUsuarioException {
        if (isLinhaSelecionada()) {
            Long o = (Long) getTablePanel().getValorFromLinhaSelecionadaObject("");
            FechamentoPdv dto = FechamentoPdvCommonRN.getInstance().buscarPorId(o);
            return dto;
        } else {
            throw new UnicoMensagemUsuarioException(ControleLiberacaoPorUsuarioSupervisor.IIiiIiiiiIIii(""), ControleLiberacaoPorUsuarioSupervisor.IIiiIiiiiIIii(""));
        }
    }

    @Override
    protected void alterar() throws UnicoMensagemUsuarioException {
        FechamentoPdv dto = getDadosLinhaSelecionada();
        if (dto != null && dto.getStatus().equals(StatusFechamentoPdv.PENDENTE_SUPRIMENTO)) {
            super.alterar();
        } else {
            MensagemSistema.showMensagemAtencao(ControleLiberacaoPorUsuarioSupervisor.IIiiIiiiiIIii(""), ControleLiberacaoPorUsuarioSupervisor.IIiiIiiiiIIii(""));
        }
    }

    @Override
    protected void excluir() throws UnicoMensagemUsuarioException {
        FechamentoPdv dto = getDadosLinhaSelecionada();
        if (dto != null && dto.getStatus().equals(StatusFechamentoPdv.PENDENTE_SUPRIMENTO)) {
            super.excluir();
        } else {
            throw new UnicoMensagemUsuarioException(ControleLiberacaoPorUsuarioSupervisor.IIiiIiiiiIIii(""), ControleLiberacaoPorUsuarioSupervisor.IIiiIiiiiIIii(""));
        }
    }

    private UnicoButton getBtnReabrir() {
        if (btnReabrir == null) {
            btnReabrir = new UnicoButton(ControleLiberacaoPorUsuarioSupervisor.IIiiIiiiiIIii(""), ControleLiberacaoPorUsuarioSupervisor.IIiiIiiiiIIii(""), IconesFactory.Botoes.ABRIRPASTA);
            btnReabrir.addActionListener(evento -> reabrirFechamento());
        }
        return btnReabrir;
    }

    /**
     * Only closed closings can be reopened. An answer of 0 to the yes/no question reopens the
     * closing with the current session.
     */
    private void reabrirFechamento() {
        try {
            FechamentoPdv dto = getDadosLinhaSelecionada();
            if (!dto.isFechado()) {
                throw new UnicoMensagemUsuarioException(ControleLiberacaoPorUsuarioSupervisor.IIiiIiiiiIIii(""), ControleLiberacaoPorUsuarioSupervisor.IIiiIiiiiIIii(""));
            }

            if (MensagemSistema.showMensagemPerguntaYESNO(ControleLiberacaoPorUsuarioSupervisor.IIiiIiiiiIIii(""),
                    new StringBuilder().insert(0, ControleLiberacaoPorUsuarioSupervisor.IIiiIiiiiIIii("")).append(dto.getCodigo()).append(ControleLiberacaoPorUsuarioSupervisor.IIiiIiiiiIIii("")).toString(), 1) == 0) {
                FechamentoPdvCommonRN.getInstance().reabrirFechamento(dto, Contexto.getInstance().getSessao());
            }
            // The table reloads even when the user declines, so the grid always reflects current
            // data after the dialog.
            getTablePanel().atualizaTabela();
        } catch (UnicoMensagemUsuarioException e) {
            UnicoTratamentoExcecao.tratarErro(e);
        }
    }

    private void imprimirExtrato() {
        try {
            // The statement view is registered first and then receives the closing's code.
            FechamentoPdv dto = getDadosLinhaSelecionada();
            FechamentoPdvRelatorioView view = new FechamentoPdvRelatorioView();
            TrabalharComFrame.addDocument(view);
            view.setCodigoFechamento(dto.getCodigo());
        } catch (UnicoMensagemUsuarioException e) {
            UnicoTratamentoExcecao.tratarErro(e);
        }
    }
}
