/*
 * Builds the text lines of a credit-sale receipt for a point-of-sale printer and collects them in
 * the base class's getDadosComprovante list. getComprovante adds a customer copy and then a
 * cashier copy. Each copy is gated by the finalizer's print type, so one, both or neither may
 * appear. Both copies share addCabecalho and addParcelas. The cashier copy also adds the item
 * table with totals, then ends with either a promissory note or a debt acknowledgment. Widths come
 * from the printer's normal and condensed column counts, and values are right-aligned by padding
 * with spaces.
 */
package evdemex.pdv.comprovantes;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.notabluPaulista.xstream.TpNFe;
import br.telnerio.commons.core.util.CPFCNPJ;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.Item;
import br.telnerio.commons.domain.pojo.ModeloNotaFiscal;
import br.telnerio.commons.domain.pojo.Operacao;
import br.telnerio.commons.domain.pojo.enuns.pafecf.TipoImpressaoCrediario;
import br.telnerio.commons.domain.pojo.pafecf.Finalizador;
import br.telnerio.commons.modulo.cadastros.regranegocio.FilialRN;
import br.telnerio.commons.modulo.notafiscal.apuracaocbs.receita.json.ComposicaoPagamentoCbsJson;
import br.telnerio.commons.modulo.pdv.regranegocio.ItemRN;
import br.telnerio.commons.modulo.pdv.regranegocio.PagamentoRN;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoRN;

import java.math.BigDecimal;
import java.util.List;

import evdemex.pojo.Cliente;
import evdemex.pojo.Parcela;

public class ComprovanteCreditoDefault extends ComprovanteCreditoBase {

	public static final String PICOTE = "";

	/**
	 * Separator line built once in the constructor by repeating PICOTE over the normal column
	 * width; it is reused as the border between sections of both copies.
	 */
	private String traco;

	public ComprovanteCreditoDefault(ComprovanteCreditoParam parametros, Finalizador finalizador) {
		super(parametros, finalizador);
		this.traco = Util.replicate(PICOTE, getParametros().getColunaImpressora().getNormal());
	}

	@Override
	public List<String> getComprovante() {
		// Order matters: the customer copy is written first, and viaCaixa checks whether the list
		// already holds lines to decide whether to insert spacing.
		viaCliente();
		viaCaixa();
		return getDadosComprovante();
	}

	private void viaCliente() {
		// Runs only when the print type is IMPRIMIR_VIA_CLIENTE or IMPRIMIR; any other value skips
		// the customer copy entirely.
		if (getFinalizador().getTipoImpressao() != TipoImpressaoCrediario.IMPRIMIR_VIA_CLIENTE
				&& getFinalizador().getTipoImpressao() != TipoImpressaoCrediario.IMPRIMIR) {
			return;
		}

		Cliente cliente = getParametros().getCliente();

		// Cabecalho
		addCabecalho(getParametros().isImprimirCabecalhoEmpresa());

		// Limite de credito
		if (getParametros().isImprimirLimiteCredito()) {
			// A negative available limit is clamped to zero on the shared parameters object
			// itself, so any later reader of getLimiteCredito also sees zero. The two lines that
			// follow print the customer's total limit and then this available limit, each
			// formatted to width 12.
			if (getParametros().getLimiteCredito().compareTo(BigDecimal.ZERO) < 0) {
				getParametros().setLimiteCredito(BigDecimal.ZERO);
			}

			getDadosComprovante().add(TpNFe.IiIIiiiiiiIiiI("")
					+ Util.formataNumero(cliente.getValorLimiteCredito(), "", 12));
			getDadosComprovante().add(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI("")
					+ Util.formataNumero(getParametros().getLimiteCredito(), "", 12));
		}

		// Parcelas
		addParcelas(getParametros().isImprimirCodigoBarra());

		// Quadro assinatura aprovada por senha
		if (getParametros().isAprovadoPorSenha()) {
			// Approval by password adds a blank line and a label line after the installments.
			getDadosComprovante().add("");
			getDadosComprovante().add(TpNFe.IiIIiiiiiiIiiI(""));
		}
	}

