/*
 * Business rules for stock lots (Lote): the class lists a product's lots in grids and prompts,
 * computes their balances, applies and checks balance changes, creates or copies lots between
 * branches, and decides the lot method of a product. A lot's balance comes from one of two
 * sources: the lot's own saldo field, or a SUM query over movement rows when
 * Funcionalidade.LOCAL_ESTOQUE is active and a nonzero location id is given. getGridPorIdProduto,
 * getSaldoLote, alterarSaldo and getSaldoLotePorLocalEstoque all choose between these sources with
 * that same test. Persistence goes through the inherited buscarPorId, incluir and alterar, through
 * LoteCommonDAO via getDao(), and through ad hoc USelect/Sql queries. Feature flags and branch
 * properties are read again on every call, so their current values apply to each operation.
 */
package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.core.GridControler;
import br.telnerio.commons.core.carteiradigital.pinbank.ClientPinbankURL;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.eel.xstream.TcIdentificacaoIntermediarioServico;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.prompt.PromptControler;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Formula;
import br.telnerio.commons.core.sql.usql.Funcao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.MapResultSet;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.core.uviewer.ColunaParametro;
import br.telnerio.commons.domain.dao.LoteCommonDAO;
import br.telnerio.commons.domain.pojo.AjusteEstoqueItemLote;
import br.telnerio.commons.domain.pojo.DavItemLote;
import br.telnerio.commons.domain.pojo.DevolucaoItemLote;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.LocalEstoque;
import br.telnerio.commons.domain.pojo.Lote;
import br.telnerio.commons.domain.pojo.NotaFiscalItemLote;
import br.telnerio.commons.domain.pojo.OrdemServicoItemLote;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.domain.pojo.enuns.TipoMovimento;
import br.telnerio.commons.domain.pojo.enuns.estoque.MetodoLote;
import br.telnerio.commons.domain.pojo.estoque.LoteItemInterface;
import br.telnerio.commons.domain.pojo.estoque.ValidacaoSaldoLote;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscalItem;
import br.telnerio.commons.domain.regranegocio.pvdav.RegistroD4PafEcf;
import br.telnerio.commons.modulo.devolucao.regranegocio.DevolucaoItemLoteRN;
import br.telnerio.commons.modulo.estoque.regranegocio.AjusteEstoqueItemLoteRN;
import br.telnerio.commons.modulo.notafiscal.regranegocio.NotaFiscalItemLoteRN;
import br.telnerio.commons.modulo.ordemservico.regranegocio.OrdemServicoItemLoteRN;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoRN;
import br.telnerio.commons.modulo.produto.regranegocio.UnidademedidaRN;
import br.telnerio.commons.modulo.pvdav.regranegocio.DavItemLoteRN;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * buscarPorId, incluir, alterar and getDao are not declared here, so they come from
 * AbstractRegraNegocio, which is typed with Lote and LoteCommonDAO; every read and write of a lot
 * in this class goes through them.
 */
public class LoteCommonRN extends AbstractRegraNegocio<Lote, LoteCommonDAO> {

	/**
	 * Cria um novo objeto LoteCommonRN.
	 */
	public LoteCommonRN() {
		// Builds its own DAO; code that wants the shared instance uses getInstance, which takes it
		// from PoolRegraNegocio instead of calling this constructor.
		super(new LoteCommonDAO());
	}

	/**
	 * Cria um novo objeto LoteCommonRN.
	 */
	public LoteCommonRN(LoteCommonDAO dao) {
		// Lets the caller supply the DAO that every getDao() call in this class will use.
		super(dao);
	}
	
	/**
	 * Filtrar lotes de saída.
	 *
	 * @param sessao
	 * @param idProduto
	 * @param idFilial
	 * @param idLocal
	 * @param apenasValidos
	 * @param apenasComSaldoPositivo
	 * @return
	 */
	public List<Lote> filtrarLotesSaidaAsyncWeb(Sessao sessao, Long idProduto,
			Long idFilial, Long idLocal, boolean apenasValidos, boolean apenasComSaldoPositivo) {

		//busca os dados do produto
		Map<String, Object> valuesProduto = ProdutoRN.getInstance()
				.buscarValoresPorID(idProduto, TcIdentificacaoIntermediarioServico.IiIIiiiiiiIiiI(""));
		
		// Passes paginado=false so the select built by the grid covers every matching lot instead
		// of one page, because the select is run directly below rather than shown in a grid.
		GridControler<LoteCommonRN> grid =
				
				//get Grid
				getGridPorIdProduto(sessao, idProduto, idFilial, idLocal, apenasValidos, apenasComSaldoPositivo, false);
	
		// The select already carries the grid's default references and conditions (product,
		// optional branch, validity dates, positive balance), so the query below returns exactly
		// the lots the grid would list.
		USelect uSelect = grid.getSelect();
		
		Sql sql = new Sql(uSelect);
		// The lambda runs once per row: each row costs a buscarPorId, a getSaldoPrevisto (which
		// itself reloads the lot and queries DAV and OS forecasts) and a decimal-places lookup, so
		// the number of queries grows with the number of lots.
		List<Lote> resultado = sql.executaQuery((Sql resultadoSQL) ->
		{
			Lote lote = buscarPorId(resultadoSQL.getLong(""));
			// Overwrites the saldo loaded by buscarPorId with the grid's balance column, which is
			// the per-location SUM when the location subselect was built and the lot's own column
			// otherwise.
			lote.setSaldo(resultadoSQL.getBigDecimal(TcIdentificacaoIntermediarioServico.IiIIiiiiiiIiiI("")));
			// Forecast balance for this single lot only, with no DAV or OS items excluded (both
			// exception lists are null), using the same location as the listing.
			lote.setSaldoPrevisto(getSaldoPrevisto(idFilial, idProduto, Collections.singletonList(lote.getId()), null, null, idLocal));
			//casas decimais quantidade
			lote.setCasasDecimais(UnidademedidaRN.getInstance().getCasasDecimais((Long) valuesProduto.get(ColunaParametro.IiIIiiiiiiIiiI(""))));
			return lote;
		});
		
		return resultado;
	}
	
	/**
	 * Same grid with paging on; getPrompt uses this overload and then replaces the paging choice
	 * with a branch property.
	 */
	public GridControler<LoteCommonRN> getGridPorIdProduto(Sessao sessao,
			Long idProduto, Long idFilial, Long idLocalEstoque, boolean apenasValidos, boolean apenasComSaldo) {
		return getGridPorIdProduto(sessao, idProduto, idFilial, idLocalEstoque, apenasValidos, apenasComSaldo, true);
	}
	
	/**
	 * Montar um grid de lotes.
	 *
	 * @param sessao Sessao
	 * @param idProduto id do produto
	 * @param idFilial id da filial
	 * @param idLocalEstoque id do local de estoque
	 * @param apenasValidos Se deve queiter apenas lotes com validade valida
	 * @param apenasComSaldo 
	 * @param paginado 
	 * @return Grid
	 */
	public GridControler<LoteCommonRN> getGridPorIdProduto(Sessao sessao,
			Long idProduto, Long idFilial, Long idLocalEstoque, boolean apenasValidos, boolean apenasComSaldo, boolean paginado) {
		
		// The grid is built around this instance, so the GridControler runs its queries against
		// this rule object.
		LoteCommonRN regraNegocio = this;
		
		USelect uSelectSaldo = null;
		// The per-location balance subselect is built only when the LOCAL_ESTOQUE feature is
		// active and idLocalEstoque is neither null nor zero; in every other case the balance
		// column is read straight from the lot.
		if(FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.LOCAL_ESTOQUE) && !Util.longNullOuZero(idLocalEstoque)){
			uSelectSaldo = new USelect(ColunaParametro.IiIIiiiiiiIiiI(""), TcIdentificacaoIntermediarioServico.IiIIiiiiiiIiiI(""));
			// The balance is the SUM of one column minus another over the referenced tables, so
			// entries and exits recorded against the location net out into one figure per lot.
			uSelectSaldo.add(new ColunaSQL(Funcao.SUM, new Formula(ColunaParametro.IiIIiiiiiiIiiI("")).menos(TcIdentificacaoIntermediarioServico.IiIIiiiiiiIiiI("")), ColunaParametro.IiIIiiiiiiIiiI("")));
			uSelectSaldo.add(new Referencia(TcIdentificacaoIntermediarioServico.IiIIiiiiiiIiiI("")));
			uSelectSaldo.add(new Referencia(ColunaParametro.IiIIiiiiiiIiiI("")));
			uSelectSaldo.add(new Referencia(TcIdentificacaoIntermediarioServico.IiIIiiiiiiIiiI("")));
			uSelectSaldo.add(new Referencia(ColunaParametro.IiIIiiiiiiIiiI("")));
			uSelectSaldo.add(new Referencia(TcIdentificacaoIntermediarioServico.IiIIiiiiiiIiiI("")));
			uSelectSaldo.add(new Referencia(ColunaParametro.IiIIiiiiiiIiiI("")));
			uSelectSaldo.add(new Referencia(TcIdentificacaoIntermediarioServico.IiIIiiiiiiIiiI("")));
			// Filters the summed rows by a fixed value 0, the product, the branch and the
			// location; a null idFilial is passed as is here, unlike the outer grid, which drops
			// the branch filter in that case.
			uSelectSaldo.add(new Condicao(ColunaParametro.IiIIiiiiiiIiiI(""), Operador.IGUAL, 0));
			uSelectSaldo.add(new Condicao(TcIdentificacaoIntermediarioServico.IiIIiiiiiiIiiI(""), Operador.IGUAL, idProduto));
			uSelectSaldo.add(new Condicao(ColunaParametro.IiIIiiiiiiIiiI(""), Operador.IGUAL, idFilial));
			uSelectSaldo.add(new Condicao(TcIdentificacaoIntermediarioServico.IiIIiiiiiiIiiI(""), Operador.IGUAL, idLocalEstoque));
			// IGUAL_REFERENCIA_EXTERNA ties the subselect to the row of the outer query, so each
			// listed lot gets the sum of its own movements and not the product's total.
			uSelectSaldo.add(new Condicao(ColunaParametro.IiIIiiiiiiIiiI(""), Operador.IGUAL_REFERENCIA_EXTERNA, ""));
		}
		
