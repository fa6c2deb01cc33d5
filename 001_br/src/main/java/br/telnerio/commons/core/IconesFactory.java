/*
 * Supplies classpath locations for the application's images and loads them as Swing icons,
 * buffered images or raw streams. Nested holder classes group the path constants by the part of
 * the screen that uses them. Each non-empty path is built when its holder class is initialized,
 * from three parts: a prefix returned by one helper class, a folder fragment from the
 * IconesFactoryUtil singleton, and a suffix from a second helper. The loaders resolve a path with
 * Class.getResource relative to this class, so a constant from any holder can be passed straight
 * to getImageIcon, getBufferredImage or getImageInputStream. resolveText is separate: it turns an
 * encoded string back into text using a key taken from the method that calls it.
 */
package br.telnerio.commons.core;

import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.EventoCartaCorrecaoCTe;
import br.telnerio.commons.core.documentosfiscais.sefaz.mdfe.pojo.InformacaoSuplementarMDFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.GItemNaoFornecidoNFE;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.issnet.xstream.v1_0.TcRetCancelamentoNfse1;
import br.telnerio.commons.core.documentosfiscais.util.UF;
import br.telnerio.commons.core.execoes.UnicoException;
import br.telnerio.commons.core.selfparking.ClientSelfParkingUrl;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.magazord.pedido.AlteraPedidoEcommerceMagazord;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.pedido.AdditionalInfo;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.pedido.comprador.cobranca.CobrancaInformacaoEnderecoEstadoMercadoLivre;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.pedido.pagamento.PointOfInteraction;
import br.telnerio.commons.modulo.financeiro.bancoonline.sicoob.json.ProrrogacaoVencimentoSicoob;
import br.telnerio.commons.modulo.financeiro.bancoonline.sicoob.json.ResultadoBaixaSicoob;
import br.telnerio.commons.modulo.integracao.integracaofiscal.ESS.json.SaidasESS;
import br.telnerio.commons.modulo.integracao.regranegocio.UnicoIntegracaoFiscal;
import br.telnerio.commons.modulo.notafiscal.apuracaocbs.receita.json.ComposicaoPagamentoCbsJson;
import br.telnerio.commons.modulo.r2d2rest.controller.EmbalagemController;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;

import javax.imageio.ImageIO;
import javax.swing.ImageIcon;

import evlarix.integracao.ifood.jsonv2.order.Coordinates;

import evdemex.geracaoarquivo.pafnfce.GeraRegistroPafNfce;
import evdemex.helper.VariacaoHelper;
import evdemex.pojo.nfce.StatusTransmissaoNfce;

/**
 * Has only static members, and the holder classes are static nested classes. Loading or
 * initializing IconesFactory therefore evaluates none of the path constants; each holder is
 * initialized on its own the first time one of its non-constant fields is read.
 */
public class IconesFactory {

	/**
	 * Wraps a classpath resource in an ImageIcon. A null name gives null without any lookup, so
	 * callers can pass an optional path and test the result. Any other name is resolved by
	 * Class.getResource against IconesFactory: a name starting with "/" is taken from the
	 * classpath root, and any other name is taken relative to this class's package.
	 */
	public static ImageIcon getImageIcon(final String icon) {
		// Stays null unless a name is given. The method has a single return, so this default is
		// what a null argument produces.
		ImageIcon retorno = null;
		if (icon != null) {
			// The lookup and the icon construction run on every call, and nothing is cached.
			// Callers that show the same image many times get a new ImageIcon for each call.
			retorno = new ImageIcon(IconesFactory.class.getResource(icon));
		}
		return retorno;
    }
	
	/**
	 * Paths for application-wide artwork. Unlike most holders, each non-empty path here takes its
	 * middle part from getComplementoPastaIconeAplicacao, so these images can sit in a different
	 * folder from the button and menu icons.
	 */
	public static class Aplicacao {
		/**
		 * A plain literal, so this is a compile-time constant. The compiler copies it into every
		 * class that reads it, and a change only reaches those classes when they are recompiled.
		 * The computed fields below are read at run time instead.
		 */
		public static final String EXISTE_ATUALIZACAO = "";
	    /**
	     * The three parts are joined in the order prefix, folder, suffix. A maintainer who adds an
	     * entry must keep all three calls, or the path will not resolve under the same folder as
	     * its neighbours. The same pattern repeats for ICONE_APLICACAO_128X128 and SPLASH.
	     */
	    public static final String ICONE_APLICACAO = UnicoIntegracaoFiscal.IiIIiiiiiiIiiI("") + IconesFactoryUtil.getInstance().getComplementoPastaIconeAplicacao() + EventoCartaCorrecaoCTe.IiIIiiiiiiIiiI("");
	    public static final String ICONE_APLICACAO_128X128 = UnicoIntegracaoFiscal.IiIIiiiiiiIiiI("") + IconesFactoryUtil.getInstance().getComplementoPastaIconeAplicacao() + EventoCartaCorrecaoCTe.IiIIiiiiiiIiiI("");
	    public static final String SPLASH = UnicoIntegracaoFiscal.IiIIiiiiiiIiiI("") + IconesFactoryUtil.getInstance().getComplementoPastaIconeAplicacao() + EventoCartaCorrecaoCTe.IiIIiiiiiiIiiI("");
	}
	
	/**
	 * Paths for images shown in window frames. They use the general icon folder from
	 * getComplementoPastaIcone, with their own prefix and suffix helpers.
	 */
	public static class WindowImages {
	    /**
	     * Evaluated once, when WindowImages is first initialized. If
	     * IconesFactoryUtil.getInstance() or a helper call throws here, the failure surfaces as an
	     * ExceptionInInitializerError, and later reads of the class fail with
	     * NoClassDefFoundError.
	     */
	    public static final String TRABALHARCOM = AlteraPedidoEcommerceMagazord.IiIIiiiiiiIiiI("") + IconesFactoryUtil.getInstance().getComplementoPastaIcone() + Coordinates.IiIIiiiiiiIiiI("");
	    public static final String FUNCOESAUXILIARES = AlteraPedidoEcommerceMagazord.IiIIiiiiiiIiiI("") + IconesFactoryUtil.getInstance().getComplementoPastaIcone() + Coordinates.IiIIiiiiiiIiiI("");
	}
	
	/**
	 * Paths for images drawn inside reusable components. They are built from the general icon
	 * folder with this holder's own prefix and suffix helpers.
	 */
	public static class ComponentImages {
		public static final String CALENDARIO = UF.IiIIiiiiiiIiiI("") + IconesFactoryUtil.getInstance().getComplementoPastaIcone() + EmbalagemController.IiIIiiiiiiIiiI("");
	    public static final String OCUPADO = UF.IiIIiiiiiiIiiI("") + IconesFactoryUtil.getInstance().getComplementoPastaIcone() + EmbalagemController.IiIIiiiiiiIiiI("");
	}

