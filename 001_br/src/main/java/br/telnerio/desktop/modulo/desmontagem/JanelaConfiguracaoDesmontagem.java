/*
 * Edits the branch's disassembly settings: each control is built on first access by its getter and
 * filled from the branch property store via PropriedadeRN, and gravarObjeto writes the chosen
 * values back under the session. The boolean property read by isUtilizaOperacoesFiscais picks one
 * of two control sets, fiscal-operation combos or CFOP combos, both when the panel is built and
 * when it is saved, so only that set is shown and persisted. The content panel groups the controls
 * into five forms: master items, reclassified items, loss items, cost and generation.
 * isAlterouFormaDesmontagem compares the stored generation mode with the one loaded when its combo
 * was created.
 */
package br.telnerio.desktop.modulo.desmontagem;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.NaturezaOperacao;
import br.telnerio.commons.domain.pojo.desmontagem.FormaGeracaoDesmontagem;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.domain.pojo.enuns.TipoCustoDesmontagemGestao;
import br.telnerio.commons.domain.regranegocio.DesmontagemRN;
import br.telnerio.commons.modulo.notafiscal.regranegocio.NaturezaOperacaoRN;
import br.telnerio.commons.modulo.notafiscal.regranegocio.OperacaoFiscalRN;
import br.telnerio.desktop.UnicoAutoCompletionComboBox;
import br.telnerio.desktop.UnicoCheckBox;
import br.telnerio.desktop.UnicoDialog;
import br.telnerio.desktop.UnicoEnumComboBox;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoTableComboBox;
import br.telnerio.desktop.modulo.telnerio.trabalharcom.ImportarAtivacaoRN;
import br.telnerio.desktop.modulo.pvdav.MainPvDav;

import javax.swing.JPanel;

/**
 * Parâmetros de desmontagem
 */
public class JanelaConfiguracaoDesmontagem extends UnicoDialog {

	public static final long serialVersionUID = 1L;

	/**
	 * Each control field stays null until its getter first runs; later calls return the same
	 * instance, so the values gravarObjeto reads are the ones the user edited in the panel.
	 */
	private UnicoTableComboBox comboCfopSaidaItensMestre;
	private UnicoTableComboBox comboCfopEntradaItensReclassificados;
	private UnicoTableComboBox comboCfopSaidaItensPerda;
	private UnicoAutoCompletionComboBox comboOperacaoFiscalItensMestre;
	private UnicoAutoCompletionComboBox comboOperacaoFiscalItensReclassificados;
	private UnicoAutoCompletionComboBox comboOperacaoFiscalItensPerda;
	private UnicoCheckBox checkLancarNotaItensMestre;
	private UnicoCheckBox checkLancarNotaItensReclassificados;
	private UnicoCheckBox checkLancarNotaItensPerda;
	private UnicoEnumComboBox<FormaGeracaoDesmontagem> comboFormaGeracaoDesmontagem;
	private UnicoCheckBox chkMovimentaEstoquePerda;
	private UnicoCheckBox checkCalcularCusto;
	private UnicoCheckBox checkPreVisualizarDesmontagensGeradas;
	private UnicoEnumComboBox<TipoCustoDesmontagemGestao> comboTipoCustoDesmontagem;

	/**
	 * Holds the generation mode loaded from property 966 when its combo was first built, falling
	 * back to ESTIMATIVA. isAlterouFormaDesmontagem compares against it.
	 */
	private FormaGeracaoDesmontagem formaGeracaoDesmontagemOriginal;

	public JanelaConfiguracaoDesmontagem() {
		super(ImportarAtivacaoRN.IIiiIiiiiIIii(""));
	}

