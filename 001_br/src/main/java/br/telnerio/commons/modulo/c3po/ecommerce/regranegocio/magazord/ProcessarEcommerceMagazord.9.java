package br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.magazord;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.ipm.xtream.TomadorIPM;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.CPFCNPJ;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Cidade;
import br.telnerio.commons.domain.pojo.ConfiguracaoEcommerce;
import br.telnerio.commons.domain.pojo.Endereco;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.Estado;
import br.telnerio.commons.domain.pojo.enuns.TipoMascara;
import br.telnerio.commons.domain.pojo.pvdav.AbstractDav;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.geral.PedidoEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.geral.RespostaTransacaoEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.geral.ServicoEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.geral.StatusTransacaoEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.geral.TipoSincronizacaoEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.magazord.SituacaoPedidoEcommerceMagazord;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.magazord.TipoContatoPessoaEcommerceMagazord;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.magazord.pedido.AlteraPedidoEcommerceMagazord;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.magazord.pedido.PedidoCompletoMagazordEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.magazord.pedido.PedidoNotaFiscalEcommerceMagazord;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.magazord.pedido.PedidoTipoPessoaMagazordEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.magento.pedido.RequisicaoPedidMagentoEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.geral.AbstractProcessarEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.geral.ResultadoConsultaPedidos;
import br.telnerio.commons.modulo.cadastros.regranegocio.EstadoRN;
import br.telnerio.commons.modulo.entidade.regranegocio.EntidadeRN;

import com.google.api.client.util.ArrayMap;
import java.util.ArrayList;
import java.util.List;
import org.jsoup.Connection;

public class ProcessarEcommerceMagazord extends AbstractProcessarEcommerce {

    ServicoEcommerce PUT_PEDIDO = new ServicoEcommerce(TomadorIPM.IiIIiiiiiiIiiI(""), Connection.Method.PUT, TipoSincronizacaoEcommerce.ATUALIZAR_PEDIDO);

    private Entidade cadastrarClienteEcommerce(Sessao sessao, PedidoCompletoMagazordEcommerce pedido) throws UnicoMensagemUsuarioException {
        Entidade entidade = new Entidade();
        entidade.setCodigo(EntidadeRN.getInstance().getCodigoUnico(sessao));
        entidade.setNome(Util.substringInversoSePossivel(pedido.getNomeCliente(), 60));
        entidade.setInativo(false);
        entidade.setCliente(EnumSimNao.SIM.getId());
        String cpfCnpj = CPFCNPJ.formataCpfCnpj(pedido.getCnpjCpfCliente());
        if (Util.stringNullOrEmpty(cpfCnpj)) {
            throw new UnicoMensagemUsuarioException(RequisicaoPedidMagentoEcommerce.IiIIiiiiiiIiiI(""), TomadorIPM.IiIIiiiiiiIiiI(""));
        }
        entidade.setCnpjCpf(cpfCnpj);
        this.setTipoPessoaCliente(entidade);
        entidade.setEmail(pedido.getEmailCliente());
        if (!Util.listNullOrEmpty(pedido.getContatoPessoa())) {
            String telefone;
            for (PedidoTipoPessoaMagazordEcommerce contato : pedido.getContatoPessoa()) {
                if (TipoContatoPessoaEcommerceMagazord.PRINCIPAL.getId().equals(contato.getTipo()) || TipoContatoPessoaEcommerceMagazord.CELULAR.getId().equals(contato.getTipo())) {
                    if ((telefone = this.tratarTelefone(contato.getContato())).length() >= 17) {
                        entidade.setCelular(telefone);
                    } else {
                        entidade.setTelefone(telefone);
                    }
                }
            }
        }
        Endereco endereco = new Endereco();
        endereco.setBairro(Util.substringInversoSePossivel(pedido.getBairro(), 50));
        endereco.setEndereco(Util.substringInversoSePossivel(pedido.getLogradouro(), 60));
        endereco.setNumero(Util.substringInversoSePossivel(pedido.getNumero(), 6));
        endereco.setComplemento(Util.substringInversoSePossivel(pedido.getComplemento(), 50));
        endereco.setCep(pedido.getCep());
        Estado estado = EstadoRN.getInstance().buscarPorCodigo(pedido.getSiglaEstado());
        if (estado != null) {
            Cidade cidade = this.buscarCadastrarCidade(sessao, pedido.getCidade(), estado.getId(), endereco.getCep());
            if (cidade != null) {
                endereco.setIdCidade(cidade.getId());
                endereco.setIdEstado(cidade.getIdEstado());
            }
            endereco.setIdPais(estado.getIdPais());
        }
        entidade.setEndereco(endereco);
        if (Util.longNullOuZero(endereco.getIdEstado())) {
            throw new UnicoMensagemUsuarioException(RequisicaoPedidMagentoEcommerce.IiIIiiiiiiIiiI(""), TomadorIPM.IiIIiiiiiiIiiI(""));
        }
        this.gravarEntidade(sessao, entidade);
        return entidade;
    }

