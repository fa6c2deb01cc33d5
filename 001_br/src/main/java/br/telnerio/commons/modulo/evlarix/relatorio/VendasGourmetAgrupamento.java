/*
 * Builds a grouped gourmet sales report on a UViewer from the orders and items held by a
 * VendasGourmetRelatorio. imprimir creates a fresh totalizer and a twelve-column viewer, then
 * geraRelatorio visits the order types in a fixed order and ends with a grand-total footer. Each
 * order type prints a bold heading, then one block per map entry: titles, one row per order, a
 * group footer and a block separator. When isImprimirItens is set, each order row is shaded and
 * followed by a nested level listing its items, with its own footer. The rel and totalizador
 * fields are shared by every method and are only set in imprimir, so the private methods must run
 * after it.
 */
package br.telnerio.commons.modulo.evlarix.relatorio;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.GrupoInformacoesIBSCBS;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.impostos.ImpostoIcmsNFE;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.UnicoSistema;
import br.telnerio.commons.core.util.Remessa;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.core.uviewer.SaidaRelatorio;
import br.telnerio.commons.core.uviewer.UViewer;
import br.telnerio.commons.domain.pojo.enuns.TipoPedidoEvlarix;
import br.telnerio.commons.domain.regranegocio.AbstractRelatorio;

import com.lowagie.text.Font;

import java.util.List;
import java.util.Map;

import evlarix.pojo.TipoIntegracaoEvlarix;

/**
 * Totals are kept at three levels: items, reset per order in imprimeItens; group, reset per map
 * entry; and general, which this class never resets within one imprimir call.
 */
public class VendasGourmetAgrupamento extends AbstractRelatorio {

	/**
	 * Supplies the orders map (order type, then group key, then order list), the items map keyed
	 * by order id, and the isImprimirItens flag that picks the layout.
	 */
	private VendasGourmetRelatorio vendasGourmetRelatorio;
	/**
	 * Null until imprimir runs; every print helper writes through it.
	 */
	private UViewer rel = null;
	/**
	 * Replaced on each imprimir call, so printing twice with the same instance does not carry
	 * totals over.
	 */
	VendasGourmetTotalizadorRelatorio totalizador;

	public VendasGourmetAgrupamento(VendasGourmetRelatorio vendasGourmetRelatorio) {
		this.vendasGourmetRelatorio = vendasGourmetRelatorio;
	}

	/**
	 * saida.getSaida() becomes tipoSaida; a value of zero together with UnicoSistema.isWeb()
	 * selects the web layout for titles and group headings. The remessa is read only after
	 * fimRelatorio closes the report.
	 */
	public Remessa imprimir(SaidaRelatorio saida, VendasGourmetRelatorio.AgrupamentoRelatorioVendasGourmet agrupamento,
			boolean isWeb, TipoIntegracaoEvlarix tipoIntegracaoEvlarix) throws UnicoMensagemUsuarioException {
		totalizador = new VendasGourmetTotalizadorRelatorio();

		// A null integration type leaves an empty string as the last part of the title join
		// instead of failing on getDescricao.
		String tipoIntegracao = "";
		if (tipoIntegracaoEvlarix != null) {
			tipoIntegracao = tipoIntegracaoEvlarix.getDescricao();
		}
		String titulo = Util.joinSemVazios(ImpostoIcmsNFE.IiIIiiiiiiIiiI(""), GrupoInformacoesIBSCBS.IiIIiiiiiiIiiI(""),
				tipoIntegracao);

		// Twelve widths, summing to 123, one for each of the twelve cells every order row writes:
		// branch, customer, waiter or driver, number, date, people or delivery status, discount,
		// fee, total, status, coupon, coupon value.
		int[] tamanhoColuna = {5, 14, 14, 8, 14, 11, 9, 9, 9, 10, 10, 10};
		rel = new UViewer(saida, titulo, tamanhoColuna);
		rel.inicioRelatorio();
		// Body text starts at normal 7pt; each section heading switches to bold and then restores
		// this size.
		fonteNormal(7);
		geraRelatorio(saida.getSaida());
		rel.fimRelatorio();
		return rel.getRemessa();
	}

