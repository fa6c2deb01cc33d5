package br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.geral;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.InformacaoProtocolo;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.response.betha.RecepcionarDpsRespostaBetha;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sistema.UnicoSistema;
import br.telnerio.commons.core.util.JSONUtil;
import br.telnerio.commons.core.util.ListenerAtualizarProgresso;
import br.telnerio.commons.core.util.Log;
import br.telnerio.commons.core.util.LogSistema;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.ConfiguracaoEcommerce;
import br.telnerio.commons.domain.pojo.ConsultaPrecoProduto;
import br.telnerio.commons.domain.pojo.Embalagem;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.Kit;
import br.telnerio.commons.domain.pojo.LimiteCreditoEntidade;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.ProdutoPreco;
import br.telnerio.commons.domain.pojo.entidade.ConfiguracaoLimiteCredito;
import br.telnerio.commons.domain.pojo.entidade.LimiteCreditoFormaPgmto;
import br.telnerio.commons.domain.regranegocio.ConfiguracaoEcommerceCommonRN;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.geral.LogSincronizacaoEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.geral.TipoSincronizacaoEcommerce;
import br.telnerio.commons.modulo.cadastros.regranegocio.FilialRN;
import br.telnerio.commons.modulo.entidade.regranegocio.EntidadeRN;
import br.telnerio.commons.modulo.entidade.regranegocio.LimiteCreditoFormaPgmtoRN;
import br.telnerio.commons.modulo.produto.regranegocio.EmbalagemRN;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoRN;
import br.telnerio.commons.modulo.produto.regranegocio.VariacaoRN;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Iterator;
import java.util.List;

import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.stream.ImageInputStream;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

// Base comum para o processamento das integracoes de e-commerce.
public abstract class AbstractProcessarEcommerce implements ProcessarEcommerce {
	
	protected final Logger log = LoggerFactory.getLogger(this.getClass());
	
	protected void verificaInconsistenciaEmbalagemVariacao(Produto produto, ConfiguracaoEcommerce configuracao) throws UnicoMensagemUsuarioException {
		if (!ConfiguracaoEcommerceCommonRN.getInstance().isSincronizaEmbalagem(configuracao.getTipoIntegracao())) {
			return;
		}

		StringBuilder mensagem = new StringBuilder();

		if (Util.listNullOrEmpty(EmbalagemRN.getInstance().buscarListaEmbalagemEcommerce(produto.getId()))) {
			return;
		}

		if (VariacaoRN.getInstance().isProdutoPossuiVariacaoAtiva(produto.getId())) {
			mensagem.append(InformacaoProtocolo.IiIIiiiiiiIiiI(""));

		}

		if (Util.stringNullOrEmpty(produto.getEan())) {
			mensagem.append(RecepcionarDpsRespostaBetha.IiIIiiiiiiIiiI(""));
		}

		if (Util.stringNullOrEmpty(produto.getDescricaoLinhaGrade()) || Util.stringNullOrEmpty(produto.getDescricaoColunaGrade())) {
			mensagem.append(InformacaoProtocolo.IiIIiiiiiiIiiI(""));

		}

		if (mensagem.length() > 0) {
			throw new UnicoMensagemUsuarioException(RecepcionarDpsRespostaBetha.IiIIiiiiiiIiiI(""),
					InformacaoProtocolo.IiIIiiiiiiIiiI("") + produto.getCodigo() + RecepcionarDpsRespostaBetha.IiIIiiiiiiIiiI("") + mensagem);
		}

	}

	/**
	 * Implementacao padrao sem associacao; integracoes que precisem importar associacoes sobrescrevem este metodo.
	 */
	@Override
	public String importarAssociacao(Sessao sessao, Long idConfiguracaoEcommerce, ListenerAtualizarProgresso listenerProgresso)
			throws UnicoMensagemUsuarioException {
		return null;
	}

