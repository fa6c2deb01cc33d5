package br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.climba;

import br.telnerio.commons.core.documentosfiscais.exception.UnicoServicoIndisponivelException;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.GrupoCBS;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.CPFCNPJ;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.core.util.JSONUtil;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Cidade;
import br.telnerio.commons.domain.pojo.ConfiguracaoEcommerce;
import br.telnerio.commons.domain.pojo.Endereco;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.Estado;
import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.domain.pojo.enuns.StatusDAV;
import br.telnerio.commons.domain.pojo.enuns.TipoEntidade;
import br.telnerio.commons.domain.pojo.enuns.TipoMascara;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscal;
import br.telnerio.commons.domain.pojo.pvdav.AbstractDav;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.climba.GeneroClienteEcommerceClimba;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.climba.StatusPedidoEcommerceClimba;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.climba.TelefoneClienteEcommerceClimba;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.climba.TipoDocumentoClienteEcommerceClimba;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.climba.pedido.PedidoAtualizarEcommerceClimba;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.climba.pedido.PedidoClienteDocumentoEcommerceClimba;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.climba.pedido.PedidoClienteEcommerceClimba;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.climba.pedido.PedidoClienteTelefoneEcommerceClimba;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.climba.pedido.PedidoEcommerceClimba;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.climba.pedido.PedidoEnderecoEcommerceClimba;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.climba.pedido.PedidoFaturadoEcommerceClimba;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.geral.PedidoEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.geral.RespostaTransacaoEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.geral.ServicoEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.geral.StatusPedidoEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.geral.StatusTransacaoEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.geral.TipoSincronizacaoEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.geral.AbstractProcessarEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.geral.ResultadoConsultaPedidos;
import br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.geral.ResultadoGerarPedido;
import br.telnerio.commons.modulo.cadastros.regranegocio.EstadoRN;
import br.telnerio.commons.modulo.entidade.regranegocio.EntidadeRN;

import com.google.api.client.util.ArrayMap;
import java.io.IOException;
import java.time.LocalDate;
import org.apache.commons.net.util.Base64;
import org.jsoup.Connection;

import evdemex.helper.ConsultaContaHelper;

public class ProcessarEcommerceClimba extends AbstractProcessarEcommerce {

    ServicoEcommerce GET_PEDIDO = new ServicoEcommerce(ConsultaContaHelper.IiIIiiiiiiIiiI(""), Connection.Method.GET, TipoSincronizacaoEcommerce.CONSULTAR_PEDIDO);
    ServicoEcommerce PATCH_PEDIDO = new ServicoEcommerce(GrupoCBS.IiIIiiiiiiIiiI(""), Connection.Method.PATCH, TipoSincronizacaoEcommerce.ATUALIZAR_PEDIDO);

