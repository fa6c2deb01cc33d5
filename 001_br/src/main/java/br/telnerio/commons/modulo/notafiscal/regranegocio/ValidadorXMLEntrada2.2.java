package br.telnerio.commons.modulo.notafiscal.regranegocio;

import br.telnerio.commons.core.documentosfiscais.common.enums.TipoImportacaoXML;
import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.EventoCartaCorrecaoCTe;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.DadosImportadoXML;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.DetalheNFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.DocumentoNFeImportadoXML;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.ItemImportadoXML;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.NfeDistribuicao;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.NfeXML;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.impostos.icms.IcmsNFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.impostos.icms.IcmsStNFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.impostos.icms.IcmsTributadoNFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.impostos.icmssn.IcmsSnNFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.impostos.ipi.DetalheImpostoIpiNFE;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.DetalheImportacaoXMLDiferencaCadastro;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.ImportacaoXmlNotaFiscal;
import br.telnerio.commons.domain.pojo.ModalidadeDeterminacaoBcIcmsSt;
import br.telnerio.commons.domain.pojo.enuns.AcaoAtualizacaoEANEmbalagem;
import br.telnerio.commons.domain.pojo.enuns.AcaoComparacaoXmlProduto;
import br.telnerio.commons.domain.pojo.enuns.CstSNICMS;
import br.telnerio.commons.domain.pojo.enuns.StatusImportacaoXMLNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.TipoMovimento;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocioSimplificada;
import br.telnerio.commons.modulo.produto.regranegocio.ImportacaoXmlNotaFiscalRN;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoRN;

import com.thoughtworks.xstream.mapper.CannotResolveClassException;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicReference;

import evlarix.impressao.ImpressaoPedidoEvlarix;

/**
 * Validates an incoming NF-e XML, checks the supplier, destination, carrier and items,
 * and builds the imported document.
 */
public class ValidadorXMLEntrada2 extends AbstractRegraNegocioSimplificada {

	private Filial filialNotaFiscal;
	private boolean forcarBuscaCFOPAtualizada;
	private boolean controlarPorUsuario;
	private Long ultimoCodigoProdutoCadastrado;
	private byte[] arquivoXml;
	private DocumentoNFeImportadoXML nfeImportadoXml;
	private DocumentoNFeImportadoXML nfeImportadoAnteriormente;

	private String estadoFornecedor;
	private Long idFornecedor;
	private HashMap<Class, DetalheImportacaoXMLDiferencaCadastro> cacheUltimaResolucaoDiferencasPorTipo;

