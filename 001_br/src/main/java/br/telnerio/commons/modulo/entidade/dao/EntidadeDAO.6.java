package br.telnerio.commons.modulo.entidade.dao;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v1_0.TcItemServico;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.ipm.xtream.ValoresCbsIPM;
import br.telnerio.commons.core.sistema.SessaoComanda;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.SqlNativo;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.dao.EntidadeCommonDAO;
import br.telnerio.commons.domain.dao.annotations.ExcluirFilhos;
import br.telnerio.commons.domain.pojo.enuns.TipoEntidade;
import br.telnerio.commons.modulo.integracao.integracaoaccera.pojo.ClienteAccera;
import br.telnerio.commons.modulo.r2d2rest.conversor.ConversorGarconREST;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import evlarix.unipluspos.GarcomMobilePos;

import evdemex.pojo.GarconRest;

@ExcluirFilhos(tabelas = {"entidadedependente", "contatoentidade"}, campos = {"identidade", "identidade"})
public class EntidadeDAO extends EntidadeCommonDAO {

    public List<GarconRest> buscarListGarcons(SessaoComanda sessao) {
        USelect select = new USelect(ValoresCbsIPM.decodificar(""));
        select.add(new ColunaSQL("", TcItemServico.decodificar("")));
        select.add(new ColunaSQL("", ValoresCbsIPM.decodificar("")));
        select.add(new ColunaSQL(TcItemServico.decodificar(""), ValoresCbsIPM.decodificar("")));
        select.add(new Referencia(TcItemServico.decodificar(""), ValoresCbsIPM.decodificar("")));
        select.add(new Referencia(TcItemServico.decodificar(""), ValoresCbsIPM.decodificar("")));
        select.add(new Condicao(TcItemServico.decodificar(""), Operador.IGUAL, EnumSimNao.SIM.getId().intValue()));
        select.add(new Condicao(ValoresCbsIPM.decodificar(""), Operador.IGUAL, EnumSimNao.NAO.getId().intValue()));
        return ConversorGarconREST.getGarconREST(transformarSqlParaListaMap(select), sessao);
    }

    public List<GarcomMobilePos> buscarListGarconsUniplusPos(SessaoComanda sessao) {
        USelect select = new USelect(TcItemServico.decodificar(""));
        select.add(new ColunaSQL("", ValoresCbsIPM.decodificar("")));
        select.add(new ColunaSQL("", TcItemServico.decodificar("")));
        select.add(new ColunaSQL(ValoresCbsIPM.decodificar(""), TcItemServico.decodificar("")));
        select.add(new Referencia(ValoresCbsIPM.decodificar(""), TcItemServico.decodificar("")));
        select.add(new Referencia(ValoresCbsIPM.decodificar(""), TcItemServico.decodificar("")));
        select.add(new Condicao(ValoresCbsIPM.decodificar(""), Operador.IGUAL, EnumSimNao.SIM.getId().intValue()));
        select.add(new Condicao(TcItemServico.decodificar(""), Operador.IGUAL, EnumSimNao.NAO.getId().intValue()));

        Sql sql = new Sql(select);

        return sql.executaQuery(rs -> {
            GarcomMobilePos garcom = new GarcomMobilePos();
            garcom.setIdUsuario(rs.getLong(TcItemServico.decodificar("")));
            garcom.setCodigoUsuario(rs.getString(ValoresCbsIPM.decodificar("")));
            garcom.setNomeUsuario(rs.getString(TcItemServico.decodificar("")));
            garcom.setSupervisor(sessao.isSupervisor());
            garcom.setPermiteMesa(sessao.isPermiteMesa());
            garcom.setPermiteComanda(sessao.isPermiteComanda());

            return garcom;
        });
    }