    private String tratarTelefone(String telefone) {
        String telefoneTratado = "";
        if (!Util.stringNullOrEmpty(telefone)) {
            String combinacao = "";
            telefone = Util.apenasNumeros(telefone);
            if (!telefone.startsWith(combinacao)) {
                telefone = combinacao + telefone;
            }
            if (telefone.length() > 11) {
                return telefoneTratado = Util.formatarString(telefone, TipoMascara.TELEFONE_9_DIGITOS.getId());
            } else {
                telefoneTratado = Util.formatarString(telefone, TipoMascara.TELEFONE.getId());
            }
        }
        return telefoneTratado;
    }

    private void enviaDadosPedidoNotaFiscalEcommerce(Sessao sessao, ConfiguracaoEcommerce configuracao, AlteraPedidoEcommerceMagazord alteraPedidoEcommerce, AbstractDav dav) throws UnicoMensagemUsuarioException {
        String chave;
        String codigoECommerce = dav.getCodigoECommerce();
        List<String> listaErro = new ArrayList<>();
        RespostaTransacaoEcommerce respostaTransacaoEcommerce;
        ArrayMap pathParameter = new ArrayMap<>();
        pathParameter.put(RequisicaoPedidMagentoEcommerce.IiIIiiiiiiIiiI(""), codigoECommerce);
        respostaTransacaoEcommerce = this.enviar(sessao, configuracao.getId(), POST_NOTA_FISCAL, pathParameter, alteraPedidoEcommerce);
        if (!StatusTransacaoEcommerce.ENVIADO.equals(respostaTransacaoEcommerce.getStatus())) {
            String erro = this.trataErroMagazord(respostaTransacaoEcommerce);
            throw new UnicoMensagemUsuarioException(TomadorIPM.IiIIiiiiiiIiiI(""), new StringBuilder().insert(0, RequisicaoPedidMagentoEcommerce.IiIIiiiiiiIiiI("")).append(codigoECommerce).append(TomadorIPM.IiIIiiiiiiIiiI("")).append(erro).toString());
        }
        PedidoNotaFiscalEcommerceMagazord notaFiscal = alteraPedidoEcommerce.getListaNotaFiscal().get(0);
        if ((notaFiscal != null) && (!Util.stringNullOrEmpty(notaFiscal.getChave()))) {
            chave = notaFiscal.getChave();
            dav.setCodigoNotaEcommerce(chave);
            this.gravarPedidoDav(1, sessao, dav);
        }
        PedidoCompletoMagazordEcommerce pedido = this.getPedidoCompletoEcommerce(sessao, configuracao.getId(), codigoECommerce, listaErro);
        if (SituacaoPedidoEcommerceMagazord.NOTA_FISCAL_EMITIDA.getId().compareTo(pedido.getSituacaoPedido()) > 0) {
            this.faturarPedidoEcommerce(sessao, configuracao, pedido.getSituacaoPedido(), codigoECommerce, true);
        }
    }

    private void enviaStatusPedidoEcommerce(Sessao sessao, ConfiguracaoEcommerce configuracao, AlteraPedidoEcommerceMagazord alteraPedidoEcommerce, String codigoECommerce) throws UnicoMensagemUsuarioException {
        if (!Util.longNullOuZero(alteraPedidoEcommerce.getSituacao())) {
            ArrayMap pathParameter = new ArrayMap<>();
            pathParameter.put(RequisicaoPedidMagentoEcommerce.IiIIiiiiiiIiiI(""), codigoECommerce);
            RespostaTransacaoEcommerce respostaTransacaoEcommerce = this.enviar(sessao, configuracao.getId(), PUT_PEDIDO, pathParameter, alteraPedidoEcommerce);
            if (respostaTransacaoEcommerce == null || !StatusTransacaoEcommerce.ENVIADO.equals(respostaTransacaoEcommerce.getStatus())) {
                String erro = this.trataErroMagazord(respostaTransacaoEcommerce);
                throw new UnicoMensagemUsuarioException(TomadorIPM.IiIIiiiiiiIiiI(""), new StringBuilder().insert(0, RequisicaoPedidMagentoEcommerce.IiIIiiiiiiIiiI("")).append(codigoECommerce).append(TomadorIPM.IiIIiiiiiiIiiI("")).append(erro).toString());
            }
        }
    }

