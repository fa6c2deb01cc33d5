/*
 * Builds a production report for each production record. Each record gets a centred heading, then
 * every produced item gets a details block, a table of its inputs, its chosen variations and its
 * technical specifications, all written through one UViewer. For each item, gerarPrevisaoMovimento
 * first fills a fresh map of inputs grouped by sequence and product, and escrevarDadosInsumos then
 * reads that map, sorts it and prints it. Levels, titles and lines on the UViewer are opened and
 * closed in nested pairs. The printPerda and printCodigo flags shrink the font and add columns,
 * and defineColunas supplies widths matching the columns each row writes.
 */
package br.telnerio.commons.modulo.producao.relatorio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Remessa;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.core.uviewer.ColunaParametro;
import br.telnerio.commons.core.uviewer.SaidaRelatorio;
import br.telnerio.commons.core.uviewer.UViewer;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.Unidademedida;
import br.telnerio.commons.domain.pojo.Variacao;
import br.telnerio.commons.domain.pojo.enuns.TipoVariacao;
import br.telnerio.commons.domain.pojo.producao.FichaTecnicaEspecificacao;
import br.telnerio.commons.domain.pojo.producao.FichaTecnicaProduto;
import br.telnerio.commons.domain.pojo.producao.RegistroProducao;
import br.telnerio.commons.domain.pojo.producao.RegistroProducaoInsumo;
import br.telnerio.commons.domain.pojo.producao.RegistroProducaoInsumoLote;
import br.telnerio.commons.domain.pojo.producao.RegistroProducaoItem;
import br.telnerio.commons.domain.pojo.producao.RegistroProducaoItemLote;
import br.telnerio.commons.domain.regranegocio.AbstractRelatorio;
import br.telnerio.commons.domain.regranegocio.ProdutoCommonRN;
import br.telnerio.commons.domain.regranegocio.RegistroProducaoItemRN;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.magento.AtributoMagentoEcommerce;
import br.telnerio.commons.modulo.producao.regranegocio.FichaTecnicaEspecificacaoRN;
import br.telnerio.commons.modulo.producao.regranegocio.FichaTecnicaProdutoRN;
import br.telnerio.commons.modulo.produto.regranegocio.LoteRN;
import br.telnerio.commons.modulo.produto.regranegocio.UnidademedidaRN;
import br.telnerio.commons.modulo.produto.regranegocio.VariacaoRN;

import com.lowagie.text.Font;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import org.apache.commons.lang.StringUtils;

/**
 * Holds no fields, so each report depends only on the arguments and the UViewer created inside
 * getRelatorio.
 */
public class RegistroProducaoOperacaoRelatorio extends AbstractRelatorio {

