/*
 * Turns database rows, each a MapResultSet, into ClienteREST objects for the REST layer. The list
 * version calls the single-row version once per row. The single-row version fills the contact
 * object and three address objects through the private helpers, then copies scalar columns with
 * casts. After that it calls services for the client's credit limit, its sales permission,
 * optional payment conditions and discounts. These service results are written after the column
 * copies, so they win where both set the same field. removeMascara strips formatting from
 * phone-like strings before they are stored.
 */
package br.telnerio.commons.modulo.r2d2rest.conversor;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.periferico.balanca.Serial;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.MapResultSet;
import br.telnerio.commons.domain.pojo.EntidadeCondicaoPagamento;
import br.telnerio.commons.domain.pojo.LimiteCreditoEntidade;
import br.telnerio.commons.domain.pojo.entidade.ConfiguracaoLimiteCredito;
import br.telnerio.commons.domain.pojo.enuns.TipoPessoa;
import br.telnerio.commons.domain.regranegocio.EntidadeCommonRN;
import br.telnerio.commons.modulo.entidade.regranegocio.EntidadeCondicaoPagamentoRN;
import br.telnerio.commons.modulo.entidade.regranegocio.EntidadeDescontoRN;
import br.telnerio.commons.modulo.entidade.regranegocio.EntidadeRN;
import br.telnerio.commons.modulo.r2d2rest.pojo.ClienteREST;
import br.telnerio.commons.modulo.r2d2rest.pojo.ContatoClienteREST;
import br.telnerio.commons.modulo.r2d2rest.pojo.EnderecoClienteREST;
import br.telnerio.commons.modulo.r2d2rest.pojo.EnderecoCobrancaREST;
import br.telnerio.commons.modulo.r2d2rest.pojo.EnderecoEntregaREST;
import br.telnerio.commons.modulo.r2d2rest.pojo.Estados;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import evlarix.helper.RateioItens;

public class ConversorEntidadeREST {

    /**
     * Returns an empty list for null or empty input; otherwise one ClienteREST per row, in list
     * order.
     */
    public static List<ClienteREST> getClientesREST(Sessao sessao, List<MapResultSet> listaClientes) {
        List<ClienteREST> clientes = new ArrayList();
        if ((listaClientes == null) || (listaClientes.isEmpty())) {
            return clientes;
        }
        for (MapResultSet map : listaClientes) {
            clientes.add(getClientesREST(sessao, map));

        }
        return clientes;
    }

