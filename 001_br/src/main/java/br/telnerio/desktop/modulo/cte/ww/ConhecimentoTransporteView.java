/*
 * Builds the CT-e editing panel from lazily created fields, forms and tabs, and keeps the derived
 * values in step as the user edits. Each list tab follows one cycle: an alterar method copies the
 * selected table row into the entry fields and stores its index in a linha field. The matching
 * gravar method then writes the fields into that row object, or into a new one when the index is
 * -1, refreshes the table, resets the index and clears the fields. Nested lists, such as the
 * documents of a previous issuer or of a delivery, are shown by pointing a second table at the
 * list owned by the row selected in the first table, so edits land in that row's list. Value
 * changes go through calcularImpostos for ICMS, geraFinanceiro for installments and
 * gerarObservacaoFixa for the fixed note, and the party, tomador and CFOP handlers all call the
 * last one after they run. The tipo given to the constructor decides which tabs exist, and tab
 * navigation skips disabled tabs.
 */
package br.telnerio.desktop.modulo.cte.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.domain.pojo.conhecimento.ConhecimentoTransporteDocumentoAnterior;
import br.telnerio.commons.domain.pojo.conhecimento.ConhecimentoTransporteDocumentoAnteriorSimplificado;
import br.telnerio.commons.domain.pojo.enuns.conhecimento.TipoDocumentoTransporteAnterior;
import br.telnerio.commons.domain.pojo.enuns.conhecimento.TipoPrestacao;
import br.telnerio.commons.domain.pojo.enuns.conhecimento.DocumentoOriginarioConhecimento;
import br.telnerio.commons.domain.pojo.enuns.conhecimento.TipoMedidaCarga;
import br.telnerio.commons.domain.pojo.enuns.conhecimento.TipoUnidadeMedida;
import br.telnerio.commons.domain.regranegocio.EntidadeCommonRN;
import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.domain.pojo.conhecimento.CampoObsContribuinteCTE;
import br.telnerio.commons.modulo.cte.regranegocio.CampoObsContribuinteCTERN;
import br.telnerio.desktop.UnicoButton;
import java.awt.BorderLayout;
import javax.swing.JPanel;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.domain.pojo.CondicaoPagamento;
import br.telnerio.commons.domain.pojo.enuns.conhecimento.FormaPagamentoConhecimento;
import br.telnerio.commons.domain.pojo.enuns.conhecimento.ResponsavelSeguro;
import br.telnerio.commons.modulo.cte.regranegocio.ConhecimentoTransporteRN;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;
import java.time.LocalDate;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.FinanceiroDado;
import br.telnerio.commons.domain.pojo.ModeloNotaFiscal;
import br.telnerio.commons.domain.pojo.NaturezaOperacao;
import br.telnerio.commons.domain.pojo.conhecimento.ConhecimentoComponente;
import br.telnerio.commons.domain.pojo.conhecimento.ConhecimentoObsContribuinte;
import br.telnerio.commons.domain.pojo.conhecimento.ConhecimentoOutrosDocumentos;
import br.telnerio.commons.domain.pojo.conhecimento.ConhecimentoTransporte;
import br.telnerio.commons.domain.pojo.conhecimento.ConhecimentoTransporteCarga;
import br.telnerio.commons.domain.pojo.conhecimento.ConhecimentoTransporteEmissorDocumentoAnterior;
import br.telnerio.commons.domain.pojo.conhecimento.ConhecimentoTransporteEntregaSimplificada;
import br.telnerio.commons.domain.pojo.conhecimento.ConhecimentoTransporteLacre;
import br.telnerio.commons.domain.pojo.conhecimento.ConhecimentoTransporteNota;
import br.telnerio.commons.domain.pojo.conhecimento.ConhecimentoTransportePedagio;
import br.telnerio.commons.domain.pojo.conhecimento.ConhecimentoTransporteVeiculo;
import br.telnerio.commons.domain.pojo.conhecimento.SerieConhecimentoTransporte;
import br.telnerio.commons.domain.pojo.enuns.TipoEntidade;
import br.telnerio.commons.domain.pojo.enuns.conhecimento.TipoCalculoImpostoCte;
import br.telnerio.commons.domain.pojo.enuns.conhecimento.TipoCte;
import br.telnerio.commons.domain.pojo.enuns.conhecimento.TipoServico;
import br.telnerio.commons.domain.pojo.enuns.conhecimento.TomadorServico;
import br.telnerio.commons.domain.pojo.enuns.nfe.TipoContribuinte;
import br.telnerio.commons.modulo.cadastros.regranegocio.CidadeRN;
import br.telnerio.commons.modulo.cadastros.regranegocio.EstadoRN;
import br.telnerio.commons.modulo.cte.regranegocio.SerieConhecimentoTransporteRN;
import br.telnerio.commons.modulo.notafiscal.regranegocio.NaturezaOperacaoRN;
import br.telnerio.commons.modulo.vendas.regranegocio.CondicaoPagamentoRN;
import br.telnerio.desktop.UnicoAutoCompletionComboBox;
import br.telnerio.desktop.UnicoCheckBox;
import br.telnerio.desktop.UnicoDateField;
import br.telnerio.desktop.UnicoDateTimeField;
import br.telnerio.desktop.UnicoEntidadeComponente;
import br.telnerio.desktop.UnicoEnumComboBox;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoNumberField;
import br.telnerio.desktop.UnicoTable;
import br.telnerio.desktop.UnicoTableModelTwoColuna;
import br.telnerio.desktop.UnicoTextField;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;

/**
 * Form of a CT-e emitted by the branch: the document (series, number, model, emission), the parties
 * (sender, receiver, shipper, recipient, payer), the route, the values and ICMS, and one tab per list
 * (notes, other documents, components, cargo, seals, vehicles, tolls, previous documents, deliveries,
 * contributor notes, installments). The tipo decides whether the simplified layout (deliveries) is used.
 */
public class ConhecimentoTransporteView extends UnicoFormPanel<ConhecimentoTransporte> {

	public static final long serialVersionUID = 1L;

	/**
	 * Set once in the constructor. Through isSimplificado it decides which list tabs
	 * initComponents builds. It also decides whether the declaration date is editable and is
	 * passed to the rule that builds the fixed note.
	 */
	private final TipoCte tipo;
	/**
	 * Created in initComponents. The step methods, the tab-change listener and
	 * habilitarAbaDocumentosAnteriores all read it, so they can only run after construction has
	 * finished.
	 */
	private JTabbedPane abas;
	/**
	 * Kept so habilitarAbaDocumentosAnteriores can look up this tab's index at run time, because
	 * its position differs between the simplified and the full layout.
	 */
	private JPanel abaDocumentosAnteriores;

	UnicoEntidadeComponente editRemetente;
	UnicoEntidadeComponente editDestinatario;
	UnicoEntidadeComponente editExpedidor;
	UnicoEntidadeComponente editRecebedor;
	UnicoEntidadeComponente editTomador;
	UnicoEnumComboBox<TomadorServico> comboTomador;
	UnicoAutoCompletionComboBox comboNaturezaOperacao;
	UnicoAutoCompletionComboBox comboEstadoOrigem;
	UnicoAutoCompletionComboBox comboEstadoDestino;
	UnicoCheckBox checkRetiradaMercadoria;
	UnicoAutoCompletionComboBox comboEstadoInicioEntrega;
	UnicoAutoCompletionComboBox comboEstadoFimEntrega;
	/**
	 * These five value fields have no lazy getter and are assigned inline in initComponents, so
	 * they stay null until that section runs. calcularImpostos, geraFinanceiro and
	 * atualizarComponentesICMS read them directly.
	 */
	UnicoNumberField editValorPrestacaoServico;
	UnicoNumberField editValorBaseIcms;
	UnicoNumberField editValorIcms;
	UnicoNumberField editPercentualReducaoBaseIcms;
	UnicoNumberField editAliquotaIcms;

	private UnicoAutoCompletionComboBox comboCidadeOrigem;
	private UnicoAutoCompletionComboBox comboCidadeDestino;
	private UnicoAutoCompletionComboBox comboCidadeInicioEntrega;
	private UnicoAutoCompletionComboBox comboCidadeFimEntrega;
	private UnicoAutoCompletionComboBox comboSerie;
	private UnicoAutoCompletionComboBox comboCondicaoPagamento;
	private UnicoEnumComboBox<ModeloNotaFiscal> comboModeloNotaFiscal;
	private UnicoEnumComboBox<TipoServico> comboTipoServico;
	private UnicoEnumComboBox<TipoContribuinte> comboTipoContribuinte;
	private UnicoTextField editNumeroConhecimento;
	private UnicoTextField editNumeroCTeComplementado;
	private UnicoTextField editSerieCTeComplementado;
	private UnicoTextField editChaveCTeComplementado;
	private UnicoTextField editChaveCTeAnulacao;
	private UnicoTextField editDetalhesRetirada;
	private UnicoTextField editObservacao;
	private UnicoDateTimeField editDataHoraEmissao;
	private UnicoDateField dateFieldEmissaoDeclaracao;
	private UnicoCheckBox checkGlobalizado;
	private UnicoCheckBox checkInformarValoresManualmente;
	private UnicoNumberField editValorAVista;
	private UnicoNumberField editValorReceber;

	private UnicoTable<ConhecimentoTransporteNota> tableNotas;
	private UnicoTable<ConhecimentoOutrosDocumentos> tableOutrosDocumentos;
	private UnicoTable<ConhecimentoComponente> tableComponentes;
	private UnicoTable<ConhecimentoTransporteCarga> tableCargas;
	private UnicoTable<ConhecimentoTransporteLacre> tableLacres;
	private UnicoTable<ConhecimentoTransporteVeiculo> tableVeiculos;
	private UnicoTable<ConhecimentoTransportePedagio> tablePedagio;
	private UnicoTable<ConhecimentoTransporteEmissorDocumentoAnterior> tableEmissoresAnteriores;
	private UnicoTable<ConhecimentoTransporteEntregaSimplificada> tableEntrega;
	private UnicoTable<ConhecimentoObsContribuinte> tableObservacoesContribuinte;
	private UnicoTable<FinanceiroDado> tableFinanceiroDado;

	UnicoEntidadeComponente editMotorista;
	UnicoEnumComboBox<ResponsavelSeguro> comboResponsavelSeguro;
	UnicoTextField editNomeSeguradora;
	UnicoTextField editNumeroApolice;
	UnicoTextField editNumeroAverbacao;
	UnicoEnumComboBox<FormaPagamentoConhecimento> comboFormaPagamento;
	UnicoEnumComboBox<EnumSimNao> comboPossuiFinanceiro;
	private UnicoTextField editObservacaoFixa;
	private UnicoEntidadeComponente editEmissorAnterior;
	private UnicoButton botaoGravarEmissorAnterior;
	/**
	 * Each linha field holds the table row loaded by its alterar method, or -1. Its gravar method
	 * edits that row in place when the index is set, appends a new row when it is -1, and then
	 * resets it to -1.
	 */
	private int linhaEmissorAnterior = -1;
	private UnicoTable<ConhecimentoTransporteDocumentoAnterior> tableDocumentosAnteriores;
	private UnicoEnumComboBox<TipoDocumentoTransporteAnterior> comboTipoDocumentoAnterior;
	private UnicoTextField editChaveDocumentoAnterior;
	private UnicoTextField editSerieDocumentoAnterior;
	private UnicoTextField editNumeroDocumentoAnterior;
	private UnicoDateField editDataEmissaoDocumentoAnterior;
	private UnicoButton botaoGravarDocumentoAnterior;
	/**
	 * Index into tableDocumentosAnteriores, which shows only the selected issuer's list.
	 * mostrarDocumentosAnteriores resets it on every issuer change, so an edit loaded for one
	 * issuer cannot be written into another issuer's list.
	 */
	private int linhaDocumentoAnterior = -1;
	private UnicoTable<ConhecimentoTransporteDocumentoAnteriorSimplificado> tableDocumentosAnterioresEntrega;
	private UnicoTextField editChaveDocumentoAnteriorEntrega;
	private UnicoEnumComboBox<TipoPrestacao> comboTipoPrestacaoDocumentoAnterior;
	private UnicoButton botaoGravarDocumentoAnteriorEntrega;
	/**
	 * Index into the table of documents of the selected delivery. The selection listener set up in
	 * getTableDocumentosAnterioresEntrega resets it whenever the selected delivery changes.
	 */
	private int linhaDocumentoAnteriorEntrega = -1;
	private UnicoTextField editChaveAcessoNota;
	private UnicoTextField editNumeroNota;
	private UnicoTextField editSerieNota;
	private UnicoDateField editDataEmissaoNota;
	private UnicoNumberField editValorNota;
	private UnicoButton botaoGravarNota;
	private int linhaNota = -1;
	private UnicoEnumComboBox<DocumentoOriginarioConhecimento> comboDocumentoOriginario;
	private UnicoTextField editDescricaoDocumento;
	private UnicoTextField editNumeroDocumento;
	private UnicoDateField editDataEmissaoDocumento;
	private UnicoNumberField editValorDocumento;
	private UnicoButton botaoGravarDocumento;
	private int linhaDocumento = -1;
	private UnicoTextField editDescricaoComponente;
	private UnicoNumberField editValorComponente;
	private UnicoButton botaoGravarComponente;
	private int linhaComponente = -1;
	private UnicoEnumComboBox<TipoUnidadeMedida> comboUnidadeMedidaCarga;
	private UnicoEnumComboBox<TipoMedidaCarga> comboTipoMedidaCarga;
	private UnicoNumberField editQuantidadeCarga;
	private UnicoButton botaoGravarCarga;
	private int linhaCarga = -1;
	private UnicoEntidadeComponente editFornecedorPedagio;
	private UnicoButton botaoGravarPedagio;
	private int linhaPedagio = -1;
	UnicoButton botaoGravarEntrega;
	private UnicoNumberField editValorPrestacaoEntrega;
	// Row of the delivery being edited; -1 when a new one is being added
	private int linhaEntrega = -1;
	UnicoAutoCompletionComboBox comboNomeCampoObservacao;
	private UnicoTextField editValorCampoObservacao;
	private UnicoButton botaoGravarObservacao;
	// Row of the contributor note being edited; -1 when a new one is being added
	private int linhaObservacao = -1;

