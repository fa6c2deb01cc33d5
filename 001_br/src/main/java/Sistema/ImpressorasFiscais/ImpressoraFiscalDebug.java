package Sistema.ImpressorasFiscais;
import Sistema.Remoto.Model.FinanciamentoPretendido;
import Sistema.Tef.ComprovanteTef;

import br.telnerio.commons.core.execoes.UnicoException;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalDateTime;

import javax.swing.JDialog;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import evdemex.SortedProperties;
import java.io.File;
import java.io.FileWriter;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import Sistema.View.Pdv;
import br.telnerio.commons.domain.pojo.pafecf.Finalizador;
import br.telnerio.commons.modulo.pdv.regranegocio.FinalizadorRN;
import java.awt.Font;
import java.awt.Toolkit;
import Sistema.Model.DetalheItem;
import Sistema.Model.ProdutoPdv;
import br.telnerio.commons.domain.pojo.Item;
import Sistema.Model.DadosCliente;
import Sistema.Model.DetalhePagamento;
import Sistema.RN.Operacao.MensagemCupomFiscal;
import Sistema.RN.Operacao.OperacaoContexto;
import Sistema.RN.Operacao.MensagemCupomNaoFiscal;
import Sistema.Model.CupomVinculado;
import Sistema.Model.ReducaoZPdv;
import br.telnerio.commons.domain.pojo.enuns.pafecf.ConvenioIcmsEcf;
import Sistema.Model.DadosUltimaReducaoZ;
import Sistema.Model.TotalizadorOperacao;
import java.io.FileNotFoundException;
import java.util.HashMap;
import java.util.Map;

// Debug printer that writes fiscal receipt lines to a text area and a log writer.
@SuppressFBWarnings("DM_DEFAULT_ENCODING")
public class ImpressoraFiscalDebug extends ImpressoraFiscal {

    private static final String ARQUIVO_PROPRIEDADES = FinanciamentoPretendido.IIiiIiiIIiIi("");

    private static final String DESCONTO_ISS_HABILITADO
            = ComprovanteTef.IIiiIiiIIiIi("");

    private static final String ID_ALIQUOTA = FinanciamentoPretendido.IIiiIiiIIiIi("");

    private static final String ID_CER = ComprovanteTef.IIiiIiiIIiIi("");

    private static final String ID_DESCRICAO = FinanciamentoPretendido.IIiiIiiIIiIi("");

    private static final String ID_ICMS = ComprovanteTef.IIiiIiiIIiIi("");

    private static final String ID_ISS = FinanciamentoPretendido.IIiiIiiIIiIi("");

    private static final String ID_MEIODEPAGAMENTO = ComprovanteTef.IIiiIiiIIiIi("");

    private static final String ID_RELATORIOGERENCIAL = FinanciamentoPretendido.IIiiIiiIIiIi("");

    private static final String ID_TOTALIZADORNAOFISCAL = ComprovanteTef.IIiiIiiIIiIi("");

    private static final String ID_VALORCUPOMATUAL = FinanciamentoPretendido.IIiiIiiIIiIi("");

    private static final String ID_SUBTOTALCUPOMATUAL = ComprovanteTef.IIiiIiiIIiIi("");

    private static final String ID_ITEM = FinanciamentoPretendido.IIiiIiiIIiIi("");

    private static final String ID_PAGAMENTO = ComprovanteTef.IIiiIiiIIiIi("");

    private static final String ID_DESCONTO = FinanciamentoPretendido.IIiiIiiIIiIi("");

    private static final String ID_TRIBUTACAO = ComprovanteTef.IIiiIiiIIiIi("");

    private static final String ID_CANCELADO = FinanciamentoPretendido.IIiiIiiIIiIi("");

    private static final String ID_VALOR = ComprovanteTef.IIiiIiiIIiIi("");

    private static final String ID_CUPOMATUAL = FinanciamentoPretendido.IIiiIiiIIiIi("");

    private static final String ID_VINCULADO = ComprovanteTef.IIiiIiiIIiIi("");

    private static final String MASCARA_DATA_HORA = FinanciamentoPretendido.IIiiIiiIIiIi("");

    private static final String MASCARA_DATA = ComprovanteTef.IIiiIiiIIiIi("");

    private static final String IMPRESSORA_LIGADA = FinanciamentoPretendido.IIiiIiiIIiIi("");

    private static final String STATUS_PAPEL = ComprovanteTef.IIiiIiiIIiIi("");

    private static final String ERRO = FinanciamentoPretendido.IIiiIiiIIiIi("");

    private static final String COO_INICIAL = ComprovanteTef.IIiiIiiIIiIi("");

    private static final String COO_FINAL = FinanciamentoPretendido.IIiiIiiIIiIi("");

    private static final String GT_INICIAL = ComprovanteTef.IIiiIiiIIiIi("");

    private static final String GT_FINAL = FinanciamentoPretendido.IIiiIiiIIiIi("");

    private static final String GT = ComprovanteTef.IIiiIiiIIiIi("");

    private static final String COO = FinanciamentoPretendido.IIiiIiiIIiIi("");

    private static final String CCF = ComprovanteTef.IIiiIiiIIiIi("");

    private static final String GRG = FinanciamentoPretendido.IIiiIiiIIiIi("");

    private static final String GNF = ComprovanteTef.IIiiIiiIIiIi("");

    private static final String CCD = FinanciamentoPretendido.IIiiIiiIIiIi("");

    private static final String CER = ComprovanteTef.IIiiIiiIIiIi("");

    private static final String CRO = FinanciamentoPretendido.IIiiIiiIIiIi("");

    private static final String CRZ = ComprovanteTef.IIiiIiiIIiIi("");

    private static final String TOTAL_DESCONTO_ICMS
            = FinanciamentoPretendido.IIiiIiiIIiIi("");

    private static final String TOTAL_ACRESCIMO_ICMS
            = ComprovanteTef.IIiiIiiIIiIi("");

    private static final String TOTAL_DESCONTO_ISS
            = FinanciamentoPretendido.IIiiIiiIIiIi("");

    private static final String TOTAL_ACRESCIMO_ISS = ComprovanteTef.IIiiIiiIIiIi("");

    private static final String TOTAL_CANCELAMENTO_ICMS
            = FinanciamentoPretendido.IIiiIiiIIiIi("");

    private static final String TOTAL_CANCELAMENTO_ISS
            = ComprovanteTef.IIiiIiiIIiIi("");

    private static final String CONTADOR_ITENS = FinanciamentoPretendido.IIiiIiiIIiIi("");

    private static final String CONTADOR_PAGAMENTOS
            = ComprovanteTef.IIiiIiiIIiIi("");

    private static final String CONTADOR_CCD = FinanciamentoPretendido.IIiiIiiIIiIi("");

    private static final String NUMERO_EQUIPAMENTO
            = ComprovanteTef.IIiiIiiIIiIi("");

    private static final String NUMERO_LOJA = FinanciamentoPretendido.IIiiIiiIIiIi("");

    private static final String DOCUMENTO_ABERTO = ComprovanteTef.IIiiIiiIIiIi("");

    private static final String ULTIMO_DOCUMENTO = FinanciamentoPretendido.IIiiIiiIIiIi("");

    private static final String DATA_HORA_ULTIMO_DOCUMENTO
            = ComprovanteTef.IIiiIiiIIiIi("");

    private static final String HORARIO_VERAO = FinanciamentoPretendido.IIiiIiiIIiIi("");

    private static final String NUMERO_ALIQUOTAS = ComprovanteTef.IIiiIiiIIiIi("");

    private static final String NUMERO_RELATORIOS_GERENCIAIS
            = FinanciamentoPretendido.IIiiIiiIIiIi("");

    private static final String NUMERO_MEIOS_PAGAMENTO
            = ComprovanteTef.IIiiIiiIIiIi("");

    private static final String NUMERO_TOTALIZADORES_NAO_FISCAIS
            = FinanciamentoPretendido.IIiiIiiIIiIi("");

    private static final String STATUS_ECF = ComprovanteTef.IIiiIiiIIiIi("");

    private static final String DATA_MOVIMENTO = FinanciamentoPretendido.IIiiIiiIIiIi("");

    private static final String NUMERO_SERIE = ComprovanteTef.IIiiIiiIIiIi("");

    private static final String MF_ADICIONAL = FinanciamentoPretendido.IIiiIiiIIiIi("");

    private static final String CNPJ = ComprovanteTef.IIiiIiiIIiIi("");

    private static final String VISIVEL = FinanciamentoPretendido.IIiiIiiIIiIi("");

    private static final String NUMERO_PROPRIETARIO = ComprovanteTef.IIiiIiiIIiIi("");

    private static final String RAZAO_SOCIAL = FinanciamentoPretendido.IIiiIiiIIiIi("");

    private static final String MINUTOS_ADIANTAR_RELOGIO
            = ComprovanteTef.IIiiIiiIIiIi("");

    private static final String DATA_HORA_REDUCAOZ
            = FinanciamentoPretendido.IIiiIiiIIiIi("");

    private static final String ARREDONDAMENTO = ComprovanteTef.IIiiIiiIIiIi("");

    private static final String GAVETA_ABERTA = FinanciamentoPretendido.IIiiIiiIIiIi("");

    private static final String CUPOM_SUBTOTALIZADO = ComprovanteTef.IIiiIiiIIiIi("");

    private static final String TIME_VENDA_ITEM = FinanciamentoPretendido.IIiiIiiIIiIi("");

    public ImpressoraFiscalDebug() {
        int i = 5 >> 2;
        dataDummy = DataHoraFactory.of(2001, i, i);
        int i1 = 5 >> 2;
        dataHoraDummy = DataHoraFactory.of(2001, i1, i1, i1,
                i1, -(-1));
    }

    private void atualizaAliquota(String chave, BigDecimal valor, boolean somar) {
        String aliquota = mapaAliquotas.get(chave);
        if (somar) {
            somaAcumulador(ComprovanteTef.IIiiIiiIIiIi("") + aliquota
                    + FinanciamentoPretendido.IIiiIiiIIiIi("")
                    + ComprovanteTef.IIiiIiiIIiIi(""), valor);
        } else {
            subtraiAcumulador(FinanciamentoPretendido.IIiiIiiIIiIi("") + aliquota
                    + ComprovanteTef.IIiiIiiIIiIi("")
                    + FinanciamentoPretendido.IIiiIiiIIiIi(""),
                    valor);
        }
    }

    private static String TRACO = ComprovanteTef.IIiiIiiIIiIi("");

    private LocalDate dataDummy;

    private LocalDateTime dataHoraDummy;

    private SortedProperties properties;

    private JDialog janelaEcf;

    private JScrollPane jScrollPane1;

    private JTextArea areaTexto;

    private PrintWriter gravador;

    private String getDataHoraFormatada() {
        return Util.formataDataHora(getDataHora(), ComprovanteTef.IIiiIiiIIiIi(""))
               + (getVariavelBoolean(FinanciamentoPretendido.IIiiIiiIIiIi(""))
                  ? ComprovanteTef.IIiiIiiIIiIi("") : FinanciamentoPretendido.IIiiIiiIIiIi(""));
    }

    private BigDecimal getImposto(BigDecimal valor, String aliquota) {
        return Util.valorDesconto(valor,
                Util.string2BigDecimal(aliquota.substring(
                       4 ^ 5), -(-4), 5 >> 1), -(-2));
    }

    private void gravaPropriedades() {
        try {
            try ( FileOutputStream fileOutputStream = new FileOutputStream(ComprovanteTef.IIiiIiiIIiIi(""))) {
                properties.sortedStore(fileOutputStream);
            } catch (IOException erro) {
                throw new UnicoException(FinanciamentoPretendido.IIiiIiiIIiIi(""), erro);
            }
        } catch (Throwable erro) {
            throw rethrow$(erro);
        }
    }

    private void loadPropriedades() {
        try {
            try ( FileInputStream fileInputStream = new FileInputStream(ComprovanteTef.IIiiIiiIIiIi(""))) {
                properties.load(fileInputStream);
            } catch (IOException erro) {
                throw new UnicoException(FinanciamentoPretendido.IIiiIiiIIiIi(""), erro);
            }
        } catch (Throwable erro) {
            throw rethrow$(erro);
        }
    }

    private void log(String linha) {
        String linhaFormatada = linha;
        // Drops a trailing line feed ('\n')
        if ((linhaFormatada.length() > 0)
            && (linhaFormatada.charAt(linhaFormatada.length() - (3 >> 1)) == (0x5b & 0x2e))) {
            linhaFormatada = linhaFormatada.substring(5 >> 3, linhaFormatada.length() - (2
                                                                                         ^ 3));
        }
        areaTexto.append(linhaFormatada);
        areaTexto.append(Util.newLine());
        areaTexto.setCaretPosition(areaTexto.getText().length());
        getGravador().append(linhaFormatada + ComprovanteTef.IIiiIiiIIiIi(""));
        getGravador().flush();
    }

    private void cabecalho(String titulo, String cupom) {
        int coo = incrementaCOO();
        getGravador().close();
        setGravador(null);
        log(FinanciamentoPretendido.IIiiIiiIIiIi(""));
        log(ComprovanteTef.IIiiIiiIIiIi("")
            + getVariavelString(FinanciamentoPretendido.IIiiIiiIIiIi("")));
        log(ComprovanteTef.IIiiIiiIIiIi("")
            + getVariavelString(FinanciamentoPretendido.IIiiIiiIIiIi("")));
        cupom += ComprovanteTef.IIiiIiiIIiIi("") + coo;
        log(getDataHoraFormatada() + Util.padr(cupom, 30));
        log(Util.padc(titulo, 50));
        log(TRACO);
    }

    private void rodape(int numero) {
        LocalDateTime dataHora = getDataHora();
        log(TRACO);
        log(Util.padl(getVariavelString(FinanciamentoPretendido.IIiiIiiIIiIi(""))
                      + getVariavelString(ComprovanteTef.IIiiIiiIIiIi("")), 21)
            + Util.padr(getDataHoraFormatada(), 29));

        log(Util.padl(FinanciamentoPretendido.IIiiIiiIIiIi("")
                      + getVariavelInteger(ComprovanteTef.IIiiIiiIIiIi("")), 21)
            + Util.padr(FinanciamentoPretendido.IIiiIiiIIiIi("")
                        + getVariavelInteger(ComprovanteTef.IIiiIiiIIiIi("")), 29));

        log("");

        setVariavel(FinanciamentoPretendido.IIiiIiiIIiIi(""), numero);
        setVariavel(ComprovanteTef.IIiiIiiIIiIi(""), dataHora);
    }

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

