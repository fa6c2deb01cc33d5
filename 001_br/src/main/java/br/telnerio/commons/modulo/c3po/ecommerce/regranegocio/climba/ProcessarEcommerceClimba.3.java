package br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.climba;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.GrupoCBS;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.JSONUtil;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.AssociacaoEcommerce;
import br.telnerio.commons.domain.pojo.ConfiguracaoEcommerce;
import br.telnerio.commons.domain.pojo.b2c.GrupoShop;
import br.telnerio.commons.domain.pojo.enuns.TipoAssociacaoEcommerce;
import br.telnerio.commons.domain.regranegocio.AssociacaoEcommerceRN;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.climba.atributo.AtributoEcommerceClimba;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.climba.atributo.RetornoAtributoEcommerceClimba;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.climba.atributoprincipal.AtributoPrincipalEcommerceClimba;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.climba.atributoprincipal.RetornoAtributoPrincipalEcommerceClimba;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.climba.categoria.CategoriaEcommerceClimba;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.geral.RespostaTransacaoEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.geral.ServicoEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.geral.StatusTransacaoEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.geral.TipoSincronizacaoEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.geral.AbstractProcessarEcommerce;

import com.google.api.client.util.ArrayMap;
import java.util.List;
import java.util.Map;
import org.jsoup.Connection;

import evdemex.helper.ConsultaContaHelper;

public class ProcessarEcommerceClimba extends AbstractProcessarEcommerce{

	private final Map<String, CategoriaEcommerceClimba> mapCategoriaPai = new ArrayMap<>();
	private final Map<String, AtributoPrincipalEcommerceClimba> mapAtributoPrincipal = new ArrayMap<>();
	private final Map<String, AtributoEcommerceClimba> mapVariacao  = new ArrayMap<>();

	ServicoEcommerce POST_ATRIBUTO_VARIACAO = new ServicoEcommerce(ConsultaContaHelper.IiIIiiiiiiIiiI(""),
			Connection.Method.POST, TipoSincronizacaoEcommerce.CADASTRAR_ATRIBUTO_CATEGORIA);

	private String consisteCategoriaSistemaClimba(Sessao sessao, ConfiguracaoEcommerce configuracao, GrupoShop grupoPai,
									CategoriaEcommerceClimba categoria) throws UnicoMensagemUsuarioException {
		String idCategoriaClimba = null;
		CategoriaEcommerceClimba novaCategoria;
		CategoriaEcommerceClimba categoriaSrc = categoria;
		List<CategoriaEcommerceClimba> filhos = categoria.getFilhos();
		int contador = 0;
		List<GrupoShop> estruturaGrupo = grupoPai.getEstruturaGrupo().subList(1, grupoPai.getEstruturaGrupo().size());

		for(GrupoShop grupoShop : estruturaGrupo) {
			contador ++;
			boolean isUltimaHierarquiaGrupoCategoriaEcommerce = false;

			CategoriaEcommerceClimba categoriaDest = filhos.stream().filter( c ->
							_lambda$consisteCategoriaSistemaClimba$0(grupoShop, c)
			).findFirst().orElse(null);

			if (categoriaDest == null) {
				// se nao encontrou entao cria categoria nesta plataforma
				novaCategoria = enviaCategoriaEcommerce(sessao, configuracao, grupoShop, categoriaSrc);
				montaCategoriaPaiFilho(categoriaSrc, novaCategoria);
				categoriaSrc = novaCategoria;
				idCategoriaClimba = categoriaSrc.getId();
			} else {

				if (contador >= estruturaGrupo.size()) {
					isUltimaHierarquiaGrupoCategoriaEcommerce = true;
				}

				if (!isUltimaHierarquiaGrupoCategoriaEcommerce) {
					categoriaSrc = categoriaDest;
					filhos = categoriaDest.getFilhos();
				} else {
					// ultimo nivel da estrutura: usa o id da categoria encontrada
					categoriaSrc = categoriaDest;
					idCategoriaClimba = categoriaSrc.getId();
				}
			}
		}

		return idCategoriaClimba;
	}