	/**
	 * Types absent from the map are skipped. The grand-total footer prints even when the map is
	 * empty. Counter and drive-thru titles take no tipoSaida because they have a single layout.
	 */
	private void geraRelatorio(int tipoSaida) {
		if (vendasGourmetRelatorio.getPedidos().containsKey(TipoPedidoEvlarix.MESA)) {
			imprimeMesaConta(vendasGourmetRelatorio.getPedidos().get(TipoPedidoEvlarix.MESA), TipoPedidoEvlarix.MESA,
					tipoSaida);
		}
		if (vendasGourmetRelatorio.getPedidos().containsKey(TipoPedidoEvlarix.COMANDA)) {
			imprimeMesaConta(vendasGourmetRelatorio.getPedidos().get(TipoPedidoEvlarix.COMANDA), TipoPedidoEvlarix.COMANDA,
					tipoSaida);
		}
		if (vendasGourmetRelatorio.getPedidos().containsKey(TipoPedidoEvlarix.BALCAO)) {
			imprimeBalcaoDriveThru(vendasGourmetRelatorio.getPedidos().get(TipoPedidoEvlarix.BALCAO), TipoPedidoEvlarix.BALCAO);
		}
		if (vendasGourmetRelatorio.getPedidos().containsKey(TipoPedidoEvlarix.DELIVERY)) {
			imprimeDelivery(vendasGourmetRelatorio.getPedidos().get(TipoPedidoEvlarix.DELIVERY), TipoPedidoEvlarix.DELIVERY,
					tipoSaida);
		}
		if (vendasGourmetRelatorio.getPedidos().containsKey(TipoPedidoEvlarix.DRIVE_THRU)) {
			imprimeBalcaoDriveThru(vendasGourmetRelatorio.getPedidos().get(TipoPedidoEvlarix.DRIVE_THRU), TipoPedidoEvlarix.DRIVE_THRU);
		}
		// true selects the general totals; the label is not read in that branch.
		imprimeTotalizadorPedido(true, null);
	}

