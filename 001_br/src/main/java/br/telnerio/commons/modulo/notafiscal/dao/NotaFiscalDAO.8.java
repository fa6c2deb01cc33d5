package br.telnerio.commons.modulo.notafiscal.dao;

import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.InformacaoCorrecaoCTe;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.ProdutoNFE;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.OperadorLogico;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.Separador;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.MapResultSet;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.dao.NotaFiscalCommonDAO;
import br.telnerio.commons.domain.pojo.ModeloNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.StatusNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.TipoEmissaoNotaFiscal;
import br.telnerio.commons.modulo.r2d2rest.conversor.ConversorRanking;
import br.telnerio.commons.modulo.r2d2rest.pojo.DavRankingREST;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

public class NotaFiscalDAO extends NotaFiscalCommonDAO {

     private List<MapResultSet> buscarUltimasVendasPorClienteModelo65(Sessao sessao, Long[] idsClientes,
            List<Long> idsFiltro) {
        USelect select = new USelect(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""));
        select.add(new ColunaSQL(""));
        select.add(new ColunaSQL("", ProdutoNFE.IiIIiiiiiiIiiI(""),
                new String[] { InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("") }));
        select.add(new ColunaSQL("", ProdutoNFE.IiIIiiiiiiIiiI(""),
                new String[] { InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("") }));
        select.add(new ColunaSQL(ProdutoNFE.IiIIiiiiiiIiiI(""), InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(ProdutoNFE.IiIIiiiiiiIiiI(""), InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(ProdutoNFE.IiIIiiiiiiIiiI(""), InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(ProdutoNFE.IiIIiiiiiiIiiI(""), InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(ProdutoNFE.IiIIiiiiiiIiiI(""), InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL("", ProdutoNFE.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), ProdutoNFE.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), ProdutoNFE.IiIIiiiiiiIiiI("")));
        ColunaSQL colunaSQLNotaFiscal = new ColunaSQL(ProdutoNFE.IiIIiiiiiiIiiI(""));
        colunaSQLNotaFiscal.setVirtual(true);
        select.add(colunaSQLNotaFiscal);
        select.add(new ColunaSQL(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""),
                ProdutoNFE.IiIIiiiiiiIiiI("")));
        ColunaSQL colunaSQLAux = new ColunaSQL(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""));
        colunaSQLAux.setVirtual(true);
        select.add(colunaSQLAux);
        select.add(new Referencia(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""),
                ProdutoNFE.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""),
                ProdutoNFE.IiIIiiiiiiIiiI("")));
        if (!Util.listNullOrEmpty(idsFiltro)) {
            Long[] ids = idsFiltro.toArray(new Long[idsFiltro.size()]);
            select.add(new Condicao(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""),
                    Operador.CONTIDO_EM, ids));
        } else {
            select.add(new Condicao(ProdutoNFE.IiIIiiiiiiIiiI(""), Operador.IGUAL,
                    sessao.getFilial().getId()));
        }
        select.add(new Condicao(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""),
                Operador.CONTIDO_EM, new Integer[] { 1, 31 }));
        select.add(new Condicao(ProdutoNFE.IiIIiiiiiiIiiI(""),
                Operador.IGUAL, 0));
        select.add(new Condicao(OperadorLogico.E));
        select.add(new Condicao(Separador.ABRE_PARENTESIS));
        select.add(new Condicao(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""),
                Operador.CONTIDO_EM, idsClientes));
        select.add(new Condicao(OperadorLogico.OU));
        select.add(new Condicao(ProdutoNFE.IiIIiiiiiiIiiI(""),
                Operador.IS_NULL));
        select.add(new Condicao(Separador.FECHA_PARENTESIS));
        select.add(new Ordem(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), true));

        List<MapResultSet> list = transformarSqlParaListaMap(select);
        // Converts the two text fields to numbers when they hold only digits, otherwise stores zero
        for (MapResultSet m : list) {
            m.put(ProdutoNFE.IiIIiiiiiiIiiI(""), false);
            String primeiroTexto = (String) m.get(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""));
            String segundoTexto = (String) m.get(ProdutoNFE.IiIIiiiiiiIiiI(""));
            if (!primeiroTexto.isEmpty() && Util.isApenasNumeros(primeiroTexto)) {
                m.put(ProdutoNFE.IiIIiiiiiiIiiI(""), Long.valueOf(primeiroTexto));
            } else {
                m.put(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), 0L);
            }
            if (!segundoTexto.isEmpty() && Util.isApenasNumeros(segundoTexto)) {
                m.put(ProdutoNFE.IiIIiiiiiiIiiI(""), Util.string2BigDecimal(segundoTexto));
            } else {
                m.put(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), BigDecimal.ZERO);
            }
        }
        return list;
    }

    public boolean verificaSePossuiNotaInvalidaAtivo(Long ativoId,LocalDate dataInicial,LocalDate dataFinal){
        ArrayList<StatusNotaFiscal> status = new ArrayList<>();
        status.add(StatusNotaFiscal.NFE_AUTORIZADA);
        status.add(StatusNotaFiscal.CANCELADA);
        status.add(StatusNotaFiscal.NFE_NEGADA);

        USelect select = new USelect(this.getTabela());
        select.add(new ColunaSQL(""));
        select.add(new Referencia(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(ProdutoNFE.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(ProdutoNFE.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("")));
        select.add(new Condicao(ProdutoNFE.IiIIiiiiiiIiiI(""), Operador.IGUAL, ativoId));
        select.add(new Condicao(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), Operador.MAIOR_IGUAL_QUE, dataInicial));
        select.add(new Condicao(ProdutoNFE.IiIIiiiiiiIiiI(""), Operador.MENOR_IGUAL_QUE, dataFinal));
        select.add(new Condicao(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), Operador.NAO_CONTIDO_EM, status));
        select.add(new Condicao(ProdutoNFE.IiIIiiiiiiIiiI(""), Operador.IGUAL, ModeloNotaFiscal.NOTA_FISCAL_ELETRONICA.getId()));
        select.add(new Condicao(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), Operador.IGUAL, TipoEmissaoNotaFiscal.PROPRIA.getId()));
        select.setLimit(1);
        Sql sql = new Sql(select);
        sql.executaQuery();
        boolean retorno = sql.next();
        sql.close();
        return retorno;
    }

    public List<DavRankingREST> buscaNotasFiscaisPorVendedorMobile(Long usuarioId, LocalDate dataInicial, LocalDate dataFinal){
        USelect select = new USelect(ProdutoNFE.IiIIiiiiiiIiiI(""));
        select.add(new ColunaSQL(""));
        select.add(new ColunaSQL(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL("", ProdutoNFE.IiIIiiiiiiIiiI(""), new String[] { InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("") }));
        select.add(new ColunaSQL(ProdutoNFE.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(ProdutoNFE.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(ProdutoNFE.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("")));
        select.add(new Referencia("", ProdutoNFE.IiIIiiiiiiIiiI(""), new String[] { InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("") }));
        select.add(new Referencia(ProdutoNFE.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), ProdutoNFE.IiIIiiiiiiIiiI("")));
        select.add(new Condicao(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), Operador.IGUAL, usuarioId));
        select.add(new Condicao(ProdutoNFE.IiIIiiiiiiIiiI(""), Operador.MAIOR_IGUAL_QUE, dataInicial));
        select.add(new Condicao(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), Operador.MENOR_IGUAL_QUE, dataFinal));
        select.add(new Condicao(ProdutoNFE.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM,
                new Integer[] {
                StatusNotaFiscal.NORMAL.getId(),
                StatusNotaFiscal.NFE_AUTORIZADA.getId(),
                StatusNotaFiscal.NFSE_AUTORIZADA.getId() }));
        select.add(new Ordem(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""),true));
        select.add(new Ordem("",true));

        List<MapResultSet> list = transformarSqlParaListaMap(select);
        List<DavRankingREST> ranking = ConversorRanking.getDavRanking(list);
        return ranking;
    }

}
