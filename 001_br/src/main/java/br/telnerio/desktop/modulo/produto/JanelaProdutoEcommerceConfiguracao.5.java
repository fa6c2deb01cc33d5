package br.telnerio.desktop.modulo.produto;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.ProdutoEcommerce;
import br.telnerio.commons.domain.pojo.ProdutoEcommerceAnuncio;
import br.telnerio.commons.domain.pojo.enuns.TipoIntegracaoEcommerce;
import br.telnerio.commons.domain.pojo.enuns.ecommerce.TipoStatusSincronizacaoProdutoEcommerce;
import br.telnerio.commons.domain.regranegocio.CategoriaEcommerceRN;
import br.telnerio.commons.domain.regranegocio.ConfiguracaoEcommerceCommonRN;
import br.telnerio.commons.domain.regranegocio.ProdutoAtributoCategoriaMercadoLivreCommonRN;
import br.telnerio.commons.domain.regranegocio.ProdutoEcommerceAnuncioRN;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.produto.ModoShippingMercadoLivre;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.produto.TempoGarantiaMercadoLivre;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.produto.TipoGarantiaMercadoLivre;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoRN;
import br.telnerio.commons.modulo.produto.regranegocio.VariacaoRN;
import br.telnerio.desktop.UnicoDialog;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.modulo.pdv.ww.pendencias.PendenciaRpsMultiplosVendedores;
import br.telnerio.desktop.util.UtilDesktop;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import evdemex.view.pdvconf.estacionamento.EstacionamentoPdvConfForm;

public class JanelaProdutoEcommerceConfiguracao extends UnicoDialog{

	private static Produto produto;
	private static ProdutoEcommerce produtoEcommerce;

	private UnicoFormPanel<?> formPanelPrincipal;
	
	// -1 when no listing is being edited
	private int idAnuncioMercadoLiver = -1;

	private void addAnuncioMercadoLivre() throws UnicoMensagemUsuarioException {
		if (getComboTipoAnuncioMercadoLivre().getValor() == null) {
			UtilDesktop.setFocoNoComponente(getComboTipoAnuncioMercadoLivre());
			throw new UnicoMensagemUsuarioException(EstacionamentoPdvConfForm.IIiiIiiiiIIii(""), PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""));
		}

