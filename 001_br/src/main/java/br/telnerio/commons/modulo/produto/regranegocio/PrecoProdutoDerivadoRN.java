/*
 * Builds derived prices for one product and stores them: one per active sale packaging and one per
 * price list ("pauta"), each checked by validarObjeto before it is saved. gerarPrecosEmbalagem and
 * gerarPrecosPauta collect the source rows and pass each one to gerarPrecoDerivado. That method
 * fills a new PrecoProdutoDerivado and, when a previously applied record is found, seeds its
 * current percentages and last price from that record. gravarListas then syncs the stored rows of
 * one pricing record with the lists it is given. All persistence goes through the
 * PrecoProdutoDerivadoDAO held by the superclass.
 */
package br.telnerio.commons.modulo.produto.regranegocio;

import br.telnerio.commons.core.GridControler;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.siat.xstream.CabecalhoConsulta;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Embalagem;
import br.telnerio.commons.domain.pojo.PrecoProdutoDerivado;
import br.telnerio.commons.domain.pojo.ProdutoPautaPreco;
import br.telnerio.commons.domain.pojo.enuns.ModoCalculoPreco;
import br.telnerio.commons.domain.pojo.enuns.TipoEmbalagem;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocio;
import br.telnerio.commons.domain.regranegocio.PautaPreco;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.domain.regranegocio.ProdutoPautaPrecoRN;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.tray.nota.CadastrarProdudoCfopNotaEcommerceTrayCommerce;
import br.telnerio.commons.modulo.produto.dao.PrecoProdutoDerivadoDAO;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;
import java.util.stream.Collectors;

public class PrecoProdutoDerivadoRN extends AbstractRegraNegocio<PrecoProdutoDerivado, PrecoProdutoDerivadoDAO> {

	/**
	 * Creates its own DAO; the second constructor lets a caller supply one instead.
	 */
	public PrecoProdutoDerivadoRN() {
        super(new PrecoProdutoDerivadoDAO());
    }

    public PrecoProdutoDerivadoRN(PrecoProdutoDerivadoDAO dao) {
        super(dao);
    }

    /**
     * Returns the pooled instance from PoolRegraNegocio, the same lookup pattern this class uses
     * for ProdutoRN, EmbalagemRN and the other rules.
     */
    public static PrecoProdutoDerivadoRN getInstance() {
        return PoolRegraNegocio.getInstance().getRegraNegocio(PrecoProdutoDerivadoRN.class);
    }

    @Override
    public GridControler<PrecoProdutoDerivadoRN> getGrid(Sessao sessao) {
        // The grid is built with a single column definition.
        List<ColunaSQL> colunas = new ArrayList<ColunaSQL>();
        
        ColunaSQL coluna4 = new ColunaSQL("", "", 0, false);
        colunas.add(coluna4);
        
		return new GridControler<PrecoProdutoDerivadoRN>(sessao, this, colunas);
    }
	
