/*
 * Shows a dialog that lists query rows filtered by an optional account id and inclusion-date
 * range, and lets the user pass one selected row to IdentificaDepositoView. The constructor puts
 * the current date in both date fields and loads that day's rows before showing itself. The
 * filter, clear and identify actions all end in carregaDados, which rebuilds the shared carrega
 * list and hands it to the table. Rows whose account reports isCaixa are dropped after the query.
 * A confirmed IdentificaDepositoView reloads the list with the filters currently on screen.
 */
package br.telnerio.desktop.modulo.financeiro.ww;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.UnicoCarregarComboboxListener;
import br.telnerio.commons.core.sistema.UnicoComboboxControler;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.core.util.MapResultSet;
import br.telnerio.commons.domain.pojo.financeiro.ContaCorrente;
import br.telnerio.commons.modulo.financeiro.regranegocio.ContaCorrenteRN;
import br.telnerio.desktop.BigDecimalCellRenderer;
import br.telnerio.desktop.LocalDateCellRenderer;
import br.telnerio.desktop.UnicoAutoCompletionComboBox;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.UnicoDateField;
import br.telnerio.desktop.UnicoDialog;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoTable;
import br.telnerio.desktop.UnicoTableBotoesPanel;
import br.telnerio.desktop.UnicoTableModelTwoColuna;
import br.telnerio.desktop.modulo.pvdav.MainPvDav;
import br.telnerio.desktop.util.AtualizadorArquivos;
import br.telnerio.desktop.util.TecladoVirtualUnicoManager;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.swing.JPanel;
import javax.swing.ListSelectionModel;

public class AdiantamentoNaoIdentificadoView extends UnicoDialog{

    private UnicoAutoCompletionComboBox comboBanco;
    private UnicoDateField txtDataDe;
    private UnicoDateField txtDataAte;
    private UnicoButton btnFiltrar;
    private UnicoButton btnLimparFiltro;
    private UnicoButton btnIdentificar;
    private UnicoTable<MapResultSet> table;
    /**
     * Serves as the table's data source: carregaDados clears and refills this same list instead of
     * creating a new one, and identificar reads the selected row back through the table.
     */
    private List<MapResultSet> carrega = new ArrayList<>();

    public AdiantamentoNaoIdentificadoView(){
        super(MainPvDav.IIiiIiiiiIIii(""));
        // Runs before setVisible, so the dialog opens with today's rows already in the table.
        filtroCarregado();
        setVisible(true);
    }

    @Override
    public UnicoButton getBotaoOk() {
        // A new hidden button is returned, so the dialog offers no OK action and is closed through
        // the cancel button, which calls dispose.
        UnicoButton ret = new UnicoButton("",null);
        ret.setVisible(false);
        return ret;
    }

