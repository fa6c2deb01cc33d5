/*
 * Shows a work-with list of bonuses, optionally limited to one supplier id, with two detail tabs
 * of cost destinations and source documents plus a reversal action. The constructor builds the
 * main grid, hides the standard buttons, assembles the window, adds the reversal button and then
 * calls configurarGrid to lay out the tabs. With no id, a period filter goes into the header and
 * the detail grids follow the selected main row; with an id, both detail grids are filtered once
 * by it. Detail tables, the period editor and the buttons are created lazily by their getters and
 * the same instances are reused on later calls.
 */
package br.telnerio.desktop.modulo.produto.ww;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sql.ConnectionSql;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.modulo.produto.regranegocio.BonificacaoDestinoRN;
import br.telnerio.commons.modulo.produto.regranegocio.BonificacaoOrigemRN;
import br.telnerio.commons.modulo.produto.regranegocio.BonificacaoRN;
import br.telnerio.desktop.MouseListenerBuilder;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.UnicoLabel;
import br.telnerio.desktop.UnicoPeriodoComponente;
import br.telnerio.desktop.UnicoTablePanel;
import br.telnerio.desktop.modulo.cockpit.core.app.widget.config.ConfiguracaoRankingProdutos;
import br.telnerio.desktop.sistema.JanelaTrabalharCom;
import br.telnerio.desktop.sistema.JanelaTransacao;
import br.telnerio.desktop.tooltip.MensagemSistema;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.JTabbedPane;

public class BonificacaoWW extends JanelaTrabalharCom<BonificacaoRN> {

    /**
     * Each component field stays null until its getter first runs, so code must reach these
     * through the getters rather than the fields.
     */
    private UnicoTablePanel<BonificacaoDestinoRN> tableCustos;
    private UnicoTablePanel<BonificacaoOrigemRN> tableDocumentos;
    private UnicoPeriodoComponente editPeriodo;
    private UnicoButton botaoAplicarFiltro;
    private UnicoButton botaoLimparFiltro;
    private UnicoButton botaoEstornar;

    /**
     * A null or zero idFornecedor selects the fixed title; any other value builds the title as
     * text inserted at offset 0 with the id appended, e.g. id 42 gives that text followed by 42.
     */
    public BonificacaoWW(Long idFornecedor) {
        super(null, Util.longNullOuZero(idFornecedor)
            ? ConfiguracaoRankingProdutos.IIiiIiiiiIIii("")
            : new StringBuilder().insert(3 & 4, MouseListenerBuilder.IIiiIiiiiIIii("")).append(idFornecedor)
            .toString());
        // Both flags evaluate to false ((5 >> 3) is 0 and (2 & 5) is 0), so include, alter,
        // delete, view and audit buttons are all hidden below.
        boolean visualizar = (5 >> 3) != 0;
        boolean manutencao = (2 & 5) != 0;

        getTablePanel().setGridControler(
            BonificacaoRN.getInstance().getGrid(Contexto.getInstance().getSessao(), idFornecedor));
        setBtnIncluirVisible(manutencao);
        setBtnAlterarVisible(manutencao);
        setBtnExcluirVisible(visualizar);
        setBtnVisualizarVisible(visualizar);
        setBtnAuditoriaVisible((2 & 5) != 0);

        // The window is assembled first, then the reversal button is added with 0 (3 >> 2) as its
        // second argument, and only then are the tabs and detail grids set up with the same id.
        montaJanela();
        addButtonAcao(getBotaoEstornar(), 3 >> 2);
        configurarGrid(idFornecedor);
    }