		//monta o grid    
		List<ColunaSQL> listColunas = new ArrayList<>();            
		// The first column is the only one with width 0 and the false flag, while every other
		// column uses a positive width and true.
		listColunas.add(new ColunaSQL("", TcIdentificacaoIntermediarioServico.IiIIiiiiiiIiiI(""), 0, false));
		listColunas.add(new ColunaSQL("", ColunaParametro.IiIIiiiiiiIiiI(""), 100, true));
		listColunas.add(new ColunaSQL(TcIdentificacaoIntermediarioServico.IiIIiiiiiiIiiI(""), ColunaParametro.IiIIiiiiiiIiiI(""), 120, true));
		listColunas.add(new ColunaSQL(TcIdentificacaoIntermediarioServico.IiIIiiiiiiIiiI(""), ColunaParametro.IiIIiiiiiiIiiI(""), 100, true));
		listColunas.add(new ColunaSQL("", TcIdentificacaoIntermediarioServico.IiIIiiiiiiIiiI(""), 100, true));
		listColunas.add(new ColunaSQL(ColunaParametro.IiIIiiiiiiIiiI(""), TcIdentificacaoIntermediarioServico.IiIIiiiiiiIiiI(""), 150, true));
		
		// Whichever source is chosen, the balance is always the last column, so the grid layout is
		// the same with or without the location feature.
		if(uSelectSaldo != null){
			listColunas.add(new ColunaSQL(uSelectSaldo, ColunaParametro.IiIIiiiiiiIiiI(""), 150, true));
		}else{
			listColunas.add(new ColunaSQL(TcIdentificacaoIntermediarioServico.IiIIiiiiiiIiiI(""), ColunaParametro.IiIIiiiiiiIiiI(""), 100, true));
		}
		
		// paginado is handed to the grid unchanged; filtrarLotesSaidaAsyncWeb relies on false here
		// to read all rows.
		GridControler<LoteCommonRN> grid = new GridControler(
				sessao, regraNegocio, listColunas, paginado);

		//referencia padrao
		grid.addReferenciaDefault(new Referencia(TcIdentificacaoIntermediarioServico.IiIIiiiiiiIiiI("")));
		//seta os filtros padroes da busca
		grid.addCodicaoDefault(new Condicao(
				ColunaParametro.IiIIiiiiiiIiiI(""), Operador.IGUAL, idProduto));
		// The branch reference and condition are added together and only for a non-null, nonzero
		// idFilial; with null or 0 the grid lists the product's lots from every branch.
		if(!Util.longNullOuZero(idFilial)){
			grid.addReferenciaDefault(new Referencia(TcIdentificacaoIntermediarioServico.IiIIiiiiiiIiiI("")));
			grid.addCodicaoDefault(new Condicao(
					ColunaParametro.IiIIiiiiiiIiiI(""), Operador.IGUAL, idFilial));
		}
		// Both date conditions use >= today, so a lot whose date equals today is still listed, and
		// it is dropped only from the next day on.
		if (apenasValidos) {
			grid.addCodicaoDefault(new Condicao("", Operador.MAIOR_IGUAL_QUE, DataHoraFactory.getData()));
			grid.addCodicaoDefault(new Condicao("", Operador.MAIOR_IGUAL_QUE, DataHoraFactory.getData()));
		}
		// Strictly greater than zero: a lot with balance exactly 0 is left out, as is one with a
		// negative balance.
		if (apenasComSaldo) {
			grid.addCodicaoDefault(new Condicao(TcIdentificacaoIntermediarioServico.IiIIiiiiiiIiiI(""), Operador.MAIOR_QUE, BigDecimal.ZERO));
		}
			
		// Default ordering applied when the user has not chosen one in the grid.
		grid.setOrdemDefault(new Ordem(""));
			
