/*
 * Finds the most recent earlier movement day for the branch and fiscal printer serial, records it
 * as the last validated date in Controle, and runs CorrigeMovimento when that day is not closed by
 * a Z reduction. validar searches back up to 30 days for that movement date and stops if it was
 * already validated. It then looks up a nearby Z reduction and uses validaCRZReducoesZ to walk
 * back through earlier reductions, logging gaps in the CRZ counter and returning the date where
 * correction starts. validarReducaoAnterior separately reads a reduction from the fiscal printer
 * when an INI flag is set, stores it, clears the flag and updates the last validated date.
 */
package Sistema.RN;

import Sistema.Control.PdvControl;
import Sistema.Model.ReducaoZPdv;
import Sistema.RN.Mercafacil.ConsultaClubeMercafacil;
import Sistema.Util.INIFile;
import Sistema.View.SwingDebugUtil;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.domain.pojo.Controle;
import br.telnerio.commons.domain.pojo.pafecf.ReducaoZ;
import br.telnerio.commons.domain.regranegocio.ControleRN;
import br.telnerio.commons.modulo.pdv.regranegocio.OperacaoRN;
import br.telnerio.commons.modulo.pdv.regranegocio.ReducaoZRN;

import java.io.File;
import java.math.BigDecimal;
import java.time.LocalDate;

public class ValidaMovimentoAnterior {

	private final PdvControl pdvControl = PdvControl.getPdvControl();

	public void validar() {
		this.pdvControl.getLog().escreve(ConsultaClubeMercafacil.IIiiIiiIIiIi(""),
				SwingDebugUtil.IIiiIiiIIiIi(""));

		final String codigoFilial = this.pdvControl.getSessao().getCodigoFilial();
		String numeroSerie = this.pdvControl.getEcfNumeroSerie();

		// qtdDias starts at 1 because today was already queried; the loop tries today minus 1
		// through minus 30, giving at most 31 queries.
		int qtdDias = 1;
		LocalDate dataMovimentoAnterior = OperacaoRN.getInstance().getDataMovimentoAnterior(codigoFilial,
				DataHoraFactory.getData(), numeroSerie);

		while (qtdDias < 31 && dataMovimentoAnterior == null) {
			dataMovimentoAnterior = OperacaoRN.getInstance().getDataMovimentoAnterior(codigoFilial,
					DataHoraFactory.getData().minusDays(qtdDias), numeroSerie);
			qtdDias++;
		}

		// No earlier movement within that window, so there is nothing to validate.
		if (dataMovimentoAnterior == null) {
			this.pdvControl.getLog().escreve(ConsultaClubeMercafacil.IIiiIiiIIiIi(""),
					SwingDebugUtil.IIiiIiiIIiIi(""));
			return;
		}

		final Controle controle = ControleRN.getInstance().buscar();
		// Only a date newer than the last validated one proceeds. Once saved, a later call stops
		// in the else branch for this day. A save error is only logged and execution continues.
		if (controle.getUltimaDataMovimentoValidada() == null
				|| controle.getUltimaDataMovimentoValidada().compareTo(dataMovimentoAnterior) < 0) {
			controle.setUltimaDataMovimentoValidada(dataMovimentoAnterior);
			try {
				ControleRN.getInstance().alterar(controle, this.pdvControl.getSessao());
			} catch (final UnicoMensagemUsuarioException e) {
				this.pdvControl.getLog().escreveErro(SwingDebugUtil.IIiiIiiIIiIi(""), e);
			}
		} else {
			// The same or an older date was already validated: log and stop.
			this.pdvControl.getLog().escreve(ConsultaClubeMercafacil.IIiiIiiIIiIi(""),
					SwingDebugUtil.IIiiIiiIIiIi("")
							+ dataMovimentoAnterior + ConsultaClubeMercafacil.IIiiIiiIIiIi(""));
			return;
		}

		ReducaoZ reducaoZ = ReducaoZRN.getInstance().buscarReducaoZ(dataMovimentoAnterior, numeroSerie);
		// Searches the movement date and then up to 29 earlier days for a Z reduction.
		qtdDias = 1;
		while (qtdDias < 30 && reducaoZ == null) {
			reducaoZ = ReducaoZRN.getInstance().buscarReducaoZ(dataMovimentoAnterior.minusDays(qtdDias),
					numeroSerie);
			qtdDias++;
		}

		boolean invoca = false;
		LocalDate dataFinal;

		if (reducaoZ != null) {
			dataFinal = this.validaCRZReducoesZ(reducaoZ.getCrz(), codigoFilial, reducaoZ.getData(), numeroSerie);

			// Correction runs only if the movement is not closed by a Z reduction, even when a
			// reduction exists nearby; dataFinal from the CRZ walk is the lower bound.
			invoca = !OperacaoRN.getInstance().isMovimentoFechaComReducaoZ(codigoFilial, dataMovimentoAnterior,
					numeroSerie);
			this.pdvControl.getLog().escreve(ConsultaClubeMercafacil.IIiiIiiIIiIi(""),
					SwingDebugUtil.IIiiIiiIIiIi("")
							+ dataMovimentoAnterior + ConsultaClubeMercafacil.IIiiIiiIIiIi("")
							+ (invoca == false ? true : false));
		}else {
			// No reduction found in the window: correction is forced over the 30 days before the
			// movement date.
			invoca = true;
			dataFinal	= dataMovimentoAnterior.minusDays(30);
			this.pdvControl.getLog().escreve(
					SwingDebugUtil.IIiiIiiIIiIi(""),
					ConsultaClubeMercafacil.IIiiIiiIIiIi("")
							+ dataMovimentoAnterior);
		}

		if (invoca) {
			new CorrigeMovimento().corrigir(dataFinal, dataMovimentoAnterior);
		}

	}