	/**
	 * The map key is not read here; each entry is one group with its own totals and footer.
	 * Without items, the title prints once per group over plain rows. With items, it repeats
	 * before every order so each item block has its own header.
	 */
	private void imprimeDelivery(Map<String, List<VendasGourmetPedido>> pedidos, TipoPedidoEvlarix tipo,
			int tipoSaida) {
		iniciaCabecalho(tipo);
		for (Map.Entry<String, List<VendasGourmetPedido>> pedido : pedidos.entrySet()) {
			// Clears the group totals so the footer after this entry covers only its orders, while
			// general totals keep growing.
			totalizador.zerarValoresAgrupamento();
			if(!vendasGourmetRelatorio.isImprimirItens()) {
				tituloDelivery(tipo.getDescricao(), tipoSaida);
			}
			for (VendasGourmetPedido pedidoDelivery : pedido.getValue()) {
				// Added before printing, so the order counts in the totals in both layouts.
				totalizador.totaliza(pedidoDelivery);
				if (vendasGourmetRelatorio.isImprimirItens()) {
					tituloDelivery(tipo.getDescricao(), tipoSaida);
					// In this layout the blank line falls between the title and the shaded row;
					// mesa and counter print it after the row.
					rel.escreveTexto("");
					rel.inicioLinha();
					rel.escreveColunaComFundo(pedidoDelivery.getFilial(), true);
					rel.escreveColunaComFundo(pedidoDelivery.getCliente());
					rel.escreveColunaComFundo(pedidoDelivery.getNomeEntregador());
					rel.escreveColunaComFundo(pedidoDelivery.getDescricaoNumeroPedido(), true);
					rel.escreveColunaComFundo(Util.formataDataHora(pedidoDelivery.getDataHora(), ImpostoIcmsNFE.IiIIiiiiiiIiiI("")), true);
					// getStatusEntrega() is dereferenced directly, so every delivery order must
					// carry a delivery status or the report stops with a NullPointerException.
					rel.escreveColunaComFundo(GrupoInformacoesIBSCBS.IiIIiiiiiiIiiI("") + pedidoDelivery.getStatusEntrega().getDescricao(), false);
					rel.escreveColunaComFundo(pedidoDelivery.getDescontoItens());
					rel.escreveColunaComFundo(pedidoDelivery.getValorEntregaItens());
					rel.escreveColunaComFundo(pedidoDelivery.getValorTotalItens());
					rel.escreveColunaComFundo(pedidoDelivery.getDescricaoStatus());
					rel.escreveColunaComFundo(pedidoDelivery.getCupom(), false);
					rel.escreveColunaComFundo(pedidoDelivery.getValorTotalCupom());
					rel.fimLinha();
					// Opens the nested level that imprimeItens closes with fimNivel. Its twelve
					// widths, summing to 121, match the twelve item cells written per item.
					rel.inicioNivel(new int[] {7, 30, 5, 6, 10, 10, 8, 8, 7, 10, 10, 10});
					// get returns null for an order with no items; imprimeItens then prints only
					// the item titles and a zero footer.
					imprimeItens(vendasGourmetRelatorio.getItensPedidos().get(pedidoDelivery.getId()));
				} else {
					rel.saltaLinha();
					rel.inicioLinha();
					rel.escreveColuna(pedidoDelivery.getFilial(), true);
					rel.escreveColuna(pedidoDelivery.getCliente());
					rel.escreveColuna(pedidoDelivery.getNomeEntregador());
					rel.escreveColuna(pedidoDelivery.getDescricaoNumeroPedido(), true);
					rel.escreveColuna(Util.formataDataHora(pedidoDelivery.getDataHora(), ImpostoIcmsNFE.IiIIiiiiiiIiiI("")),
							true);
					rel.escreveColuna(GrupoInformacoesIBSCBS.IiIIiiiiiiIiiI("") + pedidoDelivery.getStatusEntrega().getDescricao(), false);
					rel.escreveColuna(pedidoDelivery.getDescontoItens());
					rel.escreveColuna(pedidoDelivery.getValorEntregaItens());
					rel.escreveColuna(pedidoDelivery.getValorTotalItens());
					rel.escreveColuna(pedidoDelivery.getDescricaoStatus());
					rel.escreveColuna(pedidoDelivery.getCupom(), false);
					rel.escreveColuna(pedidoDelivery.getValorTotalCupom());
					rel.fimLinha();
				}
			}
			// In item mode this footer is empty, because imprimeTotalizadorPedido writes group
			// cells only when items are not printed.
			imprimeTotalizadorPedido(false, tipo.getDescricao());
			rel.separaBloco();
		}
	}