	public ConhecimentoTransporteView(TipoCte tipo) {
		this.tipo = tipo;
		initComponents();
	}

	private void initComponents() {
		// Creates the series combo first and marks it as the default component. The getComboSerie
		// call on the form just below returns this same instance.
		setComponentDefault(getComboSerie());

		UnicoForm formDocumento = new UnicoForm("documento");
		// The first argument names the CT-e property the field is bound to. The entry forms of the
		// list tabs pass an empty name because their fields only fill table rows.
		formDocumento.addFormComponente("idSerieConhecimentoTransporte", "Série", getComboSerie(), 10, true);
		formDocumento.addFormComponente("numeroConhecimento", "Número", getEditNumeroConhecimento(), 12, true);
		formDocumento.addFormComponente("modelo", "Modelo", getComboModeloNotaFiscal(), 20, false);
		formDocumento.addFormComponente("dataHoraEmissao", "Emissão", getEditDataHoraEmissao(), 16, true);
		formDocumento.addFormComponente("idNaturezaOperacao", "Natureza de operação", getComboNaturezaOperacao(), 40, true);
		formDocumento.addFormComponente("tipoServico", "Tipo do serviço", getComboTipoServico(), 25, true);
		formDocumento.addFormComponente("tipoContribuinte", "Contribuinte", getComboTipoContribuinte(), 25, false);
		formDocumento.addFormComponente("globalizado", "Globalizado", getCheckGlobalizado(), 10, false);
		formDocumento.addFormComponente("chaveCTeAnulacao", "Chave do CT-e de anulação", getEditChaveCTeAnulacao(), 45, false);
		formDocumento.addFormComponente("dataEmissaoDeclaracao", "Emissão da declaração", getDateFieldEmissaoDeclaracao(), 12, false);
		add("documento", formDocumento, true);

		UnicoForm formOrigem = new UnicoForm("origem");
		// The getters create these three origin-CT-e fields disabled, so this form only displays
		// them.
		formOrigem.addFormComponente("numeroCTeComplementado", "Número do CT-e de origem", getEditNumeroCTeComplementado(), 12, false);
		formOrigem.addFormComponente("serieCTeComplementado", "Série", getEditSerieCTeComplementado(), 6, false);
		formOrigem.addFormComponente("chaveCTeComplementado", "Chave", getEditChaveCTeComplementado(), 45, false);
		add("origem", formOrigem, true);

		UnicoForm formParticipantes = new UnicoForm("participantes");
		formParticipantes.addFormComponente("idRemetente", "Remetente", getEditRemetente(), 40, true);
		formParticipantes.addFormComponente("idDestinatario", "Destinatário", getEditDestinatario(), 40, true);
		formParticipantes.addFormComponente("idExpedidor", "Expedidor", getEditExpedidor(), 40, false);
		formParticipantes.addFormComponente("idRecebedor", "Recebedor", getEditRecebedor(), 40, false);
		formParticipantes.addFormComponente("tomadorServico", "Tomador", getComboTomador(), 20, true);
		formParticipantes.addFormComponente("idTomadorOutros", "Outro tomador", getEditTomador(), 40, false);
		add("participantes", formParticipantes, true);

		UnicoForm formPrestacao = new UnicoForm("prestacao");
		formPrestacao.addFormComponente("idEstadoOrigem", "UF de origem", getComboEstadoOrigem(), 10, true);
		formPrestacao.addFormComponente("idCidadeOrigem", "Cidade de origem", getComboCidadeOrigem(), 30, true);
		formPrestacao.addFormComponente("idEstadoDestino", "UF de destino", getComboEstadoDestino(), 10, true);
		formPrestacao.addFormComponente("idCidadeDestino", "Cidade de destino", getComboCidadeDestino(), 30, true);
		formPrestacao.addFormComponente("retiradaMercadoria", "Retira", getCheckRetiradaMercadoria(), 10, false);
		formPrestacao.addFormComponente("detalhesRetirada", "Detalhes da retirada", getEditDetalhesRetirada(), 40, false);
		add("prestacao", formPrestacao, true);

		UnicoForm formValores = new UnicoForm("valores");
		formValores.addFormComponente("informarValoresManualmente", "Valores manuais", getCheckInformarValoresManualmente(), 10, false);
		// This inline assignment is the only place these value fields are created, so they exist
		// only once this line has run. The focus listeners attached below need them to be
		// non-null.
		formValores.addFormComponente("valorPrestacaoServico", "Valor da prestação", editValorPrestacaoServico = valor("Valor total da prestação do serviço"), 14, true);
		formValores.addFormComponente("percentualReducaoBaseIcms", "% redução da base", editPercentualReducaoBaseIcms = valor("Redução da base do ICMS"), 10, false);
		formValores.addFormComponente("valorBaseIcms", "Base ICMS", editValorBaseIcms = valor("Base de cálculo do ICMS"), 14, false);
		formValores.addFormComponente("aliquotaIcms", "Alíquota ICMS", editAliquotaIcms = valor("Alíquota do ICMS"), 10, false);
		formValores.addFormComponente("valorIcms", "Valor ICMS", editValorIcms = valor("Valor do ICMS"), 14, false);
		formValores.addFormComponente("formaPagamento", "Forma de pagamento", getComboFormaPagamento(), 20, false);
		formValores.addFormComponente("possuiValorFinanceiro", "Gera financeiro", getComboPossuiFinanceiro(), 10, false);
		formValores.addFormComponente("idCondicaoPagamento", "Condição de pagamento", getComboCondicaoPagamento(), 30, false);
		formValores.addFormComponente("valorAVista", "Valor à vista", getEditValorAVista(), 14, false);
		formValores.addFormComponente("valorReceber", "Valor a receber", getEditValorReceber(), 14, false);
		formValores.addFormComponente("observacao", "Observação", getEditObservacao(), 80, false);
		formValores.addFormComponente("observacaoFixa", "Observação fixa", getEditObservacaoFixa(), 80, false);
		add("valores", formValores, true);
		// Listeners are attached only after the forms are built, because several of their target
		// fields come from the inline assignments above.
		editValorPrestacaoServico.addFocusListener(new ConhecimentoTransporteView$41(this));
		getEditValorReceber().addFocusListener(new ConhecimentoTransporteView$45(this));

		UnicoForm formSeguro = new UnicoForm("seguro");
		formSeguro.addFormComponente("idMotorista", "Motorista", getEditMotorista(), 40, false);
		formSeguro.addFormComponente("responsavelSeguro", "Responsável pelo seguro", getComboResponsavelSeguro(), 20, false);
		formSeguro.addFormComponente("nomeSeguradora", "Seguradora", getEditNomeSeguradora(), 40, false);
		formSeguro.addFormComponente("numeroApolice", "Apólice", getEditNumeroApolice(), 20, false);
		formSeguro.addFormComponente("numeroAverbacao", "Averbação", getEditNumeroAverbacao(), 20, false);
		add("seguro", formSeguro, true);
		getComboNaturezaOperacao().addFocusListener(new ConhecimentoTransporteView$15(this));
		getEditRemetente().addFocusListener(new ConhecimentoTransporteView$21(this));
		getEditDestinatario().addFocusListener(new ConhecimentoTransporteView$17(this));
		getEditExpedidor().addFocusListener(new ConhecimentoTransporteView$19(this));
		getEditRecebedor().addFocusListener(new ConhecimentoTransporteView$20(this));
		getEditTomador().addFocusListener(new ConhecimentoTransporteView$18(this));
		getEditValorAVista().addFocusListener(new ConhecimentoTransporteView$42(this));
		editPercentualReducaoBaseIcms.addFocusListener(new ConhecimentoTransporteView$37(this));
		editValorBaseIcms.addFocusListener(new ConhecimentoTransporteView$39(this));
		editAliquotaIcms.addFocusListener(new ConhecimentoTransporteView$40(this));

		abas = new JTabbedPane();
		// The full layout gets the notes, other documents and components tabs. The simplified
		// layout gets a delivery form on the panel plus tabs for the deliveries and their previous
		// documents. The tabs added after this branch are shared, so tab indices differ between
		// the two layouts.
		if (!isSimplificado()) {
			UnicoForm formNota = new UnicoForm();
			formNota.addFormComponente("", "Chave de acesso", getEditChaveAcessoNota(), 45, false, false);
			formNota.addFormComponente("", "Número", getEditNumeroNota(), 12, false, false);
			formNota.addFormComponente("", "Série", getEditSerieNota(), 5, false, false);
			formNota.addFormComponente("", "Emissão", getEditDataEmissaoNota(), 12, false, false);
			formNota.addFormComponente("", "Valor", getEditValorNota(), 14, false, false);
			formNota.addFormComponente("", getBotaoGravarNota(), 10, false);
			abas.addTab("Notas", aba(formNota, getTableNotas()));
			UnicoForm formOutroDocumento = new UnicoForm();
			formOutroDocumento.addFormComponente("", "Tipo", getComboDocumentoOriginario(), 25, false, false);
			formOutroDocumento.addFormComponente("", "Descrição", getEditDescricaoDocumento(), 30, false, false);
			formOutroDocumento.addFormComponente("", "Número", getEditNumeroDocumento(), 15, false, false);
			formOutroDocumento.addFormComponente("", "Emissão", getEditDataEmissaoDocumento(), 12, false, false);
			formOutroDocumento.addFormComponente("", "Valor", getEditValorDocumento(), 14, false, false);
			formOutroDocumento.addFormComponente("", getBotaoGravarDocumento(), 10, false);
			abas.addTab("Outros documentos", aba(formOutroDocumento, getTableOutrosDocumentos()));
			UnicoForm formComponente = new UnicoForm();
			formComponente.addFormComponente("", "Componente", getEditDescricaoComponente(), 40, false, false);
			formComponente.addFormComponente("", "Valor", getEditValorComponente(), 14, false, false);
			formComponente.addFormComponente("", getBotaoGravarComponente(), 10, false);
			abas.addTab("Componentes", aba(formComponente, getTableComponentes()));
		} else {
			UnicoForm formEntrega = new UnicoForm("entrega");
			// delivery item fields: not bound to the CT-e, they fill the rows of the deliveries table
			formEntrega.addFormComponente("", "UF de início", getComboEstadoInicioEntrega(), 10, false);
			formEntrega.addFormComponente("", "Cidade de início", getComboCidadeInicioEntrega(), 30, false);
			formEntrega.addFormComponente("", "UF de fim", getComboEstadoFimEntrega(), 10, false);
			formEntrega.addFormComponente("", "Cidade de fim", getComboCidadeFimEntrega(), 30, false);
			formEntrega.addFormComponente("", "Valor da prestação", getEditValorPrestacaoEntrega(), 14, false);
			formEntrega.addFormComponente("", getBotaoGravarEntrega(), 10, false);
			// The delivery entry form goes on the panel itself rather than into a tab, unlike the
			// entry forms of the other lists.
			add("entrega", formEntrega, false);
			// The deliveries tab holds only the table, and its rows are filled from the form added
			// just above.
			abas.addTab("Entregas", new JScrollPane(getTableEntrega()));
			// The table in this tab follows the delivery selected in the deliveries table, as
			// wired in getTableDocumentosAnterioresEntrega.
			UnicoForm formDocAnteriorEntrega = new UnicoForm();
			formDocAnteriorEntrega.addFormComponente("", "Chave de acesso", getEditChaveDocumentoAnteriorEntrega(), 45, false, false);
			formDocAnteriorEntrega.addFormComponente("", "Prestação", getComboTipoPrestacaoDocumentoAnterior(), 20, false, false);
			formDocAnteriorEntrega.addFormComponente("", getBotaoGravarDocumentoAnteriorEntrega(), 10, false);
			abas.addTab("Documentos anteriores da entrega", aba(formDocAnteriorEntrega, getTableDocumentosAnterioresEntrega()));
		}
		UnicoForm formCarga = new UnicoForm();
		formCarga.addFormComponente("", "Unidade", getComboUnidadeMedidaCarga(), 15, false, false);
		formCarga.addFormComponente("", "Tipo da medida", getComboTipoMedidaCarga(), 20, false, false);
		formCarga.addFormComponente("", "Quantidade", getEditQuantidadeCarga(), 14, false, false);
		formCarga.addFormComponente("", getBotaoGravarCarga(), 10, false);
		abas.addTab("Cargas", aba(formCarga, getTableCargas()));
		abas.addTab("Lacres", new JScrollPane(getTableLacres()));
		abas.addTab("Veículos", new JScrollPane(getTableVeiculos()));
		UnicoForm formPedagio = new UnicoForm();
		formPedagio.addFormComponente("", "Fornecedor", getEditFornecedorPedagio(), 40, false, false);
		formPedagio.addFormComponente("", getBotaoGravarPedagio(), 10, false);
		abas.addTab("Pedágio", aba(formPedagio, getTablePedagio()));
		UnicoForm formEmissor = new UnicoForm();
		formEmissor.addFormComponente("", "Emissor", getEditEmissorAnterior(), 40, false, false);
		formEmissor.addFormComponente("", getBotaoGravarEmissorAnterior(), 10, true);
		formEmissor.addFormComponente("", "Tipo do documento", getComboTipoDocumentoAnterior(), 25, false, false);
		formEmissor.addFormComponente("", "Chave de acesso", getEditChaveDocumentoAnterior(), 45, false, false);
		formEmissor.addFormComponente("", "Série", getEditSerieDocumentoAnterior(), 5, false, false);
		formEmissor.addFormComponente("", "Número", getEditNumeroDocumentoAnterior(), 12, false, false);
		formEmissor.addFormComponente("", "Emissão", getEditDataEmissaoDocumentoAnterior(), 12, false, false);
		formEmissor.addFormComponente("", getBotaoGravarDocumentoAnterior(), 10, false);
		// The issuers table fills the centre of this tab and the documents table is added below
		// it, so one tab shows both the issuers and the previous documents of the selected one.
		abaDocumentosAnteriores = aba(formEmissor, getTableEmissoresAnteriores());
		abaDocumentosAnteriores.add(new JScrollPane(getTableDocumentosAnteriores()), BorderLayout.SOUTH);
		abas.addTab("Documentos anteriores", abaDocumentosAnteriores);
		UnicoForm formObservacao = new UnicoForm();
		formObservacao.addFormComponente("", "Campo", getComboNomeCampoObservacao(), 30, false, false);
		formObservacao.addFormComponente("", "Texto", getEditValorCampoObservacao(), 50, false, false);
		formObservacao.addFormComponente("", getBotaoGravarObservacao(), 10, false);
		abas.addTab("Observações", aba(formObservacao, getTableObservacoesContribuinte()));
		abas.addTab("Financeiro", new JScrollPane(getTableFinanceiroDado()));
		// Every tab change re-evaluates the previous and next buttons of the surrounding
		// transaction.
		abas.addChangeListener(e -> atualizarBotoesPasso());
		add("abas", abas, true);
	}