    @Override
    public UnicoButton getBotaoCancelar() {
        UnicoButton ret = new UnicoButton(AtualizadorArquivos.IIiiIiiiiIIii(""), IconesFactory.Botoes.CANCELAR);
        ret.setText(MainPvDav.IIiiIiiiiIIii(""));
        ret.setNomeAcao(AtualizadorArquivos.IIiiIiiiiIIii(""));
        ret.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                dispose();
            }
        });

        // The cancel button is enlarged to 100x40 only when the virtual keyboard setting is on.
        if (TecladoVirtualUnicoManager.getInstance().isUltilizaTecladoVirtual()) {
            ret.setPreferredSize(new Dimension(100, 40));
        }
        return ret;
    }

    @Override
    protected JPanel criarContentPanel() {
        UnicoFormPanel formPanel = new UnicoFormPanel();

        formPanel.add(MainPvDav.IIiiIiiiiIIii(""), getPanelTopo(), true);
        formPanel.add(AtualizadorArquivos.IIiiIiiiiIIii(""), getPanelTable(), true);

        return formPanel;
    }

    private UnicoForm getPanelTopo() {
        UnicoForm ret = new UnicoForm("");
        // The numeric argument differs per component: 30 for the combo, 20 for each date field and
        // 3 for each button.
        ret.addFormComponente(MainPvDav.IIiiIiiiiIIii(""), AtualizadorArquivos.IIiiIiiiiIIii(""), getComboBanco(), 30, false, false);
        ret.addFormComponente(MainPvDav.IIiiIiiiiIIii(""), AtualizadorArquivos.IIiiIiiiiIIii(""), getTxtDataDe(), 20, false, false);
        ret.addFormComponente(MainPvDav.IIiiIiiiiIIii(""), AtualizadorArquivos.IIiiIiiiiIIii(""), getTxtDataAte(), 20, false, false);
        ret.addFormComponente(MainPvDav.IIiiIiiiiIIii(""), null, getBtnFiltrar(), 3, false, false);
        ret.addFormComponente(AtualizadorArquivos.IIiiIiiiiIIii(""), null, getBtnLimparFiltro(), 3, false, false);
        return ret;
    }

    private UnicoTableBotoesPanel getPanelTable() {
        UnicoTableBotoesPanel ret = new UnicoTableBotoesPanel();
        ret.setLarguraPadraoBotao(110);
        ret.setTable(getTable());

        ret.addBotao(getBtnIdentificar());
        return ret;
    }

    public UnicoAutoCompletionComboBox getComboBanco() {
        if (comboBanco == null) {
            comboBanco = new UnicoAutoCompletionComboBox(MainPvDav.IIiiIiiiiIIii(""), null);
            // The combo gets its entries through this listener, from ContaCorrenteRN for the
            // session held by Contexto.
            comboBanco.setCarregarComboboxListener(new UnicoCarregarComboboxListener() {
                @Override
                public UnicoComboboxControler getCombo() {
                    return ContaCorrenteRN.getInstance().getComboContaCorrente(Contexto.getInstance().getSessao());
                }
            });
        }
        return comboBanco;
    }

    public UnicoDateField getTxtDataDe() {
        if (txtDataDe == null) {
            txtDataDe = new UnicoDateField(AtualizadorArquivos.IIiiIiiiiIIii(""));
        }
        return txtDataDe;
    }

    public UnicoDateField getTxtDataAte() {
        if (txtDataAte == null) {
            txtDataAte = new UnicoDateField(MainPvDav.IIiiIiiiiIIii(""));
        }
        return txtDataAte;
    }

    public UnicoButton getBtnFiltrar() {
        if (btnFiltrar == null) {
            btnFiltrar = new UnicoButton(AtualizadorArquivos.IIiiIiiiiIIii(""), IconesFactory.Botoes.FILTRO);
            btnFiltrar.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    // Values are read when the button is clicked. A null from any field means
                    // carregaDados adds no condition for it.
                    Long idBanco = getComboBanco().getValorLong();
                    LocalDate iniDataInclusao = getTxtDataDe().getLocalDate();
                    LocalDate fimDataInclusao = getTxtDataAte().getLocalDate();
                    carregaDados(idBanco,iniDataInclusao, fimDataInclusao);
                }
            });
        }
        return btnFiltrar;
    }

    public UnicoButton getBtnLimparFiltro() {
        if (btnLimparFiltro == null) {
            btnLimparFiltro = new UnicoButton(MainPvDav.IIiiIiiiiIIii(""), IconesFactory.Botoes.LIMPAR);
            btnLimparFiltro.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    // After the fields are cleared, three nulls are passed, so only the two fixed
                    // conditions apply and matching rows of any date and any non-cash account are
                    // listed.
                    getComboBanco().setValor(null);
                    getTxtDataDe().setValor(null);
                    getTxtDataAte().setValor(null);
                    carregaDados(null, null, null);
                }
            });
        }
        return btnLimparFiltro;
    }

    public UnicoButton getBtnIdentificar() {
        if (btnIdentificar == null){
            btnIdentificar = new UnicoButton(AtualizadorArquivos.IIiiIiiiiIIii(""), MainPvDav.IIiiIiiiiIIii(""), IconesFactory.Botoes.INCLUIR);
            btnIdentificar.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    identificar();
                }
            });
        }
        return btnIdentificar;
    }

    public UnicoTable<MapResultSet> getTable() {
        if (table == null){
            table = new UnicoTable<>(getColunasTable());
            table.setPreferredScrollableViewportSize(new Dimension(650, 250));
            // Indexes 0 to 3 follow the order of the four columns built in getColunasTable, so
            // adding or reordering a column there shifts these width limits.
            table.getColumnModel().getColumn(0).setMaxWidth(100);
            table.getColumnModel().getColumn(1).setMaxWidth(170);
            table.getColumnModel().getColumn(2).setMaxWidth(300);
            table.getColumnModel().getColumn(3).setMaxWidth(80);
            table.setFillsViewportHeight(true);
            // Single selection means identificar always works on exactly one row.
            table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        }
        return table;
    }

    private List<UnicoTableModelTwoColuna> getColunasTable() {
        List<UnicoTableModelTwoColuna> ret = new ArrayList<>(6);

        // The first column uses a date renderer and the fourth a two-decimal number renderer. The
        // middle two have no renderer argument.
        ret.add(new UnicoTableModelTwoColuna(AtualizadorArquivos.IIiiIiiiiIIii(""), MainPvDav.IIiiIiiiiIIii(""), new LocalDateCellRenderer("")));
        ret.add(new UnicoTableModelTwoColuna(AtualizadorArquivos.IIiiIiiiiIIii(""), MainPvDav.IIiiIiiiiIIii("")));
        ret.add(new UnicoTableModelTwoColuna(AtualizadorArquivos.IIiiIiiiiIIii(""), MainPvDav.IIiiIiiiiIIii("")));
        ret.add(new UnicoTableModelTwoColuna(AtualizadorArquivos.IIiiIiiiiIIii(""), MainPvDav.IIiiIiiiiIIii(""), new BigDecimalCellRenderer(2)));

        return ret;
    }

    public void carregaDados(Long idBanco, LocalDate iniDataInclusao, LocalDate fimDataInclusao) {

        // The list is emptied first so results never pile up across repeated filter clicks.
        carrega.clear();
        USelect s = new USelect(AtualizadorArquivos.IIiiIiiiiIIii(""));
        s.add(new ColunaSQL(""));
        s.add(new ColunaSQL(MainPvDav.IIiiIiiiiIIii("")));
        s.add(new ColunaSQL(AtualizadorArquivos.IIiiIiiiiIIii("")));
        s.add(new ColunaSQL(MainPvDav.IIiiIiiiiIIii("")));
        s.add(new ColunaSQL(AtualizadorArquivos.IIiiIiiiiIIii("")));
        s.add(new Referencia(MainPvDav.IIiiIiiiiIIii("")));
        s.add(new Referencia(AtualizadorArquivos.IIiiIiiiiIIii("")));
        // These two conditions are added on every call, comparing one column to the NAO id and
        // another to the SIM id. The filters below are added only for non-null arguments.
        s.add(new Condicao(MainPvDav.IIiiIiiiiIIii(""), Operador.IGUAL, EnumSimNao.NAO.getId().intValue()));
        s.add(new Condicao(AtualizadorArquivos.IIiiIiiiiIIii(""), Operador.IGUAL, EnumSimNao.SIM.getId().intValue()));

        if (idBanco != null){
            s.add(new Condicao(MainPvDav.IIiiIiiiiIIii(""), Operador.IGUAL, idBanco));
        }

        if (iniDataInclusao != null) {
            // Both bounds are inclusive. With ini and fim both set to today, as filtroCarregado
            // passes them, only rows dated today qualify.
            s.add(new Condicao(AtualizadorArquivos.IIiiIiiiiIIii(""), Operador.MAIOR_IGUAL_QUE, iniDataInclusao));
        }

        if (fimDataInclusao != null) {
            s.add(new Condicao(MainPvDav.IIiiIiiiiIIii(""), Operador.MENOR_IGUAL_QUE, fimDataInclusao));
        }

        Sql sql = new Sql(s);
        sql.executaQuery();
        while (sql.next()) {
            MapResultSet f = new MapResultSet();
            // Each result row needs its own account lookup, both for the isCaixa test and for the
            // description stored in the row.
            ContaCorrente conta = ContaCorrenteRN.getInstance().buscarPorId(sql.getLong(AtualizadorArquivos.IIiiIiiiiIIii("")));
            // cash accounts are left out of the list
            if (conta.isCaixa()){
                continue;
            }
            f.put("",sql.getLong(""));
            f.put(MainPvDav.IIiiIiiiiIIii(""), sql.getDate(AtualizadorArquivos.IIiiIiiiiIIii("")));
            f.put(MainPvDav.IIiiIiiiiIIii(""), conta.getDescricao());
            f.put(AtualizadorArquivos.IIiiIiiiiIIii(""), sql.getString(MainPvDav.IIiiIiiiiIIii("")));
            f.put(AtualizadorArquivos.IIiiIiiiiIIii(""), sql.getBigDecimal(MainPvDav.IIiiIiiiiIIii("")));
            carrega.add(f);
        }
        // The query is closed once every row has been read, and before the table is refreshed.
        sql.close();
        // Points the table at the refilled list and fires a full data-changed event so that it
        // redraws.
        getTable().setFonteDados(carrega);
        getTable().fireTableDataChanged();
    }

    public void identificar(){
        // The selected view row is converted through getActualRowAt before it is used to index the
        // data source.
        int linhaSelecionada = getTable().getActualRowAt(getTable().getSelectedRow());

        // Nothing happens when the index is negative.
        if(linhaSelecionada >= 0 ){
            Map mapAdiantamento = (Map) getTable().getFonteDados().get(linhaSelecionada);
            // The id stored in the row map by carregaDados is cast to Long and passed to the
            // identification view.
            IdentificaDepositoView identificaDepositoView = new IdentificaDepositoView((Long) mapAdiantamento.get(""));
            if(identificaDepositoView.isOk()){
                // The list reloads with the current combo and date values only when that view
                // reports OK. Otherwise the list stays as it was.
                carregaDados(comboBanco.getValorLong(), getTxtDataDe().getLocalDate(), getTxtDataAte().getLocalDate());
            }
        }
    }

    public void filtroCarregado(){
        // Both ends of the range start at the current date from DataHoraFactory.
        LocalDate ini = DataHoraFactory.getData();
        LocalDate fim = DataHoraFactory.getData();

        getTxtDataDe().setValor(ini);
        getTxtDataAte().setValor(fim);

        // No account id is passed, so the first load covers every non-cash account.
        carregaDados(null, ini, fim);
    }
}
