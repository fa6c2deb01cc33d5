/*
 * Reads and maintains MovimentoNumeroSerie records through the inherited helpers buscarLista,
 * excluir, alterar and buscarPorId, filtering by origin id, origin type codes, product and serial
 * number. The lookups return either a product's serial movements in date order or the single
 * latest movement outside a given origin. popularDataMovimento goes through the list from
 * buscarLista() and fills each record's date from a related stock movement. That movement is found
 * by origin id, by a one-row query that supplies its key, or not at all, in which case the stored
 * timestamp is used.
 */
package br.telnerio.commons.domain.dao;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.RetornoInutilizacaoNFE;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.MovimentoEstoque;
import br.telnerio.commons.domain.pojo.MovimentoNumeroSerie;
import br.telnerio.commons.domain.pojo.Origem;
import br.telnerio.commons.domain.regranegocio.FilialCommonRN;
import br.telnerio.commons.domain.regranegocio.MovimentoEstoqueCommonRN;
import br.telnerio.commons.modulo.integracao.cotacaocompras.ResultadoImportacaoPedidosCotacao;

import java.util.Comparator;
import java.util.List;

public class MovimentoNumeroSerieCommonDAO extends AbstractDAO<MovimentoNumeroSerie> {

	/**
	 * Matches one origin id together with any of the origin type codes passed in whereIn.
	 */
	public List<MovimentoNumeroSerie> buscarPorIdOrigemTipoOrigem(Long idOrigem, Integer... whereIn) {
		return this.buscarLista(
				new Condicao(RetornoInutilizacaoNFE.IiIIiiiiiiIiiI(""), Operador.IGUAL, idOrigem),
				new Condicao(ResultadoImportacaoPedidosCotacao.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, whereIn));
	}
	
	public List<MovimentoNumeroSerie> buscarPorIdProdutoNumeroSerie(Long idProduto, String numeroSerie) {
		// Only records whose flag equals EnumSimNao.NAO are kept, and the result is re-sorted in
		// memory.
		List<MovimentoNumeroSerie> lista = this.buscarLista(new Ordem(""),
				new Condicao(RetornoInutilizacaoNFE.IiIIiiiiiiIiiI(""), Operador.IGUAL, idProduto),
				new Condicao(ResultadoImportacaoPedidosCotacao.IiIIiiiiiiIiiI(""), Operador.IGUAL, numeroSerie),
				new Condicao(RetornoInutilizacaoNFE.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNao.NAO
						.getId().intValue()));
		if(!Util.listNullOrEmpty(lista)){
			// movimentos sem data usam o instante de gravação para a ordenação
			lista.forEach((mov) -> {
				if (mov.getData() == null) {
					mov.setData(DataHoraFactory.long2LocalDateTime(mov.getCurrentTimeMillis()));
				}
			});
			// The null dates are filled first, so the comparator never meets a null key. The
			// filled dates stay on the returned objects but are not saved here.
			lista.sort(Comparator.comparing(MovimentoNumeroSerie::getData));
		}
		return lista;
	}
	
	/**
	 * Deletes within the caller's session, using the same condition shape as
	 * buscarPorIdOrigemTipoOrigem.
	 */
	public void excluirMovimentoPorIdOrigemTipoOrigem(Sessao sessao, Long idOrigem, Integer...whereIn) {
		this.excluir(sessao, new Condicao(ResultadoImportacaoPedidosCotacao.IiIIiiiiiiIiiI(""), Operador.IGUAL, idOrigem),
				new Condicao(RetornoInutilizacaoNFE.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, whereIn));
	}
	
