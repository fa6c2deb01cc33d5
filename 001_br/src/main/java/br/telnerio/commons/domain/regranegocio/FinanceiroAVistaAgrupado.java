/*
 * Condenses a list of sale documents into one immutable summary of upfront payment amounts, per
 * payment type. Cash, return and other amounts are summed. Deposit, pix and digital wallet are
 * grouped by their account or administrator id, and only the largest group is kept. Cheque and POS
 * amounts are either summed or cut down to the single largest cheque. If a ceiling is given and
 * the kept total exceeds it, every field is zeroed and the whole amount counts as discarded. The
 * constructor also builds a warning text from helper-supplied fragments that lists each kind of
 * amount that was dropped.
 */
package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.PerfilItemEdicao;
import br.telnerio.commons.domain.pojo.pvdav.AbstractDav;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.tray.nota.CadastrarProdudoCfopNotaEcommerceTrayCommerce;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.function.Function;
import java.util.stream.Collectors;

import static br.telnerio.commons.core.util.Util.bigDecimalNullOrZero;
import static java.math.BigDecimal.ZERO;

/**
 * All fields are final and set only in the constructor, so an instance is a fixed snapshot. T lets
 * getDocumentoCheque return the caller's concrete document type.
 */
public class FinanceiroAVistaAgrupado<T extends AbstractDav> {

    private final BigDecimal dinheiro;
    private final BigDecimal devolucao;
    private final BigDecimal outros;
    private final BigDecimal deposito;
    private final Long idContaCorrenteDeposito;
    private final BigDecimal pix;
    private final Long idContaCorrentePix;
    private final String codigoAutorizacaoPix;
    private final BigDecimal carteiraDigital;
    private final Long idAdmCarteiraDigital;
    private final BigDecimal cheque;
    private final T documentoCheque;
    private final BigDecimal posAVista;
    private final BigDecimal posAPrazo;
    /**
     * Sum of every amount left out of the kept values: the losing reference groups and the extra
     * cheque or POS amounts, or everything when the ceiling is exceeded.
     */
    private final BigDecimal descartado;
    /**
     * Null when the total fits and nothing was dropped; otherwise a message built by montarAviso
     * or montarAvisoNaoCoube.
     */
    private final String aviso;

    /**
     * Defaults to keeping a single cheque with no ceiling, so POS amounts are always discarded
     * through this constructor.
     */
    public FinanceiroAVistaAgrupado(List<T> documentos) {
        this(documentos, true, null);
    }

