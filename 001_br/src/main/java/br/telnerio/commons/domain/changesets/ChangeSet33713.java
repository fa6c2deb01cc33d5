/*
 * Schema and data change registered under 6.11.17: executa adds seven columns and two tables, and
 * executarPatch runs two native SQL commands. It then copies each Mercado Livre product code from
 * its ProdutoEcommerce record into a new ProdutoEcommerceAnuncio record. The patch walks
 * configurations, then their product records, and skips nulls, blank codes, codes that already
 * have listings and products that cannot be found. Each new listing is saved before its source
 * record is cleared, so a record whose code is already blank is skipped on any later run.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.documentosfiscais.gnre.pojo.v2.Contribuinte;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sql.SqlNativo;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.ConfiguracaoEcommerce;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.ProdutoEcommerce;
import br.telnerio.commons.domain.pojo.ProdutoEcommerceAnuncio;
import br.telnerio.commons.domain.pojo.enuns.TipoIntegracaoEcommerce;
import br.telnerio.commons.domain.regranegocio.ConfiguracaoEcommerceCommonRN;
import br.telnerio.commons.domain.regranegocio.ProdutoEcommerceAnuncioRN;
import br.telnerio.commons.domain.regranegocio.ProdutoEcommerceCommonRN;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoRN;
import br.telnerio.commons.sped.contribuicoes.blocof.RegistroFCompetenciaConsolidado;

import java.util.List;

@DBChangeset("6.11.17")
public class ChangeSet33713 extends AbstractChangeSet {

	/**
	 * All seven column calls run before the two table calls, and every name passed comes from an
	 * IiIIiiiiiiIiiI call on one of two other classes.
	 */
	@Override
	public void executa() throws UnicoMensagemUsuarioException {
		adicionarColuna(RegistroFCompetenciaConsolidado.IiIIiiiiiiIiiI(""), Contribuinte.IiIIiiiiiiIiiI(""));
		adicionarColuna(RegistroFCompetenciaConsolidado.IiIIiiiiiiIiiI(""), Contribuinte.IiIIiiiiiiIiiI(""));
		adicionarColuna(RegistroFCompetenciaConsolidado.IiIIiiiiiiIiiI(""), Contribuinte.IiIIiiiiiiIiiI(""));
		adicionarColuna(RegistroFCompetenciaConsolidado.IiIIiiiiiiIiiI(""), Contribuinte.IiIIiiiiiiIiiI(""));
		adicionarColuna(RegistroFCompetenciaConsolidado.IiIIiiiiiiIiiI(""), Contribuinte.IiIIiiiiiiIiiI(""));
		adicionarColuna(RegistroFCompetenciaConsolidado.IiIIiiiiiiIiiI(""), Contribuinte.IiIIiiiiiiIiiI(""));
		adicionarColuna(RegistroFCompetenciaConsolidado.IiIIiiiiiiIiiI(""), Contribuinte.IiIIiiiiiiIiiI(""));
		adicionarTabela(RegistroFCompetenciaConsolidado.IiIIiiiiiiIiiI(""));
		adicionarTabela(Contribuinte.IiIIiiiiiiIiiI(""));
	}

	@Override
	public void executarPatch() throws UnicoMensagemUsuarioException {
		// Both native commands run even when no Mercado Livre configuration exists, because the
		// early return comes after them.
		SqlNativo.executaComandoSql(RegistroFCompetenciaConsolidado.IiIIiiiiiiIiiI(""));
		SqlNativo.executaComandoSql(Contribuinte.IiIIiiiiiiIiiI(""));

		ConfiguracaoEcommerceCommonRN configuracaoEcommerceCommonRN = ConfiguracaoEcommerceCommonRN.getInstance();
		List<ConfiguracaoEcommerce> listaConfiguracoesEcommerce = configuracaoEcommerceCommonRN
				.buscarPorTipoIntegracaoEcommerce(TipoIntegracaoEcommerce.MERCADO_LIVRE);

		// With no Mercado Livre configuration there is nothing to copy, so the patch ends here.
		if (Util.listNullOrEmpty(listaConfiguracoesEcommerce)) {
			return;
		}

		ProdutoEcommerceAnuncioRN produtoEcommerceAnuncioRN = ProdutoEcommerceAnuncioRN.getInstance();
		ProdutoEcommerceCommonRN produtoEcommerceCommonRN = ProdutoEcommerceCommonRN.getInstance();
		for (ConfiguracaoEcommerce configuracaoEcommerce : listaConfiguracoesEcommerce) {

			if (configuracaoEcommerce == null) {
				continue;
			}

			List<ProdutoEcommerce> listaProdutosEcommerce = produtoEcommerceCommonRN
					.buscarListaPorIdConfiguracaoEcommerce(configuracaoEcommerce.getId());

			if (Util.listNullOrEmpty(listaProdutosEcommerce)) {
				continue;
			}

			for (ProdutoEcommerce produtoEcommerce : listaProdutosEcommerce) {

				// A null record or a blank code has no listing to copy; this also skips records
				// cleared by an earlier pass, since the code is blanked after copying below.
				if (produtoEcommerce == null || Util.stringNullOrEmpty(produtoEcommerce.getCodigoProdutoEcommerce())) {
					continue;
				}

				List<ProdutoEcommerceAnuncio> listaAnuncios = produtoEcommerceAnuncioRN
						.buscaListaPorCodigoAnuncio(produtoEcommerce.getCodigoProdutoEcommerce());

				// An existing listing with the same code means this record was already copied, so
				// no second listing is created for it.
				if (!Util.listNullOrEmpty(listaAnuncios)) {
					continue;
				}

				// The Mercado Livre listing settings are read from the Produto, so a record whose
				// product id finds no product is left as it is, code included.
				Produto produto = ProdutoRN.getInstance().buscarPorId(produtoEcommerce.getIdProduto());
				if (produto == null) {
					continue;
				}

				ProdutoEcommerceAnuncio produtoEcommerceAnuncio = new ProdutoEcommerceAnuncio();
				produtoEcommerceAnuncio.setIdProduto(produtoEcommerce.getIdProduto());
				produtoEcommerceAnuncio.setIdProdutoEcommerce(produtoEcommerce.getId());
				produtoEcommerceAnuncio.setCodigoProdutoEcommerce(produtoEcommerce.getCodigoProdutoEcommerce());
				produtoEcommerceAnuncio.setIdConfiguracaoEcommerce(produtoEcommerce.getIdConfiguracaoEcommerce());
				// The price list comes from the configuration being iterated, not from the product
				// record.
				produtoEcommerceAnuncio.setPautaPreco(configuracaoEcommerce.getPautaPreco());

				produtoEcommerceAnuncio.setIdTipoAnuncioMercadoLivre(produto.getIdTipoAnuncioMercadoLivre());
				produtoEcommerceAnuncio.setTipoGarantiaMercadoLivre(produto.getTipoGarantiaMercadoLivre());
				produtoEcommerceAnuncio
						.setValorTempoGarantiaMercadoLivre(produto.getValorTempoGarantiaMercadoLivre());
				produtoEcommerceAnuncio.setTempoGarantiaMercadoLivre(produto.getTempoGarantiaMercadoLivre());
				produtoEcommerceAnuncio.setModoShippingMercadoLivre(produto.getModoShippingMercadoLivre());
				produtoEcommerceAnuncio.setFreteGratisMercadoLivre(produto.isFreteGratisMercadoLivre());
				produtoEcommerceAnuncio.setRetiradaLocalMercadoLivre(produto.isRetiradaLocalMercadoLivre());
				// seta o status do anuncio criado igual ao produtoEcommerce
				produtoEcommerceAnuncio.setInativo(!produtoEcommerce.isEnviarEcommerce());

				// The listing is saved before the source record is altered; if incluir throws, the
				// loop stops and the record keeps its code, so a rerun tries it again.
				produtoEcommerceAnuncioRN.incluir(produtoEcommerceAnuncio, Contexto.getInstance().getSessao());

				// Blanking the code and the last reported stock leaves the record with no code,
				// which is what makes the blank-code check skip it next time.
				produtoEcommerce.setCodigoProdutoEcommerce("");
				produtoEcommerce.setUltimoEstoqueInformado(null);
				produtoEcommerceCommonRN.alterar(produtoEcommerce, Contexto.getInstance().getSessao());
			}
		}

	}

}