	/**
	 * The map key names the group. A non-empty key is printed as a bold 8pt heading, written as a
	 * parameter in web output and as text otherwise.
	 */
	private void imprimeMesaConta(Map<String, List<VendasGourmetPedido>> pedidos, TipoPedidoEvlarix tipo,
			int tipoSaida) {
		iniciaCabecalho(tipo);
		for (Map.Entry<String, List<VendasGourmetPedido>> pedido : pedidos.entrySet()) {
			String descricao = pedido.getKey();
			totalizador.zerarValoresAgrupamento();
			// Equivalent to an isEmpty check; a null key would throw here.
			if (!descricao.equalsIgnoreCase("")) {
				fonteNegrito(8);
				if (tipoSaida == 0 && UnicoSistema.isWeb()) {
					rel.escreveParametro(ImpostoIcmsNFE.IiIIiiiiiiIiiI(""), descricao);
				} else {
					rel.escreveTexto(GrupoInformacoesIBSCBS.IiIIiiiiiiIiiI("") + descricao);
				}
			}
			if (!vendasGourmetRelatorio.isImprimirItens()) {
				tituloContaMesa(tipo.getDescricao(), tipoSaida);
			}
			for (VendasGourmetPedido pedidoMesaConta : pedido.getValue()) {
				totalizador.totaliza(pedidoMesaConta);
				if (vendasGourmetRelatorio.isImprimirItens()) {
					tituloContaMesa(tipo.getDescricao(), tipoSaida);
					rel.inicioLinha();
					rel.escreveColunaComFundo(pedidoMesaConta.getFilial(), true);
					rel.escreveColunaComFundo(pedidoMesaConta.getCliente());
					rel.escreveColunaComFundo(pedidoMesaConta.getNomeGarcom());
					rel.escreveColunaComFundo(pedidoMesaConta.getDescricaoNumeroPedido(), true);
					rel.escreveColunaComFundo(Util.formataDataHora(pedidoMesaConta.getDataHora(), ImpostoIcmsNFE.IiIIiiiiiiIiiI("")),
							true);
					// This column shows the number of people, where delivery shows the delivery
					// status.
					rel.escreveColunaComFundo(pedidoMesaConta.getNumeroPessoas());
					rel.escreveColunaComFundo(pedidoMesaConta.getDescontoItens());
					rel.escreveColunaComFundo(pedidoMesaConta.getValorTaxaServicoItens());
					rel.escreveColunaComFundo(pedidoMesaConta.getValorTotalItens());
					rel.escreveColunaComFundo(pedidoMesaConta.getDescricaoStatus());
					rel.escreveColunaComFundo(pedidoMesaConta.getCupom(), false);
					rel.escreveColunaComFundo(pedidoMesaConta.getValorTotalCupom());
					rel.fimLinha();
					rel.escreveTexto("");
					rel.inicioNivel(new int[] {7, 30, 5, 6, 10, 10, 8, 8, 7, 10, 10, 10});
					imprimeItens(vendasGourmetRelatorio.getItensPedidos().get(pedidoMesaConta.getId()));
				} else {
					rel.saltaLinha();
					rel.inicioLinha();
					rel.escreveColuna(pedidoMesaConta.getFilial(), true);
					rel.escreveColuna(pedidoMesaConta.getCliente());
					rel.escreveColuna(pedidoMesaConta.getNomeGarcom());
					rel.escreveColuna(pedidoMesaConta.getDescricaoNumeroPedido(), true);
					rel.escreveColuna(Util.formataDataHora(pedidoMesaConta.getDataHora(), GrupoInformacoesIBSCBS.IiIIiiiiiiIiiI("")),
							true);
					rel.escreveColuna(pedidoMesaConta.getNumeroPessoas());
					rel.escreveColuna(pedidoMesaConta.getDescontoItens());
					rel.escreveColuna(pedidoMesaConta.getValorTaxaServicoItens());
					rel.escreveColuna(pedidoMesaConta.getValorTotalItens());
					rel.escreveColuna(pedidoMesaConta.getDescricaoStatus());
					rel.escreveColuna(pedidoMesaConta.getCupom(), false);
					rel.escreveColuna(pedidoMesaConta.getValorTotalCupom());
					rel.fimLinha();
				}
			}
			// The footer is labelled with the group key when there is one, else with the type
			// description. Only a label equal to the MESA or COMANDA description gets a people
			// total. A group keyed "Mesa 5" therefore shows no people count, while an unkeyed MESA
			// group does.
			if (!descricao.equalsIgnoreCase("")) {
				imprimeTotalizadorPedido(false, descricao);
			} else {
				imprimeTotalizadorPedido(false, tipo.getDescricao());
			}
			rel.separaBloco();
		}
	}