	/**
	 * Paths for toolbar and action-button icons. This is the largest holder, and reading any one
	 * of its fields initializes the whole class. That runs every initializer below in textual
	 * order and calls IconesFactoryUtil.getInstance() once per field.
	 */
	public static class Botoes {
	    /**
	     * Every computed entry in Botoes uses the same prefix helper and suffix helper. Only the
	     * field name tells the entries apart in source, so the distinct resource each one reaches
	     * comes from the strings the helpers return.
	     */
	    public static final String INCLUIR = GItemNaoFornecidoNFE.IiIIiiiiiiIiiI("") + IconesFactoryUtil.getInstance().getComplementoPastaIcone() + ClientSelfParkingUrl.IiIIiiiiiiIiiI("");
	    public static final String ALTERAR = GItemNaoFornecidoNFE.IiIIiiiiiiIiiI("") + IconesFactoryUtil.getInstance().getComplementoPastaIcone() + ClientSelfParkingUrl.IiIIiiiiiiIiiI("");
	    public static final String EXCLUIR = GItemNaoFornecidoNFE.IiIIiiiiiiIiiI("") + IconesFactoryUtil.getInstance().getComplementoPastaIcone() + ClientSelfParkingUrl.IiIIiiiiiiIiiI("");
	    public static final String DUPLICAR = GItemNaoFornecidoNFE.IiIIiiiiiiIiiI("") + IconesFactoryUtil.getInstance().getComplementoPastaIcone() + ClientSelfParkingUrl.IiIIiiiiiiIiiI("");
	    public static final String GRAVAR = GItemNaoFornecidoNFE.IiIIiiiiiiIiiI("") + IconesFactoryUtil.getInstance().getComplementoPastaIcone() + ClientSelfParkingUrl.IiIIiiiiiiIiiI("");
	    public static final String CANCELAR = GItemNaoFornecidoNFE.IiIIiiiiiiIiiI("") + IconesFactoryUtil.getInstance().getComplementoPastaIcone() + ClientSelfParkingUrl.IiIIiiiiiiIiiI("");
	    public static final String PESQUISAR_F11 = GItemNaoFornecidoNFE.IiIIiiiiiiIiiI("") + IconesFactoryUtil.getInstance().getComplementoPastaIcone() + ClientSelfParkingUrl.IiIIiiiiiiIiiI("");
	    public static final String PESQUISAR = GItemNaoFornecidoNFE.IiIIiiiiiiIiiI("") + IconesFactoryUtil.getInstance().getComplementoPastaIcone() + ClientSelfParkingUrl.IiIIiiiiiiIiiI("");
	    public static final String VISUALIZAR = GItemNaoFornecidoNFE.IiIIiiiiiiIiiI("") + IconesFactoryUtil.getInstance().getComplementoPastaIcone() + ClientSelfParkingUrl.IiIIiiiiiiIiiI("");
	    public static final String IMPRIMIR = GItemNaoFornecidoNFE.IiIIiiiiiiIiiI("") + IconesFactoryUtil.getInstance().getComplementoPastaIcone() + ClientSelfParkingUrl.IiIIiiiiiiIiiI("");
	    public static final String FECHAR = GItemNaoFornecidoNFE.IiIIiiiiiiIiiI("") + IconesFactoryUtil.getInstance().getComplementoPastaIcone() + ClientSelfParkingUrl.IiIIiiiiiiIiiI("");
	    public static final String AJUDA = GItemNaoFornecidoNFE.IiIIiiiiiiIiiI("") + IconesFactoryUtil.getInstance().getComplementoPastaIcone() + ClientSelfParkingUrl.IiIIiiiiiiIiiI("");
	    public static final String AVISO = GItemNaoFornecidoNFE.IiIIiiiiiiIiiI("") + IconesFactoryUtil.getInstance().getComplementoPastaIcone() + ClientSelfParkingUrl.IiIIiiiiiiIiiI("");
	    public static final String WEBCAM = GItemNaoFornecidoNFE.IiIIiiiiiiIiiI("") + IconesFactoryUtil.getInstance().getComplementoPastaIcone() + ClientSelfParkingUrl.IiIIiiiiiiIiiI("");
	    public static final String CAPTURAWEBCAM = GItemNaoFornecidoNFE.IiIIiiiiiiIiiI("") + IconesFactoryUtil.getInstance().getComplementoPastaIcone() + ClientSelfParkingUrl.IiIIiiiiiiIiiI("");
	    public static final String ABRIRPASTA = GItemNaoFornecidoNFE.IiIIiiiiiiIiiI("") + IconesFactoryUtil.getInstance().getComplementoPastaIcone() + ClientSelfParkingUrl.IiIIiiiiiiIiiI("");
	    public static final String SALVAR = GItemNaoFornecidoNFE.IiIIiiiiiiIiiI("") + IconesFactoryUtil.getInstance().getComplementoPastaIcone() + ClientSelfParkingUrl.IiIIiiiiiiIiiI("");
	    public static final String SALVAR_MAIS = GItemNaoFornecidoNFE.IiIIiiiiiiIiiI("") + IconesFactoryUtil.getInstance().getComplementoPastaIcone() + ClientSelfParkingUrl.IiIIiiiiiiIiiI("");
	    public static final String GRADEPRODUTO = GItemNaoFornecidoNFE.IiIIiiiiiiIiiI("") + IconesFactoryUtil.getInstance().getComplementoPastaIcone() + ClientSelfParkingUrl.IiIIiiiiiiIiiI("");
	    public static final String LOTEPRODUTO = GItemNaoFornecidoNFE.IiIIiiiiiiIiiI("") + IconesFactoryUtil.getInstance().getComplementoPastaIcone() + ClientSelfParkingUrl.IiIIiiiiiiIiiI("");
	    public static final String LOCAL_ESTOQUE = GItemNaoFornecidoNFE.IiIIiiiiiiIiiI("") + IconesFactoryUtil.getInstance().getComplementoPastaIcone() + ClientSelfParkingUrl.IiIIiiiiiiIiiI("");
	    public static final String PROMOCAOPRODUTO = GItemNaoFornecidoNFE.IiIIiiiiiiIiiI("") + IconesFactoryUtil.getInstance().getComplementoPastaIcone() + ClientSelfParkingUrl.IiIIiiiiiiIiiI("");
	    public static final String PROMOCAOFORNECEDOR = GItemNaoFornecidoNFE.IiIIiiiiiiIiiI("") + IconesFactoryUtil.getInstance().getComplementoPastaIcone() + ClientSelfParkingUrl.IiIIiiiiiiIiiI("");
	    public static final String PROMOCAOFILIAL = GItemNaoFornecidoNFE.IiIIiiiiiiIiiI("") + IconesFactoryUtil.getInstance().getComplementoPastaIcone() + ClientSelfParkingUrl.IiIIiiiiiiIiiI("");
	    public static final String PROMOCAOFORNECEDORHIERARQUIA = GItemNaoFornecidoNFE.IiIIiiiiiiIiiI("") + IconesFactoryUtil.getInstance().getComplementoPastaIcone() + ClientSelfParkingUrl.IiIIiiiiiiIiiI("");
	    public static final String MONTARKIT = GItemNaoFornecidoNFE.IiIIiiiiiiIiiI("") + IconesFactoryUtil.getInstance().getComplementoPastaIcone() + ClientSelfParkingUrl.IiIIiiiiiiIiiI("");
	    public static final String APONTAMENTO = GItemNaoFornecidoNFE.IiIIiiiiiiIiiI("") + IconesFactoryUtil.getInstance().getComplementoPastaIcone() + ClientSelfParkingUrl.IiIIiiiiiiIiiI("");
	    public static final String FICHATECNICA = GItemNaoFornecidoNFE.IiIIiiiiiiIiiI("") + IconesFactoryUtil.getInstance().getComplementoPastaIcone() + ClientSelfParkingUrl.IiIIiiiiiiIiiI("");
	    public static final String ORDEM_PRODUCAO = GItemNaoFornecidoNFE.IiIIiiiiiiIiiI("") + IconesFactoryUtil.getInstance().getComplementoPastaIcone() + ClientSelfParkingUrl.IiIIiiiiiiIiiI("");
	    public static final String FUNCIONARIOS = GItemNaoFornecidoNFE.IiIIiiiiiiIiiI("") + IconesFactoryUtil.getInstance().getComplementoPastaIcone() + ClientSelfParkingUrl.IiIIiiiiiiIiiI("");
	    public static final String FUNCOES = GItemNaoFornecidoNFE.IiIIiiiiiiIiiI("") + IconesFactoryUtil.getInstance().getComplementoPastaIcone() + ClientSelfParkingUrl.IiIIiiiiiiIiiI("");
	    public static final String INDICADORES = GItemNaoFornecidoNFE.IiIIiiiiiiIiiI("") + IconesFactoryUtil.getInstance().getComplementoPastaIcone() + ClientSelfParkingUrl.IiIIiiiiiiIiiI("");
	    public static final String LINHAS = GItemNaoFornecidoNFE.IiIIiiiiiiIiiI("") + IconesFactoryUtil.getInstance().getComplementoPastaIcone() + ClientSelfParkingUrl.IiIIiiiiiiIiiI("");
	    public static final String MOTIVOS_PARADA = GItemNaoFornecidoNFE.IiIIiiiiiiIiiI("") + IconesFactoryUtil.getInstance().getComplementoPastaIcone() + ClientSelfParkingUrl.IiIIiiiiiiIiiI("");
	    public static final String MOTIVOS_PERDA = GItemNaoFornecidoNFE.IiIIiiiiiiIiiI("") + IconesFactoryUtil.getInstance().getComplementoPastaIcone() + ClientSelfParkingUrl.IiIIiiiiiiIiiI("");
	    public static final String MAQUINAS = GItemNaoFornecidoNFE.IiIIiiiiiiIiiI("") + IconesFactoryUtil.getInstance().getComplementoPastaIcone() + ClientSelfParkingUrl.IiIIiiiiiiIiiI("");
	    public static final String MASCARAS = GItemNaoFornecidoNFE.IiIIiiiiiiIiiI("") + IconesFactoryUtil.getInstance().getComplementoPastaIcone() + ClientSelfParkingUrl.IiIIiiiiiiIiiI("");
	    public static final String OPERACOES_OP = GItemNaoFornecidoNFE.IiIIiiiiiiIiiI("") + IconesFactoryUtil.getInstance().getComplementoPastaIcone() + ClientSelfParkingUrl.IiIIiiiiiiIiiI("");
	    public static final String TIPOS_MAQUINA = GItemNaoFornecidoNFE.IiIIiiiiiiIiiI("") + IconesFactoryUtil.getInstance().getComplementoPastaIcone() + ClientSelfParkingUrl.IiIIiiiiiiIiiI("");
	    public static final String DESCONTO_ITEM = GItemNaoFornecidoNFE.IiIIiiiiiiIiiI("") + IconesFactoryUtil.getInstance().getComplementoPastaIcone() + ClientSelfParkingUrl.IiIIiiiiiiIiiI("");
	    public static final String CALCULA_PRECO_VENDA = GItemNaoFornecidoNFE.IiIIiiiiiiIiiI("") + IconesFactoryUtil.getInstance().getComplementoPastaIcone() + ClientSelfParkingUrl.IiIIiiiiiiIiiI("");
	    public static final String LIMPAR = GItemNaoFornecidoNFE.IiIIiiiiiiIiiI("") + IconesFactoryUtil.getInstance().getComplementoPastaIcone() + ClientSelfParkingUrl.IiIIiiiiiiIiiI("");
	    public static final String SELECIONAR = GItemNaoFornecidoNFE.IiIIiiiiiiIiiI("") + IconesFactoryUtil.getInstance().getComplementoPastaIcone() + ClientSelfParkingUrl.IiIIiiiiiiIiiI("");
	    public static final String PROCESSAR = GItemNaoFornecidoNFE.IiIIiiiiiiIiiI("") + IconesFactoryUtil.getInstance().getComplementoPastaIcone() + ClientSelfParkingUrl.IiIIiiiiiiIiiI("");
	    public static final String FILTRO = GItemNaoFornecidoNFE.IiIIiiiiiiIiiI("") + IconesFactoryUtil.getInstance().getComplementoPastaIcone() + ClientSelfParkingUrl.IiIIiiiiiiIiiI("");
	    public static final String REFRESH = GItemNaoFornecidoNFE.IiIIiiiiiiIiiI("") + IconesFactoryUtil.getInstance().getComplementoPastaIcone() + ClientSelfParkingUrl.IiIIiiiiiiIiiI("");
	    public static final String FATURAR = GItemNaoFornecidoNFE.IiIIiiiiiiIiiI("") + IconesFactoryUtil.getInstance().getComplementoPastaIcone() + ClientSelfParkingUrl.IiIIiiiiiiIiiI("");
	    public static final String PROXIMO = GItemNaoFornecidoNFE.IiIIiiiiiiIiiI("") + IconesFactoryUtil.getInstance().getComplementoPastaIcone() + ClientSelfParkingUrl.IiIIiiiiiiIiiI("");
	    public static final String ANTERIOR = GItemNaoFornecidoNFE.IiIIiiiiiiIiiI("") + IconesFactoryUtil.getInstance().getComplementoPastaIcone() + ClientSelfParkingUrl.IiIIiiiiiiIiiI("");
	    public static final String IMPORTAR = GItemNaoFornecidoNFE.IiIIiiiiiiIiiI("") + IconesFactoryUtil.getInstance().getComplementoPastaIcone() + ClientSelfParkingUrl.IiIIiiiiiiIiiI("");
	    /**
	     * A literal rather than a computed path. Like the other literal fields, it is a
	     * compile-time constant that is inlined into callers and is not affected by the folder
	     * returned by IconesFactoryUtil.
	     */
	    public static final String IMPORTAR_ANTIGO = "";
	    public static final String EXPORTAR = GItemNaoFornecidoNFE.IiIIiiiiiiIiiI("") + IconesFactoryUtil.getInstance().getComplementoPastaIcone() + ClientSelfParkingUrl.IiIIiiiiiiIiiI("");
	    public static final String EMAIL = GItemNaoFornecidoNFE.IiIIiiiiiiIiiI("") + IconesFactoryUtil.getInstance().getComplementoPastaIcone() + ClientSelfParkingUrl.IiIIiiiiiiIiiI("");
	    public static final String DETALHAR = GItemNaoFornecidoNFE.IiIIiiiiiiIiiI("") + IconesFactoryUtil.getInstance().getComplementoPastaIcone() + ClientSelfParkingUrl.IiIIiiiiiiIiiI("");
	    public static final String CONECTAR = GItemNaoFornecidoNFE.IiIIiiiiiiIiiI("") + IconesFactoryUtil.getInstance().getComplementoPastaIcone() + ClientSelfParkingUrl.IiIIiiiiiiIiiI("");
	    public static final String CONTA = GItemNaoFornecidoNFE.IiIIiiiiiiIiiI("") + IconesFactoryUtil.getInstance().getComplementoPastaIcone() + ClientSelfParkingUrl.IiIIiiiiiiIiiI("");
	    public static final String TRANSFERIR = GItemNaoFornecidoNFE.IiIIiiiiiiIiiI("") + IconesFactoryUtil.getInstance().getComplementoPastaIcone() + ClientSelfParkingUrl.IiIIiiiiiiIiiI("");
	    public static final String CUPOMFISCAL = GItemNaoFornecidoNFE.IiIIiiiiiiIiiI("") + IconesFactoryUtil.getInstance().getComplementoPastaIcone() + ClientSelfParkingUrl.IiIIiiiiiiIiiI("");
	    public static final String ANTERIOR2 = GItemNaoFornecidoNFE.IiIIiiiiiiIiiI("") + IconesFactoryUtil.getInstance().getComplementoPastaIcone() + ClientSelfParkingUrl.IiIIiiiiiiIiiI("");
	    public static final String PROXIMO2 = GItemNaoFornecidoNFE.IiIIiiiiiiIiiI("") + IconesFactoryUtil.getInstance().getComplementoPastaIcone() + ClientSelfParkingUrl.IiIIiiiiiiIiiI("");
	    public static final String PRIMEIRO = GItemNaoFornecidoNFE.IiIIiiiiiiIiiI("") + IconesFactoryUtil.getInstance().getComplementoPastaIcone() + ClientSelfParkingUrl.IiIIiiiiiiIiiI("");
	    public static final String ULTIMO = GItemNaoFornecidoNFE.IiIIiiiiiiIiiI("") + IconesFactoryUtil.getInstance().getComplementoPastaIcone() + ClientSelfParkingUrl.IiIIiiiiiiIiiI("");
	    public static final String OPERACOES = GItemNaoFornecidoNFE.IiIIiiiiiiIiiI("") + IconesFactoryUtil.getInstance().getComplementoPastaIcone() + ClientSelfParkingUrl.IiIIiiiiiiIiiI("");
	    public static final String POSTO_TRABALHO = GItemNaoFornecidoNFE.IiIIiiiiiiIiiI("") + IconesFactoryUtil.getInstance().getComplementoPastaIcone() + ClientSelfParkingUrl.IiIIiiiiiiIiiI("");
	    public static final String TROCAR_USUARIO = GItemNaoFornecidoNFE.IiIIiiiiiiIiiI("") + IconesFactoryUtil.getInstance().getComplementoPastaIcone() + ClientSelfParkingUrl.IiIIiiiiiiIiiI("");
	    public static final String SELECAO_COR = GItemNaoFornecidoNFE.IiIIiiiiiiIiiI("") + IconesFactoryUtil.getInstance().getComplementoPastaIcone() + ClientSelfParkingUrl.IiIIiiiiiiIiiI("");
	    public static final String MESCLAR = GItemNaoFornecidoNFE.IiIIiiiiiiIiiI("") + IconesFactoryUtil.getInstance().getComplementoPastaIcone() + ClientSelfParkingUrl.IiIIiiiiiiIiiI("");
	    /**
	     * PLAY and PAUSE take their middle part from getComplementoPastaIconeAplicacao rather than
	     * getComplementoPastaIcone, the way the Aplicacao holder does. Moving these two images to
	     * the general icon folder would therefore require changing this call as well.
	     */
	    public static final String PLAY = GItemNaoFornecidoNFE.IiIIiiiiiiIiiI("") + IconesFactoryUtil.getInstance().getComplementoPastaIconeAplicacao() + ClientSelfParkingUrl.IiIIiiiiiiIiiI("");
	    public static final String PAUSE = GItemNaoFornecidoNFE.IiIIiiiiiiIiiI("") + IconesFactoryUtil.getInstance().getComplementoPastaIconeAplicacao() + ClientSelfParkingUrl.IiIIiiiiiiIiiI("");
	    public static final String INUTILIZACAO = GItemNaoFornecidoNFE.IiIIiiiiiiIiiI("") + IconesFactoryUtil.getInstance().getComplementoPastaIcone() + ClientSelfParkingUrl.IiIIiiiiiiIiiI("");
	    public static final String NFE = GItemNaoFornecidoNFE.IiIIiiiiiiIiiI("") + IconesFactoryUtil.getInstance().getComplementoPastaIcone() + ClientSelfParkingUrl.IiIIiiiiiiIiiI("");
	    public static final String INCLUIR_SUBGRUPO = GItemNaoFornecidoNFE.IiIIiiiiiiIiiI("") + IconesFactoryUtil.getInstance().getComplementoPastaIcone() + ClientSelfParkingUrl.IiIIiiiiiiIiiI("");
	    public static final String EXCLUIR_SUBGRUPO = GItemNaoFornecidoNFE.IiIIiiiiiiIiiI("") + IconesFactoryUtil.getInstance().getComplementoPastaIcone() + ClientSelfParkingUrl.IiIIiiiiiiIiiI("");
	    public static final String VISUALIZAR_REAJUSTEPRECO = GItemNaoFornecidoNFE.IiIIiiiiiiIiiI("") + IconesFactoryUtil.getInstance().getComplementoPastaIcone() + ClientSelfParkingUrl.IiIIiiiiiiIiiI("");
	    public static final String FILTROS_ADICIONAIS = GItemNaoFornecidoNFE.IiIIiiiiiiIiiI("") + IconesFactoryUtil.getInstance().getComplementoPastaIcone() + ClientSelfParkingUrl.IiIIiiiiiiIiiI("");
	    public static final String INICIAR_ORDEM = GItemNaoFornecidoNFE.IiIIiiiiiiIiiI("") + IconesFactoryUtil.getInstance().getComplementoPastaIcone() + ClientSelfParkingUrl.IiIIiiiiiiIiiI("");
	    public static final String FINALIZAR_ORDEM = GItemNaoFornecidoNFE.IiIIiiiiiiIiiI("") + IconesFactoryUtil.getInstance().getComplementoPastaIcone() + ClientSelfParkingUrl.IiIIiiiiiiIiiI("");
	    public static final String EVENTOS = GItemNaoFornecidoNFE.IiIIiiiiiiIiiI("") + IconesFactoryUtil.getInstance().getComplementoPastaIcone() + ClientSelfParkingUrl.IiIIiiiiiiIiiI("");
	    public static final String DEMOSTRACAO = GItemNaoFornecidoNFE.IiIIiiiiiiIiiI("") + IconesFactoryUtil.getInstance().getComplementoPastaIcone() + ClientSelfParkingUrl.IiIIiiiiiiIiiI("");
	    public static final String INSERIR_NUMERO_SERIE = GItemNaoFornecidoNFE.IiIIiiiiiiIiiI("") + IconesFactoryUtil.getInstance().getComplementoPastaIcone() + ClientSelfParkingUrl.IiIIiiiiiiIiiI("");
	    public static final String ATIVAR_SISTEMA = GItemNaoFornecidoNFE.IiIIiiiiiiIiiI("") + IconesFactoryUtil.getInstance().getComplementoPastaIcone() + ClientSelfParkingUrl.IiIIiiiiiiIiiI("");
	    public static final String PDF = GItemNaoFornecidoNFE.IiIIiiiiiiIiiI("") + IconesFactoryUtil.getInstance().getComplementoPastaIcone() + ClientSelfParkingUrl.IiIIiiiiiiIiiI("");
	    public static final String EXCEL = GItemNaoFornecidoNFE.IiIIiiiiiiIiiI("") + IconesFactoryUtil.getInstance().getComplementoPastaIcone() + ClientSelfParkingUrl.IiIIiiiiiiIiiI("");
	    public static final String HTML = GItemNaoFornecidoNFE.IiIIiiiiiiIiiI("") + IconesFactoryUtil.getInstance().getComplementoPastaIcone() + ClientSelfParkingUrl.IiIIiiiiiiIiiI("");
	    public static final String ASCII = GItemNaoFornecidoNFE.IiIIiiiiiiIiiI("") + IconesFactoryUtil.getInstance().getComplementoPastaIcone() + ClientSelfParkingUrl.IiIIiiiiiiIiiI("");
	    public static final String UP = GItemNaoFornecidoNFE.IiIIiiiiiiIiiI("") + IconesFactoryUtil.getInstance().getComplementoPastaIcone() + ClientSelfParkingUrl.IiIIiiiiiiIiiI("");
	    public static final String DOWN = GItemNaoFornecidoNFE.IiIIiiiiiiIiiI("") + IconesFactoryUtil.getInstance().getComplementoPastaIcone() + ClientSelfParkingUrl.IiIIiiiiiiIiiI("");
	    public static final String SPED = GItemNaoFornecidoNFE.IiIIiiiiiiIiiI("") + IconesFactoryUtil.getInstance().getComplementoPastaIcone() + ClientSelfParkingUrl.IiIIiiiiiiIiiI("");
	    public static final String AGENDAR_TAREFA = GItemNaoFornecidoNFE.IiIIiiiiiiIiiI("") + IconesFactoryUtil.getInstance().getComplementoPastaIcone() + ClientSelfParkingUrl.IiIIiiiiiiIiiI("");
	    public static final String EXECUTAR_TAREFA = GItemNaoFornecidoNFE.IiIIiiiiiiIiiI("") + IconesFactoryUtil.getInstance().getComplementoPastaIcone() + ClientSelfParkingUrl.IiIIiiiiiiIiiI("");
	    public static final String EXCLUIR_TAREFA = GItemNaoFornecidoNFE.IiIIiiiiiiIiiI("") + IconesFactoryUtil.getInstance().getComplementoPastaIcone() + ClientSelfParkingUrl.IiIIiiiiiiIiiI("");
	    public static final String FILTRO_AVANCADO_LIMPO = GItemNaoFornecidoNFE.IiIIiiiiiiIiiI("") + IconesFactoryUtil.getInstance().getComplementoPastaIcone() + ClientSelfParkingUrl.IiIIiiiiiiIiiI("");
	    public static final String FILTRO_AVANCADO_APLICADO = GItemNaoFornecidoNFE.IiIIiiiiiiIiiI("") + IconesFactoryUtil.getInstance().getComplementoPastaIcone() + ClientSelfParkingUrl.IiIIiiiiiiIiiI("");
	    public static final String MAIS = GItemNaoFornecidoNFE.IiIIiiiiiiIiiI("") + IconesFactoryUtil.getInstance().getComplementoPastaIcone() + ClientSelfParkingUrl.IiIIiiiiiiIiiI("");
	    public static final String MENOS = GItemNaoFornecidoNFE.IiIIiiiiiiIiiI("") + IconesFactoryUtil.getInstance().getComplementoPastaIcone() + ClientSelfParkingUrl.IiIIiiiiiiIiiI("");
	    public static final String SETA_CIMA = GItemNaoFornecidoNFE.IiIIiiiiiiIiiI("") + IconesFactoryUtil.getInstance().getComplementoPastaIcone() + ClientSelfParkingUrl.IiIIiiiiiiIiiI("");
	    public static final String TECLADO_ESCONDER = GItemNaoFornecidoNFE.IiIIiiiiiiIiiI("") + IconesFactoryUtil.getInstance().getComplementoPastaIcone() + ClientSelfParkingUrl.IiIIiiiiiiIiiI("");
	    public static final String SETA_BAIXO = GItemNaoFornecidoNFE.IiIIiiiiiiIiiI("") + IconesFactoryUtil.getInstance().getComplementoPastaIcone() + ClientSelfParkingUrl.IiIIiiiiiiIiiI("");
	    /**
	     * A literal constant and not built from the folder helper, so getImageIcon resolves it
	     * exactly as written, relative to this class.
	     */
	    public static final String ICONE_BACK_OFFICE = "";
	    public static final String PREFERENCIA = GItemNaoFornecidoNFE.IiIIiiiiiiIiiI("") + IconesFactoryUtil.getInstance().getComplementoPastaIcone() + ClientSelfParkingUrl.IiIIiiiiiiIiiI("");
	    public static final String SMS = GItemNaoFornecidoNFE.IiIIiiiiiiIiiI("") + IconesFactoryUtil.getInstance().getComplementoPastaIcone() + ClientSelfParkingUrl.IiIIiiiiiiIiiI("");
	    public static final String WHATSAPP = GItemNaoFornecidoNFE.IiIIiiiiiiIiiI("") + IconesFactoryUtil.getInstance().getComplementoPastaIcone() + ClientSelfParkingUrl.IiIIiiiiiiIiiI("");
	    public static final String FULLSCREEN = GItemNaoFornecidoNFE.IiIIiiiiiiIiiI("") + IconesFactoryUtil.getInstance().getComplementoPastaIcone() + ClientSelfParkingUrl.IiIIiiiiiiIiiI("");
	    public static final String PAUSAR = GItemNaoFornecidoNFE.IiIIiiiiiiIiiI("") + IconesFactoryUtil.getInstance().getComplementoPastaIcone() + ClientSelfParkingUrl.IiIIiiiiiiIiiI("");
	    public static final String CONFIG = GItemNaoFornecidoNFE.IiIIiiiiiiIiiI("") + IconesFactoryUtil.getInstance().getComplementoPastaIcone() + ClientSelfParkingUrl.IiIIiiiiiiIiiI("");
	    public static final String OCULTAR = GItemNaoFornecidoNFE.IiIIiiiiiiIiiI("") + IconesFactoryUtil.getInstance().getComplementoPastaIcone() + ClientSelfParkingUrl.IiIIiiiiiiIiiI("");
	    public static final String GRAFICO_PIZZA = GItemNaoFornecidoNFE.IiIIiiiiiiIiiI("") + IconesFactoryUtil.getInstance().getComplementoPastaIcone() + ClientSelfParkingUrl.IiIIiiiiiiIiiI("");
	    public static final String GRAFICO_BARRA = GItemNaoFornecidoNFE.IiIIiiiiiiIiiI("") + IconesFactoryUtil.getInstance().getComplementoPastaIcone() + ClientSelfParkingUrl.IiIIiiiiiiIiiI("");
	    public static final String GRAFICO_LINHA = GItemNaoFornecidoNFE.IiIIiiiiiiIiiI("") + IconesFactoryUtil.getInstance().getComplementoPastaIcone() + ClientSelfParkingUrl.IiIIiiiiiiIiiI("");
	    public static final String LINK = GItemNaoFornecidoNFE.IiIIiiiiiiIiiI("") + IconesFactoryUtil.getInstance().getComplementoPastaIcone() + ClientSelfParkingUrl.IiIIiiiiiiIiiI("");
	    public static final String DINHEIRO = GItemNaoFornecidoNFE.IiIIiiiiiiIiiI("") + IconesFactoryUtil.getInstance().getComplementoPastaIcone() + ClientSelfParkingUrl.IiIIiiiiiiIiiI("");
	    public static final String CRUZAR = GItemNaoFornecidoNFE.IiIIiiiiiiIiiI("") + IconesFactoryUtil.getInstance().getComplementoPastaIcone() + ClientSelfParkingUrl.IiIIiiiiiiIiiI("");
	}

