/*
 * Compares fiscal coupon operations read from the database (the "maup" side) with the operations
 * held in the import model, matched by COO, and records each divergence as an ErroAnalise in the
 * model's error list. analisar drives the work: it loads the database operations with their items,
 * refills the model's COO-to-operations map, checks each database operation's header and items
 * against the model's counterpart, then walks the model's operations to flag COOs the database did
 * not return. addErro is the only way errors are recorded, and it also clears the per-operation
 * operacaoOK flag that decides whether an advertência is added for that operation. Progress is
 * reported throughout to the listener taken from the model.
 */
package evdemex.importacao;

import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.ListenerProgresso;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Item;
import br.telnerio.commons.domain.pojo.Operacao;
import br.telnerio.commons.domain.pojo.enuns.pafecf.TipoOperacao;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.tray.pedido.completo.CupomPedidoCompletoEcommerceTrayEcommerce;
import br.telnerio.commons.modulo.notafiscal.apuracaocbs.pojo.ConciliacaoApuracaoCbs;
import br.telnerio.commons.modulo.pdv.regranegocio.ItemRN;
import br.telnerio.commons.modulo.pdv.regranegocio.OperacaoRN;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import evdemex.importacao.erroanalises.DescontoItemAnalise;
import evdemex.importacao.erroanalises.ErroAnalise;
import evdemex.importacao.erroanalises.ErroGenericoAnalise;
import evdemex.importacao.erroanalises.ItemCanceladoAnalise;
import evdemex.importacao.erroanalises.OperacaoCanceladaAnalise;
import evdemex.importacao.erroanalises.OperacaoTipoDivergenteAnalise;
import evdemex.importacao.erroanalises.PrecoLiquidoAnalise;
import evdemex.importacao.erroanalises.PrecoUnitarioAnalise;
import evdemex.importacao.erroanalises.QuantidadeItemAnalise;
import evdemex.importacao.erroanalises.TributacaoItemAnalise;

/**
 * Classe responsável por analisar as operações importadas do ato cotepe.
 */
public class ImportacaoAtoCotepeAnalise {

	/**
	 * Tolerance used only when checking the recomputed gross value of items in cancelled
	 * operations; built once in the constructor.
	 */
	private final BigDecimal centavo;
	/**
	 * Shared import state: source operations, period and serial filters, COO filter, error list,
	 * COO map and advertências all live here.
	 */
	private final ImportacaoAtoCotepeModel model;
	/**
	 * Captured once from the model at construction, so every progress update in analisar goes to
	 * this same listener.
	 */
	private final ListenerProgresso jp;

	/**
	 * Set to true at the start of each operation in analisar and set to false by addErro; read
	 * after all checks of the operation to decide whether an advertência is added.
	 */
	private boolean operacaoOK;
	/**
	 * Per-operation buffer of net-price divergences, reused across operations; it is cleared
	 * before each item loop and flushed into the errors only when the item totals also differ.
	 */
	private final List<PrecoLiquidoAnalise> precoLiquidoAnalise;

	public ImportacaoAtoCotepeAnalise(ImportacaoAtoCotepeModel model) {
		// new BigDecimal throws NumberFormatException if the decoded text is not a decimal number,
		// so construction fails early in that case.
		this.centavo = new BigDecimal(ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI(""));
		this.precoLiquidoAnalise = new ArrayList<PrecoLiquidoAnalise>();

		this.model = model;
		this.jp = model.getProgresso();
	}