	/**
	 * Counter and drive-thru orders have no waiter or people value. Blank cells fill those columns
	 * so the twelve-column alignment holds. The footer label is the type description, which never
	 * matches MESA or COMANDA, so people are not totalled.
	 */
	private void imprimeBalcaoDriveThru(Map<String, List<VendasGourmetPedido>> pedidos, TipoPedidoEvlarix tipo) {
		iniciaCabecalho(tipo);
		for (Map.Entry<String, List<VendasGourmetPedido>> pedido : pedidos.entrySet()) {
			totalizador.zerarValoresAgrupamento();
			if (!vendasGourmetRelatorio.isImprimirItens()) {
				tituloBalcaoDriveThru(tipo.getDescricao());
			}
			for (VendasGourmetPedido pedidoBalcaoDriveThru : pedido.getValue()) {
				totalizador.totaliza(pedidoBalcaoDriveThru);
				if (vendasGourmetRelatorio.isImprimirItens()) {
					tituloBalcaoDriveThru(tipo.getDescricao());
					rel.inicioLinha();
					rel.escreveColunaComFundo(pedidoBalcaoDriveThru.getFilial(), true);
					rel.escreveColunaComFundo(pedidoBalcaoDriveThru.getCliente());
					rel.escreveColunaComFundo("");
					rel.escreveColunaComFundo(pedidoBalcaoDriveThru.getDescricaoNumeroPedido(), true);
					rel.escreveColunaComFundo(Util.formataDataHora(pedidoBalcaoDriveThru.getDataHora(), ImpostoIcmsNFE.IiIIiiiiiiIiiI("")),
							true);
					rel.escreveColunaComFundo("");
					rel.escreveColunaComFundo(pedidoBalcaoDriveThru.getDescontoItens());
					rel.escreveColunaComFundo(pedidoBalcaoDriveThru.getValorTaxaServicoItens());
					rel.escreveColunaComFundo(pedidoBalcaoDriveThru.getValorTotalItens());
					rel.escreveColunaComFundo(pedidoBalcaoDriveThru.getDescricaoStatus());
					rel.escreveColunaComFundo(pedidoBalcaoDriveThru.getCupom(), false);
					rel.escreveColunaComFundo(pedidoBalcaoDriveThru.getValorTotalCupom());
					rel.fimLinha();
					rel.escreveTexto("");
					rel.inicioNivel(new int[] {7, 30, 5, 6, 10, 10, 8, 8, 7, 10, 10, 10});
					imprimeItens(vendasGourmetRelatorio.getItensPedidos().get(pedidoBalcaoDriveThru.getId()));
				} else {
					rel.saltaLinha();
					rel.inicioLinha();
					rel.escreveColuna(pedidoBalcaoDriveThru.getFilial(), true);
					rel.escreveColuna(pedidoBalcaoDriveThru.getCliente());
					rel.escreveColuna("");
					rel.escreveColuna(pedidoBalcaoDriveThru.getDescricaoNumeroPedido(), true);
					rel.escreveColuna(Util.formataDataHora(pedidoBalcaoDriveThru.getDataHora(),
							GrupoInformacoesIBSCBS.IiIIiiiiiiIiiI("")), true);
					rel.escreveColuna("");
					rel.escreveColuna(pedidoBalcaoDriveThru.getDescontoItens());
					rel.escreveColuna(pedidoBalcaoDriveThru.getValorTaxaServicoItens());
					rel.escreveColuna(pedidoBalcaoDriveThru.getValorTotalItens());
					rel.escreveColuna(pedidoBalcaoDriveThru.getDescricaoStatus());
					rel.escreveColuna(pedidoBalcaoDriveThru.getCupom(), false);
					rel.escreveColuna(pedidoBalcaoDriveThru.getValorTotalCupom());
					rel.fimLinha();
				}
			}
			imprimeTotalizadorPedido(false, tipo.getDescricao());
			rel.separaBloco();
		}
	}

