package br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.tray;

import br.telnerio.commons.core.documentosfiscais.exception.UnicoServicoIndisponivelException;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.JSONUtil;
import br.telnerio.commons.core.util.ListenerAtualizarProgresso;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.ConfiguracaoEcommerce;
import br.telnerio.commons.domain.pojo.Embalagem;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.ProdutoEan;
import br.telnerio.commons.domain.pojo.ProdutoEcommerce;
import br.telnerio.commons.domain.pojo.ProdutoPreco;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.geral.RespostaTransacaoEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.geral.ServicoEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.geral.StatusTransacaoEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.TipoFiltroPedido;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.tray.RespostaCadastroEcommerceTrayCommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.tray.pedido.AtualizarStatusPedidoEcommerceTrayCommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.tray.pedido.ConsultaListaStatusPedidosCadastradosEcommerceTrayCommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.tray.pedido.ConsultaStatusPedidosCadastradosEcommerceTrayCommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.tray.pedido.StatusPedidosCadastradosEcommerceTrayCommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.tray.produto.AtualizarImagemEcommerceTrayEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.tray.produto.ProdutoObjetoEcommerceTrayCommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.geral.AbstractProcessarEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.geral.EstoqueFixoValores;
import br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.geral.ResultadoSincronizarProdutos;
import br.telnerio.commons.modulo.produto.regranegocio.EmbalagemRN;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoEanRN;
import br.telnerio.commons.modulo.produto.regranegocio.VariacaoRN;

import com.google.api.client.util.ArrayMap;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.List;
import java.util.Map;

import evlarix.integracao.goomer.json.Bill;

// Tray e-commerce processor: sends product variations, packaging variations,
// product images and order-status queries to the Tray store.
public class ProcessarEcommerceTray extends AbstractProcessarEcommerce{

    protected Map<String, StatusPedidosCadastradosEcommerceTrayCommerce> mapStatusPedidosEcommerce = new ArrayMap<>();

    private void enviarVariacaoProdutoEcommerce(Sessao sessao, ConfiguracaoEcommerce configuracaoEcommerce, Produto produto,
            ProdutoEcommerce produtoEcommerce, ProdutoPreco produtoPreco, BigDecimal valor, ResultadoSincronizarProdutos result, ListenerAtualizarProgresso progress, Map<String, List<String>> listaVariacaoImagensProduto) throws UnicoMensagemUsuarioException {
		if (!configuracaoEcommerce.isCadastraVariacaoEcommerce() || !VariacaoRN.getInstance().isProdutoPossuiVariacaoAtiva(produto.getId())) {
			return;
		}
		List <ProdutoEan> listaProdutoEan = ProdutoEanRN.getInstance().buscarListaPossuiVariacaoEcommerce(produto.getId());

		listaProdutoEan.removeIf(x-> Util.stringNullOrEmpty(x.getDescricaoVariacao()));

		EstoqueFixoValores valoresFixoRateioProdutoEan = this.getValoresFixoRateadoProdutoEan(produtoEcommerce, listaProdutoEan);

        BigDecimal estoqueTotal = BigDecimal.ZERO;
		Map<String, Long> cacheVariacaoProdutoEcommerce = this.getVariacaoProdutoDoEcommerce(sessao, configuracaoEcommerce, produto, produtoEcommerce, result);
        UnicoMensagemUsuarioException erroOcorrido = null;
		for (ProdutoEan produtoEan : listaProdutoEan) {
			Long idVariacao = null;
			AtualizarImagemEcommerceTrayEcommerce imagemAtualizar = new AtualizarImagemEcommerceTrayEcommerce();

			if (configuracaoEcommerce.isEnviarImagem()) {
				imagemAtualizar.setImagem(this.montarImagemProduto(listaVariacaoImagensProduto, produtoEan.getVariacao()));
			}

			idVariacao = cacheVariacaoProdutoEcommerce.get(this.consisteCodigoBarras(produtoEan.getEan()));
			if (Util.longNullOuZero(idVariacao)) {
				idVariacao = cacheVariacaoProdutoEcommerce.get(this.getChaveGradeVariacao(produto, produtoEan));
			}
			BigDecimal saldoEstoque = this.getSaldoEstoque(sessao, produto, produtoEan, configuracaoEcommerce, produtoEcommerce, valoresFixoRateioProdutoEan);
            try {
                if (Util.longNullOuZero(idVariacao)) {
                    idVariacao = this.cadastrarVariacaoProdutoNoEcommerce(sessao, configuracaoEcommerce, produto, produtoEcommerce, produtoEan, produtoPreco, valor, saldoEstoque, result, progress,imagemAtualizar);
                    cacheVariacaoProdutoEcommerce.put(produtoEan.getDescricaoVariacao(), idVariacao);
                } else {
                    this.atualizarVariacaoProdutoNoEcommerce(sessao, configuracaoEcommerce, produto, produtoEcommerce, produtoEan, idVariacao,
                            produtoPreco, valor, saldoEstoque, result, progress, imagemAtualizar);
                }
                estoqueTotal=estoqueTotal.add(saldoEstoque);
            } catch (UnicoServicoIndisponivelException ex) {
                throw ex;
            } catch (UnicoMensagemUsuarioException ex) {
                this.gravaInconsistenciaNoLog(configuracaoEcommerce, produto, produtoEan, cacheVariacaoProdutoEcommerce);
                erroOcorrido = ex;
            }
		}
        produtoEcommerce.setUltimoEstoqueInformado(estoqueTotal.longValue());
        if (erroOcorrido != null) {
            throw erroOcorrido;
        }
	}