	public UnicoEntidadeComponente getEditMotorista() {
		if (editMotorista == null) {
			editMotorista = new UnicoEntidadeComponente(TipoEntidade.MOTORISTA);
			editMotorista.addFocusListener(new ConhecimentoTransporteView$23(this));
		}
		return editMotorista;
	}

	public UnicoEnumComboBox<ResponsavelSeguro> getComboResponsavelSeguro() {
		if (comboResponsavelSeguro == null) {
			comboResponsavelSeguro = new UnicoEnumComboBox<>(ResponsavelSeguro.class, "Responsável pelo seguro");
			comboResponsavelSeguro.addFocusListener(new ConhecimentoTransporteView$24(this));
		}
		return comboResponsavelSeguro;
	}

	public UnicoTextField getEditNomeSeguradora() {
		if (editNomeSeguradora == null) {
			editNomeSeguradora = new UnicoTextField(30, "Nome da seguradora");
			editNomeSeguradora.addFocusListener(new ConhecimentoTransporteView$25(this));
		}
		return editNomeSeguradora;
	}

	public UnicoTextField getEditNumeroApolice() {
		if (editNumeroApolice == null) {
			editNumeroApolice = new UnicoTextField(20, "Número da apólice");
			editNumeroApolice.addFocusListener(new ConhecimentoTransporteView$26(this));
		}
		return editNumeroApolice;
	}

	public UnicoTextField getEditNumeroAverbacao() {
		if (editNumeroAverbacao == null) {
			editNumeroAverbacao = new UnicoTextField(20, "Número da averbação");
			editNumeroAverbacao.addFocusListener(new ConhecimentoTransporteView$27(this));
		}
		return editNumeroAverbacao;
	}

	public UnicoEnumComboBox<FormaPagamentoConhecimento> getComboFormaPagamento() {
		if (comboFormaPagamento == null) {
			comboFormaPagamento = new ConhecimentoTransporteView$34(this, FormaPagamentoConhecimento.class, "Forma de pagamento");
			comboFormaPagamento.addFocusListener(new ConhecimentoTransporteView$35(this));
		}
		return comboFormaPagamento;
	}

	public UnicoEnumComboBox<EnumSimNao> getComboPossuiFinanceiro() {
		if (comboPossuiFinanceiro == null) {
			comboPossuiFinanceiro = new ConhecimentoTransporteView$32(this, EnumSimNao.class, "Gera financeiro");
			comboPossuiFinanceiro.addFocusListener(new ConhecimentoTransporteView$33(this));
		}
		return comboPossuiFinanceiro;
	}

	public UnicoTextField getEditObservacaoFixa() {
		if (editObservacaoFixa == null) {
			editObservacaoFixa = new UnicoTextField(2000, "Observação fixa do CT-e");
			// Never editable, because its text is set by gerarObservacaoFixa.
			editObservacaoFixa.setEnabled(false);
		}
		return editObservacaoFixa;
	}

	public UnicoAutoCompletionComboBox getComboNomeCampoObservacao() {
		if (comboNomeCampoObservacao == null) {
			// Its entries come from CampoObsContribuinteCTERN, and unlike the other
			// auto-completion combos it is given null instead of a width.
			comboNomeCampoObservacao = new UnicoAutoCompletionComboBox("Campo da observação do contribuinte", null);
			comboNomeCampoObservacao.setRegraNegocio(CampoObsContribuinteCTERN.getInstance());
			comboNomeCampoObservacao.addFocusListener(new ConhecimentoTransporteView$55(this));
		}
		return comboNomeCampoObservacao;
	}

	public UnicoTextField getEditValorCampoObservacao() {
		if (editValorCampoObservacao == null) {
			editValorCampoObservacao = new UnicoTextField(160, "Texto da observação do contribuinte");
		}
		return editValorCampoObservacao;
	}

	public UnicoButton getBotaoGravarObservacao() {
		if (botaoGravarObservacao == null) {
			botaoGravarObservacao = botaoGravar(this::gravarObservacaoContribuinte);
		}
		return botaoGravarObservacao;
	}

	/** Enables the text of the chosen field; a new field choice starts with an empty text. */
	void atualizarComponentesObservacaoContribuinte(CampoObsContribuinteCTE campo, boolean limparValor) {
		getEditValorCampoObservacao().setEnabled(campo != null);
		// A null field clears the text whatever limparValor says, so clearing the field choice
		// never leaves orphan text behind.
		if (limparValor || campo == null) {
			getEditValorCampoObservacao().setValor("");
		}
	}

	/** Loads the selected contributor note into the fields for editing. */
	void alterarObservacaoContribuinte() {
		// getSelectedRow returns -1 when nothing is selected; then nothing is loaded and the
		// pending row index keeps its previous value.
		int linha = getTableObservacoesContribuinte().getSelectedRow();
		if (linha < 0) {
			return;
		}
		ConhecimentoObsContribuinte observacao = getTableObservacoesContribuinte().getModelo().get(linha);
		// Remembering the row makes the next gravarObservacaoContribuinte change this object in
		// place instead of appending a new one.
		linhaObservacao = linha;
		getComboNomeCampoObservacao().setValor(observacao.getIdCampoObsContribuinte());
		// Enabled here so the loaded text can be edited straight away after the combo is set.
		getEditValorCampoObservacao().setEnabled(true);
		getEditValorCampoObservacao().setValor(observacao.getValorCampo());
		getEditValorCampoObservacao().requestFocus();
	}

	void gravarObservacaoContribuinte() {
		// A null or zero id means no field is chosen, so focus returns to the combo and nothing is
		// stored.
		Long idCampo = getComboNomeCampoObservacao().getValorLong();
		if (Util.longNullOuZero(idCampo)) {
			getComboNomeCampoObservacao().requestFocus();
			return;
		}
		// The lookup may return null; the row then keeps the id but gets a null field object and a
		// null name.
		CampoObsContribuinteCTE campo = CampoObsContribuinteCTERN.getInstance().buscarPorId(idCampo);
		// When editing, this is the very object held by the table model, so the setters below
		// already change the row and gravarLinha only has to refresh.
		ConhecimentoObsContribuinte observacao = linhaObservacao == -1 ? new ConhecimentoObsContribuinte()
				: getTableObservacoesContribuinte().getModelo().get(linhaObservacao);
		observacao.setIdCampoObsContribuinte(idCampo);
		observacao.setCampoObs(campo);
		observacao.setNomeCampo(campo != null ? campo.getNomeCampo() : null);
		observacao.setValorCampo(getEditValorCampoObservacao().getValorString());
		gravarLinha(getTableObservacoesContribuinte(), observacao, linhaObservacao);
		// Reset before the inputs are cleared, so the next save creates a new row instead of
		// overwriting this one.
		linhaObservacao = -1;
		getComboNomeCampoObservacao().setValor(null);
		// Clears and disables the text, leaving the tab ready for a new note.
		atualizarComponentesObservacaoContribuinte(null, true);
	}

	public UnicoNumberField getEditValorPrestacaoEntrega() {
		if (editValorPrestacaoEntrega == null) {
			editValorPrestacaoEntrega = valor("Valor da prestação da entrega");
		}
		return editValorPrestacaoEntrega;
	}

	public UnicoButton getBotaoGravarEntrega() {
		if (botaoGravarEntrega == null) {
			botaoGravarEntrega = botaoGravar(this::gravarEntrega);
		}
		return botaoGravarEntrega;
	}

	/** Loads the selected delivery into the delivery fields for editing. */
	void alterarEntregaSelecionada() {
		int linha = getTableEntrega().getSelectedRow();
		if (linha < 0) {
			return;
		}
		ConhecimentoTransporteEntregaSimplificada entrega = getTableEntrega().getModelo().get(linha);
		// The stored row index turns the next gravarEntrega into an in-place edit of this
		// delivery.
		linhaEntrega = linha;
		getComboEstadoInicioEntrega().setValor(entrega.getIdEstadoInicio());
		getComboCidadeInicioEntrega().setValor(entrega.getIdCidadeInicio());
		getComboEstadoFimEntrega().setValor(entrega.getIdEstadoFim());
		getComboCidadeFimEntrega().setValor(entrega.getIdCidadeFim());
		getEditValorPrestacaoEntrega().setValor(entrega.getValorPrestacao());
		getComboEstadoInicioEntrega().requestFocus();
	}

