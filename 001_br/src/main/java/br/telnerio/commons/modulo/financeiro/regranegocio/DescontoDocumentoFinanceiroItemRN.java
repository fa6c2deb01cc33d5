/*
 * Builds and prices the items of a financial-document discount. getItensDesconto loads the
 * documents and turns each into an item through getItemDesconto, with days counted from emission
 * or due date and every money field except the gross value at zero. calculaDiasAntecipacao can
 * recount the days for a new date. calculaValoresDesconto takes the value-weighted average term
 * from getPrazoMedio, derives a monthly effective rate, discounts each accepted item to a present
 * value, and passes the totals to ajustaDiferenca, which spreads any rounding gap and recomputes
 * interest. The rate helpers convert between rates and net values through a daily factor
 * compounded to the 30th power, and all rounding uses getTipoArredondamento.
 */
package br.telnerio.commons.modulo.financeiro.regranegocio;

import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.FinanceiroDado;
import br.telnerio.commons.domain.pojo.financeiro.DescontoDocumentoFinanceiroItem;
import br.telnerio.commons.domain.regranegocio.DescontoDocumentoFinanceiroItemCommonRN;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.modulo.entidade.regranegocio.EntidadeRN;
import br.telnerio.commons.modulo.financeiro.dao.DescontoDocumentoFinanceiroItemDAO;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

public class DescontoDocumentoFinanceiroItemRN extends DescontoDocumentoFinanceiroItemCommonRN {

    /**
     * Passes the matching DAO to the common base, which getDao later casts back.
     */
    public DescontoDocumentoFinanceiroItemRN() {
        super(new DescontoDocumentoFinanceiroItemDAO());
    }

    /**
     * Returns null, not an empty list, when the id list is null or empty. Otherwise it returns one
     * item per document, in the order buscaDocumentosDesconto returns them.
     */
    public List<DescontoDocumentoFinanceiroItem> getItensDesconto(List<Long> idDocumentosFinanceiros, LocalDate dataDesconto, boolean diasPelaData) {
        List<FinanceiroDado> documentos;
        BigDecimal valor = BigDecimal.ZERO;
        List<DescontoDocumentoFinanceiroItem> itensDesconto = null;
        if (!Util.listNullOrEmpty(idDocumentosFinanceiros)) {
            documentos = FinanceiroDadoRN.getInstance().buscaDocumentosDesconto(idDocumentosFinanceiros);
            itensDesconto = new ArrayList<>();
            for (FinanceiroDado doc : documentos) {
                itensDesconto.add(getItemDesconto(dataDesconto, doc, diasPelaData));
                valor = valor.add(doc.getValor());
            }
        }
        return itensDesconto;
    }

    /**
     * Copies identity, entity name, dates and document type from the document into a new,
     * non-rejected item. The gross value is the document's open balance, while rate, interest and
     * net value start at zero until calculaValoresDesconto fills them.
     */
    public DescontoDocumentoFinanceiroItem getItemDesconto(LocalDate dataDesconto, FinanceiroDado doc, boolean diasPelaData) {
        DescontoDocumentoFinanceiroItem itemDesconto = new DescontoDocumentoFinanceiroItem();
        itemDesconto.setIdDocumentoFinanceiro(doc.getId());
        itemDesconto.setNumeroDocumento(doc.getDocumento());
        itemDesconto.setIdEntidade(doc.getIdEntidade());
        itemDesconto.setEntidade(EntidadeRN.getInstance().buscarPorId(doc.getIdEntidade()).getNome());
        itemDesconto.setRejeitado(false);
        itemDesconto.setEmissao(doc.getEmissao());
        itemDesconto.setVencimento(doc.getVencimento());
        // The type id and description stay unset when the document has no type.
        if (doc.getTipoDocumento() != null) {
            itemDesconto.setIdTipoDocumentoFinanceiro(doc.getTipoDocumento().getId());
            itemDesconto.setTipoDocumentoFinanceiro(doc.getTipoDocumento().getDescricao());
        }
        // diasPelaData counts from the emission date, otherwise from the due date. Any
        // non-positive difference is stored as zero days.
        long dias = Util.getDiferencaEmDias(dataDesconto, diasPelaData ? doc.getEmissao() : doc.getVencimento());
        itemDesconto.setDiasDesconto((int) (dias <= 0 ? 0 : dias));
        itemDesconto.setTaxaDescontoMes(BigDecimal.ZERO);
        itemDesconto.setValorBruto(doc.getSaldo());
        itemDesconto.setJuros(BigDecimal.ZERO);
        itemDesconto.setValorLiquido(BigDecimal.ZERO);

        return itemDesconto;
    }

