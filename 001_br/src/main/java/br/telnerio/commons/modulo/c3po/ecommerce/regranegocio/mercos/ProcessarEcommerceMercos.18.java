package br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.mercos;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.ListenerAtualizarProgresso;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.ConfiguracaoEcommerce;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.EventoFinanceiro;
import br.telnerio.commons.domain.pojo.FinanceiroDado;
import br.telnerio.commons.domain.pojo.Pedido;
import br.telnerio.commons.domain.pojo.ecommerce.FinanceiroExcluidoEcommerce;
import br.telnerio.commons.domain.pojo.enuns.StatusDAV;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscal;
import br.telnerio.commons.domain.regranegocio.ecommerce.FinanceiroExcluidoEcommerceRN;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.geral.RespostaTransacaoEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.geral.ServicoEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.geral.StatusTransacaoEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.geral.TipoSincronizacaoEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.magento.AtributoMagentoEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercos.titulos.TituloMercosEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.geral.AbstractProcessarEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.geral.ResultadoSincronizarEntidades;
import br.telnerio.commons.modulo.documentoauxiliarfaturamento.regranegocio.PedidoRN;
import br.telnerio.commons.modulo.entidade.regranegocio.EntidadeRN;
import br.telnerio.commons.modulo.financeiro.regranegocio.EventoFinanceiroRN;
import br.telnerio.commons.modulo.financeiro.regranegocio.FinanceiroDadoRN;
import br.telnerio.commons.modulo.notafiscal.regranegocio.NotaFiscalRN;

import com.google.api.client.util.ArrayMap;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import org.jsoup.Connection;

import evlarix.integracao.ifood.jsonv2.order.Delivery;

public class ProcessarEcommerceMercos extends AbstractProcessarEcommerce {

    ServicoEcommerce PUT_TITULO = new ServicoEcommerce(Delivery.IiIIiiiiiiIiiI(""), Connection.Method.PUT, TipoSincronizacaoEcommerce.CONSULTAR_TITULO);

    private void sincronizarTitulos(Sessao sessao, ConfiguracaoEcommerce ecommerce, ListenerAtualizarProgresso listener, ResultadoSincronizarEntidades resultado) {
        if (ecommerce.isForcaVendas() && ecommerce.isEnviarTituloFinanceiro()) {
            this.enviarTitulosCliente(sessao, ecommerce, listener, resultado);
            this.enviarTitulosExcluidos(sessao, ecommerce, listener, resultado);
        }
    }

    private void enviarTitulosCliente(Sessao sessao, ConfiguracaoEcommerce ecommerce, ListenerAtualizarProgresso listener, ResultadoSincronizarEntidades resultado) {
        if (listener != null) {
            listener.setLabelAcao(Delivery.IiIIiiiiiiIiiI(""));
        }
        Map<String, Pedido> pedidos = new ArrayMap<String, Pedido>();
        Map<Long, Entidade> clientes = new ArrayMap<Long, Entidade>();
        List<FinanceiroDado> titulos = this.buscarTitulosSincronizar(ecommerce);
        if (!Util.listNullOrEmpty(titulos)) {
            for (FinanceiroDado titulo : titulos) {
                try {
                    // buscamos o pedido; títulos de pedidos cancelados são ignorados.
                    final Pedido pedido = this.buscarPedido(titulo, pedidos);
                    if (pedido != null && pedido.getStatus().in(StatusDAV.CANCELADO_PDV, StatusDAV.CANCELADO)) {
                        continue;
                    }
                    // mas precisamos buscar a entidade que comprou ou recebeu, no caso manual.
                    final Entidade cliente = this.buscarEntidade(titulo, pedido, clientes);
                    if (Util.longNullOuZero(cliente.getIdMercos())) {
                        resultado.addErro(AtributoMagentoEcommerce.IiIIiiiiiiIiiI("") + cliente + Delivery.IiIIiiiiiiIiiI(""));
                        continue;
                    }
                    this.enviarTituloEcommerce(sessao, ecommerce, pedido, cliente, titulo, listener, resultado);
                } catch (UnicoMensagemUsuarioException e) {
                    resultado.addErro(e.getMessage());
                }
            }
        }
        if (listener != null) {
            listener.setLabelAcao(AtributoMagentoEcommerce.IiIIiiiiiiIiiI(""));
        }
    }

