/*
 * Reads a sale file into the shared model: the first line is checked as a header, then each record
 * is routed by tratarRegistro to build an operation, attach an item to it, or attach a payment to
 * it. The model's operation map is keyed by COO, so items and payments can only join operations
 * read earlier in the file. Handlers report bad records by adding to the model's error list. Only
 * when that list is still empty after reading does leArquivo adjust payments for change and then
 * recompute each operation's totals, spreading its subtotal discount and rounding across its
 * items.
 */
package evdemex.importacao;

import br.telnerio.commons.core.carteiradigital.shipay.model.response.CarteiraShipayResponse;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.CPFCNPJ;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Malote;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Item;
import br.telnerio.commons.domain.pojo.Operacao;
import br.telnerio.commons.domain.pojo.Pagamento;
import br.telnerio.commons.domain.pojo.enuns.pafecf.StatusReplicacao;
import br.telnerio.commons.domain.pojo.enuns.pafecf.TipoOperacao;
import br.telnerio.commons.domain.pojo.pafecf.Finalizador;
import br.telnerio.commons.domain.pojo.pafecf.ReducaoZ;

import java.math.BigDecimal;
import java.time.LocalDateTime;

import evdemex.servidor.nfce.TransmissorNfceUtil;

public class ImportacaoAtoCotepeOperacoes extends ImportacaoAtoCotepe {

	/**
	 * When false, payment records are not routed to extrairMeioPagamento and the change adjustment
	 * after reading is skipped, so operations keep no payments.
	 */
	private boolean importarPagamentos;

	public ImportacaoAtoCotepeOperacoes(ImportacaoAtoCotepeModel model, boolean importarPagamentos, String crypto) {
		super(model, crypto);
		this.importarPagamentos = importarPagamentos;
	}

	/**
	 * Chooses a handler by comparing the record code with each expected code in turn, so the first
	 * match wins; the payment branch also needs importarPagamentos.
	 */
	@Override
	protected void tratarRegistro(String registro, String linha, int numeroLinha) {
		if (registro.equals(TransmissorNfceUtil.IiIIiiiiiiIiiI(""))) {
			this.extrairOperacao(numeroLinha, linha);
		} else if (registro.equals(CarteiraShipayResponse.IiIIiiiiiiIiiI(""))) {
			this.extrairItem(numeroLinha, linha);
		} else if (registro.equals(TransmissorNfceUtil.IiIIiiiiiiIiiI("")) && this.importarPagamentos) {
			this.extrairMeioPagamento(numeroLinha, linha);
		}

	}

	/**
	 * Steps run in a fixed order: the header is validated before any record is read, and
	 * post-processing runs only after every record has been handled.
	 */
	@Override
	public void leArquivo(Malote malote, String diretoria) throws UnicoMensagemUsuarioException {
		String linha = this.getPrimeiraLinha(malote);
		// Parses the first line as the header and validates it against the given directory; a
		// failure here can end the import through UnicoMensagemUsuarioException.
		this.validaRegistroE01(this.getExtrairAtoCotepe1704().extrairCabecalho(linha), diretoria);
		this.getModel().getProgresso()
				.atualizaTitulo(this.getModel().getProgresso().getTitulo() + CarteiraShipayResponse.IiIIiiiiiiIiiI(""));
		this.leituraArquivo(malote);

		// Any recorded error, even for a single operation, skips both adjustments, so a rejected
		// file is never half recalculated.
		if (Util.collectionNullOrEmpty(this.getModel().getErros())) {
			if (this.importarPagamentos) {
				// Must run before calcularTotaisRaterValores, because change is measured against
				// the net value read from the record, which the totals step later overwrites with
				// the sum of the items.
				this.subtrairValorTrocoMeioPagamento();
			}
			this.calcularTotaisRaterValores();
		}
	}

