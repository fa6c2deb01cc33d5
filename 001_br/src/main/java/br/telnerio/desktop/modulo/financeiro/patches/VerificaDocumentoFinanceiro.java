/*
 * Shows a window listing database rows that match a filter of two bracketed groups joined by OR,
 * and lets the user open one row for correction. The load button fills the table through
 * carregaDocumentos and then puts a matching count in a label through quantidade. The alter button
 * passes the selected row's Long value to CorrigeDocumentoFinanceiro and repeats both steps when
 * that returns ok. The table, buttons and labels are created lazily by their getters, and
 * initComponents lays them out. The carrega list is shared: carregaDocumentos fills it and hands
 * it to the table, and alterarRegistro reads rows back from the table's data source.
 */
package br.telnerio.desktop.modulo.financeiro.patches;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Funcao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.OperadorLogico;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.Separador;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.desktop.BigDecimalCellRenderer;
import br.telnerio.desktop.LocalDateCellRenderer;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.UnicoLabel;
import br.telnerio.desktop.UnicoPanel;
import br.telnerio.desktop.UnicoTable;
import br.telnerio.desktop.UnicoTableBotoesPanel;
import br.telnerio.desktop.UnicoTableModelTwoColuna;
import br.telnerio.desktop.modulo.documentacao.GeraHelpSet;
import br.telnerio.desktop.sistema.Janela;
import br.telnerio.desktop.util.AtualizadorArquivos;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VerificaDocumentoFinanceiro extends Janela {

    private UnicoButton botaoCarregar;
    private UnicoButton botaoAlterar;
    private UnicoTable<Map<String, Object>> tableDocumentos;
    private UnicoLabel lblQuantidadeRegistro;
    private UnicoLabel lblQuantidade;

    /**
     * Handed to the table by setFonteDados. It is cleared at the start of each load so repeated
     * loads do not pile up rows.
     */
    private List<Map<String, Object>> carrega = new ArrayList<>();

    public VerificaDocumentoFinanceiro(String nome, String titulo) {
        super(nome, titulo);
        initComponents();
        // 5 >> 2 is 1, so the argument is true and the window is shown only after initComponents
        // has built and added its components.
        this.setVisible(5 >> 2 != 0);
    }

    public void initComponents() {
        final VerificaDocumentoFinanceiro tela = this;

        final UnicoPanel Ppai = new UnicoPanel();
        Ppai.setTitulo(GeraHelpSet.IIiiIiiiiIIii(""));
        // 3 ^ 3 is 0, so the BorderLayout has no horizontal or vertical gap.
        final int espaco = 3^3;
        Ppai.setLayout(new BorderLayout(espaco, espaco));

        final UnicoTableBotoesPanel tmp = new UnicoTableBotoesPanel();
        tmp.setTable(tela.getTableDocumntos());
        tmp.addBotao(tela.getBotaoCarregar());
        tmp.addBotao(tela.getBotaoAlterar());
        // The masks give 1000 and 500, so the table and button panel asks for a 1000 by 500 size.
        tmp.setPreferredSize(new Dimension(0x3ff & 0x7fe8, 0x47fe & 0x39f5));

        // 3 >> 2 is 0, which is FlowLayout.LEFT, and the same 0 makes both gaps zero.
        final int alinhamento = 3 >> 2;
        final UnicoPanel bntsPanel = new UnicoPanel(new FlowLayout(alinhamento, alinhamento, alinhamento));
        bntsPanel.add(tmp);
        Ppai.add(bntsPanel, AtualizadorArquivos.IIiiIiiiiIIii(""));
        // 3 ^ 3 is 0 again: left alignment with no gaps, as for the button panel.
        final int espacamento = 3^3;
        final UnicoPanel panelReg = new UnicoPanel(new FlowLayout(espacamento, espacamento, espacamento));
        panelReg.add(GeraHelpSet.IIiiIiiiiIIii(""), tela.getLblQuantidadeRegistro());
        // getLblQuantidade creates the label on its first call, so this branch adds it to the
        // panel.
        if (tela.getLblQuantidade() != null) {
            panelReg.add("", tela.getLblQuantidade());
        }
        Ppai.add(panelReg, AtualizadorArquivos.IIiiIiiiiIIii(""));
        tela.add(Ppai);
    }

    /**
     * Created once. Its listener reloads the rows before refreshing the count, so the label and
     * the table come from queries run one right after the other.
     */
    public UnicoButton getBotaoCarregar() {
        if (botaoCarregar == null) {
            botaoCarregar = new UnicoButton(GeraHelpSet.IIiiIiiiiIIii(""), AtualizadorArquivos.IIiiIiiiiIIii(""), IconesFactory.Botoes.REFRESH);
            botaoCarregar.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent event) {
                    carregaDocumentos();
                    quantidade();
                }
            });
        }
        return botaoCarregar;
    }

    public void setBotaoCarregar(UnicoButton botaoCarregar) {
        this.botaoCarregar = botaoCarregar;
    }

    /**
     * Created once. Its listener only calls alterarRegistro, which does its own reload when the
     * correction succeeds.
     */
    public UnicoButton getBotaoAlterar() {
        if (botaoAlterar == null) {
            botaoAlterar = new UnicoButton(GeraHelpSet.IIiiIiiiiIIii(""), AtualizadorArquivos.IIiiIiiiiIIii(""), IconesFactory.Botoes.ALTERAR);
            botaoAlterar.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent event) {
                    alterarRegistro();
                }
            });
        }
        return botaoAlterar;
    }

    public void setBotaoAlterar(UnicoButton botaoAlterar) {
        this.botaoAlterar = botaoAlterar;
    }

    /**
     * Built once from the six columns of getColunas. 2 ^ 3 is 1, so sorting is turned on, and
     * because of that the displayed row order can differ from the order of the data list.
     */
    public UnicoTable<Map<String, Object>> getTableDocumntos() {
        if (tableDocumentos == null) {
            tableDocumentos = new UnicoTable<>(getColunas());
            tableDocumentos.setSortable((2^3) != 0);
        }
        return tableDocumentos;
    }

    public UnicoLabel getLblQuantidadeRegistro() {
        if (lblQuantidadeRegistro == null) {
            lblQuantidadeRegistro = new UnicoLabel(GeraHelpSet.IIiiIiiiiIIii(""));
        }
        return lblQuantidadeRegistro;
    }

    public void setQuantidaRegistro(UnicoLabel lblQuantidadeRegistro) {
        this.lblQuantidadeRegistro = lblQuantidadeRegistro;
    }

    public UnicoLabel getLblQuantidade() {
        if (lblQuantidade == null) {
            lblQuantidade = new UnicoLabel(AtualizadorArquivos.IIiiIiiiiIIii(""));
        }
        return lblQuantidade;
    }

    public void setQuantidade(UnicoLabel lblQuantidade) {
        this.lblQuantidade = lblQuantidade;
    }

    /**
     * Runs a COUNT select whose condition has the form (X = '' OR Y IS NULL) OR (Z IS NULL) and
     * writes the single result as text into lblQuantidade. If the query returns no row, the label
     * keeps its old text.
     */
    public void quantidade() {
        final VerificaDocumentoFinanceiro tela = this;
        String link = "";

        USelect sql = new USelect(GeraHelpSet.IIiiIiiiiIIii(""));
        // 3 & 4 is 0, so the COUNT column gets an empty argument array.
        sql.add(new ColunaSQL(Funcao.COUNT, link, AtualizadorArquivos.IIiiIiiiiIIii(""), new Object[3 & 4]));
        sql.add(new Referencia(GeraHelpSet.IIiiIiiiiIIii("")));
        sql.add(new Referencia(AtualizadorArquivos.IIiiIiiiiIIii(""), GeraHelpSet.IIiiIiiiiIIii(""), new String[]{AtualizadorArquivos.IIiiIiiiiIIii("")}));
        sql.add(new Condicao(Separador.ABRE_PARENTESIS));

        sql.add(new Condicao(GeraHelpSet.IIiiIiiiiIIii(""), Operador.IGUAL, ""));
        sql.add(new Condicao(OperadorLogico.OU));
        sql.add(new Condicao(AtualizadorArquivos.IIiiIiiiiIIii(""), Operador.IS_NULL));

        sql.add(new Condicao(Separador.FECHA_PARENTESIS));
        sql.add(new Condicao(OperadorLogico.OU));
        sql.add(new Condicao(Separador.ABRE_PARENTESIS));

        sql.add(new Condicao(GeraHelpSet.IIiiIiiiiIIii(""), Operador.IS_NULL));

        sql.add(new Condicao(Separador.FECHA_PARENTESIS));

        final Sql qry = new Sql(sql);
        qry.executaQuery();

        if (qry.next()) {
            final String ql = qry.getString(AtualizadorArquivos.IIiiIiiiiIIii(""));
            tela.getLblQuantidade().setText(ql);
        }
        // The query is closed only after its value has been read into the label.
        qry.close();

    }

    /**
     * Makes six column definitions. The fourth and fifth share one date renderer, the sixth uses
     * the number renderer, and the first three have none.
     */
    private List<UnicoTableModelTwoColuna> getColunas() {
        final VerificaDocumentoFinanceiro tela = this;
        final LocalDateCellRenderer ldcr = new LocalDateCellRenderer();
        final BigDecimalCellRenderer bdcr = new BigDecimalCellRenderer();
        final List<UnicoTableModelTwoColuna> coluna = new ArrayList<UnicoTableModelTwoColuna>();

        coluna.add(new UnicoTableModelTwoColuna(GeraHelpSet.IIiiIiiiiIIii(""), AtualizadorArquivos.IIiiIiiiiIIii("")));

        coluna.add(new UnicoTableModelTwoColuna(GeraHelpSet.IIiiIiiiiIIii(""), AtualizadorArquivos.IIiiIiiiiIIii("")));

        coluna.add(new UnicoTableModelTwoColuna(GeraHelpSet.IIiiIiiiiIIii(""), AtualizadorArquivos.IIiiIiiiiIIii("")));

        coluna.add(new UnicoTableModelTwoColuna(GeraHelpSet.IIiiIiiiiIIii(""), AtualizadorArquivos.IIiiIiiiiIIii(""), ldcr));

        coluna.add(new UnicoTableModelTwoColuna(GeraHelpSet.IIiiIiiiiIIii(""), AtualizadorArquivos.IIiiIiiiiIIii(""), ldcr));

        coluna.add(new UnicoTableModelTwoColuna(GeraHelpSet.IIiiIiiiiIIii(""), AtualizadorArquivos.IIiiIiiiiIIii(""), bdcr));

        return coluna;
    }

    /**
     * Reads every row of an eight-column select filtered by two bracketed groups, each of the form
     * (field = '' OR field IS NULL), joined by OR. Each result row becomes one map in carrega, and
     * the table is then told to redraw.
     */
    public void carregaDocumentos() {
        final VerificaDocumentoFinanceiro tela = this;

        tela.carrega.clear();

        final USelect SQLP = new USelect(GeraHelpSet.IIiiIiiiiIIii(""));

        SQLP.add(new ColunaSQL(""));
        SQLP.add(new ColunaSQL("", AtualizadorArquivos.IIiiIiiiiIIii(""), new String[]{GeraHelpSet.IIiiIiiiiIIii("")}));
        SQLP.add(new ColunaSQL(AtualizadorArquivos.IIiiIiiiiIIii("")));
        SQLP.add(new ColunaSQL(GeraHelpSet.IIiiIiiiiIIii(""), AtualizadorArquivos.IIiiIiiiiIIii(""), new String[]{GeraHelpSet.IIiiIiiiiIIii("")}));
        SQLP.add(new ColunaSQL(AtualizadorArquivos.IIiiIiiiiIIii("")));
        SQLP.add(new ColunaSQL(GeraHelpSet.IIiiIiiiiIIii("")));
        SQLP.add(new ColunaSQL(AtualizadorArquivos.IIiiIiiiiIIii("")));
        SQLP.add(new ColunaSQL(GeraHelpSet.IIiiIiiiiIIii("")));

        SQLP.add(new Condicao(Separador.ABRE_PARENTESIS));

        SQLP.add(new Condicao(AtualizadorArquivos.IIiiIiiiiIIii(""), Operador.IGUAL, ""));
        SQLP.add(new Condicao(OperadorLogico.OU));
        SQLP.add(new Condicao(GeraHelpSet.IIiiIiiiiIIii(""), Operador.IS_NULL));

        SQLP.add(new Condicao(Separador.FECHA_PARENTESIS));
        SQLP.add(new Condicao(OperadorLogico.OU));
        SQLP.add(new Condicao(Separador.ABRE_PARENTESIS));

        SQLP.add(new Condicao(AtualizadorArquivos.IIiiIiiiiIIii(""), Operador.IGUAL, ""));
        SQLP.add(new Condicao(OperadorLogico.OU));
        SQLP.add(new Condicao(GeraHelpSet.IIiiIiiiiIIii(""), Operador.IS_NULL));

        SQLP.add(new Condicao(Separador.FECHA_PARENTESIS));

        final Sql qrys = new Sql(SQLP);
        qrys.executaQuery();

        while (qrys.next()) {
            final Map<String, Object> linha = new HashMap<String, Object>();

            // This Long is the value that alterarRegistro casts back to Long and passes to
            // CorrigeDocumentoFinanceiro. If it is stored as any other type, that cast fails.
            linha.put("", qrys.getLong(""));
            linha.put(AtualizadorArquivos.IIiiIiiiiIIii(""), qrys.getString(GeraHelpSet.IIiiIiiiiIIii("")));
            linha.put(AtualizadorArquivos.IIiiIiiiiIIii(""), qrys.getString(GeraHelpSet.IIiiIiiiiIIii("")));
            linha.put(AtualizadorArquivos.IIiiIiiiiIIii(""), qrys.getString(GeraHelpSet.IIiiIiiiiIIii("")));
            // These two values, and the next one, are read as date and decimal types. This matches
            // the date and number renderers used in getColunas.
            linha.put(AtualizadorArquivos.IIiiIiiiiIIii(""), qrys.getDate(GeraHelpSet.IIiiIiiiiIIii("")));
            linha.put(AtualizadorArquivos.IIiiIiiiiIIii(""), qrys.getDate(GeraHelpSet.IIiiIiiiiIIii("")));
            linha.put(AtualizadorArquivos.IIiiIiiiiIIii(""), qrys.getBigDecimal(GeraHelpSet.IIiiIiiiiIIii("")));
            linha.put(AtualizadorArquivos.IIiiIiiiiIIii(""), qrys.getString(GeraHelpSet.IIiiIiiiiIIii("")));

            tela.carrega.add(linha);
        }

        // The source is set before fireTableDataChanged so the redraw uses the new rows. The query
        // is closed last.
        tela.getTableDocumntos().setFonteDados(tela.carrega);
        tela.getTableDocumntos().fireTableDataChanged();
        qrys.close();
    }

    private void alterarRegistro() {
        final VerificaDocumentoFinanceiro tela = this;
        // The selected row is passed through getActualRowAt before it indexes getFonteDados,
        // because sorting can reorder the displayed rows.
        final int actualRow = tela.getTableDocumntos().getActualRowAt(tela.getTableDocumntos().getSelectedRow());
        final Map<String, Object> linha;
        // A negative index, such as when no row is selected, leaves the method with no effect.
        if (actualRow >= 0) {
            linha = tela.getTableDocumntos().getFonteDados().get(actualRow);
            // The reload and recount run only when the correction reports ok. Otherwise the table
            // and the label keep their current contents.
            if (new CorrigeDocumentoFinanceiro((Long) linha.get("")).isOk()) {
                tela.carregaDocumentos();
                tela.quantidade();
            }
        }
    }
    
}