	/**
	 * Builds the panel by calling every getter, which creates and pre-fills the controls. Each of
	 * the three item forms adds its check box and then one combo picked by
	 * isUtilizaOperacoesFiscais. The cost and generation forms add their controls in the same way,
	 * and all five forms are added to a single UnicoFormPanel.
	 */
	@Override
	protected JPanel criarContentPanel() {
		UnicoForm formParametrosMestre = new UnicoForm(MainPvDav.IIiiIiiiiIIii(""));
		formParametrosMestre.addFormComponente(ImportarAtivacaoRN.IIiiIiiiiIIii(""), MainPvDav.IIiiIiiiiIIii(""),
				getCheckLancarNotaItensMestre(), 10, false, false);
		// The same flag is checked again in gravarObjeto. The combo placed here is therefore the
		// one whose value gets saved.
		if (isUtilizaOperacoesFiscais()) {
			formParametrosMestre.addFormComponente(ImportarAtivacaoRN.IIiiIiiiiIIii("") , MainPvDav.IIiiIiiiiIIii(""),
					getComboOperacaoFiscalItensMestre(), 40, false, true);
		} else {
			formParametrosMestre.addFormComponente(ImportarAtivacaoRN.IIiiIiiiiIIii(""), MainPvDav.IIiiIiiiiIIii(""),
					getComboCfopSaidaItensMestre(), 20, false, true);
		}

		UnicoForm formParametrosReclassificados = new UnicoForm(ImportarAtivacaoRN.IIiiIiiiiIIii(""));
		formParametrosReclassificados.addFormComponente(MainPvDav.IIiiIiiiiIIii(""),
				ImportarAtivacaoRN.IIiiIiiiiIIii(""), getCheckLancarNotaItensReclassificados(), 10, false, false);
		if (isUtilizaOperacoesFiscais()) {
			formParametrosReclassificados.addFormComponente(MainPvDav.IIiiIiiiiIIii(""), ImportarAtivacaoRN.IIiiIiiiiIIii(""),
					getComboOperacaoFiscalItensReclassificados(), 40, false, true);
		} else {
			formParametrosReclassificados.addFormComponente(MainPvDav.IIiiIiiiiIIii(""), ImportarAtivacaoRN.IIiiIiiiiIIii(""),
					getComboCfopEntradaItensReclassificados(), 20, false, true);
		}

		UnicoForm formParametrosPerda = new UnicoForm(MainPvDav.IIiiIiiiiIIii(""));
		formParametrosPerda.addFormComponente(ImportarAtivacaoRN.IIiiIiiiiIIii(""), MainPvDav.IIiiIiiiiIIii(""),
				getCheckLancarNotaItensPerda(), 10, false, false);
		if (isUtilizaOperacoesFiscais()) {
			formParametrosPerda.addFormComponente(ImportarAtivacaoRN.IIiiIiiiiIIii(""), MainPvDav.IIiiIiiiiIIii(""),
					getComboOperacaoFiscalItensPerda(), 40, false, true);
		} else {
			formParametrosPerda.addFormComponente(ImportarAtivacaoRN.IIiiIiiiiIIii(""), MainPvDav.IIiiIiiiiIIii(""),
					getComboCfopSaidaItensPerda(), 20, false, true);
		}

		UnicoForm formularioGeracao = new UnicoForm();
		formularioGeracao.addFormComponente(ImportarAtivacaoRN.IIiiIiiiiIIii(""), MainPvDav.IIiiIiiiiIIii(""),
				getComboFormaGeracaoDesmontagem(), 20, false, true);
		formularioGeracao.addFormComponente(ImportarAtivacaoRN.IIiiIiiiiIIii(""), "",
				getCheckPreVisualizarDesmontagensGeradas(), 45, false, true);
		formularioGeracao.addFormComponente(MainPvDav.IIiiIiiiiIIii(""), "",
				getChkMovimentaEstoquePerda(), 45, false, true);	
		
		UnicoForm formularioCusto = new UnicoForm(ImportarAtivacaoRN.IIiiIiiiiIIii(""));
		formularioCusto.addFormComponente(MainPvDav.IIiiIiiiiIIii(""), ImportarAtivacaoRN.IIiiIiiiiIIii(""), getCheckCalcularCusto(), 10, false, false);
		formularioCusto.addFormComponente(MainPvDav.IIiiIiiiiIIii(""), ImportarAtivacaoRN.IIiiIiiiiIIii(""), getComboTipoCustoDesmontagem(), 36, false, true);

		// UnicoFormPanel is created as a raw type, which is why the unchecked warning is
		// suppressed here.
		@SuppressWarnings("unchecked")
		UnicoFormPanel painel = new UnicoFormPanel<>();
		painel.add(MainPvDav.IIiiIiiiiIIii(""), formParametrosMestre, true);
		painel.add(ImportarAtivacaoRN.IIiiIiiiiIIii(""), formParametrosReclassificados, true);
		painel.add(MainPvDav.IIiiIiiiiIIii(""), formParametrosPerda, true);
		painel.add(ImportarAtivacaoRN.IIiiIiiiiIIii(""), formularioCusto, true);
		painel.add(MainPvDav.IIiiIiiiiIIii(""), formularioGeracao, true);

		return painel;

	}