	/**
	 * Resets the item totals, prints the item titles, one row per visible item and a footer of
	 * item totals, then closes the level the caller opened and leaves two blank lines.
	 */
	private void imprimeItens(List<VendasGourmetItemPedido> itens) {
		totalizador.zerarValoresItens();
		fonteNegrito(7);
		rel.inicioTitulo();
		rel.escreveTitulo(ImpostoIcmsNFE.IiIIiiiiiiIiiI(""), false);
		rel.escreveTitulo(GrupoInformacoesIBSCBS.IiIIiiiiiiIiiI(""), false, 20);
		rel.escreveTitulo(ImpostoIcmsNFE.IiIIiiiiiiIiiI(""), false);
		rel.escreveTitulo(GrupoInformacoesIBSCBS.IiIIiiiiiiIiiI(""), true);
		rel.escreveTitulo(ImpostoIcmsNFE.IiIIiiiiiiIiiI(""), true);
		rel.escreveTitulo("", true);
		rel.escreveTitulo(GrupoInformacoesIBSCBS.IiIIiiiiiiIiiI(""), true);
		rel.escreveTitulo(ImpostoIcmsNFE.IiIIiiiiiiIiiI(""), true);
		rel.escreveTitulo(GrupoInformacoesIBSCBS.IiIIiiiiiiIiiI(""), false);
		rel.escreveTitulo(ImpostoIcmsNFE.IiIIiiiiiiIiiI(""), false);
		rel.escreveTitulo(GrupoInformacoesIBSCBS.IiIIiiiiiiIiiI(""), false);
		rel.escreveTitulo(ImpostoIcmsNFE.IiIIiiiiiiIiiI(""), false);
		rel.fimTitulo();
		if (itens != null) {
			for (VendasGourmetItemPedido item : itens) {
				// Omitted items are neither printed nor added to any total.
				if (item.isOmitirNoRelatorio()) {
					continue;
				}
				totalizador.totaliza(item);
				
				rel.inicioLinha();
				rel.escreveColuna(item.getCodigoProduto());
				rel.escreveColuna(item.getNomeProduto());
				rel.escreveColuna(item.getUnidadeMedida());
				// Quantity keeps its own scale, so 1.500 prints with three decimals while money
				// columns use two.
				rel.escreveColuna(item.getQuantidade(), item.getQuantidade().scale());
				rel.escreveColuna(item.getPrecoUnitario(), 2);
				rel.escreveColuna(item.getTotalDesconto(), 2);
				// One column merges service fee and delivery; a fee of 2.00 plus delivery of 5.00
				// prints 7.00.
				rel.escreveColuna(item.getValorTaxaServico().add(item.getValorEntrega()), 2);
				// Net value is total minus discount plus fee plus delivery; 50.00 - 5.00 + 2.00 +
				// 0.00 gives 47.00. All four values must be non-null.
				rel.escreveColuna(
						item.getValorTotal().subtract(item.getTotalDesconto()).add(item.getValorTaxaServico()).add(item.getValorEntrega()));
				rel.escreveColuna(item.isCancelado() ? GrupoInformacoesIBSCBS.IiIIiiiiiiIiiI("") : ImpostoIcmsNFE.IiIIiiiiiiIiiI(""));
				// Service-fee items are checked first, then couvert items; anything else gets the
				// third text.
				rel.escreveColuna(
						item.isTaxaServico() ? GrupoInformacoesIBSCBS.IiIIiiiiiiIiiI("") : item.isCouvertArtistico() ? ImpostoIcmsNFE.IiIIiiiiiiIiiI("") : GrupoInformacoesIBSCBS.IiIIiiiiiiIiiI(""));
				
				rel.escreveColuna(item.getNomeGarcom());
				rel.escreveColuna(item.getNomeSupervisorCancelamento());
				rel.fimLinha();
			}
		}

		// Footer positions count from 1 and line up with the item columns: 6 discount, 7 fee plus
		// delivery, 8 net total.
		rel.inicioRodape();
		rel.escreveRodape(1, "");
		rel.escreveRodape(2, ImpostoIcmsNFE.IiIIiiiiiiIiiI(""));

		rel.escreveRodape(3, "");
		rel.escreveRodape(4, "");
		rel.escreveRodape(5, "");
		rel.escreveRodape(6, totalizador.getValorDescontoItem(), 2);
		rel.escreveRodape(7, totalizador.getValorTaxaServicoItem(), 2);
		rel.escreveRodape(8, totalizador.getValorTotalItem(), 2);
		rel.escreveRodape(9, "");
		rel.escreveRodape(10, "");
		rel.escreveRodape(11, "");
		rel.escreveRodape(12, "");

		rel.fimRodape();
		// Must stay paired with the inicioNivel call each caller makes just before imprimeItens.
		rel.fimNivel();
		rel.saltaLinha();
		rel.saltaLinha();
	}

	/**
	 * Writes the upper-cased type name in bold 10pt, then restores normal 7pt so the rows below
	 * are not bold.
	 */
	private void iniciaCabecalho(TipoPedidoEvlarix tipo) {
		fonteNegrito(10);
		rel.saltaLinha();
		rel.escreveTexto(tipo.getDescricao().toUpperCase());
		rel.escreveTexto("");
		rel.separaBloco();
		rel.saltaLinha();
		fonteNormal(7);
	}