	/**
	 * Returns the Remessa built by the viewer after fimRelatorio, so every record in carga ends up
	 * in one output.
	 */
	public Remessa getRelatorio(Sessao sessao, SaidaRelatorio saidaRelatorio, List<RegistroProducaoItem> itens,
			List<RegistroProducao> carga, boolean printPerda, boolean printCodigo, boolean printVariacoes)
			throws UnicoMensagemUsuarioException {
		// The 15/85 split is the outer two-column layout used for the label/value rows of the item
		// block.
		UViewer uViewer = new UViewer(saidaRelatorio, AtributoMagentoEcommerce.IiIIiiiiiiIiiI(""), new int[] {15, 85});
		// Uses size 8 when perda or code columns are printed and size 10 otherwise, to fit the
		// extra columns.
		uViewer.setFonte(new Font(1, printPerda || printCodigo ? 8.0F : 10.0F, 0));
		uViewer.inicioRelatorio();
		for (RegistroProducao rp : carga) {
			uViewer.saltaLinhas(2);
			uViewer.setGrauCinza(0.6F);
			// Pads the record heading on both sides to 225 characters in the compact layout or 180
			// otherwise, matching the smaller font.
			uViewer.escreveTextoSemFundo(
					StringUtils.center(ColunaParametro.IiIIiiiiiiIiiI("") + rp.getCodigo(), printPerda || printCodigo ? 225 : 180));
			uViewer.setGrauCinza(1.0F);
			// Items are loaded from storage for this record only when no items were passed and the
			// record has an id; otherwise the passed list is reused for every record in carga.
			List<RegistroProducaoItem> listaInsumos = Util.listNullOrEmpty(itens) && rp.getId() != null
					? RegistroProducaoItemRN.getInstance().buscaListaItensPorRegistroProducao(sessao, rp.getId(),
							true, rp.getIdLocalEstoqueInsumo(), true)
					: itens;
			for (RegistroProducaoItem item : listaInsumos) {
				// A new map per item keeps input quantities from one item out of the next item's
				// table.
				HashMap<String, RegistroProducaoOperacaoAtributoRelatorio> idsProdutosPai = new HashMap<>();
				// Must run before escrevarDadosInsumos, which only reads the map this call fills.
				gerarPrevisaoMovimento(idsProdutosPai, item, sessao.getIdFilial());
				escreverDadosItem(uViewer, item, rp);
				escrevarDadosInsumos(uViewer, idsProdutosPai, printPerda, printCodigo);
				escreverItemVariacoes(uViewer, item, printPerda, printCodigo, printVariacoes);
				escreverDadosEspecificacaoItem(uViewer, item);
			}
		}
		uViewer.fimRelatorio();
		return uViewer.getRemessa();
	}

	/**
	 * Writes the item heading rows on a light grey (0.9) background and restores white at the end
	 * so later tables are unshaded.
	 */
	private void escreverDadosItem(UViewer uViewer, RegistroProducaoItem item, RegistroProducao rp) {
		uViewer.setGrauCinza(0.9F);
		uViewer.inicioLinha();
		uViewer.escreveColuna(AtributoMagentoEcommerce.IiIIiiiiiiIiiI(""));
		uViewer.escreveColuna(item.getProduto().toString());
		uViewer.fimLinha();
		// Lots are written in a nested four-column level and skipped entirely when the item has
		// none.
		if (!Util.listNullOrEmpty(item.getLotes())) {
			List<RegistroProducaoItemLote> listaProducaoItemLote = item.getLotes();
			uViewer.inicioNivel(new int[] {15, 20, 10, 55});
			for (RegistroProducaoItemLote lote : listaProducaoItemLote) {
				uViewer.inicioLinha();
				uViewer.escreveColuna(ColunaParametro.IiIIiiiiiiIiiI(""));
				uViewer.escreveColuna(lote.getCodigoLote());
				uViewer.escreveColuna(AtributoMagentoEcommerce.IiIIiiiiiiIiiI(""));
				uViewer.escreveColuna(
						lote.getVencimento().format(DateTimeFormatter.ofPattern(ColunaParametro.IiIIiiiiiiIiiI(""))));
				uViewer.fimLinha();
			}
			uViewer.fimNivel();
		}
		uViewer.inicioLinha();
		uViewer.escreveColuna(AtributoMagentoEcommerce.IiIIiiiiiiIiiI(""));
		// Requested quantity is rounded to three decimals half-even, e.g. 2.5005 becomes 2.500,
		// and is followed by the unit.
		uViewer.escreveColuna(Util.formataNumero(item.getQuantidadeSolicitada().setScale(3, RoundingMode.HALF_EVEN),
				ColunaParametro.IiIIiiiiiiIiiI("")) + " " + item.getUnidadeMedida());
		uViewer.fimLinha();
		uViewer.inicioLinha();
		uViewer.escreveColuna(AtributoMagentoEcommerce.IiIIiiiiiiIiiI(""));
		// Falls back to the current date when the record has no timestamp, so the date row is
		// never empty.
		uViewer.escreveColuna((rp.getDataHora() != null ? rp.getDataHora().toLocalDate() : DataHoraFactory.getData())
				.format(DateTimeFormatter.ofPattern(ColunaParametro.IiIIiiiiiiIiiI(""))));
		uViewer.fimLinha();
		uViewer.setGrauCinza(1.0F);
	}

