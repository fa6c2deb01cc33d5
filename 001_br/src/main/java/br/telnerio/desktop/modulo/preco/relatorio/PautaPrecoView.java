/*
 * Builds the parameter screen of a price-list report window and runs the report from the chosen
 * values. Each widget is created lazily by its getter and cached in a field, so
 * getFormPanelParametros and executar work on the same instances and see the user's choices.
 * Whether the PAUTA_PRECO_CADASTRO feature is active decides the pauta inputs: four combo boxes
 * keyed 1 to 4 when active, otherwise four check boxes whose text and state the constructor loads
 * from branch properties. executar gathers the supplier, period, groups, product type and pauta
 * ids and returns the Remessa built by PautaPrecoRelatorio.getRelatorio.
 */
package br.telnerio.desktop.modulo.preco.relatorio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.util.Remessa;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.enuns.TipoEntidade;
import br.telnerio.commons.domain.pojo.enuns.TipoProduto;
import br.telnerio.commons.modulo.preco.relatorio.PautaPrecoRelatorio;
import br.telnerio.commons.modulo.produto.regranegocio.HierarquiaGrupoProdutoRN;
import br.telnerio.commons.modulo.servico.regranegocio.HierarquiaGrupoServicoRN;
import br.telnerio.desktop.UnicoCheckBox;
import br.telnerio.desktop.UnicoComboBoxPautaPreco;
import br.telnerio.desktop.UnicoEnumComboBox;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoPeriodoComponente;
import br.telnerio.desktop.UnicoPromptTextFieldEntidade;
import br.telnerio.desktop.hierarquia.ww.UnicoHierarquiaComponente;
import br.telnerio.desktop.modulo.documentacao.ww.GeraDocumentacao;
import br.telnerio.desktop.sistema.JanelaRelatorio2;
import br.telnerio.desktop.util.whatsapp.WhatsAppEnvio;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JCheckBox;

public class PautaPrecoView extends JanelaRelatorio2 {

	public static final long serialVersionUID = -3219577562958563381L;
	private UnicoHierarquiaComponente cbxHierarquia;
	private UnicoCheckBox checkPrecoBase;
	private UnicoCheckBox checkPauta1;
	private UnicoCheckBox checkPauta2;
	private UnicoCheckBox checkPauta3;
	private UnicoCheckBox checkPauta4;
	private UnicoCheckBox checkProdutosInativos;
	private UnicoPromptTextFieldEntidade editFornecedor;
	private UnicoPeriodoComponente editPeriodo;
	/**
	 * Pauta combo boxes cached by key; both the form and executar use keys 1 to 4, so each key
	 * maps to one shared combo instance.
	 */
	private Map<Integer, UnicoComboBoxPautaPreco> mapComboPauta;
	private UnicoEnumComboBox<TipoProduto> comboTipoProduto;
	private UnicoHierarquiaComponente cbxHierarquiaGrupoServico;

