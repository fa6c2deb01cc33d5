/*
 * Maps and queries CargaDocumento rows. getObjeto extends the inherited row mapping. It reads
 * display values from whichever referenced record the row points to, through that RN singleton's
 * buscarValoresPorID, and then fills in the client, the delivery route and the delivery history.
 * The other methods filter by load, nota fiscal or operation id, or run direct Sql selects that
 * return id lists or boolean flags.
 */
package br.telnerio.commons.domain.dao;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.tinus.xstreamnacional.TribMunTinus;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.ModeloNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.TipoCargaDocumento;
import br.telnerio.commons.domain.pojo.enuns.TipoPessoa;
import br.telnerio.commons.domain.pojo.vendas.CargaDocumento;
import br.telnerio.commons.domain.regranegocio.EntidadeCommonRN;
import br.telnerio.commons.domain.regranegocio.NotaFiscalCommonRN;
import br.telnerio.commons.domain.regranegocio.OperacaoCommonRN;
import br.telnerio.commons.domain.regranegocio.PedidoCommonRN;
import br.telnerio.commons.domain.regranegocio.RotaCommonRN;
import br.telnerio.commons.modulo.expedicao.regranegocio.CargaDocumentoHistoricoEntregaRN;
import br.telnerio.commons.modulo.uniplusgo.helper.CargaFilialHelper;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.List;
import java.util.Map;

public class CargaDocumentoCommonDAO extends AbstractDAO<CargaDocumento> {