    private void faturarPedidoEcommerce(Sessao sessao, ConfiguracaoEcommerce configuracao, Integer situacaoAtualC3po, String codigoECommerce, boolean faturarNf) throws UnicoMensagemUsuarioException {
        if (SituacaoPedidoEcommerceMagazord.NOTA_FISCAL_EMITIDA.getId().compareTo(situacaoAtualC3po) > 0) {
            AlteraPedidoEcommerceMagazord alteraPedidoEcommerce = new AlteraPedidoEcommerceMagazord();
            if (SituacaoPedidoEcommerceMagazord.APROVADO.getId().compareTo(situacaoAtualC3po) == 0) {
                alteraPedidoEcommerce.setSituacao(SituacaoPedidoEcommerceMagazord.APROVADO_INTEGRADO.getId().longValue());
            } else if (SituacaoPedidoEcommerceMagazord.APROVADO_INTEGRADO.getId().compareTo(situacaoAtualC3po) == 0 && faturarNf) {
                alteraPedidoEcommerce.setSituacao(SituacaoPedidoEcommerceMagazord.NOTA_FISCAL_EMITIDA.getId().longValue());
            }
            if (!Util.longNullOuZero(alteraPedidoEcommerce.getSituacao())) {
                this.enviaStatusPedidoEcommerce(sessao, configuracao, alteraPedidoEcommerce, codigoECommerce);
                // An approved order is first marked as integrated, then moved on to invoice issued
                if (faturarNf && SituacaoPedidoEcommerceMagazord.APROVADO.getId().compareTo(situacaoAtualC3po) == 0) {
                    this.faturarPedidoEcommerce(sessao, configuracao, SituacaoPedidoEcommerceMagazord.APROVADO_INTEGRADO.getId(), codigoECommerce, true);
                }
            }
        }
    }

    private void cancelaPedidoEcommerce(Sessao sessao, ConfiguracaoEcommerce configuracao, Integer situacaoAtualC3po, String codigoECommerce, ResultadoConsultaPedidos resultado) throws UnicoMensagemUsuarioException {
        if ((SituacaoPedidoEcommerceMagazord.CANCELADO_PAGAMENTO.getId().compareTo(situacaoAtualC3po) != 0) && (SituacaoPedidoEcommerceMagazord.EM_CANCELAMENTO.getId().compareTo(situacaoAtualC3po) != 0) && (SituacaoPedidoEcommerceMagazord.CANCELADO_PAGAMENTO_ANALISE.getId().compareTo(situacaoAtualC3po) != 0) && (SituacaoPedidoEcommerceMagazord.NOTA_FISCAL_CANCELADA.getId().compareTo(situacaoAtualC3po) != 0)) {
            AlteraPedidoEcommerceMagazord alteraPedidoEcommerce = new AlteraPedidoEcommerceMagazord();
            if ((SituacaoPedidoEcommerceMagazord.AGUARDANDO_PAGAMENTO.getId().compareTo(situacaoAtualC3po) == 0) || (SituacaoPedidoEcommerceMagazord.APROVADO_INTEGRADO.getId().compareTo(situacaoAtualC3po) == 0)) {
                alteraPedidoEcommerce.setSituacao(SituacaoPedidoEcommerceMagazord.EM_CANCELAMENTO.getId().longValue());
            } else if (SituacaoPedidoEcommerceMagazord.APROVADO.getId().compareTo(situacaoAtualC3po) == 0) {
                alteraPedidoEcommerce.setSituacao(SituacaoPedidoEcommerceMagazord.CANCELADO_PAGAMENTO.getId().longValue());
            } else if (SituacaoPedidoEcommerceMagazord.NOTA_FISCAL_EMITIDA.getId().compareTo(situacaoAtualC3po) == 0) {
                alteraPedidoEcommerce.setSituacao(SituacaoPedidoEcommerceMagazord.NOTA_FISCAL_CANCELADA.getId().longValue());
            }
            if (!Util.longNullOuZero(alteraPedidoEcommerce.getSituacao())) {
                this.enviaStatusPedidoEcommerce(sessao, configuracao, alteraPedidoEcommerce, codigoECommerce);
                resultado.somatQuantidadeAtualizadoEcommerce();
            }
        }
    }

    @Override
    public PedidoEcommerce consultarPedidoPorId(Sessao sessao, ConfiguracaoEcommerce configuracao, AbstractDav dav, ResultadoConsultaPedidos resultado) throws UnicoMensagemUsuarioException {
        List<String> listaErro = new ArrayList<>();
        PedidoCompletoMagazordEcommerce pedido = this.getPedidoCompletoEcommerce(sessao, configuracao.getId(), dav.getCodigoECommerce(), listaErro);
        if (!Util.listNullOrEmpty(listaErro)) {
            throw new UnicoMensagemUsuarioException(RequisicaoPedidMagentoEcommerce.IiIIiiiiiiIiiI(""), listaErro.get(0));
        }
        return pedido;
    }

}