	void gravarEntrega() {
		// Both the start city and the end city are required; if only the end city is missing,
		// focus still goes to the start city. The UF combos are not checked here.
		if (Util.longNullOuZero(getComboCidadeInicioEntrega().getValorLong()) || Util.longNullOuZero(getComboCidadeFimEntrega().getValorLong())) {
			getComboCidadeInicioEntrega().requestFocus();
			return;
		}
		ConhecimentoTransporteEntregaSimplificada entrega = linhaEntrega == -1 ? new ConhecimentoTransporteEntregaSimplificada()
				: getTableEntrega().getModelo().get(linhaEntrega);
		entrega.setIdEstadoInicio(getComboEstadoInicioEntrega().getValorLong());
		entrega.setIdCidadeInicio(getComboCidadeInicioEntrega().getValorLong());
		// City names are copied from the combos' selected text, because the deliveries table shows
		// nomeCidadeInicio and nomeCidadeFim rather than the ids.
		entrega.setNomeCidadeInicio(getComboCidadeInicioEntrega().getTextoSelecionado());
		entrega.setIdEstadoFim(getComboEstadoFimEntrega().getValorLong());
		entrega.setIdCidadeFim(getComboCidadeFimEntrega().getValorLong());
		entrega.setNomeCidadeFim(getComboCidadeFimEntrega().getTextoSelecionado());
		// An empty value field is stored as zero.
		entrega.setValorPrestacao(zeroSeNulo(getEditValorPrestacaoEntrega().getValor()));
		gravarLinha(getTableEntrega(), entrega, linhaEntrega);
		linhaEntrega = -1;
		// After saving, the UF combos keep their values; only the two cities and the value are
		// cleared.
		getComboCidadeInicioEntrega().setValor(null);
		getComboCidadeFimEntrega().setValor(null);
		getEditValorPrestacaoEntrega().setValor(BigDecimal.ZERO);
	}

	/** Tab of a list: the fields that fill one row above the table of rows. */
	private static JPanel aba(UnicoForm form, UnicoTable<?> tabela) {
		// pack sizes the form before it goes at the top. The scrolling table in the centre then
		// takes all the remaining space of the tab.
		form.pack();
		JPanel panel = new JPanel(new BorderLayout());
		panel.add(form, BorderLayout.NORTH);
		panel.add(new JScrollPane(tabela), BorderLayout.CENTER);
		return panel;
	}

	private static UnicoButton botaoGravar(Runnable acao) {
		// Every save button in this view is built here with an empty label and the save icon, and
		// a click runs the given action on the event thread.
		UnicoButton botao = new UnicoButton("", IconesFactory.Botoes.GRAVAR);
		botao.addActionListener(e -> acao.run());
		return botao;
	}

	/** Puts the row in the table (a new one when linha is -1) and refreshes it. */
	private static <T> void gravarLinha(UnicoTable<T> tabela, T objeto, int linha) {
		// For an edit (linha is not -1) the caller has already changed the object at that row, so
		// the object is not placed at the index and only the refresh is done. A new object is
		// appended at the end, so calling twice with -1 and the same object lists it twice.
		if (linha == -1) {
			tabela.getModelo().add(objeto);
		}
		tabela.fireTableDataChanged();
	}

	public UnicoTextField getEditChaveAcessoNota() {
		if (editChaveAcessoNota == null) {
			editChaveAcessoNota = new UnicoTextField(44, "Chave de acesso da NF-e");
		}
		return editChaveAcessoNota;
	}

	public UnicoTextField getEditNumeroNota() {
		if (editNumeroNota == null) {
			editNumeroNota = new UnicoTextField(9, "Número da nota");
		}
		return editNumeroNota;
	}

	public UnicoTextField getEditSerieNota() {
		if (editSerieNota == null) {
			editSerieNota = new UnicoTextField(3, "Série da nota");
		}
		return editSerieNota;
	}

	public UnicoDateField getEditDataEmissaoNota() {
		if (editDataEmissaoNota == null) {
			editDataEmissaoNota = new UnicoDateField("Emissão da nota");
		}
		return editDataEmissaoNota;
	}

	public UnicoNumberField getEditValorNota() {
		if (editValorNota == null) {
			editValorNota = valor("Valor da nota");
		}
		return editValorNota;
	}

	public UnicoButton getBotaoGravarNota() {
		if (botaoGravarNota == null) {
			botaoGravarNota = botaoGravar(this::gravarNota);
		}
		return botaoGravarNota;
	}

	void alterarNota() {
		int linha = getTableNotas().getSelectedRow();
		if (linha < 0) {
			return;
		}
		ConhecimentoTransporteNota nota = getTableNotas().getModelo().get(linha);
		// The stored index makes gravarNota overwrite this note instead of adding one.
		linhaNota = linha;
		getEditChaveAcessoNota().setValor(nota.getChaveAcesso());
		getEditNumeroNota().setValor(nota.getNumeroNota());
		getEditSerieNota().setValor(nota.getSerie());
		getEditDataEmissaoNota().setValor(nota.getDataEmissaoNota());
		getEditValorNota().setValor(nota.getValorNota());
		getEditChaveAcessoNota().requestFocus();
	}

	void gravarNota() {
		// The access key or the number alone is enough: a note with a key and no number is saved.
		// With both empty, focus returns to the key field and nothing changes.
		if (Util.stringNullOrEmpty(getEditChaveAcessoNota().getValorString()) && Util.stringNullOrEmpty(getEditNumeroNota().getValorString())) {
			getEditChaveAcessoNota().requestFocus();
			return;
		}
		ConhecimentoTransporteNota nota = linhaNota == -1 ? new ConhecimentoTransporteNota() : getTableNotas().getModelo().get(linhaNota);
		nota.setChaveAcesso(getEditChaveAcessoNota().getValorString());
		nota.setNumeroNota(getEditNumeroNota().getValorString());
		nota.setSerie(getEditSerieNota().getValorString());
		nota.setDataEmissaoNota(getEditDataEmissaoNota().getLocalDate());
		// An empty value is stored as zero.
		nota.setValorNota(zeroSeNulo(getEditValorNota().getValor()));
		gravarLinha(getTableNotas(), nota, linhaNota);
		linhaNota = -1;
		// Resets every entry field to empty text, no date and zero, ready for the next note.
		getEditChaveAcessoNota().setValor("");
		getEditNumeroNota().setValor("");
		getEditSerieNota().setValor("");
		getEditDataEmissaoNota().setValor(null);
		getEditValorNota().setValor(BigDecimal.ZERO);
	}

	public UnicoEnumComboBox<DocumentoOriginarioConhecimento> getComboDocumentoOriginario() {
		if (comboDocumentoOriginario == null) {
			comboDocumentoOriginario = new UnicoEnumComboBox<>(DocumentoOriginarioConhecimento.class, "Tipo do documento");
		}
		return comboDocumentoOriginario;
	}

	public UnicoTextField getEditDescricaoDocumento() {
		if (editDescricaoDocumento == null) {
			editDescricaoDocumento = new UnicoTextField(100, "Descrição do documento");
		}
		return editDescricaoDocumento;
	}

	public UnicoTextField getEditNumeroDocumento() {
		if (editNumeroDocumento == null) {
			editNumeroDocumento = new UnicoTextField(20, "Número do documento");
		}
		return editNumeroDocumento;
	}

	public UnicoDateField getEditDataEmissaoDocumento() {
		if (editDataEmissaoDocumento == null) {
			editDataEmissaoDocumento = new UnicoDateField("Emissão do documento");
		}
		return editDataEmissaoDocumento;
	}

	public UnicoNumberField getEditValorDocumento() {
		if (editValorDocumento == null) {
			editValorDocumento = valor("Valor do documento");
		}
		return editValorDocumento;
	}

	public UnicoButton getBotaoGravarDocumento() {
		if (botaoGravarDocumento == null) {
			botaoGravarDocumento = botaoGravar(this::gravarDocumento);
		}
		return botaoGravarDocumento;
	}

	void alterarDocumento() {
		int linha = getTableOutrosDocumentos().getSelectedRow();
		if (linha < 0) {
			return;
		}
		ConhecimentoOutrosDocumentos documento = getTableOutrosDocumentos().getModelo().get(linha);
		// The stored index makes gravarDocumento overwrite this document in place.
		linhaDocumento = linha;
		getComboDocumentoOriginario().setValor(documento.getDocumentoOriginario());
		getEditDescricaoDocumento().setValor(documento.getDescricaoDocumento());
		getEditNumeroDocumento().setValor(documento.getNumero());
		getEditDataEmissaoDocumento().setValor(documento.getDataEmissao());
		getEditValorDocumento().setValor(documento.getValorDocumento());
		getComboDocumentoOriginario().requestFocus();
	}

	void gravarDocumento() {
		// Only the document type is required. Description, number and date may stay empty, and an
		// empty value becomes zero.
		if (getComboDocumentoOriginario().getValor() == null) {
			getComboDocumentoOriginario().requestFocus();
			return;
		}
		ConhecimentoOutrosDocumentos documento = linhaDocumento == -1 ? new ConhecimentoOutrosDocumentos()
				: getTableOutrosDocumentos().getModelo().get(linhaDocumento);
		documento.setDocumentoOriginario(getComboDocumentoOriginario().getValor());
		documento.setDescricaoDocumento(getEditDescricaoDocumento().getValorString());
		documento.setNumero(getEditNumeroDocumento().getValorString());
		documento.setDataEmissao(getEditDataEmissaoDocumento().getLocalDate());
		documento.setValorDocumento(zeroSeNulo(getEditValorDocumento().getValor()));
		gravarLinha(getTableOutrosDocumentos(), documento, linhaDocumento);
		linhaDocumento = -1;
		getComboDocumentoOriginario().setValor(null);
		getEditDescricaoDocumento().setValor("");
		getEditNumeroDocumento().setValor("");
		getEditDataEmissaoDocumento().setValor(null);
		getEditValorDocumento().setValor(BigDecimal.ZERO);
	}

	public UnicoTextField getEditDescricaoComponente() {
		if (editDescricaoComponente == null) {
			editDescricaoComponente = new UnicoTextField(15, "Nome do componente do valor da prestação");
		}
		return editDescricaoComponente;
	}

	public UnicoNumberField getEditValorComponente() {
		if (editValorComponente == null) {
			editValorComponente = valor("Valor do componente");
		}
		return editValorComponente;
	}

	public UnicoButton getBotaoGravarComponente() {
		if (botaoGravarComponente == null) {
			botaoGravarComponente = botaoGravar(this::gravarComponente);
		}
		return botaoGravarComponente;
	}

	void alterarComponenteSelecionado() {
		int linha = getTableComponentes().getSelectedRow();
		if (linha < 0) {
			return;
		}
		ConhecimentoComponente componente = getTableComponentes().getModelo().get(linha);
		// The stored index makes gravarComponente overwrite this component in place.
		linhaComponente = linha;
		getEditDescricaoComponente().setValor(componente.getDescricaoServico());
		getEditValorComponente().setValor(componente.getValor());
		getEditDescricaoComponente().requestFocus();
	}

	void gravarComponente() {
		// The component name is the only required field; an empty value is stored as zero.
		if (Util.stringNullOrEmpty(getEditDescricaoComponente().getValorString())) {
			getEditDescricaoComponente().requestFocus();
			return;
		}
		ConhecimentoComponente componente = linhaComponente == -1 ? new ConhecimentoComponente()
				: getTableComponentes().getModelo().get(linhaComponente);
		componente.setDescricaoServico(getEditDescricaoComponente().getValorString());
		componente.setValor(zeroSeNulo(getEditValorComponente().getValor()));
		gravarLinha(getTableComponentes(), componente, linhaComponente);
		linhaComponente = -1;
		getEditDescricaoComponente().setValor("");
		getEditValorComponente().setValor(BigDecimal.ZERO);
	}

	public UnicoEnumComboBox<TipoUnidadeMedida> getComboUnidadeMedidaCarga() {
		if (comboUnidadeMedidaCarga == null) {
			comboUnidadeMedidaCarga = new UnicoEnumComboBox<>(TipoUnidadeMedida.class, "Unidade de medida da carga");
		}
		return comboUnidadeMedidaCarga;
	}

	public UnicoEnumComboBox<TipoMedidaCarga> getComboTipoMedidaCarga() {
		if (comboTipoMedidaCarga == null) {
			comboTipoMedidaCarga = new UnicoEnumComboBox<>(TipoMedidaCarga.class, "Tipo da medida da carga");
		}
		return comboTipoMedidaCarga;
	}

	public UnicoNumberField getEditQuantidadeCarga() {
		if (editQuantidadeCarga == null) {
			editQuantidadeCarga = new UnicoNumberField(15, 4, "Quantidade da carga");
		}
		return editQuantidadeCarga;
	}

