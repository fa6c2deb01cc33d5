/*
 * Shows, in a single left-aligned label inside a form, item quantities totalled per unit of
 * measure. Each of the two update methods drops kit-parent items and groups the rest by unit id.
 * For each group it sums the quantities, rounds them to that unit's decimal places and appends the
 * number with the unit code. It then sets the label text, prefixed only while mensagem is true,
 * and repacks the form. The label is built lazily, so the constructor and both update methods
 * share one instance.
 */
package br.telnerio.desktop.modulo.vendas.ww;

import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.AbstractDavItem;
import br.telnerio.commons.domain.pojo.Unidademedida;
import br.telnerio.commons.domain.pojo.compras.PedidoCompraItem;
import br.telnerio.commons.domain.pojo.enuns.TipoKit;
import br.telnerio.commons.modulo.produto.regranegocio.UnidademedidaRN;
import br.telnerio.desktop.UnicoComponent;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoLabel;
import br.telnerio.desktop.modulo.documentoauxiliarfaturamento.ww.ValidadorPrecoMinimoDesktop;
import br.telnerio.desktop.util.agendador.GerenciadorBackup;

import java.awt.Font;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.swing.SwingConstants;

public class LabelQuantidadePorUnidadeMedida extends UnicoForm implements UnicoComponent {

	/**
	 * Created on first use by getLabelTotalItem; never replaced afterwards.
	 */
	private UnicoLabel labelTotalItem;
	/**
	 * Starts true; read on every update, so a change applies from the next call of either update
	 * method.
	 */
	private boolean mensagem = true;

	
	public LabelQuantidadePorUnidadeMedida() {
		// The getter creates the label here, 320 wide, before any quantities are set.
		this.addFormComponente(ValidadorPrecoMinimoDesktop.IIiiIiiiiIIii(""), null, getLabelTotalItem(), 320, false, true);
		this.setMargem(0, 0, 0, 0);
		this.setAlignmentLabel(SwingConstants.LEFT);
	}
	
	public UnicoLabel getLabelTotalItem(){
		if (labelTotalItem == null){
			labelTotalItem = new UnicoLabel();
			labelTotalItem.setComplementaTextoComSufixoForm(false);
		}
		
		return labelTotalItem;
	}
	
	/**
	 * Despite the name, returns nothing: it rewrites the label text from the given DAV items.
	 */
	public void getQuantidadesTotalItem(List<? extends AbstractDavItem> toListDavItemForCalculoTotalOtimizado) {
		
		final StringBuilder valorString = new StringBuilder();
		
		// Items whose kit type equals the KIT_PAI id are left out of the sums; the order of units
		// in the text follows map iteration, not the item list order.
		Map<Long, List<AbstractDavItem>>grouped = toListDavItemForCalculoTotalOtimizado.stream()
				.filter((e) -> e.getTipoKit() !=  TipoKit.KIT_PAI.getId().intValue())
				.collect(Collectors.groupingBy(AbstractDavItem::getIdUnidadeMedida));
		
		for(Map.Entry<Long, List<AbstractDavItem>> expense : grouped.entrySet()){

		    // One lookup per distinct unit id on every call; a null result makes the code fall
		    // back to 2 decimals and a fallback unit text.
		    Unidademedida unidadeMedida = UnidademedidaRN.getInstance().buscarPorId(expense.getKey());
		    BigDecimal quantidade =  expense.getValue().stream()
		    							.map(AbstractDavItem::getQuantidade)
		    							.reduce(BigDecimal.ZERO, BigDecimal::add);
		    int casas_decimais = unidadeMedida != null ? unidadeMedida.getCasasdecimais().intValue() : 2;
		    
		    // HALF_UP rounding, e.g. a sum of 2.345 in a unit with 2 decimals becomes 2.35, and
		    // 2.5 in a unit with 0 decimals becomes 3.
		    quantidade = quantidade.setScale(casas_decimais, RoundingMode.HALF_UP);
		    
		    // The separator goes only between groups, never before the first one.
		    if (valorString.length() > 0) {
		    	valorString.append(GerenciadorBackup.IIiiIiiiiIIii(""));
		    }
		    valorString.append(Util.formataNumero(quantidade, ValidadorPrecoMinimoDesktop.IIiiIiiiiIIii("")));
		    valorString.append(GerenciadorBackup.IIiiIiiiiIIii(""));
		    valorString.append((unidadeMedida != null ? unidadeMedida.getCodigo() : ValidadorPrecoMinimoDesktop.IIiiIiiiiIIii("")));
		}
		
		String pre = this.isMensagem() ? GerenciadorBackup.IIiiIiiiiIIii("") : "";
		getLabelTotalItem().setText(pre + valorString.toString());
		getLabelTotalItem().setHorizontalAlignment( SwingConstants.LEFT );
		// Repack so the form resizes to the new text length.
		this.repack();
	}
	
	/**
	 * Same steps as getQuantidadesTotalItem, but for purchase order items.
	 */
	public void getQuantidadeTotalItemPedidoCompra(List<? extends PedidoCompraItem> itens) {
		final StringBuilder valorString = new StringBuilder();
		String pre = this.isMensagem() ? ValidadorPrecoMinimoDesktop.IIiiIiiiiIIii("") : "";
		
		// Items with a null or zero unit id are dropped as well; groupingBy would throw a
		// NullPointerException on a null key.
		Map<Long, List<PedidoCompraItem>> grouped = itens.stream()
				.filter((e) -> !Util.longNullOuZero(e.getIdUnidadeMedida()) && e.getTipoKit() != TipoKit.KIT_PAI.getId().intValue())
				.collect(Collectors.groupingBy(PedidoCompraItem::getIdUnidadeMedida));
		
		for(Map.Entry<Long, List<PedidoCompraItem>> expense : grouped.entrySet()){
		    Unidademedida unidadeMedida = UnidademedidaRN.getInstance().buscarPorId(expense.getKey());
		    BigDecimal quantidade =  expense.getValue().stream()
		    							.map(PedidoCompraItem::getQuantidade)
		    							.reduce(BigDecimal.ZERO, BigDecimal::add);
		    int casas_decimais = unidadeMedida != null ? unidadeMedida.getCasasdecimais().intValue() : 2;
		    
		    quantidade = quantidade.setScale(casas_decimais, RoundingMode.HALF_UP);
		    
		    if (valorString.length() > 0) {
		    	valorString.append(GerenciadorBackup.IIiiIiiiiIIii(""));
		    }
		    valorString.append(Util.formataNumero(quantidade, ValidadorPrecoMinimoDesktop.IIiiIiiiiIIii("")));
		    valorString.append(GerenciadorBackup.IIiiIiiiiIIii(""));
		    valorString.append((unidadeMedida != null ? unidadeMedida.getCodigo() : ValidadorPrecoMinimoDesktop.IIiiIiiiiIIii("")));
		}
		
		getLabelTotalItem().setText(pre + valorString.toString());
		getLabelTotalItem().setHorizontalAlignment(SwingConstants.LEFT);
		this.repack();
	}

	public boolean isMensagem() {
		return mensagem;
	}

	public void setMensagem(boolean mensagem) {
		this.mensagem = mensagem;
	}
	
	/**
	 * Delegates to the inherited setFontLabel.
	 */
	public void setFonteLabel(Font f) {
		this.setFontLabel(f);
	}
	
}
