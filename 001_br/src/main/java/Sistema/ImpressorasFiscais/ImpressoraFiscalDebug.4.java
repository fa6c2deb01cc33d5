package Sistema.ImpressorasFiscais;
import Sistema.Remoto.Model.FinanciamentoPretendido;
import Sistema.Tef.ComprovanteTef;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;
import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalDateTime;

import evdemex.SortedProperties;

@SuppressFBWarnings("DM_DEFAULT_ENCODING")
public class ImpressoraFiscalDebug extends ImpressoraFiscal {

    private LocalDate        dataDummy;
    private LocalDateTime    dataHoraDummy;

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
	private SortedProperties properties;
}
