/*
 * Reads rows linking a promotion to a supplier: every row of one promotion, one row by promotion
 * and supplier, or the ids of rows in other promotions for the same supplier whose dates overlap a
 * given promotion. Each mapped row is completed with the supplier's name and code from EntidadeRN
 * and with the hierarchy entries for the same promotion and supplier from
 * PromocaoFornecedorHierarquiaCommonRN. The overlap search builds a USelect piece by piece, runs
 * it through Sql and collects one Long per row.
 */
package br.telnerio.commons.modulo.vendas.dao;

import br.telnerio.commons.core.documentosfiscais.common.pojo.remoto.ConsultaDataCertificado;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.OperadorLogico;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.Separador;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.dao.PromocaoFornecedorCommonDAO;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.Promocao;
import br.telnerio.commons.domain.pojo.PromocaoFornecedor;
import br.telnerio.commons.domain.regranegocio.PromocaoFornecedorHierarquiaCommonRN;
import br.telnerio.commons.modulo.entidade.regranegocio.EntidadeRN;
import br.telnerio.commons.modulo.vendas.relatorio.AnaliseVendasProdutoFilial;

import java.util.ArrayList;
import java.util.List;

public class PromocaoFornecedorDAO extends PromocaoFornecedorCommonDAO {

    /**
     * A single equality on idPromocao passed to buscarLista; unlike buscaPorPromocaoFornecedor,
     * this returns all rows of the promotion rather than one.
     */
    public List<PromocaoFornecedor> buscarPorIdPromocao(final Long idPromocao) {
        return this.buscarLista(
                new Condicao(ConsultaDataCertificado.IiIIiiiiiiIiiI(""), Operador.IGUAL, idPromocao));
    }

    public PromocaoFornecedor buscaPorPromocaoFornecedor(Long idPromocao, Long idFornecedor) {
        return this.buscarPor(
                new Condicao(AnaliseVendasProdutoFilial.IiIIiiiiiiIiiI(""), Operador.IGUAL, idPromocao),
                new Condicao(ConsultaDataCertificado.IiIIiiiiiiIiiI(""), Operador.IGUAL, idFornecedor));
    }

    @Override
    protected PromocaoFornecedor getObjeto(Sql sql) {
        // Mapping starts from the superclass; a null row skips both the supplier and the hierarchy
        // lookups below.
        final PromocaoFornecedor promocaoFornecedor = super.getObjeto(sql);
        if (promocaoFornecedor != null) {
            // The supplier is looked up by id; when none is found, name and code stay unset, but
            // the hierarchy list below is still loaded.
            final Entidade fornecedor = EntidadeRN.getInstance().buscarPorId(promocaoFornecedor.getIdFornecedor());
            if (fornecedor != null) {
                promocaoFornecedor.setNomeFornecedor(fornecedor.getNome());
                promocaoFornecedor.setCodigoFornecedor(fornecedor.getCodigo());
            }
            // The hierarchy list is fetched with the row's own promotion and supplier ids, so each
            // mapped row costs one extra call besides the supplier lookup.
            promocaoFornecedor.setListPromocaoFornecedorHierarquia(
                    PromocaoFornecedorHierarquiaCommonRN.getInstance()
                            .buscarListaFornecedorHierarquiaPorIdPromocaoIdFornecedor(promocaoFornecedor.getIdPromocao(), promocaoFornecedor.getIdFornecedor()));
        }
        return promocaoFornecedor;
    }