    private       void    atualizaAcumuladoresUltimoCupom(boolean soma) {
        for ( int i            = 0   ; i < getVariavelInteger(FinanciamentoPretendido.IIiiIiiIIiIi("")) ; i++) {
            if (soma)
                somaAcumulador( ComprovanteTef.IIiiIiiIIiIi("") + i + FinanciamentoPretendido.IIiiIiiIIiIi(""), getAcumulador( ComprovanteTef.IIiiIiiIIiIi("") + i + FinanciamentoPretendido.IIiiIiiIIiIi("") + ComprovanteTef.IIiiIiiIIiIi("")));
            else
                subtraiAcumulador(FinanciamentoPretendido.IIiiIiiIIiIi("") + i + ComprovanteTef.IIiiIiiIIiIi(""), getAcumulador(FinanciamentoPretendido.IIiiIiiIIiIi("") + i + ComprovanteTef.IIiiIiiIIiIi("") + FinanciamentoPretendido.IIiiIiiIIiIi("")));
        }
        for ( int i = 0; i < getVariavelInteger(ComprovanteTef.IIiiIiiIIiIi("")) ; i++) {
            if (soma)
                somaAcumulador( FinanciamentoPretendido.IIiiIiiIIiIi("") + i + ComprovanteTef.IIiiIiiIIiIi(""), getAcumulador( FinanciamentoPretendido.IIiiIiiIIiIi("") + i + ComprovanteTef.IIiiIiiIIiIi("") + FinanciamentoPretendido.IIiiIiiIIiIi("")));
            else
                subtraiAcumulador(ComprovanteTef.IIiiIiiIIiIi("") + i + FinanciamentoPretendido.IIiiIiiIIiIi(""), getAcumulador(ComprovanteTef.IIiiIiiIIiIi("") + i + FinanciamentoPretendido.IIiiIiiIIiIi("") + ComprovanteTef.IIiiIiiIIiIi("")));
		}
        for ( int i = 0; i < getVariavelInteger(FinanciamentoPretendido.IIiiIiiIIiIi("")) ; i++) {
            if (soma)
                somaAcumulador( ComprovanteTef.IIiiIiiIIiIi("") + i + FinanciamentoPretendido.IIiiIiiIIiIi(""), getAcumulador( ComprovanteTef.IIiiIiiIIiIi("") + i + FinanciamentoPretendido.IIiiIiiIIiIi("") + ComprovanteTef.IIiiIiiIIiIi("")));
            else
                subtraiAcumulador(FinanciamentoPretendido.IIiiIiiIIiIi("") + i + ComprovanteTef.IIiiIiiIIiIi(""), getAcumulador(FinanciamentoPretendido.IIiiIiiIIiIi("") + i + ComprovanteTef.IIiiIiiIIiIi("") + FinanciamentoPretendido.IIiiIiiIIiIi("")));
		 }
        for ( int i = 20 ; i <= 25            ; i++) {
            if (soma)
                somaAcumulador( ComprovanteTef.IIiiIiiIIiIi("") + i + FinanciamentoPretendido.IIiiIiiIIiIi(""), getAcumulador( ComprovanteTef.IIiiIiiIIiIi("") + i + FinanciamentoPretendido.IIiiIiiIIiIi("") + ComprovanteTef.IIiiIiiIIiIi("")));
            else
                subtraiAcumulador(FinanciamentoPretendido.IIiiIiiIIiIi("") + i + ComprovanteTef.IIiiIiiIIiIi(""), getAcumulador(FinanciamentoPretendido.IIiiIiiIIiIi("") + i + ComprovanteTef.IIiiIiiIIiIi("") + FinanciamentoPretendido.IIiiIiiIIiIi("")));
		}
		if (soma) {
            somaAcumulador(ComprovanteTef.IIiiIiiIIiIi(""), getAcumulador(FinanciamentoPretendido.IIiiIiiIIiIi("")));
            somaAcumulador(ComprovanteTef.IIiiIiiIIiIi(""), getAcumulador(FinanciamentoPretendido.IIiiIiiIIiIi("")));
            somaAcumulador(ComprovanteTef.IIiiIiiIIiIi(""), getAcumulador(FinanciamentoPretendido.IIiiIiiIIiIi("")));
            somaAcumulador(ComprovanteTef.IIiiIiiIIiIi(""), getAcumulador(FinanciamentoPretendido.IIiiIiiIIiIi("")));
            somaAcumulador(ComprovanteTef.IIiiIiiIIiIi(""), getAcumulador(FinanciamentoPretendido.IIiiIiiIIiIi("")));
            somaAcumulador(ComprovanteTef.IIiiIiiIIiIi(""), getAcumulador(FinanciamentoPretendido.IIiiIiiIIiIi("")));
            somaAcumulador(ComprovanteTef.IIiiIiiIIiIi(""), getAcumulador(FinanciamentoPretendido.IIiiIiiIIiIi("")));
            somaAcumulador(ComprovanteTef.IIiiIiiIIiIi(""), getAcumulador(FinanciamentoPretendido.IIiiIiiIIiIi("")));
		}
		else {
            subtraiAcumulador(ComprovanteTef.IIiiIiiIIiIi(""), getAcumulador(FinanciamentoPretendido.IIiiIiiIIiIi("")));
            subtraiAcumulador(ComprovanteTef.IIiiIiiIIiIi(""), getAcumulador(FinanciamentoPretendido.IIiiIiiIIiIi("")));
            subtraiAcumulador(ComprovanteTef.IIiiIiiIIiIi(""), getAcumulador(FinanciamentoPretendido.IIiiIiiIIiIi("")));
            subtraiAcumulador(ComprovanteTef.IIiiIiiIIiIi(""), getAcumulador(FinanciamentoPretendido.IIiiIiiIIiIi("")));
            subtraiAcumulador(ComprovanteTef.IIiiIiiIIiIi(""), getAcumulador(FinanciamentoPretendido.IIiiIiiIIiIi("")));
            subtraiAcumulador(ComprovanteTef.IIiiIiiIIiIi(""), getAcumulador(FinanciamentoPretendido.IIiiIiiIIiIi("")));
            somaAcumulador(ComprovanteTef.IIiiIiiIIiIi(""), getAcumulador(FinanciamentoPretendido.IIiiIiiIIiIi("")));
            somaAcumulador(ComprovanteTef.IIiiIiiIIiIi(""), getAcumulador(FinanciamentoPretendido.IIiiIiiIIiIi("")));
		}
	}
	private boolean isIss(String aliquota) {
		return aliquota.startsWith(ComprovanteTef.IIiiIiiIIiIi(""))
            || aliquota.startsWith(FinanciamentoPretendido.IIiiIiiIIiIi(""))
            || aliquota.startsWith(ComprovanteTef.IIiiIiiIIiIi(""))
            || aliquota.startsWith(FinanciamentoPretendido.IIiiIiiIIiIi(""));
	}
	private void zeraAcumulador(String acumuladorId) {
		setVariavel(acumuladorId, BigDecimal.ZERO);
	}
	private void somaAcumulador(String acumuladorId, BigDecimal valor) {
		setVariavel(acumuladorId, getVariavelBigDecimal(acumuladorId).add(valor));
	}
	private void subtraiAcumulador(String acumuladorId, BigDecimal valor) {
		setVariavel(acumuladorId, getVariavelBigDecimal(acumuladorId).subtract(valor));
	}
	private BigDecimal getAcumulador(String acumuladorId) {
		return getVariavelBigDecimal(acumuladorId);
	}
	private boolean existeVariavel(String nomeVariavel) {
		loadPropriedades();
        return properties.containsKey(nomeVariavel);
	}
	private boolean criticaValor(BigDecimal valor) {
		return valor.compareTo(BigDecimal.ZERO) <= 0;
	}
	private boolean criticaQtd(BigDecimal qtd) {
		return qtd.compareTo(BigDecimal.ZERO) <= 0
            || qtd.compareTo(Util._9999) > 0;
	}
	private boolean getVariavelBoolean(String nomeVariavel) {
		loadPropriedades();
		if (properties.containsKey(nomeVariavel))
			return properties.getProperty(nomeVariavel).equals(ComprovanteTef.IIiiIiiIIiIi(""));
		erro(FinanciamentoPretendido.IIiiIiiIIiIi("") + nomeVariavel + ComprovanteTef.IIiiIiiIIiIi(""));
		return 3 == 4;
	}
	private int getVariavelInteger(String nomeVariavel) {
		loadPropriedades();
		if (properties.containsKey(nomeVariavel))
			return Util.string2int(properties.getProperty(nomeVariavel));
		erro(FinanciamentoPretendido.IIiiIiiIIiIi("") + nomeVariavel + ComprovanteTef.IIiiIiiIIiIi(""));
		return 0;
	}
	private String getVariavelString(String nomeVariavel) {
		loadPropriedades();
		if (properties.containsKey(nomeVariavel))
			return properties.getProperty(nomeVariavel);
		erro(FinanciamentoPretendido.IIiiIiiIIiIi("") + nomeVariavel + ComprovanteTef.IIiiIiiIIiIi(""));
		return null;
	}
	private LocalDate getVariavelLocalDate(String nomeVariavel) {
		loadPropriedades();
		if (properties.containsKey(nomeVariavel))
			return DataHoraFactory.string2LocalDate(properties.getProperty(nomeVariavel), FinanciamentoPretendido.IIiiIiiIIiIi(""));
		erro(ComprovanteTef.IIiiIiiIIiIi("") + nomeVariavel + FinanciamentoPretendido.IIiiIiiIIiIi(""));
		return dataDummy;
	}
	private LocalDateTime getVariavelLocalDateTime(String nomeVariavel) {
		loadPropriedades();
		if (properties.containsKey(nomeVariavel))
			return DataHoraFactory.string2LocalDateTime(properties.getProperty(nomeVariavel), ComprovanteTef.IIiiIiiIIiIi(""));
		erro(FinanciamentoPretendido.IIiiIiiIIiIi("") + nomeVariavel + ComprovanteTef.IIiiIiiIIiIi(""));
		return dataHoraDummy;
	}
	private BigDecimal getVariavelBigDecimal(String nomeVariavel) {
		loadPropriedades();
		if (properties.containsKey(nomeVariavel))
			return Util.string2BigDecimal(properties.getProperty(nomeVariavel), 0x7e & 0xb, 03 & 4);
		erro(FinanciamentoPretendido.IIiiIiiIIiIi("") + nomeVariavel + ComprovanteTef.IIiiIiiIIiIi(""));
		return BigDecimal.ZERO;
	}

  private void imprimeRegistradores()
  {
    String[] aparmeta = new String[7];
    aparmeta[0] = FinanciamentoPretendido.IIiiIiiIIiIi("");
    aparmeta[1] = ComprovanteTef.IIiiIiiIIiIi("");
    aparmeta[2] = "";
    aparmeta[3] = "";
    aparmeta[4] = FinanciamentoPretendido.IIiiIiiIIiIi("");
    aparmeta[5] = ComprovanteTef.IIiiIiiIIiIi("");
    aparmeta[6] = FinanciamentoPretendido.IIiiIiiIIiIi("");
    String[] aparmeta_ = aparmeta;
    BigDecimal bdParC = BigDecimal.ZERO;
    BigDecimal bdParD = BigDecimal.ZERO;
    String parRegistrador = new StringBuilder()
        .insert(0, ComprovanteTef.IIiiIiiIIiIi(""))
        .append(aparmeta_[getVariavelInteger(FinanciamentoPretendido.IIiiIiiIIiIi(""))])
        .toString();
    if (getVariavelInteger(ComprovanteTef.IIiiIiiIIiIi("")) == 1
        || getVariavelInteger(FinanciamentoPretendido.IIiiIiiIIiIi("")) == 6)
    {
      parRegistrador = new StringBuilder().insert(0, parRegistrador)
          .append(ComprovanteTef.IIiiIiiIIiIi(""))
          .append(Util.formataDataHora(
              getVariavelLocalDate(FinanciamentoPretendido.IIiiIiiIIiIi("")),
              ComprovanteTef.IIiiIiiIIiIi("")))
          .toString();
    }

    log(parRegistrador);
    log(FinanciamentoPretendido.IIiiIiiIIiIi(""));
    log(new StringBuilder()
        .append(Util.padl(ComprovanteTef.IIiiIiiIIiIi(""), 30))
        .append(Util.padr(Integer.toString(getVariavelInteger(
            FinanciamentoPretendido.IIiiIiiIIiIi(""))), 20))
        .toString());
    log(new StringBuilder()
        .append(Util.padl(ComprovanteTef.IIiiIiiIIiIi(""), 30))
        .append(Util.padr(Integer.toString(getVariavelInteger(
            FinanciamentoPretendido.IIiiIiiIIiIi(""))), 20))
        .toString());
    log(new StringBuilder()
        .append(Util.padl(ComprovanteTef.IIiiIiiIIiIi(""), 30))
        .append(Util.padr(Integer.toString(getVariavelInteger(
            FinanciamentoPretendido.IIiiIiiIIiIi(""))), 20))
        .toString());
    log(new StringBuilder()
        .append(Util.padl(ComprovanteTef.IIiiIiiIIiIi(""), 30))
        .append(Util.padr(Integer.toString(getVariavelInteger(
            FinanciamentoPretendido.IIiiIiiIIiIi(""))), 20))
        .toString());
    log(new StringBuilder()
        .append(Util.padl(ComprovanteTef.IIiiIiiIIiIi(""), 30))
        .append(Util.padr(Integer.toString(getVariavelInteger(
            FinanciamentoPretendido.IIiiIiiIIiIi(""))), 20))
        .toString());
    log(new StringBuilder()
        .append(Util.padl(ComprovanteTef.IIiiIiiIIiIi(""), 30))
        .append(Util.padr(Integer.toString(getVariavelInteger(
            FinanciamentoPretendido.IIiiIiiIIiIi(""))), 20))
        .toString());
    log(new StringBuilder()
        .append(Util.padl(ComprovanteTef.IIiiIiiIIiIi(""), 30))
        .append(Util.padr(Integer.toString(getVariavelInteger(
            FinanciamentoPretendido.IIiiIiiIIiIi(""))), 20))
        .toString());

    BigDecimal bdAux1 = getAcumulador(
        ComprovanteTef.IIiiIiiIIiIi(""))
        .subtract(getAcumulador(FinanciamentoPretendido.IIiiIiiIIiIi("")));
    BigDecimal bdAux2 = bdAux1.subtract(
        getAcumulador(ComprovanteTef.IIiiIiiIIiIi("")));
    bdAux2 = bdAux2.subtract(
        getAcumulador(FinanciamentoPretendido.IIiiIiiIIiIi("")));
    bdAux2 = bdAux2.subtract(
        getAcumulador(ComprovanteTef.IIiiIiiIIiIi("")));
    BigDecimal bdEnc = bdAux2.subtract(
        getAcumulador(FinanciamentoPretendido.IIiiIiiIIiIi("")));
    log(ComprovanteTef.IIiiIiiIIiIi(""));
    log(new StringBuilder()
        .append(Util.padl(FinanciamentoPretendido.IIiiIiiIIiIi(""), 30))
        .append(Util.formataNumero(getAcumulador(
            ComprovanteTef.IIiiIiiIIiIi("")),
            FinanciamentoPretendido.IIiiIiiIIiIi(""), 20))
        .toString());
    log(new StringBuilder()
        .append(Util.padl(ComprovanteTef.IIiiIiiIIiIi(""), 30))
        .append(Util.formataNumero(bdAux1,
            FinanciamentoPretendido.IIiiIiiIIiIi(""), 20))
        .toString());
    log(new StringBuilder()
        .append(Util.padl(ComprovanteTef.IIiiIiiIIiIi(""), 30))
        .append(Util.formataNumero(getAcumulador(
            FinanciamentoPretendido.IIiiIiiIIiIi("")),
            ComprovanteTef.IIiiIiiIIiIi(""), 20))
        .toString());
    log(new StringBuilder()
        .append(Util.padl(FinanciamentoPretendido.IIiiIiiIIiIi(""), 30))
        .append(Util.formataNumero(getAcumulador(
            ComprovanteTef.IIiiIiiIIiIi("")),
            FinanciamentoPretendido.IIiiIiiIIiIi(""), 20))
        .toString());
    log(new StringBuilder()
        .append(Util.padl(ComprovanteTef.IIiiIiiIIiIi(""), 30))
        .append(Util.formataNumero(getAcumulador(
            FinanciamentoPretendido.IIiiIiiIIiIi("")),
            ComprovanteTef.IIiiIiiIIiIi(""), 20))
        .toString());
    log(new StringBuilder()
        .append(Util.padl(FinanciamentoPretendido.IIiiIiiIIiIi(""), 30))
        .append(Util.formataNumero(getAcumulador(
            ComprovanteTef.IIiiIiiIIiIi("")),
            FinanciamentoPretendido.IIiiIiiIIiIi(""), 20))
        .toString());
    log(new StringBuilder()
        .append(Util.padl(ComprovanteTef.IIiiIiiIIiIi(""), 30))
        .append(Util.formataNumero(getAcumulador(
            FinanciamentoPretendido.IIiiIiiIIiIi("")),
            ComprovanteTef.IIiiIiiIIiIi(""), 20))
        .toString());
    log(new StringBuilder()
        .append(Util.padl(FinanciamentoPretendido.IIiiIiiIIiIi(""), 30))
        .append(Util.formataNumero(getAcumulador(
            ComprovanteTef.IIiiIiiIIiIi("")),
            FinanciamentoPretendido.IIiiIiiIIiIi(""), 20))
        .toString());
    log(new StringBuilder()
        .append(Util.padl(ComprovanteTef.IIiiIiiIIiIi(""), 30))
        .append(Util.formataNumero(bdEnc,
            FinanciamentoPretendido.IIiiIiiIIiIi(""), 20))
        .toString());
    log(ComprovanteTef.IIiiIiiIIiIi(""));

    log(FinanciamentoPretendido.IIiiIiiIIiIi(""));
    for (int i = 0; i < getVariavelInteger(
        ComprovanteTef.IIiiIiiIIiIi("")); i++)
    {
      String sparepsa = getVariavelString(
          new StringBuilder().insert(0, FinanciamentoPretendido.IIiiIiiIIiIi(""))
              .append(i).toString());
      if (!isIss(sparepsa))
      {
        BigDecimal bdars = getAcumulador(
            new StringBuilder().insert(0, ComprovanteTef.IIiiIiiIIiIi(""))
                .append(i).append(FinanciamentoPretendido.IIiiIiiIIiIi(""))
                .toString());
        BigDecimal bdaass = getImposto(bdars, sparepsa);
        log(new StringBuilder().insert(0, Util.padl(sparepsa, 20))
            .append(Util.formataNumero(bdars,
                ComprovanteTef.IIiiIiiIIiIi(""), 15))
            .append(Util.formataNumero(bdaass,
                FinanciamentoPretendido.IIiiIiiIIiIi(""), 15))
            .toString());
      }
    }

    log(ComprovanteTef.IIiiIiiIIiIi(""));
    for (int i = 20; i <= 25; i++)
    {
      String sparepsa = getVariavelString(
          new StringBuilder().insert(0, FinanciamentoPretendido.IIiiIiiIIiIi(""))
              .append(i).toString());
      if (!isIss(sparepsa))
      {
        BigDecimal bdars = getAcumulador(
            new StringBuilder().insert(0, ComprovanteTef.IIiiIiiIIiIi(""))
                .append(i).append(FinanciamentoPretendido.IIiiIiiIIiIi(""))
                .toString());
        log(new StringBuilder().insert(0, Util.padl(sparepsa, 30))
            .append(Util.formataNumero(bdars,
                ComprovanteTef.IIiiIiiIIiIi(""), 20))
            .toString());
      }
    }

    log(FinanciamentoPretendido.IIiiIiiIIiIi(""));
    log(ComprovanteTef.IIiiIiiIIiIi(""));
    for (int i = 0; i < getVariavelInteger(
        FinanciamentoPretendido.IIiiIiiIIiIi("")); i++)
    {
      String sparepsa = getVariavelString(
          new StringBuilder().insert(0, ComprovanteTef.IIiiIiiIIiIi(""))
              .append(i).toString());
      if (isIss(sparepsa))
      {
        BigDecimal bdars = getAcumulador(
            new StringBuilder().insert(0, FinanciamentoPretendido.IIiiIiiIIiIi(""))
                .append(i).append(ComprovanteTef.IIiiIiiIIiIi(""))
                .toString());
        BigDecimal bdaass = getImposto(bdars, sparepsa);
        log(new StringBuilder().insert(0, Util.padl(sparepsa, 20))
            .append(Util.formataNumero(bdars,
                FinanciamentoPretendido.IIiiIiiIIiIi(""), 15))
            .append(Util.formataNumero(bdaass,
                ComprovanteTef.IIiiIiiIIiIi(""), 15))
            .toString());
      }
    }

    log(FinanciamentoPretendido.IIiiIiiIIiIi(""));
    for (int i = 20; i <= 25; i++)
    {
      String sparepsa = getVariavelString(
          new StringBuilder().insert(0, ComprovanteTef.IIiiIiiIIiIi(""))
              .append(i).toString());
      if (isIss(sparepsa))
      {
        BigDecimal bdars = getAcumulador(
            new StringBuilder().insert(0, FinanciamentoPretendido.IIiiIiiIIiIi(""))
                .append(i).append(ComprovanteTef.IIiiIiiIIiIi(""))
                .toString());
        log(new StringBuilder().insert(0, Util.padl(sparepsa, 30))
            .append(Util.formataNumero(bdars,
                FinanciamentoPretendido.IIiiIiiIIiIi(""), 20))
            .toString());
      }
    }

    log(ComprovanteTef.IIiiIiiIIiIi(""));
    for (int i = 0; i < getVariavelInteger(
        FinanciamentoPretendido.IIiiIiiIIiIi("")); i++)
    {
      BigDecimal bdars = getAcumulador(
          new StringBuilder().insert(0, ComprovanteTef.IIiiIiiIIiIi(""))
              .append(i).append(FinanciamentoPretendido.IIiiIiiIIiIi(""))
              .toString());
      String sparepsa = getVariavelString(
          new StringBuilder().insert(0, ComprovanteTef.IIiiIiiIIiIi(""))
              .append(i).append(FinanciamentoPretendido.IIiiIiiIIiIi(""))
              .toString());
      log(new StringBuilder()
          .append(Util.padl(new StringBuilder()
              .insert(0, Util.zeroEsquerda(Integer.toString(i), 2))
              .append(ComprovanteTef.IIiiIiiIIiIi("")).append(sparepsa)
              .toString(), 30))
          .append(Util.formataNumero(bdars,
              FinanciamentoPretendido.IIiiIiiIIiIi(""), 20))
          .toString());
    }

    log(ComprovanteTef.IIiiIiiIIiIi(""));
    for (int i = 0; i < getVariavelInteger(
        FinanciamentoPretendido.IIiiIiiIIiIi("")); i++)
    {
      int parContador = getVariavelInteger(
          new StringBuilder().insert(0, ComprovanteTef.IIiiIiiIIiIi(""))
              .append(i).append(FinanciamentoPretendido.IIiiIiiIIiIi(""))
              .toString());
      String sparepsa = getVariavelString(
          new StringBuilder().insert(0, ComprovanteTef.IIiiIiiIIiIi(""))
              .append(i).append(FinanciamentoPretendido.IIiiIiiIIiIi(""))
              .toString());
      log(new StringBuilder()
          .append(Util.padl(new StringBuilder()
              .insert(0, Util.zeroEsquerda(Integer.toString(i), 2))
              .append(ComprovanteTef.IIiiIiiIIiIi("")).append(sparepsa)
              .toString(), 30))
          .append(Util.padr(Integer.toString(parContador), 20))
          .toString());
    }

    log(FinanciamentoPretendido.IIiiIiiIIiIi(""));
    for (int i = 0; i < getVariavelInteger(
        ComprovanteTef.IIiiIiiIIiIi("")); i++)
    {
      BigDecimal bdars = getAcumulador(
          new StringBuilder().insert(0, FinanciamentoPretendido.IIiiIiiIIiIi(""))
              .append(i).append(ComprovanteTef.IIiiIiiIIiIi(""))
              .toString());
      String sparepsa = getVariavelString(
          new StringBuilder().insert(0, FinanciamentoPretendido.IIiiIiiIIiIi(""))
              .append(i).append(ComprovanteTef.IIiiIiiIIiIi(""))
              .toString());
      log(new StringBuilder()
          .append(Util.padl(new StringBuilder()
              .insert(0, Util.zeroEsquerda(Integer.toString(i), 2))
              .append(FinanciamentoPretendido.IIiiIiiIIiIi("")).append(sparepsa)
              .toString(), 30))
          .append(Util.formataNumero(bdars,
              ComprovanteTef.IIiiIiiIIiIi(""), 20))
          .toString());
    }

  }