	/**
	 * Reads boolean property 372 for the current branch on every call rather than caching it.
	 * Panel building, the CFOP getters and saving each ask again.
	 */
	private boolean isUtilizaOperacoesFiscais() {
		return PropriedadeRN.getInstance().getPropriedadeBoolean(Contexto.getInstance().getFilial(),
				372);
	}

	/**
	 * The CFOP combo for master items lists CFOPs from NaturezaOperacaoRN filtered by a prefix and
	 * is marked mandatory.
	 */
	public UnicoTableComboBox getComboCfopSaidaItensMestre() {
		if (comboCfopSaidaItensMestre == null) {
			comboCfopSaidaItensMestre = new UnicoTableComboBox(ImportarAtivacaoRN.IIiiIiiiiIIii(""), 18);

			comboCfopSaidaItensMestre.setGridControler(NaturezaOperacaoRN.getInstance()
					.getGridCFOPPorPrefixo(Contexto.getInstance().getSessao(), MainPvDav.IIiiIiiiiIIii("")));
			comboCfopSaidaItensMestre.setColunaPesquisa(1);
			comboCfopSaidaItensMestre.setSearchColumnIndices(new int[] { 1, 2 });
			comboCfopSaidaItensMestre.setAjustarTableConformeColunas(false);
			comboCfopSaidaItensMestre.setFocusTraversalKeysEnabled(false);
			comboCfopSaidaItensMestre.setObrigatorio(true);

			// A starting value is set only in CFOP mode. In fiscal-operation mode this combo is
			// not placed on the panel, so no lookup is needed.
			if(!isUtilizaOperacoesFiscais()){
				comboCfopSaidaItensMestre.setValor(getIdCfopItensMestre());
			}
		}
		return comboCfopSaidaItensMestre;
	}

	/**
	 * The CFOP combo for reclassified items. It follows the same setup as the master-item combo,
	 * but its grid is requested with an empty prefix, and its starting value comes from
	 * getIdCfopItensReclassificados.
	 */
	public UnicoTableComboBox getComboCfopEntradaItensReclassificados() {
		if (comboCfopEntradaItensReclassificados == null) {
			comboCfopEntradaItensReclassificados = new UnicoTableComboBox(ImportarAtivacaoRN.IIiiIiiiiIIii(""), 18);

			comboCfopEntradaItensReclassificados.setGridControler(NaturezaOperacaoRN.getInstance()
					.getGridCFOPPorPrefixo(Contexto.getInstance().getSessao(), ""));
			comboCfopEntradaItensReclassificados.setColunaPesquisa(1);
			comboCfopEntradaItensReclassificados.setSearchColumnIndices(new int[] { 1, 2 });
			comboCfopEntradaItensReclassificados.setAjustarTableConformeColunas(false);
			comboCfopEntradaItensReclassificados.setFocusTraversalKeysEnabled(false);
			comboCfopEntradaItensReclassificados.setObrigatorio(true);

			if(!isUtilizaOperacoesFiscais()){
				comboCfopEntradaItensReclassificados.setValor(getIdCfopItensReclassificados());
			}
		}
		return comboCfopEntradaItensReclassificados;
	}

