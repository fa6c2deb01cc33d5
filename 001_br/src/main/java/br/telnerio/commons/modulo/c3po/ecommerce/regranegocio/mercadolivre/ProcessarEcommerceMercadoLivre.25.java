package br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.mercadolivre;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.CPFCNPJ;
import br.telnerio.commons.core.util.JSONUtil;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.ConfiguracaoEcommerce;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.ProdutoEcommerce;
import br.telnerio.commons.domain.pojo.ProdutoEcommerceAnuncio;
import br.telnerio.commons.domain.pojo.ProdutoEcommerceAnuncioGrade;
import br.telnerio.commons.domain.pojo.enuns.ecommerce.TipoStatusSincronizacaoProdutoEcommerce;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscal;
import br.telnerio.commons.domain.pojo.pvdav.AbstractDav;
import br.telnerio.commons.domain.pojo.vendas.FiltroConsultaDocumentoItemVenda;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.geral.RespostaTransacaoEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.geral.StatusPedidoEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.geral.StatusTransacaoEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.pedido.PedidoMercadoLivre;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.pedido.notafiscal.RetornoIdsNotaFiscal;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercos.pedidos.PedidoFaturamentoMercosEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.geral.AbstractProcessarEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.geral.ResultadoConsultaPedidos;
import br.telnerio.commons.modulo.entidade.regranegocio.EntidadeRN;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ProcessarEcommerceMercadoLivre extends AbstractProcessarEcommerce {

	private boolean isAtualizarAnuncioGrade(Sessao sessao, ConfiguracaoEcommerce configuracao, ProdutoEcommerce pe, Produto produto, 
			ProdutoEcommerceAnuncio produtoEcommerceAnuncio) {

		boolean isAtualizar = false;

		if (isAtualizarAnuncioGradeAlteracao(produto, pe, produtoEcommerceAnuncio) ||

			isAtualizarProdutoKitPorEstoque(sessao, produto, pe, configuracao, produtoEcommerceAnuncio) ||

			isAtualizarProdutoPorEstoque(sessao, produto, pe, configuracao, produtoEcommerceAnuncio) ||

			isAtualizarProdutoPorPreco(produto, pe, configuracao)) {

			isAtualizar = true;
		}

		return isAtualizar;
	}

	private boolean isAtualizarAnuncioGradeAlteracao(Produto produtoCoporativo, ProdutoEcommerce pe, ProdutoEcommerceAnuncio produtoEcommerceAnuncio) {
		boolean isAnunciosVariacoesPendenteSincronizacao = produtoEcommerceAnuncio != null && 
			produtoEcommerceAnuncio.getListaVariacoes().stream().anyMatch(anuncioGrade -> {
				if (anuncioGrade.getStatusSincronizacao() != null && !anuncioGrade.getStatusSincronizacao().in(TipoStatusSincronizacaoProdutoEcommerce.AGUARDANDO_SINCRONIZACAO)) {
					return false;
				}
				return true;
			});
		
		return isAnunciosVariacoesPendenteSincronizacao || Util.longNullOuZero(pe.getMillisAtualizacaoProduto())  
			|| produtoCoporativo.getCurrentTimeMillis().compareTo(pe.getMillisAtualizacaoProduto()) > 0
			|| Util.stringNullOrEmpty(pe.getControleAtualizacao());
	}

	private TipoStatusSincronizacaoProdutoEcommerce verificaStatusAnuncioGrade(List<ProdutoEcommerceAnuncioGrade> listaAnuncioGrade) {
		TipoStatusSincronizacaoProdutoEcommerce tipo = TipoStatusSincronizacaoProdutoEcommerce.AGUARDANDO_SINCRONIZACAO;

		if (!Util.listNullOrEmpty(listaAnuncioGrade)) {

			listaAnuncioGrade.forEach(anuncio -> {
				if (anuncio.getStatusSincronizacao() == null) {
					anuncio.setStatusSincronizacao(TipoStatusSincronizacaoProdutoEcommerce.AGUARDANDO_SINCRONIZACAO);
				}
			});

			if (listaAnuncioGrade.stream().allMatch(gr -> gr.getStatusSincronizacao().equals(TipoStatusSincronizacaoProdutoEcommerce.PENDENCIA))) {
				tipo = TipoStatusSincronizacaoProdutoEcommerce.PENDENCIA;
			} else if (listaAnuncioGrade.stream().allMatch(gr -> gr.getStatusSincronizacao().equals(TipoStatusSincronizacaoProdutoEcommerce.SINCRONIZADO))) {
				tipo = TipoStatusSincronizacaoProdutoEcommerce.SINCRONIZADO;
			}

		}

		return tipo;
	}

	private boolean isPodeImportarImagem(byte[] imgData) throws UnicoMensagemUsuarioException {
		boolean isPodeImportarImagem = false;

		if (imgData != null && imgData.length > 0) {
			String ext = getFormatoImagem(imgData);
			String[] formatosImportar = { PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""),
					FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI(""), PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI("") };
			isPodeImportarImagem = Arrays.asList(formatosImportar).contains(ext);
		}

		return isPodeImportarImagem;
	}

	private Entidade buscarCliente(Sessao sessao, String cpfCnpj, Long idCliente) throws UnicoMensagemUsuarioException {
		Entidade cliente = null;

		if (!Util.stringNullOrEmpty(cpfCnpj)) {
			cliente = EntidadeRN.getInstance().buscarPorCpfCnpjAtivando(sessao, cpfCnpj);
		}

		if (cliente == null) {
			Entidade clientePorId = EntidadeRN.getInstance().buscarPorIdMercadoLivre(idCliente);

			if (!isDocumentoDiverge(cpfCnpj, clientePorId)) {
				cliente = clientePorId;
			}
		}

		return cliente;
	}

	private void enviarXmlNotaShipments(Sessao sessao, ConfiguracaoEcommerce configuracao, AbstractDav dav, String arquivoXml,
			ResultadoConsultaPedidos resultado) throws UnicoMensagemUsuarioException {

		if (!Util.longNullOuZeroOuNegativo(dav.getIdEntregaMercadoLivre())) {
			Map<String, Object> urlParams = new HashMap<>();
			urlParams.put(FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI(""), dav.getIdEntregaMercadoLivre());

			RespostaTransacaoEcommerce respostaEnviarNfXml = enviar(sessao, configuracao.getId(), ENVIAR_XML_NOTA_SHIPMENTS, urlParams,
					arquivoXml);
			if (!StatusTransacaoEcommerce.ENVIADO.equals(respostaEnviarNfXml.getStatus())) {
				throw new UnicoMensagemUsuarioException(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""), trataErroEnvioXML(respostaEnviarNfXml));
			}

			atualizaDadosEcommercePedido(sessao, dav, StatusPedidoEcommerce.NF_EMITIDA, null, resultado);

			resultado.somaQuantidadeNfeEnviadas();
			resultado.somatQuantidadeAtualizadoEcommerce();
		}
	}

	private void enviarXmlNotaIdPack(Sessao sessao, ConfiguracaoEcommerce configuracao, AbstractDav dav, NotaFiscal notaFiscal,
			ResultadoConsultaPedidos resultado) throws UnicoMensagemUsuarioException {
		if (Util.stringNullOrEmpty(notaFiscal.getChaveNfe()) || notaFiscal.getArquivoXmlAutorizada() == null
			|| notaFiscal.getArquivoXmlAutorizada().length == 0) {
			resultado.addAviso(FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI("") + dav.getCodigo()
				+ PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""));
			return;
		}

		if (isPodeEnviarXmlNotaIdPack(dav, resultado)) {
			Map<String, Object> urlParams = new HashMap<>();
			urlParams.put(FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI(""), dav.getCodigoECommerce());

			String url = getUrlEnvio(configuracao, ENVIAR_XML_NOTA_IDPACK, urlParams);

			String nomeArquivo = new StringBuilder().insert(0, notaFiscal.getChaveNfe())
				.append(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI("")).toString();

			RespostaTransacaoEcommerce respostaTransacao = tratarRetorno(invocarMetodoArquivoNotaFiscal(configuracao, url,
				notaFiscal.getArquivoXmlAutorizada(), nomeArquivo, ENVIAR_XML_NOTA_IDPACK.getMethod().name(),
				ENVIAR_XML_NOTA_IDPACK.getTipoSincronizacao()));

			if (!StatusTransacaoEcommerce.ENVIADO.equals(respostaTransacao.getStatus())) {
				throw new UnicoMensagemUsuarioException(FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI(""), trataErroEnvioXML(respostaTransacao));
			}

			if (respostaTransacao.getRetorno() != null) {
				RetornoIdsNotaFiscal retornoIds = JSONUtil.getObject(respostaTransacao.getRetorno(), RetornoIdsNotaFiscal.class);
				if (retornoIds != null && !Util.listNullOrEmpty(retornoIds.getListaIds())) {
					dav.setCodigoNotaEcommerce(String.join("", retornoIds.getListaIds()));
				}
			}

			atualizaDadosEcommercePedido(sessao, dav, StatusPedidoEcommerce.NF_EMITIDA, null, resultado);

			resultado.somaQuantidadeNfeEnviadas();
			resultado.somatQuantidadeAtualizadoEcommerce();

		}
	}

	private Long getIdEntregaMercadoLivre(Sessao sessao, ConfiguracaoEcommerce configuracao, AbstractDav dav, ResultadoConsultaPedidos resultado) {
		if (dav == null) {
			return null;
		}

		Long idEntrega = dav.getIdEntregaMercadoLivre();
		if (Util.longNullOuZeroOuNegativo(idEntrega)) {
			PedidoMercadoLivre pedidoEcommerce = getPedidoEcommerce(dav.getId(), PedidoMercadoLivre.class);

			idEntrega = getIdEntregaPedidoMercadoLivre(pedidoEcommerce);

			if (Util.longNullOuZeroOuNegativo(idEntrega) && pedidoEcommerce == null) {
				try {
					idEntrega = getIdEntregaPedidoMercadoLivre((PedidoMercadoLivre) consultarPedidoPorId(sessao, configuracao, dav, resultado));
				} catch (UnicoMensagemUsuarioException e) {
					resultado.addErros(e.getMessage());

				}
			}

			if (!Util.longNullOuZeroOuNegativo(idEntrega)) {
				dav.setIdEntregaMercadoLivre(idEntrega);
			}
		}

		return idEntrega;
	}

	private Long getIdEntregaPedidoMercadoLivre(PedidoMercadoLivre pedidoMercadoLivre) {
		Long idEntregaMercadoLivre = null;

		if (pedidoMercadoLivre != null && pedidoMercadoLivre.getShipping() != null &&
				!Util.longNullOuZeroOuNegativo(pedidoMercadoLivre.getShipping().getId())) {
			idEntregaMercadoLivre = pedidoMercadoLivre.getShipping().getId();
		}

		return idEntregaMercadoLivre;
	}

	private boolean isPodeEnviarXmlNotaIdPack(AbstractDav dav, ResultadoConsultaPedidos resultado) {
		boolean podeEnviarXmlNotaIdPack = true;
		String tipoLigistica = getTipoLogisticaMercadoLivre(dav);

		String logisticaBloquedaNaoEnviar = buscaLogisticaBloqueadaIdPack(tipoLigistica);

		if (!Util.stringNullOrEmpty(logisticaBloquedaNaoEnviar)) {
			podeEnviarXmlNotaIdPack = false;
			resultado.addAviso(new StringBuilder().append(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""))
				.append(dav.getCodigo())
				.append(FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI(""))
				.append(dav.getCodigoECommerce())
				.append(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""))
				.append(logisticaBloquedaNaoEnviar)
				.append(FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI(""))
				.toString());
		}

		return podeEnviarXmlNotaIdPack;
	}

	// Returns a non-empty text when the logistics type blocks sending the invoice by pack id.
	private String buscaLogisticaBloqueadaIdPack(String tipoLogistica) {
		String tipo = tipoLogistica.toLowerCase();
		if (tipo.equals(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""))) {
			return PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI("");
		}
		if (tipo.equals(FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI(""))) {
			return FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI("");
		}
		if (tipo.equals(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""))
				|| tipo.equals(FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI(""))) {
			return PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI("");
		}

		return "";
	}

	private String getTipoLogisticaMercadoLivre(AbstractDav dav) {
		String tipoLogistica = "";

		if (!Util.stringNullOrEmpty(dav.getJsonPedidoEcommerce())) {
			PedidoMercadoLivre pedidoMercadoLivre = JSONUtil.getObject(dav.getJsonPedidoEcommerce(), PedidoMercadoLivre.class);
			if (pedidoMercadoLivre != null && pedidoMercadoLivre.getShipping() != null && pedidoMercadoLivre.getShipping().getLogisticType() != null) {
				tipoLogistica = (String) pedidoMercadoLivre.getShipping().getLogisticType();
			}

		}

		return tipoLogistica;
	}

	private boolean isDocumentoDiverge(String cpfCnpj, Entidade cliente) {
		return cliente != null && !Util.stringNullOrEmpty(cpfCnpj) && !Util.stringNullOrEmpty(cliente.getCnpjCpf())
			&& !CPFCNPJ.limpaMascaraCpfCnpjAlfaNumerico(cpfCnpj).equals(CPFCNPJ.limpaMascaraCpfCnpjAlfaNumerico(cliente.getCnpjCpf()));
	}
}