    /**
     * Com chequeUnico, apenas o maior cheque é mantido e os valores de POS são descartados.
     * Se valorTotalMaximo for informado e o total agrupado o ultrapassar, tudo é descartado.
     */
    public FinanceiroAVistaAgrupado(List<T> documentos, boolean chequeUnico, BigDecimal valorTotalMaximo) {
        // Each result carries the winning group's value and id, what the other groups added up to,
        // and the document when the winner has exactly one.
        Grupo gDeposito = maiorGrupoPorReferencia(documentos,
                AbstractDav::getDeposito, AbstractDav::getIdContaCorrenteDeposito);
        Grupo gPix = maiorGrupoPorReferencia(documentos,
                AbstractDav::getPix, AbstractDav::getIdContaCorrentePix);
        Grupo gCarteira = maiorGrupoPorReferencia(documentos,
                AbstractDav::getCarteiraDigital, AbstractDav::getIdAdmCarteiraDigital);

        BigDecimal chequeSoma = somar(documentos, AbstractDav::getCheque);
        BigDecimal posAVistaSoma = somar(documentos, AbstractDav::getPosAVista);
        BigDecimal posAPrazoSoma = somar(documentos, AbstractDav::getPosAPrazo);

        // Zero and null cheques are filtered out first, so the comparator never sees null.
        // Stream.max keeps the earliest of equal values, so on a tie the first such document in
        // the list wins.
        T chequeEscolhido = chequeUnico
                ? documentos.stream()
                .filter(d -> !bigDecimalNullOrZero(d.getCheque()))
                .max(Comparator.comparing(AbstractDav::getCheque))
                .orElse(null)
                : null;

        // Example: cheques of 30 and 80 with chequeUnico give 80 here. Without it they give 110.
        BigDecimal chequeDisponivel = chequeUnico
                ? (chequeEscolhido != null ? chequeEscolhido.getCheque() : ZERO)
                : chequeSoma;
        BigDecimal posAVistaDisponivel = chequeUnico ? ZERO : posAVistaSoma;

        BigDecimal dinheiroSoma = somar(documentos, AbstractDav::getDinheiro);
        BigDecimal devolucaoSoma = somar(documentos, AbstractDav::getDevolucao);
        BigDecimal outrosSoma = somar(documentos, AbstractDav::getOutros);

        // The à prazo POS amount is deliberately left out, so it never counts toward the ceiling.
        BigDecimal total = dinheiroSoma
                .add(devolucaoSoma)
                .add(outrosSoma)
                .add(gDeposito.valor)
                .add(gPix.valor)
                .add(gCarteira.valor)
                .add(chequeDisponivel)
                .add(posAVistaDisponivel);

        // The bound is inclusive. A total of exactly 500 against a maximum of 500 still fits.
        boolean cabe = valorTotalMaximo == null || total.compareTo(valorTotalMaximo) <= 0;

        this.dinheiro = cabe ? dinheiroSoma : ZERO;
        this.devolucao = cabe ? devolucaoSoma : ZERO;
        this.outros = cabe ? outrosSoma : ZERO;
        this.deposito = cabe ? gDeposito.valor : ZERO;
        this.idContaCorrenteDeposito = cabe ? gDeposito.idReferencia : null;
        this.pix = cabe ? gPix.valor : ZERO;
        this.idContaCorrentePix = cabe ? gPix.idReferencia : null;
        this.carteiraDigital = cabe ? gCarteira.valor : ZERO;
        this.idAdmCarteiraDigital = cabe ? gCarteira.idReferencia : null;
        this.cheque = cabe ? chequeDisponivel : ZERO;
        this.documentoCheque = cabe ? chequeEscolhido : null;
        this.posAVista = cabe ? posAVistaDisponivel : ZERO;
        this.posAPrazo = cabe && !chequeUnico ? posAPrazoSoma : ZERO;
        // The authorization code is copied only when the winning pix group holds one document,
        // because with several there is no single code to pick.
        this.codigoAutorizacaoPix = (cabe && gPix.documentoUnico != null) ? gPix.documentoUnico.getCodigoAutorizacaoPix() : null;

        if (cabe) {
            // Continuing the cheque example: 110 minus 80 leaves 30 discarded. Without chequeUnico
            // both extras are zero.
            BigDecimal descChequeExtras = chequeSoma.subtract(chequeDisponivel);
            BigDecimal descPosAVistaExtras = posAVistaSoma.subtract(posAVistaDisponivel);
            this.descartado = gDeposito.descartado
                    .add(gPix.descartado)
                    .add(gCarteira.descartado)
                    .add(descChequeExtras)
                    .add(descPosAVistaExtras);
            // The final slot also reports the à prazo POS sum dropped by chequeUnico, although
            // that sum is not added to descartado.
            this.aviso = montarAviso(
                    gDeposito.descartado,
                    gPix.descartado,
                    gCarteira.descartado,
                    descChequeExtras,
                    descPosAVistaExtras.add(chequeUnico ? posAPrazoSoma : ZERO));
        } else {
            // Nothing is kept, so the kept total is discarded together with the losing groups and
            // the cheques beyond the chosen one.
            this.descartado = total
                    .add(gDeposito.descartado)
                    .add(gPix.descartado)
                    .add(gCarteira.descartado)
                    .add(chequeSoma.subtract(chequeDisponivel));
            this.aviso = montarAvisoNaoCoube();
        }
    }

    /**
     * Recomputed from the kept fields on each call. It omits posAPrazo and is zero when the
     * ceiling was exceeded.
     */
    public BigDecimal getAVista() {
        return dinheiro.add(devolucao).add(outros).add(deposito).add(pix).add(carteiraDigital).add(cheque).add(posAVista);
    }

    public BigDecimal getPosAVista() {
        return posAVista;
    }

    public BigDecimal getPosAPrazo() {
        return posAPrazo;
    }

    public BigDecimal getDescartado() {
        return descartado;
    }

    public String getAviso() {
        return aviso;
    }

    public BigDecimal getDinheiro() {
        return dinheiro;
    }

    public BigDecimal getDevolucao() {
        return devolucao;
    }

    public BigDecimal getOutros() {
        return outros;
    }

    public BigDecimal getDeposito() {
        return deposito;
    }

    public Long getIdContaCorrenteDeposito() {
        return idContaCorrenteDeposito;
    }

    public BigDecimal getPix() {
        return pix;
    }

    public Long getIdContaCorrentePix() {
        return idContaCorrentePix;
    }

    public String getCodigoAutorizacaoPix() {
        return codigoAutorizacaoPix;
    }

    public BigDecimal getCarteiraDigital() {
        return carteiraDigital;
    }

    public Long getIdAdmCarteiraDigital() {
        return idAdmCarteiraDigital;
    }

    public BigDecimal getCheque() {
        return cheque;
    }

    public T getDocumentoCheque() {
        return documentoCheque;
    }