	private void enviarEmbalagemComoVariacaoEcommerce(Sessao sessao, ConfiguracaoEcommerce configuracaoEcommerce, Produto produto,
			ProdutoEcommerce produtoEcommerce, ProdutoPreco produtoPreco, BigDecimal valor,
			BigDecimal valorRateio, ResultadoSincronizarProdutos result, ListenerAtualizarProgresso progress) throws UnicoMensagemUsuarioException {
		List<Embalagem> listaEmbalagem = EmbalagemRN.getInstance().buscarListaEmbalagemEcommerce(produto.getId());
		if (!configuracaoEcommerce.isCadastraVariacaoEcommerce() || VariacaoRN.getInstance().isProdutoPossuiVariacaoAtiva(produto.getId()) || Util.listNullOrEmpty(listaEmbalagem)) {
			return;
		}
		EstoqueFixoValores valoresFixoRateioProdutoEmbalagem = this.getValoresFixoRateadoProdutoEmbalagem(produtoEcommerce, listaEmbalagem, valorRateio);
		Map<String, Long> cacheVariacaoProdutoEcommerce = this.getVariacaoProdutoDoEcommerce(sessao, configuracaoEcommerce, produto, produtoEcommerce, result);

		BigDecimal precoVariacaoPrincipalEmbalagemDefinidoPeloUsuario = valoresFixoRateioProdutoEmbalagem.getValorProdutoPrincipalEmbalagem();
		Long idVariacao = cacheVariacaoProdutoEcommerce.get(this.consisteCodigoBarras(produto.getEan()));
		if (Util.longNullOuZero(idVariacao)) {
			idVariacao = this.cadastrarEmbalagemComoVariacaoNoEcommerce(sessao, configuracaoEcommerce, produto, produtoEcommerce, null, produtoPreco, valor, precoVariacaoPrincipalEmbalagemDefinidoPeloUsuario, result, progress);
			cacheVariacaoProdutoEcommerce.put(produto.getEan(), idVariacao);
		} else {
			this.atualizarEmbalagemComoVariacaoNoEcommerce(sessao, configuracaoEcommerce, produto, produtoEcommerce, null, idVariacao,
					produtoPreco, valor, precoVariacaoPrincipalEmbalagemDefinidoPeloUsuario, result, progress);
		}

		for (Embalagem embalagem : listaEmbalagem) {
			BigDecimal saldoEstoque = this.getSaldoEstoque(sessao, produto, embalagem, configuracaoEcommerce, produtoEcommerce, valoresFixoRateioProdutoEmbalagem);
			ProdutoPreco produtoPrecoEmbalagem = this.getProdutoPrecoPorEmbalagem(produto.getId(), configuracaoEcommerce, embalagem);
			idVariacao = cacheVariacaoProdutoEcommerce.get(this.consisteCodigoBarras(embalagem.getCodigoBarras()));
			if (Util.longNullOuZero(idVariacao)) {
				idVariacao = this.cadastrarEmbalagemComoVariacaoNoEcommerce(sessao, configuracaoEcommerce, produto, produtoEcommerce, embalagem, produtoPrecoEmbalagem, valor, saldoEstoque, result, progress);
				cacheVariacaoProdutoEcommerce.put(embalagem.getCodigoBarras(), idVariacao);
			} else {
				this.atualizarEmbalagemComoVariacaoNoEcommerce(sessao, configuracaoEcommerce, produto, produtoEcommerce, embalagem, idVariacao, produtoPrecoEmbalagem, valor, saldoEstoque, result, progress);
			}
		}
	}

