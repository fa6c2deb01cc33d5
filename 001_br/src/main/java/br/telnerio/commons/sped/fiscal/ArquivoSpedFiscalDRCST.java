/*
 * Builds the SPED fiscal file for the DRCST variant by adding records block by block through the
 * inherited addRegistro, reading every value from the shared GeradorSpedFiscalModel. gerarArquivo
 * fixes the order: block 0, then H, then 2, then the inherited block 9. Block C is overridden to
 * emit nothing. Each block opens with a record flagged by whether it has content, lists parent
 * records each followed by its children, and closes with a record built from the model's line
 * count for that block plus one.
 */
package br.telnerio.commons.sped.fiscal;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.sped.contribuicoes.bloco0.Registro0205;
import br.telnerio.commons.sped.fiscal.bloco0.Registro0001;
import br.telnerio.commons.sped.fiscal.bloco0.Registro0200;
import br.telnerio.commons.sped.fiscal.bloco0.Registro0990;
import br.telnerio.commons.sped.fiscal.bloco2drcst.Registro2001drcst;
import br.telnerio.commons.sped.fiscal.bloco2drcst.Registro2110drcst;
import br.telnerio.commons.sped.fiscal.bloco2drcst.Registro2113drcst;
import br.telnerio.commons.sped.fiscal.bloco2drcst.Registro2130drcst;
import br.telnerio.commons.sped.fiscal.bloco2drcst.Registro2990drcst;
import br.telnerio.commons.sped.fiscal.blocoh.RegistroH001;
import br.telnerio.commons.sped.fiscal.blocoh.RegistroH005;
import br.telnerio.commons.sped.fiscal.blocoh.RegistroH990;

public class ArquivoSpedFiscalDRCST extends ArquivoSpedFiscal {

	public ArquivoSpedFiscalDRCST(GeradorSpedFiscalModel model) {
		super(model);
	}

	/**
	 * Block C is never called here, so the output goes straight from block H to block 2;
	 * reordering these calls reorders the blocks in the file.
	 */
	@Override
	public void gerarArquivo() throws UnicoMensagemUsuarioException {
		
		this.gerarLayoutBloco0();
		
		this.gerarLayoutBlocoH();
		
		this.gerarLayoutBloco2();
		
		this.gerarLayoutBloco9();
	}

	@Override
	protected void gerarLayoutBloco0() throws UnicoMensagemUsuarioException {

			this.addRegistro(this.getModel().getRegistro0000());

			this.addRegistro(new Registro0001(true));

			this.addRegistro(this.getModel().getRegistro0005());

			this.addRegistro(this.getModel().getRegistro0100());

			this.addRegistro(this.getModel().getRegistros0190().values());

			// Each 0200 item is followed right away by its 0205 change records and then its
			// packaging records, so children sit directly under their parent item.
			for (Registro0200 registro0200 : this.getModel().getRegistros0200().values()) {

				this.addRegistro(registro0200);

				if ( registro0200 != null ) {

					for (Registro0205 registro0205 : registro0200.getRegistrosAlteracao().values()) {
						this.addRegistro(registro0205);
					}

					if ( registro0200.getEmbalagens() != null ) {
						this.addRegistro(registro0200.getEmbalagens().values());
					}
				}

			}

			// Built after every other block 0 record; with a block 0 line count of 12 the closing
			// record receives 13.
			this.addRegistro(new Registro0990(this.getModel().getLinhasBloco0() + 1));

		}	

		/**
		 * All 2113 records of a 2110 are added as one list before any 2114, so with 2113 records A
		 * and B the order is A, B, A's 2114s, B's 2114s. The 2131 and 2132 records follow the same
		 * pattern under the 2130 list.
		 */
		private void gerarLayoutBloco2() throws UnicoMensagemUsuarioException {
			
			this.addRegistro(new Registro2001drcst(this.isBloco2ContemInformacao()));

			if (this.getModel().getRegistro2100drcst() != null) {
				this.addRegistro(this.getModel().getRegistro2100drcst());	
				for (Registro2110drcst registro : this.getModel().getRegistro2100drcst().getMap2110().values() ) {
					this.addRegistro(registro);
					this.addRegistro(registro.getListaRegistro2111());
					this.addRegistro(registro.getMapRegistro2112().values());
					this.addRegistro(registro.getListaRegistro2113());
					for (Registro2113drcst registro2113 : registro.getListaRegistro2113()) {
						this.addRegistro(registro2113.getListaRegistro2114drcst2());
					}
					if (registro.getRegistro2120() != null ) {
						this.addRegistro(registro.getRegistro2120());
						this.addRegistro(registro.getRegistro2120().getListaRegistro2130drcst());
						for (Registro2130drcst registro2130 : registro.getRegistro2120().getListaRegistro2130drcst()) {
							this.addRegistro(registro2130.getListaRegistro2131drcst());
							this.addRegistro(registro2130.getListaRegistro2132drcst());
						}
					}
				}
			}

			this.addRegistro(new Registro2990drcst(this.getModel().getLinhasBloco2() + 1));
		}			

		@Override
		protected void gerarLayoutBlocoC() throws UnicoMensagemUsuarioException {
			// Nao contem informacoes
		}

		@Override
		protected void gerarLayoutBlocoH() throws UnicoMensagemUsuarioException {

			// The opening record carries the flag from isBlocoHContemInformacao, and each H005 is
			// then followed by its own H010 records.
			this.addRegistro(new RegistroH001(this.isBlocoHContemInformacao()));

			for (RegistroH005 registroH005 : this.getModel().getRegistrosH005()) {

				this.addRegistro(registroH005);
				this.addRegistro(registroH005.getRegistrosH010().values());

			}

			this.addRegistro(new RegistroH990(this.getModel().getLinhasBlocoH() + 1));

		}	

}
