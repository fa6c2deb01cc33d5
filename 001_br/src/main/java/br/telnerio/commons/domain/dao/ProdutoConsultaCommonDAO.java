/*
 * Queries ProdutoConsulta records in three ways. A period search assembles a list of Condicao
 * filters, some of them optional, and passes it to the inherited buscarLista. An id search does
 * the same with a single CONTIDO_EM filter. A third method hand-builds a USelect with a join, runs
 * it through Sql and maps each row into a fresh ProdutoConsulta. No getTabela override appears, so
 * all three queries use the table AbstractDAO reports.
 */
package br.telnerio.commons.domain.dao;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.response.ItemConsultaLoteResponse;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.uboleto.UBoleto;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.ProdutoConsulta;
import br.telnerio.commons.domain.regranegocio.EnumEtiquetasImpressas;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;

public class ProdutoConsultaCommonDAO extends AbstractDAO<ProdutoConsulta> {

    /**
     * The first three filters are always added; the user and label filters are appended only when
     * the arguments ask for them, so fewer arguments mean a wider result.
     */
    public List<ProdutoConsulta> buscarListaPorPeriodo(Long idProduto, LocalDateTime dataInicial, LocalDateTime dataFinal, Long idUsuario,
                                                       EnumEtiquetasImpressas etiquetaImpressa) {
        List<Condicao> condicoes = new ArrayList<>();
        condicoes.add(new Condicao(ItemConsultaLoteResponse.IiIIiiiiiiIiiI(""), Operador.MAIOR_IGUAL_QUE, idProduto));
        condicoes.add(new Condicao(UBoleto.IiIIiiiiiiIiiI(""), Operador.MAIOR_IGUAL_QUE, dataInicial));
        condicoes.add(new Condicao(ItemConsultaLoteResponse.IiIIiiiiiiIiiI(""), Operador.MENOR_IGUAL_QUE, dataFinal));
        // The user filter is left out whenever Util.longNullOuZero(idUsuario) holds, so callers
        // can pass null or 0 to search across all users.
        if (!Util.longNullOuZero(idUsuario)) {
            condicoes.add(new Condicao(UBoleto.IiIIiiiiiiIiiI(""), Operador.IGUAL, idUsuario));
        }
        // A null argument and EnumEtiquetasImpressas.TODAS both skip the label filter; any other
        // value compares its id as an int.
        if (etiquetaImpressa != null && !EnumEtiquetasImpressas.TODAS.equals(etiquetaImpressa)) {
            condicoes.add(new Condicao(ItemConsultaLoteResponse.IiIIiiiiiiIiiI(""), Operador.IGUAL, etiquetaImpressa.getId().intValue()));
        }
        // The list is turned into an array because buscarLista takes its conditions as varargs.
        return this.buscarLista(condicoes.toArray(new Condicao[0]));
    }

	public List<ProdutoConsulta> buscarListaPorIdsProdutos(List<Long> idsProdutos) {
		List<Condicao> condicoes = new ArrayList<>();
		// The id list is copied to a Long array so that CONTIDO_EM receives all ids as one value;
		// idsProdutos must not be null.
		condicoes.add(new Condicao(UBoleto.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, idsProdutos.toArray(new Long[0])));

		// 7 >> 6 is 0, so this passes a zero-length array and toArray allocates one of the right
		// size.
		return this.buscarLista(condicoes.toArray(new Condicao[7 >> 6]));
	}

    /**
     * Unlike the other lookups, this one does not go through buscarLista: it builds the select
     * itself and fills only the six fields read below on each ProdutoConsulta.
     */
    public List<ProdutoConsulta> buscarEtiquetasSolicitadasMobile(Long idUsuario, LocalDate data) {

		Sql sql;

        // Columns, the join reference and the two conditions are added to the same USelect in
        // sequence before it is wrapped in Sql.
        USelect select = new USelect(this.getTabela());
		select.add(new ColunaSQL("", ItemConsultaLoteResponse.IiIIiiiiiiIiiI(""), new String[] {UBoleto.IiIIiiiiiiIiiI(""), }));
        select.add(new ColunaSQL(ItemConsultaLoteResponse.IiIIiiiiiiIiiI(""), UBoleto.IiIIiiiiiiIiiI(""), new String[] { ItemConsultaLoteResponse.IiIIiiiiiiIiiI(""), }));
        select.add(new ColunaSQL(UBoleto.IiIIiiiiiiIiiI(""), ItemConsultaLoteResponse.IiIIiiiiiiIiiI(""), new String[] { UBoleto.IiIIiiiiiiIiiI(""), }));
        select.add(new ColunaSQL(ItemConsultaLoteResponse.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(UBoleto.IiIIiiiiiiIiiI(""), ItemConsultaLoteResponse.IiIIiiiiiiIiiI(""), new String[] { UBoleto.IiIIiiiiiiIiiI(""), }));
        select.add(new ColunaSQL(ItemConsultaLoteResponse.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(UBoleto.IiIIiiiiiiIiiI("")));
        select.add(new Condicao(ItemConsultaLoteResponse.IiIIiiiiiiIiiI(""), Operador.MAIOR_IGUAL_QUE, idUsuario));
        select.add(new Condicao(UBoleto.IiIIiiiiiiIiiI(""), Operador.MAIOR_IGUAL_QUE, data));

        List<ProdutoConsulta> listaMovimento = new ArrayList<>();
        // The query runs once; each call to next moves to the following row until none remain, and
        // an empty result yields an empty list rather than null.
        sql = new Sql(select);
        sql.executaQuery();
        while (sql.next()) {
            ProdutoConsulta produtoConsulta = new ProdutoConsulta();
            produtoConsulta.setCodigoProduto(sql.getString(ItemConsultaLoteResponse.IiIIiiiiiiIiiI("")));
            produtoConsulta.setNomeProduto(sql.getString(UBoleto.IiIIiiiiiiIiiI("")));
            produtoConsulta.setEanProduto(sql.getString(ItemConsultaLoteResponse.IiIIiiiiiiIiiI("")));
            produtoConsulta.setDataHora(sql.getDateTime(UBoleto.IiIIiiiiiiIiiI("")));
            produtoConsulta.setUsuario(sql.getString(ItemConsultaLoteResponse.IiIIiiiiiiIiiI("")));
            produtoConsulta.setEtiquetaImpressa(sql.getInt(UBoleto.IiIIiiiiiiIiiI("")));
            listaMovimento.add(produtoConsulta);
        }
        // The Sql is closed only after the loop has read every row.
        sql.close();
        return listaMovimento;
    }

}