    private int incrementaCOO() {
        int coo = getVariavelInteger(
                FinanciamentoPretendido.IIiiIiiIIiIi(""))
                + 1;
        setVariavel(
                ComprovanteTef.IIiiIiiIIiIi(""),
                coo);
        return coo;
    }

    @Override
    public boolean inicializa(final String porta,
            final boolean reseta,
            final boolean testaSincronismoCupomAberto,
            final boolean testaSincronismoNaoFiscalAberto,
            final boolean carregaDadosImpressao) {
        jScrollPane1 = new javax.swing.JScrollPane();
        areaTexto = new javax.swing.JTextArea();
        janelaEcf = new javax.swing.JDialog(Pdv.getJFrame(), FinanciamentoPretendido.IIiiIiiIIiIi(""), false);
        janelaEcf.setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
        areaTexto.setFont(new Font(ComprovanteTef.IIiiIiiIIiIi(""), 0b11 ^ 0b11, 12));
        areaTexto.setEditable((0b1 == (0b101 >> 0b11)));
        areaTexto.setColumns(55);
        areaTexto.setRows(22);
        jScrollPane1.setViewportView(areaTexto);
        janelaEcf.getContentPane().add(jScrollPane1, FinanciamentoPretendido.IIiiIiiIIiIi(""));
        janelaEcf.pack();
        // encosta a janela no canto direito da tela
        final int centroX = (int) Toolkit.getDefaultToolkit().getScreenSize().getWidth();
        final int xPos = (int) janelaEcf.getSize().getWidth();
        janelaEcf.setLocation(centroX - xPos - 100, -(-0b101));
        properties = new SortedProperties();
        try ( FileInputStream fis = new FileInputStream(ComprovanteTef.IIiiIiiIIiIi(""))) {
            properties.load(fis);
        } catch (IOException ex) {
            // sem estado salvo: parte dos valores iniciais
            //aliquotas
            final int iiss03 = 20;
            final int iiss02 = 21;
            final int iiss01 = 22;
            final int sub = 23;
            final int acd = 24;
            final int nt = 25;
            setVariavel(
                    FinanciamentoPretendido.IIiiIiiIIiIi(""),
                    0b10 > (0b111 ^ 0b111));
            setVariavel(
                    ComprovanteTef.IIiiIiiIIiIi(""),
                    0b11 < 0b10);
            setVariavel(
                    FinanciamentoPretendido.IIiiIiiIIiIi(""),
                    4);
            setVariavel(
                    ComprovanteTef.IIiiIiiIIiIi(""),
                    dataDummy);
            setVariavel(
                    FinanciamentoPretendido.IIiiIiiIIiIi(""),
                    0);
            setVariavel(
                    ComprovanteTef.IIiiIiiIIiIi(""),
                    0);
            setVariavel(
                    FinanciamentoPretendido.IIiiIiiIIiIi(""),
                    false);
            setVariavel(
                    ComprovanteTef.IIiiIiiIIiIi(""),
                    0b101 < 0b10);
            setVariavel(
                    FinanciamentoPretendido.IIiiIiiIIiIi(""),
                    15);
            setVariavel(
                    ComprovanteTef.IIiiIiiIIiIi(""),
                    true);
            setVariavel(
                    FinanciamentoPretendido.IIiiIiiIIiIi(""),
                    0);
            setVariavel(
                    ComprovanteTef.IIiiIiiIIiIi(""),
                    BigDecimal.ZERO);
            setVariavel(
                    FinanciamentoPretendido.IIiiIiiIIiIi(""),
                    BigDecimal.ZERO);
            setVariavel(
                    ComprovanteTef.IIiiIiiIIiIi(""),
                    BigDecimal.ZERO);
            setVariavel(
                    FinanciamentoPretendido.IIiiIiiIIiIi(""),
                    BigDecimal.ZERO);
            setVariavel(
                    ComprovanteTef.IIiiIiiIIiIi(""),
                    BigDecimal.ZERO);
            setVariavel(
                    FinanciamentoPretendido.IIiiIiiIIiIi(""),
                    BigDecimal.ZERO);
            setVariavel(
                    ComprovanteTef.IIiiIiiIIiIi(""),
                    BigDecimal.ZERO);
            setVariavel(
                    FinanciamentoPretendido.IIiiIiiIIiIi(""),
                    dataHoraDummy);
            setVariavel(
                    ComprovanteTef.IIiiIiiIIiIi(""),
                    dataHoraDummy);
            setVariavel(
                    FinanciamentoPretendido.IIiiIiiIIiIi(""),
                    1);
            setVariavel(ComprovanteTef.IIiiIiiIIiIi(""), 1);
            setVariavel(
                    FinanciamentoPretendido.IIiiIiiIIiIi(""),
                    1);
            setVariavel(
                    ComprovanteTef.IIiiIiiIIiIi(""),
                    (0b01001110 & 0xFE) >> ((0b101 ^ 0b100) | 0b110));
            setVariavel(FinanciamentoPretendido.IIiiIiiIIiIi(""), 0);
            setVariavel(
                    ComprovanteTef.IIiiIiiIIiIi(""),
                    0);
            setVariavel(
                    FinanciamentoPretendido.IIiiIiiIIiIi(""),
                    0);
            setVariavel(
                    ComprovanteTef.IIiiIiiIIiIi(""),
                    0);
            setVariavel(
                    FinanciamentoPretendido.IIiiIiiIIiIi(""),
                    0);
            setVariavel(
                    ComprovanteTef.IIiiIiiIIiIi(""),
                    0);
            setVariavel(
                    FinanciamentoPretendido.IIiiIiiIIiIi(""),
                    0);
            setVariavel(
                    ComprovanteTef.IIiiIiiIIiIi(""),
                    0);
            setVariavel(
                    FinanciamentoPretendido.IIiiIiiIIiIi(""),
                    0);
            setVariavel(
                    ComprovanteTef.IIiiIiiIIiIi(""),
                    0);
            setVariavel(
                    FinanciamentoPretendido.IIiiIiiIIiIi(""),
                    0);
            setVariavel(
                    ComprovanteTef.IIiiIiiIIiIi(""),
                    0);
            setVariavel(
                    FinanciamentoPretendido.IIiiIiiIIiIi(""),
                    ComprovanteTef.IIiiIiiIIiIi(""));
            setVariavel(
                    FinanciamentoPretendido.IIiiIiiIIiIi(""),
                    ComprovanteTef.IIiiIiiIIiIi(""));
            setVariavel(
                    FinanciamentoPretendido.IIiiIiiIIiIi(""),
                    ComprovanteTef.IIiiIiiIIiIi(""));
            setVariavel(
                    FinanciamentoPretendido.IIiiIiiIIiIi(""),
                    ComprovanteTef.IIiiIiiIIiIi(""));
            setVariavel(
                    FinanciamentoPretendido.IIiiIiiIIiIi(""),
                    0b000000000001);
            setVariavel(ComprovanteTef.IIiiIiiIIiIi(""), true);
            setVariavel(
                    FinanciamentoPretendido.IIiiIiiIIiIi(""),
                    (0b10 >> 2));
            defineAliquotaEspecial(iiss03, ComprovanteTef.IIiiIiiIIiIi(""));
            defineAliquotaEspecial(iiss02, FinanciamentoPretendido.IIiiIiiIIiIi(""));
            defineAliquotaEspecial(iiss01, ComprovanteTef.IIiiIiiIIiIi(""));
            defineAliquotaEspecial(sub, FinanciamentoPretendido.IIiiIiiIIiIi(""));
            defineAliquotaEspecial(acd, ComprovanteTef.IIiiIiiIIiIi(""));
            defineAliquotaEspecial(nt, FinanciamentoPretendido.IIiiIiiIIiIi(""));
            defineAliquota(new BigDecimal(ComprovanteTef.IIiiIiiIIiIi("")), true);
            defineAliquota(new BigDecimal(FinanciamentoPretendido.IIiiIiiIIiIi("")), true);
            defineAliquota(new BigDecimal(ComprovanteTef.IIiiIiiIIiIi("")), true);
            defineAliquota(new BigDecimal(FinanciamentoPretendido.IIiiIiiIIiIi("")), true);
            defineAliquota(new BigDecimal(ComprovanteTef.IIiiIiiIIiIi("")), true);
            defineAliquota(new BigDecimal(FinanciamentoPretendido.IIiiIiiIIiIi("")), false);
            List<Finalizador> finalizadores = FinalizadorRN.getInstance().buscarLista();
            for (Finalizador finalizador : finalizadores) {
                defineMeioPagamento(0b000, Util.removerAcentosPdv(finalizador.getNome()), true);
            }
            defineRelatorioGerencial(0b1 - 0b1, ComprovanteTef.IIiiIiiIIiIi(""));
            defineTotalizadorNaoFiscal(0 - 0, FinanciamentoPretendido.IIiiIiiIIiIi(""));
            defineTotalizadorNaoFiscal(0 - 0, ComprovanteTef.IIiiIiiIIiIi(""));
            defineTotalizadorNaoFiscal(0 - 0, FinanciamentoPretendido.IIiiIiiIIiIi(""));
            defineTotalizadorNaoFiscal(0 - 0, ComprovanteTef.IIiiIiiIIiIi(""));
        }
        janelaEcf.setVisible(getVariavelBoolean(FinanciamentoPretendido.IIiiIiiIIiIi("")));
        if (impressoraLigada()) {
            mapaAliquotas.put(ComprovanteTef.IIiiIiiIIiIi(""), FinanciamentoPretendido.IIiiIiiIIiIi(""));
            mapaAliquotas.put(ComprovanteTef.IIiiIiiIIiIi(""), FinanciamentoPretendido.IIiiIiiIIiIi(""));
            mapaAliquotas.put(ComprovanteTef.IIiiIiiIIiIi(""), FinanciamentoPretendido.IIiiIiiIIiIi(""));
            mapaAliquotas.put(ComprovanteTef.IIiiIiiIIiIi(""), FinanciamentoPretendido.IIiiIiiIIiIi(""));
            mapaAliquotas.put(ComprovanteTef.IIiiIiiIIiIi(""), FinanciamentoPretendido.IIiiIiiIIiIi(""));
            mapaAliquotas.put(ComprovanteTef.IIiiIiiIIiIi(""), FinanciamentoPretendido.IIiiIiiIIiIi(""));
            int indice = 0;
            while (indice < getVariavelInteger(ComprovanteTef.IIiiIiiIIiIi(""))) {
                String aliquota = getVariavelString(
                        new StringBuilder()
                                .insert(0, FinanciamentoPretendido.IIiiIiiIIiIi(""))
                                .append(indice).toString());
                mapaAliquotas.put(aliquota, Integer.toString(indice++));
            }
            indice = 0;
            while (indice < getVariavelInteger(ComprovanteTef.IIiiIiiIIiIi(""))) {
                String finalizador = getVariavelString(
                        new StringBuilder()
                                .insert(0, FinanciamentoPretendido.IIiiIiiIIiIi(""))
                                .append(indice)
                                .append(ComprovanteTef.IIiiIiiIIiIi("")).toString());
                getMapaFinalizadores().put(indice++, finalizador);
            }
            indice = 0;
            while (indice < getVariavelInteger(
                    FinanciamentoPretendido.IIiiIiiIIiIi(""))) {
                String relatorio = getVariavelString(
                        new StringBuilder()
                                .insert(
                                        0,
                                        ComprovanteTef.IIiiIiiIIiIi(""))
                                .append(indice)
                                .append(
                                        FinanciamentoPretendido.IIiiIiiIIiIi("")).toString());
                getMapaRelatoriosGerenciais().put(indice++, relatorio);
            }
            indice = 0;
            while (indice < getVariavelInteger(
                    ComprovanteTef.IIiiIiiIIiIi(""))) {
                String totalizador = getVariavelString(
                        new StringBuilder()
                                .insert(0, FinanciamentoPretendido.IIiiIiiIIiIi(""))
                                .append(indice)
                                .append(ComprovanteTef.IIiiIiiIIiIi("")).toString());
                getMapaTotalizadoresNaoFiscais().put(indice++, totalizador);
            }
            return (0b01 == (0b10 >> 1));
        }
        return (0b1 == (0b101 >> 0b11));
    }

