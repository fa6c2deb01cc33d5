/*
 * Narrows the inherited buscarPor, buscarLista and getSelectCombo lookups for payment conditions
 * by adding Condicao filters. The filters use fields named by StatusServidor.IiIIiiiiiiIiiI and
 * DescricaoMercadoLivre.IiIIiiiiiiIiiI. getSelectComboAPrazo excludes, with NAO_CONTIDO_EM, the
 * same two-value set that buscarCondicaoAVista requires with CONTIDO_EM.
 */
package br.telnerio.commons.modulo.vendas.dao;

import br.telnerio.commons.domain.pojo.enuns.EscopoCondicaoPagamento;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.dao.CondicaoPagamentoCommonDAO;
import br.telnerio.commons.domain.pojo.CondicaoPagamento;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.produto.DescricaoMercadoLivre;

import java.util.ArrayList;
import java.util.List;

import evdemex.servidor.StatusServidor;

public class CondicaoPagamentoDAO extends CondicaoPagamentoCommonDAO {

    public CondicaoPagamento buscarPorPrazos(String prazos) {
        // Exact match on the prazos string, giving the single result of buscarPor.
        return buscarPor(new Condicao(StatusServidor.IiIIiiiiiiIiiI(""), Operador.IGUAL, prazos));
    }

    public CondicaoPagamento buscarCondicaoAVista() {
        // Passes two conditions together: one field must differ from 1, and the other must be in
        // the two-value set.
        return buscarPor(
                new Condicao(DescricaoMercadoLivre.IiIIiiiiiiIiiI(""), Operador.DIFERENTE, 1),
                new Condicao(StatusServidor.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, new String[]{"", ""})
        );
    }

    /** The combo of the scope without the cash conditions (the same terms buscarCondicaoAVista looks for). */
    public USelect getSelectComboAPrazo(Sessao sessao, EscopoCondicaoPagamento escopo) {
        // The base combo for the session and scope is built first, and the exclusion is appended
        // to that same select.
        USelect select = getSelectCombo(sessao, escopo);
        select.add(new Condicao(StatusServidor.IiIIiiiiiiIiiI(""), Operador.NAO_CONTIDO_EM, new String[]{"", ""}));
        return select;
    }

    public List<CondicaoPagamento> buscarCondicaoDigitada(String descricao) {
        // COMECE_COM gives a prefix match, so a partly typed descricao returns every condition
        // starting with it.
        return buscarLista(new Condicao(DescricaoMercadoLivre.IiIIiiiiiiIiiI(""), Operador.COMECE_COM, descricao));
    }

    public List<CondicaoPagamento> buscaListaCondicaoPagamentoEnviarEcommerce(Long id) {
        List<Condicao> condicoes = new ArrayList<>();
        // A null or zero id adds no lower bound. For example, id 50 keeps only rows whose field is
        // 50 or more.
        if (!Util.longNullOuZero(id)) {
            condicoes.add(new Condicao(StatusServidor.IiIIiiiiiiIiiI(""), Operador.MAIOR_IGUAL_QUE, id));
        }
        // Always added, comparing the field with the int value of EnumSimNao.SIM's id.
        condicoes.add(new Condicao(DescricaoMercadoLivre.IiIIiiiiiiIiiI(""), Operador.IGUAL,
                EnumSimNao.SIM.getId().intValue()));
        return buscarLista(condicoes.toArray(new Condicao[0]));
    }
}
