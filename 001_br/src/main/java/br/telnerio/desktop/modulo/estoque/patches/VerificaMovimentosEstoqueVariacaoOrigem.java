/*
 * Reconciles stock movements of products that have variations with the document each movement came
 * from. aplicar runs one ordered query over the movements of a list of product ids. It cuts the
 * result into blocks of consecutive rows that share the same origin key and hands each block to
 * processarBloco. processarBloco infers whether the block is an entry or an exit, sums its
 * quantities and looks up a companion movement for the same origin. When the companion disagrees
 * with the sum, verificaDocumentoOriginal reloads the source document by type, and
 * verificaVariacoes rewrites per-variation quantities; every changed movement is saved with one
 * gravarLista call per block.
 */
package br.telnerio.desktop.modulo.estoque.patches;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.patch.AbstractPatch;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.SqlPaginado;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.AjusteEstoqueItem;
import br.telnerio.commons.domain.pojo.DevolucaoItem;
import br.telnerio.commons.domain.pojo.Item;
import br.telnerio.commons.domain.pojo.MovimentoEstoque;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscalItem;
import br.telnerio.commons.domain.pojo.producao.FichaTecnicaProduto;
import br.telnerio.commons.domain.pojo.producao.RegistroProducaoItem;
import br.telnerio.commons.domain.regranegocio.DevolucaoItemCommonRN;
import br.telnerio.commons.domain.regranegocio.FichaTecnicaProdutoCommonRN;
import br.telnerio.commons.domain.regranegocio.ItemCommonRN;
import br.telnerio.commons.domain.regranegocio.MovimentoEstoqueCommonRN;
import br.telnerio.commons.domain.regranegocio.NotaFiscalItemCommonRN;
import br.telnerio.commons.domain.regranegocio.ProdutoCommonRN;
import br.telnerio.commons.domain.regranegocio.RegistroProducaoItemRN;
import br.telnerio.commons.domain.regranegocio.VariacaoCommonRN;
import br.telnerio.commons.modulo.estoque.regranegocio.AjusteEstoqueItemRN;
import br.telnerio.commons.modulo.producao.regranegocio.ProducaoOrdemRN;
import br.telnerio.desktop.modulo.vendas.regranegocio.Desconto;
import br.telnerio.desktop.util.AtualizadorArquivos;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class VerificaMovimentosEstoqueVariacaoOrigem extends AbstractPatch {

	/**
	 * Shared instance returned by getInstance, created on its first call.
	 */
	private static VerificaMovimentosEstoqueVariacaoOrigem instance;
	
	/**
	 * Session given to aplicar, kept so block processing can save with it and the type 16 branch
	 * can read its branch.
	 */
	private Sessao sessao;
	
	@Override
	public void aplicar(Sessao sessao) throws UnicoMensagemUsuarioException {
		this.sessao = sessao;
		
		List<Long> idProdutosComVariacao = Util.carregaListaIdProdutosParaPatch();
		// A null or empty patch list falls back to the ids returned by getIdsProdutos for 0, so
		// the query never gets an empty CONTIDO_EM list from here.
		if(Util.listNullOrEmpty(idProdutosComVariacao)) {
			idProdutosComVariacao = ProdutoCommonRN.getInstance().getIdsProdutos(Long.valueOf(0L));
		}
		
		USelect us = new USelect(AtualizadorArquivos.IIiiIiiiiIIii(""));
		us.add(new ColunaSQL(""));
        us.add(new ColunaSQL(Desconto.IIiiIiiiiIIii("")));
        us.add(new ColunaSQL(AtualizadorArquivos.IIiiIiiiiIIii("")));
        us.add(new ColunaSQL(Desconto.IIiiIiiiiIIii("")));
        us.add(new ColunaSQL(AtualizadorArquivos.IIiiIiiiiIIii("")));
        us.add(new ColunaSQL(Desconto.IIiiIiiiiIIii("")));
        us.add(new ColunaSQL(AtualizadorArquivos.IIiiIiiiiIIii("")));
        us.add(new ColunaSQL(Desconto.IIiiIiiiiIIii("")));
        us.add(new Referencia(AtualizadorArquivos.IIiiIiiiiIIii("")));
        us.add(new Referencia(Desconto.IIiiIiiiiIIii("")));
        us.add(new Referencia(AtualizadorArquivos.IIiiIiiiiIIii("")));
        us.add(new Condicao(Desconto.IIiiIiiiiIIii(""), Operador.IGUAL, EnumSimNao.NAO.getId().intValue()));
        us.add(new Condicao(AtualizadorArquivos.IIiiIiiiiIIii(""), Operador.MAIOR_QUE, EnumSimNao.NAO.getId().intValue()));
        us.add(new Condicao(Desconto.IIiiIiiiiIIii(""), Operador.CONTIDO_EM, idProdutosComVariacao.toArray(new Long[idProdutosComVariacao.size()])));
        us.add(new Condicao(AtualizadorArquivos.IIiiIiiiiIIii(""), Operador.MAIOR_QUE, BigDecimal.ZERO));
        us.add(new Ordem(Desconto.IIiiIiiiiIIii("")));
        us.add(new Ordem(""));
        us.add(new Ordem(AtualizadorArquivos.IIiiIiiiiIIii("")));
        us.add(new Ordem(Desconto.IIiiIiiiiIIii("")));
        us.add(new Ordem(AtualizadorArquivos.IIiiIiiiiIIii("")));
        us.add(new Ordem(Desconto.IIiiIiiiiIIii("")));
        
        Sql sql = new SqlPaginado(us, 30000);
		sql.executaQuery();
        
        // Movement ids of the block being collected; the list is cleared after each flush and
        // reused.
        List<Long> idsMovimentos = new ArrayList<Long>();
        String ultimaChave = null;
        while(sql.next()) {
            Long idMovimento = sql.getLong("");
			Long idProduto = sql.getLong(AtualizadorArquivos.IIiiIiiiiIIii(""));
			Long idItemOriginal = sql.getLong(Desconto.IIiiIiiiiIIii(""));
			int tipoDocumentoOriginal = sql.getInt(AtualizadorArquivos.IIiiIiiiiIIii(""));
			Long idOriginal = sql.getLong(Desconto.IIiiIiiiiIIii(""));
			Long idFilial = sql.getLong(AtualizadorArquivos.IIiiIiiiiIIii(""));
			Long dia = sql.getLong(Desconto.IIiiIiiiiIIii(""));

			// Key made of six row values with separators between them; the movement id is left
			// out, so rows differing only in movement id fall into the same block.
			String chave = idItemOriginal + AtualizadorArquivos.IIiiIiiiiIIii("") + dia + Desconto.IIiiIiiiiIIii("") + tipoDocumentoOriginal + AtualizadorArquivos.IIiiIiiiiIIii("") + idProduto + Desconto.IIiiIiiiiIIii("") + idOriginal + AtualizadorArquivos.IIiiIiiiiIIii("") + idFilial;
			// Only a change from the previous row closes a block, so rows with equal keys are
			// grouped only when they are adjacent in the result order. Example: keys A, A, B flush
			// [m1, m2] when B arrives, then start the next block with m3. The first row has no
			// previous key and never flushes.
			if(ultimaChave != null && !ultimaChave.equalsIgnoreCase(chave)) {
				processarBloco(idsMovimentos);
				idsMovimentos.clear();
			}
			
			ultimaChave = chave;
			
			idsMovimentos.add(idMovimento);
		}
        
        // Flushes the last block, which the loop never closes itself; an empty result processes
        // nothing.
        if(!idsMovimentos.isEmpty()) {
        	processarBloco(idsMovimentos);
        }
        
        sql.close();
	}

	private void processarBloco(List<Long> idsMovimentos) throws UnicoMensagemUsuarioException {
		BigDecimal quantidadeTotal = BigDecimal.ZERO;
		
		List<MovimentoEstoque> movimentosParaAtualizar = new ArrayList<MovimentoEstoque>();
		List<MovimentoEstoque> movimentos = MovimentoEstoqueCommonRN.getInstance().buscaListaPorIds(idsMovimentos);
		// Every movement in a block shares the key, so the first one stands for the block's
		// branch, product, document type and origin ids.
		MovimentoEstoque movimentoOk = movimentos.get(0);
		
		// True means the block is treated as an entry, false as an exit.
		boolean tipoMovimento = movimentoOk.getQuantidadeEntrada().compareTo(BigDecimal.ZERO) > 0;
		
		if (movimentoOk.getQuantidadeEntrada().compareTo(BigDecimal.ZERO) == 0 && movimentoOk.getQuantidadeSaida().compareTo(BigDecimal.ZERO) == 0) {
			//Necessário buscar o tipo do movimento.
			tipoMovimento = getTipoMovimento(movimentos);
		}
		
		// Sums only the side chosen above. Example: entries 2, 3 and 5 give 10.
		for(MovimentoEstoque m : movimentos) {
			quantidadeTotal = quantidadeTotal.add(tipoMovimento ? m.getQuantidadeEntrada() : m.getQuantidadeSaida());
		}

		// Companion movement for the same branch, product, document type and origin, looked up
		// with 0 as the third argument; when none is found the block is left as it is.
		MovimentoEstoque movimentoComDocOriginal = MovimentoEstoqueCommonRN.getInstance().buscarMovimento(movimentoOk.getIdFilial(), movimentoOk.getIdProduto(), 0, movimentoOk.getTipoDocumento(), movimentoOk.getIdOriginal(), movimentoOk.getIdItemOriginal()); 
		
		if(movimentoComDocOriginal != null) {
			BigDecimal total = tipoMovimento ? movimentoComDocOriginal.getQuantidadeEntrada() : movimentoComDocOriginal.getQuantidadeSaida();
			
			// Nothing changes when the companion already matches the sum, for example an entry of
			// 10 against a total of 10.
			if (total.compareTo(quantidadeTotal) != 0) {
				// When the source document cannot be loaded, the companion is set to the block sum
				// on the chosen side and zero on the other. Example: entry 8 with a sum of 10
				// becomes entry 10, exit 0.
				if(verificaDocumentoOriginal(movimentosParaAtualizar, movimentos, movimentoComDocOriginal, tipoMovimento)) {
					movimentoComDocOriginal.setQuantidadeEntrada(tipoMovimento ? quantidadeTotal : BigDecimal.ZERO);
					movimentoComDocOriginal.setQuantidadeSaida(tipoMovimento ? BigDecimal.ZERO : quantidadeTotal);
					movimentosParaAtualizar.add(movimentoComDocOriginal);
				}
			}
		}

		// Movements changed by either path are saved together, and only when at least one was
		// queued.
		if(!Util.listNullOrEmpty(movimentosParaAtualizar)) {
			MovimentoEstoqueCommonRN.getInstance().gravarLista(1, movimentosParaAtualizar, sessao);
		}
	}

	// Retorna true quando o documento original não foi encontrado.
	private boolean verificaDocumentoOriginal(List<MovimentoEstoque> movimentosParaAtualizar, List<MovimentoEstoque> movimentos, MovimentoEstoque movimentoComDocOriginal, boolean tipoMovimento) {
		// Stays true unless a branch below finds its source document, and for type 16 also a
		// technical sheet; any type not listed keeps it true.
		boolean movimentoKo = true;
		
		// The document type picks the source: 2 invoice item, 1 item, 3 return item, 13 and 15
		// production item, 16 production item with its sheet, above 50 stock adjustment item.
		if(movimentoComDocOriginal.getTipoDocumento().intValue() == 2) {
			NotaFiscalItem documentoOriginal = NotaFiscalItemCommonRN.getInstance().buscarPorId(movimentoComDocOriginal.getIdItemOriginal());
			if(documentoOriginal != null) {
				movimentoComDocOriginal.setQuantidadeEntrada(tipoMovimento ? documentoOriginal.getQuantidade() : BigDecimal.ZERO);
				movimentoComDocOriginal.setQuantidadeSaida(tipoMovimento ? BigDecimal.ZERO : documentoOriginal.getQuantidade());
				movimentosParaAtualizar.add(movimentoComDocOriginal);
				
				// The invoice item's variations are passed directly, while the other branches
				// first turn a string into a map with stringToMap.
				verificaVariacoes(movimentosParaAtualizar, movimentos, documentoOriginal.getVariacoes(), tipoMovimento);
				movimentoKo = false;
			}
		} else if (movimentoComDocOriginal.getTipoDocumento().intValue() == 1) {
			Item documentoOriginal = ItemCommonRN.getInstance().buscarPorId(movimentoComDocOriginal.getIdItemOriginal());
			if(documentoOriginal != null) {
				movimentoComDocOriginal.setQuantidadeEntrada(tipoMovimento ? documentoOriginal.getQuantidade() : BigDecimal.ZERO);
				movimentoComDocOriginal.setQuantidadeSaida(tipoMovimento ? BigDecimal.ZERO : documentoOriginal.getQuantidade());
				movimentosParaAtualizar.add(movimentoComDocOriginal);
				
				Map<Integer, Integer> variacoesSelecionadas = VariacaoCommonRN.getInstance().stringToMap(documentoOriginal.getVariacoes());
				verificaVariacoes(movimentosParaAtualizar, movimentos, variacoesSelecionadas, tipoMovimento);
				movimentoKo = false;
			}
		} else if (movimentoComDocOriginal.getTipoDocumento().intValue() == 3) {
			DevolucaoItem documentoOriginal = DevolucaoItemCommonRN.getInstance().buscarPorId(movimentoComDocOriginal.getIdItemOriginal());
			if(documentoOriginal != null) {
				movimentoComDocOriginal.setQuantidadeEntrada(tipoMovimento ? documentoOriginal.getQuantidade() : BigDecimal.ZERO);
				movimentoComDocOriginal.setQuantidadeSaida(tipoMovimento ? BigDecimal.ZERO : documentoOriginal.getQuantidade());
				movimentosParaAtualizar.add(movimentoComDocOriginal);
				
				Map<Integer, Integer> variacoesSelecionadas = VariacaoCommonRN.getInstance().stringToMap(documentoOriginal.getVariacoes());
				verificaVariacoes(movimentosParaAtualizar, movimentos, variacoesSelecionadas, tipoMovimento);
				movimentoKo = false;
			}
		} else if (movimentoComDocOriginal.getTipoDocumento().intValue() == 15 
				|| movimentoComDocOriginal.getTipoDocumento().intValue() == 13
		) {
			RegistroProducaoItem documentoOriginal = RegistroProducaoItemRN.getInstance().buscarPorId(movimentoComDocOriginal.getIdItemOriginal());
			if(documentoOriginal != null) {
				// Only the entry is overwritten here; the exit keeps its value whatever
				// tipoMovimento says.
				movimentoComDocOriginal.setQuantidadeEntrada(documentoOriginal.getQuantidade());
				
				// A string joining the production item's variation order and its quantity is
				// turned into the variation map.
				String stringVariacoes = documentoOriginal.getOrdemVariacao() + Desconto.IIiiIiiiiIIii("") + documentoOriginal.getQuantidade();
				movimentosParaAtualizar.add(movimentoComDocOriginal);
				
				Map<Integer, Integer> variacoesSelecionadas = VariacaoCommonRN.getInstance().stringToMap(stringVariacoes);
				// Variations are always checked as entries here, not by the block's inferred side.
				verificaVariacoes(movimentosParaAtualizar, movimentos, variacoesSelecionadas, true);
				
				movimentoKo = false;
			}
		} else if (movimentoComDocOriginal.getTipoDocumento().intValue() == 16) {
			RegistroProducaoItem documentoOriginal = RegistroProducaoItemRN.getInstance().buscarPorId(movimentoComDocOriginal.getIdItemOriginal());
			if(documentoOriginal != null) {
				// Sheet searched for the produced product and this movement's product in the
				// session's branch; without one nothing changes and true is returned.
				FichaTecnicaProduto ficha = FichaTecnicaProdutoCommonRN.getInstance().buscaFichaProdutoPai(documentoOriginal.getIdProduto(), movimentoComDocOriginal.getIdProduto(), sessao.getFilial().getId(), ProducaoOrdemRN.getInstance().isOrdemProducao(sessao.getFilial()));
				if(ficha != null) {
					String stringVariacoes = documentoOriginal.getOrdemVariacao() + AtualizadorArquivos.IIiiIiiiiIIii("") + documentoOriginal.getQuantidade();
					// Component exit is the produced quantity times the sheet quantity. Example: 4
					// produced times 2.5 gives 10.
					BigDecimal quantidadeTotal = documentoOriginal.getQuantidade().multiply(ficha.getQuantidade());
					movimentoComDocOriginal.setQuantidadeSaida(quantidadeTotal);
					
					// Each movement in the block whose exit differs from that total is set to it.
					for(MovimentoEstoque m : movimentos) {
						if(m.getQuantidadeSaida().compareTo(quantidadeTotal) != 0) {
							m.setQuantidadeSaida(quantidadeTotal);
							movimentosParaAtualizar.add(movimentoComDocOriginal);
						}
					}
					
					movimentosParaAtualizar.add(movimentoComDocOriginal);
					// The variation check runs afterwards on the exit side and can replace the
					// exits just set.
					verificaVariacoes(movimentosParaAtualizar, movimentos, VariacaoCommonRN.getInstance().stringToMap(stringVariacoes), false);
					
					movimentoKo = false;
				}
			}
		} else if (movimentoComDocOriginal.getTipoDocumento().intValue() > 50) {
			AjusteEstoqueItem documentoOriginal = AjusteEstoqueItemRN.getInstance().buscarPorId(movimentoComDocOriginal.getIdItemOriginal());
			if(documentoOriginal != null) {
				movimentoComDocOriginal.setQuantidadeEntrada(tipoMovimento ? documentoOriginal.getQuantidade() : BigDecimal.ZERO);
				movimentoComDocOriginal.setQuantidadeSaida(tipoMovimento ? BigDecimal.ZERO : documentoOriginal.getQuantidade());
				movimentosParaAtualizar.add(movimentoComDocOriginal);
				
				Map<Integer, Integer> variacoesSelecionadas = VariacaoCommonRN.getInstance().stringToMap(documentoOriginal.getVariacoes());
				verificaVariacoes(movimentosParaAtualizar, movimentos, variacoesSelecionadas, tipoMovimento);
				movimentoKo = false;
			}
		}
		
		return movimentoKo;
	}

	/**
	 * For each movement, looks up the quantity of its variation in the map and compares it with
	 * the entry, or the exit when tipoMovimento is false. A mismatch overwrites that side and
	 * queues the movement. Example: map {3 -> 4} and a movement of variation 3 with entry 5
	 * becomes entry 4. Returns the sum of the mapped quantities, which the callers shown do not
	 * use.
	 */
	private BigDecimal verificaVariacoes(List<MovimentoEstoque> movimentosParaAtualizar, List<MovimentoEstoque> movimentos, Map<Integer, Integer> variacoesSelecionadas, boolean tipoMovimento) {
		BigDecimal quantidadeTotal = BigDecimal.ZERO;
		for(MovimentoEstoque m : movimentos) {
			BigDecimal quantidade = new BigDecimal(variacoesSelecionadas.get(m.getVariacao().intValue()));
			BigDecimal quantidadeMovimento = tipoMovimento ? m.getQuantidadeEntrada() : m.getQuantidadeSaida();
			// compareTo ignores scale, so 4 and 4.00 count as equal and cause no update.
			if (quantidadeMovimento.compareTo(quantidade) != 0) {
				if(tipoMovimento) {
					m.setQuantidadeEntrada(quantidade);
				} else {
					m.setQuantidadeSaida(quantidade);
				}
				movimentosParaAtualizar.add(m);	
			}
			quantidadeTotal = quantidadeTotal.add(quantidade);
		}
		return quantidadeTotal;
	}
	
	/**
	 * The first movement with a positive entry or exit decides: a positive entry gives true,
	 * otherwise false. Example: entries 0, 0 and exits 0, 3 give false. If every quantity is zero
	 * or lower the result is true.
	 */
	private boolean getTipoMovimento(List<MovimentoEstoque> m) {
		for (MovimentoEstoque movimentos : m) {
			if (movimentos.getQuantidadeEntrada().compareTo(BigDecimal.ZERO) > 0 || movimentos.getQuantidadeSaida().compareTo(BigDecimal.ZERO) > 0) {
				if (movimentos.getQuantidadeEntrada().compareTo(BigDecimal.ZERO) > 0) {
					return true;
				} else {
					return false;
				}
			}
		}
		return true;
	}

	/**
	 * Lazily creates the instance on first call; later calls return the same object.
	 */
	public static VerificaMovimentosEstoqueVariacaoOrigem getInstance() {
		if (instance == null) {
			instance = new VerificaMovimentosEstoqueVariacaoOrigem();
		}
		
		return instance;
	}

}
