/*
 * Builds the lines of an account conference report for a receipt printer, as a list of strings
 * that the caller prints. The constructor copies the column widths (index 0 condensed, 1 normal, 2
 * expanded) and reads three print flags from the global PDV configuration.
 * getRelatorioConferenciaConta removes rotation items and writes the header, then calls
 * addDadosContaEvlaRixRelatorioGerencial for waiter and customer data and
 * getLinhasItensRelatorioGerencial for the item table, then appends totals, partial payments, a
 * per-person split and a footer. The private wrap helpers split text at spaces to a fixed width,
 * and the padding helpers align values to the right. modeloImpressora is read only while items are
 * formatted, so setModeloImpressora must be called before building a report for it to take effect.
 */
package evlarix.regranegocio;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.infisc.xstream.ResultadoPedidoImpressaoNfseInfisc;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.periferico.impressoraNaoFiscal.ModeloImpressoraNaoFiscal;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.CPFCNPJ;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Cidade;
import br.telnerio.commons.domain.pojo.Endereco;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.Estado;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.domain.pojo.enuns.TipoPedidoEvlarix;
import br.telnerio.commons.domain.pojo.enuns.TipoProdutoRodizio;
import br.telnerio.commons.modulo.cadastros.regranegocio.CidadeRN;
import br.telnerio.commons.modulo.cadastros.regranegocio.EstadoRN;
import br.telnerio.commons.modulo.entidade.regranegocio.EntidadeRN;
import br.telnerio.commons.modulo.pdv.regranegocio.PdvConfGlobalRN;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import evlarix.helper.ParametrosEvlarix;
import evlarix.integracao.abrahao.json.TableResult;
import evlarix.pojo.ContaCliente;
import evlarix.pojo.ContaClienteItem;
import evlarix.pojo.PagamentoParcial;

import evdemex.helper.EvlarixHelper;
import evdemex.pdvconf.ModoIdentificacaoGarcomGourmet;

public class RelatorioConferenciaEvlarix {
	/**
	 * Column indices into the per-item title and width arrays. INDICE_COLUNA_MAX is the column
	 * count (5) that sizes those arrays.
	 */
	private static final int INDICE_COLUNA_PRODUTO = 0;
	private static final int INDICE_COLUNA_QUANTIDADE = 1;
	private static final int INDICE_COLUNA_QUANTIDADE_PAGA = 2;
	private static final int INDICE_COLUNA_VALOR = 3;
	private static final int INDICE_COLUNA_TOTAL = 4;
	private static final int INDICE_COLUNA_MAX = 5;

	/**
	 * Holds one item already turned into strings. The first loop of
	 * getLinhasItensRelatorioGerencial fills these, the second measures their lengths and the
	 * third renders them.
	 */
	private static class ItemImpressao {
		String produto;
		String quantidade;
		String quantidadePaga;
		String unitario;
		String total;
		String opcionais;
		String valorOpcionaisFormatado;
		BigDecimal valorOpcionais;
		String combinados;
		boolean cancelado;
		String valorCancelado;
		boolean desconto;
		String valorDesconto;
		boolean transferido;
		String numContaTransferida;
	}

	/**
	 * Widths in characters, read by index: 0 condensed, 1 normal and 2 expanded, as the getTamanho
	 * getters show.
	 */
	private final Integer[] colunas;
	private String linhaSeparadoraNormal;
	private boolean imprimirItensCondensadosNfce;
	private boolean isECF;
	private boolean isPaf;
	private boolean isEmitirCupom;
	private Sessao sessao;

	private boolean imprimirOpcionaisSemValorConferencia;
	private boolean imprimirTransferencias;
	/**
	 * Counts rendered items and is never reset, so its parity carries on across repeated calls on
	 * the same instance.
	 */
	private int itemAtual = 0;

	private ModeloImpressoraNaoFiscal modeloImpressora;

	/**
	 * pColunas must be non-null (Arrays.copyOf would throw) and needs non-null entries at least up
	 * to index 2. Index 1 is unboxed right here for the separator line, and index 2 is read later
	 * for expanded totals. The copy keeps later changes to the caller's array from altering the
	 * report.
	 */
	public RelatorioConferenciaEvlarix(Integer[] pColunas, boolean pIsECF, boolean pIsPaf, boolean pIsEmitirCupom,
			Sessao pSessao) {
		colunas = Arrays.copyOf(pColunas, pColunas.length);
		isECF = pIsECF;
		isPaf = pIsPaf;
		isEmitirCupom = pIsEmitirCupom;
		sessao = pSessao;
		linhaSeparadoraNormal = Util.replicate('-', getTamanhoNormal());
		// Condensed item printing can only be turned on when the printer is not an ECF. The
		// configuration lookup decides it otherwise.
		imprimirItensCondensadosNfce = !pIsECF && PdvConfGlobalRN.getInstance()
				.getString(TableResult.IiIIiiiiiiIiiI(""), "", pSessao).equals("");

		imprimirOpcionaisSemValorConferencia = PdvConfGlobalRN.getInstance()
				.getString(ResultadoPedidoImpressaoNfseInfisc.IiIIiiiiiiIiiI(""), "", pSessao).equals("");

		imprimirTransferencias = PdvConfGlobalRN.getInstance()
				.getString(TableResult.IiIIiiiiiiIiiI(""), "", pSessao).equals("");
	}

	public ModeloImpressoraNaoFiscal getModeloImpressora() {
		return modeloImpressora;
	}

	public void setModeloImpressora(ModeloImpressoraNaoFiscal modeloImpressora) {
		this.modeloImpressora = modeloImpressora;
	}