	/**
	 * Runs the checks in order and throws UnicoMensagemUsuarioException at the first failure, so
	 * the rest are skipped. MARGEM_CONTRIBUICAO has three checks: aliquots, the profit percentage
	 * bound and a non-negative price. MARKDOWN checks only its aliquot. Other modes pass
	 * unchecked.
	 */
	@Override
    public void validarObjeto(int operacao, PrecoProdutoDerivado objeto, Sessao sessao) throws UnicoMensagemUsuarioException {
        // a operação 2 não passa pelas validações
        if (operacao != 2) {
            // The first three failures append text from gerarInformacaoAdicionalDerivado, so the
            // user can tell which product and pauta or packaging failed.
            if (ModoCalculoPreco.MARGEM_CONTRIBUICAO.equals(objeto.getModoCalculo()) && !objeto.isAliquotasMargemValidas()) {
                throw new UnicoMensagemUsuarioException(CabecalhoConsulta.IiIIiiiiiiIiiI(""), 
                		CadastrarProdudoCfopNotaEcommerceTrayCommerce.IiIIiiiiiiIiiI("") + gerarInformacaoAdicionalDerivado(objeto));
            }
            if (ModoCalculoPreco.MARKDOWN.equals(objeto.getModoCalculo()) && !objeto.isAliquotaMarkdownValida()) {
                throw new UnicoMensagemUsuarioException(CabecalhoConsulta.IiIIiiiiiiIiiI(""), 
                		CadastrarProdudoCfopNotaEcommerceTrayCommerce.IiIIiiiiiiIiiI("") + gerarInformacaoAdicionalDerivado(objeto));
            }
            // A null or zero profit percentage skips the bound check, so abs() is never called on
            // null.
            if (ModoCalculoPreco.MARGEM_CONTRIBUICAO.equals(objeto.getModoCalculo()) && !Util.bigDecimalNullOrZero(objeto.getPercentualLucroMargem())) {
            	// Compares the absolute value against a limit parsed into a BigDecimal from a
            	// string constant, so a negative percentage fails just like a positive one of the
            	// same size.
            	if (objeto.getPercentualLucroMargem().abs().compareTo(new BigDecimal(CabecalhoConsulta.IiIIiiiiiiIiiI(""))) > 0) {
            		throw new UnicoMensagemUsuarioException(CadastrarProdudoCfopNotaEcommerceTrayCommerce.IiIIiiiiiiIiiI(""), 
                		CabecalhoConsulta.IiIIiiiiiiIiiI("") + gerarInformacaoAdicionalDerivado(objeto));
	            }
            }
            
            if (ModoCalculoPreco.MARGEM_CONTRIBUICAO.equals(objeto.getModoCalculo())) {
            	// Only strictly negative prices are rejected, so a price of zero passes.
            	// getPreco() must be non-null here.
            	if ((objeto.getPreco().compareTo(BigDecimal.ZERO)) < 0) {
            		throw new UnicoMensagemUsuarioException(CadastrarProdudoCfopNotaEcommerceTrayCommerce.IiIIiiiiiiIiiI(""), 
                		CabecalhoConsulta.IiIIiiiiiiIiiI(""));
            	}
            }
        }
    }
	
	/**
	 * Builds the identifying suffix used in validation messages. It fetches one product value
	 * through ProdutoRN.buscarValoresPorID, which costs a lookup per call. It then appends either
	 * the pauta name or, when that name is null or empty, the packaging description.
	 */
	private String gerarInformacaoAdicionalDerivado(PrecoProdutoDerivado derivado) {
		StringBuilder stringBuilder = new StringBuilder(CadastrarProdudoCfopNotaEcommerceTrayCommerce.IiIIiiiiiiIiiI("")).append(ProdutoRN.getInstance().buscarValoresPorID(derivado.getIdProduto(), new String[] {CabecalhoConsulta.IiIIiiiiiiIiiI("")})
				.get(CadastrarProdudoCfopNotaEcommerceTrayCommerce.IiIIiiiiiiIiiI("")));
		stringBuilder.append(CabecalhoConsulta.IiIIiiiiiiIiiI(""));
		
		// Items from gerarPrecosEmbalagem are built with a null nomePauta, so they always take the
		// packaging branch.
		if (!Util.stringNullOrEmpty(derivado.getNomePauta())) {
			stringBuilder.append(CadastrarProdudoCfopNotaEcommerceTrayCommerce.IiIIiiiiiiIiiI("")).append(derivado.getNomePauta());
		} else {
			stringBuilder.append(CabecalhoConsulta.IiIIiiiiiiIiiI("")).append(derivado.getDescricaoEmbalagem());
		}
		
		return stringBuilder.append(CadastrarProdudoCfopNotaEcommerceTrayCommerce.IiIIiiiiiiIiiI("")).toString();
	}

	@Override
    public PrecoProdutoDerivadoDAO getDao() {
        return super.getDao();
    }
    
    /**
     * Makes one derived price per active packaging of type COMPRAVENDA or VENDA, and returns an
     * empty list when there is none. Both costs are scaled by the packaging conversion factor: a
     * cost of 2.50 with factor 12 becomes 30.00. Quantity and percentualPrecoBase are passed as
     * zero, so these items are never marked precificado.
     */
    public List<PrecoProdutoDerivado> gerarPrecosEmbalagem(Long idProduto, BigDecimal custo, int casasDecimaisPreco, int casasDecimaisCusto, boolean indicadorUltimo, ModoCalculoPreco modoCalculo, int casasDecimaisQuantidade, boolean isUsaLucroLiquido, BigDecimal custoAquisicao) {
    	List<PrecoProdutoDerivado> retorno = new ArrayList<PrecoProdutoDerivado>();
    	
    	for (Embalagem embalagem : EmbalagemRN.getInstance().buscarListaAtivaPorTipo(idProduto, false, new TipoEmbalagem[] {TipoEmbalagem.COMPRAVENDA, TipoEmbalagem.VENDA})) {
    		retorno.add(gerarPrecoDerivado(idProduto, custo.multiply(embalagem.getFatorConversao()), embalagem.getId(), embalagem.getFatorConversao(), 
    				embalagem.getCodigoUnidadeMedida(), casasDecimaisPreco, casasDecimaisCusto, null, null, embalagem.getIdUltimoPrecoDerivadoAplicado(), indicadorUltimo, modoCalculo, embalagem.getCodigoBarras(), 
    				BigDecimal.ZERO, casasDecimaisQuantidade, embalagem.getPreco(), BigDecimal.ZERO, isUsaLucroLiquido, custoAquisicao.multiply(embalagem.getFatorConversao())));
    	}
    	
    	return retorno;
    }
    