    public List<Long> buscarIDsFornecedoresACCERA() {
        USelect select = new USelect(getTabela());
        select.add(new ColunaSQL(""));
        select.add(new Referencia(ValoresCbsIPM.decodificar("")));
        select.add(new Condicao(TcItemServico.decodificar(""), Operador.IGUAL, EnumSimNao.SIM.getId().intValue()));

        return new Sql(select).executaQuery(rs -> {
            return rs.getLong("");
        });
    }

    public List<ClienteAccera> buscarListaClientesIntegracaoAccera(LocalDate dataLimite) {
        USelect select = new USelect(getTabela());

        select.add(new ColunaSQL(""));
        select.add(new ColunaSQL(ValoresCbsIPM.decodificar("")));
        select.add(new ColunaSQL(TcItemServico.decodificar("")));
        select.add(new ColunaSQL(ValoresCbsIPM.decodificar("")));
        select.add(new ColunaSQL(TcItemServico.decodificar("")));
        select.add(new ColunaSQL("", ValoresCbsIPM.decodificar(""), new String[]{TcItemServico.decodificar("")}));
        select.add(new ColunaSQL(ValoresCbsIPM.decodificar(""), TcItemServico.decodificar(""), new String[]{ValoresCbsIPM.decodificar("")}));
        select.add(new ColunaSQL(TcItemServico.decodificar("")));
        select.add(new ColunaSQL(ValoresCbsIPM.decodificar("")));
        select.add(new ColunaSQL(TcItemServico.decodificar("")));
        select.add(new ColunaSQL(ValoresCbsIPM.decodificar("")));
        select.add(new ColunaSQL(TcItemServico.decodificar("")));
        select.add(new ColunaSQL(ValoresCbsIPM.decodificar("")));
        select.add(new ColunaSQL("", TcItemServico.decodificar(""), new String[]{ValoresCbsIPM.decodificar("")}));
        select.add(new ColunaSQL(TcItemServico.decodificar(""), ValoresCbsIPM.decodificar(""), new String[]{TcItemServico.decodificar("")}));
        select.add(new Referencia(ValoresCbsIPM.decodificar("")));

        select.add(new Condicao(TcItemServico.decodificar(""), Operador.IGUAL, EnumSimNao.SIM.getId().intValue()));

        if (dataLimite != null) {
            select.add(new Condicao(ValoresCbsIPM.decodificar(""), Operador.MENOR_IGUAL_QUE, dataLimite));
        }

        select.add(new Ordem(TcItemServico.decodificar("")));

        return new Sql(select).executaQuery((Sql sql) -> {
            ClienteAccera accera = new ClienteAccera();
            accera.setCodigo(sql.getString(""));
            accera.setCnpjCpf(sql.getString(TcItemServico.decodificar("")));
            accera.setRazaoSocial(sql.getString(ValoresCbsIPM.decodificar("")));
            accera.setNome(sql.getString(TcItemServico.decodificar("")));
            accera.setSiglaPais(ValoresCbsIPM.decodificar(""));
            accera.setEstado(sql.getString(TcItemServico.decodificar("")));
            accera.setCidade(sql.getString(ValoresCbsIPM.decodificar("")));
            accera.setBairro(sql.getString(TcItemServico.decodificar("")));
            accera.setEndereco(sql.getString(ValoresCbsIPM.decodificar("")));
            accera.setCep(sql.getString(TcItemServico.decodificar("")));
            accera.setDataCadastro(sql.getDate(ValoresCbsIPM.decodificar("")));
            accera.setContato(sql.getString(TcItemServico.decodificar("")));

            if (!Util.stringNullOrEmpty(sql.getString(ValoresCbsIPM.decodificar("")))) {
                accera.setNomeVendedor(sql.getString(TcItemServico.decodificar("")) + "" + sql.getString(ValoresCbsIPM.decodificar("")));
            }

            accera.setStatus(sql.getInt(TcItemServico.decodificar("")) == 1 ? ValoresCbsIPM.decodificar("") : "");

            return accera;
        });
    }