	private void validarXMLNfe(TipoImportacaoXML tipoImportacao, byte[] xml,
			DocumentoNFeImportadoXML documentoNfeImportadoAnteriormente, Sessao sessao,
			AcaoComparacaoXmlProduto acaoComparacaoXmlProduto,
			AcaoComparacaoXmlProduto acaoComparacaoXmlProdutoServico,
			AcaoComparacaoXmlProduto acaoComparacaoTributacao,
			AcaoComparacaoXmlProduto acaoComparacaoTributacaoServico,
			AcaoComparacaoXmlProduto acaoComparacaoBeneficioFiscal,
			AcaoComparacaoXmlProduto acaoComparacaoBeneficioFiscalServico,
			AcaoComparacaoXmlProduto acaoComparacaoPontuacaoProduto,
			AcaoComparacaoXmlProduto acaoComparacaoPontuacaoProdutoServico,
			AcaoAtualizacaoEANEmbalagem acaoAtualizacaoEANEmbalagem,
			boolean considerarEanCasoProdutoNovo,
			boolean considerarTributacaoCasoProdutoNovo,
			boolean considerarBeneficioFiscalCasoProdutoNovo,
			boolean controlarPorUsuario,
			Filial filial, boolean apenasValidarXML,
			boolean forcarBuscaCFOPAtualizada, boolean salvarConfiguracoes)
			throws UnicoMensagemUsuarioException {
		this.filialNotaFiscal = filial;
		this.controlarPorUsuario = controlarPorUsuario;
		this.forcarBuscaCFOPAtualizada = forcarBuscaCFOPAtualizada;
		if (salvarConfiguracoes) {
			salvarConfiguracoes(sessao, acaoComparacaoXmlProduto,
					acaoComparacaoXmlProdutoServico,
					acaoComparacaoTributacao,
					acaoComparacaoTributacaoServico,
					acaoComparacaoBeneficioFiscal,
					acaoComparacaoBeneficioFiscalServico,
					acaoComparacaoPontuacaoProduto,
					acaoComparacaoPontuacaoProdutoServico,
					acaoAtualizacaoEANEmbalagem,
					considerarEanCasoProdutoNovo,
					considerarTributacaoCasoProdutoNovo,
					considerarBeneficioFiscalCasoProdutoNovo);
		}

		this.ultimoCodigoProdutoCadastrado = ProdutoRN.getInstance().getCodigoUnicoLong(sessao);
		if (!ultimoCodigoProdutoCadastrado.equals((long) (4 ^ 5))) ultimoCodigoProdutoCadastrado -= 1;

		if (documentoNfeImportadoAnteriormente == null
				|| cacheUltimaResolucaoDiferencasPorTipo == null) {
			cacheUltimaResolucaoDiferencasPorTipo = new HashMap<>();
		}

		this.arquivoXml = xml;
		this.nfeImportadoAnteriormente = documentoNfeImportadoAnteriormente;
		this.nfeImportadoXml = new DocumentoNFeImportadoXML();

		NfeXML nfeXML;
		boolean gravarXml = true;
		try {
			Object objetoLido = LeitorXmlNfeImportacao.ler(tipoImportacao, Util.byteArrayToString(arquivoXml));
			if (objetoLido instanceof NfeDistribuicao) {
				nfeXML = ((NfeDistribuicao) objetoLido).getNfeXML();
			} else if (objetoLido instanceof NfeXML) {
				nfeXML = (NfeXML) objetoLido;
				gravarXml = false;
				if (TipoImportacaoXML.PADRAO.equals(tipoImportacao)) {
					throw new UnicoMensagemUsuarioException(ImpressaoPedidoEvlarix.IiIIiiiiiiIiiI(""),
							EventoCartaCorrecaoCTe.IiIIiiiiiiIiiI(""));
				}
			} else {
				throw new UnicoMensagemUsuarioException(ImpressaoPedidoEvlarix.IiIIiiiiiiIiiI(""),
						EventoCartaCorrecaoCTe.IiIIiiiiiiIiiI(""));
			}
		} catch (CannotResolveClassException crce) {
			throw new UnicoMensagemUsuarioException(ImpressaoPedidoEvlarix.IiIIiiiiiiIiiI(""),
					EventoCartaCorrecaoCTe.IiIIiiiiiiIiiI(""), crce);
		}

		final String chaveImportada = nfeXML.getInformacao().getChaveSemPrefixo();
		if (nfeImportadoAnteriormente == null) {
			ImportacaoXmlNotaFiscal importacao = controlarPorUsuario
					? ImportacaoXmlNotaFiscalRN.getInstance().buscarPorIdUsuario(sessao.getIdUsuario())
					: ImportacaoXmlNotaFiscalRN.getInstance().buscarPorArquivo(arquivoXml);
			if (importacao != null) {
				try {
					DocumentoNFeImportadoXML documentoSerializado = (DocumentoNFeImportadoXML) Util
							.getObjetoSerializadoDeInputStream(importacao.getObjetoNfeImportacao());
					if (RegraFiscalRN.getInstance().possuiRegraFiscal()) {
						documentoSerializado.setListaCriticasImpostos(null);
					}
					if (documentoSerializado.getChave().equals(chaveImportada)) {
						if (controlarPorUsuario && StatusImportacaoXMLNotaFiscal.PENDENTE.equals(importacao.getStatusImportacao())) {
							// importacao pendente do usuario: recupera o documento salvo
							nfeImportadoXml = documentoSerializado;
							nfeImportadoXml.setDocumentoRecuperado(true);
							return;
						} else if (!controlarPorUsuario
								|| StatusImportacaoXMLNotaFiscal.CADASTROS_EFETUADOS.equals(importacao.getStatusImportacao())) {
							nfeImportadoAnteriormente = documentoSerializado;
						}
					}
				} catch (Throwable ignored) {
					nfeImportadoAnteriormente = null;
				}
			}
		}

		nfeImportadoXml.setGravarXml(gravarXml);

		validarInformacoesXml(nfeXML);
		if (tipoImportacao.isImportarChaveAcesso()) verificarDuplicidadeNFe(nfeXML, filial);
		if (!tipoImportacao.isImportarFornecedor()) verificarEmitente(nfeXML, filial);
		else verificarDestinatario(nfeXML, filial);

		verificarFornecedor(nfeImportadoXml, nfeXML);
		setarOperacaoFiscal(nfeImportadoXml);

		verificarTransportadora(nfeImportadoXml, nfeXML);

		if (tipoImportacao.isImportarChaveAcesso()) nfeImportadoXml.setChave(chaveImportada);
		nfeImportadoXml.setDataHoraEmissao(nfeXML.getInformacao().getIdentificacaoNFE().getDataHoraEmissao());
		nfeImportadoXml.setDataEmissao(nfeXML.getInformacao().getIdentificacaoNFE().getDataEmissao());
		nfeImportadoXml.setIdFornecedor(idFornecedor);
		nfeImportadoXml.setNumeroNotaFiscal(nfeXML.getInformacao().getIdentificacaoNFE().getNumero());
		nfeImportadoXml.setSerie(nfeXML.getInformacao().getIdentificacaoNFE().getSerie());
		nfeImportadoXml.setModelo(nfeXML.getInformacao().getIdentificacaoNFE().getModelo());
		nfeImportadoXml.setDadosImportadoXML(
				new DadosImportadoXML(nfeXML, nfeImportadoXml.getIdFornecedor(), nfeImportadoXml.getIdTransportador(), tipoImportacao));

		String prefixoCfop = NaturezaOperacaoRN.getInstance().getPrefixoCodigoCfop(TipoMovimento.ENTRADA, estadoFornecedor, filial.getEstado());
		if (TipoImportacaoXML.XML_55_DI.equals(tipoImportacao)) {
			prefixoCfop = "";
		}

		if (tipoImportacao.isForcarValorTotal()) {
			nfeImportadoXml.setValorTotal(nfeXML.getInformacao().getTotal().getTotalIcms().getTotal());
		}

		for (DetalheNFE detalhe : nfeXML.getInformacao().getItens()) {
			ItemImportadoXML item = new ItemImportadoXML();
			item.setId((long) detalhe.getNumeroItem().intValue());
			item.setCodigoProduto(detalhe.getProduto().getCodigo());
			item.setEanProduto(detalhe.getProduto().getEan());
			item.setDescricaoProduto(detalhe.getProduto().getDescricao());
			item.setUnidadeMedidaProduto(detalhe.getProduto().getUnidadeMedida());
			item.setQuantidadeProduto(detalhe.getProduto().getQuantidade());
			item.setPrecoUnitarioProduto(detalhe.getProduto().getPreco());
			item.setValorBrutoProduto(detalhe.getProduto().getValorBruto());

			if (detalhe.getIcmsNFE() != null) {
				item.setSituacaoTributaria(detalhe.getIcmsNFE().getSituacaoTributaria());
				if (detalhe.getIcmsNFE() instanceof IcmsTributadoNFE) {
					item.setAliquotaICMS(((IcmsTributadoNFE) detalhe.getIcmsNFE()).getAliquota());
					item.setAliquotaReducaoICMS(((IcmsTributadoNFE) detalhe.getIcmsNFE()).getPercentualReducaoBase());
				}
			}

			CstSNICMS cstSN = null;
			ModalidadeDeterminacaoBcIcmsSt modalidadeST = null;
			BigDecimal percentualMgVAicms = null;
			BigDecimal percentualIPI = null;

			if (detalhe.getImposto().getIcms() != null) {
				IcmsNFE iIcmsNFE = null;
				if ((iIcmsNFE = detalhe.getImposto().getIcms().getiIcmsNFE()) != null) {
					if (iIcmsNFE instanceof IcmsStNFE) {
						IcmsStNFE icmsST = (IcmsStNFE) iIcmsNFE;
						modalidadeST = icmsST.getModalidadeBaseST();
						percentualMgVAicms = icmsST.getPercentualMargemValorAdicionado();
					}
				} else {
					IcmsSnNFE icmsSN = detalhe.getImposto().getIcms().getIcmsSnNFE();
					if (icmsSN != null) {
						cstSN = icmsSN.getSituacaoTributariaSN();
						if (icmsSN instanceof IcmsStNFE) {
							IcmsStNFE icmsST = (IcmsStNFE) icmsSN;
							modalidadeST = icmsST.getModalidadeBaseST();
							percentualMgVAicms = icmsST.getPercentualMargemValorAdicionado();
						}
					}
				}
			}

			if (detalhe.getImposto().getIpi() != null) {
				DetalheImpostoIpiNFE detalheIPI = detalhe.getImposto().getIpi().getDetalheImpostoIpiNFE();
				percentualIPI = detalheIPI.getPercentual();
			}

			item.setSituacaoTributariaSN(cstSN);
			item.setModalidadeIcmsST(modalidadeST);
			item.setValorPercentualIcmsST(percentualMgVAicms);
			item.setAliquotaIPIEntrada(percentualIPI);
			item.setCompoeTotalNota(detalhe.getProduto().isValorItemCompoemTotalNota());

			String codigoProduto = ProdutoRN.getInstance().utilizarCodigoProdutoXML(tipoImportacao, detalhe.getProduto().getCodigo()) ? detalhe.getProduto().getCodigo() : null;
			String ean = Util.apenasNumeros(detalhe.getProduto().getEan());
			String descricaoProduto = detalhe.getProduto().getDescricao();
			// padroniza a unidade de medida do produto em MAIUSCULO
			String unidade = detalhe.getProduto().getUnidadeMedida().toUpperCase();

			String codigoServicoItemListaServico = detalhe.getImposto().getIss() != null ? detalhe.getImposto().getIss().getItemListaServico() : "";
			if (Util.stringNullOrEmpty(codigoServicoItemListaServico)) {
				verificarProduto(tipoImportacao, item, ean, codigoProduto, detalhe, unidade, descricaoProduto);
			} else {
				verificarServico(item, detalhe, codigoProduto, descricaoProduto);
			}

			// dados da natureza de operacao
			adicionarDadosNaturezaOperacao(item, prefixoCfop, detalhe, sessao, codigoProduto);

			nfeImportadoXml.addItem(item);
		}

		if (tipoImportacao.isForcarValorTotal()) ratearTotal(nfeImportadoXml);

		if (!apenasValidarXML) {
			if (nfeImportadoAnteriormente == null) {
				gravarAlteracoes(sessao);
			} else {
				// copiar as criticas impostos da anterior
				nfeImportadoXml.setListaCriticasImpostos(nfeImportadoAnteriormente.getListaCriticasImpostos());
			}
		}
	}

