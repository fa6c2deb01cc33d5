package br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.mercos;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.JSONUtil;
import br.telnerio.commons.core.util.ListenerAtualizarProgresso;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.ConfiguracaoEcommerce;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.ProdutoEcommerce;
import br.telnerio.commons.domain.pojo.ProdutoPreco;
import br.telnerio.commons.domain.pojo.Promocao;
import br.telnerio.commons.domain.pojo.enuns.TipoEntidade;
import br.telnerio.commons.domain.regranegocio.ProdutoEcommerceCommonRN;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.geral.RespostaTransacaoEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.geral.ServicoEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.geral.StatusTransacaoEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.geral.TipoSincronizacaoEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.magento.AtributoMagentoEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercos.cliente.ClienteMercosEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercos.pedidos.PedidoMercosEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercos.promocao.PromocaoMercosEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercos.promocao.PromocaoRegraMercosEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.geral.AbstractProcessarEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.geral.ResultadoSincronizarProdutos;
import br.telnerio.commons.modulo.entidade.regranegocio.EntidadeRN;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoRN;
import br.telnerio.commons.modulo.vendas.regranegocio.PromocaoRN;

import com.google.api.client.util.ArrayMap;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.jsoup.Connection;

import evlarix.integracao.ifood.jsonv2.order.Delivery;

public class ProcessarEcommerceMercos extends AbstractProcessarEcommerce {

	// JSON: PromocaoMercosEcommerce
	ServicoEcommerce POST_PROMOCAO = new ServicoEcommerce(Delivery.IiIIiiiiiiIiiI(""), Connection.Method.POST, TipoSincronizacaoEcommerce.CADASTRAR_PROMOCAO );