    /**
     * Receives the constructor's idFornecedor; null or zero is the case that adds the period
     * filter and the selection tracking.
     */
    private void configurarGrid(Long idBonificacao) {
        BonificacaoWW tela = this;
        if (Util.longNullOuZero(idBonificacao)) {
            JPanel painelFiltro = new JPanel(new FlowLayout(3 & 4));
            painelFiltro.add(new UnicoLabel(MouseListenerBuilder.IIiiIiiiiIIii("")));
            painelFiltro.add(tela.getEditPeriodo());
            painelFiltro.add(tela.getBotaoAplicarFiltro());
            painelFiltro.add(tela.getBotaoLimparFiltro());
            tela.addComponenteCabecalho(painelFiltro);
        }
        JTabbedPane tabCustosVenda = new JTabbedPane();
        tabCustosVenda.addTab(ConfiguracaoRankingProdutos.IIiiIiiiiIIii(""), tela.getTableCustos());
        tabCustosVenda.addTab(MouseListenerBuilder.IIiiIiiiiIIii(""), tela.getTableDocumentos());

        JPanel painel = new JPanel();
        painel.setLayout(new BorderLayout());
        painel.add(tabCustosVenda, ConfiguracaoRankingProdutos.IIiiIiiiiIIii(""));

        // 3 >> 1 passes 1 as the second argument.
        tela.addPainelTrabalho(painel, 3 >> 1);

        if (Util.longNullOuZero(idBonificacao)) {
            // Sem id informado, as tabelas de detalhe acompanham a linha selecionada
            tela.getTable().getSelectionModel().addListSelectionListener(event -> {
                // Each selection change replaces the condition with one equality on the selected
                // row's id and reloads both tables; with no row selected or in view-only mode
                // nothing reloads, so the details keep their previous rows.
                if (tela.isLinhaSelecionada() && !tela.isApenasVisualizar()) {
                    tela.getTableCustos().getGridControler().setCondicoes(Collections
                        .singletonList(new Condicao(ConfiguracaoRankingProdutos.IIiiIiiiiIIii(""), Operador.IGUAL,
                            tela.getValorFromLinhaSelecionadaLong(""))));
                    // (3 ^ 3) != 0 is false, the same flag passed to the documents table below.
                    tela.getTableCustos().atualizaTabela((3 ^ 3) != 0);
                    tela.getTableDocumentos().getGridControler().setCondicoes(Collections
                        .singletonList(new Condicao(MouseListenerBuilder.IIiiIiiiiIIii(""), Operador.IGUAL,
                            tela.getValorFromLinhaSelecionadaLong(""))));
                    tela.getTableDocumentos().atualizaTabela((3 ^ 3) != 0);
                }
            });
        } else {
            // With a fixed id the conditions are set once and each detail table loads here, with
            // no selection listener.
            tela.getTableCustos().getGridControler().setCondicoes(Collections
                .singletonList(
                    new Condicao(MouseListenerBuilder.IIiiIiiiiIIii(""), Operador.IGUAL,
                        idBonificacao)));
            // (3 & 4) and (2 & 5) both evaluate to 0, so these loads also pass false.
            tela.getTableCustos().atualizaTabela((3 & 4) != 0);
            tela.getTableDocumentos().getGridControler().setCondicoes(Collections
                .singletonList(new Condicao(ConfiguracaoRankingProdutos.IIiiIiiiiIIii(""), Operador.IGUAL,
                    idBonificacao)));
            tela.getTableDocumentos().atualizaTabela((2 & 5) != 0);
        }
    }

    @Override
    protected JanelaTransacao<?> criaTransacaoFilha() {
        // No child transaction window is supplied.
        return null;
    }

    /**
     * The grid starts without conditions until configurarGrid or the selection listener sets them.
     */
    public UnicoTablePanel<BonificacaoDestinoRN> getTableCustos() {
        if (tableCustos == null) {
            tableCustos = new UnicoTablePanel<>();
            // Preferred size works out to 1024 by 10 (0x25e2 & 0x5e1d is 0x400, 0x3b & 0x4e is
            // 0xa).
            tableCustos.setPreferredSize(new Dimension(0x25e2 & 0x5e1d, 0x3b & 0x4e));
            tableCustos.setGridControler(BonificacaoDestinoRN.getInstance().getGrid(
                Contexto.getInstance().getSessao()));
            tableCustos.createTable();

            // Renderers are copied entry by entry after createTable, so any key present in both
            // maps ends up with CustoProdutoWW's renderer.
            CustoProdutoWW.mapRendererCusto().forEach(
                (chave, renderer) -> tableCustos.getMapRenderer().put(chave, renderer));
        }
        return tableCustos;
    }

    public UnicoTablePanel<BonificacaoOrigemRN> getTableDocumentos() {
        if (tableDocumentos == null) {
            tableDocumentos = new UnicoTablePanel<>();
            // Evaluates to the same 1024 by 10 size as the costs table.
            tableDocumentos.setPreferredSize(new Dimension(0x36e7 & 0x4d18, 0x2f & 0x5a));
            tableDocumentos.setGridControler(BonificacaoOrigemRN.getInstance().getGrid(
                Contexto.getInstance().getSessao()));
            tableDocumentos.createTable();
        }
        return tableDocumentos;
    }

    public UnicoPeriodoComponente getEditPeriodo() {
        if (editPeriodo == null) {
            // The constructor argument is false; the period starts as the current month's first
            // and last day.
            editPeriodo = new UnicoPeriodoComponente((3 ^ 3) != 0);
            editPeriodo.setDataInicial(DataHoraFactory.getLocalDateInicioMes());
            editPeriodo.setDataFinal(DataHoraFactory.getLocalDateFimMes());
        }
        return editPeriodo;
    }

