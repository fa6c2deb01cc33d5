/*
 * A Swing panel that queries ArquivoRetorno records and shows them in a table. A filter area with
 * a start date, an end date, a checking-account combo and a filter button sits above that table. A
 * second table below lists the OcorrenciaCobranca entries of the selected row. Each component is
 * built by its getter on first use and kept in a field, so the constructor's one call to
 * getPanelGeral builds the whole tree. Clicking the button runs filtrarDados, which loads rows
 * from the ConsultaArquivoRetorno collaborator. Selecting a row runs carregarOcorrenciasCobranca,
 * which fetches that row's occurrences through the same collaborator and caches them by id.
 */
package br.telnerio.desktop.modulo.cobrancaescritural.ww;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.MapResultSet;
import br.telnerio.commons.domain.pojo.financeiro.cobranca.ArquivoRetorno;
import br.telnerio.commons.domain.pojo.financeiro.cobranca.OcorrenciaCobranca;
import br.telnerio.commons.modulo.financeiro.regranegocio.ContaCorrenteRN;
import br.telnerio.desktop.BigDecimalCellRenderer;
import br.telnerio.desktop.LocalDateCellRenderer;
import br.telnerio.desktop.UnicoAutoCompletionComboBox;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.UnicoDateField;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoPanel;
import br.telnerio.desktop.UnicoTable;
import br.telnerio.desktop.UnicoTableBotoesPanel;
import br.telnerio.desktop.UnicoTableModelTwoColuna;
import br.telnerio.desktop.grid.ItemFiltro;
import br.telnerio.desktop.modulo.vendas.ww.MetaVendasPainelItemView;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.event.ListSelectionEvent;

public final class ConsultaArquivoRetornoView extends UnicoFormPanel<ArquivoRetorno>
{
    public static final long serialVersionUID = 1L;
    /**
     * Collaborator that answers both queries of this view, set once in the constructor; building
     * the components never calls it, only the button and selection listeners do.
     */
    private final ConsultaArquivoRetorno trabalharCom;
    /**
     * Occurrence lists keyed by the Long read from the selected return row; filled only by
     * carregarOcorrenciasCobranca and kept for the life of the view, so selecting a row seen
     * before reuses its list without a new query.
     */
    private final Map<Long,List<OcorrenciaCobranca>> cacheOcorrenciasCobranca
            = new HashMap<>();
    private UnicoButton btnFiltrar;
    private UnicoAutoCompletionComboBox cbxContaCorrente;
    private UnicoDateField cbxPeriodoFinal;
    private UnicoDateField cbxPeriodoInicial;
    private UnicoTable<OcorrenciaCobranca> tableOcorrencias;
    private UnicoTable<MapResultSet> tableRetorno;
    private UnicoFormPanel<?> panelGeral;
    private UnicoPanel panelFiltro;
    private UnicoTableBotoesPanel panelOcorrencias;

    public ConsultaArquivoRetornoView(ConsultaArquivoRetorno retorno)
    {
        super();

        setLayout(new BorderLayout());

        trabalharCom = retorno;

        // This single call creates every child component through the lazy getters; no data is
        // loaded until the user filters.
        add(getPanelGeral());
    }

    /**
    * Define o conteúdo da janela, com um BorderLayout
    * possuindo os panels do painel filtro 
    * e do painel ocorrencias.
    * 
    * @return UnicoFormPanel<?>
    */
    @SuppressWarnings("CheckReturnValue")
    private UnicoFormPanel<?> getPanelGeral()
    {
        // The null check makes later calls return the same panel instead of building a second one.
        if (panelGeral == null)
        {
            panelGeral = new UnicoFormPanel<>();

            panelGeral.setLayout(new BorderLayout());
            // The filter panel and the occurrences panel are placed with the layout constraints
            // those calls return.
            panelGeral.add(getPanelFiltro(), ItemFiltro.IIiiIiiiiIIii(""));
            panelGeral.add(getPanelOcorrencias(), MetaVendasPainelItemView.IIiiIiiiiIIii(""));
            panelGeral.setPreferredSize(new Dimension(
                    1434 & 32357,
                    18421 & 14846));
        }

        return panelGeral;
    }

