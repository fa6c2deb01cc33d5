/*
 * Form panel for a PromocaoHierarquia: a required hierarchy combo, a value field, a percentage
 * field, and a quota field shown only when the PROMOCAO_QUOTA feature is active. The value and
 * percentage fields exclude each other: each carries a key listener that, after every key release,
 * disables the other field while its own amount is positive. Every field is created lazily by its
 * getter. initComponents calls the getters to lay out the form, and PromocaoHierarquiaTransacao
 * reaches the same instances through them.
 */
package br.telnerio.desktop.modulo.vendas.ww;

import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.domain.pojo.PromocaoHierarquia;
import br.telnerio.commons.modulo.produto.regranegocio.HierarquiaGrupoProdutoRN;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoNumberField;
import br.telnerio.desktop.hierarquia.ww.UnicoHierarquiaComponente;
import br.telnerio.desktop.modulo.cockpit.core.api.data.Intervalo;
import br.telnerio.desktop.modulo.estoque.patches.ActionAcertarSaldoEstoqueNFENegada;
import br.telnerio.desktop.modulo.ferramentas.ww.GerenciadorTarefas;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.math.BigDecimal;

/**
 * Promocao Hierarquia View.
 * 
 */
public class PromocaoHierarquiaView extends UnicoFormPanel<PromocaoHierarquia> {

	public static final long serialVersionUID = 954589463768320088L;
	private UnicoHierarquiaComponente comboHierarquia;
	UnicoNumberField txtPercentual;
	UnicoNumberField txtValor;

	private UnicoNumberField txtQuota;

	/**
	 * Construtor classe.
	 */
	public PromocaoHierarquiaView() {
		super(Intervalo.IIiiIiiiiIIii(""), UnicoTratamentoExcecao.IIiiIiiiiIIii(""));
		initComponents();
	}

	/**
	 * Each call returns a new listener, so the two fields each get their own instance, but both
	 * apply the same rule. The two values are read through getValorBigDecimal. The first decides
	 * whether the percentage field is enabled, the second whether the value field is.
	 */
	public KeyListener habilitaCampos() {
		return new KeyAdapter() {
			@Override
			public void keyReleased(KeyEvent evt) {

				BigDecimal valor = getValorBigDecimal(ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii(""));
				BigDecimal indice = getValorBigDecimal(GerenciadorTarefas.IIiiIiiiiIIii(""));
				// Typing 10 in one amount leaves the other at 0, so only the opposite field is
				// disabled. Clearing the typed amount back to 0 re-enables it. When both amounts
				// are 0, both fields stay editable.
				if (valor.compareTo(BigDecimal.ZERO) > 0) {
					txtPercentual.setEnabled(false);
				} else {
					txtPercentual.setEnabled(true);
				}
				if (indice.compareTo(BigDecimal.ZERO) > 0) {
					txtValor.setEnabled(false);
				} else {
					txtValor.setEnabled(true);
				}
			}

		};
	}

	/**
	 * Retorna o field.
	 * 
	 * @return o field.
	 */
	public UnicoNumberField getTxtValor() {
		if (txtValor == null) {
			// The listener is attached only when the field is first created, so repeated getter
			// calls never stack listeners.
			txtValor = new UnicoNumberField("", Intervalo.IIiiIiiiiIIii(""));
			txtValor.addKeyListener(habilitaCampos());
		}
		return txtValor;
	}

	/**
	 * Retorna o field.
	 * 
	 * @return o field.
	 */
	public UnicoNumberField getTxtPercentual() {
		if (txtPercentual == null) {
			txtPercentual = new UnicoNumberField("", UnicoTratamentoExcecao.IIiiIiiiiIIii(""));
			txtPercentual.addKeyListener(habilitaCampos());
		}
		return txtPercentual;
	}

	/**
	 * Combo de hierarquia.
	 * 
	 * @return Retorna o combo.
	 */
	public UnicoHierarquiaComponente getComboHierarquia() {
		if (comboHierarquia == null) {
			comboHierarquia = new UnicoHierarquiaComponente("", 9, HierarquiaGrupoProdutoRN
					.getInstance());
		}
		return comboHierarquia;
	}

	/**
	 * Retorna a quota da promoção.
	 * 
	 * @return Retorna a quota da promoção.
	 */
	private UnicoNumberField getTxtQuota() {
		if (txtQuota == null) {
			// The quota field is created only on demand. When the feature is inactive,
			// initComponents never calls this getter, so the field never exists.
			txtQuota = new UnicoNumberField(Intervalo.IIiiIiiiiIIii(""));
		}
		return txtQuota;
	}

	private void initComponents() {
		UnicoForm form = new UnicoForm("");

		// The combo receives default focus and is marked mandatory, so a record cannot be saved
		// without a hierarchy.
		this.setComponentDefault(getComboHierarquia());
		getComboHierarquia().setObrigatorio(true);
		form.addFormComponente(UnicoTratamentoExcecao.IIiiIiiiiIIii(""), Intervalo.IIiiIiiiiIIii(""), getComboHierarquia(), 50, true);
		form.addFormComponente(UnicoTratamentoExcecao.IIiiIiiiiIIii(""), Intervalo.IIiiIiiiiIIii(""), getTxtValor(), 20, true);
		form.addFormComponente(UnicoTratamentoExcecao.IIiiIiiiiIIii(""), Intervalo.IIiiIiiiiIIii(""), getTxtPercentual(), 20, true);

		// se a funcionalidade de quota estiver previamente ativada,
		// deve-se exibir o campo..
		if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PROMOCAO_QUOTA)) {
			form.addFormComponente(UnicoTratamentoExcecao.IIiiIiiiiIIii(""), Intervalo.IIiiIiiiiIIii(""), getTxtQuota(), 20, true);
		}

		add(UnicoTratamentoExcecao.IIiiIiiiiIIii(""), form, true);

		// packAllForms runs after every component, including the optional quota field, has been
		// added.
		packAllForms();
	}
}
