package br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.tray;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.JSONUtil;
import br.telnerio.commons.core.util.ListenerAtualizarProgresso;
import br.telnerio.commons.core.util.LogSistema;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.AssociacaoEcommerce;
import br.telnerio.commons.domain.pojo.ConfiguracaoEcommerce;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.b2c.GrupoShop;
import br.telnerio.commons.domain.pojo.enuns.TipoAssociacaoEcommerce;
import br.telnerio.commons.domain.pojo.enuns.TipoLog;
import br.telnerio.commons.domain.regranegocio.AssociacaoEcommerceRN;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.geral.RespostaTransacaoEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.tray.RespostaCadastroEcommerceTrayCommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.tray.pedido.AtualizarStatusPedidoEcommerceTrayCommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.tray.produto.categoria.CadastrarCategoriaPrincipalTrayEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.tray.produto.categoria.CadastrarCategoriaTrayCommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.tray.produto.categoria.CategoriaTrayEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.tray.produto.categoria.ConsultaCategoriaTrayCommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.tray.produto.categoria.ConsultaCategoryTrayCommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.tray.produto.categoria.ConsultaListaCategoriesTrayCommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.geral.AbstractProcessarEcommerce;

import com.google.api.client.util.ArrayMap;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import evlarix.integracao.goomer.json.Bill;

/**
 * Classe responsável pelo processamento dos dados do ecommerce para a plaraforma Tray
 */
public class ProcessarEcommerceTray extends AbstractProcessarEcommerce {
	private final Map<String, CategoriaTrayEcommerce> mapCategoriaPai = new HashMap<>();

	private void carregaCategoriasDoEcommerce(Sessao sessao, ConfiguracaoEcommerce configuracao,
			ListenerAtualizarProgresso progresso) throws UnicoMensagemUsuarioException {
		int pagina = 1;
		final int limite = 20;
		ConsultaListaCategoriesTrayCommerce retorno = null;
		Map<String, Object> parametros = new ArrayMap<>();
		parametros.put(Bill.IiIIiiiiiiIiiI(""),
				getTokenAcesso(sessao, configuracao));
		List<ConsultaCategoriaTrayCommerce> listaPadrao = new ArrayList<>();

		RespostaTransacaoEcommerce respostaEnvio;
		do {
			parametros.put("", pagina);
			parametros.put("", limite);
			
			if (progresso != null) {
				progresso.setLabelAcao(AtualizarStatusPedidoEcommerceTrayCommerce.IiIIiiiiiiIiiI("")
						+ pagina);
			}
			respostaEnvio = enviar(sessao, configuracao.getId(), GET_CATEGORIAS, parametros,	null);
			if (respostaEnvio.getRetorno() != null && !Util.listNullOrEmpty((retorno = JSONUtil.getObject(respostaEnvio.getRetorno(),
					ConsultaListaCategoriesTrayCommerce.class)).getListaCategoria())) {
				for (ConsultaCategoryTrayCommerce categoriaTrayCommerce : retorno.getListaCategoria()) {
					listaPadrao.add(categoriaTrayCommerce.getCategoria());
				}
			}
			pagina++;
		} while (respostaEnvio.getRetorno() != null && retorno != null && !Util.listNullOrEmpty(retorno.getListaCategoria()));

		if (Util.listNullOrEmpty(listaPadrao))
			return;

		List<ConsultaCategoriaTrayCommerce> listaCategoriaPaiNivel1 = listaPadrao.stream()
				.filter(categoriaLista -> Util.stringNullOrEmpty(categoriaLista.getIdPai()))
				.collect(Collectors.toList());
		for (ConsultaCategoriaTrayCommerce categoriaLista : listaCategoriaPaiNivel1) {
			final CategoriaTrayEcommerce categoria = new CategoriaTrayEcommerce();
			categoria.setId(categoriaLista.getId());
			categoria.setDescricao(categoriaLista.getDescricao());
			categoria.setNome(categoriaLista.getNome());
			categoria.setIdPai(categoriaLista.getIdPai());
			categoria.setFilhos(buscarFilhoCategoriaTray(categoria, listaPadrao));
			
			mapCategoriaPai.put(getNomeComparar(categoria.getNome()), categoria);
			
		}

	}