	private void atualizarImagensProdutoVariacaoEcommerce(Sessao sessao, ConfiguracaoEcommerce configuracaoEcommerce, Produto produto, ProdutoEcommerce produtoEcommerce,
            Long idVariacao, ListenerAtualizarProgresso progress, AtualizarImagemEcommerceTrayEcommerce imagemAtualizar,
			ResultadoSincronizarProdutos result) throws UnicoMensagemUsuarioException {
		if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.IMAGEM_PRODUTO)
			&& configuracaoEcommerce.isEnviarImagem()
				&& imagemAtualizar.getImagem() != null
				&& !Util.stringNullOrEmpty(imagemAtualizar.getImagem().getImagem1())) {
			if (progress != null) {
				progress.setLabelAcao(Bill.IiIIiiiiiiIiiI("") + produto);
			}
			Map<String, Object> parametros = new ArrayMap<>();
			parametros.put(AtualizarStatusPedidoEcommerceTrayCommerce.IiIIiiiiiiIiiI(""), this.getTokenAcesso(sessao, configuracaoEcommerce));
			RespostaTransacaoEcommerce respostaTransacao;
			ServicoEcommerce servicoEcommerce;
			if (!Util.longNullOuZero(idVariacao)) {
				parametros.put(Bill.IiIIiiiiiiIiiI(""), idVariacao);
				servicoEcommerce = POST_VARIACAO_IMAGEM;
			} else {
				parametros.put(AtualizarStatusPedidoEcommerceTrayCommerce.IiIIiiiiiiIiiI(""), produtoEcommerce.getCodigoProdutoEcommerce());
				servicoEcommerce = POST_PRODUTO_IMAGEM;
			}
			respostaTransacao = this.enviar(sessao, configuracaoEcommerce.getId(), servicoEcommerce, parametros, imagemAtualizar);
			if (respostaTransacao.getRetorno() != null) {
				if (!StatusTransacaoEcommerce.ENVIADO.equals(respostaTransacao.getStatus())) {
					throw new UnicoMensagemUsuarioException(Bill.IiIIiiiiiiIiiI(""), AtualizarStatusPedidoEcommerceTrayCommerce.IiIIiiiiiiIiiI("")+produto + Bill.IiIIiiiiiiIiiI("")+getMensagemRespostaErro(respostaTransacao));
				}
				RespostaCadastroEcommerceTrayCommerce resposta = JSONUtil.getObject(respostaTransacao.getRetorno(), RespostaCadastroEcommerceTrayCommerce.class);
				if (!getRespostaOk(resposta)) {
					result.addErro(AtualizarStatusPedidoEcommerceTrayCommerce.IiIIiiiiiiIiiI("")+produto);
				}
			}
		}
	}

	private void relacionaProdutoEcommerceNoUniplus(Sessao sessao, Produto produto, ProdutoEcommerce produtoEcommerce, ProdutoObjetoEcommerceTrayCommerce produtoObjeto, ListenerAtualizarProgresso progress) {
		if (progress != null) {
			progress.setLabelAcao(Bill.IiIIiiiiiiIiiI("") + produto);
		}
		produtoEcommerce.setCodigoProdutoEcommerce(produtoObjeto.getId());
		produtoEcommerce.setDescricaoProdutoEcommerce(produtoObjeto.getNome());
	}

	/**
	 * Realiza a busca paginada dos status de pedidos cadastrados no e-commerce e os guarda em mapStatusPedidosEcommerce.
	 */
	private void getStatusPedidoCadastradoNoEcommerce(Sessao sessao, ConfiguracaoEcommerce configuracaoEcommerce) throws UnicoMensagemUsuarioException {
		Map<String, Object> parametros;
		Integer pagina = 1;
		Integer limite = 30;
		RespostaTransacaoEcommerce respostaTransacao;
		List<ConsultaStatusPedidosCadastradosEcommerceTrayCommerce> statusPedidosCadastradosEcommerce = null;

		parametros = new ArrayMap<>();
		parametros.put(AtualizarStatusPedidoEcommerceTrayCommerce.IiIIiiiiiiIiiI(""), getTokenAcesso(sessao, configuracaoEcommerce));
		parametros.put("", limite);
		do {
			parametros.put("", pagina);
			respostaTransacao = this.enviar(sessao, configuracaoEcommerce.getId(), GET_STATUS_PEDIDO, parametros, null);
			if (respostaTransacao.getRetorno() != null) {
				ConsultaListaStatusPedidosCadastradosEcommerceTrayCommerce consultarStatusPedido = JSONUtil.getObject(respostaTransacao.getRetorno(),
                        ConsultaListaStatusPedidosCadastradosEcommerceTrayCommerce.class);
				statusPedidosCadastradosEcommerce = consultarStatusPedido.getStatusPedidos();

				if (!Util.listNullOrEmpty(statusPedidosCadastradosEcommerce)) {
					for (ConsultaStatusPedidosCadastradosEcommerceTrayCommerce statusCadastro : statusPedidosCadastradosEcommerce) {
						StatusPedidosCadastradosEcommerceTrayCommerce status = statusCadastro.getStatusCadastrados();
						mapStatusPedidosEcommerce.put(status.getStatus(), status);
					}
				}
			}
			pagina+=1;
		} while (respostaTransacao.getRetorno() != null && !Util.listNullOrEmpty(statusPedidosCadastradosEcommerce));
	}

	private String getPeriodoBuscaPedido (ConfiguracaoEcommerce configuracaoEcommerce) throws UnicoMensagemUsuarioException {
		String filtroPedido = "";
		TipoFiltroPedido tipoFiltroPedido = configuracaoEcommerce.getTipoFiltroPedido();
		if(TipoFiltroPedido.APARTIR_DATA.equals(tipoFiltroPedido)){
			if (configuracaoEcommerce.getDataInicioFiltroPedido() == null) {
				throw new UnicoMensagemUsuarioException(Bill.IiIIiiiiiiIiiI(""), AtualizarStatusPedidoEcommerceTrayCommerce.IiIIiiiiiiIiiI(""));
			}
			filtroPedido = Util.formataDataHora(configuracaoEcommerce.getDataInicioFiltroPedido(), "");
		} else if (TipoFiltroPedido.NUMERO_DIAS.equals(tipoFiltroPedido)){
			LocalDate dataAtual = DataHoraFactory.getData();
			if (!Util.intNullOuZero(configuracaoEcommerce.getDiasFiltroPedido()) && configuracaoEcommerce.getDiasFiltroPedido() > 0) {
				filtroPedido = Util.formataDataHora(dataAtual.minusDays(configuracaoEcommerce.getDiasFiltroPedido()), "");
			}
		}

		if (!Util.stringNullOrEmpty(filtroPedido)) {
			filtroPedido = Bill.IiIIiiiiiiIiiI("") + filtroPedido;
		}

		return filtroPedido;
	}
}