	/**
	 * Carrega as operações do maup, com seus itens, indexadas pelo COO.
	 */
	private Map<Integer, Operacao> carregarOperacoes() {
		// HashMap keyed by COO, so the loop in analisar visits operations in hash order, not in
		// the order the query returns them.
		Map<Integer, Operacao> map = new HashMap<Integer, Operacao>();
		// Restricts both queries to the coupon operation types; the same array feeds the
		// CONTIDO_EM condition here and in carregaMapCooOperacoes.
		Integer[] tiposCupomFiscal = TipoOperacao.getTiposCupomFiscal();
		
		USelect uSelect = new USelect(CupomPedidoCompletoEcommerceTrayEcommerce.IiIIiiiiiiIiiI(""));
		uSelect.add(new ColunaSQL(""));
		uSelect.add(new Referencia(ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI("")));
		uSelect.add(new Referencia(""));
		uSelect.add(new Referencia(CupomPedidoCompletoEcommerceTrayEcommerce.IiIIiiiiiiIiiI("")));
		uSelect.add(new Referencia(ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI("")));
		uSelect.add(new Referencia(CupomPedidoCompletoEcommerceTrayEcommerce.IiIIiiiiiiIiiI("")));
		// Both period bounds are inclusive (greater-or-equal and less-or-equal).
		uSelect.add(new Condicao("", Operador.MAIOR_IGUAL_QUE, this.model.getPeriodoInicial()));
		uSelect.add(new Condicao("", Operador.MENOR_IGUAL_QUE, this.model.getPeriodoFinal()));
		// The serial number is matched as a prefix, so one filter value can match several serials.
		uSelect.add(new Condicao(ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI(""), Operador.COMECE_COM, this.model.getNumeroSerie()));
		uSelect.add(new Condicao(CupomPedidoCompletoEcommerceTrayEcommerce.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, tiposCupomFiscal));
		
		// Filter type 2 narrows the query to the single COO chosen in the model; any other type
		// instead requires a value greater than zero in another column.
		if(this.model.getTipoFiltro() == 2) {
			uSelect.add(new Condicao(ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI(""), Operador.IGUAL, this.model.getCooFiltro()));
		}else{
			uSelect.add(new Condicao(CupomPedidoCompletoEcommerceTrayEcommerce.IiIIiiiiiiIiiI(""), Operador.MAIOR_QUE, 0));
			
		}
		uSelect.add(new Ordem(ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI("")));
		
		Sql sql = new Sql(uSelect);
		sql.executaQuery();

		Operacao operacao;
		// Each row only supplies an id; the full Operacao is then fetched through OperacaoRN, one
		// lookup per row.
		while(sql.next()) {
			operacao = OperacaoRN.getInstance().buscarPorId(sql.getLong(""));
			// Only the first operation returned for a COO is kept; later rows with the same COO
			// are fetched by id but then ignored, and their items are never loaded.
			if(map.get(operacao.getCoo()) == null) {
				// Items are loaded only for the kept operation, and analisar compares them by list
				// position, so their order matters.
				operacao.setItens(ItemRN.getInstance().buscarListaPorIdOperacao(operacao.getId(), true));
				map.put(operacao.getCoo(), operacao);
			}
		}

		sql.close();
		return map;
	}