	/**
	 * Paths for icons shown beside dialog messages. Its prefix helper is the one that supplies the
	 * suffix in Botoes, and its suffix comes from a different helper.
	 */
	public static class Mensagem {
	    /**
	     * All four message icons share the same three-part formula. They are initialized together
	     * the first time Mensagem is read.
	     */
	    public static final String AVISO = ClientSelfParkingUrl.IiIIiiiiiiIiiI("") + IconesFactoryUtil.getInstance().getComplementoPastaIcone() + ProrrogacaoVencimentoSicoob.IiIIiiiiiiIiiI("");
	    public static final String INFORMACAO = ClientSelfParkingUrl.IiIIiiiiiiIiiI("") + IconesFactoryUtil.getInstance().getComplementoPastaIcone() + ProrrogacaoVencimentoSicoob.IiIIiiiiiiIiiI("");
	    public static final String ERRO = ClientSelfParkingUrl.IiIIiiiiiiIiiI("") + IconesFactoryUtil.getInstance().getComplementoPastaIcone() + ProrrogacaoVencimentoSicoob.IiIIiiiiiiIiiI("");
	    public static final String PERGUNTA = ClientSelfParkingUrl.IiIIiiiiiiIiiI("") + IconesFactoryUtil.getInstance().getComplementoPastaIcone() + ProrrogacaoVencimentoSicoob.IiIIiiiiiiIiiI("");
	}
	
