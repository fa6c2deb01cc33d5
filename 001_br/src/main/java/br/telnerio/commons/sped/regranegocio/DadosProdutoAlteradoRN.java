/*
 * Records dated history when a product's name changes and finds the latest month with
 * SPED-relevant movement for a product. verificaAlteracoesProduto compares the incoming product
 * with its stored copy. When the trimmed names differ, it either rejects the change with a user
 * message or stores a DadosProdutoAlterado row covering the old name's period of use up to
 * yesterday. buscarListaPorProduto reads those rows from the month after the product's last SPED
 * movement. buscarUtimaMovimentacaoSpedFiscalPorProduto checks invoices, then items, then the last
 * inventory date, keeping the latest date found through the two private helpers.
 */
package br.telnerio.commons.sped.regranegocio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.DadosProdutoAlterado;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocio;
import br.telnerio.commons.domain.regranegocio.FilialCommonRN;
import br.telnerio.commons.domain.regranegocio.ItemCommonRN;
import br.telnerio.commons.domain.regranegocio.NotaFiscalCommonRN;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.domain.regranegocio.ProdutoCommonRN;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.geral.ErroRetornoEcommerce;
import br.telnerio.commons.modulo.pdv.blocox.BlocoXPendenciaAuxRelatorio;
import br.telnerio.commons.sped.dao.DadosProdutoAlteradoDAO;
import br.telnerio.commons.sped.fiscal.TipoColunaProduto;

import java.time.LocalDate;
import java.util.List;

public class DadosProdutoAlteradoRN extends AbstractRegraNegocio<DadosProdutoAlterado, DadosProdutoAlteradoDAO> {

    public DadosProdutoAlteradoRN() {
        super(new DadosProdutoAlteradoDAO());
    }

    public static DadosProdutoAlteradoRN getInstance() {
        return PoolRegraNegocio.getInstance().getRegraNegocio(DadosProdutoAlteradoRN.class);
    }

    public List<DadosProdutoAlterado> buscarListaPorProduto(Long idProduto, LocalDate dataInicial, LocalDate dataFinal, Filial filial) {
        // The start of the search is moved to day 1 of the month after the last movement, so a
        // movement on the 17th of month M gives a start on day 1 of month M+1; the caller's
        // dataInicial is used only as input to that lookup.
        LocalDate ultimaDataMovimentacao = ProdutoEnvioSpedRN.getInstance().buscarUltimaMovimentacaoProdutoSped(dataInicial, filial, idProduto);
        dataInicial = DataHoraFactory.of(ultimaDataMovimentacao.getYear(), ultimaDataMovimentacao.getMonthValue(), 1);
        dataInicial = dataInicial.plusMonths(1);
        return getDao().buscarListaPorProduto(idProduto, dataInicial, dataFinal);
    }

