package br.telnerio.desktop.modulo.cte.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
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

	private final TipoCte tipo;
	private JTabbedPane abas;
	private JScrollPane abaDocumentosAnteriores;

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

	public ConhecimentoTransporteView(TipoCte tipo) {
		this.tipo = tipo;
		initComponents();
	}

	private void initComponents() {
		setComponentDefault(getComboSerie());

		UnicoForm formDocumento = new UnicoForm("documento");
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
		formValores.addFormComponente("valorPrestacaoServico", "Valor da prestação", editValorPrestacaoServico = valor("Valor total da prestação do serviço"), 14, true);
		formValores.addFormComponente("percentualReducaoBaseIcms", "% redução da base", editPercentualReducaoBaseIcms = valor("Redução da base do ICMS"), 10, false);
		formValores.addFormComponente("valorBaseIcms", "Base ICMS", editValorBaseIcms = valor("Base de cálculo do ICMS"), 14, false);
		formValores.addFormComponente("aliquotaIcms", "Alíquota ICMS", editAliquotaIcms = valor("Alíquota do ICMS"), 10, false);
		formValores.addFormComponente("valorIcms", "Valor ICMS", editValorIcms = valor("Valor do ICMS"), 14, false);
		formValores.addFormComponente("idCondicaoPagamento", "Condição de pagamento", getComboCondicaoPagamento(), 30, false);
		formValores.addFormComponente("valorAVista", "Valor à vista", getEditValorAVista(), 14, false);
		formValores.addFormComponente("valorReceber", "Valor a receber", getEditValorReceber(), 14, false);
		formValores.addFormComponente("observacao", "Observação", getEditObservacao(), 80, false);
		add("valores", formValores, true);
		editPercentualReducaoBaseIcms.addFocusListener(new ConhecimentoTransporteView$37(this));
		editValorBaseIcms.addFocusListener(new ConhecimentoTransporteView$39(this));
		editAliquotaIcms.addFocusListener(new ConhecimentoTransporteView$40(this));

		abas = new JTabbedPane();
		if (!isSimplificado()) {
			abas.addTab("Notas", new JScrollPane(getTableNotas()));
			abas.addTab("Outros documentos", new JScrollPane(getTableOutrosDocumentos()));
			abas.addTab("Componentes", new JScrollPane(getTableComponentes()));
		} else {
			UnicoForm formEntrega = new UnicoForm("entrega");
			formEntrega.addFormComponente("idEstadoInicio", "UF de início", getComboEstadoInicioEntrega(), 10, false);
			formEntrega.addFormComponente("idCidadeInicio", "Cidade de início", getComboCidadeInicioEntrega(), 30, false);
			formEntrega.addFormComponente("idEstadoFim", "UF de fim", getComboEstadoFimEntrega(), 10, false);
			formEntrega.addFormComponente("idCidadeFim", "Cidade de fim", getComboCidadeFimEntrega(), 30, false);
			add("entrega", formEntrega, false);
			abas.addTab("Entregas", new JScrollPane(getTableEntrega()));
		}
		abas.addTab("Cargas", new JScrollPane(getTableCargas()));
		abas.addTab("Lacres", new JScrollPane(getTableLacres()));
		abas.addTab("Veículos", new JScrollPane(getTableVeiculos()));
		abas.addTab("Pedágio", new JScrollPane(getTablePedagio()));
		abaDocumentosAnteriores = new JScrollPane(getTableEmissoresAnteriores());
		abas.addTab("Documentos anteriores", abaDocumentosAnteriores);
		abas.addTab("Observações", new JScrollPane(getTableObservacoesContribuinte()));
		abas.addTab("Financeiro", new JScrollPane(getTableFinanceiroDado()));
		abas.addChangeListener(e -> atualizarBotoesPasso());
		add("abas", abas, true);
	}

	private UnicoNumberField valor(String dica) {
		return new UnicoNumberField(15, 2, dica);
	}

	private <T> UnicoTable<T> tabela(String... campos) {
		List<UnicoTableModelTwoColuna> colunas = new ArrayList<>();
		for (int i = 0; i + 1 < campos.length; i += 2) {
			colunas.add(new UnicoTableModelTwoColuna(campos[i], campos[i + 1], 120));
		}
		return new UnicoTable<>(colunas, false);
	}

	public boolean isSimplificado() {
		return tipo != null && tipo.isSimplificado();
	}

	public void doProximoPasso() {
		int proxima = abas.getSelectedIndex() + 1;
		while (proxima < abas.getTabCount() && !abas.isEnabledAt(proxima)) {
			proxima++;
		}
		if (proxima < abas.getTabCount()) {
			abas.setSelectedIndex(proxima);
		}
	}

	public void doPassoAnterior() {
		int anterior = abas.getSelectedIndex() - 1;
		while (anterior >= 0 && !abas.isEnabledAt(anterior)) {
			anterior--;
		}
		if (anterior >= 0) {
			abas.setSelectedIndex(anterior);
		}
	}

	private void atualizarBotoesPasso() {
		if (getTransacao() instanceof ConhecimentoTransporteTransacao) {
			ConhecimentoTransporteTransacao transacao = (ConhecimentoTransporteTransacao) getTransacao();
			transacao.getBotaoAnterior().setEnabled(abas.getSelectedIndex() > 0);
			transacao.getBotaoProximo().setEnabled(abas.getSelectedIndex() < abas.getTabCount() - 1);
		}
	}

	public void habilitarAbaDocumentosAnteriores(boolean habilitar) {
		int indice = abas.indexOfComponent(abaDocumentosAnteriores);
		if (indice >= 0) {
			abas.setEnabledAt(indice, habilitar);
		}
	}

	public void atualizarComponentesICMS() {
		boolean manual = getCheckInformarValoresManualmente().isSelected();
		editValorBaseIcms.setEnabled(manual);
		editValorIcms.setEnabled(manual);
	}

	void calcularImpostos() throws UnicoMensagemUsuarioException {
		calcularImpostos(TipoCalculoImpostoCte.BASE_ICMS);
	}

	/** Recalcula a partir da etapa indicada: BASE_ICMS refaz a base pela redução, as demais só o valor do ICMS. */
	void calcularImpostos(TipoCalculoImpostoCte etapa) throws UnicoMensagemUsuarioException {
		if (getCheckInformarValoresManualmente().isSelected()) {
			return;
		}
		BigDecimal cem = new BigDecimal(100);
		BigDecimal base = zeroSeNulo(editValorBaseIcms.getValor());
		if (TipoCalculoImpostoCte.BASE_ICMS.equals(etapa)) {
			BigDecimal valor = zeroSeNulo(editValorPrestacaoServico.getValor());
			BigDecimal reducao = zeroSeNulo(editPercentualReducaoBaseIcms.getValor());
			base = valor.subtract(valor.multiply(reducao).divide(cem, 2, RoundingMode.HALF_UP));
			editValorBaseIcms.setValor(base);
		}
		BigDecimal aliquota = zeroSeNulo(editAliquotaIcms.getValor());
		editValorIcms.setValor(base.multiply(aliquota).divide(cem, 2, RoundingMode.HALF_UP));
	}

	private static BigDecimal zeroSeNulo(BigDecimal valor) {
		return valor != null ? valor : BigDecimal.ZERO;
	}

	void carregaComboEstadoOrigem() {
		getComboCidadeOrigem().setValor(null);
		getComboCidadeOrigem().atualizaDados();
	}

	void carregaComboEstadoDestino() {
		getComboCidadeDestino().setValor(null);
		getComboCidadeDestino().atualizaDados();
	}

	public void carregaNumeroConhecimento() {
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
		if (naturezaOperacao != null && !Util.stringNullOrEmpty(naturezaOperacao.getObservacaonotafiscal())) {
			getEditObservacao().setValor(naturezaOperacao.getObservacaonotafiscal());
		}
	}

	private UnicoEntidadeComponente entidade(boolean obrigatorio) {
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
			editTomador.setEnabled(false);
		}
		return editTomador;
	}

	public UnicoEnumComboBox<TomadorServico> getComboTomador() {
		if (comboTomador == null) {
			comboTomador = new UnicoEnumComboBox<>(TomadorServico.class, "Tomador do serviço");
			comboTomador.addActionListener(e -> {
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
			checkInformarValoresManualmente.addActionListener(e -> atualizarComponentesICMS());
		}
		return checkInformarValoresManualmente;
	}

	public UnicoCheckBox getCheckRetiradaMercadoria() {
		if (checkRetiradaMercadoria == null) {
			checkRetiradaMercadoria = new UnicoCheckBox("Mercadoria retirada pelo destinatário");
			checkRetiradaMercadoria.addActionListener(e -> {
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
			tableNotas = tabela("numeroNota", "Número", "chaveAcesso", "Chave", "valor", "Valor");
		}
		return tableNotas;
	}

	public UnicoTable<ConhecimentoOutrosDocumentos> getTableOutrosDocumentos() {
		if (tableOutrosDocumentos == null) {
			tableOutrosDocumentos = tabela("tipoDocumento", "Tipo", "numero", "Número", "valor", "Valor");
		}
		return tableOutrosDocumentos;
	}

	public UnicoTable<ConhecimentoComponente> getTableComponentes() {
		if (tableComponentes == null) {
			tableComponentes = tabela("nome", "Componente", "valor", "Valor");
		}
		return tableComponentes;
	}

	public UnicoTable<ConhecimentoTransporteCarga> getTableCargas() {
		if (tableCargas == null) {
			tableCargas = tabela("tipoMedida", "Medida", "quantidade", "Quantidade");
		}
		return tableCargas;
	}

	public UnicoTable<ConhecimentoTransporteLacre> getTableLacres() {
		if (tableLacres == null) {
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
			tablePedagio = tabela("numeroComprovante", "Comprovante", "valor", "Valor");
		}
		return tablePedagio;
	}

	public UnicoTable<ConhecimentoTransporteEmissorDocumentoAnterior> getTableEmissoresAnteriores() {
		if (tableEmissoresAnteriores == null) {
			tableEmissoresAnteriores = tabela("cnpjCpf", "Emissor", "nome", "Nome");
		}
		return tableEmissoresAnteriores;
	}

	public UnicoTable<ConhecimentoTransporteEntregaSimplificada> getTableEntrega() {
		if (tableEntrega == null) {
			tableEntrega = tabela("idCidadeInicio", "Início", "idCidadeFim", "Fim", "valorPrestacao", "Valor");
		}
		return tableEntrega;
	}

	public UnicoTable<ConhecimentoObsContribuinte> getTableObservacoesContribuinte() {
		if (tableObservacoesContribuinte == null) {
			tableObservacoesContribuinte = tabela("campo", "Campo", "texto", "Texto");
		}
		return tableObservacoesContribuinte;
	}

	public UnicoTable<FinanceiroDado> getTableFinanceiroDado() {
		if (tableFinanceiroDado == null) {
			tableFinanceiroDado = tabela("vencimento", "Vencimento", "valor", "Valor");
		}
		return tableFinanceiroDado;
	}
}
