package br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.mercos;
import br.telnerio.commons.core.licenca.Modulo;
import br.telnerio.commons.core.licenca.ModuloManager;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.ConfiguracaoEcommerce;
import br.telnerio.commons.domain.pojo.Endereco;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.Usuario;
import br.telnerio.commons.domain.pojo.enuns.TipoRetiradaEntregaItem;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.magento.AtributoMagentoEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercos.pedidos.PedidoMercosEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.geral.AbstractProcessarEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.geral.AbstractResultadoSincronizar;
import br.telnerio.commons.modulo.cadastros.regranegocio.UsuarioRN;
import br.telnerio.commons.modulo.documentoauxiliarfaturamento.regranegocio.GeradorPedidoItem;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import evlarix.integracao.ifood.jsonv2.order.Delivery;

public class ProcessarEcommerceMercos extends AbstractProcessarEcommerce {

    private USelect montaSelectBuscaLimiteCredito(Long valorAdesao) {
        USelect selectLimiteTipoPagto = new USelect(Delivery.IiIIiiiiiiIiiI(""));
        selectLimiteTipoPagto.setDistinct((2 ^ 3) != 0);
        selectLimiteTipoPagto.add(new ColunaSQL(AtributoMagentoEcommerce.IiIIiiiiiiIiiI(""), Delivery.IiIIiiiiiiIiiI("")));
        selectLimiteTipoPagto.add(new Referencia(AtributoMagentoEcommerce.IiIIiiiiiiIiiI("")));
        selectLimiteTipoPagto.add(new Referencia(Delivery.IiIIiiiiiiIiiI(""), AtributoMagentoEcommerce.IiIIiiiiiiIiiI(""), new String[]{Delivery.IiIIiiiiiiIiiI("")}));
        selectLimiteTipoPagto.add(new Referencia(AtributoMagentoEcommerce.IiIIiiiiiiIiiI(""), Delivery.IiIIiiiiiiIiiI(""), new String[]{AtributoMagentoEcommerce.IiIIiiiiiiIiiI("")}));
        selectLimiteTipoPagto.add(new Condicao(Delivery.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNao.SIM.getId().intValue()));
        selectLimiteTipoPagto.add(new Condicao(AtributoMagentoEcommerce.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNao.SIM.getId().intValue()));

        if (!Util.longNullOuZero(valorAdesao)) {
            selectLimiteTipoPagto.add(new Condicao(Delivery.IiIIiiiiiiIiiI(""), Operador.MAIOR_IGUAL_QUE, valorAdesao));
        }

        USelect selectLimiteEntidade = new USelect(AtributoMagentoEcommerce.IiIIiiiiiiIiiI(""));
        selectLimiteEntidade.setDistinct((4 ^ 5) != 0);
        selectLimiteEntidade.add(new ColunaSQL("", Delivery.IiIIiiiiiiIiiI("")));
        selectLimiteEntidade.add(new Referencia(AtributoMagentoEcommerce.IiIIiiiiiiIiiI("")));
        selectLimiteEntidade.add(new Referencia(Delivery.IiIIiiiiiiIiiI("")));
        selectLimiteEntidade.add(new Referencia(AtributoMagentoEcommerce.IiIIiiiiiiIiiI("")));
        selectLimiteEntidade.add(new Condicao(Delivery.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNao.SIM.getId().intValue()));
        selectLimiteEntidade.add(new Condicao(AtributoMagentoEcommerce.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNao.SIM.getId().intValue()));

        if (!Util.longNullOuZero(valorAdesao)) {
            selectLimiteEntidade.add(new Condicao(Delivery.IiIIiiiiiiIiiI(""), Operador.MAIOR_IGUAL_QUE, valorAdesao));
        }

        USelect selectLimite = new USelect(AtributoMagentoEcommerce.IiIIiiiiiiIiiI(""));
        selectLimite.setDistinct((3 & 5) != 0);
        selectLimite.add(new ColunaSQL(Delivery.IiIIiiiiiiIiiI(""), AtributoMagentoEcommerce.IiIIiiiiiiIiiI("")));
        selectLimite.add(new Referencia(Delivery.IiIIiiiiiiIiiI("")));
        selectLimite.add(new Referencia(AtributoMagentoEcommerce.IiIIiiiiiiIiiI(""), Delivery.IiIIiiiiiiIiiI(""), new String[]{AtributoMagentoEcommerce.IiIIiiiiiiIiiI("")}));
        selectLimite.add(new Referencia(Delivery.IiIIiiiiiiIiiI(""), AtributoMagentoEcommerce.IiIIiiiiiiIiiI(""), new String[]{Delivery.IiIIiiiiiiIiiI("")}));
        selectLimite.add(new Condicao(AtributoMagentoEcommerce.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNao.SIM.getId().intValue()));
        selectLimite.add(new Condicao(Delivery.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNao.SIM.getId().intValue()));

        if (!Util.longNullOuZero(valorAdesao)) {
            selectLimite.add(new Condicao(AtributoMagentoEcommerce.IiIIiiiiiiIiiI(""), Operador.MAIOR_IGUAL_QUE, valorAdesao));
        }

        USelect selectCredito = new USelect(Delivery.IiIIiiiiiiIiiI(""));
        USelect result = selectCredito;
        selectCredito.setDistinct((2 ^ 3) != 0);
        selectCredito.add(new ColunaSQL(AtributoMagentoEcommerce.IiIIiiiiiiIiiI("")));
        result.add(new Referencia(Delivery.IiIIiiiiiiIiiI("")));
        result.add(new Referencia(AtributoMagentoEcommerce.IiIIiiiiiiIiiI(""), Delivery.IiIIiiiiiiIiiI(""), new String[]{AtributoMagentoEcommerce.IiIIiiiiiiIiiI("")}));
        result.add(new Referencia(Delivery.IiIIiiiiiiIiiI(""), AtributoMagentoEcommerce.IiIIiiiiiiIiiI(""), new String[]{Delivery.IiIIiiiiiiIiiI("")}));
        result.add(new Condicao(AtributoMagentoEcommerce.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNao.SIM.getId().intValue()));
        result.add(new Condicao(Delivery.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNao.SIM.getId().intValue()));
        result.add(new Condicao(AtributoMagentoEcommerce.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNao.SIM.getId().intValue()));
        result.add(new Condicao(Delivery.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNao.SIM.getId().intValue()));

        if (!Util.longNullOuZero(valorAdesao)) {
            result.add(new Condicao(AtributoMagentoEcommerce.IiIIiiiiiiIiiI(""), Operador.MAIOR_IGUAL_QUE, valorAdesao));
        }

        selectCredito.setUniao(selectLimiteTipoPagto, (3 ^ 3) != 0);
        selectLimite.setUniao(result, 3 >> 2 != 0);
        selectLimiteEntidade.setUniao(selectLimite, 5 >> 3 != 0);

        return selectLimiteEntidade;
    }

