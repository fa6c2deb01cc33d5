package br.telnerio.commons.modulo.notafiscal.regranegocio;

import br.telnerio.commons.core.documentosfiscais.common.enums.TipoImportacaoXML;
import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.EventoCartaCorrecaoCTe;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.DetalheNFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.DocumentoNFeImportadoXML;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.ItemImportadoXML;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.StatusDetalheItemImportacaoXML;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.DetalheImportacaoXMLEanEmbalagem;
import br.telnerio.commons.domain.pojo.DetalheImportacaoXMLNumeroSerie;
import br.telnerio.commons.domain.pojo.DetalheImportacaoXMLProduto;
import br.telnerio.commons.domain.pojo.DetalheImportacaoXMLProdutoInativo;
import br.telnerio.commons.domain.pojo.DetalheImportacaoXMLVariacao;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.ProdutoEan;
import br.telnerio.commons.domain.pojo.Unidademedida;
import br.telnerio.commons.domain.pojo.enuns.AcaoComparacaoXmlProduto;
import br.telnerio.commons.domain.pojo.enuns.IndicadorEscalaRelevante;
import br.telnerio.commons.domain.pojo.enuns.OrigemProduto;
import br.telnerio.commons.domain.pojo.enuns.TipoAcaoDetalheImportacaoXML;
import br.telnerio.commons.domain.pojo.enuns.TipoDetalheImportacaoXML;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocioSimplificada;
import br.telnerio.commons.domain.regranegocio.ProdutoEanCommonRN;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoRN;
import br.telnerio.commons.modulo.produto.regranegocio.UnidademedidaRN;
import br.telnerio.commons.modulo.produto.regranegocio.VariacaoRN;

import java.math.BigDecimal;
import java.util.Optional;

import evlarix.impressao.ImpressaoPedidoEvlarix;

public class ValidadorXMLEntrada2 extends AbstractRegraNegocioSimplificada {

	private Filial filialNotaFiscal;

	private DocumentoNFeImportadoXML nfeImportadoAnteriormente;