	/**
	 * Change is the sum of a live operation's payment installments minus its net value, and it is
	 * taken from a payment. It comes off the last payment if that payment stays positive,
	 * otherwise off the largest one, otherwise an error is recorded. Example: payments card 20.00
	 * then cash 30.00 against net 47.50 give a total of 50.00 and change of 2.50, so the cash
	 * payment becomes 27.50 with change 2.50. Cancelled operations are never adjusted, and a live
	 * operation with no payments is reported as an error.
	 */
	private void subtrairValorTrocoMeioPagamento() {
		BigDecimal totalPagamentos;
		BigDecimal troco;
		Operacao operacao;
		for (Operacao operacao2 : this.getModel().getMapOperacoes().values()) {
			operacao = operacao2;
			if (Util.collectionNullOrEmpty(operacao.getPagamentos())) {
				if (!operacao.isCancelado()) {
					this.getModel().addErro(TransmissorNfceUtil.IiIIiiiiiiIiiI(""), operacao.getCoo(),
							CarteiraShipayResponse.IiIIiiiiiiIiiI(""),
							Util.formataDataHora(operacao.getData(), TransmissorNfceUtil.IiIIiiiiiiIiiI("")),
							CarteiraShipayResponse.IiIIiiiiiiIiiI(""));
				}
			} else if (!operacao.isCancelado()) {
				// Starts from the first payment and replaces it only on a strictly greater
				// valorTotal, so ties keep the earliest payment.
				Pagamento maiorPagamento = operacao.getPagamentos().get(0);
				totalPagamentos = BigDecimal.ZERO;
				for (Pagamento pagamento : operacao.getPagamentos()) {
					totalPagamentos = totalPagamentos.add(pagamento.getValorParcela());
					if (pagamento.getValorTotal().compareTo(maiorPagamento.getValorTotal()) > 0) {
						maiorPagamento = pagamento;
					}
				}
				troco = totalPagamentos.subtract(operacao.getValorLiquido());
				// Zero or negative change, meaning an exact or short payment, leaves all payments
				// as they are.
				if (troco.compareTo(BigDecimal.ZERO) > 0) {
					Pagamento meioPagamento = operacao.getPagamentos().get(operacao.getPagamentos().size() - 1);
					BigDecimal novoTotal = meioPagamento.getValorParcela().subtract(troco);
					if (novoTotal.compareTo(BigDecimal.ZERO) > 0) {
						meioPagamento.setValorParcela(novoTotal);
						meioPagamento.setValorTotal(novoTotal);
						meioPagamento.setTroco(troco);
					} else {
						// Fallback example: payments cash 50.00 then card 1.00 against net 48.00
						// give change 3.00; the card would drop to -2.00, so the cash becomes
						// 47.00 instead.
						novoTotal = maiorPagamento.getValorParcela().subtract(troco);
						if (novoTotal.compareTo(BigDecimal.ZERO) > 0) {
							maiorPagamento.setValorParcela(novoTotal);
							maiorPagamento.setValorTotal(novoTotal);
							maiorPagamento.setTroco(troco);
						} else {
							// Reached when even the largest payment is not larger than the change;
							// the change amount is appended to the message.
							this.getModel().addErro(TransmissorNfceUtil.IiIIiiiiiiIiiI(""), operacao.getCoo(),
									CarteiraShipayResponse.IiIIiiiiiiIiiI(""),
									Util.formataDataHora(operacao.getData(),
											TransmissorNfceUtil.IiIIiiiiiiIiiI("")),
									CarteiraShipayResponse.IiIIiiiiiiIiiI("") + troco);
						}
					}
				}
			}
		}
	}

