/*
 * Picks a platform-specific e-commerce processor from the integration type held by the instance
 * and forwards each e-commerce operation to it. It also reads a stored configuration's integration
 * type and writes shipment tracking data for an AbstractDav. Every forwarding method calls
 * getProcessarEcommerce, which builds a new processor object on each call, so no processor is
 * reused between calls made through this class. The type is fixed when the instance is built. An
 * instance built without a type can still use getTipoIntegracao, isPermiteRastreio,
 * gravaDadosRastreio and sincronizarPedidoDav, but every forwarding call on it throws
 * UnicoMensagemUsuarioException.
 */
package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Atualizacao;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaUPD;
import br.telnerio.commons.core.sql.usql.UUpdate;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.core.util.ListenerAtualizarProgresso;
import br.telnerio.commons.domain.pojo.ConfiguracaoEcommerce;
import br.telnerio.commons.domain.pojo.Pedido;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.ecommerce.PerguntasRespostasEcommerce;
import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.domain.pojo.enuns.TipoIntegracaoEcommerce;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscal;
import br.telnerio.commons.domain.pojo.pvdav.AbstractDav;
import br.telnerio.commons.domain.pojo.pvdav.Dav;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.geral.StatusPedidoEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.climba.ProcessarEcommerceClimba;
import br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.conectavenda.ProcessarEcommerceConectavenda;
import br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.geral.AbstractProcessarEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.geral.ConversorImagem;
import br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.geral.ProcessarEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.geral.ResultadoConsultaPedidos;
import br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.geral.ResultadoSincronizarEntidades;
import br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.geral.ResultadoSincronizarProdutos;
import br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.hub2b.ProcessarEcommerceHub2b;
import br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.madeiramadeira.ProcessarEcommerceMadeiraMadeira;
import br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.magazord.ProcessarEcommerceMagazord;
import br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.magento.ProcessarEcommerceMagento;
import br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.mercadolivre.ProcessarEcommerceMercadoLivre;
import br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.mercos.ProcessarEcommerceMercos;
import br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.nuvemshop.ProcessarEcommerceNuvemShop;
import br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.tray.ProcessarEcommerceTray;
import br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.uniplusshop.ProcessarECommerceUniplusShop;
import br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.woocommerce.ProcessarEcommerceWooCommerce;

import java.util.ArrayList;
import java.util.List;

import evlarix.microterminal.ConexaoTerminal;

/**
 * Both getInstance overloads return a fresh object on every call rather than a shared one, so the
 * type given to one instance never affects another.
 */
public class UnicoIntegracaoEcommerceRN extends AbstractRegraNegocioSimplificada {

    /**
     * Selects the processor in getProcessarEcommerce. It stays null after the no-argument
     * constructor, which makes every forwarding method fail with the user-message exception.
     */
    private TipoIntegracaoEcommerce tipoIntegracaoEcommerce;

    public static UnicoIntegracaoEcommerceRN getInstance(TipoIntegracaoEcommerce tipoIntegracaoEcommerce) {
        return new UnicoIntegracaoEcommerceRN(tipoIntegracaoEcommerce);
    }

    public static UnicoIntegracaoEcommerceRN getInstance() {
        return new UnicoIntegracaoEcommerceRN();
    }

    public UnicoIntegracaoEcommerceRN() {
    }

    public UnicoIntegracaoEcommerceRN(TipoIntegracaoEcommerce tipoIntegracaoEcommerce) {
        this.tipoIntegracaoEcommerce = tipoIntegracaoEcommerce;
    }

