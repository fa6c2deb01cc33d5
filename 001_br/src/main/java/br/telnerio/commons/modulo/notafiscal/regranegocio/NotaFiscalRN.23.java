package br.telnerio.commons.modulo.notafiscal.regranegocio;
import br.telnerio.commons.core.documentosfiscais.sefaz.mdfe.pojo.EventoEncerrarMDFE;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.BeanUtil;
import br.telnerio.commons.core.util.CPFCNPJ;
import br.telnerio.commons.core.util.CacheLocal;
import br.telnerio.commons.core.util.CacheSistema;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.enuns.CstIPI;
import br.telnerio.commons.domain.pojo.enuns.CstPisCofins;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.domain.pojo.enuns.TipoAcaoExcluir;
import br.telnerio.commons.domain.pojo.enuns.TipoEmissaoNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.TipoIntegracaoFinanceiro;
import br.telnerio.commons.domain.pojo.enuns.TipoNotaFiscal;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscal;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscalDocumentoFinanceiro;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscalItem;
import br.telnerio.commons.domain.pojo.sped.TipoCredito;
import br.telnerio.commons.domain.regranegocio.FilialCommonRN;
import br.telnerio.commons.domain.regranegocio.NotaFiscalCommonRN;
import br.telnerio.commons.modulo.cadastros.regranegocio.FilialRN;
import br.telnerio.commons.modulo.financeiro.regranegocio.FinanceiroDadoRN;
import br.telnerio.commons.modulo.produto.regranegocio.LoteRN;
import br.telnerio.commons.modulo.produto.regranegocio.VariacaoRN;
import br.telnerio.commons.sped.regranegocio.TipoCreditoRN;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import evdemex.servidor.facade.FinalizadorFacade;

public class NotaFiscalRN extends NotaFiscalCommonRN {

