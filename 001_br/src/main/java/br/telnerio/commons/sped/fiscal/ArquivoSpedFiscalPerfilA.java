/*
 * Writes block C of the SPED fiscal file for profile A, leaving every other block to the inherited
 * ArquivoSpedFiscal. gerarLayoutBlocoC walks the shared model's collections in a fixed order: C100
 * notes with their children, voided C100 notes, C350, C400 with sorted C405 reductions and C460
 * coupons, C500 and C800. It then closes with C990. Each parent record is added before its
 * children, and the closing record is built last from the model's block C line count plus one.
 */
package br.telnerio.commons.sped.fiscal;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Estado;
import br.telnerio.commons.domain.regranegocio.EstadoCommonRN;
import br.telnerio.commons.sped.fiscal.blococ.RegistroC001;
import br.telnerio.commons.sped.fiscal.blococ.RegistroC100;
import br.telnerio.commons.sped.fiscal.blococ.RegistroC170;
import br.telnerio.commons.sped.fiscal.blococ.RegistroC190;
import br.telnerio.commons.sped.fiscal.blococ.RegistroC195;
import br.telnerio.commons.sped.fiscal.blococ.RegistroC197;
import br.telnerio.commons.sped.fiscal.blococ.RegistroC350;
import br.telnerio.commons.sped.fiscal.blococ.RegistroC400;
import br.telnerio.commons.sped.fiscal.blococ.RegistroC405;
import br.telnerio.commons.sped.fiscal.blococ.RegistroC420;
import br.telnerio.commons.sped.fiscal.blococ.RegistroC460;
import br.telnerio.commons.sped.fiscal.blococ.RegistroC500;
import br.telnerio.commons.sped.fiscal.blococ.RegistroC800;
import br.telnerio.commons.sped.fiscal.blococ.RegistroC850;
import br.telnerio.commons.sped.fiscal.blococ.RegistroC990;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public class ArquivoSpedFiscalPerfilA extends ArquivoSpedFiscal {

	public ArquivoSpedFiscalPerfilA(GeradorSpedFiscalModel model) {
		super(model);
	}

	@Override
	protected void gerarLayoutBlocoC() throws UnicoMensagemUsuarioException {

		this.addRegistro(new RegistroC001(this.isBlocoCContemInformacao()));

		for (RegistroC100 nota : this.getModel().getRegistrosC100().values()) {

			this.addRegistro(nota);
			
			this.addRegistro(nota.getRegistroC101());

			if (nota.getInformacaoComplementar() != null) {

				this.addRegistro(nota.getInformacaoComplementar());

				this.addRegistro(nota.getInformacaoComplementar().getDocumentosArrecadacao());

				this.addRegistro(nota.getInformacaoComplementar().getDocumentosFiscaisReferenciados());

				this.addRegistro(nota.getInformacaoComplementar().getCuponsFiscaisReferenciados().values());

				this.addRegistro(nota.getInformacaoComplementar().getLocaisColetaEntrega());

				this.addRegistro(nota.getInformacaoComplementar().getSatsReferenciados());

			}

			if (nota.getInformacoesImportacao() != null)
				this.addRegistro(nota.getInformacoesImportacao());

			if (nota.getRegistroC130() != null)
				this.addRegistro(nota.getRegistroC130());

			if (nota.getFatura() != null) {

				this.addRegistro(nota.getFatura());

				this.addRegistro(nota.getFatura().getParcelas());

			}

			if (nota.getVolumeTransportado() != null)
				this.addRegistro(nota.getVolumeTransportado());	

			// Ajustando a exportação apenas para o layout da JB
			List<RegistroC170> itensNF = new ArrayList<RegistroC170>();
			itensNF.addAll(nota.getItens());

			// In the JB export the closing-only and NFC-e items are appended after the regular
			// ones and the whole list is numbered from 1. With 3 regular items, 2 closing-only
			// items and 1 NFC-e item, the regular ones get 1 to 3, the closing-only ones 4 and 5,
			// and the NFC-e one 6.
			if ( this.getModel().isExportacaoJB() ) { 
				itensNF.addAll(nota.getItensApenasParaEncerramento());
				itensNF.addAll(nota.getItensNFCeExportacaoContabilidade());
				
				//Renumera sequenciaItem de todos os itens, a partir de 1
				for (int k=0; k<itensNF.size(); k++) {
					RegistroC170 registroC170 = itensNF.get(k);
					registroC170.setSequenciaItem(k + 1);
				}
			}

			// The NFC-e items are added as one group ahead of the regular items, even though their
			// renumbered sequence comes after them.
			if ( this.getModel().isExportacaoJB() ) {
				this.addRegistro(nota.getItensNFCeExportacaoContabilidade());
			}

			// Each item is followed by its optional ISSQN operation, its C175 list, the C177, C178
			// and C179 records when present, and its C180 record.
			for (RegistroC170 item : nota.getItens()) {

				this.addRegistro(item);
				if (item.getOperacaoComISSQ() != null)
					this.addRegistro(item.getOperacaoComISSQ());
				this.addRegistro(item.getRegistrosC175());
				if ( item.getRegistroC177() != null ) {
					this.addRegistro(item.getRegistroC177());
				}
				if ( item.getRegistroC178() != null) {
					this.addRegistro(item.getRegistroC178());
				}
				if ( item.getRegistroC179() != null) {
					this.addRegistro(item.getRegistroC179());
				}
				this.addRegistro(item.getRegistroC180());

			}

			for (RegistroC190 registro : nota.getCfops().values()) {

				this.addRegistro(registro);
				// C191 is emitted only when the period end is on or after the cutoff built by
				// DataHoraFactory.of and the branch's parameter to skip C191 is not set.
				if ( this.getModel().getDataFinal().compareTo(DataHoraFactory.of(2019, 1, 1)) >= 0 && !this.getModel().getFilial().getParametroSpedFiscal().isNaoGerarRegistroC191() ) {
					this.addRegistro(registro.getRegistroC191());
				}

			}

			// Notes without a C195 map, or with an empty one, skip this. Otherwise each C195 is
			// followed by its own C197 records.
			if ( nota.getRegistrosC195() != null && nota.getRegistrosC195().size() > 0 ) {

				for ( Map.Entry<?, RegistroC195> registroC195 : nota.getRegistrosC195().entrySet() ) {

					this.addRegistro(registroC195.getValue());

					for ( RegistroC197 registroC197 : registroC195.getValue().getRegistrosC197().values() ) {
						this.addRegistro(registroC197);
					}

				}

			}

		}

		// Voided notes are added alone, after all regular notes and their children.
		for (RegistroC100 notaInutilizada : this.getModel().getRegistrosC100Inutilizadas()) {

			this.addRegistro(notaInutilizada);

		}

		for (RegistroC350 nota : this.getModel().getRegistrosC350().values()) {

			this.addRegistro(nota);

			this.addRegistro(nota.getItens());

			this.addRegistro(nota.getCfops().values());

		}

		for (RegistroC400 registroC400 : this.getModel().getRegistrosC400().values()) {

			this.addRegistro(registroC400);

			// The map values are copied into a new list, so sorting by movement date leaves the
			// map untouched. Collections.sort is stable, so reductions with equal dates keep the
			// map's order.
			List<RegistroC405> reducoesZ = new ArrayList<RegistroC405>(registroC400.getReducoesZ().values());
			if ( reducoesZ != null && reducoesZ.size() > 0 ) {
				Collections.sort(reducoesZ, new Comparator<RegistroC405>() {
					@Override
					public int compare(RegistroC405 o1, RegistroC405 o2) {
						return Util.compararObjetos(o1.getDataMovimento(), o2.getDataMovimento());
					}
				});
			}

			for (RegistroC405 registroC405 : reducoesZ) {

				this.addRegistro(registroC405);
				
				// Se o parâmetro 'Não enviar PIS/COFINS' estiver marcado não enviaremos a totalização de PIS/COFINS.
				if (!this.getModel().getFilial().getParametroSpedFiscal().isNaoEnviarPisCofinsSpedFiscal() && 
					(registroC405.getTotalizacaoPisCofins().getValorPIS().compareTo(BigDecimal.ZERO) > 0 
					|| registroC405.getTotalizacaoPisCofins().getValorCofins().compareTo(BigDecimal.ZERO) > 0)) {
					this.addRegistro(registroC405.getTotalizacaoPisCofins());
				}
				
				for (RegistroC420 registroC420 : registroC405.getTotalizadoresParcial().values()) {

					this.addRegistro(registroC420);

				}

				// Coupons are copied and sorted by COO through Util.compararObjetos, so each
				// reduction's coupons come out in that order, each followed by its items.
				List<RegistroC460> cuponsFiscais = new ArrayList<RegistroC460>(registroC405.getCuponsFiscais().values());
				if ( cuponsFiscais != null && cuponsFiscais.size() > 0 ) {
					Collections.sort(cuponsFiscais, new Comparator<RegistroC460>() {
						@Override
						public int compare(RegistroC460 o1, RegistroC460 o2) {
							return Util.compararObjetos(o1.getCoo(), o2.getCoo());
						}
					});
				}

				for (RegistroC460 registroC460 : cuponsFiscais) {

					this.addRegistro(registroC460);

					this.addRegistro(registroC460.getItens());

				}

				this.addRegistro(registroC405.getTributacoes().values());

			}

		}

		Estado estado = EstadoCommonRN.getInstance().buscarPorId(getModel().getFilial().getIdEstado());

		for (RegistroC500 nota : this.getModel().getRegistrosC500().values()) {

			this.addRegistro(nota);			

			this.addRegistro(nota.getCfopsC590().values());				

		}

		for (RegistroC800 registroC800 : this.getModel().getRegistrosC800().values()) {

			this.addRegistro(registroC800);			

			for (RegistroC850 registroC850 : registroC800.getCfops().values()) {

				this.addRegistro(registroC850);	

			}

		}

		// Added after every other block C record; a block C line count of 40 gives 41.
		this.addRegistro(new RegistroC990(this.getModel().getLinhasBlocoC() + 1));

	}

}
