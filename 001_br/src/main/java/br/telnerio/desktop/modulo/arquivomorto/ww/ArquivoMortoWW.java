/*
 * Builds a password-guarded maintenance window that lists data-clearing tasks, one table row per
 * task, and runs the selected row's listener when the apply button or the keyboard shortcut fires.
 * Each row pairs a label with a listener from a lazily initialised getter, so each listener is
 * created once per window and then reused. Some listeners open another window through
 * TrabalharComFrame. Others delete data directly inside a ConnectionSql transaction and report the
 * result with MensagemSistema. The financial task builds several native SQL statements and runs
 * each one through executaSqlExclusao with the chosen cutoff date.
 */
package br.telnerio.desktop.modulo.arquivomorto.ww;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sql.ConnectionSql;
import br.telnerio.commons.core.sql.SqlNativo;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.enuns.TipoVariacao;
import br.telnerio.commons.modulo.ferramentas.regranegocio.ArquivoMortoRN;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoRN;
import br.telnerio.commons.modulo.produto.regranegocio.VariacaoRN;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.UnicoTableModelTwo;
import br.telnerio.desktop.UnicoTableModelTwoColuna;
import br.telnerio.desktop.grid.ItemFiltro;
import br.telnerio.desktop.licenca.LicencaView;
import br.telnerio.desktop.modulo.notafiscal.ww.FocusAdapterNumberFieldImposto;
import br.telnerio.desktop.modulo.tabelaprecos.painelpreco.ConfiguradorPainelPrecoApp;
import br.telnerio.desktop.modulo.terminalconsulta.gertec.protocolo.ConsultaPreco;
import br.telnerio.desktop.modulo.uniplusgo.ww.configuracao.GoConfigCampo;
import br.telnerio.desktop.modulo.vendas.regranegocio.Desconto;
import br.telnerio.desktop.sistema.Janela;
import br.telnerio.desktop.sistema.TrabalharComFrame;
import br.telnerio.desktop.sistema.UnicoStatusBar;
import br.telnerio.desktop.tooltip.MensagemSistema;
import br.telnerio.desktop.util.SenhaMagicaDialog;
import br.telnerio.desktop.util.ShortCutUtil;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;
import br.telnerio.desktop.util.agendador.GerenciadorBackup;

import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.JScrollPane;
import javax.swing.JTable;

public class ArquivoMortoWW extends Janela {

    public static final long       serialVersionUID = 1947801129016015136L;
    private JTable                  table;
    /**
     * Holds one ArquivoMortoModel per task; the row index is what the apply listener uses to find
     * the task's listener.
     */
    private UnicoTableModelTwo<ArquivoMortoModel> tableModel;
    private UnicoButton              botaoAplicar;

    /**
     * The listeners are transient, so they are not serialized with the window; a null field after
     * deserialization makes the getter build a fresh one.
     */
    private transient ActionListener acaoExclusaoNotasHomologacao;
    private transient ActionListener acaoExclusaoNfceHomologacao;
    private transient ActionListener acaoExclusaoNfceContigenciaV3;
    private transient ActionListener acaoApagarDadosAuditoria;
    private transient ActionListener acaoApagarDadosFinanceiro;
    private transient ActionListener acaoLimpezaGeral;
    private transient ActionListener acaoLimparEstoque;
    private transient ActionListener acaoExclusaoSatHomologacao;

