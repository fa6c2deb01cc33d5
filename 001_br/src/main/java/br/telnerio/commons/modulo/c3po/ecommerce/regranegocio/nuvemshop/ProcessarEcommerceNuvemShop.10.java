package br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.nuvemshop;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.CPFCNPJ;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.core.uviewer.VisualizadorExcelFactory;
import br.telnerio.commons.domain.pojo.Cep;
import br.telnerio.commons.domain.pojo.Cidade;
import br.telnerio.commons.domain.pojo.ConfiguracaoEcommerce;
import br.telnerio.commons.domain.pojo.Contato;
import br.telnerio.commons.domain.pojo.Endereco;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.Estado;
import br.telnerio.commons.domain.pojo.enuns.TipoMascara;
import br.telnerio.commons.domain.regranegocio.CepCommonRN;
import br.telnerio.commons.domain.regranegocio.importacao.query.Query;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.nuvemshop.pedido.EnderecoPedidoCommerceNuvemShopEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.nuvemshop.pedido.PedidoCommerceNuvemShopEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.nuvemshop.pedido.cliente.ClientePedidoCommerceNuvemShopEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.geral.AbstractProcessarEcommerce;
import br.telnerio.commons.modulo.cadastros.regranegocio.EstadoRN;
import br.telnerio.commons.modulo.entidade.regranegocio.EntidadeRN;

public class ProcessarEcommerceNuvemShop extends AbstractProcessarEcommerce {