    /**
     * Builds one client from one row. Each cast assumes the column holds exactly that type, and
     * any other type throws ClassCastException. The id read into idRepresentada is the key for
     * every later service lookup, so it must be set before them.
     */
    public static ClienteREST getClientesREST(Sessao sessao, MapResultSet map) {
        ClienteREST rest = new ClienteREST();
        rest.setContato(getContatoClienteREST(map));
        rest.setEndereco(getEnderecoClienteREST(map));
        rest.setEnderecoEntrega(getEnderecoEntregaREST(map));
        rest.setEnderecoCobranca(getEnderecoCobrancaREST(map));
        rest.setCnpj((String) map.get(RateioItens.IiIIiiiiiiIiiI("")));
        rest.setCodigoRepresentada((String) map.get(""));
        rest.setCpf((String) map.get(Serial.IiIIiiiiiiIiiI("")));
        rest.setIdRepresentada((Long) map.get(""));
        // Inactive only when the column equals 1 (5 ^ 4 = 1); any other value gives false. The
        // Integer is unboxed for the comparison, so a null in this column throws
        // NullPointerException.
        rest.setInativo((((Integer) map.get(RateioItens.IiIIiiiiiiIiiI("")))
                == (5 ^ 4)));
        rest.setInscricaoEstadual((String) map.get(Serial.IiIIiiiiiiIiiI("")));
        rest.setLimiteCredito((BigDecimal) map.get(RateioItens.IiIIiiiiiiIiiI("")));
        rest.setLimiteCreditoEspecial((BigDecimal) map.get(Serial.IiIIiiiiiiIiiI("")));
        rest.setNascimento((LocalDate) map.get(RateioItens.IiIIiiiiiiIiiI("")));
        rest.setNomeFantasia((String) map.get(Serial.IiIIiiiiiiIiiI("")));
        rest.setObservacao((String) map.get(RateioItens.IiIIiiiiiiIiiI("")));
        rest.setRazaoSocial((String) map.get(Serial.IiIIiiiiiiIiiI("")));
        rest.setRegistroGeral((String) map.get(RateioItens.IiIIiiiiiiIiiI("")));
        // Column value 1 (5 >> 2 = 1) maps to JURIDICA and every other value to FISICA. As above,
        // a null value cannot be unboxed and throws.
        rest.setTipoPessoa(((Integer) map.get(Serial.IiIIiiiiiiIiiI(""))) == (5 >> 2)
                ? TipoPessoa.JURIDICA : TipoPessoa.FISICA);
        rest.setPautaPrecoPreferencial((Integer) map.get(RateioItens.IiIIiiiiiiIiiI("")));
        rest.setTipoDocumentoPreferencial((Long) map.get(Serial.IiIIiiiiiiIiiI("")));
        rest.setCondicaoPagamentoPreferencial((Long) map.get(RateioItens.IiIIiiiiiiIiiI("")));
        rest.setTransportadoraPreferencial((Long) map.get(Serial.IiIIiiiiiiIiiI("")));
        rest.setTipoFretePreferencial((Integer) map.get(RateioItens.IiIIiiiiiiIiiI("")));
        rest.setDataAlteracaoRepresentada((Long) map.get(Serial.IiIIiiiiiiIiiI("")));
        // Each role flag falls back to 0 when its key is absent from the row. Every constant in
        // these defaults evaluates to 0: for example 5 & 2 = 0, 4 & 1 = 0, 3 ^ 3 = 0 and 4 & 3 =
        // 0.
        rest.setFornecedor(map.getOrDefault(RateioItens.IiIIiiiiiiIiiI(""), 5 & 2));
        rest.setCliente(map.getOrDefault(Serial.IiIIiiiiiiIiiI(""), 4 & 1));
        rest.setTransportadora(map.getOrDefault(RateioItens.IiIIiiiiiiIiiI(""), 4 & 2));
        rest.setRepresentante(map.getOrDefault(Serial.IiIIiiiiiiIiiI(""), 4 & 1));
        rest.setTecnico(map.getOrDefault(RateioItens.IiIIiiiiiiIiiI(""), 5 & 2));
        rest.setComprador(map.getOrDefault(Serial.IiIIiiiiiiIiiI(""), 4 & 1));
        rest.setFabricante(map.getOrDefault(RateioItens.IiIIiiiiiiIiiI(""), 3 ^ 3));
        rest.setMotorista(map.getOrDefault(Serial.IiIIiiiiiiIiiI(""), 3 ^ 3));
        rest.setPortador(map.getOrDefault(RateioItens.IiIIiiiiiiIiiI(""), 4 & 3));
        rest.setEntregador(map.getOrDefault(Serial.IiIIiiiiiiIiiI(""), 4 & 1));
        rest.setCreditoRestrito(map.getOrDefault(RateioItens.IiIIiiiiiiIiiI(""), 4 & 3));
        rest.setCodigoRota((String) map.get(Serial.IiIIiiiiiiIiiI("")));
        rest.setDsRota((String) map.get(RateioItens.IiIIiiiiiiIiiI("")));
        rest.setCodigoRegiao((String) map.get(Serial.IiIIiiiiiiIiiI("")));
        rest.setNomeRegiao((String) map.get(RateioItens.IiIIiiiiiiIiiI("")));
        rest.setValorRegiao((BigDecimal) map.get(Serial.IiIIiiiiiiIiiI("")));
        rest.setVlMaxGerarFlex((BigDecimal) map.get(RateioItens.IiIIiiiiiiIiiI("")));
        // True only for value 1, with the same null rule as the other unboxed comparisons.
        rest.setLiberarClienteComAtraso((((Integer) map.get(Serial.IiIIiiiiiiIiiI("")))
                == (5 >> 2)));

        // Both flags start true. permiteVendas turns false only if the sales check below rejects
        // the client, and atendimentoParcial is passed unchanged as both boolean arguments.
        boolean permiteVendas = true;
        boolean atendimentoParcial = true;
        // The credit-limit configuration is built for the session's branch. The lookup passes only
        // the client id, with the three middle arguments null.
        ConfiguracaoLimiteCredito configuracaoLimiteCredito = new ConfiguracaoLimiteCredito(sessao.getFilial());

        LimiteCreditoEntidade limiteCredito = EntidadeCommonRN.getInstance().buscaLimiteCredito(rest.getIdRepresentada(), null, null, null, configuracaoLimiteCredito);

        // Only UnicoMensagemUsuarioException counts as a refusal: its message is dropped and the
        // client is still returned, with permiteVender false. Any other exception escapes and
        // aborts the conversion, which also stops the list version at that row.
        try {
            EntidadeRN.getInstance().permiteVender(sessao, rest.getIdRepresentada(), atendimentoParcial, atendimentoParcial);
        } catch (UnicoMensagemUsuarioException mUsuario) {
            permiteVendas = false;

        }
        // Payment conditions are attached only when branch property 722 is true. Otherwise the
        // condicoes collection is left as ClienteREST holds it.
        boolean consideraCondicaoPagamentoNaCondicoes = PropriedadeRN.getInstance().getPropriedadeBoolean(sessao.getFilial(),
                722);
        if (consideraCondicaoPagamentoNaCondicoes) {
            List<EntidadeCondicaoPagamento> listaCondicaoPagto = EntidadeCondicaoPagamentoRN.getInstance().buscarListaPorEntidade(rest.getIdRepresentada());
            for (EntidadeCondicaoPagamento entidadeCondicao : listaCondicaoPagto) {
                // Only the condition ids are kept, in the order the service returns them.
                rest.getCondicoes().add(entidadeCondicao.getIdCondicaoPagamento());
            }

        }
        rest.setEntidadeDescontos(EntidadeDescontoRN.getInstance().buscarListaPorIdCliente(rest.getIdRepresentada()));
        // Overwrites the special credit limit copied from the row earlier with the limit from the
        // credit lookup. Moving the column copy below this line would change which value is sent.
        rest.setLimiteCreditoEspecial(limiteCredito.getLimiteCredito());
        rest.setLimiteCreditoDisponivel(limiteCredito.getLimiteCreditoDisponivel());
        rest.setPermiteVender(permiteVendas);
        return rest;
    }

