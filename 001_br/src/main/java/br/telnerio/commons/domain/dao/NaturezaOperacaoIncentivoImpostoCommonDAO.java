/*
 * Reads and writes NaturezaOperacaoIncentivoImposto rows through the generic AbstractDAO
 * operations. Each row read goes through getObjeto, which adds the incentive name and the state
 * code, looked up through the IncentivoFiscalCommonRN and EstadoRN singletons. Writes use the
 * caller's Sessao: excluirPorNaturezaOperacao deletes all rows of one NaturezaOperacao, and
 * gravarLista inserts a list under it. buscarIncentivo builds a USelect filter step by step and
 * loads the first matching row by its id.
 */
package br.telnerio.commons.domain.dao;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.ginfes.xstream.TcDadosPrestadorGinfes;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.OperadorLogico;
import br.telnerio.commons.core.sql.usql.Separador;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Estado;
import br.telnerio.commons.domain.pojo.IncentivoFiscal;
import br.telnerio.commons.domain.pojo.NaturezaOperacaoIncentivoImposto;
import br.telnerio.commons.domain.pojo.enuns.MotivoDesoneracaoIcms;
import br.telnerio.commons.domain.pojo.enuns.MotivoDesoneracaoPisCofins;
import br.telnerio.commons.domain.pojo.enuns.TipoImpostoIncentivado;
import br.telnerio.commons.domain.regranegocio.IncentivoFiscalCommonRN;
import br.telnerio.commons.modulo.cadastros.regranegocio.EstadoRN;

import java.util.List;

import evlarix.integracao.abrahao.json.OrderResult;

public class NaturezaOperacaoIncentivoImpostoCommonDAO extends AbstractDAO<NaturezaOperacaoIncentivoImposto> {

    @Override
    public String getTabela() {
        return OrderResult.IiIIiiiiiiIiiI("");
    }

    /**
     * Fills two display fields after the base mapping. A null or zero id skips that lookup. A
     * lookup that finds nothing leaves its field unset. So each row read can cost up to two extra
     * queries.
     */
    @Override
    protected NaturezaOperacaoIncentivoImposto getObjeto(Sql sql) {
        NaturezaOperacaoIncentivoImposto obj = super.getObjeto(sql);
        if (!Util.longNullOuZero(obj.getIdIncentivoFiscal())) {
            IncentivoFiscal incentivoFiscal = IncentivoFiscalCommonRN.getInstance()
                    .buscarPorId(obj.getIdIncentivoFiscal());
            if (incentivoFiscal != null) {
                obj.setDescricaoIncentivoFiscal(incentivoFiscal.getNome());
            }
        }
        if (!Util.longNullOuZero(obj.getIdEstado())) {
            Estado estado = EstadoRN.getInstance().buscarPorId(obj.getIdEstado());
            if (estado != null) {
                obj.setUfEstado(estado.getCodigo());
            }
        }
        return obj;
    }

    /**
     * Deletes, inside the given session, every row whose column equals idNaturezaOperacao,
     * whatever its tax type.
     */
    public void excluirPorNaturezaOperacao(Sessao sessao, Long idNaturezaOperacao) {
        Condicao whereNo = new Condicao(TcDadosPrestadorGinfes.IiIIiiiiiiIiiI(""), Operador.IGUAL, idNaturezaOperacao);
        this.excluir(sessao, whereNo);
    }

    /**
     * A null list does nothing. Each item is changed in place to point at idNaturezaOperacao
     * before it is inserted. Existing rows are not removed here, so replacing a list needs
     * excluirPorNaturezaOperacao first.
     */
    public void gravarLista(Sessao sessao, Long idNaturezaOperacao, List<NaturezaOperacaoIncentivoImposto> listaIncentivoImposto) {
        if (listaIncentivoImposto != null) {
            for (NaturezaOperacaoIncentivoImposto nii : listaIncentivoImposto) {
                nii.setIdNaturezaOperacao(idNaturezaOperacao);
                this.incluir(sessao, nii);
            }
        }
    }

    public List<NaturezaOperacaoIncentivoImposto> buscarPorNaturezaOperacao(Long idNaturezaOperacao) {
        Condicao whereIdNaturezaOperacao = new Condicao(OrderResult.IiIIiiiiiiIiiI(""), Operador.IGUAL, idNaturezaOperacao);
        return this.buscarLista(whereIdNaturezaOperacao);
    }

