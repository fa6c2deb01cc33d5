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

}