	/**
	 * For each operation this sums the active items into gross, net, item discount, item surcharge
	 * and product or service totals. The net value becomes that item sum plus rounding minus
	 * subtotal discount. When a subtotal discount or rounding exists, each item takes its
	 * proportional share and the largest item absorbs the cent differences. Example: ICMS items
	 * 60.00 and 40.00 with discount 10.00 get 6.00 and 4.00 of it, become 54.00 and 36.00, and
	 * leave totalProdutos and the net value at 90.00.
	 */
	private void calcularTotaisRaterValores() {
		for (Operacao operacao : this.getModel().getMapOperacoes().values()) {
			// An operation whose reduction is not in the map is treated as having the ISS discount
			// disabled.
			ReducaoZ crz = this.getModel().getMapCrzReducoes().get(operacao.getCrz());
			boolean descontoIssAplicado = crz != null && crz.isDescontoIssHabilitado();
			BigDecimal totalItens = BigDecimal.ZERO;
			BigDecimal liquido = BigDecimal.ZERO;
			BigDecimal bruto = BigDecimal.ZERO;
			BigDecimal descontoItem = BigDecimal.ZERO;
			BigDecimal acrescimoItem = BigDecimal.ZERO;
			BigDecimal totalIcms = BigDecimal.ZERO;
			BigDecimal totalProdutos = BigDecimal.ZERO;
			BigDecimal totalServicos = BigDecimal.ZERO;

			// An operation with no items is reported unless cancelled; its net value then reduces
			// to rounding minus subtotal discount.
			if (Util.collectionNullOrEmpty(operacao.getItens())) {
				if (!operacao.isCancelado()) {
					this.getModel().addErro(TransmissorNfceUtil.IiIIiiiiiiIiiI(""), operacao.getCoo(),
							CarteiraShipayResponse.IiIIiiiiiiIiiI(""),
							Util.formataDataHora(operacao.getData(), TransmissorNfceUtil.IiIIiiiiiiIiiI("")),
							CarteiraShipayResponse.IiIIiiiiiiIiiI(""));
				}
			} else {
				for (Item item : operacao.getItens()) {
					if (item.isCancelado()) {
						continue;
					}
					liquido = liquido.add(item.getPrecoLiquido());
					bruto = bruto.add(item.getPrecoBruto());
					descontoItem = descontoItem.add(item.getDescontoItem());
					acrescimoItem = acrescimoItem.add(item.getAcrescimoItem());
					totalItens = totalItens.add(item.getPrecoLiquido());

					// Items on an ICMS totalizer count as products and all others as services, so
					// in this first pass totalIcms always equals totalProdutos.
					if (this.getModel().isTotalizadorIcms(item.getCodigoTotalizadorParcial())) {
						totalProdutos = totalProdutos.add(item.getPrecoLiquido());
						totalIcms = totalIcms.add(item.getPrecoLiquido());
					} else {
						totalServicos = totalServicos.add(item.getPrecoLiquido());
					}
				}
			}

			// Cancelled items were skipped above, so they do not count toward the net value.
			totalItens = totalItens.add(operacao.getArredondamento()).subtract(operacao.getDescontoSubtotal());

			// Written before the proration below, which changes item prices but not these
			// operation fields.
			operacao.setValorBruto(bruto);
			operacao.setValorLiquido(totalItens);
			operacao.setDescontoItem(descontoItem);
			operacao.setAcrescimoItem(acrescimoItem);

			// Se teve desconto/acrescimo final, necessario rateamento individual
			if (operacao.getDescontoSubtotal().compareTo(BigDecimal.ZERO) > 0
					|| operacao.getArredondamento().compareTo(BigDecimal.ZERO) > 0) {

				// Reset contadores para acumulacao dinamica
				totalProdutos = BigDecimal.ZERO;
				totalServicos = BigDecimal.ZERO;

				// Usa valor liquido SEM ajuste como base de rateio (total original dos itens)
				BigDecimal baseRateioGeral = liquido;
				// Para base de desconto: se ISS aplicado, usa o total dos itens; senao usa o total ICMS
				BigDecimal baseRateioIcms = descontoIssAplicado ? liquido : totalIcms;

				// Receives the cent differences later; the strict comparison keeps the earlier
				// item on ties.
				Item maiorItem = null;
				BigDecimal totalDescontoRateado = BigDecimal.ZERO;
				BigDecimal totalArredondamentoRateado = BigDecimal.ZERO;

				for (Item item : operacao.getItens()) {
					if (item.isCancelado()) {
						continue;
					}

					if (maiorItem == null || item.getPrecoLiquido().compareTo(maiorItem.getPrecoLiquido()) > 0) {
						maiorItem = item;
					}

					// Percentual baseado na base de rateio correta
					BigDecimal percentualGeral = item.getPrecoLiquido().divide(baseRateioGeral, 10, BigDecimal.ROUND_DOWN);

					// Calcula arredondamento
					BigDecimal arredondamentoItem = operacao.getArredondamento().multiply(percentualGeral)
							.setScale(2, BigDecimal.ROUND_HALF_EVEN);

					// Calcula desconto (apenas para itens ICMS, mas rateia proporcionalmente)
					BigDecimal descontoItemCalc = BigDecimal.ZERO;
					// With no ICMS base, no item gets a discount share, and the whole subtotal
					// discount later falls on maiorItem as the difference.
					if (baseRateioIcms.compareTo(BigDecimal.ZERO) > 0) {
						// Aplica desconto apenas se item eh ICMS OU se ISS esta ativo
						boolean aplicaDesconto = descontoIssAplicado ||
							this.getModel().isTotalizadorIcms(item.getCodigoTotalizadorParcial());

						if (aplicaDesconto) {
							BigDecimal percentualIcms = item.getPrecoLiquido().divide(baseRateioIcms, 10, BigDecimal.ROUND_DOWN);
							descontoItemCalc = operacao.getDescontoSubtotal().multiply(percentualIcms)
									.setScale(2, BigDecimal.ROUND_HALF_EVEN);
						}
					}

					// Acumula para o ajuste posterior
					totalArredondamentoRateado = totalArredondamentoRateado.add(arredondamentoItem);
					totalDescontoRateado = totalDescontoRateado.add(descontoItemCalc);

					// Ajusta item - PERMITE valores negativos temporariamente
					BigDecimal novoPrecoItemTemp = item.getPrecoLiquido().add(arredondamentoItem).subtract(descontoItemCalc);
					// The adjusted price may go negative here; the item keeps its own discount and
					// rounding shares so calculaPrecoLiquidoItem can rebuild it.
					item.setPrecoLiquido(novoPrecoItemTemp);
					item.setDescontoSubtotal(descontoItemCalc);
					item.setArredondamento(arredondamentoItem);

					// Acumula totais
					if (this.getModel().isTotalizadorIcms(item.getCodigoTotalizadorParcial())) {
						// Totals are rebuilt from the adjusted prices, so they already include
						// each item's share before the cent correction.
						totalProdutos = totalProdutos.add(item.getPrecoLiquido());
					} else {
						totalServicos = totalServicos.add(item.getPrecoLiquido());
					}
				}

				// Ajusta APENAS o maior item para consertar diferenca de centavos
				BigDecimal descontoDiferenca = BigDecimal.ZERO;
				BigDecimal arredondamentoDiferenca = BigDecimal.ZERO;

				// Se houve diferenca no desconto, ajusta no maior item
				if (totalDescontoRateado.compareTo(operacao.getDescontoSubtotal()) != 0 && maiorItem != null) {
					descontoDiferenca = operacao.getDescontoSubtotal().subtract(totalDescontoRateado);

					BigDecimal novoDesconto = maiorItem.getDescontoSubtotal().add(descontoDiferenca);
					maiorItem.setDescontoSubtotal(novoDesconto);

					// Recalcula preco final com desconto ajustado
					this.calculaPrecoLiquidoItem(maiorItem);
				}

				// Se houve diferenca no arredondamento, ajusta no maior item
				if (totalArredondamentoRateado.compareTo(operacao.getArredondamento()) != 0 && maiorItem != null) {
					arredondamentoDiferenca = operacao.getArredondamento().subtract(totalArredondamentoRateado);

					BigDecimal novoArredondamento = maiorItem.getArredondamento().add(arredondamentoDiferenca);
					maiorItem.setArredondamento(novoArredondamento);

					// Recalcula preco final com arredondamento ajustado
					this.calculaPrecoLiquidoItem(maiorItem);
				}

				// Ajusta os totais com as diferencas aplicadas no maiorItem
				// IMPORTANTE: Atualiza totalServicos ou totalProdutos do maiorItem com as correcoes
				if (maiorItem != null && !this.getModel().isTotalizadorIcms(maiorItem.getCodigoTotalizadorParcial())) {
					// Item eh de servico, corrige totalServicos
					// Soma correcoes de desconto e arredondamento
					BigDecimal totalCorrecoes = arredondamentoDiferenca.subtract(descontoDiferenca);
					// The totals were summed before the correction, so the same difference is
					// added to whichever total holds maiorItem; with no maiorItem both differences
					// are zero and the product total is unchanged.
					totalServicos = totalServicos.add(totalCorrecoes);
				} else {
					// Item eh de produto, corrige totalProdutos
					BigDecimal totalCorrecoes = arredondamentoDiferenca.subtract(descontoDiferenca);
					totalProdutos = totalProdutos.add(totalCorrecoes);
				}
			}

			// Totals are written even without proration, using the first-pass product and service
			// sums.
			operacao.setTotalProdutos(totalProdutos);
			operacao.setTotalServicos(totalServicos);
		}
	}

