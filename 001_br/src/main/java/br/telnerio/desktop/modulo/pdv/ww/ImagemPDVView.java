/*
 * Lets the user build a list of ImagemPDV entries in a table. A file chooser adds one entry per
 * picked file to the table's data source, and buttons remove the selected rows, toggle selecting
 * every row, or set the all-branches flag on the selected rows. Each widget is created lazily by
 * its getter and cached in a field, so every call returns the same instance and initComponents
 * assembles the panel once. The folder last browsed is saved through ControleRN and read back as
 * the chooser's starting folder. The selecionarTodos field carries the toggle state between clicks
 * and also picks the toggle button's label.
 */
package br.telnerio.desktop.modulo.pdv.ww;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.ImagemPDV;
import br.telnerio.commons.domain.regranegocio.ControleRN;
import br.telnerio.desktop.UnicoBooleanCheckBoxCellRenderer;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoTable;
import br.telnerio.desktop.UnicoTableBotoesPanel;
import br.telnerio.desktop.UnicoTableModelTwoColuna;
import br.telnerio.desktop.modulo.notafiscal.ww.AtualizaCodigoTOMCidades;
import br.telnerio.desktop.modulo.pdv.ww.pendencias.PendenciaBandeiraCartaoNaoCadastrada;
import br.telnerio.desktop.sistema.Launcher;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import com.jidesoft.grid.BooleanCheckBoxCellEditor;

import java.awt.Dimension;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JFileChooser;
import javax.swing.filechooser.FileNameExtensionFilter;

public class ImagemPDVView extends UnicoFormPanel {

    /**
     * Rows live in the list returned by getFonteDados; the add and remove actions edit that list
     * and then fire a table change.
     */
    private UnicoTable<ImagemPDV> tableArquivo;
    private UnicoButton botaoIncluirArquivo;
    private UnicoButton botaoExcluirArquivo;
    private UnicoButton botaoSelecionarTodos;
    private UnicoButton botaoUtilizarEmTodasAsFiliais;
    private UnicoButton botaoUtilizarApenasNaFilialAtual;
    private UnicoTableBotoesPanel panelTableArquivos;
    /**
     * True means the next click selects every row. It starts true, so the first click selects all.
     */
    private boolean selecionarTodos = true;

    public ImagemPDVView() {
        initComponents();
    }

    private void initComponents() {
        // Calling getPanelTableArquivos here also creates the table and all five buttons through
        // their getters.
        add(PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii(""), getPanelTableArquivos(), true);
    }

    public UnicoTableBotoesPanel getPanelTableArquivos() {
        // Built only on the first call; later calls return the cached panel.
        if (panelTableArquivos == null) {
            panelTableArquivos = new UnicoTableBotoesPanel();
            panelTableArquivos.setTitulo(AtualizaCodigoTOMCidades.IIiiIiiiiIIii(""));
            panelTableArquivos.setPreferredSize(new Dimension(0x427f & 0x3fd8, 0x43fe & 0x3d2d));
            panelTableArquivos.setLarguraPadraoBotao(0x1db6 & 0x62df);
            panelTableArquivos.setTable(getTableArquivo());
            panelTableArquivos.addBotao(getBotaoIncluirArquivo());
            panelTableArquivos.addBotao(getBotaoExcluirArquivo());
            panelTableArquivos.addBotao(getBotaoSelecionarTodos());
            panelTableArquivos.addBotao(getBotaoUtilizarEmTodasAsFiliais());
            panelTableArquivos.addBotao(getBotaoUtilizarApenasNaFilialAtual());
        }
        return panelTableArquivos;
    }

    public UnicoTable<ImagemPDV> getTableArquivo() {
        if (tableArquivo == null) {
            // getColunasTableArquivoModel defines two columns, so 3 >> 2 (0) and 5 >> 2 (1)
            // address the first and second column.
            tableArquivo = new UnicoTable<>(getColunasTableArquivoModel());
            tableArquivo.getColumnModel().getColumn(3 >> 2).setPreferredWidth(0x1cca & 0x63fd);
            tableArquivo.getColumnModel().getColumn(5 >> 2).setPreferredWidth(94 & 63);
        }
        return tableArquivo;
    }

    public UnicoButton getBotaoIncluirArquivo() {
        if (botaoIncluirArquivo == null) {
            botaoIncluirArquivo = new UnicoButton(PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii(""),
                    AtualizaCodigoTOMCidades.IIiiIiiiiIIii(""), IconesFactory.Botoes.INCLUIR);
            botaoIncluirArquivo.setNomeAcao(PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii(""));
            // Each click runs gravaArquivo, which opens the chooser and appends rows.
            botaoIncluirArquivo.addActionListener(event -> ImagemPDVView.this.gravaArquivo());
        }
        return botaoIncluirArquivo;
    }