    private void consisteDadosExpedicaoItem(Sessao sessao, ConfiguracaoEcommerce configuracoes, PedidoMercosEcommerce pedido, GeradorPedidoItem geradorPedidoItem) {
        if (!configuracoes.isForcaVendas() || !ModuloManager.getInstance().isAtivo(Modulo.EXPEDICAO)) {
            return;
        }
        geradorPedidoItem.setDadosExpedicao(getIdFilial(sessao, configuracoes), getIdLocalRetirada(sessao, configuracoes), getRetiradaEntrega(sessao, configuracoes, pedido));
    }

    private TipoRetiradaEntregaItem getRetiradaEntrega(Sessao sessao, ConfiguracaoEcommerce configuracoes, PedidoMercosEcommerce pedido) {
        TipoRetiradaEntregaItem result = null;
        String descricao = "";

        if (!Util.stringNullOrEmpty(pedido.getModalidadeEntrega())) {
            descricao = Util.removerAcentos(pedido.getModalidadeEntrega());
        } else if (!Util.stringNullOrEmpty(pedido.getNomeTransportadora())) {
            descricao = Util.removerAcentos(pedido.getNomeTransportadora());
        }

        if (!Util.stringNullOrEmpty(descricao)) {
            String chave = descricao.trim();
            if (chave.equalsIgnoreCase(Delivery.IiIIiiiiiiIiiI(""))) {
                result = TipoRetiradaEntregaItem.RETIRADA;
            } else if (chave.equalsIgnoreCase(AtributoMagentoEcommerce.IiIIiiiiiiIiiI(""))) {
                result = TipoRetiradaEntregaItem.ENTREGA;
            }
        }

        if (result == null) {
            result = getTipoRetiradaEntregaItemDefault(sessao, configuracoes);
        }
        return result;
    }