	/**
	 * Sections are appended in a fixed order: header, account number, table number and dates,
	 * account data, items, charge lines, grand total, partial payments, per-person split, then
	 * footer. Rotation items are filtered out first, so they are missing from both the item table
	 * and the subtotal.
	 */
	public List<String> getRelatorioConferenciaConta(ContaCliente pConta, List<ContaClienteItem> pItens, Entidade pCliente)
			throws UnicoMensagemUsuarioException {
		List<ContaClienteItem> lListaItens = filtrarItensRodizio(pItens);

		String numeroContaStr = ParametrosEvlarix.descricaoNumeroConta(pConta);
		List<String> lConferencia = new ArrayList<String>();

		lConferencia.add(linhaSeparadoraNormal);
		// MESA and unlisted order types get one title line. DELIVERY, DRIVE_THRU and BALCAO get
		// two.
		if (pConta.getTipoPedido() == TipoPedidoEvlarix.MESA) {
			lConferencia.add(getTagNegrito() + centralizar(ResultadoPedidoImpressaoNfseInfisc.IiIIiiiiiiIiiI("")));
		} else if (pConta.getTipoPedido() == TipoPedidoEvlarix.DELIVERY) {
			lConferencia.add(getTagNegrito() + centralizar(TableResult.IiIIiiiiiiIiiI("")));
			lConferencia.add(getTagNegrito() + centralizar(ResultadoPedidoImpressaoNfseInfisc.IiIIiiiiiiIiiI("")));
		} else if (pConta.getTipoPedido() == TipoPedidoEvlarix.DRIVE_THRU) {
			lConferencia.add(getTagNegrito() + centralizar(TableResult.IiIIiiiiiiIiiI("")));
			lConferencia.add(getTagNegrito() + centralizar(ResultadoPedidoImpressaoNfseInfisc.IiIIiiiiiiIiiI("")));
		} else if (pConta.getTipoPedido() == TipoPedidoEvlarix.BALCAO) {
			lConferencia.add(getTagNegrito() + centralizar(TableResult.IiIIiiiiiiIiiI("")));
			lConferencia.add(getTagNegrito() + centralizar(ResultadoPedidoImpressaoNfseInfisc.IiIIiiiiiiIiiI("")));
		} else {
			lConferencia.add(getTagNegrito() + centralizar(TableResult.IiIIiiiiiiIiiI("")));
		}

		if (isEmitirCupom) {
			lConferencia.add(centralizar(ResultadoPedidoImpressaoNfseInfisc.IiIIiiiiiiIiiI("")));
		}

		lConferencia.add(linhaSeparadoraNormal);
		lConferencia.add(TableResult.IiIIiiiiiiIiiI("") + numeroContaStr);

		// The table or comanda line is left out in PAF mode and when the number is null or zero.
		if (!isPaf && !Util.longNullOuZero(pConta.getMesaComanda())) {
			lConferencia.add(ResultadoPedidoImpressaoNfseInfisc.IiIIiiiiiiIiiI("") + pConta.getMesaComanda());
		}
		lConferencia.add(TableResult.IiIIiiiiiiIiiI("")
				+ Util.formataDataHora(pConta.getData(), "")
				+ " " + Util.formataDataHora(pConta.getHoraAbertura(), ResultadoPedidoImpressaoNfseInfisc.IiIIiiiiiiIiiI("")));

		lConferencia.add(TableResult.IiIIiiiiiiIiiI("")
				+ Util.formataDataHora(DataHoraFactory.getDataHora(), ""));

		addDadosContaEvlaRixRelatorioGerencial(sessao, pConta, pCliente, lConferencia);

		// Every item line carries the condensed tag prefix only when condensed printing is
		// configured.
		List<String> lLinhas = getLinhasItensRelatorioGerencial(pConta, lListaItens);
		for (String lLinha : lLinhas) {
			lConferencia.add(getTagCondensadoSeConfigurado() + lLinha);
		}

		lConferencia.add(linhaSeparadoraNormal);

		// The subtotal is recomputed from the filtered items, while the grand total below comes
		// from the account's own total field.
		BigDecimal valSubItens = ContaClienteRN.getInstance().calcularSubtotal(pConta.getId(), lListaItens);
		BigDecimal valCouvert = pConta.getValorCouvertArtistico();
		BigDecimal valAcrescimo = pConta.getValorAcrescimo();
		BigDecimal totalGeral = pConta.getValorTotal();
		BigDecimal valorPagParcial = pConta.getValorPagamentoParcial();
		// The remaining amount, not the grand total, is what gets split per person. For example, a
		// total of 100.00 with 30.00 paid in part leaves 70.00.
		BigDecimal valorRestante = totalGeral.subtract(valorPagParcial);

		imprimirValorADireita("", valSubItens, lConferencia);

		// Surcharge, discount and price-list lines print only when strictly positive. Delivery and
		// service fees below use a null-or-zero check instead, so a negative fee would still
		// print.
		if (valAcrescimo.compareTo(BigDecimal.ZERO) > 0) {
			imprimirValorADireita("", valAcrescimo, lConferencia);
		}

		if (pConta.getDesconto().compareTo(BigDecimal.ZERO) > 0) {
			imprimirValorADireita("", pConta.getDesconto(), lConferencia);
		}

		if (pConta.getDescontoPautaPrecos().compareTo(BigDecimal.ZERO) > 0) {
			imprimirValorADireita(ResultadoPedidoImpressaoNfseInfisc.IiIIiiiiiiIiiI(""), pConta.getDescontoPautaPrecos(), lConferencia);
		}

		if (pConta.getAcrescimoPautaPrecos().compareTo(BigDecimal.ZERO) > 0) {
			imprimirValorADireita(TableResult.IiIIiiiiiiIiiI(""), pConta.getAcrescimoPautaPrecos(), lConferencia);
		}

		if (!Util.bigDecimalNullOrZero(pConta.getValorEntrega())) {
			imprimirValorADireita(ResultadoPedidoImpressaoNfseInfisc.IiIIiiiiiiIiiI(""), pConta.getValorEntrega(), lConferencia);
		}

		if (!Util.bigDecimalNullOrZero(pConta.getValorTaxaServico())) {
			imprimirValorADireita(TableResult.IiIIiiiiiiIiiI(""), pConta.getValorTaxaServico(), lConferencia);
		}

		if (valCouvert.compareTo(BigDecimal.ZERO) > 0) {
			imprimirValorADireita(ResultadoPedidoImpressaoNfseInfisc.IiIIiiiiiiIiiI(""), valCouvert, lConferencia);
		}

		lConferencia.add(linhaSeparadoraNormal);

		imprimirValorExpADireita(TableResult.IiIIiiiiiiIiiI(""), totalGeral, lConferencia);

		// Cancelled payments are skipped in the listing, but the paid-so-far figure comes from the
		// account field and is not summed here.
		if (!Util.listNullOrEmpty(pConta.getPagamentosParciais())) {
			lConferencia.add("");
			lConferencia.add(linhaSeparadoraNormal);
			lConferencia.add(ResultadoPedidoImpressaoNfseInfisc.IiIIiiiiiiIiiI(""));
			lConferencia.add(linhaSeparadoraNormal);

			for (PagamentoParcial lPagamento : pConta.getPagamentosParciais()) {
				if (lPagamento.isCancelado()) {
					continue;
				}

				String lDescricao = Util.joinSemVazios(TableResult.IiIIiiiiiiIiiI(""),
						new String[] { lPagamento.getNomeCliente(), lPagamento.getNomeFinalizador() });
				imprimirValorADireita(lDescricao, lPagamento.getValorTotal(), lConferencia);
			}

			lConferencia.add(linhaSeparadoraNormal);
			imprimirValorExpADireita(ResultadoPedidoImpressaoNfseInfisc.IiIIiiiiiiIiiI(""), valorPagParcial, lConferencia);
			imprimirValorExpADireita(TableResult.IiIIiiiiiiIiiI(""), valorRestante, lConferencia);
		}

		// The division keeps the scale of valorRestante and rounds half-even. For example, 70.00
		// split among 4 people gives 17.50, and 100.00 among 3 gives 33.33.
		if (pConta.getNumeroPessoas().compareTo(1) > 0) {
			BigDecimal totalPorPessoa = valorRestante
					.divide(new BigDecimal(pConta.getNumeroPessoas().intValue()), BigDecimal.ROUND_HALF_EVEN);

			lConferencia.add("");

			// The label is chosen by whether the expanded width is exactly 16.
			if (colunas == null || colunas[2] == null || !colunas[2].equals(16)) {
				imprimirValorADireita(TableResult.IiIIiiiiiiIiiI(""), totalPorPessoa, lConferencia);
			} else {
				imprimirValorADireita(ResultadoPedidoImpressaoNfseInfisc.IiIIiiiiiiIiiI(""), totalPorPessoa, lConferencia);
			}
		}

		// Footer text from configuration is skipped for delivery orders. It is wrapped and padded
		// to the normal width.
		if (pConta.getTipoPedido() != TipoPedidoEvlarix.DELIVERY) {
			String lTxtRodape = PdvConfGlobalRN.getInstance()
					.getString(ResultadoPedidoImpressaoNfseInfisc.IiIIiiiiiiIiiI(""), "", sessao);
			if (!Util.stringNullOrEmpty(lTxtRodape)) {
				List<String> lLinhasRodape = quebrarStringEmLinhasDoMesmoTamanho(lTxtRodape, getTamanhoNormal());
				if (!Util.listNullOrEmpty(lLinhasRodape)) {
					lConferencia.add("");
					for (String lLinha : lLinhasRodape) {
						lConferencia.add(lLinha);
					}
				}
			}
		}

		return lConferencia;
	}

