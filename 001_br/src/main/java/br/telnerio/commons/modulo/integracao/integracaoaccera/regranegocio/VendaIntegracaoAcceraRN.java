/*
 * Builds sales rows for the integration from outbound invoice items with one native SQL query.
 * buscarVendas assembles the query with in-lists sized to the invoiced-status list and the
 * supplier ids, binds parameters in placeholder order, and maps each result row to a VendaAccera;
 * rows joined to an item's lots take quantity and value from the lot.
 */
package br.telnerio.commons.modulo.integracao.integracaoaccera.regranegocio;

import br.telnerio.commons.core.sql.SqlNativo;
import br.telnerio.commons.core.util.CPFCNPJ;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.enuns.StatusNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.TipoNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.TipoPessoa;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocioSimplificada;
import br.telnerio.commons.modulo.integracao.integracaoaccera.pojo.VendaAccera;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class VendaIntegracaoAcceraRN extends AbstractRegraNegocioSimplificada {

    /**
     * Created by the first getInstance call and returned on every later call; the class declares
     * no other fields.
     */
    private static VendaIntegracaoAcceraRN instance;

    public static VendaIntegracaoAcceraRN getInstance() {
        if (instance == null) {
            instance = new VendaIntegracaoAcceraRN();
        }
        return instance;
    }

    /**
     * Itens das notas fiscais de saída faturadas no período, dos produtos dos fornecedores informados,
     * em ordem de emissão. Item com lote sai uma vez por lote, com a quantidade do lote e o valor proporcional.
     */
    public List<VendaAccera> buscarVendas(List<Long> idsFornecedores, LocalDate dataInicial, LocalDate dataFinal) {
        // A null or empty supplier list returns an empty list without querying, since the supplier
        // in-list would otherwise render as an empty in ().
        if (Util.listNullOrEmpty(idsFornecedores)) {
            return new ArrayList<>();
        }
        // The count of these statuses sets the number of status placeholders, and the binding loop
        // below walks the same list in the same order.
        List<StatusNotaFiscal> status = StatusNotaFiscal.getListaFaturadas();
        StringBuilder sb = new StringBuilder();
        sb.append("select nf.numeronotafiscal, nf.emissao, nf.tipodocumento, nf.cnpjcpf, nf.razaosocial, nf.cep,");
        sb.append(" i.quantidade, i.total, i.cfop, p.ean, f.cnpj as cnpjfilial, fo.cnpjcpf as cnpjfornecedor,");
        sb.append(" v.nome as nomevendedor, l.codigolote, l.vencimento, l.quantidade as quantidadelote");
        sb.append(" from notafiscalitem i");
        sb.append(" inner join notafiscal nf on nf.id = i.idnotafiscal");
        sb.append(" inner join produto p on p.id = i.idproduto");
        sb.append(" inner join filial f on f.id = nf.idfilial");
        sb.append(" inner join entidade fo on fo.id = p.idfornecedor");
        // Left join so invoices without a representative still come back, with nomevendedor null.
        sb.append(" left join entidade v on v.id = nf.idrepresentante");
        // An item without lots still yields one row, with every lot column null.
        sb.append(" left join notafiscalitemlote l on l.idnotafiscalitem = i.id");
        sb.append(" where nf.tipodocumento = ? and nf.emissao >= ? and nf.emissao <= ?");
        sb.append(" and nf.status in (").append(String.join(",", Collections.nCopies(status.size(), "?"))).append(")");
        sb.append(" and p.idfornecedor in (").append(String.join(",", Collections.nCopies(idsFornecedores.size(), "?"))).append(")");
        // Rows are ordered down to the item, but the rows of different lots of one item have no
        // defined order among themselves.
        sb.append(" order by nf.emissao, nf.numeronotafiscal, i.id");

        try (SqlNativo sql = new SqlNativo(sb.toString())) {
            // Indices are 1-based and follow placeholder order: document type, both inclusive
            // dates, each status, then each supplier; for example 3 statuses and 2 suppliers bind
            // indices 1 to 8.
            int i = 1;
            sql.setString(i++, TipoNotaFiscal.SAIDA.getId());
            sql.setDate(i++, dataInicial);
            sql.setDate(i++, dataFinal);
            for (StatusNotaFiscal s : status) {
                sql.setInt(i++, s.getId());
            }
            for (Long idFornecedor : idsFornecedores) {
                sql.setLong(i++, idFornecedor);
            }
            // The mapper runs once per row; the list is returned before try-with-resources closes
            // the statement.
            return sql.executaQuery(r -> {
                VendaAccera venda = new VendaAccera();
                venda.setCnpjFilial(r.getString("cnpjfilial"));
                venda.setCnpjFornecedor(r.getString("cnpjfornecedor"));
                venda.setCodigoBarras(r.getString("ean"));
                venda.setNumeroNF(r.getString("numeronotafiscal"));
                venda.setData(r.getDate("emissao"));
                venda.setTipo(r.getString("tipodocumento"));
                venda.setCFOP(r.getString("cfop"));
                venda.setCnpjCpfCliente(r.getString("cnpjcpf"));
                venda.setRazaoSocialCliente(r.getString("razaosocial"));
                venda.setCepCliente(r.getString("cep"));
                venda.setNomeVendedor(r.getString("nomevendedor"));
                // sem documento (consumidor final) conta como pessoa física
                venda.setTipoPessoa(CPFCNPJ.isCNPJ(venda.getCnpjCpfCliente()) ? TipoPessoa.JURIDICA.getId() : TipoPessoa.FISICA.getId());
                BigDecimal quantidade = r.getBigDecimal("quantidade");
                BigDecimal total = r.getBigDecimal("total");
                String codigoLote = r.getString("codigolote");
                // A null or empty lot code means no lot matched, so the item's own quantity and
                // total are used.
                if (!Util.stringNullOrEmpty(codigoLote)) {
                    BigDecimal quantidadeLote = r.getBigDecimal("quantidadelote");
                    venda.setCodigoLote(codigoLote);
                    venda.setValidadeLote(r.getDate("vencimento"));
                    // Prorates the item total by the lot's share: total 100.00, item quantity 10,
                    // lot quantity 3 gives 100.00 × 3 / 10 = 30.00, rounded half-up to 2 decimals;
                    // with item quantity zero the full total is kept.
                    if (quantidade.signum() != 0) {
                        total = total.multiply(quantidadeLote).divide(quantidade, 2, RoundingMode.HALF_UP);
                    }
                    // Replaced only after the proration, which still needs the item quantity as
                    // divisor.
                    quantidade = quantidadeLote;
                }
                venda.setQuantidade(quantidade);
                venda.setValorTransacao(total);
                return venda;
            });
        }
    }
}