	/**
	 * Metódo responsavel por escrever os dados de insumos no relatório
	 * 
	 * @param uViewer
	 * @param hashMap
	 * @param printPerda
	 * @param printCodigo 
	 */
	private void escrevarDadosInsumos(UViewer uViewer,
			HashMap<String, RegistroProducaoOperacaoAtributoRelatorio> hashMap, boolean printPerda,
			boolean printCodigo) {
		Produto produto;
		List<RegistroProducaoOperacaoProdutoRelatorio> listaInsumos = new ArrayList<>();
		boolean temLote = false;
		Map<String, List<RegistroProducaoInsumoLote>> mapProdutoLote = new HashMap<>();
		RegistroProducaoOperacaoProdutoRelatorio pro;
		// Turns each grouped map entry into one report row; entries whose product lookup returns
		// null are skipped.
		if (!Util.mapNullOrEmpty(hashMap)) {
			for (Map.Entry<String, RegistroProducaoOperacaoAtributoRelatorio> entry : hashMap.entrySet()) {
				pro = new RegistroProducaoOperacaoProdutoRelatorio();
				String key = entry.getKey();
				// The product id is parsed as a Long from part of the map key built in
				// gerarPrevisaoMovimento.
				produto = ProdutoCommonRN.getInstance().buscarPorId(Long.valueOf(key.split("")[1]));
				if (produto == null)
					continue;
				if (!Util.listNullOrEmpty(entry.getValue().lotes)) {
					// Lot lists are keyed by product code, so a later entry with the same code
					// replaces the earlier list.
					mapProdutoLote.put(produto.getCodigo(), entry.getValue().lotes);
					temLote = true;
				}
				pro.setCodigoProduto(produto.getCodigo());
				pro.setDescricaoProduto(produto.getNome());
				pro.setUnidadeMedida(produto.getUnidadeMedida());
				pro.setQuantidade(entry.getValue().quantidade);
				pro.setIdUnidadeMedida(produto.getIdUnidadeMedida());
				// Null or zero composition and loss percentages are both stored as
				// BigDecimal.ZERO, so later setScale calls never see null.
				BigDecimal perComposicao = BigDecimal.ZERO;
				if (!Util.bigDecimalNullOrZero(entry.getValue().percentualComposicao)) {
					perComposicao = entry.getValue().percentualComposicao;
				}
				pro.setPercentualComposicao(perComposicao);
				BigDecimal porPerda = BigDecimal.ZERO;
				if (!Util.bigDecimalNullOrZero(entry.getValue().percentualPerda)) {
					porPerda = entry.getValue().percentualPerda;
				}
				pro.setPercentualPerda(porPerda);
				pro.setSequencia(entry.getValue().sequencia);
				Long idFaseOperacaoOrdemProducao = entry.getValue().idFaseOperacaoOrdemProducao;
				pro.setIdFaseOperacaoOrdemProducao(idFaseOperacaoOrdemProducao);
				pro.setDescricaoFaseOperacao("");
				listaInsumos.add(pro);
			}
		}
		// HashMap iteration order is arbitrary, so the rows are sorted by the technical-sheet
		// sequence before printing.
		listaInsumos.sort((p1, p2) -> {
			return Util.compararObjetos(p1.getSequencia(), p2.getSequencia());
		});
		if (!Util.listNullOrEmpty(listaInsumos)) {
			// exibe cabeçalho fase operacao
			String fase = "";
			String operacao = "";
			// The width array is built once and reused whenever a new level is opened for a phase
			// group.
			int[] arrColumns = defineColunas(printPerda, printCodigo, temLote);
			uViewer.inicioNivel(arrColumns);
			uViewer.inicioTitulo();
			// The first title is blank although rows put the product code in that column.
			uViewer.escreveTitulo("", false);
			if (printCodigo) {
				uViewer.escreveTitulo(AtributoMagentoEcommerce.IiIIiiiiiiIiiI(""), false);
			}
			uViewer.escreveTitulo(ColunaParametro.IiIIiiiiiiIiiI(""), false);
			if (printPerda) {
				uViewer.escreveTitulo(AtributoMagentoEcommerce.IiIIiiiiiiIiiI(""), true);
			}
			uViewer.escreveTitulo(ColunaParametro.IiIIiiiiiiIiiI(""), true);
			uViewer.escreveTitulo(AtributoMagentoEcommerce.IiIIiiiiiiIiiI(""), true);
			if (temLote) {
				uViewer.escreveTitulo(ColunaParametro.IiIIiiiiiiIiiI(""), false);
				uViewer.escreveTitulo(AtributoMagentoEcommerce.IiIIiiiiiiIiiI(""), false);
			}
			uViewer.fimTitulo();

			for (RegistroProducaoOperacaoProdutoRelatorio str : listaInsumos) {
				// A new phase closes the current level, prints the operation (only when it
				// changed) and the phase as free text, then reopens the table level with the same
				// widths.
				if (!fase.equalsIgnoreCase(str.getDescricaoFaseOperacao())) {
					uViewer.fimNivel();
					uViewer.inicioLinha();
					if (!Util.stringNullOrEmpty(fase)) {
						uViewer.saltaLinha();
					}
					if (!operacao.equals(str.getDescricaoOperacaoProducao())) {
						uViewer.escreveTexto(ColunaParametro.IiIIiiiiiiIiiI("")
								+ str.getDescricaoOperacaoProducao());
						operacao = str.getDescricaoOperacaoProducao();
					}
					uViewer.escreveTexto(AtributoMagentoEcommerce.IiIIiiiiiiIiiI("")
							+ str.getDescricaoFaseOperacao());
					fase = str.getDescricaoFaseOperacao();
					uViewer.fimLinha();
					uViewer.inicioNivel(arrColumns);
				}
				// monta informações de produto e insumo
				Unidademedida um = UnidademedidaRN.getInstance().buscarPorCodigo(str.getUnidadeMedida());
				List<RegistroProducaoInsumoLote> listaLotes;
				// Products with lots print one row per lot using that lot's quantity; others print
				// a single row with the grouped total.
				if ((listaLotes = mapProdutoLote.getOrDefault(str.getCodigoProduto(), null)) != null) {
					// código e descrição só aparecem na primeira linha de lote
					boolean isPrimeiroRegistro = true;
					for (RegistroProducaoInsumoLote l : listaLotes) {
						uViewer.inicioLinha();
						// Only the first lot row shows code and description; later rows leave them
						// blank so the lots read as one product.
						if (isPrimeiroRegistro) {
							uViewer.escreveColuna(str.getCodigoProduto());
						} else {
							uViewer.escreveColuna("");
						}
						if (printCodigo) {
							uViewer.escreveColuna(ColunaParametro.IiIIiiiiiiIiiI(""));
						}
						if (isPrimeiroRegistro) {
							uViewer.escreveColuna(str.getDescricaoProduto());
							isPrimeiroRegistro = false;
						} else {
							uViewer.escreveColuna("");
						}
						if (printPerda) {
							// Loss percentage is shown with three decimals half-even, e.g. 1.2345
							// becomes 1.234.
							uViewer.escreveColuna(
									str.getPercentualPerda().setScale(3, RoundingMode.HALF_EVEN), true);
						}
						uViewer.escreveColuna(
								l.getQuantidade().setScale(um.getCasasdecimais().intValue(), RoundingMode.HALF_EVEN),
								true);
						uViewer.escreveColuna(str.getUnidadeMedida(), true);
						// When any product in the table has lots, every row carries the two lot
						// columns.
						if (temLote) {
							uViewer.escreveColuna(l.getCodigoLote());
							uViewer.escreveColuna(l.getVencimento());
						}
						uViewer.fimLinha();
					}
				} else {
					uViewer.inicioLinha();
					uViewer.escreveColuna(str.getCodigoProduto());
					if (printCodigo) {
						uViewer.escreveColuna(AtributoMagentoEcommerce.IiIIiiiiiiIiiI(""));
					}
					uViewer.escreveColuna(str.getDescricaoProduto());
					if (printPerda) {
						uViewer.escreveColuna(
								str.getPercentualPerda().setScale(3, RoundingMode.HALF_EVEN), true);
					}
					uViewer.escreveColuna(str.getQuantidade().setScale(um.getCasasdecimais().intValue(), RoundingMode.HALF_EVEN),
							true);
					uViewer.escreveColuna(str.getUnidadeMedida(), true);
					if (temLote) {
						// Blank lot columns keep rows without lots aligned with the header when
						// temLote is set.
						uViewer.escreveColuna("");
						uViewer.escreveColuna("");
					}
					uViewer.fimLinha();
				}
			}
			uViewer.fimNivel();
			uViewer.saltaLinha();
		}
	}

