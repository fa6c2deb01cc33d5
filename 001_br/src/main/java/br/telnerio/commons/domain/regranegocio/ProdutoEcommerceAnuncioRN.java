/*
 * Business rules for ProdutoEcommerceAnuncio records, each tied to a product, an e-commerce
 * product and an e-commerce configuration. The class loads them with their variations, saves or
 * deletes them for a product, marks them as awaiting synchronization, and checks that a family
 * name is not already used by another product. Variations go through
 * ProdutoEcommerceAnuncioGradeRN, so order matters: variations are deleted before their parent
 * record, and a parent is inserted before its variations because they take its id. Persistence
 * goes through the ProdutoEcommerceAnuncioDAO passed to AbstractRegraNegocio, and shared instances
 * come from PoolRegraNegocio.
 */
package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaUPD;
import br.telnerio.commons.core.sql.usql.UUpdate;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.dao.ProdutoEcommerceAnuncioDAO;
import br.telnerio.commons.domain.pojo.ConfiguracaoEcommerce;
import br.telnerio.commons.domain.pojo.ProdutoEcommerce;
import br.telnerio.commons.domain.pojo.ProdutoEcommerceAnuncio;
import br.telnerio.commons.domain.pojo.ProdutoImagem;
import br.telnerio.commons.domain.pojo.TipoAnuncioMercadoLivre;
import br.telnerio.commons.domain.pojo.enuns.TipoIntegracaoEcommerce;
import br.telnerio.commons.domain.pojo.enuns.ecommerce.TipoStatusSincronizacaoProdutoEcommerce;
import br.telnerio.commons.domain.regranegocio.ecommerce.ProdutoEcommerceAnuncioGradeRN;
import br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.geral.EtiquetaEnvioEcommerce;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoImagemRN;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoRN;
import br.telnerio.commons.modulo.r2d2rest.conversor.ConversorGarconREST;

import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

public class ProdutoEcommerceAnuncioRN extends AbstractRegraNegocio<ProdutoEcommerceAnuncio, ProdutoEcommerceAnuncioDAO>
{

    public ProdutoEcommerceAnuncioRN()
    {
        super(new ProdutoEcommerceAnuncioDAO());
    }

    /**
     * Returns the instance held by PoolRegraNegocio rather than building a new one, so callers
     * share it.
     */
    public static ProdutoEcommerceAnuncioRN getInstance()
    {
        return PoolRegraNegocio.getInstance().getRegraNegocio(ProdutoEcommerceAnuncioRN.class);
    }

    /**
     * Each record in the list gets its variations through a separate query to
     * ProdutoEcommerceAnuncioGradeRN by its id. The DAO's list is returned unchanged, including
     * when it is null or empty.
     */
    public List<ProdutoEcommerceAnuncio> buscaListaPorIdProdutoEcommerce(Long idProdutoEcommerce)
    {
        List<ProdutoEcommerceAnuncio> lista = getDao().buscaListaPorIdProdutoEcommerce(idProdutoEcommerce);
        
        if (!Util.listNullOrEmpty(lista)) 
        {
            lista.forEach(anuncio -> 
            anuncio.setListaVariacoes(
                    ProdutoEcommerceAnuncioGradeRN.getInstance()
                                                  .buscarPorIdAnuncio(
                                                          anuncio.getId())));
        }
        return lista;
        
        
    }
    
    /**
     * Unlike buscaListaPorIdProdutoEcommerce and buscaListaPorIdProduto, this returns the records
     * without loading their variations.
     */
    public List<ProdutoEcommerceAnuncio> buscaListaPorIdProdutoIdConfiguracaoEcommerce(Long idProduto, Long idConfiguracaoEcommerce)
    {
        return getDao().buscaListaPorIdProdutoIdConfiguracaoEcommerce(idProduto, idConfiguracaoEcommerce);
    }
    
    public List<ProdutoEcommerceAnuncio> buscaListaPorCodigoAnuncio(String codigoAnuncio)
    {
    	return getDao().buscaListaPorCodigoAnuncio(codigoAnuncio);
    }

	/**
	 * Returns one record for the pair of listing code and configuration, taken straight from the
	 * DAO.
	 */
	public ProdutoEcommerceAnuncio buscarPorCodigoAnuncioConfiguracaoEcommerce(String codigoAnuncio, Long idConfiguracaoEcommerce) {
		return getDao().buscaListaPorCodigoAnuncioConfiguracaoEcommerce(codigoAnuncio, idConfiguracaoEcommerce);
    }

