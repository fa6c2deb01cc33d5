/*
 * City lookups by code, by IBGE code, and by name within a state, in partial, exact and
 * accent-insensitive forms. The same class also builds a select of cities for one or more states.
 * The name searches narrow the rows in SQL first and then pick one in Java by comparing names
 * ignoring case. getCidadesPorEstadoWeb runs getSelectPorIDEstado and reads back only id and name,
 * so the other Cidade fields stay unset on those objects.
 */
package br.telnerio.commons.domain.dao;

import br.telnerio.commons.bridge.SessaoUtil;
import br.telnerio.commons.core.sistema.UnicoSistema;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Funcao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.OperadorLogico;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Cidade;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.domain.pojo.enuns.StatusCidade;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import evlarix.integracao.food99.json.OtherFee;

public class CidadeCommonDAO extends AbstractDAO<Cidade> {

    public Cidade buscarPorCodigo(Long codigo) {
        return this.buscarPor(new Condicao("", Operador.IGUAL, codigo));
    }

    public Cidade buscarPorNome(String nome, Long idEstado) {
        // A blank name or a null or zero state id returns null before any query runs.
        if (Util.stringNullOrEmpty(nome) || Util.longNullOuZero(idEstado)) {
            return null;
        }
        List<Cidade> cidades = this.buscarLista(new Condicao(SessaoUtil.IiIIiiiiiiIiiI(""), Operador.CONTEM, nome),
                new Condicao(OtherFee.IiIIiiiiiiIiiI(""), Operador.IGUAL, idEstado));
        if (!Util.listNullOrEmpty(cidades)) {
            // A lone result is returned even though the SQL match is only a partial
            // contains-match.
            if (cidades.size() == 1) {
                return cidades.get(0);
            } else {
                // Prefere o nome exato (com ou sem acento); senão, o primeiro encontrado
                Optional<Cidade> cidadeOptional = cidades.stream().filter(cid -> cid.getNome().equalsIgnoreCase(nome) || cid.getNome().equalsIgnoreCase(Util.removerAcentos(nome))).findFirst();
                // When no name matches exactly, the first row in query order is returned.
                return cidadeOptional.orElseGet(() -> cidades.get(0));
            }
        } else {
            return null;
        }
    }

    public Cidade buscarPorNomeIgual(String nome, Long idEstado) {
        if (Util.stringNullOrEmpty(nome) || Util.longNullOuZero(idEstado)) {
            return null;
        }
        // Unlike buscarPorNome, there is no fallback here: if the Java filter finds no match, the
        // result is null.
        List<Cidade> cidades = this.buscarLista(new Condicao(SessaoUtil.IiIIiiiiiiIiiI(""), Operador.IGUAL, nome.toUpperCase()),
                new Condicao(OtherFee.IiIIiiiiiiIiiI(""), Operador.IGUAL, idEstado));
        if (!Util.listNullOrEmpty(cidades)) {
            // removerAcentos is applied only to the searched name, not the stored one. Searching
            // "São José" can match a stored "SAO JOSE", but searching "Sao Jose" does not match a
            // stored "São José".
            Optional<Cidade> cidadeOptional = cidades.stream().filter(cid -> cid.getNome().equalsIgnoreCase(nome) || cid.getNome().equalsIgnoreCase(Util.removerAcentos(nome))).findFirst();
            return cidadeOptional.orElse(null);
        } else {
            return null;
        }
    }

    public USelect getSelectPorIDEstado(Long... idEstado) {
        USelect usql = new USelect(this.getTabela());
        usql.add(new ColunaSQL("", ""));
        usql.add(new ColunaSQL(SessaoUtil.IiIIiiiiiiIiiI(""), OtherFee.IiIIiiiiiiIiiI("")));
        // With no ids given, no Referencia or condition is added, so the select covers every city.
        if (!Util.arrayNullOrEmpty(idEstado)) {
            usql.add(new Referencia(SessaoUtil.IiIIiiiiiiIiiI(""), OtherFee.IiIIiiiiiiIiiI("")));
            // The ids are chained with OU so that a city in any listed state matches. For example,
            // ids {1, 2} give an IGUAL condition on 1, then OU, then an IGUAL condition on 2.
            for (int i = 0; i < idEstado.length; i++) {
                Long id = idEstado[i];
                // Null entries in the array are skipped and add no condition.
                if (id != null) {
                    usql.add(new Condicao(SessaoUtil.IiIIiiiiiiIiiI(""), Operador.IGUAL, id));
                    if (i < idEstado.length - 1) {
                        usql.add(new Condicao(OperadorLogico.OU));
                    }
                }
            }
        }
        usql.add(new Ordem(OtherFee.IiIIiiiiiiIiiI("")));
        return usql;
    }