	public UnicoButton getBotaoGravarCarga() {
		if (botaoGravarCarga == null) {
			botaoGravarCarga = botaoGravar(this::gravarCarga);
		}
		return botaoGravarCarga;
	}

	void alterarCargaSelecionada() {
		int linha = getTableCargas().getSelectedRow();
		if (linha < 0) {
			return;
		}
		ConhecimentoTransporteCarga carga = getTableCargas().getModelo().get(linha);
		// The stored index makes gravarCarga overwrite this cargo row in place.
		linhaCarga = linha;
		getComboUnidadeMedidaCarga().setValor(carga.getUnidadeMedida());
		getComboTipoMedidaCarga().setValor(carga.getTipoMedidaCarga());
		getEditQuantidadeCarga().setValor(carga.getQuantidade());
		getComboUnidadeMedidaCarga().requestFocus();
	}

	void gravarCarga() {
		// The unit is required. The measure type may be left empty and is then stored as null,
		// while an empty quantity becomes zero.
		if (getComboUnidadeMedidaCarga().getValor() == null) {
			getComboUnidadeMedidaCarga().requestFocus();
			return;
		}
		ConhecimentoTransporteCarga carga = linhaCarga == -1 ? new ConhecimentoTransporteCarga() : getTableCargas().getModelo().get(linhaCarga);
		carga.setUnidadeMedida(getComboUnidadeMedidaCarga().getValor());
		carga.setTipoMedidaCarga(getComboTipoMedidaCarga().getValor());
		carga.setQuantidade(zeroSeNulo(getEditQuantidadeCarga().getValor()));
		gravarLinha(getTableCargas(), carga, linhaCarga);
		linhaCarga = -1;
		getComboUnidadeMedidaCarga().setValor(null);
		getComboTipoMedidaCarga().setValor(null);
		getEditQuantidadeCarga().setValor(BigDecimal.ZERO);
	}

	public UnicoEntidadeComponente getEditFornecedorPedagio() {
		if (editFornecedorPedagio == null) {
			editFornecedorPedagio = new UnicoEntidadeComponente(TipoEntidade.FORNECEDOR);
		}
		return editFornecedorPedagio;
	}

	public UnicoButton getBotaoGravarPedagio() {
		if (botaoGravarPedagio == null) {
			botaoGravarPedagio = botaoGravar(this::gravarPedagio);
		}
		return botaoGravarPedagio;
	}

	void alterarPedagioSelecionado() {
		int linha = getTablePedagio().getSelectedRow();
		if (linha < 0) {
			return;
		}
		ConhecimentoTransportePedagio pedagio = getTablePedagio().getModelo().get(linha);
		// The stored index makes gravarPedagio overwrite this toll row in place.
		linhaPedagio = linha;
		getEditFornecedorPedagio().setValor(pedagio.getIdFornecedor());
		getEditFornecedorPedagio().requestFocus();
	}

	void gravarPedagio() {
		Long idFornecedor = getEditFornecedorPedagio().getValor();
		// The id must resolve to an entity through EntidadeCommonRN; an id that finds nothing is
		// treated like an empty field and only moves focus.
		Entidade fornecedor = Util.longNullOuZero(idFornecedor) ? null : EntidadeCommonRN.getInstance().buscarPorId(idFornecedor);
		if (fornecedor == null) {
			getEditFornecedorPedagio().requestFocus();
			return;
		}
		ConhecimentoTransportePedagio pedagio = linhaPedagio == -1 ? new ConhecimentoTransportePedagio() : getTablePedagio().getModelo().get(linhaPedagio);
		// Stores both the id and the name, because the toll table's single column shows the name.
		pedagio.setIdFornecedor(fornecedor.getId());
		pedagio.setFornecedor(fornecedor.getNome());
		gravarLinha(getTablePedagio(), pedagio, linhaPedagio);
		linhaPedagio = -1;
		getEditFornecedorPedagio().setValor(null);
	}

	public UnicoEntidadeComponente getEditEmissorAnterior() {
		if (editEmissorAnterior == null) {
			// Any entity type is accepted as a previous issuer.
			editEmissorAnterior = new UnicoEntidadeComponente(TipoEntidade.TODOS);
		}
		return editEmissorAnterior;
	}

	public UnicoButton getBotaoGravarEmissorAnterior() {
		if (botaoGravarEmissorAnterior == null) {
			botaoGravarEmissorAnterior = botaoGravar(this::gravarEmissorAnterior);
		}
		return botaoGravarEmissorAnterior;
	}

	/** Loads the selected issuer of previous documents into its field for editing. */
	void alterarEmissorAnterior() {
		int linha = getTableEmissoresAnteriores().getSelectedRow();
		if (linha < 0) {
			return;
		}
		linhaEmissorAnterior = linha;
		// Only the issuer id is loaded here; the selection listener on the issuers table shows
		// that issuer's documents.
		getEditEmissorAnterior().setValor(getTableEmissoresAnteriores().getModelo().get(linha).getIdEmissorAnterior());
		getEditEmissorAnterior().requestFocus();
	}

	void gravarEmissorAnterior() {
		Long idEmissor = getEditEmissorAnterior().getValor();
		Entidade emissor = Util.longNullOuZero(idEmissor) ? null : EntidadeCommonRN.getInstance().buscarPorId(idEmissor);
		if (emissor == null) {
			getEditEmissorAnterior().requestFocus();
			return;
		}
		ConhecimentoTransporteEmissorDocumentoAnterior emissorAnterior = linhaEmissorAnterior == -1
				? new ConhecimentoTransporteEmissorDocumentoAnterior()
				: getTableEmissoresAnteriores().getModelo().get(linhaEmissorAnterior);
		emissorAnterior.setIdEmissorAnterior(emissor.getId());
		emissorAnterior.setNomeEmissor(emissor.getNome());
		// A new issuer gets an empty documents list, so gravarDocumentoAnterior can add to it and
		// mostrarDocumentosAnteriores shows it as its own list.
		if (emissorAnterior.getDocumentosAnteriores() == null) {
			emissorAnterior.setDocumentosAnteriores(new ArrayList<>());
		}
		gravarLinha(getTableEmissoresAnteriores(), emissorAnterior, linhaEmissorAnterior);
		linhaEmissorAnterior = -1;
		getEditEmissorAnterior().setValor(null);
	}

	/** The previous documents of the selected issuer. */
	void mostrarDocumentosAnteriores() {
		// getObjetoSelecionado returns null with no selection; a fresh empty list that belongs to
		// no issuer is then shown.
		ConhecimentoTransporteEmissorDocumentoAnterior emissor = getTableEmissoresAnteriores().getObjetoSelecionado();
		// Reset so a document loaded while another issuer was selected cannot be written into this
		// issuer's list.
		linhaDocumentoAnterior = -1;
		// The table's source is the issuer's own list, so rows added or changed through this table
		// go straight into that issuer.
		getTableDocumentosAnteriores().setFonteDados(emissor != null && emissor.getDocumentosAnteriores() != null
				? emissor.getDocumentosAnteriores() : new ArrayList<>());
		getTableDocumentosAnteriores().fireTableDataChanged();
	}

	public UnicoTable<ConhecimentoTransporteDocumentoAnterior> getTableDocumentosAnteriores() {
		if (tableDocumentosAnteriores == null) {
			// Arguments come in property and heading pairs, giving four columns here.
			tableDocumentosAnteriores = tabela("tipoDocumento", "Tipo", "serie", "Série", "numeroDocumento", "Número", "chaveAcesso", "Chave");
			tableDocumentosAnteriores.setFonteDados(new ArrayList<>());
			tableDocumentosAnteriores.addMouseListener(new ConhecimentoTransporteView$51(this));
		}
		return tableDocumentosAnteriores;
	}

	public UnicoEnumComboBox<TipoDocumentoTransporteAnterior> getComboTipoDocumentoAnterior() {
		if (comboTipoDocumentoAnterior == null) {
			comboTipoDocumentoAnterior = new UnicoEnumComboBox<>(TipoDocumentoTransporteAnterior.class, "Tipo do documento anterior");
		}
		return comboTipoDocumentoAnterior;
	}

	public UnicoTextField getEditChaveDocumentoAnterior() {
		if (editChaveDocumentoAnterior == null) {
			editChaveDocumentoAnterior = new UnicoTextField(44, "Chave de acesso do documento anterior");
		}
		return editChaveDocumentoAnterior;
	}

	public UnicoTextField getEditSerieDocumentoAnterior() {
		if (editSerieDocumentoAnterior == null) {
			editSerieDocumentoAnterior = new UnicoTextField(3, "Série do documento anterior");
		}
		return editSerieDocumentoAnterior;
	}

	public UnicoTextField getEditNumeroDocumentoAnterior() {
		if (editNumeroDocumentoAnterior == null) {
			editNumeroDocumentoAnterior = new UnicoTextField(30, "Número do documento anterior");
		}
		return editNumeroDocumentoAnterior;
	}

	public UnicoDateField getEditDataEmissaoDocumentoAnterior() {
		if (editDataEmissaoDocumentoAnterior == null) {
			editDataEmissaoDocumentoAnterior = new UnicoDateField("Emissão do documento anterior");
		}
		return editDataEmissaoDocumentoAnterior;
	}

	public UnicoButton getBotaoGravarDocumentoAnterior() {
		if (botaoGravarDocumentoAnterior == null) {
			botaoGravarDocumentoAnterior = botaoGravar(this::gravarDocumentoAnterior);
		}
		return botaoGravarDocumentoAnterior;
	}

	void alterarDocumentoAnterior() {
		int linha = getTableDocumentosAnteriores().getSelectedRow();
		if (linha < 0) {
			return;
		}
		ConhecimentoTransporteDocumentoAnterior documento = getTableDocumentosAnteriores().getModelo().get(linha);
		// The stored index refers to the list of the currently selected issuer; changing the
		// issuer resets it.
		linhaDocumentoAnterior = linha;
		getComboTipoDocumentoAnterior().setValor(documento.getTipoDocumento());
		getEditChaveDocumentoAnterior().setValor(documento.getChaveAcesso());
		getEditSerieDocumentoAnterior().setValor(documento.getSerie());
		getEditNumeroDocumentoAnterior().setValor(documento.getNumeroDocumento());
		getEditDataEmissaoDocumentoAnterior().setValor(documento.getDataEmissao());
		getComboTipoDocumentoAnterior().requestFocus();
	}

	/** Adds or changes a previous document of the selected issuer. */
	void gravarDocumentoAnterior() {
		// Documents always belong to the issuer selected in the upper table, so without a
		// selection focus goes there and nothing is stored.
		ConhecimentoTransporteEmissorDocumentoAnterior emissor = getTableEmissoresAnteriores().getObjetoSelecionado();
		if (emissor == null) {
			getTableEmissoresAnteriores().requestFocus();
			return;
		}
		// The document type is the only required field of a previous document.
		if (getComboTipoDocumentoAnterior().getValor() == null) {
			getComboTipoDocumentoAnterior().requestFocus();
			return;
		}
		// An issuer without a list gets one here and the table is pointed at it. Without this, the
		// new document would go into the detached empty list shown by mostrarDocumentosAnteriores
		// instead of into the issuer.
		if (emissor.getDocumentosAnteriores() == null) {
			emissor.setDocumentosAnteriores(new ArrayList<>());
			getTableDocumentosAnteriores().setFonteDados(emissor.getDocumentosAnteriores());
		}
		// When editing, this is the object inside the issuer's list, so the setters below change
		// it directly.
		ConhecimentoTransporteDocumentoAnterior documento = linhaDocumentoAnterior == -1 ? new ConhecimentoTransporteDocumentoAnterior()
				: getTableDocumentosAnteriores().getModelo().get(linhaDocumentoAnterior);
		documento.setTipoDocumento(getComboTipoDocumentoAnterior().getValor());
		documento.setChaveAcesso(getEditChaveDocumentoAnterior().getValorString());
		documento.setSerie(getEditSerieDocumentoAnterior().getValorString());
		documento.setNumeroDocumento(getEditNumeroDocumentoAnterior().getValorString());
		documento.setDataEmissao(getEditDataEmissaoDocumentoAnterior().getLocalDate());
		gravarLinha(getTableDocumentosAnteriores(), documento, linhaDocumentoAnterior);
		linhaDocumentoAnterior = -1;
		getComboTipoDocumentoAnterior().setValor(null);
		getEditChaveDocumentoAnterior().setValor("");
		getEditSerieDocumentoAnterior().setValor("");
		getEditNumeroDocumentoAnterior().setValor("");
		getEditDataEmissaoDocumentoAnterior().setValor(null);
	}

