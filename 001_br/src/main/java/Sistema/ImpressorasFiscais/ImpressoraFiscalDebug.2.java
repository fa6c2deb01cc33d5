package Sistema.ImpressorasFiscais;
import Sistema.Remoto.Model.FinanciamentoPretendido;
import Sistema.Tef.ComprovanteTef;
import br.telnerio.commons.core.util.Util;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import evdemex.SortedProperties;

@SuppressFBWarnings("DM_DEFAULT_ENCODING")
public class ImpressoraFiscalDebug extends ImpressoraFiscal {

    private SortedProperties properties;

    private boolean impressoraLigada() {
        if (getVariavelBoolean(FinanciamentoPretendido.IIiiIiiIIiIi(""))) {
            return true;
        } else {
            erro(ComprovanteTef.IIiiIiiIIiIi(""));
        }
        return false;
    }

    private void erro(String mensagem) {
        setVariavel(FinanciamentoPretendido.IIiiIiiIIiIi(""), mensagem);
        mensagemErro = mensagem;
    }
    
    private void defineAliquotaEspecial(int aliquotaCupom, String aliquotaPeso) {
        setVariavel(ComprovanteTef.IIiiIiiIIiIi("") + aliquotaCupom, aliquotaPeso);
        setVariavel(FinanciamentoPretendido.IIiiIiiIIiIi("") + aliquotaCupom + (ComprovanteTef.IIiiIiiIIiIi("")), BigDecimal.ZERO);
    }

    private void apagaVariavel(String chave) {
        properties.remove(chave);
        gravaPropriedades();
    }

    private BigDecimal processaCancelamentoAcrescimoItem(int item) {
        BigDecimal valor = getVariavelBigDecimal(FinanciamentoPretendido.IIiiIiiIIiIi("") + item + (ComprovanteTef.IIiiIiiIIiIi(""))).negate();
        String aliquota = getVariavelString(FinanciamentoPretendido.IIiiIiiIIiIi("") + item + (ComprovanteTef.IIiiIiiIIiIi("")));
        atualizaAliquota(aliquota, valor, false);
        setVariavel(FinanciamentoPretendido.IIiiIiiIIiIi("") + item + (ComprovanteTef.IIiiIiiIIiIi("")), BigDecimal.ZERO);
        subtraiAcumulador(FinanciamentoPretendido.IIiiIiiIIiIi(""), valor);
        if (isIss(aliquota)) {
            subtraiAcumulador(ComprovanteTef.IIiiIiiIIiIi(""), valor);
        } else {
            subtraiAcumulador(FinanciamentoPretendido.IIiiIiiIIiIi(""), valor);
        }
        return valor;
    }

    private BigDecimal processaCancelamentoDescontoItem(int item) {
        BigDecimal valor = getVariavelBigDecimal(ComprovanteTef.IIiiIiiIIiIi("") + item + (FinanciamentoPretendido.IIiiIiiIIiIi("")));
        String aliquota = getVariavelString(ComprovanteTef.IIiiIiiIIiIi("") + item + (FinanciamentoPretendido.IIiiIiiIIiIi("")));
        atualizaAliquota(aliquota, valor, true);
        setVariavel(ComprovanteTef.IIiiIiiIIiIi("") + item + (FinanciamentoPretendido.IIiiIiiIIiIi("")), BigDecimal.ZERO);
        somaAcumulador(ComprovanteTef.IIiiIiiIIiIi(""), valor);
        if (isIss(aliquota)) {
            subtraiAcumulador(FinanciamentoPretendido.IIiiIiiIIiIi(""), valor);
        } else {
            subtraiAcumulador(ComprovanteTef.IIiiIiiIIiIi(""), valor);
        }
        return valor;
    }

    private BigDecimal processaCancelamentoItem(int item, boolean isDesconto) {
        String aliquota = getVariavelString(FinanciamentoPretendido.IIiiIiiIIiIi("") + item + (ComprovanteTef.IIiiIiiIIiIi("")));
        BigDecimal valor = getVariavelBigDecimal(FinanciamentoPretendido.IIiiIiiIIiIi("") + item + (ComprovanteTef.IIiiIiiIIiIi("")));
        atualizaAliquota(aliquota, valor, false);
        setVariavel(FinanciamentoPretendido.IIiiIiiIIiIi("") + item + (ComprovanteTef.IIiiIiiIIiIi("")), true);
        subtraiAcumulador(FinanciamentoPretendido.IIiiIiiIIiIi(""), valor);
        if (isDesconto) {
            if (isIss(aliquota)) {
                somaAcumulador(ComprovanteTef.IIiiIiiIIiIi(""), valor);
            } else {
                somaAcumulador(FinanciamentoPretendido.IIiiIiiIIiIi(""), valor);
            }
        } else if (isIss(aliquota)) {
            somaAcumulador(ComprovanteTef.IIiiIiiIIiIi(""), valor);
        } else {
            somaAcumulador(FinanciamentoPretendido.IIiiIiiIIiIi(""), valor);
        }
        return valor;
    }

