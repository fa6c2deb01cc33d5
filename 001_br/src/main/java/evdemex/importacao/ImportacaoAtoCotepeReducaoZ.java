/*
 * Imports a fiscal-printer file of reduction records and their totalizers into the shared model.
 * leArquivo reads the first line as the E01 header, validates it, copies its fields into the model
 * and then reads the whole file; tratarRegistro routes each record by type. An E12 record creates
 * a ReducaoZ stored in the model's map under its CRZ. An E13 record adds or merges a totalizer
 * into the reduction with the same CRZ, so it must follow that E12. Once all records are read,
 * setTotalizadoresReducaoZ copies each reduction's totalizer values onto the reduction's own
 * fields.
 */
package evdemex.importacao;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.ipm.xtream.TomadorIPM;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.BeanUtil;
import br.telnerio.commons.core.util.ListenerProgresso;
import br.telnerio.commons.core.util.Malote;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.pafecf.ReducaoZ;
import br.telnerio.commons.domain.pojo.pafecf.TotalizadorReducaoZ;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.woocommerce.CategoriaEcommerceWooCommerce;

import java.math.BigDecimal;

public class ImportacaoAtoCotepeReducaoZ extends ImportacaoAtoCotepe {
	
	/**
	 * Progress listener taken from the model at construction; its title is extended once the file
	 * body has been read.
	 */
	private ListenerProgresso jp;
	
	public ImportacaoAtoCotepeReducaoZ(ImportacaoAtoCotepeModel importacaoAtoConfazModel) {
		super(importacaoAtoConfazModel, CategoriaEcommerceWooCommerce.IiIIiiiiiiIiiI(""));
		this.jp = importacaoAtoConfazModel.getProgresso();
	}


	@Override
	protected void tratarRegistro(String tipoRegistro, String registro, int numerolinha) {
		if (tipoRegistro.equals(TomadorIPM.IiIIiiiiiiIiiI(""))) {
			this.extrairReducaoz(numerolinha, registro);
		} else if (tipoRegistro.equals(CategoriaEcommerceWooCommerce.IiIIiiiiiiIiiI(""))) {
			this.extrairTotalizadorReducaoz(numerolinha, registro);
		}
	}

	@Override
	public void leArquivo(Malote malote, String nomeArquivo) throws UnicoMensagemUsuarioException {
		String primeiroRegistro = this.getPrimeiraLinha(malote);
		
		ImportaAtoCotepe1704_E01 e01 = this.getExtrairAtoCotepe1704().extrairCabecalho(primeiroRegistro);			
		this.validaRegistroE01(e01, nomeArquivo);
		
		this.getModel().setNumeroSerie(e01.getNumeroSerie());
		this.getModel().setLetraIndicativa(e01.getLetraIndicativa());
		this.getModel().setTipoEcf(e01.getTipoEcf());
		this.getModel().setMarca(e01.getMarca());
		this.getModel().setModelo(e01.getModelo());
		this.getModel().setVersaoSB(e01.getVersaoSB());
		this.getModel().setDataInstalacaoSB(e01.getDataInstalacaoSB());
		this.getModel().setHoraInstalacaoSB(e01.getHoraInstalacaoSB());
		this.getModel().setCnpjUsuario(e01.getCnpjUsuario());
		// The encrypted serial number is later copied into hash2 of each reduction and of each of
		// its totalizers.
		this.getModel().setNumeroSerieCriptografado(encriptaNumeroSerie(e01.getNumeroSerie()));			
		this.getModel().setPeriodoInicial(e01.getDataInicial());
		this.getModel().setPeriodoFinal(e01.getDataFinal());
		
		this.leituraArquivo(malote);		

		this.jp.atualizaTitulo(this.jp.getTitulo() + TomadorIPM.IiIIiiiiiiIiiI(""));
		
		this.getModel().geraListaCooCrz();		
		this.setTotalizadoresReducaoZ();
		
	}
	