	/**
	 * Método que executa a análise das operações.
	 */
	public void analisar() {
		jp.atualizaTitulo(CupomPedidoCompletoEcommerceTrayEcommerce.IiIIiiiiiiIiiI(""));
		// Database operations are loaded first because their count sets the progress maximum of
		// the first phase.
		Map<Integer, Operacao> map = carregarOperacoes();
		jp.atualizaTitulo(ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI(""));
		// Refills the model's COO-to-operations map before the comparison; nothing in this class
		// reads that map afterwards.
		carregaMapCooOperacoes();
		int progressoMax = map.size();
		int progressoValor = 1;
		jp.setProgressoIndeterminado(false);
		jp.setProgressoMaximo(progressoMax);
		Operacao operacaoMaup = null;
		Operacao operacaoModel;
		for(Map.Entry<Integer, Operacao> entry : map.entrySet()) {
			// Reset per operation so that a clean operation reaches the advertência step with the
			// flag still true.
			operacaoOK = true;
			Integer coo = entry.getKey();
			jp.atualizaTitulo(CupomPedidoCompletoEcommerceTrayEcommerce.IiIIiiiiiiIiiI("") + coo + ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI(""));
			jp.atualizaLabelAcao(CupomPedidoCompletoEcommerceTrayEcommerce.IiIIiiiiiiIiiI("") + progressoValor + ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI("") + progressoMax);
			// The counter is shown before being incremented, so the bar runs from 1 to the number
			// of database operations.
			jp.setProgresso(progressoValor);
			operacaoMaup = entry.getValue();
			progressoValor++;
			operacaoModel = model.getMapOperacoes().get(coo);
			// With no model operation for this COO one error is recorded and every other check is
			// skipped; since addErro cleared the flag, no advertência follows.
			if(operacaoModel == null) {
				addErro(new ErroGenericoAnalise(operacaoMaup, CupomPedidoCompletoEcommerceTrayEcommerce.IiIIiiiiiiIiiI(""), coo, ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI("")));
				continue;
			}
			// A cancellation mismatch is recorded, but the branch taken next depends only on the
			// database side's cancellation state.
			if(operacaoMaup.isCancelado() != operacaoModel.isCancelado()) {
				addErro(new OperacaoCanceladaAnalise(operacaoMaup, operacaoModel, CupomPedidoCompletoEcommerceTrayEcommerce.IiIIiiiiiiIiiI(""), coo, ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI(""), CupomPedidoCompletoEcommerceTrayEcommerce.IiIIiiiiiiIiiI(""), operacaoMaup.isCancelado(), ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI(""), operacaoModel.isCancelado()));
			}
			// Cancelled operations get only an item count check and a gross value check per item;
			// header values are not compared.
			if(operacaoMaup.isCancelado()) {
				if(operacaoMaup.getItens().size() != operacaoModel.getItens().size()) {
					addErro(new ErroGenericoAnalise(operacaoMaup, CupomPedidoCompletoEcommerceTrayEcommerce.IiIIiiiiiiIiiI(""), coo, ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI(""), CupomPedidoCompletoEcommerceTrayEcommerce.IiIIiiiiiiIiiI(""), operacaoMaup.getItens().size(), ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI(""), operacaoModel.getItens().size()));
					continue;
				}
				Item itemMaup;
				Item itemModel;
				BigDecimal valorItem;
				BigDecimal diferenca;
				// Items are paired by position, and i + 1 gives the 1-based item number shown in
				// the messages.
				for(int i = 0; i < operacaoMaup.getItens().size(); i++) {
					itemMaup = operacaoMaup.getItens().get(i);
					itemModel = operacaoModel.getItens().get(i);
					// Recomputed gross value, rounded half-even to two places; for unit price
					// 0.333 and quantity 3 the product 0.999 becomes 1.00, and against a model
					// gross of 0.99 the absolute difference 0.01 is reported only if it exceeds
					// centavo.
					valorItem = itemMaup.getPrecoUnitario().multiply(itemMaup.getQuantidade()).setScale(2, RoundingMode.HALF_EVEN);
					diferenca = valorItem.subtract(itemModel.getPrecoBruto());
					diferenca = diferenca.abs();
					// tolera diferença de até um centavo no valor bruto do item
					if(diferenca.compareTo(centavo) > 0) {
						addErro(new PrecoUnitarioAnalise(operacaoMaup,
								itemMaup,
								itemModel,
								CupomPedidoCompletoEcommerceTrayEcommerce.IiIIiiiiiiIiiI(""),
								coo,
								ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI(""),
								i + 1,
								CupomPedidoCompletoEcommerceTrayEcommerce.IiIIiiiiiiIiiI(""),
								ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI(""),
								valorItem,
								CupomPedidoCompletoEcommerceTrayEcommerce.IiIIiiiiiiIiiI(""),
								itemModel.getPrecoBruto()));
					}
				}
				// Leaving here also skips the advertência step, so a cancelled operation never
				// gets one even when every check passes.
				continue;
			}
			
			// compareTo ignores scale, so 1.0 and 1.00 count as equal here and in the two checks
			// below.
			if(operacaoMaup.getDescontoSubtotal().compareTo(operacaoModel.getDescontoSubtotal()) != 0){
				addErro(new ErroGenericoAnalise(operacaoMaup, ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI(""), coo, CupomPedidoCompletoEcommerceTrayEcommerce.IiIIiiiiiiIiiI(""), ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI(""), operacaoMaup.getDescontoSubtotal(), CupomPedidoCompletoEcommerceTrayEcommerce.IiIIiiiiiiIiiI(""), operacaoModel.getDescontoSubtotal()));
			}
			
			if(operacaoMaup.getArredondamento().compareTo(operacaoModel.getArredondamento()) != 0){
				addErro(new ErroGenericoAnalise(operacaoMaup, ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI(""), coo, CupomPedidoCompletoEcommerceTrayEcommerce.IiIIiiiiiiIiiI(""), ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI(""), operacaoMaup.getArredondamento(), CupomPedidoCompletoEcommerceTrayEcommerce.IiIIiiiiiiIiiI(""), operacaoModel.getArredondamento()));
			}
			
			if(operacaoMaup.getValorLiquido().compareTo(operacaoModel.getValorLiquido()) != 0){
				addErro(new ErroGenericoAnalise(operacaoMaup, ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI(""), coo, CupomPedidoCompletoEcommerceTrayEcommerce.IiIIiiiiiiIiiI(""), ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI(""), operacaoMaup.getValorLiquido(), CupomPedidoCompletoEcommerceTrayEcommerce.IiIIiiiiiiIiiI(""), operacaoModel.getValorLiquido()));
			}
			
			// Any nonzero compareTo result counts as a type divergence; only the database side's
			// type description goes into the message.
			if(operacaoMaup.getTipo().compareTo(operacaoModel.getTipo()) != 0){
				addErro(new OperacaoTipoDivergenteAnalise(operacaoMaup
						, operacaoModel
						, ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI("")
						, coo
						, CupomPedidoCompletoEcommerceTrayEcommerce.IiIIiiiiiiIiiI("")
						, Util.formataDataHora(operacaoMaup.getData(), "")
						, ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI("")
						, operacaoMaup.getTipo().getDescricao()
						, CupomPedidoCompletoEcommerceTrayEcommerce.IiIIiiiiiiIiiI("")));
			}
			
			// A different item count makes positional pairing meaningless, so the item checks and
			// the advertência step are skipped for this operation.
			if(operacaoMaup.getItens().size() != operacaoModel.getItens().size()) {
				addErro(new ErroGenericoAnalise(operacaoMaup, 
						ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI(""),
						coo,
						CupomPedidoCompletoEcommerceTrayEcommerce.IiIIiiiiiiIiiI(""),
						ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI(""),
						operacaoMaup.getItens().size(),
						CupomPedidoCompletoEcommerceTrayEcommerce.IiIIiiiiiiIiiI(""),
						operacaoModel.getItens().size()));
				continue;
			}
			Item itemMaup;
			Item itemModel;
			// Despite the names, these two totals add up item net prices (getPrecoLiquido), not
			// discounts.
			BigDecimal descontoItemsMaup = BigDecimal.ZERO;
			BigDecimal descontoItemsModel = BigDecimal.ZERO;
			
			// Must be cleared here because the buffer is a field shared by all operations in the
			// loop.
			precoLiquidoAnalise.clear();
			
			for(int i = 0; i < operacaoMaup.getItens().size(); i++) {
				itemMaup = operacaoMaup.getItens().get(i);
				itemModel = operacaoModel.getItens().get(i);
				
				// Summed before the cancellation skip below, so cancelled items' net prices still
				// count in both totals.
				descontoItemsMaup = descontoItemsMaup.add(itemMaup.getPrecoLiquido());
				descontoItemsModel = descontoItemsModel.add(itemModel.getPrecoLiquido());
				
				if(itemMaup.isCancelado() != itemModel.isCancelado()) {
					addErro(new ItemCanceladoAnalise(operacaoMaup,
							itemMaup,
							itemModel,
							ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI(""),
							coo,
							CupomPedidoCompletoEcommerceTrayEcommerce.IiIIiiiiiiIiiI(""),
							i + 1,
							ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI(""),
							CupomPedidoCompletoEcommerceTrayEcommerce.IiIIiiiiiiIiiI(""),
							itemMaup.isCancelado(),
							ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI(""),
							itemModel.isCancelado()));
				}
				// When either side is cancelled, price, quantity, discount, rounding and tax
				// checks are skipped for that item.
				if(itemMaup.isCancelado() || itemModel.isCancelado()) {
					continue;
				}
				// Unlike the cancelled-operation path, unit prices must match exactly, with no
				// tolerance.
				if(itemMaup.getPrecoUnitario().compareTo(itemModel.getPrecoUnitario()) != 0) {
					addErro(new PrecoUnitarioAnalise(operacaoMaup,
							itemMaup,
							itemModel,
							CupomPedidoCompletoEcommerceTrayEcommerce.IiIIiiiiiiIiiI(""),
							coo,
							ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI(""),
							i + 1,
							CupomPedidoCompletoEcommerceTrayEcommerce.IiIIiiiiiiIiiI(""),
							ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI(""),
							itemMaup.getPrecoUnitario(),
							CupomPedidoCompletoEcommerceTrayEcommerce.IiIIiiiiiiIiiI(""),
							itemModel.getPrecoUnitario()));
				}
				// Gross values are compared exactly and reported with the same
				// PrecoUnitarioAnalise type as unit prices, but with different message parts.
				if(itemMaup.getPrecoBruto().compareTo(itemModel.getPrecoBruto()) != 0) {
					addErro(new PrecoUnitarioAnalise(operacaoMaup,
							itemMaup,
							itemModel,
							ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI(""),
							coo,
							CupomPedidoCompletoEcommerceTrayEcommerce.IiIIiiiiiiIiiI(""),
							i + 1,
							ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI(""),
							CupomPedidoCompletoEcommerceTrayEcommerce.IiIIiiiiiiIiiI(""),
							itemMaup.getPrecoBruto(),
							ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI(""),
							itemModel.getPrecoBruto()));
				}
				if(itemMaup.getQuantidade().compareTo(itemModel.getQuantidade()) != 0) {
					addErro(new QuantidadeItemAnalise(operacaoMaup, 
							itemMaup,
							itemModel,
							CupomPedidoCompletoEcommerceTrayEcommerce.IiIIiiiiiiIiiI(""),
							coo,
							ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI(""),
							i + 1,
							CupomPedidoCompletoEcommerceTrayEcommerce.IiIIiiiiiiIiiI(""),
							ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI(""),
							itemMaup.getQuantidade(),
							CupomPedidoCompletoEcommerceTrayEcommerce.IiIIiiiiiiIiiI(""),
							itemModel.getQuantidade()));
				}
				// The last argument is the signed difference, database side minus model side.
				if(itemMaup.getDescontoItem().compareTo(itemModel.getDescontoItem()) != 0) {					
					addErro(new DescontoItemAnalise(operacaoMaup
							, itemMaup
							, itemModel
							, ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI("")
							, coo
							, CupomPedidoCompletoEcommerceTrayEcommerce.IiIIiiiiiiIiiI("")
							, i + 1
							, ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI("")
							, CupomPedidoCompletoEcommerceTrayEcommerce.IiIIiiiiiiIiiI("")
							, itemMaup.getDescontoItem()
							, ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI("")
							, itemModel.getDescontoItem()
							, CupomPedidoCompletoEcommerceTrayEcommerce.IiIIiiiiiiIiiI("")
							, itemMaup.getDescontoItem().subtract(itemModel.getDescontoItem())));
				}
				if(itemMaup.getDescontoSubtotal().compareTo(itemModel.getDescontoSubtotal()) != 0){
					addErro(new ErroGenericoAnalise(operacaoMaup
							, ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI("")
							, coo
							, CupomPedidoCompletoEcommerceTrayEcommerce.IiIIiiiiiiIiiI("")
							, i + 1, ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI("")
							, CupomPedidoCompletoEcommerceTrayEcommerce.IiIIiiiiiiIiiI("")
							, itemMaup.getDescontoSubtotal()
							, ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI("")
							, itemModel.getDescontoSubtotal()
							, CupomPedidoCompletoEcommerceTrayEcommerce.IiIIiiiiiiIiiI("")
							, itemMaup.getDescontoSubtotal().subtract(itemModel.getDescontoSubtotal())));
				}
				if(itemMaup.getArredondamento().compareTo(itemModel.getArredondamento()) != 0){
					addErro(new ErroGenericoAnalise(operacaoMaup
							, ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI("")
							, coo
							, CupomPedidoCompletoEcommerceTrayEcommerce.IiIIiiiiiiIiiI("")
							, i + 1
							, ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI("")
							, CupomPedidoCompletoEcommerceTrayEcommerce.IiIIiiiiiiIiiI("")
							, itemMaup.getArredondamento()
							, ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI("")
							, itemModel.getArredondamento()
							, CupomPedidoCompletoEcommerceTrayEcommerce.IiIIiiiiiiIiiI("")
							, itemMaup.getArredondamento().subtract(itemModel.getArredondamento())));
				}
				// Buffered instead of recorded, so a net-price divergence alone does not clear
				// operacaoOK unless the totals check below flushes it.
				if(isValoresDiferentes(itemMaup.getPrecoLiquido(), itemModel.getPrecoLiquido())){
					precoLiquidoAnalise.add(new PrecoLiquidoAnalise(operacaoMaup
							, itemMaup
							, itemModel
							, ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI("")
							, coo
							, CupomPedidoCompletoEcommerceTrayEcommerce.IiIIiiiiiiIiiI("")
							, i + 1
							, ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI("")
							, CupomPedidoCompletoEcommerceTrayEcommerce.IiIIiiiiiiIiiI("")
							, itemMaup.getPrecoLiquido()
							, ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI("")
							, itemModel.getPrecoLiquido()
							, CupomPedidoCompletoEcommerceTrayEcommerce.IiIIiiiiiiIiiI("")
							, itemMaup.getPrecoLiquido().subtract(itemModel.getPrecoLiquido())));
				}
				// Compared with equals, so two tax values are the same only when that method says
				// so.
				if(!itemMaup.getTributacao().equals(itemModel.getTributacao())) {
					addErro(new TributacaoItemAnalise(operacaoMaup
							, itemMaup
							, itemModel
							, ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI("")
							, coo
							, CupomPedidoCompletoEcommerceTrayEcommerce.IiIIiiiiiiIiiI("")
							, i + 1
							, ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI("")
							, CupomPedidoCompletoEcommerceTrayEcommerce.IiIIiiiiiiIiiI("")
							, itemMaup.getTributacao()
							, ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI("")
							, itemModel.getTributacao()));
				}
			}
			
			// divergências de preço líquido só contam quando o total dos itens também diverge
			if(!precoLiquidoAnalise.isEmpty() && descontoItemsMaup.compareTo(descontoItemsModel) != 0) {
				// Example: item A nets 10.00 against 9.99 and item B 5.00 against 5.01; both are
				// buffered, but both totals are 15.00, so nothing is recorded and the operation
				// can still receive its advertência.
				for(PrecoLiquidoAnalise p : precoLiquidoAnalise) {
					addErro(p);
				}
			}
			
			// Reached only by non-cancelled operations with matching item counts whose checks
			// recorded no error.
			if(operacaoOK) {
				model.addAdvertencia(CupomPedidoCompletoEcommerceTrayEcommerce.IiIIiiiiiiIiiI(""), coo, ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI(""), operacaoMaup.getData(), CupomPedidoCompletoEcommerceTrayEcommerce.IiIIiiiiiiIiiI("") , operacaoMaup.getEcfSerie(), ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI(""));
			}
		}
		
		jp.atualizaTitulo(CupomPedidoCompletoEcommerceTrayEcommerce.IiIIiiiiiiIiiI(""));
		jp.atualizaLabelAcao(ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI(""));
		// Second phase: one step per model operation, checking the reverse direction.
		progressoMax = model.getMapOperacoes().size();
		jp.setProgressoIndeterminado(false);
		jp.setProgressoMaximo(progressoMax);
		progressoValor = 1;
		for(Map.Entry<Integer, Operacao> entry : model.getMapOperacoes().entrySet()) {
			// When the formatted date comes back null or empty, the label shows the raw date value
			// instead.
			String dataExibicao = Util.formataDataHora(entry.getValue().getData(), "");
			jp.setProgresso(progressoValor);
			// The post-increment inside the concatenation shows the current step and then advances
			// the counter for the next entry.
			jp.atualizaLabelAcao(CupomPedidoCompletoEcommerceTrayEcommerce.IiIIiiiiiiIiiI("") + entry.getKey() + ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI("") + (Util.stringNullOrEmpty(dataExibicao) ? entry.getValue().getData() : dataExibicao) + CupomPedidoCompletoEcommerceTrayEcommerce.IiIIiiiiiiIiiI("") + progressoValor++ + "" + progressoMax + ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI(""));
			// A model COO missing from the database map is reported; this uses the first-phase
			// map, so it reflects the same period, serial and COO filters.
			if(!map.containsKey(entry.getKey())) {
				addErro(new ErroGenericoAnalise(entry.getValue(), CupomPedidoCompletoEcommerceTrayEcommerce.IiIIiiiiiiIiiI(""), entry.getKey(), ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI(""), entry.getValue().getData(), CupomPedidoCompletoEcommerceTrayEcommerce.IiIIiiiiiiIiiI("")));
			}
		}
	}