	/**
	 * The CFOP combo for loss items is built like the master-item combo. Its starting value comes
	 * from getIdCfopItensPerda.
	 */
	public UnicoTableComboBox getComboCfopSaidaItensPerda() {
		if (comboCfopSaidaItensPerda == null) {
			comboCfopSaidaItensPerda = new UnicoTableComboBox(MainPvDav.IIiiIiiiiIIii(""), 18);

			comboCfopSaidaItensPerda.setGridControler(NaturezaOperacaoRN.getInstance()
					.getGridCFOPPorPrefixo(Contexto.getInstance().getSessao(), ImportarAtivacaoRN.IIiiIiiiiIIii("")));
			comboCfopSaidaItensPerda.setColunaPesquisa(1);
			comboCfopSaidaItensPerda.setSearchColumnIndices(new int[] { 1, 2 });
			comboCfopSaidaItensPerda.setAjustarTableConformeColunas(false);
			comboCfopSaidaItensPerda.setFocusTraversalKeysEnabled(false);
			comboCfopSaidaItensPerda.setObrigatorio(true);

			if(!isUtilizaOperacoesFiscais()){
				comboCfopSaidaItensPerda.setValor(getIdCfopItensPerda());
			}
		}
		return comboCfopSaidaItensPerda;
	}

	/**
	 * The fiscal-operation combo for master items searches through OperacaoFiscalRN and is
	 * mandatory. It is pre-selected with the id stored in property 961, which gravarObjeto writes
	 * back in fiscal-operation mode.
	 */
	public UnicoAutoCompletionComboBox getComboOperacaoFiscalItensMestre() {
		if (comboOperacaoFiscalItensMestre == null) {
			comboOperacaoFiscalItensMestre=new UnicoAutoCompletionComboBox(MainPvDav.IIiiIiiiiIIii(""),226);
			comboOperacaoFiscalItensMestre.setRegraNegocio(OperacaoFiscalRN.getInstance());
			comboOperacaoFiscalItensMestre.setObrigatorio(true);
			
			// Unlike the CFOP combos, no fallback is applied here: whatever Long the property
			// holds, null included, is passed straight to setValor.
			Long idOperacaoFiscalMestre = PropriedadeRN.getInstance().getPropriedadeLong(Contexto.getInstance().getFilial(), 961);

			comboOperacaoFiscalItensMestre.setValor(idOperacaoFiscalMestre);
		}
		return comboOperacaoFiscalItensMestre;
	}

	/**
	 * The fiscal-operation combo for reclassified items works the same way as the master one,
	 * reading and writing property 962.
	 */
	public UnicoAutoCompletionComboBox getComboOperacaoFiscalItensReclassificados() {
		if (comboOperacaoFiscalItensReclassificados == null) {
			comboOperacaoFiscalItensReclassificados = new UnicoAutoCompletionComboBox(ImportarAtivacaoRN.IIiiIiiiiIIii(""), 226);
			comboOperacaoFiscalItensReclassificados.setRegraNegocio(OperacaoFiscalRN.getInstance());
			comboOperacaoFiscalItensReclassificados.setObrigatorio(true);
			Long idOperacaoFiscalReclassificados = PropriedadeRN.getInstance().getPropriedadeLong(Contexto.getInstance().getFilial(), 962);

			comboOperacaoFiscalItensReclassificados.setValor(idOperacaoFiscalReclassificados);
		}

		return comboOperacaoFiscalItensReclassificados;
	}


	/**
	 * The fiscal-operation combo for loss items works the same way as the master one, reading and
	 * writing property 963.
	 */
	public UnicoAutoCompletionComboBox getComboOperacaoFiscalItensPerda() {
		if (comboOperacaoFiscalItensPerda == null) {
			comboOperacaoFiscalItensPerda = new UnicoAutoCompletionComboBox(MainPvDav.IIiiIiiiiIIii(""), 226);

			comboOperacaoFiscalItensPerda.setRegraNegocio(OperacaoFiscalRN.getInstance());
			comboOperacaoFiscalItensPerda.setObrigatorio(true);
			Long idOperacaoFiscalPerda = PropriedadeRN.getInstance().getPropriedadeLong(Contexto.getInstance().getFilial(), 963);

			comboOperacaoFiscalItensPerda.setValor(idOperacaoFiscalPerda);
		}
		return comboOperacaoFiscalItensPerda;
	}

