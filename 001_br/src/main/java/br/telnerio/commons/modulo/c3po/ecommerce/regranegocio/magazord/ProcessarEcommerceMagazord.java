package br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.magazord;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.ipm.xtream.TomadorIPM;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.CacheSistema;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.ConfiguracaoEcommerce;
import br.telnerio.commons.domain.pojo.enuns.StatusDAV;
import br.telnerio.commons.domain.pojo.enuns.StatusNotaFiscal;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscal;
import br.telnerio.commons.domain.pojo.pvdav.AbstractDav;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.geral.ServicoEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.geral.StatusPedidoEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.geral.TipoSincronizacaoEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.magazord.SituacaoPedidoEcommerceMagazord;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.magazord.categoria.CategoriaEcommerceMagazord;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.magazord.derivacao.DerivacaoMagazordEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.magazord.derivacaoitem.DerivacaoItemMagazordEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.magazord.loja.LojaMagazordEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.magazord.pedido.AlteraPedidoEcommerceMagazord;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.magazord.pedido.PedidoCompletoMagazordEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.magazord.pedido.PedidoNotaFiscalEcommerceMagazord;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.magento.pedido.RequisicaoPedidMagentoEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.geral.AbstractProcessarEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.geral.ResultadoConsultaPedidos;
import br.telnerio.commons.modulo.notafiscal.regranegocio.NotaFiscalRN;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import org.jsoup.Connection;

public class ProcessarEcommerceMagazord extends AbstractProcessarEcommerce {

	private final HashMap<String, DerivacaoMagazordEcommerce> mapDerivacoes = new HashMap<String, DerivacaoMagazordEcommerce>();

	private final HashMap<Long, List<DerivacaoItemMagazordEcommerce>> mapDerivacaoItem = new HashMap<Long, List<DerivacaoItemMagazordEcommerce>>();

	private final HashMap<String, Long> mapMarcas = new HashMap<String, Long>();

	private final HashMap<Long, LojaMagazordEcommerce> mapLojaProduto = new HashMap<Long, LojaMagazordEcommerce>();

	private final HashMap<String, CategoriaEcommerceMagazord> mapCategoria = new HashMap<String, CategoriaEcommerceMagazord>();

	public static final String SEPARADOR_VARIACAO = "";


	@Override
	public void enviarDadosPedidoEcommerce(Sessao sessao, AbstractDav dav, ConfiguracaoEcommerce configuracao, ResultadoConsultaPedidos resultado) throws UnicoMensagemUsuarioException {
		CacheSistema.getInstance().limparCache();
		this.excluirNotaNoEcommerce(sessao, configuracao, dav, resultado);
		List<String> mensagens = new ArrayList<String>();
		PedidoCompletoMagazordEcommerce pedidoEcommerce = getPedidoCompletoEcommerce(sessao, configuracao.getId(), dav.getCodigoECommerce(), mensagens);
		if (!Util.listNullOrEmpty(mensagens)) {
			throw new UnicoMensagemUsuarioException(RequisicaoPedidMagentoEcommerce.IiIIiiiiiiIiiI(""), mensagens.toString());
		}
		if (pedidoEcommerce == null) {
			return;
		}
		if (StatusDAV.CANCELADO.equals(dav.getStatus())) {
			if (dav.getIdStatusPedidoEcommerce().equals(StatusPedidoEcommerce.CANCELAMENTO_PENDENTE)) {
				this.cancelaPedidoEcommerce(sessao, configuracao, pedidoEcommerce.getSituacaoPedido(), dav.getCodigoECommerce(), resultado);
				return;
			}
			return;
		}
		if (!((dav.getStatus().equals(StatusDAV.NOTAFISCAL_GERADA) && dav.getIdStatusPedidoEcommerce().equals(StatusPedidoEcommerce.NF_EMITIDA_NAO_SINC)) || (!Util.longNullOuZero(dav.getIdNotaFiscal()) && Util.stringNullOrEmpty(dav.getCodigoNotaEcommerce())))) {
			return;
		}
		NotaFiscal nota = NotaFiscalRN.getInstance().buscarPorId(dav.getIdNotaFiscal());
		if (nota == null || !StatusNotaFiscal.NFE_AUTORIZADA.equals(nota.getStatus()) || this.isStatusCanceladoEcommerce(this.getSituacaoPedidoMagazord(pedidoEcommerce))) {
			return;
		}
		boolean isNotaFiscalEnviada = this.isNotaFiscalEnviada(sessao, configuracao, nota);
		this.faturarPedidoEcommerce(sessao, configuracao, this.getSituacaoPedidoMagazord(pedidoEcommerce), dav.getCodigoECommerce(), isNotaFiscalEnviada);
		if (!isNotaFiscalEnviada) {
			AlteraPedidoEcommerceMagazord alteraPedidoMagazord = new AlteraPedidoEcommerceMagazord();
			alteraPedidoMagazord.setSituacao(SituacaoPedidoEcommerceMagazord.NOTA_FISCAL_EMITIDA.getId().longValue());
			String dataCriacao = Util.formataDataHora(nota.getHoraSaida().atZone(DataHoraFactory.getDataHoraTimeZone().getOffset()), TomadorIPM.IiIIiiiiiiIiiI(""));
			List<PedidoNotaFiscalEcommerceMagazord> listaNotaFiscal = new ArrayList<PedidoNotaFiscalEcommerceMagazord>();
			PedidoNotaFiscalEcommerceMagazord notaFiscal = new PedidoNotaFiscalEcommerceMagazord();
			notaFiscal.setNumero(Long.parseLong(nota.getNumeroNotaFiscal()));
			notaFiscal.setSerie(Long.parseLong(nota.getModelo()));
			notaFiscal.setChave(nota.getChaveNfe());
			notaFiscal.setData(dataCriacao);
			notaFiscal.setValorFrete(nota.getFrete().doubleValue());
			notaFiscal.setValor(nota.getValorTotalNota().doubleValue());
			notaFiscal.setSituacao(StatusNotaFiscal.NFE_AUTORIZADA.getId());
			notaFiscal.setTipo(5 >> 2);
			notaFiscal.setXml(Util.byteArrayToString(nota.getArquivoXmlAutorizada()));
			notaFiscal.setNotificaTransportadora((3 & 5) != 0);
			listaNotaFiscal.add(notaFiscal);
			alteraPedidoMagazord.setListaNotaFiscal(listaNotaFiscal);
			this.enviaDadosPedidoNotaFiscalEcommerce(sessao, configuracao, alteraPedidoMagazord, dav);
			resultado.somaQuantidadeNfeEnviadas();
			resultado.somatQuantidadeAtualizadoEcommerce();
		}
	}


