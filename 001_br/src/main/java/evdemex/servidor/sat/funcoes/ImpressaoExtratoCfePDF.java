/*
 * Builds the text of a CF-e extract for a PDF layout generator by filling the hooks of
 * AbstractImpressaoExtratoCfe and writing through the inherited append. Item rows come from the
 * extract's detail list, one fixed-width row each. The footer then adds, in order, totals and
 * payments, taxpayer notes, and the SAT serial, emission date and time, access key and QR code.
 */
package evdemex.servidor.sat.funcoes;

import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.pedido.pagamento.AdditionalInfo;
import br.telnerio.commons.modulo.financeiro.relatorio.fechamento.novo.FechamentoPdvItem;

import java.math.BigDecimal;

import evdemex.pojo.sat.ExtratoCfe;
import evdemex.pojo.sat.ExtratoCfeDetalhe;
import evdemex.pojo.sat.ExtratoCfePagamento;

/**
 * Classe para efetuar a impressão do extrato do CF-e a partir de um gerador de layout PDF
 *
 */
public class ImpressaoExtratoCfePDF extends AbstractImpressaoExtratoCfe {

	/**
	 * Layout prefix put before the header and every item row: eight widths, summing to 120, one
	 * for each of the eight values an item row appends (number, code, description, quantity, unit,
	 * unit price, approximate tax, total).
	 */
	private static final String TAMANHO_COLUNAS_ITENS = "[5,15,50,10,5,10,10,15]<COND>|";

	private static final String COLUNA_DUPLA = "";

	public ImpressaoExtratoCfePDF(ExtratoCfe extrato, Integer[] colunas) {
		super(extrato, colunas);
		// The whole layout is produced inside the constructor, so a subclass overriding these
		// hooks would see its own instance fields still unset.
		gerarComprovante();
	}

	@Override
	protected String getTraco() {
		// Separator that opens the item header, the item list and each footer section.
		return AdditionalInfo.IiIIiiiiiiIiiI(COLUNA_DUPLA);
	}

	@Override
	protected void imprimirItens() {
		this.append(getTraco());
		// The header uses the same column prefix as the item rows so the titles line up with the
		// values below.
		this.append(TAMANHO_COLUNAS_ITENS).append("ITEM  ").append(COLUNA_DUPLA)
				.append(COLUNA_DUPLA).append(COLUNA_DUPLA).append("DESC  ")
				.append(COLUNA_DUPLA).append(COLUNA_DUPLA).append("<DIR>")
				.append(COLUNA_DUPLA).append(COLUNA_DUPLA).append(COLUNA_DUPLA)
				.append("VL. UNIT  ").append(COLUNA_DUPLA).append("VL. TRIB*  ")
				.append("<DIR>").append(COLUNA_DUPLA).append("VL.TOTAL")
				.append("<DIR>").append(COLUNA_DUPLA).append("\n");
		this.append(getTraco());
		for (ExtratoCfeDetalhe detalhe : getExtrato().getDetalhes()) {
			imprimirItem(detalhe);
		}
	}

	private void imprimirItem(ExtratoCfeDetalhe detalhe) {
		// Item values are appended as the getters return them and are not passed through formatar
		// like the footer amounts.
		this.append(TAMANHO_COLUNAS_ITENS).append(detalhe.getNumeroItem())
				.append(COLUNA_DUPLA).append(detalhe.getCodigo()).append(COLUNA_DUPLA)
				.append(detalhe.getDescricao()).append(COLUNA_DUPLA)
				.append(detalhe.getQuantidade()).append(FechamentoPdvItem.IiIIiiiiiiIiiI(COLUNA_DUPLA))
				.append(detalhe.getUnidadeMedida()).append(AdditionalInfo.IiIIiiiiiiIiiI(COLUNA_DUPLA))
				.append(detalhe.getPrecoUnitario()).append(FechamentoPdvItem.IiIIiiiiiiIiiI(COLUNA_DUPLA))
				.append(detalhe.getValorAproximadoImpostos()).append(AdditionalInfo.IiIIiiiiiiIiiI(COLUNA_DUPLA))
				.append(detalhe.getValorTotal()).append(FechamentoPdvItem.IiIIiiiiiiIiiI(COLUNA_DUPLA));
		// Only null skips this line, so a zero discount still prints; the subtotal discount below
		// also skips zero.
		if (detalhe.getDesconto() != null) {
			this.append(COLUNA_DUPLA).append("<COND>").append(" ").append("DESCONTO no item ")
					.append(detalhe.getNumeroItem()).append(AdditionalInfo.IiIIiiiiiiIiiI(COLUNA_DUPLA))
					.append(detalhe.getDesconto()).append(FechamentoPdvItem.IiIIiiiiiiIiiI(COLUNA_DUPLA));
		}
		// The surcharge follows the same rule and comes after any discount line for the same item.
		if (detalhe.getAcrescimo() != null) {
			this.append(COLUNA_DUPLA).append("<COND>").append(" ").append("ACRÉSCIMO no item ")
					.append(detalhe.getNumeroItem()).append(AdditionalInfo.IiIIiiiiiiIiiI(COLUNA_DUPLA))
					.append(detalhe.getAcrescimo()).append(FechamentoPdvItem.IiIIiiiiiiIiiI(COLUNA_DUPLA));
		}
	}

	@Override
	protected void imprimirRodape() {
		imprimirTotaisMeiosPagamento();
		imprimirObservacoesContribuintes();
		imprimirInformacoesTransmissaoCodigoBarras();
	}