	/**
	 * Each totalizer goes to the first branch it matches. Taxed codes fill numbered slots through
	 * BeanUtil.set, using property names built from a prefix and a slot counter. Prefix-matched
	 * codes are added to running sums, and exact-matched codes overwrite a single field.
	 */
	private void setTotalizadoresReducaoZ() {		
		for (ReducaoZ reducaoZ : this.getModel().getMapCrzReducoes().values()) {
			// Both counters start at 1 (5 >> 2 and 4 ^ 5). The guards below are 0x39 & 0x4f = 9
			// and 0x2f & 0x59 = 9, so each group holds at most nine slots, and later taxed
			// totalizers in a full group are not written.
			int tributadoIcms = 5 >> 2;
			int tributadoIss = 4 ^ 5;

			for (TotalizadorReducaoZ totalizadorReducaoZ : reducaoZ.getTotalizadores()) {						
				// substring(0, 2) parses the first two characters, so a code starting with "03"
				// gives 3. A code shorter than two characters throws.
				int indice = Util.string2int(totalizadorReducaoZ.getCodigoTotalizador().substring(5 >> 3, 5 >> 1));
				
				if (this.getModel().isTotalizadorTributado(totalizadorReducaoZ.getCodigoTotalizador())) {
					BigDecimal aliquota = this.getAliquotaTotalizador(totalizadorReducaoZ.getCodigoTotalizador()); 
					// setScale(2, 1) keeps two decimals with rounding mode 1 (ROUND_DOWN). For
					// example, 123.45 × 0.17 = 20.9865 becomes 20.98.
					BigDecimal valorImposto = totalizadorReducaoZ.getValorAcumulado().multiply(aliquota).setScale(-(-2), -(-1));
					if (totalizadorReducaoZ.getCodigoTotalizador().contains("")) {						
						if (tributadoIcms <= (0x39 & 0x4f)) {
							BeanUtil.set(reducaoZ, CategoriaEcommerceWooCommerce.IiIIiiiiiiIiiI("") + tributadoIcms, totalizadorReducaoZ.getValorAcumulado());
							BeanUtil.set(reducaoZ, TomadorIPM.IiIIiiiiiiIiiI("") + tributadoIcms, aliquota);
							BeanUtil.set(reducaoZ, CategoriaEcommerceWooCommerce.IiIIiiiiiiIiiI("") + tributadoIcms + TomadorIPM.IiIIiiiiiiIiiI(""), String.valueOf(indice));
							// The post-increment on the last write moves the counter only after
							// all four properties of the slot are set.
							BeanUtil.set(reducaoZ, CategoriaEcommerceWooCommerce.IiIIiiiiiiIiiI("") + (tributadoIcms++), valorImposto);	
						}					
					} else {
						if (tributadoIss <= (0x2f & 0x59)) {
							BeanUtil.set(reducaoZ, TomadorIPM.IiIIiiiiiiIiiI("") + tributadoIss, totalizadorReducaoZ.getValorAcumulado());
							BeanUtil.set(reducaoZ, CategoriaEcommerceWooCommerce.IiIIiiiiiiIiiI("") + tributadoIss, aliquota);
							BeanUtil.set(reducaoZ, TomadorIPM.IiIIiiiiiiIiiI("") + tributadoIss + CategoriaEcommerceWooCommerce.IiIIiiiiiiIiiI(""), String.valueOf(indice));
							BeanUtil.set(reducaoZ, TomadorIPM.IiIIiiiiiiIiiI("") + (tributadoIss++), valorImposto);	
						}							
					}										
				} else if (totalizadorReducaoZ.getCodigoTotalizador().startsWith(CategoriaEcommerceWooCommerce.IiIIiiiiiiIiiI(""))) {
					// These branches add to the current field value, so the getter must not return
					// null.
					reducaoZ.setIssSubstituicaoTributaria(reducaoZ.getIssSubstituicaoTributaria().add(totalizadorReducaoZ.getValorAcumulado()));
				} else if (totalizadorReducaoZ.getCodigoTotalizador().startsWith(TomadorIPM.IiIIiiiiiiIiiI(""))) {
					reducaoZ.setIssIsento(reducaoZ.getIssIsento().add(totalizadorReducaoZ.getValorAcumulado()));
				} else if (totalizadorReducaoZ.getCodigoTotalizador().startsWith(CategoriaEcommerceWooCommerce.IiIIiiiiiiIiiI(""))) {
					reducaoZ.setIssNaoTributado(reducaoZ.getIssNaoTributado().add(totalizadorReducaoZ.getValorAcumulado()));
				} else if (totalizadorReducaoZ.getCodigoTotalizador().startsWith(TomadorIPM.IiIIiiiiiiIiiI("")) || totalizadorReducaoZ.getCodigoTotalizador().startsWith(CategoriaEcommerceWooCommerce.IiIIiiiiiiIiiI(""))) {
					reducaoZ.setIcmsSubstituicaoTributaria(reducaoZ.getIcmsSubstituicaoTributaria().add(totalizadorReducaoZ.getValorAcumulado()));
				} else if (totalizadorReducaoZ.getCodigoTotalizador().startsWith(TomadorIPM.IiIIiiiiiiIiiI("")) || totalizadorReducaoZ.getCodigoTotalizador().startsWith(CategoriaEcommerceWooCommerce.IiIIiiiiiiIiiI(""))) {
					reducaoZ.setIcmsIsento(reducaoZ.getIcmsIsento().add(totalizadorReducaoZ.getValorAcumulado()));
				} else if (totalizadorReducaoZ.getCodigoTotalizador().startsWith(TomadorIPM.IiIIiiiiiiIiiI("")) || totalizadorReducaoZ.getCodigoTotalizador().startsWith(CategoriaEcommerceWooCommerce.IiIIiiiiiiIiiI(""))) {
					reducaoZ.setIcmsNaoTributado(reducaoZ.getIcmsNaoTributado().add(totalizadorReducaoZ.getValorAcumulado()));
				} else if (totalizadorReducaoZ.getCodigoTotalizador().equals(TomadorIPM.IiIIiiiiiiIiiI(""))) {
					// Exact-code fields are overwritten, not summed; extrairTotalizadorReducaoz
					// already merges repeated codes into one totalizer.
					reducaoZ.setTotalNaoFiscal(totalizadorReducaoZ.getValorAcumulado());
				} else if (totalizadorReducaoZ.getCodigoTotalizador().equals(CategoriaEcommerceWooCommerce.IiIIiiiiiiIiiI(""))) {
					reducaoZ.setIcmsDescontos(totalizadorReducaoZ.getValorAcumulado());
				} else if (totalizadorReducaoZ.getCodigoTotalizador().equals(TomadorIPM.IiIIiiiiiiIiiI(""))) {
					reducaoZ.setIssDescontos(totalizadorReducaoZ.getValorAcumulado());
				} else if (totalizadorReducaoZ.getCodigoTotalizador().equals(CategoriaEcommerceWooCommerce.IiIIiiiiiiIiiI(""))) {
					reducaoZ.setIcmsAcrescimos(totalizadorReducaoZ.getValorAcumulado());
				} else if (totalizadorReducaoZ.getCodigoTotalizador().equals(TomadorIPM.IiIIiiiiiiIiiI(""))) {
					reducaoZ.setIssAcrescimos(totalizadorReducaoZ.getValorAcumulado());
				} else if (totalizadorReducaoZ.getCodigoTotalizador().equals(CategoriaEcommerceWooCommerce.IiIIiiiiiiIiiI(""))) {
					reducaoZ.setIcmsCancelado(totalizadorReducaoZ.getValorAcumulado());
				} else if (totalizadorReducaoZ.getCodigoTotalizador().equals(TomadorIPM.IiIIiiiiiiIiiI(""))) {
					reducaoZ.setIssCancelado(totalizadorReducaoZ.getValorAcumulado());
				}
								
			}
		}
	}


