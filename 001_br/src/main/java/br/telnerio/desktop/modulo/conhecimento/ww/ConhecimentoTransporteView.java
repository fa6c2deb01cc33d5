/*
 * Builds the data-entry panel for a NotaFiscal that records a received transport document. It lays
 * its widgets out in the named sections "documento", "prestacao", "impostos", the optional
 * "rateio" and "notas", each keyed by the property it edits. Most widgets are created lazily by
 * their getters and are then reused, so a listener registered inside a getter is attached only
 * once. City combos load their lists from whichever state combo is paired with them.
 * calculaImpostos runs the tax calculation on the bound note and reloads the whole form from it.
 * adicionarNota and getNotas keep the linked notes in the table's own data source.
 */
package br.telnerio.desktop.modulo.conhecimento.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.ConhecimentoEntradaNota;
import br.telnerio.commons.domain.pojo.ModeloNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.CstICMS;
import br.telnerio.commons.domain.pojo.enuns.CstPisCofins;
import br.telnerio.commons.domain.pojo.enuns.CstSNICMS;
import br.telnerio.commons.domain.pojo.enuns.TipoEntidade;
import br.telnerio.commons.domain.pojo.enuns.conhecimento.TipoCte;
import br.telnerio.commons.domain.pojo.enuns.notafiscal.TipoCalculoImpostoConhecimentoTransporteEntrada;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscal;
import br.telnerio.commons.domain.regranegocio.notafiscal.CalculoImpostoConhecimentoTransporteEntrada;
import br.telnerio.commons.modulo.cadastros.regranegocio.CidadeRN;
import br.telnerio.commons.modulo.cadastros.regranegocio.EstadoRN;
import br.telnerio.commons.modulo.financeiro.centrocusto.enuns.OrigemRateioCentroCusto;
import br.telnerio.desktop.UnicoAutoCompletionComboBox;
import br.telnerio.desktop.UnicoDateField;
import br.telnerio.desktop.UnicoEntidadeComponente;
import br.telnerio.desktop.UnicoEnumComboBox;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoNumberField;
import br.telnerio.desktop.UnicoTable;
import br.telnerio.desktop.UnicoTableModelTwoColuna;
import br.telnerio.desktop.UnicoTextField;
import br.telnerio.desktop.modulo.financeiro.centrocusto.ww.PainelPlanoContasCentroCustoRateio;

import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JScrollPane;

/**
 * Form of a transport document (CT-e or paper conhecimento) received by the branch: the carrier, model,
 * number and key, the route, the service value with its ICMS and PIS/COFINS (recalculated as each field
 * changes), the due date and the cost-centre rateio, and the notes whose freight it carries.
 */
public class ConhecimentoTransporteView extends UnicoFormPanel<NotaFiscal> {

	public static final long serialVersionUID = 1L;

	/**
	 * The widgets from here to comboEstadoDestino have package access, while the ones below are
	 * private and are reached through their getters.
	 */
	UnicoEntidadeComponente editTransportadora;
	UnicoNumberField editValorServico;
	UnicoNumberField editValorPercentualReducaoBaseIcms;
	UnicoNumberField editValorBaseIcms;
	UnicoNumberField editValorAliquotaIcms;
	UnicoNumberField editValorIcms;
	UnicoNumberField editBasePisCofins;
	UnicoNumberField editAliquotaPis;
	UnicoNumberField editValorPis;
	UnicoNumberField editAliquotaCofins;
	UnicoNumberField editValorCofins;
	UnicoEnumComboBox<CstICMS> comboCstIcms;
	UnicoEnumComboBox<CstSNICMS> comboCstIcmsSn;
	UnicoEnumComboBox<CstPisCofins> comboCstPisCofins;
	UnicoAutoCompletionComboBox comboEstadoOrigem;
	UnicoAutoCompletionComboBox comboEstadoDestino;

