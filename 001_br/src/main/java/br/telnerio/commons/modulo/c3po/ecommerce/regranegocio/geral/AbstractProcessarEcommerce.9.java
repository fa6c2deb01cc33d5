package br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.geral;

import br.telnerio.commons.bridge.Bridge;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.InformacaoProtocolo;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.response.betha.RecepcionarDpsRespostaBetha;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sistema.UnicoSistema;
import br.telnerio.commons.core.sql.ConnectionSql;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.ListenerAtualizarProgresso;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.AssociacaoEcommerce;
import br.telnerio.commons.domain.pojo.ConfiguracaoEcommerce;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.Grade;
import br.telnerio.commons.domain.pojo.Hierarquia;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.ProdutoEcommerce;
import br.telnerio.commons.domain.pojo.ProdutoImagem;
import br.telnerio.commons.domain.pojo.b2c.GrupoShop;
import br.telnerio.commons.domain.pojo.ecommerce.PerguntasRespostasEcommerce;
import br.telnerio.commons.domain.pojo.enuns.StatusDAV;
import br.telnerio.commons.domain.pojo.enuns.TipoAssociacaoEcommerce;
import br.telnerio.commons.domain.pojo.enuns.TipoDocumentoDAV;
import br.telnerio.commons.domain.pojo.enuns.TipoProdutoImagem;
import br.telnerio.commons.domain.pojo.enuns.TipoVariacao;
import br.telnerio.commons.domain.regranegocio.AssociacaoEcommerceRN;
import br.telnerio.commons.domain.regranegocio.ConfiguracaoEcommerceCommonRN;
import br.telnerio.commons.domain.regranegocio.ProdutoImagemCommonRN;
import br.telnerio.commons.domain.regranegocio.b2c.GrupoShopRN;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.geral.StatusPedidoEcommerce;
import br.telnerio.commons.modulo.entidade.regranegocio.EntidadeRN;
import br.telnerio.commons.modulo.produto.regranegocio.GradeRN;
import br.telnerio.commons.modulo.produto.regranegocio.HierarquiaGrupoProdutoRN;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoRN;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;

public abstract class AbstractProcessarEcommerce implements ProcessarEcommerce
{

	protected Long getIdCategoriaProduto(Sessao sessao, ConfiguracaoEcommerce configuracao, Produto produto, ListenerAtualizarProgresso listener) throws UnicoMensagemUsuarioException
	{

		GrupoShop grupoShopProduto = null;

		if (!Util.longNullOuZero(produto.getIdGrupoShop()))
		{
			grupoShopProduto = GrupoShopRN.getInstance().buscarGrupoShopComPai(produto.getIdGrupoShop());
		}

		if (grupoShopProduto == null)
		{
			Hierarquia hierarquia = HierarquiaGrupoProdutoRN.getInstance().buscarNome(produto.getIdHierarquia());
			grupoShopProduto = new GrupoShop();
			if (hierarquia != null)
				grupoShopProduto.setNome(hierarquia.getNome());
		}

		return getIdCategoria(sessao, configuracao, grupoShopProduto, listener);
	}

	@SuppressWarnings("unused")
	protected Long getIdCategoriaEcommerce(Sessao sessao, ConfiguracaoEcommerce configuracao, GrupoShop pGrupoShop, boolean forcarCadastro, ListenerAtualizarProgresso listener)
			throws UnicoMensagemUsuarioException
	{
		return null;
	}

	protected String getNomeComparar(String nome)
	{
		return Util.removerAcentos(nome.toUpperCase().trim(), true);
	}

	protected void cadastraAssociacao(Sessao sessao, ConfiguracaoEcommerce configuracao, TipoAssociacaoEcommerce tipoAssociacaoEcommerce,
			Long idDe, String idPara) throws UnicoMensagemUsuarioException
	{

		cadastraAssociacao(sessao, configuracao, tipoAssociacaoEcommerce, idDe, null, idPara, null);

	}

	protected void cadastraAssociacao(Sessao sessao, ConfiguracaoEcommerce configuracao, TipoAssociacaoEcommerce tipoAssociacaoEcommerce,
			String chaveDe, String idPara) throws UnicoMensagemUsuarioException
	{

		cadastraAssociacao(sessao, configuracao, tipoAssociacaoEcommerce, null, chaveDe, idPara, null);

	}

	protected void cadastraAssociacaoJson(Sessao sessao, ConfiguracaoEcommerce configuracao, TipoAssociacaoEcommerce tipoAssociacaoEcommerce,
			String chaveDe, String jsonPara) throws UnicoMensagemUsuarioException
	{

		cadastraAssociacao(sessao, configuracao, tipoAssociacaoEcommerce, null, null, chaveDe, jsonPara);

	}