	/**
	 * Fills the display-name fields used for Mercado Livre. It returns without changes when the
	 * product is null, has no listings, or its configuration is missing or of another integration
	 * type.
	 */
	public void carregaDadosMercadoLivre(ProdutoEcommerce produtoEcommerce) {

		if (produtoEcommerce == null || Util.listNullOrEmpty(produtoEcommerce.getListaAnuncios())) {
			return;
		}

		ConfiguracaoEcommerce configuracao = ConfiguracaoEcommerceCommonRN.getInstance().buscarPorId(produtoEcommerce.getIdConfiguracaoEcommerce());
		
		if (configuracao == null || TipoIntegracaoEcommerce.MERCADO_LIVRE.compareTo(configuracao.getTipoIntegracao()) != 0) {
			return;
		}
		
		for (ProdutoEcommerceAnuncio anuncio : produtoEcommerce.getListaAnuncios()) {
		
			// One lookup per listing; when the id matches no record, the type name is left as it
			// was.
			TipoAnuncioMercadoLivre tipoAnuncioMercadoLivre = TipoAnuncioMercadoLivreCommonRN
					.getInstance().buscarPorId(anuncio.getIdTipoAnuncioMercadoLivre());
			
			if(tipoAnuncioMercadoLivre != null) {
				anuncio.setNomeTipoAnuncioMercadoLivre(tipoAnuncioMercadoLivre.getNome());
			}
			
			// Warranty type, shipping mode and warranty time are each copied only when set, so a
			// null source leaves the matching name field untouched.
			if(anuncio.getTipoGarantiaMercadoLivre() != null) {
                
                anuncio.setNometipoGarantiaMercadoLivre(anuncio.getTipoGarantiaMercadoLivre().getDescricao());
            }
			
			if(anuncio.getModoShippingMercadoLivre() != null) {
			    
			    anuncio.setNomeShippingMercadoLivre(anuncio.getModoShippingMercadoLivre().getDescricao());
			}
			
			if(anuncio.getTempoGarantiaMercadoLivre() != null) {
			    
			    anuncio.setNomeTempoGarantiaMercadoLivre(anuncio.getTempoGarantiaMercadoLivre().getDescricao());
			}
		    
		}   
	}

    /**
     * Deletions come first: for each record in the delete list, its variations are removed before
     * the record itself. Each record in the main list then takes the product's configuration,
     * e-commerce product and product ids, is reset to AGUARDANDO_SINCRONIZACAO, has its family
     * name trimmed and is inserted with incluir.
     */
    public void gravarLista(Sessao sessao, ProdutoEcommerce produtoEcommerce)
            throws UnicoMensagemUsuarioException
    {
        if (produtoEcommerce == null)
        {
            return;
        }

        if (!Util.listNullOrEmpty(produtoEcommerce.getListaAnunciosExcluir()))
        {
            for (ProdutoEcommerceAnuncio anuncio : produtoEcommerce.getListaAnunciosExcluir())
            {
                if (!Util.listNullOrEmpty(anuncio.getListaVariacoes()))
                {
                    ProdutoEcommerceAnuncioGradeRN.getInstance().excluirLista(sessao, anuncio.getListaVariacoes());
                }

                excluir(anuncio, sessao);
            }
        }

        if (!Util.listNullOrEmpty(produtoEcommerce.getListaAnuncios()))
        {
            for (ProdutoEcommerceAnuncio anuncio : produtoEcommerce.getListaAnuncios())
            {
                anuncio.setIdConfiguracaoEcommerce(produtoEcommerce.getIdConfiguracaoEcommerce());
                anuncio.setIdProdutoEcommerce(produtoEcommerce.getId());
                anuncio.setIdProduto(produtoEcommerce.getIdProduto());
                anuncio.setStatusSincronizacao(TipoStatusSincronizacaoProdutoEcommerce.AGUARDANDO_SINCRONIZACAO);
                anuncio.setNomeFamilia(normalizarNomeFamilia(anuncio.getNomeFamilia()));
                incluir(anuncio, sessao);

                if (!Util.listNullOrEmpty(anuncio.getListaVariacoes()))
                {
                    // This reads anuncio.getId() after incluir, so each variation is linked to the
                    // id the insert left on the listing. Variations also start as
                    // AGUARDANDO_SINCRONIZACAO.
                    anuncio.getListaVariacoes().forEach(grade ->
                    {
                        grade.setIdProdutoEcommerceAnuncio(anuncio.getId());
                        grade.setIdConfiguracaoEcommerce(anuncio.getIdConfiguracaoEcommerce());
                        grade.setStatusSincronizacao(TipoStatusSincronizacaoProdutoEcommerce.AGUARDANDO_SINCRONIZACAO);
                    });
                    ProdutoEcommerceAnuncioGradeRN.getInstance().incluirLista(sessao, anuncio.getListaVariacoes());
                }

                if (!Util.listNullOrEmpty(anuncio.getListaImagens()))
                {
                    // The product's existing e-commerce images are read once per listing. An image
                    // is skipped when its idControleEcommerce matches an existing one, ignoring
                    // case.
                    List<ProdutoImagem> imagensExistentes = ProdutoImagemRN.getInstance()
                            																		.buscarImagensEcommerce(anuncio.getIdProduto());
                    for (ProdutoImagem imagem : anuncio.getListaImagens())
                    {
                        if (!Util.listNullOrEmpty(imagensExistentes) && imagensExistentes.stream()
                                .anyMatch(imagemExistente -> imagemExistente.getIdControleEcommerce()
                                                                            .equalsIgnoreCase(imagem.getIdControleEcommerce())))
                        {
                            continue;
                        }

                        ProdutoImagemRN.getInstance().incluir(imagem, sessao);
                    }
                }
            }
        }

    }

