/*
 * Swing panel for keeping one entity's loyalty cards: a table of CartaoCliente rows plus an entry
 * form whose Ok button either creates a card or updates the row that Alterar loaded. The
 * cartaoCliente field holds the edit state that the Ok, Incluir and Alterar actions and the number
 * validator all read. When it is null, the next save appends a new card; when it is set, the save
 * changes that row in place. Callers set idEntidade before carregarDados and
 * carregaDadosParaGravar, which load the table from the business rules and stamp the id on every
 * row for saving. Deleting a row also deletes an already stored card at once.
 */
package br.telnerio.desktop.modulo.entidade.ww;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.CartaoCliente;
import br.telnerio.commons.domain.pojo.CartaoFidelidadeConfiguracao;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.enuns.StatusCartaoCliente;
import br.telnerio.commons.domain.regranegocio.CartaoClienteCommonRN;
import br.telnerio.commons.domain.regranegocio.CartaoFidelidadeConfiguracaoCommonRN;
import br.telnerio.commons.modulo.entidade.regranegocio.CartaoFidelidadeConfiguracaoRN;
import br.telnerio.commons.modulo.entidade.regranegocio.EntidadeRN;
import br.telnerio.desktop.LocalDateCellRenderer;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.UnicoCheckBox;
import br.telnerio.desktop.UnicoEnumComboBox;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoTable;
import br.telnerio.desktop.UnicoTableBotoesPanel;
import br.telnerio.desktop.UnicoTableModelTwoColuna;
import br.telnerio.desktop.UnicoTextField;
import br.telnerio.desktop.modulo.vendas.regranegocio.CondicaoPagamentoComparacao;
import br.telnerio.desktop.tooltip.MensagemSistema;
import br.telnerio.desktop.util.SenhaMagicaDialog;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;
import br.telnerio.desktop.util.UtilDesktop;

