/*
 * Walks a prepared PIS/COFINS model and passes each record or record collection to the inherited
 * addRegistro, so the order of calls here is the order in which records are emitted.
 * escreveRegistros fixes the block sequence 0, A, C, D, F, M, P, 1. Each block method opens with
 * an x001 record, writes every parent record immediately followed by its children, and closes with
 * an x990 record. Nothing is counted in this class: each closing record takes the model's
 * getNumeroLinhasBloco total plus one, so those totals must match the records actually written.
 * Block P is the only block that can be left out entirely.
 */
package br.telnerio.commons.sped.contribuicoes;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.sped.contribuicoes.bloco0.Registro0001Contribuicoes;
import br.telnerio.commons.sped.contribuicoes.bloco0.Registro0140;
import br.telnerio.commons.sped.contribuicoes.bloco0.Registro0200Contribuicoes;
import br.telnerio.commons.sped.contribuicoes.bloco0.Registro0990Contribuicoes;
import br.telnerio.commons.sped.contribuicoes.bloco1.Registro1001;
import br.telnerio.commons.sped.contribuicoes.bloco1.Registro1990Contribuicoes;
import br.telnerio.commons.sped.contribuicoes.blocoa.RegistroA001;
import br.telnerio.commons.sped.contribuicoes.blocoa.RegistroA010;
import br.telnerio.commons.sped.contribuicoes.blocoa.RegistroA100;
import br.telnerio.commons.sped.contribuicoes.blocoa.RegistroA990;
import br.telnerio.commons.sped.contribuicoes.blococ.RegistroC001Contribuicoes;
import br.telnerio.commons.sped.contribuicoes.blococ.RegistroC010;
import br.telnerio.commons.sped.contribuicoes.blococ.RegistroC100Contribuicoes;
import br.telnerio.commons.sped.contribuicoes.blococ.RegistroC180;
import br.telnerio.commons.sped.contribuicoes.blococ.RegistroC190;
import br.telnerio.commons.sped.contribuicoes.blococ.RegistroC380;
import br.telnerio.commons.sped.contribuicoes.blococ.RegistroC395;
import br.telnerio.commons.sped.contribuicoes.blococ.RegistroC400Contribuicoes;
import br.telnerio.commons.sped.contribuicoes.blococ.RegistroC405Contribuicoes;
import br.telnerio.commons.sped.contribuicoes.blococ.RegistroC490;
import br.telnerio.commons.sped.contribuicoes.blococ.RegistroC500Contribuicoes;
import br.telnerio.commons.sped.contribuicoes.blococ.RegistroC860;
import br.telnerio.commons.sped.contribuicoes.blococ.RegistroC870;
import br.telnerio.commons.sped.contribuicoes.blococ.RegistroC880;
import br.telnerio.commons.sped.contribuicoes.blococ.RegistroC990Contribuicoes;
import br.telnerio.commons.sped.contribuicoes.blocod.RegistroD001Contribuicoes;
import br.telnerio.commons.sped.contribuicoes.blocod.RegistroD010;
import br.telnerio.commons.sped.contribuicoes.blocod.RegistroD100Contribuicoes;
import br.telnerio.commons.sped.contribuicoes.blocod.RegistroD200;
import br.telnerio.commons.sped.contribuicoes.blocod.RegistroD500;
import br.telnerio.commons.sped.contribuicoes.blocod.RegistroD990Contribuicoes;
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

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * Gera o arquivo SPED PIS/COFINS detalhado, escrevendo os registros bloco a bloco.
 */
public class ArquivoSpedPisCofinsDetalhado extends ArquivoSpedPisCofins {
	
	public ArquivoSpedPisCofinsDetalhado(GeradorPisCofinsModel model) {
		super(model);
	}

