/*
 * Runs a desktop transaction window for transport documents (CT-e) of one fixed TipoCte, moving
 * data between a ConhecimentoTransporteView form and the business-rule singletons. setIdBinding
 * loads a record by id into the form, prefills fields from an origin document for complement,
 * substitute and cancellation types, fills the child tables and sets which fields are editable by
 * mode and type. getObjeto goes the other way, reading the form and its tables into the pojo.
 * validaForm checks the document, cargo, financial and delivery tables before saving. Both
 * directions share the origin document held in conhecimentoOrigem, and two buttons with F7 and F8
 * shortcuts step the form backward and forward.
 */
package br.telnerio.desktop.modulo.cte.ww;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.AbstractPojo;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.NaturezaOperacao;
import br.telnerio.commons.domain.pojo.conhecimento.ConhecimentoTransporte;
import br.telnerio.commons.domain.pojo.conhecimento.ConhecimentoTransporteNota;
import br.telnerio.commons.domain.pojo.enuns.conhecimento.FormaPagamentoConhecimento;
import br.telnerio.commons.domain.pojo.enuns.conhecimento.TipoCte;
import br.telnerio.commons.domain.pojo.enuns.conhecimento.TipoServico;
import br.telnerio.commons.domain.pojo.enuns.conhecimento.TomadorServico;
import br.telnerio.commons.domain.regranegocio.ConhecimentoObsContribuinteCommonRN;
import br.telnerio.commons.domain.regranegocio.ConhecimentoOutrosDocumentosCommonRN;
import br.telnerio.commons.domain.regranegocio.ConhecimentoTransporteEmissorDocumentoAnteriorCommonRN;
import br.telnerio.commons.modulo.cte.regranegocio.ConhecimentoComponenteRN;
import br.telnerio.commons.modulo.cte.regranegocio.ConhecimentoTransporteCargaRN;
import br.telnerio.commons.modulo.cte.regranegocio.ConhecimentoTransporteEntregaSimplificadaRN;
import br.telnerio.commons.modulo.cte.regranegocio.ConhecimentoTransporteLacreRN;
import br.telnerio.commons.modulo.cte.regranegocio.ConhecimentoTransporteNotaRN;
import br.telnerio.commons.modulo.cte.regranegocio.ConhecimentoTransportePedagioRN;
import br.telnerio.commons.modulo.cte.regranegocio.ConhecimentoTransporteRN;
import br.telnerio.commons.modulo.cte.regranegocio.ConhecimentoTransporteVeiculoRN;
import br.telnerio.commons.modulo.entidade.regranegocio.EntidadeRN;
import br.telnerio.commons.modulo.notafiscal.regranegocio.NaturezaOperacaoRN;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.modulo.notafiscal.ww.AtualizaCodigoTOMCidades;
import br.telnerio.desktop.modulo.tabelaprecos.painelpreco.ParametrosLF;
import br.telnerio.desktop.sistema.JanelaTransacao;

import java.awt.Container;
import java.awt.event.KeyEvent;
import java.util.List;

