package br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.mercos;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.JSONUtil;
import br.telnerio.commons.core.util.ListenerAtualizarProgresso;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.ConfiguracaoEcommerce;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.ecommerce.ConfiguracaoEcommerceTipoPedido;
import br.telnerio.commons.domain.regranegocio.ConfiguracaoEcommerceCommonRN;
import br.telnerio.commons.domain.regranegocio.ecommerce.ConfiguracaoEcommerceTipoPedidoRN;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.geral.RespostaTransacaoEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.geral.StatusTransacaoEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.magento.AtributoMagentoEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercos.pedidos.PedidoMercosEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercos.tipopedido.TipoPedidoEcommerceMercos;
import br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.geral.AbstractProcessarEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.geral.ResultadoSincronizarProdutos;
import br.telnerio.commons.modulo.entidade.regranegocio.EntidadeRN;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import evlarix.integracao.ifood.jsonv2.order.Delivery;

public class ProcessarEcommerceMercos extends AbstractProcessarEcommerce {

	DateTimeFormatter formatoData = DateTimeFormatter.ofPattern("");

	public void buscarTipoPedidoNaMercos(Sessao pSessaoSistema, Long idConfiguracaoEcommerce, ListenerAtualizarProgresso listenerAtualizarProgresso, ResultadoSincronizarProdutos pResultadoSincronizarProdutos) {

		try {
			Map<String, ConfiguracaoEcommerceTipoPedido> mapTipoPedido = new HashMap<>();
			ConfiguracaoEcommerce configuracao = ConfiguracaoEcommerceCommonRN.getInstance().buscarPorId(idConfiguracaoEcommerce);
			List<ConfiguracaoEcommerceTipoPedido> listaTipoPedidoConfiguracao = ConfiguracaoEcommerceTipoPedidoRN.getInstance().buscarPorIdConfiguracaoEcommerce(idConfiguracaoEcommerce);

			if (listenerAtualizarProgresso != null) {
				listenerAtualizarProgresso.setLabelAcao(AtributoMagentoEcommerce.IiIIiiiiiiIiiI(""));
			}

			if (!Util.longNullOuZero(idConfiguracaoEcommerce)) {
				DateTimeFormatter FORMATO_DATA_MULTIPORT = DateTimeFormatter.ofPattern("");
				LocalDateTime dataUltimaBuscaTipoPedido = (configuracao.getDataBuscaTipoPedido() != null) ? configuracao.getDataBuscaTipoPedido() : LocalDateTime.parse(Delivery.IiIIiiiiiiIiiI(""), FORMATO_DATA_MULTIPORT);
				RespostaTransacaoEcommerce pRespostaTransacaoEcommerce;
				List<TipoPedidoEcommerceMercos> listaTipoPedido;

				// Busca até a Mercos não devolver mais tipos de pedido
				while (true) {
					Map<String, String> mapParametros = new HashMap<>();
					mapParametros.put(AtributoMagentoEcommerce.IiIIiiiiiiIiiI(""), dataUltimaBuscaTipoPedido.withNano(4 & 3).format(FORMATO_DATA_MULTIPORT).replace("", Delivery.IiIIiiiiiiIiiI("")));

					pRespostaTransacaoEcommerce = enviar(pSessaoSistema, idConfiguracaoEcommerce, GET_TIPO_PEDIDO, mapParametros, null);

					if(!StatusTransacaoEcommerce.ENVIADO.equals(pRespostaTransacaoEcommerce.getStatus())) {
						throw new UnicoMensagemUsuarioException(AtributoMagentoEcommerce.IiIIiiiiiiIiiI(""), Delivery.IiIIiiiiiiIiiI(""));
					}

					listaTipoPedido = JSONUtil.getObjectCollection(pRespostaTransacaoEcommerce.getArrayRetorno(), TipoPedidoEcommerceMercos.class);

					if (Util.listNullOrEmpty(listaTipoPedido)) break;
					for (TipoPedidoEcommerceMercos tipoPedido : listaTipoPedido) {
						if (!(tipoPedido != null)) continue ;
						if (!(!Util.longNullOuZero(tipoPedido.getCodigoTipoPedido()))) continue;
						if (tipoPedido.isExcluido()) {
							this.removeTipoPedido(listaTipoPedidoConfiguracao, tipoPedido);
						} else {
							ConfiguracaoEcommerceTipoPedido configuracaoTipoPedido = new ConfiguracaoEcommerceTipoPedido();
							configuracaoTipoPedido.setIdConfiguracaoEcommerce(configuracao.getId());
							configuracaoTipoPedido.setCodigo(String.valueOf(tipoPedido.getCodigoTipoPedido()));
							configuracaoTipoPedido.setDescricao(tipoPedido.getNomeTipoPedido());
							mapTipoPedido.put(configuracaoTipoPedido.getCodigo(), configuracaoTipoPedido);
						}
						LocalDateTime dataTipoPedido = LocalDateTime.parse(tipoPedido.getUltimaAlteracao(), formatoData).withNano(0);
						if (dataUltimaBuscaTipoPedido.isBefore(dataTipoPedido)) dataUltimaBuscaTipoPedido = dataTipoPedido;
					}
				}

				configuracao.setDataBuscaTipoPedido(dataUltimaBuscaTipoPedido);
				ConfiguracaoEcommerceCommonRN.getInstance().alterar(configuracao, pSessaoSistema);
				gravaTipoPedido(pSessaoSistema, listaTipoPedidoConfiguracao, mapTipoPedido, idConfiguracaoEcommerce);
			}
		} catch (UnicoMensagemUsuarioException unicoMensagemUsuarioException) {
			pResultadoSincronizarProdutos.addErro(unicoMensagemUsuarioException.getMessage());
		}
	}