	private UnicoAutoCompletionComboBox comboCidadeOrigem;
	private UnicoAutoCompletionComboBox comboCidadeDestino;
	private UnicoEnumComboBox<ModeloNotaFiscal> comboModeloNotaFiscal;
	private UnicoEnumComboBox<TipoCte> comboTipoCte;
	private UnicoTextField editNumero;
	private UnicoTextField editChaveAcesso;
	private UnicoTextField editChaveSubstituido;
	private UnicoDateField editDataEmissao;
	private UnicoDateField editDataEntrada;
	private UnicoDateField editDataVencimento;
	private UnicoTable<ConhecimentoEntradaNota> tableNotas;
	private PainelPlanoContasCentroCustoRateio panelRateioCentroCusto;
	/**
	 * Only stored and returned through setNumeroNotaAntigo and getNumeroNotaAntigo; nothing in
	 * this class reads it.
	 */
	private Object numeroNotaAntigo;

	public ConhecimentoTransporteView() {
		initComponents();
	}

	private void initComponents() {
		// Calling the getter here creates the transporter field with its focus listener before the
		// form below places it.
		setComponentDefault(getEditTransportadora());

		UnicoForm formDocumento = new UnicoForm("documento");
		formDocumento.addFormComponente("idEntidade", "Transportadora", getEditTransportadora(), 40, true);
		formDocumento.addFormComponente("modelo", "Modelo", getComboModeloNotaFiscal(), 30, false, true, false, true);
		formDocumento.addFormComponente("numeroNotaFiscal", "Número", getEditNumero(), 12, true);
		formDocumento.addFormComponente("emissao", "Emissão", getEditDataEmissao(), 12, true);
		formDocumento.addFormComponente("entradaSaida", "Entrada", getEditDataEntrada(), 12, true);
		formDocumento.addFormComponente("vencimentoConhecimento", "Vencimento", getEditDataVencimento(), 12, false);
		formDocumento.addFormComponente("tipoCte", "Tipo do CT-e", getComboTipoCte(), 20, false);
		formDocumento.addFormComponente("chaveNfe", "Chave de acesso", getEditChaveAcesso(), 45, false);
		formDocumento.addFormComponente("chaveSubstituido", "Chave do CT-e substituído", getEditChaveSubstituido(), 45, false);
		add("documento", formDocumento, true);

		UnicoForm formPrestacao = new UnicoForm("prestacao");
		formPrestacao.addFormComponente("idEstadoOrigemConhec", "UF de origem", getComboEstadoOrigem(), 10, false);
		formPrestacao.addFormComponente("idCidadeOrigemConhec", "Cidade de origem", getComboCidadeOrigem(), 30, false);
		formPrestacao.addFormComponente("idEstadoDestinoConhec", "UF de destino", getComboEstadoDestino(), 10, false);
		formPrestacao.addFormComponente("idCidadeDestinoConhec", "Cidade de destino", getComboCidadeDestino(), 30, false);
		add("prestacao", formPrestacao, true);

		UnicoForm formImpostos = new UnicoForm("impostos");
		// Each tax field is assigned inside its own addFormComponente call, so these fields stay
		// null until this block has run.
		formImpostos.addFormComponente("totalServicos", "Valor do serviço", editValorServico = valor("Valor da prestação"), 14, true);
		// Exactly one of the two ICMS situation combos is placed on the form. A branch under
		// Simples Nacional gets the CSOSN combo, and any other branch, or no branch in the
		// context, gets the regular CST combo.
		if (Contexto.getInstance().getFilial() != null && Contexto.getInstance().getFilial().isSimplesNacional()) {
			formImpostos.addFormComponente("cstIcmsSnConhecimento", "CSOSN", getComboCstIcmsSn(), 30, true);
		} else {
			formImpostos.addFormComponente("cstIcmsConhecimento", "CST ICMS", getComboCstIcms(), 30, true);
		}
		formImpostos.addFormComponente("percentualRedBaseIcmsConhec", "% redução da base", editValorPercentualReducaoBaseIcms = valor("Redução da base do ICMS"), 10, false);
		formImpostos.addFormComponente("baseIcms", "Base ICMS", editValorBaseIcms = valor("Base de cálculo do ICMS"), 14, false);
		formImpostos.addFormComponente("aliquotaIcms", "Alíquota ICMS", editValorAliquotaIcms = valor("Alíquota do ICMS"), 10, false);
		formImpostos.addFormComponente("icms", "Valor ICMS", editValorIcms = valor("Valor do ICMS"), 14, false);
		formImpostos.addFormComponente("cstPisCofinsConhecimento", "CST PIS/COFINS", getComboCstPisCofins(), 30, false);
		formImpostos.addFormComponente("basePisCofinsConhecimento", "Base PIS/COFINS", editBasePisCofins = valor("Base do PIS e da COFINS"), 14, false);
		formImpostos.addFormComponente("aliquotaPisConhecimento", "Alíquota PIS", editAliquotaPis = valor("Alíquota do PIS"), 10, false);
		formImpostos.addFormComponente("pis", "Valor PIS", editValorPis = valor("Valor do PIS"), 14, false);
		formImpostos.addFormComponente("aliquotaCofinsConhecimento", "Alíquota COFINS", editAliquotaCofins = valor("Alíquota da COFINS"), 10, false);
		formImpostos.addFormComponente("cofins", "Valor COFINS", editValorCofins = valor("Valor da COFINS"), 14, false);
		add("impostos", formImpostos, true);

		// These registrations must come after the form block above, which is where the fields they
		// reach through editValor... and editAliquota... are created.
		editValorServico.addFocusListener(new ConhecimentoTransporteView$7(this));
		editValorPercentualReducaoBaseIcms.addFocusListener(new ConhecimentoTransporteView$1(this));
		editValorBaseIcms.addFocusListener(new ConhecimentoTransporteView$6(this));
		editValorAliquotaIcms.addFocusListener(new ConhecimentoTransporteView$5(this));
		editBasePisCofins.addFocusListener(new ConhecimentoTransporteView$10(this));
		editAliquotaPis.addFocusListener(new ConhecimentoTransporteView$11(this));
		editAliquotaCofins.addFocusListener(new ConhecimentoTransporteView$12(this));

		// The rateio section exists only when both the chart-of-accounts and the cost-centre
		// features are active, so its panel is never built otherwise.
		if (isUtilizaPlanoContasCentroCusto()) {
			add("rateio", getPanelRateioCentroCusto(), true);
		}
		// The notes table is wrapped in a scroll pane, so a long list of notes scrolls instead of
		// stretching the panel.
		add("notas", new JScrollPane(getTableNotas()), true);
	}