    public UnicoButton getBotaoExcluirArquivo() {
        if (botaoExcluirArquivo == null) {
            botaoExcluirArquivo = new UnicoButton(AtualizaCodigoTOMCidades.IIiiIiiiiIIii(""),
                    PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii(""),
                    IconesFactory.Botoes.EXCLUIR);
            botaoExcluirArquivo.setNomeAcao(AtualizaCodigoTOMCidades.IIiiIiiiiIIii(""));
            botaoExcluirArquivo.addActionListener(event -> ImagemPDVView.this.excluirArquivos());
        }
        return botaoExcluirArquivo;
    }

    public UnicoButton getBotaoSelecionarTodos() {
        if (botaoSelecionarTodos == null) {
            String textBotaoSelecionarTodos = getTextBotaoSelecionarTodos();
            // Label and tooltip share one text chosen from selecionarTodos. Because the field
            // starts true, this is the select-all text.
            botaoSelecionarTodos = new UnicoButton(textBotaoSelecionarTodos, textBotaoSelecionarTodos, IconesFactory.Botoes.SELECIONAR);
            botaoSelecionarTodos.addActionListener(event -> ImagemPDVView.this.selecionarTodos());
        }
        return botaoSelecionarTodos;
    }

    public UnicoButton getBotaoUtilizarEmTodasAsFiliais() {
        if (botaoUtilizarEmTodasAsFiliais == null) {
            botaoUtilizarEmTodasAsFiliais = new UnicoButton(PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii(""),
                    AtualizaCodigoTOMCidades.IIiiIiiiiIIii(""),
                    IconesFactory.Botoes.GRAVAR);
            // 3 >> 1 is 1, so this passes true to the selected rows.
            botaoUtilizarEmTodasAsFiliais.addActionListener(event -> ImagemPDVView.this.setUtilizarEmTodasAsFiliais(3 >> 1 != 0));
        }
        return botaoUtilizarEmTodasAsFiliais;
    }

    public UnicoButton getBotaoUtilizarApenasNaFilialAtual() {
        if (botaoUtilizarApenasNaFilialAtual == null) {
            botaoUtilizarApenasNaFilialAtual = new UnicoButton(PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii(""),
                    AtualizaCodigoTOMCidades.IIiiIiiiiIIii(""),
                    IconesFactory.Botoes.CANCELAR);
            // 3 >> 2 is 0, so this passes false and clears the flag on the selected rows.
            botaoUtilizarApenasNaFilialAtual.addActionListener(event -> ImagemPDVView.this.setUtilizarEmTodasAsFiliais(3 >> 2 != 0));
        }
        return botaoUtilizarApenasNaFilialAtual;
    }

    /**
     * Only rows in the table's data source are added here; the single thing written through
     * ControleRN is the folder, after a confirmed choice.
     */
    public void gravaArquivo() {
        JFileChooser chooser = new JFileChooser();
        chooser.setFileFilter(new FileNameExtensionFilter(PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii(""),
                AtualizaCodigoTOMCidades.IIiiIiiiiIIii(""), PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii(""),
                AtualizaCodigoTOMCidades.IIiiIiiiiIIii(""), PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii("")));
        // 3 & 4 is 0, JFileChooser.FILES_ONLY, so folders cannot be chosen.
        chooser.setFileSelectionMode(3 & 4);
        // 5 >> 2 is 1, giving true; multiple selection is what makes getSelectedFiles return every
        // picked file.
        chooser.setMultiSelectionEnabled(5 >> 2 != 0);
        // A null from getUltimoDirSelecionado leaves the chooser at its default folder.
        chooser.setCurrentDirectory(getUltimoDirSelecionado());
        int opcao = chooser.showOpenDialog(Launcher.getLauncher().getJanelaPrincipal());
        // 0 is JFileChooser.APPROVE_OPTION. Cancel or error leaves the table and the saved folder
        // unchanged.
        if (opcao == 0) {
            File[] files = chooser.getSelectedFiles();
            for (File file : files) {
                String path = file.getPath();
                // The full path goes to caminhoOriginal, while the display name is passed through
                // Util.substringSePossivel with the shown limit.
                String nomeArquivo = Util.substringSePossivel(file.getName(), 0x3a & 0x77);
                ImagemPDV pdv = new ImagemPDV();
                pdv.setCaminhoOriginal(path);
                pdv.setNome(nomeArquivo);
                getTableArquivo().getFonteDados().add(pdv);
            }
            // Fired once after the loop, so picking many files causes one refresh.
            getTableArquivo().fireTableDataChanged();
            // Saves the folder the chooser was showing, not a file's parent, so the next dialog
            // opens where the user stopped browsing.
            setUltimoDirSelecionado(chooser.getCurrentDirectory());
        }
    }