	/**
	 * An E12 record with CRZ 0 or no date is reported and skipped. Otherwise a new reduction is
	 * built from the model's header data and the record. It is put into the map by CRZ, so a
	 * repeated CRZ replaces the earlier reduction along with its totalizers.
	 */
	private void extrairReducaoz(int numerolinha, String registro) {
		ImportaAtoCotepe1704_E12 e12 = this.getExtrairAtoCotepe1704().extrairReducaoz(registro);
		
		if (e12.getCrz() == 0) {
			this.getModel().addErro(CategoriaEcommerceWooCommerce.IiIIiiiiiiIiiI(""), numerolinha, TomadorIPM.IiIIiiiiiiIiiI(""));
			
			return;
		} 
		
		if (e12.getData() == null) {
			this.getModel().addErro(CategoriaEcommerceWooCommerce.IiIIiiiiiiIiiI(""), numerolinha, TomadorIPM.IiIIiiiiiiIiiI(""), e12.getCrz(), CategoriaEcommerceWooCommerce.IiIIiiiiiiIiiI(""));			
			return;
		}
		
		// The period start only ever moves earlier. For example, a header start of the 10th and a
		// record dated the 8th gives the 8th.
		if (this.getModel().getPeriodoInicial() == null || this.getModel().getPeriodoInicial().compareTo(e12.getData()) > 0){						
			this.getModel().setPeriodoInicial(e12.getData());
		}
				
		// (2 ^ 3) != 0 is true, so every reduction built here is flagged as imported.
		boolean importouRegistro = (2 ^ 3) != 0;
		ReducaoZ reducaoZ = new ReducaoZ();
		reducaoZ.setEmpresa(this.getModel().getSessao().getCodigoFilial());
		reducaoZ.setFilial(this.getModel().getSessao().getCodigoFilial());		
		reducaoZ.setNumeroSerie(this.getModel().getNumeroSerie());
		reducaoZ.setEcfModelo(this.getModel().getModelo());
		reducaoZ.setPdv(this.getModel().getPdv());
		reducaoZ.setEcfMarca(this.getModel().getMarca());
		reducaoZ.setVersaoAtualSistemaEcf(this.getModel().getVersaoSB());
		reducaoZ.setDataInstalacaoSistemaEcf(this.getModel().getDataInstalacaoSB());
		reducaoZ.setHoraInstalacaoSistemaEcf(this.getModel().getHoraInstalacaoSB());
		reducaoZ.setLetraIndicativaMF(this.getModel().getLetraIndicativa());
		reducaoZ.setCnpjUsuario(this.getModel().getCnpjUsuario());
		reducaoZ.setData(e12.getData());
		reducaoZ.setDataHora(e12.getDataHora());
		reducaoZ.setCrz(e12.getCrz());
		reducaoZ.setCooFinal(e12.getCoo());
		reducaoZ.setCro(e12.getCro());
		reducaoZ.setGtFinal(e12.getVendaBruta());
		reducaoZ.setVendaBruta(e12.getVendaBruta());
		reducaoZ.setCnpjDesenvolvedor("");
		reducaoZ.setHash2(this.getModel().getNumeroSerieCriptografado());
		reducaoZ.setRegistroImportado(importouRegistro);
		
		// An incidence of 0 takes the flag from the record. Any other value sets it to true only
		// when the incidence equals 1 (4 ^ 5).
		if (this.getModel().getIncidenciaDescontoIss() == 0) {
			reducaoZ.setDescontoIssHabilitado(e12.getDescontoSubTotalIncideIss());
		} else {			
			boolean DescontoIss = this.getModel().getIncidenciaDescontoIss() == (4 ^ 5);
			reducaoZ.setDescontoIssHabilitado(DescontoIss);
		}
		
		this.getModel().getMapCrzReducoes().put(e12.getCrz(), reducaoZ);
    }