	protected void cadastraAssociacao(Sessao sessao, ConfiguracaoEcommerce configuracao, TipoAssociacaoEcommerce tipoAssociacaoEcommerce,
			Long idDe, String chaveDe, String idPara, String jsonPara) throws UnicoMensagemUsuarioException
	{
		AssociacaoEcommerce associacao = new AssociacaoEcommerce();
		associacao.setIdConfiguracaoEcommerce(configuracao.getId());
		associacao.setTipoAssociacao(tipoAssociacaoEcommerce);
		associacao.setIdDe(idDe);
		associacao.setChaveDe(chaveDe);
		associacao.setIdPara(idPara);
		associacao.setJsonPara(jsonPara);
		AssociacaoEcommerceRN.getInstance().incluir(associacao, sessao);

	}

	@Override
	public void excluirAssociacao(Sessao sessao, Long id) throws UnicoMensagemUsuarioException
	{
		AssociacaoEcommerceRN.getInstance().excluirAssociacaoEcommerce(sessao, id);
	}

	@Override
	public void getPerguntasEcommerce(Sessao sessao, Produto produto, ConfiguracaoEcommerce configuracao) throws UnicoMensagemUsuarioException
	{
		throw new UnicoMensagemUsuarioException(InformacaoProtocolo.IiIIiiiiiiIiiI(""), RecepcionarDpsRespostaBetha.IiIIiiiiiiIiiI("") + configuracao.getTipoIntegracao().getDescricao());
	}

	@Override
	public void enviarRespostasEcommerce(Sessao sessao, PerguntasRespostasEcommerce perguntasRespostasEcommerce) throws UnicoMensagemUsuarioException
	{
		ConfiguracaoEcommerce configuracao = ConfiguracaoEcommerceCommonRN.getInstance().buscarPorId(perguntasRespostasEcommerce.getIdConfiguracaoEcommerce());
		throw new UnicoMensagemUsuarioException(InformacaoProtocolo.IiIIiiiiiiIiiI(""), RecepcionarDpsRespostaBetha.IiIIiiiiiiIiiI("") + configuracao.getTipoIntegracao().getDescricao());
	}

	@Override
	public void buscarDadosPerguntaEcommerce(Sessao sessao, PerguntasRespostasEcommerce perguntasRespostasEcommerce) throws UnicoMensagemUsuarioException
	{
		ConfiguracaoEcommerce configuracao = ConfiguracaoEcommerceCommonRN.getInstance().buscarPorId(perguntasRespostasEcommerce.getIdConfiguracaoEcommerce());
		throw new UnicoMensagemUsuarioException(InformacaoProtocolo.IiIIiiiiiiIiiI(""), RecepcionarDpsRespostaBetha.IiIIiiiiiiIiiI("") + configuracao.getTipoIntegracao().getDescricao());

	}

	protected ConfiguracaoEcommerce getConfiguracaoEcommerce(Long idConfiguracao) throws UnicoMensagemUsuarioException
	{
		ConfiguracaoEcommerce configuracao = ConfiguracaoEcommerceCommonRN.getInstance().buscarPorId(idConfiguracao);
		if (configuracao == null)
		{
			throw new UnicoMensagemUsuarioException(InformacaoProtocolo.IiIIiiiiiiIiiI(""), RecepcionarDpsRespostaBetha.IiIIiiiiiiIiiI(""));
		}

		return configuracao;
	}

	protected long getCurrentTimeMillisServidor()
	{
		return DataHoraFactory.getCurrentTimeMillisServidor(5 >> 2 != 0);
	}

	protected String getDescricaoVariacaoGrade(Produto produto, TipoVariacao tipoVariacao, String descricaoVariacao)
	{
		String descricao = descricaoVariacao;
		if (isProdutoGradePadrao(produto))
		{
			if (TipoVariacao.TIPO_LINHA.equals(tipoVariacao))
			{
				Grade grade = GradeRN.getInstance().buscarPorId(produto.getIdGradeLinha());
				if (grade != null)
				{
					descricao = grade.getDescricao();
				}
			}
			else if (TipoVariacao.TIPO_COLUNA.equals(tipoVariacao))
			{
				Grade grade = GradeRN.getInstance().buscarPorId(produto.getIdGradeColuna());
				if (grade != null)
				{
					descricao = grade.getDescricao();
				}
			}
		}
		else
		{
			if (TipoVariacao.TIPO_LINHA.equals(tipoVariacao))
			{
				descricao = produto.getDescricaoLinhaGrade();
			}
			else if (TipoVariacao.TIPO_COLUNA.equals(tipoVariacao))
			{
				descricao = produto.getDescricaoColunaGrade();
			}

			// sem descrição no produto, mantém a descrição recebida
			if (Util.stringNullOrEmpty(descricao))
			{
				descricao = descricaoVariacao;
			}
		}

		return descricao;
	}

