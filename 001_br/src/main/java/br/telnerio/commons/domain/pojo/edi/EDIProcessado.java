package br.telnerio.commons.domain.pojo.edi;

import br.telnerio.commons.domain.pojo.AjusteEstoqueItem;
import br.telnerio.commons.domain.pojo.OrcamentoFaturamentoItem;
import br.telnerio.commons.domain.pojo.PedidoItem;
import br.telnerio.commons.domain.pojo.VendaNfceItem;
import br.telnerio.commons.domain.pojo.ItemVendaInterface;
import br.telnerio.commons.domain.pojo.compras.PedidoCompraItem;
import br.telnerio.commons.domain.pojo.compras.ProdutoCotacao;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscalItem;
import br.telnerio.commons.domain.pojo.pvdav.DavItem;
import br.telnerio.commons.domain.pojo.transferencia.RequisicaoTransferenciaItem;
import br.telnerio.commons.domain.pojo.vendas.CargaItem;
import br.telnerio.commons.domain.pojo.vendas.ConferenciaDocumentoItem;
import br.telnerio.commons.modulo.etiqueta.EtiquetaProduto;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Result of reading a data collector (EDI) file: the items built for each kind of document and the
 * critiques of the lines that could not be imported.
 */
public class EDIProcessado<E> implements Serializable {

	/**
	 * Serializing this object also serializes every element of its lists, so each element type
	 * must be serializable for that to succeed.
	 */
	public static final long serialVersionUID = 1L;

	/**
	 * Every list is created empty at construction and no setter replaces it, so the getters never
	 * return null; they return the live list, and callers can add to it directly.
	 */
	private List<E> itens = new ArrayList<>();
	/**
	 * criticas receives one message per call to addCritica, kept in call order and including
	 * duplicates.
	 */
	private List<String> criticas = new ArrayList<>();
	/**
	 * produtosNaoImportados has no add method here; it is filled only through the list its getter
	 * returns.
	 */
	private List<String> produtosNaoImportados = new ArrayList<>();
	private List<AjusteEstoqueItem> itensAjusteEstoque = new ArrayList<>();
	private List<PedidoItem> pedidoItens = new ArrayList<>();
	private List<OrcamentoFaturamentoItem> orcamentoItens = new ArrayList<>();
	private List<VendaNfceItem> vendaNfceItens = new ArrayList<>();
	/**
	 * notaFiscalItens, like cargaItens and conferenciaItens, has no add method here and is filled
	 * only through its getter.
	 */
	private List<NotaFiscalItem> notaFiscalItens = new ArrayList<>();
	private List<DavItem> davItems = new ArrayList<>();
	private List<EtiquetaProduto> itensEtiquetaMalaDireta = new ArrayList<>();
	private List<CargaItem> cargaItens = new ArrayList<>();
	private List<ProdutoCotacao> produtoCotacaos = new ArrayList<>();
	private List<PedidoCompraItem> pedidoCompraItens = new ArrayList<>();
	private List<RequisicaoTransferenciaItem> itensRequisicaoTransferencia = new ArrayList<>();
	private List<ConferenciaDocumentoItem> conferenciaItens = new ArrayList<>();

	/**
	 * Does not check the text, so a null critique is added as null.
	 */
	public void addCritica(String critica) {
		criticas.add(critica);
	}

	public void addAjusteEstoqueItem(AjusteEstoqueItem item) {
		itensAjusteEstoque.add(item);
	}

	public void addDavItem(DavItem item) {
		davItems.add(item);
	}

	/**
	 * Files the billing item in the list of its document kind (order, quotation or NFC-e sale).
	 */
	public void addFaturamentoItem(ItemVendaInterface item) {
		// Checks the types in the order PedidoItem, OrcamentoFaturamentoItem, VendaNfceItem and
		// stops at the first match; a null item, or one of any other type, is dropped without
		// error.
		if (item instanceof PedidoItem) {
			pedidoItens.add((PedidoItem) item);
		} else if (item instanceof OrcamentoFaturamentoItem) {
			orcamentoItens.add((OrcamentoFaturamentoItem) item);
		} else if (item instanceof VendaNfceItem) {
			vendaNfceItens.add((VendaNfceItem) item);
		}
	}

	public void addProdutoCotacao(ProdutoCotacao item) {
		produtoCotacaos.add(item);
	}

	public void addPedidoCompraItem(PedidoCompraItem item) {
		pedidoCompraItens.add(item);
	}

	/**
	 * Adds a conference item; labels and transfer requests are also kept in their own lists.
	 */
	public void addItemConferenciaPedido(E item) {
		// The item goes into itens first whatever its type, even when it is null, so itens also
		// counts the labels and transfer items.
		itens.add(item);
		// Because of the else, an item is filed in at most one of the two extra lists.
		if (item instanceof EtiquetaProduto) {
			itensEtiquetaMalaDireta.add((EtiquetaProduto) item);
		} else if (item instanceof RequisicaoTransferenciaItem) {
			itensRequisicaoTransferencia.add((RequisicaoTransferenciaItem) item);
		}
	}

	/**
	 * Returns the backing list, not a copy, so changes made through it change this result.
	 */
	public List<E> getItens() {
		return itens;
	}

	public List<String> getCriticas() {
		return criticas;
	}

	public List<String> getProdutosNaoImportados() {
		return produtosNaoImportados;
	}

	public List<AjusteEstoqueItem> getItensAjusteEstoque() {
		return itensAjusteEstoque;
	}

	public List<PedidoItem> getPedidoItens() {
		return pedidoItens;
	}

	public List<OrcamentoFaturamentoItem> getOrcamentoItens() {
		return orcamentoItens;
	}

	public List<VendaNfceItem> getVendaNfceItens() {
		return vendaNfceItens;
	}

	public List<NotaFiscalItem> getNotaFiscalItens() {
		return notaFiscalItens;
	}

	public List<DavItem> getDavItems() {
		return davItems;
	}

	public List<EtiquetaProduto> getItensEtiquetaMalaDireta() {
		return itensEtiquetaMalaDireta;
	}

	public List<CargaItem> getCargaItens() {
		return cargaItens;
	}

	public List<ProdutoCotacao> getProdutoCotacaos() {
		return produtoCotacaos;
	}

	public List<PedidoCompraItem> getPedidoCompraItens() {
		return pedidoCompraItens;
	}

	public List<RequisicaoTransferenciaItem> getItensRequisicaoTransferencia() {
		return itensRequisicaoTransferencia;
	}

	public List<ConferenciaDocumentoItem> getConferenciaItens() {
		return conferenciaItens;
	}
}
