/*
 * Builds and runs database lookups for Embalagem records by product, unit of measure and packaging
 * type. Most methods assemble a flat sequence of Condicao objects: equality and membership tests,
 * with explicit E/OU operators and parenthesis separators that group alternatives. They pass it to
 * the inherited buscarPor or buscarLista. The remaining methods build a USelect on getTabela(),
 * run it through Sql, and read the rows themselves into partial Embalagem objects, a boolean or a
 * map. Every column name is produced by one of the two private helpers, so the queries depend only
 * on what those helpers return.
 */
package br.telnerio.commons.modulo.produto.dao;

import br.telnerio.commons.core.sql.Sql;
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
import br.telnerio.commons.domain.dao.EmbalagemCommonDAO;
import br.telnerio.commons.domain.pojo.Embalagem;
import br.telnerio.commons.domain.pojo.PrecoProdutoDerivado;
import br.telnerio.commons.domain.pojo.enuns.TipoEmbalagem;
import br.telnerio.commons.modulo.uniplusgo.helper.CargaFilialHelper;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import evdemex.pojo.sat.ExtratoCfePagamento;

/**
 * Relies on EmbalagemCommonDAO for buscarPor, buscarLista and getTabela, which every public method
 * here calls.
 */
public class EmbalagemDAO extends EmbalagemCommonDAO {

    // Decodifica um texto protegido através do utilitário de ExtratoCfePagamento
    private static String decodificarExtrato(String valor) {
        // Each column name in the class passes through this helper or decodificarCarga, and the
        // result goes straight into a Condicao, Ordem, ColunaSQL or Referencia.
        return ExtratoCfePagamento.IiIIiiiiiiIiiI(valor);
    }

    // Decodifica um texto protegido através do utilitário de CargaFilialHelper
    private static String decodificarCarga(String valor) {
        return CargaFilialHelper.IiIIiiiiiiIiiI(valor);
    }

    public Embalagem buscarPorIdProdutoIdUnidadeTipo(Long idProduto, Long idUnidadeMedida, TipoEmbalagem tipoEmbalagemDesejado, BigDecimal tipoEntrada) {
        // The shared ordering and condition builder are the same ones
        // buscarListaPorIdProdutoIdUnidadeTipo uses, but here tipoEntrada is forwarded, so a
        // non-zero value adds one more equality filter.
        return buscarPor(1, getOrdemPorTipoEmbalagem(),
                montarCondicoesPorIdProdutoIdUnidadeTipo(idProduto, idUnidadeMedida, tipoEmbalagemDesejado, tipoEntrada));
    }

    public List<Embalagem> buscarListaPorIdProdutoIdUnidadeTipo(Long idProduto, Long idUnidadeMedida, TipoEmbalagem tipoEmbalagemDesejado) {
        // The conditions are copied into an ArrayList because Arrays.asList returns a fixed-size
        // list that could not take the entries appended below; tipoEntrada is null, so no
        // tipoEntrada filter is built.
        List<Condicao> condicoes = new ArrayList<>(Arrays.asList(montarCondicoesPorIdProdutoIdUnidadeTipo(idProduto, idUnidadeMedida, tipoEmbalagemDesejado, null)));
        condicoes.add(new Condicao(OperadorLogico.E));
        // Appends E ( column = NAO id OU other column IS NULL ), so rows with that value unset
        // still match alongside those set to NAO.
        condicoes.add(new Condicao(Separador.ABRE_PARENTESIS));
        condicoes.add(new Condicao(decodificarExtrato(""), Operador.IGUAL, EnumSimNao.NAO.getId().intValue()));
        condicoes.add(new Condicao(OperadorLogico.OU));
        condicoes.add(new Condicao(decodificarCarga(""), Operador.IS_NULL));
        condicoes.add(new Condicao(Separador.FECHA_PARENTESIS));

        // lista2Array turns the list back into the Condicao array form that buscarLista accepts.
        return buscarLista(getOrdemPorTipoEmbalagem(), Util.lista2Array(Condicao.class, condicoes));
    }

