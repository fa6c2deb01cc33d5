/*
 * Manages the links between a promotion and its finalizer codes: loading them for one or many
 * promotions, inserting a list under a promotion, deleting all of a promotion's links, and
 * checking them against other promotions. The check runs a hand-built query for other current
 * promotions whose dates meet this one's range. It then loads their finalizer links and compares
 * each promotion's code set with this one's. It throws a user message when an overlapping
 * promotion, not skipped because of differing branches, holds a different set. That message gets
 * its names from FinalizadorRN and PromocaoRN.
 */
package br.telnerio.commons.modulo.vendas.regranegocio;

import br.telnerio.commons.core.documentosfiscais.common.pojo.remoto.ConsultaDataCertificado;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.OperadorLogico;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.Separador;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Promocao;
import br.telnerio.commons.domain.pojo.PromocaoFinalizador;
import br.telnerio.commons.domain.pojo.pafecf.Finalizador;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocio;
import br.telnerio.commons.modulo.pdv.regranegocio.FinalizadorRN;
import br.telnerio.commons.modulo.r2d2rest.conversor.ConversorRecebimento;
import br.telnerio.commons.modulo.vendas.dao.PromocaoFinalizadorDAO;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

public class PromocaoFinalizadorRN extends AbstractRegraNegocio<PromocaoFinalizador, PromocaoFinalizadorDAO> {

    /**
     * Shared instance created when the class loads; the constructor stays public, so code that
     * calls it directly gets a separate object with its own DAO.
     */
    private static final PromocaoFinalizadorRN instance = new PromocaoFinalizadorRN();

    public static PromocaoFinalizadorRN getInstance() {
        return instance;
    }

    public PromocaoFinalizadorRN() {
        super(new PromocaoFinalizadorDAO());
    }

    public List<PromocaoFinalizador> buscarListaPorPromocao(Long idPromocao) {
        return getDao().buscarListaPorPromocao(idPromocao);
    }

    public List<PromocaoFinalizador> buscarListaPorPromocoes(List<Long> idPromocoes) {
        return getDao().buscarListaPorPromocoes(idPromocoes);
    }

    /**
     * A null or empty list does nothing. Each entry receives the id that promocao holds at call
     * time before incluir runs, so the promotion should already carry its id. Entries are inserted
     * one at a time, in list order.
     */
    public void incluirLista(Sessao sessao, Promocao promocao, List<PromocaoFinalizador> lista) throws UnicoMensagemUsuarioException {
        if (!Util.listNullOrEmpty(lista)) {
            for (PromocaoFinalizador promocaoFinalizador : lista) {
                promocaoFinalizador.setIdPromocao(promocao.getId());
                incluir(promocaoFinalizador, sessao);
            }
        }
    }

    /**
     * Loads the current links first and removes them one by one through excluir, so whatever
     * excluir does per record applies to every link; a promotion with no links does nothing.
     */
    public void excluirPorIdPromocao(Sessao sessao, Long idPromocao) throws UnicoMensagemUsuarioException {
        for (PromocaoFinalizador promocaoFinalizador : buscarListaPorPromocao(idPromocao)) {
            excluir(promocaoFinalizador, sessao);
        }
    }

    /**
     * Nothing is checked when the promotion has no finalizers, or when its end date is already
     * before today, since an expired promotion cannot conflict with current ones.
     */
    public void validarFinalizadoresPromocoesVigentes(Promocao promocao) throws UnicoMensagemUsuarioException {
        if (Util.collectionNullOrEmpty(promocao.getFinalizadores())) {
            return;
        }

        final LocalDate dataAtual = DataHoraFactory.getData();
        if ((promocao.getDataFinal().isBefore(dataAtual))) {
            return;
        }

        List<Long> idPromocoesVigentes = getPromocoesVigentes(promocao, dataAtual);
        if (idPromocoesVigentes.isEmpty()) {
            return;
        }

        List<PromocaoFinalizador> promocoesFinalizadores = buscarListaPorPromocoes(idPromocoesVigentes);
        // Groups the loaded links by promotion id into sets of finalizer codes; a promotion with
        // no link rows never appears in this map and so is never compared.
        Map<Long, Set<Integer>> finalizadores = promocoesFinalizadores.stream().collect(Collectors.groupingBy(PromocaoFinalizador::getIdPromocao,
                Collectors.mapping(PromocaoFinalizador::getFinalizador, Collectors.toSet())));

        // Sets ignore order and duplicates: current {1, 3} matches another promotion's {3, 1}, but
        // against {1} the check below throws.
        Set<Integer> finalizadoresAtual = promocao.getFinalizadores().stream().collect(Collectors.mapping(PromocaoFinalizador::getFinalizador, Collectors.toSet()));

        for (Map.Entry<Long, Set<Integer>> entry : finalizadores.entrySet()) {
            // Skips the promotion itself, whose own stored links must not count as a conflict with
            // its new set.
            if (entry.getKey().equals(promocao.getId())) {
                continue;
            }

            // A promotion registered for different branches than this one may keep different
            // finalizers, so it is not compared.
            if (PromocaoFilialRN.getInstance().isPromocaoCadastradaParaFiliaisDiferentes(promocao, entry.getKey())) {
                continue;
            }

            // The message names the conflicting promotion and lists its finalizers, one per line,
            // so the user sees which set is expected.
            if (!entry.getValue().equals(finalizadoresAtual)) {
                throw new UnicoMensagemUsuarioException(ConversorRecebimento.IiIIiiiiiiIiiI(""),
                        ConsultaDataCertificado.IiIIiiiiiiIiiI("") + getNomePromocao(entry.getKey())
                                + ConversorRecebimento.IiIIiiiiiiIiiI("") + getNomeFinalizadores(entry.getValue()));
            }
        }
    }