	/**
	 * The check box for master items starts with the state stored in boolean property 999, which
	 * gravarObjeto saves back.
	 */
	public UnicoCheckBox getCheckLancarNotaItensMestre() {
		if (checkLancarNotaItensMestre == null) {
			String dica = ImportarAtivacaoRN.IIiiIiiiiIIii("") ;
			checkLancarNotaItensMestre = new UnicoCheckBox("", dica);
			boolean lancarNotaItensMestre = PropriedadeRN.getInstance().getPropriedadeBoolean(
					Contexto.getInstance().getFilial(), 999);
			checkLancarNotaItensMestre.setSelected(lancarNotaItensMestre);
		}
		return checkLancarNotaItensMestre;
	}

	/**
	 * The check box for reclassified items is mapped to property 998, in the same way as the
	 * master-item check box.
	 */
	public UnicoCheckBox getCheckLancarNotaItensReclassificados() {
		if (checkLancarNotaItensReclassificados == null) {
			String dica = MainPvDav.IIiiIiiiiIIii("");
			checkLancarNotaItensReclassificados = new UnicoCheckBox("", dica);
			boolean lancarNotaItensReclassificados = PropriedadeRN.getInstance().getPropriedadeBoolean(
					Contexto.getInstance().getFilial(), 998);
			checkLancarNotaItensReclassificados.setSelected(lancarNotaItensReclassificados);
		}
		return checkLancarNotaItensReclassificados;
	}

	/**
	 * The check box for loss items is mapped to property 385, in the same way as the master-item
	 * check box.
	 */
	public UnicoCheckBox getCheckLancarNotaItensPerda() {
		if (checkLancarNotaItensPerda == null) {
			String dica = ImportarAtivacaoRN.IIiiIiiiiIIii("");
			checkLancarNotaItensPerda = new UnicoCheckBox("", dica);
			boolean lancarNotaItensPerda = PropriedadeRN.getInstance().getPropriedadeBoolean(
					Contexto.getInstance().getFilial(), 385);
			checkLancarNotaItensPerda.setSelected(lancarNotaItensPerda);
		}
		return checkLancarNotaItensPerda;
	}
	
	/**
	 * The check box that turns cost calculation on is loaded from and saved to property 1001.
	 */
	public UnicoCheckBox getCheckCalcularCusto() {
		if (checkCalcularCusto == null) {
			checkCalcularCusto = new UnicoCheckBox(MainPvDav.IIiiIiiiiIIii(""));
			boolean calcularCusto = PropriedadeRN.getInstance().getPropriedadeBoolean(Contexto.getInstance().getFilial(), 1001);
			checkCalcularCusto.setSelected(calcularCusto);
		}
		return checkCalcularCusto;
	}
	
	/**
	 * The check box that asks to preview the generated disassemblies is loaded from and saved to
	 * property 1005.
	 */
	public UnicoCheckBox getCheckPreVisualizarDesmontagensGeradas() {
		if (checkPreVisualizarDesmontagensGeradas == null) {
			checkPreVisualizarDesmontagensGeradas = new UnicoCheckBox(ImportarAtivacaoRN.IIiiIiiiiIIii(""), MainPvDav.IIiiIiiiiIIii(""));
			boolean preVisualizar = PropriedadeRN.getInstance().getPropriedadeBoolean(Contexto.getInstance().getFilial(), 1005);
			checkPreVisualizarDesmontagensGeradas.setSelected(preVisualizar);
		}
		return checkPreVisualizarDesmontagensGeradas;
	}
	
	
	/**
	 * Builds the generation-mode combo and, as a side effect, sets
	 * formaGeracaoDesmontagemOriginal. That field is filled only here, so this getter must run
	 * before isAlterouFormaDesmontagem, as it does when the panel is built.
	 */
	public UnicoEnumComboBox<FormaGeracaoDesmontagem> getComboFormaGeracaoDesmontagem() {

		if (comboFormaGeracaoDesmontagem == null) {
			comboFormaGeracaoDesmontagem = new UnicoEnumComboBox<FormaGeracaoDesmontagem>(FormaGeracaoDesmontagem.class, true, ImportarAtivacaoRN.IIiiIiiiiIIii(""));
			// Looks up the enum constant whose id matches the int in property 966.
			formaGeracaoDesmontagemOriginal = (FormaGeracaoDesmontagem) EnumUtils.getPorId(FormaGeracaoDesmontagem.class, PropriedadeRN.getInstance().getPropriedadeInt(Contexto.getInstance().getFilial(), 966));
			// When the lookup yields null, ESTIMATIVA is used both as the selected item and as the
			// baseline for change detection.
			if(formaGeracaoDesmontagemOriginal == null) {
				formaGeracaoDesmontagemOriginal = FormaGeracaoDesmontagem.ESTIMATIVA;
			}
			comboFormaGeracaoDesmontagem.setSelectedItem(formaGeracaoDesmontagemOriginal);

		}
		return comboFormaGeracaoDesmontagem;
	}
	