	/**
	 * Calls the block writers in a fixed sequence, so moving a call moves that whole block in the
	 * output; an UnicoMensagemUsuarioException from any block propagates and the later blocks are
	 * not written.
	 */
	@Override
	public void escreveRegistros() throws UnicoMensagemUsuarioException {

		gerarLayoutBloco0();
		gerarLayoutBlocoA();
		gerarLayoutBlocoC();
		gerarLayoutBlocoD();
		gerarLayoutBlocoF();
		gerarLayoutBlocoM();
		gerarLayoutBlocoP();
		gerarLayoutBloco1();
		
	}

	/**
	 * Writes 0000 first, then 0001, which is always built with true. Next come the model-level
	 * 0100, 0110 and 0111 records, then one group per establishment in the order of
	 * getRegistro0140ListaOrdenada. The model-level 0500 values follow after the last
	 * establishment.
	 */
	private void gerarLayoutBloco0() throws UnicoMensagemUsuarioException {

		// 0000
		this.addRegistro(getModel().getRegistro0000());
		
		//0001
		this.addRegistro(new Registro0001Contribuicoes(true));
		
		// 0100
		this.addRegistro(getModel().getRegistro0100());
		
		// 0110
		this.addRegistro(getModel().getRegistro0110());
		
		//0111
		this.addRegistro(getModel().getRegistro0111());
		
		// 0140
		for (Iterator<Registro0140> it = getModel().getRegistro0140ListaOrdenada().iterator(); it.hasNext();) {
			Registro0140 registro0140 = it.next();

			// Each 0140 is followed by its own 0145, 0150, 0190, 0200, 0400 and 0450 records.
			// Those records therefore nest under their establishment instead of being grouped
			// across establishments.
			this.addRegistro(registro0140);

			// 0145
			this.addRegistro(registro0140.getRegistro0145());

			// 0150
			this.addRegistro(registro0140.getRegistro0150().values());

			// 0190
			this.addRegistro(registro0140.getRegistro0190().values());

			// The 0200 records are added one at a time, while the sibling maps are passed whole as
			// value collections.
			for (Iterator<Registro0200Contribuicoes> it1 = registro0140.getRegistro0200().values().iterator(); it1.hasNext();) {
				Registro0200Contribuicoes registro0200 = it1.next();

				// Registro 0200
				this.addRegistro(registro0200);
			}
			
			//Registro 0400
			this.addRegistro(registro0140.getRegistro0400().values());
			
			//Registro 0450
			this.addRegistro(registro0140.getRegistro0450().values());
		}

		// 0500
		this.addRegistro(getModel().getRegistros0500().values());
		
		// 0990
		Registro0990Contribuicoes registro0990 = new Registro0990Contribuicoes(getModel().getNumeroLinhasBloco0() + 1);
		// The count comes from the model, not from the records added above; with a model count of
		// 20, the 0990 record carries 21.
		this.addRegistro(registro0990);
	}
	
	private void gerarLayoutBlocoA() throws UnicoMensagemUsuarioException {

		// A001
		this.addRegistro(new RegistroA001(isBlocoAContemInformacoes()));
		// isBlocoAContemInformacoes is evaluated twice, once for the A001 flag and once as this
		// guard; when it is false, only A001 and A990 are written.
		if(isBlocoAContemInformacoes()){
			
			for (RegistroA010 rg : getModel().getRegistroA010().values()) {
				
				// The A100 map values are copied into a new list because Collections.sort needs a
				// List. Sorting the copy orders the documents by document number, compared with
				// Util.compararObjetos, and does not reorder the model's map.
				List<RegistroA100> listaRegistroA100 = new ArrayList<RegistroA100>(rg.getRegistroA100().values());
				Collections.sort(listaRegistroA100, (r1, r2) -> {
					RegistroA100 reg1 = r1;
					RegistroA100 reg2 = r2;
					return Util.compararObjetos(reg1.getNumeroDocumento(), reg2.getNumeroDocumento());
				});

				// A010
				this.addRegistro(rg);
				
				// Each A100 is followed by its complementary information, its processes and its
				// items before the next A100 starts.
				for (RegistroA100 registroA100 : listaRegistroA100) {
					this.addRegistro(registroA100);
					
					this.addRegistro(registroA100.getInformacoesComplementares());
					this.addRegistro(registroA100.getProcessos());
					
					this.addRegistro(registroA100.getItens());
				}
			}
		}
			
		// A990
		RegistroA990 registroGenerico = new RegistroA990(getModel().getNumeroLinhasBlocoA() + 1);
		this.addRegistro(registroGenerico);

	}