	/**
	 * Returns a new list in the original order without ITEM_RODIZIO entries, and leaves the input
	 * list unchanged.
	 */
	private List<ContaClienteItem> filtrarItensRodizio(List<ContaClienteItem> pListaItens) {
		List<ContaClienteItem> listRetorno = new ArrayList<ContaClienteItem>(pListaItens.size());
		for (ContaClienteItem item : pListaItens) {
			if (item.getTipoRodizio() == TipoProdutoRodizio.ITEM_RODIZIO) {
				continue;
			}
			listRetorno.add(item);
		}
		return listRetorno;
	}

	/**
	 * Works in three passes: format each item, size the columns from the longest strings, then
	 * emit the header and the item rows with their extra lines. Cancelled items are dropped unless
	 * in PAF mode, where they stay and get a cancellation line.
	 */
	public List<String> getLinhasItensRelatorioGerencial(ContaCliente contaCliente, List<ContaClienteItem> pListaItens)
			throws UnicoMensagemUsuarioException {

		List<String> lListaLinhas = new ArrayList<String>();
		int lPrimeiraLinhaItem = lListaLinhas.size();
		String lMarcaCapa;
		String lMarcaFundo;
		boolean lCancelado;
		boolean lTransferido;
		long lNumContaTransferida;

		List<ItemImpressao> lItensImpressao = new ArrayList<ItemImpressao>();

		for (ContaClienteItem lItem : pListaItens) {
			if (!isPaf && lItem.isCancelado()) {
				continue;
			}

			ItemImpressao lItemImpressao = new ItemImpressao();

			lCancelado = lItem.isCancelado();
			// getNumeroContaTransferida must be non-null. An item counts as transferred only when
			// that number is positive.
			lTransferido = lItem.getNumeroContaTransferida().longValue() > 0;
			lNumContaTransferida = lItem.getNumeroContaTransferida();

			// Portion names are added to optionals only when the no-value optionals flag is off.
			boolean lAddNomePorcao = !imprimirOpcionaisSemValorConferencia;

			lMarcaCapa = lItem.getOpcionaisStr(lAddNomePorcao, modeloImpressora);
			lMarcaFundo = lItem.getCombinadosOpcionaisStr(lAddNomePorcao, modeloImpressora);

			BigDecimal lValorTotalOpcionais = ContaClienteItemRN.getInstance().getValorTotalOpcionais(lItem);
			// Holds the item total minus its optionals. For example, an item total of 25.00 with
			// 5.00 of optionals shows 20.00 in the total column and 5.00 beside the last optional
			// line.
			BigDecimal lValorTotalItemComOpcionais = lItem.getValorTotal().subtract(lValorTotalOpcionais);

			BigDecimal lValorDesconto = BigDecimal.ZERO;
			// Only the promotional discount is shown. When it is null or zero the value stays
			// ZERO, and the discount flag ends up false.
			if (!Util.bigDecimalNullOrZero(lItem.getDescontoPromocao())) {
				lValorDesconto = lItem.getDescontoPromocao();
			}

			String lQuantidadeStr = null;
			lQuantidadeStr = Util.formataNumero(lItem.getQuantidade(),
					Util.getMascaraQuantidade(lItem.getDecimaisQuantidade()), 0);

			String lQuantidadePagaStr = null;
			lQuantidadePagaStr = Util.formataNumero(lItem.getQuantidadePaga(),
					Util.getMascaraQuantidade(lItem.getDecimaisQuantidade()), 0);

			lItemImpressao.produto = lItem.getNomeProduto();
			lItemImpressao.quantidade = TableResult.IiIIiiiiiiIiiI("") + lQuantidadeStr;
			lItemImpressao.quantidadePaga = ResultadoPedidoImpressaoNfseInfisc.IiIIiiiiiiIiiI("") + lQuantidadePagaStr;
			lItemImpressao.unitario = TableResult.IiIIiiiiiiIiiI("") + Util.bigDecimal2String(lItem.getPrecoUnitario(), "");
			lItemImpressao.total = ResultadoPedidoImpressaoNfseInfisc.IiIIiiiiiiIiiI("")
					+ Util.bigDecimal2String(lValorTotalItemComOpcionais, "");
			lItemImpressao.valorOpcionaisFormatado = TableResult.IiIIiiiiiiIiiI("")
					+ Util.bigDecimal2String(lValorTotalOpcionais, "");
			lItemImpressao.valorOpcionais = lValorTotalOpcionais;
			// The cancellation line uses the full item total, optionals included.
			lItemImpressao.valorCancelado = ResultadoPedidoImpressaoNfseInfisc.IiIIiiiiiiIiiI("")
					+ Util.bigDecimal2String(lItem.getValorTotal(), "");
			lItemImpressao.valorDesconto = TableResult.IiIIiiiiiiIiiI("")
					+ Util.bigDecimal2String(lValorDesconto, "");
			lItemImpressao.desconto = lValorDesconto.compareTo(BigDecimal.ZERO) > 0;
			lItemImpressao.cancelado = lCancelado;
			lItemImpressao.opcionais = lMarcaCapa;
			lItemImpressao.combinados = lMarcaFundo;
			lItemImpressao.transferido = lTransferido;
			lItemImpressao.numContaTransferida = ParametrosEvlarix.descricaoNumeroConta(Long.valueOf(lNumContaTransferida));
			lItensImpressao.add(lItemImpressao);
		}

		String[] lTituloColunas = new String[INDICE_COLUNA_MAX];
		lTituloColunas[INDICE_COLUNA_PRODUTO] = "";
		lTituloColunas[INDICE_COLUNA_QUANTIDADE] = ResultadoPedidoImpressaoNfseInfisc.IiIIiiiiiiIiiI("");
		lTituloColunas[INDICE_COLUNA_QUANTIDADE_PAGA] = TableResult.IiIIiiiiiiIiiI("");
		lTituloColunas[INDICE_COLUNA_VALOR] = ResultadoPedidoImpressaoNfseInfisc.IiIIiiiiiiIiiI("");
		lTituloColunas[INDICE_COLUNA_TOTAL] = TableResult.IiIIiiiiiiIiiI("");

		int[] lLarguraColunas = new int[INDICE_COLUNA_MAX];
		// Each column's width is the length of its longest formatted value.
		for (int i = 0; i < lItensImpressao.size(); i++) {
			ItemImpressao lItemImpressao = lItensImpressao.get(i);
			lLarguraColunas[INDICE_COLUNA_PRODUTO] = Math.max(lLarguraColunas[INDICE_COLUNA_PRODUTO],
					lItemImpressao.produto.length());
			lLarguraColunas[INDICE_COLUNA_QUANTIDADE] = Math.max(lLarguraColunas[INDICE_COLUNA_QUANTIDADE],
					lItemImpressao.quantidade.length());
			lLarguraColunas[INDICE_COLUNA_QUANTIDADE_PAGA] = Math.max(lLarguraColunas[INDICE_COLUNA_QUANTIDADE_PAGA],
					lItemImpressao.quantidadePaga.length());
			lLarguraColunas[INDICE_COLUNA_VALOR] = Math.max(lLarguraColunas[INDICE_COLUNA_VALOR],
					lItemImpressao.unitario.length());
			lLarguraColunas[INDICE_COLUNA_TOTAL] = Math.max(lLarguraColunas[INDICE_COLUNA_TOTAL],
					lItemImpressao.total.length());
		}

		// Each column is then widened to at least its title length plus one. For example, a
		// 3-character title over 2-character values gives width 4.
		int buffer = 1;
		for (int i = 0; i < INDICE_COLUNA_MAX; i++) {
			lLarguraColunas[i] = Math.max(lLarguraColunas[i], lTituloColunas[i].length() + buffer);
		}

		// The product column gets what is left of the item width after the four numeric columns,
		// so long numbers shrink it. wrap treats a width below 1 as 1.
		int lLarguraCondensada = getTamanhoCondensadoSeConfigurado();
		int lLarguraMaximaProduto = lLarguraCondensada - (
				lLarguraColunas[INDICE_COLUNA_QUANTIDADE]
				+ lLarguraColunas[INDICE_COLUNA_QUANTIDADE_PAGA]
				+ lLarguraColunas[INDICE_COLUNA_VALOR]
				+ lLarguraColunas[INDICE_COLUNA_TOTAL]);

		// Headers and values are padded to the same widths so that rows line up under the titles.
		String lCabQuantidade = Util.padr(lTituloColunas[INDICE_COLUNA_QUANTIDADE], lLarguraColunas[INDICE_COLUNA_QUANTIDADE]);
		String lCabQuantidadePaga = Util.padr(lTituloColunas[INDICE_COLUNA_QUANTIDADE_PAGA], lLarguraColunas[INDICE_COLUNA_QUANTIDADE_PAGA]);
		String lCabUnitario = Util.padr(lTituloColunas[INDICE_COLUNA_VALOR], lLarguraColunas[INDICE_COLUNA_VALOR]);
		String lCabTotal = Util.padr(lTituloColunas[INDICE_COLUNA_TOTAL], lLarguraColunas[INDICE_COLUNA_TOTAL]);
		String lCabProduto = Util.padl(lTituloColunas[INDICE_COLUNA_PRODUTO], lLarguraMaximaProduto);

		// The header row is framed by two dashed lines at the item width. The list is never empty
		// after this, which the marker step at the end relies on.
		lListaLinhas.add(Util.replicate('-', getTamanhoCondensadoSeConfigurado()));
		lListaLinhas.add(lCabProduto + lCabQuantidade + lCabQuantidadePaga + lCabUnitario + lCabTotal);
		lListaLinhas.add(Util.replicate('-', getTamanhoCondensadoSeConfigurado()));

		for (int i = 0; i < lItensImpressao.size(); i++) {
			ItemImpressao lItemImpressao = lItensImpressao.get(i);
			String lMarca = "";
			itemAtual++;

			if (itemAtual % 2 == 0) {
				lMarca = "";
			}

			String lTotalStr = Util.padr(lItemImpressao.total, lLarguraColunas[INDICE_COLUNA_TOTAL]);
			String lUnitarioStr = Util.padr(lItemImpressao.unitario, lLarguraColunas[INDICE_COLUNA_VALOR]);
			String lQuantidadeStr = Util.padr(lItemImpressao.quantidade, lLarguraColunas[INDICE_COLUNA_QUANTIDADE]);
			String lQuantidadePagaStr = Util.padr(lItemImpressao.quantidadePaga, lLarguraColunas[INDICE_COLUNA_QUANTIDADE_PAGA]);
			String lProdutoStr;

			// When a name is too long, the first wrapped piece carries the numeric columns and the
			// remaining pieces print alone.
			if (lItemImpressao.produto.length() > lLarguraMaximaProduto) {
				lProdutoStr = lItemImpressao.produto;
				List<String> lProdutoFormatado = quebrarStringEmLinhasDoMesmoTamanho(lProdutoStr, lLarguraMaximaProduto);
				lListaLinhas.add(lMarca + lProdutoFormatado.get(0) + lQuantidadeStr + lQuantidadePagaStr + lUnitarioStr + lTotalStr);
				for (int j = 1; j < lProdutoFormatado.size(); j++) {
					lListaLinhas.add(lMarca + lProdutoFormatado.get(j));
				}
			} else {
				lProdutoStr = Util.padl(lItemImpressao.produto, lLarguraMaximaProduto);
				lListaLinhas.add(lMarca + lProdutoStr + lQuantidadeStr + lQuantidadePagaStr + lUnitarioStr + lTotalStr);
			}

			List<String> lLinhasFormatadas = new ArrayList<String>();
			int lLarguraParaOpcionais = lLarguraMaximaProduto;
			// For SMART_POS, optionals and combinations keep the line breaks already in their
			// text. Otherwise they are re-wrapped and padded to the product width.
			if (ModeloImpressoraNaoFiscal.SMART_POS == modeloImpressora) {
				lLarguraParaOpcionais = 38;
			}
			if (!Util.stringNullOrEmpty(lItemImpressao.opcionais)) {
				if (ModeloImpressoraNaoFiscal.SMART_POS == modeloImpressora) {
					List<String> lListaOpcionais = Arrays.asList(lItemImpressao.opcionais.split("\n"));
					lLinhasFormatadas.addAll(lListaOpcionais);
				} else {
					List<String> lListaOpcionais2 =
							quebrarStringEmLinhasDoMesmoTamanho(lItemImpressao.opcionais, lLarguraParaOpcionais);
					lLinhasFormatadas.addAll(lListaOpcionais2);
				}
			}
			if (!Util.stringNullOrEmpty(lItemImpressao.combinados)) {
				if (ModeloImpressoraNaoFiscal.SMART_POS == modeloImpressora) {
					List<String> lListaOpcionais = Arrays.asList(lItemImpressao.combinados.split("\n"));
					lLinhasFormatadas.addAll(lListaOpcionais);
				} else {
					List<String> lListaOpcionais2 =
							quebrarStringEmLinhasDoMesmoTamanho(lItemImpressao.combinados, lLarguraParaOpcionais);
					lLinhasFormatadas.addAll(lListaOpcionais2);
				}
			}
			// The optionals value is appended only to the last extra line, padded into the width
			// that line leaves. For example, an item width of 48 and a 30-character line leave 18
			// columns for the value.
			if (lLinhasFormatadas.size() > 0) {
				for (int k = 0; k < lLinhasFormatadas.size(); k++) {
					String lLinha = lLinhasFormatadas.get(k);
					if (k == (lLinhasFormatadas.size() - 1)
							&& !Util.bigDecimalNullOrZero(lItemImpressao.valorOpcionais)) {
						int espacos = lLarguraCondensada - lLinha.length();
						lListaLinhas.add(lMarca + lLinha
								+ Util.padr(lItemImpressao.valorOpcionaisFormatado, espacos));
					} else {
						lListaLinhas.add(lMarca + lLinha);
					}
				}
			}

			// A cancelled item shows only the cancellation line, never the discount line.
			if (lItemImpressao.cancelado) {
				String lTextoCancelado = ResultadoPedidoImpressaoNfseInfisc.IiIIiiiiiiIiiI("");
				int espacos = lLarguraCondensada - lTextoCancelado.length();
				lListaLinhas.add(lMarca + lTextoCancelado + Util.padr(lItemImpressao.valorCancelado, espacos));
			} else if (lItemImpressao.desconto) {
				String lDesconto = TableResult.IiIIiiiiiiIiiI("");
				int espacos = lLarguraCondensada - lDesconto.length();
				lListaLinhas.add(lMarca + lDesconto + Util.padr(lItemImpressao.valorDesconto, espacos));
			}

			// The transfer line needs both a transferred item and the configuration flag. Its
			// middle label differs for MESA orders.
			if (lItemImpressao.transferido && imprimirTransferencias) {
				String numMesaComanda;
				if (contaCliente.getTipoPedido() == TipoPedidoEvlarix.MESA) {
					numMesaComanda = ResultadoPedidoImpressaoNfseInfisc.IiIIiiiiiiIiiI("");
				} else {
					numMesaComanda = TableResult.IiIIiiiiiiIiiI("");
				}
				lListaLinhas.add(lMarca
						+ ResultadoPedidoImpressaoNfseInfisc.IiIIiiiiiiIiiI("") + numMesaComanda + lItemImpressao.numContaTransferida);
			}
		}

		if (!isECF) {
			// lPrimeiraLinhaItem is 0 because the list was empty when it was taken. These writes
			// therefore touch the first dashed line and whatever line was added last.
			int lUltimaLinha = lListaLinhas.size() - 1;
			lListaLinhas.set(lPrimeiraLinhaItem, "" + lListaLinhas.get(lPrimeiraLinhaItem));
			lListaLinhas.set(lUltimaLinha, lListaLinhas.get(lUltimaLinha) + "");
		}

		return lListaLinhas;
	}