	private String getIdCategoriaClimba(ConfiguracaoEcommerce configuracao) {

		Long maiorIdCategoria = 0L;

		AssociacaoEcommerce associacao = AssociacaoEcommerceRN.getInstance().buscarAssociacaoEcommercePorChaveDeTipoAssociacao(ConsultaContaHelper.IiIIiiiiiiIiiI(""), TipoAssociacaoEcommerce.CODIGO_CATEGORIA, configuracao.getId());
		if (associacao == null) {
			for (CategoriaEcommerceClimba categoria : this.mapCategoriaPai.values()) {
				if (!Util.stringNullOrEmpty(categoria.getId()) && Long.parseLong(categoria.getId()) > maiorIdCategoria) {
					maiorIdCategoria = Long.parseLong(categoria.getId());
				}

				if (!Util.listNullOrEmpty(categoria.getFilhos())) {
					Long maiorIdFilho = getMaiorIdCategoria(categoria.getFilhos());
					if (maiorIdFilho > maiorIdCategoria) {
						maiorIdCategoria = maiorIdFilho;
					}
				}
			}
		} else {
			maiorIdCategoria = Long.valueOf(associacao.getIdPara());
		}

		// proximo id: maior id conhecido + 1
		return String.valueOf(maiorIdCategoria+1);
	}

	private Long getMaiorIdCategoria(List<CategoriaEcommerceClimba> filhos) {
		Long maiorId = 0L;

		if (!Util.listNullOrEmpty(filhos)) {
			maiorId = filhos.stream()
					.map(categoria -> Long.parseLong(categoria.getId()))
					.max(Long::compareTo)
					.orElse(0L);

			for (CategoriaEcommerceClimba categoria : filhos) {
				if (!Util.listNullOrEmpty(categoria.getFilhos())) {
					Long maiorIdFilho = getMaiorIdCategoria(categoria.getFilhos());
					if (maiorIdFilho > maiorId) {
						maiorId = maiorIdFilho;
					}
				}
			}
		}

		return maiorId;
	}



	private void atualizarCodigoCategoriaNaAssciacao(Sessao sessao, ConfiguracaoEcommerce configuracao, String idPara) throws UnicoMensagemUsuarioException {
		if(!Util.stringNullOrEmpty(idPara)) {
			AssociacaoEcommerce associacaoEcommerce = AssociacaoEcommerceRN.getInstance().buscarAssociacaoEcommercePorChaveDeTipoAssociacao(GrupoCBS.IiIIiiiiiiIiiI(""), TipoAssociacaoEcommerce.CODIGO_CATEGORIA, configuracao.getId());

			if (associacaoEcommerce == null) {
				associacaoEcommerce = new AssociacaoEcommerce();
				associacaoEcommerce.setChaveDe(ConsultaContaHelper.IiIIiiiiiiIiiI(""));
				associacaoEcommerce.setTipoAssociacao(TipoAssociacaoEcommerce.CODIGO_CATEGORIA);
				associacaoEcommerce.setIdConfiguracaoEcommerce(configuracao.getId());
			}

			associacaoEcommerce.setIdPara(idPara);

			if (Util.longNullOuZero(associacaoEcommerce.getId())) {
				AssociacaoEcommerceRN.getInstance().incluir(associacaoEcommerce, sessao);
			} else {
				AssociacaoEcommerceRN.getInstance().alterar(associacaoEcommerce, sessao);
			}
		}
	}

