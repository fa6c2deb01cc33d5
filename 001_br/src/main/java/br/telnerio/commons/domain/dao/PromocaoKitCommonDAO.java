/*
 * Finds promotion kits with the inherited lookups and works out which promotion applies today to a
 * product or family for a given filial. The finders pass equality or prefix conditions to
 * buscarLista and buscarPor. getIdPromocao builds a USelect with today's date and a
 * product-or-family alternative. It then walks the rows and asks PromocaoRN and PromocaoFilialRN
 * to confirm each candidate, returning the first one that passes.
 */
package br.telnerio.commons.domain.dao;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.GItemNaoFornecidoNFE;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.Coalesce;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.OperadorLogico;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.Separador;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.domain.pojo.PromocaoKit;
import br.telnerio.commons.domain.pojo.enuns.TipoPromocaoItemKit;
import br.telnerio.commons.domain.pojo.enuns.TipoPromocaoKit;
import br.telnerio.commons.modulo.notafiscal.apuracaocbs.receita.json.NaoUtilizadoCbsJson;
import br.telnerio.commons.modulo.vendas.regranegocio.PromocaoFilialRN;
import br.telnerio.commons.modulo.vendas.regranegocio.PromocaoRN;

import java.time.LocalDate;
import java.util.List;

public class PromocaoKitCommonDAO extends AbstractDAO<PromocaoKit> {

    public List<PromocaoKit> buscarListaPorPromocao(Long idPromocao) {
        return buscarLista(
                new Condicao(GItemNaoFornecidoNFE.IiIIiiiiiiIiiI(""), Operador.IGUAL, idPromocao)
        );
    }

    /**
     * tipo is converted with getId().intValue(), so it must not be null; the kit is matched by
     * promotion id and that integer type.
     */
    public PromocaoKit buscarPorPromocaoTipo(Long idPromocao, TipoPromocaoKit tipo) {
        return buscarPor(
                new Condicao(NaoUtilizadoCbsJson.IiIIiiiiiiIiiI(""), Operador.IGUAL, idPromocao),
                new Condicao(GItemNaoFornecidoNFE.IiIIiiiiiiIiiI(""), Operador.IGUAL, tipo.getId().intValue())
        );
    }

    /**
     * Same as buscarPorPromocaoTipo plus COMECE_COM on nome, so a kit whose name only starts with
     * the given text also matches.
     */
    public PromocaoKit buscarPorPromocaoTipoInicioNome(Long idPromocao, TipoPromocaoKit tipo, String nome) {
        return buscarPor(
                new Condicao(NaoUtilizadoCbsJson.IiIIiiiiiiIiiI(""), Operador.IGUAL, idPromocao),
                new Condicao(GItemNaoFornecidoNFE.IiIIiiiiiiIiiI(""), Operador.IGUAL, tipo.getId().intValue()),
                new Condicao(NaoUtilizadoCbsJson.IiIIiiiiiiIiiI(""), Operador.COMECE_COM, nome)
        );
    }

