package br.telnerio.commons.modulo.notafiscal.dao;

import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.InformacaoCorrecaoCTe;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.ProdutoNFE;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Funcao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.OperadorLogico;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.Separador;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.MapResultSet;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.dao.NotaFiscalCommonDAO;
import br.telnerio.commons.domain.pojo.enuns.StatusNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.TipoEmissaoNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.TipoNotaFiscal;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscal;
import java.time.LocalDate;
import java.util.List;

public class NotaFiscalDAO extends NotaFiscalCommonDAO {

    private USelect getSelectComboWeb(int limit, String filtroDescricao, Long idFiltro) {
        USelect select = new USelect(getTabela());
        select.add(new ColunaSQL(""));
        select.add(new ColunaSQL(ProdutoNFE.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), ProdutoNFE.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), ProdutoNFE.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(ProdutoNFE.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(ProdutoNFE.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(ProdutoNFE.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("")));
        // A given id takes precedence over the text filter
        if (Util.longNullOuZero(idFiltro)) {
            if (!Util.stringNullOrEmpty(filtroDescricao)) {
                select.add(new Condicao(Separador.ABRE_PARENTESIS));
                select.add(new Condicao(ProdutoNFE.IiIIiiiiiiIiiI(""), Operador.CONTEM, filtroDescricao));
                select.add(new Condicao(OperadorLogico.OU));
                select.add(new Condicao(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), Operador.CONTEM,
                        filtroDescricao));
                select.add(new Condicao(Separador.FECHA_PARENTESIS));
            }
        } else {
            select.add(new Condicao(Separador.ABRE_PARENTESIS));
            select.add(new Condicao("", Operador.IGUAL,
                    idFiltro));
            select.add(new Condicao(Separador.FECHA_PARENTESIS));
        }
        if (limit != 0) {
            select.setLimit(limit);
        }
        select.add(new Ordem(ProdutoNFE.IiIIiiiiiiIiiI(""), true));
        return select;
    }

    public List<NotaFiscal> buscarNotasFiscalAutoCompleteExportacaoWeb(int limit, String filtroDescricao, Long idFiltro) {

        USelect select = getSelectComboWeb(limit, filtroDescricao, idFiltro);

        select.add(new Referencia(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("")));
        select.add(new Condicao(ProdutoNFE.IiIIiiiiiiIiiI(""), Operador.IGUAL, StatusNotaFiscal.NFE_AUTORIZADA.getId().intValue()));

        select.add(new Referencia(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("")));
        select.add(new Condicao(ProdutoNFE.IiIIiiiiiiIiiI(""), Operador.IGUAL, InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("")));

        Sql sql = new Sql(select);
        return sql.executaQueryToObject(NotaFiscal::new);

    }

    public List<NotaFiscal> buscarNotasFiscalAutoCompleteEntradaWeb(int limit, String filtroDescricao, Long idFiltro) {

        USelect select = getSelectComboWeb(limit, filtroDescricao, idFiltro);

        select.add(new Referencia(ProdutoNFE.IiIIiiiiiiIiiI("")));
        select.add(new Condicao(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), Operador.IGUAL, TipoNotaFiscal.ENTRADA.getId()));