    private Entidade cadastrarAtualizaCliente(Sessao sessao, ConfiguracaoEcommerce configuracao, Entidade entidade,
                                              PedidoCommerceNuvemShopEcommerce pedidoCommerceNuvemShop)
            throws UnicoMensagemUsuarioException {

        if (entidade != null && !configuracao.isAtualizarDadosCliente()) {
            return entidade;
        }

        Endereco endereco = null;
        if (entidade == null) {
            entidade = new Entidade();
            entidade.setCodigo(EntidadeRN.getInstance().getCodigoUnico(sessao));
            entidade.setInativo(false);
            entidade.setCliente(EnumSimNao.SIM.getId());
        }

        String nome = "";
        String identificador = "";
        String email = "";
        String telefone = "";
        if (pedidoCommerceNuvemShop.getCliente() != null) {
            ClientePedidoCommerceNuvemShopEcommerce cliente = pedidoCommerceNuvemShop.getCliente();
            nome = cliente.getNome();
            identificador = cliente.getIdentificador();

            entidade.setCodigoNuvemShop(cliente.getIdCliente());

            telefone = cliente.getTelefone();

            email = cliente.getEmail();

            if (cliente.getEnderecoPadrao() != null) {
                EnderecoPedidoCommerceNuvemShopEcommerce enderecoPadrao = cliente.getEnderecoPadrao();

                if (entidade.getEndereco() != null) {
                    endereco = entidade.getEndereco();
                } else {
                    endereco = new Endereco();
                }

                String numero = "";
                if (!Util.stringNullOrEmpty(enderecoPadrao.getNumero())) {
                    numero = enderecoPadrao.getNumero();
                }
                endereco.setEndereco(getSubStringSePossivel(enderecoPadrao.getEndereco(), 0x7b & 0x36));
                endereco.setBairro(getSubStringSePossivel(enderecoPadrao.getBairro(), 0x7b & 0x36));
                endereco.setNumero(getSubStringSePossivel(numero, 0x3f & 0x46));
                endereco.setComplemento(getSubStringSePossivel(enderecoPadrao.getComplemento(), 0x3c & 0x7f));
                endereco.setCep(Util.formatarString(enderecoPadrao.getCep(), ""));

                Estado estado = buscarEstado(enderecoPadrao.getEstado());
                if (estado != null) {

                    if (isCidadeValida(enderecoPadrao.getCidade()) && !Util.stringNullOrEmpty(enderecoPadrao.getCep())) {
                        Cidade cidade = this
                                .buscarCadastrarCidade(sessao, enderecoPadrao.getCidade(), estado.getId(),
                                        enderecoPadrao.getCep());
                        if (cidade != null) {
                            endereco.setIdCidade(cidade.getId());
                            endereco.setIdEstado(cidade.getIdEstado());
                        } else {
                            endereco.setIdEstado(estado.getId());
                        }
                    }
                    if (estado.getCodigo().equalsIgnoreCase(VisualizadorExcelFactory.IiIIiiiiiiIiiI(""))) {
                        endereco.setIdPais(buscaPaisPorNome(enderecoPadrao.getPais(), estado));
                    } else {
                        endereco.setIdPais(estado.getIdPais());
                    }
                } else {
                    if (!Util.stringNullOrEmpty(enderecoPadrao.getCep())) {
                        String cepFormatado = enderecoPadrao.getCep().replace("", "");

                        Cep cep = CepCommonRN.getInstance().buscarPorCep(sessao, cepFormatado, true);

                        if (cep != null ) {
                            endereco.setIdCidade(cep.getIdCidade());
                            endereco.setIdEstado(cep.getIdEstado());

                            Estado estadoCep = EstadoRN.getInstance().buscarPorId(cep.getIdEstado());
                            if (estadoCep != null) {
                                endereco.setIdPais(estadoCep.getIdPais());
                            }
                        }
                    }
                }
            }
        }
        if (Util.stringNullOrEmpty(nome)) {
            nome = pedidoCommerceNuvemShop.getNomeContato();
        }
        if (Util.stringNullOrEmpty(identificador)) {
            identificador = pedidoCommerceNuvemShop.getIdentificacaoContato();
        }
        if (Util.stringNullOrEmpty(telefone)) {
            telefone = pedidoCommerceNuvemShop.getTelefoneContato();
        }
        entidade.setNome(getSubStringSePossivel(nome, 0x3e & 0x7d));
        entidade.setCnpjCpf(CPFCNPJ.formataCpfCnpj(identificador));
        setTipoPessoaCliente(entidade);

        preencherTelefone(entidade, telefone);
        if (Util.stringNullOrEmpty(email)) {
            email = pedidoCommerceNuvemShop.getEmailContato();
        }
        entidade.setEmail(email);

        EnderecoPedidoCommerceNuvemShopEcommerce enderecoEntrega = pedidoCommerceNuvemShop.getEnderecoEntrega();
        if (enderecoEntrega != null && isCidadeValida(enderecoEntrega.getCidade())) {
            Endereco enderecoEntregaEntidade;

            if (entidade.getEnderecoEntrega() != null) {
                enderecoEntregaEntidade = entidade.getEnderecoEntrega();
            } else {
                enderecoEntregaEntidade = new Endereco();
            }

            if (!Util.stringNullOrEmpty(enderecoEntrega.getNome())) {
                Contato contatoEntrega = new Contato();
                contatoEntrega.setNome(getSubStringSePossivel(enderecoEntrega.getNome(), 0x7b & 0x36));
                entidade.setContatoEntrega(contatoEntrega);
            }

            enderecoEntregaEntidade.setEndereco(getSubStringSePossivel(enderecoEntrega.getEndereco(), 0x7a & 0x37));
            enderecoEntregaEntidade.setBairro(getSubStringSePossivel(enderecoEntrega.getBairro(), 0x37 & 0x7a));
            enderecoEntregaEntidade.setComplemento(getSubStringSePossivel(enderecoEntrega.getComplemento(), 0x7b & 0x36));
            enderecoEntregaEntidade.setNumero(getSubStringSePossivel(enderecoEntrega.getNumero(), 0x47 & 0x3e));
            enderecoEntregaEntidade.setCep(Util.formatarString(enderecoEntrega.getCep(), ""));

            Estado estado = buscarEstado(enderecoEntrega.getEstado());
            if (estado != null) {

                if (isCidadeValida(enderecoEntrega.getCidade()) && !Util.stringNullOrEmpty(enderecoEntrega.getCep())) {
                    Cidade cidade = this
                            .buscarCadastrarCidade(sessao, enderecoEntrega.getCidade(), estado.getId(),
                                    enderecoEntrega.getCep());

                    if (cidade != null) {
                        enderecoEntregaEntidade.setIdCidade(cidade.getId());
                        enderecoEntregaEntidade.setIdEstado(estado.getId());
                    }
                }
                enderecoEntregaEntidade.setIdPais(estado.getIdPais());
            }

            entidade.setEnderecoEntrega(enderecoEntregaEntidade);
            if (endereco == null || Util.longNullOuZero(endereco.getIdEstado())) {
                endereco = enderecoEntregaEntidade;
            }
        }
        if (isCidadeValida(pedidoCommerceNuvemShop.getCobrancaCidade())) {
            Endereco enderecoCobrancaEntidade;

            if (entidade.getEnderecoCobranca() != null) {
                enderecoCobrancaEntidade = entidade.getEnderecoCobranca();
            } else {
                enderecoCobrancaEntidade = new Endereco();
            }

            if (!Util.stringNullOrEmpty(pedidoCommerceNuvemShop.getCobrancaNome())) {
                Contato contatoCobranca = new Contato();
                contatoCobranca.setNome(Util.substringSePossivel(pedidoCommerceNuvemShop.getCobrancaNome(),
                        0x36 & 0x7b));
                entidade.setContatoCobranca(contatoCobranca);
            }

            enderecoCobrancaEntidade.setEndereco(getSubStringSePossivel(pedidoCommerceNuvemShop.getCobrancaRua(), 0x3e & 0x73));
            enderecoCobrancaEntidade.setBairro(getSubStringSePossivel(pedidoCommerceNuvemShop.getCobrancaBairro(), 0x3f & 0x72));
            enderecoCobrancaEntidade.setComplemento(getSubStringSePossivel(pedidoCommerceNuvemShop.getCobrancaComplemento(), 0x3a & 0x77));
            enderecoCobrancaEntidade.setNumero(getSubStringSePossivel(pedidoCommerceNuvemShop.getCobrancaNumero(), 0x26 & 0x5f));

            enderecoCobrancaEntidade.setCep(Util.formatarString(pedidoCommerceNuvemShop.getCobrancaCep(), ""));

            Estado estado = buscarEstado(pedidoCommerceNuvemShop.getCobrancaEstado());
            if (estado != null) {

                if (isCidadeValida(pedidoCommerceNuvemShop.getCobrancaCidade()) && !Util
                        .stringNullOrEmpty(pedidoCommerceNuvemShop.getCobrancaCep())) {
                    Cidade cidade = this.buscarCadastrarCidade(sessao, pedidoCommerceNuvemShop.getCobrancaCidade(),
                            estado.getId(), pedidoCommerceNuvemShop.getCobrancaCep());
                    if (cidade != null) {
                        enderecoCobrancaEntidade.setIdCidade(cidade.getId());
                        enderecoCobrancaEntidade.setIdEstado(cidade.getIdEstado());
                    }
                }
                if (estado.getCodigo().equalsIgnoreCase(Query.IiIIiiiiiiIiiI(""))) {
                    enderecoCobrancaEntidade.setIdPais(buscaPaisPorNome(pedidoCommerceNuvemShop.getCobrancaPais(),
                            estado));
                } else {
                    enderecoCobrancaEntidade.setIdPais(estado.getIdPais());
                }
            }
            entidade.setEnderecoCobranca(enderecoCobrancaEntidade);
            if (endereco == null || Util.longNullOuZero(endereco.getIdEstado())
                    || Util.stringNullOrEmpty(endereco.getNumero())) {

                endereco = enderecoCobrancaEntidade;
            }
        }
        entidade.setEndereco(endereco);
        if (endereco == null) {
            throw new UnicoMensagemUsuarioException(VisualizadorExcelFactory.IiIIiiiiiiIiiI(""),
                    Query.IiIIiiiiiiIiiI(""));
        }
        if (Util.longNullOuZero(endereco.getIdEstado())) {
            throw new UnicoMensagemUsuarioException(VisualizadorExcelFactory.IiIIiiiiiiIiiI(""),
                    Query.IiIIiiiiiiIiiI(""));
        }

        gravarEntidade(sessao, entidade);
        return entidade;
    }