	/**
	 * Shared factory so that every value, base, rate and amount field is built with the same
	 * arguments, 15 and 2, plus its own descriptive text.
	 */
	private UnicoNumberField valor(String dica) {
		return new UnicoNumberField(15, 2, dica);
	}

	/** Recalculates the taxes from the given step on, with the values now in the form. */
	public void calculaImpostos(TipoCalculoImpostoConhecimentoTransporteEntrada tipo) throws UnicoMensagemUsuarioException {
		NotaFiscal nota = getObjeto();
		// With no note bound there is nothing to calculate, so the call returns quietly instead of
		// failing.
		if (nota == null) {
			return;
		}
		// The calculation object is not kept. It is created only for what its constructor does to
		// the note, using the current branch and the step that tells it where to start.
		new CalculoImpostoConhecimentoTransporteEntrada(Contexto.getInstance().getFilial(), nota, tipo);
		// Reloads every form field from the note, so the computed base, rates and amounts show up
		// on screen.
		populaView(nota);
	}

	public void carregaComboEstadoOrigem() {
		// Cities are reloaded only when a state is chosen. Clearing the state leaves the city list
		// as it was.
		if (getComboEstadoOrigem().getValor() != null) {
			getComboCidadeOrigem().atualizaDados();
		}
	}

	public void carregaComboEstadoDestino() {
		if (getComboEstadoDestino().getValor() != null) {
			getComboCidadeDestino().atualizaDados();
		}
	}

	/** Origin and destination of the service are informed for the electronic CT-e only. */
	public void configurarOrigemDestinoPrestacao() {
		boolean eletronico = isConhecimentoEletronico();
		getComboEstadoOrigem().setEnabled(eletronico);
		getComboCidadeOrigem().setEnabled(eletronico);
		getComboEstadoDestino().setEnabled(eletronico);
		getComboCidadeDestino().setEnabled(eletronico);
	}