	protected LimiteCreditoEntidade buscarLimiteCreditoCliente(Sessao sessao, Long IdClienteEcommerce) {
		ConfiguracaoLimiteCredito config = new ConfiguracaoLimiteCredito(sessao.getFilial());

		LimiteCreditoEntidade limite = null;
		if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.LIMITE_CREDITO_FORMA_PGMTO)) {
			List<LimiteCreditoFormaPgmto> formasPgmto = null;
			if (!Util.listNullOrEmpty(formasPgmto = LimiteCreditoFormaPgmtoRN.getInstance().buscaPorCliente(IdClienteEcommerce))) {
				limite = new LimiteCreditoEntidade();
				for (LimiteCreditoFormaPgmto limiteFormaPgmto : formasPgmto) {
					LimiteCreditoEntidade limiteFormaPgmtoCredito = EntidadeRN.getInstance().buscaLimiteCredito(IdClienteEcommerce, limiteFormaPgmto.getIdFormaPgmto(), config);

					if (limiteFormaPgmtoCredito != null) {
						limite.setLimiteDisponivel(limite.getLimiteCreditoDisponivel().add(limiteFormaPgmtoCredito.getLimiteCreditoDisponivel()));
						limite.setLimiteCredito(limite.getLimiteCredito().add(limiteFormaPgmtoCredito.getLimiteCredito()));
					}
				}
			}
		} else {
			limite = EntidadeRN.getInstance().buscaLimiteCredito(IdClienteEcommerce, null, null, null, config);
		}
		return limite;
	}

	protected Long getVendedorPadrao(ConfiguracaoEcommerce configuracao) {
		return !Util.longNullOuZero(configuracao.getIdVendedor()) ? configuracao.getIdVendedor() : null;
	}

	public String buscarUrlAutorizacao(ConfiguracaoEcommerce configuracao) throws UnicoMensagemUsuarioException {
		throw new UnicoMensagemUsuarioException(InformacaoProtocolo.IiIIiiiiiiIiiI(""), RecepcionarDpsRespostaBetha.IiIIiiiiiiIiiI("") + configuracao.getTipoIntegracao().getDescricao());
	}

	public String getFormatoImagem(byte[] imagem) throws UnicoMensagemUsuarioException {
		try (final ImageInputStream iis = ImageIO.createImageInputStream(new ByteArrayInputStream(imagem))) {
			final Iterator<ImageReader> readers = ImageIO.getImageReaders(iis);
			if (!readers.hasNext()) {
				throw new UnicoMensagemUsuarioException(InformacaoProtocolo.IiIIiiiiiiIiiI(""), RecepcionarDpsRespostaBetha.IiIIiiiiiiIiiI(""));
			}
			return readers.next().getFormatName().toLowerCase().trim();
		} catch (IOException ex) {
			throw new UnicoMensagemUsuarioException(InformacaoProtocolo.IiIIiiiiiiIiiI(""), RecepcionarDpsRespostaBetha.IiIIiiiiiiIiiI(""));
		}
	}

	/**
	 * Possui variacao somente sera usado para promocao por variacao
	 */
	protected Long getPautaPrecoItem(Produto produto, ConfiguracaoEcommerce configuracao, BigDecimal quantidade, String span) {
		return this.getPautaPrecoItem(produto, configuracao, quantidade, span, null);
	}

	protected Long getPautaPrecoItem(Produto produto, ConfiguracaoEcommerce configuracao, BigDecimal quantidade, String span, Embalagem embalagem) {
		Long pautaPadrao = 2L;

		// Sem dados suficientes retorna a pauta padrao
		if (produto == null || configuracao == null || Util.bigDecimalNullOrZero(quantidade)) {
			return pautaPadrao;
		}

		// Compara os valores com duas casas decimais
		quantidade = quantidade.setScale(2, RoundingMode.HALF_EVEN);

		/* Com embalagem, o preco fixo e multiplicado pelo fator de conversao da embalagem */
		BigDecimal fatorConversao = BigDecimal.ONE;
		if (embalagem != null && !Util.bigDecimalNullOrZero(embalagem.getFatorConversao())) {
			fatorConversao = embalagem.getFatorConversao();
		}

		// Se for o preco fixo sera ultilizado o preco principal nestes casos
		if (!Util.bigDecimalNullOrZero(produto.getPrecoFixoEcommerce())
				&& produto.getPrecoFixoEcommerce().multiply(fatorConversao).setScale(2, RoundingMode.HALF_EVEN).equals(quantidade)) {
			return pautaPadrao;
		}

		// Verifica se o valor corresponde ao preco ou ao preco promocional do produto
		ProdutoPreco produtoPreco = getProdutoPreco(produto.getId(), configuracao, null, embalagem);
		if (produtoPreco != null) {
			if (!Util.stringNullOrEmpty(span)) {
				int intVariacao = 0;
				String[] partes = span.split(InformacaoProtocolo.IiIIiiiiiiIiiI(""));
				if (partes.length >= 2 && Util.isInteger(partes[0])) {
					intVariacao = Integer.parseInt(partes[0]);
				}

				if (!Util.intNullOuZero(intVariacao)) {
					produtoPreco = precoPromocaoVariacao(produtoPreco, produto, intVariacao);
				}
			}

			if (!Util.bigDecimalNullOrZero(produtoPreco.getPreco()) && produtoPreco.getPreco().setScale(2, RoundingMode.HALF_EVEN).equals(quantidade)
					|| !Util.bigDecimalNullOrZero(produtoPreco.getPrecoPromocao()) && produtoPreco.getPrecoPromocao().setScale(2, RoundingMode.HALF_EVEN).equals(quantidade)) {
				pautaPadrao = configuracao.getPautaPreco();
			}
		}

		return pautaPadrao;
	}

	private void carregaDadosKit(ConfiguracaoEcommerce configuracao, List<Kit> kit) {
		if (Util.listNullOrEmpty(kit)) {
			return;
		}
		Filial filial = FilialRN.getInstance().buscarPorId(configuracao.getIdFilial());
		for (Kit k : kit) {
			Produto produto = ProdutoRN.getInstance().buscarPorIdUsadoPeloCacheSistema(k.getIdproduto());
			ProdutoPreco preco = ProdutoRN.getInstance().getPreco(new ConsultaPrecoProduto(filial, produto.getId(), Long.valueOf(0L)));
			k.setIdUnidadeMedida(produto.getIdUnidadeMedida());
			k.setPrecoProduto(Util.bigDecimalNullOrZero(preco.getPrecoPromocao()) ? preco.getPreco() : preco.getPrecoPromocao());
			k.setTotalProduto(k.getPrecoProduto().multiply(k.getQuantidade()));
		}

	}

	protected void gravaLogComunicacao(ConfiguracaoEcommerce configuracao, ClientResponseEcommerce response, String json, TipoSincronizacaoEcommerce tipoSincronizacao) {
		if (configuracao == null || !configuracao.isHabilitaLogComunicacao()) {
			return;

		}

		gravaLogComunicacao(configuracao, response.getUrlUtilizada(), json, response.getStatus(), response.getRetorno(), tipoSincronizacao);
	}

	protected void gravaLogComunicacao(ConfiguracaoEcommerce configuracao, String urlchamada, String json, int status, String retorno, TipoSincronizacaoEcommerce tipoSincronizacao) {

		if (configuracao == null || !configuracao.isHabilitaLogComunicacao()) {
			return;
		} else {

			if (configuracao.getFilial() == null) {
				configuracao.setFilial(FilialRN.getInstance().buscarPorId(configuracao.getIdFilial()));
			}

			LogSincronizacaoEcommerce logSincronizacao = new LogSincronizacaoEcommerce();
			logSincronizacao.setEcommerce(configuracao.getTipoIntegracao().toString());

			logSincronizacao.setConfiguracaoEcommerceNome(configuracao.getNome());
			logSincronizacao.setIdConfiguracaoEcommerce(configuracao.getId());

			if (configuracao.getFilial() != null) {
				logSincronizacao.setFilialCnpj(configuracao.getFilial().getCnpj());
			}
			logSincronizacao.setUrlRequisicao(urlchamada);
			logSincronizacao.setJsonEnviado(json);
			logSincronizacao.setStatusRetorno(status);
			logSincronizacao.setRetornoRequisicao(retorno);

			escreveLogSistema(tipoSincronizacao, logSincronizacao);
		}
	}

	protected void escreveLogSistema(TipoSincronizacaoEcommerce configuracao, LogSincronizacaoEcommerce logSincronizacao) {

		String logStr = RecepcionarDpsRespostaBetha.IiIIiiiiiiIiiI("") + configuracao + InformacaoProtocolo.IiIIiiiiiiIiiI("") + JSONUtil.getJSONObject(logSincronizacao);

		if (UnicoSistema.isWebOrYoda()) {
			log.info(logStr);
		} else {
			LogSistema.escreve(Log.INFO, logStr, false, true);
		}

	}

	@Override
	public void buscarTipoPedidoNoEcommerce(Sessao sessao, Long idConfiguracaoEcommerce, ListenerAtualizarProgresso listenerProgresso) throws UnicoMensagemUsuarioException {

	}

	public Long getIdFilial(Sessao sessao, ConfiguracaoEcommerce configuracao) {
		if (!Util.longNullOuZero(configuracao.getIdFilial())) {
			return configuracao.getIdFilial();
		} else {
			return sessao.getIdFilial();
		}
	}

	public Long getIdLocalRetirada(Sessao sessao, ConfiguracaoEcommerce configuracao) {
		if (!Util.longNullOuZero(configuracao.getIdLocalEstoque())) {
			return configuracao.getIdLocalEstoque();
		} else {
			return sessao.getUsuario().getIdLocalEstoqueTrabalho();
		}

	}

	protected String getMensagemErro(Throwable e) {
		String mensagemErro = Util.getStackTrace(e);
		if (Util.stringNullOrEmpty(mensagemErro)) {
			mensagemErro = "";
		}
		return mensagemErro;
	}

	@Override
	public String getEntidades(Sessao sessao, ConfiguracaoEcommerce configuracao) throws UnicoMensagemUsuarioException {
		return "";
	}

	@Override
	public String enviarEntidades(Sessao sessao, ConfiguracaoEcommerce configuracao) throws UnicoMensagemUsuarioException {
		return "";
	}

	@Override
	public ResultadoSincronizarEntidades sincronizarEntidades(Sessao sessao, ConfiguracaoEcommerce configuracao, ListenerAtualizarProgresso listenerProgresso) throws UnicoMensagemUsuarioException {
		return new ResultadoSincronizarEntidades();
	}
}