	/**
	 * Appends waiter lines, customer identification, the delivery address for delivery orders, the
	 * head count and the account notes, all wrapped at the normal width.
	 */
	public void addDadosContaEvlaRixRelatorioGerencial(Sessao sessao, ContaCliente pConta, Entidade cliente, List<String> pLinhas) {
		// The waiter mode is read per branch, and defaults to NAO_IDENTIFICAR when unset.
		String garconPorItem = PdvConfGlobalRN.getInstance().getString("", ModoIdentificacaoGarcomGourmet.NAO_IDENTIFICAR.getId(), sessao.getIdFilial());
		if (EnumUtils.getPorId(ModoIdentificacaoGarcomGourmet.class, garconPorItem)
				== ModoIdentificacaoGarcomGourmet.POR_ITEM) {
			// In POR_ITEM mode every waiter found for the account is listed. The first one gets
			// one label and the rest share another.
			List<Entidade> listGarcons = getGarconsConta(pConta.getId());
			if (listGarcons.size() > 0) {
				pLinhas.addAll(wrapToList(TableResult.IiIIiiiiiiIiiI("") + listGarcons.get(0).getNome(), getTamanhoNormal()));
				if (listGarcons.size() > 1) {

					for (int i = 1; i < listGarcons.size(); i++) {
						String lTitulo = ResultadoPedidoImpressaoNfseInfisc.IiIIiiiiiiIiiI("")
								+ listGarcons.get(i).getNome();
						pLinhas.addAll(wrapToList(lTitulo, getTamanhoNormal()));
					}
				}
			}
		} else {
			Entidade garcom = EntidadeRN.getInstance().buscarPorId(pConta.getIdGarcom());
			if (garcom != null) {
				pLinhas.addAll(wrapToList(TableResult.IiIIiiiiiiIiiI("") + garcom.getNome(), getTamanhoNormal()));
			}
		}

		if (cliente != null) {
			String telefone;
			// Phone type 0 selects the landline field. Any other value selects the mobile field.
			if(cliente.getTipoTelefone() == 0){
				 telefone = cliente.getTelefone();
			}else{
				 telefone = cliente.getCelular();
			}
			addClienteCPFTelefone(cliente.getNome(), cliente.getCnpjCpf(), telefone, pLinhas);

			Endereco endereco = EvlarixHelper.getEnderecoPedido(pConta, cliente);
			// The address block is printed only for DELIVERY orders that have a resolved address.
			if (pConta.getTipoPedido() == TipoPedidoEvlarix.DELIVERY && endereco != null) {
				Cidade cidade = CidadeRN.getInstance().buscarPorId(endereco.getIdCidade());
				Estado estado = EstadoRN.getInstance().buscarPorId(endereco.getIdEstado());
				pLinhas.add(ResultadoPedidoImpressaoNfseInfisc.IiIIiiiiiiIiiI("") + endereco.getCep());
				// Nome da Cidade e UF na mesma linha
				if (cidade != null && estado != null) {
					pLinhas.add(TableResult.IiIIiiiiiiIiiI("")
							+ cidade.getNome() + ResultadoPedidoImpressaoNfseInfisc.IiIIiiiiiiIiiI("") + estado.getCodigo());
				}

				pLinhas.addAll(wrapToList(TableResult.IiIIiiiiiiIiiI("") + endereco.getEndereco() + ResultadoPedidoImpressaoNfseInfisc.IiIIiiiiiiIiiI("") + endereco.getNumero(), getTamanhoNormal()));
				pLinhas.addAll(wrapToList(TableResult.IiIIiiiiiiIiiI("") + endereco.getComplemento(), getTamanhoNormal()));
				pLinhas.addAll(wrapToList(ResultadoPedidoImpressaoNfseInfisc.IiIIiiiiiiIiiI("") + endereco.getReferencia(), getTamanhoNormal()));
				pLinhas.addAll(wrapToList(TableResult.IiIIiiiiiiIiiI("") + endereco.getBairro(), getTamanhoNormal()));

				pLinhas.add(ResultadoPedidoImpressaoNfseInfisc.IiIIiiiiiiIiiI("") + cliente.getTipoPessoa().getDescricao());
			}
		} else {
			// With no customer record, the name, document and phone stored on the account are used
			// instead.
			addClienteCPFTelefone(pConta.getNomeCliente(), pConta.getDocumento(), pConta.getTelefone(), pLinhas);
		}

		// This uses the same threshold as the per-person split, so the head count appears exactly
		// when the split does.
		if (pConta.getNumeroPessoas().intValue() > 1) {
			String lNumeroPessoas = TableResult.IiIIiiiiiiIiiI("") + pConta.getNumeroPessoas();
			pLinhas.add(lNumeroPessoas);
		}

		addObservacaoConta(pConta, pLinhas);
	}