	/**
	 * Both branches write five titles and share the remaining seven, twelve in all. The type
	 * description sits above the order-number column, with its width and alignment set by the
	 * layout.
	 */
	private void tituloContaMesa(String tipo, int tipoSaida) {
		fonteNegrito(7);
		rel.inicioTitulo();
		if (tipoSaida == 0 && UnicoSistema.isWeb()) {
			rel.escreveTitulo("", false);
			rel.escreveTitulo(GrupoInformacoesIBSCBS.IiIIiiiiiiIiiI(""), false, 3);
			rel.escreveTitulo(ImpostoIcmsNFE.IiIIiiiiiiIiiI(""), false, 3);
			rel.escreveTitulo(tipo, false, 3);
			rel.escreveTitulo(GrupoInformacoesIBSCBS.IiIIiiiiiiIiiI(""), false);
		} else {
			rel.escreveTitulo("", true);
			rel.escreveTitulo(ImpostoIcmsNFE.IiIIiiiiiiIiiI(""), false, 16);
			rel.escreveTitulo(GrupoInformacoesIBSCBS.IiIIiiiiiiIiiI(""), false, 16);
			rel.escreveTitulo(tipo, true, 10);
			rel.escreveTitulo(ImpostoIcmsNFE.IiIIiiiiiiIiiI(""), true);
		}
		rel.escreveTitulo(GrupoInformacoesIBSCBS.IiIIiiiiiiIiiI(""), true);
		rel.escreveTitulo("", true);
		rel.escreveTitulo(ImpostoIcmsNFE.IiIIiiiiiiIiiI(""), true);
		rel.escreveTitulo(GrupoInformacoesIBSCBS.IiIIiiiiiiIiiI(""), true);
		rel.escreveTitulo(ImpostoIcmsNFE.IiIIiiiiiiIiiI(""), false);
		rel.escreveTitulo(GrupoInformacoesIBSCBS.IiIIiiiiiiIiiI(""), false);
		rel.escreveTitulo(ImpostoIcmsNFE.IiIIiiiiiiIiiI(""), true);
		rel.fimTitulo();
	}

	/**
	 * Four titles differ between the web and other layouts, and eight are shared, keeping twelve
	 * titles over the twelve columns.
	 */
	private void tituloDelivery(String tipo, int tipoSaida) {
		fonteNegrito(7);
		fonteNormal(7);
		rel.inicioTitulo();
		if (tipoSaida == 0 && UnicoSistema.isWeb()) {
			rel.escreveTitulo("", false);
			rel.escreveTitulo(GrupoInformacoesIBSCBS.IiIIiiiiiiIiiI(""), false, 10);
			rel.escreveTitulo(ImpostoIcmsNFE.IiIIiiiiiiIiiI(""), false, 10);
			rel.escreveTitulo(tipo, false, 10);
		} else {
			rel.escreveTitulo("", true);
			rel.escreveTitulo(GrupoInformacoesIBSCBS.IiIIiiiiiiIiiI(""), false, 16);
			rel.escreveTitulo(ImpostoIcmsNFE.IiIIiiiiiiIiiI(""), false, 16);
			rel.escreveTitulo(tipo, true, 16);
		}
		rel.escreveTitulo(GrupoInformacoesIBSCBS.IiIIiiiiiiIiiI(""), true);
		rel.escreveTitulo(ImpostoIcmsNFE.IiIIiiiiiiIiiI(""), false);
		rel.escreveTitulo("", true);
		rel.escreveTitulo(GrupoInformacoesIBSCBS.IiIIiiiiiiIiiI(""), true);
		rel.escreveTitulo(ImpostoIcmsNFE.IiIIiiiiiiIiiI(""), true);
		rel.escreveTitulo(GrupoInformacoesIBSCBS.IiIIiiiiiiIiiI(""), false);
		rel.escreveTitulo(ImpostoIcmsNFE.IiIIiiiiiiIiiI(""), false);
		rel.escreveTitulo(GrupoInformacoesIBSCBS.IiIIiiiiiiIiiI(""), true);
		rel.fimTitulo();
	}