    /**
     * Reads the contact columns of the same row. Phone, fax and cell values go through
     * removeMascara, so a missing one becomes an empty string, while a missing email stays null.
     */
    private static ContatoClienteREST getContatoClienteREST(MapResultSet map) {
        ContatoClienteREST rest = new ContatoClienteREST();
        rest.setIdCliente((Long) map.get(""));
        rest.setCelular(removeMascara((String) map.get(RateioItens.IiIIiiiiiiIiiI(""))));
        rest.setEmail((String) map.get(Serial.IiIIiiiiiiIiiI("")));
        rest.setFax(removeMascara((String) map.get(RateioItens.IiIIiiiiiiIiiI(""))));
        rest.setTelefone(removeMascara((String) map.get(Serial.IiIIiiiiiiIiiI(""))));
        return rest;
    }

    /**
     * Main address from the row. The state text becomes an Estados value through
     * Estados.getEstado.
     */
    private static EnderecoClienteREST getEnderecoClienteREST(MapResultSet map) {
        EnderecoClienteREST rest = new EnderecoClienteREST();
        rest.setIdCliente((Long) map.get(""));
        rest.setBairro((String) map.get(RateioItens.IiIIiiiiiiIiiI("")));
        rest.setCep((String) map.get(Serial.IiIIiiiiiiIiiI("")));
        rest.setComplemento((String) map.get(RateioItens.IiIIiiiiiiIiiI("")));
        rest.setEndereco((String) map.get(Serial.IiIIiiiiiiIiiI("")));
        rest.setEstado(Estados.getEstado((String) map.get(RateioItens.IiIIiiiiiiIiiI(""))));
        rest.setMunicipio((String) map.get(Serial.IiIIiiiiiiIiiI("")));
        rest.setNumero((String) map.get(RateioItens.IiIIiiiiiiIiiI("")));
        return rest;
    }

