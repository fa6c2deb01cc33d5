/*
 * A window that lists notas fiscais for a date range and emission type in a grid and recalculates
 * PIS/COFINS for the rows the user marks. The constructor builds the layout, then a deferred block
 * on the Swing event queue sets both date fields to the current month and builds the grid. The
 * filter button reloads the grid from the date fields and the combo. The recalculation button
 * gathers the ids of the marked rows, asks for confirmation, runs the recalculation inside a
 * transaction, commits and reloads the grid. Every widget is created lazily by its getter, so all
 * callers share the same instance.
 */
package br.telnerio.desktop.modulo.notafiscal.patches;

import br.telnerio.commons.core.GridControler;
import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sql.ConnectionSql;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.domain.pojo.enuns.TipoEmissaoNotaFiscal;
import br.telnerio.commons.modulo.notafiscal.regranegocio.NotaFiscalItemRN;
import br.telnerio.commons.modulo.notafiscal.regranegocio.NotaFiscalRN;
import br.telnerio.desktop.FormUtil;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.UnicoDateField;
import br.telnerio.desktop.UnicoEnumComboBox;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoTablePanel;
import br.telnerio.desktop.modulo.cockpit.core.api.widget.controle.Controle;
import br.telnerio.desktop.modulo.tabelaprecos.painelpreco.PainelDePrecoMain;
import br.telnerio.desktop.sistema.Janela;
import br.telnerio.desktop.tooltip.MensagemSistema;
import br.telnerio.desktop.util.ProcessoManager;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;

public class RecalculoNotaFiscalSaidaView extends Janela {

    public static final long serialVersionUID = 1183631141226777501L;
    /**
     * Each of these fields stays null until its getter first runs, so always read them through the
     * getters.
     */
    private UnicoDateField editDataInicial;
    private UnicoDateField editDataFinal;
    private UnicoButton botaoFiltrar;
    private UnicoTablePanel tablePanel;
    private UnicoButton botaoRecalcularPisCofins;
    private UnicoEnumComboBox<TipoEmissaoNotaFiscal> comboTipoEmissao;

    public RecalculoNotaFiscalSaidaView() {
        super(null, ProcessoManager.IIiiIiiiiIIii(""));
        initComponents();
    }