    public Entidade buscarClienteEcommerce(Sessao sessao, PedidoEcommerceClimba pedido) throws UnicoMensagemUsuarioException {
        PedidoClienteEcommerceClimba cliente = pedido.getClienteClimba();
        if (cliente == null) {
            throw new UnicoMensagemUsuarioException(GrupoCBS.IiIIiiiiiiIiiI(""), ConsultaContaHelper.IiIIiiiiiiIiiI("") + pedido.getIdPedido() + GrupoCBS.IiIIiiiiiiIiiI(""));
        }
        String cpfCnpj = null;
        String rg = null;
        String ie = null;
        for (PedidoClienteDocumentoEcommerceClimba clienteDocumentos : cliente.getListaTipoDocumentos()) {
            if (TipoDocumentoClienteEcommerceClimba.CPF.getId().equals(clienteDocumentos.getTipo().toUpperCase())) {
                cpfCnpj = clienteDocumentos.getNumero();
            } else if (TipoDocumentoClienteEcommerceClimba.CNPJ.getId().equals(clienteDocumentos.getTipo().toUpperCase())) {
                cpfCnpj = clienteDocumentos.getNumero();
            } else if (TipoDocumentoClienteEcommerceClimba.RG.getId().equals(clienteDocumentos.getTipo().toUpperCase())) {
                rg = clienteDocumentos.getNumero();
            } else if (TipoDocumentoClienteEcommerceClimba.IE.getId().equals(clienteDocumentos.getTipo().toUpperCase())) {
                ie = clienteDocumentos.getNumero();
            }
        }
        if (Util.stringNullOrEmpty(cpfCnpj)) {
            throw new UnicoMensagemUsuarioException(ConsultaContaHelper.IiIIiiiiiiIiiI(""), GrupoCBS.IiIIiiiiiiIiiI("") + pedido.getIdPedido() + ConsultaContaHelper.IiIIiiiiiiIiiI(""));
        }
        cpfCnpj = CPFCNPJ.formataCpfCnpj(cpfCnpj);
        Entidade cliente1 = EntidadeRN.getInstance().buscarPorCpfCnpjAtivando(sessao, cpfCnpj, new TipoEntidade[0]);
        if (cliente1 == null) {
            PedidoEnderecoEcommerceClimba enderecos = cliente.getEnderecoCliente();
            if (enderecos == null) {
                throw new UnicoMensagemUsuarioException(GrupoCBS.IiIIiiiiiiIiiI(""), ConsultaContaHelper.IiIIiiiiiiIiiI("") + pedido.getIdPedido() + GrupoCBS.IiIIiiiiiiIiiI(""));
            }
            cliente1 = new Entidade();
            cliente1.setCodigo(EntidadeRN.getInstance().getCodigoUnico(sessao));
            cliente1.setNome(cliente.getNome());
            cliente1.setCnpjCpf(cpfCnpj);
            if (!Util.stringNullOrEmpty(cliente.getDataNascimento())) {
                cliente1.setNascimento(LocalDate.parse(cliente.getDataNascimento()));
            }
            cliente1.setInativo(false);
            cliente1.setCliente(EnumSimNao.SIM.getId());
            cliente1.setRg(rg);
            cliente1.setInscricaoEstadual(ie);
            cliente1.setEmail(cliente.getEmail());
            this.setTipoPessoaCliente(cliente1);
            GeneroClienteEcommerceClimba generoClimba = (GeneroClienteEcommerceClimba) EnumUtils.getPorId(GeneroClienteEcommerceClimba.class, pedido.getClienteClimba().getGenero().toUpperCase());
            if (generoClimba != null) {
                cliente1.setSexo(generoClimba.getSexo());
            }
            if (!Util.listNullOrEmpty(cliente.getListaTelefones())) {
                String numeroFixo = null;
                String numeroCelular = null;
                for (PedidoClienteTelefoneEcommerceClimba telefones : cliente.getListaTelefones()) {
                    if (TelefoneClienteEcommerceClimba.PRIMARY.getId().equals(telefones.getTipo())) {
                        numeroFixo = telefones.getNumero();
                    } else if (TelefoneClienteEcommerceClimba.SECUNDARY.getId().equals(telefones.getTipo())) {
                        numeroCelular = telefones.getNumero();
                    }
                }
                if (!Util.stringNullOrEmpty(numeroFixo)) {
                    cliente1.setTelefone(montaNumeroTelefone(numeroFixo));
                }
                if (!Util.stringNullOrEmpty(numeroCelular)) {
                    cliente1.setCelular(montaNumeroTelefone(numeroCelular));
                }
            }
            Endereco endereco = new Endereco();
            endereco.setBairro(enderecos.getBairro());
            endereco.setEndereco(enderecos.getRua());
            endereco.setNumero(getNumeroEndereco(enderecos.getNumero()));
            endereco.setComplemento(enderecos.getComplemento());
            endereco.setCep(enderecos.getCep());
            Estado estado = EstadoRN.getInstance().buscarPorCodigo(enderecos.getEstado());
            if (estado != null) {
                Cidade cidade = buscarCadastrarCidade(sessao, enderecos.getCidade(), estado.getId(), endereco.getCep());
                if (cidade != null) {
                    endereco.setIdCidade(cidade.getId());
                    endereco.setIdEstado(cidade.getIdEstado());
                }
                endereco.setIdPais(estado.getIdPais());
            }
            if (Util.longNullOuZero(endereco.getIdEstado())) {
                throw new UnicoMensagemUsuarioException(ConsultaContaHelper.IiIIiiiiiiIiiI(""), GrupoCBS.IiIIiiiiiiIiiI("") + pedido.getIdPedido() + ConsultaContaHelper.IiIIiiiiiiIiiI(""));
            }
            cliente1.setEndereco(endereco);
            this.gravarEntidade(sessao, cliente1);
        }
        return cliente1;
    }

