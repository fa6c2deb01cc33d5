package br.telnerio.commons.modulo.ecommerce.relatorio;

import br.telnerio.commons.domain.pojo.enuns.TipoIntegracaoEcommerce;

import java.util.ArrayList;
import java.util.List;

/**
 * Product tied to an e-commerce with its inconsistency; for the marketplace also its listings and
 * grade entries.
 */
public class ProdutoEcommerceDado {
    public List<ProdutoEcommerceAnuncioDado> anuncios = new ArrayList<>();
    public String codigoProduto;
    public String codigoProdutoEcommerce;
    public List<ProdutoEcommerceAnuncioGradeDado> grade = new ArrayList<>();
    public Long idProdutoEcommerce;
    public String motivoInconsistencia;
    public String nomeProduto;
    public TipoIntegracaoEcommerce tipoIntegracaoEcommerce;
}
