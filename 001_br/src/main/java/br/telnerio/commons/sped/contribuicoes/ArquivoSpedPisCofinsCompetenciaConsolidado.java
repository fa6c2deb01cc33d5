/*
 * Writes the records of a consolidated-competence SPED PIS/Cofins file in the fixed block order 0,
 * F, M, P, 1, taking every record or collection of records from the shared model that the parent
 * class holds. Each block starts with an opening record and ends with a closing record built from
 * the model's line count for that block plus one. Within a block, a parent record is always
 * written just before its own children, so the nesting in the output comes only from the order of
 * the addRegistro calls. Block P is written only when the company's SPED parameter enables it,
 * while blocks 0, F, M and 1 are always written.
 */
package br.telnerio.commons.sped.contribuicoes;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.sped.contribuicoes.bloco0.Registro0001Contribuicoes;
import br.telnerio.commons.sped.contribuicoes.bloco0.Registro0140;
import br.telnerio.commons.sped.contribuicoes.bloco0.Registro0990Contribuicoes;
import br.telnerio.commons.sped.contribuicoes.bloco1.Registro1001;
import br.telnerio.commons.sped.contribuicoes.bloco1.Registro1990Contribuicoes;
import br.telnerio.commons.sped.contribuicoes.blocof.RegistroF001;
import br.telnerio.commons.sped.contribuicoes.blocof.RegistroF010;
import br.telnerio.commons.sped.contribuicoes.blocof.RegistroF990;
import br.telnerio.commons.sped.contribuicoes.blocom.RegistroM001;
import br.telnerio.commons.sped.contribuicoes.blocom.RegistroM100;
import br.telnerio.commons.sped.contribuicoes.blocom.RegistroM110;
import br.telnerio.commons.sped.contribuicoes.blocom.RegistroM210;
import br.telnerio.commons.sped.contribuicoes.blocom.RegistroM220;
import br.telnerio.commons.sped.contribuicoes.blocom.RegistroM400;
import br.telnerio.commons.sped.contribuicoes.blocom.RegistroM500;
import br.telnerio.commons.sped.contribuicoes.blocom.RegistroM510;
import br.telnerio.commons.sped.contribuicoes.blocom.RegistroM610;
import br.telnerio.commons.sped.contribuicoes.blocom.RegistroM620;
import br.telnerio.commons.sped.contribuicoes.blocom.RegistroM800;
import br.telnerio.commons.sped.contribuicoes.blocom.RegistroM990;
import br.telnerio.commons.sped.contribuicoes.blocop.RegistroP001;
import br.telnerio.commons.sped.contribuicoes.blocop.RegistroP010;
import br.telnerio.commons.sped.contribuicoes.blocop.RegistroP100;
import br.telnerio.commons.sped.contribuicoes.blocop.RegistroP990;

/**
 * Formata o arquivo SPED Pis/Cofins
 */
public class ArquivoSpedPisCofinsCompetenciaConsolidado extends ArquivoSpedPisCofins {

	public ArquivoSpedPisCofinsCompetenciaConsolidado(GeradorPisCofinsModel pModel) {
		super(pModel);
	}

	/**
	 * Reordering these calls changes the block sequence of the output file, because each block is
	 * appended directly after the one before it.
	 */
	@Override
	public void escreveRegistros() throws UnicoMensagemUsuarioException {
		gerarLayoutBloco0();
		gerarLayoutBlocoF();
		gerarLayoutBlocoM();
		gerarLayoutBlocoP();
		gerarLayoutBloco1();
	}