	/**
	 * The check box for stock movement on losses is loaded from and saved to property 968.
	 */
	public UnicoCheckBox getChkMovimentaEstoquePerda() {
		if (chkMovimentaEstoquePerda == null) {
			chkMovimentaEstoquePerda = new UnicoCheckBox(MainPvDav.IIiiIiiiiIIii(""), ImportarAtivacaoRN.IIiiIiiiiIIii(""));
			boolean estoquePerda = PropriedadeRN.getInstance().getPropriedadeBoolean(Contexto.getInstance().getFilial(), 968);
			chkMovimentaEstoquePerda.setSelected(estoquePerda);
		}
		return chkMovimentaEstoquePerda;
	}
	

	/**
	 * Picks the starting CFOP for master items. A stored id in property 382 is used when it is
	 * neither null nor zero. For example, 57 is returned as is, while 0 or null falls back to a
	 * lookup by code.
	 */
	private Long getIdCfopItensMestre() {
		Long idCfopPorPropriedade = PropriedadeRN.getInstance().getPropriedadeLong(Contexto.getInstance().getFilial(), 382);
		if(!Util.longNullOuZero(idCfopPorPropriedade)){
			return idCfopPorPropriedade;
		}else{
			return getIdCfopPorCodigo(MainPvDav.IIiiIiiiiIIii(""));
		}
	}
	
	/**
	 * Does the same for reclassified items, using property 383 and its own fallback code.
	 */
	private Long getIdCfopItensReclassificados() {
		Long idCfopPorPropriedade = PropriedadeRN.getInstance().getPropriedadeLong(Contexto.getInstance().getFilial(), 383);
		if(!Util.longNullOuZero(idCfopPorPropriedade)){
			return idCfopPorPropriedade;
		}else{
			return getIdCfopPorCodigo(ImportarAtivacaoRN.IIiiIiiiiIIii(""));
		}
	}
	
	/**
	 * Does the same for loss items, using property 384 and its own fallback code.
	 */
	private Long getIdCfopItensPerda() {
		Long idCfopPorPropriedade = PropriedadeRN.getInstance().getPropriedadeLong(Contexto.getInstance().getFilial(), 384);
		if(!Util.longNullOuZero(idCfopPorPropriedade)){
			return idCfopPorPropriedade;
		}else{
			return getIdCfopPorCodigo(MainPvDav.IIiiIiiiiIIii(""));
		}
	}
	
	/**
	 * Returns the id of the NaturezaOperacao found by code, or null when none is found. The CFOP
	 * combo then starts with a null value.
	 */
	private Long getIdCfopPorCodigo(String codigoNaturezaOP) {
		NaturezaOperacao naturezaOperacao = NaturezaOperacaoRN.getInstance().buscarPorCodigo(codigoNaturezaOP);
		if(naturezaOperacao != null){
			return naturezaOperacao.getId();
		}else{
			return null;
		}
	}
	
	/**
	 * The cost-type combo is pre-filled with the value that DesmontagemRN returns for the current
	 * branch. gravarObjeto stores the chosen type's id in property 967.
	 */
	public UnicoEnumComboBox<TipoCustoDesmontagemGestao> getComboTipoCustoDesmontagem() {
		if (comboTipoCustoDesmontagem == null) {
			comboTipoCustoDesmontagem = new UnicoEnumComboBox<TipoCustoDesmontagemGestao>(TipoCustoDesmontagemGestao.class, false, ImportarAtivacaoRN.IIiiIiiiiIIii(""));
			comboTipoCustoDesmontagem.setValor(DesmontagemRN.getInstance().getTipoCustoDesmontagem(Contexto.getInstance().getFilial()));
		}
		return comboTipoCustoDesmontagem;
	}