	public UnicoTable<ConhecimentoTransporteDocumentoAnteriorSimplificado> getTableDocumentosAnterioresEntrega() {
		if (tableDocumentosAnterioresEntrega == null) {
			// Like the other row tables, it starts with its own empty list so gravarLinha can
			// append to it.
			tableDocumentosAnterioresEntrega = tabela("chaveAcesso", "Chave", "tipoPrestacao", "Prestação");
			tableDocumentosAnterioresEntrega.setFonteDados(new ArrayList<>());
			tableDocumentosAnterioresEntrega.addMouseListener(new ConhecimentoTransporteView$9(this));
			// The selection listener on the deliveries table is registered when this table is
			// first created, which initComponents does only in the simplified layout.
			getTableEntrega().getSelectionModel().addListSelectionListener(e -> {
				// Skips the intermediate events of a selection that is still changing, so the list
				// is swapped once per change.
				if (!e.getValueIsAdjusting()) {
					ConhecimentoTransporteEntregaSimplificada entrega = getTableEntrega().getObjetoSelecionado();
					// Reset so a document loaded while another delivery was selected is not
					// written into the new delivery's list.
					linhaDocumentoAnteriorEntrega = -1;
					// Points the table at the delivery's own list, or at a detached empty list
					// when no delivery is selected or it has no list yet.
					tableDocumentosAnterioresEntrega.setFonteDados(entrega != null && entrega.getDocumentosAnteriores() != null
							? entrega.getDocumentosAnteriores() : new ArrayList<>());
					tableDocumentosAnterioresEntrega.fireTableDataChanged();
				}
			});
		}
		return tableDocumentosAnterioresEntrega;
	}

	public UnicoTextField getEditChaveDocumentoAnteriorEntrega() {
		if (editChaveDocumentoAnteriorEntrega == null) {
			editChaveDocumentoAnteriorEntrega = new UnicoTextField(44, "Chave de acesso do documento anterior da entrega");
		}
		return editChaveDocumentoAnteriorEntrega;
	}

	public UnicoEnumComboBox<TipoPrestacao> getComboTipoPrestacaoDocumentoAnterior() {
		if (comboTipoPrestacaoDocumentoAnterior == null) {
			comboTipoPrestacaoDocumentoAnterior = new UnicoEnumComboBox<>(TipoPrestacao.class, "Tipo da prestação");
		}
		return comboTipoPrestacaoDocumentoAnterior;
	}

	public UnicoButton getBotaoGravarDocumentoAnteriorEntrega() {
		if (botaoGravarDocumentoAnteriorEntrega == null) {
			botaoGravarDocumentoAnteriorEntrega = botaoGravar(this::gravarDocumentoAnteriorEntrega);
		}
		return botaoGravarDocumentoAnteriorEntrega;
	}

	void alterarDocumentosAnterioresSimplificadoSelecionado() {
		int linha = getTableDocumentosAnterioresEntrega().getSelectedRow();
		if (linha < 0) {
			return;
		}
		ConhecimentoTransporteDocumentoAnteriorSimplificado documento = getTableDocumentosAnterioresEntrega().getModelo().get(linha);
		// The stored index makes the next save overwrite this document inside the selected
		// delivery's list.
		linhaDocumentoAnteriorEntrega = linha;
		getEditChaveDocumentoAnteriorEntrega().setValor(documento.getChaveAcesso());
		getComboTipoPrestacaoDocumentoAnterior().setValor(documento.getTipoPrestacao());
		getEditChaveDocumentoAnteriorEntrega().requestFocus();
	}

	/** Adds or changes a previous document of the selected delivery. */
	void gravarDocumentoAnteriorEntrega() {
		// Documents belong to the delivery selected in the deliveries table, so without a
		// selection focus goes there and nothing is stored.
		ConhecimentoTransporteEntregaSimplificada entrega = getTableEntrega().getObjetoSelecionado();
		if (entrega == null) {
			getTableEntrega().requestFocus();
			return;
		}
		// The access key is required; the prestação type may stay empty.
		if (Util.stringNullOrEmpty(getEditChaveDocumentoAnteriorEntrega().getValorString())) {
			getEditChaveDocumentoAnteriorEntrega().requestFocus();
			return;
		}
		// A delivery without a list gets one and the table is pointed at it, so the appended
		// document ends up inside that delivery.
		if (entrega.getDocumentosAnteriores() == null) {
			entrega.setDocumentosAnteriores(new ArrayList<>());
			getTableDocumentosAnterioresEntrega().setFonteDados(entrega.getDocumentosAnteriores());
		}
		ConhecimentoTransporteDocumentoAnteriorSimplificado documento = linhaDocumentoAnteriorEntrega == -1
				? new ConhecimentoTransporteDocumentoAnteriorSimplificado()
				: getTableDocumentosAnterioresEntrega().getModelo().get(linhaDocumentoAnteriorEntrega);
		documento.setChaveAcesso(getEditChaveDocumentoAnteriorEntrega().getValorString());
		documento.setTipoPrestacao(getComboTipoPrestacaoDocumentoAnterior().getValor());
		gravarLinha(getTableDocumentosAnterioresEntrega(), documento, linhaDocumentoAnteriorEntrega);
		linhaDocumentoAnteriorEntrega = -1;
		getEditChaveDocumentoAnteriorEntrega().setValor("");
		getComboTipoPrestacaoDocumentoAnterior().setValor(null);
	}

	/** The CT-e receives installments when it is marked to, or when its payment form is on credit. */
	boolean possuiFinanceiro() {
		// An explicit Sim or Não in the combo overrides the payment form: Não returns false even
		// for a payment form that has financeiro. With no choice the payment form decides, and an
		// empty payment form gives false.
		if (getComboPossuiFinanceiro().getValor() != null) {
			return EnumSimNao.SIM.equals(getComboPossuiFinanceiro().getValor());
		}
		return getComboFormaPagamento().getValor() != null && getComboFormaPagamento().getValor().isPossuiFinanceiro();
	}

	void condicaoPagamentoObrigatoria(EnumSimNao possuiFinanceiro) {
		// Sim makes the payment condition required; Não or no choice makes it optional.
		getComboCondicaoPagamento().setObrigatorio(EnumSimNao.SIM.equals(possuiFinanceiro));
	}

	void condicaoPagamentoObrigatoria(FormaPagamentoConhecimento formaPagamento) {
		// An empty payment form, or one without financeiro, makes the condition optional.
		getComboCondicaoPagamento().setObrigatorio(formaPagamento != null && formaPagamento.isPossuiFinanceiro());
	}

	/**
	 * Rebuilds the installments from the payment condition and the value to receive; kept as they are
	 * when already generated, unless {@code refazer}.
	 */
	void geraFinanceiro(boolean refazer) throws UnicoMensagemUsuarioException {
		// Without financeiro the installments are replaced by an empty list, even if some were
		// generated before.
		if (!possuiFinanceiro()) {
			getTableFinanceiroDado().setFonteDados(new ArrayList<>());
			return;
		}
		// Existing installments are kept unless refazer is set, so repeated calls with false leave
		// them as they are.
		if (!refazer && !Util.listNullOrEmpty(getTableFinanceiroDado().getFonteDados())) {
			return;
		}
		Long idCondicao = getComboCondicaoPagamento().getValorLong();
		// With no condition chosen, nothing changes and any earlier installments stay.
		if (Util.longNullOuZero(idCondicao)) {
			return;
		}
		CondicaoPagamento condicao = CondicaoPagamentoRN.getInstance().buscarPorId(idCondicao);
		if (condicao == null) {
			// A chosen condition that cannot be found stops with message code CTE0001 for the
			// caller to handle.
			throw new UnicoMensagemUsuarioException("CTE0001", "Condição de pagamento não encontrada.");
		}
		// A positive value to receive is used as it is. Otherwise it is the service value minus
		// the cash part, e.g. 1000.00 - 300.00 = 700.00 to split. With 1000.00 paid up front the
		// result is 0.00 and the installments are cleared below.
		BigDecimal valorReceber = zeroSeNulo(getEditValorReceber().getValor());
		if (valorReceber.signum() <= 0) {
			valorReceber = zeroSeNulo(editValorPrestacaoServico.getValor()).subtract(zeroSeNulo(getEditValorAVista().getValor()));
		}
		if (valorReceber.signum() <= 0) {
			getTableFinanceiroDado().setFonteDados(new ArrayList<>());
			return;
		}
		// Installment dates start from the emission date, or from DataHoraFactory.getData() when
		// no emission date is filled.
		LocalDate dataBase = getEditDataHoraEmissao().getLocalDate() != null ? getEditDataHoraEmissao().getLocalDate() : DataHoraFactory.getData();
		// The rule builds the installment list from the value, the condition, the sender's entity
		// id and the base date, and that list becomes the table's source.
		getTableFinanceiroDado().setFonteDados(ConhecimentoTransporteRN.getInstance().geraParcelasFinanceiro(valorReceber, false, condicao,
				getEditRemetente().getValor(), dataBase, null));
	}

	/** Fixed note of the CT-e, built by the rule from the current form data (insurance, installments, taxes). */
	void gerarObservacaoFixa() {
		try {
			// getObjeto supplies the CT-e as the form holds it now. Its observacaoFisco goes to
			// the rule together with the current installments and tipo.
			ConhecimentoTransporte conhecimento = getObjeto();
			getEditObservacaoFixa().setValor(ConhecimentoTransporteRN.getInstance().gerarObservacaoConhecimentoTransporte(
					Contexto.getInstance().getSessao(), conhecimento, null, tipo, getTableFinanceiroDado().getFonteDados(),
					conhecimento.getObservacaoFisco()));
		} catch (UnicoMensagemUsuarioException e) {
			// Errors are shown to the user here and not rethrown, so callers such as the tomador
			// and CFOP handlers carry on.
			UnicoTratamentoExcecao.tratarErro(e);
		}
	}

	void atualizaDadosNaturezaOperacao(NaturezaOperacao operacao) {
		// Only the free observation follows the nature of operation; executaAcaoTrocaCfop handles
		// the tax side.
		atualizaObservacao(operacao);
	}

	/** A new CFOP changes the taxes and so the fixed note. */
	void executaAcaoTrocaCfop(NaturezaOperacao operacao) {
		// A cleared nature of operation changes nothing.
		if (operacao == null) {
			return;
		}
		try {
			// Recalculates from the base. A failure is shown to the user, and the fixed note is
			// still rebuilt afterwards.
			calcularImpostos();
		} catch (UnicoMensagemUsuarioException e) {
			UnicoTratamentoExcecao.tratarErro(e);
		}
		gerarObservacaoFixa();
	}

	private void atualizaTomador(TomadorServico papel, Long idEntidade) {
		// The other-tomador field copies the party only when the tomador combo names that role:
		// with DESTINATARIO chosen, a new sender leaves it as it is. The fixed note is rebuilt in
		// both cases.
		if (papel.equals(getComboTomador().getValor())) {
			getEditTomador().setValor(idEntidade);
		}
		gerarObservacaoFixa();
	}

	void executaAcoesDaTrocaDeRemetente(Long idRemetente) {
		atualizaTomador(TomadorServico.REMETENTE, idRemetente);
	}

	void executaAcoesDaTrocaDeDestinatario(Long idDestinatario) {
		atualizaTomador(TomadorServico.DESTINATARIO, idDestinatario);
	}

	void executaAcoesDaTrocaDeExpedidor(Long idExpedidor) {
		atualizaTomador(TomadorServico.EXPEDIDOR, idExpedidor);
	}

	void executaAcoesDaTrocaDeRecebedor(Long idRecebedor) {
		atualizaTomador(TomadorServico.RECEBEDOR, idRecebedor);
	}

	void executaAcoesDaTrocaDeTomador() {
		gerarObservacaoFixa();
	}

	private UnicoNumberField valor(String dica) {
		// All money fields in this view share this setup; the cargo quantity field uses 15 and 4
		// instead.
		return new UnicoNumberField(15, 2, dica);
	}

	private <T> UnicoTable<T> tabela(String... campos) {
		List<UnicoTableModelTwoColuna> colunas = new ArrayList<>();
		// Strings come in property and heading pairs, so four strings give two columns. An odd
		// last string is ignored because i + 1 must stay inside the array. Every column gets width
		// 120.
		for (int i = 0; i + 1 < campos.length; i += 2) {
			colunas.add(new UnicoTableModelTwoColuna(campos[i], campos[i + 1], 120));
		}
		return new UnicoTable<>(colunas, false);
	}