	public PautaPrecoView() {
		super(null, GeraDocumentacao.IIiiIiiiiIIii(""), 3>>1 != 0);
		// Only the check-box mode needs this setup; the property values are read for the current
		// branch from Contexto.
		if (!FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PAUTA_PRECO_CADASTRO)) {
			// Calling the getter here creates the check box first, so the property name replaces
			// the getter's default text only when it is non-empty.
			setPropriedadesCheckPautas(getCheckPauta1(), (String) PropriedadeRN.getInstance().getPropriedade(Contexto.getInstance().getFilial(), 0x3f&0x47),	PropriedadeRN.getInstance().getPropriedadeBoolean(Contexto.getInstance().getFilial(), 0x67&0x1e));
			setPropriedadesCheckPautas(getCheckPauta2(), (String) PropriedadeRN.getInstance().getPropriedade(Contexto.getInstance().getFilial(), 0x5e&0x2b), PropriedadeRN.getInstance().getPropriedadeBoolean(Contexto.getInstance().getFilial(), 0x2f&0x59));
			setPropriedadesCheckPautas(getCheckPauta3(), (String) PropriedadeRN.getInstance().getPropriedade(Contexto.getInstance().getFilial(), 0x2d&0x5f), PropriedadeRN.getInstance().getPropriedadeBoolean(Contexto.getInstance().getFilial(), 0x1f&0x6c));
			setPropriedadesCheckPautas(getCheckPauta4(), (String) PropriedadeRN.getInstance().getPropriedade(Contexto.getInstance().getFilial(), 0x5b&0x34), PropriedadeRN.getInstance().getPropriedadeBoolean(Contexto.getInstance().getFilial(), 0x1f&0x6f));
		}
		// The first argument is true (3>>1 is 1).
		setPermiteGravarVisaoTela(3>>1 != 0, 0x3b&0x6d);
	}
	
	@Override
	public boolean permiteGravarVisaoTela() {
		// Always returns true, since -(-1) is 1.
		return -(-1) != 0;
	}
	
	/**
	 * An empty or null name keeps the existing text, while the flag always sets both enabled and
	 * selected, so a disabled pauta also starts unselected.
	 */
	private void setPropriedadesCheckPautas(JCheckBox checkBox, String nomePauta, boolean ativa) {
		if (nomePauta != null && !nomePauta.isEmpty()) {
			checkBox.setText(nomePauta);
		}
		checkBox.setEnabled(ativa);
		checkBox.setSelected(ativa);
	}

	private UnicoPromptTextFieldEntidade getEditFornecedor() {
		if (editFornecedor == null) {
			// 2^3 is XOR, giving 1, and 3>>2 is 0, so this is a one-element array holding only
			// FORNECEDOR.
			TipoEntidade[] tipoEntidade = new TipoEntidade[2^3];
			tipoEntidade[3>>2] = TipoEntidade.FORNECEDOR;
			editFornecedor = new UnicoPromptTextFieldEntidade(tipoEntidade);
			setComponenteDefault(editFornecedor);
		}
		return editFornecedor;
	}

	private UnicoPeriodoComponente getEditPeriodo() {
		if (editPeriodo == null) {
			editPeriodo = new UnicoPeriodoComponente();
		}
		return editPeriodo;
	}

	private UnicoHierarquiaComponente getCbxHierarquia() {
		if (cbxHierarquia == null) {
			cbxHierarquia = new UnicoHierarquiaComponente(WhatsAppEnvio.IIiiIiiiiIIii(""), null, HierarquiaGrupoProdutoRN.getInstance());
			// 5>>3 is 0, so false is passed and selection is not limited to the last level.
			cbxHierarquia.setSelecionaApenasUltimoNivel(5>>3 != 0);
		}
		return cbxHierarquia;
	}

	private UnicoCheckBox getCheckPrecoBase() {
		if (checkPrecoBase == null) {
			checkPrecoBase= new UnicoCheckBox(GeraDocumentacao.IIiiIiiiiIIii(""), WhatsAppEnvio.IIiiIiiiiIIii(""));
			// 4^5 is 1, so the base-price box starts selected.
			checkPrecoBase.setSelected((4^5) != 0);
		}
		return checkPrecoBase;
	}

	/**
	 * Each pauta getter builds its box once; after that the constructor's property values may
	 * override its text and enabled/selected state.
	 */
	private UnicoCheckBox getCheckPauta1() {
		if (checkPauta1 == null) {
			checkPauta1= new UnicoCheckBox(GeraDocumentacao.IIiiIiiiiIIii(""));
			checkPauta1.setText(WhatsAppEnvio.IIiiIiiiiIIii(""));
			checkPauta1.setActionCommand(GeraDocumentacao.IIiiIiiiiIIii(""));
			checkPauta1.setName("");
			
		}
		return checkPauta1;
	}
	
	private UnicoCheckBox getCheckPauta2() {
		if (checkPauta2 == null) {
			checkPauta2= new UnicoCheckBox(WhatsAppEnvio.IIiiIiiiiIIii(""));
			checkPauta2.setText(GeraDocumentacao.IIiiIiiiiIIii(""));
			checkPauta2.setActionCommand(WhatsAppEnvio.IIiiIiiiiIIii(""));
			checkPauta2.setName("");
		}
		return checkPauta2;
	}

	private UnicoCheckBox getCheckPauta3() {
		if (checkPauta3 == null) {
			checkPauta3= new UnicoCheckBox(GeraDocumentacao.IIiiIiiiiIIii(""));
			checkPauta3.setText(WhatsAppEnvio.IIiiIiiiiIIii(""));
			checkPauta3.setActionCommand(GeraDocumentacao.IIiiIiiiiIIii(""));
			checkPauta3.setName("");
		}
		return checkPauta3;
	}

	private UnicoCheckBox getCheckPauta4() {
		if (checkPauta4 == null) {
			checkPauta4= new UnicoCheckBox(WhatsAppEnvio.IIiiIiiiiIIii(""));
			checkPauta4.setText(GeraDocumentacao.IIiiIiiiiIIii(""));
			checkPauta4.setActionCommand(WhatsAppEnvio.IIiiIiiiiIIii(""));
			checkPauta4.setName("");
		}
		return checkPauta4;
	}

	@Override
	public Remessa executar() throws UnicoMensagemUsuarioException {
		// All values are read from the cached widgets, so this works only after those same widgets
		// were shown and filled by the user.
		Entidade fornecedor = getEditFornecedor().getValor();
		LocalDate periodoInicial = getEditPeriodo().getDataInicial();
		LocalDate periodoFinal = getEditPeriodo().getDataFinal();
		Long idGrupo = getCbxHierarquia().getValor();
		List<Long> listaLong = new ArrayList<Long>();
		Long idPauta;

		// Uses the same feature test as the constructor and getFormPanelParametros, so the branch
		// read here matches the inputs the form added.
		if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PAUTA_PRECO_CADASTRO)) {
			for (int i = -(-1); i <= 4; i++) {
				idPauta = getComboPauta(i).getValorLong();
				// Ids rejected by Util.longNullOuZero and repeats are skipped; for example combos
				// holding 5, empty, 5, 7 give the list [5, 7].
				if (!Util.longNullOuZero(idPauta) && !listaLong.contains(idPauta)) {
					listaLong.add(idPauta);
				}
			}
		} else {
			// each enabled and selected check box adds its pauta number (1 to 4)
			for (int i = -(-1), j = 2&5, length = new JCheckBox[] { getCheckPauta1(), getCheckPauta2(), getCheckPauta3(), getCheckPauta4() }.length; j < length; j++, i++) {
				// The array is rebuilt on each pass but holds the same cached boxes; j runs 0 to 3
				// while i runs 1 to 4, so with only the second and fourth boxes enabled and
				// selected the list is [2, 4].
				JCheckBox checkPauta = new JCheckBox[] { getCheckPauta1(), getCheckPauta2(), getCheckPauta3(), getCheckPauta4() }[j];
				if (checkPauta.isEnabled() && checkPauta.isSelected()) {
					listaLong.add(Long.valueOf(i));
				}
			}
		}
		// The service-group value is passed even when GRUPO_SERVICO is inactive and its component
		// was never added to the form.
		return new PautaPrecoRelatorio().getRelatorio(Contexto.getInstance().getSessao(), getSaidaRelatorio(), fornecedor, periodoInicial, periodoFinal, idGrupo, getCheckPrecoBase().isSelected(), listaLong, (TipoProduto) getComboTipoProduto().getSelectedItem(), getCbxHierarquiaGrupoServico().getValor(), getCheckProdutosInativos().isSelected());
	}

	@Override
	public UnicoFormPanel getFormPanelParametros() {
		UnicoFormPanel formPanelParametros = new UnicoFormPanel();
		UnicoForm formFornecedor = new UnicoForm(GeraDocumentacao.IIiiIiiiiIIii(""));
		// Both the supplier editor and its display text go into the form, each obtained from the
		// same cached editor.
		formFornecedor.addFormComponente(WhatsAppEnvio.IIiiIiiiiIIii(""), "", getEditFornecedor(),0x4f&0x3f, 5>>3 != 0, 5>>3 != 0);
		formFornecedor.addFormComponente(GeraDocumentacao.IIiiIiiiiIIii(""),	null, getEditFornecedor().getTextDisplay(), 0x7c&0x33, 5>>3 != 0, -(-1) != 0);
		formFornecedor.addFormComponente(WhatsAppEnvio.IIiiIiiiiIIii(""), GeraDocumentacao.IIiiIiiiiIIii(""), getEditPeriodo(),0x3f&0x72, 3>>2 != 0, (3&5) != 0);
		formFornecedor.addFormComponente(WhatsAppEnvio.IIiiIiiiiIIii(""), GeraDocumentacao.IIiiIiiiiIIii(""), getComboTipoProduto(),0x65&0x3e, (2&5) != 0, (4^5) != 0);
		formFornecedor.addFormComponente(WhatsAppEnvio.IIiiIiiiiIIii(""), GeraDocumentacao.IIiiIiiiiIIii(""), getCbxHierarquia(),0x3b&0x76, 5>>3 != 0, -(-1) != 0);
		// The service-group hierarchy is shown only when that feature is active.
		if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.GRUPO_SERVICO)) {
			formFornecedor.addFormComponente(WhatsAppEnvio.IIiiIiiiiIIii(""), GeraDocumentacao.IIiiIiiiiIIii(""),getCbxHierarquiaGrupoServico(),0x3e&0x73, (3^3) != 0, 3>>1 != 0);
		}
		formFornecedor.addFormComponente(WhatsAppEnvio.IIiiIiiiiIIii(""), "", getCheckProdutosInativos(),0x1f&0x7e, 3>>2 != 0, 3>>1 != 0);
		
		// Starts at 1; the loop below resets it anyway.
		int i = 3>>1;
		if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PAUTA_PRECO_CADASTRO)) {
			formFornecedor.addFormComponente(GeraDocumentacao.IIiiIiiiiIIii(""), "", getCheckPrecoBase(), 0x7e&0x1f, 3>>2 != 0, -(-1) != 0);

			// Keys 1 to 4 match the keys executar reads, so these are the combos whose values
			// become pauta ids.
			for (i = 3>>1; i <= 4; i++) {
				String label = WhatsAppEnvio.IIiiIiiiiIIii("") + i;
				// Inserting at offset 0 of an empty builder works like append, so descricao is
				// that text followed by the key.
				String descricao = new StringBuilder().insert(2&5, GeraDocumentacao.IIiiIiiiiIIii("")).append(i).toString();
				formFornecedor.addFormComponente(label, descricao, getComboPauta(i),0x1f&0x7e, (3&4) != 0, 5>>2 != 0);
			}
		} else {
			// Without the cadastro feature, the base-price box is followed by the four check boxes
			// that executar turns into pauta numbers 1 to 4.
			formFornecedor.addFormComponente(WhatsAppEnvio.IIiiIiiiiIIii(""), "", getCheckPrecoBase(), 0x1e&0x7f, 3>>2 != 0, true);
			formFornecedor.addFormComponente(GeraDocumentacao.IIiiIiiiiIIii(""), "", getCheckPauta1(), 0x7e&0x1f, false, true);
			formFornecedor.addFormComponente(WhatsAppEnvio.IIiiIiiiiIIii(""), "", getCheckPauta2(), 0x3e&0x5f, false, true);
			formFornecedor.addFormComponente(GeraDocumentacao.IIiiIiiiiIIii(""), "", getCheckPauta3(), 0x3f&0x5e, false, true);
			formFornecedor.addFormComponente(WhatsAppEnvio.IIiiIiiiiIIii(""), "", getCheckPauta4(), 0x3f&0x5e, false, true);
		}
		formPanelParametros.add(GeraDocumentacao.IIiiIiiiiIIii(""), formFornecedor, true);
		return formPanelParametros;
	}

	/**
	 * Lazily creates the map on first use, so it is never null for callers.
	 */
	public Map<Integer, UnicoComboBoxPautaPreco> getMapComboPauta() {
		if (mapComboPauta == null) {
			mapComboPauta = new HashMap<Integer, UnicoComboBoxPautaPreco>();
		}
		return mapComboPauta;
	}

	/**
	 * Creates and stores a combo on first request for a key, so repeated calls with the same key
	 * return the same instance.
	 */
	public UnicoComboBoxPautaPreco getComboPauta(Integer key) {
		UnicoComboBoxPautaPreco comboPauta = getMapComboPauta().get(key);
		if (comboPauta == null) {
			comboPauta = new UnicoComboBoxPautaPreco();
			comboPauta.setDica(WhatsAppEnvio.IIiiIiiiiIIii(""));
			getMapComboPauta().put(key, comboPauta);
		}
		return comboPauta;
	}

	private UnicoEnumComboBox<TipoProduto> getComboTipoProduto() {
		if (comboTipoProduto == null) {
			// 2^3 is 1, so true is passed as the second argument.
			comboTipoProduto = new UnicoEnumComboBox<TipoProduto>(TipoProduto.class, (2^3) != 0, GeraDocumentacao.IIiiIiiiiIIii(""));
		}
		return comboTipoProduto;
	}
	public UnicoHierarquiaComponente getCbxHierarquiaGrupoServico() {
		if (cbxHierarquiaGrupoServico == null) {
			  cbxHierarquiaGrupoServico = new UnicoHierarquiaComponente(WhatsAppEnvio.IIiiIiiiiIIii(""), null, HierarquiaGrupoServicoRN.getInstance());
            // 3^3 is 0, so false is passed, as for the product hierarchy.
            cbxHierarquiaGrupoServico.setSelecionaApenasUltimoNivel((3^3) != 0);
		}
		return cbxHierarquiaGrupoServico;
	}
	private UnicoCheckBox getCheckProdutosInativos() {
		if (checkProdutosInativos == null) {
			checkProdutosInativos= new UnicoCheckBox(GeraDocumentacao.IIiiIiiiiIIii(""), WhatsAppEnvio.IIiiIiiiiIIii(""));
			// 3^3 is 0, so inactive products start excluded.
			checkProdutosInativos.setSelected((3^3) != 0);
		}
		return checkProdutosInativos;
	}

	

}