    /**
    * Define o conteúdo do Panel Filtro com um BorderLayout
    * contendo o form do Filtro e
    * o painel de Botões da Table que
    * contém a tabela de retorno.
    * 
    * @return UnicoPanel
    */
    @SuppressWarnings({"CheckReturnValue", "UnusedAssignment"})
    private UnicoPanel getPanelFiltro()
    {
        ConsultaArquivoRetornoView consulta = this;
        // Same lazy pattern: built once, then the cached panel is returned.
        if (consulta.panelFiltro == null)
        {
            consulta.panelFiltro = new UnicoPanel(new BorderLayout());

            final UnicoForm form = new UnicoForm(ItemFiltro.IIiiIiiiiIIii(""));

            // Rows go in order: start date, end date, checking account, button. The last boolean
            // argument evaluates to false here, true for the end date ((-(-1)) != 0), false for
            // the account (3 >> 2 is 0) and true for the button (5 >> 2 is 1).
            form.addFormComponente(MetaVendasPainelItemView.IIiiIiiiiIIii(""), ItemFiltro.IIiiIiiiiIIii(""), consulta.getCbxPeriodoInicial(), 79 & 63, (2 & 5)
                    != 0);
            form.addFormComponente(MetaVendasPainelItemView.IIiiIiiiiIIii(""), ItemFiltro.IIiiIiiiiIIii(""), consulta.getCbxPeriodoFinal(), 95 & 47, -(-1)
                    != 0);
            form.addFormComponente(MetaVendasPainelItemView.IIiiIiiiiIIii(""), ItemFiltro.IIiiIiiiiIIii(""), consulta.getCbxContaCorrente(), 121
                    & 46, 3 >> 2
                    != 0);
            form.addFormComponente(MetaVendasPainelItemView.IIiiIiiiiIIii(""), "", consulta.getBtnFiltrar(), 59 & 78, 5
                    >> 2
                    != 0);
            // Pack runs after all four rows are added, so the form is sized to its full content.
            form.pack();

            final UnicoTableBotoesPanel painelBotoes;
            // Both locals refer to the same panel instance.
            final UnicoTableBotoesPanel painelBotoesTabela = painelBotoes = new UnicoTableBotoesPanel();
            painelBotoes.setTitulo(ItemFiltro.IIiiIiiiiIIii(""));
            painelBotoes.setPreferredSize(new Dimension(
                    20344 & 13447,
                    2711 & 30206));
            // Calling getTableRetorno here creates the return table and registers its selection
            // listener while the filter panel is built.
            painelBotoesTabela.setTable(consulta.getTableRetorno());

            consulta.panelFiltro.add(form, MetaVendasPainelItemView.IIiiIiiiiIIii(""));
            consulta.panelFiltro.add(painelBotoes, ItemFiltro.IIiiIiiiiIIii(""));
        }

        return consulta.panelFiltro;
    }

    /**
    * Cria e retorna o painel de ocorrencias.
    * @return UnicoTableBotoesPanel
    */
    @SuppressWarnings("CheckReturnValue")
    private UnicoTableBotoesPanel getPanelOcorrencias()
    {

        if (panelOcorrencias == null)
        {
            panelOcorrencias = new UnicoTableBotoesPanel();
            panelOcorrencias.setTitulo(MetaVendasPainelItemView.IIiiIiiiiIIii(""));
            panelOcorrencias.setTable(getTableOcorrencias());
        }

        return panelOcorrencias;
    }

    /**
    * Cria o botão de filtrar.
    * 
    * @return UnicoButton
    */
    @SuppressWarnings("CheckReturnValue")
    private UnicoButton getBtnFiltrar()
    {
        if (btnFiltrar == null)
        {
            btnFiltrar = new UnicoButton(ItemFiltro.IIiiIiiiiIIii(""), IconesFactory.Botoes.FILTRO);
            btnFiltrar.setText(MetaVendasPainelItemView.IIiiIiiiiIIii(""));
            // The event is not used; each click reruns the full query and replaces the table's
            // rows.
            btnFiltrar.addActionListener(event -> {
                ActionEvent evento = event;
                filtrarDados();
            });
        }

        return btnFiltrar;
    }