	/**
	 * Rounds half-even to two decimals, so the result can differ from the price read from the file
	 * when that price did not follow this formula.
	 */
	private void calculaPrecoLiquidoItem(Item item) {
		// Recalcula o preco liquido a partir do preco unitario e dos ajustes do item
		item.setPrecoLiquido(item.getPrecUunitario().multiply(item.getQuantidade())
				.add(item.getAcrescimoItem())
				.add(item.getArredondamento())
				.subtract(item.getDescontoItem())
				.subtract(item.getDescontoSubtotal())
				.setScale(2, BigDecimal.ROUND_HALF_EVEN));
	}

	/**
	 * A record without a date, or whose COO maps to no known Z reduction, is reported with its
	 * line number and dropped. The first accepted record seeds the import period.
	 */
	private void extrairOperacao(int numeroLinha, String linha) {
		ImportaAtoCotepe1704_E14 registroOperacao = this.getExtrairAtoCotepe1704().extrairOperacao(linha);
		if (registroOperacao.getData() == null) {
			this.getModel().addErro(TransmissorNfceUtil.IiIIiiiiiiIiiI(""), numeroLinha,
					CarteiraShipayResponse.IiIIiiiiiiIiiI(""));
			return;
		}

		ReducaoZ reducao = this.getModel().getMapCrzReducoes()
				.get(this.getModel().getCrzOperacao(registroOperacao.getCoo()));
		if (reducao == null) {
			this.getModel().addErro(TransmissorNfceUtil.IiIIiiiiiiIiiI(""), numeroLinha,
					CarteiraShipayResponse.IiIIiiiiiiIiiI(""),
					Util.formataDataHora(registroOperacao.getData(), ""),
					TransmissorNfceUtil.IiIIiiiiiiIiiI(""), registroOperacao.getCoo());
			return;
		}

		if (this.getModel().getPeriodoInicial() == null) {
			this.getModel().setPeriodoInicial(registroOperacao.getData());
		}
		if (this.getModel().getPeriodoFinal() == null) {
			this.getModel().setPeriodoFinal(registroOperacao.getData());
		}

		// Fourteen zeros count as no buyer document. If validation with argument 1 fails, the
		// value is retried with argument 0 and loses its first three characters when that passes;
		// otherwise it is cleared.
		if (registroOperacao.getCnpjCpfAdquirente().equals("00000000000000")) {
			registroOperacao.setCnpjCpfAdquirente("");
		} else if (!Util.stringNullOrEmpty(registroOperacao.getCnpjCpfAdquirente())) {
			try {
				CPFCNPJ.validaCPFCNPJ(1, registroOperacao.getCnpjCpfAdquirente());
			} catch (UnicoMensagemUsuarioException e) {
				try {
					CPFCNPJ.validaCPFCNPJ(0, registroOperacao.getCnpjCpfAdquirente());
					registroOperacao.setCnpjCpfAdquirente(registroOperacao.getCnpjCpfAdquirente().substring(3));
				} catch (UnicoMensagemUsuarioException e2) {
					registroOperacao.setCnpjCpfAdquirente("");
				}
			}
		}

		// Every accepted COO is recorded here, even those the filter skips, so extrairItem can
		// tell an unknown COO (error) from a filtered-out one (silently ignored).
		this.getModel().getCoosArquivo().put(registroOperacao.getCoo(), registroOperacao.getData());

		// Filter type 1 keeps operations dated inside the inclusive date range and widens the
		// period to the filter bounds, type 2 keeps only the one filtered COO and sets the period
		// to its date, and any other type keeps everything.
		if (this.getModel().getTipoFiltro() == 1) {
			if (registroOperacao.getData().compareTo(this.getModel().getDataInicial()) >= 0
					&& registroOperacao.getData().compareTo(this.getModel().getDataFinal()) <= 0) {
				if (this.getModel().getPeriodoInicial().compareTo(this.getModel().getDataInicial()) != 0) {
					this.getModel().setPeriodoInicial(this.getModel().getDataInicial());
				}
				if (this.getModel().getPeriodoFinal().compareTo(this.getModel().getDataFinal()) != 0) {
					this.getModel().setPeriodoFinal(this.getModel().getDataFinal());
				}
				this.processaOperacao(registroOperacao, reducao);
			}
		} else if (this.getModel().getTipoFiltro() == 2) {
			if (registroOperacao.getCoo() == this.getModel().getCooFiltro().longValue()) {
				this.getModel().setPeriodoInicial(registroOperacao.getData());
				this.getModel().setPeriodoFinal(registroOperacao.getData());
				this.processaOperacao(registroOperacao, reducao);
			}
		} else {
			this.processaOperacao(registroOperacao, reducao);
		}
	}

