/*
 * Handles quantity adjustments to a finished production record and the stock movements they
 * create. buscarItensParaAjuste prepares the adjustment rows for a produced record. It either
 * fills in saved adjustments or creates new ones from the record's items.
 * incluirItensAjusteProducao saves each row, first cancelling earlier adjustment movements of its
 * record, and posts a stock entry or exit for the difference through movimentaAjusteProducao. It
 * then recalculates production cost by either the cost-management path or the price-formation
 * path, and the other methods cancel adjustment movements or delete an item's adjustments.
 */
package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.notabluPaulista.xstream.TpNFe;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.dao.RegistroProducaoAjusteDAO;
import br.telnerio.commons.domain.pojo.MovimentoEstoque;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.enuns.StatusRegistroProducao;
import br.telnerio.commons.domain.pojo.producao.RegistroProducao;
import br.telnerio.commons.domain.pojo.producao.RegistroProducaoAjuste;
import br.telnerio.commons.domain.pojo.producao.RegistroProducaoItem;
import br.telnerio.commons.domain.pojo.producao.RegistroProducaoItemLote;
import br.telnerio.commons.modulo.custo.regranegocio.CustoFactory;
import br.telnerio.commons.modulo.estoque.regranegocio.MovimentoEstoqueRN;
import br.telnerio.commons.modulo.preco.regranegocio.FormacaoPrecoRN;
import br.telnerio.commons.modulo.producao.regranegocio.RegistroProducaoItemLoteRN;
import br.telnerio.commons.modulo.produto.regranegocio.CustoProdutoRN;
import br.telnerio.commons.modulo.r2d2rest.controller.CondicaoPagamentoController;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public class RegistroProducaoAjusteRN extends AbstractRegraNegocio<RegistroProducaoAjuste, RegistroProducaoAjusteDAO>{

	public RegistroProducaoAjusteRN() {
		super(new RegistroProducaoAjusteDAO());
	}

	public RegistroProducaoAjusteRN(RegistroProducaoAjusteDAO dao) {
		super(dao);
	}
	
	/**
	 * Returns the shared pooled instance, while the public constructors build a new one with a
	 * default or a given DAO.
	 */
	public static RegistroProducaoAjusteRN getInstance(){
		return PoolRegraNegocio.getInstance().getRegraNegocio(RegistroProducaoAjusteRN.class);
	}

	/**
	 * Builds the rows used to adjust a production record. Saved adjustments are reused, with their
	 * item, product data, lots and decimal places reloaded. Without saved ones, one new unsaved
	 * row is built per production item.
	 */
	public List<RegistroProducaoAjuste> buscarItensParaAjuste(Long idRegistroProducao) throws UnicoMensagemUsuarioException{
		RegistroProducao registroProducao = RegistroProducaoRN.getInstance().buscarPorId(idRegistroProducao);
		
		// Returns null, not an empty list, when the record is not PRODUZIDO, so callers must treat
		// null as not adjustable.
		if (!StatusRegistroProducao.PRODUZIDO.equals(registroProducao.getStatus())) {
			return null;
		}
		
		List<RegistroProducaoAjuste> listaRegistroProducaoAjuste = null;
		
		listaRegistroProducaoAjuste = buscaRegistrosProducaoAjuste(idRegistroProducao);
		
		RegistroProducaoAjuste regProdAjuste;
		Produto produto;
		RegistroProducaoItem registroProducaoItem;
		// Saved rows keep their stored adjusted quantity while the base quantity is refreshed from
		// the item, so a changed item quantity changes the difference later computed in
		// movimentaAjusteProducao.
		if (!Util.listNullOrEmpty(listaRegistroProducaoAjuste)) {
			for (Iterator it = listaRegistroProducaoAjuste.iterator(); it.hasNext();) {
				regProdAjuste = (RegistroProducaoAjuste) it.next();
				produto = ProdutoCommonRN.getInstance().buscarPorId(regProdAjuste.getIdProduto());
				registroProducaoItem = RegistroProducaoItemRN.getInstance().buscarPorId(regProdAjuste.getIdRegistroProducaoItem());
				registroProducaoItem.setProduto(produto);
				registroProducaoItem.setCodigoProduto(produto.getCodigo());
				registroProducaoItem.setDescricaoProduto(produto.getDescricao());
				registroProducaoItem.setUnidadeMedida(produto.getUnidadeMedida());
				registroProducaoItem.setLotes(RegistroProducaoItemLoteRN.getInstance().buscarListaRegistroProducaoItemLote(registroProducaoItem.getId()));
				
				regProdAjuste.setQuantidade(registroProducaoItem.getQuantidade());
				regProdAjuste.setCasasDecimais(UnidademedidaCommonRN.getInstance().getCasasDecimais(produto.getIdUnidadeMedida()));
				regProdAjuste.setItem(registroProducaoItem);
			}
		}else{
			// New rows start with the adjusted quantity equal to the produced one, so saving them
			// unchanged gives a zero difference and no movement; lots are not loaded in this
			// branch.
			List<RegistroProducaoItem> listaRegistroProducaoItem = RegistroProducaoItemRN.getInstance().buscaListaItensPorRegistroProducao(idRegistroProducao);
			listaRegistroProducaoAjuste = new ArrayList<RegistroProducaoAjuste>();
			
			for(Iterator it = listaRegistroProducaoItem.iterator(); it.hasNext();){
				registroProducaoItem = (RegistroProducaoItem) it.next();
				regProdAjuste = new RegistroProducaoAjuste();
				produto = new ProdutoCommonRN().buscarPorId(registroProducaoItem.getIdProduto());

				registroProducaoItem.setProduto(produto);
				registroProducaoItem.setCodigoProduto(produto.getCodigo());
				registroProducaoItem.setDescricaoProduto(produto.getDescricao());
				registroProducaoItem.setUnidadeMedida(produto.getUnidadeMedida());
				
				regProdAjuste.setItem(registroProducaoItem);
				
				regProdAjuste.setIdRegistroProducao(idRegistroProducao);
				regProdAjuste.setIdProduto(registroProducaoItem.getIdProduto());
				regProdAjuste.setIdRegistroProducaoItem(registroProducaoItem.getId());
				regProdAjuste.setQuantidade(registroProducaoItem.getQuantidade());
				regProdAjuste.setQuantidadeAjustada(registroProducaoItem.getQuantidade());
				regProdAjuste.setProduto(registroProducaoItem.getCodigoProduto());
				regProdAjuste.setDescricaoProduto(registroProducaoItem.getDescricaoProduto());
				regProdAjuste.setCasasDecimais(UnidademedidaCommonRN.getInstance().getCasasDecimais(produto.getIdUnidadeMedida()));
				listaRegistroProducaoAjuste.add(regProdAjuste);
			}
		}
		
		
		return listaRegistroProducaoAjuste;
	}
	
	public List<RegistroProducaoAjuste> buscaRegistrosProducaoAjuste(Long idRegistroProducaoItem){
		return (List<RegistroProducaoAjuste>)getDao().buscarListaAjustesPorIdRegistroProducao(idRegistroProducaoItem);
	}
	
	public RegistroProducaoAjuste buscaRegistroProducaoPorIdItem(Long idItemRegistroProducao){
		return (RegistroProducaoAjuste)getDao().buscarAjustesPorIdRegistroProducaoItem(idItemRegistroProducao);
	}
	
	/**
	 * Saves the adjustments and their stock movements, then recalculates production cost. The list
	 * is sorted in place and must hold at least one row, since the record is read from its first
	 * element.
	 */
	public void incluirItensAjusteProducao(Sessao sessao, List<RegistroProducaoAjuste> listaRegistroProducaoAjuste) throws UnicoMensagemUsuarioException {
		boolean gestaoCusto = FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.GESTAO_CUSTO_PRECO);
		
		// Sorting groups rows by record so the cancellation below runs once per record: unsorted
		// ids 5,7,5 would cancel record 5 a second time and remove the movement just posted for
		// its first row.
		listaRegistroProducaoAjuste.sort(Comparator.comparing(RegistroProducaoAjuste::getIdRegistroProducao));
		
		// Starting at 0 makes the first row trigger the cancellation for any nonzero record id.
		long idRegistroProducaoCopia = 0L;
		
		RegistroProducao registroProducao = RegistroProducaoRN.getInstance().buscarPorId(listaRegistroProducaoAjuste.get(0).getIdRegistroProducao());
		
		for(Iterator it = listaRegistroProducaoAjuste.iterator(); it.hasNext(); ){
			RegistroProducaoAjuste registroProducaoAjuste = (RegistroProducaoAjuste)it.next();
			
			// Earlier adjustment movements of the record are cancelled before new ones are posted,
			// so saving again does not add movements on top of old ones.
			if (idRegistroProducaoCopia != registroProducaoAjuste.getIdRegistroProducao().longValue()) {
				excluirMovimentacaoAjusteProducao(sessao, registroProducaoAjuste.getIdRegistroProducao());
				idRegistroProducaoCopia = registroProducaoAjuste.getIdRegistroProducao();
			}
			
			// 0 = inclusão, 1 = alteração
			int operacao = 0;
			
			// A null, zero or negative id means the row was never saved and is inserted; any other
			// id is updated.
			if(!Util.longNullOuZeroOuNegativo(registroProducaoAjuste.getId())){
				operacao = 1;
			}
			
			RegistroProducaoAjusteRN.getInstance().gravar(operacao, registroProducaoAjuste, sessao);
			// The row is saved before its movement, which passes the row's id; the record read
			// from the first row supplies the id used for the movement date.
			movimentaAjusteProducao(sessao, registroProducaoAjuste, gestaoCusto, registroProducao.getId());
		}
		
		// With cost management, movements carry zero cost and CustoProdutoRN records the
		// production cost here; otherwise price formation recalculates the record's cost.
		if (gestaoCusto) {
			CustoProdutoRN.getInstance().gravarCustoProducao(sessao, listaRegistroProducaoAjuste.get(0).getIdRegistroProducao(), 1);
		} else {
			FormacaoPrecoRN.getInstance().gravarCustoRegistroProducao(sessao, registroProducao, 1);
		}
	}
	
	/**
	 * Posts one stock movement for produced minus adjusted quantity: produced 10 and adjusted 8
	 * gives an entry of 2, adjusted 12 gives an exit of 2, and equal values post nothing.
	 */
	public void movimentaAjusteProducao(Sessao sessao, RegistroProducaoAjuste registroProducaoAjuste, boolean gestaoCusto, Long idRegistroProducao) throws UnicoMensagemUsuarioException {
		boolean entrada = true;
		BigDecimal quantidade = registroProducaoAjuste.getQuantidade().subtract(registroProducaoAjuste.getQuantidadeAjustada());
		
		if(quantidade.compareTo(BigDecimal.ZERO) < 0) {
			entrada = false;
		}
		
		quantidade = quantidade.abs();
		
		if (quantidade.compareTo(BigDecimal.ZERO) == 0) {
			return;
		}
		
		// The movement takes the date of the record's existing stock movement, or the current date
		// and time when none is found.
		LocalDateTime dataRegistroEstoque = MovimentoEstoqueRN.getInstance().buscarDataMovimentacaoEstoqueDoRegistroProducao(idRegistroProducao);
		
		if (dataRegistroEstoque == null) {
			dataRegistroEstoque = DataHoraFactory.getDataHora();
		}
		
		Long idLocalEstoque = null;
		
		// With local stock active, the location is read from a field of the production record,
		// falling back to the user's working location when null or zero; otherwise it stays null.
		if(FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.LOCAL_ESTOQUE)) {
			Map<String, Object> mapaCamposValores = RegistroProducaoRN.getInstance().buscarValoresPorID(registroProducaoAjuste.getIdRegistroProducao(), new String[] { CondicaoPagamentoController.IiIIiiiiiiIiiI("") });
			idLocalEstoque = (Long) mapaCamposValores.getOrDefault(TpNFe.IiIIiiiiiiIiiI(""), null);
			
			if (Util.longNullOuZero(idLocalEstoque)) {
				idLocalEstoque = sessao.getUsuario().getIdLocalEstoqueTrabalho();
			}
		}
		
		 Produto produto = registroProducaoAjuste.getItem().getProduto();
		 
		 BigDecimal quantidadePadrao = produto.getQuantidadePadrao();
		 
		 // A null or zero standard quantity becomes 1, which also keeps the division below from
		 // dividing by zero.
		 if (Util.bigDecimalNullOrZero(quantidadePadrao)) {
			 quantidadePadrao = BigDecimal.ONE;
		 }	
		 
		 BigDecimal custo = BigDecimal.ZERO;
		 
		 // Cost comes from the cost factory only without cost management; otherwise it stays zero
		 // and so does the value.
		 if (!gestaoCusto) {
			 custo = CustoFactory.getValorCusto(produto.getId(), sessao.getFilial());
		 }
		 
		 // Quantity times cost per standard quantity, divided at 10 places, then rounded to 2:
		 // quantity 2, cost 5.00, standard 3 gives 3.3333333333 and then 3.33.
		 BigDecimal valorMercadoria = quantidade.multiply(custo).divide( quantidadePadrao, 10, RoundingMode.HALF_EVEN).setScale(2, RoundingMode.HALF_EVEN);
		 
		 int casasDecimais = UnidademedidaCommonRN.getInstance().getCasasDecimais(produto.getIdUnidadeMedida());
		 
		 List<RegistroProducaoItemLote> listaLotes = new ArrayList<>();
		 // A lot on the adjustment is passed as the result of clonar with the difference as its
		 // quantity; without one, an empty lot list is passed.
		 if(registroProducaoAjuste.getLote() != null) {
			 RegistroProducaoItemLote lote = (RegistroProducaoItemLote) registroProducaoAjuste.getLote().clonar();
			 lote.setQuantidade(quantidade);
			 listaLotes.add(lote);
		 }

		 // The production record id and the adjustment id are passed as original document and item
		 // of a movement of type -23.
		 MovimentoEstoqueCommonRN.getInstance().movimenta(sessao, entrada, sessao.getFilial(), idLocalEstoque, dataRegistroEstoque, produto, 0, -23, quantidade, 
				 valorMercadoria ,registroProducaoAjuste.getIdRegistroProducao().longValue(), registroProducaoAjuste.getId().longValue(), null, null, listaLotes, custo, BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO, 
				 null, null, null, BigDecimal.ZERO, null, null, null, casasDecimais, null);
	}
	
	 /**
	  * Cancels all adjustment movements of the record in a single call by document type.
	  */
	 public void excluirMovimentacaoAjusteProducao(Sessao sessao, Long idRegistroProducao) throws UnicoMensagemUsuarioException {
		 // -23: tipo de documento das movimentações de ajuste de produção
		 MovimentoEstoqueCommonRN.getInstance().cancela(sessao, idRegistroProducao.longValue(), true, new Integer[] { -23 });
	 }
	 
	 /**
	  * First cancels the type -23 movements whose original item id equals the given item id, then
	  * also cancels the record's type -23 movements by document.
	  */
	 public void excluirMovimentacaoAjusteProducaoItem(Sessao sessao, Long idRegistroProducao, Long idRegistroProducaoItem) throws UnicoMensagemUsuarioException {
		 List<MovimentoEstoque> listaMovimentoEstoque = MovimentoEstoqueCommonRN.getInstance().buscarListaPorTipoDocumentoIdOriginal(idRegistroProducao, new Integer[] { -23 });
			if (!Util.listNullOrEmpty(listaMovimentoEstoque)) {
				// The filter keeps only movements of the given item for the first cancellation.
				listaMovimentoEstoque = listaMovimentoEstoque.stream().filter(movimentoEstoque -> idRegistroProducaoItem.equals(movimentoEstoque.getIdItemOriginal())).collect(Collectors.toList());
				MovimentoEstoqueCommonRN.getInstance().cancela(sessao, listaMovimentoEstoque, true);
			}	
		 MovimentoEstoqueCommonRN.getInstance().cancela(sessao, idRegistroProducao.longValue(), true, new Integer[] { -23 });
	 }
	 
	 /**
	  * Movements are cancelled before the item's adjustment rows are deleted.
	  */
	 public void excluirPorIdRegistroProducaoItem(Sessao sessao, Long idRegistroProducao, Long idRegistroProducaoItem) throws UnicoMensagemUsuarioException {
		 excluirMovimentacaoAjusteProducaoItem(sessao, idRegistroProducao, idRegistroProducaoItem);
		 getDao().excluirPorIdRegistroProducaoItem(sessao, idRegistroProducaoItem);
	 }
}