    /**
    * Cria o combo box de Conta Corrente.
    * 
    * @return UnicoAutoCompletionComboBox
    */
    @SuppressWarnings("CheckReturnValue")
    protected UnicoAutoCompletionComboBox getCbxContaCorrente()
    {
        if (cbxContaCorrente == null)
        {
            cbxContaCorrente = new UnicoAutoCompletionComboBox(ItemFiltro.IIiiIiiiiIIii(""), null);
            // Registered as the combo's loading callback; it asks ContaCorrenteRN for the account
            // list of the current session.
            cbxContaCorrente.setCarregarComboboxListener(() -> {
                return ContaCorrenteRN.getInstance().getComboContaCorrente(Contexto.getInstance().getSessao());
            }
            );
            // Pre-selects the account stored as a long property of the current filial, so the
            // combo starts with a value.
            cbxContaCorrente.setValor(PropriedadeRN.getInstance().getPropriedadeLong(Contexto.getInstance().getFilial(),
                    6111 & 27646));
        }

        return cbxContaCorrente;
    }

    /**
    * Cria o campo de data do período final.
    * 
    * @return UnicoDateField
    */
    @SuppressWarnings("CheckReturnValue")
    protected UnicoDateField getCbxPeriodoFinal()
    {
        if (cbxPeriodoFinal == null)
        {
            cbxPeriodoFinal = new UnicoDateField(MetaVendasPainelItemView.IIiiIiiiiIIii(""));
            // The default is set only when the field is created; because the field is cached,
            // later user edits are kept.
            cbxPeriodoFinal.setLocalDate(DataHoraFactory.getLocalDateFimMes());
        }

        return cbxPeriodoFinal;
    }

    /**
    * Cria o campo de data do período inicial
    * 
    * @return UnicoDateField
    */
    @SuppressWarnings("CheckReturnValue")
    protected UnicoDateField getCbxPeriodoInicial()
    {
        if (cbxPeriodoInicial == null)
        {
            cbxPeriodoInicial = new UnicoDateField(ItemFiltro.IIiiIiiiiIIii(""));
            // As with the end date, this default is applied once at creation and is not reset
            // afterwards.
            cbxPeriodoInicial.setLocalDate(DataHoraFactory.getLocalDateInicioMes());
        }

        return cbxPeriodoInicial;
    }

    /**
    * Cria a tabela das ocorrencias de cobrança.
    * 
    * @return UnicoTable.
    */
    @SuppressWarnings("CheckReturnValue")
    protected UnicoTable<OcorrenciaCobranca> getTableOcorrencias()
    {
        if (tableOcorrencias == null)
        {
            // Columns come from getColunasTableOcorrencias; configurarColunas runs after the other
            // options are set.
            tableOcorrencias = new UnicoTable<>(getColunasTableOcorrencias());
            tableOcorrencias.setFillsViewportHeight((2 ^ 3) != 0);
            tableOcorrencias.setAutoResizeMode(3 & 4);
            tableOcorrencias.setSelectionMode(2 & 5);
            // (-(-1)) != 0 is true, so sorting is enabled.
            tableOcorrencias.setSortable(-(-1) != 0);
            tableOcorrencias.configurarColunas();
        }

        return tableOcorrencias;
    }

    /**
    * Cria a tabela dos arquivos de retorno
    * e retorna tal tabela.
    * 
    * @return UnicoTable<MapResultSet>
    */
    @SuppressWarnings("CheckReturnValue")
    protected UnicoTable<MapResultSet> getTableRetorno()
    {
        if (tableRetorno == null)
        {
            tableRetorno = new UnicoTable<>(getColunasTableRetorno());
            // (3 & 5) is 1, so this is true; likewise (2 ^ 3) below is 1, so sorting is enabled.
            tableRetorno.setFillsViewportHeight((3 & 5) != 0);
            tableRetorno.setSelectionMode(3 & 4);
            tableRetorno.setSortable((2 ^ 3) != 0);
            // Fires on every selection change, including when the selection is cleared;
            // carregarOcorrenciasCobranca checks for a selected row, and its cache keeps repeated
            // events for the same row from querying again.
            tableRetorno.getSelectionModel().addListSelectionListener(event -> {
                ListSelectionEvent evento = event;
                carregarOcorrenciasCobranca();
            });
        }

        return tableRetorno;
    }