    @Override
    public void finaliza() {
        if (janelaEcf != null) {
            janelaEcf.setVisible((0b010 & 0b101) != 0);
        }
    }

    @Override
    public boolean imprimeLeituraX() {
        if (impressoraLigada()) {
            if (getVariavelInteger(FinanciamentoPretendido.IIiiIiiIIiIi("")) > 0) {
                erro(
                        ComprovanteTef.IIiiIiiIIiIi(""));
                return false;
            }
            cabecalho(FinanciamentoPretendido.IIiiIiiIIiIi(""), "");
            imprimeRegistradores();
            rodape(8);
            return true;
        }
        return (0b100 < (0b11 ^ 0b10));
    }

    /**
     * Realiza uma redução Z
     *
     * @return true se reduziu, false caso contrário
     */
    @Override
    public boolean imprimeReducaoZ() {
        if (!impressoraLigada()) {
            return false;
        }
        if (getVariavelInteger(ComprovanteTef.IIiiIiiIIiIi("")) > 0) {
            erro(FinanciamentoPretendido.IIiiIiiIIiIi(""));
            return false;
        }
        if (getVariavelInteger(ComprovanteTef.IIiiIiiIIiIi("")) != 1
                && getVariavelInteger(FinanciamentoPretendido.IIiiIiiIIiIi("")) != 5) {
            erro(ComprovanteTef.IIiiIiiIIiIi(""));
            return false;
        }
        setVariavel(FinanciamentoPretendido.IIiiIiiIIiIi(""), 6);
        setVariavel(ComprovanteTef.IIiiIiiIIiIi(""),
                getVariavelInteger(FinanciamentoPretendido.IIiiIiiIIiIi("")) + 1);
        cabecalho(ComprovanteTef.IIiiIiiIIiIi(""), "");
        imprimeRegistradores();
        rodape(9);
        setVariavel(FinanciamentoPretendido.IIiiIiiIIiIi(""),
                getVariavelInteger(ComprovanteTef.IIiiIiiIIiIi("")));
        setVariavel(FinanciamentoPretendido.IIiiIiiIIiIi(""),
                getVariavelBigDecimal(ComprovanteTef.IIiiIiiIIiIi("")));
        setVariavel(FinanciamentoPretendido.IIiiIiiIIiIi(""), getDataHora());
        return true;
    }

    @Override
    public boolean abreCupomFiscal() {
        if (!impressoraLigada()) {
            return false;
        }
        if (getVariavelInteger(ComprovanteTef.IIiiIiiIIiIi("")) != 1) {
            erro(FinanciamentoPretendido.IIiiIiiIIiIi(""));
            return false;
        }
        if (getVariavelInteger(ComprovanteTef.IIiiIiiIIiIi("")) > 0) {
            erro(FinanciamentoPretendido.IIiiIiiIIiIi(""));
            return false;
        }
        int n = getVariavelInteger(ComprovanteTef.IIiiIiiIIiIi("")) + 1;
        setVariavel(FinanciamentoPretendido.IIiiIiiIIiIi(""), n);
        setVariavel(ComprovanteTef.IIiiIiiIIiIi(""), 1);
        zeraAcumuladores(true);
        cabecalho(FinanciamentoPretendido.IIiiIiiIIiIi(""),
                new StringBuilder(ComprovanteTef.IIiiIiiIIiIi("")).append(n).toString());
        inicializaTotalizadoresCupomFiscal();
        return true;
    }

    @Override
    public boolean vendeItem(DetalheItem itemCup) {
        int id = getVariavelInteger(FinanciamentoPretendido.IIiiIiiIIiIi(""));
        Util.espera(id);
        Item item = itemCup.getItem();
        ProdutoPdv produtoPdv = itemCup.getProduto();
        String codigo = produtoPdv.getCodigoVendavel(getPdvControl());
        String nome = itemCup.getDescricao();
        String unidade = produtoPdv.getUnidade();
        BigDecimal preco = produtoPdv.getPreco();
        BigDecimal qtd = item.getQuantidade();
        String aliquota = produtoPdv.getTributacao().getTributacaoIcms();
        if (!impressoraLigada()) {
            return false;
        }
        if (getVariavelInteger(ComprovanteTef.IIiiIiiIIiIi("")) != 1) {
            erro(FinanciamentoPretendido.IIiiIiiIIiIi(""));
            return false;
        }
        if (getVariavelBoolean(ComprovanteTef.IIiiIiiIIiIi(""))) {
            erro(FinanciamentoPretendido.IIiiIiiIIiIi(""));
            return false;
        }
        if (codigo.isEmpty()) {
            erro(ComprovanteTef.IIiiIiiIIiIi(""));
            return false;
        }
        if (nome.isEmpty()) {
            erro(FinanciamentoPretendido.IIiiIiiIIiIi(""));
            return false;
        }
        if (unidade.isEmpty()) {
            erro(ComprovanteTef.IIiiIiiIIiIi(""));
            return false;
        }
        if (criticaValor(preco)) {
            erro(FinanciamentoPretendido.IIiiIiiIIiIi(""));
            return false;
        }
        if (criticaQtd(qtd)) {
            erro(ComprovanteTef.IIiiIiiIIiIi(""));
            return false;
        }
        if (!mapaAliquotas.containsKey(aliquota)) {
            erro(FinanciamentoPretendido.IIiiIiiIIiIi(""));
            return false;
        }
        // arredonda ou trunca o total do item em duas casas
        BigDecimal valorL = preco.multiply(qtd)
                .setScale(2, arredonda().booleanValue() ? BigDecimal.ROUND_HALF_EVEN : BigDecimal.ROUND_FLOOR);
        somaAcumulador(ComprovanteTef.IIiiIiiIIiIi(""), valorL);
        somaAcumulador(FinanciamentoPretendido.IIiiIiiIIiIi(""), valorL);
        atualizaAliquota(aliquota, valorL, true);
        int numeroItem = getVariavelInteger(ComprovanteTef.IIiiIiiIIiIi(""));
        setVariavel(new StringBuilder(FinanciamentoPretendido.IIiiIiiIIiIi(""))
                        .append(numeroItem).append(ComprovanteTef.IIiiIiiIIiIi(""))
                        .toString(),
                aliquota);
        setVariavel(new StringBuilder(FinanciamentoPretendido.IIiiIiiIIiIi(""))
                        .append(numeroItem).append(ComprovanteTef.IIiiIiiIIiIi("")).toString(),
                valorL);
        setVariavel(new StringBuilder(FinanciamentoPretendido.IIiiIiiIIiIi(""))
                        .append(numeroItem).append(ComprovanteTef.IIiiIiiIIiIi(""))
                        .toString(),
                BigDecimal.ZERO);
        setVariavel(new StringBuilder(FinanciamentoPretendido.IIiiIiiIIiIi(""))
                        .append(numeroItem).append(ComprovanteTef.IIiiIiiIIiIi(""))
                        .toString(),
                false);
        setVariavel(FinanciamentoPretendido.IIiiIiiIIiIi(""), numeroItem + 1);
        log(new StringBuilder(Util.padl(codigo, 15))
                .append(Util.padl(Util.left(nome, 35), 35)).toString());
        log(new StringBuilder(Util.formataNumero(produtoPdv.getPreco(), ComprovanteTef.IIiiIiiIIiIi(""), 10))
                .append(FinanciamentoPretendido.IIiiIiiIIiIi(""))
                .append(Util.formataNumero(item.getQuantidade(), 12))
                .append(ComprovanteTef.IIiiIiiIIiIi("")).append(Util.padl(produtoPdv.getUnidade(), 3))
                .append(FinanciamentoPretendido.IIiiIiiIIiIi("")).append(Util.formataNumero(valorL, 14))
                .append(ComprovanteTef.IIiiIiiIIiIi("")).append(produtoPdv.getTributacao().getTributacaoIcms())
                .toString());

        if (item.getDescontoItemMaisPromocao().compareTo(BigDecimal.ZERO) > 0) {
            descontoItem(itemCup);
        } else {
            if (item.getAcrescimoItem().compareTo(BigDecimal.ZERO) > 0) {
                acrescimoItem(itemCup);
            } else {
                atualizaTotalizadoresCupomFiscal();
            }
        }
        return true;
    }

    @Override
    public boolean cancelaCupomFiscalAberto() {
        if (!impressoraLigada()) {
            return false;
        }
        if (getVariavelInteger(FinanciamentoPretendido.IIiiIiiIIiIi("")) != 1) {
            erro(ComprovanteTef.IIiiIiiIIiIi(""));
            return false;
        }
        cancelaTodosItensCupomAtual(false);
        zeraAcumuladores(true);
        setVariavel(FinanciamentoPretendido.IIiiIiiIIiIi(""), 0);
        log("");
        log(ComprovanteTef.IIiiIiiIIiIi(""));
        log("");
        rodape(6);
        return true;
    }

    @Override
    public boolean cancelaCupomFiscalFechado() {
        if (!impressoraLigada()) {
            return false;
        }
        if (getVariavelInteger(FinanciamentoPretendido.IIiiIiiIIiIi("")) != 1) {
            erro(ComprovanteTef.IIiiIiiIIiIi(""));
            return false;
        }
        if (getVariavelInteger(FinanciamentoPretendido.IIiiIiiIIiIi("")) != 0) {
            erro(ComprovanteTef.IIiiIiiIIiIi(""));
            return false;
        }
        if (getVariavelInteger(FinanciamentoPretendido.IIiiIiiIIiIi("")) != 1
                && (getVariavelInteger(ComprovanteTef.IIiiIiiIIiIi("")) != 7
                || getVariavelInteger(FinanciamentoPretendido.IIiiIiiIIiIi("")) != 0)) {
            erro(ComprovanteTef.IIiiIiiIIiIi(""));
            return false;
        }
        atualizaAcumuladoresUltimoCupom(false);
        cancelaTodosItensCupomAtual(false);
        zeraAcumuladores(true);
        cabecalho(FinanciamentoPretendido.IIiiIiiIIiIi(""), "");
        log(ComprovanteTef.IIiiIiiIIiIi(""));
        rodape(6);
        return true;
    }

    @Override
    public boolean avancaPapel() {
        if (!impressoraLigada()) {
            return false;
        }
        log("");
        return true;
    }

    @Override
    public boolean abreCupomNaoFiscal() {
        if (!impressoraLigada()) {
            return false;
        }
        if (getVariavelInteger(FinanciamentoPretendido.IIiiIiiIIiIi("")) != 1) {
            erro(ComprovanteTef.IIiiIiiIIiIi(""));
            return false;
        }
        if (getVariavelInteger(FinanciamentoPretendido.IIiiIiiIIiIi("")) > 0) {
            erro(ComprovanteTef.IIiiIiiIIiIi(""));
            return false;
        }
        int vendaNao = getVariavelInteger(FinanciamentoPretendido.IIiiIiiIIiIi("")) + 1;
        setVariavel(ComprovanteTef.IIiiIiiIIiIi(""), vendaNao);
        setVariavel(FinanciamentoPretendido.IIiiIiiIIiIi(""), 2);
        zeraAcumuladores(true);
        cabecalho(ComprovanteTef.IIiiIiiIIiIi(""),
                new StringBuilder(FinanciamentoPretendido.IIiiIiiIIiIi("")).append(vendaNao).toString());
        return true;
    }

    @Override
    public boolean registraItemNaoFiscal(String nomeItem, BigDecimal valorTotal, String moeda) {
        if (!impressoraLigada()) {
            return false;
        }
        if (getVariavelInteger(ComprovanteTef.IIiiIiiIIiIi("")) != 2) {
            erro(FinanciamentoPretendido.IIiiIiiIIiIi(""));
            return false;
        }
        if (getVariavelBoolean(ComprovanteTef.IIiiIiiIIiIi(""))) {
            erro(FinanciamentoPretendido.IIiiIiiIIiIi(""));
            return false;
        }
        if (!existeVariavel(ComprovanteTef.IIiiIiiIIiIi("") + moeda + FinanciamentoPretendido.IIiiIiiIIiIi(""))) {
            erro(ComprovanteTef.IIiiIiiIIiIi("") + moeda + FinanciamentoPretendido.IIiiIiiIIiIi(""));
            return false;
        }
        if (criticaValor(valorTotal)) {
            erro(ComprovanteTef.IIiiIiiIIiIi(""));
            return false;
        }
        somaAcumulador(FinanciamentoPretendido.IIiiIiiIIiIi("") + moeda + ComprovanteTef.IIiiIiiIIiIi("")
                + FinanciamentoPretendido.IIiiIiiIIiIi(""), valorTotal);
        somaAcumulador(ComprovanteTef.IIiiIiiIIiIi(""), valorTotal);
        log(Util.padl(nomeItem == null ? "" : nomeItem, 30)
                + Util.formataNumero(valorTotal, FinanciamentoPretendido.IIiiIiiIIiIi(""), 20));
        return true;
    }

    @Override
    public String getNumeroSerie() {
        if (impressoraLigada()) {
            return getVariavelString(ComprovanteTef.IIiiIiiIIiIi(""));
        }
        return "";
    }

    @Override
    public Integer getNumeroEquipamento() {
        if (impressoraLigada()) {
            return getVariavelInteger(FinanciamentoPretendido.IIiiIiiIIiIi(""));
        }
        return 0;
    }

    @Override
    public LocalDate getDataMovimento() {
        if (impressoraLigada()) {
            return DataHoraFactory.getData();
        }
        return dataDummy;
    }

    @Override
    public LocalDateTime getDataHora() {
        if (impressoraLigada()) {
            // Simula uma diferença de N minutos da data do S.O.
            return DataHoraFactory.getDataHora().plusMinutes(getVariavelInteger(ComprovanteTef.IIiiIiiIIiIi("")));
        }
        return dataHoraDummy;
    }

    @Override
    public BigDecimal getGrandeTotal() {
        if (impressoraLigada()) {
            return getVariavelBigDecimal(FinanciamentoPretendido.IIiiIiiIIiIi(""));
        }
        return BigDecimal.ZERO;
    }

    @Override
    public void expulsaCheque() {
    }

    @Override
    public boolean imprimeCheque(BigDecimal valor, LocalDate data, String favorecido, String valorPorExtenso, String observacao,
            String bancoConta) {
        log(ComprovanteTef.IIiiIiiIIiIi("") + favorecido + FinanciamentoPretendido.IIiiIiiIIiIi("") + valor
                + ComprovanteTef.IIiiIiiIIiIi("") + data + FinanciamentoPretendido.IIiiIiiIIiIi("") + valorPorExtenso
                + ComprovanteTef.IIiiIiiIIiIi("") + observacao + FinanciamentoPretendido.IIiiIiiIIiIi("") + bancoConta
                + ComprovanteTef.IIiiIiiIIiIi(""));
        return true;
    }