public class ConhecimentoTransporteTransacao
		extends JanelaTransacao<ConhecimentoTransporteView> {

	private UnicoButton botaoAnterior;
	private UnicoButton botaoProximo;
	/**
	 * Fixed for the window's life; it decides which tables are read and written (simplified types
	 * use the delivery table instead of components and notes) and which origin-prefill branches
	 * run.
	 */
	private final TipoCte tipoCte;
	/**
	 * Origin document for complement, substitute and cancellation types; when it is null,
	 * getObjeto and setIdBinding look it up from the record's own origin id and keep the result
	 * here.
	 */
	private ConhecimentoTransporte conhecimentoOrigem;

	public ConhecimentoTransporteTransacao(String titulo, String subtitulo, TipoCte tipo,
			ConhecimentoTransporte conhecimentoOrigem) {
		super(titulo, subtitulo);
		this.tipoCte = tipo;
		this.conhecimentoOrigem = conhecimentoOrigem;
		// The view is built with the same type as the transaction so its layout matches the tables
		// read in getObjeto and filled in setIdBinding.
		setFormPanel(new ConhecimentoTransporteView(tipo));
		setRegraNegocio(ConhecimentoTransporteRN.getInstance());
		// The lazy getters create each button once, so the same instance is added at action
		// position 0 or 1 and bound to its shortcut key.
		addButtonAcao(getBotaoAnterior(), 0);
		configuraTeclaAtalho(KeyEvent.VK_F7, getBotaoAnterior()
				.getActionPerformed());
		addButtonAcao(getBotaoProximo(), 1);
		configuraTeclaAtalho(KeyEvent.VK_F8, getBotaoProximo()
				.getActionPerformed());
	}

	/**
	 * Starts from the parent's form binding, then overrides type and origin fields and copies each
	 * child table's data source into the pojo; a null from the parent is returned unchanged.
	 */
	@Override
	protected AbstractPojo getObjeto() throws UnicoMensagemUsuarioException {
		ConhecimentoTransporte pojo = (ConhecimentoTransporte) super.getObjeto();
		if (pojo != null) {
			// The transaction's type is stamped only in modes 0 and 7; other modes keep the type
			// already bound from the form.
			if(getModo() == 0 || getModo() == 7) {
				pojo.setTipoCte(tipoCte);
			}
			// For cancellation documents the three referenced keys are cleared, so whatever the
			// form held for them is not saved.
			if(tipoCte.equals(TipoCte.ANULACAO_VALORES)) {
				pojo.setChaveCTeAnulacao(null);
				pojo.setChaveCTeTomador(null);
				pojo.setChaveNFeTomador(null);
			}
			
			// When no origin was passed in, it is resolved from the pojo's stored origin id and
			// cached in the field for later calls.
			if (conhecimentoOrigem == null) {
				conhecimentoOrigem = ConhecimentoTransporteRN.getInstance()
						.buscarPorId(pojo.getIdConhecimentoOrigem());
			}
			
			if (conhecimentoOrigem != null) {
				pojo.setIdConhecimentoOrigem(conhecimentoOrigem.getId());
			}
			
			// Complement documents get defaults only when the form leaves them blank: payment form
			// OUTROS and no financial value; with an origin present, the taker fields are always
			// copied from it, overriding the form.
			if (TipoCte.COMPLEMENTO_VALORES.equals(tipoCte)) {
				
				if(pojo.getFormaPagamento() == null) {
					pojo.setFormaPagamento(FormaPagamentoConhecimento.OUTROS);
				}
				
				if(pojo.getPossuiValorFinanceiro() == null) {
					pojo.setPossuiValorFinanceiro(EnumSimNao.NAO);
				}
				
				if (conhecimentoOrigem != null) {
					pojo.setTomadorServico(conhecimentoOrigem
							.getTomadorServico());
					pojo.setIdTomadorOutros(conhecimentoOrigem
							.getIdTomadorOutros());
				}
			}
			
			// Simplified types save deliveries instead of components and notes, leaving those two
			// lists as the pojo already had them.
			if(!tipoCte.isSimplificado()) {
				pojo.setComponentes(getFormPanel().getTableComponentes()
						.getFonteDados());
				pojo.setNotasFiscais(getFormPanel().getTableNotas()
						.getFonteDados());
			} else {
				pojo.setEntregas(getFormPanel().getTableEntrega()
						.getFonteDados());
			}
			pojo.setOutrosDocumentos(getFormPanel().getTableOutrosDocumentos()
					.getFonteDados());
			pojo.setDuplicatas(getFormPanel().getTableFinanceiroDado()
					.getFonteDados());
			pojo.setCargas(getFormPanel().getTableCargas().getFonteDados());
			pojo.setLacres(getFormPanel().getTableLacres().getFonteDados());
			pojo.setVeiculos(getFormPanel().getTableVeiculos().getFonteDados());
			pojo.setPedagios(getFormPanel().getTablePedagio().getFonteDados());
			// Previous issuers are copied only when the service type carries previous documents;
			// otherwise the pojo keeps its own list.
			if(pojo.getTipoServico().isPossuiDocumetosAnteriores()) {
				pojo.setEmissoresAnteriores(getFormPanel().getTableEmissoresAnteriores().getFonteDados());
			}
			pojo.setObservacoesContribuinte(getFormPanel().getTableObservacoesContribuinte().getFonteDados());
		}
		return pojo;
	}

	/**
	 * After the parent binding, loads the record, prefills from the origin, fills the child tables
	 * and sets editability. In mode 0 the method returns once defaults are set, so none of the
	 * table loading or edit rules below it run.
	 */
	@Override
	public void setIdBinding(Object id) throws UnicoMensagemUsuarioException {
		super.setIdBinding(id);
		boolean conhecimentoGlobalizado = false;

		Long idConhecimento = (Long) id;
		ConhecimentoTransporte conhecimento = null;
		// A null or zero id skips the lookup and leaves conhecimento null, which later skips the
		// origin reload, the taker rule and the complement check.
		if (!Util.longNullOuZero(idConhecimento)) {
			conhecimento = ConhecimentoTransporteRN.getInstance()
					.buscarPorId((Long) id);
			// Only mode 1 reads the globalized flag; a globalized record makes sender and
			// recipient optional and editable further down.
			if (getModo() == 1) {
				if (conhecimento.isGlobalizado()) {
					conhecimentoGlobalizado = true;
				}
			}
		}

		// Previous always starts disabled on each load; Next is enabled only in modes 0, 1 and 7.
		getBotaoAnterior().setEnabled(false);
		getBotaoProximo().setEnabled(getModo() == 0 || getModo() == 1 || getModo() == 7);

		if (conhecimentoGlobalizado) {
			getFormPanel().getEditRemetente().setObrigatorio(false);
			getFormPanel().getEditDestinatario().setObrigatorio(false);
		}

		// Mode 0 hides the previous-documents tab; other modes show it when the original object's
		// service type carries previous documents and leave it as is when there is no original
		// object.
		if (getModo() == 0) {
			getFormPanel().habilitarAbaDocumentosAnteriores(false);
		} else if(getFormPanel().getObjetoOriginal() != null) {
			getFormPanel().habilitarAbaDocumentosAnteriores(getFormPanel().getObjetoOriginal().getTipoServico().isPossuiDocumetosAnteriores());
		}

		// Outside mode 2 the number and model fields are locked and the ICMS fields refreshed.
		if(getModo() != 2) {
			getFormPanel().getEditNumeroConhecimento().setEnabled(false);
			getFormPanel().getComboModeloNotaFiscal().setEnabled(false);
			getFormPanel().atualizarComponentesICMS();
		}
	
		// Except in mode 7, the origin is reloaded from the stored record's origin id, replacing
		// any origin given to the constructor, and its number, series and key fill the
		// complemented-document fields.
		if (getModo() != 7 && conhecimento != null) {
			conhecimentoOrigem = ConhecimentoTransporteRN.getInstance()
					.buscarPorId(conhecimento.getIdConhecimentoOrigem());
			if (conhecimentoOrigem != null) {
				getFormPanel().getEditNumeroCTeComplementado()
						.setValor(conhecimentoOrigem.getNumeroConhecimento());
				getFormPanel().getEditSerieCTeComplementado()
						.setValor(conhecimentoOrigem.getSerie());
				getFormPanel().getEditChaveCTeComplementado()
						.setValor(conhecimentoOrigem.getChaveAcesso());
			}
		}

		// Modes 0 and 7 prefill from the origin: complement documents copy parties, route, taker,
		// operation nature, series and taxpayer type and then lock those fields, while substitute
		// and cancellation documents copy only the origin's number, series and key.
		if (getModo() == 0 || getModo() == 7) {
			if (TipoCte.COMPLEMENTO_VALORES.equals(tipoCte)
					&& conhecimentoOrigem != null) {
				Entidade remetente = EntidadeRN.getInstance().buscarPorId(
						conhecimentoOrigem.getIdRemetente());
				Entidade destinatario = EntidadeRN.getInstance().buscarPorId(
						conhecimentoOrigem.getIdDestinatario());
				Entidade expedidor = EntidadeRN.getInstance().buscarPorId(
						conhecimentoOrigem.getIdExpedidor());
				Entidade recebedor = EntidadeRN.getInstance().buscarPorId(
						conhecimentoOrigem.getIdRecebedor());

				getFormPanel().atualizaEntidades(remetente, destinatario,
						expedidor, recebedor, false);
				getFormPanel().getEditNumeroCTeComplementado()
						.setValor(conhecimentoOrigem.getNumeroConhecimento());
				getFormPanel().getEditSerieCTeComplementado()
						.setValor(conhecimentoOrigem.getSerie());
				getFormPanel().getEditChaveCTeComplementado()
						.setValor(conhecimentoOrigem.getChaveAcesso());
				getFormPanel().getComboEstadoOrigem()
						.setValor(conhecimentoOrigem.getIdEstadoOrigem());
				getFormPanel().getComboCidadeOrigem()
						.setValor(conhecimentoOrigem.getIdCidadeOrigem());
				getFormPanel().getComboEstadoDestino()
						.setValor(conhecimentoOrigem.getIdEstadoDestino());
				getFormPanel().getComboCidadeDestino()
						.setValor(conhecimentoOrigem.getIdCidadeDestino());
				getFormPanel().getComboTomador()
						.setValor(conhecimentoOrigem.getTomadorServico());
				getFormPanel().getEditTomador()
						.setValor(conhecimentoOrigem.getIdTomadorOutros());
				getFormPanel().getComboNaturezaOperacao()
						.setValor(conhecimentoOrigem.getIdNaturezaOperacao());
				getFormPanel().getComboSerie()
						.setValor(
								conhecimentoOrigem
										.getIdSerieConhecimentoTransporte());
				getFormPanel().getComboTipoContribuinte()
						.setValor(conhecimentoOrigem.getTipoContribuinte());

				desabilitaComponentesCteComplementar();

			} else if ((tipoCte.isSubstituto() || TipoCte.ANULACAO_VALORES.equals(tipoCte))
					&& conhecimentoOrigem != null) {
				getFormPanel().getEditNumeroCTeComplementado()
						.setValor(conhecimentoOrigem.getNumeroConhecimento());
				getFormPanel().getEditSerieCTeComplementado()
						.setValor(conhecimentoOrigem.getSerie());
				getFormPanel().getEditChaveCTeComplementado()
						.setValor(conhecimentoOrigem.getChaveAcesso());
			}
			if(tipoCte.isSubstituto()) {
				getFormPanel().getEditChaveCTeAnulacao().setValor(conhecimentoOrigem.getChaveCTeAnulacao());
			}

			// Propriedade da filial com a série do CT-e
			getFormPanel().getComboSerie().setValor(
					PropriedadeRN.getInstance().getPropriedadeLong(
							Contexto.getInstance().getFilial(),
							206));

			// Runs after the series is reset from branch property 206, which replaces any series
			// copied from a complement's origin; a cancellation takes the origin's operation
			// nature only when the origin has one.
			if(this.tipoCte.equals(TipoCte.ANULACAO_VALORES) && this.conhecimentoOrigem.getIdNaturezaOperacao()!=null){
				getFormPanel().getComboNaturezaOperacao().setValor(conhecimentoOrigem.getIdNaturezaOperacao());
			}

			// Emission date-time is reset to now, and the document number is loaded afterward,
			// once the series combo already holds its final value.
			getFormPanel().getEditDataHoraEmissao().setValor(DataHoraFactory.getDataHora());

			getFormPanel().carregaNumeroConhecimento();

			// Mode 0 takes its payment condition from branch property 208 and, for NORMAL
			// documents, its operation nature from property 207, falling back to 227 when 207 is
			// null or zero.
			if (getModo() == 0) {
				// Propriedade da filial com a condição de pagamento do CT-e
				getFormPanel().getComboCondicaoPagamento()
						.setValor(
								PropriedadeRN.getInstance().getPropriedadeLong(
										Contexto.getInstance().getFilial(),
										208));
				if (tipoCte.equals(TipoCte.NORMAL)) {
					Long natOp = PropriedadeRN.getInstance().getPropriedadeLong(
							Contexto.getInstance().getFilial(),
							207);
					
					if (Util.longNullOuZero(natOp)) {
						natOp = PropriedadeRN.getInstance().getPropriedadeLong(
								Contexto.getInstance().getFilial(),
								227);
					}
					
					// The observation is refreshed only for a non-empty nature id, yet the combo
					// is set to natOp even when both properties were empty.
					if (!Util.longNullOuZero(natOp)) {
						NaturezaOperacao naturezaOperacao = NaturezaOperacaoRN.getInstance().buscarPorId(natOp);
						getFormPanel().atualizaObservacao(naturezaOperacao);
					}
					
					getFormPanel().getComboNaturezaOperacao().setValor(natOp);
				}
				return;
			}
		}

		// Cancellation documents show the origin's financial entries instead of their own; every
		// other type loads entries by the record id.
		if (this.tipoCte.equals(TipoCte.ANULACAO_VALORES)) {
			getFormPanel().getTableFinanceiroDado().setFonteDados(
					ConhecimentoTransporteRN.getInstance()
							.buscaFinanceiro(conhecimentoOrigem.getId()));
		} else {
			getFormPanel().getTableFinanceiroDado().setFonteDados(
					ConhecimentoTransporteRN.getInstance()
							.buscaFinanceiro((Long) id));
		}

		// Notes are fetched once and reused by the mode 1/7 checks, the notes table and the
		// sender/recipient rule below.
		List<ConhecimentoTransporteNota> notas = ConhecimentoTransporteNotaRN.getInstance()
				.buscaListaPorConhecimento((Long) id);
		
		if(getModo() == 1 || getModo() == 7) {
			// The taker field becomes editable and required when the record's taker is OUTROS or
			// the record is simplified.
			if (conhecimento != null && (TomadorServico.OUTROS.equals(conhecimento.getTomadorServico()) || conhecimento.isSimplificado())) {
				getFormPanel().getEditTomador().setEnabled(true);
				getFormPanel().getEditTomador().setObrigatorio(true);
			}
			
			// If any note has an XML file, the globalized checkbox is locked.
			boolean acesoNota = notas.stream().anyMatch(i -> (i.getArquivoXml() != null) );
			if(acesoNota) {
				getFormPanel().getCheckGlobalizado().setEnabled(false);
			}
		}
		
		getFormPanel().getTableNotas().setFonteDados(notas);

		// Simplified types load deliveries, passing true only in mode 7; the others load
		// components and other documents.
		if (!tipoCte.isSimplificado()) {
			getFormPanel().getTableComponentes().setFonteDados(
					ConhecimentoComponenteRN.getInstance()
							.buscarComponentesPorConhecimento((Long) id));
			
			getFormPanel().getTableOutrosDocumentos().setFonteDados(
					ConhecimentoOutrosDocumentosCommonRN.getInstance()
							.buscaListaPorConhecimento((Long) id));
		} else {
			getFormPanel().getTableEntrega().setFonteDados(
					ConhecimentoTransporteEntregaSimplificadaRN.getInstance()
							.buscarEntregasPorConhecimento((Long) id, getModo() == 7 ? true : false));
		}
		
		getFormPanel().getTableCargas().setFonteDados(
				ConhecimentoTransporteCargaRN.getInstance()
						.buscaListaPorConhecimento((Long) id));
		
		getFormPanel().getTableLacres().setFonteDados(
				ConhecimentoTransporteLacreRN.getInstance()
						.buscaListaPorConhecimento((Long) id));
		
		getFormPanel().getTableVeiculos().setFonteDados(
				ConhecimentoTransporteVeiculoRN.getInstance()
						.buscaListaPorConhecimento((Long) id));
		
		getFormPanel().getTablePedagio().setFonteDados(
				ConhecimentoTransportePedagioRN.getInstance()
						.buscaListaPorConhecimento((Long) id));
		
		getFormPanel().getTableEmissoresAnteriores().setFonteDados(
				ConhecimentoTransporteEmissorDocumentoAnteriorCommonRN.getInstance()
						.buscarListaComDocumentosPorIdConhecimento((Long) id));
		
		getFormPanel().getTableObservacoesContribuinte().setFonteDados(
				ConhecimentoObsContribuinteCommonRN.getInstance()
						.buscaListaPorConhecimento((Long) id));
		
		// Detalhes de retirada só ficam editáveis com a retirada marcada
		if(getFormPanel().getCheckRetiradaMercadoria().isSelected()) {
			getFormPanel().getEditDetalhesRetirada().setEnabled(true);
		} else {
			getFormPanel().getEditDetalhesRetirada().setEnabled(false);
			// Clearing the value as well as disabling it keeps no stale details in the field while
			// the box is unchecked.
			getFormPanel().getEditDetalhesRetirada().setValor("");
		}

		// In mode 1 for types other than cancellation and substitute, sender and recipient are
		// editable when the record is neither a complement nor has a note with XML, or when it is
		// globalized; for example a complement without XML notes stays locked unless globalized.
		if (getModo() == 1 
				&& !this.tipoCte.equals(TipoCte.ANULACAO_VALORES) 
				&& !this.tipoCte.isSubstituto()) {
			boolean podeEditarRemetente = false;

			// This flag tests for a complement type, not for globalization; when true it also
			// locks the complement-derived fields.
			boolean cteGlobalizado = (conhecimento != null && conhecimento
					.getTipoCte().equals(TipoCte.COMPLEMENTO_VALORES));

			if (cteGlobalizado) {
				desabilitaComponentesCteComplementar();
			}

			boolean emitidoNotaFiscalEletronica = false;

			// The null guard lets the XML check default to false when the note lookup returns no
			// list.
			if (notas != null) {
				emitidoNotaFiscalEletronica = notas.stream().anyMatch(i -> (i.getArquivoXml() != null) );
			}

			if (!cteGlobalizado && !emitidoNotaFiscalEletronica) {
				podeEditarRemetente = true;
			}

			getFormPanel().getEditRemetente().setEnabled(
					podeEditarRemetente || conhecimentoGlobalizado);

			getFormPanel().getEditDestinatario().setEnabled(
					podeEditarRemetente || conhecimentoGlobalizado);
		} else {
			// Other modes and types enable the two fields only in mode 0 or for a globalized
			// record.
			getFormPanel().getEditRemetente()
					.setEnabled(getModo() == 0 || conhecimentoGlobalizado);
			getFormPanel().getEditDestinatario()
					.setEnabled(getModo() == 0 || conhecimentoGlobalizado);
		}
	}

	@Override
	public void configuraCampos(Container c, boolean tornarEditavel,
			boolean limpar) {
		// Cancellation documents in modes 1 and 7 are made read-only through the parent, then only
		// series, emission date-time, operation nature and declaration date are reopened.
		if (tipoCte.equals(TipoCte.ANULACAO_VALORES)
				&& (getModo() == 1 || getModo() == 7)) {
			super.configuraCampos(c, false, limpar);
			getFormPanel().getComboSerie().setEnabled(true);
			getFormPanel().getEditDataHoraEmissao().setEnabled(true);
			getFormPanel().getComboNaturezaOperacao().setEnabled(true);
			getFormPanel().getDateFieldEmissaoDeclaracao().setEnabled(true);
		} else {
			super.configuraCampos(c, tornarEditavel, limpar);
		}

		// Runs after the parent call so its settings cannot re-enable expedidor, receiver and
		// taker on an editable substitute document.
		if (tipoCte.isSubstituto() && isTranscaoEditavel()) {
			getFormPanel().getEditExpedidor().setEnabled(false);
			getFormPanel().getEditRecebedor().setEnabled(false);
			getFormPanel().getEditTomador().setEnabled(false);
		}

	}

	/**
	 * Locks the fields whose values come from the origin of a complement document; when the
	 * session branch is in the Simples Nacional regime, the manual-values checkbox is also cleared
	 * and locked.
	 */
	public void desabilitaComponentesCteComplementar() {
		getFormPanel().getEditRemetente().setEnabled(false);
		getFormPanel().getEditDestinatario().setEnabled(false);
		getFormPanel().getComboEstadoOrigem().setEnabled(false);
		getFormPanel().getComboCidadeOrigem().setEnabled(false);
		getFormPanel().getComboEstadoDestino().setEnabled(false);
		getFormPanel().getComboCidadeDestino().setEnabled(false);
		getFormPanel().getComboTomador().setEnabled(false);
		getFormPanel().getEditTomador().setEnabled(false);
		getFormPanel().getComboNaturezaOperacao().setEnabled(false);

		if (Contexto.getInstance().getSessao().getFilial().isSimplesNacional()) {
			getFormPanel().getCheckInformarValoresManualmente().setSelected(false);
			getFormPanel().getCheckInformarValoresManualmente().setEnabled(false);
		}
	}

	/**
	 * Creates the Next button on first call and reuses it after; clicking it runs the form's
	 * doProximoPasso, and the requestFocus override only delegates to the parent.
	 */
	public UnicoButton getBotaoProximo() {
		if (botaoProximo == null) {
			botaoProximo = new UnicoButton(ParametrosLF.IIiiIiiiiIIii(""),
					AtualizaCodigoTOMCidades.IIiiIiiiiIIii(""), IconesFactory.Botoes.PROXIMO) {

				@Override
				public void requestFocus() {
					super.requestFocus();
				}
			};

			botaoProximo.addActionListener(e -> 
				getFormPanel().doProximoPasso()
			);
		}
		return botaoProximo;
	}

	/**
	 * Creates the Previous button on first call, wired to the form's doPassoAnterior and starting
	 * disabled; nothing in this class enables it, and setIdBinding disables it again on each load.
	 */
	public UnicoButton getBotaoAnterior() {
		if (botaoAnterior == null) {
			botaoAnterior = new UnicoButton(ParametrosLF.IIiiIiiiiIIii(""),
					AtualizaCodigoTOMCidades.IIiiIiiiiIIii(""),
					IconesFactory.Botoes.ANTERIOR);
			botaoAnterior.addActionListener(e -> 
				getFormPanel().doPassoAnterior()
			);
			botaoAnterior.setEnabled(false);
		}
		return botaoAnterior;
	}

	/**
	 * After the parent's checks, non-complement documents must pass each rule below in turn, and
	 * the first failure throws a user message exception; complement documents skip all of them.
	 */
	@Override
	protected void validaForm() throws UnicoMensagemUsuarioException {
		super.validaForm();

		if (!TipoCte.COMPLEMENTO_VALORES.equals(tipoCte)) {
			// True when at least one note or one other document is listed.
			boolean validaDoc = !Util
					.listNullOrEmpty(getFormPanel().getTableNotas()
							.getFonteDados())
					|| !Util.listNullOrEmpty(getFormPanel()
							.getTableOutrosDocumentos().getFonteDados());
			boolean validaRedespacho = false;
			if (((TipoServico) getFormPanel().getComboTipoServico().getValor())
					.equals(TipoServico.REDESPACHO_INTERMEDIARIO)) {
				validaRedespacho = true;
			}
			// Missing documents are tolerated only for intermediate redispatch service or
			// simplified types.
			if (!validaDoc && !validaRedespacho && !tipoCte.isSimplificado()) {
				throw new UnicoMensagemUsuarioException(ParametrosLF.IIiiIiiiiIIii(""),
						AtualizaCodigoTOMCidades.IIiiIiiiiIIii(""));
			}
			// At least one cargo row is required; a null or empty list fails.
			if (getFormPanel().getTableCargas().getFonteDados() == null
					|| getFormPanel().getTableCargas().getFonteDados().size() == 0) {
				throw new UnicoMensagemUsuarioException(ParametrosLF.IIiiIiiiiIIii(""),
						AtualizaCodigoTOMCidades.IIiiIiiiiIIii(""));
			}
			
			// The financial rows must agree with the cash and receivable values as
			// financeiroValido judges them.
			if(!ConhecimentoTransporteRN.getInstance().financeiroValido(
					getFormPanel().getTableFinanceiroDado().getFonteDados(),
					getFormPanel().getEditValorAVista().getValor(),
					getFormPanel().getEditValorReceber().getValor())) {
				throw new UnicoMensagemUsuarioException(ParametrosLF.IIiiIiiiiIIii(""),
						AtualizaCodigoTOMCidades.IIiiIiiiiIIii(""));
			}
			
			// Simplified documents need at least one delivery row, since they carry deliveries in
			// place of notes.
			if(tipoCte.isSimplificado()) {
				if(Util.listNullOrEmpty(getFormPanel().getTableEntrega().getFonteDados())) {
					throw new UnicoMensagemUsuarioException(ParametrosLF.IIiiIiiiiIIii(""),
							AtualizaCodigoTOMCidades.IIiiIiiiiIIii(""));
				}
			}
		}
	}
}