    /**
     * Envia os títulos excluídos pendentes de sincronização, marcando-os como excluídos no envio.
     *
     * @param sessao
     * @param ecommerce
     * @param listener
     * @param resultado
     */
    private void enviarTitulosExcluidos(Sessao sessao, ConfiguracaoEcommerce ecommerce, ListenerAtualizarProgresso listener, ResultadoSincronizarEntidades resultado) {
        List<FinanceiroExcluidoEcommerce> finanExcList = FinanceiroExcluidoEcommerceRN.getInstance().buscarListaFinanceiroExcluidoEcommerceParaSincronizar(ecommerce.getId());

        if (Util.listNullOrEmpty(finanExcList)) {
            return;
        }

        if (listener != null) {
            listener.setLabelAcao(Delivery.IiIIiiiiiiIiiI(""));
        }

        for (FinanceiroExcluidoEcommerce financeiro : finanExcList) {

            // avisamos o usuário que estamos sincronizando.
            if (listener != null) {
                listener.setLabelAcao(AtributoMagentoEcommerce.IiIIiiiiiiIiiI("") + financeiro.getDocumento());
            }

            try {

                // solicitamos o envio do titulo deletado ou excluído.
                if (!Util.stringNullOrEmpty(financeiro.getCodigoClienteEcommerce())) {

                    // criamos o próprio objeto para ser transportado.
                    TituloMercosEcommerce tituloMercos = new TituloMercosEcommerce();
                    tituloMercos.setNumeroDocumento(Util.substringInversoSePossivel(financeiro.getDocumento(), 18).trim());
                    tituloMercos.setNumeroParcela(financeiro.getParcela());
                    tituloMercos.setValorDocumento(financeiro.getValor());
                    tituloMercos.setDataVencimento(financeiro.getVencimento());
                    tituloMercos.setCodigoClienteMercos(Long.parseLong(financeiro.getCodigoClienteEcommerce()));
                    tituloMercos.setExcluido(true);

                    if (!Util.stringNullOrEmpty(financeiro.getCodigoPedidoEcommerce())) {
                        tituloMercos.setCodigoPedidoMercos(Long.parseLong(financeiro.getCodigoPedidoEcommerce()));
                    }

                    // enviamos os dados.
                    RespostaTransacaoEcommerce resposta = this.enviar(sessao, ecommerce.getId(), PUT_TITULO, null, tituloMercos);
                    mostraThrotting(resposta, listener);

                    // se enviou marcamos o título excluído como enviado.
                    if (StatusTransacaoEcommerce.ENVIADO.equals(resposta.getStatus())) {
                        financeiro.setEnviado(true);
                        FinanceiroExcluidoEcommerceRN.getInstance().alterar(financeiro, sessao);
                    } else {
                        resultado.addErro(Delivery.IiIIiiiiiiIiiI("") + financeiro.getDocumento() + AtributoMagentoEcommerce.IiIIiiiiiiIiiI(""));
                    }
                }
            } catch (UnicoMensagemUsuarioException e) {
                resultado.addErro(e.getMessage());
            }
        }

        if (listener != null) {
            listener.setLabelAcao(Delivery.IiIIiiiiiiIiiI(""));
        }
    }