	/**
	 * Name lines are added only when a name exists, and each wrapped piece gets the bold tag. The
	 * document line is always added, with a fallback label when the document is empty. The phone
	 * line is added only when formatting yields text.
	 */
	private void addClienteCPFTelefone(String nomeCliente, String cpfCnpj, String telefone, List<String> pLinhas) {
		if (!Util.stringNullOrEmpty(nomeCliente)) {
			List<String> lNomeCliente = wrapToList(ResultadoPedidoImpressaoNfseInfisc.IiIIiiiiiiIiiI("") + nomeCliente, getTamanhoNormal());

			for (String lLinha : lNomeCliente) {
				pLinhas.add(getTagNegrito() + lLinha);
			}
		}

		String lCpfFormatado;
		if (Util.stringNullOrEmpty(cpfCnpj)) {
			lCpfFormatado = TableResult.IiIIiiiiiiIiiI("");
		} else {
			lCpfFormatado = CPFCNPJ.formataCpfCnpj(cpfCnpj);
		}
		pLinhas.add(getTagNegrito() + ResultadoPedidoImpressaoNfseInfisc.IiIIiiiiiiIiiI("") + lCpfFormatado);

		String telefoneFormatado = Util.formatarTelefoneGourmet(telefone);
		if (!Util.stringNullOrEmpty(telefoneFormatado)) {
			pLinhas.add(TableResult.IiIIiiiiiiIiiI("") + telefoneFormatado);
		}
	}

