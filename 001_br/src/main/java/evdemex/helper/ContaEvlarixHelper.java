/*
 * Merges an account and its items, sent as a ContaClienteTO, into the stored account
 * (ContaCliente) and its items, and sets customer and price-table data on an account. Server-side
 * merges go through lockContaCliente, which registers the account in SemaforoServidor, runs the
 * merge, commits and then always releases the entry. mergeContaNoServidor and mergeContaNaEstacao
 * differ only in the flags they pass to the shared mergeContas. mergeContas saves the account
 * first, then each sent item through mergeItens, then optionally deletes items that were not sent,
 * and finally replaces the combined items. The remaining static helpers handle customer
 * identification and CPF/CNPJ validation for delivery.
 */
package evdemex.helper;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.impostos.ImpostoIcmsNFE;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sistema.UnicoConsumerRetInterface;
import br.telnerio.commons.core.sql.ConnectionSql;
import br.telnerio.commons.core.util.CPFCNPJ;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Endereco;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.enuns.StatusSincEvlarix;
import br.telnerio.commons.domain.pojo.enuns.TipoPedidoEvlarix;
import br.telnerio.commons.domain.regranegocio.PautaPreco;
import br.telnerio.commons.domain.regranegocio.PautaPrecoRN;
import br.telnerio.commons.modulo.evlarix.regranegocio.ItemCombinadoRN;

import java.util.List;

import evlarix.pojo.ContaCliente;
import evlarix.pojo.ContaClienteItem;
import evlarix.pojo.ContaClienteTO;
import evlarix.pojo.StatusContaCliente;
import evlarix.regranegocio.ContaClienteItemRN;
import evlarix.regranegocio.ContaClienteRN;

import evdemex.geracaoarquivo.pafecf.RegistroZ4;
import evdemex.servidor.PdvLog;
import evdemex.servidor.PdvSrvLog;

public class ContaEvlarixHelper {

	/**
	 * Single logger shared by every method; all messages go to the server PDV log.
	 */
	private static final PdvLog LOG = PdvSrvLog.PDV_SRV;

	/**
	 * Returns false for a null account or a null hash without querying; otherwise it is true when
	 * ContaClienteRN finds any account whose division origin is this hash in the same filial.
	 */
	private static boolean temDivisaoEmAberto(ContaCliente conta) {
		if (conta == null || conta.getHash() == null) {
			return false;
		}

		ContaCliente divisao = ContaClienteRN.getInstance().buscarContaDivisaoPorOrigem(conta.getHash(), conta.getIdFilial());
		return divisao != null ? true : false;
	}

	/**
	 * Only a change in the count is checked, so an equal count or a null existing account is
	 * always accepted. Example: stored 4, sent 2, and a division already exists, so this returns
	 * false and mergeContas keeps 4.
	 */
	private static boolean podeAlterarNumeroPessoas(ContaCliente contaExistente, int numeroPessoas) {
		if (contaExistente != null && contaExistente.getNumeroPessoas() != numeroPessoas) {
			return !temDivisaoEmAberto(contaExistente);
		}
		return true;
	}

	/**
	 * Registra a conta no semáforo do servidor durante a execução e a libera ao final, mesmo em caso de erro.
	 */
	public static <T> T lockContaCliente(TipoPedidoEvlarix tipoOp, Long numeroConta, Long idFilial, UnicoConsumerRetInterface<T> execucao) throws UnicoMensagemUsuarioException {
		// The process id comes from the operation type, account number and filial, so operations
		// on other accounts get different entries; the message is stored with the entry.
		String processo = SemaforoServidor.getInstance().getIdContaCliente(tipoOp, numeroConta, idFilial);
		String mensagem = String.format(RegistroZ4.IiIIiiiiiiIiiI(""), tipoOp.getDescricao(), numeroConta);

		LOG.debug(new StringBuilder(ImpostoIcmsNFE.IiIIiiiiiiIiiI("")).append(tipoOp.getDescricao()).append(RegistroZ4.IiIIiiiiiiIiiI("")).append(numeroConta).toString());
		// Registration happens before the try, so a failure here means the callback never runs and
		// the finally block that removes the entry is never reached.
		SemaforoServidor.getInstance().addId(processo, mensagem, "");
		LOG.info(new StringBuilder().insert(2 & 5, ImpostoIcmsNFE.IiIIiiiiiiIiiI("")).append(tipoOp.getDescricao()).append(RegistroZ4.IiIIiiiiiiIiiI("")).append(numeroConta).toString());

		try {
			// The callback's result is returned unchanged; any exception it throws passes through
			// after the finally block runs.
			return execucao.consumir();
		} finally {
			// Removal runs on both success and failure, so one failed merge cannot leave the
			// account registered.
			SemaforoServidor.getInstance().removeId(processo);
			LOG.info(new StringBuilder().insert(2 & 5, ImpostoIcmsNFE.IiIIiiiiiiIiiI("")).append(tipoOp.getDescricao()).append(RegistroZ4.IiIIiiiiiiIiiI("")).append(numeroConta).toString());
		}
	}