    /**
     * Same overlap search as for families, with a supplier id in place of the family id; promocao
     * must be non-null, and the result holds one Long per matching row, duplicates included.
     */
    public List<Long> buscarFornecedorEmOutrasPromocoesAtiva(Long idFornecedor, Promocao promocao) {
        USelect usql = new USelect(this.getTabela());

        // The loop at the end reads the value back by the name built from the same helper call as
        // this column's first argument.
        usql.add(new ColunaSQL(AnaliseVendasProdutoFilial.IiIIiiiiiiIiiI(""), ConsultaDataCertificado.IiIIiiiiiiIiiI("")));

        usql.add(new Referencia(AnaliseVendasProdutoFilial.IiIIiiiiiiIiiI(""), ConsultaDataCertificado.IiIIiiiiiiIiiI(""),
                new String[] { AnaliseVendasProdutoFilial.IiIIiiiiiiIiiI("") }));
        usql.add(new Referencia(ConsultaDataCertificado.IiIIiiiiiiIiiI(""), AnaliseVendasProdutoFilial.IiIIiiiiiiIiiI(""),
                new String[] { ConsultaDataCertificado.IiIIiiiiiiIiiI("") }));
        usql.add(new Referencia(AnaliseVendasProdutoFilial.IiIIiiiiiiIiiI(""), ConsultaDataCertificado.IiIIiiiiiiIiiI(""),
                new String[] { AnaliseVendasProdutoFilial.IiIIiiiiiiIiiI("") }));
        usql.add(new Referencia(ConsultaDataCertificado.IiIIiiiiiiIiiI(""), AnaliseVendasProdutoFilial.IiIIiiiiiiIiiI(""),
                new String[] { ConsultaDataCertificado.IiIIiiiiiiIiiI("") }));
        usql.add(new Referencia(AnaliseVendasProdutoFilial.IiIIiiiiiiIiiI(""), ConsultaDataCertificado.IiIIiiiiiiIiiI("")));

        // When the promotion has a non-zero id, one more Referencia is added and that id is
        // excluded with DIFERENTE, so its own rows are not returned; with a null or zero id every
        // promotion matching the other filters counts.
        if (!Util.longNullOuZero(promocao.getId())) {
            usql.add(new Referencia("", AnaliseVendasProdutoFilial.IiIIiiiiiiIiiI(""),
                    new String[] { ConsultaDataCertificado.IiIIiiiiiiIiiI("") }));
            usql.add(new Condicao(AnaliseVendasProdutoFilial.IiIIiiiiiiIiiI(""), Operador.DIFERENTE, promocao.getId()));
        }

        usql.add(new Condicao(ConsultaDataCertificado.IiIIiiiiiiIiiI(""), Operador.IGUAL, idFornecedor));
        usql.add(new Condicao(AnaliseVendasProdutoFilial.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNao.NAO.getId().intValue()));
        // Rows qualify only when their flag equals 1 for a loyalty promotion and 0 otherwise.
        usql.add(new Condicao(ConsultaDataCertificado.IiIIiiiiiiIiiI(""), Operador.IGUAL, promocao.isClienteFidelidade() ? 1 : 0));

        // For a promotion from day 5 to day 20, a row whose compared pair is 2 and 7 fails the
        // first alternative (2 < 5) but is kept, since both comparisons of the third alternative
        // hold (2 <= 5, 7 >= 5).
        usql.add(new Condicao(OperadorLogico.E));
        usql.add(new Condicao(Separador.ABRE_PARENTESIS));
        usql.add(new Condicao(Separador.ABRE_PARENTESIS));
        usql.add(new Condicao(AnaliseVendasProdutoFilial.IiIIiiiiiiIiiI(""), Operador.MAIOR_IGUAL_QUE, promocao.getDataInicial()));
        usql.add(new Condicao(ConsultaDataCertificado.IiIIiiiiiiIiiI(""), Operador.MENOR_IGUAL_QUE, promocao.getDataFinal()));
        usql.add(new Condicao(Separador.FECHA_PARENTESIS));
        usql.add(new Condicao(OperadorLogico.OU));
        usql.add(new Condicao(Separador.ABRE_PARENTESIS));
        usql.add(new Condicao(AnaliseVendasProdutoFilial.IiIIiiiiiiIiiI(""), Operador.MENOR_IGUAL_QUE, promocao.getDataFinal()));
        usql.add(new Condicao(ConsultaDataCertificado.IiIIiiiiiiIiiI(""), Operador.MAIOR_IGUAL_QUE, promocao.getDataFinal()));
        usql.add(new Condicao(Separador.FECHA_PARENTESIS));
        usql.add(new Condicao(OperadorLogico.OU));
        usql.add(new Condicao(Separador.ABRE_PARENTESIS));
        usql.add(new Condicao(AnaliseVendasProdutoFilial.IiIIiiiiiiIiiI(""), Operador.MENOR_IGUAL_QUE, promocao.getDataInicial()));
        usql.add(new Condicao(ConsultaDataCertificado.IiIIiiiiiiIiiI(""), Operador.MAIOR_IGUAL_QUE, promocao.getDataInicial()));
        usql.add(new Condicao(Separador.FECHA_PARENTESIS));
        // Ends the outer group opened after E; the two opens and the inner closes must stay paired
        // for the OU alternatives to be read as one condition.
        usql.add(new Condicao(Separador.FECHA_PARENTESIS));

        Sql sql = new Sql(usql);
        sql.executaQuery();
        List<Long> idPromocaoFornecedor = new ArrayList<Long>();

        // Each row adds one Long to the list, and sql.close runs only after the last row has been
        // read.
        while (sql.next()) {
            idPromocaoFornecedor.add(sql.getLong(AnaliseVendasProdutoFilial.IiIIiiiiiiIiiI("")));
        }
        sql.close();
        return idPromocaoFornecedor;
    }

}