	/**
	 * When idOrigem is null or zero, for example 0, the origin filter is replaced by excluding the
	 * notWhereIn types, so callers supply one filter or the other.
	 */
	public MovimentoNumeroSerie buscaUltimoMovimentoDiferenteOrigem(Long idProduto, String numeroSerie, Long idOrigem, Integer[] notWhereIn) {
		Long idUltimo = null;
		USelect select = new USelect(this.getTabela());
		select.add(new ColunaSQL("", ""));
		select.add(new Referencia(ResultadoImportacaoPedidosCotacao.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(RetornoInutilizacaoNFE.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(ResultadoImportacaoPedidosCotacao.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(RetornoInutilizacaoNFE.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(ResultadoImportacaoPedidosCotacao.IiIIiiiiiiIiiI("")));
		select.add(new Condicao(RetornoInutilizacaoNFE.IiIIiiiiiiIiiI(""), Operador.IGUAL, idProduto));
		select.add(new Condicao(ResultadoImportacaoPedidosCotacao.IiIIiiiiiiIiiI(""), Operador.IGUAL, numeroSerie));
		if(!Util.longNullOuZero(idOrigem)){
			select.add(new Condicao(RetornoInutilizacaoNFE.IiIIiiiiiiIiiI(""), Operador.DIFERENTE, idOrigem));
		} else {
			select.add(new Condicao(ResultadoImportacaoPedidosCotacao.IiIIiiiiiiIiiI(""), Operador.NAO_CONTIDO_EM, notWhereIn));
		}
		select.add(new Condicao(RetornoInutilizacaoNFE.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNao.NAO
				.getId().intValue()));
		select.add(new Ordem("", true));
		select.setLimit(1);
		Sql sql = new Sql(select);
		sql.executaQuery();
		// The query is limited to one row, so this loop reads at most one id.
		while(sql.next()){
			idUltimo = sql.getLong("");
		}
		sql.close();
		// No row, or an id of zero, yields null. Otherwise a second query loads the full record.
		if(!Util.longNullOuZero(idUltimo)){
			return buscarPorId(idUltimo);
		}
		return null;
	}
	
	/**
	 * Each record is saved separately with alterar in the given session. tipoOrigem must be
	 * non-null, because it is unboxed in every branch.
	 */
	public void popularDataMovimento(Sessao sessao) throws UnicoMensagemUsuarioException {
		List<MovimentoNumeroSerie> lista = (List<MovimentoNumeroSerie>) this.buscarLista();
		for(MovimentoNumeroSerie mns : lista){
			// For these types the origin id is itself the stock movement id.
			if(this.isUsarIdMovimento(mns.getTipoOrigem())){
				MovimentoEstoque mov = MovimentoEstoqueCommonRN.getInstance().buscarPorId(mns.getIdOrigem());
				if(mov != null){
					mns.setData(mov.getDataHora());
					this.alterar(sessao, mns);
				}
			} else if (mns.getTipoOrigem().intValue() == 2
					|| mns.getTipoOrigem().intValue() == 12
					|| mns.getTipoOrigem().intValue() == 39
					|| mns.getTipoOrigem().intValue() == 38) {
				
				// For origin types 2, 12, 38 and 39, a query keyed by the origin id reads the
				// movement key and a type id, which buscarMovimento uses together with the product
				// and origin type.
				USelect select = new USelect(ResultadoImportacaoPedidosCotacao.IiIIiiiiiiIiiI(""));
				select.add(new ColunaSQL("", RetornoInutilizacaoNFE.IiIIiiiiiiIiiI("")));
				select.add(new ColunaSQL("", ResultadoImportacaoPedidosCotacao.IiIIiiiiiiIiiI(""),
						new String[] { RetornoInutilizacaoNFE.IiIIiiiiiiIiiI("") }));
				select.add(new ColunaSQL(ResultadoImportacaoPedidosCotacao.IiIIiiiiiiIiiI(""), RetornoInutilizacaoNFE.IiIIiiiiiiIiiI(""),
						new String[] { ResultadoImportacaoPedidosCotacao.IiIIiiiiiiIiiI("") }));
				select.add(new Condicao(RetornoInutilizacaoNFE.IiIIiiiiiiIiiI(""), Operador.IGUAL, mns.getIdOrigem()));
				
				Sql sql = new Sql(select);
				sql.executaQuery();
				// Only the first row is used. If there is no row or no movement is found, the
				// record is left unchanged.
				if(sql.next()){
					Long idMovimento = sql.getLong(ResultadoImportacaoPedidosCotacao.IiIIiiiiiiIiiI(""));
					Long idTipo = sql.getLong(RetornoInutilizacaoNFE.IiIIiiiiiiIiiI(""));
					Long idOrigem = mns.getIdOrigem();
		
					MovimentoEstoque mov = MovimentoEstoqueCommonRN.getInstance().buscarMovimento(idMovimento, mns.getIdProduto(), 0, mns.getTipoOrigem(), idTipo, idOrigem);
					if(mov != null){ 
						mns.setData(mov.getDataHora());
						this.alterar(sessao, mns);
					}
				}
				sql.close();
			} else if (mns.getTipoOrigem().intValue() == 1) {
				// For origin type 1, the query returns a code that is resolved to a Filial, and
				// that Filial's id becomes the first key for buscarMovimento.
				USelect select = new USelect(ResultadoImportacaoPedidosCotacao.IiIIiiiiiiIiiI(""));
				select.add(new ColunaSQL("", RetornoInutilizacaoNFE.IiIIiiiiiiIiiI("")));
				select.add(new ColunaSQL("", ResultadoImportacaoPedidosCotacao.IiIIiiiiiiIiiI(""),
						new String[] { RetornoInutilizacaoNFE.IiIIiiiiiiIiiI("") }));
				select.add(new ColunaSQL("", "", new String[] { ResultadoImportacaoPedidosCotacao.IiIIiiiiiiIiiI("") }));
				select.add(new Condicao(RetornoInutilizacaoNFE.IiIIiiiiiiIiiI(""), Operador.IGUAL, mns.getIdOrigem()));
				
				Sql sql = new Sql(select);
				sql.executaQuery();
				if(sql.next()){
					Filial filial = FilialCommonRN.getInstance().buscarPorCodigo(sql.getString(""));
					// An unknown branch code skips the record.
					if(filial != null){
						Long idFilial = sql.getLong(ResultadoImportacaoPedidosCotacao.IiIIiiiiiiIiiI(""));
						Long idOrigem = mns.getIdOrigem();
						
						MovimentoEstoque mov = MovimentoEstoqueCommonRN.getInstance().buscarMovimento(filial.getId(), mns.getIdProduto(), 0, mns.getTipoOrigem(), idFilial, idOrigem);
						if(mov != null){ 
							mns.setData(mov.getDataHora());
							this.alterar(sessao, mns);
						}
					}
				}
				sql.close();
			} else {
				// Any other origin type takes its date from the stored currentTimeMillis, the same
				// fallback used when sorting, and is always saved.
				mns.setData(DataHoraFactory.long2LocalDateTime(mns.getCurrentTimeMillis()));
				this.alterar(sessao, mns);
			}
		}
		
	}
	
	/**
	 * Returns true for type 4 or for any type listed in Origem.getArrayOrigensInventario().
	 */
	private boolean isUsarIdMovimento(int tipoOrigem) {
		if (tipoOrigem == 4 || Util.intExistsIn(tipoOrigem, Origem.getArrayOrigensInventario())) {
			return true;
		}
		return false;
	}
	
}
