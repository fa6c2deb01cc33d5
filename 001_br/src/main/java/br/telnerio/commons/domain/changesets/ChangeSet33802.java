/*
 * Adds one column, then in executarPatch runs one native SQL command. Its text is a prefix, the
 * ids of six integration partners joined by a separator, and a suffix, and all three strings come
 * from IiIIiiiiiiIiiI calls.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v1_0.TcInfPedidoCancelamento1;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.SqlNativo;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.domain.pojo.enuns.ParceiroIntegracao;
import br.telnerio.commons.modulo.financeiro.bancoonline.sicoob.json.ResultadoBaixaSicoob;

import java.util.stream.Collectors;
import java.util.stream.Stream;

@DBChangeset("6.10.83")
public class ChangeSet33802 extends AbstractChangeSet {

    public ChangeSet33802() {
        super();
    }

    @Override
    public void executa() throws UnicoMensagemUsuarioException {
        adicionarColuna(ResultadoBaixaSicoob.IiIIiiiiiiIiiI(""), TcInfPedidoCancelamento1.IiIIiiiiiiIiiI(""));
    }

    @Override
    public void executarPatch() throws UnicoMensagemUsuarioException {
        StringBuilder sql = new StringBuilder()
                .insert(0, ResultadoBaixaSicoob.IiIIiiiiiiIiiI(""));
        // The order of this array sets the order of the ids in the SQL text; Object::toString
        // throws a NullPointerException if any getId returns null.
        Integer[] idsParceiros = new Integer[] {
                ParceiroIntegracao.TRAY.getId(),
                ParceiroIntegracao.HUB2B.getId(),
                ParceiroIntegracao.NUVEM_SHOP.getId(),
                ParceiroIntegracao.MERCOS.getId(),
                ParceiroIntegracao.MAGAZORD.getId(),
                ParceiroIntegracao.CLIMBA.getId() };
        // For example ids a, b and c become a, separator, b, separator, c, with no separator
        // before the first or after the last, placed between the prefix and the suffix.
        SqlNativo.executaComandoSql(
                sql.append(Stream.of(idsParceiros)
                        .map(Object::toString)
                        .collect(Collectors.joining(TcInfPedidoCancelamento1.IiIIiiiiiiIiiI(""))))
                .append(ResultadoBaixaSicoob.IiIIiiiiiiIiiI("")).toString());
    }
}
