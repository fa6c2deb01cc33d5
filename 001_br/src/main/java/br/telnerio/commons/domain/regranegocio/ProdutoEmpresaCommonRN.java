/*
 * Keeps the links between products and companies as ProdutoEmpresa records. It can check whether a
 * product may be sold by a company, add links for a product, delete all links of a product, and
 * bring a set of products into line with a chosen set of companies. substituirEmpresas first reads
 * the current links, keeps the ones still wanted and deletes the rest, then inserts only the
 * missing pairs. The second constructor lets a caller supply its own DAO.
 */
package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.dao.ProdutoEmpresaCommonDAO;
import br.telnerio.commons.domain.pojo.ProdutoEmpresa;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

public class ProdutoEmpresaCommonRN extends AbstractRegraNegocio<ProdutoEmpresa, ProdutoEmpresaCommonDAO>
{	
	public ProdutoEmpresaCommonRN()
	{
		super(new ProdutoEmpresaCommonDAO());		
	}

	public ProdutoEmpresaCommonRN(ProdutoEmpresaCommonDAO dao)
	{
	    super(dao);
	}
	
	public boolean isPermiteVenderProdutoEmpresa(Long idProduto, Long idEmpresa)
	{
	    return getDao().isPermiteVenderProdutoEmpresa(idProduto, idEmpresa);
	}
	
	/**
	 * Inserts one link per company id in the list, all for the same product. Repeated ids in the
	 * list are not filtered out.
	 */
	public void gravar(Sessao sessao, List<Long> idEmpresa, Long idProduto) throws UnicoMensagemUsuarioException
	{	
		ProdutoEmpresa produtoEmpresa = new ProdutoEmpresa();
		
		for (int i = 0; i < idEmpresa.size(); i++)
		{
			produtoEmpresa.setIdEmpresa(idEmpresa.get(i));
			produtoEmpresa.setIdProduto(idProduto);
			incluir(produtoEmpresa, sessao);
		}
	}

	public void excluirPorProduto(Sessao sessao, Long idProduto)
	{
		getDao().excluirPorProduto(sessao, idProduto);
	}

	/**
	 * If either list is null or empty, nothing changes, so an empty company list does not clear
	 * existing links. Example: products [1,2], companies [5,5,7], existing links (1,5) and (1,9).
	 * (1,9) is deleted, (1,5) is kept, and (1,7), (2,5), (2,7) are inserted.
	 */
	public void substituirEmpresas(Sessao sessao, List<Long> idsProdutos, List<Long> idsEmpresas) throws UnicoMensagemUsuarioException
	{
		if (Util.listNullOrEmpty(idsProdutos) ||
			Util.listNullOrEmpty(idsEmpresas))
		{
			return;
		}

		List<Long> empresasSelecionadas = idsEmpresas.stream().distinct().collect(Collectors.toList());
		Set<String> vinculosExistentes = new HashSet<>();

		for (ProdutoEmpresa produtoEmpresa : getDao().buscarListaPorProdutos(idsProdutos))
		{
			if (empresasSelecionadas.contains(produtoEmpresa.getIdEmpresa()))
			{
				vinculosExistentes.add(getChaveVinculo(produtoEmpresa.getIdProduto(), produtoEmpresa.getIdEmpresa()));
				continue;
			}

			getDao().excluir(sessao, produtoEmpresa);
		}

		for (Long idProduto : idsProdutos)
		{
			for (Long idEmpresa : empresasSelecionadas)
			{
				// Set.add returns true only for a key not seen yet. This skips links that already
				// exist and also repeats within idsProdutos.
				if (vinculosExistentes.add(getChaveVinculo(idProduto, idEmpresa)))
				{
					ProdutoEmpresa produtoEmpresa = new ProdutoEmpresa();
					produtoEmpresa.setIdProduto(idProduto);
					produtoEmpresa.setIdEmpresa(idEmpresa);
					incluir(produtoEmpresa, sessao);
				}
			}
		}
	}

	/**
	 * The separator keeps the key unique: product 1 with company 23 gives "1|23", while product 12
	 * with company 3 gives "12|3".
	 */
	private String getChaveVinculo(Long idProduto, Long idEmpresa)
	{
		return idProduto + "|" + idEmpresa;
	}

	public static ProdutoEmpresaCommonRN getInstance()
	{
		return PoolRegraNegocio.getInstance().getRegraNegocio(ProdutoEmpresaCommonRN.class);
	}
}