    /**
     * Builds and runs the search for other promotions that are still current and whose dates meet
     * this promotion's range, returning their ids in result order. Conditions are appended in
     * sequence, with logical operators and parentheses added as separate entries.
     */
    private List<Long> getPromocoesVigentes(Promocao promocao, LocalDate dataAtual) {
        List<Long> ret = new ArrayList<>();

        USelect select = new USelect(ConsultaDataCertificado.IiIIiiiiiiIiiI(""));
        select.add(new ColunaSQL(""));

        select.add(new Referencia(ConversorRecebimento.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(ConsultaDataCertificado.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(ConversorRecebimento.IiIIiiiiiiIiiI("")));

        // Only rows whose date column is on or after today count as still in force.
        select.add(new Condicao(ConsultaDataCertificado.IiIIiiiiiiIiiI(""), Operador.MAIOR_IGUAL_QUE, dataAtual));
        select.add(new Condicao(OperadorLogico.E));

        // A promotion not yet saved has no id, so the exclusion of its own row is added only when
        // an id exists.
        if (promocao.getId() != null) {
            select.add(new Condicao("", Operador.DIFERENTE, promocao.getId()));
            select.add(new Condicao(OperadorLogico.E));
        }

        // Three bracketed alternatives joined by OU. In each pair, the first column is tested
        // against one promotion date and the second column against one promotion date. The first
        // pair checks first ≥ start and second ≤ end. The second pair checks first ≤ end and
        // second ≥ end. The third pair checks first ≤ start and second ≥ start.
        select.add(new Condicao(Separador.ABRE_PARENTESIS));
        {
            select.add(new Condicao(Separador.ABRE_PARENTESIS));
            {
                select.add(new Condicao(ConversorRecebimento.IiIIiiiiiiIiiI(""), Operador.MAIOR_IGUAL_QUE, promocao.getDataInicial()));
                select.add(new Condicao(ConsultaDataCertificado.IiIIiiiiiiIiiI(""), Operador.MENOR_IGUAL_QUE, promocao.getDataFinal()));
            }
            select.add(new Condicao(Separador.FECHA_PARENTESIS));

            select.add(new Condicao(OperadorLogico.OU));

            select.add(new Condicao(Separador.ABRE_PARENTESIS));
            {
                select.add(new Condicao(ConversorRecebimento.IiIIiiiiiiIiiI(""), Operador.MENOR_IGUAL_QUE, promocao.getDataFinal()));
                select.add(new Condicao(ConsultaDataCertificado.IiIIiiiiiiIiiI(""), Operador.MAIOR_IGUAL_QUE, promocao.getDataFinal()));
            }
            select.add(new Condicao(Separador.FECHA_PARENTESIS));

            select.add(new Condicao(OperadorLogico.OU));

            select.add(new Condicao(Separador.ABRE_PARENTESIS));
            {
                select.add(new Condicao(ConversorRecebimento.IiIIiiiiiiIiiI(""), Operador.MENOR_IGUAL_QUE, promocao.getDataInicial()));
                select.add(new Condicao(ConsultaDataCertificado.IiIIiiiiiiIiiI(""), Operador.MAIOR_IGUAL_QUE, promocao.getDataInicial()));
            }
            select.add(new Condicao(Separador.FECHA_PARENTESIS));
        }
        select.add(new Condicao(Separador.FECHA_PARENTESIS));

        select.add(new Condicao(ConversorRecebimento.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNao.NAO.getId().intValue()));

        Sql sql = new Sql(select);
        sql.executaQuery();
        // Each result row contributes one id; an empty list makes the caller return without
        // validating.
        while (sql.next()) {
            ret.add(sql.getLong(""));
        }
        sql.close();
        return ret;
    }

    /**
     * Resolves each finalizer code to its name through FinalizadorRN, one line per code, in the
     * set's iteration order. A code with no matching finalizer is shown as a fixed text followed
     * by the code itself, so the message still lists every code.
     */
    private String getNomeFinalizadores(Set<Integer> finalizadoresIds) {
        StringBuilder sb = new StringBuilder();

        for (Integer id : finalizadoresIds) {
            Finalizador finalizador = FinalizadorRN.getInstance().buscarPorCodigo(id);
            if (finalizador != null) {
                sb.append(finalizador.getNome()).append("\n");
            } else {
                sb.append(new StringBuilder(2 & 5).insert(2 & 5, ConsultaDataCertificado.IiIIiiiiiiIiiI("")).toString()).append(id).append("\n");
            }
        }

        return sb.toString();
    }

    /**
     * Uses the promotion's toString for display and falls back to a fixed text when no promotion
     * exists for the id.
     */
    private String getNomePromocao(Long promocaoId) {
        Promocao promocao = PromocaoRN.getInstance().buscarPorId(promocaoId);
        if (promocao != null) {
            return promocao.toString();
        }
        return ConversorRecebimento.IiIIiiiiiiIiiI("");
    }

}