	/**
	 * Resolves each waiter id on the account to an Entidade in the order the ids come back, and
	 * drops ids with no record.
	 */
	public static List<Entidade> getGarconsConta(Long pIdConta) {
		Collection<Long> contaCliente = ContaClienteRN.getInstance().getIdGarcomConta(pIdConta);
		List<Entidade> listGarcons = new ArrayList<Entidade>(contaCliente.size());
		for (Long lIdGarcom : contaCliente) {
			Entidade lGarcom = EntidadeRN.getInstance().buscarPorId(lIdGarcom);
			if (lGarcom != null) {
				listGarcons.add(lGarcom);
			}
		}
		return listGarcons;
	}

	/**
	 * Wraps the text, then pads every piece to pLargura with Util.padl. set works here because the
	 * fixed-size list from Arrays.asList allows replacing elements.
	 */
	public static List<String> quebrarStringEmLinhasDoMesmoTamanho(String pLinha, int pLargura) {
		List<String> lPedacosLinha = wrapToList(pLinha, pLargura);

		for (int i = 0; i < lPedacosLinha.size(); i++) {
			String lPedaco = lPedacosLinha.get(i);

			lPedaco = Util.padl(lPedaco, pLargura);

			lPedacosLinha.set(i, lPedaco);
		}

		return lPedacosLinha;
	}