    private List<Ordem> getOrdemPorTipoEmbalagem() {
        // Two sort keys: first the column from decodificarExtrato, with true as its second
        // argument, then the column given by the plain literal; the returned list is fixed-size.
        return Arrays.asList(new Ordem(decodificarExtrato(""), true), new Ordem(""));
    }

    /**
     * tipoEmbalagemDesejado must be non-null because its getId() is dereferenced; COMPRAVENDA is
     * always accepted beside it, e.g. desired VENDA gives ( column = VENDA id OU column =
     * COMPRAVENDA id ).
     */
    private Condicao[] montarCondicoesPorIdProdutoIdUnidadeTipo(Long idProduto, Long idUnidadeMedida, TipoEmbalagem tipoEmbalagemDesejado, BigDecimal tipoEntrada) {
        List<Condicao> condicoes = new ArrayList<>();
        condicoes.add(new Condicao(decodificarCarga(""), Operador.IGUAL, idProduto));
        condicoes.add(new Condicao(decodificarExtrato(""), Operador.IGUAL, idUnidadeMedida));

        // bigDecimalNullOrZero covers both cases, so null and BigDecimal.ZERO alike leave the
        // tipoEntrada filter out.
        if (!Util.bigDecimalNullOrZero(tipoEntrada)) {
            condicoes.add(new Condicao(decodificarCarga(""), Operador.IGUAL, tipoEntrada));
        }

        // The explicit E and parentheses keep the OU confined to the two type alternatives instead
        // of spreading over the product and unit conditions.
        condicoes.add(new Condicao(OperadorLogico.E));
        condicoes.add(new Condicao(Separador.ABRE_PARENTESIS));
        condicoes.add(new Condicao(decodificarExtrato(""), Operador.IGUAL, tipoEmbalagemDesejado.getId().intValue()));
        condicoes.add(new Condicao(OperadorLogico.OU));
        condicoes.add(new Condicao(decodificarCarga(""), Operador.IGUAL, TipoEmbalagem.COMPRAVENDA.getId().intValue()));
        condicoes.add(new Condicao(Separador.FECHA_PARENTESIS));

        return Util.lista2Array(Condicao.class, condicoes);
    }

    public List<Embalagem> buscarPorIdProdutoTipo(Long idProduto, TipoEmbalagem tipo) {
        // tipo must be non-null, since getId().intValue() is called on it.
        return buscarLista(new Condicao(decodificarExtrato(""), Operador.IGUAL, idProduto), new Condicao(decodificarCarga(""), Operador.IGUAL, tipo.getId().intValue()));
    }

