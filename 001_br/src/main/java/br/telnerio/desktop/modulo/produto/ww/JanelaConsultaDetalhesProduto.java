/*
 * Shows, in a table, either the positive-balance variations of a product line or the lots of an
 * order item, depending on whether a variation-balance string is passed. The constructor hands off
 * to carregaDados, which fills the lazily built table and picks the column headings kept in two
 * fields; criarContentPanel picks the headings again by comparing the dialog title. The table's
 * columns are fixed from those fields on the first getTableDetalhes call, so the headings depend
 * on which of these runs first. Variation data comes from a purchase-order item, a billing-order
 * item or the passed string, chosen by the document type.
 */
package br.telnerio.desktop.modulo.produto.ww;

import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.PedidoItem;
import br.telnerio.commons.domain.pojo.VariacaoDistribuida;
import br.telnerio.commons.domain.pojo.compras.PedidoCompraItem;
import br.telnerio.commons.domain.pojo.enuns.TipoDocumentoDAV;
import br.telnerio.commons.modulo.compras.regranegocio.PedidoCompraItemRN;
import br.telnerio.commons.modulo.documentoauxiliarfaturamento.regranegocio.PedidoItemRN;
import br.telnerio.commons.modulo.ordemservico.regranegocio.OrdemServicoItemLoteRN;
import br.telnerio.commons.modulo.produto.regranegocio.VariacaoDistribuidaRN;
import br.telnerio.commons.modulo.produto.regranegocio.VariacaoRN;
import br.telnerio.commons.modulo.pvdav.regranegocio.DavItemLoteRN;
import br.telnerio.desktop.BigDecimalCellRenderer;
import br.telnerio.desktop.UnicoDialog;
import br.telnerio.desktop.UnicoTable;
import br.telnerio.desktop.UnicoTableModelTwoColuna;
import br.telnerio.desktop.modulo.documentoauxiliarfaturamento.ww.ValidadorPrecoMinimoDesktop;
import br.telnerio.desktop.util.ExceptionHandler;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class JanelaConsultaDetalhesProduto extends UnicoDialog {

    private UnicoTable tableDetalhes;
    /**
     * Built once per dialog and used only to turn the filtered variation map into table rows.
     */
    private VariacaoDistribuidaRN variacaoDistribuidaRN = new VariacaoDistribuidaRN();
    private String nomeColuna;
    private String descricaoColuna;

    public JanelaConsultaDetalhesProduto(Long idProduto, String titulo, String saldoVariacoes, Long idItem, TipoDocumentoDAV tipoDocumento) {
        super(titulo);

        carregaDados(idProduto, saldoVariacoes, idItem, tipoDocumento);
    }

    @Override
    protected JPanel criarContentPanel() {
        // Sets the heading fields before getTableDetalhes, so they are used only if the table has
        // not been built yet.
        setDescricaoNomeColunas();

        JPanel panel = new JPanel(new BorderLayout());
        JScrollPane scrollPane = new JScrollPane(getTableDetalhes());
        panel.add(scrollPane, ValidadorPrecoMinimoDesktop.IIiiIiiiiIIii(""));

        panel.setPreferredSize(new Dimension(650, 175));

        // Removes only the OK button from the button bar, so the window offers just the dialog's
        // other buttons.
        getPanelBotoes().remove(getBotaoOk());

        return panel;
    }

    /**
     * Built on first call; getColunas reads the heading fields at that moment, so changing them
     * later does not rename existing columns.
     */
    UnicoTable getTableDetalhes() {
        if (tableDetalhes == null) {
            tableDetalhes = new UnicoTable(getColunas());
        }
        return tableDetalhes;
    }

    private List<UnicoTableModelTwoColuna> getColunas() {

        List<UnicoTableModelTwoColuna> listaColunas = new ArrayList<>();
        // Text column, width 200; the second column is narrow (35) and drawn by a
        // BigDecimalCellRenderer, so its values are expected to be BigDecimal.
        listaColunas.add(new UnicoTableModelTwoColuna(getNomeColuna(), getDescricaoColuna(), 200));
        listaColunas.add(new UnicoTableModelTwoColuna("", ExceptionHandler.IIiiIiiiiIIii(""), 35,
                new BigDecimalCellRenderer()));

        return listaColunas;
    }

    private void carregaDados(Long idProduto, String saldoVariacoes, Long idItem, TipoDocumentoDAV tipoDocumento) {

        // A non-empty balance string selects variation mode even when getSaldoVariacoes later
        // ignores it and reads the balance from the order item instead.
        if (!Util.stringNullOrEmpty(saldoVariacoes)) {
            setVariacoes(idProduto, saldoVariacoes, idItem, tipoDocumento);
            setNomeColuna("");
            setDescricaoColuna(ValidadorPrecoMinimoDesktop.IIiiIiiiiIIii(""));
        } else {
            setLotes(idItem, tipoDocumento);

            setNomeColuna(ExceptionHandler.IIiiIiiiiIIii(""));
            setDescricaoColuna(ValidadorPrecoMinimoDesktop.IIiiIiiiiIIii(""));
        }
    }

    private void setVariacoes(Long idProduto, String saldoVariacoes, Long idItem, TipoDocumentoDAV tipoDocumento) {
        getTableDetalhes().setFonteDados(getSaldoVariacoes(idProduto, saldoVariacoes, idItem, tipoDocumento));
        getTableDetalhes().fireTableDataChanged();

        // Scrolls to the last row; the row index is size() - 1, so an empty list asks for row -1.
        getTableDetalhes().scrollRectToVisible(getTableDetalhes().getCellRect(getTableDetalhes().getFonteDados().size() - 1, 0, -1 != 0));
    }

    private List<VariacaoDistribuida> getSaldoVariacoes(Long idProduto, String saldoVariacoes, Long idItem, TipoDocumentoDAV tipoDocumento) {
        String strVariacao = "";

        // A null document type is treated as a purchase order, PEDIDO_FATURAMENTO as a billing
        // order, and any other type uses the caller's string unchanged.
        if (tipoDocumento == null) {
            PedidoCompraItem pedidoCompraItem = PedidoCompraItemRN.getInstance().buscarPorId(idItem);
            strVariacao = PedidoCompraItemRN.getInstance().buscaSaldoVariacaoItemPedido(pedidoCompraItem);
        } else if (TipoDocumentoDAV.PEDIDO_FATURAMENTO.equals(tipoDocumento)) {
            PedidoItem pedidoItem = PedidoItemRN.getInstance().buscarPorId(idItem);
            strVariacao = PedidoItemRN.getInstance().buscaSaldoVariacaoItemPedido(pedidoItem);
        } else {
            strVariacao = saldoVariacoes;
        }

        // Because removeIf runs on the map's values view, matching entries leave the map itself;
        // e.g. {1=5, 2=0, 3=-2} becomes {1=5} before rows are built.
        Map<Integer, Integer> mapVariacoes = VariacaoRN.getInstance().stringToMap(strVariacao);
        // keeps only variations with a positive balance
        mapVariacoes.values().removeIf(p -> p <= 0);
        return variacaoDistribuidaRN.getListaVariacoes(mapVariacoes, idProduto);
    }

    /**
     * Only DAV_OS reads service-order item lots; every other type, null included, reads DAV item
     * lots by the same id.
     */
    public void setLotes(Long idItem, TipoDocumentoDAV tipoDocumento) {
        if (TipoDocumentoDAV.DAV_OS.equals(tipoDocumento)) {
            getTableDetalhes().setFonteDados(OrdemServicoItemLoteRN.getInstance().buscarPorIdOrdemServicoItem(idItem));
        } else {
            getTableDetalhes().setFonteDados(DavItemLoteRN.getInstance().buscarPorIdDavItem(idItem));
        }
        getTableDetalhes().fireTableDataChanged();

        getTableDetalhes().scrollRectToVisible(getTableDetalhes().getCellRect(getTableDetalhes().getFonteDados().size() - 1, 0, -1 != 0));
    }

    private void setDescricaoNomeColunas()
    {
        // Case-insensitive title match picks the variation headings (empty name column); otherwise
        // the lot headings are used.
        if (getTitle().equalsIgnoreCase(ExceptionHandler.IIiiIiiiiIIii(""))) {
            setNomeColuna("");
            setDescricaoColuna(ValidadorPrecoMinimoDesktop.IIiiIiiiiIIii(""));
        }
        else {
            setNomeColuna(ExceptionHandler.IIiiIiiiiIIii(""));
            setDescricaoColuna(ValidadorPrecoMinimoDesktop.IIiiIiiiiIIii(""));
        }
    }

    private String getNomeColuna() {
        return nomeColuna;
    }

    private void setNomeColuna(String nomeColuna) {
        this.nomeColuna = nomeColuna;
    }

    private String getDescricaoColuna() {
        return descricaoColuna;
    }

    private void setDescricaoColuna(String descricaoColuna) {
        this.descricaoColuna = descricaoColuna;
    }
}
