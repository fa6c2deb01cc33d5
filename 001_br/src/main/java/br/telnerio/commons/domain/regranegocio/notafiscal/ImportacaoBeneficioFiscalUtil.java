/*
 * Turns one row of an imported spreadsheet, given as an array of cell strings addressed by fixed
 * column positions, into a BeneficioFiscal tied to an Estado. It then copies a freshly parsed
 * benefit onto an already stored one so the stored record takes the imported values. Cell access
 * goes through two bounds-checked helpers, so a short row yields blank text and false flags
 * instead of an exception. The class also holds a character-level XOR routine and a String cast
 * helper.
 */
package br.telnerio.commons.domain.regranegocio.notafiscal;

import br.telnerio.commons.core.util.TipoBeneficioFiscal;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Estado;
import br.telnerio.commons.domain.pojo.fiscal.BeneficioFiscal;

public class ImportacaoBeneficioFiscalUtil {
	/**
	 * Zero-based column positions in the row; index 15 is not read by any constant here.
	 */
	public  static final int CAMPO_CODIGO_BENEFICIO = 0;
	
	private static final int CAMPO_CST_00 = 1;
	private static final int CAMPO_CST_10 = 2;
	private static final int CAMPO_CST_20 = 3;
	private static final int CAMPO_CST_30 = 4;
	private static final int CAMPO_CST_40 = 5;
	private static final int CAMPO_CST_41 = 6;
	private static final int CAMPO_CST_50 = 7;
	private static final int CAMPO_CST_51 = 8;
	private static final int CAMPO_CST_60 = 9;
	private static final int CAMPO_CST_70 = 10;
	private static final int CAMPO_CST_90 = 11;
	private static final int CAMPO_VIGENCIA_INICIO = 12;
	private static final int CAMPO_VIGENCIA_FIM  = 13;
	private static final int CAMPO_LEGISLACAO = 14;
	private static final int CAMPO_TIPO_BENEFICIO = 16; 
	private static final int CAMPO_DESCRICAO = 17;
	private static final int CAMPO_APLICA_SN = 18;	
	private static final int CAMPO_CST_02 = 19;
	private static final int CAMPO_CST_15 = 20;
	private static final int CAMPO_CST_53 = 21;
	private static final int CAMPO_CST_61 = 22;
	
	/**
	 * Compared case-insensitively, so "sim" or "Sim" in a cell also set a flag.
	 */
	private static final String SIM = "SIM";
	public  static final String SEM = "SEM";
	
	/**
	 * Each field is read through getCampoOuBranco or isSim, so a row shorter than 23 cells still
	 * loads. estado must not be null, since its id and code are read at the end.
	 */
	public static BeneficioFiscal carregaBeneficioFiscalDoArquivo(String codigoBeneficio, String[] cells, Estado estado) {
		BeneficioFiscal beneficio = new BeneficioFiscal(codigoBeneficio);

		beneficio.setDescricao(Util.normalize(getCampoOuBranco(cells, CAMPO_DESCRICAO)));
		beneficio.setLegislacao(Util.normalize(getCampoOuBranco(cells, CAMPO_LEGISLACAO)));
		beneficio.setTipoBeneficioFiscal(TipoBeneficioFiscal.getPorDescricaoAproximada(getCampoOuBranco(cells, CAMPO_TIPO_BENEFICIO)));
		beneficio.setVigenciaInicio(Util.string2LocalDate(getCampoOuBranco(cells, CAMPO_VIGENCIA_INICIO)));
		beneficio.setVigenciaFim(Util.string2LocalDate(getCampoOuBranco(cells, CAMPO_VIGENCIA_FIM)));

		beneficio.setCst00(isSim(cells, CAMPO_CST_00));
		beneficio.setCst02(isSim(cells, CAMPO_CST_02));
		beneficio.setCst10(isSim(cells, CAMPO_CST_10));
		beneficio.setCst15(isSim(cells, CAMPO_CST_15));
		beneficio.setCst20(isSim(cells, CAMPO_CST_20));
		beneficio.setCst30(isSim(cells, CAMPO_CST_30));
		beneficio.setCst40(isSim(cells, CAMPO_CST_40));
		beneficio.setCst41(isSim(cells, CAMPO_CST_41));
		beneficio.setCst50(isSim(cells, CAMPO_CST_50));
		beneficio.setCst51(isSim(cells, CAMPO_CST_51));
		beneficio.setCst53(isSim(cells, CAMPO_CST_53));
		beneficio.setCst60(isSim(cells, CAMPO_CST_60));
		beneficio.setCst61(isSim(cells, CAMPO_CST_61));
		beneficio.setCst70(isSim(cells, CAMPO_CST_70));
		beneficio.setCst90(isSim(cells, CAMPO_CST_90));
		beneficio.setAplicaSN(isSim(cells, CAMPO_APLICA_SN));
		
		beneficio.setIdEstado(estado.getId());
		beneficio.setCodigoEstado(estado.getCodigo());
		
		return beneficio;
	}