	/**
	 * Salva as informações da classe PropriedadeRN
	 */
	@Override
	public void gravarObjeto() throws UnicoMensagemUsuarioException {
		// Saves only the combo set that the panel showed: fiscal operations under 961 to 963, or
		// CFOPs under 382 to 384. The properties of the other mode keep their stored values.
		if(isUtilizaOperacoesFiscais()){
			PropriedadeRN.getInstance().setPropriedade(Contexto.getInstance().getSessao(), 963, getComboOperacaoFiscalItensPerda().getValorLong());
			PropriedadeRN.getInstance().setPropriedade(Contexto.getInstance().getSessao(), 962, getComboOperacaoFiscalItensReclassificados().getValorLong());
			PropriedadeRN.getInstance().setPropriedade(Contexto.getInstance().getSessao(), 961,getComboOperacaoFiscalItensMestre().getValorLong());
		}else{
			PropriedadeRN.getInstance().setPropriedade(Contexto.getInstance().getSessao(), 384, getComboCfopSaidaItensPerda().getValorLong());
			PropriedadeRN.getInstance().setPropriedade(Contexto.getInstance().getSessao(), 383, getComboCfopEntradaItensReclassificados().getValorLong());
			PropriedadeRN.getInstance().setPropriedade(Contexto.getInstance().getSessao(), 382, getComboCfopSaidaItensMestre().getValorLong());
		}
		// Check box states are stored as Boolean objects, for example true under 999 when the
		// master-item box is ticked.
		PropriedadeRN.getInstance().setPropriedade(Contexto.getInstance().getSessao(), 999, Boolean.valueOf(getCheckLancarNotaItensMestre().isSelected()));
		PropriedadeRN.getInstance().setPropriedade(Contexto.getInstance().getSessao(), 998, Boolean.valueOf(getCheckLancarNotaItensReclassificados().isSelected()));
		PropriedadeRN.getInstance().setPropriedade(Contexto.getInstance().getSessao(), 385, Boolean.valueOf(getCheckLancarNotaItensPerda().isSelected()));
		// If no generation mode is selected, the ESTIMATIVA id is saved. This matches the default
		// used when the combo is loaded.
		PropriedadeRN.getInstance().setPropriedade(Contexto.getInstance().getSessao(), 966, getComboFormaGeracaoDesmontagem().getValor() != null ? ((FormaGeracaoDesmontagem) getComboFormaGeracaoDesmontagem().getValor()).getId() : FormaGeracaoDesmontagem.ESTIMATIVA.getId());
		PropriedadeRN.getInstance().setPropriedade(Contexto.getInstance().getSessao(), 968, Boolean.valueOf(getChkMovimentaEstoquePerda().isSelected()));
		PropriedadeRN.getInstance().setPropriedade(Contexto.getInstance().getSessao(), 1001, Boolean.valueOf(getCheckCalcularCusto().isSelected()));
		PropriedadeRN.getInstance().setPropriedade(Contexto.getInstance().getSessao(), 1005, Boolean.valueOf(getCheckPreVisualizarDesmontagensGeradas().isSelected()));
		// With no cost type selected, null is written to property 967 instead of a default.
		PropriedadeRN.getInstance().setPropriedade(Contexto.getInstance().getSessao(), 967, getComboTipoCustoDesmontagem().getValor() != null ? ((TipoCustoDesmontagemGestao) getComboTipoCustoDesmontagem().getValor()).getId() : null);

	}


	/**
	 * Returns true when the int now stored in property 966 differs from the original id. For
	 * example, the original is ESTIMATIVA, the user picks another mode, and gravarObjeto saves it,
	 * so the call returns true. Before any save, it returns true only if the stored value differs
	 * from the mode that was loaded.
	 */
	public boolean isAlterouFormaDesmontagem() {
		if(PropriedadeRN.getInstance().getPropriedadeInt(Contexto.getInstance().getFilial(), 966) != formaGeracaoDesmontagemOriginal.getId().intValue()) {
			return true;
		}else {
			return false;
		}
	}

}