    /**
     * Every filter is optional: null idProduto skips the product test, ativo false skips the
     * equality with 1, and null or empty tipos adds no type test; the final parenthesised group is
     * always added.
     */
    public List<Embalagem> buscarListaAtivaPorTipo(Long idProduto, boolean ativo, TipoEmbalagem... tipos) {
        List<Condicao> lista = new ArrayList<>();
        List<Condicao> listaCondicoes = lista;

        if (idProduto != null) {
            listaCondicoes.add(new Condicao(decodificarExtrato(""), Operador.IGUAL, idProduto));
            listaCondicoes.add(new Condicao(OperadorLogico.E));
        }

        if (ativo) {
            listaCondicoes.add(new Condicao(decodificarCarga(""), Operador.IGUAL, 1));
            listaCondicoes.add(new Condicao(OperadorLogico.E));
        }

        if (tipos != null) {
            // With several types the loop yields ( =t1 OU =t2 OU =t3 ) for three types; OU is
            // written only between items, because i + 1 equals tipos.length on the last one.
            if (tipos.length > 1) {
                listaCondicoes.add(new Condicao(Separador.ABRE_PARENTESIS));
                for (int i = 0; i < tipos.length; i++) {
                    listaCondicoes.add(new Condicao(decodificarExtrato(""), Operador.IGUAL, tipos[i].getId().intValue()));
                    if (i + 1 != tipos.length) {
                        listaCondicoes.add(new Condicao(OperadorLogico.OU));
                    }
                }
                listaCondicoes.add(new Condicao(Separador.FECHA_PARENTESIS));
            } else if (tipos.length == 1) {
                listaCondicoes.add(new Condicao(decodificarCarga(""), Operador.IGUAL, tipos[0].getId().intValue()));
            }
        }

        // Joins whatever came before to the trailing group with E, the same group
        // buscarListaPorIdProdutoIdUnidadeTipo appends.
        listaCondicoes.add(new Condicao(OperadorLogico.E));
        listaCondicoes.add(new Condicao(Separador.ABRE_PARENTESIS));
        listaCondicoes.add(new Condicao(decodificarExtrato(""), Operador.IGUAL, EnumSimNao.NAO.getId().intValue()));
        listaCondicoes.add(new Condicao(OperadorLogico.OU));
        listaCondicoes.add(new Condicao(decodificarCarga(""), Operador.IS_NULL));
        listaCondicoes.add(new Condicao(Separador.FECHA_PARENTESIS));

        // Copies the list into an array, placing each element at the position indexOf reports for
        // it.
        Condicao[] condicoes = new Condicao[listaCondicoes.size()];
        for (Condicao c : listaCondicoes) {
            condicoes[listaCondicoes.indexOf(c)] = c;
        }

        // Uses a single sort key, unlike getOrdemPorTipoEmbalagem.
        return buscarLista(new Ordem(""), condicoes);
    }

    public Embalagem buscaEmbalagemEtiqueta(Long idProduto) {
        // Matches the product id together with the SIM id and returns one Embalagem through
        // buscarPor.
        return buscarPor(
                new Condicao(decodificarExtrato(""), Operador.IGUAL, idProduto),
                new Condicao(decodificarCarga(""), Operador.IGUAL, EnumSimNao.SIM.getId().intValue()));

    }

    /**
     * Builds the same type group as buscarListaAtivaPorTipo but with no product, active or
     * trailing conditions; null or empty tipos produces an empty condition array.
     */
    public List<Embalagem> buscarListaPorTipo(TipoEmbalagem... tipos) {
        List<Condicao> listaCondicoes = new ArrayList<>();

        if (tipos != null) {
            if (tipos.length > 1) {
                listaCondicoes.add(new Condicao(Separador.ABRE_PARENTESIS));
                for (int i = 0; i < tipos.length; i++) {
                    listaCondicoes.add(new Condicao(decodificarExtrato(""), Operador.IGUAL, tipos[i].getId().intValue()));
                    if (i + 1 != tipos.length) {
                        listaCondicoes.add(new Condicao(OperadorLogico.OU));
                    }
                }
                listaCondicoes.add(new Condicao(Separador.FECHA_PARENTESIS));
            } else if (tipos.length == 1) {
                listaCondicoes.add(new Condicao(decodificarCarga(""), Operador.IGUAL, tipos[0].getId().intValue()));
            }
        }

        Condicao[] condicoes = new Condicao[listaCondicoes.size()];
        for (Condicao c : listaCondicoes) {
            condicoes[listaCondicoes.indexOf(c)] = c;
        }

        return buscarLista(condicoes);
    }

    public Embalagem buscarUnidadeMedidaTributavel(Long idProduto, TipoEmbalagem... tipoEmbalagens) {

        // The varargs become a List for CONTIDO_EM, so calling with no types passes an empty list;
        // the third condition requires the SIM id.
        return buscarPor(
                new Condicao(decodificarExtrato(""), Operador.IGUAL, idProduto),
                new Condicao(decodificarCarga(""), Operador.CONTIDO_EM, Arrays.asList(tipoEmbalagens)),
                new Condicao(decodificarExtrato(""), Operador.IGUAL, EnumSimNao.SIM.getId().intValue())
        );
    }