    /**
     * Returns null when no row passes both checks. The query sets no ordering, so when several
     * rows pass, which id comes back depends on the order the database delivers.
     */
    public Long getIdPromocao(Long idFilial, Long idProduto, Long idFamilia) {
        // Taken once so every date condition below compares against the same day.
        LocalDate data = DataHoraFactory.getData();

        Long idPromocao = null;

        USelect select = new USelect(GItemNaoFornecidoNFE.IiIIiiiiiiIiiI(""));
        select.add(new ColunaSQL(NaoUtilizadoCbsJson.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(GItemNaoFornecidoNFE.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(
                new Coalesce(NaoUtilizadoCbsJson.IiIIiiiiiiIiiI(""), ""),
                GItemNaoFornecidoNFE.IiIIiiiiiiIiiI(""))
        );
        select.add(new Referencia(NaoUtilizadoCbsJson.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(GItemNaoFornecidoNFE.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(
                        NaoUtilizadoCbsJson.IiIIiiiiiiIiiI(""),
                        GItemNaoFornecidoNFE.IiIIiiiiiiIiiI(""), NaoUtilizadoCbsJson.IiIIiiiiiiIiiI(""))
        );
        select.add(new Referencia(
                        GItemNaoFornecidoNFE.IiIIiiiiiiIiiI(""),
                        NaoUtilizadoCbsJson.IiIIiiiiiiIiiI(""), GItemNaoFornecidoNFE.IiIIiiiiiiIiiI("")
                )
        );
        select.add(new Referencia(
                        NaoUtilizadoCbsJson.IiIIiiiiiiIiiI(""),
                        GItemNaoFornecidoNFE.IiIIiiiiiiIiiI(""), NaoUtilizadoCbsJson.IiIIiiiiiiIiiI("")
                )
        );

        // These conditions keep rows with the NAO value whose first date column is on or before
        // today and second on or after it; with today at 15, a row with 10 and 20 passes.
        select.add(new Condicao(GItemNaoFornecidoNFE.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNao.NAO.getId().intValue()));
        select.add(new Condicao(NaoUtilizadoCbsJson.IiIIiiiiiiIiiI(""), Operador.MENOR_IGUAL_QUE, data));
        select.add(new Condicao(GItemNaoFornecidoNFE.IiIIiiiiiiIiiI(""), Operador.MAIOR_IGUAL_QUE, data));
        // The explicit E joins the date conditions to the parenthesised alternative. That
        // alternative pairs each id with its TipoPromocaoItemKit value, so a product id is only
        // compared against product entries and a family id against family entries.
        select.add(new Condicao(OperadorLogico.E));
        select.add(new Condicao(Separador.ABRE_PARENTESIS));
        select.add(new Condicao(Separador.ABRE_PARENTESIS));
        select.add(new Condicao(NaoUtilizadoCbsJson.IiIIiiiiiiIiiI(""), Operador.IGUAL, idProduto));
        select.add(new Condicao(OperadorLogico.E));
        select.add(new Condicao(GItemNaoFornecidoNFE.IiIIiiiiiiIiiI(""), Operador.IGUAL, TipoPromocaoItemKit.PRODUTO.getId().intValue()));
        select.add(new Condicao(Separador.FECHA_PARENTESIS));
        select.add(new Condicao(OperadorLogico.OU));
        select.add(new Condicao(Separador.ABRE_PARENTESIS));
        // sem família, compara com um id que nunca existe
        select.add(new Condicao(NaoUtilizadoCbsJson.IiIIiiiiiiIiiI(""), Operador.IGUAL,
                Long.valueOf(idFamilia != null ? idFamilia.longValue() : Long.MIN_VALUE)));
        // Keeping this comparison even without a family leaves the parenthesis structure the same
        // in both cases.
        select.add(new Condicao(OperadorLogico.E));
        select.add(new Condicao(GItemNaoFornecidoNFE.IiIIiiiiiiIiiI(""), Operador.IGUAL, TipoPromocaoItemKit.FAMILIA.getId().intValue()));
        select.add(new Condicao(Separador.FECHA_PARENTESIS));
        select.add(new Condicao(Separador.FECHA_PARENTESIS));

        Sql sql = new Sql(select);
        sql.executaQuery();
        while (sql.next()) {
            Long idPromocaoCandidata = sql.getLong(NaoUtilizadoCbsJson.IiIIiiiiiiIiiI(""));

            // The validity check runs before the filial check, so PromocaoFilialRN is consulted
            // only for promotions that PromocaoRN accepts.
            if (!PromocaoRN.getInstance().isPromocaoValida(idPromocaoCandidata)) {
                continue;
            }

            if (!PromocaoFilialRN.getInstance().isPromocaoParaFilial(idPromocaoCandidata, idFilial)) {
                continue;
            }

            // break stops at the first row passing both checks, leaving later rows unread before
            // the Sql is closed.
            idPromocao = sql.getLong(GItemNaoFornecidoNFE.IiIIiiiiiiIiiI(""));
            break;
        }
        sql.close();

        return idPromocao;
    }

}