	/**
	 * Returns false for a negative index, an index past the end, or a null cell, because
	 * equalsIgnoreCase(null) is false.
	 */
	public static boolean isSim(String[] cells, int idx) {
		if (idx>=0 && idx<cells.length && SIM.equalsIgnoreCase(cells[idx])) {
			return true;
		}
		return false;
	}
	
	/**
	 * Out-of-range indexes give "", but a null cell inside the array is returned as null.
	 */
	public static String getCampoOuBranco(String[] cells, int idx) {
		if (idx>=0 && idx<cells.length) {
			return cells[idx];
		}
		return "";
	}
	
	/**
	 * Overwrites every listed field of gravado with the imported value, including clearing flags
	 * that the import left false.
	 */
	public static void atualizaBeneficioGravado(BeneficioFiscal beneficio, BeneficioFiscal gravado) {
		// An empty description falls back to the legislation text, e.g. description "" and
		// legislation "Art. 5" store "Art. 5".
		gravado.setDescricao(Util.stringNullOrEmpty(beneficio.getDescricao())? beneficio.getLegislacao() : beneficio.getDescricao() );
		gravado.setLegislacao(beneficio.getLegislacao());
		gravado.setTipoBeneficioFiscal(beneficio.getTipoBeneficioFiscal());
		gravado.setVigenciaInicio(beneficio.getVigenciaInicio());
		gravado.setVigenciaFim(beneficio.getVigenciaFim());

		gravado.setCst00(beneficio.isCst00());
		gravado.setCst02(beneficio.isCst02());
		gravado.setCst10(beneficio.isCst10());
		gravado.setCst15(beneficio.isCst15());
		gravado.setCst20(beneficio.isCst20());
		gravado.setCst30(beneficio.isCst30());
		gravado.setCst40(beneficio.isCst40());
		gravado.setCst41(beneficio.isCst41());
		gravado.setCst50(beneficio.isCst50());
		gravado.setCst51(beneficio.isCst51());
		gravado.setCst53(beneficio.isCst53());
		gravado.setCst60(beneficio.isCst60());
		gravado.setCst61(beneficio.isCst61());
		gravado.setCst70(beneficio.isCst70());
		gravado.setCst90(beneficio.isCst90());
		gravado.setAplicaSN(beneficio.isAplicaSN());
		
		gravado.setIdEstado(beneficio.getIdEstado());
		gravado.setCodigoEstado(beneficio.getCodigoEstado());
	}

	/*
	 * Percorre o texto do ultimo caractere ao primeiro, aplicando XOR
	 * alternadamente com 41 e 109.
	 */
	public static String decodificaTexto(Object obj) {
		// A non-String argument fails the cast and a null one fails on length().
		String string = (String) obj;
		int len = string.length();
		char[] charArray = new char[len];
		int i = len - 1;
		while (i >= 0) {
			// Works from the end, so the last character always uses 41 whatever the length.
			// Because XOR undoes itself, running the result through again gives back the input.
			charArray[i] = (char) (string.charAt(i--) ^ 41);
			// Stops on odd lengths before index -1 is read, e.g. length 3 handles positions 2, 1
			// and 0.
			if (i < 0) {
				break;
			}
			charArray[i] = (char) (string.charAt(i--) ^ 109);
		}

		return new String(charArray);
	}


	/**
	 * Only casts the argument; a non-String object throws ClassCastException.
	 */
	public static String IiIIiiiiiiIiiI(Object texto) {
		return (String) texto;
	}
}
