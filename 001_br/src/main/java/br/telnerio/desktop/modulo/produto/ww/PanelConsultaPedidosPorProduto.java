/*
 * Shows the open orders that contain one product in a table and, for sales queries, a summary of
 * quantities per document type. The constructor stores the product id and query type, builds the
 * layout through initComponents, then fills it through carregaDados, which picks the purchase or
 * the sales lookup from the query type. For non-purchase queries the same rows feed populaLabel,
 * which sums quantities by document type and formats them with the product unit's decimal places.
 * carregaDetalhes opens a detail window for the selected row. The table, its button panel and
 * every label are created on the first getter call and reused afterwards.
 */
package br.telnerio.desktop.modulo.produto.ww;

import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.licenca.LicencaManager;
import br.telnerio.commons.core.licenca.Modulo;
import br.telnerio.commons.core.licenca.ModuloManager;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.domain.pojo.enuns.TipoConsultaPedido;
import br.telnerio.commons.domain.pojo.enuns.TipoDocumentoDAV;
import br.telnerio.commons.domain.pojo.enuns.TipoVenda;
import br.telnerio.commons.modulo.compras.regranegocio.PedidoCompraRN;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoRN;
import br.telnerio.commons.modulo.produto.regranegocio.UnidademedidaRN;
import br.telnerio.desktop.BigDecimalCellRenderer;
import br.telnerio.desktop.LocalDateCellRenderer;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoTable;
import br.telnerio.desktop.UnicoTableBotoesPanel;
import br.telnerio.desktop.UnicoTableModelTwoColuna;
import br.telnerio.desktop.WindowListenerBuilder;
import br.telnerio.desktop.logcampos.LogCampoItem;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JLabel;

public class PanelConsultaPedidosPorProduto extends UnicoFormPanel {

    public static final long serialVersionUID = -3498357337928075869L;
    
    /**
     * Product whose orders are listed; when null, carregaDados loads nothing and the table stays
     * empty.
     */
    private Long idProduto;
    private UnicoTable<HashMap<String, Object>> tablePedidos;
    private UnicoTableBotoesPanel panelPedidos;
    /**
     * Query type read by the layout, the column list and the data load; it must be non-null
     * because each of those calls equals on it.
     */
    private TipoConsultaPedido tipo;
    private JLabel lbPedido;
    private JLabel lbPreVenda;
    private JLabel lbVendaEntregaFutura;
    private JLabel lbDavOs;
    private JLabel lbPedidoFaturamento;
    private JLabel lbMesa;
    private JLabel lbNfce;
    private JLabel lbTotal;
    
    public PanelConsultaPedidosPorProduto(Long idProduto, TipoConsultaPedido pedido) {
        super();
        // Both fields are assigned before initComponents, because building the columns and
        // choosing the panels already read tipo.
        this.tipo = pedido;
        this.idProduto = idProduto;

        initComponents();
        
        carregaDados();
    }

    protected void initComponents() {
        
        UnicoFormPanel panelTotal = new UnicoFormPanel();
        panelTotal.setLayout(new BorderLayout());
        panelTotal.add(getLbTotal(), LogCampoItem.IIiiIiiiiIIii(""));
        
        
        // The table is attached to the button panel before the panel is added, so it shows up
        // inside it.
        getTableBotoesPedido().setPreferredSize(new Dimension(750, 200));
        getTableBotoesPedido().setTable(getTablePedidos());
        
        // The third arguments here and below (3 >> 1 != 0, (4 ^ 5) != 0, -(-1) != 0) all evaluate
        // to true.
        this.add(WindowListenerBuilder.IIiiIiiiiIIii(""),getTableBotoesPedido(),3 >> 1 != 0);
        // The total and the per-type summary panels are added only for TIPO_VENDA; a
        // TIPO_FATURAMENTO query still fills the labels in populaLabel, but they are never placed
        // on screen.
        if (tipo.equals(TipoConsultaPedido.TIPO_VENDA)) {
            this.add(LogCampoItem.IIiiIiiiiIIii(""), panelTotal, (4 ^ 5) != 0);
            this.add(WindowListenerBuilder.IIiiIiiiiIIii(""), getPanelLabel(), -(-1) != 0);
        }
        
        this.packAllForms();
    }

