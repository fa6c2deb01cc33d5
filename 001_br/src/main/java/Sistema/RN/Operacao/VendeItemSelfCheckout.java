/*
 * Sells one product at a given quantity from the self-checkout. It logs the request, builds an
 * AtributosVenda carrying the weight-check supervisor stored on this object, hands it to
 * VendeItem, and then blocks until the fiscal printer queue has drained. Calling
 * setSupervisorConferenciaPeso before venderProduto attaches a supervisor to the sale; without it
 * the field is null. A static helper rebuilds strings from a key taken from the caller's stack
 * frame.
 */
package Sistema.RN.Operacao;

import Sistema.Control.PdvControl;
import Sistema.Model.AtributosVenda;
import Sistema.Model.ProdutoPdv;
import Sistema.Model.UsuarioPdv;
import Sistema.RN.CorrigeMovimento;
import Sistema.RN.Promocoes.AbstractPromocaoAgregada;

import java.math.BigDecimal;

public class VendeItemSelfCheckout {
    private PdvControl pc = PdvControl.getPdvControl();
    /**
     * Kept across calls, so one supervisor set here applies to every later sale made through this
     * instance.
     */
    private UsuarioPdv supervisorConferenciaPeso;

    public void venderProduto(ProdutoPdv produtoPdv, BigDecimal quantidade) {
        // The log entry records the product, its price and the requested quantity.
        pc.getLog().escreve(AbstractPromocaoAgregada.decodificar(""), new Object[]{CorrigeMovimento.decodificar(""), produtoPdv, AbstractPromocaoAgregada.decodificar(""), produtoPdv.getPreco() + CorrigeMovimento.decodificar(""), quantidade});
        AtributosVenda itemAtributosVenda = new AtributosVenda();
        itemAtributosVenda.setProduto(produtoPdv);
        itemAtributosVenda.setQuantidade(quantidade);
        itemAtributosVenda.setSupervisorConferenciaPeso(supervisorConferenciaPeso);
        // No previous quantity or quantity supervisor is set here, so VendeItem receives them at
        // their defaults.
        new VendeItem().vender(itemAtributosVenda);
        // Waiting here means that when this method returns, the printer has processed the queued
        // entries, including every component of a kit.
        pc.getImpressoraFiscalUtil().esperaDescarregarFila();
    }

    public void setSupervisorConferenciaPeso(UsuarioPdv supervisor) {
        this.supervisorConferenciaPeso = supervisor;
    }

    // Decodes a string using the caller's method and class name as the key
    public static String decodificar(Object toDecode) {
        StackTraceElement[] ste = (new LinkageError()).getStackTrace();
        // Frame index 1 (3 & 5) is the caller, and inserting at 0 (3 ^ 3) puts the method name
        // before the class name.
        StringBuffer key = new StringBuffer(ste[3 & 5].getClassName()).insert(3 ^ 3, ste[3 & 5].getMethodName());
        int tamkey = key.length();
        int chave = (3 ^ 5) << 3 ^ (4 ^ 5);
        String toDecodeStr = (String) toDecode;
        int tam = toDecodeStr.length();
        char[] str = new char[tam];
        int codigoPar = (2 << 3) ^ (3 ^ 5);
        int codigoImpar = (5 << 4) ^ ((3 << 2) ^ (4 ^ 5));

        // The later character of each pair uses codigoImpar and the earlier uses codigoPar, the
        // reverse of the order in VendeItem. The key index steps back and wraps once per pair.
        for (int i = tam - 1, l = tamkey - 1; i >= 0; i--) {
            str[i] = (char) (toDecodeStr.charAt(i) ^ key.charAt(l) ^ codigoImpar);
            if (--i < 0)
                break;
            str[i] = (char) (toDecodeStr.charAt(i) ^ key.charAt(l) ^ codigoPar);
            if (--l < 0)
                l = tamkey - 1;
        }
        return new String(str);
    }
}