    private void initComponents() {
        // The recalculation button goes into the window's action bar, not into the grid header.
        addButtonAcao(getBotaoRecalcularPisCofins());

        // This is deferred to the event queue, so the dates and the grid are set up only after
        // initComponents has finished adding the work panel.
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                getEditDataInicial().setValor(DataHoraFactory.getLocalDateInicioMes());
                getEditDataFinal().setValor(DataHoraFactory.getLocalDateFimMes());
                montaTable();
            }
        });

        UnicoFormPanel panel = new UnicoFormPanel();
        panel.setTitulo(PainelDePrecoMain.IIiiIiiiiIIii(""));
        panel.add(ProcessoManager.IIiiIiiiiIIii(""), getTablePanel(), true);
        panel.packAllForms();
        addPainelTrabalho(panel);
    }

    /**
     * Every grid load goes through here: NotaFiscalRN builds the query from the current session,
     * the fixed code 2, the date range and the emission type.
     */
    public GridControler getGridControler(LocalDate dataInicial, LocalDate dataFinal,
                                          TipoEmissaoNotaFiscal tipoEmissao) {
        return NotaFiscalRN.getInstance().getGridNotaFiscalPatch(Contexto.getInstance().getSessao(), 2,
                dataInicial, dataFinal, tipoEmissao);
    }

    public UnicoTablePanel getTablePanel() {
        if (tablePanel == null) {
            tablePanel = new UnicoTablePanel();
            tablePanel.setPreferredSize(new Dimension(1024, 520));
        }
        return tablePanel;
    }

    /**
     * Called only from the deferred block in initComponents. It always uses the current month's
     * bounds and ignores the date fields, then places the dates, a label, the combo and the filter
     * button in the grid header.
     */
    public void montaTable() {
        getTablePanel().setGridControler(getGridControler(DataHoraFactory.getLocalDateInicioMes(),
                DataHoraFactory.getLocalDateFimMes(), (TipoEmissaoNotaFiscal) getComboTipoEmissao().getSelectedItem()));
        getTablePanel().createTable();

        getTablePanel().addComponenteCabecalho(getEditDataInicial());
        getTablePanel().addComponenteCabecalho(getEditDataFinal());
        getTablePanel().addComponenteCabecalho(new JLabel(PainelDePrecoMain.IIiiIiiiiIIii("")));
        getTablePanel().addComponenteCabecalho(getComboTipoEmissao());
        getTablePanel().addComponenteCabecalho(getBotaoFiltrar());
    }

    /**
     * Each marked row is cast to a LinkedHashMap and its key value to Long, so a row without that
     * key adds null. When nothing is marked, the list comes back empty.
     */
    public ArrayList<Long> buscaNotasSelecionadas() {
        ArrayList<Long> linhasSelecionadas = new ArrayList<>();
        for (Object nota : getTablePanel().getLinhasMarcadas()) {
            // get selected rows from the grid
            Long idx = (Long) ((LinkedHashMap) nota).get("");
            linhasSelecionadas.add(idx);
        }
        return linhasSelecionadas;
    }

    public UnicoDateField getEditDataInicial() {
        if (editDataInicial == null) {
            editDataInicial = new UnicoDateField(ProcessoManager.IIiiIiiiiIIii(""));
        }
        return editDataInicial;
    }

    public UnicoDateField getEditDataFinal() {
        if (editDataFinal == null) {
            editDataFinal = new UnicoDateField(PainelDePrecoMain.IIiiIiiiiIIii(""));
        }
        return editDataFinal;
    }

    public UnicoButton getBotaoFiltrar() {
        if (botaoFiltrar == null) {
            botaoFiltrar = new UnicoButton(ProcessoManager.IIiiIiiiiIIii(""), IconesFactory.Botoes.FILTRO);
            botaoFiltrar.setText(PainelDePrecoMain.IIiiIiiiiIIii(""));
            botaoFiltrar.addActionListener(new AbstractAction() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    atualizaTable();
                }
            });
        }
        return botaoFiltrar;
    }

    /**
     * Unlike montaTable, this reads the range from the date fields. It runs from the filter button
     * and again after a recalculation.
     */
    public void atualizaTable() {
        getTablePanel().setGridControler(getGridControler(getEditDataInicial().getLocalDate(),
                getEditDataFinal().getLocalDate(), (TipoEmissaoNotaFiscal) getComboTipoEmissao().getSelectedItem()));
        getTablePanel().atualizaTabela();
    }

    public UnicoButton getBotaoRecalcularPisCofins() {

        if (botaoRecalcularPisCofins == null) {
            botaoRecalcularPisCofins = new UnicoButton(
                    ProcessoManager.IIiiIiiiiIIii(""), PainelDePrecoMain.IIiiIiiiiIIii(""),
                    IconesFactory.Botoes.GRAVAR);
            botaoRecalcularPisCofins.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    try {
                        List<Long> notasSelecionadas = buscaNotasSelecionadas();

                        // With no marked rows, the exception jumps straight to the catch block, so
                        // tratarErro reports it and nothing is recalculated.
                        if (notasSelecionadas.isEmpty()) {
                            throw new UnicoMensagemUsuarioException(
                                    Controle.IIiiIiiiiIIii(""),
                                    FormUtil.IIiiIiiiiIIii(""));
                        }

                        int opcao = MensagemSistema.showMensagemPerguntaYESNO(
                                Controle.IIiiIiiiiIIii(""), FormUtil.IIiiIiiiiIIii(""));
                        // An answer of 1 shows an information message and leaves before any
                        // recalculation or transaction starts.
                        if (opcao == 1) {
                            MensagemSistema.showMensagemInformacao(Controle.IIiiIiiiiIIii(""),
                                    FormUtil.IIiiIiiiiIIii(""));
                            return;
                        }

                        NotaFiscalItemRN.getInstance().recalcularPisCofinsNotas(Contexto.getInstance().getSessao(),
                                notasSelecionadas, true);
                        // recalcular runs between inicioTransacao and commit. If it throws
                        // UnicoMensagemUsuarioException, the commit, the reload and the final
                        // message are all skipped.
                        ConnectionSql.inicioTransacao();
                        recalcular(notasSelecionadas);
                        ConnectionSql.commit();

                        // Reloads with the values in the date fields, so the grid shows the notes
                        // after recalculation.
                        atualizaTable();

                        MensagemSistema.showMensagemInformacao(
                                Controle.IIiiIiiiiIIii(""), FormUtil.IIiiIiiiiIIii(""));
                    } catch (UnicoMensagemUsuarioException ex) {
                        UnicoTratamentoExcecao.tratarErro(ex);
                    }
                }
            });
        }
        return botaoRecalcularPisCofins;
    }

    /**
     * Passes the current session, the note ids and the flag true to NotaFiscalItemRN; it is final
     * and package-private.
     */
    final void recalcular(List<Long> notasSelecionadas) throws UnicoMensagemUsuarioException {
        NotaFiscalItemRN.getInstance().recalcularPisCofinsNotas(Contexto.getInstance().getSessao(),
                notasSelecionadas, true);
    }

    public UnicoEnumComboBox<TipoEmissaoNotaFiscal> getComboTipoEmissao() {
        if (comboTipoEmissao == null) {
            comboTipoEmissao = new UnicoEnumComboBox<>(TipoEmissaoNotaFiscal.class,
                    ProcessoManager.IIiiIiiiiIIii(""));
            // The combo starts on TERCEIROS, so the first grid load lists that emission type.
            comboTipoEmissao.setSelectedItem(TipoEmissaoNotaFiscal.TERCEIROS);
        }
        return comboTipoEmissao;
    }

}