    /**
     * Null values are skipped, and an empty list sums to ZERO.
     */
    private BigDecimal somar(List<T> documentos, Function<T, BigDecimal> getter) {
        return documentos.stream()
                .map(getter)
                .filter(Objects::nonNull)
                .reduce(ZERO, BigDecimal::add);
    }

    /**
     * Agrupa os documentos com valor pela referência (conta/administradora) e mantém apenas o grupo
     * de maior valor; o restante fica como descartado.
     */
    private Grupo maiorGrupoPorReferencia(List<T> documentos,
                                          Function<T, BigDecimal> getterValor,
                                          Function<T, Long> getterId) {
        // Documents whose value is null or zero take no part in grouping, so they can never decide
        // the winning reference.
        List<T> poValor = documentos.stream()
                .filter(d -> !bigDecimalNullOrZero(getterValor.apply(d)))
                .collect(Collectors.toList());

        if (poValor.isEmpty()) {
            return new Grupo(ZERO, null, ZERO, null);
        }

        BigDecimal totalValor = poValor.stream().map(getterValor).reduce(ZERO, BigDecimal::add);

        // Null and zero ids share key 0L, because Collectors.groupingBy rejects null keys.
        // Example: pix 100 and 50 on account 5 and 120 with no account give groups 150 and 120.
        Map<Long, List<T>> porReferencia = poValor.stream().collect(Collectors.groupingBy(d -> {
            Long id = getterId.apply(d);
            return Util.longNullOuZero(id) ? 0L : id;
        }));
        
        List<T> grupoVencedor = porReferencia.values().stream()
                .max(Comparator.comparing(grupo -> grupo.stream().map(getterValor).reduce(ZERO, BigDecimal::add)))
                .orElse(poValor);

        BigDecimal valorVencedor = grupoVencedor.stream().map(getterValor).reduce(ZERO, BigDecimal::add);
        // In that example the result is value 150, id 5, discarded 120 and no single document. The
        // id is read raw from the first document, so a winning key 0L yields the document's own
        // null or zero.
        return new Grupo(valorVencedor,
                getterId.apply(grupoVencedor.get(0)),
                totalValor.subtract(valorVencedor),
                grupoVencedor.size() == 1 ? grupoVencedor.get(0) : null);
    }

    private String montarAvisoNaoCoube() {
        return PerfilItemEdicao.IiIIiiiiiiIiiI("");
    }

    /**
     * Returns null when every discarded amount is null or zero, so callers get no warning when
     * nothing was lost.
     */
    private String montarAviso(BigDecimal descDeposito, BigDecimal descPix, BigDecimal descCarteira,
                               BigDecimal descCheque, BigDecimal descPosAVista) {
        List<String> itens = new ArrayList<>();
        if (!bigDecimalNullOrZero(descDeposito)) {
            itens.add(CadastrarProdudoCfopNotaEcommerceTrayCommerce.IiIIiiiiiiIiiI(""));
        }
        if (!bigDecimalNullOrZero(descPix)) {
            itens.add(PerfilItemEdicao.IiIIiiiiiiIiiI(""));
        }
        if (!bigDecimalNullOrZero(descCarteira)) {
            itens.add(CadastrarProdudoCfopNotaEcommerceTrayCommerce.IiIIiiiiiiIiiI(""));
        }
        if (!bigDecimalNullOrZero(descCheque)) {
            itens.add(PerfilItemEdicao.IiIIiiiiiiIiiI(""));
        }
        if (!bigDecimalNullOrZero(descPosAVista)) {
            itens.add(CadastrarProdudoCfopNotaEcommerceTrayCommerce.IiIIiiiiiiIiiI(""));
        }

        if (itens.isEmpty()) {
            return null;
        }
        // A prefix fragment, then the items joined by a separator fragment, then a suffix
        // fragment. Inserting at 0 on an empty builder acts the same as appending.
        return new StringBuilder()
                .insert(0, PerfilItemEdicao.IiIIiiiiiiIiiI(""))
                .append(String.join(CadastrarProdudoCfopNotaEcommerceTrayCommerce.IiIIiiiiiiIiiI(""), itens))
                .append(PerfilItemEdicao.IiIIiiiiiiIiiI(""))
                .toString();
    }

    /**
     * Kept non-static so it can hold a document of the outer type T.
     */
    private class Grupo {

        private final BigDecimal valor;
        private final Long idReferencia;
        private final BigDecimal descartado;
        private final T documentoUnico;

        Grupo(BigDecimal valor, Long idReferencia, BigDecimal descartado, T documentoUnico) {
            this.valor = valor;
            this.idReferencia = idReferencia;
            this.descartado = descartado;
            this.documentoUnico = documentoUnico;
        }

    }

}