	ServicoEcommerce GET_PRODUTO = new ServicoEcommerce(TomadorIPM.IiIIiiiiiiIiiI(""), Connection.Method.GET, TipoSincronizacaoEcommerce.CONSULTAR_PRODUTO);
	ServicoEcommerce POST_PRODUTO = new ServicoEcommerce(RequisicaoPedidMagentoEcommerce.IiIIiiiiiiIiiI(""), Connection.Method.POST, TipoSincronizacaoEcommerce.CADASTRAR_PRODUTO);
	ServicoEcommerce PUT_PRODUTO = new ServicoEcommerce(TomadorIPM.IiIIiiiiiiIiiI(""), Connection.Method.PUT, TipoSincronizacaoEcommerce.ATUALIZAR_PRODUTO);

	ServicoEcommerce GET_PRODUTOS_DERIVACAO = new ServicoEcommerce(RequisicaoPedidMagentoEcommerce.IiIIiiiiiiIiiI(""), Connection.Method.GET, TipoSincronizacaoEcommerce.CONSULTAR_VARIACAO);
	ServicoEcommerce POST_PRODUTO_DERIVACAO = new ServicoEcommerce(TomadorIPM.IiIIiiiiiiIiiI(""), Connection.Method.POST, TipoSincronizacaoEcommerce.CADASTRAR_VARIACAO);
	ServicoEcommerce PUT_PRODUTO_DERIVACAO = new ServicoEcommerce(RequisicaoPedidMagentoEcommerce.IiIIiiiiiiIiiI(""), Connection.Method.PUT, TipoSincronizacaoEcommerce.ATUALIZAR_VARIACAO);

	ServicoEcommerce GET_PRODUTO_MIDIA = new ServicoEcommerce(TomadorIPM.IiIIiiiiiiIiiI(""), Connection.Method.GET, TipoSincronizacaoEcommerce.CONSULTAR_IMAGEM);
	ServicoEcommerce POST_PRODUTO_MIDIA = new ServicoEcommerce(RequisicaoPedidMagentoEcommerce.IiIIiiiiiiIiiI(""), Connection.Method.POST, TipoSincronizacaoEcommerce.ENVIAR_IMAGEM_PRODUTO);
	ServicoEcommerce PUT_PRODUTO_MIDIA = new ServicoEcommerce(TomadorIPM.IiIIiiiiiiIiiI(""), Connection.Method.PUT, TipoSincronizacaoEcommerce.ENVIAR_IMAGEM_PRODUTO);

	ServicoEcommerce GET_LOJAS = new ServicoEcommerce(RequisicaoPedidMagentoEcommerce.IiIIiiiiiiIiiI(""), Connection.Method.GET, TipoSincronizacaoEcommerce.BUSCAR_LOJAS);

	ServicoEcommerce GET_CATEGORIAS = new ServicoEcommerce(TomadorIPM.IiIIiiiiiiIiiI(""), Connection.Method.GET, TipoSincronizacaoEcommerce.CONSULTAR_ATRIBUTO_CATEGORIA);
	ServicoEcommerce POST_CATEGORIA = new ServicoEcommerce(RequisicaoPedidMagentoEcommerce.IiIIiiiiiiIiiI(""), Connection.Method.POST, TipoSincronizacaoEcommerce.CADASTRAR_ATRIBUTO_CATEGORIA);