    public String getCaminhoImagemWeb(Long idEntidade) {
        String caminho = null;

        USelect select = new USelect(getTabela());
        select.add(new ColunaSQL(ValoresCbsIPM.decodificar(""), TcItemServico.decodificar("")));
        select.add(new Referencia(""));
        select.add(new Condicao("", Operador.IGUAL, idEntidade));

        Sql sql = new Sql(select);
        sql.executaQuery();

        if (sql.next()) {
            caminho = sql.getString(ValoresCbsIPM.decodificar(""));
        }

        sql.close();

        return caminho;
    }

    public String buscarNomeEntidadePorIdWeb(Long idEntidade) {
        String nome = null;

        USelect select = new USelect(getTabela());
        select.add(new Referencia(""));
        select.add(new ColunaSQL(TcItemServico.decodificar("")));
        select.add(new Condicao("", Operador.IGUAL, idEntidade));

        Sql sql = new Sql(select);
        sql.executaQuery();

        if (sql.next()) {
            nome = sql.getString(ValoresCbsIPM.decodificar(""));
        }

        sql.close();

        return nome;
    }

    public String buscarEmailTransportadoraWeb(Long idEntidade) {
        String email = null;

        USelect select = new USelect(getTabela());
        select.add(new Referencia(""));
        select.add(new ColunaSQL(TcItemServico.decodificar("")));
        select.add(new Condicao("", Operador.IGUAL, idEntidade));

        Sql sql = new Sql(select);
        sql.executaQuery();

        if (sql.next()) {
            email = sql.getString(ValoresCbsIPM.decodificar(""));
        }

        sql.close();

        return email;
    }

    public List<String> getEnderecos(Long idEntidade) {
        List<String> lista = new ArrayList<>();

        USelect select = new USelect(getTabela());
        select.add(new ColunaSQL(TcItemServico.decodificar("")));
        select.add(new Referencia(ValoresCbsIPM.decodificar("")));
        select.add(new Referencia(TcItemServico.decodificar("")));

        select.add(new Condicao(ValoresCbsIPM.decodificar(""), Operador.IGUAL, 1));
        select.add(new Condicao(TcItemServico.decodificar(""), Operador.IGUAL, idEntidade));
        select.add(new Condicao(ValoresCbsIPM.decodificar(""), Operador.IS_NOT_NULL));
        select.add(new Condicao(TcItemServico.decodificar(""), Operador.DIFERENTE, ""));

        select.setDistinct(true);
        select.setLimit(64);

        Sql sql = new Sql(select);
        sql.executaQuery();

        while (sql.next()) {
            lista.add(sql.getString(ValoresCbsIPM.decodificar("")));
        }

        sql.close();

        return lista;
    }

    public int getNumeroEntidadesAtivasWidgetWeb(TipoEntidade tipoEntidade) {
        int registros = 0;

        Sql sql = new SqlNativo(TcItemServico.decodificar("") + tipoEntidade.getCampo() + ValoresCbsIPM.decodificar(""));
        sql.executaQuery();

        if (sql.next()) {
            registros = sql.getInt(TcItemServico.decodificar(""));
        }

        sql.close();

        return registros;

    }

    public boolean emailExisteUniplusShop(String email) {
        boolean emailExiste = false;

        USelect select = new USelect(getTabela());
        select.add(new ColunaSQL(""));

        select.add(new Referencia(ValoresCbsIPM.decodificar("")));
        select.add(new Referencia(TcItemServico.decodificar("")));

        select.add(new Condicao(ValoresCbsIPM.decodificar(""), Operador.IGUAL, email));
        select.add(new Condicao(TcItemServico.decodificar(""), Operador.IGUAL, EnumSimNao.SIM.getId().intValue()));

        select.setLimit(1);

        Sql sql = new Sql(select);
        sql.executaQuery();

        if (sql.next()) {
            emailExiste = true;
        }

        sql.close();

        return emailExiste;
    }


}
