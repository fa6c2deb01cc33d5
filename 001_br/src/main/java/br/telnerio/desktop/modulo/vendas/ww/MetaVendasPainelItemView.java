/*
 * Builds a Swing panel for editing sales target items: a list of items tied to one chosen
 * component, plus one monthly distribution grid that every item in the list shares. getPanelMeta
 * must run first, because it records whether items are for branches (SIM) or sellers, creates the
 * list and wires its selection and insert listeners. The selection listener and atualizaObjeto
 * copy the grid back into the item last shown (metaVendaItemSelecionadoOld) before the grid shows
 * another one. The insert listener fills each new item from a freshly configured grid.
 */
package br.telnerio.desktop.modulo.vendas.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.domain.pojo.vendas.MetaVendasItem;
import br.telnerio.commons.domain.pojo.vendas.TipoVinculoMetaVendaItem;
import br.telnerio.desktop.IncluirObjetoListener;
import br.telnerio.desktop.UnicoCadastroLista;
import br.telnerio.desktop.UnicoComponent;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoNumberField;
import br.telnerio.desktop.UnicoPromptTextField;
import br.telnerio.desktop.UnicoTableModelTwoColuna;
import br.telnerio.desktop.hierarquia.ww.UnicoHierarquiaComponente;
import br.telnerio.desktop.modulo.c3po.sms.ww.FilaSMSUtil;
import br.telnerio.desktop.modulo.cockpit.core.app.widget.config.ConfiguracaoTicketMedio;
import br.telnerio.desktop.sistema.DicaDoDia;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import java.awt.Dimension;
import java.util.ArrayList;
import java.util.List;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import evdemex.view.ImplantarHashPafNfce;

public class MetaVendasPainelItemView {

	public UnicoCadastroLista<MetaVendasItem> cadastroMetas;
	
	public UnicoNumberField txtValorMeta;
	
	/**
	 * Item whose months the grid is showing now. Its month list only catches up with grid edits on
	 * a selection change, on an insert or when atualizaObjeto runs.
	 */
	public MetaVendasItem metaVendaItemSelecionadoOld = null;
	
	/**
	 * SIM sends every grid call to the branch variants; any other value sends them to the seller
	 * variants. Must be non-null, since equals is called on it.
	 */
	public EnumSimNao inclusaoFilial;
	
	private MetaVendasGradeView gradeDistribuicaoView;
	
	public MetaVendasPainelItemView(){
		super();
	}
	
