/*
 * Lookups of financial transaction routers for an e-commerce configuration. Both methods delegate
 * to the inherited buscarPor and buscarLista and pass them equality conditions on the
 * configuration id.
 */
package br.telnerio.commons.domain.dao.b2c;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v1_0.TcDadosTomador1;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.domain.dao.AbstractDAO;
import br.telnerio.commons.domain.pojo.b2c.RoteadorTransacaoFinanceira;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.pedido.pagamento.AdditionalInfo;

import java.util.List;

public class RoteadorTransacaoFinanceiraDAO extends AbstractDAO<RoteadorTransacaoFinanceira> {

    /**
     * Both conditions, on idConfiguracao and on identificador, are passed to buscarPor, which
     * returns a single router. identificador is compared by equality exactly as given.
     */
    public RoteadorTransacaoFinanceira buscarPorIdentificador(Long idConfiguracao, String identificador){
        return buscarPor(
                new Condicao(TcDadosTomador1.IiIIiiiiiiIiiI(""), Operador.IGUAL, idConfiguracao),
                new Condicao(AdditionalInfo.IiIIiiiiiiIiiI(""), Operador.IGUAL, identificador));
    }


    /**
     * Only the configuration condition is used, so every router that matches that configuration id
     * is returned.
     */
    public List<RoteadorTransacaoFinanceira> buscarListaPorIdConfiguracaoEcommerce(Long idConfiguracao) {
        return buscarLista(
                new Condicao(TcDadosTomador1.IiIIiiiiiiIiiI(""), Operador.IGUAL, idConfiguracao));
    }
}
