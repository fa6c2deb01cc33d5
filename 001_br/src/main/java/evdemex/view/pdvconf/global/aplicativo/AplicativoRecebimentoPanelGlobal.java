/*
 * Builds a receipt-settings panel from two sections added in order: a form of four checkboxes and
 * a titled table panel that lists TipoDocumentoFinanceiro rows and has two buttons. Each component
 * is created lazily on the first getter call and then cached, and the constructor triggers those
 * calls, so every field is set once construction ends. getTablePanel puts both buttons and the
 * table into one UnicoTableBotoesPanel, and the table's two columns come from getColunas. The
 * public getters let outside code read checkbox states, fill table rows and attach button actions,
 * because no rows or listeners are set here.
 */
package evdemex.view.pdvconf.global.aplicativo;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.domain.pojo.TipoDocumentoFinanceiro;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.UnicoCheckBox;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoTable;
import br.telnerio.desktop.UnicoTableBotoesPanel;
import br.telnerio.desktop.UnicoTableModelTwoColuna;
import br.telnerio.desktop.modulo.documentacao.GeraHelpSet;
import br.telnerio.desktop.sistema.UnicoStatusBar;

import com.jidesoft.grid.BooleanCheckBoxCellEditor;
import com.jidesoft.grid.BooleanCheckBoxCellRenderer;

import java.awt.Dimension;
import java.util.ArrayList;
import java.util.List;

public class AplicativoRecebimentoPanelGlobal extends UnicoFormPanel
{
    private UnicoCheckBox chkRecebimentoDemonstrativo;
    private UnicoCheckBox chkRecebimentoParcial;
    private UnicoCheckBox chkRecebimentoDesconto;
    private UnicoCheckBox chkReceberTelaInicial;
    
    private UnicoTable<TipoDocumentoFinanceiro> table;
    private UnicoTableBotoesPanel tablePanel;
    private UnicoButton btnMarcar;
    private UnicoButton btnDesmarcar;
    
    public AplicativoRecebimentoPanelGlobal()
    {
        // The form section is added before the table section; swapping these two calls swaps the
        // order of the sections.
        this.add(GeraHelpSet.IIiiIiiiiIIii(""), this.getFormGeral(), true);
        
        this.add(UnicoStatusBar.IIiiIiiiiIIii(""), this.getTablePanel(), true);
    }
    
    
    private UnicoForm getFormGeral()
    {
        UnicoForm formRecebimento = new UnicoForm();
        
        formRecebimento.addFormComponente(GeraHelpSet.IIiiIiiiiIIii(""), null, this.getChkRecebimentoDemonstrativo(), 60, true);
        
        formRecebimento.addFormComponente(UnicoStatusBar.IIiiIiiiiIIii(""), null, this.getChkRecebimentoParcial(), 60
                , true);
        
        formRecebimento.addFormComponente(GeraHelpSet.IIiiIiiiiIIii(""), null, this.getChkRecebimentoDesconto(), 60
                , true);
        
        formRecebimento.addFormComponente(UnicoStatusBar.IIiiIiiiiIIii(""), null, this.getChkReceberTelaInicial(), 60
                , true);
        
        return formRecebimento;
    }
    
    public UnicoCheckBox getChkRecebimentoDemonstrativo()
    {
        if (this.chkRecebimentoDemonstrativo == null)
        {
            // Unlike the other checkboxes, this one is constructed with "" alone and gets its text
            // afterwards through setText.
            this.chkRecebimentoDemonstrativo = new UnicoCheckBox("");
            this.chkRecebimentoDemonstrativo.setText(GeraHelpSet.IIiiIiiiiIIii(""));
        }
        return this.chkRecebimentoDemonstrativo;
    }
    
    public UnicoCheckBox getChkRecebimentoParcial()
    {
        if (this.chkRecebimentoParcial == null)
        {
            this.chkRecebimentoParcial = new UnicoCheckBox(UnicoStatusBar.IIiiIiiiiIIii(""), "");
        }
        return this.chkRecebimentoParcial;
    }
    
    public UnicoCheckBox getChkRecebimentoDesconto()
    {
        if (this.chkRecebimentoDesconto == null)
        {
            this.chkRecebimentoDesconto = new UnicoCheckBox(GeraHelpSet.IIiiIiiiiIIii(""), "");
        }
        return this.chkRecebimentoDesconto;
    }
    
    public UnicoCheckBox getChkReceberTelaInicial()
    {
        if (this.chkReceberTelaInicial == null)
        {
            // This is the only receipt checkbox built with a non-empty second constructor
            // argument.
            this.chkReceberTelaInicial = new UnicoCheckBox(UnicoStatusBar.IIiiIiiiiIIii(""), GeraHelpSet.IIiiIiiiiIIii(""));
        }
        return this.chkReceberTelaInicial;
    }
    
    private UnicoTableBotoesPanel getTablePanel()
    {
        if (this.tablePanel == null)
        {
            // The buttons are added in a fixed order, Marcar before Desmarcar, and then the table
            // is attached, all inside the null check so the wiring happens only once.
            this.tablePanel = new UnicoTableBotoesPanel();
            this.tablePanel.setTitulo(UnicoStatusBar.IIiiIiiiiIIii(""));
            this.tablePanel.addBotao(this.getBtnMarcar());
            this.tablePanel.addBotao(this.getBtnDesmarcar());
            this.tablePanel.setTable(this.getTable());
            // The preferred size is 300 by 350; the 300 width equals the second column's width
            // from getColunas.
            this.tablePanel.setPreferredSize(new Dimension(300, 350));
        }
        return this.tablePanel;
    }

    public UnicoTable<TipoDocumentoFinanceiro> getTable()
    {
        if (this.table == null)
        {
            // Columns are fixed at construction from getColunas; this class never loads rows, so
            // the table stays empty until a caller fills it.
            this.table = new UnicoTable<TipoDocumentoFinanceiro>(this.getColunas());
        }
        return this.table;
    }
    
    public UnicoButton getBtnMarcar()
    {
        if (this.btnMarcar == null)
        {
            // The icon comes from the shared IconesFactory button constants, as does Desmarcar's
            // LIMPAR icon below.
            this.btnMarcar = new UnicoButton(GeraHelpSet.IIiiIiiiiIIii(""), IconesFactory.Botoes.ATIVAR_SISTEMA);
        }
        return this.btnMarcar;
    }
    
    public UnicoButton getBtnDesmarcar()
    {
        if (this.btnDesmarcar == null)
        {
            this.btnDesmarcar = new UnicoButton(UnicoStatusBar.IIiiIiiiiIIii(""), IconesFactory.Botoes.LIMPAR);
        }
        return this.btnDesmarcar;
    }
    
    private List<UnicoTableModelTwoColuna> getColunas()
    {
        // The capacity of 2 matches the exactly two columns added below.
        List<UnicoTableModelTwoColuna> listaColunas = new ArrayList<UnicoTableModelTwoColuna>(2);

        // Checkbox column for marking the document types
        listaColunas.add(new UnicoTableModelTwoColuna(GeraHelpSet.IIiiIiiiiIIii(""), "", 20, new BooleanCheckBoxCellRenderer(), new BooleanCheckBoxCellEditor()));
        // Unlike the first column, this one leaves its first argument empty, puts its text in the
        // second, and sets no custom renderer or editor. Its width of 300 against the first
        // column's 20 gives it most of the row.
        listaColunas.add(new UnicoTableModelTwoColuna("", UnicoStatusBar.IIiiIiiiiIIii(""), 300));
        return listaColunas;
    }
}
