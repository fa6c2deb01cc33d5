package br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.mercadolivre;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.model.Dominio;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Cidade;
import br.telnerio.commons.domain.pojo.ConfiguracaoEcommerce;
import br.telnerio.commons.domain.pojo.Contato;
import br.telnerio.commons.domain.pojo.Endereco;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.Estado;
import br.telnerio.commons.domain.pojo.enuns.TipoMascara;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.pedido.DadosClienteMercadoLivre;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.pedido.Pagamento;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.pedido.PedidoMercadoLivre;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.pedido.entrega.EntregaMercadoLivre;
import br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.geral.AbstractProcessarEcommerce;
import java.math.BigDecimal;

import org.apache.commons.lang3.SerializationUtils;

public class ProcessarEcommerceMercadoLivre extends AbstractProcessarEcommerce {

    private void processarEnderecoCliente(Sessao sessao, Entidade cliente, DadosClienteMercadoLivre dadosCliente) throws UnicoMensagemUsuarioException {
        if (cliente == null) {
            return;
        }

        // Delivery must be resolved before billing, and billing before the main address. The
        // billing fallback and processarEndereco both read the addresses just stored on cliente.
        cliente.setEnderecoEntrega(processarEnderecoEntrega(sessao, cliente, dadosCliente));
        cliente.setEnderecoCobranca(processarEnderecoCobranca(sessao, cliente, dadosCliente));
        cliente.setEndereco(processarEndereco(cliente, dadosCliente));
    }

    /**
     * The main address follows billing when the marketplace sent a billing or delivery address. It
     * follows delivery when only the receiver address exists, and otherwise keeps the client's own
     * address. It is always returned as a copy.
     */
    private Endereco processarEndereco(Entidade cliente, DadosClienteMercadoLivre dadosCliente) {
        Endereco endereco = cliente.getEndereco();

        if ((dadosCliente.getEnderecoCobranca() != null) || (dadosCliente.getEnderecoEntrega() != null)) {
            endereco = cliente.getEnderecoCobranca();
        } else if (dadosCliente.getEnderecoReceiverAddress() != null) {
            endereco = cliente.getEnderecoEntrega();
        }
        return clonarEnderecoEntidade(endereco);
    }

    private Endereco processarEnderecoEntrega(Sessao sessao, Entidade cliente, DadosClienteMercadoLivre dadosCliente) throws UnicoMensagemUsuarioException {
        Endereco endereco = clonarEnderecoEntidade(cliente.getEnderecoEntrega());
        Contato contato = null;

        // Priority for delivery is receiver address, then delivery, then billing. The contact
        // comes from the same source as the address.
        if (dadosCliente.getEnderecoReceiverAddress() != null) {
            endereco = SerializationUtils.clone(dadosCliente.getEnderecoReceiverAddress());
            contato = dadosCliente.getContatoReceiverAddress();
        } else if (dadosCliente.getEnderecoEntrega() != null) {
            endereco = SerializationUtils.clone(dadosCliente.getEnderecoEntrega());
            contato = dadosCliente.getContatoEntrega();
        } else if (dadosCliente.getEnderecoCobranca() != null) {
            endereco = SerializationUtils.clone(dadosCliente.getEnderecoCobranca());
            contato = dadosCliente.getContatoCobranca();
        }

        if (contato != null) {
            cliente.setContatoEntrega(SerializationUtils.clone(contato));
        }
        // Ids are only recomputed when a state acronym is present. They are overwritten with the
        // lookup result even when the state or city is not found.
        if (!Util.stringNullOrEmpty(endereco.getEstado())) {
            Endereco novoEndereco = montarCidadeEstadoPaisEndereco(sessao, endereco.getEstado(), endereco.getCidade(), endereco.getCep());
            endereco.setIdEstado(novoEndereco.getIdEstado());
            endereco.setIdCidade(novoEndereco.getIdCidade());
            endereco.setIdPais(novoEndereco.getIdPais());
        }
        return endereco;
    }

