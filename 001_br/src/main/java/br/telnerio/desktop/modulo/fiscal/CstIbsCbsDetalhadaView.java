/*
 * Builds the edit form for a CSTIbsCbsDetalhada record. The form has one mandatory combo listing
 * the CSTIbsCbs constants and seven checkboxes, one per group flag. Each widget is created lazily
 * by its public getter and kept in a field. The constructor runs initComponents, which calls every
 * getter, so all widgets exist and sit on the form before the constructor returns. After that,
 * outside code calling a getter gets the same instance that is shown on screen.
 */
package br.telnerio.desktop.modulo.fiscal;

import br.telnerio.commons.domain.pojo.enuns.fiscal.CSTIbsCbs;
import br.telnerio.commons.domain.pojo.fiscal.CSTIbsCbsDetalhada;
import br.telnerio.desktop.UnicoCheckBox;
import br.telnerio.desktop.UnicoEnumComboBox;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.modulo.cockpit.core.app.widget.config.ConfiguracaoRankingProdutos;
import br.telnerio.desktop.modulo.pdv.ww.pendencias.PendenciaBandeiraCartaoNaoCadastrada;

public class CstIbsCbsDetalhadaView extends UnicoFormPanel<CSTIbsCbsDetalhada> {

	private UnicoEnumComboBox<CSTIbsCbs> comboCst;
	private UnicoCheckBox checkGrupoIbsCbs;
	private UnicoCheckBox checkGrupoIbsMonofasico;
	private UnicoCheckBox checkGrupoReducaoAliquota;
	private UnicoCheckBox checkGrupoInformacoesDiferimento;
	private UnicoCheckBox checkGrupoTransferenciaCredito;
	private UnicoCheckBox checkGrupoCredPresIBSZFM;
	private UnicoCheckBox checkGrupoAjusteCompetencia;
	
	/**
	 * The layout is built inside the constructor, so the getters never have to create a widget
	 * that is missing from the form.
	 */
	public CstIbsCbsDetalhadaView() {
		super();
		initComponents();
	}

	private void initComponents() {
		UnicoForm form = new UnicoForm("");
		// Each row pairs its label texts with the widget returned by its getter. This getter call
		// is what first creates the widget. The order of these calls sets the order of the rows on
		// screen.
		form.addFormComponente(PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii(""), ConfiguracaoRankingProdutos.IIiiIiiiiIIii(""), getComboCst(), 0x4e & 0x77, 3>>1 != 0);
		form.addFormComponente(PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii(""), "", getCheckGrupoIbsCbs(), 0x32 & 0x7f, (3&5)!=0);
		form.addFormComponente(ConfiguracaoRankingProdutos.IIiiIiiiiIIii(""), "", getCheckGrupoIbsMonofasico(), 0x7b & 0x36, (4^5)!=0);
		// The checkbox rows are added in the same way as the combo row, each with an empty second
		// text argument.
		form.addFormComponente(PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii(""), "", getCheckGrupoReducaoAliquota(), 0x7b & 0x36, -(-1) != 0);
		form.addFormComponente(ConfiguracaoRankingProdutos.IIiiIiiiiIIii(""), "", getCheckGrupoInformacoesDiferimento(), 0x37 & 0x7a, 3>>1 != 0);
		form.addFormComponente(PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii(""), "", getCheckGrupoTransferenciaCredito(), 0x3f & 0x72, -(-1) != 0);
		// This checkbox is placed before the competency-adjustment one, even though its getter is
		// declared last; only the call order here decides the layout.
		form.addFormComponente(ConfiguracaoRankingProdutos.IIiiIiiiiIIii(""), "", getCheckGrupoCredPresIBSZFM(), 0x66 & 0x7d, -(-1) != 0);
		form.addFormComponente(PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii(""), "", getCheckGrupoAjusteCompetencia(), 0x7e & 0x33, (3&5)!=0);
		
		// The form is added to the panel only after all eight rows are on it.
		add(ConfiguracaoRankingProdutos.IIiiIiiiiIIii(""), form, (3&5)!=0);
	}

	/**
	 * The first call builds a combo over the CSTIbsCbs enum and marks it mandatory; every later
	 * call returns that same instance.
	 */
	public UnicoEnumComboBox<CSTIbsCbs> getComboCst() {
		if (comboCst == null) {
			comboCst = new UnicoEnumComboBox<CSTIbsCbs>(CSTIbsCbs.class, PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii(""));
			comboCst.setObrigatorio((2^3) != 0);
		}
		return comboCst;
	}

	/**
	 * Uses the same lazy pattern as the combo. None of the checkboxes is marked mandatory, so each
	 * may be left unchecked.
	 */
	public UnicoCheckBox getCheckGrupoIbsCbs() {
		if (checkGrupoIbsCbs == null) {
			checkGrupoIbsCbs = new UnicoCheckBox(ConfiguracaoRankingProdutos.IIiiIiiiiIIii(""), PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii(""));
		}
		return checkGrupoIbsCbs;
	}

	public UnicoCheckBox getCheckGrupoIbsMonofasico() {
		if (checkGrupoIbsMonofasico == null) {
			checkGrupoIbsMonofasico = new UnicoCheckBox(ConfiguracaoRankingProdutos.IIiiIiiiiIIii(""), PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii(""));
		}
		return checkGrupoIbsMonofasico;
	}

	public UnicoCheckBox getCheckGrupoReducaoAliquota() {
		if (checkGrupoReducaoAliquota == null) {
			checkGrupoReducaoAliquota = new UnicoCheckBox(ConfiguracaoRankingProdutos.IIiiIiiiiIIii(""), PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii(""));
		}
		return checkGrupoReducaoAliquota;
	}

	public UnicoCheckBox getCheckGrupoInformacoesDiferimento() {
		if (checkGrupoInformacoesDiferimento == null) {
			checkGrupoInformacoesDiferimento = new UnicoCheckBox(ConfiguracaoRankingProdutos.IIiiIiiiiIIii(""), PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii(""));
		}
		return checkGrupoInformacoesDiferimento;
	}

	public UnicoCheckBox getCheckGrupoTransferenciaCredito() {
		if (checkGrupoTransferenciaCredito == null) {
			checkGrupoTransferenciaCredito = new UnicoCheckBox(ConfiguracaoRankingProdutos.IIiiIiiiiIIii(""), PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii(""));
		}
		return checkGrupoTransferenciaCredito;
	}

	public UnicoCheckBox getCheckGrupoAjusteCompetencia() {
		if (checkGrupoAjusteCompetencia == null) {
			checkGrupoAjusteCompetencia = new UnicoCheckBox(ConfiguracaoRankingProdutos.IIiiIiiiiIIii(""), PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii(""));
		}
		return checkGrupoAjusteCompetencia;
	}

	/**
	 * Declared after getCheckGrupoAjusteCompetencia, yet its row comes first on the form, because
	 * the method order does not affect the layout.
	 */
	public UnicoCheckBox getCheckGrupoCredPresIBSZFM() {
		if (checkGrupoCredPresIBSZFM == null) {
			checkGrupoCredPresIBSZFM = new UnicoCheckBox(ConfiguracaoRankingProdutos.IIiiIiiiiIIii(""), PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii(""));
		}
		return checkGrupoCredPresIBSZFM;
	}

}