	ServicoEcommerce GET_MARCAS = new ServicoEcommerce(TomadorIPM.IiIIiiiiiiIiiI(""), Connection.Method.GET, TipoSincronizacaoEcommerce.CONSULTAR_MARCA);
	ServicoEcommerce POST_MARCA = new ServicoEcommerce(RequisicaoPedidMagentoEcommerce.IiIIiiiiiiIiiI(""), Connection.Method.POST, TipoSincronizacaoEcommerce.CADASTRAR_MARCA);

	ServicoEcommerce POST_MIDIA = new ServicoEcommerce(TomadorIPM.IiIIiiiiiiIiiI(""), Connection.Method.POST, TipoSincronizacaoEcommerce.ENVIAR_IMAGEM_PRODUTO);

	ServicoEcommerce GET_DERIVACOES = new ServicoEcommerce(RequisicaoPedidMagentoEcommerce.IiIIiiiiiiIiiI(""), Connection.Method.GET, TipoSincronizacaoEcommerce.CONSULTAR_VARIACAO);

	ServicoEcommerce GET_DERIVACOES_ITEM = new ServicoEcommerce(TomadorIPM.IiIIiiiiiiIiiI(""), Connection.Method.GET, TipoSincronizacaoEcommerce.CONSULTAR_VARIACAO);
	ServicoEcommerce POST_DERIVACOES_ITEM = new ServicoEcommerce(RequisicaoPedidMagentoEcommerce.IiIIiiiiiiIiiI(""), Connection.Method.POST, TipoSincronizacaoEcommerce.CADASTRAR_VARIACAO);

	ServicoEcommerce POST_PRECO = new ServicoEcommerce(TomadorIPM.IiIIiiiiiiIiiI(""), Connection.Method.POST, TipoSincronizacaoEcommerce.ATUALIZAR_PRODUTO_PRECO);
	ServicoEcommerce GET_PRECO = new ServicoEcommerce(RequisicaoPedidMagentoEcommerce.IiIIiiiiiiIiiI(""), Connection.Method.GET, TipoSincronizacaoEcommerce.CONSULTAR_PRODUTO_PRECO);

	ServicoEcommerce GET_ESTOQUES = new ServicoEcommerce(TomadorIPM.IiIIiiiiiiIiiI(""), Connection.Method.GET, TipoSincronizacaoEcommerce.CONSULTAR_PRODUTO_ESTOQUE);
	ServicoEcommerce POST_ESTOQUE = new ServicoEcommerce(RequisicaoPedidMagentoEcommerce.IiIIiiiiiiIiiI(""), Connection.Method.POST, TipoSincronizacaoEcommerce.ATUALIZAR_PRODUTO_ESTOQUE);

	ServicoEcommerce GET_PEDIDOS = new ServicoEcommerce(TomadorIPM.IiIIiiiiiiIiiI(""), Connection.Method.GET, TipoSincronizacaoEcommerce.CONSULTAR_PEDIDOS);
	ServicoEcommerce GET_PEDIDO = new ServicoEcommerce(RequisicaoPedidMagentoEcommerce.IiIIiiiiiiIiiI(""), Connection.Method.GET, TipoSincronizacaoEcommerce.CONSULTAR_PEDIDO);
	ServicoEcommerce PUT_PEDIDO = new ServicoEcommerce(TomadorIPM.IiIIiiiiiiIiiI(""), Connection.Method.PUT, TipoSincronizacaoEcommerce.ATUALIZAR_PEDIDO);


	ServicoEcommerce POST_NOTA_FISCAL = new ServicoEcommerce(RequisicaoPedidMagentoEcommerce.IiIIiiiiiiIiiI(""), Connection.Method.POST, TipoSincronizacaoEcommerce.CADASTRAR_DADOS_NOTA);
	ServicoEcommerce PUT_NOTA_FISCAL = new ServicoEcommerce(TomadorIPM.IiIIiiiiiiIiiI(""), Connection.Method.PUT, TipoSincronizacaoEcommerce.ATUALIZAR_DADOS_NOTA);
	ServicoEcommerce GET_NOTA_FISCAL = new ServicoEcommerce(RequisicaoPedidMagentoEcommerce.IiIIiiiiiiIiiI(""), Connection.Method.GET, TipoSincronizacaoEcommerce.CONSULTAR_DADOS_NOTA);
	ServicoEcommerce DELETE_NOTA_FISCAL = new ServicoEcommerce(TomadorIPM.IiIIiiiiiiIiiI(""), Connection.Method.DELETE, TipoSincronizacaoEcommerce.DELETAR_DADOS_NOTA);
}