    private TipoRetiradaEntregaItem getTipoRetiradaEntregaItemDefault(Sessao sessao, ConfiguracaoEcommerce configuracoes) {
        TipoRetiradaEntregaItem tipoRetiradaItem = null;

        if (!isUsuarioSistema(sessao)) {
            tipoRetiradaItem = Optional.ofNullable(sessao.getUsuario()).map(Usuario::getExpedicaoCarga).orElse(null);
        }

        if (tipoRetiradaItem == null) {
            tipoRetiradaItem = configuracoes.getExpedicaoPadrao();
        }
        return Optional.ofNullable(tipoRetiradaItem).orElse(TipoRetiradaEntregaItem.RETIRADA);
    }

    private boolean isUsuarioSistema(Sessao usuario) {
        return Long.valueOf(UsuarioRN.getInstance().getIdUsuarioDefault()).equals(usuario.getIdUsuario());
    }

    private String getInscricaoEstadualEntidade(Entidade entidade) {
        return Optional.ofNullable(entidade)
                .map(Entidade::getInscricaoEstadual)
                .filter(inscricaoEstadual -> !Util.stringNullOrEmpty(inscricaoEstadual))
                .orElse("");
    }

    private String getComplementoEntidade(String complemento) {
        return !Util.stringNullOrEmpty(complemento) ? complemento : Delivery.IiIIiiiiiiIiiI("");
    }

    private boolean validaCamposObrigatoriosEnvioCliente(Entidade entidade, AbstractResultadoSincronizar resultado) {
        if (entidade == null) {
            return 3 >> 2 != 0;
        }
        List<String> campos = new ArrayList<>();

        // cpfCnpj
        if (Util.stringNullOrEmpty(entidade.getCnpjCpf()))
            campos.add(AtributoMagentoEcommerce.IiIIiiiiiiIiiI(""));

        // telefone
        if (Util.stringNullOrEmpty(entidade.getTelefone()))
            campos.add(Delivery.IiIIiiiiiiIiiI(""));

        // endereço
        Endereco endereco = entidade.getEndereco();

        if (endereco == null) {
            campos.add(AtributoMagentoEcommerce.IiIIiiiiiiIiiI(""));
        } else {
            // endereco.endereco
            if (Util.stringNullOrEmpty(endereco.getEndereco()))
                campos.add(Delivery.IiIIiiiiiiIiiI(""));
            // endereco.numero
            if (Util.stringNullOrEmpty(endereco.getNumero()))
                campos.add(AtributoMagentoEcommerce.IiIIiiiiiiIiiI(""));
            // endereco.cep
            if (Util.stringNullOrEmpty(endereco.getCep()))
                campos.add(Delivery.IiIIiiiiiiIiiI(""));
            // endereco.bairro
            if (Util.stringNullOrEmpty(endereco.getBairro()))
                campos.add(AtributoMagentoEcommerce.IiIIiiiiiiIiiI(""));
        }

        boolean result = Util.listNullOrEmpty(campos);

        if (!result) {
            resultado.addErro(Delivery.IiIIiiiiiiIiiI("") + entidade + AtributoMagentoEcommerce.IiIIiiiiiiIiiI("")  + formatarCampos(campos) + Delivery.IiIIiiiiiiIiiI(""));
        }
        return result;
    }

    private String formatarCampos(List<String> campos) {

        String valorFormatado = "";

        if (!Util.listNullOrEmpty(campos)) {

            if (campos.size() == (4 ^ 5)) {
                return campos.get(2 & 5);
            }

            StringBuilder temp = new StringBuilder();
            String juncao = AtributoMagentoEcommerce.IiIIiiiiiiIiiI("");
            temp.insert(2 & 5, String.join(juncao, campos.subList(2 & 5, campos.size() - (3 >> 1))));
            temp.append(Delivery.IiIIiiiiiiIiiI("")).append(campos.get(campos.size() - (4 ^ 5)));
            valorFormatado = temp.toString();
        }
        return valorFormatado;
    }
}
