/*
 * Adds a menu item to a JIDE table header popup that opens JanelaConfiguracaoGrid for a
 * TableComVisao. A non-administrator session must first pass a password check in Login, and the
 * chosen user must be an administrator. The window receives only the visible, non-selection column
 * copies; after it closes, its result either deletes the current view, resets to the default view,
 * or applies the edited columns with the set-aside ones appended.
 */
package br.telnerio.desktop;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.domain.pojo.Usuario;
import br.telnerio.commons.domain.regranegocio.UsuarioCommonRN;
import br.telnerio.desktop.modulo.ferramentas.ww.GerenciadorTarefas;
import br.telnerio.desktop.modulo.vendas.ww.MetaVendasPainelItemView;
import br.telnerio.desktop.sistema.Login;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import com.jidesoft.grid.TableHeaderPopupMenuCustomizer;
import com.jidesoft.grid.TableHeaderPopupMenuInstaller;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.table.JTableHeader;

public class UnicoConfiguradorColunaPopupMenuCustomizer2 implements TableHeaderPopupMenuCustomizer {

    private final TableComVisao tableComVisao;
    /**
     * Both stay null until their setters run and are handed to the window exactly as stored.
     */
    private CustomizadorJanelaConfiguracaoGrid customizadorJanelaConfiguracaoGrid;
    private List<br.telnerio.commons.core.sql.model.Coluna> colunasCustomizaveis = null;

    public UnicoConfiguradorColunaPopupMenuCustomizer2(TableComVisao tableComVisao) {
        this.tableComVisao = tableComVisao;
    }

    @Override
    public void customizePopupMenu(JTableHeader header, JPopupMenu popup, int column) {
        // The separator is added only when the popup already has items that need one.
        TableHeaderPopupMenuInstaller.addSeparatorIfNecessary(popup);

        JMenuItem item = new JMenuItem(MetaVendasPainelItemView.IIiiIiiiiIIii(""));
        // Only UnicoMensagemUsuarioException is shown to the user through tratarErro; other
        // exceptions leave the listener.
        item.addActionListener(e -> {
            try {
                chamaJanelaConfigurarGrid();
            } catch (UnicoMensagemUsuarioException exception) {
                UnicoTratamentoExcecao.tratarErro(exception);
            }
        });
        popup.add(item);
    }

    private void chamaJanelaConfigurarGrid() throws UnicoMensagemUsuarioException {
        // The user id is read from the Login right after setVisible returns.
        if (!Contexto.getInstance().getSessao().getUsuario().isAdministrador()) {
            Login login = new Login();
            login.setTitle(GerenciadorTarefas.IIiiIiiiiIIii(""));
            login.setApenasVerificarSenha(true);
            login.setVisible(true);

            Usuario usuario;
            // No user for that id ends quietly, without any window or message.
            if ((usuario = UsuarioCommonRN.getInstance().buscarPorId(login.getIdUsuario())) == null) {
                return;
            }

            // A found user who is not an administrator is refused with a message exception, shown
            // by the handler in customizePopupMenu.
            if (!usuario.isAdministrador()) {
                throw new UnicoMensagemUsuarioException(MetaVendasPainelItemView.IIiiIiiiiIIii(""), GerenciadorTarefas.IIiiIiiiiIIii(""));
            }
        }

        JanelaConfiguracaoGrid janelaConfiguracao = new JanelaConfiguracaoGrid(tableComVisao, customizadorJanelaConfiguracaoGrid, colunasCustomizaveis);
        List<ColunaSQL> colunasOcultas = new ArrayList<>();
        List<ColunaSQL> colunasVisiveis = new ArrayList<>();

        for (int i = 0; i < tableComVisao.getColunasSQL().size(); i++) {
            ColunaSQL colunaSQL = tableComVisao.getColunasSQL().get(i);
            ColunaSQL clone = colunaSQL.clonar();

            // Hidden and selection columns never reach the window; they are kept aside and
            // appended after the edited columns.
            if (!clone.isVisivel() || clone.isSelecao()) {
                colunasOcultas.add(clone);
            } else {
                colunasVisiveis.add(clone);
            }
        }

        janelaConfiguracao.setColunas(colunasVisiveis);
        janelaConfiguracao.getBtnExcluirVisao().setVisible(tableComVisao.isPermiteExcluirVisao());
        janelaConfiguracao.getBtnResetarVisaoDefault().setVisible(tableComVisao.isVisaoDefault());
        janelaConfiguracao.getBtnSalvarComoVisao().setVisible(tableComVisao.possuiTabela());

        janelaConfiguracao.setVisible(true);

        // Checked in order, so deleting wins over resetting, and resetting over OK; closing any
        // other way changes nothing.
        if (janelaConfiguracao.isExcluirVisao()) {
            tableComVisao.excluirVisaoAtual();
            return;
        }

        if (janelaConfiguracao.isResetarVisaoDefault()) {
            tableComVisao.resetarVisaoDefault();
            return;
        }

        if (janelaConfiguracao.isOk()) {
            List<ColunaSQL> colunas = janelaConfiguracao.getColunas();

            // A UnicoMensagemUsuarioException here stops before widths are set or the table is
            // reconfigured.
            validarGridaAoGravar(colunas);

            List<ColunaSQL> colunasFinais = new ArrayList<>();

            for (ColunaSQL coluna : colunas) {
                // Columns without a width get 50 plus the description's pixel width in the header
                // font; a description 80 pixels wide yields 130.
                if (coluna.getTamanho() == 0) {
                    coluna.setTamanho(50 + tableComVisao.getTable().getFontMetrics(tableComVisao.getTable().getTableHeader().getFont()).stringWidth(coluna.getDescricao()));
                }
            }

            colunasFinais.addAll(colunas);
            colunasFinais.addAll(colunasOcultas);

            tableComVisao.reconfigurarTablePanel(colunasFinais, janelaConfiguracao.getDescricaoNovaVisao(), true);
        }
    }

    public void setCustomizadorJanelaConfiguracaoGrid(CustomizadorJanelaConfiguracaoGrid customizadorJanelaConfiguracaoGrid) {
        this.customizadorJanelaConfiguracaoGrid = customizadorJanelaConfiguracaoGrid;
    }

    public void setColunasCustomizaveis(List<br.telnerio.commons.core.sql.model.Coluna> colunasCustomizaveis) {
        this.colunasCustomizaveis = colunasCustomizaveis;
    }

    /**
     * Runs on the columns returned by the window; as written it accepts every list, and a subclass
     * can override it to reject one by throwing.
     */
    public void validarGridaAoGravar(List<ColunaSQL> colunasSQL) throws UnicoMensagemUsuarioException {
    }

}