    /**
     * Maps the held type to a new processor instance. The result is never null, because each path
     * that has no processor ends in an exception.
     */
    public ProcessarEcommerce getProcessarEcommerce() throws UnicoMensagemUsuarioException {
        AbstractProcessarEcommerce processarEcommerce = null;
        // Checked before the switch because switching on a null enum would throw
        // NullPointerException instead of the user-facing exception.
        if (tipoIntegracaoEcommerce == null) {
            throw new UnicoMensagemUsuarioException(ConexaoTerminal.IiIIiiiiiiIiiI(""), Atualizacao.IiIIiiiiiiIiiI(""));
        }

        switch (tipoIntegracaoEcommerce) {
            case MADEIRAMADEIRA:
                processarEcommerce = new ProcessarEcommerceMadeiraMadeira();
                break;
            case MERCADO_LIVRE:
                processarEcommerce = new ProcessarEcommerceMercadoLivre();
                break;
            case WOOCOMERCE:
                processarEcommerce = new ProcessarEcommerceWooCommerce();
                break;
            case MAGENTO:
                processarEcommerce = new ProcessarEcommerceMagento();
                break;
            case TRAY:
                processarEcommerce = new ProcessarEcommerceTray();
                break;
            case HUB2B:
                processarEcommerce = new ProcessarEcommerceHub2b();
                break;
            case MAGAZORD:
                processarEcommerce = new ProcessarEcommerceMagazord();
                break;
            case NUVEMSHOP:
                processarEcommerce = new ProcessarEcommerceNuvemShop();
                break;
            case MERCOS:
                processarEcommerce = new ProcessarEcommerceMercos();
                break;
            case CLIMBA:
                processarEcommerce = new ProcessarEcommerceClimba();
                break;
            case CONECTAVENDA:
                processarEcommerce = new ProcessarEcommerceConectavenda();
                break;
            case UNIPLUS_SHOP:
                processarEcommerce = new ProcessarECommerceUniplusShop();
                break;
            // OUTROS has no processor and is rejected with its own message instead of reaching the
            // generic null check below.
            case OUTROS:
                throw new UnicoMensagemUsuarioException(ConexaoTerminal.IiIIiiiiiiIiiI(""), Atualizacao.IiIIiiiiiiIiiI(""));
        }
        // Reached for any TipoIntegracaoEcommerce constant that has no case above. The message is
        // a fixed text followed by the type's description: 3 & 4 evaluates to 0, so the text is
        // inserted at the start of the empty builder and the description is appended after it.
        if (processarEcommerce == null) {
            throw new UnicoMensagemUsuarioException(ConexaoTerminal.IiIIiiiiiiIiiI(""), new StringBuilder()
                    .insert(3 & 4, Atualizacao.IiIIiiiiiiIiiI(""))
                    .append(tipoIntegracaoEcommerce.getDescricao())
                    .toString());
        }
        return processarEcommerce;
    }

    /**
     * Like every method below that calls getProcessarEcommerce, this one throws before doing any
     * work when the held type is null, OUTROS or has no case in the switch.
     */
    public NotaFiscal gerarNotaEcommerce(Sessao sessao, Pedido pedido, Long idUsuario) throws UnicoMensagemUsuarioException {
        return getProcessarEcommerce().gerarNotaEcommerce(sessao, pedido, idUsuario);
    }

    public Object getEtiquetaEnvio(Sessao sessao, Long idPedido) throws UnicoMensagemUsuarioException {
        return getProcessarEcommerce().getEtiquetaEnvio(sessao, idPedido);
    }

    /**
     * Passes null for the configuration id list and leaves its handling to the processor's
     * getSincronizarPedidos.
     */
    public ResultadoConsultaPedidos getSincronizarPedidos(Sessao sessao, ConfiguracaoEcommerce configuracaoEcommerce) throws UnicoMensagemUsuarioException {
        return getSincronizarPedidos(sessao, configuracaoEcommerce, null);
    }

    public ResultadoConsultaPedidos getSincronizarPedidos(Sessao sessao, ConfiguracaoEcommerce configuracaoEcommerce, List<Long> idConfiguracoes) throws UnicoMensagemUsuarioException {
        return getProcessarEcommerce().getSincronizarPedidos(sessao, configuracaoEcommerce, idConfiguracoes);
    }

    public void permiteGerarNotaEcommerce(Pedido pedido) throws UnicoMensagemUsuarioException {
        getProcessarEcommerce().permiteGerarNotaEcommerce(pedido);
    }