	/**
	 * Gera automaticamente a nota de entrada na filial destino a partir de
	 * uma nota de saida de transferencia.
	 * 
	 * @param notaSaida
	 * @param sessao
	 * @param tipoOperacao
	 * @param cache
	 * @throws UnicoMensagemUsuarioException
	 */
	private void gravarNotaFiscalTransferenciaEntradaAutomatica(
			NotaFiscal notaSaida, Sessao sessao, int tipoOperacao, CacheLocal cache)
			throws UnicoMensagemUsuarioException {

		if (notaSaida.isTransferencia() && notaSaida.isNotaSaida()) {

			Filial filial = FilialRN.getInstance().buscarPorId(
					notaSaida.getIdFilial());
			if (PropriedadeRN.getInstance().getPropriedadeBoolean(filial, 98)) {

				Long idOperFiscal = notaSaida.getIdOperacaoFiscalEntradaAutomatica();
				
				if(tipoOperacao == 1) {
					NotaFiscal notaDestinoCanc = buscarPorId(notaSaida.getIdNotaFiscalTransfDestino());
					if (notaDestinoCanc != null) {
						idOperFiscal = notaDestinoCanc.getIdOperacaoFiscal();
						Long idNdestino = notaSaida.getIdNotaFiscalTransfDestino();
						notaSaida.setIdNotaFiscalTransfDestino(null);
						getInstance().alterar(notaSaida, sessao);
						cancelaNotaFiscal(sessao, idNdestino, TipoAcaoExcluir.EXCLUIR, false, cache);
					}
				}
				
				Filial fOrigem = null;
				Entidade eOrigem = null;

				if ((fOrigem = FilialRN.getInstance().buscarPorId(
						notaSaida.getIdFilial())) != null) {
					eOrigem = CacheSistema.getInstance().getEntidade(
							fOrigem.getIdEntidade());
				}

				if (eOrigem == null)
					throw new UnicoMensagemUsuarioException(
							FinalizadorFacade.IiIIiiiiiiIiiI(""),
							EventoEncerrarMDFE.IiIIiiiiiiIiiI(""));

				if (!eOrigem.getCnpjCpf().equals(fOrigem.getCnpj())) {
					throw new UnicoMensagemUsuarioException(
							FinalizadorFacade.IiIIiiiiiiIiiI(""), EventoEncerrarMDFE
									.IiIIiiiiiiIiiI("")
									+ CPFCNPJ.formataCpfCnpj(fOrigem
											.getCnpj())
									+ FinalizadorFacade.IiIIiiiiiiIiiI("")
									+ CPFCNPJ.formataCpfCnpj(eOrigem.getCnpjCpf())
									+ EventoEncerrarMDFE.IiIIiiiiiiIiiI(""));
				}

				Filial fDestino = null;
				Entidade eDestino = null;

				if ((eDestino = CacheSistema.getInstance().getEntidade(
						notaSaida.getIdEntidade())) != null) {
					fDestino = FilialCommonRN.getInstance()
							.buscarFilialPorEntidade(notaSaida.getIdEntidade());
				}

				if (fDestino == null)
					throw new UnicoMensagemUsuarioException(
							FinalizadorFacade.IiIIiiiiiiIiiI(""),
							EventoEncerrarMDFE.IiIIiiiiiiIiiI(""));

				if (!eDestino.getCnpjCpf().equals(fDestino.getCnpj())) {
					throw new UnicoMensagemUsuarioException(
							FinalizadorFacade.IiIIiiiiiiIiiI(""), EventoEncerrarMDFE
									.IiIIiiiiiiIiiI("")
									+ CPFCNPJ.formataCpfCnpj(fDestino
											.getCnpj())
									+ FinalizadorFacade.IiIIiiiiiiIiiI("")
									+ CPFCNPJ.formataCpfCnpj(eDestino.getCnpjCpf())
									+ EventoEncerrarMDFE.IiIIiiiiiiIiiI(""));
				}

				Long idCondPagto = notaSaida.getIdCondicaoPagto();

				GeradorNotaFiscal gerador = new GeradorNotaFiscal(//
						eOrigem, // idEntidadeBase
						idCondPagto,// idCondicaoPagto
						null,// idFornecedor
						null,// tipoPessoa
						null,// cnpjCpfTransportadora
						TipoNotaFiscal.ENTRADA, // tipoNota
						idOperFiscal, // idOperFiscal
						39, // modelo
						2, // serie
						39, // finalidadeEmissaoNfe
						TipoEmissaoNotaFiscal.TERCEIROS,// tipoDestino
						fDestino.getId(), // idFilial
						null,// idTransportadoraPrevista
						null,// nomeTransportadora
						null,// cnpjCpfTransPrevista
						null, // dtEmissao
						null, // horaEmissao
						null, // dtsaida
						notaSaida.getIdTipoDocumento(),
						null, // idVendedor
						null); // indicadorPresenca

				gerador.setNumeracaoNotaFiscal(null, notaSaida
						.getNumeroNotaFiscal(), notaSaida.getModelo(), notaSaida
						.getSerie());

				for (NotaFiscalItem item : notaSaida.getNotaFiscalItens()) {

					LoteRN.getInstance().atualizarLoteParaNotaTransferencia(
							sessao, item, fDestino);

					GeradorNotaFiscalItem geradorItem = gerador.adicionarItem(//
							CacheSistema.getInstance().getProduto(item.getIdProduto()), // idProduto,
							item.getQuantidade(), // quantidade,
							item.getPrecoUnitario(), // precoUnitario,
							item.getDescontoPromocao(), // descontoPromocao,
							item.getIdPromocao(), // idPromocao,
							item.getIdUnidadeMedida(), // idUnidadeMedida,
							item.getIdEmbalagem(), // idEmbalagem,
							item.getDesconto(), // desconto,
							item.getPercentualDesconto(), // percentualDesconto,
							item.getDescontoSubtotal(), // descontoSubRealizado,
							item.getTotalBruto(), // totalBruto,
							item.getTotal(), // total,
							item.getTipoKit(), // tipoKit,
							item.getIdProdutoKit(), // idProdutoKit,
							item.getLotes(), // lotes,
							item.getEmbalagem(), // embalagem,
							null, // idOperacaoFiscal,
							item.getInformacaoAdicional(),// informacaoAdicional,
							false, // consultarEstoque,
							0L, // quantidadeOrdemCompra,
							item.getVariacao(), // variacao,
							VariacaoRN.getInstance().mapToString(
									item.getVariacoes()), // idsVariacoesVinculadas,
							false, // consultaTabelaPreco,
							item, // itemCopiar,
							item.getListaNumeroSeries(), // itensAdd,
							item.getIdMotivoDesconto(),// idMotivoDesconto,
							null, // idNotaFiscalEntradaOrigem,
							null);// notaOrigem)

					geradorItem.setDadosFreteSeguroOutrasDespesas(//
							item.getFrete(), //
							item.getSeguro(), //
							item.getOutrasDespesas());//
					
					NotaFiscalItem notaItemGerado = geradorItem.getItem();
					notaItemGerado.setItemOriginal(item);
					
					if (!FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.GESTAO_CUSTO_PRECO)){
						notaItemGerado.setPrecoVendaModificado(item.isPrecoVendaModificado());
						notaItemGerado.setPrecoVendaAjustado(item.getPrecoVendaAjustado());
						notaItemGerado.setDataProgramacaoPreco(item.getDataProgramacaoPreco());
					}
				}

				gerador.setDadosFinanceiroDetalhado(notaSaida.getAVista(), //
						notaSaida.getAPrazo(), //
						notaSaida.getDinheiro(), //
						notaSaida.getCheque(), //
						notaSaida.getDevolucao(), //
						notaSaida.getOutros(), //
						notaSaida.getPosAVista(), //
						notaSaida.getPosAPrazo(), //
						notaSaida.getTotalFinanceiroItens(),//
						notaSaida.getNumeroCheque(), //
						notaSaida.getVencimentoCheque(), //
						notaSaida.getIdBancoCheque(), //
						notaSaida.getAgenciaBancoCheque(), //
						notaSaida.getNumeroContaCorrenteBancoCheque(), //
						notaSaida.getCpfCnpjEmitenteCheque(), //
						notaSaida.getNomeEmitenteCheque(), //
						notaSaida.getDeposito(), //
						notaSaida.getIdContaCorrenteDeposito(), //
						notaSaida.getPix(), //
						notaSaida.getIdContaCorrentePix(), //
						notaSaida.getCarteiraDigital(), //
						notaSaida.getIdAdmCarteiraDigital(), //
						notaSaida.getCodigoAutorizacaoPix()//
				);//

				List<NotaFiscalDocumentoFinanceiro> listaNotaDoc = NotaFiscalDocumentoFinanceiroRN
						.getInstance().buscarListaPorIdNotaFiscal(notaSaida.getId());
				for (NotaFiscalDocumentoFinanceiro doc : listaNotaDoc) {
					gerador.adicionarDocumentoFinanceiro(//
							doc.getVencimento(), //
							doc.getValor(), //
							doc.getCodigoBanco(), //
							doc.getIdBanco(), //
							doc.getAgencia(), //
							doc.getNumeroContaCorrente(), //
							doc.getNumeroCheque(), //
							doc.getCpfCnpjEmitente(), //
							doc.getNomeEmitente(), //
							doc.getIdAdministradoraPOS(), //
							doc.getIdBandeiraPOS(), //
							doc.getAutorizacaoPOS(), //
							doc.getParcelasPOS(), //
							doc.getTipoPOS(), //
							doc.getTipoPagamentoPOS(), //
							doc.getNomeAdministradoraPOS(), //
							doc.getNomeBandeiraPOS());
				}

				NotaFiscal notaFiscal = gerador.getNotaFiscal(false, true);

				if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.CONFERENCIA)) {
					boolean statusConferenciaWAppTransf = PropriedadeRN.getInstance().getPropriedadeBoolean(notaFiscal.getIdFilial(), 1033);
					notaFiscal.atualizarStatusConferencia(getParametrosNotaFiscal(notaFiscal), statusConferenciaWAppTransf);
				}
				
