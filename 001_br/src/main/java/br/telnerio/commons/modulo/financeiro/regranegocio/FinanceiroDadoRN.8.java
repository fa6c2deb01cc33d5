package br.telnerio.commons.modulo.financeiro.regranegocio;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.ipm.xtream.ValoresCbsIPM;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Devolucao;
import br.telnerio.commons.domain.pojo.EventoFinanceiro;
import br.telnerio.commons.domain.pojo.FinanceiroDado;
import br.telnerio.commons.domain.pojo.FinanceiroLancamento;
import br.telnerio.commons.domain.pojo.PagamentoRecorrente;
import br.telnerio.commons.domain.pojo.TipoDocumentoFinanceiro;
import br.telnerio.commons.domain.pojo.Usuario;
import br.telnerio.commons.domain.pojo.enuns.StatusEvento;
import br.telnerio.commons.domain.pojo.enuns.TipoAcaoFinanceiro;
import br.telnerio.commons.domain.pojo.enuns.TipoEventoFinanceiro;
import br.telnerio.commons.domain.pojo.enuns.pafecf.ParcelamentoPosDebCred;
import br.telnerio.commons.domain.pojo.financeiro.CentroCustoRateio;
import br.telnerio.commons.domain.pojo.financeiro.PagamentoFinanceiro;
import br.telnerio.commons.domain.pojo.financeiro.TipoFinanceiro;
import br.telnerio.commons.domain.pojo.pafecf.AdministradoraCartao;
import br.telnerio.commons.domain.pojo.pafecf.BandeiraCartao;
import br.telnerio.commons.domain.regranegocio.FinanceiroDadoCommonRN;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.climba.pedido.PedidoFaturadoEcommerceClimba;
import br.telnerio.commons.modulo.devolucao.regranegocio.DevolucaoRN;
import br.telnerio.commons.modulo.financeiro.centrocusto.enuns.TipoRateioCentroCusto;
import br.telnerio.commons.modulo.pdv.regranegocio.AdministradoraCartaoRN;
import br.telnerio.commons.modulo.pdv.regranegocio.BandeiraCartaoRN;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public class FinanceiroDadoRN extends FinanceiroDadoCommonRN
{

	private EventoFinanceiro baixarDocumentosFinanceiro(Long idFilial,
														Sessao sessao,
														TipoFinanceiro tipoFinanceiro,
														List<FinanceiroDado> documentos,
														List<PagamentoFinanceiro> pagamentos,
														BigDecimal desconto,
														BigDecimal juros,
														BigDecimal multa,
														LocalDate dataPagamento,
														LocalDate dataBaixa,
														String historico,
														String observacaoRecibo,
														Long idCodigoContabil,
														boolean atualizarCodigoContabil,
														Long idEntidade,
														Usuario usuario,
														Long idPlanoContasJuros,
														Long idPlanoContasMulta,
														Long idPlanoContasDesconto,
														TipoRateioCentroCusto tipoRateioJuros,
														List<CentroCustoRateio> rateiosJuros,
														TipoRateioCentroCusto tipoRateioMulta,
														List<CentroCustoRateio> rateiosMulta,
														TipoRateioCentroCusto tipoRateioDesconto,
														List<CentroCustoRateio> rateiosDesconto,
														int tipoOrigem,
														Long idOrigem) throws UnicoMensagemUsuarioException
	{
		// o mesmo documento nao pode aparecer mais de uma vez na baixa
		for (Map.Entry<Long, Long> map : documentos
				.stream()
				.collect(Collectors.groupingBy(FinanceiroDado::getId, Collectors.counting()))
				.entrySet())
			if (map.getValue() > 1)
				throw new UnicoMensagemUsuarioException(
						PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""),
						ValoresCbsIPM.IiIIiiiiiiIiiI(""));

		if(Util.longNullOuZero(idCodigoContabil))
			idCodigoContabil = documentos.get(0).getIdCodigoContabil();

		Long idUsuario = usuario != null ? usuario.getId() : sessao.getIdUsuario();

		BigDecimal valorDevolucao = BigDecimal.ZERO;
		for(PagamentoFinanceiro pagamento : pagamentos)
		{
			TipoDocumentoFinanceiro tipoDocumento = TipoDocumentoFinanceiroRN.getInstance().buscarPorId(pagamento.getIdFormaPagamento());
			if(tipoDocumento != null && tipoDocumento.getAcao().equals(TipoAcaoFinanceiro.DEVOLUCAO))
				valorDevolucao = valorDevolucao.add(pagamento.getValor());
		}

		BigDecimal saldoDocumentos = buscaSaldoDaBaixa(documentos, pagamentos, juros, multa, desconto, valorDevolucao);
		boolean baixaTotalmenteHabilitada = PropriedadeRN.getInstance().getPropriedadeBoolean(sessao.getFilial(), 278);
		boolean baixaTotalmente = false;
		if(baixaTotalmenteHabilitada)
			if(documentos.size() > 0 && saldoDocumentos.compareTo(BigDecimal.ZERO) > 0)
				baixaTotalmente = true;

		if(atualizarCodigoContabil)
			for(FinanceiroDado documento : documentos)
				documento.setIdCodigoContabil(idCodigoContabil);

		List<FinanceiroDado> destinos = new ArrayList<>();
		BigDecimal valorPago = BigDecimal.ZERO;
		BigDecimal valorTrocaEndossoDevolucao = BigDecimal.ZERO;
		BigDecimal valorChequesECartoes = BigDecimal.ZERO;
		BigDecimal valorBaixa = BigDecimal.ZERO;
		FinanceiroDado endosso = null;
		Long idPortadorTroca = null;
		List<FinanceiroDado> documentosTrocaEndosso = new ArrayList<>();
		TipoAcaoFinanceiro acao = null;
		for(PagamentoFinanceiro pagamento : pagamentos)
		{
			TipoDocumentoFinanceiro tipoDocumento = TipoDocumentoFinanceiroRN.getInstance().buscarPorId(pagamento.getIdFormaPagamento());
			if(!pagamento.isNovoDocumento() && !TipoAcaoFinanceiro.DEVOLUCAO.equals(tipoDocumento.getAcao()))
				valorPago = valorPago.add(pagamento.getValor());

			if(TipoAcaoFinanceiro.TROCA_ENDOSSO.equals(tipoDocumento.getAcao()) || TipoAcaoFinanceiro.DEVOLUCAO.equals(tipoDocumento.getAcao()))
				valorTrocaEndossoDevolucao = valorTrocaEndossoDevolucao.add(pagamento.getValor());

			// documento de destino gerado para o pagamento
			FinanceiroDado declaracaoClonada = new FinanceiroDado();

			if(PropriedadeRN.getInstance().getPropriedadeBoolean(sessao.getFilial(), 397) && pagamento.isNovoDocumento())
			{
				declaracaoClonada.setTipo(TipoFinanceiro.RECEBER.getId().equals(tipoFinanceiro.getId()) ? TipoFinanceiro.PAGAR.getId() : TipoFinanceiro.RECEBER.getId());
				declaracaoClonada.setDocumentoGeradoPeloSaldoEmHaver(true);
			}
			else
				declaracaoClonada.setTipo(tipoFinanceiro.getId());

			declaracaoClonada.setTipoDocumento(TipoDocumentoFinanceiroRN.getInstance().buscarPorId(pagamento.getIdFormaPagamento()));
			
			acao = declaracaoClonada.getTipoDocumento().getAcao();

			TipoAcaoFinanceiro acaoPagamentoDevolucao = null;
			if (TipoFinanceiro.RECEBER.equals(tipoFinanceiro))
			{
				if(acao.in(TipoAcaoFinanceiro.RECEBER, TipoAcaoFinanceiro.CARTEIRA_DIGITAL, TipoAcaoFinanceiro.RECEBER_CARTAO_DEBITO, TipoAcaoFinanceiro.RECEBER_CARTAO_CREDITO, TipoAcaoFinanceiro.CHEQUE)
						|| acao.equals(TipoAcaoFinanceiro.CHEQUE_TERCEIRO))
				{
					valorChequesECartoes = valorChequesECartoes.add(pagamento.getValor());
					declaracaoClonada.setTipoOrigem(-12);
				}
				acaoPagamentoDevolucao = acao;
			}
			else
			{
				if(acao.in(TipoAcaoFinanceiro.PAGAR, TipoAcaoFinanceiro.PAGAR_CARTAO_DEBITO, TipoAcaoFinanceiro.PAGAR_CARTAO_CREDITO, TipoAcaoFinanceiro.CHEQUE, TipoAcaoFinanceiro.CHEQUE_TERCEIRO))
				{
					valorChequesECartoes = valorChequesECartoes.add(pagamento.getValor());
					declaracaoClonada.setTipoOrigem(-12);
				}

				acaoPagamentoDevolucao = acao;
			}

			if(acaoPagamentoDevolucao.equals(TipoAcaoFinanceiro.BAIXA))
				valorBaixa = valorBaixa.add(pagamento.getValor());


			if(acao == TipoAcaoFinanceiro.CAIXA || acao == TipoAcaoFinanceiro.CONTA_CORRENTE || acao == TipoAcaoFinanceiro.TROCA_ENDOSSO || acao == TipoAcaoFinanceiro.DEPOSITO_CHEQUE || acao == TipoAcaoFinanceiro.PIX)
			{
				validarContaCorrenteDestinoInformada(pagamento, declaracaoClonada.getTipoDocumento());
				declaracaoClonada.setIdContaCorrenteOrigemDestino(pagamento.getIdDestino());
			}
			else
				declaracaoClonada.setIdBanco(pagamento.getIdDestino());

			declaracaoClonada.setEntrada(pagamento.getEmissao() != null ? pagamento.getEmissao() : DataHoraFactory.getData());
			declaracaoClonada.setEmissao(pagamento.getEmissao() != null ? pagamento.getEmissao() : DataHoraFactory.getData());
			declaracaoClonada.setRegistro(DataHoraFactory.getDataHora());
			declaracaoClonada.setPagamento(dataPagamento);
			declaracaoClonada.setBaixa2(dataBaixa);
			declaracaoClonada.setBaixa(DataHoraFactory.getData());
			declaracaoClonada.setHistorico(historico);
			declaracaoClonada.setIdUsuarioBaixa(sessao.getIdUsuario());
			declaracaoClonada.setValor(pagamento.getValor().add(pagamento.getValorNovoDocumento()));
			declaracaoClonada.setIdFilial(idFilial);
			ParcelamentoPosDebCred parcela = ParcelamentoPosDebCred.ESTABELECIMENTO;
			if (acao.in(TipoAcaoFinanceiro.RECEBER_CARTAO_DEBITO, TipoAcaoFinanceiro.RECEBER_CARTAO_CREDITO, TipoAcaoFinanceiro.PAGAR_CARTAO_DEBITO, TipoAcaoFinanceiro.PAGAR_CARTAO_CREDITO, TipoAcaoFinanceiro.CARTEIRA_DIGITAL) && !Util.longNullOuZero(pagamento.getIdAdministradora()))
			{
				Long idEntidadeCartao = null;

				BandeiraCartao bandeiraCartao = null;
				if(!Util.longNullOuZero(pagamento.getIdBandeira()) && (bandeiraCartao = BandeiraCartaoRN.getInstance().buscarPorId(pagamento.getIdBandeira())) != null)
					idEntidadeCartao = bandeiraCartao.getIdEntidadeAdquirente();

				AdministradoraCartao administradora = null;
				if((administradora = AdministradoraCartaoRN.getInstance().buscarPorId(pagamento.getIdAdministradora())) != null)
				{
					idEntidadeCartao = idEntidadeCartao == null ? administradora.getIdEntidade() : idEntidadeCartao;
					parcela = administradora.getParcelamentoPosCred();
				}

				if(Util.longNullOuZero(idEntidadeCartao))
					throw new UnicoMensagemUsuarioException(
							PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""),
							ValoresCbsIPM.IiIIiiiiiiIiiI(""));
				declaracaoClonada.setIdEntidade(idEntidadeCartao);
			}
			else
				declaracaoClonada.setIdEntidade(idEntidade);

			if(TipoAcaoFinanceiro.TROCA_ENDOSSO.equals(tipoDocumento.getAcao()))
				idPortadorTroca = pagamento.getIdPortador();

			declaracaoClonada.setIdCodigoContabil(idCodigoContabil);
			declaracaoClonada.setIdUsuario(idUsuario);
			declaracaoClonada.setVencimento(pagamento.getVencimento());
			declaracaoClonada.setDocumento(pagamento.getDocumento());
			declaracaoClonada.setIdPortador(pagamento.getIdPortador());
			declaracaoClonada.setAgencia(pagamento.getAgencia());
			declaracaoClonada.setNumeroContaCorrente(pagamento.getConta());
			declaracaoClonada.setEmitente(pagamento.getEmitente());
			declaracaoClonada.setCnpjCpfEmitente(pagamento.getCnpjCpf());
			declaracaoClonada.setIdAdministradora(pagamento.getIdAdministradora());
			declaracaoClonada.setIdBandeira(pagamento.getIdBandeira());
			declaracaoClonada.setIdUsuarioSupervisor(pagamento.getIdFormaPagamento());
			declaracaoClonada.setDataLiberacaoUsuarioSupervisor(pagamento.getDataLiberacaoUsuarioSupervisor());

			if (TipoAcaoFinanceiro.DEVOLUCAO.equals(acao))
			{
				Devolucao devolucao = null;
				if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.SALDO_DEVOLUCAO_CONTROLADO_FINANCEIRO))
					devolucao = DevolucaoRN.getInstance().buscarPorIdNotaFiscal(pagamento.getIdNotaFiscal());
				else
					devolucao = DevolucaoRN.getInstance().buscarPorCodigo(Long.valueOf(pagamento.getDocumento()), sessao.getIdFilial());

				if (devolucao != null)
					declaracaoClonada.setIdDevolucao(devolucao.getId());
			}

			if (acao.in(TipoAcaoFinanceiro.RECEBER_CARTAO_DEBITO, TipoAcaoFinanceiro.RECEBER_CARTAO_CREDITO, TipoAcaoFinanceiro.PAGAR_CARTAO_DEBITO, TipoAcaoFinanceiro.PAGAR_CARTAO_CREDITO)
					&& pagamento.getNumeroRepeticoes().intValue() > 1 && ParcelamentoPosDebCred.ESTABELECIMENTO.equals(parcela))
			{
				// parcelamento no cartao
				BigDecimal valorParcela = declaracaoClonada.getValor().divide(new BigDecimal(pagamento.getNumeroRepeticoes().intValue()), 2, RoundingMode.DOWN);
				BigDecimal valorDiferenca = valorParcela.add(declaracaoClonada.getValor().subtract(valorParcela.multiply(new BigDecimal(pagamento.getNumeroRepeticoes().intValue()))));
				declaracaoClonada.setRepeticoes(pagamento.getNumeroRepeticoes());

				for(PagamentoRecorrente pagamentoRecorrente : multiplicaDocumentoRecorrente(declaracaoClonada, pagamento.getNumeroRepeticoes(), sessao.getFilial()))
				{
					FinanceiroDado documentoFinanceiro = convertePagamentoRecorrenteParaFinanceiroDado(pagamentoRecorrente, (FinanceiroDado)declaracaoClonada.clonar());
					if (documentoFinanceiro.getParcela().equals(pagamento.getNumeroRepeticoes()))
					{
						documentoFinanceiro.setValor(valorDiferenca);
						destinos.add(documentoFinanceiro);
					}
					else
					{
						documentoFinanceiro.setValor(valorParcela);
						destinos.add(documentoFinanceiro);
					}
				}
			}
			else
			{
				declaracaoClonada.setTotalParcelas(pagamento.getNumeroRepeticoes());
				destinos.add(declaracaoClonada);
			}

			if (acao.in(TipoAcaoFinanceiro.TROCA_ENDOSSO, TipoAcaoFinanceiro.PAGAMENTO_ADIANTAMENTO_CLIENTE, TipoAcaoFinanceiro.PAGAMENTO_ADIANTAMENTO_FORNECEDOR))
			{
				endosso = declaracaoClonada;
				documentosTrocaEndosso = pagamento.getDocumentosTrocaEndosso();
			}

			if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.SALDO_DEVOLUCAO_CONTROLADO_FINANCEIRO))
			{
				if (acao == TipoAcaoFinanceiro.DEVOLUCAO)
				{
					endosso = declaracaoClonada;
					documentosTrocaEndosso.addAll(pagamento.getDocumentosTrocaEndosso());
				}
			}

		}

		for(FinanceiroDado documento : documentos)
		{
			List<FinanceiroLancamento> lancamentos = FinanceiroLancamentoRN.getInstance().buscarPorIdFinanceiro(documento.getId());
			if(!Util.listNullOrEmpty(lancamentos))
			{
				lancamentos.sort((Comparator<FinanceiroLancamento>) (o1, o2) -> Util.compararObjetos(new Comparable[] { o2.getPagamento(), o2.getBaixa(), o2.getId() }, new Comparable[] { o1.getPagamento(), o1.getBaixa(), o1.getId() }));
				for(FinanceiroLancamento lancamento : lancamentos)
				{
					if(!Util.bigDecimalNullOrZero(lancamento.getValor())
							|| !Util.bigDecimalNullOrZero(lancamento.getValorBaixa())
							|| !Util.bigDecimalNullOrZero(lancamento.getValorSubstituido()))
						break;

					documento.setJurosEventoProrrogacao(documento.getJurosEventoProrrogacao().add(lancamento.getJuros()));
					documento.setMultaEventoProrrogacao(documento.getMultaEventoProrrogacao().add(lancamento.getMulta()));
					documento.setAcrescimoEventoAcrescimo(documento.getAcrescimoEventoAcrescimo().add(lancamento.getAcrescimo()));
				}
			}
		}

		if (baixaTotalmenteHabilitada && baixaTotalmente)
			ratearValoresDaBaixaBaixandoTotalmente(documentos, dataPagamento, dataBaixa, valorPago.subtract(valorChequesECartoes).subtract(valorBaixa), valorChequesECartoes, desconto, juros, multa, valorDevolucao, valorBaixa, sessao);
		else
			ratearValoresDaBaixa(documentos, dataPagamento, dataBaixa, valorPago.subtract(valorChequesECartoes).subtract(valorBaixa), valorChequesECartoes, desconto, juros, multa, valorDevolucao, valorBaixa, sessao);

		if (endosso != null)
		{
			BigDecimal multas = BigDecimal.ZERO;
			BigDecimal juros1 = BigDecimal.ZERO;
			BigDecimal descontos = BigDecimal.ZERO;
			BigDecimal saldoTrocaEndossoDevolucao = valorTrocaEndossoDevolucao;
			Long idCc = null;
			Long idFi = null;
			for(FinanceiroDado trocaEndosso :documentosTrocaEndosso)
			{
				multas = multas.add(trocaEndosso.getMulta());
				juros1 = juros1.add(trocaEndosso.getJuros());
				descontos = descontos.add(trocaEndosso.getDesconto());

				if(Util.longNullOuZero(idCc))
					idCc = trocaEndosso.getIdCodigoContabil();

				if(!Util.longNullOuZero(idPortadorTroca))
					trocaEndosso.setIdPortador(idPortadorTroca);

				trocaEndosso.setPagamento(dataPagamento);
				trocaEndosso.setBaixa2(dataBaixa);
				trocaEndosso.setBaixa(DataHoraFactory.getData());
				trocaEndosso.setIdUsuarioBaixa(sessao.getIdUsuario());

				BigDecimal valorBaixaTroca = trocaEndosso.getSaldo().add(trocaEndosso.getMulta()).add(trocaEndosso.getJuros()).subtract(trocaEndosso.getDesconto());
				if(valorBaixaTroca.compareTo(saldoTrocaEndossoDevolucao) <= 0)
				{
					trocaEndosso.setValorPago(valorBaixaTroca);
					saldoTrocaEndossoDevolucao = saldoTrocaEndossoDevolucao.subtract(valorBaixaTroca);
					if(trocaEndosso.getIdFilial().equals(idFilial))
						idFi = trocaEndosso.getIdFilial();
				}
				else
				{
					if (saldoTrocaEndossoDevolucao.compareTo(BigDecimal.ZERO) < 0)
						saldoTrocaEndossoDevolucao = saldoTrocaEndossoDevolucao.multiply(new BigDecimal(PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI("")));

					if (acao != TipoAcaoFinanceiro.DEVOLUCAO)
						trocaEndosso.setValorPago(saldoTrocaEndossoDevolucao);

					if(Util.longNullOuZero(idFi))
						idFi = trocaEndosso.getIdFilial();
					break;
				}
			}

			endosso = (FinanceiroDado) endosso.clonar();
			endosso.setTipo(tipoFinanceiro.equals(TipoFinanceiro.PAGAR) ? TipoFinanceiro.RECEBER.getId(): TipoFinanceiro.PAGAR.getId());

			endosso.setIdCodigoContabil(idCc);
			if(!Util.longNullOuZero(idFi))
				endosso.setIdFilial(idFi);

			destinos.add(endosso);

			List<FinanceiroDado> trocaEndossoAgrupado = documentosTrocaEndosso.stream().filter(trocaEndosso -> (trocaEndosso.getValorPago().compareTo(BigDecimal.ZERO) == 0 || trocaEndosso.getSaldo().compareTo(BigDecimal.ZERO) == 0) ? false : true).collect(Collectors.toList());
			documentos.addAll(trocaEndossoAgrupado);
		}

		EventoFinanceiro evento = new EventoFinanceiro();
		int index = 0;
		evento.setIdFilial(idFilial);
		evento.setListaDocumentos(documentos);
		evento.setListaDestinos(destinos);
		evento.setLancamento(DataHoraFactory.getDataHora());
		evento.setDataEvento(dataBaixa);
		evento.setHistorico(historico);
		evento.setIdEntidade(idEntidade);
		evento.setIdUsuario(idUsuario);
		evento.setTipoOrigem(tipoOrigem);
		evento.setIdOrigem(idOrigem);
		evento.setStatus(StatusEvento.NORMAL.getId());
		evento.setTipo(tipoFinanceiro.getId());
		evento.setObservacaoRecibo(observacaoRecibo);
		evento.setTipoevento(TipoEventoFinanceiro.BAIXA.getId());
		evento.setIdPlanoContasJuros(idPlanoContasJuros);
		evento.setIdPlanoContasMulta(idPlanoContasMulta);
		evento.setIdPlanoContasDesconto(idPlanoContasDesconto);
		evento.setTipoRateioJuros(tipoRateioJuros);
		evento.setTipoRateioMulta(tipoRateioMulta);
		evento.setTipoRateioDesconto(tipoRateioDesconto);
		evento.setRateiosJuros(rateiosJuros);
		evento.setRateiosMulta(rateiosMulta);
		evento.setRateiosDesconto(rateiosDesconto);
		evento.setIdUsuarioSupervisor(pagamentos.get(index).getIdUsuarioSupervisor());
		evento.setTrocaEndosso(endosso != null && !Util.listNullOrEmpty(documentosTrocaEndosso) ? true : false);

		EventoFinanceiroRN.getInstance().grava(evento,
				tipoOrigem == 1,
				sessao);

		EventoFinanceiroRN.getInstance().verificaAjustaConciliacaoRecebimento(sessao, documentos, false);

		return evento;
	}
}