	private void addErro(ErroAnalise erro) {
		// Errors accumulate in the model's list across the whole run; nothing here removes them.
		model.getErrosAnalise().add(erro);
		// Marks the operation being analysed as failed; the second-phase loop also calls this, but
		// nothing reads the flag after that loop.
		this.operacaoOK = false;
	}

	private boolean isValoresDiferentes(BigDecimal valor1, BigDecimal valor2){
		// True when the numeric difference is nonzero, ignoring scale (2.5 and 2.50 are equal);
		// both values must be non-null, or subtract throws.
		if(valor1.subtract(valor2).abs().compareTo(BigDecimal.ZERO) > 0){
			return true;
		}
		return false;
	}

	public List<ErroAnalise> getErrosAnalise() {
		// Delegates to the model, the same accessor addErro appends to.
		return model.getErrosAnalise();
	}

	/**
	 * Runs the same filters as carregarOperacoes but builds lightweight Operacao objects straight
	 * from the selected columns, and keeps every operation per COO in a list instead of only the
	 * first.
	 */
	private void carregaMapCooOperacoes() {
		Integer[] tiposCupomFiscal = TipoOperacao.getTiposCupomFiscal();
		
		USelect uSelect;
		uSelect = new USelect(ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI(""));
		uSelect.add(new ColunaSQL(""));
		uSelect.add(new ColunaSQL(CupomPedidoCompletoEcommerceTrayEcommerce.IiIIiiiiiiIiiI("")));
		uSelect.add(new ColunaSQL(""));
		uSelect.add(new ColunaSQL(ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI("")));
		uSelect.add(new ColunaSQL(CupomPedidoCompletoEcommerceTrayEcommerce.IiIIiiiiiiIiiI("")));
		uSelect.add(new ColunaSQL(ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI("")));
		uSelect.add(new ColunaSQL(CupomPedidoCompletoEcommerceTrayEcommerce.IiIIiiiiiiIiiI("")));
		uSelect.add(new ColunaSQL(ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI("")));
		uSelect.add(new ColunaSQL(CupomPedidoCompletoEcommerceTrayEcommerce.IiIIiiiiiiIiiI("")));
		uSelect.add(new ColunaSQL(ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI("")));
		uSelect.add(new ColunaSQL(CupomPedidoCompletoEcommerceTrayEcommerce.IiIIiiiiiiIiiI("")));
		uSelect.add(new ColunaSQL(ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI("")));
		uSelect.add(new ColunaSQL(CupomPedidoCompletoEcommerceTrayEcommerce.IiIIiiiiiiIiiI("")));

		uSelect.add(new Condicao("", Operador.MAIOR_IGUAL_QUE, this.model.getPeriodoInicial()));
		uSelect.add(new Condicao("", Operador.MENOR_IGUAL_QUE, this.model.getPeriodoFinal()));
		uSelect.add(new Condicao(ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI(""), Operador.COMECE_COM, this.model.getNumeroSerie()));
		uSelect.add(new Condicao(CupomPedidoCompletoEcommerceTrayEcommerce.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, tiposCupomFiscal));
		
		if(this.model.getTipoFiltro() == 2) {
			uSelect.add(new Condicao(ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI(""), Operador.IGUAL, this.model.getCooFiltro()));
		}else{
			uSelect.add(new Condicao(CupomPedidoCompletoEcommerceTrayEcommerce.IiIIiiiiiiIiiI(""), Operador.MAIOR_QUE, 0));
			
		}
		uSelect.add(new Ordem(ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI("")));
		Sql sql = new Sql(uSelect);
		sql.executaQuery();

		// Cleared before filling so a repeated call replaces the previous contents instead of
		// adding to them.
		this.model.getMapCooOperacoes().clear();

		while(sql.next()) {
			int coo = sql.getInt(CupomPedidoCompletoEcommerceTrayEcommerce.IiIIiiiiiiIiiI(""));

			Operacao operacao = new Operacao();
			operacao.setId(sql.getLong(""));
			operacao.setCoo(coo);
			operacao.setData(sql.getDate(""));
			// Integer columns become flags: any value above zero means true.
			operacao.setCancelado(sql.getInt(ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI("")) > 0 ? true : false);
			operacao.setValorLiquido(sql.getBigDecimal(CupomPedidoCompletoEcommerceTrayEcommerce.IiIIiiiiiiIiiI("")));
			operacao.setDescontoSubtotal(sql.getBigDecimal(ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI("")));
			operacao.setArredondamento(sql.getBigDecimal(CupomPedidoCompletoEcommerceTrayEcommerce.IiIIiiiiiiIiiI("")));
			operacao.setPdv(sql.getInt(ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI("")));
			operacao.setCrz(sql.getInt(CupomPedidoCompletoEcommerceTrayEcommerce.IiIIiiiiiiIiiI("")));
			operacao.setRegistroImportado(sql.getInt(ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI("")) > 0 ? true : false);
			
			// A negative value in this other column also marks the operation as cancelled,
			// overriding the flag set above.
			if(sql.getInt(CupomPedidoCompletoEcommerceTrayEcommerce.IiIIiiiiiiIiiI("")) < 0){
				operacao.setCancelado(true);
			}
				
			// Operations sharing a COO are grouped in one list, in query order; putting the list
			// back each time is harmless when it already exists.
			List<Operacao> listaOperacoes = this.model.getMapCooOperacoes().get(operacao.getCoo());
			if(listaOperacoes == null) {
				listaOperacoes = new ArrayList<Operacao>();
			}

			listaOperacoes.add(operacao);
			this.model.getMapCooOperacoes().put(operacao.getCoo(), listaOperacoes);
		}
		
		sql.close();
	}
	
