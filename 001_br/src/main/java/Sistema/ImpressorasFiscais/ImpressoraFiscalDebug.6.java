package Sistema.ImpressorasFiscais;
import Sistema.Remoto.Model.FinanciamentoPretendido;
import Sistema.Tef.ComprovanteTef;
import Sistema.View.Pdv;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.pafecf.Finalizador;
import br.telnerio.commons.modulo.pdv.regranegocio.FinalizadorRN;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.awt.Font;
import java.awt.Toolkit;
import java.io.FileInputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import evdemex.SortedProperties;

/**
 * Impressora fiscal simulada, que mostra sua saida numa janela e guarda seu
 * estado em propriedades.
 */
@SuppressFBWarnings(value = {
    "DM_DEFAULT_ENCODING"
})
public class ImpressoraFiscalDebug extends ImpressoraFiscal {
    private LocalDate dataDummy;
    private LocalDateTime dataHoraDummy;

    private SortedProperties properties;
    private JDialog janelaEcf;
    private JScrollPane jScrollPane1;
    private JTextArea areaTexto;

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

    private static class TotalizadorTributacao {
        int aliquota;
        BigDecimal valor;
        BigDecimal rateio;

        public TotalizadorTributacao(final int aliquota, final BigDecimal valor) {
            this.aliquota = aliquota;
            this.valor = valor;
        }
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

}