    private Endereco processarEnderecoCobranca(Sessao sessao, Entidade cliente, DadosClienteMercadoLivre dadosCliente) throws UnicoMensagemUsuarioException {
        Endereco endereco = clonarEnderecoEntidade(cliente.getEnderecoCobranca());

        if (dadosCliente.getEnderecoCobranca() != null) {
            endereco = SerializationUtils.clone(dadosCliente.getEnderecoCobranca());
        } else if (dadosCliente.getEnderecoEntrega() != null) {
            endereco = SerializationUtils.clone(dadosCliente.getEnderecoEntrega());
        } else {
            if (Util.stringNullOrEmpty(endereco.getEndereco())
                    && !Util.stringNullOrEmpty(cliente.getEnderecoEntrega().getEndereco())) {
                endereco = SerializationUtils.clone(cliente.getEnderecoEntrega());
            }
        }

        // The billing contact also becomes the main contact, falling back to the delivery contact.
        // The receiver contact is never used here.
        if (dadosCliente.getContatoCobranca() != null) {
            cliente.setContatoCobranca(SerializationUtils.clone(dadosCliente.getContatoCobranca()));
            cliente.setContato(SerializationUtils.clone(dadosCliente.getContatoCobranca()));
        } else if (dadosCliente.getContatoEntrega() != null) {
            cliente.setContatoCobranca(SerializationUtils.clone(dadosCliente.getContatoEntrega()));
            cliente.setContato(SerializationUtils.clone(dadosCliente.getContatoEntrega()));
        }
        if (!Util.stringNullOrEmpty(endereco.getEstado())) {
            Endereco novoEndereco = montarCidadeEstadoPaisEndereco(sessao, endereco.getEstado(), endereco.getCidade(), endereco.getCep());
            endereco.setIdEstado(novoEndereco.getIdEstado());
            endereco.setIdCidade(novoEndereco.getIdCidade());
            endereco.setIdPais(novoEndereco.getIdPais());
        }
        return endereco;
    }

    /**
     * Copies keep later setters from changing the instances held by cliente. A fresh Endereco is
     * returned for null, so callers can dereference it.
     */
    private Endereco clonarEnderecoEntidade(Endereco enderecoCliente) {
        Endereco clone;
        if (enderecoCliente != null) {
            clone = SerializationUtils.clone(enderecoCliente);
        } else {
            clone = new Endereco();
        }
        return clone;
    }

    /**
     * Without a state an empty Endereco is returned. The city is looked up only when the state
     * resolves and a city name is given.
     */
    private Endereco montarCidadeEstadoPaisEndereco(Sessao sessao, String siglaEstado, String cidade, String cep) throws UnicoMensagemUsuarioException {
        Endereco endereco = new Endereco();

        if (Util.stringNullOrEmpty(siglaEstado)) {
            return endereco;
        }

        Estado estado = buscarEstado(siglaEstado);
        if (estado != null) {
            endereco.setIdEstado(estado.getId());
            endereco.setIdPais(estado.getIdPais());

            Cidade c = null;
            if (!Util.stringNullOrEmpty(cidade)) {
                c = buscarCadastrarCidade(sessao, cidade, estado.getId(), cep);
            }

            if (c != null) {
                endereco.setIdCidade(c.getId());
            }
        }

        return endereco;
    }