	public static ContaCliente mergeContasSemaforo(ContaClienteTO contaTO, boolean mergeItens, Sessao sessao) throws UnicoMensagemUsuarioException {
		ContaCliente conta = contaTO.getConta();
		// The lock key comes from the sent account, so contaTO.getConta() must be non-null here,
		// although mergeContas itself accepts a null account.
		return lockContaCliente(conta.getTipoPedido(), conta.getNumeroConta(), conta.getIdFilial(), () -> {
			ContaCliente contaExistente = null;
			// With a hash the stored account is found by hash; without one, the open account with
			// the same number, order type and filial is used, and null means a new account will be
			// created.
			if (conta.getHash() != null) {
				contaExistente = ContaClienteRN.getInstance().buscarPorHash(conta.getHash());
			} else {
				contaExistente = ContaClienteRN.getInstance().buscarContaEmAberto(conta.getNumeroConta(), conta.getTipoPedido(), conta.getIdFilial());
			}
			ContaCliente contaNova = mergeContaNoServidor(contaTO, contaExistente, mergeItens, sessao);
			// The commit runs inside the callback, so changes are committed before the semaphore
			// entry is removed in lockContaCliente's finally block.
			ConnectionSql.commitAndContinue();
			return contaNova;
		});

	}

	/**
	 * Server-side flags: items that were not sent are kept, the offline rule is not applied,
	 * division fields are not copied, and mergeItens is passed through from the caller.
	 */
	public static ContaCliente mergeContaNoServidor(ContaClienteTO contaTO, ContaCliente contaCliente, boolean mergeItens, Sessao sessao) throws UnicoMensagemUsuarioException {
		return mergeContas(contaTO, contaCliente, false, false, mergeItens, false, sessao);
	}

	/**
	 * Station-side flags: stored items missing from the sent list are deleted, integration fields
	 * are always overwritten (mergeItens false), and division-origin fields are copied.
	 */
	public static ContaCliente mergeContaNaEstacao(ContaClienteTO contaTO, ContaCliente contaCliente, boolean excluirOfflineNoServidor, Sessao sessao) throws UnicoMensagemUsuarioException {
		return mergeContas(contaTO, contaCliente, true, excluirOfflineNoServidor, false, true, sessao);
	}