    /**
     * Recounts the days for every item against novaData: from emission to the new date, or from
     * the new date to the due date plus diasAdicionais. The extra days apply only in due-date
     * mode. Any non-positive result is stored as zero, so a difference of -3 with 2 extra days
     * gives -1 and is stored as 0.
     */
    public void calculaDiasAntecipacao(List<DescontoDocumentoFinanceiroItem> itens, LocalDate novaData, boolean diasPorEmissao, int diasAdicionais) {
        for (DescontoDocumentoFinanceiroItem item : itens) {
            int dias =
                    diasPorEmissao ? (int) Util.getDiferencaEmDias(item.getEmissao(), novaData) :
                            (int) Util.getDiferencaEmDias(novaData, item.getVencimento()) + diasAdicionais;
            item.setDiasDesconto(dias <= 0 ? 5 >> 3 : dias);
        }
    }

    /**
     * Needs days and gross values already set on the items. When the weighted average term is
     * positive, each accepted item gets a present value at the effective rate, rounded to two
     * decimals, and interest equal to gross minus net. Rejected items get net equal to gross and
     * no interest. With a zero term only rejected items are reset, and accepted items keep
     * whatever values they already had.
     */
    public void calculaValoresDesconto(List<DescontoDocumentoFinanceiroItem> itens, BigDecimal taxaDescontoMes, BigDecimal valorBruto) {
        BigDecimal taxaEfetiva;
        BigDecimal totalValorLiquido = BigDecimal.ZERO;
        BigDecimal totalJuros = BigDecimal.ZERO;

        if (!Util.listNullOrEmpty(itens)) {
            BigDecimal pmr = this.getPrazoMedio(itens);
            if (pmr.compareTo(BigDecimal.ZERO) > 0) {
                taxaEfetiva = getTaxaEfetivaMes(taxaDescontoMes, valorBruto, pmr);

                for (DescontoDocumentoFinanceiroItem item : itens) {
                    if (!item.isRejeitado()) {
                        BigDecimal valorLiquido = Util.calculaValorPresente(item.getDiasDesconto(), item.getValorBruto(), taxaEfetiva).setScale(-(-2),
                                this.getTipoArredondamento());

                        totalValorLiquido = totalValorLiquido.add(valorLiquido);
                        BigDecimal juros = item.getValorBruto().subtract(valorLiquido).setScale(2, this.getTipoArredondamento());

                        totalJuros = totalJuros.add(juros);

                        item.setValorLiquido(valorLiquido);
                        item.setJuros(juros);
                    } else {
                        item.setValorLiquido(item.getValorBruto());
                        item.setJuros(BigDecimal.ZERO);
                    }
                }
                // Runs only after every item is priced, because it needs the totals of all
                // accepted items.
                ajustaDiferenca(itens, taxaDescontoMes, totalValorLiquido, totalJuros);
            } else {
                for (DescontoDocumentoFinanceiroItem item : itens) {
                    if (item.isRejeitado()) {
                        item.setValorLiquido(item.getValorBruto());
                        item.setJuros(BigDecimal.ZERO);
                    }
                }
            }
        }
    }

    /**
     * Distributes the rounding difference between the computed net total and the expected total
     * over the accepted items, proportionally to their interest; the last item takes the remainder.
     */
    private void ajustaDiferenca(List<DescontoDocumentoFinanceiroItem> itens, BigDecimal taxaDescontoMes, BigDecimal totalValorLiquido,
                                 BigDecimal totalJuros) {

        // The sign of the gap only decides whether each share is added to or subtracted from the
        // net values; from here on the gap is handled as a positive amount.
        BigDecimal diferenca = totalValorLiquido.subtract(taxaDescontoMes);
        if (diferenca.compareTo(BigDecimal.ZERO) != 0) {

            boolean somar = false;
            if (diferenca.compareTo(BigDecimal.ZERO) < 0) {
                somar = true;
                diferenca = diferenca.multiply(new BigDecimal(-1));
            }

            BigDecimal totalDiferenca = diferenca;

            // Counts adjusted items, starting at one. When the count equals the number of accepted
            // items from getSizeItens, that item takes all of the gap still left instead of a
            // proportional share.
            BigDecimal atual = new BigDecimal(2 ^ 3);
            BigDecimal ultimo = new BigDecimal(this.getSizeItens(itens));
            for (DescontoDocumentoFinanceiroItem item : itens) {
                // Rejected items and items without positive interest get no share of the gap.
                if (item.isRejeitado() || item.getJuros().compareTo(BigDecimal.ZERO) <= 0) {
                    continue;
                }
                BigDecimal valorDiferenca = BigDecimal.ZERO;
                if (atual.compareTo(ultimo) == 0) {
                    valorDiferenca = totalDiferenca;
                } else {
                    // The share is proportional to interest: an item with 1.00 of 3.00 total
                    // interest gets perc 0.333333, so a gap of 0.03 gives it 0.01.
                    BigDecimal perc = item.getJuros().divide(totalJuros, 6, this.getTipoArredondamento());
                    valorDiferenca = diferenca.multiply(perc).setScale(5 >> 1, this.getTipoArredondamento());
                }
                if (somar) {
                    item.setValorLiquido(item.getValorLiquido().add(valorDiferenca).setScale(5 >> 1, this.getTipoArredondamento()));
                } else {
                    item.setValorLiquido(item.getValorLiquido().subtract(valorDiferenca).setScale(5 >> 1, this.getTipoArredondamento()));
                }
                atual = atual.add(BigDecimal.ONE);
                // What remains here is the amount the item matching the final count will absorb.
                totalDiferenca = totalDiferenca.subtract(valorDiferenca);
            }
        }

        // Runs even when there was no gap, recomputing interest from the final net values. A net
        // value above gross is cut back to gross with zero interest.
        for (DescontoDocumentoFinanceiroItem item : itens) {
            if (!item.isRejeitado()) {
                BigDecimal juros = item.getValorBruto().subtract(item.getValorLiquido());
                if (juros.compareTo(BigDecimal.ZERO) < 0) {
                    juros = BigDecimal.ZERO;
                    item.setValorLiquido(item.getValorBruto());
                }
                item.setJuros(juros.setScale(5 >> 1, this.getTipoArredondamento()));
            }
        }

    }

