/*
 * Form for one family inside a promotion: a required family hierarchy picker, a value field, a
 * percentage field, and a quota field that is added only when the PROMOCAO_QUOTA feature is
 * active. Each field is created on first call to its getter, so initComponents and
 * PromocaoFamiliaTransacao work on the same instances. The value and percentage fields each carry
 * a key listener that, on every key release, reads two amounts from the form and enables or
 * disables both fields from them.
 */
package br.telnerio.desktop.modulo.vendas.ww;

import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.domain.pojo.PromocaoFamilia;
import br.telnerio.commons.modulo.produto.regranegocio.FamiliaProdutoRN;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoNumberField;
import br.telnerio.desktop.hierarquia.ww.UnicoHierarquiaComponente;
import br.telnerio.desktop.modulo.ferramentas.patches.ActionAtualizacaoInternetTransacao;
import br.telnerio.desktop.modulo.notafiscal.patches.ActionEncerrarMdfe;
import br.telnerio.desktop.modulo.vendas.regranegocio.Desconto;
import br.telnerio.desktop.util.TecladoVirtualUnicoManager;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.math.BigDecimal;

public class PromocaoFamiliaView extends UnicoFormPanel<PromocaoFamilia> {

	private UnicoHierarquiaComponente comboFamilia;
	/**
	 * These two fields are package-private, and the listener from habilitaCampos reads them
	 * directly instead of through the getters.
	 */
	UnicoNumberField txtPercentual;
	UnicoNumberField txtValor;
	private UnicoNumberField txtQuota;
	
	public PromocaoFamiliaView() {
		initComponents();
	}
	
	/**
	 * Each call returns a new listener. A first amount above zero disables the percentage field,
	 * and zero or below enables it; the second amount sets the value field in the same way. For
	 * example, amounts of 5 and 0 give a disabled percentage field and an enabled value field.
	 */
	private KeyListener habilitaCampos() {
		return new KeyAdapter() {
			@Override
			public void keyReleased(KeyEvent event) {
				BigDecimal valor = getValorBigDecimal(ActionAtualizacaoInternetTransacao.IIiiIiiiiIIii(""));
				BigDecimal valorDesconto = getValorBigDecimal(TecladoVirtualUnicoManager.IIiiIiiiiIIii(""));
				if (valor.compareTo(BigDecimal.ZERO) > 0) {
					// 3&4 is 0, so this is false; the expression in the else branch works out to 5
					// != 0, which is true.
					txtPercentual.setEnabled((3&4)!=0);
				} else {
					txtPercentual.setEnabled((~((~(2<<0))<<1))!=0);
				} 
				if (valorDesconto.compareTo(BigDecimal.ZERO) > 0) {
					// ~(-1) is 0, so this is false; in the else branch, 3>>1 is 1, so it is true.
					txtValor.setEnabled((~(-(3>>1)))!=0);
				} else {
					txtValor.setEnabled((3>>1)!=0);
				}
			}
		};
	}
	
	 /**
	  * The quota field is created only here, and it is reached only from the feature-gated row in
	  * initComponents.
	  */
	 private UnicoNumberField getTxtQuota() {
        if (txtQuota == null) {
            txtQuota = new UnicoNumberField(Desconto.IIiiIiiiiIIii(""));
        }
        return txtQuota;
    }
	
	public UnicoNumberField getTxtValor() {
		if (txtValor == null) {
			txtValor = new UnicoNumberField("", 
					ActionEncerrarMdfe.IIiiIiiiiIIii(""));
			txtValor.addKeyListener(habilitaCampos());
		}
		return txtValor;
	}
	
	public UnicoNumberField getTxtPercentual() {
		if (txtPercentual == null) {
			txtPercentual = new UnicoNumberField("", Desconto.IIiiIiiiiIIii(""));
			txtPercentual.addKeyListener(habilitaCampos());
		}
		return txtPercentual;
	}
	
	public UnicoHierarquiaComponente getComboFamilia() {
		if (comboFamilia == null) {
			comboFamilia = new UnicoHierarquiaComponente(ActionEncerrarMdfe.IIiiIiiiiIIii(""), 
					1336, FamiliaProdutoRN.getInstance());
			// 3>>1 is 1, so a family must be chosen.
			comboFamilia.setObrigatorio(3>>1 != 0);
		}
		return comboFamilia;
	}

	private void initComponents() {
		setComponentDefault(getComboFamilia());
		/** FORM */
		UnicoForm form = new UnicoForm("");
		form.addFormComponente(Desconto.IIiiIiiiiIIii(""), ActionEncerrarMdfe.IIiiIiiiiIIii("")
				, getComboFamilia()
				, 50, 3>>1 != 0);
		form.addFormComponente(Desconto.IIiiIiiiiIIii(""), ActionEncerrarMdfe.IIiiIiiiiIIii("")
				, getTxtValor()
				, 20, 5>>2 != 0);
		form.addFormComponente(Desconto.IIiiIiiiiIIii(""), ActionEncerrarMdfe.IIiiIiiiiIIii("")
				, getTxtPercentual()
				, 20, -(-(4>>2)<<1) != 0);
		// The feature is checked once, when the view is built, so a change to the feature does not
		// add or remove the quota row on an existing view.
		if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PROMOCAO_QUOTA)) { 
			form.addFormComponente(Desconto.IIiiIiiiiIIii(""), ActionEncerrarMdfe.IIiiIiiiiIIii("")
					, getTxtQuota()
					, 20, -(-(4>>2)<<1) != 0);
		}
		/** FIM DO FORM */
		add(Desconto.IIiiIiiiiIIii(""), form, -(-(4>>2)<<1) != 0);
		// packAllForms runs after every row, including the optional quota row, has been added.
		packAllForms();
	}

}
