/*
 * Data access for accounting accounts. Lookups combine the exercício, company, code, level, parent
 * or account type, and return either a single account or an ordered list. getObjeto adds a
 * formatted code to every mapped account. That code needs the accounting configuration of the
 * account's exercício, and ContaContabilCommonRN turns that configuration and the account level
 * into a mask that is applied to the extended code. Each mapping therefore performs a
 * configuration lookup.
 */
package br.telnerio.commons.domain.dao;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.infisc.xstream.NumerosInutilizadosInfisc;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.tiquetaque.Link;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.contabil.ConfiguracaoContabilidade;
import br.telnerio.commons.domain.pojo.contabil.ContaContabil;
import br.telnerio.commons.domain.pojo.contabil.TipoContaContabil;
import br.telnerio.commons.domain.regranegocio.ConfiguracaoContabilidadeCommonRN;
import br.telnerio.commons.domain.regranegocio.ContaContabilCommonRN;

import java.util.List;

public class ContaContabilCommonDAO extends AbstractDAO<ContaContabil> {
    @Override
    protected ContaContabil getObjeto(Sql sql) {
        ContaContabil contaContabil = super.getObjeto(sql);

        // The configuration is fetched for this account's own exercício, so accounts from
        // different exercícios can be formatted with different masks.
        ConfiguracaoContabilidade configuracaoContabilidade = ConfiguracaoContabilidadeCommonRN.getInstance().buscaConfiguracao(contaContabil.getIdExercicioContabil());

        // The mask depends on both the account level and the configuration, so accounts in the
        // same exercício can still get masks of different shapes.
        String mascaraExercicioContabil = ContaContabilCommonRN.getInstance().getMascaraExercicioContabil(contaContabil.getNivelConta(), configuracaoContabilidade);
        // The formatted code is derived from codigoExtenso; the stored code itself is left
        // untouched.
        contaContabil.setCodigoExtensoFormatado(Util.formatarString(contaContabil.getCodigoExtenso(), mascaraExercicioContabil));

        return contaContabil;
    }

    public ContaContabil buscaContaContabil(String codigoExtenso, Long idExercicioContabil, Long idEmpresa) {
        // Each argument becomes one IGUAL condition. All of them are passed together to buscarPor,
        // which yields a single account instead of a list.
        return buscarPor(new Condicao(Link.IiIIiiiiiiIiiI(""), Operador.IGUAL, idExercicioContabil), new Condicao(NumerosInutilizadosInfisc.IiIIiiiiiiIiiI(""), Operador.IGUAL, idEmpresa), new Condicao(Link.IiIIiiiiiiIiiI(""), Operador.IGUAL, codigoExtenso));
    }

    public ContaContabil buscaContaContabilPorExtensoReduzido(String codigoCompletoReduzido, String codigoCompletoExtenso, Long idExercicioContabil, Long idEmpresa) {
        // Four IGUAL conditions go to buscarPor: exercício, company, reduced code and extended
        // code.
        return buscarPor(new Condicao(NumerosInutilizadosInfisc.IiIIiiiiiiIiiI(""), Operador.IGUAL, idExercicioContabil), new Condicao(Link.IiIIiiiiiiIiiI(""), Operador.IGUAL, idEmpresa), new Condicao(NumerosInutilizadosInfisc.IiIIiiiiiiIiiI(""), Operador.IGUAL, codigoCompletoReduzido), new Condicao(Link.IiIIiiiiiiIiiI(""), Operador.IGUAL, codigoCompletoExtenso));
    }

    public List<ContaContabil> buscaContaPorExercicioContabil(Long idExercicioContabil, Long idEmpresa) {
        // The Ordem comes first and fixes the order of the returned accounts; the two conditions
        // limit them to one exercício and company.
        return buscarLista(new Ordem(NumerosInutilizadosInfisc.IiIIiiiiiiIiiI("")), new Condicao(Link.IiIIiiiiiiIiiI(""), Operador.IGUAL, idExercicioContabil), new Condicao(NumerosInutilizadosInfisc.IiIIiiiiiiIiiI(""), Operador.IGUAL, idEmpresa));
    }

    public List<ContaContabil> buscaContaPorExercicioContabilENivel(Long idExercicioContabil, Integer nivel, Long idEmpresa) {
        // nivel is unboxed with intValue, so a null nivel throws NullPointerException before any
        // query runs.
        return buscarLista(new Ordem(Link.IiIIiiiiiiIiiI("")), new Condicao(NumerosInutilizadosInfisc.IiIIiiiiiiIiiI(""), Operador.IGUAL, idExercicioContabil), new Condicao(Link.IiIIiiiiiiIiiI(""), Operador.IGUAL, idEmpresa), new Condicao(NumerosInutilizadosInfisc.IiIIiiiiiiIiiI(""), Operador.IGUAL, nivel.intValue()));
    }

    public List<ContaContabil> buscaContaPorContaPai(Long idContaPai) {
        // Lists the accounts whose compared column equals idContaPai, in the order given by the
        // Ordem.
        return buscarLista(new Ordem(Link.IiIIiiiiiiIiiI("")), new Condicao(NumerosInutilizadosInfisc.IiIIiiiiiiIiiI(""), Operador.IGUAL, idContaPai));
    }

    public List<ContaContabil> buscaContaContabilAnalitica(Long idExercicioContabil, Long idEmpresa) {
        // The third condition compares against TipoContaContabil.ANALITICA's id, so only accounts
        // of that type are returned.
        return buscarLista(new Condicao(Link.IiIIiiiiiiIiiI(""), Operador.IGUAL, idExercicioContabil), new Condicao(NumerosInutilizadosInfisc.IiIIiiiiiiIiiI(""), Operador.IGUAL, idEmpresa), new Condicao(Link.IiIIiiiiiiIiiI(""), Operador.IGUAL, TipoContaContabil.ANALITICA.getId()));
    }

    public ContaContabil buscaContaContabilPorCodigoReduzido(String codigoReduzido, Long idEmpresa) {
        // No exercício is part of this filter; only the company and the reduced code are matched.
        return buscarPor(new Condicao(NumerosInutilizadosInfisc.IiIIiiiiiiIiiI(""), Operador.IGUAL, idEmpresa), new Condicao(Link.IiIIiiiiiiIiiI(""), Operador.IGUAL, codigoReduzido));
    }
}
