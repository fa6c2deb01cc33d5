/*
 * Records and reads batches of products sent for fiscal integration, building each SQL statement
 * as text at runtime. A caller can first ask which of a list of product ids were accepted since a
 * date, then pass that set to incluirProdutosEnvio so each product of a send is stored with a yes
 * or no flag. buscarUltimosEnviosProduto reads back per-product send history filtered by the
 * tax-consultation origin, and excluirEnviosAnterioresA deletes old rows of that origin. No state
 * is kept between calls; every statement is built, run and closed inside its method.
 */
package br.telnerio.commons.modulo.integracao.dao;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.siat.xstream.CabecalhoConsulta;
import br.telnerio.commons.core.sql.SqlNativo;
import br.telnerio.commons.core.sql.UnicoQueryExecutor;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.dao.AbstractDAO;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.domain.pojo.enuns.integracao.OrigemEnvioIntegracaoFiscal;
import br.telnerio.commons.domain.pojo.enuns.integracao.ResultadoEnvioIntegracaoFiscal;
import br.telnerio.commons.domain.pojo.integracao.EnvioIntegracaoFiscal;
import br.telnerio.commons.domain.pojo.integracao.EnvioProdutoIntegracaoFiscal;
import br.telnerio.commons.modulo.integracao.integracaofiscal.iMendes.json.CbsIMendes;

import com.google.common.collect.Lists;

import java.time.LocalDateTime;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import lombok.SneakyThrows;

/**
 * DAO das operações em lote de envio para integração fiscal.
 */
public class EnvioIntegracaoFiscalDAO extends AbstractDAO<EnvioIntegracaoFiscal> {

    /**
     * Retorna os ids dos produtos aceitos desde uma data.
     * Consulta em blocos de 1000 ids.
     */
    public Set<Long> buscarIdsProdutosAceitosDesde(List<Long> idsProdutos, LocalDateTime dataInicio) {
        // A set merges results from all blocks, so a product id returned more than once ends up as
        // one entry.
        Set<Long> aceitos = new HashSet<>();
        // Lists.partition yields consecutive views of at most 1000 ids; for example 2500 ids run
        // three queries of 1000, 1000 and 500, and an empty list runs no query and returns an
        // empty set.
        for (List<Long> bloco : Lists.partition(idsProdutos, 1000)) {
            USelect select = new USelect(CabecalhoConsulta.IiIIiiiiiiIiiI(""));
            select.add(new ColunaSQL("", ""));
            select.add(new Referencia(CbsIMendes.IiIIiiiiiiIiiI("")));
            select.add(new Condicao("", Operador.CONTIDO_EM, bloco.toArray(new Long[0])));
            // The lower bound is inclusive, so rows stamped exactly at dataInicio are counted as
            // accepted.
            select.add(new Condicao(CabecalhoConsulta.IiIIiiiiiiIiiI(""), Operador.MAIOR_IGUAL_QUE, dataInicio));

            // Each block's rows are read as longs and added to the shared set before the next
            // block is queried.
            aceitos.addAll(UnicoQueryExecutor.executarLista(select, sql -> sql.getLong("")));
        }
        return aceitos;
    }

    /**
     * Insere, para um envio, o vínculo com cada produto, em blocos de 500. Produtos
     * contidos em {@code idsAceitos} são marcados com {@code SIM}, os demais com
     * {@code NAO}.
     *
     * <p>Todos os blocos usam o mesmo horário do servidor.
     */
    @SneakyThrows
    public void incluirProdutosEnvio(Long idEnvio, List<Long> idsProdutos, Set<Long> idsAceitos) {
        // The value is in milliseconds and is written into the SQL as a plain number, not as a
        // formatted date.
        long dataHora = DataHoraFactory.getCurrentTimeMillisServidor(true);
        // Each block becomes one multi-row statement; for example 1200 products issue three
        // statements of 500, 500 and 200 rows, and an empty list issues none.
        for (List<Long> bloco : Lists.partition(idsProdutos, 500)) {
            // Each product becomes one value tuple of send id, product id, flag id and timestamp,
            // joined by a separator; idsAceitos must not be null whenever the list has products,
            // since contains is called on it.
            String valores = bloco.stream()
                    .map(idProduto -> CabecalhoConsulta.IiIIiiiiiiIiiI("")
                            + idEnvio + CbsIMendes.IiIIiiiiiiIiiI("")
                            + idProduto + CabecalhoConsulta.IiIIiiiiiiIiiI("")
                            + (idsAceitos.contains(idProduto) ? EnumSimNao.SIM : EnumSimNao.NAO).getId() + CbsIMendes.IiIIiiiiiiIiiI("")
                            + dataHora + CabecalhoConsulta.IiIIiiiiiiIiiI(""))
                    .collect(Collectors.joining(CbsIMendes.IiIIiiiiiiIiiI("")));

            String sql = CabecalhoConsulta.IiIIiiiiiiIiiI("") + valores;

            // Try-with-resources closes each statement even when executaUpdate throws, and
            // @SneakyThrows lets checked exceptions escape unchecked; if a later block fails, the
            // statements for earlier blocks have already run.
            try (SqlNativo nativo = new SqlNativo(sql)) {
                nativo.executaUpdate();
            }
        }
    }

