/*
 * Business rules for serial-number movements. The class cancels the movements of one origin across
 * several origin types. It also builds rows for a serial-number query. buscarDadosParaConsulta
 * reads every movement of a product and serial pair and branches on the movement's origin type.
 * Each branch looks up the source record through other business-rule singletons and copies its
 * fields into one map per row: an invoice item and its invoice, a sale item and its operation, a
 * production item and its record, or a stock adjustment reason. A movement whose source records
 * are not found adds no row.
 */
package br.telnerio.commons.modulo.produto.regranegocio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.uboleto.arquivo.ArquivoRemessa;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.Item;
import br.telnerio.commons.domain.pojo.MotivoAjusteEstoque;
import br.telnerio.commons.domain.pojo.MovimentoNumeroSerie;
import br.telnerio.commons.domain.pojo.Operacao;
import br.telnerio.commons.domain.pojo.dashboard.MetaVendasMesWrapper;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscal;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscalItem;
import br.telnerio.commons.domain.pojo.producao.RegistroProducao;
import br.telnerio.commons.domain.pojo.producao.RegistroProducaoItem;
import br.telnerio.commons.domain.regranegocio.MovimentoNumeroSerieCommonRN;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.domain.regranegocio.RegistroProducaoItemRN;
import br.telnerio.commons.domain.regranegocio.RegistroProducaoRN;
import br.telnerio.commons.modulo.entidade.regranegocio.EntidadeRN;
import br.telnerio.commons.modulo.estoque.regranegocio.MotivoAjusteEstoqueRN;
import br.telnerio.commons.modulo.notafiscal.regranegocio.NotaFiscalItemRN;
import br.telnerio.commons.modulo.notafiscal.regranegocio.NotaFiscalRN;
import br.telnerio.commons.modulo.pdv.regranegocio.ItemRN;
import br.telnerio.commons.modulo.pdv.regranegocio.OperacaoRN;
import br.telnerio.commons.modulo.produto.dao.MovimentoNumeroSerieDAO;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MovimentoNumeroSerieRN extends MovimentoNumeroSerieCommonRN {

    public MovimentoNumeroSerieRN() {
        super(new MovimentoNumeroSerieDAO());
    }

    /**
     * Runs the single-type cancel once per origin type, in list order. An empty list cancels
     * nothing. An exception from one type stops the types after it.
     */
    public void cancelarMovimento(Sessao sessao, Long origem, List<Integer> tipoOrigem) throws UnicoMensagemUsuarioException {
        for (Integer tp : tipoOrigem) {
            cancelarMovimento(sessao, origem, tp);
        }
    }

    @Override
    public List<MovimentoNumeroSerie> buscarPorIdProdutoNumeroSerie(Long idProduto, String numeroSerie) {
        return getDao().buscarPorIdProdutoNumeroSerie(idProduto, numeroSerie);
    }

    public static MovimentoNumeroSerieRN getInstance() {
        return PoolRegraNegocio.getInstance().getRegraNegocio(MovimentoNumeroSerieRN.class);
    }

    /**
     * Rows follow the order of the movements returned by the DAO. A null result from the search
     * yields an empty list.
     */
    public List<HashMap<String, Object>> buscarDadosParaConsulta(Long idProduto, String numeroserie) {
        List<HashMap<String, Object>> rows = new ArrayList<>();
        List<MovimentoNumeroSerie> lista = buscarPorIdProdutoNumeroSerie(idProduto, numeroserie);
        if (lista != null) {
            for (MovimentoNumeroSerie mns : lista) {
                NotaFiscal notafiscal = null;
                Entidade entidade = null;

                // For origin type 2, idOrigem is a NotaFiscalItem id. A row needs both the item
                // and its invoice. The entity found from the invoice's idEntidade may be null, and
                // then its id, code and name values are put as null.
                if (mns.getTipoOrigem() == 2) {
                    NotaFiscalItem nfi = NotaFiscalItemRN.getInstance().buscarPorId(mns.getIdOrigem());
                    if ((nfi != null) && ((notafiscal = NotaFiscalRN.getInstance().buscarPorId(nfi.getIdnotafiscal())) != null)) {
                        entidade = EntidadeRN.getInstance().buscarPorId(notafiscal.getIdEntidade());
                        HashMap<String, Object> row = new HashMap<>();
                        row.put(MetaVendasMesWrapper.IiIIiiiiiiIiiI(""), mns.getNumeroserie());
                        row.put(ArquivoRemessa.IiIIiiiiiiIiiI(""), notafiscal.getEmissao());
                        row.put("", MetaVendasMesWrapper.IiIIiiiiiiIiiI(""));
                        row.put(ArquivoRemessa.IiIIiiiiiiIiiI(""), mns.getTipoMovimento());
                        row.put("", notafiscal.getNumeroNotaFiscal());
                        row.put(MetaVendasMesWrapper.IiIIiiiiiiIiiI(""), entidade != null ? entidade.getId() : null);
                        row.put(ArquivoRemessa.IiIIiiiiiiIiiI(""), entidade != null ? entidade.getCodigo() : null);
                        row.put(MetaVendasMesWrapper.IiIIiiiiiiIiiI(""), entidade != null ? entidade.getNome() : null);
                        // Each serial-numbered movement counts as a quantity of one.
                        row.put("", BigDecimal.ONE);
                        // Amounts are rounded to two decimals with half-even rounding. For
                        // example, 10.125 becomes 10.12 and 10.135 becomes 10.14.
                        row.put(ArquivoRemessa.IiIIiiiiiiIiiI(""), nfi.getPrecoUnitario().setScale(2, RoundingMode.HALF_EVEN));
                        row.put(MetaVendasMesWrapper.IiIIiiiiiiIiiI(""), nfi.getTotal().setScale(2, RoundingMode.HALF_EVEN));
                        rows.add(row);
                    }
                } else if (mns.getTipoOrigem() == 1) {
                    Operacao operacao = null;
                    Item item = ItemRN.getInstance().buscarPorId(mns.getIdOrigem());
                    if ((item != null) && ((operacao = OperacaoRN.getInstance().buscarPorId(item.getIdOperacao())) != null)) {
                        entidade = EntidadeRN.getInstance().buscarPorCodigo(operacao.getCliente());
                        HashMap<String, Object> row = new HashMap<>();
                        row.put(ArquivoRemessa.IiIIiiiiiiIiiI(""), mns.getNumeroserie());
                        row.put(MetaVendasMesWrapper.IiIIiiiiiiIiiI(""), operacao.getData());
                        row.put("", ArquivoRemessa.IiIIiiiiiiIiiI(""));
                        row.put(MetaVendasMesWrapper.IiIIiiiiiiIiiI(""), mns.getTipoMovimento());
                        // The pdv number is appended to the coo only when pdv is non-null and
                        // positive. For example, coo 123 with pdv 4 gives "1234", and with pdv 0
                        // or null gives "123".
                        row.put("", operacao.getCoo() + (((operacao.getPdv() != null) && (operacao.getPdv()).intValue() > 0) ? ("" + operacao.getPdv()) : ""));
                        row.put(ArquivoRemessa.IiIIiiiiiiIiiI(""), entidade != null ? entidade.getId() : null);
                        row.put(MetaVendasMesWrapper.IiIIiiiiiiIiiI(""), entidade != null ? entidade.getCodigo() : null);
                        row.put(ArquivoRemessa.IiIIiiiiiiIiiI(""), entidade != null ? entidade.getNome() : null);
                        row.put("", BigDecimal.ONE);
                        row.put(MetaVendasMesWrapper.IiIIiiiiiiIiiI(""), item.getPrecUunitario().setScale(2, RoundingMode.HALF_EVEN));
                        row.put(ArquivoRemessa.IiIIiiiiiiIiiI(""), item.getPrecoLiquido().setScale(2, RoundingMode.HALF_EVEN));
                        rows.add(row);
                    }
                } else if ((mns.getTipoOrigem() != 10) &&
                        (mns.getTipoOrigem() <= 50)) {

                    // Every other origin type up to 50, except 10, reaches this branch. Only type
                    // 15 builds a row, from a RegistroProducaoItem and its RegistroProducao. Other
                    // types in this range, such as 3 or 20, add nothing.
                    RegistroProducaoItem item = null;
                    RegistroProducao producao = null;
                    if ((mns.getTipoOrigem() == 15) &&
                            ((item = RegistroProducaoItemRN.getInstance().buscarPorId(mns.getIdOrigem())) != null) &&
                            ((producao = RegistroProducaoRN.getInstance().buscarPorId(item.getIdRegistroProducao())) != null)) {
                        HashMap<String, Object> row = new HashMap<>();
                        row.put(MetaVendasMesWrapper.IiIIiiiiiiIiiI(""), mns.getNumeroserie());
                        // Only the year, month and day of the production's date-time are kept, so
                        // the time of day is dropped.
                        row.put(ArquivoRemessa.IiIIiiiiiiIiiI(""), DataHoraFactory.of(producao.getDataHora().getYear(), producao.getDataHora().getMonth(), producao.getDataHora().getDayOfMonth()));
                        row.put("", MetaVendasMesWrapper.IiIIiiiiiiIiiI(""));
                        row.put(ArquivoRemessa.IiIIiiiiiiIiiI(""), mns.getTipoMovimento());
                        row.put("", "" + producao.getCodigo() +
                                MetaVendasMesWrapper.IiIIiiiiiiIiiI("") + producao.getDescricao());
                        // The quantity is scaled to three decimals with half-even rounding. For
                        // example, 2.0005 becomes 2.000.
                        row.put("", item.getQuantidade().setScale(3, RoundingMode.HALF_EVEN));
                        rows.add(row);
                    }
                } else {
                    // Type 10 and types above 50 end here, with the origin type used as the code
                    // of a MotivoAjusteEstoque. When no reason has that code, no row is added.
                    MotivoAjusteEstoque mae = MotivoAjusteEstoqueRN.getInstance().buscarPorCodigo(mns.getTipoOrigem().intValue());
                    if (mae != null) {
                        HashMap<String, Object> row = new HashMap<>();
                        row.put(MetaVendasMesWrapper.IiIIiiiiiiIiiI(""), mns.getNumeroserie());
                        // The row takes the movement's own date without its time, and the reason's
                        // description.
                        row.put(ArquivoRemessa.IiIIiiiiiiIiiI(""), mns.getData().toLocalDate());
                        row.put("", mae.getDescricao());
                        row.put(MetaVendasMesWrapper.IiIIiiiiiiIiiI(""), mns.getTipoMovimento());
                        row.put(ArquivoRemessa.IiIIiiiiiiIiiI(""), null);
                        row.put(MetaVendasMesWrapper.IiIIiiiiiiIiiI(""), null);
                        row.put(ArquivoRemessa.IiIIiiiiiiIiiI(""), null);
                        // With no invoice or sale behind it, the entity values stay null, the
                        // quantity is one and both amounts are zero.
                        row.put("", BigDecimal.ONE);
                        row.put(MetaVendasMesWrapper.IiIIiiiiiiIiiI(""), BigDecimal.ZERO);
                        row.put(ArquivoRemessa.IiIIiiiiiiIiiI(""), BigDecimal.ZERO);
                        rows.add(row);
                    }
                }
            }
        }

        return rows;
    }

    /**
     * Passes the vararg origin types to the DAO. An empty set of types is passed on as an empty
     * array.
     */
    public List<MovimentoNumeroSerie> buscaMovimentoPorIdOrigemOrigem(Long idOrigem, Integer... tipoOrigem) {
        return getDao().buscarPorIdOrigemTipoOrigem(idOrigem, tipoOrigem);
    }

    /**
     * The cast holds because the constructor always supplies a MovimentoNumeroSerieDAO.
     */
    @Override
    public MovimentoNumeroSerieDAO getDao() {
        return (MovimentoNumeroSerieDAO) super.getDao();
    }
}