	/**
	 * Returns null both when the sent account is absent and when the stored account is cancelled
	 * or invoiced; otherwise it returns the saved account, which holds the id the items use.
	 */
	private static ContaCliente mergeContas(ContaClienteTO contaTO, ContaCliente contaExistente, boolean excluirItensNaoEnviados, boolean excluirOfflineNoServidor, boolean mergeItens, boolean considerarBrindesIfood, Sessao sessao) throws UnicoMensagemUsuarioException {
		LOG.info(new StringBuilder(ImpostoIcmsNFE.IiIIiiiiiiIiiI("")).append(excluirItensNaoEnviados)
				.append(RegistroZ4.IiIIiiiiiiIiiI("")).append(excluirOfflineNoServidor)
				.append(ImpostoIcmsNFE.IiIIiiiiiiIiiI("")).append(mergeItens)
				.append(RegistroZ4.IiIIiiiiiiIiiI("")).toString());

		ContaCliente contaEnviada = contaTO.getConta();
		List<ContaClienteItem> itensEnviados = contaTO.getItens();
		List itensCombinados = contaTO.getItensCombinados();

		// A TO without an account is treated as a removal: the stored account is deleted only when
		// contaDeveEstarNoServidor agrees, and null is returned either way.
		if (contaEnviada == null) {
			if (contaExistente != null && contaDeveEstarNoServidor(contaExistente, excluirOfflineNoServidor)) {
				LOG.info(ImpostoIcmsNFE.IiIIiiiiiiIiiI(""));
				ContaClienteRN.getInstance().excluir(contaExistente, sessao);
			}
			return null;
		}

		// An account already CANCELADA or FATURADA under the same hash is left untouched, so a
		// late resend cannot reopen it.
		if (contaExistente != null && contaExistente.getHash().equals(contaEnviada.getHash()) && (contaExistente.getStatus() == StatusContaCliente.CANCELADA || contaExistente.getStatus() == StatusContaCliente.FATURADA)) {
			LOG.info(new StringBuilder().insert(3 >> 2, RegistroZ4.IiIIiiiiiiIiiI("")).append(contaExistente.getHash()).append(ImpostoIcmsNFE.IiIIiiiiiiIiiI("")).append(contaExistente.getStatus().getDescricao()).append(RegistroZ4.IiIIiiiiiiIiiI("")).toString());
			return null;
		}

		ContaCliente contaGravar = null;
		// contaGravar and contaExistente always point to the same object, so every setter below
		// writes to the object that is saved.
		if (contaExistente == null) {
			LOG.info(new StringBuilder().insert(3 ^ 3, ImpostoIcmsNFE.IiIIiiiiiiIiiI("")).append(contaEnviada.getHash()).toString());
			contaExistente = new ContaCliente();
			contaGravar = contaExistente;
		} else {
			LOG.info(new StringBuilder().insert(3 & 4, RegistroZ4.IiIIiiiiiiIiiI("")).append(contaExistente.toString()).toString());
			contaGravar = contaExistente;
		}
		contaGravar.setHash(contaEnviada.getHash());
		contaExistente.setCer(contaEnviada.getCer());
		contaExistente.setConsumidorIdentificado(contaEnviada.isConsumidorIdentificado());
		contaExistente.setCooConferencia(contaEnviada.getCooConferencia());
		contaExistente.setCooCupom(contaEnviada.getCooCupom());
		contaExistente.setCupomCancelado(contaEnviada.isCupomCancelado());
		contaExistente.setData(contaEnviada.getData());
		contaExistente.setDescricaoSituacao(contaEnviada.getDescricaoSituacao());
		contaExistente.setDocumento(contaEnviada.getDocumento());
		contaExistente.setEcf(contaEnviada.getEcf());
		contaExistente.setEcfConferencia(contaEnviada.getEcfConferencia());
		contaExistente.setEcfCupom(contaEnviada.getEcfCupom());
		contaExistente.setEndereco(contaEnviada.getEndereco());
		contaExistente.setEnderecoNumero(contaEnviada.getEnderecoNumero());
		contaExistente.setEnderecoBairro(contaEnviada.getEnderecoBairro());
		contaExistente.setEnderecoComplemento(contaEnviada.getEnderecoComplemento());
		contaExistente.setEnderecoReferencia(contaEnviada.getEnderecoReferencia());
		contaExistente.setHoraAbertura(contaEnviada.getHoraAbertura());
		contaExistente.setHoraEmEntrega(contaEnviada.getHoraEmEntrega());
		contaExistente.setHoraEmPreparo(contaEnviada.getHoraEmPreparo());
		contaExistente.setHoraEntregue(contaEnviada.getHoraEntregue());
		contaExistente.setHoraFechamento(contaEnviada.getHoraFechamento());
		contaExistente.setHoraPedidoEfetuado(contaEnviada.getHoraPedidoEfetuado());
		contaExistente.setHoraPronto(contaEnviada.getHoraPronto());
		contaExistente.setHoraUltimoConsumo(contaEnviada.getHoraUltimoConsumo());
		contaExistente.setIdCliente(contaEnviada.getIdCliente());
		contaExistente.setNomeCliente(contaEnviada.getNomeCliente());
		contaExistente.setCodigoCliente(contaEnviada.getCodigoCliente());
		contaExistente.setIdEntregador(contaEnviada.getIdEntregador());
		contaExistente.setIdFilial(contaEnviada.getIdFilial());
		contaExistente.setIdGarcom(contaEnviada.getIdGarcom());
		contaExistente.setIdUsuario(contaEnviada.getIdUsuario());
		contaExistente.setNumeroConta(contaEnviada.getNumeroConta());
		contaExistente.setMesaComanda(contaEnviada.getMesaComanda());
		// The people count is overwritten only when podeAlterarNumeroPessoas allows it; otherwise
		// the stored value survives the merge.
		if (podeAlterarNumeroPessoas(contaExistente, contaEnviada.getNumeroPessoas())) {
			contaExistente.setNumeroPessoas(contaEnviada.getNumeroPessoas());
		}
		contaExistente.setSituacao(contaEnviada.getSituacao());
		contaExistente.setStatus(contaEnviada.getStatus());
		contaExistente.setTelefone(contaEnviada.getTelefone());
		contaExistente.setTipoPedido(contaEnviada.getTipoPedido());
		contaExistente.setValorTotal(contaEnviada.getValorTotal());
		contaExistente.setUsuarioQueFechouAConta(contaEnviada.getUsuarioQueFechouAConta());
		// The sync status is always forced to SINCRONIZADO, whatever status the sent account
		// carries.
		contaExistente.setStatusSinc(StatusSincEvlarix.SINCRONIZADO);
		contaExistente.setValorEntrega(contaEnviada.getValorEntrega());
		contaExistente.setObs(contaEnviada.getObs());
		contaExistente.setCnpjFilial(contaEnviada.getCnpjFilial());
		contaExistente.setSemTaxaServico(contaEnviada.isSemTaxaServico());
		contaExistente.setDesconto(contaEnviada.getDesconto());
		contaExistente.setValorTaxaServico(contaEnviada.getValorTaxaServico());
		contaExistente.setValorDinheiro(contaEnviada.getValorDinheiro());
		contaExistente.setValorCartao(contaEnviada.getValorCartao());
		contaExistente.setValorCheque(contaEnviada.getValorCheque());
		contaExistente.setValorOutros(contaEnviada.getValorOutros());
		contaExistente.setValorPix(contaEnviada.getValorPix());
		contaExistente.setValorCarteiraDigital(contaEnviada.getValorCarteiraDigital());
		contaExistente.setValorCrediario(contaEnviada.getValorCrediario());
		contaExistente.setRetiradaNoBalcao(contaEnviada.isRetiradaNoBalcao());
		contaExistente.setRetiraBalcaoDepois(contaEnviada.isRetiraBalcaoDepois());
		contaExistente.setParaViagem(contaEnviada.isParaViagem());
		contaExistente.setAbertaOffline(contaEnviada.isAbertaOffline());
		contaExistente.setMotivoCancelamento(contaEnviada.getMotivoCancelamento());
		contaExistente.setLocalizerIdIfood(contaEnviada.getLocalizerIdIfood());
		contaExistente.setCodigoRetiradaIntegracao(contaEnviada.getCodigoRetiradaIntegracao());
		contaExistente.setPrevisaoEntrega(contaEnviada.getPrevisaoEntrega());
		contaExistente.setEntreguePeloIfood(contaEnviada.isEntreguePeloIfood());
		contaExistente.setValorTroco(contaEnviada.getValorTroco());
		contaExistente.setValorCombinado(contaEnviada.getValorCombinado());
		contaExistente.setVouchers(contaEnviada.getVouchers());
		contaExistente.setPagamentos(contaEnviada.getPagamentos());
		contaExistente.setValorCouvertArtistico(contaEnviada.getValorCouvertArtistico());
		contaExistente.setValorMaximoCouvert(contaEnviada.getValorMaximoCouvert());
		contaExistente.setValorPrepago(contaEnviada.getValorPrepago());
		contaExistente.setValorPendente(contaEnviada.getValorPendente());
		contaExistente.setPrevisaoRetirada(contaEnviada.getPrevisaoRetirada());
		contaExistente.setLocalRetirada(contaEnviada.getLocalRetirada());
		contaExistente.setLocalEntrega(contaEnviada.getLocalEntrega());
		contaExistente.setInicioAgendamento(contaEnviada.getInicioAgendamento());
		contaExistente.setFimAgendamento(contaEnviada.getFimAgendamento());
		contaExistente.setInicioPreparo(contaEnviada.getInicioPreparo());
		contaExistente.setPauta(contaEnviada.getPauta());
		contaExistente.setTaxasAdicionais(contaEnviada.getTaxasAdicionais());
		contaExistente.setStatusAgrupador(contaEnviada.getStatusAgrupador());
		contaExistente.setContinuarAgrupando(contaEnviada.isContinuarAgrupando());
		contaExistente.setCodigoPontoImpressao(contaEnviada.getCodigoPontoImpressao());
		contaExistente.setSemCouvert(contaEnviada.isSemCouvert());
		contaExistente.setDescontoPautaPrecos(contaEnviada.getDescontoPautaPrecos());
		contaExistente.setAcrescimoPautaPrecos(contaEnviada.getAcrescimoPautaPrecos());
		contaExistente.setPautaUnica(contaEnviada.isPautaUnica());
		contaExistente.setEmitirNfe(contaEnviada.isEmitirNfe());
		contaExistente.setIdOperacaoFiscal(contaEnviada.getIdOperacaoFiscal());
		// When mergeItens is true these integration, partial-payment and grouping fields keep
		// their stored values; every other merge overwrites them.
		if (!mergeItens) {
			contaExistente.setValorAcrescimo(contaEnviada.getValorAcrescimo());
			contaExistente.setTipoIntegracao(contaEnviada.getTipoIntegracao());
			contaExistente.setNomeIntegracao(contaEnviada.getNomeIntegracao());
			contaExistente.setOrderIdIntegracao(contaEnviada.getOrderIdIntegracao());
			contaExistente.setOrderNumberIntegracao(contaEnviada.getOrderNumberIntegracao());
			contaExistente.setPagamentosParciais(contaEnviada.getPagamentosParciais());
			contaExistente.setHashUniao(contaEnviada.getHashUniao());
			contaExistente.setUsuarioParceiroIntegracao(contaEnviada.getUsuarioParceiroIntegracao());
			contaExistente.setValorPagamentoParcial(contaEnviada.getValorPagamentoParcial());
			contaExistente.setDocumentoPrePago(contaEnviada.getDocumentoPrePago());
			contaExistente.setStatusAguardarVenda(contaEnviada.getStatusAguardarVenda());
			contaExistente.setHashContaRecuperada(contaEnviada.getHashContaRecuperada());
			contaExistente.setStatusAgendamento(contaEnviada.getStatusAgendamento());
			contaExistente.setIdCategoriaCliente(contaEnviada.getIdCategoriaCliente());
			contaExistente.setReplicacaoPrimario(contaEnviada.getReplicacaoPrimario());
		}

		// Only mergeContaNaEstacao passes true here, so only the station path copies the
		// division-origin data.
		if (considerarBrindesIfood) {
			contaExistente.setHashContaOrigemDivisao(contaEnviada.getHashContaOrigemDivisao());
			contaExistente.setNumeroContaOrigemDivisao(contaEnviada.getNumeroContaOrigemDivisao());
			contaExistente.setNumeroPessoasOrigemDivisao(contaEnviada.getNumeroPessoasOrigemDivisao());
			contaExistente.setDetalhesDivisao(contaEnviada.getDetalhesDivisao());
		}

		// The account is saved before its items because mergeItens reads contaExistente.getId() to
		// link each item; for a new account that id exists only after this call.
		ContaClienteRN.getInstance().alteraOuCriaContaCliente(contaExistente, sessao);
		// A null item list leaves all stored items as they are, while an empty list with
		// excluirItensNaoEnviados deletes every stored item of the account.
		if (itensEnviados != null) {
			for (ContaClienteItem itemEnviado : itensEnviados) {
				// Items are matched by hash across the whole item table rather than within this
				// account, and a hash with no stored item creates a new one.
				ContaClienteItem itemExistente = ContaClienteItemRN.getInstance().buscarPorHash(itemEnviado.getHash());
				mergeItens(itemEnviado, itemExistente, contaExistente, mergeItens, sessao);
			}

			// Each stored item is compared by hash against every sent item, which costs stored ×
			// sent comparisons. Example: stored A, B, C and sent A, C means only B is removed,
			// through the cascading delete.
			if (excluirItensNaoEnviados) {
				List<ContaClienteItem> itensServidor = ContaClienteItemRN.getInstance().buscarListaPorConta(contaExistente.getId());
				for (ContaClienteItem itemExistente : itensServidor) {
					boolean encontrou = false;
					for (ContaClienteItem itemEnviado : itensEnviados) {
						if (itemEnviado.getHash().equals(itemExistente.getHash())) {
							encontrou = true;
							break;
						}
					}
					if (!encontrou) {
						LOG.info(new StringBuilder().insert(3 >> 2, ImpostoIcmsNFE.IiIIiiiiiiIiiI("")).append(itemExistente.toStringCompleto()).toString());
						ContaClienteItemRN.getInstance().exclusaoEmCascata(sessao, itemExistente);
					}
				}
			}
		}

		// Combined items are replaced as a whole: everything under the account hash is deleted and
		// the sent list is written again, so an empty list clears them and null leaves them alone.
		if (itensCombinados != null) {
			ItemCombinadoRN.getInstance().excluirPorHashConta(contaExistente.getHash(), sessao);
			ItemCombinadoRN.getInstance().gravarLista(5 >> 3, itensCombinados, sessao);
		}

		LOG.info(RegistroZ4.IiIIiiiiiiIiiI(""));
		return contaExistente;
	}