	/** The key of the substituted CT-e is informed only for a substitute CT-e. */
	public void configurarChaveSubstituido() {
		// A null type, or a paper model even with a substitute type, leaves the field disabled.
		TipoCte tipo = getComboTipoCte().getValor();
		boolean substituto = isConhecimentoEletronico() && tipo != null && tipo.isSubstituto();
		getEditChaveSubstituido().setEnabled(substituto);
		if (!substituto) {
			// The field is blanked as well as disabled, so a key typed earlier is not saved once
			// the document stops being a substitute.
			getEditChaveSubstituido().setText("");
		}
	}

	public boolean isConhecimentoEletronico() {
		// Only the two electronic models count. A paper model or an empty model selection gives
		// false, because equals is called on the constant and never on the combo value.
		return ModeloNotaFiscal.CONHECIMENTO_TRANSPORTE_ELETRONICO.equals(getComboModeloNotaFiscal().getValor())
				|| ModeloNotaFiscal.CONHECIMENTO_TRANSPORTE_ELETRONICO_OS.equals(getComboModeloNotaFiscal().getValor());
	}

	public boolean isUtilizaPlanoContasCentroCusto() {
		return FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PLANO_DE_CONTAS)
				&& FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.CENTRO_CUSTO);
	}

	/**
	 * Gives the same answer as isUtilizaPlanoContasCentroCusto.
	 */
	public boolean isPlanoContasUtilizaCentroCusto() {
		return isUtilizaPlanoContasCentroCusto();
	}

	/** Adds a note whose freight the document carries (once). */
	public void adicionarNota(NotaFiscal nota) {
		if (nota == null) {
			return;
		}
		// The list is the table's own data source when it has one. Otherwise it is a fresh empty
		// list, which is why setFonteDados at the end is needed to attach it.
		List<ConhecimentoEntradaNota> notas = getNotas();
		for (ConhecimentoEntradaNota existente : notas) {
			// Duplicates are detected by note id only. A note whose id is null never matches, so
			// adding it twice gives two rows.
			if (nota.getId() != null && nota.getId().equals(existente.getIdNotaFiscal())) {
				return;
			}
		}
		// A new table row is filled from the note, and its fields match the column keys of
		// getTableNotas.
		ConhecimentoEntradaNota linha = new ConhecimentoEntradaNota();
		linha.setIdNotaFiscal(nota.getId());
		linha.setNumeroNotaFiscal(nota.getNumeroNotaFiscal());
		linha.setModelo(nota.getSerie());
		linha.setIdClienteFornecedor(nota.getIdEntidade());
		linha.setNomeClienteFornecedor(nota.getRazaoSocial());
		// The emission date is stored as text in day/month/four-digit-year form. A note without an
		// emission date gets a null, shown as an empty cell.
		linha.setEmissaoEntrada(nota.getEmissao() == null ? null : nota.getEmissao().format(DateTimeFormatter.ofPattern("dd/MM/yyyy")));
		linha.setValor(nota.getValorTotalNota());
		notas.add(linha);
		// The list is set again even when it is already the data source, so the table is given the
		// new row.
		getTableNotas().setFonteDados(notas);
	}

	public List<ConhecimentoEntradaNota> getNotas() {
		List<ConhecimentoEntradaNota> notas = getTableNotas().getFonteDados();
		// Never returns null. An empty table gives a new, detached list, and adding to that list
		// does not change the table.
		return notas != null ? notas : new ArrayList<>();
	}

	public UnicoTable<ConhecimentoEntradaNota> getTableNotas() {
		// The table is built on first use. Its column keys are property names of
		// ConhecimentoEntradaNota, and the numbers are column widths.
		if (tableNotas == null) {
			List<UnicoTableModelTwoColuna> colunas = new ArrayList<>();
			colunas.add(new UnicoTableModelTwoColuna("modelo", "Modelo", 50));
			colunas.add(new UnicoTableModelTwoColuna("numeroNotaFiscal", "Número", 80));
			colunas.add(new UnicoTableModelTwoColuna("emissaoEntrada", "Emissão", 80));
			colunas.add(new UnicoTableModelTwoColuna("nomeClienteFornecedor", "Fornecedor", 250));
			colunas.add(new UnicoTableModelTwoColuna("valor", "Valor", 90));
			tableNotas = new UnicoTable<>(colunas, false);
		}
		return tableNotas;
	}

	public void setNumeroNotaAntigo(Object numeroNotaAntigo) {
		this.numeroNotaAntigo = numeroNotaAntigo;
	}

	public Object getNumeroNotaAntigo() {
		return numeroNotaAntigo;
	}

	public UnicoEntidadeComponente getEditTransportadora() {
		// The entity field is restricted to transporter entities, and its focus listener is
		// attached once, when the field is created.
		if (editTransportadora == null) {
			editTransportadora = new UnicoEntidadeComponente(TipoEntidade.TRANSPORTADORA);
			editTransportadora.addFocusListener(new ConhecimentoTransporteView$4(this));
		}
		return editTransportadora;
	}

	public UnicoEnumComboBox<ModeloNotaFiscal> getComboModeloNotaFiscal() {
		if (comboModeloNotaFiscal == null) {
			List<ModeloNotaFiscal> modelos = new ArrayList<>();
			// Only models flagged as transport models are offered, so the selection is always one
			// of them or empty.
			for (ModeloNotaFiscal modelo : ModeloNotaFiscal.values()) {
				if (modelo.isTransporte()) {
					modelos.add(modelo);
				}
			}
			comboModeloNotaFiscal = new UnicoEnumComboBox<>(ModeloNotaFiscal.class, modelos, "Modelo do documento");
			// Attached once; it reacts to each change of the selected model.
			comboModeloNotaFiscal.addActionListener(new ConhecimentoTransporteView$8(this));
		}
		return comboModeloNotaFiscal;
	}

	public UnicoEnumComboBox<TipoCte> getComboTipoCte() {
		if (comboTipoCte == null) {
			comboTipoCte = new UnicoEnumComboBox<>(TipoCte.class, true, "Tipo do CT-e");
			// Each change of type re-evaluates the substituted-key field, enabling and keeping it
			// only for an electronic substitute.
			comboTipoCte.addActionListener(e -> configurarChaveSubstituido());
		}
		return comboTipoCte;
	}

	public UnicoEnumComboBox<CstICMS> getComboCstIcms() {
		if (comboCstIcms == null) {
			comboCstIcms = new UnicoEnumComboBox<>(CstICMS.class, true, "Situação tributária do ICMS");
			// Only one of the CST and CSOSN combos is placed on the form, but each getter still
			// attaches its own focus listener when called.
			comboCstIcms.addFocusListener(new ConhecimentoTransporteView$2(this));
		}
		return comboCstIcms;
	}

	public UnicoEnumComboBox<CstSNICMS> getComboCstIcmsSn() {
		if (comboCstIcmsSn == null) {
			comboCstIcmsSn = new UnicoEnumComboBox<>(CstSNICMS.class, true, "CSOSN do ICMS");
			comboCstIcmsSn.addFocusListener(new ConhecimentoTransporteView$3(this));
		}
		return comboCstIcmsSn;
	}

	public UnicoEnumComboBox<CstPisCofins> getComboCstPisCofins() {
		if (comboCstPisCofins == null) {
			comboCstPisCofins = new UnicoEnumComboBox<>(CstPisCofins.class, true, "Situação tributária do PIS/COFINS");
			comboCstPisCofins.addFocusListener(new ConhecimentoTransporteView$9(this));
		}
		return comboCstPisCofins;
	}

	public UnicoAutoCompletionComboBox getComboEstadoOrigem() {
		if (comboEstadoOrigem == null) {
			// Built as a subclass instance that receives the descriptive text and the number 16.
			// The state list comes from EstadoRN.
			comboEstadoOrigem = new ConhecimentoTransporteView$13(this, "UF de origem da prestação", 16);
			comboEstadoOrigem.setRegraNegocio(EstadoRN.getInstance());
			// The listener sits on the editor component because, in an editable combo box,
			// keyboard focus goes to that inner text field and not to the combo itself.
			comboEstadoOrigem.getEditor().getEditorComponent().addFocusListener(new ConhecimentoTransporteView$14(this));
		}
		return comboEstadoOrigem;
	}

	public UnicoAutoCompletionComboBox getComboEstadoDestino() {
		if (comboEstadoDestino == null) {
			comboEstadoDestino = new ConhecimentoTransporteView$15(this, "UF de destino da prestação", 16);
			comboEstadoDestino.setRegraNegocio(EstadoRN.getInstance());
			// Same arrangement as the origin state, with its own subclass and editor focus
			// listener.
			comboEstadoDestino.getEditor().getEditorComponent().addFocusListener(new ConhecimentoTransporteView$16(this));
		}
		return comboEstadoDestino;
	}

	public UnicoAutoCompletionComboBox getComboCidadeOrigem() {
		if (comboCidadeOrigem == null) {
			comboCidadeOrigem = new UnicoAutoCompletionComboBox("Cidade de origem da prestação", 15);
			comboCidadeOrigem.setCarregarComboboxListener(() -> {
				// The state id is read each time the list is loaded, not when the combo is built.
				// A null or zero id, for example when no state is chosen, gives a null list
				// instead of querying cities.
				Long idEstado = getComboEstadoOrigem().getValorLong();
				return Util.longNullOuZero(idEstado) ? null : CidadeRN.getInstance().getComboPorEstado(idEstado);
			});
		}
		return comboCidadeOrigem;
	}

	public UnicoAutoCompletionComboBox getComboCidadeDestino() {
		if (comboCidadeDestino == null) {
			comboCidadeDestino = new UnicoAutoCompletionComboBox("Cidade de destino da prestação", 15);
			comboCidadeDestino.setCarregarComboboxListener(() -> {
				// Mirrors the origin city, but reads the destination state combo.
				Long idEstado = getComboEstadoDestino().getValorLong();
				return Util.longNullOuZero(idEstado) ? null : CidadeRN.getInstance().getComboPorEstado(idEstado);
			});
		}
		return comboCidadeDestino;
	}

	public UnicoTextField getEditNumero() {
		if (editNumero == null) {
			// The number is the field size, 9 here, and 44 for the two access keys below, which is
			// the length of a CT-e access key.
			editNumero = new UnicoTextField(9, "Número do documento");
		}
		return editNumero;
	}

	public UnicoTextField getEditChaveAcesso() {
		if (editChaveAcesso == null) {
			editChaveAcesso = new UnicoTextField(44, "Chave de acesso do CT-e");
		}
		return editChaveAcesso;
	}

	public UnicoTextField getEditChaveSubstituido() {
		if (editChaveSubstituido == null) {
			editChaveSubstituido = new UnicoTextField(44, "Chave de acesso do CT-e substituído");
			// Starts disabled; only configurarChaveSubstituido turns it on, for an electronic
			// document of a substitute type.
			editChaveSubstituido.setEnabled(false);
		}
		return editChaveSubstituido;
	}

	public UnicoDateField getEditDataEmissao() {
		if (editDataEmissao == null) {
			editDataEmissao = new UnicoDateField("Data de emissão");
		}
		return editDataEmissao;
	}

	public UnicoDateField getEditDataEntrada() {
		if (editDataEntrada == null) {
			editDataEntrada = new UnicoDateField("Data de entrada");
		}
		return editDataEntrada;
	}

	public UnicoDateField getEditDataVencimento() {
		if (editDataVencimento == null) {
			// Holds the due date of the freight to be paid. It is optional in the form, unlike
			// emission and entry.
			editDataVencimento = new UnicoDateField("Vencimento do frete a pagar");
		}
		return editDataVencimento;
	}

	public PainelPlanoContasCentroCustoRateio getPanelRateioCentroCusto() {
		if (panelRateioCentroCusto == null) {
			// Built without the first two constructor values and tagged with the
			// transport-document origin. The listener goes on the panel's chart-of-accounts combo
			// rather than on the panel.
			panelRateioCentroCusto = new PainelPlanoContasCentroCustoRateio(null, null, OrigemRateioCentroCusto.CONHECIMENTO_TRANSPORTE);
			panelRateioCentroCusto.getComboPlanoContas().addFocusListener(new ConhecimentoTransporteView$17(this));
		}
		return panelRateioCentroCusto;
	}
}