import com.jidesoft.grid.BooleanCheckBoxCellRenderer;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class PanelCartaoFidelidadeEntidade extends UnicoFormPanel<CartaoCliente>
{
	private UnicoTable<CartaoCliente> tableCartaoCliente;
	private UnicoCheckBox chkClienteFidelidade;
	private UnicoTextField txtCartao;
	private UnicoEnumComboBox<StatusCartaoCliente> comboStatusCartaoCliente; 
	private UnicoButton btnOk; 
	private UnicoButton btnIncluir;
	private UnicoButton btnAlterar;
	private UnicoButton btnExcluir;
	private UnicoButton btnSenha;
	private UnicoButton btnGerarNumeroCartao;
    
	private UnicoForm panelDadosCartao;
    private UnicoFormPanel<?> panelCartao;
    
    private Long idEntidade;
    private CartaoCliente cartaoCliente;
	/**
	 * Read once when the panel is built. Every later check treats null as numbering and password
	 * features off, so a configuration change only shows in a newly built panel.
	 */
	private final CartaoFidelidadeConfiguracao cartaoConfig = CartaoFidelidadeConfiguracaoCommonRN.getInstance().buscar();
	private String senha;
	
	public PanelCartaoFidelidadeEntidade()
	{
		initComponents();
	}
	
	private void initComponents()
	{
	    // With generated numbering, the full card editor and table are shown; otherwise the panel
	    // only offers the loyalty checkbox.
	    if(cartaoConfig != null && cartaoConfig.isGeraNumeracaoCartao())
	    {
		    add(CondicaoPagamentoComparacao.IIiiIiiiiIIii(""), this.getPanelDadosCartao(), (3 >> 1) != 0);
		    add(SenhaMagicaDialog.IIiiIiiiiIIii(""), this.getPanelCartao(), (2 ^ 3) != 0);
	    }
	    else
	    {
	        UnicoForm form = new UnicoForm(CondicaoPagamentoComparacao.IIiiIiiiiIIii(""));
	        form.addFormComponente(SenhaMagicaDialog.IIiiIiiiiIIii(""), CondicaoPagamentoComparacao.IIiiIiiiiIIii(""), this.getChkClienteFidelidade(), -(-5), -(-1) != 0, (3 & 4) != 0);
	        this.add(SenhaMagicaDialog.IIiiIiiiiIIii(""), form, -(-1) != 0);
	    }
		// 5 >> 2 is 1, so the checkbox starts selected in both layouts.
		this.getChkClienteFidelidade().setSelected(5 >> 2 != 0);
	}

    public UnicoForm getPanelDadosCartao()
    {   
        // Built once: the number field, generate button, status combo, password button and Ok
        // share this form, which is why the password action can move focus to Ok.
        if(panelDadosCartao == null)
        {
            panelDadosCartao = new UnicoForm(CondicaoPagamentoComparacao.IIiiIiiiiIIii(""));
            panelDadosCartao.addFormComponente(SenhaMagicaDialog.IIiiIiiiiIIii(""), CondicaoPagamentoComparacao.IIiiIiiiiIIii(""), this.getTxtCartao(), 0x5f & 0x3e, (3 >> 2) != 0, (3 >> 2) != 0);
            panelDadosCartao.addFormComponente(SenhaMagicaDialog.IIiiIiiiiIIii(""), null, this.getBtnGerarNumeroCartao(), 0x2b & 0x5e, (3 ^ 3) != 0, (3 ^ 3) != 0);
            panelDadosCartao.addFormComponente(CondicaoPagamentoComparacao.IIiiIiiiiIIii(""), SenhaMagicaDialog.IIiiIiiiiIIii(""), this.getComboStatusCartaoCliente(),  0x7c & 0x17, (3 >> 2) != 0, (3 >> 2) != 0);
            panelDadosCartao.addFormComponente(CondicaoPagamentoComparacao.IIiiIiiiiIIii(""), "", this.getBtnSenha(),  0x5f & 0x2f, (5 >> 3) != 0, (5 >> 3) != 0);
            panelDadosCartao.addFormComponente(SenhaMagicaDialog.IIiiIiiiiIIii(""), "", this.getBtnOk(),  0x7e & 0xb, (3 >> 2) != 0, (2 ^ 3) != 0);
        }
        return panelDadosCartao;
    }
    
    public UnicoFormPanel<?> getPanelCartao()
    {
        if(panelCartao == null)
        {
            // Wraps the card table in a button panel holding Incluir, Alterar and Excluir; Alterar
            // and Excluir act on the selected row.
            panelCartao = new UnicoFormPanel<>();
            panelCartao.setTitulo(CondicaoPagamentoComparacao.IIiiIiiiiIIii(""));
            UnicoTableBotoesPanel panelExcluir = new UnicoTableBotoesPanel();
            panelExcluir.setPreferredSize(new Dimension(0x43bd & 0x3efe, 0x41ff & 0x3efa));
            panelExcluir.setTable(this.getTableCartaoCliente());
            panelExcluir.addBotao(this.getBtnIncluir());
            panelExcluir.addBotao(this.getBtnAlterar());
            panelExcluir.addBotao(this.getBtnExcluir());
            panelCartao.add(SenhaMagicaDialog.IIiiIiiiiIIii(""), panelExcluir, (4 ^ 5) != 0);
        }
        return panelCartao;
    }

	public UnicoTable<CartaoCliente> getTableCartaoCliente()
	{
		if (tableCartaoCliente == null)
			tableCartaoCliente = new UnicoTable<CartaoCliente>(getColunasTableModelCartaoCliente());

		return tableCartaoCliente;
	}
	
	public List<UnicoTableModelTwoColuna> getColunasTableModelCartaoCliente()
	{
		List<UnicoTableModelTwoColuna> colunas = new ArrayList<UnicoTableModelTwoColuna>();
		colunas.add(new UnicoTableModelTwoColuna(CondicaoPagamentoComparacao.IIiiIiiiiIIii(""), SenhaMagicaDialog.IIiiIiiiiIIii("")));
		colunas.add(new UnicoTableModelTwoColuna(CondicaoPagamentoComparacao.IIiiIiiiiIIii(""), SenhaMagicaDialog.IIiiIiiiiIIii("")));
        colunas.add(new UnicoTableModelTwoColuna(CondicaoPagamentoComparacao.IIiiIiiiiIIii(""), SenhaMagicaDialog.IIiiIiiiiIIii(""), new LocalDateCellRenderer("")));
		// The fourth column, drawn as a checkbox, exists only when the configuration uses
		// passwords, so a null configuration gives three columns.
		if(cartaoConfig != null && cartaoConfig.isUsarSenha())
		{
		    colunas.add(new UnicoTableModelTwoColuna(CondicaoPagamentoComparacao.IIiiIiiiiIIii(""), SenhaMagicaDialog.IIiiIiiiiIIii(""), new BooleanCheckBoxCellRenderer()));
		}
		return colunas;
	}

	public UnicoCheckBox getChkClienteFidelidade()
	{
		if (chkClienteFidelidade == null)
			chkClienteFidelidade = new UnicoCheckBox(CondicaoPagamentoComparacao.IIiiIiiiiIIii(""));

		return chkClienteFidelidade;
	}
	
	public UnicoTextField getTxtCartao()
	{
		if (txtCartao == null) 
		{
			txtCartao = new UnicoTextField(0x5e & 0x3f, SenhaMagicaDialog.IIiiIiiiiIIii(""));
			// 1 + 2 + ~1 - 2 is 1 + 2 - 2 - 2 = -1, so digits-only is on. The field is also
			// required (3 >> 1 is 1), while validation on save is off because 3 & 4 is 0.
			txtCartao.setApenasNumeros((1 + 2 + ~1 - 2) != 0);
			txtCartao.setObrigatorio((3 >> 1) != 0);
			txtCartao.setValidaComponenteAoGravar((3 & 4) != 0);
			txtCartao.addValidador((componente, valor) -> {
                // An empty value skips every check here; emptiness is left to the required flag.
                if (!Util.stringNullOrEmpty(valor)) 
                {
                    // Only a new card, meaning no row loaded by Alterar, is checked against the
                    // numbers already in the table, so re-saving an edited row with its own number
                    // is not taken as a duplicate.
                    if (cartaoCliente == null) 
                    {
                        boolean anyMatch = getTableCartaoCliente().getFonteDados().stream().anyMatch(cliente -> cliente.getCartao().equals(valor));
                        if (anyMatch) 
                        {
                            throw new UnicoMensagemUsuarioException(SenhaMagicaDialog.IIiiIiiiiIIii(""), CondicaoPagamentoComparacao.IIiiIiiiiIIii(""));
                        }
                    }
                    // Format rules come from a fresh configuration lookup, not from the cached
                    // cartaoConfig.
                    CartaoClienteCommonRN.getInstance().validaNumeroCartao(valor, CartaoFidelidadeConfiguracaoCommonRN.getInstance().buscar());
                    CartaoCliente cliente = CartaoClienteCommonRN.getInstance().buscarPorCartao(valor);
                    // A number stored for a different entity is rejected, and the message names
                    // that entity; a card already owned by this entity passes, which covers
                    // editing a saved card.
                    if (cliente != null && !cliente.getIdEntidade().equals(getIdEntidade())) 
                    {
                        Entidade entidade = EntidadeRN.getInstance().buscarPorId(cliente.getIdEntidade());
                        throw new UnicoMensagemUsuarioException(SenhaMagicaDialog.IIiiIiiiiIIii(""), new StringBuilder().insert(3 ^ 3, CondicaoPagamentoComparacao.IIiiIiiiiIIii("")).append(entidade).toString());
                    }
                }
            });
		}
		return txtCartao;
	}
	
	public UnicoEnumComboBox<StatusCartaoCliente> getComboStatusCartaoCliente()
	{
		if(comboStatusCartaoCliente == null)
		{
			comboStatusCartaoCliente = new UnicoEnumComboBox<StatusCartaoCliente>(StatusCartaoCliente.class, CondicaoPagamentoComparacao.IIiiIiiiiIIii(""));
			comboStatusCartaoCliente.setValorDefault(StatusCartaoCliente.ATIVO);
		}
		return comboStatusCartaoCliente;
	}

	public Long getIdEntidade()
	{
		return idEntidade;
	}

	public void setIdEntidade(Long idEntidade)
	{
		this.idEntidade = idEntidade;
	}

    public UnicoButton getBtnOk()
    {
        if(btnOk == null)
        {
            btnOk = new UnicoButton(SenhaMagicaDialog.IIiiIiiiiIIii(""), CondicaoPagamentoComparacao.IIiiIiiiiIIii(""), IconesFactory.Botoes.GRAVAR);
            btnOk.addActionListener((ActionEvent event) -> 
            {
                // The validator runs explicitly here, so duplicate or foreign numbers stop before
                // any row is touched; its error text is shown as a warning.
                if(!getTxtCartao().validar())
                {
                    MensagemSistema.showMensagemAtencao(CondicaoPagamentoComparacao.IIiiIiiiiIIii(""), getTxtCartao().getErro());
                    return;
                }
                gravaCartaoCliente();
            });
        }
        return btnOk;
    }
    
    public UnicoButton getBtnIncluir()
    {
        if (btnIncluir == null) 
        {
            btnIncluir = new UnicoButton(SenhaMagicaDialog.IIiiIiiiiIIii(""), CondicaoPagamentoComparacao.IIiiIiiiiIIii(""), IconesFactory.Botoes.INCLUIR);
            btnIncluir.addActionListener((ActionEvent event) -> 
            {
                // Incluir only resets the form to new-card mode; nothing is added until Ok.
                limparCamposCartaoCliente();
            });
        }
        return btnIncluir;
    }
    
    public UnicoButton getBtnAlterar()
    {
        if (btnAlterar == null) 
        {
            btnAlterar = new UnicoButton(SenhaMagicaDialog.IIiiIiiiiIIii(""), CondicaoPagamentoComparacao.IIiiIiiiiIIii(""), IconesFactory.Botoes.ALTERAR);
            btnAlterar.addActionListener((ActionEvent event) -> {alterarCartaoCliente();});
        }
        return btnAlterar;
    }
    
    public UnicoButton getBtnExcluir()
    {
        if (btnExcluir == null) 
        {
            btnExcluir = new UnicoButton(SenhaMagicaDialog.IIiiIiiiiIIii(""), CondicaoPagamentoComparacao.IIiiIiiiiIIii(""), IconesFactory.Botoes.EXCLUIR);
            btnExcluir.addActionListener((ActionEvent event) -> 
            {
                try 
                {
                    // excluirCartaoCliente takes the row out of the table before the stored
                    // delete, so an error reported here comes after the row has already left the
                    // table.
                    excluirCartaoCliente();
                } 
                catch (UnicoMensagemUsuarioException e) 
                {
                    UnicoTratamentoExcecao.tratarErro(e);
                }
            });
        }
        return btnExcluir;
    }
    
    private void gravaCartaoCliente()
    {
        // True while an existing row is being edited and false for a new card. It decides both the
        // issue-date reset and whether the card is appended.
        boolean implicitaIncluir = true;
        if(cartaoCliente == null)
        {
            implicitaIncluir = false;
            cartaoCliente = new CartaoCliente();
            cartaoCliente.setDataEmissao(DataHoraFactory.getData());
        }
        // a changed card number on an existing card gets a new issue date
        if(implicitaIncluir && !Objects.equals(cartaoCliente.getCartao(), getTxtCartao().getValorString()))
        {
            cartaoCliente.setDataEmissao(DataHoraFactory.getData());
        }
        cartaoCliente.setCartao(getTxtCartao().getValorString());
        cartaoCliente.setStatus(getComboStatusCartaoCliente().getValor());
        // An empty pending password keeps the card's current one, so editing without opening the
        // password dialog does not erase it.
        if(!Util.stringNullOrEmpty(getSenha()))
            cartaoCliente.setSenhaCartao(getSenha());
        // Edited rows are already in the table's list and are changed in place, so only new cards
        // are appended; the form then resets for the next entry.
        if(!implicitaIncluir)
        { 
            getTableCartaoCliente().getFonteDados().add(cartaoCliente);
        }
        getTableCartaoCliente().fireTableDataChanged();
        limparCamposCartaoCliente();
        
    }
    
	/**
	 * Returns the form to new-card mode by clearing the edit target, the pending password and the
	 * number; the status combo keeps its last value.
	 */
	private void limparCamposCartaoCliente()
    {
        cartaoCliente = null;
        setSenha(null);
        getTxtCartao().setValor(null);
        getTxtCartao().requestFocus();
    }
    
    private void alterarCartaoCliente()
    {
        int selectedRow = getTableCartaoCliente().getSelectedRow();
        // -4 >> 2 is -1, so any row index of 0 or more is loaded; a negative index leaves the form
        // unchanged.
        if(selectedRow > -4 >> 2)
        {
            // A pending password is dropped so it cannot carry over to the row now being edited.
            setSenha(null);
            cartaoCliente = getTableCartaoCliente().getFonteDados().get(selectedRow);
            getComboStatusCartaoCliente().setValor(cartaoCliente.getStatus());
            getTxtCartao().setValor(cartaoCliente.getCartao());
            getTxtCartao().requestFocus();
        }
    }
    
    private void excluirCartaoCliente() throws UnicoMensagemUsuarioException
    {
        int selectedRow = getTableCartaoCliente().getSelectedRow();
        if(selectedRow > -4 >> 2)
        {
            CartaoCliente cartao = getTableCartaoCliente().getFonteDados().get(selectedRow);
            // The row leaves the table first, and excluir then deletes it from storage only when
            // it has an id.
            getTableCartaoCliente().remover(selectedRow);
            getTableCartaoCliente().fireTableDataChanged();
            excluir(cartao);
        }
    }

	public void carregarDados()
	{
	    // Replaces the table content with the cards stored for idEntidade, so the id must be set
	    // first.
	    List<CartaoCliente> dados = CartaoClienteCommonRN.getInstance().buscarPorIdEntidade(this.getIdEntidade());
	    getTableCartaoCliente().setFonteDados(dados);
		getTableCartaoCliente().fireTableDataChanged();
	}
	
	public List<CartaoCliente> carregaDadosParaGravar()
	{
		// Every card, including ones added in this session, gets idEntidade set, and the list the
		// table holds is returned for saving.
		for (CartaoCliente cartaoCliente : getTableCartaoCliente().getFonteDados())
		{
			cartaoCliente.setIdEntidade(this.getIdEntidade());
		}
		return getTableCartaoCliente().getFonteDados();
	}

    public UnicoButton getBtnSenha()
    {
        if(btnSenha == null)
        {
            btnSenha = new UnicoButton(SenhaMagicaDialog.IIiiIiiiiIIii(""), CondicaoPagamentoComparacao.IIiiIiiiiIIii(""), null);
            btnSenha.addActionListener((ActionEvent event) ->
            {
                // The dialog's answer is read after setVisible returns. A password is kept only
                // when the dialog reports Ok, and the next Ok save applies it.
                SenhaCartaoFidelidade fidelidadeDialogo = new SenhaCartaoFidelidade((3 ^ 3) != 0);
                fidelidadeDialogo.setVisible((3 & 5) != 0);
                if(fidelidadeDialogo.isOk())
                {
                    String senhaValidada = fidelidadeDialogo.validaSenha();
                    // Both branches store the password; with generated numbering, focus also moves
                    // to Ok in the same form.
                    if(cartaoConfig != null && cartaoConfig.isGeraNumeracaoCartao())
                    {
                        this.setSenha(senhaValidada);
                        UtilDesktop.setFocoNoComponente(this.btnOk);
                    }
                    else
                    {
                        this.setSenha(senhaValidada);
                    }
                }
            });
            // With no configuration the button stays visible; otherwise its visibility follows
            // isUsarSenha.
            if(cartaoConfig != null)
            {
                btnSenha.setVisible(cartaoConfig.isUsarSenha());
            }
        }
        return btnSenha;
    }

    public String getSenha()
    {
        return senha;
    }

    public void setSenha(String senha)
    {
        this.senha = senha;
    }

     private void excluir(CartaoCliente entidade) throws UnicoMensagemUsuarioException
     {
         // Cards without an id were never stored, so for them the table removal is the whole
         // delete.
         if(entidade.getId() != null)
             CartaoClienteCommonRN.getInstance().excluir(entidade, Contexto.getInstance().getSessao());
     }
     
     public UnicoButton getBtnGerarNumeroCartao()
     {
         if (btnGerarNumeroCartao == null)
         {
           btnGerarNumeroCartao = new UnicoButton(SenhaMagicaDialog.IIiiIiiiiIIii(""), IconesFactory.Botoes.PROCESSAR);
           // 3 >> 2 is 0, so the button cannot take focus and clicking it leaves focus in the form
           // fields.
           btnGerarNumeroCartao.setFocusable((3 >> 2) != 0);
           btnGerarNumeroCartao.setPreferredSize(new Dimension(0x5f & 0x2a, 0x7f & 0x14));
           btnGerarNumeroCartao.addActionListener((ActionEvent event) ->
           {
               try
               {
                 // Passes 5 >> 2, which is 1, and puts the first returned code in the field, or an
                 // empty string when none comes back; the number is still checked by the validator
                 // on Ok.
                 getTxtCartao().setValor(CartaoFidelidadeConfiguracaoRN.getInstance().geraCodigoCartaoFidelidade(Contexto.getInstance().getSessao(), (5 >> 2)).stream().findFirst().orElse(""));
                }
                catch (UnicoMensagemUsuarioException e)
                {
                  // On a business-rule error the field keeps its previous value and the error is
                  // reported through the shared handler.
                  UnicoTratamentoExcecao.tratarErro(e);
                }
           });
         }
         return btnGerarNumeroCartao;
     }
    
}
