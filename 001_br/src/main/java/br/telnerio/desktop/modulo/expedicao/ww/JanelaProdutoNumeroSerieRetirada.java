/*
 * Read-only dialog listing the serial numbers tied to one RetiradaItem in a two-column table. The
 * constructor stores the item and fills the table at once. populaTable finds the serial movements
 * for the item's source document through MovimentoNumeroSerieRN. It overwrites each entry's status
 * with the one held by ProdutoNumeroSerieRN and sets the list as the table's data. The table
 * itself is created on first access and reused afterwards.
 */
package br.telnerio.desktop.modulo.expedicao.ww;

import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.ProdutoNumeroSerie;
import br.telnerio.commons.domain.pojo.vendas.RetiradaItem;
import br.telnerio.commons.modulo.produto.regranegocio.MovimentoNumeroSerieRN;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoNumeroSerieRN;
import br.telnerio.desktop.UnicoDialog;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoTable;
import br.telnerio.desktop.UnicoTableBotoesPanel;
import br.telnerio.desktop.UnicoTableModelTwoColuna;
import br.telnerio.desktop.WindowListenerBuilder;
import br.telnerio.desktop.modulo.c3po.cockpit.CockpitStatusEnvioWidget;

import java.awt.Dimension;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JPanel;

public class JanelaProdutoNumeroSerieRetirada extends UnicoDialog {

    private RetiradaItem item;
    private UnicoTable<ProdutoNumeroSerie> tableProdutoNumeroSerie;

    public JanelaProdutoNumeroSerieRetirada(RetiradaItem itemSelecionado) {
        super(WindowListenerBuilder.IIiiIiiiiIIii(""));
        this.item = itemSelecionado;
        populaTable();
    }

    @Override
    protected JPanel criarContentPanel() {
        UnicoFormPanel formPanel = new UnicoFormPanel();
        UnicoForm informacoesForm = new UnicoForm();
        UnicoTableBotoesPanel botoesPanel = new UnicoTableBotoesPanel();
        botoesPanel.setTable(getTableDocumentos());
        botoesPanel.setPreferredSize(new Dimension(530, 270));
        formPanel.add(CockpitStatusEnvioWidget.IIiiIiiiiIIii(""), informacoesForm);
        formPanel.add(WindowListenerBuilder.IIiiIiiiiIIii(""), botoesPanel);
        return formPanel;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public List<UnicoTableModelTwoColuna> getColunasTableModel() {
        List<UnicoTableModelTwoColuna> colunas = new ArrayList();
        // 124 & 63 keeps the low six bits: 1111100 & 0111111 = 0111100, which is 60, the width
        // used for both columns.
        final int i = 124 & 63;
        colunas.add(new UnicoTableModelTwoColuna(CockpitStatusEnvioWidget.IIiiIiiiiIIii(""), WindowListenerBuilder.IIiiIiiiiIIii(""), i));
        colunas.add(new UnicoTableModelTwoColuna(CockpitStatusEnvioWidget.IIiiIiiiiIIii(""), WindowListenerBuilder.IIiiIiiiiIIii(""), i));
        return colunas;
    }

    public UnicoTable<ProdutoNumeroSerie> getTableDocumentos() {
        if (tableProdutoNumeroSerie == null) {
            tableProdutoNumeroSerie = new UnicoTable(getColunasTableModel());
        }
        return tableProdutoNumeroSerie;
    }

    private void populaTable() {
        // Source type 2 goes with the nota fiscal item id. When that id is null or zero, the PDV
        // item id is used with type 1, and that id is not checked again.
        Integer tipoOrigem = 2;
        Long idOrigem = item.getIdNotaFiscalItem();
        if (Util.longNullOuZero(idOrigem)) {
            idOrigem = item.getIdItem();
            tipoOrigem = 1;
        }
        List<ProdutoNumeroSerie> seriesRetiradas = MovimentoNumeroSerieRN.getInstance().buscarPorIdOrigemTipoOrigem(idOrigem, tipoOrigem);
        for (ProdutoNumeroSerie numeroSerie : seriesRetiradas) {
            // Each entry is looked up again by product id and serial number, so the status shown
            // is the serial's present one rather than the one recorded with the movement.
            ProdutoNumeroSerie numeroSerieProduto = ProdutoNumeroSerieRN.getInstance().buscarPorIdProdutoNumeroSerie(numeroSerie.getIdproduto(), numeroSerie.getNumeroserie());
            numeroSerie.setStatus(numeroSerieProduto.getStatus());
        }
        // With an empty result no data source is set, and the table stays blank.
        if (!Util.listNullOrEmpty(seriesRetiradas)) {
            getTableDocumentos().setFonteDados(seriesRetiradas);
            getTableDocumentos().fireTableDataChanged();
        }

    }
}
