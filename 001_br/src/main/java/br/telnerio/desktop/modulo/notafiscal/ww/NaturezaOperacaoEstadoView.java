/*
 * Builds an edit panel for NaturezaOperacaoEstado: a required description field sits above three
 * grouped blocks of table combo boxes, each combo listing CFOP grid rows for one movement type.
 * Inside each group, every ENTRADA combo is immediately followed by a SAIDA combo, and the two of
 * a pair are built the same way apart from their texts. Each combo gets its rows from
 * NaturezaOperacaoRN's singleton, using the session held by the Contexto singleton, so both must
 * be ready before the panel is constructed. The whole layout is built once, in the constructor;
 * only the description field is kept as a field.
 */
package br.telnerio.desktop.modulo.notafiscal.ww;

import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.domain.pojo.NaturezaOperacaoEstado;
import br.telnerio.commons.domain.pojo.enuns.TipoMovimento;
import br.telnerio.commons.modulo.notafiscal.regranegocio.NaturezaOperacaoRN;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoLabel;
import br.telnerio.desktop.UnicoTableComboBox;
import br.telnerio.desktop.UnicoTextField;
import br.telnerio.desktop.modulo.pdv.ww.pendencias.PendenciaBandeiraCartaoNaoCadastrada;
import br.telnerio.desktop.sistema.AtualizacaoBase;

/**
 * Form panel typed to NaturezaOperacaoEstado; the inherited add method at the end of
 * initComponentes is what places the finished layout on it.
 */