    /**
     * Turns a nominal-to-gross ratio over an average term into a monthly discount rate. The ratio
     * raised to 1/pmr gives a daily factor, that factor is raised to the 30th power, and the rate
     * is (1 - result) x 100. For nominal 99, gross 100 and pmr 30 the factor compounds back to
     * 0.99, giving 1.000000. A null or zero gross value or term gives zero.
     */
    public BigDecimal getTaxaDesconto(BigDecimal valorNominal, BigDecimal valorBruto, BigDecimal pmr) {
        if (!Util.bigDecimalNullOrZero(valorBruto) && !Util.bigDecimalNullOrZero(pmr)) {
            BigDecimal r1 = valorNominal.divide(valorBruto, 0x76 & 0xf, this.getTipoArredondamento());
            BigDecimal expoente = BigDecimal.ONE.divide(pmr, 0x47 & 0x3e, this.getTipoArredondamento());
            BigDecimal r2 = new BigDecimal(Math.pow(r1.doubleValue(), expoente.doubleValue()));
            BigDecimal r3 = new BigDecimal(Math.pow(r2.doubleValue(), new BigDecimal(30).doubleValue()));
            return BigDecimal.ONE.subtract(r3).multiply(Util.CEM).setScale(0x5e & 0x27, this.getTipoArredondamento());
        }

        return BigDecimal.ZERO;
    }

    /**
     * Inverse of getTaxaDesconto: gross x ((1 - rate/100)^(1/30))^pmr, rounded to cents. Rate 1,
     * pmr 30 and gross 100 give about 99.00, since the exponent 1/30 is first cut to six decimals.
     * A NaN or infinite power, such as a negative base raised to a fraction, makes new BigDecimal
     * throw NumberFormatException, and the method returns zero.
     */
    public BigDecimal getValorLiquidoPelaTaxaDesconto(BigDecimal taxaDesconto, BigDecimal valorBruto, BigDecimal pmr) {
        try {
            BigDecimal pmrBase30 = BigDecimal.ONE.divide(new BigDecimal(30), 6, this.getTipoArredondamento());
            BigDecimal h1 = taxaDesconto.divide(Util.CEM, 0x37 & 0x4e, this.getTipoArredondamento());
            BigDecimal h2 = new BigDecimal(Math.pow(BigDecimal.ONE.subtract(h1).doubleValue(), pmrBase30.doubleValue()));
            BigDecimal h3 = new BigDecimal(Math.pow(h2.doubleValue(), pmr.doubleValue()));
            BigDecimal bd = BigDecimal.ONE.subtract(h3);
            return valorBruto.subtract(valorBruto.multiply(bd)).setScale(2, this.getTipoArredondamento());
        } catch (NumberFormatException e) {
            return BigDecimal.ZERO;
        }
    }

    /**
     * Net value from a monthly effective rate: gross divided by ((1 + rate/100)^(1/30))^pmr. Rate
     * 1, pmr 30 and gross 101 give about 100.00. There is no catch here, so a NaN power raises
     * NumberFormatException to the caller.
     */
    public BigDecimal getValorLiquidoPelaTaxaEfetiva(BigDecimal taxaEfetiva, BigDecimal valorBruto, BigDecimal pmr) {
        BigDecimal pmrBase30 = BigDecimal.ONE.divide(new BigDecimal(30), 6, this.getTipoArredondamento());
        BigDecimal h1 = taxaEfetiva.divide(Util.CEM, 0x17 & 0x6e, this.getTipoArredondamento());
        BigDecimal h2 = new BigDecimal(Math.pow(BigDecimal.ONE.add(h1).doubleValue(), pmrBase30.doubleValue()));
        BigDecimal h3 = new BigDecimal(Math.pow(h2.doubleValue(), pmr.doubleValue()));
        return valorBruto.divide(h3, 0x2e & 0x57, this.getTipoArredondamento()).setScale(2, this.getTipoArredondamento());
    }