				atualizarMovimentacaoConferenciaNF(0, notaFiscal);
				
				replicarTributosNotaTransferenciaAutomatica(notaFiscal, fOrigem, fDestino);
				
				notaFiscal.setIdLocalEstoqueEntradaTransf(notaSaida.getIdLocalEstoqueEntradaTransf());
				notaFiscal.setIdLocalEstoque(notaSaida.getIdLocalEstoqueEntradaTransf());

				notaFiscal.setTransferenciaEntradaAutomatica(true);
				notaFiscal.setFinalidadeEmissaoNfe(getFinalidadeEmissaoNfe(notaFiscal));
				
				notaFiscal.setId(getInstance().incluir(notaFiscal, sessao));
				
				NotaFiscalItemRN.getInstance().gravarItens(
						sessao, notaFiscal, notaSaida.getFinalidadeEmissaoNfe(),
						tipoOperacao, fDestino, cache);

				if (TipoIntegracaoFinanceiro.PAGAR.equals(gerador
						.getParametrosNotaFiscal().getIntegracao())) {
					NotaFiscalDocumentoFinanceiroRN.getInstance().gravarLista(
							sessao, notaFiscal.getId(),
							notaFiscal.getListaDocumentoFinanceiro());

					Long idPlanoContas = notaSaida.getIdPlanoContas();
					if (Util.longNullOuZero(idPlanoContas)) {
						if (Util.longNullOuZero(eOrigem.getIdPlanoContas())) {
							idPlanoContas = gerador.getParametrosNotaFiscal()
									.getIdplanocontas();
						} else {
							idPlanoContas = eOrigem.getIdPlanoContas();
						}
					}

					FinanceiroDadoRN.getInstance()
							.geraFinanceiroNotaFiscal(sessao, notaFiscal, idPlanoContas,
									TipoIntegracaoFinanceiro.PAGAR, cache);
				}
				notaSaida.setIdNotaFiscalTransfDestino(notaFiscal.getId());