    /**
    * Define as colunas da tabela de retorno 
    * e as retorna em uma lista.
    * 
    * @return List de UnicoTableModelTwoColuna
    */
    @SuppressWarnings("CheckReturnValue")
    private List<UnicoTableModelTwoColuna> getColunasTableRetorno()
    {
        final ConsultaArquivoRetornoView consulta = this;
        // Six columns; only the first has a date renderer. A new list is built on each call, and
        // getTableRetorno calls this once.
        final List<UnicoTableModelTwoColuna> colunas = new ArrayList<>();

        colunas.add(new UnicoTableModelTwoColuna(MetaVendasPainelItemView.IIiiIiiiiIIii(""), ItemFiltro.IIiiIiiiiIIii(""), 79
                & 123,
                new LocalDateCellRenderer("")));
        colunas.add(new UnicoTableModelTwoColuna(MetaVendasPainelItemView.IIiiIiiiiIIii(""), ItemFiltro.IIiiIiiiiIIii(""), 111
                & 91));
        colunas.add(new UnicoTableModelTwoColuna(MetaVendasPainelItemView.IIiiIiiiiIIii(""), ItemFiltro.IIiiIiiiiIIii("")));
        colunas.add(new UnicoTableModelTwoColuna(MetaVendasPainelItemView.IIiiIiiiiIIii(""), ItemFiltro.IIiiIiiiiIIii("")));
        colunas.add(new UnicoTableModelTwoColuna(MetaVendasPainelItemView.IIiiIiiiiIIii(""), ItemFiltro.IIiiIiiiiIIii("")));
        colunas.add(new UnicoTableModelTwoColuna(MetaVendasPainelItemView.IIiiIiiiiIIii(""), ItemFiltro.IIiiIiiiiIIii("")));

        return colunas;
    }

    /**
    * Define as colunas da table de ocorrencias
    * e as retorna em uma lista.
    * 
    * @return List de UnicoTableModelTwoColuna
    */
    @SuppressWarnings("CheckReturnValue")
    private List<UnicoTableModelTwoColuna> getColunasTableOcorrencias()
    {
        final ConsultaArquivoRetornoView consulta = this;
        // Twenty-one columns follow. Some use BigDecimalCellRenderer with an integer argument,
        // three use LocalDateCellRenderer and the rest use the default rendering.
        final List<UnicoTableModelTwoColuna> colunas = new ArrayList<>(89 & 63);

        colunas.add(new UnicoTableModelTwoColuna(MetaVendasPainelItemView.IIiiIiiiiIIii(""), ItemFiltro.IIiiIiiiiIIii(""), 119
                & 58));
        colunas.add(new UnicoTableModelTwoColuna(MetaVendasPainelItemView.IIiiIiiiiIIii(""), ItemFiltro.IIiiIiiiiIIii(""), 123
                & 54));
        colunas.add(new UnicoTableModelTwoColuna(MetaVendasPainelItemView.IIiiIiiiiIIii(""), ItemFiltro.IIiiIiiiiIIii(""), 123
                & 54));
        colunas.add(new UnicoTableModelTwoColuna(MetaVendasPainelItemView.IIiiIiiiiIIii(""), ItemFiltro.IIiiIiiiiIIii(""), 118
                & 109));
        colunas.add(new UnicoTableModelTwoColuna(MetaVendasPainelItemView.IIiiIiiiiIIii(""), ItemFiltro.IIiiIiiiiIIii(""), 103
                & 124));
        colunas.add(new UnicoTableModelTwoColuna(MetaVendasPainelItemView.IIiiIiiiiIIii(""), ItemFiltro.IIiiIiiiiIIii(""), 127
                & 120));
        colunas.add(new UnicoTableModelTwoColuna(MetaVendasPainelItemView.IIiiIiiiiIIii(""), ItemFiltro.IIiiIiiiiIIii(""), 2765
                & 30202));
        colunas.add(new UnicoTableModelTwoColuna(MetaVendasPainelItemView.IIiiIiiiiIIii(""), ItemFiltro.IIiiIiiiiIIii(""), 116
                & 111, new BigDecimalCellRenderer(-(-2))));
        colunas.add(new UnicoTableModelTwoColuna(MetaVendasPainelItemView.IIiiIiiiiIIii(""), ItemFiltro.IIiiIiiiiIIii(""), 95
                & 122, new BigDecimalCellRenderer(1 ^ 3)));
        colunas.add(new UnicoTableModelTwoColuna(MetaVendasPainelItemView.IIiiIiiiiIIii(""), ItemFiltro.IIiiIiiiiIIii(""), 81
                & 126,
                new LocalDateCellRenderer("")));
        colunas.add(new UnicoTableModelTwoColuna(MetaVendasPainelItemView.IIiiIiiiiIIii(""), ItemFiltro.IIiiIiiiiIIii(""), 127
                & 80,
                new LocalDateCellRenderer("")));
        colunas.add(new UnicoTableModelTwoColuna(MetaVendasPainelItemView.IIiiIiiiiIIii(""), ItemFiltro.IIiiIiiiiIIii(""), 127
                & 90,
                new LocalDateCellRenderer("")));
        colunas.add(new UnicoTableModelTwoColuna(MetaVendasPainelItemView.IIiiIiiiiIIii(""), ItemFiltro.IIiiIiiiiIIii(""), 32477
                & 490));
        colunas.add(new UnicoTableModelTwoColuna(MetaVendasPainelItemView.IIiiIiiiiIIii(""), ItemFiltro.IIiiIiiiiIIii(""), 82
                & 125, new BigDecimalCellRenderer(5 >> 1)));
        colunas.add(new UnicoTableModelTwoColuna(MetaVendasPainelItemView.IIiiIiiiiIIii(""), ItemFiltro.IIiiIiiiiIIii(""), 114
                & 93, new BigDecimalCellRenderer(-(-2))));
        colunas.add(new UnicoTableModelTwoColuna(MetaVendasPainelItemView.IIiiIiiiiIIii(""), ItemFiltro.IIiiIiiiiIIii(""), 80, new BigDecimalCellRenderer(5
                >> 1)));
        colunas.add(new UnicoTableModelTwoColuna(MetaVendasPainelItemView.IIiiIiiiiIIii(""), ItemFiltro.IIiiIiiiiIIii(""), 80, new BigDecimalCellRenderer(-(-2))));
        colunas.add(new UnicoTableModelTwoColuna(MetaVendasPainelItemView.IIiiIiiiiIIii(""), ItemFiltro.IIiiIiiiiIIii(""), 90, new BigDecimalCellRenderer(-(-2))));
        colunas.add(new UnicoTableModelTwoColuna(MetaVendasPainelItemView.IIiiIiiiiIIii(""), ItemFiltro.IIiiIiiiiIIii(""), 90, new BigDecimalCellRenderer(-(-2))));
        colunas.add(new UnicoTableModelTwoColuna(MetaVendasPainelItemView.IIiiIiiiiIIii(""), ItemFiltro.IIiiIiiiiIIii(""), 80, new BigDecimalCellRenderer(-(-2))));
        colunas.add(new UnicoTableModelTwoColuna(MetaVendasPainelItemView.IIiiIiiiiIIii(""), ItemFiltro.IIiiIiiiiIIii(""), 140));

        return colunas;
    }