	private void gerarLayoutBlocoC() throws UnicoMensagemUsuarioException {

		this.addRegistro(new RegistroC001Contribuicoes(isBlocoCContemInformacoes()));
		
		if (isBlocoCContemInformacoes()) {
			// Each C010 is written before all of its children. The branches below call equals on
			// getTipoApuracao(), so a C010 whose type is null throws NullPointerException.
			for (RegistroC010 c010 : getModel().getRegistroC010().values()) {
				this.addRegistro(c010);
				
				// Individualized apuration writes each C100 with its C110, C111, optional import
				// information, C170 and C175 records. After all the regular documents, it appends
				// the inutilizadas C100 documents without children.
				if(c010.getTipoApuracao().equals(TipoApuracao.INDIVIDUALIZADOS)){
					for (RegistroC100Contribuicoes documentoRegC100 : c010.getRegistroC100()) {
						this.addRegistro(documentoRegC100);
						
						this.addRegistro(documentoRegC100.getRegistroC110());
						this.addRegistro(documentoRegC100.getRegistroC111().values());
						
						// The import information is added only when present, while its sibling
						// records are passed straight to addRegistro.
						if(documentoRegC100.getInformacoesImportacao()!=null)
							this.addRegistro(documentoRegC100.getInformacoesImportacao());
						this.addRegistro(documentoRegC100.getRegistroC170());
						
						Collection listaC175 = documentoRegC100.getRegistroC175ParaGeracaoArquivo().values(); 
						
						if (listaC175 != null) {							
							this.addRegistro(listaC175);
						}						
					}
					// Lista Notas Fiscais Inutilizadas - C100
					for (RegistroC100Contribuicoes registroC100Contribuicoes : c010.getRegistroC100Inutilizadas()) {
						this.addRegistro(registroC100Contribuicoes);
					}
				}
				// C180 sempre gerado para períodos que começam antes da data de corte
				if (!c010.getTipoApuracao().equals(TipoApuracao.CONSOLIDADOS) && getModel().getDataInicial().compareTo(DataHoraFactory.of(2014, 9, 1)) < 0) {
					// Registros C180
					for (RegistroC180 registroC180 : c010.getRegistroC180().values()) {
						this.addRegistro(registroC180);
						this.addRegistro(registroC180.getRegistroC181().values());
						this.addRegistro(registroC180.getRegistroC185().values());
						this.addRegistro(registroC180.getRegistroC188());
					}
				}
				
				// The earlier C180 condition excludes CONSOLIDADOS and this one requires it, so
				// C180 is written at most once per C010. Consolidated apuration always gets C180;
				// other types get it only when the model's start date is before the cutoff. For
				// example, an INDIVIDUALIZADOS C010 whose period starts after the cutoff gets no
				// C180. C190, with its C191, C195 and C198 records, is written only for
				// CONSOLIDADOS.
				if(c010.getTipoApuracao().equals(TipoApuracao.CONSOLIDADOS)){
					// Registros C180
					for (RegistroC180 registroC180 : c010.getRegistroC180().values()) {
						this.addRegistro(registroC180);
						this.addRegistro(registroC180.getRegistroC181().values());
						this.addRegistro(registroC180.getRegistroC185().values());
						this.addRegistro(registroC180.getRegistroC188());
					}
					
					for (RegistroC190 registroC190 : c010.getRegistroC190().values()) {
						this.addRegistro(registroC190);
						this.addRegistro(registroC190.getRegistroC191());
						this.addRegistro(registroC190.getRegistroC195());
						this.addRegistro(registroC190.getRegistroC198());
					}
				}
				
				// The C380 and C395 families, like C500 and C860 below, are written for every
				// apuration type.
				for (RegistroC380 registroC380 : c010.getRegistroC380()) {
					this.addRegistro(registroC380);
					this.addRegistro(registroC380.getRegistroC381().values());
					this.addRegistro(registroC380.getRegistroC385().values());
				}
				
				for (RegistroC395 registroC395 : c010.getRegistroC395()) {
					this.addRegistro(registroC395);
					this.addRegistro(registroC395.getRegistroC396());
				}
				
				if(c010.getTipoApuracao().equals(TipoApuracao.INDIVIDUALIZADOS)){
					// C400 is written only for INDIVIDUALIZADOS. Its C405 values are copied into a
					// list and sorted by movement date, so the C405 records come out in date
					// order.
					for (RegistroC400Contribuicoes registroC400 : c010.getRegistroC400().values()) {
						this.addRegistro(registroC400);	
						
						List<RegistroC405Contribuicoes> lisReg405Contribuicoes = null;
						if (!Util.listNullOrEmpty((lisReg405Contribuicoes = new ArrayList<RegistroC405Contribuicoes>(registroC400.getRegistroC405().values())))) {
							lisReg405Contribuicoes.sort((r1, r2) -> {
								RegistroC405Contribuicoes reg1 = r1;
								RegistroC405Contribuicoes reg2 = r2;
								return Util.compararObjetos(reg1.getDataMovimento(), reg2.getDataMovimento());
							});
						}
						
						// The loop runs over the sorted copy. C489 is added once per C400, after
						// all of that C400's C405 records, not once per C405.
						for (RegistroC405Contribuicoes registroC405 : lisReg405Contribuicoes) {
							this.addRegistro(registroC405);
							this.addRegistro(registroC405.getRegistroC481().values());
							this.addRegistro(registroC405.getRegistroC485().values());
						}
						this.addRegistro(registroC400.getRegistroC489());
					}
				}
				
				if (c010.getTipoApuracao().equals(TipoApuracao.CONSOLIDADOS)) {
					// C490, with its C491, C495 and C499 values, is written only for CONSOLIDADOS.
					for (RegistroC490 registroC490 : c010.getRegistroC490()) {
						this.addRegistro(registroC490);
						this.addRegistro(registroC490.getRegistroC491().values());
						this.addRegistro(registroC490.getRegistroC495().values());
						this.addRegistro(registroC490.getRegistroC499().values());
					}
				}
				
				for (RegistroC500Contribuicoes registroC500 : c010.getRegistroC500()) {
					this.addRegistro(registroC500);
					this.addRegistro(registroC500.getRegistroC501());
					this.addRegistro(registroC500.getRegistroC505());
					this.addRegistro(registroC500.getRegistroC509().values());
				}
				
				for (RegistroC860 registroC860 : c010.getRegistroC860().values()) {
					this.addRegistro(registroC860);
					
					// For each C860, all C870 records come before all C880 records, and the C860
					// processes come last.
					for(RegistroC870 registroC870 : registroC860.getC870().values()){
						this.addRegistro(registroC870);
					}
					for(RegistroC880 registroC880 : registroC860.getC880().values()){
						this.addRegistro(registroC880);
					}
					
					this.addRegistro(registroC860.getProcessos());					
				}		
				
			}
		}
		
		// C990 is written even when the block flag is false, carrying the model count plus one.
		RegistroC990Contribuicoes registro = new RegistroC990Contribuicoes(getModel().getNumeroLinhasBlocoC()+1);
		this.addRegistro(registro);
	}
	