    /**
     * Variations are deleted listing by listing, then all listings of the product are removed in
     * one excluirLista call.
     */
    public void excluirPorIdProduto(Sessao sessao, Long idProduto)
            throws UnicoMensagemUsuarioException
    {
        List<ProdutoEcommerceAnuncio> listaAnuncios = getDao().buscarListaPorIdProduto(idProduto);

        if (!Util.listNullOrEmpty(listaAnuncios))
        {
            for (ProdutoEcommerceAnuncio anuncio : listaAnuncios)
            {
                ProdutoEcommerceAnuncioGradeRN.getInstance().excluirLista(sessao, anuncio.getListaVariacoes());
            }

            excluirLista(sessao, listaAnuncios);
        }
    }

    /**
     * Variations are removed by e-commerce product id before the listings that own them.
     */
    public void excluirPorIdProdutoEcommerce(Sessao sessao, Long idProdutoEcommerce)
            throws UnicoMensagemUsuarioException
    {
        ProdutoEcommerceAnuncioGradeRN.getInstance().excluirIdProdutoEcommerce(sessao, idProdutoEcommerce);
        getDao().excluirPorIdProdutoEcommerce(sessao, idProdutoEcommerce);

    }

    /**
     * Same loading as buscaListaPorIdProdutoEcommerce, keyed by product id: one variation query
     * per listing.
     */
    public List<ProdutoEcommerceAnuncio> buscaListaPorIdProduto(Long idProduto)
    {
        List<ProdutoEcommerceAnuncio> lista = getDao().buscaListaPorIdProduto(idProduto);

        if (!Util.listNullOrEmpty(lista)) 
        {
            lista.forEach(anuncio -> 
            anuncio.setListaVariacoes(
                ProdutoEcommerceAnuncioGradeRN.getInstance()
                        											  .buscarPorIdAnuncio(
                        													  anuncio.getId())));
        }
        return lista;
        
        
    }

