/*
 * Builds the plain-text body of a DANFE for an NFC-e or NF-e into the builder returned by the
 * inherited getSb(), using the DanfeNfce given to the constructor. Text snippets from
 * LeitorEtiquetaBalanca.IiIIiiiiiiIiiI and Bill.IiIIiiiiiiIiiI are mixed with "<COND>", "<DIR>"
 * and "<QRCODE>" tag tokens and newline-ended lines. Header, items and footer are separate
 * overrides that each append only to the shared builder, so their call order sets the order of the
 * sections. getCabecalhoPadrao is static and builds branch heading lines from a Filial without
 * touching that builder.
 */
package evdemex.nfce;

import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Filial;

import java.math.BigDecimal;

import evlarix.helper.balanca.LeitorEtiquetaBalanca;
import evlarix.integracao.goomer.json.Bill;

import evdemex.pojo.nfce.DanfeNfce;
import evdemex.pojo.nfce.DanfeNfceItem;
import evdemex.pojo.nfce.DanfeNfcePagamento;

public class ImpressaoDanfePDF extends AbstractImpressaoDanfeNfce {

	public ImpressaoDanfePDF(DanfeNfce danfeNfce, Integer[] configuracoes) {
		super(danfeNfce, configuracoes);
	}

	/**
	 * Appends a separator line. For an NF-e that has an access key, it adds the key twice, first
	 * with spaces removed and then as given, followed by either the authorization protocol or the
	 * contingency texts. A non-NF-e document gets only a single line here.
	 */
	@Override
	public void imprimirCabecalho() {
		this.getSb().append(getTraco());
		if (this.getDanfeNfce().isNfe()) {
			this.getSb().append("").append("").append(LeitorEtiquetaBalanca.IiIIiiiiiiIiiI(""));
			String chaveAcesso = this.getDanfeNfce().getChaveAcesso();
			if (!Util.stringNullOrEmpty(chaveAcesso)) {
				// Only single spaces are removed, so "1234 5678" becomes "12345678".
				String chaveSemEspacos = chaveAcesso.replaceAll(" ", "");
				this.getSb().append(this.getTraco());
				this.getSb().append("").append(Bill.IiIIiiiiiiIiiI(""));			
				this.getSb().append("");
				this.getSb().append(LeitorEtiquetaBalanca.IiIIiiiiiiIiiI("")).append(chaveSemEspacos).append("\n");
				this.getSb().append("").append("<COND>").append("").append(chaveAcesso).append("\n");	
				// The protocol number and authorization date are printed only outside contingency,
				// because in contingency the document has no authorization yet.
				if(!this.getDanfeNfce().isContigencia()){
					this.getSb().append("").append("<COND>").append(Bill.IiIIiiiiiiIiiI(""))
					    .append(this.getDanfeNfce().getProtocoloAutorizacao()).append(" ").append(this.getDanfeNfce().getDataHoraAutorizacao()).append("\n");	
				}else{
					this.getSb().append("").append("").append(LeitorEtiquetaBalanca.IiIIiiiiiiIiiI(""));
					this.getSb().append("").append("").append(Bill.IiIIiiiiiiIiiI(""));
				}
				// The protocol message is printed only when it is non-empty, and it is printed
				// whether or not the document is in contingency.
				if(!Util.stringNullOrEmpty(this.getDanfeNfce().getMensagemProtocolo())){
					this.getSb().append("").append("").append(this.getDanfeNfce().getMensagemProtocolo()).append("\n");						
				}
				
			}
		} else {
			this.getSb().append("").append("<COND>").append("").append(LeitorEtiquetaBalanca.IiIIiiiiiiIiiI(""));
		}
	}

	@Override
	public void imprimirItens() {
		this.getSb().append(getTraco());
		// The column header puts the right-hand columns behind "<DIR>" tags, matching the tags
		// that imprimirItemOutras writes on each item line.
		this.getSb().append(Bill.IiIIiiiiiiIiiI("")).append("<COND>").append("ITEM ").append("").append("C\u00d3DIGO ").append("").append("")
				.append("").append("").append("<DIR>").append("").append("").append("").append("VL.UNIT ").append("<DIR>").append("")
				.append("VL.TOTAL").append("<DIR>").append("\n");
		this.getSb().append(getTraco());
		// Every item goes through the overridable imprimirItemOutras, so a subclass can change the
		// per-item layout without touching the header or the closing separator.
		for (DanfeNfceItem item : this.getDanfeNfce().getItens()) {
			imprimirItemOutras(item);
		}
		this.getSb().append(getTraco());		
	}