	/**
	 * The returned list is fixed-size and backed by the array. Callers only read it or addAll from
	 * it, since add or remove would throw UnsupportedOperationException.
	 */
	private static List<String> wrapToList(String pTextoComprido, int pLarguraOriginal) {
		return Arrays.asList(wrapToArray(pTextoComprido, pLarguraOriginal));
	}

	/**
	 * Expects non-null text, because split is called on wrap's result. String.split drops trailing
	 * empty pieces, and empty text yields one empty line.
	 */
	private static String[] wrapToArray(String frase, int largura) {
		String res = wrap(frase, largura);
		return res.split("\n");
	}

	/**
	 * Greedy word wrap that joins lines with newline characters. Each line ends at the last space
	 * at or before breakPos+len, and the space itself is dropped. With no such space the text is
	 * hard-cut at len. For example, "abc def ghi" at width 7 gives "abc def" and "ghi", and
	 * "abcdefghij" at width 4 gives "abcd", "efgh" and "ij".
	 */
	private static String wrap(String aStr, int len) {
		if (aStr == null) {
			return null;
		}
		if (len < 1) {
			len = 1;
		}

		// The position where the break has to be done
		int breakPos = 0;

		// String length
		int totLen = aStr.length();

		int p = 0;
		p = totLen;

		StringBuffer buf = new StringBuffer(totLen + 32);

		// Check entire String - some breaks may require more passes through
		// this
		// loop
		while ((p - breakPos) > len) {
			// Ignore leading space
			if (aStr.charAt(breakPos) == ' ') {
				// A space at the start of a line is skipped and the length check is repeated.
				p = totLen;
				breakPos++;
				continue;
			}

			// We know where the first line-end will be now...
			p = aStr.lastIndexOf(' ', breakPos + len);

			// A result below breakPos means the only space lies in text already emitted, or there
			// is none, so the line is cut at exactly len characters.
			if (p < breakPos) {
				// Didn't find a suitable
				// break
				buf.append(aStr.substring(breakPos, breakPos + len)).append("\n");
				breakPos += len;
			} else {
				// Found a suitable break
				// before 'len' boundary...
				buf.append(aStr.substring(breakPos, p)).append("\n");
				// Skips the space the line broke on.
				breakPos = p + 1;
			}
			p = totLen;
		}

		// Add remainder to the end of the buffer...
		buf.append(aStr.substring(breakPos));
		return buf.toString();
	}