	/**
	 * Método para buscar a categoria filha e sua árvore
	 * 
	 * @param categoriaPai
	 * @param listaPadrao
	 * @return
	 */
	private List<CategoriaTrayEcommerce> buscarFilhoCategoriaTray(CategoriaTrayEcommerce categoriaPai,
			List<ConsultaCategoriaTrayCommerce> listaPadrao) {
		final List<ConsultaCategoriaTrayCommerce> listaCategoriaFilhaNivel2 = listaPadrao.stream().filter(
				categoriaLista -> !Util.stringNullOrEmpty(categoriaLista.getIdPai()) && categoriaLista.getIdPai().equalsIgnoreCase(categoriaPai.getId()))
				.collect(Collectors.toList());
		final List<CategoriaTrayEcommerce> listaCategoriaFilha = new ArrayList<>();
		if (!Util.listNullOrEmpty(listaCategoriaFilhaNivel2)) {
			for (ConsultaCategoriaTrayCommerce categoriaLista : listaCategoriaFilhaNivel2) {
				final CategoriaTrayEcommerce categoriaFilha = new CategoriaTrayEcommerce();
				categoriaFilha.setId(categoriaLista.getId());
				categoriaFilha.setIdPai(categoriaLista.getIdPai());
				categoriaFilha.setDescricao(categoriaLista.getDescricao());
				categoriaFilha.setNome(categoriaLista.getNome());
				categoriaFilha.setFilhos(buscarFilhoCategoriaTray(categoriaFilha, listaPadrao));
				listaCategoriaFilha.add(categoriaFilha);
			}
		}
		return listaCategoriaFilha;
	}

	/**
	 * Envia a categoria para o ecommerce
	 * 
	 * @param sessao
	 * @param configuracao
	 * @param grupo
	 * @param categoriaPai
	 * @return
	 * @throws UnicoMensagemUsuarioException
	 */
	private CategoriaTrayEcommerce enviarCategoriaEcommerce(Sessao sessao, ConfiguracaoEcommerce configuracao,
			GrupoShop grupo, CategoriaTrayEcommerce categoriaPai, ListenerAtualizarProgresso progresso) throws UnicoMensagemUsuarioException {
		CategoriaTrayEcommerce categoriaCadastrada = null;
		if (grupo != null && !Util.stringNullOrEmpty(grupo.getNome())) {
			Long idPai = null;
			if (categoriaPai != null)
				idPai = Long.valueOf(categoriaPai.getId());

			final CadastrarCategoriaPrincipalTrayEcommerce requisicaoCategoria = new CadastrarCategoriaPrincipalTrayEcommerce();
			final CadastrarCategoriaTrayCommerce categoria = new CadastrarCategoriaTrayCommerce();

			categoria.setIdCategoriaPai(idPai);
			categoria.setNome(grupo.getNome().trim());
			categoria.setDescricao(grupo.getNome().trim());
			categoria.setTitulo(grupo.getNome().trim());
			categoria.setAceitacao(0);

			requisicaoCategoria.setCategoria(categoria);

			final Map<String, Object> parametros = new ArrayMap<>();
			parametros.put(Bill.IiIIiiiiiiIiiI(""),
					getTokenAcesso(sessao, configuracao));
			final RespostaTransacaoEcommerce respostaEnvio = enviar(sessao, configuracao.getId(), POST_CATEGORIA,
					parametros, requisicaoCategoria);

			if (respostaEnvio.getRetorno()!= null) {
				final RespostaCadastroEcommerceTrayCommerce retornoRequisicao = JSONUtil
						.getObject(respostaEnvio.getRetorno(), RespostaCadastroEcommerceTrayCommerce.class);

				if (getRespostaOk(retornoRequisicao)) {
					categoriaCadastrada = new CategoriaTrayEcommerce();
					categoriaCadastrada.setId(retornoRequisicao.getId());
					categoriaCadastrada.setNome(getNomeComparar(grupo.getNome()));
					if (!Util.longNullOuZero(idPai))
						categoriaCadastrada.setIdPai(idPai.toString());

					gravaAuditoriaCadastroCategoria(grupo.getNome());
				}
				
				
			}
			
		}
		return categoriaCadastrada;
	}

	
	/* (non-Javadoc)
	 * @see br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.geral.AbstractProcessarEcommerce#getIdCategoriaProduto(br.telnerio.commons.core.sistema.Sessao, br.telnerio.commons.domain.pojo.ConfiguracaoEcommerce, br.telnerio.commons.domain.pojo.Produto, br.telnerio.commons.core.util.ListenerAtualizarProgresso)
	 */
	@Override
	protected Long getIdCategoriaProduto(Sessao sessao, ConfiguracaoEcommerce configuracao, Produto produtoEstabelecimento, ListenerAtualizarProgresso progresso)
			throws UnicoMensagemUsuarioException {
		final GrupoShop grupoShop = getGrupoShop(produtoEstabelecimento);
		return getIdCategoria(sessao, configuracao, grupoShop, progresso);
	}
	
