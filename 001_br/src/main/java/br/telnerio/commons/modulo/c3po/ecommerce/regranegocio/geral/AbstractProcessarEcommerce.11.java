package br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.geral;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.InformacaoProtocolo;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.response.betha.RecepcionarDpsRespostaBetha;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.JSONUtil;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.AbstractDavItem;
import br.telnerio.commons.domain.pojo.ConfiguracaoEcommerce;
import br.telnerio.commons.domain.pojo.Operacao;
import br.telnerio.commons.domain.pojo.Pedido;
import br.telnerio.commons.domain.pojo.ProdutoEcommerce;
import br.telnerio.commons.domain.pojo.ProdutoEcommerceAnuncio;
import br.telnerio.commons.domain.pojo.ecommerce.IdentificadorPendenteEcommerce;
import br.telnerio.commons.domain.pojo.ecommerce.RoteadorEcommerce;
import br.telnerio.commons.domain.pojo.enuns.StatusDAV;
import br.telnerio.commons.domain.pojo.enuns.StatusNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.TipoDocumentoDAV;
import br.telnerio.commons.domain.pojo.enuns.TipoFrete;
import br.telnerio.commons.domain.pojo.enuns.TipoIntegracaoEcommerce;
import br.telnerio.commons.domain.pojo.enuns.ecommerce.TipoRoteadorEcommerce;
import br.telnerio.commons.domain.pojo.enuns.pafecf.OrigemRE;
import br.telnerio.commons.domain.pojo.enuns.pafecf.StatusNfce;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscal;
import br.telnerio.commons.domain.pojo.pafecf.RequisicaoExterna;
import br.telnerio.commons.domain.pojo.pvdav.AbstractDav;
import br.telnerio.commons.domain.pojo.pvdav.Dav;
import br.telnerio.commons.domain.regranegocio.ecommerce.IdentificadorPendenteEcommerceRN;
import br.telnerio.commons.domain.regranegocio.ecommerce.RoteadorEcommerceRN;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.geral.PedidoEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.geral.StatusPedidoEcommerce;
import br.telnerio.commons.modulo.documentoauxiliarfaturamento.regranegocio.PedidoRN;
import br.telnerio.commons.modulo.notafiscal.regranegocio.NotaFiscalRN;
import br.telnerio.commons.modulo.pdv.regranegocio.OperacaoRN;
import br.telnerio.commons.modulo.pdv.regranegocio.RequisicaoExternaRN;
import br.telnerio.commons.modulo.pvdav.regranegocio.DavRN;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public abstract class AbstractProcessarEcommerce implements ProcessarEcommerce {

    public void gravarPedidoDav(final int idEmpresa, final Sessao sessao, final AbstractDav dav) throws UnicoMensagemUsuarioException {
        dav.setOrigemRequisicao(OrigemRE.INTERNET);
        if (dav instanceof Pedido) {
            PedidoRN.getInstance().gravar(idEmpresa, (Pedido) dav, sessao);
        } else if(dav instanceof Dav) {
            if(Util.longNullOuZero(dav.getId())) {
                DavRN.getInstance().gravar(idEmpresa, (Dav) dav, sessao);
            } else {
                DavRN.getInstance().alterar((Dav) dav, sessao);
            }
        } else {
            throw new UnicoMensagemUsuarioException(RecepcionarDpsRespostaBetha.IiIIiiiiiiIiiI(""),
                InformacaoProtocolo.IiIIiiiiiiIiiI("") + dav.getTipodocumento().getDescricao() + RecepcionarDpsRespostaBetha.IiIIiiiiiiIiiI(""));
        }

        this.gravarRE(dav, sessao);
    }

    private void gravarRE(final AbstractDav dav, final Sessao sessao) throws UnicoMensagemUsuarioException {
        RequisicaoExterna re = RequisicaoExternaRN.getInstance().buscarPorCodigoDav(dav.getTipodocumento(), dav.getCodigo());

        if (re == null) {
            re = new RequisicaoExterna();
            re.setOrigem(OrigemRE.INTERNET);
            re.setDav(dav.getCodigo());
            re.setValorTotal(dav.getValorTotal());
            re.setTipoDav(dav.getTipodocumento());
            re.setIdentificacaoPedido(dav.getCodigoECommerce());

            RequisicaoExternaRN.getInstance().incluir(re, sessao);
        }
    }

    protected List<AbstractDav> buscaListaPedidoDavAtualizarEcommerce(final ConfiguracaoEcommerce configuracao, final List<Long> codigoDav) {
        final List<AbstractDav> pedidos = new ArrayList<>();
        if(configuracao.getTipoIntegracao().isSincroniza()) {
            if(TipoDocumentoDAV.PEDIDO_FATURAMENTO.equals(configuracao.getTipoDocumentoDav())) {
                return new ArrayList<>(PedidoRN.getInstance().buscaListaPedidoAtualizarEcommerce(configuracao.getId(), configuracao.getDiasAtualizacaoPedidos(), codigoDav));
            } else {
                return new ArrayList<>(DavRN.getInstance().buscaListaDavAtualizarEcommerce(configuracao.getId(), configuracao.getDiasAtualizacaoPedidos(), codigoDav));
            }
        }

        return pedidos;
    }

    protected void consisteDadosFinanceiro(final AbstractDav dav, final BigDecimal valorTotalFinanceiro, final String tipoDesconto) throws UnicoMensagemUsuarioException {
        BigDecimal valorTotalProduto = null;
        if(dav instanceof Pedido) {
            final Pedido pedido = (Pedido) dav;
            pedido.setValorTotalFinanceiro(valorTotalFinanceiro);
            NotaFiscalRN.getInstance().atualizarInformacoesCargaNotaFiscal(pedido, pedido.getItens());
            valorTotalProduto = (BigDecimal) pedido.getItens().stream().map(AbstractDavItem::getTotal).reduce(BigDecimal.ZERO, BigDecimal::add);
        } else {
            final Dav pedidoDav = (Dav) dav;
            pedidoDav.setValor(valorTotalFinanceiro);
            pedidoDav.setAVista(valorTotalFinanceiro);
            pedidoDav.setCarteiraDigital(valorTotalFinanceiro);
            pedidoDav.setAPrazo(BigDecimal.ZERO);
            valorTotalProduto = (BigDecimal) pedidoDav.getItens().stream().map(AbstractDavItem::getTotal).reduce(BigDecimal.ZERO, BigDecimal::add);
        }

        if(Util.bigDecimalNullOrZero(valorTotalProduto)) {
            throw new UnicoMensagemUsuarioException(InformacaoProtocolo.IiIIiiiiiiIiiI(""), RecepcionarDpsRespostaBetha.IiIIiiiiiiIiiI("") + tipoDesconto);
        }
    }

    protected Operacao getOperacao(final AbstractDav dav) {
        Operacao operacao = null;
        if(!Util.longNullOuZero(dav.getIdNfce())) {
            operacao = OperacaoRN.getInstance().buscarPorId(dav.getIdNfce());
        } else if(!Util.longNullOuZero(dav.getCodigo())) {
            operacao = OperacaoRN.getInstance().buscarOperacaoPorDav(dav.getCodigo(), TipoDocumentoDAV.PEDIDO);
        }

        return operacao;
    }

    protected boolean isNFCeEnviada(final AbstractDav dav) {
        return this.isNFCeEnviada(this.getOperacao(dav));
    }

    protected boolean isNFCeEnviada(final Operacao operacao) {
        return operacao != null && operacao.getXmlNfceAutorizado() != null;
    }

    protected boolean isEnviarDadosNFeNFCe(final AbstractDav dav) {
        boolean isEnviarDadosNFeNFCe = false;
        if(dav instanceof Pedido && !Util.longNullOuZero(dav.getIdNotaFiscal())) {
            final NotaFiscal nfe = NotaFiscalRN.getInstance().buscarPorId(dav.getIdNotaFiscal());
            if(nfe != null && StatusNotaFiscal.NFE_AUTORIZADA.equals(nfe.getStatus()) && !Util.stringNullOrEmpty(Util.byteArrayToString(nfe.getArquivoXmlAutorizada()))) {
                isEnviarDadosNFeNFCe = true;
            }
        } else if(dav instanceof Dav) {
            final Operacao operacao = this.getOperacao(dav);
            if(this.isNFCeEnviada(operacao) && operacao.getStatusNfce().in(StatusNfce.AUTORIZADA)){
                isEnviarDadosNFeNFCe = true;
            }
        }

        return isEnviarDadosNFeNFCe;
    }

    protected TipoFrete getTipoFretePedido(final ConfiguracaoEcommerce configuracao) {
        TipoFrete tipoFrete = TipoFrete.DESTINATARIO;
        if(configuracao.getTipoFrete() != null) {
            tipoFrete = configuracao.getTipoFrete();
        }

        return tipoFrete;
    }

    private void comprarPedido(final AbstractDav davRegra, final AbstractDav dav, final ResultadoConsultaPedidos resultado) {
        if(resultado != null && (!dav.getIdStatusPedidoEcommerce().equals(davRegra.getIdStatusPedidoEcommerce()) || !dav.getStatus().equals(davRegra.getStatus()))) {
            resultado.somaQuantidadeAtualizadoSistema();
        }
    }

    private void consisteAtualizacaoPedido(final Sessao sessao, final ConfiguracaoEcommerce configuracao, final AbstractDav dav, final ResultadoConsultaPedidos resultado) throws UnicoMensagemUsuarioException {
        final PedidoEcommerce pedidoEcommerce = this.consultarPedidoPorId(sessao, configuracao, dav, resultado);
        if(pedidoEcommerce != null) {
            final StatusPedidoEcommerce status = this.retornaStatusPedidoParaEcommerce(sessao, configuracao, dav, null, pedidoEcommerce);
            if(this.isAtualizarPedidoEcommerce(dav, status)) {
                this.atualizaDadosEcommercePedido(sessao, dav, status, JSONUtil.getJSONObject(pedidoEcommerce).toString(), resultado);
            }
        }
    }

    @Override
    public boolean isAtualizarPedidoEcommerce(final AbstractDav dav, final StatusPedidoEcommerce status) {
        boolean isAtualizarPedidoEcommerce = false;
        if(dav != null && status != null) {
            isAtualizarPedidoEcommerce = !dav.getIdStatusPedidoEcommerce().equals(status) || status.in(StatusPedidoEcommerce.CANCELAMENTO_PENDENTE, StatusPedidoEcommerce.NF_EMITIDA_NAO_SINC) || !dav.isRastreioEnviado();
        }

        return isAtualizarPedidoEcommerce;
    }

    private boolean isAtualizarEstoqueFixo(final ProdutoEcommerceAnuncio anuncio, final ProdutoEcommerce produtoEcommerce) {
        if(anuncio != null) {
            return anuncio.isEstoqueFixo();
        } else if(produtoEcommerce != null && produtoEcommerce.isEstoqueFixo()) {
            return true;
        }

        return false;
    }

    private void trataStatusPedido(final Sessao sessao, final ConfiguracaoEcommerce configuracao, final AbstractDav dav, final ResultadoConsultaPedidos resultado) throws UnicoMensagemUsuarioException {
        StatusPedidoEcommerce statusPedidoEcommerce = null;
        if(TipoIntegracaoEcommerce.CONECTAVENDA.equals(configuracao.getTipoIntegracao())) {
            if(dav.getIdStatusPedidoEcommerce().in(StatusPedidoEcommerce.NF_EMITIDA_NAO_SINC)) {
                statusPedidoEcommerce = StatusPedidoEcommerce.NF_EMITIDA;
            } else if(dav.getIdStatusPedidoEcommerce().in(StatusPedidoEcommerce.CANCELAMENTO_PENDENTE)) {
                statusPedidoEcommerce = StatusPedidoEcommerce.CANCELAMENTO_PENDENTE;
                if(dav.getStatus().equals(StatusDAV.CANCELADO)) {
                    statusPedidoEcommerce = StatusPedidoEcommerce.CANCELADO;
                }
            }
        }

        if(statusPedidoEcommerce != null) {
            this.atualizaDadosEcommercePedido(sessao, dav, statusPedidoEcommerce, null, resultado);
        }
    }

    protected void preProcessarDadosPedido(final Sessao sessao, PedidoEcommerce pedidoEcommerce, final ConfiguracaoEcommerce configuracaoEcommerce) throws UnicoMensagemUsuarioException {

    }

    protected void postProcessarDadosPedido(final Sessao sessao, PedidoEcommerce pedidoEcommerce, final ConfiguracaoEcommerce configuracaoEcommerce, final List<String> identificadoresPendentes) throws UnicoMensagemUsuarioException {

    }

    protected RoteadorEcommerce getRoteadorEcommerce(final Sessao sessao, final Long idConfiguracao, String identificador, final TipoRoteadorEcommerce tipoRoteadorEcommerce) throws UnicoMensagemUsuarioException {
        identificador = Util.removerAcentos(identificador).toLowerCase();
        RoteadorEcommerce roteadorEcommerce = RoteadorEcommerceRN.getInstance().buscarRoteadorPorConfiguracaoEcommerceIdentificadorTipoRoteador(idConfiguracao, identificador, tipoRoteadorEcommerce);
        if(roteadorEcommerce == null) {
            IdentificadorPendenteEcommerceRN.getInstance().incluir(new IdentificadorPendenteEcommerce(identificador, idConfiguracao, tipoRoteadorEcommerce), sessao);
        }

        return roteadorEcommerce;
    }
}
