/*
 * Simulates a fiscal printer without sending anything to hardware: every command reports success,
 * and only the running receipt total and the open document kind are kept in memory.
 * abreCupomFiscal clears the total, vendeItem and cancelaItem add and subtract each line's value,
 * and fechaCupomFiscal only changes the document state. Concrete subclasses inherit this
 * behaviour.
 */
package Sistema.ImpressorasFiscais;

import Sistema.Model.DetalheItem;
import Sistema.Model.FinalizadorPdv;
import Sistema.Model.ProdutoPdv;
import Sistema.RN.Operacao.OperacaoContexto;

import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Item;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Iterator;

/**
 * Implementação da Impressora Fiscal Dummy, onde qualquer comunicação é ignorada.
 */
public abstract class ImpressoraFiscalDummy extends ImpressoraFiscal {

    /**
     * Running total of the open receipt; cleared only by abreCupomFiscal, so it keeps its value
     * after the receipt is closed.
     */
    protected BigDecimal valorCupom = BigDecimal.ZERO;
    /**
     * Kind of document currently open, using the document codes in ConstantesImpressoraFiscal.
     */
    protected int documentoAberto;
    /**
     * Kind of the last closed document; fechaCupomFiscal is the only method here that sets it.
     */
    protected int ultimoDocumento;

    protected ImpressoraFiscalDummy() {
        documentoAberto = ConstantesImpressoraFiscal.NENHUM_DOCUMENTO;
        ultimoDocumento = ConstantesImpressoraFiscal.NENHUM_DOCUMENTO;
        // Fills the inherited payment-type map, keyed by code, with names stripped of accents, so
        // later lookups see the same names a real printer would receive.
        Iterator iterator = FinalizadorPdv.getFinalizadores(getPdvControl(), true).iterator();
        while (iterator.hasNext()) {
            FinalizadorPdv finalizador = (FinalizadorPdv) iterator.next();
            getMapaFinalizadores().put(finalizador.getCodigo(), Util.removerAcentosPdv(finalizador.getNome()));
        }
    }

    @Override
    public boolean inicializa(String porta, boolean modeloEcfMecaf, boolean oem, boolean monitorAutomatico, boolean log) {
        return true;
    }

    @Override
    public void finaliza() {
    }

    @Override
    public boolean abreCupomFiscal() {
        documentoAberto = ConstantesImpressoraFiscal.CUPOM_FISCAL;
        valorCupom = BigDecimal.ZERO;
        inicializaTotalizadoresCupomFiscal();
        return true;
    }

    @Override
    public boolean vendeItem(DetalheItem detalheItem) {
        Item item = detalheItem.getItem();
        ProdutoPdv produto = detalheItem.getProduto();
        // Truncation applies only when the product asks for it and its unit has decimal places;
        // for example 2.50 × 1.335 = 3.3375 becomes 3.33 with DOWN but 3.34 with HALF_EVEN.
        RoundingMode casasDecimais = produto.isTruncar() && produto.getCasasDecimaisUnidade() > 0 ?
                RoundingMode.DOWN : RoundingMode.HALF_EVEN;

        BigDecimal valorUnitario = produto.getPreco();
        BigDecimal valorTotal = valorUnitario.multiply(item.getQuantidade())
                .setScale(2, casasDecimais);
        // Discount plus promotion and surcharge are applied after rounding, to the two-decimal
        // line value, so they are not rounded again.
        valorTotal = valorTotal.subtract(item.getDescontoItemMaisPromocao()).add(item.getAcrescimoItem());
        valorCupom = valorCupom.add(valorTotal);
        atualizaValorCupomAtual();
        return true;
    }

    @Override
    public boolean fechaCupomFiscal(OperacaoContexto contexto) {
        // valorCupom is not cleared here, so getValorCupom still returns the closed receipt's
        // total until the next abreCupomFiscal.
        documentoAberto = ConstantesImpressoraFiscal.NENHUM_DOCUMENTO;
        ultimoDocumento = ConstantesImpressoraFiscal.CUPOM_FISCAL;
        return true;
    }

    @Override
    public boolean cancelaItem(DetalheItem detalheItem) {
        Item item = detalheItem.getItem();
        ProdutoPdv produto = detalheItem.getProduto();
        RoundingMode casasDecimais = produto.isTruncar() && produto.getCasasDecimaisUnidade() > 0 ?
                RoundingMode.DOWN : RoundingMode.HALF_EVEN;
        // Repeats vendeItem's line calculation exactly, so selling and then cancelling the same
        // unchanged item brings the total back to its previous value.
        valorCupom = valorCupom.subtract(produto.getPreco().multiply(item.getQuantidade()).setScale(2, casasDecimais)
                .subtract(item.getDescontoItemMaisPromocao()).add(item.getAcrescimoItem()));
        atualizaValorCupomAtual();
        return true;
    }

    /**
     * The item discount and surcharge stubs change nothing, because vendeItem already applies each
     * item's discount and surcharge to the total.
     */
    @Override
    public boolean acrescimoItem(DetalheItem detalheItem) {
        return true;
    }

    @Override
    public boolean descontoItem(Item item) {
        return true;
    }

    @Override
    public boolean cancelaDescontoItem(DetalheItem detalheItem) {
        return true;
    }

    @Override
    public boolean cancelaAcrescimoItem(DetalheItem detalheItem) {
        return true;
    }

    /**
     * Returns a boxed Boolean, so callers comparing it get true through autoboxing.
     */
    @Override
    public Boolean arredonda() {
        return true;
    }

    @Override
    public BigDecimal getValorCupom() {
        return valorCupom;
    }

    @Override
    public int getTipoDocumentoAberto() {
        return documentoAberto;
    }
}