    /**
     * The processor is still chosen by this instance's type; idConfiguracao is only passed along
     * and does not affect which platform handles the call.
     */
    public ResultadoSincronizarProdutos getProdutos(Sessao sessao, final Long idConfiguracao, final List<Long> listaIdProdutoEcommerce, ListenerAtualizarProgresso listenerAtualizarProgresso, ConversorImagem conversorImagem) throws UnicoMensagemUsuarioException {
        return getProcessarEcommerce().getProdutos(sessao, idConfiguracao, listaIdProdutoEcommerce, listenerAtualizarProgresso, conversorImagem);
    }

    public String getEntidades(Sessao sessao, ConfiguracaoEcommerce configuracaoEcommerce) throws UnicoMensagemUsuarioException {
        return getProcessarEcommerce().getEntidades(sessao, configuracaoEcommerce);
    }

    public String enviarEntidades(Sessao sessao, ConfiguracaoEcommerce configuracaoEcommerce) throws UnicoMensagemUsuarioException {
        return getProcessarEcommerce().enviarEntidades(sessao, configuracaoEcommerce);
    }

    public ResultadoSincronizarEntidades sincronizarEntidades(Sessao sessao, ConfiguracaoEcommerce configuracaoEcommerce, ListenerAtualizarProgresso listenerAtualizarProgresso) throws UnicoMensagemUsuarioException {
        return getProcessarEcommerce().sincronizarEntidades(sessao, configuracaoEcommerce, listenerAtualizarProgresso);
    }

    public StatusPedidoEcommerce getStatusPadraoPedidoAprovado() throws UnicoMensagemUsuarioException {
        return getProcessarEcommerce().getStatusPadraoPedidoAprovado();
    }

    public void getPerguntasEcommerce(Sessao sessao, Produto produto, ConfiguracaoEcommerce configuracaoEcommerce) throws UnicoMensagemUsuarioException {
        getProcessarEcommerce().getPerguntasEcommerce(sessao, produto, configuracaoEcommerce);
    }

    public void enviarRespostasEcommerce(Sessao sessao, PerguntasRespostasEcommerce perguntasRespostasEcommerce) throws UnicoMensagemUsuarioException {
        getProcessarEcommerce().enviarRespostasEcommerce(sessao, perguntasRespostasEcommerce);
    }

    public void buscarDadosPerguntaEcommerce(Sessao sessao, PerguntasRespostasEcommerce perguntasRespostasEcommerce) throws UnicoMensagemUsuarioException {
        getProcessarEcommerce().buscarDadosPerguntaEcommerce(sessao, perguntasRespostasEcommerce);
    }

    public void excluirAssociacao(Sessao sessao, Long idProduto) throws UnicoMensagemUsuarioException {
        getProcessarEcommerce().excluirAssociacao(sessao, idProduto);
    }

    public String importarAssociacao(Sessao sessao, Long idConfiguracao, ListenerAtualizarProgresso listenerAtualizarProgresso) throws UnicoMensagemUsuarioException {
        return getProcessarEcommerce().importarAssociacao(sessao, idConfiguracao, listenerAtualizarProgresso);
    }

    public String importarProdutosEcommerce(Sessao sessao, Long idConfiguracao, ListenerAtualizarProgresso listenerAtualizarProgresso) throws UnicoMensagemUsuarioException {
        return getProcessarEcommerce().importarProdutosEcommerce(sessao, idConfiguracao, listenerAtualizarProgresso);
    }

    /**
     * Convenience overload that passes a null id list, in the same way as the two-argument
     * getSincronizarPedidos.
     */
    public List<ResultadoConsultaPedidos> sincronizarPedidoDav(Sessao sessao, List<ConfiguracaoEcommerce> configuracoesEcommerce) throws UnicoMensagemUsuarioException {
        return sincronizarPedidoDav(sessao, configuracoesEcommerce, null);
    }