	private void removeTipoPedido(List<ConfiguracaoEcommerceTipoPedido> listaTipoPedidoConfiguracao, TipoPedidoEcommerceMercos tipoPedido) {
		if (!Util.listNullOrEmpty(listaTipoPedidoConfiguracao)) {
			listaTipoPedidoConfiguracao.removeIf(tpc -> tpc.getCodigo().equals(String.valueOf(tipoPedido.getCodigoTipoPedido())));
		}
	}

	private void gravaTipoPedido(Sessao pSessaoSistema, List<ConfiguracaoEcommerceTipoPedido> listaTipoPedidoBanco, Map<String, ConfiguracaoEcommerceTipoPedido> mapTipoPedidoIntegracao, Long idConfiguracao) throws UnicoMensagemUsuarioException {

		if (listaTipoPedidoBanco == null) {
			listaTipoPedidoBanco = new ArrayList<>();
		}

		if (!Util.mapNullOrEmpty(mapTipoPedidoIntegracao)) {
			for (Map.Entry<String, ConfiguracaoEcommerceTipoPedido> entry : mapTipoPedidoIntegracao.entrySet()) {
				ConfiguracaoEcommerceTipoPedido configuracao = listaTipoPedidoBanco.stream().filter(tp -> tp.getCodigo().equals(entry.getKey())).findFirst().orElse(null);

				if (configuracao != null) {
					configuracao.setDescricao(entry.getValue().getDescricao());
				} else {
					listaTipoPedidoBanco.add(entry.getValue());
				}
			}
		}

		ConfiguracaoEcommerceTipoPedidoRN.getInstance().gravarLista(pSessaoSistema, listaTipoPedidoBanco, idConfiguracao);
	}

	private boolean verificaPedidoBonificacao(ConfiguracaoEcommerce configuracaoEcommerce, PedidoMercosEcommerce pedido) {
		if (Util.stringNullOrEmpty(configuracaoEcommerce.getCodigoTipoPedidoBonificacao()) || Util.longNullOuZero(pedido.getCodigoTipoPedido())) return false;
		return configuracaoEcommerce.getCodigoTipoPedidoBonificacao().equals(String.valueOf(pedido.getCodigoTipoPedido()));
	}

	private List<Long> buscaIdEntidadesSincronizar(ConfiguracaoEcommerce configuracaoEcommerce) {
		List<Long> pListaId = new ArrayList<>();
		Long millis = null;
		if (configuracaoEcommerce.getUltimaSincronizacao() != null) {
			millis = DataHoraFactory.localDateTime2Millis(configuracaoEcommerce.getUltimaSincronizacao());
		}

		if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.LIMITE_CREDITO)){
			pListaId.addAll(buscarListaIdEntidadeLimiteCredito(millis));
		}else {
			List<Entidade> pListaEntidade = EntidadeRN.getInstance().buscarListaEntidadeEnviarMercosPorMillis(millis);
			if (!Util.listNullOrEmpty(pListaEntidade)){
				pListaId.addAll(pListaEntidade.stream().map(Entidade::getId).collect(Collectors.toList()));
			}
		}

		return pListaId;
	}

	private List<Long> buscarListaIdEntidadeLimiteCredito(Long millis) {
		List<Long> lista = new ArrayList<>();
		Sql pSql = new Sql(montaSelectBuscaLimiteCredito(millis));
		pSql.executaQuery();
		while (pSql.next()) {
			Long idEntidade = pSql.getLong(AtributoMagentoEcommerce.IiIIiiiiiiIiiI(""));
			if (!lista.contains(idEntidade)) {
				lista.add(idEntidade);
			}
		}
		pSql.close();
		return lista;
	}
}
