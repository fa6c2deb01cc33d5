/*
 * Queries the entity table for lookups, existence checks, paged lists and integration exports, on
 * top of the finders inherited from EntidadeCommonDAO. Most methods assemble a USelect from
 * ColunaSQL, Referencia, Condicao and Ordem parts, adding explicit E/OU tokens and parentheses
 * wherever an OR group has to stay bounded. The select is then either handed to
 * buscarPor/buscarLista or run through Sql, with each row mapped by column name.
 * cabecalhoClientesMobile appends one shared column list that getClienteREST and its address and
 * contact helpers read back by name, so the two sides must change together. Methods that declare
 * no exceptions pass checked ones through rethrow$ or @SneakyThrows.
 */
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
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sistema.UnicoSistema;
import br.telnerio.commons.core.sql.SGBDManager;
import br.telnerio.commons.core.sql.usql.Coalesce;
import br.telnerio.commons.core.util.MapResultSet;
import br.telnerio.commons.domain.pojo.enuns.TipoFrete;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.domain.pojo.EntidadeCondicaoPagamento;
import br.telnerio.commons.domain.pojo.entidade.ConfiguracaoLimiteCredito;
import br.telnerio.commons.domain.pojo.enuns.TipoPessoa;
import br.telnerio.commons.domain.regranegocio.EntidadeCommonRN;
import br.telnerio.commons.modulo.entidade.regranegocio.EntidadeCondicaoPagamentoRN;
import br.telnerio.commons.modulo.entidade.regranegocio.EntidadeDescontoRN;
import br.telnerio.commons.modulo.entidade.regranegocio.EntidadeRN;
import br.telnerio.commons.modulo.r2d2rest.pojo.ClienteREST;
import br.telnerio.commons.modulo.r2d2rest.pojo.EnderecoCobrancaREST;
import br.telnerio.commons.modulo.r2d2rest.pojo.EnderecoEntregaREST;
import br.telnerio.commons.modulo.r2d2rest.pojo.Estados;
import org.jetbrains.annotations.NotNull;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.domain.pojo.Endereco;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.domain.pojo.enuns.Sexo;
import br.telnerio.commons.modulo.integracao.integracaomercafacil.util.EntidadeAuxMercaFacil;
import br.telnerio.commons.modulo.r2d2rest.pojo.ContatoClienteREST;
import br.telnerio.commons.modulo.r2d2rest.pojo.EnderecoClienteREST;
import java.time.LocalDate;
import br.telnerio.commons.core.sistema.SessaoComanda;
import br.telnerio.commons.modulo.integracao.integracaoaccera.pojo.ClienteAccera;
import br.telnerio.commons.modulo.r2d2rest.conversor.ConversorGarconREST;
import evlarix.unipluspos.GarcomMobilePos;
import evdemex.pojo.GarconRest;
import br.telnerio.commons.core.util.CPFCNPJ;
import br.telnerio.commons.domain.pojo.Cidade;
import br.telnerio.commons.domain.pojo.Estado;
import br.telnerio.commons.domain.pojo.enuns.TipoEmailEntidade;
import br.telnerio.commons.modulo.cadastros.regranegocio.CidadeRN;
import br.telnerio.commons.modulo.cadastros.regranegocio.EstadoRN;
import br.telnerio.commons.modulo.notafiscal.nfe.NotificacaoNotaFiscalCliente;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.stream.Collectors;
import unico.importacao.TabelaEntidade;
import java.util.TreeMap;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.StatusEnvioCpfToken;
import br.telnerio.commons.domain.pojo.enuns.SexoScanntech;
import br.telnerio.commons.domain.pojo.vendas.PromocaoEntidade;
import br.telnerio.commons.domain.regranegocio.ProcessamentoScanntechRN;
import br.telnerio.commons.modulo.pdv.promocaoscanntech.upload.ClienteScanntechDTO;
import lombok.SneakyThrows;

/**
 * Both arrays line up by position, pairing each of the two child tables with the identidade
 * column; whatever reads ExcluirFilhos receives them exactly as declared here.
 */
@ExcluirFilhos(
        tabelas = {"entidadedependente", "contatoentidade"},
        campos = {"identidade", "identidade"}
)
public class EntidadeDAO extends EntidadeCommonDAO {

    // Returns the select without running it, so the caller decides when to execute. Rows are
    // restricted to those whose column for the given type (entidade.getCampo()) equals 1, and that
    // same column is also selected under its own name. The Escolha/Caso column yields one
    // expression when another column equals 1 and the fallback expression otherwise, so every row
    // gets a single value whichever branch applies.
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

    // Returns true as soon as one matching row exists, without reading further. The document is
    // matched against either of two columns, only rows whose status column equals EnumSimNao.NAO
    // count, and the record with the given id is left out when an id is supplied.
    public boolean isCnpjCpfCadastrado(String cnpjCpf, String id) {
        try {
            USelect select = new USelect(ValoresCbsIPM.IiIIiiiiiiIiiI(""));
            select.add(new ColunaSQL(""));
            select.add(new ColunaSQL(TcItemServico.IiIIiiiiiiIiiI("")));
            select.add(new ColunaSQL(ValoresCbsIPM.IiIIiiiiiiIiiI("")));
            select.add(new Referencia(TcItemServico.IiIIiiiiiiIiiI("")));
            select.add(new Referencia(Funcao.REMOVER_CARACTERES_ESPECIAIS, ValoresCbsIPM.IiIIiiiiiiIiiI(""),
                    TcItemServico.IiIIiiiiiiIiiI(""), new Object[]{}));
            // When id is set, the record being edited is excluded so that saving an existing
            // entity does not find itself. The E token is needed because this condition comes
            // before the parenthesised group; with a null or empty id the WHERE part starts
            // directly at the parenthesis.
            if (!Util.stringNullOrEmpty(id)) {
                select.add(new Condicao("", Operador.DIFERENTE, id));
                select.add(new Condicao(OperadorLogico.E));
            }
            // The parentheses keep the OU between the two document columns inside the group;
            // without them the trailing E and status test would bind only to the second column.
            select.add(new Condicao(Separador.ABRE_PARENTESIS));
            select.add(new Condicao(ValoresCbsIPM.IiIIiiiiiiIiiI(""), Operador.IGUAL, cnpjCpf));
            select.add(new Condicao(OperadorLogico.OU));
            select.add(new Condicao(TcItemServico.IiIIiiiiiiIiiI(""), Operador.IGUAL, cnpjCpf));
            select.add(new Condicao(Separador.FECHA_PARENTESIS));
            select.add(new Condicao(OperadorLogico.E));
            select.add(new Condicao(ValoresCbsIPM.IiIIiiiiiiIiiI(""), Operador.IGUAL,
                    EnumSimNao.NAO.getId().intValue()));
            // try-with-resources closes the Sql even when executaQuery or next() throws.
            try (Sql sql = new Sql(select)) {
                sql.executaQuery();
                return sql.next();
            }
        } catch (Throwable e) {
            // Any Throwable, checked or not, leaves unchanged through rethrow$, which is why the
            // method can declare no exceptions.
            throw rethrow$(e);
        }
    }

    public boolean isInscricaoEstadualCadastrado(String inscricaoEstadual, String id) {
        // Same duplicate check as isCnpjCpfCadastrado, but done through buscarPor. The
        // registration number must match, the status column must equal NAO, and the given id is
        // excluded when it is non-empty. Any entity that comes back counts as already registered.
        List<Condicao> condicaos = new ArrayList<>();
        condicaos.add(new Condicao(TcItemServico.IiIIiiiiiiIiiI(""), Operador.IGUAL, inscricaoEstadual));
        condicaos.add(new Condicao(ValoresCbsIPM.IiIIiiiiiiIiiI(""), Operador.IGUAL,
                EnumSimNao.NAO.getId().intValue()));
        if (!Util.stringNullOrEmpty(id)) {
            condicaos.add(new Condicao("", Operador.DIFERENTE, id));
        }
        // Util.lista2Array turns the list into the Condicao array that buscarPor takes.
        Entidade entidade = this.buscarPor(Util.lista2Array(Condicao.class, condicaos));
        if (entidade != null) {
            return true;
        }
        return false;
    }

    public boolean isEntidadeCadastrada(String codigo) {
        // Delegates to buscarPorCodigo and reports only whether an entity came back.
        Entidade entidade = this.buscarPorCodigo(codigo);
        if (entidade != null) {
            return true;
        }
        return false;
    }

    public Entidade buscarPorRazaoSocial(String razaoSocial) {
        // A regex replaceAll runs on the name before the equality lookup, so the stored value must
        // already be in the same replaced form to match. A null razaoSocial throws
        // NullPointerException here.
        razaoSocial = razaoSocial.replaceAll(TcItemServico.IiIIiiiiiiIiiI(""), ValoresCbsIPM.IiIIiiiiiiIiiI(""));
        return this.buscarPor(
                new Condicao(TcItemServico.IiIIiiiiiiIiiI(""), Operador.IGUAL, razaoSocial)
        );
    }

    // Runs a native query with two placeholders and loads the full entity from the id of the first
    // row. Further rows are ignored, and null is returned when nothing matches.
    public Entidade buscarPorTelefone(String telefone) {
        Entidade entidade = null;
        SqlNativo sqlNativo = new SqlNativo(ValoresCbsIPM.IiIIiiiiiiIiiI(""));
        // o telefone pode aparecer em qualquer posicao do campo
        sqlNativo.setString(1, '%' + telefone + '%');
        // The native query carries a second placeholder, which takes the same wildcard pattern as
        // the first.
        sqlNativo.setString(2, '%' + telefone + '%');
        sqlNativo.executaQuery();
        if (sqlNativo.next()) {
            // Only the id is read from the native result; buscarPorId then loads the complete
            // entity, which costs a second query.
            entidade = this.buscarPorId(sqlNativo.getLong(""));
        }
        sqlNativo.close();
        return entidade;
    }

    // The external id has to match together with a second column equal to 1, so an entity whose id
    // matches but lacks that marker is not returned.
    public Entidade buscarPorIdIfood(String idIfood) {
        return this.buscarPor(
                new Condicao(TcItemServico.IiIIiiiiiiIiiI(""), Operador.IGUAL, idIfood),
                new Condicao(ValoresCbsIPM.IiIIiiiiiiIiiI(""), Operador.IGUAL, 1)
        );
    }

    public Entidade buscarPorNome(String nome) {
        // Same regex normalisation as buscarPorRazaoSocial, applied to the name column; a null
        // nome throws NullPointerException.
        nome = nome.replaceAll(TcItemServico.IiIIiiiiiiIiiI(""), ValoresCbsIPM.IiIIiiiiiiIiiI(""));
        return this.buscarPor(
                new Condicao(TcItemServico.IiIIiiiiiiIiiI(""), Operador.IGUAL, nome)
        );
    }

    // The parenthesised OU group lets the vendor be found in any of three columns while the
    // leading condition equal to 1 still applies to all of them. Without the parentheses, rows
    // matching only the later columns would bypass that first condition.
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