	@Override
	public void imprimirItemOutras(DanfeNfceItem item) {
		// Writes two text runs per item: the counter (passed to Util.zeroEsquerda with width 3),
		// code and description, then quantity with unit, unit price and total, each behind a
		// "<DIR>" tag.
		this.getSb().append(LeitorEtiquetaBalanca.IiIIiiiiiiIiiI("")).append("<COND>").append("").append(Util.zeroEsquerda(item.getContador(), 3)).append("")
				.append(item.getCodigo()).append("").append(item.getDescricao()).append("");

		this.getSb().append("<DIR>").append(formataNumero(item.getQuantidade())).append("").append(item.getUnidadeMedida())
				.append("").append("<DIR>").append(formataNumero(item.getPrecoUnitario())).append("")
				.append("<DIR>").append(formataNumero(item.getValorTotal())).append("\n");
		imprimirDescontoItem(item);
	}

	/**
	 * Adds a discount line after an item, but only when Util.bigDecimalNullOrZero is false for
	 * that item's discount.
	 */
	private void imprimirDescontoItem(DanfeNfceItem item) {
		if (Util.bigDecimalNullOrZero(item.getDesconto())) {
			return;
		}
		if (this.getDanfeNfce().isImprimirValorLiquidoItens()) {
			// The second value is the item total plus the discount, e.g. a total of 9.50 and a
			// discount of 0.50 print 10.00. It is printed only when isImprimirValorLiquidoItens is
			// set.
			BigDecimal liquido = item.getValorTotal().add(item.getDesconto());
			this.getSb().append(Bill.IiIIiiiiiiIiiI("")).append("<COND>").append("").append("DESCONTO no item ")
				.append(Util.zeroEsquerda(item.getContador(), 3)).append("").append("<DIR>").append(formataNumero(item.getDesconto()))
				.append("").append("<DIR>").append(formataNumero(liquido)).append("\n");
		} else {
			this.getSb().append(LeitorEtiquetaBalanca.IiIIiiiiiiIiiI("")).append("<COND>").append("").append("DESCONTO no item ")
				.append(Util.zeroEsquerda(item.getContador(), 3)).append("").append("<DIR>").append(formataNumero(item.getDesconto()))
				.append("\n");
		}
	}

	@Override
	public void imprimirRodape() {
		// The footer sections are emitted in a fixed order, and the QR code is written only for a
		// document that is not an NF-e.
		imprimirTotais();
		imprimirMensagensFiscais();
		imprimirConsumidor();
		imprimirIdentificacaoNfce();
		if(!this.getDanfeNfce().isNfe()){
			imprimirQrCode();
		}
		imprimirMensagensContribuinte();
	}

	public void imprimirTotais() {
		// This counts item lines, not quantities: two items with quantity 3 each print "2".
		String qdt = String.valueOf(this.getDanfeNfce().getItens().size());
		this.getSb().append(Bill.IiIIiiiiiiIiiI("")).append("").append("QTD total de itens").append("").append(qdt).append("<DIR>").append("\n");
		imprimirSubTotal();
		imprimirFrete();
		imprimirAcrescimo();
		imprimirDescontos();
		imprimirTributosIbsCbsIs();
		
		// The amount due comes after subtotal, freight, surcharge, discount and the IBS/CBS/IS
		// lines, and is followed by one line for each payment in list order.
		this.getSb().append(LeitorEtiquetaBalanca.IiIIiiiiiiIiiI("")).append("").append(Bill.IiIIiiiiiiIiiI(""))
			.append(formataNumero(this.getDanfeNfce().getValorAPagar())).append("<DIR>").append("\n");
		for (DanfeNfcePagamento pagamento : this.getDanfeNfce().getPagamentos()) {
			this.getSb().append(LeitorEtiquetaBalanca.IiIIiiiiiiIiiI(""));
			this.getSb().append(pagamento.getDescricao()).append(Bill.IiIIiiiiiiIiiI(""))
				.append(formataNumero(pagamento.getValor())).append("<DIR>").append("\n");
		}
	}

