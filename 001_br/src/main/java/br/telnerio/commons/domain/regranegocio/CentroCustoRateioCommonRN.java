/*
 * Business rules for cost-center allocations tied to a posting that is identified by an origin and
 * a posting id: querying, saving, deleting, proportional rescaling and total validation.
 * gravarRateios stamps each incoming allocation with the posting id and origin, then hands the
 * incoming and stored lists to the inherited compararGravarLista; an empty input deletes whatever
 * is stored. getRateioDoRateioCentroCusto copies an existing split onto a new total and pushes the
 * rounding remainder onto the largest share. validarRateio rejects a split whose values do not add
 * up to the total.
 */
package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.dsf.xstream.ChaveRPS;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.BeanUtil;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.dao.CentroCustoRateioCommonDAO;
import br.telnerio.commons.domain.pojo.financeiro.CentroCustoRateio;
import br.telnerio.commons.modulo.financeiro.centrocusto.enuns.OrigemRateioCentroCusto;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

import evlarix.integracao.ifood.jsonv2.Message;

public class CentroCustoRateioCommonRN extends AbstractRegraNegocio<CentroCustoRateio, CentroCustoRateioCommonDAO> {

    public CentroCustoRateioCommonRN() {
        super(new CentroCustoRateioCommonDAO());
    }

    /**
     * Takes the DAO from the caller, where the no-argument constructor creates its own.
     */
    public CentroCustoRateioCommonRN(final CentroCustoRateioCommonDAO dao) {
        super(dao);
    }

    public List<CentroCustoRateio> buscaRateiosPorCentroCusto(final Long idCentroCusto) {
        return getDao().buscaRateiosPorCentroCusto(idCentroCusto);
    }

    public List<CentroCustoRateio> buscaRateios(final OrigemRateioCentroCusto origem, final Long idLancamento) {
        return getDao().buscaRateiosLancamentos(origem, idLancamento);
    }

    public void excluirRateios(final Sessao sessao, final OrigemRateioCentroCusto origem,
            final Long idLancamento) {
        getDao().excluirRateios(sessao, origem, idLancamento);
    }

    @SuppressWarnings("unchecked")
    public void gravarRateios(final Sessao sessao, final List<CentroCustoRateio> rateioCentroCusto,
            final OrigemRateioCentroCusto origem, final Long idLancamento) throws UnicoMensagemUsuarioException {

        List<CentroCustoRateio> doBanco = buscaRateios(origem, idLancamento);
        if (!Util.listNullOrEmpty(rateioCentroCusto)) {
            for (CentroCustoRateio rateio : rateioCentroCusto) {
                // The name of the property that holds the posting id comes from the origin, so one
                // allocation entity can point at different kinds of posting.
                BeanUtil.set(rateio, origem.getAtributo(), idLancamento);
                rateio.setOrigem(origem);
            }
            compararGravarLista(doBanco, rateioCentroCusto, sessao);
        } else {
            // A null or empty input list means "no allocations", so stored rows for this origin
            // and posting are deleted, but only when some exist.
            if (!Util.listNullOrEmpty(doBanco)) {
                // excluir
                excluirRateios(sessao, origem, idLancamento);
            }
        }

    }

    /**
     * Builds new allocations that keep each share's proportion of the summed values but apply it
     * to valorTotal; neither the sum of values nor valorTotal may be zero, since both are
     * divisors.
     */
    public List<CentroCustoRateio> getRateioDoRateioCentroCusto(final BigDecimal valorTotal, final List<CentroCustoRateio> rateios) {
        List<CentroCustoRateio> retorno = new ArrayList<CentroCustoRateio>();

        if (!Util.listNullOrEmpty(rateios)) {
            // somatória dos rateios
            BigDecimal total = BigDecimal.ZERO;
            for (CentroCustoRateio rateio : rateios) {
                total = total.add(rateio.getValor());
            }

            // calcula o mesmo rateio para os valores
            CentroCustoRateio maisAlto = null;
            BigDecimal somatria = BigDecimal.ZERO;
            for (CentroCustoRateio rateio : rateios) {
                // Example: valorTotal 100 with three shares of 1 gives each 0.3333333333 times
                // 100, rounded to 33.33, so the shares add up to 99.99.
                BigDecimal novoValor = valorTotal.multiply(
                        rateio.getValor().divide(total, 10, RoundingMode.HALF_EVEN))
                        .setScale(2, RoundingMode.HALF_EVEN);
                somatria = somatria.add(novoValor);

                CentroCustoRateio novoRateio = new CentroCustoRateio();
                novoRateio.setIdCentroCusto(rateio.getIdCentroCusto());
                novoRateio.setIdEmpresa(rateio.getIdEmpresa());
                // Percentage is taken from the rounded value: 33.33 over 100 gives 33.333300 at
                // six decimals.
                novoRateio.setPercentual(
                        novoValor.divide(valorTotal, 10, RoundingMode.HALF_EVEN)
                        .multiply(Util.CEM).setScale(6, RoundingMode.HALF_EVEN));
                novoRateio.setValor(novoValor);
                retorno.add(novoRateio);

                // Only a strictly larger value replaces the current maximum, so among equal values
                // the first one stays the maximum.
                if (maisAlto == null || novoValor.compareTo(maisAlto.getValor()) == 1) {
                    maisAlto = novoRateio;
                }
            }

            // diferença de acerto
            if (somatria.compareTo(valorTotal) != 0 && maisAlto != null) {
                maisAlto.setValor(
                        maisAlto.getValor().add(valorTotal.subtract(somatria)));
            }
        }

        return retorno;
    }

    /**
     * A null list sums to zero; the totals are compared with compareTo, so 100 and 100.00 match,
     * and a mismatch throws with both sums shown at two decimals.
     */
    public void validarRateio(final BigDecimal valorTotal, final List<CentroCustoRateio> rateios) throws UnicoMensagemUsuarioException {
        BigDecimal valorRateio = BigDecimal.ZERO;
        if (rateios != null) {
            valorRateio = rateios.stream()
                    .map(CentroCustoRateio::getValor)
                    .reduce(BigDecimal.ZERO, BigDecimal::add);
        }
        if (valorTotal.compareTo(valorRateio) != 0) {
            throw new UnicoMensagemUsuarioException(ChaveRPS.IiIIiiiiiiIiiI(""), new StringBuilder()
                    .append(Message.IiIIiiiiiiIiiI(""))
                    .append(valorRateio.setScale(2, RoundingMode.HALF_EVEN))
                    .append(ChaveRPS.IiIIiiiiiiIiiI(""))
                    .append(valorTotal.setScale(2, RoundingMode.HALF_EVEN))
                    .append(Message.IiIIiiiiiiIiiI("")).toString());
        }
    }

    /**
     * Returns the shared instance held by PoolRegraNegocio rather than a new object.
     */
    public static CentroCustoRateioCommonRN getInstance() {
        return PoolRegraNegocio.getInstance().getRegraNegocio(CentroCustoRateioCommonRN.class);
    }
}