    private void preencherTelefone(Entidade entidade, String telefone) {
        if (!Util.stringNullOrEmpty(telefone)) {
            String telefoneLimpo = telefone.replace(VisualizadorExcelFactory.IiIIiiiiiiIiiI(""), "");

            telefoneLimpo = telefoneLimpo.replace(Query.IiIIiiiiiiIiiI(""), "");
            telefoneLimpo = telefoneLimpo.replace("", "");
            telefoneLimpo = telefoneLimpo.replace(VisualizadorExcelFactory.IiIIiiiiiiIiiI(""), "");
            telefoneLimpo = telefoneLimpo.startsWith("") ? telefoneLimpo : "".concat(telefoneLimpo);

            if (telefoneLimpo.length() > (0x2b & 0x5f)) {
                entidade.setCelular(Util.formatarString(Util.zeroEsquerda(telefoneLimpo, 0xd & 0x7e), TipoMascara.TELEFONE_9_DIGITOS.getId()));
            } else {
                entidade.setTelefone(Util.formatarString(Util.zeroEsquerda(telefoneLimpo, 0x6b & 0x1f), TipoMascara.TELEFONE.getId()));
            }
        }
    }

    private boolean isCidadeValida(String cidade) {
        boolean ehValida = !Util.stringNullOrEmpty(cidade) && !cidade.toUpperCase().contains("")
                && !cidade.toUpperCase().contains(Query.IiIIiiiiiiIiiI(""));

        return ehValida;
    }

    private String getSubStringSePossivel(String texto, int tamanhoMaximo) {
        String texto_ = "";
        if (!Util.stringNullOrEmpty(texto)) {
            texto_ = Util.substringSePossivel(texto, tamanhoMaximo);
        }
        return texto_;
    }

}