	private void imprimirSubTotal() {
		// A subtotal is shown only when some adjustment exists. With freight, discount and
		// surcharge all null or zero and an empty tax map, the subtotal would equal the amount
		// due, so it is skipped.
		if (Util.bigDecimalNullOrZero(this.getDanfeNfce().getFrete()) && Util.bigDecimalNullOrZero(this.getDanfeNfce().getDesconto())
				&& Util.bigDecimalNullOrZero(this.getDanfeNfce().getAcrescimo()) && this.getTributosIbsCbsIs().isEmpty()) {
			return;
		}
		this.getSb().append(LeitorEtiquetaBalanca.IiIIiiiiiiIiiI(""))
			.append(formataNumero(this.getDanfeNfce().getValorTotal())).append("<DIR>").append("\n");
	}

	private void imprimirFrete() {
		if (Util.bigDecimalNullOrZero(this.getDanfeNfce().getFrete())) {
			return;
		}
		this.getSb().append(Bill.IiIIiiiiiiIiiI(""))
			.append(formataNumero(this.getDanfeNfce().getFrete())).append("<DIR>").append("\n");
	}

	private void imprimirDescontos() {
		if (Util.bigDecimalNullOrZero(this.getDanfeNfce().getDesconto())) {
			return;
		}
		this.getSb().append(LeitorEtiquetaBalanca.IiIIiiiiiiIiiI(""))
			.append(formataNumero(this.getDanfeNfce().getDesconto())).append("<DIR>").append("\n");
	}

	private void imprimirAcrescimo() {
		if (Util.bigDecimalNullOrZero(this.getDanfeNfce().getAcrescimo())) {
			return;
		}
		this.getSb().append(Bill.IiIIiiiiiiIiiI(""))
			.append(formataNumero(this.getDanfeNfce().getAcrescimo())).append("<DIR>").append("\n");
	}
	
	/**
	 * A separator is added only when contingency or homologation applies. Both texts can appear,
	 * and then contingency comes first.
	 */
	public void imprimirMensagensFiscais() {
		if (this.getDanfeNfce().isContigencia() || this.getDanfeNfce().isHomologacao()) {
			this.getSb().append(getTraco());
			if (this.getDanfeNfce().isContigencia()) {
				this.getSb().append("").append("").append(LeitorEtiquetaBalanca.IiIIiiiiiiIiiI(""));				
				this.getSb().append("\n");		
			}
			if (this.getDanfeNfce().isHomologacao()) {
				this.getSb().append("").append("").append(Bill.IiIIiiiiiiIiiI(""));
			}
		}
	}

	/**
	 * The number, series and date-time are always written. The consultation URL, access key and
	 * protocol or contingency text are added only for a document that is not an NF-e, which
	 * mirrors what imprimirCabecalho prints for an NF-e.
	 */
	public void imprimirIdentificacaoNfce() {
		this.getSb().append(getTraco());
		this.getSb().append("").append("").append(LeitorEtiquetaBalanca.IiIIiiiiiiIiiI("")).append(this.getDanfeNfce().getNumero())
				.append(Bill.IiIIiiiiiiIiiI("")).append(this.getDanfeNfce().getSerie()).append("\n");
		this.getSb().append("").append("").append(LeitorEtiquetaBalanca.IiIIiiiiiiIiiI("")).append(this.getDanfeNfce().getDataHora()).append("\n");
		
		if(!this.getDanfeNfce().isNfe()){
		  this.getSb().append("").append(Bill.IiIIiiiiiiIiiI("")).append("\n");		
		  this.getSb().append("").append("<COND>").append(this.getDanfeNfce().getUrlChaveAcesso()).append("\n");
		  this.getSb().append("").append("<COND>").append(this.getDanfeNfce().getChaveAcesso()).append("\n");
		  if(!this.getDanfeNfce().isContigencia()){
			 this.getSb().append("").append("<COND>").append(LeitorEtiquetaBalanca.IiIIiiiiiiIiiI(""))
			     .append(this.getDanfeNfce().getProtocoloAutorizacao()).append(" ").append(this.getDanfeNfce().getDataHoraAutorizacao()).append("\n");	
		  }else{
			  this.getSb().append("").append("").append(Bill.IiIIiiiiiiIiiI(""));
			  this.getSb().append("").append("").append(LeitorEtiquetaBalanca.IiIIiiiiiiIiiI(""));
		   }
		  if(!Util.stringNullOrEmpty(this.getDanfeNfce().getMensagemProtocolo())){
				// The text from Bill.IiIIiiiiiiIiiI is used as a regular expression, and every
				// match is removed from the protocol message before printing.
				String mensagem = this.getDanfeNfce().getMensagemProtocolo().replaceAll(Bill.IiIIiiiiiiIiiI(""), "");
				this.getSb().append("").append("").append(mensagem).append("\n");					
		   }	
		}		
	}

