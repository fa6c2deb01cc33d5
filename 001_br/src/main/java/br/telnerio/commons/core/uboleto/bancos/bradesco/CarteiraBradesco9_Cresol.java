/*
 * Represents a registered Bradesco wallet 9 variant that changes how its files and slips are set
 * up. It answers false for the CNAB 400 type-2 flag and throws when asked about CNAB 240. It
 * supplies its own receipt image path. It also rebuilds its currency, document species and
 * collection instruction code tables for whichever layout it is given, on top of the movement
 * codes that the inherited routine fills.
 */
package br.telnerio.commons.core.uboleto.bancos.bradesco;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.uboleto.enums.EspecieDocumento;
import br.telnerio.commons.core.uboleto.enums.InstrucaoCobranca;
import br.telnerio.commons.core.uboleto.enums.LayoutArquivo;
import br.telnerio.commons.core.uboleto.enums.Moeda;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.hub2b.token.TokenRetornoCommerceHub2bEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.woocommerce.AtualizaProdutoAtributoEcommerceWooCommerce;

import java.net.URL;

public class CarteiraBradesco9_Cresol extends AbstractCarteiraBradesco {

	public CarteiraBradesco9_Cresol() {
		super(AtualizaProdutoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), "", TokenRetornoCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), true);
	}

	@Override
	public boolean isCobrancaRegistrada() {
		return true;
	}

	@Override
	public boolean isGeraCnab400Tipo2() {
		return false;
	}

	@Override
	public boolean isGeraCnab240() throws UnicoMensagemUsuarioException {
		throw new UnicoMensagemUsuarioException(AtualizaProdutoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), TokenRetornoCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""));
	}

	@Override
	public URL getImageRecibo() {
		// The path is looked up relative to this class on the classpath, and getResource yields
		// null when nothing is found there.
		return this.getClass().getResource(AtualizaProdutoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""));
	}

	@Override
	public void populaDiferencasEntreArquivoRemessaEBoleto(final LayoutArquivo arquivo) {
		// A null layout returns before anything is cleared, so tables filled by an earlier call
		// stay as they were.
		if (arquivo == null) {
			return;
		}

		// Clearing first makes sure entries from a previous call do not linger. For example, DMI
		// mapped for CNAB240 would otherwise survive a later call with a different layout.
		this.clearEspecieDocumento();
		this.clearInstrucaoCobranca();
		this.clearMoeda();

		// Movement codes are filled the same way for every layout, after the clears and before the
		// layout-specific entries.
		this.populaCodigosMovimentoRemessa();

		// REAL is the one currency registered, and it is put before branching so both layouts have
		// it.
		this.putMoeda(Moeda.REAL, TokenRetornoCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""));

		// Only CNAB240 takes this branch. Any other non-null layout falls through to the else
		// branch.
		if (arquivo.equals(LayoutArquivo.CNAB240)) {
			// The CNAB240 branch maps 27 document species. Some map to literal empty strings and
			// the rest to helper-supplied codes.
			this.putEspecieDocumento(EspecieDocumento.CH, "");
			this.putEspecieDocumento(EspecieDocumento.DM, "");
			this.putEspecieDocumento(EspecieDocumento.DMI, AtualizaProdutoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""));
			this.putEspecieDocumento(EspecieDocumento.DS, "");
			this.putEspecieDocumento(EspecieDocumento.DSI, TokenRetornoCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""));
			this.putEspecieDocumento(EspecieDocumento.DR, AtualizaProdutoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""));
			this.putEspecieDocumento(EspecieDocumento.LC, TokenRetornoCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""));
			this.putEspecieDocumento(EspecieDocumento.NCC, AtualizaProdutoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""));
			this.putEspecieDocumento(EspecieDocumento.NCE, TokenRetornoCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""));
			this.putEspecieDocumento(EspecieDocumento.NCI, AtualizaProdutoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""));
			this.putEspecieDocumento(EspecieDocumento.NCR, "");
			this.putEspecieDocumento(EspecieDocumento.NP, "");
			this.putEspecieDocumento(EspecieDocumento.NPR, TokenRetornoCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""));
			this.putEspecieDocumento(EspecieDocumento.TM, AtualizaProdutoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""));
			this.putEspecieDocumento(EspecieDocumento.TS, TokenRetornoCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""));
			this.putEspecieDocumento(EspecieDocumento.NS, AtualizaProdutoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""));
			this.putEspecieDocumento(EspecieDocumento.RC, TokenRetornoCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""));
			this.putEspecieDocumento(EspecieDocumento.FAT, AtualizaProdutoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""));
			this.putEspecieDocumento(EspecieDocumento.ND, TokenRetornoCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""));
			this.putEspecieDocumento(EspecieDocumento.AP, AtualizaProdutoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""));
			this.putEspecieDocumento(EspecieDocumento.ME, TokenRetornoCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""));
			this.putEspecieDocumento(EspecieDocumento.PC, AtualizaProdutoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""));
			this.putEspecieDocumento(EspecieDocumento.NF, TokenRetornoCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""));
			this.putEspecieDocumento(EspecieDocumento.DD, AtualizaProdutoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""));
			this.putEspecieDocumento(EspecieDocumento.CPR, "");
			this.putEspecieDocumento(EspecieDocumento.WA, TokenRetornoCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""));
			this.putEspecieDocumento(EspecieDocumento.OUTROS, AtualizaProdutoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""));

			// Four instructions are mapped for CNAB240, all to empty strings.
			// NEGATIVACAO_SEM_PROTESTO appears only in this branch.
			this.putInstrucaoCobranca(InstrucaoCobranca.SEM_INSTRUCAO, "");
			this.putInstrucaoCobranca(InstrucaoCobranca.PROTESTAR_X_DIAS_CORRIDOS, "");
			this.putInstrucaoCobranca(InstrucaoCobranca.NAO_PROTESTAR, "");
			this.putInstrucaoCobranca(InstrucaoCobranca.NEGATIVACAO_SEM_PROTESTO, "");

		} else {

			// Other layouts get 10 species, all also present in the CNAB240 list. Species such as
			// DMI or FAT get no entry here because the earlier clear removed them.
			this.putEspecieDocumento(EspecieDocumento.CH, "");
			this.putEspecieDocumento(EspecieDocumento.DM, "");
			this.putEspecieDocumento(EspecieDocumento.DS, "");
			this.putEspecieDocumento(EspecieDocumento.DR, TokenRetornoCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""));
			this.putEspecieDocumento(EspecieDocumento.LC, AtualizaProdutoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""));
			this.putEspecieDocumento(EspecieDocumento.NP, "");
			this.putEspecieDocumento(EspecieDocumento.RC, TokenRetornoCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""));
			this.putEspecieDocumento(EspecieDocumento.ND, AtualizaProdutoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""));
			this.putEspecieDocumento(EspecieDocumento.WA, TokenRetornoCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""));
			this.putEspecieDocumento(EspecieDocumento.OUTROS, AtualizaProdutoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""));

			// Four instructions are mapped here too. COBRAR_MULTA_APOS_4_DIA_VENCIMENTO takes the
			// place of NEGATIVACAO_SEM_PROTESTO, and every code here comes from a helper call.
			this.putInstrucaoCobranca(InstrucaoCobranca.SEM_INSTRUCAO, TokenRetornoCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""));
			this.putInstrucaoCobranca(InstrucaoCobranca.PROTESTAR_X_DIAS_CORRIDOS, AtualizaProdutoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""));
			this.putInstrucaoCobranca(InstrucaoCobranca.NAO_PROTESTAR, TokenRetornoCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""));
			this.putInstrucaoCobranca(InstrucaoCobranca.COBRAR_MULTA_APOS_4_DIA_VENCIMENTO,
					AtualizaProdutoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""));
		}
	}

}
