package br.telnerio.commons.modulo.financeiro.dao;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.issnet.xstream.v1_0.TcCompNfse1;
import br.telnerio.commons.core.sql.EnumJoin;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.OperadorLogico;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.Separador;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.DoubleKeyMap;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.dao.FinanceiroDadoCommonDAO;
import br.telnerio.commons.domain.pojo.FinanceiroDado;
import br.telnerio.commons.domain.pojo.ParametroCalculoEncargo;
import br.telnerio.commons.domain.pojo.TipoDocumentoFinanceiro;
import br.telnerio.commons.domain.pojo.enuns.TipoAcaoFinanceiro;
import br.telnerio.commons.domain.pojo.financeiro.DdaPojo;
import br.telnerio.commons.domain.pojo.financeiro.TipoFinanceiro;
import br.telnerio.commons.modulo.financeiro.regranegocio.TipoDocumentoFinanceiroRN;
import br.telnerio.commons.modulo.r2d2rest.pojo.FinanceiroREST;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import evlarix.pojo.ParametrosProducaoEvlarix;

public class FinanceiroDadoDAO extends FinanceiroDadoCommonDAO {

    public void achaConciliadoDda(DdaPojo ddaPojo) {
        USelect select = new USelect(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""));
        select.add(new ColunaSQL("", ""));
        select.add(new ColunaSQL(TcCompNfse1.IiIIiiiiiiIiiI(""), ParametrosProducaoEvlarix.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(TcCompNfse1.IiIIiiiiiiIiiI(""), ParametrosProducaoEvlarix.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(TcCompNfse1.IiIIiiiiiiIiiI(""), ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""), TcCompNfse1.IiIIiiiiiiIiiI("")));
        select.add(new Referencia("", ""));
        select.add(new Referencia("", ""));
        select.add(new Condicao(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""), Operador.IGUAL, ddaPojo.getCodigoBarras()));
        select.add(new Condicao(OperadorLogico.E));
        select.add(new Condicao(TcCompNfse1.IiIIiiiiiiIiiI(""), Operador.IGUAL, ddaPojo.getCodigoDigitado()));

        final Sql sql = new Sql(select);
        sql.executaQuery();
        if (sql.next()) {
            ddaPojo.setIdfinanceiro(sql.getLong(""));
            ddaPojo.setAchouFinanceiro(true);
        } else {
            ddaPojo.setAchouFinanceiro(false);
        }

