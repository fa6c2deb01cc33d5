/*
 * Lets the user pick invoice items from outgoing (SAIDA), own-issued (PROPRIA) invoices to import
 * for a fixed asset. The base class JanelaImportarNotaAtivo supplies the filter editors, the
 * filter button and the item table. This subclass fills in three pieces: the query run by
 * filtrarNotas, the nine table columns and the panel layout. Each click of the filter reads the
 * current editor values, queries NotaFiscalItemRN and replaces the table's data source.
 */
package br.telnerio.desktop.modulo.ativoimobilizado.ww;

import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.domain.pojo.enuns.TipoEmissaoNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.TipoNotaFiscal;
import br.telnerio.commons.modulo.notafiscal.regranegocio.NotaFiscalItemRN;
import br.telnerio.desktop.BigDecimalCellEditor;
import br.telnerio.desktop.BigDecimalCellRenderer;
import br.telnerio.desktop.UnicoDateTableCellRenderer;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoTableBotoesPanel;
import br.telnerio.desktop.UnicoTableModelTwoColuna;
import br.telnerio.desktop.modulo.cockpit.core.api.widget.controle.Controle;
import br.telnerio.desktop.modulo.ordemservico.impressao.ImpressaoOSUtil;

import com.jidesoft.grid.BooleanCheckBoxCellEditor;
import com.jidesoft.grid.BooleanCheckBoxCellRenderer;

import java.awt.Dimension;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JPanel;

public class JanelaImportarNotaSaidaAtivo extends JanelaImportarNotaAtivo {
    
    public JanelaImportarNotaSaidaAtivo(Long idAtivo) {
        // The base class gets a fresh empty ArrayList and the asset id, which filtrarNotas reads
        // back through getIdAtivo.
        super(new ArrayList<>(), idAtivo);
    }

    @Override
    public void filtrarNotas() {
        // The period dates and the entity value are passed as they are. The product is reduced to
        // its id, or null when no product is chosen, so an empty product filter does not throw.
        // The active branch id comes from Contexto. The ids from
        // getIdNotaFiscalItensJaSelecionados and getIdAtivo go in as the last two arguments.
        getTableItens().setFonteDados(NotaFiscalItemRN.getInstance().buscarItensParaAtivoImobilizado(TipoNotaFiscal.SAIDA, TipoEmissaoNotaFiscal.PROPRIA, getEditPeriodo().getDataInicial(), getEditPeriodo().getDataFinal(), getEditEntidade().getValor(), getEditProduto().getValor() != null ? getEditProduto().getValor().getId() : null, Contexto.getInstance().getFilial().getId(), getIdNotaFiscalItensJaSelecionados(), getIdAtivo()));
        // The data source was replaced, not mutated, so the model must announce the change or the
        // view keeps showing the previous rows.
        getTableItens().fireTableDataChanged();   
    }
    