    /**
     * tipoImpostoIncentivado must not be null, because its getId() is called while the base filter
     * is built. ICMS uses the MotivoDesoneracaoIcms SUFRAMA id, and any other type uses the
     * MotivoDesoneracaoPisCofins one.
     */
    public NaturezaOperacaoIncentivoImposto buscarIncentivo(
            Long idNaturezaOperacao,
            Long idOutraNaturezaOperacao,
            TipoImpostoIncentivado tipoImpostoIncentivado,
            Long idIncentivoFiscal
    ) {
        USelect usql = new USelect(this.getTabela());
        usql.add(new ColunaSQL(""));
        usql.add(new ColunaSQL(TcDadosPrestadorGinfes.IiIIiiiiiiIiiI("")));
        usql.add(new ColunaSQL(OrderResult.IiIIiiiiiiIiiI("")));
        usql.add(new ColunaSQL(TcDadosPrestadorGinfes.IiIIiiiiiiIiiI("")));
        usql.add(new ColunaSQL(OrderResult.IiIIiiiiiiIiiI("")));
        usql.add(new ColunaSQL(TcDadosPrestadorGinfes.IiIIiiiiiiIiiI("")));
        usql.add(new ColunaSQL(OrderResult.IiIIiiiiiiIiiI("")));
        // Base filter: the NaturezaOperacao id plus the tax type id. The incentive group below is
        // joined to it with an explicit E.
        usql.add(new Condicao(TcDadosPrestadorGinfes.IiIIiiiiiiIiiI(""), Operador.IGUAL, idNaturezaOperacao));
        usql.add(new Condicao(OrderResult.IiIIiiiiiiIiiI(""), Operador.IGUAL, tipoImpostoIncentivado.getId()));

        // Builds ((col <> SUFRAMA E inc = idIncentivoFiscal) [OU (col = SUFRAMA E inc =
        // idOutraNaturezaOperacao)]). With idOutraNaturezaOperacao null or 0, only the first inner
        // group remains, and the outer parentheses still balance.
        if (TipoImpostoIncentivado.ICMS.equals(tipoImpostoIncentivado)) {
            usql.add(new Condicao(OperadorLogico.E));
            usql.add(new Condicao(Separador.ABRE_PARENTESIS));
            usql.add(new Condicao(Separador.ABRE_PARENTESIS));
            usql.add(new Condicao(TcDadosPrestadorGinfes.IiIIiiiiiiIiiI(""),
                    Operador.DIFERENTE, MotivoDesoneracaoIcms.SUFRAMA.getId().intValue()
            ));
            usql.add(new Condicao(OperadorLogico.E));
            usql.add(new Condicao(OrderResult.IiIIiiiiiiIiiI(""),
                    Operador.IGUAL, idIncentivoFiscal));
            usql.add(new Condicao(Separador.FECHA_PARENTESIS));
            // The SUFRAMA alternative matches against the other NaturezaOperacao id, not
            // idIncentivoFiscal, and is added only when that id is set.
            if (!Util.longNullOuZero(idOutraNaturezaOperacao)) {
                usql.add(new Condicao(OperadorLogico.OU));
                usql.add(new Condicao(Separador.ABRE_PARENTESIS));
                usql.add(new Condicao(TcDadosPrestadorGinfes.IiIIiiiiiiIiiI(""),
                        Operador.IGUAL, MotivoDesoneracaoIcms.SUFRAMA.getId().intValue()
                ));
                usql.add(new Condicao(OperadorLogico.E));
                usql.add(new Condicao(OrderResult.IiIIiiiiiiIiiI(""),
                        Operador.IGUAL, idOutraNaturezaOperacao));
                usql.add(new Condicao(Separador.FECHA_PARENTESIS));
            }
            // Closes the outer group opened right after the E. Without it the parentheses would
            // not balance.
            usql.add(new Condicao(Separador.FECHA_PARENTESIS));
        } else {
            usql.add(new Condicao(OperadorLogico.E));
            usql.add(new Condicao(Separador.ABRE_PARENTESIS));
            usql.add(new Condicao(Separador.ABRE_PARENTESIS));
            usql.add(new Condicao(TcDadosPrestadorGinfes.IiIIiiiiiiIiiI(""),
                    Operador.DIFERENTE, MotivoDesoneracaoPisCofins.SUFRAMA.getId().intValue()
            ));
            usql.add(new Condicao(OperadorLogico.E));
            usql.add(new Condicao(OrderResult.IiIIiiiiiiIiiI(""),
                    Operador.IGUAL, idIncentivoFiscal
            ));
            usql.add(new Condicao(Separador.FECHA_PARENTESIS));
            if (!Util.longNullOuZero(idOutraNaturezaOperacao)) {
                usql.add(new Condicao(OperadorLogico.OU));
                usql.add(new Condicao(Separador.ABRE_PARENTESIS));
                usql.add(new Condicao(TcDadosPrestadorGinfes.IiIIiiiiiiIiiI(""),
                        Operador.IGUAL, MotivoDesoneracaoPisCofins.SUFRAMA.getId().intValue()
                ));
                usql.add(new Condicao(OperadorLogico.E));
                usql.add(new Condicao(OrderResult.IiIIiiiiiiIiiI(""),
                        Operador.IGUAL, idOutraNaturezaOperacao
                ));
                usql.add(new Condicao(Separador.FECHA_PARENTESIS));
            }
            usql.add(new Condicao(Separador.FECHA_PARENTESIS));
        }

        // Only the first row is used, and its id is loaded again through buscarPorId. With no
        // match the result is null.
        NaturezaOperacaoIncentivoImposto obj = null;
        Sql sql = new Sql(usql);
        sql.executaQuery();
        if (sql.next()) {
            obj = this.buscarPorId(sql.getLong(""));
        }
        sql.close();
        return obj;
    }
}