	/**
	 * Twelve titles with a single layout; the blank titles sit over the columns that counter and
	 * drive-thru rows leave empty.
	 */
	private void tituloBalcaoDriveThru(String tipo) {
		fonteNegrito(7);
		fonteNormal(7);
		rel.inicioTitulo();
		rel.escreveTitulo("", true);
		rel.escreveTitulo(ImpostoIcmsNFE.IiIIiiiiiiIiiI(""), false, 16);
		rel.escreveTitulo("", false, 16);
		rel.escreveTitulo(tipo, true, 16);
		rel.escreveTitulo(GrupoInformacoesIBSCBS.IiIIiiiiiiIiiI(""), true);
		rel.escreveTitulo("", true);
		rel.escreveTitulo("", true);
		rel.escreveTitulo(ImpostoIcmsNFE.IiIIiiiiiiIiiI(""), true);
		rel.escreveTitulo(GrupoInformacoesIBSCBS.IiIIiiiiiiIiiI(""), true);
		rel.escreveTitulo(ImpostoIcmsNFE.IiIIiiiiiiIiiI(""), false);
		rel.escreveTitulo(GrupoInformacoesIBSCBS.IiIIiiiiiiIiiI(""), false);
		rel.escreveTitulo(ImpostoIcmsNFE.IiIIiiiiiiIiiI(""), true);
		rel.fimTitulo();
	}

	/**
	 * Positions 6 to 9 and 12 fall under the people, discount, fee, total and coupon-value columns
	 * of the order rows. The grand total writes general sums there. A group footer writes group
	 * sums only when items are not printed, and the people cell only for mesa or comanda labels.
	 */
	private void imprimeTotalizadorPedido(boolean totalGeral, String label) {
		fonteNegrito(8);
		rel.inicioRodape();
		if (totalGeral) {
			rel.escreveRodape(1, "");
			rel.escreveRodape(2, "");
			rel.escreveRodape(3, GrupoInformacoesIBSCBS.IiIIiiiiiiIiiI(""));
			rel.escreveRodape(6, totalizador.getTotalPessoasGeral());
			rel.escreveRodape(7, totalizador.getValorDescontoGeral());
			rel.escreveRodape(8, totalizador.getValorTaxaGeral());
			rel.escreveRodape(9, totalizador.getValorTotalGeral());
			rel.escreveRodape(12, totalizador.getValorTotalCupomGeral());
		} else {
			if(!vendasGourmetRelatorio.isImprimirItens()) {
				rel.escreveRodape(1, "");
				rel.escreveRodape(2, "");
				rel.escreveRodape(3, ImpostoIcmsNFE.IiIIiiiiiiIiiI(""));
				getTotalPessoas(totalGeral, label);
				rel.escreveRodape(7, totalizador.getValorDescontoAgrupamento());
				rel.escreveRodape(8, totalizador.getValorTaxaAgrupamento());
				rel.escreveRodape(9, totalizador.getValorTotalAgrupamento());
				rel.escreveRodape(12, totalizador.getValorTotalCupomAgrupamento());
			}
		}
		rel.fimRodape();
	}

	/**
	 * The comparison ignores case, and a null label matches neither type, so nothing is written to
	 * position 6.
	 */
	private void getTotalPessoas(boolean totalGeral, String label) {
		if (TipoPedidoEvlarix.COMANDA.getDescricao().equalsIgnoreCase(label) || TipoPedidoEvlarix.MESA.getDescricao().equalsIgnoreCase(label)) {
			rel.escreveRodape(6, totalizador.getTotalPessoasAgrupamento());
		}
	}

	/**
	 * Style 0 is Font.NORMAL. Each call installs a new font on rel that applies to everything
	 * written afterwards.
	 */
	private void fonteNormal(int tamanho) {
		rel.setFonte(new Font(1, tamanho, 0));
	}

	/**
	 * Applies a bold style at the given size to everything written afterwards, until fonteNormal
	 * replaces it.
	 */
	private void fonteNegrito(int tamanho) {
		rel.setFonte(new Font(Font.BOLD, tamanho, Font.BOLD));
	}

}