    public ArquivoMortoWW() throws UnicoMensagemUsuarioException
    {
        super(null, ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""));
        // The password check comes before any component is built, so a failed check throws and no
        // window is ever assembled.
        if (!SenhaMagicaDialog.isSenhaOK())
        {
            throw new UnicoMensagemUsuarioException(Desconto.IIiiIiiiiIIii(""), ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""));
        }
        // The model gets the single column defined in getColunasTable.
        tableModel = new  UnicoTableModelTwo<>(getColunasTable());
        // Row order here is display order, and the apply listener maps the selected index straight
        // back to these rows.
        tableModel.add(new ArquivoMortoModel(Desconto.IIiiIiiiiIIii(""), getAcaoExclusaoNotasHomologacao()));
        tableModel.add(new ArquivoMortoModel(ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""), getAcaoApagarDadosAuditoria()));
        tableModel.add(new ArquivoMortoModel(Desconto.IIiiIiiiiIIii(""), getAcaoLimpezaGeral()));
        tableModel.add(new ArquivoMortoModel(ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""), getAcaoApagarDadosFinanceiro()));
        tableModel.add(new ArquivoMortoModel(Desconto.IIiiIiiiiIIii(""), getAcaoLimparEstoque()));
        tableModel.add(new ArquivoMortoModel(ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""), getAcaoExclusaoNfceHomologacao()));
        tableModel.add(new ArquivoMortoModel(Desconto.IIiiIiiiiIIii(""), getAcaoExclusaoNfceContigenciaV3()));
        tableModel.add(new ArquivoMortoModel(ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""), getAcaoExclusaoSatHomologacao()));

        table = new JTable(tableModel);
        // 5&2 evaluates to 0, the Swing single-selection mode, so getSelectedRow identifies
        // exactly one task.
        table.setSelectionMode(5&2);
        setComponenteDefault(table);
        add(new JScrollPane(table), Desconto.IIiiIiiiiIIii(""));

        final ActionListener listener = event1 -> {
            int selectedRow;
            // Shift binds tighter than the comparison, so this reads selectedRow > (-4>>2), which
            // is selectedRow > -1; with no selection getSelectedRow returns -1 and nothing runs.
            if ((selectedRow = table.getSelectedRow()) > -4>>2)
            {
                // The original event is forwarded unchanged to the task's own listener.
                tableModel.get(selectedRow).getListener().actionPerformed(event1);
            }
        };

        botaoAplicar = new UnicoButton(ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""), IconesFactory.Botoes.GRAVAR);
        botaoAplicar.setText(Desconto.IIiiIiiiiIIii(""));
        botaoAplicar.addActionListener(listener);

        // Binds key code 0x7b & 0x7d = 0x79 with modifiers 5>>3 = 0 to the same listener, so the
        // shortcut and the button behave identically.
        Janela.configuraTeclaAtalho(this, 0x7b & 0x7d, 5>>3, listener);

        getPanelBotoes().addBotaoAcao(botaoAplicar);
    }

    /**
     * Lazy getter: the first call creates a listener that opens the note-deletion window, and
     * later calls return the same instance.
     */
    public ActionListener getAcaoExclusaoNotasHomologacao()
    {
        if (acaoExclusaoNotasHomologacao == null)
        {
            acaoExclusaoNotasHomologacao = event ->
                addDocument(new ExclusaoNotaFiscalHomologacaoView());
        }
        return acaoExclusaoNotasHomologacao;
    }

    private ActionListener getAcaoExclusaoNfceHomologacao()
    {
        if (acaoExclusaoNfceHomologacao == null)
        {
            acaoExclusaoNfceHomologacao= event ->
                addDocument(new ExclusaoNfceHomologacaoView());
        }
        return acaoExclusaoNfceHomologacao;
    }

    private ActionListener getAcaoExclusaoNfceContigenciaV3()
    {
        if (acaoExclusaoNfceContigenciaV3 == null)
        {
            acaoExclusaoNfceContigenciaV3 = event ->
                addDocument(new ExclusaoContigenciaNfceVersao3View());
        }
        return acaoExclusaoNfceContigenciaV3;
    }

    /**
     * Catches the checked exception from TrabalharComFrame.addDocument and hands it to tratarErro,
     * so a failure to open a window is reported to the user instead of escaping the event handler.
     */
    private void addDocument(final Janela janela)
    {
        try
        {
            TrabalharComFrame.addDocument(janela);
        }
        catch (final UnicoMensagemUsuarioException e)
        {
            UnicoTratamentoExcecao.tratarErro(e);
        }
    }

    public ActionListener getAcaoLimpezaGeral()
    {
        if (acaoLimpezaGeral == null)
        {
            // AbstractAction implements ActionListener, so it can be stored in the ActionListener
            // field.
            acaoLimpezaGeral = new AbstractAction()
            {

                public void actionPerformed(final ActionEvent event)
                {
                    // The deletion of variations of type TIPO_VARIACAO runs between
                    // inicioTransacao and commit, and the confirmation message is shown only after
                    // the commit.
                    ConnectionSql.inicioTransacao();
                    VariacaoRN.getInstance().excluirPorTipo(Contexto.getInstance().getSessao(), TipoVariacao.TIPO_VARIACAO.getId());
                    ConnectionSql.commit();
                    MensagemSistema.showMensagemInformacao(FocusAdapterNumberFieldImposto.IIiiIiiiiIIii(""), GerenciadorBackup.IIiiIiiiiIIii(""));
                }
            };
        }
        return acaoLimpezaGeral;
    }
    
    public ActionListener getAcaoApagarDadosAuditoria()
    {
        if (acaoApagarDadosAuditoria == null)
        {
            acaoApagarDadosAuditoria = new ActionListener()
            {

                public void actionPerformed(final ActionEvent event)
                {
                    final int dias;
                    // The typed text goes through Util.string2int, and only a result above zero
                    // continues; zero or negative input takes the warning branch at the end.
                    if ((dias = Util.string2int(MensagemSistema.showInputDialog(LicencaView.IIiiIiiiiIIii(""))) ) > 0)
                    {
                        // 0x5e&0x3f evaluates to 30, so a value such as 10 only shows a warning,
                        // while 30 or more goes on to apagarDadosAntigos.
                        if (dias < (0x5e&0x3f))
                        {
                            MensagemSistema.showMensagemAtencao(ItemFiltro.IIiiIiiiiIIii(""), LicencaView.IIiiIiiiiIIii(""));
                        }
                        else
                        {
                            // The boolean returned by apagarDadosAntigos picks between the
                            // information message and the warning.
                            if (ArquivoMortoRN.getInstance().apagarDadosAntigos(dias))
                            {
                                MensagemSistema.showMensagemInformacao(ItemFiltro.IIiiIiiiiIIii(""), LicencaView.IIiiIiiiiIIii(""));
                            }
                            else
                            {
                                MensagemSistema.showMensagemAtencao(ItemFiltro.IIiiIiiiiIIii(""), LicencaView.IIiiIiiiiIIii(""));
                            }
                        }
                    }
                    else
                    {
                        MensagemSistema.showMensagemAtencao(ItemFiltro.IIiiIiiiiIIii(""), LicencaView.IIiiIiiiiIIii(""));
                    }
                }
            };
        }
        return acaoApagarDadosAuditoria;
    }

    public ActionListener getAcaoApagarDadosFinanceiro()
    {
        if (acaoApagarDadosFinanceiro == null)
        {
            acaoApagarDadosFinanceiro = new ActionListener()
            {

                public void actionPerformed(final ActionEvent arg0)
                {
                    // Anonymous subclass whose acaoOk override does the deletion once the user
                    // confirms the financial view.
                    final ArquivoMortoFinanceiroView view1 = new ArquivoMortoFinanceiroView()
                    {
                        @Override
                        public void acaoOk() throws UnicoMensagemUsuarioException
                        {
                            // The superclass acaoOk runs first, and its exception, if any, stops
                            // the deletion before any statement is built.
                            super.acaoOk();
                            // Reads the cutoff date and the three checkbox states once, before the
                            // transaction starts.
                            final LocalDate localDate = getEditData().getLocalDate();
                            final boolean receber = getCheckBoxReceber().isSelected();
                            final boolean pagar = getCheckBoxPagar().isSelected();
                            final boolean contaCorrente = getCheckBoxContaCorrente().isSelected();

                            // With no date, the code throws at the else branch before
                            // inicioTransacao, so no statement runs and no transaction is opened.
                            if (localDate != null)
                            {
                                String r;
                                ConnectionSql.inicioTransacao();
                                // The receivable and payable statements run only when at least one
                                // of those boxes is checked; the current-account box alone skips
                                // this block.
                                if (receber || pagar)
                                {
                                    String parcelaFiltro;
                                    // With both boxes checked the filter is empty, so the
                                    // statements are not narrowed; with only pagar checked, the
                                    // ShortCutUtil filter is appended instead.
                                    if (receber && pagar){parcelaFiltro="";}
                                    else if (receber){parcelaFiltro = GoConfigCampo.IIiiIiiiiIIii("");}
                                    else {parcelaFiltro=ShortCutUtil.IIiiIiiiiIIii("");}

                                    // Inserting at 3&4 = 0 into an empty builder is the same as
                                    // appending. The same holds for 3>>2, 5>>3 and 2&5 below, so
                                    // each statement is prefix + filter + optional suffix.
                                    r = new StringBuilder().insert(3&4, GoConfigCampo.IIiiIiiiiIIii("")).append(parcelaFiltro).append(ShortCutUtil.IIiiIiiiiIIii("")).toString();
                                    executaSqlExclusao(r,localDate);

                                    r = new StringBuilder().insert(3&4, GoConfigCampo.IIiiIiiiiIIii("")).append(parcelaFiltro).append(ShortCutUtil.IIiiIiiiiIIii("")).toString();
                                    executaSqlExclusao(r,localDate);

                                    r = new StringBuilder().insert(3>>2, GoConfigCampo.IIiiIiiiiIIii("")).append(parcelaFiltro).append(ShortCutUtil.IIiiIiiiiIIii("")).toString();
                                    executaSqlExclusao(r,localDate);

                                    r = new StringBuilder().insert(5>>3, GoConfigCampo.IIiiIiiiiIIii("")).append(parcelaFiltro).append(ShortCutUtil.IIiiIiiiiIIii("")).toString();
                                    executaSqlExclusao(r,localDate);

                                    // This statement and the last one in the block have no text
                                    // after the filter.
                                    r = new StringBuilder().insert(3&4, GoConfigCampo.IIiiIiiiiIIii("")).append(parcelaFiltro).toString();
                                    executaSqlExclusao(r,localDate);

                                    r = new StringBuilder().insert(2&5, ShortCutUtil.IIiiIiiiiIIii("")).append(parcelaFiltro).append(GoConfigCampo.IIiiIiiiiIIii("")).toString();
                                    executaSqlExclusao(r,localDate);

                                    r = new StringBuilder().insert(2&5, ShortCutUtil.IIiiIiiiiIIii("")).append(parcelaFiltro).toString();
                                    executaSqlExclusao(r,localDate);
                                }

                                // The current-account statement is independent of the filter and
                                // still runs inside the same transaction.
                                if (contaCorrente)
                                {
                                    r = GoConfigCampo.IIiiIiiiiIIii("");
                                    executaSqlExclusao(r,localDate);
                                }
                                // A single commit covers every statement executed above, and the
                                // success message follows it.
                                ConnectionSql.commit();
                                MensagemSistema.showMensagemInformacao(ShortCutUtil.IIiiIiiiiIIii(""), GoConfigCampo.IIiiIiiiiIIii(""));
                            }
                            else
                            {
                                throw new UnicoMensagemUsuarioException(ShortCutUtil.IIiiIiiiiIIii(""), GoConfigCampo.IIiiIiiiiIIii(""));
                            }
                        }
                    };
                    // (3&5) is 1, so this passes true and shows the view; the deletion happens
                    // later, in acaoOk.
                    view1.setVisible((3&5)!=0);
                }
            };
        }
        return acaoApagarDadosFinanceiro;
    }

    public ActionListener getAcaoLimparEstoque()
    {
        if (acaoLimparEstoque == null)
        {
            acaoLimparEstoque = new ActionListener()
            {

                @Override
                public void actionPerformed(final ActionEvent event)
                {
                    try
                    {
                        final LimparEstoqueView view = new LimparEstoqueView();
                        // -(~1) evaluates to 2, so this passes true.
                        view.setVisible(-(~1)!=0);
                        // Returns without touching data when the view was not confirmed or has no
                        // date.
                        if (!view.isOk()){return;}
                        final LocalDate localDate = view.getEditData().getLocalDate();
                        if (localDate == null){return;}
                        // -(-3) is 3, the AWT wait cursor, which stays set while the stock is
                        // cleared.
                        setCursor(Cursor.getPredefinedCursor(-(-3)));
                        // The raw List of branches and the optional stock-location code are passed
                        // unchanged to limparEstoqueAnteriorAData.
                        final List filiais = view.getCbxEscolhaEmpresaFilial().getFiliais();
                        final Long codigoEstoque = view.getCbxLocalEstoque().getValorLong();

                        ConnectionSql.inicioTransacao();
                        ProdutoRN.getInstance().limparEstoqueAnteriorAData(Contexto.getInstance().getSessao(), localDate, filiais, codigoEstoque);
                        ConnectionSql.commit();

                        setCursor(Cursor.getDefaultCursor());
                        MensagemSistema.showMensagemInformacao(ConsultaPreco.IIiiIiiiiIIii(""), UnicoStatusBar.IIiiIiiiiIIii(""));
                    }
                    catch (final UnicoMensagemUsuarioException e)
                    {
                        // The cursor is restored on this error path as well as after success,
                        // before the error is shown.
                        setCursor(Cursor.getDefaultCursor());
                        UnicoTratamentoExcecao.tratarErro(e);
                    }
                }
            };
        }
        return acaoLimparEstoque;
    }

    /**
     * Defines the table's only column, with an empty first argument.
     */
    private List<UnicoTableModelTwoColuna> getColunasTable()
    {
        final List<UnicoTableModelTwoColuna> colunas = new ArrayList<>();
        colunas.add(new UnicoTableModelTwoColuna("", ConfiguradorPainelPrecoApp.IIiiIiiiiIIii("")));
        return colunas;
    }

    /**
     * Package-private helper that runs one native update per call with the cutoff date bound as
     * its parameter.
     */
    final void executaSqlExclusao(final String r, final LocalDate localDate)
    {
        final SqlNativo sqlNativo = new SqlNativo(r);
        // 3>>1 is 1, so every statement passed here must take the date as its first parameter.
        sqlNativo.setDate(3>>1, localDate);
        sqlNativo.executaUpdate();
        // Each statement is closed right after its update, so the helper keeps no statement open
        // between calls.
        sqlNativo.close();
    }

    private ActionListener getAcaoExclusaoSatHomologacao()
    {
        if (acaoExclusaoSatHomologacao == null)
        {
            // Lazy getter whose listener opens the SAT-deletion window through the shared
            // addDocument helper.
            acaoExclusaoSatHomologacao = event -> addDocument(new ExclusaoSatHomologacaoView());
        }
        return acaoExclusaoSatHomologacao;
    }
}