    public boolean possuiEmbalagemVenda(Long idProduto) {

        // Selects a column and two references on getTabela() filtered by product and by VENDA or
        // COMPRAVENDA type, but no column value is read back.
        USelect select = new USelect(getTabela())
                .add(new ColunaSQL(""))
                .add(new Referencia(decodificarCarga("")))
                .add(new Referencia(decodificarExtrato("")))
                .add(new Condicao(decodificarCarga(""), Operador.IGUAL, idProduto))
                .add(new Condicao(decodificarExtrato(""), Operador.CONTIDO_EM, new Integer[]{TipoEmbalagem.VENDA.getId(), TipoEmbalagem.COMPRAVENDA.getId()}));

        // One row is enough to answer the question, so the query stops after the first match.
        select.setLimit(1);

        Sql sql = new Sql(select);
        sql.executaQuery();

        // next() is true when at least one row was returned, which is the whole result of the
        // method.
        boolean retorno = sql.next();

        // The result is read into retorno before close, so the answer survives releasing the
        // query.
        sql.close();

        return retorno;

    }

    /**
     * listPrecificacao must be non-null because stream() is called on it; its idEmbalagem values
     * form the Long array for CONTIDO_EM.
     */
    public List<Embalagem> buscarEmbalagemParaPrecificacao(List<PrecoProdutoDerivado> listPrecificacao) {
        USelect select = new USelect(getTabela())
                .add(new ColunaSQL(decodificarCarga("")))
                .add(new ColunaSQL(""))
                .add(new Condicao("", Operador.CONTIDO_EM, listPrecificacao.stream().map(PrecoProdutoDerivado::getIdEmbalagem).toArray(Long[]::new)));

        // Each row becomes an Embalagem with only id and idUnidadeMedida set; every other field
        // stays at its default.
        return new Sql(select).executaQuery(sql -> {
            Embalagem apagar = new Embalagem();
            apagar.setId(sql.getLong(""));
            apagar.setIdUnidadeMedida(sql.getLong(decodificarCarga("")));
            return apagar;
        });
    }

    /**
     * Returns a new empty list without touching the database when listEmbalagem is null or empty;
     * otherwise it matches idProduto and the unit ids taken from listEmbalagem.
     */
    public List<Embalagem> buscarEmbalagemParaPrecificacao(Long idProduto, List<Embalagem> listEmbalagem) {
        List<Embalagem> embalagens = new ArrayList<>();

        if (!Util.listNullOrEmpty(listEmbalagem)) {
            USelect select = new USelect(getTabela());
            select.add(new ColunaSQL(""));
            select.add(new ColunaSQL(decodificarExtrato("")));
            select.add(new ColunaSQL(decodificarCarga("")));
            select.add(new Referencia(decodificarExtrato("")));
            select.add(new Condicao(decodificarCarga(""), Operador.IGUAL, idProduto));
            select.add(new Condicao(decodificarExtrato(""), Operador.CONTIDO_EM, listEmbalagem.stream().map(Embalagem::getIdUnidadeMedida).toArray(Long[]::new)));

            // Each row fills only id, fatorConversao and idUnidadeMedida, enough for price
            // conversion between units.
            embalagens = new Sql(select).executaQuery(sql -> {
                Embalagem around = new Embalagem();
                around.setId(sql.getLong(""));
                around.setFatorConversao(sql.getBigDecimal(decodificarCarga("")));
                around.setIdUnidadeMedida(sql.getLong(decodificarExtrato("")));
                return around;
            });
        }

        return embalagens;
    }