	private void gerarLayoutBlocoD() throws UnicoMensagemUsuarioException {
		this.addRegistro(new RegistroD001Contribuicoes(isBlocoDContemInformacoes()));
		if(isBlocoDContemInformacoes()){
			// The D010 map is null-checked in addition to the block flag. If either check fails,
			// the block contains only D001 and D990.
			if (getModel().getRegistroD010() != null) {
				for (RegistroD010 rd : getModel().getRegistroD010().values()) {
					this.addRegistro( rd);
					// Within each D010, the three document families are written in a fixed order.
					// First every D100 with D101, D105 and D111, then every D200 with its D201,
					// D205 and D209 values, then every D500 with D501, D505 and D509.
					for (RegistroD100Contribuicoes rd100 : rd.getRegistroD100()) {
						this.addRegistro(rd100);				
						this.addRegistro(rd100.getRegistroD101());
						this.addRegistro(rd100.getRegistroD105());
						this.addRegistro(rd100.getRegistroD111());
					}				
					for (RegistroD200 rd200 : rd.getRegistroD200()) {
						this.addRegistro(rd200);					
						this.addRegistro(rd200.getRegistroD201().values());
						this.addRegistro(rd200.getRegistroD205().values());
						this.addRegistro(rd200.getRegistrosD209().values());					
					}
					
					for (RegistroD500 rd500 : rd.getRegistroD500()) {
						this.addRegistro(rd500);					
						this.addRegistro(rd500.getRegistroD501());
						this.addRegistro(rd500.getRegistroD505());
						this.addRegistro(rd500.getRegistroD509().values());					
					}
				}
			}
		}
		//D990
		RegistroD990Contribuicoes registroGenerico = new RegistroD990Contribuicoes(getModel().getNumeroLinhasBlocoD() + 1);
		this.addRegistro(registroGenerico);
	}