	protected boolean isImagemEcommerce(Long tipoProdutoImagem)
	{
		return ProdutoImagemCommonRN.getInstance().isTipoProdutoImagem(tipoProdutoImagem, TipoProdutoImagem.ECOMMERCE)
				|| ProdutoImagemCommonRN.getInstance().isTipoProdutoImagem(tipoProdutoImagem, TipoProdutoImagem.CAPA_ECOMMERCE);
	}

	protected boolean isProdutoGradePadrao(Produto produto)
	{
		return produto != null
				&& !ProdutoRN.getInstance().isPossuiGradeAntiga(produto.getId());
	}

	protected boolean isEnviarImagens(Sessao sessao, ConfiguracaoEcommerce configuracao, Produto produto, ProdutoEcommerce produtoEcommerce)
	{

		if (sessao == null || configuracao == null || produto == null || produtoEcommerce == null)
		{
			return false;
		}
		List<ProdutoImagem> imagens = ProdutoImagemCommonRN.getInstance().buscarImagensEcommerce(produto.getId());

		if (!Util.listNullOrEmpty(imagens))
		{
			if (Util.longNullOuZero(produtoEcommerce.getMillisAtualizacaoImagem()))
			{
				return true;
			}

			// envia quando alguma imagem foi alterada após o último envio ou o conjunto de imagens mudou
			Optional<ProdutoImagem> lastImagem = imagens.stream().filter(img ->
			{
				return (img.getCurrentTimeMillis().compareTo(produtoEcommerce.getMillisAtualizacaoImagem()) > 0);
			}).findFirst();

			String controleAtualizacaoImagem = getControleAtualizacaoImagem(imagens);

			if (lastImagem.isPresent() || Util.stringNullOrEmpty(produtoEcommerce.getControleAtualizacaoImagem())
					|| !produtoEcommerce.getControleAtualizacaoImagem().equalsIgnoreCase(controleAtualizacaoImagem))
			{
				produtoEcommerce.setControleAtualizacaoImagem(controleAtualizacaoImagem);
				return true;
			}

		}

		return false;
	}

	protected String getControleAtualizacaoImagem(List<ProdutoImagem> imagens)
	{
		String controle = "";
		if (!Util.listNullOrEmpty(imagens))
		{
			List<Long> ids = imagens.stream().sorted(Comparator.comparing(ProdutoImagem::getId)).map(ProdutoImagem::getId).collect(Collectors.toList());
			controle = Util.list2String(ids, "");
		}
		return controle;
	}

	protected void gravarEntidade(Sessao sessao, Entidade entidade) throws UnicoMensagemUsuarioException
	{

		if (Util.longNullOuZero(entidade.getId()))
		{
			entidade.setId(EntidadeRN.getInstance().incluir(entidade, sessao));
		}
		else
		{
			EntidadeRN.getInstance().alterar(entidade, sessao);
		}

	}

	protected Map<String, Object> retornaAtributoCodigo(String idCodigo)
	{
		Map<String, Object> atributos = new HashMap<String, Object>();
		atributos.put(InformacaoProtocolo.IiIIiiiiiiIiiI(""), idCodigo);

		return atributos;
	}

	protected void beginTransaction()
	{
		if (UnicoSistema.isWebOrYoda())
		{
			if (Bridge.getBridgeConnection().isConnected())
			{
				Bridge.getBridgeConnection().beginTransaction();
			}
		}
		else
		{
			if (!ConnectionSql.isTransacaoIniciada())
			{
				ConnectionSql.inicioTransacao();
			}

		}

	}

	protected void commit()
	{
		if (UnicoSistema.isWebOrYoda())
		{
			Bridge.getBridgeConnection().commit();
		}
		else
		{
			ConnectionSql.commit();
		}
	}

	protected void rollback()
	{
		if (UnicoSistema.isWebOrYoda())
		{
			Bridge.getBridgeConnection().rollback();
		}
		else
		{
			ConnectionSql.rollback();
		}
	}

	protected StatusDAV getStatusPedidoGerado(ConfiguracaoEcommerce configuracao)
	{

		StatusDAV statusDav = StatusDAV.FECHADO;

		if (configuracao.getTipoDocumentoDav().equals(TipoDocumentoDAV.PEDIDO_FATURAMENTO))
		{
			statusDav = StatusDAV.AGUARDANDO_FATURAMENTO;
		}

		return statusDav;
	}

	@Override
	public Object getEtiquetaEnvio(Sessao sessao, Long idPedidoEcommerce) throws UnicoMensagemUsuarioException
	{
		throw new UnicoMensagemUsuarioException(RecepcionarDpsRespostaBetha.IiIIiiiiiiIiiI(""), InformacaoProtocolo.IiIIiiiiiiIiiI(""));
	}

	@Override
	public StatusPedidoEcommerce getStatusPadraoPedidoAprovado()
	{
		return StatusPedidoEcommerce.PENDENTE_FATURAMENTO;
	}

}