	private void viaCaixa() {
		// Mirrors viaCliente: runs only for IMPRIMIR_VIA_CAIXA or IMPRIMIR.
		if (getFinalizador().getTipoImpressao() != TipoImpressaoCrediario.IMPRIMIR_VIA_CAIXA
				&& getFinalizador().getTipoImpressao() != TipoImpressaoCrediario.IMPRIMIR) {
			return;
		}

		// Pula linhas em relacao as informacoes do clientes
		if (!getParametros().isReimpressao() && (!Util.collectionNullOrEmpty(getDadosComprovante())
				|| getParametros().isImpressoraNaoFiscal())) {
			// Three blank lines separate the cashier copy from a customer copy already in the
			// list. On a non-fiscal printer they are added even when the list is empty, and on a
			// reprint they are never added.
			getDadosComprovante().add("");
			getDadosComprovante().add("");
			getDadosComprovante().add("");
		}

		// On a reprint the company header lines are skipped, but the customer block is still
		// written.
		addCabecalho(!getParametros().isReimpressao());
		addItens();
		// Barcodes are never printed in this copy; the returned sum of installment values becomes
		// the amount on the promissory note.
		BigDecimal valorAvista = addParcelas(false);

		if (getParametros().isImprimirNotaPromissoria()) {
			notaPromissoria(valorAvista);
		} else {
			reconhecimentoDivida();
		}
	}

	private void addItens() {
		if (!getParametros().isImprimirItens()) {
			return;
		}

		// The item table uses the condensed column count instead of the normal one.
		int col = getParametros().getColunaImpressora().getCondensado();

		String s1 = ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI("");
		String s2 = TpNFe.IiIIiiiiiiIiiI("");
		// The padding is col minus both heading lengths, so the two headings sit against the left
		// and right edges.
		String s3 = Util.replicate(" ", col - s1.length() - s2.length());
		String s4 = s1 + s3 + s2;

		getDadosComprovante().add(traco);
		getDadosComprovante().add(cond(s4));
		getDadosComprovante().add(traco);

		// q counts only non-cancelled items and is printed as the item count by addTotal.
		int q = 0;
		for (Item item : getItens()) {
			if (item.isCancelado()) {
				continue;
			}
			q++;
			addItem(item, col);
		}

		addTotal(q, col);
	}

	private List<Item> getItens() {
		// When the parameters carry a null or empty item list, the items are loaded by the
		// operation id instead.
		if (Util.collectionNullOrEmpty(getParametros().getItens())) {
			return ItemRN.getInstance().buscarListaPorIdOperacao(getParametros().getOperacao().getId());
		} else {
			return getParametros().getItens();
		}
	}

	private void addItem(Item item, int col) {
		String linha1 = Util.zeroEsquerda(item.getContador(), 3) + " " + getCodigo(item) + " "
				+ item.getNomeProduto() + " ";
		String qtde = formataNumero(item.getQuantidade(), item.getDecimaisQuantidade());
		String um = item.getUnidadeMedida();
		String pr = formataNumero(item.getPrecoUnitario(), item.getDecimaisPreco());
		String vt = formataNumero(item.getPrecoBruto(), 2);
		String tail = qtde + " " + um + " " + pr + " " + vt;

		String linha2;
		// If the left part and the values don't fit together, they go on two lines. Example: col
		// 48, linha1 30 chars, tail 20 chars gives 50 > 48, so linha1 prints alone and tail
		// follows after 28 spaces. With linha1 at 20 chars, a single line prints: 20 chars, 8
		// spaces, then the 20-char tail.
		if (linha1.length() + tail.length() > col) {
			linha2 = Util.replicate(" ", col - tail.length()) + tail;
			getDadosComprovante().add(cond(linha1));
			getDadosComprovante().add(cond(linha2));
		} else {
			linha2 = Util.replicate(" ", col - linha1.length() - tail.length());
			getDadosComprovante().add(cond(linha1 + linha2 + tail));
		}

		// Desconto individual por item
		BigDecimal descontos = item.getDescontoItemMaisPromocao().add(item.getDescontoSubtotal());
		// A discount line tagged with the item counter appears only when the item/promotion
		// discount plus the subtotal discount is positive.
		if (descontos.compareTo(BigDecimal.ZERO) > 0) {
			getDadosComprovante().add(cond(
					getLinha(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI("") + Util.zeroEsquerda(item.getContador(), 3),
							formataNumero(descontos, 2), col)));
		}
	}

