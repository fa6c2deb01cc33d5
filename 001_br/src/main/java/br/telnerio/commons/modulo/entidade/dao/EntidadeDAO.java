package br.telnerio.commons.modulo.entidade.dao;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v1_0.TcItemServico;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.ipm.xtream.ValoresCbsIPM;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.SqlNativo;
import br.telnerio.commons.core.sql.usql.Caso;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Escolha;
import br.telnerio.commons.core.sql.usql.Funcao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.OperadorLogico;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.Separador;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.dao.EntidadeCommonDAO;
import br.telnerio.commons.domain.dao.annotations.ExcluirFilhos;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.enuns.TipoEntidade;
import java.util.ArrayList;
import java.util.List;

@ExcluirFilhos(
        tabelas = {"entidadedependente", "contatoentidade"},
        campos = {"identidade", "identidade"}
)
public class EntidadeDAO extends EntidadeCommonDAO {

    public USelect getSelectCombo(TipoEntidade entidade) {
        return new USelect(
                this.getTabela(),
                new Ordem(TcItemServico.IiIIiiiiiiIiiI("")),
                new Condicao(entidade.getCampo(), Operador.IGUAL, 1),
                new ColunaSQL[]{
                        new ColunaSQL("", ""),
                        new ColunaSQL(
                                new Escolha(
                                        new Caso(
                                                new Condicao(ValoresCbsIPM.IiIIiiiiiiIiiI(""), Operador.IGUAL, 1),
                                                TcItemServico.IiIIiiiiiiIiiI("")
                                        ),
                                        ValoresCbsIPM.IiIIiiiiiiIiiI("")
                                ),
                                TcItemServico.IiIIiiiiiiIiiI("")
                        ),
                        new Referencia(ValoresCbsIPM.IiIIiiiiiiIiiI(""), TcItemServico.IiIIiiiiiiIiiI("")),
                        new Referencia(ValoresCbsIPM.IiIIiiiiiiIiiI(""), TcItemServico.IiIIiiiiiiIiiI("")),
                        new Referencia(ValoresCbsIPM.IiIIiiiiiiIiiI(""), TcItemServico.IiIIiiiiiiIiiI("")),
                        new Referencia(entidade.getCampo(), entidade.getCampo())
                }
        );
    }

    public boolean isCnpjCpfCadastrado(String cnpjCpf, String id) {
        try {
            USelect select = new USelect(ValoresCbsIPM.IiIIiiiiiiIiiI(""));
            select.add(new ColunaSQL(""));
            select.add(new ColunaSQL(TcItemServico.IiIIiiiiiiIiiI("")));
            select.add(new ColunaSQL(ValoresCbsIPM.IiIIiiiiiiIiiI("")));
            select.add(new Referencia(TcItemServico.IiIIiiiiiiIiiI("")));
            select.add(new Referencia(Funcao.REMOVER_CARACTERES_ESPECIAIS, ValoresCbsIPM.IiIIiiiiiiIiiI(""),
                    TcItemServico.IiIIiiiiiiIiiI(""), new Object[]{}));
            if (!Util.stringNullOrEmpty(id)) {
                select.add(new Condicao("", Operador.DIFERENTE, id));
                select.add(new Condicao(OperadorLogico.E));
            }
            select.add(new Condicao(Separador.ABRE_PARENTESIS));
            select.add(new Condicao(ValoresCbsIPM.IiIIiiiiiiIiiI(""), Operador.IGUAL, cnpjCpf));
            select.add(new Condicao(OperadorLogico.OU));
            select.add(new Condicao(TcItemServico.IiIIiiiiiiIiiI(""), Operador.IGUAL, cnpjCpf));
            select.add(new Condicao(Separador.FECHA_PARENTESIS));
            select.add(new Condicao(OperadorLogico.E));
            select.add(new Condicao(ValoresCbsIPM.IiIIiiiiiiIiiI(""), Operador.IGUAL,
                    EnumSimNao.NAO.getId().intValue()));
            try (Sql sql = new Sql(select)) {
                sql.executaQuery();
                return sql.next();
            }
        } catch (Throwable e) {
            throw rethrow$(e);
        }
    }