    private void montaEnderecoReceiverAddres(Sessao sessao, PedidoMercadoLivre pedido, DadosClienteMercadoLivre dadosCliente) throws UnicoMensagemUsuarioException {
        EntregaMercadoLivre entrega = pedido.getShipping();
        if ((entrega != null) && (entrega.getReceiverAddress() != null)) {
            Endereco endereco = new Endereco();
            // The address is attached before it is filled, so it is present even when no state is
            // sent.
            dadosCliente.setEnderecoReceiverAddress(endereco);

            if (entrega.getReceiverAddress().getState() != null) {

                String country = "";
                if (entrega.getReceiverAddress().getCountry() != null) {
                    country = entrega.getReceiverAddress().getCountry().getId();
                }
                // Country defaults to "BR" when absent or empty.
                if (Util.stringNullOrEmpty(country)) {
                    country = "BR";
                }

                // the state id comes prefixed with the country id, e.g. "BR-SP"
                String siglaEstado = (entrega.getReceiverAddress().getState().getId().replace(country, "")).replace("-", "");
                String cidade = "";
                if (entrega.getReceiverAddress().getCity() != null) {
                    cidade = entrega.getReceiverAddress().getCity().getName();
                }
                Endereco endereco2 = montarCidadeEstadoPaisEndereco(sessao, siglaEstado, cidade, entrega.getReceiverAddress().getZipCode());
                endereco.setIdCidade(endereco2.getIdCidade());
                endereco.setIdEstado(endereco2.getIdEstado());
                endereco.setIdPais(endereco2.getIdPais());
                endereco.setCidade(cidade);
                endereco.setEstado(siglaEstado);
            }

            // Street, number, complement and neighborhood are truncated to fixed lengths.
            endereco.setEndereco(Util.substringSePossivel(Util.trim(entrega.getReceiverAddress().getStreetName()), Dominio.LOGRADOURO.getTamanho()));
            endereco.setNumero(Util.substringSePossivel(entrega.getReceiverAddress().getStreetNumber(), 6));
            endereco.setCep(Util.formatarString(entrega.getReceiverAddress().getZipCode(), "#####-###"));
            endereco.setComplemento(Util.substringSePossivel(entrega.getReceiverAddress().getComment(), 50));

            String bairro = "";
            if (entrega.getReceiverAddress().getNeighborhood() != null) {
                bairro = entrega.getReceiverAddress().getNeighborhood().getName();
            }
            endereco.setBairro(Util.substringSePossivel(bairro, 50));

            Contato contato = new Contato();
            contato.setNome(Util.substringSePossivel(entrega.getReceiverAddress().getReceiverName(), 50));
            String telefone = Util.apenasNumeros(entrega.getReceiverAddress().getReceiverPhone());
            // 11 digits: area code plus a 9-digit mobile number
            if (telefone.length() == 11) {
                // Prefixing "0" gives 12 digits for the 9-digit mask, e.g. "11987654321" becomes
                // "011987654321".
                contato.setCelular(Util.formatarString("0" + telefone, TipoMascara.TELEFONE_9_DIGITOS.getId()));
            } else {
                // Other lengths are left-padded to 11 digits, e.g. "1133334444" becomes
                // "01133334444".
                telefone = Util.zeroEsquerda(telefone, 11);
                contato.setTelefone(Util.formatarString(telefone, TipoMascara.TELEFONE.getId()));
            }
            dadosCliente.setContatoReceiverAddress(contato);
        }
    }

    /**
     * Freight is zeroed only when the configuration ignores charged freight and transaction plus
     * shipping equals the total paid. For example, 100 + 20 against a total of 120 gives 0, while
     * against 100 it stays 20.
     */
    private BigDecimal getValorFrete(ConfiguracaoEcommerce ecommerce, Pagamento pagamento) {
        BigDecimal valorFrete = consisteValorBigDecimal(pagamento.getShippingCost());

        if (!Util.bigDecimalNullOrZeroOrMenorZero(pagamento.getShippingCost())
                && ecommerce.isIgnorarFreteCobradoPedido()) {

            BigDecimal vlFrete = consisteValorBigDecimal(pagamento.getTransactionAmount())
                    .add(consisteValorBigDecimal(pagamento.getShippingCost()));

            // compareTo ignores scale, so 120.0 and 120.00 count as equal.
            if (vlFrete.compareTo(consisteValorBigDecimal(pagamento.getTotalPaidAmount())) == 0) {
                valorFrete = BigDecimal.ZERO;
            }
        }

        return consisteValorBigDecimal(valorFrete);
    }

    /**
     * Null, zero and negative values all become zero.
     */
    private BigDecimal consisteValorBigDecimal(BigDecimal valor) {
        if (Util.bigDecimalNullOrZeroOrMenorZero(valor)) {
            valor = BigDecimal.ZERO;
        }
        return valor;
    }
}