    public void verificaAlteracoesProduto(Produto produtoAlterado, Sessao sessao) throws UnicoMensagemUsuarioException {
        // Nothing is checked while the product is being saved as part of an invoice, or unless the
        // filial check reports register 0205 enabled.
        if (!produtoAlterado.isGravandoNotaFiscal()
                && FilialCommonRN.getInstance().possuiFilialComRegistro0205SpedHabilitado()) {

            Produto produtoAnterior = ProdutoCommonRN.getInstance().buscarPorId(produtoAlterado.getId());
            // Both names are trimmed before comparing, so a change in leading or trailing spaces
            // alone records nothing; a product not yet stored is skipped.
            if (produtoAnterior != null && !produtoAnterior.getNome().trim().equals(produtoAlterado.getNome().trim())) {
                // The old name's first day of use comes from the DAO, then falls back to the
                // registration date, and finally to yesterday, which is also stamped as the
                // registration date on both products.
                LocalDate dataInicial = this.getDao().buscarInicioUsoDaDescricaoProduto(produtoAnterior.getId());
                LocalDate dataAtual = DataHoraFactory.getData();
                // Yesterday is the last day the old name counts as valid; the new name applies
                // from today.
                LocalDate dataFinal = dataAtual.minusDays(1);
                if (dataInicial == null) {
                    dataInicial = produtoAnterior.getDatacadastro();
                }
                if (dataInicial == null) {
                    dataInicial = dataFinal;
                    produtoAlterado.setDatacadastro(dataFinal);
                    produtoAnterior.setDatacadastro(dataFinal);
                }

                boolean cadastradoHoje = dataAtual.compareTo(produtoAnterior.getDatacadastro()) == 0;
                // A change is refused when the old name only started being used today or later,
                // unless the product was registered today; a start of today gets its own message,
                // and a later start is formatted into the message text.
                if (dataInicial.compareTo(dataAtual) >= 0 && !cadastradoHoje) {
                    boolean hoje = dataInicial.compareTo(DataHoraFactory.getData()) == 0;
                    throw new UnicoMensagemUsuarioException(ErroRetornoEcommerce.IiIIiiiiiiIiiI(""),
                            BlocoXPendenciaAuxRelatorio.IiIIiiiiiiIiiI("")
                            + (hoje ? ErroRetornoEcommerce.IiIIiiiiiiIiiI("") : BlocoXPendenciaAuxRelatorio.IiIIiiiiiiIiiI("") + Util.formataDataHora(dataInicial, ""))
                            + ErroRetornoEcommerce.IiIIiiiiiiIiiI(""));
                } else {
                    // A product that already has a sale today cannot be renamed.
                    boolean produtoPossuiVendaNaData = this.getDao().produtoPossuiVendaNaData(dataAtual, produtoAnterior);
                    if (produtoPossuiVendaNaData) {
                        throw new UnicoMensagemUsuarioException(BlocoXPendenciaAuxRelatorio.IiIIiiiiiiIiiI(""), ErroRetornoEcommerce.IiIIiiiiiiIiiI(""));
                    }
                    // The months differ only when today is day 1, since yesterday then falls in
                    // the previous month; renaming is refused on that day.
                    if (dataFinal.getMonthValue() != dataAtual.getMonthValue()) {
                        throw new UnicoMensagemUsuarioException(BlocoXPendenciaAuxRelatorio.IiIIiiiiiiIiiI(""), ErroRetornoEcommerce.IiIIiiiiiiIiiI(""));
                    }
                    // A product registered today gets no history row; its name simply changes.
                    if (!cadastradoHoje) {
                        DadosProdutoAlterado dpa = new DadosProdutoAlterado();
                        dpa.setDataInicial(dataInicial);
                        dpa.setDataFinal(dataFinal);
                        dpa.setIdProduto(produtoAnterior.getId());
                        dpa.setTipoColunaProduto(TipoColunaProduto.NOME_ANTERIOR);
                        dpa.setValorAnterior(produtoAnterior.getNome());
                        dpa.setValorAtual(produtoAlterado.getNome());
                        this.incluir(dpa, sessao);
                    }
                }
            }
        }

    }

    public LocalDate buscarUtimaMovimentacaoSpedFiscalPorProduto(Produto produto, LocalDate periodo, Filial filial) {
        // Only the year and month of periodo matter, since it is reduced to day 1 of its month.
        LocalDate dataParaSped = DataHoraFactory.of(periodo.getYear(), periodo.getMonthValue(), 1);
        LocalDate ultimaData = null;

        // ultimaData is still null, so this call just keeps the invoice result.
        LocalDate data = this.buscarUtimaData(NotaFiscalCommonRN.getInstance().buscarUltimaMovimentacaoProdutoSped(filial, produto, dataParaSped), ultimaData);
        // Each source can end the search early once its date falls in the month right before
        // dataParaSped. For example, with a period on the 15th of month M, an invoice dated the
        // 20th of M-1 is returned without querying items.
        if (isDataMesAnterior(data, dataParaSped)) {
            return data;
        }
        data = this.buscarUtimaData(ItemCommonRN.getInstance().buscarUltimaMovimentacaoProdutoSped(filial, produto, dataParaSped), data);
        if (isDataMesAnterior(data, dataParaSped)) {
            return data;
        }
        // The last inventory date is considered only when it is earlier than day 1 of the period,
        // and it replaces the current date only if it is later.
        if (filial.getParametroSpedFiscal().getUltimaDataGeracaoInventario() != null
                && filial.getParametroSpedFiscal().getUltimaDataGeracaoInventario().compareTo(dataParaSped) < 0) {
            data = this.buscarUtimaData(filial.getParametroSpedFiscal().getUltimaDataGeracaoInventario(), data);
        }
        return data;

    }

    /**
     * True only when data falls in the calendar month just before dataParaSped; for example, any
     * day of month M-1 against day 1 of M. Null on either side gives false.
     */
    private static boolean isDataMesAnterior(LocalDate data, LocalDate dataParaSped) {
        if (data == null || dataParaSped == null) {
            return false;
        }
        LocalDate diaDaData = DataHoraFactory.of(data.getYear(), data.getMonthValue(), 1);
        return diaDaData.plusMonths(1).compareTo(dataParaSped) == 0;
    }

    /**
     * Returns the later of the two dates while ignoring a null data. On a tie, ultimaData is kept.
     */
    private LocalDate buscarUtimaData(LocalDate data, LocalDate ultimaData) {
        if (data != null && (ultimaData == null || data.compareTo(ultimaData) > 0)) {
            return data;
        }
        return ultimaData;
    }

}