    @Override
    public int getCOO(int incrementar) {
        if (impressoraLigada()) {
            int coo = getVariavelInteger(FinanciamentoPretendido.IIiiIiiIIiIi(""));
            if (incrementar == 1) {
                coo++;
            }
            return coo;
        }
        return 0;
    }

    @Override
    public BigDecimal getValorCupom() {
        return getAcumulador(ComprovanteTef.IIiiIiiIIiIi(""));
    }

    @Override
    public boolean subtotalizaCupomFiscal(OperacaoContexto operacaoContexto) {
        if (!impressoraLigada()) {
            return false;
        }
        BigDecimal valorCupom = getAcumulador(FinanciamentoPretendido.IIiiIiiIIiIi(""));
        BigDecimal acrescimosDescontos = operacaoContexto.getTotalizadores().getValorAcrescimosDescontosSubtotal();
        if (getVariavelInteger(ComprovanteTef.IIiiIiiIIiIi("")) != 1) {
            erro(FinanciamentoPretendido.IIiiIiiIIiIi(""));
            return false;
        }
        if (criticaValor(valorCupom)) {
            erro(ComprovanteTef.IIiiIiiIIiIi(""));
            return false;
        }
        if (acrescimosDescontos.abs().compareTo(valorCupom) >= 0) {
            erro(FinanciamentoPretendido.IIiiIiiIIiIi(""));
            return false;
        }
        log(TRACO);
        log(Util.padl(ComprovanteTef.IIiiIiiIIiIi(""), 30)
                + Util.formataNumero(valorCupom, FinanciamentoPretendido.IIiiIiiIIiIi(""), 20));
        if (acrescimosDescontos.compareTo(BigDecimal.ZERO) < 0) {
            rateiaAcrescimoDescontoSubtotal(valorCupom, acrescimosDescontos);
            valorCupom = valorCupom.add(acrescimosDescontos);
            log(Util.padl(ComprovanteTef.IIiiIiiIIiIi(""), 30)
                    + Util.formataNumero(acrescimosDescontos, FinanciamentoPretendido.IIiiIiiIIiIi(""), 20));
        } else if (acrescimosDescontos.compareTo(BigDecimal.ZERO) > 0) {
            rateiaAcrescimoDescontoSubtotal(valorCupom, acrescimosDescontos);
            valorCupom = valorCupom.add(acrescimosDescontos);
            log(Util.padl(ComprovanteTef.IIiiIiiIIiIi(""), 30)
                    + Util.formataNumero(acrescimosDescontos, FinanciamentoPretendido.IIiiIiiIIiIi(""), 20));
        }
        setVariavel(ComprovanteTef.IIiiIiiIIiIi(""), valorCupom);
        setVariavel(FinanciamentoPretendido.IIiiIiiIIiIi(""), true);
        return true;
    }

    @Override
    public boolean efetuaPagamento(boolean resetaAcumuladores, DetalhePagamento detalhePagamento) {
        if (!impressoraLigada()) {
            return false;
        }
        if (!getVariavelBoolean(ComprovanteTef.IIiiIiiIIiIi(""))) {
            erro(FinanciamentoPretendido.IIiiIiiIIiIi(""));
            return false;
        }
        if (criticaValor(detalhePagamento.getPagamento().getValorTotal())) {
            erro(ComprovanteTef.IIiiIiiIIiIi(""));
            return false;
        }
        BigDecimal valorTotal = detalhePagamento.getPagamento().getValorTotal();
        BigDecimal troco = detalhePagamento.getPagamento().getTroco();
        String formaPagamentoID = Integer.toString(detalhePagamento.getFinalizador().getFinalizadorImpressoraFiscal());
        subtraiAcumulador(FinanciamentoPretendido.IIiiIiiIIiIi(""), valorTotal);
        somaAcumulador(ComprovanteTef.IIiiIiiIIiIi("") + formaPagamentoID + FinanciamentoPretendido.IIiiIiiIIiIi("")
                + ComprovanteTef.IIiiIiiIIiIi(""), valorTotal);
        int formaPagamentoIdx = getVariavelInteger(FinanciamentoPretendido.IIiiIiiIIiIi(""));
        setVariavel(ComprovanteTef.IIiiIiiIIiIi("") + formaPagamentoIdx, formaPagamentoID);
        setVariavel(FinanciamentoPretendido.IIiiIiiIIiIi("") + formaPagamentoIdx + ComprovanteTef.IIiiIiiIIiIi(""), valorTotal);
        setVariavel(FinanciamentoPretendido.IIiiIiiIIiIi(""), formaPagamentoIdx + 1);
        String formaPagamentoDescricao = getVariavelString(ComprovanteTef.IIiiIiiIIiIi("") + formaPagamentoID
                + FinanciamentoPretendido.IIiiIiiIIiIi(""));
        log(Util.padl(formaPagamentoDescricao, 30)
                    + Util.formataNumero(valorTotal.add(troco), ComprovanteTef.IIiiIiiIIiIi(""), 20));
        if (troco.compareTo(BigDecimal.ZERO) > 0) {
            log(Util.padl(FinanciamentoPretendido.IIiiIiiIIiIi(""), 30)
                    + Util.formataNumero(troco, ComprovanteTef.IIiiIiiIIiIi(""), 20));
        }
        return true;
    }

    @Override
    public boolean fechaCupomFiscal(OperacaoContexto operacaoContexto) {
        if (!impressoraLigada()) {
            return false;
        }
        if (getVariavelInteger(FinanciamentoPretendido.IIiiIiiIIiIi("")) != 1) {
            erro(ComprovanteTef.IIiiIiiIIiIi(""));
            return false;
        }
        if (!getVariavelBoolean(FinanciamentoPretendido.IIiiIiiIIiIi(""))) {
            erro(ComprovanteTef.IIiiIiiIIiIi(""));
            return false;
        }
        if (getAcumulador(FinanciamentoPretendido.IIiiIiiIIiIi("")).compareTo(BigDecimal.ZERO) > 0) {
            erro(ComprovanteTef.IIiiIiiIIiIi(""));
            return false;
        }
        atualizaAcumuladoresUltimoCupom(true);
        log(TRACO);
        String[] msgCupomFiscal = new MensagemCupomFiscal().getMensagemCupomFiscal();
        for (int x = 0; x < msgCupomFiscal.length; x++) {
            if (msgCupomFiscal[x] != null) {
                log(msgCupomFiscal[x]);
            }
        }
        DadosCliente dadosCliente = getClienteOuConsumidorIdentificado(operacaoContexto);
        log(FinanciamentoPretendido.IIiiIiiIIiIi("") + dadosCliente.getDocumento());
        log(ComprovanteTef.IIiiIiiIIiIi("") + dadosCliente.getNome());
        log(FinanciamentoPretendido.IIiiIiiIIiIi("") + dadosCliente.getEndereco());
        setVariavel(ComprovanteTef.IIiiIiiIIiIi(""), 0);
        rodape(1);
        return true;
    }

   @Override
   public boolean usaCupomVinculado(String conteudo) {

      if (impressoraLigada()) {
         // 3: linked receipt open
         if (getVariavelInteger(FinanciamentoPretendido.IIiiIiiIIiIi("")) != 3) {
            erro(ComprovanteTef.IIiiIiiIIiIi(""));
            return false;
         }
         log(conteudo);
         return true;
      }
      return false;
   }

   @Override
   public boolean abreCupomVinculado(DetalhePagamento detalhePagamento) {

      if (impressoraLigada()) {
         int indicePagamento = detalhePagamento.getIndice().intValue() - 1;
         int idFormaVinculada = getVariavelInteger(FinanciamentoPretendido.IIiiIiiIIiIi("") + indicePagamento);
         String descricao = getVariavelString(ComprovanteTef.IIiiIiiIIiIi("") + idFormaVinculada
               + FinanciamentoPretendido.IIiiIiiIIiIi(""));
         if (getVariavelInteger(ComprovanteTef.IIiiIiiIIiIi("")) != 1) {
            erro(FinanciamentoPretendido.IIiiIiiIIiIi(""));
            return false;
         }
         if (getVariavelInteger(ComprovanteTef.IIiiIiiIIiIi("")) > 0) {
            erro(FinanciamentoPretendido.IIiiIiiIIiIi(""));
            return false;
         }
         if (getVariavelInteger(ComprovanteTef.IIiiIiiIIiIi("")) != 1
               && getVariavelInteger(FinanciamentoPretendido.IIiiIiiIIiIi("")) != 3
               && getVariavelInteger(ComprovanteTef.IIiiIiiIIiIi("")) != 2) {
            erro(FinanciamentoPretendido.IIiiIiiIIiIi(""));
            return false;
         }
         if (indicePagamento > getVariavelInteger(ComprovanteTef.IIiiIiiIIiIi(""))) {
            erro(FinanciamentoPretendido.IIiiIiiIIiIi(""));
            return false;
         }
         if (!descricao.endsWith(ComprovanteTef.IIiiIiiIIiIi(""))) {
            erro(FinanciamentoPretendido.IIiiIiiIIiIi(""));
            return false;
         }
         int numeroCupomNaoFiscal = getVariavelInteger(ComprovanteTef.IIiiIiiIIiIi("")) + 1;
         setVariavel(FinanciamentoPretendido.IIiiIiiIIiIi(""), numeroCupomNaoFiscal);
         setVariavel(ComprovanteTef.IIiiIiiIIiIi(""), 3);
         cabecalho(FinanciamentoPretendido.IIiiIiiIIiIi(""), ComprovanteTef.IIiiIiiIIiIi("") + numeroCupomNaoFiscal);
         return true;
      }

      return false;
   }

   @Override
   public boolean fechaCupomVinculado() {

      if (impressoraLigada()) {
         if (getVariavelInteger(FinanciamentoPretendido.IIiiIiiIIiIi("")) != 3) {
            erro(ComprovanteTef.IIiiIiiIIiIi(""));
            return false;
         }
         int contador = getVariavelInteger(FinanciamentoPretendido.IIiiIiiIIiIi(""));
         setVariavel(ComprovanteTef.IIiiIiiIIiIi(""), contador + 1);
         setVariavel(FinanciamentoPretendido.IIiiIiiIIiIi(""), 0);
         rodape(3);
         return true;
      }

      return false;
   }

   @Override
   public boolean abreRelatorioGerencial(String descricao) {

      if (impressoraLigada()) {
         if (getVariavelInteger(ComprovanteTef.IIiiIiiIIiIi("")) > 0) {
            erro(FinanciamentoPretendido.IIiiIiiIIiIi(""));
            return false;
         }
         if (!existeVariavel(ComprovanteTef.IIiiIiiIIiIi("") + descricao + FinanciamentoPretendido.IIiiIiiIIiIi(""))) {
            erro(ComprovanteTef.IIiiIiiIIiIi("") + descricao + FinanciamentoPretendido.IIiiIiiIIiIi(""));
            return false;
         }
         int numeroRelatorioGerencial = getVariavelInteger(ComprovanteTef.IIiiIiiIIiIi("")) + 1;
         setVariavel(FinanciamentoPretendido.IIiiIiiIIiIi(""), numeroRelatorioGerencial);
         String containerNumeroCupomFiscal = ComprovanteTef.IIiiIiiIIiIi("") + descricao
               + FinanciamentoPretendido.IIiiIiiIIiIi("");
         int numeroCupomFiscal = getVariavelInteger(containerNumeroCupomFiscal) + 1;
         setVariavel(containerNumeroCupomFiscal, numeroCupomFiscal);
         // 4: management report open
         setVariavel(ComprovanteTef.IIiiIiiIIiIi(""), 4);
         cabecalho(FinanciamentoPretendido.IIiiIiiIIiIi(""), ComprovanteTef.IIiiIiiIIiIi("") + numeroRelatorioGerencial
               + FinanciamentoPretendido.IIiiIiiIIiIi("") + numeroCupomFiscal);
         String nomeGerencial = getVariavelString(ComprovanteTef.IIiiIiiIIiIi("") + descricao
               + FinanciamentoPretendido.IIiiIiiIIiIi(""));
         log(Util.padc(nomeGerencial, 50));
         return true;
      }

      return false;
   }

   @Override
   public boolean usaRelatorioGerencial(String conteudo) {

      if (impressoraLigada()) {
         if (getVariavelInteger(ComprovanteTef.IIiiIiiIIiIi("")) != 4) {
            erro(FinanciamentoPretendido.IIiiIiiIIiIi(""));
            return false;
         }
         log(conteudo);
         return true;
      }

      return false;
   }

   @Override
   public boolean fechaRelatorioGerencial() {

      if (impressoraLigada()) {
         if (getVariavelInteger(ComprovanteTef.IIiiIiiIIiIi("")) != 4) {
            erro(FinanciamentoPretendido.IIiiIiiIIiIi(""));
            return false;
         }
         setVariavel(ComprovanteTef.IIiiIiiIIiIi(""), 0);
         rodape(4);
         return true;
      }

      return false;
   }

   @Override
   public boolean cortaPapel() {

      log(FinanciamentoPretendido.IIiiIiiIIiIi(""));
      return true;
   }

   @Override
   public boolean getCupomVinculadoPendente() {

      return false;
   }

   @Override
   public boolean ativaLog(boolean ativa) {

      return true;
   }

   @Override
   public boolean permiteVariosItensNaoFiscais() {

      return true;
   }

   @Override
   public boolean fechaCupomNaoFiscal(OperacaoContexto operacaoContexto) {

      if (impressoraLigada()) {
         // 2: non-fiscal receipt open
         if (getVariavelInteger(ComprovanteTef.IIiiIiiIIiIi("")) != 2) {
            erro(FinanciamentoPretendido.IIiiIiiIIiIi(""));
            return false;
         }
         if (!getVariavelBoolean(ComprovanteTef.IIiiIiiIIiIi(""))) {
            erro(FinanciamentoPretendido.IIiiIiiIIiIi(""));
            return false;
         }
         BigDecimal totalCupomNaoFiscal = getAcumulador(ComprovanteTef.IIiiIiiIIiIi(""));
         if (totalCupomNaoFiscal.compareTo(BigDecimal.ZERO) > 0) {
            erro(FinanciamentoPretendido.IIiiIiiIIiIi(""));
            return false;
         }
         atualizaAcumuladoresUltimoCupom(true);
         log(TRACO);
         String[] mensagem = new MensagemCupomNaoFiscal().getMensagem();
         for(int i = 0; i < mensagem.length; i++) {
            if (mensagem[i] != null) {
               log(mensagem[i]);
            }
         }
         setVariavel(ComprovanteTef.IIiiIiiIIiIi(""), 0);
         rodape(2);
         return true;
      }

      return false;
   }

   @Override
   public boolean subtotalizaCupomNaoFiscal(OperacaoContexto operacaoContexto) {

      if (impressoraLigada()) {
         BigDecimal totalCupomNaoFiscal = getAcumulador(FinanciamentoPretendido.IIiiIiiIIiIi(""));
         if (getVariavelInteger(ComprovanteTef.IIiiIiiIIiIi("")) != 2) {
            erro(FinanciamentoPretendido.IIiiIiiIIiIi(""));
            return false;
         }
         if (criticaValor(totalCupomNaoFiscal)) {
            erro(ComprovanteTef.IIiiIiiIIiIi(""));
            return false;
         }
         log(TRACO);
         log(Util.padl(FinanciamentoPretendido.IIiiIiiIIiIi(""), 30)
               + Util.formataNumero(totalCupomNaoFiscal, ComprovanteTef.IIiiIiiIIiIi(""), 20));
         setVariavel(FinanciamentoPretendido.IIiiIiiIIiIi(""), totalCupomNaoFiscal);
         setVariavel(ComprovanteTef.IIiiIiiIIiIi(""), true);
         return true;
      }

      return false;
   }