	/**
	 * Returns widths whose count equals the columns a row writes: code, optional code-label
	 * column, description, optional loss, quantity, unit, and two lot columns. For example, all
	 * three flags set gives eight widths.
	 */
	private int[] defineColunas(boolean printPerda, boolean printCodigo, boolean temLote) {
		int[] arrColumns;
		if (printPerda) {
		    if (printCodigo) {
		        if (temLote) {
		            arrColumns = new int[]{10, 12, 23, 15, 13, 5, 10, 10};  
		        } else {
		            arrColumns = new int[]{10, 10, 30, 15, 10, 10};        
		        }
		    } else {
		        if (temLote) {
		            arrColumns = new int[]{10, 28, 15, 12, 8, 10, 10};
		        } else {
		            arrColumns = new int[]{10, 30, 15, 10, 8};    
		        }
		    }
		} else {
		    if (printCodigo) {
                if (temLote) {
                    arrColumns = new int[]{10, 10, 30, 15, 8, 10, 10};  
                } else {
                    arrColumns = new int[]{10, 10, 30, 15, 8};        
                }
            } else {
                if (temLote) {
                    arrColumns = new int[]{10, 15,10, 8, 10, 10};
                } else {
                    arrColumns = new int[]{10, 30, 15,8};    
                }
            }
		}
		return arrColumns;
	}