	/**
	 * Code preference: commercial EAN first, then the synonym, then the product code.
	 */
	private String getCodigo(Item item) {
		String eanComercial = ProdutoRN.getInstance().getEANComercial(item.getProduto(), item.getIdEmbalagem(),
				item.getSinonimo(), null, null);
		if (!Util.stringNullOrEmpty(eanComercial)) {
			return eanComercial;
		}
		if (Util.stringNullOrEmpty(item.getSinonimo())) {
			return item.getProduto();
		} else {
			return item.getSinonimo();
		}
	}

	private void addTotal(int q, int col) {
		getDadosComprovante().add(traco);
		getDadosComprovante().add(cond(getLinha("", Integer.toString(q), col)));

		Operacao op = getParametros().getOperacao();

		// Discount sums the item, promotion and subtotal discounts; surcharge sums the item
		// surcharge and rounding.
		BigDecimal desconto = op.getDescontoItem().add(op.getDescontoPromocao()).add(op.getDescontoSubtotal());
		BigDecimal acrescimo = op.getAcrescimoItem().add(op.getArredondamento());

		// Valor bruto
		if (!(Util.bigDecimalNullOrZero(desconto) && Util.bigDecimalNullOrZero(acrescimo))) {
			// The gross value is printed only when the discount or the surcharge is nonzero, with
			// null counted as zero.
			getDadosComprovante().add(cond(getLinha("", formataNumero(op.getValorBruto(), 2), col)));
		}

		// Acrescimo
		if (!Util.bigDecimalNullOrZero(acrescimo)) {
			getDadosComprovante().add(cond(getLinha("", formataNumero(acrescimo, 2), col)));
		}

		// Desconto
		if (!Util.bigDecimalNullOrZero(desconto)) {
			getDadosComprovante().add(cond(getLinha("", formataNumero(desconto, 2), col)));
		}

		// Valor liquido
		getDadosComprovante().add(cond(getLinha("", formataNumero(op.getValorLiquido(), 2), col)));
	}

	/**
	 * Left text, then spaces, then right text, filling col. Example: esquerda of 10 chars, direita
	 * of 6, col 40 gives 24 spaces.
	 */
	private String getLinha(String esquerda, String direita, int col) {
		String linha1 = esquerda;
		String espacos = Util.replicate(" ", col - linha1.length() - direita.length());
		String linha2 = linha1 + espacos + direita;
		return linha2;
	}

	private void notaPromissoria(BigDecimal valorAvista) {
		Filial filial;
		Cliente cliente;

		// The branch is fetched by the operation's branch code to supply its CNPJ and city.
		filial = FilialRN.getInstance().buscarPorCodigo(getParametros().getOperacao().getFilial());
		cliente = getParametros().getCliente();

		// Quadro local
		getDadosComprovante().add("");
		getDadosComprovante().add(Util.padc(TpNFe.IiIIiiiiiiIiiI(""), getParametros().getColunaImpressora().getNormal()));

		StringBuilder local = new StringBuilder(256);
		// Labels, CNPJ, city and the cash amount (formatted to width 15, then trimmed) form one
		// paragraph, which is wrapped to the normal width.
		local.append(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI("")).append(filial.getCnpj());
		local.append(TpNFe.IiIIiiiiiiIiiI("")).append(filial.getCidade());
		local.append(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""))
				.append(Util.formataNumero(valorAvista, "", 15).trim());
		local.append(TpNFe.IiIIiiiiiiIiiI(""));

		getDadosComprovante()
				.addAll(Util.wrapStr(local.toString(), getParametros().getColunaImpressora().getNormal()));