		if ((getChkEnviaFamilia().getValorBoolean() || isProdutoUtilizaFamilia() || getConfiguracaoEcommerce().isProdutoPorFamilia()) &&
				Util.stringNullOrEmpty(getTxtNomeFamiliaMercadoLivre().getValorString()))
				throw new UnicoMensagemUsuarioException(EstacionamentoPdvConfForm.IIiiIiiiiIIii(""), PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""));

		ProdutoEcommerceAnuncio anuncio;
		if (idAnuncioMercadoLiver > -1)
			anuncio = getTableAnuncioMercadoLivre().getFonteDados().get(idAnuncioMercadoLiver);
		else {
			if (!Util.stringNullOrEmpty(getCodigoProdutoEcommerceMercadoLivre().getValorString())) {
				boolean provalemaAnuncioCadastrado = getTableAnuncioMercadoLivre().getFonteDados().stream().filter(f -> {
					if (!Util.stringNullOrEmpty(f.getCodigoProdutoEcommerce()))
						return true;
					else
						return false;
				}).anyMatch(item -> item.getCodigoProdutoEcommerce().equals(getCodigoProdutoEcommerceMercadoLivre().getValorString()));
				if (provalemaAnuncioCadastrado)
					throw new UnicoMensagemUsuarioException(EstacionamentoPdvConfForm.IIiiIiiiiIIii(""), PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""));

			}

			anuncio = new ProdutoEcommerceAnuncio();
		}

		if (getConfiguracaoEcommerce().isProdutoPorFamilia()) {
			final ProdutoEcommerceAnuncioRN anuncioRN = ProdutoEcommerceAnuncioRN.getInstance();
			final String novaFamilia = getTxtNomeFamiliaMercadoLivre().getValorString();

			boolean existeFamilia = getTableAnuncioMercadoLivre().getFonteDados().stream().filter(item -> item != anuncio).anyMatch(item -> {
				return anuncioRN.isMesmaFamilia(item.getNomeFamilia(), novaFamilia);
			});
			if (existeFamilia)
				throw new UnicoMensagemUsuarioException(EstacionamentoPdvConfForm.IIiiIiiiiIIii(""), PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""));

			if (!anuncioRN.isMesmaFamilia(anuncio.getNomeFamilia(), novaFamilia)) {
				anuncioRN.validarFamiliaEmOutroProduto(produtoEcommerce.getIdConfiguracaoEcommerce(), produto.getId(), novaFamilia);
			}
		}

		if (Util.stringNullOrEmpty(anuncio.getCodigoProdutoEcommerce())) {
			anuncio.setStatus(null);
			anuncio.setUltimoEstoqueInformado(BigDecimal.ZERO);
		}
		anuncio.setDescricaoProdutoEcommerce(getTxtdescricaoProdutoEcommerceAnuncio().getValorString());
		anuncio.setCodigoProdutoEcommerce(getCodigoProdutoEcommerceMercadoLivre().getValorString());
		if (getChkAnuncioEstoqueFixo().isSelected())
			anuncio.setQuantidadeAnuncio(getQuantidadeAnuncioMercadoLivre().getValor());
		else
			anuncio.setQuantidadeAnuncio(BigDecimal.ZERO);
		anuncio.setPrecoFixo(getChkAnuncioPrecoFixo().getValorBoolean());
		if (anuncio.isPrecoFixo()) {
			if (getPrecoAnuncioMercadoLivre().getValor().compareTo(BigDecimal.ZERO) <= 0) {
				UtilDesktop.setFocoNoComponente(getPrecoAnuncioMercadoLivre());
				throw new UnicoMensagemUsuarioException(EstacionamentoPdvConfForm.IIiiIiiiiIIii(""), PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""));
			}

			anuncio.setPrecoAnuncio(getPrecoAnuncioMercadoLivre().getValor());
		} else {
			anuncio.setPautaPreco(getComboPautaPrecoMercadoLivre().getValor());
			anuncio.setPrecoAnuncio(BigDecimal.ZERO);
		}
		anuncio.setIdTipoAnuncioMercadoLivre(getComboTipoAnuncioMercadoLivre().getValorLong());
		anuncio.setNomeTipoAnuncioMercadoLivre(getComboTipoAnuncioMercadoLivre().getTextoSelecionado());
		anuncio.setTipoGarantiaMercadoLivre((TipoGarantiaMercadoLivre) getComboTipoGarantiaMercadoLivre().getSelectedItem());
		anuncio.setNometipoGarantiaMercadoLivre(getComboTipoGarantiaMercadoLivre().getTextoSelecionado());
		anuncio.setValorTempoGarantiaMercadoLivre(getTxtValorTempoGarantiaMercadoLivre().getValor());
		anuncio.setTempoGarantiaMercadoLivre((TempoGarantiaMercadoLivre) getComboTempoGarantiaMercadoLivre().getSelectedItem());
		anuncio.setNomeTempoGarantiaMercadoLivre(getComboTempoGarantiaMercadoLivre().getTextoSelecionado());
		anuncio.setModoShippingMercadoLivre((ModoShippingMercadoLivre) getComboModoShippingMercadoLivre().getSelectedItem());
		anuncio.setNomeShippingMercadoLivre(getComboModoShippingMercadoLivre().getTextoSelecionado());
		anuncio.setFreteGratisMercadoLivre(getChkFreteGratisMercadoLivre().getValorBoolean());
		anuncio.setRetiradaLocalMercadoLivre(getChkRetiradaLocalMercadoLivre().getValorBoolean());
		anuncio.setEstoqueFixo(getChkAnuncioEstoqueFixo().getValorBoolean());
		anuncio.setInativo(getChkAnuncioInativo().getValorBoolean());
		anuncio.setStatusSincronizacao(TipoStatusSincronizacaoProdutoEcommerce.AGUARDANDO_SINCRONIZACAO);
		anuncio.setEnviaFamilia(getChkEnviaFamilia().getValorBoolean());
		anuncio.setNomeFamilia(getTxtNomeFamiliaMercadoLivre().getValorString());

		if (idAnuncioMercadoLiver > -1)
			getTableAnuncioMercadoLivre().getFonteDados().set(idAnuncioMercadoLiver, anuncio);
		else
			getTableAnuncioMercadoLivre().getFonteDados().add(anuncio);

		getTableAnuncioMercadoLivre().fireTableDataChanged();

		if (this.isProdutoUtilizaFamilia()) {
			getTabelaAnuncioGradeMercadoLivre().setFonteDados(anuncio.getListaVariacoes());
			getTabelaAnuncioGradeMercadoLivre().fireTableDataChanged();
		}

		produtoEcommerce.setListaAnuncios(new ArrayList<>(getTableAnuncioMercadoLivre().getFonteDados()));

		limpaCamposAnuncioMercadoLivre();

		desabilitarCamposMercadoLivreParaEdicao();
	}

	private void excluirAnuncioMercadoLivre() {
		int linhaSelecionada = getTableAnuncioMercadoLivre().getSelectedRow();
		if (linhaSelecionada < 0)
			return;

		List<ProdutoEcommerceAnuncio> listaAnunciosExcluir = produtoEcommerce.getListaAnunciosExcluir();
		ProdutoEcommerceAnuncio itemExcluir = (ProdutoEcommerceAnuncio) getTableAnuncioMercadoLivre().getObjeto(linhaSelecionada);

		if (itemExcluir != null && !Util.longNullOuZero(itemExcluir.getId()))
			listaAnunciosExcluir.add(itemExcluir);

		getTableAnuncioMercadoLivre().getFonteDados().remove(linhaSelecionada);
		getTableAnuncioMercadoLivre().fireTableDataChanged();

		getTabelaAnuncioGradeMercadoLivre().setFonteDados(new ArrayList<>());
		getTabelaAnuncioGradeMercadoLivre().fireTableDataChanged();

		limpaCamposAnuncioMercadoLivre();

		produtoEcommerce.setListaAnuncios(new ArrayList<>(getTableAnuncioMercadoLivre().getFonteDados()));

		desabilitarCamposMercadoLivreParaEdicao();
	}


	private void carregaDados() {
		if (produtoEcommerce.getTipoIntegracaoEcommerce() == null)
			produtoEcommerce.setTipoIntegracaoEcommerce(getConfiguracaoEcommerce().getTipoIntegracao());

		if (this.isMercadoLivre()) {
			formPanelPrincipal.hideTab(EstacionamentoPdvConfForm.IIiiIiiiiIIii(""));
			carregarAnunciosMercadoLivre();

			if (!this.isProdutoUtilizaFamilia())
				getFormPanelAnuncioMercadoLivre().hideTab(PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""));
		} else {
			formPanelPrincipal.hideTab(EstacionamentoPdvConfForm.IIiiIiiiiIIii(""));
			formPanelPrincipal.hideTab(PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""));
		}
		if (!Util.listNullOrEmpty(produto.getAtributosCategoriaMercadoLivreOriginal())) {
			getTableAtributoCategoriaMercadoLivre().setListaAtributos(produto.getAtributosCategoriaMercadoLivreOriginal());
		} else {
			carregarAtributosCategoria(produto.getIdCategoriaMercadoLivre(), ProdutoAtributoCategoriaMercadoLivreCommonRN.getInstance().buscarListaPorIdProduto(produto.getId()));
		}

		getTxtNomeEcommerce().setValor(produto.getNomeEcommerce());
		getTxtDescricaoShop().setValor(produto.getDescricaoShop());
		getComboGrupoShop().setValor(produto.getIdGrupoShop());
		getChkenviarOutrosECommerce().setValor(produto.isEnviarOutrosECommerce());
		getFormUrlVideo().setVisible(produtoEcommerce.getTipoIntegracaoEcommerce().equals(TipoIntegracaoEcommerce.NUVEMSHOP));
		getTxtUrlVideo().setValor(produto.getUrlVideo());
		boolean isSincronizaEmbalagem = ConfiguracaoEcommerceCommonRN.getInstance().isSincronizaEmbalagem(getConfiguracaoEcommerce()) && !VariacaoRN
				.getInstance()
				.isProdutoPossuiVariacaoAtiva(produto.getId());
		getFormGrade().setVisivel(ProdutoRN.getInstance().isPossuiGradeAntiga(produto.getId()) || isSincronizaEmbalagem);
		if (isSincronizaEmbalagem)
			getFormGrade().setTitulo(EstacionamentoPdvConfForm.IIiiIiiiiIIii(""));
		getTxtDescricaoColunaGrade().setValor(produto.getDescricaoColunaGrade());
		getTxtDescricaoLinhaGrade().setValor(produto.getDescricaoLinhaGrade());

		List listaCategoria = produto.getListaCategoriaEcommerce();
		if (Util.listNullOrEmpty(listaCategoria))
			listaCategoria = CategoriaEcommerceRN.getInstance().buscarListaCategoriaPorProduto(produto.getId());

		if (!Util.listNullOrEmpty(listaCategoria)) {
			getTableCategoriaEcommerce().setFonteDados(listaCategoria);
			getTableCategoriaEcommerce().fireTableDataChanged();
		}

		getComboCategoriaMercadoLivre().setValor(produto.getIdCategoriaMercadoLivre());
		getFormEstoqueFixo().setVisivel(!produtoEcommerce.getTipoIntegracaoEcommerce().equals(TipoIntegracaoEcommerce.MERCADO_LIVRE));
		getChkEstoqueFixo().setValor(produtoEcommerce.isEstoqueFixo());
		getTxtQuantidadeFixa().setValor(produtoEcommerce.getQuantidadeFixa());
		getTxtQuantidadeFixa().setEnabled(getChkEstoqueFixo().getValorBoolean());
		getChkRelacionaVariacaoTabelaMedida().setValor(produtoEcommerce.isRelacionaVariacaoTabelaMedida());
		getComboAtualizaEstoque().setValor(validaNovoAnuncio(produtoEcommerce, produtoEcommerce.isAtualizarEstoque()));
		getComboAtualizaPreco().setValor(validaNovoAnuncio(produtoEcommerce, produtoEcommerce.isAtualizarPreco()));
		getComboAtualizaInformacoes().setValor(validaNovoAnuncio(produtoEcommerce, produtoEcommerce.isAtualizarInformacoes()));
		getComboAtualizaImagem().setValor(validaNovoAnuncio(produtoEcommerce, produtoEcommerce.isAtualizarImagem()));
		BigDecimal percentualPreco = produto.getPercentualPrecoEcommerce();
		if (percentualPreco == null || BigDecimal.ZERO.compareTo(percentualPreco) > 0)
			percentualPreco = BigDecimal.ZERO;
		getTxtPercentualPreco().setValor(percentualPreco);
		getChkPrecoSobConsulta().setValor(produto.isPrecoSobConsultaEcommerce());
		getTxtPrecoFixo().setValor(produto.getPrecoFixoEcommerce());
	}

	private EnumSimNao validaNovoAnuncio(ProdutoEcommerce produtoEcom, boolean valores) {
		EnumSimNao retorno = EnumSimNao.NAO;

		if (valores)
			retorno = EnumSimNao.SIM;
		else
			if (produtoEcom.getTipoIntegracaoEcommerce().equals(TipoIntegracaoEcommerce.MERCADO_LIVRE) && Util.listNullOrEmpty(getTableAnuncioMercadoLivre().getFonteDados()))
				retorno = EnumSimNao.SIM;

		return retorno;
	}

	private void carregarAnunciosMercadoLivre() {
		ProdutoEcommerceAnuncioRN.getInstance().carregaDadosMercadoLivre(produtoEcommerce);

		List<ProdutoEcommerceAnuncio> listaAnuncios = new ArrayList<>();
		if (!Util.listNullOrEmpty(produtoEcommerce.getListaAnuncios()))
			listaAnuncios = new ArrayList<>(produtoEcommerce.getListaAnuncios());

		getTableAnuncioMercadoLivre().setFonteDados(listaAnuncios);
		getTableAnuncioMercadoLivre().fireTableDataChanged();
	}

}