    public List<Embalagem> buscarListaEmbalagemEcommerce(Long idProduto) {

        // Five conditions, all passed to buscarLista: product id, SIM and NAO values on separate
        // columns, VENDA or COMPRAVENDA type, and a column greater than zero.
        return buscarLista(
                new Ordem(""),
                new Condicao(decodificarCarga(""), Operador.IGUAL, idProduto),
                new Condicao(decodificarExtrato(""), Operador.IGUAL, EnumSimNao.SIM.getId().intValue()),
                new Condicao(decodificarCarga(""), Operador.CONTIDO_EM, new Integer[]{TipoEmbalagem.COMPRAVENDA.getId(), TipoEmbalagem.VENDA.getId()}),
                new Condicao(decodificarExtrato(""), Operador.IGUAL, EnumSimNao.NAO.getId().intValue()),
                new Condicao(decodificarCarga(""), Operador.MAIOR_QUE, BigDecimal.ZERO)
        );
    }

    public List<Embalagem> buscarListaEmbalagemEcommerce(List<Long> ids) {
        // Null or empty ids return a new empty list and run no query.
        if (Util.listNullOrEmpty(ids)) {
            return new ArrayList<>();
        }

        return buscarLista(
                new Condicao(decodificarExtrato(""), Operador.CONTIDO_EM, ids.toArray(new Long[0])),
                new Condicao(decodificarCarga(""), Operador.IGUAL, EnumSimNao.SIM.getId().intValue()),
                new Condicao(decodificarExtrato(""), Operador.CONTIDO_EM, new Integer[]{TipoEmbalagem.COMPRAVENDA.getId(), TipoEmbalagem.VENDA.getId()}),
                new Condicao(decodificarCarga(""), Operador.IGUAL, EnumSimNao.NAO.getId().intValue())
        );
    }

    public Embalagem buscarEmbalagemIdProdutoCodigoBarras(Long idProduto, String codigoBarras) {
        // Matches the product, the exact codigoBarras text and a column greater than zero;
        // buscarPor yields one Embalagem.
        return buscarPor(new Condicao(decodificarExtrato(""), Operador.IGUAL, idProduto),
                new Condicao(decodificarCarga(""), Operador.IGUAL, codigoBarras),
                new Condicao(decodificarExtrato(""), Operador.MAIOR_QUE, BigDecimal.ZERO));

    }

    public Map<String, Map<String, Object>> buscarInformacoesMargemBrustaPorListaProduto(List<Long> idsProduto) {

        // Stays empty and is returned as is when idsProduto is null or empty.
        Map<String, Map<String, Object>> mapProdutoInformacao = new HashMap<>();
        if (!Util.listNullOrEmpty(idsProduto)) {
            USelect select = new USelect(getTabela())
                    .add(new ColunaSQL(decodificarCarga("")))
                    .add(new ColunaSQL(decodificarExtrato(""), decodificarCarga(""), new String[]{decodificarExtrato("")}))
                    .add(new ColunaSQL("", decodificarCarga("")))
                    .add(new ColunaSQL(decodificarExtrato("")))
                    .add(new Condicao(decodificarCarga(""), Operador.CONTIDO_EM, idsProduto.toArray(new Long[0])));

            Sql sql = new Sql(select);
            sql.executaQuery();
            while (sql.next()) {
                Map<String, Object> informacaoprodutoItem = new HashMap<>();
                // Each row gets its own small map holding an int and a BigDecimal read from the
                // row.
                informacaoprodutoItem.put(decodificarExtrato(""), sql.getInt(decodificarCarga("")));
                informacaoprodutoItem.put(decodificarExtrato(""), sql.getBigDecimal(decodificarCarga("")));
                // The key joins the long column, the separator text from decodificarCarga and a
                // string column; a long of 10 and a string of CX give "10" + separator + "CX".
                String key = "" + sql.getLong(decodificarExtrato("")) + decodificarCarga("") + sql.getString(decodificarExtrato(""));
                // A later row producing the same key replaces the earlier row's map.
                mapProdutoInformacao.put(key, informacaoprodutoItem);
            }

            // Closed only after every row has been read into the map.
            sql.close();
        }
        return mapProdutoInformacao;
    }
}