    /**
     * Ignores this instance's own type: each configuration gets a new instance built from its own
     * getTipoIntegracao, so a list that mixes platforms is handled in one call. Results keep the
     * input order, and an empty list returns an empty list. A null list throws
     * NullPointerException at the loop. The first configuration whose type is null, OUTROS or has
     * no case throws, and the results already collected are lost.
     */
    public List<ResultadoConsultaPedidos> sincronizarPedidoDav(Sessao sessao, List<ConfiguracaoEcommerce> configuracoesEcommerce, List<Long> idConfiguracoes) throws UnicoMensagemUsuarioException {
        List<ResultadoConsultaPedidos> retorno = new ArrayList<>();
        for (ConfiguracaoEcommerce configuracaoEcommerce : configuracoesEcommerce) {
            retorno.add(getInstance(configuracaoEcommerce.getTipoIntegracao())
                    .getSincronizarPedidos(sessao, configuracaoEcommerce, idConfiguracoes));
        }
        return retorno;
    }

    /**
     * Looks the type up from the stored configuration. The local variable shadows the field, so
     * the field's value never affects the result.
     */
    public TipoIntegracaoEcommerce getTipoIntegracao(Long idConfiguracao) {
        TipoIntegracaoEcommerce tipoIntegracaoEcommerce = null;

        if (idConfiguracao != null) {
            // Reads a single column of the configuration row by id and casts it to Integer, so the
            // stored value must be an Integer or null.
            Integer tipoInt = (Integer) ConfiguracaoEcommerceCommonRN.getInstance()
                    .buscarValoresPorID(idConfiguracao, new String[]{ConexaoTerminal.IiIIiiiiiiIiiI("")})
                    .get(Atualizacao.IiIIiiiiiiIiiI(""));

            // A null column value gives a null result rather than an exception, just as a null id
            // does.
            if (tipoInt != null){
                tipoIntegracaoEcommerce = EnumUtils.getPorId(TipoIntegracaoEcommerce.class, tipoInt);
            }

        }
        return tipoIntegracaoEcommerce;
    }

    /**
     * Returns true only for HUB2B, TRAY and NUVEMSHOP. A null id, or a configuration with no
     * stored type, gives false. For example, a configuration whose stored type maps to
     * MERCADO_LIVRE returns false.
     */
    public boolean isPermiteRastreio(Long idConfiguracao) {
        boolean retorno = false;
        TipoIntegracaoEcommerce integracao = this.getTipoIntegracao(idConfiguracao);
        if (integracao != null) {
            retorno = integracao.in(new AbstractEnum[]{
                    TipoIntegracaoEcommerce.HUB2B,
                    TipoIntegracaoEcommerce.TRAY,
                    TipoIntegracaoEcommerce.NUVEMSHOP
            });
        }
        return retorno;
    }

    /**
     * Does nothing when davAtual is null.
     */
    public void gravaDadosRastreio(AbstractDav davAtual) {
        if(davAtual != null) {
            // Updates the row addressed through Dav.class by davAtual's id. It writes the tracking
            // code, dispatch date-time, tracking URL and tracking service from davAtual, and sets
            // one more column to the id of EnumSimNao.NAO.
            Sql sql = new Sql(new UUpdate(
                    ConexaoTerminal.IiIIiiiiiiIiiI(""),
                    Dav.class,
                    davAtual.getId(),
                    new ColunaUPD[]{
                            new ColunaUPD(Atualizacao.IiIIiiiiiiIiiI(""), davAtual.getCodigoRastreio()),
                            new ColunaUPD(ConexaoTerminal.IiIIiiiiiiIiiI(""), davAtual.getDataHoraDespacho()),
                            new ColunaUPD(Atualizacao.IiIIiiiiiiIiiI(""), davAtual.getUrlRastreio()),
                            new ColunaUPD(ConexaoTerminal.IiIIiiiiiiIiiI(""), davAtual.getServicoRastreio()),
                            new ColunaUPD(Atualizacao.IiIIiiiiiiIiiI(""), EnumSimNao.NAO.getId())
                    }
            ));
            // The update runs immediately, and the statement is closed once the write has
            // returned.
            sql.executaUpdate();
            sql.close();
        }
    }
}
