package br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.tray;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.JSONUtil;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.ConfiguracaoEcommerce;
import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;
import br.telnerio.commons.domain.pojo.enuns.StatusDAV;
import br.telnerio.commons.domain.pojo.pvdav.AbstractDav;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.geral.PedidoEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.geral.RespostaTransacaoEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.geral.StatusPedidoEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.tray.RespostaEnvioEcommerceTrayCommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.tray.pedido.AtualizarStatusPedidoEcommerceTrayCommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.tray.pedido.StatusPedidoEcommerceTrayCommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.tray.pedido.StatusPedidosCadastradosEcommerceTrayCommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.tray.pedido.completo.PedidoCompletoOrderEcommerceTrayCommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.tray.pedido.simples.ConsultaListaPedidoSimplesEcommerceTrayCommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.tray.pedido.simples.ConsultaPedidosSimplesEcommerceTrayCommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.tray.pedido.simples.PedidoSimplesEcommerceTrayCommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.geral.AbstractProcessarEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.geral.ResultadoConsultaPedidos;

import com.google.api.client.util.ArrayMap;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import evlarix.integracao.goomer.json.Bill;

public class ProcessarEcommerceTray extends AbstractProcessarEcommerce {

    protected Map<String, StatusPedidosCadastradosEcommerceTrayCommerce> mapStatusPedidosEcommerce = new ArrayMap<String, StatusPedidosCadastradosEcommerceTrayCommerce>();

    
    private List<ConsultaPedidosSimplesEcommerceTrayCommerce> getPedidosDoEcommerce(Sessao sessao, ConfiguracaoEcommerce configuracao, String status) throws UnicoMensagemUsuarioException {

        List<ConsultaPedidosSimplesEcommerceTrayCommerce> listaConsulta = new ArrayList<>();
        Integer pagina = 1;
        Integer pedidoNoRegistro = 10;

        Map<String, Object> parametros = new ArrayMap<String, Object>();
        parametros.put(AtualizarStatusPedidoEcommerceTrayCommerce.IiIIiiiiiiIiiI(""), getTokenAcesso(sessao, configuracao));
        parametros.put(Bill.IiIIiiiiiiIiiI(""), status.replace(" ", AtualizarStatusPedidoEcommerceTrayCommerce.IiIIiiiiiiIiiI("")));
        parametros.put(Bill.IiIIiiiiiiIiiI(""), getPeriodoBuscaPedido(configuracao));
        parametros.put("", pedidoNoRegistro);
        RespostaTransacaoEcommerce respostaTransacao;
        ConsultaListaPedidoSimplesEcommerceTrayCommerce tempConsultaListaPedido;
        // busca página a página até o retorno vir sem pedidos
        do {

            parametros.put("", pagina);
            respostaTransacao = enviar(sessao, configuracao.getId(), GET_PEDIDOS_STATUS, parametros, null);

            if ((respostaTransacao.getRetorno() == null) || (respostaTransacao.getCodigoStatus() != 200)) {
                throw new UnicoMensagemUsuarioException(AtualizarStatusPedidoEcommerceTrayCommerce.IiIIiiiiiiIiiI(""), Bill.IiIIiiiiiiIiiI("").concat(status).concat(AtualizarStatusPedidoEcommerceTrayCommerce.IiIIiiiiiiIiiI("")).concat(String.valueOf(respostaTransacao.getCodigoStatus())));
            }

            tempConsultaListaPedido = JSONUtil.getObject(respostaTransacao.getRetorno(), ConsultaListaPedidoSimplesEcommerceTrayCommerce.class);

            if (!Util.listNullOrEmpty(tempConsultaListaPedido.getListaPedido())) {
                listaConsulta.addAll(tempConsultaListaPedido.getListaPedido());
            }

            pagina = pagina+1;

        } while ((respostaTransacao.getRetorno() != null) && (!Util.listNullOrEmpty(tempConsultaListaPedido.getListaPedido())));

        return listaConsulta;
    }

    private void gerarPedidosEcommerce(Sessao sessao, ConfiguracaoEcommerce configuracao, List<ConsultaPedidosSimplesEcommerceTrayCommerce> listaConsultaPedidoSimples,
            ResultadoConsultaPedidos resultado, List<String> listaErros) throws UnicoMensagemUsuarioException {

        if (Util.listNullOrEmpty(listaConsultaPedidoSimples)) {
            return;
        }

        Iterator<ConsultaPedidosSimplesEcommerceTrayCommerce> itera = listaConsultaPedidoSimples.iterator();

        ConsultaPedidosSimplesEcommerceTrayCommerce tempConsultaPedidoSimple;
        PedidoSimplesEcommerceTrayCommerce tempPedidoSimples;
        PedidoCompletoOrderEcommerceTrayCommerce tempPedidoCompletoEcommerce;

        while (itera.hasNext()) {
            tempConsultaPedidoSimple = itera.next();

            if ((tempPedidoSimples = tempConsultaPedidoSimple.getPedidoSimples()) == null) {
                continue;
            }

            if (Util.longNullOuZero(tempPedidoSimples.getId())) {
                continue;
            }

            if ((tempPedidoCompletoEcommerce = getPedidoCompletoDoEcommerce(sessao, configuracao, tempPedidoSimples.getId())) == null) {
                listaErros.add(Bill.IiIIiiiiiiIiiI("").concat(String.valueOf(tempConsultaPedidoSimple.getPedidoSimples().getId())));
                continue;
            }

            try {
                consisteGravarPedido(sessao, configuracao, tempPedidoCompletoEcommerce.getPedidoCompleto(), resultado, listaErros);
            } catch (UnicoMensagemUsuarioException e) {
                listaErros.add(Bill.IiIIiiiiiiIiiI("").concat(tempPedidoCompletoEcommerce.getPedidoCompleto().getIdPedidoEcommerce().toString()).concat(AtualizarStatusPedidoEcommerceTrayCommerce.IiIIiiiiiiIiiI("")).concat(String.valueOf(e.getMessage())));
            }

        }

    }