    /**
     * Makes one derived price per pauta, with the unit factor ONE and no packaging. Which source
     * is read depends on the pauta license and on isPautaProduto.
     */
    public List<PrecoProdutoDerivado> gerarPrecosPauta(Sessao sessao, List<Long> idsFilial, Long idProduto, BigDecimal custo, int casasDecimaisPreco, int casasDecimaisCusto, boolean indicadorUltimo, ModoCalculoPreco modoCalculo, boolean isPautaProduto, int casasDecimaisQuantidade, boolean isUsaLucroLiquido, BigDecimal custoAquisicao) {
    	final List<PrecoProdutoDerivado> retorno = new ArrayList<PrecoProdutoDerivado>();

    	// Sistema possui licença de pauta
    	if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PAUTA_PRECO_CADASTRO)) {
    		// The base percentage is passed only when the session's filial uses automatic pauta.
    		// Otherwise it is zero, which leaves precificado false in gerarPrecoDerivado.
    		final boolean isPautaAutomatica = PrecoProdutoRN.getInstance().isPautaAutomatica(sessao.getFilial());
    		
    		if (isPautaProduto) {
    			// Keeps only rows of the given filiais. The TreeSet keyed on idPauta drops later
    			// rows with an idPauta already seen, so the first row per pauta wins and the
    			// output is ordered by idPauta.
    			ProdutoPautaPrecoRN.getInstance().buscarListIdProduto(idProduto).stream()
    					.filter(f -> idsFilial.contains(f.getIdFilial()))
    					.collect(Collectors.toCollection(() -> {
    						return new TreeSet<ProdutoPautaPreco>(Comparator.comparing(ProdutoPautaPreco::getIdPauta));
    					}))
						.forEach(item -> {
							retorno.add(gerarPrecoDerivado(idProduto, custo, null, BigDecimal.ONE, null, casasDecimaisPreco, casasDecimaisCusto, item.getIdPauta(), item.getNomePauta(), item.getIdUltimoPrecoDerivadoAplicado(), 
									indicadorUltimo, modoCalculo, null, item.getQuantidade(), casasDecimaisQuantidade, item.getPreco(), isPautaAutomatica ? item.getPercentualPrecoBase() : BigDecimal.ZERO, isUsaLucroLiquido, custoAquisicao));
						});
    		} else {
    			// No filial filter here. Rows are grouped by idPauta and the first row of each
    			// group supplies the values. groupingBy builds a HashMap by default, so the output
    			// order is not defined.
    			ProdutoPautaPrecoRN.getInstance().buscarListIdProduto(idProduto).stream().collect(Collectors.groupingBy(ProdutoPautaPreco::getIdPauta))
    					.forEach((idPauta, items) -> {
    						retorno.add(gerarPrecoDerivado(idProduto, custo, null, BigDecimal.ONE, null, casasDecimaisPreco, casasDecimaisCusto, idPauta, items.get(0).getNomePauta(), items.get(0).getIdUltimoPrecoDerivadoAplicado(), 
									indicadorUltimo, modoCalculo, null, items.get(0).getQuantidade(), casasDecimaisQuantidade, items.get(0).getPreco(), isPautaAutomatica ? items.get(0).getPercentualPrecoBase() : BigDecimal.ZERO, isUsaLucroLiquido, custoAquisicao));
    					});
			}
    	} else {
	    	// Without the license, pauta data is read from product fields. The names requested
	    	// here match the keys used below, which join a field name with the pauta id.
	    	final String[] campos = new String[] {CabecalhoConsulta.IiIIiiiiiiIiiI(""), CadastrarProdudoCfopNotaEcommerceTrayCommerce.IiIIiiiiiiIiiI(""), CabecalhoConsulta.IiIIiiiiiiIiiI(""), CadastrarProdudoCfopNotaEcommerceTrayCommerce.IiIIiiiiiiIiiI(""), CabecalhoConsulta.IiIIiiiiiiIiiI(""), CadastrarProdudoCfopNotaEcommerceTrayCommerce.IiIIiiiiiiIiiI("")
					, CabecalhoConsulta.IiIIiiiiiiIiiI(""), CadastrarProdudoCfopNotaEcommerceTrayCommerce.IiIIiiiiiiIiiI(""), CabecalhoConsulta.IiIIiiiiiiIiiI(""), CadastrarProdudoCfopNotaEcommerceTrayCommerce.IiIIiiiiiiIiiI(""), CabecalhoConsulta.IiIIiiiiiiIiiI(""), CadastrarProdudoCfopNotaEcommerceTrayCommerce.IiIIiiiiiiIiiI("")};

	    	Map<?, ?> map = ProdutoRN.getInstance().buscarValoresPorID(idProduto, campos); 
	    	
	    	// Only entries that are PautaPreco instances with a positive id produce a derived
	    	// price.
	    	Arrays.stream(PautaPreco.getInstance().getListPautaPreco(sessao)).filter(f -> (f instanceof PautaPreco) && ((PautaPreco) f).getId() > 0).forEach(item -> {
	    		PautaPreco pautaPreco = (PautaPreco) item;
	    		
	    		// Values come from the map by composed key, so a key that is absent gives null. A
	    		// null quantity cannot pass through gerarPrecoDerivado, which calls setScale on
	    		// it.
	    		retorno.add(gerarPrecoDerivado(idProduto, custo, null, BigDecimal.ONE, null, casasDecimaisPreco, casasDecimaisCusto, 
	    				pautaPreco.getId(), pautaPreco.getNome(), (Long) map.get(CabecalhoConsulta.IiIIiiiiiiIiiI("") + pautaPreco.getId() + CadastrarProdudoCfopNotaEcommerceTrayCommerce.IiIIiiiiiiIiiI("")),
	    				indicadorUltimo, modoCalculo, null, (BigDecimal) map.get(CabecalhoConsulta.IiIIiiiiiiIiiI("") + pautaPreco.getId()), casasDecimaisQuantidade,
	    				(BigDecimal) map.get(CadastrarProdudoCfopNotaEcommerceTrayCommerce.IiIIiiiiiiIiiI("") + pautaPreco.getId()), BigDecimal.ZERO, isUsaLucroLiquido, custoAquisicao));
			});
    	}
    	
    	return retorno;
    }
    
    /**
     * Assembles one unsaved derived price from the given values. When a previous record exists,
     * its percentages and price set the starting state. Otherwise the supplied preco is used.
     */
    public PrecoProdutoDerivado gerarPrecoDerivado(Long idProduto, BigDecimal custo, Long idEmbalagem, BigDecimal fatorConversao, String unidadeMedida, 
    		int casasDecimaisPreco, int casasDecimaisCusto, Long idPauta, String nomePauta, Long idUltimoPrecoAplicado, boolean indicadorUltimo, ModoCalculoPreco modoCalculo, 
    		String ean, BigDecimal quantidade, int casasDecimaisQuantidade, BigDecimal preco, BigDecimal percentualPrecoBase, boolean isUsaLucroLiquido, BigDecimal custoAquisicao) {
    	
		PrecoProdutoDerivado derivado = new PrecoProdutoDerivado();
		
		// precificado is true only for a non-null, non-zero percentualPrecoBase.
		derivado.setPrecificado(Util.bigDecimalNullOrZero(percentualPrecoBase) ? false : true);
    	
    	derivado.setIdProduto(idProduto);
    	derivado.setCusto(custo);
    	derivado.setCustoOriginal(custo);
    	derivado.setCustoAquisicao(custoAquisicao);
    	derivado.setIdEmbalagem(idEmbalagem);
    	derivado.setFatorConversao(fatorConversao);
    	derivado.setUnidadeMedida(unidadeMedida);
    	derivado.setCasasDecimaisPreco(casasDecimaisPreco);
		derivado.setCasasDecimaisCusto(casasDecimaisCusto);
    	derivado.setIdPauta(idPauta);
    	derivado.setNomePauta(nomePauta);
    	derivado.setEan(ean);
    	derivado.setPercentualPrecoBase(percentualPrecoBase);
    	// The quantity is rounded HALF_EVEN to casasDecimaisQuantidade: 2.345 with 2 places gives
    	// 2.34, and 2.355 gives 2.36.
    	derivado.setQuantidadeMinimaPauta(quantidade.setScale(casasDecimaisQuantidade, RoundingMode.HALF_EVEN));
    	derivado.setCasasDecimaisQuantidade(casasDecimaisQuantidade);
    	
    	derivado.setModoCalculo(modoCalculo);
		
		// Loads the record last applied for this packaging or pauta, found by
		// idUltimoPrecoAplicado.
		final PrecoProdutoDerivado anterior = buscarPorId(idUltimoPrecoAplicado);
		
		if (anterior != null) {
			// Only the percentage for the chosen mode is copied. With isUsaLucroLiquido, the
			// margin comes from the previous gross-profit field instead of the profit field.
			if (ModoCalculoPreco.MARGEM_CONTRIBUICAO.equals(derivado.getModoCalculo())) {
				if (isUsaLucroLiquido) {
					derivado.setPercentualAtualMargem(anterior.getPercentualLucroBrutoMargem());
				} else {
					derivado.setPercentualAtualMargem(anterior.getPercentualLucroMargem());
				}
			} else if (ModoCalculoPreco.MARKUP.equals(derivado.getModoCalculo())) {
				derivado.setPercentualAtualMarkup(anterior.getPercentualMarkup());
			} else if (ModoCalculoPreco.MARKDOWN.equals(derivado.getModoCalculo())) {
				derivado.setPercentualAtualMarkdown(anterior.getPercentualMarkdown());
			}
			
			derivado.setUltimoPreco(anterior.getPreco());
			
			// Passes every stored percentage of the previous record, not just the one for the
			// current mode, together with indicadorUltimo.
			derivado.atualizarUltimosValores(indicadorUltimo, isUsaLucroLiquido, anterior.getPreco(), anterior.getPercentualLucroMargem()
        			, anterior.getPercentualMarkup(), anterior.getPercentualMarkdown(), anterior.getPercentualLucroBrutoMargem()); 
		} else {
			// With no previous record, a null or zero preco leaves the price unset. Any other
			// value becomes both the current and the last price.
			if (!Util.bigDecimalNullOrZero(preco)) {
				derivado.setPreco(preco);
				derivado.setUltimoPreco(preco);
			}
		}
		
    	return derivado;
    }

    public List<PrecoProdutoDerivado> buscarPautas(Long idPrecoProduto) {
        // Both finders hand the pricing-record id straight to the DAO.
        return getDao().buscarPautas(idPrecoProduto);
    }

    public List<PrecoProdutoDerivado> buscarEmbalagens(Long idPrecoProduto) {
        return getDao().buscarEmbalagens(idPrecoProduto);
    }

    /**
     * Syncs the stored rows of one pricing record with the two lists. New items are inserted,
     * items with an id are updated, and stored rows missing from both lists are deleted.
     */
    public void gravarListas(Sessao sessao, Long idPrecificador, List<PrecoProdutoDerivado> pautaSel, List<PrecoProdutoDerivado> embalagemSel) throws UnicoMensagemUsuarioException {
        List<PrecoProdutoDerivado> todos = new ArrayList<PrecoProdutoDerivado>();
        todos.addAll(pautaSel);
        todos.addAll(embalagemSel);
        // Starts from every id now stored for this record. Each updated id is removed, so whatever
        // remains at the end is stale.
        HashSet<Long> idsAtuais = getDao().buscarIdsIncluidos(idPrecificador);
        for (PrecoProdutoDerivado item : todos) {
        	// The changed flags are computed before saving, so they are stored together with the
        	// row.
        	item.setPrecoAlterado(item.verificaPrecoAlterado());
        	item.setCustoAlterado(item.verificaCustoAlterado());
            item.setIdPrecoProduto(idPrecificador);
            // A null or zero id means a new row. The id returned by incluir is written back onto
            // the item.
            if (Util.longNullOuZero(item.getId())) {
                item.setId(incluir(item, sessao));
            } else {
                alterar(item, sessao);
                idsAtuais.remove(item.getId());
            }
        }
        // Deletion runs only after every item has been processed, so ids still present in the
        // lists are never deleted.
        for (Iterator<Long> it = idsAtuais.iterator(); it.hasNext();) {
            PrecoProdutoDerivado item = buscarPorId(it.next());
            excluir(item, sessao);
        }
    }

    public void excluirPorPreco(Sessao sessao, Long idPrecoProduto) {
        // Deletes every derived price of the pricing record through the DAO in one call.
        getDao().excluirPorPreco(sessao, idPrecoProduto);
    }
}