    // Same filter as the unpaged overload, plus an ordering so that limit and offset page through
    // a stable sequence. A null limit or offset leaves that bound unset, so passing both as null
    // returns every matching row.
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
        // COMECE_COM matches codes that start with the given text, so several rows can qualify
        // even though buscarPor returns a single Entidade.
        return this.<Entidade>buscarPor(
                new Condicao(ValoresCbsIPM.IiIIiiiiiiIiiI(""), Operador.IGUAL, 1),
                new Condicao(TcItemServico.IiIIiiiiiiIiiI(""), Operador.COMECE_COM, codigo)
        );
    }

    public Entidade buscarVendedorPorDeviceID(String hardwareid) {
        // Finds the entity whose device-id column equals hardwareid, among rows whose other column
        // equals 1.
        return this.buscarPor(
                new Condicao(ValoresCbsIPM.IiIIiiiiiiIiiI(""), Operador.IGUAL, 1),
                new Condicao(TcItemServico.IiIIiiiiiiIiiI(""), Operador.IGUAL, hardwareid)
        );
    }

    public List<Entidade> buscarListaPorTipoEntidade(TipoEntidade tipoEntidade, Integer limit, Integer offset, boolean somenteAtivos) {
        Condicao condicaoTipoEntidade = null;
        // Each listed TipoEntidade is mapped to its own column equal to 1. A type not named in the
        // switch leaves condicaoTipoEntidade null, and that null goes into the condition array as
        // is.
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
        // With somenteAtivos the status column must equal EnumSimNao.NAO; otherwise rows of any
        // status are returned.
        if (somenteAtivos) {
            select.add(new Condicao(ValoresCbsIPM.IiIIiiiiiiIiiI(""), Operador.IGUAL,
                    EnumSimNao.NAO.getId().intValue()));
        }
        // The ordering is set before limit/offset, so the pages follow a fixed order.
        select.add(new Ordem(""));
        if (limit != null) {
            select.setLimit(limit);
        }
        if (offset != null) {
            select.setOffset(offset);
        }
        return this.buscarLista(select);
    }


    public List<Entidade> buscarPorParteNome(Sessao sessao, String parteNome) {
        // Lists entities whose name contains parteNome and whose marker column equals 1, ordered
        // by another column.
        List<Condicao> condicoes = new ArrayList<>();
        condicoes.add(new Condicao(TcItemServico.IiIIiiiiiiIiiI(""), Operador.CONTEM, parteNome));
        condicoes.add(new Condicao(ValoresCbsIPM.IiIIiiiiiiIiiI(""), Operador.IGUAL, 1));

        // When filial property 0xab (171) is false, one more column must equal 0; when it is true
        // that restriction is dropped. sessao must not be null, because its filial is read here.
        if (!PropriedadeRN.getInstance().getPropriedadeBoolean(sessao.getFilial(), 0xab)) {
            condicoes.add(new Condicao(TcItemServico.IiIIiiiiiiIiiI(""), Operador.IGUAL, 0));
        }

        return buscarLista(new Ordem(ValoresCbsIPM.IiIIiiiiiiIiiI("")),
                (Condicao[]) Util.lista2Array(Condicao.class, condicoes));
    }

    // Runs in two stages. An inner select picks the ids of at most 50 matching rows, and the outer
    // buscarLista loads the full entities whose id is among them. Capping the inner select bounds
    // the full-entity load however broad parte is.
    public List<Entidade> buscarListaClientesResumidos(String parte) {
        USelect select = new USelect(getTabela());
        select.add(new ColunaSQL(""));
        select.add(new Referencia(TcItemServico.IiIIiiiiiiIiiI("")));
        // Accent removal is applied to this column only when the database has the unaccent
        // extension; otherwise a null function is passed and the column is referenced without it.
        select.add(new Referencia(
                UnicoSistema.isPossuiExtensaoUnaccent() ? Funcao.REMOVER_ACENTO : null,
                ValoresCbsIPM.IiIIiiiiiiIiiI(""), TcItemServico.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(ValoresCbsIPM.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(TcItemServico.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(ValoresCbsIPM.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(
                Funcao.REMOVER_CARACTERES_ESPECIAIS, TcItemServico.IiIIiiiiiiIiiI(""), ValoresCbsIPM.IiIIiiiiiiIiiI("")));

        // This leading condition is joined to the OU group by an explicit E, and the group is
        // parenthesised so that the condition still constrains every alternative.
        select.add(new Condicao(TcItemServico.IiIIiiiiiiIiiI(""), Operador.IGUAL, 1));
        
        select.add(new Condicao(OperadorLogico.E));
        select.add(new Condicao(Separador.ABRE_PARENTESIS));
        // Only this first alternative uses the pattern built by coringar; the other four columns
        // are matched with parte exactly as typed.
        select.add(new Condicao(ValoresCbsIPM.IiIIiiiiiiIiiI(""), Operador.CONTEM, coringar(parte)));
        select.add(new Condicao(OperadorLogico.OU));
        select.add(new Condicao(TcItemServico.IiIIiiiiiiIiiI(""), Operador.CONTEM, parte));
        select.add(new Condicao(OperadorLogico.OU));
        select.add(new Condicao(ValoresCbsIPM.IiIIiiiiiiIiiI(""), Operador.CONTEM, parte));
        select.add(new Condicao(OperadorLogico.OU));
        select.add(new Condicao(TcItemServico.IiIIiiiiiiIiiI(""), Operador.CONTEM, parte));
        select.add(new Condicao(OperadorLogico.OU));
        select.add(new Condicao(ValoresCbsIPM.IiIIiiiiiiIiiI(""), Operador.CONTEM, parte));
        select.add(new Condicao(Separador.FECHA_PARENTESIS));

        select.add(new Ordem(TcItemServico.IiIIiiiiiiIiiI("")));
        // 0x32 is 50 rows; the ordering above decides which 50 are kept when more rows match.
        select.setLimit(0x32);

        Ordem ordem = new Ordem(ValoresCbsIPM.IiIIiiiiiiIiiI(""));
        // CONTIDO_EM with a USelect as its value nests the inner select as the set of accepted
        // values.
        Condicao c = new Condicao("", Operador.CONTIDO_EM, select);

        return buscarLista(ordem, new Condicao[] {c});
    }

	// Builds the search pattern from the accent-free words of the text
	private String coringar(String texto) {
        // The initial capacity is the text length plus 0xa (10), for example 30 for a 20-character
        // text. A null texto throws NullPointerException at length().
        StringBuilder sb = new StringBuilder(texto.length() + 0xa);
        // Each piece from splitting the accent-free text is trimmed and appended after a fixed
        // text, and a fixed closing text is appended once after the loop.
        for (String coluna : Util.removerAcentos(texto).split(TcItemServico.IiIIiiiiiiIiiI(""))) {
            sb.append("").append(coluna.trim());
        }
        sb.append("");
        return sb.toString();
	}

    public List<Entidade> buscarListaClientesPorCodigoPorVendedor(Long identidade, String[] codigos) {
        // The final CONTIDO_EM condition comes after the closing parenthesis, outside the vendor
        // group, and restricts the rows to the codes listed in codigos.
        Condicao[] condicoes = new Condicao[] {
                new Condicao(ValoresCbsIPM.IiIIiiiiiiIiiI(""), Operador.IGUAL, 1),
                new Condicao(OperadorLogico.E),
                new Condicao(Separador.ABRE_PARENTESIS),
                new Condicao(TcItemServico.IiIIiiiiiiIiiI(""), Operador.IGUAL, identidade),
                new Condicao(OperadorLogico.OU),
                new Condicao(ValoresCbsIPM.IiIIiiiiiiIiiI(""), Operador.IGUAL, identidade),
                new Condicao(OperadorLogico.OU),
                new Condicao(TcItemServico.IiIIiiiiiiIiiI(""), Operador.IGUAL, identidade),
                new Condicao(Separador.FECHA_PARENTESIS),
                new Condicao("", Operador.CONTIDO_EM, codigos)
        };
        
        USelect us = new USelect(getTabela(), condicoes);
        us.add(new Ordem(""));
        
        return buscarLista(us);
    }

    public Entidade buscarPorCodigoECommerce(String codigo) {
    	// A single equality on the e-commerce code column.
    	return buscarPor(new Condicao[] {new Condicao(ValoresCbsIPM.IiIIiiiiiiIiiI(""), Operador.IGUAL, codigo)});
    }

    public List<Entidade> buscarListVendedor(boolean comApenasAtivos, Sessao sessao) {
        // Two strategies depending on the filial's isFiltrarVendedorPorFilial property: a filtered
        // path through nested subselects, or a global list of entities with either of two marker
        // columns equal to 1.
        if (PropriedadeRN.getInstance().isFiltrarVendedorPorFilial(sessao.getFilial())) {
            // The innermost select takes one column's values from a table, restricted to the
            // session filial's id. The next level selects, from another table, the values whose
            // column lies in that set. The entities returned are those whose column lies in the
            // second set, with each level feeding the next through CONTIDO_EM.
            USelect us = new USelect("");
            us.add(new ColunaSQL(""));
            us.add(new Referencia(TcItemServico.IiIIiiiiiiIiiI(""), ValoresCbsIPM.IiIIiiiiiiIiiI("")));
            us.add(new Condicao(TcItemServico.IiIIiiiiiiIiiI(""), Operador.IGUAL, sessao.getFilial().getId()));

            USelect sub = new USelect(ValoresCbsIPM.IiIIiiiiiiIiiI(""));
            sub.add(new ColunaSQL(TcItemServico.IiIIiiiiiiIiiI("")));
            sub.add(new Referencia(ValoresCbsIPM.IiIIiiiiiiIiiI(""), TcItemServico.IiIIiiiiiiIiiI("")));
            sub.add(new Condicao(ValoresCbsIPM.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, us));

            List<Condicao> lista = new ArrayList<>();

            lista.add(new Condicao("", Operador.CONTIDO_EM, sub));
            // Active-only filtering uses the same status-equals-NAO test as the rest of the class.
            if (comApenasAtivos) {
                lista.add(new Condicao(TcItemServico.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNao.NAO.getId().intValue()));
            }
            return buscarLista(lista.toArray(new Condicao[lista.size()]));
        }

        // The parentheses keep the OU between the two marker columns together, so the optional E
        // below applies to both of them.
        USelect us = new USelect(getTabela(), new Condicao[] {
                new Condicao(Separador.ABRE_PARENTESIS),
                new Condicao(ValoresCbsIPM.IiIIiiiiiiIiiI(""), Operador.IGUAL, 1),
                new Condicao(OperadorLogico.OU),
                new Condicao(TcItemServico.IiIIiiiiiiIiiI(""), Operador.IGUAL, 1),
                new Condicao(Separador.FECHA_PARENTESIS)
        });

        if (comApenasAtivos) {
            us.add(new Condicao(OperadorLogico.E));
            us.add(new Condicao(ValoresCbsIPM.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNao.NAO.getId().intValue()));
        }

        us.add(new Ordem(""));

        SGBDManager.getInstance().geraSql(us);
        return buscarLista(us);
    }


    // Appends a fixed, ordered list of columns to the given select and returns that same instance,
    // so callers can add their own columns and conditions before or after. getClienteREST and its
    // address and contact helpers read these columns by name, so renaming or removing one here
    // breaks those readers.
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
        // Coalesce substitutes TipoFrete.SEMFRETE's id when the source column is null, so rows
        // without a stored value still yield a freight type.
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
        // Returns raw row maps of a few columns for the entities whose code is in codigos.
        USelect select = new USelect(this.getTabela());
        select.add(new ColunaSQL(""));
        select.add(new ColunaSQL(ValoresCbsIPM.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(TcItemServico.IiIIiiiiiiIiiI("")));
        select.add(new Condicao("", Operador.CONTIDO_EM, codigos));
        return this.transformarSqlParaListaMap(select);
    }


    public List<MapResultSet> buscarListaClientesPorCodigoMobile(String... codigos) {
        // Uses the shared mobile column list plus four more columns, restricted to rows whose
        // marker column equals 1 and whose code is in codigos, ordered. Rows come back as
        // MapResultSet rather than ClienteREST.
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


	// Pages one vendor's clients and maps each row into a ClienteREST through getClienteREST. That
	// method also runs credit, sale-permission and discount lookups for every row, so each page
	// triggers several extra queries per client.
	public List<ClienteREST> buscarListaClientesPorVendedorMobile(final Long idVendedor, final Integer limite, final Integer offset, final Sessao sessao) {
		try {
			final var select = cabecalhoClientesMobile(new USelect(getTabela()));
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
			select.add(new Condicao(ValoresCbsIPM.IiIIiiiiiiIiiI(""), Operador.IGUAL, 1));
			// The Coalesce inside this Referencia falls back to a fixed value when its column is
			// null.
			select.add(new Referencia(new Coalesce(TcItemServico.IiIIiiiiiiIiiI(""), ""), ValoresCbsIPM.IiIIiiiiiiIiiI("")));
			// 2 & 5 evaluates to 0 (binary 010 & 101), so this column must equal 0.
			select.add(new Condicao(TcItemServico.IiIIiiiiiiIiiI(""), Operador.IGUAL, 2 & 5));
			select.add(new Condicao(OperadorLogico.E));
			// The vendor match is grouped so that any of three columns may hold idVendedor while
			// the preceding conditions still apply.
			select.add(new Condicao(Separador.ABRE_PARENTESIS));
			select.add(new Condicao(ValoresCbsIPM.IiIIiiiiiiIiiI(""), Operador.IGUAL, idVendedor));
			select.add(new Condicao(OperadorLogico.OU));
			select.add(new Condicao(TcItemServico.IiIIiiiiiiIiiI(""), Operador.IGUAL, idVendedor));
			select.add(new Condicao(OperadorLogico.OU));
			select.add(new Condicao(ValoresCbsIPM.IiIIiiiiiiIiiI(""), Operador.IGUAL, idVendedor));
			select.add(new Condicao(Separador.FECHA_PARENTESIS));
			select.add(new Ordem(""));
			// limite and offset are applied only when they are non-null; with both null the whole
			// vendor list is returned.
			if (limite != null) {
				select.setLimit(limite);
			}
			if (offset != null) {
				select.setOffset(offset);
			}

			try (final var sql = new Sql(select)) {
				// executaQuery with a mapper calls getClienteREST once per row and collects the
				// results; the session is captured for the lookups made for each row.
				return sql.executaQuery(consulta -> getClienteREST(consulta, sessao));
			}
		} catch (Throwable e) {
			// rethrows checked exceptions without declaring them
			throw rethrow$(e);
		}
	}

	// Reads one row of the mobile client select into a ClienteREST. The nested contact and address
	// objects are filled first by the helper methods and the scalar fields next, by column name.
	// Last come the values that need further queries: credit limit, permission to sell, payment
	// conditions and discounts.
	@NotNull
	private static ClienteREST getClienteREST(final Sql consulta, final Sessao sessao) {
		final var c = new ClienteREST();
		c.setContato(getContatoClienteRest(consulta));
		c.setEndereco(getEnderecoClienteRest(consulta));
		c.setEnderecoEntrega(getEnderecoEntregaRest(consulta));
		c.setEnderecoCobranca(getEnderecoCobrancaREST(consulta));

		c.setIdRepresentada(consulta.getLong(""));
		c.setCodigoRepresentada(consulta.getString(""));
		c.setNomeFantasia(consulta.getString(TcItemServico.IiIIiiiiiiIiiI("")));
		c.setRazaoSocial(consulta.getString(ValoresCbsIPM.IiIIiiiiiiIiiI("")));
		c.setCnpj(consulta.getString(TcItemServico.IiIIiiiiiiIiiI("")));
		c.setCpf(consulta.getString(ValoresCbsIPM.IiIIiiiiiiIiiI("")));
		c.setInscricaoEstadual(consulta.getString(TcItemServico.IiIIiiiiiiIiiI("")));
		c.setRegistroGeral(consulta.getString(ValoresCbsIPM.IiIIiiiiiiIiiI("")));
		c.setNascimento(consulta.getDate(TcItemServico.IiIIiiiiiiIiiI("")));
		// 2 ^ 3 is 1 (XOR of 010 and 011), so the client is marked inactive only when the column
		// holds 1.
		c.setInativo(consulta.getInt(ValoresCbsIPM.IiIIiiiiiiIiiI("")) == (2 ^ 3));
		c.setLimiteCredito(consulta.getBigDecimal(TcItemServico.IiIIiiiiiiIiiI("")));
		c.setLimiteCreditoEspecial(consulta.getBigDecimal(ValoresCbsIPM.IiIIiiiiiiIiiI("")));
		// getObject results are cast directly, so a null column gives a null field, and a value of
		// another boxed type would throw ClassCastException.
		c.setPautaPrecoPreferencial((Integer) consulta.getObject(TcItemServico.IiIIiiiiiiIiiI("")));
		c.setTipoDocumentoPreferencial((Long) consulta.getObject(ValoresCbsIPM.IiIIiiiiiiIiiI("")));
		c.setCondicaoPagamentoPreferencial((Long) consulta.getObject(TcItemServico.IiIIiiiiiiIiiI("")));
		c.setTransportadoraPreferencial((Long) consulta.getObject(ValoresCbsIPM.IiIIiiiiiiIiiI("")));
		c.setTipoFretePreferencial((Integer) consulta.getObject(TcItemServico.IiIIiiiiiiIiiI("")));
		c.setDataAlteracaoRepresentada(consulta.getLong(ValoresCbsIPM.IiIIiiiiiiIiiI("")));
		c.setObservacao(consulta.getString(TcItemServico.IiIIiiiiiiIiiI("")));
		// 3 & 5 is 1 (011 & 101), so a column value of 1 means JURIDICA and any other value,
		// including 0, means FISICA.
		c.setTipoPessoa(consulta.getInt(ValoresCbsIPM.IiIIiiiiiiIiiI("")) == (3 & 5) ? TipoPessoa.JURIDICA : TipoPessoa.FISICA);
		c.setVlMaxGerarFlex(consulta.getBigDecimal(TcItemServico.IiIIiiiiiiIiiI("")));
		// 3 >> 1 is 1, so the flag is true only for a column value of 1.
		c.setLiberarClienteComAtraso(consulta.getInt(ValoresCbsIPM.IiIIiiiiiiIiiI("")) == 3 >> 1);
		c.setCodigoRota((String) consulta.getObject(TcItemServico.IiIIiiiiiiIiiI("")));
		c.setDsRota((String) consulta.getObject(ValoresCbsIPM.IiIIiiiiiiIiiI("")));
		c.setCodigoRegiao((String) consulta.getObject(TcItemServico.IiIIiiiiiiIiiI("")));
		c.setNomeRegiao((String) consulta.getObject(ValoresCbsIPM.IiIIiiiiiiIiiI("")));
		c.setValorRegiao(consulta.getBigDecimal(TcItemServico.IiIIiiiiiiIiiI("")));
		c.setFornecedor(consulta.getInt(ValoresCbsIPM.IiIIiiiiiiIiiI("")));
		c.setCliente(consulta.getInt(TcItemServico.IiIIiiiiiiIiiI("")));
		c.setTransportadora(consulta.getInt(ValoresCbsIPM.IiIIiiiiiiIiiI("")));
		c.setRepresentante(consulta.getInt(TcItemServico.IiIIiiiiiiIiiI("")));
		c.setTecnico(consulta.getInt(ValoresCbsIPM.IiIIiiiiiiIiiI("")));
		c.setComprador(consulta.getInt(TcItemServico.IiIIiiiiiiIiiI("")));
		c.setFabricante(consulta.getInt(ValoresCbsIPM.IiIIiiiiiiIiiI("")));
		c.setMotorista(consulta.getInt(TcItemServico.IiIIiiiiiiIiiI("")));
		c.setPortador(consulta.getInt(ValoresCbsIPM.IiIIiiiiiiIiiI("")));
		c.setEntregador(consulta.getInt(TcItemServico.IiIIiiiiiiIiiI("")));
		c.setCreditoRestrito(consulta.getInt(ValoresCbsIPM.IiIIiiiiiiIiiI("")));
		c.setIdCategoriaCliente(consulta.getLong(TcItemServico.IiIIiiiiiiIiiI("")));
		// The credit limit is recomputed by EntidadeCommonRN for the row's id, using the session
		// filial's configuration, rather than being taken from the row.
		var configuracaoLimiteCredito = new ConfiguracaoLimiteCredito(sessao.getFilial());
		var limiteCredito = EntidadeCommonRN.getInstance().buscaLimiteCredito(consulta.getLong(""), null, null, null, configuracaoLimiteCredito);

		// 5 >> 2 is 1, so selling is allowed by default. permiteVender signals a refusal by
		// throwing UnicoMensagemUsuarioException, which sets the value to 5 >> 3, that is 0.
		// Exceptions of other types are not caught and abort the whole mapping.
		var permiteVender = 5 >> 2;
		try {
			EntidadeRN.getInstance().permiteVender(sessao, consulta.getLong(""), true, true);
		} catch (UnicoMensagemUsuarioException ex) {
			permiteVender = 5 >> 3;
		}
		// 0x46df & 0x3bf2 evaluates to 0x2D2 (722). The client's payment conditions are loaded,
		// and their ids added to the list, only when that filial property is true.
		if (PropriedadeRN.getInstance().getPropriedadeBoolean(sessao.getFilial(), 0x46df & 0x3bf2)) {
			for (EntidadeCondicaoPagamento condicao : EntidadeCondicaoPagamentoRN.getInstance().buscarListaPorEntidade(consulta.getLong(""))) {
				c.getCondicoes().add(condicao.getIdCondicaoPagamento());
			}
		}
		// Discounts are loaded for every row, whatever the properties say.
		c.setEntidadeDescontos(EntidadeDescontoRN.getInstance().buscarListaPorIdCliente(consulta.getLong("")));
		// These overwrite the special limit read from the row earlier with the figures from
		// buscaLimiteCredito, so the computed limit is what the caller receives.
		c.setLimiteCreditoEspecial(limiteCredito.getLimiteCredito());
		c.setLimiteCreditoDisponivel(limiteCredito.getLimiteCreditoDisponivel());
		// Example: no exception leaves permiteVender at 1, giving true; a refusal sets it to 0,
		// giving false.
		c.setPermiteVender(permiteVender != 0);
		return c;
	}

	private static EnderecoCobrancaREST getEnderecoCobrancaREST(final Sql consulta) {
		// Copies the billing-address columns of the current row. The state text is passed through
		// Estados.getEstado rather than copied.
		final var endereco = new EnderecoCobrancaREST();
		endereco.setIdCliente(consulta.getLong(""));
		endereco.setNome(consulta.getString(ValoresCbsIPM.IiIIiiiiiiIiiI("")));
		endereco.setBairro(consulta.getString(TcItemServico.IiIIiiiiiiIiiI("")));
		endereco.setCep(consulta.getString(ValoresCbsIPM.IiIIiiiiiiIiiI("")));
		endereco.setComplemento(consulta.getString(TcItemServico.IiIIiiiiiiIiiI("")));
		endereco.setEndereco(consulta.getString(ValoresCbsIPM.IiIIiiiiiiIiiI("")));
		endereco.setEstado(Estados.getEstado(consulta.getString(TcItemServico.IiIIiiiiiiIiiI(""))));
		endereco.setMunicipio(consulta.getString(ValoresCbsIPM.IiIIiiiiiiIiiI("")));
		endereco.setNumero(consulta.getString(TcItemServico.IiIIiiiiiiIiiI("")));
		return endereco;
	}

	private static EnderecoEntregaREST getEnderecoEntregaRest(final Sql consulta) {
		// Same shape as the billing reader, filled from the delivery-address columns.
		final var endereco = new EnderecoEntregaREST();
		endereco.setIdCliente(consulta.getLong(""));
		endereco.setNome(consulta.getString(ValoresCbsIPM.IiIIiiiiiiIiiI("")));
		endereco.setBairro(consulta.getString(TcItemServico.IiIIiiiiiiIiiI("")));
		endereco.setCep(consulta.getString(ValoresCbsIPM.IiIIiiiiiiIiiI("")));
		endereco.setComplemento(consulta.getString(TcItemServico.IiIIiiiiiiIiiI("")));
		endereco.setEndereco(consulta.getString(ValoresCbsIPM.IiIIiiiiiiIiiI("")));
		endereco.setEstado(Estados.getEstado(consulta.getString(TcItemServico.IiIIiiiiiiIiiI(""))));
		endereco.setMunicipio(consulta.getString(ValoresCbsIPM.IiIIiiiiiiIiiI("")));
		endereco.setNumero(consulta.getString(TcItemServico.IiIIiiiiiiIiiI("")));
		return endereco;
	}


	private static EnderecoClienteREST getEnderecoClienteRest(Sql sql) {

		// Main client address, read from the same row as the other helpers. The id column is read
		// again so that each nested object carries the client id.
		EnderecoClienteREST enderecoMobile = new EnderecoClienteREST();
		
		enderecoMobile.setIdCliente(sql.getLong(""));
		enderecoMobile.setBairro(sql.getString(ValoresCbsIPM.IiIIiiiiiiIiiI("")));
		enderecoMobile.setCep(sql.getString(TcItemServico.IiIIiiiiiiIiiI("")));
		enderecoMobile.setComplemento(sql.getString(ValoresCbsIPM.IiIIiiiiiiIiiI("")));
		enderecoMobile.setEndereco(sql.getString(TcItemServico.IiIIiiiiiiIiiI("")));
		
		String sigla = sql.getString(ValoresCbsIPM.IiIIiiiiiiIiiI(""));
		
		enderecoMobile.setEstado(Estados.getEstado(sigla));
		enderecoMobile.setMunicipio(sql.getString(TcItemServico.IiIIiiiiiiIiiI("")));
		enderecoMobile.setNumero(sql.getString(ValoresCbsIPM.IiIIiiiiiiIiiI("")));
	 
		return enderecoMobile;
	
	}


	private static ContatoClienteREST getContatoClienteRest(Sql s) {

		// Phone, mobile and fax go through removeMascara, which turns a null into an empty string
		// before stripping; the e-mail is copied as is.
		ContatoClienteREST contatoClienteMobile = new ContatoClienteREST();
		
		contatoClienteMobile.setIdCliente(s.getLong(""));
		contatoClienteMobile.setCelular(removeMascara(s.getString(TcItemServico.IiIIiiiiiiIiiI(""))));
		contatoClienteMobile.setEmail(s.getString(ValoresCbsIPM.IiIIiiiiiiIiiI("")));
		contatoClienteMobile.setFax(removeMascara(s.getString(TcItemServico.IiIIiiiiiiIiiI(""))));
		contatoClienteMobile.setTelefone(removeMascara(s.getString(ValoresCbsIPM.IiIIiiiiiiIiiI(""))));
		
		return contatoClienteMobile;
	}


	public List<MapResultSet> buscarListaPorTipoEntidadeMobile(TipoEntidade entidade, Integer limit, Integer offset, boolean btiMobile) {
		// Eight extra columns come first, then the shared mobile column list, filtered by the
		// column tied to the requested type. TipoEntidade.NULL and any unlisted type leave
		// condicao null, and that null is still passed to add.
		Condicao condicao = null;

	
		switch (entidade) {
			case NULL:
				break;
			case CLIENTE:
				condicao = new Condicao(TcItemServico.IiIIiiiiiiIiiI(""), Operador.IGUAL, 1);
				break;
			case FUNCIONARIO:
				condicao = new Condicao(ValoresCbsIPM.IiIIiiiiiiIiiI(""), Operador.IGUAL, 1);
				break;
			case MOTORISTA:
				condicao = new Condicao(TcItemServico.IiIIiiiiiiIiiI(""), Operador.IGUAL, 1);
				break;
			case CONSUMIDOR:
				condicao = new Condicao(ValoresCbsIPM.IiIIiiiiiiIiiI(""), Operador.IGUAL, 1);
				break;
			case OPERADORA:
				condicao = new Condicao(TcItemServico.IiIIiiiiiiIiiI(""), Operador.IGUAL, 1);
				break;
			case PRODUTOR:
				condicao = new Condicao(ValoresCbsIPM.IiIIiiiiiiIiiI(""), Operador.IGUAL, 1);
				break;
			case TRANSPORTADORA:
				condicao = new Condicao(TcItemServico.IiIIiiiiiiIiiI(""), Operador.IGUAL, 1);
				break;
			case EXECUTOR:
				condicao = new Condicao(ValoresCbsIPM.IiIIiiiiiiIiiI(""), Operador.IGUAL, 1);
				break;
			default:
				break;

		}

		USelect select = new USelect(getTabela());
		select.add(new ColunaSQL(TcItemServico.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(ValoresCbsIPM.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(TcItemServico.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(ValoresCbsIPM.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(TcItemServico.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(ValoresCbsIPM.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(TcItemServico.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(ValoresCbsIPM.IiIIiiiiiiIiiI("")));

		USelect selectCliente = cabecalhoClientesMobile(select);

		selectCliente.add(condicao);
		
		// btiMobile limits the result to rows whose status column equals NAO.
		if(btiMobile) {
			selectCliente.add(new Condicao(TcItemServico.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNao.NAO.getId().intValue()));
		}

		selectCliente.add(new Ordem(""));

		if (limit != null) {
			selectCliente.setLimit(limit);
		}
		if (offset != null) {
			selectCliente.setOffset(offset);
		}

		return transformarSqlParaListaMap(selectCliente);
	}


	public List<EntidadeAuxMercaFacil> buscarEntidadesMercaFacil(TipoEntidade tipoEntidade) {
		
		// Exports the entities of one type as row objects, read straight from an open Sql cursor
		// that is closed after the loop.
		List<EntidadeAuxMercaFacil> clientes = new ArrayList<EntidadeAuxMercaFacil>();;
		
		USelect select = new USelect(getTabela());

		select.add(new ColunaSQL(""));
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
		select.add(new ColunaSQL(ValoresCbsIPM.IiIIiiiiiiIiiI(""), TcItemServico.IiIIiiiiiiIiiI(""), ValoresCbsIPM.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL("", TcItemServico.IiIIiiiiiiIiiI(""), ValoresCbsIPM.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(TcItemServico.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(ValoresCbsIPM.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(TcItemServico.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(ValoresCbsIPM.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(TcItemServico.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(ValoresCbsIPM.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(TcItemServico.IiIIiiiiiiIiiI("")));

		// The type's own column is referenced and required to equal EnumSimNao.SIM, so this one
		// method serves any TipoEntidade that has a column.
		select.add(new Referencia(tipoEntidade.getCampo(), tipoEntidade.getCampo()));
		select.add(new Condicao(tipoEntidade.getCampo(), Operador.IGUAL, EnumSimNao.SIM.getId().intValue()));
		
		Sql s = new Sql(select);
	    s.executaQuery();

	    while(s.next()) {
	    	
	    	EntidadeAuxMercaFacil cliMerc = new EntidadeAuxMercaFacil();
			
	    	cliMerc.setCodigo(s.getString(""));
	    	
	        // The birth-date column read depends on the person type, and the starting date is
	        // replaced in both branches below.
	        LocalDate data = DataHoraFactory.of(1916, 1, 1);
	    	// EnumUtils.getPorId maps the stored integer to a TipoPessoa, and equals is then
	    	// called on that result, so the stored value must resolve to a constant.
	    	TipoPessoa tipoPessoa = EnumUtils.getPorId(TipoPessoa.class, s.getInt(ValoresCbsIPM.IiIIiiiiiiIiiI("")));
	    	
			if(tipoPessoa.equals(TipoPessoa.FISICA)) {
				data = s.getDate(TcItemServico.IiIIiiiiiiIiiI(""));
			}else {
				data = s.getDate(ValoresCbsIPM.IiIIiiiiiiIiiI(""));
			}
				
	    	cliMerc.setTipoPessoa(tipoPessoa.equals(TipoPessoa.FISICA) ? "" : "");
			cliMerc.setCategoria("");
			cliMerc.setCnpjCpf(s.getString(TcItemServico.IiIIiiiiiiIiiI("")));
			cliMerc.setNome(s.getString(ValoresCbsIPM.IiIIiiiiiiIiiI("")));
			cliMerc.setNascimento(data);
			// The sex text starts with one value and switches to another only when the stored code
			// resolves to Sexo.FEMININO.
			String sexo = TcItemServico.IiIIiiiiiiIiiI("");
			if(EnumUtils.getPorId(Sexo.class, s.getInt(ValoresCbsIPM.IiIIiiiiiiIiiI(""))).equals(Sexo.FEMININO)) {
				sexo = "";
			}
			cliMerc.setSexo(sexo);
			cliMerc.setEndereco(s.getString(TcItemServico.IiIIiiiiiiIiiI("")));
			cliMerc.setNumero(s.getString(ValoresCbsIPM.IiIIiiiiiiIiiI("")));
			cliMerc.setComplemento(s.getString(TcItemServico.IiIIiiiiiiIiiI("")));
			cliMerc.setBairro(s.getString(ValoresCbsIPM.IiIIiiiiiiIiiI("")));
			cliMerc.setCidade(s.getString(TcItemServico.IiIIiiiiiiIiiI("")));
			cliMerc.setEstado(s.getString(ValoresCbsIPM.IiIIiiiiiiIiiI("")));
			cliMerc.setCep(s.getString(TcItemServico.IiIIiiiiiiIiiI("")));
			cliMerc.setTelefone1(s.getString(ValoresCbsIPM.IiIIiiiiiiIiiI("")));
			cliMerc.setTelefone2(s.getString(TcItemServico.IiIIiiiiiiIiiI("")));
			cliMerc.setEmail(s.getString(ValoresCbsIPM.IiIIiiiiiiIiiI("")));
			cliMerc.setDataCadastro(s.getDate(TcItemServico.IiIIiiiiiiIiiI("")));
			cliMerc.setContato(s.getString(ValoresCbsIPM.IiIIiiiiiiIiiI("")));
			// The loyalty flag is exported as the string form of the EnumSimNao value matching the
			// stored integer.
			cliMerc.setClubeFidelidade(EnumUtils.getPorId(EnumSimNao.class, s.getInt(TcItemServico.IiIIiiiiiiIiiI(""))).getValorString());
			
			clientes.add(cliMerc);
	    }
	    
		s.close();
		
		return clientes;
	}


	public Entidade getClienteResumidoPorId(Long idEntidade) {
		
		// Loads a lightweight Entidade holding only id, code, name, document, birth date, the
		// inactive flag and a partial address, instead of the full record. Returns null when no
		// row has that id.
		Entidade cliente = null;
		
		USelect select = new USelect( getTabela() );
		select.add(  new ColunaSQL( "" ) );
		select.add(  new ColunaSQL( "" ) );
		select.add(  new ColunaSQL( ValoresCbsIPM.IiIIiiiiiiIiiI("") ) );
		select.add(  new ColunaSQL( TcItemServico.IiIIiiiiiiIiiI("") ) );
		select.add(  new ColunaSQL( ValoresCbsIPM.IiIIiiiiiiIiiI("") ) );
		select.add(  new ColunaSQL( TcItemServico.IiIIiiiiiiIiiI("") ) );
		select.add(  new ColunaSQL( ValoresCbsIPM.IiIIiiiiiiIiiI("") ) );
		select.add(  new ColunaSQL( TcItemServico.IiIIiiiiiiIiiI("") ) );
		
		select.add( new Condicao( "",Operador.IGUAL, idEntidade) );

	     Sql s = new Sql(select);
	    s.executaQuery();

	    if(s.next()) {
	    
	    	cliente = new Entidade();
	    	cliente.setId(s.getLong(""));
	    	cliente.setCodigo(s.getString(""));
	    	cliente.setNome(s.getString(ValoresCbsIPM.IiIIiiiiiiIiiI("")));
	    	cliente.setCnpjCpf(s.getString(TcItemServico.IiIIiiiiiiIiiI("")));
	    	cliente.setNascimento(s.getDate(ValoresCbsIPM.IiIIiiiiiiIiiI("")));
	    	// Inactive is true only when the column holds 1.
	    	cliente.setInativo(1 == s.getInt(TcItemServico.IiIIiiiiiiIiiI("")));
	    	
	    	Endereco endereco = new Endereco();
	    	endereco.setEndereco(s.getString(ValoresCbsIPM.IiIIiiiiiiIiiI("")));
	    	endereco.setNumero(s.getString(TcItemServico.IiIIiiiiiiIiiI("")));
	    	
	    	cliente.setEndereco(endereco);
	    	
	    	
	    }
	    s.close();
		
		return cliente;
	}


    public List<GarconRest> buscarListGarcons(SessaoComanda sessao) {
        // Waiters come from a separate table through two Referencia entries, limited to rows where
        // one column equals SIM and another equals NAO. ConversorGarconREST turns the row maps
        // into GarconRest objects for the given session.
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
        // Same select as buscarListGarcons, but each row is mapped inline. The session's
        // supervisor, table and comanda permissions are copied into every waiter, so all returned
        // waiters share the session's flags.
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
        // Returns the id of every entity whose column equals SIM; executaQuery's row mapper
        // collects the ids.
        USelect select = new USelect(getTabela());
        select.add(new ColunaSQL(""));
        select.add(new Referencia(ValoresCbsIPM.decodificar("")));
        select.add(new Condicao(TcItemServico.decodificar(""), Operador.IGUAL, EnumSimNao.SIM.getId().intValue()));

        return new Sql(select).executaQuery(rs -> {
            return rs.getLong("");
        });
    }

    public List<ClienteAccera> buscarListaClientesIntegracaoAccera(LocalDate dataLimite) {
        // Exports clients for an integration, optionally only those whose date column is on or
        // before dataLimite; a null dataLimite exports every matching client. Rows are ordered, so
        // repeated exports come out in the same order.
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
            // The country code is a fixed value, not read from the row.
            accera.setSiglaPais(ValoresCbsIPM.decodificar(""));
            accera.setEstado(sql.getString(TcItemServico.decodificar("")));
            accera.setCidade(sql.getString(ValoresCbsIPM.decodificar("")));
            accera.setBairro(sql.getString(TcItemServico.decodificar("")));
            accera.setEndereco(sql.getString(ValoresCbsIPM.decodificar("")));
            accera.setCep(sql.getString(TcItemServico.decodificar("")));
            accera.setDataCadastro(sql.getDate(ValoresCbsIPM.decodificar("")));
            accera.setContato(sql.getString(TcItemServico.decodificar("")));

            // The vendor name is filled only when one column has text, and is then built from two
            // columns joined by a fixed separator; otherwise it stays unset.
            if (!Util.stringNullOrEmpty(sql.getString(ValoresCbsIPM.decodificar("")))) {
                accera.setNomeVendedor(sql.getString(TcItemServico.decodificar("")) + "" + sql.getString(ValoresCbsIPM.decodificar("")));
            }

            // Status is one of two fixed texts, chosen by whether the column equals 1.
            accera.setStatus(sql.getInt(TcItemServico.decodificar("")) == 1 ? ValoresCbsIPM.decodificar("") : "");

            return accera;
        });
    }

    public String getCaminhoImagemWeb(Long idEntidade) {
        // Reads one column for the entity id; null is returned when the id is not found.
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
        // Same single-value pattern: one column for the given id, or null when the id is absent.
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
        // Same single-value pattern as the name lookup, returning null when no row matches.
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
        // Lists the distinct non-null, non-empty values of one column for the entity, capped at
        // 64, among rows whose other column equals 1.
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

        // The native SQL places tipoEntidade.getCampo() between two fixed fragments and reads one
        // integer from the first row; 0 is returned when no row comes back.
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

        // Limit 1 is enough because only existence matters.
        select.setLimit(1);

        Sql sql = new Sql(select);
        sql.executaQuery();

        if (sql.next()) {
            emailExiste = true;
        }

        sql.close();

        return emailExiste;
    }

   
	public boolean cnpjCpfExisteUniplusShop(String cnpjCpf) {
        // cnpjCpf goes through CPFCNPJ.formataCpfCnpj before the equality test, so it is the
        // formatted form of the input that is compared with the stored value.
        USelect select = new USelect(this.getTabela())
        		.add(new ColunaSQL("")).add(new Referencia(ValoresCbsIPM.IiIIiiiiiiIiiI("")))
        		.add(new Referencia(TcItemServico.IiIIiiiiiiIiiI(""))).add(new Condicao(ValoresCbsIPM.IiIIiiiiiiIiiI(""), Operador.IGUAL, CPFCNPJ.formataCpfCnpj(cnpjCpf)))
        		.add(new Condicao(TcItemServico.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNao.SIM.getId().intValue()));
        select.setLimit(1);
        Sql sql = new Sql(select);
        sql.executaQuery();
        boolean existe = sql.next();
        sql.close();
        return existe;
    }
    
	public Entidade buscarPorCodigoVendedorMercos(String codigo) {
        return this.buscarPor(new Condicao(ValoresCbsIPM.IiIIiiiiiiIiiI(""), Operador.IGUAL, codigo)); //$NON-NLS-1$
    }

    public Entidade buscarPorEmail(String email) {
        // Delegates with a null type, so no type filter is added.
        return buscarPorEmail(email, null);
    }

    public Entidade buscarPorEmail(String email, TipoEntidade tipoEntidade) {
        List<Condicao> condicoes = new ArrayList<Condicao>();

        condicoes.add(new Condicao(TcItemServico.IiIIiiiiiiIiiI(""), Operador.IGUAL, email)); //$NON-NLS-1$

        // The type's column must equal SIM only for a non-null type with a non-negative id;
        // otherwise any entity with that e-mail qualifies.
        if (tipoEntidade != null && tipoEntidade.getId() >= 0)
            condicoes.add(new Condicao(tipoEntidade.getCampo(), Operador.IGUAL, EnumSimNao.SIM.getId().intValue()));

        return this.buscarPor(condicoes.toArray(new Condicao[0]));
    }

    public Entidade buscarPorEmailUniplusShop(String email) {
        return this.buscarPor(
        		new Condicao(ValoresCbsIPM.IiIIiiiiiiIiiI(""), Operador.IGUAL, email), //$NON-NLS-1$
        		new Condicao(TcItemServico.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNao.SIM.getId().intValue()) //$NON-NLS-1$
        );
    }
    
    public Entidade buscarPorChaveUniplusShop(String chave) {
        return this.buscarPor(new Condicao(ValoresCbsIPM.IiIIiiiiiiIiiI(""), Operador.IGUAL, chave)); //$NON-NLS-1$
    }
    
    public Long getIdPorChaveUniplusShop(String chave) {    	
    	Long idEntidade = null;
    	
    	// A null or empty key returns null without querying; otherwise the id comes from the first
    	// matching row, or null when no row matches.
    	if (Util.stringNullOrEmpty(chave))
    		return null;
    	
		Sql sql = new Sql(new USelect(this.getTabela())
				.add(new ColunaSQL("")).add(new Referencia(TcItemServico.IiIIiiiiiiIiiI("")))
				.add(new Condicao(ValoresCbsIPM.IiIIiiiiiiIiiI(""), Operador.IGUAL, chave))
		);
		
		sql.executaQuery();
		
		if (sql.next())		
			idEntidade = sql.getLong("");

		sql.close();
		
		return idEntidade;
		
    }

    public List<Entidade> buscarListaClienteComExtra1() {
        // Selects entities whose column is neither null nor equal to a fixed value, whose marker
        // column equals 1 and whose other column is still null.
        return this.buscarLista(new Condicao(TcItemServico.IiIIiiiiiiIiiI(""), Operador.IS_NOT_NULL), //$NON-NLS-1$
        		new Condicao(ValoresCbsIPM.IiIIiiiiiiIiiI(""), Operador.DIFERENTE, ""), //$NON-NLS-1$ //$NON-NLS-2$
        		new Condicao(TcItemServico.IiIIiiiiiiIiiI(""), Operador.IGUAL, 1), //$NON-NLS-1$
        		new Condicao(ValoresCbsIPM.IiIIiiiiiiIiiI(""), Operador.IS_NULL) //$NON-NLS-1$
        );
    }
    
    public List<TabelaEntidade> buscarEntidadesShop(long idInicial, boolean apenasAtivos) {
       
        // Loads the full entities from idInicial upward (inclusive) whose column equals SIM,
        // optionally only active ones, and flattens each into a TabelaEntidade. Each entity costs
        // up to six extra Cidade/Estado lookups.
        List<Condicao> condicoes = new ArrayList<Condicao>(Arrays.asList( 
        		new Condicao(TcItemServico.IiIIiiiiiiIiiI(""), Operador.MAIOR_IGUAL_QUE, Long.valueOf(idInicial)), //$NON-NLS-1$
        		new Condicao(ValoresCbsIPM.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNao.SIM.getId().intValue()) //$NON-NLS-1$
             ));

        
        if (apenasAtivos) {
        	condicoes.add(new Condicao(TcItemServico.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNao.NAO.getId().intValue())); //$NON-NLS-1$
        }


                
        List<Entidade> entidades = this.buscarLista(condicoes.toArray(new Condicao[0]));
        
        return entidades.stream().map(entidade -> {
            Endereco enderecoEntrega = entidade.getEnderecoEntrega();
            Endereco enderecoCobranca = entidade.getEnderecoCobranca();
            
            TabelaEntidade item = new TabelaEntidade();
            item.setCodigo(entidade.getCodigo());
            item.setNome(entidade.getNome());
            item.setRazaoSocial(entidade.getRazaoSocial());
            item.setCnpjCpf(entidade.getCnpjCpf());
            item.setInscricaoEstadual(entidade.getInscricaoEstadual());
            item.setRg(entidade.getRg());
            // getEndereco(), getContato(), getEstadoCivil(), getContatoEntrega() and
            // getContatoCobranca() are dereferenced without checks, so each must be non-null for
            // every loaded entity.
            item.setEndereco(entidade.getEndereco().getEndereco());
            item.setNumeroEndereco(entidade.getEndereco().getNumero());
            item.setComplemento(entidade.getEndereco().getComplemento());
            item.setBairro(entidade.getEndereco().getBairro());
            item.setCep(entidade.getEndereco().getCep());
            item.setTelefone(entidade.getTelefone());
            item.setCelular(entidade.getCelular());
            item.setFax(entidade.getFax());
            item.setEmail(entidade.getEmail());
            item.setDataNascimento(entidade.getNascimento());
            item.setLimiteCredito(entidade.getLimiteCredito());
            item.setNomeContato(entidade.getContato().getNome());
            item.setEstadoCivil(entidade.getEstadoCivil().getId());
            item.setConjuge(entidade.getConjuge());
            item.setPai(entidade.getPai());
            item.setMae(entidade.getMae());
            item.setProfissao(entidade.getProfissao());
            item.setRenda(entidade.getRenda());
            item.setTipo("");
            item.setObservacao(entidade.getObservacao());

            // City and state are looked up by id; when one is not found, its name or code is left
            // null instead of failing.
            Cidade cidade = CidadeRN.getInstance().buscarPorId(entidade.getEndereco().getIdCidade());
            item.setCidade((cidade != null) ? cidade.getNome() : null);

            Estado estado = EstadoRN.getInstance().buscarPorId(entidade.getEndereco().getIdEstado());
            item.setEstado((estado != null) ? estado.getCodigo() : null);

            item.setContatoEntrega(entidade.getContatoEntrega().getNome());

            // Delivery fields are copied only when a delivery address exists and has street text.
            // The delivery contact's phone, mobile and e-mail below are copied either way.
            if (enderecoEntrega != null && !Util.stringNullOrEmpty(enderecoEntrega.getEndereco())) {

                item.setCepEntrega(enderecoEntrega.getCep());

                estado = EstadoRN.getInstance().buscarPorId(enderecoEntrega.getIdEstado());
                item.setEstadoEntrega((estado != null) ? estado.getCodigo() : null);

                cidade = CidadeRN.getInstance().buscarPorId(enderecoEntrega.getIdCidade());
                item.setCidadeEntrega((cidade != null) ? cidade.getNome() : null);

                item.setEnderecoEntrega(enderecoEntrega.getEndereco());
                item.setNumeroEntrega(enderecoEntrega.getNumero());
                item.setComplementoEntrega(enderecoEntrega.getComplemento());
                item.setBairroEntrega(enderecoEntrega.getBairro());
            }
            item.setTelefoneEntrega(entidade.getContatoEntrega().getTelefone());
            item.setCelularEntrega(entidade.getContatoEntrega().getCelular());
            item.setEmailEntrega(entidade.getContatoEntrega().getEmail());
            // Inactive is stored as an EnumSimNao id: SIM for an inactive entity, NAO otherwise.
            item.setInativo(entidade.isInativo() ? EnumSimNao.SIM.getId() : EnumSimNao.NAO.getId());
            item.setContatoCobranca(entidade.getContatoCobranca().getNome());

            // Billing fields follow the same rule as delivery.
            if (enderecoCobranca != null && !Util.stringNullOrEmpty(enderecoCobranca.getEndereco())) {

                item.setCepCobranca(enderecoCobranca.getCep());

                estado = EstadoRN.getInstance().buscarPorId(enderecoCobranca.getIdEstado());
                item.setEstadoCobranca((estado != null) ? estado.getCodigo() : null);

                cidade = CidadeRN.getInstance().buscarPorId(enderecoCobranca.getIdCidade());
                item.setCidadeCobranca((cidade != null) ? cidade.getNome() : null);

                item.setEnderecoCobranca(enderecoCobranca.getEndereco());
                item.setNumeroCobranca(enderecoCobranca.getNumero());
                item.setComplementoCobranca(enderecoCobranca.getComplemento());
                item.setBairroCobranca(enderecoCobranca.getBairro());
            }
            return item;
        }).collect(Collectors.toList());        
    }
    
    public Map<Long, NotificacaoNotaFiscalCliente> getDadosNotificacaoWeb(List<Long> idsEntidades, TipoEmailEntidade tipoEmail) {
   	 
	   	// Returns notification data keyed by entity id. getColunaEmail picks the e-mail column for
	   	// tipoEmail, and another column is used when that e-mail or the phone is empty.
	   	USelect sql = new USelect(getTabela())
	   			.add(new ColunaSQL(""))
	   	   		.add(getColunaEmail(tipoEmail)) 
	   	   		.add(new ColunaSQL(ValoresCbsIPM.IiIIiiiiiiIiiI(""), TcItemServico.IiIIiiiiiiIiiI("")))
	   			.add(new ColunaSQL(ValoresCbsIPM.IiIIiiiiiiIiiI("")))
	   			.add(new ColunaSQL(TcItemServico.IiIIiiiiiiIiiI("")))
	   			.add(new ColunaSQL(ValoresCbsIPM.IiIIiiiiiiIiiI("")))
	        	.add(new ColunaSQL(TcItemServico.IiIIiiiiiiIiiI(""), ValoresCbsIPM.IiIIiiiiiiIiiI("")))
	       		.add(new Condicao("", Operador.CONTIDO_EM, idsEntidades.toArray(new Long[0])));
		
		Sql _sql = new Sql(sql);
		_sql.executaQuery();
		
		Map<Long, NotificacaoNotaFiscalCliente> mapDados = new HashMap<>();
		
		String email = null;
	   
		// For each row, a null or empty chosen e-mail is replaced by another e-mail column, and
		// the phone gets the same fallback. A repeated id would replace the earlier entry in the
		// map.
		while (_sql.next()) {
			NotificacaoNotaFiscalCliente dados = new NotificacaoNotaFiscalCliente();
			dados.setNomeCliente(_sql.getString(TcItemServico.IiIIiiiiiiIiiI("")));
			
			email = _sql.getString(ValoresCbsIPM.IiIIiiiiiiIiiI(""));
			
			if (Util.stringNullOrEmpty(email))
				email = _sql.getString(TcItemServico.IiIIiiiiiiIiiI(""));
			
			dados.setEmailEnvio(email);
			
			String fone = _sql.getString(ValoresCbsIPM.IiIIiiiiiiIiiI(""));
			if (Util.stringNullOrEmpty(fone)) {
				fone = _sql.getString(TcItemServico.IiIIiiiiiiIiiI(""));
			}
			dados.setFoneEnvio(fone);
			dados.setEmailCC(_sql.getString(ValoresCbsIPM.IiIIiiiiiiIiiI("")));
			mapDados.put(_sql.getLong(""), dados);
		}
				
		_sql.close();
		
		return mapDados;
    }
    
    private ColunaSQL getColunaEmail(TipoEmailEntidade tipoEmailEntidade){
    	
    	// Maps each TipoEmailEntidade to the column read as its e-mail, and unlisted values fall
    	// back to a single column. A null argument throws NullPointerException at the switch.
    	switch (tipoEmailEntidade) {
		case CONTATO:
			return new ColunaSQL(TcItemServico.IiIIiiiiiiIiiI(""), ValoresCbsIPM.IiIIiiiiiiIiiI(""));
		case COBRANCA:
			return new ColunaSQL(TcItemServico.IiIIiiiiiiIiiI(""), ValoresCbsIPM.IiIIiiiiiiIiiI(""));
		case ENTREGA:
			return new ColunaSQL(TcItemServico.IiIIiiiiiiIiiI(""), ValoresCbsIPM.IiIIiiiiiiIiiI(""));
		case ENTIDADE:
			return new ColunaSQL(TcItemServico.IiIIiiiiiiIiiI(""), ValoresCbsIPM.IiIIiiiiiiIiiI(""));
		case FINANCEIRO:
			return new ColunaSQL(TcItemServico.IiIIiiiiiiIiiI(""), ValoresCbsIPM.IiIIiiiiiiIiiI(""));
		case SA1:
			return new ColunaSQL(TcItemServico.IiIIiiiiiiIiiI(""), ValoresCbsIPM.IiIIiiiiiiIiiI(""));
		default:
			return new ColunaSQL(TcItemServico.IiIIiiiiiiIiiI(""));
		}		
	}
    
    @Override
    public boolean codigoEntidadeContemAlfanumerico() {
        // Adds an IS_NUMBER column and a condition requiring a column to equal NAO; the result is
        // true when at least one row matches, and limit 1 stops at the first.
        USelect select = new USelect(this.getTabela())
        		.add(new ColunaSQL(Funcao.IS_NUMBER, "", ValoresCbsIPM.IiIIiiiiiiIiiI(""), TcItemServico.IiIIiiiiiiIiiI("")))
        		.add(new Condicao(ValoresCbsIPM.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNao.NAO.getId().intValue())); //$NON-NLS-1$
        select.setLimit(1);

        Sql sql = new Sql(select);
        sql.executaQuery();
        boolean existe = sql.next();
        sql.close();
        return existe;
    }
    public Entidade buscarPorIdAnotaAI(String idAnotaAI) {
        // Same external-id pattern as the other id lookups: the id column must match and a second
        // column must equal 1.
        return this.buscarPor(new Condicao(TcItemServico.IiIIiiiiiiIiiI(""), Operador.IGUAL, idAnotaAI), //$NON-NLS-1$
        		new Condicao(ValoresCbsIPM.IiIIiiiiiiIiiI(""), Operador.IGUAL, 1) //$NON-NLS-1$
        );
    }


    public Entidade buscarPorId99Food(String id) {
        // Same pattern again, on another external id column.
        return buscarPor(new Condicao(TcItemServico.IiIIiiiiiiIiiI(""), Operador.IGUAL, id), new Condicao(ValoresCbsIPM.IiIIiiiiiiIiiI(""), Operador.IGUAL, 1));
    }

    public String buscarEmailsDeSeguradoras(List<Long> idsEmpresaPermissao) {
        // Joins the e-mails of the listed entities into one string. On the first row the builder
        // is appended to itself while still empty, which adds nothing; from the second row on, the
        // separator goes in before each e-mail. For example, rows a and b give a, then the
        // separator, then b.
        StringBuilder emails = new StringBuilder();
        USelect uSql = new USelect(getTabela());
        uSql.add(new Referencia(""));
        uSql.add(new ColunaSQL(TcItemServico.IiIIiiiiiiIiiI("")));
        uSql.add(new Condicao("", Operador.CONTIDO_EM, idsEmpresaPermissao.toArray(new Long[]{})));

        Sql sql = new Sql(uSql);
        sql.executaQuery();
        while (sql.next()) {
            emails.append(!Util.stringNullOrEmpty(emails.toString()) ? "" : emails).append(sql.getString(ValoresCbsIPM.IiIIiiiiiiIiiI("")));
        }
        sql.close();

        return emails.toString();
    }

    public List<Long> buscaIdsPorCodigos(List<String> codigosEmitente) {
        try {
            List<Long> ids = new ArrayList<>();
            // A null or empty list returns an empty list without querying.
            if (!Util.listNullOrEmpty(codigosEmitente)) {
                USelect uSelect = new USelect(getTabela());
                uSelect.add(new ColunaSQL(""));
                uSelect.add(new Referencia(""));
                uSelect.add(new Condicao("", Operador.CONTIDO_EM, codigosEmitente.toArray(new String[]{})));

                try (Sql sql = new Sql(uSelect)) {
                    sql.executaQuery();

                    while (sql.next()) {
                        ids.add(sql.getLong(""));
                    }
                }
            }

            return ids;
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    public List<Map<String, Object>> buscarAniversariantesDoDia() {
        // Fetches the candidates from the database and keeps only those whose date falls on
        // today's month and day, ignoring the year. For example, with today on 14 March,
        // 1990-03-14 is kept and 1990-03-15 is not.
        List<Map<String, Object>> listaAniversariantes = new ArrayList<>();

        USelect uSelect = new USelect(TcItemServico.IiIIiiiiiiIiiI(""));
        uSelect.add(new ColunaSQL(""));
        uSelect.add(new ColunaSQL(""));
        uSelect.add(new ColunaSQL(ValoresCbsIPM.IiIIiiiiiiIiiI("")));
        uSelect.add(new ColunaSQL(TcItemServico.IiIIiiiiiiIiiI("")));
        uSelect.add(new ColunaSQL(ValoresCbsIPM.IiIIiiiiiiIiiI("")));
        uSelect.add(new ColunaSQL(TcItemServico.IiIIiiiiiiIiiI("")));
        uSelect.add(new ColunaSQL(ValoresCbsIPM.IiIIiiiiiiIiiI("")));
        uSelect.add(new ColunaSQL(TcItemServico.IiIIiiiiiiIiiI("")));
        uSelect.add(new ColunaSQL(ValoresCbsIPM.IiIIiiiiiiIiiI("")));
        uSelect.add(new Referencia(TcItemServico.IiIIiiiiiiIiiI("")));
        uSelect.add(new Referencia(ValoresCbsIPM.IiIIiiiiiiIiiI("")));
        uSelect.add(new Referencia(TcItemServico.IiIIiiiiiiIiiI("")));
        uSelect.add(new Condicao(ValoresCbsIPM.IiIIiiiiiiIiiI(""), Operador.IGUAL, 1));
        uSelect.add(new Condicao(OperadorLogico.E));
        // Each branch pairs a person type with a not-null check on a date column, so every kept
        // row has a date for its type.
        uSelect.add(new Condicao(Separador.ABRE_PARENTESIS));
        uSelect.add(new Condicao(TcItemServico.IiIIiiiiiiIiiI(""), Operador.IGUAL, TipoPessoa.FISICA.getId().intValue()));
        uSelect.add(new Condicao(ValoresCbsIPM.IiIIiiiiiiIiiI(""), Operador.IS_NOT_NULL));
        uSelect.add(new Condicao(OperadorLogico.OU));
        uSelect.add(new Condicao(TcItemServico.IiIIiiiiiiIiiI(""), Operador.IGUAL, TipoPessoa.JURIDICA.getId().intValue()));
        uSelect.add(new Condicao(ValoresCbsIPM.IiIIiiiiiiIiiI(""), Operador.IS_NOT_NULL));
        uSelect.add(new Condicao(Separador.FECHA_PARENTESIS));
        uSelect.add(new Ordem(TcItemServico.IiIIiiiiiiIiiI("")));

        Sql sql = new Sql(uSelect);
        sql.executaQuery();
        sql.executaQuery();

        while (sql.next()) {
            // A TreeMap keeps the keys of each entry sorted.
            Map<String, Object> aniversariantes = new TreeMap<>();

            // The first date column wins; the second is read only when the first is null.
            LocalDate data = sql.getDate(ValoresCbsIPM.IiIIiiiiiiIiiI(""));
            if (data == null) {
                data = sql.getDate(TcItemServico.IiIIiiiiiiIiiI(""));
            }

            if (data.getMonthValue() == DataHoraFactory.getData().getMonthValue()
                    && data.getDayOfMonth() == DataHoraFactory.getData().getDayOfMonth()) {
                // Web builds add an extra boolean entry, set to false.
                if (UnicoSistema.isWeb()) {
                    aniversariantes.put(ValoresCbsIPM.IiIIiiiiiiIiiI(""), false);
                }
                aniversariantes.put("", sql.getLong(""));
                aniversariantes.put("", sql.getString(""));
                aniversariantes.put(TcItemServico.IiIIiiiiiiIiiI(""), sql.getString(ValoresCbsIPM.IiIIiiiiiiIiiI("")));
                aniversariantes.put(TcItemServico.IiIIiiiiiiIiiI(""), Util.formataDataHora(data, ""));
                aniversariantes.put(ValoresCbsIPM.IiIIiiiiiiIiiI(""), sql.getString(TcItemServico.IiIIiiiiiiIiiI("")));
                aniversariantes.put(ValoresCbsIPM.IiIIiiiiiiIiiI(""), sql.getString(TcItemServico.IiIIiiiiiiIiiI("")));

                String telefone = sql.getString(ValoresCbsIPM.IiIIiiiiiiIiiI(""));

                // sem dígitos no primeiro telefone, usa a coluna alternativa
                if (Util.stringNullOrEmpty(Util.apenasNumeros(telefone))) {
                    telefone = sql.getString(TcItemServico.IiIIiiiiiiIiiI(""));
                }

                aniversariantes.put(ValoresCbsIPM.IiIIiiiiiiIiiI(""), telefone);

                listaAniversariantes.add(aniversariantes);
            }
        }
        sql.close();

        return listaAniversariantes;

    }

    // Não usar Select com *
    public Map<Long, Map<String, Object>> buscaDadosAtuaisFornecedorCarregarCotacao(Long idFornecedor) {
        // Returns at most one entry, keyed by the supplier id read from the row, or an empty map
        // when the id is not found.
        Map<Long, Map<String, Object>> retorno = new HashMap<>();

        USelect uSelect = new USelect(getTabela());
        uSelect.add(new ColunaSQL("", ""));
        uSelect.add(new ColunaSQL("", ""));
        uSelect.add(new ColunaSQL(TcItemServico.IiIIiiiiiiIiiI(""), ValoresCbsIPM.IiIIiiiiiiIiiI("")));
        uSelect.add(new ColunaSQL(TcItemServico.IiIIiiiiiiIiiI(""), ValoresCbsIPM.IiIIiiiiiiIiiI("")));
        uSelect.add(new ColunaSQL(TcItemServico.IiIIiiiiiiIiiI(""), ValoresCbsIPM.IiIIiiiiiiIiiI("")));
        uSelect.add(new ColunaSQL("", TcItemServico.IiIIiiiiiiIiiI(""), new String[]{ValoresCbsIPM.IiIIiiiiiiIiiI("")}));
        uSelect.add(new ColunaSQL(TcItemServico.IiIIiiiiiiIiiI(""), ValoresCbsIPM.IiIIiiiiiiIiiI("")));
        uSelect.add(new Condicao("", Operador.IGUAL, idFornecedor));

        Sql sql = new Sql(uSelect);

        sql.executaQuery();

        if (sql.next()) {
            Map<String, Object> registroFornecedor = new HashMap<>();
            registroFornecedor.put("", sql.getObject(""));
            registroFornecedor.put(TcItemServico.IiIIiiiiiiIiiI(""), sql.getObject(ValoresCbsIPM.IiIIiiiiiiIiiI("")));
            registroFornecedor.put(TcItemServico.IiIIiiiiiiIiiI(""), sql.getObject(ValoresCbsIPM.IiIIiiiiiiIiiI("")));
            registroFornecedor.put(TcItemServico.IiIIiiiiiiIiiI(""), sql.getObject(ValoresCbsIPM.IiIIiiiiiiIiiI("")));
            registroFornecedor.put(TcItemServico.IiIIiiiiiiIiiI(""), sql.getObject(ValoresCbsIPM.IiIIiiiiiiIiiI("")));
            registroFornecedor.put(TcItemServico.IiIIiiiiiiIiiI(""), sql.getObject(ValoresCbsIPM.IiIIiiiiiiIiiI("")));
            retorno.put(sql.getLong(""), registroFornecedor);
        }

        sql.close();

        return retorno;
    }

    public List<Entidade> buscarFornecedoresDoGrupoDeFornecedor(Long idGrupo) {
        // Suppliers of the group whose status column equals NAO.
        return buscarLista(new Condicao(TcItemServico.IiIIiiiiiiIiiI(""), Operador.IGUAL, idGrupo), new Condicao(ValoresCbsIPM.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNao.NAO.getId().intValue()));
    }

    public String buscarEstadoEntidade(Long idEntidade) {
        USelect uSelect = new USelect(getTabela());
        uSelect.add(new ColunaSQL("", TcItemServico.IiIIiiiiiiIiiI(""), new String[]{ValoresCbsIPM.IiIIiiiiiiIiiI("")}));
        uSelect.add(new Referencia("", ""));
        uSelect.add(new Condicao("", Operador.IGUAL, idEntidade));

        Sql sql = new Sql(uSelect);
        // Reads a single string for the entity through executaValorQuery, using the given row
        // reader.
        return sql.executaValorQuery("", object -> object.getString(ValoresCbsIPM.IiIIiiiiiiIiiI("")));
    }

    public Long getIdAdquirentePorCodigoOperadoraConciflex(Integer codigoOperador) {
        USelect uSelect = new USelect(getTabela());
        uSelect.add(new ColunaSQL("", ""));
        uSelect.add(new ColunaSQL("", TcItemServico.IiIIiiiiiiIiiI(""), new String[]{ValoresCbsIPM.IiIIiiiiiiIiiI("")}));
        // codigoOperador is unboxed with intValue(), so a null code throws NullPointerException
        // before any query runs.
        uSelect.add(new Condicao(TcItemServico.IiIIiiiiiiIiiI(""), Operador.IGUAL, codigoOperador.intValue()));

        Sql sql = new Sql(uSelect);
        return sql.executaValorQuery(null, resultSet -> resultSet.getLong(""));
    }

    public Entidade buscarAdquirentePorApelidoOuNome(String nomeAdquirente) {
        // Makes three passes over every entity whose column equals 1: first an exact normalised
        // apelido, then an exact normalised name or company name, then partial containment. The
        // partial pass returns an entity only if every partial hit has the same id, and a second,
        // different hit returns null. Example: for the query abcpay, A named abcpay servicos
        // contains it and B with company name abc is contained in it; A and B differ, so null is
        // returned.
        String nomeNormalizado = normalizarNomeAdquirente(nomeAdquirente);

        // A name that normalises to empty is rejected before any query, because every text
        // contains the empty string and would match everything.
        if (nomeNormalizado.isEmpty()) {
            return null;
        }

        List<Entidade> adquirentes = buscarLista(new Condicao(ValoresCbsIPM.IiIIiiiiiiIiiI(""), Operador.IGUAL, 1));

        for (Entidade adquirente : adquirentes) {
            if (nomeNormalizado.equals(normalizarNomeAdquirente(adquirente.getApelidoAdquirente()))) {
                return adquirente;
            }
        }

        for (Entidade adquirente : adquirentes) {
            if (nomeNormalizado.equals(normalizarNomeAdquirente(adquirente.getNome()))
                    || nomeNormalizado.equals(normalizarNomeAdquirente(adquirente.getRazaoSocial()))) {
                return adquirente;
            }
        }

        Entidade parcial = null;

        // correspondência parcial: só vale se apontar para uma única entidade
        for (Entidade adquirente : adquirentes) {
            String nomePessoa = normalizarNomeAdquirente(adquirente.getNome());
            String razaoSocial = normalizarNomeAdquirente(adquirente.getRazaoSocial());

            // Empty normalised names are skipped for the same reason: an empty name is contained
            // in any text and would make every entity a hit.
            boolean contem = (!nomePessoa.isEmpty()
                    && (nomePessoa.contains(nomeNormalizado) || nomeNormalizado.contains(nomePessoa)))
                    || (!razaoSocial.isEmpty()
                    && (razaoSocial.contains(nomeNormalizado) || nomeNormalizado.contains(razaoSocial)));

            if (contem) {
                // A repeat of the same id keeps the current candidate; only a different id ends
                // the search.
                if (parcial == null || parcial.getId().equals(adquirente.getId())) {
                    parcial = adquirente;
                } else {
                    return null;
                }
            }
        }

        return parcial;
    }

    // Lowercases the name and removes every match of a fixed regex. A null becomes an empty
    // string, so callers can use equals and contains without checks.
    private String normalizarNomeAdquirente(String nomeAdquirente) {
        if (nomeAdquirente == null) {
            return "";
        }

        return nomeAdquirente.toLowerCase().replaceAll(TcItemServico.IiIIiiiiiiIiiI(""), "");
    }


    /**
     * Traz todos os clientes passados para processar para o envio de dados do cliente para o scanntech
     */
    @SneakyThrows
    public List<ClienteScanntechDTO> buscarListaClientesEnvioScanntech(Filial filial, boolean reprocessando, int pagina) {
        List<ClienteScanntechDTO> listaDTO = new ArrayList<>();

        // The batch size comes from the processing RN; when reprocessing it is forced down to a
        // single row.
        int limiteProcessamentoCrm = ProcessamentoScanntechRN.getInstance().getLimiteProcessamentoCrm();

        USelect select = new USelect(ValoresCbsIPM.IiIIiiiiiiIiiI(""));
        select.add(new ColunaSQL(TcItemServico.IiIIiiiiiiIiiI(""), ValoresCbsIPM.IiIIiiiiiiIiiI(""), TcItemServico.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(ValoresCbsIPM.IiIIiiiiiiIiiI(""), TcItemServico.IiIIiiiiiiIiiI(""), ValoresCbsIPM.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(TcItemServico.IiIIiiiiiiIiiI(""), ValoresCbsIPM.IiIIiiiiiiIiiI(""), TcItemServico.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL("", ValoresCbsIPM.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(""));
        select.add(new ColunaSQL(TcItemServico.IiIIiiiiiiIiiI("")));
        select.add(new Referencia("", ValoresCbsIPM.IiIIiiiiiiIiiI(""), TcItemServico.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(ValoresCbsIPM.IiIIiiiiiiIiiI("")));

        // Reprocessing selects only rows whose status equals PENDENTE_ATUALIZACAO. A normal run
        // takes rows with no status or with any status other than ENVIADO and
        // PENDENTE_ATUALIZACAO, so rows already sent are not picked up again.
        if (reprocessando) {
            limiteProcessamentoCrm = 1;

            select.add(new Condicao(
                    TcItemServico.IiIIiiiiiiIiiI(""),
                    Operador.IGUAL,
                    StatusEnvioCpfToken.PENDENTE_ATUALIZACAO.getId().intValue()
            ));
        } else {
            select.add(new Condicao(Separador.ABRE_PARENTESIS));
            select.add(new Condicao(ValoresCbsIPM.IiIIiiiiiiIiiI(""), Operador.IS_NULL));
            select.add(new Condicao(OperadorLogico.OU));
            select.add(new Condicao(
                    TcItemServico.IiIIiiiiiiIiiI(""),
                    Operador.NAO_CONTIDO_EM,
                    new Integer[]{
                            StatusEnvioCpfToken.ENVIADO.getId(),
                            StatusEnvioCpfToken.PENDENTE_ATUALIZACAO.getId()
                    }
            ));
            select.add(new Condicao(Separador.FECHA_PARENTESIS));
        }

        select.add(new Ordem(ValoresCbsIPM.IiIIiiiiiiIiiI("")));
        select.setLimit(limiteProcessamentoCrm);

        // pagina is used directly as the row offset, so pagina 3 skips three rows rather than
        // three batches; 0 or less applies no offset.
        if (pagina > 0) {
            select.setOffset(pagina);
        }

        try (Sql sql = new Sql(select)) {
            List<String> cpfsValidados = new ArrayList<>();
            sql.executaQuery();
            while (sql.next()) {

                String cpf = sql.getString("");

                // Only the first row for each CPF is kept; the list lookup is linear in the number
                // of CPFs seen, which the batch limit bounds.
                if (!cpfsValidados.contains(cpf)) {
                    cpfsValidados.add(cpf);

                    // An unknown sex code falls back to INDEFINIDO.
                    SexoScanntech sexo = EnumUtils.getPorId(SexoScanntech.class,
                            sql.getInt(TcItemServico.IiIIiiiiiiIiiI("")),
                            SexoScanntech.INDEFINIDO);
    
                    LocalDate dataNascimento = sql.getDate(ValoresCbsIPM.IiIIiiiiiiIiiI(""));
    
                    // A missing birth date is replaced by today's date.
                    if (dataNascimento == null) {
                        dataNascimento = DataHoraFactory.getData();
                    }
    
                    String cepCliente = sql.getString(TcItemServico.IiIIiiiiiiIiiI(""));
    
                    // A CEP without digits is replaced by the filial's CEP.
                    if (Util.stringNullOrEmpty(Util.apenasNumeros(cepCliente))) {
                        cepCliente = filial.getCep();
                    }

                    Long idCliente = sql.getLong(ValoresCbsIPM.IiIIiiiiiiIiiI(""));
    
                    ClienteScanntechDTO dto = new ClienteScanntechDTO(idCliente, cpf, cepCliente, sexo.getValorApi(), dataNascimento);
                    // The value passed to the constructor, which also keyed the deduplication
                    // above, is replaced here by another column's value.
                    dto.setCpf(sql.getString(TcItemServico.IiIIiiiiiiIiiI("")));
                    listaDTO.add(dto);
                }
            }
        }

        return listaDTO;
    }

    @SneakyThrows
    public List<PromocaoEntidade> buscarListaPorIdPromocaoScanntech(Long idPromocao) {

        List<PromocaoEntidade> lista = new ArrayList<>();

        // Lists the entities linked to one promotion, ordered by two columns, with id, code, name,
        // document, CPF token and client group read from each row.
        USelect sb = new USelect(ValoresCbsIPM.IiIIiiiiiiIiiI(""));
        sb.add(new ColunaSQL(""));
        sb.add(new ColunaSQL(""));
        sb.add(new ColunaSQL(TcItemServico.IiIIiiiiiiIiiI("")));
        sb.add(new ColunaSQL(ValoresCbsIPM.IiIIiiiiiiIiiI("")));
        sb.add(new ColunaSQL("", TcItemServico.IiIIiiiiiiIiiI(""), ValoresCbsIPM.IiIIiiiiiiIiiI("")));
        sb.add(new ColunaSQL(TcItemServico.IiIIiiiiiiIiiI(""), ValoresCbsIPM.IiIIiiiiiiIiiI(""),
                TcItemServico.IiIIiiiiiiIiiI(""), ValoresCbsIPM.IiIIiiiiiiIiiI("")));
        sb.add(new Referencia("", TcItemServico.IiIIiiiiiiIiiI(""),
                ValoresCbsIPM.IiIIiiiiiiIiiI(""), TcItemServico.IiIIiiiiiiIiiI(""),
                ValoresCbsIPM.IiIIiiiiiiIiiI(""), TcItemServico.IiIIiiiiiiIiiI("")));
        sb.add(new Condicao(ValoresCbsIPM.IiIIiiiiiiIiiI(""), Operador.IGUAL, idPromocao));
        sb.add(new Ordem(TcItemServico.IiIIiiiiiiIiiI("")));
        sb.add(new Ordem(ValoresCbsIPM.IiIIiiiiiiIiiI("")));

        try (Sql sql = new Sql(sb)) {
            sql.executaQuery();

            while (sql.next()) {

                PromocaoEntidade pe = new PromocaoEntidade();
                pe.setIdEntidade(sql.getLong(""));
                pe.setCodigoCliente(sql.getString(""));
                pe.setNome(sql.getString(TcItemServico.IiIIiiiiiiIiiI("")));
                pe.setCnpjCpf(sql.getString(ValoresCbsIPM.IiIIiiiiiiIiiI("")));
                pe.setTokenCpf(sql.getString(TcItemServico.IiIIiiiiiiIiiI("")));
                pe.setGrupoClienteScanntech(sql.getString(ValoresCbsIPM.IiIIiiiiiiIiiI("")));

                lista.add(pe);
            }

        }

        return lista;
    }

    // Pages all clients for mobile with the same row mapping as the vendor variant but no vendor
    // filter: one column must equal 0 and another must equal 1, and the shared column list is
    // added after the conditions.
    @SneakyThrows
    public List<ClienteREST> buscarListaClientesMobile(Integer limit, Integer offset, Sessao sessao) {
        USelect sb = new USelect(getTabela());
        sb.add(new ColunaSQL(TcItemServico.IiIIiiiiiiIiiI("")));
        sb.add(new ColunaSQL(ValoresCbsIPM.IiIIiiiiiiIiiI("")));
        sb.add(new ColunaSQL(TcItemServico.IiIIiiiiiiIiiI("")));
        sb.add(new ColunaSQL(ValoresCbsIPM.IiIIiiiiiiIiiI("")));
        sb.add(new ColunaSQL(TcItemServico.IiIIiiiiiiIiiI("")));
        sb.add(new ColunaSQL(ValoresCbsIPM.IiIIiiiiiiIiiI("")));
        sb.add(new ColunaSQL(TcItemServico.IiIIiiiiiiIiiI("")));
        sb.add(new ColunaSQL(ValoresCbsIPM.IiIIiiiiiiIiiI("")));
        sb.add(new Referencia(new Coalesce(TcItemServico.IiIIiiiiiiIiiI(""), ""), ValoresCbsIPM.IiIIiiiiiiIiiI("")));
        sb.add(new Condicao(TcItemServico.IiIIiiiiiiIiiI(""), Operador.IGUAL, 0));
        sb.add(new Condicao(ValoresCbsIPM.IiIIiiiiiiIiiI(""), Operador.IGUAL, 1));
        sb = cabecalhoClientesMobile(sb);
        sb.add(new Ordem(""));

        if (limit != null) {
            sb.setLimit(limit);
        }
        if (offset!= null) {
            sb.setOffset(offset);
        }

        try (Sql sql = new Sql(sb)) {
            List<ClienteREST> listaCliente = sql.executaQuery(resultSet -> getClienteREST(resultSet, sessao));
            return listaCliente;
        }
    }

    public static String removeMascara(String texto) {
        // A null text becomes an empty string, so the result is never null; the chain then removes
        // each pattern in turn.
        texto = texto == null ? "" : texto;
        return texto.replaceFirst(
    		"",
    		"")
                .replaceAll(
        		TcItemServico.IiIIiiiiiiIiiI(""),
        		"")
                .replaceAll(
        		ValoresCbsIPM.IiIIiiiiiiIiiI(""),
        		"")
                .replaceAll(
        		TcItemServico.IiIIiiiiiiIiiI(""),
        		"")
                .replaceAll(
        		ValoresCbsIPM.IiIIiiiiiiIiiI(""),
        		"")
                .replaceAll(
        		TcItemServico.IiIIiiiiiiIiiI(""),
        		"")
                .replaceAll(
        		ValoresCbsIPM.IiIIiiiiiiIiiI(""),
        		"")
                .replaceAll(
        		TcItemServico.IiIIiiiiiiIiiI(""),
        		"");

    }

    // Collects the ids of entities whose batch column equals idLote, through executaQuery's row
    // mapper.
    @SneakyThrows
    public List<Long> buscarIdsPorIdLoteTokenizacao(String idLote) {
        USelect select = new USelect(getTabela());
        select.add(new ColunaSQL(""));
        select.add(new Referencia(ValoresCbsIPM.IiIIiiiiiiIiiI("")));
        select.add(new Condicao(
                TcItemServico.IiIIiiiiiiIiiI(""),
                Operador.IGUAL,
                idLote
        ));


        try (Sql sql = new Sql(select)) {
            return sql.executaQuery(resultSet -> resultSet.getLong(""));
        }
    }

    public List<Map<String, Object>> buscarListaRazaoSocialPorCnpjs(String[] cnpjs) {
        // For the entities whose CNPJ is in the array, returns value maps of two columns, ordered
        // by one of them, through buscarListaValores. The array is cast to Object[] so it is
        // passed as the list of values for CONTIDO_EM.
        return buscarListaValores(Arrays.asList(
        		ValoresCbsIPM.IiIIiiiiiiIiiI(""),
        		TcItemServico.IiIIiiiiiiIiiI("")
        ),
       	new Ordem(
       		ValoresCbsIPM.IiIIiiiiiiIiiI("")),
       	new Condicao(
       		TcItemServico.IiIIiiiiiiIiiI(""),
       		Operador.CONTIDO_EM,
       		(Object[]) cnpjs));
    }

    // Rethrows any throwable without declaring it as a checked exception.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        // The cast to T is unchecked and erased at runtime, so the original throwable propagates
        // unchanged. At call sites T is inferred as a RuntimeException, so the compiler requires
        // no throws clause, and the RuntimeException return type lets callers write throw
        // rethrow$(e) so the compiler sees that branch end.
        throw (T) thrown;
    }
}