        sql.close();
    }

    public void achaFinanceiro(DdaPojo ddaPojo) {
        USelect select = new USelect(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""));
        select.add(new ColunaSQL("", ""));
        select.add(new Referencia(TcCompNfse1.IiIIiiiiiiIiiI(""), ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""), TcCompNfse1.IiIIiiiiiiIiiI("")));
        select.add(new Referencia("", ""));
        select.add(new Referencia("", ""));
        select.add(new Condicao(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""), Operador.COMECE_COM, ddaPojo.getCnpj().trim()));
        select.add(new Condicao(OperadorLogico.E));
        select.add(new Condicao("", Operador.IGUAL, ddaPojo.getVencimento()));
        select.add(new Condicao(OperadorLogico.E));
        select.add(new Condicao("", Operador.IGUAL, ddaPojo.getValor()));

        final Sql sql = new Sql(select);
        sql.executaQuery();

        if (sql.next()) {
            ddaPojo.setAchouFinanceiro(true);
            ddaPojo.setIdfinanceiro(sql.getLong(""));
        } else {
            ddaPojo.setAchouFinanceiro(false);
        }

        sql.close();
    }

    public List<FinanceiroDado> buscaListaDocumento(Long idCliente,
                                                    Long tipoDocumento,
                                                    TipoAcaoFinanceiro acao,
                                                    TipoFinanceiro tipo,
                                                    boolean apenasAbertos,
                                                    LocalDate vencimentoInicio,
                                                    LocalDate vencimentoFim) {
        final List<FinanceiroDado> docs = new ArrayList<>();
        final USelect uSelect = getSelectDocumentos(idCliente,
                tipoDocumento,
                acao,
                tipo,
                apenasAbertos,
                vencimentoInicio,
                vencimentoFim);

        final Sql sql = new Sql(uSelect);
        sql.executaQuery();

        while (sql.next()) {
            docs.add((FinanceiroDado) buscarPorId(sql.getLong("")));
        }
        sql.close();

        return docs;
    }

    public boolean clientePossuiAdiantamentosWeb(Long clienteId, Long origem, TipoAcaoFinanceiro tipoFinanceiro, TipoFinanceiro tipo, boolean apenasAbertos) {
        final USelect uSelect = getSelectDocumentos(clienteId,
                origem,
                tipoFinanceiro,
                tipo,
                apenasAbertos,
                null,
                null);

        uSelect.setLimit(1);

        final Sql sql = new Sql(uSelect);
        sql.executaQuery();

        boolean temAdiantamento = sql.next();

        sql.close();

        return temAdiantamento;
    }

    @Override
    public List<FinanceiroDado> buscarListaPorIdOrigemTipoOrigem(final int idOrigem, final Long tipoOrigem) {

        return buscarLista(new Condicao[]{
                new Condicao(TcCompNfse1.IiIIiiiiiiIiiI(""), Operador.IGUAL, idOrigem),
                new Condicao(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""), Operador.IGUAL, tipoOrigem)
        });
    }

    public FinanceiroDado buscarPorIdOrigemTipoOrigem(final Long idOrigem, final int tipoOrigem) {

        return buscarPor(new Condicao[]{
                new Condicao(TcCompNfse1.IiIIiiiiiiIiiI(""), Operador.IGUAL, idOrigem),
                new Condicao(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""), Operador.IGUAL, tipoOrigem)
        });
    }

    public FinanceiroDado buscaDocumentoEntregaFuturaProgramada(final Long idProgramacao) {

        return buscarPor(
                new Condicao[]{
                        new Condicao(TcCompNfse1.IiIIiiiiiiIiiI(""), Operador.IGUAL, idProgramacao),
                        new Condicao(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""), Operador.IGUAL, 1),
                        new Condicao(TcCompNfse1.IiIIiiiiiiIiiI(""), Operador.IGUAL, "")
                }
        );
    }

    public FinanceiroDado buscarPorNumeroDocumento(final String numeroDocumento,
                                                   final Long filialId,
                                                   final Long idTipoDocumento) {

        return buscarPor(
                new Condicao[]{
                        new Condicao(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""), Operador.IGUAL, numeroDocumento),
                        new Condicao(TcCompNfse1.IiIIiiiiiiIiiI(""), Operador.IGUAL, filialId),
                        new Condicao(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""), Operador.IGUAL, idTipoDocumento),
                        new Condicao(TcCompNfse1.IiIIiiiiiiIiiI(""), Operador.IGUAL, "")
                }
        );
    }

    public FinanceiroDado buscarCRPorNumeroDocumentoFilial(final String notaFiscal) {

        return buscarPor(
                new Condicao[]{
                        new Condicao(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""), Operador.IGUAL, notaFiscal),
                        new Condicao(TcCompNfse1.IiIIiiiiiiIiiI(""), Operador.IGUAL, ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""))
                }
        );
    }


    public List<FinanceiroDado> buscaDocumentosDesconto(final List<Long> idsDescontos) {
        return buscarLista(new Ordem(TcCompNfse1.IiIIiiiiiiIiiI("")),
                new Condicao("", Operador.CONTIDO_EM, idsDescontos.toArray(new Long[idsDescontos.size()])));
    }

    public List<FinanceiroDado> buscaDocumentosAbertos(Long idOrigem, String codigoChave, Long idTipo) {

        USelect select = new USelect(getTabela(), new Condicao(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""), Operador.IGUAL, ""));
        select.add(new Condicao(TcCompNfse1.IiIIiiiiiiIiiI(""), Operador.IGUAL, codigoChave));
        select.add(new Condicao(OperadorLogico.E));
        select.add(new Condicao(Separador.ABRE_PARENTESIS));
        select.add(new Condicao(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""), Operador.IGUAL, idOrigem));
        select.add(new Condicao(OperadorLogico.OU));
        select.add(new Condicao(TcCompNfse1.IiIIiiiiiiIiiI(""), Operador.IGUAL, idOrigem));
        select.add(new Condicao(Separador.FECHA_PARENTESIS));

        if (!Util.longNullOuZero(idTipo))
            select.add(new Condicao(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""), Operador.IGUAL, idTipo));

        return buscarLista(select);
    }

    public Long getIdDevolucao(final Long idOrigem, final String tipo) {

        Long idDev = null;

        USelect sel = new USelect(getTabela());

        sel.add(new Referencia(TcCompNfse1.IiIIiiiiiiIiiI(""), ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""), EnumJoin.INNER_JOIN, TcCompNfse1.IiIIiiiiiiIiiI("")));
        sel.add(new Referencia(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI("")));
        sel.add(new ColunaSQL(""));
        sel.add(new ColunaSQL(TcCompNfse1.IiIIiiiiiiIiiI("")));

        sel.add(new Condicao(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""), Operador.IGUAL, idOrigem));
        sel.add(new Condicao(TcCompNfse1.IiIIiiiiiiIiiI(""), Operador.IGUAL, tipo));

        Sql sql = new Sql(sel);

        sql.executaQuery();

        if (sql.next()) {
            idDev = sql.getLong("");
        }
        sql.close();

        return idDev;
    }

    public List<FinanceiroDado> buscaDocumentosAbertosOuPagosNoPeriodo(final LocalDate dtIni, final LocalDate dtFim) {
        final List<Condicao> condicoes = new ArrayList<>();

        condicoes.add(new Condicao(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""), Operador.IGUAL, TcCompNfse1.IiIIiiiiiiIiiI("")));
        condicoes.add(new Condicao(OperadorLogico.E));
        condicoes.add(new Condicao(Separador.ABRE_PARENTESIS));
        condicoes.add(new Condicao(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""), Operador.IGUAL, ""));
        condicoes.add(new Condicao(OperadorLogico.OU));
        condicoes.add(new Condicao(Separador.ABRE_PARENTESIS));
        condicoes.add(new Condicao(TcCompNfse1.IiIIiiiiiiIiiI(""), Operador.MAIOR_IGUAL_QUE, dtIni));
        condicoes.add(new Condicao(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""), Operador.MENOR_IGUAL_QUE, dtFim));
        condicoes.add(new Condicao(Separador.FECHA_PARENTESIS));
        condicoes.add(new Condicao(Separador.FECHA_PARENTESIS));

        return buscarLista(condicoes.toArray(new Condicao[condicoes.size()]));
    }

    public List<FinanceiroDado> buscaDocumentosAbertosMobileOld(String codigoChave, Long... idCliente) {
        return buscarLista(
                new Condicao(TcCompNfse1.IiIIiiiiiiIiiI(""), Operador.IGUAL, ""),
                new Condicao(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""), Operador.IGUAL, codigoChave),
                new Condicao(TcCompNfse1.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, idCliente));

    }

    public List<FinanceiroREST> buscaDocumentosAbertosMobile(String codigoChave, Long... idCliente) {
        try {
            USelect sel = new USelect(getTabela());

            sel.add(new ColunaSQL(""));
            sel.add(new ColunaSQL(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI("")));
            sel.add(new ColunaSQL(TcCompNfse1.IiIIiiiiiiIiiI("")));
            sel.add(new ColunaSQL(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI("")));
            sel.add(new ColunaSQL(TcCompNfse1.IiIIiiiiiiIiiI("")));
            sel.add(new ColunaSQL(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI("")));
            sel.add(new ColunaSQL(TcCompNfse1.IiIIiiiiiiIiiI("")));
            sel.add(new ColunaSQL(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI("")));
            sel.add(new ColunaSQL(""));
            sel.add(new ColunaSQL(TcCompNfse1.IiIIiiiiiiIiiI("")));
            sel.add(new ColunaSQL(""));
            sel.add(new ColunaSQL(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI("")));
            sel.add(new ColunaSQL(TcCompNfse1.IiIIiiiiiiIiiI("")));

            sel.add(new Ordem(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI("")));

            sel.add(new Condicao(TcCompNfse1.IiIIiiiiiiIiiI(""), Operador.IGUAL, ""));
            sel.add(new Condicao(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""), Operador.IGUAL, codigoChave));
            sel.add(new Condicao(TcCompNfse1.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, idCliente));

            List<FinanceiroREST> docs = new ArrayList<>();
            // caches so each document type and parameter key is looked up only once
            Map<Long, TipoDocumentoFinanceiro> mapaTipoDoc = new HashMap<>();
            Map<DoubleKeyMap<TipoDocumentoFinanceiro, Long>, ParametroCalculoEncargo> mapaParam = new HashMap<>();

            try (Sql sql = new Sql(sel)) {
                sql.executaQuery();
                while (sql.next()) {

                    final Long idReferencia = sql.getLong(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""));
                    final Long idTipoDoc = sql.getLong(TcCompNfse1.IiIIiiiiiiIiiI(""));

                    FinanceiroREST doc = getFinanceiroREST(sql);


                    TipoDocumentoFinanceiro tipoDoc = mapaTipoDoc.computeIfAbsent(idTipoDoc, idTipo -> TipoDocumentoFinanceiroRN.getInstance().buscarPorId(idTipoDoc));
                    ParametroCalculoEncargo pce = mapaParam.computeIfAbsent(new DoubleKeyMap<>(tipoDoc, idReferencia), chave -> getParametrosCalculoEncargoPorTipoDocumento(tipoDoc, idReferencia));
                    doc.setParametroCalculoEncargo(pce);

                    docs.add(doc);
                }

            }
            return docs;
        } catch (Throwable undeclared) {
            // rethrows checked exceptions without declaring them
            throw rethrow$(undeclared);
        }
    }

}