	/**
	 * An E13 record needs a reduction with the same CRZ from an earlier E12 record; otherwise it
	 * is reported and dropped.
	 */
	private void extrairTotalizadorReducaoz(int numerolinha, String registro) {
		ImportaAtoCotepe1704_E13 e13 = this.getExtrairAtoCotepe1704().extrairTotalizadorReducaoz(registro);
		
		ReducaoZ reducaoZ = this.getModel().getMapCrzReducoes().get(e13.getCrz());
		
		if (reducaoZ == null) { 
			this.getModel().addErro(TomadorIPM.IiIIiiiiiiIiiI(""), numerolinha, CategoriaEcommerceWooCommerce.IiIIiiiiiiIiiI(""), e13.getCrz(), TomadorIPM.IiIIiiiiiiIiiI(""), e13.getCodigoTotalizador());
			
			return;
		}
		
		// Codes the model rejects are skipped. An error is logged only when their value is above
		// zero, formatted with 15 (0xf & 0x7f) as the last argument.
		if (!this.getModel().isTotalizadorValido(e13.getCodigoTotalizador())) {
			if (e13.getValorAcumulado().compareTo(BigDecimal.ZERO) > 0) {
				this.getModel().addErro(CategoriaEcommerceWooCommerce.IiIIiiiiiiIiiI(""), numerolinha, TomadorIPM.IiIIiiiiiiIiiI(""), e13.getCodigoTotalizador(), CategoriaEcommerceWooCommerce.IiIIiiiiiiIiiI(""), Util.formataNumero(e13.getValorAcumulado(), "", 0xf & 0x7f));
			}
			
			return;
		}
		
		TotalizadorReducaoZ totalizadorReducaoZ = null;
				
		boolean novoTotalizador = false;
		
		// A repeated code for the same CRZ is summed into the existing totalizer. For example,
		// records of 10.00 and 5.50 give 15.50.
		if (!Util.listNullOrEmpty(reducaoZ.getTotalizadores())) {
			for (TotalizadorReducaoZ t : reducaoZ.getTotalizadores()) {
				if (t.getCodigoTotalizador().equals(e13.getCodigoTotalizador())) {
					totalizadorReducaoZ = t;
					
					break;
				}
			}
		}

		BigDecimal valorAcumulado = BigDecimal.ZERO;
		
		if (totalizadorReducaoZ == null) {			
			novoTotalizador = true;
			
			totalizadorReducaoZ = new TotalizadorReducaoZ();
			valorAcumulado = e13.getValorAcumulado();
			totalizadorReducaoZ.setData(reducaoZ.getData());
			totalizadorReducaoZ.setNumeroSerie(reducaoZ.getNumeroSerie());
			totalizadorReducaoZ.setEcfModelo(reducaoZ.getEcfModelo());
			totalizadorReducaoZ.setEcfMarca(reducaoZ.getEcfMarca());
			totalizadorReducaoZ.setLetraIndicativaMf(reducaoZ.getLetraIndicativaMF());
			totalizadorReducaoZ.setHash2(reducaoZ.getHash2());
			totalizadorReducaoZ.setCodigoTotalizador(e13.getCodigoTotalizador()); 
		} else {
			valorAcumulado = totalizadorReducaoZ.getValorAcumulado().add(e13.getValorAcumulado());
		}
		
		// Replication, CRZ and value are set on new and reused totalizers alike.
		totalizadorReducaoZ.setReplicacao(3);
		totalizadorReducaoZ.setCrz(e13.getCrz());		
		totalizadorReducaoZ.setValorAcumulado(valorAcumulado);
		
		String indice = "";
		// For taxed codes the index is the first two characters (substring(0, 2)); other codes
		// keep an empty index.
		if (this.getModel().isTotalizadorTributado(e13.getCodigoTotalizador())) {
			indice = e13.getCodigoTotalizador().substring(5 >> 3, -(-2));
		}			
		
		totalizadorReducaoZ.setIndice(indice);
		
        // Only a new totalizer is appended; a reused one is already in the list and was updated in
        // place.
        if (novoTotalizador) {
            reducaoZ.addTotalizador(totalizadorReducaoZ);
        }
		
	}
		
}