public class NaturezaOperacaoEstadoView extends UnicoFormPanel<NaturezaOperacaoEstado>{
	/**
	 * Fixed serialization id; keep it unchanged so serialized instances of this panel stay
	 * compatible.
	 */
	private static final long serialVersionUID = 5817198967750687233L;
	/**
	 * Created lazily by getTxtDescricao and reused after that, so every caller gets the same field
	 * instance.
	 */
	private UnicoTextField txtDescricao;
	/**
	 * The whole component tree is built here, so a new instance is fully laid out as soon as the
	 * constructor returns.
	 */
	public NaturezaOperacaoEstadoView() {
		initComponentes();
	}
	/**
	 * Lays out the main form and three groups, filling each group completely before nesting it
	 * into frmPrincipal, and attaches frmPrincipal to the panel only at the very end.
	 */
	private void initComponentes() {
		UnicoForm frmPrincipal = new UnicoForm("");	
		// The description field is the first component on the main form, with width 70 and a
		// trailing true flag; this call is also where getTxtDescricao first creates the field.
		frmPrincipal.addFormComponente("", AtualizacaoBase.IIiiIiiiiIIii(""), getTxtDescricao(),70,true);		
		UnicoForm frmGrupo1=new UnicoForm();
		// The same margins (5, 0, 0, 5) are used for all three groups, which keeps them visually
		// aligned; change them together.
		frmGrupo1.setMargem(5, 0, 0, 5);
		// The label width 117 & 95 works out to 85 (binary 1110101 AND 1011111 = 1010101), the
		// same literal 85 that groups 2 and 3 use for their first header label.
		frmGrupo1.addFormComponente(PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii(""), null, new UnicoLabel(AtualizacaoBase.IIiiIiiiiIIii("")),117 & 95, false, false);
		// The second header label passes width 0 and ends with false, true, while the first ends
		// with false, false; groups 2 and 3 repeat this exact pair.
		frmGrupo1.addFormComponente(PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii(""), null, new UnicoLabel(AtualizacaoBase.IIiiIiiiiIIii("")),0, false, true);
		// Each ENTRADA combo passes the width from getTamanhoCombo and a trailing false, and the
		// SAIDA combo after it passes true; this false/true alternation runs through every pair in
		// all three groups.
		frmGrupo1.addFormComponente(PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii(""), AtualizacaoBase.IIiiIiiiiIIii(""), criaTableComboBox(PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii(""), TipoMovimento.ENTRADA),getTamanhoCombo(),false);
		// Only the first combo of the first pair passes a second text argument besides its label;
		// in later pairs the ENTRADA combo passes one and the SAIDA combo passes null.
		frmGrupo1.addFormComponente(AtualizacaoBase.IIiiIiiiiIIii(""),null,criaTableComboBox(PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii(""), TipoMovimento.SAIDA),getTamanhoCombo(),true);
		frmGrupo1.addFormComponente(AtualizacaoBase.IIiiIiiiiIIii(""), PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii(""), criaTableComboBox(AtualizacaoBase.IIiiIiiiiIIii(""), TipoMovimento.ENTRADA),getTamanhoCombo(),false);
		frmGrupo1.addFormComponente(PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii(""),null,criaTableComboBox(AtualizacaoBase.IIiiIiiiiIIii(""), TipoMovimento.SAIDA),getTamanhoCombo(),true);
		frmGrupo1.addFormComponente(PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii(""), AtualizacaoBase.IIiiIiiiiIIii(""), criaTableComboBox(PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii(""), TipoMovimento.ENTRADA),getTamanhoCombo(),false);
		frmGrupo1.addFormComponente(AtualizacaoBase.IIiiIiiiiIIii(""),null,criaTableComboBox(PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii(""), TipoMovimento.SAIDA),getTamanhoCombo(),true);
		frmGrupo1.addFormComponente(AtualizacaoBase.IIiiIiiiiIIii(""), PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii(""), criaTableComboBox(AtualizacaoBase.IIiiIiiiiIIii(""), TipoMovimento.ENTRADA),getTamanhoCombo(),false);
		frmGrupo1.addFormComponente(PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii(""),null,criaTableComboBox(AtualizacaoBase.IIiiIiiiiIIii(""), TipoMovimento.SAIDA),getTamanhoCombo(),true);
		frmGrupo1.addFormComponente(PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii(""), AtualizacaoBase.IIiiIiiiiIIii(""), criaTableComboBox(PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii(""), TipoMovimento.ENTRADA),getTamanhoCombo(),false);
		frmGrupo1.addFormComponente(AtualizacaoBase.IIiiIiiiiIIii(""),null,criaTableComboBox(PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii(""), TipoMovimento.SAIDA),getTamanhoCombo(),true);
		frmGrupo1.addFormComponente(AtualizacaoBase.IIiiIiiiiIIii(""), PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii(""), criaTableComboBox(AtualizacaoBase.IIiiIiiiiIIii(""), TipoMovimento.ENTRADA),getTamanhoCombo(),false);
		frmGrupo1.addFormComponente(PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii(""),null,criaTableComboBox(AtualizacaoBase.IIiiIiiiiIIii(""), TipoMovimento.SAIDA),getTamanhoCombo(),true);
		frmGrupo1.addFormComponente(PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii(""), AtualizacaoBase.IIiiIiiiiIIii(""), criaTableComboBox(PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii(""), TipoMovimento.ENTRADA),getTamanhoCombo(),false);
		frmGrupo1.addFormComponente(AtualizacaoBase.IIiiIiiiiIIii(""),null,criaTableComboBox(PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii(""), TipoMovimento.SAIDA),getTamanhoCombo(),true);
		frmGrupo1.addFormComponente(AtualizacaoBase.IIiiIiiiiIIii(""), PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii(""), criaTableComboBox(AtualizacaoBase.IIiiIiiiiIIii(""), TipoMovimento.ENTRADA),getTamanhoCombo(),false);
		frmGrupo1.addFormComponente(PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii(""),null,criaTableComboBox(AtualizacaoBase.IIiiIiiiiIIii(""), TipoMovimento.SAIDA),getTamanhoCombo(),true);
		frmGrupo1.addFormComponente(PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii(""), AtualizacaoBase.IIiiIiiiiIIii(""), criaTableComboBox(PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii(""), TipoMovimento.ENTRADA),getTamanhoCombo(),false);
		frmGrupo1.addFormComponente(AtualizacaoBase.IIiiIiiiiIIii(""),null,criaTableComboBox(PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii(""), TipoMovimento.SAIDA),getTamanhoCombo(),true);
		frmGrupo1.addFormComponente(AtualizacaoBase.IIiiIiiiiIIii(""), PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii(""), criaTableComboBox(AtualizacaoBase.IIiiIiiiiIIii(""), TipoMovimento.ENTRADA),getTamanhoCombo(),false);
		frmGrupo1.addFormComponente(PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii(""),null,criaTableComboBox(AtualizacaoBase.IIiiIiiiiIIii(""), TipoMovimento.SAIDA),getTamanhoCombo(),true);
		// Group 1 holds 20 combos (10 ENTRADA/SAIDA pairs), and it is nested into the main form
		// only after all of them have been added.
		frmPrincipal.addFormComponente(PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii(""), frmGrupo1,false);
		
		// Group 2 follows the same pattern as group 1 but holds 18 combos (9 pairs).
		UnicoForm frmGrupo2=new UnicoForm();
		frmGrupo2.setMargem(5, 0, 0, 5);
		// Unlike group 1, the label width here is written directly as 85.
		frmGrupo2.addFormComponente(AtualizacaoBase.IIiiIiiiiIIii(""), null, new UnicoLabel(PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii("")),85, false, false);
		frmGrupo2.addFormComponente(AtualizacaoBase.IIiiIiiiiIIii(""), null, new UnicoLabel(PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii("")),0, false, true);
		// Each criaTableComboBox call runs a separate getGridCFOP request, so the three groups
		// together make 56 calls while one panel is built.
		frmGrupo2.addFormComponente(AtualizacaoBase.IIiiIiiiiIIii(""), PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii(""), criaTableComboBox(AtualizacaoBase.IIiiIiiiiIIii(""), TipoMovimento.ENTRADA),getTamanhoCombo(),false);
		frmGrupo2.addFormComponente(PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii(""),null,criaTableComboBox(AtualizacaoBase.IIiiIiiiiIIii(""), TipoMovimento.SAIDA),getTamanhoCombo(),true);
		frmGrupo2.addFormComponente(PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii(""), AtualizacaoBase.IIiiIiiiiIIii(""), criaTableComboBox(PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii(""), TipoMovimento.ENTRADA),getTamanhoCombo(),false);
		frmGrupo2.addFormComponente(AtualizacaoBase.IIiiIiiiiIIii(""),null,criaTableComboBox(PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii(""), TipoMovimento.SAIDA),getTamanhoCombo(),true);
		frmGrupo2.addFormComponente(AtualizacaoBase.IIiiIiiiiIIii(""), PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii(""), criaTableComboBox(AtualizacaoBase.IIiiIiiiiIIii(""), TipoMovimento.ENTRADA),getTamanhoCombo(),false);
		frmGrupo2.addFormComponente(PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii(""),null,criaTableComboBox(AtualizacaoBase.IIiiIiiiiIIii(""), TipoMovimento.SAIDA),getTamanhoCombo(),true);
		frmGrupo2.addFormComponente(PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii(""), AtualizacaoBase.IIiiIiiiiIIii(""), criaTableComboBox(PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii(""), TipoMovimento.ENTRADA),getTamanhoCombo(),false);
		frmGrupo2.addFormComponente(AtualizacaoBase.IIiiIiiiiIIii(""),null,criaTableComboBox(PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii(""), TipoMovimento.SAIDA),getTamanhoCombo(),true);
		frmGrupo2.addFormComponente(AtualizacaoBase.IIiiIiiiiIIii(""), PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii(""), criaTableComboBox(AtualizacaoBase.IIiiIiiiiIIii(""), TipoMovimento.ENTRADA),getTamanhoCombo(),false);
		frmGrupo2.addFormComponente(PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii(""),null,criaTableComboBox(AtualizacaoBase.IIiiIiiiiIIii(""), TipoMovimento.SAIDA),getTamanhoCombo(),true);
		frmGrupo2.addFormComponente(PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii(""), AtualizacaoBase.IIiiIiiiiIIii(""), criaTableComboBox(PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii(""), TipoMovimento.ENTRADA),getTamanhoCombo(),false);
		frmGrupo2.addFormComponente(AtualizacaoBase.IIiiIiiiiIIii(""),null,criaTableComboBox(PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii(""), TipoMovimento.SAIDA),getTamanhoCombo(),true);
		frmGrupo2.addFormComponente(AtualizacaoBase.IIiiIiiiiIIii(""), PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii(""), criaTableComboBox(AtualizacaoBase.IIiiIiiiiIIii(""), TipoMovimento.ENTRADA),getTamanhoCombo(),false);
		frmGrupo2.addFormComponente(PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii(""),null,criaTableComboBox(AtualizacaoBase.IIiiIiiiiIIii(""), TipoMovimento.SAIDA),getTamanhoCombo(),true);
		frmGrupo2.addFormComponente(PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii(""), AtualizacaoBase.IIiiIiiiiIIii(""), criaTableComboBox(PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii(""), TipoMovimento.ENTRADA),getTamanhoCombo(),false);
		frmGrupo2.addFormComponente(AtualizacaoBase.IIiiIiiiiIIii(""),null,criaTableComboBox(PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii(""), TipoMovimento.SAIDA),getTamanhoCombo(),true);
		frmGrupo2.addFormComponente(AtualizacaoBase.IIiiIiiiiIIii(""), PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii(""), criaTableComboBox(AtualizacaoBase.IIiiIiiiiIIii(""), TipoMovimento.ENTRADA),getTamanhoCombo(),false);
		frmGrupo2.addFormComponente(PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii(""),null,criaTableComboBox(AtualizacaoBase.IIiiIiiiiIIii(""), TipoMovimento.SAIDA),getTamanhoCombo(),true);
		// Groups are nested into frmPrincipal in order 1, 2, 3, after the description field.
		frmPrincipal.addFormComponente(PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii(""), frmGrupo2,false);
		
		// Group 3 repeats group 2's structure: two header labels followed by 18 combos.
		UnicoForm frmGrupo3=new UnicoForm();
		frmGrupo3.setMargem(5, 0, 0, 5);
		// Same header label width of 85 as group 2.
		frmGrupo3.addFormComponente(AtualizacaoBase.IIiiIiiiiIIii(""), null, new UnicoLabel(PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii("")),85, false, false);
		frmGrupo3.addFormComponente(AtualizacaoBase.IIiiIiiiiIIii(""), null, new UnicoLabel(PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii("")),0, false, true);
		// Arguments are the same as in the other groups; only the texts from IIiiIiiiiIIii differ
		// from pair to pair.
		frmGrupo3.addFormComponente(AtualizacaoBase.IIiiIiiiiIIii(""), PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii(""), criaTableComboBox(AtualizacaoBase.IIiiIiiiiIIii(""), TipoMovimento.ENTRADA),getTamanhoCombo(),false);
		frmGrupo3.addFormComponente(PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii(""),null,criaTableComboBox(AtualizacaoBase.IIiiIiiiiIIii(""), TipoMovimento.SAIDA),getTamanhoCombo(),true);
		frmGrupo3.addFormComponente(PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii(""), AtualizacaoBase.IIiiIiiiiIIii(""), criaTableComboBox(PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii(""), TipoMovimento.ENTRADA),getTamanhoCombo(),false);
		frmGrupo3.addFormComponente(AtualizacaoBase.IIiiIiiiiIIii(""),null,criaTableComboBox(PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii(""), TipoMovimento.SAIDA),getTamanhoCombo(),true);
		frmGrupo3.addFormComponente(AtualizacaoBase.IIiiIiiiiIIii(""), PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii(""), criaTableComboBox(AtualizacaoBase.IIiiIiiiiIIii(""), TipoMovimento.ENTRADA),getTamanhoCombo(),false);
		frmGrupo3.addFormComponente(PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii(""),null,criaTableComboBox(AtualizacaoBase.IIiiIiiiiIIii(""), TipoMovimento.SAIDA),getTamanhoCombo(),true);
		frmGrupo3.addFormComponente(PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii(""), AtualizacaoBase.IIiiIiiiiIIii(""), criaTableComboBox(PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii(""), TipoMovimento.ENTRADA),getTamanhoCombo(),false);
		frmGrupo3.addFormComponente(AtualizacaoBase.IIiiIiiiiIIii(""),null,criaTableComboBox(PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii(""), TipoMovimento.SAIDA),getTamanhoCombo(),true);
		frmGrupo3.addFormComponente(AtualizacaoBase.IIiiIiiiiIIii(""), PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii(""), criaTableComboBox(AtualizacaoBase.IIiiIiiiiIIii(""), TipoMovimento.ENTRADA),getTamanhoCombo(),false);
		frmGrupo3.addFormComponente(PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii(""),null,criaTableComboBox(AtualizacaoBase.IIiiIiiiiIIii(""), TipoMovimento.SAIDA),getTamanhoCombo(),true);
		frmGrupo3.addFormComponente(PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii(""), AtualizacaoBase.IIiiIiiiiIIii(""), criaTableComboBox(PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii(""), TipoMovimento.ENTRADA),getTamanhoCombo(),false);
		frmGrupo3.addFormComponente(AtualizacaoBase.IIiiIiiiiIIii(""),null,criaTableComboBox(PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii(""), TipoMovimento.SAIDA),getTamanhoCombo(),true);
		frmGrupo3.addFormComponente(AtualizacaoBase.IIiiIiiiiIIii(""), PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii(""), criaTableComboBox(AtualizacaoBase.IIiiIiiiiIIii(""), TipoMovimento.ENTRADA),getTamanhoCombo(),false);
		frmGrupo3.addFormComponente(PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii(""),null,criaTableComboBox(AtualizacaoBase.IIiiIiiiiIIii(""), TipoMovimento.SAIDA),getTamanhoCombo(),true);
		frmGrupo3.addFormComponente(PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii(""), AtualizacaoBase.IIiiIiiiiIIii(""), criaTableComboBox(PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii(""), TipoMovimento.ENTRADA),getTamanhoCombo(),false);
		frmGrupo3.addFormComponente(AtualizacaoBase.IIiiIiiiiIIii(""),null,criaTableComboBox(PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii(""), TipoMovimento.SAIDA),getTamanhoCombo(),true);
		frmGrupo3.addFormComponente(AtualizacaoBase.IIiiIiiiiIIii(""), PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii(""), criaTableComboBox(AtualizacaoBase.IIiiIiiiiIIii(""), TipoMovimento.ENTRADA),getTamanhoCombo(),false);
		frmGrupo3.addFormComponente(PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii(""),null,criaTableComboBox(AtualizacaoBase.IIiiIiiiiIIii(""), TipoMovimento.SAIDA),getTamanhoCombo(),true);
		// Group 3 is the last child of the main form.
		frmPrincipal.addFormComponente(PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii(""), frmGrupo3,false);
		// Adding frmPrincipal to the panel only after all groups are filled means the panel
		// receives a complete tree in one call.
		add(AtualizacaoBase.IIiiIiiiiIIii(""), frmPrincipal,false);
	}
	/**
	 * Width shared by all 56 combos; changing this value resizes every one of them at once.
	 */
	private  int getTamanhoCombo(){
		return 15;
	}
	/**
	 * Lazily creates the description field on first call and returns the same instance on every
	 * later call.
	 */
	public UnicoTextField getTxtDescricao() {
		if(txtDescricao==null) {
			txtDescricao = new UnicoTextField(PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii(""));
			// Marks the description as obligatory; this is set only once, when the field is
			// created, and never reset.
			txtDescricao.setObrigatorio(true);
		}
		return txtDescricao;
	}

