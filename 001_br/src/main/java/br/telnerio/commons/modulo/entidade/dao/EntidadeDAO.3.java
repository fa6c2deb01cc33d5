package br.telnerio.commons.modulo.entidade.dao;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v1_0.TcItemServico;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.ipm.xtream.ValoresCbsIPM;
import br.telnerio.commons.core.sql.usql.Coalesce;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.MapResultSet;
import br.telnerio.commons.domain.dao.EntidadeCommonDAO;
import br.telnerio.commons.domain.dao.annotations.ExcluirFilhos;
import br.telnerio.commons.domain.pojo.enuns.TipoFrete;
import java.util.List;

@ExcluirFilhos(tabelas = {"entidadedependente","contatoentidade"}, campos = {"identidade", "identidade"})
public class EntidadeDAO extends EntidadeCommonDAO {

    public USelect cabecalhoClientesMobile(USelect select) {
        select.add(new ColunaSQL(""));
        select.add(new ColunaSQL(""));
        select.add(new ColunaSQL(TcItemServico.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(ValoresCbsIPM.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(TcItemServico.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(ValoresCbsIPM.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(TcItemServico.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(ValoresCbsIPM.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(TcItemServico.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(ValoresCbsIPM.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(TcItemServico.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(ValoresCbsIPM.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(TcItemServico.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(ValoresCbsIPM.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(TcItemServico.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(ValoresCbsIPM.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(TcItemServico.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(ValoresCbsIPM.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(TcItemServico.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(ValoresCbsIPM.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(TcItemServico.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(ValoresCbsIPM.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(TcItemServico.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(ValoresCbsIPM.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(TcItemServico.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(ValoresCbsIPM.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(TcItemServico.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(ValoresCbsIPM.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(TcItemServico.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(ValoresCbsIPM.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(new Coalesce(TcItemServico.IiIIiiiiiiIiiI(""), String.valueOf(TipoFrete.SEMFRETE.getId())), ValoresCbsIPM.IiIIiiiiiiIiiI(""), new String[0]));
        select.add(new ColunaSQL(TcItemServico.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(ValoresCbsIPM.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(TcItemServico.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(ValoresCbsIPM.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(TcItemServico.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(ValoresCbsIPM.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(TcItemServico.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(ValoresCbsIPM.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(TcItemServico.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(ValoresCbsIPM.IiIIiiiiiiIiiI(""), TcItemServico.IiIIiiiiiiIiiI(""), new String[]{ValoresCbsIPM.IiIIiiiiiiIiiI("")}));
        select.add(new ColunaSQL("", TcItemServico.IiIIiiiiiiIiiI(""), new String[]{ValoresCbsIPM.IiIIiiiiiiIiiI("")}));
        select.add(new ColunaSQL(TcItemServico.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(ValoresCbsIPM.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(TcItemServico.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(ValoresCbsIPM.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(TcItemServico.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(ValoresCbsIPM.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(TcItemServico.IiIIiiiiiiIiiI(""), ValoresCbsIPM.IiIIiiiiiiIiiI(""), new String[]{TcItemServico.IiIIiiiiiiIiiI("")}));
        select.add(new ColunaSQL("", ValoresCbsIPM.IiIIiiiiiiIiiI(""), new String[]{TcItemServico.IiIIiiiiiiIiiI("")}));
        select.add(new ColunaSQL(ValoresCbsIPM.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(TcItemServico.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(ValoresCbsIPM.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(TcItemServico.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(ValoresCbsIPM.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(TcItemServico.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(ValoresCbsIPM.IiIIiiiiiiIiiI(""), TcItemServico.IiIIiiiiiiIiiI(""), new String[]{ValoresCbsIPM.IiIIiiiiiiIiiI("")}));
        select.add(new ColunaSQL("", TcItemServico.IiIIiiiiiiIiiI(""), new String[]{ValoresCbsIPM.IiIIiiiiiiIiiI("")}));
        select.add(new ColunaSQL(TcItemServico.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(ValoresCbsIPM.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(TcItemServico.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(ValoresCbsIPM.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL("", TcItemServico.IiIIiiiiiiIiiI(""), new String[]{ValoresCbsIPM.IiIIiiiiiiIiiI("")}));
        select.add(new ColunaSQL(TcItemServico.IiIIiiiiiiIiiI(""), ValoresCbsIPM.IiIIiiiiiiIiiI(""), new String[]{TcItemServico.IiIIiiiiiiIiiI("")}));
        select.add(new ColunaSQL("", ValoresCbsIPM.IiIIiiiiiiIiiI(""), new String[]{TcItemServico.IiIIiiiiiiIiiI("")}));
        select.add(new ColunaSQL(ValoresCbsIPM.IiIIiiiiiiIiiI(""), TcItemServico.IiIIiiiiiiIiiI(""), new String[]{ValoresCbsIPM.IiIIiiiiiiIiiI("")}));
        select.add(new ColunaSQL("", TcItemServico.IiIIiiiiiiIiiI(""), ValoresCbsIPM.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(TcItemServico.IiIIiiiiiiIiiI("")));
        return select;
    }

    public List<MapResultSet> buscarTelefonesPorCodigos(String... codigos) {
        USelect select = new USelect(this.getTabela());
        select.add(new ColunaSQL(""));
        select.add(new ColunaSQL(ValoresCbsIPM.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(TcItemServico.IiIIiiiiiiIiiI("")));
        select.add(new Condicao("", Operador.CONTIDO_EM, codigos));
        return this.transformarSqlParaListaMap(select);
    }


    public List<MapResultSet> buscarListaClientesPorCodigoMobile(String... codigos) {
        USelect select = this.cabecalhoClientesMobile(new USelect(this.getTabela()));
        select.add(new ColunaSQL(ValoresCbsIPM.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(TcItemServico.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(ValoresCbsIPM.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(TcItemServico.IiIIiiiiiiIiiI("")));
        select.add(new Condicao(ValoresCbsIPM.IiIIiiiiiiIiiI(""), Operador.IGUAL, 1));
        select.add(new Condicao("", Operador.CONTIDO_EM, codigos));
        select.add(new Ordem(""));
        return this.transformarSqlParaListaMap(select);
    }
}