	/**
	 * A separator and a label line are always written. When consumer text exists, its lines are
	 * joined into one output line, each piece cleaned with the same regex-based replaceAll.
	 */
	public void imprimirConsumidor() {
		if (this.getDanfeNfce().getConsumidor() != null) {
			this.getSb().append(getTraco());
			this.getSb().append("").append("").append(LeitorEtiquetaBalanca.IiIIiiiiiiIiiI(""));
			for (String consumidor : this.getDanfeNfce().getConsumidor().split("\n")) {
				this.getSb().append("").append(consumidor.replaceAll(Bill.IiIIiiiiiiIiiI(""), ""));
			}
			this.getSb().append("\n");
		} else {
			this.getSb().append(getTraco());
			this.getSb().append("").append("").append(LeitorEtiquetaBalanca.IiIIiiiiiiIiiI(""));
		}

	}
	
	public void imprimirQrCode() {
		
		this.getSb().append("\n");
		// The QR code content goes after a blank line and a "<QRCODE>" tag on a line of its own.
		this.getSb().append("<QRCODE>").append(this.getDanfeNfce().getQrCode()).append("\n");
	}
	
	/**
	 * Nothing is written, not even a separator, when the additional information is null or empty.
	 */
	public void imprimirMensagensContribuinte() {
		if (!Util.stringNullOrEmpty(this.getDanfeNfce().getInformacoesAdicionais())) {
			this.getSb().append(getTraco());
			
			for (String linha : this.getDanfeNfce().getInformacoesAdicionais().split("")) {
				linha = replaceTraco(linha);
				this.getSb().append(linha).append("\n");
			}
		}
	}

	/**
	 * Assembles the address text, where the first address line and the city line share one line,
	 * and splits it on newlines. This gives three lines unless a Filial value itself contains a
	 * newline. Null fields are appended as "null" by StringBuilder.
	 */
	public static String[] getCabecalhoPadrao(Filial filial) {
		StringBuilder sb = new StringBuilder(256);
					
		sb.append("").append(filial.getRazaoSocialCompleta()).append("\n");
		sb.append(filial.getEndereco()).append(Bill.IiIIiiiiiiIiiI("")).append(filial.getNumero()).append(" ")
		  .append(LeitorEtiquetaBalanca.IiIIiiiiiiIiiI("")).append(filial.getCep()).append(" ");
		sb.append(filial.getBairro()).append(" ").append(filial.getCidade()).append(Bill.IiIIiiiiiiIiiI(""))
				.append(filial.getEstado()).append("\n");
		sb.append(LeitorEtiquetaBalanca.IiIIiiiiiiIiiI("")).append(filial.getCnpj()).append(" ").append(Bill.IiIIiiiiiiIiiI("")).append(filial.getInscricaoEstadual())
				.append(LeitorEtiquetaBalanca.IiIIiiiiiiIiiI("")).append(filial.getTelefone()).append("\n");
		
		return sb.toString().split("\n");
	}
	
	/**
	 * Writes one line per entry of getTributosIbsCbsIs(), in that map's iteration order. An empty
	 * map writes nothing and also lets imprimirSubTotal skip the subtotal.
	 */
	private void imprimirTributosIbsCbsIs() {
		this.getTributosIbsCbsIs().forEach((imposto, valor) ->
			this.getSb().append(Bill.IiIIiiiiiiIiiI("")).append(imposto).append("")
		       .append(formataNumero(valor)).append("<DIR>").append("\n"));
		
	}
}