	private void ratearTotal(DocumentoNFeImportadoXML documento) {
		BigDecimal totalBruto = documento.getListaItens().stream().map(ItemImportadoXML::getValorBrutoProduto).reduce(BigDecimal.ZERO, BigDecimal::add);
		AtomicReference<BigDecimal> subtotal = new AtomicReference<>(BigDecimal.ZERO);
		documento.getListaItens().forEach(item -> {
			BigDecimal parteValor = documento.getValorTotal().multiply(item.getValorBrutoProduto().divide(totalBruto, 0x4a & 0x3f, RoundingMode.HALF_DOWN)).setScale(1 ^ 3, RoundingMode.HALF_EVEN);
			subtotal.set(subtotal.get().add(parteValor));
			item.setValorTotal(parteValor);
		});

		// a diferenca de arredondamento vai para o item de maior valor bruto
		BigDecimal diferenca = documento.getValorTotal().subtract(subtotal.get());
		if (!Util.bigDecimalNullOrZero(diferenca)) {
			ItemImportadoXML itemMaiorValorBruto = documento.getListaItens().stream().<ItemImportadoXML>max((item1, item2) ->
					Util.compararObjetos(item1.getValorBrutoProduto(), item2.getValorBrutoProduto())).orElseGet(ItemImportadoXML::new);
			itemMaiorValorBruto.setValorTotal(itemMaiorValorBruto.getValorTotal().add(diferenca));
		}
	}

}