    private String montaNumeroTelefone(String fone) {
        String numeroTelefone = "";
        if (!Util.stringNullOrEmpty(fone)) {
            if (fone.startsWith("")) {
                fone = fone.substring(2);
            }
            if (!fone.startsWith("")) {
                fone = "" + fone;
            }
            if (fone.length() > 11) {
                numeroTelefone = Util.formatarString(Util.zeroEsquerda(fone, 12), TipoMascara.TELEFONE_9_DIGITOS.getId());
            } else {
                numeroTelefone = Util.formatarString(Util.zeroEsquerda(fone, 11), TipoMascara.TELEFONE.getId());
            }
        }
        return numeroTelefone;
    }

    @Override
    public StatusPedidoEcommerce retornaStatusPedidoParaEcommerce(Sessao sessao, ConfiguracaoEcommerce configuracao,
                                                                  AbstractDav dav, String status, PedidoEcommerce pedidoEcommerce) {

        PedidoEcommerceClimba pedido = (PedidoEcommerceClimba) pedidoEcommerce;
        if (dav.getIdStatusPedidoEcommerce() == null || !dav.getIdStatusPedidoEcommerce().in(new AbstractEnum[]{StatusPedidoEcommerce.CANCELAMENTO_PENDENTE, StatusPedidoEcommerce.CANCELADO})) {
            if (!pedido.getStatus().equals(StatusPedidoEcommerceClimba.CANCELADO.getId())) {
                if (Util.longNullOuZero(dav.getIdNotaFiscal())) {
                    if (StatusPedidoEcommerceClimba.PAGAMENTO_CONFIRMADO.getId().equals(pedido.getStatus()) || StatusPedidoEcommerceClimba.PAGAMENTO_AUTORIZADO.getId().equals(pedido.getStatus())) {
                        return getStatusPadraoPedidoAprovado();
                    }
                    return dav.getIdStatusPedidoEcommerce();
                } else {
                    StatusPedidoEcommerce statusPedidoEcommerce = StatusPedidoEcommerce.NF_EMITIDA_NAO_SINC;
                    if (StatusPedidoEcommerceClimba.FATURADO.getId().equals(pedido.getStatus()) || StatusPedidoEcommerceClimba.EM_SEPARACAO.getId().equals(pedido.getStatus())
                            || StatusPedidoEcommerceClimba.ENVIADO.getId().equals(pedido.getStatus()) || StatusPedidoEcommerceClimba.ENTREGUE.getId().equals(pedido.getStatus())) {
                        return StatusPedidoEcommerce.NF_EMITIDA;
                    }
                    return statusPedidoEcommerce;
                }
            }
        }
        if (StatusDAV.CANCELADO.equals(dav.getStatus()) && StatusPedidoEcommerceClimba.CANCELADO.getId().equals(pedido.getStatus())) {
            return StatusPedidoEcommerce.CANCELADO;
        } else {
            return StatusPedidoEcommerce.CANCELAMENTO_PENDENTE;
        }
    }

