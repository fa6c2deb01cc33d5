/*
 * Builds the form for a branch's service-order configuration in four sections: general on/off
 * flags, the object's key field, billing defaults chosen from operation-nature and series lookups,
 * and a read-only grid of ten extra-field names for the order and for its object. Fields that map
 * to ConfiguracaoOrdemServico properties are registered by property name in initComponents. The
 * extra-field boxes are kept in two arrays instead and are filled by atualizaPanelExtraOS, which
 * callers invoke with the current Extras records.
 */
package br.telnerio.desktop.modulo.ordemservico.ww;

import br.telnerio.commons.domain.pojo.ConfiguracaoOrdemServico;
import br.telnerio.commons.domain.pojo.Extras;
import br.telnerio.commons.domain.pojo.enuns.TipoCampoChaveObjeto;
import br.telnerio.commons.domain.pojo.enuns.TipoConfiguracaoOrdemServico;
import br.telnerio.commons.domain.pojo.enuns.TipoGeracaoFaturamentoOrdemServico;
import br.telnerio.commons.domain.pojo.enuns.TipoObjetoConfOrdemServico;
import br.telnerio.commons.modulo.notafiscal.regranegocio.NaturezaOperacaoRN;
import br.telnerio.commons.modulo.notafiscal.regranegocio.SerieRN;
import br.telnerio.desktop.UnicoAutoCompletionComboBox;
import br.telnerio.desktop.UnicoCheckBox;
import br.telnerio.desktop.UnicoEnumComboBox;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoTextField;

/**
 * Configuracao da ordem de servico da filial: recursos usados, campo chave do objeto, faturamento
 * (CFOPs e series) e os campos extras da OS e do objeto.
 */
public class ConfiguracaoOrdemServicoView extends UnicoFormPanel<ConfiguracaoOrdemServico> {

	public static final long serialVersionUID = 1L;

	/**
	 * Number of extra slots on each side. It sizes both arrays and both loops, and must stay equal
	 * to the ten entries that nomes builds, or atualizaPanelExtraOS reads past the end of that
	 * array.
	 */
	private static final int QUANTIDADE_EXTRAS = 10;

	/**
	 * Index i holds the box for extra i+1 of the order, and editExtrasObjeto mirrors it for the
	 * object. Both arrays are filled in initComponents, so atualizaPanelExtraOS always finds boxes
	 * in them.
	 */
	private final UnicoTextField[] editExtrasOS = new UnicoTextField[QUANTIDADE_EXTRAS];
	private final UnicoTextField[] editExtrasObjeto = new UnicoTextField[QUANTIDADE_EXTRAS];

	public ConfiguracaoOrdemServicoView() {
		super();
		initComponents();
	}