    public UnicoButton getBotaoLimparFiltro() {
        if (botaoLimparFiltro == null) {
            botaoLimparFiltro = new UnicoButton(MouseListenerBuilder.IIiiIiiiiIIii(""),
                ConfiguracaoRankingProdutos.IIiiIiiiiIIii(""), IconesFactory.Botoes.LIMPAR);
            // Only clears both dates; the grid keeps its current filter until the apply button is
            // pressed again, which with both dates null sends empty lists.
            botaoLimparFiltro.addActionListener(event -> {
                getEditPeriodo().setDataFinal(null);
                getEditPeriodo().setDataInicial(null);
            });
        }
        return botaoLimparFiltro;
    }

    public UnicoButton getBotaoAplicarFiltro() {
        if (botaoAplicarFiltro == null) {
            botaoAplicarFiltro = new UnicoButton(MouseListenerBuilder.IIiiIiiiiIIii(""),
                ConfiguracaoRankingProdutos.IIiiIiiiiIIii(""), IconesFactory.Botoes.FILTRO);
            botaoAplicarFiltro.addActionListener(event -> {
                // Fresh lists on each click replace, rather than extend, the grid's previous
                // conditions and references.
                List<Condicao> condicoes = new ArrayList<>();
                List<Referencia> referencias = new ArrayList<>();

                LocalDate dataInicial = getEditPeriodo().getDataInicial();
                LocalDate dataFinal = getEditPeriodo().getDataFinal();

                // Each bound adds a condition and a matching reference only when it is set; e.g.
                // only an initial date gives one >= condition and one reference, while no dates
                // clears the filter entirely.
                if (dataInicial != null) {
                    condicoes.add(new Condicao(ConfiguracaoRankingProdutos.IIiiIiiiiIIii(""),
                        Operador.MAIOR_IGUAL_QUE, dataInicial));
                    referencias.add(new Referencia(MouseListenerBuilder.IIiiIiiiiIIii(""),
                        ConfiguracaoRankingProdutos.IIiiIiiiiIIii("")));
                }
                if (dataFinal != null) {
                    condicoes.add(new Condicao(MouseListenerBuilder.IIiiIiiiiIIii(""), Operador.MENOR_IGUAL_QUE, dataFinal));
                    referencias.add(new Referencia(ConfiguracaoRankingProdutos.IIiiIiiiiIIii(""),
                        MouseListenerBuilder.IIiiIiiiiIIii("")));
                }

                getTablePanel().getGridControler().setCondicoes(condicoes);
                getTablePanel().getGridControler().setReferencias(referencias);
                atualizaTabela();
            });
        }
        return botaoAplicarFiltro;
    }

    public UnicoButton getBotaoEstornar() {
        if (botaoEstornar == null) {
            botaoEstornar = new UnicoButton(MouseListenerBuilder.IIiiIiiiiIIii(""),
                ConfiguracaoRankingProdutos.IIiiIiiiiIIii(""), IconesFactory.Botoes.EXCLUIR);
            botaoEstornar.setNomeAcao(MouseListenerBuilder.IIiiIiiiiIIii(""));
            // The shortcut key code evaluates to 0x7d & 0x77 = 117 and is bound to the button's
            // own action.
            configuraTeclaAtalho(0x7d & 0x77, botaoEstornar.getActionPerformed());
            botaoEstornar.addActionListener(event -> {
                // Needs a selected row, and the yes/no question must return 0 to go on; either
                // check failing leaves everything untouched.
                if (!isLinhaSelecionada()) {
                    return;
                }
                if (MensagemSistema.showMensagemPerguntaYESNO(ConfiguracaoRankingProdutos.IIiiIiiiiIIii(""),
                    MouseListenerBuilder.IIiiIiiiiIIii("")) != 0) {
                    return;
                }
                try {
                    // Reverse, commit, then refresh the main and both detail tables before the
                    // message and closing the window; a UnicoMensagemUsuarioException from any
                    // step skips the rest and goes to the error handler.
                    ConnectionSql.inicioTransacao();
                    BonificacaoRN.getInstance()
                        .estornar(Contexto.getInstance().getSessao(),
                            getValorFromLinhaSelecionadaLong(""));
                    ConnectionSql.commit();
                    atualizaTabela();
                    getTableDocumentos().atualizaTabela();
                    getTableCustos().atualizaTabela();
                    MensagemSistema
                        .showMensagemAtencao(ConfiguracaoRankingProdutos.IIiiIiiiiIIii(""),
                            MouseListenerBuilder.IIiiIiiiiIIii(""));
                    fechar();
                } catch (UnicoMensagemUsuarioException e) {
                    UnicoTratamentoExcecao.tratarErro(e);
                }
            });
        }
        return botaoEstornar;
    }
}
