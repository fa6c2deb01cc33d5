/*
 * Builds a Dav document and its items on top of the generic document builder, supplying factories
 * for the document and item builders and the document type kept in a field. Its core job is money.
 * A subtotal discount is split across eligible items in proportion to their gross totals, and any
 * rounding leftover goes to one item. Each affected item's total is then recomputed. When the
 * finished document is requested, every item total is recalculated and the counted totals are
 * summed with freight and other expenses into the document value.
 */
package br.telnerio.commons.modulo.pvdav.regranegocio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.enuns.StatusDAV;
import br.telnerio.commons.domain.pojo.enuns.TipoDocumentoDAV;
import br.telnerio.commons.domain.pojo.enuns.TipoKit;
import br.telnerio.commons.domain.pojo.pvdav.Dav;
import br.telnerio.commons.domain.pojo.pvdav.DavItem;
import br.telnerio.commons.domain.regranegocio.GeradorAbstractDav;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.util.List;
import java.util.function.Supplier;

public class GeradorDav extends GeradorAbstractDav<Dav, DavItem, GeradorDavItem> {

	
	/**
	 * Fixed at construction and handed back to the base class through getTipoDocumentoDAV.
	 */
	private final TipoDocumentoDAV tipoDav;
	
	public GeradorDav(TipoDocumentoDAV tipoDav, Long idEmpresa, Long idFilial, Long idCliente, Long idVendedor, Long idTransportadora,
					  Long idCondicaoPagamento, LocalDate dataEmissao, BigDecimal valorFrete, BigDecimal outrasDespesas, 
					  StatusDAV statusDav, BigDecimal percentualICMSSubstituicao, Sessao sessao, String observacao, BigDecimal desconto) {
		super(idEmpresa, idFilial, idCliente, idVendedor, idTransportadora, idCondicaoPagamento, dataEmissao, valorFrete, outrasDespesas, 
			  statusDav, percentualICMSSubstituicao, sessao, observacao, desconto);
		
		this.tipoDav = tipoDav;
	}
	
	
	/**
	 * Writes the approval flag and validity date onto the document the base class is building.
	 */
	public void setarDadosDavOrcamento(boolean aprovado, LocalDate validade){
		this.abstractDav.setAprovado(aprovado);
		this.abstractDav.setValidade(validade);
	}

	@Override
	protected Supplier<Dav> getNovaAbstractDav() {
		return Dav::new;
	}	

	@Override
	protected Supplier<GeradorDavItem> getNovoGeradorItem() {
		return GeradorDavItem::new;
	}
	