	private void initComponents() {
		// The trailing boolean of each addFormComponente call ends the row, as the pularLinha
		// parameter of the helpers shows. False/true pairs therefore put two check boxes on one
		// line. pedirPrimeiroObjeto and validarLimiteCredito both pass true, so the last one sits
		// alone on its row.
		UnicoForm formGeral = new UnicoForm();
		formGeral.addFormComponente("descricao", "Descrição", new UnicoTextField(100, ""), 50, false, false);
		formGeral.addFormComponente("tipo", "Tipo", new UnicoEnumComboBox<>(TipoConfiguracaoOrdemServico.class, ""), 30, true, true);
		check(formGeral, "usarGarantia", "Usar garantia", false);
		check(formGeral, "usarAtendimento", "Usar atendimento", true);
		check(formGeral, "usarDescricaoServicos", "Usar descrição dos serviços", false);
		check(formGeral, "usarDataHoraEntradaSaida", "Usar data e hora de entrada e saída", true);
		check(formGeral, "usarCaracteristicas", "Usar características", false);
		check(formGeral, "usarFotos", "Usar fotos", true);
		check(formGeral, "usarArquivos", "Usar arquivos", false);
		check(formGeral, "usarArea", "Usar área", true);
		check(formGeral, "usarTipoProblema", "Usar tipo de problema", false);
		check(formGeral, "usarPrioridade", "Usar prioridade", true);
		check(formGeral, "mostrarCamposFinalizarItem", "Mostrar campos ao finalizar item", false);
		check(formGeral, "tecnicoObrigatorio", "Técnico obrigatório", true);
		check(formGeral, "tecnicoObrigatorioServico", "Técnico obrigatório no serviço", false);
		check(formGeral, "pedirPrimeiroObjeto", "Pedir primeiro o objeto", true);
		check(formGeral, "validarLimiteCredito", "Validar limite de crédito", true);
		add("geral", formGeral, true);

		UnicoForm formObjeto = new UnicoForm();
		formObjeto.addFormComponente("tipoObjeto", "Tipo do objeto", new UnicoEnumComboBox<>(TipoObjetoConfOrdemServico.class, ""), 30, false, true);
		formObjeto.addFormComponente("descricaoCampoChave", "Descrição do campo chave", new UnicoTextField(50, ""), 30, false, false);
		formObjeto.addFormComponente("tipoCampoChave", "Tipo do campo chave", new UnicoEnumComboBox<>(TipoCampoChaveObjeto.class, ""), 20, false, false);
		formObjeto.addFormComponente("mascaraCampoChave", "Máscara do campo chave", new UnicoTextField(50, ""), 20, false, true);
		// Each later section calls addNovaTab with a key and then adds its form under that same
		// key; the general form is added without such a call.
		addNovaTab("objeto", "Objeto");
		add("objeto", formObjeto, true);

		UnicoForm formFaturamento = new UnicoForm();
		formFaturamento.addFormComponente("tipoGeracaoFaturamentoOS", "Faturamento gerado", new UnicoEnumComboBox<>(TipoGeracaoFaturamentoOrdemServico.class, ""), 30, false, true);
		cfop(formFaturamento, "idCFOPInternaProduto", "CFOP interna de produto", false);
		cfop(formFaturamento, "idCFOPExternaProduto", "CFOP externa de produto", true);
		cfop(formFaturamento, "idCFOPInternaServico", "CFOP interna de serviço", false);
		cfop(formFaturamento, "idCFOPExternaServico", "CFOP externa de serviço", true);
		cfop(formFaturamento, "idCFOPInternaServicoST", "CFOP interna de serviço com ST", false);
		cfop(formFaturamento, "idCFOPExternaServicoST", "CFOP externa de serviço com ST", true);
		serie(formFaturamento, "idModeloNfe", "Série da NF-e", false);
		serie(formFaturamento, "idModeloNfse", "Série da NFS-e", true);
		addNovaTab("faturamento", "Faturamento");
		add("faturamento", formFaturamento, true);

		UnicoForm formExtras = new UnicoForm();
		// Each pass builds one row: the order's extra on the left, ending false, and the object's
		// extra on the right, ending true. Labels are numbered from 1, so i = 0 shows "Extra 1 da
		// OS" and "Extra 1 do objeto".
		for (int i = 0; i < QUANTIDADE_EXTRAS; i++) {
			editExtrasOS[i] = extra();
			editExtrasObjeto[i] = extra();
			formExtras.addFormComponente("", "Extra " + (i + 1) + " da OS", editExtrasOS[i], 30, false, false);
			formExtras.addFormComponente("", "Extra " + (i + 1) + " do objeto", editExtrasObjeto[i], 30, false, true);
		}
		addNovaTab("extras", "Campos extras");
		add("extras", formExtras, true);
	}

	private static void check(UnicoForm form, String campo, String titulo, boolean pularLinha) {
		// Binds the check box to property campo. The box shows titulo itself, and the form label
		// is left blank.
		form.addFormComponente(campo, "", new UnicoCheckBox(titulo, ""), 35, false, pularLinha);
	}

	private static void cfop(UnicoForm form, String campo, String titulo, boolean pularLinha) {
		// Lookup combo whose entries come from the NaturezaOperacaoRN singleton. It is bound to an
		// id property such as idCFOPInternaProduto.
		UnicoAutoCompletionComboBox combo = new UnicoAutoCompletionComboBox("", null);
		combo.setRegraNegocio(NaturezaOperacaoRN.getInstance());
		form.addFormComponente(campo, titulo, combo, 40, false, pularLinha);
	}

	private static void serie(UnicoForm form, String campo, String titulo, boolean pularLinha) {
		// Same pattern as cfop, but backed by SerieRN and narrower (20 instead of 40).
		UnicoAutoCompletionComboBox combo = new UnicoAutoCompletionComboBox("", null);
		combo.setRegraNegocio(SerieRN.getInstance());
		form.addFormComponente(campo, titulo, combo, 20, false, pularLinha);
	}

	private static UnicoTextField extra() {
		// Disabled, so the user sees the names but cannot edit them here.
		UnicoTextField campo = new UnicoTextField(50, "");
		campo.setEnabled(false);
		return campo;
	}

	/** Shows the names of the extra fields of the service order and of its object. */
	public void atualizaPanelExtraOS(Extras extrasOS, Extras extrasObjeto) {
		// A null Extras becomes ten nulls, so that side's boxes are cleared rather than keeping
		// the names from an earlier call.
		String[] nomesOS = nomes(extrasOS);
		String[] nomesObjeto = nomes(extrasObjeto);
		for (int i = 0; i < QUANTIDADE_EXTRAS; i++) {
			editExtrasOS[i].setValor(nomesOS[i]);
			editExtrasObjeto[i].setValor(nomesObjeto[i]);
		}
	}

	private static String[] nomes(Extras extras) {
		if (extras == null) {
			return new String[QUANTIDADE_EXTRAS];
		}
		// Order matters: position k holds getExtra(k+1), which lines up with the box labelled
		// Extra k+1.
		return new String[] { extras.getExtra1(), extras.getExtra2(), extras.getExtra3(), extras.getExtra4(),
				extras.getExtra5(), extras.getExtra6(), extras.getExtra7(), extras.getExtra8(), extras.getExtra9(),
				extras.getExtra10() };
	}
}
