package br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.magazord;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.ipm.xtream.TomadorIPM;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.JSONUtil;
import br.telnerio.commons.core.util.ListenerAtualizarProgresso;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.ConfiguracaoEcommerce;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.ProdutoImagem;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.geral.RespostaTransacaoEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.geral.ServicoEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.geral.StatusTransacaoEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.geral.TipoSincronizacaoEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.magazord.RespostaMagazordEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.magazord.derivacao.ConsultaDerivacaoMagazordEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.magazord.derivacao.DerivacaoDataMagazordEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.magazord.derivacao.DerivacaoMagazordEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.magazord.marca.ConsultaMarcaEcommerceMagazord;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.magazord.marca.MarcaEcommerceMagazord;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.magazord.marca.RetornoCadastroMarcaEcommerceMagazord;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.magazord.midia.MidiaEcommerceMagazord;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.magazord.midia.PlataformaMidiaMagazord;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.magazord.midia.RetornoCadastroDataMidiaEcommerceMagazord;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.magazord.midia.TipoArquivoMidiaMagazord;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.magazord.midia.TipoMidiaMagazord;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.magento.pedido.RequisicaoPedidMagentoEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.geral.AbstractProcessarEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.geral.ConversorImagem;
import br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.geral.ResultadoSincronizarProdutos;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoImagemRN;

import com.google.api.client.util.ArrayMap;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.io.FileUtils;
import org.apache.commons.net.util.Base64;
import org.jsoup.Connection;

public class ProcessarEcommerceMagazord extends AbstractProcessarEcommerce {

	private final HashMap<String, DerivacaoMagazordEcommerce> mapDerivacoes = new HashMap<String, DerivacaoMagazordEcommerce>();

	private final HashMap<String, Long> mapMarcas = new HashMap<String, Long>();

	ServicoEcommerce GET_MARCAS = new ServicoEcommerce(TomadorIPM.IiIIiiiiiiIiiI(""), Connection.Method.GET, TipoSincronizacaoEcommerce.CONSULTAR_MARCA);

	ServicoEcommerce POST_MARCA = new ServicoEcommerce(RequisicaoPedidMagentoEcommerce.IiIIiiiiiiIiiI(""), Connection.Method.POST, TipoSincronizacaoEcommerce.CADASTRAR_MARCA);

	ServicoEcommerce POST_MIDIA = new ServicoEcommerce(TomadorIPM.IiIIiiiiiiIiiI(""), Connection.Method.POST, TipoSincronizacaoEcommerce.ENVIAR_IMAGEM_PRODUTO);

