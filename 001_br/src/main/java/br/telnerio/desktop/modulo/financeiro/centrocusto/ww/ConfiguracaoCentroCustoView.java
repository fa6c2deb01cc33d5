/*
 * Provides the form for editing a ConfiguracaoCentroCusto. The form has one required field for the
 * number of levels and nine level-size fields, all of which start disabled. When the level count
 * is set outside transaction modes 4 and 2, configuraCampos enables the first N size fields and
 * disables and zeroes the rest. A single validator shared by all ten fields rejects any value
 * above 9, a zero or non-numeric count, and a zero size in any level within the count. Both
 * configuraCampos and the validator find a field's level number by counting entries of
 * getListaItens, so they depend on the order in which getFormNiveis adds the fields.
 */
package br.telnerio.desktop.modulo.financeiro.centrocusto.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.domain.pojo.financeiro.ConfiguracaoCentroCusto;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormComponent;
import br.telnerio.desktop.UnicoFormItem;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoNumberField;
import br.telnerio.desktop.UnicoValidadorListener;
import br.telnerio.desktop.grid.ItemFiltro;
import br.telnerio.desktop.modulo.produto.patches.ActionExcluirProdutosSemMovimentacao;
import br.telnerio.desktop.sistema.AtualizacaoBase;

import java.math.BigDecimal;
import java.util.Iterator;
import java.util.Map;

import evdemex.view.pdvconf.local.controle.TesteImpressao;

public class ConfiguracaoCentroCustoView extends UnicoFormPanel<ConfiguracaoCentroCusto> {

	/**
	 * Created on demand by getFormNiveis. It holds the nine level-size fields in level order, from
	 * 1 to 9.
	 */
	private UnicoForm formNiveis;
	private UnicoNumberField editNumeroNiveisPlano;
	private UnicoNumberField editTamanhoNivel1;
	private UnicoNumberField editTamanhoNivel2;
	private UnicoNumberField editTamanhoNivel3;
	private UnicoNumberField editTamanhoNivel4;
	private UnicoNumberField editTamanhoNivel5;
	private UnicoNumberField editTamanhoNivel6;
	private UnicoNumberField editTamanhoNivel7;
	private UnicoNumberField editTamanhoNivel8;
	private UnicoNumberField editTamanhoNivel9;
	/**
	 * One listener instance is attached to the count field and to all nine level fields. It is
	 * transient, so it is left out of the panel's serialized state.
	 */
	private transient UnicoValidadorListener validador;
	
	public ConfiguracaoCentroCustoView() {
		initComponents();
	}

	private void initComponents() {
		// The panel's only content is the block built by getFormContaContabil.
		this.add(ItemFiltro.IIiiIiiiiIIii(""), getFormContaContabil(), true);
	}

	private UnicoFormPanel getFormContaContabil() {
		UnicoFormPanel formPainel = new UnicoFormPanel();
		formPainel.setTitulo(AtualizacaoBase.IIiiIiiiiIIii(""));

		UnicoForm form = new UnicoForm();
		// The count field goes in its own form, placed above the level-size form.
		form.addFormComponente(ItemFiltro.IIiiIiiiiIIii(""), AtualizacaoBase.IIiiIiiiiIIii(""), this.getEditNumeroNiveisPlano(), 5, true);
		formPainel.add(ItemFiltro.IIiiIiiiiIIii(""), form, true);
		formPainel.add(AtualizacaoBase.IIiiIiiiiIIii(""), this.getFormNiveis(), true);

		return formPainel;
	}
	
	final UnicoForm getFormNiveis() {
		if (formNiveis == null) {
			formNiveis = new UnicoForm();
			// The order of these nine calls assigns the level numbers: the nth field added is
			// level n when configuraCampos and the validator count entries of getListaItens.
			formNiveis.addFormComponente(ItemFiltro.IIiiIiiiiIIii(""),AtualizacaoBase.IIiiIiiiiIIii(""),this.getEditTamanhoNivel1(), 5, false);
			formNiveis.addFormComponente(ItemFiltro.IIiiIiiiiIIii(""),"",this.getEditTamanhoNivel2(),5,false);
			formNiveis.addFormComponente(AtualizacaoBase.IIiiIiiiiIIii(""),"",this.getEditTamanhoNivel3(),5,false);
			formNiveis.addFormComponente(ItemFiltro.IIiiIiiiiIIii(""),"",this.getEditTamanhoNivel4(),5,false);
			formNiveis.addFormComponente(AtualizacaoBase.IIiiIiiiiIIii(""),"",this.getEditTamanhoNivel5(),5,false);
			formNiveis.addFormComponente(ItemFiltro.IIiiIiiiiIIii(""),"",this.getEditTamanhoNivel6(),5,false);
			formNiveis.addFormComponente(AtualizacaoBase.IIiiIiiiiIIii(""),"",this.getEditTamanhoNivel7(),5,false);
			formNiveis.addFormComponente(ItemFiltro.IIiiIiiiiIIii(""),"",this.getEditTamanhoNivel8(),5,false);
			formNiveis.addFormComponente(AtualizacaoBase.IIiiIiiiiIIii(""),"",this.getEditTamanhoNivel9(),5,false);
		}
		return formNiveis;
	}