    /**
     * A null folder is ignored. A save failure is only logged, so adding rows still succeeds.
     */
    private static void setUltimoDirSelecionado(File arquivo) {
        if (arquivo == null) {
            return;
        }
        String path = arquivo.getPath();
        Sessao sessao = Contexto.getInstance().getSessao();
        try {
            ControleRN.getInstance().setUltimoDirImgPromocional(path, sessao);
        } catch (UnicoMensagemUsuarioException e) {
            UnicoTratamentoExcecao.logar(e);
        }
    }

    /**
     * Returns the stored folder only when the text is non-empty and the path exists and is a
     * directory; otherwise it returns null.
     */
    public static File getUltimoDirSelecionado() {
        String ultimoDirImgPromocional = ControleRN.getInstance().getUltimoDirImgPromocional();
        if (!Util.stringNullOrEmpty(ultimoDirImgPromocional)) {
            File dirAnterior = new File(ultimoDirImgPromocional);
            if (dirAnterior.exists() && dirAnterior.isDirectory()) {
                return dirAnterior;
            }
        }
        return null;
    }

    public void excluirArquivos() {
        try {
            // The items are gathered first and then removed with removeAll, so no index shifts
            // while the selected rows are still being read.
            getTableArquivo().consumirLinhasSelecionadas(selectedRows ->
                    {
                        List<ImagemPDV> lista = new ArrayList<>(selectedRows.length);
                        for (int selectedRow : selectedRows) {
                            ImagemPDV item;
                            // Rows whose model entry is null are skipped rather than removed.
                            if ((item = (ImagemPDV) getTableArquivo().getModelo().get(selectedRow)) != null) {
                                lista.add(item);
                            }
                        }
                        getTableArquivo().getFonteDados().removeAll(lista);
                        getTableArquivo().fireTableDataChanged();
                    }
            );
        } catch (UnicoMensagemUsuarioException e) {
            // Errors raised by consumirLinhasSelecionadas go to tratarErro; the list is then left
            // unchanged.
            UnicoTratamentoExcecao.tratarErro(e);
        }
    }

    public List<UnicoTableModelTwoColuna> getColunasTableArquivoModel() {
        List<UnicoTableModelTwoColuna> coluna = new ArrayList<>(1);
        // The first column takes only header data; the second adds a checkbox renderer and editor,
        // so its cells show and edit a boolean.
        coluna.add(new UnicoTableModelTwoColuna(AtualizaCodigoTOMCidades.IIiiIiiiiIIii(""),
                PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii("")));
        coluna.add(new UnicoTableModelTwoColuna(AtualizaCodigoTOMCidades.IIiiIiiiiIIii(""),
                PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii(""),
                new UnicoBooleanCheckBoxCellRenderer(), new BooleanCheckBoxCellEditor()));
        return coluna;
    }

    private void selecionarTodos() {
        // Uses the flag before flipping it: true selects all rows, false clears the selection.
        if (selecionarTodos) {
            getTableArquivo().selectAll();
        } else {
            getTableArquivo().clearSelection();
        }
        // Flips the flag. When it was false, it becomes 5 >> 2 != 0, which is true; when it was
        // true, it becomes false.
        selecionarTodos = !selecionarTodos ? 5 >> 2 != 0 : false;
        // The label is refreshed after the flip, so it always names the action of the next click.
        String textBotaoSelecionarTodos = getTextBotaoSelecionarTodos();
        getBotaoSelecionarTodos().setText(textBotaoSelecionarTodos);
        getBotaoSelecionarTodos().setToolTipText(textBotaoSelecionarTodos);
    }

    private String getTextBotaoSelecionarTodos() {
        return selecionarTodos ? AtualizaCodigoTOMCidades.IIiiIiiiiIIii("") : PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii("");
    }

    private void setUtilizarEmTodasAsFiliais(boolean novoValor) {
        try {
            getTableArquivo().consumirLinhasSelecionadas(selectedRows ->
                    {
                        for (int selectedRow : selectedRows) {
                            ImagemPDV objeto;
                            // getObjeto maps the row to its ImagemPDV; a null result is skipped
                            // without error.
                            if ((objeto = (ImagemPDV) getTableArquivo().getObjeto(selectedRow)) != null) {
                                objeto.setUtilizarTodasFiliais(novoValor);
                            }
                            int row = selectedRow;
                            // Each row is repainted right away, so the checkbox column shows the
                            // new value for every selected row.
                            getTableArquivo().getModelo().fireTableRowsUpdated(row, row);
                        }
                    }
            );
        } catch (UnicoMensagemUsuarioException e) {
            UnicoTratamentoExcecao.tratarErro(e);
        }
    }
}