    public List<Cidade> getCidadesPorEstadoWeb(Long... idEstado) {
        List<Cidade> cidades = new ArrayList<>();

        Sql sql = new Sql(this.getSelectPorIDEstado(idEstado));
        sql.executaQuery();
        while (sql.next()) {
            Cidade cidade = new Cidade();
            cidade.setId(sql.getLong(""));
            cidade.setNome(sql.getString(SessaoUtil.IiIIiiiiiiIiiI("")));
            cidades.add(cidade);
        }
        // The cursor is closed only after every row has been copied into the list.
        sql.close();

        return cidades;
    }

    public Cidade buscarPorCodigoIBGE(Long codigoIBGE) {
        return this.buscarPor(new Condicao(OtherFee.IiIIiiiiiiIiiI(""), Operador.IGUAL, codigoIBGE));
    }

    public Cidade buscarPorNomeSemAcento(String nome, Long idEstado) {
        // The name is normalised once here (special characters replaced, upper-cased, trimmed) and
        // reused for both the SQL filter and the exact comparison below. Unlike the other name
        // searches, there is no guard against a blank name or a missing state.
        String nomeSemAcento = Util.removerAcentosSubstituiCaracteresEspeciais(nome).toUpperCase().trim();
        USelect usql = new USelect(this.getTabela());
        usql.add(new ColunaSQL(""));
        usql.add(new ColunaSQL(""));
        usql.add(new ColunaSQL(SessaoUtil.IiIIiiiiiiIiiI("")));
        usql.add(new ColunaSQL(OtherFee.IiIIiiiiiiIiiI("")));
        usql.add(new ColunaSQL(SessaoUtil.IiIIiiiiiiIiiI("")));
        usql.add(new ColunaSQL(OtherFee.IiIIiiiiiiIiiI("")));
        usql.add(new ColunaSQL(SessaoUtil.IiIIiiiiiiIiiI("")));
        usql.add(new ColunaSQL(OtherFee.IiIIiiiiiiIiiI("")));
        usql.add(new ColunaSQL(SessaoUtil.IiIIiiiiiiIiiI("")));
        usql.add(new ColunaSQL(OtherFee.IiIIiiiiiiIiiI("")));
        usql.add(new ColunaSQL(SessaoUtil.IiIIiiiiiiIiiI("")));
        // The REMOVER_ACENTO function is passed only when UnicoSistema reports the unaccent
        // extension; otherwise the Referencia is built with a null function.
        usql.add(
                new Referencia(
                        UnicoSistema.isPossuiExtensaoUnaccent() ? Funcao.REMOVER_ACENTO : null, OtherFee.IiIIiiiiiiIiiI(""),
                		SessaoUtil.IiIIiiiiiiIiiI(""),
                        new Object[0]
                )
        );
        usql.add(new Condicao(OtherFee.IiIIiiiiiiIiiI(""), Operador.CONTEM, nomeSemAcento));
        usql.add(new Condicao(SessaoUtil.IiIIiiiiiiIiiI(""), Operador.IGUAL, idEstado));
        // Rows where this column is null are excluded from the result.
        usql.add(new Condicao(OtherFee.IiIIiiiiiiIiiI(""), Operador.IS_NOT_NULL));

        Cidade cidade = null;
        Sql sql = new Sql(usql);
        sql.executaQuery();
        // The CONTAINS filter can return several rows. The loop stops at the first row whose
        // accent-stripped, upper-cased name equals nomeSemAcento, so cidade stays null if none is
        // equal.
        while (sql.next()) {
            // Aceita apenas a linha cujo nome, sem acentos, é igual ao procurado
            if (nomeSemAcento.equals(Util.removerAcentos(sql.getString(SessaoUtil.IiIIiiiiiiIiiI(""))).toUpperCase())) {
                cidade = new Cidade();
                cidade.setId(sql.getLong(""));
                cidade.setCodigo(sql.getLong(""));
                cidade.setNome(sql.getString(OtherFee.IiIIiiiiiiIiiI("")));
                cidade.setIdEstado(sql.getLong(SessaoUtil.IiIIiiiiiiIiiI("")));
                cidade.setCodigoIBGE(sql.getLong(OtherFee.IiIIiiiiiiIiiI("")));
                cidade.setCodigoTOM(sql.getString(SessaoUtil.IiIIiiiiiiIiiI("")));
                cidade.setPopulacao(sql.getInt(OtherFee.IiIIiiiiiiIiiI("")));
                cidade.setIdGerente(sql.getLong(SessaoUtil.IiIIiiiiiiIiiI("")));
                cidade.setStatus(EnumUtils.getPorId(StatusCidade.class, sql.getInt(OtherFee.IiIIiiiiiiIiiI(""))));
                cidade.setObservacao(sql.getString(SessaoUtil.IiIIiiiiiiIiiI("")));
                // The flag is true only when the stored integer is exactly 1; any other value,
                // including 0, gives false.
                cidade.setRealizaEntrega(sql.getInt(OtherFee.IiIIiiiiiiIiiI("")) == 1);
                break;
            }
        }
        // This close runs on both paths: after a break on a match and after the loop ends with no
        // match.
        sql.close();
        return cidade;
    }
}