	public UnicoNumberField getEditNumeroNiveisPlano() {
		if (editNumeroNiveisPlano == null) {
			// This anonymous subclass overrides setValor, so every value stored in the count field
			// also reconfigures the level fields.
			editNumeroNiveisPlano = new UnicoNumberField("", ItemFiltro.IIiiIiiiiIIii("")) {
				@Override
				public void setValor(Object value) {
					super.setValor(value);
					// level fields are reconfigured only outside transaction modes 4 and 2
					if(ConfiguracaoCentroCustoView.this.getTransacao().getModo()!=4 && ConfiguracaoCentroCustoView.this.getTransacao().getModo()!=2 ){
						// For example, a value of 3 enables levels 1 to 3 and disables levels 4 to
						// 9, setting them to zero.
						configuraCampos(value);
					}
				};
			};
			editNumeroNiveisPlano.addValidador(getValidador());
			// The count is marked mandatory. The validator also rejects 0 for this field.
			editNumeroNiveisPlano.setObrigatorio(true);
			
		}
		return editNumeroNiveisPlano;
	}
	public UnicoNumberField getEditTamanhoNivel1() {
		if (editTamanhoNivel1 == null) {
			editTamanhoNivel1 = new UnicoNumberField("", AtualizacaoBase.IIiiIiiiiIIii(""));
			editTamanhoNivel1.addValidador(getValidador());
			// Each level field starts disabled. Only configuraCampos enables it, when the count
			// reaches that field's level.
			editTamanhoNivel1.setEnabled(false);
		}
		return editTamanhoNivel1;
	}

	public UnicoNumberField getEditTamanhoNivel2() {
		if (editTamanhoNivel2 == null) {
			editTamanhoNivel2 = new UnicoNumberField("", ItemFiltro.IIiiIiiiiIIii(""));
			editTamanhoNivel2.addValidador(getValidador());
			editTamanhoNivel2.setEnabled(false);
		}
		return editTamanhoNivel2;
	}
	public UnicoNumberField getEditTamanhoNivel3() {
		if (editTamanhoNivel3 == null) {
			editTamanhoNivel3 = new UnicoNumberField("", AtualizacaoBase.IIiiIiiiiIIii(""));
			editTamanhoNivel3.addValidador(getValidador());
			editTamanhoNivel3.setEnabled(false);
		}
		return editTamanhoNivel3;
	}
	public UnicoNumberField getEditTamanhoNivel4() {
		if (editTamanhoNivel4 == null) {
			editTamanhoNivel4 = new UnicoNumberField("", ItemFiltro.IIiiIiiiiIIii(""));
			editTamanhoNivel4.addValidador(getValidador());
			editTamanhoNivel4.setEnabled(false);
		}
		return editTamanhoNivel4;
	}
	public UnicoNumberField getEditTamanhoNivel5() {
		if (editTamanhoNivel5 == null) {
			editTamanhoNivel5 = new UnicoNumberField("", AtualizacaoBase.IIiiIiiiiIIii(""));
			editTamanhoNivel5.addValidador(getValidador());
			editTamanhoNivel5.setEnabled(false);
		}
		return editTamanhoNivel5;
	}
	public UnicoNumberField getEditTamanhoNivel6() {
		if (editTamanhoNivel6 == null) {
			editTamanhoNivel6 = new UnicoNumberField("", ItemFiltro.IIiiIiiiiIIii(""));
			editTamanhoNivel6.addValidador(getValidador());
			editTamanhoNivel6.setEnabled(false);
		}
		return editTamanhoNivel6;
	}
	public UnicoNumberField getEditTamanhoNivel7() {
		if (editTamanhoNivel7 == null) {
			editTamanhoNivel7 = new UnicoNumberField("", AtualizacaoBase.IIiiIiiiiIIii(""));
			editTamanhoNivel7.addValidador(getValidador());
			editTamanhoNivel7.setEnabled(false);
		}
		return editTamanhoNivel7;
	}
	public UnicoNumberField getEditTamanhoNivel8() {
		if (editTamanhoNivel8 == null) {
			editTamanhoNivel8 = new UnicoNumberField("", ItemFiltro.IIiiIiiiiIIii(""));
			editTamanhoNivel8.addValidador(getValidador());
			editTamanhoNivel8.setEnabled(false);
		}
		return editTamanhoNivel8;
	}
	public UnicoNumberField getEditTamanhoNivel9() {
		if (editTamanhoNivel9 == null) {
			editTamanhoNivel9 = new UnicoNumberField("", AtualizacaoBase.IIiiIiiiiIIii(""));
			editTamanhoNivel9.addValidador(getValidador());
			editTamanhoNivel9.setEnabled(false);
		}
		return editTamanhoNivel9;
	}
	
