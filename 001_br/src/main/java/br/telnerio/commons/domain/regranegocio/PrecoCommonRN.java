/*
 * Keeps the stored Preco rows of one product in step with a list supplied by the caller, and can
 * read or delete them by product or by product and filial. updatePrecosProduto loads the current
 * rows and has ComparadorPOJO sort them into included, excluded and altered groups. It then
 * inserts, deletes and updates each group in that order. All persistence goes through the base
 * class's incluir, excluir and alterar methods.
 */
package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.ComparadorPOJO;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.ResultadoComparacaoPOJO;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.dao.PrecoCommonDAO;
import br.telnerio.commons.domain.pojo.pafecf.Preco;

import java.util.List;

@Deprecated
public class PrecoCommonRN extends AbstractRegraNegocio<Preco, PrecoCommonDAO>{
	
	public PrecoCommonRN() {
		super(new PrecoCommonDAO());
	}
	
	public PrecoCommonRN(PrecoCommonDAO dao) {
        super(dao);
    }
	
	public void updatePrecosProduto(Sessao sessao,String produto,List<Preco> precos) 
			throws UnicoMensagemUsuarioException {
		// A null or empty product makes the whole update do nothing, so existing prices stay as
		// they are.
		if(!Util.stringNullOrEmpty(produto)) {
			List<Preco> lista = buscarPrecosPorProduto(produto);
			// The comparator looks only at getPreco through compareTo, so every Preco on both
			// sides needs a non-null price value.
			ResultadoComparacaoPOJO<Preco> result = ComparadorPOJO.getInstance(). 
					<Preco>compararListasPOJO(lista, precos,(p1,p2)-> p1.getPreco().compareTo(p2.getPreco()));
	
			// New rows are tied to the product and stamped with the current date and time before
			// insert. Each item reads the clock on its own, so timestamps in one batch can differ.
			for(Preco preco:result.getIncluidos()) {
				preco.setProduto(produto);
				preco.setDataAlteracaoPreco(DataHoraFactory.getDataHora());
				incluir(preco, sessao);
			}
	
			// Deleted rows are removed as loaded, with no change to their fields.
			for(Preco preco:result.getExcluidos()) 
				excluir(preco, sessao);
	
			// Altered rows get the same product and timestamp stamping as inserted rows.
			for(Preco preco:result.getAlterados()) {
				preco.setProduto(produto);
				preco.setDataAlteracaoPreco(DataHoraFactory.getDataHora());
				alterar(preco, sessao);
			}
		}
	}
	
	public List<Preco> buscarPrecosPorProduto(String produto) {
		return getDao().buscarPrecosPorProduto(produto);
	}
	
	public void excluirPrecosPorProduto(Sessao sessao,String produto) throws UnicoMensagemUsuarioException{
		// A null, empty or blank product returns at once. The check trims, unlike
		// updatePrecosProduto, so a product of "  " is skipped here.
		if(produto==null || produto.trim().equals(""))
			return;
		
		List<Preco> precos=buscarPrecosPorProduto(produto);
		// A null list from the DAO is treated like an empty one.
		if (precos!=null) {
			for (Preco preco : precos) {
				excluir(preco,sessao);
			}
		}
	}
	
	public Preco buscarPrecoPorProdutoFilial(String produto,String filial) {
		return getDao().buscarPrecoPorProdutoFilial(produto, filial);
	}
	
	public static PrecoCommonRN getInstance() {
		return    br.telnerio.commons.domain.regranegocio.PoolRegraNegocio
				.getInstance()
				.getRegraNegocio(PrecoCommonRN.class);
	}
}