	/**
	 * Walks back from dataMovimento through earlier movement days. Days without a reduction are
	 * skipped by recursion. When the previous reduction's CRZ is more than one below crz, each
	 * missing counter is logged and the walk continues from that reduction; otherwise its date is
	 * returned. Example: crz 10 with a previous CRZ of 7 logs 8 and 9, then recurses with 7. With
	 * no earlier movement, the date 30 days before is returned.
	 */
	public LocalDate validaCRZReducoesZ(final int crz, final String codigoFilial, final LocalDate dataMovimento,
			String numeroSerie) {
		final LocalDate dataMovimentoAnterior = OperacaoRN.getInstance().getDataMovimentoAnterior(codigoFilial,
				dataMovimento, numeroSerie);
		if (dataMovimentoAnterior == null) {
			return dataMovimento.minusDays(30);
		}

		final ReducaoZ reducaoZ = ReducaoZRN.getInstance().buscarReducaoZ(dataMovimentoAnterior, numeroSerie);
		if (reducaoZ == null) {
			return this.validaCRZReducoesZ(crz, codigoFilial, dataMovimentoAnterior, numeroSerie);
		}

		if (reducaoZ.getCrz() < (crz - 1)) {
			final int diferensaREducoes = crz - reducaoZ.getCrz();
			for (int i = 1; i < diferensaREducoes; i++) {
				this.pdvControl.getLog().escreve(
						SwingDebugUtil.IIiiIiiIIiIi(""),
						ConsultaClubeMercafacil.IIiiIiiIIiIi("")
								+ (reducaoZ.getCrz() + i) + SwingDebugUtil.IIiiIiiIIiIi(""));
			}
			return this.validaCRZReducoesZ(reducaoZ.getCrz(), codigoFilial, reducaoZ.getData(), numeroSerie);
		}

		return reducaoZ.getData();
	}

	/**
	 * Does nothing unless the fiscal printer is authorized and the INI flag is true. The flag is
	 * cleared and saved only after the reduction is stored, so when getReducaoZ returns null it
	 * stays set for the next call.
	 */
	public void validarReducaoAnterior() throws UnicoMensagemUsuarioException {

		if (this.pdvControl.isImpressoraFiscalAutorizada() == false) {
			return;
		}

		final File file = new File(ConsultaClubeMercafacil.IIiiIiiIIiIi(""));
		final INIFile iniFileObject = new INIFile(file.getPath());
		final boolean validaReducao = iniFileObject.getBooleanProperty(SwingDebugUtil.IIiiIiiIIiIi(""),
				ConsultaClubeMercafacil.IIiiIiiIIiIi(""));

		if (validaReducao == false) {
			return;
		}

		final ReducaoZPdv reducaoZMobile = this.pdvControl.getImpressoraFiscalUtil().getReducaoZ(false);

		if (reducaoZMobile != null) {

			this.pdvControl.getImpressoraFiscalUtil().gravaReducaoZ(reducaoZMobile, BigDecimal.ZERO, 0);

			iniFileObject.setBooleanProperty(SwingDebugUtil.IIiiIiiIIiIi(""),
					ConsultaClubeMercafacil.IIiiIiiIIiIi(""), false, null);

			iniFileObject.save();

			final Controle controle = ControleRN.getInstance().buscar();

			// The last validated date becomes the reduction's movement date, which makes validar
			// stop for that date or any earlier one.
			controle.setUltimaDataMovimentoValidada(reducaoZMobile.getDataMovimento());

			ControleRN.getInstance().alterar(controle, this.pdvControl.getSessao());
		}
	}

	/**
	 * Same transform as in ValidaLimiteCredito, but with mask 25 for the later character of each
	 * pair and 100 for the earlier one; the key is again the caller's class name plus method name.
	 */
	public static String decodeText (Object decodeObject) {
		// Chave: nome da classe chamadora seguido do nome do método chamador
		StackTraceElement STE = (new Throwable()).getStackTrace()[1];
		String  Key =  new StringBuffer(STE.getMethodName()).insert(0, STE.getClassName()).toString();
		
		int keyIndex = Key.length() - 1;
		int keyIndexOrigin = keyIndex;
		char [] DecodedCharArray;	
		String  s = (String) decodeObject;
		int n = s.length();
		
		DecodedCharArray = new char[n];
		int binaryMask2 = 100;
		int binaryMask1 = 25;
		for (int IndexCharArray = n - 1; IndexCharArray >= 0; IndexCharArray--) {
		
			DecodedCharArray[IndexCharArray] =  (char)(binaryMask1^(s.charAt(IndexCharArray)^Key.charAt(keyIndex)));
			
			if (--IndexCharArray < 0 ) {
				break;
			}
			
			DecodedCharArray[IndexCharArray] =  (char)(binaryMask2^(s.charAt(IndexCharArray)^Key.charAt(keyIndex)));
			
			if (--keyIndex < 0) {
				keyIndex = keyIndexOrigin;
			}
			
		}
				
		
		return new String(DecodedCharArray);
	}
	
}
