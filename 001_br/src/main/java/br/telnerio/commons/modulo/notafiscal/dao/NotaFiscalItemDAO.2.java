package br.telnerio.commons.modulo.notafiscal.dao;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.Caso;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Escolha;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.dao.NotaFiscalItemCommonDAO;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.alertafiscal.TributacaoFederal;
import br.telnerio.commons.domain.pojo.enuns.StatusNotaFiscal;
import br.telnerio.commons.modulo.produto.regranegocio.ListaProdutoItemRN;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import evdemex.nfce.GeraDanfeNfce;

public class NotaFiscalItemDAO extends NotaFiscalItemCommonDAO {

	// Builds the query of products sold in a date range, with optional filters
	public USelect buscarProdutosVendidos(LocalDate dataInicial, LocalDate dataFinal, List<String> codigos,
			Long idGrupo, Long idSubgrupo, Filial filial, Long idMarca, boolean somenteValidas, boolean excluirNaoFiscais,
			Long idUnidade, Long idCategoria, Long idListaProduto) {
		USelect select = new USelect(getTabela());
		select.add(new ColunaSQL("", ""));
		select.add(new ColunaSQL(GeraDanfeNfce.IiIIiiiiiiIiiI(""), TributacaoFederal.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL("", ""));
        String str = GeraDanfeNfce.IiIIiiiiiiIiiI("");
        String str2 = TributacaoFederal.IiIIiiiiiiIiiI("");
        String[] strArr = new String[1];
        strArr[0] = GeraDanfeNfce.IiIIiiiiiiIiiI("");
		select.add(new ColunaSQL(str, str2, strArr));
        str = TributacaoFederal.IiIIiiiiiiIiiI("");
        str2 = GeraDanfeNfce.IiIIiiiiiiIiiI("");
        strArr = new String[1];
        strArr[0] = TributacaoFederal.IiIIiiiiiiIiiI("");
		select.add(new ColunaSQL(str, str2, strArr));
        select.add(new ColunaSQL(GeraDanfeNfce.IiIIiiiiiiIiiI(""), TributacaoFederal.IiIIiiiiiiIiiI("")));
        str = GeraDanfeNfce.IiIIiiiiiiIiiI("");
        strArr = new String[2];
        strArr[0] = TributacaoFederal.IiIIiiiiiiIiiI("");
        strArr[1] = GeraDanfeNfce.IiIIiiiiiiIiiI("");
		select.add(new ColunaSQL("", str, strArr));
        select.add(new ColunaSQL(new Escolha(new Caso(new Condicao(TributacaoFederal.IiIIiiiiiiIiiI(""), Operador.IGUAL, 1),
            GeraDanfeNfce.IiIIiiiiiiIiiI("")), TributacaoFederal.IiIIiiiiiiIiiI("")), GeraDanfeNfce.IiIIiiiiiiIiiI("")));
        str = TributacaoFederal.IiIIiiiiiiIiiI("");
        str2 = GeraDanfeNfce.IiIIiiiiiiIiiI("");
        strArr = new String[1];
        strArr[0] = TributacaoFederal.IiIIiiiiiiIiiI("");
		select.add(new Referencia(str, str2, strArr));
        str = GeraDanfeNfce.IiIIiiiiiiIiiI("");
        str2 = TributacaoFederal.IiIIiiiiiiIiiI("");
        strArr = new String[1];
        strArr[0] = GeraDanfeNfce.IiIIiiiiiiIiiI("");
		select.add(new Referencia(str, str2, strArr));
        str = TributacaoFederal.IiIIiiiiiiIiiI("");
        str2 = GeraDanfeNfce.IiIIiiiiiiIiiI("");
        strArr = new String[1];
        strArr[0] = TributacaoFederal.IiIIiiiiiiIiiI("");
		select.add(new Referencia(str, str2, strArr));
        str = GeraDanfeNfce.IiIIiiiiiiIiiI("");
        str2 = TributacaoFederal.IiIIiiiiiiIiiI("");
        strArr = new String[1];
        strArr[0] = GeraDanfeNfce.IiIIiiiiiiIiiI("");
		select.add(new Referencia(str, str2, strArr));
		select.add(new Referencia(TributacaoFederal.IiIIiiiiiiIiiI(""), GeraDanfeNfce.IiIIiiiiiiIiiI("")));
        str = TributacaoFederal.IiIIiiiiiiIiiI("");
        str2 = GeraDanfeNfce.IiIIiiiiiiIiiI("");
        strArr = new String[1];
        strArr[0] = TributacaoFederal.IiIIiiiiiiIiiI("");
		select.add(new Referencia(str, str2, strArr));
		select.add(new Referencia(GeraDanfeNfce.IiIIiiiiiiIiiI(""), TributacaoFederal.IiIIiiiiiiIiiI("")));
        str = GeraDanfeNfce.IiIIiiiiiiIiiI("");
        str2 = TributacaoFederal.IiIIiiiiiiIiiI("");
        strArr = new String[2];
        strArr[0] = GeraDanfeNfce.IiIIiiiiiiIiiI("");
        strArr[1] = TributacaoFederal.IiIIiiiiiiIiiI("");
		select.add(new Referencia(str, str2, strArr));
        str = GeraDanfeNfce.IiIIiiiiiiIiiI("");
        str2 = TributacaoFederal.IiIIiiiiiiIiiI("");
        strArr = new String[2];
        strArr[0] = GeraDanfeNfce.IiIIiiiiiiIiiI("");
        strArr[1] = TributacaoFederal.IiIIiiiiiiIiiI("");
		select.add(new Referencia(str, str2, strArr));
        str = GeraDanfeNfce.IiIIiiiiiiIiiI("");
        str2 = TributacaoFederal.IiIIiiiiiiIiiI("");
        strArr = new String[2];
        strArr[0] = GeraDanfeNfce.IiIIiiiiiiIiiI("");
        strArr[1] = TributacaoFederal.IiIIiiiiiiIiiI("");
		select.add(new Referencia(str, str2, strArr));
		select.add(new Referencia(GeraDanfeNfce.IiIIiiiiiiIiiI(""), TributacaoFederal.IiIIiiiiiiIiiI(""),
				GeraDanfeNfce.IiIIiiiiiiIiiI("")));
		if (!somenteValidas) {
			select.add(new Condicao(TributacaoFederal.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNao.NAO.getId().intValue()));
		}
		select.add(new Condicao(GeraDanfeNfce.IiIIiiiiiiIiiI(""), Operador.MAIOR_IGUAL_QUE, dataInicial));
        select.add(new Condicao(TributacaoFederal.IiIIiiiiiiIiiI(""), Operador.MENOR_IGUAL_QUE, dataFinal));
        select.add(new Condicao(GeraDanfeNfce.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, StatusNotaFiscal.getListaFaturadas()));
        select.add(new Condicao(TributacaoFederal.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, new Integer[]{0, 2}));
        select.add(new Condicao(GeraDanfeNfce.IiIIiiiiiiIiiI(""), Operador.IGUAL, ""));
		select.add(new Condicao(TributacaoFederal.IiIIiiiiiiIiiI(""), Operador.IGUAL, ""));
		select.add(new Condicao(GeraDanfeNfce.IiIIiiiiiiIiiI(""), Operador.IGUAL, 1));
        select.add(new Condicao(TributacaoFederal.IiIIiiiiiiIiiI(""), Operador.IGUAL, filial.getId()));
		if (!Util.longNullOuZero(idGrupo)) {
            select.add(new Referencia(GeraDanfeNfce.IiIIiiiiiiIiiI(""), TributacaoFederal.IiIIiiiiiiIiiI(""),
                    GeraDanfeNfce.IiIIiiiiiiIiiI("")));
            select.add(new Condicao(TributacaoFederal.IiIIiiiiiiIiiI(""), Operador.IGUAL, idGrupo));
		}
		if (!Util.longNullOuZero(idSubgrupo)) {
            select.add(new Referencia(GeraDanfeNfce.IiIIiiiiiiIiiI(""), TributacaoFederal.IiIIiiiiiiIiiI(""),
                    GeraDanfeNfce.IiIIiiiiiiIiiI("")));
            select.add(new Condicao(TributacaoFederal.IiIIiiiiiiIiiI(""), Operador.IGUAL, idSubgrupo));
		}
		if (excluirNaoFiscais) {
			str = GeraDanfeNfce.IiIIiiiiiiIiiI("");
            str2 = TributacaoFederal.IiIIiiiiiiIiiI("");
            strArr = new String[2];
            strArr[0] = GeraDanfeNfce.IiIIiiiiiiIiiI("");
            strArr[1] = TributacaoFederal.IiIIiiiiiiIiiI("");
			select.add(new Referencia(str, str2, strArr));
	        select.add(new Condicao(GeraDanfeNfce.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNao.NAO.getId().intValue()));
		}
		if (!Util.longNullOuZero(idMarca)) {
			select.add(new Referencia(TributacaoFederal.IiIIiiiiiiIiiI(""), GeraDanfeNfce.IiIIiiiiiiIiiI(""),
					TributacaoFederal.IiIIiiiiiiIiiI("")));
            select.add(new Condicao(GeraDanfeNfce.IiIIiiiiiiIiiI(""), Operador.IGUAL, idMarca));
		}
		if(!Util.listNullOrEmpty(codigos)) {
            select.add(new Condicao(TributacaoFederal.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, codigos.toArray(new String[0])));
		}
		if (!Util.longNullOuZero(idUnidade)) {
            select.add(new Referencia(GeraDanfeNfce.IiIIiiiiiiIiiI(""), TributacaoFederal.IiIIiiiiiiIiiI(""),
                    GeraDanfeNfce.IiIIiiiiiiIiiI("")));
            select.add(new Condicao(TributacaoFederal.IiIIiiiiiiIiiI(""), Operador.IGUAL, idUnidade));
        }
        if (!Util.longNullOuZero(idCategoria)) {
            select.add(new Referencia(GeraDanfeNfce.IiIIiiiiiiIiiI(""), TributacaoFederal.IiIIiiiiiiIiiI(""),
                    GeraDanfeNfce.IiIIiiiiiiIiiI("")));
            select.add(new Condicao(TributacaoFederal.IiIIiiiiiiIiiI(""), Operador.IGUAL, idCategoria));
        }
        if (!Util.longNullOuZero(idListaProduto)) {
            select.add(new Condicao(GeraDanfeNfce.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, ListaProdutoItemRN.getInstance().buscarIdProdutosPorIdListaProduto(idListaProduto).toArray(new Long[0])));
        }
        select.add(new Ordem(TributacaoFederal.IiIIiiiiiiIiiI("")));
		return select;
	}

	// Returns the items of the given invoice, one map per row
	public List<Map<String, Object>> buscaPorIdNotaFiscal(Long idNotaFiscal) {
        List<Map<String, Object>> itens = new ArrayList<>();
        USelect Usql = new USelect(getTabela());
        Usql.add(new ColunaSQL("", ""));
        Usql.add(new ColunaSQL(GeraDanfeNfce.IiIIiiiiiiIiiI(""), TributacaoFederal.IiIIiiiiiiIiiI("")));
        Usql.add(new ColunaSQL(GeraDanfeNfce.IiIIiiiiiiIiiI(""), TributacaoFederal.IiIIiiiiiiIiiI("")));
        Usql.add(new ColunaSQL(GeraDanfeNfce.IiIIiiiiiiIiiI(""), TributacaoFederal.IiIIiiiiiiIiiI("")));
        Usql.add(new ColunaSQL(GeraDanfeNfce.IiIIiiiiiiIiiI(""), TributacaoFederal.IiIIiiiiiiIiiI("")));
        Usql.add(new ColunaSQL(GeraDanfeNfce.IiIIiiiiiiIiiI(""), TributacaoFederal.IiIIiiiiiiIiiI("")));
        Usql.add(new Referencia(GeraDanfeNfce.IiIIiiiiiiIiiI(""), TributacaoFederal.IiIIiiiiiiIiiI("")));
        Usql.add(new Condicao(GeraDanfeNfce.IiIIiiiiiiIiiI(""), Operador.IGUAL, idNotaFiscal));
        Sql itensDaNotaFiscal;
        (itensDaNotaFiscal = new Sql(Usql)).executaQuery();
        while (itensDaNotaFiscal.next()) {
            HashMap<String, Object> notaFiscalMap = new HashMap<>();
            notaFiscalMap.put(TributacaoFederal.IiIIiiiiiiIiiI(""), idNotaFiscal);
            notaFiscalMap.put(GeraDanfeNfce.IiIIiiiiiiIiiI(""), itensDaNotaFiscal.getLong(""));
            notaFiscalMap.put(TributacaoFederal.IiIIiiiiiiIiiI(""), itensDaNotaFiscal.getLong(GeraDanfeNfce.IiIIiiiiiiIiiI("")));
            notaFiscalMap.put(TributacaoFederal.IiIIiiiiiiIiiI(""), itensDaNotaFiscal.getString(GeraDanfeNfce.IiIIiiiiiiIiiI("")));
            notaFiscalMap.put(TributacaoFederal.IiIIiiiiiiIiiI(""), itensDaNotaFiscal.getString(GeraDanfeNfce.IiIIiiiiiiIiiI("")));
            notaFiscalMap.put(TributacaoFederal.IiIIiiiiiiIiiI(""), itensDaNotaFiscal.getString(GeraDanfeNfce.IiIIiiiiiiIiiI("")));
            notaFiscalMap.put(TributacaoFederal.IiIIiiiiiiIiiI(""), itensDaNotaFiscal.getLong(GeraDanfeNfce.IiIIiiiiiiIiiI("")));
            itens.add(notaFiscalMap);
        }
        itensDaNotaFiscal.close();
        return itens;
    }
}