	/**
	 * Bloco 0
	 * @throws UnicoMensagemUsuarioException 
	 */
	private void gerarLayoutBloco0() throws UnicoMensagemUsuarioException {
		// Unlike the other blocks, the opening record of block 0 is built with a fixed true flag
		// and is not checked against a contains-information method, since records 0000 and 0100 to
		// 0111 are always added.
		addRegistro(getModel().getRegistro0000());
		addRegistro(new Registro0001Contribuicoes(true));
		
		addRegistro(getModel().getRegistro0100());
		addRegistro(getModel().getRegistro0110());
		addRegistro(getModel().getRegistro0111());
		// Each 0140 is immediately followed by its own 0145, so the children stay under their
		// parent; the model's ordered list decides the sequence of these groups.
		for (Registro0140 registro0140 : getModel().getRegistro0140ListaOrdenada()) {
			addRegistro(registro0140);
			addRegistro(registro0140.getRegistro0145());
		}
		// All 0500 records come after every 0140/0145 group, in the iteration order of the map the
		// model returns.
		addRegistro(getModel().getRegistros0500().values());
		addRegistro(new Registro0990Contribuicoes(getModel().getNumeroLinhasBloco0()+1));
	}


	/**
	 * Bloco F 
	 * @throws UnicoMensagemUsuarioException 
	 */
	private void gerarLayoutBlocoF() throws UnicoMensagemUsuarioException {
		// The same method drives both the F001 flag and the guard below, so when it returns false
		// only F001 and F990 are written for block F.
		addRegistro(new RegistroF001(isBlocoFContemInformacoes()));
		if (isBlocoFContemInformacoes()) {
			// For each F010, its child records follow in a fixed sequence: F150, F120, F130, F550,
			// F560, F600, F700 and then F800.
			for (RegistroF010 registroF010 : getModel().getRegistroF010().values()) {
				addRegistro(registroF010);
				addRegistro(registroF010.getRegistroF150());
				addRegistro(registroF010.getListaRegistroF120());
				addRegistro(registroF010.getListaRegistroF130());
				addRegistro(registroF010.getRegistroF550().values());
				addRegistro(registroF010.getRegistroF560().values());
				addRegistro(registroF010.getRegistroF600().values());
				addRegistro(registroF010.getRegistroF700());
				addRegistro(registroF010.getRegistroF800());
			}
		}	
		addRegistro(new RegistroF990(getModel().getNumeroLinhasBlocoF()+1));
	}