    // Distributes the subtotal surcharge/discount proportionally over the tax totalizers.
    private void rateiaAcrescimoDescontoSubtotal(BigDecimal subtotal, BigDecimal total) {
        boolean issSaoSomados = getVariavelBoolean(ComprovanteTef.IIiiIiiIIiIi(""));
        List<TotalizadorTributacao> totais = new ArrayList<>();
        boolean isDesconto = total.compareTo(BigDecimal.ZERO) < 0;
        total = total.abs();
        for (int aliquotaCupom = 0; aliquotaCupom < getVariavelInteger(FinanciamentoPretendido.IIiiIiiIIiIi("")); aliquotaCupom++) {
            String aliquotaPeso = getVariavelString(ComprovanteTef.IIiiIiiIIiIi("") + aliquotaCupom);
            BigDecimal valor = getAcumulador(FinanciamentoPretendido.IIiiIiiIIiIi("") + aliquotaCupom + (ComprovanteTef.IIiiIiiIIiIi("")) + (FinanciamentoPretendido.IIiiIiiIIiIi("")));
            if (isIss(aliquotaPeso) && !issSaoSomados) {
                subtotal = subtotal.subtract(valor);
                valor = BigDecimal.ZERO;
            }
            if (valor.compareTo(BigDecimal.ZERO) > 0) {
                totais.add(new TotalizadorTributacao(aliquotaCupom, valor));
            }
        }
        for (int indiceAliquotaEspecial = 20; indiceAliquotaEspecial <= 25; indiceAliquotaEspecial++) {
            String aliquotaPeso = getVariavelString(ComprovanteTef.IIiiIiiIIiIi("") + indiceAliquotaEspecial);
            BigDecimal valor = getAcumulador(FinanciamentoPretendido.IIiiIiiIIiIi("") + indiceAliquotaEspecial + (ComprovanteTef.IIiiIiiIIiIi("")) + (FinanciamentoPretendido.IIiiIiiIIiIi("")));
            if (isIss(aliquotaPeso) && !issSaoSomados) {
                subtotal = subtotal.subtract(valor);
                valor = BigDecimal.ZERO;
            }
            if (valor.compareTo(BigDecimal.ZERO) > 0) {
                totais.add(new TotalizadorTributacao(indiceAliquotaEspecial, valor));
            }
        }
        Collections.sort(totais, new Comparator<TotalizadorTributacao>() {

            @Override
            public int compare(TotalizadorTributacao o1, TotalizadorTributacao o2) {
                return Util.compararObjetos(new Comparable[]{o1.valor, o1.aliquota, null}, new Comparable[]{o2.valor, o2.aliquota, null});
            }
        });
        BigDecimal totalRateado = BigDecimal.ZERO;
        for (int i = 0; i < totais.size(); i++) {
            double temporario = total.doubleValue() * totais.get(i).valor.doubleValue() / subtotal.doubleValue();
            BigDecimal rateio = new BigDecimal(temporario).setScale(2, RoundingMode.DOWN);
            totais.get(i).rateio = rateio;
            totalRateado = totalRateado.add(rateio);
        }
        if (total.compareTo(totalRateado) > 0) {
            BigDecimal diferenca = total.subtract(totalRateado);
            totais.get(totais.size() - 1).rateio = totais.get(totais.size() - 1).rateio.add(diferenca);
        }
        for (int i = 0; i < totais.size(); i++) {
            int aliquotaCupom = totais.get(i).aliquota;
            BigDecimal rateio = totais.get(i).rateio;
            String aliquotaPeso = getVariavelString(ComprovanteTef.IIiiIiiIIiIi("") + aliquotaCupom);
            atualizaAliquota(aliquotaPeso, rateio, !isDesconto);
            if (isIss(aliquotaPeso)) {
                if (isDesconto) {
                    somaAcumulador(FinanciamentoPretendido.IIiiIiiIIiIi(""), rateio);
                } else {
                    somaAcumulador(ComprovanteTef.IIiiIiiIIiIi(""), rateio);
                }
            } else if (isDesconto) {
                somaAcumulador(FinanciamentoPretendido.IIiiIiiIIiIi(""), rateio);
            } else {
                somaAcumulador(ComprovanteTef.IIiiIiiIIiIi(""), rateio);
            }
        }
    }

    private static class TotalizadorTributacao {

        int aliquota;
        BigDecimal valor;
        BigDecimal rateio;

        public TotalizadorTributacao(int aliquota, BigDecimal valor) {
            this.aliquota = aliquota;
            this.valor = valor;
        }
    }

    private boolean gravaArquivo(String arquivo, String conteudo) {
        try (FileWriter fw = new FileWriter(new File(arquivo), false)) {
            fw.write(conteudo);
            return true;
        } catch (IOException ex) {
            // write failure is reported through the return value
        }
        return false;
    }

    private void setVariavel(String chave, Object valor) {
        if (valor instanceof LocalDateTime) {
            properties.setProperty(chave, Util.formataDataHora((LocalDateTime) valor, FinanciamentoPretendido.IIiiIiiIIiIi("")));
        } else {
            properties.setProperty(chave, valor.toString());
        }
        gravaPropriedades();
    }

}