	/**
	 * Enviar ao Mercos as promoções dos produtos do e-commerce que foram alteradas
	 * desde a última sincronização.
	 */
	private void sincronizarPromocoes(Sessao sessao, ConfiguracaoEcommerce configuracao, ListenerAtualizarProgresso listener, ResultadoSincronizarProdutos resultado) {
		List<ProdutoEcommerce> listaProdutos = ProdutoEcommerceCommonRN.getInstance().buscarListaPorFilialConfiguracaoEcommerce( configuracao.getIdFilial(), configuracao.getId() );
		if (Util.listNullOrEmpty( listaProdutos ))
			return;

		if (listener!=null)
			listener.setLabelAcao( AtributoMagentoEcommerce.IiIIiiiiiiIiiI("") );
		
		Map<Long, List<PromocaoRegraMercosEcommerce>> mapAtualizar = new HashMap<Long, List<PromocaoRegraMercosEcommerce>>();
		for (ProdutoEcommerce prodEX : listaProdutos) {
			ProdutoPreco prodPreco = getProdutoPreco( prodEX.getIdProduto(), configuracao );
			if (Util.stringNullOrEmpty( prodEX.getCodigoProdutoEcommerce() ))
				continue;

			if ( prodPreco == null || Util.longNullOuZero( prodPreco.getIdPromocao() ))
				continue;
			
			if ( Util.bigDecimalNullOrZero( prodPreco.getPrecoPromocao() ))
				continue;
			
			List<PromocaoRegraMercosEcommerce> lista = mapAtualizar.get( prodPreco.getIdPromocao() );
			if (Util.listNullOrEmpty( lista )){
				lista = new ArrayList<PromocaoRegraMercosEcommerce>();
				mapAtualizar.put( prodPreco.getIdPromocao(), lista );
			}
						
			// percentual de desconto (ex.: 35 para 35%)
			BigDecimal desc = BigDecimal.ONE.subtract(prodPreco.getPrecoPromocao().divide(prodPreco.getPreco(), 10, RoundingMode.HALF_EVEN));
			desc = desc.multiply( new BigDecimal( 100 ) );
			
			PromocaoRegraMercosEcommerce regraProdMercos = new PromocaoRegraMercosEcommerce();
			regraProdMercos.setIdProdutoEcommerce( Long.parseLong(  prodEX.getCodigoProdutoEcommerce() ));
			regraProdMercos.setDesconto( desc.setScale(3, RoundingMode.HALF_DOWN) );
			regraProdMercos.setIdProduto( prodEX.getIdProduto() );
			
			lista.add( regraProdMercos );
		}
		
		for (Map.Entry<Long, List<PromocaoRegraMercosEcommerce>> entry : mapAtualizar.entrySet()) {
			Long key = entry.getKey();
			List<PromocaoRegraMercosEcommerce> lista = entry.getValue(); 
			
			Promocao promoc = PromocaoRN.getInstance().buscarPorId(key);
			if (promoc==null || Util.listNullOrEmpty( lista ))
				continue;

			if (isAtualizar( promoc.getCurrentTimeMillis(), configuracao.getUltimaSincronizacao() )
					|| isVerificaAtualiza( lista, configuracao.getUltimaSincronizacao()) ) {
				if (listener!=null)
					listener.setLabelAcao( Delivery.IiIIiiiiiiIiiI("") + promoc + AtributoMagentoEcommerce.IiIIiiiiiiIiiI("") );
				ArrayMap param = null;
				ServicoEcommerce servico = POST_PROMOCAO;
				// promoção já cadastrada no Mercos: atualizar pelo id
				if (!Util.longNullOuZero( promoc.getIdPromocaoMercos() )) {
					servico = PUT_PROMOCAO;
					param = new ArrayMap();
					param.put(Delivery.IiIIiiiiiiIiiI(""), promoc.getIdPromocaoMercos());
				}
			
				String[] arrNome = promoc.getNome().split( "" );
				String mercosNome = promoc.getNome();
				String mercosSlug = "";
				if ( arrNome.length>1){
					mercosNome = arrNome[0];
					mercosSlug = arrNome[1].toLowerCase().replace( " ", "" );
				}
				if (Util.stringNullOrEmpty( mercosSlug ))
					mercosSlug = mercosNome.replace(" ", "");
				
				PromocaoMercosEcommerce mercosEcommerce = new PromocaoMercosEcommerce();
				mercosEcommerce.setDataInicial( promoc.getDataInicial().toString() );
				mercosEcommerce.setDataFinal( promoc.getDataFinal().toString() );
				mercosEcommerce.setNome( Util.removerAcentosSubstituiCaracteresEspeciais( mercosNome ) );
				mercosEcommerce.setSlug( Util.removerAcentosSubstituiCaracteresEspeciais( mercosSlug.toLowerCase() ) );
				mercosEcommerce.setExcluido( false );
				mercosEcommerce.setListaRegras( lista );
			
				try {
					RespostaTransacaoEcommerce resposta = enviar(sessao, configuracao.getId(), servico, param, mercosEcommerce);
					if ( StatusTransacaoEcommerce.ENVIADO.equals( resposta.getStatus() )){
						mostraThrotting( resposta, listener );
						
						PromocaoMercosEcommerce promocaoMercosRetorno = JSONUtil.getObject( resposta.getRetorno(), PromocaoMercosEcommerce.class );
						if (promocaoMercosRetorno!=null){
							promoc.setIdPromocaoMercos( promocaoMercosRetorno.getIdPromocao() );
							
							PromocaoRN.getInstance().alterar( promoc, sessao );
						}
					}else{
						resultado.addErro( AtributoMagentoEcommerce.IiIIiiiiiiIiiI("") + promoc + Delivery.IiIIiiiiiiIiiI("") + resposta.getRetorno().toString());
					}
				} catch (UnicoMensagemUsuarioException e) {
					resultado.addErro( e.getMessage() );
				}
			}
		}
		
	}