    public boolean isInscricaoEstadualCadastrado(String inscricaoEstadual, String id) {
        List<Condicao> condicaos = new ArrayList<>();
        condicaos.add(new Condicao(TcItemServico.IiIIiiiiiiIiiI(""), Operador.IGUAL, inscricaoEstadual));
        condicaos.add(new Condicao(ValoresCbsIPM.IiIIiiiiiiIiiI(""), Operador.IGUAL,
                EnumSimNao.NAO.getId().intValue()));
        if (!Util.stringNullOrEmpty(id)) {
            condicaos.add(new Condicao("", Operador.DIFERENTE, id));
        }
        Entidade entidade = this.buscarPor(Util.lista2Array(Condicao.class, condicaos));
        if (entidade != null) {
            return true;
        }
        return false;
    }

    public boolean isEntidadeCadastrada(String codigo) {
        Entidade entidade = this.buscarPorCodigo(codigo);
        if (entidade != null) {
            return true;
        }
        return false;
    }

    public Entidade buscarPorRazaoSocial(String razaoSocial) {
        razaoSocial = razaoSocial.replaceAll(TcItemServico.IiIIiiiiiiIiiI(""), ValoresCbsIPM.IiIIiiiiiiIiiI(""));
        return this.buscarPor(
                new Condicao(TcItemServico.IiIIiiiiiiIiiI(""), Operador.IGUAL, razaoSocial)
        );
    }

    public Entidade buscarPorTelefone(String telefone) {
        Entidade entidade = null;
        SqlNativo sqlNativo = new SqlNativo(ValoresCbsIPM.IiIIiiiiiiIiiI(""));
        // o telefone pode aparecer em qualquer posicao do campo
        sqlNativo.setString(1, '%' + telefone + '%');
        sqlNativo.setString(2, '%' + telefone + '%');
        sqlNativo.executaQuery();
        if (sqlNativo.next()) {
            entidade = this.buscarPorId(sqlNativo.getLong(""));
        }
        sqlNativo.close();
        return entidade;
    }

    public Entidade buscarPorIdIfood(String idIfood) {
        return this.buscarPor(
                new Condicao(TcItemServico.IiIIiiiiiiIiiI(""), Operador.IGUAL, idIfood),
                new Condicao(ValoresCbsIPM.IiIIiiiiiiIiiI(""), Operador.IGUAL, 1)
        );
    }

    public Entidade buscarPorNome(String nome) {
        nome = nome.replaceAll(TcItemServico.IiIIiiiiiiIiiI(""), ValoresCbsIPM.IiIIiiiiiiIiiI(""));
        return this.buscarPor(
                new Condicao(TcItemServico.IiIIiiiiiiIiiI(""), Operador.IGUAL, nome)
        );
    }

    public List<Entidade> buscarListaClientesPorVendedor(Long codigoVendedor) {
        return this.buscarLista(
                new Condicao(ValoresCbsIPM.IiIIiiiiiiIiiI(""), Operador.IGUAL, 1),
                new Condicao(OperadorLogico.E),
                new Condicao(Separador.ABRE_PARENTESIS),
                new Condicao(TcItemServico.IiIIiiiiiiIiiI(""), Operador.IGUAL, codigoVendedor),
                new Condicao(OperadorLogico.OU),
                new Condicao(ValoresCbsIPM.IiIIiiiiiiIiiI(""), Operador.IGUAL, codigoVendedor),
                new Condicao(OperadorLogico.OU),
                new Condicao(TcItemServico.IiIIiiiiiiIiiI(""), Operador.IGUAL, codigoVendedor),
                new Condicao(Separador.FECHA_PARENTESIS)
        );
    }