	private void imprimirTotaisMeiosPagamento() {
		this.append(getTraco());
		BigDecimal descontoSubTotal = getExtrato().getDescontoSubTotal();
		// Subtotal and discount lines appear only when the discount is neither null nor zero; with
		// a discount of 0.00 the output goes straight to TOTAL.
		if(!Util.bigDecimalNullOrZero(descontoSubTotal)) {
			this.append(COLUNA_DUPLA).append("Subtotal").append(COLUNA_DUPLA)
					.append(formatar(getExtrato().getValorSubTotal())).append(AdditionalInfo.IiIIiiiiiiIiiI(COLUNA_DUPLA));
			this.append(COLUNA_DUPLA).append("Desconto").append(COLUNA_DUPLA)
					.append(formatar(descontoSubTotal)).append(FechamentoPdvItem.IiIIiiiiiiIiiI(COLUNA_DUPLA));
		}

		BigDecimal acrescimoSubTotal = getExtrato().getAcrescimoSubTotal();
		// This block repeats the Subtotal line, so with both a discount and a surcharge the
		// subtotal is printed twice.
		if(!Util.bigDecimalNullOrZero(acrescimoSubTotal)) {
			this.append(COLUNA_DUPLA).append("Subtotal").append(COLUNA_DUPLA)
					.append(formatar(getExtrato().getValorSubTotal())).append(AdditionalInfo.IiIIiiiiiiIiiI(COLUNA_DUPLA));
			this.append(COLUNA_DUPLA).append("Acréscimo").append(COLUNA_DUPLA)
					.append(formatar(acrescimoSubTotal)).append(FechamentoPdvItem.IiIIiiiiiiIiiI(COLUNA_DUPLA));
		}

		this.append(COLUNA_DUPLA).append(COLUNA_DUPLA).append("TOTAL R$").append(COLUNA_DUPLA)
				.append(formatar(getExtrato().getValorTotal())).append(AdditionalInfo.IiIIiiiiiiIiiI(COLUNA_DUPLA));
		for (ExtratoCfePagamento pgto : getExtrato().getPagamentos()) {
			this.append(COLUNA_DUPLA).append(pgto.getDescricao()).append(COLUNA_DUPLA)
					.append(formatar(pgto.getValor())).append(FechamentoPdvItem.IiIIiiiiiiIiiI(COLUNA_DUPLA));
		}
		if(!Util.bigDecimalNullOrZero(getExtrato().getTroco())) {
			this.append(COLUNA_DUPLA).append("TROCO R$").append(COLUNA_DUPLA)
					.append(formatar(getExtrato().getTroco())).append(AdditionalInfo.IiIIiiiiiiIiiI(COLUNA_DUPLA));
		}
		// Tax authority information is optional; when it is null or empty the method ends here
		// without the trailing newline.
		if (Util.stringNullOrEmpty(getExtrato().getInformacoesFisco())) {
			return;
		}
		this.append("\n").append(getExtrato().getInformacoesFisco());
	}

	private void imprimirObservacoesContribuintes() {
		this.append(getTraco());
		this.append(FechamentoPdvItem.IiIIiiiiiiIiiI(COLUNA_DUPLA));
		// Complementary information prints only when present, ahead of the approximate tax total,
		// which always prints.
		if (!Util.stringNullOrEmpty(getExtrato().getInformacoesComplementares())) {
			this.append(getExtrato().getInformacoesComplementares()).append(AdditionalInfo.IiIIiiiiiiIiiI(COLUNA_DUPLA));
		}
		this.append(COLUNA_DUPLA).append("Valor aprox. dos tributos R$").append(COLUNA_DUPLA)
				.append(formatar(getExtrato().getValorAroximadoImpostos()))
				.append(FechamentoPdvItem.IiIIiiiiiiIiiI(COLUNA_DUPLA));
		this.append(AdditionalInfo.IiIIiiiiiiIiiI(COLUNA_DUPLA));
		this.append(FechamentoPdvItem.IiIIiiiiiiIiiI(COLUNA_DUPLA));
	}

	private void imprimirInformacoesTransmissaoCodigoBarras() {
		this.append(getTraco());
		// The access key is printed twice, once through Util.formatarString and once as stored,
		// and the QR code comes last with nothing appended after it.
		this.append(AdditionalInfo.IiIIiiiiiiIiiI(COLUNA_DUPLA)).append(getExtrato().getNumeroSerieSat()).append("\n");
		this.append(COLUNA_DUPLA).append(Util.formataDataHora(getExtrato().getDataEmissao(), "dd/MM/yyyy"))
				.append(FechamentoPdvItem.IiIIiiiiiiIiiI(COLUNA_DUPLA)).append(Util.formataDataHora(getExtrato().getHoraEmissao(), AdditionalInfo.IiIIiiiiiiIiiI(COLUNA_DUPLA)))
				.append(FechamentoPdvItem.IiIIiiiiiiIiiI(COLUNA_DUPLA));
		this.append(COLUNA_DUPLA).append(Util.formatarString(getExtrato().getChaveAcesso(), AdditionalInfo.IiIIiiiiiiIiiI(COLUNA_DUPLA)))
				.append(FechamentoPdvItem.IiIIiiiiiiIiiI(COLUNA_DUPLA));
		this.append(AdditionalInfo.IiIIiiiiiiIiiI(COLUNA_DUPLA)).append(getExtrato().getChaveAcesso())
				.append(FechamentoPdvItem.IiIIiiiiiiIiiI(COLUNA_DUPLA));
		this.append(AdditionalInfo.IiIIiiiiiiIiiI(COLUNA_DUPLA)).append(getExtrato().getQrCode());
	}

	/**
	 * All footer amounts go through this one helper, so a change here affects totals, payments and
	 * change together but not item rows.
	 */
	private String formatar(BigDecimal valor) {
		return Util.bigDecimal2String(valor, ImpressaoExtratoCfePDF.COLUNA_DUPLA);
	}

}