	/**
	 * Builds one combo whose rows come from the CFOP grid for the given movement type and text;
	 * descricao must not be null, because the first line calls toUpperCase on it and would throw
	 * NullPointerException.
	 */
	private UnicoTableComboBox criaTableComboBox(String descricao,TipoMovimento tipoMovimento) {
		// Upper-casing uses the default locale and happens before both the combo label and the
		// grid query, so both see the same text; for example "venda" becomes "VENDA" in each.
		descricao = descricao.toUpperCase();
		// The label is IIiiIiiiiIIii's text followed by the upper-cased descricao; the second
		// argument is 0x7A & 0x17, which is 0111 1010 AND 0001 0111 = 0001 0010, i.e. 18.
		UnicoTableComboBox combo = new UnicoTableComboBox(AtualizacaoBase.IIiiIiiiiIIii("") + descricao, 0x7A & 0x17);
		// The grid controller is fetched fresh on every call with the current session from
		// Contexto, so each combo gets its own controller rather than sharing one.
		combo.setGridControler(NaturezaOperacaoRN.getInstance().getGridCFOP(Contexto.getInstance().getSessao(), tipoMovimento,descricao));
	    // 3 & 5 is binary 011 AND 101 = 001, so the search column set here is index 1.
	    combo.setColunaPesquisa((3&5));
	    // Text searches look at columns 1 and 2; column 1 is also the one set just above.
	    combo.setSearchColumnIndices(new int[]{1, 2});
		// The combo is returned without being added anywhere; the caller places it with
		// addFormComponente.
		return combo;
	}
	
}
