package br.telnerio.commons.modulo.financeiro.dao;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.issnet.xstream.v1_0.TcCompNfse1;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.SqlNativo;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.dao.FinanceiroDadoCommonDAO;
import br.telnerio.commons.domain.pojo.FinanceiroDado;
import br.telnerio.commons.domain.pojo.financeiro.TipoFinanceiro;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import evlarix.pojo.ParametrosProducaoEvlarix;

public class FinanceiroDadoDAO extends FinanceiroDadoCommonDAO {

    private List<Map<String, Object>> executarSelectResumo(final USelect select) {
        try {
            final List<Map<String, Object>> resumo = new ArrayList<>();

            try (Sql sql = new Sql(select)) {
                sql.executaQuery();

                while (sql.next()) {

                    final Map<String, Object> linha = new HashMap<>();
                    linha.put("", sql.getLong(""));
                    linha.put(TcCompNfse1.IiIIiiiiiiIiiI(""), sql.getString(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI("")));
                    linha.put("", sql.getDate(""));
                    linha.put("", sql.getBigDecimal(""));
                    linha.put(TcCompNfse1.IiIIiiiiiiIiiI(""), sql.getString(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI("")));

                    resumo.add(linha);
                }
            }
            return resumo;
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    public List<FinanceiroDado> buscarPorNumeroDocumento(final Long idMatricula, final String numeroDocumento, final TipoFinanceiro tipoFinanceiro, final Operador operador) {
        return buscarLista(new Condicao[] {new Condicao(TcCompNfse1.IiIIiiiiiiIiiI(""), Operador.IGUAL, idMatricula),
                new Condicao(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""), operador, numeroDocumento),
                new Condicao(TcCompNfse1.IiIIiiiiiiIiiI(""), Operador.IGUAL, tipoFinanceiro.getId())});
    }

    public List<FinanceiroDado> buscarPorDocumentoSemBarra(final Long idMatricula, final String documentoSemBarra, final TipoFinanceiro pTipoFinanceiro, final LocalDate pDataVencimento) {
        final List<FinanceiroDado> titulos = new ArrayList<>();

        final SqlNativo sqlNativo = new SqlNativo(
                new StringBuilder()
                        .append(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""))
                        .append(idMatricula)
                        .append(TcCompNfse1.IiIIiiiiiiIiiI(""))
                        .append(documentoSemBarra)
                        .append(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""))
                        .append(pTipoFinanceiro.getId())
                        .append(TcCompNfse1.IiIIiiiiiiIiiI(""))
                        .append(pDataVencimento)
                        .append(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""))
                        .toString());

        sqlNativo.executaQuery();

        while (sqlNativo.next()) {

            final FinanceiroDado documento = getObjeto(sqlNativo);

            if (documento != null) {
                titulos.add(documento);
            }
        }
        sqlNativo.close();
        return titulos;
    }

    public List<FinanceiroDado> buscarPorDocumentoSemBarraComIlike(final Long idMatricula, final String documentosemBarra, final TipoFinanceiro pTipoFinanceiro, final LocalDate vencimento) {

        final List<FinanceiroDado> titulos = new ArrayList<>();

        final SqlNativo sqlNativo = new SqlNativo(
                new StringBuilder()
                        .append(TcCompNfse1.IiIIiiiiiiIiiI(""))
                        .append(idMatricula)
                        .append(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""))
                        .append(documentosemBarra)
                        .append(TcCompNfse1.IiIIiiiiiiIiiI(""))
                        .append(documentosemBarra)
                        .append(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""))
                        .append(pTipoFinanceiro.getId())
                        .append(TcCompNfse1.IiIIiiiiiiIiiI(""))
                        .append(vencimento)
                        .append(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""))
                        .toString());

        sqlNativo.executaQuery();

        while (sqlNativo.next()) {

            final FinanceiroDado documento = getObjeto(sqlNativo);

            if (documento != null) {
                titulos.add(documento);
            }
        }
        sqlNativo.close();
        return titulos;
    }

    public List<FinanceiroDado> buscaDocumentosSemZerosEsquerda(final Long idMatricula, final String documento, final TipoFinanceiro tipoFinanceiro, final LocalDate datavencimento) {

        final String documentoPesquisa = Util.tiraZerosDaFrente(documento);

        final List<FinanceiroDado> titulos = new ArrayList<>();

        final SqlNativo sqlNativo = new SqlNativo(
                new StringBuilder()
                        .append(TcCompNfse1.IiIIiiiiiiIiiI(""))
                        .append(idMatricula)
                        .append(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""))
                        .append(documentoPesquisa)
                        .append(TcCompNfse1.IiIIiiiiiiIiiI(""))
                        .append(documentoPesquisa)
                        .append(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""))
                        .append(tipoFinanceiro.getId())
                        .append(TcCompNfse1.IiIIiiiiiiIiiI(""))
                        .append(datavencimento)
                        .append(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""))
                        .toString());

        sqlNativo.executaQuery();

        while (sqlNativo.next()) {

            final FinanceiroDado documentoBuscado = getObjeto(sqlNativo);

            if (documentoBuscado != null) {
                titulos.add(documentoBuscado);
            }
        }
        sqlNativo.close();
        return titulos;
    }

    public List<FinanceiroDado> buscarDocumentosDeNota(final Long numeroMatricula, final Long numeroNota, final String numeroSerie) {

        final List<FinanceiroDado> listaTitulos = new ArrayList<>();

        final String tipoNota = numeroSerie.isEmpty() ? "" :
                new StringBuilder()
                        .append(TcCompNfse1.IiIIiiiiiiIiiI(""))
                        .append(numeroSerie)
                        .append(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""))
                        .append(numeroSerie)
                        .append(TcCompNfse1.IiIIiiiiiiIiiI(""))
                        .toString();

        SqlNativo sqlNativo = new SqlNativo(
                new StringBuilder()
                        .append(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""))
                        .append(numeroMatricula)
                        .append(TcCompNfse1.IiIIiiiiiiIiiI(""))
                        .append(numeroNota).append(tipoNota)
                        .toString());

        sqlNativo.executaQuery();

        while (sqlNativo.next()) {

            FinanceiroDado documento = getObjeto(sqlNativo);

            if (documento != null) {
                listaTitulos.add(documento);
            }
        }
        sqlNativo.close();

        return listaTitulos;
    }
}