    /**
     * The referenced ids are checked in a fixed priority: nota fiscal, then operation, then
     * pedido. Only the first id that is neither null nor zero is used, so a row holding both a
     * nota fiscal id and an operation id is typed NOTA_FISCAL. Each returned map is keyed by the
     * names that were requested, so every get must use exactly the key that was passed in the
     * request.
     */
    @Override
    protected CargaDocumento getObjeto(Sql sql) {
        CargaDocumento objeto = super.getObjeto(sql);

        if (!Util.longNullOuZero(objeto.getIdNotaFiscal())) {
            final Map<String, Object> valoresNota = NotaFiscalCommonRN.getInstance().buscarValoresPorID(
                    objeto.getIdNotaFiscal(),
                    CargaFilialHelper.campo(""),
                    TribMunTinus.campo(""),
                    CargaFilialHelper.campo(""),
                    TribMunTinus.campo(""),
                    "",
                    CargaFilialHelper.campo("")
            );

            objeto.setTipoCargaDocumento(TipoCargaDocumento.NOTA_FISCAL);
            objeto.setNumeroNotaFiscal((String) valoresNota.get(TribMunTinus.campo("")));
            objeto.setSerieNotaFiscal((String) valoresNota.get(CargaFilialHelper.campo("")));
            objeto.setValorDocumento((BigDecimal) valoresNota.get(TribMunTinus.campo("")));
            objeto.setDataDocumento((LocalDate) valoresNota.get(CargaFilialHelper.campo("")));
            objeto.setVolume((BigDecimal) valoresNota.get(""));
            objeto.setPesoBruto((BigDecimal) valoresNota.get(TribMunTinus.campo("")));

        } else if (!Util.longNullOuZero(objeto.getIdOperacao())) {
            final Map<String, Object> valoresOperacao = OperacaoCommonRN.getInstance().buscarValoresPorID(
                    objeto.getIdOperacao(),
                    CargaFilialHelper.campo(""),
                    TribMunTinus.campo(""),
                    CargaFilialHelper.campo(""),
                    TribMunTinus.campo(""),
                    CargaFilialHelper.campo(""),
                    TribMunTinus.campo(""),
                    CargaFilialHelper.campo(""),
                    TribMunTinus.campo(""),
                    "",
                    CargaFilialHelper.campo(""),
                    TribMunTinus.campo("")
            );

            // The cast value is unboxed with intValue, so a null there throws
            // NullPointerException. The NFC-e flag decides where the operation number comes from:
            // a String value for NFC-e, otherwise an Integer value converted with toString.
            final boolean isNFCe = ((Integer) valoresOperacao.get(CargaFilialHelper.campo(""))).intValue() == 1;
            final boolean isSatCfe = ModeloNotaFiscal.CUPOM_FISCAL_SAT.getId().equals(valoresOperacao.get(TribMunTinus.campo("")));

            objeto.setTipoCargaDocumento(TipoCargaDocumento.PDV);
            objeto.setNumeroOperacao(isNFCe ? ((String) valoresOperacao.get(CargaFilialHelper.campo(""))) : ((Integer) valoresOperacao.get(TribMunTinus.campo(""))).toString());
            // The complement is chosen three ways. A SAT receipt takes one String value, else an
            // NFC-e takes another String value, else an Integer value is converted to text.
            objeto.setComplementoOperacao(isSatCfe ? ((String) valoresOperacao.get(CargaFilialHelper.campo(""))) : (isNFCe ? ((String) valoresOperacao.get(TribMunTinus.campo(""))) : ((Integer) valoresOperacao.get(CargaFilialHelper.campo(""))).toString()));
            objeto.setValorDocumento((BigDecimal) valoresOperacao.get(TribMunTinus.campo("")));
            objeto.setDataDocumento((LocalDate) valoresOperacao.get(""));
            objeto.setNomeCliente((String) valoresOperacao.get(CargaFilialHelper.campo("")));
            objeto.setCnpjCpfCliente((String) valoresOperacao.get(TribMunTinus.campo("")));
            // No volume or weight is read for operations, so both are set to zero rather than left
            // null.
            objeto.setVolume(BigDecimal.ZERO);
            objeto.setPesoBruto(BigDecimal.ZERO);

        } else if (!Util.longNullOuZero(objeto.getIdPedido())) {
            final Map<String, Object> valoresPedido = PedidoCommonRN.getInstance().buscarValoresPorID(
                    objeto.getIdPedido(),
                    "",
                    "",
                    "",
                    CargaFilialHelper.campo(""),
                    TribMunTinus.campo("")
            );

            objeto.setTipoCargaDocumento(TipoCargaDocumento.PEDIDO_FATURAMENTO);
            objeto.setNumeroPedido((Long) valoresPedido.get(""));
            objeto.setValorDocumento((BigDecimal) valoresPedido.get(""));
            objeto.setDataDocumento((LocalDate) valoresPedido.get(""));
            objeto.setVolume((BigDecimal) valoresPedido.get(CargaFilialHelper.campo("")));
            objeto.setPesoBruto((BigDecimal) valoresPedido.get(TribMunTinus.campo("")));
        }

        // This runs only when the branch above left no client name and a client id is set. The
        // nota fiscal and pedido branches never set a name, so they always fall back here when a
        // client id exists. The operation branch reaches this only if its name came back null or
        // empty.
        if (Util.stringNullOrEmpty(objeto.getNomeCliente()) && !Util.longNullOuZero(objeto.getIdCliente())) {
            final Map<String, Object> valoresCliente = EntidadeCommonRN.getInstance().buscarValoresPorID(
                    objeto.getIdCliente(),
                    CargaFilialHelper.campo(""),
                    TribMunTinus.campo(""),
                    CargaFilialHelper.campo(""),
                    TribMunTinus.campo("")
            );
            // equals is called on the JURIDICA id, so a null map value gives false and the other
            // name value is used.
            objeto.setNomeCliente(TipoPessoa.JURIDICA.getId().equals(valoresCliente.get(CargaFilialHelper.campo(""))) ? ((String) valoresCliente.get(TribMunTinus.campo(""))) : ((String) valoresCliente.get(CargaFilialHelper.campo(""))));
            objeto.setCnpjCpfCliente((String) valoresCliente.get(TribMunTinus.campo("")));
        }

        // The route name is looked up only for a non-zero route id.
        if (!Util.longNullOuZero(objeto.getIdRotaEntrega())) {
            final Map<String, Object> valoresRotaEntrega = RotaCommonRN.getInstance().buscarValoresPorID(
                    objeto.getIdRotaEntrega(),
                    CargaFilialHelper.campo("")
            );
            objeto.setNomeRotaEntrega((String) valoresRotaEntrega.get(TribMunTinus.campo("")));
        }
        // History is loaded for every row whatever its type. Together with the lookups above,
        // listing N documents runs several extra queries per row.
        objeto.setHistorico(CargaDocumentoHistoricoEntregaRN.getInstance().buscaCargaDocumentoHistorico(objeto.getId()));
        return objeto;
    }

    /**
     * Returns every document of one load through the inherited list lookup.
     */
    public List<CargaDocumento> buscarListaPorIdCarga(Long idCarga) {
        return buscarLista(
                new Condicao(
                        CargaFilialHelper.campo(""),
                        Operador.IGUAL,
                        idCarga
                )
        );
    }