    private Pedido buscarPedido(FinanceiroDado titulo, Map<String, Pedido> pedidos) throws UnicoMensagemUsuarioException {
        Pedido pedido = null;
        // buscamos o pedido original que foi faturado.
        if (titulo.getTipoOrigem().intValue() == 32) {
            final String cache = new StringBuilder()
                    .append(titulo.getTipoOrigem())
                    .append(AtributoMagentoEcommerce.IiIIiiiiiiIiiI(""))
                    .append(titulo.getIdOrigem())
                    .toString();
            pedido = pedidos.get(cache);
            if (pedido == null) {
                pedido = PedidoRN.getInstance().buscarPorTransacaoFinanceira(titulo.getIdOrigem());
                pedidos.put(cache, pedido);
            }
            // agora se existe uma nota fiscal pedimos para buscar o pedido original.
        } else if (titulo.getTipoOrigem().intValue() == 2) {
            final EventoFinanceiro eventoFinanceiro = EventoFinanceiroRN.getInstance().buscarPorId(titulo.getEvento());
            if (eventoFinanceiro != null) {

                // buscamos nota fiscal
                final NotaFiscal nf = NotaFiscalRN.getInstance().buscarPorId(eventoFinanceiro.getIdOrigem());
                if (nf != null) {
                    final String cache = new StringBuilder()
                            .append(titulo.getTipoOrigem())
                            .append(Delivery.IiIIiiiiiiIiiI(""))
                            .append(nf.getId())
                            .toString();
                    pedido = pedidos.get(cache);
                    if (pedido == null) {
                        final List<Pedido> pedidoList = PedidoRN.getInstance().buscarListaPorIdNotaFiscal(nf.getId());
                        if (!Util.listNullOrEmpty(pedidoList)) {
                            pedido = pedidoList.stream()
                                    .filter(p -> !Util.stringNullOrEmpty(p.getCodigoECommerce()))
                                    .findFirst()
                                    .orElse(null);
                        }
                        if (pedido != null) {
                            pedidos.put(cache, pedido);
                        }
                    }
                }
            }
        }

        // validamos se é obrigatório o pedido.
        if (titulo.getTipoOrigem().intValue() != 0 && pedido == null) {
            throw new UnicoMensagemUsuarioException(AtributoMagentoEcommerce.IiIIiiiiiiIiiI(""), Delivery.IiIIiiiiiiIiiI("") + titulo.getDocumento() + AtributoMagentoEcommerce.IiIIiiiiiiIiiI(""));
        }

        return pedido;
    }

    private Entidade buscarEntidade(FinanceiroDado titulo, Pedido pedido, Map<Long, Entidade> clientes) throws UnicoMensagemUsuarioException {
        Entidade cliente = null;
        if (titulo.getTipoOrigem().intValue() == 0) {
            cliente = EntidadeRN.getInstance().buscarPorId(titulo.getIdEntidade());
        } else {
            cliente = clientes.get(pedido.getIdCliente());
            if (cliente == null) {
                cliente = EntidadeRN.getInstance().buscarPorId(pedido.getIdCliente());
                if (cliente == null) {
                    throw new UnicoMensagemUsuarioException(Delivery.IiIIiiiiiiIiiI(""), AtributoMagentoEcommerce.IiIIiiiiiiIiiI("") + pedido);
                } else {
                    clientes.put(cliente.getId(), cliente);
                }
            }
        }

        if (cliente == null) {
            throw new UnicoMensagemUsuarioException(Delivery.IiIIiiiiiiIiiI(""), AtributoMagentoEcommerce.IiIIiiiiiiIiiI("") + titulo.getDocumento() + Delivery.IiIIiiiiiiIiiI(""));
        }

        return cliente;
    }

    private List<FinanceiroDado> buscarTitulosSincronizar(ConfiguracaoEcommerce ecommerce) {
        List<FinanceiroDado> result = new ArrayList<FinanceiroDado>();
        final LocalDateTime ultimaSincronizacao = ecommerce.getUltimaSincronizacao() != null ? ecommerce.getUltimaSincronizacao() : DataHoraFactory.getDataHora();
        final Long millis = DataHoraFactory.localDateTime2Millis(ultimaSincronizacao);
        final LocalDate diasAtualizacaoFinanceiro = ultimaSincronizacao.minusDays(Util.intNullOuZero(ecommerce.getDiasAtualizacaoFinanceiro()) ? 0 : ecommerce.getDiasAtualizacaoFinanceiro()).toLocalDate();

        List<FinanceiroDado> partial = FinanceiroDadoRN.getInstance().buscarFinanceiroPedidoEcommerce(ecommerce.getId(), diasAtualizacaoFinanceiro, millis);
        if (!Util.listNullOrEmpty(partial)) {
            result.addAll(partial);
        }

        partial = FinanceiroDadoRN.getInstance().buscarFinanceiroNotaFiscalEcommerce(ecommerce.getId(), diasAtualizacaoFinanceiro, millis);
        if (!Util.listNullOrEmpty(partial)) {
            result.addAll(partial);
        }

        partial = FinanceiroDadoRN.getInstance().buscarFinanceiroManualEcommerce(ecommerce.getId(), diasAtualizacaoFinanceiro, millis);
        if (!Util.listNullOrEmpty(partial)) {
            result.addAll(partial);
        }

        return result;
    }



}