	/**
	 * Bloco M
	 * @throws UnicoMensagemUsuarioException 
	 */
	private void gerarLayoutBlocoM() throws UnicoMensagemUsuarioException {
		// Unlike block F, the loops below are not guarded by the opening flag, so an empty M100,
		// M400, M500 or M800 collection simply adds nothing.
		addRegistro(new RegistroM001(isBlocoMContemInformacoes()));

		// Each M100 is followed by its M105 records and then by every M110 with its own M115
		// children.
		for (RegistroM100 registroM100 : getModel().getRegistroM100()) {
			addRegistro(registroM100);
			addRegistro(registroM100.getRegistroM105().values());		
			for (RegistroM110 registroM110 : registroM100.getRegistrosM110()) {
				addRegistro(registroM110);
				addRegistro(registroM110.getRegistrosM115().values());
			}

		}
		
		// A null M200 skips its whole subtree; the M205 map and each M220 list are null-checked as
		// well, but the M210 map is iterated directly and must not be null.
		if (getModel().getRegistroM200() != null) {
			addRegistro(getModel().getRegistroM200());
			if (getModel().getRegistroM200().getRegistroM205() != null) {
				addRegistro(getModel().getRegistroM200().getRegistroM205().values());
			}
			for (RegistroM210 registroM210 : getModel().getRegistroM200().getRegistroM210().values()) {
				addRegistro(registroM210);
				if (registroM210.getM211() != null) {
					addRegistro(registroM210.getM211());
				}
				addRegistro(registroM210.getRegistroM215());
				if (registroM210.getRegistroM220() != null) {
					for (RegistroM220 registroM220 : registroM210.getRegistroM220()) {
						addRegistro(registroM220);
						addRegistro(registroM220.getRegistroM225());
					}
				}
			}
		}

		// M350 and the M400/M410 groups come after the M100 to M225 groups and before the M500
		// groups.
		addRegistro(getModel().getRegistroM350());
		for (RegistroM400 registroM400 : getModel().getRegistroM400()) {
			addRegistro(registroM400);
			addRegistro(registroM400.getRegistroM410().values());
		}

		// The M500 groups repeat the M100 layout: each M500, its M505 records, then each M510 with
		// its M515 records.
		for (RegistroM500 registroM500 : getModel().getRegistroM500()) {
			addRegistro(registroM500);
			addRegistro(registroM500.getRegistroM505().values());		
			for (RegistroM510 registroM510 : registroM500.getRegistrosM510()) {
				addRegistro(registroM510);
				addRegistro(registroM510.getRegistrosM515().values());
			}	
		}

		// The M600 subtree repeats the M200 layout, but each M620 list is iterated with no null
		// check, so it has to be non-null.
		if (getModel().getRegistroM600() != null) {
			addRegistro(getModel().getRegistroM600());
			if (getModel().getRegistroM600().getRegistroM605() != null) {
				addRegistro(getModel().getRegistroM600().getRegistroM605().values());
			}
			for (RegistroM610 registroM610 : getModel().getRegistroM600().getRegistroM610().values()) {
				addRegistro(registroM610);
				if (registroM610.getM611() != null) {
					addRegistro(registroM610.getM611());
				}
				addRegistro(registroM610.getRegistroM615());
				for (RegistroM620 registroM620 : registroM610.getRegistroM620()) {
					addRegistro(registroM620);
					addRegistro(registroM620.getRegistroM625());
				}
			}
		}

		// M800 groups with their M810 records are the last data before M990 closes the block.
		for (RegistroM800 registroM800 : getModel().getRegistroM800()) {
			addRegistro(registroM800);
			addRegistro(registroM800.getRegistroM810().values());
		}

		addRegistro(new RegistroM990(getModel().getNumeroLinhasBlocoM()+1));
	}


	/**
	 * Bloco P
	 * @throws UnicoMensagemUsuarioException 
	 */
	private void gerarLayoutBlocoP() throws UnicoMensagemUsuarioException {
		// When this parameter is false, block P is left out entirely, including P001 and P990.
		if (getModel().getEmpresa().getParametroSpedPisCofins().isGeraBlocoP()) {
			addRegistro(new RegistroP001(isBlocoPContemInformacoes()));
			// Each P010 is followed by its P100 records, and each P100 by its P110 records.
			for (RegistroP010 registroP010 : getModel().getRegistrosP010().values()) {
				addRegistro(registroP010);
				for (RegistroP100 registroP100 : registroP010.getRegistrosP100().values()) {
					addRegistro(registroP100);
					addRegistro(registroP100.getRegistrosP110());
				}
			}

			// The P200 records come after all P010 groups, just before the closing record.
			addRegistro(getModel().getRegistrosP200().values());
			addRegistro(new RegistroP990(getModel().getNumeroLinhasBlocoP()+1));
		}
	}
	
	/**
	 * Bloco 1
	 * @throws UnicoMensagemUsuarioException 
	 */
	private void gerarLayoutBloco1() throws UnicoMensagemUsuarioException {
		// Block 1 is always written; its opening flag comes from isBloco1ContemInformacoes, and
		// the collections below may add nothing when empty.
		addRegistro(new Registro1001(isBloco1ContemInformacoes()));
		addRegistro(getModel().getRegistros1010().values());
		addRegistro(getModel().getRegistro1050());
		addRegistro(getModel().getRegistro1100());
		addRegistro(getModel().getRegistro1300().values());
		addRegistro(getModel().getRegistro1500());
		addRegistro(getModel().getRegistro1700().values());
		addRegistro(getModel().getRegistros1900().values());
		addRegistro(new Registro1990Contribuicoes(getModel().getNumeroLinhasBloco1()+1));
	}
	
}