    public UnicoTableBotoesPanel getTableBotoesPedido() {
        if (panelPedidos == null) {
            panelPedidos = new UnicoTableBotoesPanel();
        }
        return panelPedidos;
    }
    
    public UnicoTable<HashMap<String, Object>> getTablePedidos() {
        if (tablePedidos == null) {
            // Widths are set only for indexes 0 to 4 because getColunasPedidos always returns at
            // least five columns; the optional sixth keeps the default width.
            tablePedidos = new UnicoTable<HashMap<String, Object>>(getColunasPedidos());
            tablePedidos.getColumnModel().getColumn(0).setPreferredWidth(150);
            tablePedidos.getColumnModel().getColumn(1).setPreferredWidth(70);
            tablePedidos.getColumnModel().getColumn(2).setPreferredWidth(300);
            tablePedidos.getColumnModel().getColumn(3).setPreferredWidth(300);
            tablePedidos.getColumnModel().getColumn(4).setPreferredWidth(70);
        }
        return tablePedidos;
    }
    
    /**
     * Builds the column definitions; several headers and keys change with the query type, so tipo
     * must already be set.
     */
    private List<UnicoTableModelTwoColuna> getColunasPedidos() {
        List<UnicoTableModelTwoColuna> listaColunas = new ArrayList<UnicoTableModelTwoColuna>();
        listaColunas.add(new UnicoTableModelTwoColuna(LogCampoItem.IIiiIiiiiIIii(""), WindowListenerBuilder.IIiiIiiiiIIii("")));
        listaColunas.add(new UnicoTableModelTwoColuna(LogCampoItem.IIiiIiiiiIIii(""), 
                (tipo.equals(TipoConsultaPedido.TIPO_VENDA) ? WindowListenerBuilder.IIiiIiiiiIIii("") : LogCampoItem.IIiiIiiiiIIii("")), 18, new LocalDateCellRenderer("")));
        listaColunas.add(new UnicoTableModelTwoColuna(WindowListenerBuilder.IIiiIiiiiIIii(""), 
                (tipo.equals(TipoConsultaPedido.TIPO_VENDA) ? "" : "")));
        listaColunas.add(new UnicoTableModelTwoColuna(LogCampoItem.IIiiIiiiiIIii(""), 
                (tipo.equals(TipoConsultaPedido.TIPO_VENDA) 
                        ? WindowListenerBuilder.IIiiIiiiiIIii("") : LogCampoItem.IIiiIiiiiIIii(""))));
        // -(-2) evaluates to 2, the value passed to the number renderer of this quantity column.
        listaColunas.add(new UnicoTableModelTwoColuna("", WindowListenerBuilder.IIiiIiiiiIIii(""), new BigDecimalCellRenderer(-(-2))));
        // A sixth column is added when either the future delivery or the scheduled sale feature is
        // active.
        if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.VENDA_ENTREGA_FUTURA) ||
                FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.VENDA_PROGRAMADA)) {
            listaColunas.add(new UnicoTableModelTwoColuna(LogCampoItem.IIiiIiiiiIIii(""), WindowListenerBuilder.IIiiIiiiiIIii("")));
        }
        return listaColunas;
    }

    public void carregaDados(){
        if(idProduto != null){
            // The purchase branch only sets the data source: it neither fires a table change nor
            // fills the summary labels.
            if (tipo.equals(TipoConsultaPedido.TIPO_COMPRA)) {
                getTablePedidos().setFonteDados(PedidoCompraRN.getInstance().buscaPedidosEmAberto(
                        Contexto.getInstance().getFilial().getId(), idProduto));
            } else {
                // The last argument is true only for TIPO_FATURAMENTO, so TIPO_VENDA and any other
                // non-purchase type run the lookup with false.
                List<HashMap<String, Object>> lista = ProdutoRN.getInstance().buscaPedidosVendaEmAberto(Contexto.getInstance().getFilial().getId(),
                        Contexto.getInstance().getUsuario().getIdLocalEstoqueTrabalho(), idProduto, 
                        tipo.equals(TipoConsultaPedido.TIPO_FATURAMENTO));
                getTablePedidos().setFonteDados(lista);
                getTablePedidos().fireTableDataChanged();
                
                // Labels are filled from the same list the table shows, so the summary always
                // matches the rows loaded.
                populaLabel(lista);
            }
        }
    }

    public JLabel getLbPedido() {
        if(lbPedido == null){
            lbPedido = new JLabel(LogCampoItem.IIiiIiiiiIIii(""));
            // 3 & 5 evaluates to 1, the style value that java.awt.Font uses for BOLD; every label
            // getter passes an expression equal to 1 together with size 12.
            lbPedido.setFont(lbPedido.getFont().deriveFont(3 & 5, 12.0F));
        }
        return lbPedido;
    }

    public JLabel getLbPreVenda() {
        if(lbPreVenda == null){
            lbPreVenda = new JLabel(WindowListenerBuilder.IIiiIiiiiIIii(""));
            lbPreVenda.setFont(lbPreVenda.getFont().deriveFont(-(-1), 12.0F));
        }
        return lbPreVenda;
    }

    public JLabel getLbVendaEntregaFutura() {
        if(lbVendaEntregaFutura == null){
            lbVendaEntregaFutura = new JLabel(LogCampoItem.IIiiIiiiiIIii(""));
            lbVendaEntregaFutura.setFont(lbVendaEntregaFutura.getFont().deriveFont(-(-1), 12.0F));
        }
        return lbVendaEntregaFutura;
    }

    public JLabel getLbDavOs() {
        if(lbDavOs == null){
            lbDavOs = new JLabel(WindowListenerBuilder.IIiiIiiiiIIii(""));
            lbDavOs.setFont(lbDavOs.getFont().deriveFont(5 >> 2, 12.0F));
        }
        return lbDavOs;
    }

    public JLabel getLbPedidoFaturamento() {
        if(lbPedidoFaturamento == null){
            lbPedidoFaturamento = new JLabel(LogCampoItem.IIiiIiiiiIIii(""));
            lbPedidoFaturamento.setFont(lbPedidoFaturamento.getFont().deriveFont(3 >> 1, 12.0F));
        }
        return lbPedidoFaturamento;
    }

    public JLabel getLbMesa() {
        if(lbMesa == null){
            lbMesa = new JLabel(WindowListenerBuilder.IIiiIiiiiIIii(""));
            lbMesa.setFont(lbMesa.getFont().deriveFont(5 >> 2, 12.0F));
        }
        return lbMesa;
    }

    public JLabel getLbNfce() {
        if(lbNfce == null){
            lbNfce = new JLabel(LogCampoItem.IIiiIiiiiIIii(""));
            lbNfce.setFont(lbNfce.getFont().deriveFont(-(-1), 12.0F));
        }
        return lbNfce;
    }
    
    public JLabel getLbTotal() {
        if(lbTotal == null){
            lbTotal = new JLabel(WindowListenerBuilder.IIiiIiiiiIIii(""));
            lbTotal.setFont(lbTotal.getFont().deriveFont(-(-1), 12.0F));
        }
        return lbTotal;
    }

    /**
     * A new spacer is returned on each call because a Swing component can have only one parent, so
     * one instance cannot be added several times.
     */
    public JLabel getSpaceLabel() {
        return new JLabel(LogCampoItem.IIiiIiiiiIIii(""));
    }

    /**
     * Builds a new panel on each call; since the labels are cached, calling it again moves them
     * into the new panel and out of the old one.
     */
    public UnicoFormPanel getPanelLabel() {
        UnicoFormPanel panel = new UnicoFormPanel();
        panel.setTitulo(WindowListenerBuilder.IIiiIiiiiIIii(""));
        
        UnicoFormPanel panelLinha1 = new UnicoFormPanel();
        UnicoFormPanel panelLinha2 = new UnicoFormPanel();
        
        // Order and pre-sale labels always go on the first line; the other labels appear only when
        // their module, feature or license check passes.
        panelLinha1.add(getLbPedido());
        panelLinha1.add(getSpaceLabel());
        
        panelLinha1.add(getLbPreVenda());
        panelLinha1.add(getSpaceLabel());
        
        if (ModuloManager.getInstance().isAtivo(Modulo.DOCUMENTO_AUXILIAR_FATURAMENTO)){
            panelLinha1.add(getLbPedidoFaturamento());
            panelLinha1.add(getSpaceLabel());
        }
        
        if (ModuloManager.getInstance().isAtivo(Modulo.ORDEMSERVICO)){
            panelLinha2.add(getLbDavOs());
            panelLinha2.add(getSpaceLabel());
        }
        
        if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.VENDA_ENTREGA_FUTURA)){
            panelLinha2.add(getLbVendaEntregaFutura());
            panelLinha2.add(getSpaceLabel());
        }
        
        if(LicencaManager.getInstance().isGourmetOuStart()) {
            panelLinha2.add(getLbMesa());
            panelLinha2.add(getSpaceLabel());            
        }
        
        // The license check uses the CNPJ of the current branch from Contexto.
        if(LicencaManager.getInstance().isUniNfcePlus(Contexto.getInstance().getFilial().getCnpj())) {
            panelLinha2.add(getLbNfce());
            panelLinha2.add(getSpaceLabel());
        }
        
        panel.add(LogCampoItem.IIiiIiiiiIIii(""), panelLinha1, (4 ^ 5) != 0);
        panel.add(WindowListenerBuilder.IIiiIiiiiIIii(""), panelLinha2, -(-1) != 0);
        
        return panel;
    }
    
    public void carregaDetalhes(String detalhe) {
        // -4 >> 2 evaluates to -1, so the detail window opens only when a row index of 0 or above
        // is selected.
        if (getTablePedidos().getSelectedRow() > (-4 >> 2)) {
            HashMap<String, Object> objeto = getTablePedidos().getObjetoSelecionado();
            // This local tipo hides the tipo field for the rest of the method; the casts here need
            // the row map to hold a String and a Long under these keys.
            String tipo = (String) objeto.get(LogCampoItem.IIiiIiiiiIIii(""));
            Long idPedido = (Long) objeto.get(WindowListenerBuilder.IIiiIiiiiIIii(""));
            TipoDocumentoDAV tipoDocumentoDAV = null;
            // The document type stays null when the checked key is null in the row, and the detail
            // window receives that null.
            if(objeto.get(LogCampoItem.IIiiIiiiiIIii("")) != null) {
                tipoDocumentoDAV = EnumUtils.getPorId(TipoDocumentoDAV.class, objeto.get(WindowListenerBuilder.IIiiIiiiiIIii("")));
            }
            JanelaConsultaDetalhesProduto janelaConsultaDetalhesProduto = new JanelaConsultaDetalhesProduto(idProduto, detalhe, tipo, idPedido, tipoDocumentoDAV);
            // -(-1) != 0 evaluates to true, so the window is shown right after it is built.
            janelaConsultaDetalhesProduto.setVisible(-(-1) != 0);
        }
    }
    
    /**
     * Sums each row's quantity into one bucket by document type, then writes every bucket and
     * their total into the labels.
     */
    public void populaLabel(List<HashMap<String, Object>> listaConsulta){
        BigDecimal bigPedido = BigDecimal.ZERO;
        BigDecimal bigFaturamento = BigDecimal.ZERO;
        BigDecimal bigPreVenda = BigDecimal.ZERO;
        BigDecimal bigEntregaFutura = BigDecimal.ZERO;
        BigDecimal bigDavOs = BigDecimal.ZERO;
        BigDecimal bigMesa = BigDecimal.ZERO;
        BigDecimal bigNfce = BigDecimal.ZERO;
        BigDecimal bigTotal = BigDecimal.ZERO;
        
        // With a null or empty list every bucket stays zero, and the labels still show zeros if
        // the product is found.
        if(!Util.listNullOrEmpty(listaConsulta)){
            for (HashMap<String, Object> h : listaConsulta) {
                // Each entry of the row is scanned, and only the one whose key matches
                // case-insensitively triggers the classification, so a row counts once under that
                // key.
                for (Map.Entry<String, Object> entry : h.entrySet()) {
                    if(entry.getKey().equalsIgnoreCase(LogCampoItem.IIiiIiiiiIIii(""))){
                        Integer tipo = (Integer)entry.getValue();
                        BigDecimal qtde = (BigDecimal)h.get("");
                        if(tipo != null) {
                            TipoDocumentoDAV tipoDocumentoDAV = EnumUtils.getPorId(TipoDocumentoDAV.class, tipo);
                    
                            if (TipoDocumentoDAV.PEDIDO.equals(tipoDocumentoDAV)) {
                                bigPedido = bigPedido.add(qtde);
                            } else if(TipoDocumentoDAV.PEDIDO_FATURAMENTO.equals(tipoDocumentoDAV)) {
                                bigFaturamento = bigFaturamento.add(qtde);
                            } else if(TipoDocumentoDAV.DAV_OS.equals(tipoDocumentoDAV)) {
                                bigDavOs = bigDavOs.add(qtde);
                            } else if(TipoDocumentoDAV.VENDA_NFCE.equals(tipoDocumentoDAV)) {
                                bigNfce = bigNfce.add(qtde);
                            } else if(TipoDocumentoDAV.PREVENDA.equals(tipoDocumentoDAV) 
                                    && TipoVenda.DIRETA.getDescricao().equals(h.get(WindowListenerBuilder.IIiiIiiiiIIii("")))) {
                                //quantidade do tipo pre venda vai para o label na opcao DIRETA
                                bigPreVenda = bigPreVenda.add(qtde);
                            } else if(TipoDocumentoDAV.PREVENDA.equals(tipoDocumentoDAV)
                                    && TipoVenda.ENTREGA_FUTURA.getDescricao().equals(h.get(LogCampoItem.IIiiIiiiiIIii("")))){
                                bigEntregaFutura = bigEntregaFutura.add(qtde);
                            }
                        }else{
                            // Rows with a null document type are counted in the table bucket
                            // (lbMesa).
                            bigMesa = bigMesa.add(qtde);
                        }
                    }
                }
            }
        }
        // When the product is not found, the method returns before any label text is set, so the
        // labels keep their previous values.
        Produto produto = ProdutoRN.getInstance().buscarPorId(idProduto);
        if (produto == null) {
            return;
        }
        // The unit's decimal places define the mask that formats every quantity below.
        int casaDecimal = UnidademedidaRN.getInstance().getCasasDecimais(produto.getIdUnidadeMedida());
        
        // Example: rows PEDIDO 2, PEDIDO 3 and a null type with 1.5 give bigPedido 5, bigMesa 1.5
        // and a total of 6.5.
        bigTotal = bigPedido.add(bigFaturamento).add(bigPreVenda).add(bigDavOs).add(bigMesa).add(bigEntregaFutura).add(bigNfce);
        
        // 3 ^ 3 evaluates to 0; on an empty builder, inserting at offset 0 places the prefix text
        // first, and the formatted quantity is appended after it (the offsets below evaluate to 0
        // too).
        getLbPedido().setText(new StringBuilder().insert(3 ^ 3, WindowListenerBuilder.IIiiIiiiiIIii("")).append(Util.bigDecimal2String(bigPedido, Util.getMascaraQuantidade(casaDecimal))).toString());
        getLbPedidoFaturamento().setText(new StringBuilder().insert(3 >> 2, LogCampoItem.IIiiIiiiiIIii("")).append(Util.bigDecimal2String(bigFaturamento, Util.getMascaraQuantidade(casaDecimal))).toString());
        getLbPreVenda().setText(new StringBuilder().insert(3 & 4, WindowListenerBuilder.IIiiIiiiiIIii("")).append(Util.bigDecimal2String(bigPreVenda, Util.getMascaraQuantidade(casaDecimal))).toString());
        getLbDavOs().setText(new StringBuilder().insert(3 >> 2, LogCampoItem.IIiiIiiiiIIii("")).append(Util.bigDecimal2String(bigDavOs, Util.getMascaraQuantidade(casaDecimal))).toString());
        getLbMesa().setText(new StringBuilder().insert(3 >> 2, WindowListenerBuilder.IIiiIiiiiIIii("")).append(Util.bigDecimal2String(bigMesa, Util.getMascaraQuantidade(casaDecimal))).toString());
        getLbNfce().setText(new StringBuilder().insert(3 & 4, LogCampoItem.IIiiIiiiiIIii("")).append(Util.bigDecimal2String(bigNfce, Util.getMascaraQuantidade(casaDecimal))).toString());
        getLbVendaEntregaFutura().setText(new StringBuilder().insert(3 ^ 3, WindowListenerBuilder.IIiiIiiiiIIii("")).append(Util.bigDecimal2String(bigEntregaFutura, Util.getMascaraQuantidade(casaDecimal))).toString());
        getLbTotal().setText(new StringBuilder().insert(5 >> 3, LogCampoItem.IIiiIiiiiIIii("")).append(Util.bigDecimal2String(bigTotal, Util.getMascaraQuantidade(casaDecimal))).toString());
    }
    
}