    public List<Entidade> buscarListaClientesPorVendedor(Long codigoVendedor, Integer limit, Integer offset) {
        USelect select = new USelect(
                this.getTabela(),
                new Condicao(ValoresCbsIPM.IiIIiiiiiiIiiI(""), Operador.IGUAL, 1),
                new Condicao(OperadorLogico.E),
                new Condicao(Separador.ABRE_PARENTESIS),
                new Condicao(TcItemServico.IiIIiiiiiiIiiI(""), Operador.IGUAL, codigoVendedor),
                new Condicao(OperadorLogico.OU),
                new Condicao(ValoresCbsIPM.IiIIiiiiiiIiiI(""), Operador.IGUAL, codigoVendedor),
                new Condicao(OperadorLogico.OU),
                new Condicao(TcItemServico.IiIIiiiiiiIiiI(""), Operador.IGUAL, codigoVendedor),
                new Condicao(Separador.FECHA_PARENTESIS)
        );
        select.add(new Ordem(""));
        if (limit != null) {
            select.setLimit(limit);
        }
        if (offset != null) {
            select.setOffset(offset);
        }
        return this.buscarLista(select);
    }

    public Entidade buscarVendedorPorCodigoPrimeirosDigitos(String codigo) {
        return this.<Entidade>buscarPor(
                new Condicao(ValoresCbsIPM.IiIIiiiiiiIiiI(""), Operador.IGUAL, 1),
                new Condicao(TcItemServico.IiIIiiiiiiIiiI(""), Operador.COMECE_COM, codigo)
        );
    }

    public Entidade buscarVendedorPorDeviceID(String hardwareid) {
        return this.buscarPor(
                new Condicao(ValoresCbsIPM.IiIIiiiiiiIiiI(""), Operador.IGUAL, 1),
                new Condicao(TcItemServico.IiIIiiiiiiIiiI(""), Operador.IGUAL, hardwareid)
        );
    }

    public List<Entidade> buscarListaPorTipoEntidade(TipoEntidade tipoEntidade, Integer limit, Integer offset, boolean somenteAtivos) {
        Condicao condicaoTipoEntidade = null;
        switch (tipoEntidade) {
            case IFOOD:
                condicaoTipoEntidade = new Condicao(ValoresCbsIPM.IiIIiiiiiiIiiI(""), Operador.IGUAL, 1);
                break;
            case FORNECEDOR:
                condicaoTipoEntidade = new Condicao(TcItemServico.IiIIiiiiiiIiiI(""), Operador.IGUAL, 1);
                break;
            case CLIENTE:
                condicaoTipoEntidade = new Condicao(ValoresCbsIPM.IiIIiiiiiiIiiI(""), Operador.IGUAL, 1);
                break;
            case FUNCIONARIO:
                condicaoTipoEntidade = new Condicao(TcItemServico.IiIIiiiiiiIiiI(""), Operador.IGUAL, 1);
                break;
            case MECANICO:
                condicaoTipoEntidade = new Condicao(ValoresCbsIPM.IiIIiiiiiiIiiI(""), Operador.IGUAL, 1);
                break;
            case VENDEDOR:
                condicaoTipoEntidade = new Condicao(TcItemServico.IiIIiiiiiiIiiI(""), Operador.IGUAL, 1);
                break;
            case TRANSPORTADORA:
                condicaoTipoEntidade = new Condicao(ValoresCbsIPM.IiIIiiiiiiIiiI(""), Operador.IGUAL, 1);
                break;
            case TOMADOR:
                condicaoTipoEntidade = new Condicao(TcItemServico.IiIIiiiiiiIiiI(""), Operador.IGUAL, 1);
                break;
            case DISPOSITIVO_FISCAL:
                condicaoTipoEntidade = new Condicao(ValoresCbsIPM.IiIIiiiiiiIiiI(""), Operador.IGUAL, 1);
                break;
            case CADASTRO_TABLET:
                condicaoTipoEntidade = new Condicao(TcItemServico.IiIIiiiiiiIiiI(""), Operador.IGUAL, 1);
                break;
            default:
                break;
        }
        USelect select = new USelect(
                this.getTabela(),
                new Condicao[]{condicaoTipoEntidade}
        );
        if (somenteAtivos) {
            select.add(new Condicao(ValoresCbsIPM.IiIIiiiiiiIiiI(""), Operador.IGUAL,
                    EnumSimNao.NAO.getId().intValue()));
        }
        select.add(new Ordem(""));
        if (limit != null) {
            select.setLimit(limit);
        }
        if (offset != null) {
            select.setOffset(offset);
        }
        return this.buscarLista(select);
    }

}