		// Quadro assinatura aprovada por senha
		if (getParametros().isAprovadoPorSenha()) {
			// Approval by password adds two blank lines before the label; otherwise four blank
			// lines precede it.
			getDadosComprovante().add("");
			getDadosComprovante().add("");
			getDadosComprovante().add(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""));
		} else {
			getDadosComprovante().add("");
			getDadosComprovante().add("");
			getDadosComprovante().add("");
			getDadosComprovante().add("");
			getDadosComprovante().add(TpNFe.IiIIiiiiiiIiiI(""));
		}

		// Cliente
		getDadosComprovante()
				.addAll(Util.wrapStr(cliente.getNome(), getParametros().getColunaImpressora().getNormal()));

		// For type 1 the raw CPF/CNPJ is printed, masked only when sensitive data is hidden. Any
		// other type goes through formatarCpfCnpj, which formats the value when it is not masked.
		if (cliente.getPessoaFisicaJurica() == 1) {
			getDadosComprovante().add(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI("") + (getParametros().isOcultarDadosSensiveis()
					? CPFCNPJ.mascararCpfCnpj(cliente.getCpfCnpj()) : cliente.getCpfCnpj()));
		} else {
			getDadosComprovante()
					.add(TpNFe.IiIIiiiiiiIiiI("") + formatarCpfCnpj(cliente.getCpfCnpj()));
		}
	}

	private void reconhecimentoDivida() {
		Operacao operacao = getParametros().getOperacao();

		// The label is followed by a number chosen by modeloNfce. Null or MEI_PDV uses the COO.
		// NFC-e uses the number derived from series and number. SAT uses the CF-e number. Any
		// other model leaves only the label.
		String documento = ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI("");
		String modeloNfce = operacao.getModeloNfce();
		if (modeloNfce == null) {
			documento += TpNFe.IiIIiiiiiiIiiI("") + operacao.getCoo();
		} else if (modeloNfce.equals(ModeloNotaFiscal.NOTA_FISCAL_CONSUMIDOR_ELETRONICA.getId())) {
			documento += ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI("") + PagamentoRN.getInstance()
					.getNumeroNotaNfce(operacao.getSerieNfce(), operacao.getNumeroNfce());
		} else if (modeloNfce.equals(ModeloNotaFiscal.CUPOM_FISCAL_SAT.getId())) {
			documento += TpNFe.IiIIiiiiiiIiiI("")
					+ PagamentoRN.getInstance().getNumeroNotaCfe(operacao.getNumeroNfce());
		} else if (modeloNfce.equals(ModeloNotaFiscal.MEI_PDV.getId())) {
			documento += ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI("") + operacao.getCoo();
		}

		getDadosComprovante().add("");
		getDadosComprovante()
				.addAll(Util.wrapStr(documento, getParametros().getColunaImpressora().getNormal()));

		// Quadro assinatura aprovada por senha
		if (getParametros().isAprovadoPorSenha()) {
			getDadosComprovante().add("");
			getDadosComprovante().add(
					Util.padc(TpNFe.IiIIiiiiiiIiiI(""), getParametros().getColunaImpressora().getNormal()));
		} else {
			getDadosComprovante().add("");
			getDadosComprovante().add("");
			getDadosComprovante().add("");
			getDadosComprovante().add("");
			getDadosComprovante().add(traco);

			getDadosComprovante().add(Util.padc(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""),
					getParametros().getColunaImpressora().getNormal()));
		}
	}

	private void addCabecalho(boolean imprimirCabecalho) {
		// Company header lines are written only when requested and the printer is non-fiscal.
		if (imprimirCabecalho && getParametros().isImpressoraNaoFiscal()) {
			for (String s1 : getParametros().getCabecalho()) {
				getDadosComprovante().add("" + s1);
			}
		}

		Cliente cliente = getParametros().getCliente();

		getDadosComprovante().add(traco);
		getDadosComprovante()
				.add(Util.padc(TpNFe.IiIIiiiiiiIiiI(""),
						getParametros().getColunaImpressora().getNormal()));
		getDadosComprovante().add(traco);
		getDadosComprovante()
				.add(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI("")
						+ getParametros().getOperacao().getFilial());
		getDadosComprovante()
				.add(TpNFe.IiIIiiiiiiIiiI("")
						+ getParametros().getOperacao().getUsuario());
		getDadosComprovante()
				.add(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI("")
						+ cliente.getCodigo());
		getDadosComprovante()
				.add(TpNFe.IiIIiiiiiiIiiI("")
						+ cliente.getNome());
		getDadosComprovante()
				.add(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI("")
						+ formatarCpfCnpj(cliente.getCpfCnpj()));
		getDadosComprovante()
				.add(TpNFe.IiIIiiiiiiIiiI("") + cliente.getRg());
		getDadosComprovante()
				.add(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI("")
						+ getFinalizador().getAbreviacao());
		
		// The dependent's name is looked up by id; the separate nomeDependente field below can
		// also print, so both lines may appear.
		if (cliente.getIdDependente() != null) {
			getDadosComprovante().add(
					TpNFe.IiIIiiiiiiIiiI("") + getDependente(cliente));
		}
		
		if (!Util.stringNullOrEmpty(cliente.getNomeDependente())) {			
			getDadosComprovante().add(
					ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI("") + cliente.getNomeDependente());			
		}
	}

	/**
	 * Returns an empty string when no entry in the dependents list matches getIdDependente.
	 */
	private String getDependente(Cliente cliente) {
		for (Cliente dependente : cliente.getListaDependentesUnico()) {
			if (cliente.getIdDependente().equals(dependente.getId())) {
				return dependente.getNome();
			}
		}
		
		return "";
	}

	/**
	 * Writes the operation date and installment count, then one line per installment: date, value
	 * at width 10, and the formatted document. Encargos and, on request, a barcode line follow
	 * each installment. Returns the sum of the values, which is zero when there are no
	 * installments.
	 */
	private BigDecimal addParcelas(boolean imprimirCodigoBarra) {
		getDadosComprovante().add(traco);
		getDadosComprovante()
				.add(TpNFe.IiIIiiiiiiIiiI("")
						+ Util.formataDataHora(getParametros().getOperacao().getData(),
								ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(
										"")));
		getDadosComprovante()
				.add(TpNFe.IiIIiiiiiiIiiI("")
						+ getParametros().getParcelas().size());

		String qbr = "";
		if (getParametros().isImpressoraNaoFiscal()) {
			if (getParametros().getColunaImpressora().getNormal() <= 32) {
				qbr = "";
			}
		}

		BigDecimal total = BigDecimal.ZERO;
		getDadosComprovante().add(qbr + ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""));
		for (Parcela parcela : getParametros().getParcelas()) {
			String linha1 = qbr + Util.formataDataHora(parcela.getData(), TpNFe.IiIIiiiiiiIiiI(""));
			String linha2 = qbr + Util.formataNumero(parcela.getValor(), "", 10);
			String linha3 = qbr + Util.formataDocumento(parcela.getDocumento());

			getDadosComprovante().add(linha1 + " " + linha2 + " " + linha3);

			// Encargos financeiros
			String encargos = buscaEncargosFinanceiros(parcela, getParametros().getOperacao().getFilial());
			// Financial charges text is wrapped to the normal width and followed by a blank line,
			// but only when non-empty.
			if (!Util.stringNullOrEmpty(encargos)) {
				getDadosComprovante()
						.addAll(Util.wrapStr(encargos, getParametros().getColunaImpressora().getNormal()));
				getDadosComprovante().add("");
			}

			if (imprimirCodigoBarra) {
				getDadosComprovante().add(formataCodigoBarra(parcela.getDocumento()));
				getDadosComprovante().add("");
			}

			total = total.add(parcela.getValor());
		}

		getDadosComprovante().add(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI("")
				+ Util.formataNumero(total, ""));

		return total;
	}

	private String formataCodigoBarra(String documento) {
		return TpNFe.IiIIiiiiiiIiiI("") + documento
				+ ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI("");
	}

	/**
	 * Adds a prefix before the line only for non-fiscal printers; other printers get the line
	 * unchanged.
	 */
	private String cond(String linha) {
		if (getParametros().isImpressoraNaoFiscal()) {
			return "" + linha;
		} else {
			return linha;
		}
	}

	/**
	 * Formats with the price mask for s decimal places; being protected, a subclass can override
	 * it.
	 */
	protected String formataNumero(BigDecimal valor, int s) {
		return Util.bigDecimal2String(valor, Util.getMascaraPreco(s));
	}

	/**
	 * Masks the CPF/CNPJ when sensitive data must be hidden; otherwise formats it.
	 */
	private String formatarCpfCnpj(String cpfCnpj) {
		if (getParametros().isOcultarDadosSensiveis()) {
			return CPFCNPJ.mascararCpfCnpj(cpfCnpj);
		} else {
			return CPFCNPJ.formataCpfCnpj(cpfCnpj);
		}
	}

}