	private String getIdAtributoPrincipal(Sessao sessao, ConfiguracaoEcommerce configuracao, String nomeAtributoPrincipal, boolean consultaBancoDados) throws UnicoMensagemUsuarioException {
		String chave = nomeAtributoPrincipal.trim().toUpperCase();

		AssociacaoEcommerce associacao = AssociacaoEcommerceRN.getInstance().buscarAssociacaoEcommercePorChaveDeTipoAssociacao(chave, TipoAssociacaoEcommerce.ATRIBUTO_PRINCIPAL, configuracao.getId());
		if (associacao != null) {
			return associacao.getIdPara();
		}

		if (consultaBancoDados) {
			buscarAtributoPrincipalEcommerce(sessao, configuracao);

			AtributoPrincipalEcommerceClimba atributoPrincipal = this.mapAtributoPrincipal.get(chave);
			if (atributoPrincipal != null) {
				cadastraAssociacao(sessao, configuracao, TipoAssociacaoEcommerce.ATRIBUTO_PRINCIPAL, chave, atributoPrincipal.getId().toString());
			}

			return getIdAtributoPrincipal(sessao, configuracao, nomeAtributoPrincipal, false);
		}

		throw new UnicoMensagemUsuarioException(GrupoCBS.IiIIiiiiiiIiiI(""), ConsultaContaHelper.IiIIiiiiiiIiiI("")+nomeAtributoPrincipal+GrupoCBS.IiIIiiiiiiIiiI(""));
	}

	private void buscarAtributoPrincipalEcommerce(Sessao sessao, ConfiguracaoEcommerce configuracao) throws UnicoMensagemUsuarioException {
		int page = 0;
		Map<String, Object> queryParam = new ArrayMap<>();
		queryParam.put("", 50);
		while (true) {
			queryParam.put("", page++);
			RespostaTransacaoEcommerce respostaTransacaoEcommerce = enviar(sessao, configuracao.getId(), GET_ATRIBUTO_PRINCIPAL, queryParam, null);
			if (respostaTransacaoEcommerce == null || !StatusTransacaoEcommerce.ENVIADO.equals(respostaTransacaoEcommerce.getStatus())) {
				break;
			}

			RetornoAtributoPrincipalEcommerceClimba retornoAtributoPrincipal = JSONUtil.getObject(respostaTransacaoEcommerce.getRetorno(), RetornoAtributoPrincipalEcommerceClimba.class);
			if (retornoAtributoPrincipal == null) {
				break;
			}

			if (Util.listNullOrEmpty(retornoAtributoPrincipal.getData())) {
				break;
			}

			for (AtributoPrincipalEcommerceClimba atributoPrincipal : retornoAtributoPrincipal.getData()) {
				this.mapAtributoPrincipal.put(atributoPrincipal.getNome().trim().toUpperCase(), atributoPrincipal);
			}

			if(Util.stringNullOrEmpty(retornoAtributoPrincipal.getNextPageUrl())) {
				break;
			}
		}


	}

	private String getIdVariacao(Sessao sessao, ConfiguracaoEcommerce configuracao, String idGrupoAtributo, String nomeVariacao) throws UnicoMensagemUsuarioException {
		String id = idGrupoAtributo.concat(ConsultaContaHelper.IiIIiiiiiiIiiI("")).concat(nomeVariacao.toUpperCase());
		AssociacaoEcommerce associacao = AssociacaoEcommerceRN.getInstance().buscarAssociacaoEcommercePorChaveDeTipoAssociacao(id, TipoAssociacaoEcommerce.VARIACAO, configuracao.getId());
		if (associacao != null) {
			return associacao.getIdPara();
		}

		String idVariacao = getIdVariacaoEcommerce(sessao, configuracao, idGrupoAtributo, nomeVariacao, true);
		if (!Util.stringNullOrEmpty(idVariacao)) {
			cadastraAssociacao(sessao, configuracao, TipoAssociacaoEcommerce.VARIACAO, id, idVariacao);
			return idVariacao;
		} else {
			throw new UnicoMensagemUsuarioException(GrupoCBS.IiIIiiiiiiIiiI(""), ConsultaContaHelper.IiIIiiiiiiIiiI("")+nomeVariacao+GrupoCBS.IiIIiiiiiiIiiI(""));
		}
	}