	private int getTamanhoExpandido() {
		return colunas[2];
	}

	private int getTamanhoNormal() {
		return colunas[1];
	}

	private int getTamanhoCondensado() {
		return colunas[0];
	}

	private String getTagCondensado() {
		if (isECF) {
			return "";
		}
		return "";
	}

	/**
	 * Item table width is the condensed width when condensed printing is configured, and the
	 * normal width otherwise.
	 */
	private int getTamanhoCondensadoSeConfigurado() {
		if (imprimirItensCondensadosNfce) {
			return getTamanhoCondensado();
		}

		return getTamanhoNormal();
	}

	private String getTagCondensadoSeConfigurado() {
		if (imprimirItensCondensadosNfce) {
			return getTagCondensado();
		}

		return "";
	}

	/**
	 * Formats with a two-decimal price mask, treating null as zero, then pads to the given width.
	 */
	private String padr(BigDecimal pNum, int pNumCasas) {
		String lValor = formatarNumero(pNum);
		return Util.padr(lValor, pNumCasas);
	}

	private String formatarNumero(BigDecimal  pNum) {
		if (pNum == null) {
			pNum = BigDecimal.ZERO;
		}
		return Util.bigDecimal2String(pNum, Util.getMascaraPreco(2));
	}

	private String getTagExp() {
		if (isECF) {
			return "";
		}
		return "";
	}

	private String getTagNegrito() {
		if (isECF) {
			return "";
		}
		return "";
	}

	/**
	 * The label and value together fill the normal width. For example, at width 48 a 10-character
	 * label leaves 38 columns for the value.
	 */
	private void imprimirValorADireita(String pEtiqueta, BigDecimal pNumero, List<String> pLinhas) {
		pLinhas.add(pEtiqueta + padr(pNumero, getTamanhoNormal() - pEtiqueta.length()));
	}

	/**
	 * Same layout as imprimirValorADireita, but sized to the expanded width.
	 */
	private void imprimirValorExpADireita(String pEtiqueta, BigDecimal pNumero, List<String> pLinhas) {
		pLinhas.add(getTagNegrito() + getTagExp() + pEtiqueta
				+ padr(pNumero, getTamanhoExpandido() - pEtiqueta.length()));
	}

	/**
	 * Only ECF output is centred, using integer halves. For example, width 48 and an 11-character
	 * text give 24 − 5 = 19 leading spaces.
	 */
	private String centralizar(String pDescricao) {
		if (isECF) {
			int lTamanhoDescricao = pDescricao.length();
			int lEspacos = getTamanhoNormal() / 2 - lTamanhoDescricao / 2;
			return Util.replicate(' ', lEspacos) + pDescricao;
		} else {
			return "" + pDescricao;
		}
	}

	/**
	 * Splits the notes with String.split, which takes a regular expression, and skips blank
	 * pieces. The title is prefixed only to the first non-blank piece, and each piece is trimmed
	 * and wrapped at the normal width.
	 */
	private void addObservacaoConta(ContaCliente pConta, List<String> pLinhas) {
		if (Util.stringNullOrEmpty(pConta.getObs())) {
			return;
		}
		String lTitulo = ResultadoPedidoImpressaoNfseInfisc.IiIIiiiiiiIiiI("");
		String[] lObservacaoItem = pConta.getObs().split(TableResult.IiIIiiiiiiIiiI(""));
		for (String lItem : lObservacaoItem) {
			if (Util.stringNullOrEmpty(lItem.trim())) {
				continue;
			}
			List<String> lLinhas = wrapToList(lTitulo + lItem.trim(), getTamanhoNormal());
			lTitulo = "";
			pLinhas.addAll(lLinhas);
		}
	}

}