	public boolean isSimplificado() {
		// A null tipo counts as the full layout.
		return tipo != null && tipo.isSimplificado();
	}

	public void doProximoPasso() {
		// Skips disabled tabs: on tab 1 with tab 2 disabled it selects tab 3. If every later tab
		// is disabled, the selection stays where it is.
		int proxima = abas.getSelectedIndex() + 1;
		while (proxima < abas.getTabCount() && !abas.isEnabledAt(proxima)) {
			proxima++;
		}
		if (proxima < abas.getTabCount()) {
			abas.setSelectedIndex(proxima);
		}
	}

	public void doPassoAnterior() {
		// Mirror of doProximoPasso: it walks back over disabled tabs and stays put if none before
		// the current one is enabled.
		int anterior = abas.getSelectedIndex() - 1;
		while (anterior >= 0 && !abas.isEnabledAt(anterior)) {
			anterior--;
		}
		if (anterior >= 0) {
			abas.setSelectedIndex(anterior);
		}
	}

	private void atualizarBotoesPasso() {
		// Does nothing unless this view runs inside a ConhecimentoTransporteTransacao, whose step
		// buttons it updates.
		if (getTransacao() instanceof ConhecimentoTransporteTransacao) {
			ConhecimentoTransporteTransacao transacao = (ConhecimentoTransporteTransacao) getTransacao();
			// Previous is enabled on any tab but the first, and Next on any tab but the last,
			// judged by index alone.
			transacao.getBotaoAnterior().setEnabled(abas.getSelectedIndex() > 0);
			transacao.getBotaoProximo().setEnabled(abas.getSelectedIndex() < abas.getTabCount() - 1);
		}
	}

	public void habilitarAbaDocumentosAnteriores(boolean habilitar) {
		// indexOfComponent gives -1 when the panel is not among the tabs, and then nothing is
		// changed.
		int indice = abas.indexOfComponent(abaDocumentosAnteriores);
		if (indice >= 0) {
			abas.setEnabledAt(indice, habilitar);
		}
	}

	public void atualizarComponentesICMS() {
		// Only the base and the ICMS value follow the manual flag; the reduction and the rate stay
		// editable either way.
		boolean manual = getCheckInformarValoresManualmente().isSelected();
		editValorBaseIcms.setEnabled(manual);
		editValorIcms.setEnabled(manual);
	}

	void calcularImpostos() throws UnicoMensagemUsuarioException {
		// By default it recalculates from the base onward.
		calcularImpostos(TipoCalculoImpostoCte.BASE_ICMS);
	}

	/** Recalcula a partir da etapa indicada: BASE_ICMS refaz a base pela redução, as demais só o valor do ICMS. */
	void calcularImpostos(TipoCalculoImpostoCte etapa) throws UnicoMensagemUsuarioException {
		// In manual mode the typed base and ICMS values are never overwritten.
		if (getCheckInformarValoresManualmente().isSelected()) {
			return;
		}
		BigDecimal cem = new BigDecimal(100);
		// The base is read from the field first, so stages after BASE_ICMS reuse the current base
		// instead of deriving it again.
		BigDecimal base = zeroSeNulo(editValorBaseIcms.getValor());
		if (TipoCalculoImpostoCte.BASE_ICMS.equals(etapa)) {
			BigDecimal valor = zeroSeNulo(editValorPrestacaoServico.getValor());
			BigDecimal reducao = zeroSeNulo(editPercentualReducaoBaseIcms.getValor());
			// Example: a value of 1000.00 with a 20% reduction gives 1000.00 - 200.00 = 800.00.
			// The reduction amount is rounded half-up to two places before it is subtracted.
			base = valor.subtract(valor.multiply(reducao).divide(cem, 2, RoundingMode.HALF_UP));
			editValorBaseIcms.setValor(base);
		}
		BigDecimal aliquota = zeroSeNulo(editAliquotaIcms.getValor());
		// With a base of 800.00 and a rate of 12, the ICMS is 96.00, also rounded half-up to two
		// places.
		editValorIcms.setValor(base.multiply(aliquota).divide(cem, 2, RoundingMode.HALF_UP));
	}

	private static BigDecimal zeroSeNulo(BigDecimal valor) {
		// Empty fields count as zero in every calculation and saved row of this view.
		return valor != null ? valor : BigDecimal.ZERO;
	}

	void carregaComboEstadoOrigem() {
		// The chosen city is cleared before reloading, since it belongs to the old state. The
		// loader reads the state combo and yields null when no state is chosen.
		getComboCidadeOrigem().setValor(null);
		getComboCidadeOrigem().atualizaDados();
	}

	void carregaComboEstadoDestino() {
		getComboCidadeDestino().setValor(null);
		getComboCidadeDestino().atualizaDados();
	}

	public void carregaNumeroConhecimento() {
		// Without a series nothing changes, and a series that cannot be found also leaves the
		// number and model as they are.
		Long idSerie = getComboSerie().getValorLong();
		if (Util.longNullOuZero(idSerie)) {
			return;
		}
		SerieConhecimentoTransporte serie = SerieConhecimentoTransporteRN.getInstance().buscarPorId(idSerie);
		if (serie != null) {
			getEditNumeroConhecimento().setValor(serie.getProximoNumeroConhecimento());
			getComboModeloNotaFiscal().setValor(serie.getModelo());
		}
	}

	public void atualizaEntidades(Entidade remetente, Entidade destinatario, Entidade expedidor,
			Entidade recebedor, boolean habilitar) {
		// A null entity empties its field. The same enable flag applies to all four parties, and
		// the tomador fields are left untouched.
		getEditRemetente().setValor(remetente != null ? remetente.getId() : null);
		getEditDestinatario().setValor(destinatario != null ? destinatario.getId() : null);
		getEditExpedidor().setValor(expedidor != null ? expedidor.getId() : null);
		getEditRecebedor().setValor(recebedor != null ? recebedor.getId() : null);
		getEditRemetente().setEnabled(habilitar);
		getEditDestinatario().setEnabled(habilitar);
		getEditExpedidor().setEnabled(habilitar);
		getEditRecebedor().setEnabled(habilitar);
	}

	public void atualizaObservacao(NaturezaOperacao naturezaOperacao) {
		// A nature of operation without its own note text keeps whatever observation is already
		// typed.
		if (naturezaOperacao != null && !Util.stringNullOrEmpty(naturezaOperacao.getObservacaonotafiscal())) {
			getEditObservacao().setValor(naturezaOperacao.getObservacaonotafiscal());
		}
	}

	private UnicoEntidadeComponente entidade(boolean obrigatorio) {
		// Any entity type may fill these party fields; the flag only marks the field as required.
		UnicoEntidadeComponente componente = new UnicoEntidadeComponente(TipoEntidade.TODOS);
		componente.setObrigatorio(obrigatorio);
		return componente;
	}

	public UnicoEntidadeComponente getEditRemetente() {
		if (editRemetente == null) {
			editRemetente = entidade(true);
		}
		return editRemetente;
	}

	public UnicoEntidadeComponente getEditDestinatario() {
		if (editDestinatario == null) {
			editDestinatario = entidade(true);
		}
		return editDestinatario;
	}

	public UnicoEntidadeComponente getEditExpedidor() {
		if (editExpedidor == null) {
			editExpedidor = entidade(false);
		}
		return editExpedidor;
	}

	public UnicoEntidadeComponente getEditRecebedor() {
		if (editRecebedor == null) {
			editRecebedor = entidade(false);
		}
		return editRecebedor;
	}

	public UnicoEntidadeComponente getEditTomador() {
		if (editTomador == null) {
			editTomador = entidade(false);
			// Starts disabled; the tomador combo enables it when OUTROS is chosen or the layout is
			// simplified.
			editTomador.setEnabled(false);
		}
		return editTomador;
	}

	public UnicoEnumComboBox<TomadorServico> getComboTomador() {
		if (comboTomador == null) {
			comboTomador = new UnicoEnumComboBox<>(TomadorServico.class, "Tomador do serviço");
			comboTomador.addActionListener(e -> {
				// In the simplified layout the other-tomador field becomes enabled and required
				// whenever the combo fires, whatever the choice.
				boolean outros = TomadorServico.OUTROS.equals(comboTomador.getValor()) || isSimplificado();
				getEditTomador().setEnabled(outros);
				getEditTomador().setObrigatorio(outros);
			});
		}
		return comboTomador;
	}

	public UnicoEnumComboBox<ModeloNotaFiscal> getComboModeloNotaFiscal() {
		if (comboModeloNotaFiscal == null) {
			List<ModeloNotaFiscal> modelos = new ArrayList<>();
			// Only models flagged as transport are offered.
			for (ModeloNotaFiscal modelo : ModeloNotaFiscal.values()) {
				if (modelo.isTransporte()) {
					modelos.add(modelo);
				}
			}
			comboModeloNotaFiscal = new UnicoEnumComboBox<>(ModeloNotaFiscal.class, modelos, "Modelo do documento");
		}
		return comboModeloNotaFiscal;
	}

	public UnicoEnumComboBox<TipoServico> getComboTipoServico() {
		if (comboTipoServico == null) {
			comboTipoServico = new UnicoEnumComboBox<>(TipoServico.class, "Tipo do serviço");
			comboTipoServico.addActionListener(e -> {
				TipoServico tipoServico = comboTipoServico.getValor();
				// A null service type, or one without previous documents, disables that tab.
				habilitarAbaDocumentosAnteriores(tipoServico != null && tipoServico.isPossuiDocumetosAnteriores());
			});
		}
		return comboTipoServico;
	}

	public UnicoEnumComboBox<TipoContribuinte> getComboTipoContribuinte() {
		if (comboTipoContribuinte == null) {
			comboTipoContribuinte = new UnicoEnumComboBox<>(TipoContribuinte.class, true, "Tipo de contribuinte do tomador");
		}
		return comboTipoContribuinte;
	}

	public UnicoAutoCompletionComboBox getComboSerie() {
		if (comboSerie == null) {
			comboSerie = new UnicoAutoCompletionComboBox("Série do CT-e", 10);
			comboSerie.setRegraNegocio(SerieConhecimentoTransporteRN.getInstance());
			// Every series change reloads the number and model through carregaNumeroConhecimento.
			comboSerie.addActionListener(e -> carregaNumeroConhecimento());
		}
		return comboSerie;
	}

	public UnicoAutoCompletionComboBox getComboNaturezaOperacao() {
		if (comboNaturezaOperacao == null) {
			comboNaturezaOperacao = new UnicoAutoCompletionComboBox("Natureza de operação", 40);
			comboNaturezaOperacao.setRegraNegocio(NaturezaOperacaoRN.getInstance());
		}
		return comboNaturezaOperacao;
	}

	public UnicoAutoCompletionComboBox getComboCondicaoPagamento() {
		if (comboCondicaoPagamento == null) {
			comboCondicaoPagamento = new UnicoAutoCompletionComboBox("Condição de pagamento", 30);
			comboCondicaoPagamento.setRegraNegocio(CondicaoPagamentoRN.getInstance());
		}
		return comboCondicaoPagamento;
	}

	public UnicoAutoCompletionComboBox getComboEstadoOrigem() {
		if (comboEstadoOrigem == null) {
			comboEstadoOrigem = new ConhecimentoTransporteView$48(this, "UF de início da prestação", 16);
			comboEstadoOrigem.setRegraNegocio(EstadoRN.getInstance());
			comboEstadoOrigem.getEditor().getEditorComponent().addFocusListener(new ConhecimentoTransporteView$49(this));
		}
		return comboEstadoOrigem;
	}

	public UnicoAutoCompletionComboBox getComboEstadoDestino() {
		if (comboEstadoDestino == null) {
			comboEstadoDestino = new ConhecimentoTransporteView$46(this, "UF de término da prestação", 16);
			comboEstadoDestino.setRegraNegocio(EstadoRN.getInstance());
			comboEstadoDestino.getEditor().getEditorComponent().addFocusListener(new ConhecimentoTransporteView$47(this));
		}
		return comboEstadoDestino;
	}

	public UnicoAutoCompletionComboBox getComboCidadeOrigem() {
		if (comboCidadeOrigem == null) {
			comboCidadeOrigem = new UnicoAutoCompletionComboBox("Cidade de início da prestação", 15);
			comboCidadeOrigem.setCarregarComboboxListener(() -> {
				// The cities offered depend on the origin state; with no state chosen the loader
				// returns null.
				Long idEstado = getComboEstadoOrigem().getValorLong();
				return Util.longNullOuZero(idEstado) ? null : CidadeRN.getInstance().getComboPorEstado(idEstado);
			});
		}
		return comboCidadeOrigem;
	}