	private String getIdVariacaoEcommerce(Sessao sessao, ConfiguracaoEcommerce configuracao, String idGrupoAtributo, String nomeVariacao, boolean consultaBancoDados) throws UnicoMensagemUsuarioException {
		if (Util.mapNullOrEmpty(this.mapVariacao)) {
			buscarAtributoVariacaoEcommerce(sessao, configuracao);
		}

		String idVariacao = null;
		String chave = idGrupoAtributo.concat(ConsultaContaHelper.IiIIiiiiiiIiiI("")).concat(nomeVariacao.trim().toUpperCase());

		AtributoEcommerceClimba variacao = this.mapVariacao.get(chave);
		if (variacao != null) {
			return variacao.getId();
		}

		if (consultaBancoDados) {
			enviarAtributoVariacaoEcommerce(sessao, configuracao, idGrupoAtributo, nomeVariacao);
			idVariacao = getIdVariacaoEcommerce(sessao, configuracao, idGrupoAtributo, nomeVariacao, !consultaBancoDados);
		}

		return idVariacao;
	}

	private void buscarAtributoVariacaoEcommerce(Sessao sessao, ConfiguracaoEcommerce configuracao) throws UnicoMensagemUsuarioException {
		int page = 0;
		Map<String, Object> queryParam = new ArrayMap<>();
		queryParam.put("", 50);
		while (true) {
			queryParam.put("", page++);
			RespostaTransacaoEcommerce respostaTransacaoEcommerce = enviar(sessao, configuracao.getId(), GET_ATRIBUTO_VARIACAO, queryParam, null);
			if (respostaTransacaoEcommerce == null || !StatusTransacaoEcommerce.ENVIADO.equals(respostaTransacaoEcommerce.getStatus())) {
				break;
			}

			RetornoAtributoEcommerceClimba retornoAtributoEcommerce = JSONUtil.getObject(respostaTransacaoEcommerce.getRetorno(), RetornoAtributoEcommerceClimba.class);
			if (retornoAtributoEcommerce == null) {
				break;
			}

			if (Util.listNullOrEmpty(retornoAtributoEcommerce.getData())) {
				break;
			}

			for (AtributoEcommerceClimba atributoEcommerceClimba : retornoAtributoEcommerce.getData()) {
				String chave = atributoEcommerceClimba.getIdGrupoAtributo().concat(GrupoCBS.IiIIiiiiiiIiiI("")).concat(atributoEcommerceClimba.getNome().trim().toUpperCase());
				this.mapVariacao.put(chave, atributoEcommerceClimba);
			}

			if(Util.stringNullOrEmpty(retornoAtributoEcommerce.getNextPageUrl())) {
				break;
			}
		}
	}

	private void enviarAtributoVariacaoEcommerce(Sessao sessao, ConfiguracaoEcommerce configuracao, String idGrupoAtributo, String nomeVariacao) throws UnicoMensagemUsuarioException {
		AtributoEcommerceClimba atributo = new AtributoEcommerceClimba();
		atributo.setId(DataHoraFactory.getCurrentTimeMillisServidor(true).toString());
		atributo.setNome(nomeVariacao);
		atributo.setIdGrupoAtributo(idGrupoAtributo);

		RespostaTransacaoEcommerce respostaTransacaoEcommerce = enviar(sessao, configuracao.getId(), POST_ATRIBUTO_VARIACAO, null, atributo);
		if (respostaTransacaoEcommerce != null && StatusTransacaoEcommerce.ENVIADO.equals(respostaTransacaoEcommerce.getStatus())) {
			AtributoEcommerceClimba atributoRetornoEnvio = JSONUtil.getObject(respostaTransacaoEcommerce.getRetorno(), AtributoEcommerceClimba.class);
			String chave = atributoRetornoEnvio.getIdGrupoAtributo().concat(ConsultaContaHelper.IiIIiiiiiiIiiI("")).concat(atributoRetornoEnvio.getNome().trim().toUpperCase());
			mapVariacao.put(chave, atributoRetornoEnvio);
		} else {
			throw new UnicoMensagemUsuarioException(GrupoCBS.IiIIiiiiiiIiiI(""), ConsultaContaHelper.IiIIiiiiiiIiiI("")+nomeVariacao+GrupoCBS.IiIIiiiiiiIiiI(""));
		}
	}

}