   @Override
   public boolean cancelaItem(DetalheItem detalheItem) {
      Item item = detalheItem.getItem();
      if (impressoraLigada()) {
         int indiceItem = item.getItemEcf().intValue() - 1;
         // 1: fiscal receipt open
         if (getVariavelInteger(FinanciamentoPretendido.IIiiIiiIIiIi("")) != 1) {
            erro(ComprovanteTef.IIiiIiiIIiIi(""));
            return false;
         }
         boolean cupomPagamento = getVariavelBoolean(FinanciamentoPretendido.IIiiIiiIIiIi(""));
         if (cupomPagamento) {
            erro(ComprovanteTef.IIiiIiiIIiIi(""));
            return false;
         }
         if (!existeVariavel(FinanciamentoPretendido.IIiiIiiIIiIi("") + indiceItem + ComprovanteTef.IIiiIiiIIiIi(""))) {
            erro(FinanciamentoPretendido.IIiiIiiIIiIi(""));
            return false;
         }
         if (getVariavelBoolean(ComprovanteTef.IIiiIiiIIiIi("") + indiceItem + FinanciamentoPretendido.IIiiIiiIIiIi(""))) {
            erro(ComprovanteTef.IIiiIiiIIiIi(""));
            return false;
         }
         // positive: discount on the item, negative: surcharge
         BigDecimal ajuste = getVariavelBigDecimal(FinanciamentoPretendido.IIiiIiiIIiIi("") + indiceItem
               + ComprovanteTef.IIiiIiiIIiIi(""));
         if (ajuste.compareTo(BigDecimal.ZERO) > 0) {
            cancelaDescontoItem(detalheItem);
         }
         else if (ajuste.compareTo(BigDecimal.ZERO) < 0) {
            cancelaAcrescimoItem(detalheItem);
         }
         BigDecimal valor = processaCancelamentoItem(indiceItem, true);
         log(Util.padl(FinanciamentoPretendido.IIiiIiiIIiIi("") + (indiceItem + 1), 25)
               + Util.formataNumero(valor.negate(), 19));
         atualizaTotalizadoresCupomFiscal();
         return true;
      }

      return false;
   }

   @Override
   public int getTipoDocumentoAberto() {

      return getVariavelInteger(ComprovanteTef.IIiiIiiIIiIi(""));
   }

   @Override
   public boolean cancelaCupomNaoFiscalAberto() {

      if (impressoraLigada()) {
         if (getVariavelInteger(FinanciamentoPretendido.IIiiIiiIIiIi("")) != 2) {
            erro(ComprovanteTef.IIiiIiiIIiIi(""));
            return false;
         }
         zeraAcumuladores(true);
         setVariavel(FinanciamentoPretendido.IIiiIiiIIiIi(""), 0);
         log("");
         log(ComprovanteTef.IIiiIiiIIiIi(""));
         log("");
         rodape(6);
         return true;
      }

      return false;
   }

    @Override
    public boolean abreDia() {
        if (impressoraLigada()) {
            if (getVariavelInteger(FinanciamentoPretendido.IIiiIiiIIiIi("")) != 4) {
                erro(ComprovanteTef.IIiiIiiIIiIi(""));
                return false;
            }
            zeraAcumuladores(false);
            setVariavel(FinanciamentoPretendido.IIiiIiiIIiIi(""), 1);
            setVariavel(ComprovanteTef.IIiiIiiIIiIi(""), getDataHora().toLocalDate());
            cabecalho(FinanciamentoPretendido.IIiiIiiIIiIi(""), "");
            imprimeRegistradores();
            rodape(8);
            setVariavel(ComprovanteTef.IIiiIiiIIiIi(""),
                    getVariavelInteger(FinanciamentoPretendido.IIiiIiiIIiIi("")));
            setVariavel(ComprovanteTef.IIiiIiiIIiIi(""),
                    getVariavelBigDecimal(FinanciamentoPretendido.IIiiIiiIIiIi("")));
            return true;
        }
        return false;
    }

    @Override
    public String iniciaLeituraCMC7() {
        return "";
    }

    @Override
    public boolean autenticar(String item) {
        log(ComprovanteTef.IIiiIiiIIiIi("") + item);
        return true;
    }

    @Override
    public boolean cancelaCupomVinculadoFechado(CupomVinculado cupomVinculado) {
        ImpressoraFiscalDebug debug = this;
        if (debug.impressoraLigada()) {
            int cooCancelador = debug.getVariavelInteger(FinanciamentoPretendido.IIiiIiiIIiIi(""));
            if (debug.getVariavelInteger(ComprovanteTef.IIiiIiiIIiIi("")) != 1) {
                debug.erro(FinanciamentoPretendido.IIiiIiiIIiIi(""));
                return false;
            }
            if (debug.getVariavelInteger(ComprovanteTef.IIiiIiiIIiIi("")) != 3
                    && debug.getVariavelInteger(FinanciamentoPretendido.IIiiIiiIIiIi("")) != 7) {
                debug.erro(ComprovanteTef.IIiiIiiIIiIi(""));
                return false;
            }
            if (cupomVinculado.getNumero() != cooCancelador) {
                debug.erro(FinanciamentoPretendido.IIiiIiiIIiIi(""));
                return false;
            }
            debug.setVariavel(ComprovanteTef.IIiiIiiIIiIi(""), cooCancelador - 1);
            debug.cabecalho(FinanciamentoPretendido.IIiiIiiIIiIi(""), "");
            debug.log(ComprovanteTef.IIiiIiiIIiIi("") + cupomVinculado.getCoo());
            debug.rodape(7);
            return true;
        }
        return false;
    }

    @Override
    public boolean beep(boolean duplo) {
        return true;
    }

    @Override
    public boolean abreGaveta() {
        setVariavel(FinanciamentoPretendido.IIiiIiiIIiIi(""), true);
        log(ComprovanteTef.IIiiIiiIIiIi(""));
        return true;
    }

    @Override
    public boolean getGavetaAberta() {
        return getVariavelBoolean(FinanciamentoPretendido.IIiiIiiIIiIi(""));
    }

    @Override
    public ReducaoZPdv getDadosReducaoZ() {
        if (!impressoraLigada()) {
            return null;
        }
        LocalDate dataMovimento = getVariavelLocalDate(ComprovanteTef.IIiiIiiIIiIi(""));
        LocalDateTime dataHora = getVariavelLocalDateTime(FinanciamentoPretendido.IIiiIiiIIiIi(""));
        int cooInicial = getVariavelInteger(ComprovanteTef.IIiiIiiIIiIi(""));
        int coofinal = getVariavelInteger(FinanciamentoPretendido.IIiiIiiIIiIi(""));
        int crz = getVariavelInteger(ComprovanteTef.IIiiIiiIIiIi(""));
        int cro = getVariavelInteger(FinanciamentoPretendido.IIiiIiiIIiIi(""));
        BigDecimal grandeTotalInicial = getAcumulador(ComprovanteTef.IIiiIiiIIiIi(""));
        BigDecimal grandeTotalFinal = getAcumulador(FinanciamentoPretendido.IIiiIiiIIiIi(""));
        BigDecimal vendaBruta = grandeTotalFinal.subtract(grandeTotalInicial);
        BigDecimal totNaoFiscais = BigDecimal.ZERO;
        for (int i = 0; i < getVariavelInteger(ComprovanteTef.IIiiIiiIIiIi("")); i++) {
            totNaoFiscais = totNaoFiscais.add(getAcumulador(FinanciamentoPretendido.IIiiIiiIIiIi("") + i
                    + ComprovanteTef.IIiiIiiIIiIi("")));
        }
        BigDecimal vlmAcrICMS = getAcumulador(FinanciamentoPretendido.IIiiIiiIIiIi(""));
        BigDecimal vlmDescICMS = getAcumulador(ComprovanteTef.IIiiIiiIIiIi(""));
        BigDecimal vlrCancelamentoICMS = getAcumulador(FinanciamentoPretendido.IIiiIiiIIiIi(""));
        BigDecimal vlrTICMS = getAcumulador(ComprovanteTef.IIiiIiiIIiIi(""));
        BigDecimal vlrISICMS = getAcumulador(FinanciamentoPretendido.IIiiIiiIIiIi(""));
        BigDecimal vlrTNTICMS = getAcumulador(ComprovanteTef.IIiiIiiIIiIi(""));
        BigDecimal vlmAcrISS = getAcumulador(FinanciamentoPretendido.IIiiIiiIIiIi(""));
        BigDecimal vlmDescISS = getAcumulador(ComprovanteTef.IIiiIiiIIiIi(""));
        BigDecimal vlrCancelamentoISS = getAcumulador(FinanciamentoPretendido.IIiiIiiIIiIi(""));
        BigDecimal vlrTISS = getAcumulador(ComprovanteTef.IIiiIiiIIiIi(""));
        BigDecimal vlrISSISS = getAcumulador(FinanciamentoPretendido.IIiiIiiIIiIi(""));
        BigDecimal vlrTNTISS = getAcumulador(ComprovanteTef.IIiiIiiIIiIi(""));
        ReducaoZPdv reducaoZPdv = new ReducaoZPdv();

        reducaoZPdv.setContadorProprietarios(getPdvControl().getEcfProprietario());
        reducaoZPdv.setCooInicial(cooInicial);
        reducaoZPdv.setCooFinal(coofinal);
        reducaoZPdv.setCro(cro);
        reducaoZPdv.setCrz(crz);
        reducaoZPdv.setDataHora(dataHora);
        reducaoZPdv.setDataMovimento(dataMovimento);
        reducaoZPdv.setGrandeTotalInicial(grandeTotalInicial);
        reducaoZPdv.setGrandeTotalFinal(grandeTotalFinal);
        reducaoZPdv.setVendaBruta(vendaBruta);
        reducaoZPdv.setValorOperacoesNaoFiscais(totNaoFiscais);
        reducaoZPdv.setModelo(getPdvControl().getEcfModelo());
        reducaoZPdv.setMarca(getPdvControl().getEcfMarca());
        reducaoZPdv.setNumeroEquipamento(getPdvControl().getEcfNumeroEquipamento());
        reducaoZPdv.setNumeroSerie(getPdvControl().getEcfNumeroSerie());
        reducaoZPdv.setVersaoSB(getPdvControl().getEcfVersaoSB());
        reducaoZPdv.setDataHoraInstalacaoSB(getPdvControl().getEcfDataHoraInstalacaoSB());
        reducaoZPdv.setLetraMFAdicional(getPdvControl().getEcfLetraMFAdicional());

        reducaoZPdv.setIndiceICMSIsentos(FinanciamentoPretendido.IIiiIiiIIiIi(""));
        reducaoZPdv.setIndiceICMSNaoTributados(ComprovanteTef.IIiiIiiIIiIi(""));
        reducaoZPdv.setIndiceICMSSubstituicaoTributaria(FinanciamentoPretendido.IIiiIiiIIiIi(""));

        reducaoZPdv.setIndiceISSIsentos(ComprovanteTef.IIiiIiiIIiIi(""));
        reducaoZPdv.setIndiceISSNaoTributados(FinanciamentoPretendido.IIiiIiiIIiIi(""));
        reducaoZPdv.setIndiceISSSubstituicaoTributaria(ComprovanteTef.IIiiIiiIIiIi(""));

        reducaoZPdv.setValorICMSAcrescimo(vlmAcrICMS);
        reducaoZPdv.setValorICMSCancelado(vlrCancelamentoICMS);
        reducaoZPdv.setValorICMSDesconto(vlmDescICMS);
        reducaoZPdv.setValorICMSIsento(vlrISICMS);
        reducaoZPdv.setValorICMSNaoTributado(vlrTNTICMS);
        reducaoZPdv.setValorICMSSubTributaria(vlrTICMS);

        reducaoZPdv.setValorISSQNAcrescimo(vlmAcrISS);
        reducaoZPdv.setValorISSQNCancelado(vlrCancelamentoISS);
        reducaoZPdv.setValorISSQNDesconto(vlmDescISS);
        reducaoZPdv.setValorISSQNIsento(vlrISSISS);
        reducaoZPdv.setValorISSQNNaoTributado(vlrTNTISS);
        reducaoZPdv.setValorISSQNSubTributaria(vlrTISS);

        for (int i = 0; i < getVariavelInteger(FinanciamentoPretendido.IIiiIiiIIiIi("")); i++) {
            String aliquota = getVariavelString(ComprovanteTef.IIiiIiiIIiIi("") + i);
            // the first character of the stored aliquota is its type, the rest is the value
            BigDecimal valorTotalTributado = Util.string2BigDecimal(aliquota.substring(1), 10, 2);
            BigDecimal resultadoDoDia = getAcumulador(FinanciamentoPretendido.IIiiIiiIIiIi("") + i
                    + ComprovanteTef.IIiiIiiIIiIi(""));
            boolean isIss = isIss(aliquota);
            Integer indice = i;
            reducaoZPdv.addListAcumuladores(isIss ? 1 : 0, valorTotalTributado, resultadoDoDia, indice.toString());
        }
        return reducaoZPdv;
    }

    @Override
    public String getModelo() {
        if (impressoraLigada()) {
            return FinanciamentoPretendido.IIiiIiiIIiIi("");
        }
        return "";
    }

    @Override
    public boolean descontoItem(Item item) {
        ImpressoraFiscalDebug debug = this;
        if (debug.impressoraLigada()) {
            int nItem = item.getItemEcf().intValue() - 1;
            BigDecimal desconto = item.getDescontoItemMaisPromocao();
            if (debug.getVariavelInteger(ComprovanteTef.IIiiIiiIIiIi("")) != 1) {
                debug.erro(FinanciamentoPretendido.IIiiIiiIIiIi(""));
                return false;
            }
            if (debug.getVariavelBoolean(ComprovanteTef.IIiiIiiIIiIi(""))) {
                debug.erro(FinanciamentoPretendido.IIiiIiiIIiIi(""));
                return false;
            }
            if (!debug.existeVariavel(ComprovanteTef.IIiiIiiIIiIi("") + nItem
                    + FinanciamentoPretendido.IIiiIiiIIiIi(""))) {
                debug.erro(ComprovanteTef.IIiiIiiIIiIi(""));
                return (2 & 5) != 0;
            }
            if (debug.criticaValor(desconto)) {
                debug.erro(FinanciamentoPretendido.IIiiIiiIIiIi(""));
                return (3 ^ 3) != 0;
            }
            if (debug.getVariavelBigDecimal(ComprovanteTef.IIiiIiiIIiIi("") + nItem
                    + FinanciamentoPretendido.IIiiIiiIIiIi("")).compareTo(BigDecimal.ZERO) != 0) {
                debug.erro(ComprovanteTef.IIiiIiiIIiIi(""));
                return (3 ^ 3) != 0;
            }
            if (desconto.compareTo(debug.getVariavelBigDecimal(FinanciamentoPretendido.IIiiIiiIIiIi("") + nItem
                    + ComprovanteTef.IIiiIiiIIiIi(""))) >= 0) {
                debug.erro(FinanciamentoPretendido.IIiiIiiIIiIi(""));
                return 3 >> 2 != 0;
            }
            if (!debug.getVariavelBoolean(ComprovanteTef.IIiiIiiIIiIi(""))
                    && debug.isIss(debug.getVariavelString(FinanciamentoPretendido.IIiiIiiIIiIi("") + nItem
                    + ComprovanteTef.IIiiIiiIIiIi("")))) {
                debug.erro(FinanciamentoPretendido.IIiiIiiIIiIi(""));
                return (3 & 4) != 0;
            }
            String aliquota = debug.getVariavelString(ComprovanteTef.IIiiIiiIIiIi("") + nItem
                    + FinanciamentoPretendido.IIiiIiiIIiIi(""));
            debug.atualizaAliquota(aliquota, desconto, false);
            debug.setVariavel(ComprovanteTef.IIiiIiiIIiIi("") + nItem
                    + FinanciamentoPretendido.IIiiIiiIIiIi(""), desconto);
            debug.subtraiAcumulador(ComprovanteTef.IIiiIiiIIiIi(""), desconto);
            if (debug.isIss(aliquota)) {
                debug.somaAcumulador(FinanciamentoPretendido.IIiiIiiIIiIi(""), desconto);
            } else {
                debug.somaAcumulador(ComprovanteTef.IIiiIiiIIiIi(""), desconto);
            }
            debug.log(Util.padl(FinanciamentoPretendido.IIiiIiiIIiIi("") + (nItem + 1), 25)
                    + Util.formataNumero(desconto.negate(), 0x13 & 0x7f));
            debug.atualizaTotalizadoresCupomFiscal();
            return true;
        }
        return false;
    }

