package br.telnerio.commons.modulo.notafiscal.regranegocio;

import br.telnerio.commons.core.documentosfiscais.common.enums.TipoImportacaoXML;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.DetalheNFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.DocumentoNFeImportadoXML;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.ItemImportadoXML;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.NfeDistribuicao;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.NfeXML;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.ProdutoNFE;
import br.telnerio.commons.core.documentosfiscais.xstreamconverter.XStreamUtil;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Modulo;
import br.telnerio.commons.core.licenca.ModuloManager;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.CacheLocal;
import br.telnerio.commons.core.util.CacheSistema;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.compras.PedidoCompraItem;
import br.telnerio.commons.domain.pojo.enuns.FinalidadeEmissaoNfe;
import br.telnerio.commons.domain.pojo.enuns.FinalidadeEmissaoNfeCFOP;
import br.telnerio.commons.domain.pojo.enuns.IndicadorEscalaRelevante;
import br.telnerio.commons.domain.pojo.enuns.OrigemProduto;
import br.telnerio.commons.domain.pojo.enuns.TipoRegistroProduto;
import br.telnerio.commons.domain.pojo.enuns.notafiscal.EscopoTributosLegados;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscal;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscalItem;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocioSimplificada;
import br.telnerio.commons.domain.regranegocio.NotaFiscalCommonRN;
import br.telnerio.commons.modulo.compras.regranegocio.PedidoCompraItemRN;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoRN;

import com.thoughtworks.xstream.core.TreeMarshaller;
import com.thoughtworks.xstream.mapper.CannotResolveClassException;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import evdemex.helper.ContaClienteLocker;
import evdemex.servidor.StatusServidor;

public class GeradorXMLParaNotaFiscal2 extends AbstractRegraNegocioSimplificada
{

	private DocumentoNFeImportadoXML nFeImportadoXML;
	private NfeXML nfeXML;

	private NotaFiscal notaFiscal;
	private final List<Long> idsProdutosNovosOuReativados = new ArrayList<>();
	private String estadoTransportadoraAssociado;
	private Sessao sessao;

	private List<NotaFiscalItem> listaItens;

	private TipoImportacaoXML tipo;

	public GeradorXMLParaNotaFiscal2()
	{
	}

	public GeradorXMLParaNotaFiscal2(Sessao sessao, byte[] arquivoXml, DocumentoNFeImportadoXML nFeImportadoXML, TipoImportacaoXML tipo)
			throws UnicoMensagemUsuarioException
	{

		this.nFeImportadoXML = nFeImportadoXML;
		this.tipo = tipo;
		importarXML(sessao, arquivoXml, this.nFeImportadoXML);
	}