	/**
	 * Sends the product's images to the e-commerce, linking them by id.
	 *
	 * @param sessao
	 * @param config
	 * @param produto
	 * @param resultado
	 * @param conversorImagem
	 * @param listener
	 * @throws UnicoMensagemUsuarioException
	 */
	private void cadastrarImagemProdutoNoEcommerce(
			Sessao sessao,
			ConfiguracaoEcommerce config,
			Produto produto,
			ResultadoSincronizarProdutos resultado,
			ConversorImagem conversorImagem,
			ListenerAtualizarProgresso listener) throws UnicoMensagemUsuarioException
	{
		if (!config.isEnviarImagem()) {
			return;
		}

		if (!isImagemEcommerce(produto.getId())) {
			resultado.addAviso(RequisicaoPedidMagentoEcommerce.IiIIiiiiiiIiiI("") + produto + TomadorIPM.IiIIiiiiiiIiiI(""));
		}

		List<ProdutoImagem> imagens = ProdutoImagemRN.getInstance().buscarImagensEcommerce(produto.getId());
		// Remove as imagens que já possuem id do magazord
		imagens.removeIf(p -> !Util.longNullOuZero(p.getIdMagazord()));

		if (Util.listNullOrEmpty(imagens)) {
			return;
		}

		for (ProdutoImagem pi : imagens) {
			if (listener != null) {
				listener.setLabelAcao(RequisicaoPedidMagentoEcommerce.IiIIiiiiiiIiiI("") + produto + "" + pi.getDescricao());
			}

			if (conversorImagem == null &&
					pi.getImagem() == null)
			{
				continue;
			}

			if (conversorImagem != null &&
					Util.stringNullOrEmpty(pi.getCaminhoImagem()))
			{
				continue;
			}

			String imageBase64 = null;
			if (conversorImagem != null) {
				File file = conversorImagem.getImagem(pi.getCaminhoImagem());

				if (file != null) {
					try {
						imageBase64 = Base64.encodeBase64String(FileUtils.readFileToByteArray(file));
					}
					catch (IOException e) {
						resultado.addErro(TomadorIPM.IiIIiiiiiiIiiI("") + produto + RequisicaoPedidMagentoEcommerce.IiIIiiiiiiIiiI(""));
					}
				} else {
					resultado.addErro(TomadorIPM.IiIIiiiiiiIiiI("") + produto + RequisicaoPedidMagentoEcommerce.IiIIiiiiiiIiiI(""));
				}
			} else {
				imageBase64 = Base64.encodeBase64String(pi.getImagem());
			}

			if (!Util.stringNullOrEmpty(imageBase64)) {
				MidiaEcommerceMagazord midiaEcommerce = new MidiaEcommerceMagazord();
				midiaEcommerce.setTipoMidia(TipoMidiaMagazord.PRODUTO.getId());
				midiaEcommerce.setPlataformaMidia(PlataformaMidiaMagazord.TODAS.getId());
				midiaEcommerce.setTipoArquivoMidia(TipoArquivoMidiaMagazord.IMAGEM.getId());
				midiaEcommerce.setArquivoMida(imageBase64);
				midiaEcommerce.setNomeArquivoMidia(pi.getIdProduto() + TomadorIPM.IiIIiiiiiiIiiI("") + pi.getId() + RequisicaoPedidMagentoEcommerce.IiIIiiiiiiIiiI(""));

				RespostaTransacaoEcommerce retorno = enviar(sessao, config.getId(), POST_MIDIA, null, midiaEcommerce);

				if (retorno != null) {
					Long idImagem = null;

					if (StatusTransacaoEcommerce.ENVIADO.equals(retorno.getStatus())) {
						RetornoCadastroDataMidiaEcommerceMagazord imagemMagazord = JSONUtil.getObject(retorno.getRetorno(), RetornoCadastroDataMidiaEcommerceMagazord.class);

						idImagem = imagemMagazord.getData().getIdImagem();
					} else {
						// Obtém a mensagem de erro
						String msgErro = "";
						RespostaMagazordEcommerce respostaMagazord = JSONUtil.getObject(retorno.getRetorno(), RespostaMagazordEcommerce.class);
						if (!Util.stringNullOrEmpty(respostaMagazord.getMessage())) {
							msgErro = respostaMagazord.getMessage();
						}

						if (!Util.stringNullOrEmpty(msgErro) && msgErro.contains(TomadorIPM.IiIIiiiiiiIiiI(""))) {
							// Extrai o id da imagem de dentro da mensagem de erro
							int nIni = msgErro.indexOf(RequisicaoPedidMagentoEcommerce.IiIIiiiiiiIiiI(""));
							int nFim = msgErro.lastIndexOf(TomadorIPM.IiIIiiiiiiIiiI(""));

							if (nIni > 0 && nFim > 0) {
								String idImagemStr = msgErro.substring(nIni + 1, nFim);

								if (!Util.stringNullOrEmpty(idImagemStr) && Util.isApenasNumeros(idImagemStr)) {
									idImagem = Long.parseLong(idImagemStr);
								}
							}
						} else {
							resultado.addErro(RequisicaoPedidMagentoEcommerce.IiIIiiiiiiIiiI("") + pi.getDescricao() + TomadorIPM.IiIIiiiiiiIiiI("") + msgErro);
						}
					}
					if (!Util.longNullOuZero(idImagem)) {
						pi.setIdMagazord(idImagem);
						ProdutoImagemRN.getInstance().alterar(pi, sessao);
						Util.espera(2000);
					}
				}
			}
		}
	}