	@Override
	protected void ratearDescontoSubtotalParaOsItens(BigDecimal desconto, List<DavItem> abstractDavItemList) throws UnicoMensagemUsuarioException {
		// A zero or negative discount clears every item's subtotal share and recomputes its total,
		// so no negative share is ever spread.
		if (desconto.compareTo(BigDecimal.ZERO) <= 0){
			for (DavItem i : abstractDavItemList){
				i.setDescontoSubTotal(BigDecimal.ZERO);
				calculaTotalItem(i);
			}
			return;
		}
		
		DavItem itemComMaiorValor = null;
		BigDecimal soma = BigDecimal.ZERO;
		BigDecimal tBrutoItens = BigDecimal.ZERO;
		
		// The divisor adds the gross totals of every item except kit parents.
		for (DavItem davItem : abstractDavItemList) {
			if (davItem.getTipoKit() == TipoKit.KIT_PAI.getId()){
				continue;
			}

			tBrutoItens = tBrutoItens.add(davItem.getTotalBruto());
		}
		
		for (DavItem davItem : abstractDavItemList) {
			if (davItem.isCancelado() || davItem.getBrinde() == 1 || davItem.getTipoKit() == TipoKit.KIT_PAI.getId()){
				davItem.setDescontoSubTotal(BigDecimal.ZERO);
				calculaTotalItem(davItem);
			} else {					
				// Items that already carry their own discount (or whose kit parent does) are left out of the split
				boolean rateio = true;
				
				if (TipoKit.KIT_COMPONENTE.getId().equals(davItem.getTipoKit())){
					if (davItem.getItemKitPai() != null){
						if (!Util.bigDecimalNullOrZero(davItem.getItemKitPai().getDesconto()))
							rateio = false;
					}
				} else if (!Util.bigDecimalNullOrZero(davItem.getDesconto())){
					rateio = false;
				}
				
				if (rateio) {
					// Share ratio kept to 10 places, for example a discount of 10.00 over three
					// items with a gross of 100 each gives 0.3333333333 each, then 3.33 each after
					// rounding, for a sum of 9.99; a divisor of zero makes divide throw
					// ArithmeticException.
					BigDecimal desc = davItem.getTotalBruto().divide(tBrutoItens, 10, RoundingMode.HALF_DOWN);
					desc = desconto.multiply(desc).setScale(2, RoundingMode.HALF_EVEN);
					davItem.setDescontoSubTotal(desc);
					calculaTotalItem(davItem);
					
					soma = soma.add(desc);
					
					// The strict comparison keeps the first item among equal gross totals, so in
					// the example above the first item gets the leftover 0.01 and ends at 3.34.
					if (itemComMaiorValor == null || davItem.getTotalBruto().compareTo(itemComMaiorValor.getTotalBruto()) > 0)
						itemComMaiorValor = davItem;
				} else {
					davItem.setDescontoSubTotal(BigDecimal.ZERO);
					calculaTotalItem(davItem);
				}
			}
		}		
		
		// Rounding remainder goes to the item with the highest gross total
		if (desconto.compareTo(soma) != 0){
			// The leftover can be negative when rounding overshoots; if no item took part in the
			// split, nothing receives it and the discount is not applied.
			BigDecimal potencial = desconto.subtract(soma);
			
			if (itemComMaiorValor != null){
				itemComMaiorValor.setDescontoSubTotal(itemComMaiorValor.getDescontoSubTotal().add(potencial));
				calculaTotalItem(itemComMaiorValor);			
			}
		}
	}

	/**
	 * Total is price times quantity rounded to 2 places half-even, minus the item's own discount,
	 * minus its subtotal share, for example 1.005 × 3 = 3.015 → 3.02, minus 0.50 → 2.52, minus
	 * 0.10 → 2.42.
	 */
	private void calculaTotalItem(DavItem d) {
		d.setTotal(d.getPreco().multiply(d.getQuantidade()).setScale(2, RoundingMode.HALF_EVEN)
				.subtract(d.getDesconto()).setScale(2, RoundingMode.HALF_EVEN)
				.subtract(d.getDescontoSubTotal()).setScale(2, RoundingMode.HALF_EVEN));
	}
	


	@Override
	protected TipoDocumentoDAV getTipoDocumentoDAV() {
		return this.tipoDav;
	}

	@Override
	public Dav getAbstractDav() throws UnicoMensagemUsuarioException {
		// Recomputes each item total before summing, and only items that are not kit parents, not
		// cancelled and not gifts count toward the value, to which freight and other expenses are
		// then added.
		Dav dav = super.getAbstractDav();
		
		List<DavItem> itens = getListaItens();
		dav.setItens(itens);
		
		BigDecimal valorDav = BigDecimal.ZERO;
		
		for (DavItem item : itens){
			calculaTotalItem(item);
			
			if (item.getTipoKit() != TipoKit.KIT_PAI.getId() && !item.isCancelado() && item.getBrinde() == 0)
				valorDav = valorDav.add(item.getTotal());
		}
		
		valorDav = valorDav.add(dav.getValorFrete()).add(dav.getOutrasDespesas());
		
		dav.setValor(valorDav);
		
		return dav;
	}
		
}