	/**
	 * Paths for command-bar menu entries. They are built from the general icon folder with this
	 * holder's own prefix and suffix helpers.
	 */
	public static class CommandBarMenu {
	    /**
	     * Each entry in CommandBarMenu repeats the same three calls. Adding a menu icon means
	     * copying this full expression, because no shared helper method builds the path.
	     */
	    public static final String CLIENTE = InformacaoSuplementarMDFE.IiIIiiiiiiIiiI("") + IconesFactoryUtil.getInstance().getComplementoPastaIcone() + GeraRegistroPafNfce.IiIIiiiiiiIiiI(""); 
	    public static final String FORNECEDOR = InformacaoSuplementarMDFE.IiIIiiiiiiIiiI("") + IconesFactoryUtil.getInstance().getComplementoPastaIcone() + GeraRegistroPafNfce.IiIIiiiiiiIiiI("");
	    public static final String TRANSPORTADORA = InformacaoSuplementarMDFE.IiIIiiiiiiIiiI("") + IconesFactoryUtil.getInstance().getComplementoPastaIcone() + GeraRegistroPafNfce.IiIIiiiiiiIiiI("");
	    public static final String VENDEDOR = InformacaoSuplementarMDFE.IiIIiiiiiiIiiI("") + IconesFactoryUtil.getInstance().getComplementoPastaIcone() + GeraRegistroPafNfce.IiIIiiiiiiIiiI("");
	    public static final String TECNICO = InformacaoSuplementarMDFE.IiIIiiiiiiIiiI("") + IconesFactoryUtil.getInstance().getComplementoPastaIcone() + GeraRegistroPafNfce.IiIIiiiiiiIiiI("");
	    public static final String PREFERENCIA = InformacaoSuplementarMDFE.IiIIiiiiiiIiiI("") + IconesFactoryUtil.getInstance().getComplementoPastaIcone() + GeraRegistroPafNfce.IiIIiiiiiiIiiI("");
	    public static final String PRODUTO = InformacaoSuplementarMDFE.IiIIiiiiiiIiiI("") + IconesFactoryUtil.getInstance().getComplementoPastaIcone() + GeraRegistroPafNfce.IiIIiiiiiiIiiI("");
	    public static final String SERVICO = InformacaoSuplementarMDFE.IiIIiiiiiiIiiI("") + IconesFactoryUtil.getInstance().getComplementoPastaIcone() + GeraRegistroPafNfce.IiIIiiiiiiIiiI("");
	    public static final String PREVENDA = InformacaoSuplementarMDFE.IiIIiiiiiiIiiI("") + IconesFactoryUtil.getInstance().getComplementoPastaIcone() + GeraRegistroPafNfce.IiIIiiiiiiIiiI("");
	    public static final String PEDIDO = InformacaoSuplementarMDFE.IiIIiiiiiiIiiI("") + IconesFactoryUtil.getInstance().getComplementoPastaIcone() + GeraRegistroPafNfce.IiIIiiiiiiIiiI("");
	    public static final String DEVOLUCAO = InformacaoSuplementarMDFE.IiIIiiiiiiIiiI("") + IconesFactoryUtil.getInstance().getComplementoPastaIcone() + GeraRegistroPafNfce.IiIIiiiiiiIiiI("");
	    public static final String ORCAMENTO = InformacaoSuplementarMDFE.IiIIiiiiiiIiiI("") + IconesFactoryUtil.getInstance().getComplementoPastaIcone() + GeraRegistroPafNfce.IiIIiiiiiiIiiI("");
	    public static final String SAIR = InformacaoSuplementarMDFE.IiIIiiiiiiIiiI("") + IconesFactoryUtil.getInstance().getComplementoPastaIcone() + GeraRegistroPafNfce.IiIIiiiiiiIiiI("");
	    public static final String CONTASAPAGAR = InformacaoSuplementarMDFE.IiIIiiiiiiIiiI("") + IconesFactoryUtil.getInstance().getComplementoPastaIcone() + GeraRegistroPafNfce.IiIIiiiiiiIiiI("");
	    public static final String CONTASARECEBER = InformacaoSuplementarMDFE.IiIIiiiiiiIiiI("") + IconesFactoryUtil.getInstance().getComplementoPastaIcone() + GeraRegistroPafNfce.IiIIiiiiiiIiiI("");
	    public static final String CONTACORRENTE = InformacaoSuplementarMDFE.IiIIiiiiiiIiiI("") + IconesFactoryUtil.getInstance().getComplementoPastaIcone() + GeraRegistroPafNfce.IiIIiiiiiiIiiI("");
	    public static final String CONTACORRENTEMOVIMENTO = InformacaoSuplementarMDFE.IiIIiiiiiiIiiI("") + IconesFactoryUtil.getInstance().getComplementoPastaIcone() + GeraRegistroPafNfce.IiIIiiiiiiIiiI("");
	    public static final String NOTAFISCALENTRADA = InformacaoSuplementarMDFE.IiIIiiiiiiIiiI("") + IconesFactoryUtil.getInstance().getComplementoPastaIcone() + GeraRegistroPafNfce.IiIIiiiiiiIiiI("");
	    public static final String NOTAFISCALSAIDA = InformacaoSuplementarMDFE.IiIIiiiiiiIiiI("") + IconesFactoryUtil.getInstance().getComplementoPastaIcone() + GeraRegistroPafNfce.IiIIiiiiiiIiiI("");
	    public static final String LOGOSINTEGRA = InformacaoSuplementarMDFE.IiIIiiiiiiIiiI("") + IconesFactoryUtil.getInstance().getComplementoPastaIcone() + GeraRegistroPafNfce.IiIIiiiiiiIiiI("");
	    public static final String BACKUP = InformacaoSuplementarMDFE.IiIIiiiiiiIiiI("") + IconesFactoryUtil.getInstance().getComplementoPastaIcone() + GeraRegistroPafNfce.IiIIiiiiiiIiiI("");
	    public static final String EDITORSQL = InformacaoSuplementarMDFE.IiIIiiiiiiIiiI("") + IconesFactoryUtil.getInstance().getComplementoPastaIcone() + GeraRegistroPafNfce.IiIIiiiiiiIiiI("");
	    public static final String BALANCA_CONFIG = InformacaoSuplementarMDFE.IiIIiiiiiiIiiI("") + IconesFactoryUtil.getInstance().getComplementoPastaIcone() + GeraRegistroPafNfce.IiIIiiiiiiIiiI("");
	    public static final String INTERNET = InformacaoSuplementarMDFE.IiIIiiiiiiIiiI("") + IconesFactoryUtil.getInstance().getComplementoPastaIcone() + GeraRegistroPafNfce.IiIIiiiiiiIiiI("");
	    public static final String BALANCA_EXPORTAR = InformacaoSuplementarMDFE.IiIIiiiiiiIiiI("") + IconesFactoryUtil.getInstance().getComplementoPastaIcone() + GeraRegistroPafNfce.IiIIiiiiiiIiiI("");
	    public static final String CAPTURA_PESO = InformacaoSuplementarMDFE.IiIIiiiiiiIiiI("") + IconesFactoryUtil.getInstance().getComplementoPastaIcone() + GeraRegistroPafNfce.IiIIiiiiiiIiiI("");
	    public static final String PESAGEM_RAPIDA = InformacaoSuplementarMDFE.IiIIiiiiiiIiiI("") + IconesFactoryUtil.getInstance().getComplementoPastaIcone() + GeraRegistroPafNfce.IiIIiiiiiiIiiI("");
	    public static final String ALTERARSENHA = InformacaoSuplementarMDFE.IiIIiiiiiiIiiI("") + IconesFactoryUtil.getInstance().getComplementoPastaIcone() + GeraRegistroPafNfce.IiIIiiiiiiIiiI("");
	    public static final String IMPRESSAO = InformacaoSuplementarMDFE.IiIIiiiiiiIiiI("") + IconesFactoryUtil.getInstance().getComplementoPastaIcone() + GeraRegistroPafNfce.IiIIiiiiiiIiiI("");
	    public static final String GERENCIAR_LICENCAS = InformacaoSuplementarMDFE.IiIIiiiiiiIiiI("") + IconesFactoryUtil.getInstance().getComplementoPastaIcone() + GeraRegistroPafNfce.IiIIiiiiiiIiiI("");
	    public static final String RESTAURAR_BASE = InformacaoSuplementarMDFE.IiIIiiiiiiIiiI("") + IconesFactoryUtil.getInstance().getComplementoPastaIcone() + GeraRegistroPafNfce.IiIIiiiiiiIiiI("");
	    public static final String ORDEM_SERVICO = InformacaoSuplementarMDFE.IiIIiiiiiiIiiI("") + IconesFactoryUtil.getInstance().getComplementoPastaIcone() + GeraRegistroPafNfce.IiIIiiiiiiIiiI("");
	    public static final String LOCAL_TRABALHO = InformacaoSuplementarMDFE.IiIIiiiiiiIiiI("") + IconesFactoryUtil.getInstance().getComplementoPastaIcone() + GeraRegistroPafNfce.IiIIiiiiiiIiiI("");
	    public static final String PEDIDO_COMPRA = InformacaoSuplementarMDFE.IiIIiiiiiiIiiI("") + IconesFactoryUtil.getInstance().getComplementoPastaIcone() + GeraRegistroPafNfce.IiIIiiiiiiIiiI("");
	    public static final String FONTE = InformacaoSuplementarMDFE.IiIIiiiiiiIiiI("") + IconesFactoryUtil.getInstance().getComplementoPastaIcone() + GeraRegistroPafNfce.IiIIiiiiiiIiiI("");
	    public static final String VALIDAR_BASE = InformacaoSuplementarMDFE.IiIIiiiiiiIiiI("") + IconesFactoryUtil.getInstance().getComplementoPastaIcone() + GeraRegistroPafNfce.IiIIiiiiiiIiiI("");
	    public static final String NAVEGACAO_RAPIDA = InformacaoSuplementarMDFE.IiIIiiiiiiIiiI("") + IconesFactoryUtil.getInstance().getComplementoPastaIcone() + GeraRegistroPafNfce.IiIIiiiiiiIiiI("");
	    public static final String PROGRAMA_DEFAULT = InformacaoSuplementarMDFE.IiIIiiiiiiIiiI("") + IconesFactoryUtil.getInstance().getComplementoPastaIcone() + GeraRegistroPafNfce.IiIIiiiiiiIiiI("");
	    public static final String NOTIFICACAO = InformacaoSuplementarMDFE.IiIIiiiiiiIiiI("") + IconesFactoryUtil.getInstance().getComplementoPastaIcone() + GeraRegistroPafNfce.IiIIiiiiiiIiiI("");
	    public static final String TRANSFERENCIA = InformacaoSuplementarMDFE.IiIIiiiiiiIiiI("") + IconesFactoryUtil.getInstance().getComplementoPastaIcone() + GeraRegistroPafNfce.IiIIiiiiiiIiiI(""); 
	}
	