		return grid;
	}
	
	/**
	 * Returns the pooled instance, so state set on it is seen by every caller that uses
	 * getInstance.
	 */
	public static LoteCommonRN getInstance(){
		return PoolRegraNegocio.getInstance().getRegraNegocio(LoteCommonRN.class);   
	}
	
	/**
	 * Reads the LOTE feature flag on each call, so turning the feature on or off takes effect
	 * without reloading this object.
	 */
	public boolean isSistemaControlaLote(){
		return FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.LOTE);
	}
	
	/**
	 * Applies one movement to a lot and saves it: ENTRADA adds the value, SAIDA subtracts it, and
	 * any other type leaves the balance unchanged. The negative check runs only when the boolean
	 * property 718 of the session's branch is on and idTipoItemGenerico is not 2. If the check
	 * finds a negative result it throws before anything is saved.
	 */
	public void alterarSaldo(Sessao sessao, Long idLote, TipoMovimento tipoMovimento,
			BigDecimal valor, Long idLocalEstoque, Integer idTipoItemGenerico, boolean naoMovimentarLocalEstoque) throws UnicoMensagemUsuarioException {
		//Se o lote não for encontrado, nada é feito.
		Lote lote = buscarPorId(idLote);
		// An unknown idLote returns silently without saving or throwing, so callers get no signal
		// that nothing happened.
		if (lote != null) {
			BigDecimal novoSaldo = lote.getSaldo();
			//calcula o novo saldo
			if (tipoMovimento.equals(TipoMovimento.ENTRADA)) {
				// Example: stored saldo 10 with ENTRADA 4 gives 14; SAIDA 4 would give 6.
				novoSaldo = novoSaldo.add(valor);
			} else if (tipoMovimento.equals(TipoMovimento.SAIDA)) {
				novoSaldo = novoSaldo.subtract(valor);
			}
			
			//Tipo de item genérico 2 dispensa a validação de saldo negativo.
			boolean permitirSaldoNegativo = idTipoItemGenerico != null 
					&& idTipoItemGenerico.equals(Integer.valueOf(2));

			// The property is read for the session's branch, not for lot.getIdFilial(), so a lot
			// from another branch follows the session branch's setting.
			boolean isControlaNegativo = PropriedadeRN.getInstance()
					.getPropriedadeBoolean(sessao.getFilial(), 718)
					&& !permitirSaldoNegativo;
			
			//verifica se o valor nao ira ficar negativo
			if (isControlaNegativo) {
				// Fallbacks used only to build the error message: an empty description and 2
				// decimal places when the product or its unit cannot be read.
				String descricaoProduto = "";
				int casasDecimaisEstoque = 2;
				if(!Util.longNullOuZero(lote.getIdProduto())) {
					Map<String, Object> campos = ProdutoRN.getInstance().buscarValoresPorID(lote.getIdProduto(),
							"", ColunaParametro.IiIIiiiiiiIiiI(""));
					descricaoProduto = campos.getOrDefault("", "").toString();
					// A missing unit comes back as 0L, which longNullOuZero treats like null, so
					// the 2-place default stays.
					Long idUnidadeMedida = (Long)campos.getOrDefault(TcIdentificacaoIntermediarioServico.IiIIiiiiiiIiiI(""), 0L);
					if (!Util.longNullOuZero(idUnidadeMedida)) {
						casasDecimaisEstoque = UnidademedidaRN.getInstance().getCasasDecimais(idUnidadeMedida);
					}
				}
				
				// With locations in use, the check is made on the lot's balance at that location
				// rather than on the lot's overall saldo computed above.
				if(FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.LOCAL_ESTOQUE) && !Util.longNullOuZero(idLocalEstoque)) {
					BigDecimal saldoLocalEstoque = getSaldoLotePorLocalEstoque(lote.getIdProduto(), idLocalEstoque, lote.getIdFilial(), lote.getId());
					BigDecimal saldoFinal;
					// Example: location sum 3 and SAIDA 5 gives saldoFinal -2 and throws; with
					// naoMovimentarLocalEstoque true the unchanged 3 is checked instead and the
					// call goes on.
					if(naoMovimentarLocalEstoque) {
						saldoFinal = saldoLocalEstoque;
					}else {
						if (tipoMovimento.equals(TipoMovimento.ENTRADA)) {
							saldoFinal = saldoLocalEstoque.add(valor);
						} else if (tipoMovimento.equals(TipoMovimento.SAIDA)) {
							saldoFinal = saldoLocalEstoque.subtract(valor);
						}else {
							saldoFinal = saldoLocalEstoque;
						}
					}
					// Throwing here leaves the lot row untouched, because alterar is only reached
					// after both branches of the check have passed.
					if(saldoFinal.compareTo(BigDecimal.ZERO) < 0){
						
						// The location is loaded only to put its description in the message; a
						// null location simply leaves that part of the text out.
						LocalEstoque localEstoque = LocalEstoqueCommonRN.getInstance().buscarPorId(idLocalEstoque);
						
						throw new UnicoMensagemUsuarioException(

								ColunaParametro.IiIIiiiiiiIiiI(""), new StringBuilder().insert(0, TcIdentificacaoIntermediarioServico.IiIIiiiiiiIiiI("")).append(lote.getCodigo())
										.append(ColunaParametro.IiIIiiiiiiIiiI("")).append(Util.stringNullOrEmpty(descricaoProduto)?"":TcIdentificacaoIntermediarioServico.IiIIiiiiiiIiiI("") + descricaoProduto + ColunaParametro.IiIIiiiiiiIiiI(""))
										.append(TcIdentificacaoIntermediarioServico.IiIIiiiiiiIiiI(""))
										.append(localEstoque != null?ColunaParametro.IiIIiiiiiiIiiI("")+localEstoque.getDescricao()+TcIdentificacaoIntermediarioServico.IiIIiiiiiiIiiI(""):"")
										.append(ColunaParametro.IiIIiiiiiiIiiI("")).append(Util.formataNumero(saldoFinal, Util.getMascaraQuantidade(casasDecimaisEstoque))).append(TcIdentificacaoIntermediarioServico.IiIIiiiiiiIiiI("")).toString());
					}
				}else {
					// Without locations the lot-wide result is checked: saldo 2 with SAIDA 5 gives
					// -3, which throws, and the message shows -3 formatted with the unit's decimal
					// places.
					if(novoSaldo.compareTo(BigDecimal.ZERO) < 0) {
						throw new UnicoMensagemUsuarioException(

								ColunaParametro.IiIIiiiiiiIiiI(""), new StringBuilder().insert(0, TcIdentificacaoIntermediarioServico.IiIIiiiiiiIiiI("")).append(lote.getCodigo())
										.append(ColunaParametro.IiIIiiiiiiIiiI("")).append(Util.stringNullOrEmpty(descricaoProduto)?"":TcIdentificacaoIntermediarioServico.IiIIiiiiiiIiiI("") + descricaoProduto + ColunaParametro.IiIIiiiiiiIiiI(""))
										.append(TcIdentificacaoIntermediarioServico.IiIIiiiiiiIiiI(""))
										.append(Util.formataNumero(novoSaldo, Util.getMascaraQuantidade(casasDecimaisEstoque))).append(ColunaParametro.IiIIiiiiiiIiiI("")).toString());
					}
				}
			}
			
			//atualiza a quantidade
			lote.setSaldo(novoSaldo);
			
			// The lot-wide saldo is saved as computed in both paths, even when the location check
			// was the one applied or naoMovimentarLocalEstoque was set.
			alterar(lote, sessao);
		}
	}
	
	 /**
     * Verificar a lista de lotes, se o saldo sera negativo.
     * @param filial
     * @param lotes
     * @throws UnicoMensagemUsuarioException 
     */
    public void validarSaldoLote(Filial filial, List<ValidacaoSaldoLote> lotes)
        throws UnicoMensagemUsuarioException {
    	
    	// Checks a batch of lots in two stages: first, when LOCAL_ESTOQUE is active, each entry
    	// that has a location is checked against its stored location sum; then one DAO query looks
    	// for any lot among the distinct ids whose stored saldo is negative. The first failure
    	// found throws.
    	LoteCommonRN regraNegocio = this;
    	
    	// With the feature off, the whole first stage is skipped and only the stored lot balances
    	// are checked.
    	if(FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.LOCAL_ESTOQUE)){
    		for (ValidacaoSaldoLote validacaoSaldoLote : lotes) {
    			
    			//get info produto
				Map<String, Object> values = ProdutoRN.getInstance().buscarValoresPorID(validacaoSaldoLote.getIdProduto(), 
						"", TcIdentificacaoIntermediarioServico.IiIIiiiiiiIiiI(""));
    			// Builds the product text from two product values with a separator; a missing
    			// value appears as the text "null" through string concatenation.
    			String descricaoProduto = values.get("") + ColunaParametro.IiIIiiiiiiIiiI("") + values.get(TcIdentificacaoIntermediarioServico.IiIIiiiiiiIiiI(""));
				
				if(!Util.longNullOuZero(validacaoSaldoLote.getIdLocalEstoque())){
					// Unlike alterarSaldo, no value is added or subtracted: the stored location
					// sum is checked exactly as it stands.
					BigDecimal saldoFinal = getSaldoLotePorLocalEstoque(validacaoSaldoLote.getIdProduto(), validacaoSaldoLote.getIdLocalEstoque(), filial.getId(), validacaoSaldoLote.getIdLote());
					if(saldoFinal.compareTo(BigDecimal.ZERO) < 0){
						
						LocalEstoque localEstoque = LocalEstoqueCommonRN.getInstance().buscarPorId(validacaoSaldoLote.getIdLocalEstoque());
						throw new UnicoMensagemUsuarioException(
								
							ColunaParametro.IiIIiiiiiiIiiI(""), new StringBuilder().insert(0, TcIdentificacaoIntermediarioServico.IiIIiiiiiiIiiI("")).append(validacaoSaldoLote.getCodigoLote())
									.append(ColunaParametro.IiIIiiiiiiIiiI("")).append(descricaoProduto)
									.append(TcIdentificacaoIntermediarioServico.IiIIiiiiiiIiiI(""))
									.append(localEstoque != null?ColunaParametro.IiIIiiiiiiIiiI("")+localEstoque.getDescricao()+TcIdentificacaoIntermediarioServico.IiIIiiiiiiIiiI(""):"")
									.append(ColunaParametro.IiIIiiiiiiIiiI("")).append(saldoFinal).append(TcIdentificacaoIntermediarioServico.IiIIiiiiiiIiiI("")).toString());
					}
				}
			}
    	}
    	
        // The ids go through a HashSet, so a lot listed in several entries is queried only once,
        // and their order is not kept.
        Lote loteNegativo = regraNegocio.getDao().buscarLoteSaldoNegativo(
                new ArrayList<>(lotes.stream().map(
                ValidacaoSaldoLote::getIdLote)
                .collect(Collectors.toCollection(HashSet::new))));
        
        // Null means no lot was found; the sign is still checked on the returned lot's saldo
        // before throwing.
        if (loteNegativo != null && loteNegativo.getSaldo().compareTo(BigDecimal.ZERO) < 0) {
        	//get info produto
			Map<String, Object> values = ProdutoRN.getInstance()
					.buscarValoresPorID(loteNegativo.getIdProduto(), "",
							ColunaParametro.IiIIiiiiiiIiiI(""));
			String descricaoProduto = values.get("") + TcIdentificacaoIntermediarioServico.IiIIiiiiiiIiiI("") + values.get(ColunaParametro.IiIIiiiiiiIiiI(""));
            throw new UnicoMensagemUsuarioException(TcIdentificacaoIntermediarioServico.IiIIiiiiiiIiiI(""),
                    ColunaParametro.IiIIiiiiiiIiiI("") + loteNegativo.getCodigo() + TcIdentificacaoIntermediarioServico.IiIIiiiiiiIiiI("") + descricaoProduto
                    + ColunaParametro.IiIIiiiiiiIiiI("") + loteNegativo.getSaldo() + TcIdentificacaoIntermediarioServico.IiIIiiiiiiIiiI(""));
        }
    }

	
    /**
     * Buscar lotes Baixa PEPS.
     *
     * @param sessao Sessao
     * @param idProduto id do produto
     * @param idFilial id da filial
     * @param quantidadeSaida quantidade
     * @param validade Data limite para validade do lote
     * @return List
     */
    public List<Lote> buscarLotesBaixaPeps(Sessao sessao, Long idProduto,
    	Long idFilial, BigDecimal quantidadeSaida, LocalDate validade) {
    
    	// All PEPS selection logic for quantidadeSaida and validade lives in the DAO; this method
    	// adds nothing to it.
    	return getDao().buscarLotesBaixaPeps(sessao, idProduto, idFilial, quantidadeSaida, validade);
    }
    
    /**
     * Buscar saldo de um lote e calcular o saldo previsto.
     * 
     * @param idFilial
     * @param idProduto
     * @param idsLote
     * @param idsExcecetuarDavItem
     * @param idsExcecetuarOs
     * @param idLocal
     * @return
     */
    public BigDecimal getSaldoPrevisto(Long idFilial, Long idProduto, List<Long> idsLote, List<Long> idsExcecetuarDavItem, List<Long> idsExcecetuarOs, Long idLocal) {
    	//recupera o saldo dos lotes
    	return getSaldo(idsLote, idLocal)
    			//subtrai as quantidades previstas em itens de dav
    			.subtract(DavItemCommonRN.getInstance().buscaPrevisaoVendaPorProduto(idProduto,
    					idsExcecetuarDavItem, idFilial, 0, idsLote, idLocal))
    			//subtrai as quantidades previstas em itens de os
    			.subtract(OrdemServicoItemCommonRN.getInstance().buscaPrevisaoOSPorProduto(idProduto,
    					idsExcecetuarOs, idFilial, 0, idsLote, idLocal));
    }
    
    /**
     * Get saldo dos lotes.
     * 
     * @param idLote
     * @return
     */
    public BigDecimal getSaldo(Long idLote) {
    	// Passes a null location, so this overload always returns the lot's own saldo, never a
    	// location sum.
    	return getSaldo(Collections.singletonList(idLote), null);
    }

    /**
     * Get saldo dos lotes.
     * 
     * @param idsLote
     * @param idLocalEstoque
     * @return
     */
    public BigDecimal getSaldo(List<Long> idsLote, Long idLocalEstoque) {

		LoteCommonRN regraNegocio = this;

    	// Starts at zero, so an empty id list gives zero; ids that match no lot are skipped rather
    	// than raising an error.
    	BigDecimal saldo = BigDecimal.ZERO;
    	for (Long idLote : idsLote) {
			Lote lote = regraNegocio.buscarPorId(idLote);
			if(lote != null) {
				// Example: lots with balances 5 and 7 give 12; each lot uses the same source
				// choice as getSaldoLote.
				saldo = saldo.add(regraNegocio.getSaldoLote(lote, idLocalEstoque));
			}
    	}
    	return saldo;
    }
    
	/**
	 * Picks the balance source by the same test as the grid: the location sum when LOCAL_ESTOQUE
	 * is active and idLocalEstoque is nonzero, otherwise lot.getSaldo().
	 */
	public BigDecimal getSaldoLote(Lote lote, Long idLocalEstoque) {
		
		LoteCommonRN regraNegocio = this;
		
		if(FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.LOCAL_ESTOQUE) && !Util.longNullOuZero(idLocalEstoque)){
			// The result is passed through Util.seBigDecimalNullOrZeroEntao with BigDecimal.ZERO
			// as the fallback, and getSaldo then adds it directly into its running total.
			return Util.seBigDecimalNullOrZeroEntao(regraNegocio.getSaldoLotePorLocalEstoque(lote.getIdProduto(), idLocalEstoque, lote.getIdFilial(), lote.getId()), BigDecimal.ZERO);
		}else{
			return Util.seBigDecimalNullOrZeroEntao(lote.getSaldo(), BigDecimal.ZERO);
		}
	}
    
    /**
     * Busca um lote na filial de acordo com o código e produto.
     * @param sessao
     * @param codigo
     * @param idProduto
     * @return
     */
    public Lote buscarLotePorCodigoIdProduto(Sessao sessao, String codigo,
    	Long idProduto) {

    	// Resolves the branch from the session, so the same code and product give different lots
    	// in different branches.
    	return buscarLotePorCodigoIdProduto(codigo, idProduto, sessao.getFilial().getId());
    }
    
    /**
     * Busca um lote na filial de acordo com o código e produto.
     * @param codigo
     * @param idProduto
     * @param idFilial
     * @return
     */
    public Lote buscarLotePorCodigoIdProduto(String codigo, Long idProduto, Long idFilial) {

    	return getDao().buscarLotePorCodigoIdProduto(codigo, idProduto, idFilial);
    }
    
    /**
     * Verificar se tem lote na filial duplicado de acordo com o código e produto.
     * @param idFilial
     * @param idLote
     * @param codigo
     * @param idProduto
     * @throws UnicoMensagemUsuarioException
     */
    public void validarLoteDuplicado(Long idFilial, Long idLote, String codigo, Long idProduto)
        throws UnicoMensagemUsuarioException {

    	// The lot's own id is sent along with branch, code and product; if the DAO reports a
    	// match, a user-facing exception is thrown and the caller stops.
    	if (getDao().isLoteExiste(idFilial, idLote, codigo, idProduto)) {
    		throw new UnicoMensagemUsuarioException(ColunaParametro.IiIIiiiiiiIiiI(""), TcIdentificacaoIntermediarioServico.IiIIiiiiiiIiiI(""));
    	}
    }
    
    /**
    * Atualizar um lote.
    * @param sessao
    * @param lote
    * @param codigo
    * @param fabricacao
	* @param validade
    * @throws UnicoMensagemUsuarioException 
     */
    public void atualizarLote(Sessao sessao, Lote lote, String codigo, LocalDate fabricacao, LocalDate validade)
        throws UnicoMensagemUsuarioException {

    	//verifica duplicidade e atualiza o lote
    	validarLoteDuplicado(sessao.getIdFilial(), lote.getId(), codigo, lote.getIdProduto());
    	// Fields are set only after the duplicate check has passed, so when it throws the lote
    	// object passed in is left unchanged.
    	lote.setFabricacao(fabricacao);
		lote.setVencimento(validade);
		lote.setCodigo(codigo);

    	//atualiza
		alterar(lote, sessao);
    }

    /**
     * Get lotes por produto/filial.
     * 
     * @param idProduto
     * @param idFilial
     * @return
     */
	public List<Lote> getPorProdutoFilial(Long idProduto, Long idFilial) {

		// Direct DAO lookup of all lots for one product in one branch.
		return getDao().getPorProdutoFilial(idProduto, idFilial);
	}
	
	/**
	 * Atualizar o saldo dos lotes a partir de um mapa passado como paramentro.
	 * 
	 * @param sessao
	 * @param listaLote
	 * @param mapSaldoLote
	 * @throws UnicoMensagemUsuarioException
	 */
	public void reconciliarSaldo(Sessao sessao, List<Lote> listaLote, Map<Long, BigDecimal> mapSaldoLote) throws UnicoMensagemUsuarioException {

		LoteCommonRN regraNegocio = this;
		
		// A null or empty list returns at once, and the map is never read.
		if(Util.listNullOrEmpty(listaLote)){
			return;
		}
		
		for (Lote lote : listaLote) {
    		//get
			BigDecimal saldo = mapSaldoLote.getOrDefault(lote.getId(), BigDecimal.ZERO);
			//atualiza
			if(lote.getSaldo() == null || lote.getSaldo().compareTo(saldo) != 0){
				lote.setSaldo(saldo);
				regraNegocio.alterar(lote, sessao);
			}
		}
	}

	/**
     * Get lotes por produtos/filiais.
     * 
     * @param idsProduto
     * @param idsFilial
     * @return
     */
	public List<Lote> getListPorProdutosFiliais(List<Long> idsProduto, List<Long> idsFilial) {

		// Direct DAO lookup across several products and branches in one call.
		return getDao().getListPorProdutosFiliais(idsProduto, idsFilial);
	}

	/**
	 * Cadastrar um lote na filial padrão da sessão.
	 * 
	 * @param sessao
	 * @param produto
	 * @param codigo
	 * @param dataFabricacao
	 * @param vencimento
	 * @param quantidade
	 * @return
	 * @throws UnicoMensagemUsuarioException 
	 */
	public Long cadastrarLote(Sessao sessao, Produto produto, String codigo, LocalDate dataFabricacao,
		LocalDate vencimento, BigDecimal quantidade) throws UnicoMensagemUsuarioException {

		// Uses the session's branch as the target branch.
		return cadastrarLote(sessao, sessao.getFilial().getId(), produto, codigo, 
				dataFabricacao, vencimento, quantidade);
	}
	
	/**
	 * Cadastrar um lote na filial informada.
	 * 
	 * @param sessao
	 * @param idFilial
	 * @param produto
	 * @param codigo
	 * @param dataFabricacao
	 * @param vencimento
	 * @param quantidade
	 * @return
	 * @throws UnicoMensagemUsuarioException 
	 */
	public Long cadastrarLote(Sessao sessao, Long idFilial, Produto produto, String codigo,
			LocalDate dataFabricacao, LocalDate vencimento, BigDecimal quantidade) throws UnicoMensagemUsuarioException {
		
		// Checked before anything is built: a product with no tipoDataControleLote cannot receive
		// lots, and no row is inserted.
		LoteCommonRN regraNegocio = this;
		
		//verifica se deve cadastrar lotes
		if(produto.getTipoDataControleLote() == null) {
			throw new UnicoMensagemUsuarioException(ColunaParametro.IiIIiiiiiiIiiI(""), TcIdentificacaoIntermediarioServico.IiIIiiiiiiIiiI(""));
		}
		
		//cria uma instancia do lote
		Lote lote = new Lote();
		// The entry date is today's date and quantidadeEntrada records the received amount; saldo
		// is not set here, so the new lot's balance is left to the insert or to later movements.
		lote.setCodigo(codigo);
		lote.setEntrada(DataHoraFactory.getData());
		lote.setIdFilial(idFilial);
		lote.setIdProduto(produto.getId());
		lote.setQuantidadeEntrada(quantidade);
		lote.setVencimento(vencimento);
		lote.setFabricacao(dataFabricacao);
		
		//salva o lote no banco
		return regraNegocio.incluir(lote, sessao);
	}

	/**
	 * Buscar o id do lote correspondente, se não tem o id, cria o lote correspondente.
	 * 
	 * @param sessao
	 * @param lote
	 * @param idFilial
	 * @return
	 * @throws UnicoMensagemUsuarioException 
	 */
	public Long buscaCadastraLoteCorrespondente(Sessao sessao, Lote lote,
		Long idFilial) throws UnicoMensagemUsuarioException {

		// Finds a lot with the same code and product in the target branch; only when none exists
		// is a copy created, with a zero entry quantity.
		LoteCommonRN regraNegocio = this;
		Lote loteCorrespondente;

		// Matching is by code, so two lots in different branches with equal codes are treated as
		// the same lot.
		loteCorrespondente = regraNegocio.buscarLotePorCodigoIdProduto(lote.getCodigo(), lote.getIdProduto(), idFilial);
		if (loteCorrespondente != null) {
			// Reuse path: returns the existing id and changes nothing in the database.
			return loteCorrespondente.getId();
		}
		return regraNegocio.cadastrarLoteCorrespondente(sessao, idFilial, lote, BigDecimal.ZERO);
	}
	
	/**
	 * Cadastrar un lote correspondente na outra filial.
	 * 
	 * @param sessao
	 * @param idFilial
	 * @param lote
	 * @param quantidade
	 * @return
	 * @throws UnicoMensagemUsuarioException 
	 */
	public Long cadastrarLoteCorrespondente(Sessao sessao, Long idFilial, Lote lote,
			BigDecimal quantidade) throws UnicoMensagemUsuarioException {

		// Copies a lot into another branch as a new row that keeps the code, dates and product of
		// the original.
		LoteCommonRN regraNegocio = this;
		
		//clona em um novo objeto
		Lote loteClone = (Lote) lote.clonar();
		// Clearing the id makes incluir insert a new row rather than overwrite the original lot.
		loteClone.setId(null);
		loteClone.setIdFilial(idFilial);
		loteClone.setEntrada(DataHoraFactory.getData());
		loteClone.setQuantidadeEntrada(quantidade);
		// The copy always starts with balance zero, even when quantidade is positive; quantidade
		// is kept only as quantidadeEntrada.
		loteClone.setSaldo(BigDecimal.ZERO);
		
		return regraNegocio.incluir(loteClone, sessao);
	}
	
	/**
	 * Atualizar o lote para nota de transferência.
	 * 
	 * @param sessao
	 * @param nfItem
	 * @param filial
	 * @throws UnicoMensagemUsuarioException 
	 */
	public void atualizarLoteParaNotaTransferencia(Sessao sessao, NotaFiscalItem nfItem, Filial filial) throws UnicoMensagemUsuarioException {
		
		// Passes the item's lots, product and total quantity on to the list-based overload.
		atualizarLoteParaNotaTransferencia(sessao, nfItem.getLotes(), nfItem.getIdProduto(), nfItem.getQuantidade(), filial);
	}

	/**
	 * Atualizar o lote para nota de transferência.
	 * 
	 * @param sessao
	 * @param itemLotes
	 * @param idProduto
	 * @param quantidade
	 * @param filial
	 * @throws UnicoMensagemUsuarioException 
	 */
	public void atualizarLoteParaNotaTransferencia(Sessao sessao, List<NotaFiscalItemLote> itemLotes, 
			Long idProduto, BigDecimal quantidade, Filial filial) throws UnicoMensagemUsuarioException {

		LoteCommonRN regraNegocio = this;
		Lote loteCorrespondente;
		
		// Rewrites each item lot in place so that it points at the lot with the same code in the
		// target branch; the caller's list objects are changed.
		if(!Util.listNullOrEmpty(itemLotes)){
			for (NotaFiscalItemLote nfItemLote : itemLotes) {
				// Item lots whose original lot is not found keep their old idLote.
				Lote lote = regraNegocio.buscarPorId(nfItemLote.getIdLote());
				if(lote != null){ //se encontrou o lote, atualiza
					loteCorrespondente = regraNegocio.buscarLotePorCodigoIdProduto(lote.getCodigo(), idProduto, filial.getId());
					if (loteCorrespondente != null) {
						nfItemLote.setIdLote(loteCorrespondente.getId());
					}else{
						// A newly created lot gets the whole item quantity as quantidadeEntrada,
						// even when the item spreads over several lots.
						nfItemLote.setIdLote(regraNegocio.cadastrarLoteCorrespondente(sessao, filial.getId(), lote, quantidade));
					}
				}
			}
		}
	}
	
	/**
	 * Montar o prompt de lotes.
	 * 
	 * @param sessao Sessao
	 * @param idProduto
	 * @param idLocalEstoque
	 * @param apenasValidos
	 * @param apenasComSaldoPositivo
	 * @return
	 */
	public PromptControler<Lote, LoteCommonRN> getPrompt(Sessao sessao, Long idProduto, Long idLocalEstoque, boolean apenasValidos, boolean apenasComSaldoPositivo) {
		
		// Uses the session's branch and the paged grid, then lets boolean property 181 of the
		// session branch decide whether the prompt pages.
		GridControler<LoteCommonRN> grid = getGridPorIdProduto(sessao, idProduto, sessao.getIdFilial(), idLocalEstoque, apenasValidos, apenasComSaldoPositivo);
		grid.setPaginado(PropriedadeRN.getInstance().getPropriedadeBoolean(sessao.getFilial(), 
			181));
		// The prompt has no extra columns, since an empty array is passed.
		return new PromptControler<>(grid,
				new ColunaSQL(""), new ColunaSQL[0]);
	}
	
	/**
	 * Atualizar as datas do lote.
	 * 
	 * @param sessao
	 * @param lote
	 * @param fabricacao
	 * @param vencimento
	 * @throws UnicoMensagemUsuarioException
	 */
	public void verificarAtualizarData(Sessao sessao, Lote lote, LocalDate fabricacao, LocalDate vencimento) throws UnicoMensagemUsuarioException {
		
		// Unlike atualizarLote, dates are saved without a duplicate-code check, and the code is
		// left as it was.
		LoteCommonRN regraNegocio = this;
		
		lote.setFabricacao(fabricacao);
		lote.setVencimento(vencimento);
		regraNegocio.alterar(lote, sessao);
	}
	
	/**
	 * Converter mapa em string.
	 * 
	 * @param mapa
	 * @return
	 */
	public String mapToString(Map<Long, BigDecimal> mapa){
		
		LoteCommonRN regraNegocio = this;
		
		// Each entry becomes its key, a separator and its value formatted by
		// Util.bigDecimal2String, and the entries are joined in the map's iteration order;
		// stringToMap parses this layout back into a map.
		return mapa.entrySet().stream()
				.map((Map.Entry<Long, BigDecimal> s) -> new StringBuilder(s.getKey().toString()).append(TcIdentificacaoIntermediarioServico.IiIIiiiiiiIiiI("")).append(Util.bigDecimal2String(s.getValue(), ColunaParametro.IiIIiiiiiiIiiI(""))))
				.collect(Collectors.joining(""));
	}
	
	/**
	 * Converter string em mapa.
	 * 
	 * @param str
	 * @return
	 */
	public Map<Long, BigDecimal> stringToMap(String str){

		LoteCommonRN regraNegocio = this;

		// A regex pattern is removed from the whole string before it is split into parameters.
		str = str.replaceAll(ColunaParametro.IiIIiiiiiiIiiI(""), "");
		Map<Long, BigDecimal> mapa = new HashMap<>();

		// Each parameter must split into exactly two parts, key and value; any other part count is
		// skipped silently.
		for (String param : str.split("")) {

			//se não formatou o parâmetro corretamente ignora
			String[] valores = param.split(TcIdentificacaoIntermediarioServico.IiIIiiiiiiIiiI(""));
			if(valores.length != 2){
				continue;
			}
			
			// A non-numeric key makes Long.parseLong throw NumberFormatException, which stops the
			// whole parse instead of skipping that entry.
			Long chave = Long.parseLong(valores[0]);
			BigDecimal valor = mapa.get(chave);
			// Repeated keys are summed: lot 5 listed with 2 and again with 3 ends up as 5 -> 5.
			if(valor != null){
				mapa.put(chave, valor.add(new BigDecimal(valores[1].replace(ColunaParametro.IiIIiiiiiiIiiI(""), TcIdentificacaoIntermediarioServico.IiIIiiiiiiIiiI("")))));
			} else {
				// The value text has one substring replaced before it is parsed into BigDecimal.
				mapa.put(chave, new BigDecimal(valores[1].replace(ColunaParametro.IiIIiiiiiiIiiI(""), TcIdentificacaoIntermediarioServico.IiIIiiiiiiIiiI(""))));
			}
		}
		return mapa;
	}

	/**
	 * Buscar o próximo código.
	 * 
	 * @param idProduto
	 * @param idFilial
	 * @return
	 */
	public Long buscarProximoCodigo(Long idProduto, Long idFilial) {
		
		// The DAO works out the next code for the product and branch.
		return getDao().buscarProximoCodigo(idProduto, idFilial);
	}
	
	/**
	 * Cadastrar os itens de lote de notas fiscais, davs, ordens de serviço,
	 * devoluções e ajustes de estoque.
	 * 
	 * @param sessao
	 * @throws UnicoMensagemUsuarioException 
	 */
	public void ajustarLotes(Sessao sessao) throws UnicoMensagemUsuarioException {
		
		// Creates item-lot records from data the DAO finds for five document types, in this order:
		// invoices, DAVs, service orders, returns and stock adjustments. Each pass is a separate
		// DAO query followed by one incluir per row, so a failure partway leaves the records of
		// the earlier passes already included.
		LoteCommonRN regraNegocio = this;
		
		//Notas
		List<MapResultSet> listResult = regraNegocio.getDao().buscarDadosParaCadastrarItemLote(
				ColunaParametro.IiIIiiiiiiIiiI(""), 
				TcIdentificacaoIntermediarioServico.IiIIiiiiiiIiiI(""), 
				ColunaParametro.IiIIiiiiiiIiiI(""), 
				TcIdentificacaoIntermediarioServico.IiIIiiiiiiIiiI(""));
		
		// A null or empty result skips the pass without error.
		if(!Util.listNullOrEmpty(listResult)){
			for (MapResultSet mapResultSet : listResult) {
				// Every field is copied straight from the row, idLote included, with no check that
				// the lot exists.
				NotaFiscalItemLote nfItemLote = new NotaFiscalItemLote();
				nfItemLote.setCodigoLote((String)mapResultSet.get(ColunaParametro.IiIIiiiiiiIiiI("")));
				nfItemLote.setEmissao((LocalDate)mapResultSet.get(TcIdentificacaoIntermediarioServico.IiIIiiiiiiIiiI("")));
				nfItemLote.setVencimento((LocalDate)mapResultSet.get(""));
				nfItemLote.setIdNotaFiscalItem((Long)mapResultSet.get(ColunaParametro.IiIIiiiiiiIiiI("")));
				nfItemLote.setQuantidade((BigDecimal)mapResultSet.get(""));
				nfItemLote.setIdLote((Long)mapResultSet.get(TcIdentificacaoIntermediarioServico.IiIIiiiiiiIiiI("")));
				//insere o registro
				NotaFiscalItemLoteRN.getInstance().incluir(nfItemLote, sessao);
			}
		}
		
		//DAV
		listResult = regraNegocio.getDao().buscarDadosParaCadastrarItemLote(
				ColunaParametro.IiIIiiiiiiIiiI(""), 
				TcIdentificacaoIntermediarioServico.IiIIiiiiiiIiiI(""), 
				ColunaParametro.IiIIiiiiiiIiiI(""), 
				TcIdentificacaoIntermediarioServico.IiIIiiiiiiIiiI(""));
		
		if(!Util.listNullOrEmpty(listResult)){
			for (MapResultSet mapResultSet : listResult) {
				// Same row layout as the invoice pass; only the item id setter and the target rule
				// differ.
				DavItemLote semItemLote = new DavItemLote();
				semItemLote.setCodigoLote((String)mapResultSet.get(ColunaParametro.IiIIiiiiiiIiiI("")));
				semItemLote.setEmissao((LocalDate)mapResultSet.get(TcIdentificacaoIntermediarioServico.IiIIiiiiiiIiiI("")));
				semItemLote.setVencimento((LocalDate)mapResultSet.get(""));
				semItemLote.setIdDavItem((Long)mapResultSet.get(ColunaParametro.IiIIiiiiiiIiiI("")));
				semItemLote.setQuantidade((BigDecimal)mapResultSet.get(""));
				semItemLote.setIdLote((Long)mapResultSet.get(TcIdentificacaoIntermediarioServico.IiIIiiiiiiIiiI("")));
				//insere o registro
				DavItemLoteRN.getInstance().incluir(semItemLote, sessao);
			}
		}
		
		//OS
		listResult = regraNegocio.getDao().buscarDadosParaCadastrarItemLote(
				ColunaParametro.IiIIiiiiiiIiiI(""), 
				TcIdentificacaoIntermediarioServico.IiIIiiiiiiIiiI(""), 
				ColunaParametro.IiIIiiiiiiIiiI(""), 
				TcIdentificacaoIntermediarioServico.IiIIiiiiiiIiiI(""));
		
		if(!Util.listNullOrEmpty(listResult)){
			for (MapResultSet mapResultSet : listResult) {
				// Same mapping for service order items.
				OrdemServicoItemLote semItemLote = new OrdemServicoItemLote();
				semItemLote.setCodigoLote((String)mapResultSet.get(ColunaParametro.IiIIiiiiiiIiiI("")));
				semItemLote.setEmissao((LocalDate)mapResultSet.get(TcIdentificacaoIntermediarioServico.IiIIiiiiiiIiiI("")));
				semItemLote.setVencimento((LocalDate)mapResultSet.get(""));
				semItemLote.setIdOrdemServicoItem((Long)mapResultSet.get(ColunaParametro.IiIIiiiiiiIiiI("")));
				semItemLote.setQuantidade((BigDecimal)mapResultSet.get(""));
				semItemLote.setIdLote((Long)mapResultSet.get(TcIdentificacaoIntermediarioServico.IiIIiiiiiiIiiI("")));
				//insere o registro
				OrdemServicoItemLoteRN.getInstance().incluir(semItemLote, sessao);
			}
		}
		
		//DEVOLUCAO
		listResult = regraNegocio.getDao().buscarDadosParaCadastrarItemLote(
				ColunaParametro.IiIIiiiiiiIiiI(""), 
				TcIdentificacaoIntermediarioServico.IiIIiiiiiiIiiI(""), 
				ColunaParametro.IiIIiiiiiiIiiI(""), 
				TcIdentificacaoIntermediarioServico.IiIIiiiiiiIiiI(""));
		
		if(!Util.listNullOrEmpty(listResult)){
			for (MapResultSet mapResultSet : listResult) {
				// Same mapping for return items.
				DevolucaoItemLote semItemLote = new DevolucaoItemLote();
				semItemLote.setCodigoLote((String)mapResultSet.get(ColunaParametro.IiIIiiiiiiIiiI("")));
				semItemLote.setEmissao((LocalDate)mapResultSet.get(TcIdentificacaoIntermediarioServico.IiIIiiiiiiIiiI("")));
				semItemLote.setVencimento((LocalDate)mapResultSet.get(""));
				semItemLote.setIdDevolucaoItem((Long)mapResultSet.get(ColunaParametro.IiIIiiiiiiIiiI("")));
				semItemLote.setQuantidade((BigDecimal)mapResultSet.get(""));
				semItemLote.setIdLote((Long)mapResultSet.get(TcIdentificacaoIntermediarioServico.IiIIiiiiiiIiiI("")));
				//insere o registro
				DevolucaoItemLoteRN.getInstance().incluir(semItemLote, sessao);
			}
		}
		
		//AJUSTE
		listResult = regraNegocio.getDao().buscarDadosParaCadastrarItemLote(
				ColunaParametro.IiIIiiiiiiIiiI(""), 
				TcIdentificacaoIntermediarioServico.IiIIiiiiiiIiiI(""), 
				ColunaParametro.IiIIiiiiiiIiiI(""), 
				TcIdentificacaoIntermediarioServico.IiIIiiiiiiIiiI(""));
		
		if(!Util.listNullOrEmpty(listResult)){
			for (MapResultSet mapResultSet : listResult) {
				AjusteEstoqueItemLote semItemLote = new AjusteEstoqueItemLote();
				// Adjustment rows are resolved in priority order: by lot code, then by lot id, and
				// finally by parsing the observation text.
				String codigoLote = (String)mapResultSet.get(ColunaParametro.IiIIiiiiiiIiiI(""));
				Long idLote = (Long)mapResultSet.get(TcIdentificacaoIntermediarioServico.IiIIiiiiiiIiiI(""));
				String observacao = (String)mapResultSet.get(ColunaParametro.IiIIiiiiiiIiiI(""));
				
				if(!Util.stringNullOrEmpty(codigoLote)){
					// Looks the lot up by code, product and branch read from the row; a row whose
					// lot is not found is dropped without error.
					Lote lote = getInstance().buscarLotePorCodigoIdProduto(codigoLote, (Long)mapResultSet.get(TcIdentificacaoIntermediarioServico.IiIIiiiiiiIiiI("")), (Long)mapResultSet.get(ColunaParametro.IiIIiiiiiiIiiI("")));
					//se não encontrou o lote, ignora o registro
					if(lote != null) {
						semItemLote.setIdLote(lote.getId());
						semItemLote.setCodigoLote((String)mapResultSet.get(TcIdentificacaoIntermediarioServico.IiIIiiiiiiIiiI("")));
						// In this case emission and expiry come from the lot found, not from the
						// row.
						semItemLote.setEmissao(lote.getFabricacao());
						semItemLote.setVencimento(lote.getVencimento());
						semItemLote.setQuantidade((BigDecimal)mapResultSet.get(""));
						semItemLote.setIdAjusteEstoqueItem((Long)mapResultSet.get(ColunaParametro.IiIIiiiiiiIiiI("")));
						
						//insere o registro
						AjusteEstoqueItemLoteRN.getInstance().incluir(semItemLote, sessao);
					}
				}else if(!Util.longNullOuZero(idLote)){
					semItemLote.setCodigoLote((String)mapResultSet.get(TcIdentificacaoIntermediarioServico.IiIIiiiiiiIiiI("")));
					semItemLote.setEmissao((LocalDate)mapResultSet.get(ColunaParametro.IiIIiiiiiiIiiI("")));
					semItemLote.setVencimento((LocalDate)mapResultSet.get(""));
					semItemLote.setIdLote((Long)mapResultSet.get(TcIdentificacaoIntermediarioServico.IiIIiiiiiiIiiI("")));
					semItemLote.setQuantidade((BigDecimal)mapResultSet.get(""));
					semItemLote.setIdAjusteEstoqueItem((Long)mapResultSet.get(ColunaParametro.IiIIiiiiiiIiiI("")));
					
					//insere o registro
					AjusteEstoqueItemLoteRN.getInstance().incluir(semItemLote, sessao);
				}else if(!Util.stringNullOrEmpty(observacao)){
					// The observation is read with the format parsed by stringToMap; each lot id
					// in it gets its own record, with quantities of repeated ids already summed,
					// and no code or dates.
					Map<Long, BigDecimal> mapLoteQuantidade = getInstance().stringToMap(observacao);
					for (Map.Entry<Long, BigDecimal> entry : mapLoteQuantidade.entrySet()) {
						AjusteEstoqueItemLote ajusteLote = new AjusteEstoqueItemLote();
						ajusteLote.setIdLote(entry.getKey());
						ajusteLote.setQuantidade(entry.getValue());
						ajusteLote.setIdAjusteEstoqueItem((Long)mapResultSet.get(TcIdentificacaoIntermediarioServico.IiIIiiiiiiIiiI("")));
						AjusteEstoqueItemLoteRN.getInstance().incluir(ajusteLote, sessao);
					}
				}
			}
		}
	}
	
	/**
	 * Get saldo do lote por local estoque informado.
	 * 
	 * @param idProduto
	 * @param idLocalEstoque
	 * @param idFilial
	 * @param idLote
	 * @return
	 */
	public BigDecimal getSaldoLotePorLocalEstoque(Long idProduto, Long idLocalEstoque, Long idFilial, Long idLote) {
	
		// Returns zero without querying when LOCAL_ESTOQUE is inactive or idLocalEstoque is null
		// or zero.
		LoteCommonRN regraNegocio = this;
		
		BigDecimal saldo = BigDecimal.ZERO;
		if(FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.LOCAL_ESTOQUE) && !Util.longNullOuZero(idLocalEstoque)){

			USelect uSelect = new USelect(ColunaParametro.IiIIiiiiiiIiiI(""));
			// Sums one column minus another over the joined references, giving the net quantity of
			// the lot at the location.
			uSelect.add(new ColunaSQL(Funcao.SUM, new Formula(TcIdentificacaoIntermediarioServico.IiIIiiiiiiIiiI("")).menos(ColunaParametro.IiIIiiiiiiIiiI("")), TcIdentificacaoIntermediarioServico.IiIIiiiiiiIiiI("")));
			uSelect.add(new Referencia(ColunaParametro.IiIIiiiiiiIiiI("")));
			uSelect.add(new Referencia(TcIdentificacaoIntermediarioServico.IiIIiiiiiiIiiI("")));
			uSelect.add(new Referencia(ColunaParametro.IiIIiiiiiiIiiI("")));
			uSelect.add(new Referencia(TcIdentificacaoIntermediarioServico.IiIIiiiiiiIiiI("")));
			uSelect.add(new Referencia(ColunaParametro.IiIIiiiiiiIiiI("")));
			uSelect.add(new Referencia(TcIdentificacaoIntermediarioServico.IiIIiiiiiiIiiI("")));
			uSelect.add(new Referencia(ColunaParametro.IiIIiiiiiiIiiI("")));
			uSelect.add(new Condicao(TcIdentificacaoIntermediarioServico.IiIIiiiiiiIiiI(""), Operador.IGUAL, idProduto));
			// The branch filter is optional: a null or zero idFilial sums over every branch.
			if(!Util.longNullOuZero(idFilial)){
				uSelect.add(new Condicao(ColunaParametro.IiIIiiiiiiIiiI(""), Operador.IGUAL, idFilial));
			}
			uSelect.add(new Condicao(TcIdentificacaoIntermediarioServico.IiIIiiiiiiIiiI(""), Operador.IGUAL, idLocalEstoque));
			uSelect.add(new Condicao(ColunaParametro.IiIIiiiiiiIiiI(""), Operador.IGUAL, 0));
			// Restricted to one lot, so this is that lot's balance at the location, not the
			// product total.
			uSelect.add(new Condicao(TcIdentificacaoIntermediarioServico.IiIIiiiiiiIiiI(""), Operador.IGUAL, idLote));
			
			Sql sql = new Sql(uSelect);
			sql.executaQuery();
			// Only the first row is read, which is enough because the select has only an aggregate
			// column.
			if(sql.next()){
				saldo = sql.getBigDecimal(ColunaParametro.IiIIiiiiiiIiiI(""));
			}
			sql.close();
		}
		
		return saldo;
	}
	
	/**
	 * A null product gives false without querying.
	 */
	public boolean isLoteManual(Filial filial, br.telnerio.commons.domain.pojo.Produto produto) {
		return produto != null && isLoteManual(filial, produto.getId());
	}

	public boolean isLoteManual(Filial filial, Long idProduto ) {

		LoteCommonRN regraNegocio = this;

		// Builds a product-based LoteItemInterface and applies the general rule below to it.
		return regraNegocio.isLoteManual(filial, gerarLoteItemInterface(idProduto));
	}

	private LoteItemInterface gerarLoteItemInterface(Long idProduto) {

		LoteCommonRN regraNegocio = this;

		// The product values are read once; the anonymous object below reads from this captured
		// map on every call.
		Map<String, Object> valores = ProdutoRN.getInstance().buscarValoresPorID(idProduto,
				TcIdentificacaoIntermediarioServico.IiIIiiiiiiIiiI(""), ColunaParametro.IiIIiiiiiiIiiI(""));

		return  new LoteItemInterface() {

			@Override
			public boolean isPossuiLote() {
				// Returns true only when the stored value is the Integer 1; any other number gives
				// false.
				if (((Integer) valores.get(RegistroD4PafEcf.IiIIiiiiiiIiiI(""))).intValue() == 1) {
					return true;
				}
				return false;
			}

			@Override
			public MetodoLote getMetodoLote() {
				// EnumUtils.getPorId turns the stored id into a MetodoLote, and buscarMetodoLote
				// and isLoteManual treat a null result as "use the branch's method".
				return EnumUtils.getPorId(MetodoLote.class,
						valores.get(ClientPinbankURL.IiIIiiiiiiIiiI("")));
			}
		};
	}

	/**
	 * Verificar se o lote é manual.
	 *
	 * @param filial
	 * @param loteItem
	 * @return
	 */
	public boolean isLoteManual(Filial filial, LoteItemInterface loteItem) {

		LoteCommonRN regraNegocio = this;

		boolean retorno = false;
		// Requires the LOTE feature, a non-null item and an item that has lots; otherwise the
		// answer is false.
		if(FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.LOTE)
				 && loteItem != null && loteItem.isPossuiLote() ){

			//Se possui método de controle de lote, verifica se é Manual
			if(loteItem.getMetodoLote() != null){
				// The product's own method takes precedence: a product set to PEPS gives false
				// even when the branch default is MANUAL.
				retorno = MetodoLote.MANUAL.equals(loteItem.getMetodoLote());
			}

			//Senão, segue o padrão da filial
			else if( MetodoLote.MANUAL.equals( filial.getUsarPeps()) ){
				retorno = true;
			}
		}
		return retorno;
	}

	/**
	 * Verificar se o lote é automático, UEPS ou PEPS.
	 * @param filial
	 * @param loteItem
	 * @return
	 */
	public boolean isLoteAutomatico(Filial filial, LoteItemInterface loteItem) {
		LoteCommonRN rn = this;

		boolean retorno = false;
    	// Same precedence as isLoteManual, with UEPS or PEPS counting as automatic; MANUAL or no
    	// method gives false.
    	if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.LOTE) && loteItem != null) {
    		if (loteItem.isPossuiLote()) {
    			//Se possui método de controle de lote, verifica se é PEPS ou UEPS
    			if (loteItem.getMetodoLote() != null) {
    				retorno = (
    						MetodoLote.UEPS.equals(loteItem.getMetodoLote())
    						|| MetodoLote.PEPS.equals(loteItem.getMetodoLote())
    						);
    			}
    			//Senão, segue o padrão da filial
    			else if (MetodoLote.UEPS.equals(filial.getUsarPeps())
    	        		|| MetodoLote.PEPS.equals(filial.getUsarPeps())) {
    				retorno = true;
    	        }
    		}
    	}
        return retorno;
	}

	/**
	 * Busca o metodo de lote.
	 * @param filial
	 * @param idProduto
	 * @return
	 */
	public MetodoLote buscarMetodoLote(Filial filial, Long idProduto ) {

		// Stays null when LOTE is inactive or the product has no lots.
		MetodoLote metodo = null;

		// The product is read before the feature flag is checked, so the lookup happens even when
		// LOTE is off.
		LoteItemInterface loteItem = gerarLoteItemInterface(idProduto);

		if(FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.LOTE)
				 && loteItem != null && loteItem.isPossuiLote() ){

			//Se possui método de controle de lote retorna Método
			if(loteItem.getMetodoLote() != null){
				metodo =  loteItem.getMetodoLote();
			}

			//Senão, segue o padrão da filial
			else {
				// With no product method, the branch default is returned, and that may also be
				// null.
				metodo = filial.getUsarPeps();
			}
		}
		return metodo;
	}

	/**
	 * Sums across every lot of the product in one branch, and runs whether or not LOCAL_ESTOQUE is
	 * active.
	 */
	public BigDecimal getSaldoLotePorFilial(Long idProduto, Long idLocalEstoque, Long idFilial) {
		
		LoteCommonRN regraNegocio = this;
		
		BigDecimal saldo = BigDecimal.ZERO;
	
		USelect uSelect = new USelect(TcIdentificacaoIntermediarioServico.IiIIiiiiiiIiiI(""));
			uSelect.add(new ColunaSQL(
				Funcao.SUM, new Formula(
					ColunaParametro.IiIIiiiiiiIiiI(""))
					.menos(TcIdentificacaoIntermediarioServico.IiIIiiiiiiIiiI("")), ColunaParametro.IiIIiiiiiiIiiI("")));
		uSelect.add(new Referencia(TcIdentificacaoIntermediarioServico.IiIIiiiiiiIiiI("")));
		uSelect.add(new Referencia(ColunaParametro.IiIIiiiiiiIiiI("")));
		uSelect.add(new Referencia(TcIdentificacaoIntermediarioServico.IiIIiiiiiiIiiI("")));
		uSelect.add(new Referencia(ColunaParametro.IiIIiiiiiiIiiI("")));
		uSelect.add(new Referencia(TcIdentificacaoIntermediarioServico.IiIIiiiiiiIiiI("")));
		uSelect.add(new Referencia(ColunaParametro.IiIIiiiiiiIiiI("")));
		uSelect.add(new Referencia(TcIdentificacaoIntermediarioServico.IiIIiiiiiiIiiI("")));
			uSelect.add(new Condicao(
				ColunaParametro.IiIIiiiiiiIiiI(""), Operador.IGUAL, idProduto));
		// The location filter is optional: a null or zero id gives the product's total across all
		// locations of the branch.
		if(!Util.longNullOuZero(idLocalEstoque)){
			uSelect.add(new Condicao(
					TcIdentificacaoIntermediarioServico.IiIIiiiiiiIiiI(""), Operador.IGUAL, idLocalEstoque));
		}
		uSelect.add(new Condicao(
			ColunaParametro.IiIIiiiiiiIiiI(""), Operador.IGUAL, 0));
		// The branch filter is always added here, unlike getSaldoLotePorLocalEstoque, where it is
		// optional.
		uSelect.add(new Condicao(
				TcIdentificacaoIntermediarioServico.IiIIiiiiiiIiiI(""), Operador.IGUAL, idFilial));

		Sql sql = new Sql(uSelect);
		sql.executaQuery();
	
		// Zero stays the result when no row is returned.
		if(sql.next()){
			saldo = sql.getBigDecimal(ColunaParametro.IiIIiiiiiiIiiI(""));
		}
		sql.close();
		
		return saldo;
	}
}