	@Override
	public boolean cancelaDescontoItem(DetalheItem detalhe) {

		Item itemDomain = detalhe.getItem();

		if (impressoraLigada()) {

			// posição do item na ECF em base zero
			int numeroItem = itemDomain.getItemEcf().intValue() - (4 ^ 5);

			if (getVariavelInteger(ComprovanteTef.IIiiIiiIIiIi("")) != (2 ^ 3)) {

				erro(FinanciamentoPretendido.IIiiIiiIIiIi(""));

				return false;

			}

			if (getVariavelBoolean(ComprovanteTef.IIiiIiiIIiIi(""))) {

				erro(FinanciamentoPretendido.IIiiIiiIIiIi(""));

				return false;

			}

			if (!existeVariavel(ComprovanteTef.IIiiIiiIIiIi("") +  numeroItem + FinanciamentoPretendido.IIiiIiiIIiIi(""))) {

				erro(ComprovanteTef.IIiiIiiIIiIi(""));

				return false;

			}

			if (getVariavelBoolean(FinanciamentoPretendido.IIiiIiiIIiIi("") +  numeroItem + ComprovanteTef.IIiiIiiIIiIi(""))) {

				erro(FinanciamentoPretendido.IIiiIiiIIiIi(""));

				return false;

			}

			if (getVariavelBigDecimal(ComprovanteTef.IIiiIiiIIiIi("") +  numeroItem + FinanciamentoPretendido.IIiiIiiIIiIi("")).compareTo(BigDecimal.ZERO) <= 0) {

				erro(ComprovanteTef.IIiiIiiIIiIi(""));

				return false;

			}

			BigDecimal valorDesconto = processaCancelamentoDescontoItem(numeroItem);

			log(Util.padl(FinanciamentoPretendido.IIiiIiiIIiIi("") + (numeroItem + (2 ^ 3)), 0x79 & 0x1f) + Util.formataNumero(valorDesconto, 0x17 & 0x7b));

			atualizaTotalizadoresCupomFiscal();

			return true;

		}

		return false;

	}

	@Override
	public boolean imprimeSangriaSuprimento(String documento, boolean sangria, String operador, String aut, DetalhePagamento detalhePagamento) {

		boolean sucesso = false;

		if (abreCupomNaoFiscal()) {

			if (!sangria) {

				sucesso = registraItemNaoFiscal(operador, detalhePagamento.getPagamento().getValorTotal(),
						getPdvControl().getConfiguracao().getString(ComprovanteTef.IIiiIiiIIiIi("")));

			} else {

				sucesso = registraItemNaoFiscal(operador, detalhePagamento.getPagamento().getValorTotal(),
						getPdvControl().getConfiguracao().getString(FinanciamentoPretendido.IIiiIiiIIiIi("")));

			}

			if (sucesso) {

				if (sucesso = subtotalizaCupomNaoFiscal(getPdvControl().getOperacaoContexto())) {

					if (sucesso = efetuaPagamento(5 >> 3 != 0, detalhePagamento)) {

						sucesso = fechaCupomNaoFiscal(getPdvControl().getOperacaoContexto());

					}

				}

			}

		}

		return sucesso;

	}

	@Override
	public int getTipoDocumentoFechado(){

		return getVariavelInteger(ComprovanteTef.IIiiIiiIIiIi(""));

	}

	@Override
	public Boolean permiteDescontoVariosItens() {

		return -(-1) != 0;

	}

	@Override
	public boolean cancelaCupomNaoFiscalFechado() {

		if (impressoraLigada()) {

			if (getVariavelInteger(FinanciamentoPretendido.IIiiIiiIIiIi("")) != -(-1)) {

				erro(ComprovanteTef.IIiiIiiIIiIi(""));

				return 5 >> 3 != 0;

			}

			if (getVariavelInteger(FinanciamentoPretendido.IIiiIiiIIiIi("")) != 0) {

				erro(ComprovanteTef.IIiiIiiIIiIi(""));

				return (3 ^ 3) != 0;

			}

			if (getVariavelInteger(FinanciamentoPretendido.IIiiIiiIIiIi("")) != -(-2)) {

				erro(ComprovanteTef.IIiiIiiIIiIi(""));

				return 5 >> 3 != 0;

			}

			atualizaAcumuladoresUltimoCupom(5 >> 3 != 0);

			zeraAcumuladores((4 ^ 5) != 0);

			cabecalho(FinanciamentoPretendido.IIiiIiiIIiIi(""), "");

			log(ComprovanteTef.IIiiIiiIIiIi(""));

			rodape(0x2f & 0x56);

			return -(-1) != 0;

		}

		return false;

	}

	@Override
	public boolean isHorarioVerao() {

		if (impressoraLigada()) {

			return getVariavelBoolean(FinanciamentoPretendido.IIiiIiiIIiIi(""));

		}

		return false;

	}

	@Override
	public boolean setHorarioVerao(boolean horarioVerao) {

		if (impressoraLigada()) {

			if (getVariavelInteger(ComprovanteTef.IIiiIiiIIiIi("")) == (0x27 & 0x5e)) {

				setVariavel(FinanciamentoPretendido.IIiiIiiIIiIi(""), horarioVerao);

				log(horarioVerao ? ComprovanteTef.IIiiIiiIIiIi("") : FinanciamentoPretendido.IIiiIiiIIiIi(""));

				return 5 >> 2 != 0;

			} 

			erro(ComprovanteTef.IIiiIiiIIiIi(""));

			return 3 >> 2 != 0;

		}

		return false;

	}

	@Override
	public String getCNPJPropriatario() {

		if (impressoraLigada()) {

			return getVariavelString(FinanciamentoPretendido.IIiiIiiIIiIi(""));

		}

		return "";

	}

	@Override
	public String getNomeProprietario() {

		if (impressoraLigada()) {

			return getVariavelString(ComprovanteTef.IIiiIiiIIiIi(""));

		}

		return "";

	}

	@Override
	public Integer getNumeroLoja() {

		if (impressoraLigada()) {

			return getVariavelInteger(FinanciamentoPretendido.IIiiIiiIIiIi(""));

		}

		return 0;

	}

	@Override
	public boolean capturaDadosAntesReducaoZ(){

		return (2 & 5) != 0;

	}

	@Override
	public boolean leMemoriaFiscalPorData(LocalDate dataInicial, LocalDate dataFinal, boolean leituraSimplificada, String arquivo){

		if (impressoraLigada()) {

			if (getVariavelInteger(ComprovanteTef.IIiiIiiIIiIi("")) > 0) {

				erro(FinanciamentoPretendido.IIiiIiiIIiIi(""));

				return (3 ^ 3) != 0;

			}

			gravaArquivo(arquivo, (ComprovanteTef.IIiiIiiIIiIi("") + (leituraSimplificada ? FinanciamentoPretendido.IIiiIiiIIiIi("") : ComprovanteTef.IIiiIiiIIiIi("")) + Util.newLine() + TRACO + Util.newLine() + FinanciamentoPretendido.IIiiIiiIIiIi("") + Util.formataDataHora(dataInicial, ComprovanteTef.IIiiIiiIIiIi("")) + Util.newLine() + FinanciamentoPretendido.IIiiIiiIIiIi("") + Util.formataDataHora(dataFinal, ComprovanteTef.IIiiIiiIIiIi("")) + Util.newLine() + TRACO));

			return 5 >> 2 != 0;

		}

		return false;

	}

	@Override
	public boolean leMemoriaFiscalPorReducao(int reducaoInicial, int reducaoFinal, boolean leituraSimplificada, String arquivo) {

		if (impressoraLigada()) {

			if (getVariavelInteger(FinanciamentoPretendido.IIiiIiiIIiIi("")) > 0) {

				erro(ComprovanteTef.IIiiIiiIIiIi(""));

				return (3 & 4) != 0;

			}

			gravaArquivo(arquivo, (FinanciamentoPretendido.IIiiIiiIIiIi("") + (leituraSimplificada ? ComprovanteTef.IIiiIiiIIiIi("") : FinanciamentoPretendido.IIiiIiiIIiIi("")) + Util.newLine() + TRACO  + Util.newLine() + ComprovanteTef.IIiiIiiIIiIi("") + reducaoInicial + Util.newLine() +  FinanciamentoPretendido.IIiiIiiIIiIi("") + reducaoFinal + Util.newLine() + TRACO));

			return (3 & 5) != 0;

		}

		return false;

	}

	@Override
	public boolean leMFDPorData(LocalDate dataInicial, LocalDate dataFinal, String arquivo) {

		if (impressoraLigada()) {

			if (getVariavelInteger(ComprovanteTef.IIiiIiiIIiIi("")) > 0) {

				erro(FinanciamentoPretendido.IIiiIiiIIiIi(""));

				return 5 >> 3 != 0;

			}

			gravaArquivo(arquivo, (ComprovanteTef.IIiiIiiIIiIi("") + Util.newLine() + TRACO + Util.newLine() + FinanciamentoPretendido.IIiiIiiIIiIi("") + Util.formataDataHora(dataInicial, ComprovanteTef.IIiiIiiIIiIi("")) + Util.newLine() + FinanciamentoPretendido.IIiiIiiIIiIi("") + Util.formataDataHora(dataFinal, ComprovanteTef.IIiiIiiIIiIi("")) + Util.newLine() + TRACO));

			return -(-1) != 0;

		}

		return false;

	}

	@Override
	public boolean leMFDPorCOO(int cooInicial, int cooFinal, LocalDate data, String arquivo) {

		if (impressoraLigada()) {

			if (getVariavelInteger(FinanciamentoPretendido.IIiiIiiIIiIi("")) > 0) {

				erro(ComprovanteTef.IIiiIiiIIiIi(""));

				return (3 ^ 3) != 0;

			}

			gravaArquivo(arquivo, (FinanciamentoPretendido.IIiiIiiIIiIi("") + Util.newLine() + TRACO + Util.newLine() + ComprovanteTef.IIiiIiiIIiIi("") + cooInicial + Util.newLine() +  FinanciamentoPretendido.IIiiIiiIIiIi("") + cooFinal + Util.newLine() + TRACO));

			return -(-1) != 0;

		}

		return false;

	}

	@Override
	public ConvenioIcmsEcf getConvenioIcms() {return ConvenioIcmsEcf.MFD_85_01;}

    @Override
    public boolean imprimeMemoriaFiscalPorData(LocalDate dataInicial, LocalDate dataFinal, boolean simplificado) {
        if (impressoraLigada()) {
            if (getVariavelInteger(ComprovanteTef.IIiiIiiIIiIi("")) > 0) {
                erro(FinanciamentoPretendido.IIiiIiiIIiIi(""));
                return false;
            }
            cabecalho(ComprovanteTef.IIiiIiiIIiIi("") + (simplificado ? FinanciamentoPretendido.IIiiIiiIIiIi("") : ComprovanteTef.IIiiIiiIIiIi("")), "");
            log(FinanciamentoPretendido.IIiiIiiIIiIi("") + Util.formataDataHora(dataInicial, ComprovanteTef.IIiiIiiIIiIi("")));
            log(FinanciamentoPretendido.IIiiIiiIIiIi("") + Util.formataDataHora(dataFinal, ComprovanteTef.IIiiIiiIIiIi("")));
            rodape(10);

            return true;
        }
        return false;
    }

    @Override
    public boolean imprimeMemoriaFiscalPorReducao(int reducaoInicial, int reducaoFinal, boolean simplificado) {
        if (impressoraLigada()) {
            if (getVariavelInteger(FinanciamentoPretendido.IIiiIiiIIiIi("")) > 0) {
                erro(ComprovanteTef.IIiiIiiIIiIi(""));
                return false;
            }
            cabecalho(FinanciamentoPretendido.IIiiIiiIIiIi("") + (simplificado ? ComprovanteTef.IIiiIiiIIiIi("") : FinanciamentoPretendido.IIiiIiiIIiIi("")), "");
            log(ComprovanteTef.IIiiIiiIIiIi("") + reducaoInicial);
            log(FinanciamentoPretendido.IIiiIiiIIiIi("") + reducaoFinal);
            rodape(10);

            return true;
        }
        return false;
    }

    @Override
    public boolean geraAtoCotepe1704PorData(int tipo, LocalDate dataInicial, LocalDate dataFinal, String arquivo) {
        if (impressoraLigada()) {
            if (getVariavelInteger(ComprovanteTef.IIiiIiiIIiIi("")) > 0) {
                erro(FinanciamentoPretendido.IIiiIiiIIiIi(""));
                return false;
            }

            String tipoAto = (tipo == 1 ? ComprovanteTef.IIiiIiiIIiIi("") : FinanciamentoPretendido.IIiiIiiIIiIi(""));
            gravaArquivo(arquivo, ComprovanteTef.IIiiIiiIIiIi("") + tipoAto + Util.newLine() +
                    TRACO + Util.newLine() +
                    FinanciamentoPretendido.IIiiIiiIIiIi("") + Util.formataDataHora(dataInicial, ComprovanteTef.IIiiIiiIIiIi("")) + Util.newLine() +
                    FinanciamentoPretendido.IIiiIiiIIiIi("") + Util.formataDataHora(dataFinal, ComprovanteTef.IIiiIiiIIiIi("")) + Util.newLine() +
                    TRACO);
            return true;
        }
        return false;
    }

    @Override
    public boolean geraAtoCotepe1704PorCOO(int tipo, int cooInicial, int cooFinal, String arquivo) {
        if (impressoraLigada()) {
            if (getVariavelInteger(FinanciamentoPretendido.IIiiIiiIIiIi("")) > 0) {
                erro(ComprovanteTef.IIiiIiiIIiIi(""));
                return false;
            }
            String tipoAto = (tipo == 1 ? FinanciamentoPretendido.IIiiIiiIIiIi("") : ComprovanteTef.IIiiIiiIIiIi(""));
            gravaArquivo(arquivo, FinanciamentoPretendido.IIiiIiiIIiIi("") + tipoAto + Util.newLine() +
                    TRACO + Util.newLine() +
                    ComprovanteTef.IIiiIiiIIiIi("") + cooInicial + Util.newLine() +
                    FinanciamentoPretendido.IIiiIiiIIiIi("") + cooFinal + Util.newLine() +
                    TRACO);
            return true;
        }
        return false;
    }

    @Override
    public boolean geraAtoCotepe1704PorCRZ(int tipo, int crz, String arquivo) {
        if (impressoraLigada()) {
            if (getVariavelInteger(ComprovanteTef.IIiiIiiIIiIi("")) > 0) {
                erro(FinanciamentoPretendido.IIiiIiiIIiIi(""));
                return false;
            }
            gravaArquivo(arquivo, ComprovanteTef.IIiiIiiIIiIi("") + Util.newLine() +
                    TRACO + Util.newLine() +
                    FinanciamentoPretendido.IIiiIiiIIiIi("") + tipo + Util.newLine() +
                    ComprovanteTef.IIiiIiiIIiIi("") + crz + Util.newLine() +
                    TRACO);
            return true;
        }
        return false;
    }

    @Override
    public String getFabricante() {
        if (impressoraLigada()) {
            return FinanciamentoPretendido.IIiiIiiIIiIi("");
        }
        return "";
    }

    @Override
    public DadosUltimaReducaoZ getDadosUltimaReducaoZ() {
        ReducaoZPdv reducaoZPdv = getDadosReducaoZ();
        DadosUltimaReducaoZ dados = new DadosUltimaReducaoZ();
        dados.setCro(reducaoZPdv.getCro());
        dados.setCroAtual(getVariavelInteger(ComprovanteTef.IIiiIiiIIiIi("")));
        dados.setCrz(reducaoZPdv.getCrz());
        dados.setVendaBruta(reducaoZPdv.getVendaBruta());
        return dados;
    }

    @Override
    public int getCCF() {
        if (impressoraLigada()) {
            return getVariavelInteger(FinanciamentoPretendido.IIiiIiiIIiIi(""));
        }
        return 0;
    }

    @Override
    public int getGNF() {
        if (impressoraLigada()) {
            return getVariavelInteger(ComprovanteTef.IIiiIiiIIiIi(""));
        }
        return 0;
    }

    @Override
    public int getGRG() {
        if (impressoraLigada()) {
            return getVariavelInteger(FinanciamentoPretendido.IIiiIiiIIiIi(""));
        }
        return 0;
    }

    @Override
    public int getCDC() {
        if (impressoraLigada()) {
            return getVariavelInteger(ComprovanteTef.IIiiIiiIIiIi(""));
        }
        return 0;
    }

    @Override
    public int getNumeroProprietario() {
        if (impressoraLigada()) {
            return getVariavelInteger(FinanciamentoPretendido.IIiiIiiIIiIi(""));
        }
        return 0;
    }

    @Override
    public int getCRO() {
        if (impressoraLigada()) {
            return getVariavelInteger(ComprovanteTef.IIiiIiiIIiIi(""));
        }
        return 0;
    }

    @Override
    public int getCRZ() {
        if (impressoraLigada()) {
            return getVariavelInteger(FinanciamentoPretendido.IIiiIiiIIiIi("")) + 1;
        }
        return 0;
    }

    @Override
    public LocalDateTime getDataHoraUltimoDocumento() {
        if (impressoraLigada()) {
            return getVariavelLocalDateTime(ComprovanteTef.IIiiIiiIIiIi(""));
        }
        return dataHoraDummy;
    }

