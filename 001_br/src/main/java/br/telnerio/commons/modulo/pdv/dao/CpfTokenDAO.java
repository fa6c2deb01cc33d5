/*
 * Maps CPFs to tokens for CpfToken rows and selects customers whose CPFs still need tokenizing.
 * The lookups by CPF first normalise the input with CPFCNPJ.formataCpfCnpj and query only when
 * that yields text. buscarCpfsNaoTokenizados builds a paged USelect joining two tables and returns
 * customer id to unmasked CPF, so a batch caller can step through pages with the offset.
 */
package br.telnerio.commons.modulo.pdv.dao;

import br.telnerio.commons.core.selfparking.ClientSelfParkingUrl;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Funcao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.OperadorLogico;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.Separador;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.CPFCNPJ;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.dao.AbstractDAO;
import br.telnerio.commons.domain.pojo.CpfToken;
import br.telnerio.commons.domain.pojo.StatusTokenizacaoCpfEntidade;
import br.telnerio.commons.domain.pojo.enuns.TipoPessoa;
import br.telnerio.commons.domain.regranegocio.ProcessamentoScanntechRN;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.EnderecoCompradorMercadoLivre;

import java.util.HashMap;
import java.util.Map;

public class CpfTokenDAO extends AbstractDAO<CpfToken> {

    /**
     * Returns null without querying when the formatted CPF is null or empty, so a malformed input
     * never reaches the database.
     */
    public CpfToken buscarPorCpf(String cpf) {
        String cpfFormatado = CPFCNPJ.formataCpfCnpj(cpf);
        if (!Util.stringNullOrEmpty(cpfFormatado)) {
            return buscarPor(new Condicao(EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI(""), Operador.IGUAL, cpfFormatado));
        }
        return null;
    }

    public CpfToken buscarPorToken(String token) {
        return buscarPor(new Condicao("", Operador.IGUAL, token));
    }

    /**
     * Reports whether a row exists for the CPF, using the same normalisation as buscarPorCpf.
     */
    public boolean isCpfTokenizado(String cpf) {
        CpfToken cpfToken = buscarPorCpf(cpf);
        return cpfToken != null;
    }

    /**
     * Returns one page of customers, keyed by id, that still need a CPF token; pass 0 for the
     * first page and add the configured limit for each later page.
     */
    public Map<Long, String> buscarCpfsNaoTokenizados(int offset) {
        USelect uSelect = new USelect(ClientSelfParkingUrl.IiIIiiiiiiIiiI(""));

        uSelect.add(new ColunaSQL(""));
        uSelect.add(new ColunaSQL(EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI(""), ClientSelfParkingUrl.IiIIiiiiiiIiiI("")));
        uSelect.add(new Referencia(EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI("")));
        uSelect.add(new Referencia(ClientSelfParkingUrl.IiIIiiiiiiIiiI("")));
        uSelect.add(new Referencia(Funcao.IS_CPF_VALIDO, EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI(""), ClientSelfParkingUrl.IiIIiiiiiiIiiI("")));

        // These column-to-column condition and equality lines act as the join, and the third
        // condition keeps only individuals (TipoPessoa.FISICA).
        uSelect.add(new ColunaSQL("", EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI(""), ClientSelfParkingUrl.IiIIiiiiiiIiiI("")));
        uSelect.add(new Condicao(EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI(""), Operador.IGUAL, ClientSelfParkingUrl.IiIIiiiiiiIiiI("")));
        uSelect.add(new Condicao(EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI(""), Operador.IGUAL, TipoPessoa.FISICA.getId().intValue()));

        // The AND joins the join conditions above to the parenthesised group below, which the
        // parentheses keep as a single term.
        uSelect.add(new Condicao(OperadorLogico.E));

        // The group matches status NAO_TOKENIZADO, or the first IS_NULL column, or status
        // TOKENIZADO together with a null in the second column.
        uSelect.add(new Condicao(Separador.ABRE_PARENTESIS));
        uSelect.add(new Condicao(ClientSelfParkingUrl.IiIIiiiiiiIiiI(""), Operador.IGUAL, StatusTokenizacaoCpfEntidade.NAO_TOKENIZADO.getId().intValue()));
        uSelect.add(new Condicao(OperadorLogico.OU));
        uSelect.add(new Condicao(EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI(""), Operador.IS_NULL));
        uSelect.add(new Condicao(OperadorLogico.OU));
        uSelect.add(new Condicao(Separador.ABRE_PARENTESIS));
        uSelect.add(new Condicao(ClientSelfParkingUrl.IiIIiiiiiiIiiI(""), Operador.IGUAL, StatusTokenizacaoCpfEntidade.TOKENIZADO.getId().intValue()));
        uSelect.add(new Condicao(OperadorLogico.E));
        uSelect.add(new Condicao(EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI(""), Operador.IS_NULL));
        uSelect.add(new Condicao(Separador.FECHA_PARENTESIS));
        uSelect.add(new Condicao(Separador.FECHA_PARENTESIS));

        // A fixed order is needed so that successive offsets walk through the rows without repeats
        // or gaps.
        uSelect.add(new Ordem(""));

        // Page size comes from ProcessamentoScanntechRN; for example, with a limit of 500, offset
        // 500 returns the second page.
        uSelect.setLimit(ProcessamentoScanntechRN.getInstance().getLimiteProcessamentoCrm());
        // An offset of zero or less is not set, so the query returns the first page.
        if (offset > 0) {
            uSelect.setOffset(offset);
        }

        Map<Long, String> lista = new HashMap<>();
        // try-with-resources closes the Sql even when reading a row throws.
        try (Sql sql = new Sql(uSelect)) {
            sql.executaQuery();
            while (sql.next()) {
                Long idCliente = sql.getLong("");
                String cpf = sql.getString(ClientSelfParkingUrl.IiIIiiiiiiIiiI(""));
                // The CPF is stored without its mask, and a repeated customer id replaces the
                // earlier entry.
                lista.put(idCliente, CPFCNPJ.limpaMascaraCpfCnpjAlfaNumerico(cpf));
            }
        }

        return lista;
    }

    /**
     * Like buscarPorCpf, but returns only the token, or null when the CPF formats to nothing or
     * has no row.
     */
    public String buscarTokenPorCpf(String cpf) {
        String cpfFormatado = CPFCNPJ.formataCpfCnpj(cpf);
        if (!Util.stringNullOrEmpty(cpfFormatado)) {
            CpfToken cpfToken = buscarPor(new Condicao(EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI(""), Operador.IGUAL, cpfFormatado));
            if (cpfToken != null) {
                return cpfToken.getToken();
            }
        }
        return null;
    }

}
