/*
 * Shows a dialog with a message label, a required combo of nature-of-operation entries and,
 * optionally, a checkbox for using the choice everywhere. The combo's grid is loaded from
 * NaturezaOperacaoRN using the session, tipoMovimento and estado. The constructor must assign
 * those fields and mostraChkTodos before it calls criarContentPanel, which builds the layout and
 * sets the panel that gravarObjeto validates. After the dialog closes, the caller reads the choice
 * through getIdNaturezaOperacao and checkSelecionado.
 */
package br.telnerio.desktop.modulo.notafiscal.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.domain.pojo.enuns.TipoMovimento;
import br.telnerio.commons.modulo.notafiscal.regranegocio.NaturezaOperacaoRN;
import br.telnerio.desktop.UnicoCheckBox;
import br.telnerio.desktop.UnicoDialog;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoLabel;
import br.telnerio.desktop.UnicoTableComboBox;
import br.telnerio.desktop.modulo.devolucao.patches.ActionGeraFinanceiroDevolucao;
import br.telnerio.desktop.modulo.produto.ww.GradeManager;
import br.telnerio.desktop.sistema.Janela;

import java.awt.BorderLayout;

import javax.swing.JFrame;
import javax.swing.JPanel;

public class JanelaEscolhaNaturezaOperacao extends UnicoDialog
  {
    public static final long serialVersionUID = -527010278324056106L;
    private UnicoCheckBox checkUtilizarEmTodos;
    private UnicoTableComboBox comboNaturezaOperacao;
    private UnicoLabel labelProduto;
    /**
     * estado and tipoMovimento are read only when getComboNaturezaOperacao first builds the
     * combo's grid, so they must be set before that first call.
     */
    private String estado;
    private TipoMovimento tipoMovimento;
    /**
     * Read only in criarContentPanel, so changing it after construction does not add or remove the
     * checkbox row.
     */
    private boolean mostraChkTodos;
    private UnicoFormPanel panel;
  
    public JanelaEscolhaNaturezaOperacao(String mensagem, String estado, TipoMovimento tipo, boolean mostraChkTodos)
      {
        super(GradeManager.IIiiIiiiiIIii(""));
        this.estado = estado;
        this.tipoMovimento = tipo;
        this.mostraChkTodos = mostraChkTodos;
        // Goes through the lazy getter, so criarContentPanel later places this same label instance
        // in the panel.
        this.getLabelProduto().setText(mensagem);
        // 5 >> 3 is 0, which is Swing's DO_NOTHING_ON_CLOSE, so the close button does not dispose
        // the dialog by itself.
        this.setDefaultCloseOperation(5 >> 3);
        // Runs last because building the combo reads estado and tipoMovimento and the layout reads
        // mostraChkTodos.
        criarContentPanel();
      }
    
    public Long getIdNaturezaOperacao()
      {
        return this.getComboNaturezaOperacao().getValorLong();
      }
    
    /**
     * The getter creates the checkbox on demand, so this returns the checkbox's state even when
     * mostraChkTodos kept it off the screen.
     */
    public Boolean checkSelecionado()
      {
        return this.getCheckUtilizarEmTodos().isSelected();
      }
  
    /**
     * Both overrides are empty, so these hooks do nothing for this dialog.
     */
    @Override
    public void montaComponentesNaTela(JFrame jpPrincipal)
      {
      }
  
    @Override
    public void montaComponentesNaTela(JFrame jpPrincipal, boolean initPrincipal)
      {
      }
  
    @Override
    protected JPanel criarContentPanel()
      {
        UnicoFormPanel panelAux = new UnicoFormPanel();
        UnicoForm frame = new UnicoForm("");
        
        frame.addFormComponente(ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""), GradeManager.IIiiIiiiiIIii(""), this.getComboNaturezaOperacao(), 0x7f & 0x3c, (3 & 4) != 0, 5 >> 2 != 0);
        if (mostraChkTodos) {
          frame.addFormComponente(ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""), "", this.getCheckUtilizarEmTodos(), 0x67 & 0x5e, (3 ^ 3) != 0, 3 >> 1 != 0);
        }
        
        panelAux.add(GradeManager.IIiiIiiiiIIii(""), new UnicoLabel(ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii("")), 5 >> 2 != 0);
        panelAux.add(GradeManager.IIiiIiiiiIIii(""), this.getLabelProduto(), (4 ^ 5) != 0);
        panelAux.add(ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""), frame, 5 >> 2 != 0);
        panelAux.packAllForms();
        // 3 >> 2 is 0, so the cancel button is hidden and only OK is left.
        this.getBotaoCancelar().setVisible(3 >> 2 != 0);
        panel = new UnicoFormPanel();
        this.panel.setLayout(new BorderLayout());
        this.panel.add(panelAux, GradeManager.IIiiIiiiiIIii(""));
        this.panel.add(this.getPanelBotoes(), ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""));
        // Binds a key on the outer panel to the same action as the OK button.
        Janela.configuraTeclaAtalho(this.panel, 0x79 & 0x7f, 5 >> 3, this.getBotaoOk().getActionPerformed());
        this.setContentPane(this.panel);
        // Packing after the content pane is set sizes the dialog to its forms, and
        // setLocationRelativeTo(null) then centres it on the screen.
        this.pack();
        this.setLocationRelativeTo(null);
        
        // Returns the inner panelAux, while the content pane and the panel that gravarObjeto
        // validates is the outer panel.
        return panelAux;
      }
  
    public UnicoCheckBox getCheckUtilizarEmTodos()
      {
        if (checkUtilizarEmTodos == null)
          {
            checkUtilizarEmTodos = new UnicoCheckBox(GradeManager.IIiiIiiiiIIii(""));
            checkUtilizarEmTodos.setText(ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""));
          }
        
        return checkUtilizarEmTodos;
      }
  
    public UnicoTableComboBox getComboNaturezaOperacao()
      {
        if (comboNaturezaOperacao == null)
          {
            comboNaturezaOperacao = new UnicoTableComboBox(GradeManager.IIiiIiiiiIIii(""), 0x56 & 0x3b);
            // Loaded once, on the first call, from the session and the tipoMovimento and estado
            // held at that moment.
            comboNaturezaOperacao.setGridControler(NaturezaOperacaoRN.getInstance().getGridCFOP(Contexto.getInstance().getSessao(), this.tipoMovimento, this.estado));
            comboNaturezaOperacao.setColunaPesquisa(2 ^ 3);
            // 2 ^ 3 sets the search column to 1, and 5 >> 1 is 2, so searching covers columns 1
            // and 2.
            comboNaturezaOperacao.setSearchColumnIndices(new int[] {1, 5 >> 1});
            comboNaturezaOperacao.setAjustarTableConformeColunas(5 >> 3 != 0);
            // (3 & 4) is 0, so focus traversal keys are disabled and Tab presses reach the combo
            // instead of moving focus.
            comboNaturezaOperacao.setFocusTraversalKeysEnabled((3 & 4) != 0);
            // -(-1) is 1, so true is passed.
            comboNaturezaOperacao.setObrigatorio(-(-1) != 0);
          }
        
        return comboNaturezaOperacao;
      }
  
    public UnicoLabel getLabelProduto()
      {
        if (labelProduto == null)
          {
            labelProduto = new UnicoLabel();
            labelProduto.setUtilizarSufixoLabel(3 >> 2 != 0);
          }
        
        return labelProduto;
      }
  
    @Override
    public void gravarObjeto() throws UnicoMensagemUsuarioException
      {
        // panel is non-null only after criarContentPanel has run, and the constructor guarantees
        // that.
        panel.validaForm();
      }
  }