    @Override
    public void enviarMarcarPedidoImportadoNoEcommerce(ConfiguracaoEcommerce configuracao, AbstractDav dav, ResultadoGerarPedido resultado) {

        if (dav != null && !Util.stringNullOrEmpty(dav.getCodigoECommerce())) {
            try {
                ArrayMap<String, Object> uriVariables = new ArrayMap<>();
                uriVariables.put(GrupoCBS.IiIIiiiiiiIiiI(""), dav.getCodigoECommerce());
                PedidoAtualizarEcommerceClimba pedidoAtualizar = new PedidoAtualizarEcommerceClimba();
                pedidoAtualizar.setPedidoExportadoParaErp(true);
                enviarPatch(configuracao, PATCH_PEDIDO, uriVariables, pedidoAtualizar);
            } catch (UnicoServicoIndisponivelException | IOException ex) {
                resultado.setAvisos(ConsultaContaHelper.IiIIiiiiiiIiiI("") + dav.getCodigoECommerce() + GrupoCBS.IiIIiiiiiiIiiI(""));
            }
        }
    }

    public void enviarNotaFiscalEcommerce(Sessao sessao, ConfiguracaoEcommerce configuracao, AbstractDav dav, NotaFiscal notafiscal, ResultadoConsultaPedidos resultado) throws UnicoMensagemUsuarioException {


        String idOperadorLogistico = "";
        PedidoFaturadoEcommerceClimba pedidoFaturado = new PedidoFaturadoEcommerceClimba();

        pedidoFaturado.setNumero(Integer.parseInt(notafiscal.getNumeroNotaFiscal()));
        pedidoFaturado.setChaveNfe(notafiscal.getChaveNfe());
        pedidoFaturado.setIdOperadorLogistico(idOperadorLogistico);
        pedidoFaturado.setXmlEncode64(Base64.encodeBase64String(notafiscal.getArquivoXmlAutorizada()));
        pedidoFaturado.setQuantidadeVolumes(notafiscal.getQuantidade().intValue());

        ArrayMap<String, Object> uriVariables = new ArrayMap<>();
        uriVariables.put(ConsultaContaHelper.IiIIiiiiiiIiiI(""), dav.getCodigoECommerce());

        RespostaTransacaoEcommerce retorno = this.enviar(sessao, configuracao.getId(), PUT_PEDIDO_NOTAFISCAL, uriVariables, pedidoFaturado);

        if (retorno != null && StatusTransacaoEcommerce.ENVIADO.equals(retorno.getStatus())) {
            resultado.somaQuantidadeNfeEnviadas();
            if (!Util.stringNullOrEmpty(retorno.getRetorno().toString())) {
                atualizaDadosEcommercePedido(sessao, dav, StatusPedidoEcommerce.NF_EMITIDA, retorno.getRetorno().toString(), resultado);
            }
        } else {
            String motivo = trataRejeicaoRetorno(retorno);
            throw new UnicoMensagemUsuarioException(
                    GrupoCBS.IiIIiiiiiiIiiI(""),
                    ConsultaContaHelper.IiIIiiiiiiIiiI("") + dav.getCodigoECommerce() + GrupoCBS.IiIIiiiiiiIiiI("") + motivo);
        }
    }

    @Override
    public PedidoEcommerce consultarPedidoPorId(Sessao sessao, ConfiguracaoEcommerce configuracao, AbstractDav dav, ResultadoConsultaPedidos resultado) throws UnicoMensagemUsuarioException {
        ArrayMap<String, Object> uriVariables = new ArrayMap<>();
        uriVariables.put(ConsultaContaHelper.IiIIiiiiiiIiiI(""), dav.getCodigoECommerce());
        RespostaTransacaoEcommerce retorno = this.enviar(sessao, configuracao.getId(), GET_PEDIDO, uriVariables, null);
        if (retorno != null && StatusTransacaoEcommerce.ENVIADO.equals(retorno.getStatus())) {
            return JSONUtil.getObject(retorno.getRetorno(), PedidoEcommerceClimba.class);
        } else {
            throw new UnicoMensagemUsuarioException(GrupoCBS.IiIIiiiiiiIiiI(""), ConsultaContaHelper.IiIIiiiiiiIiiI(""));
        }
    }
}