	@Override
	protected Long getIdCategoria(final Sessao sessao, final ConfiguracaoEcommerce configuracao, final GrupoShop grupoShop, final ListenerAtualizarProgresso progresso)
			throws UnicoMensagemUsuarioException {
		Long idCategoria = null;
		if (grupoShop != null) {
			final String chaveAssociacao = grupoShop.getId().toString();
			final AssociacaoEcommerce associacaoEcommerce = AssociacaoEcommerceRN.getInstance().buscarAssociacaoEcommercePorChaveDeTipoAssociacao(chaveAssociacao,
					TipoAssociacaoEcommerce.CATEGORIA, configuracao.getId());
			if (associacaoEcommerce != null)
				return Long.valueOf(associacaoEcommerce.getIdPara());

			idCategoria = getIdCategoriaEcommerce(sessao, configuracao, grupoShop, true, progresso);

			if (!Util.longNullOuZero(idCategoria))
				cadastraAssociacao(sessao, configuracao, TipoAssociacaoEcommerce.CATEGORIA, chaveAssociacao,
						idCategoria.toString());
		}
		return idCategoria;
	}

	@Override
	public Long getIdCategoriaEcommerce(Sessao sessao, ConfiguracaoEcommerce configuracao, GrupoShop grupoShop,
			boolean gerarCategoria, ListenerAtualizarProgresso progresso) throws UnicoMensagemUsuarioException {

		Long idCategoria = null;
		
		if (Util.mapNullOrEmpty(mapCategoriaPai)) {
			carregaCategoriasDoEcommerce(sessao, configuracao, progresso);
		}

		final String nomeGrupoShop = Util.listNullOrEmpty(grupoShop.getEstruturaGrupo()) ? grupoShop.getNome() : grupoShop.getEstruturaGrupo().get(0).getNome();
		
		CategoriaTrayEcommerce categoriaPai = mapCategoriaPai.get(getNomeComparar(nomeGrupoShop));
		if (categoriaPai != null) {
			final List<GrupoShop> grupoShops = grupoShop.getEstruturaGrupo().stream().filter(filho -> !filho.getCodigo().equalsIgnoreCase(grupoShop.getCodigo())).collect(Collectors.toList());
			/**
			 * Seta o id da categoria, se for apenas a pai
			 */
			if ((Util.listNullOrEmpty(grupoShop.getEstruturaGrupo()) || Util.listNullOrEmpty(grupoShops))) {
				idCategoria = Long.valueOf(categoriaPai.getId()); 
			} else {

				idCategoria = consisteCategoriasSistemaTray(sessao, configuracao, grupoShop, categoriaPai, progresso);				
				
			}

		} else if (gerarCategoria) {
			CategoriaTrayEcommerce categoriaPaimother = null;
			for (final GrupoShop grupo : grupoShop.getEstruturaGrupo()) {
				final CategoriaTrayEcommerce categoriaTrayEcommerce = enviarCategoriaEcommerce(sessao, configuracao, grupo, categoriaPaimother, progresso);
				
				montaCategoriaPaiFilho(categoriaPaimother, categoriaTrayEcommerce);
				
				categoriaPaimother = categoriaTrayEcommerce;
			}
			
			idCategoria = getIdCategoriaEcommerce(sessao, configuracao, grupoShop, false, progresso);
		}

		return idCategoria;
	}