	/**
	 * Escreve especificações do produto
	 * @param uViewer
	 * @param item
	 */
	private void escreverDadosEspecificacaoItem(UViewer uViewer, RegistroProducaoItem item) {
		// Prints nothing when the product has no specifications.
		List<FichaTecnicaEspecificacao> especificacoes = FichaTecnicaEspecificacaoRN.getInstance().buscaListaPorIdProduto(item.getIdProduto());
		if (!Util.listNullOrEmpty(especificacoes)) {
			uViewer.inicioTitulo();
			// A 50/50 heading level sits inside the title, followed by a separate 30/70 level for
			// description/specification pairs.
			uViewer.inicioNivel(new int[] {50, 50});			
			uViewer.escreveTitulo("", false);
			uViewer.escreveTitulo(ColunaParametro.IiIIiiiiiiIiiI(""), false);
			uViewer.fimNivel();
			uViewer.fimTitulo();
			
			uViewer.inicioNivel(new int[] {30, 70});
			uViewer.inicioTitulo();
			uViewer.escreveTitulo(AtributoMagentoEcommerce.IiIIiiiiiiIiiI(""), false);
			uViewer.escreveTitulo(ColunaParametro.IiIIiiiiiiIiiI(""), false);
			uViewer.fimTitulo();
			for (FichaTecnicaEspecificacao especificacao : especificacoes) {
				uViewer.inicioLinha();
				uViewer.escreveColuna(especificacao.getDescricao());
				uViewer.escreveColuna(especificacao.getEspecificacao());
				uViewer.fimLinha();
			}
			uViewer.fimNivel();
		}
	}