	/**
	 * Copies the sent item onto the stored item, or onto a new one, links it to the saved
	 * account's id and saves it; a null sent item is skipped and returns null.
	 */
	private static ContaClienteItem mergeItens(ContaClienteItem itemEnviado, ContaClienteItem itemExistente, ContaCliente contaExistente, boolean mergeItens, Sessao sessao) throws UnicoMensagemUsuarioException {
		if (itemEnviado == null) {
			return null;
		}

		if (itemExistente == null) {
			itemExistente = new ContaClienteItem();
		} else {
			LOG.info(new StringBuilder().insert(0, ImpostoIcmsNFE.IiIIiiiiiiIiiI("")).append(itemExistente.toStringCompleto()).toString());
		}

		// True when the target item has no id yet, which means it is new. New items take every
		// guarded field as sent, while stored items keep some values unless the sent value is
		// meaningful.
		boolean verificaIdem = Util.longNullOuZero(itemExistente.getId());

		itemExistente.setHash(itemEnviado.getHash());
		itemExistente.setIdContaCliente(contaExistente.getId());
		itemExistente.setCancelado(itemEnviado.isCancelado());
		itemExistente.setCanceladoAntesDeConfirmar(itemEnviado.isCanceladoAntesDeConfirmar());
		itemExistente.setCodigoGarcom(itemEnviado.getCodigoGarcom());
		itemExistente.setCombinados(itemEnviado.getCombinados());
		itemExistente.setObservacoes(itemEnviado.getObservacoes());
		itemExistente.setDescontoPromocao(itemEnviado.getDescontoPromocao());
		itemExistente.setDescontoManual(itemEnviado.isDescontoManual());
		itemExistente.setFatorConversao(itemEnviado.getFatorConversao());
		itemExistente.setDescontoUnitario(itemEnviado.getDescontoUnitario());
		itemExistente.setIdGarcom(itemEnviado.getIdGarcom());
		// An empty or zero idOp from the sender does not erase the stored one; a non-zero value
		// always replaces it.
		if (verificaIdem || !Util.longNullOuZero(itemEnviado.getIdOp())) {
			itemExistente.setIdOp(itemEnviado.getIdOp());
		}
		itemExistente.setIdPromocao(itemEnviado.getIdPromocao());
		itemExistente.setKit(itemEnviado.getKit());
		itemExistente.setLancamentoAutomatico(itemEnviado.isLancamentoAutomatico());
		itemExistente.setNomeGarcom(itemEnviado.getNomeGarcom());
		// A zero or empty transferred-account number clears the stored value only for new items or
		// when mergeItens is false.
		if (verificaIdem || !mergeItens || !Util.longNullOuZero(itemEnviado.getNumeroContaTransferida())) {
			itemExistente.setNumeroContaTransferida(itemEnviado.getNumeroContaTransferida());
		}
		// A null or empty observation never overwrites the stored one, for both new and stored
		// items.
		if (!Util.stringNullOrEmpty(itemEnviado.getObservacao())) {
			itemExistente.setObservacao(itemEnviado.getObservacao());
		}
		itemExistente.setPrecoPromocao(itemEnviado.getPrecoPromocao());
		itemExistente.setIdEmbalagem(itemEnviado.getIdEmbalagem());
		// The printed quantity accepts zero only for new or cancelled items. Example: stored 3,
		// sent 0 on a live item keeps 3, while the same item sent as cancelled becomes 0.
		if (verificaIdem || itemEnviado.isCancelado() || !Util.bigDecimalNullOrZero(itemEnviado.getQuantidadeImpressa())) {
			itemExistente.setQuantidadeImpressa(itemEnviado.getQuantidadeImpressa());
		}
		itemExistente.setSelecionado(itemEnviado.isSelecionado());
		itemExistente.setDecimaisQuantidade(itemEnviado.getDecimaisQuantidade());
		itemExistente.setCodigoProduto(itemEnviado.getCodigoProduto());
		itemExistente.setCodigoProdutoDigitado(itemEnviado.getCodigoProdutoDigitado());
		itemExistente.setIdProduto(itemEnviado.getIdProduto());
		itemExistente.setIdUnidadeMedida(itemEnviado.getIdUnidadeMedida());
		itemExistente.setVendaInteiraGourmet(itemEnviado.isVendaInteiraGourmet());
		itemExistente.setNomeProduto(itemEnviado.getNomeProduto());
		itemExistente.setPrecoUnitario(itemEnviado.getPrecoUnitario());
		itemExistente.setQuantidade(itemEnviado.getQuantidade());
		itemExistente.setUnidadeMedida(itemEnviado.getUnidadeMedida());
		itemExistente.setValorTotal(itemEnviado.getValorTotal());
		// Only a true value is copied onto a stored item, so once it is marked ready it stays
		// ready through later merges.
		if (verificaIdem || itemEnviado.isProntoNaOp()) {
			itemExistente.setProntoNaOp(itemEnviado.isProntoNaOp());
		}
		itemExistente.setHashKit(itemEnviado.getHashKit());
		itemExistente.setIdProdutoKitPai(itemEnviado.getIdProdutoKitPai());
		itemExistente.setCnpjFilial(itemEnviado.getCnpjFilial());
		itemExistente.setData(itemEnviado.getData());
		itemExistente.setHoraAbertura(itemEnviado.getHoraAbertura());
		itemExistente.setNumeroConta(itemEnviado.getNumeroConta());
		itemExistente.setDecimaisQuantidade(itemEnviado.getDecimaisQuantidade());
		itemExistente.setDecimaisPreco(itemEnviado.getDecimaisPreco());
		itemExistente.setCouvertArtistico(itemEnviado.isCouvertArtistico());
		itemExistente.setTaxaServico(itemEnviado.isTaxaServico());
		itemExistente.setMotivoCancelamento(itemEnviado.getMotivoCancelamento());
		itemExistente.setConfirmado(itemEnviado.isConfirmado());
		itemExistente.setTruncarPreco(itemEnviado.isTruncarPreco());
		itemExistente.setOpcionaisTipoCom(itemEnviado.getOpcionaisTipoCom());
		itemExistente.setOpcionaisTipoSem(itemEnviado.getOpcionaisTipoSem());
		itemExistente.setPauta(itemEnviado.getPauta());
		itemExistente.setNaoCobrarTaxaServico(itemEnviado.isNaoCobrarTaxaServico());
		itemExistente.setValorTaxaServico(itemEnviado.getValorTaxaServico());
		itemExistente.setSupervisorCancelamento(itemEnviado.getSupervisorCancelamento());
		itemExistente.setUsuarioCancelamento(itemEnviado.getUsuarioCancelamento());
		itemExistente.setImprimir(itemEnviado.isImprimir());
		itemExistente.setPrecoAlterado(itemEnviado.isPrecoAlterado());
		itemExistente.setValorLiquido(itemEnviado.getValorLiquido());
		itemExistente.setDataHoraLancamento(itemEnviado.getDataHoraLancamento());
		itemExistente.setEntregue(itemEnviado.isEntregue());
		itemExistente.setIdGarcomEntrega(itemEnviado.getIdGarcomEntrega());
		itemExistente.setPrecoUnitarioBrinde(itemEnviado.getPrecoUnitarioBrinde());

		// Same rule as in mergeContas: with mergeItens true these integration and printing fields
		// keep their stored values.
		if (!mergeItens) {
			itemExistente.setTipoIntegracao(itemEnviado.getTipoIntegracao());
			itemExistente.setOrderIdIntegracao(itemEnviado.getOrderIdIntegracao());
			itemExistente.setQuantidadePaga(itemEnviado.getQuantidadePaga());
			itemExistente.setTipoRodizio(itemEnviado.getTipoRodizio());
			itemExistente.setHashImpressao(itemEnviado.getHashImpressao());
			itemExistente.setNumMaxCombinacao(itemEnviado.getNumMaxCombinacao());
			itemExistente.setIdGrupo(itemEnviado.getIdGrupo());
		}

		ContaClienteItemRN.getInstance().alteraOuCriaContaClienteItem(itemExistente, sessao);
		return itemExistente;
	}

