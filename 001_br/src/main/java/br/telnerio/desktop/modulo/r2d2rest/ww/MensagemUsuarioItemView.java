/*
 * Form for composing a message to users: a titled table lists users with a checkbox column, and
 * below it sit a combo of stored mobile messages and a mandatory text area. The constructor builds
 * the layout first and then fills the table through carregarUsuarios. Each component is created
 * lazily by its getter and cached, so the layout and later callers share one instance.
 * getSelecionados returns the checked rows for the transaction's save check.
 */
package br.telnerio.desktop.modulo.r2d2rest.ww;

import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.MensagemUsuarioItem;
import br.telnerio.commons.domain.pojo.Usuario;
import br.telnerio.commons.modulo.cadastros.regranegocio.UsuarioRN;
import br.telnerio.commons.modulo.r2d2rest.regranegocio.MensagemMobileRN;
import br.telnerio.desktop.UnicoAutoCompletionComboBox;
import br.telnerio.desktop.UnicoCheckboxTableHeader;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoPanel;
import br.telnerio.desktop.UnicoTable;
import br.telnerio.desktop.UnicoTableModelTwoColuna;
import br.telnerio.desktop.UnicoTextArea;
import br.telnerio.desktop.modulo.cockpit.core.app.widget.config.ConfiguracaoRankingProdutos;
import br.telnerio.desktop.sistema.AtualizacaoBase;

import com.jidesoft.grid.BooleanCheckBoxCellEditor;
import com.jidesoft.grid.BooleanCheckBoxCellRenderer;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.swing.JScrollPane;

public class MensagemUsuarioItemView extends UnicoFormPanel<MensagemUsuarioItem> {

    /**
     * Each row is a map keyed like the columns in getColunasTableModel, and column 0 holds the
     * Boolean checkbox value.
     */
    private UnicoTable<Map<String, Object>> tableVendedores;

    private UnicoAutoCompletionComboBox comboMensagens;
    private UnicoTextArea txtMensagem;

    public MensagemUsuarioItemView() {
        initComponents();
        carregarUsuarios();
    }

    public void initComponents() {
        UnicoFormPanel formVendedores = new UnicoFormPanel();

        final UnicoPanel painel = new UnicoPanel(new BorderLayout());
        painel.setTitulo(ConfiguracaoRankingProdutos.IIiiIiiiiIIii(""));
        painel.add(new JScrollPane(getTableVendedores()), AtualizacaoBase.IIiiIiiiiIIii(""));

        final UnicoForm formDados = new UnicoForm("");
        formDados.addFormComponente(ConfiguracaoRankingProdutos.IIiiIiiiiIIii(""),
                AtualizacaoBase.IIiiIiiiiIIii(""), getComboMensagens(), 50, true);
        formDados.addFormComponente(ConfiguracaoRankingProdutos.IIiiIiiiiIIii(""),
                AtualizacaoBase.IIiiIiiiiIIii(""), getEditMensagem(), 100, 5, true);

        formVendedores.add(ConfiguracaoRankingProdutos.IIiiIiiiiIIii(""), painel, true);
        formVendedores.add(AtualizacaoBase.IIiiIiiiiIIii(""), formDados, true);

        add(formVendedores);
    }

    public UnicoTextArea getEditMensagem() {
        if (txtMensagem == null) {
            txtMensagem = new UnicoTextArea(ConfiguracaoRankingProdutos.IIiiIiiiiIIii(""));
            txtMensagem.setObrigatorio(true);
        }
        return txtMensagem;
    }

    /**
     * Column 0 is an editable checkbox that uses the JIDE Boolean renderer and editor. The second
     * column gets only its two text arguments.
     */
    public List<UnicoTableModelTwoColuna> getColunasTableModel() {
        List<UnicoTableModelTwoColuna> colunas = new ArrayList<>();
        colunas.add(new UnicoTableModelTwoColuna("", "", new BooleanCheckBoxCellRenderer(), new BooleanCheckBoxCellEditor()));
        colunas.add(new UnicoTableModelTwoColuna(AtualizacaoBase.IIiiIiiiiIIii(""),
                ConfiguracaoRankingProdutos.IIiiIiiiiIIii("")));
        return colunas;
    }

    public UnicoTable<Map<String, Object>> getTableVendedores() {
        if (tableVendedores == null) {
            tableVendedores = new UnicoTable<Map<String, Object>>(getColunasTableModel());
            // UnicoCheckboxTableHeader becomes the header renderer of column 0, so the checkbox
            // column gets its own header component.
            UnicoCheckboxTableHeader renderer = new UnicoCheckboxTableHeader(tableVendedores);
            renderer.setPermanecerSelecaoAoAtualizar(true);
            tableVendedores.getColumnModel().getColumn(0).setHeaderRenderer(renderer);
            tableVendedores.getColumnModel().getColumn(0).setIdentifier("");
            tableVendedores.getColumnModel().getColumn(0).setResizable(false);
            // Equal minimum and maximum widths of 30, with resizing off, pin the checkbox column
            // at 30 pixels. The viewport asks for 650 by 150, and the scroll pane from
            // initComponents scrolls beyond that.
            tableVendedores.getColumnModel().getColumn(0).setMinWidth(30);
            tableVendedores.getColumnModel().getColumn(0).setMaxWidth(30);
            tableVendedores.setPreferredScrollableViewportSize(new Dimension(650, 150));
        }
        return tableVendedores;
    }

    public void carregarUsuarios() {
        // Users whose idEntidade is null or zero get no row. For example, three users with
        // idEntidade 5, 0 and null yield one row. Each kept row starts unchecked, with
        // Boolean.FALSE under the key that the checkbox column and getSelecionados use, and it
        // also stores the user's name and id.
        List<Usuario> listVen = UsuarioRN.getInstance().buscarLista();
        List<Map<String, Object>> fonteDados = new ArrayList();
        for (Usuario u : listVen) {
            if (!Util.longNullOuZero(u.getIdEntidade())) {
                Map<String, Object> linha = new HashMap<>();
                linha.put("", Boolean.FALSE);
                linha.put(AtualizacaoBase.IIiiIiiiiIIii(""), u.getNome());
                linha.put(ConfiguracaoRankingProdutos.IIiiIiiiiIIii(""), u.getId());
                fonteDados.add(linha);
            }
        }
        getTableVendedores().setFonteDados(fonteDados);
    }

    public UnicoAutoCompletionComboBox getComboMensagens() {
        if (comboMensagens == null) {
            // The combo draws its entries from the MensagemMobileRN singleton.
            comboMensagens = new UnicoAutoCompletionComboBox(AtualizacaoBase.IIiiIiiiiIIii(""), 1356);
            comboMensagens.setRegraNegocio(MensagemMobileRN.getInstance());
        }
        return comboMensagens;
    }

    public List<Map<String, Object>> getSelecionados() {
        // Parsing each value's text keeps only rows whose checkbox is true. toString needs a value
        // under that key, and every row from carregarUsuarios has one. With nothing checked this
        // returns an empty list, which the save check rejects in mode 0.
        return getTableVendedores().getFonteDados().stream().
                filter(item -> Boolean.parseBoolean(item.get("").toString())).
                collect(Collectors.toList());
    }
}