				getInstance().alterar(notaSaida, sessao);
				
				// Inserir notas no Controle de Custo
				if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.GESTAO_CUSTO_PRECO) &&  notaFiscal.isMovimentacaoGravadaConferencia()){
					gravarCustoCustoNotaFiscal(tipoOperacao, notaFiscal, sessao, cache, fDestino);
				}
				
			}
		}
	}

	/**
	 * Replica valores de tributos para nota de transferencia automatica
	 * entre entidades diferentes com mesma raiz do CNPJ e mesmo enquadramento.
	 * 
	 * @param nf
	 */
	private void replicarTributosNotaTransferenciaAutomatica(NotaFiscal nf, Filial fOrigem, Filial fDestino) {

		boolean sinal = false;

		String cnpjOrigem = CPFCNPJ.limpaMascaraCpfCnpjAlfaNumerico(fOrigem.getCnpj());
		String cnpjDestino = CPFCNPJ.limpaMascaraCpfCnpjAlfaNumerico(fDestino.getCnpj());

		if (cnpjOrigem.length() > 8 && cnpjDestino.length() > 8) {

			if (cnpjOrigem.substring(0,8).equals(cnpjDestino.substring(0, 8))
					&& fOrigem.getTipoEnquadramento() != null 
					&& fOrigem.getTipoEnquadramento().equals(fDestino.getTipoEnquadramento())) {				
				sinal = true;
			}
			
		}
		
		if (sinal) {
			for (NotaFiscalItem itemDestino : nf.getNotaFiscalItens()) {
				// recuperar tributos
				Long idTipoCredito = itemDestino.getIdTipoCredito();
				CstPisCofins cstPisCofins = EnumUtils.getPorId(CstPisCofins.class, itemDestino.getCstPis());
				CstIPI situacaoTributariaIPI = itemDestino.getSituacaoTributariaIPI();

				Stream<Set<String>> stream = Stream
						.of(itemDestino.getAtributosIcms(), itemDestino.getAtributosPisCofins(),
								itemDestino.getAtributosIPI());

				Set<String> uniqueTributos = stream.flatMap(Collection::stream).collect(Collectors.toSet());
				for (Iterator<?> iterator = uniqueTributos.iterator(); iterator.hasNext();) {
					String tributo = (String) iterator.next();
					// cópia de tributos do item da nota de saida
					BeanUtil.set(itemDestino, tributo,
							BeanUtil.get(itemDestino.getItemOriginal(),
									tributo, new Object[0]));
				}

				boolean itemDestinoPossuiPisCofins = !(Util.bigDecimalNullOrZero(itemDestino.getPis())
						&& Util.bigDecimalNullOrZero(itemDestino.getCofins()));
				boolean replicarCSTNotaDestinoTributado = (itemDestinoPossuiPisCofins && (cstPisCofins == null
						|| (cstPisCofins.getTributado() != null && !cstPisCofins.getTributado())));
				boolean replicarCSTNotaDestinoNaoTributado = (!itemDestinoPossuiPisCofins
						&& (cstPisCofins == null
								|| (cstPisCofins.getTributado() != null && cstPisCofins.getTributado())));
				if (replicarCSTNotaDestinoTributado || replicarCSTNotaDestinoNaoTributado) {
					CstPisCofins cstPis = EnumUtils.getPorId(CstPisCofins.class,
							itemDestino.getItemOriginal().getCstPis());
					CstPisCofins cstCofins = cstPis;
					itemDestino.setCstPis(cstPis.getCstEntrada());
					itemDestino.setCstCofins(cstCofins.getCstEntrada());
				} else {
					itemDestino.setCstPis(cstPisCofins.getId());
					itemDestino.setCstCofins(cstPisCofins.getId());
				}

				if ((!Util.bigDecimalNullOrZero(itemDestino.getPis()) || !Util.bigDecimalNullOrZero(itemDestino.getCofins()))) {
					if (PropriedadeRN.getInstance().getPropriedadeBoolean(fDestino, 166)) {
						TipoCredito tc = TipoCreditoRN.getInstance().buscaSugestaoTipoCredito(
								EnumUtils.getPorId(CstPisCofins.class, itemDestino.getCstPis()),
								itemDestino.getAliquotaPis(), itemDestino.getAliquotaCofins());
						if (tc != null) {
							itemDestino.setIdTipoCredito(tc.getId());
						} else {
							itemDestino.setIdTipoCredito(idTipoCredito);
						}
					}
				}

				if (itemDestino.getItemOriginal().getSituacaoTributariaIPI() != null) {
					boolean existeIPI = !(Util.bigDecimalNullOrZero(itemDestino.getIpi()));
					boolean replicarIPINotaDestinoTributado = (existeIPI && !(situacaoTributariaIPI != null && situacaoTributariaIPI.isTributado()));

					boolean replicarIPINotaDestinoNaoTributado = (!existeIPI && (situacaoTributariaIPI == null
							|| situacaoTributariaIPI.isTributado()));

					if ((replicarIPINotaDestinoTributado || replicarIPINotaDestinoNaoTributado)
							&& itemDestino.getItemOriginal().getSituacaoTributariaIPI() != null) {
						itemDestino.setSituacaoTributariaIPI(
								EnumUtils.getPorId(CstIPI.class,
										itemDestino.getItemOriginal().getSituacaoTributariaIPI().getCstEntrada()));
					} else {
						if (situacaoTributariaIPI != null) {
							itemDestino.setSituacaoTributariaIPI(situacaoTributariaIPI);
						}
					}
				}
			}

			// resincroniza tributos do item ao
			// cabecalho da nota de transferencia
			recalculaValoresSubtotal(nf, nf.getNotaFiscalItens());
		}
	}

}