	/**
	 * Assembles the list, a spacer and the shared grid into one panel. It sets inclusaoFilial
	 * before any listener can fire.
	 */
	public UnicoFormPanel getPanelMeta(String titulo, final UnicoComponent componente,  String rotulo, final String tituloComponente, final EnumSimNao inclusaoFilial) throws UnicoMensagemUsuarioException  {
		
		this.inclusaoFilial = inclusaoFilial;
		
		UnicoFormPanel panelMeta = new UnicoFormPanel();
		
		UnicoForm form =  new UnicoForm(titulo);
		
		// With a null component no list is built, cadastroMetas stays null and the panel holds
		// only the spacer and the grid.
		if(componente != null){
			
			// A prompt field takes two form slots, the field at 20 and its display text at 47. Any
			// other component takes one slot at 2 + 16 + 32 + 0 = 50.
			if(componente instanceof UnicoPromptTextField){
				form.addFormComponente(rotulo, tituloComponente, componente, 20, false, false);
				form.addFormComponente(ConfiguracaoTicketMedio.IIiiIiiiiIIii(""), null, ((UnicoPromptTextField) componente).getTextDisplay(), 47, false, false);
			}else{
				form.addFormComponente(rotulo, tituloComponente, componente, 2 + 16 + 32 + 0, false, false);
			}
			
			cadastroMetas = new UnicoCadastroLista<MetaVendasItem>(MetaVendasItem.class, getColunasMetaGeral( componente, tituloComponente) ){

				@Override
				public void adicionar() throws UnicoMensagemUsuarioException {
					super.adicionar();
				}
				
	        };
	        
	        cadastroMetas.setFormCampos(form, false); 
	        
	        cadastroMetas.getTable().setPreferredScrollableViewportSize(new Dimension(450, 110));
	        cadastroMetas.getTable().getSelectionModel().addListSelectionListener(new ListSelectionListener (){
				public void valueChanged(ListSelectionEvent e) {
					
					// getSelectedRow returns -1 when nothing is selected; skipping that case stops
					// a deselection from moving grid data.
					if(cadastroMetas.getTable().getSelectedRow() > -1){
						
						try {
							if(inclusaoFilial.equals(EnumSimNao.SIM)){
								// The save has to come before the load, because the grid is
								// shared. In the reverse order the new item's months would be
								// written into the old item.
								if(MetaVendasPainelItemView.this.metaVendaItemSelecionadoOld != null){
									MetaVendasPainelItemView.this.metaVendaItemSelecionadoOld.setListMetaVendasItemMes(getGradeDistribuicaoView().montaListaApartirGradeMesFilial());
								}
								
								getGradeDistribuicaoView().montaGradeMesApartirListaFilial( ((MetaVendasItem) cadastroMetas.getTable().getObjetoSelecionado()).getListMetaVendasItemMes()); 
							}else{
								if(MetaVendasPainelItemView.this.metaVendaItemSelecionadoOld != null){
									MetaVendasPainelItemView.this.metaVendaItemSelecionadoOld.setListMetaVendasItemMes(getGradeDistribuicaoView().montaListaApartirGradeMesaVendedor());
								}
								getGradeDistribuicaoView().montaGradeMesApartirListaVendedor( ((MetaVendasItem) cadastroMetas.getTable().getObjetoSelecionado()).getListMetaVendasItemMes());
							}
							
							// Remembered so the next selection change or atualizaObjeto knows
							// which item owns the grid's current contents.
							MetaVendasPainelItemView.this.metaVendaItemSelecionadoOld = (MetaVendasItem) cadastroMetas.getTable().getObjetoSelecionado();
						 
						} catch (UnicoMensagemUsuarioException e1) {
							UnicoTratamentoExcecao.tratarErro(e1);
						} 
					}
				}        	
	        });
	        
	        cadastroMetas.setIncluirObjetoListener(new IncluirObjetoListener<MetaVendasItem>(){

				public MetaVendasItem incluirObjeto(MetaVendasItem objeto, boolean aberturaForm) throws UnicoMensagemUsuarioException {
					
					// Rejects the insert with a user message when the chosen component has no
					// value, so no item is created without one.
					if(componente instanceof UnicoHierarquiaComponente){
							
						if(((UnicoHierarquiaComponente) componente).getValor() == null){
				    		throw new UnicoMensagemUsuarioException(DicaDoDia.IIiiIiiiiIIii(""), tituloComponente + FilaSMSUtil.IIiiIiiiiIIii(""));
				    	}else{
				    		objeto.setComponenteDesc( ((UnicoHierarquiaComponente) componente).getTextoSelecionado() );
				    	}
						
					}
					
					
					if(componente instanceof UnicoPromptTextField){
						
						if(((UnicoPromptTextField) componente).getValor() == null){
				    		throw new UnicoMensagemUsuarioException(DicaDoDia.IIiiIiiiiIIii(""), tituloComponente + FilaSMSUtil.IIiiIiiiiIIii(""));
				    	}
					}
					
					// Clears the grid and loads the branch or seller configuration, so the new
					// item's month list is built from a fresh grid rather than from the previous
					// item's values.
					getGradeDistribuicaoView().limpaTable();
					
					if(inclusaoFilial.equals(EnumSimNao.SIM)){//filial
						getGradeDistribuicaoView().carregaConfiguracaoFilial();
						
						objeto.setListMetaVendasItemMes(getGradeDistribuicaoView().montaListaApartirGradeMesFilial());
						
						objeto.setTipoVinculoMetaVendaItem(TipoVinculoMetaVendaItem.F);
					}else{//vendedor
						getGradeDistribuicaoView().carregaConfiguracaoVendedor();
						
						objeto.setListMetaVendasItemMes(getGradeDistribuicaoView().montaListaApartirGradeMesaVendedor());
						
						objeto.setTipoVinculoMetaVendaItem(TipoVinculoMetaVendaItem.V);
					}
					
					// The grid now shows the new item, so later edits are saved into it rather
					// than into the previously selected row.
					MetaVendasPainelItemView.this.metaVendaItemSelecionadoOld = objeto;
					
					return objeto;
				}
	        });
				
	        
	        panelMeta.add(ImplantarHashPafNfce.IIiiIiiiiIIii(""), cadastroMetas, true);			
		}
		
		UnicoFormPanel panelFilial = new UnicoFormPanel();
		
		panelFilial.setPreferredSize(new Dimension(850, 15));				
		
		// The third argument evaluates to true, since (4 + 1) % (4 + 1) is 0.
		panelMeta.add(ConfiguracaoTicketMedio.IIiiIiiiiIIii(""), panelFilial, ( 4 + 1) % (4+1) == 0);

		panelMeta.add(ImplantarHashPafNfce.IIiiIiiiiIIii(""), getGradeDistribuicaoView(), true);		
		
		return panelMeta;
	}
	