    @Override
    public List<UnicoTableModelTwoColuna> getColunasTableModel() {
        // The renderer built with argument 2 is used only by column d5; renderer1 is shared by
        // columns a1 and a2.
        BigDecimalCellRenderer renderer = new BigDecimalCellRenderer(2);
        BigDecimalCellRenderer renderer1 = new BigDecimalCellRenderer();
        // Narrow first column (width 5) with a JIDE boolean check-box renderer and editor, so its
        // cell can be ticked in place.
        UnicoTableModelTwoColuna b1 = new UnicoTableModelTwoColuna(Controle.IIiiIiiiiIIii(""), "", 5, new BooleanCheckBoxCellRenderer(), new BooleanCheckBoxCellEditor());
        UnicoTableModelTwoColuna c1 = new UnicoTableModelTwoColuna(ImpressaoOSUtil.IIiiIiiiiIIii(""), Controle.IIiiIiiiiIIii(""), 80);
        UnicoTableModelTwoColuna d1 = new UnicoTableModelTwoColuna(ImpressaoOSUtil.IIiiIiiiiIIii(""), Controle.IIiiIiiiiIIii(""), 80, new UnicoDateTableCellRenderer(""));
        UnicoTableModelTwoColuna d2 = new UnicoTableModelTwoColuna(ImpressaoOSUtil.IIiiIiiiiIIii(""), "",  190);
        UnicoTableModelTwoColuna d3 = new UnicoTableModelTwoColuna(Controle.IIiiIiiiiIIii(""), "",  155);
        UnicoTableModelTwoColuna d4 = new UnicoTableModelTwoColuna(ImpressaoOSUtil.IIiiIiiiiIIii(""), Controle.IIiiIiiiiIIii(""),  190);
        UnicoTableModelTwoColuna d5 = new UnicoTableModelTwoColuna(ImpressaoOSUtil.IIiiIiiiiIIii(""), Controle.IIiiIiiiiIIii(""),  80, renderer);
        UnicoTableModelTwoColuna a1 = new UnicoTableModelTwoColuna("", ImpressaoOSUtil.IIiiIiiiiIIii(""), 60, renderer1);
        // Apart from the check-box column, this is the only column given an editor (a
        // BigDecimalCellEditor), so it is the one numeric cell the user can type into.
        UnicoTableModelTwoColuna a2 = new UnicoTableModelTwoColuna(Controle.IIiiIiiiiIIii(""), ImpressaoOSUtil.IIiiIiiiiIIii(""), 60, renderer1, new BigDecimalCellEditor(""));

        // The order of the add calls sets the left-to-right column order: check box, c1, d1 to d5,
        // a1, a2.
        List<UnicoTableModelTwoColuna> blocoColunas = new ArrayList<UnicoTableModelTwoColuna>();
        blocoColunas.add(b1);
        blocoColunas.add(c1);
        blocoColunas.add(d1);
        blocoColunas.add(d2);
        blocoColunas.add(d3);
        blocoColunas.add(d4);
        blocoColunas.add(d5);           
        blocoColunas.add(a1);
        blocoColunas.add(a2);
        return blocoColunas;
    }
    
    @Override
    protected JPanel criarContentPanel() {
        UnicoFormPanel painel = new UnicoFormPanel();

        UnicoForm formFiltro = new UnicoForm(Controle.IIiiIiiiiIIii(""));
        // The product editor and its text display are added as two separate form components
        // (widths 20 and 40).
        formFiltro.addFormComponente(ImpressaoOSUtil.IIiiIiiiiIIii(""), Controle.IIiiIiiiiIIii(""), getEditProduto(), 20, false, false);
        formFiltro.addFormComponente(ImpressaoOSUtil.IIiiIiiiiIIii(""), "", getEditProduto().getTextDisplay(), 40, false, false);
        // Unlike the other filter components, the entity editor is added with true as its last
        // flag.
        formFiltro.addFormComponente(Controle.IIiiIiiiiIIii(""), "", getEditEntidade(), 40, false, true);
        formFiltro.addFormComponente(ImpressaoOSUtil.IIiiIiiiiIIii(""), Controle.IIiiIiiiiIIii(""), getEditPeriodo(), 20, false, false);
        formFiltro.addFormComponente(ImpressaoOSUtil.IIiiIiiiiIIii(""), "", getBotaoFiltrar(), 10, false, false);
        painel.add(Controle.IIiiIiiiiIIii(""), formFiltro, true);

        UnicoTableBotoesPanel camada = new UnicoTableBotoesPanel();
        camada.setTable(getTableItens());
        // Fixed preferred size of 900 by 270 for the table area.
        camada.setPreferredSize(new Dimension(900, 270));
        
        // The filter form is added to the panel first and the table second, so the table sits
        // below the filters.
        painel.add(ImpressaoOSUtil.IIiiIiiiiIIii(""), camada, true);
        return painel;
    }
    

}
