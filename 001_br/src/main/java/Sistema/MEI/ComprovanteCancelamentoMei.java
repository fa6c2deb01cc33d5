/*
 * Prints a cancellation receipt for an NFC-e document into the StringBuilder inherited from
 * AbstractImpressao. The constructor stores the document and passes the column widths to the
 * superclass. getComprovante then appends, in a fixed order, separator lines, the series and
 * number, the issue date and time, the formatted total, and the cancellation date, reason and
 * operator. It finishes with lines sized to the normal print width.
 */
package Sistema.MEI;

import Sistema.Remoto.Model.ParcelaFinanciamentoPretendido;
import Sistema.SAT.SatUtilFactory;

import br.telnerio.commons.core.util.Util;

import evdemex.AbstractImpressao;
import evdemex.pojo.nfce.DanfeNfce;

public class ComprovanteCancelamentoMei extends AbstractImpressao
{

    /**
     * Supplies every value printed on the receipt. It is set only in the constructor and is not
     * null-checked, so a null document fails with a NullPointerException on its first use in
     * getComprovante.
     */
    private DanfeNfce danfe;

    /**
     * The widths go to AbstractImpressao, and getTamanhoNormal later reads from them to size the
     * repeated lines.
     */
    public ComprovanteCancelamentoMei(final DanfeNfce danfe, final Integer[] tamanhos) {
        super(tamanhos);
        this.danfe = danfe;
    }

    /**
     * Labels and line breaks come from the two helper calls, which are interleaved with the
     * document fields, so changing the order of these appends changes the printed layout.
     */
    public StringBuilder getComprovante() {
        getSb().append(SatUtilFactory.IIIiiiiiIIIi(""));

        getSb().append(getTraco());

        getSb().append(ParcelaFinanciamentoPretendido.IIIiiiiiIIIi("")).append(SatUtilFactory.IIIiiiiiIIIi(""));

        getSb().append(ParcelaFinanciamentoPretendido.IIIiiiiiIIIi("")).append(SatUtilFactory.IIIiiiiiIIIi(""));
        getSb().append(getTraco());
        getSb().append(ParcelaFinanciamentoPretendido.IIIiiiiiIIIi("")).append(danfe.getSerie())
                        .append(SatUtilFactory.IIIiiiiiIIIi(""))
                        .append(danfe.getNumero())
                        .append(ParcelaFinanciamentoPretendido.IIIiiiiiIIIi(""));

        getSb().append(SatUtilFactory.IIIiiiiiIIIi("")).append(danfe.getDataHora()).append(ParcelaFinanciamentoPretendido.IIIiiiiiIIIi(""));

        // The total is formatted with a pattern taken from the helper and is not printed raw.
        getSb().append(SatUtilFactory.IIIiiiiiIIIi(""))
                        .append(Util.formataNumero(danfe.getValorTotal(), ParcelaFinanciamentoPretendido.IIIiiiiiIIIi("")))
                        .append(SatUtilFactory.IIIiiiiiIIIi(""));

        getSb().append(ParcelaFinanciamentoPretendido.IIIiiiiiIIIi("")).append(danfe.getDataHoraCancelamento()).append(SatUtilFactory.IIIiiiiiIIIi(""));

        getSb().append(ParcelaFinanciamentoPretendido.IIIiiiiiIIIi("")).append(danfe.getMotivoCancelamento()).append(SatUtilFactory.IIIiiiiiIIIi(""));

        getSb().append(ParcelaFinanciamentoPretendido.IIIiiiiiIIIi("")).append(danfe.getOperadorCancelamento()).append(SatUtilFactory.IIIiiiiiIIIi(""));

        getSb().append(ParcelaFinanciamentoPretendido.IIIiiiiiIIIi(""));
        // Util.replicate repeats a fragment getTamanhoNormal times so the line spans the normal
        // print width.
        getSb().append(SatUtilFactory.IIIiiiiiIIIi(""))
                        .append(Util.replicate(ParcelaFinanciamentoPretendido.IIIiiiiiIIIi(""), getTamanhoNormal()))
                        .append(SatUtilFactory.IIIiiiiiIIIi(""));

        getSb().append(ParcelaFinanciamentoPretendido.IIIiiiiiIIIi("")).append(SatUtilFactory.IIIiiiiiIIIi(""));
        getSb().append(ParcelaFinanciamentoPretendido.IIIiiiiiIIIi(""))
                        .append(Util.replicate(SatUtilFactory.IIIiiiiiIIIi(""), getTamanhoNormal()))
                        .append(ParcelaFinanciamentoPretendido.IIIiiiiiIIIi(""));

        getSb().append(SatUtilFactory.IIIiiiiiIIIi(""))
                        .append(ParcelaFinanciamentoPretendido.IIIiiiiiIIIi(""));
        // Returns the builder from getSb() itself, not a separate string.
        return getSb();
    }
}