    /**
     * A null or zero id returns at once. The list comes from buscaListaPorIdProdutoEcommerce, so
     * each record already carries its variations for the call at the end of the loop.
     */
    public void alteraStatusParaAguardandoSincronizacao(Long idProdutoEcommerce)
    {
        if (Util.longNullOuZero(idProdutoEcommerce))
        {
            return;
        }
        
        List<ProdutoEcommerceAnuncio> lista = buscaListaPorIdProdutoEcommerce(idProdutoEcommerce);
        
        if (!Util.listNullOrEmpty(lista))
        {
            for (ProdutoEcommerceAnuncio anuncio: lista)
            {
                // Records already awaiting synchronization are skipped, along with their
                // variations.
                if (anuncio.getStatusSincronizacao() != null && 
                    anuncio.getStatusSincronizacao().equals(TipoStatusSincronizacaoProdutoEcommerce.AGUARDANDO_SINCRONIZACAO))
                {
                    continue;
                }
                
                // Only one column is updated, set to the status id, on the row of this record's
                // id. The rest of the record is not rewritten.
                UUpdate update = new UUpdate(getTabela(), getDao().getClazz(), anuncio.getId(), 
                        new ColunaUPD(EtiquetaEnvioEcommerce.IiIIiiiiiiIiiI(""), 
                            TipoStatusSincronizacaoProdutoEcommerce.AGUARDANDO_SINCRONIZACAO.getId()));
                
                Sql sql = new Sql(update);
                sql.executaUpdate();
                sql.close();
                
                ProdutoEcommerceAnuncioGradeRN.getInstance()
                                              .alteraStatusParaAguardandoSincronizacao(anuncio.getListaVariacoes());
            }
        }
    }
    
    /**
     * Throws UnicoMensagemUsuarioException when another product under the same configuration
     * already uses the family name. A null or empty name skips the check.
     */
    public void validarFamiliaEmOutroProduto(Long idProduto, Long idConfiguracaoEcommerce, String nomeFamilia)
            throws UnicoMensagemUsuarioException {
        if (Util.stringNullOrEmpty(nomeFamilia)) {
            return;
        }

        // Sem configuração informada, a busca usa 0
        Long idConfiguracao = Util.longNullOuZeroOuNegativo(idConfiguracaoEcommerce) ? 0L
                : idConfiguracaoEcommerce.longValue();

        String familiaNormalizada = normalizarNomeFamilia(nomeFamilia);
        // The DAO returns family names mapped to the product ids that use them. The matching below
        // is trimmed and case-insensitive, so "Camisa " and "camisa" both become "CAMISA" and
        // count as the same family.
        Map<String, Long> familiasEncontradas = getDao().buscarFamiliasEmOutrosProdutos(idProduto, idConfiguracao,
                familiaNormalizada);

        // When several entries match, the first one in the map's iteration order is reported.
        Long idProdutoConflitante = familiasEncontradas.entrySet()
                .stream()
                .filter(entry -> isMesmaFamilia(entry.getKey(), nomeFamilia))
                .map(Map.Entry::getValue)
                .findFirst()
                .orElse(null);

        if (idProdutoConflitante != null) {
            // Fields of the conflicting product are fetched so the error message can identify it.
            Map<?, ?> campos = ProdutoRN.getInstance()
                    .buscarValoresPorID(idProdutoConflitante,
                            new String[] { "", ConversorGarconREST.IiIIiiiiiiIiiI("") });
            String descricaoProdutoConflitante = new StringBuilder()
                    .insert(0,
                            Objects.toString(campos.get(""), ""))
                    .append("")
                    .append(campos.get(EtiquetaEnvioEcommerce.IiIIiiiiiiIiiI("")))
                    .toString();

            throw new UnicoMensagemUsuarioException(ConversorGarconREST.IiIIiiiiiiIiiI(""),
                    new StringBuilder()
                            .insert(0, EtiquetaEnvioEcommerce.IiIIiiiiiiIiiI(""))
                            .append(descricaoProdutoConflitante)
                            .append(ConversorGarconREST.IiIIiiiiiiIiiI(""))
                            .toString());
        }
    }

    /**
     * A null or empty earlier name never counts as a match. Otherwise both names are trimmed and
     * uppercased with Locale.ROOT, so the default locale's casing rules do not change the result.
     */
    public boolean isMesmaFamilia(String familiaAnterior, String familiaAtual) {
        if (Util.stringNullOrEmpty(familiaAnterior)) {
            return false;
        }

        return Util.trim(familiaAnterior).toUpperCase(Locale.ROOT)
                .equals(Util.trim(familiaAtual).toUpperCase(Locale.ROOT));
    }

    /**
     * Null stays null, other values are trimmed, and a name made only of spaces becomes empty.
     */
    public String normalizarNomeFamilia(String nomeFamilia) {
        if (nomeFamilia == null) {
            return null;
        }

        return nomeFamilia.trim();
    }

}
