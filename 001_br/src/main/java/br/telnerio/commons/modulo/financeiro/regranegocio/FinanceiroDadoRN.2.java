package br.telnerio.commons.modulo.financeiro.regranegocio;
import br.telnerio.commons.core.bancoonline.BancoDisponivelIntegracaoAPI;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.ipm.xtream.ValoresCbsIPM;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.GravarAuditoriaUsuario;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Banco;
import br.telnerio.commons.domain.pojo.EventoFinanceiroDestino;
import br.telnerio.commons.domain.pojo.FinanceiroDado;
import br.telnerio.commons.domain.pojo.FinanceiroLancamento;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.domain.pojo.enuns.StatusDocumentoFinanceiro;
import br.telnerio.commons.domain.pojo.financeiro.ContaCorrente;
import br.telnerio.commons.domain.pojo.financeiro.ContaCorrenteLancamento;
import br.telnerio.commons.domain.pojo.financeiro.TipoFinanceiro;
import br.telnerio.commons.domain.pojo.financeiro.cobranca.DocumentoCobranca;
import br.telnerio.commons.domain.regranegocio.AuditoriaRegistroCommonRN;
import br.telnerio.commons.domain.regranegocio.FinanceiroDadoCommonRN;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.climba.pedido.PedidoFaturadoEcommerceClimba;
import br.telnerio.commons.modulo.cobrancaescritural.regranegocio.DocumentoCobrancaRN;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

public class FinanceiroDadoRN extends FinanceiroDadoCommonRN {

	/**
	 * Atualiza o plano de contas dos lançamentos de conta corrente e do documento
	 *
	 * @param sessao
	 * @param dadosEditados
	 * @param planoContaNovo
	 * @throws UnicoMensagemUsuarioException
	 */
	public void alterarPlanoContas(Sessao sessao, List<FinanceiroDado> dadosEditados, Long planoContaNovo) throws UnicoMensagemUsuarioException {

		if (dadosEditados == null || dadosEditados.size() == 0) {
			throw new UnicoMensagemUsuarioException(PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""), ValoresCbsIPM.IiIIiiiiiiIiiI(""));
		}