	/**
	 * Paths for status-bar indicators. They use the general icon folder with their own prefix and
	 * suffix helpers.
	 */
	public static class StatusBar {
	    public static final String ERRO = CobrancaInformacaoEnderecoEstadoMercadoLivre.IiIIiiiiiiIiiI("") + IconesFactoryUtil.getInstance().getComplementoPastaIcone() + VariacaoHelper.IiIIiiiiiiIiiI("");
	    public static final String DICA_CAMPO = CobrancaInformacaoEnderecoEstadoMercadoLivre.IiIIiiiiiiIiiI("") + IconesFactoryUtil.getInstance().getComplementoPastaIcone() + VariacaoHelper.IiIIiiiiiiIiiI("");
	    public static final String LOCAL_TRABALHO = CobrancaInformacaoEnderecoEstadoMercadoLivre.IiIIiiiiiiIiiI("") + IconesFactoryUtil.getInstance().getComplementoPastaIcone() + VariacaoHelper.IiIIiiiiiiIiiI("");
	    public static final String USUARIO = CobrancaInformacaoEnderecoEstadoMercadoLivre.IiIIiiiiiiIiiI("") + IconesFactoryUtil.getInstance().getComplementoPastaIcone() + VariacaoHelper.IiIIiiiiiiIiiI("");
	    public static final String HOST = CobrancaInformacaoEnderecoEstadoMercadoLivre.IiIIiiiiiiIiiI("") + IconesFactoryUtil.getInstance().getComplementoPastaIcone() + VariacaoHelper.IiIIiiiiiiIiiI("");
	    public static final String LOCAL_ESTOQUE = CobrancaInformacaoEnderecoEstadoMercadoLivre.IiIIiiiiiiIiiI("") + IconesFactoryUtil.getInstance().getComplementoPastaIcone() + VariacaoHelper.IiIIiiiiiiIiiI("");
	    public static final String TAMANHO_CAMPO = CobrancaInformacaoEnderecoEstadoMercadoLivre.IiIIiiiiiiIiiI("") + IconesFactoryUtil.getInstance().getComplementoPastaIcone() + VariacaoHelper.IiIIiiiiiiIiiI("");
	}
	