	/**
	 * Dates come from the Z reduction, not the record, with start and end times both at midnight
	 * of that day. Company and branch both take the session's branch code, and the record's
	 * surcharge becomes the operation's rounding. A second record with the same COO replaces the
	 * earlier operation in the map.
	 */
	public void processaOperacao(ImportaAtoCotepe1704_E14 registroOperacao, ReducaoZ reducao) {
		LocalDateTime dataHora = DataHoraFactory.of(reducao.getData().getYear(), reducao.getData().getMonthValue(),
				reducao.getData().getDayOfMonth(), 0, 0, 0);
		Operacao operacao = new Operacao();
		operacao.setEmpresa(this.getModel().getSessao().getCodigoFilial());
		operacao.setFilial(this.getModel().getSessao().getCodigoFilial());
		operacao.setTipo(TipoOperacao.VENDA);
		operacao.setData(reducao.getData());
		operacao.setHoraInicial(dataHora);
		operacao.setHoraFinal(dataHora);
		operacao.setCoo(registroOperacao.getCoo());
		operacao.setCcfgnf(registroOperacao.getCcf());
		operacao.setValorBruto(registroOperacao.getValorBruto());
		operacao.setHistorico(CarteiraShipayResponse.IiIIiiiiiiIiiI(""));
		operacao.setAtualizacao(1);
		operacao.setCancelado(registroOperacao.getIndicadorCancelamento());
		operacao.setArredondamento(registroOperacao.getAcrescimo());
		operacao.setDescontoSubtotal(registroOperacao.getDesconto());
		operacao.setValorLiquido(registroOperacao.getValorLiquido());
		operacao.setReplicacao(StatusReplicacao.OPERACAO_REPLICADA);
		operacao.setConsumidorCpfCnpj(registroOperacao.getCnpjCpfAdquirente());
		operacao.setConsumidorNome(registroOperacao.getNomeAdquirente());
		operacao.setPdv(this.getModel().getPdv());
		operacao.setEcfSerie(this.getModel().getNumeroSerie());
		operacao.setEcfModelo(this.getModel().getModelo());
		operacao.setEcfTipo(this.getModel().getTipoEcf());
		operacao.setEcfMarca(this.getModel().getMarca());
		operacao.setEcfMfAdicional(this.getModel().getLetraIndicativa());
		operacao.setHash2(this.getModel().getNumeroSerieCriptografado());
		operacao.setRegistroImportado(true);
		operacao.setCro(reducao.getCro());
		operacao.setCrz(reducao.getCrz());
		this.getModel().getMapOperacoes().put(registroOperacao.getCoo(), operacao);
	}