		if (planoContaNovo == null || planoContaNovo == 0) {
			throw new UnicoMensagemUsuarioException(PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""), ValoresCbsIPM.IiIIiiiiiiIiiI(""));
		}

		for (FinanceiroDado financeiroDadoNovo : dadosEditados) {

			FinanceiroDado financeiroDadoAntigo = (FinanceiroDado) financeiroDadoNovo.clonar();

			//busca os lancamentos do documento
			List<FinanceiroLancamento> financeiroLancamentoList = FinanceiroLancamentoRN.getInstance().buscarPorIdFinanceiro(financeiroDadoNovo.getId());
			if (financeiroLancamentoList != null) {
				for (FinanceiroLancamento status : financeiroLancamentoList) {

					//valida a tabela de eventofinanceiroorigem
					List<?> origem = EventoFinanceiroOrigemRN.getInstance().buscarPorIdEventoFinanceiro(status.getEvento());

					//tenho q atualizar a contacorrentelancamento por isso estou capturando em eventofinanceirodestino o idcontacorrentelancamento
					List<EventoFinanceiroDestino> eventoFinanceiroDestinoList = EventoFinanceiroDestinoRN.getInstance().buscarPorIdEventoFinanceiro(status.getEvento());
					if (eventoFinanceiroDestinoList != null) {
						for (EventoFinanceiroDestino eventoFinanceiroDestino : eventoFinanceiroDestinoList) {

							if (!Util.longNullOuZero(eventoFinanceiroDestino.getIdContaCorrenteLancamento())) {
								ContaCorrenteLancamento contaCorrenteLancamento = ContaCorrenteLancamentoRN.getInstance().buscarPorId(eventoFinanceiroDestino.getIdContaCorrenteLancamento());
								//atualiza a conta contabil
								if (contaCorrenteLancamento != null) {
									//se existe plano contabil, somente atualiza se o idplanocontas do lancamento for igual ao idcodigocontabil do documento
									if (!Util.longNullOuZero(financeiroDadoNovo.getIdCodigoContabil())) {
										if (!financeiroDadoNovo.getIdCodigoContabil().equals(contaCorrenteLancamento.getIdplanocontas())) {
											continue;
										}
									}
									//atualiza somente quando o evento possui exatamente uma origem
									if (Util.listNullOrEmpty(origem) || origem.size() != 1) {
										continue;
									}
									contaCorrenteLancamento.setIdplanocontas(planoContaNovo);
									ContaCorrenteLancamentoRN.getInstance().alterar(contaCorrenteLancamento, sessao);
								}
							}
						}
					}
				}
			}

			//atualiza a conta codigo contabil
			financeiroDadoNovo.setIdCodigoContabil(planoContaNovo);
			this.alterar(financeiroDadoNovo, sessao);

			if (AuditoriaRegistroCommonRN.getInstance().isHabilitarAuditoriaRegistro()) {
				GravarAuditoriaUsuario.getInstance().gravar(sessao, this.getTabela(), 1, financeiroDadoAntigo, financeiroDadoNovo);
			}
		}
	}

	/**
	 * Zera o Nosso Número e os dados de boleto dos documentos.
	 *
	 * @param sessao
	 * @param documentos
	 * @throws UnicoMensagemUsuarioException
	 */
	public void zerarNossoNumero(Sessao sessao, List<FinanceiroDado> documentos) throws UnicoMensagemUsuarioException {
		if (Util.listNullOrEmpty(documentos)) {
			throw new UnicoMensagemUsuarioException(PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""), ValoresCbsIPM.IiIIiiiiiiIiiI(""));
		}

		for (FinanceiroDado documento : documentos) {
			FinanceiroDado documentoAntigo = (FinanceiroDado) documento.clonar();

			//remove o vínculo do documento de cobrança com o documento financeiro
			if (!Util.longNullOuZero(documento.getId())) {
				DocumentoCobrancaRN.getInstace().apagarIdFinanceiroDado(sessao, documento.getId());
			}

			documento.setNossoNumero(null);
			documento.setDvNossoNumero(null);
			documento.setIdContaGeraBoleto(null);
			documento.setInstrucaoCobrancaBoleto(null);
			documento.setDiasInstrucaoCobrancaBoleto(null);
			documento.setAcaoProcessamentoRetorno(null);
			documento.setIdCarteiraGeradaUBoleto(null);

			documento.setObservacaoBoleto(null);
			documento.setVerificaDataEntrada(false);
			documento.setRemessaGerada(false);
			documento.setReferenciaParceiro(null);

			this.alterar(documento, sessao);

			if (AuditoriaRegistroCommonRN.getInstance().isHabilitarAuditoriaRegistro()) {
				documento.setHistorico(PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""));
				GravarAuditoriaUsuario.getInstance().gravar(sessao, this.getTabela(), 1, documentoAntigo, documento);
			}
		}
	}

	public void alterarApenasTipoCobranca(Sessao sessao, FinanceiroDado financeiroAtual, Long novoTipoCobranca) throws UnicoMensagemUsuarioException {
		if (financeiroAtual == null) {
			throw new UnicoMensagemUsuarioException(ValoresCbsIPM.IiIIiiiiiiIiiI(""), PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""));
		}

		FinanceiroDado financeiroDadoAntigo = (FinanceiroDado) financeiroAtual.clonar();

		if (novoTipoCobranca == null || novoTipoCobranca == 0) {
			throw new UnicoMensagemUsuarioException(ValoresCbsIPM.IiIIiiiiiiIiiI(""), PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""));
		}

		financeiroAtual.setIdTipoCobranca(novoTipoCobranca);
		this.alterar(financeiroAtual, sessao);
		if (AuditoriaRegistroCommonRN.getInstance().isHabilitarAuditoriaRegistro()) {
			GravarAuditoriaUsuario.getInstance().gravar(sessao, this.getTabela(), 1, financeiroDadoAntigo, financeiroAtual);
		}
	}

	public Long existeLancamentoPosterior(FinanceiroDado fd, Long idLancamento, Long idLancamentoIgnorar) {
		return getDao().existeLancamentoPosterior(fd, idLancamento, idLancamentoIgnorar);
	}

	public USelect getSubconsultaDocumentosPorLancamentos(List<Long> istEventoFinanceiro, List<Long> statusList) {
		return getDao().getSubconsultaDocumentosPorLancamentos(istEventoFinanceiro, statusList);
	}

	public FinanceiroDado buscarPorNossoNumero(ContaCorrente contaCorrente, String nossoNumero, String nossoNumeroDv) {

		if (!Util.stringNullOrEmpty(nossoNumeroDv)) {
			return getDao().buscarPorNossoNumero(contaCorrente.getId(), nossoNumero);
		}

		return this.buscarPorNossoNumero(contaCorrente, nossoNumero);
	}

	public FinanceiroDado buscarPorNossoNumero(ContaCorrente contaCorrente, String nossoNumero) {
		boolean enviaNossoNumeroSemDv = false;

		final Banco banco = BancoRN.getInstance().buscarPorId(contaCorrente.getIdbanco());
		if (banco != null) {
			BancoDisponivelIntegracaoAPI bancoDisponivelIntegracaoApi = EnumUtils.getPorId(BancoDisponivelIntegracaoAPI.class, banco.getCodigo());
			if (bancoDisponivelIntegracaoApi != null) {
				enviaNossoNumeroSemDv = bancoDisponivelIntegracaoApi.isEnviaDVNossoNumero();
			}
		}

		FinanceiroDado financeiro = getDao().buscarPorNossoNumero(contaCorrente.getId(), nossoNumero);

		//Sem resultado em conta com credenciais de integração API, busca separando o último dígito como DV
		if (financeiro == null
				&& ContaCorrenteRN.getInstance().possuiCredencialIntegracaoAPI(contaCorrente)
				&& enviaNossoNumeroSemDv) {

			int tamanhoNossoNumero = nossoNumero.length();
			String nossoNumeroSemDVDuv = nossoNumero.substring(0, tamanhoNossoNumero - 1);
			String nossoNumeroDv = nossoNumero.substring(tamanhoNossoNumero - 1);

			financeiro = getDao().buscarPorNossoNumero(contaCorrente.getId(), nossoNumeroSemDVDuv, nossoNumeroDv);
		}

		return financeiro;
	}

	public FinanceiroDado buscarPorNossoNumero(Long idContaCorrente, String nossoNumero) {
		return getDao().buscarPorNossoNumero(idContaCorrente, nossoNumero);
	}

	public FinanceiroDado buscarPorDocumentoEntidadeFilialTipo(String documento, Long idEntidade, Long idFilial, String codigoTipoTitulo) {
		return getDao().buscarPorDocumentoEntidadeFilialTipo(documento, idEntidade, idFilial, codigoTipoTitulo);
	}

	public List<FinanceiroDado> buscarTitulosEmAbertoPorEntidade(Long idEntidade, TipoFinanceiro tipo, BigDecimal valor, List<Long> idsFilial) {
		if (idEntidade == null) {
			return new ArrayList<>();
		}
		return getDao().buscarTitulosEmAbertoPorEntidade(idEntidade, tipo, valor, idsFilial);
	}

	public List<FinanceiroDado> buscarPorNumeroDocumento(Long idEntidade, String numero, TipoFinanceiro tipo) {
		return this.buscarPorNumeroDocumento(idEntidade, numero, tipo, Operador.IGUAL);

	}

	public List<FinanceiroDado> buscarPorNumeroDocumento(Long idEntidade, String numero, TipoFinanceiro tipo, Operador operador) {
		return getDao().buscarPorNumeroDocumento(idEntidade, numero, tipo, operador);

	}

	public List<FinanceiroDado> buscarPorDocumentoSemBarra(Long idEntidade, String numero, TipoFinanceiro tipo, LocalDate dataEmissao) {
		return getDao().buscarPorDocumentoSemBarra(idEntidade, numero, tipo, dataEmissao);
	}

	/**
	 * Busca com ilike; sem resultado, busca desconsiderando zeros à esquerda.
	 */
	public List<FinanceiroDado> buscarPorDocumentoSemBarraComIlike(Long idEntidade, String numero, TipoFinanceiro tipo, LocalDate dataEmissao) {
		List<FinanceiroDado> financeiroDadoList = getDao().buscarPorDocumentoSemBarraComIlike(idEntidade, numero, tipo, dataEmissao);

		if (Util.listNullOrEmpty(financeiroDadoList)) {
			financeiroDadoList = getDao().buscaDocumentosSemZerosEsquerda(idEntidade, numero, tipo, dataEmissao);
		}

		return financeiroDadoList;

	}

	public List<FinanceiroDado> buscarDocumentosDeNota(Long idEntidade, Long idRegistro, String numeroNota) {
		return getDao().buscarDocumentosDeNota(idEntidade, idRegistro, numeroNota);
	}

	public List<DocumentoCobranca> buscaDocumentosParaRemessaPorIdNotaFiscal(Sessao sessao, Long idNotaFiscal) {
		List<FinanceiroDado> documentosParaRemessa = new ArrayList<>();

		List<FinanceiroDado> documentosDaNota = this.buscarListaPorIdOrigemTipoOrigem(2, idNotaFiscal);
		//Documentos substituídos são trocados pelos seus substitutos.
		if (!Util.listNullOrEmpty(documentosDaNota)) {
			for (FinanceiroDado documentoNota : documentosDaNota) {

				if (documentoNota.getStatus().equals(StatusDocumentoFinanceiro.SUBSTITUIDO.getId())) {
					List<FinanceiroDado> substitutos = this.buscaDocumentosSubstitutosPorDocumento(documentoNota.getId());

					if (!Util.listNullOrEmpty(substitutos)) {
						documentosParaRemessa.addAll(substitutos);
					}

				} else {
					documentosParaRemessa.add(documentoNota);
				}
			}
		}

		if (Util.listNullOrEmpty(documentosParaRemessa)) {
			return null;
		}

		final List<Long> idsDocumentos = documentosParaRemessa.stream().map(FinanceiroDado::getId).collect(Collectors.toList());
		return FinanceiroDadoRN.getInstance().buscarDocumentosParaRemessa(sessao, idsDocumentos);
	}

	/**
	 * Busca os IDs dos documentos pendentes de remessa pela integração API.
	 */
	public List<Long> buscarIdsDocumentosPendentesParaRemessa(Long idConta) {
		return getDao().buscaIdsDocumentosPendentesParaRemessaAPI(idConta);
	}

	public List<DocumentoCobranca> buscarDocumentosParaRemessa(Sessao sessao, List<Long> ids) {
		return this.buscarDocumentosCobranca(sessao, ids, null, null, null, null, null, null, 0, true, null, null, null, null, null, null);
	}

}
