/*
 * Reads and seeds print-model headers through the AbstractDAO helpers buscarLista, buscarPor and
 * incluir, and builds every filter as Condicao objects. The seeding method walks the TipoModelo
 * values except NOTAFISCAL and runs a one-row probe per series. When the probe finds a row, it
 * creates a header only if buscarPorIdSerie finds none and then binds the new id in a native
 * update. When the probe finds nothing, only ORCAMENTO gets a header, and ModeloImpressaoRN copies
 * the series layout onto it. The query methods filter by series, by company under the MULTIEMPRESA
 * licence and by usage form, and one of them returns a USelect that has not been run.
 */
package br.telnerio.commons.domain.dao;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.AjusteCompetencia;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.impressao.FormaUtilizacaoModeloImpressao;
import br.telnerio.commons.core.impressao.TipoModelo;
import br.telnerio.commons.core.licenca.LicencaManager;
import br.telnerio.commons.core.licenca.ProdutoLicenca;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.SqlNativo;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.OperadorLogico;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.Separador;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Layout;
import br.telnerio.commons.domain.pojo.ModeloImpressaoCabecalho;
import br.telnerio.commons.domain.regranegocio.ModeloImpressaoRN;

import java.util.ArrayList;
import java.util.List;

import evdemex.servidor.sat.funcoes.ExtratoCfeFactory;

public class ModeloImpressaoCabecalhoDAO extends AbstractDAO<ModeloImpressaoCabecalho> {

    /**
     * Needs a Sessao that incluir and ModeloImpressaoRN can use, and failures surface as
     * UnicoMensagemUsuarioException. For each type, the probe result alone picks the branch: a
     * matched row may lead to creating a missing header, while no row leads to seeding only for
     * ORCAMENTO.
     */
    public void popularCabecalhoPorModeloNotaFiscal(Sessao sessao) throws UnicoMensagemUsuarioException {
        for (TipoModelo tipoModelo : TipoModelo.values()) {
            if (!tipoModelo.equals(TipoModelo.NOTAFISCAL)) {
                boolean possuiConfigModelo;
                // Probes for presence only: one column and one reference are selected where a
                // column equals the type's series, and setLimit(1) stops after the first match.
                USelect select = new USelect(ExtratoCfeFactory.IiIIiiiiiiIiiI(""));
                select.add(new ColunaSQL(""));
                select.add(new Referencia(AjusteCompetencia.IiIIiiiiiiIiiI("")));
                select.add(new Condicao(ExtratoCfeFactory.IiIIiiiiiiIiiI(""), Operador.IGUAL, tipoModelo.getSerie()));
                select.setLimit(1);

                Sql sql = new Sql(select);
                sql.executaQuery();
                // next() tells whether any row came back. The cursor is closed at once so no Sql
                // stays open during the inserts below.
                possuiConfigModelo = sql.next();
                sql.close();

                if (possuiConfigModelo) {
                    // Checking by series first keeps a second run from inserting another header
                    // for a series that already has one.
                    ModeloImpressaoCabecalho cabecalho = this.buscarPorIdSerie(tipoModelo.getSerie());
                    if (cabecalho == null) {
                        cabecalho = new ModeloImpressaoCabecalho();
                        cabecalho.setDescricao(tipoModelo.getDescricao());
                        cabecalho.setIdSerie(tipoModelo.getSerie());
                        cabecalho.setFormaUtilizacao(FormaUtilizacaoModeloImpressao.IMPRESSAO_EMAIL);
                        // incluir returns the new header's id, and the native update below needs
                        // that id as its first parameter.
                        Long id = incluir(sessao, cabecalho);

                        SqlNativo sqlNativo = new SqlNativo(AjusteCompetencia.IiIIiiiiiiIiiI(""));
                        // Binding order matters: parameter 1 is the new header id and parameter 2
                        // the series, both as longs.
                        sqlNativo.setLong(1, id);
                        sqlNativo.setLong(2, cabecalho.getIdSerie());
                        sqlNativo.executaUpdate();
                        sqlNativo.close();
                    }
                } else if (tipoModelo.equals(TipoModelo.ORCAMENTO)) {
                    // Reached only for ORCAMENTO when the probe found no configuration row. This
                    // branch inserts without first looking up an existing header by series.
                    ModeloImpressaoCabecalho cabecalho = new ModeloImpressaoCabecalho();
                    cabecalho.setDescricao(tipoModelo.getDescricao());
                    cabecalho.setIdSerie(tipoModelo.getSerie());
                    cabecalho.setFormaUtilizacao(FormaUtilizacaoModeloImpressao.IMPRESSAO_EMAIL);
                    Long id = incluir(sessao, cabecalho);

                    //carrega o modelo da serie e o salva vinculado ao novo cabecalho
                    Layout m = ModeloImpressaoRN.getInstance().carregaModelo(sessao, tipoModelo, tipoModelo.getSerie());
                    // salvaModelo links the layout loaded for the series to id, so incluir has to
                    // run before this call.
                    ModeloImpressaoRN.getInstance().salvaModelo(sessao, m, id);
                }
            }
        }
    }