	private void importarXML(final Sessao sessao, final byte[] arquivoXml,
	                         final DocumentoNFeImportadoXML xmlDocumento)
			throws UnicoMensagemUsuarioException
	{

		CacheSistema.getInstance().limparCache();
		final CacheLocal cache = new CacheLocal();
		listaItens = new ArrayList<>();

		this.notaFiscal = new NotaFiscal();
		this.sessao = sessao;
		final boolean simplesNacional = sessao.getFilial().isSimplesNacional();

		try
		{
			final Object objetoLido = LeitorXmlNfeImportacao.ler(this.tipo, Util.byteArrayToString(arquivoXml));
			if (objetoLido instanceof NfeDistribuicao)
			{
				this.nfeXML = ((NfeDistribuicao) objetoLido).getNfeXML();
			}
			else if (objetoLido instanceof NfeXML)
			{
				this.nfeXML = (NfeXML) objetoLido;
			}
			else
			{
				throw new UnicoMensagemUsuarioException(StatusServidor.IiIIiiiiiiIiiI(""),
				                                        ContaClienteLocker.IiIIiiiiiiIiiI(""));
			}
		}
		catch (CannotResolveClassException e)
		{
			throw new UnicoMensagemUsuarioException(StatusServidor.IiIIiiiiiiIiiI(""),
			                                        ContaClienteLocker.IiIIiiiiiiIiiI(""), e);
		}

		ratearDesoneracaoInvalida(this.nfeXML);
		setDadosCabecalho(xmlDocumento, this.nfeXML);
		this.notaFiscal.setCrtEmitente(this.nfeXML.getInformacao().getEmitente() == null ? null : this.nfeXML
				.getInformacao()
				.getEmitente()
				.getCodigoRegimeTributario());

		if (TipoImportacaoXML.XML_55_DI.equals(this.tipo))
		{
			this.notaFiscal.setEstado(StatusServidor.IiIIiiiiiiIiiI(""));
		}
		else
		{
			setDadosFornecedor(xmlDocumento, this.nfeXML);
		}

		setDadosTransporte(this.nfeXML);
		setDuplicatas(this.nfeXML);

		final boolean verificaIcmsDesoneradoDescontouTotalNota =
				verificaIcmsDesoneradoDescontouTotalNota(this.nfeXML.getInformacao().getTotal());
		final FinalidadeEmissaoNfe finalidadeEmissaoNfe =
				this.nfeXML.getInformacao().getIdentificacaoNFE().getFinalidadeEmissao();

		this.notaFiscal.setTipoNotaDebito(this.nfeXML.getInformacao().getIdentificacaoNFE().getTipoNotaDebito());
		this.notaFiscal.setTipoNotaCredito(this.nfeXML.getInformacao().getIdentificacaoNFE().getTipoNotaCredito());
		this.notaFiscal.setFinalidadeEmissaoNfe(FinalidadeEmissaoNfeCFOP.getPorFinalidadeEmissaoNfe(
				finalidadeEmissaoNfe));
		this.notaFiscal.setDestacarTributosLegados(Boolean.TRUE);

		final EscopoTributosLegados escopoTributosLegados =
				NotaFiscalCommonRN.getInstance().getEscopoTributosLegados(this.notaFiscal);

		processarCadastros(xmlDocumento.getListaItens());

		for (final ItemImportadoXML item : xmlDocumento.getListaItens())
		{
			final DetalheNFE nfe = getDetalheItemNfe(item.getId());
			final NotaFiscalItem notaFiscalItem = new NotaFiscalItem();
			notaFiscalItem.setContador(this.listaItens.size() + 1);

			try
			{
				notaFiscalItem.setDetalheNfe(XStreamUtil.toXml(nfe, false, new Class[] {DetalheNFE.class})
				                                        .getBytes(StandardCharsets.UTF_8));
			}
			catch (final TreeMarshaller.CircularReferenceException e)
			{
				throw new UnicoMensagemUsuarioException(ContaClienteLocker.IiIIiiiiiiIiiI(""),
				                                        StatusServidor.IiIIiiiiiiIiiI(""));
			}

			setDocumentoReferenciado(nfe, notaFiscalItem);

			final ProdutoNFE produtoNfe = nfe.getProduto();

			final String codigo = produtoNfe.getCodigo();
			final String ean = Util.apenasNumeros(produtoNfe.getEan());
			final String descricao = produtoNfe.getDescricao();
			final String ncm = produtoNfe.getNcm();
			final String cest = produtoNfe.getCest();
			final IndicadorEscalaRelevante indicadorEscalaRelevante = produtoNfe.getEscalaRelevante();
			final String cnpjFabricante = produtoNfe.getCnpjFabricante();
			final String eanTrib = produtoNfe.getEan().equals(produtoNfe.getEanTrib()) ? "" : produtoNfe.getEanTrib();
			final String pedidoCompra = produtoNfe.getNumeroPedido();
			final String itemPedido = produtoNfe.getNumeroItemPedido();
			final BigDecimal quantidade = produtoNfe.getQuantidade();
			final BigDecimal desconto =
					produtoNfe.getDesconto() == null ? BigDecimal.ZERO : produtoNfe.getDesconto();
			final BigDecimal frete = produtoNfe.getValorFrete();
			final BigDecimal seguro = produtoNfe.getValorSeguro();
			final BigDecimal despesasAcessorias = produtoNfe.getValorDespesaAcessorios();
			final BigDecimal valorUnitario = getValorUnitarioItem(quantidade, produtoNfe, desconto);
			final BigDecimal valorBruto = produtoNfe.getValorBruto();

			// Diferença de arredondamento entre o valor bruto do XML e o valor unitário vezes a quantidade
			BigDecimal diferenca = BigDecimal.ZERO;
			final BigDecimal diferencaCalculada =
					valorBruto.subtract(valorUnitario.multiply(quantidade).setScale(2, RoundingMode.HALF_EVEN));
			final BigDecimal limite = new BigDecimal(ContaClienteLocker.IiIIiiiiiiIiiI(""));

			if (diferencaCalculada.abs().compareTo(limite) == 0)
			{
				diferenca = diferencaCalculada;
			}

			final BigDecimal valorTotal =
					valorBruto.add(notaFiscalItem.getIcmsSubstituicao())
					          .add(notaFiscalItem.getIpi())
					          .add(notaFiscalItem.getValorIcmsMonoRetencao())
					          .setScale(-(-2), RoundingMode.HALF_EVEN)
					          .add(diferenca);

			final Produto produto;

			if (!Util.stringNullOrEmpty(getCodigoListaServico(item)))
			{
				produto = getServicoItem(descricao, item, cache);
			}
			else
			{
				final OrigemProduto origemProduto = getOrigemProduto(nfe);

				produto = getProdutoItem(ean, ncm, descricao, item, cest, origemProduto, indicadorEscalaRelevante,
				                         cnpjFabricante, eanTrib, notaFiscalItem, cache);
			}

			setInformacoesProduto(notaFiscalItem, produto, nfe);

			if (TipoRegistroProduto.PRODUTO.equals(produto.getTipo()))
			{
				setEmbalagemItem(notaFiscalItem, item);
			}

			if (escopoTributosLegados.isPermiteIcmsIssII())
			{
				setIcmsItem(nfe, notaFiscalItem, valorBruto, frete, seguro, despesasAcessorias, produto, desconto);
				setIcmsSTAnteriorItem(nfe, notaFiscalItem);
			}

			if (escopoTributosLegados.isPermiteIpi())
			{
				setIpiItem(nfe, notaFiscalItem, cache, valorBruto, frete, seguro, despesasAcessorias, desconto);
			}

			if (escopoTributosLegados.isPermitePisCofins())
			{
				setPisCofinsItem(nfe, produtoNfe, notaFiscalItem, cache);
			}

			if (escopoTributosLegados.isPermiteIcmsIssII())
			{
				setIssItem(nfe, notaFiscalItem);
			}

			ImportadorIbsCbsXml.getInstance().importar(notaFiscalItem, nfe);

			if (this.notaFiscal.getPeriodoApuracao() == null
					&& nfe.getImposto() != null
					&& nfe.getImposto().getIbsCbs() != null
					&& nfe.getImposto().getIbsCbs().getAjusteCompetencia() != null)
			{
				this.notaFiscal.setPeriodoApuracao(parsePeriodoApuracao(nfe.getImposto()
				                                                           .getIbsCbs()
				                                                           .getAjusteCompetencia()
				                                                           .getPeriodo()));
			}

			setNumeroSerieItem(produto, item, notaFiscalItem);
			atualizarProdutoServico(produto, notaFiscalItem, produtoNfe, valorUnitario);
			setVeiculoItem(produtoNfe, notaFiscalItem);
			notaFiscalItem.setPrecoUnitario(valorUnitario.setScale(produto.getCasasDecimaisPrecoCusto()
			                                                              .intValue(),
			                                                       RoundingMode.HALF_EVEN));
			notaFiscalItem.setDescontoPromocao(BigDecimal.ZERO);
			notaFiscalItem.setIdPromocao(null);
			notaFiscalItem.setDecimaisPreco(produto.getCasasDecimaisPrecoCusto());

			if (simplesNacional)
			{
				notaFiscalItem.setDesconto(desconto.add(verificaIcmsDesoneradoDescontouTotalNota ?
				                                                getValorIcmsDesonerado(nfe) : BigDecimal.ZERO));
			}
			else
			{
				notaFiscalItem.setValorIcmsIncentivado(verificaIcmsDesoneradoDescontouTotalNota ?
				                                               getValorIcmsDesonerado(nfe) : BigDecimal.ZERO);
				notaFiscalItem.setDesconto(desconto);
			}

			notaFiscalItem.setTipoValorDesconto(1);
			notaFiscalItem.setPercentualDesconto(
					valorBruto.compareTo(BigDecimal.ZERO) > 0 ? notaFiscalItem.getDesconto()
					                                                          .divide(valorBruto.add(
							                                                          notaFiscalItem.getDesconto()),
					                                                                  20, RoundingMode.HALF_EVEN)
					                                                          .multiply(
							                                                          new BigDecimal(""))
					                                                          .setScale(2, RoundingMode.HALF_EVEN)
					                                             : BigDecimal.ZERO);

			notaFiscalItem.setQuantidade(quantidade);

			if (!this.tipo.isForcarValorTotal())
			{
				notaFiscalItem.setTotal(valorTotal);
			}

			notaFiscalItem.setIdNcm(produto.getIdNcm());
			notaFiscalItem.setNumeroPedidoCompra(pedidoCompra);
			notaFiscalItem.setNumeroItemPedidoCompra(itemPedido);

			notaFiscalItem.setValorDiferencaImportacaoXml(diferenca);

			if (ModuloManager.getInstance().isAtivo(Modulo.COMPRAS))
			{
				final PedidoCompraItem pedidoCompraItem = PedidoCompraItemRN.getInstance()
				                                                            .buscaPorCodigoPedidoCompraNumeroItem(
						                                                            sessao, this.notaFiscal.getIdEntidade(),
						                                                            pedidoCompra, itemPedido, true,
						                                                            produto.getId());

				if (pedidoCompraItem != null)
				{
					notaFiscalItem.setIdPedidoCompraItem(pedidoCompraItem.getId());
				}
			}

			notaFiscalItem.setFrete(frete);
			notaFiscalItem.setSeguro(seguro);
			notaFiscalItem.setOutrasDespesas(despesasAcessorias);

			if (ProdutoRN.getInstance().utilizarCodigoProdutoXML(this.tipo, codigo))
			{
				notaFiscalItem.setReferenciaFornecedor(codigo);
			}

			setDadosImportacao(nfe, notaFiscalItem, item);

			setNaturezaOperacaoItem(xmlDocumento, item, notaFiscalItem, valorBruto, finalidadeEmissaoNfe, cache);

			this.listaItens.add(notaFiscalItem);

			setLotes(produtoNfe, notaFiscalItem, cache);
			adicionarKitFilhos(notaFiscalItem, cache);
		}

		atualizarCfopCabecalho(cache);

		this.notaFiscal.setNotaFiscalItens(this.listaItens);

		if (xmlDocumento.isGravarXml())
		{
			this.notaFiscal.setArquivoXmlNotaOriginal(arquivoXml);
		}

		CacheSistema.getInstance().limparCache();
	}

	private LocalDate parsePeriodoApuracao(final String periodo)
	{
		if (periodo != null && periodo.matches(StatusServidor.IiIIiiiiiiIiiI("")))
		{
			return DataHoraFactory.of(Integer.parseInt(periodo.substring(0, 4)), Integer.parseInt(periodo.substring(5, 7)), 1);
		}

		return null;
	}
}