    /**
     * The delivery address has the main address's fields plus a name, each read from its own
     * column key.
     */
    private static EnderecoEntregaREST getEnderecoEntregaREST(MapResultSet map) {
        EnderecoEntregaREST rest = new EnderecoEntregaREST();
        rest.setIdCliente((Long) map.get(""));
        rest.setNome((String) map.get(Serial.IiIIiiiiiiIiiI("")));
        rest.setBairro((String) map.get(RateioItens.IiIIiiiiiiIiiI("")));
        rest.setCep((String) map.get(Serial.IiIIiiiiiiIiiI("")));
        rest.setComplemento((String) map.get(RateioItens.IiIIiiiiiiIiiI("")));
        rest.setEndereco((String) map.get(Serial.IiIIiiiiiiIiiI("")));
        rest.setEstado(Estados.getEstado((String) map.get(RateioItens.IiIIiiiiiiIiiI(""))));
        rest.setMunicipio((String) map.get(Serial.IiIIiiiiiiIiiI("")));
        rest.setNumero((String) map.get(RateioItens.IiIIiiiiiiIiiI("")));
        return rest;
    }

    // EnderecoCobrancaREST
    private static EnderecoCobrancaREST getEnderecoCobrancaREST(MapResultSet map) {
        // The billing address is built the same way as the delivery address, from its own columns.
        EnderecoCobrancaREST rest = new EnderecoCobrancaREST();
        rest.setIdCliente((Long) map.get(""));
        rest.setNome((String) map.get(Serial.IiIIiiiiiiIiiI("")));
        rest.setBairro((String) map.get(RateioItens.IiIIiiiiiiIiiI("")));
        rest.setCep((String) map.get(Serial.IiIIiiiiiiIiiI("")));
        rest.setComplemento((String) map.get(RateioItens.IiIIiiiiiiIiiI("")));
        rest.setEndereco((String) map.get(Serial.IiIIiiiiiiIiiI("")));
        rest.setEstado(Estados.getEstado((String) map.get(RateioItens.IiIIiiiiiiIiiI(""))));
        rest.setMunicipio((String) map.get(Serial.IiIIiiiiiiIiiI("")));
        rest.setNumero((String) map.get(RateioItens.IiIIiiiiiiIiiI("")));
        return rest;
    }

    /**
     * Never returns null, because null input becomes an empty string. Each replaceAll argument is
     * a regular expression, so every match of each pattern is removed in turn. Each later pattern
     * sees only the text left by the earlier ones.
     */
    public static String removeMascara(String telefone) {
        if (telefone == null) {
            telefone = "";
        }
        return telefone.replaceFirst("", "")
                .replaceAll(Serial.IiIIiiiiiiIiiI(""), "")
                .replaceAll(RateioItens.IiIIiiiiiiIiiI(""), "")
                .replaceAll(Serial.IiIIiiiiiiIiiI(""), "")
                .replaceAll(RateioItens.IiIIiiiiiiIiiI(""), "")
                .replaceAll(Serial.IiIIiiiiiiIiiI(""), "")
                .replaceAll(RateioItens.IiIIiiiiiiIiiI(""), "")
                .replaceAll(Serial.IiIIiiiiiiIiiI(""), "");
    }

}