	/**
	 * Carrega marcas criadas nos e-commerce
	 *
	 * @param sessao
	 * @param config
	 * @param listener
	 * @throws UnicoMensagemUsuarioException
	 */
	private void getMarcasNoEcommerce(Sessao sessao, ConfiguracaoEcommerce config, ListenerAtualizarProgresso listener) throws UnicoMensagemUsuarioException {
		int pagina = 0;
		Map<String, Object> queryParam = new ArrayMap<String, Object>();
		queryParam.put("", 100);

		while (true) {
			if (listener != null) {
				listener.setLabelAcao(RequisicaoPedidMagentoEcommerce.IiIIiiiiiiIiiI("") + pagina + 1);
			}

			queryParam.put("", pagina);
			RespostaTransacaoEcommerce retorno = enviar(sessao, config.getId(), GET_MARCAS, queryParam, null);

			if (retorno == null) {
				break;
			}

			if (!retorno.getStatus().equals(StatusTransacaoEcommerce.ENVIADO)) {
				break;
			}

			if (retorno.getRetorno() == null) {
				break;
			}

			boolean buscarMais = false;

			ConsultaMarcaEcommerceMagazord consultaMarcaEcommerce = JSONUtil.getObject(retorno.getRetorno(), ConsultaMarcaEcommerceMagazord.class);

			if (consultaMarcaEcommerce != null && consultaMarcaEcommerce.getData() != null && !Util.listNullOrEmpty(consultaMarcaEcommerce.getData().getListaMarca())) {
				for (MarcaEcommerceMagazord marca : consultaMarcaEcommerce.getData().getListaMarca()) {
					mapMarcas.put(marca.getNomeMarca().trim().toUpperCase(), marca.getIdMarca());
				}

				buscarMais = consultaMarcaEcommerce.isMaisRegistros();
			}

			if (!buscarMais) {
				break;
			}
			pagina++;
		}
	}

	/**
	 * Serializa o POJO MarcaEcommerceMagazord para objeto JSON e envia para gravação no e-commerce.
	 *
	 * @param sessao
	 * @param config
	 * @param nomeMarca
	 * @throws UnicoMensagemUsuarioException
	 */
	private void enviarMarcaEcommerce(Sessao sessao, ConfiguracaoEcommerce config, String nomeMarca) throws UnicoMensagemUsuarioException {
		if (!Util.stringNullOrEmpty(nomeMarca)) {
			MarcaEcommerceMagazord marcaEcommerce = new MarcaEcommerceMagazord();
			marcaEcommerce.setNomeMarca(nomeMarca);

			RespostaTransacaoEcommerce retorno = enviar(sessao, config.getId(), POST_MARCA, null, marcaEcommerce);

			if (retorno == null || !retorno.getStatus().equals(StatusTransacaoEcommerce.ENVIADO)) {
				throw new UnicoMensagemUsuarioException(TomadorIPM.IiIIiiiiiiIiiI(""), RequisicaoPedidMagentoEcommerce.IiIIiiiiiiIiiI(""));
			}

			RetornoCadastroMarcaEcommerceMagazord cadastrarMarca = JSONUtil.getObject(retorno.getRetorno(), RetornoCadastroMarcaEcommerceMagazord.class);
			if (cadastrarMarca != null) {
				MarcaEcommerceMagazord marcaRetorno = cadastrarMarca.getMarcaEcommerceMagazord();
				mapMarcas.put(marcaRetorno.getNomeMarca().trim().toUpperCase(), marcaRetorno.getIdMarca());
			}
		}
	}