	/**
	 * Returns true whenever incluirOffline is set, without reading the account; otherwise it
	 * returns true only for accounts not opened offline, so conta must be non-null in that case.
	 */
	public static boolean contaDeveEstarNoServidor(ContaCliente conta, boolean incluirOffline) {
		int fator = 2 & 5;

		if (incluirOffline) {
			return -(-1) != 0;
		}
		return !conta.isAbertaOffline() ? 3 >> 1 != 0 : false;
	}

	/**
	 * Copies the customer's identity, address and category onto the account without saving it. A
	 * null entity sets all of these fields to null, and an entity without an address leaves only
	 * the address fields null.
	 */
	public static void identificarClienteTransiente(ContaCliente contaCliente, Entidade entidade, boolean identificarPauta, Sessao sessao) {
		Long idCliente = null;
		String codigoCliente = null;
		String nomeCliente = null;
		String telefoneCliente = null;
		String documentoCliente = null;
		Long pautaCliente = null;

		String enderecoCliente = null;
		String numeroCliente = null;
		String complementoCliente = null;
		String bairroCliente = null;
		String referenciaCliente = null;

		Long idCategoriaCliente = null;

		if (entidade != null) {
			idCliente = entidade.getId();
			codigoCliente = entidade.getCodigo();
			nomeCliente = entidade.getNome();
			telefoneCliente = entidade.getTelefone();
			documentoCliente = entidade.getCnpjCpf();
			pautaCliente = entidade.getPautaPreco();
			idCategoriaCliente = entidade.getIdCategoriaCliente();

			if (entidade.getEndereco() != null) {
				Endereco end = entidade.getEndereco();

				enderecoCliente = end.getEndereco();
				numeroCliente = end.getNumero();
				complementoCliente = end.getComplemento();
				bairroCliente = end.getBairro();
				referenciaCliente = end.getReferencia();
			}
		}

		contaCliente.setIdCliente(idCliente);
		contaCliente.setCodigoCliente(codigoCliente);
		contaCliente.setNomeCliente(nomeCliente);
		contaCliente.setTelefone(telefoneCliente);
		contaCliente.setDocumento(documentoCliente);
		contaCliente.setEndereco(enderecoCliente);
		contaCliente.setEnderecoNumero(numeroCliente);
		contaCliente.setEnderecoComplemento(complementoCliente);
		contaCliente.setEnderecoBairro(bairroCliente);
		contaCliente.setEnderecoReferencia(referenciaCliente);
		contaCliente.setIdCategoriaCliente(idCategoriaCliente);

		// The price table is never cleared here: it is set only when requested and the entity has
		// one, and identificarPautaTransiente may still leave it unchanged.
		if (identificarPauta && pautaCliente != null) {
			identificarPautaTransiente(contaCliente, pautaCliente, sessao);
		}
	}

