/*
 * Writes block C of a SPED fiscal file for profile C, which is a shorter layout than profile B.
 * Each C100 carries only C101, its C190 summaries with optional C191, and its C195/C197
 * adjustments, with no item records. C320 has no C321 beneath it, and C420 has no C425 and no
 * PIS/COFINS totals. C890 entries under each C860 depend on whether any C800 in the model has C850
 * CFOP entries. The voided documents, the C300, C400 and C500 groups and the C990 closing follow
 * the same order as profile B.
 */
package br.telnerio.commons.sped.fiscal;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.sped.fiscal.blococ.RegistroC001;
import br.telnerio.commons.sped.fiscal.blococ.RegistroC100;
import br.telnerio.commons.sped.fiscal.blococ.RegistroC190;
import br.telnerio.commons.sped.fiscal.blococ.RegistroC195;
import br.telnerio.commons.sped.fiscal.blococ.RegistroC197;
import br.telnerio.commons.sped.fiscal.blococ.RegistroC300;
import br.telnerio.commons.sped.fiscal.blococ.RegistroC320;
import br.telnerio.commons.sped.fiscal.blococ.RegistroC400;
import br.telnerio.commons.sped.fiscal.blococ.RegistroC405;
import br.telnerio.commons.sped.fiscal.blococ.RegistroC420;
import br.telnerio.commons.sped.fiscal.blococ.RegistroC500;
import br.telnerio.commons.sped.fiscal.blococ.RegistroC800;
import br.telnerio.commons.sped.fiscal.blococ.RegistroC850;
import br.telnerio.commons.sped.fiscal.blococ.RegistroC860;
import br.telnerio.commons.sped.fiscal.blococ.RegistroC890;
import br.telnerio.commons.sped.fiscal.blococ.RegistroC990;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public class ArquivoSpedFiscalPerfilC extends ArquivoSpedFiscal {

	public ArquivoSpedFiscalPerfilC(GeradorSpedFiscalModel model) {
		super(model);
	}

	@Override
	protected void gerarLayoutBlocoC() throws UnicoMensagemUsuarioException {
		addRegistro(new RegistroC001(isBlocoCContemInformacao()));

		for (RegistroC100 registroC100 : getModel().getRegistrosC100().values()) {
			addRegistro(registroC100);
			addRegistro(registroC100.getRegistroC101());

			for (RegistroC190 registroC190 : registroC100.getCfops().values()) {
				addRegistro(registroC190);
				// C191 is written only for periods ending on or after 2019-01-01 and only when the
				// branch parameter allows it.
				if (getModel().getDataFinal().compareTo(DataHoraFactory.of(2019, 1, 1)) >= 0
						&& !getModel().getFilial().getParametroSpedFiscal().isNaoGerarRegistroC191()) {
					addRegistro(registroC190.getRegistroC191());
				}
			}

			if (registroC100.getRegistrosC195() != null && registroC100.getRegistrosC195().size() > 0) {
				Map<String, RegistroC195> tmpMap = registroC100.getRegistrosC195();
				for (Map.Entry<String, RegistroC195> entry : tmpMap.entrySet()) {
					addRegistro(entry.getValue());
					for (RegistroC197 registroC197 : entry.getValue().getRegistrosC197().values()) {
						addRegistro(registroC197);
					}
				}
			}
		}

		for (RegistroC100 registroC100 : getModel().getRegistrosC100Inutilizadas()) {
			addRegistro(registroC100);
		}

		for (RegistroC300 registroC300 : getModel().getRegistrosC300().values()) {
			addRegistro(registroC300);
			addRegistro(registroC300.getRegistrosC310().values());
			for (RegistroC320 registroC320 : registroC300.getRegistrosC320().values()) {
				addRegistro(registroC320);
			}
		}

		for (RegistroC400 registroC400 : getModel().getRegistrosC400().values()) {
			addRegistro(registroC400);
			// Z reductions are copied and sorted by movement date so they are written in date
			// order, whatever order the map holds.
			List<RegistroC405> listaC405s = new ArrayList<RegistroC405>(registroC400.getReducoesZ().values());

			if (listaC405s != null && listaC405s.size() > 0) {
				Collections.sort(listaC405s, new Comparator<RegistroC405>() {
					@Override
					public int compare(RegistroC405 b1, RegistroC405 b2) {
						return Util.compararObjetos(b1.getDataMovimento(), b2.getDataMovimento());
					}
				});
			}

			for (RegistroC405 registroC405 : listaC405s) {
				addRegistro(registroC405);

				for (RegistroC420 registroC420 : registroC405.getTotalizadoresParcial().values()) {
					addRegistro(registroC420);
				}
				addRegistro(registroC405.getTributacoes().values());
			}
		}

		for (RegistroC500 registroC500 : getModel().getRegistrosC500().values()) {
			addRegistro(registroC500);
			addRegistro(registroC500.getCfopsC590().values());
		}

		// The list is declared outside the C860 loop, so it keeps growing across iterations. Only
		// whether it is empty is ever checked.
		List<RegistroC850> listaC850 = new ArrayList<RegistroC850>();

		for (RegistroC860 registroC860 : getModel().getRegistrosC860().values()) {
			addRegistro(registroC860);
			// Every C860 pass collects the C850 entries of all C800 records. If any C800 has one
			// CFOP, every C860 writes its C890 entries; if none has any, no C890 is written.
			for (RegistroC800 registroC800 : getModel().getRegistrosC800().values()) {
				for (RegistroC850 registroC850 : registroC800.getCfops().values()) {
					listaC850.add(registroC850);
				}
			}
			
			if (!listaC850.isEmpty()) {
				for (RegistroC890 registroC890 : registroC860.getC890().values()) {
					addRegistro(registroC890);
				}
			}
		}

		addRegistro(new RegistroC990(getModel().getLinhasBlocoC() + 1));
	}

}