	/**
	 * All three entries are literals. They are compile-time constants copied into the callers that
	 * use them, and they are not built from the folder helper.
	 */
	public static class Browser {
	    public static final String REFRESH = "";
	    public static final String VOLTAR = "";
	    public static final String ADIANTAR = "";
	}
	
	/**
	 * A single path for the tip-of-the-day image. It is built with the same three-part pattern as
	 * the other holders.
	 */
	public static class DicaDoDia {
		public static final String DICADODIA = AdditionalInfo.IiIIiiiiiiIiiI("") + IconesFactoryUtil.getInstance().getComplementoPastaIcone() + SaidasESS.IiIIiiiiiiIiiI("");
	}
	
	/**
	 * Paths for the sort-direction markers used by tables. Both share one prefix helper and one
	 * suffix helper.
	 */
	public static class Table {
	    public static final String ORDENACAO_ASCENDENTE = ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI("") + IconesFactoryUtil.getInstance().getComplementoPastaIcone() + StatusTransmissaoNfce.IiIIiiiiiiIiiI("");
	    public static final String ORDENACAO_DESCENDENTE = ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI("") + IconesFactoryUtil.getInstance().getComplementoPastaIcone() + StatusTransmissaoNfce.IiIIiiiiiiIiiI("");
	}	
	