	/**
	 * Decifra um texto usando como chave o nome da classe e do método chamadores.
	 */
	public static String IiIIiiiiiiIiiI(Object texto){
		// Element 1 of the new throwable's stack trace is the caller's frame, so the key is the
		// caller's fully qualified class name followed by its method name; moving a call to
		// another method or class changes the result.
		StackTraceElement informacao = new LinkageError().getStackTrace()[1];
		String chave = new StringBuffer(informacao.getClassName()).append(informacao.getMethodName()).toString();
		int ultimoIndiceChave = chave.length() - 1;
		// The argument must be a String, otherwise the cast throws ClassCastException.
		String cifrado = (String) texto;
		int tamanho = cifrado.length();
		char[] decifrado = new char[tamanho];
		int mascaraPar = 119;
		int mascaraImpar = 8;
		int indiceChave = ultimoIndiceChave;
		// Decoding starts at the last character and moves backward, starting from the last key
		// character.
		int indice = tamanho - 1;
		while (indice >= 0) {
			int atual = indice;
			indice--;
			// The character at the current position is XORed with the current key character and
			// with the odd mask.
			decifrado[atual] = (char) (mascaraImpar ^ (cifrado.charAt(atual) ^ chave.charAt(indiceChave)));
			// With an odd length the first character is handled alone, and the loop ends here.
			if (indice < 0) {
				break;
			}
			int proximo = indice;
			// The character before it uses the same key character with the even mask; the key
			// index then steps back once per pair, so for length 5, positions 4 and 3 use the last
			// key character, 2 and 1 the one before it, and 0 the one before that.
			char c = (char) (mascaraPar ^ (cifrado.charAt(proximo) ^ chave.charAt(indiceChave)));
			indice--;
			indiceChave--;
			decifrado[proximo] = c;
			// The key index wraps to the last key character, so inputs longer than twice the key
			// length reuse the key cyclically.
			if (indiceChave < 0) {
				indiceChave = ultimoIndiceChave;
			}
		}
		return new String(decifrado);
	}
}