	private void montaCategoriaPaiFilho(CategoriaTrayEcommerce categoriaPaimother, CategoriaTrayEcommerce categoriaTrayEcommerce) {
		if (categoriaTrayEcommerce != null && Util.stringNullOrEmpty(categoriaTrayEcommerce.getIdPai())) {
			mapCategoriaPai.put(categoriaTrayEcommerce.getNome(), categoriaTrayEcommerce);
		} else {
			if (categoriaPaimother != null)
				categoriaPaimother.getFilhos().add(categoriaTrayEcommerce);
		}
		
	}
/**
 * Consiste as categorias já criadas e cadastradas na plataforma Tray
 * 
 * @param sessao
 * @param configuracao
 * @param grupoShop
 * @param categoriaPai
 * @param progresso
 * @return
 * @throws UnicoMensagemUsuarioException
 */
	private Long consisteCategoriasSistemaTray(final Sessao sessao, final ConfiguracaoEcommerce configuracao,
			final GrupoShop grupoShop, CategoriaTrayEcommerce categoriaPai, final ListenerAtualizarProgresso progresso) throws UnicoMensagemUsuarioException {
		Long idCategoria = null;
		int iLista = 0;
		CategoriaTrayEcommerce categoriaAndamento = categoriaPai;

		List<CategoriaTrayEcommerce> categoriaFilhas = categoriaPai.getFilhos();

		final List<GrupoShop> gruposFilhos = grupoShop.getEstruturaGrupo().subList(1, grupoShop.getEstruturaGrupo().size());
		for (GrupoShop grupo : gruposFilhos) {
			iLista++;
			CategoriaTrayEcommerce categoriaEncontrada = categoriaFilhas.stream().filter(catFilha -> _lambda$consisteCategoriasSistemaTray$0(grupo, catFilha)).findFirst().orElse(null);  
			
			if (categoriaEncontrada == null) {
				// Cadastra a categoria
				
				categoriaEncontrada = enviarCategoriaEcommerce(sessao, configuracao, grupo, categoriaAndamento, progresso);
				montaCategoriaPaiFilho(categoriaAndamento, categoriaEncontrada);
				categoriaAndamento = categoriaEncontrada;
				idCategoria = getIdCategoriaEcommerce(sessao, configuracao, grupoShop, false, progresso);
			} else if (iLista < gruposFilhos.size()) {
				// Caso não seja o último item
			    // Recupera a categoria filha dessa categoria
				categoriaFilhas = getCategoriaFilha(categoriaEncontrada);
				categoriaAndamento = categoriaEncontrada;
			} else {
				categoriaAndamento = categoriaEncontrada;
				idCategoria = Long.valueOf(categoriaAndamento.getId());
			}						
		}

		return idCategoria;
	}

	

	private List<CategoriaTrayEcommerce> getCategoriaFilha(CategoriaTrayEcommerce categoriaAndamento) {
		return categoriaAndamento.getFilhos();
	}

	private void gravaAuditoriaCadastroCategoria(String nomeCategoria) {
		final List<String> categorias = new ArrayList<>(mapCategoriaPai.keySet());

		final String categoriasCadastradas = !Util.listNullOrEmpty(categorias)
				? Util.array2String(categorias.toArray(), "")
				: AtualizarStatusPedidoEcommerceTrayCommerce.IiIIiiiiiiIiiI("");
		final String mensagem = new StringBuilder().insert(0, Bill.IiIIiiiiiiIiiI(""))
				.append(nomeCategoria)
				.append(AtualizarStatusPedidoEcommerceTrayCommerce.IiIIiiiiiiIiiI("")).append(
						categoriasCadastradas)
				.toString();
		LogSistema.escreve(TipoLog.ECOMMERCE.getDescricao(), mensagem, true, false);

	}

	

	
}