	/**
	 * Paths for the icons of the news panel. All five are built from the general icon folder and
	 * are evaluated together when Novidades is first read.
	 */
	public static class Novidades {
	    public static final String QUERO_SABER_MAIS = PointOfInteraction.IiIIiiiiiiIiiI("") + IconesFactoryUtil.getInstance().getComplementoPastaIcone() + ResultadoBaixaSicoob.IiIIiiiiiiIiiI("");
	    public static final String NAO_MOSTRAR_NOVAMENTE = PointOfInteraction.IiIIiiiiiiIiiI("") + IconesFactoryUtil.getInstance().getComplementoPastaIcone() + ResultadoBaixaSicoob.IiIIiiiiiiIiiI("");
	    public static final String TENHO_INTERESSE = PointOfInteraction.IiIIiiiiiiIiiI("") + IconesFactoryUtil.getInstance().getComplementoPastaIcone() + ResultadoBaixaSicoob.IiIIiiiiiiIiiI("");
	    public static final String NAO_TENHO_INTERESSE = PointOfInteraction.IiIIiiiiiiIiiI("") + IconesFactoryUtil.getInstance().getComplementoPastaIcone() + ResultadoBaixaSicoob.IiIIiiiiiiIiiI("");
	    public static final String SINO = PointOfInteraction.IiIIiiiiiiIiiI("") + IconesFactoryUtil.getInstance().getComplementoPastaIcone() + ResultadoBaixaSicoob.IiIIiiiiiiIiiI("");
	}