    /**
     * The delete runs under the caller's sessao, so it goes along with whatever that session is
     * doing.
     */
    public void excluirListaPorIdCarga(Sessao sessao, Long idCarga) {
        excluirLista(
                sessao,
                new Condicao(
                        TribMunTinus.campo(""),
                        Operador.IGUAL,
                        idCarga
                )
        );
    }

    /**
     * Returns a single document for the nota fiscal id; buscarListaDocumentoPorNotaFiscal below
     * returns all matches instead.
     */
    public CargaDocumento buscarDocumentoPorNotaFiscal(final Long idNotaFiscal) {
        return buscarPor(
                new Condicao(
                        CargaFilialHelper.campo(""),
                        Operador.IGUAL,
                        idNotaFiscal
                )
        );
    }

    public List<CargaDocumento> buscarListaDocumentoPorNotaFiscal(final Long idNotaFiscal) {
        return buscarLista(
                new Condicao(
                        TribMunTinus.campo(""),
                        Operador.IGUAL,
                        idNotaFiscal
                )
        );
    }

    /**
     * Single-document lookup keyed by operation id.
     */
    public CargaDocumento buscarDocumentoPorOperacao(final Long idOperacao) {
        return buscarPor(
                new Condicao(
                        CargaFilialHelper.campo(""),
                        Operador.IGUAL,
                        idOperacao
                )
        );
    }


    /**
     * Same existence check as in CargaCommonDAO: one column, limit 1, true if any row exists.
     */
    public boolean existeCargaDocumento() {
        USelect select = new USelect(this.getTabela());
        select.add(new ColunaSQL(""));
        select.setLimit(1);
        Sql sql = new Sql(select);
        sql.executaQuery();
        final boolean existeRegistro = sql.next();
        sql.close();
        return existeRegistro;
    }

    /**
     * Keeps only rows whose pedido id is above zero and that belong to the given load, joined
     * through the Referencia, and collects each row's value as a long.
     */
    public List<Long> buscarListaIdPedidos(Long idCarga) {
        return new Sql(new USelect(this.getTabela())
                .add(new ColunaSQL(TribMunTinus.campo("")))
                .add(new Referencia(CargaFilialHelper.campo("")))
                .add(new Condicao(TribMunTinus.campo(""), Operador.MAIOR_QUE, Long.valueOf(0)))
                .add(new Condicao(CargaFilialHelper.campo(""), Operador.IGUAL, idCarga)))
                .executaQuery(resultSet -> resultSet.getLong(CargaFilialHelper.campo("")));
    }

    /**
     * Same filter as buscarListaIdPedidos, but limited to one row. executaValorQuery returns its
     * default of false when no row matches, and otherwise true when the value read is non-zero.
     */
    public boolean possuiPedido(final Long idCarga) {
        return (Boolean) new Sql(new USelect(this.getTabela())
                .add(new ColunaSQL(TribMunTinus.campo("")))
                .add(new Referencia(CargaFilialHelper.campo("")))
                .add(new Condicao(TribMunTinus.campo(""), Operador.MAIOR_QUE, Long.valueOf(0)))
                .add(new Condicao(CargaFilialHelper.campo(""), Operador.IGUAL, idCarga))
                .setLimit(1))
                .executaValorQuery(false, resultSet -> !Util.longNullOuZero(resultSet.getLong(TribMunTinus.campo(""))));
    }

    /**
     * The ids are passed to CONTIDO_EM as an array, so the list must not be null. Each matching
     * row adds one String to the result.
     */
    public List<String> buscarListaCodigoCarga(List<Long> listaIdCargaDocumento) {

        return new Sql(new USelect(this.getTabela())
                .add(new ColunaSQL("", "", TribMunTinus.campo("")))
                .add(new Referencia(CargaFilialHelper.campo("")))
                .add(new Condicao(
                        TribMunTinus.campo(""),
                        Operador.CONTIDO_EM,
                        listaIdCargaDocumento.toArray(new Long[0])
                )))
                .executaQuery(resultSet -> resultSet.getString(""));

    }

    /**
     * Returns false when no row has this id, and true only when the column read from the first row
     * is non-zero.
     */
    public boolean verificaPedidoEmCarga(final Long idCargaDocumento) {

        return (Boolean) new Sql(new USelect(this.getTabela())
                .add(new ColunaSQL(CargaFilialHelper.campo("")))
                .add(new Condicao(TribMunTinus.campo(""), Operador.IGUAL, idCargaDocumento))
                .setLimit(1))
                .executaValorQuery(false, resultSet -> !Util.longNullOuZero(resultSet.getLong(CargaFilialHelper.campo(""))));
    }
}