    /**
     * Retorna os últimos envios de consulta de tributação registrados para um produto,
     * limitados a {@code quantidade}.
     */
    public List<EnvioProdutoIntegracaoFiscal> buscarUltimosEnviosProduto(Long idProduto, int quantidade) {
        // The product id, the tax-consultation origin id and quantidade are concatenated straight
        // into the SQL text, with quantidade acting as the row limit.
        String sql = CbsIMendes.IiIIiiiiiiIiiI("")
                + idProduto
                + CabecalhoConsulta.IiIIiiiiiiIiiI("")
                + OrigemEnvioIntegracaoFiscal.CONSULTA_TRIBUTACAO.getId()
                + CbsIMendes.IiIIiiiiiiIiiI("")
                + quantidade;

        return UnicoQueryExecutor.executarLista(sql, sql2 -> {
            EnvioProdutoIntegracaoFiscal itemEnvio = new EnvioProdutoIntegracaoFiscal();
            itemEnvio.setDataHora(sql2.getDateTime(CabecalhoConsulta.IiIIiiiiiiIiiI("")));
            // Origin and result are stored as integers and converted back to their enum constants
            // through EnumUtils.getPorId.
            itemEnvio.setOrigem(EnumUtils.getPorId(OrigemEnvioIntegracaoFiscal.class, Integer.valueOf(sql2.getInt(""))));
            itemEnvio.setResultado(EnumUtils.getPorId(ResultadoEnvioIntegracaoFiscal.class, Integer.valueOf(sql2.getInt(CbsIMendes.IiIIiiiiiiIiiI("")))));
            itemEnvio.setMensagem(sql2.getString(CabecalhoConsulta.IiIIiiiiiiIiiI("")));
            // enviado is true only when the column equals the SIM id; any other value, including
            // NAO, maps to false.
            itemEnvio.setEnviado(sql2.getInt(CbsIMendes.IiIIiiiiiiIiiI("")) == EnumSimNao.SIM.getId().intValue());
            return itemEnvio;
        });
    }

    /**
     * Remove os envios anteriores à data informada.
     */
    @SneakyThrows
    public void excluirEnviosAnterioresA(LocalDateTime data) {
        // One filter, combining the formatted cutoff date with the tax-consultation origin id, is
        // shared by both deletes so they remove matching sets of rows.
        String filtro = CabecalhoConsulta.IiIIiiiiiiIiiI("")
                + Util.formataDataHora(data, "")
                + CbsIMendes.IiIIiiiiiiIiiI("")
                + OrigemEnvioIntegracaoFiscal.CONSULTA_TRIBUTACAO.getId();

        // Product rows, which carry the send id, are deleted before the send rows they point to.
        String sqlProdutos = CabecalhoConsulta.IiIIiiiiiiIiiI("") + filtro + CbsIMendes.IiIIiiiiiiIiiI("");
        try (SqlNativo nativo = new SqlNativo(sqlProdutos)) {
            nativo.executaUpdate();
        }

        // Send rows are removed last, using the same filter text as the product delete.
        String sqlEnvios = CabecalhoConsulta.IiIIiiiiiiIiiI("") + filtro + CbsIMendes.IiIIiiiiiiIiiI("");
        try (SqlNativo nativo = new SqlNativo(sqlEnvios)) {
            nativo.executaUpdate();
        }
    }
}