	/**
	 * The validator is created once and then reused. validaCampo receives the field being checked
	 * and its raw text.
	 */
	public UnicoValidadorListener getValidador() {
		if (validador == null) {
			validador = new UnicoValidadorListener() {
				@Override
				public void validaCampo(UnicoFormComponent campo, String value) throws UnicoMensagemUsuarioException {
					
					Integer nivelCtaContabil = null;
					try{
						// Text that is empty or not an integer counts as 0. It then passes the
						// upper-limit check and is judged by the zero rules below.
						nivelCtaContabil =  Integer.parseInt(value);
					}catch(NumberFormatException e){
						nivelCtaContabil = 0;
					}
					
					// This limit applies to the count and to every level size alike, so an entry
					// of 12 is rejected in any of the ten fields.
					if(nivelCtaContabil>9){
						throw new UnicoMensagemUsuarioException(TesteImpressao.IIiiIiiiiIIii(""), ActionExcluirProdutosSemMovimentacao.IIiiIiiiiIIii(""));
					}
					// This branch handles the level-size fields. The else branch handles the count
					// field.
					if (!campo.equals(getEditNumeroNiveisPlano())){
						Integer qdeNiveisNumeral = null;
						// If the count field has no value yet, no level field is checked for zero.
						if(getEditNumeroNiveisPlano().getValor()!=null){
							qdeNiveisNumeral = Integer.valueOf(getEditNumeroNiveisPlano().getValor().toString());
						}
						if(qdeNiveisNumeral !=null){
							int nivel = 1;
							// Walks the level fields, counting positions from 1. nivel advances on
							// every entry, so at a match it holds the checked field's level
							// number.
							for (Iterator it = getFormNiveis().getListaItens().entrySet().iterator(); it.hasNext();) {
								Map.Entry e = (Map.Entry) it.next();
								if(campo.equals((UnicoNumberField) ((UnicoFormItem) e.getValue()).getComponent())){
									// For example, with a count of 3, a zero in the level-2 field
									// is rejected, while a zero in the level-5 field is accepted
									// because that level lies beyond the count.
									if(qdeNiveisNumeral>=nivel){
										// This check reads the field's stored BigDecimal value,
										// not the text. Because it uses compareTo, 0.00 also
										// counts as zero.
										if(((UnicoNumberField) campo).getValor().compareTo(BigDecimal.ZERO)==0){
											throw new UnicoMensagemUsuarioException(TesteImpressao.IIiiIiiiiIIii(""), ActionExcluirProdutosSemMovimentacao.IIiiIiiiiIIii(""));
										}
									}
								}
								nivel++;
							}
						}
					}else{
						// The count itself cannot be 0, which includes text that failed to parse.
						if(nivelCtaContabil==0){
							throw new UnicoMensagemUsuarioException(TesteImpressao.IIiiIiiiiIIii(""), ActionExcluirProdutosSemMovimentacao.IIiiIiiiiIIii(""));
						}
					}

				}
			};
		}
		return validador;
	}

	/**
	 * Only BigDecimal and Integer values are read. Any other value, including null, leaves the
	 * count null and disables every level.
	 */
	final void configuraCampos(Object value) {
		Integer qdeNiveisNumeral = null;
		if(value instanceof BigDecimal){
			// The BigDecimal is converted through its string form, so only plain whole values
			// parse here. For example, 4 gives 4.
			qdeNiveisNumeral = Integer.valueOf(((BigDecimal)value).toString());
		}else if(value instanceof Integer){
			qdeNiveisNumeral = (Integer) value;
		}
	
		if(qdeNiveisNumeral !=null && qdeNiveisNumeral!=0){
			
			// Focus moves to the level-1 field, which is always enabled once the count is
			// non-zero.
			getEditTamanhoNivel1().grabFocus();
			int nivel = 1;
			for (Iterator it = getFormNiveis().getListaItens().entrySet().iterator(); it.hasNext();) {
				Map.Entry e = (Map.Entry) it.next();
				UnicoNumberField c = (UnicoNumberField) ((UnicoFormItem) e.getValue()).getComponent();
				// For example, with a count of 4, fields 1 to 4 are enabled and keep their current
				// values, while fields 5 to 9 are disabled.
				c.setEnabled(qdeNiveisNumeral>=nivel?true:false);
				// Levels beyond the count are set to zero, so their sizes never keep values from a
				// larger earlier count.
				c.setValor((qdeNiveisNumeral>=nivel)?c.getValor():BigDecimal.ZERO);
				nivel++;
			}
			
			
		}else{
			// A count that is null or 0 leaves no level in use.
			desabilitaCampos();
		}
	}
	
	/**
	 * Disables all nine level fields and sets each one to zero, whatever the current count is.
	 */
	public void desabilitaCampos() {
		for (Iterator it = getFormNiveis().getListaItens().entrySet().iterator(); it.hasNext();) {
			Map.Entry e = (Map.Entry) it.next();
			UnicoNumberField c = (UnicoNumberField) ((UnicoFormItem) e.getValue()).getComponent();
			c.setEnabled(false);
			c.setValor(BigDecimal.ZERO);
		}
		
	}
}
