package Sistema.ImpressorasFiscais;
import Sistema.Remoto.Model.FinanciamentoPretendido;
import Sistema.Tef.ComprovanteTef;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;
import java.math.BigDecimal;

@SuppressFBWarnings(value="DM_DEFAULT_ENCODING")
public class ImpressoraFiscalDebug
extends ImpressoraFiscal {
    private void zeraAcumuladores(boolean usaSufixo) {
        int indice;
        String sufixo = usaSufixo ? ComprovanteTef.IIiiIiiIIiIi("") : "";
        this.zeraAcumulador(FinanciamentoPretendido.IIiiIiiIIiIi(""));
        this.zeraAcumulador(ComprovanteTef.IIiiIiiIIiIi(""));
        this.zeraAcumulador(FinanciamentoPretendido.IIiiIiiIIiIi("") + sufixo);
        this.zeraAcumulador(ComprovanteTef.IIiiIiiIIiIi("") + sufixo);
        this.zeraAcumulador(FinanciamentoPretendido.IIiiIiiIIiIi("") + sufixo);
        this.zeraAcumulador(ComprovanteTef.IIiiIiiIIiIi("") + sufixo);
        this.zeraAcumulador(FinanciamentoPretendido.IIiiIiiIIiIi("") + sufixo);
        this.zeraAcumulador(ComprovanteTef.IIiiIiiIIiIi("") + sufixo);
        this.setVariavel(FinanciamentoPretendido.IIiiIiiIIiIi(""), false);
        indice = 0;
        while (indice < this.getVariavelInteger(ComprovanteTef.IIiiIiiIIiIi(""))) {
            this.apagaVariavel(FinanciamentoPretendido.IIiiIiiIIiIi("") + indice + ComprovanteTef.IIiiIiiIIiIi(""));
            this.apagaVariavel(FinanciamentoPretendido.IIiiIiiIIiIi("") + indice + ComprovanteTef.IIiiIiiIIiIi(""));
            this.apagaVariavel(FinanciamentoPretendido.IIiiIiiIIiIi("") + indice + ComprovanteTef.IIiiIiiIIiIi(""));
            this.apagaVariavel(FinanciamentoPretendido.IIiiIiiIIiIi("") + indice + ComprovanteTef.IIiiIiiIIiIi(""));
            indice++;
        }
        this.setVariavel(FinanciamentoPretendido.IIiiIiiIIiIi(""), 0);
        indice = 0;
        while (indice < this.getVariavelInteger(ComprovanteTef.IIiiIiiIIiIi(""))) {
            this.zeraAcumulador(FinanciamentoPretendido.IIiiIiiIIiIi("") + indice + sufixo + ComprovanteTef.IIiiIiiIIiIi(""));
            indice++;
        }
        indice = 0;
        while (indice < this.getVariavelInteger(FinanciamentoPretendido.IIiiIiiIIiIi(""))) {
            this.zeraAcumulador(ComprovanteTef.IIiiIiiIIiIi("") + indice + sufixo + FinanciamentoPretendido.IIiiIiiIIiIi(""));
            indice++;
        }
        indice = 0;
        while (indice < this.getVariavelInteger(ComprovanteTef.IIiiIiiIIiIi(""))) {
            this.zeraAcumulador(FinanciamentoPretendido.IIiiIiiIIiIi("") + indice + sufixo + ComprovanteTef.IIiiIiiIIiIi(""));
            indice++;
        }
        indice = 20;
        while (indice <= 25) {
            this.zeraAcumulador(FinanciamentoPretendido.IIiiIiiIIiIi("") + indice + sufixo + ComprovanteTef.IIiiIiiIIiIi(""));
            indice++;
        }
        indice = 0;
        while (indice < this.getVariavelInteger(FinanciamentoPretendido.IIiiIiiIIiIi(""))) {
            this.apagaVariavel(ComprovanteTef.IIiiIiiIIiIi("") + indice);
            this.apagaVariavel(FinanciamentoPretendido.IIiiIiiIIiIi("") + indice + ComprovanteTef.IIiiIiiIIiIi(""));
            indice++;
        }
        this.setVariavel(FinanciamentoPretendido.IIiiIiiIIiIi(""), 0);
    }

    private void cancelaTodosItensCupomAtual(boolean verificarItem) {
        int indice = 0;
        while (indice < this.getVariavelInteger(ComprovanteTef.IIiiIiiIIiIi(""))) {
            if (!verificarItem || !this.getVariavelBoolean(FinanciamentoPretendido.IIiiIiiIIiIi("") + indice + ComprovanteTef.IIiiIiiIIiIi(""))) {
                BigDecimal bigDecimal = this.getVariavelBigDecimal(FinanciamentoPretendido.IIiiIiiIIiIi("") + indice + ComprovanteTef.IIiiIiiIIiIi(""));
                // valor positivo: desconto no item; negativo: acréscimo no item
                if (bigDecimal.compareTo(BigDecimal.ZERO) > 0) {
                    this.processaCancelamentoDescontoItem(indice);
                } else if (bigDecimal.compareTo(BigDecimal.ZERO) < 0) {
                    this.processaCancelamentoAcrescimoItem(indice);
                }
                this.processaCancelamentoItem(indice, verificarItem);
            }
            indice++;
        }
    }

}
