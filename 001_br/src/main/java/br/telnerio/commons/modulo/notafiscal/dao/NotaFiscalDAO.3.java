package br.telnerio.commons.modulo.notafiscal.dao;

import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.InformacaoCorrecaoCTe;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.ProdutoNFE;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.OperadorLogico;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.Separador;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.dao.NotaFiscalCommonDAO;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.domain.pojo.enuns.StatusNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.TipoEmissaoNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.TipoNotaFiscal;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscal;
import br.telnerio.commons.modulo.cadastros.regranegocio.FilialRN;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

public class NotaFiscalDAO extends NotaFiscalCommonDAO {

    public boolean isNotaFiscalImpressa(Long id) {
        NotaFiscal notaFiscal = buscarPorId(id);
        return notaFiscal != null && notaFiscal.isImpresso();
    }

    public StatusNotaFiscal getStatusNotaFiscal(Long id) {
        if (id == null) {
            return null;
        }

        USelect select = new USelect(getTabela());
        select.add(new ColunaSQL(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(""));
        select.add(new Condicao("", Operador.IGUAL, id));

        Sql sql = new Sql(select);
        sql.executaQuery();

        StatusNotaFiscal statusNotaFiscal = null;
        if (sql.next()) {
            statusNotaFiscal = EnumUtils.getPorId(StatusNotaFiscal.class,
                    sql.getInt(ProdutoNFE.IiIIiiiiiiIiiI("")));
        }

        sql.close();
        return statusNotaFiscal;
    }

    public boolean isNotaFiscalTransferencia(Long id) {
        if (id == null) return false;

        USelect select = new USelect(getTabela());
        select.add(new ColunaSQL(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(""));
        select.add(new Condicao("", Operador.IGUAL, id));

        Sql sql = new Sql(select);
        sql.executaQuery();

        boolean isTransferencia = false;
        if (sql.next()) {
            isTransferencia = sql.getInt(ProdutoNFE.IiIIiiiiiiIiiI("")) == 1;
        }

        sql.close();
        return isTransferencia;
    }

    public TipoEmissaoNotaFiscal getTipoEmissasoNotaFiscal(Long id) {
        if (id == null) {
            return null;
        }

        USelect select = new USelect(getTabela());
        select.add(new ColunaSQL(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(""));
        select.add(new Condicao("", Operador.IGUAL, id));

        Sql sql = new Sql(select);
        sql.executaQuery();

        TipoEmissaoNotaFiscal emissaoNotaFiscal = null;
        if (sql.next()) {
            emissaoNotaFiscal = EnumUtils.getPorId(TipoEmissaoNotaFiscal.class,
                    sql.getString(ProdutoNFE.IiIIiiiiiiIiiI("")));
        }

        sql.close();
        return emissaoNotaFiscal;
    }

    public List<NotaFiscal> buscaNotasFiscaisPorVendedor(Long idVendedor, LocalDate dataInicial, LocalDate dataFinal) {
        Long[] filiais = FilialRN.getInstance().buscarLista().stream().map(Filial::getId).toArray(Long[]::new);

        return buscarLista(new Condicao[] {
                new Condicao(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, filiais),
                new Condicao(ProdutoNFE.IiIIiiiiiiIiiI(""), Operador.MAIOR_IGUAL_QUE, dataInicial),
                new Condicao(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), Operador.MENOR_IGUAL_QUE, dataFinal),
                new Condicao(ProdutoNFE.IiIIiiiiiiIiiI(""), Operador.IGUAL, TipoNotaFiscal.SAIDA.getId()),
                new Condicao(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, new Integer[] {
                        StatusNotaFiscal.NORMAL.getId(),
                        StatusNotaFiscal.NFE_AUTORIZADA.getId(),
                        StatusNotaFiscal.NFSE_AUTORIZADA.getId()}),
                new Condicao(OperadorLogico.E),
                new Condicao(Separador.ABRE_PARENTESIS),
                new Condicao(ProdutoNFE.IiIIiiiiiiIiiI(""), Operador.IGUAL, idVendedor),
                new Condicao(OperadorLogico.OU),
                new Condicao(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), Operador.IGUAL, idVendedor),
                new Condicao(Separador.FECHA_PARENTESIS)
        });
    }

    public boolean temNotaFiscalTransmitidaPeloPdvComVendedor(Long idVendedor) {
        try {
            if (Util.longNullOuZero(idVendedor)) {
                return false;
            }

            USelect subQuery = new USelect(ProdutoNFE.IiIIiiiiiiIiiI(""));
            subQuery.add(new ColunaSQL(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("")));
            subQuery.add(new ColunaSQL(ProdutoNFE.IiIIiiiiiiIiiI("")));
            subQuery.add(new ColunaSQL(""));
            subQuery.add(new Referencia(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""),
                    ProdutoNFE.IiIIiiiiiiIiiI(""), new String[] {InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("")}));
            subQuery.add(new Referencia(ProdutoNFE.IiIIiiiiiiIiiI(""),
                    InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), new String[] {ProdutoNFE.IiIIiiiiiiIiiI("")}));
            subQuery.add(new Referencia(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""),
                    ProdutoNFE.IiIIiiiiiiIiiI(""), new String[] {InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("")}));
            subQuery.add(new Condicao("", Operador.IGUAL, 1));
            subQuery.add(new Condicao(ProdutoNFE.IiIIiiiiiiIiiI(""), Operador.IGUAL, idVendedor));
            subQuery.add(new Condicao(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNao.SIM.getId().intValue()));
            subQuery.add(new Condicao(ProdutoNFE.IiIIiiiiiiIiiI(""), Operador.DIFERENTE, StatusNotaFiscal.CANCELADA.getId().intValue()));
            subQuery.add(new Condicao(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), Operador.MAIOR_QUE, 0L));

            try (Sql sql = new Sql(subQuery)) {
                sql.executaQuery();

                return sql.next();
            }
        } catch (Throwable erro) {
            throw rethrow$(erro);
        }
    }

    public List<Long> buscaNotasFiscaisEntradaOriginadasDeDevolucao(Long idRemetente, LocalDate dataInicial, LocalDate dataFinal) {
        List<Long> notasFiscaisDevolvidas = new ArrayList<>();

        USelect consultaNfe = montaConsultabuscaFiscaisEntradaOriginadasDeDevolucao(idRemetente, dataInicial, dataFinal, false);

        Sql sql = new Sql(consultaNfe);
        sql.executaQuery();

        while(sql.next()) {
            notasFiscaisDevolvidas.add(sql.getLong(ProdutoNFE.IiIIiiiiiiIiiI("")));
        }

        sql.close();

        USelect consultaPdv = montaConsultabuscaFiscaisEntradaOriginadasDeDevolucao(idRemetente, dataInicial, dataFinal, true);

        sql = new Sql(consultaPdv);
        sql.executaQuery();

        while(sql.next()) {
            notasFiscaisDevolvidas.add(sql.getLong(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("")));
        }

        sql.close();

        return notasFiscaisDevolvidas.stream().distinct().collect(Collectors.toList());
    }

    private USelect montaConsultabuscaFiscaisEntradaOriginadasDeDevolucao(Long idRemetente, LocalDate dataInicial, LocalDate dataFinal, boolean isPDV) {
        USelect consulta;

        if (isPDV) {
            consulta = new USelect(ProdutoNFE.IiIIiiiiiiIiiI(""));
            consulta.add(new ColunaSQL(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("")));
            consulta.add(new Referencia("", ProdutoNFE.IiIIiiiiiiIiiI("")));
            consulta.add(new Referencia(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), ProdutoNFE.IiIIiiiiiiIiiI("")));
            consulta.add(new Referencia(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("")));
            if (!Util.longNullOuZero(idRemetente)) {
                consulta.add(new Condicao(ProdutoNFE.IiIIiiiiiiIiiI(""), Operador.IGUAL, idRemetente));
            }
            consulta.add(new Condicao(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), Operador.MAIOR_IGUAL_QUE, dataInicial));
            consulta.add(new Condicao(ProdutoNFE.IiIIiiiiiiIiiI(""), Operador.MENOR_IGUAL_QUE, dataFinal));
            consulta.add(new Condicao(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNao.SIM.getId().intValue()));
        } else {
            consulta = new USelect(ProdutoNFE.IiIIiiiiiiIiiI(""));
            consulta.add(new ColunaSQL(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("")));
            consulta.add(new Referencia(ProdutoNFE.IiIIiiiiiiIiiI(""), InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), new String[] {ProdutoNFE.IiIIiiiiiiIiiI("")}));
            consulta.add(new Referencia(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), ProdutoNFE.IiIIiiiiiiIiiI(""), new String[] {InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("")}));
            consulta.add(new Referencia(ProdutoNFE.IiIIiiiiiiIiiI(""), InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), new String[] {ProdutoNFE.IiIIiiiiiiIiiI("")}));
            consulta.add(new Referencia(""));
            consulta.add(new Condicao("", Operador.IGUAL, 3));
            if (!Util.longNullOuZero(idRemetente)) {
                consulta.add(new Condicao(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), Operador.IGUAL, idRemetente));
            }
            consulta.add(new Condicao(ProdutoNFE.IiIIiiiiiiIiiI(""), Operador.MAIOR_IGUAL_QUE, dataInicial));
            consulta.add(new Condicao(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), Operador.MENOR_IGUAL_QUE, dataFinal));
            consulta.add(new Condicao(ProdutoNFE.IiIIiiiiiiIiiI(""), Operador.IGUAL, TipoNotaFiscal.ENTRADA.getId()));
        }

        return consulta;
    }
}