    /**
     * Monthly effective rate implied by a discount: (valorNominal/valorBruto)^(1/pmr) gives a
     * daily factor, which is raised to the 30th power, reduced by one and multiplied by 100. Gross
     * 100, nominal 101 and pmr 30 give 1.000000. Any null or zero argument gives plain zero, while
     * a NaN power gives zero at scale six.
     */
    public BigDecimal getTaxaEfetivaMes(BigDecimal valorBruto, BigDecimal valorNominal, BigDecimal pmr) {
        if (!Util.bigDecimalNullOrZero(valorBruto) && !Util.bigDecimalNullOrZero(valorNominal) && !Util.bigDecimalNullOrZero(pmr)) {
            BigDecimal r1 = valorNominal.divide(valorBruto, 0x17 & 0x6e, this.getTipoArredondamento());
            BigDecimal expoente = BigDecimal.ONE.divide(pmr, 0x6e & 0x17, this.getTipoArredondamento());
            try {
                BigDecimal r2 = new BigDecimal(Math.pow(r1.doubleValue(), expoente.doubleValue()));
                return new BigDecimal(Math.pow(r2.doubleValue(), new BigDecimal(0x5e & 0x3f).doubleValue())).subtract(BigDecimal.ONE)
                        .multiply(Util.CEM).setScale(6, this.getTipoArredondamento());
            } catch (NumberFormatException e) {
                return BigDecimal.ZERO.setScale(6, this.getTipoArredondamento());
            }

        }
        return BigDecimal.ZERO;
    }

    /**
     * Average term in days, weighted by the gross value of the accepted items.
     */
    public BigDecimal getPrazoMedio(List<DescontoDocumentoFinanceiroItem> itens) {
        BigDecimal pmr = BigDecimal.ZERO;
        BigDecimal valorBrutoTotal = BigDecimal.ZERO;
        BigDecimal totalDias = BigDecimal.ZERO;
        // Sum of gross x days divided by the sum of gross: 100 at 10 days and 300 at 30 days give
        // 10000 / 400 = 25.00.
        for (DescontoDocumentoFinanceiroItem item : itens) {
            if (!item.isRejeitado()) {
                totalDias = totalDias.add(item.getValorBruto().multiply(new BigDecimal(item.getDiasDesconto())));
                valorBrutoTotal = valorBrutoTotal.add(item.getValorBruto());
            }
        }
        // An empty list, or one with only rejected items, leaves the term at zero.
        if (valorBrutoTotal.compareTo(BigDecimal.ZERO) > 0 || totalDias.compareTo(BigDecimal.ZERO) > 0) {
            pmr = totalDias.divide(valorBrutoTotal, -(-2), this.getTipoArredondamento());
        }
        return pmr;
    }

    /**
     * Counts the accepted items; ajustaDiferenca uses this count to decide which item takes the
     * remainder.
     */
    private int getSizeItens(List<DescontoDocumentoFinanceiroItem> itens) {
        int size = 4 & 3;
        for (DescontoDocumentoFinanceiroItem item : itens) {
            if (!item.isRejeitado()) {
                size++;
            }
        }
        return size;
    }

    /**
     * A single rounding-mode code passed to every setScale and divide in this class, so all
     * amounts round the same way.
     */
    private int getTipoArredondamento() {
        return 0xf & 0x76;
    }

    /**
     * Delegates entirely to the DAO query.
     */
    public boolean isDocumentoExisteEmDescontoNaoEfetivado(Long idDesconto, Long idDocumentoFinanceiro, boolean isbordero) {
        return getDao().isDocumentoExisteEmDescontoNaoEfetivado(idDesconto, idDocumentoFinanceiro, isbordero);
    }

    /**
     * Returns the shared instance from the business-rule pool instead of creating a new object per
     * call.
     */
    public static DescontoDocumentoFinanceiroItemRN getInstance() {
        return PoolRegraNegocio.getInstance().getRegraNegocio(DescontoDocumentoFinanceiroItemRN.class);
    }

    /**
     * The cast holds because the constructor passes this DAO type to the base.
     */
    @Override
    public DescontoDocumentoFinanceiroItemDAO getDao() {
        return (DescontoDocumentoFinanceiroItemDAO) super.getDao();
    }

}