	private void gerarLayoutBlocoF() throws UnicoMensagemUsuarioException {

		// F001
		this.addRegistro(new RegistroF001(isBlocoFContemInformacoes()));

		// Unlike blocks A, C and D, the F010 loop is not guarded by isBlocoFContemInformacoes, so
		// F010 data is written whenever the map has entries. An empty map leaves only F001 and
		// F990. Map-backed families are passed as values, while list and single getters are passed
		// directly.
		for (RegistroF010 f010 : getModel().getRegistroF010().values()) {
			this.addRegistro(f010);

			this.addRegistro(f010.getRegistroF100().values());
			this.addRegistro(f010.getListaRegistroF120());
			this.addRegistro(f010.getListaRegistroF130());
			this.addRegistro(f010.getRegistroF150());
			this.addRegistro(f010.getRegistroF600().values());
			this.addRegistro(f010.getRegistroF700());
			this.addRegistro(f010.getRegistroF800());
		}

		// F990
		RegistroF990 registroGenerico = new RegistroF990(getModel().getNumeroLinhasBlocoF() + 1);
		this.addRegistro(registroGenerico);

	}

	private void gerarLayoutBlocoM() throws UnicoMensagemUsuarioException {

		// M001
		this.addRegistro(new RegistroM001(isBlocoMContemInformacoes()));

		// Each M100 is followed by its M105 values, then by each of its M110 records, and each
		// M110 is followed by its own M115 values.
		for (RegistroM100 m100 : getModel().getRegistroM100()) {
			this.addRegistro(m100);
			this.addRegistro(m100.getRegistroM105().values());
			
			for (RegistroM110 m110 : m100.getRegistrosM110()) {
				this.addRegistro(m110);
				this.addRegistro(m110.getRegistrosM115().values());
			}
		}

		// M200 is optional. When it is present, M205 is added only if it is non-null. Then each
		// M210 is written with an optional M211, its M215, and an optional M220 list whose entries
		// are each followed by M225.
		if (getModel().getRegistroM200() != null) {
			this.addRegistro(getModel().getRegistroM200());
			if (getModel().getRegistroM200().getRegistroM205() != null) {
				this.addRegistro(getModel().getRegistroM200().getRegistroM205().values());
			}

			for (RegistroM210 m210 : getModel().getRegistroM200().getRegistroM210().values()) {
				this.addRegistro(m210);
				
				if(m210.getM211()!=null)
					this.addRegistro(m210.getM211());
				
				this.addRegistro(m210.getRegistroM215());
				
				if(m210.getRegistroM220()!=null){
					for (RegistroM220 m220 : m210.getRegistroM220()) {
						this.addRegistro(m220);
						this.addRegistro(m220.getRegistroM225());
					}
				}
			}
		}

		// M350 is a single model-level record placed between the M200 group and the M400 group.
		this.addRegistro(getModel().getRegistroM350());

		for (RegistroM400 m400 : getModel().getRegistroM400()) {
			this.addRegistro(m400);
			this.addRegistro(m400.getRegistroM410().values());
		}
		
		for (RegistroM500 m500 : getModel().getRegistroM500()) {
			this.addRegistro(m500);
			this.addRegistro(m500.getRegistroM505().values());
			
			for (RegistroM510 m510 : m500.getRegistrosM510()) {
				this.addRegistro(m510);
				this.addRegistro(m510.getRegistrosM515().values());
			}
		}
		
		// The M600 group follows the M200 pattern, but the M620 list is iterated without a null
		// check. Each M610 must therefore return a non-null list, or a NullPointerException ends
		// generation.
		if (getModel().getRegistroM600() != null) {
			this.addRegistro(getModel().getRegistroM600());
			if (getModel().getRegistroM600().getRegistroM605() != null) {
				this.addRegistro(getModel().getRegistroM600().getRegistroM605().values());
			}

			for (RegistroM610 m610 : getModel().getRegistroM600().getRegistroM610().values()) {
				this.addRegistro(m610);
				
				if(m610.getM611()!=null)
					this.addRegistro(m610.getM611());
				
				this.addRegistro(m610.getRegistroM615());
				
				for (RegistroM620 m620 : m610.getRegistroM620()) {
					this.addRegistro(m620);
					this.addRegistro(m620.getRegistroM625());
				}
			}
		}
		
		// M800 records with their M810 values are the last data in block M, just before M990.
		for (RegistroM800 m800 : getModel().getRegistroM800()) {
			this.addRegistro(m800);
			this.addRegistro(m800.getRegistroM810().values());
		}
		
		// M990
		RegistroM990 registroGenerico = new RegistroM990(getModel().getNumeroLinhasBlocoM() + 1);
		this.addRegistro(registroGenerico);

	}