        Sql sql = new Sql(select);
        return sql.executaQueryToObject(NotaFiscal::new);

    }

    public List<NotaFiscal> buscarNotasFiscalAutoCompleteTerceirosWeb(int limit, String filtroDescricao, Long idFiltro) {

        USelect select = getSelectComboWeb(limit, filtroDescricao, idFiltro);

        select.add(new Referencia(ProdutoNFE.IiIIiiiiiiIiiI("")));
        select.add(new Condicao(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), Operador.IGUAL, TipoEmissaoNotaFiscal.TERCEIROS.getId()));

        select.add(new Condicao(ProdutoNFE.IiIIiiiiiiIiiI(""), Operador.IGUAL, ""));

        Sql sql = new Sql(select);
        return sql.executaQueryToObject(NotaFiscal::new);

    }

    public List<MapResultSet> buscarNotasExpedicaoVinculadas(Long idExpedicao) {

        USelect select = new USelect(getTabela());
        select.add(new ColunaSQL("", InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(ProdutoNFE.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL("", ProdutoNFE.IiIIiiiiiiIiiI(""), InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL("", ProdutoNFE.IiIIiiiiiiIiiI(""), InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(ProdutoNFE.IiIIiiiiiiIiiI(""), InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""),
                ProdutoNFE.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), ProdutoNFE.IiIIiiiiiiIiiI(""),
                InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL("", ProdutoNFE.IiIIiiiiiiIiiI(""), InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""),
                ProdutoNFE.IiIIiiiiiiIiiI("")));

        select.add(new Referencia(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("")));
        select.add(new Condicao(ProdutoNFE.IiIIiiiiiiIiiI(""), Operador.IGUAL, idExpedicao));


        return transformarSqlParaListaMap(select);

    }

    public List<MapResultSet> buscarNotaTransferenciaVinculada(Long idNotaVinculada) {

        USelect select = new USelect(getTabela());
        select.add(new ColunaSQL("", InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(ProdutoNFE.IiIIiiiiiiIiiI("")));
        select.add(new Condicao(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), Operador.IGUAL, idNotaVinculada));

        return transformarSqlParaListaMap(select);

    }

    public void removerRelacionamentoNotaExpedicao(Sessao sessao, Long idExpedicao) {

        List<MapResultSet> listaNotas = buscarNotasExpedicaoVinculadas(idExpedicao);
        NotaFiscal notaFiscal;

        for (MapResultSet registro : listaNotas) {

            notaFiscal = buscarPorId((Long) registro.get(ProdutoNFE.IiIIiiiiiiIiiI("")));

            if (notaFiscal != null) {
                notaFiscal.setIdNotaFiscalVendaExpedicao(null);
                alterar(sessao, notaFiscal);
            }

        }


    }

    public List<NotaFiscal> buscaNotasFiscaisPreparacaoPorData(Long idEstabelecimento, LocalDate dataConferencia) {

        return buscarLista(new Condicao("", Operador.IGUAL, idEstabelecimento),
                new Condicao(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), Operador.IGUAL, dataConferencia),
                new Condicao(ProdutoNFE.IiIIiiiiiiIiiI(""), Operador.IGUAL, TipoEmissaoNotaFiscal.PROPRIA.getId()),
                new Condicao(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, StatusNotaFiscal.getListaFaturadas())
        );

    }

    public String buscarOrigemDocumento(Long idDocumento) {
        String origem = "";

        USelect select = new USelect(getTabela());
        select.add(new ColunaSQL(ProdutoNFE.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(ProdutoNFE.IiIIiiiiiiIiiI(""), InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), ProdutoNFE.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(""));
        select.add(new Condicao("", Operador.IGUAL, idDocumento));

        Sql sql = new Sql(select);
        sql.executaQuery();

        if (sql.next()) {
            if (sql.getInt(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("")) == 1) {

                origem = !Util.stringNullOrEmpty(sql.getString(ProdutoNFE.IiIIiiiiiiIiiI(""))) ? InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("") + sql.getString(ProdutoNFE.IiIIiiiiiiIiiI(""))
                        : InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("") + sql.getString(ProdutoNFE.IiIIiiiiiiIiiI(""));

            } else {
                origem = InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("") + sql.getString(ProdutoNFE.IiIIiiiiiiIiiI(""));
            }
        }
        sql.close();

        return origem;
    }

    public Long getUltimoNumeroNfseTransmitido(Long idEstabelecimento, String serie, String modelo) {
        USelect select = new USelect(getTabela());

        select.add(new ColunaSQL(Funcao.MAXSTR, InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), ProdutoNFE.IiIIiiiiiiIiiI(""), new Object[0]));
        select.add(new Referencia(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(ProdutoNFE.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("")));
        select.add(new Condicao(ProdutoNFE.IiIIiiiiiiIiiI(""), Operador.IGUAL, idEstabelecimento));
        select.add(new Condicao(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), Operador.IGUAL, serie));
        select.add(new Condicao(ProdutoNFE.IiIIiiiiiiIiiI(""), Operador.IGUAL, modelo));
        Long numeroNota = 0L;
        Sql sql = new Sql(select);
        sql.executaQuery();
        if (sql.next()) {
            numeroNota = sql.getLong(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""));
        }
        sql.close();

        return numeroNota;
    }
}