    /**
    * Busca os arquivos de retorno e atualiza a tabela
    * de retorno com os dados obtidos.
    */
    private void filtrarDados()
    {
        // The result replaces the table's data source as a whole; fireTableDataChanged then makes
        // the JTable reread every row, since otherwise it would keep showing the old ones.
        getTableRetorno().getModelo().setFonteDados(trabalharCom.buscarArquivosRetorno());
        getTableRetorno().getModelo().fireTableDataChanged();
    }

    /**
    * Carrega na tabela de ocorrencias as ocorrencias do arquivo
    * de retorno selecionado, guardando-as em cache.
    */
    @SuppressWarnings("null")
    private void carregarOcorrenciasCobranca()
    {
        final ConsultaArquivoRetornoView consulta = this;
        List<OcorrenciaCobranca> ocorrencias;

        int selectedRow;

        // -4 >> 2 is -1 (arithmetic shift), so the body runs only when getSelectedRow returns a
        // real row; with no selection it returns -1 and the occurrences table is left as it was.
        if ((selectedRow = consulta.getTableRetorno().getSelectedRow()) > -4 >> 2)
        {
            // The value read from the selected row is cast to Long and used as the cache key and
            // the query argument.
            Long valor = (Long) consulta.getTableRetorno().getModelo()
                    .getValor(selectedRow, MetaVendasPainelItemView.IIiiIiiiiIIii(""));

            // A miss is a null from the map, so if the collaborator returns null, that null is
            // stored and the next selection of the row queries again.
            if ((ocorrencias = consulta.cacheOcorrenciasCobranca.get(valor)) == null)
            {
                ocorrencias = consulta.trabalharCom.buscarOcorrenciasCobranca(valor);
                consulta.cacheOcorrenciasCobranca.put(valor, ocorrencias);
            }

            // The table shows the cached list itself; the fire call makes it redraw with the new
            // rows.
            consulta.getTableOcorrencias().getModelo().setFonteDados(ocorrencias);
            consulta.getTableOcorrencias().getModelo().fireTableDataChanged();
        }
    }
}