	/**
	 * Pairs each production input with a technical-sheet line and sums inputs into idsProdutosPai
	 * under a key of sequence followed by product id.
	 */
	private void gerarPrevisaoMovimento(
			HashMap<String, RegistroProducaoOperacaoAtributoRelatorio> idsProdutosPai, RegistroProducaoItem item,
			Long idFilial) {
		FichaTecnicaProdutoRN ftRN = FichaTecnicaProdutoRN.getInstance();
		List<FichaTecnicaProduto> listaFichaTecnica = ftRN.buscarListaPorIdProduto(
				item.getIdProduto(), idFilial, false, false);
		List<RegistroProducaoInsumo> listaInsumosProducao = item.getListaInsumosProducao();
		Map<RegistroProducaoInsumo, FichaTecnicaProduto> mapInsumoFicha = new HashMap<RegistroProducaoInsumo, FichaTecnicaProduto>();
		// A copy is used so matched sheet lines can be removed, making two inputs of the same
		// product match two different sheet lines.
		List<FichaTecnicaProduto> listaFichaTecnicaAux = new ArrayList<FichaTecnicaProduto>(listaFichaTecnica);
		for(final RegistroProducaoInsumo insumo : listaInsumosProducao) {
            // An input matches the first remaining sheet line whose product equals the input's
            // product or the product it substitutes.
            Optional<FichaTecnicaProduto> findFirst = listaFichaTecnicaAux.stream()
					.filter(ft -> ft.getIdProduto().equals(insumo.getIdProduto()) || ft.getIdProduto().equals(insumo.getIdProdutoSubstituido()))
					.findFirst();
            if (findFirst.isPresent()) {
				FichaTecnicaProduto ft = findFirst.get();
				mapInsumoFicha.put(insumo, ft);
				listaFichaTecnicaAux.remove(ft);
			} else {
				// Unmatched inputs get an empty sheet line so they still appear, using the default
				// sequence.
				mapInsumoFicha.put(insumo, new FichaTecnicaProduto());
			}
		}
		// agrupa os insumos por sequência e produto
		Integer sequenciaPadrao = 1;
		for (Map.Entry<RegistroProducaoInsumo, FichaTecnicaProduto> entry : mapInsumoFicha.entrySet()) {
			RegistroProducaoInsumo key = entry.getKey();
			FichaTecnicaProduto value = entry.getValue();

			// Inputs without a sheet sequence get 1, 2, 3… in map iteration order; the stored
			// attribute keeps the sheet's own, possibly null, sequence for sorting.
			Integer sequencia = value.getSequencia();
			if (sequencia == null) {
				sequencia = sequenciaPadrao;
				sequenciaPadrao += 1;
			}
			// sem substituto, identifica o produto pela ficha técnica
			String identificador;
			Map<String, RegistroProducaoOperacaoAtributoRelatorio> referenciado;
			// Without a substitute, the sheet line's product id forms the key; with one, the
			// input's own product is used. For example, sequence 2 and product 45 give key "245".
			if (Util.longNullOuZero(key.getIdProdutoSubstituido()) && !Util.longNullOuZero(value.getIdProduto())) {
				identificador = sequencia + "" + value.getIdProduto().toString();
				referenciado = idsProdutosPai;
			} else {
				identificador = sequencia + "" + key.getIdProduto().toString();
				referenciado = idsProdutosPai;
			}
			// Inputs sharing a key add into one entry; its percentages and sequence come from the
			// first sheet line seen for that key.
			RegistroProducaoOperacaoAtributoRelatorio registroProducaoOperacaoAtributoRelatorio = referenciado.get(identificador);
			if (registroProducaoOperacaoAtributoRelatorio == null) {
				registroProducaoOperacaoAtributoRelatorio = new RegistroProducaoOperacaoAtributoRelatorio();
				registroProducaoOperacaoAtributoRelatorio.quantidade = BigDecimal.ZERO;
				registroProducaoOperacaoAtributoRelatorio.percentualComposicao = value.getPercentualComposicao();
				registroProducaoOperacaoAtributoRelatorio.percentualPerda = value.getPercentualPerda();
				registroProducaoOperacaoAtributoRelatorio.sequencia = value.getSequencia();
				registroProducaoOperacaoAtributoRelatorio.idFaseOperacaoOrdemProducao = value.getIdFaseOperacaoOrdemProducao();
				registroProducaoOperacaoAtributoRelatorio.lotes = new ArrayList<>();
			}
			registroProducaoOperacaoAtributoRelatorio.quantidade = registroProducaoOperacaoAtributoRelatorio.quantidade
					.add(key.getQuantidadeNecessaria());
			for (RegistroProducaoInsumoLote lote : key.getLotes()) {
				Object buscarValorPorID;
				// Lot expiry is looked up by lot id and written onto the lot only when the lookup
				// returns a value.
				if ((buscarValorPorID = LoteRN.getInstance().buscarValorPorID(lote.getIdLote(), "")) != null) {
					lote.setVencimento((LocalDate) buscarValorPorID);
				}
			}
			// Lots accumulate across inputs with the same key, so a grouped row can list lots from
			// several inputs.
			registroProducaoOperacaoAtributoRelatorio.lotes.addAll(key.getLotes());
			idsProdutosPai.put(identificador, registroProducaoOperacaoAtributoRelatorio);
		}
	}