    private PedidoCompletoOrderEcommerceTrayCommerce getPedidoCompletoDoEcommerce(Sessao sessao, ConfiguracaoEcommerce configuracao, Long idPedidoEcommerce)
            throws UnicoMensagemUsuarioException {

        Map<String, Object> parametros = new ArrayMap<String, Object>();
        parametros.put(AtualizarStatusPedidoEcommerceTrayCommerce.IiIIiiiiiiIiiI(""), getTokenAcesso(sessao, configuracao));
        parametros.put(Bill.IiIIiiiiiiIiiI(""), idPedidoEcommerce);

        PedidoCompletoOrderEcommerceTrayCommerce orderTray = null;
        RespostaTransacaoEcommerce respostaTransacao = enviar(sessao, configuracao.getId(), GET_PEDIDO, parametros, null);

        if (respostaTransacao.getRetorno() != null) {
            orderTray = JSONUtil.getObject(respostaTransacao.getRetorno(), PedidoCompletoOrderEcommerceTrayCommerce.class);
        }
        return orderTray;
    }

    
    @Override
    public StatusPedidoEcommerce retornaStatusPedidoParaEcommerce(Sessao sessao, ConfiguracaoEcommerce configuracao, AbstractDav dav, String status,
            PedidoEcommerce pedido) throws UnicoMensagemUsuarioException {

        StatusPedidoEcommerce statusPedidoEcommerce = dav.getIdStatusPedidoEcommerce();
        String situacaoPedido = "";

        if (!Util.stringNullOrEmpty(status)) {
            situacaoPedido = status;
        } else {
            if (pedido != null) {
                situacaoPedido = ((PedidoCompletoOrderEcommerceTrayCommerce) pedido).getPedidoCompleto().getStatus();
            }
        }

        if ((statusPedidoEcommerce == null) || (!statusPedidoEcommerce.in(new AbstractEnum[] { StatusPedidoEcommerce.CANCELAMENTO_PENDENTE, StatusPedidoEcommerce.CANCELADO }))) {

            if (!situacaoPedido.equalsIgnoreCase(StatusPedidoEcommerceTrayCommerce.CANCELADO.toString())
                    && !situacaoPedido.equalsIgnoreCase(StatusPedidoEcommerceTrayCommerce.CANCELADO_ENCERRADO.toString())
                    && !situacaoPedido.equalsIgnoreCase(StatusPedidoEcommerceTrayCommerce.ENCERRADO_CANCELADO.toString())) {

                if (Util.longNullOuZero(dav.getIdNotaFiscal())
                        && !StatusDAV.PDV.equals(dav.getStatus())
                        && !isNFCeEnviada(dav)) {
                    if (situacaoPedido.equalsIgnoreCase(StatusPedidoEcommerceTrayCommerce.A_ENVIAR.toString())
                            || situacaoPedido.equalsIgnoreCase(StatusPedidoEcommerceTrayCommerce.A_ENVIAR_VINDI.toString())
                            || situacaoPedido.equalsIgnoreCase(StatusPedidoEcommerceTrayCommerce.A_ENVIAR_YAPAY.toString())
                            || situacaoPedido.equalsIgnoreCase(StatusPedidoEcommerceTrayCommerce.ENVIADO.toString())
                            || situacaoPedido.equalsIgnoreCase(StatusPedidoEcommerceTrayCommerce.PAGAMENTO_CONFIRMADO.toString())
                            || situacaoPedido.equalsIgnoreCase(StatusPedidoEcommerceTrayCommerce.APROVADO.toString())
                            || situacaoPedido.equalsIgnoreCase(StatusPedidoEcommerceTrayCommerce.PAGO.toString())
                            || situacaoPedido.equalsIgnoreCase(StatusPedidoEcommerceTrayCommerce.A_RETIRAR.toString())
                            || situacaoPedido.equalsIgnoreCase(StatusPedidoEcommerceTrayCommerce.AGUARDANDO_RETIRADA.toString())) {
                        statusPedidoEcommerce = getStatusPadraoPedidoAprovado();
                    }
                    return statusPedidoEcommerce;
                }

                if (situacaoPedido.equalsIgnoreCase(StatusPedidoEcommerceTrayCommerce.NOTA_FISCAL.toString()) || consultaNotaFicalPedidoNoEcommerce(sessao, configuracao, dav)) {
                    return StatusPedidoEcommerce.NF_EMITIDA;
                }
                return StatusPedidoEcommerce.NF_EMITIDA_NAO_SINC;
            }
        }

        if (dav.getStatus().in(new AbstractEnum[] { StatusDAV.CANCELADO, StatusDAV.CANCELADO_PDV })
                && (StatusPedidoEcommerceTrayCommerce.CANCELADO.toString().equalsIgnoreCase(situacaoPedido)
                        || situacaoPedido.equalsIgnoreCase(StatusPedidoEcommerceTrayCommerce.CANCELADO_ENCERRADO.toString())
                        || situacaoPedido.equalsIgnoreCase(StatusPedidoEcommerceTrayCommerce.ENCERRADO_CANCELADO.toString()))) {
            return StatusPedidoEcommerce.CANCELADO;
        }
        return StatusPedidoEcommerce.CANCELAMENTO_PENDENTE;
    }