	private void gerarLayoutBlocoP() throws UnicoMensagemUsuarioException {
		
		// When the company's SPED PIS/COFINS parameter turns block P off, nothing is written, not
		// even P001 or P990, and getNumeroLinhasBlocoP is not read.
		if(getModel().getEmpresa().getParametroSpedPisCofins().isGeraBlocoP()){
			
			//P001
			this.addRegistro(new RegistroP001(isBlocoPContemInformacoes()));
			
			// Each P010 is followed by its P100 entries, and each P100 by its P110 records. The
			// model-level P200 values come after all the P010 groups.
			for (RegistroP010 rp010 : getModel().getRegistrosP010().values()) {
				this.addRegistro(rp010);
				
				for (RegistroP100 rp100 : rp010.getRegistrosP100().values()) {
					this.addRegistro(rp100);
					this.addRegistro(rp100.getRegistrosP110());
				}
			}
			
			this.addRegistro(getModel().getRegistrosP200().values());
			
			//P990
			RegistroP990 registroGenerico = new RegistroP990(getModel().getNumeroLinhasBlocoP() + 1);
			this.addRegistro(registroGenerico);
		}
	}

	private void gerarLayoutBloco1() throws UnicoMensagemUsuarioException {

		// Block 1 has no nesting: the 1001 flag record is followed by model-level maps and single
		// records in a fixed order. Its 1990 record is the last record this class writes.
		this.addRegistro(new Registro1001(isBloco1ContemInformacoes()));
		
		this.addRegistro(getModel().getRegistros1010().values());
		
		this.addRegistro(getModel().getRegistro1050());
		
		this.addRegistro(getModel().getRegistro1100());
		
		this.addRegistro(getModel().getRegistro1300().values());
		
		this.addRegistro(getModel().getRegistro1500());
		
		this.addRegistro(getModel().getRegistro1700().values());
		
		Registro1990Contribuicoes registroGenerico = new Registro1990Contribuicoes(getModel().getNumeroLinhasBloco1() + 1);
		this.addRegistro(registroGenerico);
	}
}