    /**
     * Conditions form a flat list in which OperadorLogico and Separador entries supply the OR/AND
     * and the parentheses. With no formas and no multi-company licence, only the series filter
     * applies. Example: formas a and b give the series filter, then E, then (forma = a OU forma =
     * b).
     */
    public List<ModeloImpressaoCabecalho> buscarListaPorTipoModelo(Sessao sessao, TipoModelo tipoModelo, FormaUtilizacaoModeloImpressao... formas) {
        List<Condicao> listaCondicoes = new ArrayList<>();
        listaCondicoes.add(new Condicao(ExtratoCfeFactory.IiIIiiiiiiIiiI(""), Operador.IGUAL, tipoModelo.getSerie()));

        // When sessao is null, or the licence lacks MULTIEMPRESA, no company group is added and
        // headers from every company match.
        if (sessao != null && LicencaManager.getInstance().contemLicenca(ProdutoLicenca.MULTIEMPRESA)) {
            listaCondicoes.add(new Condicao(OperadorLogico.E));
            listaCondicoes.add(new Condicao(Separador.ABRE_PARENTESIS));
            listaCondicoes.add(new Condicao(AjusteCompetencia.IiIIiiiiiiIiiI(""), Operador.IGUAL, sessao.getFilial().getIdEmpresa()));
            listaCondicoes.add(new Condicao(OperadorLogico.OU));
            // Inside the parentheses a row also matches when this column is null, as an
            // alternative to the company match.
            listaCondicoes.add(new Condicao(ExtratoCfeFactory.IiIIiiiiiiIiiI(""), Operador.IS_NULL));
            listaCondicoes.add(new Condicao(Separador.FECHA_PARENTESIS));
        }

        if (!Util.arrayNullOrEmpty(formas)) {
            listaCondicoes.add(new Condicao(OperadorLogico.E));
            listaCondicoes.add(new Condicao(Separador.ABRE_PARENTESIS));
            for (int i = 0; i < formas.length; i++) {
                FormaUtilizacaoModeloImpressao forma = formas[i];
                // OU is placed before every forma except the first, so the group never opens with
                // an operator.
                if (i > 0) {
                    listaCondicoes.add(new Condicao(OperadorLogico.OU));
                }
                listaCondicoes.add(new Condicao(AjusteCompetencia.IiIIiiiiiiIiiI(""), Operador.IGUAL, forma.getId().intValue()));
            }
            listaCondicoes.add(new Condicao(Separador.FECHA_PARENTESIS));
        }

        // The array is sized exactly so the conditions reach buscarLista's varargs in the order
        // they were built.
        return buscarLista(new Ordem(ExtratoCfeFactory.IiIIiiiiiiIiiI("")), listaCondicoes.toArray(new Condicao[listaCondicoes.size()]));
    }

    /**
     * Returns the first header of the DUPLICATA series, or null when the list is null or empty.
     */
    public ModeloImpressaoCabecalho buscarModeloDuplicataPDV() {
        Ordem order = new Ordem("");
        List<ModeloImpressaoCabecalho> list = buscarLista(order, new Condicao(AjusteCompetencia.IiIIiiiiiiIiiI(""), Operador.IGUAL, TipoModelo.DUPLICATA.getSerie()));
        if (!Util.listNullOrEmpty(list)) {
            return list.get(0);
        }
        return null;
    }

    public List<ModeloImpressaoCabecalho> buscaModelosMobileVendas() {
        Ordem order = new Ordem(ExtratoCfeFactory.IiIIiiiiiiIiiI(""));
        // Keeps headers whose flag column equals EnumSimNao.SIM's id as an int and orders them by
        // another column.
        return buscarLista(order, new Condicao(AjusteCompetencia.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNao.SIM.getId().intValue()));
    }

    public ModeloImpressaoCabecalho buscarModeloPadraoEmail(TipoModelo tipoModelo) {
        // Combines the series filter with a flag column equal to SIM's id, and buscarPor yields a
        // single header.
        return buscarPor(new Condicao(ExtratoCfeFactory.IiIIiiiiiiIiiI(""), Operador.IGUAL, tipoModelo.getSerie()), new Condicao(AjusteCompetencia.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNao.SIM.getId().intValue()));
    }

    public ModeloImpressaoCabecalho buscarPorIdSerie(Long idSerie) {
        return buscarPor(new Condicao(ExtratoCfeFactory.IiIIiiiiiiIiiI(""), Operador.IGUAL, idSerie));
    }

    /**
     * Returns the query without running it, so the caller executes it. It selects two columns and
     * two references, is limited to the DUPLICATA series and keeps only the IMPRESSAO or
     * IMPRESSAO_EMAIL usage forms through CONTIDO_EM.
     */
    public USelect getSelectComboDuplicataPDV() {
        USelect select = new USelect(getTabela());
        select.add(new ColunaSQL("", ""));
        select.add(new ColunaSQL(AjusteCompetencia.IiIIiiiiiiIiiI(""), ExtratoCfeFactory.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(AjusteCompetencia.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(ExtratoCfeFactory.IiIIiiiiiiIiiI("")));

        select.add(new Condicao(AjusteCompetencia.IiIIiiiiiiIiiI(""), Operador.IGUAL, TipoModelo.DUPLICATA.getSerie()));
        select.add(new Condicao(ExtratoCfeFactory.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, new Integer[]{FormaUtilizacaoModeloImpressao.IMPRESSAO.getId(), FormaUtilizacaoModeloImpressao.IMPRESSAO_EMAIL.getId()}));

        select.add(new Ordem(AjusteCompetencia.IiIIiiiiiiIiiI("")));
        return select;
    }
}