	/**
	 * Decodes an image resource into a BufferedImage, using the same path rules as getImageIcon.
	 * ImageIO.read returns null when no installed reader recognizes the data. Because an
	 * IOException is also turned into null, callers see null in both cases and cannot tell the two
	 * apart.
	 */
	public static BufferedImage getBufferredImage(final String nomeImagem) {
		try {
			// ImageIO.read opens the URL, reads it to the end and closes the stream itself. The
			// caller only ever holds the decoded image and has no stream to release.
			final BufferedImage bufferredImage = ImageIO.read(IconesFactory.class.getResource(nomeImagem));
			return bufferredImage;
		} catch (final IOException e) {
			// Only IOException is caught here. Other runtime exceptions raised while resolving or
			// reading the resource pass through to the caller unchanged.
			return null;
		}		
	}

	/**
	 * Opens a resource as a raw stream for callers that need the bytes rather than a decoded
	 * image. The caller owns the returned stream and must close it. Class.getResourceAsStream
	 * returns null for a name it cannot find, so a missing file comes back as null rather than as
	 * an exception.
	 */
	public static InputStream getImageInputStream(String path) {
		try {
			// Class.getResourceAsStream throws NullPointerException when the name is null. In that
			// case the catch below is reached instead of a null result.
			final InputStream iStream = IconesFactory.class.getResourceAsStream(path);
			return iStream;
		} catch (final Throwable _t) {
			// Any throwable, including errors and a null-path NullPointerException, is rethrown as
			// UnicoException with the original attached as its cause. Callers therefore only need
			// to handle that one unchecked type.
			throw new UnicoException(TcRetCancelamentoNfse1.IiIIiiiiiiIiiI(""), _t);
		}		
	}
	
	// Decodes a string with a key built from the calling method and class name
	public static String resolveText(Object o2) {
		// The argument must be a String: the cast below throws ClassCastException for any other
		// type and NullPointerException on length() for null. An empty string skips the loop and
		// comes back empty.
		Object oBytes = o2;
		// The LinkageError is created only to capture the current call stack and is never thrown.
		// Element 0 is resolveText itself, so element 1 is the method that called it.
		StackTraceElement[] stack = new LinkageError().getStackTrace();
		// Choosing index 1 ties the key to the direct caller. If a wrapper method is placed
		// between the real caller and resolveText, the key changes and the output changes with it.
		// The Throwable contract also lets a VM leave frames out of a stack trace, in which case
		// this index would point at a different method.
		int p2 = 1;
		StackTraceElement lastElement = stack[p2];
		// The key is the calling method's name followed by its fully qualified class name, because
		// the method name is inserted at position 0. Renaming or moving the calling method, its
		// class or its package therefore changes every result it gets from here.
		StringBuffer xor = new StringBuffer(lastElement.getClassName()).insert(0, lastElement.getMethodName());
		int index, i, k;
		String bytes = (String) oBytes;
		int len = bytes.length();
		char[] result = new char[len];
		// Evaluates to (5 << 3) ^ (2 ^ 5), which is 40 ^ 7 = 47. This mask is applied to the
		// second character of each pair that the loop handles.
		int xorValue = -(-5) << -(-3) ^ (5 >> 1 ^ -(-5));
		// Shifts bind tighter than ^, so this is ((5 >> 1) << 3) ^ (5 >> 1), which is 16 ^ 2 = 18.
		// This mask is applied to the first character of each pair.
		int kkk2Value = 5 >> 1 << -(-3) ^ 5 >> 1;
		// 5 >> 2 is 1, so both index and i start at the last position of the key. i keeps that
		// starting value so index can wrap back to it.
		i = index = xor.length() - (5 >> 2);
		// 4 ^ 5 is 1, so k starts at the last character of the input, and the input is processed
		// from its end toward its start.
		k = len - (4 ^ 5);
		// Each pass handles up to two input characters, at k and then at k - 1, and both use the
		// same key character. For example, with a 5-character input the positions 4 and 3 use the
		// last key character, 2 and 1 use the one before it, and 0 uses the one before that.
		while (k >= 0) {
			int a = k;
			k = k - 1;
			int f = xor.charAt(index);
			// Each output character is the input character XORed with the key character and then
			// with a mask. XOR undoes itself, so running the same transformation from the same
			// caller turns output back into input.
			int q = bytes.charAt(a);
			int aa = q ^ f;
			// Positions reached first in a pass (len - 1, len - 3, and so on) use the mask 18.
			// With an odd length, position 0 is one of these.
			char base = (char) (kkk2Value ^ aa);
			result[a] = base;
			// Stops when the first half of a pass has consumed position 0, which happens for odd
			// lengths. Without this check the second half would read index -1 of the input.
			if (k < 0) {
				break;
			}
			a = k;
			f = xor.charAt(index);
			q = bytes.charAt(a);
			aa = q ^ f;
			// Positions reached second in a pass (len - 2, len - 4, and so on) use the mask 47,
			// with the same key character as the position just before them.
			base = (char) (xorValue ^ aa);
			k = k - 1;
			// The key moves back one character per pair of input characters, not per character. A
			// key of length n therefore covers 2n input characters before it repeats.
			index -= 1;
			result[a] = base;
			// When the key is used up, it restarts from its last character. Inputs longer than
			// twice the key length simply cycle through the key again.
			if (index < 0) {
				index = i;
			}
		}
		// Every position in result is written exactly once, because the loop visits each index
		// from len - 1 down to 0. The returned string therefore has the same length as the input.
		return new String(result);
	}

}