	public UnicoAutoCompletionComboBox getComboCidadeDestino() {
		if (comboCidadeDestino == null) {
			comboCidadeDestino = new UnicoAutoCompletionComboBox("Cidade de término da prestação", 15);
			comboCidadeDestino.setCarregarComboboxListener(() -> {
				// Same rule as the origin city, keyed on the destination state.
				Long idEstado = getComboEstadoDestino().getValorLong();
				return Util.longNullOuZero(idEstado) ? null : CidadeRN.getInstance().getComboPorEstado(idEstado);
			});
		}
		return comboCidadeDestino;
	}

	public UnicoAutoCompletionComboBox getComboEstadoInicioEntrega() {
		if (comboEstadoInicioEntrega == null) {
			comboEstadoInicioEntrega = new ConhecimentoTransporteView$5(this, "UF de início da entrega", 16);
			comboEstadoInicioEntrega.setRegraNegocio(EstadoRN.getInstance());
			comboEstadoInicioEntrega.getEditor().getEditorComponent().addFocusListener(new ConhecimentoTransporteView$6(this));
		}
		return comboEstadoInicioEntrega;
	}

	public UnicoAutoCompletionComboBox getComboEstadoFimEntrega() {
		if (comboEstadoFimEntrega == null) {
			comboEstadoFimEntrega = new ConhecimentoTransporteView$7(this, "UF de fim da entrega", 16);
			comboEstadoFimEntrega.setRegraNegocio(EstadoRN.getInstance());
			comboEstadoFimEntrega.getEditor().getEditorComponent().addFocusListener(new ConhecimentoTransporteView$8(this));
		}
		return comboEstadoFimEntrega;
	}

	public UnicoAutoCompletionComboBox getComboCidadeInicioEntrega() {
		if (comboCidadeInicioEntrega == null) {
			comboCidadeInicioEntrega = new UnicoAutoCompletionComboBox("Cidade de início da entrega", 15);
			comboCidadeInicioEntrega.setCarregarComboboxListener(() -> {
				// The delivery's start cities depend on the delivery's start state, not on the
				// CT-e origin state.
				Long idEstado = getComboEstadoInicioEntrega().getValorLong();
				return Util.longNullOuZero(idEstado) ? null : CidadeRN.getInstance().getComboPorEstado(idEstado);
			});
		}
		return comboCidadeInicioEntrega;
	}

	public UnicoAutoCompletionComboBox getComboCidadeFimEntrega() {
		if (comboCidadeFimEntrega == null) {
			comboCidadeFimEntrega = new UnicoAutoCompletionComboBox("Cidade de fim da entrega", 15);
			comboCidadeFimEntrega.setCarregarComboboxListener(() -> {
				// The delivery's end cities depend on the delivery's end state.
				Long idEstado = getComboEstadoFimEntrega().getValorLong();
				return Util.longNullOuZero(idEstado) ? null : CidadeRN.getInstance().getComboPorEstado(idEstado);
			});
		}
		return comboCidadeFimEntrega;
	}

	public UnicoTextField getEditNumeroConhecimento() {
		if (editNumeroConhecimento == null) {
			editNumeroConhecimento = new UnicoTextField(9, "Número do CT-e");
		}
		return editNumeroConhecimento;
	}

	public UnicoTextField getEditNumeroCTeComplementado() {
		if (editNumeroCTeComplementado == null) {
			editNumeroCTeComplementado = new UnicoTextField(9, "Número do CT-e de origem");
			// Created disabled, so the user cannot type the origin CT-e number; the same holds for
			// its series and key.
			editNumeroCTeComplementado.setEnabled(false);
		}
		return editNumeroCTeComplementado;
	}

	public UnicoTextField getEditSerieCTeComplementado() {
		if (editSerieCTeComplementado == null) {
			editSerieCTeComplementado = new UnicoTextField(3, "Série do CT-e de origem");
			editSerieCTeComplementado.setEnabled(false);
		}
		return editSerieCTeComplementado;
	}

	public UnicoTextField getEditChaveCTeComplementado() {
		if (editChaveCTeComplementado == null) {
			editChaveCTeComplementado = new UnicoTextField(44, "Chave do CT-e de origem");
			editChaveCTeComplementado.setEnabled(false);
		}
		return editChaveCTeComplementado;
	}

	public UnicoTextField getEditChaveCTeAnulacao() {
		if (editChaveCTeAnulacao == null) {
			editChaveCTeAnulacao = new UnicoTextField(44, "Chave do CT-e de anulação");
		}
		return editChaveCTeAnulacao;
	}

	public UnicoTextField getEditDetalhesRetirada() {
		if (editDetalhesRetirada == null) {
			editDetalhesRetirada = new UnicoTextField(160, "Detalhes da retirada");
			// Starts disabled; the pickup checkbox enables it.
			editDetalhesRetirada.setEnabled(false);
		}
		return editDetalhesRetirada;
	}

	public UnicoTextField getEditObservacao() {
		if (editObservacao == null) {
			editObservacao = new UnicoTextField(2000, "Observação do CT-e");
		}
		return editObservacao;
	}

	public UnicoDateTimeField getEditDataHoraEmissao() {
		if (editDataHoraEmissao == null) {
			editDataHoraEmissao = new UnicoDateTimeField("Data e hora de emissão");
		}
		return editDataHoraEmissao;
	}

	public UnicoDateField getDateFieldEmissaoDeclaracao() {
		if (dateFieldEmissaoDeclaracao == null) {
			dateFieldEmissaoDeclaracao = new UnicoDateField("Emissão da declaração do tomador");
			// Only a value-annulment CT-e may carry the declaration date. tipo is final, so this
			// is decided once.
			dateFieldEmissaoDeclaracao.setEnabled(TipoCte.ANULACAO_VALORES.equals(tipo));
		}
		return dateFieldEmissaoDeclaracao;
	}

	public UnicoCheckBox getCheckGlobalizado() {
		if (checkGlobalizado == null) {
			checkGlobalizado = new UnicoCheckBox("CT-e globalizado");
		}
		return checkGlobalizado;
	}

	public UnicoCheckBox getCheckInformarValoresManualmente() {
		if (checkInformarValoresManualmente == null) {
			checkInformarValoresManualmente = new UnicoCheckBox("Informar os valores do ICMS manualmente");
			// Toggling the manual flag only switches which ICMS fields are editable; no
			// recalculation runs here.
			checkInformarValoresManualmente.addActionListener(e -> atualizarComponentesICMS());
		}
		return checkInformarValoresManualmente;
	}

	public UnicoCheckBox getCheckRetiradaMercadoria() {
		if (checkRetiradaMercadoria == null) {
			checkRetiradaMercadoria = new UnicoCheckBox("Mercadoria retirada pelo destinatário");
			checkRetiradaMercadoria.addActionListener(e -> {
				// Unchecking clears the details, so no pickup text remains on a CT-e without
				// pickup.
				getEditDetalhesRetirada().setEnabled(checkRetiradaMercadoria.isSelected());
				if (!checkRetiradaMercadoria.isSelected()) {
					getEditDetalhesRetirada().setValor("");
				}
			});
		}
		return checkRetiradaMercadoria;
	}

	public UnicoNumberField getEditValorAVista() {
		if (editValorAVista == null) {
			editValorAVista = valor("Valor recebido à vista");
		}
		return editValorAVista;
	}

	public UnicoNumberField getEditValorReceber() {
		if (editValorReceber == null) {
			editValorReceber = valor("Valor a receber");
		}
		return editValorReceber;
	}

	public UnicoTable<ConhecimentoTransporteNota> getTableNotas() {
		if (tableNotas == null) {
			tableNotas = tabela("numeroNota", "Número", "chaveAcesso", "Chave", "valorNota", "Valor");
			// Each editable list table starts with its own empty list so gravarLinha can append to
			// it.
			tableNotas.setFonteDados(new ArrayList<>());
			tableNotas.addMouseListener(new ConhecimentoTransporteView$11(this));
		}
		return tableNotas;
	}

	public UnicoTable<ConhecimentoOutrosDocumentos> getTableOutrosDocumentos() {
		if (tableOutrosDocumentos == null) {
			tableOutrosDocumentos = tabela("documentoOriginario", "Tipo", "numero", "Número", "valorDocumento", "Valor");
			tableOutrosDocumentos.setFonteDados(new ArrayList<>());
			tableOutrosDocumentos.addMouseListener(new ConhecimentoTransporteView$53(this));
		}
		return tableOutrosDocumentos;
	}

	public UnicoTable<ConhecimentoComponente> getTableComponentes() {
		if (tableComponentes == null) {
			tableComponentes = tabela("descricaoServico", "Componente", "valor", "Valor");
			tableComponentes.setFonteDados(new ArrayList<>());
			tableComponentes.addMouseListener(new ConhecimentoTransporteView$10(this));
		}
		return tableComponentes;
	}

	public UnicoTable<ConhecimentoTransporteCarga> getTableCargas() {
		if (tableCargas == null) {
			tableCargas = tabela("unidadeMedida", "Unidade", "tipoMedidaCarga", "Medida", "quantidade", "Quantidade");
			tableCargas.setFonteDados(new ArrayList<>());
			tableCargas.addMouseListener(new ConhecimentoTransporteView$12(this));
		}
		return tableCargas;
	}

	public UnicoTable<ConhecimentoTransporteLacre> getTableLacres() {
		if (tableLacres == null) {
			// No data source or entry form is set here, so seal rows come only from whatever
			// source the table is given elsewhere.
			tableLacres = tabela("numero", "Lacre");
		}
		return tableLacres;
	}

	public UnicoTable<ConhecimentoTransporteVeiculo> getTableVeiculos() {
		if (tableVeiculos == null) {
			tableVeiculos = tabela("placa", "Placa", "renavam", "Renavam");
		}
		return tableVeiculos;
	}

	public UnicoTable<ConhecimentoTransportePedagio> getTablePedagio() {
		if (tablePedagio == null) {
			tablePedagio = tabela("fornecedor", "Fornecedor");
			tablePedagio.setFonteDados(new ArrayList<>());
			tablePedagio.addMouseListener(new ConhecimentoTransporteView$13(this));
		}
		return tablePedagio;
	}

	public UnicoTable<ConhecimentoTransporteEmissorDocumentoAnterior> getTableEmissoresAnteriores() {
		if (tableEmissoresAnteriores == null) {
			tableEmissoresAnteriores = tabela("nomeEmissor", "Emissor");
			tableEmissoresAnteriores.setFonteDados(new ArrayList<>());
			tableEmissoresAnteriores.addMouseListener(new ConhecimentoTransporteView$50(this));
			// Each settled change of the selected issuer shows that issuer's documents in the
			// lower table.
			tableEmissoresAnteriores.getSelectionModel().addListSelectionListener(e -> {
				if (!e.getValueIsAdjusting()) {
					mostrarDocumentosAnteriores();
				}
			});
		}
		return tableEmissoresAnteriores;
	}

	public UnicoTable<ConhecimentoTransporteEntregaSimplificada> getTableEntrega() {
		if (tableEntrega == null) {
			// Shows the city names copied by gravarEntrega rather than the ids.
			tableEntrega = tabela("nomeCidadeInicio", "Início", "nomeCidadeFim", "Fim", "valorPrestacao", "Valor");
			tableEntrega.setFonteDados(new ArrayList<>());
			tableEntrega.addMouseListener(new ConhecimentoTransporteView$3(this));
			tableEntrega.addMouseListener(new ConhecimentoTransporteView$4(this));
		}
		return tableEntrega;
	}

	public UnicoTable<ConhecimentoObsContribuinte> getTableObservacoesContribuinte() {
		if (tableObservacoesContribuinte == null) {
			tableObservacoesContribuinte = tabela("nomeCampo", "Campo", "valorCampo", "Texto");
			tableObservacoesContribuinte.setFonteDados(new ArrayList<>());
			tableObservacoesContribuinte.addMouseListener(new ConhecimentoTransporteView$54(this));
		}
		return tableObservacoesContribuinte;
	}

	public UnicoTable<FinanceiroDado> getTableFinanceiroDado() {
		if (tableFinanceiroDado == null) {
			// Its rows come from geraFinanceiro, which replaces the source with each generated or
			// cleared list.
			tableFinanceiroDado = tabela("vencimento", "Vencimento", "valor", "Valor");
		}
		return tableFinanceiroDado;
	}
}
