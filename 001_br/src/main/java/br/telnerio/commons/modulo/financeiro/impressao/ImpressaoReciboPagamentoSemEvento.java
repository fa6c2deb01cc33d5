/*
 * Payment receipt variant that turns off the query- and layout-driven hooks of
 * ImpressaoReciboPagamento: both query builders return null, body initialization does nothing,
 * values pass through unchanged and the default report yields no stream.
 */
package br.telnerio.commons.modulo.financeiro.impressao;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.domain.pojo.Layout;
import br.telnerio.commons.domain.pojo.VariavelLayout;

import java.io.ByteArrayOutputStream;

public class ImpressaoReciboPagamentoSemEvento extends ImpressaoReciboPagamento {

    public ImpressaoReciboPagamentoSemEvento(Sessao sessao) {
        super(sessao);
    }

    /**
     * No body query is built, whatever receipt ids are passed.
     */
    @Override
    public USelect getUSelectCorpo(Long... idRecibo) {
       return null;
    }

    /**
     * No item query is built for any item id.
     */
    @Override
    public USelect getUSelectItem(Long idItem) {
       return null;
    }

    @Override
    public void inicializaCorpo(Layout layout, Sql sql) {
    }

    /**
     * Returns the value exactly as received, whatever the variable.
     */
    @Override
    public Object trataValor(Sessao sessao, VariavelLayout variavel, Object valor, Sql sql) {
        return valor;
    }

    /**
     * Returns null instead of a report stream for every type and layout.
     */
    @Override
    public ByteArrayOutputStream executaRelatorioDefault(Sessao sessao, Sql sql, int tipo, Layout layout) throws UnicoMensagemUsuarioException {
        return null;
    }
}