	/**
	 * Items for a COO never seen in the file are reported; items whose operation was filtered out
	 * are ignored.
	 */
	private void extrairItem(int numeroLinha, String linha) {
		ImportaAtoCotepe1704_E15 registroItem = this.getExtrairAtoCotepe1704().extrairItem(linha);
		if (this.getModel().getCoosArquivo().get(registroItem.getCoo()) == null) {
			this.getModel().addErro(TransmissorNfceUtil.IiIIiiiiiiIiiI(""), numeroLinha,
					CarteiraShipayResponse.IiIIiiiiiiIiiI(""), registroItem.getCoo(),
					TransmissorNfceUtil.IiIIiiiiiiIiiI(""), registroItem.getSequencia());
			return;
		}

		Operacao operacao = this.getModel().getMapOperacoes().get(registroItem.getCoo());
		if (operacao == null) {
			return;
		}

		String totalizador = registroItem.getTotalizador();

		registroItem.setTributacao(this.getTributacao(totalizador));
		registroItem.setAliquota(this.getAliquotaTotalizador(totalizador));

		// Sets the rounding mode from the model's iat: 0 picks floor or half-even from the item's
		// own indicator, 1 always picks half-even, and any other value picks floor.
		if (this.getModel().getIat() == 0) {
			registroItem.setRoundingMode(
					registroItem.getIndicadorAT().equals("") ? BigDecimal.ROUND_FLOOR : BigDecimal.ROUND_HALF_EVEN);
		} else if (this.getModel().getIat() == 1) {
			registroItem.setRoundingMode(BigDecimal.ROUND_HALF_EVEN);
		} else {
			registroItem.setRoundingMode(BigDecimal.ROUND_FLOOR);
		}

		final Item item = new Item();
		item.setProduto(registroItem.getCodigoProduto());
		item.setSinonimo(registroItem.getCodigoProduto());
		item.setNomeProduto(registroItem.getNomeProduto());
		item.setContador(registroItem.getSequencia());
		item.setItemEcf(registroItem.getSequencia());
		item.setQuantidade(registroItem.getQuantidade());
		item.setPrecoUnitario(registroItem.getPrecoUnitario());
		item.setPrecoBruto(registroItem.getPrecoBruto());
		item.setDescontoItem(registroItem.getDesconto());
		item.setAcrescimoItem(registroItem.getAcrescimo());
		item.setPrecoLiquido(registroItem.getPrecoLiquido());
		item.setCancelado(registroItem.getIndicadorCancelamento());
		item.setUnidadeMedida(registroItem.getCodigoUnidade());
		item.setCodigoTotalizadorParcial(registroItem.getTotalizador());
		item.setEcfSerie(operacao.getEcfSerie());
		item.setCoo(operacao.getCoo());
		item.setCcf(operacao.getCcfgnf());
		item.setDecimaisQuantidade(registroItem.getPrecoUnitario().scale());
		item.setDecimaisQuantidade(registroItem.getQuantidade().scale());
		item.setFatorConversao(BigDecimal.ONE);

		// A tributacao from getTributacao is padded to five characters; an empty one is replaced
		// by the rate moved two decimal places right and padded to four.
		if (!registroItem.getTributacao().equals("") && !registroItem.getTributacao().equals("")) {
			item.setTributacao(registroItem.getTributacao() + Util.zeroEsquerda("", 5 - registroItem.getTributacao().length()));
		} else {
			item.setTributacao(registroItem.getTributacao() + Util.zeroEsquerda(registroItem.getAliquota().movePointRight(2), 4));
		}

		item.setHash2(operacao.getHash2());

		// Items are appended in file order, which is the order calcularTotaisRaterValores uses
		// when choosing maiorItem on ties.
		operacao.addItem(item);
	}