	/**
	 * Escreve as variações/atributos escolhidos para o item
	 * 
	 * @param uViewer
	 * @param itemAtual
	 * @param printPerda
	 * @param printCodigo
	 * @param printVariacoes
	 */
	private void escreverItemVariacoes(UViewer uViewer, RegistroProducaoItem itemAtual, 
			boolean printPerda, boolean printCodigo,  boolean printVariacoes) {
		// Prints nothing when the variations flag is off or when the viewer or item is null.
		if (uViewer == null || itemAtual == null || !printVariacoes) {
			return;
		}
		// tipos de variação cadastrados para o produto
		List<Variacao> tiposVariacoesCadastradas = VariacaoRN.getInstance()
				.buscarListaPorIdProdutoTipo(itemAtual.getIdProduto(), TipoVariacao.TIPO_VARIACAO);
		
		Map<Integer, Integer> variacoesItem;
		// Also stops when the item has no variation string, the product has no variation types, or
		// the string yields an empty map.
		if (Util.stringNullOrEmpty(itemAtual.getVariacoes()) || Util.listNullOrEmpty(tiposVariacoesCadastradas) || 
				Util.mapNullOrEmpty((variacoesItem = VariacaoRN.getInstance().stringToMap(itemAtual.getVariacoes())))) {
			return ;
		}
		// Reuses the no-lot widths so the variation rows line up under the input table's columns.
		uViewer.inicioNivel(defineColunas(printPerda, printCodigo, false));
		for (Map.Entry<Integer, Integer> entry : variacoesItem.entrySet()) {
			Variacao v;
			// Map keys are matched against each variation type's order; keys without a matching
			// type are skipped.
			if ((v = tiposVariacoesCadastradas.stream().filter(t -> t.getOrdem().equals(entry.getKey())).findFirst().orElse(null)) != null) {
				uViewer.inicioLinha();
				uViewer.escreveColunaComFundo("");
				if (printCodigo) {
					uViewer.escreveColunaComFundo("");
				}
				uViewer.escreveColunaComFundo(v.getDescricao());
				if (printPerda) {
					uViewer.escreveColunaComFundo("");
				}
				// The chosen value sits in the quantity column, and the trailing blank fills the
				// unit column.
				uViewer.escreveColunaComFundo(entry.getValue().intValue());
				uViewer.escreveColunaComFundo("");
				uViewer.fimLinha();
			}
		}

		uViewer.fimNivel();
	}
}