    public void atualizarStatusPedidoNoEcommerce(
            Sessao sessao, ConfiguracaoEcommerce configuracao, String pedidoCodigoEcommerce,
            String statusPedido, ResultadoConsultaPedidos resultado) throws UnicoMensagemUsuarioException {
        
        AtualizarStatusPedidoEcommerceTrayCommerce atualizarStatusPedidoEcommerceTrayCommerce;

        Map<String, Object> parametros = new ArrayMap<>();
        parametros.put(AtualizarStatusPedidoEcommerceTrayCommerce.IiIIiiiiiiIiiI(""), getTokenAcesso(sessao, configuracao));
        parametros.put(Bill.IiIIiiiiiiIiiI(""), pedidoCodigoEcommerce);

        StatusPedidosCadastradosEcommerceTrayCommerce statusPedidoCadastrado = mapStatusPedidosEcommerce.get(statusPedido);
        if (statusPedidoCadastrado != null) {

            atualizarStatusPedidoEcommerceTrayCommerce = new AtualizarStatusPedidoEcommerceTrayCommerce();

            atualizarStatusPedidoEcommerceTrayCommerce.setStatus(statusPedidoCadastrado.getId());

            RespostaTransacaoEcommerce retorno = enviar(sessao, configuracao.getId(), PUT_PEDIDO, parametros, atualizarStatusPedidoEcommerceTrayCommerce);

            if (retorno.getCodigoStatus() != 200) {
                throw new UnicoMensagemUsuarioException(AtualizarStatusPedidoEcommerceTrayCommerce.IiIIiiiiiiIiiI(""), Bill.IiIIiiiiiiIiiI("").concat(String.valueOf(pedidoCodigoEcommerce)).concat(AtualizarStatusPedidoEcommerceTrayCommerce.IiIIiiiiiiIiiI("")));
            }

            resultado.somatQuantidadeAtualizadoEcommerce();
        }

    }

    public void cancelarPedidoNoEcommerce(Sessao sessao, ConfiguracaoEcommerce configuracao, AbstractDav dav, ResultadoConsultaPedidos resultado)
            throws UnicoMensagemUsuarioException {

        if (!StatusPedidoEcommerce.CANCELAMENTO_PENDENTE.equals(dav.getIdStatusPedidoEcommerce())) {
            return;
        }

        Map<String, Object> parametros = new ArrayMap<>();
        parametros.put(Bill.IiIIiiiiiiIiiI(""), getTokenAcesso(sessao, configuracao));
        parametros.put(AtualizarStatusPedidoEcommerceTrayCommerce.IiIIiiiiiiIiiI(""), dav.getCodigoECommerce());

        RespostaTransacaoEcommerce resposta = enviar(sessao, configuracao.getId(), PUT_CANCELAR_PEDIDOO, parametros, null);

        if (resposta.getCodigoStatus() == 200) {
            dav.setIdStatusPedidoEcommerce(StatusPedidoEcommerce.CANCELADO);
            resultado.somatQuantidadeAtualizadoEcommerce();
            return;
        }

        RespostaEnvioEcommerceTrayCommerce respostaEcommerceTrayCommerce;
        respostaEcommerceTrayCommerce = JSONUtil.getObject(resposta.getRetorno(), RespostaEnvioEcommerceTrayCommerce.class);

        throw new UnicoMensagemUsuarioException(Bill.IiIIiiiiiiIiiI(""),
                AtualizarStatusPedidoEcommerceTrayCommerce.IiIIiiiiiiIiiI("").concat(String.valueOf(dav.getCodigoECommerce())).concat(Bill.IiIIiiiiiiIiiI("")).concat(String.valueOf(respostaEcommerceTrayCommerce.getCausa().get(0))));
    }



}