	/**
	 * Payments whose operation is absent from the map (filtered out or unknown) are dropped
	 * silently, and one payment code is skipped on purpose, compared without regard to case. An
	 * unknown payment code is reported with its line number. Each accepted payment is a single
	 * installment due on the operation date, numbered from 1 in arrival order.
	 */
	private void extrairMeioPagamento(int numeroLinha, String linha) {
		ImportaAtoCotepe1704_E21 registroMeioPagamento = this.getExtrairAtoCotepe1704().extrairMeioPagamento(linha);
		Operacao operacao = this.getModel().getMapOperacoes().get(registroMeioPagamento.getCoo());
		if (operacao != null) {
			Finalizador finalizador = this.getModel().getMapMeiosPagamento()
					.get(registroMeioPagamento.getMeioPagamento());
			if (!registroMeioPagamento.getMeioPagamento().equalsIgnoreCase(CarteiraShipayResponse.IiIIiiiiiiIiiI(""))) {
				if (finalizador == null) {
					this.getModel().addErro(
							TransmissorNfceUtil.IiIIiiiiiiIiiI("")
							+ numeroLinha + CarteiraShipayResponse.IiIIiiiiiiIiiI(""),
							registroMeioPagamento.getMeioPagamento(),
							TransmissorNfceUtil.IiIIiiiiiiIiiI(""));
				} else {
					Pagamento pagamento = new Pagamento();
					pagamento.setFinalizador(finalizador.getCodigo());
					pagamento.setNomeFinalizador(finalizador.getNome());
					pagamento.setContador(operacao.getPagamentos().size() + 1);
					pagamento.setValorTotal(registroMeioPagamento.getValor());
					pagamento.setValorParcela(registroMeioPagamento.getValor());
					pagamento.setTotalParcelas(1);

					pagamento.setNumeroParcela(1);
					pagamento.setDataVencimento(operacao.getData());
					pagamento.setGnf(registroMeioPagamento.getGnf());
					pagamento.setEcfSerie(operacao.getEcfSerie());
					pagamento.setCoo(registroMeioPagamento.getCoo());
					pagamento.setCcf(registroMeioPagamento.getCcf());
					pagamento.setHash2(operacao.getHash2());

					operacao.addPagamento(pagamento);
				}
			}
		}

	}

	/**
	 * An empty or taxed totalizer gives an empty string; any other totalizer loses its last
	 * character, so a seven-character code yields its first six.
	 */
	private String getTributacao(String totalizador) {
		if (Util.stringNullOrEmpty(totalizador)) {
			return "";
		}
		if (this.getModel().isTotalizadorTributado(totalizador)) {
			if (totalizador.contains("")) {
				return "";
			}
			return "";
		}
		return totalizador.substring(0, totalizador.length() - 1);
	}

}
