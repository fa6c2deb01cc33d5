/*
 * Base window that shows notes in a table filtered by a date range, leaving subclasses to supply
 * the GridControler for that range. The constructor builds a form panel around the lazily created
 * table panel. Filling the date fields with the current month and building the table are deferred
 * to the Swing event queue. The filter button rebuilds the controller from the edited dates and
 * refreshes the table, and buscaNotasSelecionadas collects the ids of marked rows.
 */
package br.telnerio.desktop.view;

import br.telnerio.commons.core.GridControler;
import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.UnicoDateField;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoTablePanel;
import br.telnerio.desktop.modulo.c3po.cockpit.CockpitStatusEnvioWidget;
import br.telnerio.desktop.modulo.ferramentas.patches.ActionCadastrarTempoLogarQuery;
import br.telnerio.desktop.sistema.Janela;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.LinkedHashMap;

import javax.swing.AbstractAction;
import javax.swing.SwingUtilities;

public abstract class AbstractTelaConsultaNota extends Janela {

    public static final long serialVersionUID = -89677950235232996L;

    private UnicoDateField editDataInicial;
    private UnicoDateField editDataFinal;
    private UnicoButton botaoFiltrar;
    private UnicoTablePanel tablePanel;

    //<editor-fold defaultstate="collapsed" desc="Init routines">
    /**
     * Construtor de {@code AbstractTelaConsultaNota}.
     *
     * @param text Título da janela.
     */
    public AbstractTelaConsultaNota(String text) {
        super(null, text);

        initComponents(text);
    }

    private void initComponents(String titulo) {
        // Queuing this work means montaTable, which calls the abstract getGridControler, is not
        // run from within this constructor call.
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                getEditDataInicial().setValor(DataHoraFactory.getLocalDateInicioMes());
                getEditDataFinal().setValor(DataHoraFactory.getLocalDateFimMes());

                // montaTable takes its range from DataHoraFactory directly, which is the same
                // current-month range written into the fields just above.
                montaTable();
            }
        });

        UnicoFormPanel formPanel = new UnicoFormPanel();
        formPanel.setTitulo(titulo);
        formPanel.add(CockpitStatusEnvioWidget.IIiiIiiiiIIii(""), getTablePanel(), true);
        formPanel.packAllForms();
        addPainelTrabalho(formPanel);
    }

    //</editor-fold>
    //<editor-fold defaultstate="collapsed" desc="Tabela">
    public UnicoTablePanel getTablePanel() {
        // Each lazy getter creates its component once, so the panel added to the form here is the
        // same instance montaTable and atualizaTable later configure.
        if (tablePanel == null) {
            tablePanel = new UnicoTablePanel();
            tablePanel.setPreferredSize(new Dimension(1024, 520));
        }
        return tablePanel;
    }

    /**
     * Monta tabela.
     */
    public void montaTable() {
        // Unlike atualizaTable, this uses the factory's month range rather than the field values,
        // and it creates the table and attaches the date fields and button to its header.
        getTablePanel().setGridControler(getGridControler(DataHoraFactory.getLocalDateInicioMes(), DataHoraFactory.getLocalDateFimMes()));
        getTablePanel().createTable();
        getTablePanel().addComponenteCabecalho(getEditDataInicial());
        getTablePanel().addComponenteCabecalho(getEditDataFinal());
        getTablePanel().addComponenteCabecalho(getBotaoFiltrar());
    }

    /**
     * Each marked row must be a LinkedHashMap, or the cast fails. Its value under the "" key is
     * cast to Long and added even when null, and the list keeps the order of getLinhasMarcadas.
     */
    public ArrayList< Long> buscaNotasSelecionadas() {
        ArrayList< Long> ids = new ArrayList<>();
        for (Object linha : getTablePanel().getLinhasMarcadas()) {
            Long id = (Long) ((LinkedHashMap) linha).get("");
            ids.add(id);
        }
        return ids;
    }

    //</editor-fold>
    //<editor-fold defaultstate="collapsed" desc="Datas">
    public UnicoDateField getEditDataInicial() {
        if (editDataInicial == null) {
            editDataInicial = new UnicoDateField(ActionCadastrarTempoLogarQuery.IIiiIiiiiIIii(""));
        }
        return editDataInicial;
    }

    public UnicoDateField getEditDataFinal() {
        if (editDataFinal == null) {
            editDataFinal = new UnicoDateField(CockpitStatusEnvioWidget.IIiiIiiiiIIii(""));
        }
        return editDataFinal;
    }

    //</editor-fold>
    //<editor-fold defaultstate="collapsed" desc="Botão">
    public UnicoButton getBotaoFiltrar() {
        if (botaoFiltrar == null) {
            botaoFiltrar = new UnicoButton(ActionCadastrarTempoLogarQuery.IIiiIiiiiIIii(""), IconesFactory.Botoes.FILTRO);
            botaoFiltrar.setText(CockpitStatusEnvioWidget.IIiiIiiiiIIii(""));
            botaoFiltrar.addActionListener(new AbstractAction() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    // Clicking Filtrar re-runs the query with whatever dates the fields currently
                    // hold.
                    atualizaTable();
                }
            });
        }
        return botaoFiltrar;
    }

    public void atualizaTable() {
        // A new controller is built for each refresh from the fields' current dates, and then the
        // existing table is refreshed rather than recreated.
        getTablePanel().setGridControler(getGridControler(getEditDataInicial().getLocalDate(), getEditDataFinal().getLocalDate()));
        getTablePanel().atualizaTabela();
    }

    //</editor-fold>
    //<editor-fold defaultstate="collapsed" desc="Abstracts">
    public abstract GridControler getGridControler(LocalDate dataInicial, LocalDate dataFinal);

    //</editor-fold>
}