	/**
	 * Sets the account's price table only when idPauta is among the tables available to the PDV;
	 * an id that is not found leaves the account's current table as it was.
	 */
	private static void identificarPautaTransiente(ContaCliente contaCliente, Long idPauta, Sessao sessao) {
		List<PautaPreco> pautaPreco;

		// With PAUTA_PRECO_CADASTRO active, the list comes from the session filial's PDV tables;
		// otherwise from the tables enabled for the PDV through the session.
		if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PAUTA_PRECO_CADASTRO)) {
			pautaPreco = PautaPrecoRN.getInstance().buscarListaPautasPDV(sessao.getIdFilial());
		} else {
			pautaPreco = PautaPreco.getInstance().getPautasAtivadasParaOPDV(sessao);
		}

		for (PautaPreco pauta : pautaPreco) {
			// The ids are compared with equals, so matching is by value; a table with a null id
			// would throw here.
			if (pauta.getId().equals(idPauta)) {
				contaCliente.setPauta(idPauta);
				return;
			}
		}

	}

	/**
	 * Valida o CPF/CNPJ do delivery conforme o estado da filial ou quando a validação é exigida.
	 */
	public static void validarCpfDelivery(String cpfCustomer, boolean existeConta) throws UnicoMensagemUsuarioException {
		// The filial in the Contexto and its state must be non-null. When existeConta is true,
		// validation runs whatever the state is.
		if (Contexto.getInstance().getFilial().getEstado().equals(RegistroZ4.IiIIiiiiiiIiiI("")) || existeConta) {
			CPFCNPJ.validaCPFCNPJ(2, cpfCustomer);
		}

	}
}