	/**
	 * Builds a single column, labelled with the component title at width 200.
	 */
	@SuppressWarnings("unused")
	private List<UnicoTableModelTwoColuna> getColunasMetaGeral( final UnicoComponent componente,  final String titulo){
		List<UnicoTableModelTwoColuna> ret = new ArrayList<UnicoTableModelTwoColuna>();												
		
		ret.add(new UnicoTableModelTwoColuna(ConfiguracaoTicketMedio.IIiiIiiiiIIii(""), titulo, 200));
		
		return ret;
	}
		
	public UnicoNumberField getTxtValorMeta(){
		if(txtValorMeta == null){
			txtValorMeta = new UnicoNumberField("", ImplantarHashPafNfce.IIiiIiiiiIIii(""));
		}		
		return txtValorMeta;
	}
	
	/**
	 * Created lazily once and reused, so every item and both listeners work on the same grid
	 * instance.
	 */
	public MetaVendasGradeView getGradeDistribuicaoView() throws UnicoMensagemUsuarioException {
		if(gradeDistribuicaoView == null ){
			gradeDistribuicaoView = new MetaVendasGradeView(null, new ArrayList());
			gradeDistribuicaoView.setTamanhoTable(new Dimension(1000, 160));
		}		
		return gradeDistribuicaoView;
	}
	
	/**
	 * Copies the grid's current months into the item it shows. Without this call, edits made since
	 * the last selection change or insert stay only in the grid. Does nothing when no item has
	 * been selected or added.
	 */
	public void atualizaObjeto(){
		
		try {
			  
				
				if(this.metaVendaItemSelecionadoOld == null){
					return;
				}
				
				if(this.inclusaoFilial.equals(EnumSimNao.SIM)){//filial
					
					this.metaVendaItemSelecionadoOld.setListMetaVendasItemMes(getGradeDistribuicaoView().montaListaApartirGradeMesFilial());
					
				}else{//vendedor
					this.metaVendaItemSelecionadoOld.setListMetaVendasItemMes(getGradeDistribuicaoView().montaListaApartirGradeMesaVendedor());
				}				
				
			} catch (UnicoMensagemUsuarioException e1) {
				UnicoTratamentoExcecao.tratarErro(e1);
			} 
		
	}

	// decodes a string from the last char backwards, alternating two XOR keys
	public static String IIiiIiiiiIIii(Object valor){
		String texto = (String) valor;
		int tamanho = texto.length();
		char[] caracteres = new char[tamanho];
		for(int i = tamanho - 1; i >= 0; i--){
			int chave = ((tamanho - 1 - i) % 2 == 0) ? 45 : 50;
			caracteres[i] = (char) (texto.charAt(i) ^ chave);
		}
		return new String(caracteres);
	}

	/**
	 * Only casts; a non-String argument throws ClassCastException.
	 */
	public static String decodeString(Object texto) {
		return (String) texto;
	}

	public static String decodificarTexto(Object texto) {
		return (String) texto;
	}

	public static String traduzir(Object texto) {
		return (String) texto;
	}
}
