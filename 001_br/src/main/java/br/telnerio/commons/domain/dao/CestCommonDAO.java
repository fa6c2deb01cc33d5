/*
 * Queries Cest rows whose ids are not in a given list and that meet a flag condition.
 */
package br.telnerio.commons.domain.dao;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.giss.xstream.rtc.TcCompNfseGiss;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.OperadorLogico;
import br.telnerio.commons.core.sql.usql.Separador;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Cest;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.magazord.pedido.PedidosSimplesItemsMagazordEcommerce;

import java.util.ArrayList;
import java.util.List;

public class CestCommonDAO extends AbstractDAO<Cest> {

    public List<Cest> buscarCestsAtivosNaoContidosNaLista(List<Long> listaIdsCestsConfigurados){
        // A null or empty list returns an empty list without querying, so callers with nothing
        // configured get no CESTs rather than all of them.
        if(!Util.listNullOrEmpty(listaIdsCestsConfigurados)) {
            // The parentheses group the test for the flag being NAO or null, so the NAO_CONTIDO_EM
            // exclusion applies to both alternatives. For ids 5 and 9, every returned row has an
            // id other than 5 and 9.
            return this.buscarLista(new Condicao(Separador.ABRE_PARENTESIS), new Condicao(PedidosSimplesItemsMagazordEcommerce.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNao.NAO.getId().intValue()), new Condicao(OperadorLogico.OU),
                    new Condicao(TcCompNfseGiss.IiIIiiiiiiIiiI(""), Operador.IS_NULL), new Condicao(Separador.FECHA_PARENTESIS), new Condicao("", Operador.NAO_CONTIDO_EM, listaIdsCestsConfigurados.toArray(new Long[listaIdsCestsConfigurados.size()])));
        }
        return new ArrayList<>();
    }


}