	/**
	 * Verificar se algum produto da regra foi alterado.
	 */
	private boolean isVerificaAtualiza(List<PromocaoRegraMercosEcommerce> lista, LocalDateTime ultimaSincronizacao) {
		boolean atualizar = false;
		if (!Util.listNullOrEmpty( lista )){
			for (PromocaoRegraMercosEcommerce regra : lista) {
				if (Util.longNullOuZero( regra.getIdProduto() ))
					continue;
				
				Produto prod = ProdutoRN.getInstance().buscarPorId( regra.getIdProduto() );
				if (prod!=null)
					atualizar = isAtualizar( prod.getCurrentTimeMillis(), ultimaSincronizacao );

				if (atualizar)
					break;
			}
		}
		return atualizar;
	}

	/**
	 * Testar a data da ultima sincronização.
	 * @param currentTimeMillis Data a testar se foi alterado.
	 * @param lastTime Ultima data de sincronização.
	 * @return se deve sincronizar novamente.
	 */
	private boolean isAtualizar(long currentTimeMillis, LocalDateTime lastTime ) {
		return lastTime==null || currentTimeMillis>DataHoraFactory.localDateTime2Millis( lastTime );
	}

	/**
	 * Mostrar o tempo de espera informado pelo Mercos e aguardar.
	 */
	private void mostraThrotting(RespostaTransacaoEcommerce resposta, ListenerAtualizarProgresso listener) {
		if ( (listener!=null && resposta!=null) && !Util.intNullOuZero( resposta.getTempoEspera() )){
			listener.setLabelAcao( AtributoMagentoEcommerce.IiIIiiiiiiIiiI("") + resposta.getTempoEspera() );
			Util.espera( 2000 );
		}
	}

		
	/**
	 * Recuperar o cliente do portal do Mercos.
	 * 
	 * @param sessao
	 * @param configuracao
	 * @param idCliente
	 * @return
	 * @throws UnicoMensagemUsuarioException
	 */
	public ClienteMercosEcommerce getClienteEcommerce( Sessao sessao, ConfiguracaoEcommerce configuracao, Long idCliente ) throws UnicoMensagemUsuarioException {
		ClienteMercosEcommerce clienteX = null;
		
		ArrayMap param = new ArrayMap();
		param.put(Delivery.IiIIiiiiiiIiiI(""), idCliente);
		
		RespostaTransacaoEcommerce resposta = enviar( sessao, configuracao.getId(), GET_CLIENTE, param, null);
		if ( resposta!=null && StatusTransacaoEcommerce.ENVIADO.equals( resposta.getStatus() )){
			clienteX = JSONUtil.getObject( resposta.getRetorno(), ClienteMercosEcommerce.class );
		}
		return clienteX;
	}

	/**
	 * Buscar a entidade do cliente informado pelo id do Mercos ou por cpf/cnpj.
	 * Se encontrada e não tiver o idMercos, grava o id do Mercos nela.
	 * @param sessao
	 * @param pedido
	 * @param clienteX
	 * @return
	 * @throws UnicoMensagemUsuarioException 
	 */
	public Entidade buscarClienteSistema( Sessao sessao, PedidoMercosEcommerce pedido, ClienteMercosEcommerce clienteX ) throws UnicoMensagemUsuarioException {
		Entidade entid = null;
		
		Long idClienteMercos = null;
		String cpfCnpj = null;
		if (pedido!=null){
			idClienteMercos = pedido.getIdCliente();
			cpfCnpj = pedido.getCpfCnpjCliente();
		}else if (clienteX!=null){
			idClienteMercos = clienteX.getIdClienteCommerce();
			cpfCnpj = clienteX.getCpfCnpj();
		}
		
		if (!Util.longNullOuZero( idClienteMercos )){
			entid = EntidadeRN.getInstance().buscarPorIdMercos( idClienteMercos );
		}
		
		if (entid==null && !Util.stringNullOrEmpty( cpfCnpj ) ){
			entid = EntidadeRN.getInstance().buscarPorCpfCnpjAtivando( sessao, cpfCnpj, new TipoEntidade[0] );
		}
		
		if (entid!=null && Util.longNullOuZero( entid.getIdMercos() )){
			entid.setIdMercos( idClienteMercos );
			
			EntidadeRN.getInstance().alterar( entid, sessao );
		}
		
		return entid;
	}

}