	/**
	 * Obtem o id da marca do e-commerce.
	 * <p>
	 * Tenta encontrar a marca segundo o nome da marca passada no parâmetro.
	 * Se o nome da marca estiver vazio e o produto não estiver vazio, tenta obter o nome da marca pelo produto.
	 * Se for encontrada o nome da marca e não encontrar seu id no e-commerce e o parâmetro cadastra marca estiver true
	 * envia a marca para o e-commerce.
	 *
	 * @param sessao
	 * @param configuracaoEcommerce
	 * @param produto
	 * @param nomeMarca
	 * @param listener
	 * @param cadastrarSeNaoExistir
	 * @return
	 * @throws UnicoMensagemUsuarioException
	 */
	private Long getIdMarcaEcommerce(Sessao sessao, ConfiguracaoEcommerce configuracaoEcommerce, Produto produto, String nomeMarca, ListenerAtualizarProgresso listener, boolean cadastrarSeNaoExistir) throws UnicoMensagemUsuarioException {
		if (Util.mapNullOrEmpty(mapMarcas)) {
			getMarcasNoEcommerce(sessao, configuracaoEcommerce, listener);
		}
		Long idMarcaEcommerce = null;

		if (Util.stringNullOrEmpty(nomeMarca) && produto != null) {
			//Pega o nome da marca se o produto estiver preenchido
			if (!Util.longNullOuZero(produto.getIdFabricante()) || !Util.longNullOuZero(produto.getIdMarca())) {
				nomeMarca = getMarcaProduto(produto);
			}
		}

		if (!Util.stringNullOrEmpty(nomeMarca)) {
			idMarcaEcommerce = mapMarcas.get(nomeMarca.toUpperCase().trim());
			//Id da marca não encontrado: envia a marca para o e-commerce e busca o id novamente, sem cadastrar outra vez.
			if (Util.longNullOuZero(idMarcaEcommerce) && cadastrarSeNaoExistir) {
				enviarMarcaEcommerce(sessao, configuracaoEcommerce, nomeMarca);
				idMarcaEcommerce = getIdMarcaEcommerce(sessao, configuracaoEcommerce, null, nomeMarca, listener, false);
			}
		}

		if (Util.longNullOuZero(idMarcaEcommerce)) {
			throw new UnicoMensagemUsuarioException(TomadorIPM.IiIIiiiiiiIiiI(""), RequisicaoPedidMagentoEcommerce.IiIIiiiiiiIiiI(""));
		}

		return idMarcaEcommerce;
	}

	/**
	 * Carrega derivacoes criadas nos ecommerce
	 *
	 * @param sessao
	 * @param config
	 * @throws UnicoMensagemUsuarioException
	 */
	private void getDerivacoesNoEcommerce(Sessao sessao, ConfiguracaoEcommerce config) throws UnicoMensagemUsuarioException {

		int pagina = 1;
		Map<String, Object> queryParam = new ArrayMap<String, Object>();
		queryParam.put("", 100);

		while (true) {
			queryParam.put("", pagina);

			RespostaTransacaoEcommerce retorno = enviar(sessao, config.getId(), GET_DERIVACOES, queryParam, null);

			if (retorno == null) {
				break;
			}

			if (!StatusTransacaoEcommerce.ENVIADO.equals(retorno.getStatus())) {
				break;
			}

			ConsultaDerivacaoMagazordEcommerce consultaDerivacaoEcommerce = JSONUtil.getObject(retorno.getRetorno(), ConsultaDerivacaoMagazordEcommerce.class);
			if (consultaDerivacaoEcommerce == null) {
				break;
			}

			if (consultaDerivacaoEcommerce.getData() == null) {
				break;
			}

			DerivacaoDataMagazordEcommerce data = consultaDerivacaoEcommerce.getData();

			if (!Util.listNullOrEmpty(data.getListaDerivacao())) {
				for (DerivacaoMagazordEcommerce derivacao : data.getListaDerivacao()) {
					mapDerivacoes.put(derivacao.getNomeDerivacao().toUpperCase().trim(), derivacao);
				}
			}

			if (!data.isMaisRegistros()) {
				break;
			}
			pagina++;
		}
	}
}