	// Confronta um item do XML com o cadastro de produtos e adiciona ao item os detalhes de comparação
	private void verificarProduto(final TipoImportacaoXML tipoImportacao, final ItemImportadoXML item, final String ean,
			final String codigoProduto, final DetalheNFE detalheNFE, final String descricaoUnidadeMedida, final String conteudoArquivo) throws UnicoMensagemUsuarioException {

		String ncm = detalheNFE.getProduto().getNcm();
		String cest = detalheNFE.getProduto().getCest();
		IndicadorEscalaRelevante escalaRelevante = detalheNFE.getProduto().getEscalaRelevante();
		String cnpjFabricante = detalheNFE.getProduto().getCnpjFabricante();
		String codigoBeneficio = detalheNFE.getProduto().getCodigoBeneficio();
		String eanTributavel = detalheNFE.getProduto().getEanTrib();
		BigDecimal bdQuantidadeDocumento = detalheNFE.getProduto().getQuantidade();
		OrigemProduto origemProduto = null;

		if (detalheNFE.getImposto() != null && detalheNFE.getImposto().getIcms() != null) {
			if (detalheNFE.getImposto().getIcms().getIcmsSnNFE() != null) {
				origemProduto = detalheNFE.getImposto().getIcms().getIcmsSnNFE().getOrigem();
			} else if (detalheNFE.getImposto().getIcms().getiIcmsNFE() != null) {
				origemProduto = detalheNFE.getImposto().getIcms().getiIcmsNFE().getOrigem();
			}
		}

		Produto produto = null;
		if (ProdutoRN.getInstance().utilizarCodigoProdutoXML(tipoImportacao, codigoProduto)) {
			produto = ProdutoRN.getInstance().buscaProdutoXml2(this.filialNotaFiscal, ean, codigoProduto, this.getIdFornecedor(), Util.apenasNumeros(eanTributavel));
		}

		String observacao = null;
		TipoAcaoDetalheImportacaoXML acaoAnterior = null;
		Produto produtoNovoAnterior = null;
		ItemImportadoXML itemImportadoAnterior = null;

		if (this.nfeImportadoAnteriormente != null) {
			// Verifica se este item possua alguma tomada de decisão relacionada na última importação
			final Optional<ItemImportadoXML> itemAnterior = this.nfeImportadoAnteriormente.getListaItens().stream().filter(itemLista -> itemLista.getId().equals(item.getId())).findFirst();
			if (itemAnterior.isPresent()) {
				itemImportadoAnterior = itemAnterior.get();
				// Altera o id localizado pelo id associado em uma tomada de decisão anterior
				final Optional<?> detalheAnterior = itemImportadoAnterior.getListaDetalhes().stream().filter(detalheLista -> detalheLista instanceof DetalheImportacaoXMLProduto).findFirst();
				if (detalheAnterior.isPresent()) {
					final DetalheImportacaoXMLProduto detalheProdutoAnterior = (DetalheImportacaoXMLProduto) detalheAnterior.get();
					if (!Util.longNullOuZero(detalheProdutoAnterior.getIdAssociado())) {
						if (produto == null
								|| !produto.getId().equals(detalheProdutoAnterior.getIdAssociado())) {
							produto = ProdutoRN.getInstance().buscarPorId(detalheProdutoAnterior.getIdAssociado());
						}
					} else {
						if (TipoAcaoDetalheImportacaoXML.CADASTRAR.equals(detalheProdutoAnterior.getAcaoEscolhida()) || TipoAcaoDetalheImportacaoXML.CADASTRAR_COM_GRADE.equals(detalheProdutoAnterior.getAcaoEscolhida())) {
							// Busca o produto novo cadastrado anteriormente
							produtoNovoAnterior = detalheProdutoAnterior.getProdutoNovo();
							acaoAnterior = detalheProdutoAnterior.getAcaoEscolhida();
							observacao = detalheProdutoAnterior.getObservacao();
						}
					}
				}
			}
		}

		DetalheImportacaoXMLProduto detalheProduto = new DetalheImportacaoXMLProduto();
		detalheProduto.setConteudoArquivo((codigoProduto != null ? codigoProduto : "") + ImpressaoPedidoEvlarix.IiIIiiiiiiIiiI("") + conteudoArquivo);
		detalheProduto.setNcmXml(ncm);
		detalheProduto.setCestXml(cest);
		detalheProduto.setEscalaXml(escalaRelevante);
		detalheProduto.setCnpjFabricanteXml(cnpjFabricante);
		detalheProduto.setEanTributavelXml(eanTributavel);
		detalheProduto.setOrigemProdutoXml(origemProduto);
		detalheProduto.setCodigoBeneficioXml(codigoBeneficio);
		detalheProduto.setDescricaoUnidadeMedidaXml(descricaoUnidadeMedida);
		detalheProduto.setEanXml(ean);

		// Produto localizado no cadastro: associa e compara os dados do XML com o cadastro
		DetalheImportacaoXMLProduto detalhe = detalheProduto;
		if (produto != null) {
			detalhe.setIdAssociado(produto.getId());
			detalhe.setTipo(TipoDetalheImportacaoXML.CADASTRO_ASSOCIADO);
			detalhe.setAcaoEscolhida(TipoAcaoDetalheImportacaoXML.ASSOCIAR);
			detalhe.setObservacao(new StringBuilder().insert(0, EventoCartaCorrecaoCTe.IiIIiiiiiiIiiI("")).append(produto).append(Util.stringNullOrEmpty(produto.getEan()) ? "" : new StringBuilder().insert(0, ImpressaoPedidoEvlarix.IiIIiiiiiiIiiI("")).append(produto.getEan()).toString()).toString());
			detalhe.setStatus(StatusDetalheItemImportacaoXML.OK);
			// Produto inativo
			if (produto.isInativo() && !(AcaoComparacaoXmlProduto.NAO_COMPARAR).getId().equals(
					PropriedadeRN.getInstance().getPropriedadeInt(this.filialNotaFiscal, 770))) {
				final DetalheImportacaoXMLProdutoInativo inativo = new DetalheImportacaoXMLProdutoInativo();
				inativo.setConteudoArquivo(conteudoArquivo);
				inativo.setTipo(TipoDetalheImportacaoXML.CADASTRO_INATIVO);
				inativo.setAcaoEscolhida(TipoAcaoDetalheImportacaoXML.SEM_ACAO);
				inativo.setStatus(StatusDetalheItemImportacaoXML.PENDENTE);
				this.atualizaDetalheImportadoAnteriormente(itemImportadoAnterior, inativo);
				item.addDetalhe(inativo);
			}
			// Número de Série
			if (produto.isNumeroSerie()) {
				final DetalheImportacaoXMLNumeroSerie numeroSerie = new DetalheImportacaoXMLNumeroSerie();
				numeroSerie.setConteudoArquivo(conteudoArquivo);
				numeroSerie.setTipo(TipoDetalheImportacaoXML.NAO_DISTRIBUIDO);
				numeroSerie.setAcaoEscolhida(TipoAcaoDetalheImportacaoXML.SEM_ACAO);
				numeroSerie.setStatus(StatusDetalheItemImportacaoXML.PENDENTE);
				numeroSerie.setQuantidade(bdQuantidadeDocumento);
				this.atualizaDetalheImportadoAnteriormente(itemImportadoAnterior, numeroSerie);
				item.addDetalhe(numeroSerie);
			} else {
				// Verifica se possue grade de variações
				final boolean isVariacaoAtiva = VariacaoRN.getInstance().isVariacaoAtiva(produto.getId());
				if (isVariacaoAtiva) {
					final DetalheImportacaoXMLVariacao variacao = new DetalheImportacaoXMLVariacao();
					variacao.setConteudoArquivo(conteudoArquivo);
					variacao.setQuantidade(bdQuantidadeDocumento);
					variacao.setTipo(TipoDetalheImportacaoXML.NAO_DISTRIBUIDO);
					ProdutoEan produtoEan = null;
					if (!Util.stringNullOrEmpty(ean)) {
						produtoEan = ProdutoEanCommonRN.getInstance().buscaPorEanProduto(produto.getId(), ean);
					}
					if (produtoEan != null && produtoEan.getVariacao() > 0) {
						variacao.setAcaoEscolhida(TipoAcaoDetalheImportacaoXML.DISTRIBUIR);
						variacao.setStatus(StatusDetalheItemImportacaoXML.OK);
						variacao.setObservacao(EventoCartaCorrecaoCTe.IiIIiiiiiiIiiI(""));
						variacao.setVariacaoNova(produtoEan.getVariacao() + ImpressaoPedidoEvlarix.IiIIiiiiiiIiiI("") + bdQuantidadeDocumento.intValue());
					} else {
						variacao.setAcaoEscolhida(TipoAcaoDetalheImportacaoXML.SEM_ACAO);
						variacao.setStatus(StatusDetalheItemImportacaoXML.PENDENTE);
					}
					this.atualizaDetalheImportadoAnteriormente(itemImportadoAnterior, variacao);
					item.addDetalhe(variacao);
				}
			}

			// Verificar NCM diferente
			Integer acaoComparacao = PropriedadeRN.getInstance().getPropriedadeInt(this.filialNotaFiscal, 768);
			if (!(AcaoComparacaoXmlProduto.NAO_COMPARAR).getId().equals(acaoComparacao)) {
				this.atualizaDetalheImportadoAnteriormente(itemImportadoAnterior, this.verificaNcmDiferente(item, produto, detalhe));
			}
			// Verificar CEST diferente
			acaoComparacao = PropriedadeRN.getInstance().getPropriedadeInt(this.filialNotaFiscal, 763);
			if (!(AcaoComparacaoXmlProduto.NAO_COMPARAR).getId().equals(acaoComparacao)) {
				this.atualizaDetalheImportadoAnteriormente(itemImportadoAnterior, this.verificaCestDiferente(item, produto, detalhe));
			}
			// Verificar EAN diferente
			boolean eanDiferente = !Util.stringNullOrEmpty(ean) && (Util.stringNullOrEmpty(produto.getEan()) || !produto.getEan().equals(ean)) ? true : false;
			// Verificar a origem do produto seja diferente
			acaoComparacao = PropriedadeRN.getInstance().getPropriedadeInt(this.filialNotaFiscal, 769);
			if (!(AcaoComparacaoXmlProduto.NAO_COMPARAR).getId().equals(acaoComparacao)) {
				this.atualizaDetalheImportadoAnteriormente(itemImportadoAnterior, this.verificaOrigemDiferente(item, produto, detalhe));
			}
			// Verificar a escala do produto seja diferente
			acaoComparacao = PropriedadeRN.getInstance().getPropriedadeInt(this.filialNotaFiscal, 767);
			if (!(AcaoComparacaoXmlProduto.NAO_COMPARAR).getId().equals(acaoComparacao)) {
				this.atualizaDetalheImportadoAnteriormente(itemImportadoAnterior, this.verificaEscalaDiferente(item, produto, detalhe));
			}
			// Verificar o cnpj do fabricante do produto seja diferente
			acaoComparacao = PropriedadeRN.getInstance().getPropriedadeInt(this.filialNotaFiscal, 764);
			if (!(AcaoComparacaoXmlProduto.NAO_COMPARAR).getId().equals(acaoComparacao)) {
				this.atualizaDetalheImportadoAnteriormente(itemImportadoAnterior, this.verificaCnpjFabricanteDiferente(item, produto, detalhe));
			}
			// Verificar o EAN da unidade tributável do produto seja diferente
			acaoComparacao = PropriedadeRN.getInstance().getPropriedadeInt(this.filialNotaFiscal, 766);
			if (!(AcaoComparacaoXmlProduto.NAO_COMPARAR).getId().equals(acaoComparacao)) {
				this.atualizaDetalheImportadoAnteriormente(itemImportadoAnterior, this.verificaEANTributavelDiferente(item, produto, detalhe));
			}
			// Verifica se a unidade de medida já esta relacionada ou não com o item
			final Unidademedida unidadeMedidaXml = this.verificarUnidadeMedidaXML(item, descricaoUnidadeMedida, produto.getId());
			// Cria objeto para controle de embalagens
			final DetalheImportacaoXMLEanEmbalagem embalagem = new DetalheImportacaoXMLEanEmbalagem();
			this.criaDetalheEmbalagem(item, produto, descricaoUnidadeMedida, embalagem, unidadeMedidaXml, UnidademedidaRN.getInstance().buscarPorId(produto.getIdUnidadeMedida()), ean);
			this.atualizaDetalheImportadoAnteriormente(itemImportadoAnterior, embalagem);
			// Adiciona o detalhe ao item
			item.addDetalhe(embalagem);
			// Notifica de Ean Incorreto, exceto quando o item utiliza embalagem
			eanDiferente = eanDiferente && !embalagem.isUtilizaEmbalagem();
			if (eanDiferente && !(AcaoComparacaoXmlProduto.NAO_COMPARAR).getId().equals(PropriedadeRN.getInstance().getPropriedadeInt(this.filialNotaFiscal, 765))) {
				this.atualizaDetalheImportadoAnteriormente(itemImportadoAnterior, this.criticaEanDiferente(item, ean, produto.getEan()));
			}
		} else if (produtoNovoAnterior != null) {
			detalhe.setProdutoNovo(produtoNovoAnterior);
			detalhe.setTipo(TipoDetalheImportacaoXML.CADASTRO_NAO_ENCONTRADO);
			detalhe.setAcaoEscolhida(acaoAnterior);
			detalhe.setStatus(StatusDetalheItemImportacaoXML.OK);
			detalhe.setObservacao(observacao);
		} else {
			detalhe.setTipo(TipoDetalheImportacaoXML.CADASTRO_NAO_ENCONTRADO);
			detalhe.setAcaoEscolhida(TipoAcaoDetalheImportacaoXML.SEM_ACAO);
			detalhe.setStatus(StatusDetalheItemImportacaoXML.PENDENTE);
		}

		if (detalhe.getProdutoNovo() == null) {
			detalhe.setProdutoNovo(this.getDadosProdutoXml(detalheNFE, detalhe, codigoProduto, conteudoArquivo, item));
		}
		item.addDetalhe(detalhe);

		// Variações e número de série validam os cadastros relacionados apenas quando estiverem sendo cadastrados ou cadastrados e associados no item
		if (produtoNovoAnterior != null) {
			this.verificarOutrosCadastrosRelacionadosComProduto(item, detalhe, produtoNovoAnterior, false);
			// Variações
			this.verificaVariacaoNumeroSerie(item, produtoNovoAnterior, TipoAcaoDetalheImportacaoXML.CADASTRAR_COM_GRADE.equals(acaoAnterior));
			this.atualizaDetalheImportadoAnteriormente(itemImportadoAnterior, this.getDetalheVariacaoPorItem(item));
			this.atualizaDetalheImportadoAnteriormente(itemImportadoAnterior, this.getDetalheNumeroSeriePorItem(item));
		}
	}

}