    @Override
    public LocalDateTime getDataHoraUltimaReducaoZ() {
        if (impressoraLigada()) {
            return getVariavelLocalDateTime(FinanciamentoPretendido.IIiiIiiIIiIi(""));
        }
        return dataHoraDummy;
    }

    @Override
    public int getStatusImpressoraFiscal() {
        if (impressoraLigada()) {
            return getVariavelInteger(ComprovanteTef.IIiiIiiIIiIi(""));
        }
        return 0;
    }

    @Override
    public boolean intervencaoTecnica() {
        return false;
    }

    @Override
    public boolean isUmaDataAtoCotepe1704() {
        return false;
    }

    @Override
    public String getLetraMFAdicional() {
        if (impressoraLigada()) {
            return getVariavelString(FinanciamentoPretendido.IIiiIiiIIiIi(""));
        }
        return "";
    }

    @Override
    public LocalDateTime getDataHoraInstalacaoSB() {
        if (impressoraLigada()) {
            return dataHoraDummy;
        }
        return dataHoraDummy;
    }

    @Override
    public String getVersaoSB() {
        if (impressoraLigada()) {
            return ComprovanteTef.IIiiIiiIIiIi("");
        }
        return "";
    }

    @Override
    public void reset() {

    }

    @Override
    public Boolean arredonda() {
        return getVariavelBoolean(FinanciamentoPretendido.IIiiIiiIIiIi(""));
    }

    @Override
    public boolean isSangriaSuprimentoInterno() {
        return false;
    }

    @Override
    public boolean permiteCancelarDescontoItem() {
        return true;
    }

    @Override
    public boolean permiteCancelarAcrescimoItem() {
        return true;
    }

    @Override
    public boolean acrescimoItem(DetalheItem detalheItem) {
        Item item = detalheItem.getItem();
        if (impressoraLigada()) {
            int numeroItem = item.getItemEcf() - 1;
            BigDecimal valor = item.getAcrescimoItem();
            if (getVariavelInteger(ComprovanteTef.IIiiIiiIIiIi("")) != 1) {
                erro(FinanciamentoPretendido.IIiiIiiIIiIi(""));
                return false;
            }

            if (getVariavelBoolean(ComprovanteTef.IIiiIiiIIiIi(""))) {
                erro(FinanciamentoPretendido.IIiiIiiIIiIi(""));
                return false;
            }

            if (!existeVariavel(ComprovanteTef.IIiiIiiIIiIi("") + numeroItem + FinanciamentoPretendido.IIiiIiiIIiIi(""))) {
                erro(ComprovanteTef.IIiiIiiIIiIi(""));
                return false;
            }

            if (getVariavelBoolean(FinanciamentoPretendido.IIiiIiiIIiIi("") + numeroItem + ComprovanteTef.IIiiIiiIIiIi(""))) {
                erro(FinanciamentoPretendido.IIiiIiiIIiIi(""));
                return false;
            }

            if (criticaValor(valor)) {
                erro(ComprovanteTef.IIiiIiiIIiIi(""));
                return false;
            }

            if (getVariavelBigDecimal(FinanciamentoPretendido.IIiiIiiIIiIi("") + numeroItem + ComprovanteTef.IIiiIiiIIiIi("")).compareTo(BigDecimal.ZERO) != 0) {
                erro(FinanciamentoPretendido.IIiiIiiIIiIi(""));
                return false;
            }

            if (valor.compareTo(getVariavelBigDecimal(ComprovanteTef.IIiiIiiIIiIi("")
                    + numeroItem + FinanciamentoPretendido.IIiiIiiIIiIi(""))) >= 0) {
                erro(ComprovanteTef.IIiiIiiIIiIi(""));
                return false;
            }

            if (!getVariavelBoolean(FinanciamentoPretendido.IIiiIiiIIiIi("")) && isIss(getVariavelString
                    (ComprovanteTef.IIiiIiiIIiIi("") + numeroItem + FinanciamentoPretendido.IIiiIiiIIiIi("")))) {
                erro(ComprovanteTef.IIiiIiiIIiIi(""));
                return false;
            }

            String aliquota;
            atualizaAliquota(aliquota = getVariavelString(FinanciamentoPretendido.IIiiIiiIIiIi("") + numeroItem + ComprovanteTef.IIiiIiiIIiIi("")), valor, true);
            setVariavel(FinanciamentoPretendido.IIiiIiiIIiIi("") + numeroItem + ComprovanteTef.IIiiIiiIIiIi(""), valor.negate());
            somaAcumulador(FinanciamentoPretendido.IIiiIiiIIiIi(""), valor);
            if (isIss(aliquota)) {
                somaAcumulador(ComprovanteTef.IIiiIiiIIiIi(""), valor);
            } else {
                somaAcumulador(FinanciamentoPretendido.IIiiIiiIIiIi(""), valor);
            }
            log(Util.padl(ComprovanteTef.IIiiIiiIIiIi("") + (numeroItem + 1), 25) + Util.formataNumero(valor, 19));
            atualizaTotalizadoresCupomFiscal();
            return true;
        }
        return false;
    }

    public File getArquivoSaidaEcf() {
        try {
            File arquivo = new File(FinanciamentoPretendido.IIiiIiiIIiIi(""));

            if (arquivo.exists()) {
                if (!arquivo.delete()) {
                    throw new UnicoException(ComprovanteTef.IIiiIiiIIiIi(""), FinanciamentoPretendido.IIiiIiiIIiIi("") + arquivo);
                }
            }

            if (!arquivo.createNewFile()) {
                throw new UnicoException(ComprovanteTef.IIiiIiiIIiIi(""), FinanciamentoPretendido.IIiiIiiIIiIi("") + arquivo);
            }

            return arquivo;
        } catch (IOException e) {
            throw new UnicoException(ComprovanteTef.IIiiIiiIIiIi(""), e);
        }
    }

    public PrintWriter getGravador() {
        try {
            if (gravador == null) {
                gravador = new PrintWriter(getArquivoSaidaEcf());
            }

            return gravador;
        } catch (FileNotFoundException e) {
            throw new UnicoException(FinanciamentoPretendido.IIiiIiiIIiIi(""), e);
        }
    }

    public void setGravador(PrintWriter gravador) {
        this.gravador = gravador;
    }

    @Override
    public Map<String, BigDecimal> getTotalizadoresCupomFiscal(Map<String, TotalizadorOperacao> mapTotalizadoresExistentes) {
        Map<String, BigDecimal> mapValores = new HashMap<>();

        for (int i = 0; i < getVariavelInteger(ComprovanteTef.IIiiIiiIIiIi("")); i++) {
            String descricao = getVariavelString(FinanciamentoPretendido.IIiiIiiIIiIi("") + i);
            BigDecimal valor = getVariavelBigDecimal(ComprovanteTef.IIiiIiiIIiIi("") + i
                    + FinanciamentoPretendido.IIiiIiiIIiIi("") + ComprovanteTef.IIiiIiiIIiIi(""));
            mapValores.put(descricao, valor);
        }

        mapValores.put(FinanciamentoPretendido.IIiiIiiIIiIi(""), getVariavelBigDecimal(ComprovanteTef.IIiiIiiIIiIi("")));
        mapValores.put(FinanciamentoPretendido.IIiiIiiIIiIi(""), getVariavelBigDecimal(ComprovanteTef.IIiiIiiIIiIi("")));
        mapValores.put(FinanciamentoPretendido.IIiiIiiIIiIi(""), getVariavelBigDecimal(ComprovanteTef.IIiiIiiIIiIi("")));
        mapValores.put(FinanciamentoPretendido.IIiiIiiIIiIi(""), getVariavelBigDecimal(ComprovanteTef.IIiiIiiIIiIi("")));
        mapValores.put(FinanciamentoPretendido.IIiiIiiIIiIi(""), getVariavelBigDecimal(ComprovanteTef.IIiiIiiIIiIi("")));
        mapValores.put(FinanciamentoPretendido.IIiiIiiIIiIi(""), getVariavelBigDecimal(ComprovanteTef.IIiiIiiIIiIi("")));

        return mapValores;
    }

    @Override
    public boolean defineMeioPagamento(int indice, String meioPagamento, boolean bRandom) {
        if (!impressoraLigada()) {
            return false;
        }

        int totalMeiosPagamento = getVariavelInteger(ComprovanteTef.IIiiIiiIIiIi(""));
        String descricao = meioPagamento;
        if (!meioPagamento.equalsIgnoreCase(FinanciamentoPretendido.IIiiIiiIIiIi(""))) {
            descricao = descricao + ComprovanteTef.IIiiIiiIIiIi("");
        }
        setVariavel(FinanciamentoPretendido.IIiiIiiIIiIi("") + totalMeiosPagamento + ComprovanteTef.IIiiIiiIIiIi(""), descricao);
        setVariavel(FinanciamentoPretendido.IIiiIiiIIiIi("") + totalMeiosPagamento + ComprovanteTef.IIiiIiiIIiIi(""), BigDecimal.ZERO);
        setVariavel(FinanciamentoPretendido.IIiiIiiIIiIi(""), totalMeiosPagamento + 1);
        log(ComprovanteTef.IIiiIiiIIiIi("") + meioPagamento + FinanciamentoPretendido.IIiiIiiIIiIi(""));

        return true;
    }

    @Override
    public boolean defineTotalizadorNaoFiscal(int indice, String opcao) {
        if (!impressoraLigada()) {
            return false;
        }

        int totalPagamentosNaoFiscais = getVariavelInteger(ComprovanteTef.IIiiIiiIIiIi(""));
        setVariavel(FinanciamentoPretendido.IIiiIiiIIiIi("") + totalPagamentosNaoFiscais + ComprovanteTef.IIiiIiiIIiIi(""), opcao);
        setVariavel(FinanciamentoPretendido.IIiiIiiIIiIi("") + totalPagamentosNaoFiscais + ComprovanteTef.IIiiIiiIIiIi(""), BigDecimal.ZERO);
        setVariavel(FinanciamentoPretendido.IIiiIiiIIiIi(""), totalPagamentosNaoFiscais + 1);
        log(ComprovanteTef.IIiiIiiIIiIi("") + opcao + FinanciamentoPretendido.IIiiIiiIIiIi(""));

        return true;
    }

    @Override
    public boolean defineAliquota(BigDecimal aliquota, boolean isISS) {
        if (!impressoraLigada()) {
            return false;
        }

        int totalTotalizadores = getVariavelInteger(FinanciamentoPretendido.IIiiIiiIIiIi(""));
        String s = Util.formataNumero(aliquota, ComprovanteTef.IIiiIiiIIiIi(""), 2)
                .replaceAll(FinanciamentoPretendido.IIiiIiiIIiIi(""), "");
        s = Util.zeroEsquerda(s, 4);
        s = (isISS ? ComprovanteTef.IIiiIiiIIiIi("") : FinanciamentoPretendido.IIiiIiiIIiIi("")) + s;

        setVariavel(ComprovanteTef.IIiiIiiIIiIi("") + totalTotalizadores, s);
        setVariavel(FinanciamentoPretendido.IIiiIiiIIiIi("") + totalTotalizadores + ComprovanteTef.IIiiIiiIIiIi(""), BigDecimal.ZERO);
        setVariavel(FinanciamentoPretendido.IIiiIiiIIiIi(""), totalTotalizadores + 1);
        log(ComprovanteTef.IIiiIiiIIiIi("") + (isISS ? FinanciamentoPretendido.IIiiIiiIIiIi("") : ComprovanteTef.IIiiIiiIIiIi(""))
                + aliquota + FinanciamentoPretendido.IIiiIiiIIiIi(""));

        return true;
    }

    @Override
    public boolean defineRelatorioGerencial(int indice, String descricao) {
        if (!impressoraLigada()) {
            return false;
        }

        int totalRelatoriosGerenciais = getVariavelInteger(FinanciamentoPretendido.IIiiIiiIIiIi(""));
        setVariavel(ComprovanteTef.IIiiIiiIIiIi("") + totalRelatoriosGerenciais + FinanciamentoPretendido.IIiiIiiIIiIi(""), descricao);
        setVariavel(ComprovanteTef.IIiiIiiIIiIi("") + totalRelatoriosGerenciais + FinanciamentoPretendido.IIiiIiiIIiIi(""), 0);
        setVariavel(ComprovanteTef.IIiiIiiIIiIi(""), totalRelatoriosGerenciais + 1);
        log(FinanciamentoPretendido.IIiiIiiIIiIi("") + descricao + ComprovanteTef.IIiiIiiIIiIi(""));

        return true;
    }

    @Override
    public boolean cancelaAcrescimoItem(DetalheItem detalheItem) {
        Item item = detalheItem.getItem();

        if (!impressoraLigada()) {
            return false;
        }

        int iItemEcf = item.getItemEcf().intValue() - 1;

        if (getVariavelInteger(FinanciamentoPretendido.IIiiIiiIIiIi("")) != 1) {
            erro(ComprovanteTef.IIiiIiiIIiIi(""));
            return false;
        }

        if (getVariavelBoolean(FinanciamentoPretendido.IIiiIiiIIiIi(""))) {
            erro(ComprovanteTef.IIiiIiiIIiIi(""));
            return false;
        }

        if (!existeVariavel(FinanciamentoPretendido.IIiiIiiIIiIi("") + iItemEcf + ComprovanteTef.IIiiIiiIIiIi(""))) {
            erro(FinanciamentoPretendido.IIiiIiiIIiIi(""));
            return false;
        }

        if (getVariavelBoolean(ComprovanteTef.IIiiIiiIIiIi("") + iItemEcf + FinanciamentoPretendido.IIiiIiiIIiIi(""))) {
            erro(ComprovanteTef.IIiiIiiIIiIi(""));
            return false;
        }

        if (getVariavelBigDecimal(FinanciamentoPretendido.IIiiIiiIIiIi("") + iItemEcf + ComprovanteTef.IIiiIiiIIiIi("")).compareTo(BigDecimal.ZERO) >= 0) {
            erro(FinanciamentoPretendido.IIiiIiiIIiIi(""));
            return false;
        }

        BigDecimal valor = processaCancelamentoAcrescimoItem(iItemEcf);
        log(Util.padl(ComprovanteTef.IIiiIiiIIiIi("") + (iItemEcf + 1), 25) + Util.formataNumero(valor.negate(), 19));
        atualizaTotalizadoresCupomFiscal();

        return true;
    }

    @Override
    public boolean isTemFuncaoAcrescimoItem() {
        return true;
    }

    @Override
    public BigDecimal getPercentualMemoriaLivre() {
        return BigDecimal.TEN;
    }

    @Override
    public int getReducoesZRestantes() {
        return 999;
    }

    @Override
    public boolean identificaApenasNomeOuEnderecoConsumidor() {
        return true;
    }

    @Override
    public int getStatusPapel() {
        if (impressoraLigada()) {
            return getVariavelInteger(ComprovanteTef.IIiiIiiIIiIi(""));
        }

        return 4;
    }

    @Override
    public boolean isProgramacaoHabilitada() {
        return true;
    }

    @Override
    public byte programacaoRequerNumeros() {
        return 0;
    }

    @Override
    public boolean refazGrandeTotal() {
        return false;
    }

    @Override
    public boolean capturaTotalizadores() {
        return true;
    }

    @Override
    public int getNumeroColunas() {
        return 50;
    }

    @Override
    public String trataFonte(String expressao) {
        return expressao;
    }

    @Override
    public int getCER(String identificadorFabricante) {
        if (impressoraLigada()) {
            return getVariavelInteger(FinanciamentoPretendido.IIiiIiiIIiIi("") + identificadorFabricante + ComprovanteTef.IIiiIiiIIiIi(""));
        }

        return 4;
    }

    @Override
    public boolean isDescontoISSHabilitado() {
        if (impressoraLigada()) {
            return getVariavelBoolean(FinanciamentoPretendido.IIiiIiiIIiIi(""));
        }

        return false;
    }

    @Override
    public boolean downloadMF(LocalDate ip_DataInicial, LocalDate ip_DataFinal, String tipoDownload) {
        setMensagemErro(FinanciamentoPretendido.IIiiIiiIIiIi(""));

        return false;
    }

    @Override
    public boolean downloadMFD(LocalDate ip_DataInicial, LocalDate ip_DataFinal, String tipoDownload) {
        setMensagemErro(ComprovanteTef.IIiiIiiIIiIi(""));

        return false;
    }

    @Override
    public String getCodigoNacionalEcf() {
        return ComprovanteTef.IIiiIiiIIiIi("");
    }

    // Rethrows any throwable without declaring it as checked.
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
